/*
 * Builds an in-memory node for an abort-if element from SAX events and exposes it through the
 * ZeusElement accessors. The node works as one link in a chain of handlers. While it is current,
 * it reads its own opening tag and creates a child object for each child element it accepts. It
 * makes that child current and replays the start event to it, then forwards all later events to
 * the child until the child's end tag hands control back. Each accepted child is stored both in
 * its typed field and in the generic children list. Elements it does not accept are skipped
 * together with their whole subtree.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AbortIf
    extends DefaultHandler 
    implements Cloneable, Unmarshallable, ZeusElement
    {
	public static final String ZEUS_XML_NAME = "abort-if";
	public static final int ZEUS_TYPE = 1;
	private ZeusElement 		zeusParent;
	/**
	 * Children in the order they were read. Each typed setter appends here as well as setting its
	 * field, so the list and the fields stay in step.
	 */
	private List				childrenList;
	private int					zeusLineNumber;
	private Map					attributeMap;
	/**
	 * Depth inside an ignored subtree. It is zero while events are processed normally; while it is
	 * positive, each start raises it and each end lowers it.
	 */
	private int 				unknownElement = 0; 

	private AbortIfGroup abortIfGroup;
	private AbortIfItem abortIfItem;
	private AbortIfNot abortIfNot;
	private None none;
	private ReferTo referTo;
	private ToBeDefined toBeDefined;
	/**
	 * Handler that receives events for this subtree: either this node, while it parses its own
	 * level, or the child it is currently building. It must be set before the first event, as the
	 * creating parents in startElement do.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * Node whose current handler is restored to itself when this element ends. When it is null,
	 * nothing is restored.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set once the element's own opening tag has been read, so a later tag with the same name is
	 * not taken as this node again.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();
	/**
	 * Template copied by newInstance when it is set; null means plain construction.
	 */
	private static AbortIf prototype = null;
	
	
	public static void setPrototype(AbortIf pPrototype){
		prototype = pPrototype;
	}
	
	/**
	 * Clones the prototype when one is registered, then gives the copy fresh collections and
	 * clears every typed child field and parse flag, so the copy does not share children or
	 * attributes built up in the prototype. Otherwise it constructs a new node. Returns null if
	 * clone throws CloneNotSupportedException.
	 */
	public static AbortIf newInstance(){
		try{
			AbortIf zeusinstance;
			if (AbortIf.prototype != null) {
				zeusinstance = (AbortIf) AbortIf.prototype.clone();
				zeusinstance.childrenList = new ArrayList();
				zeusinstance.attributeMap = new HashMap();
				zeusinstance.namespaceMappings = new HashMap();
				zeusinstance.zeus_thisNodeHandled = false;
				zeusinstance.unknownElement = 0;
				zeusinstance.abortIfGroup = null;
				zeusinstance.abortIfItem = null;
				zeusinstance.abortIfNot = null;
				zeusinstance.none = null;
				zeusinstance.referTo = null;
				zeusinstance.toBeDefined = null;
			} else {
				zeusinstance = new AbortIf();
			}
			return zeusinstance;
		} catch (CloneNotSupportedException e){
			return null;
		}
	}
	public String getZeusElementName() {
		return AbortIf.ZEUS_XML_NAME;
	}
	
	public java.util.List getZeusChildrenList() {
		return this.childrenList;
	}
	
	public at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement getZeusChild(int index) {
		// Returns null for an empty list; otherwise an index outside 0..size-1 throws
		// IndexOutOfBoundsException.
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
		return AbortIf.ZEUS_TYPE;
		}

	/**
	 * Constructor
	 */
	public AbortIf() {
		this.childrenList = new ArrayList();
		this.attributeMap = new HashMap();
	}

	/**
	 * Method getAbortIfGroup
	 * 
	 * 
	 * @return AbortIfGroup
	 */
	public AbortIfGroup getAbortIfGroup() {
		return this.abortIfGroup;
	}

	/**
	 * Method setAbortIfGroup
	 * 
	 * 
	 * @param abortIfGroup
	 */
	private void setAbortIfGroup(final AbortIfGroup abortIfGroup) {
		// Setters are private and called only from startElement, which first checks that the field
		// is null, so each child kind appears at most once in childrenList.
		this.abortIfGroup = abortIfGroup;
		childrenList.add(abortIfGroup);
	}

	/**
	 * Method getAbortIfItem
	 * 
	 * 
	 * @return AbortIfItem
	 */
	public AbortIfItem getAbortIfItem() {
		return this.abortIfItem;
	}

	/**
	 * Method setAbortIfItem
	 * 
	 * 
	 * @param abortIfItem
	 */
	private void setAbortIfItem(final AbortIfItem abortIfItem) {
		this.abortIfItem = abortIfItem;
		childrenList.add(abortIfItem);
	}

	/**
	 * Method getAbortIfNot
	 * 
	 * 
	 * @return AbortIfNot
	 */
	public AbortIfNot getAbortIfNot() {
		return this.abortIfNot;
	}

	/**
	 * Method setAbortIfNot
	 * 
	 * 
	 * @param abortIfNot
	 */
	private void setAbortIfNot(final AbortIfNot abortIfNot) {
		this.abortIfNot = abortIfNot;
		childrenList.add(abortIfNot);
	}

	/**
	 * Method getNone
	 * 
	 * 
	 * @return None
	 */
	public None getNone() {
		return this.none;
	}

	/**
	 * Method setNone
	 * 
	 * 
	 * @param none
	 */
	private void setNone(final None none) {
		this.none = none;
		childrenList.add(none);
	}

	/**
	 * Method getReferTo
	 * 
	 * 
	 * @return ReferTo
	 */
	public ReferTo getReferTo() {
		return this.referTo;
	}

	/**
	 * Method setReferTo
	 * 
	 * 
	 * @param referTo
	 */
	private void setReferTo(final ReferTo referTo) {
		this.referTo = referTo;
		childrenList.add(referTo);
	}

	/**
	 * Method getToBeDefined
	 * 
	 * 
	 * @return ToBeDefined
	 */
	public ToBeDefined getToBeDefined() {
		return this.toBeDefined;
	}

	/**
	 * Method setToBeDefined
	 * 
	 * 
	 * @param toBeDefined
	 */
	private void setToBeDefined(final ToBeDefined toBeDefined) {
		this.toBeDefined = toBeDefined;
		childrenList.add(toBeDefined);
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
			// Example: for an unknown <x><y/></x>, the counter goes 1, 2, 1, 0, so the end of x is
			// swallowed and the next event is handled normally.
			unknownElement++;
			return;
		}
		// A child is being built, so the event belongs to it or to one of its descendants.
		if(this.zeus_currentUNode != this) {
			this.zeus_currentUNode.startElement(namespaceURI,
			localName, rawName, atts);
		} else {
			// First tag with this element's name: only its line is recorded, and no attributes are
			// read for this element.
			if (localName.equals(AbortIf.ZEUS_XML_NAME) && !this.zeus_thisNodeHandled) {
				this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				this.zeus_thisNodeHandled = true;
			} else {
				// Each child kind is accepted only while its field is null; a second occurrence
				// falls through to the unknown branch and is skipped with its subtree. The order
				// of steps matters: link the child, make it current, replay the start event so it
				// reads the tag as its own opening element, and only then store it.
				if (localName.equals(AbortIfGroup.ZEUS_XML_NAME) && this.abortIfGroup == null ){
					final AbortIfGroup ch = AbortIfGroup.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					// From here on, this node forwards events to the child until the child's own
					// end tag makes this node current again.
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					setAbortIfGroup(ch);
				} else if (localName.equals(AbortIfItem.ZEUS_XML_NAME) && this.abortIfItem == null ){
					final AbortIfItem ch = AbortIfItem.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					setAbortIfItem(ch);
				} else if (localName.equals("abort-if-not") && this.abortIfNot == null ){
					final AbortIfNot ch = AbortIfNot.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					setAbortIfNot(ch);
				} else if (localName.equals("none") && this.none == null ){
					final None ch = None.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					setNone(ch);
				} else if (localName.equals("refer-to") && this.referTo == null ){
					final ReferTo ch = ReferTo.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					setReferTo(ch);
				} else if (localName.equals("to-be-defined") && this.toBeDefined == null ){
					final ToBeDefined ch = ToBeDefined.newInstance();
					ch.setParentUNode(this.zeus_currentUNode);
					ch.setZeusParent(this);
					ch.setCurrentUNode(ch);
					this.setCurrentUNode(ch);
					ch.startElement(namespaceURI, localName, rawName, atts);
					setToBeDefined(ch);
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
			// This node's own end tag. Because the current node is this node, this yields its
			// parent, which is made current again so it handles the sibling elements that follow.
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
