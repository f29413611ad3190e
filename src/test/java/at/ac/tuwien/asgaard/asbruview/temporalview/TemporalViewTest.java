/*
 * Drives the temporal view without a window. Each test builds a TemporalViewRoot with scrollbars
 * and registers it with an AVControl. It then opens the plan resource and paints into an offscreen
 * image to lay out the glyphs. Finally it presses the mouse at computed points, or changes the
 * model, and checks the plan glyphs and the control's current plan. The control and root fields
 * are set before each test by open; selectOpenCloseAndBroadcast replaces them with its own.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.asbruview.avframe.AVControl;
import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;
import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JScrollBar;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * A plan file opened in the temporal view; plans are selected, opened and closed with the
 * mouse, coloured, and drawn at another time scale. Runs without a window.
 */
public class TemporalViewTest {

	/** Paints the view into an image, as a frame would; returns the root plan. */
	static TemporalViewPlan paint(TemporalViewRoot root) {
		// Same width and height as the size newView gives the root.
		BufferedImage img = new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 2; i++) { // the first paint measures the font, the second lays out
			Graphics2D g = img.createGraphics();
			root.paint(g);
			g.dispose();
		}
		return root.getPlansFacet().getActualRootplan();
	}

	static void press(TemporalViewRoot root, int x, int y) {
		// A single press with no modifiers and no popup trigger, at view coordinates x and y.
		root.mousePressed(new MouseEvent(root, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}

	static TemporalViewPlan sub(TemporalViewPlan p, int i) {
		return (TemporalViewPlan) p.getSubplans().get(i);
	}

	static String planFile() throws Exception {
		// Resolving through a URI gives a usable file path even if the resource path holds escaped
		// characters.
		return new File(TemporalViewTest.class.getResource("/asbruview/plan.xml").toURI()).getPath();
	}

	static TemporalViewRoot newView(AVControl control) {
		Dimension scr = new Dimension(1024, 768);
		TemporalViewRoot root = new TemporalViewRoot(null, new JScrollBar(JScrollBar.HORIZONTAL),
			new JScrollBar(JScrollBar.VERTICAL), scr);
		// The component is not kept; it is built around root and sized 50 pixels taller than the
		// root.
		new TemporalViewComponent(null, scr, root).setSize(800, 450);
		root.setSize(800, 400);
		// The view is registered before control.open in every test here, so it is already attached
		// when the plan is loaded.
		control.addView(root);
		return root;
	}

	AVControl control;
	TemporalViewRoot root;

	@Before
	public void open() throws Exception {
		control = new AVControl();
		root = newView(control);
		control.open(planFile());
	}

	@Test
	public void showsPlanTreeWithBodyTypes() {
		TemporalViewPlan top = paint(root);
		assertEquals("Treatment", top.getModel().getName());
		assertEquals(3, top.getSubplans().size());
		assertTrue(sub(top, 0) instanceof ParallelPlan);
		assertTrue(sub(top, 1) instanceof AnyOrderPlan);
		assertTrue(sub(top, 2) instanceof CyclicalPlan);
		assertEquals("Check-up", sub(sub(top, 2), 0).getModel().getName());
		// parallel subplans start together, sequential ones one after the other
		TemporalViewPlan diagnosis = sub(top, 0);
		// Both children of the parallel Diagnosis plan share one earliest-start offset.
		assertEquals(sub(diagnosis, 0).getTAGlyph().getESSOffset(), sub(diagnosis, 1).getTAGlyph().getESSOffset());
		// The second top-level subplan is placed after the first.
		assertTrue(sub(top, 1).getTAGlyph().getESSOffset() > diagnosis.getTAGlyph().getESSOffset());
		assertSame(top.getModel(), control.getCurrentPlan());
	}

	@Test
	public void selectOpenCloseAndBroadcast() throws Exception {
		// Fresh control and root, so the second view can be added before the file is opened.
		control = new AVControl();
		root = newView(control);
		final List<Integer> heard = new ArrayList<Integer>();
		TemporalViewRoot other = new TemporalViewRoot(null, new JScrollBar(), new JScrollBar(),
			new Dimension(1024, 768)) {
			// Records each action code before passing the action on.
			public void performAction(int action, PlanIdentifier id) {
				heard.add(action);
				super.performAction(action, id);
			}
		};
		control.addView(other); // a second view hears the actions of the first
		control.open(planFile());

		TemporalViewPlan top = paint(root);
		TemporalViewPlan diagnosis = sub(top, 0);
		// 60 pixels in lies outside the 40-pixel strip that arrowPoint scans, so this press
		// selects the plan rather than toggling it.
		press(root, diagnosis.getX() + 60, diagnosis.getY() + 5);
		assertSame(diagnosis.getModel(), control.getCurrentPlan());

		paint(root);
		Point arrow = arrowPoint(diagnosis);
		press(root, arrow.x, arrow.y);
		assertFalse(diagnosis.isOpen());
		assertEquals(AsbruView.ACTION_CLOSE_PLAN, heard.get(0).intValue());
		// The root plan's height with Diagnosis closed, for comparison after reopening.
		int closedHeight = paint(root).getHeight();

		arrow = arrowPoint(diagnosis); // a closed plan's arrow points right
		press(root, arrow.x, arrow.y);
		assertTrue(diagnosis.isOpen());
		assertEquals(AsbruView.ACTION_OPEN_PLAN, heard.get(1).intValue());
		assertTrue(paint(root).getHeight() > closedHeight);
	}

	private static Point arrowPoint(TemporalViewPlan p) {
		// Scans a 40 by 25 pixel area from the plan's top-left corner, column by column, and
		// returns the first point inside the arrow polygon.
		for (int x = p.getX(); x < p.getX() + 40; x++) {
			for (int y = p.getY(); y < p.getY() + 25; y++) {
				if (p.inArrowPoly(x, y)) {
					return new Point(x, y);
				}
			}
		}
		// Fails the test, naming the plan, when no point of the area lies in the arrow.
		throw new AssertionError("no arrow drawn for " + p.getModel());
	}

	@Test
	public void openingAnotherFileReplacesTheShownPlans() throws Exception {
		TemporalViewPlan first = paint(root);
		// Selects the second subplan first, so the check below shows that reopening makes the new
		// root current again.
		press(root, sub(first, 1).getX() + 60, sub(first, 1).getY() + 5);
		control.open(planFile());
		TemporalViewPlan second = paint(root);
		// Reopening the same file builds new glyphs and new model objects.
		assertTrue(second != first);
		assertTrue(second.getModel() != first.getModel());
		assertSame(second.getModel(), control.getCurrentPlan());
		assertEquals(3, second.getSubplans().size());
		assertSame(control.getPlanSet().getRootPlan(), second.getModel());
	}

	@Test
	public void annotationSetInAnotherViewIsShown() {
		TemporalViewPlan diet = sub(sub(paint(root), 1), 1);
		TimeAnnotation ta = new TimeAnnotation(0, 1, 2, 3, 1, 3);
		ta.setAutoGenerated(false);
		// The annotation is set through the plan reference; the glyph must then hand back that
		// same object.
		diet.getPlanReference().setTimeAnnotation(ta);
		assertSame(ta, diet.getTAGlyph().getTimeAnnotation());
	}

	@Test
	public void subplanMovedToTheFrontIsShownAndWrittenFirst() {
		TemporalViewPlan therapy = sub(paint(root), 1);
		control.movePlan(sub(therapy, 1).getPlanReference(), therapy.getModel(), therapy.getModel(), null);
		assertEquals("Diet", sub(therapy, 0).getModel().getName());
		// getElementsByTagName returns descendants in document order, so the first plan-schema
		// shows that the move reached the XML.
		assertEquals("Diet", ((Element) therapy.getModel().getXmlRef().getElementsByTagName("plan-schema").item(0))
			.getAttribute("name"));
	}

	@Test
	public void lastSubplanInHoursGivesTheGeneratedLatestFinishInSeconds() {
		TemporalViewPlan therapy = sub(paint(root), 1);
		TimeAnnotation ta = new TimeAnnotation(); // start 0..3, finish 4..7
		ta.setUnit(TimeAnnotation.UNIT_HOURS);
		ta.setAutoGenerated(false);
		sub(therapy, 1).getPlanReference().setTimeAnnotation(ta); // Diet, after Medication in seconds
		// Repainting regenerates the parent's automatically generated annotation from its
		// subplans.
		root.repaintView();
		TimeAnnotation generated = therapy.getPlanReference().getTimeAnnotation();
		// Diet's finish window spans 3 hours, so the generated latest finish must exceed the
		// earliest finish by 3 × 3600 = 10800 seconds.
		assertEquals(generated.getEFS(TimeAnnotation.UNIT_SECONDS) + 3 * 3600,
			generated.getLFS(TimeAnnotation.UNIT_SECONDS), 1e-6);
	}

	@Test
	public void colourChangeReachesVisiblePlans() {
		TemporalViewPlan therapy = sub(paint(root), 1);
		AVFrame.setColor(therapy.getModel(), Color.red);
		assertEquals(Color.red, therapy.getColor());
		// The colour is stored against the model, not just the glyph.
		assertEquals(Color.red, AVFrame.getColor(therapy.getModel()));
	}

	@Test
	public void timeScaleChangesTheLengthOfGlyphs() {
		TemporalViewPlan therapy = sub(paint(root), 1);
		int secondsOffset = therapy.getTAGlyph().getESSOffset();
		assertTrue(secondsOffset > 0);

		JComboBox scale = findScaleBox(root);
		assertNotNull(scale);
		scale.setSelectedIndex(1); // minutes: 60 times shorter
		paint(root);
		// The unit is a static field, shared by all views and tests.
		assertEquals(1, TemporalControl.unit);
		assertTrue(therapy.getTAGlyph().getESSOffset() < secondsOffset);
		// Restores seconds, since the static unit would otherwise carry over into later tests.
		scale.setSelectedIndex(0);
	}

	private static JComboBox findScaleBox(TemporalViewRoot root) {
		// Builds the control panel only to reach its timescale box.
		TemporalControl ctl = (TemporalControl) root.createControl();
		return ctl.timescale;
	}
}
