/*
 * Builds the object for a "data" element from SAX events. It keeps at most one GlobalTimeDef and a
 * list of DataSource children. Events are routed through zeus_currentUNode: while a child object
 * is current, every start and end event is passed on to it. When an object shaped like this one
 * sees the end of its own element, it makes its parent current again. Unrecognized elements are
 * counted in unknownElement so their matching end events are dropped. newInstance clones a
 * registered prototype when one is set.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Data extends org.xml.sax.helpers.DefaultHandler
    implements Cloneable, Unmarshallable {

    /** Used to ignore unknown/illegal elements and their children */
    private int unknownElement = 0;
    private GlobalTimeDef globalTimeDef;
    private List /*<DataSource>*/ dataSourceList;


    /**
     * Receives the SAX events. It is this object while Data handles them itself, and a child
     * object while that child's element is open.
     */
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;

    // used to detect and quietly ignore multiple occurances of this element.
    private boolean zeus_thisNodeHandled = false;

    // "prefix, namespace URI" mappings
    private Map namespaceMappings;

    // Only used for cloning
    private static Data prototype = null;

    /** Sets the prototype object to used for cloning new instances */
    public static void setPrototype(Data prototype) {
        Data.prototype = prototype;
    }

    /** Creates a new instance. Can clone a prototype object if one
    * has been set by an earlier call to Data.setPrototype()
    */
    public static Data newInstance () {
        try {
            // Returns a fresh instance when no prototype is set.
            return (prototype != null ? (Data)prototype.clone() : new Data());
        }
        catch (CloneNotSupportedException ex) {
            // A failed clone yields null to the caller instead of an exception.
            return null;
        }
    }

    // This class can be cloned
    public Data () {
        // The list starts empty, so getDataSourceList never returns null even when no data-source
        // element appears.
        dataSourceList = new java.util.LinkedList /*<DataSource>*/();
        namespaceMappings = new HashMap();
    }

    public GlobalTimeDef getGlobalTimeDef() {
        return this.globalTimeDef;
    }

    private void setGlobalTimeDef(GlobalTimeDef globalTimeDef) {
        this.globalTimeDef = globalTimeDef;
    }

    public List /*<DataSource>*/ getDataSourceList() {
        return this.dataSourceList;
    }

    private void addDataSource(DataSource curDataSource) {
        this.dataSourceList.add(curDataSource);
    }

    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }

    public void setParentUNode(Unmarshallable parent) {
        this.zeus_parentUNode = parent;
    }

    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    public void setCurrentUNode(Unmarshallable current) {
        this.zeus_currentUNode = current;
    }

    public void startDocument()
        throws org.xml.sax.SAXException {
    }

    public void setDocumentLocator (org.xml.sax.Locator locator) {
    }

    public void startPrefixMapping(String prefix, String namespaceURI)
        throws org.xml.sax.SAXException {
        // A later mapping for the same prefix replaces the earlier one.
        namespaceMappings.put(prefix, namespaceURI);
    }

    public void startElement(String namespaceURI, String localName,
        String qName, org.xml.sax.Attributes attrs)
        throws org.xml.sax.SAXException {
        // While a child is current, the event belongs to the child's element, so none of the
        // checks below apply.
        if (this.zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI, localName, qName, attrs);
            return;
        }

        DataSource curDataSource;

        // Only the first "data" tag is taken as this element. A second one matches no branch below
        // and is counted as unknown.
        if (localName.equals(ZEUS_XML_NAME) && ! this.zeus_thisNodeHandled) {
            this.zeus_thisNodeHandled = true;
            return;
        }
        // Only the first global-time-def is kept. A later one falls through and is skipped with
        // its content.
        if (localName.equals("global-time-def") && this.globalTimeDef == null) {
            GlobalTimeDef globalTimeDef = GlobalTimeDef.newInstance();
            // At this point zeus_currentUNode is this, so the child's parent is this Data. The
            // child becomes current and is passed the same start event so it sees its own opening
            // tag.
            globalTimeDef.setParentUNode(this.zeus_currentUNode);
            globalTimeDef.setCurrentUNode(globalTimeDef);
            this.setCurrentUNode(globalTimeDef);
            globalTimeDef.startElement(namespaceURI, localName, qName, attrs);
            this.setGlobalTimeDef(globalTimeDef);
            return;
        }
        // Every data-source element is accepted and appended in document order.
        if (localName.equals(DataSource.ZEUS_XML_NAME)) {
            curDataSource = DataSource.newInstance();
            curDataSource.setParentUNode(this.zeus_currentUNode);
            curDataSource.setCurrentUNode(curDataSource);
            this.setCurrentUNode(curDataSource);
            curDataSource.startElement(namespaceURI, localName, qName, attrs);
            this.addDataSource(curDataSource);
            return;
        }

        // Ignore unknown elements
        this.unknownElement++;
    }

    public void characters(char[] ch, int start, int len)
        throws org.xml.sax.SAXException {

    }

    public void comment(char[] ch, int start, int len)
        throws org.xml.sax.SAXException {
    }


    public void endElement(String namespaceURI, String localName, String qName)
        throws org.xml.sax.SAXException {
        // Unknown elements are only counted while Data itself is current, so each end event is
        // first matched against that count.
        if (this.unknownElement > 0) {
            // Not interested in this element - it's ignored.
            this.unknownElement--;
            return;
        }

        if (this.zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }

        // Reached at Data's own end tag. Control returns to the parent if one was set. Without
        // one, Data stays current.
        Unmarshallable curNode = this.getCurrentUNode();
        Unmarshallable parentNode = curNode.getParentUNode();
        if (parentNode != null) {
            parentNode.setCurrentUNode(parentNode);
        }
    }
    public static final String ZEUS_XML_NAME = "data";
}
