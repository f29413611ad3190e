/*
 * Outputs one element of an incoming float data point set, chosen by an index received on its
 * single integer control input and held until the next control value arrives.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;

public final class SelectionModule extends BaseModule
{
    /**
     * Starts at 0, so the first element is chosen until a control value arrives.
     */
    private int selectWhat;

    public SelectionModule()
    {
        super(FLOAT_DATA_POINT_SET_N_ARY, FLOAT_DATA_POINT, UPDATE_REGULAR, INT_DATA_POINT);
        setFixedControlCount(1);
    }

    @Override
    public boolean newControlData(DataPoint controlDataPoint, ModuleState sourceModule)
    {
        selectWhat = ((IntDataPoint)controlDataPoint).getValue();

        return false;
    }

    @Override
    public DataPoint newData(DataPoint sourceDataPoint)
    {
        if (!sourceDataPoint.isValid())
            return createUndefined(sourceDataPoint.getValidTime());

        FloatDataPointSet fdpsSource = (FloatDataPointSet)sourceDataPoint;
        // The chosen point is copied with the set's valid time rather than the current time.
        return fdpsSource.getFloatDataPoint(selectWhat).copy(sourceDataPoint.getValidTime());
    }
}
