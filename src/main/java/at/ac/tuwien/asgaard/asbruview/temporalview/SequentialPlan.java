/*
 * Temporal-view plan that stacks its open subplans vertically below its own row, each indented by
 * 20 and laid out recursively, and draws a black bullet to the left of each subplan's name. The
 * bullets are skipped when this object is an AnyOrderPlan.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ListIterator;

class SequentialPlan extends TemporalViewPlan {

	public static final int BULLETSIZE = 8;

	public SequentialPlan(PlanReference modelRef, VisiblePlan superplan, AsbruView view, boolean some) {
		super(modelRef, superplan, view, some);
	}

	public void doLayout(int level, int nx, int rightx, int ny, int nwidth) {
		this.x = nx;
		this.y = ny;
		this.rx = rightx;
		this.width = nwidth;
		
		// The plan's own row is one bullet plus one text line high; subplan heights are added
		// below.
		this.height = BULLETSIZE + view.getTextHeight();
		taglyph.setHeight(height);
		taglyph.setY(y);
		
		// Indent plus 10 on each side of the name, plus room for the open or close arrow when
		// subplans exist. Example: nx 20, name 50, text height 12 with subplans gives
		// 20+10+50+10+10+6 = 106.
		nameswidth = nx + 10 + view.getStringWidth(getModel().getName()) + 10;
		if (!subplans.isEmpty())
			nameswidth += 10 + (view.getTextHeight()>>1);

		// lay out subplans recursively
		if (level > 0 && !subplans.isEmpty() && open) {
			ListIterator it = subplans.listIterator();
			while (it.hasNext()) {
				TemporalViewPlan p = (TemporalViewPlan)it.next();
				p.doLayout(level - 1, nx + 20, 0, y + height, width - 20);
				height += p.getHeight();

				if (p.getNamesWidth() > nameswidth)
					nameswidth = p.getNamesWidth();
			}
			height += 5;
		}
		
		if (antstrail != null) {
			updateAntsTrail();
		}
	}	

	public void paintLeft(Graphics2D g2, int level, int nameswidth) {
		super.paintLeft(g2, level, nameswidth);

		if (open && level > 0 && !(this instanceof AnyOrderPlan)) {
			g2.setColor(Color.black); 
			// draw fixed system bullets
			ListIterator it = subplans.listIterator();
			while (it.hasNext()) {
				TemporalViewPlan p = (TemporalViewPlan)it.next();
				// The bullet is centred 10 pixels left of the child's x. In y, the BULLETSIZE
				// halves cancel, so the oval's top sits half a text line below the child's y.
				g2.fillOval(p.getX() - 10 - (BULLETSIZE>>1), p.getY() + (BULLETSIZE>>1) +
																		view.getTextHeight()/2 - (BULLETSIZE>>1), BULLETSIZE, BULLETSIZE);
			}
		}
	}
}
