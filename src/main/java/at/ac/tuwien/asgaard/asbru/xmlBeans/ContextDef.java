/*
 * Builds a named definition node from SAX events whose children are qualitative entries. Like the
 * other nodes here, it forwards events to its currently open child and reads its name attribute
 * from its own start tag. It creates a QualitativeEntry for each nested qualitative-entry element
 * and skips anything else by counting nesting depth. Entries are stored in order in both
 * qualitativeEntryList and zeus_childList.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ContextDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    
    public static final String ZEUS_XML_NAME = "context-def";
    
    public static final int ZEUS_TYPE = 34;
    
    private ZeusElement zeus_parent;
    
    private java.util.List zeus_childList;
    
    private int zeus_lineNumber;
    
    private java.util.Map zeus_attributeMap;
    
    /**
     * Depth inside skipped elements; while it is above zero, every start tag falls to the final
     * else branch and raises it, and each end tag lowers it.
     */
    private int unknownElement = 0;
    
    private java.util.List qualitativeEntryList;
    
    private String name;
    
    private Unmarshallable zeus_currentUNode;
    
    private Unmarshallable zeus_parentUNode;
    
    private boolean zeus_thisNodeHandled = false;
    
    private java.util.Map namespaceMappings;
    
    /**
     * Prototype that newInstance clones when it is set.
     */
    private static ContextDef zeus_PROTOTYPE = null;

    
    public static void setPrototype(ContextDef prototype){
        zeus_PROTOTYPE = prototype;
    }
    
    /**
     * Returns null if cloning the prototype fails.
     */
    public static ContextDef newInstance(){
        try{
            return zeus_PROTOTYPE != null ? (ContextDef) zeus_PROTOTYPE.clone() : new ContextDef();
        }catch(CloneNotSupportedException e){
            return null;
        }
    }
    
    /**
     * Creates a new instance of ContextDef
     */
    public ContextDef() {
        qualitativeEntryList = new java.util.LinkedList();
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

    
    public java.util.List getQualitativeEntryList() {
        return qualitativeEntryList;
    }

    public QualitativeEntry getQualitativeEntry(int index) {
        return (QualitativeEntry) qualitativeEntryList.get(index);
    }

    /**
     * Appends to both lists, so generic walks over zeus_childList also see the entries.
     */
    private void addQualitativeEntry(QualitativeEntry item) {
        qualitativeEntryList.add(item);
        zeus_childList.add(item); 
    }

    /**
     * Returns null when no name attribute was present.
     */
    public String toString(){
        return name;
    }

    public String getName() {
        return name;
    }

    /**
     * Also copies the value into the attribute map under "name", so getZeusAttribute("name") and
     * getName agree.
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
        // Forwarding comes before the skip logic, so events inside an open entry never touch this
        // node's counter.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attrs);
            return;
        }
        // The first context-def start tag is this element itself; a later nested one is treated as
        // unknown.
        if (localName.equals("context-def") && !zeus_thisNodeHandled) {
            zeus_lineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            int len = attrs.getLength();
            for (int i = 0; i < len; i++) {
                String attrLocalName = attrs.getLocalName(i);
                String value = attrs.getValue(i);
                if (attrLocalName.equals("name")) {
                    setName(value);
                }
            }
            zeus_thisNodeHandled = true;
        } else if (unknownElement == 0 && localName.equals("qualitative-entry")) {
            QualitativeEntry item = QualitativeEntry.newInstance();
            // The parent is captured while zeus_currentUNode is still this, and the entry is made
            // its own current node so its startElement handles the tag instead of forwarding it.
            item.setParentUNode(zeus_currentUNode);
            item.setZeusParent(this);
            item.setCurrentUNode(item);
            setCurrentUNode(item);
            item.startElement(uri, localName, qName, attrs);
            addQualitativeEntry(item);
        } else {
            unknownElement++;
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        // End tags of skipped elements are absorbed here and never reach a child or the parent
        // reset.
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
