/*
 * Lays out expanded subplans side by side along the diagonal, each shifted by its projected width
 * plus a 14-pixel pad, iterating from last to first so the last subplan sits at the plan's own x.
 * Children are bottom-aligned on a baseline that steps down as x steps right. The plan's length is
 * the longest branch, which updateAntsTrail later matches to find where the trail ends.
 */
package at.ac.tuwien.asgaard.asbruview.topologyview;

import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.util.ListIterator;

class ParallelPlan extends TopologyViewPlan {

	ParallelPlan(PlanReference modelRef, TopologyViewPlan superplan, TopologyViewRoot view, boolean some) {
		super(modelRef, superplan, view, some);
	}

	public void doLayout(int level) {
		// sqrtPad is (int)(14 * 1.414), which is 19.
		final int myPad=14, sqrtPad=(int)(myPad*Math.sqrt(2)); // distance between parallel branches
		height=topoview.getPlanHeight();
		gauge=topoview.getPlanGauge();
		if (subplans.isEmpty() || level==0 || !open) {
			super.doLayout(0);
		} else {
			if (signheight==0) signheight = view.getTextHeight();
			int nx=x;
			height=0;
			length=0;
			width=0;
			// Reverse order: the last subplan is placed at x and each earlier one further right.
			ListIterator it = subplans.listIterator(subplans.size());
			while (it.hasPrevious()) {
				TopologyViewPlan p = (TopologyViewPlan) it.previous();
				p.doLayout(level-1);
				p.setX(nx);
				if (p.getLength()>length) length = p.getLength();
				width+=(p.getWidth()+sqrtPad);
				if (p.getHeight()>height) height = p.getHeight();
				nx+=(p.getW2()+myPad);
			}
			// Removes the pad counted after the final branch.
			width-=sqrtPad;
			// Tallest child plus half again plus one gauge; a tallest height of 20 gives 30 +
			// gauge.
			height+=height/2;
			height+=gauge;
			int ny=y+height-gauge;
			it = subplans.listIterator(subplans.size());
			while (it.hasPrevious()) {
				TopologyViewPlan p = (TopologyViewPlan) it.previous();
				p.setY(ny-p.getHeight());
				ny+=(p.getW2()+myPad);
			}
			// Adds diagonal room for two gauges and the sign text.
			width=(int)(width+(2*gauge+signheight)*Math.sqrt(2));
			VisiblePlan p = superplan;
			mylevel = 0;
			while (p != null) {
				// Counts the superplan ancestors; mylevel starts from zero on every layout.
				mylevel++;
				p = p.getSuperplan();
			}
			dirty = true;
			w2 = (int)(Math.round(width/Math.sqrt(2)));
		}
	}
	
	protected void updateAntsTrail() {
		if (beginline || endline)
			updateAntsTrailSuperplan(superplan instanceof SequentialPlan);
		else {
			if (lastlevel==0 || subplans.isEmpty() || !open)
				super.updateAntsTrail();
			else {
				ListIterator it = subplans.listIterator();
				TopologyViewPlan p=(TopologyViewPlan)it.next();
				// A sole invisible child means nothing to trace, so the closed outline is drawn
				// with lastlevel zeroed temporarily.
				if (p instanceof InvisiblePlan && subplans.size()==1) {
					int oldlastlevel = lastlevel;
					lastlevel = 0;
					super.updateAntsTrail();
					lastlevel = oldlastlevel;
				} else {
					TopologyViewPlan leftp = p;
					// A leading invisible child is skipped before searching, but leftp still keeps
					// the first subplan as the start.
					if (p instanceof InvisiblePlan)
						p = (TopologyViewPlan)it.next();
					// find the longest branch
					while (p.getLength() != length)
						p = (TopologyViewPlan)it.next();
					// The loop stops at the first child whose length equals the plan's length,
					// which layout set to the maximum, so a matching child is found.
					int x1 = leftp.getX() + leftp.getW2() + 2;
					int y1 = leftp.getY() + leftp.getBRHeight() + 1;
					int x2 = x + w2 + 1;
					int y2 = y + height + w2 - 1;
					int x3 = x2 + length - 4;
					int x4 = p.getX() + p.getBRWidth() - 3;
					int y4 = p.getY() + p.getBRHeight() - 1;
					antstrail.setPolyLine(x1, y1, x2, y2, x3, x4, y4);
				}
			}
		}
	}
}
