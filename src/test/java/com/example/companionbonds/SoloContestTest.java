package com.example.companionbonds;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SoloContestTest {
    @Test
    void soloContestIsPlayedToItsResult() throws Exception {
        // Only the first Pokémon gets bond stats; Cool 150 and Tough 110 become the shown
        // multipliers.
        HostSession session = new HostSession("{\"00000000-0000-0000-0000-000000000001\": {\"cool\": 150, \"tough\": 110}}");
        String opened = session.run("join PlayerA pikachu eevee", "PlayerA /contest solo 1");
        assertTrue(opened.contains("[PlayerA] screen opened: Contest Minigame\n[PlayerA] returned 1"), opened);

        // The Default song's first note is UP at 800 ms, after a 1.6 s lead-in.
        String hit = session.run("wait 2400", "PlayerA key UP", "PlayerA look");
        assertTrue(hit.contains("drawn: Perfect"), hit);
        assertTrue(hit.contains("drawn: Pikachu") && hit.contains("(NPC)") && hit.contains("Song: Default"), hit);
        // 500 points, combo 1 (x1.018) and Cool 150 (x1.50) give 763.5.
        assertTrue(hit.contains("drawn: Cool 1.50x") && hit.contains("drawn: Score: 764"), hit);
        // 110 / 100 lands a hair above 1.10 in floating point; it must still read 1.10x.
        assertTrue(hit.contains("drawn: ↓ Tough 1.10x"), hit);

        String end = session.run("wait 30000", "PlayerA look");
        // Default has 32 notes, so one hit leaves 31 misses.
        assertTrue(end.contains("Hits: 1   Misses: 31"), end);
        // Either result is accepted; only the end screen is checked.
        assertTrue(end.contains("drawn: You win the Contest!") || end.contains("drawn: The NPC wins this Contest."), end);
        assertTrue(session.run("PlayerA key ENTER").contains("[PlayerA] screen closed"));

        String empty = session.run("PlayerA /contest solo 3");
        // Join gave two Pokémon, so slot 3 is empty.
        assertTrue(empty.contains("[PlayerA] You have no Pokémon in party slot 3.\n[PlayerA] returned 0"), empty);
    }
}
