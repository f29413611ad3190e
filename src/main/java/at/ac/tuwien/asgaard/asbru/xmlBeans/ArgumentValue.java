/*
 * Builds an in-memory node for an argument-value XML element from SAX events, recording its name
 * attribute, its source line and any nested children of twelve known kinds. Parsing works as a
 * chain of handlers. Each node keeps a current-node pointer and forwards events to the child it is
 * building until that child's closing tag hands control back by resetting the pointer. A
 * nesting-depth counter lets a node skip elements it does not recognise. Each parsed child is
 * stored in a list for its kind and also in one shared children list that keeps document order
 * across kinds, and instances come from newInstance, which can copy a registered prototype.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ArgumentValue extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
   /**
    * Depth of unrecognised elements currently being skipped. Zero means events are processed
    * normally, and each level of nesting inside an unknown element adds one.
    */
   private int unknownElement = 0;

   public static final String ZEUS_XML_NAME = "argument-value";
   /**
    * Value reported by getZeusType. The name constant above is both the reported element name and
    * the tag that startElement accepts as this node's own.
    */
   public static final int ZEUS_TYPE = 10;

   //zeusBackPointer fields
   private ZeusElement zeusParent;
   /**
    * Holds every parsed child of any kind, in the order their opening tags arrived. getZeusChild
    * indexes into this list.
    */
   private List childrenList;
   private int zeusLineNumber;
   /**
    * Holds only the name attribute, which setName writes. Other attributes on the tag are not
    * stored.
    */
   private Map attributeMap;

   //own fields
   private List argumentRefList;
   private List constantRefList;
   private List functionCallList;
   private List nowList;
   private List numericalConstantList;
   private List operationList;
   private List parameterRefList;
   private List planStateTransitionList;
   private List qualitativeConstantList;
   private List selfList;
   private List stringConstantList;
   private List variableRefList;

   private String name;

   //SAX parsing fields
   private Unmarshallable zeus_currentUNode; 
   /**
    * The node that created this one. When this element closes, endElement makes that node the
    * current node again.
    */
   private Unmarshallable zeus_parentUNode; 
   /**
    * Set once this node's own opening tag has been read. A later tag with the same name is then no
    * longer taken as this node and falls through to the unknown branch.
    */
   private boolean zeus_thisNodeHandled = false;  
   private Map namespaceMappings; 
   
   /**
    * When this is set, newInstance copies it instead of calling the constructor.
    */
   private static ArgumentValue prototype = null;

   public static void setPrototype(ArgumentValue prot) {
      prototype = prot;
   }

   /**
    * @see java.lang.Object#clone()
    */
   public static ArgumentValue newInstance() {
      ArgumentValue clone;
      try {
         // A prototype copy starts with the prototype's field values, including its name, line
         // number and parse flags. copyCollections then gives the copy its own collections, so
         // children added to the copy leave the prototype's lists unchanged.
         clone = (prototype != null) ? (ArgumentValue) prototype.clone() : new ArgumentValue();
         if (prototype != null) {
            clone.copyCollections();
         }
      } catch (CloneNotSupportedException e) {
         // The caller receives null if cloning is refused.
         clone = null;
      }
      return clone;
   }

   /** Gives this object its own copies of the lists and maps taken over by clone. */
   private void copyCollections() {
      // Each new collection holds the same element references as the old one, so existing children
      // are shared with the prototype but the lists themselves are not.
      argumentRefList = new LinkedList(argumentRefList);
      constantRefList = new LinkedList(constantRefList);
      functionCallList = new LinkedList(functionCallList);
      nowList = new LinkedList(nowList);
      numericalConstantList = new LinkedList(numericalConstantList);
      operationList = new LinkedList(operationList);
      parameterRefList = new LinkedList(parameterRefList);
      planStateTransitionList = new LinkedList(planStateTransitionList);
      qualitativeConstantList = new LinkedList(qualitativeConstantList);
      selfList = new LinkedList(selfList);
      stringConstantList = new LinkedList(stringConstantList);
      variableRefList = new LinkedList(variableRefList);
      namespaceMappings = new HashMap(namespaceMappings);
      childrenList = new ArrayList(childrenList);
      attributeMap = new HashMap(attributeMap);
   }

   /** Public constructor */
   public ArgumentValue() {
      argumentRefList = new LinkedList();
      constantRefList = new LinkedList();
      functionCallList = new LinkedList();
      nowList = new LinkedList();
      numericalConstantList = new LinkedList();
      operationList = new LinkedList();
      parameterRefList = new LinkedList();
      planStateTransitionList = new LinkedList();
      qualitativeConstantList = new LinkedList();
      selfList = new LinkedList();
      stringConstantList = new LinkedList();
      variableRefList = new LinkedList();

      //SAX parsing fields init
      namespaceMappings = new HashMap();

      //zeusBackPointer fields init
      childrenList = new ArrayList();
      attributeMap = new HashMap();

   }

   //START zeusBackPointer implementation
   public String getZeusElementName() {
      return ZEUS_XML_NAME;
   }

   public List getZeusChildrenList() {
      return childrenList;
   }

   public ZeusElement getZeusChild(int pos) {
      // Returns null only when there are no children. For a non-empty list, a pos out of range
      // throws IndexOutOfBoundsException. pos counts across all kinds: after an operation child
      // and then a self child, pos 1 is the Self.
      return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(pos);
   }

   public Map getZeusAttributeMap() {
      return attributeMap;
   }

   public String getZeusAttribute(String key) {
      return (String) attributeMap.get(key);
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
   //END zeusBackPointer implementation

   public List getArgumentRefList() {
      return argumentRefList;
   }

   public ArgumentRef getArgumentRef(int i) {
      return (ArgumentRef) argumentRefList.get(i);
   }

   /**
    * Each add method appends to both the per-kind list and childrenList, which keeps the two
    * consistent. The add methods are private, so children are added only while parsing.
    */
   private void addArgumentRef(ArgumentRef e) {
      argumentRefList.add(e);
      childrenList.add(e);
   }

   public List getConstantRefList() {
      return constantRefList;
   }

   public ConstantRef getConstantRef(int i) {
      return (ConstantRef) constantRefList.get(i);
   }

   private void addConstantRef(ConstantRef e) {
      constantRefList.add(e);
      childrenList.add(e);
   }

   public List getFunctionCallList() {
      return functionCallList;
   }

   public FunctionCall getFunctionCall(int i) {
      return (FunctionCall) functionCallList.get(i);
   }

   private void addFunctionCall(FunctionCall e) {
      functionCallList.add(e);
      childrenList.add(e);
   }

   public List getNowList() {
      return nowList;
   }

   public Now getNow(int i) {
      return (Now) nowList.get(i);
   }

   private void addNow(Now e) {
      nowList.add(e);
      childrenList.add(e);
   }

   public List getNumericalConstantList() {
      return numericalConstantList;
   }

   public NumericalConstant getNumericalConstant(int i) {
      return (NumericalConstant) numericalConstantList.get(i);
   }

   private void addNumericalConstant(NumericalConstant e) {
      numericalConstantList.add(e);
      childrenList.add(e);
   }

   public List getOperationList() {
      return operationList;
   }

   public Operation getOperation(int i) {
      return (Operation) operationList.get(i);
   }

   private void addOperation(Operation e) {
      operationList.add(e);
      childrenList.add(e);
   }

   public List getParameterRefList() {
      return parameterRefList;
   }

   public ParameterRef getParameterRef(int i) {
      return (ParameterRef) parameterRefList.get(i);
   }

   private void addParameterRef(ParameterRef e) {
      parameterRefList.add(e);
      childrenList.add(e);
   }

   public List getPlanStateTransitionList() {
      return planStateTransitionList;
   }

   public PlanStateTransition getPlanStateTransition(int i) {
      return (PlanStateTransition) planStateTransitionList.get(i);
   }

   private void addPlanStateTransition(PlanStateTransition e) {
      planStateTransitionList.add(e);
      childrenList.add(e);
   }

   public List getQualitativeConstantList() {
      return qualitativeConstantList;
   }

   public QualitativeConstant getQualitativeConstant(int i) {
      return (QualitativeConstant) qualitativeConstantList.get(i);
   }

   private void addQualitativeConstant(QualitativeConstant e) {
      qualitativeConstantList.add(e);
      childrenList.add(e);
   }

   public List getSelfList() {
      return selfList;
   }

   public Self getSelf(int i) {
      return (Self) selfList.get(i);
   }

   private void addSelf(Self e) {
      selfList.add(e);
      childrenList.add(e);
   }

   public List getStringConstantList() {
      return stringConstantList;
   }

   public StringConstant getStringConstant(int i) {
      return (StringConstant) stringConstantList.get(i);
   }

   private void addStringConstant(StringConstant e) {
      stringConstantList.add(e);
      childrenList.add(e);
   }

   public List getVariableRefList() {
      return variableRefList;
   }

   public VariableRef getVariableRef(int i) {
      return (VariableRef) variableRefList.get(i);
   }

   private void addVariableRef(VariableRef e) {
      variableRefList.add(e);
      childrenList.add(e);
   }

   /**
    * Returns null when the tag had no name attribute.
    */
   public String toString() {
      return getName();
   }

   /** 
    * Getter for property name.
    * @return Value of property name.
    */
   public String getName() {
      return name;
   }

   private void setName(String _name) {
      name = _name;
      // Also stores the value in the attribute map, so getZeusAttribute("name") returns it too.
      attributeMap.put("name", _name);
   }

   public Unmarshallable getParentUNode() {
      return zeus_parentUNode;
   }

   public void setParentUNode(Unmarshallable parentUNode) {
      zeus_parentUNode = parentUNode;
   }

   public Unmarshallable getCurrentUNode() {
      return zeus_currentUNode;
   }

   public void setCurrentUNode(Unmarshallable thisUNode) {
      zeus_currentUNode = thisUNode;
   }

   /** Sets the parent element of this node */
   void setZeusParent(ZeusElement planlibrary) {
      // Records the logical tree parent, which is separate from zeus_parentUNode, the pointer used
      // to hand parsing control back. The method is package-private, so parent nodes in this
      // package can set it while parsing.
      zeusParent = planlibrary;
   }

   public void startPrefixMapping(String prefix, String mappedTo) {
      // Stores each prefix announced to this handler and overwrites an earlier mapping for the
      // same prefix.
      namespaceMappings.put(prefix, mappedTo);
   }

   /** This method is called by the parser once there is an xml-opening-tag of the
   respective child element */
   public void startElement(String uri, String localName, String qName, Attributes attrList) throws SAXException {
      // everything below an unknown element is skipped as well
      if (unknownElement > 0) {
         // An opening tag inside a skipped element only deepens the skip, and endElement undoes
         // it. For <foo><bar/></foo> the count goes 1, 2, 1, 0, and the whole subtree of foo is
         // ignored.
         unknownElement++;
         return;
      }
      // zeus_currentUNode must already point at this node, or at one of its children, before the
      // first event arrives; otherwise this line dereferences null. The creating parent sets a new
      // child's pointer to the child itself before forwarding the child's opening tag.
      if (zeus_currentUNode != this) {
         //delegate to the child element currently being parsed
         zeus_currentUNode.startElement(uri, localName, qName, attrList);
         return;
      } else {
         if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) { //this node itself
            // Line of the opening tag, read from the shared locator in PlanLibrary. That locator
            // must be set by the time parsing reaches this element.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

            String attrName;
            String attrVal;
            for (int i = 0, length = attrList.getLength(); i < length; i++) {
               attrName = attrList.getLocalName(i);
               attrVal = attrList.getValue(i);
               // Attributes are matched by local name, and any attribute other than name is
               // ignored.
               if (attrName.equals("name")) {
                  setName(attrVal);
               }
            }
            zeus_thisNodeHandled = true;
         } else { //child or unknown element
            if (localName.equals("argument-ref")) {
               ArgumentRef child = ArgumentRef.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               // The child becomes current before it sees its own opening tag. Every following
               // event, up to the child's closing tag, is therefore forwarded to it.
               setCurrentUNode(child);

               // Passing the same tag lets the child recognise it as its own element and record
               // its line number and attributes.
               child.startElement(uri, localName, qName, attrList);
               // The child is added right after its opening tag is read. Its content arrives later
               // through forwarded events.
               addArgumentRef(child);
            } else if (localName.equals("constant-ref")) {
               ConstantRef child = ConstantRef.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addConstantRef(child);
            } else if (localName.equals("function-call")) {
               FunctionCall child = FunctionCall.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addFunctionCall(child);
            } else if (localName.equals("now")) {
               Now child = Now.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addNow(child);
            } else if (localName.equals("numerical-constant")) {
               NumericalConstant child = NumericalConstant.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addNumericalConstant(child);
            } else if (localName.equals("operation")) {
               Operation child = Operation.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addOperation(child);
            } else if (localName.equals("parameter-ref")) {
               ParameterRef child = ParameterRef.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addParameterRef(child);
            } else if (localName.equals("plan-state-transition")) {
               PlanStateTransition child = PlanStateTransition.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addPlanStateTransition(child);
            } else if (localName.equals("qualitative-constant")) {
               QualitativeConstant child = QualitativeConstant.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addQualitativeConstant(child);
            } else if (localName.equals("self")) {
               Self child = Self.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addSelf(child);
            } else if (localName.equals("string-constant")) {
               StringConstant child = StringConstant.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addStringConstant(child);
            } else if (localName.equals("variable-ref")) {
               VariableRef child = VariableRef.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addVariableRef(child);
            } else { //unknown element, skip its contents
               // An unrecognised tag starts skipping at depth one. Its matching closing tag brings
               // the count back to zero without reaching the code below.
               unknownElement++;
            }
         }
      }
   }

   /** This method is called by the parser once there is an xml-closing-tag of the
   respective element */
   public void endElement(String uri, String localName, String qName) throws SAXException {
      // Closing tags of skipped elements only unwind the depth counter.
      if (unknownElement > 0) {
         unknownElement--;
         return;
      }
      // While a child is current, it receives the closing tag. When that tag is the child's own,
      // the child makes this node current again.
      if (zeus_currentUNode != this) {
         zeus_currentUNode.endElement(uri, localName, qName);
         return;
      } else {
         //hand parsing control back to the parent node
         Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
         // Here the closing tag is this node's own. getCurrentUNode() is this node itself, so
         // control returns to the node that created it. With no parent, this node simply stays
         // current.
         if (parentUNode != null)
            parentUNode.setCurrentUNode(parentUNode);
      }
   }

   /**
    * Comment events are ignored because this node keeps nothing from them.
    */
   public void comment(char[] ch, int start, int length) {
   }

}
