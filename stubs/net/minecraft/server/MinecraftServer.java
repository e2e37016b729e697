// Stand-in for Minecraft's server: one level, the player list and the commands.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    /**
     * The only level; Minecraft also has the Nether and End.
     */
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands(Commands.CommandSelection.INTEGRATED);

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }
}
