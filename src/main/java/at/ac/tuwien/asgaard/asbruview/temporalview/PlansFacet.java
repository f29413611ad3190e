/*
 * Holds the plan tree shown in the temporal view, lays it out, paints its names column (left) and
 * timeline (right), and turns mouse input into plan selection, opening or closing of subplans and
 * time annotation edits. Layout, painting and hit-testing all use the visual root, which is the
 * focused plan when one is set and the root plan otherwise. findPlan always searches from the
 * actual root. The current plan is kept both as an identifier and as an object, and the shared
 * ants trail is moved onto whichever plan is current. doLayout fills nameswidth and rootwidth,
 * which paintLeft and getMinimumWidth then read.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruControl;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;
import at.ac.tuwien.asgaard.asbruview.topologyview.AntsTrail;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JColorChooser;

class PlansFacet extends Facet {
	private AsbruControl control;

	/**
	 * When focusedplan is non-null it replaces rootplan as the plan that is laid out, drawn and
	 * hit-tested.
	 */
	private TemporalViewPlan rootplan, focusedplan, currentplan;
	private PlanIdentifier currentplanid;
	private FontMetrics fm;
	/**
	 * Depth limit passed to layout, painting and getPlanAt; each nesting step lowers it by one.
	 */
	int maxlevel = 255;
	static int myindex = -1;

	AntsTrail antstrail;
	BasicStroke dashstroke;
	/**
	 * One unit drawn, one unit skipped: the pattern of dashstroke, the separator between the names
	 * column and the timeline.
	 */
	float[] dash = { 1f, 1f };
	int nameswidth;
	int rootwidth;

	/**
	 * oldgl is the glyph found under the mouse at the last move, and handcursor records whether
	 * the hand cursor was set for an arrow region; mouseMoved uses both to avoid redundant
	 * setCursor calls.
	 */
	TimeAnnotationGlyph oldgl = null;
	boolean handcursor = false;

	static Cursor handcurs = new Cursor(Cursor.HAND_CURSOR);
	static Cursor defaultcurs = new Cursor(Cursor.DEFAULT_CURSOR);

	public PlansFacet(FacetViewRoot owner) {
		super(AVFrame.format("plansname"), owner);

		this.open = true;

		antstrail = new AntsTrail(owner);
		dashstroke = new BasicStroke(
						1f, 
						BasicStroke.CAP_BUTT, 
						BasicStroke.JOIN_BEVEL, 
						1f, 
					dash, 0f);
	}

	public void setControl(AsbruControl c) {
		control = c;
	}

	public int getWidth() {
		return owner.getWidth();
	}

	public int getNamesWidth() {
		return nameswidth;
	}

	public Color getCurrentColor() {
		if (currentplan != null)
			return currentplan.getColor();
		else return Color.gray;
	}

	public void setRootplan(TemporalViewPlan root) {
		this.rootplan = root;
	}
	
	public void setFocusedPlan(TemporalViewPlan plan) {
		this.focusedplan = plan;
	}
	
	public TemporalViewPlan getVisualRootplan() {
		return focusedplan != null ? focusedplan : rootplan;
	}
	
	public TemporalViewPlan getActualRootplan() {
		return rootplan;
	}
	
	/**
	 * Creates the temporal view plan matching the type of the referenced model plan.
	 */
	public static VisiblePlan createVisiblePlan(PlanReference modelRef, VisiblePlan superplan, AsbruView view) {
		// Codes 0 and 1 and any unknown code all produce a SequentialPlan; only the UnorderedPlan
		// is created with the last flag set to true.
		switch (modelRef.getModel().getType()) {
			case 0 :	
			case 1 :
					return new SequentialPlan(modelRef, superplan, view, false);
			case 2 :
					return new ParallelPlan(modelRef, superplan, view, false);
			case 3 :
					return new AnyOrderPlan(modelRef, superplan, view, false);
			case 4 :
					return new UnorderedPlan(modelRef, superplan, view, true);
			case 5 :
					return new CyclicalPlan(modelRef, superplan, view);
			default :
					return new SequentialPlan(modelRef, superplan, view, false);
		}
	}
	
	public void setCurrentPlan(PlanIdentifier newcp) {
		// Selecting the identifier that is already current does nothing, so the trail is not
		// detached and reattached; otherwise the trail is removed from the old plan before it is
		// attached to the new one, so a single plan carries it.
		if (newcp != null && !newcp.equals(currentplanid)) {
			currentplanid = newcp;
			if (currentplan != null) currentplan.setAntsTrail(null);
			currentplan = findPlan(newcp);
			currentplan.setAntsTrail(antstrail);
		}
		else if (newcp == null) {
			if (currentplan != null) currentplan.setAntsTrail(null);
			currentplan = null;
			currentplanid = null;
		}
	}
	
	/**
	 * Replace actual rootplan with new one (same content different layout).
	 *
	 */
	public void replaceVisibleRootplan(VisiblePlan newroot) {
		// If the old root was the current plan, the new root takes over the selection and the
		// trail, with a fresh identifier, so the selection survives the relayout.
		if (rootplan == currentplan) {
			if (currentplan != null) currentplan.setAntsTrail(null);
			currentplan = (TemporalViewPlan)newroot;
			currentplan.setAntsTrail(antstrail);
			currentplanid = new PlanIdentifier(newroot);
		}
		rootplan = (TemporalViewPlan)newroot;
		repaintView();
	}

	/**
	 * Remove all references to plan and null all references.
	 *
	 */
	public void clearAll() {
		// The current identifier is cleared too, so selecting the same plan after a reload
		// attaches the trail again.
		rootplan = null;
		focusedplan = null;
		currentplan = null;
		currentplanid = null;
		setDirty();
	}
	
	public TemporalViewPlan findPlan(PlanIdentifier planid) {
		return (TemporalViewPlan)VisiblePlan.findPlan(rootplan, planid);
	}

	public void setMaxLevel(int l) {
		maxlevel = l;
		repaintView();
	}
	
	public void repaintView() {
		setDirty();
		owner.repaint();
	}
	
	public void paintLeft(Graphics2D g2) {
		super.paintLeft(g2);
		
		// Font metrics are only available from a Graphics, so the first paint captures them. Until
		// then getStringWidth returns 0, so widths computed earlier are too small and a repaint is
		// requested.
		if (fm == null) {
			fm = g2.getFontMetrics(); 
			repaintView();
		}

		if (open && getVisualRootplan() != null) {
			getVisualRootplan().setY(y);
			
			getVisualRootplan().paintLeft(g2, maxlevel, nameswidth);
			g2.setColor(Color.black);
			Stroke s = g2.getStroke();
			g2.setStroke(dashstroke);
			// Dashed vertical line at nameswidth over the whole facet height.
			g2.drawLine(nameswidth, y, nameswidth, y + height);
			g2.setStroke(s);
		}
	}
	
	public void paintRight(Graphics2D g2, int nameswidth) {
		if (open && getVisualRootplan() != null) {
			getVisualRootplan().setY(y);
			
			getVisualRootplan().paintRight(g2, maxlevel, nameswidth, owner.getHScroll());
		}
	}
	
	public void doLayout() {
		super.doLayout();
		if (open && getVisualRootplan() != null) {
			getVisualRootplan().doLayout(maxlevel, xofs, 0, y, getWidth() - xofs);
			// Height only grows here; a smaller layout does not shrink the facet.
			if (getVisualRootplan().getHeight() > height)
				height = getVisualRootplan().getHeight();			
			nameswidth = getVisualRootplan().getNamesWidth();
			rootwidth = getVisualRootplan().getMaximumExtent();
		}
		else rootwidth = 0;
	}
	
	public int getRootWidth() {
		return rootwidth;
	}

	public void mousePressed(int mouseX, int mouseY) {
		//check if user clicked title bar
		if (mouseX < xofs) {
			super.mousePressed(mouseX, mouseY);
			return;
		}

		if (getVisualRootplan() == null) return;		

		// Search plan that was clicked on
		TemporalViewPlan p = getVisualRootplan().getPlanAt(mouseX, mouseY, maxlevel);
		// A click on a plan that is not current only selects it through control. Opening, closing
		// and TA editing need a second click on the current plan.
		if (p != null) {
			// New current plan selected?
			if (p != currentplan)
				control.setCurrentPlan(new PlanIdentifier(p));
			else {
				// User clicked on current plan
				// Clicked on TA glyph?
				TimeAnnotationGlyph gl = p.getGlyphAt(mouseX, mouseY);
				
				// Will the subplans be shown? Then open or close them.
				if (p == currentplan && p.inArrowPoly(mouseX, mouseY)) {
					// The toggle is broadcast with owner as the source, so other views can open or
					// close the same plan through their performAction.
					p.invertOpen();
					if (p.isOpen())
						control.broadcastAction(AsbruView.ACTION_OPEN_PLAN, new PlanIdentifier(currentplan), owner);
					else {
						control.broadcastAction(AsbruView.ACTION_CLOSE_PLAN, new PlanIdentifier(currentplan), owner);
					}
					repaintView();
				}
				// User clicked on the TA?
				else if (gl != null && mouseX > nameswidth) {
					// Show TA editor and get new TA
					TimeAnnotation ta = owner.showTAEditor(gl.getTimeAnnotation(), mouseX, mouseY, p.hasSubplans());
					// A null result means the editor was cancelled, and nothing changes.
					if (ta != null) {
						p.getPlanReference().setTimeAnnotation(ta);
						gl.setTimeAnnotation(ta);
						// Order matters: annotations are regenerated from the model before the ESS
						// offsets, and the layout and repaint come after both, so the glyphs
						// reflect the new TA.
						TimeAnnotation.generateTimeAnnotations(rootplan.getModel());
						((TemporalViewRoot)owner).generateESSOffsets();
						doLayout();
						repaintView();
					}
				} 
				// No open/close and no TA click, so make it current
				else
					control.setCurrentPlan(new PlanIdentifier(p));
			}
		}
	}

	public void mouseMoved(int mx, int my) {
		if (getVisualRootplan() == null) return;
		
		TemporalViewPlan p = getVisualRootplan().getPlanAt(mx, my, maxlevel);
		if (p != null) {
			TimeAnnotationGlyph gl = p.getGlyphAt(mx, my);
			// A new TA glyph
			if (gl != oldgl) {
				if (gl != null && p == currentplan) {
					owner.setCursor(handcurs);					
				}
				else
					owner.setCursor(defaultcurs);
				oldgl = gl;
			} else
			// The same TA glyph (or not a glyph)
			if (p.inArrowPoly(mx, my)) {
				if (handcursor) {
					if (p != currentplan) {
						owner.setCursor(defaultcurs);
						handcursor = false;
					}
				} else
				if (p == currentplan) {	
					owner.setCursor(handcurs);
					handcursor = true;
				}
			} else
			if (handcursor) {
				owner.setCursor(defaultcurs);
				handcursor = false;
			}
		}

	}
	
	public int getStringWidth(String s) {
		// Returns 0 until the first paintLeft has captured the metrics.
		if (fm != null)
			return fm.stringWidth(s);
		else return 0;
	}
	
	public void changeColor() {
		if (currentplan != null) {
			Color c = JColorChooser.showDialog(owner, AVFrame.format("changecoltitle"), 
																					currentplan.getColor());
			// A null colour means the chooser was cancelled. The colour is stored on the model
			// through AVFrame, not on the plan object.
			if (c != null) {
				AVFrame.setColor(currentplan.getModel(), c);	
			}
		}
	}

	public void performAction(int action, PlanIdentifier planid) {
		TemporalViewPlan p = null;
		
		// The lookup starts at the actual root even when a plan is focused. A repaint follows
		// whether or not the plan was found.
		if (getVisualRootplan() != null)
			p = findPlan(planid);
		
		if (p != null) {
			// Opening and closing match the actions broadcast in mousePressed; other actions only
			// trigger a repaint.
			switch (action) {
				case AsbruView.ACTION_OPEN_PLAN:
						p.open();
						break;
				case AsbruView.ACTION_CLOSE_PLAN:
						p.close();
						break;
				default: break;
			}
		}
		repaintView();
	}

	public int getMinimumWidth() {
		// Names column width plus the widest extent of the root from the last layout.
		return getNamesWidth() + getRootWidth();
	}

}
