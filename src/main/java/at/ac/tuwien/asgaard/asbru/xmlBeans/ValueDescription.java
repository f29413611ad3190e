/*
 * Builds an in-memory node for a value-description XML element from SAX events: an optional type
 * attribute naming a comparison, and at most one each of thirteen child element kinds, each held
 * in its own field and also appended to a combined child list in arrival order. The type text is
 * checked against six allowed strings and stored with its position, which lines up with the
 * ATTR_TYPE_ constants. A current-node pointer sends every event to the child being parsed until
 * control is handed back, and a depth counter skips unknown or repeated elements with their
 * subtrees.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ValueDescription
	extends DefaultHandler
	implements java.lang.Cloneable, Unmarshallable, ZeusElement{

	public static final String ZEUS_XML_NAME = "value-description";
	public static final int    ZEUS_TYPE     = 227;

	private ZeusElement zeusParent;
	private List        childrenList;
	private int         zeusLineNumber;
	private Map         attributeMap;

	private int     unknownElement = 0;
	/**
	 * One slot per accepted child kind; each stays null until its element appears, and once
	 * filled, a later element of the same name is skipped rather than replacing it.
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
	private Tolerance tolerance;

	/* Attribute "type" */
	private String type;
	/**
	 * Position of type in the allowed list, equal to one of the ATTR_TYPE_ constants; with no type
	 * attribute it keeps its default 0, the same as ATTR_TYPE_LESS_THAN, so only a null getType
	 * shows the attribute was absent.
	 */
	private int    type_Index;
	/**
	 * These values must follow the order in which setType adds the strings, since type_Index is
	 * taken straight from indexOf on that list.
	 */
	public static final int ATTR_TYPE_LESS_THAN = 0;
	public static final int ATTR_TYPE_LESS_OR_EQUAL = 1;
	public static final int ATTR_TYPE_GREATER_THAN = 2;
	public static final int ATTR_TYPE_GREATER_OR_EQUAL = 3;
	public static final int ATTR_TYPE_EQUAL = 4;
	public static final int ATTR_TYPE_NOT_EQUAL = 5;
	/**
	 * Lazily built allowed-value list shared by all instances; the constructor clears both fields,
	 * so the list is rebuilt on the first setType after each construction.
	 */
	private static boolean zeus_TypeInitialized = false;
	private static ArrayList zeus_validType = null;

	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set on the first value-description start tag so that a nested one is skipped.
	 */
	private boolean        zeus_thisNodeHandled = false;

	private Map namespaceMappings;

	/**********************************************************************/
	/** Class Members to allow creation of objects on demand.
	  */
	private static ValueDescription prototype = null;

	/**
	 * Static, so it changes what every later newInstance call returns; null restores plain
	 * construction.
	 */
	public static void setPrototype( ValueDescription instance )
	{
		prototype = instance;
	}

	public static ValueDescription newInstance()
	{
		try {
			// Object.clone copies fields shallowly, so a clone shares the prototype's list and
			// maps and copies its parse state and child slots; null comes back only if cloning is
			// refused.
			return (prototype != null)
				? (ValueDescription)prototype.clone()
				: new ValueDescription() ;
		}
		catch ( CloneNotSupportedException ex ) {
			return null;
		}
	}

	/**********************************************************************/
	/** Constructor.
	  */
	public ValueDescription() {
		// Resetting the static cache here affects every instance; setType rebuilds it on demand,
		// so validation keeps working after any construction.
		zeus_TypeInitialized = false;
		zeus_validType = null;
		this.namespaceMappings = new HashMap();
		this.childrenList = new ArrayList();
		this.attributeMap = new HashMap();
	}

	/**********************************************************************/
	/** Zeus specific methods.
	  */
	public String getZeusElementName(){
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList(){
		return this.childrenList;
	}

	/**
	 * Null only for an empty list; any other index outside 0 to size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public ZeusElement getZeusChild( int i ){
		return this.childrenList.isEmpty()
					? null
					: (ZeusElement)this.childrenList.get( i );
	}

	public Map getZeusAttributeMap(){
		return this.attributeMap;
	}

	public String getZeusAttribute( String name ){
		return (String)this.attributeMap.get( name );
	}

	public int getZeusLineNumber(){
		return this.zeusLineNumber;
	}

	public ZeusElement getZeusParent(){
		return this.zeusParent;
	}

	public int getZeusType() {
		return ZEUS_TYPE;
	}

	/**********************************************************************/
	/** DATA MEMBER ACCESS
	  */

	public ArgumentRef getArgumentRef() {
		return this.argumentRef;
	}

	/**
	 * Each private setter both fills its slot and appends to childrenList; startElement calls one
	 * only while that slot is null, so no kind enters childrenList twice.
	 */
	private void setArgumentRef( ArgumentRef argumentRef ) {
		this.argumentRef = argumentRef;
		this.childrenList.add( argumentRef );
	}

	public ConstantRef getConstantRef() {
		return this.constantRef;
	}

	private void setConstantRef( ConstantRef constantRef ) {
		this.constantRef = constantRef;
		this.childrenList.add( constantRef );
	}

	public FunctionCall getFunctionCall() {
		return this.functionCall;
	}

	private void setFunctionCall( FunctionCall functionCall ) {
		this.functionCall = functionCall;
		this.childrenList.add( functionCall );
	}

	public Now getNow() {
		return this.now;
	}

	private void setNow( Now now ) {
		this.now = now;
		this.childrenList.add( now );
	}

	public NumericalConstant getNumericalConstant() {
		return this.numericalConstant;
	}

	private void setNumericalConstant( NumericalConstant numericalConstant ) {
		this.numericalConstant = numericalConstant;
		this.childrenList.add( numericalConstant );
	}

	public Operation getOperation() {
		return this.operation;
	}

	private void setOperation( Operation operation ) {
		this.operation = operation;
		this.childrenList.add( operation );
	}

	public ParameterRef getParameterRef() {
		return this.parameterRef;
	}

	private void setParameterRef( ParameterRef parameterRef ) {
		this.parameterRef = parameterRef;
		this.childrenList.add( parameterRef );
	}

	public PlanStateTransition getPlanStateTransition() {
		return this.planStateTransition;
	}

	private void setPlanStateTransition( PlanStateTransition planStateTransition ) {
		this.planStateTransition = planStateTransition;
		this.childrenList.add( planStateTransition );
	}

	public QualitativeConstant getQualitativeConstant() {
		return this.qualitativeConstant;
	}

	private void setQualitativeConstant( QualitativeConstant qualitativeConstant ) {
		this.qualitativeConstant = qualitativeConstant;
		this.childrenList.add( qualitativeConstant );
	}

	public Self getSelf() {
		return this.self;
	}

	private void setSelf( Self self ) {
		this.self = self;
		this.childrenList.add( self );
	}

	public StringConstant getStringConstant() {
		return this.stringConstant;
	}

	private void setStringConstant( StringConstant stringConstant ) {
		this.stringConstant = stringConstant;
		this.childrenList.add( stringConstant );
	}

	public VariableRef getVariableRef() {
		return this.variableRef;
	}

	private void setVariableRef( VariableRef variableRef ) {
		this.variableRef = variableRef;
		this.childrenList.add( variableRef );
	}

	public Tolerance getTolerance() {
		return this.tolerance;
	}

	private void setTolerance( Tolerance tolerance ) {
		this.tolerance = tolerance;
		this.childrenList.add( tolerance );
	}

	/**
	  * ATTRIBUTE 'type'
	  */
	public String getType(){
		// The raw attribute text, or null when the element had no type attribute.
		return this.type;
	}

	public int getType_Index(){
		return this.type_Index;
	}

	/**
	 * Validation happens before anything is stored, so a bad value leaves type, type_Index and
	 * attributeMap unchanged. Example: greater-or-equal is found at index 3, giving type_Index 3,
	 * which is ATTR_TYPE_GREATER_OR_EQUAL; an unlisted string gives -1 and throws.
	 */
	private void setType( String type ) throws IllegalArgumentException {
		if ( zeus_TypeInitialized == false ) {
			zeus_validType = new ArrayList();
			zeus_validType.add( "less-than" );
			zeus_validType.add( "less-or-equal" );
			zeus_validType.add( "greater-than" );
			zeus_validType.add( "greater-or-equal" );
			zeus_validType.add( "equal" );
			zeus_validType.add( "not-equal" );
			zeus_TypeInitialized = true;
		}
		// indexOf compares with equals, so matching is exact and case-sensitive: Equal would be
		// rejected.
		int idx = zeus_validType.indexOf( type );
		if( idx == -1 ){
			// The exception is unchecked and not a SAXException, so it propagates out of
			// startElement as is, and zeus_thisNodeHandled stays false.
			throw new IllegalArgumentException( "Illegal value for attribute 'type'" );
		} else {
			this.type = type;
			this.type_Index = idx;
			// type is the only attribute this class records in attributeMap.
			attributeMap.put( "type", type );
		}
	}

	/**********************************************************************/
	/** UNmarshalling methods.
	  */

	public Unmarshallable getParentUNode(){
		return this.zeus_parentUNode;
	}

	public void setParentUNode( Unmarshallable node ){
		this.zeus_parentUNode = node;
	}

	public Unmarshallable getCurrentUNode(){
		return this.zeus_currentUNode;
	}

	public void setCurrentUNode( Unmarshallable node ){
		this.zeus_currentUNode = node;
	}

	void setZeusParent( ZeusElement parent ){
		this.zeusParent = parent;
	}

	/**********************************************************************/
	/** SAX events.
	  */

	public void startPrefixMapping( String prefix, String uri ){
		namespaceMappings.put( prefix, uri );
	}

	public void startElement(
		String       uri,
		String       localName,
		String       qname,
		Attributes   atts )
	throws SAXException {

		// Forwarding is checked before the skip counter here; the counter only rises while this
		// node is current and no child is created while it is positive, so the order of these two
		// checks does not change the routing.
		if( ! (zeus_currentUNode == this) ){
			zeus_currentUNode.startElement( uri, localName, qname, atts );
			return;
		}

		// Everything inside a skipped subtree is counted as well, so its end events match.
		if ( unknownElement > 0 ) {
			unknownElement += 1;
			return;
		}

		if ( localName.equals( "value-description" ) ) {

			if( ! zeus_thisNodeHandled ){
				// This is my element
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

				// Here in value-description Element
				int numAtts = atts.getLength();
				// Only the type attribute is read; any others are ignored. A bad type throws from
				// setType before zeus_thisNodeHandled is set.
				for (int i = 0; i < numAtts; i++) {
					String attName  = atts.getLocalName(i);
					String attValue = atts.getValue(i);

					if ( attName.equals( "type" ) ) {
						setType( attValue );
					}
				}
				zeus_thisNodeHandled = true;
			} else {
				// A second element with my name as child of myself is
				// treated as an unknown element.
				unknownElement += 1;
				return;
			}

			return;
		}

		// A child kind is taken only while its slot is null; a repeated argument-ref fails this
		// test, falls through every later branch and is skipped as an unknown subtree together
		// with its content.
		if ( localName.equals( "argument-ref" ) && argumentRef == null ) {
			ArgumentRef argumentRefObj = ArgumentRef.newInstance();
			// Wiring happens before the child sees any event: its parent UNode is this node,
			// current at this point, so it can hand control back, and this node's pointer moves to
			// it so following events are forwarded.
			argumentRefObj.setParentUNode( zeus_currentUNode );
			argumentRefObj.setZeusParent( this );
			argumentRefObj.setCurrentUNode( argumentRefObj );
			this.setCurrentUNode(argumentRefObj);

			// Forwarding the opening tag lets the child handle its own element; the slot is filled
			// only after that returns, so an exception there leaves it null.
			argumentRefObj.startElement( uri, localName, qname, atts );

			this.setArgumentRef( argumentRefObj );
			return;
		}

		if ( localName.equals( "constant-ref" ) && constantRef == null ) {
			ConstantRef constantRefObj = ConstantRef.newInstance();
			constantRefObj.setParentUNode( zeus_currentUNode );
			constantRefObj.setZeusParent( this );
			constantRefObj.setCurrentUNode( constantRefObj );
			this.setCurrentUNode(constantRefObj);

			constantRefObj.startElement( uri, localName, qname, atts );

			this.setConstantRef( constantRefObj );
			return;
		}

		// Branches test only their own name and slot, so different kinds may appear together and
		// in any sibling order; for example a numerical-constant followed by a tolerance fills
		// both fields.
		if ( localName.equals( "function-call" ) && functionCall == null ) {
			FunctionCall functionCallObj = FunctionCall.newInstance();
			functionCallObj.setParentUNode( zeus_currentUNode );
			functionCallObj.setZeusParent( this );
			functionCallObj.setCurrentUNode( functionCallObj );
			this.setCurrentUNode(functionCallObj);

			functionCallObj.startElement( uri, localName, qname, atts );

			this.setFunctionCall( functionCallObj );
			return;
		}

		if ( localName.equals( "now" ) && now == null ) {
			Now nowObj = Now.newInstance();
			nowObj.setParentUNode( zeus_currentUNode );
			nowObj.setZeusParent( this );
			nowObj.setCurrentUNode( nowObj );
			this.setCurrentUNode(nowObj);

			nowObj.startElement( uri, localName, qname, atts );

			this.setNow( nowObj );
			return;
		}

		if ( localName.equals( "numerical-constant" ) && numericalConstant == null ) {
			NumericalConstant numericalConstantObj = NumericalConstant.newInstance();
			numericalConstantObj.setParentUNode( zeus_currentUNode );
			numericalConstantObj.setZeusParent( this );
			numericalConstantObj.setCurrentUNode( numericalConstantObj );
			this.setCurrentUNode(numericalConstantObj);

			numericalConstantObj.startElement( uri, localName, qname, atts );

			this.setNumericalConstant( numericalConstantObj );
			return;
		}

		if ( localName.equals( "operation" ) && operation == null ) {
			Operation operationObj = Operation.newInstance();
			operationObj.setParentUNode( zeus_currentUNode );
			operationObj.setZeusParent( this );
			operationObj.setCurrentUNode( operationObj );
			this.setCurrentUNode(operationObj);

			operationObj.startElement( uri, localName, qname, atts );

			this.setOperation( operationObj );
			return;
		}

		if ( localName.equals( "parameter-ref" ) && parameterRef == null ) {
			ParameterRef parameterRefObj = ParameterRef.newInstance();
			parameterRefObj.setParentUNode( zeus_currentUNode );
			parameterRefObj.setZeusParent( this );
			parameterRefObj.setCurrentUNode( parameterRefObj );
			this.setCurrentUNode(parameterRefObj);

			parameterRefObj.startElement( uri, localName, qname, atts );

			this.setParameterRef( parameterRefObj );
			return;
		}

		if ( localName.equals( "plan-state-transition" ) && planStateTransition == null ) {
			PlanStateTransition planStateTransitionObj = PlanStateTransition.newInstance();
			planStateTransitionObj.setParentUNode( zeus_currentUNode );
			planStateTransitionObj.setZeusParent( this );
			planStateTransitionObj.setCurrentUNode( planStateTransitionObj );
			this.setCurrentUNode(planStateTransitionObj);

			planStateTransitionObj.startElement( uri, localName, qname, atts );

			this.setPlanStateTransition( planStateTransitionObj );
			return;
		}

		if ( localName.equals( "qualitative-constant" ) && qualitativeConstant == null ) {
			QualitativeConstant qualitativeConstantObj = QualitativeConstant.newInstance();
			qualitativeConstantObj.setParentUNode( zeus_currentUNode );
			qualitativeConstantObj.setZeusParent( this );
			qualitativeConstantObj.setCurrentUNode( qualitativeConstantObj );
			this.setCurrentUNode(qualitativeConstantObj);

			qualitativeConstantObj.startElement( uri, localName, qname, atts );

			this.setQualitativeConstant( qualitativeConstantObj );
			return;
		}

		if ( localName.equals( "self" ) && self == null ) {
			Self selfObj = Self.newInstance();
			selfObj.setParentUNode( zeus_currentUNode );
			selfObj.setZeusParent( this );
			selfObj.setCurrentUNode( selfObj );
			this.setCurrentUNode(selfObj);

			selfObj.startElement( uri, localName, qname, atts );

			this.setSelf( selfObj );
			return;
		}

		if ( localName.equals( "string-constant" ) && stringConstant == null ) {
			StringConstant stringConstantObj = StringConstant.newInstance();
			stringConstantObj.setParentUNode( zeus_currentUNode );
			stringConstantObj.setZeusParent( this );
			stringConstantObj.setCurrentUNode( stringConstantObj );
			this.setCurrentUNode(stringConstantObj);

			stringConstantObj.startElement( uri, localName, qname, atts );

			this.setStringConstant( stringConstantObj );
			return;
		}

		if ( localName.equals( "variable-ref" ) && variableRef == null ) {
			VariableRef variableRefObj = VariableRef.newInstance();
			variableRefObj.setParentUNode( zeus_currentUNode );
			variableRefObj.setZeusParent( this );
			variableRefObj.setCurrentUNode( variableRefObj );
			this.setCurrentUNode(variableRefObj);

			variableRefObj.startElement( uri, localName, qname, atts );

			this.setVariableRef( variableRefObj );
			return;
		}

		if ( localName.equals( "tolerance" ) && tolerance == null ) {
			Tolerance toleranceObj = Tolerance.newInstance();
			toleranceObj.setParentUNode( zeus_currentUNode );
			toleranceObj.setZeusParent( this );
			toleranceObj.setCurrentUNode( toleranceObj );
			this.setCurrentUNode(toleranceObj);

			toleranceObj.startElement( uri, localName, qname, atts );

			this.setTolerance( toleranceObj );
			return;
		}

		// Any other name, or a kind whose slot is already filled, opens a skipped subtree; nothing
		// is stored and no error is raised.
		unknownElement += 1;
	}

	public void endElement(
		String   uri,
		String   localName,
		String   qname )
	throws SAXException {

		// Skipped end tags are consumed first, matching the starts counted in startElement.
		if ( unknownElement > 0 ) {
			unknownElement -= 1;
			return;
		}

		if( zeus_currentUNode != this ){
			zeus_currentUNode.endElement( uri, localName, qname );
			return;
		}

		// getCurrentUNode() is this node here, so this reads this node's own parent UNode and
		// makes it current, ending the forwarding in that parent.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if ( parent != null ) parent.setCurrentUNode( parent );
	}

	/**
	 * Lexical comment events are ignored.
	 */
	public void comment( char ch[], int start, int length ){
		return;
	}
}
