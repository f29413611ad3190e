package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler and tree node for a for-each-plan element. It reads three enumerated attributes and
 * at most one each of the do-before, do-for-each, termination-condition and do-after children.
 */
public class ForEachPlan extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {


  public static final String ZEUS_XML_NAME = "for-each-plan";
  public static final int ZEUS_TYPE = 74;


  //Parent & Children

  private ZeusElement zeusParent;
  private List childrenList;

  //Attributes

  private int zeusLineNumber;
  private Map attributeMap;
  private int unknownElement = 0;
  /**
   * Each child field stays null until its first tag is seen. A second tag of the same kind is
   * skipped as unknown.
   */
  private DoBefore doBefore;
  private DoForEach doForEach;
  private TerminationCondition terminationCondition;
  private DoAfter doAfter;
  private String waitForChildren;
  private int waitForChildren_Index;
  /**
   * Index constants follow the order of the validation list built in the matching setter, for
   * example "yes"=0 and "no"=1.
   */
  public static final int ATTR_WAIT_FOR_CHILDREN_YES = 0;
  public static final int ATTR_WAIT_FOR_CHILDREN_NO = 1;
  /**
   * These flags and lists are static and therefore shared by all instances. Every constructor
   * resets them, so the list is rebuilt on the next setter call.
   */
  private static boolean zeus_WaitForChildrenInitialized = false;
  private static ArrayList zeus_validWaitForChildren = null;
  private String propagationSpecification;
  private int propagationSpecification_Index;
  public static final int ATTR_PROPAGATION_SPECIFICATION_ABORTED = 0;
  public static final int ATTR_PROPAGATION_SPECIFICATION_REJECTED = 1;
  public static final int ATTR_PROPAGATION_SPECIFICATION_ABORTED_OR_REJECTED = 2;
  public static final int ATTR_PROPAGATION_SPECIFICATION_NONE = 3;
  private static boolean zeus_PropagationSpecificationInitialized = false;
  private static ArrayList zeus_validPropagationSpecification = null;
  private String subplanOrdering;
  private int subplanOrdering_Index;
  public static final int ATTR_SUBPLAN_ORDERING_PARALLEL = 0;
  public static final int ATTR_SUBPLAN_ORDERING_ANY_ORDER = 1;
  public static final int ATTR_SUBPLAN_ORDERING_UNORDERED = 2;
  private static boolean zeus_SubplanOrderingInitialized = false;
  private static ArrayList zeus_validSubplanOrdering = null;

  // UNmarshalling stuff
	private Unmarshallable zeus_currentUNode; // the node to which parsing events are dispatched
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings;

  private static ForEachPlan prototype = null;

  /**
   * Sets an instance of ForEachPlan as prototype for cloning.
   *
   * @param aPrototype The prototype
   */
  public static void setPrototype(ForEachPlan aPrototype) {
    prototype = aPrototype;
  }

