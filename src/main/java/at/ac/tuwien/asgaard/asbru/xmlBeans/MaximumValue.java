/*
 * Builds an in-memory node for a maximum-value XML element from SAX events. It keeps at most one
 * child node of each accepted element kind, plus a list of those children in the order they
 * arrived. Events arriving here are forwarded to currentUNode while it points at a child, so only
 * the innermost open node acts on them. On a recognised child start tag, the node creates the
 * child, links it back through setParentUNode and setZeusParent, makes it current and replays the
 * tag to it. Skipped elements (unrecognised or repeated) are tracked by nesting depth in
 * unknownElement, and endElement hands control back to parentUNode at this node's own closing tag.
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
 * Extending DefaultHandler lets the node receive parser callbacks directly. As a ZeusElement it
 * exposes the parsed tree generically through name, type code, children, attribute map, parent and
 * line number.
 */
public class MaximumValue
  extends DefaultHandler
  implements Cloneable, Unmarshallable, ZeusElement
{
  //----------------------------------------------------------------------
  //  Constants
  //----------------------------------------------------------------------
  public static final String ZEUS_XML_NAME = "maximum-value";
  /**
   * Fixed type code that getZeusType returns. ZEUS_XML_NAME is the local tag name that
   * startElement treats as this node's own opening tag.
   */
  public static final int    ZEUS_TYPE     = 114;
  
  //----------------------------------------------------------------------
  //  Instance variables
  //----------------------------------------------------------------------
  private ZeusElement parent;
  /**
   * Accepted child nodes in the order their start tags arrived. Only the private setters add to
   * it, so an element skipped as unknown or as a repeat never appears here. getZeusChildrenList
   * returns this list object itself.
   */
  private List children;
  /**
   * Line of this node's own start tag, read from PlanLibrary.SAX_LOCATOR when that tag is
   * consumed; it stays 0 until then.
   */
  private int lineNumber;
  /**
   * getZeusAttribute casts each stored value to String, so entries are expected to be strings; a
   * name with no entry yields null.
   */
  private Map attributes;
  /**
   * Depth of open elements being skipped. At 0, tags are processed normally; each start tag inside
   * a skipped subtree adds one and each end tag removes one, so the count returns to 0 exactly at
   * the skipped element's closing tag.
   */
  private int unknownElement = 0;
  
  /**
   * One slot per accepted child kind. A non-null slot means a child of that kind was already
   * taken, and startElement relies on this to skip any later occurrence of the same tag.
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
   * Receives the next SAX event: this node while it handles its own children, or the child
   * currently being built. It is null after construction and after resetParseState, so it has to
   * be set before the first event, because startElement calls through it whenever it differs from
   * this.
   */
  private Unmarshallable currentUNode;
  /**
   * Node to make current again when this node's closing tag is reached; when it is null, as for a
   * root, endElement hands control to nobody.
   */
  private Unmarshallable parentUNode;
  /**
   * Set once this node's own start tag has been consumed. A later nested tag with the same name
   * therefore matches no branch and is skipped as unknown, instead of resetting the line number.
   */
  private boolean thisNodeHandled = false;
  /**
   * Prefix-to-URI map filled by startPrefixMapping; it is created here rather than in the
   * constructor, and resetParseState replaces it for clones.
   */
  private Map namespaceMappings = new HashMap();

  //----------------------------------------------------------------------
  //  Constructors
  //----------------------------------------------------------------------
  private static MaximumValue prototype = null;

  /**
   * Installs a template that every later newInstance call in the class uses; passing null makes
   * newInstance fall back to the public constructor.
   */
  public static void setPrototype(MaximumValue prototype) {
    MaximumValue.prototype = prototype;
  }

  /**
   * Returns either a new instance or a cleared clone of the prototype. A clone made by
   * Object.clone starts with the prototype's field values, including its list, maps and parsed
   * children, which is why resetParseState swaps every collection and clears every slot before the
   * clone is used.
   */
  public static MaximumValue newInstance() {
    try {
      return (prototype != null) ? ((MaximumValue)prototype.clone()).resetParseState() : new MaximumValue();
    } catch (CloneNotSupportedException e) {
      // A failed clone yields null rather than an exception, so a caller chaining calls on the
      // result would fail at that call.
      return null;
    }
  }

  /**
   * Returns this so newInstance can chain it onto the clone in one expression; currentUNode is
   * left null, so the caller still has to set it.
   */
  private MaximumValue resetParseState() {
    // New collections are required because the clone would otherwise append its children and
    // attributes into the prototype's own list and map.
    children = new ArrayList(); attributes = new HashMap(); namespaceMappings = new HashMap();
    parent = null; currentUNode = null; parentUNode = null;
    // Clearing thisNodeHandled and unknownElement lets the clone accept its own start tag and its
    // children as though newly constructed.
    lineNumber = 0; unknownElement = 0; thisNodeHandled = false;
    averageDef = null; booleanDef = null; calculationDef = null; centerDef = null; centileDef = null;
    changeDef = null; comparisonDef = null; constantOperation = null; constantRef = null; dayOfMonth = null;
    dayOfWeek = null; delayDef = null; durationDef = null; endDef = null; endPointDef = null;
    episodeAnalysisDef = null; episodeDef = null; histogramDef = null; hour = null; limitDef = null;
    linearRegressionDef = null; logicalCombinationDef = null; logicalDependencyDef = null; minute = null;
    month = null; now = null; numericalConstant = null; parameterRef = null; qualitativeConstant = null;
    qualitativeParameterDef = null; rawDataDef = null; second = null; selectionDef = null; slopeDef = null;
    spreadDef = null; standardDeviationDef = null; standardErrorDef = null; startDef = null;
    stringConstant = null; timeToAlarmDef = null; timeWindowAnalysisDef = null; timeWindowDef = null;
    validTimeDef = null; year = null;
    return this;
  }

  /**
   * namespaceMappings already has its field initializer, so only the child list and attribute map
   * are allocated here; currentUNode stays null until set.
   */
  public MaximumValue() {
    children = new ArrayList();
    attributes = new HashMap();
  }
  
  //----------------------------------------------------------------------
  //  Get methods
  //----------------------------------------------------------------------
  public String getZeusElementName()  { return ZEUS_XML_NAME;  }
  /**
   * Callers receive the live list, so changes they make show up in this node.
   */
  public List getZeusChildrenList()   { return children;       }
  /**
   * Returns null only when there are no children. On a non-empty list an index outside 0..size-1
   * makes List.get throw IndexOutOfBoundsException; with two children, i = 1 gives the second and
   * i = 2 throws.
   */
  public ZeusElement getZeusChild(int i) { return (children.isEmpty()) ? null : (ZeusElement)children.get(i); }
  public Map getZeusAttributeMap()    { return attributes;     }
  public String getZeusAttribute(String name) { return (String)attributes.get(name); }
  /**
   * Reads 0 if the node's own start tag was never passed to startElement.
   */
  public int getZeusLineNumber()      { return lineNumber;     }
  public ZeusElement getZeusParent()  { return parent;         }
  public int getZeusType()            { return ZEUS_TYPE;      }
  
  /**
   * Each typed getter returns the single child of that kind or null when none was parsed. When the
   * input repeats a kind, only the first occurrence is stored, so later ones are never visible
   * through these getters or the child list.
   */
  public AverageDef getAverageDef() { return averageDef; }
  public BooleanDef getBooleanDef() { return booleanDef; }
  public CalculationDef getCalculationDef() { return calculationDef; }
  public CenterDef getCenterDef() { return centerDef; }
  public CentileDef getCentileDef() { return centileDef; }
  public ChangeDef getChangeDef() { return changeDef; }
  public ComparisonDef getComparisonDef() { return comparisonDef; }
  public ConstantOperation getConstantOperation() { return constantOperation; }
  public ConstantRef getConstantRef() { return constantRef; }
  public DayOfMonth getDayOfMonth() { return dayOfMonth; }
  public DayOfWeek getDayOfWeek() { return dayOfWeek; }
  public DelayDef getDelayDef() { return delayDef; }
  public DurationDef getDurationDef() { return durationDef; }
  public EndDef getEndDef() { return endDef; }
  public EndPointDef getEndPointDef() { return endPointDef; }
  public EpisodeAnalysisDef getEpisodeAnalysisDef() { return episodeAnalysisDef; }
  public EpisodeDef getEpisodeDef() { return episodeDef; }
  public HistogramDef getHistogramDef() { return histogramDef; }
  public Hour getHour() { return hour; }
  public LimitDef getLimitDef() { return limitDef; }
  public LinearRegressionDef getLinearRegressionDef() { return linearRegressionDef; }
  public LogicalCombinationDef getLogicalCombinationDef() { return logicalCombinationDef; }
  public LogicalDependencyDef getLogicalDependencyDef() { return logicalDependencyDef; }
  public Minute getMinute() { return minute; }
  public Month getMonth() { return month; }
  public Now getNow() { return now; }
  public NumericalConstant getNumericalConstant() { return numericalConstant; }
  public ParameterRef getParameterRef() { return parameterRef; }
  public QualitativeConstant getQualitativeConstant() { return qualitativeConstant; }
  public QualitativeParameterDef getQualitativeParameterDef() { return qualitativeParameterDef; }
  public RawDataDef getRawDataDef() { return rawDataDef; }
  public Second getSecond() { return second; }
  public SelectionDef getSelectionDef() { return selectionDef; }
  public SlopeDef getSlopeDef() { return slopeDef; }
  public SpreadDef getSpreadDef() { return spreadDef; }
  public StandardDeviationDef getStandardDeviationDef() { return standardDeviationDef; }
  public StandardErrorDef getStandardErrorDef() { return standardErrorDef; }
  public StartDef getStartDef() { return startDef; }
  public StringConstant getStringConstant() { return stringConstant; }
  public TimeToAlarmDef getTimeToAlarmDef() { return timeToAlarmDef; }
  public TimeWindowAnalysisDef getTimeWindowAnalysisDef() { return timeWindowAnalysisDef; }
  public TimeWindowDef getTimeWindowDef() { return timeWindowDef; }
  public ValidTimeDef getValidTimeDef() { return validTimeDef; }
  public Year getYear() { return year; }

  //----------------------------------------------------------------------
  //  Set methods
  //----------------------------------------------------------------------
  private void setAverageDef(AverageDef value) {
   // Every private setter both fills its typed slot and appends to children, so list order follows
   // the input. Example: if parameter-ref comes before numerical-constant in the document,
   // getZeusChild(0) is the ParameterRef and getZeusChild(1) the NumericalConstant.
   averageDef = value;
   // The child is appended right after its start tag is replayed, before its content is parsed;
   // the same object keeps filling in as later events are forwarded to it.
   children.add(value);
   
  
  }
  private void setBooleanDef(BooleanDef value) {
   booleanDef = value;
   children.add(value);
   
  
  }
  private void setCalculationDef(CalculationDef value) {
   calculationDef = value;
   children.add(value);
   
  
  }
  private void setCenterDef(CenterDef value) {
   centerDef = value;
   children.add(value);
   
  
  }
  private void setCentileDef(CentileDef value) {
   centileDef = value;
   children.add(value);
   
  
  }
  private void setChangeDef(ChangeDef value) {
   changeDef = value;
   children.add(value);
   
  
  }
  private void setComparisonDef(ComparisonDef value) {
   comparisonDef = value;
   children.add(value);
   
  
  }
  private void setConstantOperation(ConstantOperation value) {
   constantOperation = value;
   children.add(value);
   
  
  }
  private void setConstantRef(ConstantRef value) {
   constantRef = value;
   children.add(value);
   
  
  }
  private void setDayOfMonth(DayOfMonth value) {
   dayOfMonth = value;
   children.add(value);
   
  
  }
  private void setDayOfWeek(DayOfWeek value) {
   dayOfWeek = value;
   children.add(value);
   
  
  }
  private void setDelayDef(DelayDef value) {
   delayDef = value;
   children.add(value);
   
  
  }
  private void setDurationDef(DurationDef value) {
   durationDef = value;
   children.add(value);
   
  
  }
  private void setEndDef(EndDef value) {
   endDef = value;
   children.add(value);
   
  
  }
  private void setEndPointDef(EndPointDef value) {
   endPointDef = value;
   children.add(value);
   
  
  }
  private void setEpisodeAnalysisDef(EpisodeAnalysisDef value) {
   episodeAnalysisDef = value;
   children.add(value);
   
  
  }
  private void setEpisodeDef(EpisodeDef value) {
   episodeDef = value;
   children.add(value);
   
  
  }
  private void setHistogramDef(HistogramDef value) {
   histogramDef = value;
   children.add(value);
   
  
  }
  private void setHour(Hour value) {
   hour = value;
   children.add(value);
   
  
  }
  private void setLimitDef(LimitDef value) {
   limitDef = value;
   children.add(value);
   
  
  }
  private void setLinearRegressionDef(LinearRegressionDef value) {
   linearRegressionDef = value;
   children.add(value);
   
  
  }
  private void setLogicalCombinationDef(LogicalCombinationDef value) {
   logicalCombinationDef = value;
   children.add(value);
   
  
  }
  private void setLogicalDependencyDef(LogicalDependencyDef value) {
   logicalDependencyDef = value;
   children.add(value);
   
  
  }
  private void setMinute(Minute value) {
   minute = value;
   children.add(value);
   
  
  }
  private void setMonth(Month value) {
   month = value;
   children.add(value);
   
  
  }
  private void setNow(Now value) {
   now = value;
   children.add(value);
   
  
  }
  private void setNumericalConstant(NumericalConstant value) {
   numericalConstant = value;
   children.add(value);
   
  
  }
  private void setParameterRef(ParameterRef value) {
   parameterRef = value;
   children.add(value);
   
  
  }
  private void setQualitativeConstant(QualitativeConstant value) {
   qualitativeConstant = value;
   children.add(value);
   
  
  }
  private void setQualitativeParameterDef(QualitativeParameterDef value) {
   qualitativeParameterDef = value;
   children.add(value);
   
  
  }
  private void setRawDataDef(RawDataDef value) {
   rawDataDef = value;
   children.add(value);
   
  
  }
  private void setSecond(Second value) {
   second = value;
   children.add(value);
   
  
  }
  private void setSelectionDef(SelectionDef value) {
   selectionDef = value;
   children.add(value);
   
  
  }
  private void setSlopeDef(SlopeDef value) {
   slopeDef = value;
   children.add(value);
   
  
  }
  private void setSpreadDef(SpreadDef value) {
   spreadDef = value;
   children.add(value);
   
  
  }
  private void setStandardDeviationDef(StandardDeviationDef value) {
   standardDeviationDef = value;
   children.add(value);
   
  
  }
  private void setStandardErrorDef(StandardErrorDef value) {
   standardErrorDef = value;
   children.add(value);
   
  
  }
  private void setStartDef(StartDef value) {
   startDef = value;
   children.add(value);
   
  
  }
  private void setStringConstant(StringConstant value) {
   stringConstant = value;
   children.add(value);
   
  
  }
  private void setTimeToAlarmDef(TimeToAlarmDef value) {
   timeToAlarmDef = value;
   children.add(value);
   
  
  }
  private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef value) {
   timeWindowAnalysisDef = value;
   children.add(value);
   
  
  }
  private void setTimeWindowDef(TimeWindowDef value) {
   timeWindowDef = value;
   children.add(value);
   
  
  }
  private void setValidTimeDef(ValidTimeDef value) {
   validTimeDef = value;
   children.add(value);
   
  
  }
  private void setYear(Year value) {
   // Year is the last slot; adding another child kind needs a field, getter, private setter, a
   // reset in resetParseState and a matching startElement branch.
   year = value;
   children.add(value);
   
  
  }


  public Unmarshallable getParentUNode() { return parentUNode; }
  /**
   * Set by the creating parent before this node becomes current; endElement reads it back to
   * decide where control returns.
   */
  public void setParentUNode(Unmarshallable parentUNode) {
    this.parentUNode = parentUNode;
  }

  public Unmarshallable getCurrentUNode() { return currentUNode; }
  /**
   * startElement and endElement compare this reference with the node itself to decide whether to
   * handle an event or forward it.
   */
  public void setCurrentUNode(Unmarshallable currentUNode) {
    this.currentUNode = currentUNode;
  }

  /**
   * Sets only the ZeusElement parent reported by getZeusParent; event routing uses parentUNode
   * instead. Being package-private, it can be called only from this package.
   */
  void setZeusParent(ZeusElement parent) {
    this.parent = parent;
  }

  /**
   * A later declaration of the same prefix replaces the earlier URI. Element matching in
   * startElement uses localName alone, whatever namespace the tag is in.
   */
  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  /**
   * The order of checks matters: forwarding to a current child first, then skip counting, then
   * this node's own tag, then one name check per child kind, and finally the unknown count for
   * anything left.
   */
  public  void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qName, Attributes attrs) throws SAXException {
    // While a child is current, every start tag, known or not, belongs to that child and is passed
    // down without any check here.
    if(currentUNode != this) {
      currentUNode.startElement(uri, localName, qName, attrs);
      return;
    }
    // Tags nested inside an unknown element are unknown too.
    if(unknownElement > 0) {
      unknownElement++;
      return;
    }
    // The first tag named maximum-value is this node's own. A second one nested inside finds
    // thisNodeHandled set, matches no branch below and is skipped as unknown.
    if(localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) {
      // PlanLibrary.SAX_LOCATOR is dereferenced here, so it has to hold the running parser's
      // locator before parsing starts.
      lineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      thisNodeHandled = true;
      return;
    }
    // Every branch follows this pattern. If the slot is already filled, the branch does nothing
    // and the tag falls through the remaining name checks, none of which can match it, to the
    // unknown count at the end.
    if(localName.equals("average-def")) {
      
      if(averageDef == null) {
        AverageDef tmp = AverageDef.newInstance();
        // The parent link is read from currentUNode while it still equals this. If
        // setCurrentUNode(tmp) ran first, the child would record itself as its parent, hand
        // control back to itself at its closing tag, and this node would go on forwarding to it.
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        // The child is made current for itself before the replay, so that, under the same
        // currentUNode test used here, it handles the tag instead of passing it on.
        tmp.setCurrentUNode(tmp);
        // From here on, every event reaching this node goes to the child until the child makes
        // this node current again.
        setCurrentUNode(tmp);
        // The start tag is replayed so the child sees its own opening element and its attributes,
        // which this node does not keep.
        tmp.startElement(uri, localName, qName, attrs);
        // Filling the slot here is what makes a second average-def find it non-null and be
        // skipped.
        setAverageDef(tmp);
        return;
      }
    
    }
    if(localName.equals("boolean-def")) {
      
      // The null test is what limits each kind to one child; without it a repeat would overwrite
      // the slot while a second entry was appended to children.
      if(booleanDef == null) {
        BooleanDef tmp = BooleanDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setBooleanDef(tmp);
        return;
      }
    
    }
    if(localName.equals("calculation-def")) {
      
      if(calculationDef == null) {
        CalculationDef tmp = CalculationDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setCalculationDef(tmp);
        return;
      }
    
    }
    if(localName.equals("center-def")) {
      
      if(centerDef == null) {
        CenterDef tmp = CenterDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setCenterDef(tmp);
        return;
      }
    
    }
    if(localName.equals("centile-def")) {
      
      if(centileDef == null) {
        CentileDef tmp = CentileDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setCentileDef(tmp);
        return;
      }
    
    }
    if(localName.equals("change-def")) {
      
      if(changeDef == null) {
        ChangeDef tmp = ChangeDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setChangeDef(tmp);
        return;
      }
    
    }
    if(localName.equals("comparison-def")) {
      
      if(comparisonDef == null) {
        ComparisonDef tmp = ComparisonDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setComparisonDef(tmp);
        return;
      }
    
    }
    if(localName.equals("constant-operation")) {
      
      if(constantOperation == null) {
        ConstantOperation tmp = ConstantOperation.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setConstantOperation(tmp);
        return;
      }
    
    }
    if(localName.equals("constant-ref")) {
      
      if(constantRef == null) {
        ConstantRef tmp = ConstantRef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setConstantRef(tmp);
        return;
      }
    
    }
    // Time-component tags such as day-of-month, day-of-week, hour, minute, month, second and year
    // are matched and limited exactly like the other kinds.
    if(localName.equals("day-of-month")) {
      
      if(dayOfMonth == null) {
        DayOfMonth tmp = DayOfMonth.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setDayOfMonth(tmp);
        return;
      }
    
    }
    if(localName.equals("day-of-week")) {
      
      if(dayOfWeek == null) {
        DayOfWeek tmp = DayOfWeek.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setDayOfWeek(tmp);
        return;
      }
    
    }
    if(localName.equals("delay-def")) {
      
      if(delayDef == null) {
        DelayDef tmp = DelayDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setDelayDef(tmp);
        return;
      }
    
    }
    if(localName.equals("duration-def")) {
      
      if(durationDef == null) {
        DurationDef tmp = DurationDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setDurationDef(tmp);
        return;
      }
    
    }
    if(localName.equals("end-def")) {
      
      if(endDef == null) {
        EndDef tmp = EndDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setEndDef(tmp);
        return;
      }
    
    }
    if(localName.equals("end-point-def")) {
      
      if(endPointDef == null) {
        EndPointDef tmp = EndPointDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setEndPointDef(tmp);
        return;
      }
    
    }
    if(localName.equals("episode-analysis-def")) {
      
      if(episodeAnalysisDef == null) {
        EpisodeAnalysisDef tmp = EpisodeAnalysisDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setEpisodeAnalysisDef(tmp);
        return;
      }
    
    }
    if(localName.equals("episode-def")) {
      
      if(episodeDef == null) {
        EpisodeDef tmp = EpisodeDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setEpisodeDef(tmp);
        return;
      }
    
    }
    if(localName.equals("histogram-def")) {
      
      if(histogramDef == null) {
        HistogramDef tmp = HistogramDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setHistogramDef(tmp);
        return;
      }
    
    }
    if(localName.equals("hour")) {
      
      if(hour == null) {
        Hour tmp = Hour.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setHour(tmp);
        return;
      }
    
    }
    if(localName.equals("limit-def")) {
      
      if(limitDef == null) {
        LimitDef tmp = LimitDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setLimitDef(tmp);
        return;
      }
    
    }
    if(localName.equals("linear-regression-def")) {
      
      if(linearRegressionDef == null) {
        LinearRegressionDef tmp = LinearRegressionDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setLinearRegressionDef(tmp);
        return;
      }
    
    }
    if(localName.equals("logical-combination-def")) {
      
      if(logicalCombinationDef == null) {
        LogicalCombinationDef tmp = LogicalCombinationDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setLogicalCombinationDef(tmp);
        return;
      }
    
    }
    if(localName.equals("logical-dependency-def")) {
      
      if(logicalDependencyDef == null) {
        LogicalDependencyDef tmp = LogicalDependencyDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setLogicalDependencyDef(tmp);
        return;
      }
    
    }
    if(localName.equals("minute")) {
      
      if(minute == null) {
        Minute tmp = Minute.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setMinute(tmp);
        return;
      }
    
    }
    if(localName.equals("month")) {
      
      if(month == null) {
        Month tmp = Month.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setMonth(tmp);
        return;
      }
    
    }
    if(localName.equals("now")) {
      
      if(now == null) {
        Now tmp = Now.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setNow(tmp);
        return;
      }
    
    }
    if(localName.equals("numerical-constant")) {
      
      if(numericalConstant == null) {
        NumericalConstant tmp = NumericalConstant.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setNumericalConstant(tmp);
        return;
      }
    
    }
    // Matching is by exact, case-sensitive localName, so a tag differing only in case, such as
    // Parameter-Ref, falls through to the unknown count.
    if(localName.equals("parameter-ref")) {
      
      if(parameterRef == null) {
        ParameterRef tmp = ParameterRef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setParameterRef(tmp);
        return;
      }
    
    }
    if(localName.equals("qualitative-constant")) {
      
      if(qualitativeConstant == null) {
        QualitativeConstant tmp = QualitativeConstant.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setQualitativeConstant(tmp);
        return;
      }
    
    }
    if(localName.equals("qualitative-parameter-def")) {
      
      if(qualitativeParameterDef == null) {
        QualitativeParameterDef tmp = QualitativeParameterDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setQualitativeParameterDef(tmp);
        return;
      }
    
    }
    if(localName.equals("raw-data-def")) {
      
      if(rawDataDef == null) {
        RawDataDef tmp = RawDataDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setRawDataDef(tmp);
        return;
      }
    
    }
    if(localName.equals("second")) {
      
      if(second == null) {
        Second tmp = Second.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setSecond(tmp);
        return;
      }
    
    }
    if(localName.equals("selection-def")) {
      
      if(selectionDef == null) {
        SelectionDef tmp = SelectionDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setSelectionDef(tmp);
        return;
      }
    
    }
    if(localName.equals("slope-def")) {
      
      if(slopeDef == null) {
        SlopeDef tmp = SlopeDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setSlopeDef(tmp);
        return;
      }
    
    }
    if(localName.equals("spread-def")) {
      
      if(spreadDef == null) {
        SpreadDef tmp = SpreadDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setSpreadDef(tmp);
        return;
      }
    
    }
    if(localName.equals("standard-deviation-def")) {
      
      if(standardDeviationDef == null) {
        StandardDeviationDef tmp = StandardDeviationDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setStandardDeviationDef(tmp);
        return;
      }
    
    }
    if(localName.equals("standard-error-def")) {
      
      if(standardErrorDef == null) {
        StandardErrorDef tmp = StandardErrorDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setStandardErrorDef(tmp);
        return;
      }
    
    }
    if(localName.equals("start-def")) {
      
      if(startDef == null) {
        StartDef tmp = StartDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setStartDef(tmp);
        return;
      }
    
    }
    if(localName.equals("string-constant")) {
      
      if(stringConstant == null) {
        StringConstant tmp = StringConstant.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setStringConstant(tmp);
        return;
      }
    
    }
    // Name checks run one after another until one matches and returns, so an unrecognised tag is
    // compared against every kind before it is counted as unknown.
    if(localName.equals("time-to-alarm-def")) {
      
      if(timeToAlarmDef == null) {
        TimeToAlarmDef tmp = TimeToAlarmDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setTimeToAlarmDef(tmp);
        return;
      }
    
    }
    if(localName.equals("time-window-analysis-def")) {
      
      if(timeWindowAnalysisDef == null) {
        TimeWindowAnalysisDef tmp = TimeWindowAnalysisDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setTimeWindowAnalysisDef(tmp);
        return;
      }
    
    }
    if(localName.equals("time-window-def")) {
      
      if(timeWindowDef == null) {
        TimeWindowDef tmp = TimeWindowDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setTimeWindowDef(tmp);
        return;
      }
    
    }
    if(localName.equals("valid-time-def")) {
      
      if(validTimeDef == null) {
        ValidTimeDef tmp = ValidTimeDef.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setValidTimeDef(tmp);
        return;
      }
    
    }
    if(localName.equals("year")) {
      
      if(year == null) {
        Year tmp = Year.newInstance();
        tmp.setParentUNode(currentUNode);
        tmp.setZeusParent(this);
        tmp.setCurrentUNode(tmp);
        setCurrentUNode(tmp);
        tmp.startElement(uri, localName, qName, attrs);
        setYear(tmp);
        return;
      }
    
    }
    // Reached by any tag that matched no branch or whose slot was already filled. Trace for a
    // repeated hour holding one tag x, after an hour was kept: start hour gives 1, start x gives
    // 2, end x gives 1, end hour gives 0, so the whole repeat is dropped and normal handling
    // resumes.
    unknownElement++;
  }

  /**
   * The skip count is checked before forwarding, the reverse of startElement. This is consistent
   * because the count only grows while this node is current, so no child is current while it is
   * above 0.
   */
  public void endElement(String uri, String localName, String qName) throws SAXException {
    if(unknownElement > 0) {
      --unknownElement;
      return;
    }
    // A child is current: its end tags, including its own closing tag, go down to it, and that
    // closing tag is where the child makes this node current again.
    if(currentUNode != this) {
      currentUNode.endElement(uri, localName, qName);
      return;
    }
    // Reached only at this node's own closing tag. Here getCurrentUNode() is this, so the call
    // reads this node's parentUNode and makes that parent current, and later sibling events are
    // handled by the parent.
    Unmarshallable parentNode = getCurrentUNode().getParentUNode();
    // With no parent, as for the root, nothing is handed back and this node simply stays current.
    if(parentNode != null) {
      parentNode.setCurrentUNode(parentNode);
    }
  }

  /**
   * XML comments are ignored and change no state.
   */
  public void comment(char[] ch, int start, int length) { }
}
