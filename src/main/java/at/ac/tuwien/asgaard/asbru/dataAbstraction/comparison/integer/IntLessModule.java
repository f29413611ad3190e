package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer;

/**
 * In this class a comparison abstraction module for "less than" is implemented.
 */
public final class IntLessModule extends IntCompareAbstractionModule {

    /**
     * Comparison to "less then" is done simply by using comparing the two values.
     */
    @Override
    protected boolean compare(int left, int right) {
        // Equal values return false.
        return (left < right);
    }
}
