package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a "channel" element. While a child is being parsed, currentUNode points to that
 * child and every event is forwarded to it. Control returns here when the child's end tag makes it
 * reset its parent's currentUNode.
 */
public class Channel extends DefaultHandler
		implements Cloneable, Unmarshallable, ZeusElement {

	// Zeus related variables
	public static final String ZEUS_XML_NAME = "channel";
	public static final int ZEUS_TYPE = 21;
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	// Variables for skipping unknown elements
	private int unknownElement = 0;

	// Children; null until they have been set
	private ConstantOperation constantOperation;
	private ConstantRef constantRef;
	private NumericalConstant numericalConstant;
	private QualitativeConstant qualitativeConstant;
	private StringConstant stringConstant;
	// Unmarshalling state helpers
	private Unmarshallable currentUNode;
	private Unmarshallable parentUNode;

	// Helper to make sure to only handle a given node once
	private boolean thisNodeHandled = false;

	// prefix mappings are stored but otherwise unused
	private Map namespaceMappings = new HashMap();

	/**
	 * This is static and shared by every Channel. Once it is set, newInstance returns clones of it
	 * instead of fresh objects.
	 */
	private static Channel prototype = null;

	public static void setPrototype(Channel prototype) {
		Channel.prototype = prototype;
	}

	public static Channel newInstance() {
		try {
			// A clone made this way gets its own child list, attribute map and empty child fields.
			return ((prototype != null) ? ((Channel) prototype.clone()).detachClonedState() : new Channel());
		} catch (CloneNotSupportedException e) {
			// Callers get null rather than an exception when cloning is refused.
			return null;
		}
	}

	private Channel detachClonedState() {
		childrenList = new ArrayList();
		attributeMap = new HashMap(attributeMap);
		namespaceMappings = new HashMap(namespaceMappings);
		constantOperation = null;
		constantRef = null;
		numericalConstant = null;
		qualitativeConstant = null;
		stringConstant = null;
		thisNodeHandled = false;
		unknownElement = 0;
		return this;
	}


	/**
	 * Default constructor for the class Channel.
	 */
	public Channel() {
		// Every constructed instance starts with its own empty child list and attribute map.
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}


	/**
	 * @return Returns the zeusElementName.
	 */
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}


	/**
	 * @return Returns the children of this Channel.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}


	public ZeusElement getZeusChild(int i) {
		// An empty list gives null for any index. A non-empty list still throws for an index out
		// of range.
		return (childrenList.isEmpty()) ? null : (ZeusElement) childrenList.get(i);
	}


	/**
	 * @return Returns the map of attributes.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}


	/**
	 * @return Returns the value of a specific attribute
	 */
	public String getZeusAttribute(String key) {
		return (String) attributeMap.get(key);
	}


	/**
	 * @return Returns the zeusLineNumber.
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}


	/**
	 * @return Returns the zeusParent.
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}


	/**
	 * @return Returns the type.
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	}


	/**
	 * Accessor-method to the field constantOperation.
	 *
	 * @return the field constantOperation.
	 */
	public ConstantOperation getConstantOperation() {
		return constantOperation;
	}


	/**
	 * Sets the value of the field constantOperation.
	 *
	 * @param constantOperation
	 *           the value to which constantOperation should be set.
	 */
	private void setConstantOperation(
		ConstantOperation constantOperation) {
		this.constantOperation = constantOperation;
		// Children are appended in the order their start tags arrive. Each kind is set at most
		// once, because startElement only creates a child while its field is still null.
		childrenList.add(constantOperation);
	}


	/**
	 * Accessor-method to the field constantRef.
	 *
	 * @return the field constantRef.
	 */
	public ConstantRef getConstantRef() {
		return constantRef;
	}


	/**
	 * Sets the value of the field constantRef.
	 *
	 * @param constantRef
	 *           the value to which constantRef should be set.
	 */
	private void setConstantRef(ConstantRef constantRef) {
		this.constantRef = constantRef;
		childrenList.add(constantRef);
	}


	/**
	 * Accessor-method to the field numericalConstant.
	 *
	 * @return the field numericalConstant.
	 */
	public NumericalConstant getNumericalConstant() {
		return numericalConstant;
	}


	/**
	 * Sets the value of the field numericalConstant.
	 *
	 * @param numericalConstant
	 *           the value to which numericalConstant should be set.
	 */
	private void setNumericalConstant(
		NumericalConstant numericalConstant) {
		this.numericalConstant = numericalConstant;
		childrenList.add(numericalConstant);
	}


	/**
	 * Accessor-method to the field qualitativeConstant.
	 *
	 * @return the field qualitativeConstant.
	 */
	public QualitativeConstant getQualitativeConstant() {
		return qualitativeConstant;
	}


	/**
	 * Sets the value of the field qualitativeConstant.
	 *
	 * @param qualitativeConstant
	 *           the value to which qualitativeConstant should be set.
	 */
	private void setQualitativeConstant(
		QualitativeConstant qualitativeConstant) {
		this.qualitativeConstant = qualitativeConstant;
		childrenList.add(qualitativeConstant);
	}


	/**
	 * Accessor-method to the field stringConstant.
	 *
	 * @return the field stringConstant.
	 */
	public StringConstant getStringConstant() {
		return stringConstant;
	}


	/**
	 * Sets the value of the field stringConstant.
	 *
	 * @param stringConstant
	 *           the value to which stringConstant should be set.
	 */
	private void setStringConstant(
		StringConstant stringConstant) {
		this.stringConstant = stringConstant;
		childrenList.add(stringConstant);
	}


	/**
	 * Accessor-method to the field parentUNode.
	 *
	 * @return the field parentUNode.
	 */
	public Unmarshallable getParentUNode() {
		return parentUNode;
	}


	/**
	 * Sets the value of the field parentUNode.
	 *
	 * @param parentUNode
	 *           the value to which parentUNode should be set.
	 */
	public void setParentUNode(Unmarshallable parentUNode) {
		this.parentUNode = parentUNode;
	}


	/**
	 * Accessor-method to the field currentUNode.
	 *
	 * @return the field currentUNode.
	 */
	public Unmarshallable getCurrentUNode() {
		return currentUNode;
	}


	/**
	 * Sets the value of the field currentUNode.
	 *
	 * @param currentUNode
	 *           the value to which currentUNode should be set.
	 */
	public void setCurrentUNode(Unmarshallable currentUNode) {
		this.currentUNode = currentUNode;
	}


	/**
	 * Sets the value of the field zeusParent.
	 *
	 * @param zeusParent
	 *           the value to which zeusParent should be set.
	 */
	void setZeusParent(ZeusElement zeusParent) {
		this.zeusParent = zeusParent;
	}


	/**
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String, java.lang.String)
	 */
	public void startPrefixMapping(String prefix, String uri) {
		// just store the mappings, but otherwise ignore
		namespaceMappings.put(prefix, uri);
	}


	/**
	 * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String,
	 *      java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
			throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		// Only forward while a child is active. The first child start event sets currentUNode to
		// that child, so currentUNode must be initialised to this before parsing or this
		// dereference fails.
		if (currentUNode != this) {
			currentUNode.startElement(namespaceURI, localName, qName, atts);
		}
		else if (localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) {
			// The line is taken from a shared static locator, so it is only meaningful while that
			// locator belongs to the parser running now.
			this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			// A second nested "channel" start tag fails this test and falls through to the skip
			// counter.
			thisNodeHandled = true; }
		// the only interesting child is a constant
		else if (localName.equals("constant-operation") && constantOperation == null) {
			final ConstantOperation constantOperationChild = ConstantOperation.newInstance();
			// The child's parent is the node that was current here, which is this. The child's end
			// tag hands control back to it.
			constantOperationChild.setParentUNode(currentUNode);
			constantOperationChild.setZeusParent(this);
			constantOperationChild.setCurrentUNode(constantOperationChild);
			// Switch before forwarding the start tag, so the child's own startElement sees itself
			// as current and records its line and attributes.
			setCurrentUNode(constantOperationChild);
			constantOperationChild.startElement(namespaceURI, localName, qName, atts);
			// A repeated "constant-operation" finds the field already set and is skipped as
			// unknown. Only the first occurrence is kept.
			setConstantOperation(constantOperationChild); }
		else if (localName.equals("constant-ref") && constantRef == null) {
			final ConstantRef constantRefChild = ConstantRef.newInstance();
			constantRefChild.setParentUNode(currentUNode);
			constantRefChild.setZeusParent(this);
			constantRefChild.setCurrentUNode(constantRefChild);
			setCurrentUNode(constantRefChild);
			constantRefChild.startElement(namespaceURI, localName, qName, atts);
			setConstantRef(constantRefChild); }
		else if (localName.equals("numerical-constant") && numericalConstant == null) {
			final NumericalConstant numericalConstantChild = NumericalConstant.newInstance();
			numericalConstantChild.setParentUNode(currentUNode);
			numericalConstantChild.setZeusParent(this);
			numericalConstantChild.setCurrentUNode(numericalConstantChild);
			setCurrentUNode(numericalConstantChild);
			numericalConstantChild.startElement(namespaceURI, localName, qName, atts);
			setNumericalConstant(numericalConstantChild); }
		else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
			final QualitativeConstant qualitativeConstantChild = QualitativeConstant.newInstance();
			qualitativeConstantChild.setParentUNode(currentUNode);
			qualitativeConstantChild.setZeusParent(this);
			qualitativeConstantChild.setCurrentUNode(qualitativeConstantChild);
			setCurrentUNode(qualitativeConstantChild);
			qualitativeConstantChild.startElement(namespaceURI, localName, qName, atts);
			setQualitativeConstant(qualitativeConstantChild); }
		else if (localName.equals("string-constant") && stringConstant == null) {
			final StringConstant stringConstantChild = StringConstant.newInstance();
			stringConstantChild.setParentUNode(currentUNode);
			stringConstantChild.setZeusParent(this);
			stringConstantChild.setCurrentUNode(stringConstantChild);
			setCurrentUNode(stringConstantChild);
			stringConstantChild.startElement(namespaceURI, localName, qName, atts);
			setStringConstant(stringConstantChild); }
		else {
			// unknown or unwanted element; increase counter to skip until the element's end
			this.unknownElement++; }
	}


	/**
	 * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// check if this element or a child has been skipped before; if so, just ignore
		if (unknownElement > 0) {
			// The skip counter is checked before delegation. A child is only entered from a
			// handled start tag, so the counter is zero whenever a child is active.
			unknownElement--; }
		else if (currentUNode != this) {
			currentUNode.endElement(namespaceURI, localName, qName); }
		else {
			// this is our end element
			final Unmarshallable parent = getCurrentUNode().getParentUNode();
			// The root node has no parent. After its end tag it stays current and ignores nothing
			// further.
			if (parent != null) {
				// set parent active again
				parent.setCurrentUNode(parent); }
		}
	}


	/**
	 * Ignores comments.
	 */
	public void comment(char[] ch, int start, int length) {
		// simply ignore
	}
}
