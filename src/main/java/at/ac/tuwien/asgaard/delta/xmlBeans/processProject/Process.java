package at.ac.tuwien.asgaard.delta.xmlBeans.processProject;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Bean for the XML element named "process".
 */
public class Process extends org.xml.sax.ext.DefaultHandler2 implements Cloneable, Unmarshallable {

  /** The XML tag name of this class. */
  public static final String ZEUS_XML_NAME = "process";
  private java.io.File file;

  private int unknownElement = 0;

  private String description;
  private boolean descriptionSet;

  private Steps steps;

  private String sourceFile;
  private boolean sourceFileSet;

  private String name;
  private boolean nameSet;

  private String template;
  private boolean templateSet;

  private String highestLinkID;
  private boolean highestLinkIDSet;

  private String docTypeString;

  private String outputEncoding;

  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  private boolean thisNodeHandled = false;
  private boolean hasDTD;
  private boolean validate;
  private Map namespaceMappings;

  public Process () {
    super();

    descriptionSet = false;
    sourceFileSet = false;
    nameSet = false;
    templateSet = false;
    highestLinkIDSet = false;
    docTypeString = "";
    hasDTD = false;
    validate = false;

    namespaceMappings = new HashMap ();
  }

  /** Get the file the document has last been written to or read from
   *
   */
  public java.io.File getFile () {
    return file;
  }

  /** Read access method for description
   *
   */
  public String getDescription () {
    return description;
  }

  /** Write access method for description
   *
   */
  public void setDescription (String description) {
    this.description = description;
    descriptionSet = true;
  }

  /** Read access method for child bean steps
   *
   */
  public Steps getSteps () {
    return steps;
  }

  /** Write access method for child bean steps
   *
   */
  public void setSteps (Steps steps) {
    this.steps = steps;
  }

  /** Read access method for source-file
   *
   */
  public String getSourceFile () {
    return sourceFile;
  }

  /** Write access method for source-file
   *
   */
  public void setSourceFile (String sourceFile) {
    this.sourceFile = sourceFile;
    sourceFileSet = true;
  }

  /** Returns the name of the process
   *
   */
  public String toString () {
    return name;
  }

  /** Read access method for name
   *
   */
  public String getName () {
    return name;
  }

  /** Write access method for name
   *
   */
  public void setName (String name) {
    this.name = name;
    nameSet = true;
  }

  /** Read access method for template
   *
   */
  public String getTemplate () {
    return template;
  }

  /** Write access method for template
   *
   */
  public void setTemplate (String template) {
    this.template = template;
    templateSet = true;
  }

  /** Read access method for highest-link-ID
   *
   */
  public String getHighestLinkID () {
    return highestLinkID;
  }

  /** Write access method for highest-link-ID
   *
   */
  public void setHighestLinkID (String highestLinkID) {
    this.highestLinkID = highestLinkID;
    highestLinkIDSet = true;
  }

  /** Write access method for DTD information
   * @param name The name of the DTD's root element (like: process)
   * @param publicID The public ID of the DTD (may be null or empty)
   * @param systemID The system ID of the DTD (may be null or empty)
   */
  public void setDocType (String name, String publicID, String systemID) {
    // The same startDTD callback is reused, so an empty or null name clears the DOCTYPE and leaves
    // hasDTD unchanged.
    this.startDTD (name, publicID, systemID);
  }

  /**
   * <p>Set the encoding to use for the o/p writer</p>
   *
   * @param encoding the name of encoding
   */
  public void setOutputEncoding (String encoding) {
    this.outputEncoding  = encoding;
  }

  /** Marshal the object of this type to the filesystem
   *
   */
  public void marshal (java.io.File f) throws java.io.IOException {
    this.file = f;
    // The bytes are written in the encoding the XML declaration names.
    java.io.Writer w = new java.io.OutputStreamWriter (new java.io.FileOutputStream (f),
                                                       outputEncoding != null ? outputEncoding : "UTF-8");
    this.marshal (w);
  }

