/*
 * Builds one tree node for a "then" element from a stream of SAX events, and holds at most one
 * child object for each recognized child element name. startElement does one of four things: it
 * records its own start line, creates and wires up a child for a known name, forwards the event to
 * whichever child is active, or counts depth inside an element it does not handle. Control passes
 * through zeus_currentUNode. While a child is active, every event goes to it, and when the child's
 * own end tag arrives, the child sets this node's current node back to this node. Each child is
 * kept both in its typed field and in childrenList, in the order the children arrived.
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
 * Acts as both the SAX handler and the resulting data node, so the same object that receives
 * events also exposes the parsed children through its getters and the ZeusElement accessors.
 */
public class Then
    extends DefaultHandler
    implements Cloneable, Unmarshallable, ZeusElement {
  /**
   * Element name returned by getZeusElementName. It is the same literal that startElement matches
   * to recognize this node's own opening tag.
   */
  public static final String ZEUS_XML_NAME = "then";
  /**
   * Type code returned by getZeusType. It is a fixed constant shared by all instances.
   */
  public static final int ZEUS_TYPE = 200;

  // ZeusElement variables:
  private ZeusElement zeusParent;
  /**
   * Holds every child created by startElement in arrival order, across all kinds, so a caller can
   * walk the children without checking each typed field.
   */
  private List childrenList;
  /**
   * Set once, when this node's own opening tag is first seen. It stays 0 if that tag never reaches
   * startElement.
   */
  private int zeusLineNumber;
  /**
   * Starts empty in the constructor and is read through getZeusAttributeMap and getZeusAttribute.
   */
  private Map attributeMap;
  /**
   * Nesting depth inside an element this node does not handle. Zero means events are processed
   * normally, and any positive value makes startElement and endElement only adjust the counter.
   */
  private int unknownElement = 0;

  /**
   * Each typed field holds the single child of that kind. Being non-null is also what makes
   * startElement skip a second element with the same name.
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

  //Unmarshallable variables:
  private Unmarshallable zeus_currentUNode;
  /**
   * The node whose current-node pointer this node restores when its own end tag arrives. It is set
   * by the creating node before control is handed over.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Makes sure the line number is taken only from the first "then" tag this node handles itself. A
   * later nested "then" fails this test and is treated as unknown.
   */
  private boolean zeus_thisNodeHandled = false;
  /**
   * Collects prefix-to-URI pairs from startPrefixMapping. A repeated prefix overwrites the earlier
   * URI.
   */
  private Map namespaceMappings = new HashMap();

  /**
   * Shared by all callers of newInstance. While it is null, newInstance builds fresh objects
   * through the constructor.
   */
  private static Then prototype = null;

  /**
   * Registers the object that newInstance copies from then on. Passing null goes back to plain
   * construction.
   */
  public static void setPrototype(Then prototype) {
    Then.prototype = prototype;
  }

  /**
   * Returns either a copy of the registered prototype or a new empty node, so callers get a
   * configured starting object without knowing which path was taken.
   */
  public static Then newInstance() {
    try {
      // Object.clone makes a field-for-field copy of the prototype, including its reference
      // fields, rather than running the constructor.
      return (prototype != null) ? (Then)prototype.clone() : new Then();
    }
    catch (CloneNotSupportedException e) {
      // This null result is the only failure signal from newInstance, so callers that dereference
      // the result depend on the clone succeeding.
      return null;
    }
  }

  /**
   * Both collections are created here, so the accessors never return null on a newly constructed
   * node.
   */
  public Then() {
    childrenList = new ArrayList();
    attributeMap = new HashMap();
  }

  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  public List getZeusChildrenList() {
    return childrenList;
  }

  public ZeusElement getZeusChild(final int index) {
    // An empty list gives null for any index. A non-empty list with an index outside 0..size-1
    // lets ArrayList throw IndexOutOfBoundsException.
    return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
  }

  public Map getZeusAttributeMap() {
    return attributeMap;
  }

  public String getZeusAttribute(final String attributeName) {
    // Returns null for any name with no entry, and the cast expects every stored value to be a
    // String.
    return (String) attributeMap.get(attributeName);
  }

  public int getZeusLineNumber() {
    // Holds the locator's line number captured when the opening tag was handled, or 0 if that
    // never happened.
    return zeusLineNumber;
  }

  public ZeusElement getZeusParent() {
    // Set by the creating node through setZeusParent. It stays null for a node that no other node
    // created.
    return zeusParent;
  }

  public int getZeusType() {
    return ZEUS_TYPE;
  }

  public AverageDef getAverageDef() {
    return averageDef;
  }

  /**
   * Each private setter is called only from startElement, after the child has handled its own
   * start tag. Appending here is what keeps childrenList in arrival order.
   */
  private void setAverageDef(AverageDef averageDef) {
    this.averageDef = averageDef;
    // Because startElement creates a child only while its field is null, each kind appears at most
    // once in childrenList.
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

  private void setLogicalCombinationDef(LogicalCombinationDef
                                        logicalCombinationDef) {
    this.logicalCombinationDef = logicalCombinationDef;
    childrenList.add(logicalCombinationDef);
  }

  public LogicalDependencyDef getLogicalDependencyDef() {
    return logicalDependencyDef;
  }

  private void setLogicalDependencyDef(LogicalDependencyDef
                                       logicalDependencyDef) {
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

  private void setQualitativeParameterDef(QualitativeParameterDef
                                          qualitativeParameterDef) {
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

  private void setStandardDeviationDef(StandardDeviationDef
                                       standardDeviationDef) {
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

  private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef
                                        timeWindowAnalysisDef) {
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
   * method required by Unmarshallable
   * @return UNode
   */
  public Unmarshallable getParentUNode() {
    // Gives the node that created this one, which endElement hands control back to.
    return zeus_parentUNode;
  }

  /**
   * method required by Unmarshallable
   * @param uNode UNode
   */
  public void setParentUNode(Unmarshallable uNode) {
    // Must be called before control moves to this node. Otherwise endElement cannot return control
    // and processing stays with this node.
    zeus_parentUNode = uNode;
  }

  /**
   * method required by Unmarshallable
   * @return UNode
   */
  public Unmarshallable getCurrentUNode() {
    // Equals this object whenever no child is active. endElement relies on that when it looks up
    // the parent.
    return zeus_currentUNode;
  }

  /**
   * method required by Unmarshallable
   * @param uNode UNode
   */
  public void setCurrentUNode(Unmarshallable uNode) {
    // This is the switch that sends later events either to this node's own logic or to a child.
    zeus_currentUNode = uNode;
  }

  //Not part of the UNode Interface...
  void setZeusParent(ZeusElement parent) {
    // Package-private so that only a node creating this one as a child can set the ZeusElement
    // parent link.
    zeusParent = parent;
  }

  /**
   * Comment events are ignored and leave no trace in the tree.
   */
  public void comment(char [] ch, int start, int length) {
  }

  /**
   * method required by Unmarshallable
   * @param prefix String
   * @param uri String
   */
  public void startPrefixMapping(String prefix, String uri) {
    // Stores the pair under its prefix so a later lookup by prefix gets the most recent URI.
    namespaceMappings.put(prefix, uri);
  }

  /**
   * method required by Unmarshallable
   * @param uri String
   * @param localName String
   * @param qName String
   * @param attributes Attributes
   */
  public void startElement(final String uri, final String localName,
                           final String qName, final Attributes attributes) throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      // Nested start tags inside a skipped element raise the depth so the matching end tags bring
      // it back to zero. For example, <x><y/></x> goes 1 at x, 2 at y, back to 1 at the end of y,
      // and 0 at the end of x.
      unknownElement++;
      return;
    }
    // Another node is active, so the event belongs to it or to one of its own descendants. This
    // node only forwards it.
    if(zeus_currentUNode != this) {
      // Assumes a child always sets itself as current before this point, so the reference is never
      // null here.
      zeus_currentUNode.startElement(uri, localName, qName, attributes);
    }
    else {
      // The node's own opening tag is passed in by its creator right after creation. Later events
      // then reach the child tests below.
      if(localName.equals("then") && ! zeus_thisNodeHandled) {
        // Reads the shared static locator at this event, so the number is the line of this opening
        // tag.
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
        zeus_thisNodeHandled = true;
      }

      else if (localName.equals("average-def") && averageDef == null){
        // The same pattern follows for every recognized name. Create through newInstance, link
        // both parent pointers, make the child current, give it its own start tag, then store it.
        AverageDef tmp = AverageDef.newInstance();
        // At this point zeus_currentUNode is this node, because this branch runs only when no
        // child is active. So the child's parent pointer refers to this node.
        tmp.setParentUNode(zeus_currentUNode);
        // Links the data tree upward, separately from the event-routing parent set on the previous
        // line.
        tmp.setZeusParent(this);
        // The child must be its own current node before it gets its start tag. Otherwise it would
        // try to forward the tag to an unset node instead of handling it.
        tmp.setCurrentUNode(tmp);
        // From here on, startElement and endElement on this node forward to the child until the
        // child hands control back.
        setCurrentUNode(tmp);
        // Gives the child its own opening tag so it can record its line number and mark itself
        // handled.
        tmp.startElement(uri, localName, qName, attributes);
        // Stored only after the child has handled its start tag. Until this runs, averageDef is
        // still null.
        setAverageDef(tmp);
      }

      else if (localName.equals("boolean-def") && booleanDef == null){
        // Same creation sequence as for average-def. Only the element name, type and field differ.
        BooleanDef tmp = BooleanDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setBooleanDef(tmp);
      }

      else if (localName.equals("calculation-def") && calculationDef == null){
        CalculationDef tmp = CalculationDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setCalculationDef(tmp);
      }

      else if (localName.equals("center-def") && centerDef == null){
        CenterDef tmp = CenterDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setCenterDef(tmp);
      }

      else if (localName.equals("centile-def") && centileDef == null){
        CentileDef tmp = CentileDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setCentileDef(tmp);
      }

      else if (localName.equals("change-def") && changeDef == null){
        ChangeDef tmp = ChangeDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setChangeDef(tmp);
      }

      else if (localName.equals("comparison-def") && comparisonDef == null){
        ComparisonDef tmp = ComparisonDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setComparisonDef(tmp);
      }

      else if (localName.equals("constant-operation") && constantOperation == null){
        ConstantOperation tmp = ConstantOperation.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setConstantOperation(tmp);
      }

      else if (localName.equals("constant-ref") && constantRef == null){
        ConstantRef tmp = ConstantRef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setConstantRef(tmp);
      }

      else if (localName.equals("day-of-month") && dayOfMonth == null){
        DayOfMonth tmp = DayOfMonth.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setDayOfMonth(tmp);
      }

      else if (localName.equals("day-of-week") && dayOfWeek == null){
        DayOfWeek tmp = DayOfWeek.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setDayOfWeek(tmp);
      }

      else if (localName.equals("delay-def") && delayDef == null){
        DelayDef tmp = DelayDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setDelayDef(tmp);
      }

      else if (localName.equals("duration-def") && durationDef == null){
        DurationDef tmp = DurationDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setDurationDef(tmp);
      }

      else if (localName.equals("end-def") && endDef == null){
        EndDef tmp = EndDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setEndDef(tmp);
      }

      else if (localName.equals("end-point-def") && endPointDef == null){
        EndPointDef tmp = EndPointDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setEndPointDef(tmp);
      }

      else if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null){
        EpisodeAnalysisDef tmp = EpisodeAnalysisDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setEpisodeAnalysisDef(tmp);
      }

      else if (localName.equals("episode-def") && episodeDef == null){
        EpisodeDef tmp = EpisodeDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setEpisodeDef(tmp);
      }

      else if (localName.equals("histogram-def") && histogramDef == null){
        HistogramDef tmp = HistogramDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setHistogramDef(tmp);
      }

      else if (localName.equals("hour") && hour == null){
        // The short names such as hour, minute, month, second and year are matched exactly as
        // local names, so a prefixed element is matched by its local part only.
        Hour tmp = Hour.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setHour(tmp);
      }

      else if (localName.equals("limit-def") && limitDef == null){
        LimitDef tmp = LimitDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setLimitDef(tmp);
      }

      else if (localName.equals("linear-regression-def") && linearRegressionDef == null){
        LinearRegressionDef tmp = LinearRegressionDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setLinearRegressionDef(tmp);
      }

      else if (localName.equals("logical-combination-def") && logicalCombinationDef == null){
        LogicalCombinationDef tmp = LogicalCombinationDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setLogicalCombinationDef(tmp);
      }

      else if (localName.equals("logical-dependency-def") && logicalDependencyDef == null){
        LogicalDependencyDef tmp = LogicalDependencyDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setLogicalDependencyDef(tmp);
      }

      else if (localName.equals("minute") && minute == null){
        Minute tmp = Minute.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setMinute(tmp);
      }

      else if (localName.equals("month") && month == null){
        Month tmp = Month.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setMonth(tmp);
      }

      else if (localName.equals("now") && now == null){
        // The now element goes through the same creation steps as the definition elements, even if
        // it carries no content.
        Now tmp = Now.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setNow(tmp);
      }

      else if (localName.equals("numerical-constant") && numericalConstant == null){
        NumericalConstant tmp = NumericalConstant.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setNumericalConstant(tmp);
      }

      else if (localName.equals("parameter-ref") && parameterRef == null){
        ParameterRef tmp = ParameterRef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setParameterRef(tmp);
      }

      else if (localName.equals("qualitative-constant") && qualitativeConstant == null){
        QualitativeConstant tmp = QualitativeConstant.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setQualitativeConstant(tmp);
      }

      else if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null){
        QualitativeParameterDef tmp = QualitativeParameterDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setQualitativeParameterDef(tmp);
      }

      else if (localName.equals("raw-data-def") && rawDataDef == null){
        RawDataDef tmp = RawDataDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setRawDataDef(tmp);
      }

      else if (localName.equals("second") && second == null){
        Second tmp = Second.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setSecond(tmp);
      }

      else if (localName.equals("selection-def") && selectionDef == null){
        SelectionDef tmp = SelectionDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setSelectionDef(tmp);
      }

      else if (localName.equals("slope-def") && slopeDef == null){
        SlopeDef tmp = SlopeDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setSlopeDef(tmp);
      }

      else if (localName.equals("spread-def") && spreadDef == null){
        SpreadDef tmp = SpreadDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setSpreadDef(tmp);
      }

      else if (localName.equals("standard-deviation-def") && standardDeviationDef == null){
        StandardDeviationDef tmp = StandardDeviationDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setStandardDeviationDef(tmp);
      }

      else if (localName.equals("standard-error-def") && standardErrorDef == null){
        StandardErrorDef tmp = StandardErrorDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setStandardErrorDef(tmp);
      }

      else if (localName.equals("start-def") && startDef == null){
        StartDef tmp = StartDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setStartDef(tmp);
      }

      else if (localName.equals("string-constant") && stringConstant == null){
        StringConstant tmp = StringConstant.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setStringConstant(tmp);
      }

      else if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null){
        TimeToAlarmDef tmp = TimeToAlarmDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setTimeToAlarmDef(tmp);
      }

      else if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null){
        TimeWindowAnalysisDef tmp = TimeWindowAnalysisDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setTimeWindowAnalysisDef(tmp);
      }

      else if (localName.equals("time-window-def") && timeWindowDef == null){
        TimeWindowDef tmp = TimeWindowDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setTimeWindowDef(tmp);
      }

      else if (localName.equals("valid-time-def") && validTimeDef == null){
        ValidTimeDef tmp = ValidTimeDef.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        setValidTimeDef(tmp);
      }

      else if (localName.equals("year") && year == null){
        Year tmp = Year.newInstance();
        tmp.setParentUNode(zeus_currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attributes);
        // After this last test, an unmatched name, or a repeat of a kind already stored, falls to
        // the final else. That raises unknownElement so the whole subtree of that element is
        // skipped.
        setYear(tmp);
      }

      else unknownElement++;
    }
  }

  /**
   * method required by Unmarshallable
   * @param uri String
   * @param localName String
   * @param qName String
   */
  public void endElement(final String uri, final String localName,
                         final String qName) throws SAXException {

    // Checked before delegation because skipping starts only while this node is current, so
    // closing a skipped element must not be forwarded to any child.
    if(unknownElement > 0) {
      // Reaching zero here means the end tag of the outermost skipped element has been consumed,
      // and normal handling resumes with the next event.
      unknownElement--;
    }
    else if(zeus_currentUNode != this) {
      // The active child receives the end tag. If it is the child's own end tag, the child resets
      // this node's current pointer to this node.
      zeus_currentUNode.endElement(uri, localName, qName);
    }
    else {
      // Runs only when this node is current, so this is the end of its own element.
      // getCurrentUNode() returns this node, and the lookup yields the node that created it.
      final Unmarshallable parent =  getCurrentUNode().getParentUNode();
      // Hands control back to the creator, which then handles its next event itself. With no
      // parent, for example a root node, nothing changes and this node stays current.
      if(parent != null) parent.setCurrentUNode(parent);
    }
  }
}
