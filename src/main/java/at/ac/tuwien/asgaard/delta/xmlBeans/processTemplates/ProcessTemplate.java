/*
 * Holds one process template (name, source language, description text, step templates and views),
 * fills it from SAX events and writes it back as indented XML. While parsing, the node stored as
 * current receives every event. On a step-template or view start tag this node creates the child,
 * makes it current and forwards the tag, and the child's own end tag hands control back through
 * its parent reference. Namespace prefixes seen during parsing are kept and written on the start
 * tag again. currentUNode starts as null, so the node must be made current before the first event,
 * or the forwarding call in each handler has no target.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshallable bean for the <code>process-template</code> element: a named template of a transformation process with its source language, step templates and views.
 */
public class ProcessTemplate extends DefaultHandler implements Cloneable, Unmarshallable {

  /**
   * Matched against the local name of a start tag. Only the first such tag supplies this node's
   * attributes; a repeated one nested inside is skipped as unknown.
   */
  public static final String ZEUS_XML_NAME = "process-template";

  /** Depth of unknown elements being skipped; their end tags are swallowed. */
  private int unknownElement = 0;
  private String name;
  /**
   * Each xxxSet flag records whether the setter ran, and writeXMLRepresentation emits the
   * attribute only then. A value set to null is written as an empty attribute, for example
   * name="".
   */
  private boolean nameSet;
  private String sourceLanguage;
  private boolean sourceLanguageSet;
  private String description;
  private boolean descriptionSet;
  /**
   * True between the start and end tags of description, so characters() appends text only there.
   */
  private boolean inDescription = false;
  private List stepTemplateList;
  private List viewList;

  /**
   * The node that receives the SAX events: this node while its own content is parsed, and a child
   * while that child's element is open.
   */
  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  /**
   * Set once the own start tag has been read, so a nested element of the same name is not taken as
   * this node again.
   */
  private boolean thisNodeHandled = false;
  /**
   * Maps prefix to URI. It is filled by startPrefixMapping and written back as xmlns attributes;
   * HashMap gives them no fixed order.
   */
  private Map namespaceMappings;
  /**
   * When set, newInstance returns clones of it. Object.clone copies fields shallowly, so clones
   * share its lists and its prefix map.
   */
  private static ProcessTemplate prototype = null;

  public static void setPrototype(ProcessTemplate prototype) {
    ProcessTemplate.prototype = prototype;
  }

  public static ProcessTemplate newInstance() {
    try {
      return (prototype != null) ? (ProcessTemplate) prototype.clone() : new ProcessTemplate();
    } catch (CloneNotSupportedException e) {
      // Reached only if clone throws; the caller then gets null instead of an instance.
      return null;
    }
  }

  public ProcessTemplate() {
    nameSet = false;
    sourceLanguageSet = false;
    descriptionSet = false;
    stepTemplateList = new LinkedList();
    viewList = new LinkedList();
    namespaceMappings = new HashMap();
  }

  public String toString() {
    return name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
    nameSet = true;
  }

  public String getSourceLanguage() {
    return sourceLanguage;
  }

  public void setSourceLanguage(String sourceLanguage) {
    this.sourceLanguage = sourceLanguage;
    sourceLanguageSet = true;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
    descriptionSet = true;
  }

  public List getStepTemplateList() {
    return stepTemplateList;
  }

  /**
   * Replaces the list itself, so later addStepTemplate calls add to the given list.
   * getStepTemplate and writeXMLRepresentation cast its elements to StepTemplate.
   */
  public void setStepTemplateList(List stepTemplateList) {
    this.stepTemplateList = stepTemplateList;
  }

  public StepTemplate getStepTemplate(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0..size-1, and ClassCastException if
    // an object of another type was put in the list.
    return (StepTemplate) stepTemplateList.get(index);
  }

  public void addStepTemplate(StepTemplate stepTemplate) {
    stepTemplateList.add(stepTemplate);
  }

  public List getViewList() {
    return viewList;
  }

  public void setViewList(List viewList) {
    this.viewList = viewList;
  }

  public View getView(int index) {
    return (View) viewList.get(index);
  }

  public void addView(View view) {
    viewList.add(view);
  }

