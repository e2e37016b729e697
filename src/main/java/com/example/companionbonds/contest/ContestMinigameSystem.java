/*
 * Runs the server side of a rhythm contest minigame. A solo run sends one player an open-screen
 * payload against a randomly generated NPC opponent. A duel goes from challenge to accept or
 * decline: challenge stores a pending entry keyed by the target, and accept turns it into an
 * active match and sends both players a payload describing the other's Pokémon. submitResult then
 * collects each side's score until both are in, and finish announces the winner. The pending and
 * active maps are static and shared by all players, and entries leave them only through accept,
 * decline or finish.
 */
package com.example.companionbonds.contest;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.network.CompanionNetworking;
import com.example.companionbonds.network.ContestMinigameResultPayload;
import com.example.companionbonds.network.OpenContestMinigamePayload;
import com.example.companionbonds.util.PokemonRenderData;
import com.example.companionbonds.util.PokemonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

public final class ContestMinigameSystem {
    /**
     * Two minutes, checked only when the target accepts, so an old entry stays in the map and can
     * still be declined.
     */
    private static final long CHALLENGE_TIMEOUT_MS = 120_000L;
    /**
     * Keyed by target UUID, so each player has at most one incoming challenge at a time.
     */
    private static final Map<UUID, PendingChallenge> PENDING_BY_TARGET = new HashMap<>();
    /**
     * Keyed by the "multi:" match id that both players' payloads carry, which submitResult looks
     * up again when a result payload arrives.
     */
    private static final Map<String, ActiveMatch> ACTIVE = new HashMap<>();
    private static final Random RANDOM = new Random();

    private ContestMinigameSystem() {}

    /**
     * Returns 1 when the screen payload was sent and 0 when the slot holds no Pokémon. The "solo:"
     * id prefix makes submitResult ignore any result for this run, so solo scores are never
     * announced; the NPC opponent is sent with no aspects and not shiny.
     */
    public static int openSolo(ServerPlayer player, int slot, String songName) {
        Optional<Pokemon> maybe = PokemonUtil.partyPokemon(player, slot);
        if (maybe.isEmpty()) {
            player.displayClientMessage(Component.translatable("command.companion_bonds.no_party_slot", slot).withStyle(ChatFormatting.RED), false);
            return 0;
        }
        ContestSong song = songs().findOrFirst(songName);
        Pokemon launcher = maybe.get();
        NpcPerformer npc = randomNpc();
        OpenContestMinigamePayload payload = payloadFor(slot, "solo:" + UUID.randomUUID(), false, true, launcher,
                npc.name, npc.species, "", false, npc.cool, npc.beauty, npc.cute, npc.smart, npc.tough, song);
        CompanionNetworking.sendToPlayer(player, payload);
        return 1;
    }

