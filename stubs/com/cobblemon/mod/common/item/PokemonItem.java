// Stand-in for Cobblemon's PokemonItem: the item that shows a Pokémon's model.
package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class PokemonItem {
    private PokemonItem() {}

    /** The stand-in has no models, so the stack keeps only the item's id. */
    public static ItemStack from(Species species, Set<String> aspects) {
        return new ItemStack(ResourceLocation.fromNamespaceAndPath("cobblemon", "pokemon_model"));
    }
}