  /** Marshal the object of this type to a Writer and close it
   *
   */
  public void marshal (java.io.Writer w) throws java.io.IOException {
    // The declaration names outputEncoding, or "UTF-8" when it is null. It only labels the output
    // and does not change how the Writer encodes characters.
    w.write ("<?xml version=\"1.0\" ");
    if (outputEncoding != null) {
      w.write ("encoding=\"");
      w.write (outputEncoding);
      w.write ("\"?>\n\n");
    } else {
      w.write ("encoding=\"UTF-8\"?>\n\n");
    }
    // docTypeString is empty unless startDTD received a non-empty root name, so by default only a
    // blank line follows the declaration.
    w.write (docTypeString);
    w.write ("\n");
    writeXMLRepresentation (w, "");
    w.flush ();
    w.close ();
  }

  /** Write the XML representation of this object to a Writer
   *
   */
  protected void writeXMLRepresentation (java.io.Writer w, String prefix) throws java.io.IOException {

    // output the initial tag of this bean
    w.write (prefix);
    w.write ("<process");

    // output all namespace mappings
    Iterator iter = namespaceMappings.keySet().iterator();

    while (iter.hasNext()) {
      String mapEntry = (String) iter.next();
      String nsURI = (String) namespaceMappings.get (mapEntry);
      w.write (" xmlns");

      // The default namespace is stored under the empty prefix and written as a plain xmlns
      // attribute.
      if (! mapEntry.trim ().equals("")) {
        w.write (":");
        w.write (mapEntry);
      }
      w.write ("=\"");
      w.write (nsURI);
      w.write ("\"\n        ");
    }
    // Attributes are written only after their setter ran, including setting them to null, which
    // writes an empty value.
    if (sourceFileSet) {
      w.write (" source-file=\"");
      w.write (escapeAttributeValue (sourceFile));
      w.write ("\"");
    }
    if (nameSet) {
      w.write (" name=\"");
      w.write (escapeAttributeValue (name));
      w.write ("\"");
    }
    if (templateSet) {
      w.write (" template=\"");
      w.write (escapeAttributeValue (template));
      w.write ("\"");
    }
    if (highestLinkIDSet) {
      w.write (" highest-link-ID=\"");
      w.write (escapeAttributeValue (highestLinkID));
      w.write ("\"");
    }

    w.write (">");
    w.write ("\n");

    // write the child element
    if (description != null) {
      w.write (new StringBuffer(prefix).append("  ").toString());
      w.write ("<description>");
      // The description text is written through escapeTextValue.
      w.write (escapeTextValue (description));
      w.write ("</description>\n");
    }


    // write the child element
    if (steps != null) {
        steps.writeXMLRepresentation (w, new StringBuffer(prefix).append("  ").toString());
    }


    w.write (prefix);
    w.write ("</process>\n");
  }

  private String escapeAttributeValue (String value) {

    if (value == null) {
      return "";
    }

    String escapedValue = value;

    // Each replacement lengthens the string, and i then moves into the inserted entity. Its leading
    // '&' is already passed and the rest holds no special character, so scanning goes on correctly.
    // For example, a"b becomes a&quot;b.
    for (int i = 0; i < escapedValue.length (); ++ i) {

      if (escapedValue.charAt (i) == '"') {
        escapedValue = new StringBuffer().append(escapedValue.substring (0, i)).append("&quot;").append(escapedValue.substring (i + 1)).toString();
      } else if (escapedValue.charAt (i) == '&') {
        escapedValue = new StringBuffer().append(escapedValue.substring (0, i)).append("&amp;").append(escapedValue.substring (i + 1)).toString();
      } else if (escapedValue.charAt (i) == '<') {
        escapedValue = new StringBuffer().append(escapedValue.substring (0, i)).append("&lt;").append(escapedValue.substring (i + 1)).toString();
      }
    }

    return escapedValue;
  }

