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
 * SAX handler and data holder for one "calculation-def" element. While parsing, it either handles
 * events itself or forwards them to the child element that is currently open, tracked in
 * zeus_currentUNode. Each child is kept twice: in its typed list and in childrenList, which holds
 * every child in document order.
 */
public class CalculationDef extends DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {

    public static final String ZEUS_XML_NAME = "calculation-def";
    /**
     * Type code returned by getZeusType. It identifies this element kind without an instanceof
     * check.
     */
    public static final int ZEUS_TYPE = 16;

    private ZeusElement zeusParent;
    /**
     * Every child of every type, in the order the start tags appeared. The typed lists below hold
     * the same objects split by element name.
     */
    private List childrenList;
    /**
     * Line of this element's start tag, taken from the SAX locator. It stays 0 until that tag has
     * been handled.
     */
    private int zeusLineNumber;
    /**
     * Holds only attributes that a setter accepted; here that is "operator" alone.
     */
    private Map attributeMap;
    // nesting depth of unknown elements currently being skipped
    private int unknownElement = 0;
    private List averageDefList;
    private List booleanDefList;
    private List calculationDefList;
    private List centerDefList;
    private List centileDefList;
    private List changeDefList;
    private List comparisonDefList;
    private List constantOperationList;
    private List constantRefList;
    private List dayOfMonthList;
    private List dayOfWeekList;
    private List delayDefList;
    private List durationDefList;
    private List endDefList;
    private List endPointDefList;
    private List episodeAnalysisDefList;
    private List episodeDefList;
    private List histogramDefList;
    private List hourList;
    private List limitDefList;
    private List linearRegressionDefList;
    private List logicalCombinationDefList;
    private List logicalDependencyDefList;
    private List minuteList;
    private List monthList;
    private List nowList;
    private List numericalConstantList;
    private List parameterRefList;
    private List qualitativeConstantList;
    private List qualitativeParameterDefList;
    private List rawDataDefList;
    private List secondList;
    private List selectionDefList;
    private List slopeDefList;
    private List spreadDefList;
    private List standardDeviationDefList;
    private List standardErrorDefList;
    private List startDefList;
    private List stringConstantList;
    private List timeToAlarmDefList;
    private List timeWindowAnalysisDefList;
    private List timeWindowDefList;
    private List validTimeDefList;
    private List yearList;
    // ATTRIBUTES
    // operator
    private String operator;
    /**
     * Position of operator in zeus_validOperator, which matches the ATTR_OPERATOR_* constants. It
     * is left at the int default 0 when no operator attribute was read, and 0 equals
     * ATTR_OPERATOR_ADD, so only getOperator() == null shows that the attribute was absent.
     */
    private int operator_Index;
    public static final int ATTR_OPERATOR_ADD = 0;
    public static final int ATTR_OPERATOR_SUBTRACT = 1;
    public static final int ATTR_OPERATOR_MULTIPLY = 2;
    public static final int ATTR_OPERATOR_DIVIDE = 3;
    public static final int ATTR_OPERATOR_ROOT = 4;
    public static final int ATTR_OPERATOR_EXPONENT = 5;
    public static final int ATTR_OPERATOR_LOGARITHM = 6;
    public static final int ATTR_OPERATOR_MINIMUM = 7;
    public static final int ATTR_OPERATOR_MAXIMUM = 8;
    public static final int ATTR_OPERATOR_ABSOLUTE_VALUE = 9;
    public static final int ATTR_OPERATOR_SIGN = 10;
    /**
     * Static and shared by all instances. It is filled lazily by setOperator, and the constructor
     * resets it, so the next setOperator call rebuilds the list.
     */
    private static boolean zeus_OperatorInitialized = false;
    private static ArrayList zeus_validOperator = null;
    // end of ATTRIBUTES
    // needed for SAX-Parsing
    private Unmarshallable zeus_currentUNode;
    /**
     * Node to hand control back to when this element's end tag is reached. It is null for the root
     * of a parse.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set once this element's own start tag has been consumed. A later "calculation-def" start tag
     * is then treated as a nested child and does not overwrite this element's attributes.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings;
    /**
     * When set, newInstance returns clones of this object instead of fresh instances, so every
     * element created during a parse copies its state.
     */
    private static CalculationDef prototype = null;

    // prototype

    public static void setPrototype(CalculationDef prototype) {

        CalculationDef.prototype = prototype;
    }

    /**
     * Factory used by parent elements during parsing. It returns null only if cloning the
     * prototype throws CloneNotSupportedException.
     */
    public static CalculationDef newInstance() {
        try {
            if (prototype != null)
                return (CalculationDef) prototype.clone();
            else
                return new CalculationDef();
        } catch (CloneNotSupportedException e) {
            // not expected
            return null;
        }
    }

    /**
     * Starts every typed child list empty, so the getters never return null. It also clears the
     * shared static operator table; see zeus_OperatorInitialized.
     */
    public CalculationDef() {
        averageDefList = new LinkedList();
        booleanDefList = new LinkedList();
        calculationDefList = new LinkedList();
        centerDefList = new LinkedList();
        centileDefList = new LinkedList();
        changeDefList = new LinkedList();
        comparisonDefList = new LinkedList();
        constantOperationList = new LinkedList();
        constantRefList = new LinkedList();
        dayOfMonthList = new LinkedList();
        dayOfWeekList = new LinkedList();
        delayDefList = new LinkedList();
        durationDefList = new LinkedList();
        endDefList = new LinkedList();
        endPointDefList = new LinkedList();
        episodeAnalysisDefList = new LinkedList();
        episodeDefList = new LinkedList();
        histogramDefList = new LinkedList();
        hourList = new LinkedList();
        limitDefList = new LinkedList();
        linearRegressionDefList = new LinkedList();
        logicalCombinationDefList = new LinkedList();
        logicalDependencyDefList = new LinkedList();
        minuteList = new LinkedList();
        monthList = new LinkedList();
        nowList = new LinkedList();
        numericalConstantList = new LinkedList();
        parameterRefList = new LinkedList();
        qualitativeConstantList = new LinkedList();
        qualitativeParameterDefList = new LinkedList();
        rawDataDefList = new LinkedList();
        secondList = new LinkedList();
        selectionDefList = new LinkedList();
        slopeDefList = new LinkedList();
        spreadDefList = new LinkedList();
        standardDeviationDefList = new LinkedList();
        standardErrorDefList = new LinkedList();
        startDefList = new LinkedList();
        stringConstantList = new LinkedList();
        timeToAlarmDefList = new LinkedList();
        timeWindowAnalysisDefList = new LinkedList();
        timeWindowDefList = new LinkedList();
        validTimeDefList = new LinkedList();
        yearList = new LinkedList();
        zeus_OperatorInitialized = false;
        zeus_validOperator = null;
        namespaceMappings = new HashMap();
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }

