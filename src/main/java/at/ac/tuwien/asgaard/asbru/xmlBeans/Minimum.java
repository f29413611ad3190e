package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <b>Minimum</b> defines the minimum value of an argument or variable.
 *
 * <p>
 *
 * It is a element of the <b>minimum</b> sequence.
 *
 * <br>
 * <b>Minimum</b> subelements:
 *
 * <ul>
 *
 * <li>Has optional subelement <b>argument-ref</b>
 *
 * <li>Has optional subelement <b>constant-ref</b>
 *
 * <li>Has optional subelement <b>function-call</b>
 *
 * <li>Has optional subelement <b>now</b>
 *
 * <li>Has optional subelement <b>numerical-constant</b>
 *
 * <li>Has optional subelement <b>operation</b>
 *
 * <li>Has optional subelement <b>parameter-ref</b>
 *
 * <li>Has optional subelement <b>plan-state-transition</b>
 *
 * <li>Has optional subelement <b>qualitative-constant</b>
 *
 * <li>Has optional subelement <b>self</b>
 *
 * <li>Has optional subelement <b>string-constant</b>
 *
 * <li>Has optional subelement <b>variable-ref</b>
 *
 * </ul>
 *
 */
public class Minimum extends DefaultHandler
		implements Cloneable, Unmarshallable, ZeusElement {
	public final static String ZEUS_XML_NAME = "minimum";

	public final static int ZEUS_TYPE = 115;

	// Start element declares
	private ArgumentRef argumentRef;

	private ConstantRef constantRef;

	private FunctionCall functionCall;

	private Now now;

	private NumericalConstant numericalConstant;

	private Operation operation;

	private ParameterRef parameterRef;

	private PlanStateTransition planStateTransition;

	private QualitativeConstant qualitativeConstant;

	private Self self;

	private StringConstant stringConstant;

	private VariableRef variableRef;

	// End element declares

	// Start Zeus variable declares
	private ZeusElement zeusParent;

	private List childrenList;

	private Map attributeMap;

	private int zeusLineNumber;

	private Unmarshallable zeus_currentUNode;

	private Unmarshallable zeus_parentUNode;

	/**
	 * Set once the element's own start tag is seen, so a nested tag with the same name is not
	 * taken as this element again.
	 */
	private boolean zeus_thisNodeHandled = false;

	/**
	 * Depth of currently open ignored elements; it must be zero whenever a real end tag is
	 * processed.
	 */
	private int unknownElement = 0;

	private Map namespaceMappings = new HashMap();
	// End Zeus variable declares

	public static void setPrototype(Minimum prototype) {
		Minimum.prototype = prototype;
	}

	private static Minimum prototype = null;

	/**
	 * Returns a copy of the prototype when one is registered, else a fresh object. Object.clone is
	 * shallow, so clones share the prototype's childrenList and attributeMap. This class
	 * implements Cloneable, so the null path is reached only if clone refuses.
	 */
	public static Minimum newInstance() {
		Minimum instance;

		try {
			instance = (Minimum) (prototype != null ? prototype.clone()
					: new Minimum());
		} catch (CloneNotSupportedException e) {
			instance = null;
		}
		return instance;
	}

	public Minimum() {
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	/**
	 * Children appear in the order their start tags were read, one entry per accepted subelement.
	 * The live list is returned, not a copy.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * Returns null only for an empty list. Any other out-of-range index throws
	 * IndexOutOfBoundsException from the list.
	 */
	public ZeusElement getZeusChild(int index) {
		return childrenList.isEmpty() ? null
				: (ZeusElement) childrenList.get(index);
	}

	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	/**
	 * Returns null when no attribute of that name is stored.
	 */
	public String getZeusAttribute(String aname) {
		return (String) attributeMap.get(aname);
	}

	/**
	 * Stays 0 until this element's own start tag has been handled.
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	public int getZeusType() {
		return ZEUS_TYPE;
	}

	// Element get methods
	/**
	 * Subelement <b>argument-ref</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>ArgumentRef</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * This element allows a minimum value for an argument to be specified.
	 *
	 * <p>
	 * Get the subelement <b>argument-ref</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.ArgumentRef
	 *
	 * @return ArgumentRef object (possibly null)
	 */
	public ArgumentRef getArgumentRef() {
		return argumentRef;
	}

	// SubElementSet method
	private void setArgumentRef(ArgumentRef aargumentRef) {
		// Sets the field and records the child in document order. The startElement guard calls
		// this at most once per kind, so the list holds no duplicate kind.
		argumentRef = aargumentRef;
		childrenList.add(aargumentRef);
	}

	/**
	 * Subelement <b>constant-ref</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>ConstantRef</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * This element allows a minimum value for a constant to be specified.
	 *
	 * <p>
	 * Get the subelement <b>constant-ref</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef
	 *
	 * @return ConstantRef object (possibly null)
	 */
	public ConstantRef getConstantRef() {
		return constantRef;
	}

	// SubElementSet method
	private void setConstantRef(ConstantRef aconstantRef) {
		constantRef = aconstantRef;
		childrenList.add(aconstantRef);
	}

	/**
	 * Subelement <b>function-call</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>FunctionCall</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * This element allows a minimum value for an argument or variable which is
	 * determined by a function call to be specified.
	 *
	 * <p>
	 * Get the subelement <b>function-call</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionCall
	 *
	 * @return FunctionCall object (possibly null)
	 */
	public FunctionCall getFunctionCall() {
		return functionCall;
	}

	// SubElementSet method
	private void setFunctionCall(FunctionCall afunctionCall) {
		functionCall = afunctionCall;
		childrenList.add(afunctionCall);
	}

	/**
	 * Subelement <b>now</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>Now</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * The call to the system function now() can be substituted for the minimum
	 * value.
	 *
	 * <p>
	 * Get the subelement <b>now</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.Now
	 *
	 * @return Now object (possibly null)
	 */
	public Now getNow() {
		return now;
	}

	// SubElementSet method
	private void setNow(Now anow) {
		now = anow;
		childrenList.add(anow);
	}

	/**
	 * Subelement <b>numerical-constant</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>NumericalConstant</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * A number, double or integer constant.
	 *
	 * <p>
	 * Get the subelement <b>numerical-constant</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant
	 *
	 * @return NumericalConstant object (possibly null)
	 */
	public NumericalConstant getNumericalConstant() {
		return numericalConstant;
	}

	// SubElementSet method
	private void setNumericalConstant(NumericalConstant anumericalConstant) {
		numericalConstant = anumericalConstant;
		childrenList.add(anumericalConstant);
	}

	/**
	 * Subelement <b>operation</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>Operation</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * This element allows a term containing operations and arguments to be
	 * specified as the minimum value.
	 *
	 * <p>
	 * Get the subelement <b>operation</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.Operation
	 *
	 * @return Operation object (possibly null)
	 */
	public Operation getOperation() {
		return operation;
	}

	// SubElementSet method
	private void setOperation(Operation aoperation) {
		operation = aoperation;
		childrenList.add(aoperation);
	}

	/**
	 * Subelement <b>parameter-ref</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>ParameterRef</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * Reference to this plan's parameter as minimum value for an argument.
	 *
	 * <p>
	 * Get the subelement <b>parameter-ref</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef
	 *
	 * @return ParameterRef object (possibly null)
	 */
	public ParameterRef getParameterRef() {
		return parameterRef;
	}

	// SubElementSet method
	private void setParameterRef(ParameterRef aparameterRef) {
		parameterRef = aparameterRef;
		childrenList.add(aparameterRef);
	}

	/**
	 * Subelement <b>plan-state-transition</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>PlanStateTransition</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * The time between a plan state transition is specified as minimum value
	 *
	 * <p>
	 * Get the subelement <b>plan-state-transition</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.PlanStateTransition
	 *
	 * @return PlanStateTransition object (possibly null)
	 */
	public PlanStateTransition getPlanStateTransition() {
		return planStateTransition;
	}

	// SubElementSet method
	private void setPlanStateTransition(
			PlanStateTransition aplanStateTransition) {
		planStateTransition = aplanStateTransition;
		childrenList.add(aplanStateTransition);
	}

	/**
	 * Subelement <b>qualitative-constant</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>QualitativeConstant</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * Qualitative values specified as, for example, enumeration.
	 *
	 * <p>
	 * Get the subelement <b>qualitative-constant</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant
	 *
	 * @return QualitativeConstant object (possibly null)
	 */
	public QualitativeConstant getQualitativeConstant() {
		return qualitativeConstant;
	}

	// SubElementSet method
	private void setQualitativeConstant(
			QualitativeConstant aqualitativeConstant) {
		qualitativeConstant = aqualitativeConstant;
		childrenList.add(aqualitativeConstant);
	}

	/**
	 * Subelement <b>self</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>Self</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * The value of self defines a relative minimum value.
	 *
	 * <p>
	 * Get the subelement <b>self</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.Self
	 *
	 * @return Self object (possibly null)
	 */
	public Self getSelf() {
		return self;
	}

	// SubElementSet method
	private void setSelf(Self aself) {
		self = aself;
		childrenList.add(aself);
	}

	/**
	 * Subelement <b>string-constant</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>StringConstant</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * A string constant value.
	 *
	 * <p>
	 * Get the subelement <b>string-constant</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant
	 *
	 * @return StringConstant object (possibly null)
	 */
	public StringConstant getStringConstant() {
		return stringConstant;
	}

	// SubElementSet method
	private void setStringConstant(StringConstant astringConstant) {
		stringConstant = astringConstant;
		childrenList.add(astringConstant);
	}

	/**
	 * Subelement <b>variable-ref</b>:
	 * <ul>
	 * <li><b>owning class</b>:
	 * <ul>
	 * <li>class: <i>VariableRef</i>
	 * <li>class namespace: <i>at.ac.tuwien.asgaard.asbru.xmlBeans</i>
	 * </ul>
	 * <li><b>minimum occurences</b>: <i>0</i>
	 * <li><b>maximum occurences</b>: <i>1</i>
	 *
	 * </ul>
	 * Subelement specification:
	 * <p>
	 * This element allows a minimum value for a variable to be specified.
	 *
	 * <p>
	 * Get the subelement <b>variable-ref</b>.
	 *
	 * <p>
	 * Owning class:<br>
	 * at.ac.tuwien.asgaard.asbru.xmlBeans.VariableRef
	 *
	 * @return VariableRef object (possibly null)
	 */
	public VariableRef getVariableRef() {
		return variableRef;
	}

	// SubElementSet method
	private void setVariableRef(VariableRef avariableRef) {
		variableRef = avariableRef;
		childrenList.add(avariableRef);
	}

	// Methods for Unmarshallable Interface

	/**
	 * getParentUNode
	 */
	public Unmarshallable getParentUNode() {
		return this.zeus_parentUNode;
	}

	/**
	 * setParentUNode
	 */
	public void setParentUNode(Unmarshallable aparent) {
		this.zeus_parentUNode = aparent;
	}

	/**
	 * getCurrentUNode
	 */
	public Unmarshallable getCurrentUNode() {
		return this.zeus_currentUNode;
	}

	/**
	 * setCurrentUNode
	 */
	public void setCurrentUNode(Unmarshallable acurrent) {
		this.zeus_currentUNode = acurrent;
	}

	/**
	 * Zeus internal method for setting the parent element.
	 *
	 * @param parent
	 *            The parent of this ZeusElement.
	 */
	void setZeusParent(ZeusElement parent) {
		// Package-private so that only sibling element classes can link a child into its enclosing
		// element.
		this.zeusParent = parent;
	}

	/**
	 * Start Prefix Mapping.
	 * 
	 * @param prefix
	 * @param uri
	 */
	public void startPrefixMapping(String prefix, String uri) {
		// A later mapping for the same prefix replaces the earlier one. Mappings are never removed
		// here.
		namespaceMappings.put(prefix, uri);
	}

	/**
	 * Start element.
	 */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		// Dispatch is a chain of responsibility. While a child built here is still open,
		// zeus_currentUNode points at that child, so every start tag goes down to it and none of
		// the name checks below run. Only when this node is current are the tags treated as direct
		// children of this element.
		if (this.zeus_currentUNode != this) {
			// not at Minimum node, pass along
			this.zeus_currentUNode.startElement(namespaceURI, localName, qName,
					atts);
		} else if (localName.equals(ZEUS_XML_NAME) && !this.zeus_thisNodeHandled) {
			// One minimum
			this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			this.zeus_thisNodeHandled = true;
		} else if (localName.equals("argument-ref")
				&& argumentRef == null) {
			// The steps in each child branch below must stay in this order. The child's parent
			// UNode is this node, because current is this here. The child becomes its own current
			// node and then becomes this node's current node, so later events route to it. Only
			// then is the same start tag replayed into it, so it sees its own tag as the "handled"
			// opening. Last, it is stored and appended to childrenList.
			ArgumentRef zeus_ArgumentRef = ArgumentRef.newInstance();
			zeus_ArgumentRef.setParentUNode(this.zeus_currentUNode);
			zeus_ArgumentRef.setZeusParent((ZeusElement) this);
			zeus_ArgumentRef
					.setCurrentUNode((Unmarshallable) zeus_ArgumentRef);
			this.setCurrentUNode((Unmarshallable) zeus_ArgumentRef);
			zeus_ArgumentRef.startElement(namespaceURI, localName, qName, atts);
			this.setArgumentRef(zeus_ArgumentRef);
		} else if (localName.equals("constant-ref")
				&& constantRef == null) {
			ConstantRef zeus_ConstantRef = ConstantRef.newInstance();
			zeus_ConstantRef.setParentUNode(this.zeus_currentUNode);
			zeus_ConstantRef.setZeusParent((ZeusElement) this);
			zeus_ConstantRef
					.setCurrentUNode((Unmarshallable) zeus_ConstantRef);
			this.setCurrentUNode((Unmarshallable) zeus_ConstantRef);
			zeus_ConstantRef.startElement(namespaceURI, localName, qName, atts);
			this.setConstantRef(zeus_ConstantRef);
		} else if (localName.equals("function-call")
				&& functionCall == null) {
			FunctionCall zeus_FunctionCall = FunctionCall.newInstance();
			zeus_FunctionCall.setParentUNode(this.zeus_currentUNode);
			zeus_FunctionCall.setZeusParent((ZeusElement) this);
			zeus_FunctionCall
					.setCurrentUNode((Unmarshallable) zeus_FunctionCall);
			this.setCurrentUNode((Unmarshallable) zeus_FunctionCall);
			zeus_FunctionCall.startElement(namespaceURI, localName, qName,
					atts);
			this.setFunctionCall(zeus_FunctionCall);
		} else if (localName.equals("now") && now == null) {
			Now zeus_Now = Now.newInstance();
			zeus_Now.setParentUNode(this.zeus_currentUNode);
			zeus_Now.setZeusParent((ZeusElement) this);
			zeus_Now.setCurrentUNode((Unmarshallable) zeus_Now);
			this.setCurrentUNode((Unmarshallable) zeus_Now);
			zeus_Now.startElement(namespaceURI, localName, qName, atts);
			this.setNow(zeus_Now);
		} else if (localName.equals("numerical-constant")
				&& numericalConstant == null) {
			NumericalConstant zeus_NumericalConstant = NumericalConstant
					.newInstance();
			zeus_NumericalConstant.setParentUNode(this.zeus_currentUNode);
			zeus_NumericalConstant.setZeusParent((ZeusElement) this);
			zeus_NumericalConstant
					.setCurrentUNode((Unmarshallable) zeus_NumericalConstant);
			this.setCurrentUNode((Unmarshallable) zeus_NumericalConstant);
			zeus_NumericalConstant.startElement(namespaceURI, localName, qName,
					atts);
			this.setNumericalConstant(zeus_NumericalConstant);
		} else if (localName.equals("operation")
				&& operation == null) {
			Operation zeus_Operation = Operation.newInstance();
			zeus_Operation.setParentUNode(this.zeus_currentUNode);
			zeus_Operation.setZeusParent((ZeusElement) this);
			zeus_Operation.setCurrentUNode((Unmarshallable) zeus_Operation);
			this.setCurrentUNode((Unmarshallable) zeus_Operation);
			zeus_Operation.startElement(namespaceURI, localName, qName, atts);
			this.setOperation(zeus_Operation);
		} else if (localName.equals("parameter-ref")
				&& parameterRef == null) {
			ParameterRef zeus_ParameterRef = ParameterRef.newInstance();
			zeus_ParameterRef.setParentUNode(this.zeus_currentUNode);
			zeus_ParameterRef.setZeusParent((ZeusElement) this);
			zeus_ParameterRef
					.setCurrentUNode((Unmarshallable) zeus_ParameterRef);
			this.setCurrentUNode((Unmarshallable) zeus_ParameterRef);
			zeus_ParameterRef.startElement(namespaceURI, localName, qName,
					atts);
			this.setParameterRef(zeus_ParameterRef);
		} else if (localName.equals("plan-state-transition")
				&& planStateTransition == null) {
			PlanStateTransition zeus_PlanStateTransition = PlanStateTransition
					.newInstance();
			zeus_PlanStateTransition.setParentUNode(this.zeus_currentUNode);
			zeus_PlanStateTransition.setZeusParent((ZeusElement) this);
			zeus_PlanStateTransition
					.setCurrentUNode((Unmarshallable) zeus_PlanStateTransition);
			this.setCurrentUNode((Unmarshallable) zeus_PlanStateTransition);
			zeus_PlanStateTransition.startElement(namespaceURI, localName,
					qName, atts);
			this.setPlanStateTransition(zeus_PlanStateTransition);
		} else if (localName.equals("qualitative-constant")
				&& qualitativeConstant == null) {
			QualitativeConstant zeus_QualitativeConstant = QualitativeConstant
					.newInstance();
			zeus_QualitativeConstant.setParentUNode(this.zeus_currentUNode);
			zeus_QualitativeConstant.setZeusParent((ZeusElement) this);
			zeus_QualitativeConstant
					.setCurrentUNode((Unmarshallable) zeus_QualitativeConstant);
			this.setCurrentUNode((Unmarshallable) zeus_QualitativeConstant);
			zeus_QualitativeConstant.startElement(namespaceURI, localName,
					qName, atts);
			this.setQualitativeConstant(zeus_QualitativeConstant);
		} else if (localName.equals("self") && self == null) {
			Self zeus_Self = Self.newInstance();
			zeus_Self.setParentUNode(this.zeus_currentUNode);
			zeus_Self.setZeusParent((ZeusElement) this);
			zeus_Self.setCurrentUNode((Unmarshallable) zeus_Self);
			this.setCurrentUNode((Unmarshallable) zeus_Self);
			zeus_Self.startElement(namespaceURI, localName, qName, atts);
			this.setSelf(zeus_Self);
		} else if (localName.equals("string-constant")
				&& stringConstant == null) {
			StringConstant zeus_StringConstant = StringConstant.newInstance();
			zeus_StringConstant.setParentUNode(this.zeus_currentUNode);
			zeus_StringConstant.setZeusParent((ZeusElement) this);
			zeus_StringConstant
					.setCurrentUNode((Unmarshallable) zeus_StringConstant);
			this.setCurrentUNode((Unmarshallable) zeus_StringConstant);
			zeus_StringConstant.startElement(namespaceURI, localName, qName,
					atts);
			this.setStringConstant(zeus_StringConstant);
		} else if (localName.equals("variable-ref")
				&& variableRef == null) {
			VariableRef zeus_VariableRef = VariableRef.newInstance();
			zeus_VariableRef.setParentUNode(this.zeus_currentUNode);
			zeus_VariableRef.setZeusParent((ZeusElement) this);
			zeus_VariableRef
					.setCurrentUNode((Unmarshallable) zeus_VariableRef);
			this.setCurrentUNode((Unmarshallable) zeus_VariableRef);
			zeus_VariableRef.startElement(namespaceURI, localName, qName, atts);
			this.setVariableRef(zeus_VariableRef);
		} else {
			unknownElement++;
		}
	}

	/**
	 * end element
	 */
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Ignored start tags are balanced first. Each pending unknown element consumes exactly one
		// end tag before any delegation or pop happens, which keeps the pop below from firing
		// early.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}

		// While a child is open, its end tags are passed down to it. The child pops itself back to
		// this node when its own end tag arrives.
		if (this.zeus_currentUNode != this) {
			// not at Minimum level, pass along
			this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
		} else {
			// At Minimum level,
			// set current element to Minimum's parent element
			Unmarshallable tmp_zeus_currentUNode = this.getCurrentUNode()
					.getParentUNode();
			if (tmp_zeus_currentUNode != null) {
				tmp_zeus_currentUNode.setCurrentUNode(tmp_zeus_currentUNode);
			}
		}
	}

	/**
	 * Comments in the document are ignored and leave no trace in the tree.
	 */
	public void comment(char[] chars, int offset, int length) {
	}
}
