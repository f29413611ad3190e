/*
 * Builds a leaf tree node for an is-known-variable element, keeping only its name attribute.
 * Reading the start tag records the line number and stores the name in both a field and the
 * attribute map. toString returns that name. Nested elements are counted as unknown and skipped.
 * The node's own end tag hands SAX events back to the parent node.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IsKnownVariable extends org.xml.sax.helpers.DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {
  public final static String ZEUS_XML_NAME = "is-known-variable";
  public final static int ZEUS_TYPE = 91;

  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  /**
   * Open nested elements being skipped. The node's own end tag is only handled once this is back
   * at 0.
   */
  private int unknownElement = 0;

  /**
   * Null until a start tag with a name attribute is read.
   */
  private String name;
  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;
  private java.util.Map namespaceMappings = new java.util.HashMap();
  /**
   * When set, newInstance returns a clone of it instead of a new instance.
   */
  private static IsKnownVariable prototype = null;




public static void setPrototype(IsKnownVariable p) {
  prototype = p;
}

public static IsKnownVariable newInstance() {
  try {
  return (prototype != null) ? (IsKnownVariable)prototype.clone() : new IsKnownVariable();
  } catch (CloneNotSupportedException cnse) {
   // Null when the prototype refuses to be cloned.
   return null;
  }
}

public IsKnownVariable() {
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

public String toString() {
  // Returns null when no name attribute was read. Example: <is-known-variable name="x"/> prints as
  // x.
  return this.name;
}



public String getName() {
  return name;
}

private void setName(String name) {
  this.name = name;
  // Kept in attributeMap too, so getZeusAttribute("name") and getName agree.
  attributeMap.put("name", name);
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
  } else if( (localName.equals("is-known-variable")) && !zeus_thisNodeHandled) {
    this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
    // eat up the attributes and remember whatever we're interested in
    int length = atts.getLength();
    for(int i = 0; i < length; i++) {
      String att_name = atts.getLocalName(i);
      String att_value = atts.getValue(i);
      // Only the local name is compared, and other attributes are ignored.
      if(att_name.equals("name")) {setName(att_value);}

    }
    zeus_thisNodeHandled = true;
  } else {
    // Reached by nested elements and by any later is-known-variable tag once the handled flag is
    // set.
    unknownElement += 1;
  }
}

public void endElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qName) throws org.xml.sax.SAXException {
  if(unknownElement > 0) {
    unknownElement -= 1;
  } else if(zeus_currentUNode != this) {
    zeus_currentUNode.endElement(namespaceURI, localName, qName);
  } else {
      // Current is this, so the parent, if there is one, becomes its own current node again and
      // takes the next events.
      Unmarshallable newCurrent = getCurrentUNode().getParentUNode();
      if( newCurrent != null ) {newCurrent.setCurrentUNode(newCurrent);}
  }
}

public void comment(char[] chars, int start, int length) {
}

}
