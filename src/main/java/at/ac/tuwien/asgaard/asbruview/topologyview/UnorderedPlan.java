package at.ac.tuwien.asgaard.asbruview.topologyview;

import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Plan whose subplans run in any order and may overlap: laid out like a parallel plan, its plate
 * edged with a dashed line.
 */
class UnorderedPlan extends ParallelPlan {

	UnorderedPlan(PlanReference modelRef, TopologyViewPlan superplan, TopologyViewRoot view, boolean some) {
		super(modelRef, superplan, view, some);
	}

	protected void painttoImg(BufferedImage image, int level) {
		super.painttoImg(image, level);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.black);
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f,
				new float[] { 4f, 3f }, 0f));
		// The dashed line, 4 on and 3 off, is drawn over the solid outline of the top face that
		// super.painttoImg left in p.
		g2.drawPolygon(p);
		g2.dispose();
	}
}
