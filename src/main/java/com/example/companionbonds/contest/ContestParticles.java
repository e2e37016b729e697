/*
 * Spawns decorative particle auras around Pokémon entities on the server, one style per contest
 * effect. The periodic and send-out calls read the effect selected in the bond state and skip NONE
 * and AUTO, while the bracelet call always uses the CUTE style. All three end in sendAura, which
 * scales height, radius and particle counts from the entity's bounding box and the effect.
 */
package com.example.companionbonds.contest;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PokemonBondState;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;

public final class ContestParticles {
    private ContestParticles() {}

    /**
     * Emission passes three gates: the config switch, a per-Pokémon tick schedule, and a random
     * chance.
     */
    public static void tickMaxStatParticles(PokemonEntity mon, PokemonBondState state) {
        if (mon == null || state == null || !CompanionBonds.CONFIG.contest.enableMaxStatParticles) return;
        if (!(mon.level() instanceof ServerLevel level)) return;

        // The configured interval is clamped to 18..64 ticks, so 10 becomes 18 and 100 becomes 64.
        int every = Math.max(18, Math.min(64, CompanionBonds.CONFIG.contest.maxStatParticleEveryTicks));
        // floorMod keeps the offset within 0..every−1 even for negative hash codes, so different
        // Pokémon fire on different ticks. Example: every 32 and phase 5 fire when tickCount is
        // 27, 59, 91 and so on.
        int phase = Math.floorMod(mon.getPokemon().getUuid().hashCode(), every);
        if ((mon.tickCount + phase) % every != 0) return;

        ContestEffect effect = ContestEffect.selected(state);
        if (effect == ContestEffect.NONE || effect == ContestEffect.AUTO) return;

        double chance = effectChance(effect);
        // A roll above the chance skips, so 0.25 emits on about a quarter of scheduled ticks and
        // 1.0 on every one.
        if (mon.getRandom().nextDouble() > chance) return;
        sendAura(level, mon, effect, false);
    }

    /**
     * No schedule or chance gate here; burst mode doubles the main count and always adds a
     * secondary particle.
     */
    public static void burstOnSendOut(PokemonEntity mon, PokemonBondState state) {
        if (mon == null || state == null || !CompanionBonds.CONFIG.contest.enableMaxStatParticles) return;
        if (!(mon.level() instanceof ServerLevel level)) return;
        ContestEffect effect = ContestEffect.selected(state);
        if (effect == ContestEffect.NONE || effect == ContestEffect.AUTO) return;
        sendAura(level, mon, effect, true);
    }

    /**
     * Neither the config switch nor bond state is checked; the caller decides when to invoke this.
     */
    public static void tickBraceletParticle(PokemonEntity mon) {
        if (mon == null || !(mon.level() instanceof ServerLevel level)) return;
        sendAura(level, mon, ContestEffect.CUTE, false);
    }

    private static double effectChance(ContestEffect effect) {
        if (effect == ContestEffect.MASTER) return CompanionBonds.CONFIG.contest.companionMasterParticleChance;
        return CompanionBonds.CONFIG.contest.maxStatParticleChancePerStat;
    }

