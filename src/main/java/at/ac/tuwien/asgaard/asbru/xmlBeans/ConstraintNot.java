package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler and data node for one "constraint-not" element. It holds at most one child of each
 * listed kind, and every child also goes into childrenList in document order. While a child
 * element is open, its events are forwarded to that child's handler.
 */
public class ConstraintNot extends DefaultHandler
                          implements Cloneable, Unmarshallable, ZeusElement {

//->Memberattribute
	public final static String ZEUS_XML_NAME = "constraint-not";
	/**
	 * Type code returned by getZeusType; each element class has its own number (Context uses 32).
	 */
	public final static int ZEUS_TYPE = 31;

// this is my parent
	private ZeusElement zeusParent;
// list of children
	private List childrenList;
// the line of xml source which represents the start-tag of this element
	private int zeusLineNumber;
// my attributes stored in a Map
	private Map attributeMap;
	/**
	 * Depth of open elements this node does not recognise. Each of their end tags is swallowed by
	 * endElement instead of being handled.
	 */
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
// attribute importance
	private String importance;
// attribute label
	private String label;
// current UNode which receives the xml forwarded
	private Unmarshallable zeus_currentUNode;
// parent UNode which wants to have zeus_currentUNode back
	private Unmarshallable zeus_parentUNode;
/**
 * Set after the node's own start tag has been read. A later nested "constraint-not" then falls
 * through to the child branch instead of overwriting this node.
 */
private boolean zeus_thisNodeHandled = false;
private Map namespaceMappings = new HashMap();
private static ConstraintNot prototype = null;


//->Constructor
	public static void setPrototype(ConstraintNot prototype){
		ConstraintNot.prototype = prototype;
	}
	public static ConstraintNot newInstance(){
		try {
			// Returns a clone when a prototype has been set, otherwise a fresh instance. Returns
			// null if cloning is refused, so callers in startElement would fail on the next call.
			if (prototype == null) return new ConstraintNot();
			ConstraintNot copy = (ConstraintNot)prototype.clone();
			copy.childrenList = new ArrayList();
			copy.attributeMap = new HashMap();
			copy.constraintCombination = null;
			copy.constraintNot = null;
			copy.countConstraint = null;
			copy.isAutomatic = null;
			copy.isManual = null;
			copy.none = null;
			copy.parameterProposition = null;
			copy.parameterRef = null;
			copy.planStateConstraint = null;
			copy.referTo = null;
			copy.simpleCondition = null;
			copy.temporalConstraint = null;
			copy.toBeDefined = null;
			return copy;
		} catch(CloneNotSupportedException e){
			return null;
		}
	}
    public ConstraintNot(){
		this.childrenList = new ArrayList();
		this.attributeMap = new HashMap();
    }

//->Methods
	public String getZeusElementName(){
		return ZEUS_XML_NAME;
	}
	public List getZeusChildrenList(){
		return childrenList;
	}
	public ZeusElement getZeusChild(int i){
		// Returns null only when there are no children. A bad index on a non-empty list throws
		// from List.get.
		return (childrenList.isEmpty()? null : (ZeusElement) childrenList.get(i)); 
	}
	public Map getZeusAttributeMap(){
		return attributeMap;	
	}
	public String getZeusAttribute(String name){
		return (String) attributeMap.get(name);
	}
	public int getZeusLineNumber(){
		return zeusLineNumber;
	}
	public ZeusElement getZeusParent(){
		return(this.zeusParent);
	}
	public int getZeusType(){
		return ZEUS_TYPE;
	}
	public ConstraintCombination getConstraintCombination(){
		return(this.constraintCombination);
	}
	private void setConstraintCombination(ConstraintCombination constraintCombination){
		this.constraintCombination = constraintCombination;
		// The child goes into both the typed field and the generic children list. Skipping either
		// makes getZeus* and the typed getter disagree.
		childrenList.add(constraintCombination);
	}
	public ConstraintNot getConstraintNot(){
		return(this.constraintNot);
	}
	private void setConstraintNot(ConstraintNot constraintNot){
		this.constraintNot = constraintNot;
		childrenList.add(constraintNot);
	}
	public CountConstraint getCountConstraint(){
		return(this.countConstraint);
	}
	private void setCountConstraint(CountConstraint countConstraint){
		this.countConstraint = countConstraint;
		childrenList.add(countConstraint);
	}
	public IsAutomatic getIsAutomatic(){
		return(this.isAutomatic);
	}
	private void setIsAutomatic(IsAutomatic isAutomatic){
		this.isAutomatic = isAutomatic;
		childrenList.add(isAutomatic);
	}
	public IsManual getIsManual(){
		return(this.isManual);
	}
	private void setIsManual(IsManual isManual){
		this.isManual = isManual;
		childrenList.add(isManual);
	}
	public None getNone(){
		return(this.none);
	}
	private void setNone(None none){
		this.none = none;
		childrenList.add(none);
	}
	public ParameterProposition getParameterProposition(){
		return(this.parameterProposition);
	}
	private void setParameterProposition(ParameterProposition parameterProposition){
		this.parameterProposition = parameterProposition;
		childrenList.add(parameterProposition);
	}
	public ParameterRef getParameterRef(){
		return(this.parameterRef);
	}
	private void setParameterRef(ParameterRef parameterRef){
		this.parameterRef = parameterRef;
		childrenList.add(parameterRef);
	}
	public PlanStateConstraint getPlanStateConstraint(){
		return(this.planStateConstraint);
	}
	private void setPlanStateConstraint(PlanStateConstraint planStateConstraint){
		this.planStateConstraint = planStateConstraint;
		childrenList.add(planStateConstraint);
	}
	public ReferTo getReferTo(){
		return(this.referTo);
	}
	private void setReferTo(ReferTo referTo){
		this.referTo = referTo;
		childrenList.add(referTo);
	}
	public SimpleCondition getSimpleCondition(){
		return(this.simpleCondition);
	}
	private void setSimpleCondition(SimpleCondition simpleCondition){
		this.simpleCondition = simpleCondition;
		childrenList.add(simpleCondition);
	}
	public TemporalConstraint getTemporalConstraint(){
		return(this.temporalConstraint);
	}
	private void setTemporalConstraint(TemporalConstraint temporalConstraint){
		this.temporalConstraint = temporalConstraint;
		childrenList.add(temporalConstraint);
	}
	public ToBeDefined getToBeDefined(){
		return(this.toBeDefined);
	}
	private void setToBeDefined(ToBeDefined toBeDefined){
		this.toBeDefined = toBeDefined;
		childrenList.add(toBeDefined);
	}
	public String getImportance(){
		return(this.importance);
	}
	private void setImportance(String importance){
		this.importance = importance;
		// The value is mirrored into attributeMap so getZeusAttribute("importance") matches
		// getImportance().
		attributeMap.put("importance",importance);
	}
	public String getLabel(){
		return(this.label);
	}
	private void setLabel(String label){
		this.label = label;
		// The value is mirrored into attributeMap so getZeusAttribute("label") matches getLabel().
		attributeMap.put("label",label);
	}
public Unmarshallable getParentUNode(){
   return zeus_parentUNode; 
}
public void setParentUNode(Unmarshallable zeus_parentUNode){
   this.zeus_parentUNode=zeus_parentUNode;
}
public Unmarshallable getCurrentUNode(){
	return zeus_currentUNode;
}
public void setCurrentUNode(Unmarshallable zeus_currentUNode){
	this.zeus_currentUNode = zeus_currentUNode;
}
void setZeusParent(ZeusElement zeusParent){
		this.zeusParent=zeusParent;
}
public void startPrefixMapping(String prefix, String uri){
   namespaceMappings.put(prefix,uri);
}
public void startElement(String uri, String localName, String qName, Attributes attributes)
 throws SAXException {
   // everything below an unknown element is skipped as well
   if (unknownElement > 0) {
       unknownElement++;
       return;
   }
   // While a child owns parsing, every start tag, including deeper ones, is passed down the chain
   // of current UNodes until it reaches the innermost open element.
   if (zeus_currentUNode != this) {
       // another UNode processes the xml-input
       // forward to another UNode that has not been handed back
		zeus_currentUNode.startElement(uri,localName,qName,attributes); 
	   return;
	}
	if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled){
		// Records the line of this start tag. PlanLibrary.SAX_LOCATOR must already be set by the
		// parser, or this call fails.
		zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
		int attrSize = attributes.getLength();
   		String attrName;
   		String attrValue;
   		// Only "importance" and "label" are stored; any other attribute is ignored. A duplicate
   		// name would call the setter again, and the last value wins.
   		for (int i=0 ; i < attrSize ; i++){
     			attrName = attributes.getLocalName(i);
     			attrValue = attributes.getValue(i);
     			// attribute importance
     				if (attrName.equals("importance")){
     					this.setImportance(attrValue);
		  			}
     			// attribute label
     				if (attrName.equals("label")){
     					this.setLabel(attrValue);
		  			}
		}
		// Must be set after the attributes are read, so any later start tag is treated as a child.
		zeus_thisNodeHandled = true;
	} else {
		// a child element: create its UNode and forward parsing to it
		if (localName.equals("constraint-combination") && 
		    this.getConstraintCombination() == null){
			ConstraintCombination newChild = ConstraintCombination.newInstance();
			// Here zeus_currentUNode is still this, so the child remembers this node and hands
			// parsing back to it on its end tag.
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			// Switch forwarding before passing the start tag on, so the child's nested tags reach
			// the child.
			setCurrentUNode(newChild);    // forward this event to newChild
			// The child handles its own start tag: it reads its attributes and line number and
			// marks itself handled.
			newChild.startElement(uri, localName, qName, attributes);
			setConstraintCombination(newChild); // this in xml valid only once
		} else if (localName.equals("constraint-not") && 
		    this.getConstraintNot() == null){
			ConstraintNot newChild = ConstraintNot.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setConstraintNot(newChild); // this in xml valid only once
		} else if (localName.equals("count-constraint") && 
		    this.getCountConstraint() == null){
			CountConstraint newChild = CountConstraint.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setCountConstraint(newChild); // this in xml valid only once
		} else if (localName.equals("is-automatic") && 
		    this.getIsAutomatic() == null){
			IsAutomatic newChild = IsAutomatic.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setIsAutomatic(newChild); // this in xml valid only once
		} else if (localName.equals("is-manual") && 
		    this.getIsManual() == null){
			IsManual newChild = IsManual.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setIsManual(newChild); // this in xml valid only once
		} else if (localName.equals("none") && 
		    this.getNone() == null){
			None newChild = None.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setNone(newChild); // this in xml valid only once
		} else if (localName.equals("parameter-proposition") && 
		    this.getParameterProposition() == null){
			ParameterProposition newChild = ParameterProposition.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setParameterProposition(newChild); // this in xml valid only once
		} else if (localName.equals("parameter-ref") && 
		    this.getParameterRef() == null){
			ParameterRef newChild = ParameterRef.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setParameterRef(newChild); // this in xml valid only once
		} else if (localName.equals("plan-state-constraint") && 
		    this.getPlanStateConstraint() == null){
			PlanStateConstraint newChild = PlanStateConstraint.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setPlanStateConstraint(newChild); // this in xml valid only once
		} else if (localName.equals("refer-to") && 
		    this.getReferTo() == null){
			ReferTo newChild = ReferTo.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setReferTo(newChild); // this in xml valid only once
		} else if (localName.equals("simple-condition") && 
		    this.getSimpleCondition() == null){
			SimpleCondition newChild = SimpleCondition.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setSimpleCondition(newChild); // this in xml valid only once
		} else if (localName.equals("temporal-constraint") && 
		    this.getTemporalConstraint() == null){
			TemporalConstraint newChild = TemporalConstraint.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setTemporalConstraint(newChild); // this in xml valid only once
		} else if (localName.equals("to-be-defined") && 
		    this.getToBeDefined() == null){
			ToBeDefined newChild = ToBeDefined.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setToBeDefined(newChild); // this in xml valid only once
		} else {
			// Unrecognised element: counted so its end tag is absorbed. Its nested start tags are
			// counted by the check at the top.
			unknownElement++;
		}
	}
}

public void endElement(String uri, String localName, String qName)
		throws SAXException {
	// The unknown-depth counter is checked before forwarding to a child, so a pending unknown end
	// tag is consumed at this level.
	if (unknownElement > 0) {
		unknownElement--;
		return;
	}
	if (zeus_currentUNode != this) { // not the right instance of Unmarshallable
		// The end tag belongs to a descendant; pass it on until it reaches the node that is
		// current for itself.
		zeus_currentUNode.endElement(uri,localName,qName);
	} else {
		// current UNode is responsible for handling the end-element event
		Unmarshallable tmp = this.getCurrentUNode().getParentUNode();
		// Null for the root, which has no parent to hand back to.
		if (tmp != null){
			tmp.setCurrentUNode(tmp); // hand parsing back to the parent UNode
		}
	}
}
/**
 * Comments in the XML are ignored.
 */
public void comment (char[] ch,int start,int length) {};
}
