package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison;

/**
 * In this class a comparison abstraction module for "greater than" is implemented.
 */
public final class GreaterModule extends CompareAbstractionModule {

    /**
     * The constructor of this abstraction module.
     */
    public GreaterModule() {
        
    }

    /**
     * The constructor of this abstraction module. An additional tolerance value may be
     * given.
     *
     * @param epsilon The epsilon value.
     */
    public GreaterModule(double epsilon) {
        super(epsilon);
    }

    /**
     * Comparison to "greater then" is done simply by using comparing the two values.
     * Since a tolerance value might be used, this threshold is subtracted from the right
     * side if the comparison.
     */
    @Override
    protected boolean compare(double left, double right) {
        // The same lowering applies as for greater-or-equal. With epsilon 0.5, left 2.6 and right
        // 3.0 give 2.6 > 2.5, which is true even though left < right.
        return (left > (right - getEpsilon()));
    }
}
