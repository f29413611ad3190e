/*
 * Builds a SetOfCyclicalCompleteConditions bean from SAX events. The opening tag supplies a label
 * and a constraint limited to and, or or xor. Each nested cyclical-complete-condition element
 * becomes a CyclicalCompleteCondition child. While a child is being read, this object forwards
 * every event to it, and the child's own end tag makes this object current again. Elements of any
 * other name are skipped with all their content through a depth counter. Children are kept both in
 * cyclicalCompleteConditionList and in the generic childrenList, in document order.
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
 * Class SetOfCyclicalCompleteConditions:
 * It represents an XML element of type 'set-of-cyclical-complete-conditions'
 * 
 */
public class SetOfCyclicalCompleteConditions extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
	
	public static final String ZEUS_XML_NAME = "set-of-cyclical-complete-conditions";
	public static final int ZEUS_TYPE = 175;
	
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	
	private int unknownElement;
	private List cyclicalCompleteConditionList;
	private String label;
	private String constraint;
	/**
	 * Position of constraint in the valid list, matching the ATTR_CONSTRAINT constants: "and" is
	 * 0, "or" is 1, "xor" is 2.
	 */
	private int constraint_Index;
	public static final int ATTR_CONSTRAINT_AND = 0;
	public static final int ATTR_CONSTRAINT_OR = 1;
	public static final int ATTR_CONSTRAINT_XOR = 2;
	/**
	 * Static, so the valid-value list is shared by all instances; each constructor call resets it
	 * to uninitialized and the next setConstraint rebuilds it.
	 */
	private static boolean zeus_ConstraintInitialized;
	private static ArrayList zeus_validConstraint;
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled;
	private java.util.Map namespaceMappings;
	
	
	private static SetOfCyclicalCompleteConditions prototype = null;
	public static void setPrototype( SetOfCyclicalCompleteConditions p ) { prototype = p; }
	public static SetOfCyclicalCompleteConditions newInstance() {
	    try {
	        return (prototype!=null)? (SetOfCyclicalCompleteConditions)prototype.clone(): new SetOfCyclicalCompleteConditions();
	    } catch( CloneNotSupportedException e ) { return null; }
	}
	
	public SetOfCyclicalCompleteConditions() { 
		unknownElement = 0;
		cyclicalCompleteConditionList = new LinkedList();
		zeus_thisNodeHandled = false;
		zeus_ConstraintInitialized = false;
		zeus_validConstraint = null;
		namespaceMappings = new java.util.HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}
	
	
	public String getZeusElementName() { return ZEUS_XML_NAME; }
	public List getZeusChildrenList() { return childrenList; }
	public ZeusElement getZeusChild( int i ) { return (childrenList.isEmpty())? null: (ZeusElement)childrenList.get( i ); }
	public Map getZeusAttributeMap() { return attributeMap; }
	public String getZeusAttribute(final String name) { return (String)attributeMap.get( name ); }
	public int getZeusLineNumber() { return zeusLineNumber; }
	public ZeusElement getZeusParent() { return zeusParent; }
	public int getZeusType() { return ZEUS_TYPE; }
	
	
	public List getCyclicalCompleteConditionList() { return cyclicalCompleteConditionList; }
	/**
	 * Throws IndexOutOfBoundsException for an index outside the list, which is only filled while
	 * parsing.
	 */
	public CyclicalCompleteCondition getCyclicalCompleteCondition( int i ) { return (CyclicalCompleteCondition)cyclicalCompleteConditionList.get(i); }
	/**
	 * The same object goes into both lists, keeping the typed list and the generic children list
	 * in step.
	 */
	private void addCyclicalCompleteCondition( CyclicalCompleteCondition cyclicalCompleteCondition ) { cyclicalCompleteConditionList.add(cyclicalCompleteCondition); childrenList.add( cyclicalCompleteCondition ); }
	// '_attr' methods
	 public String getLabel() {
	   return label;
	 }
	
	private void setLabel( String _label ) {
	 this.label = _label;
	 attributeMap.put( "label", _label );
	}
	 public String getConstraint() {
	   return constraint;
	 }
	
	 public int getConstraint_Index() {
	   return constraint_Index;
	 }
	
	private void setConstraint( String _constraint ) throws IllegalArgumentException {
	if( ! zeus_ConstraintInitialized ) {
			 zeus_validConstraint = new ArrayList();
			 zeus_validConstraint.add( "and" );
			zeus_validConstraint.add( "or" );
			zeus_validConstraint.add( "xor" );
		zeus_ConstraintInitialized = true;
	}
	// Matching is exact and case-sensitive: "or" gives index 1, while "OR" gives -1 and is
	// rejected.
	int index = zeus_validConstraint.indexOf( _constraint );
	// The unchecked exception leaves constraint and attributeMap unchanged and propagates out of
	// startElement.
	if( index == -1 ) throw new IllegalArgumentException( "Illegal value for attribute 'constraint'" );
	this.constraint = _constraint;
	this.constraint_Index = index;
	 attributeMap.put( "constraint", _constraint );
	}
	
	public Unmarshallable getParentUNode() { return zeus_parentUNode; }
	public void setParentUNode(Unmarshallable _zeus_parentUNode) { zeus_parentUNode = _zeus_parentUNode;}
	public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
	public void setCurrentUNode(Unmarshallable _zeus_currentUNode) { zeus_currentUNode = _zeus_currentUNode;}
	void setZeusParent( ZeusElement parent ) { zeusParent = parent; }
	
	// *** Namespace Handling. The mappings prefix-uri are stored in 'namespaceMappings' field ***
	public void startPrefixMapping(String prefix, String uri) { namespaceMappings.put(prefix, uri); }

	public void startElement( final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// Counting nested start tags here keeps the count balanced with endElement, which
			// decrements once per end tag.
			unknownElement++;
			return;
		}
		// unknownElement is raised only while this object is current, so forwarding is reached
		// only when nothing is being skipped.
		if( zeus_currentUNode != this ) { zeus_currentUNode.startElement(uri, localName, qName, attributes); return; }
		
		if( localName.equals( "set-of-cyclical-complete-conditions" ) && ! zeus_thisNodeHandled ) { // --- SELF ---
			SetOfCyclicalCompleteConditions setOfCyclicalCompleteConditions = this;
			setOfCyclicalCompleteConditions.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			String att_name;
			String att_value;
			for( int i = 0, len = attributes.getLength(); i < len; i++ ) {
				att_name = attributes.getLocalName( i );
				att_value = attributes.getValue( i );
				if (att_name.equals( "label" )) setLabel(att_value);
			if (att_name.equals( "constraint" )) setConstraint(att_value);
			}
			zeus_thisNodeHandled = true;
		}
		else if (localName.equals( "cyclical-complete-condition" )) { // --- HAS_MANY ---
			// The current node is this object here, so the child will make this object current
			// again at its own end tag.
			CyclicalCompleteCondition cyclicalCompleteCondition = CyclicalCompleteCondition.newInstance(); 
			cyclicalCompleteCondition.setParentUNode( zeus_currentUNode ); 
			cyclicalCompleteCondition.setZeusParent( this ); 
			cyclicalCompleteCondition.setCurrentUNode(cyclicalCompleteCondition); 
			// Switching current before forwarding the opening tag sends all events up to the
			// child's end tag to the child, which reads its own attributes in startElement.
			setCurrentUNode(cyclicalCompleteCondition); 
			cyclicalCompleteCondition.startElement(uri, localName, qName, attributes); 
			// Added only after the child has processed its opening tag, so an exception there
			// leaves it out of both lists.
			addCyclicalCompleteCondition( cyclicalCompleteCondition ); 
		} 
		else unknownElement++;
	}

	
	public void endElement( final String uri, final String localName, final String qName) throws SAXException {
		// Each end tag of a skipped element only lowers the depth; for <x><y/></x> the counter
		// goes 1, 2, 1, 0, and only the next end tag is handled below.
		if( unknownElement > 0 ) {unknownElement--; return;}
		if( zeus_currentUNode != this ) { zeus_currentUNode.endElement(uri, localName, qName); return; }
		// The current node is this object at this point, so its parent unmarshaller regains
		// control; with no parent nothing changes.
		Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
		if( parentUNode != null )
			parentUNode.setCurrentUNode(parentUNode);
	}
	public void comment( char[] zeus_ch, int zeus_start, int zeus_length ){}
	

	
}
