/*
 * Builds an in-memory tree for one abort-condition XML element from SAX events. The element itself
 * receives startElement and endElement, reads its two yes/no attributes, and creates one child
 * object for each recognised child tag. While a child is open, every event is forwarded to it
 * through zeus_currentUNode, and control comes back when a delegate calls setCurrentUNode on this
 * object. Tags it does not recognise are skipped together with everything nested inside them.
 * Before the first event, setCurrentUNode(this) must be called, and PlanLibrary.SAX_LOCATOR must
 * be set.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Each recognised child kind is stored at most once, in its own field, and is also appended to
 * childrenList in the order it was parsed.
 */
public class AbortCondition extends DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {

	public static final String ZEUS_XML_NAME="abort-condition";
	public static final int ZEUS_TYPE=0;

	/**
	 * Element-tree parent used by getZeusParent. It is separate from zeus_parentUNode, which is
	 * the handler that receives control back once this element's end tag is reached.
	 */
	private ZeusElement zeusParent;
	private java.util.List childrenList;
	private int zeusLineNumber;
	private java.util.Map attributeMap;
	/**
	 * Nesting depth inside a skipped tag. For example, with <foo><bar/></foo>, the count goes 1,
	 * 2, 1, 0, and it is back at zero when </foo> ends.
	 */
	private int unknownElement = 0;
	private StateSpecificPattern stateSpecificPattern;
	private StateSpecificPatternCombination stateSpecificPatternCombination;
	private StateSpecificPatternNot stateSpecificPatternNot;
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
	private String confirmationRequired;
	/**
	 * Position of confirmationRequired in the valid-value list, with "yes" at 0 and "no" at 1,
	 * matching the ATTR_CONFIRMATION_REQUIRED_* constants.
	 */
	private int confirmationRequired_Index;
	public static final int ATTR_CONFIRMATION_REQUIRED_YES = 0;
	public static final int ATTR_CONFIRMATION_REQUIRED_NO = 1;
	/**
	 * The flag and the list are static, so every instance shares them. The list is built lazily on
	 * the first attribute set after the flag has been cleared.
	 */
	private static boolean zeus_ConfirmationRequiredInitialized = false;
	private static java.util.ArrayList zeus_validConfirmationRequired = null;
	private String overridable;
	private int overridable_Index;
	public static final int ATTR_OVERRIDABLE_YES = 0;
	public static final int ATTR_OVERRIDABLE_NO = 1;
	private static boolean zeus_OverridableInitialized = false;
	private static java.util.ArrayList zeus_validOverridable = null;
	/**
	 * Handler that currently receives SAX events: this object, or the child element now being
	 * parsed.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set once this element's own start tag has been read. A second abort-condition tag found
	 * below it is then treated as unknown.
	 */
	private boolean zeus_thisNodeHandled = false;
	private java.util.Map namespaceMappings;

	/**
	 * When set, newInstance returns a clone of this object instead of a freshly constructed one.
	 */
	private static AbortCondition prototype = null;

	public static void setPrototype(AbortCondition prototype) {
		AbortCondition.prototype = prototype;
	}

	public static AbortCondition newInstance() {
		try {
			// Object.clone makes a shallow copy, so each clone shares the prototype's
			// childrenList, attributeMap and namespaceMappings objects. A
			// CloneNotSupportedException makes this method return null.
			return (prototype!=null) ? (AbortCondition)prototype.clone() :
				new AbortCondition();
		} catch (CloneNotSupportedException cnse) {
			return null;
		}
	}

