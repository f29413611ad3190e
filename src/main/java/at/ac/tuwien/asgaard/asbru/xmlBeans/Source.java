package at.ac.tuwien.asgaard.asbru.xmlBeans;

public class Source extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable, ZeusElement{

  public static final String ZEUS_XML_NAME = "source";
  public static final int ZEUS_TYPE = 183;

  private ZeusElement zeusParent;
  /**
   * Children in document order, next to the named fields below.
   */
  private java.util.List childrenList;
  private int zeusLineNumber;
  private java.util.Map attributeMap;
  /**
   * Depth of the skipped elements that are still open. It stays 0 while only known elements are
   * being read.
   */
  private int unknownElement = 0;

  // Child Elements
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

  // Unmarshalling members
  private Unmarshallable zeus_currentUNode;
  /**
   * The node that receives SAX events. A child must set it to itself before it can unmarshall
   * anything.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Becomes true once the opening "source" tag has been taken, so a second "source" tag is not
   * taken as this element.
   */
  private boolean zeus_thisNodeHandled = false;
  private java.util.Map namespaceMappings = new java.util.HashMap();

  // Factory method
  private static Source prototype = null;
  /**
   * Sets the instance that newInstance copies from. Passing null restores plain construction.
   */
  public static void setPrototype(Source newPrototype) {
    prototype = newPrototype;
  }
  /**
   * Returns a clone of the prototype when one is set, otherwise a fresh Source. Source does not
   * override clone, so the clone is Object.clone's shallow copy: it shares childrenList,
   * attributeMap and the namespace map with the prototype. Returns null if cloning is refused.
   */
  public static Source newInstance() {
    try {
      return prototype!=null ? (Source)prototype.clone() : new Source();
    } catch (CloneNotSupportedException ex) {
      // newInstance returns null here. Each child newInstance call in startElement is used without
      // a null check.
      return null;
    }
  }

  // Constructors
  public  Source() {
    // Both collections start empty and are never replaced. Their getters return these same live
    // objects.
    this.childrenList = new java.util.ArrayList();
    this.attributeMap = new java.util.HashMap();
  }

  // Generic getters and setters
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  /**
   * Holds the children in the order they were set, which during unmarshalling is their order in
   * the document. For example, a "now" element followed by a "year" element gives [Now, Year].
   */
  public java.util.List getZeusChildrenList() {
    return childrenList;
  }
  /**
   * Returns null only when there are no children. For any other list, an index outside 0..size-1
   * makes get throw.
   */
  public ZeusElement getZeusChild(int n) {
    return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(n);
  }

  public java.util.Map getZeusAttributeMap() {
    return attributeMap;
  }
  /**
   * Returns null when the attribute is absent. The cast assumes every value stored in attributeMap
   * is a String.
   */
  public String getZeusAttribute(String attrName) {
    return (String)attributeMap.get(attrName);
  }

  public int getZeusLineNumber() {
    return zeusLineNumber;
  }

  public ZeusElement getZeusParent() {
    return zeusParent;
  }

  public int getZeusType() {
    return ZEUS_TYPE;
  }

  // Getters and setters for the children

  public AverageDef getAverageDef() {
    return averageDef;
  }
  /**
   * The child setters are private, so only startElement fills them. Each one also appends to
   * childrenList, which keeps the named field and the list in step. Because each field is set at
   * most once during unmarshalling, each kind appears in the list at most once.
   */
  private void setAverageDef(AverageDef av) {
    averageDef = av;
    childrenList.add(av);
  }

  public BooleanDef getBooleanDef() {
    return booleanDef;
  }
  private void setBooleanDef(BooleanDef bd) {
    booleanDef = bd;
    childrenList.add(bd);
  }

  public CalculationDef getCalculationDef() {
    return calculationDef;
  }
  private void setCalculationDef(CalculationDef cd) {
    calculationDef = cd;
    childrenList.add(cd);
  }

  public CenterDef getCenterDef() {
    return centerDef;
  }
  private void setCenterDef(CenterDef cd) {
    centerDef = cd;
    childrenList.add(cd);
  }

  public CentileDef getCentileDef() {
    return centileDef;
  }
  private void setCentileDef(CentileDef cd) {
    centileDef = cd;
    childrenList.add(cd);
  }

  public ChangeDef getChangeDef() {
    return changeDef;
  }
  private void setChangeDef(ChangeDef cd) {
    changeDef = cd;
    childrenList.add(cd);
  }

  public ComparisonDef getComparisonDef() {
    return comparisonDef;
  }
  private void setComparisonDef(ComparisonDef cd) {
    comparisonDef = cd;
    childrenList.add(cd);
  }

