/*
 * Collects the folding-def entries of a folding-defs element from SAX events and serialises them
 * back as indented XML. Its parent, or the caller, makes it current and passes it parser events. A
 * folding-def start tag creates a FoldingDef, hands it the current-node role and forwards all
 * following events to it. The FoldingDef's own end tag restores this node as current. Unknown tags
 * are skipped by depth counting. Writing emits the stored namespace declarations and then each
 * FoldingDef in list order at two more spaces of indent.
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

/**
 * Unmarshallable bean for the <code>folding-defs</code> element, the list of the folding-def elements.
 */
public class FoldingDefs extends DefaultHandler implements Cloneable, Unmarshallable {

  /**
   * Matched against localName only, so prefixed and unprefixed tags are treated alike.
   */
  public static final String ZEUS_XML_NAME = "folding-defs";

  private Icon icon;
  private FileFilter fileFilter;

  /** Depth of unknown elements being skipped; their end tags are swallowed. */
  private int unknownElement = 0;
  /**
   * Kept in parse order because addFoldingDef appends; getFoldingDef(index) reads from the same
   * list and throws for an index out of range.
   */
  private List foldingDefList;

  /**
   * Either this object or the open FoldingDef. It must be set, usually to this, before parsing
   * starts, since startElement calls through it without checking for null.
   */
  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  /**
   * Set by the first folding-defs tag; another folding-defs tag met later at this level is skipped
   * as unknown.
   */
  private boolean thisNodeHandled = false;
  /**
   * Filled by startPrefixMapping and read back when writing; each prefix maps to the last URI
   * declared for it.
   */
  private Map namespaceMappings;
  private static FoldingDefs prototype = null;

  public static void setPrototype(FoldingDefs prototype) {
    FoldingDefs.prototype = prototype;
  }

  /**
   * Uses a clone of the prototype when one is registered, a new object otherwise; yields null if
   * clone throws CloneNotSupportedException.
   */
  public static FoldingDefs newInstance() {
    try {
      return (prototype != null) ? (FoldingDefs) prototype.clone() : new FoldingDefs();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  public FoldingDefs() {
    foldingDefList = new LinkedList();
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

  public List getFoldingDefList() {
    return foldingDefList;
  }

  public void setFoldingDefList(List foldingDefList) {
    this.foldingDefList = foldingDefList;
  }

  public FoldingDef getFoldingDef(int index) {
    return (FoldingDef) foldingDefList.get(index);
  }

  public void addFoldingDef(FoldingDef foldingDef) {
    foldingDefList.add(foldingDef);
  }

  public void removeFoldingDef(FoldingDef foldingDef) {
    foldingDefList.remove(foldingDef);
  }

  /**
   * For example, indent "  " with no mappings writes "  <folding-defs>" and a newline, then each
   * FoldingDef at "    ", then "  </folding-defs>". With mappings, each xmlns attribute is
   * followed by a line break and eight spaces, and their order follows HashMap iteration.
   */
  protected void writeXMLRepresentation(Writer out, String indent) throws IOException {
    out.write(indent);
    out.write("<folding-defs");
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
    out.write(">");
    out.write("\n");
    String childIndent = new StringBuffer(indent).append("  ").toString();
    for (Iterator foldingDefIt = foldingDefList.iterator(); foldingDefIt.hasNext();) {
      ((FoldingDef) foldingDefIt.next()).writeXMLRepresentation(out, childIndent);
    }
    out.write(indent);
    out.write("</folding-defs>\n");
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
      thisNodeHandled = true;
    } else if (localName.equals("folding-def")) {
      // Built through FoldingDef.newInstance, so a FoldingDef prototype, if set, is the template
      // for each entry.
      FoldingDef unode = FoldingDef.newInstance();
      // the child records this node as parent, so that its end tag hands control back here
      unode.setParentUNode(this);
      // The child points its current node at itself so that its own handlers process the events.
      // Making it current before forwarding the start tag lets it read the folding-def attributes.
      // Adding it right away keeps a partially parsed entry in the list.
      unode.setCurrentUNode(unode);
      setCurrentUNode(unode);
      unode.startElement(namespaceURI, localName, qName, atts);
      addFoldingDef(unode);
    } else {
      // Unknown tags at this level raise the depth counter; their nested start tags come here as
      // well while this node is current.
      unknownElement++;
    }
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    // Skipped end tags are consumed before any delegation. For example, <x><y/></x> raises the
    // count to 2 and its two end tags lower it back to 0.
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
    // Without a parent, as at the document root, the closing tag changes nothing.
    if (parent != null) {
      parent.setCurrentUNode(parent);
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    Unmarshallable currentUNode = getCurrentUNode();
    // Text goes only to an open FoldingDef; text sitting directly inside folding-defs is
    // discarded.
    if (currentUNode != this) {
      currentUNode.characters(ch, start, length);
      return;
    }
  }

  public void comment(char[] ch, int start, int length) throws SAXException {
  }
}
