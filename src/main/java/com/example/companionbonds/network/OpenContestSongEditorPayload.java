/*
 * Carries one song's stored settings from the server to the client's song editor, in the same
 * field layout as SaveContestSongPayload, which brings the edited song back.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenContestSongEditorPayload(String songName, int beatMs, boolean soundEnabled, String instrument, String notes) implements CustomPacketPayload {
    /**
     * The id differs from the save payload's, so the two same-shaped payloads stay apart on the
     * wire.
     */
    public static final Type<OpenContestSongEditorPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(CompanionBonds.MOD_ID, "open_contest_song_editor"));
    public static final StreamCodec<FriendlyByteBuf, OpenContestSongEditorPayload> STREAM_CODEC = CustomPacketPayload.codec(OpenContestSongEditorPayload::write, OpenContestSongEditorPayload::new);

    /**
     * Reads in the order write puts the fields; any mismatch would shift every later field.
     */
    private OpenContestSongEditorPayload(FriendlyByteBuf buf) {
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
