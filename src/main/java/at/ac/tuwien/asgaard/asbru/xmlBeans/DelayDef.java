package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class DelayDef.
 *
 */
public class DelayDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	/**
	 * Field ZEUS_XML_NAME 
	 */
	public static final String ZEUS_XML_NAME = "delay-def";

	/**
	 * Field ZEUS_TYPE 
	 */
	public static final int ZEUS_TYPE = 52;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	private int unknownElement = 0;

	private Delay delay;
	private Source source;

	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();

	private static DelayDef prototype = null;

	/**
	 * Sets prototype instance 
	 * 
	 * @param prototype 
	 */
	public static void setPrototype(final DelayDef prototype) {
		DelayDef.prototype = prototype;
	}

	/**
	 * Creates DelayDef instance (using prototype mechanism) 
	 * 
	 * @return DelayDef 
	 */
	public static DelayDef newInstance() {
		try {
			// A registered prototype is cloned instead of constructed. If cloning fails, callers
			// receive null.
			return (prototype != null) ? (DelayDef) prototype.clone() : new DelayDef();
		} catch (final CloneNotSupportedException e) {
			return null;
		}
	} 

	/**
	 * Constructor DelayDef 
	 */
	public DelayDef() {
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
		// This returns null only when there are no children. Otherwise an index outside the list
		// throws.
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
	 * Method getDelay 
	 * 
	 * @return Delay 
	 */
	public Delay getDelay() {
		return this.delay;
	} 

	/**
	 * Method setDelay 
	 * 
	 * @param delay 
	 */
	private void setDelay(final Delay delay) {
		this.delay = delay;
		this.childrenList.add(delay);
	} 

	/**
	 * Method getSource 
	 * 
	 * @return Source 
	 */
	public Source getSource() {
		return this.source;
	} 

	/**
	 * Method setSource 
	 * 
	 * @param source 
	 */
	private void setSource(final Source source) {
		this.source = source;
		this.childrenList.add(source);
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
		// While a child is still being parsed, every start event goes to that child, so nesting
		// depth needs no tracking here.
		if (this.zeus_currentUNode != this) {
			this.zeus_currentUNode.startElement(uri, localName, qName, attributes);
		} else {	 

			if (localName.equals("delay-def") && !this.zeus_thisNodeHandled) {
				// Only the first delay-def opening is taken as this node. It records the source
				// line from the shared locator. A nested element with the same name reaches the
				// else branch and is counted as unknown.
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				this.zeus_thisNodeHandled = true;
				/** No attributes for this node */
			} else {

				// Only one delay is accepted. A second delay element is counted as unknown, and
				// its subtree's events are absorbed by the counter.
				if (localName.equals("delay") && this.delay == null) {
					final Delay delay = Delay.newInstance();
					// The order matters. The child's parent must be this node, which is still
					// current at this point. Then the child becomes current so that later events
					// reach it. Last, the start event is forwarded so the child records its own
					// line number.
					delay.setParentUNode(this.zeus_currentUNode);
					delay.setZeusParent((ZeusElement) this);
					delay.setCurrentUNode(delay);
					this.setCurrentUNode(delay);
					delay.startElement(uri, localName, qName, attributes);
					// Children are appended as they open, so the children list follows document
					// order, for example delay then source, or source then delay.
					this.setDelay(delay);
					return;
				}

				// Only one source is accepted, handled the same way as delay.
				if (localName.equals("source") && this.source == null) {
					final Source source = Source.newInstance();
					source.setParentUNode(this.zeus_currentUNode);
					source.setZeusParent((ZeusElement) this);
					source.setCurrentUNode(source);
					this.setCurrentUNode(source);
					source.startElement(uri, localName, qName, attributes);
					this.setSource(source);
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
		// End events of skipped elements are consumed here, before any delegation. This keeps one
		// opening and one closing paired per unknown element.
		if (unknownElement > 0) {
			unknownElement--;
		} else if (this.zeus_currentUNode != this) {
			this.zeus_currentUNode.endElement(uri, localName, qName);
		} else {

			// This node has closed, so control returns to the parent handler. The root has no
			// parent, and nothing is handed back.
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
