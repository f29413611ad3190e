/*
 * Builds an in-memory node for a time-annotation XML element from SAX events and exposes its
 * optional children through getters. Each instance is one handler in a chain: zeus_currentUNode
 * names the node that should receive the next event, so startElement and endElement either forward
 * to the active child or act here. On a recognized child tag the node creates the child, points
 * both itself and the child at it, lets the child process its own opening tag, and records it. The
 * child's endElement later hands control back by resetting this node's current pointer.
 * setCurrentUNode(this) must be called before the first event, or the first comparison leads to a
 * call on null.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TimeAnnotation 
    extends DefaultHandler
    
    implements Cloneable, Unmarshallable, ZeusElement {


  //  ----------------------------
  //  --- Class members

  public static final String ZEUS_XML_NAME = "time-annotation";
  public static final int    ZEUS_TYPE     = 202;


  //  ----------------------------
  //  --- Instance members

  private ZeusElement                zeusParent;
  /**
   * Children in the order their start tags were parsed. The private setters append here, so a
   * getter and this list hold the same object.
   */
  private List                       childrenList;
  private int                        zeusLineNumber;
  private Map                        attributeMap;
  /**
   * Depth of the element subtree currently being skipped; zero means events are processed
   * normally. It rises on each start tag inside skipped content and falls on each end tag.
   */
  private int                        unknownElement = 0;


  private Always always;


  private Any any;


  private Now now;


  private TimeAnnotationRef timeAnnotationRef;


  private TimeRange timeRange;


  /**
   * Holds a second now element; it is filled only after now is already set.
   */
  private Now now2;


  private ParameterChange parameterChange;


  private PlanStateTransition planStateTransition;


  private ReferencePoint referencePoint;


  private References references;


  private Self self;


  /**
   * zeus_currentUNode is the node that receives forwarded events, either this node or the child
   * being parsed. zeus_parentUNode is the node to hand control back to when this element closes.
   */
  private Unmarshallable     zeus_currentUNode,
                             zeus_parentUNode;
  /**
   * Set once this node's own opening tag has been consumed, so a later tag with the same name is
   * not taken as this node again.
   */
  private boolean            zeus_thisNodeHandled = false;
  /**
   * Prefix-to-URI pairs reported by startPrefixMapping. newInstance gives each copy its own map.
   */
  private Map                namespaceMappings    = new HashMap();
  

  //  ----------------------------
  //  --- Class methods

  private static TimeAnnotation prototype = null;

  /**
   * Once set, newInstance returns clones of this prototype instead of fresh objects; passing null
   * restores plain construction.
   */
  public static void setPrototype (TimeAnnotation prototype) {
    TimeAnnotation.prototype = prototype;
  }


  /**
   * Clones the prototype when one is set. Object.clone copies fields shallowly, so the three
   * collections are replaced with copies; otherwise children or attributes added while parsing the
   * copy would also show up in the prototype and every other copy. Returns null if cloning fails.
   */
  public static TimeAnnotation newInstance() {
    if (prototype != null) {
      try {
        TimeAnnotation copy = (TimeAnnotation) prototype.clone();
        copy.childrenList = new ArrayList(copy.childrenList);
        copy.attributeMap = new HashMap(copy.attributeMap);
        copy.namespaceMappings = new HashMap(copy.namespaceMappings);
        return copy;
      } 
      catch (CloneNotSupportedException e) {
        return null;
      }
    } 
    else {
      return new TimeAnnotation();
    }
  }

  //  ----------------------------
  //  --- Constructors

  public TimeAnnotation () {
    // namespaceMappings is created at its declaration, so only these two collections are built
    // here.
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
    // Returns null when no children were parsed. For a non-empty list, an index outside its range
    // makes ArrayList throw IndexOutOfBoundsException.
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




  public Always getAlways() {
    return always;
  }

  /**
   * The setters are private, so only startElement fills the slots. Each setter also appends to
   * childrenList, which keeps document order.
   */
  private void setAlways(Always always) {
    this.always = always;
    childrenList.add(always);
  }


  public Any getAny() {
    return any;
  }

  private void setAny(Any any) {
    this.any = any;
    childrenList.add(any);
  }


  public Now getNow() {
    return now;
  }

  private void setNow(Now now) {
    this.now = now;
    childrenList.add(now);
  }


  public TimeAnnotationRef getTimeAnnotationRef() {
    return timeAnnotationRef;
  }

  private void setTimeAnnotationRef(TimeAnnotationRef timeAnnotationRef) {
    this.timeAnnotationRef = timeAnnotationRef;
    childrenList.add(timeAnnotationRef);
  }


  public TimeRange getTimeRange() {
    return timeRange;
  }

  private void setTimeRange(TimeRange timeRange) {
    this.timeRange = timeRange;
    childrenList.add(timeRange);
  }


  public Now getNow2() {
    return now2;
  }

  private void setNow2(Now now2) {
    this.now2 = now2;
    childrenList.add(now2);
  }


  public ParameterChange getParameterChange() {
    return parameterChange;
  }

  private void setParameterChange(ParameterChange parameterChange) {
    this.parameterChange = parameterChange;
    childrenList.add(parameterChange);
  }


  public PlanStateTransition getPlanStateTransition() {
    return planStateTransition;
  }

  private void setPlanStateTransition(PlanStateTransition planStateTransition) {
    this.planStateTransition = planStateTransition;
    childrenList.add(planStateTransition);
  }


  public ReferencePoint getReferencePoint() {
    return referencePoint;
  }

  private void setReferencePoint(ReferencePoint referencePoint) {
    this.referencePoint = referencePoint;
    childrenList.add(referencePoint);
  }


  public References getReferences() {
    return references;
  }

  private void setReferences(References references) {
    this.references = references;
    childrenList.add(references);
  }


  public Self getSelf() {
    return self;
  }

  private void setSelf(Self self) {
    this.self = self;
    childrenList.add(self);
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
    
Always tempAlways;
Any tempAny;
Now tempNow;
TimeAnnotationRef tempTimeAnnotationRef;
TimeRange tempTimeRange;
ParameterChange tempParameterChange;
PlanStateTransition tempPlanStateTransition;
ReferencePoint tempReferencePoint;
References tempReferences;
Self tempSelf;
    // While a child is being parsed, every start tag belongs to it, so the tag is forwarded
    // without looking at its name.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement (namespaceURI, localName, rawName, atts);
    } 
    else if (localName.equals("time-annotation") && 
                !zeus_thisNodeHandled) {
      // Records the line that the shared SAX locator reports for this opening tag. The flag set
      // next makes any later time-annotation tag count as unknown.
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      zeus_thisNodeHandled = true;
    } 
    else if (localName.equals("always") &&
 (always == null)) {
      // Each child branch follows the same order: create the child, link its parent pointers, make
      // it the event target in both nodes, let it handle its own opening tag, then store it. A
      // branch runs only while its slot is empty.
      tempAlways = Always.newInstance ();
      // zeus_currentUNode is this node at this point, so the child will hand control back here
      // when it closes.
      tempAlways.setParentUNode (zeus_currentUNode);
      tempAlways.setZeusParent (this);
      tempAlways.setCurrentUNode (tempAlways);
      setCurrentUNode (tempAlways);
      // Passes the opening tag on so the child can process it itself.
      tempAlways.startElement (namespaceURI, localName, rawName, atts);
      setAlways (tempAlways);
    } 
    else if (localName.equals("any") &&
 (any == null)) {
      tempAny = Any.newInstance ();
      tempAny.setParentUNode (zeus_currentUNode);
      tempAny.setZeusParent (this);
      tempAny.setCurrentUNode (tempAny);
      setCurrentUNode (tempAny);
      tempAny.startElement (namespaceURI, localName, rawName, atts);
      setAny (tempAny);
    } 
    else if (localName.equals("now") &&
 (now == null)) {
      tempNow = Now.newInstance ();
      tempNow.setParentUNode (zeus_currentUNode);
      tempNow.setZeusParent (this);
      tempNow.setCurrentUNode (tempNow);
      setCurrentUNode (tempNow);
      tempNow.startElement (namespaceURI, localName, rawName, atts);
      setNow (tempNow);
    } 
    else if (localName.equals("time-annotation-ref") &&
 (timeAnnotationRef == null)) {
      tempTimeAnnotationRef = TimeAnnotationRef.newInstance ();
      tempTimeAnnotationRef.setParentUNode (zeus_currentUNode);
      tempTimeAnnotationRef.setZeusParent (this);
      tempTimeAnnotationRef.setCurrentUNode (tempTimeAnnotationRef);
      setCurrentUNode (tempTimeAnnotationRef);
      tempTimeAnnotationRef.startElement (namespaceURI, localName, rawName, atts);
      setTimeAnnotationRef (tempTimeAnnotationRef);
    } 
    else if (localName.equals("time-range") &&
 (timeRange == null)) {
      tempTimeRange = TimeRange.newInstance ();
      tempTimeRange.setParentUNode (zeus_currentUNode);
      tempTimeRange.setZeusParent (this);
      tempTimeRange.setCurrentUNode (tempTimeRange);
      setCurrentUNode (tempTimeRange);
      tempTimeRange.startElement (namespaceURI, localName, rawName, atts);
      setTimeRange (tempTimeRange);
    } 
    // a second "now" element fills now2
    else if (localName.equals("now") &&
 (now2 == null)) {
      // Both branches use the same Now type. The earlier branch wins while now is null, so
      // document order decides which field a now tag lands in.
      tempNow = Now.newInstance ();
      tempNow.setParentUNode (zeus_currentUNode);
      tempNow.setZeusParent (this);
      tempNow.setCurrentUNode (tempNow);
      setCurrentUNode (tempNow);
      tempNow.startElement (namespaceURI, localName, rawName, atts);
      setNow2 (tempNow);
    } 
    else if (localName.equals("parameter-change") &&
 (parameterChange == null)) {
      tempParameterChange = ParameterChange.newInstance ();
      tempParameterChange.setParentUNode (zeus_currentUNode);
      tempParameterChange.setZeusParent (this);
      tempParameterChange.setCurrentUNode (tempParameterChange);
      setCurrentUNode (tempParameterChange);
      tempParameterChange.startElement (namespaceURI, localName, rawName, atts);
      setParameterChange (tempParameterChange);
    } 
    else if (localName.equals("plan-state-transition") &&
 (planStateTransition == null)) {
      tempPlanStateTransition = PlanStateTransition.newInstance ();
      tempPlanStateTransition.setParentUNode (zeus_currentUNode);
      tempPlanStateTransition.setZeusParent (this);
      tempPlanStateTransition.setCurrentUNode (tempPlanStateTransition);
      setCurrentUNode (tempPlanStateTransition);
      tempPlanStateTransition.startElement (namespaceURI, localName, rawName, atts);
      setPlanStateTransition (tempPlanStateTransition);
    } 
    else if (localName.equals("reference-point") &&
 (referencePoint == null)) {
      tempReferencePoint = ReferencePoint.newInstance ();
      tempReferencePoint.setParentUNode (zeus_currentUNode);
      tempReferencePoint.setZeusParent (this);
      tempReferencePoint.setCurrentUNode (tempReferencePoint);
      setCurrentUNode (tempReferencePoint);
      tempReferencePoint.startElement (namespaceURI, localName, rawName, atts);
      setReferencePoint (tempReferencePoint);
    } 
    else if (localName.equals("references") &&
 (references == null)) {
      tempReferences = References.newInstance ();
      tempReferences.setParentUNode (zeus_currentUNode);
      tempReferences.setZeusParent (this);
      tempReferences.setCurrentUNode (tempReferences);
      setCurrentUNode (tempReferences);
      tempReferences.startElement (namespaceURI, localName, rawName, atts);
      setReferences (tempReferences);
    } 
    else if (localName.equals("self") &&
 (self == null)) {
      tempSelf = Self.newInstance ();
      tempSelf.setParentUNode (zeus_currentUNode);
      tempSelf.setZeusParent (this);
      tempSelf.setCurrentUNode (tempSelf);
      setCurrentUNode (tempSelf);
      tempSelf.startElement (namespaceURI, localName, rawName, atts);
      setSelf (tempSelf);
    } 
else {
// Reached for unrecognized tags and for a recognized tag whose slot is already filled, such as a
// third now. For a skipped <foo><bar/></foo> the counter runs 1, 2, 1, 0, so the whole subtree is
// ignored.
unknownElement++;
}
  }


  public void endElement (String namespaceURI, String localName, String rawName)
       throws SAXException {
    if (unknownElement > 0) {
      unknownElement--;
      return;
    }
    // Forwarding continues until the child's own end tag. The child then finds itself current and
    // resets this node's pointer to this node.
    if (this.zeus_currentUNode != this) {
      zeus_currentUNode.endElement (namespaceURI, localName, rawName);
    } 
    else {
      // The current node is this node, so this is this element's own end tag, and control returns
      // to the node that created it. A root with no parent keeps pointing at itself.
      Unmarshallable parent = getCurrentUNode().getParentUNode ();
      if (parent != null) {
        parent.setCurrentUNode (parent);
      }
    }
  }
  
  
  /**
   * Comment events are ignored.
   */
  public void comment (char[] ch, int start, int end) {
  }  
  

}
