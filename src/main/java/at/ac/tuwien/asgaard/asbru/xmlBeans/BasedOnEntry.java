package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.Map;

/**
 * SAX handler for one based-on-entry element. While a parse runs, currentUNode says which handler
 * receives events: this object, or a nested handler it has delegated to.
 */
public class BasedOnEntry extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    public final static String ZEUS_XML_NAME = "based-on-entry";
    public final static int ZEUS_TYPE = 14;
    private ZeusElement zeusParent;
    private java.util.List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    private int unknownElement = 0;
    private String entry;
    private Unmarshallable currentUNode;
    private Unmarshallable parentUNode;
    private boolean thisNodeHandled = false;
    private Map namespaceMappings = new java.util.HashMap();

    /** if non-empty, prototype is cloned to create new instances */
    private static BasedOnEntry prototype = null;

    /**
     * Set the prototype for this object. If non-empty, new instances are created by cloning this object.
     *
     * @param    prototype           the new prototype
     */
    public static void setPrototype(BasedOnEntry prototype) {
        BasedOnEntry.prototype = prototype;
    }

    /** Return a new instance. If a prototype is set, it is cloned, if not, a new
     * object is created.
     *
     */
    public static BasedOnEntry newInstance() {
        try {
            // When a prototype is set, every instance is a clone of it, so any state the prototype
            // already holds carries over to each new instance.
            return (prototype != null) ? (BasedOnEntry) prototype.clone() : new BasedOnEntry();
        } catch (CloneNotSupportedException ex) {
            // Returns null if cloning fails, so callers of newInstance must handle null.
            return null;
        }
    }

    /** Create a new object; called by newInstance().
     *
     */
    public BasedOnEntry() {
        childrenList = new java.util.ArrayList();
        attributeMap = new java.util.HashMap();
    }

    /**
     * Returns the XML name of this element, which is always ZEUS_XML_NAME.
     *
     */
    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    /**
     * Returns a List consisting of children of this ZeusElement.
     *
     */
    public java.util.List getZeusChildrenList() {
        return childrenList;
    }

    /** 
     * Returns the ith element of the list of children of this Node, or null if
     * there are no children.
     *
     */
    public ZeusElement getZeusChild(int i) {
        // Gives null only when the list is empty. Otherwise an out-of-range i still fails inside
        // List.get.
        return (childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(i));
    }

    /** 
     * Returns the Map of attributes of this element.
     *
     */
    public Map getZeusAttributeMap() {
        return attributeMap;
    }

    /** 
     * Return the value of the named attribute as a String, or null if there is
     * no such attribute.
     *
     */
    public String getZeusAttribute(String name) {
        return (String) attributeMap.get(name);
    }

    /**
     * Return the line number in the original Zeus file.
     *
     */
    public int getZeusLineNumber() {
        return zeusLineNumber;
    }

    /**
     * Return the parent of this node.
     *
     */
    public ZeusElement getZeusParent() {
        return zeusParent;
    }
    /** Returns the Zeus type of this element. */
    public int getZeusType() {
        return ZEUS_TYPE;
    }

    /**
     * The entry literal.
     */
    public String getEntry() {
        return this.entry;
    }

    /**
     * The entry literal.
     */
    private void setEntry(String value) {
        this.entry = value;
        // Also stores the value under its XML attribute name, so getZeusAttribute("entry") agrees
        // with getEntry.
        attributeMap.put("entry", value);
    }

    public Unmarshallable getParentUNode() {
        return parentUNode;
    }

    public void setParentUNode(Unmarshallable parentUNode) {
        this.parentUNode = parentUNode;
    }

    public Unmarshallable getCurrentUNode() {
        return currentUNode;
    }

    public void setCurrentUNode(Unmarshallable currentUNode) {
        this.currentUNode = currentUNode;
    }

    void setZeusParent(ZeusElement zeusParent) {
        this.zeusParent = zeusParent;
    }

    public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) {
        namespaceMappings.put(prefix, uri);
    }

    public void comment(char[] ch, int start, int length) {
    }

    public void startElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String rawName, org.xml.sax.Attributes atts) throws org.xml.sax.SAXException {

        // Events for any handler below this one are passed straight down. This check comes before
        // the name test, so nested content never counts as unknown here.
        if (currentUNode != this) {
            currentUNode.startElement(namespaceURI, localName, rawName, atts);
            return;
        }

        // A second element with this name arrives after the first was handled. It counts as
        // unknown just like a foreign tag, so its attributes are ignored.
        if (!localName.equals(ZEUS_XML_NAME) || thisNodeHandled) {
            unknownElement++;
        } else {

            // PlanLibrary.SAX_LOCATOR must already be set by the time the first element is parsed.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            int len = atts.getLength();
            for (int i = 0; i < len; i++) {
                String attName = atts.getLocalName(i);
                String attValue = atts.getValue(i);

                // following code is for attName == "entry"
                if (attName.equals("entry")) {
                    this.setEntry(attValue);
                    continue;
                }

            }
            thisNodeHandled = true; // we have taken care of ourself
        }
    }

    public void endElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String rawName) throws org.xml.sax.SAXException {

        // Each unknown start raised the counter, so the matching end only lowers it. This check
        // must come before delegation, because unknown starts are counted here and not passed
        // down.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }

        if (currentUNode != this) {
            currentUNode.endElement(namespaceURI, localName, rawName);
            return;
        }



        // Here currentUNode is this, so this hands event routing back to the handler that created
        // this one. A root with no parent just keeps routing to itself.
        Unmarshallable parent = getCurrentUNode().getParentUNode();
        if (parent != null) {
            parent.setCurrentUNode(parent);
        }
    }
}
