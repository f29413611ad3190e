/*
 * Shows a plan tree as stacked plates and turns mouse presses into selection and open/close
 * requests. Changes only call repaintView, which marks the view dirty and asks Swing to repaint;
 * paintComponent then lays the tree out once, draws the plates and draws the ants trail over them.
 * Only one AntsTrail exists, and it is moved to whichever plan is current. Layout has to run
 * before any hit test and before the trail is placed, because both read plan positions.
 */
package at.ac.tuwien.asgaard.asbruview.topologyview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruControl;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ListIterator;

import javax.swing.JPanel;

/**
 * The topology view: the plan tree as plates standing on plates, the root at the bottom. A press
 * selects a plan; a press on the plan already selected opens or closes it.
 */
public class TopologyViewRoot extends JPanel implements AsbruView {

	private static final long serialVersionUID = 1L;

	/** How many plans setRootplan leaves open when a new root is shown. */
	private static final int PREFERRED_OPEN_PLANS = 10;
	private static final int MARGIN = 10;

	private AsbruControl control;
	private TopologyViewPlan rootplan;
	private TopologyViewPlan currentplan;
	private PlanIdentifier currentplanid;
	private AntsTrail antstrail;
	/**
	 * The depth limit for layout, painting and hit tests, reduced by one at each level. At 0 a
	 * plan's subplans are neither drawn nor hit.
	 */
	private int maxlevel = 255;
	private boolean goalFlags = true;
	/**
	 * Set by repaintView and cleared by layoutPlans, so the tree is laid out again only after a
	 * change.
	 */
	private boolean dirty = true;
	private Rectangle cliprect;

	/**
	 * Default plate sizes in pixels, read by every plan's doLayout.
	 */
	private int planHeight = 36;
	private int planGauge = 8;
	private int planLength = 90;
	private int planWidth = 40;

