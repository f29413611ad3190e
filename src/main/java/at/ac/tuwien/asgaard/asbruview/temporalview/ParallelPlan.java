/*
 * Adds two solid vertical lines at x+6 and x+13 to the temporal-view plan painting. They appear
 * only when the plan is open, below the root level and has subplans; collapsed or empty plans show
 * just the base drawing.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Plan whose subplans run together, drawn with two parallel lines left of its open subplans.
 */
class ParallelPlan extends TemporalViewPlan {

	public ParallelPlan(PlanReference modelRef, VisiblePlan superplan, AsbruView view, boolean some) {
		super(modelRef, superplan, view, some);
	}

	public void paintLeft(Graphics2D g2, int level, int nameswidth) {
		super.paintLeft(g2, level, nameswidth);
		if (open && level > 0 && !subplans.isEmpty()) {
			g2.setColor(Color.black);
			// The lines run from below the name row (y plus two VPAD paddings and one text line)
			// to ENDHEIGHT above the plan's lower edge.
			int top = y + VPAD + VPAD + view.getTextHeight();
			g2.drawLine(x + 6, top, x + 6, y + height - ENDHEIGHT);
			g2.drawLine(x + 13, top, x + 13, y + height - ENDHEIGHT);
		}
	}
}