	/**
	 * Both attributes default to "no", and their index fields start at the matching "no" index.
	 */
	public AbortCondition() {
		confirmationRequired = "no";
		confirmationRequired_Index = ATTR_CONFIRMATION_REQUIRED_NO;
		// Creating any instance clears the shared static valid-value lists, so the next attribute
		// setter rebuilds them.
		zeus_ConfirmationRequiredInitialized = false;
		zeus_validConfirmationRequired = null;
		overridable = "no";
		overridable_Index = ATTR_OVERRIDABLE_NO;
		zeus_OverridableInitialized = false;
		zeus_validOverridable = null;
		namespaceMappings = new java.util.HashMap();
		childrenList = new java.util.ArrayList();
		attributeMap = new java.util.HashMap();
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public java.util.List getZeusChildrenList() { return childrenList; }

	public ZeusElement getZeusChild(int index) {
		// Returns null only when no child has been parsed. Otherwise an index outside the list
		// throws IndexOutOfBoundsException.
		return (childrenList.isEmpty() ? null : (ZeusElement)(childrenList.get(index)));
	}

	public java.util.Map getZeusAttributeMap() { return attributeMap; }

	public String getZeusAttribute(String attrName) {
		// Holds only attributes that appeared in the parsed tag. A defaulted "no" is returned by
		// the getters but is absent here, so this method returns null for it.
		return (String)attributeMap.get(attrName);
	}

	public int getZeusLineNumber() { return zeusLineNumber; }

	public ZeusElement getZeusParent() { return zeusParent; }

	public int getZeusType() { return ZEUS_TYPE; }

	public StateSpecificPattern getStateSpecificPattern() {
		return stateSpecificPattern;
	}

	/**
	 * This setter and the other child setters are private, so children are attached only while
	 * parsing.
	 */
	private void setStateSpecificPattern(StateSpecificPattern stateSpecificPattern) {
		this.stateSpecificPattern = stateSpecificPattern;
		childrenList.add(stateSpecificPattern);
	}

	public StateSpecificPatternCombination getStateSpecificPatternCombination() {
		return stateSpecificPatternCombination;
	}

	private void setStateSpecificPatternCombination(StateSpecificPatternCombination stateSpecificPatternCombination) {
		this.stateSpecificPatternCombination = stateSpecificPatternCombination;
		childrenList.add(stateSpecificPatternCombination);
	}

	public StateSpecificPatternNot getStateSpecificPatternNot() {
		return stateSpecificPatternNot;
	}

	private void setStateSpecificPatternNot(StateSpecificPatternNot stateSpecificPatternNot) {
		this.stateSpecificPatternNot = stateSpecificPatternNot;
		childrenList.add(stateSpecificPatternNot);
	}

	public ConstraintCombination getConstraintCombination() {
		return constraintCombination;
	}

	private void setConstraintCombination(ConstraintCombination constraintCombination) {
		this.constraintCombination = constraintCombination;
		childrenList.add(constraintCombination);
	}

	public ConstraintNot getConstraintNot() {
		return constraintNot;
	}

	private void setConstraintNot(ConstraintNot constraintNot) {
		this.constraintNot = constraintNot;
		childrenList.add(constraintNot);
	}

	public CountConstraint getCountConstraint() {
		return countConstraint;
	}

	private void setCountConstraint(CountConstraint countConstraint) {
		this.countConstraint = countConstraint;
		childrenList.add(countConstraint);
	}

	public IsAutomatic getIsAutomatic() {
		return isAutomatic;
	}

	private void setIsAutomatic(IsAutomatic isAutomatic) {
		this.isAutomatic = isAutomatic;
		childrenList.add(isAutomatic);
	}

	public IsManual getIsManual() {
		return isManual;
	}

	private void setIsManual(IsManual isManual) {
		this.isManual = isManual;
		childrenList.add(isManual);
	}

	public None getNone() {
		return none;
	}

	private void setNone(None none) {
		this.none = none;
		childrenList.add(none);
	}

	public ParameterProposition getParameterProposition() {
		return parameterProposition;
	}

	private void setParameterProposition(ParameterProposition parameterProposition) {
		this.parameterProposition = parameterProposition;
		childrenList.add(parameterProposition);
	}

	public ParameterRef getParameterRef() {
		return parameterRef;
	}

	private void setParameterRef(ParameterRef parameterRef) {
		this.parameterRef = parameterRef;
		childrenList.add(parameterRef);
	}

	public PlanStateConstraint getPlanStateConstraint() {
		return planStateConstraint;
	}

	private void setPlanStateConstraint(PlanStateConstraint planStateConstraint) {
		this.planStateConstraint = planStateConstraint;
		childrenList.add(planStateConstraint);
	}

	public ReferTo getReferTo() {
		return referTo;
	}

	private void setReferTo(ReferTo referTo) {
		this.referTo = referTo;
		childrenList.add(referTo);
	}

	public SimpleCondition getSimpleCondition() {
		return simpleCondition;
	}

	private void setSimpleCondition(SimpleCondition simpleCondition) {
		this.simpleCondition = simpleCondition;
		childrenList.add(simpleCondition);
	}

	public TemporalConstraint getTemporalConstraint() {
		return temporalConstraint;
	}

	private void setTemporalConstraint(TemporalConstraint temporalConstraint) {
		this.temporalConstraint = temporalConstraint;
		childrenList.add(temporalConstraint);
	}

	public ToBeDefined getToBeDefined() {
		return toBeDefined;
	}

	private void setToBeDefined(ToBeDefined toBeDefined) {
		this.toBeDefined = toBeDefined;
		childrenList.add(toBeDefined);
	}

	public String getConfirmationRequired() { return confirmationRequired; }

	public int getConfirmationRequired_Index() { return confirmationRequired_Index; }

	private void setConfirmationRequired(String confirmationRequired)
	throws java.lang.IllegalArgumentException {
		if (!zeus_ConfirmationRequiredInitialized) {
			zeus_validConfirmationRequired = new java.util.ArrayList();
			zeus_validConfirmationRequired.add("yes");
			zeus_validConfirmationRequired.add("no");
			zeus_ConfirmationRequiredInitialized = true;
		}
		// The lookup is exact and case-sensitive. "yes" gives 0 and "no" gives 1, while "Yes"
		// gives -1 and throws an IllegalArgumentException.
		int zeus_index = zeus_validConfirmationRequired.indexOf(confirmationRequired);
		if (zeus_index == -1) throw new IllegalArgumentException("Illegal value for attribute 'confirmationRequired'");
		this.confirmationRequired = confirmationRequired;
		confirmationRequired_Index = zeus_index;
		// The map is keyed by the XML attribute name, not the Java property name.
		attributeMap.put("confirmation-required", confirmationRequired);
	}

	public String getOverridable() { return overridable; }

	public int getOverridable_Index() { return overridable_Index; }

	private void setOverridable(String overridable)
	throws java.lang.IllegalArgumentException {
		if (!zeus_OverridableInitialized) {
			zeus_validOverridable = new java.util.ArrayList();
			zeus_validOverridable.add("yes");
			zeus_validOverridable.add("no");
			zeus_OverridableInitialized = true;
		}
		// Validation works the same way as for confirmation-required, checking against its own
		// shared list.
		int zeus_index = zeus_validOverridable.indexOf(overridable);
		if (zeus_index == -1) throw new IllegalArgumentException("Illegal value for attribute 'overridable'");
		this.overridable = overridable;
		overridable_Index = zeus_index;
		attributeMap.put("overridable", overridable);
	}

	public Unmarshallable getParentUNode() { return zeus_parentUNode; }

	public void setParentUNode(Unmarshallable parentUNode) {
		// Parent handler that endElement hands control back to. It is null for the outermost
		// element, and in that case control is not handed anywhere.
		this.zeus_parentUNode = parentUNode;
	}

	public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }

