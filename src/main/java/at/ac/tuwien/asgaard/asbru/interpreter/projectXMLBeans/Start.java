/*
 * Turns the SAX events for one "start" element into an object holding its date and time
 * attributes. While zeus_currentUNode is this object it handles events itself; otherwise it
 * forwards them to that node. Tags it does not claim are only counted, so their end tags are
 * swallowed. Its own end tag makes the parent the parent's current node again, so the parent
 * resumes receiving events.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Start extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable {
    public static final String ZEUS_XML_NAME = "start";
    /**
     * Number of unclaimed elements still open; while it is above zero, end tags only decrement it.
     */
    private int unknownElement = 0;
    private String date;
    private String time;
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();
    /**
     * Template for newInstance; Object.clone is shallow, so each copy starts with the prototype's
     * field values and shares its namespaceMappings map.
     */
    private static Start prototype = null;

    public static void setPrototype(Start p) {
        prototype = p;
    }

    public static Start newInstance() {
        try {
            return (prototype != null) ? (Start) prototype.clone() : new Start();
        } catch (CloneNotSupportedException e) {
            // Returns null when clone throws, so callers get no instance instead of an exception.
            return null;
        }
    }

    public Start() {
        super();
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
        // Requires zeus_currentUNode to be set, normally to this, before the first event, since a
        // null value here would be dereferenced.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attributes);
        } else {
            // Only the first matching tag is claimed: <start date="d" time="t"> sets date to "d"
            // and time to "t", and any later tag goes to the counter.
            if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
                int attLength = attributes.getLength();
                for (int i = 0; i < attLength; i++) {
                    String attName = attributes.getLocalName(i);
                    String attValue = attributes.getValue(i);
                    if (attName.equals("date")) {
                        setDate(attValue);
                    }
                    if (attName.equals("time")) {
                        setTime(attValue);
                    }
                }
                zeus_thisNodeHandled = true;
            } else {
                unknownElement++;
            }
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        // For <start><x/></start>, x raised the count to 1, so its end tag returns here and only
        // the start end tag reaches the hand-back.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localName, qName);
        } else {
            // this node is finished; hand parsing back to the parent
            Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
            // With no parent, as when this is the top-level handler, the closing tag changes
            // nothing.
            if (parentUNode != null) {
                parentUNode.setCurrentUNode(parentUNode);
            }
        }
    }

    /**
     * Character data is ignored; values come only from attributes.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
    }

    public void comment(char[] ch, int start, int length) throws SAXException {
    }

}
