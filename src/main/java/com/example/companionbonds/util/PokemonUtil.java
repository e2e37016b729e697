/*
 * Looks up a player's party Pokémon by a slot counted from 1 and reads a Pokémon's display name as
 * plain text.
 */
package com.example.companionbonds.util;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;

public final class PokemonUtil {
    private PokemonUtil() {}

    /**
     * Slots are counted from 1 as players type them; the party store counts from 0.
     */
    public static Optional<Pokemon> partyPokemon(ServerPlayer player, int slot) {
        // Slots outside 1..6 give empty without touching the party store; an empty party slot also
        // gives empty, and slot 3 reads index 2.
        if (slot < 1 || slot > 6) return Optional.empty();
        return Optional.ofNullable(Cobblemon.INSTANCE.getStorage().getParty(player).get(slot - 1));
    }

    public static String displayName(Pokemon pokemon) {
        return pokemon.getDisplayName().getString();
    }
}
