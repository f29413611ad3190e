package at.ac.tuwien.asgaard.asbruview.topologyview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

/**
 * A plan in the topology view: a plate seen from the front left and above. Its top face runs
 * from the back edge at y + height to the front edge, w2 pixels further right and down; the front
 * face below it is gauge pixels thick. Subplans stand on the plate, the plan name is written along
 * its front edge, and the room above the plate holds the goal flag.
 * <p>
 * length is the extent along x, width the depth (drawn at 45 degrees, w2 = width / sqrt 2). Each
 * plan draws itself into an image of its bounding rectangle, which is redrawn only when dirty;
 * subplans are drawn over it, back to front.
 */
public abstract class TopologyViewPlan extends VisiblePlan {

	/**
	 * All values are in pixels, and (x, y) is the top left of the bounding rectangle. height
	 * includes the room above the plate, so the back edge lies at y + height.
	 */
	protected int x, y, height, width, length, gauge, w2, signheight;
	/**
	 * lastlevel is the level passed to the latest doLayout or paint.
	 */
	protected int mylevel, lastlevel;
	protected boolean dirty = true;
	protected boolean beginline, endline;
	protected boolean transparent;
	protected Color frontcol, upcol, rightcol;
	/** The top face, relative to (x, y); set when the plate is drawn. */
	protected Polygon p;
	protected AntsTrail antstrail;
	protected TopologyViewRoot topoview;

	private BufferedImage image;
	private Color color;

	/** A plan without a model, for placeholders. */
	protected TopologyViewPlan() {
	}

	public TopologyViewPlan(PlanReference modelRef, TopologyViewPlan superplan,
			TopologyViewRoot view, boolean some) {
		super(modelRef, superplan, view, some);
		topoview = view;
		// The first colorChanged fills upcol, frontcol and rightcol, which painttoImg needs.
		modelRef.addListener(this);
		colorChanged(AVFrame.getColor(getModel()));
		AVFrame.observerPlanColor(this);
	}

	// ---------------------------------------------------------------- layout

	/**
	 * Lays the plan and, up to level, its open subplans out. Here: a single plate of the standard
	 * size; plans with subplans extend this.
	 */
	public void doLayout(int level) {
		height = topoview.getPlanHeight();
		gauge = topoview.getPlanGauge();
		signheight = topoview.getTextHeight();
		// Example: a name 80 pixels wide with gauge 8 gives length max(90, 80 + 24) = 104.
		length = Math.max(topoview.getPlanLength(), topoview.getStringWidth(getModel().getName()) + 3 * gauge);
		width = topoview.getPlanWidth();
		// Example: width 40 gives w2 = round(28.28) = 28.
		w2 = (int) Math.round(width / Math.sqrt(2));
		lastlevel = level;
		setDirty();
	}

	public void setDirty() {
		dirty = true;
	}

	// ---------------------------------------------------------------- painting

	/** Draws the plate into the image, whose origin is (x, y). */
	protected void painttoImg(BufferedImage img, int level) {
		Graphics2D g2 = img.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The top face is kept in the field, so subclasses can draw over the same polygon after
		// this call, as UnorderedPlan does.
		p = new Polygon();
		p.addPoint(0, height);
		p.addPoint(length, height);
		p.addPoint(length + w2, height + w2);
		p.addPoint(w2, height + w2);
		Polygon side = new Polygon();
		side.addPoint(0, height);
		side.addPoint(w2, height + w2);
		side.addPoint(w2, height + w2 + gauge);
		side.addPoint(0, height + gauge);

		// The faces are filled first and the outline drawn last, so the outline stays on top.
		g2.setColor(transparent ? getTransparentColor(upcol) : upcol);
		g2.fillPolygon(p);
		g2.setColor(transparent ? getTransparentColor(rightcol) : rightcol);
		g2.fillPolygon(side);
		g2.setColor(transparent ? getTransparentColor(frontcol) : frontcol);
		// The rectangle starts at w2 - 1 so it overlaps the side face by one column, leaving no
		// gap between them.
		g2.fillRect(w2 - 1, height + w2, length + 1, gauge);
		g2.setColor(Color.darkGray);
		g2.drawPolygon(p);

		paintSign(g2);
		if (topoview.showGoalFlags()) {
			paintGoalFlag(level, g2);
		}
		g2.dispose();
	}

	/** The plan name, along the front edge of the top face. */
	protected void paintSign(Graphics2D g2) {
		g2.setColor(Color.black);
		FontMetrics fm = g2.getFontMetrics();
		Shape clip = g2.getClip();
		// The clip ends the name at length - 2 past w2, so a long name cannot run beyond the right
		// end of the front edge.
		g2.clipRect(w2, 0, length - 2, height + w2);
		g2.drawString(getModel().getName(), w2 + 4, height + w2 - fm.getDescent() - 2);
		g2.setClip(clip);
	}

