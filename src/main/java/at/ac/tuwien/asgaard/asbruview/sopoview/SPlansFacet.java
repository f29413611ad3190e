package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruControl;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.topologyview.AntsTrail;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import javax.swing.JColorChooser;

/**
 * The plans facet, always open, that draws the tree of visible plans and keeps track of the
 * selected plan, which gets the ants trail.
 */
public class SPlansFacet extends SFacet {

    AsbruControl control;
    SopoViewPlan rootplan;
    SopoViewPlan currentplan;
    PlanIdentifier currentplanid;

    FontMetrics fm;
    int maxlevel = 5;
    /**
     * Static, so it is shared by every instance.
     */
    static int myindex = -1;

    AntsTrail antstrail;
    BasicStroke dashstroke;
    float[] dash = {1f, 1f};

    int nameswidth;
    int rootwidth;
    
    /**
     * creates an SPlansFacet
     *
     * @param owner an SopoStructure, owner of this SPlans facet
     */
    public SPlansFacet(SopoStructure owner) {
        super(AVFrame.format("plansname"), owner);
        open = true; // enforced open

        antstrail = new AntsTrail(owner);
        dashstroke = new BasicStroke(1f,
                                     BasicStroke.CAP_BUTT,
                                     BasicStroke.JOIN_BEVEL, 1f, dash, 0);
    }

    /**
     * sets a control structure for this SPlansFacet, containing the current
     * focus (selected plan)
     *
     * @param c an AsbruControl reference to the session information structure
     */
    public void setControl(AsbruControl c) {
        control = c;
    }

    /**
     * gets width of the SPlansFacet representation on the stripcharttime
     *
     * @return int width of representation on stripcharttime
     */
    public int getWidth() {
        return owner.getWidth();
    }

    /**
     * gets width of the name panel of SPlansFacet
     *
     * @return int width of the name panel
     */
    public int getNamesWidth() {
        return nameswidth;
    }

    /**
     * gets the color of the currently focussed (selected) plan
     *
     * @return Color of current plan
     */
    public Color getCurrentColor() {
        if (currentplan != null)
            return currentplan.getColor();
        else
            return Color.gray;
    }

    /**
     * creates a visible representation of given plan, including subplans
     *
     * @param modelRef a PlanReference, representing model of plan to
     *        be displayed
     * @param superplan a VisiblePlan structure, superplan of the created plan
     *        to be displayed
     * @param view a view structure for factory methods used within this method
     * @return VisiblePlan a visual representation of the given plan including
     *         all subplans
     */
    public VisiblePlan createVisiblePlan(PlanReference modelRef,
                                         VisiblePlan superplan,
                                         AsbruView view) {
        // Model types: 1 sequential, 2 parallel, 3 any order, 4 unordered, 5 cyclical; any other
        // type falls back to sequential.
        switch (modelRef.getModel().getType()) {
        case 1:
            // sequential
            return new SSequentialPlan(modelRef, superplan, view, false);

        case 2:
            // parallel
            return new SParallelPlan(modelRef, superplan, view, false);
            
        case 3:
            // any order
            return new SAnyOrderPlan(modelRef, superplan, view, false);
            
        case 4:
            // unordered
            return new SUnorderedPlan(modelRef, superplan, view, true);

        case 5:
            // cyclical
            return new SCyclicalPlan(modelRef, superplan, view);
            
        default:
            return new SSequentialPlan(modelRef, superplan, view, false);            
        }
    }
    
    /**
     * sets currently focussed plan (within tree of visual representation)
     *
     * @param newcp a PlanIdentifier containing plan identification of currently
     *        focussed plan
     */
    public void setCurrentPlan(PlanIdentifier newcp) {
        // Only a new, different id moves the ants trail; the same id again does nothing.
        if (newcp != null && !newcp.equals(currentplanid)) {
            currentplanid = newcp;
            // reset antstrail for currentplan, if set
            if (currentplan != null) {
                currentplan.setAntsTrail(null);                
            }
            // findPlan returns null if the plan is not in the current tree or rootplan is null,
            // and the next line then throws NullPointerException.
            currentplan = findPlan(newcp);
            // set antstrail for currentplan
            currentplan.setAntsTrail(antstrail);            
        } else if (newcp == null) {
            // reset antstrail for currentplan
            if (currentplan != null) {
                currentplan.setAntsTrail(null);                
            }
            currentplan = null;
            currentplanid = null;
        }
    }

