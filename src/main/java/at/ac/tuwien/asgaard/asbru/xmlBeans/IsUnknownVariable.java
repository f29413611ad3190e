/*
 * Unmarshals an is-unknown-variable element from SAX events, keeping its name attribute both in a
 * field and in the attribute map. While another node is current, events are forwarded to it.
 * Otherwise the first matching start records the line and reads the attribute, later starts are
 * counted as skipped, and the closing end returns control to the parent node. toString yields the
 * name attribute, or null if it was never read.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IsUnknownVariable extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public static final String ZEUS_XML_NAME = "is-unknown-variable";
    public static final int ZEUS_TYPE = 94;
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    /**
     * Nesting depth of ignored elements; while above zero, end events only decrement it.
     */
    private int unknownElement = 0;
    
    private String name;
    
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    /**
     * Marks that the opening element has been consumed; from then on, any start received while
     * current, even another is-unknown-variable, is skipped.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();

    private static IsUnknownVariable prototype = null;
    public static void setPrototype(IsUnknownVariable proto) { prototype = proto; }
    public static IsUnknownVariable newInstance() {
        try { return prototype != null ? (IsUnknownVariable) prototype.clone() : new IsUnknownVariable(); }
        catch (CloneNotSupportedException e) { return null; }
    }
    
    public IsUnknownVariable() { childrenList = new ArrayList(); attributeMap = new HashMap(); }

    public String getZeusElementName() { return "is-unknown-variable"; }
    public List getZeusChildrenList() { return childrenList; }
    public ZeusElement getZeusChild(int i) { return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(i); }
    public Map getZeusAttributeMap() { return attributeMap; }
    public String getZeusAttribute(String name) { return (String) attributeMap.get(name); }
    public int getZeusLineNumber() { return zeusLineNumber; }
    public ZeusElement getZeusParent() { return zeusParent; }
    public int getZeusType() { return ZEUS_TYPE; }

    /**
     * Returns null when the element had no name attribute, because the field is only set while
     * attributes are being read.
     */
    public String toString() { return name; }
    public String getName() { return name; }
    /**
     * Writing both the field and the map keeps getName and getZeusAttribute("name") consistent.
     */
    private void setName(String val) { name = val; attributeMap.put("name", val); }
    
    public Unmarshallable getParentUNode() { return zeus_parentUNode; }
    public void setParentUNode(Unmarshallable n) { zeus_parentUNode = n; }
    public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
    public void setCurrentUNode(Unmarshallable n) { zeus_currentUNode = n; }
    void setZeusParent(ZeusElement p) { zeusParent = p; } // package private
    
    public void startPrefixMapping(String prefix, String uri) { namespaceMappings.put(prefix, uri); }
    
    public void comment (char ch[], int start, int length) { }
    
    // unmarshalling sax2 events
    public void startElement (String uri, String local, String raw, Attributes a) throws SAXException {
            if (zeus_currentUNode != this) {
                // the current node is not me, instead delegate the event
                // to the current node
                zeus_currentUNode.startElement(uri, local, raw, a);
            } else if (!local.equals("is-unknown-variable") || zeus_thisNodeHandled) {
                // this element is unknown - increment the counter
                unknownElement++;
            } else {
                // Taken from the PlanLibrary.SAX_LOCATOR position at the moment this start event
                // is handled.
                zeusLineNumber = 
                    at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();
        // 1. if this node and no children, this node handles the event
                for (int i = 0, length = a.getLength(); i < length; i++) {
                    String aLocal = a.getLocalName(i);
                    String val = a.getValue(i);
                    // Only the local name "name" is read; for example, name="x" sets both the
                    // field and the map entry to x, and all other attributes are dropped.
                    if (aLocal.equals("name")) setName(val);
        }
                zeus_thisNodeHandled = true;
            }
        }

    public void endElement (String uri, String local, String raw) throws SAXException {
            // Example: a stray child element with one grandchild sets the counter to 2; their two
            // ends bring it back to 0, and only then can this node's own end pass control on.
            if (unknownElement > 0) {
                // one of the current node's children is still open
                unknownElement--;
            } else if (zeus_currentUNode != this) {
                // delegate to the current node
                zeus_currentUNode.endElement(uri, local, raw);
            } else {
                 // done handling everything - change the current
                // node to the parent node
                Unmarshallable ptr = getCurrentUNode().getParentUNode();
                // ptr is null for a node created without a parent node, in which case ending the
                // element reassigns nothing.
                if (ptr != null) ptr.setCurrentUNode(ptr);
            }
        }
}
