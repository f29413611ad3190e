package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <em>none</em> element. 
 */
public class None 
extends DefaultHandler
implements Cloneable, at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable, ZeusElement
        {
  // -----------------------------------------------------------
  // -----------------------------------------------------------
  // ZEUS ELEMENTS
  /** The Zeus-XML name for this element (<code>none</code>). */
  public static final String ZEUS_XML_NAME = "none";
  /** Type id for this element (<code>121</code>). */
  public static final int ZEUS_TYPE = 121;

  /** The parent element in the containment hierarchy. */
  private ZeusElement zeusParent;
  /** The list of children elements. */
  private List childrenList;
  /** The line number. */
  private int zeusLineNumber;
  /** The attribute map. */
  private Map attributeMap;
  /** The unknownElement counter. */
  private int unknownElement = 0;

  // -----------------------------------------------------------
  // -----------------------------------------------------------
  // SELFDEFINED ATTRIBUTES
  /** The <code>importance</code> attribute. */
  private String importance;

  // ---------------------------------------------------------
  // ---------------------------------------------------------
  // CODE FOR UNMARSHAL
  /** The internal current node. */
  private at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable zeus_currentUNode;
  /** The internal parentUNode. */
  private at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable zeus_parentUNode;
  /** The boolean to tell wether this node has already been handled. */
  private boolean zeus_thisNodeHandled = false;
  /** The namespace mappings. */
  private Map namespaceMappings = new java.util.HashMap();
  /** The prototype instance. */
  static private None prototype = null;


  /**
   * Sets the prototype to be used.
   *
   * @param p The new prototype.
   */
  static public void setPrototype(None p) {
    prototype = p;
  }
  
  /**
   * Returns a new instance of this class.
   *
   * @return The new instance.
   */
  static public None newInstance() {
    None instance ;
    
    try {
      // A cloned prototype shares its collections with the prototype.
      instance = ((prototype != null) ? ((None) prototype.clone()) : new None());
    } catch (CloneNotSupportedException clex) {
      // A failed clone makes newInstance return null.
      instance = null;
    }

    return instance;
  }
  
  /**
   * Constructor.
   */
  public None() {
    this.childrenList = new ArrayList();
    this.attributeMap = new HashMap();
  }
  
  /**
   * Returns the name of the Zeus-XML-element this object is based on.
   * 
   * @return The Zeus-XML-element name.
   */
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }
  
  /**
   * Returns the children list.
   *
   * @return The children list.
   */
  public List getZeusChildrenList() {
    return this.childrenList;
  }

  /**
   * Returns the child at the given index.
   *
   * @param index The index of the child.
   * @return The child at the given index.
   */
  public ZeusElement getZeusChild(int index) {
    // On an empty list this returns null for any index; this element adds no children, so that is
    // always the case after parsing.
    return (this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(index));
  }

  /**
   * Returns the attribute map.
   *
   * @return The attribute map.
   */
  public Map getZeusAttributeMap() {
    return this.attributeMap;
  }

  /**
   * Returns the attribute with the given name.
   *
   * @param attributeName The name of the attribute.
   */
  public String getZeusAttribute(String attributeName) {
    return (String) this.attributeMap.get(attributeName);
  }

  /**
   * Returns the line number in the source where this element was found.
   *
   * @return The line number.
   */
  public int getZeusLineNumber() {
    return this.zeusLineNumber;
  }

  /**
   * Returns the parent element.
   *
   * @return The parent element.
   */
  public ZeusElement getZeusParent() {
    return this.zeusParent;
  }
  
  /**
   * Returns the Zeus-type of this element.
   * 
   * @return The Zeus-type.
   */
  public int getZeusType() {
    return ZEUS_TYPE;
  }

  // -----------------------------------------------------------
  // -----------------------------------------------------------
  // NON-FINAL SELFDEFINED DATA ELEMENTS
  /**
   * Returns the value of field '<code>importance</code>'.
   * 
   * @return the value of field '<code>importance</code>'.
   */
  public String getImportance( 
        ) {
    return this.importance;
  }

  /**
   * Sets the value of field '<code>importance</code>'.
   * 
   * @param importance the value of field '<code>importance</code>'.
   */
  private void setImportance( 
            String importance) {
    this.importance = importance;
    // The value is also stored under "importance" in attributeMap, so
    // getZeusAttribute("importance") matches getImportance.
    this.attributeMap.put("importance",importance);
  }

  // ----------------------------------------------------------
  // ----------------------------------------------------------
  // CODE FOR UNMARSHALL
  /* -----------------------------------------------------------------------------------
   * -----------------------------------------------------------------------------------
   * UNMARSHAL METHODS                                                                   
   * -----------------------------------------------------------------------------------
   * -----------------------------------------------------------------------------------
   */
  /**
   * Gets the internal parentUNode.
   *
   * @return The internal parentUNode.
   */
  public at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable getParentUNode() {
    return zeus_parentUNode;
  }

  /**
   * Sets the internal parentUNode.
   *
   * @param zeus_parentUNode The internal parentUNode.
   */
  public void setParentUNode(at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable zeus_parentUNode) {
    this.zeus_parentUNode = zeus_parentUNode;
  }

  /**
   * Gets the internal current node.
   *
   * @return The internal current node.
   */
  public at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable getCurrentUNode() {
    return zeus_currentUNode;
  }

  /**
   * Sets the internal current node.
   *
   * @param zeus_currentUNode The internal current node.
   */
  public void setCurrentUNode(at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable zeus_currentUNode) {
    this.zeus_currentUNode = zeus_currentUNode;
  }

  /**
   * Sets the internal parent as ZeusElement.
   *
   * @param zeus_parentUNode The parent Zeus element.
   */
  void setZeusParent(ZeusElement zeus_parentUNode) {
    this.zeusParent = zeus_parentUNode;
  }

  /* (non-Javadoc)
   * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String, java.lang.String)
   */
  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  /* (non-Javadoc)
   * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
   */
  public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
      return;
    }
      
    String attName, attValue;
    int attLength;
      
    // test if the element can be handled by this class
    if ((localName.equals(this.ZEUS_XML_NAME)) && (!zeus_thisNodeHandled)) {
      // yes it can
      this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      // handle possible attributes...
      attLength = atts.getLength();
      // Attributes are matched by local name, so a namespace prefix on importance does not stop it
      // from being read.
      for (int i=0; i<attLength; i++) {
        attName = atts.getLocalName(i);
        attValue = atts.getValue(i);
        // Any other attribute is ignored and never reaches attributeMap; when importance is absent
        // both the field and the map entry remain null.
        if (attName.equals("importance"))
          this.setImportance(attValue);
      }
      // mark this node as handled
      zeus_thisNodeHandled = true;
    }
    else {
      // don't know what is here, so I wait until I have a node I can handle
      unknownElement++;
    }
  }

  /* (non-Javadoc)
   * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
   */
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    // this is the end of an element that was skipped as unknown
    if (unknownElement > 0) {
      // Ends of skipped elements are absorbed here, so they never hand control to the parent.
      unknownElement--;
      return;
    }
      
    // delegate to the child currently being parsed
    if (zeus_currentUNode != this) {
      zeus_currentUNode.endElement(namespaceURI, localName, qName);
      return;
    }

    // this element is finished, so hand control back to the parent
    at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable parent = this.getCurrentUNode().getParentUNode();
    // The root element has no parent, so control stays with it.
    if (parent != null)
      parent.setCurrentUNode(parent); 
  }

  //--- The comment handler ---
  public void comment(char[] ch, int start, int len) 
  {
  }

}
