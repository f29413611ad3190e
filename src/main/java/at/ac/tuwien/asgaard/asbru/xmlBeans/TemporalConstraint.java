/*
 * Builds one tree node for a "temporal-constraint" XML element from SAX events, reading its
 * importance, label and type attributes and holding up to two child nodes of each of thirteen
 * element kinds. During parsing, startElement and endElement pass every event to whichever node is
 * marked current, so each nested element is built by its own handler. A new child becomes current
 * on its start tag and hands control back to its parent on its end tag. Children are appended to
 * one list in the order their start tags arrive, and attribute values are mirrored into a map
 * keyed by attribute name. Instances come from newInstance, which clones a registered prototype
 * when one is set.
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
 * Extends DefaultHandler so it can take SAX callbacks directly; callbacks not overridden here,
 * such as characters, keep DefaultHandler's empty behaviour, so text directly inside the element
 * is not stored.
 */
public class TemporalConstraint extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    /**
     * Matched in startElement twice: first for this node's own start tag, and after that for
     * nested temporal-constraint children.
     */
    public static final String ZEUS_XML_NAME = "temporal-constraint";

    /**
     * Fixed identifier returned by getZeusType for every instance of this class.
     */
    public static final int ZEUS_TYPE = 198;

    /**
     * Tree parent, set by the enclosing node through setZeusParent when it creates this node; it
     * stays null otherwise.
     */
    private ZeusElement zeusParent;
    /**
     * Every child setter appends here, so the list holds children in start-tag order, with
     * first-slot and second-slot children of one kind both present.
     */
    private List childrenList;
    /**
     * Line reported by the shared locator when this node's own start tag is processed; it stays 0
     * until then.
     */
    private int zeusLineNumber;
    /**
     * Mirrors attribute values keyed by XML attribute name; only importance, label and type are
     * ever put here.
     */
    private Map attributeMap;
    /**
     * Depth of unrecognised elements being skipped, where 0 means events are handled normally; for
     * <foo><bar/></foo> it goes 1, 2, 1, 0.
     */
    private int unknownElement = 0;

/**
 * First slot for each child kind, filled by the first matching start tag; a third tag of the same
 * kind finds both slots taken and is skipped with all its contents.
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
/**
 * Same class as this one, so constraints can nest to any depth, each level parsed by its own
 * instance.
 */
private TemporalConstraint temporalConstraint;
private ToBeDefined toBeDefined;
/**
 * Second slot for each kind, tested only after every first-slot test in startElement has failed.
 */
private ConstraintCombination constraintCombination2;
private ConstraintNot constraintNot2;
private CountConstraint countConstraint2;
private IsAutomatic isAutomatic2;
private IsManual isManual2;
private None none2;
private ParameterProposition parameterProposition2;
private ParameterRef parameterRef2;
private PlanStateConstraint planStateConstraint2;
private ReferTo referTo2;
private SimpleCondition simpleCondition2;
private TemporalConstraint temporalConstraint2;
private ToBeDefined toBeDefined2;

    /* attributes */
