/*
 * Holds one selection-def element read by SAX, which has no attributes of its own and at most one
 * channel and one source child. Events go to the current node. A channel or source child is
 * created and made current until its end tag returns control here, while repeats, other children
 * and their content are skipped by a depth counter. Both children land in the generic children
 * list in the order they appear.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SelectionDef extends DefaultHandler implements  Cloneable, Unmarshallable, ZeusElement {
	public static final String ZEUS_XML_NAME = "selection-def";
	public static final int        ZEUS_TYPE = 172;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth of skipped elements; zero means events are handled normally.
	 */
	private int unknownElement = 0;

	// <channel>
	private Channel channel;

	// <source>
	private Source source;

	/**
	 * Null after construction until a caller sets it, normally to the instance itself.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Makes only the first selection-def start tag count as this element's own.
	 */
	private boolean zeus_thisNodeHandled = false;
	/**
	 * Prefix bindings reported by the parser are stored here by startPrefixMapping.
	 */
	private java.util.Map namespaceMappings = new HashMap();

	//-- Prototype support
	private static SelectionDef prototype = null;
	public static void setPrototype(SelectionDef inPrototype) {
		prototype = inPrototype;
	}
	/**
	 * Clones the registered prototype when one is set, sharing its lists and maps through
	 * Object.clone's shallow copy; otherwise builds a new object.
	 */
	public static SelectionDef newInstance() {
		try {
			return (prototype != null) ?
				(SelectionDef)prototype.clone() : new SelectionDef();
		} catch (CloneNotSupportedException e) {
			// This should never happen
			return null;
		}
	}


	public SelectionDef() {
		childrenList = new ArrayList();
		attributeMap = new HashMap();

	}
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	//-- Child element support
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * Index 0 is whichever of channel or source came first in the document.
	 */
	public ZeusElement getZeusChild(int inIndex) {
		if (childrenList.isEmpty())
			return null;
		else
			return (ZeusElement)childrenList.get(inIndex);
	}

	//-- Attribute support
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String inName) {
		return (String)attributeMap.get(inName);
	}

	//-- Source code mapping
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	//-- Parent support
	public ZeusElement getZeusParent() {
		return zeusParent;
	}
	public int getZeusType() {
		return ZEUS_TYPE;
	}

	/**
	 * @return the channel
	 */
	public Channel getChannel() {
		return channel;
	}
	private void setChannel(Channel inChannel) {
		channel = inChannel;
		childrenList.add(inChannel);
	}

	/**
	 * @return the source
	 */
	public Source getSource() {
		return source;
	}
	private void setSource(Source inSource) {
		source = inSource;
		childrenList.add(inSource);
	}
	//-- Unmarshal
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable inParent) {
		this.zeus_parentUNode = inParent;
	}

	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable inCurrent) {
		this.zeus_currentUNode = inCurrent;
	}

	void setZeusParent(ZeusElement inParent) {
		zeusParent = inParent;
	}

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	//-- XML 2 instance methods
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		// --SHOULD dispatch to currentUNode if currentUNode != this!
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
			return;
		}

		// --SHOULD match member element names to localName
		if (localName.equals("selection-def") && !zeus_thisNodeHandled) {
			// The tag carries no attributes that are read here, so only the start line is
			// recorded.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
		} else {
			// channel
			if (localName.equals("channel") && channel == null) {
				Channel zeusNewValue = Channel.newInstance();
				zeusNewValue.setParentUNode(zeus_currentUNode);
				zeusNewValue.setZeusParent(this);
				zeusNewValue.setCurrentUNode(zeusNewValue);
				// Making the child current before calling its startElement lets it read its own
				// tag and everything up to its end tag.
				setCurrentUNode(zeusNewValue);

				zeusNewValue.startElement(namespaceURI, localName, qName, atts);
				setChannel(zeusNewValue);
			}
			// source
			else if (localName.equals("source") && source == null) {
				Source zeusNewValue = Source.newInstance();
				zeusNewValue.setParentUNode(zeus_currentUNode);
				zeusNewValue.setZeusParent(this);
				zeusNewValue.setCurrentUNode(zeusNewValue);
				setCurrentUNode(zeusNewValue);

				zeusNewValue.startElement(namespaceURI, localName, qName, atts);
				setSource(zeusNewValue);
			}
			// unknown element
			else {
				// In <selection-def><channel/><channel/></selection-def> the second channel raises
				// the count to 1, and its end tag lowers it back to 0.
				unknownElement++;
			}
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Ends inside skipped content are consumed here without forwarding.
		if (unknownElement > 0) {
			--unknownElement;
		} else {
			// --SHOULD dispatch to currentUNode if currentUNode != this!
			if (zeus_currentUNode != this) {
				zeus_currentUNode.endElement(namespaceURI, localName, qName);
				return;
			}
			// On its own end tag the parent node becomes current again; a root with no parent
			// stays current.
			Unmarshallable zeusNode = getCurrentUNode().getParentUNode();
			if (zeusNode != null)
				zeusNode.setCurrentUNode(zeusNode);
		}
	}

	// Comments in the document are ignored
	public void comment(char[] ch, int start, int length) {}

}
