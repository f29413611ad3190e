/*
 * Builds an in-memory node for a start-def XML element from SAX events and exposes its parsed
 * children through getters. A node receives every SAX event of its subtree; while one of its
 * children is being parsed, that child is the current node and startElement and endElement are
 * forwarded to it, so events travel down the chain of current nodes to the deepest open element.
 * When a recognised child tag arrives and the matching field is still null, a new child is
 * created, linked to this node, made current and given the same start event, then stored in its
 * field and appended to childrenList. The child's own end tag makes it set its parent's current
 * node back to the parent, returning control one level up. Tags that are unrecognised, or that
 * repeat a child kind already stored, are counted in unknownElement and skipped with their whole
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
 * Each instance holds at most one child of each listed kind; the typed fields give direct access,
 * while childrenList holds the same children in the order their start tags arrived. The current
 * node must be set before the first SAX event reaches an instance, because startElement compares
 * it with this and otherwise forwards the event to it; the parsing code does this for every child
 * it creates, but a top-level node needs it from its caller.
 */
public class StartDef extends DefaultHandler implements Cloneable, Unmarshallable, at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement
{
    /**
     * Name of this Element as defined in the XML. For example: a Zeus property named
     * "member_variable" corresponds to the XML name "member-variable".
     */
    public static final String ZEUS_XML_NAME = "start-def";
    /**
     * Fixed type code returned by getZeusType; it is the same for every instance of the class.
     */
    public static final int ZEUS_TYPE = 187;
    /**
     * Parent in the element tree, set through setZeusParent by the parent that creates this node
     * during parsing; it stays null for a node that no parent attached.
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement zeusParent;
    /**
     * Children in the order their start tags arrived; each private setter appends here, so the
     * list and the typed fields refer to the same objects. Every clone made by newInstance gets a
     * fresh empty list instead of sharing this one.
     */
    private List childrenList;
    /**
     * Obtained from the SAX locator.
     */
    private int zeusLineNumber;
    /**
     * Attribute values by name, read by getZeusAttribute; newInstance gives each clone its own
     * copy of this map, so changes to a clone's map never reach the prototype.
     */
    private Map attributeMap;
    /**
     * Used to skip unknown or unsupported elements while parsing XML.
     */
    private int unknownElement = 0;
    
    // member_variables
    private AverageDef averageDef;
    /**
     * This and the neighbouring fields each hold the single child of one element kind. Null means
     * that kind has not been seen yet, and startElement uses exactly that null as the condition
     * for accepting a new child of the kind.
     */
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
    /**
     * Same class as this one: a start-def element may contain another start-def, which becomes a
     * separate nested StartDef and not a second handling of this node.
     */
    private StartDef startDef;
    private StringConstant stringConstant;
    private TimeToAlarmDef timeToAlarmDef;
    private TimeWindowAnalysisDef timeWindowAnalysisDef;
    private TimeWindowDef timeWindowDef;
    private ValidTimeDef validTimeDef;
    private Year year;

    /* Required fields for Unmarshalling */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node that gets control back when this element's end tag arrives; the parent sets it to
     * itself when it creates this node. It is null for a top-level node, and endElement then hands
     * control to nobody.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set once the start tag of this element itself has been handled.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Namespace prefix to URI, filled by startPrefixMapping; a later mapping of the same prefix
     * replaces the earlier one, as Map.put does.
     */
    private Map namespaceMappings; // prefix, uri
    /**
     * Template for newInstance, shared by the whole class; while it is null, newInstance builds
     * plain instances with the constructor, and setting it affects every instance created
     * afterwards, nested start-def nodes included.
     */
    private static StartDef prototype = null;
   
    /**
     * Registers the template cloned by newInstance; passing null switches back to
     * constructor-built instances. Instances created before the call are not affected.
     */
    public static void setPrototype(StartDef newPrototype)
    {
        prototype = newPrototype;
    }

    /**
     * Factory used by the parser for every nested start-def as well as by other callers, so a
     * registered prototype also shapes nested nodes. Returns null only when clone throws
     * CloneNotSupportedException.
     */
    public static StartDef newInstance()
    {
        try
        {
            // The clone is a shallow copy, so detachFromPrototype must run before the instance is
            // used; without it the clone would share the prototype's child list and maps and would
            // start out holding the prototype's children.
            return (prototype != null ? ((StartDef)prototype.clone()).detachFromPrototype() : new StartDef());
        }
        catch(CloneNotSupportedException e)
        {
            return null;
        }
    }

