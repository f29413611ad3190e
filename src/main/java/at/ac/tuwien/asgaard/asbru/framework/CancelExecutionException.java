package at.ac.tuwien.asgaard.asbru.framework;

/**
 * The implementation indicates that the RunTimeExecutor has to stop/abort the execution.
 *
 */
public class CancelExecutionException extends Exception {

    /**
     * Constructs a <code>CancelExecutionException</code> with a default
     * detail message.
     */
    public CancelExecutionException() {
        // The default message is fixed, so callers that need a reason for stopping must use the
        // message constructor.
        super("Execution cancelled!");
    }

    /**
     * Constructs a <code>CancelExecutionException</code> with the specified
     * detail message.
     *
     * @param message   the detail message
     */
    public CancelExecutionException(String message) {
        super(message);
    }

}
