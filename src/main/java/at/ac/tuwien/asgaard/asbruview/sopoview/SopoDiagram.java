package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruControl;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ListIterator;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  SopoDiagram contains a diagram display of the rootplan.
 *  This view is a component of the SopoViewDiagram compound which arranges
 *  several SopoDiagrams with the required (Hor+Vert) ScrollBars.
 *  The SopoDiagram listens to changes of the scrollbars and updates the view
 *  on receiving such events.
 *  Time values are multiplied with the zoomfactor to calculate pixels.
 *  The SopoDiagram also listens to mouse events like clicks and drags to allow
 *  interactive corrections of the time annotations of the current sopo.
 *  It shares data via the AsbruControl interface.
 */
public class SopoDiagram extends JComponent implements MouseListener, MouseMotionListener, ChangeListener {

  //=========CONSTANTS======================================================//
  public static final Dimension MIN_SIZE = new Dimension(150, 150);

  //=========ATTRIBUTES=====================================================//
  /**
   * parent - jframe used as parent for new windows
   */
  JFrame frame;

  /**
   * control - reference to the controller
   */
  AsbruControl control;

  /**
   * preferredSize - size of the visible diagram
   */
  int preferredSize;

  private Dimension preferredDimension;

  /**
   * sopo - current sopo to paint
   */
  GeneralPath sopo;

  /**
   * grid - is a background grid to be drawn?
   */
  boolean grid;

  /**
   * draggable - is the currentsopo draggable
   */
  boolean draggable;

  /**
   * dragging - representing the dragging operation on the Sopo
   */
  boolean dragging;

  /**
   * dragline - representing the dragging operation on a mark line of the Sopo
   */
  boolean dragline;

  /**
   * dragX - stores the last draggepoint x-value
   */
  int dragX;

  /**
   * dragY - store the last dragpoint y-value
   */
  int dragY;

  /**
   * horzsb - horizontal scroll bar
   */
  JScrollBar horzsb;

  /**
   * vertsb - vertical scroll bar
   */
  JScrollBar vertsb;

  /**
   * hoffset - horizontal offset
   */
  int hoffset;

  /**
   * voffset - vertical offset
   */
  int voffset;

  /**
   * sync - sync hor and vert scrollbars?
   */
  boolean sync;

  /**
   * bisize - size of the scrollable diagram
   */
  int bisize;

  /**
   * hRule - horizontal rule
   */
  Rule hRule;

  /**
   * vRule - vertical rule
   */
  Rule vRule;

  /**
   * timescale - the current timescale
   */
  int timescale;

  /**
   * rootplan - the root sopo
   */
  Sopo rootplan;

  /**
   * currentplan - the current sopo in the view
   */
  Sopo currentplan;

  /**
   * myindex - index of this diagram
   */
  int myindex;

  /**
   * nextsopook - useful for selecting a sopo
   */
  boolean nextSopoOk;

  /**
   * openClose - marks that the mouse is over the open/close circle of the current sopo
   */
  boolean openClose;

  /**
   * showCurrentPlan - marks if the current plan is to be shown in the view
   */
  boolean showCurrentPlan;

  /**
   * zoomfactor - factor for screenpixels to time-units
   */
  int zoomfactor;

  /**
   * sopvdiag - parent utility class
   */
  SopoViewDiagram sopvdiag;


  /**
   *  Constructor for the SopoDiagram object
   *
   *@param  f    parent jframe
   *@param  ind  index of the diagram
   *@param  hs   horizontal scrollbar
   *@param  vs   vertical scrollbar
   *@param  hr   horizontal rule
   *@param  vr   vertical rule
   *@param  svd  parent syncroniziation control
   */
  public SopoDiagram(JFrame f, int ind, JScrollBar hs, JScrollBar vs, Rule hr, Rule vr, SopoViewDiagram svd) {
    frame = f;
    sopvdiag = svd;
    myindex = ind;
    preferredSize = 300;
    // The diagram is always square, and its scroll range starts at the same size as the view.
    preferredDimension = new Dimension(preferredSize, preferredSize);
    zoomfactor = 10;

    horzsb = hs;
    // Listening on the models rather than the bars means programmatic setValue calls are also
    // delivered to stateChanged.
    horzsb.getModel().addChangeListener(this);
    horzsb.setUnitIncrement(zoomfactor);

    vertsb = vs;
    vertsb.getModel().addChangeListener(this);
    vertsb.setUnitIncrement(zoomfactor);

    sync = true;

    hRule = hr;
    vRule = vr;

    timescale = 0;
    grid = true;

    draggable = false;
    dragging = false;
    dragline = false;
    dragY = 0;
    dragX = 0;
    bisize = preferredSize;

    horzsb.setMaximum(bisize);
    vertsb.setMaximum(bisize);
    sopo = new GeneralPath();

    this.addMouseListener(this);
    this.addMouseMotionListener(this);
  }


  /**
   *  Gets the preferredSize attribute of the SopoDiagram object
   *
   *@return    The preferredSize value
   */
  public Dimension getPreferredSize() {
    return preferredDimension;
  }


  /**
   *  Gets the minimumSize attribute of the SopoDiagram object
   *
   *@return    The minimumSize value
   */
  public Dimension getMinimumSize() {
    return MIN_SIZE;
  }


