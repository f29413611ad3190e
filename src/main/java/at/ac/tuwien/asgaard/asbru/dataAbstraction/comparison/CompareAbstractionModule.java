package at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;

/**
 * This class is the base class for all comparison abstraction modules with two input (data) streams.
 * Based on an inheriting module the classes compares numerical data and creates the result "true" or
 * false". Every comparison process can apply a control input value (epsilon). The default value of 
 * this epsilon value is 0.
 */
public abstract class CompareAbstractionModule extends BaseModule {

    /**
     * Starts at 0 unless set by the epsilon constructor; replaced by every control data point, so
     * all comparisons use the most recent control value.
     */
    private double epsilon;

    /**
     * The constructor of the comparison abstraction module.
     */
    protected CompareAbstractionModule() {
        // The four-argument super call is used only here; the epsilon constructor below uses three
        // arguments and never fixes a control count.
        super(FLOAT_DATA_POINT_SET_BINARY, INT_DATA_POINT, UPDATE_REGULAR, FLOAT_DATA_POINT);

        setFixedInputCount(2);
        // One control input carries epsilon, which newControlData reads as a FloatDataPoint.
        setFixedControlCount(1);
    }

    /**
     * The constructor of the comparison abstraction module, which can be used to set an
     * initial epsilon value.
     *
     * @param epsilon The initial epsilon value.
     */
    protected CompareAbstractionModule(double epsilon) {
        super(FLOAT_DATA_POINT_SET_BINARY, INT_DATA_POINT, UPDATE_REGULAR);

        // No fixed control count is set here, unlike the no-argument constructor.
        setFixedInputCount(2);

        this.epsilon = epsilon;
    }

    /**
     * see: at.ac.tuwien.asgaard.asbru.framework.BaseModule::newControlData
     */
    @Override
    public final boolean newControlData(DataPoint dataPoint, ModuleState caller) {
        // The cast requires every control point to be a FloatDataPoint; any other type throws
        // ClassCastException.
        FloatDataPoint input = (FloatDataPoint)dataPoint;

        epsilon = input.getValue();
        return true;
    }

    /**
     * The comparison abstraction module implementation of newData compares the two input values
     * of a data point set. The result is true or false. Depending on the modules comparison type
     * the input values are compared depending on the comparison function (<, <=, =, >, >=, !=).
     * The result is an integer data point with the input values time stamp.
     * 
     * The implementation of comparison function implements the assumption, that falling below or
     * exceeding the threshold epsilon is also a comparison. 
     * 
     * see at.ac.tuwien.asgaard.asbru.framework.BaseModule::newData
     */
    @Override
    public final DataPoint newData(DataPoint inputData) {
        // Invalid sets are checked before the cast, so a result is produced with the input's valid
        // time.
        if (!inputData.isValid()) {
            return createUndefined(inputData.getValidTime());
        }

        FloatDataPointSet input = (FloatDataPointSet) inputData;

        double left = (input.getFloatDataPoint(0)).getValue();
        double right = (input.getFloatDataPoint(1)).getValue();

        // NaN on either side yields undefined instead of false, because every comparison with NaN
        // is false and would read as a real answer.
        if (Double.isNaN(left) || Double.isNaN((right))) {
            return createUndefined(inputData.getValidTime());
        } else {
            boolean result = compare(left, right);
            // The boolean result is wrapped in an IntDataPoint stamped with the input set's valid
            // time.
            return new IntDataPoint(inputData.getValidTime(), result);
        }
    }

    /**
     * This method handles the actual comparison (see above). It is implemented
     * by the inheriting class.
     *
     * @param left The left side of the comparison.
     * @param right The right side of the comparison.
     * @return Result of comparison.
     */
    protected abstract boolean compare(double left, double right);

    /**
     * Returns the currently used epsilon.
     *
     * @return The currently used epsilon.
     */
    protected final double getEpsilon() {
        return epsilon;
    }
}
