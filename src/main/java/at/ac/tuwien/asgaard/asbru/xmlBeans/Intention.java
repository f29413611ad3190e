/*
 * Holds one parsed intention element of an Asbru plan: its four attributes and at most one child
 * of each of thirteen element kinds, all filled in while SAX events stream through it. A parent
 * handler creates it through newInstance, makes it the current node and forwards the opening tag
 * to it. From then on, startElement does one of three things: it records this element's own
 * attributes, creates a child and hands off to it, or delegates to the child that is currently
 * open. endElement gives control back to the parent node when this element's own end tag arrives.
 * Each child and attribute is recorded twice: in a typed field, and in the generic childrenList or
 * attributeMap that the ZeusElement accessors read.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Intention
	extends org.xml.sax.helpers.DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {

	public final static String ZEUS_XML_NAME = "intention";
	/**
	 * Numeric code returned by getZeusType for every Intention.
	 */
	public final static int ZEUS_TYPE = 85;

	/*
		Instance Variables
	*/
	private ZeusElement zeusParent;
	/**
	 * Every child created during parsing, in the order its start tag appeared, whatever its kind;
	 * getZeusChild indexes into this list.
	 */
	private List childrenList;
	private int zeusLineNumber;
	/**
	 * Maps each attribute name to its raw string value. The private attribute setters fill it,
	 * using the same name as the XML attribute.
	 */
	private Map attributeMap;
	/**
	 * Nesting depth inside an element this node does not accept. While it is above zero, every
	 * start tag increments it and every end tag decrements it, so the whole unrecognised subtree
	 * is skipped.
	 */
	private int unknownElement = 0;

	/**
	 * Each child slot holds at most one element. Once a slot is set, a later start tag of the same
	 * kind no longer matches in startElement and is skipped as unknown.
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
	private java.lang.String importance;
	private java.lang.String label;
	private java.lang.String type;
	/**
	 * Position of type in the list of valid values, which lines up with the ATTR_TYPE_ constants
	 * below; for example, overall-state gives 2, which is ATTR_TYPE_OVERALL_STATE.
	 */
	private int type_Index;
	public final static int ATTR_TYPE_INTERMEDIATE_STATE = 0;
	public final static int ATTR_TYPE_INTERMEDIATE_ACTION = 1;
	public final static int ATTR_TYPE_OVERALL_STATE = 2;
	public final static int ATTR_TYPE_OVERALL_ACTION = 3;

	/**
	 * Static list of allowed type values, built lazily by the first setType call after the
	 * constructor last cleared it.
	 */
	private static boolean zeus_TypeInitialized;
	private static ArrayList zeus_validType;

	
	private java.lang.String verb;
	/**
	 * Position of verb in the list of valid values, matching the ATTR_VERB_ constants; for
	 * example, achieve gives 2, which is ATTR_VERB_ACHIEVE.
	 */
	private int verb_Index;
	public final static int ATTR_VERB_AVOID = 0;
	public final static int ATTR_VERB_MAINTAIN = 1;
	public final static int ATTR_VERB_ACHIEVE = 2;

	private static boolean zeus_VerbInitialized;
	private static ArrayList zeus_validVerb;

	/*
		Instance Variables required by Unmarshalling Mechanism
	*/
	private Unmarshallable zeus_currentUNode;
	/**
	 * The node that was current when this one was created; endElement makes it current again when
	 * this element closes.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set once this element's own opening tag has been processed, so a nested tag with the same
	 * name is not taken for it and falls through to the unknown branch.
	 */
	private boolean zeus_thisNodeHandled = false;

	/**
	 * A mapping from namespace prefixes (String) to URIs (String).
	 */
	private java.util.Map namespaceMappings;

	/**
	 * When set, newInstance clones this object instead of constructing a new one; it is shared by
	 * every caller of newInstance.
	 */
	private static Intention prototype = null;

	public static void setPrototype(Intention proto) {
		prototype = proto;
	}

	public static Intention newInstance() {
		try {
			return prototype != null ? (Intention) prototype.clone() : new Intention();
		} catch (CloneNotSupportedException cnsE) {
		}
		// Reached only when clone throws CloneNotSupportedException, so in that case callers
		// receive null rather than an exception.
		return null;
	}

	public Intention() {
		// These assignments target static fields, so each new instance clears the shared lists of
		// valid values; the next setType or setVerb call rebuilds them.
		this.zeus_TypeInitialized = false;
		this.zeus_validType = null;
		this.zeus_VerbInitialized = false;
		this.zeus_validVerb = null;

		namespaceMappings = new java.util.HashMap();

		childrenList = new java.util.ArrayList();
		attributeMap = new java.util.HashMap();
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return childrenList;
	}

	public ZeusElement getZeusChild(int index) {
		// An empty list yields null for any index; on a non-empty list, an index out of range
		// throws from List.get.
		return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
	}

	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String attrName) {
		return (String) attributeMap.get(attrName);
	}

	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	public int getZeusType() {
		return ZEUS_TYPE;
	}

	public ConstraintCombination getConstraintCombination() {
		return this.constraintCombination;
	}

	private void setConstraintCombination(ConstraintCombination constraintCombination) {
		this.constraintCombination = constraintCombination;
		// Appending here keeps childrenList in document order across all child kinds. Like the
		// other child setters, this one is private and is called only from startElement.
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

	public java.lang.String getImportance() {
		return importance;
	}

	private void setImportance(java.lang.String importance) {
		this.importance = importance;
		// Stored under the XML attribute name, so getZeusAttribute("importance") returns the same
		// value as getImportance; label, type and verb follow the same rule.
		attributeMap.put("importance", importance);
	}

	public java.lang.String getLabel() {
		return label;
	}

	private void setLabel(java.lang.String label) {
		this.label = label;
		attributeMap.put("label", label);
	}

	public java.lang.String getType() {
		return this.type;
	}

	public int getType_Index() {
		return this.type_Index;
	}

	private void setType(java.lang.String type) throws IllegalArgumentException {
		// The check and the build work on static fields, so the list is shared by all instances
		// until a constructor clears it.
		if (!zeus_TypeInitialized) {
			zeus_validType = new ArrayList();
			zeus_validType.add("intermediate-state");
			zeus_validType.add("intermediate-action");
			zeus_validType.add("overall-state");
			zeus_validType.add("overall-action");
			zeus_TypeInitialized = true;
		}

		// indexOf compares with equals, so the match is exact and case-sensitive; a null value
		// also yields -1.
		int index = zeus_validType.indexOf(type);
		if (index == -1) {
			// This unchecked exception propagates out of startElement and stops processing of the
			// remaining attributes of the tag.
			throw new IllegalArgumentException("Illegal value for attribute \'type\'");
		}

		// The fields and the map are updated only after validation, so a rejected value leaves any
		// earlier type in place.
		this.type = type;
		this.type_Index = index;
		attributeMap.put("type", type);
	}
	public java.lang.String getVerb() {
		return this.verb;
	}

	public int getVerb_Index() {
		return this.verb_Index;
	}

	private void setVerb(java.lang.String verb) throws IllegalArgumentException {
		if (!zeus_VerbInitialized) {
			zeus_validVerb = new ArrayList();
			zeus_validVerb.add("avoid");
			zeus_validVerb.add("maintain");
			zeus_validVerb.add("achieve");
			zeus_VerbInitialized = true;
		}

		// Same lookup as setType; for example, maintain yields 1, matching ATTR_VERB_MAINTAIN, and
		// any unlisted string throws below.
		int index = zeus_validVerb.indexOf(verb);
		if (index == -1) {
			throw new IllegalArgumentException("Illegal value for attribute \'verb\'");
		}

		this.verb = verb;
		this.verb_Index = index;
		attributeMap.put("verb", verb);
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

	/**
	 * A parent calls this with the new node itself before forwarding its start tag, and endElement
	 * calls it on the parent to pop control back.
	 */
	public void setCurrentUNode(Unmarshallable current) {
		zeus_currentUNode = current;
	}

	void setZeusParent(ZeusElement newParent) {
		zeusParent = newParent;
	}

	public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) {
		namespaceMappings.put(prefix, uri);
	}

	public void startElement(java.lang.String namespaceUri, java.lang.String localName, java.lang.String qName, org.xml.sax.Attributes attributes)
		throws org.xml.sax.SAXException {
		// Inside an unknown subtree, only the depth counter moves; nothing is delegated or
		// created.
		if (unknownElement > 0) {
			unknownElement++;
		} else if (zeus_currentUNode != this) {
			// A child is still open, so the event belongs to that child or one of its descendants.
			// Each node delegates in turn until the innermost open element receives it.
			zeus_currentUNode.startElement(namespaceUri, localName, qName, attributes);
		} else {
			// This is the element's own start tag: the first time its name arrives while it is the
			// current node. The parent arranges this by forwarding the tag right after making it
			// current.
			if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
				// Line number of the start tag, read from the locator that PlanLibrary holds
				// statically.
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

				int length = attributes.getLength();
				for (int i = 0; i < length; i++) {
					// Attributes are matched by local name. Names other than the four checked
					// below are ignored, and none of the four is required.
					String attrName = attributes.getLocalName(i);
					String attrVal = attributes.getValue(i);

					if (attrName.equals("importance")) {
						setImportance(attrVal);
					}
					if (attrName.equals("label")) {
						setLabel(attrVal);
					}
					if (attrName.equals("type")) {
						setType(attrVal);
					}
					if (attrName.equals("verb")) {
						setVerb(attrVal);
					}
				}
				zeus_thisNodeHandled = true;
			
			} else if (localName.equals("constraint-combination") && constraintCombination == null) {
				// Child handoff, repeated for each kind below. The new element records the current
				// node (this) as its parent and becomes its own current node, so it handles the
				// forwarded tag itself instead of delegating. It also becomes this node's current
				// node, so later events go to it until its end tag.
				ConstraintCombination element = ConstraintCombination.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				// Forwarding the same start tag lets the child read its own attributes. The child
				// is stored only after this call returns, so a child that throws is never
				// attached.
				element.startElement(namespaceUri, localName, qName, attributes);
				setConstraintCombination(element);

			} else if (localName.equals("constraint-not") && constraintNot == null) {
				ConstraintNot element = ConstraintNot.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setConstraintNot(element);

			} else if (localName.equals("count-constraint") && countConstraint == null) {
				CountConstraint element = CountConstraint.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setCountConstraint(element);

			} else if (localName.equals("is-automatic") && isAutomatic == null) {
				IsAutomatic element = IsAutomatic.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setIsAutomatic(element);

			} else if (localName.equals("is-manual") && isManual == null) {
				IsManual element = IsManual.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setIsManual(element);

			} else if (localName.equals("none") && none == null) {
				None element = None.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setNone(element);

			} else if (localName.equals("parameter-proposition") && parameterProposition == null) {
				ParameterProposition element = ParameterProposition.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setParameterProposition(element);

			} else if (localName.equals("parameter-ref") && parameterRef == null) {
				ParameterRef element = ParameterRef.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setParameterRef(element);

			} else if (localName.equals("plan-state-constraint") && planStateConstraint == null) {
				PlanStateConstraint element = PlanStateConstraint.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setPlanStateConstraint(element);

			} else if (localName.equals("refer-to") && referTo == null) {
				ReferTo element = ReferTo.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setReferTo(element);

			} else if (localName.equals("simple-condition") && simpleCondition == null) {
				SimpleCondition element = SimpleCondition.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setSimpleCondition(element);

			} else if (localName.equals("temporal-constraint") && temporalConstraint == null) {
				TemporalConstraint element = TemporalConstraint.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setTemporalConstraint(element);

			} else if (localName.equals("to-be-defined") && toBeDefined == null) {
				ToBeDefined element = ToBeDefined.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				setToBeDefined(element);

			} else {
				// Any other tag starts an unknown subtree whose events are swallowed until its
				// matching end tag. This includes a repeated child kind and a second intention
				// tag.
				unknownElement++;
			}
		}
	}

	public void endElement(java.lang.String namespaceUri, java.lang.String localName, java.lang.String qName)
		throws org.xml.sax.SAXException {
		// Mirrors the increment in startElement; the end tag of the unknown element itself brings
		// the counter back to zero.
		if (unknownElement > 0) {
			unknownElement--;
		} else if (zeus_currentUNode != this) {
			// When the child receives its own end tag, it resets this node's current pointer to
			// this, so the next event is handled here again.
			zeus_currentUNode.endElement(namespaceUri, localName, qName);
		} else {
			// Reaching here means this element's own end tag. The current node is this, so the
			// parent is the node that created it. For a root with no parent, nothing is reset.
			Unmarshallable parent = getCurrentUNode().getParentUNode();
			if (parent != null) {
				parent.setCurrentUNode(parent);
			}
		}
	}

	/**
	 * XML comments are ignored.
	 */
	public void comment(char[] ch, int start, int length) {
	}

}
