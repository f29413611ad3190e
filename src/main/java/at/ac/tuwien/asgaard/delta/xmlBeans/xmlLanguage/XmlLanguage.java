package at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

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
 *  <p>A Java-Bean container to capture the XML-Language DTD. This class can be
 *  instantiated from an existing xml-language definition file (
 *  <code>unmarshal</code>) or used to structure data which can be written to
 *  an XML-Language definition (<code>marshal</code>).</p>
 *
 *  <p>This class provides public getter and setter methods to access the
 *  underlying data structure for 1) an <code>XmlLanguage</code> - XML tag itself or
 *  2) its sub-tags.</p>
 *
 *  <p>The <code>XmlLanguage</code> class also includes attributes which are not mapped to a
 *  serialized XML structure (file, icon and file filter).</p>
 *
 */
public class XmlLanguage extends DefaultHandler implements Cloneable, Unmarshallable, LexicalHandler
{
  private File file;
  private Icon icon;
  private FileFilter fileFilter;
  private boolean unknownElement;
  private String description;
  private boolean descriptionSet;
  private Dtd dtd;
  private Templates templates;
  private Applicables applicables;
  private MacroFiles macroFiles;
  private LinkedAttributes linkedAttributes;
  private AutoXPathDefs autoXPathDefs;
  private String name;
  private boolean nameSet;
  private String ext;
  private boolean extSet;
  private String iconFileName;
  private boolean iconFileNameSet;
  private String docTypeString;
  private String outputEncoding;
  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  /**
   * Set once the root xmlLanguage element has been handled, so that a nested element with the same
   * name is not taken as the root.
   */
  private boolean thisNodeHandled=false;
  private boolean hasDTD; 
  private boolean validate;
  private Map namespaceMappings;
  private static EntityResolver entityResolver;
  private static ErrorHandler errorHandler;

  /**
   * Shared by all threads; newInstance reads it on every call.
   */
  private static XmlLanguage prototype=null;
  
  /**
   * Sets the instance that <code>newInstance</code> clones instead of creating a new one.
   */
  public static void setPrototype(XmlLanguage prototype)
  {
    XmlLanguage.prototype=prototype;
  }

  public static XmlLanguage newInstance()
  {
    try {
      // When a prototype is set, every new instance starts as a clone of it, including its field
      // values, but with its own namespace map. A CloneNotSupportedException makes this method
      // return null.
      if (prototype==null) return new XmlLanguage();
      XmlLanguage copy=(XmlLanguage)prototype.clone();
      copy.namespaceMappings=new HashMap(prototype.namespaceMappings);
      return copy;
    }
    catch (CloneNotSupportedException e) {
      return null;
    }
  }

  public XmlLanguage()
  {
    this.descriptionSet = false;
    this.nameSet = false;
    this.extSet = false;
    this.iconFileNameSet = false;
    this.docTypeString = "";
    this.hasDTD = false;
    this.validate = false;
    // The mapping is filled by startPrefixMapping during parsing and read back by
    // writeXMLRepresentation.
    this.namespaceMappings=new HashMap();
  }

  /**
   * Returns File.
   */
  public File getFile() {
    return file;
  }

  /**
   * Sets File.
   * 
   * @param file File value to set.
   */
  public void setFile(File file) {
    this.file = file;
  }

  /**
   * Returns Icon.
   */
  public Icon getIcon() {
    return icon;
  }

  /**
   * Sets Icon.
   * 
   * @param icon Icon value to set.
   */
  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  /**
   * Returns FileFilter.
   */
  public FileFilter getFileFilter() {
    return fileFilter;
  }

  /**
   * Sets FileFilter.
   * 
   * @param fileFilter FileFilter value to set.
   */
  public void setFileFilter(FileFilter fileFilter) {
    this.fileFilter = fileFilter;
  }

  /**
   * Returns String.
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets String.
   * 
   * @param description String value to set.
   */
  public void setDescription(String description) {
    this.description = description;
    this.descriptionSet = true;
  }

  /**
   * Returns Dtd.
   */
  public Dtd getDtd() {
    return dtd;
  }

  /**
   * Sets Dtd.
   * 
   * @param dtd Dtd value to set.
   */
  public void setDtd(Dtd dtd) {
    this.dtd = dtd;
  }