  /**
   * Writes the start tag with its namespace declarations and set attributes. Then it writes the
   * description, the step templates and the views at indent plus two spaces, and finally the end
   * tag. For indent "  " the children start with four spaces.
   */
  protected void writeXMLRepresentation(Writer out, String indent) throws IOException {
    out.write(indent);
    out.write("<process-template");
    // every prefix seen by startPrefixMapping is written back; a blank prefix is the default
    Iterator it = namespaceMappings.keySet().iterator();
    while (it.hasNext()) {
      String prefix = (String) it.next();
      String ns = (String) namespaceMappings.get(prefix);
      out.write(" xmlns");
      // Prefix "" gives xmlns="uri" and prefix "p" gives xmlns:p="uri". The URI is written without
      // escaping.
      if (!prefix.trim().equals("")) {
        out.write(":");
        out.write(prefix);
      }
      out.write("=\"");
      out.write(ns);
      out.write("\"\n        ");
    }
    if (nameSet) {
      out.write(" name=\"");
      out.write(escapeAttributeValue(name));
      out.write("\"");
    }
    if (sourceLanguageSet) {
      out.write(" source-language=\"");
      out.write(escapeAttributeValue(sourceLanguage));
      out.write("\"");
    }
    out.write(">");
    out.write("\n");
    String childIndent = new StringBuffer(indent).append("  ").toString();
    // Tested against null rather than descriptionSet, so a description gathered by characters() is
    // written too.
    if (description != null) {
      out.write(childIndent);
      out.write("<description>");
      out.write(escapeTextValue(description));
      out.write("</description>\n");
    }
    for (Iterator stepTemplateIt = stepTemplateList.iterator(); stepTemplateIt.hasNext();) {
      ((StepTemplate) stepTemplateIt.next()).writeXMLRepresentation(out, childIndent);
    }
    for (Iterator viewIt = viewList.iterator(); viewIt.hasNext();) {
      ((View) viewIt.next()).writeXMLRepresentation(out, childIndent);
    }
    out.write(indent);
    out.write("</process-template>\n");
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
        // '<' becomes &lt; as well, while '>' and apostrophes pass unchanged, which XML allows
        // inside a double-quoted value. For a"b&c the result is a&quot;b&amp;c.
        case '<': sb.append("&lt;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /** Escapes '&', '<' and '>'. */
  private String escapeTextValue(String s) {
    // null yields an empty string. Quotes pass unchanged because text content needs no quote
    // escaping. For a<b&c the result is a&lt;b&amp;c.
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
    // A later mapping for the same prefix overwrites the earlier URI.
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
    // Reads the name and source-language attributes by local name and ignores any others. A second
    // process-template tag falls to the unknown branch.
    if (localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) {
      int len = atts.getLength();
      for (int i = 0; i < len; i++) {
        String attName = atts.getLocalName(i);
        String attValue = atts.getValue(i);
        if (attName.equals("name")) {
          setName(attValue);
        }
        if (attName.equals("source-language")) {
          setSourceLanguage(attValue);
        }
      }
      thisNodeHandled = true;
    } else if (localName.equals("description")) {
      inDescription = true;
    } else if (localName.equals("step-template")) {
      StepTemplate unode = StepTemplate.newInstance();
      // the child records this node as parent, so that its end tag hands control back here
      unode.setParentUNode(this);
      // The child must be its own current node before the tag is forwarded; otherwise it would
      // forward the tag onward instead of reading it.
      unode.setCurrentUNode(unode);
      setCurrentUNode(unode);
      // Forwarding the start tag lets the child read its own attributes.
      unode.startElement(namespaceURI, localName, qName, atts);
      addStepTemplate(unode);
    } else if (localName.equals("view")) {
      View unode = View.newInstance();
      // the child records this node as parent, so that its end tag hands control back here
      unode.setParentUNode(this);
      unode.setCurrentUNode(unode);
      setCurrentUNode(unode);
      unode.startElement(namespaceURI, localName, qName, atts);
      addView(unode);
    } else {
      // Counted so that the matching end tag is swallowed rather than ending this node. Each
      // nested unknown tag raises the depth by one.
      unknownElement++;
    }
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    // Checked before forwarding, so an unknown element opened while this node was current also
    // closes here. For <x><y/></x> the depth goes 1, 2, 1, 0.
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
    // this node's own and returns control to the parent.
    if (localName.equals("description")) {
      inDescription = false;
    } else {
      // this element is finished: hand control back to the parent
      Unmarshallable parent = getParentUNode();
      // null for the root node, which then stays current.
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
      // SAX may split text across several calls, so each chunk is appended. A description set
      // earlier is extended, not replaced.
      description = (description == null) ? data : new StringBuffer(description).append(data).toString();
    }
  }

  /**
   * Comment callbacks are ignored.
   */
  public void comment(char[] ch, int start, int length) throws SAXException {
  }
}
