/*
 * Holds an ordered list of Stylesheet entries, builds it as a SAX handler for a stylesheets
 * element, and writes it back as indented XML. The container receives parse events. On each
 * stylesheet start tag it creates a child through Stylesheet.newInstance, makes that child current
 * so later events are forwarded to it, and appends it to the list; the child's end tag hands
 * control back. writeXMLRepresentation prints the container tag with recorded namespace
 * declarations and then each entry two spaces deeper, in list order.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Stylesheets extends DefaultHandler
                        implements Cloneable, Unmarshallable
{
  /**
   * Starts with an empty list and no namespaces. currentUNode stays null and must be set, normally
   * to this, before parsing, since the handler methods dispatch on it.
   */
  public Stylesheets(){
    
    stylesheetList = new LinkedList();
    namespaceMappings = new HashMap();
  }
    public List getStylesheetList(){
      return stylesheetList;
    }
    
    /**
     * Stores the given list itself, so later addStylesheet and removeStylesheet calls change the
     * caller's list; getStylesheetList likewise returns the live list.
     */
    public void setStylesheetList(List stylesheetList){
      this.stylesheetList = stylesheetList;
    }
    
    public void addStylesheet(Stylesheet obj){
      stylesheetList.add(obj);
    }
    
    public void removeStylesheet(Stylesheet obj){
      stylesheetList.remove(obj);
    }
    
    /**
     * With prefix "" and two entries, this writes <stylesheets>, then each entry's lines starting
     * two spaces in, then </stylesheets>; an empty list gives just the two tags. Each element is
     * cast to Stylesheet.
     */
    protected void writeXMLRepresentation(Writer out, String prefix)
      throws IOException
    {
      out.write(prefix);
      out.write("<stylesheets");
      
      Iterator prefixes = namespaceMappings.keySet().iterator();
      while (prefixes.hasNext()) {
        String prefix2 = (String)prefixes.next();
        String nsName = (String)namespaceMappings.get(prefix2);
            out.write(" xmlns");
            if (!prefix2.trim().equals("")) {
              out.write(":");
              out.write(prefix2);
            }
            out.write("=\"");
            out.write(nsName);
            out.write("\"\n        ");
      }
      out.write(">");
      out.write("\n");
      Iterator i = stylesheetList.iterator();
      while (i.hasNext()) {
        Stylesheet obj = (Stylesheet)i.next();
        obj.writeXMLRepresentation(out, new StringBuffer(prefix).append("  ").toString());
      }
      out.write(prefix);
      out.write("</stylesheets>\n");
    }
    
    /**
     * Replaces only double quotes with &quot;, so a"b becomes a&quot;b; the index then moves onto
     * the rest of the entity, which holds no quote.
     */
    private String escapeAttributeValue(String value){
      String v = value;
      for (int i = 0; i< v.length(); i++) {
        if (v.charAt(i) == '\"') {
          v = new StringBuffer().append(v.substring(0, i))
.append("&quot;").append(v.substring(i+1)).toString();
        }
      }
      return v;
    }
    
    /**
     * Replaces < with &lt; and > with &gt; and leaves & as it is, so "a<b" becomes "a&lt;b". Null
     * throws NullPointerException.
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
        }
      }
      return v;
    }
    
    public Unmarshallable getParentUNode(){
      return parentUNode;
    }
    
    public void setParentUNode(Unmarshallable parent){
      this.parentUNode = parent;
    }
    
    public Unmarshallable getCurrentUNode(){
      return currentUNode;
    }
    
    public void setCurrentUNode(Unmarshallable current){
      this.currentUNode = current;
    }
    
    private Icon icon;
    private FileFilter fileFilter;
    private static Stylesheets prototype = null;
    private boolean unknownElement;
    private List stylesheetList;
    private Unmarshallable currentUNode;
    private Unmarshallable parentUNode;
    /**
     * Set by the first stylesheets tag, so a nested or repeated one counts as unknown.
     */
    private boolean thisNodeHandled = false;
    private Map namespaceMappings;
    public static void setPrototype(Stylesheets instance){
      prototype = instance;
    }
    
    /**
     * Clone of the registered prototype when set, else a new instance; CloneNotSupportedException
     * yields null.
     */
    public static Stylesheets newInstance(){
      try {
        return (prototype != null) ? (Stylesheets)prototype.clone() : new Stylesheets();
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

           // The container tag's attributes are not read; only the flag is set.
           if (localName.equals("stylesheets") && !thisNodeHandled){
        thisNodeHandled = true;
      } else if (localName.equals("stylesheet")){
        // Order matters: the child must be its own current node before its startElement runs, or
        // its dispatch check would not treat the event as its own and it would not read its
        // attributes. Its parent is this container, current at this point, which the child's
        // endElement makes current again. The child is appended only after its attributes are
        // read, so one rejected for an illegal outputIn or outputType is not listed.
        Stylesheet child = Stylesheet.newInstance();
        child.setParentUNode(getCurrentUNode());
        child.setCurrentUNode(child);
        setCurrentUNode(child);
        child.startElement(uri, localName, qu, attrs);
        addStylesheet(child);
      } else {
        unknownElement = true;
      }
    }
  
          /**
           * An end tag that follows an unknown start tag is consumed first. While a child is
           * current the tag is forwarded, and the child's own end tag makes this container current
           * again. The container's own end tag hands control to its parent, if it has one.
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
      Unmarshallable parent = getCurrentUNode().getParentUNode();
      if (parent != null){
        parent.setCurrentUNode(parent);
      }
        }
      
          public void characters(char[] buf, int offset, int len)
            throws SAXException
  
          {
            // Text reaches a child only while that child is current; text arriving while the
            // container is current is dropped.
            if (currentUNode != this) currentUNode.characters(buf, offset, len);
        }
          
          public void comment(char[] buf, int offset, int len)
            throws SAXException
          {

        }
      
}