  /**
   * Returns Templates.
   */
  public Templates getTemplates() {
    return templates;
  }

  /**
   * Sets Templates.
   * 
   * @param templates Templates value to set.
   */
  public void setTemplates(Templates templates) {
    this.templates = templates;
  }

  /**
   * Returns Applicables.
   */
  public Applicables getApplicables() {
    return applicables;
  }

  /**
   * Sets Applicables.
   * 
   * @param applicables Applicables value to set.
   */
  public void setApplicables(Applicables applicables) {
    this.applicables = applicables;
  }

  /**
   * Returns MacroFiles.
   */
  public MacroFiles getMacroFiles() {
    return macroFiles;
  }

  /**
   * Sets MacroFiles.
   * 
   * @param macroFiles MacroFiles value to set.
   */
  public void setMacroFiles(MacroFiles macroFiles) {
    this.macroFiles = macroFiles;
  }

  /**
   * Returns LinkedAttributes.
   */
  public LinkedAttributes getLinkedAttributes() {
    return linkedAttributes;
  }

  /**
   * Sets LinkedAttributes.
   * 
   * @param linkedAttributes LinkedAttributes value to set.
   */
  public void setLinkedAttributes(LinkedAttributes linkedAttributes) {
    this.linkedAttributes = linkedAttributes;
  }

  /**
   * Returns AutoXPathDefs.
   */
  public AutoXPathDefs getAutoXPathDefs() {
    return autoXPathDefs;
  }

  /**
   * Sets AutoXPathDefs.
   * 
   * @param autoXPathDefs AutoXPathDefs value to set.
   */
  public void setAutoXPathDefs(AutoXPathDefs autoXPathDefs) {
    this.autoXPathDefs = autoXPathDefs;
  }

  /**
   * Returns String.
   */
  public String getName() {
    return name;
  }

  /**
   * Sets String.
   * 
   * @param name String value to set.
   */
  public void setName(String name) {
    this.name = name;
    this.nameSet = true;
  }

  /**
   * Returns String.
   */
  public String getExt() {
    return ext;
  }

  /**
   * Sets String.
   * 
   * @param ext String value to set.
   */
  public void setExt(String ext) {
    this.ext = ext;
    this.extSet = true;
  }

  /**
   * Returns String.
   */
  public String getIconFileName() {
    return iconFileName;
  }

  /**
   * Sets String.
   * 
   * @param iconFileName String value to set.
   */
  public void setIconFileName(String iconFileName) {
    this.iconFileName = iconFileName;
    this.iconFileNameSet = true;
  }

  /**
   * Set the document type for this XML definition document.
   * <rootName> specifies the fully qualified name of the document type
   * that can be processed by this XML definition, <publicId>
   * is the fully qualified DTD id, and <systemId> specifies the
   * name of the DTD file.
   *
   * @param rootName The fully qualified name of the document type
   *                  that can be processed by this XML definition.
   * @param publicId The fully qualified DTD id.
   * @param systemId The name of the DTD file.
   */
  
  public void setDocType(String rootName, String publicId, String systemId)
  {
    // A SAXException from startDTD is ignored here, so this method never fails.
    try {
      this.startDTD(rootName, publicId, systemId);
    }
    catch (SAXException e) {
    }
  }

  /**
   * Set the output encoding for marshalling.
   * If no encoding is set, UTF-8 will be used.
   *
   * @param outputEncoding   e.g. "ISO-8859-1"
   */
  public void setOutputEncoding(String outputEncoding)
  {
    this.outputEncoding = outputEncoding;
  }

  /**
   * Marshal this object's content to the given file.
   *
   * @throws IOException  if an error during writing occurs
   */
  public void marshal(File file) throws IOException
  {
    // The bytes are written in the encoding the header declares.
    marshal(new OutputStreamWriter(new FileOutputStream(file),
                                   outputEncoding!=null ? outputEncoding : "UTF-8"));
  }

