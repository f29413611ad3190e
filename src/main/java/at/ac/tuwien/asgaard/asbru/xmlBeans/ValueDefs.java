/*
 * Builds an in-memory node for a value-defs XML element from SAX events, keeping its constant-def
 * and variable-def children in two typed lists and in one combined list in document order. While a
 * child is being read, startElement and endElement forward every event to it through a
 * current-node pointer. Unrecognised elements are skipped with their whole subtree by a depth
 * counter.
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

public class ValueDefs
	extends DefaultHandler
	implements java.lang.Cloneable, Unmarshallable, ZeusElement{

	public static final String ZEUS_XML_NAME = "value-defs";
	public static final int    ZEUS_TYPE     = 226;

	private ZeusElement zeusParent;
	/**
	 * Holds every ConstantDef and VariableDef in parse order with both kinds mixed; the two typed
	 * lists hold the same objects split by kind.
	 */
	private List        childrenList;
	private int         zeusLineNumber;
	private Map         attributeMap;

	/**
	 * Depth inside a skipped subtree: each start tag there adds one and each end tag removes one,
	 * so zero means events are handled normally.
	 */
	private int     unknownElement = 0;
	private List    constantDefList;
	private List    variableDefList;

	/**
	 * Target of incoming events, either this node or the child now being parsed; startElement
	 * dereferences it when the counter is zero, so it has to be set before the first event.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean        zeus_thisNodeHandled = false;

	private Map namespaceMappings;

	/**********************************************************************/
	/** Class Members to allow creation of objects on demand.
	  */
	private static ValueDefs prototype = null;

	/**
	 * The prototype is static, so this changes what every later newInstance call returns; null
	 * restores plain construction.
	 */
	public static void setPrototype( ValueDefs instance )
	{
		prototype = instance;
	}

	public static ValueDefs newInstance()
	{
		try {
			// Object.clone copies fields shallowly, so a clone shares its lists and maps with the
			// prototype and copies its parse state as well; null is returned only if cloning is
			// refused.
			return (prototype != null)
				? (ValueDefs)prototype.clone()
				: new ValueDefs() ;
		}
		catch ( CloneNotSupportedException ex ) {
			return null;
		}
	}

	/**********************************************************************/
	/** Constructor.
	  */
	public ValueDefs() {
		this.constantDefList = new LinkedList();
		this.variableDefList = new LinkedList();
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

	/**
	  * Zero or more occurrences of constant-defs.
	  */

	/* List of ConstantDef objects. */
	public List getConstantDefList() {
		// The live list is returned, so additions made through it are not reflected in
		// childrenList.
		return this.constantDefList;
	}

	public ConstantDef getConstantDef( int index ) {
		return (ConstantDef)this.constantDefList.get( index );
	}

	private void addConstantDef( ConstantDef constantDef ) {
		this.constantDefList.add( constantDef );
		this.childrenList.add( constantDef );
	}

	/**
	  * Zero or more occurrences of variable-defs.
	  */

	/* List of VariableDef objects. */
	public List getVariableDefList() {
		return this.variableDefList;
	}

	public VariableDef getVariableDef( int index ) {
		return (VariableDef)this.variableDefList.get( index );
	}

	private void addVariableDef( VariableDef variableDef ) {
		this.variableDefList.add(variableDef);
		this.childrenList.add(variableDef);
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

	/**
	 * Example: for <value-defs><foo><bar/></foo></value-defs>, value-defs is recorded, foo lifts
	 * the counter to 1 and bar to 2, the two matching end tags bring it back to 0, and the last
	 * end tag reaches the parent-restoring step in endElement.
	 */
	public void startElement(
		String       uri,
		String       localName,
		String       qname,
		Attributes   atts )
	throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}

		if( ! (zeus_currentUNode == this) ){
			zeus_currentUNode.startElement( uri, localName, qname, atts );
			return;
		}

		if ( localName.equals( "value-defs" ) ) {

			if( ! zeus_thisNodeHandled ){
				// This is my element (no attributes);
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				zeus_thisNodeHandled = true;
			} else {
				// A second element with my name as child of myself is
				// treated as an unknown element.
				unknownElement += 1;
				return;
			}

			return;
		}

		if ( localName.equals( "constant-def" ) ) {
			// Wiring happens before the child sees any event: its parent UNode is this node,
			// current at this point, and this node's pointer moves to the child so every following
			// event is forwarded.
			ConstantDef constantDef = ConstantDef.newInstance();
			constantDef.setParentUNode( zeus_currentUNode );
			constantDef.setZeusParent( this );
			constantDef.setCurrentUNode( constantDef );
			this.setCurrentUNode(constantDef);

			// Forwarding the opening tag lets the child handle its own element; it is added to the
			// lists only after that call returns, so an exception there leaves it out.
			constantDef.startElement( uri, localName, qname, atts );
			this.addConstantDef( constantDef );
			return;
		}

		if ( localName.equals( "variable-def" ) ) {
			VariableDef variableDef = VariableDef.newInstance();
			variableDef.setParentUNode( zeus_currentUNode );
			variableDef.setZeusParent( this );
			variableDef.setCurrentUNode( variableDef );
			this.setCurrentUNode(variableDef);

			variableDef.startElement( uri, localName, qname, atts );
			this.addVariableDef( variableDef );
			return;
		}

		// Any other name opens a skipped subtree; nothing from it is stored and no error is
		// raised.
		unknownElement += 1;
	}

	public void endElement(
		String   uri,
		String   localName,
		String   qname )
	throws SAXException {

		if ( unknownElement > 0 ) {
			unknownElement -= 1;
			return;
		}

		if( zeus_currentUNode != this ){
			zeus_currentUNode.endElement( uri, localName, qname );
			return;
		}

		// getCurrentUNode() is this node here, so this reads this node's own parent UNode and
		// makes it current, which is the step that ends forwarding in that parent.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if ( parent != null ) parent.setCurrentUNode( parent );
	}

	public void comment( char ch[], int start, int length ){
		return;
	}

}
