// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType SMALL_FLAME = type("small_flame");
    public static final SimpleParticleType LAVA = type("lava");
    public static final SimpleParticleType END_ROD = type("end_rod");
    public static final SimpleParticleType HAPPY_VILLAGER = type("happy_villager");
    public static final SimpleParticleType HEART = type("heart");
    public static final SimpleParticleType ENCHANT = type("enchant");
    public static final SimpleParticleType CRIT = type("crit");
    public static final SimpleParticleType POOF = type("poof");
    public static final SimpleParticleType TOTEM_OF_UNDYING = type("totem_of_undying");

    private ParticleTypes() {}

    private static SimpleParticleType type(String name) {
        // Not registered anywhere, unlike Minecraft, which registers each type in its particle
        // registry.
        return new SimpleParticleType(ResourceLocation.withDefaultNamespace(name));
    }
}
