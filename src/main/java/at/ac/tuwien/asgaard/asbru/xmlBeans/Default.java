/*
 * Builds an in-memory node for a <default> XML element from SAX events, holding at most one child
 * node for each recognised child tag. startElement routes each event in one of three ways: it
 * forwards it to the child currently being parsed, records its own line number on its own start
 * tag, or creates the matching child through that type's newInstance factory. A created child is
 * linked back to this node, made current and stored by a private setter that also appends it to
 * childrenList. endElement forwards to the active child as well, and on this element's own end tag
 * hands control back to the parent node. A depth counter skips unrecognised or repeated tags
 * together with their whole subtree. setCurrentUNode(this) has to be called before the first
 * event, because startElement calls through zeus_currentUNode whenever it is not this.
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
 * Acts both as the data object for one <default> element and as the SAX handler that fills it. The
 * Unmarshallable methods let a parent node pass events through to this node and later take them
 * back.
 */
public class Default extends DefaultHandler
    implements Cloneable, Unmarshallable, ZeusElement 
{
    
    /**
     * Reported by getZeusElementName. startElement matches its own tag against the literal
     * "default" rather than this constant, so the two must stay equal.
     */
    public static final String ZEUS_XML_NAME = "default";
    /**
     * Fixed type code that getZeusType returns for every instance.
     */
    public static final int ZEUS_TYPE = 49;
    
    /**
     * Shared by all calls to newInstance. While it is null, newInstance builds nodes with the
     * public constructor.
     */
    private static Default prototype = null;
    
    /**
     * Set Prototype
     */
    public static void setPrototype(Default prototypeInstance) {
        // Replaces any earlier prototype. Passing null switches newInstance back to plain
        // construction.
        prototype = prototypeInstance;
    }
    
    /** 
     * Factory method
     *
     * @return   the Default Object or a Clone of
     *           the prototype
     */ 
    public static Default newInstance() {
        // When a prototype is set, the new node comes from cloning it rather than from the
        // constructor.
        try {
            if(prototype != null) 
                return (Default) prototype.clone();
            else return new Default();
        } catch (CloneNotSupportedException ex) {
            // Callers get null instead of an exception when cloning is refused, so a returned
            // value needs a null check before use.
            return null;
        }
    }
    
    
    /**
     * Set on the first own <default> start tag. A later <default> tag at this level then fails
     * this guard, falls through to the skip branch and is ignored with its content.
     */
    private boolean zeus_thisNodeHandled = false;
    /**
     * Prefix-to-URI pairs collected by startPrefixMapping. A repeated prefix keeps only its latest
     * URI.
     */
    private Map namespaceMappings = new HashMap();
    /**
     * Structural parent given through setZeusParent; null until that is called.
     */
    private ZeusElement zeusParent;
    /**
     * Parsed children in the order their start tags arrived. The private setters are the only code
     * here that adds to it.
     */
    private List childrenList;
    /**
     * Line of the own start tag as reported by the SAX locator; it stays 0 until that tag is
     * handled.
     */
    private int zeusLineNumber;
    /**
     * Nesting depth inside a skipped tag. At 0 events are processed normally; while it is
     * positive, each start tag raises it by one and each end tag lowers it by one.
     */
    private int unknownElement = 0;
    
    /**
     * Attribute name-to-value map read by getZeusAttribute and getZeusAttributeMap.
     */
    private Map attributeMap;
    /**
     * Node that receives the next SAX event. It is this object while this node parses its own
     * level, or the child whose subtree is open.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node that takes control back when this element's end tag arrives. It is null when none was
     * set, and this node then keeps control itself.
     */
    private Unmarshallable zeus_parentUNode;

    /**
     * Only the child list and the attribute map are created here. zeus_currentUNode stays null
     * until setCurrentUNode is called, and startElement needs it set.
     */
    public Default() {
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }
    
    
    public String getZeusElementName() {
        // Returns the constant, whatever tag was actually parsed.
        return ZEUS_XML_NAME;
    }
    
    
    /**
     * Returns the childNode list
     */
    public List getZeusChildrenList() {
        // Returns the live list, so changes made through it show up in this node and the other way
        // round.
        return childrenList;
    }
    
    
    /**
     * Returns a child-Node
     */
    public ZeusElement getZeusChild(int pos) {
        // An empty list gives null for any pos. On a non-empty list, an out-of-range pos makes
        // List.get throw IndexOutOfBoundsException; with two children, pos 1 returns the second
        // one and pos 2 throws.
        if(childrenList.isEmpty()) return null;
        else return (ZeusElement) childrenList.get(pos);
    }
    
    
    public Map getZeusAttributeMap() {
        // The map itself is returned, so callers share it with this node.
        return attributeMap;
    }
    
    
    public String getZeusAttribute(String attrName) {
        // A name with no entry gives null. A stored value that is not a String would make the cast
        // throw ClassCastException.
        return (String) attributeMap.get(attrName);
    }
    
    
    public int getZeusLineNumber() {
        // Reads 0 if called before the own start tag has been processed.
        return zeusLineNumber;
    }
    
    
    public ZeusElement getZeusParent() {
        // null unless setZeusParent was called on this node.
        return zeusParent;
    }
    
    
    public int getZeusType() {
        return ZEUS_TYPE;
    }
    
    
    
    
    
    /**
     * Child built from the first <average-def> tag met at this level. It is null if no such tag
     * appeared; any later <average-def> is skipped with its subtree rather than replacing it.
     */
    private AverageDef averageDef; 
    public AverageDef getAverageDef()
    {
        return averageDef; 
    }
    /**
     * Only startElement calls this, and only while the field is still null, so each child kind
     * enters childrenList at most once.
     */
    private void setAverageDef(AverageDef dd) 
    {
        averageDef = dd; 
        // Appending here makes childrenList follow tag order. For example, <hour> followed by
        // <average-def> gives the list [hour, averageDef], whatever order the fields are declared
        // in.
        childrenList.add(averageDef);
    } 
    
    /**
     * Set from the first <boolean-def> child; null when absent.
     */
    private BooleanDef booleanDef; 
    public BooleanDef getBooleanDef()
    {
        return booleanDef; 
    }
    private void setBooleanDef(BooleanDef dd) 
    {
        booleanDef = dd; 
        childrenList.add(booleanDef);
    } 
    
    /**
     * Holds the first <calculation-def> child; repeats are skipped.
     */
    private CalculationDef calculationDef; 
    public CalculationDef getCalculationDef()
    {
        return calculationDef; 
    }
    private void setCalculationDef(CalculationDef dd) 
    {
        calculationDef = dd; 
        childrenList.add(calculationDef);
    } 
    
    /**
     * First <center-def> child, or null.
     */
    private CenterDef centerDef; 
    public CenterDef getCenterDef()
    {
        return centerDef; 
    }
    private void setCenterDef(CenterDef dd) 
    {
        centerDef = dd; 
        childrenList.add(centerDef);
    } 
    
    /**
     * First <centile-def> child, or null. A second one is ignored together with its content.
     */
    private CentileDef centileDef; 
    public CentileDef getCentileDef()
    {
        return centileDef; 
    }
    private void setCentileDef(CentileDef dd) 
    {
        centileDef = dd; 
        childrenList.add(centileDef);
    } 
    
    /**
     * First <change-def> child, or null.
     */
    private ChangeDef changeDef; 
    public ChangeDef getChangeDef()
    {
        return changeDef; 
    }
    private void setChangeDef(ChangeDef dd) 
    {
        changeDef = dd; 
        childrenList.add(changeDef);
    } 
    
    
    /**
     * First <comparison-def> child, or null.
     */
    private ComparisonDef comparisonDef; 
    public ComparisonDef getComparisonDef()
    {
        return comparisonDef; 
    }
    private void setComparisonDef(ComparisonDef dd) 
    {
        comparisonDef = dd; 
        childrenList.add(comparisonDef);
    } 
    
    /**
     * Filled from the first <constant-operation> tag. Unlike most sibling tags, this tag name has
     * no -def suffix.
     */
    private ConstantOperation constantOperation; 
    public ConstantOperation getConstantOperation()
    {
        return constantOperation; 
    }
    private void setConstantOperation(ConstantOperation dd) 
    {
        constantOperation = dd; 
        childrenList.add(constantOperation);
    } 
    
    /**
     * Filled from the first <constant-ref> tag, or null.
     */
    private ConstantRef constantRef; 
    public ConstantRef getConstantRef()
    {
        return constantRef; 
    }
    private void setConstantRef(ConstantRef dd) 
    {
        constantRef = dd; 
        childrenList.add(constantRef);
    } 
    
    /**
     * Filled from the first <day-of-month> tag, or null.
     */
    private DayOfMonth dayOfMonth; 
    public DayOfMonth getDayOfMonth()
    {
        return dayOfMonth; 
    }
    private void setDayOfMonth(DayOfMonth dd) 
    {
        dayOfMonth = dd; 
        childrenList.add(dayOfMonth);
    } 
    
    /**
     * Filled from the first <day-of-week> tag, or null.
     */
    private DayOfWeek dayOfWeek; 
    public DayOfWeek getDayOfWeek()
    {
        return dayOfWeek; 
    }
    private void setDayOfWeek(DayOfWeek dd) 
    {
        dayOfWeek = dd; 
        childrenList.add(dayOfWeek);
    } 
    
    /**
     * First <delay-def> child, or null.
     */
    private DelayDef delayDef; 
    public DelayDef getDelayDef()
    {
        return delayDef; 
    }
    private void setDelayDef(DelayDef dd) 
    {
        delayDef = dd; 
        childrenList.add(delayDef);
    } 
    
    /**
     * First <duration-def> child, or null.
     */
    private DurationDef durationDef; 
    public DurationDef getDurationDef()
    {
        return durationDef; 
    }
    private void setDurationDef(DurationDef dd) 
    {
        durationDef = dd; 
        childrenList.add(durationDef);
    } 
    
    /**
     * First <end-def> child, or null. It is kept apart from endPointDef, which comes only from
     * <end-point-def>.
     */
    private EndDef endDef; 
    public EndDef getEndDef()
    {
        return endDef; 
    }
    private void setEndDef(EndDef dd) 
    {
        endDef = dd; 
        childrenList.add(endDef);
    } 
    
    /**
     * First <end-point-def> child, or null.
     */
    private EndPointDef endPointDef; 
    public EndPointDef getEndPointDef()
    {
        return endPointDef; 
    }
    private void setEndPointDef(EndPointDef dd) 
    {
        endPointDef = dd; 
        childrenList.add(endPointDef);
    } 
    
    /**
     * First <episode-analysis-def> child, or null.
     */
    private EpisodeAnalysisDef episodeAnalysisDef; 
    public EpisodeAnalysisDef getEpisodeAnalysisDef()
    {
        return episodeAnalysisDef; 
    }
    private void setEpisodeAnalysisDef(EpisodeAnalysisDef dd) 
    {
        episodeAnalysisDef = dd; 
        childrenList.add(episodeAnalysisDef);
    } 
    
    /**
     * First <episode-def> child, or null.
     */
    private EpisodeDef episodeDef; 
    public EpisodeDef getEpisodeDef()
    {
        return episodeDef; 
    }
    private void setEpisodeDef(EpisodeDef dd) 
    {
        episodeDef = dd; 
        childrenList.add(episodeDef);
    } 
    
    /**
     * First <histogram-def> child, or null.
     */
    private HistogramDef histogramDef; 
    public HistogramDef getHistogramDef()
    {
        return histogramDef; 
    }
    private void setHistogramDef(HistogramDef dd) 
    {
        histogramDef = dd; 
        childrenList.add(histogramDef);
    } 
    
    /**
     * Filled from the first <hour> tag, or null. startElement tests it as this.hour, which is the
     * same field.
     */
    private Hour hour; 
    public Hour getHour()
    {
        return hour; 
    }
    private void setHour(Hour dd) 
    {
        hour = dd; 
        childrenList.add(hour);
    } 
    
    /**
     * First <limit-def> child, or null.
     */
    private LimitDef limitDef; 
    public LimitDef getLimitDef()
    {
        return limitDef; 
    }
    private void setLimitDef(LimitDef dd) 
    {
        limitDef = dd; 
        childrenList.add(limitDef);
    } 
    
    /**
     * First <linear-regression-def> child, or null.
     */
    private LinearRegressionDef linearRegressionDef; 
    public LinearRegressionDef getLinearRegressionDef()
    {
        return linearRegressionDef; 
    }
    private void setLinearRegressionDef(LinearRegressionDef dd) 
    {
        linearRegressionDef = dd; 
        childrenList.add(linearRegressionDef);
    } 
    
    /**
     * First <logical-combination-def> child, or null.
     */
    private LogicalCombinationDef logicalCombinationDef; 
    public LogicalCombinationDef getLogicalCombinationDef()
    {
        return logicalCombinationDef; 
    }
    private void setLogicalCombinationDef(LogicalCombinationDef dd) 
    {
        logicalCombinationDef = dd; 
        childrenList.add(logicalCombinationDef);
    } 
    
    /**
     * First <logical-dependency-def> child, or null.
     */
    private LogicalDependencyDef logicalDependencyDef; 
    public LogicalDependencyDef getLogicalDependencyDef()
    {
        return logicalDependencyDef; 
    }
    private void setLogicalDependencyDef(LogicalDependencyDef dd) 
    {
        logicalDependencyDef = dd; 
        childrenList.add(logicalDependencyDef);
    } 
    
    /**
     * Filled from the first <minute> tag, or null.
     */
    private Minute minute; 
    public Minute getMinute()
    {
        return minute; 
    }
    private void setMinute(Minute dd) 
    {
        minute = dd; 
        childrenList.add(minute);
    } 
    
    /**
     * Filled from the first <month> tag, or null.
     */
    private Month month; 
    public Month getMonth()
    {
        return month; 
    }
    private void setMonth(Month dd) 
    {
        month = dd; 
        childrenList.add(month);
    } 
    
    /**
     * Filled from the first <now> tag, or null.
     */
    private Now now; 
    public Now getNow()
    {
        return now; 
    }
    private void setNow(Now dd) 
    {
        now = dd; 
        childrenList.add(now);
    } 
    
    /**
     * First <numerical-constant> child, or null.
     */
    private NumericalConstant numericalConstant; 
    public NumericalConstant getNumericalConstant()
    {
        return numericalConstant; 
    }
    private void setNumericalConstant(NumericalConstant dd) 
    {
        numericalConstant = dd; 
        childrenList.add(numericalConstant);
    } 
    
    private ParameterRef parameterRef; 
    public ParameterRef getParameterRef()
    {
        return parameterRef; 
    }
    private void setParameterRef(ParameterRef dd) 
    {
        parameterRef = dd; 
        childrenList.add(parameterRef);
    } 
    
    /**
     * First <qualitative-constant> child, or null.
     */
    private QualitativeConstant qualitativeConstant; 
    public QualitativeConstant getQualitativeConstant()
    {
        return qualitativeConstant; 
    }
    private void setQualitativeConstant(QualitativeConstant dd) 
    {
        qualitativeConstant = dd; 
        childrenList.add(qualitativeConstant);
    } 
    
    /**
     * First <qualitative-parameter-def> child, or null.
     */
    private QualitativeParameterDef qualitativeParameterDef; 
    public QualitativeParameterDef getQualitativeParameterDef()
    {
        return qualitativeParameterDef; 
    }
    private void setQualitativeParameterDef(QualitativeParameterDef dd) 
    {
        qualitativeParameterDef = dd; 
        childrenList.add(qualitativeParameterDef);
    } 
    
    /**
     * First <raw-data-def> child, or null.
     */
    private RawDataDef rawDataDef; 
    public RawDataDef getRawDataDef()
    {
        return rawDataDef; 
    }
    private void setRawDataDef(RawDataDef dd) 
    {
        rawDataDef = dd; 
        childrenList.add(rawDataDef);
    } 
    
    /**
     * Filled from the first <second> tag, or null.
     */
    private Second second; 
    public Second getSecond()
    {
        return second; 
    }
    private void setSecond(Second dd) 
    {
        second = dd; 
        childrenList.add(second);
    } 
    
    /**
     * First <selection-def> child, or null.
     */
    private SelectionDef selectionDef; 
    public SelectionDef getSelectionDef()
    {
        return selectionDef; 
    }
    private void setSelectionDef(SelectionDef dd) 
    {
        selectionDef = dd; 
        childrenList.add(selectionDef);
    } 
    
    /**
     * First <slope-def> child, or null.
     */
    private SlopeDef slopeDef; 
    public SlopeDef getSlopeDef()
    {
        return slopeDef; 
    }
    private void setSlopeDef(SlopeDef dd) 
    {
        slopeDef = dd; 
        childrenList.add(slopeDef);
    } 
    
    /**
     * First <spread-def> child, or null.
     */
    private SpreadDef spreadDef; 
    public SpreadDef getSpreadDef()
    {
        return spreadDef; 
    }
    private void setSpreadDef(SpreadDef dd) 
    {
        spreadDef = dd; 
        childrenList.add(spreadDef);
    } 
    
    /**
     * First <standard-deviation-def> child, or null.
     */
    private StandardDeviationDef standardDeviationDef; 
    public StandardDeviationDef getStandardDeviationDef()
    {
        return standardDeviationDef; 
    }
    private void setStandardDeviationDef(StandardDeviationDef dd) 
    {
        standardDeviationDef = dd; 
        childrenList.add(standardDeviationDef);
    } 
    
    /**
     * First <standard-error-def> child, or null.
     */
    private StandardErrorDef standardErrorDef; 
    public StandardErrorDef getStandardErrorDef()
    {
        return standardErrorDef; 
    }
    private void setStandardErrorDef(StandardErrorDef dd) 
    {
        standardErrorDef = dd; 
        childrenList.add(standardErrorDef);
    } 
    
    /**
     * First <start-def> child, or null.
     */
    private StartDef startDef; 
    public StartDef getStartDef()
    {
        return startDef; 
    }
    private void setStartDef(StartDef dd) 
    {
        startDef = dd; 
        childrenList.add(startDef);
    } 
    
    /**
     * First <string-constant> child, or null.
     */
    private StringConstant stringConstant; 
    public StringConstant getStringConstant()
    {
        return stringConstant; 
    }
    private void setStringConstant(StringConstant dd) 
    {
        stringConstant = dd; 
        childrenList.add(stringConstant);
    } 
    
    /**
     * First <time-to-alarm-def> child, or null.
     */
    private TimeToAlarmDef timeToAlarmDef; 
    public TimeToAlarmDef getTimeToAlarmDef()
    {
        return timeToAlarmDef; 
    }
    private void setTimeToAlarmDef(TimeToAlarmDef dd) 
    {
        timeToAlarmDef = dd; 
        childrenList.add(timeToAlarmDef);
    } 
    
    /**
     * First <time-window-analysis-def> child, or null.
     */
    private TimeWindowAnalysisDef timeWindowAnalysisDef; 
    public TimeWindowAnalysisDef getTimeWindowAnalysisDef()
    {
        return timeWindowAnalysisDef; 
    }
    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef dd) 
    {
        timeWindowAnalysisDef = dd; 
        childrenList.add(timeWindowAnalysisDef);
    } 
    
    /**
     * First <time-window-def> child, or null.
     */
    private TimeWindowDef timeWindowDef; 
    public TimeWindowDef getTimeWindowDef()
    {
        return timeWindowDef; 
    }
    private void setTimeWindowDef(TimeWindowDef dd) 
    {
        timeWindowDef = dd; 
        childrenList.add(timeWindowDef);
    } 
    
    /**
     * First <valid-time-def> child, or null.
     */
    private ValidTimeDef validTimeDef; 
    public ValidTimeDef getValidTimeDef()
    {
        return validTimeDef; 
    }
    private void setValidTimeDef(ValidTimeDef dd) 
    {
        validTimeDef = dd; 
        childrenList.add(validTimeDef);
    } 
    
    /**
     * Filled from the first <year> tag. This is the last kind startElement tests before it falls
     * back to skipping.
     */
    private Year year; 
    public Year getYear()
    {
        return year; 
    }
    private void setYear(Year dd) 
    {
        year = dd; 
        childrenList.add(year);
    } 
    
    
    
    
    public Unmarshallable getParentUNode()
    {
        // endElement reads this on this node's own end tag to find where control goes next.
        return zeus_parentUNode;
    }
    
    
    public void setParentUNode(Unmarshallable zeus_parentUNode)
    {
        // When startElement creates a child, the child gets this node here, taken before
        // zeus_currentUNode moves to that child.
        this.zeus_parentUNode = zeus_parentUNode;
    }
    
    
    public Unmarshallable getCurrentUNode()
    {
        return zeus_currentUNode;
    }
    
    
    public void setCurrentUNode(Unmarshallable zeus_currentUNode)
    {
        // Passing the node itself puts it back in charge of its own level. Passing another node
        // makes every later event be forwarded to that node.
        this.zeus_currentUNode = zeus_currentUNode;
    }
    
    
    void setZeusParent(ZeusElement aParent) 
    {
        // Package-private, so only code in this package can attach a structural parent.
        zeusParent = aParent;
    }
    
    
    /**
     * Comment text is discarded, so comments in the input are not kept on the node.
     */
    public void comment(char[] ch, int start, int length) {}
    
    
    /**
     * @inheritDoc
     */ 
    public void startPrefixMapping(String prefix, String uri) {
        // SAX reports a mapping before the start tag that declares it. A second mapping for the
        // same prefix overwrites the first in the map.
        namespaceMappings.put(prefix, uri);
    }
    
    
    /**
     * @inheritDoc
     */ 
    public void startElement(String uri, String localName, 
    String qName, Attributes attributes)
    throws SAXException
    {
        // everything below an unknown element is skipped as well
        if(unknownElement > 0) {
            // Each nested start tag inside a skipped subtree deepens the count, so the matching
            // end tag can bring it back down. For <foo><bar/></foo> the count goes 0 to 1 at foo's
            // start, then 2 at bar, then back to 1 and 0 at the two end tags.
            unknownElement++;
            return;
        }
        
        
        // Child created in this call, if any. It stays null when the event is forwarded or the tag
        // is skipped.
        Unmarshallable cUnmarsh = null;
        
        // A child subtree is open, so the whole event belongs to that child, even when the tag
        // name matches one of the kinds handled below.
        if(zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, 
                qName, attributes); 
        } else {
            // Own start tag. Only its first occurrence is taken, guarded by zeus_thisNodeHandled.
            if (localName.equals("default") 
                && !zeus_thisNodeHandled) {
                
                // Uses the shared locator on PlanLibrary, so the value is whatever line that
                // locator reports when this event arrives.
                zeusLineNumber = PlanLibrary.SAX_LOCATOR
                    .getLineNumber();
                // Marks the own tag as consumed, so the next <default> at this level counts as an
                // unknown child.
                zeus_thisNodeHandled = true;
            } else if (localName.equals("average-def") && averageDef == null) {
                // Each child branch runs the same steps: create the child through its factory,
                // point it back at this node, make it current for itself, route later events to
                // it, then replay this start tag to it and store it.
                cUnmarsh = (Unmarshallable) AverageDef.newInstance();
                // Taken while zeus_currentUNode is still this. Moving this line below the
                // reassignment would make the child its own parent, and control could never return
                // here.
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((AverageDef) cUnmarsh).setZeusParent(this);
                // The child now sees itself as the receiver of its own events.
                cUnmarsh.setCurrentUNode(cUnmarsh);
                // From here on, every event goes to the child through the forwarding branch above,
                // until control is handed back.
                zeus_currentUNode = cUnmarsh;
                // The child receives the very start tag that created it.
                cUnmarsh.startElement(uri, localName, qName, attributes);
                // Stored after the child has seen its start tag. The null guard on this branch
                // keeps the setter from running twice for the same kind.
                setAverageDef((AverageDef) cUnmarsh);
            } else if (localName.equals("boolean-def") && booleanDef == null) {
                cUnmarsh = (Unmarshallable) BooleanDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((BooleanDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setBooleanDef((BooleanDef) cUnmarsh);
            } else if (localName.equals("calculation-def") && calculationDef == null) {
                cUnmarsh = (Unmarshallable) CalculationDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((CalculationDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setCalculationDef((CalculationDef) cUnmarsh);
            } else if (localName.equals("center-def") && centerDef == null) {
                cUnmarsh = (Unmarshallable) CenterDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((CenterDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setCenterDef((CenterDef) cUnmarsh);
            } else if (localName.equals("centile-def") && centileDef == null) {
                cUnmarsh = (Unmarshallable) CentileDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((CentileDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setCentileDef((CentileDef) cUnmarsh);
            } else if (localName.equals("change-def") && changeDef == null) {
                cUnmarsh = (Unmarshallable) ChangeDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((ChangeDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setChangeDef((ChangeDef) cUnmarsh);
            } else if (localName.equals("comparison-def") && comparisonDef == null) {
                cUnmarsh = (Unmarshallable) ComparisonDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((ComparisonDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setComparisonDef((ComparisonDef) cUnmarsh);
            } else if (localName.equals("constant-operation") && constantOperation == null) {
                cUnmarsh = (Unmarshallable) ConstantOperation.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((ConstantOperation) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setConstantOperation((ConstantOperation) cUnmarsh);
            } else if (localName.equals("constant-ref") && constantRef == null) {
                cUnmarsh = (Unmarshallable) ConstantRef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((ConstantRef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setConstantRef((ConstantRef) cUnmarsh);
            } else if (localName.equals("day-of-month") && dayOfMonth == null) {
                cUnmarsh = (Unmarshallable) DayOfMonth.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((DayOfMonth) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setDayOfMonth((DayOfMonth) cUnmarsh);
            } else if (localName.equals("day-of-week") && dayOfWeek == null) {
                cUnmarsh = (Unmarshallable) DayOfWeek.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((DayOfWeek) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setDayOfWeek((DayOfWeek) cUnmarsh);
            } else if (localName.equals("delay-def") && delayDef == null) {
                cUnmarsh = (Unmarshallable) DelayDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((DelayDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setDelayDef((DelayDef) cUnmarsh);
            } else if (localName.equals("duration-def") && durationDef == null) {
                cUnmarsh = (Unmarshallable) DurationDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((DurationDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setDurationDef((DurationDef) cUnmarsh);
            } else if (localName.equals("end-def") && endDef == null) {
                cUnmarsh = (Unmarshallable) EndDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((EndDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setEndDef((EndDef) cUnmarsh);
            } else if (localName.equals("end-point-def") && endPointDef == null) {
                cUnmarsh = (Unmarshallable) EndPointDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((EndPointDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setEndPointDef((EndPointDef) cUnmarsh);
            } else if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
                // <episode-analysis-def> and <episode-def> are told apart by exact equals, so the
                // order of these two branches does not change which one matches.
                cUnmarsh = (Unmarshallable) EpisodeAnalysisDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((EpisodeAnalysisDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setEpisodeAnalysisDef((EpisodeAnalysisDef) cUnmarsh);
            } else if (localName.equals("episode-def") && episodeDef == null) {
                cUnmarsh = (Unmarshallable) EpisodeDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((EpisodeDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setEpisodeDef((EpisodeDef) cUnmarsh);
            } else if (localName.equals("histogram-def") && histogramDef == null) {
                cUnmarsh = (Unmarshallable) HistogramDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((HistogramDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setHistogramDef((HistogramDef) cUnmarsh);
            } else if (localName.equals("hour") && this.hour == null) {
                // The short time-part tags (hour, minute, month, now, second, year) follow the
                // same pattern, with the guard written against this.<field>.
                cUnmarsh = (Unmarshallable) Hour.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((Hour) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setHour((Hour) cUnmarsh);
            } else if (localName.equals("limit-def") && limitDef == null) {
                cUnmarsh = (Unmarshallable) LimitDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((LimitDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setLimitDef((LimitDef) cUnmarsh);
            } else if (localName.equals("linear-regression-def") && linearRegressionDef == null) {
                cUnmarsh = (Unmarshallable) LinearRegressionDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((LinearRegressionDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setLinearRegressionDef((LinearRegressionDef) cUnmarsh);
            } else if (localName.equals("logical-combination-def") && logicalCombinationDef == null) {
                cUnmarsh = (Unmarshallable) LogicalCombinationDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((LogicalCombinationDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setLogicalCombinationDef((LogicalCombinationDef) cUnmarsh);
            } else if (localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
                cUnmarsh = (Unmarshallable) LogicalDependencyDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((LogicalDependencyDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setLogicalDependencyDef((LogicalDependencyDef) cUnmarsh);
            } else if (localName.equals("minute") && this.minute == null) {
                cUnmarsh = (Unmarshallable) Minute.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((Minute) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setMinute((Minute) cUnmarsh);
            } else if (localName.equals("month") && this.month == null) {
                cUnmarsh = (Unmarshallable) Month.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((Month) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setMonth((Month) cUnmarsh);
            } else if (localName.equals("now") && this.now == null) {
                cUnmarsh = (Unmarshallable) Now.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((Now) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setNow((Now) cUnmarsh);
            } else if (localName.equals("numerical-constant") && numericalConstant == null) {
                cUnmarsh = (Unmarshallable) NumericalConstant.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((NumericalConstant) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setNumericalConstant((NumericalConstant) cUnmarsh);
            } else if (localName.equals("parameter-ref") && parameterRef == null) {
                cUnmarsh = (Unmarshallable) ParameterRef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((ParameterRef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setParameterRef((ParameterRef) cUnmarsh);
            } else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
                cUnmarsh = (Unmarshallable) QualitativeConstant.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((QualitativeConstant) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setQualitativeConstant((QualitativeConstant) cUnmarsh);
            } else if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
                cUnmarsh = (Unmarshallable) QualitativeParameterDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((QualitativeParameterDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setQualitativeParameterDef((QualitativeParameterDef) cUnmarsh);
            } else if (localName.equals("raw-data-def") && rawDataDef == null) {
                cUnmarsh = (Unmarshallable) RawDataDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((RawDataDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setRawDataDef((RawDataDef) cUnmarsh);
            } else if (localName.equals("second") && this.second == null) {
                cUnmarsh = (Unmarshallable) Second.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((Second) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setSecond((Second) cUnmarsh);
            } else if (localName.equals("selection-def") && selectionDef == null) {
                cUnmarsh = (Unmarshallable) SelectionDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((SelectionDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setSelectionDef((SelectionDef) cUnmarsh);
            } else if (localName.equals("slope-def") && slopeDef == null) {
                cUnmarsh = (Unmarshallable) SlopeDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((SlopeDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setSlopeDef((SlopeDef) cUnmarsh);
            } else if (localName.equals("spread-def") && spreadDef == null) {
                cUnmarsh = (Unmarshallable) SpreadDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((SpreadDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setSpreadDef((SpreadDef) cUnmarsh);
            } else if (localName.equals("standard-deviation-def") && standardDeviationDef == null) {
                cUnmarsh = (Unmarshallable) StandardDeviationDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((StandardDeviationDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setStandardDeviationDef((StandardDeviationDef) cUnmarsh);
            } else if (localName.equals("standard-error-def") && standardErrorDef == null) {
                cUnmarsh = (Unmarshallable) StandardErrorDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((StandardErrorDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setStandardErrorDef((StandardErrorDef) cUnmarsh);
            } else if (localName.equals("start-def") && startDef == null) {
                cUnmarsh = (Unmarshallable) StartDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((StartDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setStartDef((StartDef) cUnmarsh);
            } else if (localName.equals("string-constant") && stringConstant == null) {
                cUnmarsh = (Unmarshallable) StringConstant.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((StringConstant) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setStringConstant((StringConstant) cUnmarsh);
            } else if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
                cUnmarsh = (Unmarshallable) TimeToAlarmDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((TimeToAlarmDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setTimeToAlarmDef((TimeToAlarmDef) cUnmarsh);
            } else if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
                cUnmarsh = (Unmarshallable) TimeWindowAnalysisDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((TimeWindowAnalysisDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setTimeWindowAnalysisDef((TimeWindowAnalysisDef) cUnmarsh);
            } else if (localName.equals("time-window-def") && timeWindowDef == null) {
                cUnmarsh = (Unmarshallable) TimeWindowDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((TimeWindowDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setTimeWindowDef((TimeWindowDef) cUnmarsh);
            } else if (localName.equals("valid-time-def") && validTimeDef == null) {
                cUnmarsh = (Unmarshallable) ValidTimeDef.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((ValidTimeDef) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setValidTimeDef((ValidTimeDef) cUnmarsh);
            } else if (localName.equals("year") && this.year == null) {
                // After the year branch, any tag that matched no kind, or whose field is already
                // set, starts a skip and is not stored.
                cUnmarsh = (Unmarshallable) Year.newInstance();
                cUnmarsh.setParentUNode(zeus_currentUNode);
                ((Year) cUnmarsh).setZeusParent(this);
                cUnmarsh.setCurrentUNode(cUnmarsh);
                zeus_currentUNode = cUnmarsh;
                cUnmarsh.startElement(uri, localName, qName, attributes);
                setYear((Year) cUnmarsh);
            } else {
                // unrecognised or repeated child: skip until its matching end tag
                unknownElement++;
            }
            
            
        }
        
        
    }
    
    
    /**
     * @inheritDoc
     */ 
    public void endElement(String uri, String localName, String qName)
    throws SAXException {
        
        // Parent found on this node's own end tag; null otherwise.
        Unmarshallable pUnmarsh = null;
        
        // Checked before forwarding, so end tags inside a skipped subtree are consumed here and
        // never reach a child.
        if(unknownElement > 0) 
        {         
            // Reaching 0 means the end tag of the outermost skipped element was just consumed;
            // normal processing resumes with the next event.
            unknownElement--;
            return;
        } else if(zeus_currentUNode != this) {
            // End tags inside an open child subtree, including the child's own closing tag, go to
            // the child. This node regains control only when setCurrentUNode(this) is called on
            // it.
            zeus_currentUNode.endElement(uri, localName, qName); 
        } else {    
            // Here the current node is this, so the call yields this node's own parent. With
            // well-formed input, the only end tag reaching this branch is this element's own,
            // because every start tag at this level either opened a child or started a skip.
            pUnmarsh = getCurrentUNode()
            .getParentUNode();
            // Resetting the parent's current node to itself lets the parent handle the next
            // sibling tag directly. With no parent nothing changes, and this node keeps receiving
            // events.
            if(pUnmarsh != null) 
                pUnmarsh.setCurrentUNode(pUnmarsh);    
            
            
        }
    }
    
}
