/*
 * Builds the in-memory node for a start-time element from SAX events and exposes it through the
 * ZeusElement accessors. newInstance gives either a fresh node or a copy of a prototype.
 * startElement then reads the element's own number attribute. For each recognised child tag it
 * creates a child node, links it to this one and routes later events to it through the
 * current-node field. Each child kind has its own field and is also appended to childrenList in
 * document order. Unrecognised or repeated tags are skipped, together with their whole subtree, by
 * a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StartTime extends DefaultHandler implements java.lang.Cloneable, Unmarshallable, at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement  {

	public static final String ZEUS_XML_NAME = "start-time";
	public static final int ZEUS_TYPE = 188;

	private ZeusElement zeusParent;
	/**
	 * Parsed children in the order their opening tags arrived, since every child setter appends
	 * here; getZeusChild(0) is the first recognised child.
	 */
	private List childrenList;
	private int zeusLineNumber;
	/**
	 * Holds only attributes actually read from the XML; the constructor's default number "1" is
	 * not put here.
	 */
	private Map attributeMap;

	/**
	 * Depth inside a skipped element: 0 means events are processed. Each opening tag raises it and
	 * each closing tag lowers it, so <foo><bar/></foo> goes 1, 2, 1, 0.
	 */
	private int unknownElement = 0;

	private ArgumentRef argumentRef;

	private ConstantRef constantRef;

	private CyclicalTimeAnnotation cyclicalTimeAnnotation;

	private CyclicalTimeAnnotationRef cyclicalTimeAnnotationRef;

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

	/**
	 * Defaults to "1" and is replaced only when the opening tag carries a number attribute.
	 */
	private String number;

	/**
	 * The node that receives SAX events: this node while its own level is active, otherwise the
	 * open child. It must be set, normally to this, before the first startElement call, because
	 * startElement calls through it whenever it is not this.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * The node to give control back to when this element closes; when it is null, endElement hands
	 * nothing back.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * Only the first start-time tag sets the line number and attributes; a later start-time tag at
	 * this level falls to the skip branch.
	 */
	private boolean zeus_thisNodeHandled = false;
	


	/**
	 * A repeated prefix overwrites the URI stored earlier for it.
	 */
	private Map namespaceMappings;

	/**
	 * The prototype is static, so every later newInstance call copies pro; passing null restores
	 * plain construction.
	 */
	public static void setPrototype(StartTime pro) {
		prototype = pro;
	}
	
	public static StartTime newInstance() {
		try {
			if (prototype == null) {
				return new StartTime();
			}
			StartTime copy = (StartTime) prototype.clone();
			// Object.clone copies field references only, so the list and both maps are replaced by
			// new collections with the same entries. Without this, the copy and the prototype
			// would add to one shared object; the child fields still point to the prototype's
			// children.
			copy.childrenList = new ArrayList(prototype.childrenList);
			copy.attributeMap = new HashMap(prototype.attributeMap);
			copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
			return copy;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public StartTime() {

		number = "1";

		namespaceMappings = new HashMap();

		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	private static StartTime prototype = null;

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return childrenList;
	}

	public ZeusElement getZeusChild(int index) {
		// Returns null only for an empty list; on a non-empty list, an index outside 0..size-1
		// makes get throw IndexOutOfBoundsException.
		return childrenList.isEmpty()?null:((ZeusElement)childrenList.get(index));
	}

	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String name) {
		return (String) attributeMap.get(name);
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

	

	public ArgumentRef getArgumentRef() {
		return argumentRef;
	}

	/**
	 * startElement calls this only while the field is still null, so each child kind is stored and
	 * listed at most once; the same holds for every private child setter below.
	 */
	private void setArgumentRef(ArgumentRef pArgumentRef) {
		argumentRef = pArgumentRef;
		childrenList.add(pArgumentRef);
	}

	

	public ConstantRef getConstantRef() {
		return constantRef;
	}

	private void setConstantRef(ConstantRef pConstantRef) {
		constantRef = pConstantRef;
		childrenList.add(pConstantRef);
	}

	

	public CyclicalTimeAnnotation getCyclicalTimeAnnotation() {
		return cyclicalTimeAnnotation;
	}

	private void setCyclicalTimeAnnotation(CyclicalTimeAnnotation pCyclicalTimeAnnotation) {
		cyclicalTimeAnnotation = pCyclicalTimeAnnotation;
		childrenList.add(pCyclicalTimeAnnotation);
	}

	

	public CyclicalTimeAnnotationRef getCyclicalTimeAnnotationRef() {
		return cyclicalTimeAnnotationRef;
	}

	private void setCyclicalTimeAnnotationRef(CyclicalTimeAnnotationRef pCyclicalTimeAnnotationRef) {
		cyclicalTimeAnnotationRef = pCyclicalTimeAnnotationRef;
		childrenList.add(pCyclicalTimeAnnotationRef);
	}

	

	public FunctionCall getFunctionCall() {
		return functionCall;
	}

	private void setFunctionCall(FunctionCall pFunctionCall) {
		functionCall = pFunctionCall;
		childrenList.add(pFunctionCall);
	}

	

	public Now getNow() {
		return now;
	}

	private void setNow(Now pNow) {
		now = pNow;
		childrenList.add(pNow);
	}

	

	public NumericalConstant getNumericalConstant() {
		return numericalConstant;
	}

	private void setNumericalConstant(NumericalConstant pNumericalConstant) {
		numericalConstant = pNumericalConstant;
		childrenList.add(pNumericalConstant);
	}

	

	public Operation getOperation() {
		return operation;
	}

	private void setOperation(Operation pOperation) {
		operation = pOperation;
		childrenList.add(pOperation);
	}

	

	public ParameterRef getParameterRef() {
		return parameterRef;
	}

	private void setParameterRef(ParameterRef pParameterRef) {
		parameterRef = pParameterRef;
		childrenList.add(pParameterRef);
	}

	

	public PlanStateTransition getPlanStateTransition() {
		return planStateTransition;
	}

	private void setPlanStateTransition(PlanStateTransition pPlanStateTransition) {
		planStateTransition = pPlanStateTransition;
		childrenList.add(pPlanStateTransition);
	}

	

	public QualitativeConstant getQualitativeConstant() {
		return qualitativeConstant;
	}

	private void setQualitativeConstant(QualitativeConstant pQualitativeConstant) {
		qualitativeConstant = pQualitativeConstant;
		childrenList.add(pQualitativeConstant);
	}

	

	public Self getSelf() {
		return self;
	}

	private void setSelf(Self pSelf) {
		self = pSelf;
		childrenList.add(pSelf);
	}

	

	public StringConstant getStringConstant() {
		return stringConstant;
	}

	private void setStringConstant(StringConstant pStringConstant) {
		stringConstant = pStringConstant;
		childrenList.add(pStringConstant);
	}

	

	public VariableRef getVariableRef() {
		return variableRef;
	}

	private void setVariableRef(VariableRef pVariableRef) {
		variableRef = pVariableRef;
		childrenList.add(pVariableRef);
	}

	public String getNumber() {
		return number;
	}

	private void setNumber(String pNumber) {
		number = pNumber;
		// Stored under the XML attribute name, so getZeusAttribute("number") returns the same
		// string as getNumber.
		attributeMap.put("number", pNumber);
	}

	public Unmarshallable getParentUNode() {
			return zeus_parentUNode;
		}

		public void setParentUNode(Unmarshallable pZeusNode) {
			zeus_parentUNode = pZeusNode;
		}

		public Unmarshallable getCurrentUNode() {
			return zeus_currentUNode;
		}

		public void setCurrentUNode(Unmarshallable pZeusNode) {
			zeus_currentUNode = pZeusNode;
		}
		
		void setZeusParent(ZeusElement pParent) {
			zeusParent = pParent;
		}
		
		

		public void startPrefixMapping(String prefix, String uri) {
			namespaceMappings.put(prefix,uri);
		}
		
		
	public void startElement(String uri, String lName, String qName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}

		// While a child is open, its events go straight to it; this node resumes only once its
		// current node is this again.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri,lName,qName,atts);
			return;
		}

		
		if(lName.equals("start-time") && !zeus_thisNodeHandled) {
			
			// Reads the line the shared locator reports for this opening tag, so the locator must
			// be set before parsing reaches here.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				
			String attName;
			String attValue;
			int length = atts.getLength();
			for (int i = 0; i < length; i++) {
				attName = atts.getLocalName(i);
				attValue = atts.getValue(i);
				
				
				if(attName.equals("number")) {
					setNumber(attValue);
				}
				

				
			} // end of for-loop (length)

			
			zeus_thisNodeHandled = true;

		} else if(lName.equals("argument-ref") && argumentRef == null ) {
			// Only the first argument-ref at this level gets here; later ones find the field set
			// and fall to the skip branch. Every child branch below follows the same pattern.
			ArgumentRef tmpArgumentRef = ArgumentRef.newInstance();

			// zeus_currentUNode is this here, because the check above would otherwise have
			// returned, so the child's parent node is this node.
			tmpArgumentRef.setParentUNode(zeus_currentUNode);
			tmpArgumentRef.setZeusParent(this);

			// Both links are set before the child sees its tag: this node must route later events
			// to the child, and a node built like this one handles a tag itself only when it is
			// its own current node.
			tmpArgumentRef.setCurrentUNode(tmpArgumentRef);
			setCurrentUNode(tmpArgumentRef);

			// The same opening tag is passed on, so the child can read its own attributes.
			tmpArgumentRef.startElement(uri, lName, qName, atts);
			
			setArgumentRef(tmpArgumentRef);

		} else if(lName.equals("constant-ref") && constantRef == null ) {
			ConstantRef tmpConstantRef = ConstantRef.newInstance();

			tmpConstantRef.setParentUNode(zeus_currentUNode);
			tmpConstantRef.setZeusParent(this);

			tmpConstantRef.setCurrentUNode(tmpConstantRef);
			setCurrentUNode(tmpConstantRef);

			tmpConstantRef.startElement(uri, lName, qName, atts);
			
			setConstantRef(tmpConstantRef);

		} else if(lName.equals("cyclical-time-annotation") && cyclicalTimeAnnotation == null ) {
			CyclicalTimeAnnotation tmpCyclicalTimeAnnotation = CyclicalTimeAnnotation.newInstance();

			tmpCyclicalTimeAnnotation.setParentUNode(zeus_currentUNode);
			tmpCyclicalTimeAnnotation.setZeusParent(this);

			tmpCyclicalTimeAnnotation.setCurrentUNode(tmpCyclicalTimeAnnotation);
			setCurrentUNode(tmpCyclicalTimeAnnotation);

			tmpCyclicalTimeAnnotation.startElement(uri, lName, qName, atts);
			
			setCyclicalTimeAnnotation(tmpCyclicalTimeAnnotation);

		} else if(lName.equals("cyclical-time-annotation-ref") && cyclicalTimeAnnotationRef == null ) {
			CyclicalTimeAnnotationRef tmpCyclicalTimeAnnotationRef = CyclicalTimeAnnotationRef.newInstance();

			tmpCyclicalTimeAnnotationRef.setParentUNode(zeus_currentUNode);
			tmpCyclicalTimeAnnotationRef.setZeusParent(this);

			tmpCyclicalTimeAnnotationRef.setCurrentUNode(tmpCyclicalTimeAnnotationRef);
			setCurrentUNode(tmpCyclicalTimeAnnotationRef);

			tmpCyclicalTimeAnnotationRef.startElement(uri, lName, qName, atts);
			
			setCyclicalTimeAnnotationRef(tmpCyclicalTimeAnnotationRef);

		} else if(lName.equals("function-call") && functionCall == null ) {
			FunctionCall tmpFunctionCall = FunctionCall.newInstance();

			tmpFunctionCall.setParentUNode(zeus_currentUNode);
			tmpFunctionCall.setZeusParent(this);

			tmpFunctionCall.setCurrentUNode(tmpFunctionCall);
			setCurrentUNode(tmpFunctionCall);

			tmpFunctionCall.startElement(uri, lName, qName, atts);
			
			setFunctionCall(tmpFunctionCall);

		} else if(lName.equals("now") && now == null ) {
			Now tmpNow = Now.newInstance();

			tmpNow.setParentUNode(zeus_currentUNode);
			tmpNow.setZeusParent(this);

			tmpNow.setCurrentUNode(tmpNow);
			setCurrentUNode(tmpNow);

			tmpNow.startElement(uri, lName, qName, atts);
			
			setNow(tmpNow);

		} else if(lName.equals("numerical-constant") && numericalConstant == null ) {
			NumericalConstant tmpNumericalConstant = NumericalConstant.newInstance();

			tmpNumericalConstant.setParentUNode(zeus_currentUNode);
			tmpNumericalConstant.setZeusParent(this);

			tmpNumericalConstant.setCurrentUNode(tmpNumericalConstant);
			setCurrentUNode(tmpNumericalConstant);

			tmpNumericalConstant.startElement(uri, lName, qName, atts);
			
			setNumericalConstant(tmpNumericalConstant);

		} else if(lName.equals("operation") && operation == null ) {
			Operation tmpOperation = Operation.newInstance();

			tmpOperation.setParentUNode(zeus_currentUNode);
			tmpOperation.setZeusParent(this);

			tmpOperation.setCurrentUNode(tmpOperation);
			setCurrentUNode(tmpOperation);

			tmpOperation.startElement(uri, lName, qName, atts);
			
			setOperation(tmpOperation);

		} else if(lName.equals("parameter-ref") && parameterRef == null ) {
			ParameterRef tmpParameterRef = ParameterRef.newInstance();

			tmpParameterRef.setParentUNode(zeus_currentUNode);
			tmpParameterRef.setZeusParent(this);

			tmpParameterRef.setCurrentUNode(tmpParameterRef);
			setCurrentUNode(tmpParameterRef);

			tmpParameterRef.startElement(uri, lName, qName, atts);
			
			setParameterRef(tmpParameterRef);

		} else if(lName.equals("plan-state-transition") && planStateTransition == null ) {
			PlanStateTransition tmpPlanStateTransition = PlanStateTransition.newInstance();

			tmpPlanStateTransition.setParentUNode(zeus_currentUNode);
			tmpPlanStateTransition.setZeusParent(this);

			tmpPlanStateTransition.setCurrentUNode(tmpPlanStateTransition);
			setCurrentUNode(tmpPlanStateTransition);

			tmpPlanStateTransition.startElement(uri, lName, qName, atts);
			
			setPlanStateTransition(tmpPlanStateTransition);

		} else if(lName.equals("qualitative-constant") && qualitativeConstant == null ) {
			QualitativeConstant tmpQualitativeConstant = QualitativeConstant.newInstance();

			tmpQualitativeConstant.setParentUNode(zeus_currentUNode);
			tmpQualitativeConstant.setZeusParent(this);

			tmpQualitativeConstant.setCurrentUNode(tmpQualitativeConstant);
			setCurrentUNode(tmpQualitativeConstant);

			tmpQualitativeConstant.startElement(uri, lName, qName, atts);
			
			setQualitativeConstant(tmpQualitativeConstant);

		} else if(lName.equals("self") && self == null ) {
			Self tmpSelf = Self.newInstance();

			tmpSelf.setParentUNode(zeus_currentUNode);
			tmpSelf.setZeusParent(this);

			tmpSelf.setCurrentUNode(tmpSelf);
			setCurrentUNode(tmpSelf);

			tmpSelf.startElement(uri, lName, qName, atts);
			
			setSelf(tmpSelf);

		} else if(lName.equals("string-constant") && stringConstant == null ) {
			StringConstant tmpStringConstant = StringConstant.newInstance();

			tmpStringConstant.setParentUNode(zeus_currentUNode);
			tmpStringConstant.setZeusParent(this);

			tmpStringConstant.setCurrentUNode(tmpStringConstant);
			setCurrentUNode(tmpStringConstant);

			tmpStringConstant.startElement(uri, lName, qName, atts);
			
			setStringConstant(tmpStringConstant);

		} else if(lName.equals("variable-ref") && variableRef == null ) {
			VariableRef tmpVariableRef = VariableRef.newInstance();

			tmpVariableRef.setParentUNode(zeus_currentUNode);
			tmpVariableRef.setZeusParent(this);

			tmpVariableRef.setCurrentUNode(tmpVariableRef);
			setCurrentUNode(tmpVariableRef);

			tmpVariableRef.startElement(uri, lName, qName, atts);
			
			setVariableRef(tmpVariableRef);

		}else {
			// Reached for an unrecognised tag, a repeated child tag or a second start-time.
			// Counting from 1 lets the matching closing tag bring the count back to 0.
			unknownElement++;
		}

	}

	public void endElement(String uri, String lName, String qName) throws SAXException {

		// Closing tag of a skipped element or of anything inside it.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}

		

		// Closing tags inside an open child are delivered to it, including the child's own closing
		// tag.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri,lName,qName);
			return;
		}

		// Here we have no character data to process.
		Unmarshallable tmpUNode = getCurrentUNode().getParentUNode();
			// Reached for this node's own closing tag. The current node is this, so tmpUNode is
			// the parent, which becomes its own current node again and resumes taking events; a
			// node without a parent changes nothing.
			if (tmpUNode != null) {
				tmpUNode.setCurrentUNode(tmpUNode);}
	}

	public void comment(char[] ch, int start, int length) {
	}
}
