package at.ac.tuwien.asgaard.asbru.dataAbstraction.logical;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPointSet;

/**
 * This logical abstraction module computes the "and" of its input streams. The inputs consist 
 * of Boolean values (0 false, 1 true). Therefore the result of the "and" is either 0 or 1. The
 * module works on base of data point sets. The number of value per data point set is defined
 * by the number of inputs that are connected to the "and" module.
 */
public final class AndModule extends BaseModule {

    /**
     * The constructor of the "and" abstraction module.
     */
    public AndModule() {
        // No fixed input count is set, so the set may hold any number of inputs.
        super(INT_DATA_POINT_SET_N_ARY, INT_DATA_POINT, UPDATE_REGULAR);
    }

    /**
     * At least one of the input arguments must be false to have the resulting dataPoint 
     * to be false. Only if all inputs are true, the result is true.
     * 
     * see at.ac.tuwien.asgaard.asbru.framework.BaseModule::newData
     */
    @Override
    public DataPoint newData(DataPoint inputData) {
        if (!inputData.isValid()) {
            return createUndefined(inputData.getValidTime());
        }

        IntDataPointSet input = (IntDataPointSet) inputData;

        // The loop stops at the first 0. Later elements are not checked, so [0, 5] gives false
        // while [5, 0] gives undefined. An empty set gives true.
        for (int i = 0; i < input.getDataPointCount(); i++) {
            int curr = input.getIntDataPoint(i).getValue();

            // Any value other than 0 or 1 seen before a 0 makes the whole result undefined.
            if ((curr != 0) && (curr != 1)) {
                return createUndefined(inputData.getValidTime());
            } else if (curr == 0) {
                return new IntDataPoint(input.getValidTime(), false);
            }
        }

        return new IntDataPoint(input.getValidTime(), true);
    }
}
