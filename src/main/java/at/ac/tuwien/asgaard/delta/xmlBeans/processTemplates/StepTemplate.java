/*
 * Holds one step-template element: the macro-file, name and target-language attributes plus the
 * text of a description child. A parent makes it current and forwards SAX events to it.
 * startElement reads the attributes from the first step-template tag and flags when a description
 * starts; characters gathers that text; endElement trims it when the description closes and
 * returns control to the parent when the step-template closes. writeXMLRepresentation writes the
 * attributes in a fixed order and the description as escaped text.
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
 * Class StepTemplate represents the "step-template" XML element with its attributes and its description.
 */
public class StepTemplate extends DefaultHandler implements Cloneable, Unmarshallable{

  // ======================================== [ Static Attributes ] ====
  public static final String ZEUS_XML_NAME = "step-template";

  // ======================================== [ Java Class Fields ] ====
  private int unknownElement = 0;

  // ======================================== [ XML Content ] ====
  private String description;
  /**
   * setDescription sets this flag, but parsing assigns description directly and output tests
   * description for null, so a parsed description is written even though this flag stays false.
   */
  private boolean descriptionSet;

  /**
   * Each Set flag lets an attribute that was set to null still be written, with an empty value.
   */
  private String macroFile;
  private boolean macroFileSet;

  private String name;
  private boolean nameSet;

  private String targetLanguage;
  private boolean targetLanguageSet;

  /**
   * Must be set to this instance by its creator before events arrive, since every handler first
   * compares it with this and forwards to it otherwise.
   */
  private Unmarshallable currentUNode;
  private Unmarshallable parentUNode;
  private boolean thisNodeHandled = false;

  // ======================================== [ XML Namespace Info ] ====
  private Map namespaceMappings; // <String prefix, String targetNS>

  // ======================================== [ Prototype Handling ] ====
  private static StepTemplate prototype = null; // this allows Specialization of this class.

  public static void setPrototype(StepTemplate prototype) {
    StepTemplate.prototype = prototype;
  }

  public static StepTemplate newInstance() {
    try {
      // Object.clone is shallow: a clone shares the prototype's namespaceMappings map and starts
      // with its field values, including description and inDescription.
      return (prototype != null)
        ? (StepTemplate)prototype.clone()
        : new StepTemplate();
    } catch (CloneNotSupportedException cns) {
      // this should never occur
      return null;
    }
  }

  /**
   * Create a new instance.
   */
  public StepTemplate() {
    this.descriptionSet = false;
    this.macroFileSet = false;
    this.nameSet = false;
    this.targetLanguageSet = false;
    this.namespaceMappings = new HashMap();
  }

  
  
  
  
