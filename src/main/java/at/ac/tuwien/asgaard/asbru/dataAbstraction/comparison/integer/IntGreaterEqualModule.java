package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer;

/**
 * In this class a comparison abstraction module for "greater or equal" is implemented.
 */
public final class IntGreaterEqualModule extends IntCompareAbstractionModule {

    @Override
    protected boolean compare(int left, int right) {
        // Equal values return true.
        return (left >= right);
    }
}
