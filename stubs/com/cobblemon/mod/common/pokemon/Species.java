// Stand-in for Cobblemon's Species: its id and name.
package com.cobblemon.mod.common.pokemon;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public class Species {
    private final ResourceLocation resourceIdentifier;

    public Species(ResourceLocation resourceIdentifier) {
        this.resourceIdentifier = resourceIdentifier;
    }

    public ResourceLocation getResourceIdentifier() {
        return resourceIdentifier;
    }

    public String getName() {
        String path = resourceIdentifier.getPath();
        // Capitalizes the id path, whereas Cobblemon species carry their own translated name.
        return path.substring(0, 1).toUpperCase(Locale.ROOT) + path.substring(1);
    }
}
