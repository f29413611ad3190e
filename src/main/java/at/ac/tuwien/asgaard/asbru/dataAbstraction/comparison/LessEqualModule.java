package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison;

/**
 * In this class a comparison abstraction module for "less or equal" is implemented.
 */
public final class LessEqualModule extends CompareAbstractionModule {

    /**
     * The constructor of this abstraction module.
     */
    public LessEqualModule() {

    }

    /**
     * The constructor of this abstraction module. An additional tolerance value may be
     * given.
     * 
     * @param epsilon The epsilon value.
     */
    public LessEqualModule(double epsilon) {
        super(epsilon);
    }

    /**
     * Comparison to "less or equal" is done simply by using comparing the two values.
     * Since a tolerance value might be used, this threshold is subtracted from the right
     * side if the comparison. The leads to the right side always being less then it would be.
     * These means the left side actually needs to be much "less" the right side for the comparison
     * to return "true".
     */
    @Override
    protected boolean compare(double left, double right) {
        // Subtracting epsilon makes this stricter, not looser. With epsilon 0.5, left 2.6 and
        // right 3.0 give 2.6 <= 2.5, which is false.
        return (left <= (right - getEpsilon()));
    }
}
