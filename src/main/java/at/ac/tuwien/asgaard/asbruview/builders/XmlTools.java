/*
 * Static helpers for reading and writing plan XML as DOM. Parsing runs through parseInputSource,
 * which fixes how entities are handled, falls back to a DTD bundled as a class resource, and turns
 * every parse failure into a ParseException. The other helpers pick children and attributes out of
 * nodes, map plan-type names to integer codes and back, empty or serialize nodes, and find or
 * create marker comments. The serializer formats live in static fields that the first write call
 * creates.
 */
package at.ac.tuwien.asgaard.asbruview.builders;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeFilter;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XmlTools is a collection of static utility methods to deal with (parsing) XML tasks
 */
public class XmlTools {

	/**
	 * DOM traversal filter that accepts nodes whose name is in the set. Other nodes get
	 * FILTER_REJECT, which in a TreeWalker skips their whole subtree, or FILTER_SKIP when
	 * processChildrenOfRejectedNodes is true, which hides only the node and still visits its
	 * children.
	 */
	public static class NodeNameFilter implements NodeFilter {
		Set nodeNames;
		private short rejector;

		public NodeNameFilter(String[] nodeNames) {
			this(nodeNames, false);
		}

		public NodeNameFilter(String[] nodeNames, boolean processChildrenOfRejectedNodes) {
			this.nodeNames = new HashSet(Arrays.asList(nodeNames));
			if (processChildrenOfRejectedNodes)
				rejector = FILTER_SKIP;
			else
				rejector = FILTER_REJECT;
		}

		public short acceptNode(Node aNode) {
			if (nodeNames.contains(aNode.getNodeName()))
				return FILTER_ACCEPT;
			return rejector;
		}
	}

	public static Node getChildByName(Node node, String name) throws ParseException {
		return getChildByName(node, name, true);
	}

	/**
	 * Only direct children are scanned, with exact name comparison. A second match throws even
	 * when optional is true, so callers get at most one node. With optional false, a missing child
	 * throws as well; with optional true (the two-argument default) it yields null.
	 */
	public static Node getChildByName(Node node, String name, boolean optional) throws ParseException {
		Node result = null;
		for (int i = 0; i < node.getChildNodes().getLength(); ++i) {
			if (node.getChildNodes().item(i).getNodeName().equals(name)) {
				if (result != null) {
					throw new ParseException("Multiple Occurrences of Node");
				}
				result = node.getChildNodes().item(i);
			}
		}
		if (!optional && result == null) {
			throw new ParseException("Obligatory Node Missing");
		}
		return result;
	}

	public static String getAttribute(Node node, String key) {
		// Non-element nodes such as text have no attribute map, so they give null, the same as a
		// missing attribute.
		if (node.getAttributes() == null) {
			return null;
		}
		Node titleNode = node.getAttributes().getNamedItem(key);
		if (titleNode == null) {
			return null;
		} else {
			return titleNode.getNodeValue();
		}
	}

	public static Document parseFile(String systemId) throws ParseException {
		return parseInputSource(new InputSource(systemId));
	}

