// Stand-in for Minecraft's SoundManager: a sound played is printed with its pitch.
package net.minecraft.client.sounds;

import consolehost.ConsoleHost;

import java.util.Locale;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    private final String playerName;

    public SoundManager(String playerName) {
        this.playerName = playerName;
    }

    public void play(SimpleSoundInstance sound) {
        ConsoleHost.print(String.format(Locale.ROOT, "[%s] sound %s %.3f", playerName, sound.sound().location(), sound.pitch()));
    }
}