private String importance;
  private String label;
  private String type;
  /**
   * Position of the type value in the list built by setType, matching the ATTR_TYPE_ constants; 0
   * until a type is read.
   */
  private int type_Index;

    /**
     * Each constant equals the index of its value in the list setType builds; for example "during"
     * is the sixth value added, so its index is 5, which is ATTR_TYPE_DURING.
     */
    public static final int ATTR_TYPE_BEFORE = 0;
    public static final int ATTR_TYPE_OVERLAPS = 1;
    public static final int ATTR_TYPE_STARTS = 2;
    public static final int ATTR_TYPE_EQUALS = 3;
    public static final int ATTR_TYPE_MEETS = 4;
    public static final int ATTR_TYPE_DURING = 5;
    public static final int ATTR_TYPE_FINISHES = 6;

    /**
     * Static, so the flag and the list below are shared by every instance; setType fills them
     * lazily and the constructor clears them, which makes the next setType call rebuild the list.
     */
    private static boolean zeus_TypeInitialized = false;
    private static ArrayList zeus_validType = null;
    /**
     * Node that receives the parser's next event: this node while its own content is parsed, or a
     * child while that child's element is open. It must be set before the first event, because
     * startElement calls through it whenever it is not this.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node that gets control back when this node's end tag arrives; null when no node has set it.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * False until this node has read its own start tag; afterwards a temporal-constraint start tag
     * means a nested child.
     */
    private boolean zeus_thisNodeHandled = false;
    /**
     * Prefix-to-URI pairs reported to this node by startPrefixMapping.
     */
    private Map namespaceMappings;
    /**
     * Template used by newInstance; while null, newInstance calls the plain constructor.
     */
    private static TemporalConstraint prototype = null;

    /**
     * Registers the template for later newInstance calls; passing null goes back to plain
     * construction.
     */
    public static void setPrototype(TemporalConstraint prototype) {
        TemporalConstraint.prototype = prototype;
    }

    /**
     * Object.clone makes a field-by-field copy, so fields not reset below, including filled child
     * slots and attribute strings, keep the prototype's values. It returns null if cloning throws
     * CloneNotSupportedException.
     */
    public static TemporalConstraint newInstance() {
        try {
            if (prototype == null) {
                return new TemporalConstraint();
            }
            TemporalConstraint copy = (TemporalConstraint)prototype.clone();
            // Without fresh collections, the copy would share the prototype's list and maps, and
            // children or attributes added to the copy would appear in the prototype.
            copy.namespaceMappings = new java.util.HashMap(prototype.namespaceMappings);
            copy.childrenList = new ArrayList(prototype.childrenList);
            copy.attributeMap = new HashMap(prototype.attributeMap);
            // Parse state is cleared so the copy starts outside any element; the caller must still
            // make the copy its own current node before sending events, as startElement does for
            // each child.
            copy.zeus_currentUNode = null;
            copy.zeus_parentUNode = null;
            copy.zeus_thisNodeHandled = false;
            copy.unknownElement = 0;
            return copy;
        } catch(java.lang.CloneNotSupportedException e) {
            return null;
        }
    }
    
    /**
     * Each instance gets its own empty namespace map, children list and attribute map. Instances
     * made through the prototype come from clone instead, skip this constructor and get copies of
     * the prototype's maps and list.
     */
    public TemporalConstraint() {
        // every new instance resets the shared list of valid 'type' values
        zeus_TypeInitialized = false;
        zeus_validType = null;
        namespaceMappings = new java.util.HashMap();
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    public List getZeusChildrenList() {
        return childrenList;
    }

    public ZeusElement getZeusChild(int index) {
        // Returns null for any index when there are no children; on a non-empty list an
        // out-of-range index throws from the list, e.g. with two children index 2 throws
        // IndexOutOfBoundsException.
        return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(index);
    }

    public Map getZeusAttributeMap() {
        return attributeMap;
    }

    public String getZeusAttribute(String name) {
        // Null for attributes that were absent and for any name other than importance, label and
        // type.
        return (String)attributeMap.get(name);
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
      return constraintCombination;
    }

    /**
     * Child setters are private and called only from startElement after the child has handled its
     * own start tag, so a slot is filled only if that call returned normally; appending here keeps
     * the list in document order.
     */
    private void setConstraintCombination(ConstraintCombination constraintCombination) {
        this.constraintCombination = constraintCombination;
        childrenList.add(this.constraintCombination);
    }

    public ConstraintNot getConstraintNot() {
      return constraintNot;
    }

    private void setConstraintNot(ConstraintNot constraintNot) {
        this.constraintNot = constraintNot;
        childrenList.add(this.constraintNot);
    }

    public CountConstraint getCountConstraint() {
      return countConstraint;
    }

    private void setCountConstraint(CountConstraint countConstraint) {
        this.countConstraint = countConstraint;
        childrenList.add(this.countConstraint);
    }

    public IsAutomatic getIsAutomatic() {
      return isAutomatic;
    }

    private void setIsAutomatic(IsAutomatic isAutomatic) {
        this.isAutomatic = isAutomatic;
        childrenList.add(this.isAutomatic);
    }

    public IsManual getIsManual() {
      return isManual;
    }

    private void setIsManual(IsManual isManual) {
        this.isManual = isManual;
        childrenList.add(this.isManual);
    }

    public None getNone() {
      return none;
    }

    private void setNone(None none) {
        this.none = none;
        childrenList.add(this.none);
    }

    public ParameterProposition getParameterProposition() {
      return parameterProposition;
    }

    private void setParameterProposition(ParameterProposition parameterProposition) {
        this.parameterProposition = parameterProposition;
        childrenList.add(this.parameterProposition);
    }

    public ParameterRef getParameterRef() {
      return parameterRef;
    }

    private void setParameterRef(ParameterRef parameterRef) {
        this.parameterRef = parameterRef;
        childrenList.add(this.parameterRef);
    }

    public PlanStateConstraint getPlanStateConstraint() {
      return planStateConstraint;
    }

    private void setPlanStateConstraint(PlanStateConstraint planStateConstraint) {
        this.planStateConstraint = planStateConstraint;
        childrenList.add(this.planStateConstraint);
    }

    public ReferTo getReferTo() {
      return referTo;
    }

    private void setReferTo(ReferTo referTo) {
        this.referTo = referTo;
        childrenList.add(this.referTo);
    }

    public SimpleCondition getSimpleCondition() {
      return simpleCondition;
    }

    private void setSimpleCondition(SimpleCondition simpleCondition) {
        this.simpleCondition = simpleCondition;
        childrenList.add(this.simpleCondition);
    }

    public TemporalConstraint getTemporalConstraint() {
      return temporalConstraint;
    }

    private void setTemporalConstraint(TemporalConstraint temporalConstraint) {
        this.temporalConstraint = temporalConstraint;
        childrenList.add(this.temporalConstraint);
    }

    public ToBeDefined getToBeDefined() {
      return toBeDefined;
    }

    private void setToBeDefined(ToBeDefined toBeDefined) {
        this.toBeDefined = toBeDefined;
        childrenList.add(this.toBeDefined);
    }

    /**
     * Stays null unless the element holds at least two constraint-combination children; the same
     * holds for every getter ending in 2.
     */
    public ConstraintCombination getConstraintCombination2() {
      return constraintCombination2;
    }

    private void setConstraintCombination2(ConstraintCombination constraintCombination2) {
        this.constraintCombination2 = constraintCombination2;
        childrenList.add(this.constraintCombination2);
    }

    public ConstraintNot getConstraintNot2() {
      return constraintNot2;
    }

    private void setConstraintNot2(ConstraintNot constraintNot2) {
        this.constraintNot2 = constraintNot2;
        childrenList.add(this.constraintNot2);
    }

    public CountConstraint getCountConstraint2() {
      return countConstraint2;
    }

    private void setCountConstraint2(CountConstraint countConstraint2) {
        this.countConstraint2 = countConstraint2;
        childrenList.add(this.countConstraint2);
    }

    public IsAutomatic getIsAutomatic2() {
      return isAutomatic2;
    }

    private void setIsAutomatic2(IsAutomatic isAutomatic2) {
        this.isAutomatic2 = isAutomatic2;
        childrenList.add(this.isAutomatic2);
    }

    public IsManual getIsManual2() {
      return isManual2;
    }

    private void setIsManual2(IsManual isManual2) {
        this.isManual2 = isManual2;
        childrenList.add(this.isManual2);
    }

    public None getNone2() {
      return none2;
    }

    private void setNone2(None none2) {
        this.none2 = none2;
        childrenList.add(this.none2);
    }

    public ParameterProposition getParameterProposition2() {
      return parameterProposition2;
    }

    private void setParameterProposition2(ParameterProposition parameterProposition2) {
        this.parameterProposition2 = parameterProposition2;
        childrenList.add(this.parameterProposition2);
    }

    public ParameterRef getParameterRef2() {
      return parameterRef2;
    }

    private void setParameterRef2(ParameterRef parameterRef2) {
        this.parameterRef2 = parameterRef2;
        childrenList.add(this.parameterRef2);
    }

    public PlanStateConstraint getPlanStateConstraint2() {
      return planStateConstraint2;
    }

    private void setPlanStateConstraint2(PlanStateConstraint planStateConstraint2) {
        this.planStateConstraint2 = planStateConstraint2;
        childrenList.add(this.planStateConstraint2);
    }

    public ReferTo getReferTo2() {
      return referTo2;
    }

    private void setReferTo2(ReferTo referTo2) {
        this.referTo2 = referTo2;
        childrenList.add(this.referTo2);
    }

    public SimpleCondition getSimpleCondition2() {
      return simpleCondition2;
    }

    private void setSimpleCondition2(SimpleCondition simpleCondition2) {
        this.simpleCondition2 = simpleCondition2;
        childrenList.add(this.simpleCondition2);
    }

    public TemporalConstraint getTemporalConstraint2() {
      return temporalConstraint2;
    }

    private void setTemporalConstraint2(TemporalConstraint temporalConstraint2) {
        this.temporalConstraint2 = temporalConstraint2;
        childrenList.add(this.temporalConstraint2);
    }

    public ToBeDefined getToBeDefined2() {
      return toBeDefined2;
    }

    private void setToBeDefined2(ToBeDefined toBeDefined2) {
        this.toBeDefined2 = toBeDefined2;
        childrenList.add(this.toBeDefined2);
    }

    public String getImportance() {
        return importance;
    }

    /**
     * Keeps the field and the map in step, so getImportance and getZeusAttribute("importance")
     * return the same value.
     */
    private void setImportance(String importance) {
        this.importance = importance;
        attributeMap.put("importance", importance);
    }

    public String getLabel() {
        return label;
    }

    private void setLabel(String label) {
        this.label = label;
        attributeMap.put("label", label);
    }

    /**
     * Returns null until a valid type has been read.
     */
    public String getType() {
        return type;
    }

    /**
     * Returns 0 both before any type is read and for "before", so check getType for null to tell
     * those cases apart.
     */
    public int getType_Index() {
        return type_Index;
    }

    /**
     * Builds the static value list on first use, then finds the value by exact, case-sensitive
     * match with indexOf; "meets" gives 4, while "Meets" gives -1 and throws, leaving type,
     * type_Index and the map unchanged.
     */
    private void setType(String type) throws IllegalArgumentException {
      if (!zeus_TypeInitialized) {
        zeus_validType= new ArrayList();
        zeus_validType.add("before");
        zeus_validType.add("overlaps");
        zeus_validType.add("starts");
        zeus_validType.add("equals");
        zeus_validType.add("meets");
        zeus_validType.add("during");
        zeus_validType.add("finishes");
        zeus_TypeInitialized = true;
      }

      int index = zeus_validType.indexOf(type);

      if (index == -1) {
        // The unchecked exception passes out of startElement to whatever is driving the parser.
        throw new IllegalArgumentException("Illegal value for attribute 'type'");
      }

      this.type = type;
      this.type_Index = index;
      attributeMap.put("type", type);
    }

    
    /**
     * Public, together with the setters below, so a parent can link itself and a new child while
     * passing events between them.
     */
    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    public void setParentUNode(Unmarshallable unmarshallable) {
        zeus_parentUNode = unmarshallable;
    }

    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    public void setCurrentUNode(Unmarshallable unmarshallable) {
        zeus_currentUNode = unmarshallable;
    }

    /**
     * Package-private, so only classes in this package, such as a parent in startElement, set the
     * tree parent.
     */
    void setZeusParent(ZeusElement parent) {
        this.zeusParent = parent;
    }

    /**
     * Stored on this node only and not passed on to the current child; a repeated prefix replaces
     * the earlier URI.
     */
    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri);
    }

    /**
     * Checks run in a fixed order: skipped depth, passing to an open child, this node's own tag,
     * the first slot of each kind, the second slot of each kind, and finally marking the element
     * unrecognised.
     */
    public void startElement(
        java.lang.String namespaceURI,
        java.lang.String localName,
        java.lang.String qualifiedName,
        org.xml.sax.Attributes atts)
          throws org.xml.sax.SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
                
        // A child element is open, so the whole event belongs to it or to its descendants.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts);
            return;
        }
        // The own tag is accepted once; the flag set below turns every later temporal-constraint
        // start tag into a nested child.
        if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            
            // Each attribute is checked by local name against all three names, with no else, and
            // any other name is ignored.
            int length = atts.getLength();

            for (int i = 0; i < length; i++) {
                String name = atts.getLocalName(i);
                String value = atts.getValue(i);

                if (name.equals("importance")) {
                    setImportance(value);
                }
                if (name.equals("label")) {
                    setLabel(value);
                }
                // An invalid type throws partway through the loop, so attributes listed before it
                // are already stored and the handled flag stays false.
                if (name.equals("type")) {
                    setType(value);
                }
            }

            zeus_thisNodeHandled = true;
            return;
        }

        // The child's parentUNode is zeus_currentUNode, which is this here because the passing-on
        // check above failed. The child is made current and given the start tag before the setter
        // runs, so it reads that tag as its own and all later events reach it until its end tag.
        if (localName.equals("constraint-combination") && constraintCombination == null) {
            ConstraintCombination child = ConstraintCombination.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            // The first slot is now filled, so the next constraint-combination tag falls through
            // to the second-slot test further down.
            setConstraintCombination(child);
            return;
        }

        if (localName.equals("constraint-not") && constraintNot == null) {
            ConstraintNot child = ConstraintNot.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setConstraintNot(child);
            return;
        }

        if (localName.equals("count-constraint") && countConstraint == null) {
            CountConstraint child = CountConstraint.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setCountConstraint(child);
            return;
        }

        if (localName.equals("is-automatic") && isAutomatic == null) {
            IsAutomatic child = IsAutomatic.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setIsAutomatic(child);
            return;
        }

        if (localName.equals("is-manual") && isManual == null) {
            IsManual child = IsManual.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setIsManual(child);
            return;
        }

        // Like every other kind, the start tag is passed to the new child, so any attributes on it
        // are read by the child and not by this node.
        if (localName.equals("none") && none == null) {
            None child = None.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setNone(child);
            return;
        }

        if (localName.equals("parameter-proposition") && parameterProposition == null) {
            ParameterProposition child = ParameterProposition.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setParameterProposition(child);
            return;
        }

        if (localName.equals("parameter-ref") && parameterRef == null) {
            ParameterRef child = ParameterRef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setParameterRef(child);
            return;
        }

        if (localName.equals("plan-state-constraint") && planStateConstraint == null) {
            PlanStateConstraint child = PlanStateConstraint.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setPlanStateConstraint(child);
            return;
        }

        if (localName.equals("refer-to") && referTo == null) {
            ReferTo child = ReferTo.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setReferTo(child);
            return;
        }

        if (localName.equals("simple-condition") && simpleCondition == null) {
            SimpleCondition child = SimpleCondition.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setSimpleCondition(child);
            return;
        }

        // Reached only after this node has read its own tag; the new child starts with its handled
        // flag false, so it treats the same tag as its own.
        if (localName.equals(TemporalConstraint.ZEUS_XML_NAME) && temporalConstraint == null) {
            TemporalConstraint child = TemporalConstraint.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setTemporalConstraint(child);
            return;
        }

        if (localName.equals("to-be-defined") && toBeDefined == null) {
            ToBeDefined child = ToBeDefined.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setToBeDefined(child);
            return;
        }

        // Reached only when the first slot is already filled, since all first-slot tests come
        // earlier; a third constraint-combination fails both tests and is skipped.
        if (localName.equals("constraint-combination") && constraintCombination2 == null) {
            ConstraintCombination child = ConstraintCombination.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setConstraintCombination2(child);
            return;
        }

        if (localName.equals("constraint-not") && constraintNot2 == null) {
            ConstraintNot child = ConstraintNot.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setConstraintNot2(child);
            return;
        }

        if (localName.equals("count-constraint") && countConstraint2 == null) {
            CountConstraint child = CountConstraint.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setCountConstraint2(child);
            return;
        }

        if (localName.equals("is-automatic") && isAutomatic2 == null) {
            IsAutomatic child = IsAutomatic.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setIsAutomatic2(child);
            return;
        }

        if (localName.equals("is-manual") && isManual2 == null) {
            IsManual child = IsManual.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setIsManual2(child);
            return;
        }

        if (localName.equals("none") && none2 == null) {
            None child = None.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setNone2(child);
            return;
        }

        if (localName.equals("parameter-proposition") && parameterProposition2 == null) {
            ParameterProposition child = ParameterProposition.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setParameterProposition2(child);
            return;
        }

        if (localName.equals("parameter-ref") && parameterRef2 == null) {
            ParameterRef child = ParameterRef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setParameterRef2(child);
            return;
        }

        if (localName.equals("plan-state-constraint") && planStateConstraint2 == null) {
            PlanStateConstraint child = PlanStateConstraint.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setPlanStateConstraint2(child);
            return;
        }

        if (localName.equals("refer-to") && referTo2 == null) {
            ReferTo child = ReferTo.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setReferTo2(child);
            return;
        }

        if (localName.equals("simple-condition") && simpleCondition2 == null) {
            SimpleCondition child = SimpleCondition.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setSimpleCondition2(child);
            return;
        }

        // A second nested temporal-constraint fills this slot; a third is skipped with its whole
        // subtree.
        if (localName.equals(TemporalConstraint.ZEUS_XML_NAME) && temporalConstraint2 == null) {
            TemporalConstraint child = TemporalConstraint.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setTemporalConstraint2(child);
            return;
        }

        if (localName.equals("to-be-defined") && toBeDefined2 == null) {
            ToBeDefined child = ToBeDefined.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(
                namespaceURI,
                localName,
                qualifiedName,
                atts
            );
            setToBeDefined2(child);
            return;
        }

        // unrecognised element: its matching end tag is skipped in endElement
        unknownElement++;
    }

    /**
     * Mirrors startElement: it closes skipped levels first, then passes the event to an open
     * child, and otherwise treats the tag as this node's own end tag.
     */
    public void endElement(
        java.lang.String namespaceURI,
        java.lang.String localName,
        java.lang.String qualifiedName
    ) throws org.xml.sax.SAXException {

        // Closes one skipped level; the end tag of the outermost unrecognised element brings the
        // count back to 0, and later events are handled normally again.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }

        // The open child, or one of its descendants, owns this end tag and will hand control back
        // itself.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(
                namespaceURI,
                localName,
                qualifiedName
            );
            return;
        }

        // Here the current node is this; handing control to the parent by making the parent its
        // own current node lets the parent receive the next sibling's events. With no parent,
        // nothing changes.
        Unmarshallable current = getCurrentUNode();
        Unmarshallable parent = current.getParentUNode();
        if (parent != null)
            parent.setCurrentUNode(parent);
        return;
    }

    /**
     * Comment events are ignored.
     */
    public void comment(char[] ch, int start, int length) {
        return;
    }
}