	/** A flag on a pole at the back right corner of the plate. */
	public void paintGoalFlag(int level, Graphics2D g2) {
		int px = length - gauge;
		// This keeps the pole the same length on every plate, with its top never above y = 2.
		// Example: planHeight 36 and gauge 8 give a pole of 36 pixels.
		int top = Math.max(2, height - topoview.getPlanHeight() + 4);
		g2.setColor(Color.darkGray);
		g2.drawLine(px, height + gauge / 2, px, top);
		Polygon flag = new Polygon();
		flag.addPoint(px, top);
		flag.addPoint(px - 2 * gauge, top + gauge / 2);
		flag.addPoint(px, top + gauge);
		g2.setColor(Color.red);
		g2.fillPolygon(flag);
	}

	/** An arrow along the front of the top face: the direction in which time runs. */
	public void paintArrow(Graphics2D g2) {
		// The arrow covers the right half of the front edge, 2 pixels above it.
		int ay = height + w2 - 2;
		int x1 = w2 + length / 2;
		int x2 = w2 + length - 4;
		g2.setColor(Color.black);
		g2.drawLine(x1, ay, x2, ay);
		Polygon head = new Polygon();
		head.addPoint(x2, ay);
		head.addPoint(x2 - 6, ay - 3);
		head.addPoint(x2 - 6, ay + 3);
		g2.fillPolygon(head);
	}

	/**
	 * Draws the plan's image at (x, y), redrawing it first when dirty, then its open subplans from
	 * back to front.
	 */
	public void paint(Graphics2D g2, int level, Rectangle visiblewin) {
		lastlevel = level;
		if (dirty || image == null) {
			// The image is one pixel larger each way than the plate, so the outline at x = length
			// + w2 still fits.
			image = new BufferedImage(getBRWidth() + 1, getBRHeight() + 1, BufferedImage.TYPE_INT_ARGB);
			painttoImg(image, level);
			dirty = false;
		}
		// Only the drawImage depends on visibility; the subplans are still visited and test their
		// own bounds.
		if (visiblewin == null || visiblewin.intersects(getBounds())) {
			g2.drawImage(image, x, y, null);
		}
		if (level > 0 && open) {
			// Drawing back to front lets nearer plates cover farther ones.
			for (TopologyViewPlan sub : backToFront()) {
				sub.paint(g2, level - 1, visiblewin);
			}
		}
	}

	/** Objects that change on their own (the ants trail), drawn over all plates. */
	public void paintObject(Graphics2D g2, int level) {
		if (antstrail != null) {
			antstrail.paintObject(g2);
		}
		if (level > 0 && open) {
			ListIterator it = subplans.listIterator();
			while (it.hasNext()) {
				((TopologyViewPlan) it.next()).paintObject(g2, level - 1);
			}
		}
	}

	/** Subplans ordered by the depth of their back edge, deepest first. */
	protected List<TopologyViewPlan> backToFront() {
		List<TopologyViewPlan> order = new ArrayList<TopologyViewPlan>();
		for (Object o : subplans) {
			order.add((TopologyViewPlan) o);
		}
		Collections.sort(order, new Comparator<TopologyViewPlan>() {
			public int compare(TopologyViewPlan a, TopologyViewPlan b) {
				// Sorts ascending on back-edge y minus x. Plates shifted equally right and down
				// get equal keys, and the stable sort keeps their list order.
				return (a.getY() + a.getHeight() - a.getX()) - (b.getY() + b.getHeight() - b.getX());
			}
		});
		return order;
	}

	/**
	 * The frontmost plan whose plate holds the point; subplans first. Null if the point misses.
	 */
	public TopologyViewPlan getPlanAt(int px, int py, int level) {
		if (level > 0 && open) {
			List<TopologyViewPlan> order = backToFront();
			// Walks from the end of the order, so the frontmost subplan that is hit wins.
			for (int i = order.size() - 1; i >= 0; i--) {
				TopologyViewPlan hit = order.get(i).getPlanAt(px, py, level - 1);
				if (hit != null) {
					return hit;
				}
			}
		}
		// The plate outline covers the top, side and front faces. The room above the plate is
		// never a hit.
		Polygon plate = new Polygon();
		plate.addPoint(x, y + height);
		plate.addPoint(x + length, y + height);
		plate.addPoint(x + length + w2, y + height + w2);
		plate.addPoint(x + length + w2, y + height + w2 + gauge);
		plate.addPoint(x + w2, y + height + w2 + gauge);
		plate.addPoint(x, y + height + gauge);
		return plate.contains(px, py) ? this : null;
	}

	public Rectangle getBounds() {
		return new Rectangle(x, y, getBRWidth() + 1, getBRHeight() + 1);
	}

	// ---------------------------------------------------------------- ants trail

	public void setAntsTrail(AntsTrail antz) {
		// The old trail is stopped before it is replaced; passing null only stops it.
		if (antstrail != null) {
			antstrail.stop();
		}
		antstrail = antz;
		if (antstrail != null) {
			antstrail.setPlan(this);
			// The trail's position is set before start, so it begins in place.
			updateAntsTrail();
			antstrail.start();
		}
	}

