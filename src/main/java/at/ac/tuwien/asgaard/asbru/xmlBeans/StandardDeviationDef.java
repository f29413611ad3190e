/*
 * Builds an in-memory node for one "standard-deviation-def" XML element from SAX events, along
 * with at most one child node of each of many element kinds. startElement consumes the element's
 * own opening tag first and reads its use-center-time attribute. For each recognised child tag it
 * then creates the child through that type's newInstance, links the child back to this node and
 * makes it the current node, so later events are forwarded to the child until its closing tag.
 * endElement, on the closing tag of the node that is current, hands control back to the parent by
 * resetting the parent's current-node pointer. Tags that match no free slot are skipped together
 * with their whole subtree by a depth counter, and callers read the result through the getters,
 * the generic child list and the attribute map.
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
 * Each instance is both the parsed element and the SAX handler that fills it. setCurrentUNode must
 * be called with the instance itself before the first startElement: events are forwarded to
 * zeus_currentUNode whenever it is not this, so a null value there would fail on the first tag.
 */
public class StandardDeviationDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
   public static final int ZEUS_TYPE                       = 185;
   public static final String ZEUS_XML_NAME                = "standard-deviation-def";
   /**
    * Child nodes in the order their opening tags arrived, one entry per filled slot; each private
    * setter below appends to it.
    */
   private List childrenList;
   /**
    * Holds only attributes actually read from the XML. The constructor's default "no" for
    * use-center-time is not put here, so getZeusAttribute("use-center-time") returns null when the
    * attribute was absent, while getUseCenterTime returns "no".
    */
   private Map attributeMap;
   /**
    * Set when the own opening tag is handled; stays 0 if that never happens.
    */
   private int zeusLineNumber;
   /**
    * Set by the node that created this one as its child; stays null for a node built as the root.
    */
   private ZeusElement zeusParent;
   /**
    * Depth of skipped markup. It is raised on an opening tag that no branch accepts and on every
    * tag nested inside it, and lowered on each closing tag, so events are ignored until it returns
    * to 0.
    */
   private int unknownElement                              = 0;
   /**
    * Template used by newInstance; being static, it applies to every parse in the process.
    */
   private static StandardDeviationDef prototype           = null;
   /**
    * One slot per child element kind, each filled at most once, because startElement accepts a
    * child tag only while its slot is still null.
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
   /**
    * Slot for a nested element of this same kind. It is filled only by a standard-deviation-def
    * tag that arrives after this node has consumed its own opening tag.
    */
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
    * Either "yes" or "no"; any other value is rejected by setUseCenterTime.
    */
   private String useCenterTime;
   /**
    * Position of useCenterTime in the valid-value list: 0 for "yes", 1 for "no", matching the
    * ATTR_USE_CENTER_TIME constants.
    */
   private int useCenterTime_Index;

   public static final int ATTR_USE_CENTER_TIME_YES = 0;
   public static final int ATTR_USE_CENTER_TIME_NO = 1;

   /**
    * Lazily built list of valid use-center-time values, shared by all instances. The constructor
    * resets both fields, so the list is rebuilt on the first setUseCenterTime after each
    * construction.
    */
   private static boolean zeus_UseCenterTimeInitialized = false;
   private static ArrayList zeus_validUseCenterTime = null;

   /**
    * Node that currently receives SAX events: this node while its own content is parsed, or an
    * open child while that child's content is parsed.
    */
   private Unmarshallable zeus_currentUNode;
   /**
    * Node that receives control back when this node's closing tag arrives. The creating parent
    * sets it to its own current node, which at that moment is the parent itself.
    */
   private Unmarshallable zeus_parentUNode;
   /**
    * Becomes true once this node has consumed its own opening tag, so a later
    * standard-deviation-def tag is taken as a nested child instead.
    */
   private boolean zeus_thisNodeHandled = false;
   /**
    * Prefix-to-URI pairs collected by startPrefixMapping.
    */
   private Map namespaceMappings = null;

   /**
    * Passing null returns newInstance to plain construction.
    */
   public static void setPrototype(StandardDeviationDef obj)
   {
     prototype = obj;
   }

   /**
    * Every child instance created during parsing comes from a newInstance call, including nested
    * standard-deviation-def nodes. It returns a clone of the prototype when one is set, otherwise
    * a freshly constructed object.
    */
   public static StandardDeviationDef newInstance()
   {
     try {
       if (prototype != null) return (StandardDeviationDef) prototype.clone();
       else return new StandardDeviationDef();
     } catch (CloneNotSupportedException ex) {
       // Reached only if clone throws; Object.clone does not throw for a class that implements
       // Cloneable, as this one does.
       return null;
     }
   }

   /**
    * Starts with use-center-time "no" (index 1) and empty children, attributes and namespace
    * mappings.
    */
   public StandardDeviationDef() {
     this.useCenterTime = "no"; // default value
     this.useCenterTime_Index = ATTR_USE_CENTER_TIME_NO;
     // These assignments reach static fields through this, so constructing any instance clears the
     // shared valid-value list; setUseCenterTime rebuilds it on its next call.
     this.zeus_UseCenterTimeInitialized = false;
     this.zeus_validUseCenterTime = null;
     namespaceMappings = new HashMap();
     childrenList = new ArrayList();
     attributeMap = new HashMap();
   }
   public String getZeusElementName() { return ZEUS_XML_NAME; }
   public List getZeusChildrenList() { return childrenList; }
   /**
    * Returns null only when no child was added. For a non-empty list, an index outside 0 to size-1
    * makes ArrayList.get throw IndexOutOfBoundsException.
    */
   public ZeusElement getZeusChild(int ind) { return childrenList.isEmpty() ? null :(ZeusElement) (childrenList.get(ind)); }
   public Map getZeusAttributeMap() { return attributeMap; }
   /**
    * Returns null for a key that was never stored.
    */
   public String getZeusAttribute(String key) { return (String)(attributeMap.get(key)); }
   public int getZeusLineNumber() { return zeusLineNumber; }
   public ZeusElement getZeusParent() { return zeusParent; }
   public int getZeusType(){ return ZEUS_TYPE; }

   public AverageDef getAverageDef() { return averageDef; }
   /**
    * Each private setter stores the child in its slot and appends it to childrenList, so the list
    * keeps document order across kinds. They are called only from startElement, after the child
    * has received its opening tag.
    */
   private void setAverageDef(AverageDef v) { averageDef = v; childrenList.add(v); }
   public BooleanDef getBooleanDef() { return booleanDef; }
   private void setBooleanDef(BooleanDef v) { booleanDef = v; childrenList.add(v); }
   public CalculationDef getCalculationDef() { return calculationDef; }
   private void setCalculationDef(CalculationDef v) { calculationDef = v; childrenList.add(v); }
   public CenterDef getCenterDef() { return centerDef; }
   private void setCenterDef(CenterDef v) { centerDef = v; childrenList.add(v); }
   public CentileDef getCentileDef() { return centileDef; }
   private void setCentileDef(CentileDef v) { centileDef = v; childrenList.add(v); }
   public ChangeDef getChangeDef() { return changeDef; }
   private void setChangeDef(ChangeDef v) { changeDef = v; childrenList.add(v); }
   public ComparisonDef getComparisonDef() { return comparisonDef; }
   private void setComparisonDef(ComparisonDef v) { comparisonDef = v; childrenList.add(v); }
   public ConstantOperation getConstantOperation() { return constantOperation; }
   private void setConstantOperation(ConstantOperation v) { constantOperation = v; childrenList.add(v); }
   public ConstantRef getConstantRef() { return constantRef; }
   private void setConstantRef(ConstantRef v) { constantRef = v; childrenList.add(v); }
   public DayOfMonth getDayOfMonth() { return dayOfMonth; }
   private void setDayOfMonth(DayOfMonth v) { dayOfMonth = v; childrenList.add(v); }
   public DayOfWeek getDayOfWeek() { return dayOfWeek; }
   private void setDayOfWeek(DayOfWeek v) { dayOfWeek = v; childrenList.add(v); }
   public DelayDef getDelayDef() { return delayDef; }
   private void setDelayDef(DelayDef v) { delayDef = v; childrenList.add(v); }
   public DurationDef getDurationDef() { return durationDef; }
   private void setDurationDef(DurationDef v) { durationDef = v; childrenList.add(v); }
   public EndDef getEndDef() { return endDef; }
   private void setEndDef(EndDef v) { endDef = v; childrenList.add(v); }
   public EndPointDef getEndPointDef() { return endPointDef; }
   private void setEndPointDef(EndPointDef v) { endPointDef = v; childrenList.add(v); }
   public EpisodeAnalysisDef getEpisodeAnalysisDef() { return episodeAnalysisDef; }
   private void setEpisodeAnalysisDef(EpisodeAnalysisDef v) { episodeAnalysisDef = v; childrenList.add(v); }
   public EpisodeDef getEpisodeDef() { return episodeDef; }
   private void setEpisodeDef(EpisodeDef v) { episodeDef = v; childrenList.add(v); }
   public HistogramDef getHistogramDef() { return histogramDef; }
   private void setHistogramDef(HistogramDef v) { histogramDef = v; childrenList.add(v); }
   public Hour getHour() { return hour; }
   private void setHour(Hour v) { hour = v; childrenList.add(v); }
   public LimitDef getLimitDef() { return limitDef; }
   private void setLimitDef(LimitDef v) { limitDef = v; childrenList.add(v); }
   public LinearRegressionDef getLinearRegressionDef() { return linearRegressionDef; }
   private void setLinearRegressionDef(LinearRegressionDef v) { linearRegressionDef = v; childrenList.add(v); }
   public LogicalCombinationDef getLogicalCombinationDef() { return logicalCombinationDef; }
   private void setLogicalCombinationDef(LogicalCombinationDef v) { logicalCombinationDef = v; childrenList.add(v); }
   public LogicalDependencyDef getLogicalDependencyDef() { return logicalDependencyDef; }
   private void setLogicalDependencyDef(LogicalDependencyDef v) { logicalDependencyDef = v; childrenList.add(v); }
   public Minute getMinute() { return minute; }
   private void setMinute(Minute v) { minute = v; childrenList.add(v); }
   public Month getMonth() { return month; }
   private void setMonth(Month v) { month = v; childrenList.add(v); }
   public Now getNow() { return now; }
   private void setNow(Now v) { now = v; childrenList.add(v); }
   public NumericalConstant getNumericalConstant() { return numericalConstant; }
   private void setNumericalConstant(NumericalConstant v) { numericalConstant = v; childrenList.add(v); }
   public ParameterRef getParameterRef() { return parameterRef; }
   private void setParameterRef(ParameterRef v) { parameterRef = v; childrenList.add(v); }
   public QualitativeConstant getQualitativeConstant() { return qualitativeConstant; }
   private void setQualitativeConstant(QualitativeConstant v) { qualitativeConstant = v; childrenList.add(v); }
   public QualitativeParameterDef getQualitativeParameterDef() { return qualitativeParameterDef; }
   private void setQualitativeParameterDef(QualitativeParameterDef v) { qualitativeParameterDef = v; childrenList.add(v); }
   public RawDataDef getRawDataDef() { return rawDataDef; }
   private void setRawDataDef(RawDataDef v) { rawDataDef = v; childrenList.add(v); }
   public Second getSecond() { return second; }
   private void setSecond(Second v) { second = v; childrenList.add(v); }
   public SelectionDef getSelectionDef() { return selectionDef; }
   private void setSelectionDef(SelectionDef v) { selectionDef = v; childrenList.add(v); }
   public SlopeDef getSlopeDef() { return slopeDef; }
   private void setSlopeDef(SlopeDef v) { slopeDef = v; childrenList.add(v); }
   public SpreadDef getSpreadDef() { return spreadDef; }
   private void setSpreadDef(SpreadDef v) { spreadDef = v; childrenList.add(v); }
   public StandardDeviationDef getStandardDeviationDef() { return standardDeviationDef; }
   private void setStandardDeviationDef(StandardDeviationDef v) { standardDeviationDef = v; childrenList.add(v); }
   public StandardErrorDef getStandardErrorDef() { return standardErrorDef; }
   private void setStandardErrorDef(StandardErrorDef v) { standardErrorDef = v; childrenList.add(v); }
   public StartDef getStartDef() { return startDef; }
   private void setStartDef(StartDef v) { startDef = v; childrenList.add(v); }
   public StringConstant getStringConstant() { return stringConstant; }
   private void setStringConstant(StringConstant v) { stringConstant = v; childrenList.add(v); }
   public TimeToAlarmDef getTimeToAlarmDef() { return timeToAlarmDef; }
   private void setTimeToAlarmDef(TimeToAlarmDef v) { timeToAlarmDef = v; childrenList.add(v); }
   public TimeWindowAnalysisDef getTimeWindowAnalysisDef() { return timeWindowAnalysisDef; }
   private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef v) { timeWindowAnalysisDef = v; childrenList.add(v); }
   public TimeWindowDef getTimeWindowDef() { return timeWindowDef; }
   private void setTimeWindowDef(TimeWindowDef v) { timeWindowDef = v; childrenList.add(v); }
   public ValidTimeDef getValidTimeDef() { return validTimeDef; }
   private void setValidTimeDef(ValidTimeDef v) { validTimeDef = v; childrenList.add(v); }
   public Year getYear() { return year; }
   private void setYear(Year v) { year = v; childrenList.add(v); }

   public String getUseCenterTime(){ return useCenterTime; }
   public int getUseCenterTime_Index(){ return useCenterTime_Index; }
   /**
    * Checks the value against the fixed list and records both the string and its position in that
    * list. A rejected value leaves the previous value, index and attributeMap entry unchanged.
    */
   private void setUseCenterTime( String v) throws IllegalArgumentException {
   int index;
     // Builds the list on first use, or again after a constructor reset. The order of the adds
     // fixes the indexes: "yes" is 0 and "no" is 1.
     if (!zeus_UseCenterTimeInitialized) {
       zeus_validUseCenterTime = new ArrayList();
       zeus_validUseCenterTime.add( "yes" );
       zeus_validUseCenterTime.add( "no" );
       zeus_UseCenterTimeInitialized = true;
     }

     // The match is exact and case-sensitive: "no" gives index 1, while "No" or " no" gives -1.
     index = zeus_validUseCenterTime.indexOf( v );
     // IllegalArgumentException is unchecked, so it passes straight out of startElement to the
     // code driving the SAX parse instead of being reported as a SAXException.
     if ( index == -1 )
       throw new IllegalArgumentException( "Illegal value for attribute 'useCenterTime'");
     this.useCenterTime = v;
     this.useCenterTime_Index = index;

     // Stored only after validation succeeds, under the XML attribute name.
     attributeMap.put("use-center-time", v);

   }

   public Unmarshallable getParentUNode() { return zeus_parentUNode; }
   /**
    * Called by the creating parent with its own current node, before the child becomes current.
    */
   public void setParentUNode(Unmarshallable tmp) { zeus_parentUNode = tmp; }
   public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
   public void setCurrentUNode(Unmarshallable tmp) { zeus_currentUNode = tmp; }
   /**
    * Package-private; set by the parent that creates this node while parsing.
    */
   void setZeusParent(ZeusElement parent) { zeusParent = parent; }

   // XML parsing methods
   public void startPrefixMapping(String prefix, String uri) {
     // A later mapping for the same prefix replaces the earlier one.
     namespaceMappings.put(prefix, uri);
   }
   
   /**
    * Comment text is discarded; nothing is recorded for it.
    */
   public void comment(char[] c, int i, int i1) {
   }   
   
   /**
    * Routes each opening tag in a fixed order: skip if inside ignored markup, forward if a child
    * is open, take it as the own opening tag if that is still pending, open a new child if a free
    * slot matches, otherwise start skipping.
    */
   public void startElement(  String namespaceURI, String localName, String qualifiedName, Attributes atts )
     throws SAXException {
     // everything below an unknown element is skipped as well
     if (unknownElement > 0) {
       // Nested tags inside skipped markup only deepen the counter, so their matching closing tags
       // are absorbed by endElement.
       unknownElement++;
       return;
     }

     // While a child is open, its tags and everything inside them go to that child. This check
     // comes after the skip counter, which is only raised while this node is current.
     if (zeus_currentUNode!=this) {
       zeus_currentUNode.startElement(namespaceURI, localName, qualifiedName, atts);
       return;
     }

     // the first matching element is this node itself; later ones are nested children
     if (localName.equals("standard-deviation-def") && !zeus_thisNodeHandled)
     {
       // Reads the static PlanLibrary.SAX_LOCATOR, which must be non-null when this tag arrives.
       zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

       // Only use-center-time is read. Any other attribute is ignored and is not put into
       // attributeMap, and an invalid value stops the parse with IllegalArgumentException.
       int len = atts.getLength();
       for (int i = 0; i < len; i++)
       {
         String attName = atts.getLocalName(i);
         String attValue = atts.getValue(i);

         if (attName.equals("use-center-time")) {
           setUseCenterTime(attValue);
         }

       }

       // Without this flag, every later standard-deviation-def tag would be handled again as the
       // own opening tag instead of as a nested child.
       zeus_thisNodeHandled = true;
       return;
     } 

     // Every child branch follows the same steps: create, link to this node, make it current,
     // forward the opening tag, then store it. A repeated tag of a kind already stored falls
     // through to the next checks.
     if (localName.equals("average-def") && averageDef==null)
     {
       AverageDef uNode = AverageDef.newInstance();
       // This must run before setCurrentUNode below. zeus_currentUNode is still this here, so the
       // child's parent becomes this node; swapping the two lines would make the child its own
       // parent, and control would never return here.
       uNode.setParentUNode(zeus_currentUNode);
       // Lets code walking the finished tree move from the child back up to this node.
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       // From here on, this node forwards events to the child until the child's closing tag makes
       // the child reset this pointer to this.
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       // If the forwarded startElement throws, this line is not reached and the slot stays null.
       setAverageDef(uNode);
       return;
     } 

     if (localName.equals("boolean-def") && booleanDef==null)
     {
       BooleanDef uNode = BooleanDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setBooleanDef(uNode);
       return;
     } 

     if (localName.equals("calculation-def") && calculationDef==null)
     {
       CalculationDef uNode = CalculationDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setCalculationDef(uNode);
       return;
     } 

     if (localName.equals("center-def") && centerDef==null)
     {
       CenterDef uNode = CenterDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setCenterDef(uNode);
       return;
     } 

     if (localName.equals("centile-def") && centileDef==null)
     {
       CentileDef uNode = CentileDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setCentileDef(uNode);
       return;
     } 

     if (localName.equals("change-def") && changeDef==null)
     {
       ChangeDef uNode = ChangeDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setChangeDef(uNode);
       return;
     } 

     if (localName.equals("comparison-def") && comparisonDef==null)
     {
       ComparisonDef uNode = ComparisonDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setComparisonDef(uNode);
       return;
     } 

     if (localName.equals("constant-operation") && constantOperation==null)
     {
       ConstantOperation uNode = ConstantOperation.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setConstantOperation(uNode);
       return;
     } 

     if (localName.equals("constant-ref") && constantRef==null)
     {
       ConstantRef uNode = ConstantRef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setConstantRef(uNode);
       return;
     } 

     if (localName.equals("day-of-month") && dayOfMonth==null)
     {
       DayOfMonth uNode = DayOfMonth.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setDayOfMonth(uNode);
       return;
     } 

     if (localName.equals("day-of-week") && dayOfWeek==null)
     {
       DayOfWeek uNode = DayOfWeek.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setDayOfWeek(uNode);
       return;
     } 

     if (localName.equals("delay-def") && delayDef==null)
     {
       DelayDef uNode = DelayDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setDelayDef(uNode);
       return;
     } 

     if (localName.equals("duration-def") && durationDef==null)
     {
       DurationDef uNode = DurationDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setDurationDef(uNode);
       return;
     } 

     if (localName.equals("end-def") && endDef==null)
     {
       EndDef uNode = EndDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setEndDef(uNode);
       return;
     } 

     if (localName.equals("end-point-def") && endPointDef==null)
     {
       EndPointDef uNode = EndPointDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setEndPointDef(uNode);
       return;
     } 

     if (localName.equals("episode-analysis-def") && episodeAnalysisDef==null)
     {
       EpisodeAnalysisDef uNode = EpisodeAnalysisDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setEpisodeAnalysisDef(uNode);
       return;
     } 

     if (localName.equals("episode-def") && episodeDef==null)
     {
       EpisodeDef uNode = EpisodeDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setEpisodeDef(uNode);
       return;
     } 

     if (localName.equals("histogram-def") && histogramDef==null)
     {
       HistogramDef uNode = HistogramDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setHistogramDef(uNode);
       return;
     } 

     if (localName.equals("hour") && hour==null)
     {
       Hour uNode = Hour.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setHour(uNode);
       return;
     } 

     if (localName.equals("limit-def") && limitDef==null)
     {
       LimitDef uNode = LimitDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setLimitDef(uNode);
       return;
     } 

     if (localName.equals("linear-regression-def") && linearRegressionDef==null)
     {
       LinearRegressionDef uNode = LinearRegressionDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setLinearRegressionDef(uNode);
       return;
     } 

     if (localName.equals("logical-combination-def") && logicalCombinationDef==null)
     {
       LogicalCombinationDef uNode = LogicalCombinationDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setLogicalCombinationDef(uNode);
       return;
     } 

     if (localName.equals("logical-dependency-def") && logicalDependencyDef==null)
     {
       LogicalDependencyDef uNode = LogicalDependencyDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setLogicalDependencyDef(uNode);
       return;
     } 

     if (localName.equals("minute") && minute==null)
     {
       Minute uNode = Minute.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setMinute(uNode);
       return;
     } 

     if (localName.equals("month") && month==null)
     {
       Month uNode = Month.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setMonth(uNode);
       return;
     } 

     if (localName.equals("now") && now==null)
     {
       Now uNode = Now.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setNow(uNode);
       return;
     } 

     if (localName.equals("numerical-constant") && numericalConstant==null)
     {
       NumericalConstant uNode = NumericalConstant.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setNumericalConstant(uNode);
       return;
     } 

     if (localName.equals("parameter-ref") && parameterRef==null)
     {
       ParameterRef uNode = ParameterRef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setParameterRef(uNode);
       return;
     } 

     if (localName.equals("qualitative-constant") && qualitativeConstant==null)
     {
       QualitativeConstant uNode = QualitativeConstant.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setQualitativeConstant(uNode);
       return;
     } 

     if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef==null)
     {
       QualitativeParameterDef uNode = QualitativeParameterDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setQualitativeParameterDef(uNode);
       return;
     } 

     if (localName.equals("raw-data-def") && rawDataDef==null)
     {
       RawDataDef uNode = RawDataDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setRawDataDef(uNode);
       return;
     } 

     if (localName.equals("second") && second==null)
     {
       Second uNode = Second.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setSecond(uNode);
       return;
     } 

     if (localName.equals("selection-def") && selectionDef==null)
     {
       SelectionDef uNode = SelectionDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setSelectionDef(uNode);
       return;
     } 

     if (localName.equals("slope-def") && slopeDef==null)
     {
       SlopeDef uNode = SlopeDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setSlopeDef(uNode);
       return;
     } 

     if (localName.equals("spread-def") && spreadDef==null)
     {
       SpreadDef uNode = SpreadDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setSpreadDef(uNode);
       return;
     } 

     // Reached only for a standard-deviation-def tag that arrives after zeus_thisNodeHandled is
     // true, that is, a nested element. A second nested one at the same level falls through to the
     // skip counter.
     if (localName.equals("standard-deviation-def") && standardDeviationDef==null)
     {
       StandardDeviationDef uNode = StandardDeviationDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       // Without this, the nested node's startElement would see a null current node and fail when
       // trying to forward the tag.
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       // The nested node runs this same method: its current node is itself and its handled flag is
       // still false, so it consumes this tag as its own opening tag and reads its
       // use-center-time.
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setStandardDeviationDef(uNode);
       return;
     } 

     if (localName.equals("standard-error-def") && standardErrorDef==null)
     {
       StandardErrorDef uNode = StandardErrorDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setStandardErrorDef(uNode);
       return;
     } 

     if (localName.equals("start-def") && startDef==null)
     {
       StartDef uNode = StartDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setStartDef(uNode);
       return;
     } 

     if (localName.equals("string-constant") && stringConstant==null)
     {
       StringConstant uNode = StringConstant.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setStringConstant(uNode);
       return;
     } 

     if (localName.equals("time-to-alarm-def") && timeToAlarmDef==null)
     {
       TimeToAlarmDef uNode = TimeToAlarmDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setTimeToAlarmDef(uNode);
       return;
     } 

     if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef==null)
     {
       TimeWindowAnalysisDef uNode = TimeWindowAnalysisDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setTimeWindowAnalysisDef(uNode);
       return;
     } 

     if (localName.equals("time-window-def") && timeWindowDef==null)
     {
       TimeWindowDef uNode = TimeWindowDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setTimeWindowDef(uNode);
       return;
     } 

     if (localName.equals("valid-time-def") && validTimeDef==null)
     {
       ValidTimeDef uNode = ValidTimeDef.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setValidTimeDef(uNode);
       return;
     } 

     if (localName.equals("year") && year==null)
     {
       Year uNode = Year.newInstance();
       uNode.setParentUNode(zeus_currentUNode);
       uNode.setZeusParent(this);
       uNode.setCurrentUNode(uNode);
       setCurrentUNode(uNode);
       uNode.startElement(namespaceURI, localName, qualifiedName, atts);
       setYear(uNode);
       return;
     } 

     // Reached for an unrecognised tag, or for a repeat of a child kind whose slot is already
     // filled, such as a second average-def. The tag and its whole subtree are dropped and leave
     // childrenList unchanged.
     unknownElement++;
   }

   /**
    * Mirrors startElement: it absorbs closing tags of skipped markup, forwards closing tags while
    * a child is open, and on this node's own closing tag returns control to the parent.
    */
   public void endElement( String namespaceURI, String localName, String qualifiedName )
     throws SAXException{
     // Each closing tag inside skipped markup pairs with an increment. For an unknown x containing
     // y, the counter goes 1, 2, 1, 0, and the closing tag of x only brings it back to 0.
     if (unknownElement>0) { unknownElement--; return; }

     // The open child handles its own closing tag and, through its reset of this node's pointer,
     // makes this node current again.
     if (zeus_currentUNode!=this) {
       zeus_currentUNode.endElement(namespaceURI, localName, qualifiedName);
       return;
     }

     // Only this node's own closing tag gets here; the tag name is not checked. getCurrentUNode()
     // is this at this point, so its parent is the node that created it.
     Unmarshallable newUNode = getCurrentUNode().getParentUNode();
     // Making the parent its own current node again ends forwarding to this node. For the root,
     // the parent is null and nothing changes.
     if (newUNode!=null) newUNode.setCurrentUNode(newUNode);
   }

}
