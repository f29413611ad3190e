/*
 * Draws the fixed-size corner piece where the two rulers of the diagram meet: a small filled
 * arrowhead, an "end" or "begin" label and the current time-unit label. The unit is a static index
 * shared by every Corner, set through setTimescale and read by paint. The orientation is fixed per
 * instance and selects both the drawing and the size.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;

public class Corner extends JComponent {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    int orientation;
    /**
     * Index into scales, 0 to 6; paint throws ArrayIndexOutOfBoundsException for any value outside
     * that range.
     */
    static int timescale = 0;
    String[] scales = {"[sec]",
                       "[min]",
                       "[h]",
                       "[d]",
                       "[w]",
                       "[mon]",
                       "[y]"};

    public Corner(int o) {
        orientation = o;
    }

    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.black);
        g2.setFont(new Font("Arial", Font.PLAIN, 10));
        GeneralPath arrow = new GeneralPath();
        if (orientation == HORIZONTAL) {
            arrow.moveTo(0, 39);
            arrow.lineTo(9, 39);
            arrow.lineTo(0, 36);
            arrow.closePath();
            g2.draw(arrow);
            g2.fill(arrow);
            g2.drawString("end", 11 - 1, 35 - 1);
            // "[sec]", "[min]" and "[mon]" are the longer labels, so they start four pixels
            // further left than the shorter ones.
            if (timescale != 0 && timescale != 1 && timescale != 5)
                g2.drawString(scales[timescale], 9 - 1, 25 - 1);
            else
                g2.drawString(scales[timescale], 5 - 1, 25 - 1);
        } else {
            arrow.moveTo(59, 0);
            arrow.lineTo(59, 9);
            arrow.lineTo(56, 0);
            arrow.closePath();
            g2.draw(arrow);
            g2.fill(arrow);
            g2.drawString("begin", 31 - 1, 18 - 1);
            g2.drawString(scales[timescale], 31 - 1, 28 - 1);
        }
    }

    /**
     * Changes the unit for all instances at once but does not repaint them; the new label appears
     * on their next paint.
     */
    static public void setTimescale(int ts) {
        timescale = ts;
    }

    /**
     * Minimum and maximum return this same value, so layout managers that honour them keep the
     * corner at exactly this size.
     */
    public Dimension getPreferredSize() {
        if (orientation == HORIZONTAL)
            return new Dimension(30, 40);
        else
            return new Dimension(60, 30);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

}
