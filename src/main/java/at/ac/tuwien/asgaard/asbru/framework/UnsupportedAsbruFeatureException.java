/*
 * Checked exception for Asbru constructs the code cannot handle; constructors without a message
 * use a fixed text, optionally keeping the underlying cause.
 */
package at.ac.tuwien.asgaard.asbru.framework;

public class UnsupportedAsbruFeatureException extends Exception
{
  public UnsupportedAsbruFeatureException()
  {
    super("Unsupported Asbru");
  }
  
  public UnsupportedAsbruFeatureException(String message)
  {
    super(message);
  }
  
  public UnsupportedAsbruFeatureException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  public UnsupportedAsbruFeatureException(Throwable cause)
  {
    super("Unsupported Asbru", cause);
  }
}
