package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ListIterator;

/**
 * Plan whose subplans run one after another, drawn as an indented list with a bullet in front of
 * each open subplan.
 */
class SSequentialPlan extends SopoViewPlan {

	public static final int BULLETSIZE = 8;

	public SSequentialPlan(PlanReference modelRef, VisiblePlan superplan, AsbruView view, boolean some) {
		super(modelRef, superplan, view, some);
	}

	public void paintLeft(Graphics2D g2, int level, int nameswidth) {
		super.paintLeft(g2, level, nameswidth);
		// Any-order plans are a subclass but draw arrows instead of bullets.
		if (open && level > 0 && !(this instanceof SAnyOrderPlan)) {
			g2.setColor(Color.black);
			ListIterator it = subplans.listIterator();
			while (it.hasNext()) {
				SopoViewPlan p = (SopoViewPlan) it.next();
				// Each bullet is centred 10 pixels left of its subplan, on the middle of the
				// subplan's text line; BULLETSIZE >> 1 is half of 8, i.e. 4.
				g2.fillOval(p.getX() - 10 - (BULLETSIZE >> 1),
						p.getY() + VPAD + view.getTextHeight() / 2 - (BULLETSIZE >> 1),
						BULLETSIZE, BULLETSIZE);
			}
		}
	}
}
