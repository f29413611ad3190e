package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConstantDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public final static String ZEUS_XML_NAME = "constant-def";
    public final static int ZEUS_TYPE = 27;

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
     * XML element "constant-operation"
     */
    private ConstantOperation constantOperation;

    /**
     * XML element "constant-ref"
     */
    private ConstantRef constantRef;

    /**
     * XML element "numerical-constant"
     */
    private NumericalConstant numericalConstant;

    /**
     * XML element "qualitative-constant"
     */
    private QualitativeConstant qualitativeConstant;

    /**
     * XML element "string-constant"
     */
    private StringConstant stringConstant;

    /**
     * XML attribute "name"
     */
    private String name;

    /**
     * XML attribute "type"
     */
    private String type;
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

    private java.util.Map namespaceMappings = new java.util.HashMap();
    /**
     * Prototype cloned by newInstance(), or null to create plain instances.
     */
    private static ConstantDef prototype = null;

    public static void setPrototype(ConstantDef proto) {
        prototype = proto;
    }

    public static ConstantDef newInstance() {
        try {
            // The clone gets its own children list and attribute map. Returns null if
            // cloning fails.
            if (prototype == null) {
                return new ConstantDef();
            }
            ConstantDef copy = (ConstantDef) prototype.clone();
            copy.childrenList = new java.util.ArrayList(prototype.childrenList);
            copy.attributeMap = new java.util.HashMap(prototype.attributeMap);
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Default constructor.
     */
    public ConstantDef() {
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
        // Returns null only when there are no children; otherwise an index outside 0..size-1
        // throws.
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
     * Returns the XML element "constant-operation".
     *
     * @return the constantOperation
     */
    public ConstantOperation getConstantOperation() {
        return this.constantOperation;
    }

    /**
     * Sets the XML element "constant-operation".
     *
     * @param constantOperation the constantOperation to set
     */
    private void setConstantOperation(ConstantOperation constantOperation) {
        this.constantOperation = constantOperation;
        this.childrenList.add(constantOperation);
    }

    /**
     * Returns the XML element "constant-ref".
     *
     * @return the constantRef
     */
    public ConstantRef getConstantRef() {
        return this.constantRef;
    }

    /**
     * Sets the XML element "constant-ref".
     *
     * @param constantRef the constantRef to set
     */
    private void setConstantRef(ConstantRef constantRef) {
        this.constantRef = constantRef;
        this.childrenList.add(constantRef);
    }

    /**
     * Returns the XML element "numerical-constant".
     *
     * @return the numericalConstant
     */
    public NumericalConstant getNumericalConstant() {
        return this.numericalConstant;
    }

    /**
     * Sets the XML element "numerical-constant".
     *
     * @param numericalConstant the numericalConstant to set
     */
    private void setNumericalConstant(NumericalConstant numericalConstant) {
        this.numericalConstant = numericalConstant;
        this.childrenList.add(numericalConstant);
    }

    /**
     * Returns the XML element "qualitative-constant".
     *
     * @return the qualitativeConstant
     */
    public QualitativeConstant getQualitativeConstant() {
        return this.qualitativeConstant;
    }

    /**
     * Sets the XML element "qualitative-constant".
     *
     * @param qualitativeConstant the qualitativeConstant to set
     */
    private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
        this.qualitativeConstant = qualitativeConstant;
        this.childrenList.add(qualitativeConstant);
    }

    /**
     * Returns the XML element "string-constant".
     *
     * @return the stringConstant
     */
    public StringConstant getStringConstant() {
        return this.stringConstant;
    }

    /**
     * Sets the XML element "string-constant".
     *
     * @param stringConstant the stringConstant to set
     */
    private void setStringConstant(StringConstant stringConstant) {
        this.stringConstant = stringConstant;
        this.childrenList.add(stringConstant);
    }

    public String toString() {
        // Returns null when no "name" attribute was present.
        return this.name;
    }

    /**
     * Returns the XML attribute "name".
     *
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the XML attribute "name".
     *
     * @param name the name to set
     */
    private void setName(String name) {
        this.name = name;
        // The field and attributeMap are updated together, so getName and getZeusAttribute("name")
        // agree.
        attributeMap.put("name", name);
    }

    /**
     * Returns the XML attribute "type".
     *
     * @return the type
     */
    public String getType() {
        return this.type;
    }

    /**
     * Sets the XML attribute "type".
     *
     * @param type the type to set
     */
    private void setType(String type) {
        this.type = type;
        attributeMap.put("type", type);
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
        // Stored only; nothing in this class reads these mappings.
        namespaceMappings.put(prefix, uri);
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (this.unknownElement > 0) {
            this.unknownElement++;
            return;
        }
        // currently not this element being parsed -> delegate parsing
        if (zeus_currentUNode != this) {
            // Events go to the node currently being parsed. The caller must set the current node
            // to this before the first event, or this throws a NullPointerException.
            zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
            return;
        }

        // Only the first "constant-def" start tag is read as this element. A nested one is counted
        // as unknown and skipped.
        if (localName.equals(ConstantDef.ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
            // initialize current line number
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

            // read the attributes of this element
            int len = atts.getLength();
            // Only the "name" and "type" attributes are kept. Any other attribute is dropped and
            // never enters attributeMap. If an attribute repeats, the last value wins.
            for (int i = 0; i < len; i++) {
                String attrName = atts.getLocalName(i);
                String attrValue = atts.getValue(i);
                if (attrName.equals("name")) {
                    setName(attrValue);
                }
                if (attrName.equals("type")) {
                    setType(attrValue);
                }
            }
            zeus_thisNodeHandled = true;
        } 
        else if (localName.equals("constant-operation") && this.constantOperation == null) {
            ConstantOperation newNode = ConstantOperation.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            // The current node is switched before the child handles its own start tag, so all
            // later events up to its end tag reach the child.
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            // The null check above allows each child kind once; a second tag of the same kind is
            // skipped as unknown. Several different kinds may all be present, in document order.
            this.setConstantOperation(newNode);

        }
        else if (localName.equals("constant-ref") && this.constantRef == null) {
            ConstantRef newNode = ConstantRef.newInstance();
            // zeus_currentUNode equals this here, so the child returns control to this node when
            // its end tag arrives.
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            this.setConstantRef(newNode);

        }
        else if (localName.equals("numerical-constant") && this.numericalConstant == null) {
            NumericalConstant newNode = NumericalConstant.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            this.setNumericalConstant(newNode);

        }
        else if (localName.equals("qualitative-constant") && this.qualitativeConstant == null) {
            QualitativeConstant newNode = QualitativeConstant.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            this.setQualitativeConstant(newNode);

        }
        else if (localName.equals("string-constant") && this.stringConstant == null) {
            StringConstant newNode = StringConstant.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            setCurrentUNode(newNode);
            newNode.startElement(namespaceURI, localName, qName, atts);

            this.setStringConstant(newNode);

        } else {
            // not an allowed child
            this.unknownElement += 1;
        }
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Skipped end tags are consumed before any delegation, because the counter only rises
        // while this node is current.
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
