package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.RegressionLineDataPoint;

/**
 * This module returns the standard error of a linear regression as float data point
 */
public final class StandardErrorModule extends BaseModule {

    /**
     * Create a new module
     * @param centerValidTime Center valid time or start valid time of the statistical window
     */
    public StandardErrorModule(boolean centerValidTime) {
        super(REGRESSION_LINE_DATA_POINT, FLOAT_DATA_POINT, UPDATE_REGULAR);

        setFixedInputCount(1);

        this.takeCenterValidTime = centerValidTime;
    }

    public DataPoint newData(DataPoint dp) {

        // Invalid input yields an undefined point at the input's valid time.
        if (!dp.isValid()) return createUndefined(dp.getValidTime());

        RegressionLineDataPoint lr = (RegressionLineDataPoint) dp;
        // With takeCenterValidTime the output uses the center point's valid time, otherwise the
        // incoming valid time.
        return new FloatDataPoint(takeCenterValidTime ?
                ((RegressionLineDataPoint) dp).center.getValidTime() : dp.getValidTime(), lr.std_err);
    }

    private final boolean takeCenterValidTime;
}
