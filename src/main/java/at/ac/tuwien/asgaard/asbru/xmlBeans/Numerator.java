package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <em>numerator</em> element. 
 */
public class Numerator 
extends DefaultHandler
implements Cloneable, at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable, ZeusElement
        {
  // -----------------------------------------------------------
  // -----------------------------------------------------------
  // ZEUS ELEMENTS
  /** The Zeus-XML name for this element (<code>numerator</code>). */
  public static final String ZEUS_XML_NAME = "numerator";
  /** Type id for this element (<code>123</code>). */
  public static final int ZEUS_TYPE = 123;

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

  // ---------------------------------------------------------
  // ---------------------------------------------------------
  // SELFDEFINED LIST VARIABLES
  /** List of all 'unit-class' child elements. */
  private java.util.List unitClassList;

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
  private Map namespaceMappings;
  /** The prototype instance. */
  static private Numerator prototype = null;


  /**
   * Sets the prototype to be used.
   *
   * @param p The new prototype.
   */
  static public void setPrototype(Numerator p) {
    prototype = p;
  }
  
  /**
   * Returns a new instance of this class.
   *
   * @return The new instance.
   */
  static public Numerator newInstance() {
    Numerator instance ;
    
    try {
      // A cloned prototype gets its own collections and parse state, so instances do not share
      // parsed children.
      instance = ((prototype != null) ? ((Numerator) prototype.clone()) : new Numerator());
      if (prototype != null) {
        instance.unitClassList = new java.util.LinkedList();
        instance.namespaceMappings = new java.util.HashMap();
        instance.childrenList = new ArrayList();
        instance.attributeMap = new HashMap();
        instance.zeus_thisNodeHandled = false;
        instance.unknownElement = 0;
      }
    } catch (CloneNotSupportedException clex) {
      // A failed clone makes newInstance return null.
      instance = null;
    }

    return instance;
  }
  
  /**
   * Constructor.
   */
  public Numerator() {
    // A LinkedList makes getUnitClass(index) walk the list, so indexed loops over many unit-class
    // children grow quadratically.
    this.unitClassList = new java.util.LinkedList();
    this.namespaceMappings = new java.util.HashMap();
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
    // On an empty list this returns null; otherwise an out-of-range index throws.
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
   * Method getUnitClassList.
   * 
   * @return the collection of 'unit-class' elements.
   */
  public java.util.List getUnitClassList() {
    return this.unitClassList;
  }

  /**
   * Method getUnitClass.
   *
   * @param index Index of the element to be returned.
   * @return The 'unit-class' element at the given index.
   */
  public at.ac.tuwien.asgaard.asbru.xmlBeans.UnitClass getUnitClass( 
            int index) {
    // Unlike getZeusChild, an empty list or a bad index throws instead of returning null.
    return (at.ac.tuwien.asgaard.asbru.xmlBeans.UnitClass) this.unitClassList.get(index);
  }

  /**
   * Method addUnitClass.<br>
   * Adds a <code>unit-class</code> element; the element may occur multiple times.
   * 
   * @param uc The 'unit-class' element to add.
   */
  private void addUnitClass(at.ac.tuwien.asgaard.asbru.xmlBeans.UnitClass uc) {
    // Each unit-class goes into both lists, so the two stay in the same order and size.
    this.unitClassList.add(uc);
    this.childrenList.add(uc);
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
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      unknownElement++;
      return;
    }
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
      return;
    }
      
    // test if the element can be handled by this class
    if ((localName.equals(this.ZEUS_XML_NAME)) && (!zeus_thisNodeHandled)) {
      // yes it can
      this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      // mark this node as handled
      zeus_thisNodeHandled = true;
    }
    // handle children...
    else if (localName.equals(UnitClass.ZEUS_XML_NAME)) {
      UnitClass child = UnitClass.newInstance();
      // The child records this node as its parent so that its end tag makes this node current
      // again.
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      // Switch the current node before the child sees its start tag, so later events reach the
      // child.
      zeus_currentUNode = child;

      child.startElement(namespaceURI, localName, qName, atts);
      addUnitClass(child);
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
      // One decrement per skipped end tag keeps nesting balanced.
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