	public TopologyViewRoot() {
		setBackground(Color.white);
		antstrail = new AntsTrail(this);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				pressed(e.getX(), e.getY());
			}
		});
	}

	// ---------------------------------------------------------------- sizes of a plate

	public int getPlanHeight() {
		return planHeight;
	}

	public int getPlanGauge() {
		return planGauge;
	}

	public int getPlanLength() {
		return planLength;
	}

	public int getPlanWidth() {
		return planWidth;
	}

	public boolean showGoalFlags() {
		return goalFlags;
	}

	public void setShowGoalFlags(boolean show) {
		goalFlags = show;
		repaintView();
	}

	public TopologyViewPlan getRootplan() {
		return rootplan;
	}

	public TopologyViewPlan getCurrentPlan() {
		return currentplan;
	}

	// ---------------------------------------------------------------- layout and painting

	/** Lays the tree out again when something changed, and fits the preferred size to it. */
	void layoutPlans() {
		if (!dirty || rootplan == null) {
			return;
		}
		// The flag is cleared first, so any repaintView call during layout schedules another pass.
		dirty = false;
		// Layout comes before moving the root: setX/setY shift all subplans by the difference, so
		// the laid-out tree moves as a whole to the margin.
		rootplan.doLayout(maxlevel);
		rootplan.setX(MARGIN);
		rootplan.setY(MARGIN);
		Dimension size = new Dimension(extent(rootplan, maxlevel, 0, true) + MARGIN,
				extent(rootplan, maxlevel, 0, false) + MARGIN);
		// revalidate is called only when the size really changes.
		if (!size.equals(getPreferredSize())) {
			setPreferredSize(size);
			revalidate();
		}
		// The trail polygon is built from plan coordinates, which layout may just have changed.
		if (currentplan != null && currentplan.antstrail != null) {
			currentplan.updateAntsTrail();
		}
	}

	/** The largest right (or bottom) edge of the shown plans. */
	private static int extent(TopologyViewPlan p, int level, int max, boolean horizontal) {
		Rectangle b = p.getBounds();
		// For example, a root at x 10 with a bounding width of 131 gives 141; subplans can only
		// raise the maximum.
		max = Math.max(max, horizontal ? b.x + b.width : b.y + b.height);
		// This uses the same level and open rule as paint, so closed subplans do not enlarge the
		// view.
		if (level > 0 && p.isOpen()) {
			ListIterator it = p.getSubplans().listIterator();
			while (it.hasNext()) {
				max = extent((TopologyViewPlan) it.next(), level - 1, max, horizontal);
			}
		}
		return max;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// Saved for getClipRectangle, and used by the plans to skip images outside the clip.
		cliprect = g2.getClipBounds();
		layoutPlans();
		if (rootplan != null) {
			rootplan.paint(g2, maxlevel, cliprect);
			// Drawn after all plates so the trail stays on top.
			rootplan.paintObject(g2, maxlevel);
		}
	}

	private void pressed(int px, int py) {
		if (rootplan == null) {
			return;
		}
		layoutPlans();
		TopologyViewPlan p = rootplan.getPlanAt(px, py, maxlevel);
		if (p == null) {
			return;
		}
		// A press on another plan only asks the control to select it; currentplan is not changed
		// here. Pressing a current plan that has no subplans does nothing.
		if (p != currentplan) {
			control.setCurrentPlan(new PlanIdentifier(p));
		} else if (p.hasSubplans()) {
			p.invertOpen();
			control.broadcastAction(p.isOpen() ? ACTION_OPEN_PLAN : ACTION_CLOSE_PLAN,
					new PlanIdentifier(p), this);
			repaintView();
		}
	}

	// ---------------------------------------------------------------- AsbruView

	public void setControl(AsbruControl c) {
		control = c;
	}

	public VisiblePlan createVisiblePlan(PlanReference modelRef, VisiblePlan superplan, AsbruView view) {
		TopologyViewPlan sup = (TopologyViewPlan) superplan;
		TopologyViewRoot root = (TopologyViewRoot) view;
		// Type 2 becomes parallel, 3 any-order, 4 unordered (the only one created with true), 5
		// cyclical, and every other type sequential.
		switch (modelRef.getModel().getType()) {
			case 2:
				return new ParallelPlan(modelRef, sup, root, false);
			case 3:
				return new AnyOrderPlan(modelRef, sup, root, false);
			case 4:
				return new UnorderedPlan(modelRef, sup, root, true);
			case 5:
				return new CyclicalPlan(modelRef, sup, root);
			default:
				return new SequentialPlan(modelRef, sup, root, false);
		}
	}

	public void setCurrentPlan(PlanIdentifier id) {
		// Reselecting the same id returns early and leaves the trail running; a null id always
		// clears the selection.
		if (id != null && id.equals(currentplanid)) {
			return;
		}
		if (currentplan != null) {
			// Stops the trail on the old plan before it is handed on.
			currentplan.setAntsTrail(null);
		}
		currentplanid = id;
		currentplan = (id == null || rootplan == null) ? null : (TopologyViewPlan) VisiblePlan.findPlan(rootplan, id);
		if (currentplan != null) {
			// Layout runs first so the trail gets positions that are up to date.
			layoutPlans();
			currentplan.setAntsTrail(antstrail);
		}
		repaint();
	}

	public void replaceVisibleRootplan(VisiblePlan replacementPlan) {
		// Keeps currentplan pointing at the plan object that is actually shown.
		if (rootplan == currentplan) {
			currentplan = (TopologyViewPlan) replacementPlan;
		}
		rootplan = (TopologyViewPlan) replacementPlan;
		repaintView();
	}

	public void setFocusedPlan(PlanIdentifier id) {
	}

	public void repaintView() {
		dirty = true;
		repaint();
	}

	public boolean getShowConditions() {
		return false;
	}

	public void setMaxLevel(int maxLevel) {
		// For example, setMaxLevel(1) stores 0, which shows the root without its subplans.
		maxlevel = maxLevel - 1;
		repaintView();
	}

	public int getTextHeight() {
		return getFontMetrics(getFont()).getHeight();
	}

	public int getStringWidth(String s) {
		return getFontMetrics(getFont()).stringWidth(s);
	}

	public int time2pixels(double time, int unit) {
		return 0;
	}

	public int getTimeOffset() {
		return 0;
	}

	public void ConditionAdded(Condition prevCondition, Condition condition, int whichOne) {
	}

	public void performAction(int actionConstant, PlanIdentifier id) {
		TopologyViewPlan p = (rootplan == null) ? null : (TopologyViewPlan) VisiblePlan.findPlan(rootplan, id);
		if (p != null) {
			switch (actionConstant) {
				case ACTION_OPEN_PLAN:
					p.open();
					break;
				case ACTION_CLOSE_PLAN:
					p.close();
					break;
				// Any other action only forces the plan to redraw; the view is repainted even when
				// the plan is not found.
				default:
					p.setDirty();
					break;
			}
		}
		repaintView();
	}

	public Rectangle getClipRectangle() {
		return cliprect;
	}

	public Rectangle getViewRectangle() {
		return getVisibleRect();
	}

	// ---------------------------------------------------------------- PlanSetListener

	/** Shows the plan tree of the new root, with the first levels open. */
	public void setRootplan(PlanModel planModel) {
		if (currentplan != null) {
			currentplan.setAntsTrail(null);
		}
		currentplan = null;
		currentplanid = null;
		rootplan = (TopologyViewPlan) createVisiblePlan(new PlanReference(null, planModel), null, this);
		// Each subplan is added after the one before it, the first after null, which keeps the
		// model's order.
		PlanReference last = null;
		ListIterator it = planModel.getPlanBody().getFirstSubplanIterator();
		while (it.hasNext()) {
			PlanReference sub = (PlanReference) it.next();
			rootplan.subplanAddedAfter(sub, last);
			last = sub;
		}
		// Leaves at most PREFERRED_OPEN_PLANS plans open in the new tree.
		rootplan.limitOpenPlans(PREFERRED_OPEN_PLANS);
		repaintView();
	}

	public void planCreated(PlanModel model) {
	}

	public void planDeleted(PlanModel model) {
	}

	public void reset() {
		// The trail is stopped before the plans that hold it are dropped.
		if (currentplan != null) {
			currentplan.setAntsTrail(null);
		}
		rootplan = null;
		currentplan = null;
		currentplanid = null;
		repaintView();
	}
}
