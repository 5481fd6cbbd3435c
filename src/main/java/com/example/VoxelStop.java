/*
 * Enforces a lower bound of 4 on each LOD level's maxDepth, raising smaller values in place and
 * reporting whether it changed anything. A startup check saves the config file when such a repair
 * happens.
 */
package com.example;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class VoxelStop {
    private static final Logger LOGGER = LoggerFactory.getLogger("voxelfall-stop");
    public static final int MIN_DEPTH = 4;

    public static boolean validate(VoxelFallConfigScreen.ModConfig config) {
        // A null config or level list counts as unchanged, and null entries are skipped.
        if (config == null || config.lodLevels == null) return false;

        boolean modified = false;

        for (int i = 0; i < config.lodLevels.size(); i++) {
            VoxelFallConfigScreen.LODConfig lod = config.lodLevels.get(i);

            if (lod != null && lod.maxDepth < MIN_DEPTH) {
                LOGGER.warn("[VoxelStop] Обнаружено недопустимое значение maxDepth={} для LOD {}. Автоматически заменено на {}",
                        lod.maxDepth, i, MIN_DEPTH);

                lod.maxDepth = MIN_DEPTH;
                modified = true;
            }
        }

        return modified;
    }

    public static void checkOnStartup() {
        // getConfig loads on first use, and that load already validates, so the save branch runs
        // only if the active config still has a depth below the minimum.
        VoxelFallConfigScreen.ModConfig config = VoxelFallConfigScreen.getConfig();
        if (validate(config)) {
            VoxelFallConfigScreen.saveConfig();
            LOGGER.info("[VoxelStop] Файл voxelfall.json обновлён: недопустимые значения maxDepth исправлены на {}", MIN_DEPTH);
        } else {
            LOGGER.info("[VoxelStop] Проверка конфигурации прошла успешно. Все maxDepth >= {}", MIN_DEPTH);
        }
    }
}