  /**
   *  Gets the maximumSize attribute of the SopoDiagram object
   *
   *@return    The maximumSize value
   */
  public Dimension getMaximumSize() {
    return preferredDimension;
  }


  /**
   *  Sets the preferredSize attribute of the SopoDiagram object
   *
   *@param  ps  The new preferredSize value
   */
  public void setPreferredSize(int ps) {
    preferredSize = ps;
    // The Dimension object is changed in place. getPreferredSize and getMaximumSize return this
    // same object, so callers see the new value.
    preferredDimension.setSize(preferredSize, preferredSize);
  }


  /**
   *  Sets the grid attribute of the SopoDiagram object
   *
   *@param  wert  The new grid value
   */
  public void setGrid(boolean wert) {
    grid = wert;
    this.repaintDiagram();
  }


  /**
   *  Sets the control attribute of the SopoDiagram object
   *
   *@param  c  The new control value
   */
  public void setControl(AsbruControl c) {
    control = c;
  }


  /**
   *  Sets the zoomfactor attribute of the SopoDiagram object
   *
   *@param  val  The new zoomfactor
   */
  public void setZoomFactor(int val) {
    // Changing the zoom moves the view back to the origin and shrinks the diagram to the view size.
    // drawSopos grows it again as needed.
    zoomfactor = val;
    showCurrentPlan = true;
    this.resetScrollbars();
    horzsb.setUnitIncrement(zoomfactor);
    vertsb.setUnitIncrement(zoomfactor);
    repaintDiagram();
  }


  /**
   *  Sets the currentPlan attribute of the SopoDiagram object
   *
   *@param  cp  The new currentPlan
   */
  public void setCurrentPlan(Sopo cp) {
    currentplan = cp;
    showCurrentPlan = true;
    this.repaintDiagram();
  }


  /**
   *  Scrolls the view to the indicated plan
   *
   *@param  cp  plan to show
   *
   */
  public void showCurrentPlan(Sopo cp) {
    Rectangle viewrect = new Rectangle(hoffset, voffset, preferredSize, preferredSize);
    sopo = cp.getSopo(timescale);
    // Syncing is switched off so that moving one bar does not drag the other axis to the same
    // offset. The previous setting is restored afterwards.
    boolean oldsync = sync;
    setSyncScrollBars(false);
    if (sopo.getBounds().getY() < viewrect.getY()) {
      voffset = (int) sopo.getBounds().getY();
      vertsb.setValue(voffset);
    } else if (sopo.getBounds().getY() + sopo.getBounds().getHeight() >
        viewrect.getY() + viewrect.getHeight()) {
      // Scrolls just far enough that the far edge of the sopo plus one zoom step fits. The value
      // 300 is the view size, fixed here rather than taken from preferredSize.
      voffset += (int) sopo.getBounds().getY() + (int) sopo.getBounds().getHeight() +
          zoomfactor - (voffset + 300);
      vertsb.setValue(voffset);
    }
    if (sopo.getBounds().getX() < viewrect.getX()) {
      hoffset = (int) sopo.getBounds().getX();
      horzsb.setValue(hoffset);
    } else if (sopo.getBounds().getX() + sopo.getBounds().getWidth() >
        viewrect.getX() + viewrect.getWidth()) {
      hoffset += (int) sopo.getBounds().getX() + (int) sopo.getBounds().getWidth() +
          zoomfactor - (hoffset + 300);
      horzsb.setValue(hoffset);
    }
    setSyncScrollBars(oldsync);
  }


  /**
   *  paints entire diagram. If rootplan exists updates its time annotations before
   *  repainting.
   *
   */
  public void repaintDiagram() {
    if (this.getRootplan() != null) {
      // Time annotations are recomputed before every repaint, so scrolling and dragging also
      // trigger this computation.
      this.getRootplan().getPlanReference().getModel().makeTimeAnnotations(0, null);
    }
    this.repaint(0, 0, preferredSize, preferredSize);
  }


  /**
   *  Sets the syncronization of the scrollbars (as general method for all SopoDiagrams)
   *
   *@param  s  The new syncScrollBars value
   */
  public void setSyncScrollBars(boolean s) {
    sync = s;
  }


  /**
   *  Sets the timescale of the SopoDiagram
   *
   *@param  ts  The new timescale value
   */
  public void setTimescale(int ts) {
    timescale = ts;
    showCurrentPlan = true;
    resizeBI(preferredSize);
    this.repaintDiagram();
  }


  /**
   *  Resets the scrollbars to default values (view origin)
   *
   */
  public void resetScrollbars() {
    voffset = 0;
    hoffset = 0;
    horzsb.setValue(hoffset);
    vertsb.setValue(voffset);
    resizeBI(preferredSize);
    this.repaint();
  }


  /**
   *  Resizes the bi attribute of the SopoDiagram object
   *
   *@param  ns  The new bI value
   */
  public void resizeBI(int ns) {
    // The scrollbar maximum tracks the diagram size, so scrolling can never reach past the diagram.
    bisize = ns;
    horzsb.setMaximum(ns);
    vertsb.setMaximum(ns);
  }


  /**
   *  Sets the rootplan
   *
   *@param  rp  The new rootplan value
   */
  public void setRootplan(Sopo rp) {
    rootplan = rp;
  }


  /**
   *  Gets the rootplan
   *
   *@return    The rootplan value
   */
  public Sopo getRootplan() {
    return rootplan;
  }


