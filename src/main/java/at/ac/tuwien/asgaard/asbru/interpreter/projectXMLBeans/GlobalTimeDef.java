package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshalling bean for the global-time-def element. During parsing it acts as a SAX handler that
 * either handles an event itself or forwards it to the child node that is currently active, so one
 * parser drives the whole tree.
 */
public class GlobalTimeDef extends DefaultHandler implements Cloneable, Unmarshallable {

	/**
	 * prefix-denoted namespace mappings.
	 */
	private Map namespaceMappings;
	/**
	 * Constant that holds the XML element name this class represents. This constant name field 
	 * is required by the ZEUS framework.
	 */
	public static final String ZEUS_XML_NAME = "global-time-def";
	/**
	 * the unknownElement counter.
	 */
	private int unknownElement = 0;
	/**
	 * the start of the process in abstract ticks.
	 */
	private Start start;
	/**
	 * the end of the process in abstract ticks.
	 */
	private End end;
	/**
	 * the length of an abstract tick in seconds.
	 */
	private TicklengthSeconds ticklengthSeconds;
	/**
	 * the length of an abstract tick in milliseconds.
	 */
	private TicklengthMilliseconds ticklengthMilliseconds;
	/**
	 * the length of an abstract tick in microseconds.
	 */
	private TicklengthMicroseconds ticklengthMicroseconds;
	/**
	 * 
	 * How human-readable dates are to be formatted using java.text.SimpleDateFormat
	 * . This is an implied variable, and hence set to the default value "dd.MM.yy".
	 */
	private String dateFormat;
	/**
	 * 
	 * How human-readable times are to be formatted using java.text.SimpleDateFormat
	 * . This is an implied variable, and hence set to the default value "HH:mm:ss".
	 */
	private String timeFormat;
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
	private static GlobalTimeDef prototype = null;

	/* allow users to set their own prototype instances for cloning */
	public static void setPrototype(GlobalTimeDef prototype) {
		// The prototype is static and shared by every caller. Once set, each later newInstance
		// call returns a clone of it, including any field values it already holds.
		GlobalTimeDef.prototype = prototype;
	}

	/* return the prototype instance if present, else a new instance */
	public static GlobalTimeDef newInstance() {
		try {
			// A clone of the prototype skips the constructor, so the default formats and the
			// namespace map come from the prototype rather than being set fresh.
			return (prototype != null) ? (GlobalTimeDef)prototype.clone() : new GlobalTimeDef();
		}
		catch (CloneNotSupportedException cnse) {
			// A null result here leaves callers such as the parent's startElement to fail on their
			// next call on the child.
			return null;
		}
	}

	/* constructor */
	public GlobalTimeDef() {
		// This is the default used when the element has no date-format attribute; the attribute
		// overwrites it if present.
		dateFormat = "dd.MM.yy";
		timeFormat = "HH:mm:ss";
		namespaceMappings = new HashMap();
	}

	public Start getStart() {
		return start;
	}
	private void setStart(Start start) {
		this.start = start;
	}
	
	public End getEnd() {
		return end;
	}
	private void setEnd(End end) {
		this.end = end;
	}
	
	public TicklengthSeconds getTicklengthSeconds() {
		return ticklengthSeconds;
	}
	private void setTicklengthSeconds(TicklengthSeconds ticklengthSeconds) {
		this.ticklengthSeconds = ticklengthSeconds;
	}
	
	public TicklengthMilliseconds getTicklengthMilliseconds() {
		return ticklengthMilliseconds;
	}
	private void setTicklengthMilliseconds(TicklengthMilliseconds ticklengthMilliseconds) {
		this.ticklengthMilliseconds = ticklengthMilliseconds;
	}
	
	public TicklengthMicroseconds getTicklengthMicroseconds() {
		return ticklengthMicroseconds;
	}
	private void setTicklengthMicroseconds(TicklengthMicroseconds ticklengthMicroseconds) {
		this.ticklengthMicroseconds = ticklengthMicroseconds;
	}
	
	public String getDateFormat() {
		return dateFormat;
	}
	private void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	
	public String getTimeFormat() {
		return timeFormat;
	}
	private void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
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
		// A child bean is active between its start and end tags, so every event inside it is
		// passed down instead of being matched against this element's names.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}

