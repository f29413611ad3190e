/*
 * Builds a SetContext bean from SAX events for one set-context element, copying its name, label
 * and value attributes into fields and into attributeMap. The parser passes events to whichever
 * Unmarshallable is current. This object handles events while zeus_currentUNode is itself and
 * forwards them otherwise. It creates no child objects, so every nested element is counted in
 * unknownElement and ignored until its matching end tag. On its own end tag it hands control back
 * by making its parent unmarshaller current again.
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
 * Class SetContext:
 * It represents an XML element of type 'set-context'
 * 
 */
public class SetContext extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
	
	public static final String ZEUS_XML_NAME = "set-context";
	public static final int ZEUS_TYPE = 174;
	
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	
	private int unknownElement;
	private String name;
	private String label;
	private String value;
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled;
	private java.util.Map namespaceMappings;
	
	
	/**
	 * Static and shared by all callers; once set, newInstance returns clones of it instead of
	 * freshly constructed objects.
	 */
	private static SetContext prototype = null;
	public static void setPrototype( SetContext p ) { prototype = p; }
	public static SetContext newInstance() {
	    try {
	        // Returns null rather than throwing if cloning the prototype fails with
	        // CloneNotSupportedException.
	        return (prototype!=null)? (SetContext)prototype.clone(): new SetContext();
	    } catch( CloneNotSupportedException e ) { return null; }
	}
	
	public SetContext() { 
		unknownElement = 0;
		zeus_thisNodeHandled = false;
		namespaceMappings = new java.util.HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}
	
	
	public String getZeusElementName() { return ZEUS_XML_NAME; }
	public List getZeusChildrenList() { return childrenList; }
	/**
	 * Returns null only when the children list is empty; on a non-empty list an out-of-range index
	 * throws IndexOutOfBoundsException.
	 */
	public ZeusElement getZeusChild( int i ) { return (childrenList.isEmpty())? null: (ZeusElement)childrenList.get( i ); }
	public Map getZeusAttributeMap() { return attributeMap; }
	public String getZeusAttribute(final String name) { return (String)attributeMap.get( name ); }
	public int getZeusLineNumber() { return zeusLineNumber; }
	public ZeusElement getZeusParent() { return zeusParent; }
	public int getZeusType() { return ZEUS_TYPE; }
	public String toString() { return name; }
	
	
	// '_attr' methods
	 public String getName() {
	   return name;
	 }
	
	private void setName( String _name ) {
	 this.name = _name;
	 // Mirrors the value into attributeMap so getZeusAttribute("name") yields the same string as
	 // getName.
	 attributeMap.put( "name", _name );
	}
	 public String getLabel() {
	   return label;
	 }
	
	private void setLabel( String _label ) {
	 this.label = _label;
	 attributeMap.put( "label", _label );
	}
	 public String getValue() {
	   return value;
	 }
	
	private void setValue( String _value ) {
	 this.value = _value;
	 attributeMap.put( "value", _value );
	}
	
	
	public Unmarshallable getParentUNode() { return zeus_parentUNode; }
	public void setParentUNode(Unmarshallable _zeus_parentUNode) { zeus_parentUNode = _zeus_parentUNode;}
	public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
	public void setCurrentUNode(Unmarshallable _zeus_currentUNode) { zeus_currentUNode = _zeus_currentUNode;}
	void setZeusParent( ZeusElement parent ) { zeusParent = parent; }
	
	// *** Namespace Handling. The mappings prefix-uri are stored in 'namespaceMappings' field ***
	public void startPrefixMapping(String prefix, String uri) { namespaceMappings.put(prefix, uri); }

	public void startElement( final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
		// Events go to whichever node is current; the parent makes this object current before
		// forwarding its opening tag.
		if( zeus_currentUNode != this ) { zeus_currentUNode.startElement(uri, localName, qName, attributes); return; }
		
		// zeus_thisNodeHandled lets only the first set-context tag be read as this element; a
		// later nested set-context falls to the else branch and is skipped.
		if( localName.equals( "set-context" ) && ! zeus_thisNodeHandled ) { // --- SELF ---
			SetContext setContext = this;
			setContext.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			String att_name;
			String att_value;
			for( int i = 0, len = attributes.getLength(); i < len; i++ ) {
				att_name = attributes.getLocalName( i );
				att_value = attributes.getValue( i );
				// Attributes other than name, label and value are ignored.
				if (att_name.equals( "name" )) setName(att_value);
			if (att_name.equals( "label" )) setLabel(att_value);
			if (att_name.equals( "value" )) setValue(att_value);
			}
			zeus_thisNodeHandled = true;
		}
		else unknownElement++;
	}

	
	public void endElement( final String uri, final String localName, final String qName) throws SAXException {
		// unknownElement is the depth of ignored elements, so only the tag closing set-context
		// reaches the code below; nested <a><b/></a> raises it to 2, and the two end tags bring it
		// back to 0.
		if( unknownElement > 0 ) {unknownElement--; return;}
		if( zeus_currentUNode != this ) { zeus_currentUNode.endElement(uri, localName, qName); return; }
		// Here the current node is this object, so this yields the parent unmarshaller, which
		// becomes current again and receives the following events; with no parent nothing changes.
		Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
		if( parentUNode != null )
			parentUNode.setCurrentUNode(parentUNode);
	}
	public void comment( char[] zeus_ch, int zeus_start, int zeus_length ){}
	

	
}
