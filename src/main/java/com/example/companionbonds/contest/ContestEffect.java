/*
 * Picks the contest effect a Pokémon shows from its stored choice and its contest stats, a stat
 * counting as maxed at 255 after clamping. NONE turns effects off, each stat effect needs its own
 * stat maxed, and MASTER needs all five.
 */
package com.example.companionbonds.contest;

import com.example.companionbonds.data.PokemonBondState;

import java.util.Locale;

public enum ContestEffect {
    NONE(null),
    AUTO(null),
    COOL(ContestStat.COOL),
    BEAUTY(ContestStat.BEAUTY),
    CUTE(ContestStat.CUTE),
    SMART(ContestStat.SMART),
    TOUGH(ContestStat.TOUGH),
    MASTER(null);

    private final ContestStat stat;

    ContestEffect(ContestStat stat) {
        this.stat = stat;
    }

    /**
     * A chosen effect stands only once it is earned; otherwise, as with AUTO or an unknown name,
     * the effect follows the stats, MASTER first and then the stats in their order.
     */
    public static ContestEffect selected(PokemonBondState state) {
        if (state == null) return NONE;
        ContestEffect chosen = chosen(state.contestEffect);
        if (chosen == NONE) return NONE;
        boolean allMax = true;
        for (ContestStat stat : ContestStat.values()) {
            allMax &= isMax(state, stat);
        }
        if (chosen == MASTER && allMax) return MASTER;
        // Example: chosen "cute" with only COOL and TOUGH maxed fails here, not all stats are
        // maxed, and the loop below returns COOL.
        if (chosen.stat != null && isMax(state, chosen.stat)) return chosen;
        if (allMax) return MASTER;
        // values() runs in declaration order, so COOL wins over BEAUTY and so on; NONE, AUTO and
        // MASTER carry no stat and are passed over.
        for (ContestEffect effect : values()) {
            if (effect.stat != null && isMax(state, effect.stat)) return effect;
        }
        return NONE;
    }

    private static ContestEffect chosen(String name) {
        try {
            // Trimmed and upper-cased first, so " master " selects MASTER.
            return name == null ? AUTO : valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException unknown) {
            return AUTO;
        }
    }

    private static boolean isMax(PokemonBondState state, ContestStat stat) {
        return ContestStatManager.get(state, stat) >= ContestStatManager.MAX_STAT;
    }
}