    // implementation of zeus-methods

    /**
     * Returns the name of the XML-Element this class represents.
     *
     * @return name of the XML-Element
     */
    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    /**
     * List with all the elements, this element has inside.
     *
     * @return list with all the children
     */
    public List getZeusChildrenList() {
        return this.childrenList;
    }


    /**
     * Returns one child of this element.
     *
     * @param i Position of child
     * @return specified child or "null" if there are no children.
     */
    public ZeusElement getZeusChild(int i) {
        // Returns null only for an empty list. With at least one child, an index out of range
        // throws IndexOutOfBoundsException from the list.
        return (this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(i));
    }

    /**
     * Map with all the attributes (key=name, value=value).
     *
     * @return map with all the attributes
     */
    public Map getZeusAttributeMap() {
        return this.attributeMap;
    }

    /**
     * Gets an attribute with the given name
     *
     * @param name name of the attribute
     * @return value of the attribute
     */
    public String getZeusAttribute(String name) {
        // Returns null for any name that was never set, including every name except "operator".
        return ((String) this.attributeMap.get(name));
    }

    /**
     * Returns the line number, this element was found in the XML-file. This is used for better error messages while
     * unmarshalling.
     *
     * @return number of the line in the XML-file
     */
    public int getZeusLineNumber() {
        return this.zeusLineNumber;
    }

    /**
     * XML-Element of the parent element.
     *
     * @return parent element of this element
     */
    public ZeusElement getZeusParent() {
        return this.zeusParent;
    }

    /**
     * Returns the type of the element.
     *
     * @return type of the element
     */
    public int getZeusType() {
        return ZEUS_TYPE;
    }

    // all accessors

    /**
     * Returns the List with the child-elements
     *
     * @return List with element averageDef.
     */
    public List getAverageDefList() {
        return averageDefList;
    }

