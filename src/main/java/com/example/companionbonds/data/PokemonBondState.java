package com.example.companionbonds.data;

/**
 * The stats may hold any int in the file. ContestStatManager clamps them when they are read.
 */
public final class PokemonBondState {
    public int cool;
    public int beauty;
    public int cute;
    public int smart;
    public int tough;
    /**
     * The chosen contest effect by name; AUTO lets ContestEffect pick from the stats.
     */
    public String contestEffect = "AUTO";
}
