/*
 * Wires the mod together: settings load and the network payloads and /contest command are
 * registered at initialization, while bond data and the song store are created only when the
 * server starts. Until then DATA and SONGS are null, and state() turns a null DATA into a null
 * state. Each world tick passes every Pokémon entity with its bond state to the max-stat particle
 * code, and sending a Pokémon out triggers a particle burst with the same state.
 */
package com.example.companionbonds;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.command.ContestCommands;
import com.example.companionbonds.config.CompanionBondsConfig;
import com.example.companionbonds.contest.ContestParticles;
import com.example.companionbonds.contest.ContestSongStore;
import com.example.companionbonds.data.BondData;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.network.CompanionNetworking;

import java.nio.file.Path;

import kotlin.Unit;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.Entity;

public final class CompanionBonds implements ModInitializer {
    public static final String MOD_ID = "companion_bonds";
    public static CompanionBondsConfig CONFIG;
    /**
     * Null until the server has started; readers treat null as "no bond data".
     */
    public static BondData DATA;
    public static ContestSongStore SONGS;

    /**
     * The mod's own files sit in a folder named after the mod inside the config folder.
     */
    public static Path dataDir() {
        return FabricLoader.getInstance().getConfigDir().resolve(MOD_ID);
    }

    @Override
    public void onInitialize() {
        // The settings file sits in the config folder as companion_bonds.json, beside the data
        // folder, and is read only here, once per game start.
        CONFIG = CompanionBondsConfig.load(FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json"));
        CompanionNetworking.register();
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> ContestCommands.register(dispatcher));
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            DATA = BondData.load(dataDir().resolve("bonds.json"));
            SONGS = new ContestSongStore();
        });
        // Runs at the end of each level's tick over every entity in that level, so the work grows
        // with the entity count.
        ServerTickEvents.END_WORLD_TICK.register(level -> {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof PokemonEntity mon) {
                    ContestParticles.tickMaxStatParticles(mon, state(mon));
                }
            }
        });
        CobblemonEvents.POKEMON_SENT_POST.subscribe(Priority.NORMAL, event -> {
            ContestParticles.burstOnSendOut(event.getPokemonEntity(), state(event.getPokemonEntity()));
            // Cobblemon's event handlers are Kotlin functions returning Unit, so the lambda must
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /**
     * The lookup keys on the Pokémon's own UUID, not the entity's UUID.
     */
    private static PokemonBondState state(PokemonEntity mon) {
        return DATA == null ? null : DATA.pokemon(mon.getPokemon().getUuid());
    }
}
