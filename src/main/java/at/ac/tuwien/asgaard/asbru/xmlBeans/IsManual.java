/*
 * Unmarshals one is-manual element from SAX events into a bean that keeps its importance,
 * parameter-name and label attributes in fields and also in a name-to-value map. While another
 * node is current, start and end events are forwarded to it. Otherwise the first is-manual start
 * records the parser line and the attributes, and later starts only raise a nesting counter. The
 * matching end gives control back to the parent node by making that parent its own current node.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IsManual extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public static final String ZEUS_XML_NAME = "is-manual";
    public static final int ZEUS_TYPE = 92;
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    /**
     * Depth of open elements this node is skipping; each skipped start adds one, and each end
     * removes one before any other end handling.
     */
    private int unknownElement = 0;
    
    private String importance;
    private String parameterName;
    private String label;
    
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    /**
     * Set by the first is-manual start, so a second is-manual that arrives while this node is
     * current is counted as unknown instead of overwriting the attributes.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();

    private static IsManual prototype = null;
    public static void setPrototype(IsManual proto) { prototype = proto; }
    /**
     * Copies the registered prototype when one is set, or else builds a fresh bean; null is
     * returned only if cloning throws CloneNotSupportedException.
     */
    public static IsManual newInstance() {
        try { return prototype != null ? (IsManual) prototype.clone() : new IsManual(); }
        catch (CloneNotSupportedException e) { return null; }
    }
    
    public IsManual() { childrenList = new ArrayList(); attributeMap = new HashMap(); }

    public String getZeusElementName() { return "is-manual"; }
    public List getZeusChildrenList() { return childrenList; }
    /**
     * Returns null for an empty list; on a non-empty list, an index outside its bounds makes get
     * throw.
     */
    public ZeusElement getZeusChild(int i) { return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(i); }
    public Map getZeusAttributeMap() { return attributeMap; }
    public String getZeusAttribute(String name) { return (String) attributeMap.get(name); }
    public int getZeusLineNumber() { return zeusLineNumber; }
    public ZeusElement getZeusParent() { return zeusParent; }
    public int getZeusType() { return ZEUS_TYPE; }

    public String getImportance() { return importance; }
    /**
     * Each private setter writes the field and the map entry under the XML attribute name, so
     * getZeusAttribute("importance") returns the same value as getImportance.
     */
    private void setImportance(String val) { importance = val; attributeMap.put("importance", val); }
    
    public String getParameterName() { return parameterName; }
    private void setParameterName(String val) { parameterName = val; attributeMap.put("parameter-name", val); }
    
    public String getLabel() { return label; }
    private void setLabel(String val) { label = val; attributeMap.put("label", val); }
    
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
            } else if (!local.equals("is-manual") || zeus_thisNodeHandled) {
                // this element is unknown - increment the counter
                unknownElement++;
            } else {
                // The line is read from the shared PlanLibrary.SAX_LOCATOR while this start event
                // is being processed.
                zeusLineNumber = 
                    at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();
        // 1. if this node and no children, this node handles the event
                for (int i = 0, length = a.getLength(); i < length; i++) {
                    // Attributes are matched by local name, so a namespace prefix is ignored, and
                    // attributes with other names are dropped.
                    String aLocal = a.getLocalName(i);
                    String val = a.getValue(i);
                    if (aLocal.equals("importance")) setImportance(val);
                   if (aLocal.equals("parameter-name")) setParameterName(val);
                  if (aLocal.equals("label")) setLabel(val);
        }
                zeus_thisNodeHandled = true;
            }
        }

    public void endElement (String uri, String local, String raw) throws SAXException {
            // Example: for is-manual containing x, which contains y, the starts of x and y raise
            // the counter to 2, and their ends bring it back to 0, so only the is-manual end
            // reaches the last branch.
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
                // Because this node is current here, ptr is its own parent node; if there is no
                // parent, nothing is reassigned.
                if (ptr != null) ptr.setCurrentUNode(ptr);
            }
        }
}
