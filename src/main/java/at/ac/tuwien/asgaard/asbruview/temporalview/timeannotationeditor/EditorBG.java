/*
 * Paints the diagram behind the editor's fields: a mindu bar, a maxdu bar, diamonds linking the
 * two bars at xlss and xefs, and four vertical lines with arrow marks at the shift positions.
 * Editor supplies the geometry from its laid-out fields and toggles the six flags; a defined part
 * is drawn black, an undefined one gray. Nothing is drawn until the mindu rectangle has been set.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview.timeannotationeditor;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JPanel;

class EditorBG extends JPanel {
  Rectangle mindurect;
  Rectangle maxdurect;

  /**
   * x centres of the four shift fields and the y where their vertical lines end, all set by
   * Editor.windowOpened.
   */
  int xess, xlss, xefs, xlfs;
  int ly;

  /**
   * Every part starts as defined (black) until the dialog reports otherwise.
   */
  boolean mindudef = true;
  boolean maxdudef = true;
  boolean essdef = true;
  boolean lssdef = true;
  boolean efsdef = true;
  boolean lfsdef = true;

  String longunit = "Hours";
  String shortunit = "h";

  public void setMinDuRect(Rectangle r) {
    mindurect = r;
  }

  public void setMaxDuRect(Rectangle r) {
    maxdurect = r;
  }

  public void setXVals(int pxess, int pxlss, int pxefs, int pxlfs, int py) {
    xess = pxess;
    xlss = pxlss;
    xefs = pxefs;
    xlfs = pxlfs;
    ly = py;
  }

  public void setMinDuDef(boolean b) {
    mindudef = b;
  }

  public void setMaxDuDef(boolean b) {
    maxdudef = b;
  }

  public void setESSDef(boolean b) {
    essdef = b;
  }

  public void setLSSDef(boolean b) {
    lssdef = b;
  }

  public void setEFSDef(boolean b) {
    efsdef = b;
  }

  public void setLFSDef(boolean b) {
    lfsdef = b;
  }

  public void setUnit(String lu, String su) {
    longunit = lu;
    shortunit = su;
  }

  public void paint(Graphics g) {
    super.paint(g);

    // mindurect and maxdurect are set together in Editor.windowOpened, so maxdurect can be read
    // whenever mindurect exists.
    if(mindurect != null) {
      g.setColor(Color.blue);
      Object arg[] = new Object[] {longunit, shortunit};
      String s = AVFrame.format("unitstring", arg);

      FontMetrics fm = g.getFontMetrics();
      int sx = mindurect.x + mindurect.width / 2 - fm.stringWidth(s) / 2;
      int sy = (mindurect.y + fm.getHeight()) / 2 - fm.getDescent();

      if(mindudef)
        g.setColor(Color.black);
      else
        g.setColor(Color.gray);

      g.fillRect(mindurect.x, mindurect.y,
                 mindurect.width, mindurect.height);

      int py = mindurect.y + mindurect.height;
      // The diamond's height d is the gap between the two bars. For example, py=120 and
      // maxdurect.y=160 give d=40 and the points (xlss,120), (xlss+20,140), (xlss,160),
      // (xlss-20,140).
      Polygon p = new Polygon();
      p.addPoint(xlss, py);
      p.addPoint(xlss + (maxdurect.y - py) / 2,
                 py + (maxdurect.y - py) / 2);
      p.addPoint(xlss, maxdurect.y);
      p.addPoint(xlss - (maxdurect.y - py) / 2,
                 py + (maxdurect.y - py) / 2);
      if(lssdef) {
        g.setColor(Color.black);
        g.fillPolygon(p);
      } else {
        g.setColor(Color.gray);
        // An undefined value shows a gray circle of diameter d in the same space instead of the
        // diamond.
        g.fillOval(xlss - (maxdurect.y - py) / 2, py,
                   maxdurect.y - py, maxdurect.y - py);

      }

      // Reuses the lss diamond, moved sideways by xefs - xlss.
      p.translate(xefs - xlss, 0);

      if(efsdef) {
        g.setColor(Color.black);
        g.fillPolygon(p);
      } else {
        g.setColor(Color.gray);
        g.fillOval(xefs - (maxdurect.y - py) / 2, py,
                   maxdurect.y - py, maxdurect.y - py);
      }


      if(maxdudef)
        g.setColor(Color.black);
      else
        g.setColor(Color.gray);

      g.fillRect(maxdurect.x, maxdurect.y,
                 maxdurect.width, maxdurect.height);

      // Vertical lines run from the bottom of the maxdu bar down to ly.
      int uy = maxdurect.y + maxdurect.height;
      if(essdef)
        g.setColor(Color.black);
      else
        g.setColor(Color.gray);

      // Each line carries a 20-pixel horizontal tick at its midpoint, with two 10-pixel barbs
      // meeting at the line; ess and efs ticks extend right, lss and lfs ticks extend left.
      g.drawLine(xess, uy, xess, ly);
      g.drawLine(xess, uy + (ly - uy) / 2,
                 xess + 20, uy + (ly - uy) / 2);
      g.drawLine(xess, uy + (ly - uy) / 2,
                 xess + 10, uy + (ly - uy) / 2 + 10);
      g.drawLine(xess, uy + (ly - uy) / 2,
                 xess + 10, uy + (ly - uy) / 2 - 10);

      if(lssdef)
        g.setColor(Color.black);
      else
        g.setColor(Color.gray);

      // Mirror image of the ess marks, with the tick and barbs extending left.
      g.drawLine(xlss, uy, xlss, ly);
      g.drawLine(xlss, uy + (ly - uy) / 2,
                 xlss - 20, uy + (ly - uy) / 2);
      g.drawLine(xlss, uy + (ly - uy) / 2,
                 xlss - 10, uy + (ly - uy) / 2 + 10);
      g.drawLine(xlss, uy + (ly - uy) / 2,
                 xlss - 10, uy + (ly - uy) / 2 - 10);

      if(efsdef)
        g.setColor(Color.black);
      else
        g.setColor(Color.gray);

      g.drawLine(xefs, uy, xefs, ly);
      g.drawLine(xefs, uy + (ly - uy) / 2,
                 xefs + 20, uy + (ly - uy) / 2);
      g.drawLine(xefs, uy + (ly - uy) / 2,
                 xefs + 10, uy + (ly - uy) / 2 + 10);
      g.drawLine(xefs, uy + (ly - uy) / 2,
                 xefs + 10, uy + (ly - uy) / 2 - 10);

      if(lfsdef)
        g.setColor(Color.black);
      else
        g.setColor(Color.gray);

      g.drawLine(xlfs, uy, xlfs, ly);
      g.drawLine(xlfs, uy + (ly - uy) / 2,
                 xlfs - 20, uy + (ly - uy) / 2);
      g.drawLine(xlfs, uy + (ly - uy) / 2,
                 xlfs - 10, uy + (ly - uy) / 2 + 10);
      g.drawLine(xlfs, uy + (ly - uy) / 2,
                 xlfs - 10, uy + (ly - uy) / 2 - 10);
    }
  }
}
