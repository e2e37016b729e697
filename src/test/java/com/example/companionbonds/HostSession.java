package com.example.companionbonds;

import consolehost.ConsoleHost;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the console host once per test class (each class runs in its own JVM) in a fresh config
 * folder, and runs lines through it as a player would type them.
 */
public final class HostSession {
    public final Path configDir;
    public final ConsoleHost host;

    public HostSession(String bondsJson) throws Exception {
        configDir = Files.createTempDirectory("companion_bonds");
        Files.createDirectories(configDir.resolve("companion_bonds"));
        // A null argument writes no bonds file.
        if (bondsJson != null) Files.writeString(configDir.resolve("companion_bonds/bonds.json"), bondsJson);
        // Set before the host is built so it reads and writes this fresh folder.
        System.setProperty("consolehost.configDir", configDir.toString());
        host = new ConsoleHost();
    }

    /** Runs the lines in order and gives back everything they printed, one line each. */
    public String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            // Each host line can print several lines or none.
            for (String printed : host.run(line)) out.append(printed).append('\n');
        }
        return out.toString();
    }
}
