/*
 * Builds the object for one use-domain element, keeping only its name attribute. The element's own
 * start tag records the line number and name. Any nested element is counted into a skip depth, and
 * its events are absorbed until the depth returns to zero. The element's own end tag hands SAX
 * event delivery back to the parent handler.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class UseDomain, unmarshalled from the use-domain element.
 */
public class UseDomain extends DefaultHandler
  implements  Cloneable, Unmarshallable, ZeusElement
{
  public static final String ZEUS_XML_NAME = "use-domain";
  public static final int ZEUS_TYPE = 223;

  private ZeusElement zeusParent;
  private java.util.List childrenList;
  private int zeusLineNumber;
  private java.util.Map attributeMap;
  private int unknownElement = 0;

  /**
     * field name maps to the name attribute
     */
  private String name;

  private Unmarshallable  zeus_currentUNode;
  private Unmarshallable  zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;
  /**
   * Initialised at the field rather than in the constructor; newInstance copies this map from the
   * prototype so that clones do not share it.
   */
  private java.util.Map namespaceMappings = new java.util.HashMap();

  private static UseDomain prototype = null;

  /**
   * Sets the prototype that newInstance clones.
   */
  public static void setPrototype( UseDomain prototype ) {
    UseDomain.prototype = prototype;
  }

  public static UseDomain newInstance() {
    try {
      // Each copied collection is a new container, so later additions to the clone do not reach
      // the prototype. The contained objects themselves are shared.
      if (prototype == null) return new UseDomain();
      UseDomain copy = (UseDomain)prototype.clone();
      copy.childrenList = new java.util.ArrayList(prototype.childrenList);
      copy.attributeMap = new java.util.HashMap(prototype.attributeMap);
      copy.namespaceMappings = new java.util.HashMap(prototype.namespaceMappings);
      return copy;
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  public UseDomain() {
    childrenList = new java.util.ArrayList();
    attributeMap = new java.util.HashMap();
  }
  
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  public java.util.List getZeusChildrenList() {
    return childrenList;
  }

  public ZeusElement getZeusChild( int index ) {
    return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get( index );
  }

  public java.util.Map getZeusAttributeMap() {
    return attributeMap;
  }

  public String getZeusAttribute( String key ) {
    return (String)attributeMap.get( key );
  }

  public int getZeusLineNumber() {
    return zeusLineNumber;
  }

  public ZeusElement getZeusParent() {
    return zeusParent;
  }

  public int getZeusType() {
    return ZEUS_TYPE;
  }

  /**
   * Returns the name attribute, which is null until the start tag has been processed or if the
   * attribute was absent.
   */
  public String toString() {
    return name;
  }

  public String getName() {
    return name;
  }

  /**
   * Stores the value in the field and in attributeMap under "name"; a repeated attribute would
   * overwrite both.
   */
  private void setName( String Name) {
     name = Name;
    attributeMap.put("name", name);
  }

  public Unmarshallable getParentUNode() {
    return zeus_parentUNode;
  }

  public void setParentUNode( Unmarshallable parent ) {
    zeus_parentUNode = parent;
  }

  public Unmarshallable getCurrentUNode() {
    return zeus_currentUNode;
  }

  public void setCurrentUNode( Unmarshallable current ) {
    zeus_currentUNode = current;
  }

  void setZeusParent( ZeusElement parentElement ) {
    this.zeusParent = parentElement;
  }

  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  public void  startElement( String namespaceURI, String name,
                             String qName, Attributes atts )
    throws SAXException
  {
    // Since this element creates no children, this branch applies only if some other code has set
    // a different current node.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement(namespaceURI, name, qName, atts);
      return;
    }
    if ((name.equals(ZEUS_XML_NAME)) && (!zeus_thisNodeHandled)) {
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      int len = atts.getLength();
      for (int zeusIndex = 0; zeusIndex < len; zeusIndex++) {
        String attName = atts.getLocalName(zeusIndex);
        String attValue = atts.getValue(zeusIndex);
        if (attName.equals("name")) {
          setName(attValue);
        }
      }
      this.zeus_thisNodeHandled = true;
      return;
    }
    // Every nested tag lands here, because no child kinds exist and the own tag is handled only
    // once. The count is undone by endElement.
    unknownElement++;
    return;
  }

  public void endElement(String namespaceURI, String name, String qName) throws SAXException
  {
    if (unknownElement > 0) {
      unknownElement--;
      return;
    }
    if (this.zeus_currentUNode != this) {
      this.zeus_currentUNode.endElement(namespaceURI, name, qName);
      return;
    }
    Unmarshallable parent = null;
    // Reached at this element's own end tag with zero skip depth; control returns to the parent
    // handler, if any.
    parent = getCurrentUNode().getParentUNode();
  if (parent != null) parent.setCurrentUNode(parent);
return;

  }
  public void comment (char[] chars, int start, int length) {
  }
}
