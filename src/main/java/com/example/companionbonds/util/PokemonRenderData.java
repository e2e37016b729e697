/*
 * Turns a Pokémon's look into values that fit in a payload, and back: species id as a resource
 * location string, aspects joined with commas, and shiny as a separate flag.
 */
package com.example.companionbonds.util;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashSet;
import java.util.Set;

public final class PokemonRenderData {
    private PokemonRenderData() {}

    public static String speciesId(Pokemon pokemon) {
        return pokemon.getSpecies().getResourceIdentifier().toString();
    }

    public static String encodedAspects(Pokemon pokemon) {
        return String.join(",", pokemon.getAspects());
    }

    public static boolean shiny(Pokemon pokemon) {
        return pokemon.getShiny();
    }

    /**
     * Shiny travels as its own flag, so it is added back as the aspect the model needs.
     */
    public static Set<String> decodeAspects(String encoded, boolean shiny) {
        Set<String> aspects = new HashSet<>();
        // Example: "a, ,b" gives {a, b}; blank entries are dropped, the rest trimmed, and the set
        // keeps one copy of a repeated aspect.
        for (String aspect : encoded == null ? new String[0] : encoded.split(",")) {
            if (!aspect.isBlank()) aspects.add(aspect.trim());
        }
        if (shiny) aspects.add("shiny");
        return aspects;
    }
}
