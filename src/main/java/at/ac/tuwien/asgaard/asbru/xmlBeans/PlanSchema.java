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
 ** Bean: PlanSchema
 **/

public class PlanSchema 
		extends DefaultHandler
		implements Cloneable, Unmarshallable, 
			ZeusElement {

// Constants: XML-Name / Zeus-Type
	public static final java.lang.String ZEUS_XML_NAME = "plan-schema";
	public static final int ZEUS_TYPE = 144;
	
	
	private int unknownElement = 0;
	
// Zeus-Node variables
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

// attributes
	private String name; // attribute @ name : CDATA
	
// elements
	private List argumentValueList; // <argument-value> @ 0.. : 0..n
	private TimeAnnotation timeAnnotation; // <time-annotation> @ 0..1 : 0..1
	private TypicalDuration typicalDuration; // <typical-duration> @ 0..1 : 0..1
	private List returnValueAssignmentList; // <return-value-assignment> @ 0.. : 0..n

	
	private Unmarshallable zeus_currentUNode;
 	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;

	private Map namespaceMappings;
	
	private static PlanSchema prototype = null;
	
	/**
	 ** sets prototype
	 */
	public static void setPrototype(PlanSchema prototype) {
		PlanSchema.prototype = prototype;
	}
	
	/**
	 ** creates a new instance of this class
	 */
	public static PlanSchema newInstance() {
		try {
			return prototype == null ? new PlanSchema() : (PlanSchema)prototype.clone();
		} catch (CloneNotSupportedException clnse) {
			return null;
		}
	}
	
	/**
	 ** creates a new PlanSchema instance
	 */
	public PlanSchema() {
		// LinkedList keeps the repeatable children in document order. childrenList holds the same
		// objects interleaved with the single children, in arrival order.
		argumentValueList = new LinkedList();
		returnValueAssignmentList = new LinkedList();
		
		namespaceMappings = new HashMap();
		
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}
	
/* ---------- ZeusElement Interface Methods ---------- */	
	
	public java.lang.String getZeusElementName() {
		return ZEUS_XML_NAME;
	}
	
	public List getZeusChildrenList() {
		return childrenList;
	}
	
	public ZeusElement getZeusChild(int index) {
		if (childrenList.isEmpty()) {
			return null;
		}
		return (ZeusElement)childrenList.get(index);
	}
	
	public java.util.Map getZeusAttributeMap() {
		return attributeMap;
	}
	
	public String getZeusAttribute(java.lang.String attributeName) {
		return (String)attributeMap.get(attributeName);
	}
	
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}
	
	public ZeusElement getZeusParent() {
		return zeusParent;
	}
	
	public int getZeusType() {
		return ZEUS_TYPE;
	}
	
	
/* ---------- End Interface Methods ---------- */
	
// ArgumentValue -- <argument-value> @ 0.. : 0..n
	
	/**
	 ** Get the "argument-values" child member list.
	 ** @return The member list.
	 */		
	public List getArgumentValueList() { return argumentValueList; }
	
	/**
	 ** Get an indexed "argument-values" child member.
	 ** @param index The index.
	 ** @return The member at that index.
	 */		
	public ArgumentValue getArgumentValue(int index) {
		return (ArgumentValue)argumentValueList.get(index);
	}
		
	/**
	 ** Add a "argument-values" child member.
	 ** @param param The new member.
	 */		
	private void addArgumentValue(ArgumentValue argumentValue) {
		argumentValueList.add(argumentValue);
		childrenList.add(argumentValue);
	}
	
// TimeAnnotation -- <time-annotation> @ 0..1 : 0..1
	
	/**
	 ** Get the "time-annotation" child member.
	 ** @return The member.
	 */		
	public TimeAnnotation getTimeAnnotation() { return timeAnnotation; }
	
	/**
	 ** Add a "time-annotation" child member.
	 ** @param param The new member.
	 */		
	private void setTimeAnnotation(TimeAnnotation timeAnnotation) {
		this.timeAnnotation = timeAnnotation;
		childrenList.add(timeAnnotation);
	}
	
	
// TypicalDuration -- <typical-duration> @ 0..1 : 0..1
	
	/**
	 ** Get the "typical-duration" child member.
	 ** @return The member.
	 */		
	public TypicalDuration getTypicalDuration() { return typicalDuration; }
	
	/**
	 ** Add a "typical-duration" child member.
	 ** @param param The new member.
	 */		
	private void setTypicalDuration(TypicalDuration typicalDuration) {
		this.typicalDuration = typicalDuration;
		childrenList.add(typicalDuration);
	}
	
	
