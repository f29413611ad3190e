/*
 * Holds one stylesheet entry (output target, output type, label, icon file name, file name and a
 * description). The entry is filled either through setters or as a SAX handler reading a
 * stylesheet element, and is written back out as indented XML. While parsing, startElement copies
 * the element's attributes in through the setters, description tags switch text collection on and
 * off for characters, and endElement hands control back to the parent node. Each attribute setter
 * raises a flag, and writeXMLRepresentation emits only flagged attributes plus the namespace
 * prefixes recorded by startPrefixMapping. Events are handled here only while currentUNode is this
 * object; otherwise they are forwarded to it.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Stylesheet extends DefaultHandler
                        implements Cloneable, Unmarshallable
{
  /**
   * Clears the set flags, so a new instance writes no attributes until a setter runs. It also
   * clears the static allowed-value lists shared by all instances, so the next setOutputIn or
   * setOutputType call rebuilds them. currentUNode stays null here and must be set, normally to
   * this, before the first parse event, since every handler method dispatches on it.
   */
  public Stylesheet(){
    
    descriptionSet = false;
    outputInInitialized = false;
    validOutputIn = null;
    outputInSet = false;
    labelSet = false;
    iconFileNameSet = false;
    outputTypeInitialized = false;
    validOutputType = null;
    outputTypeSet = false;
    fileNameSet = false;
    namespaceMappings = new HashMap();
  }
    public String getDescription(){
      return description;
    }
    
    public void setDescription(String description){
      this.description = description;
      descriptionSet = true;
    }
    
    public String getOutputIn(){
      return outputIn;
    }
    
    /**
     * Accepts only the five names listed below, compared with equals, so case matters: "newFile"
     * is stored, while "NewFile" or null throws IllegalArgumentException and leaves both the old
     * value and outputInSet unchanged.
     */
    public void setOutputIn(String outputIn)
      throws IllegalArgumentException
    {
      // The list is static, built on the first call after construction and then reused by all
      // instances.
      if (!outputInInitialized){
        validOutputIn = new ArrayList();
              validOutputIn.add("sameSide");
              validOutputIn.add("otherSide");
              validOutputIn.add("extraWindow");
              validOutputIn.add("defaultApp");
              validOutputIn.add("newFile");
        outputInInitialized = true;
      }
      if (validOutputIn.indexOf(outputIn)== -1) {
        throw new IllegalArgumentException("Illegal value for attribute 'outputIn'");
      } else {
        this.outputIn = outputIn;
      }
      outputInSet = true;
    }
    
    public String getLabel(){
      return label;
    }
    
    public void setLabel(String label){
      this.label = label;
      labelSet = true;
    }
    
    public String getIconFileName(){
      return iconFileName;
    }
    
    public void setIconFileName(String iconFileName){
      this.iconFileName = iconFileName;
      iconFileNameSet = true;
    }
    
    public String getOutputType(){
      return outputType;
    }
    
    /**
     * Checked like setOutputIn, against the seven names below: "pdf" is stored, while "PDF" or
     * null throws before the value or outputTypeSet changes.
     */
    public void setOutputType(String outputType)
      throws IllegalArgumentException
    {
      if (!outputTypeInitialized){
        validOutputType = new ArrayList();
              validOutputType.add("html");
              validOutputType.add("text");
              validOutputType.add("pdf");
              validOutputType.add("ps");
              validOutputType.add("svg");
              validOutputType.add("xmlDoc");
              validOutputType.add("xmlNodes");
        outputTypeInitialized = true;
      }
      if (validOutputType.indexOf(outputType)== -1) {
        throw new IllegalArgumentException("Illegal value for attribute 'outputType'");
      } else {
        this.outputType = outputType;
      }
      outputTypeSet = true;
    }
    
    public String getFileName(){
      return fileName;
    }
    
    public void setFileName(String fileName){
      this.fileName = fileName;
      fileNameSet = true;
    }
    
    /**
     * Writes the start tag at indent prefix, with namespace declarations and the flagged
     * attributes in a fixed order, then a description child two spaces deeper, then the end tag at
     * prefix. With prefix "  ", no namespaces and only label "a&b" set, the output is
     * <stylesheet label="a&amp;b"> and a newline, then   </stylesheet> and a newline. Stylesheets
     * calls this with its own prefix plus two spaces.
     */
    protected void writeXMLRepresentation(Writer out, String prefix)
      throws IOException
    {
      out.write(prefix);
      out.write("<stylesheet");
      
      Iterator prefixes = namespaceMappings.keySet().iterator();
      while (prefixes.hasNext()) {
        String prefix2 = (String)prefixes.next();
        String nsName = (String)namespaceMappings.get(prefix2);
            out.write(" xmlns");
            // A blank prefix is the default namespace and is written as plain xmlns; each
            // declaration ends with a newline and eight spaces, so the following attribute starts
            // on its own indented line.
            if (!prefix2.trim().equals("")) {
              out.write(":");
              out.write(prefix2);
            }
            out.write("=\"");
            out.write(nsName);
            out.write("\"\n        ");
      }
      if (outputInSet) {
        out.write(" outputIn=\"");
        out.write(escapeAttributeValue(outputIn));
        out.write("\"");
      }
      if (labelSet) {
        out.write(" label=\"");
        out.write(escapeAttributeValue(label));
        out.write("\"");
      }
      if (iconFileNameSet) {
        out.write(" iconFileName=\"");
        out.write(escapeAttributeValue(iconFileName));
        out.write("\"");
      }
      if (outputTypeSet) {
        out.write(" outputType=\"");
        out.write(escapeAttributeValue(outputType));
        out.write("\"");
      }
      if (fileNameSet) {
        out.write(" fileName=\"");
        out.write(escapeAttributeValue(fileName));
        out.write("\"");
      }
      out.write(">");
      out.write("\n");
      // The check is on the value, not on descriptionSet, so text gathered while parsing, which
      // bypasses setDescription, is written too.
      if (description != null) {
      out.write(new StringBuffer(prefix).append("  ").toString());
      out.write("<description>");
      out.write(escapeTextValue(description));
      out.write("</description>\n");
      }
      out.write(prefix);
      out.write("</stylesheet>\n");
    }
    
    /**
     * Replaces each double quote with &quot;, each ampersand with &amp; and each less-than with
     * &lt;, for example a"b becomes a&quot;b. The index keeps moving past the inserted entity, so
     * no character is replaced twice. A null value throws NullPointerException.
     */
    private String escapeAttributeValue(String value){
      String v = value;
      for (int i = 0; i< v.length(); i++) {
        if (v.charAt(i) == '\"') {
          v = new StringBuffer().append(v.substring(0, i))
.append("&quot;").append(v.substring(i+1)).toString();
        } else if (v.charAt(i) == '&') {
          v = new StringBuffer().append(v.substring(0, i))
.append("&amp;").append(v.substring(i+1)).toString();
        } else if (v.charAt(i) == '<') {
          v = new StringBuffer().append(v.substring(0, i))
.append("&lt;").append(v.substring(i+1)).toString();
        }
      }
      return v;
    }
    
    /**
     * Escapes text content: < becomes &lt;, > becomes &gt; and & becomes &amp;, so "x<y" gives
     * "x&lt;y". After a replacement the index moves past the entity's leading &, and the rest of
     * each entity holds none of the three characters, so nothing is escaped twice. Null throws
     * NullPointerException.
     */
    private String escapeTextValue(String value)
    {
      String v = value;
      for (int i = 0; i< v.length(); i++) {
        char c = v.charAt(i);
        switch(c) {
          case '<': v = new StringBuffer().append(v.substring(0, i))
.append("&lt;").append(v.substring(i+1)).toString();
            break;
          case '>': v = new StringBuffer().append(v.substring(0, i))
.append("&gt;").append(v.substring(i+1)).toString();
            break;
          case '&': v = new StringBuffer().append(v.substring(0, i))
.append("&amp;").append(v.substring(i+1)).toString();
            break;
        }
      }
      return v;
    }
    
    public Unmarshallable getParentUNode(){
      return parentUNode;
    }
    
    /**
     * Set by the creating node; endElement makes this parent current again when the element
     * closes.
     */
    public void setParentUNode(Unmarshallable parent){
      this.parentUNode = parent;
    }
    
    public Unmarshallable getCurrentUNode(){
      return currentUNode;
    }
    
    /**
     * While this holds the object itself, events are handled here; any other node receives each
     * event instead.
     */
    public void setCurrentUNode(Unmarshallable current){
      this.currentUNode = current;
    }
    
    private Icon icon;
    private FileFilter fileFilter;
    /**
     * Template for newInstance; null means plain construction.
     */
    private static Stylesheet prototype = null;
    private boolean unknownElement;
    private String description;
    private boolean descriptionSet;
    private String outputIn;
    private static boolean outputInInitialized;
    /**
     * Static, so one allowed-value list serves every instance; the matching initialized flag says
     * whether it has been built.
     */
    private static ArrayList validOutputIn;
    private boolean outputInSet;
    private String label;
    private boolean labelSet;
    private String iconFileName;
    private boolean iconFileNameSet;
    private String outputType;
    private static boolean outputTypeInitialized;
    private static ArrayList validOutputType;
    private boolean outputTypeSet;
    private String fileName;
    private boolean fileNameSet;
    private Unmarshallable currentUNode;
    private Unmarshallable parentUNode;
    /**
     * Set after the first stylesheet element's attributes are read, so a repeated stylesheet tag
     * counts as unknown.
     */
    private boolean thisNodeHandled = false;
    /**
     * Prefix-to-URI pairs from startPrefixMapping, written back as xmlns declarations in HashMap
     * iteration order; a repeated prefix keeps its last URI.
     */
    private Map namespaceMappings;
    public static void setPrototype(Stylesheet instance){
      prototype = instance;
    }
    
    /**
     * Returns a clone of the registered prototype when one is set, otherwise a new instance.
     * CloneNotSupportedException yields null, so callers such as Stylesheets.startElement may
     * receive null.
     */
    public static Stylesheet newInstance(){
      try {
        return (prototype != null) ? (Stylesheet)prototype.clone() : new Stylesheet();
      } catch (CloneNotSupportedException e) {
      return null;
      }
    }
    
    
    public Icon getIcon(){
      return icon;
    }
    
    public void setIcon(Icon icon){
      this.icon = icon;
    }
    
    public FileFilter getFileFilter(){
      return fileFilter;
    }
    
    public void setFileFilter(FileFilter fileFilter){
      this.fileFilter = fileFilter;
    }
    
    //  parser interface implementation
    public void startDocument()
      throws SAXException
    {

          }
  
          // part of locator interface
          public void setDocumentLocator(Locator locator)
          {

        }
  
          public void startPrefixMapping(String prefix, String uri)
            throws SAXException
  
          {
      namespaceMappings.put(prefix, uri);
        }
      
          /**
           * Reads the first stylesheet element's attributes by local name and ignores unrecognised
           * ones. outputIn and outputType go through the validating setters, so an illegal value
           * escapes from this SAX callback as IllegalArgumentException. A description tag starts
           * text collection; any other tag, including a second stylesheet tag, sets the unknown
           * flag so that the next end tag is swallowed.
           */
          public void startElement(String uri,         // namespace uri
String localName,   // localName
String qu,          // qualified name
Attributes attrs)
    throws SAXException
  {
    // delegate to child object, if needed
    Unmarshallable currentUNode = getCurrentUNode();
    if (currentUNode != this) {
      currentUNode.startElement(uri, localName, qu, attrs);
      return;
    }

           if (localName.equals("stylesheet") && !thisNodeHandled){
        int numAttrs = attrs.getLength();
        for (int i=0; i<numAttrs; i++){
          String localName2 = attrs.getLocalName(i);
          String value2 = attrs.getValue(i);
          if (localName2.equals("outputIn"))
            setOutputIn(value2);
          if (localName2.equals("label"))
            setLabel(value2);
          if (localName2.equals("iconFileName"))
            setIconFileName(value2);
          if (localName2.equals("outputType"))
            setOutputType(value2);
          if (localName2.equals("fileName"))
            setFileName(value2);
        }
        thisNodeHandled = true;
      } else if (localName.equals("description")){
        inDescription = true;
      } else {
        unknownElement = true;
      }
    }
    /**
     * True between description start and end tags; only then does characters keep text.
     */
    private boolean inDescription = false;
    
  
          /**
           * While the unknown flag is set, the next end tag is consumed before any forwarding and
           * clears the flag. A description end stops collection and trims the gathered text, so "
           * Hi \n" becomes "Hi". Any other end tag, normally this element's own, sets the parent's
           * current node to the parent itself so that it handles the next event; without a parent
           * nothing changes.
           */
          public void endElement(String uri, String ln, String qu)
            throws SAXException
  
          {
      if (unknownElement) {
        unknownElement = false;
        return;
          }
      Unmarshallable currentUNode = getCurrentUNode();
      if (currentUNode != this) {
        currentUNode.endElement(uri, ln, qu);
        return;
      }
      if (ln.equals("description")){
        inDescription = false;
        if (description != null) description = description.trim();
      } else {
        Unmarshallable parent = getCurrentUNode().getParentUNode();
        if (parent != null){
          parent.setCurrentUNode(parent);
        }
      }
        }
      
          /**
           * Forwards text while another node is current; otherwise keeps it only inside a
           * description and drops the rest.
           */
          public void characters(char[] buf, int offset, int len)
            throws SAXException
  
          {
      Unmarshallable currentUNode = getCurrentUNode();
      if (currentUNode != this) {
        currentUNode.characters(buf, offset, len);
        return;
      }
      // Chunks are appended as delivered; a parser may deliver one text node in several chunks,
      // so the whole description is trimmed at its end tag.
      String x = new String(buf, offset, len);
      if (inDescription){
        if (description == null){
          description = x;
        } else {
          description = new StringBuffer(description).append(x).toString();
        }
        return;
      }
        }
          
          public void comment(char[] buf, int offset, int len)
            throws SAXException
          {

        }
      
}
