/*
 * Keeps the client's VoxelFall settings in memory, reads and writes them as pretty-printed JSON in
 * the loader's config directory, and provides a screen to edit them. Static state is shared by
 * every caller: the file handle, its last recorded modification time and the active config.
 * getConfig loads lazily, loadConfig repairs values through VoxelStop.validate and writes any
 * repair back, and checkConfigFileReload reloads when the file on disk is newer. The screen edits
 * a deep copy of the active config, and only its save button validates it, installs a copy as
 * active and writes it to disk.
 */
package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class VoxelFallConfigScreen extends class_437 {
    public static final Logger LOGGER = LoggerFactory.getLogger("voxelfall-client-config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static File configFile;
    /**
     * Zero means no load or save has recorded a time yet, and checkConfigFileReload treats that as
     * "do not reload".
     */
    private static long lastConfigFileModified = 0;
    private static ModConfig activeConfig = new ModConfig();

    /**
     * Reads from disk only on first use, while no file handle exists; later calls return the same
     * cached object, which callers share and can mutate.
     */
    public static ModConfig getConfig() {
        if (configFile == null) loadConfig();
        return activeConfig;
    }

    /**
     * A null argument is ignored, so the active config is never null through this path.
     */
    public static void setConfig(ModConfig newConfig) {
        if (newConfig != null) {
            activeConfig = newConfig;
        }
    }

    public static synchronized void loadConfig() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        configFile = configDir.resolve("voxelfall.json").toFile();

        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                // Gson builds the object through the no-arg constructor, so fields absent from the
                // JSON keep their defaults, including the four default LOD levels; an empty file
                // yields null, handled on the next line.
                activeConfig = GSON.fromJson(reader, ModConfig.class);
                if (activeConfig == null) activeConfig = new ModConfig();

                boolean wasFixed = VoxelStop.validate(activeConfig);
                // The time is recorded before the possible save below, which records it again
                // after writing.
                lastConfigFileModified = configFile.lastModified();

                // Repairs are written back so the file on disk matches what is in memory.
                if (wasFixed) {
                    saveConfig();
                }

                LOGGER.info("[VoxelFall] Клиентский конфиг voxelfall.json успешно загружен!");
            } catch (IOException | JsonParseException e) {
                LOGGER.error("[VoxelFall] Ошибка загрузки voxelfall.json, применяются стандартные значения", e);
                activeConfig = new ModConfig();
                VoxelStop.validate(activeConfig);
            }
        } else {
            activeConfig = new ModConfig();
            VoxelStop.validate(activeConfig);
            // A missing file is created with the default values.
            saveConfig();
        }
    }

    public static synchronized void saveConfig() {
        // Saving can happen before any load, so the same path is resolved here.
        if (configFile == null) {
            Path configDir = FabricLoader.getInstance().getConfigDir();
            configFile = configDir.resolve("voxelfall.json").toFile();
        }
        try (FileWriter writer = new FileWriter(configFile)) {
            GSON.toJson(activeConfig, writer);
            lastConfigFileModified = configFile.lastModified();
            LOGGER.info("[VoxelFall] Клиентский конфиг voxelfall.json сохранён!");
        } catch (IOException e) {
            LOGGER.error("[VoxelFall] Ошибка сохранения voxelfall.json", e);
        }
    }

    /**
     * Reloads only when the file is newer than the last time recorded by this class's own load or
     * save, and never before one of those has run.
     */
    public static void checkConfigFileReload() {
        if (configFile != null && configFile.exists()) {
            long currentModified = configFile.lastModified();
            if (currentModified > lastConfigFileModified && lastConfigFileModified != 0) {
                LOGGER.info("[VoxelFall] Файл voxelfall.json был изменён извне! Перезагрузка...");
                loadConfig();
            }
        }
    }

    @Environment(EnvType.CLIENT)
    public static class LODConfig {
        /**
         * The screen's sliders limit these to 0..512 for both radii, 1..16 for step, 1..40 for
         * period and 4..64 for maxDepth.
         */
        public int minRadius, maxRadius, step, period, maxDepth;

        /**
         * Gson uses this constructor when reading; fields missing from the JSON stay 0.
         */
        public LODConfig() {}

        public LODConfig(int minRadius, int maxRadius, int step, int period, int maxDepth) {
            this.minRadius = minRadius;
            this.maxRadius = maxRadius;
            this.step = step;
            this.period = period;
            this.maxDepth = maxDepth;
        }

        public LODConfig copy() {
            return new LODConfig(minRadius, maxRadius, step, period, maxDepth);
        }
    }

    @Environment(EnvType.CLIENT)
    public static class ModConfig {
        public boolean enabled = true;
        public double fallSpeed = -0.05;
        public List<LODConfig> lodLevels = new ArrayList<>();

        /**
         * Four default levels whose radius bands meet end to end (0-32, 32-64, 64-128, 128-256),
         * with step and period growing and maxDepth shrinking as the radius grows.
         */
        public ModConfig() {
            lodLevels.add(new LODConfig(0, 32, 1, 1, 32));
            lodLevels.add(new LODConfig(32, 64, 2, 2, 24));
            lodLevels.add(new LODConfig(64, 128, 4, 5, 16));
            lodLevels.add(new LODConfig(128, 256, 8, 20, 8));
        }

        public ModConfig copy() {
            // The constructor already adds the four defaults, so the list is cleared first;
            // otherwise a copy of four levels would end up with eight.
            ModConfig copy = new ModConfig();
            copy.enabled = this.enabled;
            copy.fallSpeed = this.fallSpeed;
            copy.lodLevels.clear();
            for (LODConfig lod : this.lodLevels) {
                copy.lodLevels.add(lod.copy());
            }
            return copy;
        }
    }

    private final class_437 parentScreen;
    /**
     * Deep copy edited by the widgets; it is discarded on cancel and reaches the active config
     * only through the save button.
     */
    private ModConfig workingConfig;
    /**
     * Index of the LOD level whose sliders are shown; tab clicks change it.
     */
    private int selectedLodTab = 0;

    public VoxelFallConfigScreen(class_437 parentScreen) {
        super(class_2561.method_43470("VoxelFall - Настройки Клиента"));
        this.parentScreen = parentScreen;
        // Reloads from disk each time the screen opens, then copies, so slider edits do not touch
        // the active config before saving.
        loadConfig();
        this.workingConfig = activeConfig.copy();
    }

    @Override
    protected void method_25426() {
        // This method is run again after tab clicks and reset, so the existing widgets are cleared
        // first instead of stacking duplicates.
        this.method_37067();

        int centerX = this.field_22789 / 2;
        int startY = 40;

        // The toggle writes straight into the working copy.
        this.method_37063(class_5676.method_32613(this.workingConfig.enabled)
                .method_32617(centerX - 155, startY, 150, 20, class_2561.method_43470("Статус Физики"),
                        (button, value) -> this.workingConfig.enabled = value));

        // Fall speed slider covers the range [-1.0, 0.0]
        double speedProgress = Math.min(1.0, Math.max(0.0, (this.workingConfig.fallSpeed - (-1.0)) / (0.0 - (-1.0))));
        // With the default -0.05 the progress is 0.95, and moving the slider writes back -1.0 +
        // 0.95, about -0.05; the label shows two decimals.
        this.method_37063(new class_357(centerX + 5, startY, 150, 20, class_2561.method_43470(String.format("Скорость: %.2f", this.workingConfig.fallSpeed)), speedProgress) {
            @Override protected void method_25346() { this.method_25355(class_2561.method_43470(String.format("Скорость: %.2f", workingConfig.fallSpeed))); }
            @Override protected void method_25344() { workingConfig.fallSpeed = -1.0 + this.field_22753 * (0.0 - (-1.0)); }
        });

        int tabY = startY + 30;
        int tabWidth = 72;
        // Tab i sits at centerX - 152 + i * 76, so four tabs span 300 pixels; the selected one
        // gets an arrow prefix, and a click re-runs this method to rebuild the sliders for the new
        // level.
        for (int i = 0; i < this.workingConfig.lodLevels.size(); i++) {
            final int lodIndex = i;
            boolean isSelected = this.selectedLodTab == lodIndex;
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470((isSelected ? "▶ LOD " : "LOD ") + lodIndex),
                    button -> { this.selectedLodTab = lodIndex; this.method_25426(); }
            ).method_46434(centerX - 152 + (i * (tabWidth + 4)), tabY, tabWidth, 20).method_46431());
        }

        // A file may hold an empty level list, in which case no tabs are made and this block is
        // skipped.
        if (this.selectedLodTab >= 0 && this.selectedLodTab < this.workingConfig.lodLevels.size()) {
            // The sliders below capture this object and write into it directly.
            LODConfig currentLod = this.workingConfig.lodLevels.get(this.selectedLodTab);
            int lodContentY = tabY + 30;

            // Progress is radius / 512 and the write-back truncates: 64 gives 0.125, and 0.125 *
            // 512 writes 64 again.
            this.method_37063(new class_357(centerX - 155, lodContentY, 150, 20, class_2561.method_43470("Мин. Радиус: " + currentLod.minRadius), currentLod.minRadius / 512.0) {
                @Override protected void method_25346() { this.method_25355(class_2561.method_43470("Мин. Радиус: " + currentLod.minRadius)); }
                @Override protected void method_25344() { currentLod.minRadius = (int) (this.field_22753 * 512); }
            });

            this.method_37063(new class_357(centerX + 5, lodContentY, 150, 20, class_2561.method_43470("Макс. Радиус: " + currentLod.maxRadius), currentLod.maxRadius / 512.0) {
                @Override protected void method_25346() { this.method_25355(class_2561.method_43470("Макс. Радиус: " + currentLod.maxRadius)); }
                @Override protected void method_25344() { currentLod.maxRadius = (int) (this.field_22753 * 512); }
            });

            // Step 4 gives progress 3 / 15 = 0.2, and 1 + (int) (0.2 * 15) writes 4 again.
            this.method_37063(new class_357(centerX - 155, lodContentY + 26, 150, 20, class_2561.method_43470("Шаг: " + currentLod.step), (currentLod.step - 1) / 15.0) {
                @Override protected void method_25346() { this.method_25355(class_2561.method_43470("Шаг: " + currentLod.step)); }
                @Override protected void method_25344() { currentLod.step = 1 + (int) (this.field_22753 * 15); }
            });

            // Period 40 gives progress 1.0, and 1 + (int) (1.0 * 39) writes 40.
            this.method_37063(new class_357(centerX + 5, lodContentY + 26, 150, 20, class_2561.method_43470("Период: " + currentLod.period + " т."), (currentLod.period - 1) / 39.0) {
                @Override protected void method_25346() { this.method_25355(class_2561.method_43470("Период: " + currentLod.period + " т.")); }
                @Override protected void method_25344() { currentLod.period = 1 + (int) (this.field_22753 * 39); }
            });

            // The depth slider starts at VoxelStop.MIN_DEPTH and maps to 4..64; a stored 2 is
            // clamped to the slider's left end.
            double depthProgress = Math.max(0.0, Math.min(1.0, (currentLod.maxDepth - VoxelStop.MIN_DEPTH) / 60.0));
            // A depth of 16 gives progress 12 / 60 = 0.2, and 4 + (int) (0.2 * 60) writes 16
            // again.
            this.method_37063(new class_357(centerX - 155, lodContentY + 52, 310, 20, class_2561.method_43470("Глубина поиска: " + currentLod.maxDepth), depthProgress) {
                @Override protected void method_25346() { this.method_25355(class_2561.method_43470("Глубина поиска: " + currentLod.maxDepth)); }
                @Override protected void method_25344() { currentLod.maxDepth = VoxelStop.MIN_DEPTH + (int) (this.field_22753 * 60); }
            });
        }

        int bottomY = this.field_22790 - 30;
        // Validation raises any depth below the minimum, a copy is installed so the active config
        // shares no LOD objects with this screen, the file is written, and the parent screen is
        // shown again.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Сохранить"), button -> {
            VoxelStop.validate(this.workingConfig);
            setConfig(this.workingConfig.copy());
            saveConfig();
            if (this.field_22787 != null) this.field_22787.method_1507(this.parentScreen);
        }).method_46434(centerX - 155, bottomY, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Сброс"), button -> {
            // Defaults replace the working copy only; nothing is saved until the save button is
            // pressed, and the widgets are rebuilt to show the new values.
            this.workingConfig = new ModConfig();
            VoxelStop.validate(this.workingConfig);
            this.method_25426();
        }).method_46434(centerX - 50, bottomY, 100, 20).method_46431());

        // Leaves the active config and the file unchanged, dropping every edit in the working
        // copy.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Отмена"), button -> {
            if (this.field_22787 != null) this.field_22787.method_1507(this.parentScreen);
        }).method_46434(centerX + 55, bottomY, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Widgets are drawn first, then the title centered at y 15 in white.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
    }

    @Override
    public boolean method_25422() {
        return true;
    }
}