    /**
     * Returns one child-element of averageDefList
     *
     * @param i Position of the desired element in List averageDefList
     * @return element averageDef.
     */
    public AverageDef getAverageDef(int i) {
        // The cast cannot fail for lists filled by the parser, because addAverageDef is the only
        // writer and it is private. A list changed through the returned reference has no such
        // guarantee.
        return (AverageDef) averageDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addAverageDef(AverageDef target) {
        // Both adds are required: the typed list serves the typed getters, and childrenList keeps
        // the overall document order for generic traversal.
        averageDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element booleanDef.
     */
    public List getBooleanDefList() {
        return booleanDefList;
    }

    /**
     * Returns one child-element of booleanDefList
     *
     * @param i Position of the desired element in List booleanDefList
     * @return element booleanDef.
     */
    public BooleanDef getBooleanDef(int i) {
        return (BooleanDef) booleanDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addBooleanDef(BooleanDef target) {
        booleanDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element calculationDef.
     */
    public List getCalculationDefList() {
        return calculationDefList;
    }

    /**
     * Returns one child-element of calculationDefList
     *
     * @param i Position of the desired element in List calculationDefList
     * @return element calculationDef.
     */
    public CalculationDef getCalculationDef(int i) {
        return (CalculationDef) calculationDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addCalculationDef(CalculationDef target) {
        calculationDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element centerDef.
     */
    public List getCenterDefList() {
        return centerDefList;
    }

    /**
     * Returns one child-element of centerDefList
     *
     * @param i Position of the desired element in List centerDefList
     * @return element centerDef.
     */
    public CenterDef getCenterDef(int i) {
        return (CenterDef) centerDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addCenterDef(CenterDef target) {
        centerDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element centileDef.
     */
    public List getCentileDefList() {
        return centileDefList;
    }

    /**
     * Returns one child-element of centileDefList
     *
     * @param i Position of the desired element in List centileDefList
     * @return element centileDef.
     */
    public CentileDef getCentileDef(int i) {
        return (CentileDef) centileDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addCentileDef(CentileDef target) {
        centileDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element changeDef.
     */
    public List getChangeDefList() {
        return changeDefList;
    }

    /**
     * Returns one child-element of changeDefList
     *
     * @param i Position of the desired element in List changeDefList
     * @return element changeDef.
     */
    public ChangeDef getChangeDef(int i) {
        return (ChangeDef) changeDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addChangeDef(ChangeDef target) {
        changeDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element comparisonDef.
     */
    public List getComparisonDefList() {
        return comparisonDefList;
    }

    /**
     * Returns one child-element of comparisonDefList
     *
     * @param i Position of the desired element in List comparisonDefList
     * @return element comparisonDef.
     */
    public ComparisonDef getComparisonDef(int i) {
        return (ComparisonDef) comparisonDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addComparisonDef(ComparisonDef target) {
        comparisonDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element constantOperation.
     */
    public List getConstantOperationList() {
        return constantOperationList;
    }

    /**
     * Returns one child-element of constantOperationList
     *
     * @param i Position of the desired element in List constantOperationList
     * @return element constantOperation.
     */
    public ConstantOperation getConstantOperation(int i) {
        return (ConstantOperation) constantOperationList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addConstantOperation(ConstantOperation target) {
        constantOperationList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element constantRef.
     */
    public List getConstantRefList() {
        return constantRefList;
    }

    /**
     * Returns one child-element of constantRefList
     *
     * @param i Position of the desired element in List constantRefList
     * @return element constantRef.
     */
    public ConstantRef getConstantRef(int i) {
        return (ConstantRef) constantRefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addConstantRef(ConstantRef target) {
        constantRefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element dayOfMonth.
     */
    public List getDayOfMonthList() {
        return dayOfMonthList;
    }

    /**
     * Returns one child-element of dayOfMonthList
     *
     * @param i Position of the desired element in List dayOfMonthList
     * @return element dayOfMonth.
     */
    public DayOfMonth getDayOfMonth(int i) {
        return (DayOfMonth) dayOfMonthList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addDayOfMonth(DayOfMonth target) {
        dayOfMonthList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element dayOfWeek.
     */
    public List getDayOfWeekList() {
        return dayOfWeekList;
    }

    /**
     * Returns one child-element of dayOfWeekList
     *
     * @param i Position of the desired element in List dayOfWeekList
     * @return element dayOfWeek.
     */
    public DayOfWeek getDayOfWeek(int i) {
        return (DayOfWeek) dayOfWeekList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addDayOfWeek(DayOfWeek target) {
        dayOfWeekList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element delayDef.
     */
    public List getDelayDefList() {
        return delayDefList;
    }

    /**
     * Returns one child-element of delayDefList
     *
     * @param i Position of the desired element in List delayDefList
     * @return element delayDef.
     */
    public DelayDef getDelayDef(int i) {
        return (DelayDef) delayDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addDelayDef(DelayDef target) {
        delayDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element durationDef.
     */
    public List getDurationDefList() {
        return durationDefList;
    }

    /**
     * Returns one child-element of durationDefList
     *
     * @param i Position of the desired element in List durationDefList
     * @return element durationDef.
     */
    public DurationDef getDurationDef(int i) {
        return (DurationDef) durationDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addDurationDef(DurationDef target) {
        durationDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element endDef.
     */
    public List getEndDefList() {
        return endDefList;
    }

    /**
     * Returns one child-element of endDefList
     *
     * @param i Position of the desired element in List endDefList
     * @return element endDef.
     */
    public EndDef getEndDef(int i) {
        return (EndDef) endDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addEndDef(EndDef target) {
        endDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element endPointDef.
     */
    public List getEndPointDefList() {
        return endPointDefList;
    }

    /**
     * Returns one child-element of endPointDefList
     *
     * @param i Position of the desired element in List endPointDefList
     * @return element endPointDef.
     */
    public EndPointDef getEndPointDef(int i) {
        return (EndPointDef) endPointDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addEndPointDef(EndPointDef target) {
        endPointDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element episodeAnalysisDef.
     */
    public List getEpisodeAnalysisDefList() {
        return episodeAnalysisDefList;
    }

    /**
     * Returns one child-element of episodeAnalysisDefList
     *
     * @param i Position of the desired element in List episodeAnalysisDefList
     * @return element episodeAnalysisDef.
     */
    public EpisodeAnalysisDef getEpisodeAnalysisDef(int i) {
        return (EpisodeAnalysisDef) episodeAnalysisDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addEpisodeAnalysisDef(EpisodeAnalysisDef target) {
        episodeAnalysisDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element episodeDef.
     */
    public List getEpisodeDefList() {
        return episodeDefList;
    }

    /**
     * Returns one child-element of episodeDefList
     *
     * @param i Position of the desired element in List episodeDefList
     * @return element episodeDef.
     */
    public EpisodeDef getEpisodeDef(int i) {
        return (EpisodeDef) episodeDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addEpisodeDef(EpisodeDef target) {
        episodeDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element histogramDef.
     */
    public List getHistogramDefList() {
        return histogramDefList;
    }

    /**
     * Returns one child-element of histogramDefList
     *
     * @param i Position of the desired element in List histogramDefList
     * @return element histogramDef.
     */
    public HistogramDef getHistogramDef(int i) {
        return (HistogramDef) histogramDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addHistogramDef(HistogramDef target) {
        histogramDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element hour.
     */
    public List getHourList() {
        return hourList;
    }

    /**
     * Returns one child-element of hourList
     *
     * @param i Position of the desired element in List hourList
     * @return element hour.
     */
    public Hour getHour(int i) {
        return (Hour) hourList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addHour(Hour target) {
        hourList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element limitDef.
     */
    public List getLimitDefList() {
        return limitDefList;
    }

    /**
     * Returns one child-element of limitDefList
     *
     * @param i Position of the desired element in List limitDefList
     * @return element limitDef.
     */
    public LimitDef getLimitDef(int i) {
        return (LimitDef) limitDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addLimitDef(LimitDef target) {
        limitDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element linearRegressionDef.
     */
    public List getLinearRegressionDefList() {
        return linearRegressionDefList;
    }

    /**
     * Returns one child-element of linearRegressionDefList
     *
     * @param i Position of the desired element in List linearRegressionDefList
     * @return element linearRegressionDef.
     */
    public LinearRegressionDef getLinearRegressionDef(int i) {
        return (LinearRegressionDef) linearRegressionDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addLinearRegressionDef(LinearRegressionDef target) {
        linearRegressionDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element logicalCombinationDef.
     */
    public List getLogicalCombinationDefList() {
        return logicalCombinationDefList;
    }

    /**
     * Returns one child-element of logicalCombinationDefList
     *
     * @param i Position of the desired element in List logicalCombinationDefList
     * @return element logicalCombinationDef.
     */
    public LogicalCombinationDef getLogicalCombinationDef(int i) {
        return (LogicalCombinationDef) logicalCombinationDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addLogicalCombinationDef(LogicalCombinationDef target) {
        logicalCombinationDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element logicalDependencyDef.
     */
    public List getLogicalDependencyDefList() {
        return logicalDependencyDefList;
    }

    /**
     * Returns one child-element of logicalDependencyDefList
     *
     * @param i Position of the desired element in List logicalDependencyDefList
     * @return element logicalDependencyDef.
     */
    public LogicalDependencyDef getLogicalDependencyDef(int i) {
        return (LogicalDependencyDef) logicalDependencyDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addLogicalDependencyDef(LogicalDependencyDef target) {
        logicalDependencyDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element minute.
     */
    public List getMinuteList() {
        return minuteList;
    }

    /**
     * Returns one child-element of minuteList
     *
     * @param i Position of the desired element in List minuteList
     * @return element minute.
     */
    public Minute getMinute(int i) {
        return (Minute) minuteList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addMinute(Minute target) {
        minuteList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element month.
     */
    public List getMonthList() {
        return monthList;
    }

    /**
     * Returns one child-element of monthList
     *
     * @param i Position of the desired element in List monthList
     * @return element month.
     */
    public Month getMonth(int i) {
        return (Month) monthList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addMonth(Month target) {
        monthList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element now.
     */
    public List getNowList() {
        return nowList;
    }

    /**
     * Returns one child-element of nowList
     *
     * @param i Position of the desired element in List nowList
     * @return element now.
     */
    public Now getNow(int i) {
        return (Now) nowList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addNow(Now target) {
        nowList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element numericalConstant.
     */
    public List getNumericalConstantList() {
        return numericalConstantList;
    }

    /**
     * Returns one child-element of numericalConstantList
     *
     * @param i Position of the desired element in List numericalConstantList
     * @return element numericalConstant.
     */
    public NumericalConstant getNumericalConstant(int i) {
        return (NumericalConstant) numericalConstantList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addNumericalConstant(NumericalConstant target) {
        numericalConstantList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element parameterRef.
     */
    public List getParameterRefList() {
        return parameterRefList;
    }

    /**
     * Returns one child-element of parameterRefList
     *
     * @param i Position of the desired element in List parameterRefList
     * @return element parameterRef.
     */
    public ParameterRef getParameterRef(int i) {
        return (ParameterRef) parameterRefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addParameterRef(ParameterRef target) {
        parameterRefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element qualitativeConstant.
     */
    public List getQualitativeConstantList() {
        return qualitativeConstantList;
    }

    /**
     * Returns one child-element of qualitativeConstantList
     *
     * @param i Position of the desired element in List qualitativeConstantList
     * @return element qualitativeConstant.
     */
    public QualitativeConstant getQualitativeConstant(int i) {
        return (QualitativeConstant) qualitativeConstantList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addQualitativeConstant(QualitativeConstant target) {
        qualitativeConstantList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element qualitativeParameterDef.
     */
    public List getQualitativeParameterDefList() {
        return qualitativeParameterDefList;
    }

    /**
     * Returns one child-element of qualitativeParameterDefList
     *
     * @param i Position of the desired element in List qualitativeParameterDefList
     * @return element qualitativeParameterDef.
     */
    public QualitativeParameterDef getQualitativeParameterDef(int i) {
        return (QualitativeParameterDef) qualitativeParameterDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addQualitativeParameterDef(QualitativeParameterDef target) {
        qualitativeParameterDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element rawDataDef.
     */
    public List getRawDataDefList() {
        return rawDataDefList;
    }

    /**
     * Returns one child-element of rawDataDefList
     *
     * @param i Position of the desired element in List rawDataDefList
     * @return element rawDataDef.
     */
    public RawDataDef getRawDataDef(int i) {
        return (RawDataDef) rawDataDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addRawDataDef(RawDataDef target) {
        rawDataDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element second.
     */
    public List getSecondList() {
        return secondList;
    }

    /**
     * Returns one child-element of secondList
     *
     * @param i Position of the desired element in List secondList
     * @return element second.
     */
    public Second getSecond(int i) {
        return (Second) secondList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addSecond(Second target) {
        secondList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element selectionDef.
     */
    public List getSelectionDefList() {
        return selectionDefList;
    }

    /**
     * Returns one child-element of selectionDefList
     *
     * @param i Position of the desired element in List selectionDefList
     * @return element selectionDef.
     */
    public SelectionDef getSelectionDef(int i) {
        return (SelectionDef) selectionDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addSelectionDef(SelectionDef target) {
        selectionDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element slopeDef.
     */
    public List getSlopeDefList() {
        return slopeDefList;
    }

    /**
     * Returns one child-element of slopeDefList
     *
     * @param i Position of the desired element in List slopeDefList
     * @return element slopeDef.
     */
    public SlopeDef getSlopeDef(int i) {
        return (SlopeDef) slopeDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addSlopeDef(SlopeDef target) {
        slopeDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element spreadDef.
     */
    public List getSpreadDefList() {
        return spreadDefList;
    }

    /**
     * Returns one child-element of spreadDefList
     *
     * @param i Position of the desired element in List spreadDefList
     * @return element spreadDef.
     */
    public SpreadDef getSpreadDef(int i) {
        return (SpreadDef) spreadDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addSpreadDef(SpreadDef target) {
        spreadDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element standardDeviationDef.
     */
    public List getStandardDeviationDefList() {
        return standardDeviationDefList;
    }

    /**
     * Returns one child-element of standardDeviationDefList
     *
     * @param i Position of the desired element in List standardDeviationDefList
     * @return element standardDeviationDef.
     */
    public StandardDeviationDef getStandardDeviationDef(int i) {
        return (StandardDeviationDef) standardDeviationDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addStandardDeviationDef(StandardDeviationDef target) {
        standardDeviationDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element standardErrorDef.
     */
    public List getStandardErrorDefList() {
        return standardErrorDefList;
    }

    /**
     * Returns one child-element of standardErrorDefList
     *
     * @param i Position of the desired element in List standardErrorDefList
     * @return element standardErrorDef.
     */
    public StandardErrorDef getStandardErrorDef(int i) {
        return (StandardErrorDef) standardErrorDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addStandardErrorDef(StandardErrorDef target) {
        standardErrorDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element startDef.
     */
    public List getStartDefList() {
        return startDefList;
    }

    /**
     * Returns one child-element of startDefList
     *
     * @param i Position of the desired element in List startDefList
     * @return element startDef.
     */
    public StartDef getStartDef(int i) {
        return (StartDef) startDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addStartDef(StartDef target) {
        startDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element stringConstant.
     */
    public List getStringConstantList() {
        return stringConstantList;
    }

    /**
     * Returns one child-element of stringConstantList
     *
     * @param i Position of the desired element in List stringConstantList
     * @return element stringConstant.
     */
    public StringConstant getStringConstant(int i) {
        return (StringConstant) stringConstantList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addStringConstant(StringConstant target) {
        stringConstantList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element timeToAlarmDef.
     */
    public List getTimeToAlarmDefList() {
        return timeToAlarmDefList;
    }

    /**
     * Returns one child-element of timeToAlarmDefList
     *
     * @param i Position of the desired element in List timeToAlarmDefList
     * @return element timeToAlarmDef.
     */
    public TimeToAlarmDef getTimeToAlarmDef(int i) {
        return (TimeToAlarmDef) timeToAlarmDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addTimeToAlarmDef(TimeToAlarmDef target) {
        timeToAlarmDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element timeWindowAnalysisDef.
     */
    public List getTimeWindowAnalysisDefList() {
        return timeWindowAnalysisDefList;
    }

    /**
     * Returns one child-element of timeWindowAnalysisDefList
     *
     * @param i Position of the desired element in List timeWindowAnalysisDefList
     * @return element timeWindowAnalysisDef.
     */
    public TimeWindowAnalysisDef getTimeWindowAnalysisDef(int i) {
        return (TimeWindowAnalysisDef) timeWindowAnalysisDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addTimeWindowAnalysisDef(TimeWindowAnalysisDef target) {
        timeWindowAnalysisDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element timeWindowDef.
     */
    public List getTimeWindowDefList() {
        return timeWindowDefList;
    }

    /**
     * Returns one child-element of timeWindowDefList
     *
     * @param i Position of the desired element in List timeWindowDefList
     * @return element timeWindowDef.
     */
    public TimeWindowDef getTimeWindowDef(int i) {
        return (TimeWindowDef) timeWindowDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addTimeWindowDef(TimeWindowDef target) {
        timeWindowDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element validTimeDef.
     */
    public List getValidTimeDefList() {
        return validTimeDefList;
    }

    /**
     * Returns one child-element of validTimeDefList
     *
     * @param i Position of the desired element in List validTimeDefList
     * @return element validTimeDef.
     */
    public ValidTimeDef getValidTimeDef(int i) {
        return (ValidTimeDef) validTimeDefList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addValidTimeDef(ValidTimeDef target) {
        validTimeDefList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Returns the List with the child-elements
     *
     * @return List with element year.
     */
    public List getYearList() {
        return yearList;
    }

    /**
     * Returns one child-element of yearList
     *
     * @param i Position of the desired element in List yearList
     * @return element year.
     */
    public Year getYear(int i) {
        return (Year) yearList.get(i);
    }

    /**
     * Adds an element to the children of this element.
     */
    private void addYear(Year target) {
        yearList.add(target);
        this.childrenList.add(target);
    }

    /**
     * Gets attribute value "operator" of the XML-element
     *
     * @return value of attribute as String
     */
    public String getOperator() {
        return operator;
    }

    /**
     * Index of the operator, comparable with the ATTR_OPERATOR_* constants. For example,
     * "absolute-value" gives 9, which is ATTR_OPERATOR_ABSOLUTE_VALUE.
     */
    public int getOperator_Index() {
        return operator_Index;
    }

    /**
     * Setter method for attribute operator
     *
     * @param operator new value for attribute
     */
    private void setOperator(String operator) throws IllegalArgumentException {
        // Builds the table of allowed values on first use. The insertion order defines the
        // indices, so it must stay in step with ATTR_OPERATOR_* (add=0 through sign=10).
        if (!zeus_OperatorInitialized) {
            zeus_validOperator = new ArrayList();
            zeus_validOperator.add("add");
            zeus_validOperator.add("subtract");
            zeus_validOperator.add("multiply");
            zeus_validOperator.add("divide");
            zeus_validOperator.add("root");
            zeus_validOperator.add("exponent");
            zeus_validOperator.add("logarithm");
            zeus_validOperator.add("minimum");
            zeus_validOperator.add("maximum");
            zeus_validOperator.add("absolute-value");
            zeus_validOperator.add("sign");
            zeus_OperatorInitialized = true;
        }

        // The comparison is exact and case-sensitive: "Add" or " add" is rejected. A null value
        // also gives -1 and is rejected.
        int indexOfValue = zeus_validOperator.indexOf(operator);
        if (indexOfValue == -1) {
            // The exception propagates out of startElement and ends the parse of this element. No
            // field is changed before the throw.
            throw new IllegalArgumentException("Illegal value for attribute 'operator'");
        }
        this.operator = operator;
        this.operator_Index = indexOfValue;
        this.attributeMap.put("operator", operator);
    }

    // needed for sax-parsing

    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    /**
     * Sets the parent Unmarshalling node.
     *
     * @param parent parent Unmarshalling node
     */
    public void setParentUNode(Unmarshallable parent) {
        this.zeus_parentUNode = parent;
    }

    /**
     * Gets the current Unmarshalling node ...
     *
     * @return current Unmarshalling node
     */
    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    /**
     * Sets the current Unmarshalling node.
     *
     * @param current current Unmarshalling node
     */
    public void setCurrentUNode(Unmarshallable current) {
        this.zeus_currentUNode = current;
    }

    /**
     * Sets the parent ZeusElement for this Unmarshallable-element
     *
     * @param element parent element
     */
    void setZeusParent(ZeusElement element) {
        this.zeusParent = element;
    }

    /**
     * Records namespace prefixes reported by the parser. This class only stores them; element
     * matching uses local names only.
     */
    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri);
    }


    // sax-parsing methods


    /**
     * <p>The start of an element.
     * <p>This method will check which elementname was passed and call the startElement method of the appropriate
     * subelement.
     */
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             org.xml.sax.Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (this.unknownElement > 0) {
            this.unknownElement++;
            return;
        }

        // if current UnmarshalNode is not this, then it must be one of the subelements
        //    --> call startElement on the subelement
        if (zeus_currentUNode != this) {
            // While a child is open, every nested start tag belongs to that child or deeper.
            // Forwarding keeps this element's lists unchanged until the child closes.
            zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
            return;
        }
        // calculation-def
        if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {

            // remember linenumber for maybe needed errormessage
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

            // Only "operator" is read; other attributes are ignored silently. If "operator"
            // appears more than once, the last valid value wins.
            int length = atts.getLength();
            for (int index = 0; index < length; index++) {
                String attName = atts.getLocalName(index);
                String attValue = atts.getValue(index);
                {
                    // operator
                    if (attName.equals("operator")) {
                        setOperator(attValue);
                    }
                }

            }

            // Stops a later "calculation-def" start tag from re-reading attributes here; it goes
            // to the nested branch instead.
            zeus_thisNodeHandled = true;
        }

        // average-def
        else if (localName.equals("average-def")) {

            // Same pattern for every known child type. Create the child, link it to this element
            // as its parent, and make it the current node of both itself and this element. Then
            // pass it the start tag so it reads its own attributes. The child is added to the
            // lists last, so if its startElement throws, it is not recorded.
            AverageDef average = AverageDef.newInstance();
            average.setParentUNode(zeus_currentUNode);
            average.setZeusParent(this);
            average.setCurrentUNode(average);
            // Must come before the child's startElement. Later events then reach the child through
            // the forwarding check above.
            this.setCurrentUNode(average);
            average.startElement(namespaceURI, localName, qName, atts);
            addAverageDef(average);
        }

        // boolean-def
        else if (localName.equals("boolean-def")) {

            BooleanDef boolean$ = BooleanDef.newInstance();
            boolean$.setParentUNode(zeus_currentUNode);
            boolean$.setZeusParent(this);
            boolean$.setCurrentUNode(boolean$);
            this.setCurrentUNode(boolean$);
            boolean$.startElement(namespaceURI, localName, qName, atts);
            addBooleanDef(boolean$);
        }

        // calculation-def (nested)
        else if (localName.equals("calculation-def")) {

            // Nested calculation definitions recurse through this same class. Each level keeps its
            // own current node and unknown-element counter.
            CalculationDef calculation = CalculationDef.newInstance();
            calculation.setParentUNode(zeus_currentUNode);
            calculation.setZeusParent(this);
            calculation.setCurrentUNode(calculation);
            this.setCurrentUNode(calculation);
            calculation.startElement(namespaceURI, localName, qName, atts);
            addCalculationDef(calculation);
        }

        // center-def
        else if (localName.equals("center-def")) {

            CenterDef center = CenterDef.newInstance();
            center.setParentUNode(zeus_currentUNode);
            center.setZeusParent(this);
            center.setCurrentUNode(center);
            this.setCurrentUNode(center);
            center.startElement(namespaceURI, localName, qName, atts);
            addCenterDef(center);
        }

        // centile-def
        else if (localName.equals("centile-def")) {

            CentileDef centile = CentileDef.newInstance();
            centile.setParentUNode(zeus_currentUNode);
            centile.setZeusParent(this);
            centile.setCurrentUNode(centile);
            this.setCurrentUNode(centile);
            centile.startElement(namespaceURI, localName, qName, atts);
            addCentileDef(centile);
        }

        // change-def
        else if (localName.equals("change-def")) {

            ChangeDef change = ChangeDef.newInstance();
            change.setParentUNode(zeus_currentUNode);
            change.setZeusParent(this);
            change.setCurrentUNode(change);
            this.setCurrentUNode(change);
            change.startElement(namespaceURI, localName, qName, atts);
            addChangeDef(change);
        }

        // comparison-def
        else if (localName.equals("comparison-def")) {

            ComparisonDef comparison = ComparisonDef.newInstance();
            comparison.setParentUNode(zeus_currentUNode);
            comparison.setZeusParent(this);
            comparison.setCurrentUNode(comparison);
            this.setCurrentUNode(comparison);
            comparison.startElement(namespaceURI, localName, qName, atts);
            addComparisonDef(comparison);
        }

        // constant-operation
        else if (localName.equals("constant-operation")) {

            ConstantOperation constant = ConstantOperation.newInstance();
            constant.setParentUNode(zeus_currentUNode);
            constant.setZeusParent(this);
            constant.setCurrentUNode(constant);
            this.setCurrentUNode(constant);
            constant.startElement(namespaceURI, localName, qName, atts);
            addConstantOperation(constant);
        }

        // constant-ref
        else if (localName.equals("constant-ref")) {

            ConstantRef constant = ConstantRef.newInstance();
            constant.setParentUNode(zeus_currentUNode);
            constant.setZeusParent(this);
            constant.setCurrentUNode(constant);
            this.setCurrentUNode(constant);
            constant.startElement(namespaceURI, localName, qName, atts);
            addConstantRef(constant);
        }

        // day-of-month
        else if (localName.equals("day-of-month")) {

            DayOfMonth dayOfMonth = DayOfMonth.newInstance();
            dayOfMonth.setParentUNode(zeus_currentUNode);
            dayOfMonth.setZeusParent(this);
            dayOfMonth.setCurrentUNode(dayOfMonth);
            this.setCurrentUNode(dayOfMonth);
            dayOfMonth.startElement(namespaceURI, localName, qName, atts);
            addDayOfMonth(dayOfMonth);
        }

        // day-of-week
        else if (localName.equals("day-of-week")) {

            DayOfWeek dayOfWeek = DayOfWeek.newInstance();
            dayOfWeek.setParentUNode(zeus_currentUNode);
            dayOfWeek.setZeusParent(this);
            dayOfWeek.setCurrentUNode(dayOfWeek);
            this.setCurrentUNode(dayOfWeek);
            dayOfWeek.startElement(namespaceURI, localName, qName, atts);
            addDayOfWeek(dayOfWeek);
        }

        // delay-def
        else if (localName.equals("delay-def")) {

            DelayDef delay = DelayDef.newInstance();
            delay.setParentUNode(zeus_currentUNode);
            delay.setZeusParent(this);
            delay.setCurrentUNode(delay);
            this.setCurrentUNode(delay);
            delay.startElement(namespaceURI, localName, qName, atts);
            addDelayDef(delay);
        }

        // duration-def
        else if (localName.equals("duration-def")) {

            DurationDef duration = DurationDef.newInstance();
            duration.setParentUNode(zeus_currentUNode);
            duration.setZeusParent(this);
            duration.setCurrentUNode(duration);
            this.setCurrentUNode(duration);
            duration.startElement(namespaceURI, localName, qName, atts);
            addDurationDef(duration);
        }

        // end-def
        else if (localName.equals("end-def")) {

            EndDef end = EndDef.newInstance();
            end.setParentUNode(zeus_currentUNode);
            end.setZeusParent(this);
            end.setCurrentUNode(end);
            this.setCurrentUNode(end);
            end.startElement(namespaceURI, localName, qName, atts);
            addEndDef(end);
        }

        // end-point-def
        else if (localName.equals("end-point-def")) {

            EndPointDef endPoint = EndPointDef.newInstance();
            endPoint.setParentUNode(zeus_currentUNode);
            endPoint.setZeusParent(this);
            endPoint.setCurrentUNode(endPoint);
            this.setCurrentUNode(endPoint);
            endPoint.startElement(namespaceURI, localName, qName, atts);
            addEndPointDef(endPoint);
        }

        // episode-analysis-def
        else if (localName.equals("episode-analysis-def")) {

            EpisodeAnalysisDef episodeAnalysis = EpisodeAnalysisDef.newInstance();
            episodeAnalysis.setParentUNode(zeus_currentUNode);
            episodeAnalysis.setZeusParent(this);
            episodeAnalysis.setCurrentUNode(episodeAnalysis);
            this.setCurrentUNode(episodeAnalysis);
            episodeAnalysis.startElement(namespaceURI, localName, qName, atts);
            addEpisodeAnalysisDef(episodeAnalysis);
        }

        // episode-def
        else if (localName.equals("episode-def")) {

            EpisodeDef episode = EpisodeDef.newInstance();
            episode.setParentUNode(zeus_currentUNode);
            episode.setZeusParent(this);
            episode.setCurrentUNode(episode);
            this.setCurrentUNode(episode);
            episode.startElement(namespaceURI, localName, qName, atts);
            addEpisodeDef(episode);
        }

        // histogram-def
        else if (localName.equals("histogram-def")) {

            HistogramDef histogram = HistogramDef.newInstance();
            histogram.setParentUNode(zeus_currentUNode);
            histogram.setZeusParent(this);
            histogram.setCurrentUNode(histogram);
            this.setCurrentUNode(histogram);
            histogram.startElement(namespaceURI, localName, qName, atts);
            addHistogramDef(histogram);
        }

        // hour
        else if (localName.equals("hour")) {

            Hour hour = Hour.newInstance();
            hour.setParentUNode(zeus_currentUNode);
            hour.setZeusParent(this);
            hour.setCurrentUNode(hour);
            this.setCurrentUNode(hour);
            hour.startElement(namespaceURI, localName, qName, atts);
            addHour(hour);
        }

        // limit-def
        else if (localName.equals("limit-def")) {

            LimitDef limit = LimitDef.newInstance();
            limit.setParentUNode(zeus_currentUNode);
            limit.setZeusParent(this);
            limit.setCurrentUNode(limit);
            this.setCurrentUNode(limit);
            limit.startElement(namespaceURI, localName, qName, atts);
            addLimitDef(limit);
        }

        // linear-regression-def
        else if (localName.equals("linear-regression-def")) {

            LinearRegressionDef linearRegression = LinearRegressionDef.newInstance();
            linearRegression.setParentUNode(zeus_currentUNode);
            linearRegression.setZeusParent(this);
            linearRegression.setCurrentUNode(linearRegression);
            this.setCurrentUNode(linearRegression);
            linearRegression.startElement(namespaceURI, localName, qName, atts);
            addLinearRegressionDef(linearRegression);
        }

        // logical-combination-def
        else if (localName.equals("logical-combination-def")) {

            LogicalCombinationDef logicalCombination = LogicalCombinationDef.newInstance();
            logicalCombination.setParentUNode(zeus_currentUNode);
            logicalCombination.setZeusParent(this);
            logicalCombination.setCurrentUNode(logicalCombination);
            this.setCurrentUNode(logicalCombination);
            logicalCombination.startElement(namespaceURI, localName, qName, atts);
            addLogicalCombinationDef(logicalCombination);
        }

        // logical-dependency-def
        else if (localName.equals("logical-dependency-def")) {

            LogicalDependencyDef logicalDependency = LogicalDependencyDef.newInstance();
            logicalDependency.setParentUNode(zeus_currentUNode);
            logicalDependency.setZeusParent(this);
            logicalDependency.setCurrentUNode(logicalDependency);
            this.setCurrentUNode(logicalDependency);
            logicalDependency.startElement(namespaceURI, localName, qName, atts);
            addLogicalDependencyDef(logicalDependency);
        }

        // minute
        else if (localName.equals("minute")) {

            Minute minute = Minute.newInstance();
            minute.setParentUNode(zeus_currentUNode);
            minute.setZeusParent(this);
            minute.setCurrentUNode(minute);
            this.setCurrentUNode(minute);
            minute.startElement(namespaceURI, localName, qName, atts);
            addMinute(minute);
        }

        // month
        else if (localName.equals("month")) {

            Month month = Month.newInstance();
            month.setParentUNode(zeus_currentUNode);
            month.setZeusParent(this);
            month.setCurrentUNode(month);
            this.setCurrentUNode(month);
            month.startElement(namespaceURI, localName, qName, atts);
            addMonth(month);
        }

        // now
        else if (localName.equals("now")) {

            Now now = Now.newInstance();
            now.setParentUNode(zeus_currentUNode);
            now.setZeusParent(this);
            now.setCurrentUNode(now);
            this.setCurrentUNode(now);
            now.startElement(namespaceURI, localName, qName, atts);
            addNow(now);
        }

        // numerical-constant
        else if (localName.equals("numerical-constant")) {

            NumericalConstant numerical = NumericalConstant.newInstance();
            numerical.setParentUNode(zeus_currentUNode);
            numerical.setZeusParent(this);
            numerical.setCurrentUNode(numerical);
            this.setCurrentUNode(numerical);
            numerical.startElement(namespaceURI, localName, qName, atts);
            addNumericalConstant(numerical);
        }

        // parameter-ref
        else if (localName.equals("parameter-ref")) {

            ParameterRef parameter = ParameterRef.newInstance();
            parameter.setParentUNode(zeus_currentUNode);
            parameter.setZeusParent(this);
            parameter.setCurrentUNode(parameter);
            this.setCurrentUNode(parameter);
            parameter.startElement(namespaceURI, localName, qName, atts);
            addParameterRef(parameter);
        }

        // qualitative-constant
        else if (localName.equals("qualitative-constant")) {

            QualitativeConstant qualitative = QualitativeConstant.newInstance();
            qualitative.setParentUNode(zeus_currentUNode);
            qualitative.setZeusParent(this);
            qualitative.setCurrentUNode(qualitative);
            this.setCurrentUNode(qualitative);
            qualitative.startElement(namespaceURI, localName, qName, atts);
            addQualitativeConstant(qualitative);
        }

        // qualitative-parameter-def
        else if (localName.equals("qualitative-parameter-def")) {

            QualitativeParameterDef qualitativeParameter = QualitativeParameterDef.newInstance();
            qualitativeParameter.setParentUNode(zeus_currentUNode);
            qualitativeParameter.setZeusParent(this);
            qualitativeParameter.setCurrentUNode(qualitativeParameter);
            this.setCurrentUNode(qualitativeParameter);
            qualitativeParameter.startElement(namespaceURI, localName, qName, atts);
            addQualitativeParameterDef(qualitativeParameter);
        }

        // raw-data-def
        else if (localName.equals("raw-data-def")) {

            RawDataDef rawData = RawDataDef.newInstance();
            rawData.setParentUNode(zeus_currentUNode);
            rawData.setZeusParent(this);
            rawData.setCurrentUNode(rawData);
            this.setCurrentUNode(rawData);
            rawData.startElement(namespaceURI, localName, qName, atts);
            addRawDataDef(rawData);
        }

        // second
        else if (localName.equals("second")) {

            Second second = Second.newInstance();
            second.setParentUNode(zeus_currentUNode);
            second.setZeusParent(this);
            second.setCurrentUNode(second);
            this.setCurrentUNode(second);
            second.startElement(namespaceURI, localName, qName, atts);
            addSecond(second);
        }

        // selection-def
        else if (localName.equals("selection-def")) {

            SelectionDef selection = SelectionDef.newInstance();
            selection.setParentUNode(zeus_currentUNode);
            selection.setZeusParent(this);
            selection.setCurrentUNode(selection);
            this.setCurrentUNode(selection);
            selection.startElement(namespaceURI, localName, qName, atts);
            addSelectionDef(selection);
        }

        // slope-def
        else if (localName.equals("slope-def")) {

            SlopeDef slope = SlopeDef.newInstance();
            slope.setParentUNode(zeus_currentUNode);
            slope.setZeusParent(this);
            slope.setCurrentUNode(slope);
            this.setCurrentUNode(slope);
            slope.startElement(namespaceURI, localName, qName, atts);
            addSlopeDef(slope);
        }

        // spread-def
        else if (localName.equals("spread-def")) {

            SpreadDef spread = SpreadDef.newInstance();
            spread.setParentUNode(zeus_currentUNode);
            spread.setZeusParent(this);
            spread.setCurrentUNode(spread);
            this.setCurrentUNode(spread);
            spread.startElement(namespaceURI, localName, qName, atts);
            addSpreadDef(spread);
        }

        // standard-deviation-def
        else if (localName.equals("standard-deviation-def")) {

            StandardDeviationDef standardDeviation = StandardDeviationDef.newInstance();
            standardDeviation.setParentUNode(zeus_currentUNode);
            standardDeviation.setZeusParent(this);
            standardDeviation.setCurrentUNode(standardDeviation);
            this.setCurrentUNode(standardDeviation);
            standardDeviation.startElement(namespaceURI, localName, qName, atts);
            addStandardDeviationDef(standardDeviation);
        }

        // standard-error-def
        else if (localName.equals("standard-error-def")) {

            StandardErrorDef standardError = StandardErrorDef.newInstance();
            standardError.setParentUNode(zeus_currentUNode);
            standardError.setZeusParent(this);
            standardError.setCurrentUNode(standardError);
            this.setCurrentUNode(standardError);
            standardError.startElement(namespaceURI, localName, qName, atts);
            addStandardErrorDef(standardError);
        }

        // start-def
        else if (localName.equals("start-def")) {

            StartDef start = StartDef.newInstance();
            start.setParentUNode(zeus_currentUNode);
            start.setZeusParent(this);
            start.setCurrentUNode(start);
            this.setCurrentUNode(start);
            start.startElement(namespaceURI, localName, qName, atts);
            addStartDef(start);
        }

        // string-constant
        else if (localName.equals("string-constant")) {

            StringConstant string = StringConstant.newInstance();
            string.setParentUNode(zeus_currentUNode);
            string.setZeusParent(this);
            string.setCurrentUNode(string);
            this.setCurrentUNode(string);
            string.startElement(namespaceURI, localName, qName, atts);
            addStringConstant(string);
        }

        // time-to-alarm-def
        else if (localName.equals("time-to-alarm-def")) {

            TimeToAlarmDef timeToAlarm = TimeToAlarmDef.newInstance();
            timeToAlarm.setParentUNode(zeus_currentUNode);
            timeToAlarm.setZeusParent(this);
            timeToAlarm.setCurrentUNode(timeToAlarm);
            this.setCurrentUNode(timeToAlarm);
            timeToAlarm.startElement(namespaceURI, localName, qName, atts);
            addTimeToAlarmDef(timeToAlarm);
        }

        // time-window-analysis-def
        else if (localName.equals("time-window-analysis-def")) {

            TimeWindowAnalysisDef timeWindowAnalysis = TimeWindowAnalysisDef.newInstance();
            timeWindowAnalysis.setParentUNode(zeus_currentUNode);
            timeWindowAnalysis.setZeusParent(this);
            timeWindowAnalysis.setCurrentUNode(timeWindowAnalysis);
            this.setCurrentUNode(timeWindowAnalysis);
            timeWindowAnalysis.startElement(namespaceURI, localName, qName, atts);
            addTimeWindowAnalysisDef(timeWindowAnalysis);
        }

        // time-window-def
        else if (localName.equals("time-window-def")) {

            TimeWindowDef timeWindow = TimeWindowDef.newInstance();
            timeWindow.setParentUNode(zeus_currentUNode);
            timeWindow.setZeusParent(this);
            timeWindow.setCurrentUNode(timeWindow);
            this.setCurrentUNode(timeWindow);
            timeWindow.startElement(namespaceURI, localName, qName, atts);
            addTimeWindowDef(timeWindow);
        }

        // valid-time-def
        else if (localName.equals("valid-time-def")) {

            ValidTimeDef validTime = ValidTimeDef.newInstance();
            validTime.setParentUNode(zeus_currentUNode);
            validTime.setZeusParent(this);
            validTime.setCurrentUNode(validTime);
            this.setCurrentUNode(validTime);
            validTime.startElement(namespaceURI, localName, qName, atts);
            addValidTimeDef(validTime);
        }

        // year
        else if (localName.equals("year")) {

            Year year = Year.newInstance();
            year.setParentUNode(zeus_currentUNode);
            year.setZeusParent(this);
            year.setCurrentUNode(year);
            this.setCurrentUNode(year);
            year.startElement(namespaceURI, localName, qName, atts);
            addYear(year);
        }

        // unknown element
        else {
            // Unknown tags are counted, not parsed. Their content is skipped until the matching
            // end tags bring the counter back to 0.
            ++unknownElement;
        }
    }

    /**
     * <p>Is called at the end of an element
     * <p>This method will check if it's end of this element. If not it will call endElement of the current
     * Unmarshaller.If is is end of this element, it will set the current Unmarshaller to the parent.
     */
    public void endElement(String uri,
                           String name,
                           String qName) throws SAXException {

        //if we regard an unknown element, ignore this event and go back to a known level
        if (this.unknownElement > 0) {
            // Each end tag balances one counted unknown start tag. This check runs before
            // delegation so that skipped elements never reach a child.
            --unknownElement;
            return;
        }

        // if current UnmarshalNode is not this, then it must be one of the subelements
        //    --> call endElement on the subelement
        if (zeus_currentUNode != this) {
            // Lets the open child close itself or pass the event further down. The child hands
            // control back by calling setCurrentUNode on this element.
            zeus_currentUNode.endElement(uri, name, qName);
            return;
        }

        // if current Unmarshaller is this, then this was parsed till end-tag. So get the parent
        //    --> then go up one level
        Unmarshallable parent = getCurrentUNode().getParentUNode();
        // Makes the parent the active node again, so that its following siblings are routed
        // correctly. At the root, with no parent, nothing changes.
        if (parent != null) parent.setCurrentUNode(parent);

    }

    /**
     * Comment events are ignored and are not stored in the element tree.
     */
    public void comment(char[] ch, int start, int length) {
    }


}
