package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison;

/**
 * This class implements the comparison abstraction module for "unequalness", i.e., input values are abstracted to 
 * equal (true) or unequal (false) based on a comparison whether they are are equal or unequal. The comparison
 * of values is based on an epsilon control input value. If the result of a substraction of the two input values
 * is larger than this epsilon, this comparison results in "unequality" (true) and it results "false" 
 * otherwise.
 */
public final class UnequalModule extends CompareAbstractionModule {

    /**
     * The constructor of the comparison abstraction module.
     */
    public UnequalModule() {

    }

    /**
     * The constructor of the comparison abstraction module, which is
     * implemented in the parent.
     * 
     * @param epsilon Initial epsilon value.
     */
    public UnequalModule(double epsilon) {
        super(epsilon);

    }

    /**
     * When comparing both values it is sufficient to calculate their difference.
     * If this difference is larger than epsilon they are regarded as unequal.
     */
    @Override
    protected boolean compare(double left, double right) {
        // This is the exact negation of EqualModule for the same epsilon. With epsilon 0.5, a
        // difference of 0.6 is true and 0.5 is false.
        return (Math.abs(left - right) > getEpsilon());
    }
}
