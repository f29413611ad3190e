/*
 * Builds one else-branch node of a parsed plan tree from SAX events, collecting its ask,
 * if-then-else, parameter-assignment, plan-activation, set-context and variable-assignment
 * children in document order. While a child element is open, this node forwards every start and
 * end tag to it. On a known child start tag it creates the child through that child's newInstance,
 * makes the child current and hands it the start tag. When this node's own end tag arrives, it
 * makes its parent current again, so control passes back up one level. Each child is kept both in
 * its typed list and in the shared children list. Unrecognised elements are counted by depth and
 * ignored together with their whole subtree.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Springt in den ELSE-Zweig der IF-THEN-ELSE-Anweisung, wenn die Bedingung nicht erfüllt ist. Der ELSE-Zweig muss nicht
 * verwendet werden, eine IF-THEN-ELSE-Anweisung ohne ELSE-Zweig wird ausgeführt wie eine IF-THEN-Anweisung.
 * 
 * Enthält entweder eine ASK-Anfrage, eine ELSE-IF-Anweisung oder eine Liste von Ausführungsschritten.
 */

public class ElseBranch extends org.xml.sax.helpers.DefaultHandler implements Cloneable,Unmarshallable, ZeusElement
{

	/**
	 * Sets the prototype that newInstance() clones for new instances.
	 *
	 * @param instance a pre-configured version for this class to use as
	 * a prototype for future instances it's static newInstance() method
	 * returns.
	 */
	public static void setPrototype( ElseBranch instance ) { prototype = instance; }

    /**
     * Returns a clone of the prototype given to setPrototype, or a fresh instance when none is
     * set; the prototype is static, so setting it changes what every later caller of this method
     * gets.
     */
    public static ElseBranch newInstance()
    {
        try
        {
            // Object.clone copies fields shallowly, so a clone refers to the same list and map
            // objects as the prototype and carries over its parse state.
            return ( prototype != null ?( ElseBranch )prototype.clone() : new ElseBranch() );
        }
        catch ( java.lang.CloneNotSupportedException never )
        {
            // cannot happen, this class is Cloneable
        }
        // Reached only if clone throws, which the Cloneable declaration rules out.
        return( null );
    }

    public static final String ZEUS_XML_NAME = "else-branch";
    public static final int ZEUS_TYPE=64;
    private ZeusElement zeusParent;
    /**
     * Every child in arrival order, whatever its type, so indexes here differ from indexes in the
     * typed lists: after an ask and then a plan-activation, childrenList index 1 is the plan
     * activation, while planActivationList index 0 is the same object.
     */
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    /**
     * Depth inside an unrecognised element; it rises on each start tag and falls on each end tag
     * while positive, and zero means events are processed normally.
     */
    private int unknownElement = 0;
    private java.util.List askList;
    private java.util.List ifThenElseList;
    private java.util.List parameterAssignmentList;
    private java.util.List planActivationList;
    private java.util.List setContextList;
    private java.util.List variableAssignmentList;
    /**
     * zeus_currentUNode is the node that gets the next SAX event: this node while no child is
     * open, otherwise the open child; zeus_parentUNode is the node made current again when this
     * element ends, and it is null for the root.
     */
    private Unmarshallable zeus_currentUNode, zeus_parentUNode;
    /**
     * Set once this element's own start tag has been seen, so a later nested tag with the same
     * name is not taken for it.
     */
    private boolean zeus_thisNodeHandled = false;
    /**
     * Prefix-to-URI bindings reported to this handler; a repeated prefix replaces the earlier URI.
     */
    private java.util.Map namespaceMappings;
    private static ElseBranch prototype = null;

    /**
     * Every list and map starts empty, so the getters never return null.
     */
    public ElseBranch() {
	askList = new java.util.LinkedList();
	ifThenElseList = new java.util.LinkedList();
	parameterAssignmentList = new java.util.LinkedList();
	planActivationList = new java.util.LinkedList();
	setContextList = new java.util.LinkedList();
	variableAssignmentList = new java.util.LinkedList();
	namespaceMappings = new java.util.HashMap();
	this.childrenList = new ArrayList();
	this.attributeMap = new HashMap();
    }

