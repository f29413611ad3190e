/*
 * Builds a SetOfCyclicalTimePoints bean from SAX events; no attributes are read, and it keeps at
 * most one time-point, one offset and one frequency child. Events are passed to whichever
 * Unmarshallable is current. After creating a child, this object makes it current and forwards
 * everything to it until the child's end tag hands control back. A repeated time-point, offset or
 * frequency, or any other element, is skipped with all its content through the unknownElement
 * depth counter. childrenList records the accepted children in the order they appear.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class SetOfCyclicalTimePoints:
 * It represents an XML element of type 'set-of-cyclical-time-points'
 * 
 */
public class SetOfCyclicalTimePoints extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
	
	public static final String ZEUS_XML_NAME = "set-of-cyclical-time-points";
	public static final int ZEUS_TYPE = 176;
	
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	
	private int unknownElement;
	private TimePoint timePoint;
	private Offset offset;
	private Frequency frequency;
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled;
	private java.util.Map namespaceMappings;
	
	
	private static SetOfCyclicalTimePoints prototype = null;
	public static void setPrototype( SetOfCyclicalTimePoints p ) { prototype = p; }
	public static SetOfCyclicalTimePoints newInstance() {
	    try {
	        return (prototype!=null)? (SetOfCyclicalTimePoints)prototype.clone(): new SetOfCyclicalTimePoints();
	    } catch( CloneNotSupportedException e ) { return null; }
	}
	
	public SetOfCyclicalTimePoints() { 
		unknownElement = 0;
		zeus_thisNodeHandled = false;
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
	
	
	// '_element' methods
	public TimePoint getTimePoint() { return timePoint; }
	/**
	 * startElement calls each setter only while its field is still null, so each child enters
	 * childrenList once at most.
	 */
	private void setTimePoint( TimePoint _timePoint ) { timePoint = _timePoint; childrenList.add( timePoint ); }
	public Offset getOffset() { return offset; }
	private void setOffset( Offset _offset ) { offset = _offset; childrenList.add( offset ); }
	public Frequency getFrequency() { return frequency; }
	private void setFrequency( Frequency _frequency ) { frequency = _frequency; childrenList.add( frequency ); }
	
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
			unknownElement++;
			return;
		}
		// unknownElement is raised only while this object is current, so forwarding is reached
		// only when nothing is being skipped.
		if( zeus_currentUNode != this ) { zeus_currentUNode.startElement(uri, localName, qName, attributes); return; }
		
		// zeus_thisNodeHandled lets only the first set-of-cyclical-time-points tag be read as this
		// element; only its line number is recorded.
		if( localName.equals( "set-of-cyclical-time-points" ) && ! zeus_thisNodeHandled ) { // --- SELF ---
			SetOfCyclicalTimePoints setOfCyclicalTimePoints = this;
			setOfCyclicalTimePoints.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
		}
		else if (localName.equals( "time-point" ) && timePoint == null) { // --- HAS_ONE ---
			// Reached only while timePoint is null; a second time-point element fails that test,
			// falls to the skip branch, and the first one wins.
			TimePoint timePoint1 = TimePoint.newInstance(); 
			// zeus_currentUNode is this object here, so the child will make this object current
			// again at its end tag.
			timePoint1.setParentUNode( zeus_currentUNode ); 
			timePoint1.setZeusParent( this ); 
			timePoint1.setCurrentUNode(timePoint1); 
			setCurrentUNode(timePoint1); 
			// The child is already current when it sees its own opening tag, so its nested
			// elements reach it rather than this object.
			timePoint1.startElement(uri, localName, qName, attributes); 
			setTimePoint( timePoint1 ); 
		} else if (localName.equals( "offset" ) && offset == null) { // --- HAS_ONE ---
			// Offset and frequency follow the same steps as time-point, each guarded by its own
			// null check.
			Offset offset1 = Offset.newInstance(); 
			offset1.setParentUNode( zeus_currentUNode ); 
			offset1.setZeusParent( this ); 
			offset1.setCurrentUNode(offset1); 
			setCurrentUNode(offset1); 
			offset1.startElement(uri, localName, qName, attributes); 
			setOffset( offset1 ); 
		} else if (localName.equals( "frequency" ) && frequency == null) { // --- HAS_ONE ---
			Frequency frequency1 = Frequency.newInstance(); 
			frequency1.setParentUNode( zeus_currentUNode ); 
			frequency1.setZeusParent( this ); 
			frequency1.setCurrentUNode(frequency1); 
			setCurrentUNode(frequency1); 
			frequency1.startElement(uri, localName, qName, attributes); 
			setFrequency( frequency1 ); 
		} 
		else unknownElement++;
	}

	
	public void endElement( final String uri, final String localName, final String qName) throws SAXException {
		// Each end tag of a skipped element only lowers the depth, so only the tag closing this
		// element reaches the code below.
		if( unknownElement > 0 ) {unknownElement--; return;}
		if( zeus_currentUNode != this ) { zeus_currentUNode.endElement(uri, localName, qName); return; }
		// The current node is this object here, so its parent unmarshaller becomes current again;
		// with no parent nothing changes.
		Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
		if( parentUNode != null )
			parentUNode.setCurrentUNode(parentUNode);
	}
	public void comment( char[] zeus_ch, int zeus_start, int zeus_length ){}
	

	
}
