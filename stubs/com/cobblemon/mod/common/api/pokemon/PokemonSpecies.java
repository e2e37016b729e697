// Stand-in for Cobblemon's species registry. It holds no species data: every id in Cobblemon's
// namespace names a species, made when first asked for.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final Map<ResourceLocation, Species> species = new HashMap<>();

    private PokemonSpecies() {}

    public Species getByIdentifier(ResourceLocation identifier) {
        if (!identifier.getNamespace().equals("cobblemon") || identifier.getPath().isEmpty()) return null;
        return species.computeIfAbsent(identifier, Species::new);
    }
}
