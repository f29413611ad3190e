/*
 * Builds one tree node for a "reactivate-condition" XML element from SAX events, and each instance
 * serves as its own SAX handler. The node reads its two yes/no attributes from its own start tag.
 * For each recognised child tag it creates the matching child object, makes that child the current
 * node and forwards every later event to it until the child's end tag hands control back. Each
 * kind of child is kept at most once, both in a typed field and, in arrival order, in the children
 * list. Unrecognised or repeated tags are skipped using a depth counter, and an invalid attribute
 * value aborts parsing with an IllegalArgumentException.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Instances are filled only through the SAX callbacks and the private setters they call, so from
 * outside the object is read-only apart from the handler-linking methods.
 */
public class ReactivateCondition extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public static final java.lang.String ZEUS_XML_NAME = "reactivate-condition";
    public static final int ZEUS_TYPE = 155;
    /**
     * Tree parent reported by getZeusParent, set by the element that created this one; it is
     * separate from zeus_parentUNode, which is the handler that gets control back.
     */
    private ZeusElement zeusParent;
    /**
     * Holds each child object in the order its start tag arrived, so getZeusChild(0) is the first
     * child element seen, whatever its type.
     */
    private java.util.List childrenList;
    /**
     * Line of this element's start tag as reported by the shared locator; it stays 0 until that
     * tag is processed.
     */
    private int zeusLineNumber;
    /**
     * Contains only attributes that actually appeared on the start tag, keyed by their XML names;
     * defaults set in the constructor are not entered here.
     */
    private java.util.Map attributeMap;
    /**
     * Nesting depth of unrecognised elements that are being skipped
     */
    private int unknownElement = 0;
    /**
     * Each typed child field stays null until its tag is seen, and a non-null field makes any
     * later tag of the same name count as unknown.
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
    private java.lang.String confirmationRequired;
    /**
     * Index of the current value of field 'confirmation-required'
     */
    private int confirmationRequired_Index;
    /**
     * enumeration value yes
     */
    public static final int ATTR_CONFIRMATION_REQUIRED_YES = 0;
    /**
     * enumeration value no
     */
    public static final int ATTR_CONFIRMATION_REQUIRED_NO = 1;
    /**
     * Lazily built list of allowed values shared by every instance; a value's position in it
     * equals its ATTR_CONFIRMATION_REQUIRED_ constant.
     */
    private static boolean zeus_ConfirmationRequiredInitialized = false;
    private static java.util.ArrayList zeus_validConfirmationRequired = null;
    private java.lang.String overridable;
    /**
     * Index of the current value of field 'overridable'
     */
    private int overridable_Index;
    /**
     * enumeration value yes
     */
    public static final int ATTR_OVERRIDABLE_YES = 0;
    /**
     * enumeration value no
     */
    public static final int ATTR_OVERRIDABLE_NO = 1;
    /**
     * Same lazy scheme as for confirmation-required: "yes" sits at 0 and "no" at 1, matching
     * ATTR_OVERRIDABLE_YES and ATTR_OVERRIDABLE_NO.
     */
    private static boolean zeus_OverridableInitialized = false;
    private static java.util.ArrayList zeus_validOverridable = null;
    /**
     * Equals this while this element handles events itself; otherwise it is the child that all
     * events are forwarded to. It must be set to this before the first event, as the creating
     * element does for each child.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Handler whose current node is reset to itself when this element's end tag arrives, returning
     * control to the enclosing element.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Makes only the first "reactivate-condition" tag count as this element's own start tag; a
     * nested tag of the same name later falls through to the unknown-element count.
     */
    private boolean zeus_thisNodeHandled = false;
    /**
     * Filled by startPrefixMapping with prefix to namespace URI pairs.
     */
    private java.util.Map namespaceMappings;
    /**
     * Template that newInstance clones while it is non-null.
     */
    private static ReactivateCondition prototype = null;

    /**
     * After this call every newInstance returns a clone of p; passing null goes back to plain
     * construction.
     */
    public static void setPrototype(final ReactivateCondition p) {
        prototype = p;
    }

    /**
     * Returns a clone of the prototype if one is set, otherwise a new instance.
     */
    public static ReactivateCondition newInstance() {
        try {
            // A clone starts from whatever state the prototype holds, while the no-argument
            // constructor gives the "no" defaults and empty collections.
            return prototype != null ? (ReactivateCondition) prototype.clone() : new ReactivateCondition();
        } catch (CloneNotSupportedException e) {
            // Callers receive null instead of an exception when the prototype cannot be cloned.
            return null;
        }
    }

    /**
     * The two enumerated attributes start as "no", which is why an element without them reads
     * "no". Their index fields are set here to the matching ATTR_..._NO values.
     */
    public ReactivateCondition() {
        super();
        this.confirmationRequired = "no";
        this.confirmationRequired_Index = ATTR_CONFIRMATION_REQUIRED_NO;
        zeus_ConfirmationRequiredInitialized = false;
        zeus_validConfirmationRequired = null;
        this.overridable = "no";
        this.overridable_Index = ATTR_OVERRIDABLE_NO;
        zeus_OverridableInitialized = false;
        zeus_validOverridable = null;
        this.namespaceMappings = new java.util.HashMap();
        this.childrenList = new java.util.ArrayList();
        this.attributeMap = new java.util.HashMap();
    }

    public java.lang.String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    public java.util.List getZeusChildrenList() {
        return this.childrenList;
    }

    /**
     * Returns null if there are no children.
     * @return ZeusElement
     * @param intIndex
     */
    public ZeusElement getZeusChild(final int intIndex) {
        // Null is returned only for an empty list; with children present, an index outside
        // 0..size-1 throws IndexOutOfBoundsException from the list.
        return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(intIndex);
    }

    public java.util.Map getZeusAttributeMap() {
        return this.attributeMap;
    }

    /**
     * Returns the value of the attribute
     * @return String
     * @param zeus_attributeName
     */
    public String getZeusAttribute(final String zeus_attributeName) {
        // An attribute absent from the XML gives null here, even though getConfirmationRequired
        // and getOverridable then return "no".
        return (String) this.attributeMap.get(zeus_attributeName);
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
     * Returns the value of field 'constraint-combination'.
     * @return ConstraintCombination
     */
    public ConstraintCombination getConstraintCombination() {
        return this.constraintCombination;
    }

    /**
     * Sets the value of field 'constraint-combination'.
     * @param pConstraintCombination
     */
    private void setConstraintCombination(final ConstraintCombination pConstraintCombination) {
        // Every private setter of a child both stores the field and appends to childrenList;
        // startElement calls each one at most once because of its null check.
        this.constraintCombination = pConstraintCombination;
        this.childrenList.add(pConstraintCombination);
    }

    /**
     * Returns the value of field 'constraint-not'.
     * @return ConstraintNot
     */
    public ConstraintNot getConstraintNot() {
        return this.constraintNot;
    }

    /**
     * Sets the value of field 'constraint-not'.
     * @param pConstraintNot
     */
    private void setConstraintNot(final ConstraintNot pConstraintNot) {
        this.constraintNot = pConstraintNot;
        this.childrenList.add(pConstraintNot);
    }

    /**
     * Returns the value of field 'count-constraint'.
     * @return CountConstraint
     */
    public CountConstraint getCountConstraint() {
        return this.countConstraint;
    }

    /**
     * Sets the value of field 'count-constraint'.
     * @param pCountConstraint
     */
    private void setCountConstraint(final CountConstraint pCountConstraint) {
        this.countConstraint = pCountConstraint;
        this.childrenList.add(pCountConstraint);
    }

    /**
     * Returns the value of field 'is-automatic'.
     * @return IsAutomatic
     */
    public IsAutomatic getIsAutomatic() {
        return this.isAutomatic;
    }

    /**
     * Sets the value of field 'is-automatic'.
     * @param pIsAutomatic
     */
    private void setIsAutomatic(final IsAutomatic pIsAutomatic) {
        this.isAutomatic = pIsAutomatic;
        this.childrenList.add(pIsAutomatic);
    }

    /**
     * Returns the value of field 'is-manual'.
     * @return IsManual
     */
    public IsManual getIsManual() {
        return this.isManual;
    }

    /**
     * Sets the value of field 'is-manual'.
     * @param pIsManual
     */
    private void setIsManual(final IsManual pIsManual) {
        this.isManual = pIsManual;
        this.childrenList.add(pIsManual);
    }

    /**
     * Returns the value of field 'none'.
     * @return None
     */
    public None getNone() {
        return this.none;
    }

    /**
     * Sets the value of field 'none'.
     * @param pNone
     */
    private void setNone(final None pNone) {
        this.none = pNone;
        this.childrenList.add(pNone);
    }

    /**
     * Returns the value of field 'parameter-proposition'.
     * @return ParameterProposition
     */
    public ParameterProposition getParameterProposition() {
        return this.parameterProposition;
    }

    /**
     * Sets the value of field 'parameter-proposition'.
     * @param pParameterProposition
     */
    private void setParameterProposition(final ParameterProposition pParameterProposition) {
        this.parameterProposition = pParameterProposition;
        this.childrenList.add(pParameterProposition);
    }

    /**
     * Returns the value of field 'parameter-ref'.
     * @return ParameterRef
     */
    public ParameterRef getParameterRef() {
        return this.parameterRef;
    }

    /**
     * Sets the value of field 'parameter-ref'.
     * @param pParameterRef
     */
    private void setParameterRef(final ParameterRef pParameterRef) {
        this.parameterRef = pParameterRef;
        this.childrenList.add(pParameterRef);
    }

    /**
     * Returns the value of field 'plan-state-constraint'.
     * @return PlanStateConstraint
     */
    public PlanStateConstraint getPlanStateConstraint() {
        return this.planStateConstraint;
    }

    /**
     * Sets the value of field 'plan-state-constraint'.
     * @param pPlanStateConstraint
     */
    private void setPlanStateConstraint(final PlanStateConstraint pPlanStateConstraint) {
        this.planStateConstraint = pPlanStateConstraint;
        this.childrenList.add(pPlanStateConstraint);
    }

    /**
     * Returns the value of field 'refer-to'.
     * @return ReferTo
     */
    public ReferTo getReferTo() {
        return this.referTo;
    }

    /**
     * Sets the value of field 'refer-to'.
     * @param pReferTo
     */
    private void setReferTo(final ReferTo pReferTo) {
        this.referTo = pReferTo;
        this.childrenList.add(pReferTo);
    }

    /**
     * Returns the value of field 'simple-condition'.
     * @return SimpleCondition
     */
    public SimpleCondition getSimpleCondition() {
        return this.simpleCondition;
    }

    /**
     * Sets the value of field 'simple-condition'.
     * @param pSimpleCondition
     */
    private void setSimpleCondition(final SimpleCondition pSimpleCondition) {
        this.simpleCondition = pSimpleCondition;
        this.childrenList.add(pSimpleCondition);
    }

    /**
     * Returns the value of field 'temporal-constraint'.
     * @return TemporalConstraint
     */
    public TemporalConstraint getTemporalConstraint() {
        return this.temporalConstraint;
    }

    /**
     * Sets the value of field 'temporal-constraint'.
     * @param pTemporalConstraint
     */
    private void setTemporalConstraint(final TemporalConstraint pTemporalConstraint) {
        this.temporalConstraint = pTemporalConstraint;
        this.childrenList.add(pTemporalConstraint);
    }

    /**
     * Returns the value of field 'to-be-defined'.
     * @return ToBeDefined
     */
    public ToBeDefined getToBeDefined() {
        return this.toBeDefined;
    }

    /**
     * Sets the value of field 'to-be-defined'.
     * @param pToBeDefined
     */
    private void setToBeDefined(final ToBeDefined pToBeDefined) {
        this.toBeDefined = pToBeDefined;
        this.childrenList.add(pToBeDefined);
    }

    /**
     * Returns the value of field 'confirmation-required'.
     * @return String
     */
    public java.lang.String getConfirmationRequired() {
        // Returns "no" when the attribute was missing, because of the constructor default.
        return this.confirmationRequired;
    }

    /**
     * Returns the index of the current value of field 'confirmation-required'
     * @return int
     */
    public int getConfirmationRequired_Index() {
        // 0 means "yes" and 1 means "no"; the value matches the position found in the valid-values
        // list.
        return this.confirmationRequired_Index;
    }

    /**
     * Sets the value of field 'confirmation-required'.
     * @param pConfirmationRequired
     * @throws IllegalArgumentException If the value is Invalid
     */
    private void setConfirmationRequired(final java.lang.String pConfirmationRequired) throws IllegalArgumentException {
        int index;
        if (!zeus_ConfirmationRequiredInitialized) {
            zeus_validConfirmationRequired = new java.util.ArrayList();
            zeus_validConfirmationRequired.add("yes");
            zeus_validConfirmationRequired.add("no");
            zeus_ConfirmationRequiredInitialized = true;
        }
        // The lookup is exact and case-sensitive: "yes" gives 0 and "no" gives 1, while "Yes" or "
        // yes" gives -1 and is rejected.
        index = zeus_validConfirmationRequired.indexOf(pConfirmationRequired);
        if (index == -1) {
            // The exception is unchecked, so it passes straight out of startElement and stops the
            // parse at this attribute; the field keeps its earlier value.
            throw new IllegalArgumentException("Illegal value for attribute 'confirmationRequired'");
        }
        this.confirmationRequired = pConfirmationRequired;
        this.confirmationRequired_Index = index;
        // The map is updated only after validation succeeds, so it never holds a rejected value.
        this.attributeMap.put("confirmation-required", pConfirmationRequired);
    }

    /**
     * Returns the value of field 'overridable'.
     * @return String
     */
    public java.lang.String getOverridable() {
        // Returns "no" when the attribute was missing, set by the constructor.
        return this.overridable;
    }

    /**
     * Returns the index of the current value of field 'overridable'
     * @return int
     */
    public int getOverridable_Index() {
        return this.overridable_Index;
    }

    /**
     * Sets the value of field 'overridable'.
     * @param pOverridable
     * @throws IllegalArgumentException If the value is Invalid
     */
    private void setOverridable(final java.lang.String pOverridable) throws IllegalArgumentException {
        int index;
        if (!zeus_OverridableInitialized) {
            zeus_validOverridable = new java.util.ArrayList();
            zeus_validOverridable.add("yes");
            zeus_validOverridable.add("no");
            zeus_OverridableInitialized = true;
        }
        // The lookup matches exactly as for confirmation-required, so for example "no" yields
        // index 1.
        index = zeus_validOverridable.indexOf(pOverridable);
        if (index == -1) {
            throw new IllegalArgumentException("Illegal value for attribute 'overridable'");
        }
        this.overridable = pOverridable;
        this.overridable_Index = index;
        this.attributeMap.put("overridable", pOverridable);
    }

    // Implementation of the interface Unmarshallable
    
    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }

    public void setParentUNode(final Unmarshallable pUNode) {
        // The creating element passes itself here, which tells endElement where to hand control
        // back.
        this.zeus_parentUNode = pUNode;
    }

    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    public void setCurrentUNode(final Unmarshallable pUNode) {
        this.zeus_currentUNode = pUNode;
    }

    void setZeusParent(final ZeusElement pParent) {
        this.zeusParent = pParent;
    }

    // Implementation of the DefaultHandler
    
    public void startPrefixMapping(final String prefix, final String uri) {
        // Mappings are recorded on whichever handler the parser reports them to, and are not
        // forwarded to children.
        this.namespaceMappings.put(prefix, uri);
    }

    /**
     * XML comments are ignored and do not affect the unknown-element depth.
     */
    public void comment(final char[] ch, final int start, final int length) {}

    public void startElement(final java.lang.String namespaceURI, final java.lang.String localName, final java.lang.String qName, final org.xml.sax.Attributes atts) throws SAXException {
        // The child check comes before the unknown count, so while a child is active its own
        // counter tracks any unknown tags inside it.
        if (this.zeus_currentUNode != this) { // a child node is being parsed, delegate to it
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
            return;
        }
        // Inside a skipped subtree every start tag only deepens the count, so recognised names
        // there are ignored too.
        if (this.unknownElement > 0) {
            ++this.unknownElement;
            return;
        }
        // Only the first matching tag is treated as this element's start tag; it records the line
        // number and attributes but creates no child.
        if ((localName.equals("reactivate-condition")) && (!this.zeus_thisNodeHandled)) {
            // The line number is read from the locator that PlanLibrary holds statically, so it
            // reflects the event currently being parsed.
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            int attrLen = atts.getLength();
            for (int index = 0; index < attrLen; index++) {
                String attName = atts.getLocalName(index);
                String attVal = atts.getValue(index);
                // Attributes are matched by local name, and names other than these two are ignored
                // without error.
                if (attName.equals("confirmation-required")) {
                    this.setConfirmationRequired(attVal);
                }
                if (attName.equals("overridable")) {
                    this.setOverridable(attVal);
                }
            }
            this.zeus_thisNodeHandled = true;
            return;
        }
        // For example, a second constraint-combination tag fails the null check and falls through
        // to the unknown count, so it and its whole subtree are skipped.
        if ((localName.equals("constraint-combination")) && (this.constraintCombination == null)) {
            ConstraintCombination newChild = ConstraintCombination.newInstance();
            // Here zeus_currentUNode is this, since delegation already returned otherwise, so the
            // child will hand control back to this element.
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            // Switching the current node before forwarding the start tag matters: the child sees
            // its own current node equal to itself and takes the tag as its own start tag.
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            // The field is set only after the child has processed its start tag; if that tag
            // throws, the field stays null.
            this.setConstraintCombination(newChild);
            return;
        }
        if ((localName.equals("constraint-not")) && (this.constraintNot == null)) {
            ConstraintNot newChild = ConstraintNot.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setConstraintNot(newChild);
            return;
        }
        if ((localName.equals("count-constraint")) && (this.countConstraint == null)) {
            CountConstraint newChild = CountConstraint.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setCountConstraint(newChild);
            return;
        }
        if ((localName.equals("is-automatic")) && (this.isAutomatic == null)) {
            IsAutomatic newChild = IsAutomatic.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setIsAutomatic(newChild);
            return;
        }
        if ((localName.equals("is-manual")) && (this.isManual == null)) {
            IsManual newChild = IsManual.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setIsManual(newChild);
            return;
        }
        if ((localName.equals("none")) && (this.none == null)) {
            None newChild = None.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setNone(newChild);
            return;
        }
        if ((localName.equals("parameter-proposition")) && (this.parameterProposition == null)) {
            ParameterProposition newChild = ParameterProposition.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setParameterProposition(newChild);
            return;
        }
        if ((localName.equals("parameter-ref")) && (this.parameterRef == null)) {
            ParameterRef newChild = ParameterRef.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setParameterRef(newChild);
            return;
        }
        if ((localName.equals("plan-state-constraint")) && (this.planStateConstraint == null)) {
            PlanStateConstraint newChild = PlanStateConstraint.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setPlanStateConstraint(newChild);
            return;
        }
        // ReferTo keeps importance, plan-name and label from its start tag, and any tag nested
        // inside refer-to is skipped by the child's own unknown counter.
        if ((localName.equals("refer-to")) && (this.referTo == null)) {
            // ReferTo.newInstance gives a cloned prototype fresh collections and a reset parse
            // state before this element links it in.
            ReferTo newChild = ReferTo.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setReferTo(newChild);
            return;
        }
        if ((localName.equals("simple-condition")) && (this.simpleCondition == null)) {
            SimpleCondition newChild = SimpleCondition.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setSimpleCondition(newChild);
            return;
        }
        if ((localName.equals("temporal-constraint")) && (this.temporalConstraint == null)) {
            TemporalConstraint newChild = TemporalConstraint.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setTemporalConstraint(newChild);
            return;
        }
        if ((localName.equals("to-be-defined")) && (this.toBeDefined == null)) {
            ToBeDefined newChild = ToBeDefined.newInstance();
            newChild.setParentUNode(this.zeus_currentUNode);
            newChild.setZeusParent(this);
            newChild.setCurrentUNode(newChild);
            this.setCurrentUNode(newChild);
            newChild.startElement(namespaceURI, localName, qName, atts);
            this.setToBeDefined(newChild);
            return;
        }
        ++this.unknownElement;
    }

    public void endElement(final java.lang.String namespaceURI, final java.lang.String localName, final java.lang.String qName) throws SAXException {
        // Unknown depth is tested first; while it is positive this element is still the current
        // node, so the end tag belongs to the skipped subtree.
        if (unknownElement > 0) {
            --unknownElement;
            return;
        }
        // The child's endElement receives every end tag, including its own; when its own arrives,
        // it restores this element as the current node.
        if (this.zeus_currentUNode != this) { // a child node is being parsed, delegate to it
            this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }
        // Reaching this point means this element's own end tag arrived; getCurrentUNode is this,
        // so parent is the handler set by setParentUNode.
        Unmarshallable parent = this.getCurrentUNode().getParentUNode();
        // For a root element without a parent handler, nothing changes and this element remains
        // the current node.
        if (parent != null) {
            parent.setCurrentUNode(parent);
        }
    }
}
