package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshalling bean for the mapping element. It holds channel and parameter attributes only, and
 * any nested element is counted as unknown.
 */
public class Mapping extends DefaultHandler implements Cloneable, Unmarshallable {

	/**
	 * prefix-denoted namespace mappings.
	 */
	private Map namespaceMappings;
	/**
	 * Constant that holds the XML element name this class represents. This constant name field 
	 * is required by the ZEUS framework.
	 */
	public static final String ZEUS_XML_NAME = "mapping";
	/**
	 * the unknownElement counter.
	 */
	private int unknownElement = 0;
	/**
	 * the channel this mapping refers to.
	 */
	private String channel;
	/**
	 * the parameter this mapping refers to.
	 */
	private String parameter;
	/**
	 * the variable holding a reference to the current DefaultHandler.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * the variable holding a reference to the parent
	 * unmarshaling node. If null, this is the root of the unmarshaling process.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * a flag to mark if this node has been handled...
	 */
	private boolean zeus_thisNodeHandled = false;

	/* prototype instance */
	private static Mapping prototype = null;

	/* allow users to set their own prototype instances for cloning */
	public static void setPrototype(Mapping prototype) {
		// The static prototype is shared and cloned by every later newInstance call, including its
		// current field values.
		Mapping.prototype = prototype;
	}

	/* return the prototype instance if present, else a new instance */
	public static Mapping newInstance() {
		try {
			// A clone does not pass through the constructor, so the namespace map comes from the
			// prototype.
			return (prototype != null) ? (Mapping)prototype.clone() : new Mapping();
		}
		catch (CloneNotSupportedException cnse) {
			// Returns null when cloning is refused, and the caller gets no exception at this
			// point.
			return null;
		}
	}

	/* constructor */
	public Mapping() {
		namespaceMappings = new HashMap();
	}

	public String getChannel() {
		return channel;
	}
	private void setChannel(String channel) {
		this.channel = channel;
	}
	
	public String getParameter() {
		return parameter;
	}
	private void setParameter(String parameter) {
		this.parameter = parameter;
	}
	
	/**
	 * Gets the parent unmarshalling node.
	 *
	 * @return the parent unmarshalling node.
	 */
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	/**
	 * Sets a parent unmarshalling node.
	 *
	 * @param parentUNode a parent unmarshalling node.
	 */
	public void setParentUNode(Unmarshallable parentUNode) {
		this.zeus_parentUNode = parentUNode;
	}

	/**
	 * Gets the current unmarshalling node.
	 *
	 * @return the current unmarshalling node.
	 */
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	/**
	 * Sets the current unmarshalling node.
	 *
	 * @param currentUNode a current unmarshalling node.
	 */
	public void setCurrentUNode(Unmarshallable currentUNode) {
		this.zeus_currentUNode = currentUNode;
	}

	/**
	 * Receive a Locator object for document events; it is not used.
	 *
	 * @param locator a locator for all SAX document events.
	 *
	 */
	public void setDocumentLocator(Locator locator) {
	}

	/**
	 * Receive notification of the beginning of a document.
	 *
	 *
	 * @throws SAXException any SAX exception, possibly
	 *            wrapping another exception.
	 * @see org.xml.sax.ContentHandler#startDocument
	 */
	public void startDocument ()
		throws SAXException
	{
	}

	/**
	 * Begin the scope of a prefix-URI Namespace mapping.
	 *
	 * @param prefix the Namespace prefix being declared.
	 * @param uri the Namespace URI the prefix is mapped to.
	 *
	 * @throws SAXException any SAX exception, possibly
	 *            wrapping another exception.
	 * @see org.xml.sax.ContentHandler#startPrefixMapping
	 */
	public void startPrefixMapping (String prefix,String uri)
		throws SAXException
	{
		namespaceMappings.put(prefix,uri);
	}

