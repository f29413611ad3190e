/*
 * Parses a return-value-assignment element into a leaf node holding two attribute values: the
 * return value's name and the internal variable it is assigned to. The parent handler makes this
 * object the current node and replays the start tag. The first matching tag stores its line number
 * and attributes, and any other element below it is skipped by depth counting. Its own end tag
 * hands event routing back to the parent node.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReturnValueAssignment extends DefaultHandler implements  Cloneable, Unmarshallable, ZeusElement {
  public static final String ZEUS_XML_NAME = "return-value-assignment";
  public static final int ZEUS_TYPE = 164;
  /* Namen des Rückgabewerts */
  private String returnValueName;
  /* internen Variablennamen auf den der Rückgabewert zugewiesen wird */
  private String variableName;
  
  private static ReturnValueAssignment prototype = null;
  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;

  private Unmarshallable zeusParentUNode;
  private Unmarshallable zeusCurrentUNode;
  private Map namespaceMappings = new HashMap();
  private boolean zeusThisNodeHandled = false;
  private int unknownElement = 0;
  
  public static void setPrototype(ReturnValueAssignment prototype) {
    ReturnValueAssignment.prototype = prototype;
  }

  /**
   * Besides copying the collections, the clone's handled flag is reset, so a clone of an
   * already-parsed prototype still reads the next start tag as its own header.
   */
  public static ReturnValueAssignment newInstance() {
    ReturnValueAssignment rva;

    try {
      if (prototype != null) {
        rva = (ReturnValueAssignment) prototype.clone();
        rva.childrenList = new ArrayList(prototype.childrenList);
        rva.attributeMap = new HashMap(prototype.attributeMap);
        rva.zeusThisNodeHandled = false;
      } else
        rva = new ReturnValueAssignment();
    } catch(CloneNotSupportedException e) {
      return null;
    }

    return rva;
  }

  public ReturnValueAssignment() {
    childrenList = new ArrayList();
    attributeMap = new HashMap();
  }
  public String getZeusElementName(){
	  return ZEUS_XML_NAME;
  }
  public List getZeusChildrenList(){
	  return childrenList;
  }
  public ZeusElement getZeusChild(int index){
	 return childrenList.isEmpty()?null:(ZeusElement)(childrenList.get(index));
  }
  public Map getZeusAttributeMap(){
	  return attributeMap;
  }
  public String getZeusAttribute(String name){
	  return (String) attributeMap.get(name);
  }
  public int getZeusLineNumber(){
	  return zeusLineNumber;
	 }
  
  public ZeusElement getZeusParent(){
	  return zeusParent;
  }
  public int getZeusType(){
	  return ZEUS_TYPE;
  }
  public String getReturnValueName() {
    return returnValueName;
  }

  private void setReturnValueName(String returnValueName) {
    this.returnValueName = returnValueName;
    // Mirrors the value into attributeMap under the XML attribute name, so the generic accessors
    // see it.
    attributeMap.put("return-value-name",returnValueName);
  }

  public String getVariableName() {
    return variableName;
  }

  private void setVariableName(String variableName) {
    this.variableName = variableName;
    attributeMap.put("variable-name",variableName);
  }

  public Unmarshallable getParentUNode() {
    return zeusParentUNode;
  }

  public void setParentUNode(Unmarshallable parentUNode) {
    zeusParentUNode = parentUNode;
  }

  public Unmarshallable getCurrentUNode() {
    return zeusCurrentUNode;
  }

  public void setCurrentUNode(Unmarshallable currentUNode) {
    zeusCurrentUNode = currentUNode;
  }

  void setZeusParent(ZeusElement zz) {
	  zeusParent=zz;
  }
  
  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  public void startElement(String uri, String localName, String tag,
                           Attributes attrs) throws SAXException {
    String aname, avalue;
    if (zeusCurrentUNode != this) {
      zeusCurrentUNode.startElement(uri, localName, tag, attrs);
      return;
    }
    // Only the first matching tag is taken as this element's header; afterwards even a nested tag
    // of the same name counts as unknown.
    if ((localName.equals(ZEUS_XML_NAME)&&zeusThisNodeHandled==false) ){
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
        int num = attrs.getLength();
        for (int i = 0; i < num; i++) {
          aname = attrs.getLocalName(i);
          avalue = attrs.getValue(i);
          if (aname.equals("return-value-name")) setReturnValueName(avalue);
          if (aname.equals("variable-name")) setVariableName(avalue);
        }
        zeusThisNodeHandled=true;
    }else{
    // This element has no child kinds, so every other start tag is skipped. The counter rises on
    // each such tag even without an early depth check, so a nested <a><b/></a> still counts 1, 2,
    // 1, 0 and balances.
    unknownElement++;
    }
  }

  public void endElement(String uri, String localName, String tag) throws
      SAXException {
    Unmarshallable u;
    // End tags of skipped elements only lower the depth.
    if (unknownElement > 0) {
        unknownElement--;
        return;
      }
      if (zeusCurrentUNode != this) {
        zeusCurrentUNode.endElement(uri, localName, tag);
        return;
      }
      // At the element's own end tag, the parent routing node becomes its own current node again,
      // so following events reach it; with no parent, nothing changes.
      u = getCurrentUNode().getParentUNode();
      if (u != null) {
        u.setCurrentUNode(u);
      }
  }

  public void comment(char ch[], int start, int length) {
  }
}
