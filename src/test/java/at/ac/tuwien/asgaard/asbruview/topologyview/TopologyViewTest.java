package at.ac.tuwien.asgaard.asbruview.topologyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.asbruview.avframe.AVControl;
import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * The topology view shows the plans of a file as plates standing on their superplans, and
 * shares the selection and the opening and closing of plans with the other views. Runs without a
 * window.
 */
public class TopologyViewTest {

	AVControl control;
	TopologyViewRoot view;
	TopologyViewRoot other;

	@Before
	public void open() throws Exception {
		control = new AVControl();
		view = new TopologyViewRoot();
		other = new TopologyViewRoot();
		control.addView(view);
		control.addView(other);
		// Both views are added before the file is opened, so both are shown its plans.
		control.open(new File(getClass().getResource("/asbruview/plan.xml").toURI()).getPath());
		view.setSize(1000, 600);
		// One paint gives every plan its position before a test reads it.
		paint();
	}

	private void paint() {
		BufferedImage img = new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// Clipped to the whole image so that every plan is painted.
		g.setClip(0, 0, 1000, 600);
		view.paint(g);
		g.dispose();
	}

	private void press(TopologyViewPlan p) {
		// the middle of the plan's front face
		int px = p.getX() + p.getW2() + p.getLength() / 2;
		int py = p.getY() + p.getHeight() + p.getW2() + p.getGauge() / 2;
		// The hit test must find this very plan; otherwise the press would select another plan and
		// the test would fail further on.
		assertSame(p, view.getRootplan().getPlanAt(px, py, 255));
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, px, py, 1, false));
		// Painted again so that positions reflect the plan just opened or closed.
		paint();
	}

	private static TopologyViewPlan sub(TopologyViewPlan p, int i) {
		return (TopologyViewPlan) p.getSubplans().get(i);
	}

	@Test
	public void plansStandOnTheirSuperplans() {
		TopologyViewPlan root = view.getRootplan();
		assertTrue(root instanceof SequentialPlan);
		assertTrue(sub(root, 0) instanceof ParallelPlan);
		assertTrue(sub(root, 1) instanceof AnyOrderPlan);
		assertTrue(sub(root, 2) instanceof CyclicalPlan);
		for (int i = 0; i < 3; i++) {
			TopologyViewPlan p = sub(root, i);
			// its plate lies within the root's top face, above the root's front edge
			assertTrue(p.getX() >= root.getX());
			assertTrue(p.getX() + p.getBRWidth() <= root.getX() + root.getBRWidth());
			// Every subplan must end above the root's front edge, that is, within the root's
			// height plus getW2.
			assertTrue(p.getY() + p.getBRHeight() <= root.getY() + root.getHeight() + root.getW2());
		}
		// the steps of a sequential plan follow each other from left to right
		assertTrue(sub(root, 0).getX() + sub(root, 0).getLength() < sub(root, 1).getX());
	}

	@Test
	public void selectionAndOpeningAreShared() {
		TopologyViewPlan therapy = sub(view.getRootplan(), 1);
		TopologyViewPlan diet = sub(therapy, 1);
		press(diet);
		assertSame(diet.getModel(), control.getCurrentPlan());
		assertSame(diet, view.getCurrentPlan());
		assertEquals("Diet", other.getCurrentPlan().getModel().getName());

		// selected in another view
		control.setCurrentPlan(new PlanIdentifier(therapy));
		assertSame(therapy, view.getCurrentPlan());

		press(therapy); // a second press closes it, in every view
		assertFalse(therapy.isOpen());
		// The second view's current plan is Therapy as well, and it is closed there too.
		assertFalse(other.getCurrentPlan().isOpen());
		// its steps are no longer shown
		assertTrue(diet != view.getRootplan().getPlanAt(diet.getX() + diet.getW2() + diet.getLength() / 2,
			diet.getY() + diet.getHeight() + diet.getW2() + diet.getGauge() / 2, 255));
	}
}
