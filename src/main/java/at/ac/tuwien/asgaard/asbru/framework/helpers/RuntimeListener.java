/*
 * Listener interface that adds newExecutionStep, which receives a RuntimeInfo and may throw
 * CancelExecutionException, to its two parent listener interfaces.
 */
package at.ac.tuwien.asgaard.asbru.framework.helpers;

import at.ac.tuwien.asgaard.asbru.framework.CancelExecutionException;
import at.ac.tuwien.asgaard.asbru.framework.RuntimeInfo;

/**
 * Listener informed about each new execution step.
 */
public interface RuntimeListener extends DataPointListener, AskParamterListener {

  void newExecutionStep(RuntimeInfo info) throws CancelExecutionException;
}