    /**
     * Gives a clone its own collections and clears the child fields it copied from the prototype.
     */
    private StartDef detachFromPrototype()
    {
        // A new empty list, so children added while parsing into the clone are never appended to
        // the prototype's list.
        childrenList = new ArrayList();
        // The copies keep the prototype's entries as starting values but let the clone change its
        // own maps independently of the prototype and of other clones.
        attributeMap = new HashMap(attributeMap);
        namespaceMappings = new HashMap(namespaceMappings);
        // Clearing every child field matters because startElement accepts a child kind only while
        // its field is null; a copied reference would make the parser treat that kind as already
        // present and skip the real child as unknown.
        averageDef = null; booleanDef = null; calculationDef = null; centerDef = null; centileDef = null;
        changeDef = null; comparisonDef = null; constantOperation = null; constantRef = null; dayOfMonth = null;
        dayOfWeek = null; delayDef = null; durationDef = null; endDef = null; endPointDef = null;
        episodeAnalysisDef = null; episodeDef = null; histogramDef = null; hour = null; limitDef = null;
        linearRegressionDef = null; logicalCombinationDef = null; logicalDependencyDef = null; minute = null;
        month = null; now = null; numericalConstant = null; parameterRef = null; qualitativeConstant = null;
        qualitativeParameterDef = null; rawDataDef = null; second = null; selectionDef = null; slopeDef = null;
        spreadDef = null; standardDeviationDef = null; standardErrorDef = null; startDef = null;
        stringConstant = null; timeToAlarmDef = null; timeWindowAnalysisDef = null; timeWindowDef = null;
        validTimeDef = null; year = null;
        // Returns the same object so newInstance can chain the call directly on the clone.
        return this;
    }



