/*
 * Carries an edited song from the client's editor to the server, which cleans every value before
 * storing it, since nothing here limits the name, beat length, instrument or notes.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SaveContestSongPayload(String songName, int beatMs, boolean soundEnabled, String instrument, String notes) implements CustomPacketPayload {
    public static final Type<SaveContestSongPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(CompanionBonds.MOD_ID, "save_contest_song"));
    public static final StreamCodec<FriendlyByteBuf, SaveContestSongPayload> STREAM_CODEC = CustomPacketPayload.codec(SaveContestSongPayload::write, SaveContestSongPayload::new);

    private SaveContestSongPayload(FriendlyByteBuf buf) {
        // Fields are read in write's order: name, beat ms, sound flag, instrument, notes.
        this(buf.readUtf(), buf.readVarInt(), buf.readBoolean(), buf.readUtf(), buf.readUtf());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeUtf(songName).writeVarInt(beatMs).writeBoolean(soundEnabled).writeUtf(instrument).writeUtf(notes);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
