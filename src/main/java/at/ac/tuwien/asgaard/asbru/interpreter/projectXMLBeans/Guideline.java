package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshalling bean for the guideline element. It holds only attributes, so any child element is
 * counted as unknown and ignored.
 */
public class Guideline extends DefaultHandler implements Cloneable, Unmarshallable {

	/**
	 * prefix-denoted namespace mappings.
	 */
	private Map namespaceMappings;
	/**
	 * Constant that holds the XML element name this class represents. This constant name field 
	 * is required by the ZEUS framework.
	 */
	public static final String ZEUS_XML_NAME = "guideline";
	/**
	 * the unknownElement counter.
	 */
	private int unknownElement = 0;
	/**
	 * the source guideline file of this project.
	 */
	private String fileName;
	/**
	 * the top level plan 
	 * of the source guideline this project. Indicates the first plan to be executed in 
	 * the source guideline as denoted by fileName
	 */
	private String topLevelPlan;
	/**
	 * a value indicating how much the real process 
	 * is allowed to deviate from the source guideline as denoted by fileName
	 * . This is an implied variable, and hence set to the default value "0.0".
	 */
	private String epsilon;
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
	private static Guideline prototype = null;

	/* allow users to set their own prototype instances for cloning */
	public static void setPrototype(Guideline prototype) {
		// This static prototype is shared by all callers, and its field values are carried into
		// every clone that newInstance returns.
		Guideline.prototype = prototype;
	}

	/* return the prototype instance if present, else a new instance */
	public static Guideline newInstance() {
		try {
			// A cloned prototype bypasses the constructor, so epsilon and the namespace map come
			// from the prototype.
			return (prototype != null) ? (Guideline)prototype.clone() : new Guideline();
		}
		catch (CloneNotSupportedException cnse) {
			// A null here makes the caller fail on its first call on the returned node.
			return null;
		}
	}

	/* constructor */
	public Guideline() {
		// Epsilon defaults to "0.0" when the attribute is absent. It is kept as an unparsed
		// string.
		epsilon = "0.0";
		namespaceMappings = new HashMap();
	}

	public String getFileName() {
		return fileName;
	}
	private void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public String getTopLevelPlan() {
		return topLevelPlan;
	}
	private void setTopLevelPlan(String topLevelPlan) {
		this.topLevelPlan = topLevelPlan;
	}
	
	public String getEpsilon() {
		return epsilon;
	}
	private void setEpsilon(String epsilon) {
		this.epsilon = epsilon;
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
		// Events are forwarded while a different node is current. In this class that happens only
		// if current was set from outside.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}

		// ---------------------------------------------
		//  Guideline (Attributes)
		// ---------------------------------------------
		if (localName.equals("guideline") && !zeus_thisNodeHandled) {
			int attCount = attributes.getLength();
			for (int i=0; i < attCount; i++) {
				String att_name = attributes.getLocalName(i);
				String value = attributes.getValue(i);
				// The file name and top-level plan stay null when their attributes are missing.
				if (att_name.equals("file-name")) {
					setFileName(value);
				}
				if (att_name.equals("top-level-plan")) {
					setTopLevelPlan(value);
				}
				if (att_name.equals("epsilon")) {
					setEpsilon(value);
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
		// Pending unknown end tags are consumed first, so this node's close is recognised only
		// once all of them are balanced.
		if (unknownElement > 0) {
			// unknown element end encountered. ignore.
			unknownElement--;
			return;
		}

		if (zeus_currentUNode == this) {
			Unmarshallable parent = getCurrentUNode().getParentUNode();
			// Control returns to the parent, which was current when this node was created. The
			// root has no parent and stays unchanged.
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
