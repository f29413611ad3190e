/*
 * Builds the strip of controls for a SOPO diagram and forwards each user change straight to that
 * diagram. The zoom box turns its selected index into a value from ZOOMS, the grid check box
 * passes its state, and the time scale box passes its index. Zoom starts at the step equal to
 * SopoViewDiagram.ZOOMFACTOR, and the grid starts on.
 */
package at.ac.tuwien.asgaard.asbruview.sopoview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Controls below the SOPO diagram: zoom (pixels per time unit), background grid and time scale.
 */
public class SopoControl extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	/** Zoom steps in pixels per time unit. */
	static final int[] ZOOMS = { 2, 5, 10, 20, 40 };

	SopoViewDiagram diagram;
	JComboBox zoom;
	JCheckBox grid;
	JComboBox timescale;

	public SopoControl(SopoViewDiagram svd) {
		diagram = svd;

		add(new JLabel(AVFrame.format("zoomlbl")));
		// The labels are built from ZOOMS in the same order, so entry i stands for ZOOMS[i]; for
		// example, index 2 shows "10 px". actionPerformed relies on this order.
		String[] zoomNames = new String[ZOOMS.length];
		for (int i = 0; i < ZOOMS.length; i++) {
			zoomNames[i] = ZOOMS[i] + " px";
		}
		add(zoom = new JComboBox(zoomNames));
		// If ZOOMFACTOR matches no step, the box keeps the first entry, which a JComboBox selects
		// when it is built.
		for (int i = 0; i < ZOOMS.length; i++) {
			if (ZOOMS[i] == SopoViewDiagram.ZOOMFACTOR) {
				zoom.setSelectedIndex(i);
			}
		}
		// The listener is attached after the initial selection, so setting that selection does not
		// call the diagram during construction.
		zoom.addActionListener(this);

		add(grid = new JCheckBox(AVFrame.format("gridlbl"), true));
		grid.addActionListener(this);

		add(new JLabel(AVFrame.format("timescalelbl")));
		add(timescale = new JComboBox(AVFrame.makeStringArray(AVFrame.format("timeunitslist"))));
		timescale.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == zoom) {
			diagram.setZoomFactor(ZOOMS[zoom.getSelectedIndex()]);
		} else if (e.getSource() == grid) {
			diagram.setGrid(grid.isSelected());
		} else if (e.getSource() == timescale) {
			diagram.setTimescale(timescale.getSelectedIndex());
		}
	}
}
