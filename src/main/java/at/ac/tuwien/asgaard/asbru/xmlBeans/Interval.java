/*
 * Turns the SAX events for an interval element into a tree node that holds at most one child of
 * each of five constant kinds. A parent node creates it with newInstance, links it in, and
 * forwards SAX events to it while it is the parent's current node. The interval passes events on
 * to whichever child is being read. When its own end tag arrives, it makes its parent the parent's
 * own current node again, so parsing returns to the parent. Children are kept in typed fields and
 * also, in document order, in the children list behind the ZeusElement accessors.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Interval extends org.xml.sax.helpers.DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {
  public final static String ZEUS_XML_NAME = "interval";
  public final static int ZEUS_TYPE = 87;

  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  /**
   * Depth of unrecognised elements that are still open. While it is above zero, each start raises
   * it and each end lowers it, so a whole unknown subtree is skipped. Example: <foo><bar/></foo>
   * inside an interval takes it through 1, 2, 1 and back to 0.
   */
  private int unknownElement = 0;

  private ConstantOperation constantOperation;
  private ConstantRef constantRef;
  private NumericalConstant numericalConstant;
  private QualitativeConstant qualitativeConstant;
  private StringConstant stringConstant;
  /**
   * Node that gets the next SAX event: this node while its own content is read, or an open child.
   * It must be set before the first event, because a null value makes startElement throw a
   * NullPointerException.
   */
  private Unmarshallable zeus_currentUNode;
  /**
   * Node whose current node is reset to itself when this element closes. It is null for a root,
   * and then closing changes nothing.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Set by the first start tag named interval, so a later tag with that name is not taken as this
   * element again and falls to the unknown branch.
   */
  private boolean zeus_thisNodeHandled = false;
  private java.util.Map namespaceMappings = new java.util.HashMap();
  /**
   * Shared by every instance. When it is set, newInstance clones it instead of calling the
   * constructor, and this includes nodes created during parsing.
   */
  private static Interval prototype = null;




public static void setPrototype(Interval p) {
  prototype = p;
}

public static Interval newInstance() {
  try {
  // Gives null if the prototype refuses to be cloned.
  return (prototype != null) ? (Interval)prototype.clone() : new Interval();
  } catch (CloneNotSupportedException cnse) {
   return null;
  }
}

public Interval() {
  childrenList = new ArrayList();
  attributeMap = new HashMap();
}



public String getZeusElementName() {
  return ZEUS_XML_NAME;
}

public List getZeusChildrenList() {
  return childrenList;
}

public ZeusElement getZeusChild(int i) {
  // Gives null only for an empty list. A non-empty list with an index out of range throws, as
  // List.get does.
  return (childrenList.isEmpty()) ? null : (ZeusElement)childrenList.get(i);
}

public Map getZeusAttributeMap() {
  return attributeMap;
}

public String getZeusAttribute(String attributeName) {
  return (String)attributeMap.get(attributeName);
}

public int getZeusLineNumber() {
  return zeusLineNumber;
}

public ZeusElement getZeusParent() {
  return zeusParent;
}

public int getZeusType() {
  return ZEUS_TYPE;
}



public ConstantOperation getConstantOperation() {
  return constantOperation;
}

private void setConstantOperation(ConstantOperation someConstantOperation) {
  constantOperation = someConstantOperation;
  // Each setter stores the child and appends it to childrenList. startElement calls each setter at
  // most once per instance, so the list has no duplicates and keeps document order.
  childrenList.add(someConstantOperation);
}

public ConstantRef getConstantRef() {
  return constantRef;
}

private void setConstantRef(ConstantRef someConstantRef) {
  constantRef = someConstantRef;
  childrenList.add(someConstantRef);
}

public NumericalConstant getNumericalConstant() {
  return numericalConstant;
}

private void setNumericalConstant(NumericalConstant someNumericalConstant) {
  numericalConstant = someNumericalConstant;
  childrenList.add(someNumericalConstant);
}

public QualitativeConstant getQualitativeConstant() {
  return qualitativeConstant;
}

private void setQualitativeConstant(QualitativeConstant someQualitativeConstant) {
  qualitativeConstant = someQualitativeConstant;
  childrenList.add(someQualitativeConstant);
}

