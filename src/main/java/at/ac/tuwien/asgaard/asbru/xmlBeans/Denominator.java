package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class Denominator.
 *
 */
public class Denominator extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	/**
	 * Field ZEUS_XML_NAME 
	 */
	public static final String ZEUS_XML_NAME = "denominator";

	/**
	 * Field ZEUS_TYPE 
	 */
	public static final int ZEUS_TYPE = 53;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	private int unknownElement = 0;

	private List unitClassList;

	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings;

	private static Denominator prototype = null;

	/**
	 * Sets prototype instance 
	 * 
	 * @param prototype 
	 */
	public static void setPrototype(final Denominator prototype) {
		Denominator.prototype = prototype;
	}

	/**
	 * Creates Denominator instance (using prototype mechanism) 
	 * 
	 * @return Denominator 
	 */
	public static Denominator newInstance() {
		try {
			// Without a prototype, a fresh instance is built. If cloning fails, the result is
			// null.
			return (prototype != null) ? (Denominator) prototype.clone() : new Denominator();
		} catch (final CloneNotSupportedException e) {
			return null;
		}
	} 

	/**
	 * Constructor Denominator 
	 */
	public Denominator() {
		super();
		this.unitClassList = new LinkedList();
		this.namespaceMappings = new HashMap();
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
	 * Method getUnitClassList 
	 * 
	 * @return List 
	 */
	public List getUnitClassList() {
		return this.unitClassList;
	} 

	/**
	 * Method getUnitClass 
	 * 
	 * @param index 
	 * 
	 * @return UnitClass 
	 */
	public UnitClass getUnitClass(final int index) {
		return (UnitClass) this.unitClassList.get(index);
	} 

	/**
	 * Method addUnitClass 
	 * 
	 * @param unitClass 
	 */
	private void addUnitClass(final UnitClass unitClass) {
		// Each unit class is kept in two lists: the typed one and the generic children list.
		this.unitClassList.add(unitClass);
		this.childrenList.add(unitClass);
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
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		// While a unit-class child is open, all start events are forwarded to it.
		if (this.zeus_currentUNode != this) {
			this.zeus_currentUNode.startElement(uri, localName, qName, attributes);
		} else {	 

			// Only the first denominator opening is taken as this node and stamps the line number.
			// Any later element of that name is counted as unknown.
			if (localName.equals("denominator") && !this.zeus_thisNodeHandled) {
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				this.zeus_thisNodeHandled = true;
				/** No attributes for this node */
			} else {

				// Any number of unit-class elements is accepted, unlike the single-valued children
				// elsewhere. Each new one becomes the current handler until it closes.
				if (localName.equals("unit-class")) {
					final UnitClass uc = UnitClass.newInstance();
					// The parent must be set while this node is still current. Switching the
					// current node before forwarding the start event lets the child record its own
					// line number.
					uc.setParentUNode(this.zeus_currentUNode);
					uc.setZeusParent((ZeusElement) this);
					uc.setCurrentUNode(uc);
					this.setCurrentUNode(uc);
					uc.startElement(uri, localName, qName, attributes);
					// The child is added only after its opening is processed. Three unit-class
					// elements give three entries in both lists, in document order.
					this.addUnitClass(uc);
					return;
				}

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
		// Closings for skipped elements are absorbed first, so they never reach a child or end
		// this node early.
		if (unknownElement > 0) {
			unknownElement--;
		} else if (this.zeus_currentUNode != this) {
			this.zeus_currentUNode.endElement(uri, localName, qName);
		} else {

			// When this node closes, the parent becomes current again. For a root node this step
			// does nothing.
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
