/*
 * Builds the /contest command tree and hands solo, challenge, accept and decline to
 * ContestMinigameSystem, while song opens the song editor on the caller's client. Slot arguments
 * are limited to 1..6 by their argument type, matching party slots counted from 1. Every branch
 * calls getPlayerOrException, so a source that is not a player fails before any work is done. The
 * editor branch looks the cleaned name up in the shared song store, so it needs SONGS to exist,
 * which happens at server start.
 */
package com.example.companionbonds.command;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestMinigameSystem;
import com.example.companionbonds.contest.ContestSong;
import com.example.companionbonds.network.CompanionNetworking;
import com.example.companionbonds.network.OpenContestSongEditorPayload;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public final class ContestCommands {
    private ContestCommands() {}

    /**
     * The song is an optional last argument taking the rest of the line, so song names may hold
     * spaces. Accept takes slot 1 when none is typed, since the clickable [Accept] sends none.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each optional song is a second executes on the same node: "/contest solo 2" passes null
        // for the song, while "/contest solo 2 My Tune" passes "My Tune". Challenge takes the
        // target player before the slot, so "/contest challenge <player> 3" uses the caller's slot
        // 3.
        dispatcher.register(Commands.literal("contest")
                .then(Commands.literal("solo")
                        .then(Commands.argument("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> ContestMinigameSystem.openSolo(ctx.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(ctx, "slot"), null))
                                .then(Commands.argument("song", StringArgumentType.greedyString())
                                        .executes(ctx -> ContestMinigameSystem.openSolo(ctx.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "song"))))))
                .then(Commands.literal("challenge")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("slot", IntegerArgumentType.integer(1, 6))
                                        .executes(ctx -> ContestMinigameSystem.challenge(ctx.getSource().getPlayerOrException(), EntityArgument.getPlayer(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), null))
                                        .then(Commands.argument("song", StringArgumentType.greedyString())
                                                .executes(ctx -> ContestMinigameSystem.challenge(ctx.getSource().getPlayerOrException(), EntityArgument.getPlayer(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "song")))))))
                .then(Commands.literal("accept")
                        .executes(ctx -> ContestMinigameSystem.accept(ctx.getSource().getPlayerOrException(), 1))
                        .then(Commands.argument("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> ContestMinigameSystem.accept(ctx.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(ctx, "slot")))))
                .then(Commands.literal("decline")
                        .executes(ctx -> ContestMinigameSystem.decline(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("song")
                        .then(Commands.argument("name", StringArgumentType.greedyString())
                                .executes(ctx -> openSongEditor(ctx.getSource().getPlayerOrException(), StringArgumentType.getString(ctx, "name"))))));
    }

    /**
     * A name with no stored song opens an empty sheet at the Default song's settings.
     */
    private static int openSongEditor(ServerPlayer player, String name) {
        // cleanName trims and cuts the name to 32 characters, and find ignores case, so "  my tune
        // " finds a song stored as "My Tune" and the editor shows the stored spelling.
        ContestSong song = CompanionBonds.SONGS.find(ContestSong.cleanName(name));
        // Nothing is stored here; the new sheet is saved only if the client sends it back through
        // SaveContestSongPayload.
        if (song == null) song = new ContestSong(ContestSong.cleanName(name), 400, true, "harp", "");
        CompanionNetworking.sendToPlayer(player, new OpenContestSongEditorPayload(song.name, song.beatMs, song.soundEnabled, song.instrument, song.notes));
        // Brigadier takes the returned 1 as one successful result.
        return 1;
    }
}
