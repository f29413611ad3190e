/*
 * Builds an in-memory node for a qualitative-scale-def element from SAX events, holding its name
 * attribute and the qualitative-entry and secondary-qualitative-entry children found inside it.
 * Parsing works as a delegation chain. Each node keeps zeus_currentUNode, which points at the node
 * itself while it handles its own tags and at a child node while a child element is open.
 * startElement and endElement forward every event to that current node until the child's end tag
 * hands control back to its parent. Instances come from newInstance, and the current node must be
 * set, normally to the node itself, before the first event arrives.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX unmarshaller for the "qualitative-scale-def" element.
 */
   
public class QualitativeScaleDef
extends DefaultHandler
implements Cloneable, Unmarshallable, ZeusElement {

    public static final String ZEUS_XML_NAME = "qualitative-scale-def";
    /**
     * Value returned by getZeusType for every instance of this element kind.
     */
    public static final int ZEUS_TYPE = 153;

    /* ------------------ lists of aggregation elements  ------------------------- */

    private List qualitativeEntryList;
    /**
     * Each child lands in its typed list and also in childrenList, so childrenList keeps document
     * order across both child kinds.
     */
    private List secondaryQualitativeEntryList;

    /* ------------------ various attributes and elements  ------------------------- */

    private String name;

    /* ------------------ private variables  ------------------------- */

    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    /**
     * Set once the element's own start tag is read. A nested tag with the same name then reaches
     * the unknown-element branch and does not overwrite the name.
     */
    private boolean zeus_thisNodeHandled = false;
    /**
     * Prefix-to-URI pairs collected by startPrefixMapping; no shown code reads them back.
     */
    private Map namespaceMappings;
    /**
     * Static and shared by every caller; when it is non-null, newInstance clones it instead of
     * constructing a new object.
     */
    private static QualitativeScaleDef prototype = null;

    /* ------------------ attribute map --------------------------- */

    private Map attributeMap;

    /* ------------------ SAX access methods ------------------------------ */

    public String getZeusElementName() {
        return "qualitative-scale-def";
    }

    public List getZeusChildrenList() {
        return childrenList;
    }

    public ZeusElement getZeusChild(int index) {
        // An empty list yields null, while an out-of-range index on a non-empty list throws
        // IndexOutOfBoundsException.
        if (childrenList.isEmpty()) return null;
        else return (ZeusElement) childrenList.get(index);
    }

    public Map getZeusAttributeMap() {
        return attributeMap;
    }

    public String getZeusAttribute(String name) {
        // Returns null for an attribute that was never set.
        return (String) attributeMap.get(name);
    }

    public int getZeusLineNumber() {
        // Stays 0 until the element's own start tag has been read.
        return zeusLineNumber;
    }

    public ZeusElement getZeusParent() {
        return zeusParent;
    }

    public int getZeusType() {
        return ZEUS_TYPE;
    }

    /* ------------------ set prototype --------------------------- */
	  
    public static void setPrototype (QualitativeScaleDef proto) {
        prototype = proto;
    }

    /* ------------------ static newInstance method --------------------------- */
	  
    public static QualitativeScaleDef newInstance() {
        try {
            // A clone of the prototype gets its own copies of the list and map fields,
            // so children added to one copy do not show up in the other.
            if (prototype == null) return new QualitativeScaleDef ();
            QualitativeScaleDef copy = (QualitativeScaleDef) prototype.clone ();
            copy.qualitativeEntryList = new LinkedList(prototype.qualitativeEntryList);
            copy.secondaryQualitativeEntryList = new LinkedList(prototype.secondaryQualitativeEntryList);
            copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
            copy.childrenList = new ArrayList(prototype.childrenList);
            copy.attributeMap = new HashMap(prototype.attributeMap);
            // The flag is cleared so the copy still reads its own start tag when the prototype had
            // already parsed one.
            copy.zeus_thisNodeHandled = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            // never happens
            return null;
        }
    }

    /* ------------------ constructor --------------------------- */
	  
    public QualitativeScaleDef () {
        //variable initialisations
        qualitativeEntryList = new LinkedList();
        secondaryQualitativeEntryList = new LinkedList();
        namespaceMappings = new HashMap();
        childrenList = new ArrayList();
        attributeMap = new HashMap();

    }

    /* ------------- generated element conversion code	------------------- */

    private int unknownElement = 0; // 0 if inside known element, else > 0
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;

    public List getQualitativeEntryList() {
        return qualitativeEntryList;
    }

    public QualitativeEntry getQualitativeEntry(int index) {
        return (QualitativeEntry) qualitativeEntryList.get(index);
    }

    /**
     * Called only from startElement, after the child has read its own start tag and attributes.
     */
    private void addQualitativeEntry(QualitativeEntry aQualitativeEntry) {
        qualitativeEntryList.add(aQualitativeEntry);
        childrenList.add(aQualitativeEntry);
    }

    public List getSecondaryQualitativeEntryList() {
        return secondaryQualitativeEntryList;
    }

    public SecondaryQualitativeEntry getSecondaryQualitativeEntry(int index) {
        return (SecondaryQualitativeEntry) secondaryQualitativeEntryList.get(index);
    }

    private void addSecondaryQualitativeEntry(SecondaryQualitativeEntry aSecondaryQualitativeEntry) {
        secondaryQualitativeEntryList.add(aSecondaryQualitativeEntry);
        childrenList.add(aSecondaryQualitativeEntry);
    }

    public String toString() {
        // Null when the element had no name attribute.
        return name;
    }

    public String getName() {
        return name;
    }

    private void setName(String p_name) {
        this.name = p_name;
        // Mirrored into attributeMap so getZeusAttribute("name") returns the same value.
        attributeMap.put("name", p_name);
    }

    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    public void setParentUNode(Unmarshallable p) {
        zeus_parentUNode = p;
    }

    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    public void setCurrentUNode(Unmarshallable p) {
        zeus_currentUNode = p;
    }

    void setZeusParent(ZeusElement parent) {
        this.zeusParent = parent;
    }

    // ContentHandler interface
    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri); //happens before element callback
    }

    public void startElement(String namespaceUri, String localName, String qname, Attributes attrs)
        throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        // While a child is open, its events are passed down. This recursion reaches the innermost
        // open node.
        if (this != zeus_currentUNode) {
            zeus_currentUNode.startElement(namespaceUri, localName, qname, attrs);
            return;
        }
        if ((localName.equals("qualitative-scale-def")) && !zeus_thisNodeHandled) {
            //qualitative-scale-def found expected;
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            String attrName;
            String attrValue;
            int lena = attrs.getLength();

            for (int i = 0; i < lena; i++) {
                attrName = attrs.getLocalName(i);
                attrValue = attrs.getValue(i);

                // Attributes other than name are ignored.
                if (attrName.equals("name")) this.setName(attrValue);
            }
            zeus_thisNodeHandled = true;
            return;
        } else if ((localName.equals("qualitative-entry"))) {
            QualitativeEntry subNode = at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeEntry.newInstance();
            // zeus_currentUNode equals this here because of the check above, so the child's parent
            // link is this node.
            subNode.setParentUNode(this.zeus_currentUNode);
            subNode.setZeusParent(this);
            subNode.setCurrentUNode(subNode);
            // After this, later events reach the child through the delegation check until the
            // child's own end tag resets this node's current pointer.
            this.setCurrentUNode(subNode);
            subNode.startElement(namespaceUri, localName, qname, attrs);
            this.addQualitativeEntry(subNode);
            return;
        } else if ((localName.equals("secondary-qualitative-entry"))) {
            SecondaryQualitativeEntry subNode = at.ac.tuwien.asgaard.asbru.xmlBeans.SecondaryQualitativeEntry.newInstance();
            subNode.setParentUNode(this.zeus_currentUNode);
            subNode.setZeusParent(this);
            subNode.setCurrentUNode(subNode);
            this.setCurrentUNode(subNode);
            subNode.startElement(namespaceUri, localName, qname, attrs);
            this.addSecondaryQualitativeEntry(subNode);
            return;
        } else
            ++unknownElement;
    }

    public void comment(char[] ch, int start, int end) {
    }

    public void endElement(String namespaceUri, String localName, String qname)
        throws SAXException {
        if (unknownElement > 0) {
            --unknownElement;
            return;
        }
        // The end tag belongs to an open child, so it is forwarded down the chain.
        if (this != zeus_currentUNode) {
            zeus_currentUNode.endElement(namespaceUri, localName, qname);
            return;
        }
        // Reached only for this node's own end tag. getCurrentUNode() is this, so currentParent is
        // the enclosing node, which takes control back. A root node has no parent and does nothing
        // here.
        Unmarshallable currentParent = this.getCurrentUNode().getParentUNode();
        if (currentParent != null) {
            currentParent.setCurrentUNode(currentParent);
        }
    }

}
