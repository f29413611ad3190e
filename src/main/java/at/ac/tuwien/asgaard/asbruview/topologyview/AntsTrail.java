/*
 * Draws a 2-pixel dashed outline in the inverse of the plan's colour, around a polygon, a
 * four-point polyline or a single line, and animates it by cycling the dash phase. start only
 * raises a flag and requests a repaint; the Swing timer is started inside paintObject on the next
 * paint. Each timer tick sets timed and repaints the trail's bounds, and paintObject advances the
 * dash phase only on such a paint. setPolyLine and setLine clear the polygon, which otherwise
 * takes precedence when painting.
 */
package at.ac.tuwien.asgaard.asbruview.topologyview;

import at.ac.tuwien.asgaard.asbruview.avframe.DynamicObject;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

// a polygon moving around like an ants trail
public class AntsTrail implements DynamicObject
, ActionListener {

	Timer t;
	VisiblePlan plan;
	Polygon p;
	int[] xcoords = new int[4];
	int[] ycoords = new int[4];
	boolean line = false;
	AsbruView view;
	Rectangle boundrect;
	Color color;
	float[] dash = {2f, 4f};
	/**
	 * Five strokes that differ only in dash phase 0 to 4, so each animation step shifts the
	 * 2-on/4-off pattern by one pixel.
	 */
	BasicStroke[] strokes = new BasicStroke[5];
	int nextstroke = 0;
	boolean running = false, letsgo = false, timed = false;
	int minindex;

	/**
	 * Only builds the strokes and the 250 ms timer; nothing animates until start and a later
	 * paint.
	 */
	public AntsTrail(AsbruView av) {
		view=av;
		for (int i=0; i<5; i++) {
			strokes[i] = new BasicStroke(2f, BasicStroke.CAP_BUTT
					, BasicStroke.JOIN_BEVEL, 1f, dash, i);
		}
		t = new Timer(250, this);
	}

	public void start() {
		letsgo = true;
		running = true;
		view.repaint();
	}
	public void stop() {
		t.stop();
		running=false;
		letsgo=false;
		view.repaint(boundrect);
	}
	public void setPolygon(Polygon newpoly) {
		p=newpoly;
		boundrect=p.getBounds();
		// Grows the bounds by one pixel on every side so the stroke, which extends past the
		// outline, is fully repainted; bounds (10,20,30,40) become (9,19,32,42).
		boundrect.y--;
		boundrect.height+=2;
		boundrect.x--;
		boundrect.width+=2;
	}
	/**
	 * Point three reuses y2, so segment two to three is horizontal; the top of the bounds is the
	 * smaller of y1 and y4, and minindex records which one for translate.
	 */
	public void setPolyLine(int x1, int y1, int x2, int y2, int x3, int x4, int y4) {
		p=null;
		xcoords[0] = x1; ycoords[0] = y1;
		xcoords[1] = x2; ycoords[1] = y2;
		xcoords[2] = x3; ycoords[2] = y2;
		xcoords[3] = x4; ycoords[3] = y4;
		int ymin = y1;
		minindex = 0;
		if (y4<y1) {ymin = y4; minindex = 3;}
		line = false;
		boundrect = new Rectangle(x1, ymin, x3-x1, y2-ymin+1);
	}
	public void setLine(int x1, int y1, int x2, int y2) {
		p=null;
		xcoords[0] = x1; ycoords[0] = y1;
		xcoords[1] = x2; ycoords[1] = y2;
		line = true;
		int xmin = (x1<x2 ? x1 : x2);
		int ymin = (y1<y2 ? y1 : y2);
		int xmax = (x1<x2 ? x2 : x1);
		int ymax = (y1<y2 ? y2 : y1);
		boundrect = new Rectangle(xmin, ymin, xmax-xmin+1, ymax-ymin+1);
	}

	public void setPlan(VisiblePlan p) {
		// Detaches the trail from the previous plan so only the new plan refers to it.
		if (plan!=null && plan!=p)
			plan.setAntsTrail(null);
		plan=p;
		Color c = p.getColor();
		// Inverts each channel so the trail contrasts with the plan; (200,50,0) becomes
		// (55,205,255).
		color = new Color(255-c.getRed(), 255-c.getGreen(), 255-c.getBlue());
	}

	public void translate(int dx, int dy) {
		if (p!=null)
			p.translate(dx, dy);
		else {
			for (int i=0; i<4; i++) {
				xcoords[i] += dx;
				ycoords[i] += dy;
				boundrect = new Rectangle(xcoords[0], ycoords[minindex]
				          , xcoords[2]-xcoords[0], ycoords[1]-ycoords[minindex]+1);
			}
		}
	}

	public void paintObject(Graphics2D g2) {
		// The timer starts here on the first paint after start, not in start itself.
		if (letsgo) {
			running=true;
			t.start();
			letsgo=false;
		}
		if (!running) return;
		g2.setColor(color);
		Stroke s = g2.getStroke();
		g2.setStroke(strokes[nextstroke]);
		if (p!=null)
			g2.drawPolygon(p);
		else {
			if (!line)
				g2.drawPolyline(xcoords, ycoords, 4);
			else
				g2.drawLine(xcoords[0], ycoords[0], xcoords[1], ycoords[1]);
		}
		// Restores the caller's stroke so later painting is not dashed.
		g2.setStroke(s);
		// Only timer-driven paints advance the phase, so repaints from scrolling or other causes
		// do not speed up the animation.
		if (timed) {
			nextstroke++;
			if (nextstroke==5) nextstroke = 0;
		}
		timed=false;
	}

	public boolean isVisible(Rectangle visiblewin) {
		// Requires setPlan to have been called once the trail is running.
		return running && plan.isVisible(visiblewin);
	}

	public void actionPerformed(ActionEvent e) {
		timed = true;
		// Repaints only the trail's rectangle, not the whole view.
		if (running)
			view.repaint(boundrect);
	}
}
