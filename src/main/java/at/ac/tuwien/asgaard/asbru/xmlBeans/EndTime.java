/*
 * Builds one end-time node of a parsed plan tree from SAX events: it reads the number attribute
 * from its own start tag and keeps at most one child from each of fourteen element kinds. While a
 * child element is open, this node forwards every start and end tag to it, and this node's own end
 * tag makes its parent current again. Each accepted child goes into its typed field and is
 * appended to the children list in arrival order. A second child of a kind already stored, an
 * unknown element or a nested end-time is skipped together with everything inside it.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Gibt die Zeit an, zu der die Wirkungsdauer eines Zieles abläuft.
 */

public class EndTime extends org.xml.sax.helpers.DefaultHandler implements Cloneable,Unmarshallable, ZeusElement
{

	/**
	 * Sets the prototype that newInstance() clones for new instances.
	 *
	 * @param instance a pre-configured version for this class to use as
	 * a prototype for future instances it's static newInstance() method
	 * returns.
	 */
	public static void setPrototype( EndTime instance ) { prototype = instance; }

    /**
     * Returns a new node: a clone of the prototype from setPrototype when one is set, otherwise a
     * fresh instance whose number defaults to "1".
     */
    public static EndTime newInstance()
    {
        try
        {
            // Object.clone copies field values one to one, so a clone starts with the prototype's
            // number, child fields and parse state, and refers to the same list and map objects.
            return ( prototype != null ?( EndTime )prototype.clone() : new EndTime() );
        }
        catch ( java.lang.CloneNotSupportedException never )
        {
            // cannot happen, this class is Cloneable
        }
        // Only reached if clone throws, which cannot happen for this Cloneable class.
        return( null );
    }

    public static final String ZEUS_XML_NAME = "end-time";
    public static final int ZEUS_TYPE=67;
    private ZeusElement zeusParent;
    /**
     * All accepted children in the order their start tags arrived; the typed fields hold the same
     * objects.
     */
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    /**
     * Nesting depth inside a skipped element; while it is above zero, each start tag adds one,
     * each end tag removes one, and nothing else happens.
     */
    private int unknownElement = 0;
    /**
     * Each child field starts null and is filled at most once; once a field is non-null, later
     * elements with that name fall through to the skip branch.
     */
    private ArgumentRef argumentRef;
    private ConstantRef constantRef;
    private CyclicalTimeAnnotation cyclicalTimeAnnotation;
    private CyclicalTimeAnnotationRef cyclicalTimeAnnotationRef;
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
     * Raw text of the number attribute, stored without conversion; getNumber returns "1" when the
     * attribute is absent.
     */
    private java.lang.String number;
    /**
     * zeus_currentUNode gets the next event, either this node or an open child; zeus_parentUNode
     * is the node made current when this element closes.
     */
    private Unmarshallable zeus_currentUNode, zeus_parentUNode;
    /**
     * Marks that the end-time start tag has been consumed, so an end-time nested inside this one
     * is treated as unknown.
     */
    private boolean zeus_thisNodeHandled = false;
    /**
     * Prefix-to-URI pairs from startPrefixMapping; a repeated prefix overwrites the earlier entry.
     */
    private java.util.Map namespaceMappings;
    private static EndTime prototype = null;
    {
	// The instance initializer runs before the constructor body, so every new instance starts with
	// number "1"; attributeMap gets no number entry unless the attribute is present.
	number = "1";
    }
    /**
     * Only the maps and the children list are created here; the child fields stay null until
     * matching elements are parsed.
     */
    public EndTime() {
	namespaceMappings = new java.util.HashMap();
	this.childrenList = new ArrayList();
	this.attributeMap = new HashMap();
    }

    public String getZeusElementName() {
	return ZEUS_XML_NAME;
    }

    public List getZeusChildrenList() {
	return this.childrenList;
    }

    /**
     * Null for a node without children; otherwise the index goes to ArrayList.get, which throws
     * IndexOutOfBoundsException when it is out of range.
     */
    public ZeusElement getZeusChild(int i) {
	return (childrenList.isEmpty()?null:(ZeusElement)childrenList.get(i));
    }

    public Map getZeusAttributeMap() {
	return this.attributeMap;
    }

