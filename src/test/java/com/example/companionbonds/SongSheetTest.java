/*
 * Edits a song on the sheet by clicks, drags and keys, then checks the JSON it saves. It plays the
 * song in the solo minigame to time its first two sounds. It then restarts the server and reopens
 * the song by a lowercase name to check the grid it draws.
 */
package com.example.companionbonds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SongSheetTest {
    @Test
    void songIsEditedSavedAndPlayed() throws Exception {
        HostSession session = new HostSession(null);
        String opened = session.run("join PlayerA pikachu", "PlayerA /contest song My Tune", "PlayerA look");
        assertTrue(opened.contains("drawn: Contest Song Sheet: My Tune"), opened);

        // Cells are 22 x 32 pixels from (155, 62): beat 0 lane 2 lower, beat 1 lane 0 upper,
        // beat 2 lane 3 placed and removed, beats 4 and 5 of lane 1 painted by dragging.
        session.run("PlayerA click 166 142 0", "PlayerA click 188 78 1", "PlayerA click 210 174 1", "PlayerA click 210 174 1",
                "PlayerA drag 254 110 0", "PlayerA drag 276 110 0", "PlayerA key EQUAL", "PlayerA key I", "PlayerA key S", "PlayerA key ESCAPE");
        String saved = Files.readString(session.configDir.resolve("companion_bonds/contest_songs.json"));
        // Each note is beat, lane and a flag that is 1 for the upper half of a cell. The click at
        // y 142 in beat 0 stores 0,2,0, and the click at y 78 in beat 1 stores 1,0,1.
        assertTrue(saved.contains("\"name\": \"My Tune\",\n    \"beatMs\": 375,\n    \"soundEnabled\": true,\n    \"instrument\": \"basedrum\",\n    \"notes\": \"0,2,0;1,0,1;4,1,0;5,1,0\""), saved);

        // The minigame plays those notes at 375 ms a beat after its 1.6 s lead-in.
        session.run("PlayerA /contest solo 1 My Tune");
        assertEquals("[PlayerA] sound minecraft:block.note_block.basedrum 0.595\n", session.run("wait 1600"));
        // Beat 1 is due at 1600 + 375 = 1975 ms, so nothing sounds by 1970 ms, and the sound plays
        // 10 ms later.
        assertEquals("", session.run("wait 370"));
        assertEquals("[PlayerA] sound minecraft:block.note_block.basedrum 0.891\n", session.run("wait 10"));
        session.run("PlayerA key ESCAPE");

        session.host.startServer();
        String reopened = session.run("join PlayerA", "PlayerA /contest song my tune", "PlayerA look");
        assertTrue(reopened.contains("drawn: Tempo 375 ms/beat  •  Sound on  •  Instrument Basedrum"), reopened);
        assertTrue(reopened.contains("drawn: ˅↑\n[PlayerA] drawn: ←˄\n[PlayerA] drawn: 2\n[PlayerA] drawn: ˅↓\n[PlayerA] drawn: ˅↓\n[PlayerA] drawn: 3"), reopened);
    }
}
