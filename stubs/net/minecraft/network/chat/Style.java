// Stand-in for Minecraft's text style: a colour and a click action.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds only colour and click; Minecraft's also has bold, italic, hover.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, null);

    private final ChatFormatting color;
    private final ClickEvent clickEvent;

    private Style(ChatFormatting color, ClickEvent clickEvent) {
        this.color = color;
        this.clickEvent = clickEvent;
    }

    public Style withColor(ChatFormatting color) {
        return new Style(color, clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, clickEvent);
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }
}
