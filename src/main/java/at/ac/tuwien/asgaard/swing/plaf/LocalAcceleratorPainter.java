package at.ac.tuwien.asgaard.swing.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonModel;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Measures and draws the local accelerator of a menu item beside the item, right-aligned like a
 * real accelerator. The menu item UIs of this package use it instead of setting the keystroke as
 * the item's accelerator for a moment: since Java 7 setting an accelerator revalidates the item,
 * which during the popup menu's layout or painting invalidates that layout again.
 */
final class LocalAcceleratorPainter {

	private LocalAcceleratorPainter() { /* static only */ }

	/**
	 * The text shown for a keystroke, e.g. "Ctrl+O".
	 */
	static String getText(KeyStroke ks, String delimiter) {
		final int modifiers = ks.getModifiers();
		// A keystroke without modifiers shows just the key, with no leading delimiter. Ctrl and O
		// with delimiter "+" give "Ctrl+O".
		String text = modifiers == 0 ? "" : InputEvent.getModifiersExText(toExtended(modifiers)) + delimiter;
		final int keyCode = ks.getKeyCode();
		// A key code of 0 marks a keystroke for a typed character, so that character is shown
		// instead of a key name.
		return text + (keyCode != 0 ? KeyEvent.getKeyText(keyCode) : String.valueOf(ks.getKeyChar()));
	}

	/**
	 * getModifiersExText reads only the extended *_DOWN_MASK bits, so the old masks are mapped
	 * onto them. Any other bits are dropped.
	 */
	private static int toExtended(int modifiers) {
		int ex = modifiers & (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.META_DOWN_MASK
				| InputEvent.ALT_DOWN_MASK | InputEvent.ALT_GRAPH_DOWN_MASK);
		if ((modifiers & InputEvent.SHIFT_MASK) != 0) ex |= InputEvent.SHIFT_DOWN_MASK;
		if ((modifiers & InputEvent.CTRL_MASK) != 0) ex |= InputEvent.CTRL_DOWN_MASK;
		if ((modifiers & InputEvent.META_MASK) != 0) ex |= InputEvent.META_DOWN_MASK;
		if ((modifiers & InputEvent.ALT_MASK) != 0) ex |= InputEvent.ALT_DOWN_MASK;
		return ex;
	}

	/**
	 * The size of the item without accelerator, widened by the accelerator text and a gap.
	 */
	static Dimension getPreferredSize(Dimension size, JMenuItem item, KeyStroke ks, Font font, String delimiter,
			int gap) {
		final FontMetrics fm = item.getFontMetrics(font != null ? font : item.getFont());
		// The passed size is changed in place and returned. With a gap of 4 and text 40 pixels
		// wide, the width grows by 52.
		size.width += 3 * gap + fm.stringWidth(getText(ks, delimiter));
		return size;
	}

	/**
	 * Draws the accelerator text right-aligned in the item, on the line of its text.
	 */
	static void paint(Graphics g, JMenuItem item, KeyStroke ks, Font font, String delimiter, Color foreground,
			Color selectionForeground, Color disabledForeground, int gap) {
		final Font accFont = font != null ? font : item.getFont();
		final FontMetrics fm = item.getFontMetrics(accFont);
		final String text = getText(ks, delimiter);
		final Insets insets = item.getInsets();
		final ButtonModel model = item.getModel();

		Color color = foreground;
		if (!model.isEnabled()) {
			color = disabledForeground;
		} else if (model.isArmed() || model.isSelected() && item instanceof javax.swing.JMenu) {
			color = selectionForeground;
		}

		// A copy keeps the font and color changes out of the caller's Graphics. It is disposed
		// even if drawing fails.
		final Graphics g2 = g.create();
		try {
			g2.setFont(accFont);
			g2.setColor(color != null ? color : item.getForeground());
			final int x = item.getWidth() - insets.right - gap - fm.stringWidth(text);
			// The baseline centers the text vertically. Height 20, ascent 12 and descent 3 give y
			// = 14.
			final int y = (item.getHeight() + fm.getAscent() - fm.getDescent()) / 2;
			g2.drawString(text, x, y);
		} finally {
			g2.dispose();
		}
	}
}
