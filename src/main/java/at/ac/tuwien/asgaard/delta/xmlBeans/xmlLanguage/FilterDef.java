/*
 * Holds one predefined filter: the label, icon file name, XPath expression and type attributes,
 * plus an optional description text. These are read from SAX events and written back as indented
 * XML. The own start tag supplies the attributes, the description start and end tags switch text
 * collection on and off, and the filter-def end tag returns control to the parent node. The icon
 * and file filter objects are held only in memory. The node must be made current before the first
 * event, because every handler forwards to the current node.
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

/**
 * Unmarshallable bean for the <code>filter-def</code> element: a predefined filter of the tree view given by an XPath expression.
 */
public class FilterDef extends DefaultHandler implements Cloneable, Unmarshallable {

  /**
   * Matched against the local name; only the first such tag supplies attributes.
   */
  public static final String ZEUS_XML_NAME = "filter-def";

  /**
   * Neither read from nor written to XML.
   */
  private Icon icon;
  private FileFilter fileFilter;

  /** Depth of unknown elements being skipped; their end tags are swallowed. */
  private int unknownElement = 0;
  private String label;
  /**
   * Each flag becomes true in its setter, even for null, and makes writeXMLRepresentation emit the
   * attribute, with null written as an empty string.
   */
  private boolean labelSet;
  private String iconFileName;
  private boolean iconFileNameSet;
  private String xPathExpr;
  private boolean xPathExprSet;
  private String type;
  private boolean typeSet;
  private String description;
  private boolean descriptionSet;
  /**
   * True between the description start and end tags, so characters() appends text only there.
   */
  private boolean inDescription = false;

  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  /**
   * Set after the first filter-def tag, so a nested filter-def is skipped as unknown.
   */
  private boolean thisNodeHandled = false;
  private Map namespaceMappings;
  /**
   * When set, newInstance returns shallow clones of it, and those clones share its prefix map.
   */
  private static FilterDef prototype = null;

  public static void setPrototype(FilterDef prototype) {
    FilterDef.prototype = prototype;
  }

