/*
 * A placeholder plan that paints nothing and returns null on hit tests; sibling plan layouts skip
 * it when tracing trails.
 */
package at.ac.tuwien.asgaard.asbruview.topologyview;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class InvisiblePlan extends TopologyViewPlan {
	
	InvisiblePlan() {
	}
	
	public void paint(Graphics2D g2, int level, Rectangle visiblewin) {
	}
	
	public void paintObject(Graphics2D g2, int level) {
	}
	
	public TopologyViewPlan getPlanAt(int px, int py, int level) {
		return null;
	}
}
