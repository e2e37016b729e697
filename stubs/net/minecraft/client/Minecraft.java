// Stand-in for Minecraft's game client: one a player in the console host, with its open screen
// and sound manager. getInstance answers the client the host is driving.
package net.minecraft.client;

import consolehost.ConsoleHost;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    /** The window's size in GUI pixels. */
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static Minecraft instance;

    /** The stand-in has no separate client player: this is the server's player of this client. */
    public final ServerPlayer player;
    public final Font font = new Font();
    public Screen screen;
    private final SoundManager soundManager;

    public Minecraft(ServerPlayer player) {
        this.player = player;
        this.soundManager = new SoundManager(player.getGameProfile().getName());
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Makes this the client that getInstance answers, and gives back the one it was. */
    public Minecraft drive() {
        Minecraft previous = instance;
        instance = this;
        return previous;
    }

    public void setScreen(Screen next) {
        // The screen being replaced gets no removed() call here, unlike Minecraft's setScreen.
        screen = next;
        String name = player.getGameProfile().getName();
        if (next == null) {
            ConsoleHost.print("[" + name + "] screen closed");
            return;
        }
        next.init(this, WIDTH, HEIGHT);
        ConsoleHost.print("[" + name + "] screen opened: " + next.getTitle().getString());
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
