/*
 * Exposes one debug flag, fixed when the class loads from system properties.
 */
package at.ac.tuwien.asgaard.delta.util;

public final class GlobalConstants {
    
    /**
     * True only when the debug property is "true" in any case; otherwise false.
     */
    public static final boolean DEBUG = Boolean.valueOf(System.getProperty("debug"));
    
    private GlobalConstants(){}
    
}
