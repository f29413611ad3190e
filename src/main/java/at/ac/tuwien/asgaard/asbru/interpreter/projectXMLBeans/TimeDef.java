/*
 * Assembles a "time-def" element from SAX events: its date-format and time-format attributes plus
 * at most one start child and one end child. While zeus_currentUNode is this object, it reads
 * events itself. When a start or end tag appears, it creates the child, makes that child the
 * current node and forwards every event to it until the child restores this object as current.
 * Tags it cannot place are counted and their end tags swallowed, and its own end tag returns
 * control to its parent the same way.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TimeDef extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable {
    public static final String ZEUS_XML_NAME = "time-def";
    private int unknownElement = 0;
    private Start start;
    private End end;
    private String dateFormat;
    private String timeFormat;
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();
    private static TimeDef prototype = null;

    public static void setPrototype(TimeDef p) {
        prototype = p;
    }

    public static TimeDef newInstance() {
        try {
            return (prototype != null) ? (TimeDef) prototype.clone() : new TimeDef();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public TimeDef() {
        super();
    }

    public Start getStart() {
        return this.start;
    }

    private void setStart(Start start) {
        this.start = start;
    }

    public End getEnd() {
        return this.end;
    }

    private void setEnd(End end) {
        this.end = end;
    }

    public String getDateFormat() {
        return this.dateFormat;
    }

    private void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getTimeFormat() {
        return this.timeFormat;
    }

    private void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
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
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attributes);
        } else {
            // Example: <time-def date-format="F"> sets dateFormat to "F", and timeFormat stays
            // null when its attribute is absent.
            if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
                int attLength = attributes.getLength();
                for (int i = 0; i < attLength; i++) {
                    String attName = attributes.getLocalName(i);
                    String attValue = attributes.getValue(i);
                    if (attName.equals("date-format")) {
                        setDateFormat(attValue);
                    }
                    if (attName.equals("time-format")) {
                        setTimeFormat(attValue);
                    }
                }
                zeus_thisNodeHandled = true;
            } else if (localName.equals(Start.ZEUS_XML_NAME) && (this.start == null)) {
                Start zeus_tmp_createdObject = Start.newInstance();
                // zeus_currentUNode equals this here, so the child's parent is this TimeDef, and
                // the child's hand-back reactivates this object.
                zeus_tmp_createdObject.setParentUNode(zeus_currentUNode);
                // Must come before forwarding: the child tests its own current node, and if it
                // were unset the child would try to delegate to null.
                zeus_tmp_createdObject.setCurrentUNode(zeus_tmp_createdObject);
                // From here on, startElement and endElement forward to the child until something
                // resets this field.
                setCurrentUNode(zeus_tmp_createdObject);
                // Forwards the opening tag so the child reads its own attributes.
                zeus_tmp_createdObject.startElement(uri, localName, qName, attributes);
                setStart(zeus_tmp_createdObject);
            } else if (localName.equals("end") && (this.end == null)) {
                End zeus_tmp_createdObject = End.newInstance();
                zeus_tmp_createdObject.setParentUNode(zeus_currentUNode);
                zeus_tmp_createdObject.setCurrentUNode(zeus_tmp_createdObject);
                setCurrentUNode(zeus_tmp_createdObject);
                zeus_tmp_createdObject.startElement(uri, localName, qName, attributes);
                setEnd(zeus_tmp_createdObject);
            } else {
                unknownElement++;
            }
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }
        // Example: for <time-def><start/></time-def>, the start end tag is forwarded to the Start,
        // which sets this object's current node back to this; the time-def end tag then reaches
        // the else branch.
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
     * Text content is ignored.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
    }

    public void comment(char[] ch, int start, int length) throws SAXException {
    }

}
