/*
 * Builds one node of an element tree from SAX events for an element whose own tag is "second". The
 * node takes its own opening tag first. For each recognised child tag it then creates the matching
 * child object, stores it in a named field and in an ordered children list, and routes every later
 * event to that child until the child's end tag hands control back. Routing uses a shared
 * current-node pointer: startElement and endElement forward to zeus_currentUNode whenever it is
 * not this node, and a child that ends resets its parent's pointer to the parent. Unrecognised
 * tags, and repeats of a child kind already filled, are skipped with their whole subtree by a
 * depth counter.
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
 * An instance routes events only after its current node has been set. A child created in
 * startElement has its parent node set to this node and its current node set to itself before it
 * sees any event.
 */
public class Second extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    /**
     * name of xml element
     */
    public final static String ZEUS_XML_NAME = "second";

    /**
     * id of xml element
     */
    public final static int ZEUS_TYPE = 170;

    /**
     * Parent in the element tree, set through setZeusParent when this node is created as a child
     * inside another node's startElement; it stays null if that call is never made.
     */
    private ZeusElement zeusParent;
    /**
     * Children in the order their start tags were met. Each private setter appends here, and each
     * setter runs only when its field was still null, so the list holds at most one entry per
     * child kind.
     */
    private List childrenList;
    /**
     * Line number taken from PlanLibrary.SAX_LOCATOR when this node's own start tag is handled; it
     * stays 0 until then.
     */
    private int zeusLineNumber;
    /**
     * Attribute values looked up by getZeusAttribute; the constructor starts it empty and values
     * are cast to String when read.
     */
    private Map attributeMap;

    /**
     * Depth inside a skipped element: 0 means events are handled normally, each start tag in a
     * skipped subtree adds one and each end tag removes one. For an unknown <foo><bar/></foo> it
     * goes 1, 2, 1, then back to 0.
     */
    private int unknownElement = 0;

    //elements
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
    /**
     * Nested element of this same class. It is filled by a "second" tag met after this node has
     * already taken its own "second" start tag.
     */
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
     * Node that should receive SAX events right now: this node while its own content is read, or
     * the child whose element is open. This node writes it when a child opens, and the child
     * writes it back when it closes.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node that gets control back when this node's own end tag arrives; for a child created here
     * it is the creating node.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Turns true at the first "second" start tag this node handles itself, so a later "second" tag
     * is treated as a nested child instead of as this node's start.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Prefix-to-URI pairs from startPrefixMapping; a repeated prefix replaces the earlier URI.
     */
    private Map namespaceMappings = new HashMap();

    /**
     * Template shared by every caller of newInstance in the process; while it is null, newInstance
     * builds fresh instances with the constructor.
     */
    private static Second prototype = null;

    /**
     * Affects every later newInstance call, including the nested "second" branch of startElement;
     * passing null brings back plain construction.
     */
    public static void setPrototype(final Second prototype) {
        Second.prototype = prototype;
    }

    /**
     * All child-creation code in startElement uses this factory rather than the constructor, so
     * setting a prototype changes how nested instances are made.
     */
    public static Second newInstance() {
        try {
            // This class does not override clone, so Object.clone makes a field-by-field copy: a
            // clone shares the prototype's children list, attribute map and namespace map and also
            // copies its flags, counters and child fields.
            return prototype != null ? (Second) prototype.clone()
                    : new Second();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that do not implement Cloneable, and this
            // class does, so callers get null here only if a subclass's clone throws.
            return null;
        }
    }

    /**
     * constructor
     */
    public Second() {
        // Each constructed instance gets its own list and map; clones made by newInstance do not
        // run a constructor and keep the prototype's objects.
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    /**
     * returns xml element name
     *
     * @return name of element
     */
    public String getZeusElementName() {
        // Same value as ZEUS_XML_NAME, the tag name that startElement treats as this node's own
        // start.
        return ZEUS_XML_NAME;
    }

    /**
     * returns list of children
     *
     * @return list of children
     */
    public List getZeusChildrenList() {
        // Returns the live list rather than a copy, so changes made by a caller show up in this
        // node.
        return childrenList;
    }

    /**
     * returns child of index idx
     *
     * @param idx index of child
     * @return child with index idx
     */
    public ZeusElement getZeusChild(int idx) {
        // An empty list gives null for any idx; otherwise idx must lie in 0..size-1 or List.get
        // throws IndexOutOfBoundsException, e.g. idx 2 with two children.
        return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(idx);
    }

    /**
     * returns Map with attributes
     *
     * @return Map of attributes
     */
    public Map getZeusAttributeMap() {
        // Returns the live map, not a copy.
        return attributeMap;
    }

    /**
     * returns value of attribute with key
     *
     * @param key String
     * @return value of attribute
     */
    public String getZeusAttribute(String key) {
        // Gives null when the key is absent; a non-String value in the map would throw
        // ClassCastException at the cast.
        return (String) attributeMap.get(key);
    }

    /**
     * returns line number from location of parser
     *
     * @return line number
     */
    public int getZeusLineNumber() {
        // 0 until startElement handles this node's own start tag.
        return zeusLineNumber;
    }

    /**
     * returns parent of node
     *
     * @return parent element
     */
    public ZeusElement getZeusParent() {
        // Null unless a parent node called setZeusParent while creating this node.
        return zeusParent;
    }

    /**
     * returns type of xml element
     *
     * @return id for xml element
     */
    public int getZeusType() {
        return ZEUS_TYPE;
    }

    /**
     * getter for child element
     */
    public AverageDef getAverageDef() {
        // Like every child getter here, this returns null until the matching tag is read and
        // afterwards the first such child, since a repeated tag of the same name is skipped.
        return averageDef;
    }

    /**
     * Private and called only from startElement after the field was seen to be null. The order of
     * these calls during parsing gives the order of the children list.
     */
    private void setAverageDef(AverageDef averageDef) {
        this.averageDef = averageDef;
        // The child has already received its own start tag by the time it is added, and nothing
        // else is appended in between, so list order follows tag order.
        this.childrenList.add(averageDef);
    }

    /**
     * getter for child element
     */
    public BooleanDef getBooleanDef() {
        return booleanDef;
    }

    private void setBooleanDef(BooleanDef booleanDef) {
        this.booleanDef = booleanDef;
        this.childrenList.add(booleanDef);
    }

    /**
     * getter for child element
     */
    public CalculationDef getCalculationDef() {
        return calculationDef;
    }

    private void setCalculationDef(CalculationDef calculationDef) {
        this.calculationDef = calculationDef;
        this.childrenList.add(calculationDef);
    }

    /**
     * getter for child element
     */
    public CenterDef getCenterDef() {
        return centerDef;
    }

    private void setCenterDef(CenterDef centerDef) {
        this.centerDef = centerDef;
        this.childrenList.add(centerDef);
    }

    /**
     * getter for child element
     */
    public CentileDef getCentileDef() {
        return centileDef;
    }

    private void setCentileDef(CentileDef centileDef) {
        this.centileDef = centileDef;
        this.childrenList.add(centileDef);
    }

    /**
     * getter for child element
     */
    public ChangeDef getChangeDef() {
        return changeDef;
    }

    private void setChangeDef(ChangeDef changeDef) {
        this.changeDef = changeDef;
        this.childrenList.add(changeDef);
    }

    /**
     * getter for child element
     */
    public ComparisonDef getComparisonDef() {
        return comparisonDef;
    }

    private void setComparisonDef(ComparisonDef comparisonDef) {
        this.comparisonDef = comparisonDef;
        this.childrenList.add(comparisonDef);
    }

    /**
     * getter for child element
     */
    public ConstantOperation getConstantOperation() {
        return constantOperation;
    }

    private void setConstantOperation(ConstantOperation constantOperation) {
        this.constantOperation = constantOperation;
        this.childrenList.add(constantOperation);
    }

    /**
     * getter for child element
     */
    public ConstantRef getConstantRef() {
        return constantRef;
    }

    private void setConstantRef(ConstantRef constantRef) {
        this.constantRef = constantRef;
        this.childrenList.add(constantRef);
    }

    /**
     * getter for child element
     */
    public DayOfMonth getDayOfMonth() {
        return dayOfMonth;
    }

    private void setDayOfMonth(DayOfMonth dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
        this.childrenList.add(dayOfMonth);
    }

    /**
     * getter for child element
     */
    public DayOfWeek getDayOfWeek() {
        return dayOfWeek;
    }

    private void setDayOfWeek(DayOfWeek dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
        this.childrenList.add(dayOfWeek);
    }

    /**
     * getter for child element
     */
    public DelayDef getDelayDef() {
        return delayDef;
    }

    private void setDelayDef(DelayDef delayDef) {
        this.delayDef = delayDef;
        this.childrenList.add(delayDef);
    }

    /**
     * getter for child element
     */
    public DurationDef getDurationDef() {
        return durationDef;
    }

    private void setDurationDef(DurationDef durationDef) {
        this.durationDef = durationDef;
        this.childrenList.add(durationDef);
    }

    /**
     * getter for child element
     */
    public EndDef getEndDef() {
        return endDef;
    }

    private void setEndDef(EndDef endDef) {
        this.endDef = endDef;
        this.childrenList.add(endDef);
    }

    /**
     * getter for child element
     */
    public EndPointDef getEndPointDef() {
        return endPointDef;
    }

    private void setEndPointDef(EndPointDef endPointDef) {
        this.endPointDef = endPointDef;
        this.childrenList.add(endPointDef);
    }

    /**
     * getter for child element
     */
    public EpisodeAnalysisDef getEpisodeAnalysisDef() {
        return episodeAnalysisDef;
    }

    private void setEpisodeAnalysisDef(EpisodeAnalysisDef episodeAnalysisDef) {
        this.episodeAnalysisDef = episodeAnalysisDef;
        this.childrenList.add(episodeAnalysisDef);
    }

    /**
     * getter for child element
     */
    public EpisodeDef getEpisodeDef() {
        return episodeDef;
    }

    private void setEpisodeDef(EpisodeDef episodeDef) {
        this.episodeDef = episodeDef;
        this.childrenList.add(episodeDef);
    }

    /**
     * getter for child element
     */
    public HistogramDef getHistogramDef() {
        return histogramDef;
    }

    private void setHistogramDef(HistogramDef histogramDef) {
        this.histogramDef = histogramDef;
        this.childrenList.add(histogramDef);
    }

    /**
     * getter for child element
     */
    public Hour getHour() {
        return hour;
    }

    private void setHour(Hour hour) {
        this.hour = hour;
        this.childrenList.add(hour);
    }

    /**
     * getter for child element
     */
    public LimitDef getLimitDef() {
        return limitDef;
    }

    private void setLimitDef(LimitDef limitDef) {
        this.limitDef = limitDef;
        this.childrenList.add(limitDef);
    }

    /**
     * getter for child element
     */
    public LinearRegressionDef getLinearRegressionDef() {
        return linearRegressionDef;
    }

    private void setLinearRegressionDef(LinearRegressionDef linearRegressionDef) {
        this.linearRegressionDef = linearRegressionDef;
        this.childrenList.add(linearRegressionDef);
    }

    /**
     * getter for child element
     */
    public LogicalCombinationDef getLogicalCombinationDef() {
        return logicalCombinationDef;
    }

    private void setLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef) {
        this.logicalCombinationDef = logicalCombinationDef;
        this.childrenList.add(logicalCombinationDef);
    }

    /**
     * getter for child element
     */
    public LogicalDependencyDef getLogicalDependencyDef() {
        return logicalDependencyDef;
    }

    private void setLogicalDependencyDef(LogicalDependencyDef logicalDependencyDef) {
        this.logicalDependencyDef = logicalDependencyDef;
        this.childrenList.add(logicalDependencyDef);
    }

    /**
     * getter for child element
     */
    public Minute getMinute() {
        return minute;
    }

    private void setMinute(Minute minute) {
        this.minute = minute;
        this.childrenList.add(minute);
    }

    /**
     * getter for child element
     */
    public Month getMonth() {
        return month;
    }

    private void setMonth(Month month) {
        this.month = month;
        this.childrenList.add(month);
    }

    /**
     * getter for child element
     */
    public Now getNow() {
        return now;
    }

    private void setNow(Now now) {
        this.now = now;
        this.childrenList.add(now);
    }

    /**
     * getter for child element
     */
    public NumericalConstant getNumericalConstant() {
        return numericalConstant;
    }

    private void setNumericalConstant(NumericalConstant numericalConstant) {
        this.numericalConstant = numericalConstant;
        this.childrenList.add(numericalConstant);
    }

    /**
     * getter for child element
     */
    public ParameterRef getParameterRef() {
        return parameterRef;
    }

    private void setParameterRef(ParameterRef parameterRef) {
        this.parameterRef = parameterRef;
        this.childrenList.add(parameterRef);
    }

    /**
     * getter for child element
     */
    public QualitativeConstant getQualitativeConstant() {
        return qualitativeConstant;
    }

    private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
        this.qualitativeConstant = qualitativeConstant;
        this.childrenList.add(qualitativeConstant);
    }

    /**
     * getter for child element
     */
    public QualitativeParameterDef getQualitativeParameterDef() {
        return qualitativeParameterDef;
    }

    private void setQualitativeParameterDef(QualitativeParameterDef qualitativeParameterDef) {
        this.qualitativeParameterDef = qualitativeParameterDef;
        this.childrenList.add(qualitativeParameterDef);
    }

    /**
     * getter for child element
     */
    public RawDataDef getRawDataDef() {
        return rawDataDef;
    }

    private void setRawDataDef(RawDataDef rawDataDef) {
        this.rawDataDef = rawDataDef;
        this.childrenList.add(rawDataDef);
    }

    /**
     * getter for child element
     */
    public Second getSecond() {
        // Null until a nested "second" element is met while this node is current.
        return second;
    }

    /**
     * Stores a nested instance of this class; tags inside it go to that instance's own fields and
     * list, not to this node's.
     */
    private void setSecond(Second second) {
        this.second = second;
        this.childrenList.add(second);
    }

    /**
     * getter for child element
     */
    public SelectionDef getSelectionDef() {
        return selectionDef;
    }

    private void setSelectionDef(SelectionDef selectionDef) {
        this.selectionDef = selectionDef;
        this.childrenList.add(selectionDef);
    }

    /**
     * getter for child element
     */
    public SlopeDef getSlopeDef() {
        return slopeDef;
    }

    private void setSlopeDef(SlopeDef slopeDef) {
        this.slopeDef = slopeDef;
        this.childrenList.add(slopeDef);
    }

    /**
     * getter for child element
     */
    public SpreadDef getSpreadDef() {
        return spreadDef;
    }

    private void setSpreadDef(SpreadDef spreadDef) {
        this.spreadDef = spreadDef;
        this.childrenList.add(spreadDef);
    }

    /**
     * getter for child element
     */
    public StandardDeviationDef getStandardDeviationDef() {
        return standardDeviationDef;
    }

    private void setStandardDeviationDef(StandardDeviationDef standardDeviationDef) {
        this.standardDeviationDef = standardDeviationDef;
        this.childrenList.add(standardDeviationDef);
    }

    /**
     * getter for child element
     */
    public StandardErrorDef getStandardErrorDef() {
        return standardErrorDef;
    }

    private void setStandardErrorDef(StandardErrorDef standardErrorDef) {
        this.standardErrorDef = standardErrorDef;
        this.childrenList.add(standardErrorDef);
    }

    /**
     * getter for child element
     */
    public StartDef getStartDef() {
        return startDef;
    }

    private void setStartDef(StartDef startDef) {
        this.startDef = startDef;
        this.childrenList.add(startDef);
    }

    /**
     * getter for child element
     */
    public StringConstant getStringConstant() {
        return stringConstant;
    }

    private void setStringConstant(StringConstant stringConstant) {
        this.stringConstant = stringConstant;
        this.childrenList.add(stringConstant);
    }

    /**
     * getter for child element
     */
    public TimeToAlarmDef getTimeToAlarmDef() {
        return timeToAlarmDef;
    }

    private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef) {
        this.timeToAlarmDef = timeToAlarmDef;
        this.childrenList.add(timeToAlarmDef);
    }

    /**
     * getter for child element
     */
    public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
        return timeWindowAnalysisDef;
    }

    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef timeWindowAnalysisDef) {
        this.timeWindowAnalysisDef = timeWindowAnalysisDef;
        this.childrenList.add(timeWindowAnalysisDef);
    }

    /**
     * getter for child element
     */
    public TimeWindowDef getTimeWindowDef() {
        return timeWindowDef;
    }

    private void setTimeWindowDef(TimeWindowDef timeWindowDef) {
        this.timeWindowDef = timeWindowDef;
        this.childrenList.add(timeWindowDef);
    }

    /**
     * getter for child element
     */
    public ValidTimeDef getValidTimeDef() {
        return validTimeDef;
    }

    private void setValidTimeDef(ValidTimeDef validTimeDef) {
        this.validTimeDef = validTimeDef;
        this.childrenList.add(validTimeDef);
    }

    /**
     * getter for child element
     */
    public Year getYear() {
        return year;
    }

    private void setYear(Year year) {
        this.year = year;
        this.childrenList.add(year);
    }


    /**
     * returns parent of node
     *
     * @return parent element
     */
    public Unmarshallable getParentUNode() {
        // endElement reads this through getCurrentUNode().getParentUNode() to find the node that
        // takes control back.
        return zeus_parentUNode;
    }

    /**
     * sets parent node
     *
     * @param unmarshallable parent element
     */
    public void setParentUNode(Unmarshallable unmarshallable) {
        // A creating parent calls this right after newInstance, before the new node sees any
        // event.
        this.zeus_parentUNode = unmarshallable;
    }

    /**
     * returns current node
     *
     * @return current element
     */
    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    /**
     * sets current node
     *
     * @param zeusCurrentNode new current node
     */
    public void setCurrentUNode(Unmarshallable zeusCurrentNode) {
        // Called on this node when one of its children opens, and called by a child when that
        // child closes; these two calls move control down and back up the tree.
        this.zeus_currentUNode = zeusCurrentNode;
    }

    /**
     * sets parent
     *
     * @param zeusElement new parent
     */
    void setZeusParent(ZeusElement zeusElement) {
        // Package-private; the creating parent calls it once, alongside setParentUNode.
        this.zeusParent = zeusElement;
    }

    // SAX ContentHandler methods

    /**
     * stores the namespace mapping of the prefix
     */
    public void startPrefixMapping(final String prefix, final String uri) {
        // Stores into this instance's map only; unlike startElement and endElement, the call is
        // not passed on to the current child.
        namespaceMappings.put(prefix, uri);
    }

    /**
     * xml method
     */
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // While a child element is open, the whole event belongs to that child, which may forward
        // it further down in the same way.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, atts);
            return;
        }

        // Inside a skipped element, every start tag is part of the skipped subtree and is only
        // counted, so its end tag is absorbed in balance.
        if (unknownElement > 0) {
            // The counter only rises while this node is current, and this early return leaves the
            // current node unchanged, so the whole skipped subtree is handled here.
            unknownElement++;
            return;
        }

        // The first "second" tag is this node's own start. It records the line number and marks
        // the node handled; its attributes are not read in this branch.
        if (localName.equals("second") && !zeus_thisNodeHandled) {
            // Reads the locator held on PlanLibrary, so the value is the parser's line at this
            // start-tag event.
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;


        } else if (localName.equals("average-def") && averageDef == null) {
            // Each child branch follows the same order: create the child, link it to this node,
            // make it its own current node, hand control to it, pass it the tag, then store it.
            // The child must be current before its startElement call, because that call first
            // checks whether the child is its own current node.
            AverageDef average_def = AverageDef.newInstance();
            // zeus_currentUNode equals this here, since the forwarding check at the top returned
            // otherwise; the child uses this link to give control back at its end tag.
            average_def.setParentUNode(zeus_currentUNode);
            average_def.setZeusParent(this);
            average_def.setCurrentUNode(average_def);
            // From here on every start and end tag goes to the child until control is handed back.
            this.setCurrentUNode(average_def);
            // The child receives this same event as its own first event.
            average_def.startElement(uri, localName, qName, atts);
            // Storing only after the hand-off keeps tag order. The field is now non-null, so a
            // later "average-def" tag falls through to the skip branch.
            setAverageDef(average_def);


        } else if (localName.equals("boolean-def") && booleanDef == null) {
            BooleanDef boolean_def = BooleanDef.newInstance();
            boolean_def.setParentUNode(zeus_currentUNode);
            boolean_def.setZeusParent(this);
            boolean_def.setCurrentUNode(boolean_def);
            this.setCurrentUNode(boolean_def);
            boolean_def.startElement(uri, localName, qName, atts);
            setBooleanDef(boolean_def);


        } else if (localName.equals("calculation-def") && calculationDef == null) {
            CalculationDef calculation_def = CalculationDef.newInstance();
            calculation_def.setParentUNode(zeus_currentUNode);
            calculation_def.setZeusParent(this);
            calculation_def.setCurrentUNode(calculation_def);
            this.setCurrentUNode(calculation_def);
            calculation_def.startElement(uri, localName, qName, atts);
            setCalculationDef(calculation_def);


        } else if (localName.equals("center-def") && centerDef == null) {
            CenterDef center_def = CenterDef.newInstance();
            center_def.setParentUNode(zeus_currentUNode);
            center_def.setZeusParent(this);
            center_def.setCurrentUNode(center_def);
            this.setCurrentUNode(center_def);
            center_def.startElement(uri, localName, qName, atts);
            setCenterDef(center_def);


        } else if (localName.equals("centile-def") && centileDef == null) {
            CentileDef centile_def = CentileDef.newInstance();
            centile_def.setParentUNode(zeus_currentUNode);
            centile_def.setZeusParent(this);
            centile_def.setCurrentUNode(centile_def);
            this.setCurrentUNode(centile_def);
            centile_def.startElement(uri, localName, qName, atts);
            setCentileDef(centile_def);


        } else if (localName.equals("change-def") && changeDef == null) {
            ChangeDef change_def = ChangeDef.newInstance();
            change_def.setParentUNode(zeus_currentUNode);
            change_def.setZeusParent(this);
            change_def.setCurrentUNode(change_def);
            this.setCurrentUNode(change_def);
            change_def.startElement(uri, localName, qName, atts);
            setChangeDef(change_def);


        } else if (localName.equals("comparison-def") && comparisonDef == null) {
            ComparisonDef comparison_def = ComparisonDef.newInstance();
            comparison_def.setParentUNode(zeus_currentUNode);
            comparison_def.setZeusParent(this);
            comparison_def.setCurrentUNode(comparison_def);
            this.setCurrentUNode(comparison_def);
            comparison_def.startElement(uri, localName, qName, atts);
            setComparisonDef(comparison_def);


        } else if (localName.equals("constant-operation") && constantOperation == null) {
            ConstantOperation constant_operation = ConstantOperation.newInstance();
            constant_operation.setParentUNode(zeus_currentUNode);
            constant_operation.setZeusParent(this);
            constant_operation.setCurrentUNode(constant_operation);
            this.setCurrentUNode(constant_operation);
            constant_operation.startElement(uri, localName, qName, atts);
            setConstantOperation(constant_operation);


        } else if (localName.equals("constant-ref") && constantRef == null) {
            ConstantRef constant_ref = ConstantRef.newInstance();
            constant_ref.setParentUNode(zeus_currentUNode);
            constant_ref.setZeusParent(this);
            constant_ref.setCurrentUNode(constant_ref);
            this.setCurrentUNode(constant_ref);
            constant_ref.startElement(uri, localName, qName, atts);
            setConstantRef(constant_ref);


        } else if (localName.equals("day-of-month") && dayOfMonth == null) {
            DayOfMonth day_of_month = DayOfMonth.newInstance();
            day_of_month.setParentUNode(zeus_currentUNode);
            day_of_month.setZeusParent(this);
            day_of_month.setCurrentUNode(day_of_month);
            this.setCurrentUNode(day_of_month);
            day_of_month.startElement(uri, localName, qName, atts);
            setDayOfMonth(day_of_month);


        } else if (localName.equals("day-of-week") && dayOfWeek == null) {
            DayOfWeek day_of_week = DayOfWeek.newInstance();
            day_of_week.setParentUNode(zeus_currentUNode);
            day_of_week.setZeusParent(this);
            day_of_week.setCurrentUNode(day_of_week);
            this.setCurrentUNode(day_of_week);
            day_of_week.startElement(uri, localName, qName, atts);
            setDayOfWeek(day_of_week);


        } else if (localName.equals("delay-def") && delayDef == null) {
            DelayDef delay_def = DelayDef.newInstance();
            delay_def.setParentUNode(zeus_currentUNode);
            delay_def.setZeusParent(this);
            delay_def.setCurrentUNode(delay_def);
            this.setCurrentUNode(delay_def);
            delay_def.startElement(uri, localName, qName, atts);
            setDelayDef(delay_def);


        } else if (localName.equals("duration-def") && durationDef == null) {
            DurationDef duration_def = DurationDef.newInstance();
            duration_def.setParentUNode(zeus_currentUNode);
            duration_def.setZeusParent(this);
            duration_def.setCurrentUNode(duration_def);
            this.setCurrentUNode(duration_def);
            duration_def.startElement(uri, localName, qName, atts);
            setDurationDef(duration_def);


        } else if (localName.equals("end-def") && endDef == null) {
            EndDef end_def = EndDef.newInstance();
            end_def.setParentUNode(zeus_currentUNode);
            end_def.setZeusParent(this);
            end_def.setCurrentUNode(end_def);
            this.setCurrentUNode(end_def);
            end_def.startElement(uri, localName, qName, atts);
            setEndDef(end_def);


        } else if (localName.equals("end-point-def") && endPointDef == null) {
            EndPointDef end_point_def = EndPointDef.newInstance();
            end_point_def.setParentUNode(zeus_currentUNode);
            end_point_def.setZeusParent(this);
            end_point_def.setCurrentUNode(end_point_def);
            this.setCurrentUNode(end_point_def);
            end_point_def.startElement(uri, localName, qName, atts);
            setEndPointDef(end_point_def);


        } else if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
            EpisodeAnalysisDef episode_analysis_def = EpisodeAnalysisDef.newInstance();
            episode_analysis_def.setParentUNode(zeus_currentUNode);
            episode_analysis_def.setZeusParent(this);
            episode_analysis_def.setCurrentUNode(episode_analysis_def);
            this.setCurrentUNode(episode_analysis_def);
            episode_analysis_def.startElement(uri, localName, qName, atts);
            setEpisodeAnalysisDef(episode_analysis_def);


        } else if (localName.equals("episode-def") && episodeDef == null) {
            EpisodeDef episode_def = EpisodeDef.newInstance();
            episode_def.setParentUNode(zeus_currentUNode);
            episode_def.setZeusParent(this);
            episode_def.setCurrentUNode(episode_def);
            this.setCurrentUNode(episode_def);
            episode_def.startElement(uri, localName, qName, atts);
            setEpisodeDef(episode_def);


        } else if (localName.equals("histogram-def") && histogramDef == null) {
            HistogramDef histogram_def = HistogramDef.newInstance();
            histogram_def.setParentUNode(zeus_currentUNode);
            histogram_def.setZeusParent(this);
            histogram_def.setCurrentUNode(histogram_def);
            this.setCurrentUNode(histogram_def);
            histogram_def.startElement(uri, localName, qName, atts);
            setHistogramDef(histogram_def);


        } else if (localName.equals("hour") && hour == null) {
            // Inside this block the local hour shadows the field: the condition above still tested
            // the field, and setHour copies the local into it.
            Hour hour = Hour.newInstance();
            hour.setParentUNode(zeus_currentUNode);
            hour.setZeusParent(this);
            hour.setCurrentUNode(hour);
            this.setCurrentUNode(hour);
            hour.startElement(uri, localName, qName, atts);
            setHour(hour);


        } else if (localName.equals("limit-def") && limitDef == null) {
            LimitDef limit_def = LimitDef.newInstance();
            limit_def.setParentUNode(zeus_currentUNode);
            limit_def.setZeusParent(this);
            limit_def.setCurrentUNode(limit_def);
            this.setCurrentUNode(limit_def);
            limit_def.startElement(uri, localName, qName, atts);
            setLimitDef(limit_def);


        } else if (localName.equals("linear-regression-def") && linearRegressionDef == null) {
            LinearRegressionDef linear_regression_def = LinearRegressionDef.newInstance();
            linear_regression_def.setParentUNode(zeus_currentUNode);
            linear_regression_def.setZeusParent(this);
            linear_regression_def.setCurrentUNode(linear_regression_def);
            this.setCurrentUNode(linear_regression_def);
            linear_regression_def.startElement(uri, localName, qName, atts);
            setLinearRegressionDef(linear_regression_def);


        } else if (localName.equals("logical-combination-def") && logicalCombinationDef == null) {
            LogicalCombinationDef logical_combination_def = LogicalCombinationDef.newInstance();
            logical_combination_def.setParentUNode(zeus_currentUNode);
            logical_combination_def.setZeusParent(this);
            logical_combination_def.setCurrentUNode(logical_combination_def);
            this.setCurrentUNode(logical_combination_def);
            logical_combination_def.startElement(uri, localName, qName, atts);
            setLogicalCombinationDef(logical_combination_def);


        } else if (localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
            LogicalDependencyDef logical_dependency_def = LogicalDependencyDef.newInstance();
            logical_dependency_def.setParentUNode(zeus_currentUNode);
            logical_dependency_def.setZeusParent(this);
            logical_dependency_def.setCurrentUNode(logical_dependency_def);
            this.setCurrentUNode(logical_dependency_def);
            logical_dependency_def.startElement(uri, localName, qName, atts);
            setLogicalDependencyDef(logical_dependency_def);


        } else if (localName.equals("minute") && minute == null) {
            // As with hour, the local minute shadows the field inside this block.
            Minute minute = Minute.newInstance();
            minute.setParentUNode(zeus_currentUNode);
            minute.setZeusParent(this);
            minute.setCurrentUNode(minute);
            this.setCurrentUNode(minute);
            minute.startElement(uri, localName, qName, atts);
            setMinute(minute);


        } else if (localName.equals("month") && month == null) {
            // The local month shadows the field inside this block; setMonth stores it.
            Month month = Month.newInstance();
            month.setParentUNode(zeus_currentUNode);
            month.setZeusParent(this);
            month.setCurrentUNode(month);
            this.setCurrentUNode(month);
            month.startElement(uri, localName, qName, atts);
            setMonth(month);


        } else if (localName.equals("now") && now == null) {
            // The local now shadows the field inside this block; setNow stores it.
            Now now = Now.newInstance();
            now.setParentUNode(zeus_currentUNode);
            now.setZeusParent(this);
            now.setCurrentUNode(now);
            this.setCurrentUNode(now);
            now.startElement(uri, localName, qName, atts);
            setNow(now);


        } else if (localName.equals("numerical-constant") && numericalConstant == null) {
            NumericalConstant numerical_constant = NumericalConstant.newInstance();
            numerical_constant.setParentUNode(zeus_currentUNode);
            numerical_constant.setZeusParent(this);
            numerical_constant.setCurrentUNode(numerical_constant);
            this.setCurrentUNode(numerical_constant);
            numerical_constant.startElement(uri, localName, qName, atts);
            setNumericalConstant(numerical_constant);


        } else if (localName.equals("parameter-ref") && parameterRef == null) {
            ParameterRef parameter_ref = ParameterRef.newInstance();
            parameter_ref.setParentUNode(zeus_currentUNode);
            parameter_ref.setZeusParent(this);
            parameter_ref.setCurrentUNode(parameter_ref);
            this.setCurrentUNode(parameter_ref);
            parameter_ref.startElement(uri, localName, qName, atts);
            setParameterRef(parameter_ref);


        } else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
            QualitativeConstant qualitative_constant = QualitativeConstant.newInstance();
            qualitative_constant.setParentUNode(zeus_currentUNode);
            qualitative_constant.setZeusParent(this);
            qualitative_constant.setCurrentUNode(qualitative_constant);
            this.setCurrentUNode(qualitative_constant);
            qualitative_constant.startElement(uri, localName, qName, atts);
            setQualitativeConstant(qualitative_constant);


        } else if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
            QualitativeParameterDef qualitative_parameter_def = QualitativeParameterDef.newInstance();
            qualitative_parameter_def.setParentUNode(zeus_currentUNode);
            qualitative_parameter_def.setZeusParent(this);
            qualitative_parameter_def.setCurrentUNode(qualitative_parameter_def);
            this.setCurrentUNode(qualitative_parameter_def);
            qualitative_parameter_def.startElement(uri, localName, qName, atts);
            setQualitativeParameterDef(qualitative_parameter_def);


        } else if (localName.equals("raw-data-def") && rawDataDef == null) {
            RawDataDef raw_data_def = RawDataDef.newInstance();
            raw_data_def.setParentUNode(zeus_currentUNode);
            raw_data_def.setZeusParent(this);
            raw_data_def.setCurrentUNode(raw_data_def);
            this.setCurrentUNode(raw_data_def);
            raw_data_def.startElement(uri, localName, qName, atts);
            setRawDataDef(raw_data_def);


        } else if (localName.equals("second") && second == null) {
            // The local second shadows the field. This branch runs only once this node is marked
            // handled, because the earlier "second" test matches first while the flag is false.
            Second second = Second.newInstance();
            second.setParentUNode(zeus_currentUNode);
            second.setZeusParent(this);
            second.setCurrentUNode(second);
            this.setCurrentUNode(second);
            // For an instance made by the constructor, this tag becomes the nested node's own
            // start, so its zeus_thisNodeHandled turns true and a further "second" inside it
            // becomes its own child.
            second.startElement(uri, localName, qName, atts);
            setSecond(second);


        } else if (localName.equals("selection-def") && selectionDef == null) {
            SelectionDef selection_def = SelectionDef.newInstance();
            selection_def.setParentUNode(zeus_currentUNode);
            selection_def.setZeusParent(this);
            selection_def.setCurrentUNode(selection_def);
            this.setCurrentUNode(selection_def);
            selection_def.startElement(uri, localName, qName, atts);
            setSelectionDef(selection_def);


        } else if (localName.equals("slope-def") && slopeDef == null) {
            SlopeDef slope_def = SlopeDef.newInstance();
            slope_def.setParentUNode(zeus_currentUNode);
            slope_def.setZeusParent(this);
            slope_def.setCurrentUNode(slope_def);
            this.setCurrentUNode(slope_def);
            slope_def.startElement(uri, localName, qName, atts);
            setSlopeDef(slope_def);


        } else if (localName.equals("spread-def") && spreadDef == null) {
            SpreadDef spread_def = SpreadDef.newInstance();
            spread_def.setParentUNode(zeus_currentUNode);
            spread_def.setZeusParent(this);
            spread_def.setCurrentUNode(spread_def);
            this.setCurrentUNode(spread_def);
            spread_def.startElement(uri, localName, qName, atts);
            setSpreadDef(spread_def);


        } else if (localName.equals("standard-deviation-def") && standardDeviationDef == null) {
            StandardDeviationDef standard_deviation_def = StandardDeviationDef.newInstance();
            standard_deviation_def.setParentUNode(zeus_currentUNode);
            standard_deviation_def.setZeusParent(this);
            standard_deviation_def.setCurrentUNode(standard_deviation_def);
            this.setCurrentUNode(standard_deviation_def);
            standard_deviation_def.startElement(uri, localName, qName, atts);
            setStandardDeviationDef(standard_deviation_def);


        } else if (localName.equals("standard-error-def") && standardErrorDef == null) {
            StandardErrorDef standard_error_def = StandardErrorDef.newInstance();
            standard_error_def.setParentUNode(zeus_currentUNode);
            standard_error_def.setZeusParent(this);
            standard_error_def.setCurrentUNode(standard_error_def);
            this.setCurrentUNode(standard_error_def);
            standard_error_def.startElement(uri, localName, qName, atts);
            setStandardErrorDef(standard_error_def);


        } else if (localName.equals("start-def") && startDef == null) {
            StartDef start_def = StartDef.newInstance();
            start_def.setParentUNode(zeus_currentUNode);
            start_def.setZeusParent(this);
            start_def.setCurrentUNode(start_def);
            this.setCurrentUNode(start_def);
            start_def.startElement(uri, localName, qName, atts);
            setStartDef(start_def);


        } else if (localName.equals("string-constant") && stringConstant == null) {
            StringConstant string_constant = StringConstant.newInstance();
            string_constant.setParentUNode(zeus_currentUNode);
            string_constant.setZeusParent(this);
            string_constant.setCurrentUNode(string_constant);
            this.setCurrentUNode(string_constant);
            string_constant.startElement(uri, localName, qName, atts);
            setStringConstant(string_constant);


        } else if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
            TimeToAlarmDef time_to_alarm_def = TimeToAlarmDef.newInstance();
            time_to_alarm_def.setParentUNode(zeus_currentUNode);
            time_to_alarm_def.setZeusParent(this);
            time_to_alarm_def.setCurrentUNode(time_to_alarm_def);
            this.setCurrentUNode(time_to_alarm_def);
            time_to_alarm_def.startElement(uri, localName, qName, atts);
            setTimeToAlarmDef(time_to_alarm_def);


        } else if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
            TimeWindowAnalysisDef time_window_analysis_def = TimeWindowAnalysisDef.newInstance();
            time_window_analysis_def.setParentUNode(zeus_currentUNode);
            time_window_analysis_def.setZeusParent(this);
            time_window_analysis_def.setCurrentUNode(time_window_analysis_def);
            this.setCurrentUNode(time_window_analysis_def);
            time_window_analysis_def.startElement(uri, localName, qName, atts);
            setTimeWindowAnalysisDef(time_window_analysis_def);


        } else if (localName.equals("time-window-def") && timeWindowDef == null) {
            TimeWindowDef time_window_def = TimeWindowDef.newInstance();
            time_window_def.setParentUNode(zeus_currentUNode);
            time_window_def.setZeusParent(this);
            time_window_def.setCurrentUNode(time_window_def);
            this.setCurrentUNode(time_window_def);
            time_window_def.startElement(uri, localName, qName, atts);
            setTimeWindowDef(time_window_def);


        } else if (localName.equals("valid-time-def") && validTimeDef == null) {
            ValidTimeDef valid_time_def = ValidTimeDef.newInstance();
            valid_time_def.setParentUNode(zeus_currentUNode);
            valid_time_def.setZeusParent(this);
            valid_time_def.setCurrentUNode(valid_time_def);
            this.setCurrentUNode(valid_time_def);
            valid_time_def.startElement(uri, localName, qName, atts);
            setValidTimeDef(valid_time_def);


        } else if (localName.equals("year") && year == null) {
            // The local year shadows the field inside this block; setYear stores it.
            Year year = Year.newInstance();
            year.setParentUNode(zeus_currentUNode);
            year.setZeusParent(this);
            year.setCurrentUNode(year);
            this.setCurrentUNode(year);
            year.startElement(uri, localName, qName, atts);
            setYear(year);

        } else {
            // Unrecognised tag names, and repeats of a child kind already stored, start a skip.
            // For example, a second <hour> after one was stored lands here, the counter goes to 1,
            // and its end tag brings it back to 0.
            unknownElement++;
        }
    }

    /**
     * xml method
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Checked before forwarding. This node stays current for the whole skip, so the end tag of
        // a skipped element is always consumed here and never reaches a child.
        if (unknownElement > 0) {
            //still inside an unknown tag
            unknownElement--;
            return;
        }

        // While a child is open, its end tags, including its own closing tag, are passed to it.
        // The nested "second" branch shows how this node gets control back: the child's endElement
        // calls setCurrentUNode on its parent node.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localName, qName);
            return;
        }
        // Reached for this node's own end tag, where getCurrentUNode() is this, so the result is
        // zeus_parentUNode. Trace for <second><second/></second> on an outer node A: the inner
        // start creates B and makes B current for A. The inner end is forwarded to B, which resets
        // A's current node to A. The outer end then arrives with A current and reaches this line.
        Unmarshallable parent = getCurrentUNode().getParentUNode();
        if (parent != null) {
            // Resetting the parent's own pointer makes the parent handle the next event itself.
            // With no parent node, as for a node nobody linked to a parent, nothing changes and
            // this node stays current.
            parent.setCurrentUNode(parent);
        }
    }

    /**
     * not implemented
     */
    public void comment(char ch[], int start, int length) {
    }

}
