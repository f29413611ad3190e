/*
 * Builds an in-memory node for an "iterative-plan" element from SAX events, holding at most one
 * each of do-before, do-repeatedly, termination-condition and do-after. After its own start tag is
 * recorded, each recognized child tag creates a child through that type's newInstance, links both
 * parent pointers and makes the child the current node, so later events go to the child until its
 * end tag hands control back. Unknown or repeated tags raise a depth counter that swallows their
 * whole subtree. This node's own end tag returns control to its parent unmarshaller.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IterativePlan 

  extends
    DefaultHandler
  implements
    Cloneable,
    Unmarshallable,
    ZeusElement

  {

  /**
   * Returned by getZeusElementName, but the start-tag check below compares localName with an equal
   * literal, so both must change together.
   */
  public static final String ZEUS_XML_NAME = "iterative-plan";
  public static final int ZEUS_TYPE = 96;

  private ZeusElement zeusParent;
  private java.util.List childrenList;
  private int zeusLineNumber;
  private java.util.Map attributeMap;
  /**
   * Depth of the subtree being skipped: while above zero, each start tag adds one, each end tag
   * removes one, and nothing else is handled.
   */
  private int unknownElement = 0;
  private DoBefore doBefore;
  private DoRepeatedly doRepeatedly;
  private TerminationCondition terminationCondition;
  private DoAfter doAfter;
  /**
   * Receives forwarded SAX events; it is this node while this node handles its own content, and a
   * child while that child's subtree is open.
   */
  private Unmarshallable zeus_currentUNode;
  /**
   * Gets control back when this element ends; if it is null, the end tag changes nothing.
   */
  private Unmarshallable zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;
  private Map namespaceMappings = new HashMap();

  //--------------------------------------------------------
  // constructors
  //--------------------------------------------------------

  public static void setPrototype(IterativePlan prot) {
	prototype = prot;
  }

  /**
   * Copies the prototype when one is set; Object.clone copies field by field, so a copy shares the
   * prototype's children list and attribute map.
   */
  public static IterativePlan newInstance() {
    try {
	  return prototype == null ? new IterativePlan() : (IterativePlan)prototype.clone();
	} catch (CloneNotSupportedException e) {
  	  return null;
    }
  }

  private static IterativePlan prototype = null;

  public IterativePlan()
    {
    childrenList = new java.util.ArrayList();
    attributeMap = new java.util.HashMap();
    }

  public String getZeusElementName()
    { return ZEUS_XML_NAME; }

  public java.util.List getZeusChildrenList()
    { return childrenList; }

  /**
   * Returns null only when the list is empty; otherwise an index outside 0..size-1 makes List.get
   * throw IndexOutOfBoundsException.
   */
  public ZeusElement getZeusChild(int index)
    {
    return childrenList.isEmpty() 
         ? null
         : (ZeusElement)childrenList.get(index);
    }

  public java.util.Map getZeusAttributeMap()
    {
    return attributeMap;
    }

  public String getZeusAttribute(String attrName)
    { // could be optimized by putting most attributes
      // into variables instead of a Map
    return (String)attributeMap.get(attrName);
    }

  public int getZeusLineNumber()
    {
    return zeusLineNumber;
    }

  public ZeusElement getZeusParent()
    {
    return zeusParent;
    }

  public int getZeusType()
    { return ZEUS_TYPE; }

  public DoBefore getDoBefore() { return doBefore; }

  /**
   * Stores the child both in its field and in childrenList, so childrenList keeps children in the
   * order their start tags arrived.
   */
  private void setDoBefore(DoBefore _do) { 
	this.doBefore = _do;
	childrenList.add(_do);
  }

  public DoRepeatedly getDoRepeatedly() { return doRepeatedly; }

  private void setDoRepeatedly(DoRepeatedly _do) {
	doRepeatedly = _do;
	childrenList.add(_do);
  }

  public TerminationCondition getTerminationCondition() { return terminationCondition; }

  private void setTerminationCondition(TerminationCondition tc) { 
	terminationCondition = tc;
	childrenList.add(tc);
  }

  public DoAfter getDoAfter() { return doAfter; }

  private void setDoAfter(DoAfter da) { 
	doAfter = da;
	childrenList.add(da);
 }

  public Unmarshallable getParentUNode()
    { return zeus_parentUNode; }

  public void setParentUNode(Unmarshallable parentUNode)
	{ zeus_parentUNode = parentUNode; }

  public Unmarshallable getCurrentUNode()
    { return zeus_currentUNode; }

  public void setCurrentUNode(Unmarshallable currentUNode)
	{ zeus_currentUNode = currentUNode; }

	void setZeusParent(ZeusElement parent) {
	  zeusParent = parent;
	}

  public void startPrefixMapping(String prefix, String uri) {
	namespaceMappings.put(prefix, uri);
  }
  
  public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
	// everything below an unknown element is skipped as well
	if (this.unknownElement > 0){
	  this.unknownElement++;
	  return;
	}
	// just pass the startElement to the object this.zeus_currentUNode if  it is not registered yet
	if (zeus_currentUNode != this){
	  // The child forwards on to its own current node, so any nesting depth is handled by this
	  // chain.
	  zeus_currentUNode.startElement(namespaceURI, localName, qName, attributes);
	  return;
	}
	
	if (localName.equals("iterative-plan")){
	  if (!zeus_thisNodeHandled) {
		// Read from the static locator in PlanLibrary as this start tag arrives, so it is the line
		// the parser reports for the tag.
		this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
		zeus_thisNodeHandled = true;
	  } else {
		unknownElement++;
	  }
	}
	else if (localName.equals("do-before")){
	  if (doBefore == null) {
		DoBefore nextDoBefore = DoBefore.newInstance();
		// zeus_currentUNode is this here, because the forwarding check above returns in every
		// other case.
		nextDoBefore.setParentUNode(zeus_currentUNode);
		nextDoBefore.setZeusParent(this);
		// The child must be its own current node before its startElement runs, or it would try to
		// forward its own tag.
		nextDoBefore.setCurrentUNode(nextDoBefore);
		this.setCurrentUNode(nextDoBefore);
		// Replays the start tag so the child records its line number and marks itself handled.
		nextDoBefore.startElement(namespaceURI, localName, qName, attributes);
		// The field becomes non-null only here, and that is what turns a later do-before into a
		// skipped element.
		setDoBefore(nextDoBefore);
	  } else {
		// The first do-before is kept; a repeat and everything inside it are skipped.
		unknownElement++;
	  }
	}
	else if (localName.equals("do-repeatedly")){
	  if (doRepeatedly == null) {
		DoRepeatedly nextDoRepeatedly = DoRepeatedly.newInstance();
		nextDoRepeatedly.setParentUNode(zeus_currentUNode);
		nextDoRepeatedly.setZeusParent(this);
		nextDoRepeatedly.setCurrentUNode(nextDoRepeatedly);
		this.setCurrentUNode(nextDoRepeatedly);
		nextDoRepeatedly.startElement(namespaceURI, localName, qName, attributes);
		setDoRepeatedly(nextDoRepeatedly);
	  } else {
		unknownElement++;
	  }
	}
	else if (localName.equals("termination-condition")){
	  if (terminationCondition == null) {
		TerminationCondition nextTerminationCondition = TerminationCondition.newInstance();
		nextTerminationCondition.setParentUNode(zeus_currentUNode);
		nextTerminationCondition.setZeusParent(this);
		nextTerminationCondition.setCurrentUNode(nextTerminationCondition);
		this.setCurrentUNode(nextTerminationCondition);
		nextTerminationCondition.startElement(namespaceURI, localName, qName, attributes);
		setTerminationCondition(nextTerminationCondition);
	  } else {
		unknownElement++;
	  }
	}
	else if (localName.equals("do-after")){
	  if (doAfter == null) {
		DoAfter nextDoAfter = DoAfter.newInstance();
		nextDoAfter.setParentUNode(zeus_currentUNode);
		nextDoAfter.setZeusParent(this);
		nextDoAfter.setCurrentUNode(nextDoAfter);
		this.setCurrentUNode(nextDoAfter);
		nextDoAfter.startElement(namespaceURI, localName, qName, attributes);
		setDoAfter(nextDoAfter);                 
	  } else {                                     
		unknownElement++;
	  }                                            
	}                                                
	else {  

	// count unknown elements inside the node
	// to avoid instantiating underlying elements
	unknownElement++;
	}
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

	// The end tag that brings the counter back to zero belongs to the skipped element itself, so
	// it is not passed on.
	if (this.unknownElement > 0){
	  this.unknownElement--;
	  return;
	}

	// just pass the endElement to the 
	// object this.zeus_currentUNode if it is not registered
	if (zeus_currentUNode != this){
	  zeus_currentUNode.endElement(namespaceURI, localName, qName);
	  return;
	}
  
	// if the end of the object is reached we change the current node to the parent
	Unmarshallable parUNode = this.getCurrentUNode().getParentUNode();
	if (parUNode != null) parUNode.setCurrentUNode(parUNode);
  }

  public void comment (char[] ch, int start, int length) {};
  
}
