package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DurationDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
   public static final String ZEUS_XML_NAME = "duration-def";

   /**
    * The type code getZeusType() returns for this element class.
    */
   public static final int ZEUS_TYPE = 62;

   private ZeusElement zeusParent;

   private List childrenList;

   private int zeusLineNumber;

   private Map attributeMap;

   /**
    * Counts start tags that were not matched while this node was current and whose end tags are
    * still to come. It is always zero or more, since endElement only takes one away when it is
    * positive.
    */
   private int unknownElement = 0;

   /** Holding field for contained subelement of type "average-def". */
   private AverageDef averageDef;

   /** Holding field for contained subelement of type "boolean-def". */
   private BooleanDef booleanDef;

   /** Holding field for contained subelement of type "calculation-def". */
   private CalculationDef calculationDef;

   /** Holding field for contained subelement of type "center-def". */
   private CenterDef centerDef;

   /** Holding field for contained subelement of type "centile-def". */
   private CentileDef centileDef;

   /** Holding field for contained subelement of type "change-def". */
   private ChangeDef changeDef;

   /** Holding field for contained subelement of type "comparison-def". */
   private ComparisonDef comparisonDef;

   /** Holding field for contained subelement of type "constant-operation". */
   private ConstantOperation constantOperation;

   /** Holding field for contained subelement of type "constant-ref". */
   private ConstantRef constantRef;

   /** Holding field for contained subelement of type "day-of-month". */
   private DayOfMonth dayOfMonth;

   /** Holding field for contained subelement of type "day-of-week". */
   private DayOfWeek dayOfWeek;

   /** Holding field for contained subelement of type "delay-def". */
   private DelayDef delayDef;

   /** Holding field for contained subelement of type "duration-def". */
   private DurationDef durationDef;

   /** Holding field for contained subelement of type "end-def". */
   private EndDef endDef;

   /** Holding field for contained subelement of type "end-point-def". */
   private EndPointDef endPointDef;

   /** Holding field for contained subelement of type "episode-analysis-def". */
   private EpisodeAnalysisDef episodeAnalysisDef;

   /** Holding field for contained subelement of type "episode-def". */
   private EpisodeDef episodeDef;

   /** Holding field for contained subelement of type "histogram-def". */
   private HistogramDef histogramDef;

   /** Holding field for contained subelement of type "hour". */
   private Hour hour;

   /** Holding field for contained subelement of type "limit-def". */
   private LimitDef limitDef;

   /** Holding field for contained subelement of type "linear-regression-def". */
   private LinearRegressionDef linearRegressionDef;

   /** Holding field for contained subelement of type "logical-combination-def". */
   private LogicalCombinationDef logicalCombinationDef;

   /** Holding field for contained subelement of type "logical-dependency-def". */
   private LogicalDependencyDef logicalDependencyDef;

   /** Holding field for contained subelement of type "minute". */
   private Minute minute;

   /** Holding field for contained subelement of type "month". */
   private Month month;

   /** Holding field for contained subelement of type "now". */
   private Now now;

   /** Holding field for contained subelement of type "numerical-constant". */
   private NumericalConstant numericalConstant;

   /** Holding field for contained subelement of type "parameter-ref". */
   private ParameterRef parameterRef;

   /** Holding field for contained subelement of type "qualitative-constant". */
   private QualitativeConstant qualitativeConstant;

   /** Holding field for contained subelement of type
       "qualitative-parameter-def". */
   private QualitativeParameterDef qualitativeParameterDef;

   /** Holding field for contained subelement of type "raw-data-def". */
   private RawDataDef rawDataDef;

   /** Holding field for contained subelement of type "second". */
   private Second second;

   /** Holding field for contained subelement of type "selection-def". */
   private SelectionDef selectionDef;

   /** Holding field for contained subelement of type "slope-def". */
   private SlopeDef slopeDef;

   /** Holding field for contained subelement of type "spread-def". */
   private SpreadDef spreadDef;

   /** Holding field for contained subelement of type
       "standard-deviation-def". */
   private StandardDeviationDef standardDeviationDef;

   /** Holding field for contained subelement of type "standard-error-def". */
   private StandardErrorDef standardErrorDef;

   /** Holding field for contained subelement of type "start-def". */
   private StartDef startDef;

   /** Holding field for contained subelement of type "string-constant". */
   private StringConstant stringConstant;

   /** Holding field for contained subelement of type "time-to-alarm-def". */
   private TimeToAlarmDef timeToAlarmDef;

   /** Holding field for contained subelement of type
       "time-window-analysis-def". */
   private TimeWindowAnalysisDef timeWindowAnalysisDef;

   /** Holding field for contained subelement of type "time-window-def". */
   private TimeWindowDef timeWindowDef;

   /** Holding field for contained subelement of type "valid-time-def". */
   private ValidTimeDef validTimeDef;

   /** Holding field for contained subelement of type "year". */
   private Year year;

   /**
    * The node that receives SAX events while this element is open. It is this object while no
    * child is open, and the open child otherwise.
    */
   private Unmarshallable zeus_currentUNode;

   private Unmarshallable zeus_parentUNode;

   /**
    * Set once, on this element's own start tag. It tells that first tag apart from a nested
    * element of the same name.
    */
   private boolean zeus_thisNodeHandled = false;

   private Map namespaceMappings = new HashMap();

   /**
    * A static prototype shared by every DurationDef. It is null unless setPrototype was called.
    */
   private static DurationDef prototype = null;

   /**
    * Sets a static prototype, shared by all threads and all parses, that newInstance clones from
    * then on. Passing null brings back plain construction.
    */
   public static void setPrototype(DurationDef proto) { prototype = proto; }

   /**
    * A factory used by the parsing code in place of the constructor. When a prototype is set,
    * every new element is a clone of it and starts with its state. Otherwise a plain instance is
    * built.
    */
   public static DurationDef newInstance() {
      try {
         return (null != prototype)
                ? (DurationDef) prototype.clone()
                : new DurationDef();
      }
      catch(CloneNotSupportedException cnse) {
         // The clone failure is turned into a null return. Callers such as startElement use the
         // result right away without a null check.
         return null;
      }
   }

   /**
    * The child list and attribute map start empty. The getters below hand out these same objects,
    * not copies.
    */
   public DurationDef() { childrenList = new ArrayList(); attributeMap = new HashMap(); }

   public String getZeusElementName() {
      return ZEUS_XML_NAME;
   }

   /**
    * Children are listed in document order, across all subelement types. This is the same list the
    * private setters append to.
    */
   public List getZeusChildrenList() {
      return childrenList;
   }

   /**
    * An empty list gives null for any index. A non-empty list gives the element at idx. An index
    * outside 0..size-1 on a non-empty list throws IndexOutOfBoundsException from ArrayList.
    */
   public ZeusElement getZeusChild(int idx) {
      return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(idx);
   }

   public Map getZeusAttributeMap() {
      return attributeMap;
   }

   /**
    * Returns null when the attribute is absent. The cast requires every value stored in
    * attributeMap to be a String.
    */
   public String getZeusAttribute(String name) {
      return (String) attributeMap.get(name);
   }

   /**
    * Stays 0 until this element's own start tag has been handled in startElement.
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
    * Get subelement field of type "average-def".
    */
   public AverageDef getAverageDef() {
      return this.averageDef;
   }

   /**
    * Set subelement field of type "average-def".
    */
   private void setAverageDef(AverageDef element) {
      // This private setter is reached only from startElement, after the null check on the field.
      // Each field is therefore set at most once, and childrenList holds at most one entry per
      // subelement type. The other setters below follow the same rule.
      this.averageDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "boolean-def".
    */
   public BooleanDef getBooleanDef() {
      return this.booleanDef;
   }

   /**
    * Set subelement field of type "boolean-def".
    */
   private void setBooleanDef(BooleanDef element) {
      this.booleanDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "calculation-def".
    */
   public CalculationDef getCalculationDef() {
      return this.calculationDef;
   }

   /**
    * Set subelement field of type "calculation-def".
    */
   private void setCalculationDef(CalculationDef element) {
      this.calculationDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "center-def".
    */
   public CenterDef getCenterDef() {
      return this.centerDef;
   }

   /**
    * Set subelement field of type "center-def".
    */
   private void setCenterDef(CenterDef element) {
      this.centerDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "centile-def".
    */
   public CentileDef getCentileDef() {
      return this.centileDef;
   }

   /**
    * Set subelement field of type "centile-def".
    */
   private void setCentileDef(CentileDef element) {
      this.centileDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "change-def".
    */
   public ChangeDef getChangeDef() {
      return this.changeDef;
   }

   /**
    * Set subelement field of type "change-def".
    */
   private void setChangeDef(ChangeDef element) {
      this.changeDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "comparison-def".
    */
   public ComparisonDef getComparisonDef() {
      return this.comparisonDef;
   }

   /**
    * Set subelement field of type "comparison-def".
    */
   private void setComparisonDef(ComparisonDef element) {
      this.comparisonDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "constant-operation".
    */
   public ConstantOperation getConstantOperation() {
      return this.constantOperation;
   }

   /**
    * Set subelement field of type "constant-operation".
    */
   private void setConstantOperation(ConstantOperation element) {
      this.constantOperation = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "constant-ref".
    */
   public ConstantRef getConstantRef() {
      return this.constantRef;
   }

   /**
    * Set subelement field of type "constant-ref".
    */
   private void setConstantRef(ConstantRef element) {
      this.constantRef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "day-of-month".
    */
   public DayOfMonth getDayOfMonth() {
      return this.dayOfMonth;
   }

   /**
    * Set subelement field of type "day-of-month".
    */
   private void setDayOfMonth(DayOfMonth element) {
      this.dayOfMonth = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "day-of-week".
    */
   public DayOfWeek getDayOfWeek() {
      return this.dayOfWeek;
   }

   /**
    * Set subelement field of type "day-of-week".
    */
   private void setDayOfWeek(DayOfWeek element) {
      this.dayOfWeek = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "delay-def".
    */
   public DelayDef getDelayDef() {
      return this.delayDef;
   }

   /**
    * Set subelement field of type "delay-def".
    */
   private void setDelayDef(DelayDef element) {
      this.delayDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "duration-def".
    */
   public DurationDef getDurationDef() {
      return this.durationDef;
   }

   /**
    * Set subelement field of type "duration-def".
    */
   private void setDurationDef(DurationDef element) {
      this.durationDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "end-def".
    */
   public EndDef getEndDef() {
      return this.endDef;
   }

   /**
    * Set subelement field of type "end-def".
    */
   private void setEndDef(EndDef element) {
      this.endDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "end-point-def".
    */
   public EndPointDef getEndPointDef() {
      return this.endPointDef;
   }

   /**
    * Set subelement field of type "end-point-def".
    */
   private void setEndPointDef(EndPointDef element) {
      this.endPointDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "episode-analysis-def".
    */
   public EpisodeAnalysisDef getEpisodeAnalysisDef() {
      return this.episodeAnalysisDef;
   }

   /**
    * Set subelement field of type "episode-analysis-def".
    */
   private void setEpisodeAnalysisDef(EpisodeAnalysisDef element) {
      this.episodeAnalysisDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "episode-def".
    */
   public EpisodeDef getEpisodeDef() {
      return this.episodeDef;
   }

   /**
    * Set subelement field of type "episode-def".
    */
   private void setEpisodeDef(EpisodeDef element) {
      this.episodeDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "histogram-def".
    */
   public HistogramDef getHistogramDef() {
      return this.histogramDef;
   }

   /**
    * Set subelement field of type "histogram-def".
    */
   private void setHistogramDef(HistogramDef element) {
      this.histogramDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "hour".
    */
   public Hour getHour() {
      return this.hour;
   }

   /**
    * Set subelement field of type "hour".
    */
   private void setHour(Hour element) {
      this.hour = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "limit-def".
    */
   public LimitDef getLimitDef() {
      return this.limitDef;
   }

   /**
    * Set subelement field of type "limit-def".
    */
   private void setLimitDef(LimitDef element) {
      this.limitDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "linear-regression-def".
    */
   public LinearRegressionDef getLinearRegressionDef() {
      return this.linearRegressionDef;
   }

   /**
    * Set subelement field of type "linear-regression-def".
    */
   private void setLinearRegressionDef(LinearRegressionDef element) {
      this.linearRegressionDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "logical-combination-def".
    */
   public LogicalCombinationDef getLogicalCombinationDef() {
      return this.logicalCombinationDef;
   }

   /**
    * Set subelement field of type "logical-combination-def".
    */
   private void setLogicalCombinationDef(LogicalCombinationDef element) {
      this.logicalCombinationDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "logical-dependency-def".
    */
   public LogicalDependencyDef getLogicalDependencyDef() {
      return this.logicalDependencyDef;
   }

   /**
    * Set subelement field of type "logical-dependency-def".
    */
   private void setLogicalDependencyDef(LogicalDependencyDef element) {
      this.logicalDependencyDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "minute".
    */
   public Minute getMinute() {
      return this.minute;
   }

   /**
    * Set subelement field of type "minute".
    */
   private void setMinute(Minute element) {
      this.minute = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "month".
    */
   public Month getMonth() {
      return this.month;
   }

   /**
    * Set subelement field of type "month".
    */
   private void setMonth(Month element) {
      this.month = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "now".
    */
   public Now getNow() {
      return this.now;
   }

   /**
    * Set subelement field of type "now".
    */
   private void setNow(Now element) {
      this.now = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "numerical-constant".
    */
   public NumericalConstant getNumericalConstant() {
      return this.numericalConstant;
   }

   /**
    * Set subelement field of type "numerical-constant".
    */
   private void setNumericalConstant(NumericalConstant element) {
      this.numericalConstant = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "parameter-ref".
    */
   public ParameterRef getParameterRef() {
      return this.parameterRef;
   }

   /**
    * Set subelement field of type "parameter-ref".
    */
   private void setParameterRef(ParameterRef element) {
      this.parameterRef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "qualitative-constant".
    */
   public QualitativeConstant getQualitativeConstant() {
      return this.qualitativeConstant;
   }

   /**
    * Set subelement field of type "qualitative-constant".
    */
   private void setQualitativeConstant(QualitativeConstant element) {
      this.qualitativeConstant = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "qualitative-parameter-def".
    */
   public QualitativeParameterDef getQualitativeParameterDef() {
      return this.qualitativeParameterDef;
   }

   /**
    * Set subelement field of type "qualitative-parameter-def".
    */
   private void setQualitativeParameterDef(QualitativeParameterDef element) {
      this.qualitativeParameterDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "raw-data-def".
    */
   public RawDataDef getRawDataDef() {
      return this.rawDataDef;
   }

   /**
    * Set subelement field of type "raw-data-def".
    */
   private void setRawDataDef(RawDataDef element) {
      this.rawDataDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "second".
    */
   public Second getSecond() {
      return this.second;
   }

   /**
    * Set subelement field of type "second".
    */
   private void setSecond(Second element) {
      this.second = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "selection-def".
    */
   public SelectionDef getSelectionDef() {
      return this.selectionDef;
   }

   /**
    * Set subelement field of type "selection-def".
    */
   private void setSelectionDef(SelectionDef element) {
      this.selectionDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "slope-def".
    */
   public SlopeDef getSlopeDef() {
      return this.slopeDef;
   }

   /**
    * Set subelement field of type "slope-def".
    */
   private void setSlopeDef(SlopeDef element) {
      this.slopeDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "spread-def".
    */
   public SpreadDef getSpreadDef() {
      return this.spreadDef;
   }

   /**
    * Set subelement field of type "spread-def".
    */
   private void setSpreadDef(SpreadDef element) {
      this.spreadDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "standard-deviation-def".
    */
   public StandardDeviationDef getStandardDeviationDef() {
      return this.standardDeviationDef;
   }

   /**
    * Set subelement field of type "standard-deviation-def".
    */
   private void setStandardDeviationDef(StandardDeviationDef element) {
      this.standardDeviationDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "standard-error-def".
    */
   public StandardErrorDef getStandardErrorDef() {
      return this.standardErrorDef;
   }

   /**
    * Set subelement field of type "standard-error-def".
    */
   private void setStandardErrorDef(StandardErrorDef element) {
      this.standardErrorDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "start-def".
    */
   public StartDef getStartDef() {
      return this.startDef;
   }

   /**
    * Set subelement field of type "start-def".
    */
   private void setStartDef(StartDef element) {
      this.startDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "string-constant".
    */
   public StringConstant getStringConstant() {
      return this.stringConstant;
   }

   /**
    * Set subelement field of type "string-constant".
    */
   private void setStringConstant(StringConstant element) {
      this.stringConstant = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "time-to-alarm-def".
    */
   public TimeToAlarmDef getTimeToAlarmDef() {
      return this.timeToAlarmDef;
   }

   /**
    * Set subelement field of type "time-to-alarm-def".
    */
   private void setTimeToAlarmDef(TimeToAlarmDef element) {
      this.timeToAlarmDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "time-window-analysis-def".
    */
   public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
      return this.timeWindowAnalysisDef;
   }

   /**
    * Set subelement field of type "time-window-analysis-def".
    */
   private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef element) {
      this.timeWindowAnalysisDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "time-window-def".
    */
   public TimeWindowDef getTimeWindowDef() {
      return this.timeWindowDef;
   }

   /**
    * Set subelement field of type "time-window-def".
    */
   private void setTimeWindowDef(TimeWindowDef element) {
      this.timeWindowDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "valid-time-def".
    */
   public ValidTimeDef getValidTimeDef() {
      return this.validTimeDef;
   }

   /**
    * Set subelement field of type "valid-time-def".
    */
   private void setValidTimeDef(ValidTimeDef element) {
      this.validTimeDef = element;
      this.childrenList.add(element);
   }

   /**
    * Get subelement field of type "year".
    */
   public Year getYear() {
      return this.year;
   }

   /**
    * Set subelement field of type "year".
    */
   private void setYear(Year element) {
      this.year = element;
      this.childrenList.add(element);
   }

   public Unmarshallable getParentUNode() {
      return zeus_parentUNode;
   }

   /**
    * This is the parent in the unmarshalling chain, which may differ from the ZeusElement parent.
    * endElement makes it current again once this element closes.
    */
   public void setParentUNode(Unmarshallable value) {
      this.zeus_parentUNode = value;
   }

   public Unmarshallable getCurrentUNode() {
      return zeus_currentUNode;
   }

   /**
    * Setting this to anything other than this object makes startElement and endElement forward
    * every later event to that node.
    */
   public void setCurrentUNode(Unmarshallable value) {
      this.zeus_currentUNode = value;
   }

   /**
    * Package-private, so only classes in this package can link an element to its parent.
    * startElement uses it on each child it builds.
    */
   void setZeusParent(ZeusElement zeusparent) {
      this.zeusParent = zeusparent;
   }

   /**
    * Stores every prefix seen while this handler receives events. A later mapping for the same
    * prefix replaces the earlier URI.
    */
   public void startPrefixMapping(String prefix, String uri) {
      namespaceMappings.put(prefix, uri);
   }

   /**
    * SAX entry point for start tags. Events reach this object for as long as it is the current
    * node of the unmarshalling chain. While a child is open, every start tag goes to that child.
    * Only when this object is current are tags matched against its own name and its known
    * subelement names.
    */
   public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
      // everything below an unknown element is skipped as well
      if (unknownElement > 0) {
         unknownElement++;
         return;
      }
      // The delegation must come first. A nested element with the same name as one handled here,
      // such as another "hour" inside a child, must reach the child and not be taken as a
      // subelement of this node.
      if (zeus_currentUNode != this) {
         zeus_currentUNode.startElement(namespaceURI, localName, qName, attributes);
      } else if (localName.equals("duration-def") && !zeus_thisNodeHandled) {
         // The line is read from the parser locator that PlanLibrary holds statically. The value
         // is the line being parsed when this start tag arrives.
         this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

         zeus_thisNodeHandled = true;
      } else if (localName.equals("average-def") && averageDef == null) {
         AverageDef child = AverageDef.newInstance();

         // zeus_currentUNode is this object at this point, because the first branch handles every
         // other case. The child therefore returns control here when it closes.
         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         // Both links must change. The child must see itself as current to handle its own tag, and
         // this node must route all following events to the child until the child ends.
         child.setCurrentUNode(child);
         setCurrentUNode(child);

         // The child receives its own start tag so it can take it as its own element rather than
         // as an unknown one.
         child.startElement(namespaceURI, localName, qName, attributes);
         // The setter runs after the child has been started. It stores the child and appends it to
         // childrenList, so the list keeps the order in which start tags were met.
         this.setAverageDef(child);
      } else if (localName.equals("boolean-def") && booleanDef == null) {
         BooleanDef child = BooleanDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setBooleanDef(child);
      } else if (localName.equals("calculation-def") && calculationDef == null) {
         CalculationDef child = CalculationDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setCalculationDef(child);
      } else if (localName.equals("center-def") && centerDef == null) {
         CenterDef child = CenterDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setCenterDef(child);
      } else if (localName.equals("centile-def") && centileDef == null) {
         CentileDef child = CentileDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setCentileDef(child);
      } else if (localName.equals("change-def") && changeDef == null) {
         ChangeDef child = ChangeDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setChangeDef(child);
      } else if (localName.equals("comparison-def") && comparisonDef == null) {
         ComparisonDef child = ComparisonDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setComparisonDef(child);
      } else if (localName.equals("constant-operation") && constantOperation == null) {
         ConstantOperation child = ConstantOperation.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setConstantOperation(child);
      } else if (localName.equals("constant-ref") && constantRef == null) {
         ConstantRef child = ConstantRef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setConstantRef(child);
      } else if (localName.equals("day-of-month") && dayOfMonth == null) {
         DayOfMonth child = DayOfMonth.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setDayOfMonth(child);
      } else if (localName.equals("day-of-week") && dayOfWeek == null) {
         DayOfWeek child = DayOfWeek.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setDayOfWeek(child);
      } else if (localName.equals("delay-def") && delayDef == null) {
         DelayDef child = DelayDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setDelayDef(child);
      } else if (localName.equals("duration-def") && durationDef == null) {
         DurationDef child = DurationDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setDurationDef(child);
      } else if (localName.equals("end-def") && endDef == null) {
         EndDef child = EndDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setEndDef(child);
      } else if (localName.equals("end-point-def") && endPointDef == null) {
         EndPointDef child = EndPointDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setEndPointDef(child);
      } else if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
         EpisodeAnalysisDef child = EpisodeAnalysisDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setEpisodeAnalysisDef(child);
      } else if (localName.equals("episode-def") && episodeDef == null) {
         EpisodeDef child = EpisodeDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setEpisodeDef(child);
      } else if (localName.equals("histogram-def") && histogramDef == null) {
         HistogramDef child = HistogramDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setHistogramDef(child);
      } else if (localName.equals("hour") && hour == null) {
         Hour child = Hour.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setHour(child);
      } else if (localName.equals("limit-def") && limitDef == null) {
         LimitDef child = LimitDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setLimitDef(child);
      } else if (localName.equals("linear-regression-def") && linearRegressionDef == null) {
         LinearRegressionDef child = LinearRegressionDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setLinearRegressionDef(child);
      } else if (localName.equals("logical-combination-def") && logicalCombinationDef == null) {
         LogicalCombinationDef child = LogicalCombinationDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setLogicalCombinationDef(child);
      } else if (localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
         LogicalDependencyDef child = LogicalDependencyDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setLogicalDependencyDef(child);
      } else if (localName.equals("minute") && minute == null) {
         Minute child = Minute.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setMinute(child);
      } else if (localName.equals("month") && month == null) {
         Month child = Month.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setMonth(child);
      } else if (localName.equals("now") && now == null) {
         Now child = Now.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setNow(child);
      } else if (localName.equals("numerical-constant") && numericalConstant == null) {
         NumericalConstant child = NumericalConstant.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setNumericalConstant(child);
      } else if (localName.equals("parameter-ref") && parameterRef == null) {
         ParameterRef child = ParameterRef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setParameterRef(child);
      } else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
         QualitativeConstant child = QualitativeConstant.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setQualitativeConstant(child);
      } else if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
         QualitativeParameterDef child = QualitativeParameterDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setQualitativeParameterDef(child);
      } else if (localName.equals("raw-data-def") && rawDataDef == null) {
         RawDataDef child = RawDataDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setRawDataDef(child);
      } else if (localName.equals("second") && second == null) {
         Second child = Second.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setSecond(child);
      } else if (localName.equals("selection-def") && selectionDef == null) {
         SelectionDef child = SelectionDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setSelectionDef(child);
      } else if (localName.equals("slope-def") && slopeDef == null) {
         SlopeDef child = SlopeDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setSlopeDef(child);
      } else if (localName.equals("spread-def") && spreadDef == null) {
         SpreadDef child = SpreadDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setSpreadDef(child);
      } else if (localName.equals("standard-deviation-def") && standardDeviationDef == null) {
         StandardDeviationDef child = StandardDeviationDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setStandardDeviationDef(child);
      } else if (localName.equals("standard-error-def") && standardErrorDef == null) {
         StandardErrorDef child = StandardErrorDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setStandardErrorDef(child);
      } else if (localName.equals("start-def") && startDef == null) {
         StartDef child = StartDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setStartDef(child);
      } else if (localName.equals("string-constant") && stringConstant == null) {
         StringConstant child = StringConstant.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setStringConstant(child);
      } else if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
         TimeToAlarmDef child = TimeToAlarmDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setTimeToAlarmDef(child);
      } else if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
         TimeWindowAnalysisDef child = TimeWindowAnalysisDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setTimeWindowAnalysisDef(child);
      } else if (localName.equals("time-window-def") && timeWindowDef == null) {
         TimeWindowDef child = TimeWindowDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setTimeWindowDef(child);
      } else if (localName.equals("valid-time-def") && validTimeDef == null) {
         ValidTimeDef child = ValidTimeDef.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setValidTimeDef(child);
      } else if (localName.equals("year") && year == null) {
         Year child = Year.newInstance();

         child.setParentUNode(zeus_currentUNode);
         child.setZeusParent(this);

         child.setCurrentUNode(child);
         setCurrentUNode(child);

         child.startElement(namespaceURI, localName, qName, attributes);
         this.setYear(child);
      } else {
         // Unrecognised or repeated element: count it so its end tag is skipped
         ++unknownElement;
      }
   }

   /**
    * Closes elements in the reverse order of startElement. Ignored elements are closed first.
    * Then, if a child is open, the event goes to it. Otherwise the tag ends this element, and
    * control goes back to the parent node.
    */
   public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
      // A positive count means the end tag pairs with a start tag that fell into the last branch
      // of startElement. Swallowing it here keeps that tag from closing this element or being
      // passed to a child.
      if (unknownElement > 0) {
         --unknownElement;
         return;
      }

      // The child gets the end tag while it is still current. That lets the child decide whether
      // the tag closes the child itself or one of its own subelements.
      if (zeus_currentUNode != this) {
         zeus_currentUNode.endElement(namespaceURI, localName, qName);
      } else {
         // Here this node is current, so the tag closes this element. getCurrentUNode() is this
         // object, and its parent node was set when this element was opened.
         Unmarshallable parent = getCurrentUNode().getParentUNode();

         // A top-level element has no parent node, so nothing is handed back. Otherwise the parent
         // becomes current again, and it gets the next sibling or closing tag.
         if ( parent != null ) {
            parent.setCurrentUNode(parent);
         }
      }
   }

   /**
    * Comment events are accepted and dropped. Comments neither change the tree nor count against
    * unknownElement.
    */
   public void comment(char[] ch, int start, int length) {
   }
}
