/*
 * Reads a constant-ref element from SAX events: its own start tag stores the name attribute, which
 * also serves as the object's string form. It never creates child nodes, so it remains its own
 * current node. Every later start tag is counted as skipped content until matching end tags bring
 * the count back to zero, and its own end tag then makes the parent node current again.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

public class ConstantRef extends org.xml.sax.helpers.DefaultHandler
  implements java.lang.Cloneable, Unmarshallable, ZeusElement
{
  /**
   * Depth of skipped content; every start tag after the first lands in the else branch of
   * startElement and raises it, so no separate skip check is needed there.
   */
  private int unknownElement = 0;

  public final static String ZEUS_XML_NAME = "constant-ref";

  private ZeusElement zeusParent;

  public final static int ZEUS_TYPE = 29;

  public int getZeusType() {
    return ZEUS_TYPE;
  }
  private java.util.Map namespaceMappings;

  /** A (possibly shared) prototype instance for this class */
  private static ConstantRef prototype = null;

  /**
   * Sets the ConstantRef instance that newInstance() clones
   * when creating new objects.
   */
  public static void setPrototype(ConstantRef p) { prototype = p; }

  /**
   * Returns a clone of the prototype if one is set, otherwise a new
   * ConstantRef.
   */
  public static ConstantRef newInstance() {
    try {
      // Object.clone copies fields shallowly, so the three collections are copied here to give the
      // clone its own; other fields, including name and the node links, are taken from the
      // prototype as they are.
      if (prototype == null) return new ConstantRef();
      ConstantRef copy = (ConstantRef)prototype.clone();
      copy.namespaceMappings = new java.util.HashMap(prototype.namespaceMappings);
      copy.childrenList = new java.util.ArrayList(prototype.childrenList);
      copy.attributeMap = new java.util.HashMap(prototype.attributeMap);
      return copy;
    } catch (CloneNotSupportedException e) { return null; }
  }

  /**
   * The standard constructor that will produce the expected default values
   */
  public ConstantRef() {
    this.namespaceMappings = new java.util.HashMap();
    childrenList = new java.util.ArrayList();
    attributeMap = new java.util.HashMap();
  }

  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  private java.util.List childrenList;
  public java.util.List getZeusChildrenList() {
    return childrenList;
  }
  public ZeusElement getZeusChild(int index) {
    return childrenList.isEmpty() ? null :
      (ZeusElement)childrenList.get(index);
  }

  private java.util.Map attributeMap;
  public java.util.Map getZeusAttributeMap() { return attributeMap; }
  public String getZeusAttribute(String key)
  {
    return (String)attributeMap.get(key);
  }

  private String name;

  /**
   * Gives the name attribute, or null when none was read.
   */
  public String toString() { return name; }

  public String getName()
  {
    return this.name;
  }

  private void setName(String name)
  {
    this.name = name;
    // The name is kept both in the field and in the attribute map under "name".
    attributeMap.put("name", name);
  }

  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  public Unmarshallable getParentUNode() { return zeus_parentUNode; }
  public void setParentUNode(Unmarshallable uNode) { zeus_parentUNode = uNode; }
  public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
  public void setCurrentUNode(Unmarshallable uNode) {
    zeus_currentUNode = uNode;
  }
  /**
   * Set after the first start tag, so a later constant-ref tag nested inside is treated as unknown
   * content.
   */
  private boolean zeus_thisNodeHandled = false;

  void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;
  }

  public ZeusElement getZeusParent() {
    return this.zeusParent;
  }

  private int zeusLineNumber;
  public int getZeusLineNumber() { return zeusLineNumber; }

  public void startPrefixMapping(String prefix, String uri)
  {
    this.namespaceMappings.put(prefix, uri);
  }

  public void startElement(String namespaceUril, String localName,
    String qName, org.xml.sax.Attributes atts)
    throws org.xml.sax.SAXException
  {
    // Reached only when a caller has set a different current node, since this class never makes a
    // child current itself.
    if(zeus_currentUNode != this){
      zeus_currentUNode.startElement(namespaceUril, localName, qName, atts);
      return;
    }
    if(localName.equals("constant-ref")
    && !zeus_thisNodeHandled)
      {
        zeusLineNumber = PlanLibrary.SAX_LOCATOR
        .getLineNumber();
        int len = atts.getLength();
        for (int i = 0; i < len; i++)
        {
          String attrLocalName = atts.getLocalName(i);
          String attrValue = atts.getValue(i);
          // Attributes other than name are ignored, and with no name attribute the name stays
          // null.
          if (attrLocalName.equals("name"))
            setName(attrValue);
        }
        zeus_thisNodeHandled = true;
      }
      else
        unknownElement++;
  }

  public void endElement(String namespaceUril, String localName,
    String qName)
    throws org.xml.sax.SAXException
  {
    // Each end tag of skipped content lowers the depth first; only the end tag reached at depth
    // zero is this element's own.
    if(unknownElement > 0){
      unknownElement--;
      return;
    }
    // delegate the ending tag if we aren't at that level
    if(zeus_currentUNode != this){
      zeus_currentUNode.endElement(namespaceUril, localName, qName);
      return;
    }
    // switch to the parent of the current node
    Unmarshallable tempUNode = this.getCurrentUNode();
    // The parent node becomes current again so it receives the following events; a null parent
    // leaves the state unchanged.
    Unmarshallable parentUNode = tempUNode.getParentUNode();
    if (parentUNode != null)
    {
      parentUNode.setCurrentUNode(parentUNode);
    }
  }

  /**
   * Called when a comment has been found; comments are ignored.
   */
  public void comment(char[] ch, int start, int length) {
  }
}
