package at.ac.tuwien.asgaard.asbru.dataAbstraction.logical;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPointSet;

/**
 * This logical abstraction module computes the "or" of its input streams. The inputs consist 
 * of Boolean values (0 false, 1 true). Therefore the result of the "or" is either 0 or 1. The
 * module works on base of data point sets. The number of value per data point set is defined
 * by the number of inputs that are connected to the "or" module.
 */
public final class OrModule extends BaseModule {

    /**
     * The constructor of the "or" abstraction module.
     */
    public OrModule() {
        // No fixed input count is set, so any number of inputs is combined.
        super(INT_DATA_POINT_SET_N_ARY, INT_DATA_POINT, UPDATE_REGULAR);
    }
    
    /**
     * If at least one input is 1 the result is 1, otherwise the result is 0.
     * 
     * see at.ac.tuwien.asgaard.asbru.framework.BaseModule::newData
     */
    @Override
    public DataPoint newData(DataPoint inputData) {
        if (!inputData.isValid()) {
            return createUndefined(inputData.getValidTime());
        }

        IntDataPointSet input = (IntDataPointSet) inputData;

        // The loop stops at the first 1, so later non-boolean values are never checked. For
        // example, [1, 7] gives true while [7, 1] gives undefined. An empty set gives false.
        for (int i = 0; i < input.getDataPointCount(); i++) {
            int curr = input.getIntDataPoint(i).getValue();

            // An invalid value seen before any 1 makes the result undefined.
            if ((curr != 0) && (curr != 1)) {
                return createUndefined(inputData.getValidTime());
            } else if (curr == 1) {
                return new IntDataPoint(input.getValidTime(), true);
            }
        }

        return new IntDataPoint(input.getValidTime(), false);
    }
}
