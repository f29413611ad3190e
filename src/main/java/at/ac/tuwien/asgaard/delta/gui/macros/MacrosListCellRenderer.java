/*
 * Renders each macros list item by first letting the base renderer set up the label, then
 * adjusting colors, font, icon and alignment by the item's type. Separator items get a fresh
 * JSeparator instead of the label.
 */
package at.ac.tuwien.asgaard.delta.gui.macros;

import at.ac.tuwien.asgaard.delta.gui.macros.images.MacrosImages;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.swing.SimpleListCellRenderer;
import at.ac.tuwien.asgaard.swing.SwingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

final class MacrosListCellRenderer
	extends SimpleListCellRenderer {

	public static final Color GROUP_LINK_FOREGROUND	 = new Color(0,128,0);
	public static final Color NOT_STANDALONE_FOREGROUND = new Color(230, 0, 0);
	public static final Font LABEL_FONT = GlobalObjects.DEFAULT_FONT.deriveFont(Font.ITALIC);

	public Component getListCellRendererComponent(JList aList, Object aValue, int anIndex, boolean aFlag, boolean aFlag2) {
		// aFlag is the selected flag of the ListCellRenderer contract; the base call must come
		// first so that the changes below override its defaults.
		super.getListCellRendererComponent(aList, aValue, anIndex, aFlag, aFlag2);
		int align = SwingConstants.LEFT;
		MacrosListItem item = (MacrosListItem)aValue;
		Icon i = item.getIcon();
		switch (item.getType()) {
			case MacrosListItem.TYPE_ELEMENT:
			case MacrosListItem.TYPE_MACRO:
				MacrosListItem.Element e = (MacrosListItem.Element)item;
				// Non-insertable elements and macros get a background shifted by -8 through
				// SwingUtils.changeColor.
				if (!e.isInsertable()) {
					setBackground(SwingUtils.changeColor(getBackground(), -8));
				}
				if (aFlag && !e.isStandalone()) {
					setForeground(NOT_STANDALONE_FOREGROUND);
				}
				break;
			case MacrosListItem.TYPE_GROUP:
				// Groups ignore the item's own icon and show an opened icon when selected, a
				// closed one otherwise.
				i = (aFlag? MacrosImages.OPENED_GROUP_ICON: MacrosImages.CLOSED_GROUP_ICON);
				break;
			case MacrosListItem.TYPE_GROUP_LINK:
				setForeground(GROUP_LINK_FOREGROUND);
				break;
			case MacrosListItem.TYPE_LABEL:
				setForeground(Color.BLUE);
				align = SwingConstants.CENTER;
				setFont(LABEL_FONT);
				break;
			case MacrosListItem.TYPE_SEPARATOR:
				// Returning here skips the icon and alignment steps below.
				return new JSeparator();
		}
		setIcon(i);
		setHorizontalAlignment(align);
		return this;
	}

}