    public String getZeusAttribute(String name) {
	return (String)this.attributeMap.get(name);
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
     * Getter for property argumentRef.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.ArgumentRef getArgumentRef() {
	// Null when no argument-ref child was parsed; the other child getters behave the same way for
	// their kinds.
	return argumentRef;
    }

    /**
     * Called only from startElement; it records the child in both the field and childrenList, and
     * each child setter below follows the same pattern.
     */
    private void setArgumentRef(at.ac.tuwien.asgaard.asbru.xmlBeans.ArgumentRef argumentRef) {
	this.argumentRef = argumentRef;
	this.childrenList.add( argumentRef );
    }

    /**
     * Getter for property constantRef.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef getConstantRef() {
	return constantRef;
    }

    private void setConstantRef(at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef constantRef) {
	this.constantRef = constantRef;
	this.childrenList.add( constantRef );
    }

    /**
     * Getter for property cyclicalTimeAnnotation.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotation getCyclicalTimeAnnotation() {
	return cyclicalTimeAnnotation;
    }

    private void setCyclicalTimeAnnotation(at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotation cyclicalTimeAnnotation) {
	this.cyclicalTimeAnnotation = cyclicalTimeAnnotation;
	this.childrenList.add( cyclicalTimeAnnotation );
    }

    /**
     * Getter for property cyclicalTimeAnnotationRef.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotationRef getCyclicalTimeAnnotationRef() {
	return cyclicalTimeAnnotationRef;
    }

    private void setCyclicalTimeAnnotationRef(at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotationRef cyclicalTimeAnnotationRef) {
	this.cyclicalTimeAnnotationRef = cyclicalTimeAnnotationRef;
	this.childrenList.add( cyclicalTimeAnnotationRef );
    }

    /**
     * Getter for property functionCall.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionCall getFunctionCall() {
	return functionCall;
    }

    private void setFunctionCall(at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionCall functionCall) {
	this.functionCall = functionCall;
	this.childrenList.add( functionCall );
    }

    /**
     * Getter for property now.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.Now getNow() {
	return now;
    }

    private void setNow(at.ac.tuwien.asgaard.asbru.xmlBeans.Now now) {
	this.now = now;
	this.childrenList.add( now );
    }

    /**
     * Getter for property numericalConstant.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant getNumericalConstant() {
	return numericalConstant;
    }

    private void setNumericalConstant(at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant numericalConstant) {
	this.numericalConstant = numericalConstant;
	this.childrenList.add( numericalConstant );
    }

    /**
     * Getter for property operation.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.Operation getOperation() {
	return operation;
    }

    private void setOperation(at.ac.tuwien.asgaard.asbru.xmlBeans.Operation operation) {
	this.operation = operation;
	this.childrenList.add( operation );
    }

    /**
     * Getter for property parameterRef.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef getParameterRef() {
	return parameterRef;
    }

    private void setParameterRef(at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef parameterRef) {
	this.parameterRef = parameterRef;
	this.childrenList.add( parameterRef );
    }

    /**
     * Getter for property planStateTransition.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.PlanStateTransition getPlanStateTransition() {
	return planStateTransition;
    }

    private void setPlanStateTransition(at.ac.tuwien.asgaard.asbru.xmlBeans.PlanStateTransition planStateTransition) {
	this.planStateTransition = planStateTransition;
	this.childrenList.add( planStateTransition );
    }

    /**
     * Getter for property qualitativeConstant.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant getQualitativeConstant() {
	return qualitativeConstant;
    }

    private void setQualitativeConstant(at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant qualitativeConstant) {
	this.qualitativeConstant = qualitativeConstant;
	this.childrenList.add( qualitativeConstant );
    }

    /**
     * Getter for property self.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.Self getSelf() {
	return self;
    }

    private void setSelf(at.ac.tuwien.asgaard.asbru.xmlBeans.Self self) {
	this.self = self;
	this.childrenList.add( self );
    }

    /**
     * Getter for property stringConstant.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant getStringConstant() {
	return stringConstant;
    }

    private void setStringConstant(at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant stringConstant) {
	this.stringConstant = stringConstant;
	this.childrenList.add( stringConstant );
    }

    /**
     * Getter for property variableRef.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.VariableRef getVariableRef() {
	return variableRef;
    }

    private void setVariableRef(at.ac.tuwien.asgaard.asbru.xmlBeans.VariableRef variableRef) {
	this.variableRef = variableRef;
	this.childrenList.add( variableRef );
    }

    /**
     * Getter for property number.
     */
    public java.lang.String getNumber() {
	return number;
    }

    /**
     * Unlike the child setters, this writes to attributeMap, so getZeusAttribute("number") and
     * getNumber agree once the attribute has been read; without the attribute the map has no entry
     * while getNumber still gives "1".
     */
    private void setNumber(java.lang.String number) {
	this.number = number;
	this.attributeMap.put("number", number);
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
	public void setCurrentUNode(Unmarshallable unode) {
		zeus_currentUNode = unode;
	}
	/**
	 * Comment events are ignored and nothing from them is stored.
	 */
	public void comment(char[] ch, int start, int length) {
	}

	/**
	 * The parent calls this while creating the node; otherwise getZeusParent returns null.
	 */
	void setZeusParent(ZeusElement parent) {
	   this.zeusParent = parent;
	}

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

  /**
   * Decides for each start tag, in order: absorb it inside skipped content, forward it to an open
   * child, take it as this element's own tag, open a new child, or start skipping.
   */
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // everything below an unknown element is skipped as well
    if (this.unknownElement > 0) {
        // Deepens the skip so the matching end tag is consumed without closing this node: for
        // <end-time><x><y/></x><now/></end-time> the count goes 1, 2, 1, 0, and now is still
        // accepted.
        this.unknownElement++;
        return;
    }
    // A child has not yet seen its end tag, so the event belongs further down the tree.
    if (zeus_currentUNode != this) {
        zeus_currentUNode.startElement(uri, localName, qName, attributes);
        return;
    }

    // The handled flag limits this branch to the first end-time tag; a nested end-time lands in
    // the skip branch.
    if (localName.equals("end-time") && !zeus_thisNodeHandled) {
        // Line of the start tag, read from the locator held statically on PlanLibrary; that
        // locator has to be set before parsing.
        this.zeusLineNumber = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();

      // get attributes
      int attLen = attributes.getLength();
      for (int i = 0; i < attLen; ++i) {
        // Matches attributes by local name; attributes other than number are not stored anywhere.
        java.lang.String attName = attributes.getLocalName(i);
        java.lang.String attValue = attributes.getValue(i);

        if (attName.equals("number")) {
          setNumber(attValue);
          continue;
        }

      }

      // handle this node
      zeus_thisNodeHandled = true;
    }

    else if ((localName.equals("argument-ref")) && (this.argumentRef == null))
    {
      // The child is created from its class's prototype or constructor, then linked in a fixed
      // order before it sees any event.
      at.ac.tuwien.asgaard.asbru.xmlBeans.ArgumentRef zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.ArgumentRef.newInstance();
      // zeus_currentUNode is this node here, so the child hands control back to this node when its
      // end tag arrives.
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      // The child has to be its own current node first; otherwise its startElement would try to
      // forward the tag instead of handling it.
      zeus_node.setCurrentUNode(zeus_node);
      // Sends all later events that reach this node to the child until the child's end tag.
      setCurrentUNode(zeus_node);
      // Delivers the child's own start tag as its first event.
      zeus_node.startElement(uri, localName, qName, attributes);
      // Storing the child fills the field, which turns a second argument-ref into skipped content;
      // the branches below repeat these steps for the other child kinds.
      setArgumentRef(zeus_node);
      return;
    }

    else if ((localName.equals("constant-ref")) && (this.constantRef == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setConstantRef(zeus_node);
      return;
    }

    else if ((localName.equals("cyclical-time-annotation")) && (this.cyclicalTimeAnnotation == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotation zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotation.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setCyclicalTimeAnnotation(zeus_node);
      return;
    }

    else if ((localName.equals("cyclical-time-annotation-ref")) && (this.cyclicalTimeAnnotationRef == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotationRef zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotationRef.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setCyclicalTimeAnnotationRef(zeus_node);
      return;
    }

    else if ((localName.equals("function-call")) && (this.functionCall == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionCall zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionCall.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setFunctionCall(zeus_node);
      return;
    }

    else if ((localName.equals("now")) && (this.now == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.Now zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.Now.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setNow(zeus_node);
      return;
    }

    else if ((localName.equals("numerical-constant")) && (this.numericalConstant == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setNumericalConstant(zeus_node);
      return;
    }

    else if ((localName.equals("operation")) && (this.operation == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.Operation zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.Operation.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setOperation(zeus_node);
      return;
    }

    else if ((localName.equals("parameter-ref")) && (this.parameterRef == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setParameterRef(zeus_node);
      return;
    }

    else if ((localName.equals("plan-state-transition")) && (this.planStateTransition == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.PlanStateTransition zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanStateTransition.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setPlanStateTransition(zeus_node);
      return;
    }

    else if ((localName.equals("qualitative-constant")) && (this.qualitativeConstant == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setQualitativeConstant(zeus_node);
      return;
    }

    else if ((localName.equals("self")) && (this.self == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.Self zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.Self.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setSelf(zeus_node);
      return;
    }

    else if ((localName.equals("string-constant")) && (this.stringConstant == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setStringConstant(zeus_node);
      return;
    }

    else if ((localName.equals("variable-ref")) && (this.variableRef == null))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.VariableRef zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.VariableRef.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      setVariableRef(zeus_node);
      return;
    }

    else 	{
       // Reached for unknown names, for a nested end-time and for a second element of any kind
       // already stored; the whole subtree is then skipped.
       this.unknownElement++;
       return;
	}
  }

	/**
	 * End tags take the same route as start tags, so each one is consumed by the node that took
	 * its start tag.
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Closes one level of skipped content; the count reaches zero on the end tag of the
		// outermost skipped element.
		if (this.unknownElement > 0) {
		   this.unknownElement--;
		   return;
		}
		// Forwards to the open child, which may pass the tag further down.
		if (zeus_currentUNode != this) {
		   zeus_currentUNode.endElement(uri, localName, qName);
		   return;
		}
		// The current node is this one here, so this reads zeus_parentUNode; making that parent
		// current hands the following events back to it.
		Unmarshallable parent = this.getCurrentUNode().getParentUNode();
		// The root has no parent node and stays current after its end tag.
		if (parent != null)
			parent.setCurrentUNode(parent);
	}

}
