/*
 * Builds the node for a library-defs element from SAX events, collecting any number of children of
 * nine kinds: scale, unit, constant, variable and function definitions, and three kinds of time
 * assignments. It follows the same handler protocol as its sibling nodes. Its own first tag
 * records a line number, a recognised child tag creates a node that stays the current handler
 * until its end tag returns control, and unknown tags are skipped by depth counting. Repeated
 * child tags are all kept, each appended to the list for its kind and to childrenList in document
 * order.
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

public class LibraryDefs extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{
    /**
     * Local element name this node answers to; getZeusElementName returns the same literal.
     */
    public static final String ZEUS_XML_NAME = "library-defs";
    /**
     * Value that getZeusType returns for every instance of this class.
     */
    public static final int ZEUS_TYPE = 100;
    
    private ZeusElement zeusParent;
    /**
     * All children in arrival order, mixing the nine kinds; each element also sits in its kind's
     * list below.
     */
    private List childrenList;
    private int zeusLineNumber;
    /**
     * Exposed by the attribute getters, but startElement never stores atts here, so it starts
     * empty.
     */
    private Map attributeMap;
    /**
     * Depth of unrecognised markup being skipped; start tags raise it and end tags lower it until
     * it reaches zero.
     */
    private int unknownElement = 0;
    /**
     * One LinkedList per child kind, so indexed getters such as getNumericalScaleDef walk the list
     * and cost time in proportion to the index.
     */
    private List numericalScaleDefList;
    private List qualitativeScaleDefList;
    private List unitDefList;
    private List constantDefList;
    private List variableDefList;
    private List functionDefList;
    private List cyclicalTimeAnnotationAssignmentList;
    private List cyclicalTimePointAssignmentList;
    private List timeAnnotationAssignmentList;
    /**
     * Handler for the next SAX event: this node or the child being built.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Target for handing control back at this element's end tag; null for a root node.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set on the first library-defs start tag, so a later tag with the same name is not mistaken
     * for this node's own.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings;
    /**
     * When set, newInstance returns clones of it instead of fresh objects.
     */
    private static LibraryDefs prototype;
    
    public static void setPrototype(final LibraryDefs prototype) {
        LibraryDefs.prototype = prototype;
    }

    public static LibraryDefs newInstance() {
        try {
            // Object.clone copies the prototype's fields as they are; without a prototype, the
            // constructor supplies empty lists and maps.
            return (LibraryDefs.prototype != null) ? ((LibraryDefs)LibraryDefs.prototype.clone()) : new LibraryDefs();
        }
        catch (CloneNotSupportedException e) {
            // A failed clone yields null rather than an exception.
            return null;
        }
    }

    public LibraryDefs() {
        this.numericalScaleDefList = new LinkedList();
        this.qualitativeScaleDefList = new LinkedList();
        this.unitDefList = new LinkedList();
        this.constantDefList = new LinkedList();
        this.variableDefList = new LinkedList();
        this.functionDefList = new LinkedList();
        this.cyclicalTimeAnnotationAssignmentList = new LinkedList();
        this.cyclicalTimePointAssignmentList = new LinkedList();
        this.timeAnnotationAssignmentList = new LinkedList();
        this.namespaceMappings = new HashMap();
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }
    
    public String getZeusElementName() {
        return "library-defs";
    }

    public List getZeusChildrenList() {
        return this.childrenList;
    }

    public ZeusElement getZeusChild(final int i) {
        // Returns null only for an empty list; otherwise an index out of range throws
        // IndexOutOfBoundsException.
        return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(i);
    }
    
    public Map getZeusAttributeMap() {
        return this.attributeMap;
    }

    public String getZeusAttribute(final String name) {
        // Returns null for a name that was never stored.
        return (String) this.attributeMap.get(name);
    }

    public int getZeusLineNumber() {
        return this.zeusLineNumber;
    }

    public ZeusElement getZeusParent() {
        return this.zeusParent;
    }

    public int getZeusType() {
        return LibraryDefs.ZEUS_TYPE;
    }
    
    // ****************************************************
    // Subelements attribute methods
    // ****************************************************
    
    public List getNumericalScaleDefList() {
        // Returns the live list held by this node, so changes made through it are seen by this
        // node.
        return this.numericalScaleDefList;
    }

    public NumericalScaleDef getNumericalScaleDef(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
        return (NumericalScaleDef) this.numericalScaleDefList.get(index);
    }

    private void addNumericalScaleDef(final NumericalScaleDef element) {
        // Adds the element to both its kind list and childrenList so the two stay consistent; the
        // method is private and reached only from startElement.
        this.numericalScaleDefList.add(element);
        this.childrenList.add(element);
    }
    
    public List getQualitativeScaleDefList() {
        return this.qualitativeScaleDefList;
    }

    public QualitativeScaleDef getQualitativeScaleDef(int index) {
        return (QualitativeScaleDef) this.qualitativeScaleDefList.get(index);
    }

    private void addQualitativeScaleDef(final QualitativeScaleDef element) {
        this.qualitativeScaleDefList.add(element);
        this.childrenList.add(element);
    }
    
    public List getUnitDefList() {
        return this.unitDefList;
    }

    public UnitDef getUnitDef(int index) {
        return (UnitDef) this.unitDefList.get(index);
    }

    private void addUnitDef(final UnitDef element) {
        this.unitDefList.add(element);
        this.childrenList.add(element);
    }
    
    public List getConstantDefList() {
        return this.constantDefList;
    }

    public ConstantDef getConstantDef(int index) {
        return (ConstantDef) this.constantDefList.get(index);
    }

    private void addConstantDef(final ConstantDef element) {
        this.constantDefList.add(element);
        this.childrenList.add(element);
    }
    
    public List getVariableDefList() {
        return this.variableDefList;
    }

    public VariableDef getVariableDef(int index) {
        return (VariableDef) this.variableDefList.get(index);
    }

    private void addVariableDef(final VariableDef element) {
        this.variableDefList.add(element);
        this.childrenList.add(element);
    }
    
    public List getFunctionDefList() {
        return this.functionDefList;
    }

    public FunctionDef getFunctionDef(int index) {
        return (FunctionDef) this.functionDefList.get(index);
    }

    private void addFunctionDef(final FunctionDef element) {
        this.functionDefList.add(element);
        this.childrenList.add(element);
    }
    
    public List getCyclicalTimeAnnotationAssignmentList() {
        return this.cyclicalTimeAnnotationAssignmentList;
    }

    public CyclicalTimeAnnotationAssignment getCyclicalTimeAnnotationAssignment(int index) {
        return (CyclicalTimeAnnotationAssignment) this.cyclicalTimeAnnotationAssignmentList.get(index);
    }

    private void addCyclicalTimeAnnotationAssignment(final CyclicalTimeAnnotationAssignment element) {
        this.cyclicalTimeAnnotationAssignmentList.add(element);
        this.childrenList.add(element);
    }
    
    public List getCyclicalTimePointAssignmentList() {
        return this.cyclicalTimePointAssignmentList;
    }

    public CyclicalTimePointAssignment getCyclicalTimePointAssignment(int index) {
        return (CyclicalTimePointAssignment) this.cyclicalTimePointAssignmentList.get(index);
    }

    private void addCyclicalTimePointAssignment(final CyclicalTimePointAssignment element) {
        this.cyclicalTimePointAssignmentList.add(element);
        this.childrenList.add(element);
    }
    
    public List getTimeAnnotationAssignmentList() {
        return this.timeAnnotationAssignmentList;
    }

    public TimeAnnotationAssignment getTimeAnnotationAssignment(int index) {
        return (TimeAnnotationAssignment) this.timeAnnotationAssignmentList.get(index);
    }

    private void addTimeAnnotationAssignment(final TimeAnnotationAssignment element) {
        this.timeAnnotationAssignmentList.add(element);
        this.childrenList.add(element);
    }
    
    // ****************************************************
    // SAX2 extensions inserted by Zeus
    // ****************************************************
    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }
    
    /**
     * Set by the parent before this node receives its first event.
     */
    public void setParentUNode(final Unmarshallable parent) {
        this.zeus_parentUNode = parent;
    }
    
    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }
    
    /**
     * The parent points this at a new child; the child later resets it to the parent itself.
     */
    public void setCurrentUNode(final Unmarshallable child) {
        this.zeus_currentUNode = child;
    }
    
    void setZeusParent(final ZeusElement element) {
        this.zeusParent = element;
    }
    
    public void startPrefixMapping(final String prefix, final String uri) {
        // A later mapping for the same prefix overwrites the earlier one.
        this.namespaceMappings.put(prefix, uri);
    }
    
    /**
     * Routes one start tag. For
     * <library-defs><unit-def/><unit-def/><foo><bar/></foo></library-defs>, the first tag records
     * the line, each unit-def creates a UnitDef so unitDefList reaches size 2, foo raises
     * unknownElement to 1 and bar raises it to 2.
     */
    public void startElement(final String namespaceURI, final String localName, final String qName, final Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (this.unknownElement > 0) {
            this.unknownElement++;
            return;
        }
        // While a child is active, only the child interprets the tag, possibly forwarding it
        // deeper.
        if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
        }
        else {
            if (localName.equals("library-defs") && !this.zeus_thisNodeHandled) {
                // Line number read from the static PlanLibrary.SAX_LOCATOR when this tag is
                // reported.
                this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                this.zeus_thisNodeHandled = true;
            }
            else if (localName.equals("numerical-scale-def")) {
                final NumericalScaleDef newNode = NumericalScaleDef.newInstance();
                // zeus_currentUNode is this node here, so the child returns control to this node.
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                // Control switches before the child sees its start tag, which the child then
                // treats as its own because its current node is itself.
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                // The child is appended only after it has processed its start tag.
                this.addNumericalScaleDef(newNode);
            }
            else if (localName.equals("qualitative-scale-def")) {
                final QualitativeScaleDef newNode = QualitativeScaleDef.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.addQualitativeScaleDef(newNode);
            }
            else if (localName.equals("unit-def")) {
                final UnitDef newNode = UnitDef.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.addUnitDef(newNode);
            }
            else if (localName.equals("constant-def")) {
                final ConstantDef newNode = ConstantDef.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.addConstantDef(newNode);
            }
            else if (localName.equals("variable-def")) {
                final VariableDef newNode = VariableDef.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.addVariableDef(newNode);
            }
            else if (localName.equals("function-def")) {
                final FunctionDef newNode = FunctionDef.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.addFunctionDef(newNode);
            }
            else if (localName.equals("cyclical-time-annotation-assignment")) {
                final CyclicalTimeAnnotationAssignment newNode = CyclicalTimeAnnotationAssignment.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.addCyclicalTimeAnnotationAssignment(newNode);
            }
            else if (localName.equals("cyclical-time-point-assignment")) {
                final CyclicalTimePointAssignment newNode = CyclicalTimePointAssignment.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.addCyclicalTimePointAssignment(newNode);
            }
            else if (localName.equals("time-annotation-assignment")) {
                final TimeAnnotationAssignment newNode = TimeAnnotationAssignment.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.addTimeAnnotationAssignment(newNode);
            }
            else {
            	// Any other name opens a skipped region; tags nested inside it are counted by the
            	// check at the top.
            	this.unknownElement++;
            }
        }
    }
    
    public void endElement(final String namespaceURI, final String localName, final String qName) throws SAXException {
		if (this.unknownElement > 0) {
			// The end tag that returns the counter to zero closes the outermost unknown element
			// and goes no further.
			this.unknownElement--;
		} else	if (this.zeus_currentUNode != this) {
            // The active child decides whether this end tag closes it or something nested inside
            // it.
            this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
        }
        else {
            // With no child active and nothing skipped, the end tag is taken as this element's
            // own; getCurrentUNode() is this node, so this reads its parent.
            final Unmarshallable parent = this.getCurrentUNode().getParentUNode();
            if (parent != null) {
                // Returns control to the parent; for a root node the parent is null and nothing
                // happens.
                parent.setCurrentUNode(parent);
            }
        }
    }
    
    /**
     * XML comments passed here are ignored and add nothing to the tree.
     */
    public void comment(final char[] ch, final int start, final int length) {
    }
}
