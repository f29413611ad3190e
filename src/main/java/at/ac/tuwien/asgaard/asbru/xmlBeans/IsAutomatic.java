/*
 * Builds a leaf tree node from an is-automatic element, keeping its importance, parameter-name and
 * label attributes as strings. It never creates children. Apart from its own start tag, every
 * nested element it is given is counted as unknown and skipped until the matching end. Once its
 * own end tag arrives, it hands SAX events back to its parent by making the parent its own current
 * node.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IsAutomatic extends org.xml.sax.helpers.DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {
  public final static String ZEUS_XML_NAME = "is-automatic";
  public final static int ZEUS_TYPE = 89;

  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  /**
   * Depth of skipped elements. Each nested start adds one and each end takes one away, so the
   * node's own end tag is only acted on once this is back at 0.
   */
  private int unknownElement = 0;

  private String importance;
  private String parameterName;
  private String label;
  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;
  private java.util.Map namespaceMappings = new java.util.HashMap();
  /**
   * Shared template. When present, newInstance clones it.
   */
  private static IsAutomatic prototype = null;




public static void setPrototype(IsAutomatic p) {
  prototype = p;
}

public static IsAutomatic newInstance() {
  try {
  return (prototype != null) ? (IsAutomatic)prototype.clone() : new IsAutomatic();
  } catch (CloneNotSupportedException cnse) {
   // Null when the prototype refuses to be cloned.
   return null;
  }
}

public IsAutomatic() {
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



public String getImportance() {
  return importance;
}

private void setImportance(String importance) {
  this.importance = importance;
  // Each setter also records the value in attributeMap under the XML attribute name. Attributes
  // that never appear stay null and are absent from the map.
  attributeMap.put("importance", importance);
}

public String getParameterName() {
  return parameterName;
}

private void setParameterName(String parameterName) {
  this.parameterName = parameterName;
  attributeMap.put("parameter-name", parameterName);
}

public String getLabel() {
  return label;
}

private void setLabel(String label) {
  this.label = label;
  attributeMap.put("label", label);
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
  // This class creates no children, so this branch only runs if the current node was set
  // elsewhere. Without a leading unknown check, nested starts still reach the else branch, because
  // the handled flag is already set after the first tag.
  if( zeus_currentUNode != this ) {
    zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
  } else if( (localName.equals("is-automatic")) && !zeus_thisNodeHandled) {
    this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
    // eat up the attributes and remember whatever we're interested in
    int length = atts.getLength();
    for(int i = 0; i < length; i++) {
      String att_name = atts.getLocalName(i);
      String att_value = atts.getValue(i);
      // Each attribute is checked against all three names separately. Example: importance="high"
      // sets only importance, and an attribute such as id is ignored.
      if(att_name.equals("importance")) {setImportance(att_value);}
      if(att_name.equals("parameter-name")) {setParameterName(att_value);}
      if(att_name.equals("label")) {setLabel(att_value);}

    }
    zeus_thisNodeHandled = true;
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
      // Current is this, so newCurrent is the parent. Null means a root, and then nothing changes.
      Unmarshallable newCurrent = getCurrentUNode().getParentUNode();
      if( newCurrent != null ) {newCurrent.setCurrentUNode(newCurrent);}
  }
}

public void comment(char[] chars, int start, int length) {
}

}
