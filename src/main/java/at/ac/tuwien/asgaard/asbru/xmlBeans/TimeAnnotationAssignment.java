/*
 * Builds a node for a time-annotation-assignment element from SAX events. The opening tag supplies
 * a name attribute, and at most one time-range child and one time-point child are parsed into
 * typed fields. Events are routed through zeus_currentUNode as in the other element nodes: a child
 * being parsed receives every event until its own end tag returns control here.
 * setCurrentUNode(this) must be called before the first event.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TimeAnnotationAssignment 
    extends DefaultHandler
    
    implements Cloneable, Unmarshallable, ZeusElement {


  //  ----------------------------
  //  --- Class members

  public static final String ZEUS_XML_NAME = "time-annotation-assignment";
  public static final int    ZEUS_TYPE     = 203;


  //  ----------------------------
  //  --- Instance members

  private ZeusElement                zeusParent;
  private List                       childrenList;
  private int                        zeusLineNumber;
  private Map                        attributeMap;
  /**
   * Depth of a skipped subtree; zero means normal processing.
   */
  private int                        unknownElement = 0;


  private TimeRange timeRange;


  private TimePoint timePoint;


  /**
   * Value of the name attribute, or null if the opening tag had none. It is also stored in
   * attributeMap.
   */
  private String name;



  private Unmarshallable     zeus_currentUNode,
                             zeus_parentUNode;
  private boolean            zeus_thisNodeHandled = false;
  private Map                namespaceMappings    = new HashMap();
  

  //  ----------------------------
  //  --- Class methods

  private static TimeAnnotationAssignment prototype = null;

  public static void setPrototype (TimeAnnotationAssignment prototype) {
    TimeAnnotationAssignment.prototype = prototype;
  }


  /**
   * Clones the prototype when one is set and gives the copy its own children list and attribute
   * map. namespaceMappings is not replaced, so after the shallow Object.clone the copy and the
   * prototype refer to the same map object. Returns null if cloning fails.
   */
  public static TimeAnnotationAssignment newInstance() {
    if (prototype != null) {
      try {
        TimeAnnotationAssignment copy = (TimeAnnotationAssignment) prototype.clone();
        copy.childrenList = new ArrayList(prototype.childrenList);
        copy.attributeMap = new HashMap(prototype.attributeMap);
        return copy;
      } 
      catch (CloneNotSupportedException e) {
        return null;
      }
    } 
    else {
      return new TimeAnnotationAssignment();
    }
  }

  //  ----------------------------
  //  --- Constructors

  public TimeAnnotationAssignment () {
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
    // Returns null for an empty list; otherwise the ArrayList bounds rules apply.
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




  public TimeRange getTimeRange() {
    return timeRange;
  }

  /**
   * Only startElement calls this. The child is also appended to childrenList, so list order
   * follows the document.
   */
  private void setTimeRange(TimeRange timeRange) {
    this.timeRange = timeRange;
    childrenList.add(timeRange);
  }


  public TimePoint getTimePoint() {
    return timePoint;
  }

  private void setTimePoint(TimePoint timePoint) {
    this.timePoint = timePoint;
    childrenList.add(timePoint);
  }


  /**
   * Returns null when no name attribute was read.
   */
  public String toString() {
    return this.name;
  }

    

  public String getName() {
    return name;
  }

  /**
   * Keeps the field and the attribute map in step, so getName and getZeusAttribute("name") agree.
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

  public void startElement (String namespaceURI, String localName,
                            String rawName, Attributes atts)
      throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      unknownElement++;
      return;
    }
    
TimeRange tempTimeRange;
TimePoint tempTimePoint;
String tempAttValue;
String tempAttLocalName;
    // Start tags inside a child that is being built go to that child unchanged.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement (namespaceURI, localName, rawName, atts);
    } 
    else if (localName.equals("time-annotation-assignment") && 
                !zeus_thisNodeHandled) {
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
// Scans every attribute by local name, so a prefixed name attribute is also picked up. Any other
// attribute is dropped and not put into attributeMap.
int atLength = atts.getLength();
for (int counter = 0; counter < atLength; counter++) {
 tempAttLocalName = atts.getLocalName(counter);
 tempAttValue = atts.getValue(counter);
if (tempAttLocalName.equals("name")) {
  setName(tempAttValue);
}
}
      // After this, another time-annotation-assignment tag counts as unknown.
      zeus_thisNodeHandled = true;
    } 
    else if (localName.equals("time-range") &&
 (timeRange == null)) {
      // Follows the same sequence as every child: create it, link it back to this node, redirect
      // events to it, let it read its opening tag, then store it.
      tempTimeRange = TimeRange.newInstance ();
      tempTimeRange.setParentUNode (zeus_currentUNode);
      tempTimeRange.setZeusParent (this);
      tempTimeRange.setCurrentUNode (tempTimeRange);
      setCurrentUNode (tempTimeRange);
      tempTimeRange.startElement (namespaceURI, localName, rawName, atts);
      setTimeRange (tempTimeRange);
    } 
    else if (localName.equals("time-point") &&
 (timePoint == null)) {
      tempTimePoint = TimePoint.newInstance ();
      tempTimePoint.setParentUNode (zeus_currentUNode);
      tempTimePoint.setZeusParent (this);
      tempTimePoint.setCurrentUNode (tempTimePoint);
      setCurrentUNode (tempTimePoint);
      tempTimePoint.startElement (namespaceURI, localName, rawName, atts);
      setTimePoint (tempTimePoint);
    } 
else {
// An unknown tag, or a second time-range or time-point, starts a skipped subtree. Each nested
// start adds one to the counter and each end removes one.
unknownElement++;
}
  }


  public void endElement (String namespaceURI, String localName, String rawName)
       throws SAXException {
    if (unknownElement > 0) {
      unknownElement--;
      return;
    }
    // The child handles its own end tag there, and that sets this node's current pointer back to
    // this node.
    if (this.zeus_currentUNode != this) {
      zeus_currentUNode.endElement (namespaceURI, localName, rawName);
    } 
    else {
      // This element's own end tag: control goes back to its parent node, if there is one.
      Unmarshallable parent = getCurrentUNode().getParentUNode ();
      if (parent != null) {
        parent.setCurrentUNode (parent);
      }
    }
  }
  
  
  public void comment (char[] ch, int start, int end) {
  }  
  

}
