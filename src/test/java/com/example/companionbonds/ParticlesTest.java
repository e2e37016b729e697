/*
 * Checks the particles a companion shows when sent out. Bond stats read from bonds.json decide the
 * particle, with a burst when the Pokémon is sent out and an aura on later ticks. The mod's config
 * switches them off, either at run time or from its file.
 */
package com.example.companionbonds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.config.CompanionBondsConfig;
import com.example.companionbonds.contest.ContestParticles;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class ParticlesTest {
    @Test
    void maxStatsShowAurasAndBursts() throws Exception {
        // The expected output ties these three ids to party slots 1 to 3: Cute 255 alone, all five
        // stats at 255, and Cool 254.
        HostSession session = new HostSession("{\"00000000-0000-0000-0000-000000000001\": {\"cute\": 255},"
                + "\"00000000-0000-0000-0000-000000000002\": {\"cool\": 255, \"beauty\": 255, \"cute\": 255, \"smart\": 255, \"tough\": 255},"
                + "\"00000000-0000-0000-0000-000000000003\": {\"cool\": 254}}");
        session.run("join PlayerA pikachu eevee psyduck bulbasaur");
        // A maxed Cute stat gives hearts: two at once on send-out, then one per aura tick while
        // the host waits.
        assertTrue(session.run("PlayerA send 1").contains("particle minecraft:heart count 2"));
        assertTrue(session.run("wait 20000").contains("particle minecraft:heart count 1"));
        // With all five stats at 255, the totem particle is used instead of a stat's own particle.
        assertTrue(session.run("PlayerA send 2").contains("particle minecraft:totem_of_undying count 2"));
        // Cool 254 is one short of the maximum, so only the send-out line is printed.
        assertEquals("[PlayerA] sent out Psyduck\n", session.run("PlayerA send 3"));
        assertEquals("[PlayerA] sent out Bulbasaur\n", session.run("PlayerA send 4"));
        // Loading wrote the config's defaults to this file.
        assertTrue(Files.readString(session.configDir.resolve("companion_bonds.json")).contains("\"maxStatParticleEveryTicks\": 24"));

        // Changing the live config takes effect on the next send-out without a reload.
        CompanionBonds.CONFIG.contest.enableMaxStatParticles = false;
        assertFalse(session.run("PlayerA send 1", "wait 20000").contains("particle"));
        // The bracelet aura ignores the switch and the bond state; its output lands in the list
        // the last host line returned.
        List<String> printed = session.host.run("wait 0");
        ContestParticles.tickBraceletParticle(new PokemonEntity(new MinecraftServer().overworld(), new Pokemon()));
        assertTrue(printed.get(0).startsWith("particle minecraft:heart count 1"), printed.toString());
    }

    @Test
    void configFileSwitchesParticlesOff() throws Exception {
        Path file = Files.createTempFile("companion_bonds", ".json");
        Files.writeString(file, "{\"contest\": {\"enableMaxStatParticles\": false}}");
        // Fields missing from the file keep their defaults, as the 24 below shows.
        CompanionBondsConfig config = CompanionBondsConfig.load(file);
        assertFalse(config.contest.enableMaxStatParticles);
        assertEquals(24, config.contest.maxStatParticleEveryTicks);
    }
}
