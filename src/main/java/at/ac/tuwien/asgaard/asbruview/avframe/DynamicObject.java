package at.ac.tuwien.asgaard.asbruview.avframe;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * An object drawn over a view that changes on its own, such as the ants trail around the current
 * plan.
 */
public interface DynamicObject {

	/** Draws the object in its current state. */
	void paintObject(Graphics2D g2);

	/** Whether the object is shown and lies in the visible window. */
	boolean isVisible(Rectangle visiblewin);
}