	public static Document parseInputSource(InputSource in) throws ParseException {
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// The parser does not validate and drops ignorable whitespace. External general and
			// parameter entities are not loaded, XInclude is off, and entity references stay
			// unexpanded in the tree.
			docBuilderFactory.setValidating(false);
			docBuilderFactory.setIgnoringElementContentWhitespace(true);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setXIncludeAware(false);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			// If a system id names an existing file, returning null lets the parser resolve it
			// normally. Otherwise the DTD is read from a resource in this package, so documents
			// still parse without the DTD on disk.
			docBuilder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) throws SAXException, java.io.IOException {
					if (new File(systemId).exists()) {
						return null;
					}
					return new InputSource(new InputStreamReader(this.getClass().getResourceAsStream("asbru_7.3_GMT.dtd")));
				}
			});
			// Warnings are only printed to stderr. Errors and fatal errors are printed and
			// rethrown, which stops the parse and reaches the SAXException catch below.
			docBuilder.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException exc) throws SAXException {
					System.err.println("XML-Parser reports WARNING in " + exc.getSystemId() + " at " + exc.getLineNumber() + "/" + exc.getColumnNumber() + ":\n  " + exc.toString());
				}

				public void error(SAXParseException exc) throws SAXException {
					System.err.println("XML-Parser reports ERROR in " + exc.getSystemId() + " at " + exc.getLineNumber() + "/" + exc.getColumnNumber() + ":\n  " + exc.toString());
					throw exc;
				}

				public void fatalError(SAXParseException exc) throws SAXException {
					System.err.println("XML-Parser reports FATAL ERROR in " + exc.getSystemId() + " at " + exc.getLineNumber() + "/" + exc.getColumnNumber() + ":\n  " + exc.toString());
					throw exc;
				}
			});
			return docBuilder.parse(in);
		} catch (SAXException e) {
			throw new ParseException("SaxException while parsing XML-File", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ParseException("General error + " + e);
		}
	}


	public static Document parseStream(InputStream is) throws ParseException, IOException {
		return XmlTools.parseInputSource(new InputSource(is));
	}

	/**
	 * Names are case-sensitive, and asbruType is the exact inverse: "any-order" gives 3, and 3
	 * gives back "any-order". Null or any other text throws.
	 */
	public static int planModelType(String attribute) throws ParseException {
		if (attribute == null) {
			throw new ParseException("Null attribute for plan model type");
		} else if (attribute.equals("sequentially")) {
			return 1;
		} else if (attribute.equals("parallel")) {
			return 2;
		} else if (attribute.equals("any-order")) {
			return 3;
		} else if (attribute.equals("unordered")) {
			return 4;
		} else {
			throw new ParseException("Unknown plan type: " + attribute);
		}
	}

	public static String asbruType(int planModelType) throws ParseException {
		if (planModelType == 1) {
			return "sequentially";
		}
		if (planModelType == 2) {
			return "parallel";
		}
		if (planModelType == 3) {
			return "any-order";
		}
		if (planModelType == 4) {
			return "unordered";
		} else {
			throw new ParseException("Invalid plan type: " + planModelType);
		}
	}

	public static boolean isComment(Node node) {
		// True for every non-element node, text and whitespace included, and for elements named
		// "comment".
		return (node.getNodeType() != Node.ELEMENT_NODE) || "comment".equals(node.getNodeName());
	}

	public static void clearNode(Node node) {
		// The child list is live, so removing item 0 each round shifts the next child into place
		// until the list is empty.
		NodeList nodes = node.getChildNodes();
		while (nodes.getLength() > 0) {
			node.removeChild(nodes.item(0));
		}
		NamedNodeMap attrs = node.getAttributes();
		// Attributes are removed from the last index down so that removals do not shift entries
		// still to be visited. The node must be an element, since other node types have no
		// attribute map.
		for (int i = attrs.getLength() - 1; i >= 0; --i) {
			attrs.removeNamedItem(attrs.item(i).getNodeName());
		}
	}

	public static Element getFirstElement(Element el) {
		for (int i = 0; i < el.getChildNodes().getLength(); ++i) {
			if (el.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE) {
				return (Element) el.getChildNodes().item(i);
			}
		}
		return null;
	}

	/**
	 * Each format is built on the first call to its writeXML overload, taking settings from that
	 * first document, and every later call reuses it. Both use UTF-8 with indenting on.
	 */
	private static OutputFormat formatDocument;
	private static OutputFormat formatElement;

	public static void writeXML(Writer writer, Document document) throws IOException {
		if (formatDocument == null) {
			formatDocument = new OutputFormat(document, "UTF-8", true);
			formatDocument.setOmitXMLDeclaration(false);
			formatDocument.setOmitDocumentType(false);
		}
		XMLSerializer output = new XMLSerializer(writer, formatDocument);
		output.serialize(document);
	}

	public static void writeXML(Writer writer, Element element) throws IOException {
		if (formatElement == null) {
			formatElement = new OutputFormat(element.getOwnerDocument(), "UTF-8", true);
			// The declaration and doctype are left out, so an element is written as a bare
			// fragment.
			formatElement.setOmitXMLDeclaration(true);
			formatElement.setOmitDocumentType(true);
		}
		XMLSerializer output = new XMLSerializer(writer, formatElement);
		output.serialize(element);
	}

	/**
	 * Returns the first comment child whose text starts with "AsbruView: ". If none exists, it
	 * creates one and inserts it as the first child; doc must own node for that insert.
	 */
	public static Node getAVComment(Node node, Document doc) {
		NodeList nodeList = node.getChildNodes();
		Node comment = null;
		for (int i = 0; i < nodeList.getLength(); ++i) {
			if ((nodeList.item(i).getNodeType() == Node.COMMENT_NODE) &&
					nodeList.item(i).getNodeValue().startsWith("AsbruView: ")) {
				comment = nodeList.item(i);
				break;
			}
		}
		if (comment == null) {
			comment = doc.createComment("AsbruView: ");
			node.insertBefore(comment, node.getFirstChild());
		}
		return comment;
	}

	public static Node getFirstComment(Node node, Document document) {
		// returns first comment. if no comment attached, a new one is created and inserted as first child.
		NodeList nodeList = node.getChildNodes();
		// Any comment counts here, whatever its text, unlike the prefix test in getAVComment.
		for (int i = 0; i < nodeList.getLength(); ++i) {
			if (nodeList.item(i).getNodeType() == Node.COMMENT_NODE) {
				return nodeList.item(i);
			}
		}
		Node comment = document.createComment("asbruview 2.0");
		node.insertBefore(comment, node.getFirstChild());
		return comment;
	}

}