	public void setCurrentUNode(Unmarshallable currentUNode) {
		this.zeus_currentUNode = currentUNode;
	}

	void setZeusParent(ZeusElement zeusParent) {
		// Package-private, so only classes in this package can set the tree parent, as the parent
		// element does when creating its children.
		this.zeusParent = zeusParent;
	}

	/* Stores all information related to the namespaces used in this XMLReader
	* token. This method should never be called outside of the SAX parser. It
	* is expected to report namespace mappings before the startElement method
	* gets called.
	* @param prefix The namespace prefix as used in this source document
	* or the empty string to indicate the default namespace.
	* @param uri The Namespace URI, or the empty string if the
	* prefix was empty and no default Namespace is in scope.
	* @see org.xml.sax.ContentHandler#startPrefixMapping
	*/
	@Override
	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	@Override
	public void startElement(String namespaceURI,
							 String localName,
							 String qName,
							 org.xml.sax.Attributes atts)
		throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// Skipping is checked before delegation. The counter only rises while this object is
			// the current node, so the subtree never reaches any child.
			unknownElement++;
			return;
		}
		// A null current node also fails this test and is then called, so the current node must be
		// set before parsing starts.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
			return;
		}
		// Matching uses the local name, which requires namespace-aware SAX parsing. Without it the
		// local name may be empty, nothing matches, and every tag is counted as unknown.
		if (localName.equals("abort-condition") && !zeus_thisNodeHandled) {
			// The line number is read from the shared static locator, so it reflects the parse
			// currently driving this handler.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			String attName, attValue;
			// Attributes other than the two known ones are ignored and are not put in
			// attributeMap. An invalid value throws IllegalArgumentException out of startElement.
			for (int i = 0, n = atts.getLength(); i < n; i++) {
				attName = atts.getLocalName(i);
				attValue = atts.getValue(i);
				if (attName.equals("confirmation-required"))
					setConfirmationRequired(attValue);
				if (attName.equals("overridable"))
					setOverridable(attValue);
			}
			zeus_thisNodeHandled = true;
		}
		else if (localName.equals("state-specific-pattern") && stateSpecificPattern == null) {
			Unmarshallable newUNode = StateSpecificPattern.newInstance();
			// At this point zeus_currentUNode is still this object, so this object becomes the
			// child's return target.
			newUNode.setParentUNode(zeus_currentUNode);
			((StateSpecificPattern)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			// Control is switched before the start tag is forwarded, so the child handles its own
			// start tag and all later events until it hands control back.
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			// The field is filled only after the child has read its start tag. The null check in
			// the condition then routes any repeated state-specific-pattern tag to the unknown
			// branch.
			setStateSpecificPattern((StateSpecificPattern)newUNode);
		}
		else if (localName.equals("state-specific-pattern-combination") && stateSpecificPatternCombination == null) {
			Unmarshallable newUNode = StateSpecificPatternCombination.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((StateSpecificPatternCombination)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setStateSpecificPatternCombination((StateSpecificPatternCombination)newUNode);
		}
		else if (localName.equals("state-specific-pattern-not") && stateSpecificPatternNot == null) {
			Unmarshallable newUNode = StateSpecificPatternNot.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((StateSpecificPatternNot)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setStateSpecificPatternNot((StateSpecificPatternNot)newUNode);
		}
		else if (localName.equals("constraint-combination") && constraintCombination == null) {
			Unmarshallable newUNode = ConstraintCombination.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((ConstraintCombination)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setConstraintCombination((ConstraintCombination)newUNode);
		}
		else if (localName.equals("constraint-not") && constraintNot == null) {
			Unmarshallable newUNode = ConstraintNot.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((ConstraintNot)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setConstraintNot((ConstraintNot)newUNode);
		}
		else if (localName.equals("count-constraint") && countConstraint == null) {
			Unmarshallable newUNode = CountConstraint.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((CountConstraint)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setCountConstraint((CountConstraint)newUNode);
		}
		else if (localName.equals("is-automatic") && isAutomatic == null) {
			Unmarshallable newUNode = IsAutomatic.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((IsAutomatic)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setIsAutomatic((IsAutomatic)newUNode);
		}
		else if (localName.equals("is-manual") && isManual == null) {
			Unmarshallable newUNode = IsManual.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((IsManual)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setIsManual((IsManual)newUNode);
		}
		else if (localName.equals("none") && none == null) {
			Unmarshallable newUNode = None.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((None)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setNone((None)newUNode);
		}
		else if (localName.equals("parameter-proposition") && parameterProposition == null) {
			Unmarshallable newUNode = ParameterProposition.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((ParameterProposition)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setParameterProposition((ParameterProposition)newUNode);
		}
		else if (localName.equals("parameter-ref") && parameterRef == null) {
			Unmarshallable newUNode = ParameterRef.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((ParameterRef)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setParameterRef((ParameterRef)newUNode);
		}
		else if (localName.equals("plan-state-constraint") && planStateConstraint == null) {
			Unmarshallable newUNode = PlanStateConstraint.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((PlanStateConstraint)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setPlanStateConstraint((PlanStateConstraint)newUNode);
		}
		else if (localName.equals("refer-to") && referTo == null) {
			Unmarshallable newUNode = ReferTo.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((ReferTo)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setReferTo((ReferTo)newUNode);
		}
		else if (localName.equals("simple-condition") && simpleCondition == null) {
			Unmarshallable newUNode = SimpleCondition.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((SimpleCondition)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setSimpleCondition((SimpleCondition)newUNode);
		}
		else if (localName.equals("temporal-constraint") && temporalConstraint == null) {
			Unmarshallable newUNode = TemporalConstraint.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((TemporalConstraint)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setTemporalConstraint((TemporalConstraint)newUNode);
		}
		else if (localName.equals("to-be-defined") && toBeDefined == null) {
			Unmarshallable newUNode = ToBeDefined.newInstance();
			newUNode.setParentUNode(zeus_currentUNode);
			((ToBeDefined)newUNode).setZeusParent(this);
			newUNode.setCurrentUNode(newUNode);
			setCurrentUNode(newUNode);
			newUNode.startElement(namespaceURI, localName, qName, atts);
			setToBeDefined((ToBeDefined)newUNode);
		}
		else {
			unknownElement++;
		}
	}

	@Override
	public void endElement(String namespaceURI,
						   String localName,
						   String qName)
		throws SAXException {
		// Closing tags inside a skipped subtree only unwind the counter, and no handler sees them.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}
		if (zeus_currentUNode != this) {
			// The end tag of an open child goes to that child. Control returns here only when the
			// delegate calls setCurrentUNode(this) on this object.
			zeus_currentUNode.endElement(namespaceURI, localName, qName);
			return;
		}
		// Reached for this element's own end tag. fromNode is this object, and its parent handler
		// becomes current again.
		Unmarshallable fromNode = this.getCurrentUNode();
		Unmarshallable toNode = fromNode.getParentUNode();
		if (toNode != null) {
			toNode.setCurrentUNode(toNode);
		}
	}

	/**
	 * Comment text is discarded because the body is empty, so XML comments are not kept in the
	 * tree.
	 */
	public void comment(char[] ch,
                        int start,
                        int length) {}

}
