/*
 * Builds an in-memory node for a cyclical-plan-body element from SAX events, and acts as the
 * handler for that element while it is parsed. Each start event does one of three things: it
 * records this element's own line number, it creates one of thirteen child node kinds and makes
 * that child the current handler, or it begins skipping an unrecognized subtree. While a child is
 * current, every start and end event is forwarded to it. When this element's own end tag arrives,
 * it makes its parent handler current again. Each child kind is kept at most once, both in its own
 * field and in the children list in document order.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CyclicalPlanBody extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static final String ZEUS_XML_NAME = "cyclical-plan-body";

    /**
     * Type number for this element kind. getZeusType returns the same literal 41, so the two must
     * change together.
     */
    public static final int ZEUS_TYPE = 41;

    /**
     * Element-tree parent, set by the node that created this one and returned by getZeusParent.
     */
    private ZeusElement _zeusParent;

    /**
     * Child nodes in the order their start tags were accepted. Every private set helper appends
     * here, so getZeusChild(i) follows document order.
     */
    private List _childrenList;

    private int _zeusLineNumber;

    /**
     * Attribute values by name. Nothing in this class adds to it, so for this element it stays
     * empty.
     */
    private Map _attributeMap;

    /**
     * Place holder for unknown elements.
     */
    private int unknownElement = 0;

    /**
     * Each child field is filled at most once. startElement only builds a child while its field is
     * null, so a repeated tag of the same kind is skipped as unknown, together with its content.
     */
    private Ask ask;

    private CyclicalPlan cyclicalPlan;

    private ForEachPlan forEachPlan;

    private IfThenElse ifThenElse;

    private IterativePlan iterativePlan;

    private ParameterAssignment parameterAssignment;

    private PlanActivation planActivation;

    private ReferTo referTo;

    private SetContext setContext;

    private Subplans subplans;

    private ToBeDefined toBeDefined;

    private UserPerformed userPerformed;

    private VariableAssignment variableAssignment;

    /**
     * Handler that receives the next SAX event: this node while it reads its own content, or the
     * child currently being built. Whoever starts parsing must set it to this before the first
     * event, because startElement forwards to it whenever it is not this.
     */
    private Unmarshallable zeus_currentUNode;

    /**
     * Handler to make current again once this element ends. For a root it is null, and endElement
     * then switches nothing.
     */
    private Unmarshallable zeus_parentUNode;

    /**
     * Set when the element's own start tag is first seen. A later nested tag with the same name
     * therefore falls through to skipping instead of resetting the line number.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Prefix-to-URI pairs from startPrefixMapping. A later mapping for the same prefix replaces
     * the earlier one.
     */
    private Map _namespaceMappings = new HashMap();

    /**
     * Shared template for newInstance. While it is null, instances come from the constructor.
     */
    private static CyclicalPlanBody prototype = null;


      //----------------/
     //- Constructors -/
    //----------------/

    public CyclicalPlanBody() {
        super();
        _childrenList = new ArrayList();
        _attributeMap = new HashMap();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public static void setPrototype(CyclicalPlanBody prototype) {
        CyclicalPlanBody.prototype = prototype;
    }

    /**
     * Creates a new instance, cloned from the prototype if one is set.
     */
    public static CyclicalPlanBody newInstance() {
        try {
            // With a prototype set, Object.clone copies its field values, so the new node starts
            // from the prototype's state rather than a blank one.
            return prototype != null ? (CyclicalPlanBody) prototype.clone() : new CyclicalPlanBody();
        } catch (CloneNotSupportedException e) {
            // A refused clone is reported as a null result rather than an exception.
            return null;
        }
    }

    /**
     * Comment events are accepted and discarded.
     */
    public void comment(char[] ch, int start, int length) {
    }

    /**
     * 
     * @param index
     */
    public ZeusElement getZeusChild(int index) {
        ZeusElement result = null;
    
        // An empty list yields null for any index. Otherwise, an index outside 0 to size-1 makes
        // List.get throw IndexOutOfBoundsException.
        if (_childrenList.isEmpty()) {
            return null;
        }
        else {
            result = (ZeusElement) _childrenList.get(index);
        }
        return result;
    }

    /**
     * Getter
     */
    public String getZeusAttribute(String key) {
		return (String)_attributeMap.get(key);
	}

    /**
     * Getter
     */
	public Map getZeusAttributeMap() {
		return _attributeMap;
	}

    /**
     * Getter for _childrenList
     */
	public List getZeusChildrenList() {
		return _childrenList;
	}

    /**
     * Getter
     */
	public String getZeusElementName() {
		return "cyclical-plan-body";
	}

    /**
     * Getter
     */
	public int getZeusLineNumber() {
		return _zeusLineNumber;
	}

    /**
     * Getter
     */
	public ZeusElement getZeusParent() {
		return _zeusParent;
	}

    /**
     * Overrides the ZeusElement.getZeusType method.
     * 
     * @return the type number for this class
     */
    public int getZeusType() {
        return 41;
    }

    public Ask getAsk() {
        return ask;
    }

    /**
     * Private because children are only attached during parsing. Storing the field and appending
     * to the list in one step keeps the field getters and the children list in agreement.
     */
    private void setAsk(Ask ask) {
        this.ask = ask;
        _childrenList.add(ask);
    }

    public CyclicalPlan getCyclicalPlan() {
        return cyclicalPlan;
    }

    private void setCyclicalPlan(CyclicalPlan cyclicalPlan) {
        this.cyclicalPlan = cyclicalPlan;
        _childrenList.add(cyclicalPlan);
    }

    public ForEachPlan getForEachPlan() {
        return forEachPlan;
    }

    private void setForEachPlan(ForEachPlan forEachPlan) {
        this.forEachPlan = forEachPlan;
        _childrenList.add(forEachPlan);
    }

    public IfThenElse getIfThenElse() {
        return ifThenElse;
    }

    private void setIfThenElse(IfThenElse ifThenElse) {
        this.ifThenElse = ifThenElse;
        _childrenList.add(ifThenElse);
    }

    public IterativePlan getIterativePlan() {
        return iterativePlan;
    }

    private void setIterativePlan(IterativePlan iterativePlan) {
        this.iterativePlan = iterativePlan;
        _childrenList.add(iterativePlan);
    }

    public ParameterAssignment getParameterAssignment() {
        return parameterAssignment;
    }

    private void setParameterAssignment(ParameterAssignment parameterAssignment) {
        this.parameterAssignment = parameterAssignment;
        _childrenList.add(parameterAssignment);
    }

    public PlanActivation getPlanActivation() {
        return planActivation;
    }

    private void setPlanActivation(PlanActivation planActivation) {
        this.planActivation = planActivation;
        _childrenList.add(planActivation);
    }

    public ReferTo getReferTo() {
        return referTo;
    }

    private void setReferTo(ReferTo referTo) {
        this.referTo = referTo;
        _childrenList.add(referTo);
    }

    public SetContext getSetContext() {
        return setContext;
    }

    private void setSetContext(SetContext setContext) {
        this.setContext = setContext;
        _childrenList.add(setContext);
    }

    public Subplans getSubplans() {
        return subplans;
    }

    private void setSubplans(Subplans subplans) {
        this.subplans = subplans;
        _childrenList.add(subplans);
    }

    public ToBeDefined getToBeDefined() {
        return toBeDefined;
    }

    private void setToBeDefined(ToBeDefined toBeDefined) {
        this.toBeDefined = toBeDefined;
        _childrenList.add(toBeDefined);
    }

    public UserPerformed getUserPerformed() {
        return userPerformed;
    }

    private void setUserPerformed(UserPerformed userPerformed) {
        this.userPerformed = userPerformed;
        _childrenList.add(userPerformed);
    }

    public VariableAssignment getVariableAssignment() {
        return variableAssignment;
    }

    private void setVariableAssignment(VariableAssignment variableAssignment) {
        this.variableAssignment = variableAssignment;
        _childrenList.add(variableAssignment);
    }

    /**
     * Method getCurrentUNode
     */
    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    /**
     * Method getParentUNode
     */
    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    /**
     * Method setCurrentUNode
     * 
     * @param currentUNode
     */
    public void setCurrentUNode(Unmarshallable currentUNode) {
        // The creating parent points this at the child, and it is pointed back at the parent when
        // an element ends. This routes the parse through one node at a time.
        this.zeus_currentUNode = currentUNode;
    }

    /**
     * Method setParentUNode
     * 
     * @param parentUNode
     */
    public void setParentUNode(Unmarshallable parentUNode) {
        this.zeus_parentUNode = parentUNode;
    }

    /**
     * Method setZeusParent
     * 
     * @param zeusParent
     */
    void setZeusParent(ZeusElement zeusParent) {
        _zeusParent = zeusParent;
    }

    /**
     * Method startElement
     * 
     * @param namespaceURI
     * @param localName
     * @param qName
     * @param atts
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        
        // While a child is being built it gets every event, including those of its deeper
        // descendants. Skipping is only started while this node itself is current, which is why
        // the counter check can come first.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
            return;
        }
        else if (localName.equals("cyclical-plan-body") && !zeus_thisNodeHandled) {
            //-- set line number
            _zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
        
            zeus_thisNodeHandled = true;
        }
        else if (localName.equals("ask") && ask == null) {
            // The order of these steps matters. The parent link comes from zeus_currentUNode,
            // which equals this in this branch. The child is then made current for itself and for
            // this node. The same start event is replayed to the child so it can record its own
            // start tag. Only then is the child stored and appended to the children list.
            Ask child = Ask.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setAsk(child);
        }
        else if (localName.equals("cyclical-plan") && cyclicalPlan == null) {
            CyclicalPlan child = CyclicalPlan.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setCyclicalPlan(child);
        }
        else if (localName.equals("for-each-plan") && forEachPlan == null) {
            ForEachPlan child = ForEachPlan.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setForEachPlan(child);
        }
        else if (localName.equals("if-then-else") && ifThenElse == null) {
            IfThenElse child = IfThenElse.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setIfThenElse(child);
        }
        else if (localName.equals("iterative-plan") && iterativePlan == null) {
            IterativePlan child = IterativePlan.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setIterativePlan(child);
        }
        else if (localName.equals("parameter-assignment") && parameterAssignment == null) {
            ParameterAssignment child = ParameterAssignment.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setParameterAssignment(child);
        }
        else if (localName.equals("plan-activation") && planActivation == null) {
            PlanActivation child = PlanActivation.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setPlanActivation(child);
        }
        else if (localName.equals("refer-to") && referTo == null) {
            ReferTo child = ReferTo.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setReferTo(child);
        }
        else if (localName.equals("set-context") && setContext == null) {
            SetContext child = SetContext.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setSetContext(child);
        }
        else if (localName.equals("subplans") && subplans == null) {
            Subplans child = Subplans.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setSubplans(child);
        }
        else if (localName.equals("to-be-defined") && toBeDefined == null) {
            ToBeDefined child = ToBeDefined.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setToBeDefined(child);
        }
        else if (localName.equals("user-performed") && userPerformed == null) {
            UserPerformed child = UserPerformed.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setUserPerformed(child);
        }
        else if (localName.equals("variable-assignment") && variableAssignment == null) {
            // This is the last recognized child kind; any other name, or a repeat of a filled
            // kind, falls through to skipping.
            VariableAssignment child = VariableAssignment.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setVariableAssignment(child);
        }
        else {
            // Starts skipping an unknown subtree. For an unknown <x><y/></x>, the counter becomes
            // 1 at <x> and 2 at <y>, then drops to 1 and 0 at the two end tags, after which events
            // are handled normally again.
            unknownElement++;
        }
    }

    /**
     * Method startPrefixMapping
     * 
     * @param prefix
     * @param uri
     */
    public void startPrefixMapping(String prefix, String uri) {
        
        //-- adding namespace mapping to set
        _namespaceMappings.put(prefix, uri);
    }

    /**
     * Method endElement
     * 
     * @param namespaceURI
     * @param localName
     * @param qName
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Closing tags inside a skipped subtree only unwind the depth counter. The end of the
        // unknown element itself brings the counter back to zero.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }
        // A child still being built receives the end event, so it can finish its own element.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }
        //-- this element is finished: hand parsing back to the parent node
        Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
        // getCurrentUNode() is this here, so parentUNode is this node's own parent handler. Null
        // means the root element ended, and no handler is switched.
        if (parentUNode != null) {
            parentUNode.setCurrentUNode(parentUNode);
        }
    }

}