  /**
   * Creates a new instance of ForEachPlan either by cloning the prototype or by creating a default instance if no prototype was set.
   *
   * @return New ForEachPlan instance
   */
  public static ForEachPlan newInstance() {
    try {
      ForEachPlan instance =  (prototype!=null ? (ForEachPlan) prototype.clone() : new ForEachPlan());
      return instance;
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  /**
   * Default constructor. Initializes the Map for attributes.
   */
  public ForEachPlan() {
    super();
    zeus_WaitForChildrenInitialized = false;
    zeus_validWaitForChildren = null;
    // Defaults used when the tag omits the attribute. They are not put into attributeMap, so
    // getZeusAttribute returns null for an omitted attribute. subplanOrdering has no default and
    // stays null.
    waitForChildren = "yes";
    zeus_PropagationSpecificationInitialized = false;
    zeus_validPropagationSpecification = null;
    propagationSpecification = "aborted-or-rejected";
    propagationSpecification_Index = ATTR_PROPAGATION_SPECIFICATION_ABORTED_OR_REJECTED;
    zeus_SubplanOrderingInitialized = false;
    zeus_validSubplanOrdering = null;
		namespaceMappings = new HashMap();
    childrenList = new ArrayList(  );
    attributeMap = new HashMap();
  }

  public String getZeusElementName(){
    return ZEUS_XML_NAME;
  }

  public List getZeusChildrenList(){
    return childrenList;
  }

  /**
   * Gets the ith Child from the Children list with return type ZeusElement.
   *
   * @param i Index of the Child
   * @return The ith child
   */
  public ZeusElement getZeusChild (int i){
    if(childrenList.isEmpty()) return null;
    else return (ZeusElement) childrenList.get(i);
  }

  /**
   * Returns the Map object which contains all Strings for the attribute names.
   *
   * @return The attribute map.
   */
  public Map getZeusAttributeMap(){
    return attributeMap;
  }

  /**
   * Returns the String value of the given attribute.
   *
   * @param name The name of the attribute
   * @return The value of the attribute
   */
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

  //Attribute: doBefore

  /**
   * Returns the <code>DoBefore</code> value of the element <code>do-before</code>
   *
   * @return The value of the attribute
   */
  public DoBefore getDoBefore() {
    return doBefore;
  }

  /**
   * Sets the element <code>doBefore</code>
   * @param aDoBefore_ Value of the element to set
   */
  private void setDoBefore(DoBefore aDoBefore_) {

    this.doBefore = aDoBefore_;
    // Children are appended in document order, so getZeusChild(0) is whichever of the four
    // appeared first.
    this.childrenList.add(aDoBefore_);

  }

  //Attribute: doForEach

  /**
   * Returns the <code>DoForEach</code> value of the element <code>do-for-each</code>
   *
   * @return The value of the attribute
   */
  public DoForEach getDoForEach() {
    return doForEach;
  }

  /**
   * Sets the element <code>doForEach</code>
   * @param aDoForEach_ Value of the element to set
   */
  private void setDoForEach(DoForEach aDoForEach_) {

    this.doForEach = aDoForEach_;
    this.childrenList.add(aDoForEach_);

  }

  //Attribute: terminationCondition

  /**
   * Returns the <code>TerminationCondition</code> value of the element <code>termination-condition</code>
   *
   * @return The value of the attribute
   */
  public TerminationCondition getTerminationCondition() {
    return terminationCondition;
  }

  /**
   * Sets the element <code>terminationCondition</code>
   * @param aTerminationCondition_ Value of the element to set
   */
  private void setTerminationCondition(TerminationCondition aTerminationCondition_) {

    this.terminationCondition = aTerminationCondition_;
    this.childrenList.add(aTerminationCondition_);

  }

  //Attribute: doAfter

  /**
   * Returns the <code>DoAfter</code> value of the element <code>do-after</code>
   *
   * @return The value of the attribute
   */
  public DoAfter getDoAfter() {
    return doAfter;
  }

  /**
   * Sets the element <code>doAfter</code>
   * @param aDoAfter_ Value of the element to set
   */
  private void setDoAfter(DoAfter aDoAfter_) {

    this.doAfter = aDoAfter_;
    this.childrenList.add(aDoAfter_);

  }

  //Attribute: waitForChildren

  public String getWaitForChildren() {
    return waitForChildren;
  }

  public int getWaitForChildren_Index() {
    return waitForChildren_Index;
  }

  private void setWaitForChildren (String aWaitForChildren)
    throws IllegalArgumentException {

    if (zeus_WaitForChildrenInitialized== false) {
      zeus_validWaitForChildren = new ArrayList();
      zeus_validWaitForChildren.add("yes");
      zeus_validWaitForChildren.add("no");
      zeus_WaitForChildrenInitialized = true;
    }

    // The position in the list becomes the _Index value. For example, "no" gives 1, which equals
    // ATTR_WAIT_FOR_CHILDREN_NO.
    int index = zeus_validWaitForChildren.indexOf(aWaitForChildren);

    if (index == -1) {
      // An unlisted value throws IllegalArgumentException out of startElement rather than a
      // SAXException, which aborts the parse. Matching is exact and case-sensitive.
      throw new IllegalArgumentException("Illegal value for attribute 'waitForChildren'");
    } else {
      waitForChildren = aWaitForChildren;
      waitForChildren_Index = index;
    }
    // Reached only for a valid value, because the throw above skips it.
    attributeMap.put("wait-for-children", aWaitForChildren);

  }

  //Attribute: propagationSpecification

  public String getPropagationSpecification() {
    return propagationSpecification;
  }

  public int getPropagationSpecification_Index() {
    return propagationSpecification_Index;
  }

  private void setPropagationSpecification (String aPropagationSpecification)
    throws IllegalArgumentException {

    if (zeus_PropagationSpecificationInitialized== false) {
      zeus_validPropagationSpecification = new ArrayList();
      zeus_validPropagationSpecification.add("aborted");
      zeus_validPropagationSpecification.add("rejected");
      zeus_validPropagationSpecification.add("aborted-or-rejected");
      zeus_validPropagationSpecification.add("none");
      zeus_PropagationSpecificationInitialized = true;
    }

    // For example, "aborted-or-rejected" yields 2, which is
    // ATTR_PROPAGATION_SPECIFICATION_ABORTED_OR_REJECTED.
    int index = zeus_validPropagationSpecification.indexOf(aPropagationSpecification);

    if (index == -1) {
      throw new IllegalArgumentException("Illegal value for attribute 'propagationSpecification'");
    } else {
      propagationSpecification = aPropagationSpecification;
      propagationSpecification_Index = index;
    }
    attributeMap.put("propagation-specification", aPropagationSpecification);

  }

  //Attribute: subplanOrdering

  public String getSubplanOrdering() {
    return subplanOrdering;
  }

  public int getSubplanOrdering_Index() {
    return subplanOrdering_Index;
  }

  private void setSubplanOrdering (String aSubplanOrdering)
    throws IllegalArgumentException {

    if (zeus_SubplanOrderingInitialized== false) {
      zeus_validSubplanOrdering = new ArrayList();
      zeus_validSubplanOrdering.add("parallel");
      zeus_validSubplanOrdering.add("any-order");
      zeus_validSubplanOrdering.add("unordered");
      zeus_SubplanOrderingInitialized = true;
    }

    // For example, "unordered" yields 2, which is ATTR_SUBPLAN_ORDERING_UNORDERED.
    int index = zeus_validSubplanOrdering.indexOf(aSubplanOrdering);

    if (index == -1) {
      throw new IllegalArgumentException("Illegal value for attribute 'subplanOrdering'");
    } else {
      subplanOrdering = aSubplanOrdering;
      subplanOrdering_Index = index;
    }
    attributeMap.put("subplan-ordering", aSubplanOrdering);

  }

  // Unmarshalling methods

	/**
	 *
	 * @return the parent node in the tree to which the parsing events are dispatched
	 */
	public Unmarshallable getParentUNode() {
		return this.zeus_parentUNode;
	}

	/**
	 * sets parent node in the tree to which the parsing events are dispatched
	 *
	 */
	public void setParentUNode(Unmarshallable parentUNode_) {
		this.zeus_parentUNode = parentUNode_;
	}

	/**
	 *
	 * @return the node to which parsing events are dispatched
	 */
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	/**
	 * sets the node to which parsing events are dispatched
	 *
	 */
	public void setCurrentUNode(Unmarshallable currentUNode_) {
		this.zeus_currentUNode = currentUNode_;
	}

  void setZeusParent (ZeusElement zeusParent_){
    zeusParent = zeusParent_;
  }

  public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}


	/**
	 * Receive notification of the beginning of an element.
	 * This is the standard SAX2 startElement implementation that does not require
	 * validation by a grammar.
	 *
	 * @param namespaceURI The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed.
	 * @param localName The local name (without prefix), or the empty string if Namespace processing is not being performed.
	 * @param qName The qualified name (with prefix), or the empty string if qualified names are not available.
	 * @param atts The attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
	 *
	 * @throws org.xml.sax.SAXException  - Any SAX exception, possibly wrapping another exception.
	 *
	 *
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

      // While a child is current, all start tags inside its subtree are forwarded to it.
      if (zeus_currentUNode != this) {
        zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
        return;
      }

			//Check if this is the tag for this object
			if (localName.equals("for-each-plan") && !this.zeus_thisNodeHandled) { // this element has not been started yet

				// set line number

				this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

				// set attributes
        int aLen = atts.getLength() ;
        for (int i=0 ; i < aLen ; i++) {
          String aName = atts.getLocalName(i) ;
          String aValue= atts.getValue(i);

          if (aName.equals("wait-for-children")) {
              this.setWaitForChildren(aValue);
          }

          if (aName.equals("propagation-specification")) {
              this.setPropagationSpecification(aValue);
          }

          if (aName.equals("subplan-ordering")) {
              this.setSubplanOrdering(aValue);
          }
        }
				zeus_thisNodeHandled = true;
			}
			else { // maybe a child element
        // Inside a skipped subtree every start tag only deepens the skip counter.
        if (unknownElement > 0) {
          unknownElement++;
          return;
        }
        // Only the first do-before is turned into a child. Any later one is counted as unknown and
        // skipped with its subtree.
        if (localName.equals("do-before") && doBefore == null) {
          DoBefore childElement = DoBefore.newInstance();

          // link the child into the tree and dispatch further events to it
          childElement.setParentUNode(zeus_currentUNode);
          childElement.setZeusParent(this);
          childElement.setCurrentUNode(childElement);
          // The switch must happen before the call below so that the child sees itself as current
          // and reads its own tag as its start tag instead of forwarding it.
          this.setCurrentUNode(childElement);
          childElement.startElement(namespaceURI, localName, qName, atts) ;

          // The child is stored only after its start tag has been processed, but it is the same
          // object that will receive the rest of its events.
          this.setDoBefore(childElement);
          return;
        }

        if (localName.equals("do-for-each") && doForEach == null) {
          DoForEach childElement = DoForEach.newInstance();

          // link the child into the tree and dispatch further events to it
          childElement.setParentUNode(zeus_currentUNode);
          childElement.setZeusParent(this);
          childElement.setCurrentUNode(childElement);
          this.setCurrentUNode(childElement);
          childElement.startElement(namespaceURI, localName, qName, atts) ;

          this.setDoForEach(childElement);
          return;
        }

        if (localName.equals("termination-condition") && terminationCondition == null) {
          TerminationCondition childElement = TerminationCondition.newInstance();

          // link the child into the tree and dispatch further events to it
          childElement.setParentUNode(zeus_currentUNode);
          childElement.setZeusParent(this);
          childElement.setCurrentUNode(childElement);
          this.setCurrentUNode(childElement);
          childElement.startElement(namespaceURI, localName, qName, atts) ;

          this.setTerminationCondition(childElement);
          return;
        }

        if (localName.equals("do-after") && doAfter == null) {
          DoAfter childElement = DoAfter.newInstance();

          // link the child into the tree and dispatch further events to it
          childElement.setParentUNode(zeus_currentUNode);
          childElement.setZeusParent(this);
          childElement.setCurrentUNode(childElement);
          this.setCurrentUNode(childElement);
          childElement.startElement(namespaceURI, localName, qName, atts) ;

          this.setDoAfter(childElement);
          return;
        }

       // Any other tag, including a repeated child, is skipped with its whole subtree via the
       // depth counter.
       unknownElement++;
			}

		}


	/**
	 *   Standard SAX2 endElement event ...
	 *
	 * @param namespaceURI The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed.
	 * @param localName  The local name (without prefix), or the empty string if Namespace processing is not being performed.
	 * @param qName The qualified name (with prefix), or the empty string if qualified names are not available.
	 * @throws org.xml.sax.SAXException - Any SAX exception, possibly wrapping another exception.
	 */
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

      // The depth counter is tested first so that end tags of skipped elements are absorbed here
      // and never end this node.
      if (unknownElement > 0) {
        unknownElement--;
        return;
      }

      // End tags inside a child's subtree go to that child. The child moves the current node back
      // to this node when its own tag closes.
      if (zeus_currentUNode != this) {
        zeus_currentUNode.endElement(namespaceURI, localName, qName);
        return ;
      }
      // normal end tag processing - we are handling this ...
			// set the parent as current node to furhter dispatch parsing events to the parent node
			Unmarshallable parent= this.getCurrentUNode().getParentUNode();
			if (parent != null) parent.setCurrentUNode(parent);

		}

    /**
     * Lexical comment events are accepted and ignored.
     */
    public void comment (char[] ch, int start, int length) { }
}
