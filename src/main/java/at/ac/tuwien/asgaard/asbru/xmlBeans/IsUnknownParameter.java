/*
 * Unmarshals an is-unknown-parameter element from SAX events; the class reads no attributes or
 * child content from it. While another node is current, start and end events are forwarded to it.
 * Otherwise the first matching start only records the parser line and marks the node handled.
 * Every other start received while this node is current raises a skip counter, which end events
 * pay back first, and the final end gives control to the parent node.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IsUnknownParameter extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public static final String ZEUS_XML_NAME = "is-unknown-parameter";
    public static final int ZEUS_TYPE = 93;
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    /**
     * Counts open elements inside this one that are being ignored; it must be back at zero before
     * an end event can close this node.
     */
    private int unknownElement = 0;
    
    
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();

    private static IsUnknownParameter prototype = null;
    public static void setPrototype(IsUnknownParameter proto) { prototype = proto; }
    public static IsUnknownParameter newInstance() {
        // Falls back to the no-argument constructor when no prototype has been registered through
        // setPrototype.
        try { return prototype != null ? (IsUnknownParameter) prototype.clone() : new IsUnknownParameter(); }
        catch (CloneNotSupportedException e) { return null; }
    }
    
    public IsUnknownParameter() { childrenList = new ArrayList(); attributeMap = new HashMap(); }

    public String getZeusElementName() { return "is-unknown-parameter"; }
    public List getZeusChildrenList() { return childrenList; }
    /**
     * No method of this class adds to childrenList, so this returns null unless a caller fills the
     * list obtained from getZeusChildrenList.
     */
    public ZeusElement getZeusChild(int i) { return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(i); }
    public Map getZeusAttributeMap() { return attributeMap; }
    public String getZeusAttribute(String name) { return (String) attributeMap.get(name); }
    public int getZeusLineNumber() { return zeusLineNumber; }
    public ZeusElement getZeusParent() { return zeusParent; }
    public int getZeusType() { return ZEUS_TYPE; }

    
    public Unmarshallable getParentUNode() { return zeus_parentUNode; }
    public void setParentUNode(Unmarshallable n) { zeus_parentUNode = n; }
    public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
    public void setCurrentUNode(Unmarshallable n) { zeus_currentUNode = n; }
    void setZeusParent(ZeusElement p) { zeusParent = p; } // package private
    
    public void startPrefixMapping(String prefix, String uri) { namespaceMappings.put(prefix, uri); }
    
    public void comment (char ch[], int start, int length) { }
    
    // unmarshalling sax2 events
    public void startElement (String uri, String local, String raw, Attributes a) throws SAXException {
            // A parent such as IsWithinRange makes a new child its own current node before
            // forwarding the start event, so in that flow, events for this element fall through to
            // the branches below.
            if (zeus_currentUNode != this) {
                // the current node is not me, instead delegate the event
                // to the current node
                zeus_currentUNode.startElement(uri, local, raw, a);
            } else if (!local.equals("is-unknown-parameter") || zeus_thisNodeHandled) {
                // this element is unknown - increment the counter
                unknownElement++;
            } else {
                // Only the line is recorded; any attributes on the element are left unread.
                zeusLineNumber = 
                    at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();
        // 1. if this node and no children, this node handles the event
       
                zeus_thisNodeHandled = true;
            }
        }

    public void endElement (String uri, String local, String raw) throws SAXException {
            // Skipped elements close before this one does, so their ends are absorbed here and
            // never reach the delegation or hand-back branches.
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
                // Example: for a parent P, the end of this element with the counter at 0 calls
                // P.setCurrentUNode(P), so later events routed to P are handled by P itself.
                if (ptr != null) ptr.setCurrentUNode(ptr);
            }
        }
}
