/*
 * Builds an in-memory node for a value-range XML element from SAX events, keeping at most one
 * lower-bound and one upper-bound child, each in its own field and also in a combined list in
 * arrival order. A current-node pointer sends every event to the bound being parsed until control
 * is handed back, and a depth counter skips unknown or repeated elements with their subtrees.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ValueRange
	extends DefaultHandler
	implements java.lang.Cloneable, Unmarshallable, ZeusElement{

	public static final String ZEUS_XML_NAME = "value-range";
	public static final int    ZEUS_TYPE     = 228;

	private ZeusElement zeusParent;
	private List        childrenList;
	private int         zeusLineNumber;
	private Map         attributeMap;

	/**
	 * Depth inside a skipped subtree, raised per start tag and lowered per end tag; zero means
	 * events are handled normally.
	 */
	private int     unknownElement = 0;
	private LowerBound lowerBound;
	private UpperBound upperBound;

	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean        zeus_thisNodeHandled = false;

	/**
	 * Created by the field initializer rather than the constructor; filled by startPrefixMapping.
	 */
	private Map namespaceMappings = new java.util.HashMap();

	/**********************************************************************/
	/** Class Members to allow creation of objects on demand.
	  */
	private static ValueRange prototype = null;

	public static void setPrototype( ValueRange instance )
	{
		prototype = instance;
	}

	public static ValueRange newInstance()
	{
		try {
			// A prototype is cloned shallowly, so clones share its collections and copy its parse
			// state and bound fields; null comes back only if cloning is refused.
			return (prototype != null)
				? (ValueRange)prototype.clone()
				: new ValueRange() ;
		}
		catch ( CloneNotSupportedException ex ) {
			return null;
		}
	}

	/**********************************************************************/
	/** Constructor.
	  */
	public ValueRange() {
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
	 * Null only for an empty list; an index outside 0 to size-1 throws IndexOutOfBoundsException.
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

	/**
	  * At most one 'lower-bound' element
	  */
	public LowerBound getLowerBound() {
		return this.lowerBound;
	}

	/**
	 * Fills the slot and appends to childrenList; startElement calls it only while the slot is
	 * null, so the list holds at most two entries.
	 */
	private void setLowerBound( LowerBound lowerBound ) {
		this.lowerBound = lowerBound;
		this.childrenList.add(lowerBound);
	}

	/**
	  * At most one 'upper-bound' element
	  */
	public UpperBound getUpperBound() {
		return this.upperBound;
	}

	private void setUpperBound( UpperBound upperBound ) {
		this.upperBound = upperBound;
		this.childrenList.add(upperBound);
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
	 * Example: in <value-range><lower-bound/><lower-bound/></value-range>, the first lower-bound
	 * fills the slot; the second, once this node is current again, fails the null test and is
	 * counted as unknown until its end tag.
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

		if ( localName.equals( "value-range" ) ) {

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

		if ( localName.equals( "lower-bound" ) && lowerBound == null ) {
			LowerBound lowerBoundObj = LowerBound.newInstance();
			// Wiring comes first: the bound's parent UNode is this node so it can hand control
			// back, and this node's pointer moves to it so following events are forwarded.
			lowerBoundObj.setParentUNode( zeus_currentUNode );
			lowerBoundObj.setZeusParent( this );
			lowerBoundObj.setCurrentUNode( lowerBoundObj );
			this.setCurrentUNode(lowerBoundObj);

			// The bound sees its own opening tag; the slot is filled only after that call returns.
			lowerBoundObj.startElement( uri, localName, qname, atts );

			this.setLowerBound( lowerBoundObj );
			return;
		}

		if ( localName.equals( "upper-bound" ) && upperBound == null ) {
			UpperBound upperBoundObj = UpperBound.newInstance();
			upperBoundObj.setParentUNode( zeus_currentUNode );
			upperBoundObj.setZeusParent( this );
			upperBoundObj.setCurrentUNode( upperBoundObj );
			this.setCurrentUNode(upperBoundObj);

			upperBoundObj.startElement( uri, localName, qname, atts );

			this.setUpperBound( upperBoundObj );
			return;
		}

		// Any other name opens a skipped subtree; nothing is stored and no error is raised.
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

		// getCurrentUNode() is this node here, so this makes this node's own parent UNode current,
		// ending the forwarding in that parent.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if ( parent != null ) parent.setCurrentUNode( parent );
	}

	public void comment( char ch[], int start, int length ){
		return;
	}
}
