/*
 * Reads and writes the process-templates document. unmarshal runs a SAX parser over a file, with
 * this object as both content handler and lexical handler; marshal writes the XML header, the
 * stored DOCTYPE and the element tree back out. While parsing, events go to whichever node
 * currentUNode names. A process-template start tag creates a ProcessTemplate, makes it current and
 * forwards events to it until its end tag hands control back here. Prefix mappings and the DOCTYPE
 * seen while parsing are kept so marshal can reproduce them, and newInstance clones a registered
 * prototype so unmarshal can produce subclasses.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Class ProcessTemplates represents the "process-templates" XML document, a list of process templates.
 * The file the document was read from or written to is stored in the field "file".
 */
public class ProcessTemplates extends DefaultHandler2 implements Cloneable, Unmarshallable {

  // ======================================== [ Static Attributes ] ====
  public static final String ZEUS_XML_NAME = "process-templates";

  // ======================================== [ Java Class Fields ] ====
  private File file;
  /**
   * Depth of unrecognised elements opened while this object was current; their start and end tags
   * are counted off instead of processed, e.g. <foo><bar/></foo> goes 1, 2, 1, 0.
   */
  private int unknownElement = 0;

  // ======================================== [ XML Content ] ====
  private List processTemplateList; // java.util.List
  /**
   * Complete DOCTYPE declaration written after the XML header; empty means none, and only
   * startDTD, called directly or through setDocType, fills it.
   */
  private String docTypeString;

  // ======================================== [ Output Info ] ====
  private String outputEncoding;

  /**
   * Node that receives the SAX events; it is this object except while a child element is being
   * parsed, and unmarshal sets it to this before parsing starts.
   */
  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  /**
   * Makes only the first process-templates start tag count as the root; a second one is counted as
   * unknown.
   */
  private boolean thisNodeHandled = false;

  // ======================================== [ Validating Info ] ====
  private boolean hasDTD;
  /**
   * Copied from the validating argument of unmarshal, which also turns on the parser's validation
   * feature.
   */
  private boolean validate;

  // ======================================== [ XML Namespace Info ] ====
  private Map namespaceMappings; // <String prefix, String targetNS>

  // ======================================== [ XML Parser Info ] ====
  private static EntityResolver entityResolver;
  /**
   * Static, so the resolver and handler apply to every later unmarshal call of this class; while
   * null the parser keeps its own default.
   */
  private static ErrorHandler errorHandler;

  // ======================================== [ Prototype Handling ] ====
  private static ProcessTemplates prototype = null; // this allows Specialization of this class.

  /**
   * Later newInstance calls, including the one inside unmarshal, return clones of this object;
   * null restores plain construction.
   */
  public static void setPrototype(ProcessTemplates prototype) {
    ProcessTemplates.prototype = prototype;
  }

  public static ProcessTemplates newInstance() {
    try {
      if (prototype != null) {
        // Object.clone copies fields shallowly, so the list and namespace map are replaced below
        // to keep the copy from sharing them with the prototype; the ProcessTemplate elements in
        // the list are still shared.
        ProcessTemplates copy = (ProcessTemplates)prototype.clone();
        copy.processTemplateList = (prototype.processTemplateList != null)
          ? new LinkedList(prototype.processTemplateList)
          : null;
        copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
        return copy;
      }
      return new ProcessTemplates();
    } catch (CloneNotSupportedException cns) {
      // this should never occur
      return null;
    }
  }

  /**
   * Create a new instance.
   */
  public ProcessTemplates() {
    this.processTemplateList = new LinkedList(); 
    // With an empty DOCTYPE, marshal writes only an empty line where a declaration would go.
    this.docTypeString = "";
    
    this.hasDTD = false;
    this.validate = false;
    this.namespaceMappings = new HashMap();
  }

  
  
  
  
  // *********************************** [ Getters / Setters ] **********************

  public File getFile() {
    return file;
  }

