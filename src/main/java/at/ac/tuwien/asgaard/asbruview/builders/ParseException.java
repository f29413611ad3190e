package at.ac.tuwien.asgaard.asbruview.builders;

/**
 * Thrown when a plan library document cannot be read into plan models.
 */
public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}

	/**
	 * The cause is kept so the underlying failure stays in the stack trace.
	 */
	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
