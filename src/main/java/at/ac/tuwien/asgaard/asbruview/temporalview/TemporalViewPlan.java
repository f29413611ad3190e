package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;
import at.ac.tuwien.asgaard.asbruview.topologyview.AntsTrail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * A plan row in the temporal view: the name column is painted by paintLeft and the time annotation
 * glyph by paintRight, and child rows are laid out indented below their parent.
 */
public class TemporalViewPlan extends VisiblePlan {
    public static final int STDHEIGHT = 20;
    public static final int XOFS = 20;
    public static final int ENDHEIGHT = 5;
    public static final int VPAD = 4;
    public static final int HPAD = 10;
    public static final int NAMEOFS = 10;
    public static final int ARROWLENGTH = 8;
    public static final int ARROWWIDTH = 3;

    private Color color;

    int height;
    int x;
    int rx;
    int y;
    int width;
    int nameswidth;
    int xofs;

    AntsTrail antstrail;
    Polygon arrowpoly;
    TimeAnnotationGlyph taglyph;

    /**
     * Only a plan with a superplan gets its time annotation; the root glyph stays null, so it
     * paints nothing and adds no extent of its own.
     */
    public TemporalViewPlan(PlanReference modelRef, VisiblePlan superplan,
            AsbruView view, boolean some) {
        super(modelRef, superplan, view, some);

        modelRef.addListener(this);

        taglyph = new TimeAnnotationGlyph(view);
        if (superplan != null) {
            taglyph.setTimeAnnotation(this.getPlanReference()
                    .getTimeAnnotation());
            ((TemporalViewRoot) this.view).generateESSOffsets();
        } else {
            taglyph.setTimeAnnotation(null);
        }

        open = true;
        colorChanged(AVFrame.getColor(getModel()));
        AVFrame.observerPlanColor(this);
    }

    @Override
    public VisiblePlan createVisiblePlan(PlanReference modelRef,
            VisiblePlan visibleSuperPlan) {
        return PlansFacet.createVisiblePlan(modelRef, visibleSuperPlan,
                this.getView());
    }

    /**
     * The level argument limits recursion depth; level 0 paints this row only and never descends
     * into subplans.
     */
    public void paintLeft(Graphics2D g2, int level, int nameswidth) {
        if (optional) {

        }
        g2.setColor(getColor());
        g2.fillRect(x, y, width, height);

        g2.setColor(Color.black);

        xofs = NAMEOFS;
        if (!subplans.isEmpty()) {
            // An open plan below the top level gets a downward triangle, and a closed plan or the
            // top row gets a right-pointing one. Both keep their apex inside the text height.
            if (open && level != 0) {
                arrowpoly = new Polygon();
                arrowpoly.addPoint(x + NAMEOFS / 2, y + VPAD
                        + (this.view.getTextHeight() >> 1));
                arrowpoly.addPoint(x + NAMEOFS / 2 + this.view.getTextHeight(),
                        y + VPAD + (this.view.getTextHeight() >> 1));
                arrowpoly.addPoint(x + NAMEOFS / 2
                        + (this.view.getTextHeight() >> 1), y + VPAD
                        + this.view.getTextHeight());
            } else {
                arrowpoly = new Polygon();
                arrowpoly.addPoint(x + NAMEOFS, y + VPAD);
                arrowpoly.addPoint(x + NAMEOFS, y + VPAD
                        + this.view.getTextHeight());
                arrowpoly.addPoint(x + NAMEOFS
                        + (this.view.getTextHeight() >> 1), y + VPAD
                        + (this.view.getTextHeight() >> 1));
            }
            g2.fillPolygon(arrowpoly);
            // This must stay in step with the extra name width added in doLayout, or names would
            // overlap their arrows.
            xofs += NAMEOFS + (this.view.getTextHeight() >> 1);
        }
        g2.drawString(getModel().getName(), x + xofs, y + VPAD
                + g2.getFontMetrics().getHeight()
                - g2.getFontMetrics().getDescent());
        if (level > 0 && open) {
            ListIterator it = subplans.listIterator();
            while (it.hasNext()) {
                ((TemporalViewPlan) it.next()).paintLeft(g2, level - 1,
                        nameswidth);
            }
        }

        if (antstrail != null) {
            this.antstrail.paintObject(g2);
        }
    }

    /**
     * arrowpoly is set only by a paintLeft call on a plan with subplans, so this is false until
     * such a paint has run.
     */
    public boolean inArrowPoly(int mx, int my) {
        if (this.arrowpoly != null) {
            return this.arrowpoly.contains(mx, my);
        }

        return false;
    }

    public void paintRight(Graphics2D g2, int level, int nameswidth, int hscroll) {
        taglyph.paint(g2);
        if (level > 0 && open) {
            ListIterator it = subplans.listIterator();
            while (it.hasNext()) {
                ((TemporalViewPlan) it.next()).paintRight(g2, level - 1,
                        nameswidth, hscroll);
            }
        }
    }

