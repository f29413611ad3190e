/*
 * Mirrors a plan-model tree as a tree of drawable nodes. Each node holds a PlanReference, its
 * parent, an ordered list of child VisiblePlans, and open and optional flags. New nodes come from
 * the owning AsbruView's createVisiblePlan factory, so subplanAddedAfter builds a whole subtree
 * through the view, splices it in after its predecessor, and asks the view to repaint. The
 * listener paths match children to references by identity, while findPlan compares with equals as
 * it walks a PlanIdentifier path down from the root. limitOpenPlans opens the tree breadth-first
 * within a budget.
 */
package at.ac.tuwien.asgaard.asbruview.interfaces;

import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;
import at.ac.tuwien.asgaard.asbruview.topologyview.AntsTrail;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Logger;

/**
 * visual representation of a plan.
 * Plans have references to subplans and superplan.
 * These plans are only visible plans and not plan *models*
 */
public abstract class VisiblePlan implements PlanReferenceListener {

	/**
	 * The model link for this node; the listener lookups match children against it by identity.
	 */
	protected PlanReference ref;
	/**
	 * Ordered child VisiblePlans; order follows the predecessor given to each insertion.
	 */
	protected LinkedList subplans = new LinkedList();
	protected boolean optional = false;
	protected AsbruView view;
	/**
	 * Null at the root, which initOptional treats as never optional.
	 */
	protected VisiblePlan superplan;
	protected boolean open = true;
	protected boolean some = false;

	public LinkedList getSubplans() {
		return subplans;
	}

	public VisiblePlan(PlanReference modelRef,
			VisiblePlan _superplan,
			AsbruView _view, boolean _some) {

		ref = modelRef;
		superplan = _superplan;
		view = _view;
		some = true;
		// Runs last because it reads superplan, ref and view, which must already be set.
		initOptional();
	}

	protected VisiblePlan() {
	}

	/**
	 * Builds the visible plan of a subplan in this plan's view, as the view would.
	 */
	public VisiblePlan createVisiblePlan(PlanReference modelRef, VisiblePlan visibleSuperPlan) {
		return view.createVisiblePlan(modelRef, visibleSuperPlan, view);
	}

	public boolean isVisible(Rectangle visiblewin) {
		return true;
	}

	public Color getColor() {
		return Color.white;
	}

	public void invertOpen() {
		open = !open;
	}

	public void open() {
		open = true;
	}

	/**
	 * Spends a budget of open plans top-down. The root costs its subplan count; each queued child,
	 * in list order, is first closed with its subtree and reopened only if its own count fits what
	 * is left. Example with 5: a root with 3 children leaves 2, a first child with 2 subplans
	 * opens and leaves 0, a sibling with 1 stays closed, and a leaf still opens at cost 0. The
	 * method returns the unspent budget. A root that doesn't fit closes its whole tree and returns
	 * the budget untouched.
	 */
	public int limitOpenPlans(int maximalOpenPlans) {
		if (subplans.size() > maximalOpenPlans) {
			// completely close plan
			close(true);
			return maximalOpenPlans;
		} else {
			// open breadth-first
			open();
			maximalOpenPlans -= subplans.size();
			List bfsQueue = new LinkedList(subplans);
			while (!bfsQueue.isEmpty()) {
				VisiblePlan sPlan = (VisiblePlan) bfsQueue.remove(0);
				sPlan.close(true);
				if (sPlan.subplans.size() <= maximalOpenPlans) {
					sPlan.open();
					maximalOpenPlans -= sPlan.subplans.size();
					bfsQueue.addAll(sPlan.subplans);
				}
			}
			if (maximalOpenPlans < 0) {
				throw new AssertionError("Maximum open plan constraint violated");
			}
			return maximalOpenPlans;
		}
	}

	public void close() {
		close(false);
	}

	public void close(boolean recursively) {
		open = false;
		if (recursively) {
			Iterator it = subplans.iterator();
			while (it.hasNext()) {
				((VisiblePlan) it.next()).close(true);
			}
		}
	}

	public boolean isOpen() {
		return open;
	}

	public void addSubplan(VisiblePlan sub) {
		subplans.add(sub);
	}

	public void addSubplanAfter(VisiblePlan newsub,
			VisiblePlan afterme) {
		if (afterme == null) {
			subplans.addFirst(newsub);
		} else {
			// A plan not in the list gives -1, so insertIndex + 1 is 0 and it also lands at the
			// front.
			int insertIndex = subplans.indexOf(afterme);
			subplans.add(insertIndex + 1, newsub);
		}
	}

	public void addSubplanAfter(VisiblePlan newsub,
			PlanReference afterme) {
		if (afterme != null) {
			VisiblePlan predPlan = null;
			ListIterator it = subplans.listIterator();
			while (it.hasNext()) {
				VisiblePlan cP = (VisiblePlan) it.next();
				// Matches the reference by identity; an unmatched reference leaves predPlan null,
				// which inserts at the front.
				if (cP.getPlanReference() == afterme) {
					predPlan = cP;
					break;
				}
			}
			addSubplanAfter(newsub, predPlan);
		} else {
			addSubplanAfter(newsub, (VisiblePlan) null);
		}
	}

	public void replaceSubplan(VisiblePlan oldplan, VisiblePlan newplan) {
		// oldplan must be a current child; otherwise indexOf gives -1 and set throws.
		subplans.set(subplans.indexOf(oldplan), newplan);
	}

	public void removeSubplan(VisiblePlan plan) {
		subplans.remove(plan);
	}

	public void removeSubplan(PlanReference planref) {
		VisiblePlan vplan = findSubplanByModel(planref);
		if (vplan != null) {
			subplans.remove(vplan);
		}
	}