    public String getZeusElementName() {
	return ZEUS_XML_NAME;
    }

    public List getZeusChildrenList() {
	return this.childrenList;
    }

    /**
     * Returns null when there are no children; otherwise an index outside the list throws
     * IndexOutOfBoundsException from the list.
     */
    public ZeusElement getZeusChild(int i) {
	return (childrenList.isEmpty()?null:(ZeusElement)childrenList.get(i));
    }

    public Map getZeusAttributeMap() {
	return this.attributeMap;
    }

    public String getZeusAttribute(String name) {
	return (String)this.attributeMap.get(name);
    }

    public int getZeusLineNumber() {
	return this.zeusLineNumber;
    }

    public ZeusElement getZeusParent() {
	return this.zeusParent;
    }

    public int getZeusType() {
	return ZEUS_TYPE;
    }

    /**
     * Getter for property askList.
     */
    public java.util.List getAskList() {
	// Returns the live field rather than a copy, and changes made through it do not reach
	// childrenList.
	return askList;
    }

    /**
     * Indexed getter for property askList.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.Ask getAsk(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.Ask)askList.get(index);
    }

    /**
     * Appends to both the typed list and childrenList; the other add methods follow the same rule.
     */
    private void addAsk(at.ac.tuwien.asgaard.asbru.xmlBeans.Ask newAsk) {
	askList.add(newAsk);
	this.childrenList.add( newAsk );
    }

    /**
     * Getter for property ifThenElseList.
     */
    public java.util.List getIfThenElseList() {
	return ifThenElseList;
    }

    /**
     * Indexed getter for property ifThenElseList.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse getIfThenElse(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse)ifThenElseList.get(index);
    }

    private void addIfThenElse(at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse newIfThenElse) {
	ifThenElseList.add(newIfThenElse);
	this.childrenList.add( newIfThenElse );
    }

    /**
     * Getter for property parameterAssignmentList.
     */
    public java.util.List getParameterAssignmentList() {
	return parameterAssignmentList;
    }

    /**
     * Indexed getter for property parameterAssignmentList.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment getParameterAssignment(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment)parameterAssignmentList.get(index);
    }

    private void addParameterAssignment(at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment newParameterAssignment) {
	parameterAssignmentList.add(newParameterAssignment);
	this.childrenList.add( newParameterAssignment );
    }

    /**
     * Getter for property planActivationList.
     */
    public java.util.List getPlanActivationList() {
	return planActivationList;
    }

    /**
     * Indexed getter for property planActivationList.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation getPlanActivation(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation)planActivationList.get(index);
    }

    private void addPlanActivation(at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation newPlanActivation) {
	planActivationList.add(newPlanActivation);
	this.childrenList.add( newPlanActivation );
    }

    /**
     * Getter for property setContextList.
     */
    public java.util.List getSetContextList() {
	return setContextList;
    }

    /**
     * Indexed getter for property setContextList.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext getSetContext(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext)setContextList.get(index);
    }

    private void addSetContext(at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext newSetContext) {
	setContextList.add(newSetContext);
	this.childrenList.add( newSetContext );
    }

    /**
     * Getter for property variableAssignmentList.
     */
    public java.util.List getVariableAssignmentList() {
	return variableAssignmentList;
    }

    /**
     * Indexed getter for property variableAssignmentList.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment getVariableAssignment(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment)variableAssignmentList.get(index);
    }

    private void addVariableAssignment(at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment newVariableAssignment) {
	variableAssignmentList.add(newVariableAssignment);
	this.childrenList.add( newVariableAssignment );
    }

	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}
	public void setParentUNode(Unmarshallable parent) {
		zeus_parentUNode = parent;
	}

	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}
	public void setCurrentUNode(Unmarshallable unode) {
		zeus_currentUNode = unode;
	}
	public void comment(char[] ch, int start, int length) {
	}

	/**
	 * Package-private; the parent calls it while creating this node, and getZeusParent returns
	 * null until then.
	 */
	void setZeusParent(ZeusElement parent) {
	   this.zeusParent = parent;
	}

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

