package at.ac.tuwien.asgaard.swing.plaf;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The <code>ExtendedToolTipUI</code> is just like the
 * standard <code>BasicToolTipUI</code> but adds the accelerator
 * to the painted text when the tooltip belongs to a button whose
 * <code>Action</code> has a <code>LOCAL_ACCELERATOR_KEY</code> or
 * <code>ACCELERATOR_KEY</code> defined.
 * <P>
 * The accelerator is painted in a smaller font to the right of the tip text.
 *
 * @see javax.swing.JToolTip
 * @see javax.swing.plaf.basic.BasicToolTipUI
 */

public class ExtendedToolTipUI extends BasicToolTipUI {
	/**
	 * One instance is shared by every tooltip, so the tip field is per call rather than per
	 * component.
	 */
	private static final ComponentUI sharedInstance = new ExtendedToolTipUI();
	private Font smallFont;
	public static final int padSpaceBetweenStrings = 12;
	private JToolTip tip;
	private String acceleratorDelimiter;

	/**
	 * Returns a shared instance of the <code>ExtendedToolTipUI</code>.
	 */
	public static ComponentUI createUI(JComponent c) {
		return sharedInstance;
	}

	/**
	 * Installs default properties.
	 */
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		tip = (JToolTip) c;
		Font f = c.getFont();
		// Two points smaller than the tooltip font, so the accelerator reads as secondary text;
		// e.g. a 12pt font gives 10pt.
		this.smallFont = new Font(f.getName(), f.getStyle(), f.getSize() - 2);
		// Uses the same delimiter as menu accelerators, falling back to "-" when the look and feel
		// defines none.
		this.acceleratorDelimiter = UIManager.getString("MenuItem.acceleratorDelimiter");
		if (this.acceleratorDelimiter == null) {
			this.acceleratorDelimiter = "-";
		}
	}

	/**
	 * Removes default properties.
	 */
	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		tip = null;
	}

	/**
	 * The <code>paint</code> method is overridden so that the
	 * <code>KeyStroke</code> is also displayed, if it exists.
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		// The local shadows the field, so painting never touches the shared tip field.
		JToolTip tip = (JToolTip) c;
		// Paint the original text
		super.paint(g, c);
		// Measured in the tooltip's own font, because the tip text was painted in it and the
		// accelerator starts after it.
		FontMetrics fm = c.getFontMetrics(c.getFont());
		String accelerator = getAcceleratorString(tip);
		String tipText = tip.getTipText();
		if (tipText == null) {
			tipText = "";
		}
		// An empty string means no accelerator was found, so nothing extra is painted.
		if (!accelerator.equals("")) {
			g.setFont(this.smallFont);
			g.setColor(MetalLookAndFeel.getPrimaryControlDarkShadow());
			// The accelerator starts 12 pixels after the tip text; e.g. 80 pixels of text puts it
			// at x = 92, with its baseline two pixels below the font ascent.
			g.drawString(accelerator, fm.stringWidth(tipText) + padSpaceBetweenStrings, 2 + fm.getAscent());
		}
	}

	/**
	 * The <code>getPreferredSize</code> method is overridden and increased so that
	 * the <code>KeyStroke</code> will fit, if defined.
	 */
	@Override
	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);
		String accelerator = getAcceleratorString((JToolTip) c);
		if (!accelerator.equals("")) {
			// Measured in the small font, matching the font the accelerator is painted in.
			FontMetrics fm = c.getFontMetrics(this.smallFont);
			// Widens by the same gap and string width that paint uses, so the accelerator is not
			// clipped.
			d.width += padSpaceBetweenStrings + fm.stringWidth(accelerator);
		}
		return d;
	}

	/**
	 * <code>isAcceleratorHidden</code> checks the
	 * <code>"ToolTip.hideAccelerator"</code> UI default
	 * to see if the accelerator text should be hidden.
	 */
	protected boolean isAcceleratorHidden() {
		Boolean b = (Boolean) UIManager.get("ToolTip.hideAccelerator");
		return b != null && b.booleanValue();
	}

	/**
	 * Returns a string representation of the accelerator of the given
	 * tooltip's component or <code>""</code> if it doesn't exist.
	 */
	private String getAcceleratorString(JToolTip tip) {
		// Sets the shared field only for this call and clears it afterwards, so no tooltip stays
		// referenced after the lookup.
		this.tip = tip;
		String toRet = getAcceleratorString();
		this.tip = null;
		return toRet;
	}

	/**
	 * The convenience method <code>getAcceleratorString</code> looks for a
	 * <code>KeyStroke</code> by first checking <code>LOCAL_ACCELERATOR_KEY</code>,
	 * followed by <code>ACCELERATOR_KEY</code>, in the <code>Action</code> of the
	 * tooltip's button. If one of these values is set, this method will return a
	 * <code>String</code> that represents that <code>KeyStroke</code>.
	 *
	 * @return the accelerator text, or an empty string if none is defined.
	 */
	public String getAcceleratorString() {
		// Returns empty when no tooltip is set, as happens outside the wrapper above.
		if (this.tip == null)
			return "";
		JComponent c = this.tip.getComponent();
		if (c == null)
			return "";

		String toRet = "";
		if (c instanceof AbstractButton) {
			Action action = ((AbstractButton) c).getAction();
			if (action != null) {
				// The local key takes precedence over the real accelerator, so a cosmetic key can
				// be shown in place of the working one.
				KeyStroke accelerator = (KeyStroke) action.getValue(LocalAcceleratorMenuItemUI.LOCAL_ACCELERATOR_KEY);
				if (accelerator == null) {
					accelerator = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
				}
				if (accelerator != null) {
					int modifiers = accelerator.getModifiers();
					// Without modifiers only the key name is shown; otherwise the modifiers and
					// key are joined with the delimiter, e.g. "Ctrl" + "-" + "S".
					if (modifiers == 0)
						toRet = KeyEvent.getKeyText(accelerator.getKeyCode());
					else
						toRet = new StringBuffer().append(KeyEvent.getKeyModifiersText(modifiers))
								.append(this.acceleratorDelimiter).append(KeyEvent.getKeyText(accelerator.getKeyCode()))
								.toString();
				}
			}
		}
		return toRet;
	}
}
