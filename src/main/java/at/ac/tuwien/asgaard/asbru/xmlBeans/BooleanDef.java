package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.Map;

/**
 * SAX handler for a boolean-def element. It holds at most one child of each listed kind and the
 * use-as-context attribute, which must be "yes" or "no" and defaults to "no".
 */
public class BooleanDef extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    public final static String ZEUS_XML_NAME = "boolean-def";
    public final static int ZEUS_TYPE = 15;
    private ZeusElement zeusParent;
    private java.util.List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    private int unknownElement = 0;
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
    /**
     * Starts as "no" without going through setUseAsContext. useAsContext_Index starts as
     * ATTR_USE_AS_CONTEXT_NO to match, until the attribute is parsed.
     */
    private String useAsContext = "no";
    private int useAsContext_Index = ATTR_USE_AS_CONTEXT_NO;

    /** yes */
    public final static int ATTR_USE_AS_CONTEXT_YES = 0;

    /** no */
    public final static int ATTR_USE_AS_CONTEXT_NO = 1;

    /** for checking if validUseAsContext.isEmpty() */
    private static boolean useAsContextInitialized = false;

    /** list of valid values for attribute useAsContext, filled on first request */
    private static java.util.ArrayList validUseAsContext = null;
    private Unmarshallable currentUNode;
    private Unmarshallable parentUNode;
    private boolean thisNodeHandled = false;
    private Map namespaceMappings = new java.util.HashMap();

    /** if non-empty, prototype is cloned to create new instances */
    private static BooleanDef prototype = null;

    /**
     * Set the prototype for this object. If non-empty, new instances are created by cloning this object.
     *
     * @param    prototype           the new prototype
     */
    public static void setPrototype(BooleanDef prototype) {
        BooleanDef.prototype = prototype;
    }

    /** Return a new instance. If a prototype is set, it is cloned, if not, a new
     * object is created.
     *
     */
    public static BooleanDef newInstance() {
        try {
            // When a prototype is set, every instance is a clone of it, so any state the prototype
            // already holds carries over to each new instance.
            return (prototype != null) ? (BooleanDef) prototype.clone() : new BooleanDef();
        } catch (CloneNotSupportedException ex) {
            // Returns null if cloning fails, so callers of newInstance must handle null.
            return null;
        }
    }

    /** Create a new object; called by newInstance().
     *
     */
    public BooleanDef() {
        // the list of valid values is rebuilt lazily after each construction
        useAsContextInitialized = false;
        // These fields are static, so each construction clears the list that all instances share.
        // setUseAsContext then rebuilds it on its next call.
        validUseAsContext = null;
        childrenList = new java.util.ArrayList();
        attributeMap = new java.util.HashMap();
    }

    /**
     * Returns the XML name of this element, which is always ZEUS_XML_NAME.
     *
     */
    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    /**
     * Returns a List consisting of children of this ZeusElement.
     *
     */
    public java.util.List getZeusChildrenList() {
        return childrenList;
    }

    /** 
     * Returns the ith element of the list of children of this Node, or null if
     * there are no children.
     *
     */
    public ZeusElement getZeusChild(int i) {
        // Gives null only when the list is empty. Otherwise an out-of-range i still fails inside
        // List.get.
        return (childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(i));
    }

    /** 
     * Returns the Map of attributes of this element.
     *
     */
    public Map getZeusAttributeMap() {
        return attributeMap;
    }

    /** 
     * Return the value of the named attribute as a String, or null if there is
     * no such attribute.
     *
     */
    public String getZeusAttribute(String name) {
        return (String) attributeMap.get(name);
    }

    /**
     * Return the line number in the original Zeus file.
     *
     */
    public int getZeusLineNumber() {
        return zeusLineNumber;
    }

    /**
     * Return the parent of this node.
     *
     */
    public ZeusElement getZeusParent() {
        return zeusParent;
    }
    /** Returns the Zeus type of this element. */
    public int getZeusType() {
        return ZEUS_TYPE;
    }

    /**
     * Gets the constraintCombination.
     */
    public ConstraintCombination getConstraintCombination() {
        return this.constraintCombination;
    }

    /**
     * Sets the constraintCombination.
     */
    private void setConstraintCombination(ConstraintCombination value) {
        this.constraintCombination = value;
        // Children are added in the order their start tags appear in the document. This order is
        // independent of the order of the getters.
        childrenList.add(value);
    }

    /**
     * Gets the constraintNot.
     */
    public ConstraintNot getConstraintNot() {
        return this.constraintNot;
    }

    /**
     * Sets the constraintNot.
     */
    private void setConstraintNot(ConstraintNot value) {
        this.constraintNot = value;
        childrenList.add(value);
    }

    /**
     * Gets the countConstraint.
     */
    public CountConstraint getCountConstraint() {
        return this.countConstraint;
    }

    /**
     * Sets the countConstraint.
     */
    private void setCountConstraint(CountConstraint value) {
        this.countConstraint = value;
        childrenList.add(value);
    }

    /**
     * Gets the isAutomatic.
     */
    public IsAutomatic getIsAutomatic() {
        return this.isAutomatic;
    }

    /**
     * Sets the isAutomatic.
     */
    private void setIsAutomatic(IsAutomatic value) {
        this.isAutomatic = value;
        childrenList.add(value);
    }

    /**
     * Gets the isManual.
     */
    public IsManual getIsManual() {
        return this.isManual;
    }

    /**
     * Sets the isManual.
     */
    private void setIsManual(IsManual value) {
        this.isManual = value;
        childrenList.add(value);
    }

    /**
     * Gets the none.
     */
    public None getNone() {
        return this.none;
    }

    /**
     * Sets the none.
     */
    private void setNone(None value) {
        this.none = value;
        childrenList.add(value);
    }

    /**
     * Gets the parameterProposition.
     */
    public ParameterProposition getParameterProposition() {
        return this.parameterProposition;
    }

    /**
     * Sets the parameterProposition.
     */
    private void setParameterProposition(ParameterProposition value) {
        this.parameterProposition = value;
        childrenList.add(value);
    }

    /**
     * Gets the parameterRef.
     */
    public ParameterRef getParameterRef() {
        return this.parameterRef;
    }

    /**
     * Sets the parameterRef.
     */
    private void setParameterRef(ParameterRef value) {
        this.parameterRef = value;
        childrenList.add(value);
    }

    /**
     * Gets the planStateConstraint.
     */
    public PlanStateConstraint getPlanStateConstraint() {
        return this.planStateConstraint;
    }

    /**
     * Sets the planStateConstraint.
     */
    private void setPlanStateConstraint(PlanStateConstraint value) {
        this.planStateConstraint = value;
        childrenList.add(value);
    }

    /**
     * Gets the referTo.
     */
    public ReferTo getReferTo() {
        return this.referTo;
    }

    /**
     * Sets the referTo.
     */
    private void setReferTo(ReferTo value) {
        this.referTo = value;
        childrenList.add(value);
    }

    /**
     * Gets the simpleCondition.
     */
    public SimpleCondition getSimpleCondition() {
        return this.simpleCondition;
    }

    /**
     * Sets the simpleCondition.
     */
    private void setSimpleCondition(SimpleCondition value) {
        this.simpleCondition = value;
        childrenList.add(value);
    }

    /**
     * Gets the temporalConstraint.
     */
    public TemporalConstraint getTemporalConstraint() {
        return this.temporalConstraint;
    }

    /**
     * Sets the temporalConstraint.
     */
    private void setTemporalConstraint(TemporalConstraint value) {
        this.temporalConstraint = value;
        childrenList.add(value);
    }

    /**
     * Gets the toBeDefined.
     */
    public ToBeDefined getToBeDefined() {
        return this.toBeDefined;
    }

    /**
     * Sets the toBeDefined.
     */
    private void setToBeDefined(ToBeDefined value) {
        this.toBeDefined = value;
        childrenList.add(value);
    }

    /**
     * If set to 'yes', then the Boolean definition can be used in a more compact form,
     * by means of its identifier, as context condition. (see also the <i>context section</i>).
     *
     * <br> <br><b>Default value:</b> no
     * <br><b>Valid values:</b> yes, no
     */
    public String getUseAsContext() {
        return this.useAsContext;
    }

    /**
     * If set to 'yes', then the Boolean definition can be used in a more compact form,
     * by means of its identifier, as context condition. (see also the <i>context section</i>).
     *
     * <br> <br><b>Default value:</b> no
     * <br><b>Valid values:</b> yes, no
     */
    public int getUseAsContext_Index() {
        return this.useAsContext_Index;
    }

    /**
     * If set to 'yes', then the Boolean definition can be used in a more compact form,
     * by means of its identifier, as context condition. (see also the <i>context section</i>).
     */
    private void setUseAsContext(String value) throws IllegalArgumentException {
        // Builds the shared list of valid values on first use. The order of the entries fixes the
        // index constants: "yes" is 0 and "no" is 1.
        if (!useAsContextInitialized) {
            validUseAsContext = new java.util.ArrayList();
            validUseAsContext.add("yes");
            validUseAsContext.add("no");
            useAsContextInitialized = true;
        }

        // The match is exact and case-sensitive, so "Yes" or " yes" is rejected.
        int index = validUseAsContext.indexOf(value);
        if (index == -1) {
            // Thrown from inside startElement, so an invalid value stops the parse unless a caller
            // catches it.
            throw new IllegalArgumentException("Illegal value for attribute 'useAsContext'");
        }

        this.useAsContext = value;
        // The stored index follows the list position. For example, "no" gives 1, equal to
        // ATTR_USE_AS_CONTEXT_NO.
        this.useAsContext_Index = index;

        // Mirrors the value under its XML attribute name, so getZeusAttribute("use-as-context")
        // agrees. The map is written only after validation passes, so a rejected value leaves the
        // map unchanged.
        attributeMap.put("use-as-context", value);
    }

    public Unmarshallable getParentUNode() {
        return parentUNode;
    }

    public void setParentUNode(Unmarshallable parentUNode) {
        this.parentUNode = parentUNode;
    }

    public Unmarshallable getCurrentUNode() {
        return currentUNode;
    }

    public void setCurrentUNode(Unmarshallable currentUNode) {
        this.currentUNode = currentUNode;
    }

    void setZeusParent(ZeusElement zeusParent) {
        this.zeusParent = zeusParent;
    }

    public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) {
        namespaceMappings.put(prefix, uri);
    }

    public void comment(char[] ch, int start, int length) {
    }

    public void startElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String rawName, org.xml.sax.Attributes atts) throws org.xml.sax.SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }

        // Events for any child handler are passed straight down until that child gives control
        // back in its endElement.
        if (currentUNode != this) {
            currentUNode.startElement(namespaceURI, localName, rawName, atts);
            return;
        }

        // Child tags are handled in this branch, along with a second boolean-def after the first.
        // Each child kind is taken only while its field is still null. A repeated child of the
        // same kind falls through to the unknown counter, and its whole subtree is skipped.
        if (!localName.equals(ZEUS_XML_NAME) || thisNodeHandled) {

            // does it belong to constraintCombination
            if (localName.equals("constraint-combination") && this.constraintCombination == null) {
                ConstraintCombination unmarshaller = ConstraintCombination.newInstance();
                // The parent link must be recorded before routing is switched. Here currentUNode
                // is still this, so the child later hands control back to this handler.
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                // The child has to route to itself, and this handler has to route to the child,
                // before the start tag is forwarded. Otherwise the child would pass its own start
                // tag on instead of reading its attributes.
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                // The field is set after the child has parsed its start tag. From here on the
                // child is listed in childrenList and blocks any later tag of the same name.
                setConstraintCombination(unmarshaller);
                return;
            }


            // does it belong to constraintNot
            if (localName.equals("constraint-not") && this.constraintNot == null) {
                ConstraintNot unmarshaller = ConstraintNot.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setConstraintNot(unmarshaller);
                return;
            }


            // does it belong to countConstraint
            if (localName.equals("count-constraint") && this.countConstraint == null) {
                CountConstraint unmarshaller = CountConstraint.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setCountConstraint(unmarshaller);
                return;
            }


            // does it belong to isAutomatic
            if (localName.equals("is-automatic") && this.isAutomatic == null) {
                IsAutomatic unmarshaller = IsAutomatic.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setIsAutomatic(unmarshaller);
                return;
            }


            // does it belong to isManual
            if (localName.equals("is-manual") && this.isManual == null) {
                IsManual unmarshaller = IsManual.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setIsManual(unmarshaller);
                return;
            }


            // does it belong to none
            if (localName.equals("none") && this.none == null) {
                None unmarshaller = None.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setNone(unmarshaller);
                return;
            }


            // does it belong to parameterProposition
            if (localName.equals("parameter-proposition") && this.parameterProposition == null) {
                ParameterProposition unmarshaller = ParameterProposition.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setParameterProposition(unmarshaller);
                return;
            }


            // does it belong to parameterRef
            if (localName.equals("parameter-ref") && this.parameterRef == null) {
                ParameterRef unmarshaller = ParameterRef.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setParameterRef(unmarshaller);
                return;
            }


            // does it belong to planStateConstraint
            if (localName.equals("plan-state-constraint") && this.planStateConstraint == null) {
                PlanStateConstraint unmarshaller = PlanStateConstraint.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setPlanStateConstraint(unmarshaller);
                return;
            }


            // does it belong to referTo
            if (localName.equals("refer-to") && this.referTo == null) {
                ReferTo unmarshaller = ReferTo.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setReferTo(unmarshaller);
                return;
            }


            // does it belong to simpleCondition
            if (localName.equals("simple-condition") && this.simpleCondition == null) {
                SimpleCondition unmarshaller = SimpleCondition.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setSimpleCondition(unmarshaller);
                return;
            }


            // does it belong to temporalConstraint
            if (localName.equals("temporal-constraint") && this.temporalConstraint == null) {
                TemporalConstraint unmarshaller = TemporalConstraint.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setTemporalConstraint(unmarshaller);
                return;
            }


            // does it belong to toBeDefined
            if (localName.equals("to-be-defined") && this.toBeDefined == null) {
                ToBeDefined unmarshaller = ToBeDefined.newInstance();
                unmarshaller.setParentUNode(currentUNode);
                unmarshaller.setZeusParent(this);
                unmarshaller.setCurrentUNode(unmarshaller);
                setCurrentUNode(unmarshaller);
                unmarshaller.startElement(namespaceURI, localName, rawName, atts);
                setToBeDefined(unmarshaller);
                return;
            }


            // A tag with no matching child kind, or one whose slot is already filled, is counted.
            // The matching end tag is then absorbed without ending this element.
            unknownElement++;
        } else {

            // PlanLibrary.SAX_LOCATOR must already be set by the time this element is parsed.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            int len = atts.getLength();
            // Only use-as-context is read. Any other attribute is skipped without error.
            for (int i = 0; i < len; i++) {
                String attName = atts.getLocalName(i);
                String attValue = atts.getValue(i);

                // following code is for attName == "use-as-context"
                if (attName.equals("use-as-context")) {
                    this.setUseAsContext(attValue);
                    continue;
                }

            }
            thisNodeHandled = true; // we have taken care of ourself
        }
    }

    public void endElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String rawName) throws org.xml.sax.SAXException {

        // Unknown tags are closed first. Their counts were taken here and never passed to a child,
        // so they must be unwound before delegation.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }

        if (currentUNode != this) {
            currentUNode.endElement(namespaceURI, localName, rawName);
            return;
        }



        // Here currentUNode is this, so this returns event routing to the parent that created this
        // handler. A root with no parent keeps routing to itself.
        Unmarshallable parent = getCurrentUNode().getParentUNode();
        if (parent != null) {
            parent.setCurrentUNode(parent);
        }
    }
}
