/*
 * Builds an in-memory tree node for a minimum-value element from a stream of SAX events. The node
 * holds at most one child of each of 44 element kinds, such as average-def, hour or year. When
 * this node is current and sees a matching start tag, startElement creates the child through that
 * type's newInstance, links it to this node and makes it the current node. Later events are
 * forwarded to whichever node is current, until the child hands control back by resetting its
 * parent's current node in endElement. Unmatched or repeated start tags are counted and skipped
 * together with everything nested inside them.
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
 * a Java bean corresponding to the minimum-value tag
 */
public class MinimumValue extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    
    /**
     * Compared against the SAX localName, not rawName, so a namespace prefix on the tag does not
     * affect matching; also returned by getZeusElementName.
     */
    public final static String ZEUS_XML_NAME = "minimum-value";
    /**
     * Fixed per-class type code returned by getZeusType; every instance of this class reports the
     * same value.
     */
    public final static int ZEUS_TYPE = 117;
    /**
     * Tree parent as a ZeusElement, used for navigation; it stays null until an enclosing element
     * calls setZeusParent, so a root node keeps null.
     */
    private ZeusElement zeusParent;
    /**
     * Recognised children in the order their start tags arrived; each setter appends one entry, so
     * the list never holds two children of the same kind.
     */
    private List childrenList;
    /**
     * Stays 0 until this node's own opening tag is handled in startElement.
     */
    private int zeusLineNumber;
    /**
     * Starts empty in the constructor; getZeusAttribute reads names from it.
     */
    private Map attributeMap;
    /**
     * Depth counter for skipped markup: 0 means events are processed normally, and n > 0 means the
     * parser is n levels inside an element this node did not recognise.
     */
    private int unknownElement = 0;
    
    /**
     * Each child field stays null until the first matching start tag; that null check in
     * startElement is what lets a second tag of the same kind fall through to the skip branch.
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
    
    /* fields for parsing with zeus */
    private Unmarshallable zeus_currentUNode, zeus_parentUNode;
    /**
     * Set by the first minimum-value start tag, so a nested minimum-value tag matches no branch
     * and is skipped as unknown instead of overwriting zeusLineNumber.
     */
    private boolean zeus_thisNodeHandled=false;
    /**
     * Prefix-to-URI pairs from startPrefixMapping; a second mapping for the same prefix replaces
     * the first.
     */
    private Map namespaceMappings= new HashMap();
    
    
    /**
     * Static, so one prototype is shared by every caller of newInstance in the JVM until it is
     * replaced.
     */
    private static MinimumValue prototype=null;
    
    /**
     * Passing null switches newInstance back to plain construction.
     */
    public static void setPrototype(MinimumValue prototype){
        MinimumValue.prototype=prototype;
    }
    
    /**
     * Every child creation in startElement goes through the equivalent newInstance of the child
     * type, so installing a prototype changes what the parser builds.
     */
    public static MinimumValue newInstance(){
        try{
            // The class does not override clone, so this is Object's field-by-field copy; the
            // clone refers to the same childrenList, attributeMap and namespaceMappings objects as
            // the prototype.
            return prototype!=null?(MinimumValue) prototype.clone():new MinimumValue();
        }catch (CloneNotSupportedException e){
            // Returns null instead of throwing if cloning fails.
            return null;
        }
    }
    
    /**
     * The two collections are created here rather than at their declarations; namespaceMappings is
     * initialised at its declaration instead.
     */
    public MinimumValue(){
        childrenList=new ArrayList();
        attributeMap=new HashMap();
    }
    
    public String getZeusElementName(){
        return ZEUS_XML_NAME;
    }
    
    public List getZeusChildrenList(){
        return childrenList;
    }
    
    /**
     * Returns null when there are no children at all; with at least one child, an index outside
     * the list throws IndexOutOfBoundsException from List.get.
     */
    public ZeusElement getZeusChild(int index){
        return childrenList.isEmpty()?null: (ZeusElement)childrenList.get(index);
    }
    
    public Map getZeusAttributeMap(){
        return attributeMap;
    }
    
    public String getZeusAttribute(String attributeName){
        // Returns null for a name that is not in the map; a non-String value stored under the name
        // would fail the cast.
        return (String) attributeMap.get(attributeName);
    }
    
    public  int getZeusLineNumber(){
        // Holds the locator's line at the moment the opening tag was seen, which for SAX is
        // typically the line where that start tag ends.
        return zeusLineNumber;
    }
    
    public ZeusElement getZeusParent(){
        return zeusParent;
    }
    
    public int getZeusType(){
        return ZEUS_TYPE;
    }
    
    // accessors method
    public AverageDef getAverageDef()
    {
        // Null until an average-def start tag is handled by this node; the same rule holds for
        // every getter below.
        return averageDef;
    }
    
    /**
     * Private and called only from startElement, right after the child has received its own start
     * event.
     */
    private void setAverageDef(AverageDef averageDef)
    {
        this.averageDef = averageDef;
        // Adding here, rather than when the element ends, keeps childrenList in start-tag order:
        // for <hour/> followed by <year/>, index 0 is the hour and index 1 is the year.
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
        // Returns only the first hour child; a second hour tag under the same minimum-value is
        // skipped and not stored anywhere.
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
        // Non-null once a numerical-constant tag has started, even while that child is still
        // receiving its own nested events.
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
    
    /**
     * Like every setter here, it sets the field and appends to childrenList; calling it twice
     * would leave two list entries but only the newer child in the field.
     */
    private void setYear(Year year)
    {
        this.year = year;
        childrenList.add(year);
    }
    /* implementation of Unmarshallable interface */
    
    public Unmarshallable getParentUNode(){
        // Node that regains control when this element's end tag is processed; it is null for the
        // node at the top of the event routing chain.
        return zeus_parentUNode;
    }
    
    public void setParentUNode(Unmarshallable parentUNode){
        // Children created in startElement receive this node here, because zeus_currentUNode
        // equals this whenever a child is created.
        zeus_parentUNode=parentUNode;
    }
    
    public Unmarshallable getCurrentUNode(){
        // Returns this while the node handles its own events, or the child it is currently
        // delegating to.
        return zeus_currentUNode;
    }
    
    public void setCurrentUNode(Unmarshallable currentUNode){
        // Must be set to this before the first event reaches a freshly created node; otherwise
        // startElement and endElement would forward events to whatever this field holds, and a
        // null value would throw.
        zeus_currentUNode=currentUNode;
    }
    
    void setZeusParent(ZeusElement parent){
        // Package-private, so only classes in this package, such as the parents that build the
        // tree, can link a node to its ZeusElement parent.
        this.zeusParent=parent;
    }
    
    /* implementation of ContentHandler interface */
    
    public void startPrefixMapping(String prefix, String URI){
        // Only records the mapping; element names are still matched on localName alone.
        namespaceMappings.put(prefix,URI);
    }
    
    public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws org.xml.sax.SAXException{
        // everything below an unknown element is skipped as well
        if(unknownElement > 0){
            // Nested tags inside a skipped element raise the depth, so their matching end tags are
            // absorbed by endElement instead of being treated as real children.
            unknownElement++;
            // Returns before any delegation, so a skipped subtree is never seen by a child node.
            return;
        }
        
        // While a child is current, this node only relays events; the child may relay them further
        // down to a grandchild, so each event travels down the chain to the deepest active node.
        if(zeus_currentUNode!=this){
            zeus_currentUNode.startElement(namespaceURI,localName,rawName,atts);
        }else{
            // The first start tag this node sees is normally its own, forwarded by the parent that
            // created it.
            if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled){
                // Read from the static PlanLibrary.SAX_LOCATOR at this instant, so the locator
                // must already be attached to the running parse.
                zeusLineNumber=PlanLibrary.SAX_LOCATOR.getLineNumber();
                // Any later minimum-value tag reaching this branch test fails here and ends in the
                // unknownElement branch.
                zeus_thisNodeHandled=true;
            }else if (localName.equals("average-def") && averageDef==null){
                // Every recognised branch follows the same steps: create, link the parent for
                // routing and for the tree, make the child current for itself and for this node,
                // forward the start tag, then store it.
                AverageDef zeus_newNode = AverageDef.newInstance();
                // zeus_currentUNode is this here, because the branch is only reachable when this
                // node is current, so the child's routing parent is this node.
                zeus_newNode.setParentUNode(zeus_currentUNode);
		// Tree link used by getZeusParent; it is kept separate from the routing parent set on the
		// line above.
		zeus_newNode.setZeusParent(this);
                // Makes the child handle its own events; without this, the child would forward
                // events to an unset current node.
                zeus_newNode.setCurrentUNode(zeus_newNode);
                // From now on startElement and endElement on this node relay events to the new
                // child until it hands control back.
                setCurrentUNode(zeus_newNode);
                // The child receives its own opening tag so that it can record its own state, just
                // as this node did at its own tag.
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 // Storing the child fills the field, so a second average-def under the same
                 // parent fails the null check above and is skipped.
                 setAverageDef(zeus_newNode);
           }else if (localName.equals("boolean-def") && booleanDef==null){
                // The null check on booleanDef, not the tag name alone, decides the branch: once a
                // boolean-def is stored, later ones go to the skip counter.
                BooleanDef zeus_newNode = BooleanDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setBooleanDef(zeus_newNode);
           }else if (localName.equals("calculation-def") && calculationDef==null){
                CalculationDef zeus_newNode = CalculationDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setCalculationDef(zeus_newNode);
           }else if (localName.equals("center-def") && centerDef==null){
                CenterDef zeus_newNode = CenterDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setCenterDef(zeus_newNode);
           }else if (localName.equals("centile-def") && centileDef==null){
                CentileDef zeus_newNode = CentileDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setCentileDef(zeus_newNode);
           }else if (localName.equals("change-def") && changeDef==null){
                ChangeDef zeus_newNode = ChangeDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setChangeDef(zeus_newNode);
           }else if (localName.equals("comparison-def") && comparisonDef==null){
                ComparisonDef zeus_newNode = ComparisonDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setComparisonDef(zeus_newNode);
           }else if (localName.equals("constant-operation") && constantOperation==null){
                ConstantOperation zeus_newNode = ConstantOperation.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setConstantOperation(zeus_newNode);
           }else if (localName.equals("constant-ref") && constantRef==null){
                ConstantRef zeus_newNode = ConstantRef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setConstantRef(zeus_newNode);
           }else if (localName.equals("day-of-month") && dayOfMonth==null){
                DayOfMonth zeus_newNode = DayOfMonth.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setDayOfMonth(zeus_newNode);
           }else if (localName.equals("day-of-week") && dayOfWeek==null){
                DayOfWeek zeus_newNode = DayOfWeek.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setDayOfWeek(zeus_newNode);
           }else if (localName.equals("delay-def") && delayDef==null){
                DelayDef zeus_newNode = DelayDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setDelayDef(zeus_newNode);
           }else if (localName.equals("duration-def") && durationDef==null){
                DurationDef zeus_newNode = DurationDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setDurationDef(zeus_newNode);
           }else if (localName.equals("end-def") && endDef==null){
                EndDef zeus_newNode = EndDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setEndDef(zeus_newNode);
           }else if (localName.equals("end-point-def") && endPointDef==null){
                EndPointDef zeus_newNode = EndPointDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setEndPointDef(zeus_newNode);
           }else if (localName.equals("episode-analysis-def") && episodeAnalysisDef==null){
                EpisodeAnalysisDef zeus_newNode = EpisodeAnalysisDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setEpisodeAnalysisDef(zeus_newNode);
           }else if (localName.equals("episode-def") && episodeDef==null){
                EpisodeDef zeus_newNode = EpisodeDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setEpisodeDef(zeus_newNode);
           }else if (localName.equals("histogram-def") && histogramDef==null){
                HistogramDef zeus_newNode = HistogramDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setHistogramDef(zeus_newNode);
           }else if (localName.equals("hour") && hour==null){
                // Trace for <minimum-value><hour/></minimum-value>: the hour start tag lands here,
                // the hour node becomes current, its end tag is relayed to it, and the hour node
                // resets this node as current; then the closing minimum-value tag reaches this
                // node's own endElement branch.
                Hour zeus_newNode = Hour.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setHour(zeus_newNode);
           }else if (localName.equals("limit-def") && limitDef==null){
                LimitDef zeus_newNode = LimitDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setLimitDef(zeus_newNode);
           }else if (localName.equals("linear-regression-def") && linearRegressionDef==null){
                LinearRegressionDef zeus_newNode = LinearRegressionDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setLinearRegressionDef(zeus_newNode);
           }else if (localName.equals("logical-combination-def") && logicalCombinationDef==null){
                LogicalCombinationDef zeus_newNode = LogicalCombinationDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setLogicalCombinationDef(zeus_newNode);
           }else if (localName.equals("logical-dependency-def") && logicalDependencyDef==null){
                LogicalDependencyDef zeus_newNode = LogicalDependencyDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setLogicalDependencyDef(zeus_newNode);
           }else if (localName.equals("minute") && minute==null){
                Minute zeus_newNode = Minute.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setMinute(zeus_newNode);
           }else if (localName.equals("month") && month==null){
                Month zeus_newNode = Month.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setMonth(zeus_newNode);
           }else if (localName.equals("now") && now==null){
                // A now element is created and linked exactly like the other kinds; its empty-tag
                // form still produces a start event followed by an end event.
                Now zeus_newNode = Now.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setNow(zeus_newNode);
           }else if (localName.equals("numerical-constant") && numericalConstant==null){
                NumericalConstant zeus_newNode = NumericalConstant.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setNumericalConstant(zeus_newNode);
           }else if (localName.equals("parameter-ref") && parameterRef==null){
                ParameterRef zeus_newNode = ParameterRef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setParameterRef(zeus_newNode);
           }else if (localName.equals("qualitative-constant") && qualitativeConstant==null){
                QualitativeConstant zeus_newNode = QualitativeConstant.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setQualitativeConstant(zeus_newNode);
           }else if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef==null){
                QualitativeParameterDef zeus_newNode = QualitativeParameterDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setQualitativeParameterDef(zeus_newNode);
           }else if (localName.equals("raw-data-def") && rawDataDef==null){
                RawDataDef zeus_newNode = RawDataDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setRawDataDef(zeus_newNode);
           }else if (localName.equals("second") && second==null){
                Second zeus_newNode = Second.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setSecond(zeus_newNode);
           }else if (localName.equals("selection-def") && selectionDef==null){
                SelectionDef zeus_newNode = SelectionDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setSelectionDef(zeus_newNode);
           }else if (localName.equals("slope-def") && slopeDef==null){
                SlopeDef zeus_newNode = SlopeDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setSlopeDef(zeus_newNode);
           }else if (localName.equals("spread-def") && spreadDef==null){
                SpreadDef zeus_newNode = SpreadDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setSpreadDef(zeus_newNode);
           }else if (localName.equals("standard-deviation-def") && standardDeviationDef==null){
                StandardDeviationDef zeus_newNode = StandardDeviationDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setStandardDeviationDef(zeus_newNode);
           }else if (localName.equals("standard-error-def") && standardErrorDef==null){
                StandardErrorDef zeus_newNode = StandardErrorDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setStandardErrorDef(zeus_newNode);
           }else if (localName.equals("start-def") && startDef==null){
                StartDef zeus_newNode = StartDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setStartDef(zeus_newNode);
           }else if (localName.equals("string-constant") && stringConstant==null){
                StringConstant zeus_newNode = StringConstant.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setStringConstant(zeus_newNode);
           }else if (localName.equals("time-to-alarm-def") && timeToAlarmDef==null){
                TimeToAlarmDef zeus_newNode = TimeToAlarmDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setTimeToAlarmDef(zeus_newNode);
           }else if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef==null){
                TimeWindowAnalysisDef zeus_newNode = TimeWindowAnalysisDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setTimeWindowAnalysisDef(zeus_newNode);
           }else if (localName.equals("time-window-def") && timeWindowDef==null){
                TimeWindowDef zeus_newNode = TimeWindowDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setTimeWindowDef(zeus_newNode);
           }else if (localName.equals("valid-time-def") && validTimeDef==null){
                // The branches are tested in order, but each tests a distinct local name, so at
                // most one of them can match a given tag.
                ValidTimeDef zeus_newNode = ValidTimeDef.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setValidTimeDef(zeus_newNode);
           }else if (localName.equals("year") && year==null){
                // Last recognised kind; any other name, or a repeat of a kind already stored,
                // falls through to the skip counter below.
                Year zeus_newNode = Year.newInstance();
                zeus_newNode.setParentUNode(zeus_currentUNode);
		zeus_newNode.setZeusParent(this);
                zeus_newNode.setCurrentUNode(zeus_newNode);
                setCurrentUNode(zeus_newNode);
                zeus_newNode.startElement(namespaceURI,localName,rawName,atts);
                 setYear(zeus_newNode);
           }else{
                 // Starts skipping at depth 1; for <foo><bar/></foo> the counter goes 1, 2, 1, 0,
                 // and normal processing resumes after the foo end tag.
                 unknownElement++;
	    }
	}
    }
    /**
     * Mirrors startElement: skipped subtrees are unwound first, then events go to the current
     * node, and only the end of this node's own element moves control upward.
     */
    public void endElement(String uri, String localName, String rawName) throws org.xml.sax.SAXException{
	if(unknownElement > 0){
	    // The end tag that brings the counter back to 0 closes the skipped element itself and is
	    // absorbed as well.
	    unknownElement--;
	    return;
	}
	
        // A child is still open, so the end tag belongs to it or to something nested inside it.
        if(zeus_currentUNode!=this){
            zeus_currentUNode.endElement(uri,localName, rawName);
        }else{
            // getCurrentUNode() is this here, so nextUNode is this node's routing parent; setting
            // the parent's current node to itself makes the parent process the next event itself.
            Unmarshallable nextUNode=getCurrentUNode().getParentUNode();
            // At the top of the chain there is no parent, so this node simply stays current.
            if(nextUNode!=null){
                nextUNode.setCurrentUNode(nextUNode);
            }
        }
    }
    
    /**
     * Ignores comment callbacks; comments in the XML leave no trace in the built tree.
     */
    public void comment(char[] ch,int start, int length){};

}
