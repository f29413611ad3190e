/*
 * Builds the node for a compound-def element during SAX parsing, holding at most one numerator and
 * one denominator child in the order they are met. Events reach it from the node currently driving
 * the parse. It forwards them to an active child until that child's end tag returns control, and
 * skips any unexpected element with its whole subtree using a depth counter. New instances come
 * either from the constructor or from a clone of a registered prototype that is cleared of parse
 * state.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CompoundDef
    extends DefaultHandler
    implements Cloneable,Unmarshallable,ZeusElement
{
    public static final String  ZEUS_XML_NAME = "compound-def";
    public static final int     ZEUS_TYPE     = 25;
    private ZeusElement zeusParent;
    private List        childrenList;
    private int         zeusLineNumber;
    private Map         attributeMap;
    /**
     * Nesting depth of the subtree being skipped; 0 means nothing is being skipped.
     */
    private int           unknownElement = 0;
    private Numerator numerator;
    private Denominator denominator;
    
    /**
     * Node receiving events. It is null after construction, so a root must be given
     * setCurrentUNode(this) before parsing begins.
     */
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean        zeus_thisNodeHandled=false;
    private Map            namespaceMappings;

    private static CompoundDef prototype=null;

    public static void setPrototype(CompoundDef prototipo) {
        prototype=prototipo;
    }

    public static CompoundDef newInstance() {
        try {
            // Cloning goes through resetClone, so the copy gets its own collections and carries no
            // children from the prototype.
            return prototype!=null ? resetClone((CompoundDef)prototype.clone()):new CompoundDef();
        } catch (CloneNotSupportedException ex) {
            return null;
		}
    }

    /**
     * Gives the clone fresh collections and clears its children and skip state, so it starts as an
     * empty, unparsed node. The line number, parent links and current node are left as cloned. The
     * parent's startElement overwrites the links and current node, and the clone sets its line
     * number when it reads its own start tag.
     */
    private static CompoundDef resetClone(CompoundDef c) {
        c.namespaceMappings=new HashMap();
        c.childrenList=new ArrayList();
        c.attributeMap=new HashMap();
        c.numerator=null;
        c.denominator=null;
        c.unknownElement=0;
        c.zeus_thisNodeHandled=false;
        return c;
    }
    
    public CompoundDef()
    {
    	namespaceMappings=new HashMap();
        childrenList=new ArrayList();
        attributeMap=new HashMap();
    }

    //-----------------------------------------------------
	public String getZeusElementName()	{
    	return ZEUS_XML_NAME;
    }
    
    //-----------------------------------------------------
    public List      getZeusChildrenList()	{
        return childrenList;
    }
    
    public ZeusElement getZeusChild(int n)	{
        // Returns null for an empty list. For a non-empty list, an out-of-range n makes List.get
        // throw IndexOutOfBoundsException.
        return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(n);
    }
    
    //-----------------------------------------------------
    public Map       getZeusAttributeMap()	{
        return attributeMap;
    }
    
    public String    getZeusAttribute(String name)	{
        return (String)attributeMap.get(name);
    }
    
    //-----------------------------------------------------
    public int getZeusLineNumber()	{
        return zeusLineNumber;
    }
    
    public ZeusElement getZeusParent()	{
        return zeusParent;
    }
    
	public int getZeusType()	{
    	return ZEUS_TYPE;
    }
    
    //-----------------------------------------------------                
                
    public Numerator getNumerator() {
        return numerator;
    }
    
    private void setNumerator(Numerator numerator) {
        // Called only from startElement while numerator is null, so it is appended to childrenList
        // once.
        this.numerator = numerator;
        childrenList.add(numerator);
    }
    
                
    public Denominator getDenominator() {
        return denominator;
    }
    
    private void setDenominator(Denominator denominator) {
        this.denominator = denominator;
        childrenList.add(denominator);
    }
    
                
    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }
    
    public void setParentUNode(Unmarshallable  parentUNode) {
        zeus_parentUNode=parentUNode;
    }
    
    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }
    
    public void setCurrentUNode(Unmarshallable currentUNode) {
        zeus_currentUNode=currentUNode;
    }
    
    void setZeusParent(ZeusElement parent) {
        zeusParent=parent;
    }
            
    //-----------------------------------------------------
    //--------------- DefaultHandler methods --------------
    //-----------------------------------------------------
    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix,uri);
    }
    
    /**
     * Inside a skipped element a tag only deepens the skip count; otherwise the tag is forwarded
     * to an active child first. The element's own opening tag only records
     * the line number. A repeated numerator or denominator is treated as an unknown element and
     * ignored.
     */
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes attrs)
        throws SAXException
    {
        // Skipping starts only while this node is current, and no child is created during a skip,
        // so checking the count before forwarding gives the same routing.
        if (unknownElement>0) {
            unknownElement++;
        } else if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI,localName,qName,attrs);
        } else if (localName.equals("compound-def") && !zeus_thisNodeHandled) {
            zeusLineNumber=PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled=true;
        } else if (localName.equals("numerator") && numerator==null) {
            Numerator newNode=Numerator.newInstance();
            // Attach sequence: the return target is set to this node, control moves to the child,
            // the child reads its own start tag, and then it is stored. A throw from the child's
            // startElement leaves it unstored.
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setNumerator(newNode);
        } else if (localName.equals("denominator") && denominator==null) {
            Denominator newNode=Denominator.newInstance();
            newNode.setParentUNode(zeus_currentUNode);
            newNode.setZeusParent(this);
            newNode.setCurrentUNode(newNode);
            zeus_currentUNode=newNode;
            newNode.startElement(namespaceURI,localName,qName,attrs);
            setDenominator(newNode);
        } else {
            // Starts a skip. For an unexpected <x><y/></x> the count goes 1, 2, 1, 0, and handling
            // resumes at 0.
            unknownElement++;
        }
    }
    
    public void endElement(String namespaceURI,
                           String localName,
                           String qName)
        throws SAXException
    {
        if (unknownElement>0) {
            unknownElement--;
        } else if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceURI,localName,qName);
        } else {
            // Returns control to this element's parent by making the parent current again; a root
            // has no parent and nothing changes.
            Unmarshallable parentUN=getCurrentUNode().getParentUNode();
            if (parentUN != null)
                parentUN.setCurrentUNode(parentUN);
        }
    }
    
    /**
     * XML comments are ignored.
     */
    public void comment(char[] ch, int start, int length) {
    }
}
