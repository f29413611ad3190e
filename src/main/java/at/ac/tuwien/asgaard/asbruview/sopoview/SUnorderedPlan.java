/*
 * Paints a SOPO-view plan whose subplans may run in any order and overlap. After the base class
 * has painted the left side, it adds two dashed vertical lines at x+6 and x+13. It does this only
 * when the plan is open, below the root level and has subplans.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Plan whose subplans run in any order and may overlap: drawn like a parallel plan, with dashed
 * lines.
 */
class SUnorderedPlan extends SopoViewPlan {

	/**
	 * The dash pattern draws 3 pixels and skips 3, starting at phase 0; BasicStroke is immutable,
	 * so one instance serves every plan.
	 */
	private static final Stroke DASHED = new BasicStroke(1f, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_BEVEL, 1f, new float[] { 3f, 3f }, 0f);

	public SUnorderedPlan(PlanReference modelRef, VisiblePlan superplan, AsbruView view, boolean some) {
		super(modelRef, superplan, view, some);
	}

	public void paintLeft(Graphics2D g2, int level, int nameswidth) {
		super.paintLeft(g2, level, nameswidth);
		if (open && level > 0 && !subplans.isEmpty()) {
			g2.setColor(Color.black);
			// The current stroke is saved here and restored afterwards, so later painting with
			// this Graphics2D is not dashed.
			Stroke s = g2.getStroke();
			g2.setStroke(DASHED);
			// The lines start below the name row (two VPAD paddings plus one text line under y)
			// and stop ENDHEIGHT above the plan's lower edge.
			int top = y + VPAD + VPAD + view.getTextHeight();
			g2.drawLine(x + 6, top, x + 6, y + height - ENDHEIGHT);
			g2.drawLine(x + 13, top, x + 13, y + height - ENDHEIGHT);
			g2.setStroke(s);
		}
	}
}
