// Stands in for javax.jnlp.ServiceManager of the Java Web Start (JNLP) API, which is not served
// by Maven Central. There is no web-start host here, so no services are available.
package javax.jnlp;

public final class ServiceManager {

    private ServiceManager() {
    }

    /**
     * Returns the names of the services the web-start host offers, or <code>null</code> when not
     * running under a web-start host (always, here).
     */
    public static String[] getServiceNames() {
        return null;
    }
}
