/*
 * Builds the object for an empty user-performed marker element, which has no attributes or
 * children. Its first own start tag records only the line number. Any other tag nested inside it
 * is counted and skipped until its end. The element's own end tag returns SAX event delivery to
 * the parent handler.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class UserPerformed, unmarshalled from the user-performed element.
 */
public class UserPerformed extends DefaultHandler
  implements  Cloneable, Unmarshallable, ZeusElement
{
  public static final String ZEUS_XML_NAME = "user-performed";
  public static final int ZEUS_TYPE = 224;

  private ZeusElement zeusParent;
  private java.util.List childrenList;
  private int zeusLineNumber;
  private java.util.Map attributeMap;
  private int unknownElement = 0;

  private Unmarshallable  zeus_currentUNode;
  private Unmarshallable  zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;
  private java.util.Map namespaceMappings = new java.util.HashMap();

  private static UserPerformed prototype = null;

  /**
   * Sets the prototype that newInstance clones.
   */
  public static void setPrototype( UserPerformed prototype ) {
    UserPerformed.prototype = prototype;
  }

  public static UserPerformed newInstance() {
    try {
      // The clone is returned directly. Object.clone copies references, so a clone's childrenList,
      // attributeMap and namespaceMappings are the prototype's own.
      return (prototype == null ? new UserPerformed() : (UserPerformed)prototype.clone());
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  public UserPerformed() {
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
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement(namespaceURI, name, qName, atts);
      return;
    }
    // Only the line number is taken; any attributes on the tag are ignored.
    if ((name.equals(ZEUS_XML_NAME)) && (!zeus_thisNodeHandled)) {
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      this.zeus_thisNodeHandled = true;
      return;
    }
    // For example, <user-performed><x/></user-performed> raises the count to 1 at x. The end of x
    // lowers it to 0, and only then does the element's own end tag reach the code below.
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
    // With the skip depth at zero and no child open, this is the element's own end tag, so the
    // parent handler becomes current again.
    Unmarshallable parent = null;
    parent = getCurrentUNode().getParentUNode();
  if (parent != null) parent.setCurrentUNode(parent);
return;

  }
  public void comment (char[] chars, int start, int length) {
  }
}
