package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This element has only attributes. Any nested element is counted as unknown and skipped along
 * with its whole subtree.
 */
public class ReferTo extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public static final java.lang.String ZEUS_XML_NAME = "refer-to";
    public static final int ZEUS_TYPE = 156;
    private ZeusElement zeusParent;
    private java.util.List childrenList;
    private int zeusLineNumber;
    private java.util.Map attributeMap;
    /**
     * Nesting depth of unrecognised elements that are being skipped
     */
    private int unknownElement = 0;
    private java.lang.String importance;
    private java.lang.String planName;
    private java.lang.String label;
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;
    private java.util.Map namespaceMappings = new java.util.HashMap();
    private static ReferTo prototype = null;

    public static void setPrototype(final ReferTo p) {
        prototype = p;
    }

    /**
     * Returns a clone of the prototype if one is set, otherwise a new instance.
     */
    public static ReferTo newInstance() {
        try {
            // A clone of the prototype gets its own collections and a fresh parse state.
            if (prototype == null) {
                return new ReferTo();
            }
            ReferTo r = (ReferTo) prototype.clone();
            r.childrenList = new java.util.ArrayList();
            r.attributeMap = new java.util.HashMap(prototype.attributeMap);
            r.namespaceMappings = new java.util.HashMap(prototype.namespaceMappings);
            r.zeus_thisNodeHandled = false;
            r.unknownElement = 0;
            return r;
        } catch (CloneNotSupportedException e) {
            // Null is returned when cloning fails, so the caller that creates the child would fail
            // on its next call.
            return null;
        }
    }

    public ReferTo() {
        super();
        this.childrenList = new java.util.ArrayList();
        this.attributeMap = new java.util.HashMap();
    }

    public java.lang.String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    public java.util.List getZeusChildrenList() {
        return this.childrenList;
    }

    /**
     * Returns null if there are no children.
     * @return ZeusElement
     * @param intIndex
     */
    public ZeusElement getZeusChild(final int intIndex) {
        // With an empty list this gives null for any index; since this element never adds
        // children, that is always the result.
        return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(intIndex);
    }

    public java.util.Map getZeusAttributeMap() {
        return this.attributeMap;
    }

    /**
     * Returns the value of the attribute
     * @return String
     * @param zeus_attributeName
     */
    public String getZeusAttribute(final String zeus_attributeName) {
        return (String) this.attributeMap.get(zeus_attributeName);
    }

    public int getZeusLineNumber() {
        return this.zeusLineNumber;
    }

    public ZeusElement getZeusParent() {
        return this.zeusParent;
    }

    public int getZeusType() {
        return ZEUS_TYPE;
    }

    /**
     * Returns the value of field 'importance'.
     * @return String
     */
    public java.lang.String getImportance() {
        return this.importance;
    }

    /**
     * Sets the value of field 'importance'.
     * @param pImportance
     */
    private void setImportance(final java.lang.String pImportance) {
        this.importance = pImportance;
        this.attributeMap.put("importance", pImportance);
    }

    /**
     * Returns the value of field 'plan-name'.
     * @return String
     */
    public java.lang.String getPlanName() {
        return this.planName;
    }

    /**
     * Sets the value of field 'plan-name'.
     * @param pPlanName
     */
    private void setPlanName(final java.lang.String pPlanName) {
        this.planName = pPlanName;
        this.attributeMap.put("plan-name", pPlanName);
    }

    /**
     * Returns the value of field 'label'.
     * @return String
     */
    public java.lang.String getLabel() {
        return this.label;
    }

    /**
     * Sets the value of field 'label'.
     * @param pLabel
     */
    private void setLabel(final java.lang.String pLabel) {
        this.label = pLabel;
        this.attributeMap.put("label", pLabel);
    }

    // Implementation of the interface Unmarshallable
    
    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }

    public void setParentUNode(final Unmarshallable pUNode) {
        this.zeus_parentUNode = pUNode;
    }

    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    public void setCurrentUNode(final Unmarshallable pUNode) {
        this.zeus_currentUNode = pUNode;
    }

    void setZeusParent(final ZeusElement pParent) {
        this.zeusParent = pParent;
    }

    // Implementation of the DefaultHandler
    
    public void startPrefixMapping(final String prefix, final String uri) {
        this.namespaceMappings.put(prefix, uri);
    }

    public void comment(final char[] ch, final int start, final int length) {}

    public void startElement(final java.lang.String namespaceURI, final java.lang.String localName, final java.lang.String qName, final org.xml.sax.Attributes atts) throws SAXException {
        if (this.zeus_currentUNode != this) { // a child node is being parsed, delegate to it
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
            return;
        }
        // A second "refer-to" start tag while this node is current is treated as unknown, so the
        // attributes from the first tag are kept.
        if ((localName.equals("refer-to")) && (!this.zeus_thisNodeHandled)) {
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            int attrLen = atts.getLength();
            // No attribute is required, so any getter for an absent attribute returns null and the
            // map has no entry for it.
            for (int index = 0; index < attrLen; index++) {
                String attName = atts.getLocalName(index);
                String attVal = atts.getValue(index);
                if (attName.equals("importance")) {
                    this.setImportance(attVal);
                }
                if (attName.equals("plan-name")) {
                    this.setPlanName(attVal);
                }
                if (attName.equals("label")) {
                    this.setLabel(attVal);
                }
            }
            this.zeus_thisNodeHandled = true;
            return;
        }
        // Every nested element increases the skip depth, so its end tag is used up before control
        // passes back to the parent.
        ++this.unknownElement;
    }

    public void endElement(final java.lang.String namespaceURI, final java.lang.String localName, final java.lang.String qName) throws SAXException {
        if (unknownElement > 0) {
            --unknownElement;
            return;
        }
        // This branch runs only if this node was made to delegate from outside, because
        // startElement here never creates a child.
        if (this.zeus_currentUNode != this) { // a child node is being parsed, delegate to it
            this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }
        // The end tag of this element returns control to the node that created it; with no parent
        // recorded, this node stays current.
        Unmarshallable parent = this.getCurrentUNode().getParentUNode();
        if (parent != null) {
            parent.setCurrentUNode(parent);
        }
    }
}
