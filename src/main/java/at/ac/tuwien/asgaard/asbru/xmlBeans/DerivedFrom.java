package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class DerivedFrom.
 *
 */
public class DerivedFrom extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	/**
	 * Field ZEUS_XML_NAME 
	 */
	public static final String ZEUS_XML_NAME = "derived-from";

	/**
	 * Field ZEUS_TYPE 
	 */
	public static final int ZEUS_TYPE = 54;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	private int unknownElement = 0;

	private String planName;

	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();

	private static DerivedFrom prototype = null;

	/**
	 * Sets prototype instance 
	 * 
	 * @param prototype 
	 */
	public static void setPrototype(final DerivedFrom prototype) {
		DerivedFrom.prototype = prototype;
	}

	/**
	 * Creates DerivedFrom instance (using prototype mechanism) 
	 * 
	 * @return DerivedFrom 
	 */
	public static DerivedFrom newInstance() {
		try {
			// A registered prototype is cloned. Clone failure yields null rather than an
			// exception.
			return (prototype != null) ? (DerivedFrom) prototype.clone() : new DerivedFrom();
		} catch (final CloneNotSupportedException e) {
			return null;
		}
	} 

	/**
	 * Constructor DerivedFrom 
	 */
	public DerivedFrom() {
		super();
		this.childrenList = new ArrayList();
		this.attributeMap = new HashMap();
	} 

	/**
	 * Method getZeusElementName 
	 * 
	 * @return String 
	 */
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	} 

	/**
	 * Method getZeusChildrenList 
	 * 
	 * @return List 
	 */
	public List getZeusChildrenList() {
		return this.childrenList;
	} 

	/**
	 * Method getZeusChild 
	 * 
	 * @param index 
	 * 
	 * @return ZeusElement 
	 */
	public ZeusElement getZeusChild(final int index) {
		return this.childrenList.isEmpty() ? null : ((ZeusElement) this.childrenList.get(index));
	} 

	/**
	 * Method getZeusAttributeMap 
	 * 
	 * @return Map 
	 */
	public Map getZeusAttributeMap() {
		return this.attributeMap;
	} 

	/**
	 * Method getZeusAttribute 
	 * 
	 * @param name 
	 * 
	 * @return String 
	 */
	public String getZeusAttribute(final String name) {
		return (String) this.attributeMap.get(name);
	} 

	/**
	 * Method getZeusLineNumber 
	 * 
	 * @return int 
	 */
	public int getZeusLineNumber() {
		return this.zeusLineNumber;
	} 

	/**
	 * Method getZeusParent 
	 * 
	 * @return ZeusElement 
	 */
	public ZeusElement getZeusParent() {
		return this.zeusParent;
	} 

	/**
	 * Method getZeusType 
	 * 
	 * @return int 
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	} 

	/**
	 * Method getPlanName 
	 * 
	 * @return String 
	 */
	public String getPlanName() {
		return this.planName;
	} 

	/**
	 * Method setPlanName 
	 * 
	 * @param planName 
	 */
	private void setPlanName(final String planName) {
		// The value is stored both in the field and in the attribute map under plan-name, so both
		// getters agree.
		this.planName = planName;
		this.attributeMap.put("plan-name", planName);
	} 

	/**
	 * Method getParentUNode 
	 * 
	 * @return Unmarshallable 
	 */
	public Unmarshallable getParentUNode() {
		return this.zeus_parentUNode;
	} 

	/**
	 * Method setParentUNode 
	 * 
	 * @param zeus_parentUNode 
	 */
	public void setParentUNode(final Unmarshallable zeus_parentUNode) {
		this.zeus_parentUNode = zeus_parentUNode;
	} 

	/**
	 * Method getCurrentUNode 
	 * 
	 * @return Unmarshallable 
	 */
	public Unmarshallable getCurrentUNode() {
		return this.zeus_currentUNode;
	} 

	/**
	 * Method setCurrentUNode 
	 * 
	 * @param zeus_currentUNode 
	 */
	public void setCurrentUNode(final Unmarshallable zeus_currentUNode) {
		this.zeus_currentUNode = zeus_currentUNode;
	} 

	/**
	 * Method setZeusParent 
	 * 
	 * @param zeusParent 
	 */
	void setZeusParent(final ZeusElement zeusParent) {
		this.zeusParent = zeusParent;
	} 

	/**
	 * Method startPrefixMapping 
	 * 
	 * @param prefix 
	 * @param uri 
	 */
	public void startPrefixMapping(final String prefix, final String uri) {
		this.namespaceMappings.put(prefix, uri);
	} 

	/**
	 * Method startElement 
	 * 
	 * @param uri 
	 * @param localName 
	 * @param qName 
	 * @param attributes 
	 * 
	 * @throws SAXException 
	 */
	public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
		if (this.zeus_currentUNode != this) {
			this.zeus_currentUNode.startElement(uri, localName, qName, attributes);
		} else {	 

			// The first derived-from opening is this node. It reads attributes and the line number
			// once, and the flag stops a repeat.
			if (localName.equals("derived-from") && !this.zeus_thisNodeHandled) {
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				final int length = attributes.getLength();
				for (int i = 0;i < length;i++) {
					// Attributes are matched by local name, so a namespace prefix on plan-name
					// does not stop the match.
					final String attributeName = attributes.getLocalName(i);
					final String value = attributes.getValue(i);
					// Only plan-name is kept. Other attributes are ignored and are not added to
					// the attribute map.
					if (attributeName.equals("plan-name")) {
						this.setPlanName(value);
					}
				}
				this.zeus_thisNodeHandled = true;
			} else {

				// This element has no recognised children. Every nested element is counted and
				// skipped, and its closing is absorbed in endElement.
				unknownElement++;
			}
		}
	} 

	/**
	 * Method endElement 
	 * 
	 * @param uri 
	 * @param localName 
	 * @param qName 
	 * 
	 * @throws SAXException 
	 */
	public void endElement(final String uri, final String localName, final String qName) throws SAXException {
		// Each skipped opening is matched by one closing here. Two nested unknown elements take
		// two closings before this node can end.
		if (unknownElement > 0) {
			unknownElement--;
		} else if (this.zeus_currentUNode != this) {
			this.zeus_currentUNode.endElement(uri, localName, qName);
		} else {

			// On its own closing, this node returns control to its parent handler, if it has one.
			final Unmarshallable parentUNode = this.getCurrentUNode().getParentUNode();
			if (parentUNode != null) {
				parentUNode.setCurrentUNode(parentUNode);
			}
		}
	} 

	/**
	 * Method comment 
	 * 
	 * @param ch 
	 * @param start 
	 * @param length 
	 */
	public void comment(final char[] ch, final int start, final int length) {
	} 
}
