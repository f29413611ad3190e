package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a "string-constant" leaf. It reads the "value" attribute and accepts no child
 * elements.
 */
public class StringConstant extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{
  public static final String ZEUS_XML_NAME = "string-constant";
  public static final int ZEUS_TYPE = 195;

  private ZeusElement              zeusParent;
  private List                     childrenList;
  private int                      zeusLineNumber;
	private Map                      attributeMap;
  private int                      unknownElement  = 0;
  private String                   value;
  private Unmarshallable           zeus_currentUNode;
	private Unmarshallable           zeus_parentUNode;
  private boolean                  zeus_thisNodeHandled = false;
	private Map                      namespaceMappings    = new HashMap();

  private static StringConstant     prototype        = null;

  /**
   *
   * @param nPrototype StringConstant
   */
  public static void setPrototype(StringConstant nPrototype) {
    prototype = nPrototype;
  }

  /**
   *
   * @return StringConstant
   */
  public static StringConstant newInstance() {
    try {
      // Without a prototype each call builds a fresh node; with one, every node is a clone of it,
      // so a value set on the prototype carries over.
      return (null == prototype) ? new StringConstant() : (StringConstant) prototype.clone();
    }
    catch (CloneNotSupportedException e) {
      return null;
    }
  }

	/**
	 * Method StringConstant.
	 */
	public StringConstant() {
		super();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	/**
	 * zeusElementName "string-constant".
	 */
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	/**
	 * childrenList.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * childrenList.
	 */
	public ZeusElement getZeusChild(int index) {
		return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
	}

	/**
	 * zeusAttributeMap.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	/**
	 * zeusAttributeMap.
	 */
	public String getZeusAttribute(String key) {
		return (String) attributeMap.get(key);
	}

	/**
	 * Method getZeusLineNumber.
	 * @return int
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	/**
	 * Method getZeusParent.
	 * @return ZeusElement
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	/**
	 * Method getZeusType.
	 * @return int
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	}

//** GETTER AND SETTER FOR ATTRIBUTES* /
	/**
	 * Method getValue.
	 * @return String
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Method setValue.
	 * @param String
	 */
	private void setValue(String nvalue) {
		this.value = nvalue;
		// The value is mirrored into attributeMap under "value", so getZeusAttribute("value")
		// matches getValue().
		this.attributeMap.put("value",nvalue);
	}

	/**
	 * Method getParentUNode.
	 * @return Unmarshallable
	 */
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	/**
	 * Method setParentUNode.
	 * @param Unmarshallable
	 */
	public void setParentUNode(Unmarshallable un) {
		zeus_parentUNode = un;
	}

	/**
	 * Method getCurrentUNode.
	 * @return Unmarshallable
	 */
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	/**
	 * Method setCurrentUNode.
	 * @param Unmarshallable
	 */
	public void setCurrentUNode(Unmarshallable un) {
		zeus_currentUNode = un;
	}

	/**
	 * Method setZeusParent.
	 * @param ZeusElement
	 */
	void setZeusParent(ZeusElement parent) {
		zeusParent = parent;
	}

	/**
	 * Method startPrefixMapping.
	 * @param String
	 * @param String
	 */
	public void startPrefixMapping(String prefix, String namespaceURI) {
		namespaceMappings.put(prefix, namespaceURI);
	}

	/**
	 * Method startElement.
	 * @param String
	 * @param String
	 * @param String
	 * @param Attributes
	 * @throws SAXException
	 */
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement(uri, localName, qName, attributes);
      return;
    }
    // The attribute is read only once; a nested tag with the same name is counted as unknown.
    if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			final int attrCount = attributes.getLength();
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      for (int i = 0; i < attrCount; ++i) {
        final String localAName = attributes.getLocalName(i);
        // This local shadows the field, so assignment has to go through setValue.
        final String value = attributes.getValue(i);
        // If the attribute is absent, value stays null and no "value" entry is added to
        // attributeMap.
        if (localAName.equals("value"))
        {
          setValue(value);
        }
           }  // END   for (int i = 0; i < attrCount; ++i)
      zeus_thisNodeHandled = true;
    }
    else {

      //fehlerbehandlung
      unknownElement++;
    }
  }

	/**
	 * Method endElement.
	 * @param String
	 * @param String
	 * @param String
	 * @throws SAXException
	 */
  public void endElement(String uri, String localName, String qName) throws SAXException {
    // Each skipped nested end tag is consumed here, so only this node's own end tag returns
    // control to the parent.
    if (unknownElement > 0) {
      unknownElement --;
      return;
    }
    if (zeus_currentUNode != this) {
      zeus_currentUNode.endElement(uri, localName, qName);
      return;
    }
    final Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
    if (parentUNode != null) {
      parentUNode.setCurrentUNode(parentUNode);
    }
  }

	/**
	 * Method comment.
	 * @param char[]
	 * @param int
	 * @param int
	 */
  public void comment(char[] ch, int start, int length) {}
}
