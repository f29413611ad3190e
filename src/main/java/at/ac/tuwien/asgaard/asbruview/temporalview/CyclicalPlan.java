/*
 * Paints the temporal-view plan that repeats its subplan. When the plan is open and below the
 * root, each subplan gets a three-quarter circle left of its name row, with a filled arrowhead at
 * the circle's open end. The constructor always passes false as the base class's last flag.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.ListIterator;

/**
 * Plan that repeats its single subplan, drawn with a loop arc and arrowhead left of it.
 */
class CyclicalPlan extends TemporalViewPlan {
	public static final int DIAMETER = 10;

	public CyclicalPlan(PlanReference modelRef, VisiblePlan superplan, AsbruView view) {
		super(modelRef, superplan, view, false);
	}

	public void paintLeft(Graphics2D g2, int level, int nameswidth) {
		super.paintLeft(g2, level, nameswidth);
		if (open && level > 0) {
			g2.setColor(Color.black);
			for (ListIterator it = subplans.listIterator(); it.hasNext();) {
				TemporalViewPlan p = (TemporalViewPlan) it.next();
				// cy is the vertical middle of the subplan's name row.
				int cy = p.getY() + VPAD + view.getTextHeight() / 2;
				// The circle's right edge sits 5 pixels left of the subplan's x. The arc runs 270
				// degrees counterclockwise from 3 o'clock, leaving the lower right quarter open.
				g2.drawArc(p.getX() - DIAMETER - 5, cy - DIAMETER / 2, DIAMETER, DIAMETER, 0, 270);
				int ox = p.getX() - DIAMETER;
				int oy = cy + DIAMETER / 2;
				Polygon poly = new Polygon();
				// ox and oy are the circle's bottom point. The triangle's 8-pixel base stands
				// there and its tip points right to ox+8, that is 2 pixels left of the subplan.
				poly.addPoint(ox + DIAMETER - 2, oy);
				poly.addPoint(ox, oy + 4);
				poly.addPoint(ox, oy - 4);
				g2.fillPolygon(poly);
			}
		}
	}
}
