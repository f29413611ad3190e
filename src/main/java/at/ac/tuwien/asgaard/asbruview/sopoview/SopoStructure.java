/*
 * Draws the left, structural side of the overview as a vertical stack of facets held in a DList;
 * the constructor adds the plans facet, the only facet added here. paint lays the facets out again
 * when the flag or the panel size changes, sizes both scrollbars from the summed facet heights and
 * the names width, and then paints only the facets that fall inside the scrolled window. Scrollbar
 * changes arrive through stateChanged, which stores the offsets and repaints. Mouse presses and
 * moves go to the facet whose vertical band holds the pointer. Most AsbruView calls are handed on
 * to the plans facet.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruControl;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ListIterator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** SopoStructure for the overview diagram
 *
 */

public class SopoStructure extends JPanel
  implements AsbruView, MouseListener, MouseMotionListener, ChangeListener {

  public static final int TIMESCALEHEIGHT = 20;

  public static final int TIMESCALEDX = 20;

  public static final int ARROWLENGTH = 10;

  /**
   * Facets in top-to-bottom order. paint and the mouse handlers read the first element without
   * checking, so the list must stay non-empty, as it is after the constructor's add.
   */
  DList facets = new DList();     // Elements of type SFacet

  AsbruControl control;

  JScrollBar horzsb;

  JScrollBar vertsb;

  SPlansFacet plansfacet;

  int textheight;

  boolean dirty = true;           // layout of at least one of the facets
                                  // or dimension has changed
  boolean painting = false;

  int hoffset;                    // horizontal scrollbar position

  int voffset;                    // vertical scrollbar position

  int oldwidth;                   // makes sense in paint only

  int oldheight;                  // makes sense in paint only

  int oldy;                       // makes sense in paint only

  int screenwidth;                // Avframe's available screen

  int screenheight;               // dimension

  int nameswidth;                 // width of names facet for last paint.

  public String unitstring;

  public int[] xticks = new int[100];

  public String[] tickmarks = new String[100];

  public int numticks;

  JFrame frame;

  double timefact;

  String lunitname;

  String sunitname;

  Polygon arrowpoly;

  Rectangle cliprect;            // The clip rectangle for the last paint.

  Rectangle viewrect;            // The view rectangle of the whole Sopoview

  public static final Dimension MIN_SIZE = new Dimension(30,50);

  public static final Dimension DEF_SIZE = new Dimension(100,50);


/* /////////////////////////////////////////////////////////////// SopoStruct */

  public SopoStructure (JFrame fr, Dimension scrdim, JScrollBar hb, JScrollBar vb) {
    frame = fr;
    screenwidth = scrdim.width;
    screenheight = scrdim.height;
    addMouseListener(this);
    addMouseMotionListener(this);
    setBackground(Color.gray);
    horzsb = hb;
    // Listening on the models means every change to value, extent or maximum reaches stateChanged,
    // including the changes paint itself makes.
    horzsb.getModel().addChangeListener(this);
    vertsb = vb;
    vertsb.getModel().addChangeListener(this);
    plansfacet = new SPlansFacet(this);
    SFacet f = (SFacet) plansfacet;
    facets.add(f);
  }

  public Dimension getPreferredSize () {
    return DEF_SIZE;
  }

  public Dimension getMinimumSize () {
    return MIN_SIZE;
  }

  public void setDirty () {
    dirty = true;
  }

  public void paint (Graphics g) {
    int y;                        // current y coord for facet
    Rectangle origclip;           // The incoming clip rectangle.
    int tsy;                      // y-coord of timescale

    super.paint(g);

    // Set for the rest of paint so that stateChanged does not queue another repaint when paint
    // adjusts the scrollbar models.
    painting = true;
    Graphics2D g2 = (Graphics2D) g;
    // Cached for getTextHeight, which therefore reports the font height from the latest paint.
    textheight = g2.getFontMetrics().getHeight();
    origclip = g2.getClipBounds();
    cliprect = origclip;
    tsy = 0;

      // tsy is the y-coordinate of the timescale or of the horiz. scrollbar.
      // But if there is no horiz. scrollbar, it is zero.

    /**
     *           o          icons
     *    |       e         hoffset
     *    |       e              |
     *    . . . . . +-------------------
     *    .         s                ts
     *    |         e                |
     *    |         n                |
     *    |         e                |
     *    |         \------ timescale
     *   names**********
     *    facet*******s*            |
     *    ..............*            |
     *    ***************s           to
     *    ...............*          quasi
     *    *****************s         incl
     *    ...................*        rule
     *    ........ time     *         |
     *    facet****************s      |
     *                                |

     */

    if (origclip.y+origclip.height==getHeight())
      tsy= getHeight();

    // Sums the facet heights during layout; this total is the content height the vertical
    // scrollbar is sized to.
    y = 0;

    // Layout is redone only after setDirty or a resize. Inside the loop a facet lays itself out
    // only if it is dirty or the width changed, so a change in height alone just re-sums the facet
    // heights.
    if (dirty || getWidth() != oldwidth || getHeight() != oldheight) {
      DListIterator it = facets.begin();
      while (! it.atEnd()) {
        SFacet f = (SFacet) it.get();
        if (f.isDirty() || getWidth() != oldwidth)
          f.doLayout();
        y += f.getHeight();
        it.advance();
      }
      dirty = false;
      oldwidth = getWidth();

       // when redoing layout, scrollbar thumbs and and arrow polygon
       // change their sizes

      if (tsy!=0) {
        // Rebuilt only when the clip reaches the panel bottom (tsy nonzero); otherwise the polygon
        // from an earlier paint is kept.
        arrowpoly = new Polygon();
        arrowpoly.addPoint(getWidth() - ARROWLENGTH, tsy - 3);
        arrowpoly.addPoint(getWidth(), tsy);
        arrowpoly.addPoint(getWidth() - ARROWLENGTH, tsy);
      }

         // vertical scrollbar
      if (getHeight() != oldheight || y != oldy) {

        // The maximum is the larger of the content height and the panel height, and the extent is
        // the panel height. For example, facets totalling 800 in a 500-high panel allow scrolling
        // from 0 to 300; content shorter than the panel leaves nothing to scroll.
        if (y > getHeight())
          vertsb.setMaximum(y);
        else
          vertsb.setMaximum(getHeight());

        vertsb.getModel().setExtent(getHeight());
        oldheight = getHeight();
        oldy = y;
      }

         // horizontal scrollbar
      int ext = getWidth();
      horzsb.getModel().setExtent(ext);   // done before setMaximum()
      // When the names column is wider than the panel, the maximum is the names width plus the
      // current offset. Otherwise the maximum equals the extent and the bar cannot move.
      if (plansfacet.getNamesWidth() > ext)
        horzsb.setMaximum(plansfacet.getNamesWidth() + getHScroll());
      else
        horzsb.setMaximum(ext);

      viewrect = new Rectangle(0,0,getWidth(),getHeight());
    }

    // Starts at -voffset and skips facets that end above the top edge. For example, voffset 120
    // with a first facet 100 high skips that facet and leaves y at -20, so the second facet is
    // drawn partly hidden.
    DListIterator it = facets.begin();
    SFacet f = (SFacet) it.get();
    y = -voffset;
    while (y < 0 && y + f.getHeight() < 0) {
      y += f.getHeight();
      it.advance();
      f = (SFacet) it.get();
    }

    // Facets are drawn until one would start below the bottom edge. Each facet gets its current y,
    // which the mouse handlers later use for hit-testing.
    while (y < getHeight() && ! it.atEnd()) {
      f = (SFacet) it.get();
      f.setY(y);
      f.paintLeft(g2);
      if (f == plansfacet)
        nameswidth = plansfacet.getNamesWidth() + 1;
      y += f.getHeight();
      it.advance();
    }

    painting = false;
  }

  public int getHScroll () {
    return hoffset;
  }

  public SPlansFacet getPlansFacet () {
    return plansfacet;
  }

  public AsbruControl getControl () {
    return control;
  }

  public JFrame getFrame() {
    return frame;
  }

/* /////////////////////////////////////////////////////////// stateChanged */

  public void stateChanged (ChangeEvent e) {
    // Both offsets are re-read when either scrollbar changes, and the plans facet is marked dirty.
    // The repaint is skipped when the change came from inside paint.
    hoffset = horzsb.getValue();
    voffset = vertsb.getValue();
    plansfacet.setDirty();
    if (!painting)
      repaint();
  }

  public int getNamesWidth () {
    return nameswidth;
  }



/* ///////////////////////////////////////////////////////////////// mouse */

  public void mouseClicked (MouseEvent e) {
  }

  /**
   * Passes the press to the first facet whose band [getY, getY + height) contains the pointer,
   * using the positions set by the latest paint. A press outside every band is ignored.
   */
  public void mousePressed (MouseEvent e) {
    int mouseX = e.getX();
    int mouseY = e.getY();
    DListIterator it = facets.begin();
    boolean goon = true;
    do {
      SFacet f = (SFacet) it.get();
      if (mouseY >= f.getY() && mouseY < f.getY() + f.getHeight()) {
        f.mousePressed(mouseX,mouseY);
        goon = false;
      }
      it.advance();
    } while (goon && ! it.atEnd());
  }

  public void mouseReleased (MouseEvent e) {
  }

  public void mouseEntered (MouseEvent e) {
  }

  public void mouseExited (MouseEvent e) {
  }

  /**
   * Uses the same band test as mousePressed, for pointer motion without a button held.
   */
  public void mouseMoved (MouseEvent e) {
    int mouseX = e.getX();
    int mouseY = e.getY();
    DListIterator it = facets.begin();
    boolean goon = true;
    do {
      SFacet f = (SFacet) it.get();
      if (mouseY >= f.getY() && mouseY < f.getY() + f.getHeight()) {
        f.mouseMoved(mouseX,mouseY);
        goon = false;
      }
      it.advance();
    } while (goon && ! it.atEnd());
  }

  public void mouseDragged (MouseEvent e) {
  }







// ---------------------------------------------- Interface AsbruView --------------//


  public void setControl (AsbruControl c) {
    control = c;
    // The plans facet gets the same control object.
    plansfacet.setControl(control);
  }

  public void setCurrentPlan (PlanIdentifier newcp) {
    DListIterator it = facets.begin();
    // Every facet is told about the new current plan, unlike most calls here, which go only to the
    // plans facet.
    while (!it.atEnd()) {
      (((SFacet)it.get())).setCurrentPlan(newcp);
      it.advance();
    }
  }


  public void replaceVisibleRootplan (VisiblePlan newroot) {
    plansfacet.replaceVisibleRootplan(newroot);
  }

  public VisiblePlan createVisiblePlan (PlanReference modelRef,
                                        VisiblePlan superplan,
                                        AsbruView view) {
    return plansfacet.createVisiblePlan(modelRef,superplan,view);
  }

  public void reset() {
    plansfacet.clearAll();
    repaint();
  }

  public void repaintView() {
    plansfacet.repaintView();
  }

  public void planCreated(PlanModel planModel) {
  }

  public void planDeleted(PlanModel delme) {
  }

  public boolean getShowConditions () {
    return false;
  }

  public void setFocusedPlan (PlanIdentifier newFocusPlan) {
  }

  public void setMaxLevel (int l) {
    // The plans facet receives one less than the requested level; for example, 3 becomes 2.
    plansfacet.setMaxLevel(l - 1);
  }

  public int getTextHeight () {
    return textheight;
  }

  public int getStringWidth(String s) {
    return plansfacet.getStringWidth(s);
  }

  public int time2pixels (double time, int unit) {
    // Multiplies the time by the unit's factor, divides by timefact and gives each resulting step
    // TIMESCALEDX pixels. For example, time 2 with factor 60 and timefact 30 gives 2*60/30*20 = 80
    // pixels; the int cast truncates toward zero.
    return (int) (time * TimeAnnotation.unitfactors[unit] / timefact * TIMESCALEDX);
  }

  public int getTimeOffset () {           // Time zero
    // Time zero sits just right of the names column and moves left as the view scrolls; for
    // example, a names width of 150 and hoffset 40 give x = 111.
    return plansfacet.getNamesWidth() - hoffset + 1;
  }

  public Rectangle getClipRectangle() {
    return cliprect;
  }

  public Rectangle getViewRectangle() {
   return viewrect;
  }
  
  public void ConditionAdded (Condition parent, Condition newcond, int which) {
    //Not used in SopoStructure, because no Conditions are shown 
  }

  public void changeColor () {
    plansfacet.changeColor();
  }

  public void performAction (int action, PlanIdentifier planid) {
    // Only colour change, open and close reach the plans facet; any other action is ignored.
    switch (action) {
      case ACTION_COLOR_CHANGED :    // change color
      case ACTION_OPEN_PLAN :    // open node
      case ACTION_CLOSE_PLAN :    // close node
        plansfacet.performAction(action,planid);
        break;
      default:
    }
  }

  public void setRootplan(PlanModel rootplanModel) {
    // Builds the visible root through the plans facet. It then adds each subplan in model order
    // after the one added before it, with null for the first, so the visible order matches the
    // model's.
    SopoViewPlan sopoRootplan = (SopoViewPlan)createVisiblePlan(new PlanReference(null, rootplanModel), null, this);
    plansfacet.setRootplan(sopoRootplan);
    PlanReference lastSubPlan = null;
    PlanReference currentSubPlan = null;
    // Add subplans
    ListIterator it = rootplanModel.getPlanBody().getFirstSubplanIterator();
    while(it.hasNext()) {
      currentSubPlan = (PlanReference)it.next();
      sopoRootplan.subplanAddedAfter(currentSubPlan, lastSubPlan);
      lastSubPlan = currentSubPlan;
    }
  }
}
