package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FirstUnitEntryEquals extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {


  /**
   * Element name this class binds to. startElement compares the SAX local name against the same
   * literal, so both must change together.
   */
  public static final String ZEUS_XML_NAME = "first-unit-entry-equals";
  public static final int ZEUS_TYPE = 73;


  //Parent & Children

  private ZeusElement zeusParent;
  /**
   * Holds child elements in the order they were parsed. This element never adds children, so the
   * list stays empty and getZeusChild returns null.
   */
  private List childrenList;

  //Attributes

  private int zeusLineNumber;
  /**
   * Maps each XML attribute name to its raw string value. It holds only the attributes actually
   * present in the parsed tag.
   */
  private Map attributeMap;
  /**
   * Depth counter for nested elements this node does not recognise. Each matching end tag
   * decrements it instead of ending this node.
   */
  private int unknownElement = 0;
  private String unit;
  private String value;
  private String scale;

  // UNmarshalling stuff
	private Unmarshallable zeus_currentUNode; // the node to which parsing events are dispatched
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set once this element's own start tag has been consumed. A later tag with the same name is
	 * then treated as unknown rather than overwriting the attributes.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();

  /**
   * Shared by every call to newInstance. Setting it changes how all later instances are created.
   */
  private static FirstUnitEntryEquals prototype = null;

  /**
   * Sets an instance of FirstUnitEntryEquals as prototype for cloning.
   *
   * @param aPrototype The prototype
   */
  public static void setPrototype(FirstUnitEntryEquals aPrototype) {
    prototype = aPrototype;
  }

  /**
   * Creates a new instance of FirstUnitEntryEquals either by cloning the prototype or by creating a default instance if no prototype was set.
   *
   * @return New FirstUnitEntryEquals instance
   */
  public static FirstUnitEntryEquals newInstance() {
    try {
      // With a prototype set, each new instance is a clone of it. Without one, it is a freshly
      // constructed default.
      FirstUnitEntryEquals instance =  (prototype!=null ? (FirstUnitEntryEquals) prototype.clone() : new FirstUnitEntryEquals());
      return instance;
    } catch (CloneNotSupportedException e) {
      // A failed clone is reported as null, not as an exception, so callers must check the result.
      return null;
    }
  }

  /**
   * Default constructor. Initializes the Map for attributes.
   */
  public FirstUnitEntryEquals() {
    super();
    childrenList = new ArrayList(  );
    attributeMap = new HashMap();
  }

  public String getZeusElementName(){
    return ZEUS_XML_NAME;
  }

  public List getZeusChildrenList(){
    return childrenList;
  }

  /**
   * Gets the ith Child from the Children list with return type ZeusElement.
   *
   * @param i Index of the Child
   * @return The ith child
   */
  public ZeusElement getZeusChild (int i){
    // An empty list yields null. A non-empty list with an out-of-range index throws
    // IndexOutOfBoundsException instead.
    if(childrenList.isEmpty()) return null;
    else return (ZeusElement) childrenList.get(i);
  }

  /**
   * Returns the Map object which contains all Strings for the attribute names.
   *
   * @return The attribute map.
   */
  public Map getZeusAttributeMap(){
    return attributeMap;
  }

  /**
   * Returns the String value of the given attribute.
   *
   * @param name The name of the attribute
   * @return The value of the attribute
   */
  public String getZeusAttribute(String name){
    return (String) attributeMap.get(name);
  }

  public int getZeusLineNumber(){
    return zeusLineNumber;
  }

  public ZeusElement getZeusParent(){
    return zeusParent;
  }

  public int getZeusType(){
    return ZEUS_TYPE;
  }

  //Attribute: unit

  /**
   * Returns the <code>String</code> value of the attribute <code>unit</code>
   *
   * @return The value of the attribute
   */
  public String getUnit() {
    return unit;
  }

  /**
   * Sets the attribute <code>unit</code>
   * @param unit_ Value of the attribute to set
   */
  private void setUnit(String unit_) {

    unit = unit_;
    // The map is keyed by the XML spelling of the attribute, so getZeusAttribute("unit") returns
    // the same value as getUnit().
    attributeMap.put("unit", unit_);

  }

  //Attribute: value

  /**
   * Returns the <code>String</code> value of the attribute <code>value</code>
   *
   * @return The value of the attribute
   */
  public String getValue() {
    return value;
  }

  /**
   * Sets the attribute <code>value</code>
   * @param value_ Value of the attribute to set
   */
  private void setValue(String value_) {

    value = value_;
    attributeMap.put("value", value_);

  }

  //Attribute: scale

  /**
   * Returns the <code>String</code> value of the attribute <code>scale</code>
   *
   * @return The value of the attribute
   */
  public String getScale() {
    return scale;
  }

  /**
   * Sets the attribute <code>scale</code>
   * @param scale_ Value of the attribute to set
   */
  private void setScale(String scale_) {

    scale = scale_;
    attributeMap.put("scale", scale_);

  }

  // Unmarshalling methods

	/**
	 *
	 * @return the parent node in the tree to which the parsing events are dispatched
	 */
	public Unmarshallable getParentUNode() {
		return this.zeus_parentUNode;
	}

	/**
	 * sets parent node in the tree to which the parsing events are dispatched
	 *
	 */
	public void setParentUNode(Unmarshallable parentUNode_) {
		this.zeus_parentUNode = parentUNode_;
	}

	/**
	 *
	 * @return the node to which parsing events are dispatched
	 */
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	/**
	 * sets the node to which parsing events are dispatched
	 *
	 */
	public void setCurrentUNode(Unmarshallable currentUNode_) {
		this.zeus_currentUNode = currentUNode_;
	}

  void setZeusParent (ZeusElement zeusParent_){
    zeusParent = zeusParent_;
  }

  public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}


	/**
	 * Receive notification of the beginning of an element.
	 * This is the standard SAX2 startElement implementation that does not require
	 * validation by a grammar.
	 *
	 * @param namespaceURI The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed.
	 * @param localName The local name (without prefix), or the empty string if Namespace processing is not being performed.
	 * @param qName The qualified name (with prefix), or the empty string if qualified names are not available.
	 * @param atts The attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
	 *
	 * @throws org.xml.sax.SAXException  - Any SAX exception, possibly wrapping another exception.
	 *
	 *
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

      // While a child node is current, every start tag belongs to that child's subtree and is
      // forwarded unchanged.
      if (zeus_currentUNode != this) {
        zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
        return;
      }

			//Check if this is the tag for this object
			if (localName.equals("first-unit-entry-equals") && !this.zeus_thisNodeHandled) { // this element has not been started yet

				// set line number

				this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

				// set attributes
        int aLen = atts.getLength() ;
        for (int i=0 ; i < aLen ; i++) {
          // Matches on the local name. A prefixed attribute therefore matches on its unprefixed
          // part, and unlisted attributes are ignored.
          String aName = atts.getLocalName(i) ;
          String aValue= atts.getValue(i);

          if (aName.equals("unit")) {
              this.setUnit(aValue);
          }

          if (aName.equals("value")) {
              this.setValue(aValue);
          }

          if (aName.equals("scale")) {
              this.setScale(aValue);
          }
        }
				zeus_thisNodeHandled = true;
			}
			else { // unknown element, skipped until its end tag
       // An unknown tag is skipped, but its depth is counted so that its end tag, and those of
       // anything nested inside it, are absorbed.
       unknownElement++;
			}

		}


	/**
	 *   Standard SAX2 endElement event ...
	 *
	 * @param namespaceURI The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed.
	 * @param localName  The local name (without prefix), or the empty string if Namespace processing is not being performed.
	 * @param qName The qualified name (with prefix), or the empty string if qualified names are not available.
	 * @throws org.xml.sax.SAXException - Any SAX exception, possibly wrapping another exception.
	 */
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

      // This runs before delegation so that end tags of skipped elements never reach a child or
      // close this node.
      if (unknownElement > 0) {
        unknownElement--;
        return;
      }

      if (zeus_currentUNode != this) {
        zeus_currentUNode.endElement(namespaceURI, localName, qName);
        return ;
      }
      // normal end tag processing - we are handling this ...
			// set the parent as current node to furhter dispatch parsing events to the parent node
			Unmarshallable parent= this.getCurrentUNode().getParentUNode();
			// The root node has no parent, so after its end tag nothing is handed back.
			if (parent != null) parent.setCurrentUNode(parent);

		}

    /**
     * Lexical comment events are accepted and ignored.
     */
    public void comment (char[] ch, int start, int length) { }
}
