// The console host: plays the game's part for the mod, and no more. It reads fabric.mod.json,
// runs the mod's main and client entrypoints, starts one server and runs typed lines (README).
package consolehost;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonSentPostEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.lwjgl.glfw.GLFW;

public final class ConsoleHost {
    /** Screens are rendered every 10 ms of host time, well inside the minigame's 80 ms sound window. */
    private static final long FRAME_MS = 10L;
    private static final long TICK_MS = 50L;
    private static final Map<String, Integer> KEYS = Map.ofEntries(
            Map.entry("UP", GLFW.GLFW_KEY_UP), Map.entry("DOWN", GLFW.GLFW_KEY_DOWN),
            Map.entry("LEFT", GLFW.GLFW_KEY_LEFT), Map.entry("RIGHT", GLFW.GLFW_KEY_RIGHT),
            Map.entry("ENTER", GLFW.GLFW_KEY_ENTER), Map.entry("SPACE", GLFW.GLFW_KEY_SPACE),
            Map.entry("ESCAPE", GLFW.GLFW_KEY_ESCAPE), Map.entry("S", GLFW.GLFW_KEY_S),
            Map.entry("P", GLFW.GLFW_KEY_P), Map.entry("C", GLFW.GLFW_KEY_C),
            Map.entry("M", GLFW.GLFW_KEY_M), Map.entry("I", GLFW.GLFW_KEY_I),
            Map.entry("EQUAL", GLFW.GLFW_KEY_EQUAL), Map.entry("MINUS", GLFW.GLFW_KEY_MINUS),
            Map.entry("PAGE_UP", GLFW.GLFW_KEY_PAGE_UP), Map.entry("PAGE_DOWN", GLFW.GLFW_KEY_PAGE_DOWN));

    private static long millis;
    private static List<String> printed = new ArrayList<>();

    private MinecraftServer server;
    private long lastTickMillis;
    private int pokemonMade;

