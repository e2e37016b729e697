/*
 * Thin client-side senders for the two client-to-server payloads; the server's receivers sit in
 * CompanionNetworking, which cleans song values again.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.network.ContestMinigameResultPayload;
import com.example.companionbonds.network.SaveContestSongPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class ContestClientPackets {
    private ContestClientPackets() {}

    public static void sendResult(ContestMinigameResultPayload payload) {
        ClientPlayNetworking.send(payload);
    }

    public static void saveSong(SaveContestSongPayload payload) {
        ClientPlayNetworking.send(payload);
    }
}
