/*
 * Builds the bean for a do-before element from a stream of SAX events and keeps at most one child
 * bean of each supported kind behind getters. Its own opening tag sets the line number, while
 * every recognised child tag produces a new bean from that type's newInstance, wired to this
 * object as both bean parent and handler parent. currentUNode then names the child, and every
 * later start and end event is forwarded to it until the child sets this object current again
 * through setCurrentUNode. This object's own closing tag restores its parent handler the same way.
 * A tag that is unknown, or whose kind is already filled, is skipped together with its content by
 * a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DoBefore extends DefaultHandler implements  java.lang.Cloneable, Unmarshallable, ZeusElement  {
	public static final String ZEUS_XML_NAME ="do-before";
	public static final int ZEUS_TYPE = 56;
	/**
	 * Bean-tree parent, given by the enclosing bean through setZeusParent; null if nothing sets
	 * it.
	 */
	private ZeusElement zeusParent;
	/**
	 * Holds the child beans in start-tag order, because each private setter appends when it stores
	 * its field.
	 */
	private List childrenList;

	/**
	 * Parser line of this element's opening tag via PlanLibrary.SAX_LOCATOR; 0 until that tag has
	 * been handled.
	 */
	private int zeusLineNumber; 

	private Map attributeMap;
	/**
	 * Nesting depth of the skipped subtree; any value above 0 means start tags add one and end
	 * tags remove one with no other effect.
	 */
	private int unknownElement = 0;

	private Ask ask;
	private CyclicalPlan cyclicalPlan;
	private ForEachPlan forEachPlan;
	private IfThenElse ifThenElse;
	private IterativePlan iterativePlan;
	private ParameterAssignment parameterAssignment;
	private PlanActivation planActivation;
	private ReferTo referTo;
	private SetContext setContext;
	private Subplans subplans;
	private ToBeDefined toBeDefined;
	private UserPerformed userPerformed;
	private VariableAssignment variableAssignment;

	/**
	 * Receives the next event: this object for its own content, otherwise the open child. It has
	 * to be set before parsing starts, since forwarding dereferences it.
	 */
	private Unmarshallable currentUNode;
	/**
	 * Becomes current again once this element closes; if it is null, endElement changes nothing.
	 */
	private Unmarshallable parentUNode;

	/**
	 * Marks the first do-before tag as this element's own, so any later tag with that name is
	 * skipped as unknown.
	 */
	private boolean thisNodeHandled = false;
	/**
	 * Namespace prefixes mapped to URIs as the parser reports them; a second mapping for a prefix
	 * replaces the first.
	 */
	private Map namespaceMappings = new java.util.HashMap ();

	/**
	 * Shared template for newInstance; null means the constructor is used.
	 */
	private static DoBefore prototype = null;
  
	/*****************************************/
	/* Factory Methods                       */
	/*****************************************/

	public static void setPrototype(DoBefore proto){
	prototype = proto;
	}

	public static DoBefore newInstance(){
	// If prototype is null just return a new DoBefore
	try {
	// The clone is made by Object.clone without a constructor call, so it holds the same
	// childrenList and attributeMap objects as the prototype.
	return (prototype!=null) ? (DoBefore) prototype.clone() : new DoBefore();
	}
	catch(java.lang.CloneNotSupportedException ex){
	// Returns null instead of throwing when cloning is refused, so callers must check the result.
	return null;
	}
	}
	
	public DoBefore(){
		super();
			// Created here so a new object always returns non-null collections from its getters.
			childrenList = new ArrayList();
		attributeMap = new HashMap();
			
	}

	public String getZeusElementName(){
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList(){
		return childrenList;
	}

	public ZeusElement getZeusChild(int num){
		// Null only for an empty list; otherwise ArrayList throws IndexOutOfBoundsException for a
		// num below 0 or at or past the size.
		return (childrenList.isEmpty()
			? null
			: (ZeusElement) childrenList.get(num));
	}

	public Map getZeusAttributeMap(){
		return attributeMap;
	}

	public String getZeusAttribute(String attr){
		// Null if the key is missing.
		return (String) attributeMap.get(attr);
	}

	public int getZeusLineNumber(){return zeusLineNumber;}

	public ZeusElement getZeusParent(){return zeusParent;}

	public int getZeusType(){return ZEUS_TYPE;}

	/*****************************************/
	/* Accessor Methods                      */
	/*****************************************/

					
	public Ask getAsk(){
		return ask;
	}

	/**
	 * Reached only from startElement once the field is known to be null, so each kind of child
	 * appears at most once in the field and in childrenList.
	 */
	private void setAsk(Ask ask){
		this.ask = ask;
		childrenList.add(ask);
	}						

	public CyclicalPlan getCyclicalPlan(){
		return cyclicalPlan;
	}

	private void setCyclicalPlan(CyclicalPlan cyclicalPlan){
		this.cyclicalPlan = cyclicalPlan;
		childrenList.add(cyclicalPlan);
	}						

	public ForEachPlan getForEachPlan(){
		return forEachPlan;
	}

	private void setForEachPlan(ForEachPlan forEachPlan){
		this.forEachPlan = forEachPlan;
		childrenList.add(forEachPlan);
	}						

	public IfThenElse getIfThenElse(){
		return ifThenElse;
	}

	private void setIfThenElse(IfThenElse ifThenElse){
		this.ifThenElse = ifThenElse;
		childrenList.add(ifThenElse);
	}						

	public IterativePlan getIterativePlan(){
		return iterativePlan;
	}

	private void setIterativePlan(IterativePlan iterativePlan){
		this.iterativePlan = iterativePlan;
		childrenList.add(iterativePlan);
	}						

	public ParameterAssignment getParameterAssignment(){
		return parameterAssignment;
	}

	private void setParameterAssignment(ParameterAssignment parameterAssignment){
		this.parameterAssignment = parameterAssignment;
		childrenList.add(parameterAssignment);
	}						

	public PlanActivation getPlanActivation(){
		return planActivation;
	}

	private void setPlanActivation(PlanActivation planActivation){
		this.planActivation = planActivation;
		childrenList.add(planActivation);
	}						

	public ReferTo getReferTo(){
		return referTo;
	}

	private void setReferTo(ReferTo referTo){
		this.referTo = referTo;
		childrenList.add(referTo);
	}						

	public SetContext getSetContext(){
		return setContext;
	}

	private void setSetContext(SetContext setContext){
		this.setContext = setContext;
		childrenList.add(setContext);
	}						

	public Subplans getSubplans(){
		return subplans;
	}

	private void setSubplans(Subplans subplans){
		this.subplans = subplans;
		childrenList.add(subplans);
	}						

	public ToBeDefined getToBeDefined(){
		return toBeDefined;
	}

	private void setToBeDefined(ToBeDefined toBeDefined){
		this.toBeDefined = toBeDefined;
		childrenList.add(toBeDefined);
	}						

	public UserPerformed getUserPerformed(){
		return userPerformed;
	}

	private void setUserPerformed(UserPerformed userPerformed){
		this.userPerformed = userPerformed;
		childrenList.add(userPerformed);
	}						

	public VariableAssignment getVariableAssignment(){
		return variableAssignment;
	}

	private void setVariableAssignment(VariableAssignment variableAssignment){
		this.variableAssignment = variableAssignment;
		childrenList.add(variableAssignment);
	}						

	
	/*****************************************/
	/* Unmarshalling methods                 */
	/*****************************************/

	public Unmarshallable getParentUNode(){
		return parentUNode;
	}

	public void setParentUNode(Unmarshallable parentUNode){
		this.parentUNode = parentUNode;
	}

	public Unmarshallable getCurrentUNode(){
		return currentUNode;
	}

	public void setCurrentUNode(Unmarshallable currentUNode){
		this.currentUNode = currentUNode;
	}

	/**
	 * Package-private, so only beans of this package can attach this object under a parent.
	 */
	void setZeusParent(ZeusElement zeusParent){
		this.zeusParent = zeusParent;
	}

	public void startPrefixMapping(String prefix, String uri){
		namespaceMappings.put (prefix,uri);
	}

	public void startElement (String namespaceURI,
	String localName,
	String qName,
	Attributes atts)
	throws SAXException {
		// everything below an unknown element is skipped as well
		if(unknownElement > 0){
			// Example: an ignored <x><y/></x> moves the counter 0 to 1 at x and 1 to 2 at y, then
			// back down to 1 at y's end and 0 at x's end.
			unknownElement++;
			return;
		}
		// Delegate handleing of element to current Unmarshallable object 
		// if it is not the current object (this object).

		if(currentUNode != this){
			// Events go to the open child until it returns control, so deeper elements are built
			// by that child.
			currentUNode.startElement(namespaceURI, localName, qName, atts);
			return;
		}

		if(localName.equals(ZEUS_XML_NAME)&& (!thisNodeHandled)) {
			// Only the first opening tag named like this element counts as the element itself.
			zeusLineNumber = (PlanLibrary.SAX_LOCATOR.getLineNumber()) ;
			thisNodeHandled = true;
		}
		else if(localName.equals("ask") && (ask==null)){
			// The child gets its parent links and becomes its own current handler before receiving
			// the event, matching the state this object is in for its own tag.
			Ask asks = Ask.newInstance();

			// currentUNode is this object here, since the forwarding check has passed, so control
			// returns here.
			asks.setParentUNode(currentUNode);
			asks.setZeusParent(this);
			asks.setCurrentUNode(asks);
			(this).setCurrentUNode(asks);
			// The child receives the same event so that it sees its own opening tag.
			asks.startElement(namespaceURI, localName, qName, atts);

			(this).setAsk(asks);
			// The child is stored only after it has started, so childrenList follows the order of
			// child start tags in the document.
			return;
		}
		else if(localName.equals("cyclical-plan") && (cyclicalPlan==null)){
			// Same sequence as the ask branch; only the tag name and bean type change.
			CyclicalPlan cyclicalPlans = CyclicalPlan.newInstance();

			cyclicalPlans.setParentUNode(currentUNode);
			cyclicalPlans.setZeusParent(this);
			cyclicalPlans.setCurrentUNode(cyclicalPlans);
			(this).setCurrentUNode(cyclicalPlans);
			cyclicalPlans.startElement(namespaceURI, localName, qName, atts);

			(this).setCyclicalPlan(cyclicalPlans);
			return;
		}
		else if(localName.equals("for-each-plan") && (forEachPlan==null)){
			ForEachPlan forEachPlans = ForEachPlan.newInstance();

			forEachPlans.setParentUNode(currentUNode);
			forEachPlans.setZeusParent(this);
			forEachPlans.setCurrentUNode(forEachPlans);
			(this).setCurrentUNode(forEachPlans);
			forEachPlans.startElement(namespaceURI, localName, qName, atts);

			(this).setForEachPlan(forEachPlans);
			return;
		}
		else if(localName.equals("if-then-else") && (ifThenElse==null)){
			IfThenElse ifThenElses = IfThenElse.newInstance();

			ifThenElses.setParentUNode(currentUNode);
			ifThenElses.setZeusParent(this);
			ifThenElses.setCurrentUNode(ifThenElses);
			(this).setCurrentUNode(ifThenElses);
			ifThenElses.startElement(namespaceURI, localName, qName, atts);

			(this).setIfThenElse(ifThenElses);
			return;
		}
		else if(localName.equals("iterative-plan") && (iterativePlan==null)){
			IterativePlan iterativePlans = IterativePlan.newInstance();

			iterativePlans.setParentUNode(currentUNode);
			iterativePlans.setZeusParent(this);
			iterativePlans.setCurrentUNode(iterativePlans);
			(this).setCurrentUNode(iterativePlans);
			iterativePlans.startElement(namespaceURI, localName, qName, atts);

			(this).setIterativePlan(iterativePlans);
			return;
		}
		else if(localName.equals("parameter-assignment") && (parameterAssignment==null)){
			ParameterAssignment parameterAssignments = ParameterAssignment.newInstance();

			parameterAssignments.setParentUNode(currentUNode);
			parameterAssignments.setZeusParent(this);
			parameterAssignments.setCurrentUNode(parameterAssignments);
			(this).setCurrentUNode(parameterAssignments);
			parameterAssignments.startElement(namespaceURI, localName, qName, atts);

			(this).setParameterAssignment(parameterAssignments);
			return;
		}
		else if(localName.equals("plan-activation") && (planActivation==null)){
			PlanActivation planActivations = PlanActivation.newInstance();

			planActivations.setParentUNode(currentUNode);
			planActivations.setZeusParent(this);
			planActivations.setCurrentUNode(planActivations);
			(this).setCurrentUNode(planActivations);
			planActivations.startElement(namespaceURI, localName, qName, atts);

			(this).setPlanActivation(planActivations);
			return;
		}
		else if(localName.equals("refer-to") && (referTo==null)){
			ReferTo referTos = ReferTo.newInstance();

			referTos.setParentUNode(currentUNode);
			referTos.setZeusParent(this);
			referTos.setCurrentUNode(referTos);
			(this).setCurrentUNode(referTos);
			referTos.startElement(namespaceURI, localName, qName, atts);

			(this).setReferTo(referTos);
			return;
		}
		else if(localName.equals("set-context") && (setContext==null)){
			SetContext setContexts = SetContext.newInstance();

			setContexts.setParentUNode(currentUNode);
			setContexts.setZeusParent(this);
			setContexts.setCurrentUNode(setContexts);
			(this).setCurrentUNode(setContexts);
			setContexts.startElement(namespaceURI, localName, qName, atts);

			(this).setSetContext(setContexts);
			return;
		}
		else if(localName.equals("subplans") && (subplans==null)){
			Subplans subplanss = Subplans.newInstance();

			subplanss.setParentUNode(currentUNode);
			subplanss.setZeusParent(this);
			subplanss.setCurrentUNode(subplanss);
			(this).setCurrentUNode(subplanss);
			subplanss.startElement(namespaceURI, localName, qName, atts);

			(this).setSubplans(subplanss);
			return;
		}
		else if(localName.equals("to-be-defined") && (toBeDefined==null)){
			ToBeDefined toBeDefineds = ToBeDefined.newInstance();

			toBeDefineds.setParentUNode(currentUNode);
			toBeDefineds.setZeusParent(this);
			toBeDefineds.setCurrentUNode(toBeDefineds);
			(this).setCurrentUNode(toBeDefineds);
			toBeDefineds.startElement(namespaceURI, localName, qName, atts);

			(this).setToBeDefined(toBeDefineds);
			return;
		}
		else if(localName.equals("user-performed") && (userPerformed==null)){
			UserPerformed userPerformeds = UserPerformed.newInstance();

			userPerformeds.setParentUNode(currentUNode);
			userPerformeds.setZeusParent(this);
			userPerformeds.setCurrentUNode(userPerformeds);
			(this).setCurrentUNode(userPerformeds);
			userPerformeds.startElement(namespaceURI, localName, qName, atts);

			(this).setUserPerformed(userPerformeds);
			return;
		}
		else if(localName.equals("variable-assignment") && (variableAssignment==null)){
			VariableAssignment variableAssignments = VariableAssignment.newInstance();

			variableAssignments.setParentUNode(currentUNode);
			variableAssignments.setZeusParent(this);
			variableAssignments.setCurrentUNode(variableAssignments);
			(this).setCurrentUNode(variableAssignments);
			variableAssignments.startElement(namespaceURI, localName, qName, atts);

			(this).setVariableAssignment(variableAssignments);
			return;
		}
		else {
			// Reached for an unrecognised tag, a second tag of a kind already stored, or a
			// repeated do-before tag; that element and all it contains are ignored.
			unknownElement++;
		}

	}

	public void comment (char[] ch, int start, int length) {}

	public void endElement (String namespaceURI, String localName,
	String qName)
	throws SAXException
	{
		if(unknownElement >0) {
			// Ends one level of an ignored subtree whose opening tag was never forwarded.
			unknownElement--;
			return;
		}  
		if(currentUNode != this) {
			// All end tags of an open child, including its own closing tag, are handed to the
			// child.
			currentUNode.endElement(namespaceURI, localName, qName);
			return;
		}
		// Here currentUNode is this, so the tag closes this element and
		// getCurrentUNode().getParentUNode() gives this object's parentUNode, which takes control
		// back.
		Unmarshallable parent = getCurrentUNode().getParentUNode(); 
		if(parent!=null) {
			parent.setCurrentUNode(parent); 
		}
	}
}