  /**
   * Marshal this object's content to the specified writer.
   *
   * @throws IOException  if an error during writing occurs
   */
  public void marshal(Writer writer) throws IOException
  {
    // The declared encoding is only text in the header. It does not change how the writer encodes
    // characters.
    writer.write("<?xml version=\"1.0\" ");
    if (outputEncoding!=null) {
      writer.write("encoding=\"");
      writer.write(outputEncoding);
      writer.write("\"?>\n\n");
    }
    else {
      writer.write("encoding=\"UTF-8\"?>\n\n");
    }

    writer.write(this.docTypeString);
    writer.write("\n");

    this.writeXMLRepresentation(writer, "");
    writer.flush();
    // The writer is closed here, so the caller cannot write anything after marshalling.
    writer.close();
  }

  protected void writeXMLRepresentation(Writer writer, String indent) throws IOException
  {
    writer.write(indent);
    writer.write("<xmlLanguage");
    
    // Namespace mappings collected while unmarshalling are written back as attributes. A blank
    // prefix produces a plain xmlns default declaration.
    for (Iterator names=namespaceMappings.keySet().iterator(); names.hasNext(); ) {
      String prefix=(String) names.next();
      String uri=(String)namespaceMappings.get(prefix);
      writer.write(" xmlns");
      if (!prefix.trim().equals("")) {
        writer.write(":");
        writer.write(prefix);
      }
      writer.write("=\"");
      writer.write(uri);
      writer.write("\"\n        ");
    }
    
    // An attribute is written only if its setter was called, even if the value it was given is
    // null.
    if (nameSet) {
      writer.write(" name=\"");
      writer.write(this.escapeAttributeValue(name));
      writer.write("\"");
    }
    if (extSet) {
      writer.write(" ext=\"");
      writer.write(this.escapeAttributeValue(ext));
      writer.write("\"");
    }
    if (iconFileNameSet) {
      writer.write(" iconFileName=\"");
      writer.write(this.escapeAttributeValue(iconFileName));
      writer.write("\"");
    }
    writer.write(">");

    writer.write("\n");

    
    if (description!=null) {
      writer.write(new StringBuffer(indent).append("  ").toString());
      writer.write("<description>");
      writer.write(this.escapeTextValue(description));
      writer.write("</description>\n");
    }

    // Child sections are always written in this fixed order, each indented two spaces deeper than
    // this element.
    if (dtd != null)
      dtd.writeXMLRepresentation(writer, new StringBuffer(indent).append("  ").toString());

    if (templates != null)
      templates.writeXMLRepresentation(writer, new StringBuffer(indent).append("  ").toString());

    if (applicables != null)
      applicables.writeXMLRepresentation(writer, new StringBuffer(indent).append("  ").toString());

    if (macroFiles != null)
      macroFiles.writeXMLRepresentation(writer, new StringBuffer(indent).append("  ").toString());

    if (linkedAttributes != null)
      linkedAttributes.writeXMLRepresentation(writer, new StringBuffer(indent).append("  ").toString());

    if (autoXPathDefs != null)
      autoXPathDefs.writeXMLRepresentation(writer, new StringBuffer(indent).append("  ").toString());

    // end tag
    writer.write(indent);
    writer.write("</xmlLanguage>\n");
  }

  /**
   * Double quotes, ampersands and less-than signs are replaced. For example, a"b becomes a&quot;b.
   * The loop continues past the inserted text, whose rest holds none of them.
   */
  private String escapeAttributeValue(String value) {
    String result=value;
    for (int i=0; i<result.length(); i++) {
      if (result.charAt(i)=='"')
        result=new StringBuffer().append(result.substring(0,i)).append("&quot;").append(result.substring(i+1)).toString();
      else if (result.charAt(i)=='&')
        result=new StringBuffer().append(result.substring(0,i)).append("&amp;").append(result.substring(i+1)).toString();
      else if (result.charAt(i)=='<')
        result=new StringBuffer().append(result.substring(0,i)).append("&lt;").append(result.substring(i+1)).toString();
    }
    return result;
  }

