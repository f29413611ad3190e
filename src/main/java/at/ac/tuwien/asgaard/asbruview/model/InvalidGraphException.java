package at.ac.tuwien.asgaard.asbruview.model;

/**
 * Thrown when the plans of a PlanSet do not form a valid graph (no root, several roots, a cycle).
 */
public class InvalidGraphException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is handed to Exception unchanged and returned by getMessage.
	 */
	public InvalidGraphException(String message) {
		super(message);
	}
}
