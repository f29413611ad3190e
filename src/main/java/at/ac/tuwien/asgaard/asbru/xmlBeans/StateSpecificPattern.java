/*
 * Builds one tree node from a state-specific-pattern XML element while acting as a SAX handler.
 * Each parser event is either handled here or forwarded to the child that is currently open, as
 * chosen by zeus_currentUNode. When a recognised child element starts, this node creates the
 * child, points zeus_currentUNode at it and replays the start event into it; the child's own end
 * tag later resets this node's pointer to itself. Each child kind is kept at most once. Repeats
 * and unrecognised elements are skipped with their whole subtree through a depth counter, and the
 * optional aborted-from attribute is checked against a fixed list of allowed values.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StateSpecificPattern extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

  // ZeusElement constant fields
  public static final String ZEUS_XML_NAME = "state-specific-pattern";
  public static final int ZEUS_TYPE = 190;

  // ZeusElement fields
  private ZeusElement zeusParent;
  /**
   * Accepted children in the order they were parsed; only the private setters below add to it.
   */
  private List childrenList;
  private int zeusLineNumber;
  /**
   * Attribute name to value; only "aborted-from" is ever stored, by setAbortedFrom.
   */
  private Map attributeMap;

  /**
   * Depth inside a skipped subtree, where 0 means events are handled normally. For an unknown
   * element with one nested child it goes 1, 2, 1, 0, so nothing in that subtree reaches the
   * branches below.
   */
  private int unknownElement = 0;

  /**
   * At most one child of each kind is kept; a field stays null when its element never appeared.
   */
  private ConstraintCombination constraintCombination;
  private ConstraintNot constraintNot;
  private CountConstraint countConstraint;
  private IsAutomatic isAutomatic;
  private IsManual isManual;
  private None none;
  private ParameterProposition parameterProposition;
  private ParameterRef parameterRef;
  private PlanStateConstraint planStateConstraint;
  private ReferTo referTo;
  private SimpleCondition simpleCondition;
  private TemporalConstraint temporalConstraint;
  private ToBeDefined toBeDefined;
  private String abortedFrom;
  private int abortedFrom_Index;
  /**
   * Possible values of getAbortedFrom_Index, equal to the position of the attribute text in
   * zeus_validAbortedFrom.
   */
  public static final int ATTR_ABORTED_FROM_ACTIVATED = 0;
  public static final int ATTR_ABORTED_FROM_SUSPENDED = 1;

  // Zeus internal
  private static boolean zeus_AbortedFromInitialized = false;
  private static ArrayList zeus_validAbortedFrom = null;
  /**
   * Node that receives the next SAX event: this node itself, or the child element currently being
   * parsed.
   */
  private Unmarshallable zeus_currentUNode;
  /**
   * Node whose pointer is reset when this element's end tag arrives; null at the root of the
   * parse.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Set once this node's own start tag is processed, so a later element with the same name is not
   * taken as this node again.
   */
  private boolean zeus_thisNodeHandled = false;
  private Map namespaceMappings;
  
  // Prototype
  private static StateSpecificPattern prototype = null;
  
  /**
   * When a prototype is set, newInstance clones it instead of calling the constructor.
   */
  public static void setPrototype(StateSpecificPattern proto)
  {
      prototype = proto;
  }
  
  /**
   * Factory that parent nodes call when they meet this element; returns null if cloning throws
   * CloneNotSupportedException.
   */
  public static StateSpecificPattern newInstance()
  {
      try
      {
          return prototype != null ? (StateSpecificPattern)prototype.clone()
              : new StateSpecificPattern();
      } catch (CloneNotSupportedException e)
      {
          return null;
      }
  }

  public StateSpecificPattern() {
    super();
    zeus_AbortedFromInitialized = false;
    zeus_validAbortedFrom = null;
    namespaceMappings = new HashMap();
    childrenList = new ArrayList();
    attributeMap = new HashMap();
  }
  
  //
  // ZeusElement interface methods
  //
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }
  
  public List getZeusChildrenList() {
    return childrenList;
  }
  
  /**
   * Returns null when there are no children; otherwise List.get applies, so with one child number
   * 0 returns it and number 1 throws IndexOutOfBoundsException.
   */
  public ZeusElement getZeusChild(int number) {
    if (childrenList.isEmpty()) {
      return null;
    }
    else {
      return (ZeusElement)(childrenList.get(number));
    }
  }
    
  public Map getZeusAttributeMap() {
    return attributeMap;
  }
  
  public String getZeusAttribute(String name) {
  	return (String)attributeMap.get(name);
  }
  
  public int getZeusLineNumber() {
    return zeusLineNumber;
  }
  
  public ZeusElement getZeusParent() {
    return this.zeusParent;
  }
  public int getZeusType() {
    return ZEUS_TYPE;
  }
  

  public ConstraintCombination getConstraintCombination() {
    return this.constraintCombination;
  }

  /**
   * Stores the child and appends it to childrenList, so the list keeps parse order; startElement
   * only reaches this while the field is still null, so each kind is added once.
   */
  private void setConstraintCombination(ConstraintCombination constraintCombination) {
    this.constraintCombination = constraintCombination;
    childrenList.add(constraintCombination);
  }
  public ConstraintNot getConstraintNot() {
    return this.constraintNot;
  }

  private void setConstraintNot(ConstraintNot constraintNot) {
    this.constraintNot = constraintNot;
    childrenList.add(constraintNot);
  }
  public CountConstraint getCountConstraint() {
    return this.countConstraint;
  }

  private void setCountConstraint(CountConstraint countConstraint) {
    this.countConstraint = countConstraint;
    childrenList.add(countConstraint);
  }
  public IsAutomatic getIsAutomatic() {
    return this.isAutomatic;
  }

  private void setIsAutomatic(IsAutomatic isAutomatic) {
    this.isAutomatic = isAutomatic;
    childrenList.add(isAutomatic);
  }
  public IsManual getIsManual() {
    return this.isManual;
  }

  private void setIsManual(IsManual isManual) {
    this.isManual = isManual;
    childrenList.add(isManual);
  }
  public None getNone() {
    return this.none;
  }

  private void setNone(None none) {
    this.none = none;
    childrenList.add(none);
  }
  public ParameterProposition getParameterProposition() {
    return this.parameterProposition;
  }

  private void setParameterProposition(ParameterProposition parameterProposition) {
    this.parameterProposition = parameterProposition;
    childrenList.add(parameterProposition);
  }
  public ParameterRef getParameterRef() {
    return this.parameterRef;
  }

  private void setParameterRef(ParameterRef parameterRef) {
    this.parameterRef = parameterRef;
    childrenList.add(parameterRef);
  }
  public PlanStateConstraint getPlanStateConstraint() {
    return this.planStateConstraint;
  }

  private void setPlanStateConstraint(PlanStateConstraint planStateConstraint) {
    this.planStateConstraint = planStateConstraint;
    childrenList.add(planStateConstraint);
  }
  public ReferTo getReferTo() {
    return this.referTo;
  }

  private void setReferTo(ReferTo referTo) {
    this.referTo = referTo;
    childrenList.add(referTo);
  }
  public SimpleCondition getSimpleCondition() {
    return this.simpleCondition;
  }

  private void setSimpleCondition(SimpleCondition simpleCondition) {
    this.simpleCondition = simpleCondition;
    childrenList.add(simpleCondition);
  }
  public TemporalConstraint getTemporalConstraint() {
    return this.temporalConstraint;
  }

  private void setTemporalConstraint(TemporalConstraint temporalConstraint) {
    this.temporalConstraint = temporalConstraint;
    childrenList.add(temporalConstraint);
  }
  public ToBeDefined getToBeDefined() {
    return this.toBeDefined;
  }

  private void setToBeDefined(ToBeDefined toBeDefined) {
    this.toBeDefined = toBeDefined;
    childrenList.add(toBeDefined);
  }
  public String getAbortedFrom() {
    return this.abortedFrom;
  }
  public int getAbortedFrom_Index() {
    return this.abortedFrom_Index;
  }
  /**
   * Builds the allowed-value list on first use, then maps the text to its position. "activated"
   * gives 0 and "suspended" gives 1, matching the ATTR_ constants. Any other text, including a
   * different letter case, throws IllegalArgumentException, which leaves startElement and reaches
   * the parser's caller.
   */
  private void setAbortedFrom(String abortedFrom)
    throws IllegalArgumentException {
    if (!zeus_AbortedFromInitialized) {
      zeus_validAbortedFrom = new ArrayList();
      zeus_validAbortedFrom.add("activated");
      zeus_validAbortedFrom.add("suspended");
      zeus_AbortedFromInitialized = true;
    }
    int index = zeus_validAbortedFrom.indexOf(abortedFrom);
    if (index==-1) {
      throw new IllegalArgumentException("Illegal value for attribute 'abortedFrom'");
    }
    this.abortedFrom = abortedFrom;
    this.abortedFrom_Index = index;
    attributeMap.put("aborted-from", abortedFrom);
  }

  //
  // Unmarshallable interface methods
  //
  public Unmarshallable getParentUNode() {
    return this.zeus_parentUNode;
  }

  public void setParentUNode(Unmarshallable parent) {
    this.zeus_parentUNode = parent;
  }

  public Unmarshallable getCurrentUNode() {
    return this.zeus_currentUNode;
  }

  public void setCurrentUNode(Unmarshallable current) {
    this.zeus_currentUNode = current;
  }


  /**
   * Links the data-tree parent returned by getZeusParent; this is separate from the SAX routing
   * parent in zeus_parentUNode.
   */
  void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;
  }

  /**
   * Records a namespace prefix; a repeated prefix replaces the URI stored earlier.
   */
  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  public void startElement(String uri, String localName, String qName, Attributes atts)
    throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      // A start tag inside a skipped subtree only deepens the count.
      unknownElement++;
      return;
    }
    // While a child is open, the child and its descendants receive every start tag.
    if (zeus_currentUNode!=this) {
      zeus_currentUNode.startElement(uri, localName, qName, atts);
      return;
    }
    // This node's own start tag is the first event it handles, because its parent replays it right
    // after creation.
    if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
      // Line number comes from the locator shared through PlanLibrary at the moment of this event.
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      int numAtts = atts.getLength();
      for (int i=0;i<numAtts;i++) {
        String attLocalName=atts.getLocalName(i);
        String attValue=atts.getValue(i);
        // Attributes are matched by local name, so a prefix does not matter; attributes other than
        // aborted-from are ignored.
        if ((attLocalName.equals("aborted-from"))) {
          this.setAbortedFrom(attValue);
        }
      }
      zeus_thisNodeHandled = true;
    }
    else if (localName.equals("constraint-combination") && constraintCombination==null)
    { 
      // The steps run in a fixed order. The child's routing parent is this node, since the pointer
      // still equals this here. The child points at itself, and then the pointer moves to the
      // child before the event is replayed, so the child records its own line and attributes. A
      // second constraint-combination finds the field non-null and falls through to the skip
      // branch.
      ConstraintCombination child = ConstraintCombination.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setConstraintCombination(child);
    }
    else if (localName.equals("constraint-not") && constraintNot==null)
    { 
      ConstraintNot child = ConstraintNot.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setConstraintNot(child);
    }
    else if (localName.equals("count-constraint") && countConstraint==null)
    { 
      CountConstraint child = CountConstraint.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setCountConstraint(child);
    }
    else if (localName.equals("is-automatic") && isAutomatic==null)
    { 
      IsAutomatic child = IsAutomatic.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setIsAutomatic(child);
    }
    else if (localName.equals("is-manual") && isManual==null)
    { 
      IsManual child = IsManual.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setIsManual(child);
    }
    else if (localName.equals("none") && none==null)
    { 
      None child = None.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setNone(child);
    }
    else if (localName.equals("parameter-proposition") && parameterProposition==null)
    { 
      ParameterProposition child = ParameterProposition.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setParameterProposition(child);
    }
    else if (localName.equals("parameter-ref") && parameterRef==null)
    { 
      ParameterRef child = ParameterRef.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setParameterRef(child);
    }
    else if (localName.equals("plan-state-constraint") && planStateConstraint==null)
    { 
      PlanStateConstraint child = PlanStateConstraint.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setPlanStateConstraint(child);
    }
    else if (localName.equals("refer-to") && referTo==null)
    { 
      ReferTo child = ReferTo.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setReferTo(child);
    }
    else if (localName.equals("simple-condition") && simpleCondition==null)
    { 
      SimpleCondition child = SimpleCondition.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setSimpleCondition(child);
    }
    else if (localName.equals("temporal-constraint") && temporalConstraint==null)
    { 
      TemporalConstraint child = TemporalConstraint.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setTemporalConstraint(child);
    }
    else if (localName.equals("to-be-defined") && toBeDefined==null)
    { 
      ToBeDefined child = ToBeDefined.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      setToBeDefined(child);
    }
    else {
      // Unknown or repeated element: start skipping it and everything nested in it.
      unknownElement++;
    }
  }

  public void endElement(String uri, String localName, String qName)
    throws SAXException {
    // End tag inside a skipped subtree; the skipped element's own end tag brings the count back to
    // 0 without popping this node.
    if (unknownElement>0) {
      unknownElement--;
      return;
    }

    // An open child receives end tags, including its own; that one makes the child hand control
    // back here.
    if (zeus_currentUNode!=this) {
      zeus_currentUNode.endElement(uri, localName, qName);
    }
    else {
      // This is this node's own end tag, so getCurrentUNode() is this and p is its routing parent.
      // Resetting p's pointer to p makes p handle the next event. At the root p is null and
      // nothing changes.
      Unmarshallable p = getCurrentUNode().getParentUNode();
      if (p!=null) {
        p.setCurrentUNode(p);
      }
    }
  }

  /**
   * XML comments are ignored.
   */
  public void comment( char[] ch, int start, int length) {
  }

}
