package at.ac.tuwien.asgaard.asbru.framework.helpers;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Helper class containing some global helper functions
 */
public final class Auxiliary
{
  /**
   * Relative to the process working directory, resolved when files are built against it.
   */
  public static final File CURRENT_DIR = new File( "." );

  /**
   * Returns a File object representing an absolute path from a possibly
   * relative path specification.
   *
   * @param path the String containing a (possibly relative) path
   *
   * @return the File object representing the absolute path
   */
  public static File getAbsoluteFile( String path )
  {
    return getAbsoluteFile( path, CURRENT_DIR );
  }

  /**
   * Returns a File object representing the absolute path from a possibly
   * relative path specification.
   *
   * @param path the String containing a (possibly relative) path
   * @param relativeTo the File denoting the directory or file to use for
   *                   relative paths
   *
   * @return the File object representing the absolute path
   */
  public static File getAbsoluteFile( String path, File relativeTo )
  {
    if( path == null )
      return null;
    // Blank or whitespace-only paths are treated the same as null.
    path = path.trim();
    if( path.length() == 0 )
      return null;
    File f = new File( path );
    if( !f.isAbsolute() )
      {
        // A relative path without a base cannot be resolved, so null is returned.
        if( relativeTo == null )
          return null;
        // A file base is replaced by its parent directory, so a path is resolved beside that file;
        // a non-existent base also counts as a file here.
        if( !relativeTo.isDirectory() )
          relativeTo = relativeTo.getParentFile();
        // getAbsoluteFile makes the result absolute even when the base itself was relative.
        f = new File( relativeTo, path ).getAbsoluteFile();
      }

    return f;
  }

  /**
   * Creates a Date object from the given time and date strings. The given
   * time and date strings are parsed using the given DateFormat objects.
   *
   * @param dateText the string containing the date
   * @param timeText the string containing the time
   * @param dateFormat the DateFormat object used to parse the date string
   * @param timeFormat the DateFormat object used to parse the time string
   *
   * @return the created date object
   *
   * @throw ParseException in case the given string(s) can not be parsed
   */
  public static Date parseDateTime( String dateText, String timeText, DateFormat dateFormat, DateFormat timeFormat )
          throws ParseException
  {
    // The date comes from dateCal, the time of day from timeCal; time zone and the other fields
    // follow the default calendar.
    Calendar dateCal = new GregorianCalendar();
    Calendar timeCal = new GregorianCalendar();
    dateCal.setTime( dateFormat.parse( dateText ) );
    timeCal.setTime( timeFormat.parse( timeText ) );
    dateCal.set( Calendar.HOUR_OF_DAY, timeCal.get( Calendar.HOUR_OF_DAY ) );
    dateCal.set( Calendar.MINUTE, timeCal.get( Calendar.MINUTE ) );
    // Milliseconds are kept from the date string, not taken from the time string.
    dateCal.set( Calendar.SECOND, timeCal.get( Calendar.SECOND ) );

    return dateCal.getTime();
  }
}
