package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A class representing the element <subplans>.<BR>
 *
 */
public class Subplans
  extends DefaultHandler
  implements Cloneable, Unmarshallable, ZeusElement {

  public Subplans () {
    // Initialize the instance variables
    this.askList = new LinkedList();
    this.cyclicalPlanList = new LinkedList();
    this.forEachPlanList = new LinkedList();
    this.ifThenElseList = new LinkedList();
    this.iterativePlanList = new LinkedList();
    this.parameterAssignmentList = new LinkedList();
    this.planActivationList = new LinkedList();
    this.referToList = new LinkedList();
    this.setContextList = new LinkedList();
    this.subplansList = new LinkedList();
    this.toBeDefinedList = new LinkedList();
    this.userPerformedList = new LinkedList();
    this.variableAssignmentList = new LinkedList();
    // These defaults apply when the start tag omits the attribute. They are not entered in
    // attributeMap, which holds only attributes actually read. The label and type have no default
    // and stay null when absent.
    this.waitForOptionalSubplans = "no";
    this.waitForOptionalSubplans_Index = ATTR_WAIT_FOR_OPTIONAL_SUBPLANS_NO;
    // Every construction resets these shared tables of valid values for all instances. So each
    // setter rebuilds its table on its next call after any new Subplans is made.
    zeus_WaitForOptionalSubplansInitialized = false;
    zeus_validWaitForOptionalSubplans = null;
    zeus_TypeInitialized = false;
    zeus_validType = null;
    this.retryAbortedSubplans = "no";
    this.retryAbortedSubplans_Index = ATTR_RETRY_ABORTED_SUBPLANS_NO;
    zeus_RetryAbortedSubplansInitialized = false;
    zeus_validRetryAbortedSubplans = null;
    // Add a map for the namespace mappings
    this.namespaceMappings = new HashMap();
    // Inititalize the ZeusElement fields
    this.childrenList = new ArrayList();
    this.attributeMap = new HashMap();
  }

  private static Subplans prototype = null;

  /**
   * The prototype is static and affects every later call to newInstance, including nested subplans
   * read by startElement.
   */
  public static void setPrototype (Subplans newPrototype) {
    prototype = newPrototype;
  }

  /**
   * Returns a clone of the prototype when one is set, so startElement produces an instance of
   * whatever class was installed with setPrototype. Returns null if cloning is refused.
   */
  public static Subplans newInstance () {
    try {
        if (prototype != null) {
          return (Subplans)prototype.clone();
        } else {
          return new Subplans();
        }
    } catch (CloneNotSupportedException e) {
        return null;
    }
  }

  // Methods for ZeusElement

  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  public List getZeusChildrenList() {
    return childrenList;
  }

  /**
   * Returns null when there are no children. Otherwise an index outside the list throws
   * IndexOutOfBoundsException.
   */
  public ZeusElement getZeusChild(int index) {
    if (childrenList.isEmpty()) {
      return null;
    }
    return (ZeusElement)childrenList.get(index);
  }

  public Map getZeusAttributeMap() {
    return attributeMap;
  }

  public String getZeusAttribute(String name) {
    return (String)attributeMap.get(name);
  }

  public int getZeusType() {
    return ZEUS_TYPE;
  }

  public int getZeusLineNumber() {
    return zeusLineNumber;
  }

  public ZeusElement getZeusParent() {
    return zeusParent;
  }

  // Methods for contained elements

  /**
   * Returns the value of the <wait-for> child.
   * @return the requested <wait-for> child or <code>null</code> if no such
   *  child has been defined.
   */
   
  public WaitFor getWaitFor() {
    return this.waitFor;
  }
  
  /**
   * Sets the value of the <wait-for> child.
   * @param the new <wait-for> child
   */
   
  private void setWaitFor(WaitFor waitFor) {
    this.waitFor = waitFor;
    // childrenList keeps every child in document order across all kinds, while each typed field or
    // list holds only one kind.
    childrenList.add(waitFor);
  }
  
  /**
   * Returns the value of the <abort-if> child.
   * @return the requested <abort-if> child or <code>null</code> if no such
   *  child has been defined.
   */
   
  public AbortIf getAbortIf() {
    return this.abortIf;
  }
  
  /**
   * Sets the value of the <abort-if> child.
   * @param the new <abort-if> child
   */
   
  private void setAbortIf(AbortIf abortIf) {
    this.abortIf = abortIf;
    childrenList.add(abortIf);
  }
  
  /**
   * Returns the list of contained <ask> children.
   * @return the list of contained <ask> children.
   */
   
  public List getAskList() {
    // The live list is returned. Changes made through it do not reach childrenList.
    return this.askList;
  }
  
  /**
   * Returns the contained <ask> child at the given index.
   * @return the <ask> child at the given index.
   */
  
  public Ask getAsk(int index) {
    // LinkedList.get walks the list, and a bad index throws IndexOutOfBoundsException.
    return (Ask)askList.get(index);
  }

  
  /**
   * Adds a new <ask> child to the list of
   * contained <ask> children.
   * @param the new <ask> child
   */
  
  private void addAsk(Ask ask) {
    // Children are only added while parsing, from startElement.
    this.askList.add(ask);
    childrenList.add(ask);
  }
  
  
  /**
   * Returns the list of contained <cyclical-plan> children.
   * @return the list of contained <cyclical-plan> children.
   */
   
  public List getCyclicalPlanList() {
    return this.cyclicalPlanList;
  }
  
  /**
   * Returns the contained <cyclical-plan> child at the given index.
   * @return the <cyclical-plan> child at the given index.
   */
   
  public CyclicalPlan getCyclicalPlan(int index) {
    return (CyclicalPlan)cyclicalPlanList.get(index);
  }
  
  /**
   * Adds a new <cyclical-plan> child to the list of
   * contained <cyclical-plan> children.
   * @param the new <cyclical-plan> child
   */
   
  private void addCyclicalPlan(CyclicalPlan cyclicalPlan) {
    this.cyclicalPlanList.add(cyclicalPlan);
    childrenList.add(cyclicalPlan);
  }
  
  
  /**
   * Returns the list of contained <for-each-plan> children.
   * @return the list of contained <for-each-plan> children.
   */
   
  public List getForEachPlanList() {
    return this.forEachPlanList;
  }
  
  /**
   * Returns the contained <for-each-plan> child at the given index.
   * @return the <for-each-plan> child at the given index.
   */
   
  public ForEachPlan getForEachPlan(int index) {
    return (ForEachPlan)forEachPlanList.get(index);
  }
  
  /**
   * Adds a new <for-each-plan> child to the list of
   * contained <for-each-plan> children.
   * @param the new <for-each-plan> child
   */
   
  private void addForEachPlan(ForEachPlan forEachPlan) {
    this.forEachPlanList.add(forEachPlan);
    childrenList.add(forEachPlan);
  }
  
  
  /**
   * Returns the list of contained <if-then-else> children.
   * @return the list of contained <if-then-else> children.
   */
   
  public List getIfThenElseList() {
    return this.ifThenElseList;
  }
  
  /**
   * Returns the contained <if-then-else> child at the given index.
   * @return the <if-then-else> child at the given index.
   */
   
  public IfThenElse getIfThenElse(int index) {
    return (IfThenElse)ifThenElseList.get(index);
  }
  
  /**
   * Adds a new <if-then-else> child to the list of
   * contained <if-then-else> children.
   * @param the new <if-then-else> child
   */
   
  private void addIfThenElse(IfThenElse ifThenElse) {
    this.ifThenElseList.add(ifThenElse);
    childrenList.add(ifThenElse);
  }
  
  
  /**
   * Returns the list of contained <iterative-plan> children.
   * @return the list of contained <iterative-plan> children.
   */
   
  public List getIterativePlanList() {
    return this.iterativePlanList;
  }
  
  /**
   * Returns the contained <iterative-plan> child at the given index.
   * @return the <iterative-plan> child at the given index.
   */
   
  public IterativePlan getIterativePlan(int index) {
    return (IterativePlan)iterativePlanList.get(index);
  }
  
  /**
   * Adds a new <iterative-plan> child to the list of
   * contained <iterative-plan> children.
   * @param the new <iterative-plan> child
   */
   
  private void addIterativePlan(IterativePlan iterativePlan) {
    this.iterativePlanList.add(iterativePlan);
    childrenList.add(iterativePlan);
  }
  
  
  /**
   * Returns the list of contained <parameter-assignment> children.
   * @return the list of contained <parameter-assignment> children.
   */
   
  public List getParameterAssignmentList() {
    return this.parameterAssignmentList;
  }
  
  /**
   * Returns the contained <parameter-assignment> child at the given index.
   * @return the <parameter-assignment> child at the given index.
   */
   
  public ParameterAssignment getParameterAssignment(int index) {
    return (ParameterAssignment)parameterAssignmentList.get(index);
  }
  
  /**
   * Adds a new <parameter-assignment> child to the list of
   * contained <parameter-assignment> children.
   * @param the new <parameter-assignment> child
   */
   
  private void addParameterAssignment(ParameterAssignment parameterAssignment) {
    this.parameterAssignmentList.add(parameterAssignment);
    childrenList.add(parameterAssignment);
  }
  
  
  /**
   * Returns the list of contained <plan-activation> children.
   * @return the list of contained <plan-activation> children.
   */
   
  public List getPlanActivationList() {
    return this.planActivationList;
  }
  
  /**
   * Returns the contained <plan-activation> child at the given index.
   * @return the <plan-activation> child at the given index.
   */
   
  public PlanActivation getPlanActivation(int index) {
    return (PlanActivation)planActivationList.get(index);
  }
  
  /**
   * Adds a new <plan-activation> child to the list of
   * contained <plan-activation> children.
   * @param the new <plan-activation> child
   */
   
  private void addPlanActivation(PlanActivation planActivation) {
    this.planActivationList.add(planActivation);
    childrenList.add(planActivation);
  }
  
  
  /**
   * Returns the list of contained <refer-to> children.
   * @return the list of contained <refer-to> children.
   */
   
  public List getReferToList() {
    return this.referToList;
  }
  
  /**
   * Returns the contained <refer-to> child at the given index.
   * @return the <refer-to> child at the given index.
   */
   
  public ReferTo getReferTo(int index) {
    return (ReferTo)referToList.get(index);
  }
  
  /**
   * Adds a new <refer-to> child to the list of
   * contained <refer-to> children.
   * @param the new <refer-to> child
   */
   
  private void addReferTo(ReferTo referTo) {
    this.referToList.add(referTo);
    childrenList.add(referTo);
  }
  
  
  /**
   * Returns the list of contained <set-context> children.
   * @return the list of contained <set-context> children.
   */
   
  public List getSetContextList() {
    return this.setContextList;
  }
  
  /**
   * Returns the contained <set-context> child at the given index.
   * @return the <set-context> child at the given index.
   */
   
  public SetContext getSetContext(int index) {
    return (SetContext)setContextList.get(index);
  }
  
  /**
   * Adds a new <set-context> child to the list of
   * contained <set-context> children.
   * @param the new <set-context> child
   */
   
  private void addSetContext(SetContext setContext) {
    this.setContextList.add(setContext);
    childrenList.add(setContext);
  }
  
  
  /**
   * Returns the list of contained <subplans> children.
   * @return the list of contained <subplans> children.
   */
   
  public List getSubplansList() {
    return this.subplansList;
  }
  
  /**
   * Returns the contained <subplans> child at the given index.
   * @return the <subplans> child at the given index.
   */
   
  public Subplans getSubplans(int index) {
    return (Subplans)subplansList.get(index);
  }
  
  /**
   * Adds a new <subplans> child to the list of
   * contained <subplans> children.
   * @param the new <subplans> child
   */
   
  private void addSubplans(Subplans subplans) {
    this.subplansList.add(subplans);
    childrenList.add(subplans);
  }
  
  
  /**
   * Returns the list of contained <to-be-defined> children.
   * @return the list of contained <to-be-defined> children.
   */
   
  public List getToBeDefinedList() {
    return this.toBeDefinedList;
  }
  
  /**
   * Returns the contained <to-be-defined> child at the given index.
   * @return the <to-be-defined> child at the given index.
   */
   
  public ToBeDefined getToBeDefined(int index) {
    return (ToBeDefined)toBeDefinedList.get(index);
  }
  
  /**
   * Adds a new <to-be-defined> child to the list of
   * contained <to-be-defined> children.
   * @param the new <to-be-defined> child
   */
   
  private void addToBeDefined(ToBeDefined toBeDefined) {
    this.toBeDefinedList.add(toBeDefined);
    childrenList.add(toBeDefined);
  }
  
  
  /**
   * Returns the list of contained <user-performed> children.
   * @return the list of contained <user-performed> children.
   */
   
  public List getUserPerformedList() {
    return this.userPerformedList;
  }
  
  /**
   * Returns the contained <user-performed> child at the given index.
   * @return the <user-performed> child at the given index.
   */
   
  public UserPerformed getUserPerformed(int index) {
    return (UserPerformed)userPerformedList.get(index);
  }
  
  /**
   * Adds a new <user-performed> child to the list of
   * contained <user-performed> children.
   * @param the new <user-performed> child
   */
   
  private void addUserPerformed(UserPerformed userPerformed) {
    this.userPerformedList.add(userPerformed);
    childrenList.add(userPerformed);
  }
  
  
  /**
   * Returns the list of contained <variable-assignment> children.
   * @return the list of contained <variable-assignment> children.
   */
   
  public List getVariableAssignmentList() {
    return this.variableAssignmentList;
  }
  
  /**
   * Returns the contained <variable-assignment> child at the given index.
   * @return the <variable-assignment> child at the given index.
   */
   
  public VariableAssignment getVariableAssignment(int index) {
    return (VariableAssignment)variableAssignmentList.get(index);
  }
  
  /**
   * Adds a new <variable-assignment> child to the list of
   * contained <variable-assignment> children.
   * @param the new <variable-assignment> child
   */
   
  private void addVariableAssignment(VariableAssignment variableAssignment) {
    this.variableAssignmentList.add(variableAssignment);
    childrenList.add(variableAssignment);
  }
  

  // Methods for attributes

  /**
   * Returns the value of the <wait-for-optional-subplans> attribute.
   * @return the value of the <wait-for-optional-subplans> attribute.
   */

  public String getWaitForOptionalSubplans() {
    return this.waitForOptionalSubplans;
  }
  
  /**
   * Returns the index of the value of the <wait-for-optional-subplans> attribute.
   * @return the index of the value of the <wait-for-optional-subplans> attribute.
   */

  public int getWaitForOptionalSubplans_Index() {
    return this.waitForOptionalSubplans_Index;
  }
  
  public static final int ATTR_WAIT_FOR_OPTIONAL_SUBPLANS_YES = 0;
  public static final int ATTR_WAIT_FOR_OPTIONAL_SUBPLANS_NO = 1;

  private static boolean zeus_WaitForOptionalSubplansInitialized;
  private static ArrayList zeus_validWaitForOptionalSubplans;

  
  /**
   * Sets the value of the <wait-for-optional-subplans> attribute.
   * @param the new value of the <wait-for-optional-subplans> attribute.
   */
  
  private void setWaitForOptionalSubplans (String waitForOptionalSubplans) throws IllegalArgumentException {
    // Initialize the list of valid enum values
    if (zeus_WaitForOptionalSubplansInitialized == false) {
      // The table is static and built on first use. The order of the adds fixes the index values
      // and must match the ATTR constants above.
      zeus_validWaitForOptionalSubplans = new ArrayList();
      zeus_validWaitForOptionalSubplans.add("yes");
      zeus_validWaitForOptionalSubplans.add("no");
      zeus_WaitForOptionalSubplansInitialized = true;
    }
    // Check whether the given value is valid
    int index = zeus_validWaitForOptionalSubplans.indexOf(waitForOptionalSubplans);
    // indexOf compares with equals, so matching is case-sensitive: "Yes" is rejected, and so is
    // null. The index follows the add order, so "no" gives 1, which is
    // ATTR_WAIT_FOR_OPTIONAL_SUBPLANS_NO.
    if (index == -1) {
      throw new IllegalArgumentException ("Illegal value for attribute 'waitForOptionalSubplans'");
    }
    this.waitForOptionalSubplans = waitForOptionalSubplans;
    this.waitForOptionalSubplans_Index = index;
    // The attribute map is keyed by the XML attribute name, while the exception message uses the
    // Java-style name.
    this.attributeMap.put ("wait-for-optional-subplans", waitForOptionalSubplans);
  }
  
  /**
   * Returns the value of the <label> attribute.
   * @return the value of the <label> attribute.
   */

  public String getLabel() {
    return this.label;
  }
  
  
  
  /**
   * Sets the value of the <label> attribute.
   * @param the new value of the <label> attribute.
   */
  
  private void setLabel (String label) {
    // The label is stored without any check on its value.
    this.label = label;
    this.attributeMap.put ("label", label);
  }
  

  /**
   * Returns the value of the <type> attribute.
   * @return the value of the <type> attribute.
   */

  public String getType() {
    return this.type;
  }
  
  /**
   * Returns the index of the value of the <type> attribute.
   * @return the index of the value of the <type> attribute.
   */

  public int getType_Index() {
    return this.type_Index;
  }
  
  public static final int ATTR_TYPE_SEQUENTIALLY = 0;
  public static final int ATTR_TYPE_PARALLEL = 1;
  public static final int ATTR_TYPE_ANY_ORDER = 2;
  public static final int ATTR_TYPE_UNORDERED = 3;

  private static boolean zeus_TypeInitialized;
  private static ArrayList zeus_validType;

  
  /**
   * Sets the value of the <type> attribute.
   * @param the new value of the <type> attribute.
   */
  
  private void setType (String type) throws IllegalArgumentException {
    // Initialize the list of valid enum values
    if (zeus_TypeInitialized == false) {
      // The add order gives the indices 0 to 3 and must match the ATTR_TYPE constants.
      zeus_validType = new ArrayList();
      zeus_validType.add("sequentially");
      zeus_validType.add("parallel");
      zeus_validType.add("any-order");
      zeus_validType.add("unordered");
      zeus_TypeInitialized = true;
    }
    // Check whether the given value is valid
    int index = zeus_validType.indexOf(type);
    // Example: "any-order" gives index 2, which is ATTR_TYPE_ANY_ORDER. An unknown or null value
    // throws before any field changes.
    if (index == -1) {
      throw new IllegalArgumentException ("Illegal value for attribute 'type'");
    }
    this.type = type;
    this.type_Index = index;
    this.attributeMap.put ("type", type);
  }
  
  /**
   * Returns the value of the <retry-aborted-subplans> attribute.
   * @return the value of the <retry-aborted-subplans> attribute.
   */

  public String getRetryAbortedSubplans() {
    return this.retryAbortedSubplans;
  }
  
  /**
   * Returns the index of the value of the <retry-aborted-subplans> attribute.
   * @return the index of the value of the <retry-aborted-subplans> attribute.
   */

  public int getRetryAbortedSubplans_Index() {
    return this.retryAbortedSubplans_Index;
  }
  
  public static final int ATTR_RETRY_ABORTED_SUBPLANS_YES = 0;
  public static final int ATTR_RETRY_ABORTED_SUBPLANS_NO = 1;

  private static boolean zeus_RetryAbortedSubplansInitialized;
  private static ArrayList zeus_validRetryAbortedSubplans;

  
  /**
   * Sets the value of the <retry-aborted-subplans> attribute.
   * @param the new value of the <retry-aborted-subplans> attribute.
   */
  
  private void setRetryAbortedSubplans (String retryAbortedSubplans) throws IllegalArgumentException {
    // Initialize the list of valid enum values
    if (zeus_RetryAbortedSubplansInitialized == false) {
      // The add order must match ATTR_RETRY_ABORTED_SUBPLANS_YES and _NO.
      zeus_validRetryAbortedSubplans = new ArrayList();
      zeus_validRetryAbortedSubplans.add("yes");
      zeus_validRetryAbortedSubplans.add("no");
      zeus_RetryAbortedSubplansInitialized = true;
    }
    // Check whether the given value is valid
    int index = zeus_validRetryAbortedSubplans.indexOf(retryAbortedSubplans);
    // Example: "yes" gives 0 and "no" gives 1. Any other string, or null, throws before any field
    // changes.
    if (index == -1) {
      throw new IllegalArgumentException ("Illegal value for attribute 'retryAbortedSubplans'");
    }
    this.retryAbortedSubplans = retryAbortedSubplans;
    this.retryAbortedSubplans_Index = index;
    this.attributeMap.put ("retry-aborted-subplans", retryAbortedSubplans);
  }
  
  
  /** The parent and the current Unmarshallable which
   *  handle the unmarshalling events.
   */

  private Unmarshallable zeus_parentUNode;
  private Unmarshallable zeus_currentUNode;

  /**
   * Set once this element's own start tag has been read, and never cleared afterwards.
   */
  private boolean zeus_thisNodeHandled = false;

  

  /**
   *  Returns the parent Unmarshallable which
   *  handles the unmarshalling events.
   */
  public Unmarshallable getParentUNode() {
    return zeus_parentUNode;
  }

  /**
   *  Sets the parent Unmarshallable which
   *  handles the unmarshalling events.
   */
  public void setParentUNode (Unmarshallable parent) {
    zeus_parentUNode = parent;
  }
  
  /**
   *  Returns the current Unmarshallable which
   *  handles the unmarshalling events.
   */
  public Unmarshallable getCurrentUNode() {
    return zeus_currentUNode;
  }

  /**
   *  Sets the current Unmarshallable which
   *  handles the unmarshalling events.
   */
  public void setCurrentUNode (Unmarshallable current) {
    zeus_currentUNode = current;
  }
  
  void setZeusParent (ZeusElement parent) {
    this.zeusParent = parent;
  }
  
  public void startPrefixMapping (String prefix, String uri) {
    // A later mapping for the same prefix replaces the earlier one.
    namespaceMappings.put (prefix, uri);
  }
  
  public void startElement (String namespaceURI,
                            String sName, // simple name
                            String qName, // qualified name
                            Attributes attrs)
    throws SAXException
  {
    // While a child is being read, every start tag goes to it. A child that is itself forwarding
    // passes the tag on the same way, so the event travels down the chain of current nodes.
    if (zeus_currentUNode != this) {
      // A child element is being unmarshalled; delegate the event to it.
      zeus_currentUNode.startElement (namespaceURI, sName, qName, attrs);
      return;
    }
    // Everything below a skipped element is skipped as well, so no child is opened there.
    if (unknownElement > 0) {
      unknownElement += 1;
      return;
    }
    
    // The first start tag named subplans is this element's own. Once zeus_thisNodeHandled is set,
    // a nested subplans tag falls through to the branch that creates a child Subplans. So the
    // own-tag test must stay ahead of that branch.
    String name = sName;
    // The start tag of this element itself: record its line number
    // and read its attributes.
    if (name.equals (ZEUS_XML_NAME) && zeus_thisNodeHandled == false) {
    // The line number is taken from the shared locator of PlanLibrary before any attribute is
    // read.
    zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();    // Handle all attributes
    int len = attrs.getLength();
    String attrName;
    String value;
    // Attributes are matched by local name, and names not listed are ignored. An invalid
    // enumerated value throws IllegalArgumentException out of startElement and leaves
    // zeus_thisNodeHandled false.
    for (int i=0; i<len; i++) {
      // TODO: check whether we have to handle namespaces here as well
      attrName = attrs.getLocalName(i);
      value = attrs.getValue(i);
      if (attrName.equals ("wait-for-optional-subplans")) {
        setWaitForOptionalSubplans (value);
      }
      if (attrName.equals ("label")) {
        setLabel (value);
      }
      if (attrName.equals ("type")) {
        setType (value);
      }
      if (attrName.equals ("retry-aborted-subplans")) {
        setRetryAbortedSubplans (value);
      }
    }

      // From here on, a start tag named subplans is a nested child, not this element.
      zeus_thisNodeHandled = true;
    } else if ( name.equals ("wait-for") &&
                waitFor == null)
    {
      // Only the first wait-for is taken. A second one fails the null test and is counted as an
      // unknown element.
      WaitFor uCC = WaitFor.newInstance();
      // The parent recorded is this node, because zeus_currentUNode is still this at this point.
      // endElement later uses it to hand control back.
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      // The child must be its own current node, so that its startElement reads the tag instead of
      // forwarding it.
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      // The start tag is passed on so the child records its own line number and attributes. The
      // child is stored only after this returns, so a child whose attributes are rejected is never
      // added.
      uCC.startElement (namespaceURI, sName, qName, attrs);
      setWaitFor (uCC);
    } else if ( name.equals ("abort-if") &&
                abortIf == null)
    {
      // Only the first abort-if is taken. A second one is counted as an unknown element.
      AbortIf uCC = AbortIf.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      setAbortIf (uCC);
    } else if ( name.equals ("ask")
                )
    {
      Ask uCC = Ask.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addAsk (uCC);
    } else if ( name.equals ("cyclical-plan")
                )
    {
      CyclicalPlan uCC = CyclicalPlan.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addCyclicalPlan (uCC);
    } else if ( name.equals ("for-each-plan")
                )
    {
      ForEachPlan uCC = ForEachPlan.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addForEachPlan (uCC);
    } else if ( name.equals ("if-then-else")
                )
    {
      IfThenElse uCC = IfThenElse.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addIfThenElse (uCC);
    } else if ( name.equals ("iterative-plan")
                )
    {
      IterativePlan uCC = IterativePlan.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addIterativePlan (uCC);
    } else if ( name.equals ("parameter-assignment")
                )
    {
      ParameterAssignment uCC = ParameterAssignment.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addParameterAssignment (uCC);
    } else if ( name.equals ("plan-activation")
                )
    {
      PlanActivation uCC = PlanActivation.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addPlanActivation (uCC);
    } else if ( name.equals ("refer-to")
                )
    {
      ReferTo uCC = ReferTo.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addReferTo (uCC);
    } else if ( name.equals ("set-context")
                )
    {
      SetContext uCC = SetContext.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addSetContext (uCC);
    } else if ( name.equals ("subplans")
                )
    {
      Subplans uCC = Subplans.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addSubplans (uCC);
    } else if ( name.equals ("to-be-defined")
                )
    {
      ToBeDefined uCC = ToBeDefined.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addToBeDefined (uCC);
    } else if ( name.equals ("user-performed")
                )
    {
      UserPerformed uCC = UserPerformed.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addUserPerformed (uCC);
    } else if ( name.equals ("variable-assignment")
                )
    {
      VariableAssignment uCC = VariableAssignment.newInstance();
      uCC.setParentUNode (zeus_currentUNode);
      uCC.setZeusParent (this);
      uCC.setCurrentUNode(uCC);
      zeus_currentUNode = uCC;
      uCC.startElement (namespaceURI, sName, qName, attrs);
      addVariableAssignment (uCC);
    } else {
      // Any tag not matched above is skipped, including a repeated wait-for or abort-if. The count
      // lets endElement swallow the matching end tags.
      unknownElement += 1;  // Store the number
                            // of nested unknown elements.
    }
  }
  
  /**
   * Depth of skipped elements currently open below this node.
   */
  private int unknownElement = 0;

  public void endElement (String namespaceURI,
                          String sName, // simple name
                          String qName) // qualified name
    throws SAXException
  {
    // The unknown count is checked before delegation. It only grows while this node is current, so
    // each end tag it absorbs pairs with a start tag this node skipped. Example: two nested
    // unknown tags raise it to 2, and their two end tags bring it back to 0 without reaching a
    // child or the parent.
    if (unknownElement > 0) {
      unknownElement -= 1;
      return;
    }
    if (zeus_currentUNode != this) {
      zeus_currentUNode.endElement (namespaceURI, sName, qName);
      return;
    }
    // Reaching here means this element's own end tag. Control goes back to the parent by making
    // the parent current for itself again. For the root there is no parent and nothing changes.
    Unmarshallable parent = getCurrentUNode().getParentUNode();
    if (parent != null) {
      parent.setCurrentUNode(parent);
    }
  }


  /**
   * Comments in the document are ignored.
   */
  public void comment (char[] ch, 
                                int start, 
                                int length) {
    // do nothing
  }

  

  // Fields for Unmarshalling
  private Map namespaceMappings;
  
  // Fields for ZeusElement
  private ZeusElement zeusParent;
  /**
   * Holds children of all kinds in the order their start tags arrived.
   */
  private List childrenList;
  private Map attributeMap;
  private int zeusLineNumber;
  
  // Fields for contained elements
  private WaitFor waitFor;
  private AbortIf abortIf;
  private List askList;
  private List cyclicalPlanList;
  private List forEachPlanList;
  private List ifThenElseList;
  private List iterativePlanList;
  private List parameterAssignmentList;
  private List planActivationList;
  private List referToList;
  private List setContextList;
  private List subplansList;
  private List toBeDefinedList;
  private List userPerformedList;
  private List variableAssignmentList;
  
  // Fields for attributes
  private String waitForOptionalSubplans;
  private int waitForOptionalSubplans_Index;
  private String label;
  private String type;
  private int type_Index;
  private String retryAbortedSubplans;
  private int retryAbortedSubplans_Index;
  
  // Attributes for ZeusElement
  
  public static final String ZEUS_XML_NAME = "subplans";
  public static final int ZEUS_TYPE = 196;
}
