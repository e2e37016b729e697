// Stand-in for Minecraft's ServerPlayer: the server side of a joined player; chat is printed.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import consolehost.ConsoleHost;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    public final MinecraftServer server;
    /** The client this player plays on; the stand-in's connection. */
    public final Minecraft client;
    private final GameProfile profile;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level);
        this.server = server;
        this.profile = profile;
        this.client = new Minecraft(this);
        setUUID(profile.getId());
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    /**
     * Ignores overlay; the game shows such messages above the hotbar.
     */
    public void displayClientMessage(Component message, boolean overlay) {
        ConsoleHost.print("[" + profile.getName() + "] " + ConsoleHost.describe(message));
    }
}
