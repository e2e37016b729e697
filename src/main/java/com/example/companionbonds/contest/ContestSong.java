/*
 * Holds one contest song and the static helpers that bring its values into range: names up to 32
 * characters, beats of 150..1000 ms, instruments from a fixed list of note block sounds, and notes
 * on a 256-beat by 4-lane sheet with octave 0 or 1. Gson fills the public fields when the song
 * store loads, and the same helpers clean client input and hand-edited values. pitchForLane turns
 * a lane and octave into a playback pitch.
 */
package com.example.companionbonds.contest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;

public final class ContestSong {
    /**
     * The order sets the cycling order of nextInstrument, and each name is appended to
     * "block.note_block." to form the sound id.
     */
    private static final List<String> INSTRUMENTS = List.of("harp", "basedrum", "snare", "hat", "bass", "flute", "bell",
            "guitar", "chime", "xylophone", "iron_xylophone", "cow_bell", "didgeridoo", "bit", "banjo", "pling");
    /**
     * Semitones from A for the lanes E, F, A and B of the upper octave.
     */
    private static final int[] LANE_SEMITONES = {-2, -1, 3, 5};

    public String name;
    public int beatMs;
    public boolean soundEnabled;
    public String instrument;
    /**
     * Notes as "beat,lane,octave" entries joined with ";", the form the song sheet writes.
     */
    public String notes;

    public ContestSong(String name, int beatMs, boolean soundEnabled, String instrument, String notes) {
        this.name = name;
        this.beatMs = beatMs;
        this.soundEnabled = soundEnabled;
        this.instrument = instrument;
        this.notes = notes;
    }

    public record SongNote(int beat, int lane, int octave) {}

    /**
     * Malformed entries are skipped; the values of the others are kept as written.
     */
    public static List<SongNote> parse(String notes) {
        List<SongNote> out = new ArrayList<>();
        if (notes == null) return out;
        // An empty string gives one empty entry, which fails the length check, so "" parses to an
        // empty list.
        for (String entry : notes.split(";")) {
            // " 3, 2 ,1" becomes beat 3, lane 2, octave 1; "3,2" and "3,2,1,0" have the wrong part
            // count and are dropped.
            String[] parts = entry.trim().split(",");
            if (parts.length != 3) continue;
            try {
                out.add(new SongNote(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())));
            } catch (NumberFormatException malformed) {
                // skipped like any other malformed entry
            }
        }
        return out;
    }

    /**
     * Keeps the notes that fit the 256 x 4 sheet, one per beat and lane (the later entry wins),
     * written back in beat then lane order.
     */
    public static String sanitizeNotes(String notes) {
        // The key beat * 4 + lane orders cells beat first: beat 2 lane 3 is key 11, before beat 3
        // lane 0 at key 12, and a repeated cell overwrites the earlier entry.
        Map<Integer, SongNote> byCell = new TreeMap<>();
        for (SongNote note : parse(notes)) {
            if (note.beat() >= 0 && note.beat() <= 255 && note.lane() >= 0 && note.lane() <= 3) {
                byCell.put(note.beat() * 4 + note.lane(), new SongNote(note.beat(), note.lane(), normalizeOctave(note.octave())));
            }
        }
        List<String> out = new ArrayList<>();
        for (SongNote note : byCell.values()) {
            out.add(note.beat() + "," + note.lane() + "," + note.octave());
        }
        return String.join(";", out);
    }

    public static int normalizeOctave(int octave) {
        // Any value of 1 or above becomes the upper octave 1, anything else the lower octave 0.
        return octave >= 1 ? 1 : 0;
    }

    public static int clampBeatMs(int beatMs) {
        // Example: 90 becomes 150 and 1200 becomes 1000.
        return Math.max(150, Math.min(1000, beatMs));
    }

    public static String sanitizeInstrument(String instrument) {
        // The match is exact and case-sensitive, so "Harp" or an unlisted name falls back to harp.
        return INSTRUMENTS.contains(instrument) ? instrument : "harp";
    }

    public static String nextInstrument(String instrument, int step) {
        int index = INSTRUMENTS.indexOf(sanitizeInstrument(instrument));
        // floorMod wraps both ways: step -1 from harp at index 0 gives pling at 15, and step 1
        // from pling gives harp.
        return INSTRUMENTS.get(Math.floorMod(index + step, INSTRUMENTS.size()));
    }

    public static String instrumentDisplayName(String instrument) {
        List<String> words = new ArrayList<>();
        for (String word : sanitizeInstrument(instrument).split("_")) {
            // Each underscore-separated word is capitalized, so "iron_xylophone" shows as "Iron
            // Xylophone".
            words.add(word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1));
        }
        return String.join(" ", words);
    }

    public static ResourceLocation instrumentSoundId(String instrument) {
        // Example: "cow_bell" gives minecraft:block.note_block.cow_bell.
        return ResourceLocation.withDefaultNamespace("block.note_block." + sanitizeInstrument(instrument));
    }

    public static float pitchForLane(int lane, int octave) {
        // Pitch is 2 to the power of (semitones + 12 * (octave - 1)) / 12: lane 2 upper gives
        // 2^(3/12), about 1.19, and lane 2 lower gives 2^(-9/12), about 0.59. Lane must be 0..3 to
        // index the table.
        return (float) Math.pow(2.0D, (LANE_SEMITONES[lane] + 12 * (octave - 1)) / 12.0D);
    }

    public static String octaveName(int octave) {
        return normalizeOctave(octave) == 1 ? "upper" : "lower";
    }

    public static String cleanName(String name) {
        String trimmed = name == null ? "" : name.trim();
        if (trimmed.isEmpty()) return "Untitled";
        // Trimming comes before the cut, so the 32 characters kept start at the first non-blank
        // one.
        return trimmed.length() > 32 ? trimmed.substring(0, 32) : trimmed;
    }
}