		// ---------------------------------------------
		//  GlobalTimeDef (Attributes)
		// ---------------------------------------------
		if (localName.equals("global-time-def") && !zeus_thisNodeHandled) {
			int attCount = attributes.getLength();
			for (int i=0; i < attCount; i++) {
				String att_name = attributes.getLocalName(i);
				String value = attributes.getValue(i);
				// An attribute name that matches neither check is skipped without error, and the
				// value is stored as the raw string without checking its format.
				if (att_name.equals("date-format")) {
					setDateFormat(value);
				}
				if (att_name.equals("time-format")) {
					setTimeFormat(value);
				}
			}
			zeus_thisNodeHandled = true;
			return;
		}

		// ---------------------------------------------
		//  Start (Element)
		// ---------------------------------------------
		if (localName.equals("start") && start == null) {
			Start start_child = Start.newInstance();
			// zeus_currentUNode equals this at this point, so the child records this bean as its
			// parent and can hand control back at its end tag.
			start_child.setParentUNode(zeus_currentUNode);
			start_child.setCurrentUNode(start_child);
			// Control must switch to the child before its startElement runs, so that the child
			// sees itself as current and reads its own attributes.
			setCurrentUNode(start_child);
			start_child.startElement(uri,localName,qName,attributes);
			setStart(start_child);
			return;
		}

		// ---------------------------------------------
		//  End (Element)
		// ---------------------------------------------
		if (localName.equals("end") && end == null) {
			End end_child = End.newInstance();
			end_child.setParentUNode(zeus_currentUNode);
			end_child.setCurrentUNode(end_child);
			setCurrentUNode(end_child);
			end_child.startElement(uri,localName,qName,attributes);
			setEnd(end_child);
			return;
		}

		// ---------------------------------------------
		//  TicklengthSeconds (Element)
		// ---------------------------------------------
		if (localName.equals("ticklength-seconds") && ticklengthSeconds == null) {
			TicklengthSeconds ticklengthSeconds_child = TicklengthSeconds.newInstance();
			ticklengthSeconds_child.setParentUNode(zeus_currentUNode);
			ticklengthSeconds_child.setCurrentUNode(ticklengthSeconds_child);
			setCurrentUNode(ticklengthSeconds_child);
			ticklengthSeconds_child.startElement(uri,localName,qName,attributes);
			setTicklengthSeconds(ticklengthSeconds_child);
			return;
		}

		// ---------------------------------------------
		//  TicklengthMilliseconds (Element)
		// ---------------------------------------------
		if (localName.equals("ticklength-milliseconds") && ticklengthMilliseconds == null) {
			TicklengthMilliseconds ticklengthMilliseconds_child = TicklengthMilliseconds.newInstance();
			ticklengthMilliseconds_child.setParentUNode(zeus_currentUNode);
			ticklengthMilliseconds_child.setCurrentUNode(ticklengthMilliseconds_child);
			setCurrentUNode(ticklengthMilliseconds_child);
			ticklengthMilliseconds_child.startElement(uri,localName,qName,attributes);
			setTicklengthMilliseconds(ticklengthMilliseconds_child);
			return;
		}

		// ---------------------------------------------
		//  TicklengthMicroseconds (Element)
		// ---------------------------------------------
		if (localName.equals("ticklength-microseconds") && ticklengthMicroseconds == null) {
			TicklengthMicroseconds ticklengthMicroseconds_child = TicklengthMicroseconds.newInstance();
			ticklengthMicroseconds_child.setParentUNode(zeus_currentUNode);
			ticklengthMicroseconds_child.setCurrentUNode(ticklengthMicroseconds_child);
			setCurrentUNode(ticklengthMicroseconds_child);
			ticklengthMicroseconds_child.startElement(uri,localName,qName,attributes);
			setTicklengthMicroseconds(ticklengthMicroseconds_child);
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
		// Unknown elements are ignored in both directions. Every unknown start tag consumes one
		// end tag here, so nesting stays balanced.
		if (unknownElement > 0) {
			// unknown element end encountered. ignore.
			unknownElement--;
			return;
		}

		// This is this node's own end tag. Control returns to the parent, or stays put at the
		// root, where the parent is null.
		if (zeus_currentUNode == this) {
			Unmarshallable parent = getCurrentUNode().getParentUNode();
			if (parent != null) {	parent.setCurrentUNode(parent);	}
		} else {
			// The active child gets the end tag, and it resets the current node once its own
			// element closes.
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
