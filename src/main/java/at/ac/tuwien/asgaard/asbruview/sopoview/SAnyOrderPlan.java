/*
 * Draws an any-order plan as a sequential plan plus arrows that mark its order as free. paintLeft
 * adds two vertical lines in the plan's left margin, but only while the plan is open, level is
 * above zero and there are subplans. The line at x+6 has an upward arrowhead at its top, and the
 * line at x+13 has a downward arrowhead at its bottom. paintRight lets each subplan draw its own
 * any-order arrows after the inherited painting.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.ListIterator;

class SAnyOrderPlan extends SSequentialPlan {
    public static final int ARROWLENGTH = 8;
    public static final int ARROWWIDTH = 4;

    public SAnyOrderPlan(PlanReference modelRef, VisiblePlan superplan,
                         AsbruView view, boolean some) {
        super(modelRef, superplan, view, some);
    }

    public void paintLeft(Graphics2D g2, int level, int nameswidth) {
        super.paintLeft(g2, level, nameswidth);
        if (open && level > 0) {
            if (!subplans.isEmpty()) {
                g2.setColor(Color.black);
                // The line starts ARROWLENGTH below the arrow tip, so it meets the base of the
                // triangle instead of running through it.
                g2.drawLine(x + 6, y + 4 + 8 + view.getTextHeight() + ARROWLENGTH, x + 6, y +
                            height - 4 - 5);
                // The second line stops ARROWLENGTH above its bottom tip, mirroring the first.
                g2.drawLine(x + 13, y + 4 + 8 + view.getTextHeight(), x + 13, y +
                            height - 4 - ARROWLENGTH - 5);
                Polygon p = new Polygon();
                p.addPoint(x + 6, y + 4 + 8 + view.getTextHeight());
                p.addPoint(x + 6 + ARROWWIDTH, y + 4 + 8 + view.getTextHeight() +
                           ARROWLENGTH);
                p.addPoint(x + 6 - ARROWWIDTH, y + 4 + 8 + view.getTextHeight() +
                           ARROWLENGTH);
                g2.fillPolygon(p);
                p = new Polygon();
                p.addPoint(x + 13, y + height - 4 - 5);
                p.addPoint(x + 13 + ARROWWIDTH, y + height - 4 - ARROWLENGTH -
                           5);
                p.addPoint(x + 13 - ARROWWIDTH, y + height - 4 - ARROWLENGTH -
                           5);
                g2.fillPolygon(p);
            }
        }
    }

    public void paintRight(Graphics2D g2, int level, int nameswidth, int hscroll) {
        super.paintRight(g2, level, nameswidth, hscroll);
        // Runs after super.paintRight, so the subplans' arrows are drawn on top of what the
        // inherited painting drew.
        for (ListIterator it = subplans.listIterator(); it.hasNext(); ) {
            ((SopoViewPlan) it.next()).paintAnyOrderArrows(g2);
        }
    }
}
