package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer;

/**
 * In this class a comparison abstraction module for "less or equal" is implemented.
 */
public final class IntLessEqualModule extends IntCompareAbstractionModule {

    /**
     * Comparison to "less or equal" is done simply by using comparing the two values.
     */
    @Override
    protected boolean compare(int left, int right) {
        // Equal values return true.
        return (left <= right);
    }
}
