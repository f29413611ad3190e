/*
 * Builds a node for a logical-combination-def XML element from SAX events. It reads the optional
 * operator and use-as-context attributes. It collects any number of boolean-def, comparison-def,
 * parameter-ref, raw-data-def and nested logical-combination-def children. Each child goes into
 * its own typed list and also into childrenList, so childrenList keeps document order across all
 * kinds. While a child is being built, zeus_currentUNode points at it and events are forwarded
 * there; the child's end tag makes this node current again. Attribute values are looked up in
 * fixed lists, and the position found is the matching ATTR_ constant.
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

/**
 * For class LogicalCombinationDef.
 * <BR>
 * <BR>It has the following Xml attributes:
 * <LI>operator
 *     Optional attribute.
 *     It may have the following values:
 * <BR>    and
 * <BR>    or
 * <BR>    xor
 * <BR>    not 
 * <BR>
 * <BR>    There are the constants available to identify the values:
 *     ATTR_OPERATOR_AND, ATTR_OPERATOR_OR, ATTR_OPERATOR_XOR, ATTR_OPERATOR_NOT 
 * <LI>use-as-context
 *     Optional attribute. Default value = "no".
 *     It may have the following values:
 * <BR>    yes
 * <BR>    no 
 * <BR>
 * <BR>    There are the constants available to identify the values:
 *     ATTR_USE_AS_CONTEXT_YES, ATTR_USE_AS_CONTEXT_NO 
 *  */
