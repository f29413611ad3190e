/*
 * Builds a node for a cyclical-time-annotation element from SAX events, and acts as its handler
 * while the element is parsed. A start event either records the element's own line number, creates
 * a time-range, cyclical-time-point-ref or set-of-cyclical-time-points child and routes all later
 * events to it, or begins skipping an unknown subtree. When its own end tag arrives, it makes its
 * parent handler current again; this is how an enclosing CyclicalTimeAnnotationAssignment regains
 * control. Each of the three child kinds is kept at most once, in a field and in the children
 * list.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CyclicalTimeAnnotation extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static final String ZEUS_XML_NAME = "cyclical-time-annotation";

    /**
     * Must match the literal 42 returned by getZeusType.
     */
    public static final int ZEUS_TYPE = 42;

    private ZeusElement _zeusParent;

    /**
     * Children in the order they were accepted, so getZeusChild(0) is whichever of the three kinds
     * appeared first.
     */
    private List _childrenList;

    private int _zeusLineNumber;

    private Map _attributeMap;

    /**
     * Place holder for unknown elements.
     */
    private int unknownElement = 0;

    /**
     * Filled at most once. A second time-range tag fails the null check in startElement and is
     * skipped together with its content.
     */
    private TimeRange timeRange;

    private CyclicalTimePointRef cyclicalTimePointRef;

    private SetOfCyclicalTimePoints setOfCyclicalTimePoints;

    /**
     * Receives the next event. Whoever starts parsing this node must set it to this first;
     * CyclicalTimeAnnotationAssignment does so right after newInstance.
     */
    private Unmarshallable zeus_currentUNode;

    private Unmarshallable zeus_parentUNode;

    /**
     * Guards the own-element branch, so only the first matching start tag sets the line number.
     */
    private boolean zeus_thisNodeHandled = false;

    private Map _namespaceMappings = new HashMap();

    /**
     * Template copied by newInstance when set. While it is null, the constructor is used.
     */
    private static CyclicalTimeAnnotation prototype = null;


      //----------------/
     //- Constructors -/
    //----------------/

    public CyclicalTimeAnnotation() {
        super();
        _childrenList = new ArrayList();
        _attributeMap = new HashMap();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public static void setPrototype(CyclicalTimeAnnotation prototype) {
        CyclicalTimeAnnotation.prototype = prototype;
    }

    /**
     * Creates a new instance, cloned from the prototype if one is set.
     */
    public static CyclicalTimeAnnotation newInstance() {
        try {
            // Uses Object.clone when a prototype is set and the constructor otherwise. A refused
            // clone gives null.
            return prototype != null ? (CyclicalTimeAnnotation) prototype.clone() : new CyclicalTimeAnnotation();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void comment(char[] ch, int start, int length) {
    }

    /**
     * 
     * @param index
     */
    public ZeusElement getZeusChild(int index) {
        ZeusElement result = null;
    
        // An empty list gives null. A non-empty list with an out-of-range index throws
        // IndexOutOfBoundsException.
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
		return "cyclical-time-annotation";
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
        return 42;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    /**
     * Private: only startElement attaches children, storing the field and appending to the list in
     * one step.
     */
    private void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
        _childrenList.add(timeRange);
    }

    public CyclicalTimePointRef getCyclicalTimePointRef() {
        return cyclicalTimePointRef;
    }

    private void setCyclicalTimePointRef(CyclicalTimePointRef cyclicalTimePointRef) {
        this.cyclicalTimePointRef = cyclicalTimePointRef;
        _childrenList.add(cyclicalTimePointRef);
    }

    public SetOfCyclicalTimePoints getSetOfCyclicalTimePoints() {
        return setOfCyclicalTimePoints;
    }

    private void setSetOfCyclicalTimePoints(SetOfCyclicalTimePoints setOfCyclicalTimePoints) {
        this.setOfCyclicalTimePoints = setOfCyclicalTimePoints;
        _childrenList.add(setOfCyclicalTimePoints);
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
        
        // Forwarding comes before any name check. While a child is current, even a tag named like
        // one of this node's child kinds goes to that child.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
            return;
        }
        else if (localName.equals("cyclical-time-annotation") && !zeus_thisNodeHandled) {
            //-- set line number
            _zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
        
            zeus_thisNodeHandled = true;
        }
        else if (localName.equals("time-range") && timeRange == null) {
            // The parent link is zeus_currentUNode, which equals this here. After the child is
            // made current, the same event is replayed to it so it records its own start tag, and
            // then it is stored.
            TimeRange child = TimeRange.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setTimeRange(child);
        }
        else if (localName.equals("cyclical-time-point-ref") && cyclicalTimePointRef == null) {
            CyclicalTimePointRef child = CyclicalTimePointRef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setCyclicalTimePointRef(child);
        }
        else if (localName.equals("set-of-cyclical-time-points") && setOfCyclicalTimePoints == null) {
            SetOfCyclicalTimePoints child = SetOfCyclicalTimePoints.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setSetOfCyclicalTimePoints(child);
        }
        else {
            // Unknown names, and repeats of an already filled child kind, start a skip that lasts
            // until the matching end tag.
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
        // Unwinds one level of a skipped subtree. For example, after <a><b/></a> starts skipping,
        // the two end tags take the count from 2 back to 0.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }
        // Lets the current child handle the end tag, including its own closing tag.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }
        //-- this element is finished: hand parsing back to the parent node
        Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
        // A null parent means this is the root, so no handler is switched.
        if (parentUNode != null) {
            parentUNode.setCurrentUNode(parentUNode);
        }
    }

}
