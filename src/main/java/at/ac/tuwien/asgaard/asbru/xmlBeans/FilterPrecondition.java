/*
 * Builds an in-memory node for one filter-precondition element from SAX events: its two yes/no
 * attributes and at most one child of each of thirteen kinds. Parsing is handed down a chain of
 * nodes. While a child is open, startElement and endElement forward events to zeus_currentUNode,
 * so only the node whose element is open creates or finishes anything. A recognised child tag
 * creates a new node, makes it current and passes it that tag. When this node's own element ends,
 * its parent becomes current again. Results are read through the getters and the ZeusElement
 * methods, which list children in document order and give only the attributes that were actually
 * present.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FilterPrecondition extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	public static final String ZEUS_XML_NAME = "filter-precondition";
	/**
	 * Numeric element kind returned by getZeusType, alongside the tag name in ZEUS_XML_NAME.
	 */
	public static final int    ZEUS_TYPE     = 71;


    private ZeusElement zeusParent;
	/**
	 * Every child node, in the order its start tag was met; filled only by the private child
	 * setters.
	 */
	private List        childrenList;
	/**
	 * Source line of this element's start tag, taken from the shared SAX locator; stays 0 until
	 * that tag is processed.
	 */
	private int         zeusLineNumber;
	/**
	 * Attribute name to raw value, holding only attributes that appeared in the XML; the
	 * constructor's defaults are never entered here.
	 */
	private Map         attributeMap;

	/**
	 * Depth of unrecognised elements currently open; while it is above zero, start events raise it
	 * and end events lower it, so a whole unrecognised subtree is ignored.
	 */
	private int unknownElement = 0;

    /**
     * Each child field stays null until its first matching element; the null check in startElement
     * keeps at most one child of each kind.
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

    
// Data-types (getter, setter)

    public ConstraintCombination getConstraintCombination() {
        return(this.constraintCombination);
    }

    /**
     * Child setters are private and called only from startElement, after the child has seen its
     * own start tag. Besides setting the field, they append the node to childrenList, so
     * getZeusChild(0) is whichever child appeared first.
     */
    private void setConstraintCombination(ConstraintCombination constraintCombination) {
        this.constraintCombination = constraintCombination;
        childrenList.add(constraintCombination);
    }

    public ConstraintNot getConstraintNot() {
        return(this.constraintNot);
    }

    private void setConstraintNot(ConstraintNot constraintNot) {
        this.constraintNot = constraintNot;
        childrenList.add(constraintNot);
    }

    public CountConstraint getCountConstraint() {
        return(this.countConstraint);
    }

    private void setCountConstraint(CountConstraint countConstraint) {
        this.countConstraint = countConstraint;
        childrenList.add(countConstraint);
    }

    public IsAutomatic getIsAutomatic() {
        return(this.isAutomatic);
    }

    private void setIsAutomatic(IsAutomatic isAutomatic) {
        this.isAutomatic = isAutomatic;
        childrenList.add(isAutomatic);
    }

    public IsManual getIsManual() {
        return(this.isManual);
    }

    private void setIsManual(IsManual isManual) {
        this.isManual = isManual;
        childrenList.add(isManual);
    }

    public None getNone() {
        return(this.none);
    }

    private void setNone(None none) {
        this.none = none;
        childrenList.add(none);
    }

    public ParameterProposition getParameterProposition() {
        return(this.parameterProposition);
    }

    private void setParameterProposition(ParameterProposition parameterProposition) {
        this.parameterProposition = parameterProposition;
        childrenList.add(parameterProposition);
    }

    public ParameterRef getParameterRef() {
        return(this.parameterRef);
    }

    private void setParameterRef(ParameterRef parameterRef) {
        this.parameterRef = parameterRef;
        childrenList.add(parameterRef);
    }

    public PlanStateConstraint getPlanStateConstraint() {
        return(this.planStateConstraint);
    }

    private void setPlanStateConstraint(PlanStateConstraint planStateConstraint) {
        this.planStateConstraint = planStateConstraint;
        childrenList.add(planStateConstraint);
    }

    public ReferTo getReferTo() {
        return(this.referTo);
    }

    private void setReferTo(ReferTo referTo) {
        this.referTo = referTo;
        childrenList.add(referTo);
    }

    public SimpleCondition getSimpleCondition() {
        return(this.simpleCondition);
    }

    private void setSimpleCondition(SimpleCondition simpleCondition) {
        this.simpleCondition = simpleCondition;
        childrenList.add(simpleCondition);
    }

    public TemporalConstraint getTemporalConstraint() {
        return(this.temporalConstraint);
    }

    private void setTemporalConstraint(TemporalConstraint temporalConstraint) {
        this.temporalConstraint = temporalConstraint;
        childrenList.add(temporalConstraint);
    }

    public ToBeDefined getToBeDefined() {
        return(this.toBeDefined);
    }

    private void setToBeDefined(ToBeDefined toBeDefined) {
        this.toBeDefined = toBeDefined;
        childrenList.add(toBeDefined);
    }

    
