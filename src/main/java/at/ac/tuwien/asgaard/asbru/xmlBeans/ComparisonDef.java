package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for "comparison-def". It takes the "operator" and "use-as-context" attributes and
 * the children left-hand-parameter, right-hand-parameter and tolerance, each at most once.
 * Delegation works the same way as in Comparison.
 */
public class ComparisonDef extends DefaultHandler
		implements Cloneable, Unmarshallable, ZeusElement {

	// Zeus related variables
	public static final String ZEUS_XML_NAME = "comparison-def";
	public static final int ZEUS_TYPE = 23;
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	// Variables for skipping unknown elements
	private int unknownElement = 0;

	// Children; null until they have been set
	private LeftHandParameter leftHandParameter;
	private RightHandParameter rightHandParameter;
	private Tolerance tolerance;
	// Attributes
	private String operator;
	private int operator_Index;

	/**
	 * These constants mirror the insertion order in setOperator. The index is the list position,
	 * so "not-equal" gives 5.
	 */
	public static final int ATTR_OPERATOR_LESS_THAN = 0;
	public static final int ATTR_OPERATOR_LESS_OR_EQUAL = 1;
	public static final int ATTR_OPERATOR_GREATER_THAN = 2;
	public static final int ATTR_OPERATOR_GREATER_OR_EQUAL = 3;
	public static final int ATTR_OPERATOR_EQUAL = 4;
	public static final int ATTR_OPERATOR_NOT_EQUAL = 5;

	/**
	 * Both value caches are static and reset by every constructor. Building them lazily in the
	 * setters is unsynchronised.
	 */
	private static boolean operatorInitialized = false;
	private static ArrayList validOperators = null;
	/**
	 * The default "no" applies when the attribute is absent. useAsContext_Index then stays
	 * ATTR_USE_AS_CONTEXT_NO, and no "use-as-context" entry is placed in attributeMap.
	 */
	private String useAsContext = "no";
	private int useAsContext_Index = ATTR_USE_AS_CONTEXT_NO;

	/**
	 * These must equal the positions in validUseAsContexts: "yes" is 0 and "no" is 1.
	 */
	public static final int ATTR_USE_AS_CONTEXT_YES = 0;
	public static final int ATTR_USE_AS_CONTEXT_NO = 1;

	private static boolean useAsContextInitialized = false;
	private static ArrayList validUseAsContexts = null;
	// Unmarshalling state helpers
	private Unmarshallable currentUNode;
	private Unmarshallable parentUNode;

	// Helper to make sure to only handle a given node once
	private boolean thisNodeHandled = false;

	// prefix mappings are stored but otherwise unused
	private Map namespaceMappings = new HashMap();

	private static ComparisonDef prototype = null;

	public static void setPrototype(ComparisonDef prototype) {
		ComparisonDef.prototype = prototype;
	}

	public static ComparisonDef newInstance() {
		try {
			// Clones come from the shared prototype when one is set. Clones do not run the
			// constructor, so the caches are not reset.
			return ((prototype != null) ? (ComparisonDef) prototype.clone() : new ComparisonDef());
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}


	/**
	 * Default constructor for the class ComparisonDef.
	 */
	public ComparisonDef() {
		// every new instance resets the shared lists of valid values
		operatorInitialized = false;
		validOperators = null;
		useAsContextInitialized = false;
		validUseAsContexts = null;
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
	 * @return Returns the children of this ComparisonDef.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}


	public ZeusElement getZeusChild(int i) {
		// Returns null on an empty list. It throws if the index is out of range on a non-empty
		// list.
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
	 * Accessor-method to the field leftHandParameter.
	 *
	 * @return the field leftHandParameter.
	 */
	public LeftHandParameter getLeftHandParameter() {
		return leftHandParameter;
	}


	/**
	 * Sets the value of the field leftHandParameter.
	 *
	 * @param leftHandParameter
	 *           the value to which leftHandParameter should be set.
	 */
	private void setLeftHandParameter(LeftHandParameter leftHandParameter) {
		this.leftHandParameter = leftHandParameter;
		childrenList.add(leftHandParameter);
	}


	/**
	 * Accessor-method to the field rightHandParameter.
	 *
	 * @return the field rightHandParameter.
	 */
	public RightHandParameter getRightHandParameter() {
		return rightHandParameter;
	}


	/**
	 * Sets the value of the field rightHandParameter.
	 *
	 * @param rightHandParameter
	 *           the value to which rightHandParameter should be set.
	 */
	private void setRightHandParameter(RightHandParameter rightHandParameter) {
		this.rightHandParameter = rightHandParameter;
		childrenList.add(rightHandParameter);
	}


	/**
	 * Accessor-method to the field tolerance.
	 *
	 * @return the field tolerance.
	 */
	public Tolerance getTolerance() {
		return tolerance;
	}


	/**
	 * Sets the value of the field tolerance.
	 *
	 * @param tolerance
	 *           the value to which tolerance should be set.
	 */
	private void setTolerance(Tolerance tolerance) {
		this.tolerance = tolerance;
		// don't forget to add child
		childrenList.add(tolerance);
	}


	/**
	 * Accessor-method for attribute 'operator'.
	 *
	 * @return the value of the field 'operator'.
	 */
	public String getOperator() {
		return operator;
	}


	/**
	 * Access-method to attribute 'operator'.
	 *
	 * @return the index of the value of the field 'operator'.
	 */
	public int getOperator_Index() {
		return operator_Index;
	}


	/**
	 * Sets the value of the field 'operator'.
	 *
	 * @param operator
	 *           the value to which the field 'operator' should be set.
	 */
	private void setOperator(String operator)
			throws IllegalArgumentException {
		// initialize class
		if (!operatorInitialized) {
			validOperators = new ArrayList();
			validOperators.add("less-than");
			validOperators.add("less-or-equal");
			validOperators.add("greater-than");
			validOperators.add("greater-or-equal");
			validOperators.add("equal");
			validOperators.add("not-equal");

			operatorInitialized = true; }
		// get index
		int index = validOperators.indexOf(operator);
		if (index == -1) {
			throw new IllegalArgumentException("Illegal value for attribute 'operator'"); }
		// here we can assume the value to be valid
		this.operator = operator;
		operator_Index = index;
		// new attribute to attributeMap
		attributeMap.put("operator", operator);
	}


	/**
	 * Accessor-method for attribute 'useAsContext'.
	 *
	 * @return the value of the field 'useAsContext'.
	 */
	public String getUseAsContext() {
		return useAsContext;
	}


	/**
	 * Access-method to attribute 'useAsContext'.
	 *
	 * @return the index of the value of the field 'useAsContext'.
	 */
	public int getUseAsContext_Index() {
		return useAsContext_Index;
	}


	/**
	 * Sets the value of the field 'useAsContext'.
	 *
	 * @param useAsContext
	 *           the value to which the field 'useAsContext' should be set.
	 */
	private void setUseAsContext(String useAsContext)
			throws IllegalArgumentException {
		// initialize class
		if (!useAsContextInitialized) {
			validUseAsContexts = new ArrayList();
			validUseAsContexts.add("yes");
			validUseAsContexts.add("no");

			useAsContextInitialized = true; }
		// get index
		int index = validUseAsContexts.indexOf(useAsContext);
		if (index == -1) {
			throw new IllegalArgumentException("Illegal value for attribute 'useAsContext'"); }
		// here we can assume the value to be valid
		this.useAsContext = useAsContext;
		useAsContext_Index = index;
		// new attribute to attributeMap
		attributeMap.put("use-as-context", useAsContext);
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
		// Delegate to the active child. currentUNode must be initialised to this before parsing
		// starts.
		if (currentUNode != this) {
			currentUNode.startElement(namespaceURI, localName, qName, atts);
		}
		else if (localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) {
			this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			// field(s)
			int n = atts.getLength();
			for (int i = 0; i < n; i++) {
				final String attrName = atts.getLocalName(i);
				final String attrValue = atts.getValue(i);
				if (attrName.equals("operator")) {
					setOperator(attrValue);
				}
				else if (attrName.equals("use-as-context")) {
					setUseAsContext(attrValue);
				}
			}

			// Not reached if a setter throws, so a rejected element is never marked handled.
			thisNodeHandled = true; }
		else if (localName.equals("left-hand-parameter") && leftHandParameter == null) {
			final LeftHandParameter leftHandParameterChild = LeftHandParameter.newInstance();
			leftHandParameterChild.setParentUNode(currentUNode);
			leftHandParameterChild.setZeusParent(this);
			leftHandParameterChild.setCurrentUNode(leftHandParameterChild);
			// Switch first so the child processes its own start tag as the current node.
			setCurrentUNode(leftHandParameterChild);
			leftHandParameterChild.startElement(namespaceURI, localName, qName, atts);
			// A duplicate left-hand-parameter finds the field already set and is skipped as
			// unknown.
			setLeftHandParameter(leftHandParameterChild); }
		else if (localName.equals("right-hand-parameter") && rightHandParameter == null) {
			final RightHandParameter rightHandParameterChild = RightHandParameter.newInstance();
			rightHandParameterChild.setParentUNode(currentUNode);
			rightHandParameterChild.setZeusParent(this);
			rightHandParameterChild.setCurrentUNode(rightHandParameterChild);
			setCurrentUNode(rightHandParameterChild);
			rightHandParameterChild.startElement(namespaceURI, localName, qName, atts);
			setRightHandParameter(rightHandParameterChild); }
		else if (localName.equals("tolerance") && tolerance == null) {
			final Tolerance toleranceChild = Tolerance.newInstance();
			toleranceChild.setParentUNode(currentUNode);
			toleranceChild.setZeusParent(this);
			toleranceChild.setCurrentUNode(toleranceChild);
			setCurrentUNode(toleranceChild);
			toleranceChild.startElement(namespaceURI, localName, qName, atts);
			setTolerance(toleranceChild); }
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
			// The skip counter is consumed before delegating. It is always zero while a child is
			// active.
			unknownElement--; }
		else if (currentUNode != this) {
			currentUNode.endElement(namespaceURI, localName, qName); }
		else {
			// this is our end element
			final Unmarshallable parent = getCurrentUNode().getParentUNode();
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
