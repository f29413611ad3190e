/*
 * Draws a cyclical plan with a circular arrow to the left of each subplan, only while the plan is
 * open and level is above zero. The constructor always passes false for the flag that the other
 * plan types take as a parameter.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.ListIterator;

class SCyclicalPlan extends SopoViewPlan {
    public static final int DIAMETER = 10;
    public static final int ARROWLENGTH = 8;
    public static final int ARROWWIDTH = 4;

    public SCyclicalPlan(PlanReference modelRef, VisiblePlan superplan,
                         AsbruView view) {
        super(modelRef, superplan, view, false);
    }

    public void paintLeft(Graphics2D g2, int level, int nameswidth) {
        super.paintLeft(g2, level, nameswidth);
        if (open && level > 0) {
            g2.setColor(Color.black);
            for (ListIterator it = subplans.listIterator(); it.hasNext(); ) {
                SopoViewPlan p = (SopoViewPlan) it.next();
                // An open circle DIAMETER pixels wide that ends five pixels before the subplan's
                // x. Its 270 degrees run counterclockwise from three o'clock to six o'clock,
                // leaving the lower right quarter open.
                g2.drawArc(p.getX() - DIAMETER - 5,
                           p.getY() + 4 + view.getTextHeight() / 2 - 5,
                           DIAMETER, DIAMETER, 0, 270);
                // ox is the circle's horizontal centre and oy its bottom, where the arc ends; the
                // triangle's tip points right from there into the gap.
                int ox = p.getX() - DIAMETER;
                int oy = p.getY() + 4 + view.getTextHeight() / 2 + 5;
                Polygon poly = new Polygon();
                poly.addPoint(ox + DIAMETER - 2, oy);
                poly.addPoint(ox, oy + 4);
                poly.addPoint(ox, oy - 4);

                g2.fillPolygon(poly);

            }
        }

    }
}
