// Stand-in for Minecraft's GuiGraphics: keeps one frame's drawing, through the pose stack, to be
// painted into a java.awt image, and the strings drawn in it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<Consumer<Graphics2D>> operations = new ArrayList<>();
    private final List<String> strings = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        draw(g -> {
            g.setColor(new Color(color, true));
            g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        });
    }

    /**
     * dropShadow is ignored here; the game also draws a darker copy one pixel down and right.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(text);
        draw(g -> {
            g.setColor(new Color(color, true));
            g.setFont(Font.AWT_FONT);
            g.drawString(text, x, y + 8);
        });
        return x + font.width(text);
    }

    /** The stand-in draws an item as a 16-pixel square in a colour taken from its name. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) fill(x, y, x + 16, y + 16, 0xFF000000 | stack.getHoverName().getString().hashCode());
    }

    public List<String> strings() {
        return strings;
    }

    public BufferedImage paint(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, width, height);
        operations.forEach(operation -> operation.accept(g));
        g.dispose();
        return image;
    }

    private void draw(Consumer<Graphics2D> operation) {
        Matrix4f m = pose.last().pose();
        // Only the 2D scale, shear and translation of the pose matrix are kept, so depth and 3D
        // rotation have no effect.
        AffineTransform transform = new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31());
        operations.add(g -> {
            g.setTransform(transform);
            operation.accept(g);
        });
    }
}
