package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 ** Bean for &#60;plan-pointer&#62;
 **/

public class PlanPointer 
		extends DefaultHandler
		implements Cloneable, Unmarshallable, 
				ZeusElement {

// Constants: XML-Name / Zeus-Type
	public static final java.lang.String ZEUS_XML_NAME = "plan-pointer";
	public static final int ZEUS_TYPE = 143;
	
	
	private int unknownElement = 0;
	
// Zeus-Node variables
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

// attributes
	private String instanceType; // attribute @ instance-type : (first | last)
	private int instanceType_Index; // attribute @ instance-type : (first | last)
	public static final int ATTR_INSTANCE_TYPE_FIRST = 0;
	public static final int ATTR_INSTANCE_TYPE_LAST = 1;
	/**
	 * These are static, yet every constructor clears them; the valid-value list is rebuilt lazily
	 * on the next setInstanceType call.
	 */
	private static boolean zeus_InstanceTypeInitialized;
	private static ArrayList zeus_validInstanceType;
	
	private String instanceNumber; // attribute @ instance-number : CDATA
	
// elements
	private StaticPlanPointer staticPlanPointer; // <static-plan-pointer> @ 1 : 0..1
	
	private Unmarshallable zeus_currentUNode;
 	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;

	private Map namespaceMappings;
	
	private static PlanPointer prototype = null;
	
	/**
	 ** sets prototype
	 */
	public static void setPrototype(PlanPointer prototype) {
		PlanPointer.prototype = prototype;
	}
	
	/**
	 ** creates a new instance of this class
	 */
	public static PlanPointer newInstance() {
		try {
			return prototype == null ? new PlanPointer() : (PlanPointer)prototype.clone();
		} catch (CloneNotSupportedException clnse) {
			return null;
		}
	}
	
	/**
	 ** creates a new PlanPointer instance
	 */
	public PlanPointer() {
		// Defaults used when the attribute is absent are "first", which gives index 0, and "1".
		instanceType = "first";
		zeus_InstanceTypeInitialized = false;
		zeus_validInstanceType = null;
		instanceNumber = "1";
		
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
	
// StaticPlanPointer -- <static-plan-pointer> @ 1 : 0..1
	
	/**
	 ** Get the "static-plan-pointer" child member.
	 ** @return The member.
	 */		
	public StaticPlanPointer getStaticPlanPointer() { return staticPlanPointer; }
	
	/**
	 ** Add a "static-plan-pointer" child member.
	 ** @param param The new member.
	 */		
	private void setStaticPlanPointer(StaticPlanPointer staticPlanPointer) {
		this.staticPlanPointer = staticPlanPointer;
		childrenList.add(staticPlanPointer);
	}
	
	
// instanceType -- attribute @ instance-type : (first | last)
	
	/**
	 ** Get the "instance-type" attribute member.
	 ** @return The member.
	 */		
	public String getInstanceType() { return instanceType; }
			
	/**
	 ** Use this method to get the value of the attribute as an integer
	 ** that can be used in a switch statement.
	 ** @return The member.
	 */		
	public int getInstanceType_Index() { return instanceType_Index; }
	
	/**
	 ** Set the "instance-type" attribute member.
	 ** @param param The new value.
	 */		
	private void setInstanceType(String param)
		throws IllegalArgumentException {
			
		if (!zeus_InstanceTypeInitialized) {
			zeus_validInstanceType = new ArrayList();
			zeus_validInstanceType.add("first");
			zeus_validInstanceType.add("last");
			zeus_InstanceTypeInitialized = true;
		}
		// The list order fixes the index: "first" gives 0 and "last" gives 1, matching the
		// ATTR_INSTANCE_TYPE constants. Any other value, case included, throws
		// IllegalArgumentException out of startElement and aborts the parse.
		int index = zeus_validInstanceType.indexOf(param);
		if (index == -1) {
			throw new IllegalArgumentException("Illegal value for attribute 'instanceType'");
		}
		instanceType = param;
		instanceType_Index = index;
		attributeMap.put("instance-type", param);
	}	
	
// instanceNumber -- attribute @ instance-number : CDATA
	
	/**
	 ** Get the "instance-number" attribute member.
	 ** @return The member.
	 */		
	public String getInstanceNumber() { return instanceNumber; }
			
	
	/**
	 ** Set the "instance-number" attribute member.
	 ** @param param The new value.
	 */		
	private void setInstanceNumber(String param)
		{
			
		instanceNumber = param;
		attributeMap.put("instance-number", param);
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
				// Attributes are matched by local name, so a namespace prefix on the attribute is
				// ignored.
				aName = attributes.getLocalName(i);
				aValue = attributes.getValue(i);
				if (aName.equals("instance-type")) {
					setInstanceType(aValue);
				}
				if (aName.equals("instance-number")) {
					setInstanceNumber(aValue);
				}
			}

			zeus_thisNodeHandled = true;
		} else if (localName.equals("static-plan-pointer") && staticPlanPointer == null) {
			// <static-plan-pointer>
			StaticPlanPointer newChild = StaticPlanPointer.newInstance();
			newChild.setParentUNode(zeus_currentUNode);
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);
			zeus_currentUNode = newChild;
			newChild.startElement(namespaceURI, localName, qualifName, attributes);
			setStaticPlanPointer(newChild);
			return;
		} else {
			++unknownElement;
		}
	}
	
	public void endElement(String namespaceURI, String localName, String qualifName)
			throws SAXException {
		if (unknownElement > 0) {
			--unknownElement;
			return;
		}
		// Child delegation comes after the unknown check; both are needed so that nested skipped
		// tags and child subtrees each close at the right level.
		if (zeus_currentUNode != this) {
			// handle with child unmarshaller
			zeus_currentUNode.endElement(namespaceURI, localName, qualifName);
			return;
		}
		// When this node's own end tag arrives, control returns to the parent that created it.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if (parent != null) {
			parent.setCurrentUNode(parent);
		}
	}
	
	public void comment(char[] buffer, int bufferOffset, int bufferLength) {
		// ignored
	}
	
}