// ReturnValueAssignment -- <return-value-assignment> @ 0.. : 0..n
	
	/**
	 ** Get the "return-value-assignment" child member list.
	 ** @return The member list.
	 */		
	public List getReturnValueAssignmentList() { return returnValueAssignmentList; }
	
	/**
	 ** Get an indexed "return-value-assignment" child member.
	 ** @param index The index.
	 ** @return The member at that index.
	 */		
	public ReturnValueAssignment getReturnValueAssignment(int index) {
		return (ReturnValueAssignment)returnValueAssignmentList.get(index);
	}
		
	/**
	 ** Add a "return-value-assignment" child member.
	 ** @param param The new member.
	 */		
	private void addReturnValueAssignment(ReturnValueAssignment returnValueAssignment) {
		returnValueAssignmentList.add(returnValueAssignment);
		childrenList.add(returnValueAssignment);
	}
	
	
// String representation
	public String toString() {
		// This returns null when the element had no name attribute.
		return name;
	}

// name -- attribute @ name : CDATA
	
	/**
	 ** Get the "name" attribute member.
	 ** @return The member.
	 */		
	public String getName() { return name; }
			
	/**
	 ** Add a "name" attribute member.
	 ** @param param The new member.
	 */		
	private void setName(String param)
		{
			
		name = param;
		attributeMap.put("name", param);
	}

	
	/* ---------- Unmarshaller interface methods ---------- */
	
	public Unmarshallable getParentUNode() { return zeus_parentUNode; }
	public void setParentUNode(Unmarshallable parent) { zeus_parentUNode = parent; }
	
	public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
	public void setCurrentUNode(Unmarshallable child) { zeus_currentUNode = child; }
	
	/**
	 ** Sets the parent in the Zeus tree -- this is not necessarily
	 ** the same as the XML parent node.
	 */
	void setZeusParent(ZeusElement parentElement) { this.zeusParent = parentElement; }
	
	
	
	/* ---------- SAX2 Document Handler methods ------------ */
	
    public void startPrefixMapping(String prefix, String uri)
    {
		namespaceMappings.put(prefix, uri);
    }

	public void startElement (String namespaceURI, String localName,
			  		   		  String qualifName, Attributes attributes)
			throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
	
		int count;
		String aName, aValue;
		if (zeus_currentUNode != this) {
			// handle with child unmarshaller
			zeus_currentUNode.startElement(namespaceURI, localName, qualifName,
									attributes);
			return;
	
		} else if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			// handle root node

			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

			// set attributes
			count = attributes.getLength();
			for (int i = 0; i < count; ++i) {
				aName = attributes.getLocalName(i);
				aValue = attributes.getValue(i);
				// An unrecognised attribute is ignored silently; a repeated "name" keeps the last
				// value.
				if (aName.equals("name")) {
					setName(aValue);
				}
			}

			zeus_thisNodeHandled = true;
		} else if (localName.equals("argument-value")) {
			// <argument-value>
			ArgumentValue newChild = ArgumentValue.newInstance();
			newChild.setParentUNode(zeus_currentUNode);
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);
			zeus_currentUNode = newChild;
			newChild.startElement(namespaceURI, localName, qualifName, attributes);
			addArgumentValue(newChild);
			return;
		} else if (localName.equals("time-annotation") && timeAnnotation == null) {
			// <time-annotation>
			TimeAnnotation newChild = TimeAnnotation.newInstance();
			newChild.setParentUNode(zeus_currentUNode);
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);
			zeus_currentUNode = newChild;
			newChild.startElement(namespaceURI, localName, qualifName, attributes);
			setTimeAnnotation(newChild);
			return;
		} else if (localName.equals("typical-duration") && typicalDuration == null) {
			// <typical-duration>
			TypicalDuration newChild = TypicalDuration.newInstance();
			newChild.setParentUNode(zeus_currentUNode);
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);
			zeus_currentUNode = newChild;
			newChild.startElement(namespaceURI, localName, qualifName, attributes);
			setTypicalDuration(newChild);
			return;
		} else if (localName.equals("return-value-assignment")) {
			// <return-value-assignment>
			ReturnValueAssignment newChild = ReturnValueAssignment.newInstance();
			newChild.setParentUNode(zeus_currentUNode);
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);
			zeus_currentUNode = newChild;
			newChild.startElement(namespaceURI, localName, qualifName, attributes);
			addReturnValueAssignment(newChild);
			return;
		} else {
			++unknownElement;
		}
	}
	
	public void endElement(String namespaceURI, String localName, String qualifName)
			throws SAXException {
		// Unknown elements are counted only while this node is current, so their end tags are
		// consumed here before any delegation.
		if (unknownElement > 0) {
			--unknownElement;
			return;
		}
		if (zeus_currentUNode != this) {
			// handle with child unmarshaller
			zeus_currentUNode.endElement(namespaceURI, localName, qualifName);
			return;
		}
		// On this node's own end tag, the parent that created it becomes current again, so the
		// parent's next sibling tags are routed correctly.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if (parent != null) {
			parent.setCurrentUNode(parent);
		}
	}
	
	public void comment(char[] buffer, int bufferOffset, int bufferLength) {
		// ignored
	}
	
}
