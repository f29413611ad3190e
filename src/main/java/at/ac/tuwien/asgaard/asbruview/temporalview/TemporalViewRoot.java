/*
 * Root panel whose only facet is a PlansFacet, to which it forwards most painting, mouse, control
 * and action calls. repaintView first regenerates the time annotations from the root model and
 * resets the earliest-start offsets, then repaints. setRootplan builds the visible root, adds its
 * subplans in model order, limits how many stay open and repaints.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruControl;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ListIterator;

import javax.swing.JFrame;
import javax.swing.JScrollBar;

/**
 * Root panel to display main components of the temporal view, i.e. the plans
 * facet.<br>
 */
public class TemporalViewRoot extends FacetViewRoot {

    private static final long serialVersionUID = 3977857354518050613L;

    /**
     * Count passed to limitOpenPlans when a root plan is loaded.
     */
    private static final int PREFERRED_OPEN_PLANS = 10;

    PlansFacet plansfacet;

    public TemporalViewRoot(JFrame fr, JScrollBar hscrollbar,
            JScrollBar vscrollbar, Dimension scrdim) {
        super(fr, hscrollbar, vscrollbar, scrdim);
        // The facet must be in the list before initFacets runs.
        this.plansfacet = new PlansFacet(this);
        facets.add(this.plansfacet);
        super.initFacets();
    }

    @Override
    public PlansFacet getPlansFacet() {
        return this.plansfacet;
    }

    public void paint(Graphics g) {
        painting = true;

        // Copies the names column width from the facet's last layout before the shared paint code
        // uses it.
        nameswidth = plansfacet.getNamesWidth();

        super.paint(g);

        painting = false;
    }

    // implementation of abstract methods
    public Component createControl() {
        return new TemporalControl(this);
    }

    public void mouseMoved(MouseEvent e) {
        plansfacet.mouseMoved(e.getX(), e.getY());
    }

    public void setControl(AsbruControl c) {
        plansfacet.setControl(c);
        super.setControl(c);
    }

    public void replaceVisibleRootplan(VisiblePlan newroot) {
        plansfacet.replaceVisibleRootplan(newroot);
    }

    public void reset() {
        plansfacet.clearAll();
        super.reset();
    }

    public void repaintView() {
        if (this.plansfacet.getActualRootplan() != null) {
            TimeAnnotation.generateTimeAnnotations(this.plansfacet
                    .getActualRootplan().getModel());
            generateESSOffsets();
        }
        plansfacet.repaintView();
    }

    public void setMaxLevel(int l) {
        // Passes one level less; for example 1 becomes 0, the depth at which TemporalViewPlan
        // draws no subplans.
        plansfacet.setMaxLevel(l - 1);
    }

    public int getStringWidth(String s) {
        return plansfacet.getStringWidth(s);
    }

    public int getTimeOffset() {
        // X position of time zero: names column minus horizontal scroll plus 1, so 150 and 30 give
        // 121.
        return this.plansfacet.getNamesWidth() - hoffset + 1;
    }

    /**
     * changes the color scheme<br>
     * 
     * @see AsbruView#changeColor()
     */
    public void changeColor() {
        this.plansfacet.changeColor();
    }

    public void performAction(int action, PlanIdentifier planid) {
        // Only colour, open and close actions reach the facet; any other action is ignored.
        switch (action) {
        case ACTION_COLOR_CHANGED:
        case ACTION_OPEN_PLAN:
        case ACTION_CLOSE_PLAN:
            plansfacet.performAction(action, planid);
            break;
        default:
            // do nothing
            break;
        }
    }

    public void setRootplan(PlanModel rootplanModel) {
        TemporalViewPlan tempRootPlan = (TemporalViewPlan) createVisiblePlan(
                new PlanReference(null, rootplanModel), null, this);

        this.plansfacet.setRootplan(tempRootPlan);
        PlanReference lastSubPlan = null;
        PlanReference currentSubPlan = null;

        // Adds each subplan after the previous one, starting after null, so the model order is
        // kept.
        for (ListIterator iterator = rootplanModel.getPlanBody()
                .getFirstSubplanIterator(); iterator.hasNext();) {
            currentSubPlan = (PlanReference) iterator.next();
            tempRootPlan.subplanAddedAfter(currentSubPlan, lastSubPlan);
            lastSubPlan = currentSubPlan;
        }

        tempRootPlan.limitOpenPlans(PREFERRED_OPEN_PLANS);

        this.repaintView();

    }

    public void planDeleted(PlanModel delme) {
    }

    public void planCreated(PlanModel planModel) {
    }

    public void setFocusedPlan(PlanIdentifier newFocusPlan) {
        plansfacet.setFocusedPlan(plansfacet.findPlan(newFocusPlan));
        repaintView();
    }

    /**
     * Returns early when no root or glyph exists yet; for example, plan constructors call this
     * while the tree is still being built.
     */
    public void generateESSOffsets() {
        if (plansfacet.getVisualRootplan() == null) {
            return;
        }

        if (plansfacet.getVisualRootplan().getTAGlyph() == null) {
            return;
        }

        // The root always starts at offset 0, and every other offset is derived from it.
        plansfacet.getVisualRootplan().getTAGlyph().setESSOffset(0);
        plansfacet.getVisualRootplan().generateESSOffsets();
    }
}
