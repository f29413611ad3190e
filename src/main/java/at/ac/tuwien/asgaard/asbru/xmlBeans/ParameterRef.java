package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
    Objects of class <code>ParameterRef</code> contain no child elements.
    <br>It can have the following attributes:
    <ul>
      <li><strong>name</strong>
    </ul><br>
*/
public class ParameterRef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
	/** the name used in the xml file to describe an parameterref */
	public static final String ZEUS_XML_NAME = "parameter-ref";
	/**
	 * Must match the literal returned by getZeusType(); both are kept in step by hand.
	 */
	public static final int ZEUS_TYPE = 137;
	
	// some system variables to store the state of the XML-tree
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Counts unrecognised elements open inside this node; since it accepts no children, every
	 * nested element lands here.
	 */
	private int unknownElement = 0;
	
	private String name;

	// some system Variables
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;

	/**
	 * Set after the first parameter-ref tag, so a nested parameter-ref is counted as unknown
	 * instead of re-reading attributes.
	 */
	private boolean zeus_thisNodeHandled=false;
	private Map namespaceMappings = new HashMap();
	private static ParameterRef prototype=null;	

	/** Sets the prototype which is used to clone all other instances. */
	public static void setPrototype(ParameterRef _prototype) {
		prototype = _prototype;
	}

	/** Clones the prototype object to get a new object, or creates a fresh one if no prototype is set. */
	public static ParameterRef newInstance() {
		try {
			// A cloned prototype shares its collections with the prototype unless clone() is
			// overridden.
			return (ParameterRef)(prototype!=null?prototype.clone():new ParameterRef());
		}	catch (CloneNotSupportedException cnse) {}
		// Null is returned only when cloning throws.
		return null;
	}
	

	/** The constructor creating the collections which are used to store the object's attributes and children. */
	public ParameterRef() { 
childrenList = new ArrayList(); 
attributeMap = new HashMap(); 
}
	
	// some methods to conform to the ZeusElement interface and to the Unmarshallable interface
	public String getZeusElementName() {return ZEUS_XML_NAME;}
	
	public List getZeusChildrenList() {return childrenList;}

	public ZeusElement getZeusChild(int i){return(childrenList.isEmpty()?null:(ZeusElement)childrenList.get(i));}

	public Map getZeusAttributeMap() {return attributeMap;}

	public String getZeusAttribute(String s) {return (String)attributeMap.get(s);}

	public int getZeusLineNumber() {return zeusLineNumber;}
	
	public ZeusElement getZeusParent() {return zeusParent;}
	
	public int getZeusType() {return 137;}
	
	// all fields of Class ParameterRef with getters and setters
	public String toString()   {return name;}

	public String getName() {return name;}
	/**
	 * Kept in attributeMap too, so getZeusAttribute("name") returns the same value as getName().
	 */
	private void setName(String name)    {this.name= name;attributeMap.put("name",name);}
    			
	// some methods for the unmarshalling process....
	// for Method Unmarshallable.startElement(...)
	public Unmarshallable getParentUNode() {return zeus_parentUNode;}

	public void setParentUNode(Unmarshallable parent) {zeus_parentUNode=parent;}

	// for Method Unmarshallable.startElement(...)
	public Unmarshallable getCurrentUNode() {return zeus_currentUNode;}

	public void setCurrentUNode(Unmarshallable current) {zeus_currentUNode=current;}
	
	// for Method Unmarshallable.startElement(...)
	void setZeusParent(ZeusElement parent) {zeusParent=parent;}
	
	// to redirect Messages to another Handler...
	// DefaultHandler implements EntityResolver, DTDHandler, ContentHandler, ErrorHandler
	
	// ContentHandler-Methods
	public void startPrefixMapping(String s, String s1){namespaceMappings.put(s,s1);}
    	
	public void comment(char ac[], int i, int j)	{return;}
	
	/**
	* Called by the SAX-Parser. It delegates every sax-Message to its current
	* UNode (starts with itself)
	*/		
	public void startElement(String namespaceUri, String localPart, 
			String qName, Attributes atts) throws SAXException {
		
		// *******
		// if we are not the current UNode, we delegate all methodscalls to
		// our current UNode
		if (zeus_currentUNode != this)
		{
			// Forwarding happens only once control has been moved elsewhere; this class never
			// moves it to a child itself.
			zeus_currentUNode.startElement(namespaceUri, localPart, qName, atts);
		} else {
			// *******
			// in this section we check whether a new child element begins
		
			if(localPart.equals("parameter-ref") && !zeus_thisNodeHandled) {
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				String attName;
				String attValue;
				int length=atts.getLength();
				for(int i=0;i<length;i++) {
					attName=atts.getLocalName(i);
					attValue=atts.getValue(i);
					// Matched by local name; any other attribute is dropped without error.
					if (attName.equals("name")) setName(attValue);
				}
				zeus_thisNodeHandled=true;
			
			} else 
				unknownElement++;
		}
	}
	
	/** There are no character data inside this tag.*/
	
	public void endElement (String namespaceUri, String localPart, String qName)
			throws SAXException {
		
		// Nested elements were all counted as unknown, so their end tags stop here and only this
		// node's own end tag goes further.
		if (unknownElement>0) {
			unknownElement--;
		} else {
			if (zeus_currentUNode != this)
				zeus_currentUNode.endElement(namespaceUri, localPart, qName);
			else {
				Unmarshallable zeusparent;
				// Returns control to the node that was current when this one was created; without
				// a parent the node remains current.
				zeusparent = this.getCurrentUNode().getParentUNode();
				if (zeusparent!=null)
					zeusparent.setCurrentUNode(zeusparent);
			}
		}
	}
}
