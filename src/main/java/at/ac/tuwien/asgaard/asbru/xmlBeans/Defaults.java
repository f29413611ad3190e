/*
 * Unmarshals a defaults element from SAX events into a bean that may hold one each of on-suspend,
 * on-abort, time-annotation and typical-duration. The element's own attributes are not read. Each
 * recognised child tag creates a child node, makes it current and forwards all events to it until
 * it closes and sets this node current again. childrenList records children in the order they
 * first appear. Unrecognised or repeated child tags are skipped together with their subtrees by a
 * depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Defaults
	extends DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {

	public static final String		ZEUS_XML_NAME	= "defaults";
	public static final int			ZEUS_TYPE		= 50;

	// Zeus related fields...
	private ZeusElement			zeusParent;
	private List				childrenList;
	private int                 zeusLineNumber;
	private Map					attributeMap;

	// END Zeus related fields..

	private int                 unknownElement   = 0;
	/**
	 * Each of these four fields stays null until its tag first appears; the null checks in
	 * startElement accept at most one of each.
	 */
	private OnSuspend containerOnSuspend;
	private OnAbort containerOnAbort;
	private TimeAnnotation containerTimeAnnotation;
	private TypicalDuration containerTypicalDuration;

	/**
	 * Node receiving SAX events: this object or an open child.
	 */
	private Unmarshallable	zeus_currentUNode;
	private Unmarshallable	zeus_parentUNode;
	/**
	 * Set on the first defaults start tag so that a nested defaults tag is skipped instead.
	 */
	private boolean						zeus_thisNodeHandled	= false;
	private Map								namespaceMappings			= new HashMap();


	/**
	 * Static, so one prototype serves every newInstance call.
	 */
	private static Defaults	prototype	= null;

	public static void setPrototype(Defaults proto) {
		Defaults.prototype = proto;
	}

	public static Defaults newInstance() {
		try {
			if (prototype != null) {
				// Object.clone is shallow, so the clone shares childrenList and attributeMap with
				// the prototype and also copies its child fields and parse state.
				return (Defaults) prototype.clone();
			} else {
				return new Defaults();
			}
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public Defaults() {
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return this.childrenList;
	}

	public ZeusElement getZeusChild(int n) {
		if (childrenList.isEmpty()) {
			// An empty list yields null; otherwise an n outside the list makes List.get throw
			// IndexOutOfBoundsException.
			return null;
		}
		return (ZeusElement) childrenList.get(n);
	}

	public Map getZeusAttributeMap() {
		return this.attributeMap;
	}

	public String getZeusAttribute(String key) {
		return (String) this.attributeMap.get(key);
	}

	public int getZeusLineNumber() {
		return this.zeusLineNumber;
	}

	public ZeusElement getZeusParent() {
		return this.zeusParent;
	}

	public int getZeusType() {
		return Defaults.ZEUS_TYPE;
	}
	public OnSuspend getOnSuspend() {
		return this.containerOnSuspend;
	}

	private void setOnSuspend(OnSuspend containerOnSuspend) {
		this.containerOnSuspend = containerOnSuspend;
		// Each setter appends, so for <defaults><typical-duration/><on-abort/></defaults>
		// getZeusChild(0) is the TypicalDuration and getZeusChild(1) the OnAbort.
		childrenList.add(containerOnSuspend);
	}

	public OnAbort getOnAbort() {
		return this.containerOnAbort;
	}

	private void setOnAbort(OnAbort containerOnAbort) {
		this.containerOnAbort = containerOnAbort;
		childrenList.add(containerOnAbort);
	}

	public TimeAnnotation getTimeAnnotation() {
		return this.containerTimeAnnotation;
	}

	private void setTimeAnnotation(TimeAnnotation containerTimeAnnotation) {
		this.containerTimeAnnotation = containerTimeAnnotation;
		childrenList.add(containerTimeAnnotation);
	}

	public TypicalDuration getTypicalDuration() {
		return this.containerTypicalDuration;
	}

	private void setTypicalDuration(TypicalDuration containerTypicalDuration) {
		this.containerTypicalDuration = containerTypicalDuration;
		childrenList.add(containerTypicalDuration);
	}

	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable parent) {
		zeus_parentUNode = parent;
	}

	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable current) {
		zeus_currentUNode = current;
	}

	void setZeusParent(ZeusElement obj) {
		zeusParent = obj;
	}

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	public void startElement(String uri, String lName, String qName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// Tested before forwarding, so a skipped subtree, e.g. <x><y/></x>, moves the counter
			// 1, 2, 1, 0 and never reaches a child.
			unknownElement++;
			return;
		}
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, lName, qName, atts);
			return;
		}

		// Only the line number is taken from the own start tag; attributes are ignored.
		if (lName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = (PlanLibrary.SAX_LOCATOR).getLineNumber();
			zeus_thisNodeHandled = true;
		} else if(lName.equals("on-suspend") && containerOnSuspend == null){
			OnSuspend child = OnSuspend.newInstance();
			// The current node is this here, so the child returns control to this element when it
			// closes.
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// The child must be its own current node before it receives its start tag, or its
			// startElement would forward the tag to a null node.
			child.setCurrentUNode(child);
			zeus_currentUNode = child;
			// The start tag is passed on so the child records its own line number and attributes.
			child.startElement(uri,lName,qName,atts);
			setOnSuspend(child);
			return;
		 }else if(lName.equals("on-abort") && containerOnAbort == null){
			OnAbort child = OnAbort.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			zeus_currentUNode = child;
			child.startElement(uri,lName,qName,atts);
			setOnAbort(child);
			return;
		 }else if(lName.equals("time-annotation") && containerTimeAnnotation == null){
			TimeAnnotation child = TimeAnnotation.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			zeus_currentUNode = child;
			child.startElement(uri,lName,qName,atts);
			setTimeAnnotation(child);
			return;
		 }else if(lName.equals("typical-duration") && containerTypicalDuration == null){
			TypicalDuration child = TypicalDuration.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			zeus_currentUNode = child;
			child.startElement(uri,lName,qName,atts);
			setTypicalDuration(child);
			return;
		 } else {
			// Any other tag, or a second tag of an already filled kind, starts a skipped subtree.
			unknownElement++;
		}
	}

	public void endElement(String uri, String lName, String qName)
	throws SAXException
	{

		// Consumes end tags of skipped elements so that the count returns to zero at the outermost
		// one.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}
		// While a child is open, its end tags go to it; the child's own final end tag makes this
		// node current again.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, lName, qName);
			return;
		}
		// Reached only on the defaults end tag itself; control passes to the parent node, if one
		// was set.
		Unmarshallable ummy = this.getCurrentUNode().getParentUNode();
		if (ummy != null)
			ummy.setCurrentUNode(ummy);
	}

	public void comment(char[] ch, int start, int length) {
		//Ignore the comments
	}
}
