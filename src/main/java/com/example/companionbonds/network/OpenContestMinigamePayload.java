/*
 * Sends the server's setup for one minigame to a client: party slot, match id, a multiplayer flag
 * and a player-one flag, then the player's Pokémon and the opponent's as name, species id,
 * comma-joined aspects, shiny flag and five contest stats, and finally the song. Species, aspects
 * and shiny use the form PokemonRenderData writes and decodeAspects reads back into a model. The
 * fields travel in a fixed order, so adding one means changing write, the buffer constructor and
 * every place that builds the record.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenContestMinigamePayload(
        int slot,
        String matchId,
        boolean multiplayer,
        boolean playerOne,
        String pokemonName,
        String speciesId,
        String aspects,
        boolean shiny,
        int cool,
        int beauty,
        int cute,
        int smart,
        int tough,
        String opponentName,
        String opponentSpeciesId,
        String opponentAspects,
        boolean opponentShiny,
        int opponentCool,
        int opponentBeauty,
        int opponentCute,
        int opponentSmart,
        int opponentTough,
        String songName,
        int beatMs,
        boolean soundEnabled,
        String instrument,
        String notes
) implements CustomPacketPayload {
    public static final Type<OpenContestMinigamePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(CompanionBonds.MOD_ID, "open_contest_minigame"));
    public static final StreamCodec<FriendlyByteBuf, OpenContestMinigamePayload> STREAM_CODEC = CustomPacketPayload.codec(OpenContestMinigamePayload::write, OpenContestMinigamePayload::new);

    /**
     * Reads the values in the order write puts them.
     */
    private OpenContestMinigamePayload(FriendlyByteBuf buf) {
        this(buf.readVarInt(), buf.readUtf(), buf.readBoolean(), buf.readBoolean(),
                buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readBoolean(),
                buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readBoolean(),
                buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                buf.readUtf(), buf.readVarInt(), buf.readBoolean(), buf.readUtf(), buf.readUtf());
    }

    private void write(FriendlyByteBuf buf) {
        // Each writeVarInt or writeUtf returns the buffer, which lets one group of fields chain
        // per line, matching the groups the constructor reads.
        buf.writeVarInt(slot).writeUtf(matchId).writeBoolean(multiplayer).writeBoolean(playerOne);
        buf.writeUtf(pokemonName).writeUtf(speciesId).writeUtf(aspects).writeBoolean(shiny);
        buf.writeVarInt(cool).writeVarInt(beauty).writeVarInt(cute).writeVarInt(smart).writeVarInt(tough);
        buf.writeUtf(opponentName).writeUtf(opponentSpeciesId).writeUtf(opponentAspects).writeBoolean(opponentShiny);
        buf.writeVarInt(opponentCool).writeVarInt(opponentBeauty).writeVarInt(opponentCute).writeVarInt(opponentSmart).writeVarInt(opponentTough);
        // Notes stay in the "beat,lane,octave;..." form; a full sanitized sheet of 1024 notes is
        // at most about 8,200 characters, within writeUtf's default limit of 32767.
        buf.writeUtf(songName).writeVarInt(beatMs).writeBoolean(soundEnabled).writeUtf(instrument).writeUtf(notes);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