  private String escapeTextValue (String value)  {

    if (value == null) {
      return "";
    }

    String escapedValue = value;

    for (int i = 0; i < escapedValue.length (); ++ i) {

      if (escapedValue.charAt (i) == '&') {
        escapedValue = new StringBuffer().append(escapedValue.substring (0, i)).append("&amp;").append(escapedValue.substring (i + 1)).toString();
      } else if (escapedValue.charAt (i) == '<') {
        escapedValue = new StringBuffer().append(escapedValue.substring (0, i)).append("&lt;").append(escapedValue.substring (i + 1)).toString();
      } else if (escapedValue.charAt (i) == '>') {
        escapedValue = new StringBuffer().append(escapedValue.substring (0, i)).append("&gt;").append(escapedValue.substring (i + 1)).toString();
      }
    }

    return escapedValue;
  }

  private static ErrorHandler errorHandler;
  private static EntityResolver entityResolver;

  /** Set the error handler to use for validation, parsing and transforming errors
   * @param eh the ErrorHandler to use for error reporting
   */
  public static void setErrorHandler (ErrorHandler eh) {
    Process.errorHandler = eh;
  }

  /** Set the entity resolver to use for parsing
   * @param er the EntityResolver to use for resolving entities
   */
  public static void setEntityResolver (EntityResolver er) {
    Process.entityResolver = er;
  }

  /** Set the prototype
   * @param p the prototype to set
   */
  public static void setPrototype (Process p) {
    Process.prototype = p;
  }

  /** Construct a new instance
   * @return a new object instance
   */
  public static Process newInstance () {
    try {
      // Each instance is a clone of the prototype when one is set, with its own namespace map.
      // Otherwise it is a fresh bean.
      if (Process.prototype == null) {
        return new Process ();
      }
      Process copy = (Process) Process.prototype.clone ();
      copy.namespaceMappings = new HashMap (Process.prototype.namespaceMappings);
      return copy;
    } catch (CloneNotSupportedException cnse) {
      // this should never occur
      return null;
    }
  }

  /** Unmarshal an object from the filesystem
   *
   */
  public static Process unmarshal (java.io.File f) throws java.io.IOException {
    return Process.unmarshal (f, false);
  }

  /** Unmarshal an object from the filesystem
   * @param validate Whether to validate the XML document
   */
  public static Process unmarshal (java.io.File f, boolean validate) throws java.io.IOException {

    // The parser reads the bytes and decodes them with the XML declaration's encoding.
    java.io.InputStream r = new java.io.BufferedInputStream (new java.io.FileInputStream (f));

    // use the prototype to make a generated instance
    Process newBean = Process.newInstance ();

    newBean.file = f;

    newBean.setValidating (validate);

    newBean.setCurrentUNode (newBean);

    newBean.setParentUNode (null);

    String xmlReaderClass;

    // The org.xml.sax.driver system property takes precedence. Otherwise the parser class is
    // chosen from the java.version prefix.
    if (System.getProperty ("org.xml.sax.driver") != null) {
      xmlReaderClass = System.getProperty ("org.xml.sax.driver");
    } else if (System.getProperty ("java.version").startsWith ("1.4")) {
      // using 1.4
      xmlReaderClass = "org.apache.crimson.parser.XMLReaderImpl";
    } else {
      xmlReaderClass = "com.sun.org.apache.xerces.internal.parsers.SAXParser";
    }

    XMLReader reader;

    try {
      reader = XMLReaderFactory.createXMLReader (xmlReaderClass);
      if (Process.entityResolver != null) {
        reader.setEntityResolver (Process.entityResolver);
      }
      if (Process.errorHandler != null) {
        reader.setErrorHandler (Process.errorHandler);
      }
      // receive startDTD to record the DOCTYPE
      reader.setProperty ("http://xml.org/sax/properties/lexical-handler", newBean);

      reader.setContentHandler (newBean);
    } catch (SAXException se) {
      throw new java.io.IOException ("Could not load XML parser: " + se.getMessage ());
    }

    // do not include external general entities
    try {
      // If the parser rejects this feature, parsing still goes ahead with the parser's default
      // behaviour.
      reader.setFeature ("http://xml.org/sax/features/external-general-entities", false);
    } catch (SAXException se) {
      // the parser does not support this feature
    }

    InputSource inp = new InputSource (r);
    inp.setSystemId (f.getAbsolutePath ());
    try {
      // Namespaces must be on and prefixes off so that attributes and elements are matched by
      // getLocalName/localName. The startPrefixMapping calls then fill namespaceMappings, which
      // are written back out as xmlns attributes.
      reader.setFeature ("http://xml.org/sax/features/validation", validate);
                            reader.setFeature ("http://xml.org/sax/features/namespaces", true);
                            reader.setFeature ("http://xml.org/sax/features/namespace-prefixes", false);
      reader.parse (inp);
    } catch (org.xml.sax.SAXParseException spe) {
      throw new java.io.IOException ("XML-Error parsing XML document \"" + f + "\""
                      + " (line #" + spe.getLineNumber () + " / col #" + spe.getColumnNumber () + ")"
                      + ":\n    " + spe.getMessage ());
    } catch (SAXException se) {
      throw new java.io.IOException ("XML-Error parsing XML document \"" + f + "\":\n    " + se.getMessage ());
    } catch (Exception e) {
      throw new java.io.IOException ("Error parsing XML document \"" + f + "\":\n    " + e.getMessage ());
    } finally {
      // The reader is closed on every path, and any error from close is swallowed so it does not
      // mask a parse failure.
      try { r.close (); } catch (Exception e) {}
    }

    return newBean;
  }