    /**
     * Draws arrows between the glyph centres of consecutive siblings along this glyph's centre
     * line. It needs a superplan with at least one subplan, otherwise it fails.
     */
    public void paintAnyOrderArrows(Graphics2D g2) {

        // paint lines indicating complete any order sequence
        g2.setColor(Color.black);
        Point mp = taglyph.getCenter();
        ListIterator it = superplan.getFirstSubplanIt();
        TimeAnnotationGlyph tg = ((TemporalViewPlan) it.next()).getTAGlyph();
        int x1 = tg.getCenter().x;
        while (it.hasNext()) {
            tg = ((TemporalViewPlan) it.next()).getTAGlyph();
            Point p = tg.getCenter();
            int x2 = p.x;
            Polygon poly = new Polygon();
            // When an arrow starts or ends at this plan's own glyph, the end is moved to the
            // glyph's edge so the line does not cross the glyph.
            if (x1 == mp.x) {
                x1 = taglyph.getX() + taglyph.getWidth();
            } else if (x2 == mp.x) {
                x2 = taglyph.getX();
            }

            g2.drawLine(x1 + ARROWWIDTH, mp.y, x2 - ARROWWIDTH - 1, mp.y);

            // The arrowhead points left at x1 when this glyph lies right of x2, and otherwise it
            // points right at x2.
            if (mp.x > x2) {
                poly.addPoint(x1 + ARROWWIDTH - 1, mp.y);
                poly.addPoint(x1 + ARROWWIDTH - 1 + ARROWLENGTH, mp.y
                        - ARROWWIDTH);
                poly.addPoint(x1 + ARROWWIDTH - 1 + ARROWLENGTH, mp.y
                        + ARROWWIDTH);

            } else {
                poly.addPoint(x2 - ARROWWIDTH + 1, mp.y);
                poly.addPoint(x2 - ARROWWIDTH + 1 - ARROWLENGTH, mp.y
                        - ARROWWIDTH);
                poly.addPoint(x2 - ARROWWIDTH + 1 - ARROWLENGTH, mp.y
                        + ARROWWIDTH);
            }

            g2.fillPolygon(poly);

            // The next segment starts at the current sibling's real centre, not at any edge
            // adjusted above.
            x1 = p.x;
        }

    }

    /**
     * Lays out this row and, up to level, its open subplans, and sums their heights. Each child is
     * indented by XOFS and narrowed by the same amount. For example, a 300 px wide parent at x 0
     * gives a child at x 20 that is 280 px wide.
     */
    public void doLayout(int level, int nx, int rightx, int ny, int nwidth) {
        x = nx;
        y = ny;
        rx = rightx;
        width = nwidth;
        // The row itself is VPAD above and below the text; ENDHEIGHT is added only when open
        // children are shown.
        height = VPAD + VPAD + this.view.getTextHeight();
        taglyph.setHeight(height);
        taglyph.setY(y);
        // The names width includes the absolute x of this row, so the widest (deepest) child's
        // value can simply replace it.
        nameswidth = nx + NAMEOFS + view.getStringWidth(getModel().getName())
                + NAMEOFS;
        if (!subplans.isEmpty()) {
            nameswidth += NAMEOFS + (this.view.getTextHeight() >> 1);
        }
        if (level > 0 && !subplans.isEmpty() && open) {
            ListIterator it = subplans.listIterator();
            while (it.hasNext()) {
                TemporalViewPlan p = (TemporalViewPlan) it.next();
                p.doLayout(level - 1, nx + XOFS, rx, y + height, width - XOFS);
                height += p.getHeight();
                if (p.getNamesWidth() > nameswidth) {
                    nameswidth = p.getNamesWidth();
                }
            }
            height += ENDHEIGHT;
        }
        // The ants trail outline follows the new bounds after every layout.
        if (this.antstrail != null) {
            updateAntsTrail();
        }
    }

    public int getHeight() {
        return height;
    }

    public int getNamesWidth() {
        return nameswidth;
    }

    /**
     * Any previous trail is stopped before it is replaced, so at most one trail animates per plan.
     */
    public void setAntsTrail(AntsTrail antz) {
        if (this.antstrail != null) {
            antstrail.stop();
        }
        this.antstrail = antz;
        if (antstrail != null) {
            antstrail.setPlan(this);
            updateAntsTrail();
            antstrail.start();
        }
    }

    /**
     * The outline is inset by one pixel on each side of the row rectangle.
     */
    protected void updateAntsTrail() {
        Polygon p = new Polygon();
        p.addPoint(x + 1, y + height - 1);
        p.addPoint(x + width - 1, y + height - 1);
        p.addPoint(x + width - 1, y + 1);
        p.addPoint(x + 1, y + 1);
        antstrail.setPolygon(p);
    }

    public Color getColor() {
        return color;
    }