    /** Loads the mod as Fabric would, once a process, and starts the server. */
    public ConsoleHost() throws Exception {
        Gson gson = new Gson();
        JsonObject mod = gson.fromJson(resource("/fabric.mod.json"), JsonObject.class);
        // Only this mod's en_us file is loaded, not the game's own text or other languages.
        Map<String, String> language = gson.fromJson(resource("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json"),
                new TypeToken<Map<String, String>>() {}.getType());
        Component.LANGUAGE.putAll(language);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Fabric also runs server entrypoints and accepts object entries with an adapter; here
        // each entry must be a plain class-name string, and a missing main or client list throws.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(client.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        startServer();
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        ConsoleHost host = new ConsoleHost();
        System.out.println("Console host ready: join, NAME /command, key, click, drag, scroll, wait, send, look");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) host.run(line);
        }
    }

    public static long millis() {
        return millis;
    }

    public static void print(String line) {
        printed.add(line);
        System.out.println(line);
    }

    /** Chat as plain text, with each click command in angle brackets beside its text. */
    public static String describe(Component message) {
        StringBuilder out = new StringBuilder(message.plainCopy().getString());
        ClickEvent click = message.getStyle().getClickEvent();
        if (click != null) out.append(" <").append(click.value()).append('>');
        for (Component sibling : message.getSiblings()) out.append(describe(sibling));
        return out.toString();
    }

    /** A new server, as when a world is opened again: players join anew, the mod's data is read again. */
    public void startServer() {
        server = new MinecraftServer();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    /** Runs one typed line and gives back what it printed. */
    public List<String> run(String line) {
        printed = new ArrayList<>();
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("join")) {
                join(words);
            } else if (words[0].equals("wait")) {
                advance(Long.parseLong(words[1]));
            } else {
                act(words, line.trim().substring(words[0].length()).trim());
            }
        } catch (Exception e) {
            print("error: " + e.getMessage());
        }
        return printed;
    }

    private void join(String[] words) {
        String name = words[1];
        ServerPlayer player = new ServerPlayer(server, server.overworld(),
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        player.setPos(0.0D, 64.0D, 0.0D);
        server.getPlayerList().getPlayers().add(player);
        for (int i = 2; i < words.length; i++) {
            Pokemon pokemon = new Pokemon();
            pokemon.setUuid(new UUID(0L, ++pokemonMade));
            pokemon.setSpecies(PokemonSpecies.INSTANCE.getByIdentifier(ResourceLocation.fromNamespaceAndPath("cobblemon", words[i].toLowerCase(Locale.ROOT))));
            Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);
        }
        for (int slot = 0; slot < 6; slot++) {
            Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(slot);
            if (pokemon != null) print("[" + name + "] slot " + (slot + 1) + ": " + pokemon.getSpecies().getName() + " " + pokemon.getUuid());
        }
    }

    private void act(String[] words, String rest) throws Exception {
        ServerPlayer player = server.getPlayerList().getPlayerByName(words[0]);
        if (player == null) throw new IllegalArgumentException("no player named " + words[0]);
        String name = player.getGameProfile().getName();
        player.client.drive();
        if (rest.startsWith("/")) {
            try {
                print("[" + name + "] returned " + server.getCommands().getDispatcher().execute(rest.substring(1), new CommandSourceStack(player)));
            } catch (CommandSyntaxException e) {
                print("[" + name + "] command error: " + e.getMessage());
            }
            return;
        }
        switch (words[1]) {
            case "key" -> {
                Integer key = KEYS.get(words[2]);
                if (key == null) throw new IllegalArgumentException("unknown key " + words[2]);
                // The scan code is always 0, and Shift is the only modifier that can be given.
                screen(player).keyPressed(key, 0, words.length > 3 && words[3].equals("shift") ? GLFW.GLFW_MOD_SHIFT : 0);
            }
            case "click" -> screen(player).mouseClicked(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Integer.parseInt(words[4]));
            // Drag deltas are always 0 here, unlike the cursor movement the game reports.
            case "drag" -> screen(player).mouseDragged(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Integer.parseInt(words[4]), 0.0D, 0.0D);
            // Scrolls are sent at (0,0) with no horizontal amount.
            case "scroll" -> screen(player).mouseScrolled(0.0D, 0.0D, 0.0D, Double.parseDouble(words[2]));
            case "send" -> send(player, Integer.parseInt(words[2]));
            case "look" -> {
                Screen screen = screen(player);
                GuiGraphics frame = frame(player);
                frame.strings().forEach(text -> print("[" + name + "] drawn: " + text));
                if (words.length > 2) ImageIO.write(frame.paint(screen.width, screen.height), "png", new File(words[2]));
            }
            default -> throw new IllegalArgumentException("unknown line: " + String.join(" ", words));
        }
    }

    private void send(ServerPlayer player, int slot) {
        Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(slot - 1);
        if (pokemon == null) throw new IllegalArgumentException("no Pokémon in slot " + slot);
        PokemonEntity entity = new PokemonEntity(server.overworld(), pokemon);
        entity.setPos(player.getX() + 1.0D, player.getY(), player.getZ());
        server.overworld().addFreshEntity(entity);
        print("[" + player.getGameProfile().getName() + "] sent out " + pokemon.getSpecies().getName());
        CobblemonEvents.POKEMON_SENT_POST.emit(new PokemonSentPostEvent(entity));
    }

    /** Moves the clock in small steps, ticking the world every 50 ms and rendering each open screen. */
    private void advance(long ms) {
        for (long left = ms; left > 0; left -= FRAME_MS) {
            millis += Math.min(FRAME_MS, left);
            while (millis - lastTickMillis >= TICK_MS) {
                lastTickMillis += TICK_MS;
                // The game runs each entity's tick; here only its tickCount rises.
                for (Entity entity : server.overworld().getAllEntities()) entity.tickCount++;
                ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(server.overworld());
            }
            for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
                if (player.client.screen != null) frame(player);
            }
        }
    }

    private static GuiGraphics frame(ServerPlayer player) {
        player.client.drive();
        GuiGraphics graphics = new GuiGraphics();
        // Mouse -1,-1 and partial tick 0 are passed, not the cursor's place as in the game.
        player.client.screen.render(graphics, -1, -1, 0.0F);
        return graphics;
    }

    private static Screen screen(ServerPlayer player) {
        if (player.client.screen == null) throw new IllegalStateException(player.getGameProfile().getName() + " has no screen open");
        return player.client.screen;
    }

    private static Reader resource(String path) {
        return new InputStreamReader(ConsoleHost.class.getResourceAsStream(path), StandardCharsets.UTF_8);
    }
}
