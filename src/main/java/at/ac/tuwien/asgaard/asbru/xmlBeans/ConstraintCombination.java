/*
 * Builds an in-memory node for a constraint-combination XML element while a SAX parser streams
 * events into it. The first matching start tag copies the importance, label and type attributes
 * onto this node. Each recognised child tag gets a new child bean, which is stored in a per-kind
 * list and in childrenList. The child then becomes zeus_currentUNode, so later events are
 * forwarded to it until its own end tag hands control back through getParentUNode. Tags it does
 * not recognise are skipped together with everything inside them, using the unknownElement depth
 * counter. Instances come from newInstance, which clones a shared prototype if one was set and
 * otherwise calls the constructor.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConstraintCombination extends DefaultHandler 
	implements Cloneable, Unmarshallable, ZeusElement {
	public static final String ZEUS_XML_NAME = "constraint-combination";
	public static final int ZEUS_TYPE = 30;
	private ZeusElement zeusParent;
	/**
	 * Holds every child bean of any kind in document order, while each typed list below holds only
	 * its own kind. Every add method appends to both, so the two views stay in step.
	 */
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth inside an unrecognised subtree: 0 means events are processed normally. For example,
	 * for <foo><bar/></foo> the value goes 1, 2, 1, 0, and only after the last step do events
	 * reach this node again.
	 */
	private int unknownElement = 0;
	private List constraintCombinationList;
	private List constraintNotList;
	private List countConstraintList;
	private List isAutomaticList;
	private List isManualList;
	private List noneList;
	private List parameterPropositionList;
	private List parameterRefList;
	private List planStateConstraintList;
	private List referToList;
	private List simpleConditionList;
	private List temporalConstraintList;
	private List toBeDefinedList;
	private String importance;
	private String label;
	private String type;
	/**
	 * Position of type among and, or and xor, so it matches the ATTR_TYPE_* constants: "xor" gives
	 * 2.
	 */
	private int type_Index;
	public static final int ATTR_TYPE_AND = 0;
	public static final int ATTR_TYPE_OR = 1;
	public static final int ATTR_TYPE_XOR = 2;
	/**
	 * Static, so the list of valid type values is shared by all instances. The constructor resets
	 * it, so the next setType call after any constructor call rebuilds the list.
	 */
	private static boolean zeus_TypeInitialized = false;
	private static ArrayList zeus_validType = null;
	/**
	 * Receives the SAX events that arrive while this node is active. It equals this while this
	 * node's own content is being read, and points to a child bean while that child's subtree is
	 * open.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Turns true once this node has read its own start tag. Any later constraint-combination tag
	 * is then treated as a nested child rather than as this node again.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();
	/**
	 * Shared by every newInstance call; while it is null, plain construction is used.
	 */
	private static ConstraintCombination prototype = null;

	public static void setPrototype(ConstraintCombination prototype) {
		ConstraintCombination.prototype = prototype;
	}
	
	/**
	 * Returns null instead of throwing if cloning the prototype fails, so callers such as
	 * startElement would then fail on the null bean.
	 */
	public static ConstraintCombination newInstance() {
		try {
			return (null != prototype)
				? copyOfPrototype()
				: new ConstraintCombination();
		}
		catch(CloneNotSupportedException cnse) {
			return null;
		}
	}

	/**
	 * The clone is shallow, so every list and map is replaced here; otherwise the copy would add
	 * children into the prototype's lists. importance, label, type and type_Index carry over from
	 * the prototype, and attributeMap starts as a copy of the prototype's entries, so later puts
	 * do not reach the prototype.
	 */
	private static ConstraintCombination copyOfPrototype() throws CloneNotSupportedException {
		ConstraintCombination copy = (ConstraintCombination) prototype.clone();
		copy.constraintCombinationList = new LinkedList();
		copy.constraintNotList = new LinkedList();
		copy.countConstraintList = new LinkedList();
		copy.isAutomaticList = new LinkedList();
		copy.isManualList = new LinkedList();
		copy.noneList = new LinkedList();
		copy.parameterPropositionList = new LinkedList();
		copy.parameterRefList = new LinkedList();
		copy.planStateConstraintList = new LinkedList();
		copy.referToList = new LinkedList();
		copy.simpleConditionList = new LinkedList();
		copy.temporalConstraintList = new LinkedList();
		copy.toBeDefinedList = new LinkedList();
		copy.childrenList = new ArrayList();
		copy.attributeMap = new HashMap(prototype.attributeMap);
		copy.namespaceMappings = new HashMap();
		// Resets the parsing state so the copy starts outside any skipped subtree and reads its
		// own start tag again.
		copy.unknownElement = 0;
		copy.zeus_thisNodeHandled = false;
		return copy;
	}

	public ConstraintCombination() {
		constraintCombinationList = new LinkedList();
		constraintNotList = new LinkedList();
		countConstraintList = new LinkedList();
		isAutomaticList = new LinkedList();
		isManualList = new LinkedList();
		noneList = new LinkedList();
		parameterPropositionList = new LinkedList();
		parameterRefList = new LinkedList();
		planStateConstraintList = new LinkedList();
		referToList = new LinkedList();
		simpleConditionList = new LinkedList();
		temporalConstraintList = new LinkedList();
		toBeDefinedList = new LinkedList();
		zeus_TypeInitialized = false;
		zeus_validType = null;
		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public String getZeusElementName() { return ZEUS_XML_NAME; } 

	/**
	 * Returns the live list, not a copy, so changes made by callers change this node's children.
	 */
	public List getZeusChildrenList() { return childrenList; }

	/**
	 * Gives null only when there are no children at all. An out-of-range index on a non-empty list
	 * still throws from List.get.
	 */
	public ZeusElement getZeusChild(int index) { return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index); }

	public Map getZeusAttributeMap() { return attributeMap; }

	public String getZeusAttribute(String key) { return (String) attributeMap.get(key); }

	public int getZeusLineNumber() { return zeusLineNumber; }

	public ZeusElement getZeusParent() { return zeusParent; }

	public int getZeusType() { return ZEUS_TYPE; }
	
	public List getConstraintCombinationList() { return constraintCombinationList; }

	public ConstraintCombination getConstraintCombination(int constraintCombinationIndex) {
		return (ConstraintCombination) constraintCombinationList.get(constraintCombinationIndex);
	}

	private void addConstraintCombination(ConstraintCombination node) {
		constraintCombinationList.add(node);
		childrenList.add(node);
	}

	public List getConstraintNotList() { return constraintNotList; }

	public ConstraintNot getConstraintNot(int constraintNotIndex) {
		return (ConstraintNot) constraintNotList.get(constraintNotIndex);
	}

	private void addConstraintNot(ConstraintNot node) {
		constraintNotList.add(node);
		childrenList.add(node);
	}

	public List getCountConstraintList() { return countConstraintList; }

	public CountConstraint getCountConstraint(int countConstraintIndex) {
		return (CountConstraint) countConstraintList.get(countConstraintIndex);
	}

	private void addCountConstraint(CountConstraint node) {
		countConstraintList.add(node);
		childrenList.add(node);
	}

	public List getIsAutomaticList() { return isAutomaticList; }

	public IsAutomatic getIsAutomatic(int isAutomaticIndex) {
		return (IsAutomatic) isAutomaticList.get(isAutomaticIndex);
	}

	private void addIsAutomatic(IsAutomatic node) {
		isAutomaticList.add(node);
		childrenList.add(node);
	}

	public List getIsManualList() { return isManualList; }

	public IsManual getIsManual(int isManualIndex) {
		return (IsManual) isManualList.get(isManualIndex);
	}

	private void addIsManual(IsManual node) {
		isManualList.add(node);
		childrenList.add(node);
	}

	public List getNoneList() { return noneList; }

	public None getNone(int noneIndex) {
		return (None) noneList.get(noneIndex);
	}

	private void addNone(None node) {
		noneList.add(node);
		childrenList.add(node);
	}

	public List getParameterPropositionList() { return parameterPropositionList; }

	public ParameterProposition getParameterProposition(int parameterPropositionIndex) {
		return (ParameterProposition) parameterPropositionList.get(parameterPropositionIndex);
	}

	private void addParameterProposition(ParameterProposition node) {
		parameterPropositionList.add(node);
		childrenList.add(node);
	}

	public List getParameterRefList() { return parameterRefList; }

	public ParameterRef getParameterRef(int parameterRefIndex) {
		return (ParameterRef) parameterRefList.get(parameterRefIndex);
	}

	private void addParameterRef(ParameterRef node) {
		parameterRefList.add(node);
		childrenList.add(node);
	}

	public List getPlanStateConstraintList() { return planStateConstraintList; }

	public PlanStateConstraint getPlanStateConstraint(int planStateConstraintIndex) {
		return (PlanStateConstraint) planStateConstraintList.get(planStateConstraintIndex);
	}

	private void addPlanStateConstraint(PlanStateConstraint node) {
		planStateConstraintList.add(node);
		childrenList.add(node);
	}

	public List getReferToList() { return referToList; }

	public ReferTo getReferTo(int referToIndex) {
		return (ReferTo) referToList.get(referToIndex);
	}

	private void addReferTo(ReferTo node) {
		referToList.add(node);
		childrenList.add(node);
	}

	public List getSimpleConditionList() { return simpleConditionList; }

	public SimpleCondition getSimpleCondition(int simpleConditionIndex) {
		return (SimpleCondition) simpleConditionList.get(simpleConditionIndex);
	}

	private void addSimpleCondition(SimpleCondition node) {
		simpleConditionList.add(node);
		childrenList.add(node);
	}

	public List getTemporalConstraintList() { return temporalConstraintList; }

	public TemporalConstraint getTemporalConstraint(int temporalConstraintIndex) {
		return (TemporalConstraint) temporalConstraintList.get(temporalConstraintIndex);
	}

	private void addTemporalConstraint(TemporalConstraint node) {
		temporalConstraintList.add(node);
		childrenList.add(node);
	}

	public List getToBeDefinedList() { return toBeDefinedList; }

	public ToBeDefined getToBeDefined(int toBeDefinedIndex) {
		return (ToBeDefined) toBeDefinedList.get(toBeDefinedIndex);
	}

	private void addToBeDefined(ToBeDefined node) {
		toBeDefinedList.add(node);
		childrenList.add(node);
	}

	public String getImportance() { return importance; }

	private void setImportance(String param) {
		importance = param;
		attributeMap.put("importance", param);
	}

	public String getLabel() { return label; }

	private void setLabel(String param) {
		label = param;
		attributeMap.put("label", param);
	}

	public String getType() { return type; }

	public int getType_Index() { return type_Index; }

	/**
	 * Accepts only "and", "or" or "xor", matched exactly and case-sensitively. Any other value
	 * throws before any field changes, and the exception leaves startElement and ends the parse.
	 */
	private void setType(String param)
		throws IllegalArgumentException {
		if(!zeus_TypeInitialized) {
			zeus_validType = new ArrayList();
			zeus_validType.add("and");
			zeus_validType.add("or");
			zeus_validType.add("xor");
			zeus_TypeInitialized = true;
		}
		int zeus_index = zeus_validType.indexOf(param);
		if(zeus_index == -1) {
			throw new IllegalArgumentException("Illegal value for attribute 'type'");
		}
		type = param;
		type_Index = zeus_index;
		// Keeps the raw string in attributeMap as well, so getZeusAttribute("type") agrees with
		// getType. The other setters follow the same pattern.
		attributeMap.put("type", param);
	}

	public Unmarshallable getParentUNode() { return zeus_parentUNode; }

	public void setParentUNode(Unmarshallable node) { zeus_parentUNode = node; }

	public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }

	public void setCurrentUNode(Unmarshallable node) { zeus_currentUNode = node; }

	void setZeusParent(ZeusElement parent) { this.zeusParent = parent; }

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	/**
	 * Events pass three checks in order: skipped subtrees first, then forwarding to an active
	 * child, then handling by this node. A nested child sees the same order when events are
	 * forwarded to it.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException {
		// everything below an unknown element is skipped as well
		if(unknownElement > 0) {
			unknownElement++;
			return;
		}
		// While a child is active, every start tag below it is forwarded and this node does
		// nothing else, so grandchildren are attached to the child, not here.
		if(zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}
		// This branch is entered for every tag except this node's own first start tag. In it, each
		// known child name creates a bean and any other name starts a skipped subtree.
		if(!localName.equals("constraint-combination") || zeus_thisNodeHandled) {
			if(localName.equals("constraint-combination")) {
				ConstraintCombination zeus_bean = ConstraintCombination.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				// The bean must point to itself before its startElement call below. Otherwise that
				// call would take the forwarding branch and forward to an unset node.
				zeus_bean.setCurrentUNode(zeus_bean);
				// From here on, every event is forwarded to the new child until its end tag hands
				// control back to this node.
				setCurrentUNode(zeus_bean);
				// Replays the child's own start tag to it, so the child records its attributes and
				// line number and marks itself handled.
				zeus_bean.startElement(uri, localName, qName, attributes);
				addConstraintCombination(zeus_bean);
				return;
			}
			if(localName.equals("constraint-not")) {
				ConstraintNot zeus_bean = ConstraintNot.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addConstraintNot(zeus_bean);
				return;
			}
			if(localName.equals("count-constraint")) {
				CountConstraint zeus_bean = CountConstraint.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addCountConstraint(zeus_bean);
				return;
			}
			if(localName.equals("is-automatic")) {
				IsAutomatic zeus_bean = IsAutomatic.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addIsAutomatic(zeus_bean);
				return;
			}
			if(localName.equals("is-manual")) {
				IsManual zeus_bean = IsManual.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addIsManual(zeus_bean);
				return;
			}
			if(localName.equals("none")) {
				None zeus_bean = None.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addNone(zeus_bean);
				return;
			}
			if(localName.equals("parameter-proposition")) {
				ParameterProposition zeus_bean = ParameterProposition.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addParameterProposition(zeus_bean);
				return;
			}
			if(localName.equals("parameter-ref")) {
				ParameterRef zeus_bean = ParameterRef.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addParameterRef(zeus_bean);
				return;
			}
			if(localName.equals("plan-state-constraint")) {
				PlanStateConstraint zeus_bean = PlanStateConstraint.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addPlanStateConstraint(zeus_bean);
				return;
			}
			if(localName.equals("refer-to")) {
				ReferTo zeus_bean = ReferTo.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addReferTo(zeus_bean);
				return;
			}
			if(localName.equals("simple-condition")) {
				SimpleCondition zeus_bean = SimpleCondition.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addSimpleCondition(zeus_bean);
				return;
			}
			if(localName.equals("temporal-constraint")) {
				TemporalConstraint zeus_bean = TemporalConstraint.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addTemporalConstraint(zeus_bean);
				return;
			}
			if(localName.equals("to-be-defined")) {
				ToBeDefined zeus_bean = ToBeDefined.newInstance();
				zeus_bean.setParentUNode(zeus_currentUNode);
				zeus_bean.setZeusParent(this);
				zeus_bean.setCurrentUNode(zeus_bean);
				setCurrentUNode(zeus_bean);
				zeus_bean.startElement(uri, localName, qName, attributes);
				addToBeDefined(zeus_bean);
				return;
			}
			// Unknown tags are dropped along with all of their content. The matching endElement
			// calls bring the counter back to zero.
			unknownElement++;
			return;
		}
		// Reads the line number from the shared locator when the start tag arrives, so it points
		// at this element's opening tag.
		zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
		int zeus_attrcount = attributes.getLength();
		for(int zeus_index = 0; zeus_index < zeus_attrcount; zeus_index++) {
			// Matches on the local name, so a namespace prefix on an attribute is ignored.
			// Attributes other than these three are dropped.
			String zeus_name = attributes.getLocalName(zeus_index);
			String zeus_value = attributes.getValue(zeus_index);
			if(zeus_name.equals("importance")) {
				setImportance(zeus_value);
			}
			if(zeus_name.equals("label")) {
				setLabel(zeus_value);
			}
			if(zeus_name.equals("type")) {
				setType(zeus_value);
			}
		}
		// Set only after all attributes were applied, so a failing setType leaves the node
		// unhandled.
		zeus_thisNodeHandled = true;
	}

	/**
	 * Undoes the steps of startElement in the same order: it leaves a skipped subtree first, then
	 * forwards to an active child, and only then closes this node.
	 */
	public void endElement(String uri, String localName, String qName)
		throws SAXException {
		if(unknownElement > 0) {
			unknownElement--;
			return;
		}
		// A child's own end tag is also forwarded here. The child then makes its parent current
		// again, which is why this node needs no cleanup after forwarding.
		if(zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, localName, qName);
			return;
		}
		// Reached on this node's own end tag. The parent node recorded at creation becomes current
		// again, so the parent's next sibling tag is handled by the parent. A root node with no
		// parent just stays current.
		Unmarshallable zeus_unode = getCurrentUNode().getParentUNode();
		if(zeus_unode != null) {
			zeus_unode.setCurrentUNode(zeus_unode);
		}
	}

	/**
	 * Comment events are ignored, so XML comments leave no trace in the tree.
	 */
	public void comment(char[] ch, int start, int length) {}
}
