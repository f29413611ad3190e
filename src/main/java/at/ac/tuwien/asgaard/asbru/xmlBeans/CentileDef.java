/*
 * Builds a centile-def node from SAX events, with at most one limit child and at most one source
 * child. A child is created when its start tag arrives. It then receives every forwarded event
 * until its own end tag, when it hands control back. Unrecognised or repeated elements are skipped
 * by counting their depth. newInstance clones a registered prototype when one is set.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CentileDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {


    public static final String ZEUS_XML_NAME = "centile-def";

    public static final int ZEUS_TYPE = 19;
    
    /**
     * Tree parent reported by getZeusParent; set by the parent when it opens this node.
     */
    private ZeusElement zeusParent;

    private List childrenList;        // List with all childs

    private int zeusLineNumber;    // line number of occurrence in the XML
                                                  // file
    private Map attributeMap;
    /**
     * Depth of the element subtree being skipped; while it is above zero, start tags only raise it
     * and end tags only lower it.
     */
    private int unknownElement = 0;
    private Limit limit;
    private Source source;
    /**
     * Event target: this node, or the open limit or source child. If it is null, the first event
     * throws.
     */
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;

    /**
     * True after the first centile-def tag; any later tag of that name is skipped.
     */
    private boolean zeus_thisNodeHandled = false;

    private Map namespaceMappings = new HashMap();
    private static CentileDef prototype = null;

    
    public static void setPrototype(CentileDef c) {
        prototype = c;
    }

    
    /**
     * When a prototype is set, the clone gets new collections filled with the prototype's
     * children, attributes and namespace pairs, so adding to them leaves the prototype's
     * collections unchanged. limit, source, the skip depth and the handled flag keep whatever
     * values clone copied. Null is returned if cloning throws.
     */
    public static CentileDef newInstance() {
        try {
            if (prototype == null) {
                return new CentileDef();
            }
            CentileDef c = (CentileDef) prototype.clone();
            c.childrenList = new ArrayList(prototype.childrenList);
            c.attributeMap = new HashMap(prototype.attributeMap);
            c.namespaceMappings = new HashMap(prototype.namespaceMappings);
            return c;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    
    
    public CentileDef() {
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }

    
    public String getZeusElementName() {
        return CentileDef.ZEUS_XML_NAME;
    }

    
    public List getZeusChildrenList() {
        return this.childrenList;
    }

    
    /**
     * An empty list gives null; a bad index into a non-empty list throws
     * IndexOutOfBoundsException.
     */
    public ZeusElement getZeusChild(int i) {
        if (this.childrenList.isEmpty()) {
            return null;
        } else {
            return (ZeusElement) this.childrenList.get(i);
        }
    }

    
    public Map getZeusAttributeMap() {
        return this.attributeMap;
    }

    
    public String getZeusAttribute(String key) {
        return (String) this.attributeMap.get(key);
    }

    
    public int getZeusLineNumber() {
        return this.zeusLineNumber;
    }

    
    public ZeusElement getZeusParent() {
        return this.zeusParent;
    }

    
    public int getZeusType() {
        return CentileDef.ZEUS_TYPE;
    }

    public Limit getLimit() {
        return limit;
    }

    /**
     * Stores the child and appends it to childrenList; startElement calls it only while limit is
     * null.
     */
    private void setLimit(Limit limit) {
        this.limit = limit;
        childrenList.add(this.limit);
    }

    public Source getSource() {
        return source;
    }

    private void setSource(Source source) {
        this.source = source;
        childrenList.add(this.source);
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


    void setZeusParent(ZeusElement element) {
        this.zeusParent = element;
    }


    public void startPrefixMapping(String prefix, String uri) {
        this.namespaceMappings.put(prefix, uri);
    }

    /**
     * The own-name test runs before the skip test here. Once zeus_thisNodeHandled is true, a
     * centile-def tag inside a skipped element only deepens the count.
     */
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes amap) throws SAXException {
        if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, amap);
        } else {
            if (localName.equals(CentileDef.ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
                // Line number of this start tag, taken from the static PlanLibrary.SAX_LOCATOR.
                zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                zeus_thisNodeHandled = true;
            } else if (unknownElement > 0) {
                unknownElement++;
            } else if (localName.equals("limit") && limit == null) {
                Limit value = Limit.newInstance();
                // The child's parent is this node, so its end tag returns control here. It is made
                // its own target before it gets its start tag, and this node forwards to it until
                // then.
                value.setParentUNode(this.zeus_currentUNode);
                value.setZeusParent(this);
                value.setCurrentUNode(value);
                this.setCurrentUNode(value);
                value.startElement(namespaceURI, localName, qName, amap);
                // Stored after the child has processed its tag; a second limit tag meets a
                // non-null field and is skipped.
                this.setLimit(value);
            } else if (localName.equals("source") && source == null) {
                Source value = Source.newInstance();
                value.setParentUNode(this.zeus_currentUNode);
                value.setZeusParent(this);
                value.setCurrentUNode(value);
                this.setCurrentUNode(value);
                value.startElement(namespaceURI, localName, qName, amap);
                this.setSource(value);
            } else {
                // Unrecognised name or repeated child kind: skip the element and its content.
                unknownElement++;
            }
        }

    }


    /**
     * Skipped depth is unwound before anything else, because the current node stays this node
     * during skipping and would otherwise treat the tag as its own end.
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (unknownElement > 0) {
            unknownElement--;
        } else if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
        } else {

            // Hands events back to the parent; at the root the parent is null and nothing changes.
            Unmarshallable parent =
                    this.getCurrentUNode().getParentUNode();
            if (parent != null) {
                parent.setCurrentUNode(parent);
            }
        }
    }

    
    /**
     * Comment events are dropped.
     */
    public void comment(char[] ch, int start, int length) {
    }

}
