/*
 * A client-side screen for editing a contest song as a grid of 256 beats by four lanes, where each
 * cell is empty or holds a lower- or upper-octave note. The constructor fills the grid from the
 * opening payload. Mouse and key handlers edit cells, scroll a 32-beat window, and change tempo,
 * instrument and sound. Each render call first advances an optional timed preview that plays the
 * current beat's notes. Saving flattens the grid into "beat,lane,octave" entries and sends them
 * with the song settings through ContestClientPackets, while a status line shows the last action
 * for a limited number of frames.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.contest.ContestSong;
import com.example.companionbonds.network.OpenContestSongEditorPayload;
import com.example.companionbonds.network.SaveContestSongPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

public final class ContestSongEditorScreen extends Screen {
    private static final int LANES = 4;
    private static final int MAX_BEATS = 256;
    private static final int VISIBLE_BEATS = 32;
    /**
     * Cell values stored in notes; octaveValue maps only UPPER to octave 1, so any other nonzero
     * value is treated as the lower octave.
     */
    private static final byte NONE = 0;
    private static final byte LOWER = 1;
    private static final byte UPPER = 2;

    /**
     * SYMBOLS, COLORS and NAMES are all indexed by lane, so each must keep exactly LANES entries.
     */
    private static final String[] SYMBOLS = {"←", "↓", "↑", "→"};
    private static final int[] COLORS = {0xFFFF9BEA, 0xFFFFC46A, 0xFF7FC7FF, 0xFF6CFF91};
    private static final String[] NAMES = {"Left / Cute / E", "Down / Tough / F", "Up / Beauty / A", "Right / Smart / B"};

    private final String songName;
    /**
     * Indexed as notes[beat][lane]; a new byte array starts zeroed, so every cell begins as NONE.
     */
    private final byte[][] notes = new byte[MAX_BEATS][LANES];
    private int beatMs;
    private boolean soundEnabled;
    private String instrument;
    /**
     * First beat of the visible window; scroll and the preview auto-scroll clamp it to 0..224
     * (MAX_BEATS - VISIBLE_BEATS), so firstBeat + 31 never passes beat 255.
     */
    private int firstBeat;
    private boolean preview;
    /**
     * The moment beat 0 would have started, so elapsed time divided by beatMs gives the absolute
     * beat rather than a beat relative to the window.
     */
    private long previewStartMs;
    private int lastPreviewBeat = -1;
    private String status = "Left click = lower octave. Right click = upper octave. Press S to save.";
    /**
     * Counts render frames, not milliseconds; render decrements it once per frame while it is
     * positive.
     */
    private int statusUntil = 120;

    public ContestSongEditorScreen(OpenContestSongEditorPayload payload) {
        super(Component.literal("Contest Song Sheet"));
        this.songName = ContestSong.cleanName(payload.songName());
        this.beatMs = ContestSong.clampBeatMs(payload.beatMs());
        this.soundEnabled = payload.soundEnabled();
        this.instrument = ContestSong.sanitizeInstrument(payload.instrument());
        for (ContestSong.SongNote note : ContestSong.parse(payload.notes())) {
            // Parsed notes outside the grid are dropped without notice; octave 1 becomes UPPER and
            // every other octave value becomes LOWER.
            if (note.beat() >= 0 && note.beat() < MAX_BEATS && note.lane() >= 0 && note.lane() < LANES) {
                notes[note.beat()][note.lane()] = note.octave() == 1 ? UPPER : LOWER;
            }
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        // The preview is advanced before drawing so that an auto-scroll of firstBeat shows up in
        // the same frame's sheet and playhead.
        updatePreview();
        g.fill(0, 0, width, height, 0xE0060A12);
        drawTitle(g);
        drawSheet(g, mouseX, mouseY);
        drawControls(g);
        if (statusUntil > 0) {
            statusUntil--;
            drawCentered(g, status, width / 2, height - 17, 0xFFEFEFEF);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int beat = beatAt(mouseX);
        int lane = laneAt(mouseY);
        // Clicks outside the grid, or with buttons other than left (0) and right (1), fall through
        // to the default Screen handling.
        if (beat >= 0 && lane >= 0) {
            if (button == 0) {
                toggleNote(beat, lane, LOWER);
                return true;
            }
            if (button == 1) {
                toggleNote(beat, lane, UPPER);
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        int beat = beatAt(mouseX);
        int lane = laneAt(mouseY);
        if (beat >= 0 && lane >= 0) {
            if (button == 0) {
                paintNote(beat, lane, LOWER);
                return true;
            }
            if (button == 1) {
                paintNote(beat, lane, UPPER);
                return true;
            }
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0) {
            // Wheel down (negative scrollY) moves the window 4 beats later, and wheel up moves it
            // 4 beats earlier.
            scroll(scrollY < 0 ? 4 : -4);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        switch (keyCode) {
            case GLFW.GLFW_KEY_S -> { save(); return true; }
            case GLFW.GLFW_KEY_P, GLFW.GLFW_KEY_SPACE -> { togglePreview(); return true; }
            case GLFW.GLFW_KEY_C -> { clearVisible(); return true; }
            case GLFW.GLFW_KEY_M -> { soundEnabled = !soundEnabled; status("Sound " + (soundEnabled ? "on" : "off")); return true; }
            // Holding Shift cycles the instrument list backwards.
            case GLFW.GLFW_KEY_I -> { cycleInstrument((modifiers & GLFW.GLFW_MOD_SHIFT) != 0 ? -1 : 1); return true; }
            case GLFW.GLFW_KEY_LEFT -> { scroll(-4); return true; }
            case GLFW.GLFW_KEY_RIGHT -> { scroll(4); return true; }
            case GLFW.GLFW_KEY_PAGE_UP -> { scroll(-16); return true; }
            case GLFW.GLFW_KEY_PAGE_DOWN -> { scroll(16); return true; }
            // '+' subtracts 25 from the milliseconds per beat, which makes playback faster;
            // clampBeatMs bounds the result.
            case GLFW.GLFW_KEY_EQUAL, GLFW.GLFW_KEY_KP_ADD -> { setTempo(beatMs - 25); return true; }
            case GLFW.GLFW_KEY_MINUS, GLFW.GLFW_KEY_KP_SUBTRACT -> { setTempo(beatMs + 25); return true; }
            case GLFW.GLFW_KEY_ESCAPE -> { onClose(); return true; }
            default -> { return super.keyPressed(keyCode, scanCode, modifiers); }
        }
    }

    /**
     * Clicking with the same octave clears the cell; an empty cell or one with the other octave is
     * set. For example, right-clicking a LOWER cell turns it UPPER instead of clearing it.
     */
    private void toggleNote(int beat, int lane, byte octave) {
        if (notes[beat][lane] == octave) {
            notes[beat][lane] = NONE;
            status("Beat " + beat + " " + SYMBOLS[lane] + " removed");
        } else {
            notes[beat][lane] = octave;
            if (soundEnabled) {
                playLaneSound(lane, octaveValue(octave));
            }
            status("Beat " + beat + " " + SYMBOLS[lane] + " " + ContestSong.octaveName(octaveValue(octave)) + " octave placed");
        }
    }

    private void paintNote(int beat, int lane, byte octave) {
        if (notes[beat][lane] != octave) {
            notes[beat][lane] = octave;
            if (soundEnabled) {
                playLaneSound(lane, octaveValue(octave));
            }
        }
    }

    private void drawTitle(GuiGraphics g) {
        drawCentered(g, "Contest Song Sheet: " + songName, width / 2, 12, 0xFFFFE6A8);
        drawCentered(g, "Four lanes in A minor: ← E, ↓ F, ↑ A, → B", width / 2, 25, 0xFFBFC8D8);
        drawCentered(g, "Tempo " + beatMs + " ms/beat  •  Sound " + (soundEnabled ? "on" : "off") + "  •  Instrument " + ContestSong.instrumentDisplayName(instrument) + "  •  Beats " + firstBeat + "-" + Math.min(MAX_BEATS - 1, firstBeat + VISIBLE_BEATS - 1), width / 2, 38, 0xFFEFEFEF);
    }

    private void drawSheet(GuiGraphics g, int mouseX, int mouseY) {
        int gridX = gridX();
        int gridY = gridY();
        int cellW = cellW();
        int cellH = cellH();
        int beat = beatAt(mouseX);
        int lane = laneAt(mouseY);

        // The backdrop extends 86 px left of the grid so the lane names drawn at gridX - 80 sit on
        // it.
        g.fill(gridX - 86, gridY - 16, gridX + VISIBLE_BEATS * cellW + 5, gridY + LANES * cellH + 22, 0xAA10192B);

        for (int l = 0; l < LANES; l++) {
            int y = gridY + l * cellH;
            g.drawString(font, NAMES[l], gridX - 80, y + 8, COLORS[l], false);
        }

        for (int b = 0; b < VISIBLE_BEATS; b++) {
            int absoluteBeat = firstBeat + b;
            int x = gridX + b * cellW;
            // Every fourth beat gets a brighter line and a bar number; beat 8 shows "3" (8 / 4 +
            // 1).
            int line = absoluteBeat % 4 == 0 ? 0xFF566179 : 0xFF263147;
            g.fill(x, gridY - 10, x + 1, gridY + LANES * cellH, line);
            if (absoluteBeat % 4 == 0) {
                drawCentered(g, String.valueOf(absoluteBeat / 4 + 1), x + cellW / 2, gridY - 9, 0xFFBFC8D8);
            }
            for (int l = 0; l < LANES; l++) {
                int y = gridY + l * cellH;
                int bg = beat == absoluteBeat && lane == l ? 0xFF263D62 : 0xFF151F31;
                g.fill(x + 1, y + 1, x + cellW - 1, y + cellH - 1, bg);
                byte note = notes[absoluteBeat][l];
                if (note != NONE) {
                    // Lower-octave notes use the lane color darkened to 58 percent, and
                    // upper-octave notes use the full color.
                    int color = note == LOWER ? darker(COLORS[l]) : COLORS[l];
                    g.fill(x + 4, y + 4, x + cellW - 4, y + cellH - 4, color);
                    drawCentered(g, note == LOWER ? "˅" + SYMBOLS[l] : SYMBOLS[l] + "˄", x + cellW / 2, y + 8, 0xFFFFFFFF);
                }
            }
        }
        outline(g, gridX, gridY, VISIBLE_BEATS * cellW, LANES * cellH, 0xFF8DA4CB);
        drawPreviewLine(g, gridX, gridY, cellW, cellH);
    }

    private void drawPreviewLine(GuiGraphics g, int gridX, int gridY, int cellW, int cellH) {
        if (!preview) {
            return;
        }
        // Math.max(1, beatMs) guards the division. With 500 ms per beat and 2600 ms elapsed, the
        // playhead is on beat 5 and is drawn only if that beat is in the window.
        int currentBeat = (int) ((Util.getMillis() - previewStartMs) / Math.max(1, beatMs));
        if (currentBeat < firstBeat || currentBeat >= firstBeat + VISIBLE_BEATS) {
            return;
        }
        int x = gridX + (currentBeat - firstBeat) * cellW;
        g.fill(x, gridY - 12, x + 2, gridY + LANES * cellH + 2, 0xFFFFE484);
    }

    private void drawControls(GuiGraphics g) {
        int y = height - 56;
        drawCentered(g, "Left click/drag = lower octave dark notes   Right click/drag = upper octave bright notes", width / 2, y, 0xFFBFC8D8);
        drawCentered(g, "Wheel/←/→ = scroll   +/- = tempo   I = instrument   M = sound   P/Space = preview   C = clear   S = save", width / 2, y + 13, 0xFFBFC8D8);
    }

    private void updatePreview() {
        if (!preview) {
            return;
        }
        // The beat comes from wall time against a fixed start, so changing tempo during preview
        // re-divides the same elapsed time and the playhead jumps.
        int currentBeat = (int) ((Util.getMillis() - previewStartMs) / Math.max(1, beatMs));
        if (currentBeat >= MAX_BEATS) {
            preview = false;
            status("Preview ended");
            return;
        }
        // Notes sound only when the beat number changes, and only for that beat; if several beats
        // pass between frames, the skipped beats stay silent.
        if (currentBeat != lastPreviewBeat) {
            lastPreviewBeat = currentBeat;
            if (soundEnabled) {
                for (int lane = 0; lane < LANES; lane++) {
                    byte note = notes[currentBeat][lane];
                    if (note != NONE) {
                        playLaneSound(lane, octaveValue(note));
                    }
                }
            }
            // When the playhead gets within 4 beats of the window's right edge, the window moves
            // so the playhead sits 4 beats from the left. For example, with firstBeat 0 and beat
            // 28, firstBeat becomes 24; this stops near the end of the song (beat 252).
            if (currentBeat >= firstBeat + VISIBLE_BEATS - 4 && currentBeat < MAX_BEATS - 4) {
                firstBeat = Mth.clamp(currentBeat - 4, 0, MAX_BEATS - VISIBLE_BEATS);
            }
        }
    }

    private void togglePreview() {
        preview = !preview;
        if (preview) {
            // Backdating the start by firstBeat beats makes the preview begin at the window's
            // first beat. Setting lastPreviewBeat one below it lets that first beat count as new,
            // so its notes play.
            previewStartMs = Util.getMillis() - (long) firstBeat * beatMs;
            lastPreviewBeat = firstBeat - 1;
            status("Preview playing");
        } else {
            status("Preview stopped");
        }
    }

    private void save() {
        // Sends the tempo, sound flag, instrument and encoded notes together, so the server
        // receives the whole sheet and not a diff.
        ContestClientPackets.saveSong(new SaveContestSongPayload(songName, beatMs, soundEnabled, instrument, encodeNotes()));
        status("Saved " + songName + " to server storage");
    }

    private void clearVisible() {
        // Clears only the 32 beats in the current window, across all four lanes; beats outside the
        // window are untouched.
        for (int b = firstBeat; b < Math.min(MAX_BEATS, firstBeat + VISIBLE_BEATS); b++) {
            for (int lane = 0; lane < LANES; lane++) {
                notes[b][lane] = NONE;
            }
        }
        status("Cleared visible beats");
    }

    private String encodeNotes() {
        List<String> out = new ArrayList<>();
        for (int b = 0; b < MAX_BEATS; b++) {
            for (int lane = 0; lane < LANES; lane++) {
                byte note = notes[b][lane];
                if (note != NONE) {
                    // Entries are ordered by beat, then lane. An upper note on beat 5 in lane 2
                    // becomes "5,2,1", and the entries are joined with ";".
                    out.add(b + "," + lane + "," + octaveValue(note));
                }
            }
        }
        return String.join(";", out);
    }

    private int gridX() {
        // The grid's left edge never goes below 98 px, which leaves room for the lane labels drawn
        // 80 px to its left.
        return Math.max(98, width / 2 - 272);
    }

    private int gridY() {
        return 62;
    }

    private int cellW() {
        // Fits 32 beat columns into the width minus 112 px, clamped to 14..22 px. A width of 800
        // gives 688 / 32 = 21.
        return Math.max(14, Math.min(22, (width - 112) / VISIBLE_BEATS));
    }

    private int cellH() {
        // A height of 400 gives 254 / 4 = 63, which is clamped down to 32 px per lane.
        return Math.max(24, Math.min(32, (height - 146) / LANES));
    }

    private int beatAt(double mouseX) {
        int x = (int) mouseX - gridX();
        // The negative check must come before the division, because integer division rounds toward
        // zero: a position 5 px left of the grid would otherwise map to column 0.
        if (x < 0) {
            return -1;
        }
        int b = x / cellW();
        // Columns past the visible window return -1, so the click or drag is ignored.
        return b >= 0 && b < VISIBLE_BEATS && firstBeat + b < MAX_BEATS ? firstBeat + b : -1;
    }

    private int laneAt(double mouseY) {
        int y = (int) mouseY - gridY();
        if (y < 0) {
            return -1;
        }
        int l = y / cellH();
        return l >= 0 && l < LANES ? l : -1;
    }

    private void scroll(int amount) {
        firstBeat = Mth.clamp(firstBeat + amount, 0, MAX_BEATS - VISIBLE_BEATS);
        status(String.format(Locale.ROOT, "Viewing beats %d-%d", firstBeat, Math.min(MAX_BEATS - 1, firstBeat + VISIBLE_BEATS - 1)));
    }

    private void setTempo(int value) {
        beatMs = ContestSong.clampBeatMs(value);
        status("Tempo: " + beatMs + " ms/beat");
    }

    private void cycleInstrument(int direction) {
        instrument = ContestSong.nextInstrument(instrument, direction);
        status("Instrument: " + ContestSong.instrumentDisplayName(instrument));
        if (soundEnabled) {
            // The preview note uses lane 2 in the upper octave, so the new instrument is heard at
            // a fixed pitch.
            playLaneSound(2, 1);
        }
    }

    private void status(String text) {
        status = text;
        // Each new message restarts the display time at 90 frames, replacing any earlier message.
        statusUntil = 90;
    }

    private void playLaneSound(int lane, int octave) {
        if (!soundEnabled) {
            return;
        }
        // Any Throwable from building or playing the sound is caught and dropped, so a sound
        // problem never stops the editor.
        try {
            SoundEvent event = SoundEvent.createVariableRangeEvent(ContestSong.instrumentSoundId(instrument));
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(event, ContestSong.pitchForLane(lane, octave)));
        } catch (Throwable ignored) {
            // sound playback failures are ignored
        }
    }

    private int octaveValue(byte note) {
        return note == UPPER ? 1 : 0;
    }

    private int darker(int color) {
        int a = color & 0xFF000000;
        // Each color channel is scaled by 0.58 and truncated, with alpha kept. For example, 0xFF
        // becomes 147 (255 × 0.58 = 147.9).
        int r = (int) (((color >> 16) & 0xFF) * 0.58);
        int g = (int) (((color >> 8) & 0xFF) * 0.58);
        int b = (int) ((color & 0xFF) * 0.58);
        return a | (r << 16) | (g << 8) | b;
    }

    private void drawCentered(GuiGraphics g, String text, int cx, int y, int color) {
        // Shifts the text left by half its rendered width so that it centers on cx.
        g.drawString(font, text, cx - font.width(text) / 2, y, color, false);
    }

    private void outline(GuiGraphics g, int x, int y, int w, int h, int color) {
        // Draws four one-pixel strips along the inside edges of the rectangle, so the outline
        // stays within x..x+w and y..y+h.
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y, x + 1, y + h, color);
        g.fill(x + w - 1, y, x + w, y + h, color);
    }
}
