/*
 * Builds a change-def node from SAX events, holding at most one interval child and at most one
 * source child. startElement either forwards the event to the open child, records this node's own
 * tag and line, opens a child, or begins skipping an unrecognised or repeated element. endElement
 * unwinds in the reverse order and, on this node's own end tag, gives control back to the parent
 * node. newInstance returns a plain node or a clone of a registered prototype.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChangeDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
   
    
    public static final String ZEUS_XML_NAME = "change-def";
    
    
    public static final int ZEUS_TYPE = 20;
    
    
    /**
     * Tree parent returned by getZeusParent and set through setZeusParent when the parent opens
     * this node.
     */
    private ZeusElement MyZElem;
    /**
     * Each private setter appends here, so children appear in document order with at most one
     * interval and one source.
     */
    private List childrenList;        // List with all childs
    private int zeusLineNumber;    // line number of occurrence in the XML
                                                  // file
    private Map attributeMap;
    /**
     * Depth of the skipped subtree. For an unknown <x><y/></x> it goes 1, 2, 1, 0, and events
     * reach this node's own logic again only at 0.
     */
    private int unknownElement = 0;
    private Interval interval;
    private Source source;
    
    /**
     * Event target: this node, or the open interval or source child. It must be set before the
     * first event, or forwarding would call a method on null.
     */
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    
    /**
     * Marks that the first change-def tag has been recorded; later tags of that name are skipped.
     */
    private boolean zeus_thisNodeHandled = false;
   
    private Map namespaceMappings = new HashMap();
   
    private static ChangeDef prototype = null;
    
  
    
    public static void setPrototype(ChangeDef c) {
        prototype = c;
    }
    
    
    /**
     * With a prototype set, the copy gets new collections filled from the prototype's children,
     * attributes and namespace pairs, so its additions leave the prototype's collections as they
     * were. Every other field keeps the value clone copied. Null is returned if cloning throws.
     */
    public static ChangeDef newInstance() {
        try {
            if (prototype == null) {
                return new ChangeDef();
            }
            ChangeDef copy = (ChangeDef) prototype.clone();
            copy.childrenList = new ArrayList(prototype.childrenList);
            copy.attributeMap = new HashMap(prototype.attributeMap);
            copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
    
    
    
    public ChangeDef() {
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }
    
    
    public String getZeusElementName() {
        return ChangeDef.ZEUS_XML_NAME;
    }
    
    
    public List getZeusChildrenList() {
        return this.childrenList;
    }
    
    
    /**
     * Null only when there are no children; a bad index on a non-empty list throws
     * IndexOutOfBoundsException.
     */
    public ZeusElement getZeusChild(int i) {
        if (this.childrenList.isEmpty()) {
            return null;
        } else {
            return (ZeusElement) this.childrenList.get(i);
        }
    }
    
    
    /**
     * The live map is returned, so a caller's changes alter this node.
     */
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
        return this.MyZElem;
    }
    
    
    public int getZeusType() {
        return ChangeDef.ZEUS_TYPE;
    }
    
    public Interval getInterval() {
        return interval;
    }
    
    /**
     * Stores and appends in one step; called only after the null test in startElement, so the
     * interval is listed once.
     */
    private void setInterval(Interval interval) {
        this.interval = interval;
        childrenList.add(this.interval);
    }
    
    public Source getSource() {
        return source;
    }
    
    private void setSource(Source source) {
        this.source = source;
        childrenList.add(this.source);
    }
    
    
    
    
    
    
    /**
     * {@inheritDoc}
     */
    
    public Unmarshallable getParentUNode() {
        // Node that regains events after this node's end tag; null at the root.
        return this.zeus_parentUNode;
    }
    
    /**
     * {@inheritDoc}
     */
    public void setParentUNode(Unmarshallable parent) {
        this.zeus_parentUNode = parent;
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }
    
    /**
     * {@inheritDoc}
     */
    public void setCurrentUNode(Unmarshallable current) {
        // Set to a child while that child's subtree is open, and back to this node by the child's
        // end tag.
        this.zeus_currentUNode = current;
    }
    
    
    void setZeusParent(ZeusElement element) {
        this.MyZElem = element;
    }
    
    
    
    /**
     * {@inheritDoc}
     */
    
    public void startPrefixMapping(String prefix, String uri) {
        // A repeated prefix replaces the earlier URI.
        this.namespaceMappings.put(prefix, uri);
    }
    
    /**
     * {@inheritDoc}
     */
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes amap) throws SAXException {
        // An open child gets every start tag, however deep, until its own end tag returns control.
        if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, amap);
        } else {
            // The skip test comes before the name tests, so a change-def, interval or source tag
            // inside a skipped element is not built.
            if (unknownElement > 0) {
                unknownElement++;
            }
            else if (localName.equals(ChangeDef.ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
                // Line of this node's start tag, read from the static PlanLibrary.SAX_LOCATOR.
                zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                zeus_thisNodeHandled = true;
            }
            else if (localName.equals("interval") && interval == null) {
                Interval value = Interval.newInstance();
                // The child's parent is this node, which is the current node in this branch. The
                // child becomes its own target before receiving the tag, so it records the tag
                // rather than forwarding it.
                value.setParentUNode(this.zeus_currentUNode);
                value.setZeusParent(this);
                value.setCurrentUNode(value);
                this.setCurrentUNode(value);
                value.startElement(namespaceURI, localName, qName, amap);
                // Stored after the child has taken its start tag; a second interval meets a
                // non-null field and is skipped.
                this.setInterval(value);
            }
            else if (localName.equals("source") && source == null) {
                // Same steps for source; only the first source tag is kept.
                Source value = Source.newInstance();
                value.setParentUNode(this.zeus_currentUNode);
                value.setZeusParent(this);
                value.setCurrentUNode(value);
                this.setCurrentUNode(value);
                value.startElement(namespaceURI, localName, qName, amap);
                this.setSource(value);
            }
    
            else {
                // Unrecognised or repeated element: count it so its whole content is ignored.
                unknownElement++;
            }
        }
        
    }
    
    /**
     * {@inheritDoc}
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Skipped depth must be unwound first. During skipping the current node stays this node,
        // so the next branch would misread the tag as this node's own end.
        if (unknownElement > 0) {
            unknownElement--;
        } else if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
        } else {
            
            // Reached on this node's own end tag, where the current node is this node, so this
            // fetches this node's parent. Resetting the parent's current node routes further
            // events to it; a null parent leaves nothing to reset.
            Unmarshallable parent =
                    this.getCurrentUNode().getParentUNode();
            if (parent != null) {
                parent.setCurrentUNode(parent);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void comment(char[] ch, int start, int length) {
    }
    
}
