package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a "cross-over-time" element; it fills at most one of each constant child and
 * keeps every child it adopts in childrenList in the order the tags arrive.
 */
public class CrossOverTime extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	private int unknownElement = 0;
	private ConstantOperation constantOperation;
	private ConstantRef constantRef;
	private NumericalConstant numericalConstant;
	private QualitativeConstant qualitativeConstant;
	private StringConstant stringConstant;

	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;

	private Map namespaceMappings = new HashMap();

	private static CrossOverTime prototype = null;

	public static void setPrototype(CrossOverTime prototypeInstance) {
		prototype = prototypeInstance;
	}

	/**
	 * Returns a clone of the registered prototype when one is set, else a fresh instance; returns
	 * null if cloning is refused, so callers get null rather than an exception.
	 */
	public static CrossOverTime newInstance() {
		try {
			if (prototype != null) return (CrossOverTime) prototype.clone();
			else return (new CrossOverTime());
		} catch (CloneNotSupportedException e) {
			return null;
		}

	}

	public CrossOverTime() {
		// initialize the lists
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public static final String ZEUS_XML_NAME = "cross-over-time";
	public static final int ZEUS_TYPE = 38;

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * On an empty list this returns null for any index; on a non-empty list an out-of-range index
	 * throws from List.get.
	 */
	public ZeusElement getZeusChild(int childNumber) {
		return childrenList.isEmpty() ? null
				: (ZeusElement) childrenList.get(childNumber);
	}

	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String attributeName) {
		return (String) attributeMap.get(attributeName);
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

	public ConstantOperation getConstantOperation() {
		return constantOperation;
	}

	private void setConstantOperation(
			ConstantOperation constantOperation) {
		this.constantOperation = constantOperation;
		childrenList.add(constantOperation);
	}

	public ConstantRef getConstantRef() {
		return constantRef;
	}

	private void setConstantRef(ConstantRef constantRef) {
		this.constantRef = constantRef;
		childrenList.add(constantRef);
	}

	public NumericalConstant getNumericalConstant() {
		return numericalConstant;
	}

	private void setNumericalConstant(
			NumericalConstant numericalConstant) {
		this.numericalConstant = numericalConstant;
		childrenList.add(numericalConstant);
	}

	public QualitativeConstant getQualitativeConstant() {
		return qualitativeConstant;
	}

	private void setQualitativeConstant(
			QualitativeConstant qualitativeConstant) {
		this.qualitativeConstant = qualitativeConstant;
		childrenList.add(qualitativeConstant);
	}

	public StringConstant getStringConstant() {
		return stringConstant;
	}

	private void setStringConstant(StringConstant stringConstant) {
		this.stringConstant = stringConstant;
		childrenList.add(stringConstant);
	}

	/**
	 * To get the Parent object
	 */
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	/**
	 * To set the parent object
	 * 
	 * @param o
	 *            the parent object
	 */
	public void setParentUNode(Unmarshallable o) {
		zeus_parentUNode = o;
	}

	/**
	 * To get the Current object
	 */
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	/**
	 * To set the Current object
	 * 
	 * @param o
	 *            the Current object
	 */
	public void setCurrentUNode(Unmarshallable o) {
		zeus_currentUNode = o;
	}

	void setZeusParent(ZeusElement parent) {
		this.zeusParent = parent;
	}

	/**
	 * To map the namespaces: this method is called when a prefix is mapped to
	 * URI
	 * 
	 * @param prefix
	 *            the specified prefix
	 * @param uri
	 *            URI to be mapped with the prefix
	 */
	public void startPrefixMapping(String prefix, String uri) {
		this.namespaceMappings.put(prefix, uri);
	}

	/**
	 * To invoke the startElement method of the appropriate child if the current
	 * element is not handled by the current unmarshllable.
	 */

	public void startElement(String _namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		// While a child is active it receives every start tag, so nested elements are parsed by
		// the deepest active node, not by this one.
		if (zeus_currentUNode != this) { // Don't handle it if it not this node
											// that handles
			zeus_currentUNode.startElement(_namespaceURI, localName, qName,
					attrs);
			return;
		}
		// Only the first "cross-over-time" tag records the line number; a later tag with the same
		// name falls through to the child checks and ends up counted as unknown.
		if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
		} else if (localName.equals("constant-operation")
				&& constantOperation == null) {
			ConstantOperation tmp = ConstantOperation.newInstance();
			// The child's parent node is this node, because zeus_currentUNode equals this after
			// the check above; endElement uses that link to hand control back here.
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			// Control must move to the child before it sees its own start tag, so that the child's
			// own handling, and not this node's, processes that tag.
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			// A second "constant-operation" is not stored because the field is already set; it is
			// counted as unknown and its content is skipped.
			setConstantOperation(tmp);
		} else if (localName.equals("constant-ref")
				&& constantRef == null) {
			ConstantRef tmp = ConstantRef.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setConstantRef(tmp);
		} else if (localName.equals("numerical-constant")
				&& numericalConstant == null) {
			NumericalConstant tmp = NumericalConstant
					.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setNumericalConstant(tmp);
		} else if (localName
				.equals("qualitative-constant")
				&& qualitativeConstant == null) {
			QualitativeConstant tmp = QualitativeConstant.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setQualitativeConstant(tmp);
		} else if (localName.equals("string-constant")
				&& stringConstant == null) {
			StringConstant tmp = StringConstant.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setStringConstant(tmp);
		} else
			unknownElement++;
	}

	/**
	 * To call the endElement method of the parent if the current element is not
	 * handled by the current Unmarshallable.
	 */
	public void endElement(String _namespaceURI, String localName, String qName)
			throws SAXException {

		// if unknownElement > 0, this End Element is not for this element
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}

		// Don't end this element if its not this node that handles it
		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(_namespaceURI, localName, qName);
			return;
		}

		// At this point the current node is this node, so parent is the node that created it;
		// giving control back to it resumes its parsing. The root has no parent and keeps control.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if (parent != null) {
			parent.setCurrentUNode(parent);
		}
	}

	public void comment(char[] ch, int start, int length) {
	}

}
