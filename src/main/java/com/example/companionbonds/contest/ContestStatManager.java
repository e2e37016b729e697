/*
 * Reads a contest stat from a bond state, giving 0 when there is no state and clamping the stored
 * value into 0..MAX_STAT.
 */
package com.example.companionbonds.contest;

import com.example.companionbonds.data.PokemonBondState;

public final class ContestStatManager {
    public static final int MAX_STAT = 255;

    private ContestStatManager() {}

    /**
     * Stored values are clamped to 0..255, since the file can be edited by hand.
     */
    public static int get(PokemonBondState state, ContestStat stat) {
        if (state == null) return 0;
        int value = switch (stat) {
            case COOL -> state.cool;
            case BEAUTY -> state.beauty;
            case CUTE -> state.cute;
            case SMART -> state.smart;
            case TOUGH -> state.tough;
        };
        // Example: a stored 300 reads as 255 and -5 as 0, so a value above 255 still counts as
        // maxed.
        return Math.max(0, Math.min(MAX_STAT, value));
    }
}
