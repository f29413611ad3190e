package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.RegressionLineDataPoint;

/**
 * This module returns the slope of a linear regression as float data point
 */
public final class SlopeModule extends BaseModule {

    /**
     * Create a new module
     * @param centerValidTime Center valid time or start valid time of the statistical window
     */
    public SlopeModule(boolean centerValidTime) {
        super(REGRESSION_LINE_DATA_POINT, FLOAT_DATA_POINT, UPDATE_REGULAR);

        setFixedInputCount(1);

        this.takeCenterValidTime = centerValidTime;
    }

    /**
     * Invalid input yields an undefined point at the input's valid time, so the regression fields
     * are read only from valid points.
     */
    public DataPoint newData(DataPoint dp) {

        if (!dp.isValid()) return createUndefined(dp.getValidTime());

        RegressionLineDataPoint lr = (RegressionLineDataPoint) dp;
        // With takeCenterValidTime the output carries the valid time of the regression's center
        // point, otherwise the valid time of the incoming point.
        return new FloatDataPoint(takeCenterValidTime ?
                ((RegressionLineDataPoint) dp).center.getValidTime() : dp.getValidTime(), lr.slope);
    }

    private final boolean takeCenterValidTime;
}
