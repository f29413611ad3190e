/*
 * Lays out and draws a plan that shows only its first subplan, placed inside its own slab, and
 * paints a closed front-coloured loop shape around that child after the inherited drawing.
 * doLayout sizes the plan from the child, which is laid out one level deeper, and sets w2, which
 * painting and the trail outline depend on. Closed, empty or level-zero plans use the standard
 * plan size.
 */
package at.ac.tuwien.asgaard.asbruview.topologyview;

import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

class CyclicalPlan extends TopologyViewPlan {

	CyclicalPlan(PlanReference modelRef, TopologyViewPlan superplan
			, TopologyViewRoot view) {
			super(modelRef, superplan, view, false);
	}

	protected void painttoImg(BufferedImage image, int level) {
		super.painttoImg(image, level);
		if (subplans.isEmpty() || level == 0 || !open)
			return;
		else {
			Graphics2D g2 = image.createGraphics();
			g2.setColor(frontcol);
			TopologyViewPlan p = (TopologyViewPlan) subplans.getFirst();
			Polygon poly = new Polygon();
			// Gauge projected onto the diagonal; a gauge of 6 gives 4.
			int w2g = (int)(topoview.getPlanGauge()/Math.sqrt(2));
			// Coordinates are relative to this plan's image, hence subtracting x and y; the shape
			// starts just past the child's right end.
			int ox=p.getX()-x+p.getLength()+(p.getW2()-w2g)/2+p.getGauge();
			int oy=p.getY()-y+p.getHeight()+(p.getW2()-w2g)/2+p.getGauge();
			poly.addPoint(ox, oy);
			poly.addPoint(ox+p.getGauge(), oy);
			int w22=(p.getW2()-w2g)/2+w2g+topoview.getPlanGauge();
			poly.addPoint(ox+p.getGauge()-w22, oy-w22);
			// Jumps to the left side of the child, length plus three gauges back, to trace the
			// return arc.
			ox-=p.getLength()+3*p.getGauge();
			poly.addPoint(ox-w22, oy-w22);
			poly.addPoint(ox, oy);
			poly.addPoint(ox+p.getGauge(), oy);
			poly.addPoint(ox+p.getGauge()-w2g, oy-w2g);
			poly.addPoint(ox+2*p.getGauge()+w2g/2, oy+w2g/2);
			poly.addPoint(ox+p.getGauge()+2*w2g, oy+2*w2g);
			poly.addPoint(ox+p.getGauge()+w2g, oy+w2g);
			poly.addPoint(ox-p.getGauge()+w2g, oy+w2g);
			poly.addPoint(ox-w22-p.getGauge()-w2g, oy-w2g-w22);
			// Returns to the right side to close the loop with the arrowhead points.
			ox += p.getLength()+3*p.getGauge()+w2g;
			poly.addPoint(ox-w22+w2g, oy-w22-w2g);
			poly.addPoint(ox+2*p.getGauge(), oy+w2g);
			poly.addPoint(ox-p.getGauge(), oy+w2g);
			g2.fillPolygon(poly);
		}
	}

	public void doLayout(int level) {
		height = topoview.getPlanHeight();
		gauge = topoview.getPlanGauge();
		if (subplans.isEmpty() || level==0 || !open) {
			length = topoview.getPlanLength();
			width = topoview.getPlanWidth();
		} else {
			TopologyViewPlan p = (TopologyViewPlan)subplans.getFirst();
			p.doLayout(level-1);
			// Eight gauges of extra length leave room for the loop arcs on both ends.
			length = p.getLength() + 8*topoview.getPlanGauge();
			width = p.getWidth() + (int)((3*gauge + signheight) * Math.sqrt(2))
				+ 3*topoview.getPlanGauge();
			// Child is inset by three gauges along the diagonal plus five gauges along the length.
			p.setX(x + (int)(3*topoview.getPlanGauge()/Math.sqrt(2)) + 5*topoview.getPlanGauge());
			p.setY(y+height+(int)(3*topoview.getPlanGauge()/Math.sqrt(2))-p.getHeight());
		}
		// w2 is set in both branches, so painting never uses a stale value after any layout.
		w2 = (int)(width/Math.sqrt(2));
		setDirty();
	}
	
	protected void updateAntsTrail() {
		if (beginline || endline)
			updateAntsTrailSuperplan(superplan instanceof SequentialPlan);
		else {
			Polygon p = new Polygon();
			// Outlines this plan's top face, inset one or two pixels, from the back edge (offset
			// by w2) to the front edge.
			p.addPoint(x+w2+1, y+height+w2-1);
			p.addPoint(x+length+w2-2, y+height+w2-1);
			p.addPoint(x+length-1, y+height+1);
			p.addPoint(x+2, y+height+1);
			antstrail.setPolygon(p);
		}
	}
}
