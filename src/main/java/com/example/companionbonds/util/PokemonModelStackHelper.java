package com.example.companionbonds.util;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.item.PokemonItem;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Builds item stacks that draw a Pokémon model from the strings sent in packets.
 */
public final class PokemonModelStackHelper {
    private PokemonModelStackHelper() {}

    /**
     * An unknown species gives an empty stack, which draws nothing. Shiny reaches the model as one
     * of the aspects, which PokemonRenderData.decodeAspects adds, so the flag needs nothing more.
     */
    public static ItemStack createModelStack(String speciesId, Set<String> aspects, boolean shiny, String name) {
        // An id without a namespace is read as minecraft:, which names no species, so it gives an
        // empty stack.
        Species species = PokemonSpecies.INSTANCE.getByIdentifier(ResourceLocation.parse(speciesId));
        if (species == null) return ItemStack.EMPTY;
        ItemStack stack = PokemonItem.from(species, aspects);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }
}