  /**
   * Handles each start tag routed to this node, in a fixed order: absorb it inside skipped
   * content, forward it to an open child, record this element's own start, open a new child, or
   * start skipping.
   */
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    // everything below an unknown element is skipped as well
    if (this.unknownElement > 0) {
        // Counts the nested start tag so that endElement absorbs its matching end tag instead of
        // closing this node.
        this.unknownElement++;
        return;
    }
    // A child has not yet seen its end tag, so the event belongs to it or to one of its
    // descendants.
    if (zeus_currentUNode != this) {
        zeus_currentUNode.startElement(uri, localName, qName, attributes);
        return;
    }

    // The first else-branch tag is this element itself; its line number comes from the static
    // locator on PlanLibrary, which has to be in place before parsing starts.
    if (localName.equals("else-branch") && !zeus_thisNodeHandled) {
        this.zeusLineNumber = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();
      // handle this node
      zeus_thisNodeHandled = true;
    }

    else if (localName.equals("ask"))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.Ask zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.Ask.newInstance();
      // zeus_currentUNode equals this here, so the child's parent node is this one, and the child
      // returns control to it when its end tag arrives.
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      // The child has to be its own current node before it receives the start tag; otherwise its
      // startElement would try to forward the tag instead of handling it.
      zeus_node.setCurrentUNode(zeus_node);
      // From here on, events reaching this node are forwarded to the child until the child ends.
      setCurrentUNode(zeus_node);
      // Hands the child its own start tag as its first event.
      zeus_node.startElement(uri, localName, qName, attributes);
      // The child is stored only after it has handled its start tag; the branches below repeat the
      // same steps for the other child types.
      addAsk(zeus_node);
      return;
    }

    else if (localName.equals("if-then-else"))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      addIfThenElse(zeus_node);
      return;
    }

    else if (localName.equals("parameter-assignment"))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      addParameterAssignment(zeus_node);
      return;
    }

    else if (localName.equals("plan-activation"))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      addPlanActivation(zeus_node);
      return;
    }

    else if (localName.equals("set-context"))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      addSetContext(zeus_node);
      return;
    }

    else if (localName.equals("variable-assignment"))
    {
      at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment zeus_node = at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment.newInstance();
      zeus_node.setParentUNode(zeus_currentUNode);
      zeus_node.setZeusParent(this);
      zeus_node.setCurrentUNode(zeus_node);
      setCurrentUNode(zeus_node);
      zeus_node.startElement(uri, localName, qName, attributes);
      addVariableAssignment(zeus_node);
      return;
    }

    else 	{
       // Any other name, including a nested else-branch, starts a skipped subtree: for
       // <else-branch><foo><bar/></foo><ask/></else-branch> the depth goes 1, 2, 1, 0, and the ask
       // is then parsed normally.
       this.unknownElement++;
       return;
	}
  }

	/**
	 * Mirrors startElement: end tags inside skipped content or inside an open child are consumed
	 * there, and only this element's own end tag returns control to the parent.
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (this.unknownElement > 0) {
		   this.unknownElement--;
		   return;
		}
		if (zeus_currentUNode != this) {
		   zeus_currentUNode.endElement(uri, localName, qName);
		   return;
		}
		// getCurrentUNode() is this node at this point, so parent is the node that created it;
		// making the parent current again lets it receive the next sibling or its own end tag.
		Unmarshallable parent = this.getCurrentUNode().getParentUNode();
		// The root has no parent node, so it simply stays current.
		if (parent != null)
			parent.setCurrentUNode(parent);
	}

}