	/** The trail runs around the top face of the plate. */
	protected void updateAntsTrail() {
		if (antstrail == null) {
			return;
		}
		if (beginline || endline) {
			updateAntsTrailSuperplan(superplan instanceof SequentialPlan);
			return;
		}
		Polygon poly = new Polygon();
		// The corners lie 1 or 2 pixels inside those of the top face, starting at the front edge.
		poly.addPoint(x + w2 + 1, y + height + w2 - 1);
		poly.addPoint(x + length + w2 - 2, y + height + w2 - 1);
		poly.addPoint(x + length - 1, y + height + 1);
		poly.addPoint(x + 2, y + height + 1);
		antstrail.setPolygon(poly);
	}

	/**
	 * For a plan shown only as a line of its superplan: the trail runs along the superplan's front
	 * edge, or along its left edge when the superplan is not sequential.
	 */
	protected void updateAntsTrailSuperplan(boolean sequential) {
		TopologyViewPlan sp = (TopologyViewPlan) superplan;
		if (sequential) {
			antstrail.setLine(x + w2, sp.getY() + sp.getHeight() + sp.getW2(),
					x + w2 + length, sp.getY() + sp.getHeight() + sp.getW2());
		} else {
			// Runs down the superplan's left edge, at this plan's back-edge height.
			antstrail.setLine(sp.getX(), y + height, sp.getX() + sp.getW2(), y + height + sp.getW2());
		}
	}

	// ---------------------------------------------------------------- colours

	public Color getColor() {
		return color;
	}

	/** The top face takes the colour; the front and side faces are shaded darker. */
	public void colorChanged(Color c) {
		color = c;
		upcol = c;
		frontcol = c.darker();
		rightcol = c.darker().darker();
		// transparent follows the optional flag again on every colour change.
		transparent = optional;
		setDirty();
		if (view != null) {
			view.repaint();
		}
	}

	public void updateOptional(boolean o) {
		super.updateOptional(o);
		transparent = o;
		setDirty();
	}

	// ---------------------------------------------------------------- position and size

	/** Moves the plan and everything standing on it. */
	public void setX(int nx) {
		// dx is taken from the old x before it changes. The subplans, recursively, and the trail
		// move by the same amount, so they keep their place on the plate.
		int dx = nx - x;
		ListIterator it = subplans.listIterator();
		while (it.hasNext()) {
			TopologyViewPlan sub = (TopologyViewPlan) it.next();
			sub.setX(sub.getX() + dx);
		}
		if (antstrail != null) {
			antstrail.translate(dx, 0);
		}
		x = nx;
	}

	/** Moves the plan and everything standing on it. */
	public void setY(int ny) {
		int dy = ny - y;
		ListIterator it = subplans.listIterator();
		while (it.hasNext()) {
			TopologyViewPlan sub = (TopologyViewPlan) it.next();
			sub.setY(sub.getY() + dy);
		}
		if (antstrail != null) {
			antstrail.translate(0, dy);
		}
		y = ny;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getLength() {
		return length;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getW2() {
		return w2;
	}

	public int getGauge() {
		return gauge;
	}

	/** Width of the bounding rectangle of the plate. */
	public int getBRWidth() {
		// Example: length 90 and w2 28 give 118.
		return length + w2;
	}

	/** Height of the bounding rectangle: room above the plate, its top face and its front. */
	public int getBRHeight() {
		// Example: height 36, w2 28 and gauge 8 give 72.
		return height + w2 + gauge;
	}

	public boolean isVisible(Rectangle visiblewin) {
		return visiblewin == null || visiblewin.intersects(getBounds());
	}

	// ---------------------------------------------------------------- model events

	public void nameChanged(String newname) {
		setDirty();
		view.repaintView();
	}

	/** The plan is shown anew in the form of its new type, keeping its subplans. */
	public void typeChanged(int newtype) {
		// The old plan stops listening; the new plan registers itself in its constructor.
		getModel().removeListener(this);
		TopologyViewPlan newp = (TopologyViewPlan) view.createVisiblePlan(getPlanReference(), superplan, view);
		newp.open = open;
		ListIterator it = subplans.listIterator();
		while (it.hasNext()) {
			TopologyViewPlan sub = (TopologyViewPlan) it.next();
			// The subplan objects themselves move to the new plan, so their state and ants trails
			// stay.
			sub.setSuperplan(newp);
			newp.addSubplan(sub);
		}
		if (superplan == null) {
			view.replaceVisibleRootplan(newp);
		} else {
			superplan.replaceSubplan(this, newp);
			view.repaintView();
		}
		// The trail is handed on, and setAntsTrail on the new plan starts it again.
		if (antstrail != null) {
			antstrail.stop();
			newp.setAntsTrail(antstrail);
		}
	}

	public void timeAnnotationChanged(TimeAnnotation newTa) {
	}
}
