/*
 * Builds the in-memory node for a left-hand-side XML element while a SAX parser streams events
 * into it. The node keeps at most one child of each of twelve kinds, among them argument, constant
 * and variable references, a function call and an operation. Each instance is its own SAX handler:
 * startElement either records its own opening tag, creates a child node and hands control to it,
 * or skips unrecognised markup by counting depth. While a child is the current node, every start
 * and end event is forwarded to it. When the child sees its own end tag it points its parent's
 * current node back at the parent, so control climbs the tree again.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LeftHandSide extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{
    /**
     * Local element name this node answers to; getZeusElementName returns the same literal.
     */
    public static final String ZEUS_XML_NAME = "left-hand-side";
    /**
     * Value that getZeusType returns for every instance of this class.
     */
    public static final int ZEUS_TYPE = 99;
    
    private ZeusElement zeusParent;
    /**
     * Every child in the order its start tag arrived, across all twelve kinds; the typed fields
     * below point at the same objects.
     */
    private List childrenList;
    private int zeusLineNumber;
    /**
     * Exposed through getZeusAttributeMap and getZeusAttribute, but startElement does not copy
     * atts into it, so it starts empty.
     */
    private Map attributeMap;
    /**
     * Depth of unrecognised markup being skipped; while it is above zero, every start tag adds one
     * and every end tag removes one.
     */
    private int unknownElement = 0;
    /**
     * Each typed child field stays null until its first matching element arrives; startElement
     * never replaces it, so it holds the first occurrence only.
     */
    private ArgumentRef argumentRef;
    private ConstantRef constantRef;
    private FunctionCall functionCall;
    private Now now;
    private NumericalConstant numericalConstant;
    private Operation operation;
    private ParameterRef parameterRef;
    private PlanStateTransition planStateTransition;
    private QualitativeConstant qualitativeConstant;
    private Self self;
    private StringConstant stringConstant;
    private VariableRef variableRef;
    /**
     * Handler that receives the next SAX event: this node itself, or the child currently being
     * built.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node to hand control back to when this element's end tag arrives; null when the node has no
     * parent.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set on the first left-hand-side start tag, so a later tag with the same name is not taken
     * for this node's own.
     */
    private boolean zeus_thisNodeHandled = false;
    /**
     * Prefix-to-URI pairs from startPrefixMapping; a later mapping for the same prefix overwrites
     * the earlier one.
     */
    private Map namespaceMappings = new HashMap();
    /**
     * Shared by all callers of newInstance; when it is set, new nodes are clones of it instead of
     * fresh objects.
     */
    private static LeftHandSide prototype;
    
    public static void setPrototype(final LeftHandSide prototype) {
        LeftHandSide.prototype = prototype;
    }

    public static LeftHandSide newInstance() {
        try {
            // With a prototype, Object.clone copies its fields as they are, so a clone starts with
            // the prototype's state; without one, the constructor gives empty collections.
            return (LeftHandSide.prototype != null) ? ((LeftHandSide)LeftHandSide.prototype.clone()) : new LeftHandSide();
        }
        catch (CloneNotSupportedException ex) {
            // A failed clone yields null rather than an exception.
            return null;
        }
    }

    public LeftHandSide() {
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }
    
    public String getZeusElementName() {
        return "left-hand-side";
    }

    public List getZeusChildrenList() {
        return this.childrenList;
    }

    public ZeusElement getZeusChild(final int index) {
        // Returns null only for an empty list; on a non-empty list an index out of range still
        // throws IndexOutOfBoundsException.
        return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(index);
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
        return LeftHandSide.ZEUS_TYPE;
    }
    
    // ****************************************************
    // Subelements attribute methods
    // ****************************************************
    
    public ArgumentRef getArgumentRef() {
        return this.argumentRef;
    }

    private void setArgumentRef(final ArgumentRef element) {
        // Assigns the typed field and appends the same object to childrenList in one step, keeping
        // both views in sync; the setter is private, so only startElement fills them.
        this.childrenList.add(this.argumentRef = element);
    }
    
    public ConstantRef getConstantRef() {
        return this.constantRef;
    }

    private void setConstantRef(final ConstantRef element) {
        this.childrenList.add(this.constantRef = element);
    }
    
    public FunctionCall getFunctionCall() {
        return this.functionCall;
    }

    private void setFunctionCall(final FunctionCall element) {
        this.childrenList.add(this.functionCall = element);
    }
    
    public Now getNow() {
        return this.now;
    }

    private void setNow(final Now element) {
        this.childrenList.add(this.now = element);
    }
    
    public NumericalConstant getNumericalConstant() {
        return this.numericalConstant;
    }

    private void setNumericalConstant(final NumericalConstant element) {
        this.childrenList.add(this.numericalConstant = element);
    }
    
    public Operation getOperation() {
        return this.operation;
    }

    private void setOperation(final Operation element) {
        this.childrenList.add(this.operation = element);
    }
    
    public ParameterRef getParameterRef() {
        return this.parameterRef;
    }

    private void setParameterRef(final ParameterRef element) {
        this.childrenList.add(this.parameterRef = element);
    }
    
    public PlanStateTransition getPlanStateTransition() {
        return this.planStateTransition;
    }

    private void setPlanStateTransition(final PlanStateTransition element) {
        this.childrenList.add(this.planStateTransition = element);
    }
    
    public QualitativeConstant getQualitativeConstant() {
        return this.qualitativeConstant;
    }

    private void setQualitativeConstant(final QualitativeConstant element) {
        this.childrenList.add(this.qualitativeConstant = element);
    }
    
    public Self getSelf() {
        return this.self;
    }

    private void setSelf(final Self element) {
        this.childrenList.add(this.self = element);
    }
    
    public StringConstant getStringConstant() {
        return this.stringConstant;
    }

    private void setStringConstant(final StringConstant element) {
        this.childrenList.add(this.stringConstant = element);
    }
    
    public VariableRef getVariableRef() {
        return this.variableRef;
    }

    private void setVariableRef(final VariableRef element) {
        this.childrenList.add(this.variableRef = element);
    }
    
    // ****************************************************
    // SAX2 extensions inserted by Zeus
    // ****************************************************
    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }

    /**
     * Called by the parent before this node receives its first event; endElement later uses it to
     * return control.
     */
    public void setParentUNode(final Unmarshallable parent) {
        this.zeus_parentUNode = parent;
    }
    
    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    /**
     * The parent sets this to a new child so that the following events are forwarded; the child
     * later calls it on its parent with the parent itself to give control back.
     */
    public void setCurrentUNode(final Unmarshallable child) {
        this.zeus_currentUNode = child;
    }
    
    void setZeusParent(final ZeusElement element) {
        this.zeusParent = element;
    }
    
    public void startPrefixMapping(final String prefix, final String uri) {
        this.namespaceMappings.put(prefix, uri);
    }

    /**
     * Routes one start tag. For <left-hand-side><operation>…</operation></left-hand-side>, the
     * first tag records the line number, the second creates an Operation that becomes current, and
     * every tag inside it then goes to the Operation.
     */
    public void startElement(final String namespaceURI, final String localName, final String qName, final Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (this.unknownElement > 0) {
            this.unknownElement++;
            return;
        }
        // While a child is active, only the child interprets the tag, and it may in turn forward
        // it to a grandchild.
        if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
        }
        else {
            if (localName.equals("left-hand-side") && !this.zeus_thisNodeHandled) {
                // Line number read from the static PlanLibrary.SAX_LOCATOR at the moment this tag
                // is reported.
                this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                this.zeus_thisNodeHandled = true;
            }
            else if (localName.equals("argument-ref") && this.argumentRef == null) {
                final ArgumentRef newNode = ArgumentRef.newInstance();
                // zeus_currentUNode is this node at this point, so this node becomes the child's
                // hand-back target.
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                // Control switches before the child sees its own start tag; the child's
                // startElement then takes its own-tag branch, because its current node is itself.
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                // The child is stored only after it has processed its start tag, and this also
                // fills childrenList.
                this.setArgumentRef(newNode);
            }
            else if (localName.equals("constant-ref") && this.constantRef == null) {
                final ConstantRef newNode = ConstantRef.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setConstantRef(newNode);
            }
            else if (localName.equals("function-call") && this.functionCall == null) {
                final FunctionCall newNode = FunctionCall.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setFunctionCall(newNode);
            }
            else if (localName.equals("now") && this.now == null) {
                final Now newNode = Now.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setNow(newNode);
            }
            else if (localName.equals("numerical-constant") && this.numericalConstant == null) {
                final NumericalConstant newNode = NumericalConstant.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setNumericalConstant(newNode);
            }
            else if (localName.equals("operation") && this.operation == null) {
                final Operation newNode = Operation.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setOperation(newNode);
            }
            else if (localName.equals("parameter-ref") && this.parameterRef == null) {
                final ParameterRef newNode = ParameterRef.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setParameterRef(newNode);
            }
            else if (localName.equals("plan-state-transition") && this.planStateTransition == null) {
                final PlanStateTransition newNode = PlanStateTransition.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setPlanStateTransition(newNode);
            }
            else if (localName.equals("qualitative-constant") && this.qualitativeConstant == null) {
                final QualitativeConstant newNode = QualitativeConstant.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setQualitativeConstant(newNode);
            }
            else if (localName.equals("self") && this.self == null) {
                final Self newNode = Self.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setSelf(newNode);
            }
            else if (localName.equals("string-constant") && this.stringConstant == null) {
                final StringConstant newNode = StringConstant.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setStringConstant(newNode);
            }
            else if (localName.equals("variable-ref") && this.variableRef == null) {
                final VariableRef newNode = VariableRef.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
                this.setCurrentUNode(newNode);
                newNode.startElement(namespaceURI, localName, qName, atts);
                this.setVariableRef(newNode);
            }
            else {
            	// Tags nested inside an unknown one are counted by the check at the top, so for
            	// example two levels of unknown markup bring the counter to 2. Two matching end
            	// tags are then needed to bring it back to 0.
            	this.unknownElement++;
            }
        }
    }

    public void endElement(final String namespaceURI, final String localName, final String qName) throws SAXException {
    	// Balances the counter from startElement; the end tag that brings it back to zero closes
    	// the outermost unknown element and is not passed on.
    	if (this.unknownElement > 0) {
    		this.unknownElement--;
    	}
        else if (this.zeus_currentUNode != this) {
            // The active child decides whether this end tag closes it or something nested inside
            // it.
            this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
        }
        else {
            // Reached only when no child is active and no unknown markup is open, so the end tag
            // is taken as this element's own; getCurrentUNode() is this node, so this reads this
            // node's parent.
            final Unmarshallable parent = this.getCurrentUNode().getParentUNode();
            if (parent != null) {
                // Hands control back so the parent handles the next sibling or its own end tag;
                // for a root node the parent is null and nothing changes.
                parent.setCurrentUNode(parent);
            }
        }
    }

    /**
     * XML comments passed here are ignored and leave no trace in the tree.
     */
    public void comment(final char[] ch, final int start, final int length) {
    }
}
