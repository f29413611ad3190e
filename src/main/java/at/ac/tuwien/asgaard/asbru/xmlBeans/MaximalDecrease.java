/*
 * Builds the in-memory node for a "maximal-decrease" XML element while a SAX parser streams events
 * into it, holding at most one child of each of 44 recognised kinds. startElement does one of
 * three things: it records its own opening tag, creates a child node for a recognised tag and
 * hands control to it, or counts a tag it does not accept so that tag's whole subtree is skipped.
 * Routing rests on shared state: zeus_currentUNode says which node gets the next event, and each
 * child's parent-node link lets control return here. When this node's own end tag arrives,
 * endElement points the parent's current node back at the parent. The caller must set the current
 * node to this instance before the first event, and events must arrive in document order.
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
 * Serves as both the parsed tree node and the SAX handler that fills it. Implementing Cloneable
 * lets newInstance copy a prototype through Object.clone without a CloneNotSupportedException.
 */
public class MaximalDecrease
      extends DefaultHandler
      implements Cloneable, Unmarshallable, ZeusElement {

  /**
   * Tag name compared with localName in startElement to recognise this node's own opening tag.
   * getZeusElementName also returns it.
   */
  public static final String ZEUS_XML_NAME = "maximal-decrease";
  /**
   * Fixed type code returned by getZeusType for every instance, whatever was parsed.
   */
  public static final int ZEUS_TYPE = 111;

  /**
   * Tree parent as a ZeusElement, assigned through the package-private setZeusParent; stays null
   * until someone calls it.
   */
  private ZeusElement zeusParent;
  /**
   * Recognised children in the order their opening tags were seen. Each private setter appends
   * exactly one entry, and startElement calls a setter only while that kind's field is still null,
   * so the list never holds more than 44 entries.
   */
  private List childrenList;
  /**
   * Line reported by the shared SAX locator when this node's own opening tag was handled; stays 0
   * until then.
   */
  private int zeusLineNumber;
  private Map attributeMap;

  /**
   * Nesting depth inside a rejected element. Each start tag under it adds one and each end tag
   * removes one, so a value above zero means every event is swallowed.
   */
  private int unknownElement = 0;
  /**
   * One field per child kind, null until the matching tag is parsed. A non-null value also blocks
   * a second element of that kind, which is then counted as unknown.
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
   * Node that gets event routing back when this node's end tag arrives. In startElement it is set
   * to the node that was current when the child was created, which is this instance.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Node that receives the next SAX event. It equals this while this node is parsing its own
   * level, and points at the active child while that child's subtree is open.
   */
  private Unmarshallable zeus_currentUNode;
  /**
   * Makes sure only the first "maximal-decrease" start tag is taken as this node's own. A later
   * one with the same name falls through to the unknown branch.
   */
  private boolean zeus_thisNodeHandled;

  /**
   * Prefix-to-URI pairs collected from startPrefixMapping events.
   */
  private Map namespaceMappings;

  /**
   * Template copied by newInstance. It is static, so it is shared by every caller in the JVM.
   */
  private static MaximalDecrease prototype = null;

  /**
   * Replaces the shared template for all later newInstance calls. Passing null brings back plain
   * construction.
   */
  public static void setPrototype(MaximalDecrease prototype) {
    MaximalDecrease.prototype = prototype;
  }

  /**
   * Creates a node through the prototype when one is set, and through the constructor otherwise.
   * The branch on startElement's children uses the same kind of factory for each child type.
   */
  public static MaximalDecrease newInstance() {

    try {
      // Object.clone copies fields shallowly, so a clone starts with the prototype's field values,
      // including its references to the list and map fields, and not with freshly built ones.
      return (prototype != null) ? (MaximalDecrease) prototype.clone() : new MaximalDecrease();
    } catch (CloneNotSupportedException e) {
      // When clone throws, the caller receives null instead of a node.
      return (null);
    }
  }

  /**
   * Sets up empty collections and leaves every child field null, zeusLineNumber 0 and
   * unknownElement 0, so the node is ready to receive a start tag. The current node is left unset,
   * and the caller has to provide it.
   */
  public MaximalDecrease() {
    namespaceMappings = new HashMap();
    // Cleared here so that the first "maximal-decrease" start tag is taken as this node's own.
    zeus_thisNodeHandled = false;

    childrenList = new ArrayList();
    attributeMap = new HashMap();
  }

  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  public List getZeusChildrenList() {
    return childrenList;
  }

  /**
   * Returns null only when the list is empty. Otherwise it defers to List.get, so with two
   * children index 1 gives the second child in document order and index 2 throws
   * IndexOutOfBoundsException.
   */
  public ZeusElement getZeusChild(int index) {
    return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
  }

  public Map getZeusAttributeMap() {
    return attributeMap;
  }

  /**
   * Returns null when no value is stored under that name. The cast assumes any stored values are
   * Strings.
   */
  public String getZeusAttribute(String attributeName) {
    return (String) attributeMap.get(attributeName);
  }

  /**
   * Returns 0 until this node's opening tag has been handled. After that it holds whatever the
   * shared locator reported, which under SAX can be -1 when the parser does not track lines.
   */
  public int getZeusLineNumber() {
    return zeusLineNumber;
  }

  public ZeusElement getZeusParent() {
    return zeusParent;
  }

  public int getZeusType() {
    return ZEUS_TYPE;
  }

  /**
   * Returns null until an "average-def" child has been parsed. The other child getters below
   * follow the same rule for their own tags.
   */
  public AverageDef getAverageDef() {
    return averageDef;
  }


  /**
   * Stores the child and appends it to childrenList. It is called only after startElement has
   * checked that the field was null and fed the child its start tag, so field and list stay in
   * step.
   */
  private void setAverageDef(AverageDef averageDef) {
    this.averageDef = averageDef;
    childrenList.add(averageDef);
  }

  public BooleanDef getBooleanDef() {
    return booleanDef;
  }


  /**
   * Called only from the "boolean-def" branch of startElement. A second call would append a
   * duplicate to childrenList while the field kept only the newest value.
   */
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


  /**
   * Reached from the "hour" branch only. Its position in childrenList reflects where the tag
   * appeared, not the order of these setters.
   */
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
   * Last of the 44 private setters. Every one of them pairs a field write with a list append.
   */
  private void setYear(Year year) {
    this.year = year;
    childrenList.add(year);
  }

  public Unmarshallable getParentUNode() {
    return zeus_parentUNode;
  }

  /**
   * Sets where control returns when this node's end tag is processed. startElement calls this on
   * each child it creates.
   */
  public void setParentUNode(Unmarshallable pu) {
    this.zeus_parentUNode = pu;
  }

  public Unmarshallable getCurrentUNode() {
    return zeus_currentUNode;
  }

  /**
   * Sets the node that gets the next event. Callers must pass this before parsing starts, because
   * startElement forwards to this field whenever it differs from this.
   */
  public void setCurrentUNode(Unmarshallable cu) {
    this.zeus_currentUNode = cu;
  }

  /**
   * Package-private, so it can be called from startElement of other node types in the package when
   * this node is created as their child.
   */
  void setZeusParent(ZeusElement zeusParent) {
    this.zeusParent = zeusParent;
  }

  /**
   * Stores the URI for the prefix. A later mapping for the same prefix replaces the earlier one.
   */
  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  /**
   * Ignores comment events, so XML comments do not affect the tree or the routing state.
   */
  public void comment(char[] ch,
                      int start, int length) {
  }

  /**
   * Checks are made in a fixed order: first the skip counter, then delegation to an active child,
   * then recognition of the tag at this node's own level. The order matters, because a child must
   * see its whole subtree and a rejected subtree must not reach any child.
   */
  public void startElement(String uri, String localName,
                           String qName, Attributes atts)
        throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      // Example: rejected <foo><bar/></foo>. The start of foo sets the counter to 1 in the final
      // else, the start of bar makes it 2, the end of bar brings it back to 1 and the end of foo
      // to 0.
      unknownElement++;
      return;
    }

    // While a child is open, every deeper start tag goes to it unchanged. If the current node was
    // never set, this comparison sends the call to a null target.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement(uri, localName, qName, atts);
      return;
    }

    // Tags are compared by localName, exactly and case-sensitively. The handled flag keeps a
    // nested element of the same name from overwriting the recorded line number.
    if (localName.equals("maximal-decrease") && !zeus_thisNodeHandled) {
      // Reads the line from the locator shared through PlanLibrary. It therefore depends on that
      // locator having been set for the parse that delivers these events.
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

      // Once set, this flag is never cleared in this class, so an instance records at most one own
      // start tag.
      zeus_thisNodeHandled = true;

    } else if (localName.equals("average-def") &&
          averageDef == null) {
      // Pattern for each recognised child: create it through its factory, link it back to this
      // node, make it current, feed it the same start event, then store it. A second "average-def"
      // fails the null check and is skipped as unknown along with its subtree.
      AverageDef tmp = AverageDef.newInstance();
      // zeus_currentUNode is this at this point, because the delegation check above returned early
      // otherwise. The child therefore returns control here when it ends.
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      // The child must treat itself as its own current node, or it would forward the start tag it
      // is about to receive instead of handling it.
      tmp.setCurrentUNode(tmp);
      // Switched before forwarding the tag, so every later event inside the child's subtree
      // reaches it through the delegation check.
      setCurrentUNode(tmp);
      // Gives the child its own opening tag with the original attributes, so it can record that
      // tag itself.
      tmp.startElement(uri, localName, qName, atts);
      // Stored after the child has handled its start tag. childrenList therefore follows the
      // document order of recognised tags.
      setAverageDef(tmp);

    } else if (localName.equals("boolean-def") &&
          booleanDef == null) {
      BooleanDef tmp = BooleanDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setBooleanDef(tmp);

    } else if (localName.equals("calculation-def") &&
          calculationDef == null) {
      CalculationDef tmp = CalculationDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setCalculationDef(tmp);

    } else if (localName.equals("center-def") &&
          centerDef == null) {
      CenterDef tmp = CenterDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setCenterDef(tmp);

    } else if (localName.equals("centile-def") &&
          centileDef == null) {
      // "centile-def" and "center-def" are separate tags. Each is checked against its own field,
      // so one of each can be present.
      CentileDef tmp = CentileDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setCentileDef(tmp);

    } else if (localName.equals("change-def") &&
          changeDef == null) {
      ChangeDef tmp = ChangeDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setChangeDef(tmp);

    } else if (localName.equals("comparison-def") &&
          comparisonDef == null) {
      ComparisonDef tmp = ComparisonDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setComparisonDef(tmp);

    } else if (localName.equals("constant-operation") &&
          constantOperation == null) {
      ConstantOperation tmp = ConstantOperation.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setConstantOperation(tmp);

    } else if (localName.equals("constant-ref") &&
          constantRef == null) {
      // Same create, link, switch, forward and store steps as the branches above, applied to the
      // "constant-ref" tag.
      ConstantRef tmp = ConstantRef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setConstantRef(tmp);

    } else if (localName.equals("day-of-month") &&
          dayOfMonth == null) {
      DayOfMonth tmp = DayOfMonth.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setDayOfMonth(tmp);

    } else if (localName.equals("day-of-week") &&
          dayOfWeek == null) {
      DayOfWeek tmp = DayOfWeek.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setDayOfWeek(tmp);

    } else if (localName.equals("delay-def") &&
          delayDef == null) {
      DelayDef tmp = DelayDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setDelayDef(tmp);

    } else if (localName.equals("duration-def") &&
          durationDef == null) {
      DurationDef tmp = DurationDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setDurationDef(tmp);

    } else if (localName.equals("end-def") &&
          endDef == null) {
      EndDef tmp = EndDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setEndDef(tmp);

    } else if (localName.equals("end-point-def") &&
          endPointDef == null) {
      EndPointDef tmp = EndPointDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setEndPointDef(tmp);

    } else if (localName.equals("episode-analysis-def") &&
          episodeAnalysisDef == null) {
      EpisodeAnalysisDef tmp = EpisodeAnalysisDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setEpisodeAnalysisDef(tmp);

    } else if (localName.equals("episode-def") &&
          episodeDef == null) {
      EpisodeDef tmp = EpisodeDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setEpisodeDef(tmp);

    } else if (localName.equals("histogram-def") &&
          histogramDef == null) {
      HistogramDef tmp = HistogramDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setHistogramDef(tmp);

    } else if (localName.equals("hour") &&
          hour == null) {
      // Time-part tags such as "hour", "minute", "second", "month" and "year" each have their own
      // branch. Each can appear once at this level.
      Hour tmp = Hour.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setHour(tmp);

    } else if (localName.equals("limit-def") &&
          limitDef == null) {
      LimitDef tmp = LimitDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setLimitDef(tmp);

    } else if (localName.equals("linear-regression-def") &&
          linearRegressionDef == null) {
      LinearRegressionDef tmp = LinearRegressionDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setLinearRegressionDef(tmp);

    } else if (localName.equals("logical-combination-def") &&
          logicalCombinationDef == null) {
      LogicalCombinationDef tmp = LogicalCombinationDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setLogicalCombinationDef(tmp);

    } else if (localName.equals("logical-dependency-def") &&
          logicalDependencyDef == null) {
      LogicalDependencyDef tmp = LogicalDependencyDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setLogicalDependencyDef(tmp);

    } else if (localName.equals("minute") &&
          minute == null) {
      Minute tmp = Minute.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setMinute(tmp);

    } else if (localName.equals("month") &&
          month == null) {
      Month tmp = Month.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setMonth(tmp);

    } else if (localName.equals("now") &&
          now == null) {
      // "now" follows the same pattern. Its child node still takes over routing until its own end
      // tag comes back.
      Now tmp = Now.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setNow(tmp);

    } else if (localName.equals("numerical-constant") &&
          numericalConstant == null) {
      NumericalConstant tmp = NumericalConstant.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setNumericalConstant(tmp);

    } else if (localName.equals("parameter-ref") &&
          parameterRef == null) {
      ParameterRef tmp = ParameterRef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setParameterRef(tmp);

    } else if (localName.equals("qualitative-constant") &&
          qualitativeConstant == null) {
      QualitativeConstant tmp = QualitativeConstant.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setQualitativeConstant(tmp);

    } else if (localName.equals("qualitative-parameter-def") &&
          qualitativeParameterDef == null) {
      // Only the "qualitative-parameter-def" tag matches here; "qualitative-constant" is caught by
      // the branch just above.
      QualitativeParameterDef tmp = QualitativeParameterDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setQualitativeParameterDef(tmp);

    } else if (localName.equals("raw-data-def") &&
          rawDataDef == null) {
      RawDataDef tmp = RawDataDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setRawDataDef(tmp);

    } else if (localName.equals("second") &&
          second == null) {
      Second tmp = Second.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setSecond(tmp);

    } else if (localName.equals("selection-def") &&
          selectionDef == null) {
      SelectionDef tmp = SelectionDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setSelectionDef(tmp);

    } else if (localName.equals("slope-def") &&
          slopeDef == null) {
      SlopeDef tmp = SlopeDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setSlopeDef(tmp);

    } else if (localName.equals("spread-def") &&
          spreadDef == null) {
      SpreadDef tmp = SpreadDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setSpreadDef(tmp);

    } else if (localName.equals("standard-deviation-def") &&
          standardDeviationDef == null) {
      StandardDeviationDef tmp = StandardDeviationDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setStandardDeviationDef(tmp);

    } else if (localName.equals("standard-error-def") &&
          standardErrorDef == null) {
      StandardErrorDef tmp = StandardErrorDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setStandardErrorDef(tmp);

    } else if (localName.equals("start-def") &&
          startDef == null) {
      StartDef tmp = StartDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setStartDef(tmp);

    } else if (localName.equals("string-constant") &&
          stringConstant == null) {
      StringConstant tmp = StringConstant.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setStringConstant(tmp);

    } else if (localName.equals("time-to-alarm-def") &&
          timeToAlarmDef == null) {
      TimeToAlarmDef tmp = TimeToAlarmDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setTimeToAlarmDef(tmp);

    } else if (localName.equals("time-window-analysis-def") &&
          timeWindowAnalysisDef == null) {
      TimeWindowAnalysisDef tmp = TimeWindowAnalysisDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setTimeWindowAnalysisDef(tmp);

    } else if (localName.equals("time-window-def") &&
          timeWindowDef == null) {
      TimeWindowDef tmp = TimeWindowDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setTimeWindowDef(tmp);

    } else if (localName.equals("valid-time-def") &&
          validTimeDef == null) {
      ValidTimeDef tmp = ValidTimeDef.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setValidTimeDef(tmp);

    } else if (localName.equals("year") &&
          year == null) {
      // Last recognised kind. Any other name, or a repeat of a kind already stored, goes on to the
      // else branch.
      Year tmp = Year.newInstance();
      tmp.setParentUNode(zeus_currentUNode);
      tmp.setZeusParent(this);
      tmp.setCurrentUNode(tmp);
      setCurrentUNode(tmp);
      tmp.startElement(uri, localName, qName, atts);
      setYear(tmp);

    } else {
      // counted so that the matching end tag is skipped in endElement
      unknownElement++;
    }
  }

  /**
   * Mirrors startElement. It closes a skipped subtree level, forwards to an open child, or, for
   * this node's own end tag, hands routing back to the parent.
   */
  public void endElement(String uri,
                         String localName,
                         String qName)
        throws SAXException {

    // A rejected element's end tag and every end tag inside it only decrement the counter. That
    // brings the depth back to zero exactly when the rejected element closes.
    if (unknownElement > 0) {
      unknownElement--;
      return;
    }

    // While a child is current, its end tags go to it. The child's own end tag leads it to reset
    // this node's current pointer, as this class does in the else branch.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.endElement(uri, localName, qName);

    } else {
      // getCurrentUNode returns this here, so pu is the parent link set when this node was
      // created.
      Unmarshallable pu = getCurrentUNode().getParentUNode();
      // With a parent, later events go back to it. For a root node with no parent, nothing changes
      // and this node stays current.
      if (pu != null) pu.setCurrentUNode(pu);
    }
  }

}
