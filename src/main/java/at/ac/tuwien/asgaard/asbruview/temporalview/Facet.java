package at.ac.tuwien.asgaard.asbruview.temporalview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * Horizontal band of a FacetViewRoot with a name, a y position and a height. A narrow title bar on
 * its left edge shows whether it is open; a press on it opens or closes the facet.
 */
public class Facet {
	public static final int STDHEIGHT = 30;
	public static final int TITLEWIDTH = 12;
	public static final int VPAD = 3;

	String name;
	int y, height;
	boolean open;
	FacetViewRoot owner;
	/**
	 * Width of the title bar strip; presses left of it toggle the facet, and doLayout resets it to
	 * TITLEWIDTH.
	 */
	int xofs = TITLEWIDTH;
	boolean dirty = true;

	public Facet(String facetname, FacetViewRoot owner) {
		name = facetname;
		y = 0;
		this.owner = owner;
		open = false;
		height = STDHEIGHT;
	}

	public String getName() {
		return name;
	}

	public void setY(int ny) {
		y = ny;
	}

	public int getY() {
		return y;
	}

	public int getHeight() {
		return height;
	}

	public int getXOfs() {
		return xofs;
	}

	public boolean isOpen() {
		return open;
	}

	/** A press on the title bar opens or closes the facet. */
	public void mousePressed(int mouseX, int mouseY) {
		// Only presses inside the title bar strip toggle the facet; presses further right are
		// ignored here.
		if (mouseX < xofs) {
			open = !open;
			// Marking the owner dirty as well makes its next paint lay out all facets again.
			setDirty();
			owner.repaint();
		}
	}

	public void mouseMoved(int mouseX, int mouseY) {
	}

	/** The title bar with a triangle pointing down when open, right when closed. */
	public void paintLeft(Graphics2D g2) {
		g2.setColor(Color.lightGray);
		g2.fillRect(0, y, xofs, height);
		g2.setColor(Color.darkGray);
		Polygon p = new Polygon();
		if (open) {
			p.addPoint(2, y + 4);
			p.addPoint(xofs - 2, y + 4);
			p.addPoint(xofs / 2, y + 4 + (xofs - 4) / 2);
		} else {
			p.addPoint(3, y + 2);
			p.addPoint(3, y + xofs - 2);
			p.addPoint(3 + (xofs - 4) / 2, y + xofs / 2);
		}
		g2.fillPolygon(p);
	}

	public void paintRight(Graphics2D g2, int nameswidth) {
	}

	/** An open facet starts with the standard height, a closed one with one text line. */
	public void doLayout() {
		xofs = TITLEWIDTH;
		if (open) {
			height = STDHEIGHT;
		} else {
			// For example, a text height of 15 gives a closed facet 15 + 2 * 3 = 21 px high.
			height = owner.getTextHeight() + VPAD * 2;
		}
		dirty = false;
	}

	public void setDirty() {
		dirty = true;
		owner.setDirty();
	}

	public boolean isDirty() {
		return dirty;
	}
}
