package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <em>minimum-of-valid-points</em> element. 
 */
public class MinimumOfValidPoints 
extends DefaultHandler
implements Cloneable, at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable, ZeusElement
        {
  // -----------------------------------------------------------
  // -----------------------------------------------------------
  // ZEUS ELEMENTS
  /** The Zeus-XML name for this element (<code>minimum-of-valid-points</code>). */
  public static final String ZEUS_XML_NAME = "minimum-of-valid-points";
  /** Type id for this element (<code>116</code>). */
  public static final int ZEUS_TYPE = 116;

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

  // ----------------------------------------------------------
  // ----------------------------------------------------------
  // SELFDEFINED CHILDREN ELEMENTS
  /**
   * <code>constant-operation</code>.
   */
  private at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantOperation constantOperation;
  /**
   * <code>constant-ref</code>.
   */
  private at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef constantRef;
  /**
   * <code>numerical-constant</code>.
   */
  private at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant numericalConstant;
  /**
   * <code>qualitative-constant</code>.
   */
  private at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant qualitativeConstant;
  /**
   * <code>string-constant</code>.
   */
  private at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant stringConstant;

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
  static private MinimumOfValidPoints prototype = null;


  /**
   * Sets the prototype to be used.
   *
   * @param p The new prototype.
   */
  static public void setPrototype(MinimumOfValidPoints p) {
    // Replaces the prototype for every later call to newInstance; passing null goes back to plain
    // construction.
    prototype = p;
  }
  
  /**
   * Returns a new instance of this class.
   *
   * @return The new instance.
   */
  static public MinimumOfValidPoints newInstance() {
    MinimumOfValidPoints instance ;
    
    try {
      // With a prototype set, each instance is a shallow clone, so its children list, attribute
      // map and namespace map are the same objects as the prototype's.
      instance = ((prototype != null) ? ((MinimumOfValidPoints) prototype.clone()) : new MinimumOfValidPoints());
    } catch (CloneNotSupportedException clex) {
      // A failed clone yields null, and callers that chain setters onto the result will then throw
      // a NullPointerException.
      instance = null;
    }

    return instance;
  }
  
  /**
   * Constructor.
   */
  public MinimumOfValidPoints() {
    // Both collections start empty so getZeusChildrenList and getZeusAttributeMap never return
    // null.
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
    // On an empty list this returns null for any index, but on a non-empty list an out-of-range
    // index throws.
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
   * Returns the value of field '<code>constantOperation</code>'.
   * 
   * @return the value of field '<code>constantOperation</code>'.
   */
  public at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantOperation getConstantOperation( 
        ) {
    return this.constantOperation;
  }

  /**
   * Sets the value of field '<code>constantOperation</code>'.
   * 
   * @param constantOperation the value of field '<code>constantOperation</code>'.
   */
  private void setConstantOperation( 
            at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantOperation constantOperation) {
    this.constantOperation = constantOperation;
    // Each child setter also appends to childrenList, so getZeusChildrenList holds the children in
    // document order, at most one of each kind.
    this.childrenList.add(constantOperation);
    
  }

  /**
   * Returns the value of field '<code>constantRef</code>'.
   * 
   * @return the value of field '<code>constantRef</code>'.
   */
  public at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef getConstantRef( 
        ) {
    return this.constantRef;
  }

  /**
   * Sets the value of field '<code>constantRef</code>'.
   * 
   * @param constantRef the value of field '<code>constantRef</code>'.
   */
  private void setConstantRef( 
            at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef constantRef) {
    this.constantRef = constantRef;
    this.childrenList.add(constantRef);
    
  }

  /**
   * Returns the value of field '<code>numericalConstant</code>'.
   * 
   * @return the value of field '<code>numericalConstant</code>'.
   */
  public at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant getNumericalConstant( 
        ) {
    return this.numericalConstant;
  }

  /**
   * Sets the value of field '<code>numericalConstant</code>'.
   * 
   * @param numericalConstant the value of field '
   * <code>numericalConstant</code>'.
   */
  private void setNumericalConstant( 
            at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant numericalConstant) {
    this.numericalConstant = numericalConstant;
    this.childrenList.add(numericalConstant);
    
  }

  /**
   * Returns the value of field '<code>qualitativeConstant</code>'.
   * 
   * @return the value of field '<code>qualitativeConstant</code>'.
   */
  public at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant getQualitativeConstant( 
        ) {
    return this.qualitativeConstant;
  }

  /**
   * Sets the value of field '<code>qualitativeConstant</code>'.
   * 
   * @param qualitativeConstant the value of field '
   * <code>qualitativeConstant</code>'.
   */
  private void setQualitativeConstant( 
            at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant qualitativeConstant) {
    this.qualitativeConstant = qualitativeConstant;
    this.childrenList.add(qualitativeConstant);
    
  }

  /**
   * Returns the value of field '<code>stringConstant</code>'.
   * 
   * @return the value of field '<code>stringConstant</code>'.
   */
  public at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant getStringConstant( 
        ) {
    return this.stringConstant;
  }

  /**
   * Sets the value of field '<code>stringConstant</code>'.
   * 
   * @param stringConstant the value of field '<code>stringConstant</code>'.
   */
  private void setStringConstant( 
            at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant stringConstant) {
    this.stringConstant = stringConstant;
    this.childrenList.add(stringConstant);
    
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
    // While a child is being parsed, every start event goes to that child until its own end hands
    // control back.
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
    else if (localName.equals(ConstantOperation.ZEUS_XML_NAME) && (this.constantOperation == null)) {
      // The child becomes the current node before its startElement runs, so its own opening tag is
      // consumed as its root rather than counted as unknown.
      ConstantOperation child = ConstantOperation.newInstance();
      // The child records this node as its parent, which is how its endElement makes this node
      // current again.
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;

      child.startElement(namespaceURI, localName, qName, atts);
      // The field is set after the child has seen its start tag, and the null check above means a
      // second element of the same kind is counted as unknown.
      setConstantOperation(child);
    }
    else if (localName.equals(ConstantRef.ZEUS_XML_NAME) && (this.constantRef == null)) {
      // Same hand-over sequence as for constant-operation.
      ConstantRef child = ConstantRef.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;

      child.startElement(namespaceURI, localName, qName, atts);
      setConstantRef(child);
    }
    else if (localName.equals(NumericalConstant.ZEUS_XML_NAME) && (this.numericalConstant == null)) {
      // Same hand-over sequence as for constant-operation.
      NumericalConstant child = NumericalConstant.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;

      child.startElement(namespaceURI, localName, qName, atts);
      setNumericalConstant(child);
    }
    else if (localName.equals(QualitativeConstant.ZEUS_XML_NAME) && (this.qualitativeConstant == null)) {
      // Same hand-over sequence as for constant-operation.
      QualitativeConstant child = QualitativeConstant.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;

      child.startElement(namespaceURI, localName, qName, atts);
      setQualitativeConstant(child);
    }
    else if (localName.equals(StringConstant.ZEUS_XML_NAME) && (this.stringConstant == null)) {
      // Same hand-over sequence as for constant-operation.
      StringConstant child = StringConstant.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;

      child.startElement(namespaceURI, localName, qName, atts);
      setStringConstant(child);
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
      // Every unknown start is matched by one end, so the counter returns to zero when the skipped
      // subtree closes; any elements nested inside it are skipped as well.
      unknownElement--;
      return;
    }
      
    // delegate to the child currently being parsed
    if (zeus_currentUNode != this) {
      // The child's end events, including the one that closes it, go to the child.
      zeus_currentUNode.endElement(namespaceURI, localName, qName);
      return;
    }

    // this element is finished, so hand control back to the parent
    at.ac.tuwien.asgaard.asbru.xmlBeans.Unmarshallable parent = this.getCurrentUNode().getParentUNode();
    // The root element has no parent, so nothing takes over when it closes.
    if (parent != null)
      parent.setCurrentUNode(parent); 
  }

  //--- The comment handler ---
  public void comment(char[] ch, int start, int len) 
  {
  }

}
