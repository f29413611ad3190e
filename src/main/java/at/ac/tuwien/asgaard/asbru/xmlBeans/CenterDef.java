/*
 * Builds an object for one "center-def" XML node from SAX events and exposes what it found through
 * getters. The caller must make this object its own current node with setCurrentUNode before the
 * first startElement, as startElement does for each child it creates. The first center-def start
 * tag supplies the use-center-time attribute. Each later recognised child tag creates a child
 * object, makes it the current node and forwards all events to it until its end tag hands control
 * back through the parent link. Each child kind fills one field and is appended to a children list
 * in arrival order. Repeated or unknown tags are counted and skipped together with their whole
 * subtree.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Acts as its own SAX handler, receiving events forwarded by the enclosing node; Cloneable
 * supports the prototype route taken in newInstance.
 */
public class CenterDef extends DefaultHandler
                                                implements Cloneable,
                                                Unmarshallable,
                                                ZeusElement {

    /**
     * Tag name that getZeusElementName reports; startElement compares the same literal against
     * localName to recognise this node's own opening tag.
     */
    public static final String ZEUS_XML_NAME = "center-def";

    /**
     * Fixed type code that getZeusType returns for each instance of this class.
     */
    public static final int ZEUS_TYPE = 18;


    /**
     * Containing element, set through setZeusParent by the node that creates this one; stays null
     * unless that call is made.
     */
    private ZeusElement zeusParent;

    /**
     * Children in the order their start tags were accepted, created in the constructor. Each child
     * setter is private and is only called while its slot is null, so the list holds at most one
     * entry per child kind.
     */
    private List childrenList;

    /**
     * Line of this node's opening tag, taken from the shared SAX locator when that tag is handled;
     * 0 until then.
     */
    private int zeusLineNumber;

    /**
     * Maps attribute names to string values. Only use-center-time is ever put here, and only when
     * the tag carries it, so the default "yes" never appears in the map.
     */
    private Map attributeMap;

    /**
     * Depth of the subtree being skipped: 0 means events are processed normally. Each start tag
     * seen while skipping adds 1 and each end tag removes 1.
     */
    private int unknownElement = 0;

    /**
     * One slot per child kind, filled at most once by startElement; null means that child has not
     * appeared under this node.
     */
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
     * Value of the use-center-time attribute; stays "yes" when the tag does not carry it.
     */
    private String useCenterTime;
    /**
     * Position of useCenterTime in the list of valid values, comparable with the
     * ATTR_USE_CENTER_TIME constants. Its default 0 agrees with the default "yes".
     */
    private int useCenterTime_Index;


    /**
     * Index values given by getUseCenterTime_Index: setUseCenterTime adds "yes" first and "no"
     * second, so they sit at 0 and 1.
     */
    public static final int ATTR_USE_CENTER_TIME_YES = 0;
    public static final int ATTR_USE_CENTER_TIME_NO = 1;


    /**
     * Static, so both fields are shared by all instances: the constructor resets them, and
     * setUseCenterTime rebuilds the list on demand.
     */
    private static boolean zeus_UseCenterTimeInitialized = false;
    private static ArrayList zeus_validUseCenterTime = null;


    /**
     * Handler that now receives SAX events: this node while its own content is read, or the child
     * being built. It starts as null, and the delegation test in startElement would then call
     * through null, so it must be set before the first event.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node that takes control back when this node's end tag arrives; with null, endElement hands
     * control to nobody.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set once the first center-def start tag has been read as this node's own tag; after that, a
     * center-def tag is built as a nested child instead.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Namespace prefix to URI pairs reported by the parser; a repeated prefix replaces the earlier
     * URI.
     */
    private Map namespaceMappings;




    /**
     * When non-null, newInstance clones this object instead of calling the constructor.
     */
    private static CenterDef prototype = null;

    /**
      * Call this method to set the prototype used to create 'new'
      * instances of this class.  When set, instead of instantiating a
      * new instance via 'new CenterDef()', the clone() method of the
      * prototype instance is called. The prototype must be of this
      * class.
      *
      * @param prototype The prototype to use. It must be of this
      * class.
      */
    public static void setPrototype(CenterDef prototype) {
        // Static, so it changes every later newInstance call, including nested center-def children
        // built in startElement; passing null restores plain construction.
        CenterDef.prototype = prototype;
    }



    /**
     * Creates new CenterDef.
     *
     * If the setPrototype() method has been invoked to set the
     * prototype instance to use, then the clone() method is called on
     * the prototype instead. In this case, if an error occurred while
     * creating the clone, a <code>null</code> value is returned.
     *
     * In case no prototype is set, the new instance is allocated via the
     * regular 'new' operator.
     *
     */
    public static CenterDef newInstance() {
        try {
            // A clone is made without running the constructor, so on that path the constructor's
            // reset of the static use-center-time list does not happen.
            return (prototype != null? (CenterDef) prototype.clone(): new CenterDef());
        } catch (CloneNotSupportedException e) {
            // The exception is not rethrown; the caller receives null in its place.
            return null;
        }
    }

    /**
     * Creates new CenterDef. Set the zeus specifics ...
     */
    public CenterDef() {
        // Default for a tag without the use-center-time attribute; the index field keeps its
        // default 0, which is the position of "yes".
        useCenterTime = "yes";
        // Resetting shared static state means that creating any instance forces the next
        // setUseCenterTime call, on whichever instance, to rebuild the list.
        zeus_UseCenterTimeInitialized = false;
        zeus_validUseCenterTime = null;



        // All three collections are created here, so on an instance built by this constructor the
        // getters below never return a null list or map.
        namespaceMappings = new HashMap();
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    /**
     * Returns the field itself, so changes made by the caller show up in this node.
     */
    public List getZeusChildrenList() {
        return childrenList;
    }

    /**
     * An empty list gives null for any index. Otherwise the list's own bounds check applies: with
     * two children, index 1 gives the second to arrive and index 2 throws
     * IndexOutOfBoundsException.
     */
    public ZeusElement getZeusChild(int index) {
        return (childrenList.isEmpty()?
                null:
                (ZeusElement) childrenList.get(index));
    }

    public Map getZeusAttributeMap() {
        return  attributeMap;
    }

    /**
     * Only "use-center-time" can be present; any other name gives null, as does this name when the
     * tag omitted the attribute.
     */
    public String getZeusAttribute(String attributeName) {
        return (String) attributeMap.get(attributeName);
    }

    /**
     * Still 0 if this node's own start tag has not been handled.
     */
    public int getZeusLineNumber() {
        return zeusLineNumber;
    }

    /**
     * Null unless a creating node called setZeusParent.
     */
    public ZeusElement getZeusParent() {
        return zeusParent;
    }

   public int getZeusType() {
       return ZEUS_TYPE;
   }

    public AverageDef getAverageDef() {
        return averageDef;
    }

    /**
     * Besides filling the slot, appends the child to childrenList, so the getter and the list
     * refer to the same object.
     */
    private void setAverageDef(AverageDef averageDef) {
       this.averageDef = averageDef;
       childrenList.add(averageDef);
    }

    public BooleanDef getBooleanDef() {
        return booleanDef;
    }

    /**
     * Stores the boolean-def child and appends it to the end of childrenList.
     */
    private void setBooleanDef(BooleanDef booleanDef) {
       this.booleanDef = booleanDef;
       childrenList.add(booleanDef);
    }

    public CalculationDef getCalculationDef() {
        return calculationDef;
    }

    /**
     * Records the calculation-def child in its slot and in arrival order.
     */
    private void setCalculationDef(CalculationDef calculationDef) {
       this.calculationDef = calculationDef;
       childrenList.add(calculationDef);
    }

    /**
     * Holds a nested element of this same class, so center-def nodes can form a chain; null if
     * none appeared.
     */
    public CenterDef getCenterDef() {
        return centerDef;
    }

    /**
     * Stores the nested center-def and appends it to childrenList; the nested object manages its
     * own children separately.
     */
    private void setCenterDef(CenterDef centerDef) {
       this.centerDef = centerDef;
       childrenList.add(centerDef);
    }

    public CentileDef getCentileDef() {
        return centileDef;
    }

    /**
     * Slot and list entry for the centile-def child.
     */
    private void setCentileDef(CentileDef centileDef) {
       this.centileDef = centileDef;
       childrenList.add(centileDef);
    }

    public ChangeDef getChangeDef() {
        return changeDef;
    }

    /**
     * Records the change-def child; called only after the child handled its start tag.
     */
    private void setChangeDef(ChangeDef changeDef) {
       this.changeDef = changeDef;
       childrenList.add(changeDef);
    }

    public ComparisonDef getComparisonDef() {
        return comparisonDef;
    }

    /**
     * Stores the comparison-def child and appends it to the children list.
     */
    private void setComparisonDef(ComparisonDef comparisonDef) {
       this.comparisonDef = comparisonDef;
       childrenList.add(comparisonDef);
    }

    public ConstantOperation getConstantOperation() {
        return constantOperation;
    }

    /**
     * Records the constant-operation child in both the field and the list.
     */
    private void setConstantOperation(ConstantOperation constantOperation) {
       this.constantOperation = constantOperation;
       childrenList.add(constantOperation);
    }

    public ConstantRef getConstantRef() {
        return constantRef;
    }

    /**
     * Stores the constant-ref child and appends it in arrival order.
     */
    private void setConstantRef(ConstantRef constantRef) {
       this.constantRef = constantRef;
       childrenList.add(constantRef);
    }

    public DayOfMonth getDayOfMonth() {
        return dayOfMonth;
    }

    /**
     * Slot and list entry for the day-of-month child.
     */
    private void setDayOfMonth(DayOfMonth dayOfMonth) {
       this.dayOfMonth = dayOfMonth;
       childrenList.add(dayOfMonth);
    }

    public DayOfWeek getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * Records the day-of-week child in both places.
     */
    private void setDayOfWeek(DayOfWeek dayOfWeek) {
       this.dayOfWeek = dayOfWeek;
       childrenList.add(dayOfWeek);
    }

    public DelayDef getDelayDef() {
        return delayDef;
    }

    /**
     * Stores the delay-def child and appends it to childrenList.
     */
    private void setDelayDef(DelayDef delayDef) {
       this.delayDef = delayDef;
       childrenList.add(delayDef);
    }

    public DurationDef getDurationDef() {
        return durationDef;
    }

    /**
     * Slot and list entry for the duration-def child.
     */
    private void setDurationDef(DurationDef durationDef) {
       this.durationDef = durationDef;
       childrenList.add(durationDef);
    }

    public EndDef getEndDef() {
        return endDef;
    }

    /**
     * Records the end-def child in its field and in arrival order.
     */
    private void setEndDef(EndDef endDef) {
       this.endDef = endDef;
       childrenList.add(endDef);
    }

    public EndPointDef getEndPointDef() {
        return endPointDef;
    }

    /**
     * Stores the end-point-def child and appends it.
     */
    private void setEndPointDef(EndPointDef endPointDef) {
       this.endPointDef = endPointDef;
       childrenList.add(endPointDef);
    }

    public EpisodeAnalysisDef getEpisodeAnalysisDef() {
        return episodeAnalysisDef;
    }

    /**
     * Slot and list entry for the episode-analysis-def child.
     */
    private void setEpisodeAnalysisDef(EpisodeAnalysisDef episodeAnalysisDef) {
       this.episodeAnalysisDef = episodeAnalysisDef;
       childrenList.add(episodeAnalysisDef);
    }

    public EpisodeDef getEpisodeDef() {
        return episodeDef;
    }

    /**
     * Records the episode-def child in both places.
     */
    private void setEpisodeDef(EpisodeDef episodeDef) {
       this.episodeDef = episodeDef;
       childrenList.add(episodeDef);
    }

    public HistogramDef getHistogramDef() {
        return histogramDef;
    }

    /**
     * Stores the histogram-def child and appends it to the list.
     */
    private void setHistogramDef(HistogramDef histogramDef) {
       this.histogramDef = histogramDef;
       childrenList.add(histogramDef);
    }

    public Hour getHour() {
        return hour;
    }

    /**
     * Slot and list entry for the hour child.
     */
    private void setHour(Hour hour) {
       this.hour = hour;
       childrenList.add(hour);
    }

    public LimitDef getLimitDef() {
        return limitDef;
    }

    /**
     * Records the limit-def child in its field and the list.
     */
    private void setLimitDef(LimitDef limitDef) {
       this.limitDef = limitDef;
       childrenList.add(limitDef);
    }

    public LinearRegressionDef getLinearRegressionDef() {
        return linearRegressionDef;
    }

    /**
     * Stores the linear-regression-def child and appends it.
     */
    private void setLinearRegressionDef(LinearRegressionDef linearRegressionDef) {
       this.linearRegressionDef = linearRegressionDef;
       childrenList.add(linearRegressionDef);
    }

    public LogicalCombinationDef getLogicalCombinationDef() {
        return logicalCombinationDef;
    }

    /**
     * Slot and list entry for the logical-combination-def child.
     */
    private void setLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef) {
       this.logicalCombinationDef = logicalCombinationDef;
       childrenList.add(logicalCombinationDef);
    }

    public LogicalDependencyDef getLogicalDependencyDef() {
        return logicalDependencyDef;
    }

    /**
     * Records the logical-dependency-def child in both places.
     */
    private void setLogicalDependencyDef(LogicalDependencyDef logicalDependencyDef) {
       this.logicalDependencyDef = logicalDependencyDef;
       childrenList.add(logicalDependencyDef);
    }

    public Minute getMinute() {
        return minute;
    }

    /**
     * Stores the minute child and appends it to childrenList.
     */
    private void setMinute(Minute minute) {
       this.minute = minute;
       childrenList.add(minute);
    }

    public Month getMonth() {
        return month;
    }

    /**
     * Slot and list entry for the month child.
     */
    private void setMonth(Month month) {
       this.month = month;
       childrenList.add(month);
    }

    public Now getNow() {
        return now;
    }

    /**
     * Records the now child in its field and in arrival order.
     */
    private void setNow(Now now) {
       this.now = now;
       childrenList.add(now);
    }

    public NumericalConstant getNumericalConstant() {
        return numericalConstant;
    }

    /**
     * Stores the numerical-constant child and appends it.
     */
    private void setNumericalConstant(NumericalConstant numericalConstant) {
       this.numericalConstant = numericalConstant;
       childrenList.add(numericalConstant);
    }

    public ParameterRef getParameterRef() {
        return parameterRef;
    }

    /**
     * Slot and list entry for the parameter-ref child.
     */
    private void setParameterRef(ParameterRef parameterRef) {
       this.parameterRef = parameterRef;
       childrenList.add(parameterRef);
    }

    public QualitativeConstant getQualitativeConstant() {
        return qualitativeConstant;
    }

    /**
     * Records the qualitative-constant child in both places.
     */
    private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
       this.qualitativeConstant = qualitativeConstant;
       childrenList.add(qualitativeConstant);
    }

    public QualitativeParameterDef getQualitativeParameterDef() {
        return qualitativeParameterDef;
    }

    /**
     * Stores the qualitative-parameter-def child and appends it.
     */
    private void setQualitativeParameterDef(QualitativeParameterDef qualitativeParameterDef) {
       this.qualitativeParameterDef = qualitativeParameterDef;
       childrenList.add(qualitativeParameterDef);
    }

    public RawDataDef getRawDataDef() {
        return rawDataDef;
    }

    /**
     * Slot and list entry for the raw-data-def child.
     */
    private void setRawDataDef(RawDataDef rawDataDef) {
       this.rawDataDef = rawDataDef;
       childrenList.add(rawDataDef);
    }

    public Second getSecond() {
        return second;
    }

    /**
     * Records the second child in its field and the list.
     */
    private void setSecond(Second second) {
       this.second = second;
       childrenList.add(second);
    }

    public SelectionDef getSelectionDef() {
        return selectionDef;
    }

    /**
     * Stores the selection-def child and appends it to childrenList.
     */
    private void setSelectionDef(SelectionDef selectionDef) {
       this.selectionDef = selectionDef;
       childrenList.add(selectionDef);
    }

    public SlopeDef getSlopeDef() {
        return slopeDef;
    }

    /**
     * Slot and list entry for the slope-def child.
     */
    private void setSlopeDef(SlopeDef slopeDef) {
       this.slopeDef = slopeDef;
       childrenList.add(slopeDef);
    }

    public SpreadDef getSpreadDef() {
        return spreadDef;
    }

    /**
     * Records the spread-def child in both places.
     */
    private void setSpreadDef(SpreadDef spreadDef) {
       this.spreadDef = spreadDef;
       childrenList.add(spreadDef);
    }

    public StandardDeviationDef getStandardDeviationDef() {
        return standardDeviationDef;
    }

    /**
     * Stores the standard-deviation-def child and appends it.
     */
    private void setStandardDeviationDef(StandardDeviationDef standardDeviationDef) {
       this.standardDeviationDef = standardDeviationDef;
       childrenList.add(standardDeviationDef);
    }

    public StandardErrorDef getStandardErrorDef() {
        return standardErrorDef;
    }

    /**
     * Slot and list entry for the standard-error-def child.
     */
    private void setStandardErrorDef(StandardErrorDef standardErrorDef) {
       this.standardErrorDef = standardErrorDef;
       childrenList.add(standardErrorDef);
    }

    public StartDef getStartDef() {
        return startDef;
    }

    /**
     * Records the start-def child in its field and in arrival order.
     */
    private void setStartDef(StartDef startDef) {
       this.startDef = startDef;
       childrenList.add(startDef);
    }

    public StringConstant getStringConstant() {
        return stringConstant;
    }

    /**
     * Stores the string-constant child and appends it.
     */
    private void setStringConstant(StringConstant stringConstant) {
       this.stringConstant = stringConstant;
       childrenList.add(stringConstant);
    }

    public TimeToAlarmDef getTimeToAlarmDef() {
        return timeToAlarmDef;
    }

    /**
     * Slot and list entry for the time-to-alarm-def child.
     */
    private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef) {
       this.timeToAlarmDef = timeToAlarmDef;
       childrenList.add(timeToAlarmDef);
    }

    public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
        return timeWindowAnalysisDef;
    }

    /**
     * Records the time-window-analysis-def child in both places.
     */
    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef timeWindowAnalysisDef) {
       this.timeWindowAnalysisDef = timeWindowAnalysisDef;
       childrenList.add(timeWindowAnalysisDef);
    }

    public TimeWindowDef getTimeWindowDef() {
        return timeWindowDef;
    }

    /**
     * Stores the time-window-def child and appends it to the list.
     */
    private void setTimeWindowDef(TimeWindowDef timeWindowDef) {
       this.timeWindowDef = timeWindowDef;
       childrenList.add(timeWindowDef);
    }

    public ValidTimeDef getValidTimeDef() {
        return validTimeDef;
    }

    /**
     * Slot and list entry for the valid-time-def child.
     */
    private void setValidTimeDef(ValidTimeDef validTimeDef) {
       this.validTimeDef = validTimeDef;
       childrenList.add(validTimeDef);
    }

    public Year getYear() {
        return year;
    }

    /**
     * Records the year child, the last kind startElement checks.
     */
    private void setYear(Year year) {
       this.year = year;
       childrenList.add(year);
    }

    public String getUseCenterTime() {
        return useCenterTime;
    }


     /**
      * 0 both for an explicit "yes" and when the attribute was absent.
      */
     public int getUseCenterTime_Index() {
        return useCenterTime_Index;
     }


   /**
    * Checks the value against the shared list, then stores the value, its index and the map entry.
    * Example: "no" gives index 1, so getUseCenterTime_Index returns ATTR_USE_CENTER_TIME_NO; "Yes"
    * or "maybe" gives -1 and an IllegalArgumentException.
    */
   private void setUseCenterTime(String useCenterTime)
                                    throws IllegalArgumentException {

        // Built lazily because the constructor clears it; the order of the two add calls defines
        // the index values.
        if (!zeus_UseCenterTimeInitialized) {
            zeus_validUseCenterTime = new ArrayList();
            zeus_validUseCenterTime.add("yes");
            zeus_validUseCenterTime.add("no");

            zeus_UseCenterTimeInitialized = true;
        }

        // indexOf compares with String.equals, so matching is exact and case-sensitive; null also
        // gives -1, because the list holds no null entry.
        int idx = zeus_validUseCenterTime.indexOf(useCenterTime);
        if (idx == -1) {
            // Thrown before any field changes, so a rejected value leaves the previous value and
            // index in place. When called from startElement it leaves that SAX callback unchecked.
            throw new IllegalArgumentException("Illegal value for attribute 'useCenterTime'");
        }

        this.useCenterTime = useCenterTime;
        this.useCenterTime_Index = idx;

        // Stored under the XML attribute name, which is the key getZeusAttribute expects.
        attributeMap.put("use-center-time", useCenterTime);
    }



    public Unmarshallable getParentUNode() {
            return zeus_parentUNode;
    }

    /**
     * Set by the creating node to the node that must regain control when this node's end tag
     * arrives.
     */
    public void setParentUNode(Unmarshallable parent) {
            zeus_parentUNode = parent;
    }

    public Unmarshallable getCurrentUNode() {
            return zeus_currentUNode;
    }

    /**
     * Called on this node both to hand control to a child and, by that child at its end tag, to
     * take control back.
     */
    public void setCurrentUNode(Unmarshallable current) {
            zeus_currentUNode = current;
    }

    /**
     * Package-private, so only classes in this package can attach a parent; startElement uses it
     * on each child it creates.
     */
    void setZeusParent(ZeusElement parent) {
        zeusParent = parent;
    }


    /**
     * Records each prefix mapping as the parser reports it.
     */
    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri);
    }


    /**
     * Comment events are dropped, so XML comments never reach the children list or the attribute
     * map.
     */
    public void comment(char[] ch, int offset, int length) {
        // NOP
    }



    /**
     * Routes one start tag: skip it inside an unknown subtree, forward it while a child is in
     * control, read it as this node's own tag if it is the first center-def, or else create the
     * matching child. The tests run in that order, so a child in control sees every tag below it,
     * even ones this node would count as unknown.
     */
    public void startElement(String uri,
                String localName,
                String qName,
                Attributes attrs) throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            // Example: an unknown <x><y/></x> raises the counter to 1 at x and to 2 here at y; the
            // two end tags bring it back to 0.
            unknownElement++;
            return;
        }

        // delegate is active
        if (zeus_currentUNode != this) {
            // The active child builds its own subtree; this node only passes events on until the
            // child resets the current node in endElement.
            zeus_currentUNode.startElement(uri, localName, qName, attrs);
            return;
        }

        // If localName matches a supported element, instantiate
        // correct class, and delegate...
        //
        if ( (localName.equals("center-def")) && (!zeus_thisNodeHandled)) {

            // this node is in control ...

            // line number from the sax locator
            this.zeusLineNumber = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();

            // initiatlize attributes
            int len = attrs.getLength();
            // Only use-center-time is acted on; any other attribute is ignored and not stored
            // anywhere.
            for (int t = 0; t < len; t++) {

                // attributes are matched by their local name
                String attrName = attrs.getLocalName(t);
                String attrVal = attrs.getValue(t);

                // Do we have the Attribute 'use-center-time' ??
                if ( attrName.equals("use-center-time")) {
                    // An invalid value throws here, ending this call before the handled flag is
                    // set.
                    setUseCenterTime(attrVal);
                }
            }

            // From now on a center-def start tag reaching this node is built as a nested child
            // instead of being read again as this node's own tag.
            zeus_thisNodeHandled = true;
            // Returns without creating a child; the attributes are the only content taken from
            // this tag.
            return;

        }
        //
        // instantiate children of choice

        //
        // each child occurs at most once:
        //       instantiate if null
        //

        if ( (localName.equals("average-def")) &&
             (this.averageDef == null)) {
            AverageDef child = AverageDef.newInstance();
            // Here zeus_currentUNode is this node, since the delegation test above was passed, so
            // the child's parent link points back here and its end tag returns control to this
            // node.
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            // This node must point at the child before any further event, so that following tags
            // arrive through the delegation test and reach the child.
            setCurrentUNode(child); // take control
            // The child gets the same start tag that selected it and can treat it as its own
            // opening tag, as the first branch does for CenterDef.
            child.startElement(uri, localName, qName, attrs);

            // Recorded only after the child handled its start tag; if that call throws, the slot
            // stays null and nothing is appended.
            setAverageDef(child);
            // Returning here ensures that one start tag fills at most one slot.
            return;
        }
        // A boolean-def start tag is accepted only while booleanDef is empty; a second one falls
        // through to the skip counter below.
        if ( (localName.equals("boolean-def")) &&
             (this.booleanDef == null)) {
            BooleanDef child = BooleanDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setBooleanDef(child);
            return;
        }
        // calculation-def fills calculationDef; the tag is compared on its local name only.
        if ( (localName.equals("calculation-def")) &&
             (this.calculationDef == null)) {
            CalculationDef child = CalculationDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setCalculationDef(child);
            return;
        }
        // Builds a nested center-def with another instance of this class. Its handled flag is
        // still false, so the forwarded start tag is read as its own tag, and later center-def
        // tags go to its own nested slot.
        if ( (localName.equals("center-def")) &&
             (this.centerDef == null)) {
            CenterDef child = CenterDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setCenterDef(child);
            return;
        }
        // centile-def fills centileDef; a repeated centile-def is skipped with its subtree.
        if ( (localName.equals("centile-def")) &&
             (this.centileDef == null)) {
            CentileDef child = CentileDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setCentileDef(child);
            return;
        }
        // change-def fills changeDef and hands all events to the new child until its end tag.
        if ( (localName.equals("change-def")) &&
             (this.changeDef == null)) {
            ChangeDef child = ChangeDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setChangeDef(child);
            return;
        }
        // comparison-def fills comparisonDef once; later ones are counted as unknown.
        if ( (localName.equals("comparison-def")) &&
             (this.comparisonDef == null)) {
            ComparisonDef child = ComparisonDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setComparisonDef(child);
            return;
        }
        // constant-operation fills constantOperation when that slot is still empty.
        if ( (localName.equals("constant-operation")) &&
             (this.constantOperation == null)) {
            ConstantOperation child = ConstantOperation.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setConstantOperation(child);
            return;
        }
        // constant-ref fills constantRef; the child's parent link is this node.
        if ( (localName.equals("constant-ref")) &&
             (this.constantRef == null)) {
            ConstantRef child = ConstantRef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setConstantRef(child);
            return;
        }
        // day-of-month fills dayOfMonth; a second day-of-month tag and its content are skipped.
        if ( (localName.equals("day-of-month")) &&
             (this.dayOfMonth == null)) {
            DayOfMonth child = DayOfMonth.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setDayOfMonth(child);
            return;
        }
        // day-of-week fills dayOfWeek when not yet set.
        if ( (localName.equals("day-of-week")) &&
             (this.dayOfWeek == null)) {
            DayOfWeek child = DayOfWeek.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setDayOfWeek(child);
            return;
        }
        // delay-def fills delayDef and takes control of the event stream.
        if ( (localName.equals("delay-def")) &&
             (this.delayDef == null)) {
            DelayDef child = DelayDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setDelayDef(child);
            return;
        }
        // duration-def fills durationDef, once per center-def node.
        if ( (localName.equals("duration-def")) &&
             (this.durationDef == null)) {
            DurationDef child = DurationDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setDurationDef(child);
            return;
        }
        // end-def fills endDef; the string must match the local name exactly.
        if ( (localName.equals("end-def")) &&
             (this.endDef == null)) {
            EndDef child = EndDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setEndDef(child);
            return;
        }
        // end-point-def fills endPointDef; it is checked after end-def, but the exact match keeps
        // the two from colliding.
        if ( (localName.equals("end-point-def")) &&
             (this.endPointDef == null)) {
            EndPointDef child = EndPointDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setEndPointDef(child);
            return;
        }
        // episode-analysis-def fills episodeAnalysisDef when empty.
        if ( (localName.equals("episode-analysis-def")) &&
             (this.episodeAnalysisDef == null)) {
            EpisodeAnalysisDef child = EpisodeAnalysisDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setEpisodeAnalysisDef(child);
            return;
        }
        // episode-def fills episodeDef; a duplicate is counted and skipped.
        if ( (localName.equals("episode-def")) &&
             (this.episodeDef == null)) {
            EpisodeDef child = EpisodeDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setEpisodeDef(child);
            return;
        }
        // histogram-def fills histogramDef and receives all events until its end tag.
        if ( (localName.equals("histogram-def")) &&
             (this.histogramDef == null)) {
            HistogramDef child = HistogramDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setHistogramDef(child);
            return;
        }
        // hour fills the hour slot; the other time units have their own branches.
        if ( (localName.equals("hour")) &&
             (this.hour == null)) {
            Hour child = Hour.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setHour(child);
            return;
        }
        // limit-def fills limitDef when not yet set.
        if ( (localName.equals("limit-def")) &&
             (this.limitDef == null)) {
            LimitDef child = LimitDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setLimitDef(child);
            return;
        }
        // linear-regression-def fills linearRegressionDef, once per node.
        if ( (localName.equals("linear-regression-def")) &&
             (this.linearRegressionDef == null)) {
            LinearRegressionDef child = LinearRegressionDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setLinearRegressionDef(child);
            return;
        }
        // logical-combination-def fills logicalCombinationDef when empty.
        if ( (localName.equals("logical-combination-def")) &&
             (this.logicalCombinationDef == null)) {
            LogicalCombinationDef child = LogicalCombinationDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setLogicalCombinationDef(child);
            return;
        }
        // logical-dependency-def fills logicalDependencyDef; a repeat is skipped with its subtree.
        if ( (localName.equals("logical-dependency-def")) &&
             (this.logicalDependencyDef == null)) {
            LogicalDependencyDef child = LogicalDependencyDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setLogicalDependencyDef(child);
            return;
        }
        // minute fills the minute slot when still empty.
        if ( (localName.equals("minute")) &&
             (this.minute == null)) {
            Minute child = Minute.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setMinute(child);
            return;
        }
        // month fills the month slot once.
        if ( (localName.equals("month")) &&
             (this.month == null)) {
            Month child = Month.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setMonth(child);
            return;
        }
        // now fills the now slot; the child is attached before it sees its start tag.
        if ( (localName.equals("now")) &&
             (this.now == null)) {
            Now child = Now.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setNow(child);
            return;
        }
        // numerical-constant fills numericalConstant when empty.
        if ( (localName.equals("numerical-constant")) &&
             (this.numericalConstant == null)) {
            NumericalConstant child = NumericalConstant.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setNumericalConstant(child);
            return;
        }
        // parameter-ref fills parameterRef; later parameter-ref tags are counted as unknown.
        if ( (localName.equals("parameter-ref")) &&
             (this.parameterRef == null)) {
            ParameterRef child = ParameterRef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setParameterRef(child);
            return;
        }
        // qualitative-constant fills qualitativeConstant once.
        if ( (localName.equals("qualitative-constant")) &&
             (this.qualitativeConstant == null)) {
            QualitativeConstant child = QualitativeConstant.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setQualitativeConstant(child);
            return;
        }
        // qualitative-parameter-def fills qualitativeParameterDef when not yet set.
        if ( (localName.equals("qualitative-parameter-def")) &&
             (this.qualitativeParameterDef == null)) {
            QualitativeParameterDef child = QualitativeParameterDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setQualitativeParameterDef(child);
            return;
        }
        // raw-data-def fills rawDataDef and takes over the event stream.
        if ( (localName.equals("raw-data-def")) &&
             (this.rawDataDef == null)) {
            RawDataDef child = RawDataDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setRawDataDef(child);
            return;
        }
        // second fills the second slot when empty.
        if ( (localName.equals("second")) &&
             (this.second == null)) {
            Second child = Second.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setSecond(child);
            return;
        }
        // selection-def fills selectionDef, once per node.
        if ( (localName.equals("selection-def")) &&
             (this.selectionDef == null)) {
            SelectionDef child = SelectionDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setSelectionDef(child);
            return;
        }
        // slope-def fills slopeDef; a duplicate falls through to the skip counter.
        if ( (localName.equals("slope-def")) &&
             (this.slopeDef == null)) {
            SlopeDef child = SlopeDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setSlopeDef(child);
            return;
        }
        // spread-def fills spreadDef when still empty.
        if ( (localName.equals("spread-def")) &&
             (this.spreadDef == null)) {
            SpreadDef child = SpreadDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setSpreadDef(child);
            return;
        }
        // standard-deviation-def fills standardDeviationDef once.
        if ( (localName.equals("standard-deviation-def")) &&
             (this.standardDeviationDef == null)) {
            StandardDeviationDef child = StandardDeviationDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setStandardDeviationDef(child);
            return;
        }
        // standard-error-def fills standardErrorDef when not yet set.
        if ( (localName.equals("standard-error-def")) &&
             (this.standardErrorDef == null)) {
            StandardErrorDef child = StandardErrorDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setStandardErrorDef(child);
            return;
        }
        // start-def fills startDef and receives events until its end tag.
        if ( (localName.equals("start-def")) &&
             (this.startDef == null)) {
            StartDef child = StartDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setStartDef(child);
            return;
        }
        // string-constant fills stringConstant when empty.
        if ( (localName.equals("string-constant")) &&
             (this.stringConstant == null)) {
            StringConstant child = StringConstant.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setStringConstant(child);
            return;
        }
        // time-to-alarm-def fills timeToAlarmDef once per node.
        if ( (localName.equals("time-to-alarm-def")) &&
             (this.timeToAlarmDef == null)) {
            TimeToAlarmDef child = TimeToAlarmDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setTimeToAlarmDef(child);
            return;
        }
        // time-window-analysis-def fills timeWindowAnalysisDef when empty.
        if ( (localName.equals("time-window-analysis-def")) &&
             (this.timeWindowAnalysisDef == null)) {
            TimeWindowAnalysisDef child = TimeWindowAnalysisDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setTimeWindowAnalysisDef(child);
            return;
        }
        // time-window-def fills timeWindowDef; the exact match keeps it apart from
        // time-window-analysis-def.
        if ( (localName.equals("time-window-def")) &&
             (this.timeWindowDef == null)) {
            TimeWindowDef child = TimeWindowDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setTimeWindowDef(child);
            return;
        }
        // valid-time-def fills validTimeDef when not yet set.
        if ( (localName.equals("valid-time-def")) &&
             (this.validTimeDef == null)) {
            ValidTimeDef child = ValidTimeDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setValidTimeDef(child);
            return;
        }
        // year is the last kind checked; anything unmatched after it is counted and skipped.
        if ( (localName.equals("year")) &&
             (this.year == null)) {
            Year child = Year.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);

            // created, take control, delegate
            child.setCurrentUNode(child);
            setCurrentUNode(child); // take control
            child.startElement(uri, localName, qName, attrs);

            setYear(child);
            return;
        }

        // No branch matched: either the name is not a known child, or that child slot is already
        // filled. The element is counted so that the matching endElement is swallowed instead of
        // ending this node. Its nested start tags are counted by the check at the top of this
        // method.
        ++unknownElement;
    }


    /**
     * Mirrors startElement: first unwinds a skipped subtree, then forwards to an active child, and
     * only otherwise treats the tag as this node's own end.
     */
    public void endElement(String uri,
                      String localName,
                      String qName)
                               throws SAXException {

        // skip unknown element
        if (unknownElement > 0) {
            // Balances one counted start tag; once the counter is back at 0, this node handles
            // events again.
            --unknownElement;
            return;
        }

        // delegate until done
        if (zeus_currentUNode != this) {
            // The child decides whether this end tag closes it; if so, it sets this node back as
            // its own current node.
            zeus_currentUNode.endElement(uri, localName, qName);
            return;
        }

        // leave, return control to parent
        Unmarshallable parent = getCurrentUNode().getParentUNode();
        // Here getCurrentUNode() is this node, so parent is the node given to setParentUNode.
        // Example: a nested center-def ends by making the outer CenterDef its own current node
        // again, so the outer one handles the next event. With no parent, the current node is left
        // unchanged.
        if (parent != null) {
            parent.setCurrentUNode(parent);
        }

    }

}
