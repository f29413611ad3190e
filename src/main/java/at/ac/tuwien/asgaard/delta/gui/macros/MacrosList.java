package at.ac.tuwien.asgaard.delta.gui.macros;

import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.swing.models.EmptyListModel;
import at.ac.tuwien.asgaard.swing.models.SingleListSelectionModel;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;

/**
 * JList that displays all macros. Also manages the background colors
 * of the macros view.
 *
 */
final class MacrosList
	extends JList {

	MacrosListModel macrosListModel;

	/**
	 * Creates a new MacrosList.
	 */
	MacrosList() {
		this(EmptyListModel.sharedInstance);
	}

	/**
	 * Creates a new MacrosList.
	 */
	public MacrosList(ListModel aModel) {
		super(aModel);
		setCellRenderer(new MacrosListCellRenderer());
		setSelectionModel(new SingleListSelectionModel(true));
		setBackground(MacrosView.DEFAULT_LIST_BACKGROUND);
	}

	/**
	 * Returns the tooltip for the current mouse event.
	 */
	public String getToolTipText(MouseEvent e) {
		// Stays null until setModel(MacrosListModel) is called, so a list built from a plain
		// ListModel never shows tooltips.
		if (macrosListModel == null) {
			return null;
		}
		int index = locationToIndex(e.getPoint());
		// The bounds check suppresses the tooltip over empty space past the last cell, where
		// locationToIndex still reports the nearest index.
		if (index == -1 || !getCellBounds(index,index).contains(e.getPoint())) {
			return null;
		}
		MacrosListItem item = (MacrosListItem)macrosListModel.getElementAt(index);
		if (item == null) {
			return null;
		}
		if (e.isAltDown()) {
			return item.getToolTipTextVerbose();
		} else {
			return item.getToolTipText();
		}
	}

	void clear() {
		setBackground(MacrosView.DEFAULT_LIST_BACKGROUND);
		// This calls JList.setModel rather than the overload below, so the cached macrosListModel
		// keeps its old value.
		setModel(EmptyListModel.sharedInstance);
	}

	/**
	 * Sets the model for this JList and fires a property change event (name="model").
	 */
	public void setModel(MacrosListModel aModel) {
		super.setModel(aModel);
		macrosListModel = aModel;
		// scroll the list to the top
		scrollRectToVisible(GlobalObjects.TOP_RECT);
	}

	MacrosListModel getMacrosListModel() {
		return macrosListModel;
	}

	void selectAndShowIndex(int anIndex) {
		setSelectedIndex(anIndex);
		ensureIndexIsVisible(anIndex);
		repaint();
	}

	/**
	 * Sets the colors of the macro list, i.e. changes the title color
	 * of the title border and also changes the background color.
	 */
	void setColors(Color titleColor, Color backgrColor) {
		setBackground(backgrColor);
		// Assumes this list sits in a viewport inside a scroll pane inside a panel with a
		// TitledBorder. Any other nesting throws a ClassCastException.
		JComponent titledPanel = (JComponent)getParent().getParent().getParent();
		((TitledBorder)titledPanel.getBorder()).setTitleColor(titleColor);
		titledPanel.repaint();
	}

}