    /**
     * Default constructor.
     */
    public StartDef()
    {
        // properly instantiate required objects
        namespaceMappings = new HashMap();
        // All three collections start empty and non-null, so the setters and startPrefixMapping
        // can add entries without null checks.
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    public String getZeusElementName()
    {
        // The tag name start-def, the same constant startElement matches to recognise both this
        // node's own start tag and a nested start-def.
        return ZEUS_XML_NAME;
    }

    public List getZeusChildrenList()
    {
        // Returns the live list, not a copy, so a caller that changes it changes this node's child
        // list, while the typed fields keep their values.
        return childrenList;
    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement getZeusChild(int index)
    {
        // Returns null for a node with no children; on a non-empty list an index outside 0 to size
        // minus one throws IndexOutOfBoundsException. Example: with children parsed in the order
        // hour, minute, index 1 gives the minute node and index 2 throws.
        return ((childrenList.isEmpty()) ? null : (at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement)childrenList.get(index));
    }

    public Map getZeusAttributeMap()
    {
        // Live map shared with getZeusAttribute; changes made through it are seen by later
        // lookups.
        return attributeMap;
    }

    public String getZeusAttribute(String name)
    {
        // Null when no attribute of that name is stored; the cast assumes every stored value is a
        // String and throws ClassCastException otherwise.
        return (String)attributeMap.get(name);
    }

    public int getZeusLineNumber()
    {
        // Zero for a constructor-built node until its own start tag is handled; afterwards the
        // line the shared SAX locator reported for that tag.
        return zeusLineNumber;
    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement getZeusParent()
    {
        return zeusParent;
    }
    
    public int getZeusType()
    {
        return ZEUS_TYPE;
    }

    /**
     * @return Value of member variable 'averageDef'.
     */
    public AverageDef getAverageDef()
    {
        // Null until an average-def child has been parsed; only the first such child is ever
        // stored, since later average-def siblings are skipped as unknown.
        return this.averageDef;
    }

    /**
     * Set the value of member variable 'averageDef'.
     *
     * @param averageDef
     */
    private void setAverageDef(AverageDef averageDef)
    {
        // Called only from startElement, after the child has already received its own start tag,
        // so the stored child is already the current node of this one.
        this.averageDef = averageDef;
        // Appending here keeps childrenList in the order of first appearance in the XML. Example:
        // a start-def containing hour, then now, then hour again yields the list hour, now,
        // because the second hour is skipped.
        this.childrenList.add(averageDef);
    }

    /**
     * @return Value of member variable 'booleanDef'.
     */
    public BooleanDef getBooleanDef()
    {
        return this.booleanDef;
    }

    /**
     * Set the value of member variable 'booleanDef'.
     *
     * @param booleanDef
     */
    private void setBooleanDef(BooleanDef booleanDef)
    {
        this.booleanDef = booleanDef;
        this.childrenList.add(booleanDef);
    }

    /**
     * @return Value of member variable 'calculationDef'.
     */
    public CalculationDef getCalculationDef()
    {
        return this.calculationDef;
    }

    /**
     * Set the value of member variable 'calculationDef'.
     *
     * @param calculationDef
     */
    private void setCalculationDef(CalculationDef calculationDef)
    {
        this.calculationDef = calculationDef;
        this.childrenList.add(calculationDef);
    }

    /**
     * @return Value of member variable 'centerDef'.
     */
    public CenterDef getCenterDef()
    {
        return this.centerDef;
    }

    /**
     * Set the value of member variable 'centerDef'.
     *
     * @param centerDef
     */
    private void setCenterDef(CenterDef centerDef)
    {
        this.centerDef = centerDef;
        this.childrenList.add(centerDef);
    }

    /**
     * @return Value of member variable 'centileDef'.
     */
    public CentileDef getCentileDef()
    {
        return this.centileDef;
    }

    /**
     * Set the value of member variable 'centileDef'.
     *
     * @param centileDef
     */
    private void setCentileDef(CentileDef centileDef)
    {
        this.centileDef = centileDef;
        this.childrenList.add(centileDef);
    }

    /**
     * @return Value of member variable 'changeDef'.
     */
    public ChangeDef getChangeDef()
    {
        return this.changeDef;
    }

    /**
     * Set the value of member variable 'changeDef'.
     *
     * @param changeDef
     */
    private void setChangeDef(ChangeDef changeDef)
    {
        this.changeDef = changeDef;
        this.childrenList.add(changeDef);
    }

    /**
     * @return Value of member variable 'comparisonDef'.
     */
    public ComparisonDef getComparisonDef()
    {
        return this.comparisonDef;
    }

    /**
     * Set the value of member variable 'comparisonDef'.
     *
     * @param comparisonDef
     */
    private void setComparisonDef(ComparisonDef comparisonDef)
    {
        this.comparisonDef = comparisonDef;
        this.childrenList.add(comparisonDef);
    }

    /**
     * @return Value of member variable 'constantOperation'.
     */
    public ConstantOperation getConstantOperation()
    {
        return this.constantOperation;
    }

    /**
     * Set the value of member variable 'constantOperation'.
     *
     * @param constantOperation
     */
    private void setConstantOperation(ConstantOperation constantOperation)
    {
        this.constantOperation = constantOperation;
        this.childrenList.add(constantOperation);
    }

    /**
     * @return Value of member variable 'constantRef'.
     */
    public ConstantRef getConstantRef()
    {
        return this.constantRef;
    }

    /**
     * Set the value of member variable 'constantRef'.
     *
     * @param constantRef
     */
    private void setConstantRef(ConstantRef constantRef)
    {
        this.constantRef = constantRef;
        this.childrenList.add(constantRef);
    }

    /**
     * @return Value of member variable 'dayOfMonth'.
     */
    public DayOfMonth getDayOfMonth()
    {
        return this.dayOfMonth;
    }

    /**
     * Set the value of member variable 'dayOfMonth'.
     *
     * @param dayOfMonth
     */
    private void setDayOfMonth(DayOfMonth dayOfMonth)
    {
        this.dayOfMonth = dayOfMonth;
        this.childrenList.add(dayOfMonth);
    }

    /**
     * @return Value of member variable 'dayOfWeek'.
     */
    public DayOfWeek getDayOfWeek()
    {
        return this.dayOfWeek;
    }

    /**
     * Set the value of member variable 'dayOfWeek'.
     *
     * @param dayOfWeek
     */
    private void setDayOfWeek(DayOfWeek dayOfWeek)
    {
        this.dayOfWeek = dayOfWeek;
        this.childrenList.add(dayOfWeek);
    }

    /**
     * @return Value of member variable 'delayDef'.
     */
    public DelayDef getDelayDef()
    {
        return this.delayDef;
    }

    /**
     * Set the value of member variable 'delayDef'.
     *
     * @param delayDef
     */
    private void setDelayDef(DelayDef delayDef)
    {
        this.delayDef = delayDef;
        this.childrenList.add(delayDef);
    }

    /**
     * @return Value of member variable 'durationDef'.
     */
    public DurationDef getDurationDef()
    {
        return this.durationDef;
    }

    /**
     * Set the value of member variable 'durationDef'.
     *
     * @param durationDef
     */
    private void setDurationDef(DurationDef durationDef)
    {
        this.durationDef = durationDef;
        this.childrenList.add(durationDef);
    }

    /**
     * @return Value of member variable 'endDef'.
     */
    public EndDef getEndDef()
    {
        return this.endDef;
    }

    /**
     * Set the value of member variable 'endDef'.
     *
     * @param endDef
     */
    private void setEndDef(EndDef endDef)
    {
        this.endDef = endDef;
        this.childrenList.add(endDef);
    }

    /**
     * @return Value of member variable 'endPointDef'.
     */
    public EndPointDef getEndPointDef()
    {
        return this.endPointDef;
    }

    /**
     * Set the value of member variable 'endPointDef'.
     *
     * @param endPointDef
     */
    private void setEndPointDef(EndPointDef endPointDef)
    {
        this.endPointDef = endPointDef;
        this.childrenList.add(endPointDef);
    }

    /**
     * @return Value of member variable 'episodeAnalysisDef'.
     */
    public EpisodeAnalysisDef getEpisodeAnalysisDef()
    {
        return this.episodeAnalysisDef;
    }

    /**
     * Set the value of member variable 'episodeAnalysisDef'.
     *
     * @param episodeAnalysisDef
     */
    private void setEpisodeAnalysisDef(EpisodeAnalysisDef episodeAnalysisDef)
    {
        this.episodeAnalysisDef = episodeAnalysisDef;
        this.childrenList.add(episodeAnalysisDef);
    }

    /**
     * @return Value of member variable 'episodeDef'.
     */
    public EpisodeDef getEpisodeDef()
    {
        return this.episodeDef;
    }

    /**
     * Set the value of member variable 'episodeDef'.
     *
     * @param episodeDef
     */
    private void setEpisodeDef(EpisodeDef episodeDef)
    {
        this.episodeDef = episodeDef;
        this.childrenList.add(episodeDef);
    }

    /**
     * @return Value of member variable 'histogramDef'.
     */
    public HistogramDef getHistogramDef()
    {
        return this.histogramDef;
    }

    /**
     * Set the value of member variable 'histogramDef'.
     *
     * @param histogramDef
     */
    private void setHistogramDef(HistogramDef histogramDef)
    {
        this.histogramDef = histogramDef;
        this.childrenList.add(histogramDef);
    }

    /**
     * @return Value of member variable 'hour'.
     */
    public Hour getHour()
    {
        return this.hour;
    }

    /**
     * Set the value of member variable 'hour'.
     *
     * @param hour
     */
    private void setHour(Hour hour)
    {
        this.hour = hour;
        this.childrenList.add(hour);
    }

    /**
     * @return Value of member variable 'limitDef'.
     */
    public LimitDef getLimitDef()
    {
        return this.limitDef;
    }

    /**
     * Set the value of member variable 'limitDef'.
     *
     * @param limitDef
     */
    private void setLimitDef(LimitDef limitDef)
    {
        this.limitDef = limitDef;
        this.childrenList.add(limitDef);
    }

    /**
     * @return Value of member variable 'linearRegressionDef'.
     */
    public LinearRegressionDef getLinearRegressionDef()
    {
        return this.linearRegressionDef;
    }

    /**
     * Set the value of member variable 'linearRegressionDef'.
     *
     * @param linearRegressionDef
     */
    private void setLinearRegressionDef(LinearRegressionDef linearRegressionDef)
    {
        this.linearRegressionDef = linearRegressionDef;
        this.childrenList.add(linearRegressionDef);
    }

    /**
     * @return Value of member variable 'logicalCombinationDef'.
     */
    public LogicalCombinationDef getLogicalCombinationDef()
    {
        return this.logicalCombinationDef;
    }

    /**
     * Set the value of member variable 'logicalCombinationDef'.
     *
     * @param logicalCombinationDef
     */
    private void setLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef)
    {
        this.logicalCombinationDef = logicalCombinationDef;
        this.childrenList.add(logicalCombinationDef);
    }

    /**
     * @return Value of member variable 'logicalDependencyDef'.
     */
    public LogicalDependencyDef getLogicalDependencyDef()
    {
        return this.logicalDependencyDef;
    }

    /**
     * Set the value of member variable 'logicalDependencyDef'.
     *
     * @param logicalDependencyDef
     */
    private void setLogicalDependencyDef(LogicalDependencyDef logicalDependencyDef)
    {
        this.logicalDependencyDef = logicalDependencyDef;
        this.childrenList.add(logicalDependencyDef);
    }

    /**
     * @return Value of member variable 'minute'.
     */
    public Minute getMinute()
    {
        return this.minute;
    }

    /**
     * Set the value of member variable 'minute'.
     *
     * @param minute
     */
    private void setMinute(Minute minute)
    {
        this.minute = minute;
        this.childrenList.add(minute);
    }

    /**
     * @return Value of member variable 'month'.
     */
    public Month getMonth()
    {
        return this.month;
    }

    /**
     * Set the value of member variable 'month'.
     *
     * @param month
     */
    private void setMonth(Month month)
    {
        this.month = month;
        this.childrenList.add(month);
    }

    /**
     * @return Value of member variable 'now'.
     */
    public Now getNow()
    {
        return this.now;
    }

    /**
     * Set the value of member variable 'now'.
     *
     * @param now
     */
    private void setNow(Now now)
    {
        this.now = now;
        this.childrenList.add(now);
    }

    /**
     * @return Value of member variable 'numericalConstant'.
     */
    public NumericalConstant getNumericalConstant()
    {
        return this.numericalConstant;
    }

    /**
     * Set the value of member variable 'numericalConstant'.
     *
     * @param numericalConstant
     */
    private void setNumericalConstant(NumericalConstant numericalConstant)
    {
        this.numericalConstant = numericalConstant;
        this.childrenList.add(numericalConstant);
    }

    /**
     * @return Value of member variable 'parameterRef'.
     */
    public ParameterRef getParameterRef()
    {
        return this.parameterRef;
    }

    /**
     * Set the value of member variable 'parameterRef'.
     *
     * @param parameterRef
     */
    private void setParameterRef(ParameterRef parameterRef)
    {
        this.parameterRef = parameterRef;
        this.childrenList.add(parameterRef);
    }

    /**
     * @return Value of member variable 'qualitativeConstant'.
     */
    public QualitativeConstant getQualitativeConstant()
    {
        return this.qualitativeConstant;
    }

    /**
     * Set the value of member variable 'qualitativeConstant'.
     *
     * @param qualitativeConstant
     */
    private void setQualitativeConstant(QualitativeConstant qualitativeConstant)
    {
        this.qualitativeConstant = qualitativeConstant;
        this.childrenList.add(qualitativeConstant);
    }

    /**
     * @return Value of member variable 'qualitativeParameterDef'.
     */
    public QualitativeParameterDef getQualitativeParameterDef()
    {
        return this.qualitativeParameterDef;
    }

    /**
     * Set the value of member variable 'qualitativeParameterDef'.
     *
     * @param qualitativeParameterDef
     */
    private void setQualitativeParameterDef(QualitativeParameterDef qualitativeParameterDef)
    {
        this.qualitativeParameterDef = qualitativeParameterDef;
        this.childrenList.add(qualitativeParameterDef);
    }

    /**
     * @return Value of member variable 'rawDataDef'.
     */
    public RawDataDef getRawDataDef()
    {
        return this.rawDataDef;
    }

    /**
     * Set the value of member variable 'rawDataDef'.
     *
     * @param rawDataDef
     */
    private void setRawDataDef(RawDataDef rawDataDef)
    {
        this.rawDataDef = rawDataDef;
        this.childrenList.add(rawDataDef);
    }

    /**
     * @return Value of member variable 'second'.
     */
    public Second getSecond()
    {
        return this.second;
    }

    /**
     * Set the value of member variable 'second'.
     *
     * @param second
     */
    private void setSecond(Second second)
    {
        this.second = second;
        this.childrenList.add(second);
    }

    /**
     * @return Value of member variable 'selectionDef'.
     */
    public SelectionDef getSelectionDef()
    {
        return this.selectionDef;
    }

    /**
     * Set the value of member variable 'selectionDef'.
     *
     * @param selectionDef
     */
    private void setSelectionDef(SelectionDef selectionDef)
    {
        this.selectionDef = selectionDef;
        this.childrenList.add(selectionDef);
    }

    /**
     * @return Value of member variable 'slopeDef'.
     */
    public SlopeDef getSlopeDef()
    {
        return this.slopeDef;
    }

    /**
     * Set the value of member variable 'slopeDef'.
     *
     * @param slopeDef
     */
    private void setSlopeDef(SlopeDef slopeDef)
    {
        this.slopeDef = slopeDef;
        this.childrenList.add(slopeDef);
    }

    /**
     * @return Value of member variable 'spreadDef'.
     */
    public SpreadDef getSpreadDef()
    {
        return this.spreadDef;
    }

    /**
     * Set the value of member variable 'spreadDef'.
     *
     * @param spreadDef
     */
    private void setSpreadDef(SpreadDef spreadDef)
    {
        this.spreadDef = spreadDef;
        this.childrenList.add(spreadDef);
    }

    /**
     * @return Value of member variable 'standardDeviationDef'.
     */
    public StandardDeviationDef getStandardDeviationDef()
    {
        return this.standardDeviationDef;
    }

    /**
     * Set the value of member variable 'standardDeviationDef'.
     *
     * @param standardDeviationDef
     */
    private void setStandardDeviationDef(StandardDeviationDef standardDeviationDef)
    {
        this.standardDeviationDef = standardDeviationDef;
        this.childrenList.add(standardDeviationDef);
    }

    /**
     * @return Value of member variable 'standardErrorDef'.
     */
    public StandardErrorDef getStandardErrorDef()
    {
        return this.standardErrorDef;
    }

    /**
     * Set the value of member variable 'standardErrorDef'.
     *
     * @param standardErrorDef
     */
    private void setStandardErrorDef(StandardErrorDef standardErrorDef)
    {
        this.standardErrorDef = standardErrorDef;
        this.childrenList.add(standardErrorDef);
    }

    /**
     * @return Value of member variable 'startDef'.
     */
    public StartDef getStartDef()
    {
        // Returns only a directly nested start-def; deeper ones are reached through that node's
        // own getter.
        return this.startDef;
    }

    /**
     * Set the value of member variable 'startDef'.
     *
     * @param startDef
     */
    private void setStartDef(StartDef startDef)
    {
        this.startDef = startDef;
        // A nested start-def is appended like any other child, so the list can hold StartDef
        // objects alongside the other element types.
        this.childrenList.add(startDef);
    }

    /**
     * @return Value of member variable 'stringConstant'.
     */
    public StringConstant getStringConstant()
    {
        return this.stringConstant;
    }

    /**
     * Set the value of member variable 'stringConstant'.
     *
     * @param stringConstant
     */
    private void setStringConstant(StringConstant stringConstant)
    {
        this.stringConstant = stringConstant;
        this.childrenList.add(stringConstant);
    }

    /**
     * @return Value of member variable 'timeToAlarmDef'.
     */
    public TimeToAlarmDef getTimeToAlarmDef()
    {
        return this.timeToAlarmDef;
    }

    /**
     * Set the value of member variable 'timeToAlarmDef'.
     *
     * @param timeToAlarmDef
     */
    private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef)
    {
        this.timeToAlarmDef = timeToAlarmDef;
        this.childrenList.add(timeToAlarmDef);
    }

    /**
     * @return Value of member variable 'timeWindowAnalysisDef'.
     */
    public TimeWindowAnalysisDef getTimeWindowAnalysisDef()
    {
        return this.timeWindowAnalysisDef;
    }

    /**
     * Set the value of member variable 'timeWindowAnalysisDef'.
     *
     * @param timeWindowAnalysisDef
     */
    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef timeWindowAnalysisDef)
    {
        this.timeWindowAnalysisDef = timeWindowAnalysisDef;
        this.childrenList.add(timeWindowAnalysisDef);
    }