  // *********************************** [ Getters / Setters ] **********************

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
    this.descriptionSet = true;
  }

  public String getMacroFile() {
    return macroFile;
  }

  public void setMacroFile(String macroFile) {
    this.macroFile = macroFile;
    this.macroFileSet = true;
  }
  
  public String toString() {
    // Returns the name attribute, which is null until one is set or parsed.
    return this.name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
    this.nameSet = true;
  }

  public String getTargetLanguage() {
    return targetLanguage;
  }

  public void setTargetLanguage(String targetLanguage) {
    this.targetLanguage = targetLanguage;
    this.targetLanguageSet = true;
  }

  
  
  
  
  
  
  // ******************************* [ XML Output Generation ] **************************
  
  
  protected void writeXMLRepresentation(Writer out, String indent) throws IOException {
    out.write(indent);
    out.write("<step-template");
    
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
    
    if (this.macroFileSet) {
      // Attributes are written in the order macro-file, name, target-language, whatever their
      // order in the input.
      out.write(" macro-file=\"");
      out.write(escapeAttributeValue(macroFile));
      out.write("\"");
    }
    if (this.nameSet) {
      out.write(" name=\"");
      out.write(escapeAttributeValue(name));
      out.write("\"");
    }
    if (this.targetLanguageSet) {
      out.write(" target-language=\"");
      out.write(escapeAttributeValue(targetLanguage));
      out.write("\"");
    }
    out.write(">");
    out.write("\n");

    // write all subelements and let them represent themself as xml
    
    if (this.description != null) {
      // The description is nested two spaces deeper than the tag; no description element is
      // written while the text is null.
      out.write(new StringBuffer(indent).append("  ").toString());
      out.write("<description>");
      out.write(escapeTextValue(this.description));
      out.write("</description>\n");
    }
    out.write(indent);
    out.write("</step-template>\n");
  }
  
  
  /**
   * '"', '&' and '<' are escaped.
   */
  private String escapeAttributeValue(String s) {
    // Example: a&b"c becomes a&amp;b&quot;c; after each replacement i is on the inserted '&', and
    // the next step passes it, so no entity is escaped twice.
    if (s == null) return "";
    
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&':
          s = new StringBuffer().append(s.substring(0, i)).append("&amp;").append(s.substring(i+1)).toString();
          break;
        case '<':
          s = new StringBuffer().append(s.substring(0, i)).append("&lt;").append(s.substring(i+1)).toString();
          break;
        case '"':
          s = new StringBuffer().append(s.substring(0, i)).append("&quot;").append(s.substring(i+1)).toString();
      }
    }
    return s;
  }
  
  private String escapeTextValue(String s) {
    // Replaces &, < and >; e.g. x<y&z becomes x&lt;y&amp;z, with the scan passing over each
    // inserted entity.
    if (s == null) return "";
    
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&':
          s = new StringBuffer().append(s.substring(0, i)).append("&amp;").append(s.substring(i+1)).toString();
          break;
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
      // Attributes are matched by local name; the three checks are independent, and unknown
      // attributes are ignored.
      for (int i = 0; i < len; i++) {
        String attName  = atts.getLocalName(i);
        String attValue = atts.getValue(i);
        
        if (attName.equals("macro-file")) {
          setMacroFile(attValue);
        }
        if (attName.equals("name")) {
          setName(attValue);
        }
        if (attName.equals("target-language")) {
          setTargetLanguage(attValue);
        }
        
      }
      thisNodeHandled = true;
      
    } else if (localName.equals("description")) {
      // the text of the description is collected in characters()
      this.inDescription = true;
      
    } else {
      // A repeated step-template tag or any other element is counted, so its end tag is absorbed
      // by the counter.
      this.unknownElement++;
    }
    
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    // Unknown elements are closed off first, so their end tags cannot end the description or the
    // step-template; text inside an unknown element within a description still reaches characters
    // and is appended.
    if (this.unknownElement > 0) {
      this.unknownElement--;
      return;
    }

    if (this.currentUNode != this) {
      // internal Node
      this.currentUNode.endElement(namespaceURI, localName, qName);
      return;
    }
    
    // Closing the description only ends text collection; returning here keeps this node current
    // until the step-template end tag.
    if (localName.equals("description")) {
      this.inDescription = false;
      // Trimming after the last chunk strips surrounding whitespace from the whole text: the
      // chunks "  Build " and "step\n" give "Build step".
      if (this.description != null) this.description = this.description.trim();
      return;
    }
    
    // this element is finished: hand control back to the parent
    Unmarshallable parentNode = getCurrentUNode().getParentUNode();
    // Makes the parent current again so its later events are no longer forwarded here.
    if (parentNode != null) parentNode.setCurrentUNode(parentNode);
  }
	

  // Collects the text of the description element.
  private boolean inDescription = false;
  public void characters(char[] ch, int start, int length) throws SAXException {
    if (this.currentUNode != this) {
      // internal Node
      this.currentUNode.characters(ch, start, length);
      return;
    }
    
    // Chunks are kept as they are; the whole text is trimmed once the description ends.
    String s = new String(ch, start, length);
    // Text outside a description, such as whitespace between tags, is dropped.
    if (this.inDescription) {
      if (this.description == null) {
        this.description = s;
      } else {
        // SAX may deliver one text in several chunks, so each chunk is appended to what was
        // collected so far.
        this.description = new StringBuffer(this.description).append(s).toString();
      }
      return;
    }
  }
}
