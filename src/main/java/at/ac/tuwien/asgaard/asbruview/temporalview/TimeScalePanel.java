/*
 * Draws a fixed-height time axis strip from tick positions, labels and the unit string that are
 * computed and stored on FacetViewRoot. The constructor registers the panel with that root.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.JComponent;

class TimeScalePanel extends JComponent {
    /**
     * Preferred, minimum and maximum are all this size, so layouts keep the strip 20 px high.
     */
    private static final Dimension SIZE = new Dimension(0, 20);

    FacetViewRoot tvroot;

    public TimeScalePanel(FacetViewRoot tvroot) {
        this.tvroot = tvroot;
        tvroot.setTimeScalePanel(this);
    }

    public Dimension getPreferredSize() {
        return SIZE;
    }

    public Dimension getMinimumSize() {
        return SIZE;
    }

    public Dimension getMaximumSize() {
        return SIZE;
    }

    // paint the small timescale panel
    public void paint(Graphics g) {
        // Nothing is drawn until a unit string exists.
        if (tvroot.unitstring == null) {
            return;
        }

        Graphics2D g2 = (Graphics2D) g;
        FontMetrics fm = g2.getFontMetrics();
        g2.setColor(Color.black);
        // The axis starts at the end of the names column.
        g2.drawLine(tvroot.getNamesWidth(), 0, getWidth(), 0);
        for (int i = 0; i < tvroot.numticks; i++) {
            g2.drawLine(tvroot.xticks[i], 0, tvroot.xticks[i], 3);
            if (tvroot.tickmarks[i] != null) {
                // Each label is centred under its 3 px tick.
                g2.drawString(tvroot.tickmarks[i], tvroot.xticks[i]
                        - fm.stringWidth(tvroot.tickmarks[i]) / 2, 3
                        + fm.getAscent());
            }
        }
        // The unit is right-aligned, with an arrowhead at the axis end.
        g2.drawString(tvroot.unitstring, getWidth()
                - fm.stringWidth(tvroot.unitstring), 3 + fm.getHeight()
                - fm.getDescent());
        Polygon arrowpoly = new Polygon();
        arrowpoly.addPoint(getWidth() - 10, 0);
        arrowpoly.addPoint(getWidth(), 0);
        arrowpoly.addPoint(getWidth() - 10, 4);
        g2.fillPolygon(arrowpoly);
    }

}