  public ConstantOperation getConstantOperation() {
    return constantOperation;
  }
  private void setConstantOperation(ConstantOperation co) {
    constantOperation = co;
    childrenList.add(co);
  }

  public ConstantRef getConstantRef() {
    return constantRef;
  }
  private void setConstantRef(ConstantRef cr) {
    constantRef = cr;
    childrenList.add(cr);
  }

  public DayOfMonth getDayOfMonth() {
    return dayOfMonth;
  }
  private void setDayOfMonth(DayOfMonth dom) {
    dayOfMonth = dom;
    childrenList.add(dom);
  }

  public DayOfWeek getDayOfWeek() {
    return dayOfWeek;
  }
  private void setDayOfWeek(DayOfWeek dow) {
    dayOfWeek = dow;
    childrenList.add(dow);
  }

  public DelayDef getDelayDef() {
    return delayDef;
  }
  private void setDelayDef(DelayDef dd) {
    delayDef = dd;
    childrenList.add(dd);
  }

  public DurationDef getDurationDef() {
    return durationDef;
  }
  private void setDurationDef(DurationDef dd) {
    durationDef = dd;
    childrenList.add(dd);
  }

  public EndDef getEndDef() {
    return endDef;
  }
  private void setEndDef(EndDef ed) {
    endDef = ed;
    childrenList.add(ed);
  }

  public EndPointDef getEndPointDef() {
    return endPointDef;
  }
  private void setEndPointDef(EndPointDef epd) {
    endPointDef = epd;
    childrenList.add(epd);
  }

  public EpisodeAnalysisDef getEpisodeAnalysisDef() {
    return episodeAnalysisDef;
  }
  private void setEpisodeAnalysisDef(EpisodeAnalysisDef ead) {
    episodeAnalysisDef = ead;
    childrenList.add(ead);
  }

  public EpisodeDef getEpisodeDef() {
    return episodeDef;
  }
  private void setEpisodeDef(EpisodeDef ed) {
    episodeDef = ed;
    childrenList.add(ed);
  }

  public HistogramDef getHistogramDef() {
    return histogramDef;
  }
  private void setHistogramDef(HistogramDef hd) {
    histogramDef = hd;
    childrenList.add(hd);
  }

  public Hour getHour() {
    return hour;
  }
  private void setHour(Hour h) {
    hour = h;
    childrenList.add(h);
  }

  public LimitDef getLimitDef() {
    return limitDef;
  }
  private void setLimitDef(LimitDef ld) {
    limitDef = ld;
    childrenList.add(ld);
  }

  public LinearRegressionDef getLinearRegressionDef() {
    return linearRegressionDef;
  }
  private void setLinearRegressionDef(LinearRegressionDef ld) {
    linearRegressionDef = ld;
    childrenList.add(ld);
  }

  public LogicalCombinationDef getLogicalCombinationDef() {
    return logicalCombinationDef;
  }
  private void setLogicalCombinationDef(LogicalCombinationDef lcd) {
    logicalCombinationDef = lcd;
    childrenList.add(lcd);
  }

  public LogicalDependencyDef getLogicalDependencyDef() {
    return logicalDependencyDef;
  }
  private void setLogicalDependencyDef(LogicalDependencyDef ldd) {
    logicalDependencyDef = ldd;
    childrenList.add(ldd);
  }

  public Minute getMinute() {
    return minute;
  }
  private void setMinute(Minute m) {
    minute = m;
    childrenList.add(m);
  }

  public Month getMonth() {
    return month;
  }
  private void setMonth(Month m) {
    month = m;
    childrenList.add(m);
  }

  public Now getNow() {
    return now;
  }
  private void setNow(Now n) {
    now = n;
    childrenList.add(n);
  }

  public NumericalConstant getNumericalConstant() {
    return numericalConstant;
  }
  private void setNumericalConstant(NumericalConstant nc) {
    numericalConstant = nc;
    childrenList.add(nc);
  }

  public ParameterRef getParameterRef() {
    return parameterRef;
  }
  private void setParameterRef(ParameterRef pr) {
    parameterRef = pr;
    childrenList.add(pr);
  }

  public QualitativeConstant getQualitativeConstant() {
    return qualitativeConstant;
  }
  private void setQualitativeConstant(QualitativeConstant qc) {
    qualitativeConstant = qc;
    childrenList.add(qc);
  }

  public QualitativeParameterDef getQualitativeParameterDef() {
    return qualitativeParameterDef;
  }
  private void setQualitativeParameterDef(QualitativeParameterDef qpd) {
    qualitativeParameterDef = qpd;
    childrenList.add(qpd);
  }

  public RawDataDef getRawDataDef() {
    return rawDataDef;
  }
  private void setRawDataDef(RawDataDef rdd) {
    rawDataDef = rdd;
    childrenList.add(rdd);
  }

