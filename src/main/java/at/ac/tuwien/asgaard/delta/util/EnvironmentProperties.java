package at.ac.tuwien.asgaard.delta.util;

import java.io.File;

import javax.help.HelpSet;
import javax.jnlp.ServiceManager;

import org.apache.batik.swing.JSVGCanvas;
import org.apache.fop.apps.Driver;

public class EnvironmentProperties {

    private static Boolean RUN_UNDER_WEB_START;

    public static final String JAVA_VERSION=System.getProperty("java.version");

    /** True iff Java Version is 1.5 */
    public static final boolean JAVA_1_5 = (JAVA_VERSION.charAt(0)=='1')&&(JAVA_VERSION.charAt(2)=='5');

    /** True iff Java Version is 1.4 */
    public static final boolean JAVA_1_4 = (JAVA_VERSION.charAt(0)=='1')&&(JAVA_VERSION.charAt(2)=='4');

    /** True iff the file separator is a backslash. */
    public static final boolean OS_WINDOWS = File.separatorChar=='\\';

    /**
     * <code>true</code> iff JDK contains the JHELP libraries (jhall.jar)
     */
    private static Boolean IS_JHELP_AVAILABLE;

    /**
     * <code>true</code> iff FOP libraries are available
     *
     */
    private static Boolean IS_FOP_AVAILABLE;

    /**
     * <code>true</code> iff BATIK libraries are available
     *
     */
    private static Boolean IS_BATIK_AVAILABLE;

    /** The local system's line separator. */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private EnvironmentProperties(){}

    /**
     * <p>Determine whether the DELTA application runs under Web-Start or not.</p>
     */
    public static boolean isRunUnderWebStart()
    {
        // The result is cached after the first call; the check is unsynchronized, so concurrent
        // first calls may each compute it, with the same outcome.
        if (RUN_UNDER_WEB_START == null) {
          String[] serviceList = null;
          try {
              // Any Throwable, including a missing JNLP class, leaves serviceList null and so
              // counts as not running under Web Start.
              serviceList = ServiceManager.getServiceNames();
          }
          catch (Throwable t) {
              // we eat anything here, in particular java.lang.NoClassDefFoundError
          }
          RUN_UNDER_WEB_START = new Boolean(serviceList != null);
        }
        return RUN_UNDER_WEB_START.booleanValue();
    }

    /**
     * Tests if JHELP is available in the system's JDK.
     */
    public static boolean isIsJhelpAvailable()
    {
        if (IS_JHELP_AVAILABLE == null) {
            try {
                // Constructing a HelpSet triggers class loading; a NoClassDefFoundError or any
                // other Throwable marks JavaHelp as unavailable.
                new HelpSet();
                IS_JHELP_AVAILABLE = new Boolean(true);
            }
            catch(Throwable t) {
                IS_JHELP_AVAILABLE = new Boolean(false);
            }
        }
        return IS_JHELP_AVAILABLE.booleanValue();
    }

    /**
     * checks if Apache FOP extension is available
     *
     * @return true, if all libraries are available, otherwise false
     */
    public static boolean isIsFopAvailable()
    {
        if (IS_FOP_AVAILABLE == null) {
            try {
                new Driver();
                // FOP counts as available only when Batik is available as well.
                IS_FOP_AVAILABLE = new Boolean(isIsBatikAvailable());
            }
            catch(Throwable t) {
                IS_FOP_AVAILABLE = new Boolean(false);
            }
        }
        return IS_FOP_AVAILABLE.booleanValue();
    }

    /**
     * <p>Checks if Batik extension is available</p>
     *
     * @return true, if all libraries are available, otherwise false
     */
    public static boolean isIsBatikAvailable()
    {
        if (IS_BATIK_AVAILABLE == null) {
            try {
                new JSVGCanvas();
                IS_BATIK_AVAILABLE = new Boolean(true);
            }
            catch(Throwable t) {
                IS_BATIK_AVAILABLE = new Boolean(false);
            }
        }
        return IS_BATIK_AVAILABLE.booleanValue();
    }
}
