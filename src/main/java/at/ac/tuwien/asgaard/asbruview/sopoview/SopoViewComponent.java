/*
 * Assembles the overview from a horizontal split pane and a control bar. The left side holds the
 * structure view with its own vertical and horizontal scrollbars; the right side holds the
 * diagram, and the control bar below works on the diagram. The two views are exposed as the left
 * and right AsbruView.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;

/**
 * The constructor builds the structure view and the diagram.
 * It sets also the leftview and rightview.
 *
 * @see at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView
 */

public class SopoViewComponent extends JPanel {

  JFrame frame;

  SopoViewDiagram sopvdiag = null;
  
  SopoStructure sopstruc = null;

  SopoControl    sopctrl   = null;

  JScrollBar     horzsb;

  JScrollBar     vertsb;

  JSplitPane     splitpane;

  AsbruView     leftview;
  AsbruView    rightview;

/* ///////////////////////////////////////////////////////SopoViewComponent// */

  public SopoViewComponent (JFrame fr, Dimension scrsize) {
    super(new BorderLayout());
    frame = fr;

    vertsb = new JScrollBar(JScrollBar.VERTICAL);
    horzsb = new JScrollBar(JScrollBar.HORIZONTAL);
    // Both bars move 5 pixels per arrow click. They are handed to the structure view, which
    // listens to their models and sets their ranges.
    vertsb.setUnitIncrement(5);
    horzsb.setUnitIncrement(5);

    ////////////////////////////////////////////////// LEFT SIDE //////////
    sopstruc =  new SopoStructure(frame, scrsize, horzsb, vertsb);
    JPanel plans = new JPanel(new BorderLayout());
    plans.add(sopstruc, BorderLayout.CENTER);
    plans.add(vertsb, BorderLayout.EAST);
    plans.add(horzsb, BorderLayout.SOUTH);


    //////////////////////////////////////////////// RIGHT SIDE ///////////
    sopvdiag = new SopoViewDiagram(frame, scrsize, this);
    splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, plans, sopvdiag);
    splitpane.setOneTouchExpandable(true);
    // The control bar is bound to the diagram only.
    sopctrl = new SopoControl (sopvdiag);

    leftview  = sopstruc;
    rightview = sopvdiag;

    add(splitpane, BorderLayout.CENTER);
    add(sopctrl, BorderLayout.SOUTH);
  }


  public void updateRightComponent(SopoViewDiagram svd) {
    // Only the split pane changes; rightview still returns the diagram created in the constructor.
    splitpane.setRightComponent(svd);
  }

  public AsbruView getLeftView () {
    return leftview;
  }

  public AsbruView getRightView () {
    return rightview;
  }



}
