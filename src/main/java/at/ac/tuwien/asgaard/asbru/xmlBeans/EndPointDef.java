/*
 * Builds an object tree from the SAX events of one end-point-def XML element and everything inside
 * it, keeping at most one child per recognized element name, both in a named field and, in the
 * order they were opened, in childrenList. The object is also the SAX handler: while
 * zeus_currentUNode points at itself it handles events directly, and once startElement creates a
 * child it passes every later event to that child until control is handed back through
 * setCurrentUNode. Unknown or repeated child elements, with their whole subtree, are swallowed by
 * the unknownElement depth counter, which both event methods check first. A caller must call
 * setCurrentUNode(this) before delivering events, and newInstance can copy a registered prototype
 * instead of constructing a fresh object.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EndPointDef
        extends DefaultHandler
        implements Cloneable, Unmarshallable, ZeusElement {


    /**
     * Local element name this class parses; startElement compares it with localName first to
     * recognize this node's own opening tag and later, once that tag is consumed, to start a
     * nested EndPointDef child.
     */
    public static final String ZEUS_XML_NAME = "end-point-def";
    /**
     * Fixed numeric code returned by getZeusType for every instance of this class.
     */
    public static final int ZEUS_TYPE = 66;

    /**
     * Parent in the element tree, set by the parent through setZeusParent; it differs from
     * zeus_parentUNode, which is the handler that gets control back when this element ends.
     */
    private ZeusElement zeusParent;
    /**
     * Accepted children in the order their start tags arrived; only the private setters add to it,
     * so a skipped duplicate or unknown element never appears here.
     */
    private List childrenList;
    /**
     * Line of this element's own start tag as reported by PlanLibrary.SAX_LOCATOR when that tag is
     * handled; it stays 0 until then.
     */
    private int zeusLineNumber;
    /**
     * Attribute name to value lookup used by getZeusAttribute; a name that is not present yields
     * null from the map.
     */
    private Map attributeMap;


    /**
     * Depth inside a skipped element: each start tag raises it and each end tag lowers it, and
     * while it is above zero both event methods return at once. Example: an unknown <x><y/></x>
     * moves it 1, 2, 1, 0, and the event after </x> is handled normally again.
     */
    private int unknownElement = 0;


    /**
     * One field per recognized child element; each stays null until its element is first seen, and
     * because startElement tests for null, a second element of the same name is skipped instead of
     * replacing the first.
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
     * Handler that receives this node's events: this object itself, or the child currently being
     * parsed. The constructor leaves it null, so it must be set before startElement runs, which
     * otherwise dereferences null when delegating.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Handler to give control back to when this element's end tag arrives; null means endElement
     * hands control to nobody, as for the outermost element.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Becomes true once this element's own start tag is consumed, so a later end-point-def tag at
     * this level is parsed as a nested child rather than as this node again.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Prefix to namespace URI pairs collected by startPrefixMapping; a repeated prefix overwrites
     * the URI stored earlier.
     */
    private Map namespaceMappings = new HashMap();


    /**
     * Class-wide template; when it is non-null newInstance clones it instead of calling the
     * constructor.
     */
    private static EndPointDef prototype = null;

    /**
     * Affects every later newInstance call in the process, including the nested EndPointDef
     * instances created during parsing; passing null returns to plain construction.
     */
    public static void setPrototype(EndPointDef p) {
        prototype = p;
    }

    /**
     * Factory used by parents and by this class's own startElement to create instances, either as
     * a copy of the prototype or from the constructor.
     */
    public static EndPointDef newInstance() {

        try {
            if (prototype != null) {
                EndPointDef copy = (EndPointDef) prototype.clone();
                // Object.clone copies fields shallowly, so both collections are replaced with
                // fresh copies; without this, children and attributes added while parsing the copy
                // would land in the prototype's collections and in every other copy made from it.
                copy.childrenList = new ArrayList(copy.childrenList);
                copy.attributeMap = new HashMap(copy.attributeMap);
                return copy;
            }
            // No prototype registered: start from the constructor's empty collections.
            return new EndPointDef();
        } catch (CloneNotSupportedException e) {
            // Signals a failed clone to the caller by returning null rather than throwing.
            return null;
        }

    }

    /**
     * Only the two collections are created here; setCurrentUNode(this) and, for a nested node, the
     * parent links must be set by the caller before parsing.
     */
    public EndPointDef() {
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    /**
     * Returns the live list, so changes a caller makes are visible to this object and to
     * getZeusChild.
     */
    public List getZeusChildrenList() {
        return childrenList;
    }

    /**
     * An empty list gives null for any index; a non-empty list with an index out of range throws
     * IndexOutOfBoundsException from ArrayList.get instead.
     */
    public ZeusElement getZeusChild(int index) {
        return (childrenList.isEmpty()) ? null : (ZeusElement) childrenList.get(index);
    }

    /**
     * Returns the live map, not a copy.
     */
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


    /**
     * Each getter returns null until startElement has accepted the matching child element.
     */
    public AverageDef getAverageDef() {
        return averageDef;
    }

    /**
     * All setters are private and called only by startElement, after the child has already
     * received its own start tag; they both fill the named field and append to childrenList, and
     * the null test in startElement means each runs at most once per object.
     */
    private void setAverageDef(AverageDef averageDef) {
        this.averageDef = averageDef;
        childrenList.add(averageDef);
    }

    public BooleanDef getBooleanDef() {
        return booleanDef;
    }

    private void setBooleanDef(BooleanDef booleanDef) {
        this.booleanDef = booleanDef;
        childrenList.add(booleanDef);
    }

    public CalculationDef getCalculationDef() {
        return calculationDef;
    }

    private void setCalculationDef(CalculationDef calculationDef) {
        this.calculationDef = calculationDef;
        childrenList.add(calculationDef);
    }

    public CenterDef getCenterDef() {
        return centerDef;
    }

    private void setCenterDef(CenterDef centerDef) {
        this.centerDef = centerDef;
        childrenList.add(centerDef);
    }

    public CentileDef getCentileDef() {
        return centileDef;
    }

    private void setCentileDef(CentileDef centileDef) {
        this.centileDef = centileDef;
        childrenList.add(centileDef);
    }

    public ChangeDef getChangeDef() {
        return changeDef;
    }

    private void setChangeDef(ChangeDef changeDef) {
        this.changeDef = changeDef;
        childrenList.add(changeDef);
    }

    public ComparisonDef getComparisonDef() {
        return comparisonDef;
    }

    private void setComparisonDef(ComparisonDef comparisonDef) {
        this.comparisonDef = comparisonDef;
        childrenList.add(comparisonDef);
    }

    public ConstantOperation getConstantOperation() {
        return constantOperation;
    }

    private void setConstantOperation(ConstantOperation constantOperation) {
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

    public DayOfMonth getDayOfMonth() {
        return dayOfMonth;
    }

    private void setDayOfMonth(DayOfMonth dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
        childrenList.add(dayOfMonth);
    }

    public DayOfWeek getDayOfWeek() {
        return dayOfWeek;
    }

    private void setDayOfWeek(DayOfWeek dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
        childrenList.add(dayOfWeek);
    }

    public DelayDef getDelayDef() {
        return delayDef;
    }

    private void setDelayDef(DelayDef delayDef) {
        this.delayDef = delayDef;
        childrenList.add(delayDef);
    }

    public DurationDef getDurationDef() {
        return durationDef;
    }

    private void setDurationDef(DurationDef durationDef) {
        this.durationDef = durationDef;
        childrenList.add(durationDef);
    }

    public EndDef getEndDef() {
        return endDef;
    }

    private void setEndDef(EndDef endDef) {
        this.endDef = endDef;
        childrenList.add(endDef);
    }

    /**
     * The nested child is of this same class, so an end-point-def can contain another
     * end-point-def, and so on to any depth the input has.
     */
    public EndPointDef getEndPointDef() {
        return endPointDef;
    }

    /**
     * Called after the nested node was made the current handler, so the nested node is already
     * receiving events when it joins childrenList.
     */
    private void setEndPointDef(EndPointDef endPointDef) {
        this.endPointDef = endPointDef;
        childrenList.add(endPointDef);
    }

    public EpisodeAnalysisDef getEpisodeAnalysisDef() {
        return episodeAnalysisDef;
    }

    private void setEpisodeAnalysisDef(EpisodeAnalysisDef episodeAnalysisDef) {
        this.episodeAnalysisDef = episodeAnalysisDef;
        childrenList.add(episodeAnalysisDef);
    }

    public EpisodeDef getEpisodeDef() {
        return episodeDef;
    }

    private void setEpisodeDef(EpisodeDef episodeDef) {
        this.episodeDef = episodeDef;
        childrenList.add(episodeDef);
    }

    public HistogramDef getHistogramDef() {
        return histogramDef;
    }

    private void setHistogramDef(HistogramDef histogramDef) {
        this.histogramDef = histogramDef;
        childrenList.add(histogramDef);
    }

    public Hour getHour() {
        return hour;
    }

    private void setHour(Hour hour) {
        this.hour = hour;
        childrenList.add(hour);
    }

    public LimitDef getLimitDef() {
        return limitDef;
    }

    private void setLimitDef(LimitDef limitDef) {
        this.limitDef = limitDef;
        childrenList.add(limitDef);
    }

    public LinearRegressionDef getLinearRegressionDef() {
        return linearRegressionDef;
    }

    private void setLinearRegressionDef(LinearRegressionDef linearRegressionDef) {
        this.linearRegressionDef = linearRegressionDef;
        childrenList.add(linearRegressionDef);
    }

    public LogicalCombinationDef getLogicalCombinationDef() {
        return logicalCombinationDef;
    }

    private void setLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef) {
        this.logicalCombinationDef = logicalCombinationDef;
        childrenList.add(logicalCombinationDef);
    }

    public LogicalDependencyDef getLogicalDependencyDef() {
        return logicalDependencyDef;
    }

    private void setLogicalDependencyDef(LogicalDependencyDef logicalDependencyDef) {
        this.logicalDependencyDef = logicalDependencyDef;
        childrenList.add(logicalDependencyDef);
    }

    public Minute getMinute() {
        return minute;
    }

    private void setMinute(Minute minute) {
        this.minute = minute;
        childrenList.add(minute);
    }

    public Month getMonth() {
        return month;
    }

    private void setMonth(Month month) {
        this.month = month;
        childrenList.add(month);
    }

    public Now getNow() {
        return now;
    }

    private void setNow(Now now) {
        this.now = now;
        childrenList.add(now);
    }

    public NumericalConstant getNumericalConstant() {
        return numericalConstant;
    }

    private void setNumericalConstant(NumericalConstant numericalConstant) {
        this.numericalConstant = numericalConstant;
        childrenList.add(numericalConstant);
    }

    public ParameterRef getParameterRef() {
        return parameterRef;
    }

    private void setParameterRef(ParameterRef parameterRef) {
        this.parameterRef = parameterRef;
        childrenList.add(parameterRef);
    }

    public QualitativeConstant getQualitativeConstant() {
        return qualitativeConstant;
    }

    private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
        this.qualitativeConstant = qualitativeConstant;
        childrenList.add(qualitativeConstant);
    }

    public QualitativeParameterDef getQualitativeParameterDef() {
        return qualitativeParameterDef;
    }

    private void setQualitativeParameterDef(QualitativeParameterDef qualitativeParameterDef) {
        this.qualitativeParameterDef = qualitativeParameterDef;
        childrenList.add(qualitativeParameterDef);
    }

    public RawDataDef getRawDataDef() {
        return rawDataDef;
    }

    private void setRawDataDef(RawDataDef rawDataDef) {
        this.rawDataDef = rawDataDef;
        childrenList.add(rawDataDef);
    }

    public Second getSecond() {
        return second;
    }

    private void setSecond(Second second) {
        this.second = second;
        childrenList.add(second);
    }

    public SelectionDef getSelectionDef() {
        return selectionDef;
    }

    private void setSelectionDef(SelectionDef selectionDef) {
        this.selectionDef = selectionDef;
        childrenList.add(selectionDef);
    }

    public SlopeDef getSlopeDef() {
        return slopeDef;
    }

    private void setSlopeDef(SlopeDef slopeDef) {
        this.slopeDef = slopeDef;
        childrenList.add(slopeDef);
    }

    public SpreadDef getSpreadDef() {
        return spreadDef;
    }

    private void setSpreadDef(SpreadDef spreadDef) {
        this.spreadDef = spreadDef;
        childrenList.add(spreadDef);
    }

    public StandardDeviationDef getStandardDeviationDef() {
        return standardDeviationDef;
    }

    private void setStandardDeviationDef(StandardDeviationDef standardDeviationDef) {
        this.standardDeviationDef = standardDeviationDef;
        childrenList.add(standardDeviationDef);
    }

    public StandardErrorDef getStandardErrorDef() {
        return standardErrorDef;
    }

    private void setStandardErrorDef(StandardErrorDef standardErrorDef) {
        this.standardErrorDef = standardErrorDef;
        childrenList.add(standardErrorDef);
    }

    public StartDef getStartDef() {
        return startDef;
    }

    private void setStartDef(StartDef startDef) {
        this.startDef = startDef;
        childrenList.add(startDef);
    }

    public StringConstant getStringConstant() {
        return stringConstant;
    }

    private void setStringConstant(StringConstant stringConstant) {
        this.stringConstant = stringConstant;
        childrenList.add(stringConstant);
    }

    public TimeToAlarmDef getTimeToAlarmDef() {
        return timeToAlarmDef;
    }

    private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef) {
        this.timeToAlarmDef = timeToAlarmDef;
        childrenList.add(timeToAlarmDef);
    }

    public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
        return timeWindowAnalysisDef;
    }

    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef timeWindowAnalysisDef) {
        this.timeWindowAnalysisDef = timeWindowAnalysisDef;
        childrenList.add(timeWindowAnalysisDef);
    }

    public TimeWindowDef getTimeWindowDef() {
        return timeWindowDef;
    }

    private void setTimeWindowDef(TimeWindowDef timeWindowDef) {
        this.timeWindowDef = timeWindowDef;
        childrenList.add(timeWindowDef);
    }

    public ValidTimeDef getValidTimeDef() {
        return validTimeDef;
    }

    private void setValidTimeDef(ValidTimeDef validTimeDef) {
        this.validTimeDef = validTimeDef;
        childrenList.add(validTimeDef);
    }

    public Year getYear() {
        return year;
    }

    private void setYear(Year year) {
        this.year = year;
        childrenList.add(year);
    }

    /**
     * Read by endElement to find where control goes once this element closes.
     */
    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    /**
     * Set by the parent at child creation to the parent's current handler, which at that moment is
     * the parent itself.
     */
    public void setParentUNode(Unmarshallable parent) {
        this.zeus_parentUNode = parent;
    }

    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    /**
     * Redirects this node's later events; endElement calls it on the parent handler to hand
     * control back up one level.
     */
    public void setCurrentUNode(Unmarshallable child) {
        this.zeus_currentUNode = child;
    }

    /**
     * Package-private and touches only the element-tree parent, not the chain of handlers that
     * events flow through.
     */
    void setZeusParent(ZeusElement zeusParent) {
        this.zeusParent = zeusParent;
    }

    /**
     * Records the mapping for this object only; a prefix declared again replaces the earlier URI.
     */
    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri);
    }

    /**
     * Checks run in a fixed order: skipping depth first, then delegation to an active child, then
     * this node's own tag, then one test per child name, and finally falling back to skipping;
     * changing that order would let nested events reach the wrong node.
     */
    public void startElement(String uri, String localName, String qName, Attributes atts)
            throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            // The skipped element's own descendants are counted too, so each end tag inside it has
            // a matching decrement and the counter returns to zero exactly at the skipped
            // element's end tag.
            unknownElement++;
            return;
        }


        // A child is active, so the event belongs to its subtree; this node does nothing else
        // until the child hands control back.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, atts);
            return;
        }

        // The first end-point-def tag this node sees is its own opening tag; after the flag is
        // set, the same name goes on to the nested-child test below.
        if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {

            // The locator is static in PlanLibrary and shared by every node; its line number is
            // only meaningful while this start tag is the event being reported.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

            zeus_thisNodeHandled = true;
            return;
        }

        // Names are compared by local name only, so the namespace uri plays no part in choosing a
        // child; each block requires the field to still be null.
        if (localName.equals("average-def") && averageDef == null) {

            // Created through the child's own factory, which may copy a prototype registered for
            // that type.
            AverageDef averageDef = AverageDef.newInstance();

            // This must come before setCurrentUNode below: at this point zeus_currentUNode is
            // still this node, so the child learns to hand control back here, whereas after the
            // switch it would be the child itself.
            averageDef.setParentUNode(zeus_currentUNode);
            averageDef.setZeusParent(this);
            // The new child handles its own events from now on, starting with the start tag being
            // forwarded below.
            averageDef.setCurrentUNode(averageDef);
            // From here on every event reaching this node is forwarded to the child by the
            // delegation check near the top, until the child gives control back.
            setCurrentUNode(averageDef);

            // The child receives the same start tag so it can record its own line number and mark
            // its opening tag as handled; without this it would see its first event as a nested
            // element.
            averageDef.startElement(uri, localName, qName, atts);

            // The field is filled only after the child accepted its start tag, so an exception
            // thrown there leaves the field null and childrenList unchanged.
            setAverageDef(averageDef);

            return;

        }


        // Example: with booleanDef already set, a second boolean-def fails this test, no other
        // name matches, and it is skipped whole by the depth counter.
        if (localName.equals("boolean-def") && booleanDef == null) {

            BooleanDef booleanDef = BooleanDef.newInstance();

            booleanDef.setParentUNode(zeus_currentUNode);
            booleanDef.setZeusParent(this);
            booleanDef.setCurrentUNode(booleanDef);
            setCurrentUNode(booleanDef);

            booleanDef.startElement(uri, localName, qName, atts);

            setBooleanDef(booleanDef);

            return;

        }


        if (localName.equals("calculation-def") && calculationDef == null) {

            CalculationDef calculationDef = CalculationDef.newInstance();

            calculationDef.setParentUNode(zeus_currentUNode);
            calculationDef.setZeusParent(this);
            calculationDef.setCurrentUNode(calculationDef);
            setCurrentUNode(calculationDef);

            calculationDef.startElement(uri, localName, qName, atts);

            setCalculationDef(calculationDef);

            return;

        }


        if (localName.equals("center-def") && centerDef == null) {

            CenterDef centerDef = CenterDef.newInstance();

            centerDef.setParentUNode(zeus_currentUNode);
            centerDef.setZeusParent(this);
            centerDef.setCurrentUNode(centerDef);
            setCurrentUNode(centerDef);

            centerDef.startElement(uri, localName, qName, atts);

            setCenterDef(centerDef);

            return;

        }


        if (localName.equals("centile-def") && centileDef == null) {

            CentileDef centileDef = CentileDef.newInstance();

            centileDef.setParentUNode(zeus_currentUNode);
            centileDef.setZeusParent(this);
            centileDef.setCurrentUNode(centileDef);
            setCurrentUNode(centileDef);

            centileDef.startElement(uri, localName, qName, atts);

            setCentileDef(centileDef);

            return;

        }


        if (localName.equals("change-def") && changeDef == null) {

            ChangeDef changeDef = ChangeDef.newInstance();

            changeDef.setParentUNode(zeus_currentUNode);
            changeDef.setZeusParent(this);
            changeDef.setCurrentUNode(changeDef);
            setCurrentUNode(changeDef);

            changeDef.startElement(uri, localName, qName, atts);

            setChangeDef(changeDef);

            return;

        }


        if (localName.equals("comparison-def") && comparisonDef == null) {

            ComparisonDef comparisonDef = ComparisonDef.newInstance();

            comparisonDef.setParentUNode(zeus_currentUNode);
            comparisonDef.setZeusParent(this);
            comparisonDef.setCurrentUNode(comparisonDef);
            setCurrentUNode(comparisonDef);

            comparisonDef.startElement(uri, localName, qName, atts);

            setComparisonDef(comparisonDef);

            return;

        }


        // Every child block follows the same five steps, so adding a new child kind means a field,
        // a getter, a private setter and one more block placed before the final counter increment.
        if (localName.equals("constant-operation") && constantOperation == null) {

            ConstantOperation constantOperation = ConstantOperation.newInstance();

            constantOperation.setParentUNode(zeus_currentUNode);
            constantOperation.setZeusParent(this);
            constantOperation.setCurrentUNode(constantOperation);
            setCurrentUNode(constantOperation);

            constantOperation.startElement(uri, localName, qName, atts);

            setConstantOperation(constantOperation);

            return;

        }


        if (localName.equals("constant-ref") && constantRef == null) {

            ConstantRef constantRef = ConstantRef.newInstance();

            constantRef.setParentUNode(zeus_currentUNode);
            constantRef.setZeusParent(this);
            constantRef.setCurrentUNode(constantRef);
            setCurrentUNode(constantRef);

            constantRef.startElement(uri, localName, qName, atts);

            setConstantRef(constantRef);

            return;

        }


        if (localName.equals("day-of-month") && dayOfMonth == null) {

            DayOfMonth dayOfMonth = DayOfMonth.newInstance();

            dayOfMonth.setParentUNode(zeus_currentUNode);
            dayOfMonth.setZeusParent(this);
            dayOfMonth.setCurrentUNode(dayOfMonth);
            setCurrentUNode(dayOfMonth);

            dayOfMonth.startElement(uri, localName, qName, atts);

            setDayOfMonth(dayOfMonth);

            return;

        }


        if (localName.equals("day-of-week") && dayOfWeek == null) {

            DayOfWeek dayOfWeek = DayOfWeek.newInstance();

            dayOfWeek.setParentUNode(zeus_currentUNode);
            dayOfWeek.setZeusParent(this);
            dayOfWeek.setCurrentUNode(dayOfWeek);
            setCurrentUNode(dayOfWeek);

            dayOfWeek.startElement(uri, localName, qName, atts);

            setDayOfWeek(dayOfWeek);

            return;

        }


        if (localName.equals("delay-def") && delayDef == null) {

            DelayDef delayDef = DelayDef.newInstance();

            delayDef.setParentUNode(zeus_currentUNode);
            delayDef.setZeusParent(this);
            delayDef.setCurrentUNode(delayDef);
            setCurrentUNode(delayDef);

            delayDef.startElement(uri, localName, qName, atts);

            setDelayDef(delayDef);

            return;

        }


        if (localName.equals("duration-def") && durationDef == null) {

            DurationDef durationDef = DurationDef.newInstance();

            durationDef.setParentUNode(zeus_currentUNode);
            durationDef.setZeusParent(this);
            durationDef.setCurrentUNode(durationDef);
            setCurrentUNode(durationDef);

            durationDef.startElement(uri, localName, qName, atts);

            setDurationDef(durationDef);

            return;

        }


        if (localName.equals("end-def") && endDef == null) {

            EndDef endDef = EndDef.newInstance();

            endDef.setParentUNode(zeus_currentUNode);
            endDef.setZeusParent(this);
            endDef.setCurrentUNode(endDef);
            setCurrentUNode(endDef);

            endDef.startElement(uri, localName, qName, atts);

            setEndDef(endDef);

            return;

        }


        // By now zeus_thisNodeHandled is true, because this node's own opening tag always passes
        // the earlier test first, so an end-point-def reaching this point is a nested element.
        if (localName.equals(EndPointDef.ZEUS_XML_NAME) && endPointDef == null) {

            // This is this class's own factory, so a prototype registered through setPrototype
            // also shapes nested instances.
            EndPointDef endPointDef = newInstance();

            endPointDef.setParentUNode(zeus_currentUNode);
            endPointDef.setZeusParent(this);
            endPointDef.setCurrentUNode(endPointDef);
            setCurrentUNode(endPointDef);

            // A freshly constructed nested instance has its handled flag false, so it takes this
            // tag as its own opening tag and records its line rather than nesting yet another
            // child.
            endPointDef.startElement(uri, localName, qName, atts);

            // A second nested end-point-def at this level fails the null test above and is skipped
            // rather than replacing the first.
            setEndPointDef(endPointDef);

            return;

        }


        if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {

            EpisodeAnalysisDef episodeAnalysisDef = EpisodeAnalysisDef.newInstance();

            episodeAnalysisDef.setParentUNode(zeus_currentUNode);
            episodeAnalysisDef.setZeusParent(this);
            episodeAnalysisDef.setCurrentUNode(episodeAnalysisDef);
            setCurrentUNode(episodeAnalysisDef);

            episodeAnalysisDef.startElement(uri, localName, qName, atts);

            setEpisodeAnalysisDef(episodeAnalysisDef);

            return;

        }


        if (localName.equals("episode-def") && episodeDef == null) {

            EpisodeDef episodeDef = EpisodeDef.newInstance();

            episodeDef.setParentUNode(zeus_currentUNode);
            episodeDef.setZeusParent(this);
            episodeDef.setCurrentUNode(episodeDef);
            setCurrentUNode(episodeDef);

            episodeDef.startElement(uri, localName, qName, atts);

            setEpisodeDef(episodeDef);

            return;

        }


        if (localName.equals("histogram-def") && histogramDef == null) {

            HistogramDef histogramDef = HistogramDef.newInstance();

            histogramDef.setParentUNode(zeus_currentUNode);
            histogramDef.setZeusParent(this);
            histogramDef.setCurrentUNode(histogramDef);
            setCurrentUNode(histogramDef);

            histogramDef.startElement(uri, localName, qName, atts);

            setHistogramDef(histogramDef);

            return;

        }


        // Short names such as hour, minute, month, now, second and year are matched like the
        // others, by exact local name.
        if (localName.equals("hour") && hour == null) {

            Hour hour = Hour.newInstance();

            hour.setParentUNode(zeus_currentUNode);
            hour.setZeusParent(this);
            hour.setCurrentUNode(hour);
            setCurrentUNode(hour);

            hour.startElement(uri, localName, qName, atts);

            setHour(hour);

            return;

        }


        if (localName.equals("limit-def") && limitDef == null) {

            LimitDef limitDef = LimitDef.newInstance();

            limitDef.setParentUNode(zeus_currentUNode);
            limitDef.setZeusParent(this);
            limitDef.setCurrentUNode(limitDef);
            setCurrentUNode(limitDef);

            limitDef.startElement(uri, localName, qName, atts);

            setLimitDef(limitDef);

            return;

        }


        if (localName.equals("linear-regression-def") && linearRegressionDef == null) {

            LinearRegressionDef linearRegressionDef = LinearRegressionDef.newInstance();

            linearRegressionDef.setParentUNode(zeus_currentUNode);
            linearRegressionDef.setZeusParent(this);
            linearRegressionDef.setCurrentUNode(linearRegressionDef);
            setCurrentUNode(linearRegressionDef);

            linearRegressionDef.startElement(uri, localName, qName, atts);

            setLinearRegressionDef(linearRegressionDef);

            return;

        }


        if (localName.equals("logical-combination-def") && logicalCombinationDef == null) {

            LogicalCombinationDef logicalCombinationDef = LogicalCombinationDef.newInstance();

            logicalCombinationDef.setParentUNode(zeus_currentUNode);
            logicalCombinationDef.setZeusParent(this);
            logicalCombinationDef.setCurrentUNode(logicalCombinationDef);
            setCurrentUNode(logicalCombinationDef);

            logicalCombinationDef.startElement(uri, localName, qName, atts);

            setLogicalCombinationDef(logicalCombinationDef);

            return;

        }


        if (localName.equals("logical-dependency-def") && logicalDependencyDef == null) {

            LogicalDependencyDef logicalDependencyDef = LogicalDependencyDef.newInstance();

            logicalDependencyDef.setParentUNode(zeus_currentUNode);
            logicalDependencyDef.setZeusParent(this);
            logicalDependencyDef.setCurrentUNode(logicalDependencyDef);
            setCurrentUNode(logicalDependencyDef);

            logicalDependencyDef.startElement(uri, localName, qName, atts);

            setLogicalDependencyDef(logicalDependencyDef);

            return;

        }


        if (localName.equals("minute") && minute == null) {

            Minute minute = Minute.newInstance();

            minute.setParentUNode(zeus_currentUNode);
            minute.setZeusParent(this);
            minute.setCurrentUNode(minute);
            setCurrentUNode(minute);

            minute.startElement(uri, localName, qName, atts);

            setMinute(minute);

            return;

        }


        if (localName.equals("month") && month == null) {

            Month month = Month.newInstance();

            month.setParentUNode(zeus_currentUNode);
            month.setZeusParent(this);
            month.setCurrentUNode(month);
            setCurrentUNode(month);

            month.startElement(uri, localName, qName, atts);

            setMonth(month);

            return;

        }


        if (localName.equals("now") && now == null) {

            Now now = Now.newInstance();

            now.setParentUNode(zeus_currentUNode);
            now.setZeusParent(this);
            now.setCurrentUNode(now);
            setCurrentUNode(now);

            now.startElement(uri, localName, qName, atts);

            setNow(now);

            return;

        }


        // The child object is given the start tag and its attributes unchanged; this node does not
        // read or store the attributes itself.
        if (localName.equals("numerical-constant") && numericalConstant == null) {

            NumericalConstant numericalConstant = NumericalConstant.newInstance();

            numericalConstant.setParentUNode(zeus_currentUNode);
            numericalConstant.setZeusParent(this);
            numericalConstant.setCurrentUNode(numericalConstant);
            setCurrentUNode(numericalConstant);

            numericalConstant.startElement(uri, localName, qName, atts);

            setNumericalConstant(numericalConstant);

            return;

        }


        if (localName.equals("parameter-ref") && parameterRef == null) {

            ParameterRef parameterRef = ParameterRef.newInstance();

            parameterRef.setParentUNode(zeus_currentUNode);
            parameterRef.setZeusParent(this);
            parameterRef.setCurrentUNode(parameterRef);
            setCurrentUNode(parameterRef);

            parameterRef.startElement(uri, localName, qName, atts);

            setParameterRef(parameterRef);

            return;

        }


        if (localName.equals("qualitative-constant") && qualitativeConstant == null) {

            QualitativeConstant qualitativeConstant = QualitativeConstant.newInstance();

            qualitativeConstant.setParentUNode(zeus_currentUNode);
            qualitativeConstant.setZeusParent(this);
            qualitativeConstant.setCurrentUNode(qualitativeConstant);
            setCurrentUNode(qualitativeConstant);

            qualitativeConstant.startElement(uri, localName, qName, atts);

            setQualitativeConstant(qualitativeConstant);

            return;

        }


        if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {

            QualitativeParameterDef qualitativeParameterDef = QualitativeParameterDef.newInstance();

            qualitativeParameterDef.setParentUNode(zeus_currentUNode);
            qualitativeParameterDef.setZeusParent(this);
            qualitativeParameterDef.setCurrentUNode(qualitativeParameterDef);
            setCurrentUNode(qualitativeParameterDef);

            qualitativeParameterDef.startElement(uri, localName, qName, atts);

            setQualitativeParameterDef(qualitativeParameterDef);

            return;

        }


        if (localName.equals("raw-data-def") && rawDataDef == null) {

            RawDataDef rawDataDef = RawDataDef.newInstance();

            rawDataDef.setParentUNode(zeus_currentUNode);
            rawDataDef.setZeusParent(this);
            rawDataDef.setCurrentUNode(rawDataDef);
            setCurrentUNode(rawDataDef);

            rawDataDef.startElement(uri, localName, qName, atts);

            setRawDataDef(rawDataDef);

            return;

        }


        if (localName.equals("second") && second == null) {

            Second second = Second.newInstance();

            second.setParentUNode(zeus_currentUNode);
            second.setZeusParent(this);
            second.setCurrentUNode(second);
            setCurrentUNode(second);

            second.startElement(uri, localName, qName, atts);

            setSecond(second);

            return;

        }


        if (localName.equals("selection-def") && selectionDef == null) {

            SelectionDef selectionDef = SelectionDef.newInstance();

            selectionDef.setParentUNode(zeus_currentUNode);
            selectionDef.setZeusParent(this);
            selectionDef.setCurrentUNode(selectionDef);
            setCurrentUNode(selectionDef);

            selectionDef.startElement(uri, localName, qName, atts);

            setSelectionDef(selectionDef);

            return;

        }


        if (localName.equals("slope-def") && slopeDef == null) {

            SlopeDef slopeDef = SlopeDef.newInstance();

            slopeDef.setParentUNode(zeus_currentUNode);
            slopeDef.setZeusParent(this);
            slopeDef.setCurrentUNode(slopeDef);
            setCurrentUNode(slopeDef);

            slopeDef.startElement(uri, localName, qName, atts);

            setSlopeDef(slopeDef);

            return;

        }


        if (localName.equals("spread-def") && spreadDef == null) {

            SpreadDef spreadDef = SpreadDef.newInstance();

            spreadDef.setParentUNode(zeus_currentUNode);
            spreadDef.setZeusParent(this);
            spreadDef.setCurrentUNode(spreadDef);
            setCurrentUNode(spreadDef);

            spreadDef.startElement(uri, localName, qName, atts);

            setSpreadDef(spreadDef);

            return;

        }


        if (localName.equals("standard-deviation-def") && standardDeviationDef == null) {

            StandardDeviationDef standardDeviationDef = StandardDeviationDef.newInstance();

            standardDeviationDef.setParentUNode(zeus_currentUNode);
            standardDeviationDef.setZeusParent(this);
            standardDeviationDef.setCurrentUNode(standardDeviationDef);
            setCurrentUNode(standardDeviationDef);

            standardDeviationDef.startElement(uri, localName, qName, atts);

            setStandardDeviationDef(standardDeviationDef);

            return;

        }


        if (localName.equals("standard-error-def") && standardErrorDef == null) {

            StandardErrorDef standardErrorDef = StandardErrorDef.newInstance();

            standardErrorDef.setParentUNode(zeus_currentUNode);
            standardErrorDef.setZeusParent(this);
            standardErrorDef.setCurrentUNode(standardErrorDef);
            setCurrentUNode(standardErrorDef);

            standardErrorDef.startElement(uri, localName, qName, atts);

            setStandardErrorDef(standardErrorDef);

            return;

        }


        if (localName.equals("start-def") && startDef == null) {

            StartDef startDef = StartDef.newInstance();

            startDef.setParentUNode(zeus_currentUNode);
            startDef.setZeusParent(this);
            startDef.setCurrentUNode(startDef);
            setCurrentUNode(startDef);

            startDef.startElement(uri, localName, qName, atts);

            setStartDef(startDef);

            return;

        }


        if (localName.equals("string-constant") && stringConstant == null) {

            StringConstant stringConstant = StringConstant.newInstance();

            stringConstant.setParentUNode(zeus_currentUNode);
            stringConstant.setZeusParent(this);
            stringConstant.setCurrentUNode(stringConstant);
            setCurrentUNode(stringConstant);

            stringConstant.startElement(uri, localName, qName, atts);

            setStringConstant(stringConstant);

            return;

        }


        if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {

            TimeToAlarmDef timeToAlarmDef = TimeToAlarmDef.newInstance();

            timeToAlarmDef.setParentUNode(zeus_currentUNode);
            timeToAlarmDef.setZeusParent(this);
            timeToAlarmDef.setCurrentUNode(timeToAlarmDef);
            setCurrentUNode(timeToAlarmDef);

            timeToAlarmDef.startElement(uri, localName, qName, atts);

            setTimeToAlarmDef(timeToAlarmDef);

            return;

        }


        if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {

            TimeWindowAnalysisDef timeWindowAnalysisDef = TimeWindowAnalysisDef.newInstance();

            timeWindowAnalysisDef.setParentUNode(zeus_currentUNode);
            timeWindowAnalysisDef.setZeusParent(this);
            timeWindowAnalysisDef.setCurrentUNode(timeWindowAnalysisDef);
            setCurrentUNode(timeWindowAnalysisDef);

            timeWindowAnalysisDef.startElement(uri, localName, qName, atts);

            setTimeWindowAnalysisDef(timeWindowAnalysisDef);

            return;

        }


        if (localName.equals("time-window-def") && timeWindowDef == null) {

            TimeWindowDef timeWindowDef = TimeWindowDef.newInstance();

            timeWindowDef.setParentUNode(zeus_currentUNode);
            timeWindowDef.setZeusParent(this);
            timeWindowDef.setCurrentUNode(timeWindowDef);
            setCurrentUNode(timeWindowDef);

            timeWindowDef.startElement(uri, localName, qName, atts);

            setTimeWindowDef(timeWindowDef);

            return;

        }


        if (localName.equals("valid-time-def") && validTimeDef == null) {

            ValidTimeDef validTimeDef = ValidTimeDef.newInstance();

            validTimeDef.setParentUNode(zeus_currentUNode);
            validTimeDef.setZeusParent(this);
            validTimeDef.setCurrentUNode(validTimeDef);
            setCurrentUNode(validTimeDef);

            validTimeDef.startElement(uri, localName, qName, atts);

            setValidTimeDef(validTimeDef);

            return;

        }


        // Last recognized name; a start tag that matches none of the tests, or matches a name
        // whose field is already set, reaches the counter increment below.
        if (localName.equals("year") && year == null) {

            Year year = Year.newInstance();

            year.setParentUNode(zeus_currentUNode);
            year.setZeusParent(this);
            year.setCurrentUNode(year);
            setCurrentUNode(year);

            year.startElement(uri, localName, qName, atts);

            setYear(year);

            return;

        }


        // not a known child element; its end tag is skipped in endElement
        unknownElement++;


    }


    /**
     * Mirrors startElement: skipped subtrees first, then delegation to an active child, and only
     * then this node's own end tag.
     */
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        // Consumes end tags belonging to a skipped element, including the skipped element's own
        // end tag, which brings the counter back to zero.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }


        // A child is still active, so the end tag belongs to the child or its descendants.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localName, qName);
            return;
        }

        // After the delegation check, current can only be this node, so parent is the handler
        // stored by setParentUNode when this node was created.
        Unmarshallable current = getCurrentUNode();
        Unmarshallable parent = current.getParentUNode();

        // Handing control back makes the parent resume handling events; for the outermost element
        // the parent is null and nothing is switched.
        if (parent != null)
            parent.setCurrentUNode(parent);
    }


    /**
     * Comment callbacks are accepted and ignored, so comments in the input never reach a child or
     * change the tree.
     */
    public void comment(char[] ch, int start, int length) {
    }


}