  public boolean hasDTD () {
    return hasDTD;
  }

  public boolean isValidate () {
    return validate;
  }

   /** Get the parent unmarshallable node of the bean.
   *
   * @return Parent unmarshallable node.
   */
  public Unmarshallable getParentUNode () {
    return this.parentUNode;
  }

  /** Set the parent unmarshallable node of the bean.
   *
   * @param node Parent unmarshallable node
   */
  public void setParentUNode (Unmarshallable node) {
    this.parentUNode = node;
  }

  /** Get the current unmarshallable node of the bean. This
   * is either the bean itself or a child node which has been
   * created during parsing.
   *
   * @return Current unmarshallable node.
   */
  public Unmarshallable getCurrentUNode () {
    return this.currentUNode;
  }

  /** Set the current unmarshallable node of the bean.
   *
   * @param node Current unmarshallable node.
   */
  public void setCurrentUNode (Unmarshallable node) {
    this.currentUNode = node;
  }

  /**
   * @param b whether the XML document is validated on unmarshalling
   */
  public void setValidating (boolean b) {
    this.validate = b;
  }

  /**
   * @param prefix the namespace prefix
   * @param uri the namespace URI
   */
  public void startPrefixMapping (String prefix, String uri) {

    namespaceMappings.put (prefix, uri);
  }

  /**
   * <p>Indicate the start of an element. The parser calls this
   * method to report the start of an element.</p>
   *
   * @see org.xml.sax.ContentHandler#startElement
   */
  public void startElement (String uri, String localName, String qName, Attributes attrs) throws org.xml.sax.SAXException {

    // Once a child bean such as steps has been made current, every start tag inside it goes to
    // that child until the child hands control back in its endElement.
    if (currentUNode != this) {
      // let the current child node handle this
      currentUNode.startElement (uri, localName, qName, attrs);
      return;
    }

    // thisNodeHandled makes only the first "process" start tag set attributes. A nested "process"
    // element falls through to the unknown branch and is ignored.
    if (localName.equals (ZEUS_XML_NAME) && ! thisNodeHandled) {

      // set the bean's properties
      int numAttrs = attrs.getLength ();

      for (int i = 0; i < numAttrs; i ++) {
        java.lang.String attrLocalName = attrs.getLocalName (i);
        java.lang.String attrValue = attrs.getValue (i);

              if (attrLocalName.equals ("source-file")) { setSourceFile (attrValue); }
              if (attrLocalName.equals ("name")) { setName (attrValue); }
              if (attrLocalName.equals ("template")) { setTemplate (attrValue); }
              if (attrLocalName.equals ("highest-link-ID")) { setHighestLinkID (attrValue); }

      }

      thisNodeHandled = true;

    } else if (localName.equals("description")) {

      // An early return leaves unknownElement unchanged, so the matching end tag reaches the
      // description check in endElement.
      inDescription = true;
      return;

    } else if (localName.equals("steps") && steps == null) {

      Steps newBean = Steps.newInstance ();

      // set the parameters of the new instance
      newBean.setParentUNode (currentUNode);
      newBean.setCurrentUNode (newBean);

      // set the new bean itself as current node
      setCurrentUNode (newBean);

      // critical!: send this message first to set attribute values
      newBean.startElement (uri, localName, qName, attrs);

      // the child bean is now completely set up to handle the event

      setSteps (newBean);

      return;

    } else {
      // ignore the element silently
      unknownElement ++;
    }
  }

