/*
 * Builds an in-memory node for a complete-condition XML element while also acting as the SAX
 * handler that parses it. The node holds at most one child of each of thirteen condition kinds,
 * plus two yes/no attributes. Whichever node is current receives every parser event, and this node
 * forwards events to its active child until that child's end tag hands control back. Each child is
 * created through its type's newInstance, linked to this node, and appended to childrenList in
 * document order. Attribute values are checked against static lists of allowed strings, and the
 * matched position is kept as an index.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CompleteCondition
    extends DefaultHandler
    implements Cloneable,Unmarshallable,ZeusElement
{
    /**
     * Local element name that startElement matches for this node's own opening tag, and that
     * getZeusElementName reports.
     */
    public static final String  ZEUS_XML_NAME = "complete-condition";
    public static final int     ZEUS_TYPE     = 24;
    private ZeusElement zeusParent;
    /**
     * Children in the order their start tags were met. Each private setter appends here as well as
     * storing the typed field, so the list and the fields always describe the same nodes.
     */
    private List        childrenList;
    /**
     * Line of this element's own start tag, read from the shared SAX locator. It stays 0 until
     * that tag is handled.
     */
    private int         zeusLineNumber;
    /**
     * Holds only attribute values that were present in the XML and valid. Defaults are not stored
     * here, so getZeusAttribute returns null for an absent attribute even though
     * getConfirmationRequired returns "no".
     */
    private Map         attributeMap;
    /**
     * Depth counter for a skipped subtree, raised on each start tag and lowered on each end tag
     * while skipping. For an ignored <x><y/></x> it goes 1, 2, 1, 0, and normal handling resumes
     * only at 0.
     */
    private int                      unknownElement = 0;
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
     * Attribute value together with its position in zeus_validConfirmationRequired: "yes" gives 0
     * and "no" gives 1, matching the ATTR_ constants below.
     */
    private String    confirmationRequired;
    private int       confirmationRequired_Index;
    public static final int ATTR_CONFIRMATION_REQUIRED_YES = 0;
    public static final int ATTR_CONFIRMATION_REQUIRED_NO = 1;
    /**
     * The allowed-value list is shared by every instance and filled lazily on the first
     * setConfirmationRequired call.
     */
    private static boolean                      zeus_ConfirmationRequiredInitialized=false;
    private static ArrayList                    zeus_validConfirmationRequired=null;

    /**
     * The insertion order fixes the index values, so it must stay in step with
     * ATTR_CONFIRMATION_REQUIRED_YES and _NO.
     */
    private void               initializeConfirmationRequired() {
        zeus_validConfirmationRequired=new ArrayList();
        zeus_validConfirmationRequired.add("yes");
        zeus_validConfirmationRequired.add("no");
        zeus_ConfirmationRequiredInitialized=true;
    }
    /**
     * Value and index for the overridable attribute, kept the same way as confirmation-required.
     */
    private String    overridable;
    private int       overridable_Index;
    public static final int ATTR_OVERRIDABLE_YES = 0;
    public static final int ATTR_OVERRIDABLE_NO = 1;
    private static boolean                      zeus_OverridableInitialized=false;
    private static ArrayList                    zeus_validOverridable=null;

    /**
     * Entry positions must match ATTR_OVERRIDABLE_YES and ATTR_OVERRIDABLE_NO, because
     * setOverridable stores the list index as overridable_Index.
     */
    private void               initializeOverridable() {
        zeus_validOverridable=new ArrayList();
        zeus_validOverridable.add("yes");
        zeus_validOverridable.add("no");
        zeus_OverridableInitialized=true;
    }
    
    /**
     * The node currently receiving events: this node while its own content is parsed, otherwise
     * the child being built. It starts null, so a node used as the root must get
     * setCurrentUNode(this) before the first event, or the forwarding call fails.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node that takes back control when this element's end tag arrives; null for a root.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set after the first complete-condition tag, so a later tag with the same name is skipped
     * instead of being read again as this node's attributes.
     */
    private boolean        zeus_thisNodeHandled=false;
    private Map            namespaceMappings;

    /**
     * When set, newInstance returns clones of this object instead of freshly constructed
     * instances.
     */
    private static CompleteCondition prototype=null;

    public static void setPrototype(CompleteCondition prototipo) {
        prototype=prototipo;
    }

    public static CompleteCondition newInstance() {
        try {
            return prototype!=null ? (CompleteCondition)prototype.clone():new CompleteCondition();
        } catch (CloneNotSupportedException ex) {
            // Reached only if clone throws CloneNotSupportedException; the caller then receives
            // null.
            return null;
		}
    }
    
    /**
     * Both attributes default to "no", and their _Index fields start at the matching "no" index.
     */
    public CompleteCondition()
    {
    	confirmationRequired = "no";
    	confirmationRequired_Index = ATTR_CONFIRMATION_REQUIRED_NO;
    	zeus_ConfirmationRequiredInitialized = false;
    	zeus_validConfirmationRequired = null;
    	overridable = "no";
    	overridable_Index = ATTR_OVERRIDABLE_NO;
    	zeus_OverridableInitialized = false;
    	zeus_validOverridable = null;
    	namespaceMappings=new HashMap();
        childrenList=new ArrayList();
        attributeMap=new HashMap();
    }

    //-----------------------------------------------------
	public String getZeusElementName()	{
    	return ZEUS_XML_NAME;
    }
    
    //-----------------------------------------------------
    public List      getZeusChildrenList()	{
        return childrenList;
    }
    
    public ZeusElement getZeusChild(int n)	{
        // Returns null for an empty list. For a non-empty list, an index outside 0..size-1 makes
        // List.get throw IndexOutOfBoundsException.
        return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(n);
    }
    
    //-----------------------------------------------------
    public Map       getZeusAttributeMap()	{
        return attributeMap;
    }
    
    public String    getZeusAttribute(String name)	{
        // Keys are XML attribute names such as "confirmation-required", not field names.
        return (String)attributeMap.get(name);
    }
    
    //-----------------------------------------------------
    public int getZeusLineNumber()	{
        return zeusLineNumber;
    }
    
    public ZeusElement getZeusParent()	{
        return zeusParent;
    }
    
	public int getZeusType()	{
    	return ZEUS_TYPE;
    }
    
    //-----------------------------------------------------                
                
    public ConstraintCombination getConstraintCombination() {
        return constraintCombination;
    }
    
    /**
     * Private because children are attached only while parsing. startElement calls each setter
     * only while its field is null, so each child kind enters childrenList at most once.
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
    
                
    /**
     * Returns "no" until a valid confirmation-required value has been read.
     */
    public String getConfirmationRequired() {
        return confirmationRequired;
    }
    
    public int getConfirmationRequired_Index() {
        return confirmationRequired_Index;
    }
    
    private void setConfirmationRequired(String confirmationRequired)
        throws IllegalArgumentException
    {
        if (!zeus_ConfirmationRequiredInitialized) {
            initializeConfirmationRequired();
        }
        // indexOf compares with equals, so matching is exact and case-sensitive: "yes" gives 0,
        // "no" gives 1, and "Yes" gives -1.
        int index=zeus_validConfirmationRequired.indexOf(confirmationRequired);
        if (index != -1) {
            this.confirmationRequired = confirmationRequired;
            confirmationRequired_Index = index;
            attributeMap.put("confirmation-required",confirmationRequired);
        } else {
            // This unchecked exception propagates out of startElement, so the attributes after the
            // bad one are not read, and the old value and index stay unchanged.
            throw new IllegalArgumentException("Illegal value for attribute 'confirmationRequired'");
        }
    }
    
                
    public String getOverridable() {
        return overridable;
    }
    
    public int getOverridable_Index() {
        return overridable_Index;
    }
    
    private void setOverridable(String overridable)
        throws IllegalArgumentException
    {
        if (!zeus_OverridableInitialized) {
            initializeOverridable();
        }
        // Same exact match as for confirmation-required. Any other value leaves the previous value
        // and index untouched and throws.
        int index=zeus_validOverridable.indexOf(overridable);
        if (index != -1) {
            this.overridable = overridable;
            overridable_Index = index;
            attributeMap.put("overridable",overridable);
        } else {
            throw new IllegalArgumentException("Illegal value for attribute 'overridable'");
        }
    }
    
                
    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }
    
    public void setParentUNode(Unmarshallable  parentUNode) {
        zeus_parentUNode=parentUNode;
    }
    
    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }
    
    /**
     * The parent calls this with the new node itself so the child handles its own events. A
     * finishing child calls it on its parent to return control.
     */
    public void setCurrentUNode(Unmarshallable currentUNode) {
        zeus_currentUNode=currentUNode;
    }
    
    void setZeusParent(ZeusElement parent) {
        // Set by the creating parent so that getZeusParent can walk up the built tree.
        zeusParent=parent;
    }
            
    //-----------------------------------------------------
    //--------------- DefaultHandler methods --------------
    //-----------------------------------------------------
    public void startPrefixMapping(String prefix, String uri) {
        // Records prefix bindings as the parser reports them; a repeated prefix overwrites the
        // earlier URI.
        namespaceMappings.put(prefix,uri);
    }
    
    /**
     * Routing order: forward to an active child, deepen an ongoing skip, read this element's own
     * tag, create a child, or else start skipping. A tag for a child kind that is already filled,
     * or any unlisted name, is skipped together with its whole subtree.
     */
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes attrs)
        throws SAXException
    {
        // Forwarding comes first, so while a child is active every tag belongs to that child,
        // including tags named like this node's own children.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI,localName,qName,attrs);
        } else if (unknownElement>0) {
            unknownElement++;
        } else if (localName.equals("complete-condition") && !zeus_thisNodeHandled) {
            // The line number comes from a shared static locator, so it reflects the parser's
            // position at this event.
            zeusLineNumber=PlanLibrary.SAX_LOCATOR.getLineNumber();
            String   attrName;
            String   attrValue;
            int      attrLength=attrs.getLength();
            // Attributes other than the two known names are ignored and are not recorded in
            // attributeMap.
            for (int i=0;i<attrLength;i++) {
                attrName=attrs.getLocalName(i);
                attrValue=attrs.getValue(i);
                if (attrName.equals("confirmation-required")) {
                    setConfirmationRequired(attrValue);
                    continue;
                }
                if (attrName.equals("overridable")) {
                    setOverridable(attrValue);
                    continue;
                }
            }
            zeus_thisNodeHandled=true;
        } else if (localName.equals("constraint-combination") && constraintCombination==null) {
            // Attach sequence: the child learns its return target, this node's current pointer
            // moves to the child, and the child reads its own start tag so it records its line and
            // attributes. Only then is it stored and appended.
            ConstraintCombination newNode=ConstraintCombination.newInstance();
            // zeus_currentUNode equals this in this branch, so the child's return target is this
            // node itself.
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            // If the child's startElement throws, the setter below is never reached and the child
            // is not stored or appended.
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setConstraintCombination(newNode);
        } else if (localName.equals("constraint-not") && constraintNot==null) {
            ConstraintNot newNode=ConstraintNot.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setConstraintNot(newNode);
        } else if (localName.equals("count-constraint") && countConstraint==null) {
            CountConstraint newNode=CountConstraint.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setCountConstraint(newNode);
        } else if (localName.equals("is-automatic") && isAutomatic==null) {
            IsAutomatic newNode=IsAutomatic.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setIsAutomatic(newNode);
        } else if (localName.equals("is-manual") && isManual==null) {
            IsManual newNode=IsManual.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setIsManual(newNode);
        } else if (localName.equals("none") && none==null) {
            None newNode=None.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setNone(newNode);
        } else if (localName.equals("parameter-proposition") && parameterProposition==null) {
            ParameterProposition newNode=ParameterProposition.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setParameterProposition(newNode);
        } else if (localName.equals("parameter-ref") && parameterRef==null) {
            ParameterRef newNode=ParameterRef.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setParameterRef(newNode);
        } else if (localName.equals("plan-state-constraint") && planStateConstraint==null) {
            PlanStateConstraint newNode=PlanStateConstraint.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setPlanStateConstraint(newNode);
        } else if (localName.equals("refer-to") && referTo==null) {
            ReferTo newNode=ReferTo.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setReferTo(newNode);
        } else if (localName.equals("simple-condition") && simpleCondition==null) {
            SimpleCondition newNode=SimpleCondition.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setSimpleCondition(newNode);
        } else if (localName.equals("temporal-constraint") && temporalConstraint==null) {
            TemporalConstraint newNode=TemporalConstraint.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setTemporalConstraint(newNode);
        } else if (localName.equals("to-be-defined") && toBeDefined==null) {
            ToBeDefined newNode=ToBeDefined.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setToBeDefined(newNode);
        } else {
            // Starts skipping; the matching end tag of this element brings the counter back to 0.
            unknownElement++;
        }
    }
    
    /**
     * Closes a skip level first, otherwise forwards to the active child, otherwise treats the tag
     * as this element's own end tag and returns control to the parent.
     */
    public void endElement(String namespaceURI,
                           String localName,
                           String qName)
        throws SAXException
    {
        // Skipping starts only while this node is current, and no child is created during a skip,
        // so a nonzero count means the tag closes part of the skipped subtree.
        if (unknownElement>0) {
            unknownElement--;
        } else if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceURI,localName,qName);
        } else {
            // getCurrentUNode() is this here, so this reads this node's own parent. The parent
            // resumes by pointing its current node at itself, while this node's pointer stays
            // unchanged. A root with no parent does nothing.
            Unmarshallable parentUN=getCurrentUNode().getParentUNode();
            if (parentUN != null)
                parentUN.setCurrentUNode(parentUN);
        }
    }
    
    /**
     * XML comments are ignored; nothing is recorded.
     */
    public void comment(char[] ch, int start, int length) {
    }
}
