package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler and data node for a "context" element. It holds at most one "any" child and any
 * number of "context-combination", "context-not", "context-ref" and "one-of" children.
 * childrenList keeps all of them in document order across kinds, while each typed list keeps only
 * its own kind.
 */
public class Context extends DefaultHandler
                          implements Cloneable, Unmarshallable, ZeusElement {

//->Memberattribute
	public final static String ZEUS_XML_NAME = "context";
	public final static int ZEUS_TYPE = 32;

// this is my parent
	private ZeusElement zeusParent;
// list of children
	private List childrenList;
// the line of xml source which represents the start-tag of this element
	private int zeusLineNumber;
// my attributes stored in a Map
	private Map attributeMap;
	/**
	 * Depth of open unrecognised elements. Each of their end tags is swallowed in endElement.
	 */
	private int unknownElement = 0;
	private Any any;
	private List contextCombinationList;
	private List contextNotList;
	private List contextRefList;
	private List oneOfList;
// current UNode which receives the xml forwarded
	private Unmarshallable zeus_currentUNode;
// parent UNode which wants to have zeus_currentUNode back
	private Unmarshallable zeus_parentUNode;
private boolean zeus_thisNodeHandled = false;
private Map namespaceMappings;
private static Context prototype = null;


//->Constructor
	public static void setPrototype(Context prototype){
		Context.prototype = prototype;
	}
	public static Context newInstance(){
		try {
			// Returns a clone when a prototype has been set, otherwise a fresh instance. Returns
			// null if cloning is refused.
			if (prototype == null) return new Context();
			Context c = (Context)prototype.clone();
			c.contextCombinationList = new LinkedList();
			c.contextNotList = new LinkedList();
			c.contextRefList = new LinkedList();
			c.oneOfList = new LinkedList();
			c.namespaceMappings = new HashMap();
			c.childrenList = new ArrayList();
			c.attributeMap = new HashMap();
			c.any = null;
			c.zeusParent = null;
			c.zeusLineNumber = 0;
			c.unknownElement = 0;
			c.zeus_currentUNode = null;
			c.zeus_parentUNode = null;
			c.zeus_thisNodeHandled = false;
			return c;
		} catch(CloneNotSupportedException e){
			return null;
		}
	}
    public Context(){
		this.contextCombinationList = new LinkedList(); 
		this.contextNotList = new LinkedList(); 
		this.contextRefList = new LinkedList(); 
		this.oneOfList = new LinkedList(); 
		this.namespaceMappings = new HashMap();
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
	public Any getAny(){
		return(this.any);
	}
	private void setAny(Any any){
		this.any = any;
		childrenList.add(any);
	}
	public List getContextCombinationList(){
		return contextCombinationList;
	}
	public ContextCombination getContextCombination(int i){
		// Index into this kind's list only, not into childrenList. Out of range throws.
		return (ContextCombination) contextCombinationList.get(i);
	}
	private void addContextCombination(ContextCombination contextCombination){
		this.contextCombinationList.add(contextCombination);
		childrenList.add(contextCombination);
	}
	public List getContextNotList(){
		return contextNotList;
	}
	public ContextNot getContextNot(int i){
		return (ContextNot) contextNotList.get(i);
	}
	private void addContextNot(ContextNot contextNot){
		this.contextNotList.add(contextNot);
		childrenList.add(contextNot);
	}
	public List getContextRefList(){
		return contextRefList;
	}
	public ContextRef getContextRef(int i){
		return (ContextRef) contextRefList.get(i);
	}
	private void addContextRef(ContextRef contextRef){
		this.contextRefList.add(contextRef);
		childrenList.add(contextRef);
	}
	public List getOneOfList(){
		return oneOfList;
	}
	public OneOf getOneOf(int i){
		return (OneOf) oneOfList.get(i);
	}
	private void addOneOf(OneOf oneOf){
		this.oneOfList.add(oneOf);
		childrenList.add(oneOf);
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
   if (zeus_currentUNode != this) {
       // another UNode processes the xml-input
       // forward to another UNode that has not been handed back
		zeus_currentUNode.startElement(uri,localName,qName,attributes); 
	   return;
	}
	if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled){
		// No attributes are read for this element. Only the line number is kept, and
		// PlanLibrary.SAX_LOCATOR must be set.
		zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
		zeus_thisNodeHandled = true;
	} else {
		// a child element: create its UNode and forward parsing to it
		if (localName.equals("any") && 
		    this.getAny() == null){
			Any newChild = Any.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			setAny(newChild); // this in xml valid only once
		} else if (localName.equals("context-combination")){
			ContextCombination newChild = ContextCombination.newInstance();
			// zeus_currentUNode is this at this point, so the child returns parsing here when it
			// ends.
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			addContextCombination(newChild); // this can be repeated 0..n
		} else if (localName.equals("context-not")){
			ContextNot newChild = ContextNot.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			addContextNot(newChild); // this can be repeated 0..n
		} else if (localName.equals("context-ref")){
			ContextRef newChild = ContextRef.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			addContextRef(newChild); // this can be repeated 0..n
		} else if (localName.equals("one-of")){
			OneOf newChild = OneOf.newInstance();
			newChild.setParentUNode(zeus_currentUNode); // for restore purposes
			newChild.setZeusParent(this);
			newChild.setCurrentUNode(newChild);   // set parser to UNode named newChild
			setCurrentUNode(newChild);    // forward this event to newChild
			newChild.startElement(uri, localName, qName, attributes);
			addOneOf(newChild); // this can be repeated 0..n
		} else {
			// Unrecognised element: counted so its end tag is absorbed instead of ending this
			// node.
			unknownElement++;
		}
	}
}

public void endElement(String uri, String localName, String qName)
		throws SAXException {
	// Pending unknown end tags are consumed before any forwarding to a child.
	if (unknownElement > 0) {
		unknownElement--;
		return;
	}
	if (zeus_currentUNode != this) { // not the right instance of Unmarshallable
		zeus_currentUNode.endElement(uri,localName,qName);
	} else {
		// current UNode is responsible for handling the end-element event
		Unmarshallable tmp = this.getCurrentUNode().getParentUNode();
		if (tmp != null){
			tmp.setCurrentUNode(tmp); // hand parsing back to the parent UNode
		}
	}
}
public void comment (char[] ch,int start,int length) {};
}
