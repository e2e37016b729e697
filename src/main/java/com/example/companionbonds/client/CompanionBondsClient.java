/*
 * Client entry point: registers receivers for the two server-to-client payloads, each opening its
 * screen built from the received values.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.network.OpenContestMinigamePayload;
import com.example.companionbonds.network.OpenContestSongEditorPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class CompanionBondsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // setScreen replaces whatever screen the player has open.
        ClientPlayNetworking.registerGlobalReceiver(OpenContestMinigamePayload.TYPE,
                (payload, context) -> context.client().setScreen(new ContestMinigameScreen(payload)));
        ClientPlayNetworking.registerGlobalReceiver(OpenContestSongEditorPayload.TYPE,
                (payload, context) -> context.client().setScreen(new ContestSongEditorScreen(payload)));
    }
}
