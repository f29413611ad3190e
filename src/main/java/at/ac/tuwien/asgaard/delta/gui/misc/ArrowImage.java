package at.ac.tuwien.asgaard.delta.gui.misc;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Small arrow images drawn in code: used as the "shift left/right" cue while dragging tree nodes
 * and between the source and target fields of a process step.
 */
public final class ArrowImage {

    /** Width and height of the default arrows. */
    public static final int DEFAULT_SIZE = 16;

    public static final Image DEFAULT_ARROW_IMAGE_LEFT = createArrowImage(DEFAULT_SIZE, false, Color.DARK_GRAY);

    public static final Image DEFAULT_ARROW_IMAGE_RIGHT = createArrowImage(DEFAULT_SIZE, true, Color.DARK_GRAY);

    private ArrowImage() { /* static only */ }

    /**
     * Draws a horizontal arrow on a transparent square.
     *
     * @param size   width and height in pixels
     * @param right  true for an arrow pointing right, false for one pointing left
     * @param color  the color of the arrow
     */
    public static Image createArrowImage(int size, boolean right, Color color) {
        // ARGB, so every pixel outside the arrow stays transparent.
        final BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(color);
            final int mid = size / 2;
            // The shaft is 2 * shaft pixels thick and at least 2, so small sizes still show a
            // shaft. At size 16: mid 8, shaft 2, head 8.
            final int shaft = Math.max(1, size / 8);
            final int head = size / 2;
            if (right) {
                // At size 16 the shaft covers x 1 to 8 and y 6 to 9, and the head is the triangle
                // (8,1), (15,8), (8,15).
                g.fillRect(1, mid - shaft, size - head, 2 * shaft);
                g.fillPolygon(new Polygon(new int[] {size - head, size - 1, size - head},
                        new int[] {1, mid, size - 1}, 3));
            } else {
                // At size 16 the shaft covers x 7 to 14, and the head is the triangle (8,1),
                // (0,8), (8,15).
                g.fillRect(head - 1, mid - shaft, size - head, 2 * shaft);
                g.fillPolygon(new Polygon(new int[] {head, 0, head},
                        new int[] {1, mid, size - 1}, 3));
            }
        } finally {
            // Releases the graphics context even if drawing throws.
            g.dispose();
        }
        return image;
    }
}
