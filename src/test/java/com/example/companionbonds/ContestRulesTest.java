/*
 * Checks contest rules that need no running match: which effect a bond state selects, how song
 * fields are parsed, clamped and cleaned, and how the song store loads, repairs, finds and saves
 * songs in the folder named by the consolehost.configDir property.
 */
package com.example.companionbonds;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.companionbonds.contest.ContestEffect;
import com.example.companionbonds.contest.ContestSong;
import com.example.companionbonds.contest.ContestSongStore;
import com.example.companionbonds.data.PokemonBondState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ContestRulesTest {
    /**
     * Sets only the chosen effect and the five stats; every other field keeps its default.
     */
    private static PokemonBondState state(String effect, int cool, int beauty, int cute, int smart, int tough) {
        PokemonBondState state = new PokemonBondState();
        state.contestEffect = effect;
        state.cool = cool;
        state.beauty = beauty;
        state.cute = cute;
        state.smart = smart;
        state.tough = tough;
        return state;
    }

    @Test
    void selectedEffectFollowsChoiceAndStats() {
        assertEquals(ContestEffect.NONE, ContestEffect.selected(null));
        assertEquals(ContestEffect.NONE, ContestEffect.selected(state("NONE", 255, 255, 255, 255, 255)));
        // AUTO gives MASTER when every stat is at least 255; with all five at 254 it gives NONE,
        // as the last case checks.
        assertEquals(ContestEffect.MASTER, ContestEffect.selected(state("AUTO", 255, 255, 255, 255, 300)));
        assertEquals(ContestEffect.CUTE, ContestEffect.selected(state("CUTE", 255, 255, 255, 255, 255)));
        // A named effect whose stat is under 255 is not kept. Cool 254 falls through to SMART,
        // which is picked ahead of TOUGH although both are 255.
        assertEquals(ContestEffect.SMART, ContestEffect.selected(state("COOL", 254, 0, 0, 255, 255)));
        assertEquals(ContestEffect.BEAUTY, ContestEffect.selected(state("MASTER", 0, 255, 0, 0, 0)));
        assertEquals(ContestEffect.TOUGH, ContestEffect.selected(state("sparkly", 0, 0, 0, 0, 255)));
        assertEquals(ContestEffect.NONE, ContestEffect.selected(state("AUTO", 254, 254, 254, 254, 254)));
    }

    @Test
    void songValuesAreKeptInRange() {
        // Only entries of three integers survive, so "bad", "1,2" and "x,1,1" are dropped.
        assertEquals(List.of(new ContestSong.SongNote(3, 7, 5)), ContestSong.parse("3,7,5;bad;1,2;x,1,1"));
        // Entries with beat -1 or 256, lane 4 or a last field of 5 are dropped. The rest come out
        // sorted by beat, then lane, so 9,1,0 moves from first to last.
        assertEquals("3,0,1;3,3,0;9,1,0", ContestSong.sanitizeNotes("9,1,0;3,3,5;3,3,0;256,0,1;-1,2,0;2,4,1;3,0,1"));
        assertEquals(150, ContestSong.clampBeatMs(100));
        assertEquals(1000, ContestSong.clampBeatMs(2000));
        assertEquals("harp", ContestSong.sanitizeInstrument("piano"));
        // An unknown instrument falls back to harp. Harp and pling sit at the two ends of the
        // cycle, so stepping past either one wraps.
        assertEquals("pling", ContestSong.nextInstrument("harp", -1));
        assertEquals("harp", ContestSong.nextInstrument("pling", 1));
        assertEquals("Iron Xylophone", ContestSong.instrumentDisplayName("iron_xylophone"));
        assertEquals(1.189F, ContestSong.pitchForLane(2, 1), 0.001F);
        assertEquals(0.445F, ContestSong.pitchForLane(0, 0), 0.001F);
        assertEquals("Untitled", ContestSong.cleanName("   "));
        assertEquals(32, ContestSong.cleanName("x".repeat(40)).length());
    }

    @Test
    void storeRepairsFindsAndReplacesSongs() throws Exception {
        Path configDir = Files.createTempDirectory("companion_bonds");
        // The store reads its folder from this property, so the property must be set before the
        // store is made.
        System.setProperty("consolehost.configDir", configDir.toString());
        Files.createDirectories(configDir.resolve("companion_bonds"));
        Files.writeString(configDir.resolve("companion_bonds/contest_songs.json"),
                "[{\"name\": \" Tune \", \"beatMs\": 5, \"instrument\": \"piano\", \"notes\": \"1,1,1;1,9,0\"}]");
        ContestSongStore store = new ContestSongStore();
        store.repairDefaults();
        assertEquals("Default", store.findOrFirst("missing").name);
        // The lookup ignores case and the spaces around the stored name " Tune ".
        ContestSong tune = store.find("TUNE");
        assertEquals(List.of(150, "harp", "1,1,1"), List.of(tune.beatMs, tune.instrument, tune.notes));

        // Saving "tune" replaces the existing Tune, and a fresh store reading the file sees the
        // new tempo.
        store.save(new ContestSong("tune", 500, true, "bell", ""));
        assertEquals(500, new ContestSongStore().find("Tune").beatMs);
    }
}
