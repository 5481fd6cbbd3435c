/*
 * Drives the mod end to end through Host, one text line at a time, and checks both what the host
 * prints and what is saved to config/voxelfall.json in a fresh temporary game folder. Before each
 * test, start builds a new Host, which writes the default file, so every test begins with four LOD
 * levels. run clears the captured output, feeds its lines and returns only what they printed.
 * config and level read the saved JSON back. editOutside rewrites the file and moves its date
 * forward, so the game sees it as an outside change.
 */
package com.example;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import host.Host;
import net.minecraft.class_2168;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test plays a new game in its own folder through the host example, which starts the mod as the
 * Fabric loader does.
 */
class VoxelFallTest {
    @TempDir
    Path dir;
    private Host host;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        // The stream flushes on every println and uses UTF-8, so the Cyrillic output is in printed
        // as soon as the host writes it.
        host = new Host(dir, new PrintStream(printed, true, UTF_8));
    }

    /** What the host prints for the lines. */
    private String run(String... lines) {
        // Clears earlier output, including anything the host printed while starting, so the result
        // holds only what these lines produced.
        printed.reset();
        for (String line : lines) host.handle(line);
        return printed.toString(UTF_8);
    }

    private Path file() {
        return dir.resolve("config/voxelfall.json");
    }

    private JsonObject config() throws IOException {
        return JsonParser.parseString(Files.readString(file())).getAsJsonObject();
    }

    private static JsonObject level(JsonObject config, int index) {
        return config.getAsJsonArray("lodLevels").get(index).getAsJsonObject();
    }

    /** Changes the file as an outside editor would, dated after every save of the game's. */
    private void editOutside(Consumer<JsonObject> change) throws IOException {
        JsonObject config = config();
        change.accept(config);
        Files.writeString(file(), config.toString());
        // Two seconds ahead keeps the file's date later than the game's own last save, even where
        // file times are kept only to the whole second.
        assertTrue(file().toFile().setLastModified(System.currentTimeMillis() + 2000));
    }

    @Test
    void startWritesTheDefaultConfigWithFourLevels() throws IOException {
        assertEquals(4, config().getAsJsonArray("lodLevels").size());
    }

    @Test
    void commandsChangeTheConfigAndTheFile() throws IOException {
        String said = run("/voxelfall toggle", "/voxelfall speed -1.5", "/voxelfall lod 1 radius 100", "/voxelfall lod 1 step 3",
                "/voxelfall lod 1 period 7", "/voxelfall lod 1 maxdepth 9", "/voxelfall status");
        assertTrue(said.contains("Статус: §cВыключен") && said.contains("Скорость падения: §b-1.5"), said);
        // minRadius stays 64 because only the top of level 1's range was set, which gives Радиус
        // 64-100.
        assertTrue(said.contains("§6LOD 1:§r Радиус 64-100, Шаг 3, Период 7t, Глубина 9"), said);
        JsonObject config = config();
        assertFalse(config.get("enabled").getAsBoolean());
        assertEquals(-1.5, config.get("fallSpeed").getAsDouble());
        assertEquals("{\"minRadius\":64,\"maxRadius\":100,\"step\":3,\"period\":7,\"maxDepth\":9}", level(config, 1).toString());
    }

    @Test
    void reloadRereadsTheFileAndALevelBeyondTheListChangesNothing() throws IOException {
        // This file has one level only, so LOD 3 does not exist. The command on it is expected to
        // print nothing and to leave the file untouched, down to its spacing.
        String written = "{\"fallSpeed\": -0.5, \"lodLevels\": [{\"maxRadius\": 8, \"step\": 1, \"period\": 1, \"maxDepth\": 5}]}";
        Files.writeString(file(), written);
        String said = run("/voxelfall reload", "/voxelfall lod 3 step 5", "/voxelfall status");
        assertTrue(said.contains("Скорость падения: §b-0.5") && !said.contains("LOD 3"), said);
        assertEquals(written, Files.readString(file()));
        // The JSON here is cut short. The reload is expected to report an error, and a status
        // showing LOD 3 again means four levels are back, as in the default.
        Files.writeString(file(), "{\"fallSpeed\": -0.5,");
        said = run("/voxelfall reload", "/voxelfall status");
        assertTrue(said.startsWith("§c[VoxelFall]§r Ошибка загрузки") && said.contains("LOD 3"), said);
    }

    @Test
    void floatingBlocksFallWithTheConfiguredSpeedUnlessPhysicsIsOff() {
        run("/voxelfall speed -0.3");
        // Only 3 70 0 is expected to fall, with the speed just set as its vertical velocity; 5 64
        // 0 is expected to stay.
        assertEquals("falling stone at 3 70 0, velocity -0.3\n", run("setblock 3 70 0 stone", "setblock 5 64 0 stone", "tick"));
        run("/voxelfall toggle");
        // With physics toggled off, two ticks are expected to spawn nothing.
        assertEquals("", run("setblock 3 70 0 stone", "tick 2"));
    }

    @Test
    void serverReloadsTheFileWhenItChangesOutside() throws IOException {
        editOutside(config -> config.addProperty("fallSpeed", -0.7));
        assertEquals("falling stone at 3 70 0, velocity -0.7\n", run("setblock 3 70 0 stone", "tick"));
        Files.writeString(file(), "");
        // The last edit is already dated two seconds ahead, so this plain write would look older;
        // four seconds puts it later again. An empty file is expected to bring back a speed of
        // -0.05.
        assertTrue(file().toFile().setLastModified(System.currentTimeMillis() + 4000));
        assertEquals("falling stone at 3 70 0, velocity -0.05\n", run("setblock 3 70 0 stone", "tick"));
    }

    @Test
    void clientStartRaisesADepthUnderFourAndSaves() throws Exception {
        editOutside(config -> level(config, 2).addProperty("maxDepth", 1));
        // A second Host in the same folder acts as a restart and reads the edited file.
        start();
        assertEquals(4, level(config(), 2).get("maxDepth").getAsInt());
    }

    @Test
    void clientReloadsTheFileWhenItChangesOutside() throws IOException {
        editOutside(config -> level(config, 1).addProperty("maxDepth", 2));
        // One tick lets the client see the newer file. Its depth of 2 is expected to come back
        // raised to 4 and saved.
        run("tick");
        assertEquals(4, level(config(), 1).get("maxDepth").getAsInt());
    }

    @Test
    void theKeyOpensTheScreenAndSaveStoresTheWorkingCopy() throws IOException {
        String shown = run("key", "tick", "screen");
        assertTrue(shown.startsWith("Статус Физики: ON\n") && shown.endsWith("VoxelFall - Настройки Клиента\n"), shown);
        // Clicking at a quarter of the speed slider's width is expected to store -0.75, and
        // Сохранить is expected to close the screen.
        assertEquals("no screen is open\n", run("click Статус Физики", "slide Скорость 0.25", "click Сохранить", "screen"));
        JsonObject config = config();
        assertFalse(config.get("enabled").getAsBoolean());
        assertEquals(-0.75, config.get("fallSpeed").getAsDouble());
    }

    @Test
    void resetCancelAndEscapeLeaveTheFileAsItWas() throws IOException {
        String before = Files.readString(file());
        assertTrue(run("key", "tick", "click Сброс", "screen").contains("Макс. Радиус: 32\n"));
        // Escape closes the screen. Отмена is expected to drop the physics toggle and close the
        // screen too.
        assertEquals("no screen is open\n", run("esc", "key", "tick", "click Статус Физики", "click Отмена", "screen"));
        assertEquals(before, Files.readString(file()));
    }

    @Test
    void theCommandNeedsPermissionLevelTwoAndRefusesASpeedOutOfRange() throws Exception {
        // At level 1 the root node's requirement fails, so the dispatcher skips it and throws. At
        // level 2, status runs and is expected to return 1.
        assertThrows(CommandSyntaxException.class, () -> host.dispatcher.execute("voxelfall status", new class_2168(1, line -> {})));
        assertEquals(1, host.dispatcher.execute("voxelfall status", new class_2168(2, line -> {})));
        String before = Files.readString(file());
        // The speed argument's upper bound is 0.0, so 0.5 is refused with the range message and
        // nothing is saved.
        assertTrue(run("/voxelfall speed 0.5").contains("0.0, found 0.5"));
        assertEquals(before, Files.readString(file()));
    }

    @Test
    void aColumnWithOneSmallOffsetAndACellOfNonzeroPhaseFall() {
        // 100 72 0 lies in level 1 by its larger offset only; 100 70 100 has phase 1 of level 1's period 2.
        String fell = run("setblock 100 72 0 stone", "setblock 100 70 100 stone", "tick 2");
        assertTrue(fell.contains("at 100 72 0,") && fell.contains("at 100 70 100,"), fell);
    }

    @Test
    void aPlatformOnOnePillarStaysWhole() {
        run("/voxelfall lod 0 maxdepth 6");
        // A pillar from y 64 to 69 stands under 10 70 0 and carries a 3 by 3 platform at y 70.
        // With level 0's depth at 6, nothing is expected to fall in 40 ticks.
        for (int y = 64; y < 70; y++) host.handle("setblock 10 " + y + " 0 stone");
        for (int x = 10; x < 13; x++) {
            for (int z = 0; z < 3; z++) host.handle("setblock " + x + " 70 " + z + " stone");
        }
        assertEquals("", run("tick 40"));
    }
}
