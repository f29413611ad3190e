package at.ac.tuwien.asgaard.asbru.dataAbstraction.logical;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

/**
 * This logical abstraction module computes the negation of a given value. The input consists 
 * of a Boolean value (0 false, 1 true). Therefore the result of the negation is either 0 or 1.
 */
public final class NotModule extends BaseModule {

    /**
     * The constructor of the "not" abstraction module.
     */
    public NotModule() {
        // Exactly one input, so newData receives a single IntDataPoint rather than a set.
        super(INT_DATA_POINT, INT_DATA_POINT, UPDATE_REGULAR);

        setFixedInputCount(1);
    }

    /**
     * see at.ac.tuwien.asgaard.asbru.framework.BaseModule::newData
     */
    @Override
    public DataPoint newData(DataPoint inputData) {
        if (!inputData.isValid()) {
            return createUndefined(inputData.getValidTime());
        }

        // The cast requires an IntDataPoint; other types throw ClassCastException.
        IntDataPoint input = (IntDataPoint) inputData;
        int curr = input.getValue();
        
        // Only 0 and 1 are accepted. For example, 2 gives undefined, not false.
        if ((curr != 0) && (curr != 1)) {
            return createUndefined(inputData.getValidTime());
        } else {
            // 1 maps to false and 0 maps to true.
            return new IntDataPoint(input.getValidTime(), (curr == 1 ? false : true));
        }
    }
}