  public static FilterDef newInstance() {
    try {
      return (prototype != null) ? (FilterDef) prototype.clone() : new FilterDef();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  public FilterDef() {
    labelSet = false;
    iconFileNameSet = false;
    xPathExprSet = false;
    typeSet = false;
    descriptionSet = false;
    namespaceMappings = new HashMap();
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public FileFilter getFileFilter() {
    return fileFilter;
  }

  public void setFileFilter(FileFilter fileFilter) {
    this.fileFilter = fileFilter;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
    labelSet = true;
  }

  public String getIconFileName() {
    return iconFileName;
  }

  public void setIconFileName(String iconFileName) {
    this.iconFileName = iconFileName;
    iconFileNameSet = true;
  }

  public String getXPathExpr() {
    return xPathExpr;
  }

  public void setXPathExpr(String xPathExpr) {
    this.xPathExpr = xPathExpr;
    xPathExprSet = true;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
    typeSet = true;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
    descriptionSet = true;
  }

  /**
   * Writes the start tag with attributes in the order label, iconFileName, xPathExpr, type, each
   * only if its setter ran. Then it writes the description at indent plus two spaces, and the end
   * tag at indent.
   */
  protected void writeXMLRepresentation(Writer out, String indent) throws IOException {
    out.write(indent);
    out.write("<filter-def");
    // every prefix seen by startPrefixMapping is written back; a blank prefix is the default
    Iterator it = namespaceMappings.keySet().iterator();
    while (it.hasNext()) {
      String prefix = (String) it.next();
      String ns = (String) namespaceMappings.get(prefix);
      out.write(" xmlns");
      if (!prefix.trim().equals("")) {
        out.write(":");
        out.write(prefix);
      }
      out.write("=\"");
      out.write(ns);
      out.write("\"\n        ");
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
    if (xPathExprSet) {
      out.write(" xPathExpr=\"");
      // Quotes and '<' in an expression become entities, so @a<"x" is written as
      // @a&lt;&quot;x&quot;.
      out.write(escapeAttributeValue(xPathExpr));
      out.write("\"");
    }
    if (typeSet) {
      out.write(" type=\"");
      out.write(escapeAttributeValue(type));
      out.write("\"");
    }
    out.write(">");
    out.write("\n");
    String childIndent = new StringBuffer(indent).append("  ").toString();
    // Tested against null rather than descriptionSet, so text gathered by characters() is written
    // too.
    if (description != null) {
      out.write(childIndent);
      out.write("<description>");
      out.write(escapeTextValue(description));
      out.write("</description>\n");
    }
    out.write(indent);
    out.write("</filter-def>\n");
  }

  /** Replaces each '"' with &quot; and each '&' with &amp;. */
  private String escapeAttributeValue(String s) {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"': sb.append("&quot;"); break;
        case '&': sb.append("&amp;"); break;
        // '<' becomes &lt; as well, while '>' passes unchanged.
        case '<': sb.append("&lt;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /** Escapes '&', '<' and '>'. */
  private String escapeTextValue(String s) {
    // null yields an empty string. For a<b>c the result is a&lt;b&gt;c.
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // ----- implementation of the Unmarshallable interface -----

  public Unmarshallable getParentUNode() {
    return parentUNode;
  }

  public void setParentUNode(Unmarshallable parentUNode) {
    this.parentUNode = parentUNode;
  }

  public Unmarshallable getCurrentUNode() {
    return currentUNode;
  }

  public void setCurrentUNode(Unmarshallable currentUNode) {
    this.currentUNode = currentUNode;
  }

  public void startDocument() throws SAXException {
  }

  public void setDocumentLocator(Locator locator) {
  }

  public void startPrefixMapping(String prefix, String uri) throws SAXException {
    namespaceMappings.put(prefix, uri);
  }

  public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
      throws SAXException {
    Unmarshallable currentUNode = getCurrentUNode();
    // while a child handles the events, every event goes to it
    if (currentUNode != this) {
      currentUNode.startElement(namespaceURI, localName, qName, atts);
      return;
    }
    // Reads the four known attributes by local name and ignores the rest.
    if (localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) {
      int len = atts.getLength();
      for (int i = 0; i < len; i++) {
        String attName = atts.getLocalName(i);
        String attValue = atts.getValue(i);
        if (attName.equals("label")) {
          setLabel(attValue);
        }
        if (attName.equals("iconFileName")) {
          setIconFileName(attValue);
        }
        if (attName.equals("xPathExpr")) {
          setXPathExpr(attValue);
        }
        if (attName.equals("type")) {
          setType(attValue);
        }
      }
      thisNodeHandled = true;
    } else if (localName.equals("description")) {
      // No child node is created; this node's characters() collects the description text itself.
      inDescription = true;
    } else {
      // Counted so that the matching end tag is swallowed. For <x><y/></x> the depth goes 1, 2, 1,
      // 0.
      unknownElement++;
    }
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    // Checked before forwarding, so the end tag of a skipped element never reaches the description
    // check or the parent handoff.
    if (unknownElement > 0) {
      unknownElement--;
      return;
    }
    Unmarshallable currentUNode = getCurrentUNode();
    if (currentUNode != this) {
      currentUNode.endElement(namespaceURI, localName, qName);
      return;
    }
    // The end of description only clears the flag. Any other end tag that reaches this point is
    // this node's own.
    if (localName.equals("description")) {
      inDescription = false;
    } else {
      // this element is finished: hand control back to the parent
      Unmarshallable parent = getParentUNode();
      // No parent means this node is the root, and it stays current.
      if (parent != null) {
        parent.setCurrentUNode(parent);
      }
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    Unmarshallable currentUNode = getCurrentUNode();
    if (currentUNode != this) {
      currentUNode.characters(ch, start, length);
      return;
    }
    if (inDescription) {
      String data = new String(ch, start, length);
      // SAX may split text across several calls, so each chunk is appended. Text outside
      // description is dropped.
      description = (description == null) ? data : new StringBuffer(description).append(data).toString();
    }
  }

  /**
   * Comment callbacks are ignored.
   */
  public void comment(char[] ch, int start, int length) throws SAXException {
  }
}