    /**
     * @return Value of member variable 'timeWindowDef'.
     */
    public TimeWindowDef getTimeWindowDef()
    {
        return this.timeWindowDef;
    }

    /**
     * Set the value of member variable 'timeWindowDef'.
     *
     * @param timeWindowDef
     */
    private void setTimeWindowDef(TimeWindowDef timeWindowDef)
    {
        this.timeWindowDef = timeWindowDef;
        this.childrenList.add(timeWindowDef);
    }

    /**
     * @return Value of member variable 'validTimeDef'.
     */
    public ValidTimeDef getValidTimeDef()
    {
        return this.validTimeDef;
    }

    /**
     * Set the value of member variable 'validTimeDef'.
     *
     * @param validTimeDef
     */
    private void setValidTimeDef(ValidTimeDef validTimeDef)
    {
        this.validTimeDef = validTimeDef;
        this.childrenList.add(validTimeDef);
    }

    /**
     * @return Value of member variable 'year'.
     */
    public Year getYear()
    {
        // Holds the first year child only; a later year sibling finds this field set and is
        // skipped together with its content.
        return this.year;
    }

    /**
     * Set the value of member variable 'year'.
     *
     * @param year
     */
    private void setYear(Year year)
    {
        this.year = year;
        this.childrenList.add(year);
    }

