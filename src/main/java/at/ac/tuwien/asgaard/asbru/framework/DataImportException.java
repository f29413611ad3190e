package at.ac.tuwien.asgaard.asbru.framework;

/**
 * Used for throwing a <code>DataImportException</code> that might occur on importing data.
 *
 */
public class DataImportException extends Exception {

    /**
     * Constructs a <code>DataImportException</code> with the specified
     * detail message.
     *
     * @param message   the detail message
     */
    public DataImportException(String message) {
        super(message);
    }

    /**
     * Constructs a <code>DataImportException</code> with the specified
     * detail message and cause.
     *
     * @param message   the detail message
     * @param cause     the original exception
     */
    public DataImportException(String message, Throwable cause) {
        // Keeps the original exception as the cause so its stack trace is preserved in the chain.
        super(message, cause);
    }

}
