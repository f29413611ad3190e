package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Root unmarshalling bean for the project element. It also acts as the parser's lexical handler so
 * it can tell whether the document declares a DTD.
 */
public class Project extends DefaultHandler implements Cloneable, Unmarshallable, LexicalHandler {

	/**
	 * The file that holds this project's XML persistency.
	 */
	private File file;
	/**
	 * prefix-denoted namespace mappings.
	 */
	private Map namespaceMappings;
	/**
	 * Constant that holds the XML element name this class represents. This constant name field 
	 * is required by the ZEUS framework.
	 */
	public static final String ZEUS_XML_NAME = "project";
	/**
	 * the unknownElement counter.
	 */
	private int unknownElement = 0;
	/**
	 * the guideline of this project.
	 */
	private Guideline guideline;
	/**
	 * a data source that is associated with this guideline.
	 */
	private Data data;
	/**
	 * the name of this project.
	 */
	private String name;
	/**
	 * a longer description for this project.
	 */
	private String description;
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


	/**
	 * hasDTD is set by startDTD during parsing. validate records the flag that was passed to
	 * unmarshal.
	 */
	private boolean hasDTD = false;
	private boolean validate = false;
	
	/* prototype instance */
	private static Project prototype = null;

	/* allow users to set their own prototype instances for cloning */
	public static void setPrototype(Project prototype) {
		Project.prototype = prototype;
	}

	/* return the prototype instance if present, else a new instance */
	public static Project newInstance() {
		try {
			// The static prototype is shared, so a prototype set elsewhere also changes what
			// unmarshal starts from.
			return (prototype != null) ? (Project)prototype.clone() : new Project();
		}
		catch (CloneNotSupportedException cnse) {
			return null;
		}
	}

	/* constructor */
	public Project() {
		namespaceMappings = new HashMap();
	}

	/**
	 * @return the file that holds this project's XML persistency
	 */
	public File getFile() {
		return file;
	}
	
	/**
	 * 
	 * @return the guideline of this project
	 */
	public Guideline getGuideline() {
		return guideline;
	}
	private void setGuideline(Guideline guideline) {
		this.guideline = guideline;
	}
	
	/**
	 * 
	 * @return this project's data
	 */
	public Data getData() {
		return data;
	}
	private void setData(Data data) {
		this.data = data;
	}
	
	/**
	 * 
	 * @return this project's name
	 */
	public String getName() {
		return name;
	}
	private void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 
	 * @return this project's description
	 */
	public String getDescription() {
		return description;
	}
	private void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * These are static, so a resolver or error handler set once applies to every later unmarshal
	 * call in the JVM.
	 */
	private static EntityResolver entityResolver = null;

	private static ErrorHandler errorHandler = null;

	/**
	 * Sets an ErrorHandler for the SAX parser.
	 *
	 * @param errorHandler an ErrorHandler.
	 */
	public static void setErrorHandler(ErrorHandler errorHandler) {
		Project.errorHandler = errorHandler;
	}

	/**
	 * Sets an EntityResolver for the SAX parser.
	 *
	 * @param entityResolver an EntityResolver.
	 */
	public static void setEntityResolver(EntityResolver entityResolver) {
		Project.entityResolver = entityResolver;
	}

	/**
	 * Unmarshal a root UNode from a XML file, no validation is performed.
	 * 
	 * @param file the XML file holding a serialized instance of XML 
	 *        project.
	 * @return the Project unmarshalled from the XML file.
	 * @throws IOException whenever a problem with XML file 
	 *                     or content handling is encountered.
	 */

	public static Project unmarshal(File file) throws IOException {

		// default validation is set to false,
		// can cause errors when unmarshalling 
		// non-valid or dtd-less documents.
		return unmarshal(file,false);
	
	}