    // Miscellaneous methods
    // ------------------------------------------------------------------------------------------
    /**
     * Returns the parent node of this Unmarshallable Object.
     *
     * @return the parent node of this Unmarshallable Object. Returns null if there is no parent.
     */
    public Unmarshallable getParentUNode()
    {
        // Returns the node whose current node is reset to itself when this element closes; null
        // for a top-level node.
        return this.zeus_parentUNode;
    }

    /**
     * Sets the parent node of this Unmarshallable object.
     *
     * @param parentUNode specifies the parent node of this unmarshallable Object
     */
    public void setParentUNode(Unmarshallable parentUNode)
    {
        this.zeus_parentUNode = parentUNode;
    }

    public Unmarshallable getCurrentUNode()
    {
        // Returns this node while it handles events itself, or the child currently being parsed;
        // null before setCurrentUNode has been called on a constructor-built node.
        return this.zeus_currentUNode;
    }

    /**
     * Sets the specified Unmarshallable as the current Unmarshallable.
     *
     * @param currentUNode specifies the new Unmarshallable to which SAX events are forwarded.
     */
    public void setCurrentUNode(Unmarshallable currentUNode)
    {
        // Changing this redirects every later startElement and endElement call on this node. The
        // parser sets it to a new child when that child opens, and the child sets it back to this
        // node when it closes.
        this.zeus_currentUNode = currentUNode;
    }

