/*
 * Shows a TopologyViewRoot in a scroll pane with a control bar below it. The goal-flag checkbox
 * starts from the view's current setting, and each click passes its new state to the view, which
 * marks its layout dirty and repaints.
 */
package at.ac.tuwien.asgaard.asbruview.topologyview;

import at.ac.tuwien.asgaard.asbruview.avframe.AVFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The topology view in a scroll pane, with its controls below.
 */
public class TopologyViewComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	private final TopologyViewRoot view;

	public TopologyViewComponent(TopologyViewRoot view) {
		super(new BorderLayout());
		this.view = view;
		add(new JScrollPane(view), BorderLayout.CENTER);

		JPanel controls = new JPanel();
		final JCheckBox flags = new JCheckBox(AVFrame.format("goalflagslbl"), view.showGoalFlags());
		flags.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The outer-class reference is needed because the listener is an anonymous class.
				TopologyViewComponent.this.view.setShowGoalFlags(flags.isSelected());
			}
		});
		controls.add(flags);
		add(controls, BorderLayout.SOUTH);
	}

	public TopologyViewRoot getView() {
		return view;
	}
}
