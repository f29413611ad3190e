package at.ac.tuwien.asgaard.asbruview.temporalview.timeannotationeditor;

import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

/**
 * Told by a CheckTextField when its field is switched on or off, when a value is entered that
 * breaks a constraint, and when a valid value is entered.
 */
public interface CTFListener {

	/**
	 * state is true when the field was switched on.
	 */
	void CTFStateChanged(CheckTextField src, boolean state);

	/**
	 * Also called for text that is not a number.
	 */
	void invalidEntry(TimeAnnotation.ConstraintViolationException ex);

	void valueChanged(CheckTextField field);
}
