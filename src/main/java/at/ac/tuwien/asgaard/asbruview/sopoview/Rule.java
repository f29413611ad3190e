/*
 * Draws a ruler along one axis of the diagram, with a tick every SopoViewDiagram.ZOOMFACTOR pixels
 * and a number on every fifth tick, shifted by a scroll offset. When a plan is clicked, setClicked
 * and setStrings supply a highlighted interval and its two end values. Paint then shades that
 * interval on the ruler and labels both ends. setStrings must have run before clicked is set to
 * true, because paint passes e_s and l_s to drawString whenever clicked is true.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class Rule extends JComponent {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    int orientation;
    int preferredSize;
    /**
     * xy1 and xy2 are the start and length of the highlighted interval; x1 keeps the unclamped
     * start after paint moves xy1.
     */
    int offset, xy1, xy2, x1;
    String e_s,l_s;
    /**
     * True when the matching value has more than two decimals, so paint masks the right end of its
     * label.
     */
    boolean e_sBroken,l_sBroken;
    boolean clicked;
    int wl;
    SopoViewDiagram sopvdiag;

    public Rule(int o, SopoViewDiagram svd) {
        orientation = o;
        sopvdiag = svd;
        offset = 0;
        wl = 300;
        preferredSize = 300;
        clicked = false;
    }

    /**
     * o is the scroll offset subtracted from every tick position; s is the axis length. Ticks are
     * drawn only over the visible part: far coordinates wrap around on an X11 screen.
     */
    public void setOffset(int o, int s) {
        offset = o;
        wl = s;
        repaint();
    }

    /**
     * a is the interval start and b its length in ruler pixels; c turns the highlight on or off.
     */
    public void setClicked(int a, int b, boolean c) {
        xy1 = a;
        xy2 = b;
        x1 = a;
        clicked = c;
        repaint();
    }

    public void setStrings(float a, float b) {
        // A value whose hundredfold has a fraction, such as 1.234, has more than two decimals; 1.5
        // gives 150.0 and is not marked.
        if ((a*100) - (int)(a*100)>0) e_sBroken=true; else e_sBroken=false;
        if ((b*100) - (int)(b*100)>0) l_sBroken=true; else l_sBroken=false;
        // Truncates to three decimals: 2.34567 becomes 2345 and then 2.345. Whole results such as
        // 2.0 are printed as "2".
        a=(int) (a * 1000);
        a = a/1000;
        b=(int) (b * 1000);
        b = b/1000;
        if (a-(int) a>0) e_s = String.valueOf(a);
        else e_s = String.valueOf((int) a);
        if (b-(int) b>0) l_s = String.valueOf(b);
        else l_s = String.valueOf((int) b);
    }

    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.lightGray);
        g2.setFont(new Font("Arial", Font.PLAIN, 10));
        if (orientation == HORIZONTAL) {
            // Moves the origin 60 pixels right and to the bottom of the 40-pixel strip, so marks
            // use negative y and grow upwards.
            g2.translate(60, 39);
            if (clicked) {
                // Clips an interval that starts left of the axis: start -20 with length 50 becomes
                // start 0 with length 30. This overwrites the fields, while x1 keeps -20, so the
                // start label is not drawn.
                if (xy1 < 0) {
                    xy2 = xy2 + xy1;
                    xy1 = 0;
                }
                g2.fillRect(xy1, -4, xy2, 4);
                if (x1 >= 0){
                    g2.drawString(e_s,x1 - 6, -30);
                    if (e_sBroken){
                        FontMetrics fm = g2.getFontMetrics();
                        int sw = 0;
                        if (fm != null) sw = fm.stringWidth(e_s);
                        g2.setColor(getBackground());
                        // Paints the background colour over the last three pixels of the label.
                        g2.fillRect(x1 - 6 + sw - 3, -40, 3, 10);
                        g2.setColor(Color.lightGray);
                    }
                }
                if (xy1 + xy2 >= 0){
                    g2.drawString(l_s,xy1 + xy2 - 6,-20);
                    if (l_sBroken){
                        FontMetrics fm = g2.getFontMetrics();
                        int sw = 0;
                        if (fm != null) sw = fm.stringWidth(l_s);
                        g2.setColor(getBackground());
                        g2.fillRect(xy1 + xy2 - 6 + sw - 3, -30, 3, 10);
                        g2.setColor(Color.lightGray);
                    }
                }
            }
            g2.setColor(Color.black);
            g2.drawLine(0, 0, wl, 0);
            // i is the pixel position along the axis and j the tick count. Ticks before offset are
            // skipped and positions are shifted left by offset. With an offset of five ticks, the
            // first visible tick sits at 0 and carries label 5.
            for (int i = 0,j=0; i < Math.min(wl, offset + preferredSize); i += SopoViewDiagram.ZOOMFACTOR, j++) {
                if (i - offset >= 0) {
                    g2.drawLine(i - offset, 0, i - offset, -2);
                    if (j % 5 == 0) {
                        g2.drawLine(i - offset, 0, i - offset, -4);
                        g2.drawString(j + "", i - offset - 5, -8);
                    }
                }
            }
        } else {
            // The vertical axis sits at x 59, and its labels are drawn at negative x, to the left
            // of the axis.
            g2.translate(59, 0);
            if (clicked) {
                g2.fillRect(-4, xy1, 4, xy2);
                g2.drawString(e_s,-42,xy1+3);
                if (e_sBroken){
                    FontMetrics fm = g2.getFontMetrics();
                    int sw = 0;
                    if (fm != null) sw = fm.stringWidth(e_s);
                    g2.setColor(getBackground());
                    g2.fillRect(-42 + sw - 3, xy1 + 3 - 10, 3, 10);
                    g2.setColor(Color.lightGray);
                }
                g2.drawString(l_s,-42,xy1 + xy2 + 3); 
                if (l_sBroken){
                    FontMetrics fm = g2.getFontMetrics();
                    int sw = 0;
                    if (fm != null) sw = fm.stringWidth(l_s);
                    g2.setColor(getBackground());
                    g2.fillRect(-42 + sw - 3, xy1 + xy2 + 3 - 10, 3, 10);
                    g2.setColor(Color.lightGray);
                }
            }
            g2.setColor(Color.black);
            g2.drawLine(0, 0, 0, wl);
            for (int i = 0,j=0; i < Math.min(wl, offset + preferredSize); i += SopoViewDiagram.ZOOMFACTOR, j++) {
                if (i < offset) continue;
                g2.drawLine(0, i - offset, -2, i - offset);
                if (j % 5 == 0) {
                    g2.drawLine(0, i - offset, -4, i - offset);
                    // The zero label is left out on the vertical ruler.
                    if (j != 0)
                        g2.drawString(j + "", -22, i - offset + 4);
                }
            }
        }
    }

    public Dimension getPreferredSize() {
        if (orientation == HORIZONTAL)
            return new Dimension(preferredSize + 60, 40);
        else
            return new Dimension(60, preferredSize);
    }

    /**
     * 360 is the 300-pixel default length plus the 60-pixel margin that getPreferredSize adds.
     */
    public Dimension getMinimumSize() {
        if (orientation == HORIZONTAL)
            return new Dimension(360, 40);
        else
            return new Dimension(60, 300);
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /**
     * Only stores the length; no repaint or revalidation follows.
     */
    public void setPreferredSize(int ps) {
        preferredSize = ps;
    }
}
