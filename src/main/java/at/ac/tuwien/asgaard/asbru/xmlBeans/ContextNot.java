/*
 * Builds a node from SAX events that wraps at most one child of each of four context kinds: a
 * combination, a negation, a reference and a one-of group. Events are forwarded to the child that
 * is currently open. While this node is current, it records its own line number, creates the first
 * child of a given kind and makes it current. It skips a second child of the same kind, or any
 * unknown element, by counting depth. Its end tag returns control to the parent node, and children
 * appear in zeus_childList in arrival order.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ContextNot extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    
    public static final String ZEUS_XML_NAME = "context-not";
    
    public static final int ZEUS_TYPE = 35;
    
    private ZeusElement zeus_parent;
    
    private java.util.List zeus_childList;
    
    private int zeus_lineNumber;
    
    private java.util.Map zeus_attributeMap;
    
    /**
     * Depth inside skipped elements, including repeated children; it is zero while nothing is
     * being skipped.
     */
    private int unknownElement = 0;
    
    /**
     * Single-valued children: each is set at most once during parsing and stays null if its
     * element never appears.
     */
    private ContextCombination contextCombination;
    
    private ContextNot contextNot;
    
    private ContextRef contextRef;
    
    private OneOf oneOf;
    
    private Unmarshallable zeus_currentUNode;
    
    private Unmarshallable zeus_parentUNode;
    
    private boolean zeus_thisNodeHandled = false;
    
    private java.util.Map namespaceMappings;
    
    private static ContextNot zeus_PROTOTYPE = null;

    
    public static void setPrototype(ContextNot prototype){
        zeus_PROTOTYPE = prototype;
    }
    
    /**
     * Clones the prototype when one is set; returns null if cloning fails.
     */
    public static ContextNot newInstance(){
        try{
            return zeus_PROTOTYPE != null ? (ContextNot) zeus_PROTOTYPE.clone() : new ContextNot();
        }catch(CloneNotSupportedException e){
            return null;
        }
    }
    
    /**
     * Creates a new instance of ContextNot
     */
    public ContextNot() {
        namespaceMappings = new java.util.HashMap();
        zeus_childList = new java.util.ArrayList();
        zeus_attributeMap = new java.util.HashMap();
    }

    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }
    
    public java.util.List getZeusChildrenList() {
        return zeus_childList;
    }
    
    public ZeusElement getZeusChild(int index) {
        // Returns null only on an empty list; a bad index on a non-empty list still throws.
        return zeus_childList.isEmpty() ? null : (ZeusElement) zeus_childList.get(index);
    }
    
    public java.util.Map getZeusAttributeMap() {
        return zeus_attributeMap;
    }
    
    public String getZeusAttribute(String name) {
        return (String) zeus_attributeMap.get(name);
    }
    
    public int getZeusLineNumber() {
        return zeus_lineNumber;
    }
    
    public ZeusElement getZeusParent() {
        return zeus_parent;
    }
    
    public int getZeusType() {
        return ZEUS_TYPE;
    }

    
    public ContextCombination getContextCombination() {
        return contextCombination;
    }

    /**
     * Each setter also appends to zeus_childList, which therefore holds up to four children in
     * document order.
     */
    private void setContextCombination(ContextCombination item) {
        contextCombination = item;
        zeus_childList.add(item); 
    }

    public ContextNot getContextNot() {
        return contextNot;
    }

    private void setContextNot(ContextNot item) {
        contextNot = item;
        zeus_childList.add(item); 
    }

    public ContextRef getContextRef() {
        return contextRef;
    }

    private void setContextRef(ContextRef item) {
        contextRef = item;
        zeus_childList.add(item); 
    }

    public OneOf getOneOf() {
        return oneOf;
    }

    private void setOneOf(OneOf item) {
        oneOf = item;
        zeus_childList.add(item); 
    }

    
    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;    
    }
    
    public void setParentUNode(Unmarshallable parent) {
        zeus_parentUNode = parent;
    }
    
    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }
    
    public void setCurrentUNode(Unmarshallable current) {
        zeus_currentUNode = current;
    }
    
    void setZeusParent(ZeusElement parent) {
        zeus_parent = parent;
    }
    
    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri);
    }

    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        // Because the counter is checked first and children are only created while it is zero, a
        // child is never open while elements are being skipped.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attrs);
            return;
        }
        // No attributes are read from this element; only its line number is kept.
        if (localName.equals("context-not") && !zeus_thisNodeHandled) {
            zeus_lineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;
        } else if (localName.equals("context-combination") && contextCombination == null) {
            ContextCombination item = ContextCombination.newInstance();
            // The parent is captured while zeus_currentUNode is still this, and the child must be
            // its own current node before its startElement runs, or that call would forward to
            // null.
            item.setParentUNode(zeus_currentUNode);
            item.setZeusParent(this);
            item.setCurrentUNode(item);
            setCurrentUNode(item);
            item.startElement(uri, localName, qName, attrs);
            setContextCombination(item);
        } else if (localName.equals("context-not") && contextNot == null) {
            ContextNot item = ContextNot.newInstance();
            item.setParentUNode(zeus_currentUNode);
            item.setZeusParent(this);
            item.setCurrentUNode(item);
            setCurrentUNode(item);
            item.startElement(uri, localName, qName, attrs);
            setContextNot(item);
        } else if (localName.equals("context-ref") && contextRef == null) {
            ContextRef item = ContextRef.newInstance();
            item.setParentUNode(zeus_currentUNode);
            item.setZeusParent(this);
            item.setCurrentUNode(item);
            setCurrentUNode(item);
            item.startElement(uri, localName, qName, attrs);
            setContextRef(item);
        } else if (localName.equals("one-of") && oneOf == null) {
            OneOf item = OneOf.newInstance();
            item.setParentUNode(zeus_currentUNode);
            item.setZeusParent(this);
            item.setCurrentUNode(item);
            setCurrentUNode(item);
            item.startElement(uri, localName, qName, attrs);
            setOneOf(item);
        } else {
            // Reached both for unknown names and for repeats of a kind that is already filled.
            unknownElement++;
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        // End tags of skipped elements are absorbed before any forwarding or parent reset.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localName, qName);
            return;
        }
        // this element is finished: hand parsing back to the parent node
        Unmarshallable u = getCurrentUNode().getParentUNode();
        // A null parent marks the root, where there is nothing to hand back.
        if (u != null) {
            u.setCurrentUNode(u);
        }
    }

    /**
     * XML comments are ignored.
     */
    public void comment(char[] str, int offset, int length) {
    
    }
   
}
