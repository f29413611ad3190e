/*
 * Holds the three attribute values of a dtd element (newFileName, oldFileName and rootElement),
 * reads them from the element's start tag during SAX parsing and writes them back as one empty
 * element. The element takes no children: every nested element is counted as unknown and skipped,
 * and text is dropped. Its own end tag returns control to the parent node. The node must be made
 * current before the first event.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshallable bean for the <code>dtd</code> element of an XML language: the file name of the DTD (and of an older DTD also recognised), and the root element of its documents.
 */
public class Dtd extends DefaultHandler implements Cloneable, Unmarshallable {

  /**
   * Matched against the local name; only the first such tag supplies attributes.
   */
  public static final String ZEUS_XML_NAME = "dtd";

  /** Depth of unknown elements being skipped; their end tags are swallowed. */
  private int unknownElement = 0;
  private String newFileName;
  /**
   * Each flag becomes true in its setter, even for null, and makes writeXMLRepresentation emit the
   * attribute. A null value is then written as an empty string.
   */
  private boolean newFileNameSet;
  private String oldFileName;
  private boolean oldFileNameSet;
  private String rootElement;
  private boolean rootElementSet;

  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  /**
   * Set after the first dtd tag, so a nested dtd element is skipped as unknown.
   */
  private boolean thisNodeHandled = false;
  private Map namespaceMappings;
  /**
   * When set, newInstance returns shallow clones of it, and those clones share its prefix map.
   */
  private static Dtd prototype = null;

  public static void setPrototype(Dtd prototype) {
    Dtd.prototype = prototype;
  }

  public static Dtd newInstance() {
    try {
      return (prototype != null) ? (Dtd) prototype.clone() : new Dtd();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  public Dtd() {
    newFileNameSet = false;
    oldFileNameSet = false;
    rootElementSet = false;
    namespaceMappings = new HashMap();
  }

  public String getNewFileName() {
    return newFileName;
  }

  public void setNewFileName(String newFileName) {
    this.newFileName = newFileName;
    newFileNameSet = true;
  }

  public String getOldFileName() {
    return oldFileName;
  }

  public void setOldFileName(String oldFileName) {
    this.oldFileName = oldFileName;
    oldFileNameSet = true;
  }

  public String getRootElement() {
    return rootElement;
  }

  public void setRootElement(String rootElement) {
    this.rootElement = rootElement;
    rootElementSet = true;
  }

  /**
   * Writes a single self-closing tag at indent. Attributes appear in the fixed order newFileName,
   * oldFileName, rootElement, each only if its setter ran. With no namespace mappings and only
   * rootElement set to doc, the output is <dtd rootElement="doc"/>.
   */
  protected void writeXMLRepresentation(Writer out, String indent) throws IOException {
    out.write(indent);
    out.write("<dtd");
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
      // Each declaration ends with a line break and padding, so the attributes after it start on a
      // new line.
      out.write("\"\n        ");
    }
    if (newFileNameSet) {
      out.write(" newFileName=\"");
      out.write(escapeAttributeValue(newFileName));
      out.write("\"");
    }
    if (oldFileNameSet) {
      out.write(" oldFileName=\"");
      out.write(escapeAttributeValue(oldFileName));
      out.write("\"");
    }
    if (rootElementSet) {
      out.write(" rootElement=\"");
      out.write(escapeAttributeValue(rootElement));
      out.write("\"");
    }
    out.write("/>\n");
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
    if (localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) {
      // Attributes are matched by local name, and names that match none of the three are ignored.
      int len = atts.getLength();
      for (int i = 0; i < len; i++) {
        String attName = atts.getLocalName(i);
        String attValue = atts.getValue(i);
        if (attName.equals("newFileName")) {
          setNewFileName(attValue);
        }
        if (attName.equals("oldFileName")) {
          setOldFileName(attValue);
        }
        if (attName.equals("rootElement")) {
          setRootElement(attValue);
        }
      }
      thisNodeHandled = true;
    } else {
      // Any nested element, including a second dtd, is skipped, and the depth count swallows its
      // end tag.
      unknownElement++;
    }
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    // Checked before forwarding, so the end tag of a skipped element never reaches the parent
    // handoff below.
    if (unknownElement > 0) {
      unknownElement--;
      return;
    }
    Unmarshallable currentUNode = getCurrentUNode();
    if (currentUNode != this) {
      currentUNode.endElement(namespaceURI, localName, qName);
      return;
    }
    // this element is finished: hand control back to the parent
    Unmarshallable parent = getParentUNode();
    // No parent means this node is the root, and it stays current.
    if (parent != null) {
      parent.setCurrentUNode(parent);
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    Unmarshallable currentUNode = getCurrentUNode();
    // Text inside dtd is dropped unless a child is current.
    if (currentUNode != this) {
      currentUNode.characters(ch, start, length);
      return;
    }
  }

  public void comment(char[] ch, int start, int length) throws SAXException {
  }
}
