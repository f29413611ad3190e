package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;


/**
 * Bean for a variable-ref element that is its own SAX handler; it takes only a name attribute, and
 * any nested elements are counted and skipped, never stored.
 */
public class VariableRef extends DefaultHandler
  implements Cloneable, Unmarshallable, ZeusElement
{

  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;

    /**
     * Depth of ignored elements; endElement pops these first so an unknown subtree never ends this
     * node early.
     */
    private int unknownElement = 0 ;


  /* <Class variables> */
  public static final String ZEUS_XML_NAME = "variable-ref";
  public static final int ZEUS_TYPE = 232;
  /* </Class variables> */

  /* <Attributes> */
  private String name;
  /** Returns the name */
  public String getName() {
    return this.name;
  }
  /** Sets the name */
  private void setName(String value) {
    this.name = value;
    // The attribute map mirrors the field so generic code reading getZeusAttribute("name") sees
    // the same value.
    attributeMap.put("name", value);
  }
  /* </Attributes> */

  //zeus related

  //tracks the node currently being unmarshalled and its parent
  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  public Unmarshallable getParentUNode() { return zeus_parentUNode; }
  public void setParentUNode(Unmarshallable node) { zeus_parentUNode = node; }
  public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
  public void setCurrentUNode(Unmarshallable node) { zeus_currentUNode=node; }

  //stores whether this node has already been handled or not
  private boolean zeus_thisNodeHandled = false;

  //stores the namespace mappings
  private Map namespaceMappings = new HashMap();

  //used for "cloning"
  private static VariableRef prototype = null;
  public static void setPrototype(VariableRef dummy)   { prototype = dummy; }
  public static VariableRef newInstance()
  {
    try
    {
      // A registered prototype is cloned instead of constructed; a CloneNotSupportedException
      // makes this return null.
      if (prototype == null) return new VariableRef();
      VariableRef copy = (VariableRef) prototype.clone();
      copy.attributeMap = new HashMap(prototype.attributeMap);
      return copy;
    }
    catch(CloneNotSupportedException e) { return null; }
  }

  /**Default Constructor for VariableRef
   */
  public VariableRef()
  {
    super();
    this.childrenList = new ArrayList();
    this.attributeMap = new HashMap();
  }


  /** Returns the name of this element, as it appears in the XML document */
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  /** Returns a List of child objects, in the order that they appear in the XML document */
  public List getZeusChildrenList() {
    return childrenList;
  }

  /** Returns the child found at a zero-based index of index */
  public ZeusElement getZeusChild(int index) {
    // An empty list yields null, but a non-empty list with an out-of-range index still throws
    // IndexOutOfBoundsException.
    return (childrenList.isEmpty()) ? null : (ZeusElement) childrenList.get(index);
  }

  /** Returns a Map of attributes of the form java.util.Map<String, String> */
  public Map getZeusAttributeMap() {
    return attributeMap;
  }
  /** Returns the attributed attribute */
  public String getZeusAttribute(String name) {
    return (String) attributeMap.get(name);
  }

  /** Returns the line number of the XML file where this element appears */
  public int getZeusLineNumber() { return zeusLineNumber; }

  /** Returns the parent of this ZeusElement */
  public ZeusElement getZeusParent() {
    return zeusParent;
  }

  /** Returns the type of this object, an int, which is defined
   * as a static variable in this class
   */
  public int getZeusType() { return ZEUS_TYPE; }

  /** Returns the name of this object
   */
  public String toString() {

    return name;

  }

  void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;

  }

  public void startPrefixMapping(String prefix, String uri)  {

    namespaceMappings.put(prefix, uri);

  }

  public void startElement(String uri, String localName, String qName, Attributes atts)
  throws SAXException
  {

	//delegate to the child currently being unmarshalled
	if (zeus_currentUNode != this) {

      zeus_currentUNode.startElement(uri, localName, qName, atts);

      return;

	}

    // Only the first variable-ref start is taken as this element; any other start goes to the skip
    // counter.
    if ( ( localName.equals( "variable-ref" ) ) && ( zeus_thisNodeHandled == false ) ) {


      // The line number comes from the shared static locator, so it is only meaningful during a
      // PlanLibrary parse.
      zeusLineNumber = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();


      int alen = atts.getLength();
      for(int i = 0; i < alen; i++)
      {
        String alocalName = atts.getLocalName(i);
        String avalue = atts.getValue(i);

        if(alocalName.equals("name")) this.setName(avalue);
      }

      zeus_thisNodeHandled = true;



    } else {

      // Counted so the matching end tag is absorbed here and not treated as this element's end.
      unknownElement = unknownElement + 1;

    }


} 


  public void endElement(String uri, String localName, String qName)
  throws SAXException
  {

    // Skipped elements must be unwound before delegation, or the end tag of an ignored child would
    // close this node.
    if (0 < unknownElement) {

      unknownElement = unknownElement - 1;
      return;

    }

    if (zeus_currentUNode != this) {

      zeus_currentUNode.endElement(uri, localName, qName);

      return;

    }

    // Hands control back to the parent recorded at creation; a root node has none and stays
    // current.
    Unmarshallable parent = this.getCurrentUNode().getParentUNode();
    if(parent != null) parent.setCurrentUNode(parent);


}

  public void comment(char ch[], int start, int length)  {

    //not handled by this class

  }



}
