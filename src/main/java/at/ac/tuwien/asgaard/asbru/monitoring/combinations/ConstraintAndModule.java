package at.ac.tuwien.asgaard.asbru.monitoring.combinations;

/**
 * The "and" combination column.
 */
public class ConstraintAndModule extends ConstraintCombinationModule {
    /**
     * Create a version of the combination module which
     * keeps a map of the channels with active input episodes.
     */
    public ConstraintAndModule() {
        // true creates the channel map, which getFulfilledInputsCount() needs.
        super(true);
    }

    protected boolean isFulfilled() {
        int fulfilledLhs = getFulfilledInputsCount();
        int fulfilledRhs = getInputCount();
        assert fulfilledLhs >= 0 && fulfilledLhs <= fulfilledRhs;
        // Fulfilled only when every input channel has at least one open episode.
        return fulfilledLhs == fulfilledRhs;
    }

    public String getCombinationName() {
        return "and";
    }
}
