/*
 * Turns the SAX events for one "setup-precondition" element into an object tree. When its own
 * start tag arrives it records the line number and checks the "confirmation-required" and
 * "overridable" attributes against "yes" and "no". Each recognised child tag creates a matching
 * node, and that node then receives every later event through zeus_currentUNode until its end tag
 * hands control back to its parent. Each kind of child is stored at most once. A second child of
 * the same kind, and any unrecognised tag, is skipped together with everything inside it by a
 * depth counter. Before a child sees any event, its parent and current node must be set.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SetupPrecondition extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	public final static String ZEUS_XML_NAME = "setup-precondition";

	public final static int ZEUS_TYPE = 177;
	private ZeusElement zeusParent;
	private List childrenList;
	/**
	 * unknownElement counts how deep the parser is inside a skipped subtree, and 0 means events
	 * are handled normally. zeusLineNumber stays 0 until the start tag of this element has been
	 * seen.
	 */
	private int zeusLineNumber, unknownElement = 0;

	private Map attributeMap;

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

	private WaitingPeriod waitingPeriod;

	private String confirmationRequired;
	/**
	 * Position of confirmationRequired in the list of valid values, so "yes" gives 0
	 * (ATTR_CONFIRMATION_REQUIRED_YES) and "no" gives 1 (ATTR_CONFIRMATION_REQUIRED_NO).
	 */
	private int confirmationRequired_Index;

	public final static int ATTR_CONFIRMATION_REQUIRED_YES = 0;
	public final static int ATTR_CONFIRMATION_REQUIRED_NO = 1;

	/**
	 * The list of valid values is static, so all instances share it. It is built lazily on the
	 * first setter call, and every constructor resets it.
	 */
	private static boolean zeus_ConfirmationRequiredInitialized = false;
	private static ArrayList zeus_validConfirmationRequired = null;

	private String overridable;
	/**
	 * Position of overridable in its list of valid values, mapped to 0 or 1 in the same way as
	 * confirmationRequired_Index.
	 */
	private int overridable_Index;

	public final static int ATTR_OVERRIDABLE_YES = 0;
	public final static int ATTR_OVERRIDABLE_NO = 1;

	private static boolean zeus_OverridableInitialized = false;
	private static ArrayList zeus_validOverridable = null;

	/**
	 * zeus_currentUNode is the node that gets the SAX events, and it equals this while this
	 * element handles its own tags. zeus_parentUNode is the node that gets control back when this
	 * element ends, and it is null for a root node.
	 */
	private Unmarshallable zeus_currentUNode, zeus_parentUNode;
	/**
	 * Set once this element's own start tag has been processed, so that a nested tag with the same
	 * name is not taken as this element again.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings;

	/**
	 * When this is non-null, newInstance clones it instead of calling the constructor.
	 */
	private static SetupPrecondition prototype = null;

	/**
	 * Setter for the prototype instance.
	 *
	 * @param prototype The prototype to set.
	 */
	public static void setPrototype(final SetupPrecondition prototype) {
		SetupPrecondition.prototype = prototype;
	}

	/**
	 * Returns a clone of the prototype if available, otherwise creates a new SetupPrecondition instance.
	 *
	 * @return A new SetupPrecondition instance.
	 */
	public static SetupPrecondition newInstance() {
		try {
			// Cloning the prototype lets callers supply a configured instance. The clone gets its
			// own copies of the prototype's lists and maps. Without a prototype, a fresh instance
			// is built.
			if (prototype == null) {
				return new SetupPrecondition();
			}
			// Object.clone copies fields shallowly, so child-node fields such as
			// constraintCombination still point to the prototype's objects. Only the three
			// collections below are replaced with new ones.
			final SetupPrecondition copy = (SetupPrecondition) SetupPrecondition.prototype.clone();
			copy.childrenList = new ArrayList(copy.childrenList);
			copy.attributeMap = new HashMap(copy.attributeMap);
			copy.namespaceMappings = new HashMap(copy.namespaceMappings);
			return copy;
		} catch (final CloneNotSupportedException e) {
			// If cloning fails, callers get null, not an exception.
			return null;
		}
	}

	public SetupPrecondition() {
		// Default used when the attribute is absent. The matching _Index field is set to
		// ATTR_CONFIRMATION_REQUIRED_NO so that it agrees with "no".
		this.confirmationRequired = "no";
		this.confirmationRequired_Index = SetupPrecondition.ATTR_CONFIRMATION_REQUIRED_NO;
		// Resetting the shared flag makes the next setConfirmationRequired call on any instance
		// rebuild the valid-value list.
		SetupPrecondition.zeus_ConfirmationRequiredInitialized = false;
		SetupPrecondition.zeus_validConfirmationRequired = null;
		// Default used when the attribute is absent. As with confirmationRequired,
		// overridable_Index is set to ATTR_OVERRIDABLE_NO to agree with "no".
		this.overridable = "no";
		this.overridable_Index = SetupPrecondition.ATTR_OVERRIDABLE_NO;
		SetupPrecondition.zeus_OverridableInitialized = false;
		SetupPrecondition.zeus_validOverridable = null;

		this.namespaceMappings = new HashMap();
		this.childrenList = new ArrayList();
		this.attributeMap = new HashMap();
	}

	/*
	 * Data interface
	 */
	public String getZeusElementName() {
		return SetupPrecondition.ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return this.childrenList;
	}

	public ZeusElement getZeusChild(final int index) {
		// Gives null for an empty list. Otherwise it is a plain List.get, so an index outside the
		// list throws IndexOutOfBoundsException.
		return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(index);
	}

	public Map getZeusAttributeMap() {
		return this.attributeMap;
	}

	public String getZeusAttribute(final String attrName) {
		// Holds only attributes that were present in the parsed tag. An absent attribute gives
		// null here, even though getConfirmationRequired and getOverridable then give the default
		// "no".
		return (String) this.attributeMap.get(attrName);
	}

	public int getZeusLineNumber() {
		return this.zeusLineNumber;
	}

	public ZeusElement getZeusParent() {
		return this.zeusParent;
	}

	public int getZeusType() {
		return SetupPrecondition.ZEUS_TYPE;
	}

	/**
	 * @return Returns the constraintCombination.
	 */
	public ConstraintCombination getConstraintCombination() {
		return this.constraintCombination;
	}

	/**
	 * @param constraintCombination The constraintCombination to set.
	 */
	private void setConstraintCombination(final ConstraintCombination constraintCombination) {
		// Each child setter also adds the node to childrenList, so that list holds the children in
		// the order their tags appeared. The fields are only set from startElement, which allows
		// each kind once.
		this.constraintCombination = constraintCombination;
		this.childrenList.add(constraintCombination);
	}

	/**
	 * @return Returns the constraintNot.
	 */
	public ConstraintNot getConstraintNot() {
		return this.constraintNot;
	}

	/**
	 * @param constraintNot The constraintNot to set.
	 */
	private void setConstraintNot(final ConstraintNot constraintNot) {
		this.constraintNot = constraintNot;
		this.childrenList.add(constraintNot);
	}

	/**
	 * @return Returns the countConstraint.
	 */
	public CountConstraint getCountConstraint() {
		return this.countConstraint;
	}

	/**
	 * @param countConstraint The countConstraint to set.
	 */
	private void setCountConstraint(final CountConstraint countConstraint) {
		this.countConstraint = countConstraint;
		this.childrenList.add(countConstraint);
	}

	/**
	 * @return Returns the isAutomatic.
	 */
	public IsAutomatic getIsAutomatic() {
		return this.isAutomatic;
	}

	/**
	 * @param isAutomatic The isAutomatic to set.
	 */
	private void setIsAutomatic(final IsAutomatic isAutomatic) {
		this.isAutomatic = isAutomatic;
		this.childrenList.add(isAutomatic);
	}

	/**
	 * @return Returns the isManual.
	 */
	public IsManual getIsManual() {
		return this.isManual;
	}

	/**
	 * @param isManual The isManual to set.
	 */
	private void setIsManual(final IsManual isManual) {
		this.isManual = isManual;
		this.childrenList.add(isManual);
	}

	/**
	 * @return Returns the none.
	 */
	public None getNone() {
		return this.none;
	}

	/**
	 * @param none The none to set.
	 */
	private void setNone(final None none) {
		this.none = none;
		this.childrenList.add(none);
	}

	/**
	 * @return Returns the parameterProposition.
	 */
	public ParameterProposition getParameterProposition() {
		return this.parameterProposition;
	}

	/**
	 * @param parameterProposition The parameterProposition to set.
	 */
	private void setParameterProposition(
			final ParameterProposition parameterProposition) {
		this.parameterProposition = parameterProposition;
		this.childrenList.add(parameterProposition);
	}

	/**
	 * @return Returns the parameterRef.
	 */
	public ParameterRef getParameterRef() {
		return this.parameterRef;
	}

	/**
	 * @param parameterRef The parameterRef to set.
	 */
	private void setParameterRef(final ParameterRef parameterRef) {
		this.parameterRef = parameterRef;
		this.childrenList.add(parameterRef);
	}

	/**
	 * @return Returns the planStateConstraint.
	 */
	public PlanStateConstraint getPlanStateConstraint() {
		return this.planStateConstraint;
	}

	/**
	 * @param planStateConstraint The planStateConstraint to set.
	 */
	private void setPlanStateConstraint(
			final PlanStateConstraint planStateConstraint) {
		this.planStateConstraint = planStateConstraint;
		this.childrenList.add(planStateConstraint);
	}

	/**
	 * @return Returns the referTo.
	 */
	public ReferTo getReferTo() {
		return this.referTo;
	}

	/**
	 * @param referTo The referTo to set.
	 */
	private void setReferTo(final ReferTo referTo) {
		this.referTo = referTo;
		this.childrenList.add(referTo);
	}

	/**
	 * @return Returns the simpleCondition.
	 */
	public SimpleCondition getSimpleCondition() {
		return this.simpleCondition;
	}

	/**
	 * @param simpleCondition The simpleCondition to set.
	 */
	private void setSimpleCondition(final SimpleCondition simpleCondition) {
		this.simpleCondition = simpleCondition;
		this.childrenList.add(simpleCondition);
	}

	/**
	 * @return Returns the temporalConstraint.
	 */
	public TemporalConstraint getTemporalConstraint() {
		return this.temporalConstraint;
	}

	/**
	 * @param temporalConstraint The temporalConstraint to set.
	 */
	private void setTemporalConstraint(
			final TemporalConstraint temporalConstraint) {
		this.temporalConstraint = temporalConstraint;
		this.childrenList.add(temporalConstraint);
	}

	/**
	 * @return Returns the toBeDefined.
	 */
	public ToBeDefined getToBeDefined() {
		return this.toBeDefined;
	}

	/**
	 * @param toBeDefined The toBeDefined to set.
	 */
	private void setToBeDefined(final ToBeDefined toBeDefined) {
		this.toBeDefined = toBeDefined;
		this.childrenList.add(toBeDefined);
	}

	/**
	 * @return Returns the waitingPeriod.
	 */
	public WaitingPeriod getWaitingPeriod() {
		return this.waitingPeriod;
	}

	/**
	 * @param waitingPeriod The waitingPeriod to set.
	 */
	private void setWaitingPeriod(final WaitingPeriod waitingPeriod) {
		this.waitingPeriod = waitingPeriod;
		this.childrenList.add(waitingPeriod);
	}

	/**
	 * @return Returns the confirmationRequired.
	 */
	public String getConfirmationRequired() {
		return this.confirmationRequired;
	}

	public int getConfirmationRequired_Index() {
		return this.confirmationRequired_Index;
	}

	private void setConfirmationRequired(final String confirmationRequired) throws IllegalArgumentException {
		int i;

		// The list is built lazily. The order in which values are added fixes the index numbers,
		// and these must match the ATTR_ constants.
		if (!SetupPrecondition.zeus_ConfirmationRequiredInitialized) {
			SetupPrecondition.zeus_validConfirmationRequired = new ArrayList();
			SetupPrecondition.zeus_validConfirmationRequired.add("yes");
			SetupPrecondition.zeus_validConfirmationRequired.add("no");

			SetupPrecondition.zeus_ConfirmationRequiredInitialized = true;
		}

		// The match is exact and case-sensitive. For example, "no" gives index 1, while "No" gives
		// -1, and the exception then travels out of startElement because it is unchecked.
		i = SetupPrecondition.zeus_validConfirmationRequired.indexOf(confirmationRequired);
		if (i == -1) {
			throw new IllegalArgumentException("Illegal value for attribute 'confirmationRequired'");
		}
		this.confirmationRequired = confirmationRequired;
		this.confirmationRequired_Index = i;

		// The attribute map is keyed by the XML attribute name, not by the Java field name.
		this.attributeMap.put("confirmation-required", confirmationRequired);
	}

	/**
	 * @return Returns the overridable.
	 */
	public String getOverridable() {
		return this.overridable;
	}

	public int getOverridable_Index() {
		return this.overridable_Index;
	}

	private void setOverridable(final String overridable) throws IllegalArgumentException {
		int i;

		if (!SetupPrecondition.zeus_OverridableInitialized) {
			SetupPrecondition.zeus_validOverridable = new ArrayList();
			SetupPrecondition.zeus_validOverridable.add("yes");
			SetupPrecondition.zeus_validOverridable.add("no");

			SetupPrecondition.zeus_OverridableInitialized = true;
		}

		// Validation works as for confirmationRequired: "yes" gives 0, "no" gives 1, and any other
		// string, null included, gives -1 and throws.
		i = SetupPrecondition.zeus_validOverridable.indexOf(overridable);
		if (i == -1) {
			throw new IllegalArgumentException("Illegal value for attribute 'overridable'");
		}
		this.overridable = overridable;
		this.overridable_Index = i;

		// The map is only written after validation, so a rejected value leaves both the field and
		// the map unchanged.
		this.attributeMap.put("overridable", overridable);
	}

	/**
	 * @return Returns the zeus_parentUNode.
	 */
	public Unmarshallable getParentUNode() {
		return this.zeus_parentUNode;
	}

	/**
	 * @param parentUNode The zeus_parentUNode to set.
	 */
	public void setParentUNode(final Unmarshallable parentUNode) {
		// Set by the parent to the node that must become current again when this element's end tag
		// arrives.
		this.zeus_parentUNode = parentUNode;
	}

	/**
	 * @return Returns the zeus_currentUNode.
	 */
	public Unmarshallable getCurrentUNode() {
		return this.zeus_currentUNode;
	}

	/**
	 * @param currentUNode The zeus_currentUNode to set.
	 */
	public void setCurrentUNode(final Unmarshallable currentUNode) {
		this.zeus_currentUNode = currentUNode;
	}

	/**
	 * @param parent The zeusParent to set.
	 */
	void setZeusParent(final ZeusElement parent) {
		// Package-private, so the creating parent can link the result tree upward. This is
		// separate from the parent node used for routing events.
		this.zeusParent = parent;
	}

	@Override
	public void startPrefixMapping(final String prefix, final String uri) {
		// Collects prefix-to-URI mappings as the parser reports them. In this class they are only
		// stored here and copied by newInstance.
		this.namespaceMappings.put(prefix, uri);
	}

	/*
	 * SAX interface
	 */
	@Override
	public void startElement(final String namespaceURI, final String sName, // simple name
			final String qName, // qualified name
			final Attributes attributes) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// Opening tags inside a skipped subtree only deepen the count. For example,
			// <foo><bar/></foo> takes the counter from 1 to 2 at bar, and the matching end tags
			// bring it back to 0.
			unknownElement++;
			return;
		}
		if ((this.zeus_currentUNode != this)) {
			// While a child is active, every start tag is passed to it, and the child may pass it
			// on further to its own active child.
			this.zeus_currentUNode.startElement(namespaceURI, sName, qName, attributes);

			return;
		}

		if (sName.equals(SetupPrecondition.ZEUS_XML_NAME) && !this.zeus_thisNodeHandled) {
			// The line number is read from the static locator kept by PlanLibrary, so it is the
			// current parser position at this start tag.
			this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

			int attrLength = attributes.getLength();
			String aName, value;
			for (int i = 0; i < attrLength; i++) {
				// Attributes are matched by local name. Names other than the two known ones are
				// ignored, and an invalid value aborts parsing by throwing from the setter.
				aName = attributes.getLocalName(i);
				value = attributes.getValue(i);

				if (aName.equals("confirmation-required")) {
					this.setConfirmationRequired(value);
				}

				if (aName.equals("overridable")) {
					this.setOverridable(value);
				}
			}

			this.zeus_thisNodeHandled = true;
		} else if (sName.equals("constraint-combination") && (this.constraintCombination == null)) {
			// Every child branch follows the same order. The child's parent node is set to this
			// (the current node here), and this element's current node is switched to the child so
			// that later events reach it. The child then gets the same start tag so it can record
			// its own attributes. Finally the field is set, which blocks a second child of this
			// kind.
			final ConstraintCombination newNode = ConstraintCombination.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setConstraintCombination(newNode);
			return;
		} else if (sName.equals("constraint-not") && (this.constraintNot == null)) {
			final ConstraintNot newNode = ConstraintNot.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setConstraintNot(newNode);
			return;
		} else if (sName.equals("count-constraint") && (this.countConstraint == null)) {
			final CountConstraint newNode = CountConstraint.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setCountConstraint(newNode);
			return;
		} else if (sName.equals("is-automatic") && (this.isAutomatic == null)) {
			final IsAutomatic newNode = IsAutomatic.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			// zeusParent links the result tree, while the parent node set just above controls
			// where events go when the child ends.
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setIsAutomatic(newNode);
			return;
		} else if (sName.equals("is-manual") && (this.isManual == null)) {
			final IsManual newNode = IsManual.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setIsManual(newNode);
			return;
		} else if (sName.equals("none") && (this.none == null)) {
			final None newNode = None.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setNone(newNode);
			return;
		} else if (sName.equals("parameter-proposition") && (this.parameterProposition == null)) {
			final ParameterProposition newNode = ParameterProposition.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setParameterProposition(newNode);
			return;
		} else if (sName.equals("parameter-ref") && (this.parameterRef == null)) {
			final ParameterRef newNode = ParameterRef.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setParameterRef(newNode);
			return;
		} else if (sName.equals("plan-state-constraint") && (this.planStateConstraint == null)) {
			// Like the other branches, this runs only while this element is current, so the
			// child's parent node is always this.
			final PlanStateConstraint newNode = PlanStateConstraint.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setPlanStateConstraint(newNode);
			return;
		} else if (sName.equals("refer-to") && (this.referTo == null)) {
			final ReferTo newNode = ReferTo.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setReferTo(newNode);
			return;
		} else if (sName.equals("simple-condition") && (this.simpleCondition == null)) {
			final SimpleCondition newNode = SimpleCondition.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setSimpleCondition(newNode);
			return;
		} else if (sName.equals("temporal-constraint") && (this.temporalConstraint == null)) {
			final TemporalConstraint newNode = TemporalConstraint.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setTemporalConstraint(newNode);
			return;
		} else if (sName.equals("to-be-defined") && (this.toBeDefined == null)) {
			final ToBeDefined newNode = ToBeDefined.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setToBeDefined(newNode);
			return;
		} else if (sName.equals("waiting-period") && (this.waitingPeriod == null)) {
			// The field must still be null for this branch to match. If a second "waiting-period"
			// follows, it falls through to the unknown-element branch.
			final WaitingPeriod newNode = WaitingPeriod.newInstance();
			newNode.setParentUNode(this.zeus_currentUNode);
			newNode.setZeusParent(this);
			newNode.setCurrentUNode(newNode);
			this.setCurrentUNode(newNode);
			newNode.startElement(namespaceURI, sName, qName, attributes);
			this.setWaitingPeriod(newNode);
			return;
		} else {
			// XML file contains an unknown element, ignore all of its content
			this.unknownElement++;
		}
	}

	@Override
	public void endElement(final String namespaceURI, final String sName, // simple name
			final String qName) // qualified name
			throws SAXException {
		if (this.unknownElement > 0) {
			// The end tag of a skipped element, or of something nested inside it, only reduces the
			// depth and is otherwise ignored.
			this.unknownElement--;
			return;
		}

		if (this.zeus_currentUNode != this) {
			// The active child gets the end tag. When the tag is the child's own, the child
			// switches this element back to being current.
			this.zeus_currentUNode.endElement(namespaceURI, sName, qName);

			return;
		}

		// At this point getCurrentUNode() is this, so parent is the node that created this
		// element. Making that node current again routes the following events to it, and a root
		// with no parent node leaves things unchanged.
		final Unmarshallable parent = this.getCurrentUNode().getParentUNode();
		if (parent != null) {
			parent.setCurrentUNode(parent);
		}
	}

	/**
	 * Comment events change no state.
	 */
	public void comment(final char[] ch, final int start, final int length) {
		// ignore the comments
	}
}