  /**
   * <p>Indicate the end of an element. The parser calls this method to
   * report the end of an element.</p>
   *
   * @see org.xml.sax.ContentHandler#endElement
   */
  public void endElement (String uri, String localName, String qName) throws org.xml.sax.SAXException {
    // Elements this bean does not know only raise the counter, so their end tags are absorbed here
    // first, before the delegation check. Nesting depth is counted, not names, so for <a><b/></a>
    // the counter goes 1, 2, 1, 0.
    if (unknownElement > 0) {
      unknownElement --;
      return;
    }

    if (currentUNode != this) {
      // let the current child node handle this
      currentUNode.endElement (uri, localName, qName);
      return;
    }

    if (localName.equals("description")) {

      inDescription = false;
      if (description != null) {
        description = description.trim ();
      }
      return;

    }

    // end of this bean's element: hand control back to the parent node
    Unmarshallable parent = this.getCurrentUNode().getParentUNode();

    if (parent != null) {
        parent.setCurrentUNode (parent);
    }
  }

  /**
   * <p>Handle normal character data. The parser usually calls this
   * method to report the contents of text enclosed by tags.</p>
   *
   * @see org.xml.sax.ContentHandler#characters
   */
  public void characters (char[] ch, int start, int len) throws org.xml.sax.SAXException {


    if (currentUNode != this) {
      // let the current child node handle this
      currentUNode.characters (ch, start, len);
      return;
    }

    // Chunks are appended as delivered; the parser may split one text node into several chunks, so
    // the whole description is trimmed once at its end tag.
    String content = new String (ch, start, len);

    // Text outside <description> is dropped, including whitespace between elements.
    if (inDescription) {
      if (description == null) {
        description = content;
      } else {
        description = new StringBuffer(description).append(content).toString();
      }
      return;
    }
  }

  private boolean inDescription = false;

  /**
   * <p>Record the DOCTYPE declaration to be written when marshalling.</p>
   */
  public void startDTD (String name, String publicID, String systemID) {

    // no valid DTD declaration
    if (name == null || name.equals ("")) {
    // A missing root name means no DOCTYPE is written.
    docTypeString = "";
    return;
    }

    hasDTD = true;

    StringBuffer buffer = new StringBuffer ();

    buffer.append ("<!DOCTYPE ").append (name);

    boolean pubIdWritten = false;

    if (publicID != null && ! publicID.equals ("")) {
    buffer.append (" PUBLIC \"").append (publicID).append ("\"");
    pubIdWritten = true;
    }

    if (systemID != null && ! systemID.equals ("")) {
    // SYSTEM is written only when there is no public ID. After PUBLIC the system literal follows
    // directly. For example, name "p" with public ID "x" and system ID "y" gives <!DOCTYPE p
    // PUBLIC "x" "y">.
    if (! pubIdWritten) {
      buffer.append (" SYSTEM");
    }
    buffer.append (" \"").append (systemID).append ("\"");
    }

    buffer.append (">");

    docTypeString = buffer.toString ();
  }

  private static Process prototype = null;
}
