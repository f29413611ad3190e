/*
 * Checked exception for a plan step overflow; the no-argument form's message points to a possible
 * infinite loop.
 */
package at.ac.tuwien.asgaard.asbru.framework;

public class PlanStepOverflowException extends Exception
{
  public PlanStepOverflowException()
  {
    super("Plan step overflow (possible infinite loop)");
  }
  
  public PlanStepOverflowException(String message)
  {
    super(message);
  }
}
