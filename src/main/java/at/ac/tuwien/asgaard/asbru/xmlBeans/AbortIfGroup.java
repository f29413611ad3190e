/*
 * Builds a node for an abort-if-group element from SAX events. It reads its label and type
 * attributes, then collects any number of nested groups, items, abort-if-not and refer-to
 * children, so groups can nest to any depth. Events are routed through a handler chain. While this
 * node is current, it handles its own level: it creates each child, makes it current and replays
 * the start event to it. Otherwise it forwards events to the current child, whose end tag hands
 * control back. Children are kept both in one list per kind and in a combined list in document
 * order. Elements it does not accept are skipped with their subtree.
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

public class AbortIfGroup
  extends DefaultHandler 
  implements Cloneable, Unmarshallable, ZeusElement
  {
  	public static final String ZEUS_XML_NAME = "abort-if-group";
  	public static final int ZEUS_TYPE = 2;
  	private ZeusElement 		zeusParent;
  	private List				childrenList;
  	private int					zeusLineNumber;
  	private Map					attributeMap;
  	/**
  	 * Depth inside an ignored subtree; while it is positive, starts raise it and ends lower it
  	 * instead of being processed.
  	 */
  	private int 				unknownElement = 0; 

  	/**
  	 * Per-kind lists. Each add method also appends to childrenList, so the combined list holds the
  	 * same objects interleaved in reading order.
  	 */
  	private List abortIfGroupList;
	private List abortIfItemList;
	private List abortIfNotList;
	private List referToList;
	private String label;
	/**
	 * Raw type attribute. When the attribute is absent, this stays null and type_Index stays 0,
	 * which is the value of ATTR_TYPE_AND.
	 */
	private String type;
	/** 0 : AND; 1: OR; 2: XOR */ 
	private int type_Index;
	/**
	 *  Value 'and' of Attribute 'type'
	 */
	public static final int ATTR_TYPE_AND = 0;
	/**
	 *  Value 'or' of Attribute 'type'
	 */
	public static final int ATTR_TYPE_OR = 1;
	/**
	 *  Value 'xor' of Attribute 'type'
	 */
	public static final int ATTR_TYPE_XOR = 2;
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
	 * Handler for this subtree's events: this node while it parses its own level, or the child
	 * being built. It is set by the creating parent before the first event.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * Node restored as its own current handler when this element ends; when it is null, nothing is
	 * restored.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set after the opening tag is read, so later tags named abort-if-group become nested children
	 * instead of this node.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();
	private static AbortIfGroup prototype = null;
	
	
	public static void setPrototype(AbortIfGroup pPrototype){
		prototype = pPrototype;
	}
	
	/**
	 * Returns a clone of the registered prototype when one is set, otherwise a newly constructed
	 * group. Returns null if clone throws CloneNotSupportedException.
	 */
	public static AbortIfGroup newInstance(){
		try{
			AbortIfGroup zeusinstance;
			if (AbortIfGroup.prototype != null) {
				zeusinstance = (AbortIfGroup) AbortIfGroup.prototype.clone();
			} else {
				zeusinstance = new AbortIfGroup();
			}
			return zeusinstance;
		} catch (CloneNotSupportedException e){
			return null;
		}
	}
	public String getZeusElementName() {
		return AbortIfGroup.ZEUS_XML_NAME;
	}
	
	public java.util.List getZeusChildrenList() {
		return this.childrenList;
	}
	
	public at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement getZeusChild(int index) {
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
		return AbortIfGroup.ZEUS_TYPE;
		}

	/**
	 * Constructor
	 */
	public AbortIfGroup() {
		this.abortIfGroupList = new LinkedList();
		this.abortIfItemList = new LinkedList();
		this.abortIfNotList = new LinkedList();
		this.referToList = new LinkedList();
		// Each construction clears the shared static cache of valid types, so the next setType
		// call on any instance rebuilds it.
		zeus_TypeInitialized = false;
		zeus_validType = null;
		this.childrenList = new ArrayList();
		this.attributeMap = new HashMap();
	}

	/**
	 * Method getAbortIfGroupList
	 * 
	 * 
	 * @return List
	 */
	public List getAbortIfGroupList() {
		return this.abortIfGroupList;
	}

	/**
	 * Method getAbortIfGroup
	 * 
	 * 
	 * @param idx
	 * 
	 * @return AbortIfGroup
	 * 
	 * @throws IndexOutOfBoundsException
	 */
	public AbortIfGroup getAbortIfGroup(final int idx)
	{
		// Indexes the per-kind list, not childrenList, so idx 0 is the first nested group read
		// even if items came before it.
		return (AbortIfGroup) this.abortIfGroupList.get(idx);
	}

	/**
	 * Method addAbortIfGroup
	 * 
	 * 
	 * @param vAbortIfGroup
	 */
	private void addAbortIfGroup(final AbortIfGroup vAbortIfGroup) {
		// Private and reached only from startElement. Unlike the single-child fields of an
		// abort-if node, repeats are allowed, and each call appends.
		this.abortIfGroupList.add(vAbortIfGroup);
		childrenList.add(vAbortIfGroup);
	}

	/**
	 * Method getAbortIfItemList
	 * 
	 * 
	 * @return List
	 */
	public List getAbortIfItemList() {
		return this.abortIfItemList;
	}

	/**
	 * Method getAbortIfItem
	 * 
	 * 
	 * @param idx
	 * 
	 * @return AbortIfItem
	 * 
	 * @throws IndexOutOfBoundsException
	 */
	public AbortIfItem getAbortIfItem(final int idx)
	{
		return (AbortIfItem) this.abortIfItemList.get(idx);
	}

	/**
	 * Method addAbortIfItem
	 * 
	 * 
	 * @param vAbortIfItem
	 */
	private void addAbortIfItem(final AbortIfItem vAbortIfItem) {
		this.abortIfItemList.add(vAbortIfItem);
		childrenList.add(vAbortIfItem);
	}

	/**
	 * Method getAbortIfNotList
	 * 
	 * 
	 * @return List
	 */
	public List getAbortIfNotList() {
		return this.abortIfNotList;
	}

	/**
	 * Method getAbortIfNot
	 * 
	 * 
	 * @param idx
	 * 
	 * @return AbortIfNot
	 * 
	 * @throws IndexOutOfBoundsException
	 */
	public AbortIfNot getAbortIfNot(final int idx)
	{
		return (AbortIfNot) this.abortIfNotList.get(idx);
	}

	/**
	 * Method addAbortIfNot
	 * 
	 * 
	 * @param vAbortIfNot
	 */
	private void addAbortIfNot(final AbortIfNot vAbortIfNot) {
		this.abortIfNotList.add(vAbortIfNot);
		childrenList.add(vAbortIfNot);
	}

	/**
	 * Method getReferToList
	 * 
	 * 
	 * @return List
	 */
	public List getReferToList() {
		return this.referToList;
	}

	/**
	 * Method getReferTo
	 * 
	 * 
	 * @param idx
	 * 
	 * @return ReferTo
	 * 
	 * @throws IndexOutOfBoundsException
	 */
	public ReferTo getReferTo(final int idx)
	{
		return (ReferTo) this.referToList.get(idx);
	}

	/**
	 * Method addReferTo
	 * 
	 * 
	 * @param vReferTo
	 */
	private void addReferTo(final ReferTo vReferTo) {
		this.referToList.add(vReferTo);
		childrenList.add(vReferTo);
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
	 * 0 : AND; 1: OR; 2: XOR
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
		// Lazily builds the list of allowed values. Its order defines the index, so 'and' maps to
		// 0, 'or' to 1 and 'xor' to 2, matching the ATTR_TYPE constants.
		if (!zeus_TypeInitialized){
			zeus_validType = new ArrayList();
			zeus_validType.add("and");
			zeus_validType.add("or");
			zeus_validType.add("xor");  
			zeus_TypeInitialized = true;
		}
		// Example: type="xor" gives index 2, equal to ATTR_TYPE_XOR. "AND" is not found, because
		// indexOf compares with equals, which is case-sensitive.
		final int index = zeus_validType.indexOf(type);
		if (index == -1){
			// The exception is unchecked and propagates out of startElement; the fields keep their
			// earlier values because nothing was assigned yet.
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
		// A child is current, so this event belongs to the child or to one of its descendants.
		if(this.zeus_currentUNode != this) {
			this.zeus_currentUNode.startElement(namespaceURI,
			localName, rawName, atts);
		} else {
			// Own opening tag: record the line and read attributes by local name. Attributes other
			// than label and type are ignored, and setType may throw for an unlisted value.
			if (localName.equals(AbortIfGroup.ZEUS_XML_NAME) && !this.zeus_thisNodeHandled) {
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
				// There is no null check, so every accepted child element creates and appends a
				// new object. The setup order is: link the child, make it current, replay the
				// start event so it reads its own tag, then store it.
				if (localName.equals(AbortIfGroup.ZEUS_XML_NAME)){
					final AbortIfGroup ch = AbortIfGroup.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					addAbortIfGroup(ch);
				} else if (localName.equals(AbortIfItem.ZEUS_XML_NAME)){
					final AbortIfItem ch = AbortIfItem.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					addAbortIfItem(ch);
				} else if (localName.equals("abort-if-not")){
					final AbortIfNot ch = AbortIfNot.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					addAbortIfNot(ch);
				} else if (localName.equals("refer-to")){
					final ReferTo ch = ReferTo.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					addReferTo(ch);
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
		// End tags inside a child's subtree, including the child's own end tag, go to the child.
		if(this.zeus_currentUNode != this) {
			this.zeus_currentUNode.endElement(namespaceURI,
			localName, rawName);
		} else {
			// This group's own end tag. The current node is this node, so this yields its parent,
			// which becomes current again and handles the siblings that follow.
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
