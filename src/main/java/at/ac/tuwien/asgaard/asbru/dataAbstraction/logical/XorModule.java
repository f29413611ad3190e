package at.ac.tuwien.asgaard.asbru.dataAbstraction.logical;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPointSet;

/**
 * This logical abstraction module computes the "xor" of two input streams. The inputs consist 
 * of Boolean values (0 false, 1 true). Therefore the result of the "xor" is either 0 or 1. The
 * module works on base of data point sets. The number of value per data point set is defined
 * by the number of inputs that are connected to the "xor" module.
 */
public final class XorModule extends BaseModule {

    /**
     * The constructor of the "xor" abstraction module.
     */
    public XorModule() {
        super(INT_DATA_POINT_SET_BINARY, INT_DATA_POINT, UPDATE_REGULAR);

        // The input count is fixed at two, although the loop below would handle more.
        setFixedInputCount(2);
    }
    
    /**
     * The "Xor" operator on two inputs. It's result is "false" if both inputs are "true" or if both inputs are "false". 
     * 
     * see at.ac.tuwien.asgaard.asbru.framework.BaseModule::newData
     */
    @Override
    public DataPoint newData(DataPoint inputData) {
        if (!inputData.isValid()) {
            return createUndefined(inputData.getValidTime());
        }

        IntDataPointSet input = (IntDataPointSet) inputData;

        // Index 0 is read without a count check; the fixed input count of two is relied on to
        // guarantee it exists.
        int lastValue = input.getIntDataPoint(0).getValue();

        // The first value is validated separately, because the loop starts at index 1.
        if ((lastValue != 0) && (lastValue != 1)) {
            return createUndefined(inputData.getValidTime());
        }

        // The loop returns true as soon as any value differs from its predecessor, so for more
        // than two inputs this means "not all equal" rather than parity. With two inputs it is
        // ordinary xor: [0, 1] gives true and [1, 1] gives false.
        for (int i = 1; i < input.getDataPointCount(); i++) {
            int curr = input.getIntDataPoint(i).getValue();

            if ((curr != 0) && (curr != 1)) {
                return createUndefined(inputData.getValidTime());
            } else if (curr != lastValue) {
                return new IntDataPoint(input.getValidTime(), true);
            }

            // After a mismatch the method has already returned, so lastValue always holds the
            // first value here.
            lastValue = curr;
        }

        return new IntDataPoint(input.getValidTime(), false);
    }
}