// Attribute Values
    private String confirmationRequired;
    private int confirmationRequired_Index;
    public static final int ATTR_CONFIRMATION_REQUIRED_YES = 0;
    public static final int ATTR_CONFIRMATION_REQUIRED_NO = 1;
    private static boolean zeus_ConfirmationRequiredInitialized = false;
    private static ArrayList zeus_validConfirmationRequired = null;
    private String overridable;
    private int overridable_Index;
    public static final int ATTR_OVERRIDABLE_YES = 0;
    public static final int ATTR_OVERRIDABLE_NO = 1;
    private static boolean zeus_OverridableInitialized = false;
    private static ArrayList zeus_validOverridable = null;


// Attributes getters/setters

    public String getConfirmationRequired() {
        return(this.confirmationRequired);
    }

    public int getConfirmationRequired_Index() {
        return(this.confirmationRequired_Index);
    }

    /**
     * Validates against a lazily built static list whose positions match the index constants:
     * "yes" is at 0 (ATTR_CONFIRMATION_REQUIRED_YES) and "no" at 1
     * (ATTR_CONFIRMATION_REQUIRED_NO). Matching uses String.equals, so "Yes" or an empty value
     * gives -1. That throws an IllegalArgumentException, which leaves the fields and attributeMap
     * unchanged and propagates out of startElement.
     */
    private  void setConfirmationRequired(String confirmationRequired) throws IllegalArgumentException {

        if (!zeus_ConfirmationRequiredInitialized) {
            zeus_validConfirmationRequired = new ArrayList();
            zeus_validConfirmationRequired.add("yes");
            zeus_validConfirmationRequired.add("no");
            zeus_ConfirmationRequiredInitialized = true;
        }

        int index = zeus_validConfirmationRequired.indexOf( confirmationRequired);
        if (index == -1) {
            throw new IllegalArgumentException("Illegal value for attribute 'confirmationRequired'");
        }
        this.confirmationRequired       = confirmationRequired;
        this.confirmationRequired_Index = index;
        // Only explicitly given values reach the map, so getZeusAttribute("confirmation-required")
        // is null when the attribute is absent, although the getter returns the default.
        this.attributeMap.put("confirmation-required", confirmationRequired);
    }

    public String getOverridable() {
        return(this.overridable);
    }

    public int getOverridable_Index() {
        return(this.overridable_Index);
    }

    /**
     * Same scheme as setConfirmationRequired: "yes" gives index 0, "no" gives index 1, and
     * anything else throws before any field changes.
     */
    private  void setOverridable(String overridable) throws IllegalArgumentException {

        if (!zeus_OverridableInitialized) {
            zeus_validOverridable = new ArrayList();
            zeus_validOverridable.add("yes");
            zeus_validOverridable.add("no");
            zeus_OverridableInitialized = true;
        }

        int index = zeus_validOverridable.indexOf( overridable);
        if (index == -1) {
            throw new IllegalArgumentException("Illegal value for attribute 'overridable'");
        }
        this.overridable       = overridable;
        this.overridable_Index = index;
        this.attributeMap.put("overridable", overridable);
    }


