package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 ******************************************************************************
 * <p/>
 * This class represents unmarshalling instances of the  <maximal-increase>
 * element.
 * <p/>
 * It acts as a SAX listener and hands the parsing of each child element
 * over to the matching child class.
 ******************************************************************************
 */
public class MaximalIncrease extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    //~ ----------------------------------------------------------------------------------------------------------------
    //~ Static Fields/Methods
    //~ ----------------------------------------------------------------------------------------------------------------
    /**
     * The XML name of the element represented by this class
     */
    public static final String ZEUS_XML_NAME = "maximal-increase";
    /**
     * Identifies the type of this class
     */
    public static final int ZEUS_TYPE = 112;

    /**
     * When a prototype is set, newInstance clones it instead of calling the constructor. The
     * clone's fields depend on how clone() copies this class.
     */
    private static MaximalIncrease prototype = null;

    public static void setPrototype(MaximalIncrease prototype) {
        // This is static, so the prototype applies to every later newInstance call in the JVM.
        // Passing null goes back to plain construction.
        MaximalIncrease.prototype = prototype;
    }

    public static MaximalIncrease newInstance() {
        try {
            // With no prototype, a new empty instance is returned.
            return (prototype != null) ? (MaximalIncrease) prototype.clone() : new MaximalIncrease();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the result is null, and callers that use it at once will throw a
            // NullPointerException.
            return null;

        }
    }


    //~ ----------------------------------------------------------------------------------------------------------------
    //~ Instance Fields
    //~ ----------------------------------------------------------------------------------------------------------------

    /**
     * Identifies the parent of this node
     */
    private ZeusElement zeusParent;

    /**
     * Child elements in document order
     */
    private List childrenList;

    /**
     * For recording the relative line number.
     */
    private int zeusLineNumber;
    /**
     * The Attribute Map.
     */
    private Map attributeMap;

    /**
     * Used to track unknown elements.
     */
    private int unknownElement = 0;

    // Member Element Variables
    private AverageDef averageDef;
    private BooleanDef booleanDef;
    private CalculationDef calculationDef;
    private CenterDef centerDef;
    private CentileDef centileDef;
    private ChangeDef changeDef;
    private ComparisonDef comparisonDef;
    private ConstantOperation constantOperation;
    private ConstantRef constantRef;
    private DayOfMonth dayOfMonth;
    private DayOfWeek dayOfWeek;
    private DelayDef delayDef;
    private DurationDef durationDef;
    private EndDef endDef;
    private EndPointDef endPointDef;
    private EpisodeAnalysisDef episodeAnalysisDef;
    private EpisodeDef episodeDef;
    private HistogramDef histogramDef;
    private Hour hour;
    private LimitDef limitDef;
    private LinearRegressionDef linearRegressionDef;
    private LogicalCombinationDef logicalCombinationDef;
    private LogicalDependencyDef logicalDependencyDef;
    private Minute minute;
    private Month month;
    private Now now;
    private NumericalConstant numericalConstant;
    private ParameterRef parameterRef;
    private QualitativeConstant qualitativeConstant;
    private QualitativeParameterDef qualitativeParameterDef;
    private RawDataDef rawDataDef;
    private Second second;
    private SelectionDef selectionDef;
    private SlopeDef slopeDef;
    private SpreadDef spreadDef;
    private StandardDeviationDef standardDeviationDef;
    private StandardErrorDef standardErrorDef;
    private StartDef startDef;
    private StringConstant stringConstant;
    private TimeToAlarmDef timeToAlarmDef;
    private TimeWindowAnalysisDef timeWindowAnalysisDef;
    private TimeWindowDef timeWindowDef;
    private ValidTimeDef validTimeDef;
    private Year year;

    /**
     * Points to the ZeusElement that is currently being parsed by the SAX
     * parser.  Can be the element represented by this class (i.e. "this") or
     * an member element of this class.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * The Unmarshallable that gets control back when this element ends.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set once the start tag of this element itself has been handled.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * This keeps track of the namespace mappings for this depth "level" in the XML.
     */
    private Map namespaceMappings = new HashMap();

    /**
     * Creates an empty element with no children and no attributes.
     */
    public MaximalIncrease() {
        // Both collections start empty rather than null, so the getters never return null for a
        // new instance.
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    /**
     * Gets the XML Qualified Name.
     *
     * @return the Qualified name of the element represented by this class.
     */
    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    /**
     * Returns a List->ZeusElement-> graph representation of the children
     * of this node.
     *
     * @return List of child elements.
     */
    public List getZeusChildrenList() {
        // This returns the live list, so changes a caller makes show up in this element's
        // children.
        return childrenList;
    }

    /**
     * Returns the child element with index i.
     *
     * @param i ZeusElement to return based on document order.
     * @return ZeusElement Object, null if there are no children
     */
    public ZeusElement getZeusChild(int i) {
        // With no children this returns null for any index. Once there is at least one child, an
        // index out of range throws from the list instead.
        if (childrenList.isEmpty()) {
            return null;
        }
        return (ZeusElement) childrenList.get(i);
    }

    /**
     * Returns the attribute map.
     *
     * @return The Attribute Map.
     */
    public Map getZeusAttributeMap() {
        // This returns the live map. No code in this class puts entries into it.
        return attributeMap;
    }

    /**
     * @param key The Attribute key to retrieve
     * @return The Attribute value or null.
     */
    public String getZeusAttribute(String key) {
        // This returns null when the key is missing.
        return (String) (attributeMap.get(key));
    }

    /**
     * Returns the relative line number in the XML document for this element.
     *
     * @return line number
     */
    public int getZeusLineNumber() {
        // The value stays 0 until the start tag of this element has been handled.
        return zeusLineNumber;
    }

    /**
     * Returns the parent for this ZeusElement.
     *
     * @return Parent ZeusElement
     */
    public ZeusElement getZeusParent() {
        return zeusParent;
    }

    /**
     * Retrieves the ZEUS type flag for this elelment.
     *
     * @return Type integer.
     */
    public int getZeusType() {
        return ZEUS_TYPE;
    }

    /**
     * Returns the Member Variable for averageDef
     *
     * @return AverageDef
     */
    public AverageDef getAverageDef() {
        return averageDef;
    }

    /**
     * Sets the Member Variable averageDef
     */

    private void setAverageDef(AverageDef newAverageDef) {
        averageDef = newAverageDef;
        // Each setter appends as well as assigning. Calling it twice would leave the old child in
        // the list, which is why startElement calls it only while the field is null.
        childrenList.add(newAverageDef);
    }

    /**
     * Returns the Member Variable for booleanDef
     *
     * @return BooleanDef
     */
    public BooleanDef getBooleanDef() {
        return booleanDef;
    }

    /**
     * Sets the Member Variable booleanDef
     */

    private void setBooleanDef(BooleanDef newBooleanDef) {
        booleanDef = newBooleanDef;
        childrenList.add(newBooleanDef);
    }

    /**
     * Returns the Member Variable for calculationDef
     *
     * @return CalculationDef
     */
    public CalculationDef getCalculationDef() {
        return calculationDef;
    }

    /**
     * Sets the Member Variable calculationDef
     */

    private void setCalculationDef(CalculationDef newCalculationDef) {
        calculationDef = newCalculationDef;
        childrenList.add(newCalculationDef);
    }

    /**
     * Returns the Member Variable for centerDef
     *
     * @return CenterDef
     */
    public CenterDef getCenterDef() {
        return centerDef;
    }

    /**
     * Sets the Member Variable centerDef
     */

    private void setCenterDef(CenterDef newCenterDef) {
        centerDef = newCenterDef;
        childrenList.add(newCenterDef);
    }

    /**
     * Returns the Member Variable for centileDef
     *
     * @return CentileDef
     */
    public CentileDef getCentileDef() {
        return centileDef;
    }

    /**
     * Sets the Member Variable centileDef
     */

    private void setCentileDef(CentileDef newCentileDef) {
        centileDef = newCentileDef;
        childrenList.add(newCentileDef);
    }

    /**
     * Returns the Member Variable for changeDef
     *
     * @return ChangeDef
     */
    public ChangeDef getChangeDef() {
        return changeDef;
    }

    /**
     * Sets the Member Variable changeDef
     */

    private void setChangeDef(ChangeDef newChangeDef) {
        changeDef = newChangeDef;
        childrenList.add(newChangeDef);
    }

    /**
     * Returns the Member Variable for comparisonDef
     *
     * @return ComparisonDef
     */
    public ComparisonDef getComparisonDef() {
        return comparisonDef;
    }

    /**
     * Sets the Member Variable comparisonDef
     */

    private void setComparisonDef(ComparisonDef newComparisonDef) {
        comparisonDef = newComparisonDef;
        childrenList.add(newComparisonDef);
    }

    /**
     * Returns the Member Variable for constantOperation
     *
     * @return ConstantOperation
     */
    public ConstantOperation getConstantOperation() {
        return constantOperation;
    }

    /**
     * Sets the Member Variable constantOperation
     */

    private void setConstantOperation(ConstantOperation newConstantOperation) {
        constantOperation = newConstantOperation;
        childrenList.add(newConstantOperation);
    }

    /**
     * Returns the Member Variable for constantRef
     *
     * @return ConstantRef
     */
    public ConstantRef getConstantRef() {
        return constantRef;
    }

    /**
     * Sets the Member Variable constantRef
     */

    private void setConstantRef(ConstantRef newConstantRef) {
        constantRef = newConstantRef;
        childrenList.add(newConstantRef);
    }

    /**
     * Returns the Member Variable for dayOfMonth
     *
     * @return DayOfMonth
     */
    public DayOfMonth getDayOfMonth() {
        return dayOfMonth;
    }

    /**
     * Sets the Member Variable dayOfMonth
     */

    private void setDayOfMonth(DayOfMonth newDayOfMonth) {
        dayOfMonth = newDayOfMonth;
        childrenList.add(newDayOfMonth);
    }

    /**
     * Returns the Member Variable for dayOfWeek
     *
     * @return DayOfWeek
     */
    public DayOfWeek getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * Sets the Member Variable dayOfWeek
     */

    private void setDayOfWeek(DayOfWeek newDayOfWeek) {
        dayOfWeek = newDayOfWeek;
        childrenList.add(newDayOfWeek);
    }

    /**
     * Returns the Member Variable for delayDef
     *
     * @return DelayDef
     */
    public DelayDef getDelayDef() {
        return delayDef;
    }

    /**
     * Sets the Member Variable delayDef
     */

    private void setDelayDef(DelayDef newDelayDef) {
        delayDef = newDelayDef;
        childrenList.add(newDelayDef);
    }

    /**
     * Returns the Member Variable for durationDef
     *
     * @return DurationDef
     */
    public DurationDef getDurationDef() {
        return durationDef;
    }

    /**
     * Sets the Member Variable durationDef
     */

    private void setDurationDef(DurationDef newDurationDef) {
        durationDef = newDurationDef;
        childrenList.add(newDurationDef);
    }

    /**
     * Returns the Member Variable for endDef
     *
     * @return EndDef
     */
    public EndDef getEndDef() {
        return endDef;
    }

    /**
     * Sets the Member Variable endDef
     */

    private void setEndDef(EndDef newEndDef) {
        endDef = newEndDef;
        childrenList.add(newEndDef);
    }

    /**
     * Returns the Member Variable for endPointDef
     *
     * @return EndPointDef
     */
    public EndPointDef getEndPointDef() {
        return endPointDef;
    }

    /**
     * Sets the Member Variable endPointDef
     */

    private void setEndPointDef(EndPointDef newEndPointDef) {
        endPointDef = newEndPointDef;
        childrenList.add(newEndPointDef);
    }

    /**
     * Returns the Member Variable for episodeAnalysisDef
     *
     * @return EpisodeAnalysisDef
     */
    public EpisodeAnalysisDef getEpisodeAnalysisDef() {
        return episodeAnalysisDef;
    }

    /**
     * Sets the Member Variable episodeAnalysisDef
     */

    private void setEpisodeAnalysisDef(EpisodeAnalysisDef newEpisodeAnalysisDef) {
        episodeAnalysisDef = newEpisodeAnalysisDef;
        childrenList.add(newEpisodeAnalysisDef);
    }

    /**
     * Returns the Member Variable for episodeDef
     *
     * @return EpisodeDef
     */
    public EpisodeDef getEpisodeDef() {
        return episodeDef;
    }

    /**
     * Sets the Member Variable episodeDef
     */

    private void setEpisodeDef(EpisodeDef newEpisodeDef) {
        episodeDef = newEpisodeDef;
        childrenList.add(newEpisodeDef);
    }

    /**
     * Returns the Member Variable for histogramDef
     *
     * @return HistogramDef
     */
    public HistogramDef getHistogramDef() {
        return histogramDef;
    }

    /**
     * Sets the Member Variable histogramDef
     */

    private void setHistogramDef(HistogramDef newHistogramDef) {
        histogramDef = newHistogramDef;
        childrenList.add(newHistogramDef);
    }

    /**
     * Returns the Member Variable for hour
     *
     * @return Hour
     */
    public Hour getHour() {
        return hour;
    }

    /**
     * Sets the Member Variable hour
     */

    private void setHour(Hour newHour) {
        hour = newHour;
        childrenList.add(newHour);
    }

    /**
     * Returns the Member Variable for limitDef
     *
     * @return LimitDef
     */
    public LimitDef getLimitDef() {
        return limitDef;
    }

    /**
     * Sets the Member Variable limitDef
     */

    private void setLimitDef(LimitDef newLimitDef) {
        limitDef = newLimitDef;
        childrenList.add(newLimitDef);
    }

    /**
     * Returns the Member Variable for linearRegressionDef
     *
     * @return LinearRegressionDef
     */
    public LinearRegressionDef getLinearRegressionDef() {
        return linearRegressionDef;
    }

    /**
     * Sets the Member Variable linearRegressionDef
     */

    private void setLinearRegressionDef(LinearRegressionDef newLinearRegressionDef) {
        linearRegressionDef = newLinearRegressionDef;
        childrenList.add(newLinearRegressionDef);
    }

    /**
     * Returns the Member Variable for logicalCombinationDef
     *
     * @return LogicalCombinationDef
     */
    public LogicalCombinationDef getLogicalCombinationDef() {
        return logicalCombinationDef;
    }

    /**
     * Sets the Member Variable logicalCombinationDef
     */

    private void setLogicalCombinationDef(LogicalCombinationDef newLogicalCombinationDef) {
        logicalCombinationDef = newLogicalCombinationDef;
        childrenList.add(newLogicalCombinationDef);
    }

    /**
     * Returns the Member Variable for logicalDependencyDef
     *
     * @return LogicalDependencyDef
     */
    public LogicalDependencyDef getLogicalDependencyDef() {
        return logicalDependencyDef;
    }

    /**
     * Sets the Member Variable logicalDependencyDef
     */

    private void setLogicalDependencyDef(LogicalDependencyDef newLogicalDependencyDef) {
        logicalDependencyDef = newLogicalDependencyDef;
        childrenList.add(newLogicalDependencyDef);
    }

    /**
     * Returns the Member Variable for minute
     *
     * @return Minute
     */
    public Minute getMinute() {
        return minute;
    }

    /**
     * Sets the Member Variable minute
     */

    private void setMinute(Minute newMinute) {
        minute = newMinute;
        childrenList.add(newMinute);
    }

    /**
     * Returns the Member Variable for month
     *
     * @return Month
     */
    public Month getMonth() {
        return month;
    }

    /**
     * Sets the Member Variable month
     */

    private void setMonth(Month newMonth) {
        month = newMonth;
        childrenList.add(newMonth);
    }

    /**
     * Returns the Member Variable for now
     *
     * @return Now
     */
    public Now getNow() {
        return now;
    }

    /**
     * Sets the Member Variable now
     */

    private void setNow(Now newNow) {
        now = newNow;
        childrenList.add(newNow);
    }

    /**
     * Returns the Member Variable for numericalConstant
     *
     * @return NumericalConstant
     */
    public NumericalConstant getNumericalConstant() {
        return numericalConstant;
    }

    /**
     * Sets the Member Variable numericalConstant
     */

    private void setNumericalConstant(NumericalConstant newNumericalConstant) {
        numericalConstant = newNumericalConstant;
        childrenList.add(newNumericalConstant);
    }

    /**
     * Returns the Member Variable for parameterRef
     *
     * @return ParameterRef
     */
    public ParameterRef getParameterRef() {
        return parameterRef;
    }

    /**
     * Sets the Member Variable parameterRef
     */

    private void setParameterRef(ParameterRef newParameterRef) {
        parameterRef = newParameterRef;
        childrenList.add(newParameterRef);
    }

    /**
     * Returns the Member Variable for qualitativeConstant
     *
     * @return QualitativeConstant
     */
    public QualitativeConstant getQualitativeConstant() {
        return qualitativeConstant;
    }

    /**
     * Sets the Member Variable qualitativeConstant
     */

    private void setQualitativeConstant(QualitativeConstant newQualitativeConstant) {
        qualitativeConstant = newQualitativeConstant;
        childrenList.add(newQualitativeConstant);
    }

    /**
     * Returns the Member Variable for qualitativeParameterDef
     *
     * @return QualitativeParameterDef
     */
    public QualitativeParameterDef getQualitativeParameterDef() {
        return qualitativeParameterDef;
    }

    /**
     * Sets the Member Variable qualitativeParameterDef
     */

    private void setQualitativeParameterDef(QualitativeParameterDef newQualitativeParameterDef) {
        qualitativeParameterDef = newQualitativeParameterDef;
        childrenList.add(newQualitativeParameterDef);
    }

    /**
     * Returns the Member Variable for rawDataDef
     *
     * @return RawDataDef
     */
    public RawDataDef getRawDataDef() {
        return rawDataDef;
    }

    /**
     * Sets the Member Variable rawDataDef
     */

    private void setRawDataDef(RawDataDef newRawDataDef) {
        rawDataDef = newRawDataDef;
        childrenList.add(newRawDataDef);
    }

    /**
     * Returns the Member Variable for second
     *
     * @return Second
     */
    public Second getSecond() {
        return second;
    }

    /**
     * Sets the Member Variable second
     */

    private void setSecond(Second newSecond) {
        second = newSecond;
        childrenList.add(newSecond);
    }

    /**
     * Returns the Member Variable for selectionDef
     *
     * @return SelectionDef
     */
    public SelectionDef getSelectionDef() {
        return selectionDef;
    }

    /**
     * Sets the Member Variable selectionDef
     */

    private void setSelectionDef(SelectionDef newSelectionDef) {
        selectionDef = newSelectionDef;
        childrenList.add(newSelectionDef);
    }

    /**
     * Returns the Member Variable for slopeDef
     *
     * @return SlopeDef
     */
    public SlopeDef getSlopeDef() {
        return slopeDef;
    }

    /**
     * Sets the Member Variable slopeDef
     */

    private void setSlopeDef(SlopeDef newSlopeDef) {
        slopeDef = newSlopeDef;
        childrenList.add(newSlopeDef);
    }

    /**
     * Returns the Member Variable for spreadDef
     *
     * @return SpreadDef
     */
    public SpreadDef getSpreadDef() {
        return spreadDef;
    }

    /**
     * Sets the Member Variable spreadDef
     */

    private void setSpreadDef(SpreadDef newSpreadDef) {
        spreadDef = newSpreadDef;
        childrenList.add(newSpreadDef);
    }

    /**
     * Returns the Member Variable for standardDeviationDef
     *
     * @return StandardDeviationDef
     */
    public StandardDeviationDef getStandardDeviationDef() {
        return standardDeviationDef;
    }

    /**
     * Sets the Member Variable standardDeviationDef
     */

    private void setStandardDeviationDef(StandardDeviationDef newStandardDeviationDef) {
        standardDeviationDef = newStandardDeviationDef;
        childrenList.add(newStandardDeviationDef);
    }

    /**
     * Returns the Member Variable for standardErrorDef
     *
     * @return StandardErrorDef
     */
    public StandardErrorDef getStandardErrorDef() {
        return standardErrorDef;
    }

    /**
     * Sets the Member Variable standardErrorDef
     */

    private void setStandardErrorDef(StandardErrorDef newStandardErrorDef) {
        standardErrorDef = newStandardErrorDef;
        childrenList.add(newStandardErrorDef);
    }

    /**
     * Returns the Member Variable for startDef
     *
     * @return StartDef
     */
    public StartDef getStartDef() {
        return startDef;
    }

    /**
     * Sets the Member Variable startDef
     */

    private void setStartDef(StartDef newStartDef) {
        startDef = newStartDef;
        childrenList.add(newStartDef);
    }

    /**
     * Returns the Member Variable for stringConstant
     *
     * @return StringConstant
     */
    public StringConstant getStringConstant() {
        return stringConstant;
    }

    /**
     * Sets the Member Variable stringConstant
     */

    private void setStringConstant(StringConstant newStringConstant) {
        stringConstant = newStringConstant;
        childrenList.add(newStringConstant);
    }

    /**
     * Returns the Member Variable for timeToAlarmDef
     *
     * @return TimeToAlarmDef
     */
    public TimeToAlarmDef getTimeToAlarmDef() {
        return timeToAlarmDef;
    }

    /**
     * Sets the Member Variable timeToAlarmDef
     */

    private void setTimeToAlarmDef(TimeToAlarmDef newTimeToAlarmDef) {
        timeToAlarmDef = newTimeToAlarmDef;
        childrenList.add(newTimeToAlarmDef);
    }

    /**
     * Returns the Member Variable for timeWindowAnalysisDef
     *
     * @return TimeWindowAnalysisDef
     */
    public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
        return timeWindowAnalysisDef;
    }

    /**
     * Sets the Member Variable timeWindowAnalysisDef
     */

    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef newTimeWindowAnalysisDef) {
        timeWindowAnalysisDef = newTimeWindowAnalysisDef;
        childrenList.add(newTimeWindowAnalysisDef);
    }

    /**
     * Returns the Member Variable for timeWindowDef
     *
     * @return TimeWindowDef
     */
    public TimeWindowDef getTimeWindowDef() {
        return timeWindowDef;
    }

    /**
     * Sets the Member Variable timeWindowDef
     */

    private void setTimeWindowDef(TimeWindowDef newTimeWindowDef) {
        timeWindowDef = newTimeWindowDef;
        childrenList.add(newTimeWindowDef);
    }

    /**
     * Returns the Member Variable for validTimeDef
     *
     * @return ValidTimeDef
     */
    public ValidTimeDef getValidTimeDef() {
        return validTimeDef;
    }

    /**
     * Sets the Member Variable validTimeDef
     */

    private void setValidTimeDef(ValidTimeDef newValidTimeDef) {
        validTimeDef = newValidTimeDef;
        childrenList.add(newValidTimeDef);
    }

    /**
     * Returns the Member Variable for year
     *
     * @return Year
     */
    public Year getYear() {
        return year;
    }

    /**
     * Sets the Member Variable year
     */

    private void setYear(Year newYear) {
        year = newYear;
        childrenList.add(newYear);
    }

    /**
     * Retrieves the parent unmarshallable for this Unmarshallable class.
     */
    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }

    /**
     * Sets this parent unmarshallable for this Unmarshallable class.
     *
     * @param par Parent
     */
    public void setParentUNode(Unmarshallable par) {
        this.zeus_parentUNode = par;
    }

    /**
     * Retrieves the current Unmarshallable being handled for this
     * Unmarshallable class: either this element itself or the child
     * element in question.
     */
    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    /**
     * Sets the current unmarshallable for this Unmarshallable class.
     */
    public void setCurrentUNode(Unmarshallable curr) {
        this.zeus_currentUNode = curr;
    }

    /**
     * Used by the Zeus Unmarshallable to set the parent ZeusElement during
     * the unmarshalling process.
     *
     * @param parent Parent class within the unmarshalled tree.
     */
    void setZeusParent(ZeusElement parent) {
        zeusParent = parent;
    }

    /**
     * Records a namespace prefix mapping.
     *
     * @see org.xml.sax.ContentHandler#startPrefixMapping(String,String)
     */
    public void startPrefixMapping(String prefix, String uri) {
        // Mappings are kept only in this element's map, and a second mapping with the same prefix
        // replaces the first.
        namespaceMappings.put(prefix, uri);
    }

    /**
     * Handles the start tag of this element and of its child elements.
     *
     * @param uri                 The URI or the empty string if the element has no uri.
     * @param localName           The local element name.
     * @param rawName             The Element tag
     * @param atts                The Attributes attached to the element, if any.
     * @see at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement
     */

    public void startElement(String uri, String localName,
                             String rawName, Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (this.unknownElement > 0) {
            this.unknownElement++;
            return;
        }

        /*
        * Send off to the lucky element, be patient your turn will come
        */
        if (this.zeus_currentUNode != this) {
            // While a child element is open, every start tag inside it goes to that child, so
            // nested elements are built by the child and never matched against this element's own
            // child names.
            this.zeus_currentUNode.startElement(uri, localName, rawName, atts);
            return;
        }

        /*
        * The way the logic is broken up as follows.
        * 1. Handle Root elements
        *   Root elements are those of type:
        *   maximal-increase
        * 2. Handle Children element types.
        *
        * Each child element can only be set once.  For a new child:
        *   - 1. Create the new Object
        *   - 2. Set the parent node.
        *   - 3. set the current Zeus element
        *   - 4. set current Unmarshallable.
        *   - 5. pass the start tag on to the child.
        * Any other element is counted as unknown.
        */

		  if (localName.equals("maximal-increase") && this.zeus_thisNodeHandled == false)
		  {
			// Only the first start tag named maximal-increase is taken as this element. A later
			// one, for example a nested maximal-increase, falls through to the child checks,
			// matches none, and is counted as unknown.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			// Without this flag, a second maximal-increase tag would overwrite the recorded line
			// number instead of being ignored.
			this.zeus_thisNodeHandled = true;
		  }
		  else
		  {

		// Each child kind is accepted only while its field is still null. A second average-def,
		// for example, fails this test, matches nothing below, and is ignored as unknown together
		// with its contents.
		if (localName.equals("average-def") && this.averageDef == null)
		{
			// Create the new Object
			AverageDef new_averageDef = AverageDef.newInstance();
			// The child records this element's current node, which is this element at this point,
			// so its end tag gives control back here.
			new_averageDef.setParentUNode(this.zeus_currentUNode);
			new_averageDef.setZeusParent(this);
			// A new child is its own current node, so it handles its own start tag itself and does
			// not forward it.
			new_averageDef.setCurrentUNode(new_averageDef);
			// Control moves to the child before the start tag is passed on, so every event after
			// this one goes to the child until it ends.
			this.setCurrentUNode(new_averageDef);
			// The child gets the same start tag so it can record its line number and mark itself
			// as handled.
			new_averageDef.startElement(uri,localName,rawName,atts);
			// The setter appends to childrenList as well, so document order in that list follows
			// the order in which the start tags appear.
			this.setAverageDef(new_averageDef);
			return;
		}

		// Same rule as above: only the first boolean-def is kept.
		if (localName.equals("boolean-def") && this.booleanDef == null)
		{
			// Create the new Object
			BooleanDef new_booleanDef = BooleanDef.newInstance();
			new_booleanDef.setParentUNode(this.zeus_currentUNode);
			new_booleanDef.setZeusParent(this);
			new_booleanDef.setCurrentUNode(new_booleanDef);
			this.setCurrentUNode(new_booleanDef);
			new_booleanDef.startElement(uri,localName,rawName,atts);
			this.setBooleanDef(new_booleanDef);
			return;
		}

		if (localName.equals("calculation-def") && this.calculationDef == null)
		{
			// Create the new Object
			CalculationDef new_calculationDef = CalculationDef.newInstance();
			new_calculationDef.setParentUNode(this.zeus_currentUNode);
			new_calculationDef.setZeusParent(this);
			new_calculationDef.setCurrentUNode(new_calculationDef);
			this.setCurrentUNode(new_calculationDef);
			new_calculationDef.startElement(uri,localName,rawName,atts);
			this.setCalculationDef(new_calculationDef);
			return;
		}

		if (localName.equals("center-def") && this.centerDef == null)
		{
			// Create the new Object
			CenterDef new_centerDef = CenterDef.newInstance();
			new_centerDef.setParentUNode(this.zeus_currentUNode);
			new_centerDef.setZeusParent(this);
			new_centerDef.setCurrentUNode(new_centerDef);
			this.setCurrentUNode(new_centerDef);
			new_centerDef.startElement(uri,localName,rawName,atts);
			this.setCenterDef(new_centerDef);
			return;
		}

		if (localName.equals("centile-def") && this.centileDef == null)
		{
			// Create the new Object
			CentileDef new_centileDef = CentileDef.newInstance();
			new_centileDef.setParentUNode(this.zeus_currentUNode);
			new_centileDef.setZeusParent(this);
			new_centileDef.setCurrentUNode(new_centileDef);
			this.setCurrentUNode(new_centileDef);
			new_centileDef.startElement(uri,localName,rawName,atts);
			this.setCentileDef(new_centileDef);
			return;
		}

		if (localName.equals("change-def") && this.changeDef == null)
		{
			// Create the new Object
			ChangeDef new_changeDef = ChangeDef.newInstance();
			new_changeDef.setParentUNode(this.zeus_currentUNode);
			new_changeDef.setZeusParent(this);
			new_changeDef.setCurrentUNode(new_changeDef);
			this.setCurrentUNode(new_changeDef);
			new_changeDef.startElement(uri,localName,rawName,atts);
			this.setChangeDef(new_changeDef);
			return;
		}

		if (localName.equals("comparison-def") && this.comparisonDef == null)
		{
			// Create the new Object
			ComparisonDef new_comparisonDef = ComparisonDef.newInstance();
			new_comparisonDef.setParentUNode(this.zeus_currentUNode);
			new_comparisonDef.setZeusParent(this);
			new_comparisonDef.setCurrentUNode(new_comparisonDef);
			this.setCurrentUNode(new_comparisonDef);
			new_comparisonDef.startElement(uri,localName,rawName,atts);
			this.setComparisonDef(new_comparisonDef);
			return;
		}

		// Same rule as above: only the first constant-operation is kept.
		if (localName.equals("constant-operation") && this.constantOperation == null)
		{
			// Create the new Object
			ConstantOperation new_constantOperation = ConstantOperation.newInstance();
			new_constantOperation.setParentUNode(this.zeus_currentUNode);
			new_constantOperation.setZeusParent(this);
			new_constantOperation.setCurrentUNode(new_constantOperation);
			this.setCurrentUNode(new_constantOperation);
			new_constantOperation.startElement(uri,localName,rawName,atts);
			this.setConstantOperation(new_constantOperation);
			return;
		}

		if (localName.equals("constant-ref") && this.constantRef == null)
		{
			// Create the new Object
			ConstantRef new_constantRef = ConstantRef.newInstance();
			new_constantRef.setParentUNode(this.zeus_currentUNode);
			new_constantRef.setZeusParent(this);
			new_constantRef.setCurrentUNode(new_constantRef);
			this.setCurrentUNode(new_constantRef);
			new_constantRef.startElement(uri,localName,rawName,atts);
			this.setConstantRef(new_constantRef);
			return;
		}

		if (localName.equals("day-of-month") && this.dayOfMonth == null)
		{
			// Create the new Object
			DayOfMonth new_dayOfMonth = DayOfMonth.newInstance();
			new_dayOfMonth.setParentUNode(this.zeus_currentUNode);
			new_dayOfMonth.setZeusParent(this);
			new_dayOfMonth.setCurrentUNode(new_dayOfMonth);
			this.setCurrentUNode(new_dayOfMonth);
			new_dayOfMonth.startElement(uri,localName,rawName,atts);
			this.setDayOfMonth(new_dayOfMonth);
			return;
		}

		if (localName.equals("day-of-week") && this.dayOfWeek == null)
		{
			// Create the new Object
			DayOfWeek new_dayOfWeek = DayOfWeek.newInstance();
			new_dayOfWeek.setParentUNode(this.zeus_currentUNode);
			new_dayOfWeek.setZeusParent(this);
			new_dayOfWeek.setCurrentUNode(new_dayOfWeek);
			this.setCurrentUNode(new_dayOfWeek);
			new_dayOfWeek.startElement(uri,localName,rawName,atts);
			this.setDayOfWeek(new_dayOfWeek);
			return;
		}

		if (localName.equals("delay-def") && this.delayDef == null)
		{
			// Create the new Object
			DelayDef new_delayDef = DelayDef.newInstance();
			new_delayDef.setParentUNode(this.zeus_currentUNode);
			new_delayDef.setZeusParent(this);
			new_delayDef.setCurrentUNode(new_delayDef);
			this.setCurrentUNode(new_delayDef);
			new_delayDef.startElement(uri,localName,rawName,atts);
			this.setDelayDef(new_delayDef);
			return;
		}

		if (localName.equals("duration-def") && this.durationDef == null)
		{
			// Create the new Object
			DurationDef new_durationDef = DurationDef.newInstance();
			new_durationDef.setParentUNode(this.zeus_currentUNode);
			new_durationDef.setZeusParent(this);
			new_durationDef.setCurrentUNode(new_durationDef);
			this.setCurrentUNode(new_durationDef);
			new_durationDef.startElement(uri,localName,rawName,atts);
			this.setDurationDef(new_durationDef);
			return;
		}

		if (localName.equals("end-def") && this.endDef == null)
		{
			// Create the new Object
			EndDef new_endDef = EndDef.newInstance();
			new_endDef.setParentUNode(this.zeus_currentUNode);
			new_endDef.setZeusParent(this);
			new_endDef.setCurrentUNode(new_endDef);
			this.setCurrentUNode(new_endDef);
			new_endDef.startElement(uri,localName,rawName,atts);
			this.setEndDef(new_endDef);
			return;
		}

		if (localName.equals("end-point-def") && this.endPointDef == null)
		{
			// Create the new Object
			EndPointDef new_endPointDef = EndPointDef.newInstance();
			new_endPointDef.setParentUNode(this.zeus_currentUNode);
			new_endPointDef.setZeusParent(this);
			new_endPointDef.setCurrentUNode(new_endPointDef);
			this.setCurrentUNode(new_endPointDef);
			new_endPointDef.startElement(uri,localName,rawName,atts);
			this.setEndPointDef(new_endPointDef);
			return;
		}

		if (localName.equals("episode-analysis-def") && this.episodeAnalysisDef == null)
		{
			// Create the new Object
			EpisodeAnalysisDef new_episodeAnalysisDef = EpisodeAnalysisDef.newInstance();
			new_episodeAnalysisDef.setParentUNode(this.zeus_currentUNode);
			new_episodeAnalysisDef.setZeusParent(this);
			new_episodeAnalysisDef.setCurrentUNode(new_episodeAnalysisDef);
			this.setCurrentUNode(new_episodeAnalysisDef);
			new_episodeAnalysisDef.startElement(uri,localName,rawName,atts);
			this.setEpisodeAnalysisDef(new_episodeAnalysisDef);
			return;
		}

		if (localName.equals("episode-def") && this.episodeDef == null)
		{
			// Create the new Object
			EpisodeDef new_episodeDef = EpisodeDef.newInstance();
			new_episodeDef.setParentUNode(this.zeus_currentUNode);
			new_episodeDef.setZeusParent(this);
			new_episodeDef.setCurrentUNode(new_episodeDef);
			this.setCurrentUNode(new_episodeDef);
			new_episodeDef.startElement(uri,localName,rawName,atts);
			this.setEpisodeDef(new_episodeDef);
			return;
		}

		if (localName.equals("histogram-def") && this.histogramDef == null)
		{
			// Create the new Object
			HistogramDef new_histogramDef = HistogramDef.newInstance();
			new_histogramDef.setParentUNode(this.zeus_currentUNode);
			new_histogramDef.setZeusParent(this);
			new_histogramDef.setCurrentUNode(new_histogramDef);
			this.setCurrentUNode(new_histogramDef);
			new_histogramDef.startElement(uri,localName,rawName,atts);
			this.setHistogramDef(new_histogramDef);
			return;
		}

		// Same rule as above: only the first hour is kept.
		if (localName.equals("hour") && this.hour == null)
		{
			// Create the new Object
			Hour new_hour = Hour.newInstance();
			new_hour.setParentUNode(this.zeus_currentUNode);
			new_hour.setZeusParent(this);
			new_hour.setCurrentUNode(new_hour);
			this.setCurrentUNode(new_hour);
			new_hour.startElement(uri,localName,rawName,atts);
			this.setHour(new_hour);
			return;
		}

		if (localName.equals("limit-def") && this.limitDef == null)
		{
			// Create the new Object
			LimitDef new_limitDef = LimitDef.newInstance();
			new_limitDef.setParentUNode(this.zeus_currentUNode);
			new_limitDef.setZeusParent(this);
			new_limitDef.setCurrentUNode(new_limitDef);
			this.setCurrentUNode(new_limitDef);
			new_limitDef.startElement(uri,localName,rawName,atts);
			this.setLimitDef(new_limitDef);
			return;
		}

		if (localName.equals("linear-regression-def") && this.linearRegressionDef == null)
		{
			// Create the new Object
			LinearRegressionDef new_linearRegressionDef = LinearRegressionDef.newInstance();
			new_linearRegressionDef.setParentUNode(this.zeus_currentUNode);
			new_linearRegressionDef.setZeusParent(this);
			new_linearRegressionDef.setCurrentUNode(new_linearRegressionDef);
			this.setCurrentUNode(new_linearRegressionDef);
			new_linearRegressionDef.startElement(uri,localName,rawName,atts);
			this.setLinearRegressionDef(new_linearRegressionDef);
			return;
		}

		if (localName.equals("logical-combination-def") && this.logicalCombinationDef == null)
		{
			// Create the new Object
			LogicalCombinationDef new_logicalCombinationDef = LogicalCombinationDef.newInstance();
			new_logicalCombinationDef.setParentUNode(this.zeus_currentUNode);
			new_logicalCombinationDef.setZeusParent(this);
			new_logicalCombinationDef.setCurrentUNode(new_logicalCombinationDef);
			this.setCurrentUNode(new_logicalCombinationDef);
			new_logicalCombinationDef.startElement(uri,localName,rawName,atts);
			this.setLogicalCombinationDef(new_logicalCombinationDef);
			return;
		}

		if (localName.equals("logical-dependency-def") && this.logicalDependencyDef == null)
		{
			// Create the new Object
			LogicalDependencyDef new_logicalDependencyDef = LogicalDependencyDef.newInstance();
			new_logicalDependencyDef.setParentUNode(this.zeus_currentUNode);
			new_logicalDependencyDef.setZeusParent(this);
			new_logicalDependencyDef.setCurrentUNode(new_logicalDependencyDef);
			this.setCurrentUNode(new_logicalDependencyDef);
			new_logicalDependencyDef.startElement(uri,localName,rawName,atts);
			this.setLogicalDependencyDef(new_logicalDependencyDef);
			return;
		}

		if (localName.equals("minute") && this.minute == null)
		{
			// Create the new Object
			Minute new_minute = Minute.newInstance();
			new_minute.setParentUNode(this.zeus_currentUNode);
			new_minute.setZeusParent(this);
			new_minute.setCurrentUNode(new_minute);
			this.setCurrentUNode(new_minute);
			new_minute.startElement(uri,localName,rawName,atts);
			this.setMinute(new_minute);
			return;
		}

		if (localName.equals("month") && this.month == null)
		{
			// Create the new Object
			Month new_month = Month.newInstance();
			new_month.setParentUNode(this.zeus_currentUNode);
			new_month.setZeusParent(this);
			new_month.setCurrentUNode(new_month);
			this.setCurrentUNode(new_month);
			new_month.startElement(uri,localName,rawName,atts);
			this.setMonth(new_month);
			return;
		}

		if (localName.equals("now") && this.now == null)
		{
			// Create the new Object
			Now new_now = Now.newInstance();
			new_now.setParentUNode(this.zeus_currentUNode);
			new_now.setZeusParent(this);
			new_now.setCurrentUNode(new_now);
			this.setCurrentUNode(new_now);
			new_now.startElement(uri,localName,rawName,atts);
			this.setNow(new_now);
			return;
		}

		if (localName.equals("numerical-constant") && this.numericalConstant == null)
		{
			// Create the new Object
			NumericalConstant new_numericalConstant = NumericalConstant.newInstance();
			new_numericalConstant.setParentUNode(this.zeus_currentUNode);
			new_numericalConstant.setZeusParent(this);
			new_numericalConstant.setCurrentUNode(new_numericalConstant);
			this.setCurrentUNode(new_numericalConstant);
			new_numericalConstant.startElement(uri,localName,rawName,atts);
			this.setNumericalConstant(new_numericalConstant);
			return;
		}

		if (localName.equals("parameter-ref") && this.parameterRef == null)
		{
			// Create the new Object
			ParameterRef new_parameterRef = ParameterRef.newInstance();
			new_parameterRef.setParentUNode(this.zeus_currentUNode);
			new_parameterRef.setZeusParent(this);
			new_parameterRef.setCurrentUNode(new_parameterRef);
			this.setCurrentUNode(new_parameterRef);
			new_parameterRef.startElement(uri,localName,rawName,atts);
			this.setParameterRef(new_parameterRef);
			return;
		}

		if (localName.equals("qualitative-constant") && this.qualitativeConstant == null)
		{
			// Create the new Object
			QualitativeConstant new_qualitativeConstant = QualitativeConstant.newInstance();
			new_qualitativeConstant.setParentUNode(this.zeus_currentUNode);
			new_qualitativeConstant.setZeusParent(this);
			new_qualitativeConstant.setCurrentUNode(new_qualitativeConstant);
			this.setCurrentUNode(new_qualitativeConstant);
			new_qualitativeConstant.startElement(uri,localName,rawName,atts);
			this.setQualitativeConstant(new_qualitativeConstant);
			return;
		}

		if (localName.equals("qualitative-parameter-def") && this.qualitativeParameterDef == null)
		{
			// Create the new Object
			QualitativeParameterDef new_qualitativeParameterDef = QualitativeParameterDef.newInstance();
			new_qualitativeParameterDef.setParentUNode(this.zeus_currentUNode);
			new_qualitativeParameterDef.setZeusParent(this);
			new_qualitativeParameterDef.setCurrentUNode(new_qualitativeParameterDef);
			this.setCurrentUNode(new_qualitativeParameterDef);
			new_qualitativeParameterDef.startElement(uri,localName,rawName,atts);
			this.setQualitativeParameterDef(new_qualitativeParameterDef);
			return;
		}

		if (localName.equals("raw-data-def") && this.rawDataDef == null)
		{
			// Create the new Object
			RawDataDef new_rawDataDef = RawDataDef.newInstance();
			new_rawDataDef.setParentUNode(this.zeus_currentUNode);
			new_rawDataDef.setZeusParent(this);
			new_rawDataDef.setCurrentUNode(new_rawDataDef);
			this.setCurrentUNode(new_rawDataDef);
			new_rawDataDef.startElement(uri,localName,rawName,atts);
			this.setRawDataDef(new_rawDataDef);
			return;
		}

		if (localName.equals("second") && this.second == null)
		{
			// Create the new Object
			Second new_second = Second.newInstance();
			new_second.setParentUNode(this.zeus_currentUNode);
			new_second.setZeusParent(this);
			new_second.setCurrentUNode(new_second);
			this.setCurrentUNode(new_second);
			new_second.startElement(uri,localName,rawName,atts);
			this.setSecond(new_second);
			return;
		}

		if (localName.equals("selection-def") && this.selectionDef == null)
		{
			// Create the new Object
			SelectionDef new_selectionDef = SelectionDef.newInstance();
			new_selectionDef.setParentUNode(this.zeus_currentUNode);
			new_selectionDef.setZeusParent(this);
			new_selectionDef.setCurrentUNode(new_selectionDef);
			this.setCurrentUNode(new_selectionDef);
			new_selectionDef.startElement(uri,localName,rawName,atts);
			this.setSelectionDef(new_selectionDef);
			return;
		}

		if (localName.equals("slope-def") && this.slopeDef == null)
		{
			// Create the new Object
			SlopeDef new_slopeDef = SlopeDef.newInstance();
			new_slopeDef.setParentUNode(this.zeus_currentUNode);
			new_slopeDef.setZeusParent(this);
			new_slopeDef.setCurrentUNode(new_slopeDef);
			this.setCurrentUNode(new_slopeDef);
			new_slopeDef.startElement(uri,localName,rawName,atts);
			this.setSlopeDef(new_slopeDef);
			return;
		}

		if (localName.equals("spread-def") && this.spreadDef == null)
		{
			// Create the new Object
			SpreadDef new_spreadDef = SpreadDef.newInstance();
			new_spreadDef.setParentUNode(this.zeus_currentUNode);
			new_spreadDef.setZeusParent(this);
			new_spreadDef.setCurrentUNode(new_spreadDef);
			this.setCurrentUNode(new_spreadDef);
			new_spreadDef.startElement(uri,localName,rawName,atts);
			this.setSpreadDef(new_spreadDef);
			return;
		}

		if (localName.equals("standard-deviation-def") && this.standardDeviationDef == null)
		{
			// Create the new Object
			StandardDeviationDef new_standardDeviationDef = StandardDeviationDef.newInstance();
			new_standardDeviationDef.setParentUNode(this.zeus_currentUNode);
			new_standardDeviationDef.setZeusParent(this);
			new_standardDeviationDef.setCurrentUNode(new_standardDeviationDef);
			this.setCurrentUNode(new_standardDeviationDef);
			new_standardDeviationDef.startElement(uri,localName,rawName,atts);
			this.setStandardDeviationDef(new_standardDeviationDef);
			return;
		}

		if (localName.equals("standard-error-def") && this.standardErrorDef == null)
		{
			// Create the new Object
			StandardErrorDef new_standardErrorDef = StandardErrorDef.newInstance();
			new_standardErrorDef.setParentUNode(this.zeus_currentUNode);
			new_standardErrorDef.setZeusParent(this);
			new_standardErrorDef.setCurrentUNode(new_standardErrorDef);
			this.setCurrentUNode(new_standardErrorDef);
			new_standardErrorDef.startElement(uri,localName,rawName,atts);
			this.setStandardErrorDef(new_standardErrorDef);
			return;
		}

		if (localName.equals("start-def") && this.startDef == null)
		{
			// Create the new Object
			StartDef new_startDef = StartDef.newInstance();
			new_startDef.setParentUNode(this.zeus_currentUNode);
			new_startDef.setZeusParent(this);
			new_startDef.setCurrentUNode(new_startDef);
			this.setCurrentUNode(new_startDef);
			new_startDef.startElement(uri,localName,rawName,atts);
			this.setStartDef(new_startDef);
			return;
		}

		if (localName.equals("string-constant") && this.stringConstant == null)
		{
			// Create the new Object
			StringConstant new_stringConstant = StringConstant.newInstance();
			new_stringConstant.setParentUNode(this.zeus_currentUNode);
			new_stringConstant.setZeusParent(this);
			new_stringConstant.setCurrentUNode(new_stringConstant);
			this.setCurrentUNode(new_stringConstant);
			new_stringConstant.startElement(uri,localName,rawName,atts);
			this.setStringConstant(new_stringConstant);
			return;
		}

		if (localName.equals("time-to-alarm-def") && this.timeToAlarmDef == null)
		{
			// Create the new Object
			TimeToAlarmDef new_timeToAlarmDef = TimeToAlarmDef.newInstance();
			new_timeToAlarmDef.setParentUNode(this.zeus_currentUNode);
			new_timeToAlarmDef.setZeusParent(this);
			new_timeToAlarmDef.setCurrentUNode(new_timeToAlarmDef);
			this.setCurrentUNode(new_timeToAlarmDef);
			new_timeToAlarmDef.startElement(uri,localName,rawName,atts);
			this.setTimeToAlarmDef(new_timeToAlarmDef);
			return;
		}

		if (localName.equals("time-window-analysis-def") && this.timeWindowAnalysisDef == null)
		{
			// Create the new Object
			TimeWindowAnalysisDef new_timeWindowAnalysisDef = TimeWindowAnalysisDef.newInstance();
			new_timeWindowAnalysisDef.setParentUNode(this.zeus_currentUNode);
			new_timeWindowAnalysisDef.setZeusParent(this);
			new_timeWindowAnalysisDef.setCurrentUNode(new_timeWindowAnalysisDef);
			this.setCurrentUNode(new_timeWindowAnalysisDef);
			new_timeWindowAnalysisDef.startElement(uri,localName,rawName,atts);
			this.setTimeWindowAnalysisDef(new_timeWindowAnalysisDef);
			return;
		}

		if (localName.equals("time-window-def") && this.timeWindowDef == null)
		{
			// Create the new Object
			TimeWindowDef new_timeWindowDef = TimeWindowDef.newInstance();
			new_timeWindowDef.setParentUNode(this.zeus_currentUNode);
			new_timeWindowDef.setZeusParent(this);
			new_timeWindowDef.setCurrentUNode(new_timeWindowDef);
			this.setCurrentUNode(new_timeWindowDef);
			new_timeWindowDef.startElement(uri,localName,rawName,atts);
			this.setTimeWindowDef(new_timeWindowDef);
			return;
		}

		if (localName.equals("valid-time-def") && this.validTimeDef == null)
		{
			// Create the new Object
			ValidTimeDef new_validTimeDef = ValidTimeDef.newInstance();
			new_validTimeDef.setParentUNode(this.zeus_currentUNode);
			new_validTimeDef.setZeusParent(this);
			new_validTimeDef.setCurrentUNode(new_validTimeDef);
			this.setCurrentUNode(new_validTimeDef);
			new_validTimeDef.startElement(uri,localName,rawName,atts);
			this.setValidTimeDef(new_validTimeDef);
			return;
		}

		// Same rule as above: only the first year is kept; it is the last known child name
		// checked.
		if (localName.equals("year") && this.year == null)
		{
			// Create the new Object
			Year new_year = Year.newInstance();
			new_year.setParentUNode(this.zeus_currentUNode);
			new_year.setZeusParent(this);
			new_year.setCurrentUNode(new_year);
			this.setCurrentUNode(new_year);
			new_year.startElement(uri,localName,rawName,atts);
			this.setYear(new_year);
			return;
		}

		  // Unknown elements are ignored until their end tag.
		  this.unknownElement++;
		  }
	  }

	/**
	* Closes this class, and passes control of the Unmarshaller back to the
	* Parent ZeusElement.
	*
	* @param uri       Qualified Uri string
	* @param localName The local element name.
	* @param rawName   The fully qualified element name
	* @see at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement
	*/
	public void endElement(String uri, String localName, String rawName)
	    throws SAXException {
	/* Decrement any unknown elements if present */
	if (this.unknownElement > 0) {
	    // The end tag belongs to an ignored element, so it only closes one level of the unknown
	    // count. Because this check runs before forwarding, an unknown count above zero also takes
	    // the end tags of any elements nested inside the unknown one.
	    this.unknownElement-- ;
	    return;
	}

	/* FORWARD THE ENDELEMENT CALL */
	if (this.zeus_currentUNode != this) {
	    // While a child is open, end tags go to that child; the child hands control back to this
	    // element when it sees its own end tag.
	    this.zeus_currentUNode.endElement(uri,localName,rawName);
	    return;
	}

	/* START: HANDLES IT's OWN ENDELEMENT */
	Unmarshallable pNode = this.getCurrentUNode().getParentUNode();
	// The outermost element has no parent Unmarshallable, so for it the end tag simply finishes
	// parsing. Otherwise the parent becomes its own current node again and takes the following
	// start tags.
	if (pNode != null) {
	    // The parent points its current node back at itself, which is the check that tells it to
	    // stop forwarding to this element.
	    pNode.setCurrentUNode(pNode);
	}
	/* END: HANDLES IT's OWN ENDELEMENT */
    }

    /**
     * Reports an XML comment anywhere in the document.
     *
     * <p>By default, do nothing.  Application writers may override this
     * method in a subclass to take specific actions for each comment.</p>
     *
     * @param ch     An array holding the characters in the comment.
     * @param start  The starting position in the array.
     * @param length The number of characters to use from the array.
     */
    public void comment(char[] ch, int start, int length)
    {
    }
}
