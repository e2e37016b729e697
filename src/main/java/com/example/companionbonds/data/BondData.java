package com.example.companionbonds.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds bond state per Pokémon, keyed by the Pokémon's UUID and read once from bonds.json.
 */
public final class BondData {
    private final Map<UUID, PokemonBondState> states;

    private BondData(Map<UUID, PokemonBondState> states) {
        this.states = states;
    }

    /**
     * The file maps each Pokémon UUID to its state; a missing file gives empty data.
     */
    public static BondData load(Path file) {
        if (!Files.exists(file)) return new BondData(new HashMap<>());
        try {
            // Gson reads the UUID keys from their string form.
            Map<UUID, PokemonBondState> states = new Gson().fromJson(Files.readString(file), new TypeToken<Map<UUID, PokemonBondState>>() {}.getType());
            // An empty file parses to null, which also gives empty data.
            return new BondData(states == null ? new HashMap<>() : states);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Gives the stored state or null; looking a Pokémon up never creates an entry for it.
     */
    public PokemonBondState pokemon(UUID uuid) {
        return states.get(uuid);
    }
}
