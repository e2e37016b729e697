// Stand-in for Cobblemon's Pokemon: its UUID, species and aspects.
package com.cobblemon.mod.common.pokemon;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Pokemon {
    private final Set<String> aspects = new HashSet<>();
    private UUID uuid = UUID.randomUUID();
    private Species species;

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    public boolean getShiny() {
        return aspects.contains("shiny");
    }

    /** With no nickname, the species' name. */
    public MutableComponent getDisplayName() {
        // This stub builds the name from the species id, not from a translated species name as
        // Cobblemon does.
        return Component.literal(species.getName());
    }
}
