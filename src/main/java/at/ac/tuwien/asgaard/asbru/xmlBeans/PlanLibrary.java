/*
 * Reads a plan-library XML file into a tree of element beans with a SAX parser. unmarshal sets
 * this object up as the parser's content and lexical handler. startElement then creates one child
 * bean for each of domain-defs, library-defs and plans, makes it the current node, and forwards
 * later events to it until its end tag hands control back through the parent link. Unknown
 * elements and everything nested in them are skipped by a depth counter. The static locator set
 * here is read by other beans for their line numbers.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 ** Bean: PlanLibrary
 **/

public class PlanLibrary 
		extends DefaultHandler
		implements Cloneable, Unmarshallable, LexicalHandler,
			ZeusElement {

// Constants: XML-Name / Zeus-Type
	public static final java.lang.String ZEUS_XML_NAME = "plan-library";
	public static final int ZEUS_TYPE = 142;
	
	
	/**
	 * Nesting depth inside an unrecognised element. While it is above zero, start tags raise it
	 * and end tags lower it with no other handling, so a skipped subtree three levels deep needs
	 * three end tags before normal handling resumes.
	 */
	private int unknownElement = 0;
	
// Zeus-Node variables
	private File file;
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	/**
	 * Static and package-visible so child beans can read the line of the current event; each parse
	 * replaces it through setDocumentLocator.
	 */
	static Locator SAX_LOCATOR;
	private Map attributeMap;

// elements
	private DomainDefs domainDefs; // <domain-defs> @ 0..1 : 0..1
	private LibraryDefs libraryDefs; // <library-defs> @ 1 : 0..1
	private Plans plans; // <plans> @ 1 : 0..1
	
	/**
	 * Receives the SAX events: it is this object while the library's own tags are handled,
	 * otherwise the child bean currently being built.
	 */
	private Unmarshallable zeus_currentUNode;
 	private Unmarshallable zeus_parentUNode;
	/**
	 * Set once the plan-library start tag is seen, so a nested element with the same name is
	 * treated as unknown rather than as the root again.
	 */
	private boolean zeus_thisNodeHandled = false;
	private boolean hasDTD = false;
	private boolean validate = false;

	private Map namespaceMappings = new HashMap();
	
	private static EntityResolver entityResolver;
	private static ErrorHandler errorHandler; 
	
	private static PlanLibrary prototype = null;
	
	/**
	 ** sets prototype
	 */
	public static void setPrototype(PlanLibrary prototype) {
		PlanLibrary.prototype = prototype;
	}
	
	/**
	 ** creates a new instance of this class
	 */
	public static PlanLibrary newInstance() {
		try {
			// Copies the registered prototype when there is one; a failed clone yields null rather
			// than an exception.
			return prototype == null ? new PlanLibrary() : (PlanLibrary)prototype.clone();
		} catch (CloneNotSupportedException clnse) {
			return null;
		}
	}
	
	/**
	 ** creates a new PlanLibrary instance
	 */
	public PlanLibrary() {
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
		// Returns null only for an empty list; on a non-empty list an out-of-range index still
		// throws from List.get.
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

	public File getFile() {
		return file;
	}
	
	public ZeusElement getZeusParent() {
		return zeusParent;
	}
	
	public int getZeusType() {
		return ZEUS_TYPE;
	}
	
	
/* ---------- End Interface Methods ---------- */
	
// DomainDefs -- <domain-defs> @ 0..1 : 0..1
	
	/**
	 ** Get the "domain-defs" child member.
	 ** @return The member.
	 */		
	public DomainDefs getDomainDefs() { return domainDefs; }
	
	/**
	 ** Add a "domain-defs" child member.
	 ** @param param The new member.
	 */		
	private void setDomainDefs(DomainDefs domainDefs) {
		this.domainDefs = domainDefs;
		// childrenList gets children in the order their start tags arrive, so it follows document
		// order across all three child types.
		childrenList.add(domainDefs);
	}
	
	
// LibraryDefs -- <library-defs> @ 1 : 0..1
	
	/**
	 ** Get the "library-defs" child member.
	 ** @return The member.
	 */		
	public LibraryDefs getLibraryDefs() { return libraryDefs; }
	
	/**
	 ** Add a "library-defs" child member.
	 ** @param param The new member.
	 */		
	private void setLibraryDefs(LibraryDefs libraryDefs) {
		this.libraryDefs = libraryDefs;
		childrenList.add(libraryDefs);
	}
	
	
// Plans -- <plans> @ 1 : 0..1
	
	/**
	 ** Get the "plans" child member.
	 ** @return The member.
	 */		
	public Plans getPlans() { return plans; }
	
	/**
	 ** Add a "plans" child member.
	 ** @param param The new member.
	 */		
	private void setPlans(Plans plans) {
		this.plans = plans;
		childrenList.add(plans);
	}
	
	
/* ---------- Custom Methods ---------- */
	public static void setErrorHandler(ErrorHandler errorHandler) {
		PlanLibrary.errorHandler = errorHandler;
	}
	
	public static void setEntityResolver(EntityResolver entityResolver) {
		PlanLibrary.entityResolver = entityResolver;
	}

	public static PlanLibrary unmarshal(File file) throws IOException {
		return unmarshal(file, false);
	}
	
	/**
	 ** Loads a plan library from the given file.
	 */
	 public static PlanLibrary unmarshal(File file, boolean validating) throws IOException {
		InputStream reader = new BufferedInputStream(new FileInputStream(file));
		PlanLibrary root = newInstance();
		root.file = file;
		root.setValidating(validating);
		// The root starts as its own current node with no parent, so early events go to its own
		// branches and its closing tag has no parent to hand back to.
		root.setCurrentUNode(root);
		root.setParentUNode(null);
		
		// The org.xml.sax.driver property wins. Without it, a version string starting with 1.4
		// selects Crimson, and any other selects the JDK's internal Xerces.
		String xmlReaderClass = System.getProperty("org.xml.sax.driver", System.getProperty("java.version").startsWith("1.4") ? "org.apache.crimson.parser.XMLReaderImpl" : "com.sun.org.apache.xerces.internal.parsers.SAXParser");
		XMLReader xmlReader;
		try {
			xmlReader = XMLReaderFactory.createXMLReader(xmlReaderClass);

			if (entityResolver != null) {
				xmlReader.setEntityResolver(entityResolver);
			}
			if (errorHandler != null) {
				xmlReader.setErrorHandler(errorHandler);
			}
			// Registering as lexical handler is what makes the parser call startDTD, which sets
			// hasDTD.
			xmlReader.setProperty("http://xml.org/sax/properties/lexical-handler", root);
			xmlReader.setContentHandler(root);
		} catch (SAXException se) {
			throw new IOException("Could not load XML parser: " + se.getMessage());
		}
		try {
			// do not resolve external general entities
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXException se) {
			// feature not supported by this parser
		}
		InputSource inSource = new InputSource(reader);
		// The absolute path becomes the base for relative references in the document and its DTD.
		inSource.setSystemId(file.getAbsolutePath());
		
		try {
			xmlReader.setFeature("http://xml.org/sax/features/validation", validating ? Boolean.TRUE : Boolean.FALSE);
			xmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
			xmlReader.setFeature("http://xml.org/sax/features/namespace-prefixes", false);

			// Parsing drives this object's startElement and endElement synchronously, so the tree
			// is complete when this returns.
			xmlReader.parse(inSource);
		} catch (SAXParseException spe) {
			// SAXParseException is caught before SAXException because it is a subclass, and it
			// carries the line and column used in the message.
			throw new IOException("XML-Error parsing XML document \"" + file + "\" (line #" + spe.getLineNumber() + " / col #" + spe.getColumnNumber() + "):\n    " + spe.getMessage());
		} catch (SAXException se) {
			throw new IOException("XML-Error parsing XML document \"" + file + "\":\n    " + se.getMessage());
		} catch (Exception e) {
			throw new IOException("Error parsing XML document \"" + file + "\":\n    " + e.getMessage());
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				// ignored
			}
		}
		return root;
	}
	
	public boolean hasDTD() {
		return hasDTD;
	}
	
	public boolean isValidate() {
		return validate;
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
	
	
	/* ---------- Validation Methods ---------- */
	
	public void setValidating(boolean val) { validate = val; }
	
	/* ---------- SAX2 Document Handler methods ------------ */
	
    public void setDocumentLocator (Locator locator)
    {
		// The parser supplies the locator before element events, so SAX_LOCATOR is set by the time
		// startElement reads a line number.
		SAX_LOCATOR = locator;
    }

    public void startPrefixMapping(String prefix, String uri)
    {
		// A prefix declared again overwrites its earlier URI in the map.
		namespaceMappings.put(prefix, uri);
    }

	/**
	 * Checks run in this order: skip counter, delegation to the active child, the library's own
	 * tag, then its children. A second domain-defs, library-defs or plans element fails its null
	 * test, falls to the last branch and is skipped with its whole subtree.
	 */
	public void startElement (String namespaceURI, String localName,
			  		   		  String qualifName, Attributes attributes)
			throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		if (zeus_currentUNode != this) {
			// handle with child unmarshaller
			zeus_currentUNode.startElement(namespaceURI, localName, qualifName,
									attributes);
			return;
	
		} else if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			// handle root node

			zeusLineNumber = SAX_LOCATOR.getLineNumber();
			// Attributes of plan-library are not read; only its line number is kept.
			zeus_thisNodeHandled = true;
		} else if (localName.equals("domain-defs") && domainDefs == null) {
			// <domain-defs>
			DomainDefs newChild = DomainDefs.newInstance();
			newChild.setParentUNode(zeus_currentUNode);
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);
			// The current node is switched before the start tag is forwarded, so the new child
			// sees itself as current and handles its own opening tag. It then gets every event
			// until its end tag.
			zeus_currentUNode = newChild;
			newChild.startElement(namespaceURI, localName, qualifName, attributes);
			// The child is attached before its content is parsed, so it is already in childrenList
			// while its own children are still being added.
			setDomainDefs(newChild);
			return;
		} else if (localName.equals("library-defs") && libraryDefs == null) {
			// <library-defs>
			LibraryDefs newChild = LibraryDefs.newInstance();
			newChild.setParentUNode(zeus_currentUNode);
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);
			zeus_currentUNode = newChild;
			newChild.startElement(namespaceURI, localName, qualifName, attributes);
			setLibraryDefs(newChild);
			return;
		} else if (localName.equals("plans") && plans == null) {
			// <plans>
			Plans newChild = Plans.newInstance();
			newChild.setParentUNode(zeus_currentUNode);
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);
			zeus_currentUNode = newChild;
			newChild.startElement(namespaceURI, localName, qualifName, attributes);
			setPlans(newChild);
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
		if (zeus_currentUNode != this) {
			// handle with child unmarshaller
			zeus_currentUNode.endElement(namespaceURI, localName, qualifName);
			return;
		}
		// This runs only when the current node is this object, so getCurrentUNode() returns this.
		// For the root the parent is null and nothing changes. In child beans the same steps make
		// the parent current again; for example, the closing plans tag makes the library current.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if (parent != null) {
			parent.setCurrentUNode(parent);
		}
	}
	
	public void comment(char[] buffer, int bufferOffset, int bufferLength) {
		// ignored
	}
	
	public void startDTD(String rootNode, String publicId, String systemId) {
		// hasDTD is set only when the DOCTYPE names a root element; an empty or missing name
		// leaves it false.
		if (rootNode == null || rootNode.equals("")) {
			return;
		}
		this.hasDTD = true;
		
	}
	
	public void endDTD(){ }
	
	public void startEntity(String name) { }
	
	public void endEntity(String name) { }
	
	public void startCDATA() { }
	
	public void endCDATA() { }
	
}
