package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.PlanModuleOutputDataPoint;

public class MergeParameterModule extends BaseModule
{
  public MergeParameterModule(int inputs)
  {
    super(DATA_POINT_SET, inputs, UPDATE_REGULAR);
  }

  @Override
  public DataPoint newData(DataPoint sourceDataPoint)
  {
    DataPointSet data = (DataPointSet)sourceDataPoint;

    // Scans in input order and returns the first match, so earlier inputs win when several report
    // at the current step.
    for (int i = 0; i < data.size(); i++) {
      DataPoint inputDataPoint = data.getDataPoint(i);

      /* If a PlanModuleOutputDataPoint has a data output
       * it is used as the output value.
       * To make sure only a point of the current step is used
       * we check that it has the simulation time.
       */

      if (inputDataPoint instanceof PlanModuleOutputDataPoint) {
        PlanModuleOutputDataPoint pdopInput = (PlanModuleOutputDataPoint)inputDataPoint;

        if (pdopInput.getDataOutput() != null && pdopInput.getValidTime() == manager.getNow()) {
            return pdopInput.getDataOutput();
        }

        // A plan output point is never returned itself, even when it is valid but has no data
        // output.
        continue;
      }

      if (!inputDataPoint.isValid())
        continue;

      if (inputDataPoint.getValidTime() == manager.getNow())
        return inputDataPoint;
    }

    // Null when no input has a value for the current step.
    return null;
  }
}