public class LogicalCombinationDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    public final static String ZEUS_XML_NAME = "logical-combination-def";
    public final static int ZEUS_TYPE = 106;

    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;

    /**
     * Depth inside a skipped subtree. It is 0 during normal parsing, is raised by each start tag
     * and is lowered by each end tag while above 0.
     */
    private int unknownElement = 0;

    /**
     * Each typed child list is a LinkedList created by the constructor. Each one is filled only by
     * its private add method, which also appends to childrenList.
     */
    private List booleanDefList;

    private List comparisonDefList;

    private List logicalCombinationDefList;

    private List parameterRefList;

    private List rawDataDefList;

    private String operator;
    /**
     * Position of operator among and, or, xor and not, equal to an ATTR_OPERATOR_ constant. It
     * stays 0 while operator is null, so getOperator() returning null is what shows that the
     * attribute was absent.
     */
    private int operator_Index;
    public final static int
       ATTR_OPERATOR_AND = 0,
       ATTR_OPERATOR_OR = 1,
       ATTR_OPERATOR_XOR = 2,
       ATTR_OPERATOR_NOT = 3;
    /**
     * Static and shared by every instance. setOperator builds the valid-value list on first use,
     * and each constructor call clears it so the next setOperator rebuilds it.
     */
    private static boolean zeus_OperatorInitialized = false;
    private static ArrayList zeus_validOperator = null;

    private String useAsContext;
    /**
     * Holds ATTR_USE_AS_CONTEXT_NO, matching the string default "no", until the attribute is
     * parsed.
     */
    private int useAsContext_Index = ATTR_USE_AS_CONTEXT_NO;
    public final static int
       ATTR_USE_AS_CONTEXT_YES = 0,
       ATTR_USE_AS_CONTEXT_NO = 1;
    private static boolean zeus_UseAsContextInitialized = false;
    private static ArrayList zeus_validUseAsContext = null;

    /**
     * Receives the next SAX event: either this node or the child being built, until that child's
     * end tag.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node to hand control back to at this element's end tag. When it is null, endElement hands
     * off nothing.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set once this element's own start tag is handled. A later logical-combination-def tag then
     * goes to the nested-child branch in startElement.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Filled by startPrefixMapping with each prefix and its URI.
     */
    private Map namespaceMappings;

    /**
     * Template used by newInstance. While it is null, newInstance uses the constructor.
     */
    private static LogicalCombinationDef prototype = null;

    public static void setPrototype(LogicalCombinationDef prototype) {
        LogicalCombinationDef.prototype = prototype;
    }

    public static LogicalCombinationDef newInstance() {
        try {
            if (prototype == null)
                return new LogicalCombinationDef();
            // clone copies only field references, so each list and map is then replaced with a
            // copy of its own. Without this, children and attributes added to the new node would
            // land in the prototype's collections. The copies still refer to the same child
            // objects.
            LogicalCombinationDef copy = (LogicalCombinationDef) prototype.clone();
            copy.booleanDefList = new LinkedList(prototype.booleanDefList);
            copy.comparisonDefList = new LinkedList(prototype.comparisonDefList);
            copy.logicalCombinationDefList = new LinkedList(prototype.logicalCombinationDefList);
            copy.parameterRefList = new LinkedList(prototype.parameterRefList);
            copy.rawDataDefList = new LinkedList(prototype.rawDataDefList);
            copy.childrenList = new ArrayList(prototype.childrenList);
            copy.attributeMap = new HashMap(prototype.attributeMap);
            copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
            return copy;
        } catch (CloneNotSupportedException cnse) {
            // Returns null instead of an instance if clone throws CloneNotSupportedException.
            return null;
        }
    }

    public LogicalCombinationDef() {
        booleanDefList =
            new LinkedList();
        comparisonDefList =
            new LinkedList();
        logicalCombinationDefList =
            new LinkedList();
        parameterRefList =
            new LinkedList();
        rawDataDefList =
            new LinkedList();
        // Clearing these statics affects all instances, not only this one. The next setOperator or
        // setUseAsContext call rebuilds its list.
        zeus_OperatorInitialized = false;
        zeus_validOperator = null;
        // Gives getUseAsContext the documented default "no" when the attribute is absent. In that
        // case attributeMap has no use-as-context entry.
        useAsContext =
            "no";
        zeus_UseAsContextInitialized = false;
        zeus_validUseAsContext = null;
        namespaceMappings =
            new HashMap();
        childrenList = new ArrayList();
        attributeMap = new HashMap();

    }

    public String getZeusElementName()
    {
        return "logical-combination-def";
    }

    public List getZeusChildrenList()
    {
        return this.childrenList;
    }

    public ZeusElement getZeusChild(int index)
    {
        // Returns null only when there are no children. An out-of-range index on a non-empty list
        // makes List.get throw IndexOutOfBoundsException.
        return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(index);
    }

    public Map getZeusAttributeMap()
    {
        return this.attributeMap;
    }

    public String getZeusAttribute(String attributeName)
    {
        return (String) this.attributeMap.get(attributeName);
    }

    public int getZeusLineNumber()
    {
        return this.zeusLineNumber;
    }

    public ZeusElement getZeusParent()
    {
        return this.zeusParent;
    }

    public int getZeusType()
    {
        return 106;
    }

    /**
     * Returns the live list of boolean-def children only. Adding to it directly does not add to
     * childrenList, which holds every kind in parse order.
     */
    public List getBooleanDefList() {
            return booleanDefList;
    }

    public BooleanDef getBooleanDef(int index) {
	// List.get throws IndexOutOfBoundsException when index is outside 0 to size minus 1.
	return (BooleanDef) booleanDefList.get(index);
    }

    private void addBooleanDef(BooleanDef booleanDef) {
        // Private, so children enter only through startElement, which keeps this list and
        // childrenList in step.
        booleanDefList.add(booleanDef);
        childrenList.add(booleanDef);
    }

    public List getComparisonDefList() {
            return comparisonDefList;
    }

    public ComparisonDef getComparisonDef(int index) {
	return (ComparisonDef) comparisonDefList.get(index);
    }

    private void addComparisonDef(ComparisonDef comparisonDef) {
        comparisonDefList.add(comparisonDef);
        childrenList.add(comparisonDef);
    }

    public List getLogicalCombinationDefList() {
            return logicalCombinationDefList;
    }

    public LogicalCombinationDef getLogicalCombinationDef(int index) {
	return (LogicalCombinationDef) logicalCombinationDefList.get(index);
    }

    private void addLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef) {
        logicalCombinationDefList.add(logicalCombinationDef);
        childrenList.add(logicalCombinationDef);
    }

    public List getParameterRefList() {
            return parameterRefList;
    }

    public ParameterRef getParameterRef(int index) {
	return (ParameterRef) parameterRefList.get(index);
    }

    private void addParameterRef(ParameterRef parameterRef) {
        parameterRefList.add(parameterRef);
        childrenList.add(parameterRef);
    }

    public List getRawDataDefList() {
            return rawDataDefList;
    }

    public RawDataDef getRawDataDef(int index) {
	return (RawDataDef) rawDataDefList.get(index);
    }

    private void addRawDataDef(RawDataDef rawDataDef) {
        rawDataDefList.add(rawDataDef);
        childrenList.add(rawDataDef);
    }

    /**
     * Returns the value of the 'operator' Xml attribute, or null if not set.*/
    public String getOperator()
    {
        return this.operator;
    }

    public int getOperator_Index()
    {
        return this.operator_Index;
    }

    private void setOperator(String value) throws IllegalArgumentException {
            // the list of valid values is built on first use
            if(!zeus_OperatorInitialized) {
              zeus_validOperator = new ArrayList();
              zeus_validOperator.add("and");
              zeus_validOperator.add("or");
              zeus_validOperator.add("xor");
              zeus_validOperator.add("not");
              zeus_OperatorInitialized = true;
            }
            // Example: "xor" sits at index 2, so operator_Index becomes ATTR_OPERATOR_XOR. indexOf
            // uses equals, so "AND" or a null value is not found, and the -1 result throws
            // IllegalArgumentException.
            int index = zeus_validOperator.indexOf(value);
            if(index == -1)
              throw new IllegalArgumentException("Illegal value for attribute '" +
                                                  "operator'");
            this.operator = value;
            operator_Index = index;
        // Only values that passed the check are stored in attributeMap, under the XML attribute
        // name.
        attributeMap.put("operator", value);
    }

    /**
     * Returns the value of the 'use-as-context' Xml attribute, if not set the default value.*/
    public String getUseAsContext()
    {
        return this.useAsContext;
    }

    public int getUseAsContext_Index()
    {
        return this.useAsContext_Index;
    }

    private void setUseAsContext(String value) throws IllegalArgumentException {
            // the list of valid values is built on first use
            if(!zeus_UseAsContextInitialized) {
              zeus_validUseAsContext = new ArrayList();
              zeus_validUseAsContext.add("yes");
              zeus_validUseAsContext.add("no");
              zeus_UseAsContextInitialized = true;
            }
            // Example: "yes" gives index 0, which is ATTR_USE_AS_CONTEXT_YES, and "no" gives 1,
            // which is ATTR_USE_AS_CONTEXT_NO. Any other value throws.
            int index = zeus_validUseAsContext.indexOf(value);
            if(index == -1)
              throw new IllegalArgumentException("Illegal value for attribute '" +
                                                  "useAsContext'");
            this.useAsContext = value;
            useAsContext_Index = index;
        // Stored under the XML name use-as-context, the key getZeusAttribute expects.
        attributeMap.put("use-as-context", value);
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

    public void setCurrentUNode(Unmarshallable currentUNode) {
        zeus_currentUNode = currentUNode;
    }

    void setZeusParent(ZeusElement parent) {
        zeusParent = parent;
    }

    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri);
    }

    public void startElement(String namespaceURI, String name, String qName, Attributes atts) throws SAXException {
      // everything below an unknown element is skipped as well
      if(unknownElement > 0) {
        unknownElement++;
        return;
      }
      if(zeus_currentUNode != this) {
        // Forwards the event to the child being built, which may forward it further down its own
        // subtree.
        zeus_currentUNode.startElement(namespaceURI, name, qName, atts);
        return;
      }
      // The first start tag this node sees is its own. Once the flag is set, a later tag of the
      // same name is built as a nested child below instead.
      if((name.equals("logical-combination-def")) && !zeus_thisNodeHandled) {
        // Records the line the shared SAX locator reports for this start tag.
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

        // Attributes are matched by local name, and unrecognized ones are ignored. An invalid
        // value throws IllegalArgumentException out of startElement, after attributes earlier in
        // the loop have already been stored.
        int length = atts.getLength();
        for(int i=0; i < length; i++) {
        String attributeName = atts.getLocalName(i);
        String attributeValue = atts.getValue(i);
        if(attributeName.equals("operator"))
          setOperator(attributeValue);
        if(attributeName.equals("use-as-context"))
          setUseAsContext(attributeValue);
        }
        zeus_thisNodeHandled = true;
      }
      else
      if(name.equals("boolean-def")) {
            // The child gets its parent pointers first. It is then made current in itself and
            // here, so its own startElement call handles its start tag. Adding it to the lists
            // last keeps childrenList in start-tag order. No count check is made, so any number of
            // boolean-def children is taken.
            BooleanDef booleanDefUNode = BooleanDef.newInstance();
            booleanDefUNode.setParentUNode(zeus_currentUNode);
            booleanDefUNode.setZeusParent(this);
            booleanDefUNode.setCurrentUNode(booleanDefUNode);
            setCurrentUNode(booleanDefUNode);
            booleanDefUNode.startElement(namespaceURI, name, qName, atts);
            addBooleanDef(booleanDefUNode);
            return;
        }
        else
      if(name.equals("comparison-def")) {
            // Same steps as boolean-def; any number of comparison-def children is accepted.
            ComparisonDef comparisonDefUNode = ComparisonDef.newInstance();
            comparisonDefUNode.setParentUNode(zeus_currentUNode);
            comparisonDefUNode.setZeusParent(this);
            comparisonDefUNode.setCurrentUNode(comparisonDefUNode);
            setCurrentUNode(comparisonDefUNode);
            comparisonDefUNode.startElement(namespaceURI, name, qName, atts);
            addComparisonDef(comparisonDefUNode);
            return;
        }
        else
      if(name.equals("logical-combination-def")) {
            // Reached for a nested logical-combination-def, because this node's own tag has
            // already been handled. The nesting of these nodes follows the XML nesting to any
            // depth.
            LogicalCombinationDef logicalCombinationDefUNode = LogicalCombinationDef.newInstance();
            logicalCombinationDefUNode.setParentUNode(zeus_currentUNode);
            logicalCombinationDefUNode.setZeusParent(this);
            logicalCombinationDefUNode.setCurrentUNode(logicalCombinationDefUNode);
            setCurrentUNode(logicalCombinationDefUNode);
            logicalCombinationDefUNode.startElement(namespaceURI, name, qName, atts);
            addLogicalCombinationDef(logicalCombinationDefUNode);
            return;
        }
        else
      if(name.equals("parameter-ref")) {
            // Same steps as boolean-def; any number of parameter-ref children is accepted.
            ParameterRef parameterRefUNode = ParameterRef.newInstance();
            parameterRefUNode.setParentUNode(zeus_currentUNode);
            parameterRefUNode.setZeusParent(this);
            parameterRefUNode.setCurrentUNode(parameterRefUNode);
            setCurrentUNode(parameterRefUNode);
            parameterRefUNode.startElement(namespaceURI, name, qName, atts);
            addParameterRef(parameterRefUNode);
            return;
        }
        else
      if(name.equals("raw-data-def")) {
            // Same steps as boolean-def; any number of raw-data-def children is accepted.
            RawDataDef rawDataDefUNode = RawDataDef.newInstance();
            rawDataDefUNode.setParentUNode(zeus_currentUNode);
            rawDataDefUNode.setZeusParent(this);
            rawDataDefUNode.setCurrentUNode(rawDataDefUNode);
            setCurrentUNode(rawDataDefUNode);
            rawDataDefUNode.startElement(namespaceURI, name, qName, atts);
            addRawDataDef(rawDataDefUNode);
            return;
        }
        else
        unknownElement++;
    }

    public void endElement(String namespaceURI, String name, String qName) throws SAXException {
        if(unknownElement > 0) {
            // End tag of a skipped element. No handoff to the parent happens until the count is
            // back at 0.
            unknownElement--;
            return;
        }

        if(zeus_currentUNode != this) {
           // Forwards the end tag so the child can close its own subtree and later hand control
           // back here.
           zeus_currentUNode.endElement(namespaceURI, name, qName);
           return;
        }

        // Reached on this element's own end tag. The parent is made current again, so its next
        // events stop being forwarded here.
        Unmarshallable parentUNode = getCurrentUNode().getParentUNode();

        if(parentUNode != null)
          parentUNode.setCurrentUNode(parentUNode);
    }

    public void comment(char[] ch, int start, int length) {
    }
}
