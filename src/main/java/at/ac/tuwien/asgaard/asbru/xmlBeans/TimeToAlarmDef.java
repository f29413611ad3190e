package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Children: {@link Limit}, {@link Source}
 *
 */

public class TimeToAlarmDef extends DefaultHandler implements Cloneable,Unmarshallable,ZeusElement{
    /**
     * XML name
     */
    public static final String ZEUS_XML_NAME="time-to-alarm-def";

    /**
     * Node's type
     */
    public static final int ZEUS_TYPE=208;
    private Limit limit;
    private Source source;
    private Unmarshallable zeus_currentUNode,zeus_parentUNode;

    private boolean zeus_thisNodeHandled=false;

    /**
     * Map of namespace mappings
     */
    private Map namespaceMappings=new HashMap();

    //============================================================

    private static TimeToAlarmDef prototype=null;
    //None standard constructor
    public static void setPrototype(TimeToAlarmDef prototype) {
        TimeToAlarmDef.prototype=prototype;
    }
    /**
     * Returns a clone of the prototype when one is set, otherwise a fresh instance; returns null
     * if cloning is refused.
     */
    public static TimeToAlarmDef newInstance () {
        try	{
            return prototype!=null?(TimeToAlarmDef)prototype.clone():new TimeToAlarmDef();
        }
        catch (CloneNotSupportedException e)  {
            return null;
        }
    }

    //============================================================

    /**
     * Standard constructor
     */
    public TimeToAlarmDef () {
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

    public Limit getLimit(){
        return limit;
    }
    private void setLimit(Limit limit){
        this.limit=limit;
        this.childrenList.add(limit);
    }

    public Source getSource(){
        return source;
    }
    private void setSource(Source source){
        this.source=source;
        this.childrenList.add(source);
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
        // While a child is active every SAX event is forwarded to it, so only events for direct
        // content are handled here.
        if ( zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attributes);
        }else{
            // The first event is this node's own start tag; after that a repeated
            // time-to-alarm-def is counted as unknown.
            if (localName.equals(ZEUS_XML_NAME)&& !zeus_thisNodeHandled) {
                // Line number comes from the shared locator, which must be set before parsing.
                zeusLineNumber=PlanLibrary.SAX_LOCATOR.getLineNumber();
                zeus_thisNodeHandled=true;
                return;
            } else {
                // Only the first limit is kept; a later duplicate falls through to the unknown
                // counter.
                if (localName.equals("limit") && limit==null) {
                    Limit child = Limit.newInstance();
                    // The parent UNode is this node, so the child can hand control back when its
                    // end tag arrives.
                    child.setParentUNode(zeus_currentUNode);
                    child.setZeusParent(this);
                    child.setCurrentUNode(child);
                    // Switching to the child before forwarding its start tag lets it mark itself
                    // handled; the child is then appended, keeping document order.
                    setCurrentUNode(child);
                    child.startElement(uri, localName, qName, attributes);
                    setLimit(child);
                    return;
                }else if (localName.equals("source") && source==null) {
                    Source child = Source.newInstance();
                    child.setParentUNode(zeus_currentUNode);
                    child.setZeusParent(this);
                    child.setCurrentUNode(child);
                    setCurrentUNode(child);
                    child.startElement(uri, localName, qName, attributes);
                    setSource(child);
                    return;
                }
            }
            // Unmatched start tags are counted so their end tags are swallowed instead of closing
            // this node early.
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
        // An end tag for a counted unknown element is consumed here.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }
        if ( zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localName, qName);
        }else{
            Unmarshallable theParent;
            // On its own end tag this node gives control back to the parent; a root node has no
            // parent and nothing is reset.
            theParent = getCurrentUNode().getParentUNode();
            if (theParent != null)
                theParent.setCurrentUNode(theParent);
            return;
        }
    }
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
