/*
 * Shared SAX error handler that reports parser problems to the AsbruInterpreter logger, including
 * line, column and system id. Warnings are logged only when ExecutionUnit.LOGGING is set, and
 * parsing continues. Errors and fatal errors are logged at severe level and then rethrown.
 */
package at.ac.tuwien.asgaard.asbru.framework.helpers;

import at.ac.tuwien.asgaard.asbru.interpreter.ExecutionUnit;

import java.util.logging.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class DefaultSAXErrorHandler implements ErrorHandler
{
  /**
   * Holds no state, so one instance serves every parser; the private constructor keeps it the only
   * one.
   */
  public static final ErrorHandler SINGLETON = new DefaultSAXErrorHandler();

  private DefaultSAXErrorHandler()
  {
  }

  public void warning( SAXParseException exception ) throws SAXException
  {
    if( ExecutionUnit.LOGGING )
      {
        Logger.getLogger( "AsbruInterpreter" ).warning( "XML-Parser - Warning at line #" + exception.getLineNumber() + " / col #" + exception.getColumnNumber() + " in \"" + exception.getSystemId() + "\":\n  "  + exception.getMessage() );
      }
  }

  public void error( SAXParseException exception ) throws SAXException
  {
    Logger.getLogger( "AsbruInterpreter" ).severe("XML-Parser - Error at line #" + exception.getLineNumber() + " / col #" + exception.getColumnNumber() + " in \"" + exception.getSystemId() + "\":\n  " + exception.getMessage() );
    // Rethrowing makes even a recoverable error end the parse, with the exception reaching the
    // caller.
    throw exception;
  }

  public void fatalError( SAXParseException exception ) throws SAXException
  {
    Logger.getLogger( "AsbruInterpreter" ).severe("XML-Parser - Fatal Error at line #" + exception.getLineNumber() + " / col #" + exception.getColumnNumber() + " in \"" + exception.getSystemId() + "\":\n  " + exception.getMessage() );
    throw exception;
  }
}
