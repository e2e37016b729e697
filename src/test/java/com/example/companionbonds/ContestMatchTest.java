/*
 * Plays a two-player Contest through the console host, from challenge and accept to the result
 * both players see. It also checks that challenges which cannot go ahead are refused with a
 * message and a return of 0. Both tests share one session, started once with PlayerA holding
 * Pikachu and PlayerB holding Eevee, so anything one test leaves open carries into the other.
 */
package com.example.companionbonds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContestMatchTest {
    private static HostSession session;

    @BeforeAll
    static void start() throws Exception {
        session = new HostSession(null);
        session.run("join PlayerA pikachu", "join PlayerB eevee");
    }

    @Test
    void matchIsPlayedAndTheWinnerAnnouncedToBoth() {
        String challenged = session.run("PlayerA /contest challenge PlayerB 1");
        assertTrue(challenged.contains("[PlayerB] PlayerA challenged you to a Contest using song: Default [Accept] </contest accept> [Decline] </contest decline>"), challenged);
        assertTrue(challenged.contains("[PlayerA] Contest challenge sent to PlayerB using song: Default."), challenged);
        String accepted = session.run("PlayerB /contest accept", "PlayerA look", "PlayerB look");
        assertTrue(accepted.contains("[PlayerA] screen opened") && accepted.contains("[PlayerB] screen opened"), accepted);
        assertTrue(accepted.contains("[PlayerA] drawn: Contest Match\n[PlayerA] drawn: Song: Default"), accepted);
        assertTrue(accepted.contains("[PlayerB] drawn: Eevee\n[PlayerB] drawn: Pikachu"), accepted);

        // PlayerA hits the first four notes of the fallback pattern; PlayerB presses off the beat.
        String played = session.run("wait 2400", "PlayerA key UP", "wait 800", "PlayerA key LEFT", "PlayerB key UP",
                "wait 800", "PlayerA key DOWN", "wait 800", "PlayerA key RIGHT", "wait 30000");
        // 500 x (1.018 + 1.036 + 1.054 + 1.072) = 2090 for the hits, less 28 misses x 35.
        String result = "PlayerA wins the Contest!  PlayerA 1110 - 0 PlayerB  Song: Default";
        // The pattern has 32 notes, so four hits leave 28 misses. PlayerB has no hits, and 32
        // misses at 35 each would fall below zero, yet the score reads 0.
        assertTrue(played.contains("[PlayerA] " + result) && played.contains("[PlayerB] " + result), played);
        // Closes both result screens so the shared session holds no open match afterwards.
        session.run("PlayerA key ENTER", "PlayerB key ENTER");
    }

    @Test
    void challengesThatCannotGoOnAreRefused() {
        // Each refusal prints one message and the command returns 0, so the whole output must
        // match exactly.
        assertEquals("[PlayerA] You cannot challenge yourself.\n[PlayerA] returned 0\n", session.run("PlayerA /contest challenge PlayerA 1"));
        assertEquals("[PlayerA] You have no Pokémon in party slot 2.\n[PlayerA] returned 0\n", session.run("PlayerA /contest challenge PlayerB 2"));
        assertEquals("[PlayerB] You have no pending Contest challenge.\n[PlayerB] returned 0\n", session.run("PlayerB /contest accept"));

        String declined = session.run("PlayerA /contest challenge PlayerB 1", "PlayerB /contest decline");
        assertTrue(declined.contains("[PlayerA] PlayerB declined the Contest challenge.\n[PlayerB] Contest challenge declined."), declined);

        // An accept from an empty slot uses the challenge up.
        String emptySlot = session.run("PlayerA /contest challenge PlayerB 1", "PlayerB /contest accept 2", "PlayerB /contest accept");
        assertTrue(emptySlot.contains("[PlayerB] You have no Pokémon in party slot 2."), emptySlot);
        assertTrue(emptySlot.endsWith("[PlayerB] You have no pending Contest challenge.\n[PlayerB] returned 0\n"), emptySlot);
    }
}
