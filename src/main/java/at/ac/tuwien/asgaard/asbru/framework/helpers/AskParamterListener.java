/*
 * Callback that receives a parameter name and the time remaining until its deadline.
 */
package at.ac.tuwien.asgaard.asbru.framework.helpers;

public interface AskParamterListener
{

  public void askParameter(String parameter, long timeToDeadline);

}
