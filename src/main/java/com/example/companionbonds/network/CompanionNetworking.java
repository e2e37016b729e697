/*
 * Registers the mod's four custom payloads, two server-to-client and two client-to-server, plus
 * server receivers for the latter two. Minigame results go to ContestMinigameSystem; song saves
 * are rebuilt through ContestSong's cleaning helpers and handed to the shared song store, which
 * replaces a song of the same name or appends it and writes the file. register runs from mod
 * initialization, before any payload is sent.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestMinigameSystem;
import com.example.companionbonds.contest.ContestSong;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class CompanionNetworking {
    private CompanionNetworking() {}

    /**
     * The payload types are registered before the receivers, as Fabric requires.
     */
    public static void register() {
        PayloadTypeRegistry.playS2C().register(OpenContestMinigamePayload.TYPE, OpenContestMinigamePayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OpenContestSongEditorPayload.TYPE, OpenContestSongEditorPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(ContestMinigameResultPayload.TYPE, ContestMinigameResultPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SaveContestSongPayload.TYPE, SaveContestSongPayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(ContestMinigameResultPayload.TYPE,
                (payload, context) -> ContestMinigameSystem.submitResult(context.player(), payload));
        // The client's values are cleaned again here, since a client can send anything.
        ServerPlayNetworking.registerGlobalReceiver(SaveContestSongPayload.TYPE, (payload, context) -> CompanionBonds.SONGS.save(new ContestSong(
                ContestSong.cleanName(payload.songName()),
                ContestSong.clampBeatMs(payload.beatMs()),
                payload.soundEnabled(),
                ContestSong.sanitizeInstrument(payload.instrument()),
                ContestSong.sanitizeNotes(payload.notes()))));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
