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
public class TrustPeriod extends DefaultHandler 
                         implements Cloneable, Unmarshallable, ZeusElement
{
  /** The xml entity name for this element */
  final public static String ZEUS_XML_NAME =
                               "trust-period";
  /** The zeus type id of this element */
  final public static int ZEUS_TYPE =
                               215;
  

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
  private ConstantOperation constantOperation; 
  private ConstantRef constantRef; 
  private NumericalConstant numericalConstant; 
  private QualitativeConstant qualitativeConstant; 
  private StringConstant stringConstant; 

  //used to navigate through the tree
  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;
  // namespace mappings
  private Map namespaceMappings = new HashMap();

  /** The prototype instance to be cloned during creation */
  private static TrustPeriod prototype = null;

  /** 
   * The prototype may be any instance of the class processed as
   * prototype. 
   * @param p prototype
   */
  public static void setPrototype(TrustPeriod p) {
    prototype = p;
  }

  /** 
   * Returns a fresh instance. 
   */
  public static TrustPeriod newInstance() {
    // The clone is a shallow copy. It shares the prototype's children list and maps, so elements
    // built from one prototype share them too.
    try {
      return prototype == null 
             ? 
             new TrustPeriod()
             : 
             (TrustPeriod)prototype.clone(); 
    }
    catch(java.lang.CloneNotSupportedException e) { 
      // Callers receive null instead of an exception when cloning is refused.
      return null; 
    }
  }
  
  /** Default Constructor */
  public TrustPeriod() { 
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
    // An empty list yields null. A non-empty list with an out-of-range index throws as List.get
    // does.
    return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(idx);
  }

  /** Attribute map method */                               
  public Map getZeusAttributeMap() {
    return attributeMap;
  }  
  
  /** Attribute map method */                               
  public String getZeusAttribute(String attName) {
    // Returns null for an attribute that is absent from the map.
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
   * Get Constant-Operation Element.
  */
  public ConstantOperation getConstantOperation() {
    return constantOperation;
  }

  /* Elements this object contains */
  private void setConstantOperation(ConstantOperation constantOperation) {
    // The field keeps only the latest child of this kind. The list keeps every call in document
    // order.
    childrenList.add(
      (this.constantOperation = constantOperation));
  }


  /** 
   * Get Constant-Ref Element.
  */
  public ConstantRef getConstantRef() {
    return constantRef;
  }

  /* Elements this object contains */
  private void setConstantRef(ConstantRef constantRef) {
    childrenList.add(
      (this.constantRef = constantRef));
  }


  /** 
   * Get Numerical-Constant Element.
  */
  public NumericalConstant getNumericalConstant() {
    return numericalConstant;
  }

  /* Elements this object contains */
  private void setNumericalConstant(NumericalConstant numericalConstant) {
    childrenList.add(
      (this.numericalConstant = numericalConstant));
  }


  /** 
   * Get Qualitative-Constant Element.
  */
  public QualitativeConstant getQualitativeConstant() {
    return qualitativeConstant;
  }

  /* Elements this object contains */
  private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
    childrenList.add(
      (this.qualitativeConstant = qualitativeConstant));
  }


  /** 
   * Get String-Constant Element.
  */
  public StringConstant getStringConstant() {
    return stringConstant;
  }

  /* Elements this object contains */
  private void setStringConstant(StringConstant stringConstant) {
    childrenList.add(
      (this.stringConstant = stringConstant));
  }


  /**
   * Returns the node that regains control when this element's end tag is seen. It is null for a
   * root element.
   */
  public Unmarshallable getParentUNode() {
    return this.zeus_parentUNode;
  }

  /**
   * Set by the enclosing node just before it hands parsing over to this element.
   */
  public void setParentUNode(Unmarshallable parentUNode) {
    this.zeus_parentUNode = parentUNode;
    return;
  }

  public Unmarshallable getCurrentUNode() {
    return this.zeus_currentUNode;
  }

  /**
   * This must point at this object before the first startElement call. Otherwise the delegation
   * test forwards to a null node and the call fails.
   */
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
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      unknownElement++;
      return;
    }
    Unmarshallable unammrshl;

    // While a child is being parsed, every start tag goes to that child. Nested content is
    // therefore built by the deepest active node.
    if (this.zeus_currentUNode != this) {
      this.zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
      return;
    }


    // -- handle this node

    if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
      // Only the first tag with this element's own name counts as its opening tag. The line number
      // comes from the shared locator at that moment.
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

      // After this flag is set, a nested tag with the same name is not taken as this element
      // again. It falls through to the child checks and, failing them, counts as unknown.
      zeus_thisNodeHandled = true;
      return;
    }


    // -- handle children elements
    if (localName.equals("constant-operation") 
        && constantOperation == null) {
      unammrshl = ConstantOperation.newInstance();
      // The current node is this object at this point, so the child's parent becomes this element.
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((ConstantOperation)unammrshl).setZeusParent(this);
      // Control passes to the child before its start tag is replayed. The child then sees itself
      // as current and records its own line number, not delegating back.
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      // The child is stored and appended to the children list at its start tag. Its content is
      // filled in by later events.
      this.setConstantOperation((ConstantOperation)unammrshl);
      return;
    }

    // Same single-occurrence rule as above. Each child kind is accepted once, and repeats count as
    // unknown.
    if (localName.equals("constant-ref") 
        && constantRef == null) {
      unammrshl = ConstantRef.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((ConstantRef)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setConstantRef((ConstantRef)unammrshl);
      return;
    }

    if (localName.equals("numerical-constant") 
        && numericalConstant == null) {
      unammrshl = NumericalConstant.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((NumericalConstant)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setNumericalConstant((NumericalConstant)unammrshl);
      return;
    }

    if (localName.equals("qualitative-constant") 
        && qualitativeConstant == null) {
      unammrshl = QualitativeConstant.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((QualitativeConstant)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setQualitativeConstant((QualitativeConstant)unammrshl);
      return;
    }

    if (localName.equals("string-constant") 
        && stringConstant == null) {
      unammrshl = StringConstant.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((StringConstant)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setStringConstant((StringConstant)unammrshl);
      return;
    }

    // was unknown element?
    this.unknownElement++;

  }

  public void endElement(String namespaceURI, String localName, String qName) 
		throws SAXException {
    // unknown element?
    if (this.unknownElement > 0) {
      // The counter is consumed before delegation is considered. Each unknown start tag is paired
      // with exactly one end tag.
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
   * Comment events are ignored, so comments add nothing to the tree.
   */
  public void comment(char[] ch, int start, int length) {
  }
  
}
