package at.ac.tuwien.asgaard.swing.plaf;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTreeUI;

/**
 * Tree UI in which mouse clicks never toggle or extend the selection; each click only selects a
 * row.
 */
public class NoToggleSelectionTreeUI extends MetalTreeUI {
	public static ComponentUI createUI(JComponent c) {
		return new NoToggleSelectionTreeUI();
	}

	/**
	 * Mouse events never toggle the selection of a row.
	 */
	@Override
	protected boolean isToggleSelectionEvent(MouseEvent event) {
		return false;
	}

	/**
	 * Mouse events never extend the selection.
	 *
	 * @see javax.swing.plaf.basic.BasicTreeUI#isMultiSelectEvent(java.awt.event.MouseEvent)
	 */
	@Override
	protected boolean isMultiSelectEvent(MouseEvent event) {
		return false;
	}
}
