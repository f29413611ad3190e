/*
 * Checked exception for illegal Asbru states; constructors without a message of their own use the
 * fixed text "Illegal Asbru".
 */
package at.ac.tuwien.asgaard.asbru.framework;

/**
 * Signals that an illegal state related to Asbru occurred.
 */
public class IllegalAsbruException extends Exception {

    public IllegalAsbruException() {
        super("Illegal Asbru");
    }

    public IllegalAsbruException(String message) {
        super(message);
    }

    public IllegalAsbruException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The cause's own text is not used as the message.
     */
    public IllegalAsbruException(Throwable cause) {
        super("Illegal Asbru", cause);
    }

}
