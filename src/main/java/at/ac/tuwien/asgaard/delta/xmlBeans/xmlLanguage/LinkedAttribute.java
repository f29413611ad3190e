/*
 * Holds the three attributes and the optional description text of a linkedAttribute element, fills
 * them in from SAX events and writes them back out as indented XML. Parsing runs through
 * startElement, characters and endElement. The first matching start tag copies its attributes
 * through the setters, and description text is gathered while inside a description element. Any
 * other element raises a skip depth whose end tags are swallowed. The current and parent node
 * fields route events: while another object is current, each event is forwarded to it, and closing
 * this element makes the parent current again. Namespace prefixes recorded during parsing are
 * written back as xmlns declarations.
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
 * Unmarshallable bean for the <code>linkedAttribute</code> element: the attributes matched by targetAttributeXPath take their values from the nodes selected by sourceXPath; restrictValues ("yes"/"no") tells whether other values are allowed.
 */
public class LinkedAttribute extends DefaultHandler implements Cloneable, Unmarshallable {

  public static final String ZEUS_XML_NAME = "linkedAttribute";

  /** Depth of unknown elements being skipped; their end tags are swallowed. */
  private int unknownElement = 0;
  private String sourceXPath;
  /**
   * Each Set flag turns true when its setter runs, even with null, and only then is the attribute
   * written; a null value is then written as an empty attribute.
   */
  private boolean sourceXPathSet;
  private String targetAttributeXPath;
  private boolean targetAttributeXPathSet;
  private String restrictValues;
  private boolean restrictValuesSet;
  private String description;
  private boolean descriptionSet;
  /**
   * True between a description start tag and its end tag, so that only text inside it is collected
   * by characters.
   */
  private boolean inDescription = false;

  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  /**
   * Once the first linkedAttribute start tag is read, a later element of the same name is counted
   * as unknown instead of overwriting the attributes.
   */
  private boolean thisNodeHandled = false;
  /**
   * Maps each prefix from startPrefixMapping to its URI; a repeated prefix keeps the last URI.
   */
  private Map namespaceMappings;
  private static LinkedAttribute prototype = null;

  public static void setPrototype(LinkedAttribute prototype) {
    LinkedAttribute.prototype = prototype;
  }

  /**
   * With a prototype set, Object.clone makes a shallow copy, so the copy shares the prototype's
   * namespace map and any values already set.
   */
  public static LinkedAttribute newInstance() {
    try {
      return (prototype != null) ? (LinkedAttribute) prototype.clone() : new LinkedAttribute();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  public LinkedAttribute() {
    sourceXPathSet = false;
    targetAttributeXPathSet = false;
    restrictValuesSet = false;
    descriptionSet = false;
    namespaceMappings = new HashMap();
  }

  public String getSourceXPath() {
    return sourceXPath;
  }

  public void setSourceXPath(String sourceXPath) {
    this.sourceXPath = sourceXPath;
    sourceXPathSet = true;
  }

  public String getTargetAttributeXPath() {
    return targetAttributeXPath;
  }

  public void setTargetAttributeXPath(String targetAttributeXPath) {
    this.targetAttributeXPath = targetAttributeXPath;
    targetAttributeXPathSet = true;
  }

  public String getRestrictValues() {
    return restrictValues;
  }

  public void setRestrictValues(String restrictValues) {
    this.restrictValues = restrictValues;
    restrictValuesSet = true;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
    descriptionSet = true;
  }

  protected void writeXMLRepresentation(Writer out, String indent) throws IOException {
    out.write(indent);
    out.write("<linkedAttribute");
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
      // Each namespace declaration ends with a line break and indentation, so the following
      // attributes start on a new line.
      out.write("\"\n        ");
    }
    if (sourceXPathSet) {
      out.write(" sourceXPath=\"");
      out.write(escapeAttributeValue(sourceXPath));
      out.write("\"");
    }
    if (targetAttributeXPathSet) {
      out.write(" targetAttributeXPath=\"");
      out.write(escapeAttributeValue(targetAttributeXPath));
      out.write("\"");
    }
    if (restrictValuesSet) {
      out.write(" restrictValues=\"");
      out.write(escapeAttributeValue(restrictValues));
      out.write("\"");
    }
    out.write(">");
    out.write("\n");
    String childIndent = new StringBuffer(indent).append("  ").toString();
    // Tested against null rather than descriptionSet, so parsed text is written too; an empty
    // description element leaves it null and writes no child.
    if (description != null) {
      out.write(childIndent);
      out.write("<description>");
      out.write(escapeTextValue(description));
      out.write("</description>\n");
    }
    out.write(indent);
    out.write("</linkedAttribute>\n");
  }

  /** Replaces each '"' with &quot; and each '&' with &amp;. */
  private String escapeAttributeValue(String s) {
    // Null becomes an empty string, so a set but null attribute is written as an empty value.
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"': sb.append("&quot;"); break;
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /** Escapes '&', '<' and '>'. */
  private String escapeTextValue(String s) {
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
    // Attributes are matched by local name, so any namespace prefix on them is ignored.
    if (localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) {
      int len = atts.getLength();
      for (int i = 0; i < len; i++) {
        String attName = atts.getLocalName(i);
        String attValue = atts.getValue(i);
        if (attName.equals("sourceXPath")) {
          setSourceXPath(attValue);
        }
        if (attName.equals("targetAttributeXPath")) {
          setTargetAttributeXPath(attValue);
        }
        if (attName.equals("restrictValues")) {
          setRestrictValues(attValue);
        }
      }
      thisNodeHandled = true;
    } else if (localName.equals("description")) {
      inDescription = true;
    } else {
      // Counts nested unknown elements: for <foo><bar/></foo> the depth goes 1, 2, 1, 0, and only
      // the next end tag is treated as the close of this element.
      unknownElement++;
    }
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    // The skip depth is checked before the forwarding test, so the end tag of a skipped element is
    // consumed here and never reaches the current node.
    if (unknownElement > 0) {
      unknownElement--;
      return;
    }
    Unmarshallable currentUNode = getCurrentUNode();
    if (currentUNode != this) {
      currentUNode.endElement(namespaceURI, localName, qName);
      return;
    }
    if (localName.equals("description")) {
      inDescription = false;
    } else {
      // this element is finished: hand control back to the parent
      Unmarshallable parent = getParentUNode();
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
      // SAX may deliver one text run in several calls, so chunks are appended: "ab" followed by
      // "c" gives "abc".
      description = (description == null) ? data : new StringBuffer(description).append(data).toString();
    }
  }

  public void comment(char[] ch, int start, int length) throws SAXException {
  }
}
