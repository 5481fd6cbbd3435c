/*
 * Fabric entry point that loads the shared settings from voxelfall.json, runs the block scan and
 * registers the /voxelfall command. onInitialize loads the file first, so configFile is set before
 * anything can save. It then hooks a handler that, after every server tick, reloads the file if
 * its time changed and, when enabled, calls APS.tick with currentTick from server.method_3780().
 * The commands change the same static config in place and write it back through saveConfig. APS
 * and Physics read it through getConfig, so a change applies from the next tick.
 */
package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExampleMod implements ModInitializer {
    public static final String MOD_ID = "voxelfall";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Shared settings read by APS and Physics through getConfig on each use; loadConfig replaces
     * the whole object instead of editing it.
     */
    private static ModConfig config = new ModConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Set only by loadConfig; saveConfig writes to it, so a load must come before any save, which
     * onInitialize ensures by loading before it registers commands and the tick handler.
     */
    private static File configFile;
    /**
     * File time recorded after the last successful load or save; 0 means none yet, and
     * checkConfigFileReload does nothing while it is 0, so after a failed first load automatic
     * reload waits until a reload command or a save sets it.
     */
    private static long lastConfigFileModified = 0;

    /**
     * One distance band of the scan: minRadius and maxRadius bound a column's larger horizontal
     * offset from the player in blocks, and step is the grid spacing on all three axes. The empty
     * constructor gives Gson one to call.
     */
    public static class LODConfig {
        public int minRadius;
        public int maxRadius;
        public int step;
        public int period;    // Проверка раз в N тиков
        public int maxDepth;  // Глубина рекурсивной проверки опоры

        public LODConfig() {}
        public LODConfig(int minRadius, int maxRadius, int step, int period, int maxDepth) {
            this.minRadius = minRadius;
            this.maxRadius = maxRadius;
            this.step = step;
            this.period = period;
            this.maxDepth = maxDepth;
        }
    }

    /**
     * Gson fills a ModConfig made by its constructor, so a file without lodLevels keeps the four
     * default levels, while a file with lodLevels replaces the list entirely, with any number of
     * entries.
     */
    public static class ModConfig {
        public boolean enabled = true;
        /**
         * Passed as the y argument of method_18800 on each falling entity Physics creates; the
         * speed command limits it to the range -2.0 to 0.0.
         */
        public double fallSpeed = -0.05;

        public List<LODConfig> lodLevels = new ArrayList<>();

        public ModConfig() {
            // Neighbouring bands share their edges, so a column whose larger offset is exactly 64,
            // 128 or 256 is scanned by both levels.
            lodLevels.add(new LODConfig(0, 64, 1, 1, 32));    // Ближняя зона (1 блок, каждый тик)
            lodLevels.add(new LODConfig(64, 128, 2, 2, 24));   // Средняя (2 блока, каждые 2 тика)
            lodLevels.add(new LODConfig(128, 256, 4, 5, 16));  // Дальняя (4 блока, каждые 5 тиков)
            lodLevels.add(new LODConfig(256, 512, 8, 20, 8));  // Сверхдальняя (8 блоков, раз в секунду)
        }
    }

    public static ModConfig getConfig() {
        return config;
    }

    @Override
    public void onInitialize() {
        LOGGER.info("VoxelFall: 100% Dynamic Player-Centric Spatial-Temporal LOD Physics Engine Active!");

        loadConfig();
        registerCommands();

        // The file check comes before the enabled test, so setting enabled back to true in the
        // file takes effect while physics is off.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            checkConfigFileReload();

            if (!config.enabled) return;
            long currentTick = server.method_3780();
            APS.tick(server, currentTick);
        });
    }

    /**
     * Reloads only when the file's time is newer than the recorded one and a time has been
     * recorded; a deleted file is ignored and the current settings stay.
     */
    private void checkConfigFileReload() {
        if (configFile != null && configFile.exists()) {
            long currentModified = configFile.lastModified();
            if (currentModified > lastConfigFileModified && lastConfigFileModified != 0) {
                LOGGER.info("[VoxelFall] Обнаружено изменение файла voxelfall.json! Автоматическая перезагрузка...");
                loadConfig();
            }
        }
    }

    /**
     * Resolves voxelfall.json in the Fabric config directory, then parses it, or writes the
     * current in-memory settings there when it is absent. Returns false only when reading or
     * parsing failed, after resetting to defaults; a missing file counts as success.
     */
    private boolean loadConfig() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        configFile = configDir.resolve("voxelfall.json").toFile();
        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                config = GSON.fromJson(reader, ModConfig.class);
                // Gson returns null for an empty file, so a blank voxelfall.json loads the defaults.
                if (config == null) config = new ModConfig();
                lastConfigFileModified = configFile.lastModified();
                LOGGER.info("VoxelFall configuration loaded successfully!");
            } catch (IOException | JsonParseException e) {
                // The in-memory settings fall back to defaults but the file is left as it was, so
                // its contents stay on disk for editing.
                LOGGER.error("Failed to load VoxelFall config, using defaults", e);
                config = new ModConfig();
                return false;
            }
        } else {
            saveConfig();
        }
        return true;
    }

    /**
     * Overwrites the whole file with the current settings as pretty-printed JSON and records its
     * time; write errors are only logged, so callers cannot tell a save failed.
     */
    public static void saveConfig() {
        try (FileWriter writer = new FileWriter(configFile)) {
            GSON.toJson(config, writer);
            lastConfigFileModified = configFile.lastModified();
            LOGGER.info("VoxelFall configuration saved!");
        } catch (IOException e) {
            LOGGER.error("Failed to save VoxelFall config", e);
        }
    }

    /**
     * Builds /voxelfall with the subcommands toggle, reload, status, speed and lod. Each handler
     * edits the shared config directly, saves at once and returns 1, except reload, which returns
     * 0 when loading failed.
     */
    private void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("voxelfall")
                    .requires(source -> source.method_9259(2)) // Доступно OP'ам (Уровень 2+)

                    // /voxelfall toggle
                    .then(class_2170.method_9247("toggle")
                            .executes(ctx -> {
                                config.enabled = !config.enabled;
                                saveConfig();
                                ctx.getSource().method_9226(() -> class_2561.method_30163("§a[VoxelFall]§r Физика " + (config.enabled ? "§2ВКЛЮЧЕНА" : "§cВЫКЛЮЧЕНА")), true);
                                return 1;
                            }))

                    // /voxelfall reload
                    .then(class_2170.method_9247("reload")
                            .executes(ctx -> {
                                if (!loadConfig()) {
                                    ctx.getSource().method_9213(class_2561.method_30163("§c[VoxelFall]§r Ошибка загрузки voxelfall.json, применяются стандартные значения"));
                                    return 0;
                                }
                                ctx.getSource().method_9226(() -> class_2561.method_30163("§a[VoxelFall]§r Конфигурация успешно перезагружена!"), true);
                                return 1;
                            }))

                    // /voxelfall status
                    .then(class_2170.method_9247("status")
                            .executes(ctx -> {
                                class_2168 src = ctx.getSource();
                                src.method_9226(() -> class_2561.method_30163("§e=== VoxelFall Status ==="), false);
                                src.method_9226(() -> class_2561.method_30163("Статус: " + (config.enabled ? "§aВключен" : "§cВыключен")), false);
                                src.method_9226(() -> class_2561.method_30163("Скорость падения: §b" + config.fallSpeed), false);
                                // level copies i because the message lambda can capture only
                                // effectively final locals; every level in the list is shown,
                                // including any past index 3 that came from the file.
                                for (int i = 0; i < config.lodLevels.size(); i++) {
                                    LODConfig lod = config.lodLevels.get(i);
                                    int level = i;
                                    src.method_9226(() -> class_2561.method_30163(String.format("§6LOD %d:§r Радиус %d-%d, Шаг %d, Период %dt, Глубина %d",
                                            level, lod.minRadius, lod.maxRadius, lod.step, lod.period, lod.maxDepth)), false);
                                }
                                return 1;
                            }))

                    // /voxelfall speed <value>
                    .then(class_2170.method_9247("speed")
                            .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(-2.0, 0.0))
                                    .executes(ctx -> {
                                        config.fallSpeed = DoubleArgumentType.getDouble(ctx, "value");
                                        saveConfig();
                                        ctx.getSource().method_9226(() -> class_2561.method_30163("§a[VoxelFall]§r Скорость падения установлена на: " + config.fallSpeed), true);
                                        return 1;
                                    })))

                    // /voxelfall lod <index> <type> <value>
                    .then(class_2170.method_9247("lod")
                            .then(class_2170.method_9244("level", IntegerArgumentType.integer(0, 3))
                                    .then(class_2170.method_9247("radius")
                                            .then(class_2170.method_9244("maxRadius", IntegerArgumentType.integer(1, 2048))
                                                    .executes(ctx -> {
                                                        int lvl = IntegerArgumentType.getInteger(ctx, "level");
                                                        int rad = IntegerArgumentType.getInteger(ctx, "maxRadius");
                                                        if (lvl < config.lodLevels.size()) {
                                                            config.lodLevels.get(lvl).maxRadius = rad;
                                                            saveConfig();
                                                            ctx.getSource().method_9226(() -> class_2561.method_30163("§a[VoxelFall]§r LOD " + lvl + " макс. радиус установлен на: " + rad), true);
                                                        }
                                                        return 1;
                                                    }))
                                    )
                                    .then(class_2170.method_9247("step")
                                            .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 32))
                                                    .executes(ctx -> {
                                                        int lvl = IntegerArgumentType.getInteger(ctx, "level");
                                                        int val = IntegerArgumentType.getInteger(ctx, "value");
                                                        if (lvl < config.lodLevels.size()) {
                                                            config.lodLevels.get(lvl).step = val;
                                                            saveConfig();
                                                            ctx.getSource().method_9226(() -> class_2561.method_30163("§a[VoxelFall]§r LOD " + lvl + " шаг установлен на: " + val), true);
                                                        }
                                                        return 1;
                                                    }))
                                    )
                                    .then(class_2170.method_9247("period")
                                            .then(class_2170.method_9244("ticks", IntegerArgumentType.integer(1, 200))
                                                    .executes(ctx -> {
                                                        int lvl = IntegerArgumentType.getInteger(ctx, "level");
                                                        int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                                                        if (lvl < config.lodLevels.size()) {
                                                            config.lodLevels.get(lvl).period = ticks;
                                                            saveConfig();
                                                            ctx.getSource().method_9226(() -> class_2561.method_30163("§a[VoxelFall]§r LOD " + lvl + " период установлен на: " + ticks + " тиков"), true);
                                                        }
                                                        return 1;
                                                    }))
                                    )
                                    .then(class_2170.method_9247("maxdepth")
                                            .then(class_2170.method_9244("depth", IntegerArgumentType.integer(1, 128))
                                                    .executes(ctx -> {
                                                        int lvl = IntegerArgumentType.getInteger(ctx, "level");
                                                        int depth = IntegerArgumentType.getInteger(ctx, "depth");
                                                        if (lvl < config.lodLevels.size()) {
                                                            config.lodLevels.get(lvl).maxDepth = depth;
                                                            saveConfig();
                                                            ctx.getSource().method_9226(() -> class_2561.method_30163("§a[VoxelFall]§r LOD " + lvl + " глубина поиска установлена на: " + depth), true);
                                                        }
                                                        return 1;
                                                    }))
                                    )
                            ))
            );
        });
    }
}
