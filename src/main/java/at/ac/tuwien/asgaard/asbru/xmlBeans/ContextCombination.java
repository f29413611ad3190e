/*
 * Builds one node of an object tree from SAX events for an element that combines context children
 * under an operator. The root handler receives every event, and startElement and endElement pass
 * it down the chain of zeus_currentUNode references until it reaches the node being parsed. That
 * node then reads its own attributes, creates a child and makes it current, or counts an
 * unrecognised element so it can be skipped. When a node's end tag arrives it sets its parent's
 * current node back to the parent, so control climbs back up. Children are kept both in per-kind
 * lists and, in arrival order, in zeus_childList.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ContextCombination extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    
    public static final String ZEUS_XML_NAME = "context-combination";
    
    public static final int ZEUS_TYPE = 33;
    
    private ZeusElement zeus_parent;
    
    private java.util.List zeus_childList;
    
    private int zeus_lineNumber;
    
    private java.util.Map zeus_attributeMap;
    
    /**
     * Nesting depth inside an unrecognised element; while it is above zero, start tags only raise
     * it and end tags only lower it, so the whole unknown subtree is dropped.
     */
    private int unknownElement = 0;
    
    private java.util.List contextCombinationList;
    
    private java.util.List contextNotList;
    
    private java.util.List contextRefList;
    
    private java.util.List oneOfList;
    
    private String operator;
    
    private int operator_Index;
    
    public static final int ATTR_OPERATOR_AND = 0;
    
    public static final int ATTR_OPERATOR_OR = 1;
    
    public static final int ATTR_OPERATOR_XOR = 2;
    
    private static boolean zeus_OperatorInitialized;
    
    /**
     * Allowed operator strings, built lazily by setOperator and shared by all instances; their
     * positions 0, 1 and 2 match ATTR_OPERATOR_AND, ATTR_OPERATOR_OR and ATTR_OPERATOR_XOR.
     */
    private static java.util.ArrayList zeus_validOperator;
    
    /**
     * Node that receives forwarded SAX events: this while this element's own content is being
     * parsed, otherwise the child that is currently open.
     */
    private Unmarshallable zeus_currentUNode;
    
    /**
     * Node whose current pointer is restored when this element's end tag is seen; it is null for
     * the root, whose end tag then changes nothing.
     */
    private Unmarshallable zeus_parentUNode;
    
    /**
     * Set once the element's own start tag has been processed, so a later nested element with the
     * same name becomes a child instead.
     */
    private boolean zeus_thisNodeHandled = false;
    
    private java.util.Map namespaceMappings;
    
    /**
     * When set, newInstance clones this object instead of calling the constructor.
     */
    private static ContextCombination zeus_PROTOTYPE = null;

    
    public static void setPrototype(ContextCombination prototype){
        zeus_PROTOTYPE = prototype;
    }
    
    /**
     * Creates the instances used for child elements; returns null if cloning the prototype fails.
     */
    public static ContextCombination newInstance(){
        try{
            return zeus_PROTOTYPE != null ? (ContextCombination) zeus_PROTOTYPE.clone() : new ContextCombination();
        }catch(CloneNotSupportedException e){
            return null;
        }
    }
    
    /**
     * Creates a new instance of ContextCombination
     */
    public ContextCombination() {
        contextCombinationList = new java.util.LinkedList();
        contextNotList = new java.util.LinkedList();
        contextRefList = new java.util.LinkedList();
        oneOfList = new java.util.LinkedList();
        // Each constructor call resets the static operator list shared by all instances, so the
        // next setOperator call rebuilds it.
        zeus_OperatorInitialized = false;
        zeus_validOperator = null;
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
        // Returns null only when there are no children; an out-of-range index on a non-empty list
        // still throws from List.get.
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

    
    public java.util.List getContextCombinationList() {
        return contextCombinationList;
    }

    public ContextCombination getContextCombination(int index) {
        return (ContextCombination) contextCombinationList.get(index);
    }

    /**
     * Each add method appends to both the kind-specific list and the common child list, which
     * keeps document order across all kinds.
     */
    private void addContextCombination(ContextCombination item) {
        contextCombinationList.add(item);
        zeus_childList.add(item); 
    }

    public java.util.List getContextNotList() {
        return contextNotList;
    }

    public ContextNot getContextNot(int index) {
        return (ContextNot) contextNotList.get(index);
    }

    private void addContextNot(ContextNot item) {
        contextNotList.add(item);
        zeus_childList.add(item); 
    }

    public java.util.List getContextRefList() {
        return contextRefList;
    }

    public ContextRef getContextRef(int index) {
        return (ContextRef) contextRefList.get(index);
    }

    private void addContextRef(ContextRef item) {
        contextRefList.add(item);
        zeus_childList.add(item); 
    }

    public java.util.List getOneOfList() {
        return oneOfList;
    }

    public OneOf getOneOf(int index) {
        return (OneOf) oneOfList.get(index);
    }

    private void addOneOf(OneOf item) {
        oneOfList.add(item);
        zeus_childList.add(item); 
    }

    public String getOperator() {
        return operator;
    }

    /**
     * Stays 0 when no operator attribute was given, the same value as ATTR_OPERATOR_AND, while
     * getOperator then returns null.
     */
    public int getOperator_Index() {
        return operator_Index;
    }

    private void setOperator(String attr) throws IllegalArgumentException {
        if (!ContextCombination.zeus_OperatorInitialized){
            ContextCombination.zeus_validOperator = new java.util.ArrayList();
            ContextCombination.zeus_validOperator.add("and");
            ContextCombination.zeus_validOperator.add("or");
            ContextCombination.zeus_validOperator.add("xor");
            ContextCombination.zeus_OperatorInitialized = true;
        }
        // The position in the list becomes the index: "xor" gives 2 and "and" gives 0. Matching is
        // case-sensitive, so "AND" gives -1 and is rejected.
        int i = ContextCombination.zeus_validOperator.indexOf(attr);
        if (i == -1){
            // This unchecked exception is not wrapped, so it leaves startElement as an
            // IllegalArgumentException rather than a SAXException.
            throw new IllegalArgumentException("Illegal value for attribute 'operator'");
        }
        this.operator = attr;
        this.operator_Index = i;
        zeus_attributeMap.put("operator", attr);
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
        // Events for elements inside an open child are passed down to it. This check comes first,
        // so the unknown-element counter only counts elements seen while this node is current.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attrs);
            return;
        }
        // Anything nested inside an unknown element is skipped and only counted.
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        if (localName.equals("context-combination") && !zeus_thisNodeHandled) {
            // Records the line of this start tag from the locator shared through PlanLibrary.
            zeus_lineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            int len = attrs.getLength();
            for (int i = 0; i < len; i++) {
                String attrLocalName = attrs.getLocalName(i);
                String value = attrs.getValue(i);
                // Only the operator attribute is read; other attributes are ignored and never
                // reach the attribute map.
                if (attrLocalName.equals("operator")) {
                    setOperator(value);
                }
            }
            zeus_thisNodeHandled = true;
        } else if (localName.equals("context-combination")) {
            ContextCombination item = ContextCombination.newInstance();
            // The parent pointer must be taken before this node's current pointer is switched,
            // because zeus_currentUNode is still this here. The child must also be its own current
            // node before its startElement runs, or that call would forward to a null node.
            item.setParentUNode(zeus_currentUNode);
            item.setZeusParent(this);
            item.setCurrentUNode(item);
            setCurrentUNode(item);
            // Replaying the same event lets the child record its line number and attributes from
            // its own start tag.
            item.startElement(uri, localName, qName, attrs);
            addContextCombination(item);
        } else if (localName.equals("context-not")) {
            ContextNot item = ContextNot.newInstance();
            item.setParentUNode(zeus_currentUNode);
            item.setZeusParent(this);
            item.setCurrentUNode(item);
            setCurrentUNode(item);
            item.startElement(uri, localName, qName, attrs);
            addContextNot(item);
        } else if (localName.equals("context-ref")) {
            ContextRef item = ContextRef.newInstance();
            item.setParentUNode(zeus_currentUNode);
            item.setZeusParent(this);
            item.setCurrentUNode(item);
            setCurrentUNode(item);
            item.startElement(uri, localName, qName, attrs);
            addContextRef(item);
        } else if (localName.equals("one-of")) {
            OneOf item = OneOf.newInstance();
            item.setParentUNode(zeus_currentUNode);
            item.setZeusParent(this);
            item.setCurrentUNode(item);
            setCurrentUNode(item);
            item.startElement(uri, localName, qName, attrs);
            addOneOf(item);
        } else {
            // Any other element name starts a skipped subtree.
            unknownElement++;
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        // End tags of skipped elements are consumed here before any forwarding or parent reset.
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
        // A null parent means this node is the top of the tree, so nothing is handed back.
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
