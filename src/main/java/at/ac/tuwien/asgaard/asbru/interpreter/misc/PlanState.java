/*
 * Enumerates the ten plan states as singletons, each with an index from -1 to 8 and a lowercase
 * name. Indices are ordered, and SimpleConditionModule compares getIndex values with >= to test
 * whether a state has been reached. The predicates group states by index, and getFromName maps a
 * name back to its instance.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.misc;

public final class PlanState
{
    public static final int INDEX_UNKNOWN = -1;
    public static final int INDEX_UNINSTANTIATED = 0;
    public static final int INDEX_CONSIDERED = 1;
    public static final int INDEX_POSSIBLE = 2;
    public static final int INDEX_REJECTED = 3;
    public static final int INDEX_SYNCHRONIZING = 4;
    public static final int INDEX_ACTIVATED = 5;
    public static final int INDEX_SUSPENDED = 6;
    public static final int INDEX_ABORTED = 7;
    public static final int INDEX_COMPLETED = 8;

    public static final PlanState UNKNOWN = new PlanState(INDEX_UNKNOWN, "unknown");
    public static final PlanState UNINSTANTIATED = new PlanState(INDEX_UNINSTANTIATED, "uninstantiated");
    public static final PlanState CONSIDERED = new PlanState(INDEX_CONSIDERED, "considered");
    public static final PlanState POSSIBLE = new PlanState(INDEX_POSSIBLE, "possible");
    public static final PlanState REJECTED = new PlanState(INDEX_REJECTED, "rejected");
    public static final PlanState SYNCHRONIZING = new PlanState(INDEX_SYNCHRONIZING, "synchronizing");
    public static final PlanState ACTIVATED = new PlanState(INDEX_ACTIVATED, "activated");
    public static final PlanState SUSPENDED = new PlanState(INDEX_SUSPENDED, "suspended");
    public static final PlanState ABORTED = new PlanState(INDEX_ABORTED, "aborted");
    public static final PlanState COMPLETED = new PlanState(INDEX_COMPLETED, "completed");

    private final int index;
    private final String name;

    /**
     * Declared after the constants, so static initialization has already created them; moved above
     * them, it would hold nulls.
     */
    private final static PlanState[] ALL_STATES = {UNKNOWN, UNINSTANTIATED, CONSIDERED,
                                                   POSSIBLE, REJECTED, SYNCHRONIZING,
                                                   ACTIVATED, SUSPENDED, ABORTED, COMPLETED};

    private PlanState(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public String toString() {
        return name;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
         return index;
    }
    
    /**
     * True for every state except unknown and uninstantiated, including rejected and the
     * terminated ones.
     */
    public boolean hasAlreadyBeenConsidered() {
        return index != INDEX_UNKNOWN && index != INDEX_UNINSTANTIATED;
    }

    public boolean isSelected() {
        return index == INDEX_CONSIDERED || index == INDEX_POSSIBLE;
    }

    public boolean isExecuted() {
        return index == INDEX_ACTIVATED || index == INDEX_SUSPENDED;
    }

    public boolean isTerminated() {
        return index == INDEX_COMPLETED || index == INDEX_ABORTED;
    }

    /**
     * True for completed, aborted or rejected.
     */
    public boolean isEnded() {
        return isTerminated() || index == INDEX_REJECTED;
    }

    /**
     * Searches ALL_STATES in order, ignoring case; for example, "Activated" returns ACTIVATED. A
     * name that matches nothing, including null, ends in an IllegalArgumentException.
     */
    public static PlanState getFromName(String stateName) {
        for (int i = 0; i < ALL_STATES.length; i++) {
            PlanState current = ALL_STATES[i];
            if (current.name.equalsIgnoreCase(stateName))
                return current;
        }

        throw new IllegalArgumentException("'" + stateName + "' is no legal plan-state name!");
    }
}
