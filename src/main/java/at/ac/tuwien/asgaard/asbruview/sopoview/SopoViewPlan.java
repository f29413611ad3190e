/*
 * Draws one plan of a plan tree as a colored bar with a name, and an expand arrow when it has
 * subplans; visible subplans are nested and indented beneath it. doLayout has to run before
 * painting or hit testing, because it fixes x, y, width, height and nameswidth top-down. Each
 * child is stacked below the one before it, and the parent's height grows by the child's height.
 * paintLeft stores the arrow polygon that inArrowPoly tests, and getPlanAt returns the deepest
 * visible plan under a point. typeChanged swaps this object for a new plan from the view, moving
 * its children, color, optional flag and ants trail over.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;
import at.ac.tuwien.asgaard.asbruview.topologyview.AntsTrail;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.util.ListIterator;

public class SopoViewPlan extends VisiblePlan {

	public static final int STDHEIGHT 		= 20;

	public static final int XOFS		= 	20;
	public static final int ENDHEIGHT	=	5;

	public static final int VPAD            =       4;
	public static final int HPAD            =     10;
	public static final int NAMEOFS          =    10;
	public static final int ARROWLENGTH	=	8;
	public static final int ARROWWIDTH	=	3;

	Color color;
	
	int height;
	int x,rx,y,width;
	int nameswidth; // calculated by doLayout
	int xofs;

	AntsTrail antstrail;
	
	Polygon arrowpoly; // in paintLeft
	
	public SopoViewPlan(PlanReference pr, VisiblePlan nsuper, AsbruView avs, boolean ae){
		super(pr,nsuper,avs,ae);
		pr.addListener(this);

		// Reads the current color before registering with the frame; later color changes arrive
		// through colorChanged.
		updateColor(false);

		// New plans start expanded, so layout and painting descend into their subplans.
		open=true;

		AVFrame.observerPlanColor(this);
	}
	
	public VisiblePlan createVisiblePlan(PlanReference r, VisiblePlan visSuperPlan){
		return new SopoViewPlan(r,visSuperPlan,getView(), true);
	}

	public void updateColor(boolean recursively){
		
		color = AVFrame.getColor(getModel());
		
		if(recursively){
			// Every subplan is cast to SopoViewPlan, so a subplan of any other class would throw
			// ClassCastException here.
			ListIterator li = subplans.listIterator();
			
			while(li.hasNext()){
				SopoViewPlan p = (SopoViewPlan)li.next();
				p.updateColor(true);
			}
		}
	}
	
	public void paintLeft(Graphics2D g2, int level, int nameswidth){
		
		if(optional){
			Font f = g2.getFont();
			// Fill optional plans with a "?" texture instead of the
			// usual plain background color.
			Font fb = new Font("SansSerif",Font.BOLD,STDHEIGHT);
			g2.setFont(fb);
			// Create texture image
			BufferedImage textureimg = new BufferedImage(g2.getFontMetrics().stringWidth("? "),g2.getFontMetrics().getAscent(),BufferedImage.TYPE_INT_ARGB);
			g2.setFont(f);
			
			Graphics2D tg2 = textureimg.createGraphics();
			tg2.setColor(color);
			tg2.fillRect(0,0,textureimg.getWidth(),textureimg.getHeight());
			// Create texture
			tg2.setColor(new Color((int)(color.getRed()*0.8),(int)(color.getGreen()*0.8),(int)(color.getBlue()*0.8)));
			tg2.setFont(fb);
			tg2.drawString("? ",0,tg2.getFontMetrics().getAscent());
			
			g2.setPaint(new TexturePaint(textureimg,new Rectangle(0,0,textureimg.getWidth(),textureimg.getHeight())));
			g2.fillRect(x,y,width,height);
			// Replaces the texture so that later fills do not reuse it.
			g2.setPaint(color);
		} else {
			g2.setColor(color);
			g2.fillRect(x,y,width,height);
		}
		
		// Paint arrow
		g2.setColor(Color.black);
		// xofs is the name's indent inside the bar; the arrow branch below widens it.
		xofs=NAMEOFS;
		if(!subplans.isEmpty()){
			// At level 0 the children are not painted, so the closed arrow is shown even for an
			// open plan. With text height 12 at (0,0), the open arrow points down: (5,10),
			// (17,10), (11,16).
			if(open&&(level!=0)){
				arrowpoly = new Polygon(); // used in inArrowPoly()

				// paint open plan arrow
				arrowpoly.addPoint(x+HPAD/2,y+VPAD+(view.getTextHeight()>>1));
				arrowpoly.addPoint(x+HPAD/2+view.getTextHeight(),y+VPAD+(view.getTextHeight()>>1));
				arrowpoly.addPoint(x+HPAD/2+(view.getTextHeight()>>1),y+VPAD+view.getTextHeight());
						
			} else {
				// paint closed plan arrow
				arrowpoly= new Polygon();
				arrowpoly.addPoint(x+HPAD,y+VPAD);
				arrowpoly.addPoint(x+HPAD,y+VPAD+view.getTextHeight());
				arrowpoly.addPoint(x+HPAD+(view.getTextHeight()>>1),y+VPAD+(view.getTextHeight()>>1));
			}
			g2.fillPolygon(arrowpoly);
			// With text height 12, the name starts at 10+10+6 = 26 pixels from x.
			xofs+=HPAD+(view.getTextHeight()>>1);

		}

		// Print name of current plan 
		g2.drawString(getModel().getName(),x+xofs,y+VPAD+g2.getFontMetrics().getHeight()-g2.getFontMetrics().getDescent());
		
		if(level>0 && open){
			ListIterator li = subplans.listIterator();
			while(li.hasNext()){
				((SopoViewPlan)li.next()).paintLeft(g2,level-1,nameswidth);
			}
		}

		if(antstrail!=null)
			antstrail.paintObject(g2);

	}
	/**
	 * Returns false while no arrow polygon has been built by paintLeft.
	 */
	public boolean inArrowPoly(int mx, int my){
		if(arrowpoly!=null){
			return arrowpoly.contains(mx,my);    
		} else {
			return false;
		}
	}

	/**
	 * Draws nothing itself; it only passes the call down the visible subtree.
	 */
	public void paintRight(Graphics2D g2, int level, int nameswidth, int hscroll){
		if(level>0 && open){
			ListIterator li = subplans.listIterator();
			while(li.hasNext()){
				((SopoViewPlan)li.next()).paintRight(g2,level-1,nameswidth,hscroll);
			}
		}
		
	}

	public void paintAnyOrderArrows(Graphics2D g2){
	}		

	public void doLayout(int level, int nx,int rightx,int ny,int nwidth){
		x=nx;y=ny;rx=rightx;width=nwidth;
		// A bar without visible children is 2*4 + text height high, for example 20 for text height
		// 12.
		height=2*VPAD+view.getTextHeight();

		// nameswidth is an absolute right edge, not a width. For nx=0 and a 50-pixel name it is
		// 0+10+50+10 = 70, or 86 with subplans and text height 12.
		nameswidth = nx+NAMEOFS+view.getStringWidth(getModel().getName())
		                   +HPAD;
		
		if(!subplans.isEmpty()){
			nameswidth+=HPAD+(view.getTextHeight()>>1);
		}
			
		if(level>0 && !subplans.isEmpty() && open){
			ListIterator li = subplans.listIterator();
			while(li.hasNext()){
				SopoViewPlan p = (SopoViewPlan)li.next();
				// Each child goes below everything laid out so far, because height already
				// includes the header and the earlier children. It is indented by XOFS and
				// narrowed by the same amount.
				p.doLayout(level-1,nx+XOFS,rx,y+height,width-XOFS);
				height+=p.getHeight();
				if(p.getNamesWidth()>nameswidth)
					nameswidth=p.getNamesWidth();

			}
			// ENDHEIGHT leaves a margin below the last child, inside this plan's rectangle.
			height+=ENDHEIGHT;
		}		

		if(antstrail!=null)
			updateAntsTrail();
	}

	public int getHeight(){
		
		return height;
	}
	public int getNamesWidth(){
		return nameswidth;
	}

	public void setAntsTrail(AntsTrail antz){
		// The previous trail is stopped before it is replaced.
		if(antstrail!=null) antstrail.stop();
		antstrail=antz;
		if(antstrail!=null){
			antstrail.setPlan(this);
			updateAntsTrail();
			antstrail.start();
		}
	}

	/**
	 * Needs a non-null antstrail; the border is inset by one pixel on each side of the layout
	 * rectangle.
	 */
	protected void updateAntsTrail(){
		// update the ants trail to the according conditions      
		Polygon p = new Polygon();
		p.addPoint(x+1,y+height-1);
		p.addPoint(x+width-1,y+height-1);
		p.addPoint(x+width-1,y+1);
		p.addPoint(x+1,y+1);
		antstrail.setPolygon(p);
	}

	public Color getColor(){
		return color;
	}
	public void colorChanged(Color c){
		color = c;
	}

	public int getX(){return x;}
	public int getY(){return y;}

	public void setY(int ny){
		ListIterator li = subplans.listIterator();
		while(li.hasNext()){
			SopoViewPlan p = (SopoViewPlan)li.next();
			// Children are moved by the delta before y is overwritten, because the delta is
			// computed from the old y. Moving from 40 to 60 shifts a child at 60 to 80.
			p.setY(p.getY()+ny-y);
		}

		if(antstrail!=null)
			antstrail.translate(0,ny-y);

		y=ny;
	}

	public SopoViewPlan getPlanAt(int mouseX, int mouseY, int level) {
	
		// Bounds are half-open, so a point on the bottom or right edge belongs to the next plan.
		if(mouseY<y || mouseY>=y+height || mouseX<x || mouseX>=x+width)
			return null;
		
		if(level==0 || subplans.isEmpty() || !open)
			return this;
		else {
			ListIterator li = subplans.listIterator();
			
			SopoViewPlan p=null;
			// The first child containing the point wins; if none does, the point is on this plan's
			// header or end margin, and this plan is returned.
			while(p==null && li.hasNext())
				p = ((SopoViewPlan)li.next()).getPlanAt(mouseX,mouseY,level-1);

			if(p!=null)
				return p;
			else 
				return this;
		}
	}
	
	public void nameChanged(String newname){
		view.repaintView();
	}

	public void typeChanged(int newtype){
		// Detaches this object so that the model no longer notifies the plan being replaced.
		getModel().removeListener(this);
		
		SopoViewPlan newp=(SopoViewPlan)view.createVisiblePlan(getPlanReference(),superplan, view);

		// set attributes of replacing plan to old plan
		newp.color = color;
		newp.optional = optional;
		ListIterator li = subplans.listIterator();
		while(li.hasNext()){
			SopoViewPlan p = (SopoViewPlan)li.next();
			p.setSuperplan(newp);
			// initOptional runs after setSuperplan, so it sees the new parent.
			p.initOptional();
			newp.addSubplan(p);
		}

		// A root plan is replaced through the view; a nested one is replaced in its parent's list,
		// followed by a repaint.
		if(superplan==null){
			view.replaceVisibleRootplan(newp);
		}else {
			superplan.replaceSubplan(this,newp);
			view.repaintView();
		}

		// replace ants trail
		if(antstrail!=null){
			antstrail.stop();
			// setAntsTrail binds the trail to the new plan, refits it to the new rectangle and
			// restarts it.
			newp.setAntsTrail(antstrail);
		}

	}

        public void timeAnnotationChanged(TimeAnnotation newTa){
        }

}
