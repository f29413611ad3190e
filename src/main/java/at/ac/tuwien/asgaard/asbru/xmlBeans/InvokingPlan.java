/*
 * Builds a tree node from the SAX events of an invoking-plan element. It keeps the plan-name
 * attribute and, at most, one nested invoking-plan, which is parsed by a second instance of the
 * same class. The parent forwards events while this node is its current node. This node forwards
 * to its nested plan while that plan is open. On its own end tag it makes its parent current
 * again, so nesting can go to any depth, one plan per level.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvokingPlan extends org.xml.sax.helpers.DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {
  public final static String ZEUS_XML_NAME = "invoking-plan";
  public final static int ZEUS_TYPE = 88;

  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  /**
   * Count of open unknown elements. Starts raise it and ends lower it until the skipped subtree
   * closes.
   */
  private int unknownElement = 0;

  private InvokingPlan invokingPlan;
  /**
   * Null when the start tag has no plan-name attribute.
   */
  private String planName;
  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;
  private java.util.Map namespaceMappings = new java.util.HashMap();
  /**
   * When set, newInstance clones it, including for the nested plans created in startElement.
   */
  private static InvokingPlan prototype = null;




public static void setPrototype(InvokingPlan p) {
  prototype = p;
}

public static InvokingPlan newInstance() {
  try {
  // Null when the prototype refuses to be cloned.
  return (prototype != null) ? (InvokingPlan)prototype.clone() : new InvokingPlan();
  } catch (CloneNotSupportedException cnse) {
   return null;
  }
}

public InvokingPlan() {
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



public InvokingPlan getInvokingPlan() {
  return invokingPlan;
}

private void setInvokingPlan(InvokingPlan someInvokingPlan) {
  invokingPlan = someInvokingPlan;
  childrenList.add(someInvokingPlan);
}

public String getPlanName() {
  return planName;
}

private void setPlanName(String planName) {
  this.planName = planName;
  // Also kept in attributeMap, so getZeusAttribute("plan-name") returns the same value.
  attributeMap.put("plan-name", planName);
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
  } else if( (localName.equals("invoking-plan")) && !zeus_thisNodeHandled) {
    this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
    // eat up the attributes and remember whatever we're interested in
    int length = atts.getLength();
    for(int i = 0; i < length; i++) {
      String att_name = atts.getLocalName(i);
      String att_value = atts.getValue(i);
      // Attributes are matched by local name, and any attribute other than plan-name is ignored.
      if(att_name.equals("plan-name")) {setPlanName(att_value);}

    }
    zeus_thisNodeHandled = true;
  } else if( (localName.equals("invoking-plan")) && (invokingPlan == null) ) {
    InvokingPlan c = InvokingPlan.newInstance();
    // Taken while the current node is still this, so closing the child returns control here.
    c.setParentUNode(this.zeus_currentUNode);
    c.setZeusParent(this);
    c.setCurrentUNode(c);
    zeus_currentUNode = c;
    // The child gets the same start event, sees it as its own first tag, and reads its own
    // plan-name.
    c.startElement(namespaceURI, localName, qName, atts);
    setInvokingPlan(c);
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
      // Only reached for this node's own end tag. The parent, when there is one, becomes its own
      // current node again.
      Unmarshallable newCurrent = getCurrentUNode().getParentUNode();
      if( newCurrent != null ) {newCurrent.setCurrentUNode(newCurrent);}
  }
}

public void comment(char[] chars, int start, int length) {
}

}
