package at.ac.tuwien.asgaard.swing;

import javax.swing.SwingUtilities;

/**
 * Runs {@link #construct()} on its own thread and afterwards {@link #finished()} on the event
 * dispatch thread. The value returned by <code>construct</code> is available through
 * {@link #get()}.
 * <p/>
 * Usage: create a subclass, then call {@link #start()}.
 */
public abstract class SwingWorker {

    /**
     * Written on the worker thread and read from any thread, so access goes through the
     * synchronized getValue and setValue.
     */
    private Object value;

    /** Holds the worker thread under separate synchronization. */
    private static final class ThreadVar {
        private Thread thread;

        ThreadVar(Thread t) {
            thread = t;
        }

        synchronized Thread get() {
            return thread;
        }

        synchronized void clear() {
            thread = null;
        }
    }

    private final ThreadVar threadVar;

    /**
     * Creates the worker thread; it is started by {@link #start()}.
     */
    public SwingWorker() {
        final Runnable doFinished = new Runnable() {
            public void run() {
                finished();
            }
        };

        final Runnable doConstruct = new Runnable() {
            public void run() {
                try {
                    setValue(construct());
                } finally {
                    // Cleared in finally so get() stops waiting even if construct throws; it is
                    // cleared before finished is queued, so get() called from finished returns at
                    // once.
                    threadVar.clear();
                }
                SwingUtilities.invokeLater(doFinished);
            }
        };

        // The thread is named after the subclass, so it shows up by that name in thread dumps.
        threadVar = new ThreadVar(new Thread(doConstruct, getClass().getName()));
    }

    /** Computes the value to be returned by {@link #get()}; runs on the worker thread. */
    public abstract Object construct();

    /** Called on the event dispatch thread after <code>construct</code> has returned. */
    public void finished() {
    }

    protected synchronized Object getValue() {
        return value;
    }

    private synchronized void setValue(Object x) {
        value = x;
    }

    /** Interrupts the worker thread. */
    public void interrupt() {
        final Thread t = threadVar.get();
        if (t != null) {
            t.interrupt();
        }
        // Cleared even if no thread was running; after this get() returns the current value, null
        // if construct has not set one.
        threadVar.clear();
    }

    /**
     * Returns the value computed by <code>construct</code>, waiting for the worker thread to end
     * first. Returns <code>null</code> if the calling thread is interrupted while waiting.
     */
    public Object get() {
        // The thread is read again after each join; the loop ends once the field is cleared, by
        // the worker itself or by interrupt().
        while (true) {
            final Thread t = threadVar.get();
            if (t == null) {
                return getValue();
            }
            try {
                t.join();
            } catch (InterruptedException e) {
                // The interrupt status is restored so the caller can still see it after get
                // returns null.
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /** Starts the worker thread. */
    public void start() {
        // Does nothing once the thread has been cleared, for example after interrupt(); a second
        // start on a running thread throws IllegalThreadStateException.
        final Thread t = threadVar.get();
        if (t != null) {
            t.start();
        }
    }
}