public StringConstant getStringConstant() {
  return stringConstant;
}

private void setStringConstant(StringConstant someStringConstant) {
  stringConstant = someStringConstant;
  childrenList.add(someStringConstant);
}

public Unmarshallable getParentUNode() {
  return this.zeus_parentUNode;
}

public void setParentUNode(Unmarshallable p) {
  this.zeus_parentUNode = p;
}

public Unmarshallable getCurrentUNode() {
  return this.zeus_currentUNode;
}

public void setCurrentUNode(Unmarshallable u) {
  this.zeus_currentUNode = u;
}

void setZeusParent(ZeusElement p) {
  this.zeusParent = p;
}



public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) {
  namespaceMappings.put(prefix, uri);
}

public void startElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qName, org.xml.sax.Attributes atts) throws org.xml.sax.SAXException {
  // everything below an unknown element is skipped as well
  if( unknownElement > 0 ) {
    unknownElement++;
    return;
  }
  if( zeus_currentUNode != this ) {
    zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
  } else if( (localName.equals("interval")) && !zeus_thisNodeHandled) {
    // Stays 0 until the interval start tag is read.
    this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
    zeus_thisNodeHandled = true;
  } else if( (localName.equals("constant-operation")) && (constantOperation == null) ) {
    ConstantOperation c = ConstantOperation.newInstance();
    // The parent link must be taken while the current node is still this. Taken after the next
    // lines, it would point at the child, and closing the child would hand control back to the
    // child itself.
    c.setParentUNode(this.zeus_currentUNode);
    c.setZeusParent(this);
    // The child must be its own current node before its startElement runs, or that call would
    // forward to null.
    c.setCurrentUNode(c);
    zeus_currentUNode = c;
    // Passing the same start event lets the child read it as its own start tag.
    c.startElement(namespaceURI, localName, qName, atts);
    setConstantOperation(c);
  } else if( (localName.equals("constant-ref")) && (constantRef == null) ) {
    ConstantRef c = ConstantRef.newInstance();
    c.setParentUNode(this.zeus_currentUNode);
    c.setZeusParent(this);
    c.setCurrentUNode(c);
    zeus_currentUNode = c;
    c.startElement(namespaceURI, localName, qName, atts);
    setConstantRef(c);
  } else if( (localName.equals("numerical-constant")) && (numericalConstant == null) ) {
    NumericalConstant c = NumericalConstant.newInstance();
    c.setParentUNode(this.zeus_currentUNode);
    c.setZeusParent(this);
    c.setCurrentUNode(c);
    zeus_currentUNode = c;
    c.startElement(namespaceURI, localName, qName, atts);
    setNumericalConstant(c);
  } else if( (localName.equals("qualitative-constant")) && (qualitativeConstant == null) ) {
    QualitativeConstant c = QualitativeConstant.newInstance();
    c.setParentUNode(this.zeus_currentUNode);
    c.setZeusParent(this);
    c.setCurrentUNode(c);
    zeus_currentUNode = c;
    c.startElement(namespaceURI, localName, qName, atts);
    setQualitativeConstant(c);
  } else if( (localName.equals("string-constant")) && (stringConstant == null) ) {
    StringConstant c = StringConstant.newInstance();
    c.setParentUNode(this.zeus_currentUNode);
    c.setZeusParent(this);
    c.setCurrentUNode(c);
    zeus_currentUNode = c;
    c.startElement(namespaceURI, localName, qName, atts);
    setStringConstant(c);
  } else {
    unknownElement += 1;
  }
}

public void endElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qName) throws org.xml.sax.SAXException {
  if(unknownElement > 0) {
    unknownElement -= 1;
  } else if(zeus_currentUNode != this) {
    zeus_currentUNode.endElement(namespaceURI, localName, qName);
  } else {
      // The current node is this here, so newCurrent is this node's parent. Making the parent its
      // own current node ends forwarding to this interval.
      Unmarshallable newCurrent = getCurrentUNode().getParentUNode();
      if( newCurrent != null ) {newCurrent.setCurrentUNode(newCurrent);}
  }
}

public void comment(char[] chars, int start, int length) {
}

}
