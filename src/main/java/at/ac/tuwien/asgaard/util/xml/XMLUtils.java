package at.ac.tuwien.asgaard.util.xml;

import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;
import net.sf.saxon.functions.FunctionLibraryList;
import net.sf.saxon.functions.SystemFunctionLibrary;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.trans.XPathException;
import net.sf.saxon.xpath.XPathEvaluator;
import net.socialchange.doctype.Doctype;
import net.socialchange.doctype.DoctypeChangerReader;
import net.socialchange.doctype.DoctypeGenerator;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOPException;
import org.apache.fop.messaging.MessageHandler;
import org.apache.fop.render.awt.AWTRenderer;
import org.apache.fop.viewer.PreviewDialog;
import org.apache.fop.viewer.SecureResourceBundle;
import org.apache.fop.viewer.Translator;
import org.apache.fop.viewer.UserMessage;
import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DOMImplementationImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.parsers.DTDConfiguration;
import org.apache.xerces.parsers.NonValidatingConfiguration;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * This class provides utility methods that can be used generally in any XML context.
 *
 */
public final class XMLUtils {

	/**
	 * Lazily created on first use and then shared by every caller. Nothing in this class
	 * synchronizes access to these fields.
	 */
	private static XMLSerializer serializer;
	private static OutputFormat format;
	private static SAXTransformerFactory transformerFactory;
	private static Transformer xml2htmlTransformer;
	private static Transformer dtdToHTMLSrcTransformer;
	private static Transformer dtdToHTMLDocTransformer;
	private static XMLReader htmlParser;
	private static DOMImplementation domImpl;

	private static DOMParser domParser, nonValidatingdomParser;

	public static final String HTML_ERROR_MSG = "<html><body>Couldn't transform source code to HTML!</body></html>";

	/**
	 * Indexed by DOM node type, covering types 0 to 12. TEXT_NODE (3) maps to "text()",
	 * PROCESSING_INSTRUCTION_NODE (7) to "processing-instruction()" and COMMENT_NODE (8) to
	 * "comment()". Null marks types that getXPathForNode cannot name. Elements use their own name
	 * instead of entry 1.
	 */
	public static final String[] XPATH_NODE_NAMES = {null, "", null, "text()", null, null, null, "processing-instruction()", "comment()", null, null, null, null};

	/** used to unescape entity references */
	private static final Pattern ltPattern = Pattern.compile("&lt;");
	private static final Pattern quotPattern = Pattern.compile("&quot;");
	private static final Pattern aposPattern = Pattern.compile("&apos;");
	private static final Pattern gtPattern = Pattern.compile("&gt;");
	private static final Pattern ampPattern = Pattern.compile("&amp;");

	private static final String HTML_HEADER = "<html><head><style type = \"text/css\">dl { margin-left:20px; margin-top:-3px; margin-bottom:-3px; }\n" +
			"dl.root { margin-left:5px; margin-top:-3px; margin-bottom:-3px; }\n dt { white-space:nowrap; }\n.element { color:#800000; font-weight:bold }\n " +
			".attr_name { color:#900000 }\n.attr_value { color:#800080; font-style:italic }\n .text { color:#000000 }\n.comment { color:#808080 }\n .pi { color:#008080 }\n" +
			" .symbol { color:#0000FF }</style></head><body>";

	private static XPathEvaluator XPATH_EVALUATOR = null;

	/**
	 * Constructor made private, so that no public constructor is provided.
	 */
	private XMLUtils() {
		super();
	}

	/**
	 * Creates a new DOM Document.
	 *
	 * @return The created XML (DOM) Document.
	 */
	public static Document createNewDocument() {
		return new DocumentImpl();
	}

	/**
	 * Creates a new DOM Document with the doctype given by parameter.
	 *
	 * @param dtd    The DTD to use for the document.
	 * @param docElementName
	 * @return The created DOM Document.
	 * @throws DOMException If required DOM methods fail.
	 */
	public static Document createNewDocument(String dtd, String docElementName) throws DOMException {
		if (domImpl == null) {
			domImpl = DOMImplementationImpl.getDOMImplementation();
		}

		DocumentType docType = domImpl.createDocumentType(docElementName, null, dtd);
		return domImpl.createDocument(null, docElementName, docType);

	}

	/**
	 * Creates a new DOM Document with the doctype given by parameter.
	 *
	 * @param dtdPublicID The public ID of this DTD.
	 * @param dtdSystemID The system ID of this DTD.
	 * @param docElementName
	 * @return The created DOM Document.
	 * @throws DOMException If an exception happens.
	 */
	public static Document createNewDocument(String dtdPublicID, String dtdSystemID, String docElementName) throws DOMException {
		if (domImpl == null) {
			domImpl = DOMImplementationImpl.getDOMImplementation();
		}

		DocumentType docType = domImpl.createDocumentType(docElementName, dtdPublicID, dtdSystemID);
		return domImpl.createDocument(null, docElementName, docType);
	}

	/**
	 * Returns a validating DOM Parser.
	 *
	 * @return A validating DTD DOM Parser, which can parse all XML files.
	 */
	public static DOMParser getValidatingDOMParser() {
		if (domParser == null) {
			// A single shared instance. Each parse replaces the document it holds. Namespaces are
			// off, ignorable whitespace is left out of the DOM, and external general entities are
			// not loaded.
			domParser = new DOMParser(new DTDConfiguration());
			try {
				domParser.setFeature("http://xml.org/sax/features/namespaces", false);
				domParser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
				domParser.setFeature("http://xml.org/sax/features/validation", true);
				domParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				domParser.setErrorHandler(new ErrorHandler() {
					// Warnings are thrown just like errors, so any parser warning aborts the
					// parse.
					public void warning(SAXParseException e) throws SAXException {
						throw new SAXException("Parser Warning: " + e.getColumnNumber() + "/" + e.getLineNumber() + " - " + e.toString());
					}
					public void error(SAXParseException e) throws SAXException {
						throw new SAXException("Parser Error: " + e.getColumnNumber() + "/" + e.getLineNumber() + " - " + e.toString());
					}
					public void fatalError(SAXParseException e) throws SAXException {
						throw new SAXException("Fatal Parser Error: " + e.getColumnNumber() + "/" + e.getLineNumber() + " - " + e.toString());
					}
				});
			} catch (Exception e) {
				Log.trace("Couldn't set features of DOMParser: " + e.getMessage());
			}
		}
		return domParser;
	}

