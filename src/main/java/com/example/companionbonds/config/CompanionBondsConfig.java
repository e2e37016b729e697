/*
 * Holds the mod's settings, read from a pretty-printed Gson JSON file or first written to it with
 * defaults; the contest section holds the particle options.
 */
package com.example.companionbonds.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class CompanionBondsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public Contest contest = new Contest();

    public static final class Contest {
        public boolean enableMaxStatParticles = true;
        public int maxStatParticleEveryTicks = 24;
        public double maxStatParticleChancePerStat = 0.35D;
        public double companionMasterParticleChance = 0.6D;
    }

    /**
     * Reads the settings, or writes the defaults when the file is missing so that they can be
     * edited. Settings missing from an existing file keep their defaults.
     */
    public static CompanionBondsConfig load(Path file) {
        try {
            if (Files.exists(file)) {
                CompanionBondsConfig config = GSON.fromJson(Files.readString(file), CompanionBondsConfig.class);
                // An explicit "contest": null in the file makes Gson set the field to null,
                // overriding its initializer, so the section is rebuilt with defaults here.
                if (config.contest == null) config.contest = new Contest();
                return config;
            }
            CompanionBondsConfig defaults = new CompanionBondsConfig();
            // Creates the config folder first, since writeString does not create parent folders.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(defaults));
            return defaults;
        } catch (IOException e) {
            // Rethrown unchecked, so a read or write failure propagates out of mod initialization.
            throw new UncheckedIOException(e);
        }
    }
}
