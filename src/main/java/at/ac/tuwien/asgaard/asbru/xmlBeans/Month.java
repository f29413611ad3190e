package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler and tree node for a "month" element. It holds at most one child of each listed kind,
 * and childrenList records the children in the order they were parsed. Only one node handles
 * events at any moment; the others forward them along the current-node chain.
 */
public class Month extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    @Override
    public String getZeusElementName() {
        return "month";
    }

    @Override
    public List getZeusChildrenList() {
        return childrenList;
    }

    @Override
    public ZeusElement getZeusChild(int idx) {
        // An empty list yields null for any index. Once there are children, an index outside the
        // list throws instead of returning null.
        return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(idx);
    }

    @Override
    public Map getZeusAttributeMap() {
        return attributeMap;
    }

    /**
     * The cast assumes the attribute map holds only String values. A missing name returns null.
     */
    public String getZeusAttribute(String attribName) {
        return (String)attributeMap.get(attribName);
    }

    @Override
    public int getZeusLineNumber() {
        return zeusLineNumber;
    }

    @Override
    public ZeusElement getZeusParent() {
        return zeusParent;
    }

    @Override
    public int getZeusType() {
        return ZEUS_TYPE;
    }

    public static final String ZEUS_XML_NAME = "month";
    /**
     * This type code is returned by getZeusType, so it has to stay distinct from the codes of the
     * other element classes.
     */
    public static final int ZEUS_TYPE = 119;

    private List childrenList;

    private Map attributeMap;

    private int zeusLineNumber;

    private ZeusElement zeusParent;

    /**
     * This counts how many skipped elements are open. It is raised by startElement and lowered by
     * endElement, and is zero whenever this node is between known children.
     */
    private int unknownElement = 0;

    // elements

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
     * The list and map begin empty. Children are added only by the private setters during parsing,
     * and nothing shown here fills the attribute map.
     */
    public Month() {
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    // children accessor

    public AverageDef getAverageDef() {
        return averageDef;
    }

    /**
     * This runs once per slot, because startElement's null check guards it. Calling it a second
     * time would add a second entry to childrenList while the field held only the newer value.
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

    public EndPointDef getEndPointDef() {
        return endPointDef;
    }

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

    /**
     * This slot can hold a nested Month, so the tree can contain month elements at more than one
     * level.
     */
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

    // implementation of the Unmarshallable interface

    private Unmarshallable zeus_parentUNode;

    private Unmarshallable zeus_currentUNode;

    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    public void setParentUNode(Unmarshallable parentUNode) {
        this.zeus_parentUNode = parentUNode;
    }

    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    public void setCurrentUNode(Unmarshallable currentUNode) {
        this.zeus_currentUNode = currentUNode;
    }

    /**
     * This is the tree parent seen by getZeusParent. It is separate from the parsing-chain parent
     * above, though startElement sets both to the same node.
     */
    void setZeusParent(ZeusElement zeusParent) {
        this.zeusParent = zeusParent;
    }

    ////////////////////////////////////////////
    // methods introduced by SAX2 extensions  //
    ////////////////////////////////////////////
    private boolean zeus_thisNodeHandled = false;

    /** the name space mappings declared in this node */
    private Map namespaceMappings = new HashMap();

    /**
     * A later mapping for the same prefix replaces the earlier one.
     */
    public void startPrefixMapping(String prefix, String namespacURI) {
        namespaceMappings.put(prefix, namespacURI);
    }

    @Override
    public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if(unknownElement > 0) {
            unknownElement++;
            return;
        }

        // Every SAX event first reaches whichever node sits at the top of the chain. A node that
        // has handed parsing to a child forwards the event down the chain, so the deepest open
        // element sees it; the same routing is done in endElement.
        if(zeus_currentUNode != this) {
            // not the current node, propagate to child
            zeus_currentUNode.startElement(namespaceURI, localName, rawName, atts);
            return;
        }

        // The first "month" tag seen while this node is current is taken as this node's own start
        // tag. It records the line number and sets a flag, so a later "month" tag is read as a
        // nested child element instead.
        if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
            // this node
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;
        } else if(localName.equals("average-def") && averageDef == null) {
            // (average-def) + is-of {Average-def}
            AverageDef child_ = AverageDef.newInstance();
            // The parent link is the current node, which at this point is always this node, since
            // the delegation check above returned otherwise. endElement later makes this node
            // current again through that link.
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            // The child is stored only after it has consumed its start tag. It is also appended to
            // childrenList, so the list order follows document order.
            setAverageDef(child_);
        } else if(localName.equals("boolean-def") && booleanDef == null) {
            // (boolean-def) + is-of {Boolean-def}
            BooleanDef child_ = BooleanDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setBooleanDef(child_);
        } else if(localName.equals("calculation-def") && calculationDef == null) {
            // (calculation-def) + is-of {Calculation-def}
            CalculationDef child_ = CalculationDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setCalculationDef(child_);
        } else if(localName.equals("center-def") && centerDef == null) {
            // (center-def) + is-of {Center-def}
            CenterDef child_ = CenterDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setCenterDef(child_);
        } else if(localName.equals("centile-def") && centileDef == null) {
            // (centile-def) + is-of {Centile-def}
            CentileDef child_ = CentileDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setCentileDef(child_);
        } else if(localName.equals("change-def") && changeDef == null) {
            // (change-def) + is-of {Change-def}
            ChangeDef child_ = ChangeDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setChangeDef(child_);
        } else if(localName.equals("comparison-def") && comparisonDef == null) {
            // (comparison-def) + is-of {Comparison-def}
            ComparisonDef child_ = ComparisonDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setComparisonDef(child_);
        } else if(localName.equals("constant-operation") && constantOperation == null) {
            // (constant-operation) + is-of {Constant-operation}
            ConstantOperation child_ = ConstantOperation.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setConstantOperation(child_);
        } else if(localName.equals("constant-ref") && constantRef == null) {
            // (constant-ref) + is-of {Constant-ref}
            ConstantRef child_ = ConstantRef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setConstantRef(child_);
        } else if(localName.equals("day-of-month") && dayOfMonth == null) {
            // (day-of-month) + is-of {Day-of-month}
            DayOfMonth child_ = DayOfMonth.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setDayOfMonth(child_);
        } else if(localName.equals("day-of-week") && dayOfWeek == null) {
            // (day-of-week) + is-of {Day-of-week}
            DayOfWeek child_ = DayOfWeek.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setDayOfWeek(child_);
        } else if(localName.equals("delay-def") && delayDef == null) {
            // (delay-def) + is-of {Delay-def}
            DelayDef child_ = DelayDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setDelayDef(child_);
        } else if(localName.equals("duration-def") && durationDef == null) {
            // (duration-def) + is-of {Duration-def}
            DurationDef child_ = DurationDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setDurationDef(child_);
        } else if(localName.equals("end-def") && endDef == null) {
            // (end-def) + is-of {End-def}
            EndDef child_ = EndDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setEndDef(child_);
        } else if(localName.equals("end-point-def") && endPointDef == null) {
            // (end-point-def) + is-of {End-point-def}
            EndPointDef child_ = EndPointDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setEndPointDef(child_);
        } else if(localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
            // (episode-analysis-def) + is-of {Episode-analysis-def}
            EpisodeAnalysisDef child_ = EpisodeAnalysisDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setEpisodeAnalysisDef(child_);
        } else if(localName.equals("episode-def") && episodeDef == null) {
            // (episode-def) + is-of {Episode-def}
            EpisodeDef child_ = EpisodeDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setEpisodeDef(child_);
        } else if(localName.equals("histogram-def") && histogramDef == null) {
            // (histogram-def) + is-of {Histogram-def}
            HistogramDef child_ = HistogramDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setHistogramDef(child_);
        } else if(localName.equals("hour") && hour == null) {
            // (hour) + is-of {Hour}
            Hour child_ = Hour.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setHour(child_);
        } else if(localName.equals("limit-def") && limitDef == null) {
            // (limit-def) + is-of {Limit-def}
            LimitDef child_ = LimitDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setLimitDef(child_);
        } else if(localName.equals("linear-regression-def") && linearRegressionDef == null) {
            // (linear-regression-def) + is-of {Linear-regression-def}
            LinearRegressionDef child_ = LinearRegressionDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setLinearRegressionDef(child_);
        } else if(localName.equals("logical-combination-def") && logicalCombinationDef == null) {
            // (logical-combination-def) + is-of {Logical-combination-def}
            LogicalCombinationDef child_ = LogicalCombinationDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setLogicalCombinationDef(child_);
        } else if(localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
            // (logical-dependency-def) + is-of {Logical-dependency-def}
            LogicalDependencyDef child_ = LogicalDependencyDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setLogicalDependencyDef(child_);
        } else if(localName.equals("minute") && minute == null) {
            // (minute) + is-of {Minute}
            Minute child_ = Minute.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setMinute(child_);
        } else if(localName.equals("month") && month == null) {
            // (month) + is-of {Month}
            Month child_ = newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setMonth(child_);
        } else if(localName.equals("now") && now == null) {
            // (now) + is-of {Now}
            Now child_ = Now.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setNow(child_);
        } else if(localName.equals("numerical-constant") && numericalConstant == null) {
            // (numerical-constant) + is-of {Numerical-constant}
            NumericalConstant child_ = NumericalConstant.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setNumericalConstant(child_);
        } else if(localName.equals("parameter-ref") && parameterRef == null) {
            // (parameter-ref) + is-of {Parameter-ref}
            ParameterRef child_ = ParameterRef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setParameterRef(child_);
        } else if(localName.equals("qualitative-constant") && qualitativeConstant == null) {
            // (qualitative-constant) + is-of {Qualitative-constant}
            QualitativeConstant child_ = QualitativeConstant.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setQualitativeConstant(child_);
        } else if(localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
            // (qualitative-parameter-def) + is-of {Qualitative-parameter-def}
            QualitativeParameterDef child_ = QualitativeParameterDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setQualitativeParameterDef(child_);
        } else if(localName.equals("raw-data-def") && rawDataDef == null) {
            // (raw-data-def) + is-of {Raw-data-def}
            RawDataDef child_ = RawDataDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setRawDataDef(child_);
        } else if(localName.equals("second") && second == null) {
            // (second) + is-of {Second}
            Second child_ = Second.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setSecond(child_);
        } else if(localName.equals("selection-def") && selectionDef == null) {
            // (selection-def) + is-of {Selection-def}
            SelectionDef child_ = SelectionDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setSelectionDef(child_);
        } else if(localName.equals("slope-def") && slopeDef == null) {
            // (slope-def) + is-of {Slope-def}
            SlopeDef child_ = SlopeDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setSlopeDef(child_);
        } else if(localName.equals("spread-def") && spreadDef == null) {
            // (spread-def) + is-of {Spread-def}
            SpreadDef child_ = SpreadDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setSpreadDef(child_);
        } else if(localName.equals("standard-deviation-def") && standardDeviationDef == null) {
            // (standard-deviation-def) + is-of {Standard-deviation-def}
            StandardDeviationDef child_ = StandardDeviationDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setStandardDeviationDef(child_);
        } else if(localName.equals("standard-error-def") && standardErrorDef == null) {
            // (standard-error-def) + is-of {Standard-error-def}
            StandardErrorDef child_ = StandardErrorDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setStandardErrorDef(child_);
        } else if(localName.equals("start-def") && startDef == null) {
            // (start-def) + is-of {Start-def}
            StartDef child_ = StartDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setStartDef(child_);
        } else if(localName.equals("string-constant") && stringConstant == null) {
            // (string-constant) + is-of {String-constant}
            StringConstant child_ = StringConstant.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setStringConstant(child_);
        } else if(localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
            // (time-to-alarm-def) + is-of {Time-to-alarm-def}
            TimeToAlarmDef child_ = TimeToAlarmDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setTimeToAlarmDef(child_);
        } else if(localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
            // (time-window-analysis-def) + is-of {Time-window-analysis-def}
            TimeWindowAnalysisDef child_ = TimeWindowAnalysisDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setTimeWindowAnalysisDef(child_);
        } else if(localName.equals("time-window-def") && timeWindowDef == null) {
            // (time-window-def) + is-of {Time-window-def}
            TimeWindowDef child_ = TimeWindowDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setTimeWindowDef(child_);
        } else if(localName.equals("valid-time-def") && validTimeDef == null) {
            // (valid-time-def) + is-of {Valid-time-def}
            ValidTimeDef child_ = ValidTimeDef.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setValidTimeDef(child_);
        } else if(localName.equals("year") && year == null) {
            // (year) + is-of {Year}
            Year child_ = Year.newInstance();
            child_.setParentUNode(zeus_currentUNode);
            child_.setZeusParent(this);
            // propagate the current node
            child_.setCurrentUNode(child_);
            // keep track of the current node by setting it in its parent
            setCurrentUNode(child_);
            // delegate further parsing to the child
            child_.startElement(namespaceURI, localName, rawName, atts);
            setYear(child_);
        } else {
            // unknown element, skipped until its matching end tag
            unknownElement++;
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String rawName) throws SAXException {

        // Only end tags of elements that startElement rejected are counted here. Each unmatched
        // start tag raised the counter by one, so that many end tags are swallowed before normal
        // delegation resumes. The check runs before delegation, so a child that is still current
        // never sees an end tag belonging to an element this node skipped.
        if(unknownElement > 0) {
            unknownElement--;
            return;
        }

        // Delegation uses the current-node pointer: while a child is being parsed this node is not
        // current, so every end tag inside that child's subtree is passed down to it. Only the end
        // tag that closes this node itself reaches the code below.
        if(zeus_currentUNode != this) {
            // not the current node, propagate to child
            zeus_currentUNode.endElement(namespaceURI, localName, rawName);
            return;
        }
        // This node is closing, so control goes back to the node that was current when this one
        // was created. Without this step the parent would keep forwarding events to a finished
        // child. A root node has no parent node, so nothing is restored and this node stays
        // current.
        Unmarshallable parent_ = getCurrentUNode().getParentUNode();
        if(parent_ != null) {
            parent_.setCurrentUNode(parent_);
        }
    }


    public void comment(char[] ch, int start, int length) {
    }

    /**
     * When a prototype is set, newInstance clones it instead of constructing. This applies to
     * every later instance, including months nested inside other months.
     */
    private static Month prototype = null;

    public static void setPrototype(Month proto) {
        prototype = proto;
    }

    /**
     * This returns null if the prototype refuses to be cloned, and startElement would then fail
     * when it uses the child. When no prototype is set, a fresh Month is built with an empty list
     * and map.
     */
    public static Month newInstance() {
        try {
            return prototype != null ? (Month)prototype.clone() : new Month();
        } catch(CloneNotSupportedException e) {
        }
        return null;
    }
}
