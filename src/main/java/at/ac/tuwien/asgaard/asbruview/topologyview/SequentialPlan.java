package at.ac.tuwien.asgaard.asbruview.topologyview;

import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ListIterator;

/**
 * Plan whose subplans run one after another: they stand in a row from left to right on its
 * plate, and an arrow on the plate shows the direction.
 */
class SequentialPlan extends TopologyViewPlan {

	SequentialPlan(PlanReference modelRef, TopologyViewPlan superplan, TopologyViewRoot view, boolean some) {
		super(modelRef, superplan, view, some);
	}

	protected void painttoImg(BufferedImage image, int level) {
		super.painttoImg(image, level);
		if (level > 0 && open && !subplans.isEmpty()) {
			Graphics2D g2 = image.createGraphics();
			paintArrow(g2);
			g2.dispose();
		}
	}

	/**
	 * Subplans stand side by side, one gauge deep behind the back edge plus a strip for the name
	 * in front; the plate grows to hold them.
	 */
	public void doLayout(int level) {
		// super sets the standard plate sizes, signheight and lastlevel; the lines below enlarge
		// them to hold the open subplans.
		super.doLayout(level);
		if (subplans.isEmpty() || level == 0 || !open) {
			return;
		}
		int pad = 2 * gauge;
		int back = gauge; // projected depth left free behind the subplans
		int maxwidth = 0, maxheight = 0, total = 0;
		ListIterator it = subplans.listIterator();
		while (it.hasNext()) {
			TopologyViewPlan p = (TopologyViewPlan) it.next();
			p.doLayout(level - 1);
			maxwidth = Math.max(maxwidth, p.getWidth());
			maxheight = Math.max(maxheight, p.getHeight());
			total += p.getLength();
		}
		// The plate keeps at least its closed length. Example: two subplans of length 90 with
		// gauge 8 give pad 16, so length is at least 180 + 16 * 3 = 228.
		length = Math.max(length, total + pad * (subplans.size() + 1));
		height = maxheight + gauge + signheight;
		width = maxwidth + (int) Math.round((back + 2 * gauge + signheight) * Math.sqrt(2));
		w2 = (int) Math.round(width / Math.sqrt(2));

		// The first subplan starts back + pad in from the plate's left end, and each later one one
		// pad after the one before.
		int nx = x + back + pad;
		it = subplans.listIterator();
		while (it.hasNext()) {
			TopologyViewPlan p = (TopologyViewPlan) it.next();
			p.setX(nx);
			// its plate lies on this one: the bottom of its back edge on this top face
			p.setY(y + height + back - p.getGauge() - p.getHeight());
			nx += p.getLength() + pad;
		}
		setDirty();
	}
}
