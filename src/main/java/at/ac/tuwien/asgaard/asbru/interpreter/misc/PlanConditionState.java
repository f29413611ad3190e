/*
 * Three singleton condition outcomes: not fulfilled, fulfilled and never fulfilled. They are told
 * apart by identity alone, because the private constructor allows no other instances. toString
 * gives the hyphenated name.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.misc;

public class PlanConditionState
{
    public static final PlanConditionState NOT_FULFILLED = new PlanConditionState("not-fulfilled");
    public static final PlanConditionState FULFILLED = new PlanConditionState("fulfilled");
    public static final PlanConditionState NEVER_FULFILLED = new PlanConditionState("never-fulfilled");

    private final String name;

    private PlanConditionState(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
