package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;


/**
 * Bean for a variable-def element that is its own SAX handler; it holds a name attribute and at
 * most one scalar-def child, and any other nested element is skipped.
 */
public class VariableDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;


    /**
     * Depth of ignored elements; endElement pops these first so an unknown subtree never ends this
     * node early.
     */
    private int unknownElement = 0 ;

    /** <Class variables> */
    public static final String ZEUS_XML_NAME = "variable-def";
    public static final int ZEUS_TYPE = 231;
    /** </Class variables> */

    /** <Children> */

    private ScalarDef scalarDef;


  /** Returns the scalarDef */
  public ScalarDef getScalarDef() {
    return this.scalarDef;
  }
  /** Sets the scalarDef */
  private void setScalarDef(ScalarDef value) {
    this.scalarDef = value;
    childrenList.add(value);
  }
  /** </Children> */

  /** <Attributes> */
  private String name;
  /** Returns the name */
  public String getName() { return this.name; }
  /** Sets the name */
  private void setName(String value) { this.name = value; attributeMap.put("name", value);}
  /** </Attributes> */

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
  private static VariableDef prototype = null;
  public static void setPrototype(VariableDef dummy)   { prototype = dummy; }
  public static VariableDef newInstance() {
    try
    {
      // A registered prototype is cloned instead of constructed; a CloneNotSupportedException
      // makes this return null.
      if (prototype == null) return new VariableDef();
      VariableDef copy = (VariableDef) prototype.clone();
      copy.childrenList = new ArrayList(prototype.childrenList);
      copy.attributeMap = new HashMap(prototype.attributeMap);
      return copy;
    }
    catch(CloneNotSupportedException e) { return null; }
  }

  /** Default Constructor for VariableDef */
  public VariableDef()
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
  public ZeusElement getZeusParent() { return zeusParent; }

  /** Returns the type of this object, an int, which is defined as a static
    * variable in this class
    */
  public int getZeusType() { return ZEUS_TYPE; }

  /** Returns the name of this object */
  public String toString() {

    return name;

  }

  void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;

  }


  /* Unmarshallable implementation */

  public void startPrefixMapping(String prefix, String uri)  {

    namespaceMappings.put(prefix, uri);

  }


  public void startElement(String uri, String localName, String qName, Attributes atts)
  throws SAXException
  {
	// everything below an unknown element is skipped as well
	if (unknownElement > 0) {
		unknownElement++;
		return;
	}

	//delegate to the child currently being unmarshalled
	if (zeus_currentUNode != this) {

      // While the scalar-def child is current, events are forwarded to it and not handled here.
      zeus_currentUNode.startElement(uri, localName, qName, atts);

      return;

	}

    // Only the first variable-def start is taken as this element; a repeat goes to the skip
    // counter.
    if ( ( localName.equals( "variable-def" ) ) && ( zeus_thisNodeHandled == false ) ) {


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



    } else if(localName.equals("scalar-def") && this.getScalarDef() == null)
    {
      ScalarDef child = ScalarDef.newInstance();

      // The parent link must be set before control passes down, because endElement uses it to give
      // control back.
      child.setParentUNode(zeus_currentUNode);
	  child.setZeusParent(this);

	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      // The start event is replayed so the child reads its own tag and attributes.
      child.startElement(uri, localName, qName, atts);

      this.setScalarDef(child);

    } else {



      // Counted so the matching end tag is absorbed here and not taken as this element's end.
      unknownElement = unknownElement + 1;



    }

}


  public void endElement(String uri, String localName, String qName)
  throws SAXException
  {

    // Skipped elements must be unwound before delegation, or an ignored end tag would close the
    // current node.
    if (0 < unknownElement) {

      unknownElement = unknownElement - 1;
      return;

    }

    if (zeus_currentUNode != this) {

      zeus_currentUNode.endElement(uri, localName, qName);

      return;

    }


    // When this node's own end arrives, the parent saved at creation becomes current again; a root
    // node has none and stays current.
    Unmarshallable parent = this.getCurrentUNode().getParentUNode();
    if(parent != null) parent.setCurrentUNode(parent);


}

  public void comment(char ch[], int start, int length)  {

    //not handled by this class

  }



}
