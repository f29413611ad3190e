package at.ac.tuwien.asgaard.asbruview.avframe;

import at.ac.tuwien.asgaard.asbruview.builders.NotImplementedException;
import at.ac.tuwien.asgaard.asbruview.builders.ParseException;
import at.ac.tuwien.asgaard.asbruview.builders.PlanLibraryBuilder;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruControl;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.model.InvalidGraphException;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.PlanSet;
import at.ac.tuwien.asgaard.asbruview.model.QualifiedPlan;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;
import at.ac.tuwien.asgaard.asbruview.xmlview.XmlModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The mediator between the plan models and the views of the frame: it keeps the current plan,
 * routes user actions from one view to all others, and holds the plan library that is open.
 */
public class AVControl implements AsbruControl {

	private final List<AsbruView> views = new ArrayList<AsbruView>();
	private PlanIdentifier current;
	private PlanSet planSet;
	private XmlModel xmlModel;

	public void addView(AsbruView view) {
		// Once a library is open, a view added later observes its plan set too.
		views.add(view);
		view.setControl(this);
		if (planSet != null) {
			planSet.addObserver(view);
		}
	}

	public List<AsbruView> getViews() {
		return views;
	}

	/** Every view shows the new current plan. */
	public void setCurrentPlan(PlanIdentifier id) {
		current = id;
		for (AsbruView view : views) {
			view.setCurrentPlan(id);
			view.repaintView();
		}
	}

	public PlanModel getCurrentPlan() {
		return (current == null) ? null : current.getLeafPlan();
	}

	public PlanIdentifier getCurrentPlanIdentifier() {
		return current;
	}

	public void movePlan(PlanReference movedPlan, PlanModel fromSuperplan, PlanModel toSuperplan,
			PlanReference afterThisSubplan) {
		PlanModel moved = movedPlan.getModel();
		// A plan the target does not accept is refused, except when it moves within the same
		// superplan.
		if (!toSuperplan.getPlanBody().accepts(moved) && fromSuperplan != toSuperplan) {
			return;
		}
		fromSuperplan.getPlanBody().removeSubplan(movedPlan);
		toSuperplan.getPlanBody().addSubplanAfter(moved, afterThisSubplan);
		moved.addSuperplan(toSuperplan);
	}

	/** Removes the leaf of the path from its superplan; the current plan becomes the superplan. */
	public void deletePlan(PlanIdentifier deleteThis) {
		PlanModel superplan = deleteThis.getSuperplan();
		// The root plan has no superplan, so it is never deleted.
		if (superplan == null) {
			return;
		}
		PlanIdentifier superId = deleteThis.getSuperId();
		superplan.getPlanBody().removeSubplan(deleteThis.getLeafRef());
		if (deleteThis.equals(current)) {
			setCurrentPlan(superId);
		}
	}

	/** The new condition goes to the current plan, and every view is told. */
	public void addCondition(Condition oldCondition, Condition newCondition, int whichCondition) {
		PlanModel plan = getCurrentPlan();
		if (plan instanceof QualifiedPlan) {
			((QualifiedPlan) plan).setCondition(newCondition, whichCondition);
		}
		for (AsbruView view : views) {
			view.ConditionAdded(oldCondition, newCondition, whichCondition);
		}
	}

	public void broadcastAction(int actionConstant, PlanIdentifier id, AsbruView asbruView) {
		for (AsbruView view : views) {
			// The view that sent the action is skipped, so it does not handle its own action
			// twice.
			if (view != asbruView) {
				view.performAction(actionConstant, id);
			}
		}
	}

	/**
	 * Reads a plan library and shows its root plan in every view, which replaces any library shown
	 * before. The root becomes the current plan.
	 */
	public void open(String filename) throws ParseException, IOException, NotImplementedException,
			InvalidGraphException {
		// The library is built before the old one is closed, so a file that fails to parse leaves
		// the open library shown.
		PlanLibraryBuilder builder = new PlanLibraryBuilder(filename);
		builder.buildPlanLibrary();
		close();
		planSet = builder.getPlanSet();
		xmlModel = builder.getXmlView();
		for (AsbruView view : views) {
			planSet.addObserver(view);
		}
		// The builder set the root before any view observed the set.
		PlanModel root = planSet.getRootPlan();
		planSet.setRootPlan(root);
		current = null;
		setCurrentPlan(new PlanIdentifier(root));
	}

	/** The views forget the library shown so far. */
	public void close() {
		if (planSet == null) {
			return;
		}
		// The views still observe the set while it is reset, so they all hear of it.
		planSet.reset();
		for (Iterator<AsbruView> it = views.iterator(); it.hasNext();) {
			planSet.removeObserver(it.next());
		}
		// Only the colour observers are dropped. The colours stay, so a plan keeps its colour if
		// it is still referenced.
		AVFrame.forgetPlanColors();
		planSet = null;
		xmlModel = null;
		current = null;
	}

	/** Writes the XML of the library, with all changes made to the models, to the file. */
	public void save(String filename) throws IOException {
		// The file is written as UTF-8. It is closed even when the XML model fails to write.
		Writer out = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
		try {
			// Save is only enabled after a successful open, so an XML model is always set here.
			xmlModel.save(out);
		} finally {
			out.close();
		}
	}

	public PlanSet getPlanSet() {
		return planSet;
	}
}