    void setZeusParent(at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement zeusParent)
    {
        // Package-private, so only code in this package, such as a parent's startElement, can link
        // a node to its parent.
        this.zeusParent = zeusParent;
    }

    /**
     * Called to initialize a namespace prefix mapping.
     *
     * @param prefix of the mapping.
     * @param uri of the mapping.
     */
    public void startPrefixMapping(String prefix, String uri)
    {
        // Always records on this node, even while a child is current; the mapping is not forwarded
        // down the chain of current nodes.
        this.namespaceMappings.put(prefix, uri);
    }

    /**
     * Handles one SAX start tag for the subtree rooted here. A skipped subtree is handled entirely
     * by the node that found the unknown tag, because that node stays current while skipping; its
     * parent keeps forwarding to it and its count decides what is ignored.
     */
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
    {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0)
        {
            // Counts nesting depth inside the skipped element so endElement knows when the skipped
            // subtree has closed. Example: an unknown tag sets the count to 1, a tag nested in it
            // raises it to 2, and two end tags bring it back to 0.
            unknownElement++;
            return;
        }
        // This node is not the current node, let the current node handle the event
        if(this.zeus_currentUNode != this)
        {
            // Events travel down the chain of current nodes: if the root is current over child A
            // and A is current over grandchild B, one call on the root reaches B through A.
            this.zeus_currentUNode.startElement(uri, localName, qName, atts);
        }
        else // This node is the current node
        {
            // Matches this node's own opening tag only once; a later start-def tag seen while this
            // node is current falls through to the nested start-def branch. The line number comes
            // from the locator shared through PlanLibrary, so it is the position of the tag being
            // processed at this moment.
            if(localName.equals(ZEUS_XML_NAME) && !this.zeus_thisNodeHandled)
            {
                // Get lineNumber
                this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                // Once set, the own-tag branch can no longer run for this node, so its line number
                // is fixed by the first start-def event it handles.
                this.zeus_thisNodeHandled = true;
            }

            else if(localName.equals("average-def") && averageDef == null)
            {
                // Each child branch runs only while the field for its kind is still null, so the
                // first occurrence of a tag is parsed and any repeat falls through to the final
                // else and is skipped.
                AverageDef child = AverageDef.newInstance();
                // This branch runs only when this node is current, so the child's parent node is
                // this node, which will get control back at the child's end tag.
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                // The child must be current for itself before its startElement call; otherwise it
                // would compare itself with an unset current node and forward the event to it
                // instead of handling it.
                child.setCurrentUNode(child);
                // From here on this node forwards all events to the child until the child's end
                // tag sets this node's current node back to itself.
                this.setCurrentUNode(child);
                // The same start event is passed on so the child handles its own opening tag as
                // its first event, as this class does in its own-tag branch.
                child.startElement(uri, localName, qName, atts);
                // The child is stored only after it has taken its start tag; the field becoming
                // non-null is what blocks a second average-def child.
                this.setAverageDef(child);
            }

            else if(localName.equals("boolean-def") && booleanDef == null)
            {
                BooleanDef child = BooleanDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setBooleanDef(child);
            }

            else if(localName.equals("calculation-def") && calculationDef == null)
            {
                CalculationDef child = CalculationDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setCalculationDef(child);
            }

            else if(localName.equals("center-def") && centerDef == null)
            {
                CenterDef child = CenterDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setCenterDef(child);
            }

            else if(localName.equals("centile-def") && centileDef == null)
            {
                CentileDef child = CentileDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setCentileDef(child);
            }

            else if(localName.equals("change-def") && changeDef == null)
            {
                ChangeDef child = ChangeDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setChangeDef(child);
            }

            else if(localName.equals("comparison-def") && comparisonDef == null)
            {
                ComparisonDef child = ComparisonDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setComparisonDef(child);
            }

            else if(localName.equals("constant-operation") && constantOperation == null)
            {
                ConstantOperation child = ConstantOperation.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setConstantOperation(child);
            }

            else if(localName.equals("constant-ref") && constantRef == null)
            {
                ConstantRef child = ConstantRef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setConstantRef(child);
            }

            else if(localName.equals("day-of-month") && dayOfMonth == null)
            {
                DayOfMonth child = DayOfMonth.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setDayOfMonth(child);
            }

            else if(localName.equals("day-of-week") && dayOfWeek == null)
            {
                DayOfWeek child = DayOfWeek.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setDayOfWeek(child);
            }

            else if(localName.equals("delay-def") && delayDef == null)
            {
                DelayDef child = DelayDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setDelayDef(child);
            }

            else if(localName.equals("duration-def") && durationDef == null)
            {
                DurationDef child = DurationDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setDurationDef(child);
            }

            else if(localName.equals("end-def") && endDef == null)
            {
                EndDef child = EndDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setEndDef(child);
            }

            else if(localName.equals("end-point-def") && endPointDef == null)
            {
                EndPointDef child = EndPointDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setEndPointDef(child);
            }

            else if(localName.equals("episode-analysis-def") && episodeAnalysisDef == null)
            {
                EpisodeAnalysisDef child = EpisodeAnalysisDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setEpisodeAnalysisDef(child);
            }

            else if(localName.equals("episode-def") && episodeDef == null)
            {
                EpisodeDef child = EpisodeDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setEpisodeDef(child);
            }

            else if(localName.equals("histogram-def") && histogramDef == null)
            {
                HistogramDef child = HistogramDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setHistogramDef(child);
            }

            else if(localName.equals("hour") && this.hour == null)
            {
                Hour child = Hour.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setHour(child);
            }

            else if(localName.equals("limit-def") && limitDef == null)
            {
                LimitDef child = LimitDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setLimitDef(child);
            }

            else if(localName.equals("linear-regression-def") && linearRegressionDef == null)
            {
                LinearRegressionDef child = LinearRegressionDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setLinearRegressionDef(child);
            }

            else if(localName.equals("logical-combination-def") && logicalCombinationDef == null)
            {
                LogicalCombinationDef child = LogicalCombinationDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setLogicalCombinationDef(child);
            }

            else if(localName.equals("logical-dependency-def") && logicalDependencyDef == null)
            {
                LogicalDependencyDef child = LogicalDependencyDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setLogicalDependencyDef(child);
            }

            else if(localName.equals("minute") && this.minute == null)
            {
                Minute child = Minute.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setMinute(child);
            }

            else if(localName.equals("month") && this.month == null)
            {
                Month child = Month.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setMonth(child);
            }

            else if(localName.equals("now") && this.now == null)
            {
                Now child = Now.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setNow(child);
            }

            else if(localName.equals("numerical-constant") && numericalConstant == null)
            {
                NumericalConstant child = NumericalConstant.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setNumericalConstant(child);
            }

            else if(localName.equals("parameter-ref") && parameterRef == null)
            {
                ParameterRef child = ParameterRef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setParameterRef(child);
            }

            else if(localName.equals("qualitative-constant") && qualitativeConstant == null)
            {
                QualitativeConstant child = QualitativeConstant.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setQualitativeConstant(child);
            }

            else if(localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null)
            {
                QualitativeParameterDef child = QualitativeParameterDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setQualitativeParameterDef(child);
            }

            else if(localName.equals("raw-data-def") && rawDataDef == null)
            {
                RawDataDef child = RawDataDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setRawDataDef(child);
            }

            else if(localName.equals("second") && this.second == null)
            {
                Second child = Second.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setSecond(child);
            }

            else if(localName.equals("selection-def") && selectionDef == null)
            {
                SelectionDef child = SelectionDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setSelectionDef(child);
            }

            else if(localName.equals("slope-def") && slopeDef == null)
            {
                SlopeDef child = SlopeDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setSlopeDef(child);
            }

            else if(localName.equals("spread-def") && spreadDef == null)
            {
                SpreadDef child = SpreadDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setSpreadDef(child);
            }

            else if(localName.equals("standard-deviation-def") && standardDeviationDef == null)
            {
                StandardDeviationDef child = StandardDeviationDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setStandardDeviationDef(child);
            }

            else if(localName.equals("standard-error-def") && standardErrorDef == null)
            {
                StandardErrorDef child = StandardErrorDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setStandardErrorDef(child);
            }

            else if(localName.equals(StartDef.ZEUS_XML_NAME) && startDef == null)
            {
                // A nested start-def is built through newInstance like any other child, so it may
                // be a prototype clone; its own startElement then sees the start-def tag while it
                // is not yet handled and records its line number there.
                StartDef child = newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setStartDef(child);
            }

            else if(localName.equals("string-constant") && stringConstant == null)
            {
                StringConstant child = StringConstant.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setStringConstant(child);
            }

            else if(localName.equals("time-to-alarm-def") && timeToAlarmDef == null)
            {
                TimeToAlarmDef child = TimeToAlarmDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setTimeToAlarmDef(child);
            }

            else if(localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null)
            {
                TimeWindowAnalysisDef child = TimeWindowAnalysisDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setTimeWindowAnalysisDef(child);
            }

            else if(localName.equals("time-window-def") && timeWindowDef == null)
            {
                TimeWindowDef child = TimeWindowDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setTimeWindowDef(child);
            }

            else if(localName.equals("valid-time-def") && validTimeDef == null)
            {
                ValidTimeDef child = ValidTimeDef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setValidTimeDef(child);
            }

            else if(localName.equals("year") && this.year == null)
            {
                Year child = Year.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(uri, localName, qName, atts);
                this.setYear(child);
            }

            else
            {
                // Reached for unrecognised tags, for repeats of a kind already stored, and for a
                // start-def once both this node and its nested start-def are taken. No child is
                // created, this node stays current, and the element with everything inside it is
                // ignored.
                unknownElement++;
            }

        }
    }

    /**
     * Mirrors startElement: first closes skipped elements, then forwards to the current child, and
     * only when this node is current treats the tag as its own end.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // Unknown element, do nothing
        if(unknownElement > 0)
        {
            // The end tag of a skipped element only lowers the count; it is never forwarded or
            // taken as this node's end. Example: after an unknown tag with one nested tag the
            // count is 2, the first end tag brings it to 1, the second to 0, and the next end tag
            // is processed normally.
            unknownElement--;
            return;
        }

        // This node is not the current node, let the current node handle the event
        if(this.zeus_currentUNode != this)
        {
            // The current child decides whether this end tag is its own; if it is, that child sets
            // this node's current node back to this node, so the next sibling tag is handled here.
            this.zeus_currentUNode.endElement(uri, localName, qName);
        }
        else // This node is the current node, hand control back to the parent
        {
            // The tag name is not checked: nested elements close at their own nodes, so when this
            // node is current with no skipped elements the closing tag is its own. Since the
            // current node is this node, the call reads this node's own parent.
            Unmarshallable parentNode = this.getCurrentUNode().getParentUNode();
            if(parentNode != null)
            {
                // The parent becomes current for itself and handles the next sibling tag. For a
                // top-level node with no parent nothing changes, and this node stays current.
                parentNode.setCurrentUNode(parentNode);
            }
        }
    }    

    /**
     * Comment text has no effect on the tree, and the event is not forwarded to a current child.
     */
    public void comment(char[] ch, int start, int length)
    {
        // comments are ignored
    }
}
