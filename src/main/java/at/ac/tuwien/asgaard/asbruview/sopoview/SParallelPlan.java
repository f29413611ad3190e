/*
 * Draws a parallel plan as the inherited drawing plus two plain vertical lines in its left margin,
 * at x+6 and x+13. These appear only while the plan is open, level is above zero and there are
 * subplans. The lines run from below the name text to five pixels above the bottom margin, with no
 * arrowheads.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.Color;
import java.awt.Graphics2D;

class SParallelPlan extends SopoViewPlan {

    public SParallelPlan(PlanReference modelRef, VisiblePlan superplan,
                         AsbruView view, boolean some) {
        super(modelRef, superplan, view, some);
    }

    public void paintLeft(Graphics2D g2, int level, int nameswidth) {
        super.paintLeft(g2, level, nameswidth);
        if (open && level > 0) {
            if (!subplans.isEmpty()) {
                g2.setColor(Color.black);
                g2.drawLine(x + 6, y + 4 + 8 + view.getTextHeight(), x + 6, y + height - 4 - 5);
                g2.drawLine(x + 13, y + 4 + 8 + view.getTextHeight(), x + 13, y + height - 4 - 5);
            }
        }
    }
}
