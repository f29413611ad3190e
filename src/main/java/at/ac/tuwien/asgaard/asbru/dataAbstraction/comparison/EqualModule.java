package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison;

/**
 * This class implements the comparison abstraction module for equality, i.e., input values are abstracted to 
 * equal (true) or unequal (false) based on a comparison whether they are are equal or unequal. The comparison
 * of values is based on an epsilon control input value. If the result of a substraction of the two input values
 * is equal or less than this epsilon, this comparison results in "equality" (true) and it results false 
 * otherwise.
 */
public final class EqualModule extends CompareAbstractionModule {
    
    /**
     * The constructor of the comparison abstraction module.
     */
    public EqualModule() {

    }
    
    /**
     * The constructor of the comparison abstraction module, which is
     * implemented in the parent.
     * 
     * @param epsilon Initial epsilon value.
     */
    public EqualModule(double epsilon) {
        super(epsilon);
    }

    /**
     * When comparing both values it is sufficient to calculate their difference.
     * If this difference is in the range [-epsilon, epsilon] they are regarded as equal.
     */
    @Override
    protected boolean compare(double left, double right) {
        // The difference is taken in either direction. With epsilon 0.5, 3.0 and 3.4 give 0.4 and
        // count as equal, while 3.0 and 3.6 give 0.6 and do not. With epsilon 0, only exact
        // equality is true.
        return (Math.abs(left - right) <= getEpsilon());
    }
}