    public static int challenge(ServerPlayer challenger, ServerPlayer target, int slot, String songName) {
        if (challenger == null || target == null) return 0;
        if (challenger.getUUID().equals(target.getUUID())) {
            challenger.displayClientMessage(Component.literal("You cannot challenge yourself.").withStyle(ChatFormatting.RED), false);
            return 0;
        }
        Optional<Pokemon> maybe = PokemonUtil.partyPokemon(challenger, slot);
        if (maybe.isEmpty()) {
            challenger.displayClientMessage(Component.translatable("command.companion_bonds.no_party_slot", slot).withStyle(ChatFormatting.RED), false);
            return 0;
        }
        // Only the resolved song's name is stored, and accept looks it up again, so the notes sent
        // are those stored at accept time, not at challenge time.
        ContestSong song = songs().findOrFirst(songName);
        PendingChallenge pending = new PendingChallenge(challenger.getUUID(), target.getUUID(), slot, song.name, System.currentTimeMillis());
        // A newer challenge replaces any earlier one for this target without notifying its sender.
        PENDING_BY_TARGET.put(target.getUUID(), pending);
        // Clicking either button runs the matching /contest command as the target.
        MutableComponent accept = Component.literal("[Accept]").withStyle(st -> st
                .withColor(ChatFormatting.GREEN)
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/contest accept")));
        MutableComponent decline = Component.literal(" [Decline]").withStyle(st -> st
                .withColor(ChatFormatting.RED)
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/contest decline")));
        target.displayClientMessage(Component.literal(challenger.getGameProfile().getName() + " challenged you to a Contest using song: " + song.name + " ")
                .withStyle(ChatFormatting.LIGHT_PURPLE)
                .append(accept)
                .append(decline), false);
        challenger.displayClientMessage(Component.literal("Contest challenge sent to " + target.getGameProfile().getName() + " using song: " + song.name + '.')
                .withStyle(ChatFormatting.AQUA), false);
        return 1;
    }

    /**
     * The pending entry is removed before any check, so an expiry, an offline challenger or an
     * empty slot consumes the challenge. Example: sent at t=0 and accepted at t=130000 ms gives
     * 130000 − 0 > 120000, so expiry is reported and the entry is already gone.
     */
    public static int accept(ServerPlayer target, int targetSlot) {
        PendingChallenge pending = PENDING_BY_TARGET.remove(target.getUUID());
        if (pending == null) {
            target.displayClientMessage(Component.literal("You have no pending Contest challenge.").withStyle(ChatFormatting.GRAY), false);
            return 0;
        }
        if (System.currentTimeMillis() - pending.createdMs > CHALLENGE_TIMEOUT_MS) {
            target.displayClientMessage(Component.literal("That Contest challenge expired.").withStyle(ChatFormatting.GRAY), false);
            return 0;
        }
        ServerPlayer challenger = target.server.getPlayerList().getPlayer(pending.challenger);
        if (challenger == null) {
            target.displayClientMessage(Component.literal("The challenger is no longer online.").withStyle(ChatFormatting.RED), false);
            return 0;
        }
        // The challenger's slot is read again now, so a Pokémon moved since the challenge counts
        // as not ready.
        Optional<Pokemon> challengerMaybe = PokemonUtil.partyPokemon(challenger, pending.challengerSlot);
        Optional<Pokemon> targetMaybe = PokemonUtil.partyPokemon(target, targetSlot);
        if (challengerMaybe.isEmpty()) {
            target.displayClientMessage(Component.literal("The challenger no longer has that Pokémon ready.").withStyle(ChatFormatting.RED), false);
            return 0;
        }
        if (targetMaybe.isEmpty()) {
            target.displayClientMessage(Component.translatable("command.companion_bonds.no_party_slot", targetSlot).withStyle(ChatFormatting.RED), false);
            return 0;
        }
        ContestSong song = songs().findOrFirst(pending.songName);
        String matchId = "multi:" + UUID.randomUUID();
        // The challenger is recorded as playerOne and the target as playerTwo; finish prints the
        // score line in this order.
        ActiveMatch match = new ActiveMatch(matchId, challenger.getUUID(), target.getUUID(), song.name);
        ACTIVE.put(matchId, match);

        // Each player receives their own Pokémon as launcher and the other's as opponent under the
        // same match id; only the challenger's payload has playerOne set.
        CompanionNetworking.sendToPlayer(challenger, payloadFor(pending.challengerSlot, matchId, true, true,
                challengerMaybe.get(), PokemonUtil.displayName(targetMaybe.get()), PokemonRenderData.speciesId(targetMaybe.get()),
                PokemonRenderData.encodedAspects(targetMaybe.get()), PokemonRenderData.shiny(targetMaybe.get()),
                stat(targetMaybe.get(), ContestStat.COOL), stat(targetMaybe.get(), ContestStat.BEAUTY), stat(targetMaybe.get(), ContestStat.CUTE),
                stat(targetMaybe.get(), ContestStat.SMART), stat(targetMaybe.get(), ContestStat.TOUGH), song));
        CompanionNetworking.sendToPlayer(target, payloadFor(targetSlot, matchId, true, false,
                targetMaybe.get(), PokemonUtil.displayName(challengerMaybe.get()), PokemonRenderData.speciesId(challengerMaybe.get()),
                PokemonRenderData.encodedAspects(challengerMaybe.get()), PokemonRenderData.shiny(challengerMaybe.get()),
                stat(challengerMaybe.get(), ContestStat.COOL), stat(challengerMaybe.get(), ContestStat.BEAUTY), stat(challengerMaybe.get(), ContestStat.CUTE),
                stat(challengerMaybe.get(), ContestStat.SMART), stat(challengerMaybe.get(), ContestStat.TOUGH), song));
        challenger.displayClientMessage(Component.literal("Contest accepted. The song is " + song.name + '.').withStyle(ChatFormatting.GREEN), false);
        target.displayClientMessage(Component.literal("Contest accepted. The song is " + song.name + '.').withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    public static int decline(ServerPlayer target) {
        PendingChallenge pending = PENDING_BY_TARGET.remove(target.getUUID());
        if (pending == null) {
            target.displayClientMessage(Component.literal("You have no pending Contest challenge.").withStyle(ChatFormatting.GRAY), false);
            return 0;
        }
        ServerPlayer challenger = target.server.getPlayerList().getPlayer(pending.challenger);
        if (challenger != null) challenger.displayClientMessage(Component.literal(target.getGameProfile().getName() + " declined the Contest challenge.").withStyle(ChatFormatting.GRAY), false);
        target.displayClientMessage(Component.literal("Contest challenge declined.").withStyle(ChatFormatting.GRAY), false);
        return 1;
    }

    /**
     * Returns silently for null input, solo ids, unknown or finished match ids, and players
     * outside the match. A player who submits again before the other side does overwrites their
     * earlier numbers. Hits, misses and combo are stored, but the announcement uses only the
     * scores.
     */
    public static void submitResult(ServerPlayer player, ContestMinigameResultPayload payload) {
        if (player == null || payload == null || payload.matchId() == null || payload.matchId().startsWith("solo:")) return;
        ActiveMatch match = ACTIVE.get(payload.matchId());
        if (match == null) return;
        if (player.getUUID().equals(match.playerOne)) {
            match.scoreOne = payload.score();
            match.hitsOne = payload.hits();
            match.missesOne = payload.misses();
            match.comboOne = payload.bestCombo();
        } else if (player.getUUID().equals(match.playerTwo)) {
            match.scoreTwo = payload.score();
            match.hitsTwo = payload.hits();
            match.missesTwo = payload.misses();
            match.comboTwo = payload.bestCombo();
        } else {
            return;
        }
        // Scores start as null, so this fires only on whichever submission arrives second.
        if (match.scoreOne != null && match.scoreTwo != null) {
            finish(player, match);
        }
    }

    private static void finish(ServerPlayer context, ActiveMatch match) {
        // Removing first means any later result for this id finds no match and is dropped.
        ACTIVE.remove(match.id);
        ServerPlayer one = context.server.getPlayerList().getPlayer(match.playerOne);
        ServerPlayer two = context.server.getPlayerList().getPlayer(match.playerTwo);
        // Either player may have logged off; the summary then uses a placeholder name and reaches
        // only whoever is online.
        String nameOne = one == null ? "Player 1" : one.getGameProfile().getName();
        String nameTwo = two == null ? "Player 2" : two.getGameProfile().getName();
        int scoreOne = match.scoreOne == null ? 0 : match.scoreOne;
        int scoreTwo = match.scoreTwo == null ? 0 : match.scoreTwo;
        // The higher score wins and equal scores tie. Example: 620 against 580 gives "<nameOne>
        // wins the Contest!" in gold; 500 against 500 gives the tie message in yellow.
        String result = scoreOne == scoreTwo ? "The Contest ended in a tie!" : (scoreOne > scoreTwo ? nameOne + " wins the Contest!" : nameTwo + " wins the Contest!");
        Component summary = Component.literal(result + "  " + nameOne + ' ' + scoreOne + " - " + scoreTwo + ' ' + nameTwo + "  Song: " + match.songName)
                .withStyle(scoreOne == scoreTwo ? ChatFormatting.YELLOW : ChatFormatting.GOLD);
        if (one != null) one.displayClientMessage(summary, false);
        if (two != null) two.displayClientMessage(summary, false);
    }

    /**
     * Builds the payload for one player: launcher fields come from the launching Pokémon and its
     * bond state, opponent fields arrive precomputed, and the song's beat interval, instrument and
     * notes pass through ContestSong's clamp and sanitize helpers before sending.
     */
    private static OpenContestMinigamePayload payloadFor(
            int slot,
            String matchId,
            boolean multiplayer,
            boolean playerOne,
            Pokemon launcher,
            String oppName,
            String oppSpecies,
            String oppAspects,
            boolean oppShiny,
            int oppCool,
            int oppBeauty,
            int oppCute,
            int oppSmart,
            int oppTough,
            ContestSong song
    ) {
        // With no bond data loaded, the state is null and the launcher stats are whatever
        // ContestStatManager.get returns for a null state.
        PokemonBondState state = CompanionBonds.DATA == null ? null : CompanionBonds.DATA.pokemon(launcher.getUuid());
        return new OpenContestMinigamePayload(
                slot,
                matchId,
                multiplayer,
                playerOne,
                PokemonUtil.displayName(launcher),
                PokemonRenderData.speciesId(launcher),
                PokemonRenderData.encodedAspects(launcher),
                PokemonRenderData.shiny(launcher),
                ContestStatManager.get(state, ContestStat.COOL),
                ContestStatManager.get(state, ContestStat.BEAUTY),
                ContestStatManager.get(state, ContestStat.CUTE),
                ContestStatManager.get(state, ContestStat.SMART),
                ContestStatManager.get(state, ContestStat.TOUGH),
                oppName,
                oppSpecies,
                oppAspects,
                oppShiny,
                oppCool,
                oppBeauty,
                oppCute,
                oppSmart,
                oppTough,
                song.name,
                ContestSong.clampBeatMs(song.beatMs),
                song.soundEnabled,
                ContestSong.sanitizeInstrument(song.instrument),
                ContestSong.sanitizeNotes(song.notes)
        );
    }

    /**
     * Reads an opponent stat from that Pokémon's bond state, giving 0 when there is no Pokémon or
     * no bond data at all.
     */
    private static int stat(Pokemon pokemon, ContestStat stat) {
        return pokemon == null || CompanionBonds.DATA == null ? 0 : ContestStatManager.get(CompanionBonds.DATA.pokemon(pokemon.getUuid()), stat);
    }

    /**
     * Creates the shared song store on first use and calls repairDefaults before every lookup.
     */
    private static ContestSongStore songs() {
        if (CompanionBonds.SONGS == null) CompanionBonds.SONGS = new ContestSongStore();
        CompanionBonds.SONGS.repairDefaults();
        return CompanionBonds.SONGS;
    }

    /**
     * One index serves both arrays, so species and display name stay paired; each of the five
     * stats is drawn independently from 0 to 255.
     */
    private static NpcPerformer randomNpc() {
        String[] species = {"cobblemon:pikachu", "cobblemon:eevee", "cobblemon:bulbasaur", "cobblemon:charmander", "cobblemon:squirtle", "cobblemon:jigglypuff", "cobblemon:meowth", "cobblemon:psyduck"};
        String[] names = {"Pikachu", "Eevee", "Bulbasaur", "Charmander", "Squirtle", "Jigglypuff", "Meowth", "Psyduck"};
        int idx = RANDOM.nextInt(species.length);
        return new NpcPerformer(names[idx] + " (NPC)", species[idx], RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }

    /**
     * createdMs is server wall-clock time, compared against the timeout in accept.
     */
    private record PendingChallenge(UUID challenger, UUID target, int challengerSlot, String songName, long createdMs) {}
    private record NpcPerformer(String name, String species, int cool, int beauty, int cute, int smart, int tough) {}

    /**
     * Score fields are Integer so that null means not yet submitted, while the other counts simply
     * default to 0.
     */
    private static final class ActiveMatch {
        final String id;
        final UUID playerOne;
        final UUID playerTwo;
        final String songName;
        Integer scoreOne;
        Integer scoreTwo;
        int hitsOne;
        int hitsTwo;
        int missesOne;
        int missesTwo;
        int comboOne;
        int comboTwo;

        ActiveMatch(String id, UUID playerOne, UUID playerTwo, String songName) {
            this.id = id;
            this.playerOne = playerOne;
            this.playerTwo = playerTwo;
            this.songName = songName;
        }
    }
}
