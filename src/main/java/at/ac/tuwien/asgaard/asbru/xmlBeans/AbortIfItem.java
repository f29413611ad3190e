/*
 * Builds a node for an abort-if-item element from SAX events. It reads optional label and type
 * attributes and accepts at most one static-plan-pointer child. While this node is current, it
 * handles its own level. Once the child has been created and made current, start and end events
 * are forwarded to it until its end tag hands control back. Any other child element, or a second
 * static-plan-pointer, is skipped together with its subtree by a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AbortIfItem
  extends DefaultHandler 
  implements Cloneable, Unmarshallable, ZeusElement
  {
  	public static final String ZEUS_XML_NAME = "abort-if-item";
  	public static final int ZEUS_TYPE = 3;
  	private ZeusElement 		zeusParent;
  	private List				childrenList;
  	private int					zeusLineNumber;
  	private Map					attributeMap;
  	/**
  	 * Depth inside an ignored subtree; it is zero during normal processing.
  	 */
  	private int 				unknownElement = 0; 

  	/**
  	 * Set at most once and also appended to childrenList, which therefore holds zero elements or
  	 * one.
  	 */
  	private StaticPlanPointer staticPlanPointer;
	private String label;
	/** Defaults to 'aborted-or-rejected' */ 
	private String type = "aborted-or-rejected";
	/** 0 : ABORTED; 1: REJECTED; 2: ABORTED_OR_REJECTED */ 
	private int type_Index = ATTR_TYPE_ABORTED_OR_REJECTED;
	/**
	 *  Value 'aborted' of Attribute 'type'
	 */
	public static final int ATTR_TYPE_ABORTED = 0;
	/**
	 *  Value 'rejected' of Attribute 'type'
	 */
	public static final int ATTR_TYPE_REJECTED = 1;
	/**
	 *  Value 'aborted-or-rejected' of Attribute 'type'
	 */
	public static final int ATTR_TYPE_ABORTED_OR_REJECTED = 2;
	/**
	 * Indicates whether the required data structures for handling the 
	 * <b>type</b> Attribute have already been created.
	 */
	private static boolean zeus_TypeInitialized = false;
	/**
	 * Static variable holding a List of all valid values of attribute 'type'
	 *
	 */
	private static ArrayList zeus_validType = null;
	/**
	 * Handler for this subtree's events: this node, or the pointer child while that child is being
	 * read. It is set by the creating parent before the first event.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * Node restored as its own current handler when this element ends; when it is null, nothing is
	 * restored.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set after the opening tag has been read, so a later tag with this name is not treated as
	 * this node again.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();
	private static AbortIfItem prototype = null;
	
	
	public static void setPrototype(AbortIfItem pPrototype){
		prototype = pPrototype;
	}
	
	/**
	 * Returns a clone of the registered prototype when one is set, otherwise a newly constructed
	 * item. Returns null if clone throws CloneNotSupportedException.
	 */
	public static AbortIfItem newInstance(){
		try{
			AbortIfItem zeusinstance;
			if (AbortIfItem.prototype != null) {
				zeusinstance = (AbortIfItem) AbortIfItem.prototype.clone();
			} else {
				zeusinstance = new AbortIfItem();
			}
			return zeusinstance;
		} catch (CloneNotSupportedException e){
			return null;
		}
	}
	public String getZeusElementName() {
		return AbortIfItem.ZEUS_XML_NAME;
	}
	
	public java.util.List getZeusChildrenList() {
		return this.childrenList;
	}
	
	public at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement getZeusChild(int index) {
		// Only index 0 can be valid, and only after the pointer child has been read; an empty list
		// gives null.
		return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(index); 
	}
	
	public Map getZeusAttributeMap() {
		return this.attributeMap;
	}
	
	public String getZeusAttribute(String name) {
		return (String) this.attributeMap.get(name);
	}
	
	public int getZeusLineNumber() {
		return this.zeusLineNumber;
	}
	
	public ZeusElement getZeusParent() {
		return this.zeusParent;
	}
	
	public int getZeusType() {
		return AbortIfItem.ZEUS_TYPE;
		}

	/**
	 * Constructor
	 */
	public AbortIfItem() {
		// Resets the shared static cache of valid types, so the next setType call on any instance
		// rebuilds it. The type fields keep their declared default, 'aborted-or-rejected' with
		// index 2, until a type attribute is read.
		zeus_TypeInitialized = false;
		zeus_validType = null;
		this.childrenList = new ArrayList();
		this.attributeMap = new HashMap();
	}
	
	/**
	 * Method getStaticPlanPointer
	 * 
	 * 
	 * @return StaticPlanPointer
	 */
	public StaticPlanPointer getStaticPlanPointer() {
		return this.staticPlanPointer;
	}

	/**
	 * Method setStaticPlanPointer
	 * 
	 * 
	 * @param staticPlanPointer
	 */
	private void setStaticPlanPointer(final StaticPlanPointer staticPlanPointer) {
		this.staticPlanPointer = staticPlanPointer;
		childrenList.add(staticPlanPointer);
	}

	/**
	 * Method getLabel
	 * 
	 * 
	 * @return String
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Method setLabel
	 * 
	 * 
	 * @param label
	 */
	private void setLabel(final String label) {
		this.label = label;
		// Mirrors the value into attributeMap, so getZeusAttribute("label") returns the same
		// string.
		attributeMap.put("label", label);
	}
	
	
	/**
	 * Method getType
	 * 
	 * 
	 * @return String
	 */
	public String getType() {
		return this.type;
	}
	
	/**
	 * Method getType_Index
	 * 
	 * 0 : ABORTED; 1: REJECTED; 2: ABORTED_OR_REJECTED
	 * 
	 * @return int
	 */
	public int getType_Index() {
		return this.type_Index;
	}

	/**
	 * Method setType
	 * 
	 * 
	 * @param type
	 * 
	 * @throws IllegalArgumentException
	 */
	private void setType(final String type) throws IllegalArgumentException {
		// Allowed values in index order: 'aborted' maps to 0, 'rejected' to 1 and
		// 'aborted-or-rejected' to 2, matching the ATTR_TYPE constants.
		if (!zeus_TypeInitialized){
			zeus_validType = new ArrayList();
			zeus_validType.add("aborted");
			zeus_validType.add("rejected");
			zeus_validType.add("aborted-or-rejected");  
			zeus_TypeInitialized = true;
		}
		// Example: type="rejected" sets type_Index to 1. An unlisted value throws
		// IllegalArgumentException out of startElement and leaves the default in place.
		final int index = zeus_validType.indexOf(type);
		if (index == -1){
			throw new IllegalArgumentException("Illegal value for attribute 'type'");
		} else{
			this.type = type;
			this.type_Index = index;
			attributeMap.put("type", type);
		}
	}
	
	public Unmarshallable getParentUNode()
	{
		return this.zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable parentUNode)
	{
		this.zeus_parentUNode = parentUNode;
	}

	public Unmarshallable getCurrentUNode()
	{
		return this.zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable currentUNode)
	{
		this.zeus_currentUNode = currentUNode;
	}

	void setZeusParent(ZeusElement parent) {
		this.zeusParent = parent;
	}

	public void startPrefixMapping(String prefix, String mappedName) {
		this.namespaceMappings.put(prefix, mappedName);
	}

	public void startElement(
		final String namespaceURI,
		final String localName,
		final String rawName,
		final Attributes atts)
		throws SAXException {
		// everything below an unknown element is skipped as well
		if(unknownElement > 0) {
			// Example: an unknown <x><y/></x> moves the counter 1, 2, 1, 0, so processing resumes
			// after the end of x.
			unknownElement++;
			return;
		}
		if(this.zeus_currentUNode != this) {
			this.zeus_currentUNode.startElement(namespaceURI,
			localName, rawName, atts);
		} else {
			// Own opening tag: record the line and read attributes by local name. Attributes other
			// than label and type are ignored.
			if (localName.equals(AbortIfItem.ZEUS_XML_NAME) && !this.zeus_thisNodeHandled) {
				this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				for (int i = 0, len = atts.getLength(); i < len; i++){
					final String attrName = atts.getLocalName(i), attrVal = atts.getValue(i);
					if (attrName.equals("label")){
						this.setLabel(attrVal);
					}  
					if (attrName.equals("type")){
						this.setType(attrVal);
					}  
				}
				this.zeus_thisNodeHandled = true;
			} else {
				// Accepted only while no pointer is stored. Setup links the child, makes it
				// current, replays the start event so the child reads its own tag, then stores it.
				if (localName.equals("static-plan-pointer") && this.staticPlanPointer == null ){
					final StaticPlanPointer ch = StaticPlanPointer.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					setStaticPlanPointer(ch);
				} else unknownElement++;
			}
		}
	}

	public void endElement(
		final String namespaceURI,
		final String localName,
		final String rawName)
		throws SAXException
	{
		// Closes one level of an ignored subtree without forwarding the event.
		if(unknownElement>0){unknownElement--;return;}
		if(this.zeus_currentUNode != this) {
			this.zeus_currentUNode.endElement(namespaceURI,
			localName, rawName);
		} else {
			// This item's own end tag. The current node is this node, so this yields its parent,
			// which becomes current again and continues with the following siblings.
			final Unmarshallable parent = getCurrentUNode().getParentUNode();
			if (parent != null) {
				parent.setCurrentUNode(parent);
			}
		}
	}

	/**
	 * No-op.
	 * 
	 */
	public void comment(char[] ch, int start, int length) {
	}
}
