/*
 * Holds one horizontal band of a sopo structure: its vertical position, height, open state and the
 * x offset where its right-hand drawing starts. doLayout derives the height from the open state
 * and clears dirty. setDirty marks both the facet and its owner, so the next layout recomputes it.
 * The mouse handlers, paintLeft and setCurrentPlan do nothing here and are overridden by
 * subclasses such as SPlansFacet.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;

public class SFacet {
    public static final int STDHEIGHT = 30;
    // padding
    public static final int HPAD = 10;
    public static final int VPAD = 3;

    String name;
    int y, height;
    boolean open;
    SopoStructure owner;
    Polygon arrowpoly;
    int xofs;
    boolean dirty = true;

    public SFacet(String facetname, SopoStructure owner) {
        name = facetname;
        y = 0;
        this.owner = owner;
        open = false;
        // STDHEIGHT is only the height until the first doLayout replaces it.
        height = STDHEIGHT;
    }

    public void setY(int ny) {
        y = ny;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public int getXOfs() {
        return xofs;
    }

    public void mousePressed(int mouseX, int mouseY) {
    }
    
    public void mouseMoved(int mouseX, int mouseY) {
    }

    public void paintLeft(Graphics2D g2) {
    }

    public void paintRight(Graphics2D g2, int nameswidth) {
        if (open) {
            g2.setColor(Color.blue);
            FontMetrics fm = g2.getFontMetrics();
            String s = AVFrame.format("nyi");
            // Centres the placeholder between xofs and the owner's right edge. Placing the
            // baseline at half the band plus half the font height, minus the descent, centres the
            // text vertically.
            g2.drawString(s, xofs + (owner.getWidth() - xofs - fm.stringWidth(s)) / 2,
                          y + (height + fm.getHeight()) / 2 -
                          fm.getDescent());
        }
    }

    public void doLayout() {
        if (open) {
            height = 150;
            xofs = 0;
        } else {
            // A closed facet is one text line plus VPAD above and below it; xofs keeps its last
            // value.
            height = owner.getTextHeight() + VPAD * 2;
        }
        dirty = false;
    }

    public void setDirty() {
        dirty = true;
        owner.setDirty();
    }

    public boolean isDirty() {
        return dirty;
    }
    
    public void setCurrentPlan(PlanIdentifier planid) {
    }

}