  private String escapeTextValue(String text) {
    String result=text;
    for (int i=0; i<result.length(); i++) {
      char xc=result.charAt(i);
      // Only <, > and & are replaced, with &lt;, &gt; and &amp;. For example, a<b becomes a&lt;b.
      if (xc=='<')
        result=new StringBuffer().append(result.substring(0,i)).append("&lt;").append(result.substring(i+1)).toString();
      else if (xc=='>')
        result=new StringBuffer().append(result.substring(0,i)).append("&gt;").append(result.substring(i+1)).toString();
      else if (xc=='&')
        result=new StringBuffer().append(result.substring(0,i)).append("&amp;").append(result.substring(i+1)).toString();
    }
    return result;
  }

  
    /**
   * Specify an object which will get notified of parsing errors, warnings
   * and fatal errors when unmarshalling a file
   */
  public static void setErrorHandler(ErrorHandler errorHandler)
  {
    XmlLanguage.errorHandler = errorHandler;
  }

  /**
   * Specify an object which will resolve entities when unmarshalling a file
   */
  public static void setEntityResolver(EntityResolver entityResolver)
  {
    XmlLanguage.entityResolver = entityResolver;
  }

  public static XmlLanguage unmarshal(File file) throws IOException
  {
    return unmarshal(file, false);
  }

  public static XmlLanguage unmarshal(File file, boolean validating) throws IOException
  {

    // The parser decodes the bytes with the encoding the header declares.
    InputStream reader = new BufferedInputStream(new FileInputStream(file));
    XmlLanguage obj = null;

    obj = XmlLanguage.newInstance();
    obj.file = file;

    obj.setValidating(validating);
    obj.setCurrentUNode(obj);
    obj.setParentUNode(null);

    // initialize SAX driver
    String xmlParser = System.getProperty ("org.xml.sax.driver",
      System.getProperty("java.version").startsWith ("1.4")
         ? "org.apache.crimson.parser.XMLReaderImpl"
         : "com.sun.org.apache.xerces.internal.parsers.SAXParser");

    XMLReader xMLReader;

    try {
      xMLReader = XMLReaderFactory.createXMLReader(xmlParser);

      if (XmlLanguage.entityResolver!=null) xMLReader.setEntityResolver(entityResolver);
      // This object receives the parse errors itself, so that the DTD check in error and
      // fatalError runs before anything is delegated to the static handler.
      xMLReader.setErrorHandler(obj);

      // The lexical-handler property is needed so that startDTD is called and the DOCTYPE can be
      // captured for later marshalling.
      xMLReader.setProperty ("http://xml.org/sax/properties/lexical-handler", obj);

      // bind classes that handle tags
      xMLReader.setContentHandler(obj);
    }
    catch (SAXException e) {

      throw new IOException ("Could not load XML parser: "+ e.getMessage());
    }

    InputSource source = new InputSource(reader);
    // Setting the system id gives the parser a base for resolving a relative DTD path.
    source.setSystemId(file.getAbsolutePath());

    try {
      xMLReader.setFeature("http://xml.org/sax/features/validation",
                           new Boolean(validating));
      xMLReader.setFeature("http://xml.org/sax/features/namespaces", true);
      xMLReader.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
      // Loading of external entities is switched off only on parsers that support these features;
      // on other parsers the exception is swallowed.
      setFeatureIfSupported(xMLReader, "http://xml.org/sax/features/external-general-entities", false);
      setFeatureIfSupported(xMLReader, "http://xml.org/sax/features/external-parameter-entities", false);
      xMLReader.parse(source);
    }
    catch (SAXException e) {

      // Parse failures, including the no-DTD validation failure, reach the caller as an
      // IOException that carries only the message.
      throw new IOException ("Error parsing XML document: "+ e.getMessage());
    }
    finally {
      // The reader is closed whether or not parsing succeeded, and any exception raised while
      // closing is discarded.
      try {reader.close();} catch (Exception e) {}
    }

    return obj;

  }

  private static void setFeatureIfSupported(XMLReader reader, String feature, boolean value)
  {
    try {
      reader.setFeature(feature, value);
    }
    catch (SAXException e) {
      // feature not recognized or not supported by this parser
    }
  }

  public boolean hasDTD()
  {
    return this.hasDTD;
  }

  public boolean isValidate()
  {
    return this.validate;
  }

  public Unmarshallable getParentUNode()
  {
    return this.parentUNode;
  }

  public void setParentUNode(Unmarshallable parentUNode_)
  {
    this.parentUNode = parentUNode_;
  }

