/*
 * Builds a leaf node from SAX events that holds the name of a referenced context. It reads only
 * the name attribute from its own start tag and creates no children, so every nested element is
 * skipped by depth counting. Its end tag returns control to the parent node that created it.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ContextRef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    
    public static final String ZEUS_XML_NAME = "context-ref";
    
    public static final int ZEUS_TYPE = 36;
    
    private ZeusElement zeus_parent;
    
    private java.util.List zeus_childList;
    
    private int zeus_lineNumber;
    
    private java.util.Map zeus_attributeMap;
    
    /**
     * Depth inside skipped elements; every nested element is skipped because this node accepts no
     * child kinds.
     */
    private int unknownElement = 0;
    
    private String name;
    
    private Unmarshallable zeus_currentUNode;
    
    private Unmarshallable zeus_parentUNode;
    
    private boolean zeus_thisNodeHandled = false;
    
    private java.util.Map namespaceMappings;
    
    private static ContextRef zeus_PROTOTYPE = null;

    
    public static void setPrototype(ContextRef prototype){
        zeus_PROTOTYPE = prototype;
    }
    
    /**
     * Clones the prototype when one is set; returns null if cloning fails.
     */
    public static ContextRef newInstance(){
        try{
            return zeus_PROTOTYPE != null ? (ContextRef) zeus_PROTOTYPE.clone() : new ContextRef();
        }catch(CloneNotSupportedException e){
            return null;
        }
    }
    
    /**
     * Creates a new instance of ContextRef
     */
    public ContextRef() {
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
        // Parsing never adds to the child list, so unless a caller adds to the list returned by
        // getZeusChildrenList, this returns null for any index.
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

    
    /**
     * Returns null when the start tag had no name attribute.
     */
    public String toString(){
        return name;
    }

    public String getName() {
        return name;
    }

    /**
     * Copies the value into the attribute map, so getZeusAttribute("name") matches getName.
     */
    private void setName(String attr) {
        name = attr;
        zeus_attributeMap.put("name", attr);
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
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attrs);
            return;
        }
        // The first context-ref tag is this element, and any later element, including a nested
        // context-ref, falls to the else branch. Example: for <context-ref
        // name="a"><x><y/></x></context-ref>, the counter rises to 1 and then 2, the two inner end
        // tags bring it back to 0, and only the final end tag reaches the parent reset.
        if (localName.equals("context-ref") && !zeus_thisNodeHandled) {
            zeus_lineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            int len = attrs.getLength();
            for (int i = 0; i < len; i++) {
                String attrLocalName = attrs.getLocalName(i);
                String value = attrs.getValue(i);
                // Attributes other than name are ignored.
                if (attrLocalName.equals("name")) {
                    setName(value);
                }
            }
            zeus_thisNodeHandled = true;
        } else {
            unknownElement++;
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Skipped end tags are absorbed before the parent reset, so the reset happens only on this
        // element's own end tag.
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

    public void comment(char[] str, int offset, int length) {
    
    }
   
}
