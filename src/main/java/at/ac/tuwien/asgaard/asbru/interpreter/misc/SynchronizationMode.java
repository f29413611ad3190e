package at.ac.tuwien.asgaard.asbru.interpreter.misc;

/**
 * data-class for the synchronization-mode of a plan-module.
 */
public final class SynchronizationMode
{
    public static final int TYPE_NONE = 0;
    public static final int TYPE_START = 1;
    public static final int TYPE_BOTH = 2;
    public static final int TYPE_RESUME = 3;
    /**
     * Fixed instances with a private constructor, so modes may be compared by reference.
     */
    public static final SynchronizationMode NONE = new SynchronizationMode(TYPE_NONE, "none");
    public static final SynchronizationMode START = new SynchronizationMode(TYPE_START, "start");
    public static final SynchronizationMode BOTH = new SynchronizationMode(TYPE_BOTH, "both");
    public static final SynchronizationMode RESUME = new SynchronizationMode(TYPE_RESUME, "resume");

    private final int type;
    private final String name;

    private SynchronizationMode(final int type, final String name)
    {
        this.type = type;
        this.name = name;
    }

    /**
     * returns the human-readable name to the corresponding synchronization-mode.
     * @return the mode's name
     */
    public String getName()
    {
        return name;
    }

    /**
     * returns the mode's type (numerical representation)
     * @return the mode's type
     */
    public int getType()
    {
        return type;
    }

    /**
     * Returns the same text as getName(), so logs show the mode name.
     */
    public String toString()
    {
        return name;
    }
}
