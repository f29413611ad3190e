package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Conditions extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public final static String ZEUS_XML_NAME = "conditions";
    public final static int ZEUS_TYPE = 26;

    /**
     * Reference to the Zeus XML Document parent or null
     */
    private ZeusElement zeusParent;

    /**
     * Sequence of Zeus parent-child relations, matching the XML element order.
     */
    private java.util.List childrenList;

    /**
     * Line number where this Unmarshallable began. It is initialized to the
     * current line number parsed when it is called for the first time.
     *
     * @see #getZeusLineNumber()
     */
    private int zeusLineNumber;

    /**
     * Map of single valued XML attributes (strings<->strings).
     */
    private java.util.Map attributeMap;

    /**
     * Number of nested XML elements which are currently not identified and must
     * be skipped.
     */
    private int unknownElement = 0;

    /**
     * XML element "filter-precondition"
     */
    private FilterPrecondition filterPrecondition;

    /**
     * XML element "setup-precondition"
     */
    private SetupPrecondition setupPrecondition;

    /**
     * XML element "suspend-condition"
     */
    private SuspendCondition suspendCondition;

    /**
     * XML element "reactivate-condition"
     */
    private ReactivateCondition reactivateCondition;

    /**
     * XML element "complete-condition"
     */
    private CompleteCondition completeCondition;

    /**
     * XML element "abort-condition"
     */
    private AbortCondition abortCondition;
    /**
     * Current Zeus <b>Unmarshall Node</b> for handling incoming SAX events.
     *
     * @see Unmarshallable
     */
    private Unmarshallable zeus_currentUNode;

    /**
     * Parent Zeus <b>Unmarshall Node</b> for a top-down SAX events handling.
     *
     * @see Unmarshallable
     */
    private Unmarshallable zeus_parentUNode;

    /**
     * Flag indicating whether this node was already initialized.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Mappings are per instance, but clones of a prototype share this map.
     */
    private java.util.Map namespaceMappings = new java.util.HashMap();
    /**
     * Prototype cloned by newInstance(), or null to create plain instances.
     */
    private static Conditions prototype = null;

    public static void setPrototype(Conditions proto) {
        prototype = proto;
    }

    public static Conditions newInstance() {
        try {
            // Object.clone copies fields shallowly, so every clone shares the prototype's
            // childrenList, attributeMap and namespaceMappings. Returns null if cloning fails.
            return (prototype != null) ? (Conditions) prototype.clone()
                    : new Conditions();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }



    /**
     * Default constructor.
     */
    public Conditions() {
        this.childrenList = new java.util.ArrayList();
        this.attributeMap = new java.util.HashMap();

    }

    /**
     * Get the XML-Name of this Unmarshallable.
     *
     * @return the parsed XML name of this element
     * @see ZeusElement
     */
    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    /**
     * Returns a sequence of Zeus parent-child relations. The sequence matches the
     * XML element order.
     *
     * @see #getZeusChild(int)
     */
    public java.util.List getZeusChildrenList() {
        return this.childrenList;
    }

    /**
     * Returns a child Zeus XML element identified by an index, or null if this
     * element has no children.
     *
     * @param i Index
     * @see #getZeusChildrenList()
     */
    public ZeusElement getZeusChild(int i) {
        // An empty list yields null for any index. A non-empty list still throws for an index
        // outside 0..size-1.
        return (childrenList.isEmpty()) ? null
                : (ZeusElement) childrenList.get(i);
    }

    public java.util.Map getZeusAttributeMap() {
        return attributeMap;
    }

    /**
     * Return a string value of an single-valued XML attribute.
     *
     * @param name Name of the Attribute
     * @return String value or null
     */
    public String getZeusAttribute(String name) {
        return (String) attributeMap.get(name);
    }

    /**
     * The line number is initialized to the
     * current line number parsed when it is called for the first time.
     *
     * @return the line number of this element
     * @see org.xml.sax.Locator#getLineNumber()
     */
    public int getZeusLineNumber() {
        return (this.zeusLineNumber);
    }

    /**
     * Zeus parent element of this XML element
     */
    public ZeusElement getZeusParent() {
        return zeusParent;
    }

    public int getZeusType() {
        return ZEUS_TYPE;
    }

    /**
     * Returns the XML element "filter-precondition".
     *
     * @return the filterPrecondition
     */
    public FilterPrecondition getFilterPrecondition() {
        return this.filterPrecondition;
    }

    /**
     * Sets the XML element "filter-precondition".
     *
     * @param filterPrecondition the filterPrecondition to set
     */
    private void setFilterPrecondition(FilterPrecondition filterPrecondition) {
        this.filterPrecondition = filterPrecondition;
        // Children are appended in the order their start tags arrive, so the list follows document
        // order. For example, abort-condition before filter-precondition gives indices 0 and 1.
        this.childrenList.add(filterPrecondition);
    }

    /**
     * Returns the XML element "setup-precondition".
     *
     * @return the setupPrecondition
     */
    public SetupPrecondition getSetupPrecondition() {
        return this.setupPrecondition;
    }

    /**
     * Sets the XML element "setup-precondition".
     *
     * @param setupPrecondition the setupPrecondition to set
     */
    private void setSetupPrecondition(SetupPrecondition setupPrecondition) {
        this.setupPrecondition = setupPrecondition;
        this.childrenList.add(setupPrecondition);
    }

    /**
     * Returns the XML element "suspend-condition".
     *
     * @return the suspendCondition
     */
    public SuspendCondition getSuspendCondition() {
        return this.suspendCondition;
    }

    /**
     * Sets the XML element "suspend-condition".
     *
     * @param suspendCondition the suspendCondition to set
     */
    private void setSuspendCondition(SuspendCondition suspendCondition) {
        this.suspendCondition = suspendCondition;
        this.childrenList.add(suspendCondition);
    }

    /**
     * Returns the XML element "reactivate-condition".
     *
     * @return the reactivateCondition
     */
    public ReactivateCondition getReactivateCondition() {
        return this.reactivateCondition;
    }

    /**
     * Sets the XML element "reactivate-condition".
     *
     * @param reactivateCondition the reactivateCondition to set
     */
    private void setReactivateCondition(ReactivateCondition reactivateCondition) {
        this.reactivateCondition = reactivateCondition;
        this.childrenList.add(reactivateCondition);
    }

    /**
     * Returns the XML element "complete-condition".
     *
     * @return the completeCondition
     */
    public CompleteCondition getCompleteCondition() {
        return this.completeCondition;
    }

    /**
     * Sets the XML element "complete-condition".
     *
     * @param completeCondition the completeCondition to set
     */
    private void setCompleteCondition(CompleteCondition completeCondition) {
        this.completeCondition = completeCondition;
        this.childrenList.add(completeCondition);
    }

    /**
     * Returns the XML element "abort-condition".
     *
     * @return the abortCondition
     */
    public AbortCondition getAbortCondition() {
        return this.abortCondition;
    }

    /**
     * Sets the XML element "abort-condition".
     *
     * @param abortCondition the abortCondition to set
     */
    private void setAbortCondition(AbortCondition abortCondition) {
        this.abortCondition = abortCondition;
        this.childrenList.add(abortCondition);
    }

    
    // --- Unmarshallable interface methods

    /**
     * Gets the parsing parent <b>Unmarshallable Node</b>.
     */
    public Unmarshallable getParentUNode() {
        return (this.zeus_parentUNode);
    }

    /**
     * Sets the parent <b>Unmarshallable Node</b> used in document parsing.
     *
     * @see org.xml.sax.ContentHandler
     */
    public void setParentUNode(Unmarshallable node) {
        this.zeus_parentUNode = node;
    }

    /**
     * Gets the current <b>Unmarshallable Node</b> - a node where handling
     * of current XML event is delegated.
     */
    public Unmarshallable getCurrentUNode() {
        return (this.zeus_currentUNode);
    }

    /**
     * Sets the current <b>Unmarshallable Node</b>.
     */
    public void setCurrentUNode(Unmarshallable node) {
        this.zeus_currentUNode = node;
    }

    /**
     * Sets the Zeus parent element; called by the parent element while parsing.
     */
    void setZeusParent(ZeusElement parent) {
        this.zeusParent = parent;
    }

    // --- SAX2 ContentHandler methods

    public void startPrefixMapping(String prefix, String uri) {
        // Prefix mappings are only stored and are never read by this class.
        namespaceMappings.put(prefix, uri);
    }

    /**
     * Every SAX event goes first to the node currently in charge. The caller must set the current
     * node to this before the first event, or the null check falls through and the call throws a
     * NullPointerException.
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (this.unknownElement > 0) {
            this.unknownElement++;
            return;
        }
        // currently not this element being parsed -> delegate parsing
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
            return;
        }

        // Only the first start tag named "conditions" initializes this node. A later nested
        // "conditions" finds the flag set, falls through to the final else branch and is skipped
        // as unknown.
        if (localName.equals(Conditions.ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
            // initialize current line number
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

            zeus_thisNodeHandled = true;
        } 
        else if (localName.equals("filter-precondition") && this.filterPrecondition == null) {
            FilterPrecondition newNode = FilterPrecondition.newInstance();
            // At this point zeus_currentUNode is this, so the child records this node as the one
            // to hand control back to when it ends.
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            // The current node is switched before the child's own startElement runs. The child
            // then processes its opening tag itself, and every later event is routed to it until
            // its matching end tag.
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            // The child is attached only after its start tag is processed. The null check above
            // makes each child kind appear at most once; a repeated tag of the same kind is
            // counted as unknown instead.
            this.setFilterPrecondition(newNode);

        }
        else if (localName.equals("setup-precondition") && this.setupPrecondition == null) {
            SetupPrecondition newNode = SetupPrecondition.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            this.setSetupPrecondition(newNode);

        }
        else if (localName.equals("suspend-condition") && this.suspendCondition == null) {
            SuspendCondition newNode = SuspendCondition.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            this.setSuspendCondition(newNode);

        }
        else if (localName.equals("reactivate-condition") && this.reactivateCondition == null) {
            ReactivateCondition newNode = ReactivateCondition.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            this.setReactivateCondition(newNode);

        }
        else if (localName.equals("complete-condition") && this.completeCondition == null) {
            CompleteCondition newNode = CompleteCondition.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            this.setCompleteCondition(newNode);

        }
        else if (localName.equals("abort-condition") && this.abortCondition == null) {
            AbortCondition newNode = AbortCondition.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            this.setAbortCondition(newNode);

        } else {
            // not an allowed child
            this.unknownElement += 1;
        }
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // The skip counter is checked before delegation. It only rises while this node is current,
        // so the end tags it absorbs belong to skipped elements.
        if (this.unknownElement > 0) {
            // this is not a known child element; just skip it
            this.unknownElement -= 1;
        } else if (zeus_currentUNode != this) {
            // delegate to the child node currently being parsed
            zeus_currentUNode.endElement(namespaceURI, localName, qName);
        } else {
            // all children are read - return to ancestor
            Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
            if (parentUNode != null) {
                parentUNode.setCurrentUNode(parentUNode);
            }
        }
    }

    /**
     * XML comments are ignored.
     */
    public void comment(char[] ch, int start, int length) {
    }
}
