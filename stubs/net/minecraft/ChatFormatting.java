// Stand-in for Minecraft's chat colours: only those the mod uses.
package net.minecraft;

public enum ChatFormatting {
    RED,
    GREEN,
    GRAY,
    AQUA,
    LIGHT_PURPLE,
    YELLOW,
    GOLD
}
