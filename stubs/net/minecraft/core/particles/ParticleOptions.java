// Stand-in for Minecraft's ParticleOptions: what ServerLevel.sendParticles sends.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
