package at.ac.tuwien.asgaard.asbruview.temporalview.timeannotationeditor;

import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * One field of a time annotation in the editor: a check box that says whether the field is
 * defined and a text field with its value in the annotation's unit. Every entry is written into
 * the annotation and checked against its constraints; the listener hears the outcome.
 */
public class CheckTextField extends JPanel implements ItemListener, DocumentListener {

	private static final long serialVersionUID = 1L;

	private final JCheckBox checkbox;
	private final JTextField textfield;
	private final CTFListener listener;
	private final int field;
	private TimeAnnotation ta;
	/**
	 * While true, widget changes made by setTimeAnnotation are neither written back into the
	 * annotation nor reported.
	 */
	private boolean updating = false;

	/**
	 * @param box the box the field is added to
	 * @param field the TimeAnnotation field, FIELD_ESS (0) to FIELD_MAXDU (5)
	 */
	public CheckTextField(Box box, CTFListener listener, Color background, int field) {
		this.listener = listener;
		this.field = field;
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBackground(background);
		add(checkbox = new JCheckBox());
		checkbox.setBackground(background);
		checkbox.addItemListener(this);
		add(textfield = new JTextField(5));
		// Pinning the maximum size to the preferred size keeps BoxLayout from stretching the field
		// or the panel.
		textfield.setMaximumSize(textfield.getPreferredSize());
		textfield.getDocument().addDocumentListener(this);
		setMaximumSize(getPreferredSize());
		box.add(this);
	}

	/** Shows the field of the annotation, which entries are written into from now on. */
	public void setTimeAnnotation(TimeAnnotation newta) {
		ta = newta;
		updating = true;
		checkbox.setSelected(ta.isFieldDefined(field));
		// The value is shown in the annotation's current unit. setText fires document events,
		// which updating keeps from writing back.
		textfield.setText(format(ta.getField(field, ta.getUnit())));
		textfield.setEnabled(ta.isFieldDefined(field));
		updating = false;
	}

	public void setReadOnly(boolean ro) {
		checkbox.setEnabled(!ro);
		textfield.setEditable(!ro);
	}

	/** The x of the middle of the text field, in the coordinates of the box's parent. */
	public int getTFCenterX() {
		// Example: parent at x 10, this panel at 50, text field at 20 with width 60 gives 10 + 50
		// + 20 + 30 = 110.
		return getParent().getX() + getX() + textfield.getX() + textfield.getWidth() / 2;
	}

	public String getText() {
		return textfield.getText();
	}

	public void setText(String s) {
		textfield.setText(s);
	}

	private static String format(double value) {
		// Whole values print without a fraction, so 5.0 gives "5" while 2.5 stays "2.5".
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}

	public void itemStateChanged(ItemEvent e) {
		// Events that arrive before any annotation is set are ignored.
		if (updating || ta == null) {
			return;
		}
		boolean state = checkbox.isSelected();
		ta.setFieldDefined(field, state);
		textfield.setEnabled(state);
		listener.CTFStateChanged(this, state);
		// Switching a field on or off can change which constraints hold, so the whole annotation
		// is checked again.
		check();
	}

	/** Writes the entered value into the annotation and reports whether it is valid. */
	private void entered() {
		if (updating || ta == null) {
			return;
		}
		try {
			// Empty or non-numeric text leaves the annotation unchanged and is reported as a
			// violation of this field.
			ta.setField(field, Double.parseDouble(textfield.getText().trim()), ta.getUnit());
		} catch (NumberFormatException nfe) {
			listener.invalidEntry(ta.new ConstraintViolationException(
					"Not a number: " + textfield.getText(), field));
			return;
		}
		check();
	}

	private void check() {
		try {
			ta.checkConstraints();
			listener.valueChanged(this);
		} catch (TimeAnnotation.ConstraintViolationException ex) {
			listener.invalidEntry(ex);
		}
	}

	/**
	 * Every edit, including each deleted character, writes and checks the value. A half-typed
	 * value can therefore be reported invalid.
	 */
	public void insertUpdate(DocumentEvent e) {
		entered();
	}

	public void removeUpdate(DocumentEvent e) {
		entered();
	}

	public void changedUpdate(DocumentEvent e) {
		entered();
	}
}