	private void removeSubplan(int position) {
		if (position >= subplans.size()) {
			throw new AssertionError("Subplan index out of bounds");
		}
		subplans.remove(position);
	}

	public VisiblePlan getPredecessor(VisiblePlan plan) {
		int pIdx = subplans.indexOf(plan);
		// Covers both the first child (index 0) and a plan that is not a child (-1).
		if (pIdx < 1) {
			return null;
		} else {
			return (VisiblePlan) subplans.get(pIdx - 1);
		}
	}

	public ListIterator getFirstSubplanIt() {
		return subplans.listIterator();
	}

	public VisiblePlan getLastSubplan() {
		if (subplans.isEmpty()) {
			return null;
		} else {
			return (VisiblePlan) subplans.get(subplans.size() - 1);
		}
	}

	public boolean hasSubplans() {
		return !subplans.isEmpty();
	}

	public void setSuperplan(VisiblePlan newsuper) {
		superplan = newsuper;
	}

	public VisiblePlan getSuperplan() {
		return superplan;
	}

	public PlanModel getModel() {
		return ref.getModel();
	}

	public PlanReference getPlanReference() {
		return ref;
	}

	public void setOptional(boolean o) {
		optional = o;
	}

	public boolean isOptional() {
		return optional;
	}

	public void setAntsTrail(AntsTrail antz) {
	}



	public static Color getTransparentColor(Color c) {
		// Keeps the same RGB with alpha 127, about half opacity.
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), 127);
	}

	public void nameChanged(String newname) {
		Logger.global.warning("VisiblePlan.nameChanged()!!!");
	}

	public void typeChanged(int newtype) {
		Logger.global.warning("VisiblePlan.typeChanged()!!!");
	}

	public void colorChanged(Color c) {
		getView().repaintView();
	}

	public void updateOptional(boolean o) {
		optional = o;
		view.repaintView();
	}

	public void initOptional() {
		// A plan is optional only if it is not the root, its model is not marked as a subplan, and
		// the superplan's model does not name this reference in its continuation condition.
		optional = ((superplan != null) &&
		(!getModel().isSubplan()) &&
		(!superplan.getModel().inContinuationCondition(ref)));
		view.repaintView();
	}

	/**
	 * Builds the whole subtree for the new reference. A null predecessor inserts at the front, as
	 * the model does; so does an unmatched one.
	 */
	public void subplanAddedAfter(PlanReference subPlan, PlanReference pred) {
		VisiblePlan newPlan = createVisiblePlanWithSubplans(subPlan);
		VisiblePlan predPlan;
		if (pred == null) {
			addSubplanAfter(newPlan, (VisiblePlan) null);
		} else {
			predPlan = findSubplanByModel(pred);
			addSubplanAfter(newPlan, predPlan);
		}
		getView().repaintView();
	}

	public void subplanDeleted(PlanReference planRef) {
		// Only a direct child matching by identity is removed. Without a match nothing changes,
		// but the view still repaints.
		removeSubplan(planRef);
		view.repaintView();
	}

	public void conditionChanged(Condition c, int condition) {
	}

	public AsbruView getView() {
		return view;
	}

	private VisiblePlan findSubplanByModel(PlanReference planRef) {
		ListIterator it = subplans.listIterator();
		while (it.hasNext()) {
			if (((VisiblePlan) it.next()).getPlanReference() == planRef) {
				// next() has already moved past the match, so previous() returns that same
				// element.
				return (VisiblePlan) it.previous();
			}
		}
		return null;
	}

	private PlanIdentifier getPath() {
		return new PlanIdentifier(this);
	}

	/**
	 * Recursive: each subplanAddedAfter on np builds that subplan's own subtree, added after the
	 * previous one, so in model order.
	 */
	private VisiblePlan createVisiblePlanWithSubplans(PlanReference planRef) {
		VisiblePlan np = view.createVisiblePlan(planRef, this, view);
		ListIterator it = planRef.getModel().getPlanBody().getFirstSubplanIterator();
		PlanReference last = null;
		while (it.hasNext()) {
			PlanReference sub = (PlanReference) it.next();
			np.subplanAddedAfter(sub, last);
			last = sub;
		}
		return np;
	}

	/**
	 * Follows planid's path from the root, at each step taking the child whose reference equals
	 * the next path element; if several are equal, the last one wins. When a step finds no match,
	 * it logs the available children and returns null. It fails an assertion if the path's first
	 * element isn't this root's reference.
	 */
	public static VisiblePlan findPlan(VisiblePlan rootplan, PlanIdentifier planid) {
		VisiblePlan visiblePlan = rootplan;
		ListIterator pathIt = planid.getRootPlanIt();
		if (!rootplan.getPlanReference().equals(pathIt.next())) {
			throw new AssertionError("Visible rootplan does not reference root of plan id");
		}
		while (pathIt.hasNext()) {
			VisiblePlan visSubPlan = null;
			PlanReference refP = (PlanReference) pathIt.next();
			ListIterator subIt = visiblePlan.getFirstSubplanIt();
			while (subIt.hasNext()) {
				VisiblePlan visP = (VisiblePlan) subIt.next();
				if (visP.getPlanReference().equals(refP)) {
					visSubPlan = visP;
				}
			}
			if (visSubPlan == null) {
				String s = "No visible Plan containing " + refP + "\nPossibilities:";
				ListIterator subIt2 = visiblePlan.getFirstSubplanIt();
				while (subIt2.hasNext()) {
					s += "" + ((VisiblePlan) subIt2.next()).getPlanReference() + "\n";
				}
				Logger.global.severe(s);
				return null;
			} else {
				visiblePlan = visSubPlan;
			}
		}
		return visiblePlan;
	}
}
