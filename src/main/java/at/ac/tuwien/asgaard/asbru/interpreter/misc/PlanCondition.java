/*
 * Fixed set of plan condition kinds, each a singleton pairing an index with a hyphenated name. The
 * private constructor means only the six static instances exist, so they can be compared with ==.
 * getIndex returns the matching INDEX_ constant, from 0 to 5, which can serve as an array
 * position, and toString returns the name.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.misc;

public class PlanCondition
{
    public static final int INDEX_FILTER_PRECONDITION = 0;
    public static final int INDEX_SETUP_PRECONDITION = 1;
    public static final int INDEX_SUSPEND_CONDITION = 2;
    public static final int INDEX_REACTIVATE_CONDITION = 3;
    public static final int INDEX_COMPLETE_CONDITION = 4;
    public static final int INDEX_ABORT_CONDITION = 5;

    /**
     * Each instance gets the INDEX_ constant of the same name, so code can move between the int
     * and the object form.
     */
    public static final PlanCondition FILTER_PRECONDITION = new PlanCondition(INDEX_FILTER_PRECONDITION, "filter-precondition");
    public static final PlanCondition SETUP_PRECONDITION = new PlanCondition(INDEX_SETUP_PRECONDITION, "setup-precondition");
    public static final PlanCondition SUSPEND_CONDITION = new PlanCondition(INDEX_SUSPEND_CONDITION, "suspend-condition");
    public static final PlanCondition REACTIVATE_CONDITION = new PlanCondition(INDEX_REACTIVATE_CONDITION, "reactivate-condition");
    public static final PlanCondition COMPLETE_CONDITION = new PlanCondition(INDEX_COMPLETE_CONDITION, "complete-condition");
    public static final PlanCondition ABORT_CONDITION = new PlanCondition(INDEX_ABORT_CONDITION, "abort-condition");

    private final int index;
    private final String name;

    private PlanCondition(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
         return index;
    }
    
    public String toString() {
        return name;
    }
}
