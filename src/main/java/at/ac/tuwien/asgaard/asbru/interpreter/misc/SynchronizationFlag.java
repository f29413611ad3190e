/*
 * Fixed set of synchronization flags: the private constructor allows only the five shared
 * constants, each pairing a numeric type with the name returned by getName and toString, so flags
 * can be compared by identity or by getType.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.misc;

/**
 * helper-class that represents the synchronization-flags.
 */
public final class SynchronizationFlag
{
    /**
     * TYPE_NOTHING is -1, outside the 0 to 3 range used by the other types.
     */
    public static final int TYPE_NOTHING = -1;
    public static final int TYPE_INITIALIZE = 0;
    public static final int TYPE_ACTIVATE = 1;
    public static final int TYPE_RESET = 2;
    public static final int TYPE_ABORT = 3;
    public static final SynchronizationFlag NOTHING = new SynchronizationFlag(TYPE_NOTHING, "nothing");
    public static final SynchronizationFlag INITIALIZE = new SynchronizationFlag(TYPE_INITIALIZE, "initialize");
    public static final SynchronizationFlag ACTIVATE = new SynchronizationFlag(TYPE_ACTIVATE, "activate");
    public static final SynchronizationFlag RESET = new SynchronizationFlag(TYPE_RESET, "reset");
    public static final SynchronizationFlag ABORT = new SynchronizationFlag(TYPE_ABORT, "abort");

    private final int type;
    private final String name;

    private SynchronizationFlag(final int type, final String name)
    {
        this.type = type;
        this.name = name;
    }

    /**
     * returns the human-readable name to the corresponding synchronization-flag.
     * @return the flag's name
     */
    public String getName()
    {
        return name;
    }

    /**
     * returns the flag's type (numerical representation)
     * @return the flag's type
     */
    public int getType()
    {
        return type;
    }

    public String toString()
    {
        return name;
    }
}
