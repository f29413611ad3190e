package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Children: {@link StartingShift}, {@link FinishingShift}, {@link Duration}
 *
 */

public class TimeRange extends DefaultHandler implements Cloneable,Unmarshallable,ZeusElement{
    /**
     * XML name
     */
    public static final String ZEUS_XML_NAME="time-range";

    /**
     * Node's type
     */
    public static final int ZEUS_TYPE=207;
    private StartingShift startingShift;
    private FinishingShift finishingShift;
    private Duration duration;
    private Unmarshallable zeus_currentUNode,zeus_parentUNode;

    private boolean zeus_thisNodeHandled=false;

    /**
     * Map of namespace mappings
     */
    private Map namespaceMappings=new HashMap();

    //============================================================

    private static TimeRange prototype=null;
    //None standard constructor
    public static void setPrototype(TimeRange prototype) {
        TimeRange.prototype=prototype;
    }
    /**
     * Returns a clone of the prototype when one is set, otherwise a fresh instance; returns null
     * if cloning is refused, so callers that use the result unchecked would fail with a
     * NullPointerException.
     */
    public static TimeRange newInstance () {
        try	{
            return prototype!=null?(TimeRange)prototype.clone():new TimeRange();
        }
        catch (CloneNotSupportedException e)  {
            return null;
        }
    }

    //============================================================

    /**
     * Standard constructor
     */
    public TimeRange () {
        childrenList=new ArrayList();
        attributeMap=new HashMap();
    }

    /**
     * @see at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement#getZeusElementName()
     */
    public String getZeusElementName(){
        return ZEUS_XML_NAME;
    }
    private List childrenList;
    /**
     * @see at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement#getZeusChildrenList()
     */
    public List getZeusChildrenList(){
        return childrenList;
    }
    public ZeusElement getZeusChild(int i){
        return childrenList.isEmpty()?null:(ZeusElement)childrenList.get(i);
    }

    /**
     * Map of attributes
     */
    private Map attributeMap;
    /**
     * @see at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement#getZeusAttributeMap()
     */
    public Map getZeusAttributeMap(){
        return attributeMap;
    }
    /**
     * @see at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement#getZeusAttribute(java.lang.String)
     */
    public String getZeusAttribute(String attrName){
        return (String)attributeMap.get(attrName);
    }

    private int zeusLineNumber;
    /**
     * @see at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement#getZeusLineNumber()
     */
    public int getZeusLineNumber(){
        return zeusLineNumber;
    }

    /**
     * @see at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement#getZeusParent()
     */

    private ZeusElement zeusParent;
    public ZeusElement getZeusParent(){
        return zeusParent;
    }

    /**
     * @see at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement#getZeusType()
     */
    public int getZeusType(){
        return ZEUS_TYPE;
    }

    //============================================================

    public StartingShift getStartingShift(){
        return startingShift;
    }
    private void setStartingShift(StartingShift startingShift){
        this.startingShift=startingShift;
        this.childrenList.add(startingShift);
    }

    public FinishingShift getFinishingShift(){
        return finishingShift;
    }
    private void setFinishingShift(FinishingShift finishingShift){
        this.finishingShift=finishingShift;
        this.childrenList.add(finishingShift);
    }

    public Duration getDuration(){
        return duration;
    }
    private void setDuration(Duration duration){
        this.duration=duration;
        this.childrenList.add(duration);
    }

    // ============================================================

    /**
     * Get this node's parent UNode
     *
     * @return this node's parent UNode
     */
    public Unmarshallable getParentUNode () {
        return zeus_parentUNode;
    }

    /**
     * Set this node's parent UNode
     *
     * @param zeus_parentUNode this node's new parent UNode
     */
    public void setParentUNode (Unmarshallable zeus_parentUNode) {
        this.zeus_parentUNode = zeus_parentUNode;
    }

    /**
     * Get this node's current UNode
     *
     * @return this node's current UNode
     */
    public Unmarshallable getCurrentUNode () {
        return zeus_currentUNode;
    }

    /**
     * Set this node's current UNode
     *
     * @param zeus_currentUNode this node's new current UNode
     */
    public void setCurrentUNode (Unmarshallable zeus_currentUNode) {
        this.zeus_currentUNode = zeus_currentUNode;
    }

