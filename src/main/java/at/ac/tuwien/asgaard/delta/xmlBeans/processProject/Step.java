package at.ac.tuwien.asgaard.delta.xmlBeans.processProject;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Bean for the XML element named "step".
 */
public class Step extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable  {

  /** The XML tag name of this class. */
  public static final String ZEUS_XML_NAME = "step";

  private int unknownElement = 0;

  private String description;
  private boolean descriptionSet;

  private String macroFile;
  private boolean macroFileSet;

  private String targetFile;
  private boolean targetFileSet;

  private String name;
  private boolean nameSet;

  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  private boolean thisNodeHandled = false;
  private Map namespaceMappings;

  public Step () {
    super();

    descriptionSet = false;
    macroFileSet = false;
    targetFileSet = false;
    nameSet = false;

    namespaceMappings = new HashMap ();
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

  /** Read access method for macro-file
   *
   */
  public String getMacroFile () {
    return macroFile;
  }

  /** Write access method for macro-file
   *
   */
  public void setMacroFile (String macroFile) {
    this.macroFile = macroFile;
    macroFileSet = true;
  }

  /** Read access method for target-file
   *
   */
  public String getTargetFile () {
    return targetFile;
  }

  /** Write access method for target-file
   *
   */
  public void setTargetFile (String targetFile) {
    this.targetFile = targetFile;
    targetFileSet = true;
  }

  /** Returns the name of the step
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

  /** Write the XML representation of this object to a Writer
   *
   */
  protected void writeXMLRepresentation (java.io.Writer w, String prefix) throws java.io.IOException {

    // output the initial tag of this bean
    w.write (prefix);
    w.write ("<step");

    // output all namespace mappings
    Iterator iter = namespaceMappings.keySet().iterator();

    while (iter.hasNext()) {
      String mapEntry = (String) iter.next();
      String nsURI = (String) namespaceMappings.get (mapEntry);
      w.write (" xmlns");

      if (! mapEntry.trim ().equals("")) {
        w.write (":");
        w.write (mapEntry);
      }
      w.write ("=\"");
      w.write (nsURI);
      w.write ("\"\n        ");
    }
    // The attribute order here is fixed and does not depend on the input order: macro-file,
    // target-file, then name.
    if (macroFileSet) {
      w.write (" macro-file=\"");
      w.write (escapeAttributeValue (macroFile));
      w.write ("\"");
    }
    if (targetFileSet) {
      w.write (" target-file=\"");
      w.write (escapeAttributeValue (targetFile));
      w.write ("\"");
    }
    if (nameSet) {
      w.write (" name=\"");
      w.write (escapeAttributeValue (name));
      w.write ("\"");
    }

    w.write (">");
    w.write ("\n");

    // write the child element
    if (description != null) {
      w.write (new StringBuffer(prefix).append("  ").toString());
      w.write ("<description>");
      // The description is written with '&', '<' and '>' escaped.
      w.write (escapeTextValue (description));
      w.write ("</description>\n");
    }


    w.write (prefix);
    w.write ("</step>\n");
  }

  private String escapeAttributeValue (String value) {

    if (value == null) {
      return "";
    }

    String escapedValue = value;

    // Each replacement adds characters after i, and the loop steps into "&quot;" without matching
    // again. For example, x"y becomes x&quot;y.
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

  /** Set the prototype
   * @param p the prototype to set
   */
  public static void setPrototype (Step p) {
    Step.prototype = p;
  }

  /** Construct a new instance
   * @return a new object instance
   */
  public static Step newInstance () {
    try {
      // The prototype is shallow-cloned when it is set, so field values are shared with it.
      // Otherwise a fresh Step is returned.
      return Step.prototype != null ? (Step) Step.prototype.clone () : new Step ();
    } catch (CloneNotSupportedException cnse) {
      // this should never occur
      return null;
    }
  }

  private static Step prototype = null;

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

    // While a child is current, start tags are passed to it. A Step creates no child beans, so in
    // practice this is always itself.
    if (currentUNode != this) {
      // let the current child node handle this
      currentUNode.startElement (uri, localName, qName, attrs);
      return;
    }

    // Attributes are taken only from the first "step" start tag. A later "step" nested inside is
    // counted as unknown and skipped along with its contents.
    if (localName.equals (ZEUS_XML_NAME) && ! thisNodeHandled) {

      // set the bean's properties
      int numAttrs = attrs.getLength ();

      for (int i = 0; i < numAttrs; i ++) {
        java.lang.String attrLocalName = attrs.getLocalName (i);
        java.lang.String attrValue = attrs.getValue (i);

              if (attrLocalName.equals ("macro-file")) { setMacroFile (attrValue); }
              if (attrLocalName.equals ("target-file")) { setTargetFile (attrValue); }
              if (attrLocalName.equals ("name")) { setName (attrValue); }

      }

      thisNodeHandled = true;

    } else if (localName.equals("description")) {

      inDescription = true;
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
    // Unknown elements are unwound by depth before anything else, so their end tags never reach
    // the description check or the hand-back to the parent.
    if (unknownElement > 0) {
      unknownElement --;
      return;
    }

    if (currentUNode != this) {
      // let the current child node handle this
      currentUNode.endElement (uri, localName, qName);
      return;
    }

    // The end of <description> only clears the flag. It does not finish this step.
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

    // Chunks are joined as delivered; the whole description is trimmed at its end tag.
    String content = new String (ch, start, len);

    // Character data outside <description> is ignored.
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

}
