// Stand-in for Minecraft's Entity: a position, a size, a tick count and a random source.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity {
    public int tickCount;
    private final Level level;
    private final RandomSource random = RandomSource.create();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getBbWidth() {
        // Fixed for every entity here, unlike Minecraft, where the size depends on type and pose.
        return 0.6F;
    }

    public float getBbHeight() {
        return 1.8F;
    }

    public RandomSource getRandom() {
        return random;
    }
}