  /**
   *  Opens the Time Annotations Editor for the current plan at the given
   *  position.
   *
   *@param  x  x-position relative to this component
   *@param  y  y-position relative to this component
   */
  public void openTAEditor(int x, int y) {
    Point p = this.getLocationOnScreen();
    new TAEditor(frame, this, x + p.x, y + p.y, currentplan, timescale);
  }


  /**
   *  helper method to allow grid drawing onto the buffered image.
   *
   *@param  g2  graphic context
   */
  public void drawGrid(Graphics2D g2) {
    int h = bisize;

    if (grid) {
      // Grid lines are drawn every five time units, e.g. every 50 pixels at zoomfactor 10, and
      // extend over the whole diagram.
      for (int i = 5 * zoomfactor; i < h; i = i + 5 * zoomfactor) {
        g2.setColor(Color.lightGray);
        g2.drawLine(i, 0, i, h);
        g2.drawLine(0, i, h, i);
      }
    }
    g2.setColor(Color.black);
    // The diagonal is drawn to the visible corner, using voffset for both axes. This only matches
    // the view while the scrollbars are synced.
    h = preferredSize + voffset;
    g2.drawLine(0, 0, h, h);
    GeneralPath arrow3 = new GeneralPath();
    arrow3.moveTo(h - 1, h - 1);
    arrow3.lineTo(h - 5, h - 10);
    arrow3.lineTo(h - 10, h - 5);
    arrow3.closePath();
    g2.draw(arrow3);
    g2.fill(arrow3);
  }


  /**
   *  Converts the time values to readable string values. The value is cut to
   *  at most three digits after the decimal point.
   *
   *@param  value  time value in floating point notation
   *@return        string representation of the time value
   */
  public String setDurationString(float value) {
    String result = null;
    // Truncates toward zero to three decimals, e.g. 2.71828 becomes 2.718 and -1.2345 becomes
    // -1.234. Whole values print without a decimal point, so 4.0 gives "4".
    value = (int) (value * 1000) / 1000f;
    if ((value - (int) value) > 0) {
      result = new Float(value).toString();
    } else {
      result = new Integer((int) value).toString();
    }
    return result;
  }


  /**
   *  Draws the Sopos recursively
   *
   *@param  plan  sopo to draw
   *@param  g2    drawing context
   */
  public void drawSopos(Sopo plan, Graphics2D g2) {
    // The shared sopo field is overwritten at each recursion level. It is reassigned before each
    // later use, so it must not be relied on to keep a value across calls.
    sopo = plan.getSopo(timescale);

    // An open plan is drawn as a translucent triangle over its subplans, using the start parameter
    // as the left and top edge and the finish parameter as the right and bottom edge. DST_OVER
    // puts it behind what the subplans already painted.
    if (plan.isOpen() && plan.hasSubplans()) {
      if (plan.hasSubplans()) {
        ListIterator it = plan.getSubplans().listIterator();
        while (it.hasNext()) {
          Sopo p = (Sopo) it.next();
          drawSopos(p, g2);
        }
      }
      GeneralPath triangle = new GeneralPath();
      float[] params = plan.getParameter(timescale);
      triangle.moveTo(params[0] * zoomfactor, params[0] * zoomfactor);
      triangle.lineTo(params[3] * zoomfactor, params[0] * zoomfactor);
      triangle.lineTo(params[3] * zoomfactor, params[3] * zoomfactor);
      triangle.closePath();
      g2.setColor(plan.getColor());
      AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.DST_OVER, 0.2f);
      g2.setComposite(ac);
      g2.fill(triangle);
    } else if ((sopo.getBounds().getWidth() < 10) && (sopo.getBounds().getHeight() < 10)) {
      g2.setPaint(Color.black);
      g2.draw(new Ellipse2D.Double(sopo.getBounds().getX(), sopo.getBounds().getY(), 10, 10));
    } else {
      Color col = plan.getColor();
      g2.setPaint(col);
      if (plan.isOptional()) {
        // create a texture paint
        Font f = g2.getFont();
        Font fb = new Font("SansSerif", Font.BOLD, 12);
        g2.setFont(fb);
        // Optional plans are filled with a tile containing "? " in a colour 80% as bright as the
        // fill. The tile is sized from the font metrics of a bold 12-point font.
        BufferedImage textureimg = new BufferedImage(g2.getFontMetrics().stringWidth("? "),
            g2.getFontMetrics().getAscent(), BufferedImage.TYPE_INT_ARGB);
        g2.setFont(f);

        Graphics2D tg2 = textureimg.createGraphics();
        tg2.setColor(col);
        tg2.fillRect(0, 0, textureimg.getWidth(), textureimg.getHeight());
        tg2.setColor(new Color((int) (col.getRed() * 0.8),
            (int) (col.getGreen() * 0.8), (int) (col.getBlue() * 0.8)));
        tg2.setFont(fb);
        tg2.drawString("? ", 0, tg2.getFontMetrics().getAscent());

        g2.setPaint(new TexturePaint(textureimg, new Rectangle(0, 0, textureimg.getWidth(),
            textureimg.getHeight())));
      }
      // fill the sopo
      AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.DST_IN, 0.5f);
      g2.setComposite(ac);
      g2.fill(sopo);
      ac = AlphaComposite.getInstance(AlphaComposite.DST_OVER, 1.0f);
      g2.setComposite(ac);
      g2.fill(sopo);