	/**
	 * Unmarshal a root UNode from a XML file.
	 * 
	 * @param file the XML file holding a serialized instance of XML 
	 *        project.
	 * @param validate if set to true, all XML input to be unmarshalled will be 
	 *        validated against the DTD of this XML project instance. 
	 *        if set to false, no validation is being performed.
	 * @return the Project unmarshalled from the XML file.
	 * @throws IOException whenever a problem with XML file 
	 *                     or content handling is encountered.
	 */
	public static Project unmarshal(File file, boolean validate) throws IOException {

		// The file is opened before anything else runs, so a missing file throws from FileReader
		// before a parser is created.
		Reader reader = new BufferedReader(new FileReader(file));

		Project project = newInstance();
		project.file = file;

		project.setValidating(validate);
		// The root must be current with a null parent. Otherwise the first startElement would be
		// forwarded, and the root's end tag would have no parent to restore.
		project.setCurrentUNode(project);
		project.setParentUNode(null);

		// parse
		String parserName = System.getProperty("org.xml.sax.driver", System.getProperty("java.version").startsWith("1.4")?"org.apache.crimson.parser.XMLReaderImpl" : "com.sun.org.apache.xerces.internal.parsers.SAXParser");

		XMLReader parser;

		try {
			parser = XMLReaderFactory.createXMLReader(parserName);
			if (entityResolver != null) {parser.setEntityResolver(entityResolver);	}
			if (errorHandler != null) {parser.setErrorHandler(errorHandler); }
			// Registering as lexical handler is what lets startDTD and comment be called, since
			// the content handler alone does not receive these events.
			parser.setProperty("http://xml.org/sax/properties/lexical-handler",project);
			parser.setContentHandler(project);
		} catch (SAXException e) {
			// The setup failure is rethrown as IOException with only the message, so callers of
			// unmarshal deal with a single checked exception type.
			throw new IOException("Could not load XML parser: " + e.getMessage());
		}

		InputSource inputSource = new InputSource(reader);
		// A system ID lets relative references such as a DTD path resolve against the file's own
		// location.
		inputSource.setSystemId(file.getAbsolutePath());
		try {
			parser.setFeature("http://xml.org/sax/features/validation",Boolean.valueOf(validate));
			// Namespace processing must be on, because the beans match on localName, which can be
			// empty when it is off.
			parser.setFeature("http://xml.org/sax/features/namespaces",true);
			parser.setFeature("http://xml.org/sax/features/namespace-prefixes",false);
			// do not resolve external general entities; parsers without this feature go on as before
			try {
				// Parsers that do not support this feature throw, and the catch lets parsing go on
				// with their default.
				parser.setFeature("http://xml.org/sax/features/external-general-entities",false);
			} catch (SAXException e) { /* feature not supported */ }
			parser.parse(inputSource);
		} catch (SAXParseException e) {
			// Parse errors carry line and column numbers, which are copied into the message
			// because the SAX exception itself is not kept as the cause.
			throw new IOException("XML-Error parsing XML document \"" + file + "\" (line #" + e.getLineNumber() + " / col #" + e.getColumnNumber() + "):\n    " + e.getMessage());
		} catch (SAXException e) {
			throw new IOException("XML-Error parsing XML document \"" + file + "\":\n    " + e.getMessage());
		} catch (Exception e) {
		    	throw new IOException("Error parsing XML document \"" + file + "\":\n    " + e.getMessage());
		} finally {
			// The reader is closed on every path, including a failure, and an error while closing
			// is swallowed so it cannot hide the parse result.
			try { reader.close(); } catch (Exception e) { /* ignore */ }
		}
		return project;
	}

	/**
	 * returns true if this UNode hierarchy holds a DTD description. 
	 * Set during parsing, useful if the XML document was unmarshalled without validation.
	 * 
	 * @return true if XML document holds a DTD description, false else.
	 */
	public boolean hasDTD() {
		return hasDTD;
	}

	/**
	 * Returns true if this XML instance is/was validated against an DTD.
	 *
	 * @return true if  XML instance is/was validated against an DTD.
	 */
	public boolean isValidate() {
		return validate;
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

	// set during unmarshalling.
	public void setValidating(boolean validate) {
		this.validate = validate;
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
		//  Project (Attributes)
		// ---------------------------------------------
		if (localName.equals("project") && !zeus_thisNodeHandled) {
			int attCount = attributes.getLength();
			for (int i=0; i < attCount; i++) {
				String att_name = attributes.getLocalName(i);
				String value = attributes.getValue(i);
				if (att_name.equals("name")) {
					setName(value);
				}
				if (att_name.equals("description")) {
					setDescription(value);
				}
			}
			zeus_thisNodeHandled = true;
			return;
		}

		// ---------------------------------------------
		//  Guideline (Element)
		// ---------------------------------------------
		if (localName.equals("guideline") && guideline == null) {
			Guideline guideline_child = Guideline.newInstance();
			guideline_child.setParentUNode(zeus_currentUNode);
			guideline_child.setCurrentUNode(guideline_child);
			// The child becomes current before its startElement runs, so it handles its own
			// attributes in that call.
			setCurrentUNode(guideline_child);
			guideline_child.startElement(uri,localName,qName,attributes);
			setGuideline(guideline_child);
			return;
		}

		// ---------------------------------------------
		//  Data (Element)
		// ---------------------------------------------
		if (localName.equals("data") && data == null) {
			Data data_child = Data.newInstance();
			data_child.setParentUNode(zeus_currentUNode);
			data_child.setCurrentUNode(data_child);
			setCurrentUNode(data_child);
			data_child.startElement(uri,localName,qName,attributes);
			setData(data_child);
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
		// End tags of unknown elements are consumed before the root's own end tag is treated as
		// closing it.
		if (unknownElement > 0) {
			// unknown element end encountered. ignore.
			unknownElement--;
			return;
		}

		if (zeus_currentUNode == this) {
			Unmarshallable parent = getCurrentUNode().getParentUNode();
			// The root's parent is null, so at its end tag current stays at the root.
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

	/**
	 * Start document type declaration
	 */
	public void startDTD(String name, String publicId, String systemId) throws SAXException {
		// hasDTD is set only for a doctype that has a non-empty root name.
		if (name != null && !name.equals("")) {
		    hasDTD = true;
		}
	}
	
	/**
	 * End document type declaration.
	 */
	public void endDTD() throws SAXException {
	}

	/**
	 * Start entity.
	 */
	public void startEntity(String name) throws SAXException {}

	/**
	 * End entity.
	 */
	public void endEntity(String name) throws SAXException {}
	
	/**
	 * Start CDATA section.
	 */
	public void startCDATA() throws SAXException {}
	
	/**
	 * End CDATA section.
	 */
	public void endCDATA() throws SAXException {}


}
