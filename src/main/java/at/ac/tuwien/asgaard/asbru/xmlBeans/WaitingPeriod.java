package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WaitingPeriod extends DefaultHandler
    implements Cloneable, Unmarshallable, ZeusElement
{
    /**
     * The element's own tag name. startElement compares it with the SAX local name, so a prefixed
     * tag such as "x:waiting-period" also matches.
     */
    public static final String ZEUS_XML_NAME = "waiting-period";
    /**
     * Must stay equal to ZeusElementConstants.WAITING_PERIOD (236), because getZeusType returns
     * this value and callers compare it against that constant.
     */
    public static final int ZEUS_TYPE = 236;

    //containing node
    private ZeusElement zeusParent;

    //children
    private List childrenList;

    //line in input to which this node corresponds
    private int zeusLineNumber;

    //attributes
    private Map attributeMap;

    //----------------
    //used to ignore everything below unknown elements
    private int unknownElement = 0;

    //----------------
    //type attributes
    private Always always;
    private Any any;
    private Now now;
    private TimeAnnotationRef timeAnnotationRef;
    private TimeRange timeRange;
    /**
     * Holds the second "now" child, separate from now; see the ordering note in startElement.
     */
    private Now now2;
    private ParameterChange parameterChange;
    private PlanStateTransition planStateTransition;
    private ReferencePoint referencePoint;
    private References references;
    private Self self;

    //---------------
    //SAX processing stuff
    //the current node that is processed
    private Unmarshallable zeus_currentUNode;
    //the node that takes over processing when this node has ended
    private Unmarshallable zeus_parentUNode;
    //flag set to true when this node is handled (signals a new node)
    private boolean zeus_thisNodeHandled = false;
    //namespaces present at current tesim
    private Map namespaceMappings;

    //the prototype instance
    private static WaitingPeriod prototype = null;

    {
        // This instance initializer runs before the constructor body on new, but not on clone; a
        // clone keeps the prototype's map.
        namespaceMappings = new HashMap();
    }

    /**
     * Sets the instance that will be used as prototype when
     * calling newInstance().
     *
     * @param prototypeInstance - the new prototype
     */
    public static void setPrototype(WaitingPeriod prototypeInstance)
    {
        // The prototype is static and shared by every later newInstance call. Passing null
        // restores plain construction.
        prototype = prototypeInstance;
    }

    /**
     * Returns a new instance of this class. If a prototype is present,
     * that one will be cloned.
     *
     * @return new instance of this class
     */
    public static WaitingPeriod newInstance()
    {
        try
        {
            // Object.clone is not overridden here, so the copy is shallow. It shares childrenList,
            // attributeMap and namespaceMappings with the prototype, and it keeps the prototype's
            // field values and parse state.
            return prototype != null ?
                   (WaitingPeriod) prototype.clone()
                   : new WaitingPeriod();
        }
        catch (CloneNotSupportedException e)
        {
            //should not ever happen
            return null;
        }
    }

    /**
     * constructor
     */
    public WaitingPeriod()
    {
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    /**
     * Returns the XML name of the element
     * @return XML element name
     */
    public String getZeusElementName()
    {
        return ZEUS_XML_NAME;
    }

    //---------------
    //general access stuff

    /**
     * Returns the list of children of this element.
     *
     * @return list of children (interface ZeusElement)
     */
    public List getZeusChildrenList()
    {
        return childrenList;
    }

    /**
     * Returns the child designated by index.
     *
     * @param index - the index of the child to retrieve
     * @return ZeusElement containing the child
     */
    public ZeusElement getZeusChild(int index)
    {
        // An empty list yields null for any index. A non-empty list throws
        // IndexOutOfBoundsException for an index outside 0..size-1.
        return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
    }

    /**
     * Returns the attributes of this element.
     *
     * @return Map of attributes
     */
    public Map getZeusAttributeMap()
    {
        return attributeMap;
    }

    /**
     * Returns the value of the attribute designated by attrName.
     * Replacement for standard SAX Attributes methods.
     *
     * @param attrName - the name of the attribute to return
     * @return value of the attribute with name attrName
     */
    public String getZeusAttribute(String attrName)
    {
        // Returns null for a name that has no entry. No call shown here ever fills attributeMap,
        // so it stays empty.
        return (String) attributeMap.get(attrName);
    }

    /**
     * Returns the line of the tesim in which this element was
     * implemented.
     *
     * @return line of implementation
     */
    public int getZeusLineNumber()
    {
        return zeusLineNumber;
    }

    //-----------
    //parents

    /**
     * Returns the parent element of this node
     *
     * @return ZeusElement containing the parent element
     */
    public ZeusElement getZeusParent()
    {
        return zeusParent;
    }

    /**
     * Returns the type of this element (a constant from
     * ZeusElementConstants)
     *
     * @return element's type
     */
    public int getZeusType()
    {
        return ZEUS_TYPE;
    }

    //------------
    //children
    /**
     * Returns the Always.
     *
     * @return Always
     */
    public Always getAlways()
    {
        return always;
    }

    /**
     * Each setter also appends to childrenList. The null checks in startElement ensure each field,
     * and so each list entry, is added at most once per parse.
     */
    private void setAlways(Always child)
    {
        always = child;
        childrenList.add(child);
    }

    /**
     * Returns the Any.
     *
     * @return Any
     */
    public Any getAny()
    {
        return any;
    }

    private void setAny(Any child)
    {
        any = child;
        childrenList.add(child);
    }

    /**
     * Returns the Now.
     *
     * @return Now
     */
    public Now getNow()
    {
        return now;
    }

    private void setNow(Now child)
    {
        now = child;
        childrenList.add(child);
    }

    /**
     * Returns the TimeAnnotationRef.
     *
     * @return TimeAnnotationRef
     */
    public TimeAnnotationRef getTimeAnnotationRef()
    {
        return timeAnnotationRef;
    }

    private void setTimeAnnotationRef(TimeAnnotationRef child)
    {
        timeAnnotationRef = child;
        childrenList.add(child);
    }

    /**
     * Returns the TimeRange.
     *
     * @return TimeRange
     */
    public TimeRange getTimeRange()
    {
        return timeRange;
    }

    private void setTimeRange(TimeRange child)
    {
        timeRange = child;
        childrenList.add(child);
    }

    /**
     * Returns the second Now.
     *
     * @return Now
     */
    public Now getNow2()
    {
        return now2;
    }

    private void setNow2(Now child)
    {
        now2 = child;
        childrenList.add(child);
    }

    /**
     * Returns the ParameterChange.
     *
     * @return ParameterChange
     */
    public ParameterChange getParameterChange()
    {
        return parameterChange;
    }

    private void setParameterChange(ParameterChange child)
    {
        parameterChange = child;
        childrenList.add(child);
    }

    /**
     * Returns the PlanStateTransition.
     *
     * @return PlanStateTransition
     */
    public PlanStateTransition getPlanStateTransition()
    {
        return planStateTransition;
    }

    private void setPlanStateTransition(PlanStateTransition child)
    {
        planStateTransition = child;
        childrenList.add(child);
    }

    /**
     * Returns the ReferencePoint.
     *
     * @return ReferencePoint
     */
    public ReferencePoint getReferencePoint()
    {
        return referencePoint;
    }

    private void setReferencePoint(ReferencePoint child)
    {
        referencePoint = child;
        childrenList.add(child);
    }

    /**
     * Returns the References.
     *
     * @return References
     */
    public References getReferences()
    {
        return references;
    }

    private void setReferences(References child)
    {
        references = child;
        childrenList.add(child);
    }

    /**
     * Returns the Self.
     *
     * @return Self
     */
    public Self getSelf()
    {
        return self;
    }

    private void setSelf(Self child)
    {
        self = child;
        childrenList.add(child);
    }

    //--------------------------
    //SAX-processing stuff

    /**
     * Returns the parent of this Unmarshallable-node (used during SAX-
     * processing).
     *
     * @return parent-node
     */
    public Unmarshallable getParentUNode()
    {
        return zeus_parentUNode;
    }

    /**
     * Sets the parent of this Unmarshallable-node (used during SAX-
     * processing).
     *
     * @param parent new parent
     */
    public void setParentUNode(Unmarshallable parent)
    {
        zeus_parentUNode = parent;
    }

    /**
     * Returns the current processed Unmarshallable-node - the next store
     * operation will be filed in this element.
     *
     * @return current processed node
     */
    public Unmarshallable getCurrentUNode()
    {
        return zeus_currentUNode;
    }

    /**
     * Sets the current processed Unmarshallable-node - the next store
     * operation will be filed in this element.
     *
     * @param current New current processed node
     */
    public void setCurrentUNode(Unmarshallable current)
    {
        zeus_currentUNode = current;
    }

    /**
     * Sets the parent element of this node
     *
     * @param parent new parent node
     */
    void setZeusParent(ZeusElement parent)
    {
        zeusParent = parent;
    }

    /**
     * Registers namespace for this subtree.
     */
    public void startPrefixMapping(String prefix, String URI)
    {
        // Mappings are only added and never removed at end of scope, so a prefix keeps its latest
        // URI for the rest of this node's life.
        namespaceMappings.put(prefix, URI);
    }

    /**
     * Registers the start of a new element.
     */
    public void startElement(String ns, String lName, String qName, Attributes atts)
        throws SAXException
    {
        //elements needed on lower processing levels before this
        //element is started are passed down first.
        if (zeus_currentUNode != this)
        {
            // Once a child has been made current, all start events for its subtree are delegated
            // to it until it hands control back.
            zeus_currentUNode.startElement(ns, lName, qName, atts);
            return;
        }

        //everything below an unknown element is ignored
        if (unknownElement > 0)
        {
            unknownElement++;
            return;
        }

        //elements directly processed by this level are handled here
        if (lName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled)
        {
            // Reads the line from the shared static locator of PlanLibrary, so it reflects the
            // parser's position at this start event.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;
        }
        //---------------
        //elements that are passed down to the next level are
        //setup'ed here
        else
        {
            //------------
            //children
            //------------
            if (lName.equals("always") && always == null)
            {
                Always theAlways = Always.newInstance();

                // setup parent / child relationship
                theAlways.setParentUNode(zeus_currentUNode);
                theAlways.setZeusParent(this);

                //setup SAX-processing stuff
                theAlways.setCurrentUNode(theAlways);
                setCurrentUNode(theAlways);
                theAlways.startElement(ns, lName, qName, atts);
                // The setter runs after the start is forwarded and appends the child to
                // childrenList, so the list keeps document order.
                setAlways(theAlways);
                return;
            }
            if (lName.equals("any") && any == null)
            {
                Any theAny = Any.newInstance();

                // setup parent / child relationship
                theAny.setParentUNode(zeus_currentUNode);
                theAny.setZeusParent(this);

                //setup SAX-processing stuff
                theAny.setCurrentUNode(theAny);
                setCurrentUNode(theAny);
                theAny.startElement(ns, lName, qName, atts);
                setAny(theAny);
                return;
            }
            if (lName.equals("now") && now == null)
            {
                Now theNow = Now.newInstance();

                // setup parent / child relationship
                theNow.setParentUNode(zeus_currentUNode);
                theNow.setZeusParent(this);

                //setup SAX-processing stuff
                theNow.setCurrentUNode(theNow);
                setCurrentUNode(theNow);
                theNow.startElement(ns, lName, qName, atts);
                setNow(theNow);
                return;
            }
            if (lName.equals("time-annotation-ref") && timeAnnotationRef == null)
            {
                TimeAnnotationRef theTimeAnnotationRef = TimeAnnotationRef.newInstance();

                // setup parent / child relationship
                theTimeAnnotationRef.setParentUNode(zeus_currentUNode);
                theTimeAnnotationRef.setZeusParent(this);

                //setup SAX-processing stuff
                theTimeAnnotationRef.setCurrentUNode(theTimeAnnotationRef);
                setCurrentUNode(theTimeAnnotationRef);
                theTimeAnnotationRef.startElement(ns, lName, qName, atts);
                setTimeAnnotationRef(theTimeAnnotationRef);
                return;
            }
            if (lName.equals("time-range") && timeRange == null)
            {
                TimeRange theTimeRange = TimeRange.newInstance();

                // setup parent / child relationship
                theTimeRange.setParentUNode(zeus_currentUNode);
                theTimeRange.setZeusParent(this);

                //setup SAX-processing stuff
                theTimeRange.setCurrentUNode(theTimeRange);
                setCurrentUNode(theTimeRange);
                theTimeRange.startElement(ns, lName, qName, atts);
                setTimeRange(theTimeRange);
                return;
            }
            // A second "now" tag reaches this branch only because the earlier "now" branch no
            // longer matches once now is set. The first "now" fills now and the second fills now2.
            // A third finds both set and is counted as unknown. Keep this branch after the first
            // "now" branch.
            if (lName.equals("now") && now2 == null)
            {
                Now theNow2 = Now.newInstance();

                // setup parent / child relationship
                theNow2.setParentUNode(zeus_currentUNode);
                theNow2.setZeusParent(this);

                //setup SAX-processing stuff
                theNow2.setCurrentUNode(theNow2);
                setCurrentUNode(theNow2);
                theNow2.startElement(ns, lName, qName, atts);
                setNow2(theNow2);
                return;
            }
            if (lName.equals("parameter-change") && parameterChange == null)
            {
                ParameterChange theParameterChange = ParameterChange.newInstance();

                // setup parent / child relationship
                theParameterChange.setParentUNode(zeus_currentUNode);
                theParameterChange.setZeusParent(this);

                //setup SAX-processing stuff
                theParameterChange.setCurrentUNode(theParameterChange);
                setCurrentUNode(theParameterChange);
                theParameterChange.startElement(ns, lName, qName, atts);
                setParameterChange(theParameterChange);
                return;
            }
            if (lName.equals("plan-state-transition") && planStateTransition == null)
            {
                PlanStateTransition thePlanStateTransition = PlanStateTransition.newInstance();

                // setup parent / child relationship
                thePlanStateTransition.setParentUNode(zeus_currentUNode);
                thePlanStateTransition.setZeusParent(this);

                //setup SAX-processing stuff
                thePlanStateTransition.setCurrentUNode(thePlanStateTransition);
                setCurrentUNode(thePlanStateTransition);
                thePlanStateTransition.startElement(ns, lName, qName, atts);
                setPlanStateTransition(thePlanStateTransition);
                return;
            }
            if (lName.equals("reference-point") && referencePoint == null)
            {
                ReferencePoint theReferencePoint = ReferencePoint.newInstance();

                // setup parent / child relationship
                theReferencePoint.setParentUNode(zeus_currentUNode);
                theReferencePoint.setZeusParent(this);

                //setup SAX-processing stuff
                theReferencePoint.setCurrentUNode(theReferencePoint);
                setCurrentUNode(theReferencePoint);
                theReferencePoint.startElement(ns, lName, qName, atts);
                setReferencePoint(theReferencePoint);
                return;
            }
            if (lName.equals("references") && references == null)
            {
                References theReferences = References.newInstance();

                // setup parent / child relationship
                theReferences.setParentUNode(zeus_currentUNode);
                theReferences.setZeusParent(this);

                //setup SAX-processing stuff
                theReferences.setCurrentUNode(theReferences);
                setCurrentUNode(theReferences);
                theReferences.startElement(ns, lName, qName, atts);
                setReferences(theReferences);
                return;
            }
            if (lName.equals("self") && self == null)
            {
                Self theSelf = Self.newInstance();

                // setup parent / child relationship
                theSelf.setParentUNode(zeus_currentUNode);
                theSelf.setZeusParent(this);

                //setup SAX-processing stuff
                theSelf.setCurrentUNode(theSelf);
                setCurrentUNode(theSelf);
                theSelf.startElement(ns, lName, qName, atts);
                setSelf(theSelf);
                return;
            }
            // Any other tag, or a repeat of a child that is already set, is not stored. The
            // counter records it so that endElement consumes its matching end tag instead of
            // ending this node. A nested "waiting-period" tag also lands here, because
            // zeus_thisNodeHandled is already true.
            unknownElement++;
        }
    }

    /**
     * Registers the end of an element.
     */
    public void endElement(String ns, String lName, String qName)
        throws SAXException
    {
        // The order of checks matters. A pending unknown end tag is consumed first; then an active
        // child gets the event; only then does the event close this node.
        if (unknownElement > 0)
        {
            unknownElement--;
        }
        else if (zeus_currentUNode != this)
        {
            // While a child is active, every end tag belongs to that child's subtree and is
            // forwarded unchanged.
            zeus_currentUNode.endElement(ns, lName, qName);
        }
        else
        {
            //pass the notification of the end of the event to the
            //parent node
            Unmarshallable current = getCurrentUNode();
            Unmarshallable parent = current.getParentUNode();

            // A null parent means this node was the root of the parse, so there is no node to hand
            // control back to.
            if (parent != null)
            {
                // Control returns to the parent by making it current again. Later events then
                // reach the parent's startElement directly and are not routed through this
                // finished node.
                parent.setCurrentUNode(parent);
            }
        }
    }

    /**
     * Method will be called for every comment in the tesim handled by
     * SAX. It is implemented as dummy (empty) since comments are ignored
     * during the parsing process.
     *
     * @see XMLReader
     *
     * @param ch
     * @param start
     * @param end
     */
    public void comment(char[] ch, int start, int end)
    {}
}
