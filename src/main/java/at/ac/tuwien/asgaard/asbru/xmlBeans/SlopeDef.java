package at.ac.tuwien.asgaard.asbru.xmlBeans;

public class SlopeDef extends org.xml.sax.helpers.DefaultHandler implements Cloneable,Unmarshallable,ZeusElement {

    private static SlopeDef prototype = null;

    /**
     * Allows clients to set prototype instance for cloning.<br>
     *     See 'newInstance()' method for further information
     * @param p prototype instance to be used for cloning 
     */
    public static void setPrototype(SlopeDef p) {
        // The prototype is static, so setting it affects every later newInstance call; passing
        // null restores plain construction.
        prototype = p;
    }
    /**
     * Creates new instances of this class.<br>
     *     If a prototype has been set (using setPrototype(SlopeDef p)), cloning will
     *     be used, otherwise new instances will be instantiated via the corresponding 
     *     class constructor.
     */
    public static SlopeDef newInstance() {
        SlopeDef result = null;
        try {
            if (prototype != null) {
                // Once a prototype is set, every instance comes from its clone() and the
                // constructor is skipped, so constructor defaults and resets apply only as far as
                // clone reproduces them.
                result = (SlopeDef)prototype.clone();
            } else {
                result = new SlopeDef();
            }
        } catch (CloneNotSupportedException e) {
            // fatal error, should never happen
            result = null;
        }
        return result;
        
    }
    
    /**************************************************************************** 
     * Standard ZeusElement constants and private members from here:
     */
     
    /**
     * Standard Zeus XML node name
     */
    public static final java.lang.String ZEUS_XML_NAME = "slope-def";
    
    /**
     * Integer constant identifying Zeus element type
     */
    public static final int ZEUS_TYPE = 181;

    //
    //
    // * ZeusElement specific members and methods:
    //
    //
    
    private ZeusElement zeusParent;
    private java.util.List childrenList;
    private int zeusLineNumber;
    private java.util.Map attributeMap;

    //
    //
    // * ZeusNode specific members and methods:
    //
    //
    /**
     * Local unknownElement counter, see startElement and endElement
     */
    private int unknownElement = 0;
    
    /****************************************************************************
     * Standard ZeusElement children:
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
     * XML Attribute "use-center-time"
     *  Type: enum
     *  Values: [yes|no]
     *  Required:  false
     *  Default value:  no
     */
    private java.lang.String useCenterTime;
    
    /**
     * XML Attribute "use-center-time"
     * This member represents the numeric index of this attribute value.
     */
    private int useCenterTime_Index;
    
    /**
     * Constant attribute value '0'
     */
    public static final int ATTR_USE_CENTER_TIME_YES = 0;

    /**
     * Constant attribute value '1'
     */
    public static final int ATTR_USE_CENTER_TIME_NO = 1;

    /**
     * Flag to indicate whether the "validUseCenterTime" collection has
     * been initialized
     */
    private static boolean zeus_UseCenterTimeInitialized = false;
    
    /** 
     * Collection list hosting possible values for "use-center-time" attribute
     */
    private static java.util.ArrayList zeus_validUseCenterTime = null;

    //
    //
    // * Unmarshalling related members:
    //
    //
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;

    /**************************************************************************** 
     * Standard ZeusElement children related methods from here:
     */

    //
    // Getter methods defined by Unmarshallable interface
    //

    /**
     * @return XML name of this node
     */
    public java.lang.String getZeusElementName() {
        // This duplicates ZEUS_XML_NAME as a literal, so the two must be changed together.
        return "slope-def";
    }

    /**
     * @return List of ZeusElement children
     */
    public java.util.List getZeusChildrenList() {
        // This returns the live list, so changes made by callers alter this node's children.
        return childrenList;
    }
    
    /**
     * @param index Index of ZeusElement child to be returned
     * @return Requested ZeusElement child at @param(index)
     */    
    public ZeusElement getZeusChild(int index) {
      // An empty list gives null for any index, but a non-empty list with an out-of-range index
      // throws IndexOutOfBoundsException.
      return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(index);
    }

