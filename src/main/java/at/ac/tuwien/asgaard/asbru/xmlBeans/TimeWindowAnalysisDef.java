/*
 * Builds the node for a "time-window-analysis-def" element from SAX events, holding at most one
 * EpisodeDef child, one TimeWindowDef child and an "operator" attribute that must match a fixed
 * list. The parser sends startElement and endElement calls to this node. While a child is being
 * built, zeus_currentUNode points at that child and every event is passed on to it. When the
 * child's end tag arrives, the child sets this node's current node back to this node. Elements
 * that are unknown or repeated are skipped with a depth counter. Before its first event, a node
 * must have its current node set to itself, as this node does for each child it creates.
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
 * Children: {@link EpisodeDef}, {@link TimeWindowDef}
 *
 */

public class TimeWindowAnalysisDef extends DefaultHandler implements Cloneable,Unmarshallable,ZeusElement{
    /**
     * XML name
     */
    public static final String ZEUS_XML_NAME="time-window-analysis-def";

    /**
     * Node's type
     */
    public static final int ZEUS_TYPE=209;
    /**
     * Each field keeps only the first matching child, because startElement checks for null and
     * sends any later element of the same name down the skip path.
     */
    private EpisodeDef episodeDef;
    private TimeWindowDef timeWindowDef;
    /**
     * If no operator attribute is parsed, operator stays null while operator_Index keeps the int
     * default 0, which equals ATTR_OPERATOR_MINIMUM, so check getOperator for null before trusting
     * the index.
     */
    private String operator;
    private int operator_Index;
    /**
     * These values are the positions in the list that setOperator builds, for example "median" at
     * 2 and "duration" at 10, so the two must be kept in the same order.
     */
    public static final int ATTR_OPERATOR_MINIMUM=0;
    public static final int ATTR_OPERATOR_MAXIMUM=1;
    public static final int ATTR_OPERATOR_MEDIAN=2;
    public static final int ATTR_OPERATOR_AVERAGE=3;
    public static final int ATTR_OPERATOR_CHANGE=4;
    public static final int ATTR_OPERATOR_TIME_ORIENTED_AVERAGE=5;
    public static final int ATTR_OPERATOR_SUM=6;
    public static final int ATTR_OPERATOR_COUNT=7;
    public static final int ATTR_OPERATOR_START=8;
    public static final int ATTR_OPERATOR_END=9;
    public static final int ATTR_OPERATOR_DURATION=10;
    /**
     * Static, so all instances share one lazily built list of valid operators and its flag.
     */
    private static boolean zeus_OperatorInitialized=false;
    private static ArrayList zeus_validOperator=null;
    private Unmarshallable zeus_currentUNode,zeus_parentUNode;

    /**
     * Set once this node's own start tag is handled, so a later nested element with the same name
     * is not read as this node's start tag again and is skipped instead.
     */
    private boolean zeus_thisNodeHandled=false;

    /**
     * Map of namespace mappings
     */
    private Map namespaceMappings=new HashMap();

    //============================================================

    private static TimeWindowAnalysisDef prototype=null;
    //None standard constructor
    public static void setPrototype(TimeWindowAnalysisDef prototype) {
        // Static, so it changes what every later newInstance call returns.
        TimeWindowAnalysisDef.prototype=prototype;
    }
    public static TimeWindowAnalysisDef newInstance () {
        try	{
            // Object.clone is not overridden here, so the copy is shallow and shares childrenList
            // and attributeMap with the prototype.
            return prototype!=null?(TimeWindowAnalysisDef)prototype.clone():new TimeWindowAnalysisDef();
        }
        catch (CloneNotSupportedException e)  {
            return null;
        }
    }

    //============================================================