  public Second getSecond() {
    return second;
  }
  private void setSecond(Second s) {
    second = s;
    childrenList.add(s);
  }

  public SelectionDef getSelectionDef() {
    return selectionDef;
  }
  private void setSelectionDef(SelectionDef sd) {
    selectionDef = sd;
    childrenList.add(sd);
  }

  public SlopeDef getSlopeDef() {
    return slopeDef;
  }
  private void setSlopeDef(SlopeDef sd) {
    slopeDef = sd;
    childrenList.add(sd);
  }

  public SpreadDef getSpreadDef() {
    return spreadDef;
  }
  private void setSpreadDef(SpreadDef sd) {
    spreadDef = sd;
    childrenList.add(sd);
  }

  public StandardDeviationDef getStandardDeviationDef() {
    return standardDeviationDef;
  }
  private void setStandardDeviationDef(StandardDeviationDef sdd) {
    standardDeviationDef = sdd;
    childrenList.add(sdd);
  }

  public StandardErrorDef getStandardErrorDef() {
    return standardErrorDef;
  }
  private void setStandardErrorDef(StandardErrorDef sed) {
    standardErrorDef = sed;
    childrenList.add(sed);
  }

  public StartDef getStartDef() {
    return startDef;
  }
  private void setStartDef(StartDef sd) {
    startDef = sd;
    childrenList.add(sd);
  }

  public StringConstant getStringConstant() {
    return stringConstant;
  }
  private void setStringConstant(StringConstant sc) {
    stringConstant = sc;
    childrenList.add(sc);
  }

  public TimeToAlarmDef getTimeToAlarmDef() {
    return timeToAlarmDef;
  }
  private void setTimeToAlarmDef(TimeToAlarmDef tad) {
    timeToAlarmDef = tad;
    childrenList.add(tad);
  }