    /**
     * Example for a CUTE Pokémon 1.0 tall and 0.5 wide, not bursting: layer 1.0, baseRadius 0.48,
     * y = feet + 0.82 + 0.14, spread max(0.48, 0.55) = 0.55, vertical max(0.14, 0.176) = 0.176,
     * one heart, and a secondary only on ticks divisible by 56.
     */
    private static void sendAura(ServerLevel level, PokemonEntity mon, ContestEffect effect, boolean burst) {
        double layer = Math.max(0.80D, mon.getBbHeight());
        double baseRadius = Math.max(0.48D, mon.getBbWidth() * 0.96D);
        double y = mon.getY() + layer * heightFor(effect) + 0.14D;
        double spread = Math.max(baseRadius, spreadFor(effect));
        double vertical = Math.max(0.14D, spread * 0.32D);
        // COOL, SMART and TOUGH triple every count; the other effects keep 1.
        int density = effect == ContestEffect.COOL || effect == ContestEffect.SMART || effect == ContestEffect.TOUGH ? 3 : 1;
        int primary = (burst ? 2 : 1) * density;
        int secondary = (burst ? 1 : (mon.tickCount % 56 == 0 ? 1 : 0)) * density;

        switch (effect) {
            case COOL -> {
                level.sendParticles(ParticleTypes.SMALL_FLAME, mon.getX(), y, mon.getZ(), primary, spread, vertical, spread, 0.004D);
                if (secondary > 0) level.sendParticles(ParticleTypes.LAVA, mon.getX(), y - 0.08D, mon.getZ(), secondary, spread * 0.45D, 0.08D, spread * 0.45D, 0.0D);
            }
            case BEAUTY -> {
                level.sendParticles(ParticleTypes.END_ROD, mon.getX(), y + 0.04D, mon.getZ(), primary, spread, vertical, spread, 0.003D);
                if (secondary > 0) level.sendParticles(ParticleTypes.HAPPY_VILLAGER, mon.getX(), y, mon.getZ(), secondary, spread * 0.42D, 0.08D, spread * 0.42D, 0.004D);
            }
            case CUTE -> {
                level.sendParticles(ParticleTypes.HEART, mon.getX(), y + 0.05D, mon.getZ(), primary, spread * 0.82D, vertical, spread * 0.82D, 0.002D);
                if (secondary > 0) level.sendParticles(ParticleTypes.HAPPY_VILLAGER, mon.getX(), y - 0.06D, mon.getZ(), secondary, spread * 0.48D, 0.07D, spread * 0.48D, 0.006D);
            }
            case SMART -> {
                level.sendParticles(ParticleTypes.ENCHANT, mon.getX(), y, mon.getZ(), primary, spread * 0.90D, vertical, spread * 0.90D, 0.010D);
                if (secondary > 0) level.sendParticles(ParticleTypes.END_ROD, mon.getX(), y + 0.04D, mon.getZ(), secondary, spread * 0.36D, 0.06D, spread * 0.36D, 0.004D);
            }
            case TOUGH -> {
                level.sendParticles(ParticleTypes.CRIT, mon.getX(), y - 0.10D, mon.getZ(), primary, spread * 0.82D, vertical * 0.75D, spread * 0.82D, 0.004D);
                // Unlike the other secondaries, the POOF is placed from the entity's feet rather
                // than the aura height.
                if (secondary > 0) level.sendParticles(ParticleTypes.POOF, mon.getX(), mon.getY() + 0.12D, mon.getZ(), secondary, spread * 0.55D, 0.04D, spread * 0.55D, 0.004D);
            }
            case MASTER -> {
                level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, mon.getX(), y, mon.getZ(), primary, spread, vertical, spread, 0.006D);
                if (secondary > 0) level.sendParticles(ParticleTypes.END_ROD, mon.getX(), y + 0.08D, mon.getZ(), secondary, spread * 0.55D, 0.08D, spread * 0.55D, 0.004D);
            }
            // The public entry points filter these out before calling, so this case draws nothing.
            case AUTO, NONE -> {
            }
        }
    }

    private static ParticleOptions particleFor(ContestEffect effect) {
        return switch (effect) {
            case COOL -> ParticleTypes.SMALL_FLAME;
            case BEAUTY -> ParticleTypes.END_ROD;
            case CUTE -> ParticleTypes.HEART;
            case SMART -> ParticleTypes.ENCHANT;
            case TOUGH -> ParticleTypes.CRIT;
            case MASTER -> ParticleTypes.TOTEM_OF_UNDYING;
            case AUTO, NONE -> ParticleTypes.END_ROD;
        };
    }

    /**
     * These are fractions of the layer height: TOUGH sits low near the feet, while BEAUTY, SMART
     * and MASTER sit near the top.
     */
    private static double heightFor(ContestEffect effect) {
        return switch (effect) {
            case COOL -> 0.70D;
            case BEAUTY, SMART, MASTER -> 0.94D;
            case CUTE -> 0.82D;
            case TOUGH -> 0.36D;
            case AUTO, NONE -> 0.78D;
        };
    }

    /**
     * This is only a minimum radius; a wider entity uses its own scaled width when that is larger.
     */
    private static double spreadFor(ContestEffect effect) {
        return switch (effect) {
            case CUTE -> 0.55D;
            case SMART -> 0.62D;
            case TOUGH -> 0.55D;
            case MASTER -> 0.68D;
            default -> 0.58D;
        };
    }

    /**
     * CUTE, AUTO and NONE have no case of their own and take the default 0.003.
     */
    private static double speedFor(ContestEffect effect) {
        return switch (effect) {
            case COOL -> 0.006D;
            case BEAUTY, MASTER -> 0.004D;
            case SMART -> 0.008D;
            case TOUGH -> 0.002D;
            default -> 0.003D;
        };
    }
}