	/**
	 * Receive notification of the beginning of an element. 
	 * Parses all present attribute- and element-values. 
	 * If a XML element with unknown attributes/elements is encountered, 
	 * it is not parsed and just ignored.
	 * 
	 * @param uri the Namespace URI or the empty string if the
	 *        element has no Namespace URI or if Namespace
	 *        processing is not being performed.
	 * @param localName the local name (without prefix), or the
	 *        empty string if Namespace processing is not being
	 *        performed.
	 * @param qName the qualified name (with prefix), or the
	 *        empty string if qualified names are not available.
	 * @param attributes the attributes attached to the element.  If
	 *        there are no attributes, it shall be an empty
	 *        Attributes object.
	 * @throws SAXException any SAX exception, possibly
	 *            wrapping another exception.
	 * @see org.xml.sax.ContentHandler#startElement
	 */
	public void startElement (String uri, String localName, String qName, Attributes attributes)
		throws SAXException
	{
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}

		// ---------------------------------------------
		//  Mapping (Attributes)
		// ---------------------------------------------
		if (localName.equals("mapping") && !zeus_thisNodeHandled) {
			int attCount = attributes.getLength();
			for (int i=0; i < attCount; i++) {
				String att_name = attributes.getLocalName(i);
				String value = attributes.getValue(i);
				// Attributes other than these two are ignored, and a missing one leaves its field
				// null.
				if (att_name.equals("channel")) {
					setChannel(value);
				}
				if (att_name.equals("parameter")) {
					setParameter(value);
				}
			}
			zeus_thisNodeHandled = true;
			return;
		}

		// ---------------------------------------------
		//  UNKNOWN element encountered. Ignore.
		// ---------------------------------------------
		unknownElement++;
	}

	/**
	 * Receive notification of the end of an element. 
	 * Ends this UNode by setting the parent 
	 * as being the current Node. 
	 * This method behaves differently when 
	 * unknown elements are subsumed by the current subtree.
	 *
	 * @param uri the Namespace URI, or the empty string if the
	 *        element has no Namespace URI or if Namespace
	 *        processing is not being performed.
	 * @param localName the local name (without prefix), or the
	 *        empty string if Namespace processing is not being
	 *        performed.
	 * @param qName the qualified XML 1.0 name (with prefix), or the
	 *        empty string if qualified names are not available.
	 * @throws SAXException any SAX exception, possibly
	 *            wrapping another exception.
	 * @see org.xml.sax.ContentHandler#endElement
	 */
	public void endElement (String uri,String localName,String qName)
		throws SAXException
	{
		// All pending unknown end tags are consumed before this node's own end tag can return
		// control to the parent.
		if (unknownElement > 0) {
			// unknown element end encountered. ignore.
			unknownElement--;
			return;
		}

		if (zeus_currentUNode == this) {
			Unmarshallable parent = getCurrentUNode().getParentUNode();
			// The parent becomes current again, so events that follow are routed to it.
			if (parent != null) {	parent.setCurrentUNode(parent);	}
		} else {
			zeus_currentUNode.endElement(uri,localName,qName);
		}
	}

	/**
	 * Receive notification of character data.
	 *
	 * @param ch the characters from the XML document.
	 * @param start the start position in the array.
	 * @param length the number of characters to read from the array.
	 * @throws SAXException any SAX exception, possibly
	 *            wrapping another exception.
	 * @see org.xml.sax.ContentHandler#characters
	 */
	public void characters (char[] ch,int start,int length)
		throws SAXException
	{
	}

	/* MIXED processing */
	/**
	 * Report an XML comment anywhere in the document.
	 *
	 * This callback will be used for comments inside or outside the
	 * document element, including comments in the external DTD
	 * subset (if read).  Comments in the DTD must be properly
	 * nested inside parameter entity dclarations.
	 *
	 * @param ch an array holding the characters in the comment.
	 * @param start the starting position in the array.
	 * @param length the number of characters to read from the array.
	 * @see org.xml.sax.ext.LexicalHandler#comment
	 */
	public void comment (char[] ch,int start,int length)
	    throws SAXException
	{
	}

}