    public void colorChanged(Color c) {
        color = c;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Children are shifted by the same delta before y is overwritten, because the delta is
     * computed from the old y.
     */
    public void setY(int ny) {
        // adjust subplans and time annotation
        ListIterator it = subplans.listIterator();
        while (it.hasNext()) {
            TemporalViewPlan p = (TemporalViewPlan) it.next();
            p.setY(p.getY() + ny - y);
        }
        if (this.antstrail != null) {
            antstrail.translate(0, ny - y);
        }
        y = ny;
        taglyph.setY(y);
    }

    /**
     * Returns the deepest plan within level whose row contains the point. Bounds are half-open,
     * and a point in this row but in no child returns this plan.
     */
    public TemporalViewPlan getPlanAt(int mouseX, int mouseY, int level) {
        if (mouseY < y || mouseY >= y + height) {
            return null;
        } else if (mouseX < x || mouseX >= x + width) {
            return null;
        } else if (level == 0 || subplans.isEmpty() || !open) {
            return this;
        }

        ListIterator it = subplans.listIterator();
        TemporalViewPlan p = null;
        while (p == null && it.hasNext()) {
            p = ((TemporalViewPlan) it.next()).getPlanAt(mouseX, mouseY,
                    level - 1);
        }

        if (p != null) {
            return p;
        }

        return this;

    }

    public TimeAnnotationGlyph getGlyphAt(int mouseX, int mouseY) {
        if (taglyph.isInside(mouseX, mouseY)) {
            return taglyph;
        }

        return null;
    }

    public TimeAnnotationGlyph getTAGlyph() {
        return taglyph;
    }

    // methods implementing PlanModelListener
    @Override
    public void nameChanged(String newname) {
        ((TemporalViewRoot) view).repaintView();
    }

    /**
     * replaces this plan with a new one, since its type changed<br>
     * 
     * @param newtype
     */
    public void typeChanged(int newtype) {
        // The replacement keeps colour, optional flag, subplans and ants trail, and this object
        // stops listening to the model first so it gets no further events.
        TemporalViewPlan newp;
        getModel().removeListener(this);
        newp = (TemporalViewPlan) view.createVisiblePlan(getPlanReference(),
                superplan, view);
        newp.color = this.getColor();
        newp.optional = this.optional;
        ListIterator it = subplans.listIterator();
        while (it.hasNext()) {
            TemporalViewPlan p = (TemporalViewPlan) it.next();
            p.setSuperplan(newp);
            p.initOptional();
            newp.addSubplan(p);
        }
        if (superplan == null) {
            view.replaceVisibleRootplan(newp);
        } else {
            superplan.replaceSubplan(this, newp);
            view.repaintView();
        }
        if (this.antstrail != null) {
            antstrail.stop();
            newp.setAntsTrail(antstrail);
        }
    }

    /**
     * Propagates earliest-start offsets, in pixels, down the tree from this glyph's offset.
     */
    public void generateESSOffsets() {
        int ess = getTAGlyph().getESSOffset();
        ListIterator subplanIt = getFirstSubplanIt();
        // For type 2, children share the parent's start. Otherwise, for example, children whose
        // earliest finish lies 30 px and then 50 px after their start get offsets 0, 30 and 80
        // below a parent at 0.
        if (getModel().getType() == 2) {
            // all subplans start at this plan's offset
            while (subplanIt.hasNext()) {
                TemporalViewPlan p = (TemporalViewPlan) subplanIt.next();
                p.getTAGlyph().setESSOffset(ess);
                p.generateESSOffsets();
            }
        } else {
            // each subplan starts where its predecessor may finish earliest
            int predEfs = ess;
            while (subplanIt.hasNext()) {
                TemporalViewPlan p = (TemporalViewPlan) subplanIt.next();
                p.getTAGlyph().setESSOffset(predEfs);
                p.generateESSOffsets();
                predEfs = p.getTAGlyph().getEFSOffset();
            }
        }
    }

    /**
     * Rightmost pixel needed by the latest finish of this plan or any open descendant, plus a 2 px
     * margin; it is 0 when no plan has an annotation.
     */
    public int getMaximumExtent() {
        int maximumExtent = 0;

        if (getTAGlyph().getTimeAnnotation() != null) {
            maximumExtent = view.time2pixels(getTAGlyph().getTimeAnnotation()
                    .getLFS(TimeAnnotation.UNIT_SECONDS), TimeAnnotation.UNIT_SECONDS) + 2;
        }
        if (open) {
            Iterator it = subplans.iterator();
            while (it.hasNext()) {
                TemporalViewPlan p = (TemporalViewPlan) it.next();
                int extent = p.getMaximumExtent();
                maximumExtent = Math.max(extent, maximumExtent);
            }
        }
        return maximumExtent;
    }

    @Override
    public void timeAnnotationChanged(TimeAnnotation newTa) {
        // An annotation changed in another view is shown here too.
        taglyph.setTimeAnnotation(newTa);
        view.repaintView();
    }
}
