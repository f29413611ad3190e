/*
 * Builds the object for an "end" element from SAX events. It keeps the date and time attributes as
 * raw, unchecked strings. It creates no child objects, so any element nested inside it is counted
 * as unknown and skipped with its content. At its own end tag it makes its parent current again,
 * following the same routing pattern as the other objects that build XML elements.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import java.util.HashMap;
import java.util.Map;

public class End extends org.xml.sax.helpers.DefaultHandler
    implements Cloneable, Unmarshallable {

    /** Used to ignore unknown/illegal elements and their children */
    private int unknownElement = 0;
    /**
     * Both hold the attribute text exactly as read. Either is null when its attribute is absent.
     */
    private String date;
    private String time;

    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;

    // used to detect and quietly ignore multiple occurances of this element.
    private boolean zeus_thisNodeHandled = false;

    // "prefix, namespace URI" mappings
    private Map namespaceMappings;

    // Only used for cloning
    private static End prototype = null;

    /** Sets the prototype object to used for cloning new instances */
    public static void setPrototype(End prototype) {
        End.prototype = prototype;
    }

    /** Creates a new instance. Can clone a prototype object if one
    * has been set by an earlier call to End.setPrototype()
    */
    public static End newInstance () {
        try {
            // Returns a fresh instance when no prototype is set. A failed clone returns null
            // below.
            return (prototype != null ? (End)prototype.clone() : new End());
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    // This class can be cloned
    public End () {
        // Only the prefix map needs setting up, since date and time start as null.
        namespaceMappings = new HashMap();
    }

    public String getDate() {
        return this.date;
    }

    private void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return this.time;
    }

    private void setTime(String time) {
        this.time = time;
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
        // End never makes a child current itself. Events are passed on only if setCurrentUNode was
        // given another object.
        if (this.zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI, localName, qName, attrs);
            return;
        }

        int numAttrs, i;
        String attrUri, attrValue;

        // Only the first "end" tag is read for attributes. A nested "end" is counted as unknown.
        if (localName.equals(ZEUS_XML_NAME) && ! this.zeus_thisNodeHandled) {
        // Attributes of "end"
            numAttrs = attrs.getLength();

            for (i = 0; i < numAttrs; i++) {
                attrUri = attrs.getLocalName(i);
                attrValue = attrs.getValue(i);

                // Attributes are matched by local name. Names other than date and time are
                // ignored.
                if (attrUri.equals("date")) this.setDate(attrValue);
                if (attrUri.equals("time")) this.setTime(attrValue);
            }

            this.zeus_thisNodeHandled = true;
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
        // Drops the end event of each skipped nested element, one level of the count per event.
        if (this.unknownElement > 0) {
            // Not interested in this element - it's ignored.
            this.unknownElement--;
            return;
        }

        if (this.zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }

        // At its own end tag, End makes its parent current again so the parent receives the next
        // events.
        Unmarshallable curNode = this.getCurrentUNode();
        Unmarshallable parentNode = curNode.getParentUNode();
        if (parentNode != null) {
            parentNode.setCurrentUNode(parentNode);
        }
    }
    public static final String ZEUS_XML_NAME = "end";
}
