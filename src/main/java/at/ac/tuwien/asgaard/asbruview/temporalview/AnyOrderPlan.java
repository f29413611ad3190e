/*
 * Adds any-order markings to the temporal-view sequential plan. When the plan is open, below the
 * root and not empty, paintLeft adds an upward arrowhead on the line at x+6 and a downward one on
 * the line at x+13. When the plan is open and below the root, paintRight, after the sequential
 * painting, asks each subplan to draw its any-order arrows.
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
 * Plan whose subplans run one after another in any order: laid out like a sequential plan, with
 * an up and a down arrow left of its open subplans and arrows between their glyphs.
 */
class AnyOrderPlan extends SequentialPlan {
	/**
	 * These are the arrowhead length along the line and its half-width across it, in pixels.
	 */
	public static final int ARROWLENGTH = 8;
	public static final int ARROWWIDTH = 4;

	public AnyOrderPlan(PlanReference modelRef, VisiblePlan superplan, AsbruView view, boolean some) {
		super(modelRef, superplan, view, some);
	}

	public void paintLeft(Graphics2D g2, int level, int nameswidth) {
		super.paintLeft(g2, level, nameswidth);
		if (open && level > 0 && !subplans.isEmpty()) {
			g2.setColor(Color.black);
			// top lies one bullet size plus one text line under the plan's y; bottom lies
			// ENDHEIGHT above its lower edge.
			int top = y + SequentialPlan.BULLETSIZE + view.getTextHeight();
			int bottom = y + height - ENDHEIGHT;
			// The left shaft starts ARROWLENGTH below top, and the up arrowhead fills that gap
			// with its tip at top. The right shaft stops ARROWLENGTH above bottom for the down
			// arrowhead. For example, with top at 30, the left shaft starts at 38, and the head
			// spans 30 to 38 and is 8 pixels wide.
			g2.drawLine(x + 6, top + ARROWLENGTH, x + 6, bottom);
			g2.drawLine(x + 13, top, x + 13, bottom - ARROWLENGTH);
			Polygon p = new Polygon();
			p.addPoint(x + 6, top);
			p.addPoint(x + 6 + ARROWWIDTH, top + ARROWLENGTH);
			p.addPoint(x + 6 - ARROWWIDTH, top + ARROWLENGTH);
			g2.fillPolygon(p);
			p = new Polygon();
			p.addPoint(x + 13, bottom);
			p.addPoint(x + 13 + ARROWWIDTH, bottom - ARROWLENGTH);
			p.addPoint(x + 13 - ARROWWIDTH, bottom - ARROWLENGTH);
			g2.fillPolygon(p);
		}
	}

	public void paintRight(Graphics2D g2, int level, int nameswidth, int hscroll) {
		super.paintRight(g2, level, nameswidth, hscroll);
		// This runs after super.paintRight, so the arrows land on top of the subplans' glyphs.
		if (open && level > 0) {
			for (ListIterator it = subplans.listIterator(); it.hasNext();) {
				((TemporalViewPlan) it.next()).paintAnyOrderArrows(g2);
			}
		}
	}
}
