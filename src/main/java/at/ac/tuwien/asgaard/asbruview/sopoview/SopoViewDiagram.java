/*
 * Shows the diagram side of the overview. A square SopoDiagram is framed by horizontal and
 * vertical rules, corner and filler pieces, two scrollbars and a button that toggles diagonal
 * scrolling, all placed on a GridBag grid. The side length of the square starts at 300 and follows
 * the panel on every resize, which also resets the rules, fillers and scrollbars. As an AsbruView
 * it builds Sopo plans, keeps the root and the current plan, and passes both to the diagram. Plan
 * actions look the plan up from the root and end with a repaint.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruControl;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ListIterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * SopoViewDiagram implements AsbruView
 * It is the right view of the SopoViewComponent.
 * actionPerformed toggles diagonal scrolling, componentResized sets the
 * correct size of the scrollbars and the diagram.
 * In the constructor the Layout is built.
 *
 * @see at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView
 */

public class SopoViewDiagram  extends JPanel
  implements AsbruView, ActionListener, ComponentListener {

 /**
  * Static, so all instances share one zoom level. setZoomFactor writes it, and componentResized
  * applies it to the diagram again after each resize.
  */
 public static int ZOOMFACTOR = 10;

  JFrame frame;
  
  AsbruControl control;

  Sopo rootplan;

  Sopo currentplan;

  PlanIdentifier currentplanid;

  static int myindex = -1;

  Rule horizontalRule;

  Rule    verticalRule;

  Corner    hCorner;

  Corner    vCorner;

  Filler    horizontalFiller;

  Filler    verticalFiller;

  JScrollBar     hScrollBar;

  JScrollBar     vScrollBar;

  SopoViewComponent sopvcomp;    // calling component

  SopoDiagram sopoDiagram;

  boolean      diagonalScrolling;

  JButton      scrolling;

  ImageIcon    diagonalIcon;

  ImageIcon    horivertIcon;

  int          diagramSize;      // square

/* /////////////////////////////////////////////////////////////// SopoViewDiagram */

  public SopoViewDiagram (JFrame f,
                          Dimension scrsize,
                          SopoViewComponent svc) {
    frame = f;
    sopvcomp = svc;

    int ind = myindex;

    diagramSize = 300;

    horizontalRule = new Rule(Rule.HORIZONTAL, this);
    verticalRule = new Rule(Rule.VERTICAL, this);
    hCorner = new Corner ( Corner.HORIZONTAL );
    vCorner = new Corner ( Corner.VERTICAL );
    horizontalFiller = new Filler( Filler.HORIZONTAL );
    verticalFiller = new Filler( Filler.VERTICAL );
    // Extent equals maximum, so both bars start with nothing to scroll; componentResized resets
    // them the same way.
    hScrollBar = new JScrollBar (JScrollBar.HORIZONTAL,0,diagramSize,0,diagramSize);
    vScrollBar = new JScrollBar (JScrollBar.VERTICAL  ,0,diagramSize,0,diagramSize);
    sopoDiagram = new SopoDiagram(frame, ind, hScrollBar, vScrollBar, horizontalRule, verticalRule, this);

    // Both icons are loaded from an images folder next to this class's package.
    diagonalIcon = new ImageIcon(getClass().getResource("images/diagonal.gif"));
    horivertIcon = new ImageIcon(getClass().getResource("images/horivert.gif"));
    // Diagonal scrolling starts switched on, matching the diagonal icon shown first.
    diagonalScrolling = true;
    scrolling = new JButton(diagonalIcon);
    scrolling.setPreferredSize(new Dimension(28,28));
    scrolling.setMaximumSize(scrolling.getPreferredSize());
    scrolling.setMinimumSize(scrolling.getPreferredSize());
    scrolling.setToolTipText("diagonal scrolling on/off");
    scrolling.addActionListener(this);

    
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    setLayout(gb);
    // The rules take row 0 and column 0, the diagram has cell (1,1), and the scrollbars sit in row
    // 3 and column 3. The corners, fillers and the 2x2 button fill the remaining cells toward the
    // bottom right.
    buildConstraints(c,0,0,2,1,0,0);
      gb.setConstraints(horizontalRule,c);
      add(horizontalRule);
    buildConstraints(c,0,1,1,1,0,0); 
      gb.setConstraints(verticalRule,c);
      add(verticalRule); 
    buildConstraints(c,2,0,2,1,0,0); 
      gb.setConstraints(hCorner,c);
      add(hCorner); 
    buildConstraints(c,0,2,1,2,0,0); 
      gb.setConstraints(vCorner,c);
      add(vCorner); 
    buildConstraints(c,1,2,1,1,0,0); 
      gb.setConstraints(horizontalFiller,c);
      add(horizontalFiller); 
    buildConstraints(c,2,1,1,1,0,0); 
      gb.setConstraints(verticalFiller,c);
      add(verticalFiller); 
    buildConstraints(c,1,3,1,1,0,0); 
      c.fill = GridBagConstraints.HORIZONTAL;
      gb.setConstraints(hScrollBar,c);
      add(hScrollBar);
    buildConstraints(c,3,1,1,1,0,0);
      c.fill = GridBagConstraints.VERTICAL;
      gb.setConstraints(vScrollBar,c);
      add(vScrollBar);
    buildConstraints(c,2,2,2,2,0,0);
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.SOUTHEAST;
      gb.setConstraints(scrolling,c);
      add(scrolling);
    buildConstraints(c,1,1,1,1,0,0);
      gb.setConstraints(sopoDiagram,c);
      add(sopoDiagram);

    setBackground(Color.gray);

    addComponentListener(this);

  }

  /**
   * Resets only position, span and weights. Fill and anchor stay as the last caller left them, so
   * the diagram, added last, inherits NONE and SOUTHEAST from the button. All weights passed here
   * are 0.
   */
  void buildConstraints(GridBagConstraints gbc, 
                        int gx, int gy, 
                        int gw, int gh, 
                        int wx, int wy) {

    gbc.gridx = gx;
    gbc.gridy = gy;
    gbc.gridwidth = gw;
    gbc.gridheight = gh;
    gbc.weightx = wx;
    gbc.weighty = wy;
  }

  public void setZoomFactor (int val) {
      ZOOMFACTOR = val;
      sopoDiagram.setZoomFactor(val);
  }

  public void setGrid (boolean wert) {
    sopoDiagram.setGrid(wert);
  }

  public void setTimescale (int ts) {
    sopoDiagram.setTimescale(ts);
    // The corner timescale is set through a static call, so it applies to the corners of every
    // instance; this view's two corners are then repainted.
    Corner.setTimescale(ts);
    hCorner.repaint();
    vCorner.repaint();
  }

/* ///////////////////////////////////////////////////////////// actionPerformed */

  public void actionPerformed (ActionEvent e) {
    Object source = e.getSource();
    if (source == scrolling) {
      // Each click switches between synchronised and independent scrollbars and swaps the icon to
      // match the new mode.
      diagonalScrolling = !diagonalScrolling;
      if (diagonalScrolling){
        sopoDiagram.setSyncScrollBars(true);
        scrolling.setIcon(diagonalIcon);
      } else {
        sopoDiagram.setSyncScrollBars(false);
        scrolling.setIcon(horivertIcon);
      }
    }
  }

/* ////////////////////////////////////////////////////////// componentResized */

  public void componentResized(ComponentEvent e) {

         // diagramsize must be changed and thus all the scrollbars also
    int h = getHeight();
    int w = getWidth();
    // The side length follows the smaller panel dimension minus 110. For example, a 600x500 panel
    // gives 500-110 = 390, so diff is 90 and diagramSize becomes 390. A diff of 0 skips all the
    // resets, and a negative diff shrinks the diagram.
    int diff = Math.min(h,w)-diagramSize-110;
    if (diff!=0) {
      diagramSize += diff;
      sopoDiagram.setPreferredSize(diagramSize);
      sopoDiagram.resizeBI(diagramSize);
      horizontalRule.setPreferredSize(diagramSize);
      verticalRule.setPreferredSize(diagramSize);
      horizontalFiller.setPreferredSize(diagramSize);
      verticalFiller.setPreferredSize(diagramSize);
      // Extent equals maximum again, so both scrollbars return to position 0 with the whole range
      // visible.
      hScrollBar.setValues(0,diagramSize,0,diagramSize);
      vScrollBar.setValues(0,diagramSize,0,diagramSize);
    }
    // Runs on every resize even when the size is unchanged, followed by a diagram repaint and a
    // relayout.
    sopoDiagram.setZoomFactor(ZOOMFACTOR);
    repaintView();
    revalidate();
  }

  public void componentHidden(ComponentEvent e) {}

  public void componentMoved(ComponentEvent e) {}

  public void componentShown(ComponentEvent e) {}

  
// ---------------------------------------------- Interface AsbruView --------------//


  public void setControl (AsbruControl c) {
    control = c;
    sopoDiagram.setControl(c);
  }

  public void setCurrentPlan (PlanIdentifier newcp) {
    // A new non-null id triggers a lookup from the root, the same id keeps the cached plan, and
    // null clears both. The diagram receives the current plan in every case.
    if( newcp != null && ! newcp.equals(currentplanid)) {
      currentplanid = newcp;
      currentplan = findPlan(newcp);
    }
    else if (newcp == null) { //there is no plan
      currentplan = null;
      currentplanid = null;
    }

    sopoDiagram.setCurrentPlan(currentplan);
  }


  public void replaceVisibleRootplan (VisiblePlan newroot) {
    // If the current plan was the old root, or both were null, the current plan moves to the new
    // root so that it does not keep the replaced object.
    if (rootplan == currentplan) {
      currentplan = (Sopo)newroot;
      currentplanid = new PlanIdentifier(newroot);
    }
    rootplan =(Sopo) newroot;
    sopoDiagram.setRootplan(rootplan);
    repaintView();
    }

  public VisiblePlan createVisiblePlan (PlanReference modelRef,
                                        VisiblePlan  superplan,
                                        AsbruView    view) {
   /* Every plan type currently gets the same visual representation. */
    switch(modelRef.getModel().getType()) {

      case 0:
        return new Sopo(modelRef, superplan, view, false);

      case 1:
        return new Sopo(modelRef, superplan, view, false);

      case 2:
        return new Sopo(modelRef, superplan, view, false);

      case 3:
        return new Sopo(modelRef, superplan, view, false);

      case 4:
        return new Sopo(modelRef, superplan, view, false);

      case 5:
        return new Sopo(modelRef, superplan, view, false);

      default:
        return new Sopo(modelRef, superplan, view, false);
    }
  }

  public Sopo findPlan (PlanIdentifier planid) {
    // Searches the tree from the stored root and casts the result to Sopo.
    return (Sopo) VisiblePlan.findPlan(rootplan, planid);
  }

  public void reset() {
    // Clears the root and the current plan and empties the diagram before repainting.
    rootplan = null;
    currentplan = null;
    currentplanid = null;
    sopoDiagram.setRootplan(null);
    repaintView();
  }

  public void repaintView() {
    sopoDiagram.repaintDiagram();
  }

  public boolean getShowConditions () {
    return false;
  }

  public void setFocusedPlan (PlanIdentifier newFocusPlan) {
  }

  public void setMaxLevel (int l) {
  }

  public int getTextHeight () {
    return 0;
  }

  public int getStringWidth(String s) {
    return 0;
  }

  public int time2pixels (double time, int unit) {
    return 0;
  }

  public int getTimeOffset () {           // Time zero
    return 0;
  }

  public Rectangle getClipRectangle() {
    // Both the clip and the view rectangle are the whole panel, built as a new object on each
    // call.
    return new Rectangle (0, 0,
                                        getWidth(), getHeight());
  }

  public Rectangle getViewRectangle() {
    return new Rectangle (0, 0,
                                        getWidth(), getHeight());
  }

  public void ConditionAdded (Condition parent, Condition newcond, int which) {
  }

  public void changeColor () {
    if (currentplan != null) {
        // The dialog starts from the current plan's colour, and a cancelled dialog returns null so
        // nothing changes. The new colour is set on the plan's model through AVFrame, not on the
        // Sopo itself. With no current plan nothing happens.
        Color c = JColorChooser.showDialog (this, AVFrame.format("changecoltitle"), currentplan.getColor());
        if (c != null) {
          AVFrame.setColor(currentplan.getModel(), c);
        }
    }

  }

  public void performAction (int action, PlanIdentifier planid) {
    Sopo p = null;
    // The plan is looked up only when a root exists. With no root, every action is skipped but the
    // view is still repainted.
    if(rootplan!=null) {
      p = findPlan(planid);
    }

    switch (action) {
      case ACTION_COLOR_CHANGED :    // change color
        if (rootplan!=null) {
          p.updateColor(false);
        }
        break;

      case ACTION_OPEN_PLAN :    // open node
        if (rootplan!=null) {
          p.open();
        }
        break;

      case ACTION_CLOSE_PLAN :    // close node
        if (rootplan!=null) {
          p.close();
        }
        break;

      default :
    }
    // Repaints after every action, including unknown ones.
    repaintView();

  }
  public void setRootplan(PlanModel rootplanModel) {
    // Unlike replaceVisibleRootplan, this leaves the current plan as it was. Subplans are then
    // added in model order, each after the one added before it, starting with null.
    rootplan = (Sopo)createVisiblePlan(new PlanReference(null, rootplanModel), null, this);
    sopoDiagram.setRootplan(rootplan);
    PlanReference lastSubPlan = null;
    PlanReference currentSubPlan = null;
    // Add subplans
    ListIterator it = rootplanModel.getPlanBody().getFirstSubplanIterator();
    while(it.hasNext()) {
      currentSubPlan = (PlanReference)it.next();
      rootplan.subplanAddedAfter(currentSubPlan, lastSubPlan);
      lastSubPlan = currentSubPlan;
    }
  }
  public void planCreated(PlanModel planModel) {
  }
  public void planDeleted(PlanModel delme) {
  }
}
