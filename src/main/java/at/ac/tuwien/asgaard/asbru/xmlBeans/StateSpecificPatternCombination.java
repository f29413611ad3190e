/*
 * Builds a tree node for a state-specific-pattern-combination element, which holds any number of
 * single patterns, nested combinations and negated patterns. It uses the same SAX routing as the
 * single pattern: events go to the node in zeus_currentUNode, a recognised child start creates the
 * child and replays the event into it, and the child's end tag returns control here. Each child
 * goes both to the list for its kind and to childrenList, so the order within each kind and the
 * overall document order are both kept. The aborted-from attribute accepts and, or and xor.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StateSpecificPatternCombination extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

  // ZeusElement constant fields
  public static final String ZEUS_XML_NAME = "state-specific-pattern-combination";
  public static final int ZEUS_TYPE = 191;

  // ZeusElement fields
  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;

  /**
   * Depth inside a skipped subtree; 0 means events are handled normally.
   */
  private int unknownElement = 0;

  /**
   * One list per child kind, with no limit on repeats. For example, two patterns followed by one
   * not give lists of sizes 2, 0 and 1 and a childrenList of 3 in document order.
   */
  private List stateSpecificPatternList;
  private List stateSpecificPatternCombinationList;
  private List stateSpecificPatternNotList;
  private String abortedFrom;
  private int abortedFrom_Index;
  /**
   * Index values for aborted-from: "and" 0, "or" 1, "xor" 2.
   */
  public static final int ATTR_ABORTED_FROM_AND = 0;
  public static final int ATTR_ABORTED_FROM_OR = 1;
  public static final int ATTR_ABORTED_FROM_XOR = 2;

  // Zeus internal
  private static boolean zeus_AbortedFromInitialized = false;
  private static ArrayList zeus_validAbortedFrom = null;
  /**
   * Node that receives the next SAX event: this node or the open child.
   */
  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  /**
   * Once true, another element with this node's own name no longer matches the first branch and
   * becomes a nested combination child instead.
   */
  private boolean zeus_thisNodeHandled = false;
  private Map namespaceMappings;

  // Prototype
  private static StateSpecificPatternCombination prototype = null;
  
  public static void setPrototype(StateSpecificPatternCombination proto)
  {
      prototype = proto;
  }
  
  /**
   * Clones the prototype when one is set; returns null if cloning throws
   * CloneNotSupportedException.
   */
  public static StateSpecificPatternCombination newInstance()
  {
      try
      {
          return prototype != null ? (StateSpecificPatternCombination)prototype.clone()
              : new StateSpecificPatternCombination();
      } catch (CloneNotSupportedException e)
      {
          return null;
      }
  }

  
  public StateSpecificPatternCombination() {
    super();
    stateSpecificPatternList = new LinkedList();
    stateSpecificPatternCombinationList = new LinkedList();
    stateSpecificPatternNotList = new LinkedList();
    zeus_AbortedFromInitialized = false;
    zeus_validAbortedFrom = null;
    namespaceMappings = new HashMap();
    childrenList = new ArrayList();
    attributeMap = new HashMap();
  }
  
  //
  // ZeusElement interface methods
  //
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }
  
  public List getZeusChildrenList() {
    return childrenList;
  }
  
  /**
   * Returns null when empty; otherwise an out-of-range number throws IndexOutOfBoundsException
   * from List.get.
   */
  public ZeusElement getZeusChild(int number) {
    if (childrenList.isEmpty()) {
      return null;
    }
    else {
      return (ZeusElement)(childrenList.get(number));
    }
  }
    
  public Map getZeusAttributeMap() {
    return attributeMap;
  }
  
  public String getZeusAttribute(String name) {
  	return (String)attributeMap.get(name);
  }
  
  public int getZeusLineNumber() {
    return zeusLineNumber;
  }
  
  public ZeusElement getZeusParent() {
    return this.zeusParent;
  }
  public int getZeusType() {
    return ZEUS_TYPE;
  }
  

  public List getStateSpecificPatternList() {
    return this.stateSpecificPatternList;
  }
  /**
   * Indexes only the pattern list, not childrenList, so with children pattern, not, pattern the
   * call getStateSpecificPattern(1) returns the third child.
   */
  public StateSpecificPattern getStateSpecificPattern(int i) {
    return (StateSpecificPattern) stateSpecificPatternList.get(i);
  }

  /**
   * Adds to both lists so the per-kind view and the document-order view stay in step.
   */
  private void addStateSpecificPattern(StateSpecificPattern stateSpecificPattern) {
    stateSpecificPatternList.add(stateSpecificPattern);
    childrenList.add(stateSpecificPattern);
  }
  public List getStateSpecificPatternCombinationList() {
    return this.stateSpecificPatternCombinationList;
  }
  public StateSpecificPatternCombination getStateSpecificPatternCombination(int i) {
    return (StateSpecificPatternCombination) stateSpecificPatternCombinationList.get(i);
  }

  private void addStateSpecificPatternCombination(StateSpecificPatternCombination stateSpecificPatternCombination) {
    stateSpecificPatternCombinationList.add(stateSpecificPatternCombination);
    childrenList.add(stateSpecificPatternCombination);
  }
  public List getStateSpecificPatternNotList() {
    return this.stateSpecificPatternNotList;
  }
  public StateSpecificPatternNot getStateSpecificPatternNot(int i) {
    return (StateSpecificPatternNot) stateSpecificPatternNotList.get(i);
  }

  private void addStateSpecificPatternNot(StateSpecificPatternNot stateSpecificPatternNot) {
    stateSpecificPatternNotList.add(stateSpecificPatternNot);
    childrenList.add(stateSpecificPatternNot);
  }
  public String getAbortedFrom() {
    return this.abortedFrom;
  }
  public int getAbortedFrom_Index() {
    return this.abortedFrom_Index;
  }
  /**
   * Builds the allowed list on first use and maps the text to its position: "or" gives 1 and "xor"
   * gives 2. Unknown text throws IllegalArgumentException out of startElement.
   */
  private void setAbortedFrom(String abortedFrom)
    throws IllegalArgumentException {
    if (!zeus_AbortedFromInitialized) {
      zeus_validAbortedFrom = new ArrayList();
      zeus_validAbortedFrom.add("and");
      zeus_validAbortedFrom.add("or");
      zeus_validAbortedFrom.add("xor");
      zeus_AbortedFromInitialized = true;
    }
    int index = zeus_validAbortedFrom.indexOf(abortedFrom);
    if (index==-1) {
      throw new IllegalArgumentException("Illegal value for attribute 'abortedFrom'");
    }
    this.abortedFrom = abortedFrom;
    this.abortedFrom_Index = index;
    attributeMap.put("aborted-from", abortedFrom);
  }

  //
  // Unmarshallable interface methods
  //
  public Unmarshallable getParentUNode() {
    return this.zeus_parentUNode;
  }

  public void setParentUNode(Unmarshallable parent) {
    this.zeus_parentUNode = parent;
  }

  public Unmarshallable getCurrentUNode() {
    return this.zeus_currentUNode;
  }

  public void setCurrentUNode(Unmarshallable current) {
    this.zeus_currentUNode = current;
  }


  void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;
  }

  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  public void startElement(String uri, String localName, String qName, Attributes atts)
    throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      unknownElement++;
      return;
    }
    // An open child, which may be a nested combination, receives every start tag until it
    // finishes.
    if (zeus_currentUNode!=this) {
      zeus_currentUNode.startElement(uri, localName, qName, atts);
      return;
    }
    // Handles this node's own start tag, which the parent replays right after creating it; only
    // the aborted-from attribute is read.
    if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      int numAtts = atts.getLength();
      for (int i=0;i<numAtts;i++) {
        String attLocalName=atts.getLocalName(i);
        String attValue=atts.getValue(i);
        if ((attLocalName.equals("aborted-from"))) {
          this.setAbortedFrom(attValue);
        }
      }
      zeus_thisNodeHandled = true;
    }
    else if (localName.equals("state-specific-pattern"))
    { 
      // There is no null check here, so every occurrence becomes a new child. The steps run in a
      // fixed order: the routing parent is set, the pointer moves to the child, the event is
      // replayed and then the child is stored.
      StateSpecificPattern child = StateSpecificPattern.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      addStateSpecificPattern(child);
    }
    else if (localName.equals("state-specific-pattern-combination"))
    { 
      StateSpecificPatternCombination child = StateSpecificPatternCombination.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      addStateSpecificPatternCombination(child);
    }
    else if (localName.equals("state-specific-pattern-not"))
    { 
      StateSpecificPatternNot child = StateSpecificPatternNot.newInstance();
      child.setParentUNode(zeus_currentUNode);
      child.setZeusParent(this);
      child.setCurrentUNode(child);
      zeus_currentUNode = child;
      (zeus_currentUNode).startElement(uri, localName, qName, atts);
      addStateSpecificPatternNot(child);
    }
    else {
      // Unknown element: skip it and its whole subtree.
      unknownElement++;
    }
  }

  public void endElement(String uri, String localName, String qName)
    throws SAXException {
    // An end tag inside a skipped subtree only reduces the depth.
    if (unknownElement>0) {
      unknownElement--;
      return;
    }

    if (zeus_currentUNode!=this) {
      zeus_currentUNode.endElement(uri, localName, qName);
    }
    else {
      // Own end tag: hand routing back to the parent; nothing changes at the root, where the
      // parent is null.
      Unmarshallable p = getCurrentUNode().getParentUNode();
      if (p!=null) {
        p.setCurrentUNode(p);
      }
    }
  }

  public void comment( char[] ch, int start, int length) {
  }

}
