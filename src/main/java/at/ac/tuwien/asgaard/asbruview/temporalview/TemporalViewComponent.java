/*
 * Builds the panel around a FacetViewRoot: the view with a TimeScalePanel below it, the view's own
 * scrollbars on the east and south, and the control panel the view creates at the bottom.
 */
package at.ac.tuwien.asgaard.asbruview.temporalview;

import at.ac.tuwien.asgaard.asbruview.interfaces.AsbruView;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * Panel combining the view with its scrollbars, time scale and controls.
 */
public class TemporalViewComponent extends JPanel {

	JScrollBar vertsb, horzsb;
	AsbruView view;
	JFrame frame;
	
	public TemporalViewComponent(JFrame fr, Dimension scrdim, FacetViewRoot view) {
		super(new BorderLayout());
		
		this.view = view;
		frame = fr;
		
		// The scrollbars belong to the view and are only placed here; both scroll 5 pixels per
		// unit step.
		vertsb = view.vertsb;
		horzsb = view.horzsb;
		
		vertsb.setUnitIncrement(5);
		horzsb.setUnitIncrement(5);

		JPanel innerPanel = new JPanel(new BorderLayout());
		innerPanel.add(view, BorderLayout.CENTER);
		// Placing the time scale inside the inner panel keeps the horizontal scrollbar below both
		// the view and the scale.
		innerPanel.add(new TimeScalePanel(view), BorderLayout.SOUTH);
		JPanel outerPanel = new JPanel(new BorderLayout());
		outerPanel.add(innerPanel, BorderLayout.CENTER);
		outerPanel.add(vertsb, BorderLayout.EAST);
		outerPanel.add(horzsb, BorderLayout.SOUTH);

		add(outerPanel, BorderLayout.CENTER);
		// The view creates its own controls, such as a TemporalControl, for the bottom edge.
		add(view.createControl(), BorderLayout.SOUTH);
	}

	public AsbruView getView() {
		return view;
	}
}