// SAX Handling
	private Unmarshallable zeus_currentUNode;
	/**
	 * Node that was current in the enclosing handler when this node was created; endElement makes
	 * it current again. It is null for the root.
	 */
	private Unmarshallable zeus_parentUNode;
	
	/**
	 * Set once this node's own start tag has been read, so a nested element with the same name is
	 * not read as this node again and is counted as unknown instead.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings;

    /**
     * Optional template used by newInstance, shared by every caller.
     */
    private static FilterPrecondition prototype = null;

    public static void setPrototype( FilterPrecondition p) {
        prototype = p;
    }

    /**
     * Returns a clone of the prototype when one is set, otherwise a fresh instance. Object.clone
     * makes a shallow copy, so a clone refers to the same childrenList, attributeMap and
     * namespaceMappings objects as the prototype. Null is returned only if clone throws
     * CloneNotSupportedException.
     */
    public static FilterPrecondition newInstance() {
        try {
            return( (prototype!=null)? (FilterPrecondition)prototype.clone(): new FilterPrecondition());
        } catch( CloneNotSupportedException anExc) {
            return( null);
        }
    }

    /**
     * Also resets the static validation lists, so they are rebuilt on the next attribute setter
     * call after any construction.
     */
    public FilterPrecondition() {
        // Defaults apply when the attribute is absent: both attributes are "no". The _Index fields
        // start at the matching NO constants until a setter runs.
        this.confirmationRequired = "no";zeus_ConfirmationRequiredInitialized = false;zeus_validConfirmationRequired = null;this.overridable = "no";zeus_OverridableInitialized = false;zeus_validOverridable = null;
        this.confirmationRequired_Index = ATTR_CONFIRMATION_REQUIRED_NO;
        this.overridable_Index = ATTR_OVERRIDABLE_NO;
        // Each instance gets its own collections; the child and attribute setters write into them,
        // so they must exist before startElement runs.
        this.namespaceMappings = new HashMap();
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}
	
	public List getZeusChildrenList() {
		return childrenList;
	}
	
	public ZeusElement getZeusChild(int index) {
		// Returns null for an empty list; otherwise List.get is used directly, so an index outside
		// 0..size-1 throws IndexOutOfBoundsException.
		return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(index);
	}
	
	public Map getZeusAttributeMap() {
		return  attributeMap;
	}
	
	public String getZeusAttribute( String attrName) {
		return (String)attributeMap.get(attrName);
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

	// setter function for parent element
	void setZeusParent(ZeusElement zeusParent) {
		this.zeusParent = zeusParent;
	}
	

	public Unmarshallable getParentUNode() {
		return(this.zeus_parentUNode);
	}
	
	// sets the parent node in the hierarchy. Root node has a null reference to the parent
	public void setParentUNode(Unmarshallable node) {
		this.zeus_parentUNode = node;
	}
	
	public  Unmarshallable getCurrentUNode() {
		return(this.zeus_currentUNode);
	}
	
	// sets the current node in the hierarchy to handle current element
	public void setCurrentUNode(Unmarshallable node) {
		this.zeus_currentUNode = node;
	}

	public void startPrefixMapping(String prefix, String uri) {
		// Maps each prefix to the namespace URI the parser reports; a repeated prefix keeps the
		// last URI.
		namespaceMappings.put( prefix, uri);
	}
	
	public void comment(char[] ch, int start, int length) {
		// not handled
	}
	
	/**
	 * Dispatch order is: forward to an open child, then skip inside an unrecognised subtree, then
	 * read this node's own tag once, then try each child kind. Anything still unmatched starts an
	 * unknown subtree.
	 */
	public void startElement( String uri, String localName, String qName, Attributes attrs) throws SAXException {

		// send event to children
		if (this.zeus_currentUNode != this) {
			// if a child of us handles it, then do not create a new one
			this.zeus_currentUNode.startElement(uri,localName,qName,attrs);
			return;
		}
		
		// Reached only when no child is open, so this counts tags nested inside an unrecognised
		// element: for example, <x><y/></x> moves the count 1, 2, 1, 0 across its four events.
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		
		if (localName.equals(FilterPrecondition.ZEUS_XML_NAME) && !this.zeus_thisNodeHandled) {
			// Line of the start tag, read from the locator held by PlanLibrary; it must be read
			// during this start event for the locator to point at this tag.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            
			// handling attributes
			for( int cnt = 0, attrQty = attrs.getLength(); cnt < attrQty; cnt++) {
				String attName = attrs.getLocalName(cnt);
				String attValue = attrs.getValue(cnt);
	            if (attName.equals("confirmation-required")) {setConfirmationRequired(attValue);
	            }	            if (attName.equals("overridable")) {setOverridable(attValue);
	            }			}
			this.zeus_thisNodeHandled = true;
			return;
		}
			
        // Each branch matches only while its child slot is empty; a second constraint-combination
        // element falls through to the unknown count, and its subtree is dropped.
        if (localName.equals("constraint-combination") && this.constraintCombination == null) {
                ConstraintCombination newNode= ConstraintCombination.newInstance();
                // Parent link that the child restores when it finishes; zeus_currentUNode equals
                // this here, because the forwarding check above would have returned otherwise.
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				// This node's current is switched to the child before the start tag is forwarded,
				// so every later event is passed on to the child until control is handed back.
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                // Recorded only after the child's startElement returns; if that call throws, the
                // slot stays null and the child is not in childrenList.
                setConstraintCombination(newNode);
                return;
        }
        if (localName.equals("constraint-not") && this.constraintNot == null) {
                ConstraintNot newNode= ConstraintNot.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setConstraintNot(newNode);
                return;
        }
        if (localName.equals("count-constraint") && this.countConstraint == null) {
                CountConstraint newNode= CountConstraint.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setCountConstraint(newNode);
                return;
        }
        if (localName.equals("is-automatic") && this.isAutomatic == null) {
                IsAutomatic newNode= IsAutomatic.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setIsAutomatic(newNode);
                return;
        }
        if (localName.equals("is-manual") && this.isManual == null) {
                IsManual newNode= IsManual.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setIsManual(newNode);
                return;
        }
        if (localName.equals("none") && this.none == null) {
                None newNode= None.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setNone(newNode);
                return;
        }
        if (localName.equals("parameter-proposition") && this.parameterProposition == null) {
                ParameterProposition newNode= ParameterProposition.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setParameterProposition(newNode);
                return;
        }
        if (localName.equals("parameter-ref") && this.parameterRef == null) {
                ParameterRef newNode= ParameterRef.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setParameterRef(newNode);
                return;
        }
        if (localName.equals("plan-state-constraint") && this.planStateConstraint == null) {
                PlanStateConstraint newNode= PlanStateConstraint.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setPlanStateConstraint(newNode);
                return;
        }
        if (localName.equals("refer-to") && this.referTo == null) {
                ReferTo newNode= ReferTo.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setReferTo(newNode);
                return;
        }
        if (localName.equals("simple-condition") && this.simpleCondition == null) {
                SimpleCondition newNode= SimpleCondition.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setSimpleCondition(newNode);
                return;
        }
        if (localName.equals("temporal-constraint") && this.temporalConstraint == null) {
                TemporalConstraint newNode= TemporalConstraint.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setTemporalConstraint(newNode);
                return;
        }
        if (localName.equals("to-be-defined") && this.toBeDefined == null) {
                ToBeDefined newNode= ToBeDefined.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setToBeDefined(newNode);
                return;
        }

		// Unknown tags are only counted, not forwarded, so their whole subtree is skipped.
		unknownElement++;
	}
	
	/**
	 * Order matters here. An open unknown subtree absorbs the end tag first, then an open child
	 * receives it. Only when this node itself is current does the end tag belong to this element.
	 */
	public void endElement( String uri, String localName, String qName) throws SAXException {
	
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}
		
		// send event to children
		if (this.zeus_currentUNode != this) {
			// if a child of us handles it, then do not create a new one
			this.zeus_currentUNode.endElement(uri,localName,qName);
			return;
		}
		
		// set the parent node to be the current node
		Unmarshallable newCurrent= this.getCurrentUNode().getParentUNode();
		if (newCurrent != null) {
			newCurrent.setCurrentUNode(newCurrent);
		}
		
	}// end endElement



}
