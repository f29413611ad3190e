/*
 * Models a steps element as a SAX handler that fills itself while parsing and can write itself
 * back out as XML. Parsing works by delegation: the steps start tag sets active-step, and each
 * step start tag creates a Step, makes it the current node and forwards events to it until its end
 * tag makes this node current again through the parent link. Other elements are counted so that
 * their end tags are consumed without effect. Output writes the recorded namespace declarations,
 * the attribute if set, then each step one level deeper. Instances come from newInstance, which
 * clones a registered prototype when one is set.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.processProject;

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
 * Unmarshallable bean for the <code>steps</code> element of a process: its steps and the (1-based) index of the active one.
 */
public class Steps extends DefaultHandler implements Cloneable, Unmarshallable {

  /**
   * Local name that startElement matches to recognise this element's own start tag.
   */
  public static final String ZEUS_XML_NAME = "steps";

  /** Depth of unknown elements being skipped; their end tags are swallowed. */
  private int unknownElement = 0;
  private String activeStep;
  /**
   * Lets an absent attribute be told apart from a null value; active-step is written only when
   * this is true.
   */
  private boolean activeStepSet;
  private List stepList;

  /**
   * Receives the forwarded SAX events, either this node or the Step child being parsed; it must be
   * set, normally to this, before parsing, since startElement dereferences it.
   */
  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  /**
   * Once the own tag is read, a later steps tag is counted as unknown instead of overwriting
   * active-step.
   */
  private boolean thisNodeHandled = false;
  private Map namespaceMappings;
  private static Steps prototype = null;

  public static void setPrototype(Steps prototype) {
    Steps.prototype = prototype;
  }

  public static Steps newInstance() {
    try {
      // With a prototype set, cloning yields an instance of its class; a failed clone returns null
      // instead of throwing.
      return (prototype != null) ? (Steps) prototype.clone() : new Steps();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  public Steps() {
    activeStepSet = false;
    stepList = new LinkedList();
    namespaceMappings = new HashMap();
  }

  public String getActiveStep() {
    return activeStep;
  }

  public void setActiveStep(String activeStep) {
    this.activeStep = activeStep;
    activeStepSet = true;
  }

  public List getStepList() {
    return stepList;
  }

  public void setStepList(List stepList) {
    this.stepList = stepList;
  }

  public Step getStep(int index) {
    return (Step) stepList.get(index);
  }

  public void addStep(Step step) {
    stepList.add(step);
  }

  public void removeStep(Step step) {
    stepList.remove(step);
  }

  protected void writeXMLRepresentation(Writer out, String indent) throws IOException {
    out.write(indent);
    out.write("<steps");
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
      // Each declaration ends with a newline and padding, so the next attribute starts on its own
      // line.
      out.write("\"\n        ");
    }
    if (activeStepSet) {
      out.write(" active-step=\"");
      out.write(escapeAttributeValue(activeStep));
      out.write("\"");
    }
    out.write(">");
    out.write("\n");
    // Children are indented two spaces more, e.g. indent "  " gives "    " for each step.
    String childIndent = new StringBuffer(indent).append("  ").toString();
    for (Iterator stepIt = stepList.iterator(); stepIt.hasNext();) {
      ((Step) stepIt.next()).writeXMLRepresentation(out, childIndent);
    }
    out.write(indent);
    out.write("</steps>\n");
  }

  /** Replaces each '"' with &quot; and each '&' with &amp;. */
  private String escapeAttributeValue(String s) {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    // Built in one pass, so replacements are never rescanned; e.g. a"b&c becomes a&quot;b&amp;c.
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
      int len = atts.getLength();
      for (int i = 0; i < len; i++) {
        String attName = atts.getLocalName(i);
        String attValue = atts.getValue(i);
        if (attName.equals("active-step")) {
          setActiveStep(attValue);
        }
      }
      thisNodeHandled = true;
    } else if (localName.equals("step")) {
      Step unode = Step.newInstance();
      // the child records this node as parent, so that its end tag hands control back here
      unode.setParentUNode(this);
      unode.setCurrentUNode(unode);
      setCurrentUNode(unode);
      // The start tag is forwarded so that the Step reads its own attributes; the step is appended
      // right away, so the list keeps document order.
      unode.startElement(namespaceURI, localName, qName, atts);
      addStep(unode);
    } else {
      unknownElement++;
    }
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    // End tags of skipped elements are consumed here, one per level, e.g. <x><y/></x> raises the
    // count to 2 and its two end tags bring it back to 0.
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
    // The root has no parent, so currentUNode stays this.
    if (parent != null) {
      parent.setCurrentUNode(parent);
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    Unmarshallable currentUNode = getCurrentUNode();
    // Text directly inside steps is ignored; only a child receives character data.
    if (currentUNode != this) {
      currentUNode.characters(ch, start, length);
      return;
    }
  }

  public void comment(char[] ch, int start, int length) throws SAXException {
  }
}