    /**
     * Standard constructor
     */
    public TimeWindowAnalysisDef () {
        // Resetting these statics makes the next setOperator call rebuild the shared list; this
        // affects all instances, not only the new one.
        zeus_OperatorInitialized=false;
        zeus_validOperator=null;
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
        // Returns null only when there are no children; otherwise an index outside the list throws
        // IndexOutOfBoundsException, and positions follow the order in which children were parsed.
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

    public EpisodeDef getEpisodeDef(){
        return episodeDef;
    }
    private void setEpisodeDef(EpisodeDef episodeDef){
        this.episodeDef=episodeDef;
        // Appending here keeps childrenList in document order alongside the typed field.
        this.childrenList.add(episodeDef);
    }

    public TimeWindowDef getTimeWindowDef(){
        return timeWindowDef;
    }
    private void setTimeWindowDef(TimeWindowDef timeWindowDef){
        this.timeWindowDef=timeWindowDef;
        this.childrenList.add(timeWindowDef);
    }

    public String getOperator(){
        return operator;
    }
    public int getOperator_Index(){
        return operator_Index;
    }
    /**
     * Builds the valid list on first use, then finds the value's position, so "sum" gives index 6,
     * and records the value in attributeMap so getZeusAttribute("operator") returns it.
     */
    private void setOperator(String operator)throws IllegalArgumentException{
        if(!zeus_OperatorInitialized){
            zeus_validOperator=new ArrayList();
            zeus_validOperator.add("minimum"); //index: 0
            zeus_validOperator.add("maximum"); //index: 1
            zeus_validOperator.add("median"); //index: 2
            zeus_validOperator.add("average"); //index: 3
            zeus_validOperator.add("change"); //index: 4
            zeus_validOperator.add("time-oriented-average"); //index: 5
            zeus_validOperator.add("sum"); //index: 6
            zeus_validOperator.add("count"); //index: 7
            zeus_validOperator.add("start"); //index: 8
            zeus_validOperator.add("end"); //index: 9
            zeus_validOperator.add("duration"); //index: 10

            zeus_OperatorInitialized=true;
        }
        // indexOf compares with equals, so the match is case-sensitive: "Sum" gives -1.
        int index=zeus_validOperator.indexOf(operator);
        if(index==-1){
            // This unchecked exception leaves startElement as it is and is not wrapped in a
            // SAXException.
            throw new IllegalArgumentException("Illegal value for attribute 'operator'");
        }else{
            this.operator=operator;
            this.operator_Index=index;
            attributeMap.put("operator",operator);
        }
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
            // Counts nesting depth inside a skipped element, so each start here is matched by a
            // decrement in endElement.
            unknownElement++;
            return;
        }
        if ( zeus_currentUNode != this) {
            // A child is being built, so it receives the event; the child may in turn pass it on
            // to its own current child.
            zeus_currentUNode.startElement(uri, localName, qName, attributes);
        }else{
            if (localName.equals(ZEUS_XML_NAME)&& !zeus_thisNodeHandled) {
                // Reads the line from the shared static locator at the moment this start tag
                // arrives.
                zeusLineNumber=PlanLibrary.SAX_LOCATOR.getLineNumber();
                int attrLength = attributes.getLength();
                for(int i=0;i<attrLength;i++){
                    // Matches on the local name only; attributes other than operator are ignored.
                    String attrName=attributes.getLocalName(i);
                    String attrValue=attributes.getValue(i);
                    if(attrName.equals("operator")){
                        setOperator(attrValue);
                    }
                }
                zeus_thisNodeHandled=true;
                return;
            } else {
                if (localName.equals("episode-def") && episodeDef==null) {
                    EpisodeDef child = EpisodeDef.newInstance();
                    // In this branch zeus_currentUNode is this node, so the child's parent becomes
                    // this node and its end tag will hand control back here.
                    child.setParentUNode(zeus_currentUNode);
                    child.setZeusParent(this);
                    child.setCurrentUNode(child);
                    // Switches this node's current node before the call below, so the child's own
                    // later events are forwarded to it.
                    setCurrentUNode(child);
                    // The child gets the same start tag so it records its own line number and
                    // attributes.
                    child.startElement(uri, localName, qName, attributes);
                    setEpisodeDef(child);
                    return;
                }else if (localName.equals(TimeWindowDef.ZEUS_XML_NAME) && timeWindowDef==null) {
                    TimeWindowDef child = TimeWindowDef.newInstance();
                    child.setParentUNode(zeus_currentUNode);
                    child.setZeusParent(this);
                    child.setCurrentUNode(child);
                    setCurrentUNode(child);
                    child.startElement(uri, localName, qName, attributes);
                    setTimeWindowDef(child);
                    return;
                }
            }
            // Any other element, or a second episode-def or time-window-def, starts skipping with
            // the counter at 1.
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
        if (unknownElement > 0) {
            // The end tag of the skipped element itself brings the counter back to 0, ending the
            // skip.
            unknownElement--;
            return;
        }
        if ( zeus_currentUNode != this) {
            // The child handles the end tag; when it is the child's own end tag, the child sets
            // this node's current node back to this node.
            zeus_currentUNode.endElement(uri, localName, qName);
        }else{
            Unmarshallable theParent;
            // Here getCurrentUNode() is this node, so theParent is its parent; it is null for a
            // node with no parent, which then has nothing to hand back.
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