    /**
     * replaces visual representation of plan tree
     *
     * @param newroot the new rootplan which is to be used for visual
     *        representation representation
     */
    public void replaceVisibleRootplan(VisiblePlan newroot) {
        // If the root was selected, the selection follows to the new root; any other selection
        // keeps pointing into the old tree.
        if (rootplan == currentplan) {
            currentplan = (SopoViewPlan) newroot;
            currentplanid = new PlanIdentifier(newroot);
        }
        rootplan = (SopoViewPlan) newroot;
        repaintView();
    }

    /**
     * clears root plan and current plan
     */
    public void clearAll() {
        // currentplanid is cleared too, so selecting the same id again afterwards is looked up
        // by setCurrentPlan.
        rootplan = null;
        currentplan = null;
        currentplanid = null;
        setDirty();
    }

    /**
     * finds plan within plan tree of contained root plan, using given identifier
     * structure
     *
     * @param planid identifier structure containing identification for plan to
     *        find
     * @return visual representation of plan with identification given as param
     */
    public SopoViewPlan findPlan(PlanIdentifier planid) {
        return (SopoViewPlan) VisiblePlan.findPlan(rootplan, planid);
    }

    /**
     * sets maximum level to be represented within tree
     *
     * @param l maximum level to be shown
     */
    public void setMaxLevel(int l) {
        maxlevel = l;
        repaintView();
    }

    /**
     * sets owners layout to dirty to enforce owners repaint to be noticed
     * of any area invalidation of visual representation
     */
    public void repaintView() {
        // should be always redrawn
        setDirty();
        owner.repaint();
    }

    /**
     * overrides paintLeft() of SFacet to change single representations on
     * namespanel of SopoViewDiagram
     *
     * @param g2 needed to draw representation
     */
    public void paintLeft(Graphics2D g2) {
        super.paintLeft(g2);

        // font metrics are only available once painting starts
        if (fm == null) {
            fm = g2.getFontMetrics();
            repaintView();
        }

        if (open && rootplan != null) {
            // The root is moved to this facet's y before each paint, since the facet can move
            // between layouts.
            rootplan.setY(y);
            rootplan.paintLeft(g2, maxlevel, nameswidth);
        }
    }

    /**
     * overrides paintRight() of SFacet to change single representations on
     * plansstripchart of SopoViewDiagram
     *
     * @param g2 needed to draw representation
     * @param nameswidth given to get proper names panel width 
     */    
    public void paintRight(Graphics2D g2, int nameswidth) {
        if (open && rootplan != null) {
            rootplan.setY(y);
            rootplan.paintRight(g2, maxlevel, nameswidth, owner.getHScroll());
        }
    }

    /**
     * overrides doLayout() of SFacet needed for this SFacet
     */
    public void doLayout() {
        super.doLayout();

        if (open && rootplan != null) {
            // The root is laid out shifted left by the horizontal scroll and widened by the same
            // amount, so the visible part stays in view.
            rootplan.doLayout(maxlevel, xofs - owner.getHScroll(), 0, y,
                              getWidth() - xofs + owner.getHScroll());
            // The facet only grows to fit the tree; it never shrinks below the height set by
            // super.doLayout.
            if (rootplan.getHeight() > height) {
                height = rootplan.getHeight();
            }

            nameswidth = rootplan.getNamesWidth();
        } else {
            rootwidth = 0;
        }
    }

    /**
     * prefered width of root plan of an SopoViewPlan
     *
     * @return int width of contained root plan
     */
    public int getRootWidth() {
        return rootwidth;
    }

