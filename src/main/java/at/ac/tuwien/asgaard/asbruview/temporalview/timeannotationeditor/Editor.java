/*
 * Shows a modal, fixed-size dialog in which a time annotation is edited on a working copy. The
 * unit chooser, the no-annotation checkbox, six CheckTextFields and OK/Cancel sit on the glass
 * pane, while an EditorBG in the content pane draws the diagram behind them. show loads the input,
 * blocks until OK or Cancel hides the dialog, and returns the copy or null. The fields report back
 * through CTFListener: state changes toggle drawing flags in EditorBG, invalid entries disable OK
 * and show the message, and valid changes re-enable it. When the window first opens, the laid-out
 * field positions are handed to EditorBG so its shapes line up with the fields.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview.timeannotationeditor;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;
import at.ac.tuwien.asgaard.asbruview.avframe.AVIconFactory;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog for editing a TimeAnnotation.
 * The text fields are laid out on the glass pane above a background
 * that draws the graphical representation of the annotation.
 */
public class Editor extends JDialog
    implements WindowListener, ActionListener, CTFListener, ItemListener {

  /**
   * Vertical gap in pixels above the shift row, and also half the height of the mindu rectangle
   * built in windowOpened.
   */
  public static final int MINDUXOFS = 20;
  /**
   * Added to the mindu rectangle's width in windowOpened.
   */
  public static final int MINDUHEIGHT2 = 20;
  public static final int MAXDUWIDTH2 = 200;
  /**
   * Half the height of the maxdu rectangle built in windowOpened.
   */
  public static final int MAXDUHEIGHT2 = 20;

  JPanel glasspane;
  JButton okaybtn;
  JButton cancelbtn;
  CheckTextField minductf;
  CheckTextField maxductf;
  CheckTextField essctf;
  CheckTextField lssctf;
  CheckTextField efsctf;
  CheckTextField lfsctf;
  Box mindubox;
  Box maxdubox;
  Box shiftsbox;
  JLabel errorLabel;

  EditorBG bg;
  /**
   * Value returned by show: the working copy after OK, null after Cancel or after closing the
   * window.
   */
  TimeAnnotation result;
  /**
   * Working copy shared by all six fields; it is replaced on each setTimeAnnotation call.
   */
  TimeAnnotation ta;

  JCheckBox noTAcb;

  JComboBox unit;
  double unitfact = 1.0;

  public Editor(Frame owner) {
    super(owner, AVFrame.format("taedittitle"), true);

    // Controls go on the glass pane so they are drawn over the EditorBG that fills the content
    // pane.
    glasspane = (JPanel) getGlassPane();
    glasspane.setLayout(new BoxLayout(glasspane, BoxLayout.Y_AXIS));

    Container contentpane = getContentPane();

    // unit chooser
    Box b = new Box(BoxLayout.X_AXIS);
    b.add(noTAcb = new JCheckBox(AVFrame.format("notalabel")));
    noTAcb.addItemListener(this);
    noTAcb.setAlignmentX(LEFT_ALIGNMENT);

    // The combo index is used directly as the annotation's unit index, so this list's order must
    // match TimeAnnotation's units.
    String tulist[] = AVFrame.makeStringArray(AVFrame.format("timeunitslist"));
    b.add(new JLabel(AVFrame.format("unitlabel")));
    b.add(unit = new JComboBox(tulist));
    unit.setMaximumSize(new Dimension(100, 20));
    unit.addActionListener(this);
    unit.setAlignmentY(CENTER_ALIGNMENT);
    glasspane.add(b);

    // mindu textfield
    glasspane.add(Box.createVerticalGlue());

    mindubox = new Box(BoxLayout.X_AXIS);
    mindubox.add(Box.createHorizontalGlue());
    // Each CheckTextField is given the box it belongs in, this dialog as its listener, a colour
    // and the annotation field it edits.
    minductf = new CheckTextField(mindubox, this, Color.black, TimeAnnotation.FIELD_MINDU);
    mindubox.add(Box.createHorizontalGlue());
    glasspane.add(mindubox);

    // maxdu textfield
    glasspane.add(Box.createVerticalGlue());

    maxdubox = new Box(BoxLayout.X_AXIS);
    maxdubox.add(Box.createHorizontalGlue());
    maxductf = new CheckTextField(maxdubox, this, Color.black, TimeAnnotation.FIELD_MAXDU);
    maxdubox.add(Box.createHorizontalGlue());
    glasspane.add(maxdubox);

    // text fields
    glasspane.add(Box.createVerticalStrut(MINDUXOFS));

    shiftsbox = new Box(BoxLayout.X_AXIS);
    shiftsbox.add(Box.createHorizontalGlue());
    essctf = new CheckTextField(shiftsbox, this, Color.lightGray, TimeAnnotation.FIELD_ESS);
    shiftsbox.add(Box.createHorizontalStrut(25));
    lssctf = new CheckTextField(shiftsbox, this, Color.lightGray, TimeAnnotation.FIELD_LSS);

    // In a BoxLayout, glue pieces share spare width equally, so these three give the gap between
    // the two shift pairs three times the space of each outer margin.
    shiftsbox.add(Box.createHorizontalGlue());
    shiftsbox.add(Box.createHorizontalGlue());
    shiftsbox.add(Box.createHorizontalGlue());

    efsctf = new CheckTextField(shiftsbox, this, Color.lightGray, TimeAnnotation.FIELD_EFS);
    shiftsbox.add(Box.createHorizontalStrut(25));
    lfsctf = new CheckTextField(shiftsbox, this, Color.lightGray, TimeAnnotation.FIELD_LFS);
    shiftsbox.add(Box.createHorizontalGlue());

    glasspane.add(shiftsbox);

    // okay & cancel buttons
    b = new Box(BoxLayout.X_AXIS);
    b.add(errorLabel = new JLabel(""));
    errorLabel.setForeground(Color.RED);
    errorLabel.setAlignmentX(LEFT_ALIGNMENT);
    b.add(Box.createHorizontalGlue());
    b.add(okaybtn = new JButton(AVFrame.format("okaybtn")));
    okaybtn.addActionListener(this);
    b.add(cancelbtn = new JButton(AVFrame.format("cancelbtn")));
    cancelbtn.addActionListener(this);
    glasspane.add(b);
    // The glass pane is hidden by default; without this call the controls would not appear.
    glasspane.setVisible(true);

    // editor background
    bg = new EditorBG();
    contentpane.setLayout(new BoxLayout(contentpane, BoxLayout.Y_AXIS));
    contentpane.add(bg);

    addWindowListener(this);

    // dialog size
    setSize(500, 300);

    // Undoes any user resize, keeping the layout that windowOpened measured EditorBG's shapes
    // from.
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        // Only a fixed size
        setSize(500, 300);
      }
    });
  }

  /**
   * Updates the GUI according to a different TimeAnnotation.
   */
  public void setTimeAnnotation(TimeAnnotation newta) {
    // The fields are bound to a new TimeAnnotation built from newta, not to newta itself.
    ta = new TimeAnnotation(newta);
    minductf.setTimeAnnotation(ta);
    maxductf.setTimeAnnotation(ta);
    essctf.setTimeAnnotation(ta);
    lssctf.setTimeAnnotation(ta);
    efsctf.setTimeAnnotation(ta);
    lfsctf.setTimeAnnotation(ta);
    unit.setSelectedIndex(ta.getUnit());

    // setSelected fires itemStateChanged when the state changes, which sets read-only to match;
    // show then overrides this with its own setReadOnly call.
    noTAcb.setSelected(ta.isAutoGenerated());
  }

  /**
   * Sets to readonly if true.
   */
  public void setReadOnly(boolean ro) {
    minductf.setReadOnly(ro);
    maxductf.setReadOnly(ro);
    essctf.setReadOnly(ro);
    lssctf.setReadOnly(ro);
    efsctf.setReadOnly(ro);
    lfsctf.setReadOnly(ro);
  }

  /**
   * Sets the unit used for displaying.
   */
  public void setUnit(int unit, String lu, String su) {
    // The unit index selects the factor from TimeAnnotation.unitfactors; the two strings go to
    // EditorBG for its labels.
    bg.setUnit(lu, su);
    unitfact = TimeAnnotation.unitfactors[unit];
  }

  /**
   * @return The edited result, or null if the editing was cancelled.
   */
  public TimeAnnotation getResult() {
    return result;
  }

  /**
   * Edit a time annotation.
   * @param editthis The TimeAnnotation to edit. A copy is returned as result.
   * @param readonly If true, the annotation is just displayed, not changeable.
   * @return A copy of the edited annotation, or null if cancelled.
   */
  public TimeAnnotation show(TimeAnnotation editthis, boolean readonly) {
    setTimeAnnotation(editthis);
    // result starts as the working copy, so OK returns it; Cancel or closing the window clears it.
    result = ta;
    // Automatically generated annotations open read-only. The checkbox stays usable unless
    // readonly was requested, so the user can uncheck it to make the fields editable.
    setReadOnly(readonly || ta.isAutoGenerated());
    noTAcb.setEnabled(!readonly);
    // Blocks, since the dialog is modal, until actionPerformed hides it.
    super.show();
    return result;
  }

  /**
   * Called by a CheckTextField when its state changes.
   * The corresponding flag in the background painter is set accordingly.
   */
  public void CTFStateChanged(CheckTextField src, boolean state) {
    // Maps the reporting field to the matching EditorBG flag; a source that is none of the six
    // only triggers the repaint.
    if(src == minductf) {
      bg.setMinDuDef(state);
    } else if(src == maxductf) {
      bg.setMaxDuDef(state);
    } else if(src == essctf) {
      bg.setESSDef(state);
    } else if(src == lssctf) {
      bg.setLSSDef(state);
    } else if(src == efsctf) {
      bg.setEFSDef(state);
    } else if(src == lfsctf) {
      bg.setLFSDef(state);
    }
    repaint();
  }

  public void actionPerformed(ActionEvent e) {
    // A unit choice is written straight into the working copy; any other action comes from OK or
    // Cancel and hides the dialog, which ends the blocking show.
    if(e.getSource() == unit) {
      ta.setUnit(unit.getSelectedIndex());
    } else {
      hide();
      if(e.getSource() == cancelbtn) {
        result = null;
      }
    }
  }

  // WindowListener interface
  public void windowOpened(WindowEvent e) {
    // Component positions are only valid once the dialog is laid out. Example: with lss centred at
    // 150, efs at 300 and the mindu row centred at y=100, the rectangle is at (140, 80), width
    // 300-150+1+20=171 and height 40.
    int my = mindubox.getY() + mindubox.getHeight() / 2;
    bg.setMinDuRect(new Rectangle(lssctf.getTFCenterX() - 10,
                                  my - MINDUXOFS,
                                  efsctf.getTFCenterX() - lssctf.getTFCenterX() + 1 + MINDUHEIGHT2,
                                  2 * MINDUXOFS));
    my = maxdubox.getY() + maxdubox.getHeight() / 2;
    // Spans from the ess centre to the lfs centre inclusive; for example, centres at 100 and 350
    // give width 251 and height 40.
    bg.setMaxDuRect(new Rectangle(essctf.getTFCenterX(), my - MAXDUHEIGHT2,
                                  lfsctf.getTFCenterX() - essctf.getTFCenterX() + 1, 2 * MAXDUHEIGHT2));
    // The last value is the y of the shift row, which EditorBG uses as the lower end of its
    // vertical lines.
    bg.setXVals(essctf.getTFCenterX(), lssctf.getTFCenterX(),
                efsctf.getTFCenterX(), lfsctf.getTFCenterX(),
                shiftsbox.getY() + essctf.getY());
  }

  public void windowClosing(WindowEvent e) {
    // Closing through the window frame counts as cancelling.
    result = null;
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }

  public void invalidEntry(TimeAnnotation.ConstraintViolationException ex) {
    // Errors are ignored while the annotation is automatically generated, so OK stays enabled.
    if(ta.isAutoGenerated())
      return;

    errorLabel.setText(ex.getMessage());
    errorLabel.setToolTipText(ex.getMessage());
    errorLabel.setIcon(AVIconFactory.getIcon("error.gif"));
    okaybtn.setEnabled(false);
  }

  /**
   * Any valid change clears the error display and re-enables OK, whichever field reported it.
   */
  public void valueChanged(CheckTextField field) {
    errorLabel.setText("");
    errorLabel.setIcon(null);
    okaybtn.setEnabled(true);
  }

  /*
   * Item events are only handled for the NoTA checkbox.
   */
  public void itemStateChanged(ItemEvent e) {
    Object source = e.getItemSelectable();
    boolean selected = e.getStateChange() == ItemEvent.SELECTED;

    if (source == noTAcb) {
      // Checking marks the copy as automatically generated and locks all six fields; unchecking
      // unlocks them.
      ta.setAutoGenerated(selected);
      setReadOnly(selected);
    }

  }
}