    /**
     * @return Map carrying all existing attributes of this node
     */
    public java.util.Map getZeusAttributeMap() {
      // This returns the live map, which holds only attributes that were explicitly parsed.
      return attributeMap;
    }
    
    public java.lang.String getZeusAttribute(java.lang.String name) {
      // This returns null both for attributes never set and for attributes this node ignores.
      return (java.lang.String)attributeMap.get(name);
    }

    /**
     * @return line number indicating position of this node's definition within the processed plan instance
     */
    public int getZeusLineNumber() {
      return zeusLineNumber;
    }

    /**
     * @return instance of ZeusElement acting as parent to this node
     */
    public ZeusElement getZeusParent() {
      return zeusParent;
    }

    public int getZeusType() {
      // The type identifier is the fixed constant 181 shared by all instances.
      return ZEUS_TYPE;
    }
    
    /**
     * @return child element of type average-def or <i>null</i>
     */
    public AverageDef getAverageDef() {
        return averageDef;
    }

    private void setAverageDef(AverageDef node) {
        averageDef = node;
        // The list keeps children in parse order, and each setter appends once per element because
        // startElement allows each type only while its field is null.
        childrenList.add(node);
    }

    /**
     * @return child element of type boolean-def or <i>null</i>
     */
    public BooleanDef getBooleanDef() {
        return booleanDef;
    }