      // resize if necessary
      int ss = (int) Math.max(sopo.getBounds().getX() + sopo.getBounds().getWidth(),
          sopo.getBounds().getY() + sopo.getBounds().getHeight());
      if (ss > bisize) {
        resizeBI(ss + 3 * zoomfactor);
      }

      // draw sopo markers
      Line2D.Float[] lines = plan.getLines(timescale);
      boolean[] defined = plan.getDefined();
      ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
      g2.setComposite(ac);
      g2.setColor(Color.darkGray);
      float[] dash = {1.8f, 3.0f};
      g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dash, 0.0f));
      // Only undefined markers are drawn here, dashed. Defined ones stay visible through the
      // filled shape.
      for (int j = 0; j < 6; j++) {
        if (!defined[j]) {
          g2.draw(lines[j]);
        }
      }
      // draw open/close circle
      if (plan.hasSubplans()) {
        Rectangle rect = sopo.getBounds();
        int x1 = (int) rect.getX();
        int y1 = (int) rect.getY();
        int x2 = x1 + (int) rect.getWidth();
        int y2 = y1 + (int) rect.getHeight();

        g2.setColor(Color.darkGray);
        g2.fill(new Ellipse2D.Double(x2, y2, 6, 4));
      }
    }
  }


  /**
   *  paint the diagram, double buffered via a BufferedImage
   *
   *@param  g  The graphics context
   *@see       #repaintDiagram()
   */
  public void paint(Graphics g) {
    Graphics2D g1 = (Graphics2D) g;
    // A fresh image the size of the view is built on every paint. The translate moves diagram
    // coordinates so the scrolled origin lands at pixel 0.
    BufferedImage buffImg = new BufferedImage(preferredSize, preferredSize, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = buffImg.createGraphics();
    g2.translate(0 - hoffset, 0 - voffset);

    drawGrid(g2);

    if (rootplan != null) {
      drawSopos(rootplan, g2);
    }

    // The current plan is painted last so it sits on top of all other sopos.
    drawClickedSopo(g2);

    // scroll to the current plan if it is out of view
    if (currentplan != null && showCurrentPlan) {
      Rectangle viewrect = new Rectangle(hoffset, voffset, preferredSize, preferredSize);
      sopo = currentplan.getSopo(timescale);
      if (!viewrect.contains(sopo.getBounds().getX(), sopo.getBounds().getY(),
          sopo.getBounds().getWidth(), sopo.getBounds().getHeight())) {
        this.showCurrentPlan(currentplan);
      }
    }
    showCurrentPlan = false;
    g1.drawImage(buffImg, null, 0, 0);
  }


  /**
   *  Draws the clicked sopo onto the graphics context and updates the rulers
   *
   *@param  g2  graphics context
   */
  public void drawClickedSopo(Graphics2D g2) {
    // The root model is asked for time annotations again here, and a null result hides the
    // selection and clears the rulers.
    if (currentplan != null && rootplan.getModel().makeTimeAnnotations(0, null) != null) {
      AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
      g2.setComposite(ac);
      sopo = currentplan.getSopo(timescale);
      // This is the opposite of the size test in drawSopos. A sopo that is drawn as a small circle
      // gets no highlight and its rulers are cleared.
      if ((sopo.getBounds().getWidth() >= 10) || (sopo.getBounds().getHeight() >= 10)) {
        Rectangle rect = sopo.getBounds();
        int x1 = (int) rect.getX();
        int y1 = (int) rect.getY();
        int x2 = x1 + (int) rect.getWidth();
        int y2 = y1 + (int) rect.getHeight();

        g2.setColor(Color.black);
        Line2D.Float[] lines = currentplan.getLines(timescale);
        boolean[] defined = currentplan.getDefined();

        if (!dragging) {
          float[] dash = {5.0f, 10.0f};
          g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5.0f, dash, 0.0f));
          g2.drawLine(x1, 0, x1, y1);
          // The guide lines stop at marker lines 5 and 1 rather than at the bounds corner, and
          // they are hidden while a drag is in progress.
          g2.drawLine(x2, 0, x2, (int) lines[5].getY1());
          g2.drawLine(0, y1, x1, y1);
          g2.drawLine(0, y2, (int) lines[1].getX1(), y2);
          g2.setStroke(new BasicStroke(1.0f));
        }

        // horizontal ruler setup
        hRule.setClicked(x1 - hoffset, x2 - x1, true);
        hRule.setStrings(currentplan.getParameter(timescale)[2],
            currentplan.getParameter(timescale)[3]);
        // vertical ruler setup
        vRule.setClicked(y1 - voffset, y2 - y1, true);
        vRule.setStrings(currentplan.getParameter(timescale)[0],
            currentplan.getParameter(timescale)[1]);

        // MinDu and MaxDu string setup
        String minDu = new String("minDu: " + setDurationString(currentplan.getParameter(timescale)[4]));
        String maxDu = new String("maxDu: " + setDurationString(currentplan.getParameter(timescale)[5]));

        g2.setFont(new Font("Arial", Font.BOLD, 10));
        FontMetrics fm = g2.getFontMetrics();
        // The duration labels are placed to the right of the sopo when they fit inside the visible
        // width, and otherwise to its left.
        if (x2 + 10 + Math.max(fm.stringWidth(minDu), fm.stringWidth(maxDu)) < hoffset + preferredSize) {
					g2.drawString(minDu, x2 + 10, y1 + 10);
          g2.drawString(maxDu, x2 + 10, y1 + 20);
        } else {
          g2.drawString(minDu, x1 - 10 - fm.stringWidth(minDu), y1 + 10);
          g2.drawString(maxDu, x1 - 10 - fm.stringWidth(maxDu), y1 + 20);
        }

        // draw sopo
        ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f);
        g2.setComposite(ac);
        // fill the sopo
        g2.setPaint(currentplan.getColor());
        if (currentplan.isOptional()) {

          // create a texture paint
          Font f = g2.getFont();
          Font fb = new Font("SansSerif", Font.BOLD, 12);
          g2.setFont(fb);
          BufferedImage textureimg = new BufferedImage(g2.getFontMetrics().stringWidth("? "),
              g2.getFontMetrics().getAscent(), BufferedImage.TYPE_INT_ARGB);
          g2.setFont(f);

          Graphics2D tg2 = textureimg.createGraphics();
          tg2.setColor(currentplan.getColor());
          tg2.fillRect(0, 0, textureimg.getWidth(), textureimg.getHeight());
          tg2.setColor(new Color((int) (currentplan.getColor().getRed() * 0.8),
              (int) (currentplan.getColor().getGreen() * 0.8),
              (int) (currentplan.getColor().getBlue() * 0.8)));
          tg2.setFont(fb);
          tg2.drawString("? ", 0, tg2.getFontMetrics().getAscent());

          g2.setPaint(new TexturePaint(textureimg,
              new Rectangle(0, 0, textureimg.getWidth(), textureimg.getHeight())));
        }
        g2.fill(sopo);

        ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
        g2.setComposite(ac);
        g2.setPaint(Color.black);
        // draw sopo markers
        for (int j = 0; j < 6; j++) {
          if (!defined[j]) {
            float[] dash = {1.8f, 3.0f};
            g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dash, 0.0f));
          } else {
            g2.setStroke(new BasicStroke(1.0f));
          }
          g2.draw(lines[j]);
        }
        // draw circle
        if (currentplan.hasSubplans()) {
          g2.setColor(Color.black);
          g2.fill(new Ellipse2D.Double(x2, y2, 6, 4));
        }
      } else {
        hRule.setClicked(0, 0, false);
        vRule.setClicked(0, 0, false);
      }
    } else {
      hRule.setClicked(0, 0, false);
      vRule.setClicked(0, 0, false);
    }
  }

  /*----------------------------------------------------------------------*/
  /* INTERFACES */

  /**
   * implemented method for ChangeEvent interface. Checks if a handled 
   * scrollbar has changed and sets its new value.
   * root syncronizing is done here if needed. The hRule or vRule accordingly 
   * moved.
   *
   * @param  e  The ChangeEvent
   */
  public void stateChanged(ChangeEvent e) {
    Object source = e.getSource();

    // With sync on, moving either bar copies its offset to the other. Calling setValue on the
    // other model triggers this handler again with equal values, which then settles.
    if (source.equals(horzsb.getModel())) {
      hoffset = horzsb.getValue();
      hRule.setOffset(hoffset, bisize);
      if (sync) {
        voffset = hoffset;
        vertsb.setValue(voffset);
        vRule.setOffset(voffset, bisize);
      }
    } else if (source.equals(vertsb.getModel())) {
      voffset = vertsb.getValue();
      vRule.setOffset(voffset, bisize);
      if (sync) {
        hoffset = voffset;
        horzsb.setValue(hoffset);
        hRule.setOffset(hoffset, bisize);
      }
    }
    repaintDiagram();
  }

  /**
   *  implemented MouseListener interface unused
   *
   *@param  e  The MouseEvent
   *@see       MouseListener
   */
  public void mouseClicked(MouseEvent e) {}

  /**
   *  Finds the plan under the mouse point examining all Sopos
   *
   *@param  plan   rootsopo
   *@param  mouseX  x and y of click point
   *@param  mouseY
   *@return         a sopo if found, otherwise null
   */
  public Sopo findClickedSopo(Sopo plan, int mouseX, int mouseY) {
    // A local path is used here, unlike drawSopos, so the shared sopo field is not changed during
    // hit testing.
    GeneralPath sopo = plan.getSopo(timescale);
    if (plan.isOpen()) {
      if (plan.hasSubplans()) {
        GeneralPath triangle = new GeneralPath();
        float[] params = plan.getParameter(timescale);
        triangle.moveTo(params[0] * zoomfactor, params[0] * zoomfactor);
        triangle.lineTo(params[3] * zoomfactor, params[0] * zoomfactor);
        triangle.lineTo(params[3] * zoomfactor, params[3] * zoomfactor);
        triangle.closePath();
        // For an open plan only its triangle is hit-tested. A click inside the triangle that
        // misses every subplan selects the open plan itself.
        if (triangle.contains(mouseX, mouseY)) {
          ListIterator it = plan.getSubplans().listIterator();
          while (it.hasNext()) {
            Sopo p = (Sopo) it.next();
            Sopo sp = findClickedSopo(p, mouseX, mouseY);
            if (sp != null) {
              return sp;
            }
          }
          // no subplan contains this click -> the open plan itself is selected
          return plan;
        }
      } else {
        if (sopo.contains(mouseX, mouseY)) {
          return plan;
        }
      }
    } else {
      if (sopo.contains(mouseX, mouseY)) {
        return plan;
      }
    }
    return null;
  }


  /**
   *  Selects the next sopo after a sopo given. Used for exploring all Sopos under the
   *  the click point by clicking several times on a single point.
   *
   *@param  plan   rootplan
   *@param  mouseX  x and y of click position
   *@param  mouseY
   *@param  type    Explore mode. 0 = use next, 1 = use selected
   *@return         next sopo if found otherwise null
   */
  public Sopo getNextSopo(Sopo plan, int mouseX, int mouseY, int type) {
    GeneralPath sopo = plan.getSopo(timescale);
    if (plan.isOpen()) {
      if (plan.hasSubplans()) {
        ListIterator it = plan.getSubplans().listIterator();
        while (it.hasNext()) {
          Sopo p = (Sopo) it.next();
          Sopo sp = getNextSopo(p, mouseX, mouseY, type);
          if (sp != null) {
            return sp;
          }
        }
      } else {
        if (sopo.contains(mouseX, mouseY)) {
          // In mode 0, reaching currentplan arms nextSopoOk and the next hit sopo in tree order is
          // returned. In mode 1, the first hit is returned. Only leaf plans and closed plans are
          // tested; open plans only recurse.
          switch (type) {
            // find next sopo after the current sopo
            case 0:
              if (plan == currentplan) {
                nextSopoOk = true;
              } else if (nextSopoOk) {
                return plan;
              }
              break;
            // select the current sopo if sopo under mouse point otherwise return the new sopo
            case 1:
              if (plan == currentplan) {
                return currentplan;
              } else {
                return plan;
              }
          }
        }
      }
    } else {
      if (sopo.contains(mouseX, mouseY)) {
        switch (type) {
          case 0:
            if (plan == currentplan) {
              nextSopoOk = true;
            } else if (nextSopoOk) {
              return plan;
            }
            break;
          case 1:
            if (plan == currentplan) {
              return currentplan;
            } else {
              return plan;
            }
        }
      }
    }
    return null;
  }


  /**
   *  implemented MouseListener interface. Handles dragging and exploration of sopos.
   *  Selects and broadcasts the selected sopo to all other components
   *
   *@param  e  The Mouse Event
   *@see       MouseListener
   */
  public void mousePressed(MouseEvent e) {
    // Screen coordinates are shifted by the scroll offsets into diagram coordinates, the same
    // space the sopo paths use. The x value is also reduced by one pixel, and mouseDragged,
    // updateDraggedSopo and mouseMoved apply the same shift so hit tests agree across handlers.
    int mouseX = e.getX() + hoffset - 1;
    int mouseY = e.getY() + voffset;
    if (SwingUtilities.isLeftMouseButton(e)) {
      // dragline and openClose come from the last mouseMoved call, so a press acts on what the
      // cursor showed. openClose is only set while currentplan is non-null.
      if (dragline) {
        dragX = mouseX;
        dragY = mouseY;
        draggable = false;
      } else if (openClose) {
        // Action codes 3 and 2 are passed to the controller to toggle the plan; an open plan sends
        // 3 and a closed one sends 2.
        if (currentplan.isOpen()) {
          control.broadcastAction(AsbruView.ACTION_CLOSE_PLAN, new PlanIdentifier(currentplan), null);
        } else {
          control.broadcastAction(AsbruView.ACTION_OPEN_PLAN, new PlanIdentifier(currentplan), null);
        }
      } else if (currentplan != null && currentplan.getSopo(timescale).contains(mouseX, mouseY)) {
        // Must be reset before every cycle search. Otherwise a flag left over from an earlier
        // search would return the first hit instead of the one after currentplan.
        nextSopoOk = false;
        Sopo cp = getNextSopo(rootplan, mouseX, mouseY, 0);
        if (cp == null) {
          cp = getNextSopo(rootplan, mouseX, mouseY, 1);
        }
        dragX = mouseX;
        dragY = mouseY;
        draggable = true;
        if (cp != currentplan && cp != null) {
          this.setCurrentPlan(cp);
          control.setCurrentPlan(new PlanIdentifier(cp));
        } else if (cp == null) {
					draggable = false;
          this.setCurrentPlan(null);
          control.setCurrentPlan(null);
        }
      } else if (rootplan != null) {
        Sopo cp = findClickedSopo(rootplan, mouseX, mouseY);
        dragX = mouseX;
        dragY = mouseY;

        if (cp != null) {
          draggable = true;
          this.setCurrentPlan(cp);
          control.setCurrentPlan(new PlanIdentifier(cp));
        } else {
					draggable = false;
          this.setCurrentPlan(null);
          control.setCurrentPlan(null);
        }
      }
    }
    // every other mouse button selects a sopo under the mouse point and opens the time annotations editor
    if (SwingUtilities.isLeftMouseButton(e)) {
      return;
    }
    if (currentplan != null && currentplan.getSopo(timescale).contains(mouseX, mouseY)) {
      openTAEditor(e.getX(), e.getY());
    } else if (rootplan != null) {
      Sopo cp = findClickedSopo(rootplan, mouseX, mouseY);
      if (cp != null) {
				this.setCurrentPlan(cp);
				control.setCurrentPlan(new PlanIdentifier(cp));
				openTAEditor(e.getX(), e.getY());
			}
    }
  }


  /**
   *  implemented MouseMotionListener interface. Moves the current sopo or one of
   *  its marker lines and updates the time annotations of the current plan.
   *
   *@param  e  The Mouse Event
   *@see       MouseMotionListener
   */
  public void mouseDragged(MouseEvent e) {
    float[] sp;
    int mouseX = e.getX() + hoffset - 1;
    int mouseY = e.getY() + voffset;
    if (draggable) {
      dragging = true;
      // Auto-scrolls by one zoom step while dragging within 30 pixels of an edge. Only one axis is
      // scrolled per event, because the branches are chained with else-if.
      if (e.getX() > preferredSize - 30 && mouseX - dragX > 0) {
        hoffset += zoomfactor;
        horzsb.setValue(hoffset);
      } else if (e.getX() < 30 && hoffset >= zoomfactor) {
        hoffset -= zoomfactor;
        horzsb.setValue(hoffset);
      } else if (e.getY() > preferredSize - 30 && mouseY - dragY > 0) {
        voffset += zoomfactor;
        vertsb.setValue(voffset);
      } else if (e.getY() < 30 && voffset >= zoomfactor) {
        voffset -= zoomfactor;
        vertsb.setValue(voffset);
      }
      updateDraggedSopo(e);

    } else if (dragline) {
      sp = currentplan.getParameter(timescale);
      int cursortype = getCursor().getType();
      // This uses the same time-unit delta as updateDraggedSopo. The cursor type set in mouseMoved
      // is what decides which parameter the drag edits.
      int dX = (mouseX / zoomfactor) - (dragX / zoomfactor);
      int dY = (mouseY / zoomfactor) - (dragY / zoomfactor);
      switch (cursortype) {
        // A diagonal drag changes a duration by dX - dY. This matches the whole-sopo move, where
        // the durations shift by the same amount.
        case Cursor.SW_RESIZE_CURSOR:
          sp[4] += (float) (dX - dY);
          break;
        case Cursor.NE_RESIZE_CURSOR:
          sp[5] += (float) (dX - dY);
          break;
        case Cursor.N_RESIZE_CURSOR:
          sp[0] += (float) (dY);
          break;
        case Cursor.S_RESIZE_CURSOR:
          sp[1] += (float) (dY);
          break;
        case Cursor.W_RESIZE_CURSOR:
          sp[2] += (float) (dX);
          break;
        case Cursor.E_RESIZE_CURSOR:
          sp[3] += (float) (dX);
          break;
        default:
      }
      // The anchor is reset on every event, even when the delta is zero. As a result, pixel motion
      // smaller than zoomfactor is never accumulated here.
      dragX = mouseX;
      dragY = mouseY;
      currentplan.setParameter(sp, timescale);
      this.repaintDiagram();
    }
  }


  /**
  * called by mouseDragged(), updates selected sopo.
  *
  *@param  e  The Mouse Event
  *@see       #mouseDragged
  */
  public void updateDraggedSopo(MouseEvent e) {
    float[] sp;
    int mouseX = e.getX() + hoffset - 1;
    int mouseY = e.getY() + voffset;
    // check if currentplan was hit in drag
    if (currentplan.getSopo(timescale).contains(dragX, dragY)) {
      sp = currentplan.getParameter(timescale);
      // Both points are divided by zoomfactor before subtracting, so the delta is in whole time
      // units. With zoomfactor 10 and dragX 57, mouseX 63 gives 6 - 5 = 1 even though the mouse
      // moved only 6 pixels.
      int dX = (mouseX / zoomfactor) - (dragX / zoomfactor);
      int dY = (mouseY / zoomfactor) - (dragY / zoomfactor);

      // avoid moving the start or the minimum duration below zero
      if (sp[0] + dY < 0) {
        dY = 0;
      }
      // If the minimum duration would drop below zero, the whole step is dropped. For example,
      // sp[4] = 1 with dX = 0 and dY = 2 gives 1 - 2 < 0, so nothing moves.
      if (sp[4] + dX - dY < 0) {
        dY = 0;
        dX = 0;
      }
      currentplan.setParameter(sp[0] + dY, sp[1] + dY,
              sp[2] + dX, sp[3] + dX,
              sp[4] + dX - dY, sp[5] + dX - dY, timescale);

      // The anchor only advances after an applied step, so sub-unit pixel motion accumulates until
      // a full time unit is crossed.
      dragX = mouseX;
      dragY = mouseY;
      this.repaintDiagram();
    } else if (currentplan.getSopo(timescale).contains(mouseX, mouseY)) {
      // click is already in the current sopo accept it as startpoint
      dragX = mouseX;
      dragY = mouseY;
    }
  }


  /**
   *  implemented MouseListener interface. Updates the diagram.
   *
   *@param  e  The Mouse Event
   *@see       #repaintDiagram
   */
  public void mouseReleased(MouseEvent e) {
    // dragline is not cleared here; the next mouseMoved decides it again.
    if (draggable) {
      this.repaintDiagram();
    }
		draggable = false;
    dragging = false;
  }


  /**
   *  implemented MouseMotionListener interface. Tests if mouse hits a marker line
   *  or the open/close circle of the current sopo
   *
   *@param  e  The Mouse Event
   *@see       MouseMotionListener
   */
  public void mouseMoved(MouseEvent e) {
    if (currentplan != null) {
      int mouseX = e.getX() + hoffset - 1;
      int mouseY = e.getY() + voffset;

      // Marker lines can only be dragged on plans without subplans. Plans with subplans instead
      // get the open/close circle hit test, which uses the same 6 by 4 ellipse at the bottom-right
      // bounds corner that drawSopos and drawClickedSopo paint.
      if (!currentplan.hasSubplans()) {
        Line2D.Float[] lines = currentplan.getLines(timescale);
        boolean[] defined = currentplan.getDefined();
        GeneralPath ess = new GeneralPath();
        ess.moveTo((int) lines[0].getX1(), (int) lines[0].getY1() - 2);
        ess.lineTo((int) lines[0].getX2(), (int) lines[0].getY2() - 2);
        ess.lineTo((int) lines[0].getX2(), (int) lines[0].getY2() + 2);
        ess.lineTo((int) lines[0].getX1(), (int) lines[0].getY1() + 2);
        ess.closePath();

        GeneralPath lss = new GeneralPath();
        lss.moveTo((int) lines[1].getX1(), (int) lines[1].getY1() - 2);
        lss.lineTo((int) lines[1].getX2(), (int) lines[1].getY2() - 2);
        lss.lineTo((int) lines[1].getX2(), (int) lines[1].getY2() + 2);
        lss.lineTo((int) lines[1].getX1(), (int) lines[1].getY1() + 2);
        lss.closePath();

        GeneralPath efs = new GeneralPath();
        efs.moveTo((int) lines[2].getX1() - 2, (int) lines[2].getY1());
        efs.lineTo((int) lines[2].getX2() - 2, (int) lines[2].getY2());
        efs.lineTo((int) lines[2].getX2() + 2, (int) lines[2].getY2());
        efs.lineTo((int) lines[2].getX1() + 2, (int) lines[2].getY1());
        efs.closePath();

        GeneralPath lfs = new GeneralPath();
        lfs.moveTo((int) lines[3].getX1() - 2, (int) lines[3].getY1());
        lfs.lineTo((int) lines[3].getX2() - 2, (int) lines[3].getY2());
        lfs.lineTo((int) lines[3].getX2() + 2, (int) lines[3].getY2());
        lfs.lineTo((int) lines[3].getX1() + 2, (int) lines[3].getY1());
        lfs.closePath();

        // The min and max bands are hexagons around the diagonal duration lines, 2 pixels thick on
        // each side.
        GeneralPath min = new GeneralPath();
        min.moveTo((int) lines[4].getX1(), (int) lines[4].getY1());
        min.lineTo((int) lines[4].getX1() + 2, (int) lines[4].getY1());
        min.lineTo((int) lines[4].getX2(), (int) lines[4].getY2() - 2);
        min.lineTo((int) lines[4].getX2(), (int) lines[4].getY2());
        min.lineTo((int) lines[4].getX2() - 2, (int) lines[4].getY2());
        min.lineTo((int) lines[4].getX1(), (int) lines[4].getY1() + 2);
        min.closePath();

        GeneralPath max = new GeneralPath();
        max.moveTo((int) lines[5].getX1(), (int) lines[5].getY1());
        max.lineTo((int) lines[5].getX1() + 2, (int) lines[5].getY1());
        max.lineTo((int) lines[5].getX2(), (int) lines[5].getY2() - 2);
        max.lineTo((int) lines[5].getX2(), (int) lines[5].getY2());
        max.lineTo((int) lines[5].getX2() - 2, (int) lines[5].getY2());
        max.lineTo((int) lines[5].getX1(), (int) lines[5].getY1() + 2);
        max.closePath();

        // Hover bands are 4 pixels wide around each marker line. A line only becomes draggable
        // when its defined flag is set, and the first matching band wins when bands overlap.
        if (ess.contains(mouseX, mouseY) && (defined[0])) {
          setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
          dragline = true;
        } else if (lss.contains(mouseX, mouseY) && (defined[1])) {
          setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
          dragline = true;
        } else if (efs.contains(mouseX, mouseY) && (defined[2])) {
          setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
          dragline = true;
        } else if (lfs.contains(mouseX, mouseY) && (defined[3])) {
          setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
          dragline = true;
        } else if (min.contains(mouseX, mouseY) && (defined[4])) {
          setCursor(new Cursor(Cursor.SW_RESIZE_CURSOR));
          dragline = true;
        } else if (max.contains(mouseX, mouseY) && (defined[5])) {
          setCursor(new Cursor(Cursor.NE_RESIZE_CURSOR));
          dragline = true;
        } else {
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          dragline = false;
        }
      } else {
        sopo = currentplan.getSopo(timescale);
        Rectangle rect = sopo.getBounds();
        double x = rect.getX() + rect.getWidth();
        double y = rect.getY() + rect.getHeight();
        Ellipse2D.Double circ = new Ellipse2D.Double(x, y, 6, 4);
        if (circ.contains(mouseX, mouseY)) {
          setCursor(new Cursor(Cursor.HAND_CURSOR));
          openClose = true;
        } else {
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          openClose = false;
        }
      }
    }
  }


  /**
   *  implemented MouseListener interface unused
   *
   *@param  e  The Mouse Event
   *@see       MouseListener
   */
  public void mouseEntered(MouseEvent e) {}


  /**
   *  implemented MouseListener interface unused
   *
   *@param  e  The Mouse Event
   *@see       MouseListener
   */
  public void mouseExited(MouseEvent e) {}
}
