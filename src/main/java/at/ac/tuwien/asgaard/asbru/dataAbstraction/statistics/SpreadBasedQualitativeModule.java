package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

/**
 * Spread based qualitative module takes two floating point input values and
 * maps them onto a qualitative class using the given semicolon separated limits.
 * Starting from the previous class (or the default class), the class is moved
 * down while the second value is below the lower limit of the class and moved
 * up while the first value is above the upper limit of the class.
 */
public final class SpreadBasedQualitativeModule extends BaseModule {


    public SpreadBasedQualitativeModule(boolean useMemory, String limit, int defaultValue) {
        super(FLOAT_DATA_POINT_SET_BINARY, INT_DATA_POINT, UPDATE_REGULAR);

        setFixedInputCount(2);

        memoryOn = useMemory;
        prevState = -1;
        // Each part must parse as a double or the constructor throws NumberFormatException; the
        // limits are expected in ascending order for the walk below.
        String[] sArr = limit.split(";");
        this.limit = new double[sArr.length];
        for (int i = 0; i < sArr.length; i++) {
            this.limit[i] = Double.parseDouble(sArr[i]);
        }
        this.defaultClass = defaultValue;
    }

    protected void reset() {
        prevState = -1;
    }

    public DataPoint newData(DataPoint dp) {

        if (!dp.isValid()) {
            // An invalid point breaks the history, so the next valid point starts again from the
            // default class.
            prevState = -1;
            return createUndefined(dp.getValidTime());
        }

        double avg = ((FloatDataPointSet) dp).getFloatDataPoint(0).getValue();
        double slope = ((FloatDataPointSet) dp).getFloatDataPoint(1).getValue();

        // -1 marks "no previous class", so the start falls back to the default class after reset,
        // invalid input or when memory is off.
        int actClass = prevState == -1 ? defaultClass : prevState;

        // Moves down while the second input is below the lower limit of the current class.
        // Example: limits "10;20", class 2, second value 15 gives class 1.
        while (actClass > 0 && slope < limit[actClass - 1])
            actClass--;
        // Moves up while the first input is above the upper limit of the class; class ranges
        // 0..limit.length, so n limits give n+1 classes.
        while (actClass < limit.length && avg > limit[actClass])
            actClass++;

        if (memoryOn)
            prevState = actClass;

        return new IntDataPoint(dp.getValidTime(), actClass);
    }

    private final boolean memoryOn;

    private final double[] limit;

    private final int defaultClass;

    private int prevState;
}
