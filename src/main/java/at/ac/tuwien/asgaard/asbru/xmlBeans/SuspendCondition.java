/*
 * Holds one parsed "suspend-condition" XML element and also acts as the SAX handler that builds
 * it: two yes/no attributes plus at most one child of each of thirteen element kinds. Parsing
 * works by passing control along a chain of handlers. While currentUNode is this object,
 * startElement reads its own opening tag. For each known child tag it creates the child through
 * newInstance, makes the child the current node and forwards every later event to it. Control
 * comes back when the child's endElement sets this object's currentUNode to itself again. Unknown
 * or repeated tags, and everything nested inside them, are skipped using a depth counter.
 * currentUNode must already point to this object before the first event arrives, as the parent
 * arranges for each child it creates; otherwise the forwarding call has a null target.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Extends DefaultHandler so it can receive SAX callbacks directly; the callbacks not overridden
 * here keep DefaultHandler's empty behaviour.
 */
public class SuspendCondition extends DefaultHandler
		implements Cloneable, Unmarshallable, ZeusElement {

	/**
	 * Tag name that startElement compares against localName to recognise this element's own
	 * opening tag.
	 */
	public static final String ZEUS_XML_NAME = "suspend-condition";

	/**
	 * Fixed type code returned by getZeusType.
	 */
	public static final int ZEUS_TYPE = 197;

	/**
	 *  Variables for proper object structure
	 */

	private ZeusElement zeusParent;

	/**
	 * Children in the order their opening tags arrived, since each private setter appends as the
	 * element is created.
	 */
	private List childrenList;

	/**
	 * Taken from PlanLibrary.SAX_LOCATOR when the own opening tag is read; stays 0 if that tag is
	 * never handled.
	 */
	private int zeusLineNumber;

	/**
	 * Filled only by the two validated attribute setters under the XML attribute names, so a
	 * default value that was not written in the XML does not appear here.
	 */
	private Map attributeMap;

	/**
	 * Depth inside a skipped subtree, where 0 means nothing is being skipped. For example,
	 * <foo><bar/></foo> goes 1 at foo, 2 at bar, 1 after bar closes and 0 after foo closes.
	 */
	private int unknownElement = 0;

	/** elements */
	private ConstraintCombination constraintCombination;

	/**
	 * Each child field stays null until its tag is first seen; once it is set, a second tag of the
	 * same kind is treated as unknown and skipped.
	 */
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

	// Attributes
	private String confirmationRequired = "no";

	/**
	 * Position of the current value in validConfirmationRequired; changed only together with the
	 * string inside setConfirmationRequired.
	 */
	private int confirmationRequiredIndex;

	// NotNull not needed, because already set an default value
	public static final int ATTR_CONFIRMATION_REQUIRED_YES = 0;

	/**
	 * These index constants match the list positions that setConfirmationRequired builds, with
	 * "yes" added first and "no" second.
	 */
	public static final int ATTR_CONFIRMATION_REQUIRED_NO = 1;

	/**
	 * Static, so all instances share it; every constructor call clears it, which forces the list
	 * to be rebuilt on the next setter call.
	 */
	private static boolean confirmationRequiredInitialized = false;

	private static ArrayList validConfirmationRequired = null;

	/**
	 * Default used when the opening tag has no overridable attribute.
	 */
	private String overridable = "no";

	private int overridableIndex;

	// NotNull not needed, because already set an default value
	public static final int ATTR_OVERRIDABLE_YES = 0;

	public static final int ATTR_OVERRIDABLE_NO = 1;

	private static boolean overridableInitialized = false;

	private static ArrayList validOverridable = null;

	//	 *------------ start SAX variables ------------*/
	/**
	 * The umarshaller that must process the next element.  It is always
	 * equal to 'this' unless a subtag is being processed.  In that case it
	 * is a child of 'this'.
	 */
	private Unmarshallable currentUNode;

	/**
	 * The parent of 'this' unmarshaller.  If the current node is 'this',
	 * the parent Unmarshaller is responsible for processing the first element
	 * this class is interested in while 'this' is responsible for all others.
	 */
	private Unmarshallable parentUNode;

	/**
	 * A boolean field which keeps track of whether or not this Unmarshaller
	 * has processed its equivalent element in the DTD yet.
	 */
	private boolean thisNodeHandled = false;

	/**
	 * A variable for storing (key, value) pairs from 'startPrefixMapping'
	 * callbacks.
	 */
	private Map namespaceMappings;

	//	 *------------- end SAX variables  -------------*/

	private static SuspendCondition prototype = null;

	/**
	 * Use prototype pattern for creating new instances              Alternative to public Constructor.
	 */
	public static void setPrototype(SuspendCondition aPrototype) {
		// Stored statically, so it affects every later newInstance call in the process.
		prototype = aPrototype;
	}

	public static SuspendCondition newInstance() {
		try {
			// With a prototype set, each new instance is a clone of it; without one, a fresh
			// object is constructed. If clone throws CloneNotSupportedException, the exception is
			// swallowed and null is returned below.
			return prototype != null ? (SuspendCondition) prototype.clone()
							: new SuspendCondition();
		} catch (CloneNotSupportedException e) {
		}
		return null;
	}

	/*
	 *             Constructors
	 */
	public SuspendCondition() {
		// Reset the shared lists of valid attribute values
		confirmationRequiredInitialized = false;
		// Resetting the static validity lists here affects every instance, not just the one being
		// constructed.
		validConfirmationRequired = null;
		overridableInitialized = false;
		validOverridable = null;

		/**
		 *       Initialize Data Structures
		 */
		childrenList = new ArrayList();
		attributeMap = new HashMap();

		/**
		 *       Init SAX variables
		 */
		namespaceMappings = new HashMap();
	}

	/* *******    Functions for Information Retrieval  ********** */

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return childrenList;
	}

	public ZeusElement getZeusChild(int index) {
		// Returns null only when there are no children; on a non-empty list, an out-of-range index
		// makes List.get throw.
		return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
	}

	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String key) {
		// Null for any attribute that was not present in the XML or was not one of the two handled
		// names.
		return (String) attributeMap.get(key);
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

	/* **************    Element Getters        *************** */
	public ConstraintCombination getConstraintCombination() {
		return constraintCombination;
	}

	/**
	 * Private and reached only from startElement after a null check, so each child kind is stored
	 * and appended at most once.
	 */
	private void setConstraintCombination(ConstraintCombination element) {
		constraintCombination = element;
		childrenList.add(element);
	}

	public ConstraintNot getConstraintNot() {
		return constraintNot;
	}

	private void setConstraintNot(ConstraintNot element) {
		constraintNot = element;
		childrenList.add(element);
	}

	public CountConstraint getCountConstraint() {
		return countConstraint;
	}

	private void setCountConstraint(CountConstraint element) {
		countConstraint = element;
		childrenList.add(element);
	}

	public IsAutomatic getIsAutomatic() {
		return isAutomatic;
	}

	private void setIsAutomatic(IsAutomatic element) {
		isAutomatic = element;
		childrenList.add(element);
	}

	public IsManual getIsManual() {
		return isManual;
	}

	private void setIsManual(IsManual element) {
		isManual = element;
		childrenList.add(element);
	}

	public None getNone() {
		return none;
	}

	private void setNone(None element) {
		none = element;
		childrenList.add(element);
	}

	public ParameterProposition getParameterProposition() {
		return parameterProposition;
	}

	private void setParameterProposition(ParameterProposition element) {
		parameterProposition = element;
		childrenList.add(element);
	}

	public ParameterRef getParameterRef() {
		return parameterRef;
	}

	private void setParameterRef(ParameterRef element) {
		parameterRef = element;
		childrenList.add(element);
	}

	public PlanStateConstraint getPlanStateConstraint() {
		return planStateConstraint;
	}

	private void setPlanStateConstraint(PlanStateConstraint element) {
		planStateConstraint = element;
		childrenList.add(element);
	}

	public ReferTo getReferTo() {
		return referTo;
	}

	private void setReferTo(ReferTo element) {
		referTo = element;
		childrenList.add(element);
	}

	public SimpleCondition getSimpleCondition() {
		return simpleCondition;
	}

	private void setSimpleCondition(SimpleCondition element) {
		simpleCondition = element;
		childrenList.add(element);
	}

	public TemporalConstraint getTemporalConstraint() {
		return temporalConstraint;
	}

	private void setTemporalConstraint(TemporalConstraint element) {
		temporalConstraint = element;
		childrenList.add(element);
	}

	public ToBeDefined getToBeDefined() {
		return toBeDefined;
	}

	private void setToBeDefined(ToBeDefined element) {
		toBeDefined = element;
		childrenList.add(element);
	}

	/* ****************     Attribute Getters and Setters ********************/
	// confirmationRequired
	public String getConfirmationRequired() {
		return confirmationRequired;
	}

	public int getConfirmationRequired_Index() {
		return confirmationRequiredIndex;
	}

	private void setConfirmationRequired(String newConfirmationRequired)
	throws IllegalArgumentException {
		// Builds the allowed list lazily on first use; its insertion order decides the index, so
		// "yes" is 0 and "no" is 1.
		if (!confirmationRequiredInitialized) {
			validConfirmationRequired = new ArrayList();
			validConfirmationRequired.add("yes");
			validConfirmationRequired.add("no");
			confirmationRequiredInitialized = true;
		}
		// indexOf compares with equals, so only the exact lowercase "yes" or "no" is accepted;
		// "Yes" or null gives -1.
		int newIndex = validConfirmationRequired.indexOf(newConfirmationRequired);
		if (newIndex != -1) {
			confirmationRequired = newConfirmationRequired;
			confirmationRequiredIndex = newIndex;
			attributeMap.put("confirmation-required", newConfirmationRequired);
		} else {
			// This unchecked exception escapes startElement and so aborts the parse of the
			// enclosing document.
			throw new IllegalArgumentException(
					"Illegal value for attribute 'confirmationRequired'");
		}
	}

	// overridable
	public String getOverridable() {
		return overridable;
	}

	public int getOverridable_Index() {
		return overridableIndex;
	}

	private void setOverridable(String newOverridable)
	throws IllegalArgumentException {
		// Same lazy setup as for confirmationRequired: "yes" gets index 0 and "no" gets index 1.
		if (!overridableInitialized) {
			validOverridable = new ArrayList();
			validOverridable.add("yes");
			validOverridable.add("no");
			overridableInitialized = true;
		}
		int newIndex = validOverridable.indexOf(newOverridable);
		if (newIndex != -1) {
			overridable = newOverridable;
			overridableIndex = newIndex;
			attributeMap.put("overridable", newOverridable);
		} else {
			throw new IllegalArgumentException("Illegal value for attribute 'overridable'");
		}
	}

	/** **********    Parent Nodes for Unmarshallers   ********* */
	public Unmarshallable getParentUNode() {
		return this.parentUNode;
	}

	public void setParentUNode(Unmarshallable parent) {
		this.parentUNode = parent;
	}

	public Unmarshallable getCurrentUNode() {
		return currentUNode;
	}

	public void setCurrentUNode(Unmarshallable current) {
		this.currentUNode = current;
	}

	/**
	 * Package-private so that a parent handler in this package can link a newly created child back
	 * to itself.
	 */
	void setZeusParent(ZeusElement zeusParent) {
		this.zeusParent = zeusParent;
	}

	/** ***************** SAX Handling *******************/

	public void startPrefixMapping(String prefix, String uri) {
		// Recorded for each prefix; nothing in this class reads the map.
		namespaceMappings.put(prefix, uri);
	}

	/**
	 * Accepts comment callbacks and ignores them.
	 */
	public void comment(char[] ch, int start, int length) {
	}

	public void startElement(
			String uri,
			String localName,
			String qName,
			Attributes atts)
	throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// Every opening tag inside an unknown element only deepens the count and is not
			// processed.
			unknownElement++;
			return;
		}
		if (currentUNode == this) {
			// thisNodeHandled makes the own tag count only once; a nested tag with the same name
			// matches no child branch and is skipped as unknown.
			if ((localName.equals(ZEUS_XML_NAME)) && (!thisNodeHandled)) {
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

				int attLength = atts.getLength();
				for (int i = 0; i < attLength; i++) {
					String currentAtt = atts.getLocalName(i);
					String currentValue = atts.getValue(i);
					// Two separate checks rather than an else chain; any other attribute is
					// ignored.
					if (currentAtt.equals("confirmation-required")) {
						setConfirmationRequired(currentValue);
					}
					if (currentAtt.equals("overridable")) {
						setOverridable(currentValue);
					}

				}
				thisNodeHandled = true;
			} else if ((localName.equals("constraint-combination")) && (constraintCombination == null)) {
				ConstraintCombination childObject = ConstraintCombination.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				// Without this, the forwarded startElement below would find a null current node in
				// the child.
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setConstraintCombination(childObject);
			} else if ((localName.equals("constraint-not")) && (constraintNot == null)) {
				ConstraintNot childObject = ConstraintNot.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setConstraintNot(childObject);
			} else if ((localName.equals("count-constraint")) && (countConstraint == null)) {
				CountConstraint childObject = CountConstraint.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setCountConstraint(childObject);
			} else if ((localName.equals("is-automatic")) && (isAutomatic == null)) {
				IsAutomatic childObject = IsAutomatic.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setIsAutomatic(childObject);
			} else if ((localName.equals("is-manual")) && (isManual == null)) {
				IsManual childObject = IsManual.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setIsManual(childObject);
			} else if ((localName.equals("none")) && (none == null)) {
				None childObject = None.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setNone(childObject);
			} else if ((localName.equals("parameter-proposition")) && (parameterProposition == null)) {
				ParameterProposition childObject = ParameterProposition.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setParameterProposition(childObject);
			} else if ((localName.equals("parameter-ref")) && (parameterRef == null)) {
				ParameterRef childObject = ParameterRef.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setParameterRef(childObject);
			} else if ((localName.equals("plan-state-constraint")) && (planStateConstraint == null)) {
				PlanStateConstraint childObject = PlanStateConstraint.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setPlanStateConstraint(childObject);
			} else if ((localName.equals("refer-to")) && (referTo == null)) {
				ReferTo childObject = ReferTo.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setReferTo(childObject);
			} else if ((localName.equals("simple-condition")) && (simpleCondition == null)) {
				SimpleCondition childObject = SimpleCondition.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setSimpleCondition(childObject);
			} else if ((localName.equals("temporal-constraint")) && (temporalConstraint == null)) {
				TemporalConstraint childObject = TemporalConstraint.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setTemporalConstraint(childObject);
			} else if ((localName.equals("to-be-defined")) && (toBeDefined == null)) {
				ToBeDefined childObject = ToBeDefined.newInstance();
				childObject.setParentUNode(currentUNode);
				childObject.setZeusParent(this);
				childObject.setCurrentUNode(childObject);
				this.setCurrentUNode(childObject);
				childObject.startElement(uri, localName, qName, atts);
				this.setToBeDefined(childObject);
			} else {
				// An unrecognised tag, or a second tag of a kind already filled, starts skipping
				// at depth 1.
				unknownElement++;
			}
		} else {
			// A child is active, so the event goes to the child, which may forward it further
			// down.
			currentUNode.startElement(uri, localName, qName, atts);
		}
	}

	public void endElement(String uri, String localName, String qName)
	throws SAXException {
		if (unknownElement > 0) {
			// Matches an opening tag that was counted as skipped, so no handler changes.
			unknownElement--;
		} else if (currentUNode == this) {
			// time to get parent to take over control
			Unmarshallable parent = getCurrentUNode().getParentUNode();
			if (parent != null) {
				parent.setCurrentUNode(parent);
			}

		} else {
			// The child handles the closing tag; when that tag is the child's own, the child's
			// endElement resets this object's currentUNode to this.
			currentUNode.endElement(uri, localName, qName);
		}
	}

}
