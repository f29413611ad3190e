package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parent: {@link TimeWindowAnalysisDef}
 * Children: {@link WindowLength}, {@link StepWidth}, {@link Source}
 *
 */

public class TimeWindowDef extends DefaultHandler implements Cloneable,Unmarshallable,ZeusElement{
    /**
     * XML name
     */
    public static final String ZEUS_XML_NAME="time-window-def";

    /**
     * Node's type
     */
    public static final int ZEUS_TYPE=210;
    private WindowLength windowLength;
    private StepWidth stepWidth;
    private Source source;
    private Unmarshallable zeus_currentUNode,zeus_parentUNode;

    private boolean zeus_thisNodeHandled=false;

    /**
     * Map of namespace mappings
     */
    private Map namespaceMappings=new HashMap();

    //============================================================

    private static TimeWindowDef prototype=null;
    //None standard constructor
    public static void setPrototype(TimeWindowDef prototype) {
        TimeWindowDef.prototype=prototype;
    }
    /**
     * Returns a prototype clone if one is set, otherwise a new instance; returns null when cloning
     * is refused.
     */
    public static TimeWindowDef newInstance () {
        try	{
            return prototype!=null?(TimeWindowDef)prototype.clone():new TimeWindowDef();
        }
        catch (CloneNotSupportedException e)  {
            return null;
        }
    }

    //============================================================

    /**
     * Standard constructor
     */
    public TimeWindowDef () {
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

    public WindowLength getWindowLength(){
        return windowLength;
    }
    private void setWindowLength(WindowLength windowLength){
        this.windowLength=windowLength;
        this.childrenList.add(windowLength);
    }

    public StepWidth getStepWidth(){
        return stepWidth;
    }
    private void setStepWidth(StepWidth stepWidth){
        this.stepWidth=stepWidth;
        this.childrenList.add(stepWidth);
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
        // While a child is active every event is forwarded to it, so only direct content is
        // handled here.
        if ( zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attributes);
        }else{
            // The first event is this node's own start tag; a later time-window-def reaching this
            // node is treated as unknown.
            if (localName.equals(ZEUS_XML_NAME)&& !zeus_thisNodeHandled) {
                // Reads the line from the shared locator, which must be set before parsing.
                zeusLineNumber=PlanLibrary.SAX_LOCATOR.getLineNumber();
                zeus_thisNodeHandled=true;
                return;
            } else {
                // Each child kind is kept once; a second window-length, step-width or source is
                // counted as unknown.
                if (localName.equals("window-length") && windowLength==null) {
                    WindowLength child = WindowLength.newInstance();
                    // The parent UNode is this node, so the child's end tag returns control here.
                    child.setParentUNode(zeus_currentUNode);
                    child.setZeusParent(this);
                    child.setCurrentUNode(child);
                    // Switching before forwarding the start tag lets the child mark itself
                    // handled; appending afterwards keeps childrenList in document order.
                    setCurrentUNode(child);
                    child.startElement(uri, localName, qName, attributes);
                    setWindowLength(child);
                    return;
                }else if (localName.equals("step-width") && stepWidth==null) {
                    StepWidth child = StepWidth.newInstance();
                    child.setParentUNode(zeus_currentUNode);
                    child.setZeusParent(this);
                    child.setCurrentUNode(child);
                    setCurrentUNode(child);
                    child.startElement(uri, localName, qName, attributes);
                    setStepWidth(child);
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
            // Counts unmatched start tags, including any nested inside them, so their end tags are
            // swallowed.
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
        // An end tag matching a counted unknown start is consumed here.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }
        if ( zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localName, qName);
        }else{
            Unmarshallable theParent;
            // On its own end tag this node restores the parent as current; a root node has no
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
