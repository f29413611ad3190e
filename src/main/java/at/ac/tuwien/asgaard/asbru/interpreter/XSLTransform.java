package at.ac.tuwien.asgaard.asbru.interpreter;

import java.io.File;
import java.net.URL;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * An XSL transformation of the XML trace log into a file named with a suffix (e.g. ".html").
 * The two built-in stylesheets (all data points, plans only) are shared instances.
 */
public class XSLTransform {
    /** Resource name of the built-in stylesheet showing all data points. */
    static final String TRANSFORM_ALL_XSL = "transform-all.xsl";
    /** Resource name of the built-in stylesheet showing the plans only. */
    static final String TRANSFORM_PLANS_XSL = "transform-plans.xsl";

    /**
     * Each shared instance is built on first request and then reused. The getters are
     * synchronized, so at most one of each is ever created.
     */
    private static XSLTransform sharedTransformAll;
    private static XSLTransform sharedTransformPlans;

    /**
     * One Transformer serves every transform() call on this object. Parameters set on it stay in
     * effect for all later transformations, including through the shared instances.
     */
    private final Transformer transformer;
    private final String suffix;

    /**
     * Compile a stylesheet.
     * @param xsl The stylesheet.
     * @param suffix The suffix of the output file name.
     * @throws TransformerException If the stylesheet cannot be compiled.
     */
    public XSLTransform(Source xsl, String suffix) throws TransformerException {
        TransformerFactory factory = TransformerFactory.newInstance();
        // warnings (e.g. about the stylesheet version) are not shown; errors still fail
        factory.setErrorListener(new ErrorListener() {
            public void warning(TransformerException e) {}
            public void error(TransformerException e) throws TransformerException { throw e; }
            public void fatalError(TransformerException e) throws TransformerException { throw e; }
        });
        Templates templates = factory.newTemplates(xsl);
        this.transformer = templates.newTransformer();
        this.suffix = suffix;
    }

    /** The shared transformation of all data points (output suffix "-all.html"). */
    public static synchronized XSLTransform getSharedTransformAll() throws TransformerException {
        if (sharedTransformAll == null)
            sharedTransformAll = new XSLTransform(builtIn(TRANSFORM_ALL_XSL), "-all.html");
        return sharedTransformAll;
    }

    /** The shared transformation of the plan states (output suffix "-plans.html"). */
    public static synchronized XSLTransform getSharedTransformPlans() throws TransformerException {
        if (sharedTransformPlans == null)
            sharedTransformPlans = new XSLTransform(builtIn(TRANSFORM_PLANS_XSL), "-plans.html");
        return sharedTransformPlans;
    }

    /**
     * The selected built-in transformations.
     * @return An array, empty if none is selected.
     */
    public static XSLTransform[] getTransforms(boolean all, boolean plans) throws TransformerException {
        // When both are selected, the all-data-points transform always comes first in the array.
        if (all && plans) return new XSLTransform[] { getSharedTransformAll(), getSharedTransformPlans() };
        if (all) return new XSLTransform[] { getSharedTransformAll() };
        if (plans) return new XSLTransform[] { getSharedTransformPlans() };
        return new XSLTransform[0];
    }

    private static Source builtIn(String name) throws TransformerException {
        URL url = XSLTransform.class.getResource(name);
        // A missing resource is reported as a TransformerException, so callers handle only one
        // exception type.
        if (url == null) throw new TransformerException("built-in stylesheet " + name + " not found");
        // The URL is passed as the system id, so relative includes and imports in the stylesheet
        // resolve against its own location.
        return new StreamSource(url.toExternalForm());
    }

    public String getSuffix() {
        return suffix;
    }

    /** Set a stylesheet parameter; other objects than strings are passed as their string form. */
    public void setParameter(String name, Object value) {
        // A null value becomes the string "null".
        transformer.setParameter(name, String.valueOf(value));
    }

    public void setParameter(String name, boolean value) {
        // The stylesheet receives booleans as the strings "yes" and "no".
        setParameter(name, value ? "yes" : "no");
    }

    /**
     * Transform an XML file.
     * @param xmlIn The input file.
     * @param out The output file.
     */
    public synchronized void transform(File xmlIn, File out) throws TransformerException {
        // This is synchronized because the one Transformer may not be used by two threads at once,
        // and the shared instances can be reached from anywhere.
        transformer.transform(new StreamSource(xmlIn), new StreamResult(out));
    }
}
