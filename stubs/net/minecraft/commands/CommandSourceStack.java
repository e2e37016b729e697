// Stand-in for Minecraft's CommandSourceStack: the player who runs a command.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public MinecraftServer getServer() {
        return player.server;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        // Never throws, unlike Minecraft, which throws for non-player sources.
        return player;
    }
}
