/*
 * Builds one node of an in-memory element tree for a "minute" element from SAX events, acting as
 * its own SAX handler. The first "minute" start tag is taken as its own, and its line number is
 * recorded. After that, each recognised child tag whose slot is still empty creates a child with
 * that type's newInstance, links both parent references, makes the child the current node and
 * hands it the start event. While a child is current, every start and end event is forwarded to
 * it, so deeper elements travel down the chain of current nodes until the child's own end tag
 * resets this node's current node. Unknown names, repeats of a filled slot and everything nested
 * under them are skipped by a depth counter. Results are read back through the getters, which
 * expose the filled slots, the children in arrival order, the parent and the recorded line.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Each instance holds at most one child of each listed kind. Before the first event the caller
 * must make the instance its own current node, because startElement handles its own tag and opens
 * children only when zeus_currentUNode is this object; every other case is forwarded.
 */
public class Minute extends DefaultHandler implements Cloneable,
    Unmarshallable, ZeusElement
{
    /**
     * Local name compared against incoming tags, both for this node's own start tag and for the
     * nested minute child slot.
     */
    public static final String ZEUS_XML_NAME = "minute";
    /**
     * Fixed type code returned by getZeusType for every instance, whatever its contents.
     */
    public static final int ZEUS_TYPE = 118;

    //ZeusElement
    private ZeusElement zeusParent;
    /**
     * Children in the order their start tags arrived; each private setter appends here, and
     * because of the null test in startElement each slot contributes at most one entry.
     */
    private List childrenList;
    /**
     * Line of this node's own start tag, read from PlanLibrary.SAX_LOCATOR; stays 0 until that tag
     * has been seen.
     */
    private int zeusLineNumber;
    /**
     * Looked up by getZeusAttribute; starts empty in the constructor.
     */
    private Map attributeMap;
    /**
     * Depth of skipped elements. Each start tag that is unknown, repeats a filled slot or lies
     * inside such a tag adds one, and each end tag subtracts one while it is above zero. Only at 0
     * are events processed normally.
     */
    private int unknownElement = 0;

    /**
     * One slot per child kind. A slot stays null until its element first appears; later
     * occurrences of the same kind are skipped together with their whole subtree.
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
    /**
     * Slot for a nested minute element. It is filled by a second Minute instance that parses that
     * subtree with the same logic as this one.
     */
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
     * Receives the events this node does not handle itself: this node while no child is open,
     * otherwise the open child. It is null after construction, and startElement would dereference
     * it, so it must be set first.
     */
    private Unmarshallable zeus_currentUNode;

    /**
     * Node that regains control when this node's end tag arrives. It is null for the root, in
     * which case that end tag changes nothing.
     */
    private Unmarshallable zeus_parentUNode;

    /**
     * Set by the first minute tag that reaches this node while it is current, so only that tag is
     * taken as this node's own. A later minute tag opens the nested child slot instead.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Prefix-to-URI bindings from startPrefixMapping; a repeated prefix overwrites the earlier
     * URI.
     */
    private java.util.Map namespaceMappings = new java.util.HashMap();

    /**
     * Static, so one prototype serves every caller of newInstance in the JVM until it is replaced.
     */
    private static Minute prototype = null;
    public static void setPrototype(Minute pt)
    {
        // Passing null makes newInstance construct fresh objects again.
        Minute.prototype = pt;
    }

    public static Minute newInstance()
    {
        try
        {
            // For a Minute prototype, clone is Object's field-by-field copy. The copy shares the
            // prototype's childrenList, attributeMap and namespaceMappings, and it starts with the
            // prototype's slots, skip counter and handled flag.
            return (prototype != null) ? (Minute)prototype.clone() : new Minute();
        }
        catch (CloneNotSupportedException cnse)
        {
            // A null return here reaches startElement, where the first call on the new child
            // throws NullPointerException.
            return null;
        }
    }

    /**
     * A node built here has no current node yet; setCurrentUNode(this) must run before it can
     * receive startElement.
     */
    public Minute()
    {
        // Each constructed instance gets its own list and map. The clone path in newInstance
        // bypasses this constructor, so cloned instances do not get new ones.
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }

    public String getZeusElementName()
    {
        return ZEUS_XML_NAME;
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes this node's
     * children.
     */
    public List getZeusChildrenList()
    {
        return this.childrenList;
    }

    /**
     * Returns null for an empty list whatever the index. On a non-empty list, an index outside
     * 0..size-1 throws IndexOutOfBoundsException from List.get. With children [hour, second],
     * index 1 gives the second and index 2 throws.
     */
    public ZeusElement getZeusChild(int index)
    {
        return (this.childrenList.isEmpty()) ? null :
            (ZeusElement)this.childrenList.get(index);
    }

    public Map getZeusAttributeMap()
    {
        return this.attributeMap;
    }

    /**
     * Returns null for a name not in the map. Each value is cast to String, so a stored non-String
     * value would throw ClassCastException.
     */
    public String getZeusAttribute(String attributeName)
    {
        return (String)this.attributeMap.get(attributeName);
    }

    public int getZeusLineNumber()
    {
        return this.zeusLineNumber;
    }

    /**
     * Null for a root node and for any node that startElement did not create as a child.
     */
    public ZeusElement getZeusParent()
    {
        return this.zeusParent;
    }

    public int getZeusType()
    {
        return ZEUS_TYPE;
    }

    /**
     * Each getter returns null when the matching element did not occur before this node closed, so
     * callers must test every slot they read.
     */
    public AverageDef getAverageDef()
    {
        return this.averageDef;
    }

    /**
     * Private because slots are filled only from startElement. Storing the field and appending to
     * childrenList together keeps the slots and the list consistent. The null test before each
     * call means each setter runs at most once, so the list holds no duplicates.
     */
    private void setAverageDef(AverageDef averageDef)
    {
        this.averageDef = averageDef;
        this.childrenList.add(averageDef);
    }

    public BooleanDef getBooleanDef()
    {
        return this.booleanDef;
    }

    private void setBooleanDef(BooleanDef booleanDef)
    {
        this.booleanDef = booleanDef;
        this.childrenList.add(booleanDef);
    }

    public CalculationDef getCalculationDef()
    {
        return this.calculationDef;
    }

    private void setCalculationDef(CalculationDef calculationDef)
    {
        this.calculationDef = calculationDef;
        this.childrenList.add(calculationDef);
    }

    public CenterDef getCenterDef()
    {
        return this.centerDef;
    }

    private void setCenterDef(CenterDef centerDef)
    {
        this.centerDef = centerDef;
        this.childrenList.add(centerDef);
    }

    public CentileDef getCentileDef()
    {
        return this.centileDef;
    }

    private void setCentileDef(CentileDef centileDef)
    {
        this.centileDef = centileDef;
        this.childrenList.add(centileDef);
    }

    public ChangeDef getChangeDef()
    {
        return this.changeDef;
    }

    private void setChangeDef(ChangeDef changeDef)
    {
        this.changeDef = changeDef;
        this.childrenList.add(changeDef);
    }

    public ComparisonDef getComparisonDef()
    {
        return this.comparisonDef;
    }

    private void setComparisonDef(ComparisonDef comparisonDef)
    {
        this.comparisonDef = comparisonDef;
        this.childrenList.add(comparisonDef);
    }

    public ConstantOperation getConstantOperation()
    {
        return this.constantOperation;
    }

    private void setConstantOperation(ConstantOperation constantOperation)
    {
        this.constantOperation = constantOperation;
        this.childrenList.add(constantOperation);
    }

    public ConstantRef getConstantRef()
    {
        return this.constantRef;
    }

    private void setConstantRef(ConstantRef constantRef)
    {
        this.constantRef = constantRef;
        this.childrenList.add(constantRef);
    }

    public DayOfMonth getDayOfMonth()
    {
        return this.dayOfMonth;
    }

    private void setDayOfMonth(DayOfMonth dayOfMonth)
    {
        this.dayOfMonth = dayOfMonth;
        this.childrenList.add(dayOfMonth);
    }

    public DayOfWeek getDayOfWeek()
    {
        return this.dayOfWeek;
    }

    private void setDayOfWeek(DayOfWeek dayOfWeek)
    {
        this.dayOfWeek = dayOfWeek;
        this.childrenList.add(dayOfWeek);
    }

    public DelayDef getDelayDef()
    {
        return this.delayDef;
    }

    private void setDelayDef(DelayDef delayDef)
    {
        this.delayDef = delayDef;
        this.childrenList.add(delayDef);
    }

    public DurationDef getDurationDef()
    {
        return this.durationDef;
    }

    private void setDurationDef(DurationDef durationDef)
    {
        this.durationDef = durationDef;
        this.childrenList.add(durationDef);
    }

    public EndDef getEndDef()
    {
        return this.endDef;
    }

    private void setEndDef(EndDef endDef)
    {
        this.endDef = endDef;
        this.childrenList.add(endDef);
    }

    public EndPointDef getEndPointDef()
    {
        return this.endPointDef;
    }

    private void setEndPointDef(EndPointDef endPointDef)
    {
        this.endPointDef = endPointDef;
        this.childrenList.add(endPointDef);
    }

    public EpisodeAnalysisDef getEpisodeAnalysisDef()
    {
        return this.episodeAnalysisDef;
    }

    private void setEpisodeAnalysisDef(EpisodeAnalysisDef episodeAnalysisDef)
    {
        this.episodeAnalysisDef = episodeAnalysisDef;
        this.childrenList.add(episodeAnalysisDef);
    }

    public EpisodeDef getEpisodeDef()
    {
        return this.episodeDef;
    }

    private void setEpisodeDef(EpisodeDef episodeDef)
    {
        this.episodeDef = episodeDef;
        this.childrenList.add(episodeDef);
    }

    public HistogramDef getHistogramDef()
    {
        return this.histogramDef;
    }

    private void setHistogramDef(HistogramDef histogramDef)
    {
        this.histogramDef = histogramDef;
        this.childrenList.add(histogramDef);
    }

    public Hour getHour()
    {
        return this.hour;
    }

    private void setHour(Hour hour)
    {
        this.hour = hour;
        this.childrenList.add(hour);
    }

    public LimitDef getLimitDef()
    {
        return this.limitDef;
    }

    private void setLimitDef(LimitDef limitDef)
    {
        this.limitDef = limitDef;
        this.childrenList.add(limitDef);
    }

    public LinearRegressionDef getLinearRegressionDef()
    {
        return this.linearRegressionDef;
    }

    private void setLinearRegressionDef(LinearRegressionDef linearRegressionDef)
    {
        this.linearRegressionDef = linearRegressionDef;
        this.childrenList.add(linearRegressionDef);
    }

    public LogicalCombinationDef getLogicalCombinationDef()
    {
        return this.logicalCombinationDef;
    }

    private void setLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef)
    {
        this.logicalCombinationDef = logicalCombinationDef;
        this.childrenList.add(logicalCombinationDef);
    }

    public LogicalDependencyDef getLogicalDependencyDef()
    {
        return this.logicalDependencyDef;
    }

    private void setLogicalDependencyDef(LogicalDependencyDef logicalDependencyDef)
    {
        this.logicalDependencyDef = logicalDependencyDef;
        this.childrenList.add(logicalDependencyDef);
    }

    public Minute getMinute()
    {
        return this.minute;
    }

    /**
     * A nested Minute has its own slots, list and counter, so a chain of nested minute tags
     * becomes a chain of Minute objects, each reachable through getMinute.
     */
    private void setMinute(Minute minute)
    {
        this.minute = minute;
        this.childrenList.add(minute);
    }

    public Month getMonth()
    {
        return this.month;
    }

    private void setMonth(Month month)
    {
        this.month = month;
        this.childrenList.add(month);
    }

    public Now getNow()
    {
        return this.now;
    }

    private void setNow(Now now)
    {
        this.now = now;
        this.childrenList.add(now);
    }

    public NumericalConstant getNumericalConstant()
    {
        return this.numericalConstant;
    }

    private void setNumericalConstant(NumericalConstant numericalConstant)
    {
        this.numericalConstant = numericalConstant;
        this.childrenList.add(numericalConstant);
    }

    public ParameterRef getParameterRef()
    {
        return this.parameterRef;
    }

    private void setParameterRef(ParameterRef parameterRef)
    {
        this.parameterRef = parameterRef;
        this.childrenList.add(parameterRef);
    }

    public QualitativeConstant getQualitativeConstant()
    {
        return this.qualitativeConstant;
    }

    private void setQualitativeConstant(QualitativeConstant qualitativeConstant)
    {
        this.qualitativeConstant = qualitativeConstant;
        this.childrenList.add(qualitativeConstant);
    }

    public QualitativeParameterDef getQualitativeParameterDef()
    {
        return this.qualitativeParameterDef;
    }

    private void setQualitativeParameterDef(QualitativeParameterDef qualitativeParameterDef)
    {
        this.qualitativeParameterDef = qualitativeParameterDef;
        this.childrenList.add(qualitativeParameterDef);
    }

    public RawDataDef getRawDataDef()
    {
        return this.rawDataDef;
    }

    private void setRawDataDef(RawDataDef rawDataDef)
    {
        this.rawDataDef = rawDataDef;
        this.childrenList.add(rawDataDef);
    }

    public Second getSecond()
    {
        return this.second;
    }

    private void setSecond(Second second)
    {
        this.second = second;
        this.childrenList.add(second);
    }

    public SelectionDef getSelectionDef()
    {
        return this.selectionDef;
    }

    private void setSelectionDef(SelectionDef selectionDef)
    {
        this.selectionDef = selectionDef;
        this.childrenList.add(selectionDef);
    }

    public SlopeDef getSlopeDef()
    {
        return this.slopeDef;
    }

    private void setSlopeDef(SlopeDef slopeDef)
    {
        this.slopeDef = slopeDef;
        this.childrenList.add(slopeDef);
    }

    public SpreadDef getSpreadDef()
    {
        return this.spreadDef;
    }

    private void setSpreadDef(SpreadDef spreadDef)
    {
        this.spreadDef = spreadDef;
        this.childrenList.add(spreadDef);
    }

    public StandardDeviationDef getStandardDeviationDef()
    {
        return this.standardDeviationDef;
    }

    private void setStandardDeviationDef(StandardDeviationDef standardDeviationDef)
    {
        this.standardDeviationDef = standardDeviationDef;
        this.childrenList.add(standardDeviationDef);
    }

    public StandardErrorDef getStandardErrorDef()
    {
        return this.standardErrorDef;
    }

    private void setStandardErrorDef(StandardErrorDef standardErrorDef)
    {
        this.standardErrorDef = standardErrorDef;
        this.childrenList.add(standardErrorDef);
    }

    public StartDef getStartDef()
    {
        return this.startDef;
    }

    private void setStartDef(StartDef startDef)
    {
        this.startDef = startDef;
        this.childrenList.add(startDef);
    }

    public StringConstant getStringConstant()
    {
        return this.stringConstant;
    }

    private void setStringConstant(StringConstant stringConstant)
    {
        this.stringConstant = stringConstant;
        this.childrenList.add(stringConstant);
    }

    public TimeToAlarmDef getTimeToAlarmDef()
    {
        return this.timeToAlarmDef;
    }

    private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef)
    {
        this.timeToAlarmDef = timeToAlarmDef;
        this.childrenList.add(timeToAlarmDef);
    }

    public TimeWindowAnalysisDef getTimeWindowAnalysisDef()
    {
        return this.timeWindowAnalysisDef;
    }

    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef timeWindowAnalysisDef)
    {
        this.timeWindowAnalysisDef = timeWindowAnalysisDef;
        this.childrenList.add(timeWindowAnalysisDef);
    }

    public TimeWindowDef getTimeWindowDef()
    {
        return this.timeWindowDef;
    }

    private void setTimeWindowDef(TimeWindowDef timeWindowDef)
    {
        this.timeWindowDef = timeWindowDef;
        this.childrenList.add(timeWindowDef);
    }

    public ValidTimeDef getValidTimeDef()
    {
        return this.validTimeDef;
    }

    private void setValidTimeDef(ValidTimeDef validTimeDef)
    {
        this.validTimeDef = validTimeDef;
        this.childrenList.add(validTimeDef);
    }

    public Year getYear()
    {
        return this.year;
    }

    private void setYear(Year year)
    {
        this.year = year;
        this.childrenList.add(year);
    }

    public Unmarshallable getParentUNode()
    {
        return this.zeus_parentUNode;
    }

    /**
     * Set by the parent when it opens this node; endElement reads it to hand control back.
     */
    public void setParentUNode(Unmarshallable parentUNode)
    {
        this.zeus_parentUNode = parentUNode;
    }

    public Unmarshallable getCurrentUNode()
    {
        return this.zeus_currentUNode;
    }

    /**
     * startElement switches this to a newly opened child, and that child's end tag switches it
     * back to this node through the child's parent reference.
     */
    public void setCurrentUNode(Unmarshallable currentUNode)
    {
        this.zeus_currentUNode = currentUNode;
    }

    /**
     * Package-private, so only classes in this package can link a node to its ZeusElement parent,
     * as startElement does for each child it opens.
     */
    void setZeusParent(ZeusElement zeusParent)
    {
        this.zeusParent = zeusParent;
    }

    public void startPrefixMapping(String prefix, String uri)
    {
        // Called by the parser before the start tag that declares the binding. Only the latest URI
        // per prefix is kept.
        this.namespaceMappings.put(prefix, uri);
    }

    /**
     * Tests run in a fixed order: skip depth, then forwarding to an open child, then this node's
     * own tag, then the child kinds. Without the forwarding test first, a grandchild with a known
     * name such as hour would be taken as a direct child of this node.
     */
    public void startElement(String namespaceURI, String localName,
                             String qualifiedName, Attributes attributes)
        throws org.xml.sax.SAXException
    {
        // everything below an unknown element is skipped as well
        if (this.unknownElement > 0)
        {
            // Counting nested starts lets endElement pair each of them with its end tag before
            // normal handling resumes.
            this.unknownElement++;
            return;
        }
        if (this.zeus_currentUNode != this)
        {
            // The open child either handles the event or forwards it further down, so each event
            // reaches the deepest open node.
            this.zeus_currentUNode.startElement(namespaceURI, localName,
                                                qualifiedName, attributes);
        }
        else if(localName.equals(ZEUS_XML_NAME) && !this.zeus_thisNodeHandled)
        {
            // Line reported by the locator held in PlanLibrary at the moment this start tag is
            // delivered.
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            // From here on, a minute tag arriving while this node is current is treated as a
            // nested child, not as this node again.
            this.zeus_thisNodeHandled = true;
        }
        else if (localName.equals("average-def") &&
            this.averageDef == null)
        {
            // Every child branch follows the same steps. newInstance may return a clone of that
            // type's prototype instead of a new object.
            AverageDef child = AverageDef.newInstance();
            // zeus_currentUNode is this node here, because the forwarding branch catches every
            // other case. The child's control-return target is therefore this node.
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            // The child must be its own current node, so that the start event below is treated as
            // its own tag rather than forwarded onward.
            child.setCurrentUNode(child);
            // This switch comes before the start event is handed over. From now on every event,
            // including the child's nested elements, goes to the child until its end tag resets
            // this field.
            this.setCurrentUNode(child);
            // The child receives its own start tag first, the same way a fresh Minute receives its
            // minute tag.
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            // Stored only after the child has taken its start tag; the setter also appends it to
            // childrenList.
            setAverageDef(child);
        }
        else if (localName.equals("boolean-def") &&
            this.booleanDef == null)
        {
            BooleanDef child = BooleanDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setBooleanDef(child);
        }
        else if (localName.equals("calculation-def") &&
            this.calculationDef == null)
        {
            CalculationDef child = CalculationDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setCalculationDef(child);
        }
        else if (localName.equals("center-def") &&
            this.centerDef == null)
        {
            CenterDef child = CenterDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setCenterDef(child);
        }
        else if (localName.equals("centile-def") &&
            this.centileDef == null)
        {
            CentileDef child = CentileDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setCentileDef(child);
        }
        else if (localName.equals("change-def") &&
            this.changeDef == null)
        {
            ChangeDef child = ChangeDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setChangeDef(child);
        }
        else if (localName.equals("comparison-def") &&
            this.comparisonDef == null)
        {
            ComparisonDef child = ComparisonDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setComparisonDef(child);
        }
        else if (localName.equals("constant-operation") &&
            this.constantOperation == null)
        {
            ConstantOperation child = ConstantOperation.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setConstantOperation(child);
        }
        else if (localName.equals("constant-ref") &&
            this.constantRef == null)
        {
            ConstantRef child = ConstantRef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setConstantRef(child);
        }
        else if (localName.equals("day-of-month") &&
            this.dayOfMonth == null)
        {
            DayOfMonth child = DayOfMonth.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setDayOfMonth(child);
        }
        else if (localName.equals("day-of-week") &&
            this.dayOfWeek == null)
        {
            DayOfWeek child = DayOfWeek.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setDayOfWeek(child);
        }
        else if (localName.equals("delay-def") &&
            this.delayDef == null)
        {
            DelayDef child = DelayDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setDelayDef(child);
        }
        else if (localName.equals("duration-def") &&
            this.durationDef == null)
        {
            DurationDef child = DurationDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setDurationDef(child);
        }
        else if (localName.equals("end-def") &&
            this.endDef == null)
        {
            EndDef child = EndDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setEndDef(child);
        }
        else if (localName.equals("end-point-def") &&
            this.endPointDef == null)
        {
            EndPointDef child = EndPointDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setEndPointDef(child);
        }
        else if (localName.equals("episode-analysis-def") &&
            this.episodeAnalysisDef == null)
        {
            EpisodeAnalysisDef child = EpisodeAnalysisDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setEpisodeAnalysisDef(child);
        }
        else if (localName.equals("episode-def") &&
            this.episodeDef == null)
        {
            EpisodeDef child = EpisodeDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setEpisodeDef(child);
        }
        else if (localName.equals("histogram-def") &&
            this.histogramDef == null)
        {
            HistogramDef child = HistogramDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setHistogramDef(child);
        }
        else if (localName.equals("hour") &&
            this.hour == null)
        {
            Hour child = Hour.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setHour(child);
        }
        else if (localName.equals("limit-def") &&
            this.limitDef == null)
        {
            LimitDef child = LimitDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setLimitDef(child);
        }
        else if (localName.equals("linear-regression-def") &&
            this.linearRegressionDef == null)
        {
            LinearRegressionDef child = LinearRegressionDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setLinearRegressionDef(child);
        }
        else if (localName.equals("logical-combination-def") &&
            this.logicalCombinationDef == null)
        {
            LogicalCombinationDef child = LogicalCombinationDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setLogicalCombinationDef(child);
        }
        else if (localName.equals("logical-dependency-def") &&
            this.logicalDependencyDef == null)
        {
            LogicalDependencyDef child = LogicalDependencyDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setLogicalDependencyDef(child);
        }
        else if (localName.equals(Minute.ZEUS_XML_NAME) &&
            this.minute == null)
        {
            // The new Minute then receives this same tag as its own first tag, takes its own-tag
            // branch and records its line number.
            Minute child = Minute.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            // Same ordering as every branch: the child becomes current before seeing its tag.
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setMinute(child);
        }
        else if (localName.equals("month") &&
            this.month == null)
        {
            Month child = Month.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setMonth(child);
        }
        else if (localName.equals("now") &&
            this.now == null)
        {
            Now child = Now.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setNow(child);
        }
        else if (localName.equals("numerical-constant") &&
            this.numericalConstant == null)
        {
            NumericalConstant child = NumericalConstant.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setNumericalConstant(child);
        }
        else if (localName.equals("parameter-ref") &&
            this.parameterRef == null)
        {
            ParameterRef child = ParameterRef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setParameterRef(child);
        }
        else if (localName.equals("qualitative-constant") &&
            this.qualitativeConstant == null)
        {
            QualitativeConstant child = QualitativeConstant.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setQualitativeConstant(child);
        }
        else if (localName.equals("qualitative-parameter-def") &&
            this.qualitativeParameterDef == null)
        {
            QualitativeParameterDef child = QualitativeParameterDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setQualitativeParameterDef(child);
        }
        else if (localName.equals("raw-data-def") &&
            this.rawDataDef == null)
        {
            RawDataDef child = RawDataDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setRawDataDef(child);
        }
        else if (localName.equals("second") &&
            this.second == null)
        {
            Second child = Second.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setSecond(child);
        }
        else if (localName.equals("selection-def") &&
            this.selectionDef == null)
        {
            SelectionDef child = SelectionDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setSelectionDef(child);
        }
        else if (localName.equals("slope-def") &&
            this.slopeDef == null)
        {
            SlopeDef child = SlopeDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setSlopeDef(child);
        }
        else if (localName.equals("spread-def") &&
            this.spreadDef == null)
        {
            SpreadDef child = SpreadDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setSpreadDef(child);
        }
        else if (localName.equals("standard-deviation-def") &&
            this.standardDeviationDef == null)
        {
            StandardDeviationDef child = StandardDeviationDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setStandardDeviationDef(child);
        }
        else if (localName.equals("standard-error-def") &&
            this.standardErrorDef == null)
        {
            StandardErrorDef child = StandardErrorDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setStandardErrorDef(child);
        }
        else if (localName.equals("start-def") &&
            this.startDef == null)
        {
            StartDef child = StartDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setStartDef(child);
        }
        else if (localName.equals("string-constant") &&
            this.stringConstant == null)
        {
            StringConstant child = StringConstant.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setStringConstant(child);
        }
        else if (localName.equals("time-to-alarm-def") &&
            this.timeToAlarmDef == null)
        {
            TimeToAlarmDef child = TimeToAlarmDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setTimeToAlarmDef(child);
        }
        else if (localName.equals("time-window-analysis-def") &&
            this.timeWindowAnalysisDef == null)
        {
            TimeWindowAnalysisDef child = TimeWindowAnalysisDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setTimeWindowAnalysisDef(child);
        }
        else if (localName.equals("time-window-def") &&
            this.timeWindowDef == null)
        {
            TimeWindowDef child = TimeWindowDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setTimeWindowDef(child);
        }
        else if (localName.equals("valid-time-def") &&
            this.validTimeDef == null)
        {
            ValidTimeDef child = ValidTimeDef.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setValidTimeDef(child);
        }
        else if (localName.equals("year") &&
            this.year == null)
        {
            // Last recognised kind; any name not matched by now falls through to the skip counter.
            Year child = Year.newInstance();
            child.setParentUNode(this.zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qualifiedName,
                attributes);
            setYear(child);
        }
        else
        {
            // Reached for an unrecognised name and for a kind whose slot is already filled. With
            // <minute><hour/><hour><x/></hour></minute>, the first hour is stored. The second hour
            // raises the counter to 1 and x raises it to 2; the end tags of x and the second hour
            // bring it back to 0.
            this.unknownElement++;
        }
    }

    /**
     * Mirrors startElement. A pending unknown-element count is consumed first, so each start tag
     * that was counted as unknown absorbs exactly one end tag; no descendant is opened while it is
     * above zero. Otherwise the event goes to the current descendant. When this element is itself
     * current, the end tag closes it and control returns to the parent.
     */
    public void endElement(java.lang.String namespaceURI,
                           java.lang.String localName,
                           java.lang.String qualifiedName)
        throws org.xml.sax.SAXException
    {
        // For the body <hour/><foo><bar/></foo>, hour's end tag goes to the Hour child, which
        // returns control here. foo and bar leave the counter at 2, and their two end tags lower
        // it to 0 without reaching any child.
        if(this.unknownElement > 0)
            this.unknownElement--;
        else if (this.zeus_currentUNode != this)
        {
            // The open child may forward further down; only the node that is its own current node
            // acts on the end tag.
            this.zeus_currentUNode.endElement(namespaceURI, localName,
                qualifiedName);
        }
        else
        {
            // Here this node is current, so this reads this node's own parent reference.
            Unmarshallable parentUNode =
                this.getCurrentUNode().getParentUNode();
            // Null for the root, whose end tag leaves it as its own current node.
            if (parentUNode != null)
            {
                // Hands control back, so the parent handles its next events itself instead of
                // forwarding them to this finished node, which stays stored in the parent's slot.
                parentUNode.setCurrentUNode(parentUNode);
            }
        }
    }

    /**
     * Discards comment text. A comment neither changes the skip counter nor reaches an open child.
     */
    public void comment(char[] ch, int start, int length)
    {
    }
}
