/*
 * Lays out and draws an expanded plan whose subplans sit in two interleaved rows: the first, third
 * and later odd-position subplans in one row, the others in a row shifted back along the diagonal.
 * doLayout computes each row's widest plan and total length, places the children, and stores
 * lowery and lastright, which painttoImg and updateAntsTrail later read, so layout must run first.
 * When the plan is closed or has no subplans, or the level (lastlevel for the trail) is zero, all
 * three methods defer to SequentialPlan.
 */
package at.ac.tuwien.asgaard.asbruview.topologyview;

import at.ac.tuwien.asgaard.asbruview.model.PlanReference;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ListIterator;

class AnyOrderPlan extends SequentialPlan {
	public static final int WPAD=28;
	int lowery;
	TopologyViewPlan lastright;

	AnyOrderPlan(PlanReference modelRef, TopologyViewPlan superplan
			, TopologyViewRoot view, boolean some) {
		super(modelRef, superplan, view, some);
	}

	protected void painttoImg(BufferedImage image, int level) {
		if (level==0 || subplans.isEmpty() || !open)
			super.painttoImg(image, level);
		else {
			Graphics2D g2 = image.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING
					,  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING
					,  RenderingHints.VALUE_RENDER_SPEED);

			// Half the row gap projected onto the diagonal: (int)(28/2.83) gives 9.
			int wp2 = (int)(WPAD/(2*Math.sqrt(2)));
			// Horizontal offset of the far row's bottom edge relative to this plan's top face.
			int lw2 = lowery-height+wp2;
			p=new Polygon();
			p.addPoint(0, height);
			p.addPoint(length, height);
			p.addPoint(length+lw2, lowery+wp2);
			p.addPoint(lw2, lowery+wp2);
			Polygon p2=new Polygon();
			p2.addPoint(w2, height+w2);
			p2.addPoint(w2+length, height+w2);
			p2.addPoint(w2+length-wp2, height+w2-wp2);
			p2.addPoint(w2-wp2, height+w2-wp2);
			Polygon p3 = new Polygon();
			p3.addPoint(lw2, lowery+wp2+gauge/2);
			p3.addPoint(lw2+length, lowery+wp2+gauge/2);
			p3.addPoint(w2+length-gauge/2, height+w2);
			p3.addPoint(w2-gauge/2, height+w2);
			if (!transparent)
				g2.setColor(upcol);
			else
				g2.setColor(getTransparentColor(upcol));
			// Top faces are filled first: the slab over the far row, the connecting band, and the
			// near strip.
			g2.fillPolygon(p);
			g2.fillPolygon(p3);
			g2.fillPolygon(p2);
			// Side face joining the near front edge back along the diagonal to the far row.
			p = new Polygon();
			p.addPoint(w2, height+w2+gauge);
			p.addPoint(w2, height+w2);
			p.addPoint(w2-wp2, height+w2-wp2);
			p.addPoint(w2-wp2, height+w2-wp2+gauge/2);
			p.addPoint(lw2, lowery+wp2+gauge/2);
			p.addPoint(lw2, lowery+wp2);
			p.addPoint(0, height);
			p.addPoint(0, height+gauge);
			if (!transparent)
				g2.setColor(rightcol);
			else
				g2.setColor(getTransparentColor(rightcol));
			g2.fillPolygon(p);
			if (!transparent)
				g2.setColor(frontcol);
			else
				g2.setColor(getTransparentColor(frontcol));
			// Front strips, full gauge for the near edge and half gauge for the far one.
			g2.fillRect(w2-1, height+w2, length+1, gauge);

			g2.fillRect(lw2, lowery+wp2, length, gauge/2);
			// Flag and arrow come last so they stay on top of the faces.
			if (topoview.showGoalFlags())
				paintGoalFlag(level, g2);
			paintArrow(g2);
		}
	}

	public void doLayout(int level) {
		height = topoview.getPlanHeight();
		gauge = topoview.getPlanGauge();
		if (subplans.isEmpty() || level==0 || !open)
			super.doLayout(0);
		else {
			super.doLayout(level);
			// First pass sums lengths and tracks maximum widths per row; the flag starts false, so
			// the first subplan counts in the right row.
			int leftwidth=0, rightwidth=0, leftlength=0, rightlength=0
				, leftplans=0, rightplans=0;
			ListIterator it;
			TopologyViewPlan p;
			boolean left=false;
			it=this.subplans.listIterator();
			while (it.hasNext()) {
				p = (TopologyViewPlan) it.next();
				if (left) {
					if (p.getWidth() > leftwidth) leftwidth = p.getWidth();
					leftlength += p.getLength();
					leftplans++;
				} else {
					if (p.getWidth() > rightwidth) rightwidth = p.getWidth();
					rightlength += p.getLength();
					rightplans++;
				}
				left = !left;
			}
			int leftdl=WPAD, rightdl=WPAD;// x distance left/right plans:
			int leftx=x, lefty=y+height;
			// The right row is shifted diagonally by the left row's width plus half a gap;
			// leftwidth 100 gives round(114/1.414) = 81 right and 81 down.
			int rightx=x+(int)(Math.round((leftwidth+WPAD/2)/Math.sqrt(2)))
			  , righty=lefty+(int)Math.round((leftwidth+WPAD/2)/Math.sqrt(2));
			// With a single subplan there is no left row, so it starts at the plan's own corner.
			if (this.subplans.size()==1) {righty = lefty; rightx = leftx;}
			left=false;
			it=this.subplans.listIterator();
			while (it.hasNext()) {
				p = (TopologyViewPlan) it.next();
				if (left) {
					// Children are aligned by their bottom edge on the row's baseline.
					p.setX(leftx); p.setY(lefty-p.getHeight()-p.getGauge());
					leftx+=p.getLength()+leftdl;
				} else {
					p.setX(rightx); p.setY(righty-p.getHeight()-p.getGauge());
					rightx+=p.getLength()+rightdl;
					lastright = p;
				}
				left = !left;
			}
			// Length is the longer row: its plans' lengths plus 28 per gap, e.g. lengths 50 and 60
			// give 138; with one subplan the left term is -28 and the right row wins.
			length=(leftplans-1)*WPAD+leftlength;
			int l2 = (rightplans-1)*WPAD+rightlength;
			if (l2>length) length = l2;
			if (leftwidth==0)
				width = rightwidth+topoview.getPlanWidth();
			else
				width = (leftwidth+rightwidth+WPAD+topoview.getPlanWidth());
			// w2 is the width projected onto the 45-degree depth axis, which painting and trail
			// code use.
			w2 = (int)Math.round(width/Math.sqrt(2));
			// lowery is the bottom of the right row projected back, relative to this plan's y.
			lowery = (righty+(int)(rightwidth/Math.sqrt(2))-y);
			dirty=true;
		}
	}

	protected void updateAntsTrail() {
		// Start and end segments are drawn by the superplan's trail logic.
		if (beginline || endline)
			updateAntsTrailSuperplan(superplan instanceof SequentialPlan);
		else if (lastlevel==0 || subplans.isEmpty() || !open)
			super.updateAntsTrail();
		else {
			ListIterator it=subplans.listIterator();
			TopologyViewPlan firstplan = (TopologyViewPlan) it.next();
			// Skips leading invisible placeholders; if every subplan is invisible, falls back to
			// the closed outline.
			while (firstplan instanceof InvisiblePlan) {
				if (!it.hasNext()) {super.updateAntsTrail(); return;}
				firstplan = (TopologyViewPlan) it.next();
			}
			int x4=0, y4=0;
			TopologyViewPlan last=lastright;
			// lastright can be stale when subplans changed since the last layout, so the last
			// subplan is used instead.
			if (!subplans.contains(lastright)) {
				Object lastCandidate = subplans.getLast();
				if (lastCandidate instanceof InvisiblePlan) {
					if (subplans.size()==1) {
						// Forces the closed-plan path in the superclass by zeroing lastlevel
						// temporarily, then restores it.
						int oldll = lastlevel;
						lastlevel = 0;
						super.updateAntsTrail();
						lastlevel = oldll;
						return;
					}
					// An invisible last subplan ends the trail at this plan's own right edge.
					x4=x + length - 1;
					y4=y + height;
				}
				else
					last = (TopologyViewPlan) lastCandidate;
			}
			int x1 = firstplan.getX() + firstplan.getW2() + 2;
			int y1 = firstplan.getY() + firstplan.getBRHeight() + 1;
			int x2 = x + w2 + 1;
			int y2 = y + height + w2 - 1;
			int x3 = x2 + length - 4;
			// x4 of zero marks that no end point was chosen yet, so the last plan's bottom-right
			// corner is used.
			if (x4==0) {
				x4 = last.getX() + last.getBRWidth() - 3;
				y4 = last.getY() + last.getBRHeight() - 1;
			}
			// Trail runs from the first visible child down to this plan's front edge, along it,
			// and up to the last child.
			antstrail.setPolyLine(x1, y1, x2, y2, x3, x4, y4);
		}
	}
}
