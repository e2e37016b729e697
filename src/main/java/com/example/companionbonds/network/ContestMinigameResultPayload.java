/*
 * Carries a finished minigame's match id, score, hits, misses and best combo from the client to
 * the server, where ContestMinigameSystem.submitResult receives it.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ContestMinigameResultPayload(String matchId, int score, int hits, int misses, int bestCombo) implements CustomPacketPayload {
    /**
     * The id companion_bonds:contest_minigame_result must be registered on both sides for the
     * payload to be recognized.
     */
    public static final Type<ContestMinigameResultPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(CompanionBonds.MOD_ID, "contest_minigame_result"));
    /**
     * The codec pairs write with the private buffer constructor, so both must keep the same field
     * order.
     */
    public static final StreamCodec<FriendlyByteBuf, ContestMinigameResultPayload> STREAM_CODEC = CustomPacketPayload.codec(ContestMinigameResultPayload::write, ContestMinigameResultPayload::new);

    private ContestMinigameResultPayload(FriendlyByteBuf buf) {
        this(buf.readUtf(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeUtf(matchId).writeVarInt(score).writeVarInt(hits).writeVarInt(misses).writeVarInt(bestCombo);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
