/*
 * Holds one summarize-def entry (XSL file name, label, icon file name and a description). The
 * entry is filled through setters or as a SAX handler reading a summarize-def element, and is
 * written back as indented XML. While parsing, startElement copies the element's attributes in
 * through the setters, description tags switch text collection on and off for characters, and
 * endElement hands control back to the parent node. Each attribute setter raises a flag, and
 * writeXMLRepresentation emits only flagged attributes plus namespace prefixes recorded by
 * startPrefixMapping. Events are handled here only while this object is its own current node;
 * otherwise they are forwarded.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SummarizeDef extends DefaultHandler
                        implements Cloneable, Unmarshallable
{
  /**
   * All set flags start false, so a new instance writes a bare element until a setter runs.
   * currentUNode stays null and must be set, normally to this, before parse events arrive, since
   * each handler method dispatches on it.
   */
  public SummarizeDef(){
    
    descriptionSet = false;
    xslFileNameSet = false;
    labelSet = false;
    iconFileNameSet = false;
    namespaceMappings = new HashMap();
  }
    public String getDescription(){
      return description;
    }
    
    public void setDescription(String description){
      this.description = description;
      descriptionSet = true;
    }
    
    public String getXslFileName(){
      return xslFileName;
    }
    
    /**
     * Unlike the outputIn and outputType setters in Stylesheet, these setters accept any string
     * and set their flag regardless of the value.
     */
    public void setXslFileName(String xslFileName){
      this.xslFileName = xslFileName;
      xslFileNameSet = true;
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
    
    /**
     * Attributes are written in the fixed order xslFileName, label, iconFileName, whatever order
     * they were set in. With prefix "", no namespaces, xslFileName "s.xsl" and label "A<B" set,
     * the start tag is <summarize-def xslFileName="s.xsl" label="A&lt;B"> followed by a newline.
     * The end tag </summarize-def> comes after the optional description.
     */
    protected void writeXMLRepresentation(Writer out, String prefix)
      throws IOException
    {
      out.write(prefix);
      out.write("<summarize-def");
      
      Iterator prefixes = namespaceMappings.keySet().iterator();
      while (prefixes.hasNext()) {
        String prefix2 = (String)prefixes.next();
        String nsName = (String)namespaceMappings.get(prefix2);
            out.write(" xmlns");
            // A blank prefix is the default namespace, written as plain xmlns; each declaration
            // ends with a newline and eight spaces, so the next attribute starts on its own line.
            if (!prefix2.trim().equals("")) {
              out.write(":");
              out.write(prefix2);
            }
            out.write("=\"");
            out.write(nsName);
            out.write("\"\n        ");
      }
      if (xslFileNameSet) {
        out.write(" xslFileName=\"");
        out.write(escapeAttributeValue(xslFileName));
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
      out.write(">");
      out.write("\n");
      // The check is on the value rather than descriptionSet, so text collected while parsing,
      // which bypasses setDescription, is also written, indented two spaces past prefix.
      if (description != null) {
      out.write(new StringBuffer(prefix).append("  ").toString());
      out.write("<description>");
      out.write(escapeTextValue(description));
      out.write("</description>\n");
      }
      out.write(prefix);
      out.write("</summarize-def>\n");
    }
    
    /**
     * Replaces each double quote with &quot;, each ampersand with &amp; and each less-than with
     * &lt;. The index moves on past the inserted entity, so nothing is replaced twice. Null input
     * throws.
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
     * Escapes &, < and > in text content, so "a&b" becomes "a&amp;b". The index then moves onto
     * "amp;", which holds none of the three characters, so the ampersand is not escaped twice.
     * Null throws NullPointerException.
     */
    private String escapeTextValue(String value)
    {
      String v = value;
      for (int i = 0; i< v.length(); i++) {
        char c = v.charAt(i);
        switch(c) {
          case '&': v = new StringBuffer().append(v.substring(0, i))
.append("&amp;").append(v.substring(i+1)).toString();
            break;
          case '<': v = new StringBuffer().append(v.substring(0, i))
.append("&lt;").append(v.substring(i+1)).toString();
            break;
          case '>': v = new StringBuffer().append(v.substring(0, i))
.append("&gt;").append(v.substring(i+1)).toString();
            break;
        }
      }
      return v;
    }
    
    public Unmarshallable getParentUNode(){
      return parentUNode;
    }
    
    /**
     * Set by whichever node creates this one; endElement makes that node current again when this
     * element closes.
     */
    public void setParentUNode(Unmarshallable parent){
      this.parentUNode = parent;
    }
    
    public Unmarshallable getCurrentUNode(){
      return currentUNode;
    }
    
    /**
     * While this holds the object itself, events are handled here; otherwise each event goes to
     * the held node.
     */
    public void setCurrentUNode(Unmarshallable current){
      this.currentUNode = current;
    }
    
    private Icon icon;
    private FileFilter fileFilter;
    /**
     * Template for newInstance; null means plain construction.
     */
    private static SummarizeDef prototype = null;
    private boolean unknownElement;
    private String description;
    private boolean descriptionSet;
    private String xslFileName;
    private boolean xslFileNameSet;
    private String label;
    private boolean labelSet;
    private String iconFileName;
    private boolean iconFileNameSet;
    private Unmarshallable currentUNode;
    private Unmarshallable parentUNode;
    /**
     * Set once the first summarize-def element's attributes are read, so a repeated summarize-def
     * tag counts as unknown.
     */
    private boolean thisNodeHandled = false;
    /**
     * Prefix-to-URI pairs from startPrefixMapping, written back in HashMap iteration order; a
     * repeated prefix keeps its last URI.
     */
    private Map namespaceMappings;
    public static void setPrototype(SummarizeDef instance){
      prototype = instance;
    }
    
    /**
     * Returns a clone of the registered prototype when one is set, otherwise a new instance;
     * CloneNotSupportedException yields null.
     */
    public static SummarizeDef newInstance(){
      try {
        return (prototype != null) ? (SummarizeDef)prototype.clone() : new SummarizeDef();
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
           * Reads the first summarize-def element's attributes by local name into xslFileName,
           * label and iconFileName and ignores others. A description tag starts text collection;
           * any other tag, including a repeated summarize-def tag, sets the unknown flag so that
           * the next end tag is swallowed.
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

           if (localName.equals("summarize-def") && !thisNodeHandled){
        int numAttrs = attrs.getLength();
        for (int i=0; i<numAttrs; i++){
          String localName2 = attrs.getLocalName(i);
          String value2 = attrs.getValue(i);
          if (localName2.equals("xslFileName"))
            setXslFileName(value2);
          if (localName2.equals("label"))
            setLabel(value2);
          if (localName2.equals("iconFileName"))
            setIconFileName(value2);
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
           * clears the flag. A description end stops collection and trims the text, so "\n  Sum  "
           * becomes "Sum". Any other end tag sets the parent's current node to the parent itself
           * so that it handles the next event; without a parent nothing changes.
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
      // Chunks are appended as delivered; the whole description is trimmed at its end tag.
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
