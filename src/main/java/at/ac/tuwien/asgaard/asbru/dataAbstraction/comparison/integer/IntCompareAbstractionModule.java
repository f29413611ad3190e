package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPointSet;

/**
 * This class is the base class for all comparison abstraction modules with two 
 * integer input streams. Based on an inheriting module the classes compares
 * integer data and creates the result "true" or false".
 */
public abstract class IntCompareAbstractionModule extends BaseModule {
    
    /**
     * The constructor of the comparison abstraction module.
     */
    protected IntCompareAbstractionModule() {
        // Unlike the float base, this module has no control input and no epsilon; comparisons are
        // exact.
        super(INT_DATA_POINT_SET_BINARY, INT_DATA_POINT, UPDATE_REGULAR);

        setFixedInputCount(2);
    }

    /**
     * The integer comparison abstraction module implementation of newData compares the two input values
     * of a data point set. The result is true or false. Depending on the modules comparison type
     * the input values are compared depending on the comparison function (<, <=, =, >, >=, !=).
     * The result is an integer data point with the input values time stamp.
     * 
     * see at.ac.tuwien.asgaard.asbru.framework.BaseModule::newData
     */
    @Override
    public final DataPoint newData(DataPoint inputData) {
        if (!inputData.isValid()) {
            return createUndefined(inputData.getValidTime());
        }

        // A valid set must hold IntDataPoints at index 0 and 1, since the input count is fixed at
        // two.
        IntDataPointSet input = (IntDataPointSet) inputData;
        IntDataPoint left = input.getIntDataPoint(0);
        IntDataPoint right = input.getIntDataPoint(1);
        
        // Each element is checked separately, because a valid set can still carry an invalid
        // member; such a member gives undefined rather than a comparison.
        if (!left.isValid() || !right.isValid()) {
            return createUndefined(inputData.getValidTime());
        }
            
        boolean result = compare(left.getValue(), right.getValue());
        // The result keeps the set's valid time, matching the float comparison modules.
        return new IntDataPoint(inputData.getValidTime(), result);
    }

   /**
     * This method handles the actual comparison (see above). It is implemented
     * by the inheriting class.
     *
     * @param left The left side of the comparison.
     * @param right The right side of the comparison.
     * @return Result of comparison.
     */
    protected abstract boolean compare(int left, int right);
}
