/*
 * Holds the value attribute of a "ticklength-milliseconds" element, filled while a SAX parser
 * streams events into it. startElement and endElement either pass each event to the node stored in
 * zeus_currentUNode or, when that node is this object, read the tag here. A counter absorbs tags
 * it does not recognise. The end tag of its own element switches the parent back to handling
 * events itself.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TicklengthMilliseconds extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable {
    public static final String ZEUS_XML_NAME = "ticklength-milliseconds";
    /**
     * Starts at zero, rises on each unclaimed start tag and falls on its end tag, so nested
     * unknown content of any depth is skipped.
     */
    private int unknownElement = 0;
    private String value;
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();
    /**
     * When set, newInstance returns shallow copies of it; left null, newInstance constructs new
     * objects.
     */
    private static TicklengthMilliseconds prototype = null;

    public static void setPrototype(TicklengthMilliseconds p) {
        prototype = p;
    }

    public static TicklengthMilliseconds newInstance() {
        try {
            return (prototype != null) ? (TicklengthMilliseconds) prototype.clone() : new TicklengthMilliseconds();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public TicklengthMilliseconds() {
        super();
    }

    public String getValue() {
        return this.value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }

    public void setParentUNode(Unmarshallable zeus_parentUNode) {
        this.zeus_parentUNode = zeus_parentUNode;
    }

    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    public void setCurrentUNode(Unmarshallable zeus_currentUNode) {
        this.zeus_currentUNode = zeus_currentUNode;
    }

    public void startDocument() throws SAXException {
    }

    public void setDocumentLocator(org.xml.sax.Locator locator) {
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        namespaceMappings.put(prefix, uri);
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Delegation comes first, so none of these fields change while another node is current.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attributes);
        } else {
            if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
                int attLength = attributes.getLength();
                // Attributes are matched by local name; any attribute other than value is ignored,
                // and the value is stored as given, without parsing.
                for (int i = 0; i < attLength; i++) {
                    String attName = attributes.getLocalName(i);
                    String attValue = attributes.getValue(i);
                    if (attName.equals("value")) {
                        setValue(attValue);
                    }
                }
                zeus_thisNodeHandled = true;
            } else {
                unknownElement++;
            }
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Example: in <ticklength-milliseconds value="5"><note/></ticklength-milliseconds>, note
        // raises the count to 1, its end tag drops it back to 0, and the next end tag performs the
        // hand-back.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localName, qName);
        } else {
            // this node is finished; hand parsing back to the parent
            Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
            if (parentUNode != null) {
                parentUNode.setCurrentUNode(parentUNode);
            }

        }
    }

    /**
     * Ignored; text between the tags is never stored.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
    }

    public void comment(char[] ch, int start, int length) throws SAXException {
    }

}
