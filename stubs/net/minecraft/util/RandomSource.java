// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    static RandomSource create() {
        // Wraps java.util.Random, not Minecraft's own generator.
        return new Random()::nextDouble;
    }
}