  public Unmarshallable getCurrentUNode()
  {
    return this.currentUNode;
  }

  public void setCurrentUNode(Unmarshallable currentUNode_)
  {
    this.currentUNode = currentUNode_;
  }

  public void setValidating(boolean v)
  {
    this.validate = v;
  }

  // SAX Parser  callback functions

  public void startDocument() throws SAXException {}

  public void setDocumentLocator (Locator l) {}

  /**
   * Used to keep track of the XML namespace mappings for the xmlLanguage
   * element.
   */
  public void startPrefixMapping(String prefix, String uri) throws SAXException
  {
    // collect this list so we can use it later when marshalling
    namespaceMappings.put(prefix, uri);
  }

  private boolean inDescription=false;

  public void startElement(String uri, String localName, String qName,
                           Attributes attributes) throws SAXException
  {

    // Every SAX event is first routed to whichever node is currently collecting content, so a
    // child that has taken over receives all events until it hands control back to its parent.
    Unmarshallable currentNode=this.getCurrentUNode();
    if (currentNode!=this) {
      currentNode.startElement(uri, localName, qName, attributes);
      return;
    }

    // Only the first xmlLanguage element fills the name, ext and iconFileName attributes; any
    // later element with that name is not treated as the root again.
    if (localName.equals("xmlLanguage") && !thisNodeHandled) {
      // get attributes and call all setters

      for (int index=0, count = attributes.getLength(); index<count; index++) {
        String attrName = attributes.getLocalName(index);
        String attrValue = attributes.getValue(index);

        // name, ext, iconFileName
        if (attrName.equals("name")) this.setName(attrValue);
        if (attrName.equals("ext")) this.setExt(attrValue);
        if (attrName.equals("iconFileName")) this.setIconFileName(attrValue);
      }

      thisNodeHandled=true;
      return;
    }

    if (localName.equals("description")) {
      inDescription=true;
      return;
    }

    else if (localName.equals("dtd") && this.dtd==null) {
      Dtd obj = Dtd.newInstance();
      obj.setParentUNode(this.getCurrentUNode());
      obj.setCurrentUNode(obj);

      this.setCurrentUNode(obj);
      obj.startElement(uri, localName, qName, attributes);
      this.setDtd(obj);

      return;
    }

    else if (localName.equals("templates") && this.templates==null) {
      Templates obj = Templates.newInstance();
      obj.setParentUNode(this.getCurrentUNode());
      obj.setCurrentUNode(obj);

      this.setCurrentUNode(obj);
      obj.startElement(uri, localName, qName, attributes);
      this.setTemplates(obj);

      return;
    }

    else if (localName.equals("applicables") && this.applicables==null) {
      Applicables obj = Applicables.newInstance();
      obj.setParentUNode(this.getCurrentUNode());
      obj.setCurrentUNode(obj);

      this.setCurrentUNode(obj);
      obj.startElement(uri, localName, qName, attributes);
      this.setApplicables(obj);

      return;
    }

    else if (localName.equals("macroFiles") && this.macroFiles==null) {
      MacroFiles obj = MacroFiles.newInstance();
      obj.setParentUNode(this.getCurrentUNode());
      obj.setCurrentUNode(obj);

      this.setCurrentUNode(obj);
      obj.startElement(uri, localName, qName, attributes);
      this.setMacroFiles(obj);

      return;
    }

    else if (localName.equals("linkedAttributes") && this.linkedAttributes==null) {
      LinkedAttributes obj = LinkedAttributes.newInstance();
      obj.setParentUNode(this.getCurrentUNode());
      obj.setCurrentUNode(obj);

      this.setCurrentUNode(obj);
      obj.startElement(uri, localName, qName, attributes);
      this.setLinkedAttributes(obj);

      return;
    }

    else if (localName.equals("autoXPath-defs") && this.autoXPathDefs==null) {
      AutoXPathDefs obj = AutoXPathDefs.newInstance();
      obj.setParentUNode(this.getCurrentUNode());
      obj.setCurrentUNode(obj);

      this.setCurrentUNode(obj);
      obj.startElement(uri, localName, qName, attributes);
      this.setAutoXPathDefs(obj);

      return;
    }

    else {
      unknownElement = true;
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {

    // An element this node does not recognise sets the flag, and its end tag only clears it, so
    // that end tag is never routed to a child and does not hand control back to the parent.
    if (unknownElement) {
      unknownElement = false;
      return;
    }

    Unmarshallable currentNode=this.getCurrentUNode();
    if (currentNode!=this) {
      currentNode.endElement(uri, localName, qName);
      return;
    }

    // When the current node is this one and the closing tag is not description, control goes back
    // to the parent node. For the root the parent is null, so nothing changes.
    if (!localName.equals("description")) {
      Unmarshallable parent = this.getCurrentUNode().getParentUNode();
      if (parent != null) parent.setCurrentUNode(parent);
    }
    else {
      inDescription=false;
      if (description!=null) description=description.trim();
      return;
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException
  {

    Unmarshallable currentNode=this.getCurrentUNode();
    if (currentNode!=this) {
      currentNode.characters(ch, start, length);
      return;
    }

    // Chunks are appended as delivered; the whole description is trimmed at its end tag. Text is
    // only kept while inside description.
    String text = new String(ch, start, length);
    if (inDescription) {
      if (this.description==null) {
        description=text;
      }
      else {
        description=new StringBuffer(description).append(text).toString();
      }
    }
  }

  public void comment(char[] ch, int start, int length) throws SAXException
  { }

  /**
   * The default action is to delegate warnings and errors to the
   * ErrorHandler object specified for unmarshalling, if there is one.
   */
  public void warning(SAXParseException exception) throws SAXException
  {
    if (XmlLanguage.errorHandler != null)
      XmlLanguage.errorHandler.warning(exception);
  }

  /**
   * The default action is to delegate warnings and errors to the
   * ErrorHandler object specified for unmarshalling, if there is one.
   */
  public void error(SAXParseException exception) throws SAXException
  {

    if (this.validate && !this.hasDTD) { 
      throw new SAXException("Validation is turned on, but no DTD has been specified in the input XML document. Please supply a DTD through a DOCTYPE reference.");
    } 

    if (XmlLanguage.errorHandler != null)
      XmlLanguage.errorHandler.error(exception);
  }

  /**
   * The default action is to delegate warnings and errors to the
   * ErrorHandler object specified for unmarshalling, if there is one.
   */
  public void fatalError(SAXParseException exception) throws SAXException
  {

    if (this.validate && !this.hasDTD) { 
      throw new SAXException("Validation is turned on, but no DTD has been specified in the input XML document. Please supply a DTD through a DOCTYPE reference.");
    } 

    if (XmlLanguage.errorHandler != null)
      XmlLanguage.errorHandler.fatalError(exception);
  }

  // XML DTD Handler callbacks

  public void startDTD(String name, String publicId, String systemId) throws SAXException
  {
    // hasDTD becomes true even when the name is empty. The same path is used by setDocType, so
    // calling it also counts as a DTD for the check in error and fatalError.
    this.hasDTD = true;

    if ((name == null) || name.equals("")) {
      this.docTypeString = "";
      return;
    }

    StringBuffer strBuff = new StringBuffer();
    boolean publicIdWritten = false;
    
    // For example, the values root, -//X//DTD, x.dtd give <!DOCTYPE root PUBLIC "-//X//DTD"
    // "x.dtd">. With only a system id the result is <!DOCTYPE root SYSTEM "x.dtd">.
    strBuff.append("<!DOCTYPE ").append(name);
    
    if (publicId != null && !publicId.equals("")) {
      strBuff.append(" PUBLIC \"").append(publicId).append("\"");
      publicIdWritten = true;
    }

    if ((systemId != null) && !systemId.equals("")) {
      if (!publicIdWritten)
        strBuff.append(" SYSTEM");
    
      strBuff.append(" \"").append(systemId).append("\"");
    }

    strBuff.append(">");
    this.docTypeString = strBuff.toString();
  }

  public void endDTD() throws SAXException
  { }

  // XML Entity handler callbacks
  public void startEntity(String name) throws SAXException
  { }

  public void endEntity(String name) throws SAXException
  { }

  public void startCDATA() throws SAXException
  { }

  public void endCDATA() throws SAXException
  { }

}
