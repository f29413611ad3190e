/*
 * Fills the space beside a ruler with a small black triangle at its start and reserves a strip 15
 * pixels thick along it. The length starts at 300 and can be changed with setPreferredSize. That
 * method edits the same Dimension object that getPreferredSize and getMaximumSize hand out, while
 * the minimum stays at 300.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;

public class Filler extends JComponent {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    int orientation;
    int preferredSize;
    /**
     * Set on the graphics in paint although no text is drawn here.
     */
    public static final Font FONT = new Font("Arial", Font.PLAIN, 10);
    private final Dimension MIN_SIZE;
    private final Dimension PREF_SIZE;

    public Filler(int o) {
        orientation = o;
        // Only the length along the orientation varies; the 15-pixel thickness is fixed.
        preferredSize = 300;
        if (orientation == HORIZONTAL)
            PREF_SIZE = new Dimension(preferredSize, 15);
        else
            PREF_SIZE = new Dimension(15, preferredSize);
        if (orientation == HORIZONTAL)
            MIN_SIZE = new Dimension(300, 15);
        else
            MIN_SIZE = new Dimension(15, 300);

    }

    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.black);
        g2.setFont(FONT);
        GeneralPath arrow = new GeneralPath();
        if (orientation == HORIZONTAL) {
            arrow.moveTo(0, 1);
            arrow.lineTo(0, 10);
            arrow.lineTo(3, 1);
            arrow.closePath();
            g2.draw(arrow);
            g2.fill(arrow);
        } else {

            arrow.moveTo(1, 0);
            arrow.lineTo(10, 0);
            arrow.lineTo(1, 3);
            arrow.closePath();
            g2.draw(arrow);
            g2.fill(arrow);
        }
    }

    public Dimension getPreferredSize() {
        return PREF_SIZE;
    }

    public Dimension getMinimumSize() {
        return MIN_SIZE;
    }

    public Dimension getMaximumSize() {
        return PREF_SIZE;
    }

    /**
     * Mutates PREF_SIZE in place, so any caller still holding the Dimension returned earlier also
     * sees the new length; nothing is revalidated or repainted here.
     */
    public void setPreferredSize(int ps) {
        preferredSize = ps;
        if (orientation == HORIZONTAL)
            PREF_SIZE.width = preferredSize;
        else
            PREF_SIZE.height = preferredSize;
    }

}
