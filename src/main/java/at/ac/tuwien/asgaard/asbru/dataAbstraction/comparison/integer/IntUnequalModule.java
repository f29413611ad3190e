package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer;

/**
 * This class implements the comparison abstraction module for "unequalness", i.e., input values are abstracted to 
 * unequal (true) or equal (false) based on a comparison whether they are are equal or unequal.
 */
public final class IntUnequalModule extends IntCompareAbstractionModule {

    /**
     * see: at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer.IntCompareAbstractionModule::compare
     */
    @Override
    protected boolean compare(int left, int right) {
        // This is the exact negation of IntEqualModule.
        return (left != right);
    }
}
