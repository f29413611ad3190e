package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A DTD element from the Asbru Plan Definition Language.
 * <p>
 * Class targetNamespace=''
 *
 */
public class UnitClass extends DefaultHandler 
                         implements Cloneable, Unmarshallable, ZeusElement
{
  /** The xml entity name for this element */
  final public static String ZEUS_XML_NAME =
                               "unit-class";
  /** The zeus type id of this element */
  final public static int ZEUS_TYPE =
                               217;
  

  // Attributes/Elements
  /**
   * the parent element
   */
  private ZeusElement zeusParent;
  private List childrenList;

  /**
   * line number of the corresponding xml element
   */
  private int zeusLineNumber;

  /**
   * holds information about the attributes
   * of the source document
   */
  private Map attributeMap;
  private String name;
  private String exponent; 

  //used to navigate through the tree
  private Unmarshallable zeus_currentUNode;
  // namespace mappings
  private Map namespaceMappings;
  
  private Unmarshallable zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;


  /** The prototype instance to be cloned during creation */
  private static UnitClass prototype = null;

  /** 
   * The prototype may be any instance of the class processed as
   * prototype. 
   * @param p prototype
   */
  public static void setPrototype(UnitClass p) {
    prototype = p;
  }

  /** 
   * Returns a fresh instance. 
   */
  public static UnitClass newInstance() {
    try {
      return prototype == null 
             ? 
             new UnitClass()
             : 
             (UnitClass)prototype.clone(); 
    }
    catch(java.lang.CloneNotSupportedException e) { 
      return null; 
    }
  }
  
  /** Default Constructor */
  public UnitClass() { 
    // Exponent defaults to "1" when the tag has no exponent attribute. That default is not put in
    // the attribute map, so getZeusAttribute returns null for it.
    this.exponent = "1";
    this.namespaceMappings = new HashMap();
    this.childrenList = new ArrayList();
    this.attributeMap = new HashMap(); 
  }

  /** Returns the xml element name */
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }  

  /** Children list method */                               
  public List getZeusChildrenList() {
    return childrenList;
  }  

  /** Children list method */                               
  public ZeusElement getZeusChild(int idx) {
    return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(idx);
  }

  /** Attribute map method */                               
  public Map getZeusAttributeMap() {
    return attributeMap;
  }  
  
  /** Attribute map method */                               
  public String getZeusAttribute(String attName) {
    return (String)attributeMap.get(attName);
  }  

  /** Attribute zeusLineNumber method */                               
  public int getZeusLineNumber() {
    return zeusLineNumber;
  }

  /** Attribute zeusParent method */                               
  public ZeusElement getZeusParent() {
    return zeusParent;
  }

  /** Attribute zeusType method */                               
  public int getZeusType() {
    return ZEUS_TYPE;
  }

  /**
   * Returns null when the tag had no name attribute.
   */
  public String toString() {
    return name;
  }

  /**
   * Get name Attribute. 
   */ 
  public String getName() {
    return name; 
  }

  /* attributes of this element */
  private void setName(String name) {
    this.name = name;
    // The map entry mirrors the field, so getZeusAttribute("name") matches getName() once set.
    attributeMap.put("name", name);
  }

  /**
   * Get exponent Attribute. 
   */ 
  public String getExponent() {
    return exponent; 
  }

  /* attributes of this element */
  private void setExponent(String exponent) {
    this.exponent = exponent;
    // Only an explicit attribute reaches the map. The constructor default of "1" stays out of it.
    attributeMap.put("exponent", exponent);
  }

  public Unmarshallable getParentUNode() {
    return this.zeus_parentUNode;
  }

  public void setParentUNode(Unmarshallable parentUNode) {
    this.zeus_parentUNode = parentUNode;
    return;
  }

  public Unmarshallable getCurrentUNode() {
    return this.zeus_currentUNode;
  }

  public void setCurrentUNode(Unmarshallable currentUNode) {
    this.zeus_currentUNode = currentUNode;
    return;
  }

  void setZeusParent(ZeusElement parentElement) {
    this.zeusParent = parentElement;
    return;
  }

  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
    return;
  }

   // holds number of unknown elements of children nodes
  private int unknownElement = 0;

  /**
   * Receive notification of the start of an element.
   */
  public void startElement(String namespaceURI, String localName, String qName, 
                           Attributes atts) throws SAXException {
    // Forwarding is kept for uniformity. UnitClass never hands control to a child, so after setup
    // the current node stays this object.
    if (this.zeus_currentUNode != this) {
      this.zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
      return;
    }


    // -- handle this node

    if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
      // Line number of the opening tag, taken from the shared static locator.
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

      // -- handle attributes
      int attributeCount = atts.getLength();
      for(int i = 0; i < attributeCount; i++) {
        // Attributes are matched by local name. Any other name is ignored.
        String attName = atts.getLocalName(i);
        String attValue = atts.getValue(i);
        if (attName.equals("name")) {
          setName(attValue);
        }
        // Name and exponent are checked independently, so one loop handles both in any order.
        if (attName.equals("exponent")) {
          setExponent(attValue);
        }
      }

      // Set after the attributes are read. A nested unit-class tag then counts as unknown and does
      // not overwrite them.
      zeus_thisNodeHandled = true;
      return;
    }


    // was unknown element?
    this.unknownElement++;

  }

  public void endElement(String namespaceURI, String localName, String qName) 
		throws SAXException {
    // unknown element?
    if (this.unknownElement > 0) {
      // The counter is checked first, so the end tag of a nested unknown element never ends this
      // element.
      this.unknownElement--;
      return;
    }

    // delegate to the child currently being parsed
    if (this.zeus_currentUNode != this) {
      this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
      return;
    }

    // this element is finished: hand control back to the parent
    Unmarshallable parentUNode = this.getCurrentUNode().getParentUNode();
    if (parentUNode != null) {
      parentUNode.setCurrentUNode(parentUNode);
    }

    return;
  }
    
  /**
   * Comment events are ignored.
   */
  public void comment(char[] ch, int start, int length) {
  }
  
}
