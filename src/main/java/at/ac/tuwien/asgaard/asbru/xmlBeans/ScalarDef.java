/*
 * Holds one scalar-def element read by SAX: its seven string attributes, a checked rounding index,
 * and at most one initial-value child. During parsing the object acts as a handler that hands each
 * event to whichever node is current. When it is current itself, it reads its own start tag,
 * creates an InitialValue child and makes that child current, and on its own end tag makes its
 * parent node current again. Unrecognised or repeated children, with everything nested inside
 * them, are skipped by a depth counter, and each setter mirrors its value into the generic
 * attribute map or children list.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ScalarDef extends DefaultHandler implements  Cloneable, Unmarshallable, ZeusElement {
	public static final String ZEUS_XML_NAME = "scalar-def";
	public static final int        ZEUS_TYPE = 169;

	/**
	 * Set by the enclosing element when it creates this one; null for a root or for an object
	 * built directly.
	 */
	private ZeusElement zeusParent;
	/**
	 * Child elements in document order; for this element it holds at most the single
	 * initial-value.
	 */
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth inside a skipped element: zero means events are handled normally, and above zero every
	 * start adds one and every end removes one.
	 */
	private int unknownElement = 0;

	// <initial-value>
	private InitialValue initialValue;

	// @default-unit
	private String defaultUnit;

	// @precision
	private String precision;

	// @cascade
	private String cascade;

	// @rounding
	private String rounding;
	/**
	 * Position of rounding in the allowed list, matching the ATTR_ROUNDING_* constants; stays 0
	 * when no rounding attribute was read.
	 */
	private int rounding_Index;
	public static final int ATTR_ROUNDING_UP = 0;
	public static final int ATTR_ROUNDING_DOWN = 1;
	public static final int ATTR_ROUNDING_NEAREST = 2;

	/**
	 * Lazily built table of allowed rounding strings, shared by all instances; setRounding builds
	 * it on first use.
	 */
	private static boolean zeus_RoundingInitialized = false;
	private static java.util.ArrayList zeus_validRounding = null;

	// @type
	private String type;

	// @default-scale
	private String defaultScale;

	// @precision-unit
	private String precisionUnit;

	/**
	 * Node that receives SAX events: this object while its own content is read, a child while the
	 * child's content is read. It is null until a caller sets it, so it must be set before the
	 * first startElement.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * Node to make current again once this element's end tag arrives.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * Ensures only the first scalar-def start tag is read as this element's own; a later nested
	 * one counts as unknown.
	 */
	private boolean zeus_thisNodeHandled = false;
	private java.util.Map namespaceMappings;

	//-- Prototype support
	private static ScalarDef prototype = null;
	public static void setPrototype(ScalarDef inPrototype) {
		prototype = inPrototype;
	}
	/**
	 * Returns a copy of the registered prototype, or a fresh object when none is set; Object.clone
	 * copies fields shallowly, so a clone shares the prototype's lists and maps.
	 */
	public static ScalarDef newInstance() {
		try {
			return (prototype != null) ?
				(ScalarDef)prototype.clone() : new ScalarDef();
		} catch (CloneNotSupportedException e) {
			// This should never happen
			return null;
		}
	}


	public ScalarDef() {
		// Resetting the shared flag makes the next setRounding call on any instance rebuild the
		// rounding table.
		zeus_RoundingInitialized = false;
		zeus_validRounding = null;
		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();

	}
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	//-- Child element support
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * Returns null when there are no children; otherwise the index must be in range or List.get
	 * throws.
	 */
	public ZeusElement getZeusChild(int inIndex) {
		if (childrenList.isEmpty())
			return null;
		else
			return (ZeusElement)childrenList.get(inIndex);
	}

	//-- Attribute support
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String inName) {
		return (String)attributeMap.get(inName);
	}

	//-- Source code mapping
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	//-- Parent support
	public ZeusElement getZeusParent() {
		return zeusParent;
	}
	public int getZeusType() {
		return ZEUS_TYPE;
	}

	/**
	 * @return the initial-value
	 */
	public InitialValue getInitialValue() {
		return initialValue;
	}
	/**
	 * Runs at most once per parse, because startElement only creates an initial-value while the
	 * field is still null.
	 */
	private void setInitialValue(InitialValue inInitialValue) {
		initialValue = inInitialValue;
		childrenList.add(inInitialValue);
	}

	/**
	 * @return the default-unit
	 */
	public String getDefaultUnit() {
		return defaultUnit;
	}
	private void setDefaultUnit(String inDefaultUnit) {
		defaultUnit = inDefaultUnit;
		attributeMap.put("default-unit", inDefaultUnit);
	}

	/**
	 * @return the precision
	 */
	public String getPrecision() {
		return precision;
	}
	private void setPrecision(String inPrecision) {
		precision = inPrecision;
		attributeMap.put("precision", inPrecision);
	}

	/**
	 * @return the cascade
	 */
	public String getCascade() {
		return cascade;
	}
	private void setCascade(String inCascade) {
		cascade = inCascade;
		attributeMap.put("cascade", inCascade);
	}

	/**
	 * @return the rounding
	 */
	public String getRounding() {
		return rounding;
	}
	public int getRounding_Index() {
		return rounding_Index;
	}
	/**
	 * Maps the text to its index in the allowed list, so "nearest" gives 2, which equals
	 * ATTR_ROUNDING_NEAREST; any other text, including a different case, throws before any field
	 * or map entry changes.
	 */
	private void setRounding(String inRounding) throws java.lang.IllegalArgumentException {
		if (!zeus_RoundingInitialized) {
			zeus_validRounding = new java.util.ArrayList();
			zeus_validRounding.add("up");
			zeus_validRounding.add("down");
			zeus_validRounding.add("nearest");
			zeus_RoundingInitialized = true;
		}
		int zeus_tempIndex = zeus_validRounding.indexOf(inRounding);
		// The unchecked exception leaves startElement uncaught, so attributes earlier in the tag
		// stay set while later ones are never read.
		if (zeus_tempIndex == -1)
			throw new java.lang.IllegalArgumentException("Illegal value for attribute 'rounding'");
		rounding = inRounding;
		rounding_Index = zeus_tempIndex;
		attributeMap.put("rounding", inRounding);
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	private void setType(String inType) {
		type = inType;
		attributeMap.put("type", inType);
	}

	/**
	 * @return the default-scale
	 */
	public String getDefaultScale() {
		return defaultScale;
	}
	private void setDefaultScale(String inDefaultScale) {
		defaultScale = inDefaultScale;
		attributeMap.put("default-scale", inDefaultScale);
	}

	/**
	 * @return the precision-unit
	 */
	public String getPrecisionUnit() {
		return precisionUnit;
	}
	private void setPrecisionUnit(String inPrecisionUnit) {
		precisionUnit = inPrecisionUnit;
		attributeMap.put("precision-unit", inPrecisionUnit);
	}
	//-- Unmarshal
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable inParent) {
		this.zeus_parentUNode = inParent;
	}

	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable inCurrent) {
		this.zeus_currentUNode = inCurrent;
	}

	void setZeusParent(ZeusElement inParent) {
		zeusParent = inParent;
	}

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	//-- XML 2 instance methods
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		// --SHOULD dispatch to currentUNode if currentUNode != this!
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
			return;
		}

		String atName = null;
		String atValue = null;
		// --SHOULD match member element names to localName
		if (localName.equals("scalar-def") && !zeus_thisNodeHandled) {
			// Records the line of the start tag from the shared SAX locator, which must already be
			// attached to the parser.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			int attCount = atts.getLength();
			// Attributes are matched by local name and applied in tag order; names not listed here
			// are ignored.
			for (int iAtt = 0; iAtt < attCount; iAtt++) {
				atName = atts.getLocalName(iAtt);
				atValue = atts.getValue(iAtt);
				// -- init attributes
				if (atName.equals("default-unit"))
					this.setDefaultUnit(atValue);
				if (atName.equals("precision"))
					this.setPrecision(atValue);
				if (atName.equals("cascade"))
					this.setCascade(atValue);
				if (atName.equals("rounding"))
					this.setRounding(atValue);
				if (atName.equals("type"))
					this.setType(atValue);
				if (atName.equals("default-scale"))
					this.setDefaultScale(atValue);
				if (atName.equals("precision-unit"))
					this.setPrecisionUnit(atValue);
			}
			zeus_thisNodeHandled = true;
		} else {
			// initial-value
			if (localName.equals("initial-value") && initialValue == null) {
				// The child is made current before it sees its start tag, so it reads its own
				// attributes and every later event until its end tag hands control back to this
				// object.
				InitialValue zeusNewValue = InitialValue.newInstance();
				zeusNewValue.setParentUNode(zeus_currentUNode);
				zeusNewValue.setZeusParent(this);
				zeusNewValue.setCurrentUNode(zeusNewValue);
				setCurrentUNode(zeusNewValue);

				zeusNewValue.startElement(namespaceURI, localName, qName, atts);
				setInitialValue(zeusNewValue);
			}
			// unknown element
			else {
				// A second initial-value also lands here and is skipped together with its content.
				unknownElement++;
			}
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// This end tag closes the skipped element or one nested in it, and it is consumed without
		// forwarding.
		if (unknownElement > 0) {
			--unknownElement;
		} else {
			// --SHOULD dispatch to currentUNode if currentUNode != this!
			if (zeus_currentUNode != this) {
				zeus_currentUNode.endElement(namespaceURI, localName, qName);
				return;
			}
			// Here the current node is this object, so its end tag returns control to the parent
			// node, which then resumes handling its own content; a root with no parent just stays
			// current.
			Unmarshallable zeusNode = getCurrentUNode().getParentUNode();
			if (zeusNode != null)
				zeusNode.setCurrentUNode(zeusNode);
		}
	}

	// Comments in the document are ignored
	public void comment(char[] ch, int start, int length) {}

}
