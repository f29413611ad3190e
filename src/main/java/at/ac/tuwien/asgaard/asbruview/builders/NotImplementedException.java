package at.ac.tuwien.asgaard.asbruview.builders;

/**
 * Thrown for plan language constructs the builders do not handle yet.
 */
public class NotImplementedException extends Exception {

	/**
	 * A fixed serial version keeps the serialized form stable when the class changes.
	 */
	private static final long serialVersionUID = 1L;

	public NotImplementedException() {
		super();
	}

	public NotImplementedException(String message) {
		super(message);
	}
}
