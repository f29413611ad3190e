/*
 * Holds one right-file element, whose only content is the optional step-index attribute. A parent
 * node creates it, makes it current and forwards SAX events to it; startElement reads the
 * attribute from the first right-file tag, and endElement hands control back to the parent.
 * writeXMLRepresentation writes it as an empty element together with any recorded namespace
 * mappings.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class RightFile represents the "right-file" XML element with its optional "step-index" attribute.
 */
public class RightFile extends DefaultHandler implements Cloneable, Unmarshallable {

  // ======================================== [ Static Attributes ] ====
  public static final String ZEUS_XML_NAME = "right-file";

  // ======================================== [ Java Class Fields ] ====
  private int unknownElement = 0;

  // ======================================== [ XML Content ] ====
  private String stepIndex;
  /**
   * Tells an unset step index from one set to null: setStepIndex(null) still writes step-index,
   * with an empty value, because escapeAttributeValue maps null to an empty string.
   */
  private boolean stepIndexSet;

  /**
   * Must be set to this instance by its creator before events arrive, because every handler first
   * compares it with this and forwards to it otherwise.
   */
  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  private boolean thisNodeHandled = false;

  // ======================================== [ XML Namespace Info ] ====
  private Map namespaceMappings; // <String prefix, String targetNS>

  // ======================================== [ Prototype Handling ] ====
  private static RightFile prototype = null; // this allows Specialization of this class.

  public static void setPrototype(RightFile prototype) {
    RightFile.prototype = prototype;
  }

  public static RightFile newInstance() {
    try {
      // Object.clone is shallow, so a clone shares the prototype's namespaceMappings map and
      // starts with the prototype's field values, including thisNodeHandled.
      return (prototype != null)
        ? (RightFile)prototype.clone()
        : new RightFile();
    } catch (CloneNotSupportedException cns) {
      // this should never occur
      return null;
    }
  }

  /**
   * Create a new instance.
   */
  public RightFile() {
    this.stepIndexSet = false;
    this.namespaceMappings = new HashMap();
  }

  
  
  
  
  // *********************************** [ Getters / Setters ] **********************

  public String getStepIndex() {
    return stepIndex;
  }

  public void setStepIndex(String stepIndex) {
    this.stepIndex = stepIndex;
    this.stepIndexSet = true;
  }
  
  
  
  
  
  
  // ******************************* [ XML Output Generation ] **************************
  
  
  protected void writeXMLRepresentation(Writer out, String indent) throws IOException {
    out.write(indent);
    out.write("<right-file");
    
    // write over all known namespace mappings
    Iterator it = this.namespaceMappings.keySet().iterator();
    while (it.hasNext()) {
      String prefix = (String)it.next();
      String ns = (String)this.namespaceMappings.get(prefix);
      
      out.write(" xmlns");
      if (!prefix.trim().equals("")) {
        out.write(":");
        out.write(prefix);
      }
      out.write("=\"");
      out.write(ns);
      out.write("\"\n        ");
    }
    
    // write further attributes
    
    if (this.stepIndexSet) {
      out.write(" step-index=\"");
      out.write(escapeAttributeValue(stepIndex));
      out.write("\"");
    }
    // The tag is always closed in place since this element has no children, e.g. <right-file
    // step-index="3"/>.
    out.write("/>\n");
  }
  
  
  private String escapeAttributeValue(String s) {
    // Only double quotes are replaced; e.g. a"b becomes a&quot;b, and the scan moves on from the
    // inserted '&' without reprocessing it.
    if (s == null) return "";
    
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"':
          s = new StringBuffer().append(s.substring(0, i)).append("&quot;").append(s.substring(i+1)).toString();
      }
    }
    return s;
  }
  
  private String escapeTextValue(String s) {
    // Replaces < and > with &lt; and &gt;; each replacement lengthens the string by three
    // characters, and the loop continues after the inserted '&'.
    if (s == null) return "";
    
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': 
          s = new StringBuffer().append(s.substring(0, i)).append("&lt;").append(s.substring(i+1)).toString();
          break;
        case '>':
          s = new StringBuffer().append(s.substring(0, i)).append("&gt;").append(s.substring(i+1)).toString();
          break;
      }
    }
    return s;
  }

  
  
  // *********************************** [ XML Parsing ] ********************************


  // Implementation of the Unmarshallable interface
  public Unmarshallable getParentUNode() {
    return this.parentUNode;
  }

  public void setParentUNode(Unmarshallable uNode) {
    this.parentUNode = uNode;
  }

  public Unmarshallable getCurrentUNode() {
    return this.currentUNode;
  }

  public void setCurrentUNode(Unmarshallable uNode) {
    this.currentUNode = uNode;
  }

  // Records the namespace mappings; without it no namespace would be written back.
	public void startPrefixMapping(String prefix, String uri) {
    this.namespaceMappings.put(prefix, uri);
  }
	

  public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (this.currentUNode != this) {
      // internal Node
      this.currentUNode.startElement(namespaceURI, localName, qName, atts);
      return;
    }
    
    // this should happen only once
    if (localName.equals(ZEUS_XML_NAME) && (!thisNodeHandled)) {
      // handle Attributes
      int len = atts.getLength();
      // Attributes are matched by local name; step-index is the only one kept and all others are
      // ignored.
      for (int i = 0; i < len; i++) {
        String attName  = atts.getLocalName(i);
        String attValue = atts.getValue(i);
        
        if (attName.equals("step-index")) {
          setStepIndex(attValue);
        }
        
      }
      thisNodeHandled = true;
      
    } else {
      // A second right-file tag or any nested element is counted, so its end tag is absorbed by
      // the counter instead of ending this element.
      this.unknownElement++;
    }
    
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    // Balancing the counter first keeps a nested element's end tag from ending this one; e.g.
    // <right-file><x/></right-file> counts 1 then 0, and only the outer end tag returns control.
    if (this.unknownElement > 0) {
      this.unknownElement--;
      return;
    }

    if (this.currentUNode != this) {
      // internal Node
      this.currentUNode.endElement(namespaceURI, localName, qName);
      return;
    }
    
    // this element is finished: hand control back to the parent
    Unmarshallable parentNode = getCurrentUNode().getParentUNode();
    // Makes the parent current again, so later events are handled by the parent instead of being
    // forwarded here.
    if (parentNode != null) parentNode.setCurrentUNode(parentNode);
  }
	

}
