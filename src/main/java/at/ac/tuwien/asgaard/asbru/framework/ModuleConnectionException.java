package at.ac.tuwien.asgaard.asbru.framework;

/**
 * A <I>ModuleConnectionException</I> is thrown by a Manager instance when two
 * modules cannot be connected with each other.
 *
 */
public class ModuleConnectionException extends Exception {

    /**
     * Modules has too much connections, but no more are allowed.
     */
    public static final int TOO_MANY_INPUTS = 1;

    /**
     * Modules needs more input connections, at the point of time there are to few
     * connected.
     */
    public static final int TOO_FEW_INPUTS = 2;

    /**
     * Input type mismatch between two modules.
     */
    public static final int INPUT_TYPE_MISMATCH = 3;

    /**
     * The module has a fixed input count of zero, but still some connections.
     */
    public static final int NO_INPUT_ALLOWED = 4;

    /**
     * There is a cycle in the module's graph which is not allowed in a DAG.
     */
    public static final int CYCLE_DETECTED = 5;

    /**
     * Stores the error type for this exception instance.
     */
    private final int errorCode;

    private final BaseModule module;

    public ModuleConnectionException(int errorCode, BaseModule m) {
        this(errorCode, m, null);
    }

    public ModuleConnectionException(int errorCode, BaseModule m, String info) {
        // The message is the code's text plus the optional info in brackets, e.g. "Too many inputs
        // (x)".
        super(getErrorString(errorCode) + (info == null ? "" : " (" + info + ")"));
        this.errorCode = errorCode;
        this.module = m;
    }

    /**
     * Returns the error code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the module where the error occurred.
     */
    public BaseModule getModule() {
        return module;
    }

    /**
     * Returns a description of the module where the error occurred.
     */
    public String getModuleName() {
        // The module may be null, so a fixed placeholder name is used then.
        return module != null ? module.getDescription() : "Unknown Module";
    }

    /**
     * Returns a string describing the error code.
     */
    public String getErrorString() {
        return getErrorString(errorCode);
    }

    /**
     * Returns a string describing the given error code.
     */
    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case TOO_MANY_INPUTS:
                return "Too many inputs";
            case TOO_FEW_INPUTS:
                return "Too few inputs";
            case INPUT_TYPE_MISMATCH:
                return "Input type mismatch";
            case NO_INPUT_ALLOWED:
                return "No input allowed";
            case CYCLE_DETECTED:
                return "Cycle in graph detected";
        }
        // Codes without their own text, such as 0 or 6, get this generic message.
        return "Module connection exception";
    }

}