  /**
   * Returns the internal list itself, so changes made through it change what marshal writes.
   */
  public List getProcessTemplateList() {
    return processTemplateList;
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside the list and ClassCastException if
   * something other than a ProcessTemplate was put into it.
   */
  public ProcessTemplate getProcessTemplate(int index) {
    return (ProcessTemplate)this.processTemplateList.get(index);
  }

  /**
   * The list is kept as given, not copied; a null list makes addProcessTemplate,
   * removeProcessTemplate and marshal throw NullPointerException.
   */
  public void setProcessTemplateList(List processTemplateList) {
    this.processTemplateList = processTemplateList;
  }

  public void addProcessTemplate(ProcessTemplate processTemplate) {
    this.processTemplateList.add(processTemplate);
  }

  public void removeProcessTemplate(ProcessTemplate processTemplate) {
    this.processTemplateList.remove(processTemplate);
  }
  
  /**
   * Goes through the same routine the parser calls for a DOCTYPE, so a null or empty name clears
   * the declaration.
   */
  public void setDocType(String doctypename, String publicId, String systemId) {
    this.startDTD(doctypename, publicId, systemId);
  }
  
  public void setOutputEncoding(String encoding) {
    this.outputEncoding = encoding;
  }
  
  
  
  
  
  
  // ******************************* [ XML Output Generation ] **************************
  
  public void marshal(File outputFile) throws IOException {
    // The file is remembered before the stream is opened, so getFile reports it even if opening or
    // writing fails; without an output encoding the stream is UTF-8, matching the header the
    // Writer overload writes in that case.
    this.file = outputFile;
    marshal(new OutputStreamWriter(new FileOutputStream(this.file),
        (this.outputEncoding != null) ? this.outputEncoding : "UTF-8"));
  }
  
  public void marshal(Writer out) throws IOException {
    // first write Header with Encoding
    out.write("<?xml version=\"1.0\" ");
    // Example: with outputEncoding ISO-8859-1 the first line is <?xml version="1.0"
    // encoding="ISO-8859-1"?> followed by an empty line; the name written here is not checked
    // against the writer's real encoding.
    if (this.outputEncoding != null) {
      out.write("encoding=\"");
      out.write(this.outputEncoding);
      out.write("\"?>\n\n");
    } else {
      out.write("encoding=\"UTF-8\"?>\n\n");
    }
    
    // then write optional DOCTYPE definition
    out.write(this.docTypeString);
    // Written even when no DOCTYPE is set, giving an empty line in that case.
    out.write("\n");

    // then, write the proper XML representation of this object.
    writeXMLRepresentation(out, "");
    out.flush();
    // Closes the caller's writer too, so it cannot be written to after marshal returns.
    out.close();
  }

  protected void writeXMLRepresentation(Writer out, String indent) throws IOException {
    out.write(indent);
    out.write("<process-templates");
    
    // write over all known namespace mappings
    Iterator it = this.namespaceMappings.keySet().iterator();
    // HashMap order is unspecified, so xmlns attributes can come out in a different order than in
    // the input.
    while (it.hasNext()) {
      String prefix = (String)it.next();
      String ns = (String)this.namespaceMappings.get(prefix);
      
      out.write(" xmlns");
      // A blank prefix stands for the default namespace: prefix p with URI urn:x gives
      // xmlns:p="urn:x", a blank prefix gives xmlns="urn:x"; each mapping is followed by a newline
      // and eight spaces.
      if (!prefix.trim().equals("")) {
        out.write(":");
        out.write(prefix);
      }
      out.write("=\"");
      out.write(ns);
      out.write("\"\n        ");
    }
    
    out.write(">");
    out.write("\n");

    // write all subelements and let them represent themself as xml
    for (Iterator iter = this.processTemplateList.iterator(); iter.hasNext(); ){
      ((ProcessTemplate)iter.next()).writeXMLRepresentation(out, new StringBuffer(indent).append("  ").toString());
    }
    
    // finally, write ending Tag    
    out.write(indent);
    // Children were written with two more spaces of indent, so this closing tag lines up with the
    // opening one.
    out.write("</process-templates>\n");
  }
  
  
  /**
   * Only '"' is replaced; after a replacement i sits on the '&' of "&quot;", so the loop carries
   * on over the inserted text.
   */
  private String escapeAttributeValue(String s) {
    // Null comes back as an empty string; e.g. a"b becomes a&quot;b.
    if (s == null) return "";
    
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"':
          s = new StringBuffer().append(s.substring(0, i)).append("&quot;").append(s.substring(i+1)).toString();
      }
    }
    return s;
  }
  
  private String escapeTextValue(String s) {
    // Null comes back as an empty string; each < or > is replaced in place, e.g. a<b becomes
    // a&lt;b, and the scan then continues from the inserted '&', which is not one of the replaced
    // characters.
    if (s == null) return "";
    
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': 
          s = new StringBuffer().append(s.substring(0, i)).append("&lt;").append(s.substring(i+1)).toString();
          break;
        case '>':
          s = new StringBuffer().append(s.substring(0, i)).append("&gt;").append(s.substring(i+1)).toString();
          break;
      }
    }
    return s;
  }

  
  
  // *********************************** [ XML Parsing ] ********************************

  public static void setErrorHandler(ErrorHandler errorHandler) {
    ProcessTemplates.errorHandler = errorHandler;
  }

  public static void setEntityResolver(EntityResolver entityResolver) {
    ProcessTemplates.entityResolver = entityResolver;
  }

  
  public static ProcessTemplates unmarshal(File inputFile) throws IOException {
    // Parses without DTD validation.
    return unmarshal(inputFile, false);
  }
  
  public static ProcessTemplates unmarshal(File inputFile, boolean validating) throws IOException {
    
    // unmarshal the stuff
    InputStream in = new BufferedInputStream(new FileInputStream(inputFile));
    
    // Built through newInstance so a registered prototype decides the concrete class of the
    // result.
    ProcessTemplates parsedInputFile = newInstance();
    parsedInputFile.file = inputFile;
    parsedInputFile.setValidating(validating);

    // The root must be its own current node before parsing; otherwise startElement would forward
    // the first event to a null node.
    parsedInputFile.setCurrentUNode(parsedInputFile);
    parsedInputFile.setParentUNode(null);
    
    // parse and set the actual node type
    XMLReader reader;
    // The org.xml.sax.driver system property wins; otherwise the parser class is picked by the
    // java.version prefix, and XMLReaderFactory throws SAXException if that class cannot be
    // loaded.
    String driver = System.getProperty(
        "org.xml.sax.driver",
        System.getProperty("java.version").startsWith("1.4") 
                     ? "org.apache.crimson.parser.XMLReaderImpl"
                     : "com.sun.org.apache.xerces.internal.parsers.SAXParser"
				);

    try {
      reader = XMLReaderFactory.createXMLReader(driver);
      if (entityResolver != null)
        reader.setEntityResolver(entityResolver);
      if (errorHandler != null)
        reader.setErrorHandler(errorHandler);
        
      // Registering this object as lexical handler is what makes the parser call startDTD, so a
      // DOCTYPE in the input is kept for marshal.
      reader.setProperty(
        "http://xml.org/sax/properties/lexical-handler",
        parsedInputFile
      );
      reader.setContentHandler(parsedInputFile);
    } catch (SAXException exc) {
      throw new IOException("Could not load XML parser: " + exc.getMessage());
    }
    
    InputSource src = new InputSource(in);
    // The system id gives the parser a base for resolving a relative DTD path against the input
    // file.
    src.setSystemId(inputFile.getAbsolutePath());

    try {
      reader.setFeature("http://xml.org/sax/features/validation", Boolean.valueOf(validating).booleanValue());
      // Namespace processing must be on for localName to be filled, and startElement matches
      // element names only by localName.
      reader.setFeature("http://xml.org/sax/features/namespaces", true);
      reader.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
      try {
        // Nested try: a parser that rejects these features still parses, with its default entity
        // handling.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (SAXException exc) {
        // parser does not support these features; keep its defaults
      }

      // From here on the parser calls startPrefixMapping, startDTD, startElement, characters and
      // endElement of parsedInputFile.
      reader.parse(src);
    } catch (SAXParseException exc) {
      // SAXParseException is caught before its superclass SAXException so the line and column can
      // be reported; every failure leaves unmarshal as an IOException.
      throw new IOException(
        "XML-Error parsing XML document \"" + inputFile + "\" " +
        "(line #" + exc.getLineNumber() + " / col #" + exc.getColumnNumber() + "):" +
        "\n    " + exc.getMessage()
      );
    } catch (SAXException exc) {
      throw new IOException(
        "XML-Error parsing XML document \"" + inputFile + "\":" +
        "\n    " + exc.getMessage()
      );
    } catch (Exception exc) {
      throw new IOException(
        "Error parsing XML document \"" + inputFile + "\":" +
        "\n    " + exc.getMessage()
      );
    } finally {
      try {
        // Runs on success and failure alike, so the input stream is closed once parsing ends.
        in.close();
      } catch (Exception exc) {
        // simply ignore any exception
      }
    }
      
    return parsedInputFile;
  }
    // Implementation of the Unmarshallable interface

  public boolean hasDTD() {
    return this.hasDTD;
  }

  public boolean isValidate() {
    return this.validate;
  }

  public Unmarshallable getParentUNode() {
    return this.parentUNode;
  }

  public void setParentUNode(Unmarshallable uNode) {
    this.parentUNode = uNode;
  }

  public Unmarshallable getCurrentUNode() {
    return this.currentUNode;
  }

  public void setCurrentUNode(Unmarshallable uNode) {
    this.currentUNode = uNode;
  }

  public void setValidating(boolean validating) {
    this.validate = validating;
  }

  // Records the namespace mappings; without it no namespace would be written back.
	public void startPrefixMapping(String prefix, String uri) {
    this.namespaceMappings.put(prefix, uri);
  }


  public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// normally, this method just creates a new element and uses this object as parent!
		if (this.currentUNode != this) {
      // internal Node
      this.currentUNode.startElement(namespaceURI, localName, qName, atts);
      return;
    }
    
    // this should happen only once
    if (localName.equals(ZEUS_XML_NAME) && (!thisNodeHandled)) {
      // The root tag has no attributes to read here; it only marks the root as seen.
      thisNodeHandled = true;
      
    } else if (localName.equals("process-template")) {
	    // simply delegate this method to subelement
      // first, create a new element...
      ProcessTemplate newSubNode = ProcessTemplate.newInstance();
      
      // then: add it to list
      newSubNode.setParentUNode(this.currentUNode);
      // The child must be its own current node, or it would forward the start event below to a
      // null node; setting it as this object's current node then routes every later event through
      // the child until its end tag.
      newSubNode.setCurrentUNode(newSubNode);
      this.setCurrentUNode(newSubNode);
      // The child receives its own start tag so it can read its attributes and mark itself as
      // handled.
      newSubNode.startElement(namespaceURI, localName, qName, atts);
      addProcessTemplate(newSubNode);

    } else {
      // Nested elements under an unknown one are also counted here, since this object stays
      // current while inside it.
      this.unknownElement++;
    }
    
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    // Checked before delegation: the counter only grows while this object is current, and no child
    // is current during that time.
    if (this.unknownElement > 0) {
      this.unknownElement--;
      return;
    }

    if (this.currentUNode != this) {
      // internal Node
      this.currentUNode.endElement(namespaceURI, localName, qName);
      return;
    }
    
    // this element is finished: hand control back to the parent
    Unmarshallable parentNode = getCurrentUNode().getParentUNode();
    // parentUNode is null for the root set up by unmarshal, so the closing process-templates tag
    // changes nothing.
    if (parentNode != null) parentNode.setCurrentUNode(parentNode);
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    // Text directly inside process-templates is dropped; only a current child receives character
    // data.
    if (this.currentUNode != this) {
      // internal Node
      this.currentUNode.characters(ch, start, length);
    }
  }

  public void startDTD(String name, String publicId, String systemId) {
    // A null or empty name clears the DOCTYPE text but leaves hasDTD as it was.
    if ((name == null) || (name.equals(""))) {
      this.docTypeString = "";
    } else {
      this.hasDTD = true;
      StringBuffer dtd = new StringBuffer();
      boolean hasPUBLIC = false;
      dtd.append("<!DOCTYPE ").append(name);
      if ((publicId != null) && (!publicId.equals(""))) {
        dtd.append(" PUBLIC \"").append(publicId).append("\"");
        hasPUBLIC = true;
      }
      if ((systemId != null) && (!systemId.equals(""))) {
        // Example: name process-templates with only system id pt.dtd gives <!DOCTYPE
        // process-templates SYSTEM "pt.dtd">; with public id P as well it gives <!DOCTYPE
        // process-templates PUBLIC "P" "pt.dtd">, where SYSTEM is left out after PUBLIC.
        if (!hasPUBLIC) dtd.append(" SYSTEM");
        dtd.append(" \"").append(systemId).append("\"");
      }
      dtd.append(">");
      this.docTypeString = dtd.toString();
    }
  }
	

}