    private void setBooleanDef(BooleanDef node) {
        booleanDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type calculation-def or <i>null</i>
     */
    public CalculationDef getCalculationDef() {
        return calculationDef;
    }

    private void setCalculationDef(CalculationDef node) {
        calculationDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type center-def or <i>null</i>
     */
    public CenterDef getCenterDef() {
        return centerDef;
    }

    private void setCenterDef(CenterDef node) {
        centerDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type centile-def or <i>null</i>
     */
    public CentileDef getCentileDef() {
        return centileDef;
    }

    private void setCentileDef(CentileDef node) {
        centileDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type change-def or <i>null</i>
     */
    public ChangeDef getChangeDef() {
        return changeDef;
    }

    private void setChangeDef(ChangeDef node) {
        changeDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type comparison-def or <i>null</i>
     */
    public ComparisonDef getComparisonDef() {
        return comparisonDef;
    }

    private void setComparisonDef(ComparisonDef node) {
        comparisonDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type constant-operation or <i>null</i>
     */
    public ConstantOperation getConstantOperation() {
        return constantOperation;
    }

    private void setConstantOperation(ConstantOperation node) {
        constantOperation = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type constant-ref or <i>null</i>
     */
    public ConstantRef getConstantRef() {
        return constantRef;
    }

    private void setConstantRef(ConstantRef node) {
        constantRef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type day-of-month or <i>null</i>
     */
    public DayOfMonth getDayOfMonth() {
        return dayOfMonth;
    }

    private void setDayOfMonth(DayOfMonth node) {
        dayOfMonth = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type day-of-week or <i>null</i>
     */
    public DayOfWeek getDayOfWeek() {
        return dayOfWeek;
    }

    private void setDayOfWeek(DayOfWeek node) {
        dayOfWeek = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type delay-def or <i>null</i>
     */
    public DelayDef getDelayDef() {
        return delayDef;
    }

    private void setDelayDef(DelayDef node) {
        delayDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type duration-def or <i>null</i>
     */
    public DurationDef getDurationDef() {
        return durationDef;
    }

    private void setDurationDef(DurationDef node) {
        durationDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type end-def or <i>null</i>
     */
    public EndDef getEndDef() {
        return endDef;
    }

    private void setEndDef(EndDef node) {
        endDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type end-point-def or <i>null</i>
     */
    public EndPointDef getEndPointDef() {
        return endPointDef;
    }

    private void setEndPointDef(EndPointDef node) {
        endPointDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type episode-analysis-def or <i>null</i>
     */
    public EpisodeAnalysisDef getEpisodeAnalysisDef() {
        return episodeAnalysisDef;
    }

    private void setEpisodeAnalysisDef(EpisodeAnalysisDef node) {
        episodeAnalysisDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type episode-def or <i>null</i>
     */
    public EpisodeDef getEpisodeDef() {
        return episodeDef;
    }

    private void setEpisodeDef(EpisodeDef node) {
        episodeDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type histogram-def or <i>null</i>
     */
    public HistogramDef getHistogramDef() {
        return histogramDef;
    }

    private void setHistogramDef(HistogramDef node) {
        histogramDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type hour or <i>null</i>
     */
    public Hour getHour() {
        return hour;
    }

    private void setHour(Hour node) {
        hour = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type limit-def or <i>null</i>
     */
    public LimitDef getLimitDef() {
        return limitDef;
    }

    private void setLimitDef(LimitDef node) {
        limitDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type linear-regression-def or <i>null</i>
     */
    public LinearRegressionDef getLinearRegressionDef() {
        return linearRegressionDef;
    }

    private void setLinearRegressionDef(LinearRegressionDef node) {
        linearRegressionDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type logical-combination-def or <i>null</i>
     */
    public LogicalCombinationDef getLogicalCombinationDef() {
        return logicalCombinationDef;
    }

    private void setLogicalCombinationDef(LogicalCombinationDef node) {
        logicalCombinationDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type logical-dependency-def or <i>null</i>
     */
    public LogicalDependencyDef getLogicalDependencyDef() {
        return logicalDependencyDef;
    }

    private void setLogicalDependencyDef(LogicalDependencyDef node) {
        logicalDependencyDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type minute or <i>null</i>
     */
    public Minute getMinute() {
        return minute;
    }

    private void setMinute(Minute node) {
        minute = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type month or <i>null</i>
     */
    public Month getMonth() {
        return month;
    }

    private void setMonth(Month node) {
        month = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type now or <i>null</i>
     */
    public Now getNow() {
        return now;
    }

    private void setNow(Now node) {
        now = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type numerical-constant or <i>null</i>
     */
    public NumericalConstant getNumericalConstant() {
        return numericalConstant;
    }

    private void setNumericalConstant(NumericalConstant node) {
        numericalConstant = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type parameter-ref or <i>null</i>
     */
    public ParameterRef getParameterRef() {
        return parameterRef;
    }

    private void setParameterRef(ParameterRef node) {
        parameterRef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type qualitative-constant or <i>null</i>
     */
    public QualitativeConstant getQualitativeConstant() {
        return qualitativeConstant;
    }

    private void setQualitativeConstant(QualitativeConstant node) {
        qualitativeConstant = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type qualitative-parameter-def or <i>null</i>
     */
    public QualitativeParameterDef getQualitativeParameterDef() {
        return qualitativeParameterDef;
    }

    private void setQualitativeParameterDef(QualitativeParameterDef node) {
        qualitativeParameterDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type raw-data-def or <i>null</i>
     */
    public RawDataDef getRawDataDef() {
        return rawDataDef;
    }

    private void setRawDataDef(RawDataDef node) {
        rawDataDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type second or <i>null</i>
     */
    public Second getSecond() {
        return second;
    }

    private void setSecond(Second node) {
        second = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type selection-def or <i>null</i>
     */
    public SelectionDef getSelectionDef() {
        return selectionDef;
    }

    private void setSelectionDef(SelectionDef node) {
        selectionDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type slope-def or <i>null</i>
     */
    public SlopeDef getSlopeDef() {
        return slopeDef;
    }

    private void setSlopeDef(SlopeDef node) {
        // Nested slope-def children form a recursive tree of this same type.
        slopeDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type spread-def or <i>null</i>
     */
    public SpreadDef getSpreadDef() {
        return spreadDef;
    }

    private void setSpreadDef(SpreadDef node) {
        spreadDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type standard-deviation-def or <i>null</i>
     */
    public StandardDeviationDef getStandardDeviationDef() {
        return standardDeviationDef;
    }

    private void setStandardDeviationDef(StandardDeviationDef node) {
        standardDeviationDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type standard-error-def or <i>null</i>
     */
    public StandardErrorDef getStandardErrorDef() {
        return standardErrorDef;
    }

    private void setStandardErrorDef(StandardErrorDef node) {
        standardErrorDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type start-def or <i>null</i>
     */
    public StartDef getStartDef() {
        return startDef;
    }

    private void setStartDef(StartDef node) {
        startDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type string-constant or <i>null</i>
     */
    public StringConstant getStringConstant() {
        return stringConstant;
    }

    private void setStringConstant(StringConstant node) {
        stringConstant = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type time-to-alarm-def or <i>null</i>
     */
    public TimeToAlarmDef getTimeToAlarmDef() {
        return timeToAlarmDef;
    }

    private void setTimeToAlarmDef(TimeToAlarmDef node) {
        timeToAlarmDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type time-window-analysis-def or <i>null</i>
     */
    public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
        return timeWindowAnalysisDef;
    }

    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef node) {
        timeWindowAnalysisDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type time-window-def or <i>null</i>
     */
    public TimeWindowDef getTimeWindowDef() {
        return timeWindowDef;
    }

    private void setTimeWindowDef(TimeWindowDef node) {
        timeWindowDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type valid-time-def or <i>null</i>
     */
    public ValidTimeDef getValidTimeDef() {
        return validTimeDef;
    }

    private void setValidTimeDef(ValidTimeDef node) {
        validTimeDef = node;
        childrenList.add(node);
    }

    /**
     * @return child element of type year or <i>null</i>
     */
    public Year getYear() {
        return year;
    }

    private void setYear(Year node) {
        year = node;
        childrenList.add(node);
    }

    
    /**************************************************************************** 
     * Standard ZeusElement attributes related methods from here:
     */

    /**
     * @return Attribute "use-center-time"
     */    
    public java.lang.String getUseCenterTime() {
        return useCenterTime;
    }

    /**
     * @return Index of attribute value for 'use-center-time'
     */    
    public int getUseCenterTime_Index() {
        return useCenterTime_Index;
    }
    
    /**
     * Sets "use-center-time" attribute and <i>automatically</i> the
     * corresponding string index
     * @param val New value for attribute "use-center-time"
     * @throws IllegalArgumentException if value provided is not among valid values
     */
    private void setUseCenterTime(java.lang.String val)
                throws IllegalArgumentException {
        // initialize collection of valid choices (if not already done)
        if( zeus_UseCenterTimeInitialized == false) {
            zeus_validUseCenterTime = new java.util.ArrayList();
            zeus_validUseCenterTime.add("yes");
            zeus_validUseCenterTime.add("no");
            zeus_UseCenterTimeInitialized = true;
        }
        // The index follows the order the values were added, so "yes" gives 0 and "no" gives 1,
        // which matches ATTR_USE_CENTER_TIME_YES and ATTR_USE_CENTER_TIME_NO.
        int index = zeus_validUseCenterTime.indexOf(val);
        // check value of specified argument
        if( index == -1 )
            throw new IllegalArgumentException("Illegal value for attribute 'useCenterTime'");
        // process provided parameter 'val'
        useCenterTime = val;
        // The index is stored only for validated values. If the attribute is absent, useCenterTime
        // stays "no" and the index stays ATTR_USE_CENTER_TIME_NO, as set by the constructor.
        useCenterTime_Index = index;
        // update attributeMap:
        attributeMap.put("use-center-time", val);
    }

    //
    //
    // * Unmarshallable interface methods from here:
    //
    //
    public SlopeDef() {
        super();
        // initialize local members:
        useCenterTime = "no";
        useCenterTime_Index = ATTR_USE_CENTER_TIME_NO;
        // Both fields are static, so this clears the list shared by every instance, not only this
        // one.
        zeus_UseCenterTimeInitialized = false;
        zeus_validUseCenterTime = null;
        // Each instance gets its own collections. A clone made by newInstance keeps whatever the
        // prototype holds unless clone replaces it.
        namespaceMappings = new java.util.HashMap();
        childrenList = new java.util.ArrayList();
        attributeMap = new java.util.HashMap();
    }
    
    /**
     * @return zeusParent UNode instance of this node
     */
    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }
    
    /**
     * Sets parent UNode instance of this node
     */
    public void setParentUNode(Unmarshallable node) {
        // Unmarshalling sets this to the node that was current when the child started, which is
        // where endElement returns control.
        zeus_parentUNode = node;
    }
    
    /**
     * @return Current UNode instance serving SAX startElement callbacks
     */
    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }
    
    /**
     * Sets current UNode instance to serve SAX startElement callbacks
     */
    public void setCurrentUNode(Unmarshallable node) {
        // Setting this to a node other than this makes startElement and endElement forward to that
        // node.
        zeus_currentUNode = node;
    }
    
    /**
     * Sets ZeusParent ZeusElement node  of this node
     */
    void setZeusParent(ZeusElement node) {
        // The parent is set only while building the child in startElement, so a node built outside
        // parsing has a null parent.
        zeusParent = node;
    }

    //
    //
    // * Unmarshalling and ZeusElement specific methods:
    //
    //
    
    /**
     * Namespace URI(s) processed by the current node:
     *<p>
     * The map contained in this member has the following representation:
     *
     *     <key>namespace_prefix_1</key>
     *         <value>namespace_uri_1</value>
     *     <key> ... </key>
     *         <value> ... </value>
     *     ...
     */
    private java.util.Map namespaceMappings;

    /**
     * Default implementation for this SAX callback handler: *no-op*
     */
    public void comment(char[] ch, int start, int length) {
    }

    /**
     * Called each time a new namespace prefix is being mapped:
     *
     * Stores the newly mapped prefix and namespace URI in this node's 
     * namespaceMappings collection
     */
    public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) {
        // add uri to collection of namespaces
        namespaceMappings.put(prefix, uri);
    }
    
    /**
     * Handles SAX callbacks based on the corresponding XML Schema documents.
     *<p>
     * While a child node is active, the call is forwarded to that child node;
     * unknown elements are counted and skipped.
     */
    public void startElement(java.lang.String uri, java.lang.String localName,
                             java.lang.String qName, org.xml.sax.Attributes attributes)
        throws org.xml.sax.SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        // some ChildNode != 'this' is active and just completed the containing startElement
        // invocation. Therefore, we redirect the current startElement callback invocation 
        // to that one.
        if( zeus_currentUNode != this ) {
            // While a child is active every start tag goes to it, so nested elements are built by
            // the deepest active node and this node's own branches below are not consulted.
            zeus_currentUNode.startElement(uri, localName, qName, attributes);
            return;
        }
        // The zeus_thisNodeHandled flag lets only the first slope-def tag configure this node; a
        // later nested slope-def falls through to the child branch further down.
        if(localName.equals("slope-def") && zeus_thisNodeHandled == false ) {
        int len = attributes.getLength(); 
        java.lang.String attrVal = null; 
        // The line number is read from the shared PlanLibrary locator while this start tag is
        // current, so it marks where this element begins.
        java.lang.String attrName = null;        zeusLineNumber =
            PlanLibrary.SAX_LOCATOR.
                getLineNumber();
            for(int i=0; i<len; i++) {
                attrName = attributes.getLocalName(i);
                attrVal = attributes.getValue(i);                   
                // check attributes against this node's possible attributes:
                if(attrName.equals("use-center-time")) {
                    // An invalid value throws IllegalArgumentException out of the SAX callback,
                    // and parsing of this node stops there.
                    setUseCenterTime(attrVal);
                }
            }
            zeus_thisNodeHandled = true;
        } else if(localName.equals("average-def") && averageDef == null) {
            // This pattern repeats in every branch below. The parent UNode is set to the current
            // UNode, which is this node, so the child can hand control back on its end tag. The
            // child becomes current before its own startElement so it reads its attributes and
            // tags, then it is recorded as a child.
            AverageDef childNode = AverageDef.newInstance();
            // This must run before setCurrentUNode changes zeus_currentUNode, otherwise the child
            // would record itself as its own parent.
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            // The return that follows keeps the unknown-element counter unchanged for recognised
            // children.
            childNode.startElement(uri, localName, qName, attributes);
            setAverageDef(childNode);
            return;
        } else if(localName.equals("boolean-def") && booleanDef == null) {
            BooleanDef childNode = BooleanDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setBooleanDef(childNode);
            return;
        } else if(localName.equals("calculation-def") && calculationDef == null) {
            CalculationDef childNode = CalculationDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setCalculationDef(childNode);
            return;
        } else if(localName.equals("center-def") && centerDef == null) {
            CenterDef childNode = CenterDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setCenterDef(childNode);
            return;
        } else if(localName.equals("centile-def") && centileDef == null) {
            CentileDef childNode = CentileDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setCentileDef(childNode);
            return;
        } else if(localName.equals("change-def") && changeDef == null) {
            ChangeDef childNode = ChangeDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setChangeDef(childNode);
            return;
        } else if(localName.equals("comparison-def") && comparisonDef == null) {
            ComparisonDef childNode = ComparisonDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setComparisonDef(childNode);
            return;
        } else if(localName.equals("constant-operation") && constantOperation == null) {
            ConstantOperation childNode = ConstantOperation.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setConstantOperation(childNode);
            return;
        } else if(localName.equals("constant-ref") && constantRef == null) {
            ConstantRef childNode = ConstantRef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setConstantRef(childNode);
            return;
        } else if(localName.equals("day-of-month") && dayOfMonth == null) {
            DayOfMonth childNode = DayOfMonth.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setDayOfMonth(childNode);
            return;
        } else if(localName.equals("day-of-week") && dayOfWeek == null) {
            DayOfWeek childNode = DayOfWeek.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setDayOfWeek(childNode);
            return;
        } else if(localName.equals("delay-def") && delayDef == null) {
            DelayDef childNode = DelayDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setDelayDef(childNode);
            return;
        } else if(localName.equals("duration-def") && durationDef == null) {
            DurationDef childNode = DurationDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setDurationDef(childNode);
            return;
        } else if(localName.equals("end-def") && endDef == null) {
            EndDef childNode = EndDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setEndDef(childNode);
            return;
        } else if(localName.equals("end-point-def") && endPointDef == null) {
            EndPointDef childNode = EndPointDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setEndPointDef(childNode);
            return;
        } else if(localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
            EpisodeAnalysisDef childNode = EpisodeAnalysisDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setEpisodeAnalysisDef(childNode);
            return;
        } else if(localName.equals("episode-def") && episodeDef == null) {
            EpisodeDef childNode = EpisodeDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setEpisodeDef(childNode);
            return;
        } else if(localName.equals("histogram-def") && histogramDef == null) {
            HistogramDef childNode = HistogramDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setHistogramDef(childNode);
            return;
        } else if(localName.equals("hour") && hour == null) {
            Hour childNode = Hour.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setHour(childNode);
            return;
        } else if(localName.equals("limit-def") && limitDef == null) {
            LimitDef childNode = LimitDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setLimitDef(childNode);
            return;
        } else if(localName.equals("linear-regression-def") && linearRegressionDef == null) {
            LinearRegressionDef childNode = LinearRegressionDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setLinearRegressionDef(childNode);
            return;
        } else if(localName.equals("logical-combination-def") && logicalCombinationDef == null) {
            LogicalCombinationDef childNode = LogicalCombinationDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setLogicalCombinationDef(childNode);
            return;
        } else if(localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
            LogicalDependencyDef childNode = LogicalDependencyDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setLogicalDependencyDef(childNode);
            return;
        } else if(localName.equals("minute") && minute == null) {
            Minute childNode = Minute.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setMinute(childNode);
            return;
        } else if(localName.equals("month") && month == null) {
            Month childNode = Month.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setMonth(childNode);
            return;
        } else if(localName.equals("now") && now == null) {
            Now childNode = Now.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setNow(childNode);
            return;
        } else if(localName.equals("numerical-constant") && numericalConstant == null) {
            NumericalConstant childNode = NumericalConstant.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setNumericalConstant(childNode);
            return;
        } else if(localName.equals("parameter-ref") && parameterRef == null) {
            ParameterRef childNode = ParameterRef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setParameterRef(childNode);
            return;
        } else if(localName.equals("qualitative-constant") && qualitativeConstant == null) {
            QualitativeConstant childNode = QualitativeConstant.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setQualitativeConstant(childNode);
            return;
        } else if(localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
            QualitativeParameterDef childNode = QualitativeParameterDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setQualitativeParameterDef(childNode);
            return;
        } else if(localName.equals("raw-data-def") && rawDataDef == null) {
            RawDataDef childNode = RawDataDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setRawDataDef(childNode);
            return;
        } else if(localName.equals("second") && second == null) {
            Second childNode = Second.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setSecond(childNode);
            return;
        } else if(localName.equals("selection-def") && selectionDef == null) {
            SelectionDef childNode = SelectionDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setSelectionDef(childNode);
            return;
        } else if(localName.equals("slope-def") && slopeDef == null) {
            SlopeDef childNode = SlopeDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setSlopeDef(childNode);
            return;
        } else if(localName.equals("spread-def") && spreadDef == null) {
            SpreadDef childNode = SpreadDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setSpreadDef(childNode);
            return;
        } else if(localName.equals("standard-deviation-def") && standardDeviationDef == null) {
            StandardDeviationDef childNode = StandardDeviationDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setStandardDeviationDef(childNode);
            return;
        } else if(localName.equals("standard-error-def") && standardErrorDef == null) {
            StandardErrorDef childNode = StandardErrorDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setStandardErrorDef(childNode);
            return;
        } else if(localName.equals("start-def") && startDef == null) {
            StartDef childNode = StartDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setStartDef(childNode);
            return;
        } else if(localName.equals("string-constant") && stringConstant == null) {
            StringConstant childNode = StringConstant.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setStringConstant(childNode);
            return;
        } else if(localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
            TimeToAlarmDef childNode = TimeToAlarmDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setTimeToAlarmDef(childNode);
            return;
        } else if(localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
            TimeWindowAnalysisDef childNode = TimeWindowAnalysisDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setTimeWindowAnalysisDef(childNode);
            return;
        } else if(localName.equals("time-window-def") && timeWindowDef == null) {
            TimeWindowDef childNode = TimeWindowDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setTimeWindowDef(childNode);
            return;
        } else if(localName.equals("valid-time-def") && validTimeDef == null) {
            ValidTimeDef childNode = ValidTimeDef.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setValidTimeDef(childNode);
            return;
        } else if(localName.equals("year") && year == null) {
            Year childNode = Year.newInstance();
            childNode.setParentUNode(zeus_currentUNode);
            childNode.setZeusParent(this);
            childNode.setCurrentUNode(childNode);
            setCurrentUNode(childNode);
            childNode.startElement(uri, localName, qName, attributes);
            setYear(childNode);
            return;
        } else {
            ++unknownElement;
        }
    }
    
    /**
     * Handles SAX callback, see implementation of 'startElement' for details.
     */
    public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName)
           throws org.xml.sax.SAXException {
        // closing an unknown element
        if( unknownElement > 0 ) {
            --unknownElement;
            return;
        }
        // some ChildNode != 'this' is active and just completed the containing startElement
        // invocation. Therefore, we redirect the current endElement callback invocation 
        // to that one.        
        if( zeus_currentUNode != this ) {
            zeus_currentUNode.endElement(uri, localName, qName);            
            return;
        }
        // Upwards-navigate to parent...             
        Unmarshallable parent = getCurrentUNode().getParentUNode();
        // Giving the parent back its own current UNode makes later start tags go to the parent
        // again, which closes this node's scope.
        if( parent != null )
            parent.setCurrentUNode(parent);
    }

}
