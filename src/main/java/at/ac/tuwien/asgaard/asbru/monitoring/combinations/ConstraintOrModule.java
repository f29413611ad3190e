package at.ac.tuwien.asgaard.asbru.monitoring.combinations;

/**
 * The implementation of the "OR" combination operator.
 */
public class ConstraintOrModule extends ConstraintCombinationModule {
    /**
     * Create a version of the combination module which does
     * not keep a map of channels.
     */
    public ConstraintOrModule() {
        super(false);
    }

    protected boolean isFulfilled() {
        // Counts input episodes rather than channels, so no channel map is needed.
        return getEpisodeCount() > 0;
    }

    public String getCombinationName() {
        return "or";
    }
}
