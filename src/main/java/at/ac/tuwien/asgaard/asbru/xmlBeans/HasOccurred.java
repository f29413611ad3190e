/*
 * Builds a node for a has-occurred element from SAX events, holding at most one
 * plan-state-transition child. While this object is current it records its own start tag. On the
 * child tag it creates the child, hands it control and forwards the tag, and later events pass
 * through to that child until its end tag makes this object current again. Any other tag,
 * including a second plan-state-transition, is skipped with its contents.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HasOccurred extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    // XML name string
    public final static String ZEUS_XML_NAME = "has-occurred";

    // Type constant
    public final static int ZEUS_TYPE = 79;

    private ZeusElement zeusParent;   // Parent ZeusElement node
    private List childrenList;        // Child nodes
    private int zeusLineNumber;       // Line number

    private Map attributeMap;         // Attributes

    private int unknownElement = 0;   // invariant:   >0  --> unknown/unexpected nested element(s)

    // Element fields
    private PlanStateTransition planStateTransition;

    // Zeus framework
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;

    // We maintain a mapping of namespace prefixes, valid for our scope
    private Map namespaceMappings = new HashMap();        // prefix   -> namespace
    private static HasOccurred prototype = null;

    public static void setPrototype(HasOccurred prototype) {

        HasOccurred.prototype = prototype;
    }

    /**
     * Returns a clone of the prototype if set, else a new object; a failed clone yields null
     * rather than an exception.
     */
    public static HasOccurred newInstance() {

        if (prototype != null) {
            try {
                return (HasOccurred) prototype.clone();
            } catch (CloneNotSupportedException e) { return null; }
        } else
            return new HasOccurred();
    }

    public HasOccurred() {

        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    public List getZeusChildrenList() {
        return this.childrenList;
    }

    /**
     * With a single possible child, index 0 gives the PlanStateTransition once it has been read
     * and null before; any other index on the one-element list throws from List.get.
     */
    public ZeusElement getZeusChild(int i) {

        if (childrenList.isEmpty()) {

            return null; // No children, so we can't return any node
        } else {

            return (ZeusElement) this.childrenList.get(i);  // return i-th node
        }
    }

    public Map getZeusAttributeMap() { return this.attributeMap; }

    public String getZeusAttribute(String key) { return (String)attributeMap.get(key); }

    public int getZeusLineNumber() { return zeusLineNumber; }

    public ZeusElement getZeusParent() { return zeusParent; }

    public int getZeusType() { return ZEUS_TYPE; }

    public PlanStateTransition getPlanStateTransition() { return this.planStateTransition; }

    /**
     * Sets both the typed field and the generic child list, keeping getPlanStateTransition and
     * getZeusChild(0) in agreement.
     */
    private void setPlanStateTransition(PlanStateTransition value) {

        planStateTransition = value;
        childrenList.add(value);
    }

    public Unmarshallable getParentUNode() { return zeus_parentUNode; }
    public void setParentUNode(Unmarshallable pNode) { zeus_parentUNode = pNode; }
    public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
    public void setCurrentUNode(Unmarshallable cNode) { zeus_currentUNode = cNode; }
    void setZeusParent(ZeusElement parent) { zeusParent = parent; }

    /**
     * HashMap.put replaces any earlier namespace for the same prefix.
     */
    public void startPrefixMapping(String prefix, String namespaceURI) {
        namespaceMappings.put(prefix, namespaceURI);
    }

    public void startElement(
            String namespaceURI, String localName,
            String qName, Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }

        // Delegate to next unmarshaller if not the current one
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
            return;
        }

        // zeus_thisNodeHandled stops a nested has-occurred tag from resetting the line number;
        // such a tag falls through to the skip counter instead.
        if ( localName.equals(HasOccurred.ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;
        }


        else if ( localName.equals("plan-state-transition") && planStateTransition == null) {

            // Order matters: the child gets this object as its parent before becoming current, so
            // its end tag can hand control back, and it receives the same start tag so it
            // processes its own opening.
            PlanStateTransition cNode = PlanStateTransition.newInstance();
            cNode.setParentUNode(zeus_currentUNode);
            cNode.setZeusParent(this);
            cNode.setCurrentUNode(cNode);
            zeus_currentUNode = cNode;
            cNode.startElement(namespaceURI, localName, qName, atts);
            setPlanStateTransition(cNode);
        }

        else
            unknownElement++;
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

        // A nonzero count means this end tag closes a skipped element, so it only lowers the
        // depth; e.g. two open skipped tags need two end tags before normal handling resumes.
        if (unknownElement > 0) {
            --unknownElement;
            return;
        }

        // Delegate to next unmarshaller if not the current one
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }

        // Re-set current node to parent
        Unmarshallable uNode = this.getCurrentUNode();
        // Reached only for this element's own end tag, since unknown tags and the child's events
        // return earlier; the parent, if any, becomes current again.
        if (uNode != null) {
            uNode = uNode.getParentUNode();
            if (uNode != null) {
                uNode.setCurrentUNode(uNode);
            }
        }
    }

    public void comment(char[] ch, int start, int length) {}
}
