/*
 * Builds one node of a parsed XML tree from SAX events for the valid-time-def element. It keeps at
 * most one child object per recognised child element name, both in a named field and in a list in
 * document order. Events reach a node straight from the parser or forwarded by a parent.
 * startElement and endElement pass each event to whichever node is current, so a chain of parent
 * and current links routes it to the innermost open element until that element's end tag hands
 * control back. Unrecognised or repeated child tags are counted in unknownElement and skipped with
 * all their content. Nodes come from the constructor or from cloning a static prototype in
 * newInstance.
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
 * Implements Cloneable so newInstance can copy the prototype. No clone override is declared, so
 * Object.clone does the copying, which copies each field as it stands.
 */
public class ValidTimeDef extends DefaultHandler
  implements Cloneable, Unmarshallable, ZeusElement {

  /**
   * Holds children in the order their start tags were met, with all types mixed. Each setter
   * appends here right after assigning its field, so the list and the fields refer to the same
   * objects.
   */
  private List childrenList;
  /**
   * Nothing in this class puts entries here. newInstance gives each clone a new empty map instead
   * of sharing the prototype's.
   */
  private Map attributeMap;
  /**
   * Points to the element that owns this one in the tree. The parent sets it through setZeusParent
   * when it creates this node; for a root it stays null.
   */
  private ZeusElement zeusParent;
  /**
   * Counts the open start tags being skipped. While it is above zero, start tags only raise it and
   * end tags only lower it, so a skipped subtree of any depth is passed over as a whole.
   */
  private int unknownElement = 0;

  //***** Child element declarations
  private AverageDef averageDef;
  /**
   * Each child field holds the first child with its element name and stays null until that tag
   * appears. startElement tests these fields for null, which limits each name to one child.
   */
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
  /**
   * Holds a nested element of this same type. It is filled by a second valid-time-def start tag
   * that arrives while this node is current, not by this node's own tag.
   */
  private ValidTimeDef validTimeDef;
  private Year year;

  //***** These are used to keep track of the current parent node

  private Unmarshallable zeus_parentUNode;
  /**
   * Names the node that gets the next SAX event: this node while its own content is read, or a
   * child while that child is open. It starts null, so whoever feeds events to a node must set it
   * first, as startElement does for each child. zeus_parentUNode is where control returns at this
   * node's end tag.
   */
  private Unmarshallable zeus_currentUNode;
  /**
   * Set at this node's own start tag and never cleared, so only the first valid-time-def tag this
   * node handles counts as its own.
   */
  private boolean zeus_thisNodeHandled = false;

  public static final int ZEUS_TYPE = 225;
  /**
   * This is the tag name this class answers to. startElement compares it with localName both for
   * the node's own tag and for a nested child of the same type.
   */
  public static final String ZEUS_XML_NAME = "valid-time-def";

  //***** create a new XML namespace map (prefix <-> uri) for this class

  private Map namespaceMappings = new HashMap();

  //***** Pool code defs and methods

  private static ValidTimeDef prototype = null;
  /**
   * Sets the object that newInstance clones. Passing null makes newInstance fall back to the
   * constructor. The field is static, so a change affects every later newInstance call.
   */
  public static void setPrototype (ValidTimeDef pe) {
    prototype = pe;
  }
  /**
   * Creates the nodes used by startElement handlers. A clone takes over every field of the
   * prototype, including the child fields, zeusParent, the handled flag, unknownElement, both node
   * links and the same namespaceMappings map. Only the children list and the attribute map are
   * replaced with new empty ones.
   */
  public static ValidTimeDef newInstance() {
    if (prototype != null) {
      try {
        ValidTimeDef pe = (ValidTimeDef)prototype.clone();
        pe.childrenList = new ArrayList();
        pe.attributeMap = new HashMap();
        return pe;
      } catch (CloneNotSupportedException cnse) {
        // Returns null if cloning fails. Object.clone throws this exception only for classes not
        // marked Cloneable, and this class and its subclasses are marked.
        return null;
      }
    } else {
      return new ValidTimeDef();
    }
  }

  /**
   * Starts an empty node with no parent, no current node and the handled flag clear. The current
   * node must be set before events arrive.
   */
  public ValidTimeDef() {
    childrenList = new ArrayList();
    attributeMap = new HashMap();
  }

  public String getZeusElementName(){return ZEUS_XML_NAME;}
  /**
   * Returns the list object itself rather than a copy, so a caller's changes show up in this node.
   */
  public List getZeusChildrenList(){return childrenList;}
  /**
   * Returns null only when there are no children. On a non-empty list, an index outside 0 to
   * size-1 makes the list throw IndexOutOfBoundsException. For a node that met hour and then
   * month, index 0 gives the Hour and index 1 gives the Month.
   */
  public ZeusElement getZeusChild(int i){
    if (childrenList.isEmpty()) return null;
    else return (ZeusElement)childrenList.get(i);
  }
  public Map getZeusAttributeMap(){ return attributeMap; }
  /**
   * Looks up an attribute by its qualified name and returns null when the map has no entry for
   * that name.
   */
  public String getZeusAttribute(String qname){
    return (String)attributeMap.get(qname);
  }
  /**
   * Holds the line of this node's own start tag as read from PlanLibrary.SAX_LOCATOR. It stays 0
   * until that tag is handled.
   */
  private int zeusLineNumber;
  public int getZeusLineNumber(){ return zeusLineNumber; }
  public ZeusElement getZeusParent(){ return zeusParent; }

  public int getZeusType(){ return ZEUS_TYPE; }


  //***** Getter and setter methods for all child elements

  public AverageDef getAverageDef() { return averageDef; }

  /**
   * startElement is the only caller of the private setters, and its null test means each runs at
   * most once per node. Each one assigns its field and then appends the same object to
   * childrenList, which keeps the two in step.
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

  /**
   * Stores a nested node of this same class. It joins childrenList like any other child, so
   * walking the list can reach further valid-time-def levels.
   */
  private void setValidTimeDef(ValidTimeDef validTimeDef) {
    this.validTimeDef = validTimeDef;
    childrenList.add(validTimeDef);
  }


  public Year getYear() { return year; }

  private void setYear(Year year) {
    this.year = year;
    childrenList.add(year);
  }



  //*****  These are methods inherited from the Unmarshallable interface

  //*****  These are used when nested classes are used to toggle which body
  //*****  of startElement should be executed.
  public Unmarshallable getParentUNode(){return zeus_parentUNode;}

  /**
   * startElement calls this on each new child and passes this node. That tells the child where to
   * hand control back at its end tag.
   */
  public void setParentUNode(Unmarshallable node){zeus_parentUNode = node;}
  public Unmarshallable getCurrentUNode(){ return zeus_currentUNode;}

  /**
   * Acts as the routing switch for events. A parent sets it to a child when the child opens, and
   * the child's end handling sets the parent's back to the parent.
   */
  public void setCurrentUNode(Unmarshallable node){zeus_currentUNode = node;}
  /**
   * Package-private. startElement calls it on each child it creates so getZeusParent can walk up
   * the element tree. These links are kept apart from the event-routing links.
   */
  void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;
  }

  //***** Start of SAX code

  /*

      Put all SAXElement handling code into the startElement and endElement
      methods.

      When the end of this SAXElement is reached, the parent node is made the
      current node again.

      Anything that is not recognized is counted in unknownElement, so that
      all embedded elements can close before this node handles its own end.
  */

  public void startPrefixMapping(String prefix, String uri) {
    // Records the URI for a prefix the parser reports to this handler; a repeated prefix replaces
    // the earlier URI. Unlike the element events, this call is not forwarded to the current node.
    namespaceMappings.put(prefix, uri);
  }

  /**
   * Each start tag either goes to the current node or is handled here. The branches are tried in
   * order, so a tag whose child field is already set fails its test and drops to the final else,
   * which skips it.
   */
  public void startElement(String uri, String localName, String qName,
    Attributes attributes) throws SAXException {

    //***** If the current node being processed is not this node, pass on the control to
    //***** the current node, else handle it here.
    if(zeus_currentUNode != this){
      // The current node may forward the event again, so it walks down the chain of open nodes to
      // the innermost one. If no current node was ever set, this call throws NullPointerException.
      zeus_currentUNode.startElement(uri, localName, qName, attributes);
    } else {
      // The first tag with this element's own name belongs to this node itself. It only records
      // the line number and sets the flag. A later tag with the same name falls through the chain
      // and becomes a nested child of the same type. Inside a skipped element every start tag is
      // only counted.
      if (unknownElement > 0) {
        unknownElement++;
      } else if (localName.equals(ZEUS_XML_NAME) && ! zeus_thisNodeHandled){
        // Reads the line from the shared locator PlanLibrary.SAX_LOCATOR without a null check, so
        // that locator has to be set before parsing starts. Every node reads it at its own start
        // tag.
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
        zeus_thisNodeHandled = true;
      }

//***** Start of the if/else chain of child element handlers
      else if (localName.equals("average-def") && averageDef == null) {

        // Every recognised child goes through the same steps. Create it, then point its parent
        // link at this node (zeus_currentUNode is this inside this branch). Then make the child
        // its own current node, and make it this node's current node so later events go to it.
        AverageDef pe = AverageDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        // This must come before pe.startElement. Otherwise the child would try to forward its own
        // start tag to a null current node.
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        // Hands the same start tag to the child so the child handles it as its own name. For this
        // class, that means recording the line number and setting the handled flag.
        pe.startElement(uri, localName, qName, attributes);
        // The child is stored only after it has seen its tag, so childrenList keeps the document
        // order in which each child first appears.
        setAverageDef(pe);


      } else if (localName.equals("boolean-def") && booleanDef == null) {

        // The branch above matches on localName alone; uri and qName are only passed on to the
        // child. So, for example, a boolean-def tag in any namespace is accepted.
        BooleanDef pe = BooleanDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setBooleanDef(pe);


      } else if (localName.equals("calculation-def") && calculationDef == null) {

        CalculationDef pe = CalculationDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setCalculationDef(pe);


      } else if (localName.equals("center-def") && centerDef == null) {

        CenterDef pe = CenterDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setCenterDef(pe);


      } else if (localName.equals("centile-def") && centileDef == null) {

        CentileDef pe = CentileDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setCentileDef(pe);


      } else if (localName.equals("change-def") && changeDef == null) {

        ChangeDef pe = ChangeDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setChangeDef(pe);


      } else if (localName.equals("comparison-def") && comparisonDef == null) {

        ComparisonDef pe = ComparisonDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setComparisonDef(pe);


      } else if (localName.equals("constant-operation") && constantOperation == null) {

        ConstantOperation pe = ConstantOperation.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setConstantOperation(pe);


      } else if (localName.equals("constant-ref") && constantRef == null) {

        ConstantRef pe = ConstantRef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setConstantRef(pe);


      } else if (localName.equals("day-of-month") && dayOfMonth == null) {

        DayOfMonth pe = DayOfMonth.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setDayOfMonth(pe);


      } else if (localName.equals("day-of-week") && dayOfWeek == null) {

        DayOfWeek pe = DayOfWeek.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setDayOfWeek(pe);


      } else if (localName.equals("delay-def") && delayDef == null) {

        DelayDef pe = DelayDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setDelayDef(pe);


      } else if (localName.equals("duration-def") && durationDef == null) {

        DurationDef pe = DurationDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setDurationDef(pe);


      } else if (localName.equals("end-def") && endDef == null) {

        EndDef pe = EndDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setEndDef(pe);


      } else if (localName.equals("end-point-def") && endPointDef == null) {

        EndPointDef pe = EndPointDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setEndPointDef(pe);


      } else if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {

        EpisodeAnalysisDef pe = EpisodeAnalysisDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setEpisodeAnalysisDef(pe);


      } else if (localName.equals("episode-def") && episodeDef == null) {

        EpisodeDef pe = EpisodeDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setEpisodeDef(pe);


      } else if (localName.equals("histogram-def") && histogramDef == null) {

        HistogramDef pe = HistogramDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setHistogramDef(pe);


      } else if (localName.equals("hour") && hour == null) {

        // As in every branch of this chain, only the first hour tag is taken. A later hour tag at
        // this level is skipped with its content, and the first one keeps its place in
        // childrenList.
        Hour pe = Hour.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setHour(pe);


      } else if (localName.equals("limit-def") && limitDef == null) {

        LimitDef pe = LimitDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setLimitDef(pe);


      } else if (localName.equals("linear-regression-def") && linearRegressionDef == null) {

        LinearRegressionDef pe = LinearRegressionDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setLinearRegressionDef(pe);


      } else if (localName.equals("logical-combination-def") && logicalCombinationDef == null) {

        LogicalCombinationDef pe = LogicalCombinationDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setLogicalCombinationDef(pe);


      } else if (localName.equals("logical-dependency-def") && logicalDependencyDef == null) {

        LogicalDependencyDef pe = LogicalDependencyDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setLogicalDependencyDef(pe);


      } else if (localName.equals("minute") && minute == null) {

        Minute pe = Minute.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setMinute(pe);


      } else if (localName.equals("month") && month == null) {

        Month pe = Month.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setMonth(pe);


      } else if (localName.equals("now") && now == null) {

        Now pe = Now.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setNow(pe);


      } else if (localName.equals("numerical-constant") && numericalConstant == null) {

        NumericalConstant pe = NumericalConstant.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setNumericalConstant(pe);


      } else if (localName.equals("parameter-ref") && parameterRef == null) {

        ParameterRef pe = ParameterRef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setParameterRef(pe);


      } else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {

        QualitativeConstant pe = QualitativeConstant.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setQualitativeConstant(pe);


      } else if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {

        QualitativeParameterDef pe = QualitativeParameterDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setQualitativeParameterDef(pe);


      } else if (localName.equals("raw-data-def") && rawDataDef == null) {

        RawDataDef pe = RawDataDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setRawDataDef(pe);


      } else if (localName.equals("second") && second == null) {

        Second pe = Second.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setSecond(pe);


      } else if (localName.equals("selection-def") && selectionDef == null) {

        SelectionDef pe = SelectionDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setSelectionDef(pe);


      } else if (localName.equals("slope-def") && slopeDef == null) {

        SlopeDef pe = SlopeDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setSlopeDef(pe);


      } else if (localName.equals("spread-def") && spreadDef == null) {

        SpreadDef pe = SpreadDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setSpreadDef(pe);


      } else if (localName.equals("standard-deviation-def") && standardDeviationDef == null) {

        StandardDeviationDef pe = StandardDeviationDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setStandardDeviationDef(pe);


      } else if (localName.equals("standard-error-def") && standardErrorDef == null) {

        StandardErrorDef pe = StandardErrorDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setStandardErrorDef(pe);


      } else if (localName.equals("start-def") && startDef == null) {

        StartDef pe = StartDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setStartDef(pe);


      } else if (localName.equals("string-constant") && stringConstant == null) {

        StringConstant pe = StringConstant.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setStringConstant(pe);


      } else if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {

        TimeToAlarmDef pe = TimeToAlarmDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setTimeToAlarmDef(pe);


      } else if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {

        TimeWindowAnalysisDef pe = TimeWindowAnalysisDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setTimeWindowAnalysisDef(pe);


      } else if (localName.equals("time-window-def") && timeWindowDef == null) {

        TimeWindowDef pe = TimeWindowDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setTimeWindowDef(pe);


      } else if (localName.equals(ZEUS_XML_NAME) && validTimeDef == null) {

        // Reached only by a valid-time-def tag after this node has taken its own tag. The new node
        // then treats the tag as its own start, provided its handled flag is clear, as it is after
        // the constructor.
        ValidTimeDef pe = ValidTimeDef.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setValidTimeDef(pe);


      } else if (localName.equals("year") && year == null) {

        // The last named branch. Any tag that reaches past it without a match, or whose field is
        // already filled, goes to the skip counter.
        Year pe = Year.newInstance();
        pe.setParentUNode(zeus_currentUNode);
        pe.setZeusParent(this);
        pe.setCurrentUNode(pe);
        this.setCurrentUNode(pe);
        pe.startElement(uri, localName, qName, attributes);
        setYear(pe);


      } else {
        // Starts a skipped subtree. Example: after a first hour child has closed, the tags foo,
        // bar, /bar, /foo move the counter to 1, 2, 1, 0. A second hour and /hour then move it to
        // 1 and back to 0, and no child object is created for any of them.
        unknownElement++;
      }
    }
  }

  /**
   * The end tag's name is not checked. Any end tag that reaches this node while it is current and
   * nothing is being skipped is taken as this node's own end.
   */
  public void endElement(String uri, String localName, String qName)
    throws SAXException {

    // An unrecognised start tag only bumped this counter and created no child, so its matching end
    // tag is absorbed here. No child is opened while the counter is above zero, so this check
    // before delegation never takes an end tag that a child is waiting for.
    if (unknownElement > 0) {
      unknownElement--;
    } else {


      //***** If the current node being processed is not this node, pass on the control to
      //***** the current node, else handle it here. Reset the currentUNode back to parentUNode.
      if (zeus_currentUNode != this){
        // Forwards the end tag down the chain. Only the innermost open node acts on it, moving
        // control back one level.
        zeus_currentUNode.endElement(uri, localName, qName);
      } else {
        // Here the current node is this, so this line reads this node's own parent link and makes
        // that parent current again. For a root with no parent nothing changes, and this node
        // stays its own current node.
        Unmarshallable newCurrent =  getCurrentUNode().getParentUNode();
        if (newCurrent != null){
          newCurrent.setCurrentUNode(newCurrent);
        }
      }

    }

  }

  /**
   * Does nothing, so XML comments never add nodes or change the skip counter.
   */
  public void comment(char[] ch, int start, int length) {}

  //***** End of SAX code



}
