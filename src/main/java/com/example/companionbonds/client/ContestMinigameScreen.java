/*
 * A client-side rhythm minigame screen for a contest between the player's Pokémon and an opponent.
 * The constructor turns the payload's song into timed notes in four arrow lanes. Each render frame
 * first advances the game: it plays due song notes, marks notes the player let pass as misses,
 * lets the NPC judge its notes when not in multiplayer, and ends the match once the clock passes
 * the match length. It then draws the frame. Arrow keys are judged against the nearest note in
 * their lane. Contest stats from the payload scale each hit, and a final Cool factor scales the
 * total. In multiplayer, the player's result is sent once to the server.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.contest.ContestSong;
import com.example.companionbonds.contest.ContestStatManager;
import com.example.companionbonds.network.ContestMinigameResultPayload;
import com.example.companionbonds.network.OpenContestMinigamePayload;
import com.example.companionbonds.util.PokemonModelStackHelper;
import com.example.companionbonds.util.PokemonRenderData;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public final class ContestMinigameScreen extends Screen {
    /**
     * Each lane index selects both the column drawn in the track and the pitch passed to
     * ContestSong.pitchForLane. The four lanes map to stats in multiplier(): left is Cute, down is
     * Tough, up is Beauty and right is Smart.
     */
    private enum Direction {
        LEFT(0, "←", 0xFFFF9BEA),
        DOWN(1, "↓", 0xFFFFC46A),
        UP(2, "↑", 0xFF7FC7FF),
        RIGHT(3, "→", 0xFF6CFF91);

        final int lane;
        final String symbol;
        final int color;

        Direction(int lane, String symbol, int color) {
            this.lane = lane;
            this.symbol = symbol;
            this.color = color;
        }

        /**
         * Returns null for any key other than the four arrows, which lets keyPressed pass other
         * keys to the superclass.
         */
        static Direction fromKey(int keyCode) {
            return switch (keyCode) {
                case GLFW.GLFW_KEY_UP -> UP;
                case GLFW.GLFW_KEY_DOWN -> DOWN;
                case GLFW.GLFW_KEY_LEFT -> LEFT;
                case GLFW.GLFW_KEY_RIGHT -> RIGHT;
                default -> null;
            };
        }

        /**
         * Any lane outside 0 to 3 falls back to UP, so a bad song lane still produces a playable
         * note.
         */
        static Direction fromLane(int lane) {
            return switch (lane) {
                case 1 -> DOWN;
                case 2 -> UP;
                case 3 -> RIGHT;
                case 0 -> LEFT;
                default -> UP;
            };
        }
    }

    /**
     * The player and the NPC judge each note separately. resolved and hit belong to the player,
     * and opponentResolved belongs to the NPC, so both can act on the same note.
     */
    private static final class ContestNote {
        final int timeMs;
        final Direction direction;
        final int octave;
        boolean resolved;
        boolean hit;
        boolean opponentResolved;

        ContestNote(int timeMs, Direction direction, int octave) {
            this.timeMs = timeMs;
            this.direction = direction;
            this.octave = ContestSong.normalizeOctave(octave);
        }
    }

    /**
     * Tolerance in milliseconds on either side of a note's time. It bounds a player hit in
     * press(), the automatic miss in processMisses() and the NPC timing error.
     */
    private static final int HIT_WINDOW_MS = 170;
    private static final int MIN_TRAVEL_MS = 950;
    private static final int MAX_TRAVEL_MS = 2400;
    private static final Random RANDOM = new Random();

    private final OpenContestMinigamePayload payload;
    private final ItemStack playerModel;
    private final ItemStack opponentModel;
    private final List<ContestNote> notes = new ArrayList<>();
    /**
     * Holds the indices of notes whose sound has already played, so each note sounds at most once
     * even though render runs many times inside its 80 ms sound window.
     */
    private final Set<Integer> soundedNotes = new HashSet<>();
    private final int beatMs;
    private final int noteTravelMs;
    private final int matchLengthMs;
    /**
     * -1 means the clock has not started yet. init() sets it once.
     */
    private long startTime = -1L;
    private double playerBaseScore;
    private double opponentBaseScore;
    private int combo;
    private int bestCombo;
    private int hitCount;
    private int missCount;
    private int lastJudgementTime;
    private String judgementText = "";
    private float playerSpin;
    private float playerTwist;
    private float opponentSpin;
    private boolean finished;
    private boolean submitted;

    public ContestMinigameScreen(OpenContestMinigamePayload payload) {
        super(Component.translatable("screen.companion_bonds.contest_minigame"));
        this.payload = payload;
        this.beatMs = ContestSong.clampBeatMs(payload.beatMs());
        // The travel time is four beats kept between 950 and 2400 ms. For example, 500 ms per beat
        // gives 2000 ms, while 200 ms per beat gives 800 ms, which is raised to 950.
        this.noteTravelMs = Mth.clamp(beatMs * 4, MIN_TRAVEL_MS, MAX_TRAVEL_MS);
        this.playerModel = PokemonModelStackHelper.createModelStack(
                payload.speciesId(),
                PokemonRenderData.decodeAspects(payload.aspects(), payload.shiny()),
                payload.shiny(),
                payload.pokemonName()
        );
        this.opponentModel = PokemonModelStackHelper.createModelStack(
                payload.opponentSpeciesId(),
                PokemonRenderData.decodeAspects(payload.opponentAspects(), payload.opponentShiny()),
                payload.opponentShiny(),
                payload.opponentName()
        );
        buildNotesFromSong();
        int last = 0;
        for (ContestNote note : notes) {
            last = Math.max(last, note.timeMs);
        }
        // The match runs 3.2 s past the last note, and never less than 9 s. With the fallback
        // pattern at 500 ms per beat, the last note is at beat 64, which is 32000 ms, so the match
        // lasts 35200 ms.
        this.matchLengthMs = Math.max(9_000, last + 3_200);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    protected void init() {
        // init runs again whenever the screen is resized. The guard keeps the start time from
        // being pushed back each time. The 1.6 s offset gives a countdown while currentTime() is
        // still negative.
        if (startTime < 0L) {
            startTime = Util.getMillis() + 1_600L;
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Game state is updated before drawing, so the frame shows misses, NPC actions and the
        // finished state for the same time value.
        int time = currentTime();
        playDueSongNotes(time);
        processMisses(time);
        if (!payload.multiplayer()) {
            processNpc(time);
        }
        // The finished flag makes this branch run once. submitResult has its own guard against a
        // second send.
        if (!finished && time >= matchLengthMs) {
            finished = true;
            submitResult();
        }

        g.fill(0, 0, width, height, 0xD0000000);
        drawHeader(g);
        drawPerformers(g, partialTick);
        drawStats(g);
        drawTrack(g, time);
        drawScore(g);
        if (finished) {
            drawResults(g);
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape closes the screen at any point, including mid-match. Enter and Space close it
        // only after the match has finished.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        if (finished && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER || keyCode == GLFW.GLFW_KEY_SPACE)) {
            onClose();
            return true;
        }
        // Arrow keys are consumed even after the match ends. In that case press() returns without
        // scoring.
        Direction direction = Direction.fromKey(keyCode);
        if (direction != null) {
            press(direction);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    private void buildNotesFromSong() {
        for (ContestSong.SongNote note : ContestSong.parse(payload.notes())) {
            Direction direction = Direction.fromLane(note.lane());
            // Beat numbers become millisecond times using the clamped beat length. For example,
            // beat 6 at 400 ms per beat is at 2400 ms.
            notes.add(new ContestNote(note.beat() * beatMs, direction, note.octave()));
        }
        // Fallback pattern when the song yields no notes.
        if (notes.isEmpty()) {
            int[] lanes = {2, 0, 1, 3, 2, 0, 3, 1};
            for (int i = 0; i < 32; i++) {
                // The fallback places 32 notes on every second beat, from beat 2 to beat 64,
                // cycling through the eight lanes. Each note uses octave 1.
                notes.add(new ContestNote((i * 2 + 2) * beatMs, Direction.fromLane(lanes[i % lanes.length]), 1));
            }
        }
    }

    private int currentTime() {
        // Before init it returns -1600, matching the countdown offset, so no note is treated as
        // due yet.
        return startTime < 0L ? -1_600 : (int) (Util.getMillis() - startTime);
    }

    private void press(Direction direction) {
        if (finished) {
            return;
        }
        int time = currentTime();
        // Picks the unresolved note in the pressed lane that is closest in time, whether it is
        // early or late.
        ContestNote best = null;
        int bestAbs = Integer.MAX_VALUE;
        for (ContestNote note : notes) {
            if (note.resolved || note.direction != direction) {
                continue;
            }
            int diff = Math.abs(note.timeMs - time);
            if (diff < bestAbs) {
                bestAbs = diff;
                best = note;
            }
        }
        // A press with no note within the window costs 60 points and resets the combo. No note is
        // consumed, so a later correct press can still hit the nearest note.
        if (best == null || bestAbs > HIT_WINDOW_MS) {
            combo = 0;
            playerBaseScore -= 60.0D;
            judgementText = "Miss";
            missCount++;
        } else {
            best.resolved = true;
            best.hit = true;
            combo++;
            bestCombo = Math.max(bestCombo, combo);
            hitCount++;
            // Worked example: 50 ms off gives base 350 ("Good") and a precision of 1 - 50/170 ≈
            // 0.706, so a timing factor of 0.926. Reaching combo 10 gives 1.18. The result is
            // about 382.6 points times the lane's stat multiplier. The combo bonus stops growing
            // at 40, which gives 1.72.
            double precision = 1.0D - (bestAbs / (double) HIT_WINDOW_MS);
            int base = bestAbs <= 35 ? 500 : bestAbs <= 85 ? 350 : 190;
            playerBaseScore += base * (0.75D + precision * 0.25D) * multiplier(direction, false) * (1.0D + Math.min(combo, 40) * 0.018D);
            judgementText = bestAbs <= 35 ? "Perfect" : bestAbs <= 85 ? "Good" : "Close";
            animatePlayer(direction);
            playLaneSound(direction, best.octave, 1.0f);
        }
        lastJudgementTime = time;
    }

    private void processMisses(int time) {
        for (ContestNote note : notes) {
            // A note is missed automatically once it is more than 170 ms late. This costs 35
            // points, less than the 60 for a wrong press, and marks the note resolved so it is
            // counted only once.
            if (!note.resolved && time - note.timeMs > HIT_WINDOW_MS) {
                note.resolved = true;
                combo = 0;
                missCount++;
                playerBaseScore -= 35.0D;
                judgementText = "Miss";
                lastJudgementTime = time;
            }
        }
    }

    private void processNpc(int time) {
        for (ContestNote note : notes) {
            // Each note is judged by the NPC once, as soon as its time is reached, whatever the
            // player did.
            if (note.opponentResolved || time < note.timeMs) {
                continue;
            }
            note.opponentResolved = true;
            // The NPC lands roughly one note in five.
            if (RANDOM.nextDouble() >= 0.80D) {
                // A successful NPC note takes a random timing error from 0 to 170 ms, giving the
                // same three base tiers as the player. The NPC gets no precision or combo factor,
                // and a failed note is not added to missCount.
                int timingError = RANDOM.nextInt(HIT_WINDOW_MS + 1);
                int base = timingError <= 35 ? 500 : timingError <= 85 ? 350 : 190;
                opponentBaseScore += base * multiplier(note.direction, true);
                opponentSpin = switch (note.direction) {
                    case LEFT -> -18.0F;
                    case DOWN -> 10.0F;
                    case UP -> -10.0F;
                    case RIGHT -> 18.0F;
                };
            } else {
                opponentBaseScore -= 25.0D;
            }
        }
    }

    private void playDueSongNotes(int time) {
        if (!payload.soundEnabled()) {
            return;
        }
        for (int i = 0; i < notes.size(); i++) {
            ContestNote note = notes.get(i);
            // A note sounds only within 80 ms after its time. If a frame gap is longer than that,
            // the note passes silently.
            if (time >= note.timeMs && time - note.timeMs < 80 && soundedNotes.add(i)) {
                playLaneSound(note.direction, note.octave, 1.0f);
            }
        }
    }

    private void animatePlayer(Direction direction) {
        playerSpin = switch (direction) {
            case LEFT -> -28.0F;
            case DOWN -> 16.0F;
            case UP -> -16.0F;
            case RIGHT -> 28.0F;
        };
        // A vertical arrow makes the player's model larger for a moment, and a horizontal arrow
        // makes it smaller. drawPerformers then eases the value back to zero.
        playerTwist = direction == Direction.UP || direction == Direction.DOWN ? 0.18F : -0.18F;
    }

    private void submitResult() {
        if (submitted) {
            return;
        }
        submitted = true;
        if (payload.multiplayer()) {
            // The score is sent rounded, with the Cool factor already applied. In single-player
            // nothing is sent, and the result stays on this screen.
            ContestClientPackets.sendResult(new ContestMinigameResultPayload(
                    payload.matchId(),
                    (int) Math.round(finalScore(false)),
                    hitCount,
                    missCount,
                    bestCombo
            ));
        }
    }

    private double finalScore(boolean opponent) {
        double base = opponent ? opponentBaseScore : playerBaseScore;
        // A negative running score is floored to zero before the Cool factor is applied, so
        // penalties can never make the final score negative.
        return Math.max(0.0D, base) * multiplierCool(opponent);
    }

    private double multiplier(Direction direction, boolean opponent) {
        int value = switch (direction) {
            case LEFT -> opponent ? payload.opponentCute() : payload.cute();
            case DOWN -> opponent ? payload.opponentTough() : payload.tough();
            case UP -> opponent ? payload.opponentBeauty() : payload.beauty();
            case RIGHT -> opponent ? payload.opponentSmart() : payload.smart();
        };
        return statMultiplier(value);
    }

    private double multiplierCool(boolean opponent) {
        return statMultiplier(opponent ? payload.opponentCool() : payload.cool());
    }

    private double statMultiplier(int value) {
        int clamped = Mth.clamp(value, 0, ContestStatManager.MAX_STAT);
        // The stat is clamped to 0 through MAX_STAT, divided by 100 and rounded to two decimals.
        // The result is never below 1.0. For example, a stat of 50 gives 1.0, while 150 gives 1.50
        // when MAX_STAT allows it.
        return Math.max(1.0D, Math.round((clamped / 100.0D) * 100.0D) / 100.0D);
    }

    private void drawHeader(GuiGraphics g) {
        drawCentered(g, payload.multiplayer() ? "Contest Match" : "Contest Minigame", width / 2, 12, 0xFFFFE6A8);
        drawCentered(g,
                "Song: " + payload.songName() + " • Tempo: " + beatMs + " ms/beat • Instrument: " + ContestSong.instrumentDisplayName(payload.instrument()) + " • " + (payload.soundEnabled() ? "sound on" : "sound off"),
                width / 2,
                25,
                0xFFEFEFEF
        );
        drawCentered(g,
                "↑ Beauty  ↓ Tough  ← Cute  → Smart  •  Cool multiplies the final score",
                width / 2,
                38,
                0xFFBFC8D8
        );
    }

    private void drawPerformers(GuiGraphics g, float partialTick) {
        // The spin and twist decay toward zero by a fixed fraction on each render call, so the
        // easing speed follows the frame rate. A 28° spin becomes about 21.8° after one frame.
        playerSpin = Mth.lerp(0.22F, playerSpin, 0.0F);
        playerTwist = Mth.lerp(0.18F, playerTwist, 0.0F);
        opponentSpin = Mth.lerp(0.18F, opponentSpin, 0.0F);
        renderPokemon(g, playerModel, width / 4, height / 2 + 3, 5.0F + playerTwist, playerSpin);
        renderPokemon(g, opponentModel, width * 3 / 4, height / 2 + 3, 5.0F, opponentSpin);
        drawCentered(g, payload.pokemonName(), width / 4, height / 2 + 72, 0xFFB7F7FF);
        drawCentered(g, payload.opponentName(), width * 3 / 4, height / 2 + 72, 0xFFFFC7D8);
    }

    private void renderPokemon(GuiGraphics g, ItemStack stack, int cx, int cy, float scale, float spin) {
        g.pose().pushPose();
        // If item rendering throws, the pose is popped inside the catch and a placeholder is drawn
        // instead. The early return stops the pose from being popped a second time.
        try {
            g.pose().translate(cx, cy, 280.0F);
            g.pose().mulPose(Axis.ZP.rotationDegrees(spin));
            g.pose().scale(scale, scale, 1.0F);
            g.renderItem(stack, -8, -8);
        } catch (Throwable ignored) {
            g.pose().popPose();
            drawFallbackPokemon(g, stack, cx, cy);
            return;
        }
        g.pose().popPose();
    }

    private void drawFallbackPokemon(GuiGraphics g, ItemStack stack, int cx, int cy) {
        int size = 52;
        int x = cx - size / 2;
        int y = cy - size / 2;
        g.fill(x, y, x + size, y + size, 0xFF16243A);
        outline(g, x, y, size, size, 0xFF7FC7FF);
        String name = stack.getHoverName().getString();
        // The placeholder shows the first letter of the stack's display name, or "?" when the name
        // is blank.
        String initial = name == null || name.isBlank() ? "?" : name.substring(0, 1).toUpperCase(Locale.ROOT);
        drawCentered(g, initial, cx, cy - 5, 0xFFFFFFFF);
    }

    private void drawStats(GuiGraphics g) {
        int y = height - 70;
        // The stats are shown as the multipliers they produce, not as raw values, so the labels
        // match the scoring.
        drawStatLine(g, "You", width / 4 - 90, y,
                payload.cool(), payload.beauty(), payload.cute(), payload.smart(), payload.tough());
        drawStatLine(g, payload.multiplayer() ? "Opponent" : "NPC", width * 3 / 4 - 90, y,
                payload.opponentCool(), payload.opponentBeauty(), payload.opponentCute(), payload.opponentSmart(), payload.opponentTough());
    }

    private void drawStatLine(GuiGraphics g, String label, int x, int y, int cool, int beauty, int cute, int smart, int tough) {
        g.drawString(font, label, x, y, 0xFFFFFFFF, false);
        g.drawString(font, String.format(Locale.ROOT, "Cool %.2fx", statMultiplier(cool)), x, y + 12, 0xFFFF7777, false);
        g.drawString(font, String.format(Locale.ROOT, "↑ Beauty %.2fx", statMultiplier(beauty)), x, y + 24, 0xFF7FC7FF, false);
        g.drawString(font, String.format(Locale.ROOT, "← Cute %.2fx", statMultiplier(cute)), x + 92, y + 12, 0xFFFF9BEA, false);
        g.drawString(font, String.format(Locale.ROOT, "→ Smart %.2fx", statMultiplier(smart)), x + 92, y + 24, 0xFF6CFF91, false);
        g.drawString(font, String.format(Locale.ROOT, "↓ Tough %.2fx", statMultiplier(tough)), x, y + 36, 0xFFFFC46A, false);
    }

    private void drawTrack(GuiGraphics g, int time) {
        int cx = width / 2;
        int targetY = height / 2 + 108;
        int laneW = 34;
        int startX = cx - laneW * 2;
        g.fill(startX - 8, targetY - 8, startX + laneW * 4 + 8, targetY + 40, 0xAA07101D);
        for (Direction direction : Direction.values()) {
            int x = startX + direction.lane * laneW;
            g.fill(x, targetY, x + 28, targetY + 28, 0xFF1C2B44);
            outline(g, x, targetY, 28, 28, direction.color);
            drawCentered(g, direction.symbol, x + 14, targetY + 10, direction.color);
        }
        for (ContestNote note : notes) {
            // Notes the player hit disappear. Missed notes stay visible at low alpha until they
            // are 170 ms late.
            if (note.resolved && note.hit) {
                continue;
            }
            int dt = note.timeMs - time;
            if (dt < -HIT_WINDOW_MS || dt > noteTravelMs) {
                continue;
            }
            // A note moves 170 px over its travel time. It appears 170 px above the target at dt
            // equal to noteTravelMs, sits on the target at dt 0, and keeps moving down until dt
            // reaches -170 ms.
            int y = targetY - (int) Math.round((dt / (double) noteTravelMs) * 170.0D);
            int x = startX + note.direction.lane * laneW;
            int alpha = note.resolved ? 0x55000000 : 0xFF000000;
            // Octave 0 notes use a darker lane color and a prefixed mark. All other octaves use a
            // suffixed mark, so the two pitch ranges can be told apart.
            int noteColor = note.octave == 0 ? darker(note.direction.color) : note.direction.color;
            g.fill(x + 3, y + 3, x + 25, y + 25, alpha | (noteColor & 0x00FFFFFF));
            drawCentered(g, note.octave == 0 ? "˅" + note.direction.symbol : note.direction.symbol + "˄", x + 14, y + 10, 0xFFFFFFFF);
        }
    }

    private void drawScore(GuiGraphics g) {
        int y = 52;
        g.drawString(font, "Score: " + Math.round(finalScore(false)), 22, y, 0xFFB7F7FF, false);
        if (!payload.multiplayer()) {
            g.drawString(font, "NPC: " + Math.round(finalScore(true)), width - 120, y, 0xFFFFC7D8, false);
        } else {
            g.drawString(font, "Opponent score is revealed at the end", width - 210, y, 0xFFFFC7D8, false);
        }
        g.drawString(font, "Combo: " + combo + "   Best: " + bestCombo + "   Hits: " + hitCount + "   Misses: " + missCount,
                22, y + 14, 0xFFFFFFFF, false);
        // The latest judgement stays on screen for 900 ms after it was made.
        if (!judgementText.isBlank() && currentTime() - lastJudgementTime < 900) {
            drawCentered(g, judgementText, width / 2, height / 2 - 92, 0xFFFFE484);
        }
    }

    private void drawResults(GuiGraphics g) {
        int bw = 250, bh = 86;
        int x = (width - bw) / 2, y = (height - bh) / 2 - 15;
        g.fill(x, y, x + bw, y + bh, 0xF0162138);
        outline(g, x, y, bw, bh, 0xFFFFE484);
        if (payload.multiplayer()) {
            drawCentered(g, "Performance submitted", width / 2, y + 14, 0xFFB6FFE0);
            drawCentered(g, "Final: " + Math.round(finalScore(false)), width / 2, y + 33, 0xFFFFFFFF);
            drawCentered(g, "The server will announce the winner.", width / 2, y + 51, 0xFFBFC8D8);
        } else {
            // A tie counts as a player win, because the check uses >=.
            boolean won = finalScore(false) >= finalScore(true);
            drawCentered(g, won ? "You win the Contest!" : "The NPC wins this Contest.", width / 2, y + 14,
                    won ? 0xFFB6FFE0 : 0xFFFFB6C6);
            drawCentered(g, "Final: " + Math.round(finalScore(false)) + "  vs  " + Math.round(finalScore(true)),
                    width / 2, y + 33, 0xFFFFFFFF);
        }
        drawCentered(g, "Press Enter or Space to close.", width / 2, y + 68, 0xFFBFC8D8);
    }

    private void playLaneSound(Direction direction, int octave, float pitchScale) {
        if (!payload.soundEnabled()) {
            return;
        }
        try {
            // The sound event is built from the instrument id on every call. Any failure in
            // building or playing it is swallowed, so sound problems never interrupt the match.
            SoundEvent event = SoundEvent.createVariableRangeEvent(
                    ContestSong.instrumentSoundId(payload.instrument()));
            float pitch = ContestSong.pitchForLane(direction.lane, octave) * pitchScale;
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(event, pitch));
        } catch (Throwable ignored) {
        }
    }

    private int darker(int color) {
        // Alpha is kept and each color channel is scaled by 0.58 and truncated. For example, a
        // channel of 0xFF becomes 147 (0x93).
        int a = color & 0xFF000000;
        int r = (int) (((color >> 16) & 0xFF) * 0.58);
        int g = (int) (((color >> 8) & 0xFF) * 0.58);
        int b = (int) ((color & 0xFF) * 0.58);
        return a | (r << 16) | (g << 8) | b;
    }

    private void drawCentered(GuiGraphics g, String text, int cx, int y, int color) {
        // Centering uses integer half of the text width, so odd widths are placed one pixel left
        // of the exact center.
        g.drawString(font, text, cx - font.width(text) / 2, y, color, false);
    }

    private void outline(GuiGraphics g, int x, int y, int w, int h, int color) {
        // The frame is drawn as four 1 px fills along the inside edge of the box, so it covers the
        // box's outer pixels without growing it.
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y, x + 1, y + h, color);
        g.fill(x + w - 1, y, x + w, y + h, color);
    }
}
