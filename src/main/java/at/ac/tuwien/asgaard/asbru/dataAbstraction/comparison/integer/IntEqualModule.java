package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer;

/**
 * This class implements the comparison abstraction module for equality, i.e., input values are abstracted to 
 * equal (true) or unequal (false) based on a comparison whether they are are equal or unequal.
 */
public final class IntEqualModule extends IntCompareAbstractionModule {

    /**
     * Plain equality, with no tolerance applied.
     */
    @Override
    protected boolean compare(int left, int right) {
        // Integer equality is exact, so no tolerance is needed.
        return (left == right);
    }
}
