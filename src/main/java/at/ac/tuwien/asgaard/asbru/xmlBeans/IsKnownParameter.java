/*
 * Builds a tree node for an is-known-parameter element that carries no attributes or children of
 * its own. The only data taken from the element is the line number of its start tag. Any nested
 * element is counted as unknown and skipped. On its own end tag, the node makes its parent current
 * again, so parsing continues in the parent.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IsKnownParameter extends org.xml.sax.helpers.DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {
  public final static String ZEUS_XML_NAME = "is-known-parameter";
  public final static int ZEUS_TYPE = 90;

  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  /**
   * Incremented for every nested start and decremented for every end. A closing tag only returns
   * control to the parent when this is 0.
   */
  private int unknownElement = 0;

  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;
  private java.util.Map namespaceMappings = new java.util.HashMap();
  /**
   * Shared by all instances. newInstance clones it when it is set.
   */
  private static IsKnownParameter prototype = null;




public static void setPrototype(IsKnownParameter p) {
  prototype = p;
}

public static IsKnownParameter newInstance() {
  try {
  return (prototype != null) ? (IsKnownParameter)prototype.clone() : new IsKnownParameter();
  } catch (CloneNotSupportedException cnse) {
   // Null when the prototype refuses to be cloned.
   return null;
  }
}

public IsKnownParameter() {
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
  // Null for the list, which is always empty here. The constructor creates it and nothing in this
  // class adds to it.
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
  if( zeus_currentUNode != this ) {
    zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
  } else if( (localName.equals("is-known-parameter")) && !zeus_thisNodeHandled) {
    // Line of the start tag. Stays 0 if the tag is never read.
    this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
    zeus_thisNodeHandled = true;
  } else {
    // Any nested element, or a second is-known-parameter tag, lands here.
    unknownElement += 1;
  }
}

public void endElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qName) throws org.xml.sax.SAXException {
  if(unknownElement > 0) {
    unknownElement -= 1;
  } else if(zeus_currentUNode != this) {
    zeus_currentUNode.endElement(namespaceURI, localName, qName);
  } else {
      // Current is this here, so the parent becomes its own current node again. A null parent (a
      // root) leaves everything unchanged.
      Unmarshallable newCurrent = getCurrentUNode().getParentUNode();
      if( newCurrent != null ) {newCurrent.setCurrentUNode(newCurrent);}
  }
}

public void comment(char[] chars, int start, int length) {
}

}
