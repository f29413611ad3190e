/*
 * Builds an in-memory node for a left-hand-parameter XML element while a SAX parse runs, and acts
 * as the event handler for that element and everything nested in it. Each start tag is handled in
 * one of three ways: it is taken as this node's own opening tag, it becomes a new child object for
 * one of the recognised child names, or it is counted as part of an unrecognised subtree to skip.
 * Once a child exists, every event is forwarded to it until it hands control back. Each recognised
 * child is kept in its own typed field and also, in arrival order, in childrenList, which the
 * ZeusElement accessors expose along with the parent link and the recorded line number. Control
 * moves through the current-node pointer: this object moves it to a child, and the matching end
 * tag moves it back to the waiting parent.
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
 * newInstance returns a clone of a registered prototype when one is set, and otherwise a fresh
 * node from the constructor. startElement builds every child through the same static newInstance
 * call on the child's class.
 */
public class LeftHandParameter extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

  /*
   - Declarations
  */

  public static final String ZEUS_XML_NAME = "left-hand-parameter";
  /**
   * Fixed code returned by getZeusType for every instance, whatever the node holds.
   */
  public static final int ZEUS_TYPE = 98;

  /**
   * Element-tree parent, set by the node that creates this one through the package-private
   * setZeusParent. It stays null for a node built directly, such as the root of a parse.
   */
  private ZeusElement zeusParent;
  /**
   * Recognised children in the order their start tags arrived. Each setter appends one entry, so
   * the list holds at most one object per child kind.
   */
  private List childrenList;
  /**
   * Line of this element's own start tag, read from the shared SAX locator; it stays 0 until that
   * tag has been handled.
   */
  private int zeusLineNumber;
  /**
   * Backs getZeusAttributeMap and getZeusAttribute; it starts empty in the constructor.
   */
  private Map attributeMap;
  /**
   * Depth inside an unrecognised subtree. At 0 events are processed normally; while it is
   * positive, start tags raise it and end tags lower it until the skipped subtree closes.
   */
  private int unknownElement = 0;
  /**
   * One field per recognised child kind, each null until its element is first read. The null check
   * in startElement means each field is set at most once.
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
   * Handler that receives events right now: this object while its own content is read, or the
   * child being built. startElement and endElement forward to it whenever it is not this.
   */
  private Unmarshallable zeus_currentUNode;
  /**
   * Handler to give control back to when this element's end tag arrives. Null means no node is
   * waiting, and endElement then resets nothing.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Set once the first left-hand-parameter start tag is consumed. Any later tag of that name
   * reaching this node is then not taken as its own and is skipped as unknown.
   */
  private boolean zeus_thisNodeHandled = false;
  /**
   * Prefix-to-URI pairs from startPrefixMapping; a repeated prefix overwrites the earlier URI
   * because HashMap.put replaces the value.
   */
  private Map namespaceMappings = new HashMap();

  /*
   - SECTION 1: Constructors and Conversion Methods
  */

  private static LeftHandParameter prototype = null;

  /**
   * Registers a template for newInstance, and passing null restores plain construction. The field
   * is static, so the change affects every later newInstance call on this class.
   */
  public static void setPrototype(LeftHandParameter prototype) {
    LeftHandParameter.prototype = prototype;
  }

  /**
   * Clones the prototype when one is set, and otherwise constructs an empty node. If clone reports
   * CloneNotSupportedException, it returns null instead of throwing, so a caller must handle a
   * null result.
   */
  public static LeftHandParameter newInstance() {
    try {
      return (prototype != null) ? (LeftHandParameter) prototype.clone() : new LeftHandParameter();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  /**
   * Only the children list and attribute map are created here. namespaceMappings is initialised at
   * its declaration, and every child field starts null.
   */
  public LeftHandParameter() {
    childrenList = new ArrayList();
    attributeMap = new HashMap();
  }

  /*
   - SECTION 2: ZeusElement Methods (for use by Zeus components)
  */

  public String getZeusElementName() {
    // This is the same constant startElement compares against to recognise this node's own opening
    // tag.
    return ZEUS_XML_NAME;
  }

  /**
   * Returns the live list, not a copy, so a caller that changes it also changes this node's
   * children.
   */
  public List getZeusChildrenList() {
    return childrenList;
  }

  /**
   * An empty list gives null for any index. On a non-empty list, an index outside 0..size-1 makes
   * ArrayList.get throw IndexOutOfBoundsException, and the cast assumes every entry is a
   * ZeusElement.
   */
  public ZeusElement getZeusChild(int index) {
    return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
  }

  /**
   * The live map is returned directly, as with the children list.
   */
  public Map getZeusAttributeMap() {
    return attributeMap;
  }

  /**
   * Returns null when the key is absent; the cast requires every stored value to be a String.
   */
  public String getZeusAttribute(String key) {
    return (String) attributeMap.get(key);
  }

  /**
   * Stays 0 if this node's own start tag never passed through startElement.
   */
  public int getZeusLineNumber() {
    return zeusLineNumber;
  }

  /**
   * Null unless setZeusParent was called, which is the case for a root node.
   */
  public ZeusElement getZeusParent() {
    return zeusParent;
  }

  public int getZeusType() {
    return ZEUS_TYPE;
  }

  /*
   - SECTION 3: Get Methods for Children and Attributes
  */

  public AverageDef getAverageDef() {
    // Returns null when no average-def child was read; every getter below behaves the same way for
    // its own kind.
    return averageDef;
  }

  /**
   * Private and called only from startElement, after the child has received its start tag. Storing
   * in the field and appending to childrenList together keeps both views in step. Because
   * startElement calls it only while the field is still null, the list never holds two children of
   * the same kind.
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

  /**
   * Time-part children such as hour, minute and second follow the same one-slot rule as the
   * definition children.
   */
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

  /**
   * Like the other setters, it appends rather than inserting in a fixed place, so childrenList
   * follows document order across kinds. For example, year read before hour gives [year, hour],
   * and the reverse document order gives [hour, year].
   */
  private void setYear(Year year) {
    this.year = year;
    childrenList.add(year);
  }

  /*
   - SECTION 4: ContentHandler Methods
  */

  public Unmarshallable getParentUNode() {
    // Handler that gets control back at this element's end tag; it is set by whichever node
    // created this one.
    return zeus_parentUNode;
  }

  /**
   * In startElement, a creating node sets this to the handler that was current at that moment,
   * before it forwards the start tag.
   */
  public void setParentUNode(Unmarshallable parentUNode) {
    this.zeus_parentUNode = parentUNode;
  }

  public Unmarshallable getCurrentUNode() {
    return zeus_currentUNode;
  }

  /**
   * Redirects event routing: to this while the node reads its own content, or to a child while
   * that child is being filled. This class's endElement resumes its parent by calling this on the
   * parent with the parent itself, and control returns here only when a child does the same.
   */
  public void setCurrentUNode(Unmarshallable currentUNode) {
    this.zeus_currentUNode = currentUNode;
  }

  /**
   * Package-private, so only classes in this package can set the tree link; startElement uses it
   * on each child it builds.
   */
  void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;
  }

  /**
   * Mappings are kept in this node only and are not forwarded to a current child.
   */
  public void startPrefixMapping(String prefix, String namespaceURI) {
    namespaceMappings.put(prefix, namespaceURI);
  }

  /**
   * Routes each start tag in a fixed order: skipped subtree first, then forwarding to a current
   * child, and only then matching against this node's own tag and its recognised child names.
   */
  public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      // Example: a skipped <x> that contains <y/> raises the count to 2 at <y>. endElement lowers
      // it to 1 at </y> and to 0 at </x>, after which normal processing resumes.
      unknownElement++;
      return;
    }
    // While a child is current, the whole event goes to it, so a nested name never reaches the
    // branches below. unknownElement cannot be positive at this point, because it only rises while
    // this node is current.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
      return;
    }

    // The first tag with this node's name is its own opening tag. A parent that builds this node
    // with the same steps as the branches below forwards that tag right after making this node
    // current, so it arrives here rather than being delegated.
    if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
      // PlanLibrary.SAX_LOCATOR is a static locator shared by all nodes, so it reports the
      // position of the event being handled now.
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      zeus_thisNodeHandled = true;
    } else if (localName.equals("average-def") && averageDef == null) {
      // Every branch below repeats these steps in this same order; each step depends on the one
      // before it.
      AverageDef averageDef = AverageDef.newInstance();
      // zeus_currentUNode is read before it changes two lines below. At this point it is this
      // object, so the child's return target is this node. Swapping the steps would make the child
      // its own parent, and control would never come back here.
      averageDef.setParentUNode(zeus_currentUNode);
      averageDef.setZeusParent(this);
      // The child must be current for itself, so its own startElement handles the tag instead of
      // forwarding it onward.
      averageDef.setCurrentUNode(averageDef);
      // From here on this node forwards every event to the child, until the child's end tag resets
      // the pointer.
      setCurrentUNode(averageDef);
      // The child receives the same start tag that selected it, so it sees its own opening tag.
      averageDef.startElement(namespaceURI, localName, qName, atts);
      // The child is recorded only after it has processed its tag. If that call throws
      // SAXException, the exception propagates first: the child is stored neither in its field nor
      // in childrenList, although the current pointer already refers to it.
      setAverageDef(averageDef);
      return;
    } else if (localName.equals("boolean-def") && booleanDef == null) {
      BooleanDef booleanDef = BooleanDef.newInstance();
      booleanDef.setParentUNode(zeus_currentUNode);
      booleanDef.setZeusParent(this);
      booleanDef.setCurrentUNode(booleanDef);
      setCurrentUNode(booleanDef);
      booleanDef.startElement(namespaceURI, localName, qName, atts);
      setBooleanDef(booleanDef);
      return;
    } else if (localName.equals("calculation-def") && calculationDef == null) {
      CalculationDef calculationDef = CalculationDef.newInstance();
      calculationDef.setParentUNode(zeus_currentUNode);
      calculationDef.setZeusParent(this);
      calculationDef.setCurrentUNode(calculationDef);
      setCurrentUNode(calculationDef);
      calculationDef.startElement(namespaceURI, localName, qName, atts);
      setCalculationDef(calculationDef);
      return;
    } else if (localName.equals("center-def") && centerDef == null) {
      CenterDef centerDef = CenterDef.newInstance();
      centerDef.setParentUNode(zeus_currentUNode);
      centerDef.setZeusParent(this);
      centerDef.setCurrentUNode(centerDef);
      setCurrentUNode(centerDef);
      centerDef.startElement(namespaceURI, localName, qName, atts);
      setCenterDef(centerDef);
      return;
    } else if (localName.equals("centile-def") && centileDef == null) {
      CentileDef centileDef = CentileDef.newInstance();
      centileDef.setParentUNode(zeus_currentUNode);
      centileDef.setZeusParent(this);
      centileDef.setCurrentUNode(centileDef);
      setCurrentUNode(centileDef);
      centileDef.startElement(namespaceURI, localName, qName, atts);
      setCentileDef(centileDef);
      return;
    } else if (localName.equals("change-def") && changeDef == null) {
      ChangeDef changeDef = ChangeDef.newInstance();
      changeDef.setParentUNode(zeus_currentUNode);
      changeDef.setZeusParent(this);
      changeDef.setCurrentUNode(changeDef);
      setCurrentUNode(changeDef);
      changeDef.startElement(namespaceURI, localName, qName, atts);
      setChangeDef(changeDef);
      return;
    } else if (localName.equals("comparison-def") && comparisonDef == null) {
      ComparisonDef comparisonDef = ComparisonDef.newInstance();
      comparisonDef.setParentUNode(zeus_currentUNode);
      comparisonDef.setZeusParent(this);
      comparisonDef.setCurrentUNode(comparisonDef);
      setCurrentUNode(comparisonDef);
      comparisonDef.startElement(namespaceURI, localName, qName, atts);
      setComparisonDef(comparisonDef);
      return;
    } else if (localName.equals("constant-operation") && constantOperation == null) {
      ConstantOperation constantOperation = ConstantOperation.newInstance();
      constantOperation.setParentUNode(zeus_currentUNode);
      constantOperation.setZeusParent(this);
      constantOperation.setCurrentUNode(constantOperation);
      setCurrentUNode(constantOperation);
      constantOperation.startElement(namespaceURI, localName, qName, atts);
      setConstantOperation(constantOperation);
      return;
    } else if (localName.equals("constant-ref") && constantRef == null) {
      ConstantRef constantRef = ConstantRef.newInstance();
      constantRef.setParentUNode(zeus_currentUNode);
      constantRef.setZeusParent(this);
      constantRef.setCurrentUNode(constantRef);
      setCurrentUNode(constantRef);
      constantRef.startElement(namespaceURI, localName, qName, atts);
      setConstantRef(constantRef);
      return;
    } else if (localName.equals("day-of-month") && dayOfMonth == null) {
      DayOfMonth dayOfMonth = DayOfMonth.newInstance();
      dayOfMonth.setParentUNode(zeus_currentUNode);
      dayOfMonth.setZeusParent(this);
      dayOfMonth.setCurrentUNode(dayOfMonth);
      setCurrentUNode(dayOfMonth);
      dayOfMonth.startElement(namespaceURI, localName, qName, atts);
      setDayOfMonth(dayOfMonth);
      return;
    } else if (localName.equals("day-of-week") && dayOfWeek == null) {
      DayOfWeek dayOfWeek = DayOfWeek.newInstance();
      dayOfWeek.setParentUNode(zeus_currentUNode);
      dayOfWeek.setZeusParent(this);
      dayOfWeek.setCurrentUNode(dayOfWeek);
      setCurrentUNode(dayOfWeek);
      dayOfWeek.startElement(namespaceURI, localName, qName, atts);
      setDayOfWeek(dayOfWeek);
      return;
    } else if (localName.equals("delay-def") && delayDef == null) {
      DelayDef delayDef = DelayDef.newInstance();
      delayDef.setParentUNode(zeus_currentUNode);
      delayDef.setZeusParent(this);
      delayDef.setCurrentUNode(delayDef);
      setCurrentUNode(delayDef);
      delayDef.startElement(namespaceURI, localName, qName, atts);
      setDelayDef(delayDef);
      return;
    } else if (localName.equals("duration-def") && durationDef == null) {
      DurationDef durationDef = DurationDef.newInstance();
      durationDef.setParentUNode(zeus_currentUNode);
      durationDef.setZeusParent(this);
      durationDef.setCurrentUNode(durationDef);
      setCurrentUNode(durationDef);
      durationDef.startElement(namespaceURI, localName, qName, atts);
      setDurationDef(durationDef);
      return;
    } else if (localName.equals("end-def") && endDef == null) {
      EndDef endDef = EndDef.newInstance();
      endDef.setParentUNode(zeus_currentUNode);
      endDef.setZeusParent(this);
      endDef.setCurrentUNode(endDef);
      setCurrentUNode(endDef);
      endDef.startElement(namespaceURI, localName, qName, atts);
      setEndDef(endDef);
      return;
    } else if (localName.equals("end-point-def") && endPointDef == null) {
      EndPointDef endPointDef = EndPointDef.newInstance();
      endPointDef.setParentUNode(zeus_currentUNode);
      endPointDef.setZeusParent(this);
      endPointDef.setCurrentUNode(endPointDef);
      setCurrentUNode(endPointDef);
      endPointDef.startElement(namespaceURI, localName, qName, atts);
      setEndPointDef(endPointDef);
      return;
    } else if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
      EpisodeAnalysisDef episodeAnalysisDef = EpisodeAnalysisDef.newInstance();
      episodeAnalysisDef.setParentUNode(zeus_currentUNode);
      episodeAnalysisDef.setZeusParent(this);
      episodeAnalysisDef.setCurrentUNode(episodeAnalysisDef);
      setCurrentUNode(episodeAnalysisDef);
      episodeAnalysisDef.startElement(namespaceURI, localName, qName, atts);
      setEpisodeAnalysisDef(episodeAnalysisDef);
      return;
    } else if (localName.equals("episode-def") && episodeDef == null) {
      EpisodeDef episodeDef = EpisodeDef.newInstance();
      episodeDef.setParentUNode(zeus_currentUNode);
      episodeDef.setZeusParent(this);
      episodeDef.setCurrentUNode(episodeDef);
      setCurrentUNode(episodeDef);
      episodeDef.startElement(namespaceURI, localName, qName, atts);
      setEpisodeDef(episodeDef);
      return;
    } else if (localName.equals("histogram-def") && histogramDef == null) {
      HistogramDef histogramDef = HistogramDef.newInstance();
      histogramDef.setParentUNode(zeus_currentUNode);
      histogramDef.setZeusParent(this);
      histogramDef.setCurrentUNode(histogramDef);
      setCurrentUNode(histogramDef);
      histogramDef.startElement(namespaceURI, localName, qName, atts);
      setHistogramDef(histogramDef);
      return;
    } else if (localName.equals("hour") && hour == null) {
      Hour hour = Hour.newInstance();
      hour.setParentUNode(zeus_currentUNode);
      hour.setZeusParent(this);
      hour.setCurrentUNode(hour);
      setCurrentUNode(hour);
      hour.startElement(namespaceURI, localName, qName, atts);
      setHour(hour);
      return;
    } else if (localName.equals("limit-def") && limitDef == null) {
      LimitDef limitDef = LimitDef.newInstance();
      limitDef.setParentUNode(zeus_currentUNode);
      limitDef.setZeusParent(this);
      limitDef.setCurrentUNode(limitDef);
      setCurrentUNode(limitDef);
      limitDef.startElement(namespaceURI, localName, qName, atts);
      setLimitDef(limitDef);
      return;
    } else if (localName.equals("linear-regression-def") && linearRegressionDef == null) {
      LinearRegressionDef linearRegressionDef = LinearRegressionDef.newInstance();
      linearRegressionDef.setParentUNode(zeus_currentUNode);
      linearRegressionDef.setZeusParent(this);
      linearRegressionDef.setCurrentUNode(linearRegressionDef);
      setCurrentUNode(linearRegressionDef);
      linearRegressionDef.startElement(namespaceURI, localName, qName, atts);
      setLinearRegressionDef(linearRegressionDef);
      return;
    } else if (localName.equals("logical-combination-def") && logicalCombinationDef == null) {
      LogicalCombinationDef logicalCombinationDef = LogicalCombinationDef.newInstance();
      logicalCombinationDef.setParentUNode(zeus_currentUNode);
      logicalCombinationDef.setZeusParent(this);
      logicalCombinationDef.setCurrentUNode(logicalCombinationDef);
      setCurrentUNode(logicalCombinationDef);
      logicalCombinationDef.startElement(namespaceURI, localName, qName, atts);
      setLogicalCombinationDef(logicalCombinationDef);
      return;
    } else if (localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
      LogicalDependencyDef logicalDependencyDef = LogicalDependencyDef.newInstance();
      logicalDependencyDef.setParentUNode(zeus_currentUNode);
      logicalDependencyDef.setZeusParent(this);
      logicalDependencyDef.setCurrentUNode(logicalDependencyDef);
      setCurrentUNode(logicalDependencyDef);
      logicalDependencyDef.startElement(namespaceURI, localName, qName, atts);
      setLogicalDependencyDef(logicalDependencyDef);
      return;
    } else if (localName.equals("minute") && minute == null) {
      Minute minute = Minute.newInstance();
      minute.setParentUNode(zeus_currentUNode);
      minute.setZeusParent(this);
      minute.setCurrentUNode(minute);
      setCurrentUNode(minute);
      minute.startElement(namespaceURI, localName, qName, atts);
      setMinute(minute);
      return;
    } else if (localName.equals("month") && month == null) {
      Month month = Month.newInstance();
      month.setParentUNode(zeus_currentUNode);
      month.setZeusParent(this);
      month.setCurrentUNode(month);
      setCurrentUNode(month);
      month.startElement(namespaceURI, localName, qName, atts);
      setMonth(month);
      return;
    } else if (localName.equals("now") && now == null) {
      Now now = Now.newInstance();
      now.setParentUNode(zeus_currentUNode);
      now.setZeusParent(this);
      now.setCurrentUNode(now);
      setCurrentUNode(now);
      now.startElement(namespaceURI, localName, qName, atts);
      setNow(now);
      return;
    } else if (localName.equals("numerical-constant") && numericalConstant == null) {
      NumericalConstant numericalConstant = NumericalConstant.newInstance();
      numericalConstant.setParentUNode(zeus_currentUNode);
      numericalConstant.setZeusParent(this);
      numericalConstant.setCurrentUNode(numericalConstant);
      setCurrentUNode(numericalConstant);
      numericalConstant.startElement(namespaceURI, localName, qName, atts);
      setNumericalConstant(numericalConstant);
      return;
    } else if (localName.equals("parameter-ref") && parameterRef == null) {
      ParameterRef parameterRef = ParameterRef.newInstance();
      parameterRef.setParentUNode(zeus_currentUNode);
      parameterRef.setZeusParent(this);
      parameterRef.setCurrentUNode(parameterRef);
      setCurrentUNode(parameterRef);
      parameterRef.startElement(namespaceURI, localName, qName, atts);
      setParameterRef(parameterRef);
      return;
    } else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
      QualitativeConstant qualitativeConstant = QualitativeConstant.newInstance();
      qualitativeConstant.setParentUNode(zeus_currentUNode);
      qualitativeConstant.setZeusParent(this);
      qualitativeConstant.setCurrentUNode(qualitativeConstant);
      setCurrentUNode(qualitativeConstant);
      qualitativeConstant.startElement(namespaceURI, localName, qName, atts);
      setQualitativeConstant(qualitativeConstant);
      return;
    } else if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
      QualitativeParameterDef qualitativeParameterDef = QualitativeParameterDef.newInstance();
      qualitativeParameterDef.setParentUNode(zeus_currentUNode);
      qualitativeParameterDef.setZeusParent(this);
      qualitativeParameterDef.setCurrentUNode(qualitativeParameterDef);
      setCurrentUNode(qualitativeParameterDef);
      qualitativeParameterDef.startElement(namespaceURI, localName, qName, atts);
      setQualitativeParameterDef(qualitativeParameterDef);
      return;
    } else if (localName.equals("raw-data-def") && rawDataDef == null) {
      RawDataDef rawDataDef = RawDataDef.newInstance();
      rawDataDef.setParentUNode(zeus_currentUNode);
      rawDataDef.setZeusParent(this);
      rawDataDef.setCurrentUNode(rawDataDef);
      setCurrentUNode(rawDataDef);
      rawDataDef.startElement(namespaceURI, localName, qName, atts);
      setRawDataDef(rawDataDef);
      return;
    } else if (localName.equals("second") && second == null) {
      Second second = Second.newInstance();
      second.setParentUNode(zeus_currentUNode);
      second.setZeusParent(this);
      second.setCurrentUNode(second);
      setCurrentUNode(second);
      second.startElement(namespaceURI, localName, qName, atts);
      setSecond(second);
      return;
    } else if (localName.equals("selection-def") && selectionDef == null) {
      SelectionDef selectionDef = SelectionDef.newInstance();
      selectionDef.setParentUNode(zeus_currentUNode);
      selectionDef.setZeusParent(this);
      selectionDef.setCurrentUNode(selectionDef);
      setCurrentUNode(selectionDef);
      selectionDef.startElement(namespaceURI, localName, qName, atts);
      setSelectionDef(selectionDef);
      return;
    } else if (localName.equals("slope-def") && slopeDef == null) {
      SlopeDef slopeDef = SlopeDef.newInstance();
      slopeDef.setParentUNode(zeus_currentUNode);
      slopeDef.setZeusParent(this);
      slopeDef.setCurrentUNode(slopeDef);
      setCurrentUNode(slopeDef);
      slopeDef.startElement(namespaceURI, localName, qName, atts);
      setSlopeDef(slopeDef);
      return;
    } else if (localName.equals("spread-def") && spreadDef == null) {
      SpreadDef spreadDef = SpreadDef.newInstance();
      spreadDef.setParentUNode(zeus_currentUNode);
      spreadDef.setZeusParent(this);
      spreadDef.setCurrentUNode(spreadDef);
      setCurrentUNode(spreadDef);
      spreadDef.startElement(namespaceURI, localName, qName, atts);
      setSpreadDef(spreadDef);
      return;
    } else if (localName.equals("standard-deviation-def") && standardDeviationDef == null) {
      StandardDeviationDef standardDeviationDef = StandardDeviationDef.newInstance();
      standardDeviationDef.setParentUNode(zeus_currentUNode);
      standardDeviationDef.setZeusParent(this);
      standardDeviationDef.setCurrentUNode(standardDeviationDef);
      setCurrentUNode(standardDeviationDef);
      standardDeviationDef.startElement(namespaceURI, localName, qName, atts);
      setStandardDeviationDef(standardDeviationDef);
      return;
    } else if (localName.equals("standard-error-def") && standardErrorDef == null) {
      StandardErrorDef standardErrorDef = StandardErrorDef.newInstance();
      standardErrorDef.setParentUNode(zeus_currentUNode);
      standardErrorDef.setZeusParent(this);
      standardErrorDef.setCurrentUNode(standardErrorDef);
      setCurrentUNode(standardErrorDef);
      standardErrorDef.startElement(namespaceURI, localName, qName, atts);
      setStandardErrorDef(standardErrorDef);
      return;
    } else if (localName.equals("start-def") && startDef == null) {
      StartDef startDef = StartDef.newInstance();
      startDef.setParentUNode(zeus_currentUNode);
      startDef.setZeusParent(this);
      startDef.setCurrentUNode(startDef);
      setCurrentUNode(startDef);
      startDef.startElement(namespaceURI, localName, qName, atts);
      setStartDef(startDef);
      return;
    } else if (localName.equals("string-constant") && stringConstant == null) {
      StringConstant stringConstant = StringConstant.newInstance();
      stringConstant.setParentUNode(zeus_currentUNode);
      stringConstant.setZeusParent(this);
      stringConstant.setCurrentUNode(stringConstant);
      setCurrentUNode(stringConstant);
      stringConstant.startElement(namespaceURI, localName, qName, atts);
      setStringConstant(stringConstant);
      return;
    } else if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
      TimeToAlarmDef timeToAlarmDef = TimeToAlarmDef.newInstance();
      timeToAlarmDef.setParentUNode(zeus_currentUNode);
      timeToAlarmDef.setZeusParent(this);
      timeToAlarmDef.setCurrentUNode(timeToAlarmDef);
      setCurrentUNode(timeToAlarmDef);
      timeToAlarmDef.startElement(namespaceURI, localName, qName, atts);
      setTimeToAlarmDef(timeToAlarmDef);
      return;
    } else if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
      TimeWindowAnalysisDef timeWindowAnalysisDef = TimeWindowAnalysisDef.newInstance();
      timeWindowAnalysisDef.setParentUNode(zeus_currentUNode);
      timeWindowAnalysisDef.setZeusParent(this);
      timeWindowAnalysisDef.setCurrentUNode(timeWindowAnalysisDef);
      setCurrentUNode(timeWindowAnalysisDef);
      timeWindowAnalysisDef.startElement(namespaceURI, localName, qName, atts);
      setTimeWindowAnalysisDef(timeWindowAnalysisDef);
      return;
    } else if (localName.equals("time-window-def") && timeWindowDef == null) {
      TimeWindowDef timeWindowDef = TimeWindowDef.newInstance();
      timeWindowDef.setParentUNode(zeus_currentUNode);
      timeWindowDef.setZeusParent(this);
      timeWindowDef.setCurrentUNode(timeWindowDef);
      setCurrentUNode(timeWindowDef);
      timeWindowDef.startElement(namespaceURI, localName, qName, atts);
      setTimeWindowDef(timeWindowDef);
      return;
    } else if (localName.equals("valid-time-def") && validTimeDef == null) {
      ValidTimeDef validTimeDef = ValidTimeDef.newInstance();
      validTimeDef.setParentUNode(zeus_currentUNode);
      validTimeDef.setZeusParent(this);
      validTimeDef.setCurrentUNode(validTimeDef);
      setCurrentUNode(validTimeDef);
      validTimeDef.startElement(namespaceURI, localName, qName, atts);
      setValidTimeDef(validTimeDef);
      return;
    } else if (localName.equals("year") && year == null) {
      Year year = Year.newInstance();
      year.setParentUNode(zeus_currentUNode);
      year.setZeusParent(this);
      year.setCurrentUNode(year);
      setCurrentUNode(year);
      year.startElement(namespaceURI, localName, qName, atts);
      setYear(year);
      return;
    } 
    else {
      // Reached for a name with no branch, a repeat of a child kind already filled, or a second
      // left-hand-parameter tag. The count of 1 makes the whole subtree be ignored until its end
      // tag.
      unknownElement++;
    }
  }

  /**
   * Mirrors startElement with three cases: closing a tag inside a skipped subtree, forwarding to
   * the current child, or closing this element itself.
   */
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    if (unknownElement > 0) {
      // When this decrement reaches 0, the skipped subtree's own end tag has just been consumed.
      // That tag is then neither forwarded nor taken as this node's end.
      unknownElement--;
    } else if (zeus_currentUNode != this) {
      // The child also receives its own closing tag here. After the child makes this node current
      // again, the next end tag that arrives with this node current is this element's own.
      zeus_currentUNode.endElement(namespaceURI, localName, qName);
    } else {
      // This node is current here, so getCurrentUNode() returns this, and parent is
      // zeus_parentUNode.
      Unmarshallable parent = getCurrentUNode().getParentUNode();
      // For a root node there is no parent, and nothing is reset.
      if (parent != null) {
        // Making the parent current for itself lets the parent handle the events that follow. This
        // node keeps its fields and children for later reads.
        parent.setCurrentUNode(parent);
      }
    }
  }

  /**
   * Comment text is neither stored nor forwarded to a current child. Character data is not handled
   * either: characters is not overridden, so DefaultHandler's empty implementation applies to text
   * events sent to this object.
   */
  public void comment(char[] ch, int start, int length) {
    /* no processing required */
  }

}
