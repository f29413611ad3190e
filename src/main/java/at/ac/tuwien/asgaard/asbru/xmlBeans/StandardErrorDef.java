/*
 * Builds an in-memory node for a standard-error-def XML element from SAX events and presents it as
 * a ZeusElement tree node with one attribute and child elements. The parser calls startElement and
 * endElement on this handler. While a child is being read, every event is forwarded to that child
 * through zeus_currentUNode until the child's closing tag hands control back. Each known child
 * kind is created through its own newInstance factory, stored in its own field and appended to
 * childrenList, so at most one child of each kind is kept. Unrecognised or repeated child elements
 * are skipped, with all their content, by a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

/**
 * A Java class for the XMLSchema element &lt;standard-error-def&gt;.
 * This class has the necessary Unmarshalling methods overridden.
 */
public class StandardErrorDef extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    /**
     * The XML Schema name of this element,
     * to be used in the XML output.
     * \@xmlName: standard-error-def
     */
    public static final java.lang.String ZEUS_XML_NAME = "standard-error-def"; // NOI18N

    /**
     * The Zeus Type of this element.
     */
    public static final int ZEUS_TYPE = 186;
    /**
     * The element that contains this one in the tree. It stays null until setZeusParent is called,
     * which startElement does for each child it creates.
     */
    private ZeusElement zeusParent;
    /**
     * Children in the order they were first read. Every private child setter appends here, so the
     * list always holds exactly the non-null child fields, in document order.
     */
    private java.util.List childrenList;
    /**
     * Line of the opening tag, taken from PlanLibrary.SAX_LOCATOR when the tag is handled. It
     * stays 0 for a node that was never unmarshalled.
     */
    private int zeusLineNumber;
    /**
     * Keyed by XML attribute name rather than Java field name. Only "use-center-time" is ever put
     * here, and only once that attribute has been read from the document.
     */
    private java.util.Map attributeMap;
	/**
	 * Nesting depth inside a skipped element, where 0 means events are processed normally. For
	 * example, skipping <foo><bar/></foo> moves it 0, 1, 2, 1, 0 across the four events, so
	 * parsing resumes right after </foo>.
	 */
	private int unknownElement = 0;

    /**
     * Each child field is null until its element is read. A non-null field makes any later element
     * of the same name at this level be skipped as unknown, so the first occurrence wins.
     */
    private AverageDef averageDef = null;
    private BooleanDef booleanDef = null;
    private CalculationDef calculationDef = null;
    private CenterDef centerDef = null;
    private CentileDef centileDef = null;
    private ChangeDef changeDef = null;
    private ComparisonDef comparisonDef = null;
    private ConstantOperation constantOperation = null;
    private ConstantRef constantRef = null;
    private DayOfMonth dayOfMonth = null;
    private DayOfWeek dayOfWeek = null;
    private DelayDef delayDef = null;
    private DurationDef durationDef = null;
    private EndDef endDef = null;
    private EndPointDef endPointDef = null;
    private EpisodeAnalysisDef episodeAnalysisDef = null;
    private EpisodeDef episodeDef = null;
    private HistogramDef histogramDef = null;
    private Hour hour = null;
    private LimitDef limitDef = null;
    private LinearRegressionDef linearRegressionDef = null;
    private LogicalCombinationDef logicalCombinationDef = null;
    private LogicalDependencyDef logicalDependencyDef = null;
    private Minute minute = null;
    private Month month = null;
    private Now now = null;
    private NumericalConstant numericalConstant = null;
    private ParameterRef parameterRef = null;
    private QualitativeConstant qualitativeConstant = null;
    private QualitativeParameterDef qualitativeParameterDef = null;
    private RawDataDef rawDataDef = null;
    private Second second = null;
    private SelectionDef selectionDef = null;
    private SlopeDef slopeDef = null;
    private SpreadDef spreadDef = null;
    private StandardDeviationDef standardDeviationDef = null;
    private StandardErrorDef standardErrorDef = null;
    private StartDef startDef = null;
    private StringConstant stringConstant = null;
    private TimeToAlarmDef timeToAlarmDef = null;
    private TimeWindowAnalysisDef timeWindowAnalysisDef = null;
    private TimeWindowDef timeWindowDef = null;
    private ValidTimeDef validTimeDef = null;
    private Year year = null;

    /**
     * Holds "yes" or "no". It starts as "no" and can only change through the validating setter.
     */
    private java.lang.String useCenterTime;
    /**
     * Position of useCenterTime in zeus_validUseCenterTime, which can be compared with the
     * ATTR_USE_CENTER_TIME_ constants.
     */
    private int useCenterTime_Index;
    /**
     * These match the order in which setUseCenterTime fills the table: "yes" is added first at
     * index 0, then "no" at index 1.
     */
    public static final int ATTR_USE_CENTER_TIME_YES = 0;
    public static final int ATTR_USE_CENTER_TIME_NO = 1;
    /**
     * Static, so all instances share this flag and the table below it. The table is built lazily
     * by the first setUseCenterTime call after any constructor runs, because every constructor
     * clears both.
     */
    private static boolean zeus_UseCenterTimeInitialized = false;
    private static java.util.ArrayList zeus_validUseCenterTime = null;

    /** Used when unmarshalling. */
    private Unmarshallable zeus_currentUNode = null;

    /** Used when unmarshalling. */
    private Unmarshallable zeus_parentUNode = null;

    /** Used when unmarshalling. */
    private boolean zeus_thisNodeHandled = false;

    /** Used when unmarshalling. */
    private java.util.Map namespaceMappings = null;

    /**
     * When non-null, newInstance clones this object instead of constructing one. Being static, it
     * applies to every StandardErrorDef created by the unmarshalling code, including nested ones.
     */
    private static StandardErrorDef prototype = null;

    /**
     * Sets the instance that will be returned by <a href="#newInstance()">newInstance()</a>
     * which in turn is used in the unmarshalling process.
     * Setting the prototype to null (default) instructs newInstance() to return a new instance.
     * Overriding builtin classes by custom implementations can be done by applications that
     * derive a class from this builtin class. To make this new implementation known to
     * builtin code, the application can call this method providing an instance of the new class.
     * <B>CAUTION:</B> The application is responsible for not setting the instance to null
     * when it must be possible to modify the instance.
     */
    public static void setPrototype(StandardErrorDef proto) { prototype = proto; }

    /**
     * @see #setPrototype
     */
    public static StandardErrorDef newInstance() {
        try {
            // With a prototype set, the result comes from its clone method, which may belong to a
            // subclass. Otherwise a fresh instance is built by the constructor.
            return (prototype != null) ? (StandardErrorDef) prototype.clone() : new StandardErrorDef();
        } catch (CloneNotSupportedException e) {
        }
        // Reached only when clone throws CloneNotSupportedException, in which case callers receive
        // null instead of a node.
        return null;
    }

    /**
     * Creates an empty element with the default attribute value.
     * Also resets the shared table of valid useCenterTime values.
     */
    public StandardErrorDef() { 
        // Runs DefaultHandler's no-argument constructor before this node's own state is set.
        super();

		// The default is assigned directly, not through setUseCenterTime. The index is set to
		// match it, and the attribute map gets no entry until the attribute appears in the
		// document.
		useCenterTime = "no";
		useCenterTime_Index = ATTR_USE_CENTER_TIME_NO;
        // Clearing the shared table forces the next setUseCenterTime call on any instance to
        // rebuild it. The rebuilt table has the same two entries in the same order, so indexes
        // already stored in other instances stay meaningful.
        zeus_UseCenterTimeInitialized = false;
        zeus_validUseCenterTime = null;

        // Each instance gets its own empty collections here. Children and attributes are only ever
        // added to them, never removed, in the code shown.
        namespaceMappings = new java.util.HashMap();
        childrenList = new java.util.ArrayList();
        attributeMap = new java.util.HashMap();
    }

    /**
     * Returns the name of this element type.
     *
     * @return the name of this element type.
     */
    public java.lang.String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    /**
     * Gets the direct children of this element.
     *
     * @return the list of children of this element.
     */
    public java.util.List getZeusChildrenList() {
        // Returns the list itself, so callers see later additions and their own changes affect
        // this node.
        return this.childrenList;
    }

    /**
     * Gets one of the direct children of this element.
     *
     * @param index the index of the child to return.
     * @return the child at the given index.
     */
    public ZeusElement getZeusChild(int index) {
        // An empty list gives null for any index. For a non-empty list, an index outside 0..size-1
        // makes ArrayList.get throw IndexOutOfBoundsException.
        return this.childrenList.isEmpty() ? null : (ZeusElement)this.childrenList.get(index);
    }

    /**
     * Gets the attribute map of this element.
     * The map is a link to the original map.
     *
     * @return the attribute map of this element.
     */
    public java.util.Map getZeusAttributeMap() {
        return attributeMap;
    }

    /**
     * Gets one of the attributes of this element.
     *
     * @param attributeName the name of the attribute to return.
     * @return the value of the attribute with the given name,
     *         <code>null</code> if not found.
     */
    public String getZeusAttribute(String attributeName) {
        // Looks up by XML name. Because the default "no" is never put in the map,
        // getZeusAttribute("use-center-time") returns null when the attribute was absent, even
        // though getUseCenterTime returns "no".
        return (String)attributeMap.get(attributeName);
    }

    /**
     * Returns the line number this element was found in the XML document.
     *
     * @return the line number.
     */
    public int getZeusLineNumber() {
        return zeusLineNumber;
    }

    /**
     * Returns the parent of this element. The parent is returned as a
     * <code>ZeusElement</code>.
     *
     * @return the parent of this element.
     */
    public ZeusElement getZeusParent() {
        return zeusParent;
    }

    /**
     * Returns the Zeus Type of this element.
     *
     * @return the Zeus Type of this element.
     */
    public int getZeusType() {
        return ZEUS_TYPE;
    }

    /**
     * Like every child getter here, this returns null when no such child element was read.
     */
    public AverageDef getAverageDef() { return averageDef; }

    /**
     * The child setters are private and called only from startElement, in the branch that has just
     * checked the field is null. So each runs at most once per node and the field and childrenList
     * are kept in step.
     */
    private void setAverageDef(AverageDef averageDef) {
        this.averageDef = averageDef;
        childrenList.add(averageDef);
    }

    public BooleanDef getBooleanDef() { return booleanDef; }

    private void setBooleanDef(BooleanDef booleanDef) {
        this.booleanDef = booleanDef;
        childrenList.add(booleanDef);
    }

    public CalculationDef getCalculationDef() { return calculationDef; }

    private void setCalculationDef(CalculationDef calculationDef) {
        this.calculationDef = calculationDef;
        childrenList.add(calculationDef);
    }

    public CenterDef getCenterDef() { return centerDef; }

    private void setCenterDef(CenterDef centerDef) {
        this.centerDef = centerDef;
        childrenList.add(centerDef);
    }

    public CentileDef getCentileDef() { return centileDef; }

    private void setCentileDef(CentileDef centileDef) {
        this.centileDef = centileDef;
        childrenList.add(centileDef);
    }

    public ChangeDef getChangeDef() { return changeDef; }

    private void setChangeDef(ChangeDef changeDef) {
        this.changeDef = changeDef;
        childrenList.add(changeDef);
    }

    public ComparisonDef getComparisonDef() { return comparisonDef; }

    private void setComparisonDef(ComparisonDef comparisonDef) {
        this.comparisonDef = comparisonDef;
        childrenList.add(comparisonDef);
    }

    public ConstantOperation getConstantOperation() { return constantOperation; }

    private void setConstantOperation(ConstantOperation constantOperation) {
        this.constantOperation = constantOperation;
        childrenList.add(constantOperation);
    }

    public ConstantRef getConstantRef() { return constantRef; }

    private void setConstantRef(ConstantRef constantRef) {
        this.constantRef = constantRef;
        childrenList.add(constantRef);
    }

    public DayOfMonth getDayOfMonth() { return dayOfMonth; }

    private void setDayOfMonth(DayOfMonth dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
        childrenList.add(dayOfMonth);
    }

    public DayOfWeek getDayOfWeek() { return dayOfWeek; }

    private void setDayOfWeek(DayOfWeek dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
        childrenList.add(dayOfWeek);
    }

    public DelayDef getDelayDef() { return delayDef; }

    private void setDelayDef(DelayDef delayDef) {
        this.delayDef = delayDef;
        childrenList.add(delayDef);
    }

    public DurationDef getDurationDef() { return durationDef; }

    private void setDurationDef(DurationDef durationDef) {
        this.durationDef = durationDef;
        childrenList.add(durationDef);
    }

    public EndDef getEndDef() { return endDef; }

    private void setEndDef(EndDef endDef) {
        this.endDef = endDef;
        childrenList.add(endDef);
    }

    public EndPointDef getEndPointDef() { return endPointDef; }

    private void setEndPointDef(EndPointDef endPointDef) {
        this.endPointDef = endPointDef;
        childrenList.add(endPointDef);
    }

    public EpisodeAnalysisDef getEpisodeAnalysisDef() { return episodeAnalysisDef; }

    private void setEpisodeAnalysisDef(EpisodeAnalysisDef episodeAnalysisDef) {
        this.episodeAnalysisDef = episodeAnalysisDef;
        childrenList.add(episodeAnalysisDef);
    }

    public EpisodeDef getEpisodeDef() { return episodeDef; }

    private void setEpisodeDef(EpisodeDef episodeDef) {
        this.episodeDef = episodeDef;
        childrenList.add(episodeDef);
    }

    public HistogramDef getHistogramDef() { return histogramDef; }

    private void setHistogramDef(HistogramDef histogramDef) {
        this.histogramDef = histogramDef;
        childrenList.add(histogramDef);
    }

    public Hour getHour() { return hour; }

    private void setHour(Hour hour) {
        this.hour = hour;
        childrenList.add(hour);
    }

    public LimitDef getLimitDef() { return limitDef; }

    private void setLimitDef(LimitDef limitDef) {
        this.limitDef = limitDef;
        childrenList.add(limitDef);
    }

    public LinearRegressionDef getLinearRegressionDef() { return linearRegressionDef; }

    private void setLinearRegressionDef(LinearRegressionDef linearRegressionDef) {
        this.linearRegressionDef = linearRegressionDef;
        childrenList.add(linearRegressionDef);
    }

    public LogicalCombinationDef getLogicalCombinationDef() { return logicalCombinationDef; }

    private void setLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef) {
        this.logicalCombinationDef = logicalCombinationDef;
        childrenList.add(logicalCombinationDef);
    }

    public LogicalDependencyDef getLogicalDependencyDef() { return logicalDependencyDef; }

    private void setLogicalDependencyDef(LogicalDependencyDef logicalDependencyDef) {
        this.logicalDependencyDef = logicalDependencyDef;
        childrenList.add(logicalDependencyDef);
    }

    public Minute getMinute() { return minute; }

    private void setMinute(Minute minute) {
        this.minute = minute;
        childrenList.add(minute);
    }

    public Month getMonth() { return month; }

    private void setMonth(Month month) {
        this.month = month;
        childrenList.add(month);
    }

    public Now getNow() { return now; }

    private void setNow(Now now) {
        this.now = now;
        childrenList.add(now);
    }

    public NumericalConstant getNumericalConstant() { return numericalConstant; }

    private void setNumericalConstant(NumericalConstant numericalConstant) {
        this.numericalConstant = numericalConstant;
        childrenList.add(numericalConstant);
    }

    public ParameterRef getParameterRef() { return parameterRef; }

    private void setParameterRef(ParameterRef parameterRef) {
        this.parameterRef = parameterRef;
        childrenList.add(parameterRef);
    }

    public QualitativeConstant getQualitativeConstant() { return qualitativeConstant; }

    private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
        this.qualitativeConstant = qualitativeConstant;
        childrenList.add(qualitativeConstant);
    }

    public QualitativeParameterDef getQualitativeParameterDef() { return qualitativeParameterDef; }

    private void setQualitativeParameterDef(QualitativeParameterDef qualitativeParameterDef) {
        this.qualitativeParameterDef = qualitativeParameterDef;
        childrenList.add(qualitativeParameterDef);
    }

    public RawDataDef getRawDataDef() { return rawDataDef; }

    private void setRawDataDef(RawDataDef rawDataDef) {
        this.rawDataDef = rawDataDef;
        childrenList.add(rawDataDef);
    }

    public Second getSecond() { return second; }

    private void setSecond(Second second) {
        this.second = second;
        childrenList.add(second);
    }

    public SelectionDef getSelectionDef() { return selectionDef; }

    private void setSelectionDef(SelectionDef selectionDef) {
        this.selectionDef = selectionDef;
        childrenList.add(selectionDef);
    }

    public SlopeDef getSlopeDef() { return slopeDef; }

    private void setSlopeDef(SlopeDef slopeDef) {
        this.slopeDef = slopeDef;
        childrenList.add(slopeDef);
    }

    public SpreadDef getSpreadDef() { return spreadDef; }

    private void setSpreadDef(SpreadDef spreadDef) {
        this.spreadDef = spreadDef;
        childrenList.add(spreadDef);
    }

    public StandardDeviationDef getStandardDeviationDef() { return standardDeviationDef; }

    private void setStandardDeviationDef(StandardDeviationDef standardDeviationDef) {
        this.standardDeviationDef = standardDeviationDef;
        childrenList.add(standardDeviationDef);
    }

    /**
     * The nested child has the same type as this node. It is filled when a second
     * standard-error-def tag appears inside this one.
     */
    public StandardErrorDef getStandardErrorDef() { return standardErrorDef; }

    private void setStandardErrorDef(StandardErrorDef standardErrorDef) {
        this.standardErrorDef = standardErrorDef;
        childrenList.add(standardErrorDef);
    }

    public StartDef getStartDef() { return startDef; }

    private void setStartDef(StartDef startDef) {
        this.startDef = startDef;
        childrenList.add(startDef);
    }

    public StringConstant getStringConstant() { return stringConstant; }

    private void setStringConstant(StringConstant stringConstant) {
        this.stringConstant = stringConstant;
        childrenList.add(stringConstant);
    }

    public TimeToAlarmDef getTimeToAlarmDef() { return timeToAlarmDef; }

    private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef) {
        this.timeToAlarmDef = timeToAlarmDef;
        childrenList.add(timeToAlarmDef);
    }

    public TimeWindowAnalysisDef getTimeWindowAnalysisDef() { return timeWindowAnalysisDef; }

    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef timeWindowAnalysisDef) {
        this.timeWindowAnalysisDef = timeWindowAnalysisDef;
        childrenList.add(timeWindowAnalysisDef);
    }

    public TimeWindowDef getTimeWindowDef() { return timeWindowDef; }

    private void setTimeWindowDef(TimeWindowDef timeWindowDef) {
        this.timeWindowDef = timeWindowDef;
        childrenList.add(timeWindowDef);
    }

    public ValidTimeDef getValidTimeDef() { return validTimeDef; }

    private void setValidTimeDef(ValidTimeDef validTimeDef) {
        this.validTimeDef = validTimeDef;
        childrenList.add(validTimeDef);
    }

    public Year getYear() { return year; }

    private void setYear(Year year) {
        this.year = year;
        childrenList.add(year);
    }

    /**
     * Gets the value of the useCenterTime attribute.
     */
    public java.lang.String getUseCenterTime() {
        return useCenterTime;
    }

    /**
     * Gets the index in the attribute table of the value of the useCenterTime attribute.
     */
    public int getUseCenterTime_Index() {
        return useCenterTime_Index;
    }

    /**
     * Sets the value of the 'useCenterTime' attribute.
     * Only "yes" and "no" are accepted.
     */
    private void setUseCenterTime(java.lang.String useCenterTime) throws IllegalArgumentException {
        // The first call after a constructor builds the two-entry table. Later calls reuse it
        // until another constructor clears it again.
        if (!zeus_UseCenterTimeInitialized) {
            zeus_validUseCenterTime = new java.util.ArrayList();
            zeus_validUseCenterTime.add("yes");
            zeus_validUseCenterTime.add("no");
            zeus_UseCenterTimeInitialized = true;
        }
        // indexOf compares with equals, so the match is exact and case-sensitive. "yes" gives 0,
        // "no" gives 1, while "Yes", "true" or null give -1.
        int index = zeus_validUseCenterTime.indexOf(useCenterTime);
        if (index == -1) {
            // This unchecked exception is raised from inside startElement, so a bad attribute
            // value ends the parse unless the caller catches it.
            throw new IllegalArgumentException("Illegal value for attribute 'useCenterTime'");
        }
        // Fields and map change only after validation passes, so a rejected value leaves the
        // previous value and index in place.
        this.useCenterTime = useCenterTime;
        this.useCenterTime_Index = index;
        // Stored under the XML attribute name, so getZeusAttribute("use-center-time") sees it,
        // while "useCenterTime" finds nothing.
        attributeMap.put("use-center-time", useCenterTime);
    }

    /**
     * Gets the parent of this class
     *
     * @return the parent of this class
     */
    public Unmarshallable getParentUNode() {
        // The node that was current when this one was created. endElement hands control back to it
        // when this element closes.
        return zeus_parentUNode;
    }

    /**
     * Sets the parent of this class.
     *
     * @param zeus_parentUNode the parent of this class
     */
    public void setParentUNode(Unmarshallable zeus_parentUNode) {
        // Called by the creating parent in startElement, before any event reaches this node.
        this.zeus_parentUNode = zeus_parentUNode;
    }

    /**
     * Returns the sub-class of this class that is being handled in the SAX parse.
     *
     * @return the sub-class of this class that is being handled in the SAX parse.
     */
    public Unmarshallable getCurrentUNode() {
        // Equals this node while its own content is being read, or the child currently receiving
        // events.
        return zeus_currentUNode;
    }

    /**
     * Sets the sub-class of this class that is being handled in the SAX parse.
     *
     * @param zeus_currentUNode the sub-class of this class that is being handled in the SAX parse.
     */
    public void setCurrentUNode(Unmarshallable zeus_currentUNode) {
        // startElement and endElement compare this field with this node to decide whether to
        // handle an event or pass it on.
        this.zeus_currentUNode = zeus_currentUNode;
    }

    /**
     * Package-private so that parent nodes in this package can link a freshly created child into
     * the ZeusElement tree.
     */
    void setZeusParent(ZeusElement zeusParent) {
        this.zeusParent = zeusParent;
    }

    public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) {
        // A later mapping for the same prefix replaces the earlier one, because HashMap.put
        // overwrites the value.
        namespaceMappings.put(prefix, uri);
    }

    /**
     * Handles each opening tag: skip it, forward it to the active child, read this element's own
     * attributes, or create and activate a new child. Which case applies is decided in that order.
     */
    public void startElement(java.lang.String uri,
                             java.lang.String localName,
                             java.lang.String qName,
                             org.xml.sax.Attributes attributes) throws org.xml.sax.SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            // Counting nested starts here lets endElement pair each end tag with its start, so the
            // depth returns to 0 exactly at the skipped element's closing tag.
            unknownElement++;
            return;
        }
        // A child is still open, so the event belongs to it or to its descendants. The child
        // applies the same rules recursively.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attributes);
            return;
        }
        // The first standard-error-def tag seen while this node is current is its own opening tag.
        // Once the flag is set, a later tag with that name falls through to the nested-child
        // branch below.
        if (localName.equals("standard-error-def") && !zeus_thisNodeHandled) {
            // Records the parser's current line, read from the shared PlanLibrary.SAX_LOCATOR at
            // the time this tag is handled.
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            java.lang.String attrValue = null;
            java.lang.String attrLocal = null;
            int attCount = attributes.getLength();
            // Only local names are compared, so a prefixed attribute with local name
            // use-center-time is also accepted.
            for (int attIndex = 0; attIndex < attCount; attIndex++) {
                attrLocal = attributes.getLocalName(attIndex);
                attrValue = attributes.getValue(attIndex);
                // other attributes are ignored
                if (attrLocal.equals("use-center-time")) {
                    // Throws IllegalArgumentException for any value other than "yes" or "no",
                    // which stops the loop and the parse.
                    setUseCenterTime(attrValue);
                }
            }
            // Marks the opening tag as consumed so that the branch above does not run again for
            // this node.
            zeus_thisNodeHandled = true;
        }  else if (localName.equals("average-def") && averageDef == null) {
            // The factory honours any prototype set on AverageDef, which is how a subclass can be
            // slotted in. The same pattern is used by every branch below.
            AverageDef newAverageDef = AverageDef.newInstance();
            // zeus_currentUNode is this node at this point, because of the earlier forwarding
            // check, so the child will return control here when it closes.
            newAverageDef.setParentUNode(zeus_currentUNode);
            newAverageDef.setZeusParent(this);
            // The child becomes its own current node so that it handles the events it receives
            // instead of forwarding them further.
            newAverageDef.setCurrentUNode(newAverageDef);
            // From now on, startElement and endElement on this node forward to the child until the
            // child's closing tag restores this node as current.
            this.setCurrentUNode(newAverageDef);
            // The opening tag is passed straight to the child so that it records its own line
            // number and attributes, just as this node does in its first branch.
            newAverageDef.startElement(uri, localName, qName, attributes);
            // Storing the child fills the field, so a second average-def at this level is skipped
            // as unknown.
            setAverageDef(newAverageDef);
        }  else if (localName.equals("boolean-def") && booleanDef == null) {
            BooleanDef newBooleanDef = BooleanDef.newInstance();
            newBooleanDef.setParentUNode(zeus_currentUNode);
            newBooleanDef.setZeusParent(this);
            newBooleanDef.setCurrentUNode(newBooleanDef);
            this.setCurrentUNode(newBooleanDef);
            newBooleanDef.startElement(uri, localName, qName, attributes);
            setBooleanDef(newBooleanDef);
        }  else if (localName.equals("calculation-def") && calculationDef == null) {
            CalculationDef newCalculationDef = CalculationDef.newInstance();
            newCalculationDef.setParentUNode(zeus_currentUNode);
            newCalculationDef.setZeusParent(this);
            newCalculationDef.setCurrentUNode(newCalculationDef);
            this.setCurrentUNode(newCalculationDef);
            newCalculationDef.startElement(uri, localName, qName, attributes);
            setCalculationDef(newCalculationDef);
        }  else if (localName.equals("center-def") && centerDef == null) {
            CenterDef newCenterDef = CenterDef.newInstance();
            newCenterDef.setParentUNode(zeus_currentUNode);
            newCenterDef.setZeusParent(this);
            newCenterDef.setCurrentUNode(newCenterDef);
            this.setCurrentUNode(newCenterDef);
            newCenterDef.startElement(uri, localName, qName, attributes);
            setCenterDef(newCenterDef);
        }  else if (localName.equals("centile-def") && centileDef == null) {
            CentileDef newCentileDef = CentileDef.newInstance();
            newCentileDef.setParentUNode(zeus_currentUNode);
            newCentileDef.setZeusParent(this);
            newCentileDef.setCurrentUNode(newCentileDef);
            this.setCurrentUNode(newCentileDef);
            newCentileDef.startElement(uri, localName, qName, attributes);
            setCentileDef(newCentileDef);
        }  else if (localName.equals("change-def") && changeDef == null) {
            ChangeDef newChangeDef = ChangeDef.newInstance();
            newChangeDef.setParentUNode(zeus_currentUNode);
            newChangeDef.setZeusParent(this);
            newChangeDef.setCurrentUNode(newChangeDef);
            this.setCurrentUNode(newChangeDef);
            newChangeDef.startElement(uri, localName, qName, attributes);
            setChangeDef(newChangeDef);
        }  else if (localName.equals("comparison-def") && comparisonDef == null) {
            ComparisonDef newComparisonDef = ComparisonDef.newInstance();
            newComparisonDef.setParentUNode(zeus_currentUNode);
            newComparisonDef.setZeusParent(this);
            newComparisonDef.setCurrentUNode(newComparisonDef);
            this.setCurrentUNode(newComparisonDef);
            newComparisonDef.startElement(uri, localName, qName, attributes);
            setComparisonDef(newComparisonDef);
        }  else if (localName.equals("constant-operation") && constantOperation == null) {
            ConstantOperation newConstantOperation = ConstantOperation.newInstance();
            newConstantOperation.setParentUNode(zeus_currentUNode);
            newConstantOperation.setZeusParent(this);
            newConstantOperation.setCurrentUNode(newConstantOperation);
            this.setCurrentUNode(newConstantOperation);
            newConstantOperation.startElement(uri, localName, qName, attributes);
            setConstantOperation(newConstantOperation);
        }  else if (localName.equals("constant-ref") && constantRef == null) {
            ConstantRef newConstantRef = ConstantRef.newInstance();
            newConstantRef.setParentUNode(zeus_currentUNode);
            newConstantRef.setZeusParent(this);
            newConstantRef.setCurrentUNode(newConstantRef);
            this.setCurrentUNode(newConstantRef);
            newConstantRef.startElement(uri, localName, qName, attributes);
            setConstantRef(newConstantRef);
        }  else if (localName.equals("day-of-month") && dayOfMonth == null) {
            DayOfMonth newDayOfMonth = DayOfMonth.newInstance();
            newDayOfMonth.setParentUNode(zeus_currentUNode);
            newDayOfMonth.setZeusParent(this);
            newDayOfMonth.setCurrentUNode(newDayOfMonth);
            this.setCurrentUNode(newDayOfMonth);
            newDayOfMonth.startElement(uri, localName, qName, attributes);
            setDayOfMonth(newDayOfMonth);
        }  else if (localName.equals("day-of-week") && dayOfWeek == null) {
            DayOfWeek newDayOfWeek = DayOfWeek.newInstance();
            newDayOfWeek.setParentUNode(zeus_currentUNode);
            newDayOfWeek.setZeusParent(this);
            newDayOfWeek.setCurrentUNode(newDayOfWeek);
            this.setCurrentUNode(newDayOfWeek);
            newDayOfWeek.startElement(uri, localName, qName, attributes);
            setDayOfWeek(newDayOfWeek);
        }  else if (localName.equals("delay-def") && delayDef == null) {
            DelayDef newDelayDef = DelayDef.newInstance();
            newDelayDef.setParentUNode(zeus_currentUNode);
            newDelayDef.setZeusParent(this);
            newDelayDef.setCurrentUNode(newDelayDef);
            this.setCurrentUNode(newDelayDef);
            newDelayDef.startElement(uri, localName, qName, attributes);
            setDelayDef(newDelayDef);
        }  else if (localName.equals("duration-def") && durationDef == null) {
            DurationDef newDurationDef = DurationDef.newInstance();
            newDurationDef.setParentUNode(zeus_currentUNode);
            newDurationDef.setZeusParent(this);
            newDurationDef.setCurrentUNode(newDurationDef);
            this.setCurrentUNode(newDurationDef);
            newDurationDef.startElement(uri, localName, qName, attributes);
            setDurationDef(newDurationDef);
        }  else if (localName.equals("end-def") && endDef == null) {
            EndDef newEndDef = EndDef.newInstance();
            newEndDef.setParentUNode(zeus_currentUNode);
            newEndDef.setZeusParent(this);
            newEndDef.setCurrentUNode(newEndDef);
            this.setCurrentUNode(newEndDef);
            newEndDef.startElement(uri, localName, qName, attributes);
            setEndDef(newEndDef);
        }  else if (localName.equals("end-point-def") && endPointDef == null) {
            EndPointDef newEndPointDef = EndPointDef.newInstance();
            newEndPointDef.setParentUNode(zeus_currentUNode);
            newEndPointDef.setZeusParent(this);
            newEndPointDef.setCurrentUNode(newEndPointDef);
            this.setCurrentUNode(newEndPointDef);
            newEndPointDef.startElement(uri, localName, qName, attributes);
            setEndPointDef(newEndPointDef);
        }  else if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
            EpisodeAnalysisDef newEpisodeAnalysisDef = EpisodeAnalysisDef.newInstance();
            newEpisodeAnalysisDef.setParentUNode(zeus_currentUNode);
            newEpisodeAnalysisDef.setZeusParent(this);
            newEpisodeAnalysisDef.setCurrentUNode(newEpisodeAnalysisDef);
            this.setCurrentUNode(newEpisodeAnalysisDef);
            newEpisodeAnalysisDef.startElement(uri, localName, qName, attributes);
            setEpisodeAnalysisDef(newEpisodeAnalysisDef);
        }  else if (localName.equals("episode-def") && episodeDef == null) {
            EpisodeDef newEpisodeDef = EpisodeDef.newInstance();
            newEpisodeDef.setParentUNode(zeus_currentUNode);
            newEpisodeDef.setZeusParent(this);
            newEpisodeDef.setCurrentUNode(newEpisodeDef);
            this.setCurrentUNode(newEpisodeDef);
            newEpisodeDef.startElement(uri, localName, qName, attributes);
            setEpisodeDef(newEpisodeDef);
        }  else if (localName.equals("histogram-def") && histogramDef == null) {
            HistogramDef newHistogramDef = HistogramDef.newInstance();
            newHistogramDef.setParentUNode(zeus_currentUNode);
            newHistogramDef.setZeusParent(this);
            newHistogramDef.setCurrentUNode(newHistogramDef);
            this.setCurrentUNode(newHistogramDef);
            newHistogramDef.startElement(uri, localName, qName, attributes);
            setHistogramDef(newHistogramDef);
        }  else if (localName.equals("hour") && hour == null) {
            Hour newHour = Hour.newInstance();
            newHour.setParentUNode(zeus_currentUNode);
            newHour.setZeusParent(this);
            newHour.setCurrentUNode(newHour);
            this.setCurrentUNode(newHour);
            newHour.startElement(uri, localName, qName, attributes);
            setHour(newHour);
        }  else if (localName.equals("limit-def") && limitDef == null) {
            LimitDef newLimitDef = LimitDef.newInstance();
            newLimitDef.setParentUNode(zeus_currentUNode);
            newLimitDef.setZeusParent(this);
            newLimitDef.setCurrentUNode(newLimitDef);
            this.setCurrentUNode(newLimitDef);
            newLimitDef.startElement(uri, localName, qName, attributes);
            setLimitDef(newLimitDef);
        }  else if (localName.equals("linear-regression-def") && linearRegressionDef == null) {
            LinearRegressionDef newLinearRegressionDef = LinearRegressionDef.newInstance();
            newLinearRegressionDef.setParentUNode(zeus_currentUNode);
            newLinearRegressionDef.setZeusParent(this);
            newLinearRegressionDef.setCurrentUNode(newLinearRegressionDef);
            this.setCurrentUNode(newLinearRegressionDef);
            newLinearRegressionDef.startElement(uri, localName, qName, attributes);
            setLinearRegressionDef(newLinearRegressionDef);
        }  else if (localName.equals("logical-combination-def") && logicalCombinationDef == null) {
            LogicalCombinationDef newLogicalCombinationDef = LogicalCombinationDef.newInstance();
            newLogicalCombinationDef.setParentUNode(zeus_currentUNode);
            newLogicalCombinationDef.setZeusParent(this);
            newLogicalCombinationDef.setCurrentUNode(newLogicalCombinationDef);
            this.setCurrentUNode(newLogicalCombinationDef);
            newLogicalCombinationDef.startElement(uri, localName, qName, attributes);
            setLogicalCombinationDef(newLogicalCombinationDef);
        }  else if (localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
            LogicalDependencyDef newLogicalDependencyDef = LogicalDependencyDef.newInstance();
            newLogicalDependencyDef.setParentUNode(zeus_currentUNode);
            newLogicalDependencyDef.setZeusParent(this);
            newLogicalDependencyDef.setCurrentUNode(newLogicalDependencyDef);
            this.setCurrentUNode(newLogicalDependencyDef);
            newLogicalDependencyDef.startElement(uri, localName, qName, attributes);
            setLogicalDependencyDef(newLogicalDependencyDef);
        }  else if (localName.equals("minute") && minute == null) {
            Minute newMinute = Minute.newInstance();
            newMinute.setParentUNode(zeus_currentUNode);
            newMinute.setZeusParent(this);
            newMinute.setCurrentUNode(newMinute);
            this.setCurrentUNode(newMinute);
            newMinute.startElement(uri, localName, qName, attributes);
            setMinute(newMinute);
        }  else if (localName.equals("month") && month == null) {
            Month newMonth = Month.newInstance();
            newMonth.setParentUNode(zeus_currentUNode);
            newMonth.setZeusParent(this);
            newMonth.setCurrentUNode(newMonth);
            this.setCurrentUNode(newMonth);
            newMonth.startElement(uri, localName, qName, attributes);
            setMonth(newMonth);
        }  else if (localName.equals("now") && now == null) {
            Now newNow = Now.newInstance();
            newNow.setParentUNode(zeus_currentUNode);
            newNow.setZeusParent(this);
            newNow.setCurrentUNode(newNow);
            this.setCurrentUNode(newNow);
            newNow.startElement(uri, localName, qName, attributes);
            setNow(newNow);
        }  else if (localName.equals("numerical-constant") && numericalConstant == null) {
            NumericalConstant newNumericalConstant = NumericalConstant.newInstance();
            newNumericalConstant.setParentUNode(zeus_currentUNode);
            newNumericalConstant.setZeusParent(this);
            newNumericalConstant.setCurrentUNode(newNumericalConstant);
            this.setCurrentUNode(newNumericalConstant);
            newNumericalConstant.startElement(uri, localName, qName, attributes);
            setNumericalConstant(newNumericalConstant);
        }  else if (localName.equals("parameter-ref") && parameterRef == null) {
            ParameterRef newParameterRef = ParameterRef.newInstance();
            newParameterRef.setParentUNode(zeus_currentUNode);
            newParameterRef.setZeusParent(this);
            newParameterRef.setCurrentUNode(newParameterRef);
            this.setCurrentUNode(newParameterRef);
            newParameterRef.startElement(uri, localName, qName, attributes);
            setParameterRef(newParameterRef);
        }  else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
            QualitativeConstant newQualitativeConstant = QualitativeConstant.newInstance();
            newQualitativeConstant.setParentUNode(zeus_currentUNode);
            newQualitativeConstant.setZeusParent(this);
            newQualitativeConstant.setCurrentUNode(newQualitativeConstant);
            this.setCurrentUNode(newQualitativeConstant);
            newQualitativeConstant.startElement(uri, localName, qName, attributes);
            setQualitativeConstant(newQualitativeConstant);
        }  else if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
            QualitativeParameterDef newQualitativeParameterDef = QualitativeParameterDef.newInstance();
            newQualitativeParameterDef.setParentUNode(zeus_currentUNode);
            newQualitativeParameterDef.setZeusParent(this);
            newQualitativeParameterDef.setCurrentUNode(newQualitativeParameterDef);
            this.setCurrentUNode(newQualitativeParameterDef);
            newQualitativeParameterDef.startElement(uri, localName, qName, attributes);
            setQualitativeParameterDef(newQualitativeParameterDef);
        }  else if (localName.equals("raw-data-def") && rawDataDef == null) {
            RawDataDef newRawDataDef = RawDataDef.newInstance();
            newRawDataDef.setParentUNode(zeus_currentUNode);
            newRawDataDef.setZeusParent(this);
            newRawDataDef.setCurrentUNode(newRawDataDef);
            this.setCurrentUNode(newRawDataDef);
            newRawDataDef.startElement(uri, localName, qName, attributes);
            setRawDataDef(newRawDataDef);
        }  else if (localName.equals("second") && second == null) {
            Second newSecond = Second.newInstance();
            newSecond.setParentUNode(zeus_currentUNode);
            newSecond.setZeusParent(this);
            newSecond.setCurrentUNode(newSecond);
            this.setCurrentUNode(newSecond);
            newSecond.startElement(uri, localName, qName, attributes);
            setSecond(newSecond);
        }  else if (localName.equals("selection-def") && selectionDef == null) {
            SelectionDef newSelectionDef = SelectionDef.newInstance();
            newSelectionDef.setParentUNode(zeus_currentUNode);
            newSelectionDef.setZeusParent(this);
            newSelectionDef.setCurrentUNode(newSelectionDef);
            this.setCurrentUNode(newSelectionDef);
            newSelectionDef.startElement(uri, localName, qName, attributes);
            setSelectionDef(newSelectionDef);
        }  else if (localName.equals("slope-def") && slopeDef == null) {
            SlopeDef newSlopeDef = SlopeDef.newInstance();
            newSlopeDef.setParentUNode(zeus_currentUNode);
            newSlopeDef.setZeusParent(this);
            newSlopeDef.setCurrentUNode(newSlopeDef);
            this.setCurrentUNode(newSlopeDef);
            newSlopeDef.startElement(uri, localName, qName, attributes);
            setSlopeDef(newSlopeDef);
        }  else if (localName.equals("spread-def") && spreadDef == null) {
            SpreadDef newSpreadDef = SpreadDef.newInstance();
            newSpreadDef.setParentUNode(zeus_currentUNode);
            newSpreadDef.setZeusParent(this);
            newSpreadDef.setCurrentUNode(newSpreadDef);
            this.setCurrentUNode(newSpreadDef);
            newSpreadDef.startElement(uri, localName, qName, attributes);
            setSpreadDef(newSpreadDef);
        }  else if (localName.equals("standard-deviation-def") && standardDeviationDef == null) {
            StandardDeviationDef newStandardDeviationDef = StandardDeviationDef.newInstance();
            newStandardDeviationDef.setParentUNode(zeus_currentUNode);
            newStandardDeviationDef.setZeusParent(this);
            newStandardDeviationDef.setCurrentUNode(newStandardDeviationDef);
            this.setCurrentUNode(newStandardDeviationDef);
            newStandardDeviationDef.startElement(uri, localName, qName, attributes);
            setStandardDeviationDef(newStandardDeviationDef);
        }  else if (localName.equals("standard-error-def") && standardErrorDef == null) {
            // The unqualified call is this class's own static factory, so the nested node also
            // comes from the prototype when one is set. If it is built by the constructor instead,
            // the shared attribute table is cleared and later rebuilt.
            StandardErrorDef newStandardErrorDef = newInstance();
            newStandardErrorDef.setParentUNode(zeus_currentUNode);
            newStandardErrorDef.setZeusParent(this);
            newStandardErrorDef.setCurrentUNode(newStandardErrorDef);
            this.setCurrentUNode(newStandardErrorDef);
            newStandardErrorDef.startElement(uri, localName, qName, attributes);
            setStandardErrorDef(newStandardErrorDef);
        }  else if (localName.equals("start-def") && startDef == null) {
            StartDef newStartDef = StartDef.newInstance();
            newStartDef.setParentUNode(zeus_currentUNode);
            newStartDef.setZeusParent(this);
            newStartDef.setCurrentUNode(newStartDef);
            this.setCurrentUNode(newStartDef);
            newStartDef.startElement(uri, localName, qName, attributes);
            setStartDef(newStartDef);
        }  else if (localName.equals("string-constant") && stringConstant == null) {
            StringConstant newStringConstant = StringConstant.newInstance();
            newStringConstant.setParentUNode(zeus_currentUNode);
            newStringConstant.setZeusParent(this);
            newStringConstant.setCurrentUNode(newStringConstant);
            this.setCurrentUNode(newStringConstant);
            newStringConstant.startElement(uri, localName, qName, attributes);
            setStringConstant(newStringConstant);
        }  else if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
            TimeToAlarmDef newTimeToAlarmDef = TimeToAlarmDef.newInstance();
            newTimeToAlarmDef.setParentUNode(zeus_currentUNode);
            newTimeToAlarmDef.setZeusParent(this);
            newTimeToAlarmDef.setCurrentUNode(newTimeToAlarmDef);
            this.setCurrentUNode(newTimeToAlarmDef);
            newTimeToAlarmDef.startElement(uri, localName, qName, attributes);
            setTimeToAlarmDef(newTimeToAlarmDef);
        }  else if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
            TimeWindowAnalysisDef newTimeWindowAnalysisDef = TimeWindowAnalysisDef.newInstance();
            newTimeWindowAnalysisDef.setParentUNode(zeus_currentUNode);
            newTimeWindowAnalysisDef.setZeusParent(this);
            newTimeWindowAnalysisDef.setCurrentUNode(newTimeWindowAnalysisDef);
            this.setCurrentUNode(newTimeWindowAnalysisDef);
            newTimeWindowAnalysisDef.startElement(uri, localName, qName, attributes);
            setTimeWindowAnalysisDef(newTimeWindowAnalysisDef);
        }  else if (localName.equals("time-window-def") && timeWindowDef == null) {
            TimeWindowDef newTimeWindowDef = TimeWindowDef.newInstance();
            newTimeWindowDef.setParentUNode(zeus_currentUNode);
            newTimeWindowDef.setZeusParent(this);
            newTimeWindowDef.setCurrentUNode(newTimeWindowDef);
            this.setCurrentUNode(newTimeWindowDef);
            newTimeWindowDef.startElement(uri, localName, qName, attributes);
            setTimeWindowDef(newTimeWindowDef);
        }  else if (localName.equals("valid-time-def") && validTimeDef == null) {
            ValidTimeDef newValidTimeDef = ValidTimeDef.newInstance();
            newValidTimeDef.setParentUNode(zeus_currentUNode);
            newValidTimeDef.setZeusParent(this);
            newValidTimeDef.setCurrentUNode(newValidTimeDef);
            this.setCurrentUNode(newValidTimeDef);
            newValidTimeDef.startElement(uri, localName, qName, attributes);
            setValidTimeDef(newValidTimeDef);
        }  else if (localName.equals("year") && year == null) {
            Year newYear = Year.newInstance();
            newYear.setParentUNode(zeus_currentUNode);
            newYear.setZeusParent(this);
            newYear.setCurrentUNode(newYear);
            this.setCurrentUNode(newYear);
            newYear.startElement(uri, localName, qName, attributes);
            setYear(newYear);
        }  else {
            unknownElement++;
        }
    }

    /**
     * Closes skipped elements first, then forwards to an open child, and otherwise treats the tag
     * as this node's own closing tag.
     */
    public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName) throws org.xml.sax.SAXException {
        if (unknownElement > 0) {
            // Matches an increment in startElement. When the count reaches 0, the skipped element
            // is fully closed and normal handling resumes.
            unknownElement--;
            return;
        }
        // The child handles its own closing tag by making this node current again, since this node
        // is the child's parent node.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localName, qName);
            return;
        }
        // Here getCurrentUNode() is this node, so parent is the node that created it, or null for
        // a node that was not created by a parent.
        Unmarshallable parent = getCurrentUNode().getParentUNode();
        if (parent != null) {
            // Restoring the parent as its own current node returns control to it, so the next
            // event is handled there. Without a parent, nothing changes.
            parent.setCurrentUNode(parent);
        }
    }

    public void comment(char[] chars, int start, int length) {
    }

}
