/*
 * Extends the time and graph views with control: initialize can fail on module connections, run
 * and step can abort on step overflow or cancellation, and registered listeners receive data
 * points.
 */
package at.ac.tuwien.asgaard.asbru.framework;

import at.ac.tuwien.asgaard.asbru.framework.helpers.DataPointListener;

import java.util.Date;

public interface RuntimeControl extends RuntimeInfo, ModuleGraph
{
  public void initialize() throws ModuleConnectionException;
  
  public void run() throws PlanStepOverflowException, CancelExecutionException;
  public void run(Date endTime) throws PlanStepOverflowException, CancelExecutionException;
  public void step() throws PlanStepOverflowException, CancelExecutionException;
  
  public void addDataPointListener(DataPointListener l);
  public void removeDataPointListener(DataPointListener l);
  
  public void clear();
}