	/**
	 * Returns a non-validating DOM Parser.
	 *
	 * @return A non-validating DTD DOM Parser, which can parse all XML files.
	 */
	public static DOMParser getNonValidatingDOMParser() {
		if (nonValidatingdomParser == null) {
			// Unlike the validating parser, this one also does not include external parameter
			// entities.
			nonValidatingdomParser = new DOMParser(new NonValidatingConfiguration());
			try {
				nonValidatingdomParser.setFeature("http://xml.org/sax/features/namespaces", false);
				nonValidatingdomParser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
				nonValidatingdomParser.setFeature("http://xml.org/sax/features/validation", false);
				nonValidatingdomParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				nonValidatingdomParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				nonValidatingdomParser.setErrorHandler(new ErrorHandler() {
					public void warning(SAXParseException e) throws SAXException {
						throw new SAXException("Parser Warning: " + e.getColumnNumber() + "/" + e.getLineNumber() + " - " + e.toString());
					}
					public void error(SAXParseException e) throws SAXException {
						throw new SAXException("Parser Error: " + e.getColumnNumber() + "/" + e.getLineNumber() + " - " + e.toString());
					}
					public void fatalError(SAXParseException e) throws SAXException {
						throw new SAXException("Fatal Parser Error: " + e.getColumnNumber() + "/" + e.getLineNumber() + " - " + e.toString());
					}
				});
			} catch (Exception e) {
				Log.trace("Couldn't set features of DOMParser: " + e.getMessage());
			}
		}
		return nonValidatingdomParser;
	}

	/**
	 * Returns a shared instance of a <code>SAXTransformerFactory</code>.
	 *
	 * @return The used transformer factory. This implementation uses Saxon to transform XML documents.
	 */
	public static SAXTransformerFactory getTransformerFactory() {
		// Every transformer in this class comes from this one Saxon factory, which is configured
		// only once.
		if (transformerFactory == null) {
			transformerFactory = new TransformerFactoryImpl();
			transformerFactory.setAttribute("http://saxon.sf.net/feature/treeModel", new Integer(1));
		}
		return transformerFactory;
	}

	/**
	 * Initializes an XML reader (parser), which is validating but not namespace aware.
	 *
	 * @return The instance to use to parse XML files. This is usually a customized SAX Parser, which is validating.
	 */
	public static XMLReader getNewXMLReader() {
		// A new reader on every call, unlike the cached DOM parsers. A failing setFeature is
		// ignored, so the reader may come back with its defaults. No error handler is set.
		XMLReader reader = new SAXParser();
		try {
			reader.setFeature("http://xml.org/sax/features/namespaces", false);
			reader.setFeature("http://xml.org/sax/features/validation", true);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception e) {
			// ignore
		}
		return reader;
	}
	
		/**
		 * Takes a string that normally would go directly into an XML document and 
		 * changes it so that no special characters remain. "<" becomes "&lt;", ">" becomes "&gt;",
		 * "&" becomes "&amp;", and '"' becomes "&quot;".
	 * TODO: test this method!
		 */
	public static String escapeCharacters(String str) {
		if (str == null) {
			return null;
		}

		char[] characters = str.toCharArray();
		int len = characters.length;
		StringBuffer buf = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			char ch = characters[i];
			switch (ch) {
			case '&' : { buf.append("&amp;"); break; } 
			case '<' : { buf.append("&lt;"); break; } 
			case '>' : { buf.append("&gt;"); break; } 
			case '"' : { buf.append("&quot;"); break; } 
			case '\'' : { buf.append("&apos;"); break; } 
			default : {
				// Besides the five named entities, every char above 0x7F becomes a decimal
				// reference. For example, 'é' (0xE9) becomes "&#233;".
				if (ch > 0x7f) {
					buf.append("&#");
					buf.append(Integer.toString(ch));
					buf.append(';');
				} else {
					buf.append(ch);
				}
			}
			}
		}