    /**
     * overrides SFacet method, needed to catch "mouseclicks"
     *
     * @param mouseX x-coord of mouse-click
     * @param mouseY y-coord of mouse-click
     */
    public void mousePressed(int mouseX, int mouseY) {
        // Clicks left of xofs go to the base handler, which does nothing.
        if (mouseX < xofs) {
            super.mousePressed(mouseX, mouseY);
            return;
        }
        // == mouseX >= xofs

        if (rootplan == null)
            return;

        // in a subplan?
        SopoViewPlan p = rootplan.getPlanAt(mouseX, mouseY, maxlevel);
        
        // A click on another plan, or on empty space, only changes the selection through control;
        // it does not open or close anything.
        if (p != currentplan) {
            if (p == null) {
                control.setCurrentPlan(null);
            } else {
                control.setCurrentPlan(new PlanIdentifier(p));
            }
        } else if (p != null && p == currentplan) {
            // test whether it was a click in the arrowregion
            if (p.inArrowPoly(mouseX, mouseY)) {
                // Open or close only happens on the arrow of the plan that is already selected,
                // and the open or close action is broadcast to the other views.
                p.invertOpen();
                if (p.isOpen())
                    control.broadcastAction(AsbruView.ACTION_OPEN_PLAN,
                                            new PlanIdentifier(currentplan),
                                            owner);
                else
                    control.broadcastAction(AsbruView.ACTION_CLOSE_PLAN,
                                            new PlanIdentifier(currentplan),
                                            owner);
                
                // set to dirty and repaint
                repaintView();
            }
        }        
    }

    /**
     * overrides SFacet method, needed to change cursor for representation of
     * arrow in representation area
     *
     * @param mouseX int with x-coord of mouse-click
     * @param mouseY int with y-coord of mouse-click
     */
    public void mouseMoved(int mouseX, int mouseY) {
        // Only the selected plan's arrow changes the cursor; without a selection the cursor stays
        // as it is.
        if (currentplan != null) {
            if (currentplan.inArrowPoly(mouseX, mouseY))
                owner.setCursor(new Cursor(Cursor.HAND_CURSOR));
            else
                owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));            
        }
    }

    /**
     * calculates width of String s in current font
     *
     * @param s String to get width of
     * @return int with width of s in current font ==> fm.stringWidth(s)
     */
    public int getStringWidth(String s) {
        if (fm != null)
            return fm.stringWidth(s);
        else
            return 0;
    }

    /**
     * changes color of currently selected plan
     *
     */
    public void changeColor() {
        Color c = null;
        if (currentplan != null) {
            c = JColorChooser.showDialog(owner,
                                         AVFrame.format("changecoltitle"),
                                         currentplan.getColor());
            if (c != null)
                AVFrame.setColor(currentplan.getModel(), c);
        }
    }

    /**
     * performs the given action (update color, open, close) on the
     * identified plan
     *
     * @param action int denoting action to be performed
     * @param planid PlanIdentifier containing identification of plan on which
     *        action is to be performed
     */
    public void performAction(int action, PlanIdentifier planid) {
        // Opening and closing use p even when rootplan is null or the plan is not found, and then
        // throw NullPointerException; a colour change checks rootplan but not whether p was found.
        SopoViewPlan p = null;
        if (rootplan != null)
            p = findPlan(planid);
        
        switch (action) {
        case AsbruView.ACTION_COLOR_CHANGED:
            // update color
            if (rootplan != null)
                p.updateColor(false);
            break;
            
        case AsbruView.ACTION_OPEN_PLAN:
            // open plan
            p.open();
            break;
            
        case AsbruView.ACTION_CLOSE_PLAN:
            // close plan
            p.close();
            break;
        }
        repaintView();
    }

    /**
     * Sets the root directly, without repaint or selection changes, unlike replaceVisibleRootplan.
     */
    protected void setRootplan(SopoViewPlan sopoRootplan) {
        rootplan = sopoRootplan;
    }
    
}
