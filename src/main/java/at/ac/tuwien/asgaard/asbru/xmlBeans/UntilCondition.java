/*
 * Builds an in-memory node for an "until-condition" XML element while SAX events stream in.
 * startElement reads the optional "confirmation-required" and "overridable" attributes, which
 * accept only "yes" or "no". It then creates one child node for each recognized child element and
 * hands it every later event until that child's end tag gives control back. Routing relies on
 * zeus_currentUNode, which must already point at this object (via setCurrentUNode) before the
 * first startElement call; a null value there fails at the delegation step. unknownElement is a
 * depth counter that makes whole unrecognized subtrees invisible to the rest of the logic.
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
 * Acts both as the data node and as its own SAX handler, so parsing state and parsed content live
 * in the same object.
 */
public class UntilCondition extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    // class constants
    public static final String ZEUS_XML_NAME = "until-condition";
    /**
     * Fixed type tag returned by getZeusType for every instance of this class.
     */
    public static final int ZEUS_TYPE = 220;

    // tree link variables
    private ZeusElement zeusParent;
    /**
     * Children in the order their start tags arrived, because each private setter appends as it
     * stores; getZeusChild indexes into this list.
     */
    private List childrenList;
    /**
     * Set from PlanLibrary.SAX_LOCATOR only when this node's own start tag is handled, so it stays
     * 0 until then.
     */
    private int zeusLineNumber;
    /**
     * Keyed by the XML attribute names and filled only by the attribute setters, so default values
     * assigned in the constructor never appear here.
     */
    private Map attributeMap;

    // Store number of unknown elements, skip parsing when > 0
    private int unknownElement = 0;

    // several other tree variables
    private ConstraintCombination constraintCombination;
    /**
     * Each child field stays null until its element is first seen; the null checks in startElement
     * accept only the first occurrence of each kind, and later duplicates are skipped like unknown
     * elements.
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
    private String confirmationRequired;
    /**
     * Position of the current value in the valid-values list, so "yes" gives 0 and "no" gives 1,
     * matching the two constants below.
     */
    private int confirmationRequired_Index;
    public static final int ATTR_CONFIRMATION_REQUIRED_YES = 0;
    public static final int ATTR_CONFIRMATION_REQUIRED_NO = 1;

    /**
     * Static, so shared by every instance; each constructor call resets it, and the list is then
     * rebuilt lazily by the next setter call.
     */
    private static boolean zeus_ConfirmationRequiredInitialized = false;
    private static ArrayList zeus_validConfirmationRequired = null;
    private String overridable;
    /**
     * Same index scheme as confirmationRequired_Index: "yes" is 0 and "no" is 1.
     */
    private int overridable_Index;
    public static final int ATTR_OVERRIDABLE_YES = 0;
    public static final int ATTR_OVERRIDABLE_NO = 1;

    /**
     * Shared lazy-initialisation flag for the overridable values, reset by every constructor call
     * just like the confirmation-required one.
     */
    private static boolean zeus_OverridableInitialized = false;
    private static ArrayList zeus_validOverridable = null;

    // Unmarshall context
    private Unmarshallable zeus_currentUNode;             // Current UNode
    /**
     * Handler that regains control when this element's end tag arrives; endElement hands routing
     * back to it.
     */
    private Unmarshallable zeus_parentUNode;              // Parent UNode
    /**
     * Ensures only the first "until-condition" start tag describes this node; a nested one
     * arriving later falls through to the unknown-element branch.
     */
    private boolean zeus_thisNodeHandled = false; // True if this (and subnodes) are already handled

    private Map namespaceMappings;

    // Prototype
    private static UntilCondition prototype = null;

    /**
     * Once a prototype is set, newInstance returns clones of it instead of fresh objects.
     */
    public static void setPrototype(UntilCondition o) {
        prototype = o;
    }

    /**
     * The clone comes from Object.clone, because this class implements Cloneable without
     * overriding clone. That makes it a shallow copy, so it shares the prototype's childrenList,
     * attributeMap and namespaceMappings. Null is returned if cloning throws.
     */
    public static UntilCondition newInstance () {
        try {
            return prototype != null ? (UntilCondition) prototype.clone() : new UntilCondition();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    // Empty constructor
    public UntilCondition() {
        // Defaults are assigned directly rather than through the setter, so they bypass validation
        // and are not recorded in attributeMap.
        confirmationRequired = "no";
        confirmationRequired_Index = ATTR_CONFIRMATION_REQUIRED_NO;
        // Resets the static validation cache for all instances; the list is rebuilt with the same
        // two values on its next use.
        zeus_ConfirmationRequiredInitialized = false;
        zeus_validConfirmationRequired = null;

        overridable = "no";
        overridable_Index = ATTR_OVERRIDABLE_NO;
        zeus_OverridableInitialized = false;
        zeus_validOverridable = null;

        namespaceMappings = new HashMap();

        // other tree variables
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }



    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    public List getZeusChildrenList () {
        return childrenList;
    }

    /**
     * Returns null only for an empty list; a non-empty list with an out-of-range pos throws
     * IndexOutOfBoundsException.
     */
    public ZeusElement getZeusChild (int pos) {
        return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(pos);
    }

    public Map getZeusAttributeMap () {
        return attributeMap;
    }

    public String getZeusAttribute (String name) {
        return (String) attributeMap.get(name);
    }

    public int getZeusLineNumber () {
        return zeusLineNumber;
    }

    public ZeusElement getZeusParent () {
        return zeusParent;
    }

    public int getZeusType() {
        return ZEUS_TYPE;
    }


    public ConstraintCombination getConstraintCombination() {
        return constraintCombination;
    }

    /**
     * Called only from startElement, after the child has already received its own start tag, so
     * the child's attributes are set before it is listed.
     */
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


    public String getConfirmationRequired() {
        return confirmationRequired;
    }

    public int getConfirmationRequired_Index() {
        return confirmationRequired_Index;
    }

    /**
     * Validates by exact, case-sensitive list lookup. Example: "yes" gives index 0
     * (ATTR_CONFIRMATION_REQUIRED_YES), while "Yes" gives -1 and throws. The unchecked exception
     * leaves the field, the index and attributeMap unchanged.
     */
    private void setConfirmationRequired(String confirmationRequired) throws IllegalArgumentException {
        // Initialize zeus_validValues, if not done yet
        if (!zeus_ConfirmationRequiredInitialized) {
            zeus_validConfirmationRequired = new ArrayList();
            zeus_validConfirmationRequired.add("yes");
            zeus_validConfirmationRequired.add("no");
            zeus_ConfirmationRequiredInitialized = true;
        }

        int index = zeus_validConfirmationRequired.indexOf(confirmationRequired);
        if (index == -1) {
            throw new IllegalArgumentException("Illegal value for attribute 'confirmationRequired'");
        }

        this.confirmationRequired = confirmationRequired;
        this.confirmationRequired_Index = index;
        // Stores the value under the XML attribute name, so
        // getZeusAttribute("confirmation-required") returns it.
        attributeMap.put("confirmation-required", confirmationRequired);
    }


    public String getOverridable() {
        return overridable;
    }

    public int getOverridable_Index() {
        return overridable_Index;
    }

    /**
     * Same validation as setConfirmationRequired: "no" gives index 1 (ATTR_OVERRIDABLE_NO), and
     * any other spelling throws before any state changes.
     */
    private void setOverridable(String overridable) throws IllegalArgumentException {
        // Initialize zeus_validValues, if not done yet
        if (!zeus_OverridableInitialized) {
            zeus_validOverridable = new ArrayList();
            zeus_validOverridable.add("yes");
            zeus_validOverridable.add("no");
            zeus_OverridableInitialized = true;
        }

        int index = zeus_validOverridable.indexOf(overridable);
        if (index == -1) {
            throw new IllegalArgumentException("Illegal value for attribute 'overridable'");
        }

        this.overridable = overridable;
        this.overridable_Index = index;
        attributeMap.put("overridable", overridable);
    }


    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    /**
     * Set by the creating parent before the first event; endElement reads it to return control.
     */
    public void setParentUNode(Unmarshallable parent) {
        zeus_parentUNode = parent;
    }

    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    /**
     * Children call this on their parent, with the parent itself, when they finish; that switches
     * routing back to the parent.
     */
    public void setCurrentUNode(Unmarshallable current) {
        zeus_currentUNode = current;
    }

    /**
     * Package-private tree link, set by the parent at creation, separate from the unmarshalling
     * parent used for event routing.
     */
    void setZeusParent(ZeusElement p) {
        this.zeusParent = p;
    }

    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri);
    }

    /**
     * Events are checked in a fixed order. The skip counter comes first, then delegation to an
     * active child, and only then is the element handled here. Reordering these checks would let
     * elements inside a skipped or delegated subtree be treated as this node's own children.
     */
    public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            // Nested start tag inside a skipped subtree: deepen the counter so the matching end
            // tag is balanced out.
            unknownElement++;
            return;
        }
        // While a child is active, every event goes to it; the child may in turn delegate further
        // down its own subtree.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, name, qName, atts);
            return;
        }

        // The first tag this node sees is expected to be its own. Its line number is read from the
        // shared locator, which must be set by the parser driver.
        if (name.equals("until-condition") && !zeus_thisNodeHandled) {
            // Handle current element here.
            // Get the line number of the XML file
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

            // Attributes

            int length = atts.getLength();
            // Only the two known local names are acted on; any other attribute is silently
            // ignored. An illegal value throws IllegalArgumentException out of startElement.
            for (int i = 0; i < length; i++) {
                String atrName = atts.getLocalName(i);
                String value = atts.getValue(i);
                if (atrName.equals("confirmation-required")) {
                    

                    setConfirmationRequired(value);
                     }

                if (atrName.equals("overridable")) {
                    

                    setOverridable(value);
                     }

            }

            // Marks this node as initialised so its own start tag is never processed twice.
            zeus_thisNodeHandled = true;
        } else if (name.equals("constraint-combination") && constraintCombination == null) {
            // Child creation follows the same sequence in every branch below. The child's routing
            // parent is set to this handler, its tree parent to this, and its routing target to
            // itself. The child is then made the active handler and given the same start tag so it
            // records its own attributes and line number. Finally it is stored and listed.
            ConstraintCombination localObj = ConstraintCombination.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            // From here on, the delegation check at the top routes every event to the child until
            // it hands control back.
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setConstraintCombination(localObj);
        } else if (name.equals("constraint-not") && constraintNot == null) {
            ConstraintNot localObj = ConstraintNot.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setConstraintNot(localObj);
        } else if (name.equals("count-constraint") && countConstraint == null) {
            CountConstraint localObj = CountConstraint.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setCountConstraint(localObj);
        } else if (name.equals("is-automatic") && isAutomatic == null) {
            IsAutomatic localObj = IsAutomatic.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setIsAutomatic(localObj);
        } else if (name.equals("is-manual") && isManual == null) {
            IsManual localObj = IsManual.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setIsManual(localObj);
        } else if (name.equals("none") && none == null) {
            None localObj = None.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setNone(localObj);
        } else if (name.equals("parameter-proposition") && parameterProposition == null) {
            ParameterProposition localObj = ParameterProposition.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setParameterProposition(localObj);
        } else if (name.equals("parameter-ref") && parameterRef == null) {
            ParameterRef localObj = ParameterRef.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setParameterRef(localObj);
        } else if (name.equals("plan-state-constraint") && planStateConstraint == null) {
            PlanStateConstraint localObj = PlanStateConstraint.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setPlanStateConstraint(localObj);
        } else if (name.equals("refer-to") && referTo == null) {
            ReferTo localObj = ReferTo.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setReferTo(localObj);
        } else if (name.equals("simple-condition") && simpleCondition == null) {
            SimpleCondition localObj = SimpleCondition.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setSimpleCondition(localObj);
        } else if (name.equals("temporal-constraint") && temporalConstraint == null) {
            TemporalConstraint localObj = TemporalConstraint.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setTemporalConstraint(localObj);
        } else if (name.equals("to-be-defined") && toBeDefined == null) {
            ToBeDefined localObj = ToBeDefined.newInstance();
            localObj.setParentUNode(zeus_currentUNode);
            localObj.setZeusParent(this);
            localObj.setCurrentUNode(localObj);
            zeus_currentUNode = localObj;
            zeus_currentUNode.startElement(uri, name, qName, atts);
            setToBeDefined(localObj);
        } else {
            // Unrecognized or duplicate element: the counter becomes 1, and nested tags raise and
            // lower it. Example: for <x><y/></x>, start x gives 1, start y gives 2, end y gives 1,
            // and end x gives 0, so the whole subtree is ignored.
            unknownElement++;
        }
    }

    /**
     * Mirrors startElement's order: closing skipped tags first, then delegating to an active
     * child, then handling this node's own end tag.
     */
    public void endElement (String namespaceURI, String name, String qName) throws SAXException {
        if (unknownElement > 0) {
            // Each end tag inside a skipped subtree unwinds one level; the tag that brings the
            // counter to 0 closes the unknown element itself.
            unknownElement--;
            return;
        }

        if (zeus_currentUNode != this) {
            // A child's end tag reaches the child here; the child then resets this node's routing
            // target to this, so the next end tag seen here is this node's own.
            zeus_currentUNode.endElement(namespaceURI, name, qName);
            return;
        }
        
        // Reached only for this element's own end tag. It returns routing to the parent, whose
        // getCurrentUNode had pointed at this node.
        Unmarshallable parent = getCurrentUNode().getParentUNode();

        // With no parent set, for example at the root, the end tag changes nothing.
        if (parent != null) {
            parent.setCurrentUNode(parent);
        }
    }

    /**
     * Comment events are accepted and discarded, so comments inside the element never affect the
     * parsed tree.
     */
    public void comment(char[] ch, int start, int length) {
    }

}