    void setZeusParent(ZeusElement newZeusParent){
        zeusParent=newZeusParent;
    }
    // ============================================================

    /**
     * Used to represent namespaces
     *
     * @param prefix namespace's prefix
     * @param uri namespace's URI
     */
    public void startPrefixMapping (String prefix, String uri) {
        namespaceMappings.put(prefix, uri);
    }

    /**
     * More details on {@link Unmarshallable}
     *
     * @param uri namespace's URI
     * @param localName XML element's name
     * @param qName qualified name
     * @param attributes element's attributes
     * @exception SAXException if an error occurs
     */
    public void startElement (String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        // While a child is being parsed, every event is forwarded to it, so each level only reacts
        // to events for its own direct content.
        if ( zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attributes);
        }else{
            // The first event this node sees is its own start tag; the flag makes a second
            // time-range element reaching this node be treated like any other unmatched element.
            if (localName.equals(ZEUS_XML_NAME)&& !zeus_thisNodeHandled) {
                // Records where the element begins, read from the shared locator, so the locator
                // must be set before parsing starts.
                zeusLineNumber=PlanLibrary.SAX_LOCATOR.getLineNumber();
                zeus_thisNodeHandled=true;
                return;
            } else {
                // Only the first starting-shift is kept; a repeated one fails the null check and
                // is counted as unknown below.
                if (localName.equals("starting-shift") && startingShift==null) {
                    StartingShift child = StartingShift.newInstance();
                    // The child's parent UNode is this node, because this node is the current
                    // UNode at this point; that lets endElement hand control back.
                    child.setParentUNode(zeus_currentUNode);
                    child.setZeusParent(this);
                    child.setCurrentUNode(child);
                    // From here on events go to the child, and the child is handed its own start
                    // tag so it marks itself handled.
                    setCurrentUNode(child);
                    child.startElement(uri, localName, qName, attributes);
                    // Adding after the child's start tag means childrenList holds children in
                    // document order.
                    setStartingShift(child);
                    return;
                }else if (localName.equals("finishing-shift") && finishingShift==null) {
                    FinishingShift child = FinishingShift.newInstance();
                    child.setParentUNode(zeus_currentUNode);
                    child.setZeusParent(this);
                    child.setCurrentUNode(child);
                    setCurrentUNode(child);
                    child.startElement(uri, localName, qName, attributes);
                    setFinishingShift(child);
                    return;
                }else if (localName.equals("duration") && duration==null) {
                    Duration child = Duration.newInstance();
                    child.setParentUNode(zeus_currentUNode);
                    child.setZeusParent(this);
                    child.setCurrentUNode(child);
                    setCurrentUNode(child);
                    child.startElement(uri, localName, qName, attributes);
                    setDuration(child);
                    return;
                }
            }
            // Counts unmatched start tags so their end tags are swallowed in endElement; nested
            // content inside an unknown element is counted the same way, keeping the depth
            // balanced.
            unknownElement++;
        }
    }
    /**
     * More details on {@link Unmarshallable}
     *
     * @param uri namespace's URI
     * @param localName XML element's name
     * @param qName qualified name
     * @exception SAXException if an error occurs
     */
    public void endElement (String uri, String localName, String qName)
            throws SAXException {
        // An end tag that matches a counted unknown start is consumed here and never reaches a
        // child or the parent.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }
        // If a child is still active it gets the end tag; once it closes, it resets its parent's
        // current UNode back to the parent.
        if ( zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localName, qName);
        }else{
            Unmarshallable theParent;
            // This node's own end tag returns control to the parent; the root has no parent UNode,
            // so nothing is reset there.
            theParent = getCurrentUNode().getParentUNode();
            if (theParent != null)
                theParent.setCurrentUNode(theParent);
            return;
        }
    }
    /**
     * Depth of unmatched elements still open directly under this node.
     */
    private int unknownElement=0;

    /**
     * SAX parser's method
     *
     * @param ch an array of characters
     * @param start starting position
     * @param length length
     */
    public void comment (char[] ch, int start, int length) {
        // Ignore comments.
    }
}
