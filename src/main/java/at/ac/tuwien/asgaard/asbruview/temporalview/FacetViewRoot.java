package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruControl;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;
import at.ac.tuwien.asgaard.asbruview.temporalview.timeannotationeditor.Editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A view made of facets stacked from top to bottom, each with a names column on the left and a
 * time axis on the right. It lays out dirty facets, keeps the scrollbars in step with the content,
 * computes the ticks of the time scale and hands mouse presses to the facet under the mouse.
 */
public abstract class FacetViewRoot extends JPanel implements AsbruView, MouseListener,
		MouseMotionListener, ChangeListener {

	private static final long serialVersionUID = 1L;

	/** Pixels per unit of the chosen time scale. */
	public static final int TIMESCALEDX = 20;

	/** A label is written at every this many ticks. */
	public static final int LABELEVERY = 5;

	public static final Dimension MIN_SIZE = new Dimension(30, 50);
	public static final Dimension DEF_SIZE = new Dimension(400, 300);

	protected List facets = new ArrayList(); // elements of type Facet

	protected AsbruControl control;

	public JScrollBar horzsb;
	public JScrollBar vertsb;

	protected int textheight;
	protected boolean dirty = true;
	protected boolean painting = false;
	protected int hoffset;
	protected int voffset;
	protected int oldwidth, oldheight, oldy;
	protected int screenwidth, screenheight;
	protected int nameswidth;

	public String unitstring;
	/**
	 * Fixed room for 100 ticks; computeTicks stops there even if the view is wider.
	 */
	public int[] xticks = new int[100];
	public String[] tickmarks = new String[100];
	public int numticks;

	protected JFrame frame;
	protected double timefact = 1;
	protected int timeunit = TimeAnnotation.UNIT_SECONDS;
	protected String lunitname, sunitname;
	protected TimeScalePanel timescalepanel;
	protected Editor taeditor;

	protected Rectangle cliprect;
	protected Rectangle viewrect;

	public FacetViewRoot(JFrame fr, JScrollBar hb, JScrollBar vb, Dimension scrdim) {
		frame = fr;
		screenwidth = scrdim.width;
		screenheight = scrdim.height;
		addMouseListener(this);
		addMouseMotionListener(this);
		setBackground(Color.white);
		horzsb = hb;
		horzsb.getModel().addChangeListener(this);
		vertsb = vb;
		vertsb.getModel().addChangeListener(this);
	}

	/** Called by subclasses once their facets are in the list. */
	protected void initFacets() {
		setDirty();
	}

	public abstract PlansFacet getPlansFacet();

	/** The panel of controls shown below the view. */
	public abstract Component createControl();

	public Dimension getPreferredSize() {
		return DEF_SIZE;
	}

	public Dimension getMinimumSize() {
		return MIN_SIZE;
	}

	public void setDirty() {
		dirty = true;
	}

	public int getHScroll() {
		return hoffset;
	}

	public int getNamesWidth() {
		return nameswidth;
	}

	public AsbruControl getControl() {
		return control;
	}

	public JFrame getFrame() {
		return frame;
	}

	/**
	 * Lays out the facets when needed, updates the scrollbars and the ticks, then paints the
	 * facets from -voffset downwards, the names column first and the time axis over it.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		// The flag is restored rather than cleared. While it is set, scrollbar changes made during
		// layout do not queue another repaint.
		boolean wasPainting = painting;
		painting = true;
		Graphics2D g2 = (Graphics2D) g;
		// Taken from the current font before layout, because facets read it through getTextHeight
		// in doLayout.
		textheight = g2.getFontMetrics().getHeight();
		cliprect = g2.getClipBounds();

		int y = 0;
		// Positions and heights are recomputed only when something was marked dirty or the panel
		// was resized.
		if (dirty || getWidth() != oldwidth || getHeight() != oldheight) {
			Iterator it = facets.iterator();
			while (it.hasNext()) {
				Facet f = (Facet) it.next();
				f.setY(y);
				f.doLayout();
				y += f.getHeight();
			}
			dirty = false;
			oldwidth = getWidth();

			// The maximum is never below the view height, so the extent always fits inside the
			// scroll range.
			if (getHeight() != oldheight || y != oldy) {
				vertsb.setMaximum(Math.max(y, getHeight()));
				vertsb.getModel().setExtent(getHeight());
				oldheight = getHeight();
				oldy = y;
			}

			int ext = getWidth();
			int needed = getPlansFacet().getMinimumWidth();
			horzsb.getModel().setExtent(ext);
			// For example, plans needing 600 px, with 100 px scrolled and a 400 px wide view, give
			// a maximum of 700.
			horzsb.setMaximum(Math.max(needed + getHScroll(), ext));

			viewrect = new Rectangle(0, 0, getWidth(), getHeight());
		}

		computeTicks();

		// Facets are shifted by the vertical scroll offset, and mousePressed tests against these y
		// values.
		y = -voffset;
		Iterator it = facets.iterator();
		while (it.hasNext()) {
			Facet f = (Facet) it.next();
			f.setY(y);
			// Only facets that overlap the visible height are painted, but every facet still gets
			// its y.
			if (y + f.getHeight() >= 0 && y < getHeight()) {
				f.paintLeft(g2);
				f.paintRight(g2, nameswidth);
			}
			y += f.getHeight();
		}
		if (timescalepanel != null) {
			timescalepanel.repaint();
		}
		painting = wasPainting;
	}

	/** Tick positions of the time scale: one every TIMESCALEDX pixels from time zero. */
	protected void computeTicks() {
		int zero = getTimeOffset();
		numticks = 0;
		for (int i = 0; numticks < xticks.length; i++) {
			int x = zero + i * TIMESCALEDX;
			if (x > getWidth()) {
				break;
			}
			// Ticks left of the names column are skipped, but i keeps counting, so labels still
			// show time units from zero. For example, with zero at 50 and names 100 px wide, the
			// first tick is i = 3 at x 110.
			if (x < nameswidth) {
				continue;
			}
			xticks[numticks] = x;
			tickmarks[numticks] = (i % LABELEVERY == 0) ? String.valueOf(i) : null;
			numticks++;
		}
	}

	public void setTimeScalePanel(TimeScalePanel panel) {
		timescalepanel = panel;
	}

	/**
	 * The time scale in the unit of the index (0 seconds ... 6 years); lu and su are its long and
	 * short names.
	 */
	public void setTimeScale(int index, String lu, String su) {
		timeunit = index;
		timefact = TemporalControl.factors[index];
		lunitname = lu;
		sunitname = su;
		unitstring = lu;
		repaintView();
	}

	/** Pixels for a time in the unit, at the chosen scale. */
	public int time2pixels(double time, int unit) {
		// The time is scaled by its unit factor, divided by the chosen scale factor, then
		// multiplied by 20 px, and the cast truncates. For example, 2.5 scale units give 50 px.
		return (int) (time * TimeAnnotation.unitfactors[unit] / timefact * TIMESCALEDX);
	}

	/**
	 * Shows the editor near the point of the view and returns the edited copy of the annotation,
	 * or null if the user cancelled.
	 */
	public TimeAnnotation showTAEditor(TimeAnnotation ta, int x, int y, boolean readonly) {
		if (taeditor == null) {
			// Created on first use and reused for later edits.
			taeditor = new Editor(frame);
		}
		taeditor.setUnit(timeunit, lunitname, sunitname);
		Point p = new Point(x, y);
		SwingUtilities.convertPointToScreen(p, this);
		// The editor is kept on screen. If it is larger than the screen, it is placed at 0.
		taeditor.setLocation(Math.max(0, Math.min(p.x, screenwidth - taeditor.getWidth())),
			Math.max(0, Math.min(p.y, screenheight - taeditor.getHeight())));
		return taeditor.show(ta, readonly);
	}

	// -------------------------------------------------------------- scrolling

	public void stateChanged(ChangeEvent e) {
		hoffset = horzsb.getValue();
		voffset = vertsb.getValue();
		// Scrollbar updates made inside paint must not start another repaint.
		if (!painting) {
			repaint();
		}
	}

	// -------------------------------------------------------------- mouse

	/** The press goes to the facet whose band holds the mouse. */
	public void mousePressed(MouseEvent e) {
		Iterator it = facets.iterator();
		while (it.hasNext()) {
			Facet f = (Facet) it.next();
			// Bands are half-open, and the first facet that contains the mouse gets the press.
			if (e.getY() >= f.getY() && e.getY() < f.getY() + f.getHeight()) {
				f.mousePressed(e.getX(), e.getY());
				return;
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	// -------------------------------------------------------------- AsbruView

	public void setControl(AsbruControl c) {
		control = c;
	}

	public VisiblePlan createVisiblePlan(PlanReference modelRef, VisiblePlan superplan, AsbruView view) {
		return PlansFacet.createVisiblePlan(modelRef, superplan, view);
	}

	public void setCurrentPlan(PlanIdentifier id) {
		getPlansFacet().setCurrentPlan(id);
		repaint();
	}

	public void reset() {
		setDirty();
		repaint();
	}

	public boolean getShowConditions() {
		return false;
	}

	public int getTextHeight() {
		return textheight;
	}

	public void ConditionAdded(Condition prevCondition, Condition condition, int whichOne) {
		// conditions are not shown in this view
	}

	public Rectangle getClipRectangle() {
		return cliprect;
	}

	public Rectangle getViewRectangle() {
		return viewrect;
	}
}
