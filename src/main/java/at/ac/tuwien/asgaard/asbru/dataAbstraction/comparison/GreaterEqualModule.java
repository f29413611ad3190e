package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison;

/**
 * In this class a comparison abstraction module for "greater or equal" is implemented.
 */
public final class GreaterEqualModule extends CompareAbstractionModule {

    /**
     * The constructor of this abstraction module.
     */
    public GreaterEqualModule() {

    }

    /**
     * The constructor of this abstraction module. An additional tolerance value may be
     * given.
     *
     * @param epsilon The epsilon value.
     */
    public GreaterEqualModule(double epsilon) {
        super(epsilon);
    }

    /**
     * The comparison also includes the tolerance. If the second number is greater then the
     * first number and within the tolerance, the comparison returns as having greater or
     * equal-ness.
     */
    @Override
    protected boolean compare(double left, double right) {
        // Epsilon lowers the bound. With epsilon 0.5, left 2.6 and right 3.0 give 2.6 >= 2.5,
        // which is true.
        return (left >= (right - getEpsilon()));
    }
}
