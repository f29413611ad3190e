package at.ac.tuwien.asgaard.asbru.monitoring.combinations;

/**
 * The "Xor" combination column.
 */
public class ConstraintXorModule extends ConstraintCombinationModule {
    /**
     * Create a version of the combination module which
     * keeps a map of the channels with active input episodes.
     */
    public ConstraintXorModule() {
        super(true);
    }

    protected boolean isFulfilled() {
        // Exactly one channel may have open episodes; several open episodes on that one channel
        // still count as fulfilled.
        return getFulfilledInputsCount() == 1;
    }

    public String getCombinationName() {
        return "xor";
    }
}
