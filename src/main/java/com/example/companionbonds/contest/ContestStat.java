/*
 * The five contest stats, each read from its own field of PokemonBondState by ContestStatManager.
 */
package com.example.companionbonds.contest;

public enum ContestStat {
    COOL,
    BEAUTY,
    CUTE,
    SMART,
    TOUGH
}
