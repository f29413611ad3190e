/*
 * Turns the SAX events of a hard-bounds element into a node holding at most one lower-bound and
 * one upper-bound child. Events arrive at whichever unmarshaller is marked current. This object
 * takes its own start tag, builds a child node for each recognised child tag, makes that child
 * current and forwards the tag to it. It becomes current again when the child ends. Unexpected
 * tags, and a second copy of a child already set, are counted and skipped along with everything
 * inside them.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HardBounds extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    // XML name string
    public final static String ZEUS_XML_NAME = "hard-bounds";

    // Type constant
    public final static int ZEUS_TYPE = 78;

    private ZeusElement zeusParent;   // Parent ZeusElement node
    private List childrenList;        // Child nodes
    private int zeusLineNumber;       // Line number

    private Map attributeMap;         // Attributes

    private int unknownElement = 0;   // invariant:   >0  --> unknown/unexpected nested element(s)

    // Element fields
    private LowerBound lowerBound;
    private UpperBound upperBound;

    // Zeus framework
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;

    // We maintain a mapping of namespace prefixes, valid for our scope
    private Map namespaceMappings = new HashMap();        // prefix   -> namespace
    private static HardBounds prototype = null;

    public static void setPrototype(HardBounds prototype) {

        HardBounds.prototype = prototype;
    }

    /**
     * Clones the prototype when one is set, otherwise constructs a fresh object; a
     * CloneNotSupportedException is swallowed and null is returned instead.
     */
    public static HardBounds newInstance() {

        if (prototype != null) {
            try {
                return (HardBounds) prototype.clone();
            } catch (CloneNotSupportedException e) { return null; }
        } else
            return new HardBounds();
    }

    public HardBounds() {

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
     * An empty list gives null; on a non-empty list an index past the end still makes List.get
     * throw, for example i = 1 when only a lower bound was read.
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

    public LowerBound getLowerBound() { return this.lowerBound; }

    /**
     * Keeps the typed reference and appends to childrenList, so the list holds children in the
     * order their tags were read.
     */
    private void setLowerBound(LowerBound value) {

        lowerBound = value;
        childrenList.add(value);
    }

    public UpperBound getUpperBound() { return this.upperBound; }

    private void setUpperBound(UpperBound value) {

        upperBound = value;
        childrenList.add(value);
    }

    public Unmarshallable getParentUNode() { return zeus_parentUNode; }
    public void setParentUNode(Unmarshallable pNode) { zeus_parentUNode = pNode; }
    public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
    public void setCurrentUNode(Unmarshallable cNode) { zeus_currentUNode = cNode; }
    void setZeusParent(ZeusElement parent) { zeusParent = parent; }

    public void startPrefixMapping(String prefix, String namespaceURI) {
        namespaceMappings.put(prefix, namespaceURI);
    }

    /**
     * setCurrentUNode must have been called before the first event, because the delegation check
     * dereferences zeus_currentUNode whenever it differs from this.
     */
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

        // Only the first own-name tag counts as this element; a later nested hard-bounds tag
        // matches no child branch and falls through to the skip counter.
        if ( localName.equals(HardBounds.ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;
        }


        else if ( localName.equals("lower-bound") && lowerBound == null) {

            // The check above proved this object is current, so it becomes the child's parent
            // unmarshaller. The child is then made current here and forwarded the same start tag
            // so it handles its own opening, and only afterwards is it stored as the lower bound.
            LowerBound cNode = LowerBound.newInstance();
            cNode.setParentUNode(zeus_currentUNode);
            cNode.setZeusParent(this);
            cNode.setCurrentUNode(cNode);
            zeus_currentUNode = cNode;
            cNode.startElement(namespaceURI, localName, qName, atts);
            setLowerBound(cNode);
        }

        else if ( localName.equals("upper-bound") && upperBound == null) {

            UpperBound cNode = UpperBound.newInstance();
            cNode.setParentUNode(zeus_currentUNode);
            cNode.setZeusParent(this);
            cNode.setCurrentUNode(cNode);
            zeus_currentUNode = cNode;
            cNode.startElement(namespaceURI, localName, qName, atts);
            setUpperBound(cNode);
        }

        else
            unknownElement++;
    }

    /**
     * unknownElement tracks the depth of the skipped subtree: an unknown start makes it 1, a
     * nested start 2, the nested end 1 and the unknown end 0, after which events are handled here
     * again.
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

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
        // Here the end tag is this element's own; making the parent its own current node sends
        // later events back to it, while a node without a parent leaves everything unchanged.
        if (uNode != null) {
            uNode = uNode.getParentUNode();
            if (uNode != null) {
                uNode.setCurrentUNode(uNode);
            }
        }
    }

    public void comment(char[] ch, int start, int length) {}
}
