/*
 * Builds a leaf node for a time-annotation-ref element. It reads only the name attribute of its
 * opening tag and accepts no child elements. It plugs into the same event routing as the other
 * nodes and returns control to its parent on its own end tag.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TimeAnnotationRef 
    extends DefaultHandler
    
    implements Cloneable, Unmarshallable, ZeusElement {


  //  ----------------------------
  //  --- Class members

  public static final String ZEUS_XML_NAME = "time-annotation-ref";
  public static final int    ZEUS_TYPE     = 204;


  //  ----------------------------
  //  --- Instance members

  private ZeusElement                zeusParent;
  private List                       childrenList;
  private int                        zeusLineNumber;
  private Map                        attributeMap;
  private int                        unknownElement = 0;


  /**
   * Name from the opening tag's name attribute; null if absent.
   */
  private String name;


  private Unmarshallable     zeus_currentUNode,
                             zeus_parentUNode;
  private boolean            zeus_thisNodeHandled = false;
  private Map                namespaceMappings    = new HashMap();
  

  //  ----------------------------
  //  --- Class methods

  private static TimeAnnotationRef prototype = null;

  public static void setPrototype (TimeAnnotationRef prototype) {
    TimeAnnotationRef.prototype = prototype;
  }


  /**
   * Returns a plain clone of the prototype when one is set. Object.clone copies fields shallowly
   * and no collection is replaced here, so the clone shares childrenList, attributeMap and
   * namespaceMappings with the prototype.
   */
  public static TimeAnnotationRef newInstance() {
    if (prototype != null) {
      try {
        return (TimeAnnotationRef) prototype.clone();
      } 
      catch (CloneNotSupportedException e) {
        return null;
      }
    } 
    else {
      return new TimeAnnotationRef();
    }
  }

  //  ----------------------------
  //  --- Constructors

  public TimeAnnotationRef () {
    childrenList = new ArrayList();
    attributeMap = new HashMap();

  }


  //  ----------------------------
  //  --- Instance methods
  public String getZeusElementName () {
    return ZEUS_XML_NAME;
  }

  public List getZeusChildrenList () {
    return childrenList;
  }

  public ZeusElement getZeusChild (int index) {
    return (childrenList.isEmpty()) ? null:(ZeusElement) childrenList.get(index);
  }

  public Map getZeusAttributeMap () {
    return attributeMap;
  }

  public String getZeusAttribute (String name) {
    return (String)attributeMap.get(name);
  }
  
  public int getZeusLineNumber () {
    return zeusLineNumber;
  }

  public ZeusElement getZeusParent () {
    return zeusParent;
  }

  public int getZeusType () {
    return ZEUS_TYPE;
  }




  public String toString() {
    return this.name;
  }

    

  public String getName() {
    return name;
  }

  /**
   * Writes both the field and attributeMap, so getName and getZeusAttribute("name") agree.
   */
  private void setName(String name) {
    this.name = name;
    attributeMap.put("name",name);
  }


  // Zeus implementation methods.

  public Unmarshallable getParentUNode () {
    return zeus_parentUNode;
  }

  public void setParentUNode (Unmarshallable parent) {
    zeus_parentUNode = parent;
  }

  public Unmarshallable getCurrentUNode () {
    return zeus_currentUNode;
  }

  public void setCurrentUNode (Unmarshallable current) {
    zeus_currentUNode = current;
  }

  void setZeusParent (ZeusElement parent) {
    zeusParent = parent;
  }
  
  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  /**
   * There is no early return for skipped content. Any start tag that reaches this node after its
   * own opening tag falls to the last branch, so the counter still rises once per start tag and
   * falls once per end tag in endElement.
   */
  public void startElement (String namespaceURI, String localName,
                            String rawName, Attributes atts)
      throws SAXException {
    
String tempAttValue;
String tempAttLocalName;
    // Nothing in this class points the current pointer at another node, so this branch runs only
    // if a caller redirected it.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement (namespaceURI, localName, rawName, atts);
    } 
    else if (localName.equals("time-annotation-ref") && 
                !zeus_thisNodeHandled) {
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
// Only the attribute whose local name is name is kept; the others are ignored.
int atLength = atts.getLength();
for (int counter = 0; counter < atLength; counter++) {
 tempAttLocalName = atts.getLocalName(counter);
 tempAttValue = atts.getValue(counter);
if (tempAttLocalName.equals("name")) {
  setName(tempAttValue);
}
}
      zeus_thisNodeHandled = true;
    } 
else {
// For example, <x><y/></x> inside the reference moves the counter 1, 2, 1, 0.
unknownElement++;
}
  }


  public void endElement (String namespaceURI, String localName, String rawName)
       throws SAXException {
    // Closing tags of skipped elements are absorbed here until the counter is back to zero.
    if (unknownElement > 0) {
      unknownElement--;
      return;
    }
    if (this.zeus_currentUNode != this) {
      zeus_currentUNode.endElement (namespaceURI, localName, rawName);
    } 
    else {
      // Own end tag: hands the parent its own pointer back so it resumes receiving events.
      Unmarshallable parent = getCurrentUNode().getParentUNode ();
      if (parent != null) {
        parent.setCurrentUNode (parent);
      }
    }
  }
  
  
  public void comment (char[] ch, int start, int end) {
  }  
  

}