  public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
    return timeWindowAnalysisDef;
  }
  private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef twad) {
    timeWindowAnalysisDef = twad;
    childrenList.add(twad);
  }

  public TimeWindowDef getTimeWindowDef() {
    return timeWindowDef;
  }
  private void setTimeWindowDef(TimeWindowDef twd) {
    timeWindowDef = twd;
    childrenList.add(twd);
  }

  public ValidTimeDef getValidTimeDef() {
    return validTimeDef;
  }
  private void setValidTimeDef(ValidTimeDef vtd) {
    validTimeDef = vtd;
    childrenList.add(vtd);
  }

  public Year getYear() {
    return year;
  }
  private void setYear(Year y) {
    year = y;
    childrenList.add(y);
  }

  // Unmarshalling support
  public Unmarshallable getParentUNode() {
    return zeus_parentUNode;
  }
  /**
   * Records the node that regains control when this element's end tag arrives.
   */
  public void setParentUNode(Unmarshallable aParent) {
    zeus_parentUNode = aParent;
  }
  public Unmarshallable getCurrentUNode() {
    return zeus_currentUNode;
  }
  /**
   * Redirects where later SAX events go. A child calls this on its parent with the parent itself
   * to hand control back.
   */
  public void setCurrentUNode(Unmarshallable aChild) {
    zeus_currentUNode = aChild;
  }
  /**
   * Package-private, so only classes in this package, such as a containing element while it
   * unmarshals, link a Source to its ZeusElement parent.
   */
  void setZeusParent(ZeusElement parent) {
    zeusParent = parent;
  }
  /**
   * Keeps every prefix-to-URI mapping reported by the parser. A prefix declared again replaces the
   * earlier URI. Mappings are never removed.
   */
  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }
  /**
   * Handles start tags in one of two modes. If a child is current, the event is passed down.
   * Otherwise this node either records its own "source" tag or creates the matching child and
   * hands control to it.
   */
  public void startElement (String uri, String localName, String qName, org.xml.sax.Attributes attributes)throws org.xml.sax.SAXException {

    // zeus_currentUNode names the node that gets the events. It is this object until a child is
    // opened, and the child while that child's element is open.
    if (unknownElement > 0)
      unknownElement++;
    else if (zeus_currentUNode != this) {
      // let the child handle this event
      zeus_currentUNode.startElement(uri,localName,qName,attributes);
    }
    else {
      // this class is doing the work
      if (localName.equals("source") && !zeus_thisNodeHandled) {
        // The line number of the opening "source" tag is read from the shared SAX locator at the
        // moment of this event. It is kept for the getZeusLineNumber lookup.
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
        // Only the first "source" tag is taken as this element. A later "source" tag matches no
        // case below and is counted as unknown.
        zeus_thisNodeHandled = true;
      }
      else if (localName.equals("average-def") && averageDef == null) {
        // child is responsible for handling this event
        AverageDef av = AverageDef.newInstance();
        // prepare unmarshalling
        av.setParentUNode(zeus_currentUNode);
        // Each child case below follows the same order. The child's parent node is set while
        // zeus_currentUNode is still this, so the parent is this node. The child is then made
        // current for itself and for this node. After that the child sees its own start tag, and
        // last it is stored.
        av.setZeusParent(this);
        // The child must be current for itself before it gets its start tag, or it would try to
        // pass the tag on to a node that is not there.
        av.setCurrentUNode(av);
        // From here on, all events go to the new child until its end tag hands control back.
        setCurrentUNode(av);
        // call the unmarshalling code
        av.startElement(uri,localName,qName,attributes);
        // set the child element
        setAverageDef(av);
      }
      else if (localName.equals("boolean-def") && booleanDef == null) {
        // child is responsible for handling this event
        BooleanDef bd = BooleanDef.newInstance();
        // prepare unmarshalling
        bd.setParentUNode(zeus_currentUNode);
        // Each child kind is accepted only while its field is still null. A second element of the
        // same name skips every case and is counted as unknown, so it and everything inside it are
        // ignored.
        bd.setZeusParent(this);
        bd.setCurrentUNode(bd);
        setCurrentUNode(bd);
        // call the unmarshalling code
        bd.startElement(uri,localName,qName,attributes);
        // set the child element
        setBooleanDef(bd);
      }
      else if (localName.equals("calculation-def") && calculationDef == null) {
        // child is responsible for handling this event
        CalculationDef cd = CalculationDef.newInstance();
        // prepare unmarshalling
        cd.setParentUNode(zeus_currentUNode);
        cd.setZeusParent(this);
        cd.setCurrentUNode(cd);
        setCurrentUNode(cd);
        // call the unmarshalling code
        cd.startElement(uri,localName,qName,attributes);
        // set the child element
        setCalculationDef(cd);
      }
      else if (localName.equals("center-def") && centerDef == null) {
        // child is responsible for handling this event
        CenterDef cd = CenterDef.newInstance();
        // prepare unmarshalling
        cd.setParentUNode(zeus_currentUNode);
        cd.setZeusParent(this);
        cd.setCurrentUNode(cd);
        setCurrentUNode(cd);
        // call the unmarshalling code
        cd.startElement(uri,localName,qName,attributes);
        // set the child element
        setCenterDef(cd);
      }
      else if (localName.equals("centile-def") && centileDef == null) {
        // child is responsible for handling this event
        CentileDef cd = CentileDef.newInstance();
        // prepare unmarshalling
        cd.setParentUNode(zeus_currentUNode);
        cd.setZeusParent(this);
        cd.setCurrentUNode(cd);
        setCurrentUNode(cd);
        // call the unmarshalling code
        cd.startElement(uri,localName,qName,attributes);
        // set the child element
        setCentileDef(cd);
      }
      else if (localName.equals("change-def") && changeDef == null) {
        // child is responsible for handling this event
        ChangeDef cd = ChangeDef.newInstance();
        // prepare unmarshalling
        cd.setParentUNode(zeus_currentUNode);
        cd.setZeusParent(this);
        cd.setCurrentUNode(cd);
        setCurrentUNode(cd);
        // call the unmarshalling code
        cd.startElement(uri,localName,qName,attributes);
        // set the child element
        setChangeDef(cd);
      }
      else if (localName.equals("comparison-def") && comparisonDef == null) {
        // child is responsible for handling this event
        ComparisonDef cd = ComparisonDef.newInstance();
        // prepare unmarshalling
        cd.setParentUNode(zeus_currentUNode);
        cd.setZeusParent(this);
        cd.setCurrentUNode(cd);
        setCurrentUNode(cd);
        // call the unmarshalling code
        cd.startElement(uri,localName,qName,attributes);
        // set the child element
        setComparisonDef(cd);
      }
      else if (localName.equals("constant-operation") && constantOperation == null) {
        // child is responsible for handling this event
        ConstantOperation co = ConstantOperation.newInstance();
        // prepare unmarshalling
        co.setParentUNode(zeus_currentUNode);
        co.setZeusParent(this);
        co.setCurrentUNode(co);
        setCurrentUNode(co);
        // call the unmarshalling code
        co.startElement(uri,localName,qName,attributes);
        // set the child element
        setConstantOperation(co);
      }
      else if (localName.equals("constant-ref") && constantRef == null) {
        // child is responsible for handling this event
        ConstantRef cr = ConstantRef.newInstance();
        // prepare unmarshalling
        cr.setParentUNode(zeus_currentUNode);
        cr.setZeusParent(this);
        cr.setCurrentUNode(cr);
        setCurrentUNode(cr);
        // call the unmarshalling code
        cr.startElement(uri,localName,qName,attributes);
        // set the child element
        setConstantRef(cr);
      }
      else if (localName.equals("day-of-month") && dayOfMonth == null) {
        // child is responsible for handling this event
        DayOfMonth dom = DayOfMonth.newInstance();
        // prepare unmarshalling
        dom.setParentUNode(zeus_currentUNode);
        dom.setZeusParent(this);
        dom.setCurrentUNode(dom);
        setCurrentUNode(dom);
        // call the unmarshalling code
        dom.startElement(uri,localName,qName,attributes);
        // set the child element
        setDayOfMonth(dom);
      }
      else if (localName.equals("day-of-week") && dayOfWeek == null) {
        // child is responsible for handling this event
        DayOfWeek dow = DayOfWeek.newInstance();
        // prepare unmarshalling
        dow.setParentUNode(zeus_currentUNode);
        dow.setZeusParent(this);
        dow.setCurrentUNode(dow);
        setCurrentUNode(dow);
        // call the unmarshalling code
        dow.startElement(uri,localName,qName,attributes);
        // set the child element
        setDayOfWeek(dow);
      }
      else if (localName.equals("delay-def") && delayDef == null) {
        // child is responsible for handling this event
        DelayDef dd = DelayDef.newInstance();
        // prepare unmarshalling
        dd.setParentUNode(zeus_currentUNode);
        dd.setZeusParent(this);
        dd.setCurrentUNode(dd);
        setCurrentUNode(dd);
        // call the unmarshalling code
        dd.startElement(uri,localName,qName,attributes);
        // set the child element
        setDelayDef(dd);
      }
      else if (localName.equals("duration-def") && durationDef == null) {
        // child is responsible for handling this event
        DurationDef dd = DurationDef.newInstance();
        // prepare unmarshalling
        dd.setParentUNode(zeus_currentUNode);
        dd.setZeusParent(this);
        dd.setCurrentUNode(dd);
        setCurrentUNode(dd);
        // call the unmarshalling code
        dd.startElement(uri,localName,qName,attributes);
        // set the child element
        setDurationDef(dd);
      }
      else if (localName.equals("end-def") && endDef == null) {
        // child is responsible for handling this event
        EndDef ed = EndDef.newInstance();
        // prepare unmarshalling
        ed.setParentUNode(zeus_currentUNode);
        ed.setZeusParent(this);
        ed.setCurrentUNode(ed);
        setCurrentUNode(ed);
        // call the unmarshalling code
        ed.startElement(uri,localName,qName,attributes);
        // set the child element
        setEndDef(ed);
      }
      else if (localName.equals("end-point-def") && endPointDef == null) {
        // child is responsible for handling this event
        EndPointDef epd = EndPointDef.newInstance();
        // prepare unmarshalling
        epd.setParentUNode(zeus_currentUNode);
        epd.setZeusParent(this);
        epd.setCurrentUNode(epd);
        setCurrentUNode(epd);
        // call the unmarshalling code
        epd.startElement(uri,localName,qName,attributes);
        // set the child element
        setEndPointDef(epd);
      }
      else if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
        // child is responsible for handling this event
        EpisodeAnalysisDef ead = EpisodeAnalysisDef.newInstance();
        // prepare unmarshalling
        ead.setParentUNode(zeus_currentUNode);
        ead.setZeusParent(this);
        ead.setCurrentUNode(ead);
        setCurrentUNode(ead);
        // call the unmarshalling code
        ead.startElement(uri,localName,qName,attributes);
        // set the child element
        setEpisodeAnalysisDef(ead);
      }
      else if (localName.equals("episode-def") && episodeDef == null) {
        // child is responsible for handling this event
        EpisodeDef ed = EpisodeDef.newInstance();
        // prepare unmarshalling
        ed.setParentUNode(zeus_currentUNode);
        ed.setZeusParent(this);
        ed.setCurrentUNode(ed);
        setCurrentUNode(ed);
        // call the unmarshalling code
        ed.startElement(uri,localName,qName,attributes);
        // set the child element
        setEpisodeDef(ed);
      }
      else if (localName.equals("histogram-def") && histogramDef == null) {
        // child is responsible for handling this event
        HistogramDef hd = HistogramDef.newInstance();
        // prepare unmarshalling
        hd.setParentUNode(zeus_currentUNode);
        hd.setZeusParent(this);
        hd.setCurrentUNode(hd);
        setCurrentUNode(hd);
        // call the unmarshalling code
        hd.startElement(uri,localName,qName,attributes);
        // set the child element
        setHistogramDef(hd);
      }
      else if (localName.equals("hour") && hour == null) {
        // child is responsible for handling this event
        Hour h = Hour.newInstance();
        // prepare unmarshalling
        h.setParentUNode(zeus_currentUNode);
        h.setZeusParent(this);
        h.setCurrentUNode(h);
        setCurrentUNode(h);
        // call the unmarshalling code
        h.startElement(uri,localName,qName,attributes);
        // set the child element
        setHour(h);
      }
      else if (localName.equals("limit-def") && limitDef == null) {
        // child is responsible for handling this event
        LimitDef ld = LimitDef.newInstance();
        // prepare unmarshalling
        ld.setParentUNode(zeus_currentUNode);
        ld.setZeusParent(this);
        ld.setCurrentUNode(ld);
        setCurrentUNode(ld);
        // call the unmarshalling code
        ld.startElement(uri,localName,qName,attributes);
        // set the child element
        setLimitDef(ld);
      }
      else if (localName.equals("linear-regression-def") && linearRegressionDef == null) {
        // child is responsible for handling this event
        LinearRegressionDef lrd = LinearRegressionDef.newInstance();
        // prepare unmarshalling
        lrd.setParentUNode(zeus_currentUNode);
        lrd.setZeusParent(this);
        lrd.setCurrentUNode(lrd);
        setCurrentUNode(lrd);
        // call the unmarshalling code
        lrd.startElement(uri,localName,qName,attributes);
        // set the child element
        setLinearRegressionDef(lrd);
      }
      else if (localName.equals("logical-combination-def") && logicalCombinationDef == null) {
        // child is responsible for handling this event
        LogicalCombinationDef lcd = LogicalCombinationDef.newInstance();
        // prepare unmarshalling
        lcd.setParentUNode(zeus_currentUNode);
        lcd.setZeusParent(this);
        lcd.setCurrentUNode(lcd);
        setCurrentUNode(lcd);
        // call the unmarshalling code
        lcd.startElement(uri,localName,qName,attributes);
        // set the child element
        setLogicalCombinationDef(lcd);
      }
      else if (localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
        // child is responsible for handling this event
        LogicalDependencyDef ldd = LogicalDependencyDef.newInstance();
        // prepare unmarshalling
        ldd.setParentUNode(zeus_currentUNode);
        ldd.setZeusParent(this);
        ldd.setCurrentUNode(ldd);
        setCurrentUNode(ldd);
        // call the unmarshalling code
        ldd.startElement(uri,localName,qName,attributes);
        // set the child element
        setLogicalDependencyDef(ldd);
      }
      else if (localName.equals("minute") && minute == null) {
        // child is responsible for handling this event
        Minute m = Minute.newInstance();
        // prepare unmarshalling
        m.setParentUNode(zeus_currentUNode);
        m.setZeusParent(this);
        m.setCurrentUNode(m);
        setCurrentUNode(m);
        // call the unmarshalling code
        m.startElement(uri,localName,qName,attributes);
        // set the child element
        setMinute(m);
      }
      else if (localName.equals("month") && month == null) {
        // child is responsible for handling this event
        Month m = Month.newInstance();
        // prepare unmarshalling
        m.setParentUNode(zeus_currentUNode);
        m.setZeusParent(this);
        m.setCurrentUNode(m);
        setCurrentUNode(m);
        // call the unmarshalling code
        m.startElement(uri,localName,qName,attributes);
        // set the child element
        setMonth(m);
      }
      else if (localName.equals("now") && now == null) {
        // child is responsible for handling this event
        Now n = Now.newInstance();
        // prepare unmarshalling
        n.setParentUNode(zeus_currentUNode);
        n.setZeusParent(this);
        n.setCurrentUNode(n);
        setCurrentUNode(n);
        // call the unmarshalling code
        n.startElement(uri,localName,qName,attributes);
        // set the child element
        setNow(n);
      }
      else if (localName.equals("numerical-constant") && numericalConstant == null) {
        // child is responsible for handling this event
        NumericalConstant nc = NumericalConstant.newInstance();
        // prepare unmarshalling
        nc.setParentUNode(zeus_currentUNode);
        nc.setZeusParent(this);
        nc.setCurrentUNode(nc);
        setCurrentUNode(nc);
        // call the unmarshalling code
        nc.startElement(uri,localName,qName,attributes);
        // set the child element
        setNumericalConstant(nc);
      }
      else if (localName.equals("parameter-ref") && parameterRef == null) {
        // child is responsible for handling this event
        ParameterRef pr = ParameterRef.newInstance();
        // prepare unmarshalling
        pr.setParentUNode(zeus_currentUNode);
        pr.setZeusParent(this);
        pr.setCurrentUNode(pr);
        setCurrentUNode(pr);
        // call the unmarshalling code
        pr.startElement(uri,localName,qName,attributes);
        // set the child element
        setParameterRef(pr);
      }
      else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
        // child is responsible for handling this event
        QualitativeConstant qc = QualitativeConstant.newInstance();
        // prepare unmarshalling
        qc.setParentUNode(zeus_currentUNode);
        qc.setZeusParent(this);
        qc.setCurrentUNode(qc);
        setCurrentUNode(qc);
        // call the unmarshalling code
        qc.startElement(uri,localName,qName,attributes);
        // set the child element
        setQualitativeConstant(qc);
      }
      else if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
        // child is responsible for handling this event
        QualitativeParameterDef qpd = QualitativeParameterDef.newInstance();
        // prepare unmarshalling
        qpd.setParentUNode(zeus_currentUNode);
        qpd.setZeusParent(this);
        qpd.setCurrentUNode(qpd);
        setCurrentUNode(qpd);
        // call the unmarshalling code
        qpd.startElement(uri,localName,qName,attributes);
        // set the child element
        setQualitativeParameterDef(qpd);
      }
      else if (localName.equals("raw-data-def") && rawDataDef == null) {
        // child is responsible for handling this event
        RawDataDef rdd = RawDataDef.newInstance();
        // prepare unmarshalling
        rdd.setParentUNode(zeus_currentUNode);
        rdd.setZeusParent(this);
        rdd.setCurrentUNode(rdd);
        setCurrentUNode(rdd);
        // call the unmarshalling code
        rdd.startElement(uri,localName,qName,attributes);
        // set the child element
        setRawDataDef(rdd);
      }
      else if (localName.equals("second") && second == null) {
        // child is responsible for handling this event
        Second s = Second.newInstance();
        // prepare unmarshalling
        s.setParentUNode(zeus_currentUNode);
        s.setZeusParent(this);
        s.setCurrentUNode(s);
        setCurrentUNode(s);
        // call the unmarshalling code
        s.startElement(uri,localName,qName,attributes);
        // set the child element
        setSecond(s);
      }
      else if (localName.equals("selection-def") && selectionDef == null) {
        // child is responsible for handling this event
        SelectionDef sd = SelectionDef.newInstance();
        // prepare unmarshalling
        sd.setParentUNode(zeus_currentUNode);
        sd.setZeusParent(this);
        sd.setCurrentUNode(sd);
        setCurrentUNode(sd);
        // call the unmarshalling code
        sd.startElement(uri,localName,qName,attributes);
        // set the child element
        setSelectionDef(sd);
      }
      else if (localName.equals("slope-def") && slopeDef == null) {
        // child is responsible for handling this event
        SlopeDef sd = SlopeDef.newInstance();
        // prepare unmarshalling
        sd.setParentUNode(zeus_currentUNode);
        sd.setZeusParent(this);
        sd.setCurrentUNode(sd);
        setCurrentUNode(sd);
        // call the unmarshalling code
        sd.startElement(uri,localName,qName,attributes);
        // set the child element
        setSlopeDef(sd);
      }
      else if (localName.equals("spread-def") && spreadDef == null) {
        // child is responsible for handling this event
        SpreadDef sd = SpreadDef.newInstance();
        // prepare unmarshalling
        sd.setParentUNode(zeus_currentUNode);
        sd.setZeusParent(this);
        sd.setCurrentUNode(sd);
        setCurrentUNode(sd);
        // call the unmarshalling code
        sd.startElement(uri,localName,qName,attributes);
        // set the child element
        setSpreadDef(sd);
      }
      else if (localName.equals("standard-deviation-def") && standardDeviationDef == null) {
        // child is responsible for handling this event
        StandardDeviationDef sdd = StandardDeviationDef.newInstance();
        // prepare unmarshalling
        sdd.setParentUNode(zeus_currentUNode);
        sdd.setZeusParent(this);
        sdd.setCurrentUNode(sdd);
        setCurrentUNode(sdd);
        // call the unmarshalling code
        sdd.startElement(uri,localName,qName,attributes);
        // set the child element
        setStandardDeviationDef(sdd);
      }
      else if (localName.equals("standard-error-def") && standardErrorDef == null) {
        // child is responsible for handling this event
        StandardErrorDef sed = StandardErrorDef.newInstance();
        // prepare unmarshalling
        sed.setParentUNode(zeus_currentUNode);
        sed.setZeusParent(this);
        sed.setCurrentUNode(sed);
        setCurrentUNode(sed);
        // call the unmarshalling code
        sed.startElement(uri,localName,qName,attributes);
        // set the child element
        setStandardErrorDef(sed);
      }
      else if (localName.equals("start-def") && startDef == null) {
        // child is responsible for handling this event
        StartDef sd = StartDef.newInstance();
        // prepare unmarshalling
        sd.setParentUNode(zeus_currentUNode);
        sd.setZeusParent(this);
        sd.setCurrentUNode(sd);
        setCurrentUNode(sd);
        // call the unmarshalling code
        sd.startElement(uri,localName,qName,attributes);
        // set the child element
        setStartDef(sd);
      }
      else if (localName.equals("string-constant") && stringConstant == null) {
        // child is responsible for handling this event
        StringConstant sc = StringConstant.newInstance();
        // prepare unmarshalling
        sc.setParentUNode(zeus_currentUNode);
        sc.setZeusParent(this);
        sc.setCurrentUNode(sc);
        setCurrentUNode(sc);
        // call the unmarshalling code
        sc.startElement(uri,localName,qName,attributes);
        // set the child element
        setStringConstant(sc);
      }
      else if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
        // child is responsible for handling this event
        TimeToAlarmDef tad = TimeToAlarmDef.newInstance();
        // prepare unmarshalling
        tad.setParentUNode(zeus_currentUNode);
        tad.setZeusParent(this);
        tad.setCurrentUNode(tad);
        setCurrentUNode(tad);
        // call the unmarshalling code
        tad.startElement(uri,localName,qName,attributes);
        // set the child element
        setTimeToAlarmDef(tad);
      }
      else if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
        // child is responsible for handling this event
        TimeWindowAnalysisDef twad = TimeWindowAnalysisDef.newInstance();
        // prepare unmarshalling
        twad.setParentUNode(zeus_currentUNode);
        twad.setZeusParent(this);
        twad.setCurrentUNode(twad);
        setCurrentUNode(twad);
        // call the unmarshalling code
        twad.startElement(uri,localName,qName,attributes);
        // set the child element
        setTimeWindowAnalysisDef(twad);
      }
      else if (localName.equals("time-window-def") && timeWindowDef == null) {
        // child is responsible for handling this event
        TimeWindowDef twd = TimeWindowDef.newInstance();
        // prepare unmarshalling
        twd.setParentUNode(zeus_currentUNode);
        twd.setZeusParent(this);
        twd.setCurrentUNode(twd);
        setCurrentUNode(twd);
        // call the unmarshalling code
        twd.startElement(uri,localName,qName,attributes);
        // set the child element
        setTimeWindowDef(twd);
      }
      else if (localName.equals("valid-time-def") && validTimeDef == null) {
        // child is responsible for handling this event
        ValidTimeDef vtd = ValidTimeDef.newInstance();
        // prepare unmarshalling
        vtd.setParentUNode(zeus_currentUNode);
        vtd.setZeusParent(this);
        vtd.setCurrentUNode(vtd);
        setCurrentUNode(vtd);
        // call the unmarshalling code
        vtd.startElement(uri,localName,qName,attributes);
        // set the child element
        setValidTimeDef(vtd);
      }
      else if (localName.equals("year") && year == null) {
        // child is responsible for handling this event
        Year y = Year.newInstance();
        // prepare unmarshalling
        y.setParentUNode(zeus_currentUNode);
        y.setZeusParent(this);
        y.setCurrentUNode(y);
        setCurrentUNode(y);
        // call the unmarshalling code
        y.startElement(uri,localName,qName,attributes);
        // set the child element
        setYear(y);
      }
      else
        // Not a valid Element for this Class
        unknownElement++;
    }
  }
  /**
   * Ends an element in the same order of cases as startElement. Skipped elements are checked
   * first, so the end tag of an element that was counted as unknown is used up here and never
   * reaches a child or the parent.
   */
  public void endElement( String uri, String localName, String qName ) throws org.xml.sax.SAXException {

    // Each unknown start tag raised this counter by one, so nested unknown elements such as
    // <x><y/></x> raise it to 2 and take two end tags to bring it back to 0. Only then do end tags
    // pass on again.
    if (unknownElement > 0)
      unknownElement--;
    else if (zeus_currentUNode != this) {
      // let the child handle this event
      zeus_currentUNode.endElement(uri,localName,qName);
    }
    else {
      // this class is doing the work
      Unmarshallable currentNode = getCurrentUNode();
      // When this node is current, the end tag belongs to this "source" element itself. Control
      // goes back to the node that was current when this one was created.
      Unmarshallable parentNode = currentNode.getParentUNode();
      // A null parent means this node was unmarshalled as the top node. Nothing is switched then,
      // and this node stays current.
      if (parentNode != null)
        parentNode.setCurrentUNode(parentNode);
    }
  }
  /**
   * Comment events carry nothing this element keeps.
   */
  public void comment(char[] ch, int start, int length) {
    // do nothing
  }
}
