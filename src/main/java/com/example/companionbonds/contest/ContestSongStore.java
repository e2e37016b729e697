package com.example.companionbonds.contest;

import com.example.companionbonds.CompanionBonds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Songs are kept in list order in contest_songs.json. save replaces a match ignoring case, so
 * names stay unique that way.
 */
public final class ContestSongStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String DEFAULT_SONG = "Default";

    private final Path file = CompanionBonds.dataDir().resolve("contest_songs.json");
    private final List<ContestSong> songs = new ArrayList<>();

    public ContestSongStore() {
        // With no file the list starts empty.
        if (!Files.exists(file)) return;
        try {
            List<ContestSong> stored = GSON.fromJson(Files.readString(file), new TypeToken<List<ContestSong>>() {}.getType());
            // An empty file parses to null and gives no songs.
            if (stored != null) songs.addAll(stored);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Puts back the Default song when it is gone, and brings hand-edited values back into range.
     * Default has no notes, so the minigame plays its own fallback pattern for it.
     */
    public void repairDefaults() {
        for (ContestSong song : songs) {
            // Cleaning can make two stored names equal ignoring case. find then returns the first
            // of them.
            song.name = ContestSong.cleanName(song.name);
            song.beatMs = ContestSong.clampBeatMs(song.beatMs);
            song.instrument = ContestSong.sanitizeInstrument(song.instrument);
            song.notes = ContestSong.sanitizeNotes(song.notes);
        }
        if (find(DEFAULT_SONG) == null) {
            // Added at the front, which is where findOrFirst looks when no name matches.
            songs.add(0, new ContestSong(DEFAULT_SONG, 400, true, "harp", ""));
        }
    }

    /**
     * Gives the song of that name, ignoring case, or null.
     */
    public ContestSong find(String name) {
        for (ContestSong song : songs) {
            if (song.name.equalsIgnoreCase(name)) return song;
        }
        return null;
    }

    public ContestSong findOrFirst(String name) {
        ContestSong song = find(name);
        return song != null ? song : songs.get(0);
    }

    /**
     * Replaces the song of the same name, ignoring case, or adds it after the others, and writes
     * the file.
     */
    public void save(ContestSong song) {
        ContestSong existing = find(song.name);
        if (existing != null) {
            // The replacement keeps the old song's place in the list.
            songs.set(songs.indexOf(existing), song);
        } else {
            songs.add(song);
        }
        try {
            Files.createDirectories(file.getParent());
            // The whole list is rewritten on every save.
            Files.writeString(file, GSON.toJson(songs));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
