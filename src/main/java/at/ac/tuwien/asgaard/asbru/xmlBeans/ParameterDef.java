/*
 * Builds one parameter-def node of a parsed XML tree from SAX events and exposes what it read.
 * startElement reads this node's own name, type and required attributes. For each recognised child
 * element name, it creates the matching child through that class's newInstance, links it back to
 * this node, and routes every later event to it through zeus_currentUNode until control is handed
 * back. Each child kind has its own field, filled at most once, and also goes into childrenList in
 * opening order; attribute values go both into fields and into attributeMap. Unrecognised or
 * repeated elements are skipped with their whole subtree by the unknownElement depth counter, and
 * callers must make this object its own current node before feeding it events.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParameterDef extends DefaultHandler implements Cloneable,
                                                           Unmarshallable, ZeusElement
{
    /**
     * Same text as the literal that startElement compares against to recognise this node's own
     * opening tag; getZeusElementName returns it.
     */
    public static final String ZEUS_XML_NAME = "parameter-def";

    /**
     * Class-wide constant returned by getZeusType for every instance, independent of anything
     * parsed.
     */
    public static final int ZEUS_TYPE = 134;

    /**
     * Tree parent recorded through setZeusParent by the element that created this node; it is
     * separate from zeus_parentUNode, which only steers event routing.
     */
    private ZeusElement zeusParent;

    /**
     * Every child created by startElement, appended in the order their opening tags arrived; the
     * per-kind fields below refer to the same objects.
     */
    private List childrenList;

    /**
     * Line the shared SAX locator reported while this node's own opening tag was handled; stays 0
     * if that tag never reached startElement.
     */
    private int zeusLineNumber;

    /**
     * Holds only attributes actually read from the document; defaults set in the constructor, such
     * as required being "no", are not entered here.
     */
    private Map attributeMap;


    /**
     * Depth inside a skipped element: 0 while parsing normally, raised by every opening tag and
     * lowered by every end tag while a skipped subtree is open.
     */
    private int unknownElement = 0;

    /**
     * One field per allowed child kind, each null until its element is first met; a non-null field
     * makes startElement skip any later element of the same name.
     */
    private HardBounds hardBounds;

    private SoftBounds softBounds;

    private SamplingFrequency samplingFrequency;

    private TrustPeriod trustPeriod;

    private RetrospectiveTrustPeriod retrospectiveTrustPeriod;

    private MaximalDataDelay maximalDataDelay;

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
     * Value of the name attribute, or null when the tag had none; toString returns it.
     */
    private String name;

    private String type;

    /**
     * Holds only "yes" or "no": the constructor sets "no" and setRequired rejects anything else
     * before assigning.
     */
    private String required;

    /**
     * Position of required in the validation list, so 0 for "yes" and 1 for "no", matching the two
     * constants below.
     */
    private int required_Index;

    /**
     * These equal the positions of "yes" and "no" in the list setRequired builds, which is what
     * lets required_Index be compared with them.
     */
    public static final int ATTR_REQUIRED_YES = 0;

    public static final int ATTR_REQUIRED_NO = 1;

    /**
     * Static, so this flag and the list below are shared by every instance; setRequired builds the
     * list lazily, and each constructor call clears both so the next setRequired builds it again.
     */
    private static boolean zeus_RequiredInitialized = false;

    private static ArrayList zeus_validRequired = null;

    /**
     * Node that receives SAX events: this object while parsing its own level, or the open child
     * while inside one; it must be set before the first event.
     */
    private Unmarshallable zeus_currentUNode;

    /**
     * Node that gets control back when this element's end tag arrives; assigned by whoever created
     * this node.
     */
    private Unmarshallable zeus_parentUNode;

    /**
     * Becomes true after the first parameter-def opening tag is processed, so a nested
     * parameter-def is not read as this node again and drops into the skip path.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Prefix-to-URI pairs collected by startPrefixMapping; a later mapping for the same prefix
     * replaces the earlier entry.
     */
    private Map namespaceMappings;


    /** Prototype instance for use by <code>newInstance</code>. */
    private static ParameterDef prototype = null;


    /**
     * Set the prototype instance to be subsequently used for calls to
     * {@link #newInstance}.
     */
    public static void setPrototype(ParameterDef prototype)
    {
        // The field is static, so one prototype serves every later newInstance call until it is
        // replaced; passing null returns newInstance to plain construction.
        ParameterDef.prototype = prototype;
    }


    /**
     * Create a new instance of this class.
     */
    public static ParameterDef newInstance()
    {
        try  {
            // With a prototype set, the result is its clone and so starts from the prototype's
            // state rather than from the constructor defaults.
            return prototype!= null ? (ParameterDef) prototype.clone() : new ParameterDef();
        }
        catch (CloneNotSupportedException e) {
            // A failed clone yields null rather than an exception, so a caller gets null and must
            // not assume an instance.
            return null;
        }
    }


    /**
     * Leaves every child field null, name and type null and zeusLineNumber 0; only parsing fills
     * them.
     */
    public ParameterDef()
    {
        // required starts as "no" with its matching index, but attributeMap is left without a
        // "required" entry, so getZeusAttribute("required") returns null until the attribute is
        // read.
        required = "no";
        required_Index = ATTR_REQUIRED_NO;
        // Clearing the static validation state affects all instances: the next setRequired call on
        // any node rebuilds the list of allowed values.
        zeus_RequiredInitialized = false;
        zeus_validRequired = null;
        // Each constructed node gets its own namespace, child and attribute collections.
        namespaceMappings = new HashMap();

        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }


    public String getZeusElementName()
    {
        return ZEUS_XML_NAME;
    }


    /**
     * Returns the field itself, so a caller that changes the list changes this node's children.
     */
    public List getZeusChildrenList()
    {
        return childrenList;
    }


    public ZeusElement getZeusChild(int index)
    {
        // An empty list gives null for any index; a non-empty list passes the index to List.get,
        // so an out-of-range index throws IndexOutOfBoundsException instead. Example: with two
        // children, index 1 returns the second child opened and index 2 throws.
        return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
    }


    public Map getZeusAttributeMap()
    {
        // Returns the field itself, so entries added by a caller show up in later getZeusAttribute
        // lookups.
        return attributeMap;
    }


    public String getZeusAttribute(String nodeName)
    {
        // Gives null for an attribute absent from the document, even for required, whose field has
        // a default value.
        return (String) attributeMap.get(nodeName);
    }


    public int getZeusLineNumber()
    {
        // Still 0 until startElement has handled this node's own opening tag.
        return zeusLineNumber;
    }


    public ZeusElement getZeusParent()
    {
        return zeusParent;
    }


    public int getZeusType()
    {
        return ZEUS_TYPE;
    }



    /**
     * Null until a hard-bounds element has been parsed under this node; each child getter below
     * behaves the same way for its own kind.
     */
    public HardBounds getHardBounds()
    {
        return hardBounds;
    }

    /**
     * Private and called only from startElement's matching branch after the child has received its
     * opening event, so the child ends up both in its field and at the end of childrenList.
     */
    private void setHardBounds(HardBounds hardBounds)
    {
        this.hardBounds = hardBounds;
        childrenList.add(hardBounds);
    }

    public SoftBounds getSoftBounds()
    {
        return softBounds;
    }

    /**
     * Appends on every call; the list stays free of a second soft-bounds only because startElement
     * calls this just while the field is still null.
     */
    private void setSoftBounds(SoftBounds softBounds)
    {
        this.softBounds = softBounds;
        childrenList.add(softBounds);
    }

    public SamplingFrequency getSamplingFrequency()
    {
        return samplingFrequency;
    }

    private void setSamplingFrequency(SamplingFrequency samplingFrequency)
    {
        this.samplingFrequency = samplingFrequency;
        childrenList.add(samplingFrequency);
    }

    public TrustPeriod getTrustPeriod()
    {
        return trustPeriod;
    }

    private void setTrustPeriod(TrustPeriod trustPeriod)
    {
        this.trustPeriod = trustPeriod;
        childrenList.add(trustPeriod);
    }

    public RetrospectiveTrustPeriod getRetrospectiveTrustPeriod()
    {
        return retrospectiveTrustPeriod;
    }

    private void setRetrospectiveTrustPeriod(RetrospectiveTrustPeriod retrospectiveTrustPeriod)
    {
        this.retrospectiveTrustPeriod = retrospectiveTrustPeriod;
        childrenList.add(retrospectiveTrustPeriod);
    }

    public MaximalDataDelay getMaximalDataDelay()
    {
        return maximalDataDelay;
    }

    private void setMaximalDataDelay(MaximalDataDelay maximalDataDelay)
    {
        this.maximalDataDelay = maximalDataDelay;
        childrenList.add(maximalDataDelay);
    }

    public AverageDef getAverageDef()
    {
        return averageDef;
    }

    /**
     * Together with the other setters, the position in childrenList records when this kind opened
     * relative to its siblings, not the order of the fields in this class.
     */
    private void setAverageDef(AverageDef averageDef)
    {
        this.averageDef = averageDef;
        childrenList.add(averageDef);
    }

    public BooleanDef getBooleanDef()
    {
        return booleanDef;
    }

    private void setBooleanDef(BooleanDef booleanDef)
    {
        this.booleanDef = booleanDef;
        childrenList.add(booleanDef);
    }

    public CalculationDef getCalculationDef()
    {
        return calculationDef;
    }

    private void setCalculationDef(CalculationDef calculationDef)
    {
        this.calculationDef = calculationDef;
        childrenList.add(calculationDef);
    }

    public CenterDef getCenterDef()
    {
        return centerDef;
    }

    private void setCenterDef(CenterDef centerDef)
    {
        this.centerDef = centerDef;
        childrenList.add(centerDef);
    }

    public CentileDef getCentileDef()
    {
        return centileDef;
    }

    private void setCentileDef(CentileDef centileDef)
    {
        this.centileDef = centileDef;
        childrenList.add(centileDef);
    }

    public ChangeDef getChangeDef()
    {
        return changeDef;
    }

    private void setChangeDef(ChangeDef changeDef)
    {
        this.changeDef = changeDef;
        childrenList.add(changeDef);
    }

    public ComparisonDef getComparisonDef()
    {
        return comparisonDef;
    }

    private void setComparisonDef(ComparisonDef comparisonDef)
    {
        this.comparisonDef = comparisonDef;
        childrenList.add(comparisonDef);
    }

    public ConstantOperation getConstantOperation()
    {
        return constantOperation;
    }

    private void setConstantOperation(ConstantOperation constantOperation)
    {
        this.constantOperation = constantOperation;
        childrenList.add(constantOperation);
    }

    public ConstantRef getConstantRef()
    {
        return constantRef;
    }

    private void setConstantRef(ConstantRef constantRef)
    {
        this.constantRef = constantRef;
        childrenList.add(constantRef);
    }

    public DayOfMonth getDayOfMonth()
    {
        return dayOfMonth;
    }

    private void setDayOfMonth(DayOfMonth dayOfMonth)
    {
        this.dayOfMonth = dayOfMonth;
        childrenList.add(dayOfMonth);
    }

    public DayOfWeek getDayOfWeek()
    {
        return dayOfWeek;
    }

    private void setDayOfWeek(DayOfWeek dayOfWeek)
    {
        this.dayOfWeek = dayOfWeek;
        childrenList.add(dayOfWeek);
    }

    public DelayDef getDelayDef()
    {
        return delayDef;
    }

    private void setDelayDef(DelayDef delayDef)
    {
        this.delayDef = delayDef;
        childrenList.add(delayDef);
    }

    public DurationDef getDurationDef()
    {
        return durationDef;
    }

    private void setDurationDef(DurationDef durationDef)
    {
        this.durationDef = durationDef;
        childrenList.add(durationDef);
    }

    public EndDef getEndDef()
    {
        return endDef;
    }

    private void setEndDef(EndDef endDef)
    {
        this.endDef = endDef;
        childrenList.add(endDef);
    }

    public EndPointDef getEndPointDef()
    {
        return endPointDef;
    }

    private void setEndPointDef(EndPointDef endPointDef)
    {
        this.endPointDef = endPointDef;
        childrenList.add(endPointDef);
    }

    public EpisodeAnalysisDef getEpisodeAnalysisDef()
    {
        return episodeAnalysisDef;
    }

    private void setEpisodeAnalysisDef(EpisodeAnalysisDef episodeAnalysisDef)
    {
        this.episodeAnalysisDef = episodeAnalysisDef;
        childrenList.add(episodeAnalysisDef);
    }

    public EpisodeDef getEpisodeDef()
    {
        return episodeDef;
    }

    private void setEpisodeDef(EpisodeDef episodeDef)
    {
        this.episodeDef = episodeDef;
        childrenList.add(episodeDef);
    }

    public HistogramDef getHistogramDef()
    {
        return histogramDef;
    }

    private void setHistogramDef(HistogramDef histogramDef)
    {
        this.histogramDef = histogramDef;
        childrenList.add(histogramDef);
    }

    public Hour getHour()
    {
        return hour;
    }

    private void setHour(Hour hour)
    {
        this.hour = hour;
        childrenList.add(hour);
    }

    public LimitDef getLimitDef()
    {
        return limitDef;
    }

    private void setLimitDef(LimitDef limitDef)
    {
        this.limitDef = limitDef;
        childrenList.add(limitDef);
    }

    public LinearRegressionDef getLinearRegressionDef()
    {
        return linearRegressionDef;
    }

    private void setLinearRegressionDef(LinearRegressionDef linearRegressionDef)
    {
        this.linearRegressionDef = linearRegressionDef;
        childrenList.add(linearRegressionDef);
    }

    public LogicalCombinationDef getLogicalCombinationDef()
    {
        return logicalCombinationDef;
    }

    private void setLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef)
    {
        this.logicalCombinationDef = logicalCombinationDef;
        childrenList.add(logicalCombinationDef);
    }

    public LogicalDependencyDef getLogicalDependencyDef()
    {
        return logicalDependencyDef;
    }

    private void setLogicalDependencyDef(LogicalDependencyDef logicalDependencyDef)
    {
        this.logicalDependencyDef = logicalDependencyDef;
        childrenList.add(logicalDependencyDef);
    }

    public Minute getMinute()
    {
        return minute;
    }

    private void setMinute(Minute minute)
    {
        this.minute = minute;
        childrenList.add(minute);
    }

    public Month getMonth()
    {
        return month;
    }

    private void setMonth(Month month)
    {
        this.month = month;
        childrenList.add(month);
    }

    public Now getNow()
    {
        return now;
    }

    private void setNow(Now now)
    {
        this.now = now;
        childrenList.add(now);
    }

    public NumericalConstant getNumericalConstant()
    {
        return numericalConstant;
    }

    private void setNumericalConstant(NumericalConstant numericalConstant)
    {
        this.numericalConstant = numericalConstant;
        childrenList.add(numericalConstant);
    }

    public ParameterRef getParameterRef()
    {
        return parameterRef;
    }

    private void setParameterRef(ParameterRef parameterRef)
    {
        this.parameterRef = parameterRef;
        childrenList.add(parameterRef);
    }

    public QualitativeConstant getQualitativeConstant()
    {
        return qualitativeConstant;
    }

    private void setQualitativeConstant(QualitativeConstant qualitativeConstant)
    {
        this.qualitativeConstant = qualitativeConstant;
        childrenList.add(qualitativeConstant);
    }

    public QualitativeParameterDef getQualitativeParameterDef()
    {
        return qualitativeParameterDef;
    }

    private void setQualitativeParameterDef(QualitativeParameterDef qualitativeParameterDef)
    {
        this.qualitativeParameterDef = qualitativeParameterDef;
        childrenList.add(qualitativeParameterDef);
    }

    public RawDataDef getRawDataDef()
    {
        return rawDataDef;
    }

    private void setRawDataDef(RawDataDef rawDataDef)
    {
        this.rawDataDef = rawDataDef;
        childrenList.add(rawDataDef);
    }

    public Second getSecond()
    {
        return second;
    }

    private void setSecond(Second second)
    {
        this.second = second;
        childrenList.add(second);
    }

    public SelectionDef getSelectionDef()
    {
        return selectionDef;
    }

    private void setSelectionDef(SelectionDef selectionDef)
    {
        this.selectionDef = selectionDef;
        childrenList.add(selectionDef);
    }

    public SlopeDef getSlopeDef()
    {
        return slopeDef;
    }

    private void setSlopeDef(SlopeDef slopeDef)
    {
        this.slopeDef = slopeDef;
        childrenList.add(slopeDef);
    }

    public SpreadDef getSpreadDef()
    {
        return spreadDef;
    }

    private void setSpreadDef(SpreadDef spreadDef)
    {
        this.spreadDef = spreadDef;
        childrenList.add(spreadDef);
    }

    public StandardDeviationDef getStandardDeviationDef()
    {
        return standardDeviationDef;
    }

    private void setStandardDeviationDef(StandardDeviationDef standardDeviationDef)
    {
        this.standardDeviationDef = standardDeviationDef;
        childrenList.add(standardDeviationDef);
    }

    public StandardErrorDef getStandardErrorDef()
    {
        return standardErrorDef;
    }

    private void setStandardErrorDef(StandardErrorDef standardErrorDef)
    {
        this.standardErrorDef = standardErrorDef;
        childrenList.add(standardErrorDef);
    }

    public StartDef getStartDef()
    {
        return startDef;
    }

    private void setStartDef(StartDef startDef)
    {
        this.startDef = startDef;
        childrenList.add(startDef);
    }

    public StringConstant getStringConstant()
    {
        return stringConstant;
    }

    private void setStringConstant(StringConstant stringConstant)
    {
        this.stringConstant = stringConstant;
        childrenList.add(stringConstant);
    }

    public TimeToAlarmDef getTimeToAlarmDef()
    {
        return timeToAlarmDef;
    }

    private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef)
    {
        this.timeToAlarmDef = timeToAlarmDef;
        childrenList.add(timeToAlarmDef);
    }

    public TimeWindowAnalysisDef getTimeWindowAnalysisDef()
    {
        return timeWindowAnalysisDef;
    }

    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef timeWindowAnalysisDef)
    {
        this.timeWindowAnalysisDef = timeWindowAnalysisDef;
        childrenList.add(timeWindowAnalysisDef);
    }

    public TimeWindowDef getTimeWindowDef()
    {
        return timeWindowDef;
    }

    private void setTimeWindowDef(TimeWindowDef timeWindowDef)
    {
        this.timeWindowDef = timeWindowDef;
        childrenList.add(timeWindowDef);
    }

    public ValidTimeDef getValidTimeDef()
    {
        return validTimeDef;
    }

    private void setValidTimeDef(ValidTimeDef validTimeDef)
    {
        this.validTimeDef = validTimeDef;
        childrenList.add(validTimeDef);
    }

    public Year getYear()
    {
        return year;
    }

    private void setYear(Year year)
    {
        this.year = year;
        childrenList.add(year);
    }

    /**
     * May return null when the document gave no name attribute.
     */
    public String toString()
    {
        return name;
    }


    public String getName()
    {
        return name;
    }

    /**
     * Writes the value both to the field and under "name" in attributeMap, so getName and
     * getZeusAttribute("name") report the same text.
     */
    private void setName(String zeus_val)
    {
        this.name = zeus_val;
        attributeMap.put("name", zeus_val);
    }


    public String getType()
    {
        return type;
    }

    /**
     * Same double write as setName, under the key "type".
     */
    private void setType(String zeus_val)
    {
        this.type = zeus_val;
        attributeMap.put("type", zeus_val);
    }


    public String getRequired()
    {
        return required;
    }


    /**
     * 1 by default, because required starts as "no".
     */
    public int getRequired_Index()
    {
        return required_Index;
    }

    /**
     * Validates against the static list of allowed values before assigning anything, so a rejected
     * value leaves required, required_Index and attributeMap as they were.
     */
    private void setRequired(String zeus_val) throws IllegalArgumentException
    {
        // Built on first use; because constructors clear the flag, the list is rebuilt after any
        // new instance has been created.
        if (!zeus_RequiredInitialized) {
            zeus_validRequired = new ArrayList();
            zeus_validRequired.add("yes");
            zeus_validRequired.add("no");
            zeus_RequiredInitialized = true;
        }

        // List.indexOf compares with equals, so matching is exact and case-sensitive: "yes" gives
        // 0 and "no" gives 1, while "Yes" or " no" give -1.
        int zeus_pos = zeus_validRequired.indexOf(zeus_val);
        if (zeus_pos == -1) {
            // Unchecked, so it propagates out of startElement, which does not catch it; attributes
            // handled earlier in the same tag are already stored by then.
            throw new IllegalArgumentException("Illegal value for attribute 'required'");
        }

        required = zeus_val;
        // Text and index are stored together so getRequired_Index always agrees with getRequired.
        required_Index = zeus_pos;
        attributeMap.put("required", zeus_val);
    }


    public Unmarshallable getParentUNode()
    {
        return zeus_parentUNode;
    }


    /**
     * startElement hands each new child the current node, which at that moment is this object, as
     * its return target.
     */
    public void setParentUNode(Unmarshallable zeus_unmarshallable)
    {
        zeus_parentUNode = zeus_unmarshallable;
    }


    public Unmarshallable getCurrentUNode()
    {
        return zeus_currentUNode;
    }


    /**
     * Once this points to a child, startElement and endElement pass every further event to that
     * child; a node whose current node is still null dereferences null on its first event.
     */
    public void setCurrentUNode(Unmarshallable zeus_unmarshallable)
    {
        zeus_currentUNode = zeus_unmarshallable;
    }


    /**
     * Package-private; the creating element's startElement uses it to record the tree parent,
     * separate from the event-routing parent node.
     */
    void setZeusParent(ZeusElement zeus_parentZeusElement)
    {
        zeusParent = zeus_parentZeusElement;
    }


    public void startPrefixMapping(String prefix, String uri)
    {
        // Unlike element events, prefix mappings are not passed on to an active child; they stay
        // on the object that receives them.
        namespaceMappings.put(prefix, uri);
    }


    /**
     * Document comments are dropped without changing any node state.
     */
    public void comment(char[] ch, int start, int length)
    {
    }


    /**
     * Handles one opening tag in three stages: skip while inside an ignored subtree, forward while
     * a child is active, otherwise dispatch on the local name. Only the first matching branch
     * runs, so the order matters: the parameter-def test comes first and each child branch also
     * checks its own field for null.
     */
    public void startElement(String namespaceUri, String localName,
                             String qName, Attributes attrs) throws SAXException
    {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            // Counts nested opening tags so the matching endElement calls know when the skipped
            // subtree closes. Example: an unknown <x> holding <y/> raises the count to 1 at x and
            // 2 at y, then y's end brings it to 1 and x's end to 0.
            unknownElement++;
            return;
        }
        // A child still open receives the event itself, including opening tags of its own
        // children, so nested elements are handled by the deepest active node.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceUri, localName, qName, attrs);
            return;
        }

        // Handles this node's own opening tag only once; the flag stops a nested parameter-def
        // from overwriting these attributes.
        if (localName.equals("parameter-def") && (!zeus_thisNodeHandled)) {
            // The locator is read during this event, so the line recorded is the one the parser is
            // on while delivering this opening tag.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

            int attrsLength = attrs.getLength();
            // Attributes are matched by local name, so a prefixed attribute whose local name is
            // name, type or required is read the same way; any other attribute is ignored and
            // never reaches attributeMap.
            for (int i = 0; i < attrsLength; i++) {
                String zeus_attrName = attrs.getLocalName(i);
                String zeus_attrValue = attrs.getValue(i);
                if (zeus_attrName.equals("name")) {
                    setName(zeus_attrValue);
                }
                if (zeus_attrName.equals("type")) {
                    setType(zeus_attrValue);
                }
                if (zeus_attrName.equals("required")) {
                    // May throw IllegalArgumentException for a value other than "yes" or "no".
                    setRequired(zeus_attrValue);
                }
            }

            // Set only after the loop, so a throw from setRequired leaves the flag false.
            zeus_thisNodeHandled = true;
        }

        else if (localName.equals("hard-bounds") && (hardBounds == null)) {
            // Creating, linking and activating the child before passing it the opening tag is
            // needed: the child is then its own current node, so it processes the tag instead of
            // forwarding it further.
            HardBounds zeus_hardBounds = HardBounds.newInstance();
            // zeus_currentUNode equals this here, because the forwarding check above returns
            // otherwise, so this node becomes the child's return target.
            zeus_hardBounds.setParentUNode(zeus_currentUNode);
            zeus_hardBounds.setZeusParent(this);
            // The child is made its own current node, the same precondition this class needs
            // before its first event.
            zeus_hardBounds.setCurrentUNode(zeus_hardBounds);
            // From here on this node forwards every start and end event to the child until control
            // is handed back to it.
            setCurrentUNode(zeus_hardBounds);

            // The tag that triggered creation goes to the child as its first event, so the child
            // processes its own opening tag.
            zeus_hardBounds.startElement(namespaceUri, localName, qName, attrs);
            // Stored and appended only after that call, so if the child's startElement throws, the
            // field stays null and childrenList gets no entry.
            setHardBounds(zeus_hardBounds);
        }

        else if (localName.equals("soft-bounds") && (softBounds == null)) {
            SoftBounds zeus_softBounds = SoftBounds.newInstance();
            zeus_softBounds.setParentUNode(zeus_currentUNode);
            zeus_softBounds.setZeusParent(this);
            zeus_softBounds.setCurrentUNode(zeus_softBounds);
            setCurrentUNode(zeus_softBounds);

            zeus_softBounds.startElement(namespaceUri, localName, qName, attrs);
            setSoftBounds(zeus_softBounds);
        }

        else if (localName.equals("sampling-frequency") && (samplingFrequency == null)) {
            // sampling-frequency follows the same create, link, activate, pass and store order as
            // hard-bounds; a second sampling-frequency under this node is skipped because the
            // field is then non-null.
            SamplingFrequency zeus_samplingFrequency = SamplingFrequency.newInstance();
            zeus_samplingFrequency.setParentUNode(zeus_currentUNode);
            zeus_samplingFrequency.setZeusParent(this);
            zeus_samplingFrequency.setCurrentUNode(zeus_samplingFrequency);
            setCurrentUNode(zeus_samplingFrequency);

            zeus_samplingFrequency.startElement(namespaceUri, localName, qName, attrs);
            setSamplingFrequency(zeus_samplingFrequency);
        }

        else if (localName.equals("trust-period") && (trustPeriod == null)) {
            TrustPeriod zeus_trustPeriod = TrustPeriod.newInstance();
            zeus_trustPeriod.setParentUNode(zeus_currentUNode);
            zeus_trustPeriod.setZeusParent(this);
            zeus_trustPeriod.setCurrentUNode(zeus_trustPeriod);
            setCurrentUNode(zeus_trustPeriod);

            zeus_trustPeriod.startElement(namespaceUri, localName, qName, attrs);
            setTrustPeriod(zeus_trustPeriod);
        }

        else if (localName.equals("retrospective-trust-period") && (retrospectiveTrustPeriod == null)) {
            RetrospectiveTrustPeriod zeus_retrospectiveTrustPeriod = RetrospectiveTrustPeriod.newInstance();
            zeus_retrospectiveTrustPeriod.setParentUNode(zeus_currentUNode);
            zeus_retrospectiveTrustPeriod.setZeusParent(this);
            zeus_retrospectiveTrustPeriod.setCurrentUNode(zeus_retrospectiveTrustPeriod);
            setCurrentUNode(zeus_retrospectiveTrustPeriod);

            zeus_retrospectiveTrustPeriod.startElement(namespaceUri, localName, qName, attrs);
            setRetrospectiveTrustPeriod(zeus_retrospectiveTrustPeriod);
        }

        else if (localName.equals("maximal-data-delay") && (maximalDataDelay == null)) {
            MaximalDataDelay zeus_maximalDataDelay = MaximalDataDelay.newInstance();
            zeus_maximalDataDelay.setParentUNode(zeus_currentUNode);
            zeus_maximalDataDelay.setZeusParent(this);
            zeus_maximalDataDelay.setCurrentUNode(zeus_maximalDataDelay);
            setCurrentUNode(zeus_maximalDataDelay);

            zeus_maximalDataDelay.startElement(namespaceUri, localName, qName, attrs);
            setMaximalDataDelay(zeus_maximalDataDelay);
        }

        else if (localName.equals("average-def") && (averageDef == null)) {
            // Example: for two average-def elements in a row, the first creates the child; once it
            // has handed control back, the second fails the null test, finds no other branch and
            // is counted by the skip path together with its contents.
            AverageDef zeus_averageDef = AverageDef.newInstance();
            zeus_averageDef.setParentUNode(zeus_currentUNode);
            zeus_averageDef.setZeusParent(this);
            zeus_averageDef.setCurrentUNode(zeus_averageDef);
            setCurrentUNode(zeus_averageDef);

            zeus_averageDef.startElement(namespaceUri, localName, qName, attrs);
            setAverageDef(zeus_averageDef);
        }

        else if (localName.equals("boolean-def") && (booleanDef == null)) {
            BooleanDef zeus_booleanDef = BooleanDef.newInstance();
            zeus_booleanDef.setParentUNode(zeus_currentUNode);
            zeus_booleanDef.setZeusParent(this);
            zeus_booleanDef.setCurrentUNode(zeus_booleanDef);
            setCurrentUNode(zeus_booleanDef);

            zeus_booleanDef.startElement(namespaceUri, localName, qName, attrs);
            setBooleanDef(zeus_booleanDef);
        }

        else if (localName.equals("calculation-def") && (calculationDef == null)) {
            CalculationDef zeus_calculationDef = CalculationDef.newInstance();
            zeus_calculationDef.setParentUNode(zeus_currentUNode);
            zeus_calculationDef.setZeusParent(this);
            zeus_calculationDef.setCurrentUNode(zeus_calculationDef);
            setCurrentUNode(zeus_calculationDef);

            zeus_calculationDef.startElement(namespaceUri, localName, qName, attrs);
            setCalculationDef(zeus_calculationDef);
        }

        else if (localName.equals("center-def") && (centerDef == null)) {
            CenterDef zeus_centerDef = CenterDef.newInstance();
            zeus_centerDef.setParentUNode(zeus_currentUNode);
            zeus_centerDef.setZeusParent(this);
            zeus_centerDef.setCurrentUNode(zeus_centerDef);
            setCurrentUNode(zeus_centerDef);

            zeus_centerDef.startElement(namespaceUri, localName, qName, attrs);
            setCenterDef(zeus_centerDef);
        }

        else if (localName.equals("centile-def") && (centileDef == null)) {
            // Names are compared whole with equals, so centile-def never lands in the center-def
            // branch above despite the shared beginning.
            CentileDef zeus_centileDef = CentileDef.newInstance();
            zeus_centileDef.setParentUNode(zeus_currentUNode);
            zeus_centileDef.setZeusParent(this);
            zeus_centileDef.setCurrentUNode(zeus_centileDef);
            setCurrentUNode(zeus_centileDef);

            zeus_centileDef.startElement(namespaceUri, localName, qName, attrs);
            setCentileDef(zeus_centileDef);
        }

        else if (localName.equals("change-def") && (changeDef == null)) {
            ChangeDef zeus_changeDef = ChangeDef.newInstance();
            zeus_changeDef.setParentUNode(zeus_currentUNode);
            zeus_changeDef.setZeusParent(this);
            zeus_changeDef.setCurrentUNode(zeus_changeDef);
            setCurrentUNode(zeus_changeDef);

            zeus_changeDef.startElement(namespaceUri, localName, qName, attrs);
            setChangeDef(zeus_changeDef);
        }

        else if (localName.equals("comparison-def") && (comparisonDef == null)) {
            ComparisonDef zeus_comparisonDef = ComparisonDef.newInstance();
            zeus_comparisonDef.setParentUNode(zeus_currentUNode);
            zeus_comparisonDef.setZeusParent(this);
            zeus_comparisonDef.setCurrentUNode(zeus_comparisonDef);
            setCurrentUNode(zeus_comparisonDef);

            zeus_comparisonDef.startElement(namespaceUri, localName, qName, attrs);
            setComparisonDef(zeus_comparisonDef);
        }

        else if (localName.equals("constant-operation") && (constantOperation == null)) {
            ConstantOperation zeus_constantOperation = ConstantOperation.newInstance();
            zeus_constantOperation.setParentUNode(zeus_currentUNode);
            zeus_constantOperation.setZeusParent(this);
            zeus_constantOperation.setCurrentUNode(zeus_constantOperation);
            setCurrentUNode(zeus_constantOperation);

            zeus_constantOperation.startElement(namespaceUri, localName, qName, attrs);
            setConstantOperation(zeus_constantOperation);
        }

        else if (localName.equals("constant-ref") && (constantRef == null)) {
            ConstantRef zeus_constantRef = ConstantRef.newInstance();
            zeus_constantRef.setParentUNode(zeus_currentUNode);
            zeus_constantRef.setZeusParent(this);
            zeus_constantRef.setCurrentUNode(zeus_constantRef);
            setCurrentUNode(zeus_constantRef);

            zeus_constantRef.startElement(namespaceUri, localName, qName, attrs);
            setConstantRef(zeus_constantRef);
        }

        else if (localName.equals("day-of-month") && (dayOfMonth == null)) {
            DayOfMonth zeus_dayOfMonth = DayOfMonth.newInstance();
            zeus_dayOfMonth.setParentUNode(zeus_currentUNode);
            zeus_dayOfMonth.setZeusParent(this);
            zeus_dayOfMonth.setCurrentUNode(zeus_dayOfMonth);
            setCurrentUNode(zeus_dayOfMonth);

            zeus_dayOfMonth.startElement(namespaceUri, localName, qName, attrs);
            setDayOfMonth(zeus_dayOfMonth);
        }

        else if (localName.equals("day-of-week") && (dayOfWeek == null)) {
            DayOfWeek zeus_dayOfWeek = DayOfWeek.newInstance();
            zeus_dayOfWeek.setParentUNode(zeus_currentUNode);
            zeus_dayOfWeek.setZeusParent(this);
            zeus_dayOfWeek.setCurrentUNode(zeus_dayOfWeek);
            setCurrentUNode(zeus_dayOfWeek);

            zeus_dayOfWeek.startElement(namespaceUri, localName, qName, attrs);
            setDayOfWeek(zeus_dayOfWeek);
        }

        else if (localName.equals("delay-def") && (delayDef == null)) {
            DelayDef zeus_delayDef = DelayDef.newInstance();
            zeus_delayDef.setParentUNode(zeus_currentUNode);
            zeus_delayDef.setZeusParent(this);
            zeus_delayDef.setCurrentUNode(zeus_delayDef);
            setCurrentUNode(zeus_delayDef);

            zeus_delayDef.startElement(namespaceUri, localName, qName, attrs);
            setDelayDef(zeus_delayDef);
        }

        else if (localName.equals("duration-def") && (durationDef == null)) {
            DurationDef zeus_durationDef = DurationDef.newInstance();
            zeus_durationDef.setParentUNode(zeus_currentUNode);
            zeus_durationDef.setZeusParent(this);
            zeus_durationDef.setCurrentUNode(zeus_durationDef);
            setCurrentUNode(zeus_durationDef);

            zeus_durationDef.startElement(namespaceUri, localName, qName, attrs);
            setDurationDef(zeus_durationDef);
        }

        else if (localName.equals("end-def") && (endDef == null)) {
            EndDef zeus_endDef = EndDef.newInstance();
            zeus_endDef.setParentUNode(zeus_currentUNode);
            zeus_endDef.setZeusParent(this);
            zeus_endDef.setCurrentUNode(zeus_endDef);
            setCurrentUNode(zeus_endDef);

            zeus_endDef.startElement(namespaceUri, localName, qName, attrs);
            setEndDef(zeus_endDef);
        }

        else if (localName.equals("end-point-def") && (endPointDef == null)) {
            // end-point-def is a separate kind from end-def, with its own field, so one of each
            // can be kept under the same node.
            EndPointDef zeus_endPointDef = EndPointDef.newInstance();
            zeus_endPointDef.setParentUNode(zeus_currentUNode);
            zeus_endPointDef.setZeusParent(this);
            zeus_endPointDef.setCurrentUNode(zeus_endPointDef);
            setCurrentUNode(zeus_endPointDef);

            zeus_endPointDef.startElement(namespaceUri, localName, qName, attrs);
            setEndPointDef(zeus_endPointDef);
        }

        else if (localName.equals("episode-analysis-def") && (episodeAnalysisDef == null)) {
            EpisodeAnalysisDef zeus_episodeAnalysisDef = EpisodeAnalysisDef.newInstance();
            zeus_episodeAnalysisDef.setParentUNode(zeus_currentUNode);
            zeus_episodeAnalysisDef.setZeusParent(this);
            zeus_episodeAnalysisDef.setCurrentUNode(zeus_episodeAnalysisDef);
            setCurrentUNode(zeus_episodeAnalysisDef);

            zeus_episodeAnalysisDef.startElement(namespaceUri, localName, qName, attrs);
            setEpisodeAnalysisDef(zeus_episodeAnalysisDef);
        }

        else if (localName.equals("episode-def") && (episodeDef == null)) {
            // episode-def and episode-analysis-def likewise fill separate fields, and each is kept
            // only on its first appearance.
            EpisodeDef zeus_episodeDef = EpisodeDef.newInstance();
            zeus_episodeDef.setParentUNode(zeus_currentUNode);
            zeus_episodeDef.setZeusParent(this);
            zeus_episodeDef.setCurrentUNode(zeus_episodeDef);
            setCurrentUNode(zeus_episodeDef);

            zeus_episodeDef.startElement(namespaceUri, localName, qName, attrs);
            setEpisodeDef(zeus_episodeDef);
        }

        else if (localName.equals("histogram-def") && (histogramDef == null)) {
            HistogramDef zeus_histogramDef = HistogramDef.newInstance();
            zeus_histogramDef.setParentUNode(zeus_currentUNode);
            zeus_histogramDef.setZeusParent(this);
            zeus_histogramDef.setCurrentUNode(zeus_histogramDef);
            setCurrentUNode(zeus_histogramDef);

            zeus_histogramDef.startElement(namespaceUri, localName, qName, attrs);
            setHistogramDef(zeus_histogramDef);
        }

        else if (localName.equals("hour") && (hour == null)) {
            // The time-part kinds hour, minute, second, day-of-month, day-of-week, month and year
            // each have their own field, so one of each can coexist under this node.
            Hour zeus_hour = Hour.newInstance();
            zeus_hour.setParentUNode(zeus_currentUNode);
            zeus_hour.setZeusParent(this);
            zeus_hour.setCurrentUNode(zeus_hour);
            setCurrentUNode(zeus_hour);

            zeus_hour.startElement(namespaceUri, localName, qName, attrs);
            setHour(zeus_hour);
        }

        else if (localName.equals("limit-def") && (limitDef == null)) {
            LimitDef zeus_limitDef = LimitDef.newInstance();
            zeus_limitDef.setParentUNode(zeus_currentUNode);
            zeus_limitDef.setZeusParent(this);
            zeus_limitDef.setCurrentUNode(zeus_limitDef);
            setCurrentUNode(zeus_limitDef);

            zeus_limitDef.startElement(namespaceUri, localName, qName, attrs);
            setLimitDef(zeus_limitDef);
        }

        else if (localName.equals("linear-regression-def") && (linearRegressionDef == null)) {
            LinearRegressionDef zeus_linearRegressionDef = LinearRegressionDef.newInstance();
            zeus_linearRegressionDef.setParentUNode(zeus_currentUNode);
            zeus_linearRegressionDef.setZeusParent(this);
            zeus_linearRegressionDef.setCurrentUNode(zeus_linearRegressionDef);
            setCurrentUNode(zeus_linearRegressionDef);

            zeus_linearRegressionDef.startElement(namespaceUri, localName, qName, attrs);
            setLinearRegressionDef(zeus_linearRegressionDef);
        }

        else if (localName.equals("logical-combination-def") && (logicalCombinationDef == null)) {
            LogicalCombinationDef zeus_logicalCombinationDef = LogicalCombinationDef.newInstance();
            zeus_logicalCombinationDef.setParentUNode(zeus_currentUNode);
            zeus_logicalCombinationDef.setZeusParent(this);
            zeus_logicalCombinationDef.setCurrentUNode(zeus_logicalCombinationDef);
            setCurrentUNode(zeus_logicalCombinationDef);

            zeus_logicalCombinationDef.startElement(namespaceUri, localName, qName, attrs);
            setLogicalCombinationDef(zeus_logicalCombinationDef);
        }

        else if (localName.equals("logical-dependency-def") && (logicalDependencyDef == null)) {
            LogicalDependencyDef zeus_logicalDependencyDef = LogicalDependencyDef.newInstance();
            zeus_logicalDependencyDef.setParentUNode(zeus_currentUNode);
            zeus_logicalDependencyDef.setZeusParent(this);
            zeus_logicalDependencyDef.setCurrentUNode(zeus_logicalDependencyDef);
            setCurrentUNode(zeus_logicalDependencyDef);

            zeus_logicalDependencyDef.startElement(namespaceUri, localName, qName, attrs);
            setLogicalDependencyDef(zeus_logicalDependencyDef);
        }

        else if (localName.equals("minute") && (minute == null)) {
            Minute zeus_minute = Minute.newInstance();
            zeus_minute.setParentUNode(zeus_currentUNode);
            zeus_minute.setZeusParent(this);
            zeus_minute.setCurrentUNode(zeus_minute);
            setCurrentUNode(zeus_minute);

            zeus_minute.startElement(namespaceUri, localName, qName, attrs);
            setMinute(zeus_minute);
        }

        else if (localName.equals("month") && (month == null)) {
            Month zeus_month = Month.newInstance();
            zeus_month.setParentUNode(zeus_currentUNode);
            zeus_month.setZeusParent(this);
            zeus_month.setCurrentUNode(zeus_month);
            setCurrentUNode(zeus_month);

            zeus_month.startElement(namespaceUri, localName, qName, attrs);
            setMonth(zeus_month);
        }

        else if (localName.equals("now") && (now == null)) {
            Now zeus_now = Now.newInstance();
            zeus_now.setParentUNode(zeus_currentUNode);
            zeus_now.setZeusParent(this);
            zeus_now.setCurrentUNode(zeus_now);
            setCurrentUNode(zeus_now);

            zeus_now.startElement(namespaceUri, localName, qName, attrs);
            setNow(zeus_now);
        }

        else if (localName.equals("numerical-constant") && (numericalConstant == null)) {
            NumericalConstant zeus_numericalConstant = NumericalConstant.newInstance();
            zeus_numericalConstant.setParentUNode(zeus_currentUNode);
            zeus_numericalConstant.setZeusParent(this);
            zeus_numericalConstant.setCurrentUNode(zeus_numericalConstant);
            setCurrentUNode(zeus_numericalConstant);

            zeus_numericalConstant.startElement(namespaceUri, localName, qName, attrs);
            setNumericalConstant(zeus_numericalConstant);
        }

        else if (localName.equals("parameter-ref") && (parameterRef == null)) {
            // Only the first parameter-ref is kept; any later one goes to the skip counter with
            // its whole subtree.
            ParameterRef zeus_parameterRef = ParameterRef.newInstance();
            zeus_parameterRef.setParentUNode(zeus_currentUNode);
            zeus_parameterRef.setZeusParent(this);
            zeus_parameterRef.setCurrentUNode(zeus_parameterRef);
            setCurrentUNode(zeus_parameterRef);

            zeus_parameterRef.startElement(namespaceUri, localName, qName, attrs);
            setParameterRef(zeus_parameterRef);
        }

        else if (localName.equals("qualitative-constant") && (qualitativeConstant == null)) {
            QualitativeConstant zeus_qualitativeConstant = QualitativeConstant.newInstance();
            zeus_qualitativeConstant.setParentUNode(zeus_currentUNode);
            zeus_qualitativeConstant.setZeusParent(this);
            zeus_qualitativeConstant.setCurrentUNode(zeus_qualitativeConstant);
            setCurrentUNode(zeus_qualitativeConstant);

            zeus_qualitativeConstant.startElement(namespaceUri, localName, qName, attrs);
            setQualitativeConstant(zeus_qualitativeConstant);
        }

        else if (localName.equals("qualitative-parameter-def") && (qualitativeParameterDef == null)) {
            // A nested qualitative-parameter-def is accepted as a child, whereas a nested
            // parameter-def fails the first branch's flag test and, matching nothing else, is
            // skipped.
            QualitativeParameterDef zeus_qualitativeParameterDef = QualitativeParameterDef.newInstance();
            zeus_qualitativeParameterDef.setParentUNode(zeus_currentUNode);
            zeus_qualitativeParameterDef.setZeusParent(this);
            zeus_qualitativeParameterDef.setCurrentUNode(zeus_qualitativeParameterDef);
            setCurrentUNode(zeus_qualitativeParameterDef);

            zeus_qualitativeParameterDef.startElement(namespaceUri, localName, qName, attrs);
            setQualitativeParameterDef(zeus_qualitativeParameterDef);
        }

        else if (localName.equals("raw-data-def") && (rawDataDef == null)) {
            RawDataDef zeus_rawDataDef = RawDataDef.newInstance();
            zeus_rawDataDef.setParentUNode(zeus_currentUNode);
            zeus_rawDataDef.setZeusParent(this);
            zeus_rawDataDef.setCurrentUNode(zeus_rawDataDef);
            setCurrentUNode(zeus_rawDataDef);

            zeus_rawDataDef.startElement(namespaceUri, localName, qName, attrs);
            setRawDataDef(zeus_rawDataDef);
        }

        else if (localName.equals("second") && (second == null)) {
            Second zeus_second = Second.newInstance();
            zeus_second.setParentUNode(zeus_currentUNode);
            zeus_second.setZeusParent(this);
            zeus_second.setCurrentUNode(zeus_second);
            setCurrentUNode(zeus_second);

            zeus_second.startElement(namespaceUri, localName, qName, attrs);
            setSecond(zeus_second);
        }

        else if (localName.equals("selection-def") && (selectionDef == null)) {
            SelectionDef zeus_selectionDef = SelectionDef.newInstance();
            zeus_selectionDef.setParentUNode(zeus_currentUNode);
            zeus_selectionDef.setZeusParent(this);
            zeus_selectionDef.setCurrentUNode(zeus_selectionDef);
            setCurrentUNode(zeus_selectionDef);

            zeus_selectionDef.startElement(namespaceUri, localName, qName, attrs);
            setSelectionDef(zeus_selectionDef);
        }

        else if (localName.equals("slope-def") && (slopeDef == null)) {
            SlopeDef zeus_slopeDef = SlopeDef.newInstance();
            zeus_slopeDef.setParentUNode(zeus_currentUNode);
            zeus_slopeDef.setZeusParent(this);
            zeus_slopeDef.setCurrentUNode(zeus_slopeDef);
            setCurrentUNode(zeus_slopeDef);

            zeus_slopeDef.startElement(namespaceUri, localName, qName, attrs);
            setSlopeDef(zeus_slopeDef);
        }

        else if (localName.equals("spread-def") && (spreadDef == null)) {
            SpreadDef zeus_spreadDef = SpreadDef.newInstance();
            zeus_spreadDef.setParentUNode(zeus_currentUNode);
            zeus_spreadDef.setZeusParent(this);
            zeus_spreadDef.setCurrentUNode(zeus_spreadDef);
            setCurrentUNode(zeus_spreadDef);

            zeus_spreadDef.startElement(namespaceUri, localName, qName, attrs);
            setSpreadDef(zeus_spreadDef);
        }

        else if (localName.equals("standard-deviation-def") && (standardDeviationDef == null)) {
            StandardDeviationDef zeus_standardDeviationDef = StandardDeviationDef.newInstance();
            zeus_standardDeviationDef.setParentUNode(zeus_currentUNode);
            zeus_standardDeviationDef.setZeusParent(this);
            zeus_standardDeviationDef.setCurrentUNode(zeus_standardDeviationDef);
            setCurrentUNode(zeus_standardDeviationDef);

            zeus_standardDeviationDef.startElement(namespaceUri, localName, qName, attrs);
            setStandardDeviationDef(zeus_standardDeviationDef);
        }

        else if (localName.equals("standard-error-def") && (standardErrorDef == null)) {
            StandardErrorDef zeus_standardErrorDef = StandardErrorDef.newInstance();
            zeus_standardErrorDef.setParentUNode(zeus_currentUNode);
            zeus_standardErrorDef.setZeusParent(this);
            zeus_standardErrorDef.setCurrentUNode(zeus_standardErrorDef);
            setCurrentUNode(zeus_standardErrorDef);

            zeus_standardErrorDef.startElement(namespaceUri, localName, qName, attrs);
            setStandardErrorDef(zeus_standardErrorDef);
        }

        else if (localName.equals("start-def") && (startDef == null)) {
            StartDef zeus_startDef = StartDef.newInstance();
            zeus_startDef.setParentUNode(zeus_currentUNode);
            zeus_startDef.setZeusParent(this);
            zeus_startDef.setCurrentUNode(zeus_startDef);
            setCurrentUNode(zeus_startDef);

            zeus_startDef.startElement(namespaceUri, localName, qName, attrs);
            setStartDef(zeus_startDef);
        }

        else if (localName.equals("string-constant") && (stringConstant == null)) {
            StringConstant zeus_stringConstant = StringConstant.newInstance();
            zeus_stringConstant.setParentUNode(zeus_currentUNode);
            zeus_stringConstant.setZeusParent(this);
            zeus_stringConstant.setCurrentUNode(zeus_stringConstant);
            setCurrentUNode(zeus_stringConstant);

            zeus_stringConstant.startElement(namespaceUri, localName, qName, attrs);
            setStringConstant(zeus_stringConstant);
        }

        else if (localName.equals("time-to-alarm-def") && (timeToAlarmDef == null)) {
            TimeToAlarmDef zeus_timeToAlarmDef = TimeToAlarmDef.newInstance();
            zeus_timeToAlarmDef.setParentUNode(zeus_currentUNode);
            zeus_timeToAlarmDef.setZeusParent(this);
            zeus_timeToAlarmDef.setCurrentUNode(zeus_timeToAlarmDef);
            setCurrentUNode(zeus_timeToAlarmDef);

            zeus_timeToAlarmDef.startElement(namespaceUri, localName, qName, attrs);
            setTimeToAlarmDef(zeus_timeToAlarmDef);
        }

        else if (localName.equals("time-window-analysis-def") && (timeWindowAnalysisDef == null)) {
            TimeWindowAnalysisDef zeus_timeWindowAnalysisDef = TimeWindowAnalysisDef.newInstance();
            zeus_timeWindowAnalysisDef.setParentUNode(zeus_currentUNode);
            zeus_timeWindowAnalysisDef.setZeusParent(this);
            zeus_timeWindowAnalysisDef.setCurrentUNode(zeus_timeWindowAnalysisDef);
            setCurrentUNode(zeus_timeWindowAnalysisDef);

            zeus_timeWindowAnalysisDef.startElement(namespaceUri, localName, qName, attrs);
            setTimeWindowAnalysisDef(zeus_timeWindowAnalysisDef);
        }

        else if (localName.equals("time-window-def") && (timeWindowDef == null)) {
            // time-window-def and time-window-analysis-def are separate kinds and fill separate
            // fields.
            TimeWindowDef zeus_timeWindowDef = TimeWindowDef.newInstance();
            zeus_timeWindowDef.setParentUNode(zeus_currentUNode);
            zeus_timeWindowDef.setZeusParent(this);
            zeus_timeWindowDef.setCurrentUNode(zeus_timeWindowDef);
            setCurrentUNode(zeus_timeWindowDef);

            zeus_timeWindowDef.startElement(namespaceUri, localName, qName, attrs);
            setTimeWindowDef(zeus_timeWindowDef);
        }

        else if (localName.equals("valid-time-def") && (validTimeDef == null)) {
            ValidTimeDef zeus_validTimeDef = ValidTimeDef.newInstance();
            zeus_validTimeDef.setParentUNode(zeus_currentUNode);
            zeus_validTimeDef.setZeusParent(this);
            zeus_validTimeDef.setCurrentUNode(zeus_validTimeDef);
            setCurrentUNode(zeus_validTimeDef);

            zeus_validTimeDef.startElement(namespaceUri, localName, qName, attrs);
            setValidTimeDef(zeus_validTimeDef);
        }

        else if (localName.equals("year") && (year == null)) {
            // Last recognised kind; a name matching none of the branches above, or matching a kind
            // already filled, continues to the skip path below.
            Year zeus_year = Year.newInstance();
            zeus_year.setParentUNode(zeus_currentUNode);
            zeus_year.setZeusParent(this);
            zeus_year.setCurrentUNode(zeus_year);
            setCurrentUNode(zeus_year);

            zeus_year.startElement(namespaceUri, localName, qName, attrs);
            setYear(zeus_year);
        }

        else {
            // Reached for unlisted names, a repeated parameter-def tag and repeats of an already
            // filled kind; from here to the matching end tag every event is only counted. Example:
            // with two hour elements, the second holding x, the first hour is kept, and once it
            // has handed control back the second hour and its x are skipped.
            ++unknownElement;
        }
    }


    /**
     * Works through the same stages as startElement in the same order: close a skipped level,
     * forward to an active child, otherwise treat the tag as this node's own end.
     */
    public void endElement(String namespaceUri, String localName, String qName)
            throws SAXException
    {
        if (unknownElement > 0) {
            // Each decrement matches one counted opening tag; at 0 the skipped element is closed
            // and the next event is handled normally again.
            unknownElement--;
            return;
        }

        // The end tag of an open child, or of anything inside it, goes to that child, which must
        // hand control back when its own element closes.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceUri, localName, qName);
            return;
        }

        // The current node is this object here, so this reads this node's own parent node; the
        // local variable hides the field of the same name.
        Unmarshallable zeus_parentUNode = getCurrentUNode().getParentUNode();
        // With no parent node there is no one to hand control back to, and events keep reaching
        // this node.
        if (zeus_parentUNode != null) {
            // Making the parent its own current node stops its forwarding, so the parent's next
            // startElement dispatches on its own branches again; this node's current node stays
            // pointing at itself.
            zeus_parentUNode.setCurrentUNode(zeus_parentUNode);
        }
    }
}