		return buf.toString();
	}

		/**
		 * Changes entity references back into their normal form.
		 */
		public static String unescapeCharacters(String str) {
			if (str == null) { return null; }
			String tmp = ltPattern.matcher(str).replaceAll("<");
			tmp = gtPattern.matcher(tmp).replaceAll(">");
			tmp = quotPattern.matcher(tmp).replaceAll("\"");
			tmp = aposPattern.matcher(tmp).replaceAll("'");
			// &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<". Only these five
			// named entities are converted. Numeric references such as "&#233;" remain.
			tmp = ampPattern.matcher(tmp).replaceAll("&");
			return tmp;
		}

	/**
	 * Serializes the given XML node.
	 *
	 * @param indent Should <code>true</code> if the output should pretty print an XML document.
	 * @param node The node to serialyze.
	 * @return The serialization of the XML node.
	 */
	public static String serializeNode(Node node, boolean indent) {
		return serializeNode(node, indent, false);
	}

	/**
	 * Serializes the given XML node.
	 *
	 * @param indent Should <code>true</code> if the output should pretty print an XML document.
	 * @param node The node to serialyze.
	 * @param addLineNumbers Should add line numbers to output?
	 * @return The serialization for the given XML node.
	 */
	public static String serializeNode(Node node, boolean indent, boolean addLineNumbers) {
		// A null node gives "". An IOException gives a fixed message text instead of an exception.
		if (node == null) {
			return "";
		}
		StringWriter writer = new StringWriter();
		try {
			serializeNode(node, writer, indent, addLineNumbers);
			return writer.toString();
		} catch (IOException e) {
			return "Couldn't serialize node!";
		}
	}

	/**
	 * Serializes an XML node into a writer.
	 *
	 * @param parent The node to serialize.
	 * @param writer The character stream to write to.
	 * @param indent Should <code>true</code> if the output should pretty print the XML code.
	 * @throws IOException An exception in the serialization process for the given XML node.
	 */
	public static void serializeNode(Node parent, Writer writer, boolean indent) throws IOException {
		serializeNode(parent, writer, indent, false);
	}

	/**
	 * Serializes an XML node into a writer.
	 *
	 * @param parent The node to serialize.
	 * @param backup The character stream to write to.
	 * @param indent Should <code>true</code> if the output should pretty print the XML code.
	 * @param addLineNumbers Should a line-number <it>margin</it> be added?
	 * @throws IOException An exception in the serialization process for the given XML node.
	 */
	public static void serializeNode(Node parent, Writer backup, boolean indent, boolean addLineNumbers) throws IOException {
		Writer writer = backup;
		if (addLineNumbers) {
			writer = new LineNumberWriter(backup);
		}

		// The serializer and format are built once and reused. Each call sets the output stream
		// and every option again, so nothing carries over from the previous call. Line width 0
		// turns off line wrapping. Nodes that are neither Element nor Document produce no output.
		if (serializer == null) {
			format = new OutputFormat("xml", "UTF-8", true);
			format.setMediaType("text/xml");
			serializer = new XMLSerializer(format);
		}

		serializer.setOutputCharStream(writer);
		format.setIndenting(indent);
		format.setLineWidth(0);
		// Elements are written without an XML declaration or DOCTYPE. Documents are written with
		// both.
		if (parent instanceof Element) {
			format.setOmitDocumentType(true);
			format.setOmitXMLDeclaration(true);
			serializer.serialize((Element) parent);
		} else if (parent instanceof Document) {
			Document doc = (Document) parent;
			format.setOmitXMLDeclaration(false);
			format.setOmitDocumentType(false);
			serializer.serialize(doc);
		}
	}

	/**
	 * Transforms a DOM <code>Document</code> into its String representation.
	 *
	 * @param doc The DOM document to transform.
	 * @return The HTML representation for the given DOM document.
	 */
	public static String transformDOM2String(Document doc) {
		if (doc == null) {
			return "";
		}
		return transform2HTMLSource(new DOMSource(doc, ""));
	}

	/**
	 * Transforms the children of a DOM tree into its String representation.
	 *
	 * @param startElement The element whose children are transformed.
	 * @param initialText The text to insert above the children list.
	 * @return The HTML representation for the given start element.
	 */
	public static String transformChildren(Element startElement, String initialText) {
		if (startElement == null) {
			return "";
		}

		StringBuffer returnBuffer = new StringBuffer(HTML_HEADER + initialText + "<dl class=\"root\">");
		NodeList children = startElement.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			// Each child is transformed on its own. A child that fails puts HTML_ERROR_MSG inside
			// the list. initialText is inserted as raw HTML.
			returnBuffer.append(transform2HTMLSource(new DOMSource(children.item(i), "")));
		}
		returnBuffer.append("</dl></body></html>");
		return returnBuffer.toString();
	}

	/**
	 * Transforms an reader with an XML representation into a colored HTML document.
	 *
	 * @param reader The input stream to get the original document from.
	 * @return The HTML transformation for the given XML document.
	 */
	public static String transformHTML2HTMLSource(Reader reader) {
		if (reader == null) {
			return HTML_ERROR_MSG;
		}
		// Created once. Catching Throwable covers NekoHTML classes missing from the classpath, in
		// which case the validating XML reader is used. Element and attribute names are
		// lower-cased.
		if (htmlParser == null) {
			try {
				htmlParser = new org.cyberneko.html.parsers.SAXParser();
				htmlParser.setProperty("http://cyberneko.org/html/properties/names/elems", "lower");
				htmlParser.setProperty("http://cyberneko.org/html/properties/names/attrs", "lower");
			} catch (Throwable t) {
				Log.trace("nekohtml.jar not found ... using default SAX-Parser instead.");
				htmlParser = getNewXMLReader();
			}
		}
		return transform2HTMLSource(new SAXSource(htmlParser, new InputSource(reader)));
	}

	/**
	 * Transforms any XML document into a colored HTML document.
	 *
	 * @param src The source of the XML document.
	 * @return The HTML transformation for the given XML file.
	 */
	public static String transform2HTMLSource(Source src) {
		try {
			// The stylesheet is a classpath resource next to this class and is compiled once. If
			// that fails, the field stays null and the next call tries again.
			if (xml2htmlTransformer == null) {
				StreamSource stylesource = new StreamSource(
						new BufferedReader(new InputStreamReader(at.ac.tuwien.asgaard.util.xml.XMLUtils.class.getResourceAsStream("xml2html.xsl"))), "");
				xml2htmlTransformer = getTransformerFactory().newTransformer(stylesource);
			}

			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			xml2htmlTransformer.transform(src, result);
			return writer.toString();
		} catch (Throwable e) {
			Log.error("Couldn't transform source code to HTML: " + e);
			e.printStackTrace(System.err);
		}
		return HTML_ERROR_MSG;
	}

	/**
	 * Transforms a DTD into a colored source code form.
	 *
	 * @param dtdURL The URL to read the DTD from.
	 * @return A colored source code representation of the DTD given in parameter.
	 */
	public static String transformDTD2Src(URL dtdURL) {
		try {
			StringWriter writer = new StringWriter();
			transformDTD2Source(dtdURL, writer);
			return writer.toString();
		} catch (Throwable e) {
			Log.error("Couldn't transform DTD source code to HTML: " + e);
			e.printStackTrace(System.err);
		}
		return HTML_ERROR_MSG;
	}

	/**
	 * Transforms a DTD into a colored source code form.
	 *
	 * @param dtdURL The URL to read the DTD from.
	 * @param writer The writer to write all data to.
	 * @throws TransformerException If the transformation goes wrong.
	 * @throws IOException If a problem occurs while reading the input files.
	 */
	public static void transformDTD2Source(URL dtdURL, Writer writer) throws TransformerException, IOException {
		if (dtdToHTMLSrcTransformer == null) {
			StreamSource stylesource = new StreamSource(
					new BufferedReader(new InputStreamReader(at.ac.tuwien.asgaard.util.xml.XMLUtils.class.getResourceAsStream("dtd2html-src.xsl"))), "");
			dtdToHTMLSrcTransformer = getTransformerFactory().newTransformer(stylesource);
		}
		transformDTD(dtdURL, writer, dtdToHTMLSrcTransformer);
	}

	/**
	 * Transforms a DTD into a colored documentation form.
	 *
	 * @param dtdURL The URL to read the DTD from.
	 * @return A colored HTML documentation form of the DTD given in parameter.
	 */
	public static String transformDTD2Report(URL dtdURL) {
		try {
			StringWriter writer = new StringWriter();
			transformDTD2Report(dtdURL, writer);
			return writer.toString();
		} catch (Throwable e) {
			Log.error("Couldn't transform DTD source code to HTML: " + e);
			e.printStackTrace(System.err);
		}
		return HTML_ERROR_MSG;
	}

	/**
	 * Transforms a DTD into a colored documentation form.
	 *
	 * @param dtdURL The URL to read the DTD from.
	 * @param writer The writer to write all data to.
	 * @throws TransformerException If the transformation goes wrong.
	 * @throws IOException If a problem occurs while reading the input files.
	 */
	public static void transformDTD2Report(URL dtdURL, Writer writer) throws TransformerException, IOException {
		if (dtdToHTMLDocTransformer == null) {
			StreamSource stylesource = new StreamSource(
					new BufferedReader(new InputStreamReader(at.ac.tuwien.asgaard.util.xml.XMLUtils.class.getResourceAsStream("dtd2html-doc.xsl"))), "");
			dtdToHTMLDocTransformer = getTransformerFactory().newTransformer(stylesource);
		}
		transformDTD(dtdURL, writer, dtdToHTMLDocTransformer);
	}

	/**
	 * Transforms a DOM tree into a string using the given stylesheet.
	 *
	 * @param doc The DOM document to transform.
	 * @param styleFile The stylesheet to use for the transformation.
	 * @return The result of transforming the DOM tree with the stylesheet given in parameters.
	 * @throws IOException If a problem occurs while reading the input files.
	 * @throws TransformerException If the transformation goes wrong.
	 */
	public static String transformDOM2String(Document doc, File styleFile) throws IOException, TransformerException {
		BufferedReader styleReader = new BufferedReader(new FileReader(styleFile));
		Transformer transformer = getTransformerFactory().newTransformer(new StreamSource(styleReader));
		StringWriter wr = new StringWriter();
		// doc must be a Xerces CoreDocumentImpl, or the cast throws. Its document URI becomes the
		// source's system id.
		String dtdURI = ((CoreDocumentImpl) doc).getDocumentURI();
		transformer.transform(new DOMSource(doc, dtdURI), new StreamResult(wr));
		styleReader.close();
		return wr.toString();
	}

	/**
	 * Transforms a DTD into a colored source code form.
	 *
	 * @param dtdURL The URL to read the DTD from.
	 * @param writer The writer to write all data to.
	 * @param transformer The XSLT transformer to use to transform the file.
	 * @throws TransformerException If the transformation goes wrong.
	 * @throws IOException If a problem occurs while reading the input files.
	 */
	public static void transformDTD(URL dtdURL, Writer writer, Transformer transformer) throws TransformerException, IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(dtdURL.openStream()));
		InputSource source = new InputSource(reader);
		source.setSystemId(dtdURL.toExternalForm());
		// NekoDTD reports the DTD as SAX events, which is what lets an XSLT stylesheet process it.
		org.cyberneko.dtd.parsers.SAXParser dtdParser = new org.cyberneko.dtd.parsers.SAXParser();
		transformer.transform(new SAXSource(dtdParser, source), new StreamResult(writer));
		reader.close();
		// Also closes the caller's writer, so nothing more can be written to it afterwards.
		writer.close();
	}

	/**
	 * Transforms a DOM document with a stylesheet and writes the result to a file.
	 *
	 * @param doc The DOM document to transform.
	 * @param xslFile The stylesheet describing the transformation.
	 * @param writeTo The file to write the output to.
	 * @throws IOException If a problem occurs during the IO action.
	 * @throws TransformerException If a problem occurs during the transformation.
	 */
	public static void transformDOM2File(Document doc, File xslFile, File writeTo) throws IOException, TransformerException {
		BufferedReader stylereader = new BufferedReader(new FileReader(xslFile));
		Transformer transformer = getTransformerFactory().newTransformer(new StreamSource(stylereader));
		BufferedWriter fileWriter = new BufferedWriter(new FileWriter(writeTo));
		transformer.transform(new DOMSource(doc, ""), new StreamResult(fileWriter));
		stylereader.close();
		fileWriter.close();
	}

	/**
	 * Transforms an XML document given as a reader into another document.
	 *
	 * @param reader The XML document to transform, given as a reader.
	 * @param xslReader The XSLT stylesheet describing the transformation, given as a reader.
	 * @param writer The writer to write the transformed XML document to.
	 * @throws IOException If a problem occurs during the IO action.
	 * @throws TransformerException If a problem occurs during the transformation.
	 */
	public static void transform(Reader reader, Reader xslReader, Writer writer) throws IOException, TransformerException {
		BufferedReader bXslReader = new BufferedReader(xslReader);
		Transformer transformer = getTransformerFactory().newTransformer(new StreamSource(bXslReader));
		BufferedWriter fileWriter = new BufferedWriter(writer);
		BufferedReader bReader = new BufferedReader(reader);
		transformer.transform(new StreamSource(bReader), new StreamResult(fileWriter));
		bReader.close();
		bXslReader.close();
		// All three streams are closed, including the reader and writer the caller passed in.
		fileWriter.close();
	}

	/**
	 * Transforms an XML document loaded from a file with the given stylesheet into a new file.
	 *
	 * @param xml The XML document to transform.
	 * @param xsl The XSLT stylesheet describing the transformation.
	 * @param writeTo The file to write the transformed XML document to.
	 * @throws IOException If a problem occurs during the IO action.
	 * @throws TransformerException If a problem occurs during the transformation.
	 * @throws SAXException If a problem occurs during an SAX transformation.
	 * @throws ParserConfigurationException If a problem occurs while parsing the XML file.
	 */
	public static void transform(File xml, File xsl, File writeTo) throws IOException, TransformerException, SAXException, ParserConfigurationException {
		BufferedReader stylereader = new BufferedReader(new FileReader(xsl));
		Transformer transformer = getTransformerFactory().newTransformer(new StreamSource(stylereader));
		BufferedWriter fileWriter = new BufferedWriter(new FileWriter(writeTo));

		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setValidating(false);

		final String[] dtSysId = new String[1];

		// remembers the system id of the document's doctype
		Reader dtdChangerReader = new DoctypeChangerReader(new BufferedReader(new FileReader(xml)), new DoctypeGenerator() {
			public Doctype generate(Doctype doctype) {
				dtSysId[0] = doctype.getSystemId();
				return doctype;
			}
		});

		// Saxon output property: two spaces per level when the output is indented.
		transformer.setOutputProperty("{http://saxon.sf.net/}indent-spaces", "2");

		XMLReader xmlReader;
		xmlReader = spf.newSAXParser().getXMLReader();
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);

		// resolves the DTD relative to the XML file
		xmlReader.setEntityResolver(new EntityResolver() {
			// Every entity, whatever its ids, resolves to the DOCTYPE's system id, taken relative
			// to the XML file. dtSysId is filled when the reader passes the DOCTYPE, which comes
			// before the parser asks for the DTD.
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(FileUtils.toAbsoluteFilePath(dtSysId[0], FileUtils.getAbsoluteFile(xml)));
			}
		});

		transformer.transform(new SAXSource(xmlReader, new InputSource(dtdChangerReader)), new StreamResult(fileWriter));

		dtdChangerReader.close();
		stylereader.close();
		fileWriter.close();

	}

	/**
	 * Normalizes all children of a node.
	 *
	 * @param aNode The node to normalize.
	 */
	public static void normalize(Element aNode) {
		// Adjacent text nodes are merged first, so a whitespace run split over several nodes is
		// removed as one. Only direct children are affected; nested elements keep their
		// whitespace.
		aNode.normalize();
		// now delete all *real* whitespace nodes
		Node currChild = aNode.getFirstChild();
		Node nextChild = null;
		while (currChild != null) {
			// Taken before removeChild, since a removed node no longer has a next sibling.
			nextChild = currChild.getNextSibling();
			if (currChild.getNodeType() == Node.TEXT_NODE) {
				Text currText = (Text) currChild;
				if (currText.getData().trim().length() == 0) {
					aNode.removeChild(currText);
				}
			}
			currChild = nextChild;
		}
	}

	/**
	 * Inserts a <code>Node</code> into another in the position as given.
	 *
	 * @param parent The parent node to modify.
	 * @param child The child to insert into the parent.
	 * @param position The position to insert this child.
	 */
	public static void insertNodeAt(Node parent, Node child, int position) {
		NodeList children = parent.getChildNodes();
		// The child ends up at index position. When position equals the child count it is
		// appended. A larger position makes item() return null, and insertBefore(child, null) also
		// appends. With no children and position 0, the child is appended.
		if (children.getLength() == position) {
			parent.appendChild(child);
		} else {
			Node currentPosition;
			if (position == 0) {
				currentPosition = parent.getFirstChild();
			} else {
				currentPosition = children.item(position);
			}
			parent.insertBefore(child, currentPosition);
		}
	}

	/**
	 * Returns the position in the parents child nodes of the node given in parameter.
	 *
	 * @param child The child to retrieve the index for.
	 * @return The first index the <code>child</code> occurs in its parents child nodes.
	 */
	public static int getIndexOfChildNode(Node child) {
		if (child == null) {
			return -1;
		}

		// get parentNode ...
		Node parentNode = child.getParentNode();
		if (parentNode == null) {
			return -1;
		}

		// ... and all it's childNodes
		int retValue = 0;
		Node currentChild = parentNode.getFirstChild();
		// Compares by identity and walks the siblings linearly. Returns -1 when the child is null
		// or has no parent.
		while (currentChild != null) {
			// break if it's found
			if (currentChild == child) {
				return retValue;
			}
			currentChild = currentChild.getNextSibling();
			retValue++;
		}
		return -1;
	}

	/**
	 * True only for the document's root element. node must not be null.
	 */
	public static boolean isDocumentElement(Node node) {
		Node parent = node.getParentNode();
		return parent != null && node.getNodeType() == Node.ELEMENT_NODE && parent.getNodeType() == Node.DOCUMENT_NODE;
	}

	public static boolean isRemoveable(Node node) {
		if (node == null) {
			return false;
		}
		switch(node.getNodeType()) {
		case Node.DOCUMENT_TYPE_NODE :
		case Node.DOCUMENT_NODE:
			return false;
		case Node.ELEMENT_NODE:
			// The document, its DOCTYPE and its root element cannot be removed. Attributes,
			// entities and other node types also return false.
			return !isDocumentElement(node);
		case Node.TEXT_NODE:
		case Node.CDATA_SECTION_NODE:
		case Node.PROCESSING_INSTRUCTION_NODE:
		case Node.COMMENT_NODE:
			return true;
		default:
			return false;
		}
	}

	public static boolean isBranchNode(Node node) {
		if (node == null) {
			return false;
		}
		short type = node.getNodeType();
		return type == Node.DOCUMENT_NODE || type == Node.ELEMENT_NODE;
	}

	public static String getShortDescriptionForNode(Node node) {
		// Node types not listed here, such as attributes, give "???".
		String result = "???";
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			result =  "ELEMENT '" + node.getNodeName() + "'";
			break;
		case Node.TEXT_NODE:
			result = "TEXT node";
			break;
		case Node.CDATA_SECTION_NODE:
			result = "CDATA node";
			break;
		case Node.COMMENT_NODE:
			result = "COMMENT node";
			break;
		case Node.PROCESSING_INSTRUCTION_NODE:
			result = "PROCESSING-INSTRUCTION node";
			break;
		case Node.DOCUMENT_NODE:
			result = "DOCUMENT node";
			break;
		case Node.DOCUMENT_TYPE_NODE:
			result = "DOCTYPE node";
			break;
		}
		return result;
	}

	public static Set getAttributes(Element node) {
		Set result = new HashSet();
		NamedNodeMap attributes = node.getAttributes();
		int max = attributes.getLength();
		for (int i = 0; i < max; i++) {
			result.add(attributes.item(i));
		}
		return result;
	}

	public static Set getAttributeNames(Element node) {
		Set result = new HashSet();
		NamedNodeMap attributes = node.getAttributes();
		int max = attributes.getLength();
		for (int i = 0; i < max; i++) {
			result.add(attributes.item(i).getNodeName());
		}
		return result;
	}

	/**
	 * Uses the shared non-validating parser, and any failure gives null. The element belongs to
	 * the parser's new document, so it has to be imported before it can be inserted into another
	 * document.
	 */
	public static Element stringToElement(String nodeAsString) {
		try {
			DOMParser parser = getNonValidatingDOMParser();
			parser.parse(new InputSource(new StringReader(nodeAsString)));
			return parser.getDocument().getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * This method determines the natural document order of two nodes. Elements
	 * which occur inside other elements are still newer than those elements.
	 *
	 * @param n1 Node 1
	 * @param n2 Node 2
	 * @return negative value if <code>n1</code> occurs before (earlier than) <code>n2</code>,
	 *         0 if they are the same and a positive value when n1 occurs after (later than) n2.
	 */
	public static int compareNodes(Node n1, Node n2) {
		if (n1.getOwnerDocument() != n2.getOwnerDocument()) {
			throw new IllegalArgumentException("Nodes must be from same document!");
		}

		if (n1 == n2) {
			return 0;
		}

		if (n1.getParentNode() == n2.getParentNode()) {
			// Siblings are ordered by index difference: indices 1 and 4 give -3. Two distinct
			// nodes that both have no parent give 0.
			return getIndexOfChildNode(n1) - getIndexOfChildNode(n2);
		}

		// initialize with known values ...
		Node tmpPrev = n2;
		Node tmp = n1;

		// go upstream to determine level
		int lPrev = 0;
		// Depth counts the steps up to null. A root element has depth 2, because the document node
		// counts too.
		while (tmp != null) {
			tmp = tmp.getParentNode();
			lPrev++;
		}
		// go further to determine level
		int l = 0;
		while (tmpPrev != null) {
			tmpPrev = tmpPrev.getParentNode();
			l++;
		}

		// reinitialize variables
		tmpPrev = n2;
		tmp = n1;

		// if the first element is on a deeper level and n2 is one of its ancestors, then return 1
		while (lPrev > l) {
			// if the ancestor is n2, n1 must be "after" it
			tmp = tmp.getParentNode();
			if (tmp == n2) {
				return 1;
			}
			lPrev--;
		}
		while (l > lPrev) {
			// same as above, with the roles swapped
			tmpPrev = tmpPrev.getParentNode();
			if (tmpPrev == n1) {
				return -1;
			}
			l--;
		}

		// Only the sign matters to callers. The value is the distance between the two ancestors
		// that are siblings, not a distance between n1 and n2.
		do {
			// the levels are the same now, so walk up until both have the same parent
			Node parent = tmp.getParentNode();
			Node parentPrev = tmpPrev.getParentNode();
			if (parent == null || parentPrev == null) {
				// FIXME: This actually should not happen; -1 is returned as a fallback
				return -1;
			}
			if (parent == parentPrev) {
				int indParent = getIndexOfChildNode(tmp);
				int indParentPrev = getIndexOfChildNode(tmpPrev);
				return indParent - indParentPrev;
			}
			tmp = parent;
			tmpPrev = parentPrev;
		} while (true);
	}

	/**
	 *  Compares DOM nodes by their document order.
	 *
	 */
	public static final class NodeComparator implements Comparator {

		/**
		 * A raw Comparator that throws for anything that is not a Node, so the collections it
		 * sorts must hold only DOM nodes.
		 */
		public static final Comparator SHARED_INSTANCE = new NodeComparator();

		public int compare(Object o1, Object o2) {
			if (o1 instanceof Node && o2 instanceof Node) {
				return XMLUtils.compareNodes((Node) o1, (Node) o2);
			}
			throw new IllegalArgumentException("Arguments must be DOM Nodes!");
		}
	}
	/**
	 *  This method creates a simple XPath for a given element.
	 *
	 * @param node The node to create the xpath expression for.
	 * @return Checked XPath expression. This one can be used on a DOM 3 document (not only Saxon's!).
	 */
	public static String getXPathForNode(Node node) {
		// Builds the path from the node up to the document. Every step below the root element gets
		// a 1-based position among the parent's matches of the same step, for example
		// "/plan/step[2]/text()[1]". A document gives "/" and a DOCTYPE gives "".
		String result = "";
		short nodeType = node.getNodeType();
		if (nodeType == Node.DOCUMENT_NODE) {
			return "/";
		} else if (nodeType == Node.DOCUMENT_TYPE_NODE) {
			return "";
		}
		while (nodeType != Node.DOCUMENT_NODE) {
			String tmpName;
			if (nodeType == Node.ELEMENT_NODE) {
				tmpName = node.getNodeName();
			} else {
				tmpName = XPATH_NODE_NAMES[nodeType];
			}
			Node parent = node.getParentNode();
			try {
				XPathEvaluator evaluator = new XPathEvaluator(new DOMSource(parent));
				List evalResult = evaluator.evaluate(tmpName);
				// The root element gets no position, since a document has a single root.
				if (node.getParentNode().getNodeType() != Node.DOCUMENT_NODE) {
					tmpName = tmpName + "[" + (evalResult.indexOf(node) + 1) + "]";
				}
			} catch (XPathException e) {
				// just on error (shouldn't happen), just don't add the index ...
			}
			result = "/" + tmpName + result;
			node = parent;
			nodeType = node.getNodeType();
		}
		return result;
	}
	
	public static String evaluateXPathAsString(String xPath, Node contextNode) {
		try {
			XPathEvaluator evaluator = new XPathEvaluator(new DOMSource(contextNode));
			Object result = evaluator.evaluateSingle(xPath);
			
			if (result == null) {
				return null;
			} else if (result instanceof Element) {
				// An element gives its name, other nodes their trimmed value and atomic results
				// their trimmed string. Any failure gives null.
				return ((Element)result).getNodeName();
			} else if (result instanceof Node) {
				return ((Node)result).getNodeValue().trim();
			} else {
				return result.toString().trim();
			}
		} catch (Throwable t) {
			// ignore (no log!?)
		}
		return null;
	}
		
	/**
	 * @return Tries to evaluate the XPath 
	 * expression, and does not print any error to the console/log.
	 */
	public static Object evaluateXPathSingleSilently(String xPath, Node contextNode) {
		try {
			XPathEvaluator evaluator = new XPathEvaluator(new DOMSource(contextNode));
			return evaluator.evaluateSingle(xPath);
		} catch (Throwable t) {
			// ignore (no log!?)
		}
		return null;		
	}
	
	/**
	 * Checks only syntax, by compiling against an empty document. It uses the same function
	 * library as evaluateXPath, so both accept the same XSLT functions.
	 */
	public static void checkXPathExpression(String xPath) throws XPathException {
		if (XPATH_EVALUATOR == null) {
			// initialize instance variable ...
			XPATH_EVALUATOR = new XPathEvaluator(new DOMSource(createNewDocument()));
			((FunctionLibraryList) XPATH_EVALUATOR.getStaticContext().getFunctionLibrary()).libraryList.set(
					0, new SystemFunctionLibrary(SystemFunctionLibrary.FULL_XSLT));
		}
		XPATH_EVALUATOR.createExpression(xPath);
	}
	
	public static boolean isValidXPathExpression(String xPath) {
		try {
			checkXPathExpression(xPath);
			return true;
		} catch (XPathException e) {
			return false;
		}			
	}
	
	
	/**
	 * This method matches a node with an XPath statement, evaluated on the
	 * node's owner document. This is probably quite slow.
   */
	public static boolean matchNodeWithXPath(Node child, String xPath) {
		return matchNodeWithXPath(child, xPath, child.getOwnerDocument());
	}
	/**
	 * This method matches a node with an XPath statement, evaluated on the
	 * given document node. This is probably quite slow.
   */
	public static boolean matchNodeWithXPath(Node child, String xPath, Node documentNode) {
		if (child == null) {
			return false;
		}
		// Computes the whole result list and then tests membership. evaluateXPathSilently never
		// returns null.
		return evaluateXPathSilently(xPath, documentNode).contains(child);
	}
	
	/**
	 * Returns an XPath-expression applied to node. In case of an exception, it does not throw anything.
	 * The list can be empty, but it never returns null.
	 * @param xPath
	 * @param contextNode
	 * @return Returns a list with strings representing the given XPath expression applied to the list.
	 */
	public static List<String> evaluateXPathSilentlyAsStringList(String xPath, Node contextNode) {
		return convertXPathResultListToStringList(evaluateXPathSilently(xPath, contextNode));
	}
	
	
	/**
	 * Converts a list from the XPath-expression application to a string-list.
	 * @param xPathResult
	 * @return
	 */
	public static List<String> convertXPathResultListToStringList(List xPathResult) {
		List<String> result = new LinkedList<String>();
		convertXPathResultListToCollection(xPathResult, result);
		return result;
	}
	
	/**
	 * Fills collection with the strings representing xPathResult.
	 * @param xPathResult
	 * @param collection
	 */
	public static void convertXPathResultListToCollection(List xPathResult, Collection collection) {
		for (Object element : xPathResult) {
			String value = null;
			if (element instanceof Node) {
				// getNodeValue is null for DOM elements, so the collection can receive null
				// entries. Saxon nodes give their string value.
				value = ((Node)element).getNodeValue();
			} else if (element instanceof NodeInfo) {
				value = ((NodeInfo)element).getStringValue();
			} else {
				value = element.toString();
			}
			collection.add(value);					
		}		
	}
	
	/**
	 * Returns an XPath-expression applied to node. In case of an exception, it does not throw anything.
	 * The list can be empty, but it never returns null.
	 * @param xPath
	 * @param node
	 * @return Returns the list of results of the given XPath expression applied to the node.
	 */
	public static List evaluateXPathSilently(String xPath, Node node) {
		List result = null;
		try {
			result = evaluateXPath(xPath, node);
		} catch (Exception e) {
			System.err.println("error evaluating " + xPath);
			result = new LinkedList();
		}
		return result;
	}
	
	/**
	 * Returns an XPath-expression applied to node.
	 * @throws XPathException If the XPath expression can't be evaluated.
	 */
	public static List evaluateXPath(String xPath, Node node) throws XPathException {
		XPathEvaluator evaluator = new XPathEvaluator(new DOMSource(node));
		FunctionLibraryList functionLibraries = (FunctionLibraryList) evaluator.getStaticContext().getFunctionLibrary();
		// A new evaluator on every call. The first entry of its function library list is replaced
		// by the full XSLT system function library.
		functionLibraries.libraryList.set(
				0, new SystemFunctionLibrary(SystemFunctionLibrary.FULL_XSLT));
		return evaluator.evaluate(xPath);
	}
	
	/**
	 * Utility methods for rendering FO documents with FOP, to PDF or
	 * into a preview dialog.
	 *
	 */
	public static final class FOPUtils {

		/**
		 * Created together by getFOPreviewDialog and reused by renderFO2PreviewDialog for every
		 * preview.
		 */
		private static PreviewDialog FO_PREVIEWDIALOG = null;
		private static AWTRenderer FO_AWT_RENDERER = null;
		private static Translator FO_TRANSLATOR = null;

		private static final String FO_TRANSLATION_PATH = "/org/apache/fop/viewer/resources/";

		/**
		 * <p>Transforms the DOM document specified in the <code>doc</code> parameter using
		 * the stylesheet specified in <code>xslFile</code> to an XSLFO file in the file
		 * <code>writeTo</code>, which can then be transformed to a PDF file using
		 * {@link #transformFO2PDF(File, File) the FO2PDF utility method}.</p>
		 *
		 * @param doc The DOM document to transform.
		 * @param xslFile The stylesheet describing the transformation.
		 * @param targetFO The file (intermediate XSL FO file) to write the output to.
		 * @throws IOException If a problem occurs during the IO action.
		 * @throws TransformerException If a problem occurs during the transformation.
		 */
		public static void transformDOM2FO(Document doc, File xslFile, File targetFO) throws IOException, TransformerException {

			// The target is opened before the stylesheet. If the stylesheet cannot be read, the
			// target has already been created or truncated.
			Writer out = new BufferedWriter(new FileWriter(targetFO));
			Reader reader = null;

			try {
				reader = new BufferedReader(new FileReader(xslFile));

				XMLUtils.getTransformerFactory().newTransformer(
						new StreamSource(reader)).transform(
								new DOMSource(doc, ""), new StreamResult(
										out));
			} finally {
				out.close();
				if (reader != null) {
					reader.close();
				}
			}
		}

		/**
		 * Transforms the FO to PDF.
		 * @param foFile The FO file to transform to PDF
		 * @param target The file to write the PDF to.
		 * @throws IOException If a problem occurs while writing the file.
		 * @throws FOPException If a problem occurs during conversion with
		 *     FOP.
		 */
		public static void transformFO2PDF(File foFile, File target) throws IOException, FOPException {
			// prepare output stream
			OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
			Reader reader = null;

			try {
				// prepare input
				reader = new BufferedReader(new FileReader(foFile));

				// create a PDF driver
				Driver driver = new Driver(new InputSource(reader), out);
				// set up logging
				ConsoleLogger newLogger = new ConsoleLogger(
						ConsoleLogger.LEVEL_INFO);
				driver.setLogger(newLogger);
				// MessageHandler is set up through static calls, so this logger applies to all
				// later FOP rendering in the process.
				MessageHandler.setScreenLogger(newLogger);
				// render FO to PDF
				driver.setRenderer(Driver.RENDER_PDF);
				driver.run();
			} finally {
				if (reader != null) {
					reader.close();
				}
				out.close();
			}
		}

		/**
		 * Transforms the DOM document to PDF, using FOP and an XSLT stylesheet.
		 * @param doc The document to transform to PDF
		 * @param xslFile The XSLT stylesheet describing the transformation.
		 * @param target The file (PDF) to write the PDF to.
		 * @throws IOException If a problem occurs while writing the file.
		 * @throws TransformerException If a problem occurs during the XSLT transformation.
		 */
		public static void transformDOM2PDF(Document doc, File xslFile, File target)
		throws IOException, TransformerException {
			// prepare output stream
			Driver driver = new Driver();
			ConsoleLogger newLogger = new ConsoleLogger(ConsoleLogger.LEVEL_INFO);
			driver.setLogger(newLogger);
			MessageHandler.setScreenLogger(newLogger);
			driver.setRenderer(Driver.RENDER_PDF);

			OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
			Reader reader = null;

			try {
				// The XSLT output goes straight into FOP as SAX events, with no intermediate FO
				// file. The output stream is set on the driver before any event arrives.
				driver.setOutputStream(out);
				reader = new BufferedReader(new FileReader(xslFile));
				XMLUtils.getTransformerFactory().newTransformer(
						new StreamSource(reader)).transform(
								new DOMSource(doc, ""), new SAXResult(
										driver.getContentHandler()));
			} finally {
				if (reader != null) {
					reader.close();
				}
				out.close();
			}
		}

		private static SecureResourceBundle getResourceBundle(String bundleName) throws IOException {
			URL foUrl = FOPUtils.class.getResource(bundleName);
			if (foUrl == null) {
				// Falls back from the requested language to English by replacing the part after
				// the last dot. For example, "resources.de" becomes "resources.en".
				String parentLangTag = bundleName.substring(0, bundleName.lastIndexOf("."));
				foUrl = FOPUtils.class.getResource(parentLangTag + ".en");
			}
			return new SecureResourceBundle(foUrl.openStream());
		}

		/**
		 * Returns an instance of PreviewDialog which can then be used to render a FO document
		 * using FOP.
		 * @return The preview dialog used to render FO files.
		 * @throws IOException If a problem occurs while reading a translation file.
		 */
		public static JFrame getFOPreviewDialog() throws IOException {
			if (FO_PREVIEWDIALOG == null) {

				// For example, "de" selects "resources.de" and "messages.de".
				String language = System.getProperty("user.language");

				String bundleName = FO_TRANSLATION_PATH + "resources." + language;

				FO_TRANSLATOR = getResourceBundle(bundleName);
				FO_TRANSLATOR.setMissingEmphasized(false);
				// set up messages
				UserMessage.setTranslator(getResourceBundle(FO_TRANSLATION_PATH + "messages." + language));
				// initialize renderer
				FO_AWT_RENDERER = new AWTRenderer(FO_TRANSLATOR);
				FO_PREVIEWDIALOG = new PreviewDialog(FO_AWT_RENDERER, FO_TRANSLATOR);
				// validate everything
				FO_PREVIEWDIALOG.validate();
				FO_AWT_RENDERER.setProgressListener(FO_PREVIEWDIALOG);
				MessageHandler.addListener(FO_PREVIEWDIALOG);
				FO_AWT_RENDERER.setComponent(FO_PREVIEWDIALOG);
			}
			return FO_PREVIEWDIALOG;
		}

		/**
		 * Renders the FO file into the Preview Dialog.
		 * @param foFile The FO file to render.
		 * @throws IOException If a problem occurs while reading a translation file.
		 * @throws FOPException If a problem occurs during conversion with FOP.
		 */
		public static void renderFO2PreviewDialog(File foFile) throws IOException, FOPException {
			// create new Preview dialog
			getFOPreviewDialog();
			Driver driver = new Driver();
			driver.setLogger(new ConsoleLogger(ConsoleLogger.LEVEL_INFO));
			driver.setRenderer(FO_AWT_RENDERER);
			Reader reader = null;
			try {

				FO_PREVIEWDIALOG.progress(FO_TRANSLATOR.getString("Build FO tree") + " ...");

				// An identity transformer from the default JAXP factory, not the shared Saxon
				// factory. It only pipes the FO file into FOP as SAX events.
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				// render FO into the preview
				reader = new BufferedReader(new FileReader(foFile));
				transformer.transform(new StreamSource(reader),
						new SAXResult(driver.getContentHandler()));
				FO_PREVIEWDIALOG.progress(FO_TRANSLATOR.getString("Show"));
				FO_PREVIEWDIALOG.showPage();
			} catch (Exception e) {
				// The error is shown in the dialog and also thrown, wrapped in an FOPException
				// when it is not one already.
				FO_PREVIEWDIALOG.reportException(e);
				if (e instanceof FOPException) {
					throw (FOPException) e;
				} else {
					throw new FOPException(e);
				}
			} finally {
				if (reader != null) {
					reader.close();
				}
			}
		}

	}

	/**
	 * This class decorates a <code>Writer</code> instance and adds line numbers to all lines it writes to.
	 *
	 * Example:
	 * <br>
	 * <pre>
	 * 001: Test
	 * </pre>
	 * This can be for example used to write files or to print to the console.
	 *
	 */
	public static final class LineNumberWriter extends Writer {

		private final Writer writer;
		private int lineNumber;
		private final NumberFormat format;

		/**
		 * Standard Constructor. Uses <code>001: </code> as standard line number format.
		 *
		 * @param writer The writer to decorate and to write everything to.
		 */
		public LineNumberWriter(Writer writer) {
			this(writer, null);
		}
		/**
		 * Full argument constructor. Uses <code>001: </code> as standard line number format if format is <code>null</code>.
		 *
		 * @param writer The writer to decorate and to write everything to.
		 * @param pattern The pattern to use.
		 */
		public LineNumberWriter(Writer writer, String pattern) {
			this.writer = writer;
			format = new DecimalFormat(pattern == null ? "000: " : pattern);
			lineNumber = 0;
		}

		/**
		 * Closes the underlying writer.
		 * 
		 * @throws IOException An exception occurred while closing the underlying writer.
		 */
		public void close() throws IOException {
			writer.close();
		}

		/**
		 * Flush the underlying writer.
		 * 
		 * @throws IOException An exception occurred while flushing the underlying writer.
		 */
		public void flush() throws IOException {
			writer.flush();
		}

		/**
		 * This is the main method which does the output and is used by all other common methods.
		 */
		public void write(char[] cbuf, int off, int len) throws IOException {
			// first copy it to a string buffer, and insert the line numbers, where needed:
			StringBuffer strb = new StringBuffer();
			strb.append(cbuf, off, len);
			if (lineNumber == 0) {
				strb.insert(0, format.format(++lineNumber));
			}
			int lastIndex = -1;
			// A number is inserted after every '\n', including one at the end of a chunk. Writing
			// "a\nb\n" gives "001: a\n002: b\n003: ". The search continues after the inserted
			// prefix, which contains no '\n'.
			while ((lastIndex = strb.indexOf("\n", lastIndex + 1)) != -1) {
				strb.insert(lastIndex + 1, format.format(++lineNumber));
			}
			// finally, output it:
			writer.write(strb.toString());
		}
	}
}
