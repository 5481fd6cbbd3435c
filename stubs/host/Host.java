// The host example, a stand-in for the Minecraft host (see README): it loads the mod by its fabric.mod.json and
// plays Minecraft for one player, a line of standard input at a time.
package host;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.Widget;
import net.minecraft.class_1540;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public final class Host {
    private static final String VERBS = "verbs: /COMMAND, setblock X Y Z NAME, tick [N], key, screen, click LABEL, slide LABEL F, esc";

    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3218 world = new class_3218();
    private final MinecraftServer server = new MinecraftServer(world);
    private final class_310 client = new class_310();
    private final PrintStream out;

    /**
     * Starts a new game in gameDir: the mod's classes are loaded afresh, as the Fabric loader loads them, so
     * nothing of an earlier game stays.
     */
    public Host(Path gameDir, PrintStream out) throws Exception {
        this.out = out;
        FabricLoader.getInstance().setGameDir(gameDir);
        ServerTickEvents.END_SERVER_TICK.clear();
        ClientTickEvents.END_CLIENT_TICK.clear();
        CommandRegistrationCallback.EVENT.clear();
        KeyBindingHelper.KEYS.clear();

        URL metadata = Host.class.getResource("/fabric.mod.json");
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(metadata.openStream(), UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Fabric loads each mod class once per process. This loader defines every com.example
        // class itself, ahead of its parent, so each Host gets new copies of them.
        ClassLoader mods = new URLClassLoader(new URL[] {new URL(metadata, ".")}, Host.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null && name.startsWith("com.example.")) loaded = findClass(name);
                    return loaded != null ? loaded : super.loadClass(name, resolve);
                }
            }
        };
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) mods.loadClass(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) mods.loadClass(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        // Fires command registration once, with null registry access and environment, where Fabric
        // API passes real objects whenever the server builds its commands.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        world.players.add(new class_3222(new class_2338(0, 64, 0)));
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8);
        System.setOut(out);
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, UTF_8));
        Host host = new Host(Path.of("run"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            host.handle(line);
        }
    }

    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (line.startsWith("/")) {
                // Every slash line runs as a source of permission level 4, whatever op level the
                // player would have in Minecraft.
                dispatcher.execute(line.substring(1), new class_2168(4, out::println));
                return;
            }
            switch (words[0]) {
                case "setblock" -> setBlock(words);
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "key" -> KeyBindingHelper.KEYS.stream().filter(key -> key.code == GLFW.GLFW_KEY_V).forEach(class_304::press);
                case "screen" -> printScreen();
                case "click" -> click(line.substring(line.indexOf(' ') + 1), 0.5);
                case "slide" -> click(line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' ')),
                        Double.parseDouble(words[words.length - 1]));
                case "esc" -> {
                    if (client.field_1755 != null && client.field_1755.method_25422()) client.method_1507(null);
                }
                default -> out.println(VERBS);
            }
        } catch (CommandSyntaxException e) {
            out.println(e.getMessage());
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            out.println(VERBS);
        }
    }

    private void setBlock(String[] words) {
        class_2248 block = class_2246.BY_NAME.get(words[4]);
        if (block == null) {
            out.println("blocks: " + String.join(", ", class_2246.BY_NAME.keySet()));
            return;
        }
        class_2338 pos = new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
        world.method_8652(pos, block.method_9564(), 3);
    }

    /**
     * Runs the server's tick, then the client's, n times, then prints each block that started falling meanwhile.
     */
    private void tick(int n) {
        int seen = world.entities.size();
        for (int i = 0; i < n; i++) {
            // Server and client ticks alternate one to one on this thread, while Minecraft runs
            // the integrated server on a thread of its own.
            server.tick();
            client.tick();
        }
        for (class_1540 falling : world.entities.subList(seen, world.entities.size())) {
            out.printf("falling %s at %d %d %d, velocity %s%n", falling.state.method_26204(), falling.pos.method_10263(),
                    falling.pos.method_10264(), falling.pos.method_10260(), falling.velocityY);
        }
    }

    private void printScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            out.println("no screen is open");
            return;
        }
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        context.lines.forEach(out::println);
    }

    /**
     * Clicks the first widget whose label starts with label, at the given fraction of its width.
     */
    private void click(String label, double fraction) {
        class_437 screen = client.field_1755;
        Widget widget = screen == null ? null : screen.widgets.stream()
                .filter(w -> w.label().getString().startsWith(label)).findFirst().orElse(null);
        if (widget == null) {
            out.println("no widget labelled " + label);
            return;
        }
        widget.click(fraction);
    }
}
