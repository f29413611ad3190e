/*
 * Builds the in-memory node for one day-of-week XML element as a SAX parser streams events into
 * it, keeping at most one child of each supported element kind both in a typed field and in an
 * ordered children list. startElement either forwards an event to the child currently being parsed
 * or, when this node is current, does one of three things: claims its own opening tag, creates a
 * new child through that type's newInstance, or starts skipping an unknown subtree with a depth
 * counter. The current-node pointer is the shared state that steers events. A new child becomes
 * current on its opening tag, and on that child's closing tag endElement hands control back to the
 * parent recorded in the parent-node field. newInstance lets a registered prototype be cloned
 * instead of calling the plain constructor.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DayOfWeek extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{
   // Static fields.
   public static final String ZEUS_XML_NAME = "day-of-week";
   /**
    * Type code returned by getZeusType; getZeusElementName likewise returns ZEUS_XML_NAME, which
    * is the same tag text that startElement compares against to recognise this node's own opening
    * tag.
    */
   public static final int ZEUS_TYPE = 48;
   
   // Private fields.
   private ZeusElement zeusParent;
   /**
    * Children in the order their opening tags arrived. Each private setter appends here right
    * after filling its typed field, so every non-null typed field also appears in this list
    * exactly once.
    */
   private List childrenList;
   /**
    * Line number read from PlanLibrary.SAX_LOCATOR when this node handled its own opening tag; it
    * stays 0 until that tag has been seen.
    */
   private int zeusLineNumber;
   /**
    * Attribute values by name, read through getZeusAttribute; both the constructor and newInstance
    * give each instance a map of its own rather than a shared one.
    */
   private Map attributeMap;
   /**
    * Depth inside a subtree being skipped. At 0, events are processed normally. While it is
    * positive, each start event adds one and each end event removes one, until the unknown
    * element's own closing tag brings it back to 0.
    */
   private int unknownElement = 0;
   
   // Private references to children.
   
   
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
    * Node that receives forwarded SAX events. It equals this while this node handles events
    * itself, and points at a child while that child's subtree is being parsed.
    */
   private Unmarshallable zeus_currentUNode;
   /**
    * Node whose current pointer is reset when this node's own closing tag arrives. The parent sets
    * it to the parent's own current node, which is the parent itself at that moment.
    */
   private Unmarshallable zeus_parentUNode;
   /**
    * Set once this node has consumed its own day-of-week opening tag, so that any later
    * day-of-week tag is treated as a candidate nested child instead of being claimed again.
    */
   private boolean zeus_thisNodeHandled = false;
   /**
    * Prefix-to-URI mappings recorded by startPrefixMapping; a prefix that is mapped again replaces
    * the earlier URI.
    */
   private Map namespaceMappings = new HashMap();

   // Concrete class can be overridden:
   private static DayOfWeek prototype = null;
   /**
    * Registers an instance for newInstance to clone, which may be a subclass; passing null
    * restores plain construction. Because the field is static, the choice applies to every later
    * newInstance call, including the nested day-of-week children that startElement creates.
    */
   public static void setPrototype(DayOfWeek prototype_)
   {
      prototype = prototype_;
   }
   /**
    * Returns a fresh node for a parent's startElement to fill, built either by the public
    * constructor or by cloning the registered prototype.
    */
   public static DayOfWeek newInstance()
   {
      try
      {
         // With no prototype registered, the constructor gives the new node its own empty list and
         // maps, and every child slot starts out null.
         if (prototype == null)
         {
            return new DayOfWeek();
         }
         // Unless clone is overridden, Object.clone copies field references, so the copy would
         // share the prototype's collections. The next three lines give the copy its own
         // collections holding the prototype's current entries, so parsing into the copy never
         // changes the prototype. Typed child fields and zeus_thisNodeHandled are copied as they
         // are, so any slot the prototype already filled is refused in the copy by the null checks
         // in startElement.
         DayOfWeek copy = (DayOfWeek) prototype.clone();
         copy.childrenList = new ArrayList(copy.childrenList);
         copy.attributeMap = new HashMap(copy.attributeMap);
         copy.namespaceMappings = new HashMap(copy.namespaceMappings);
         return copy;
      }
      catch (CloneNotSupportedException e)
      {
         // The exception is swallowed, and the caller receives null instead of a node.
         return null;
      }
   }

   /**
    * Used when no prototype is set. namespaceMappings is created by its field initializer, so all
    * three collections start empty.
    */
   public DayOfWeek()
   {
      this.childrenList = new ArrayList();
      this.attributeMap = new HashMap();
   }

   // Interface methods.
   public String getZeusElementName()
   {
      return DayOfWeek.ZEUS_XML_NAME;
   }

   /**
    * Returns the live list rather than a copy, so changes a caller makes to it show up in this
    * node.
    */
   public List getZeusChildrenList()
   {
      return this.childrenList;
   }

   public ZeusElement getZeusChild(int i)
   {
      // Null is returned only for an empty list. On a non-empty list, an index outside 0..size-1
      // makes List.get throw IndexOutOfBoundsException; with two children, for example, i = 1
      // gives the second child and i = 2 throws.
      return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(i);
   }

   public Map getZeusAttributeMap()
   {
      return this.attributeMap;
   }

   public String getZeusAttribute(String name)
   {
      // Gives null for a name that has no entry; the cast assumes every stored value is a String.
      return (String) this.attributeMap.get(name);
   }

   public int getZeusLineNumber()
   {
      return this.zeusLineNumber;
   }

   public ZeusElement getZeusParent()
   {
      // Null until a parent's startElement attaches this node through setZeusParent.
      return this.zeusParent;
   }

   public int getZeusType()
   {
      return DayOfWeek.ZEUS_TYPE;
   }

   // Listing of children
   
   public AverageDef getAverageDef()
   {
      // Each getter here returns null when its element did not appear under this node. It also
      // keeps returning the first child when the same element appeared again, because later
      // duplicates are skipped as unknown.
      return this.averageDef;
   }
   
   /**
    * Private and called only from startElement, after the child has handled its own opening tag,
    * so the child enters childrenList at the position its tag had among this node's children.
    */
   private void setAverageDef(AverageDef averageDef_)
   {
      this.averageDef = averageDef_;
      // Appends the same object just stored, keeping the field and childrenList in step. Nothing
      // removes children, so a slot once filled stays filled for the life of this node.
      childrenList.add(averageDef);
   }
   
   public BooleanDef getBooleanDef()
   {
      return this.booleanDef;
   }
   
   private void setBooleanDef(BooleanDef booleanDef_)
   {
      this.booleanDef = booleanDef_;
      childrenList.add(booleanDef);
   }
   
   public CalculationDef getCalculationDef()
   {
      return this.calculationDef;
   }
   
   private void setCalculationDef(CalculationDef calculationDef_)
   {
      this.calculationDef = calculationDef_;
      childrenList.add(calculationDef);
   }
   
   public CenterDef getCenterDef()
   {
      return this.centerDef;
   }
   
   private void setCenterDef(CenterDef centerDef_)
   {
      this.centerDef = centerDef_;
      childrenList.add(centerDef);
   }
   
   public CentileDef getCentileDef()
   {
      return this.centileDef;
   }
   
   private void setCentileDef(CentileDef centileDef_)
   {
      this.centileDef = centileDef_;
      childrenList.add(centileDef);
   }
   
   public ChangeDef getChangeDef()
   {
      return this.changeDef;
   }
   
   private void setChangeDef(ChangeDef changeDef_)
   {
      this.changeDef = changeDef_;
      childrenList.add(changeDef);
   }
   
   public ComparisonDef getComparisonDef()
   {
      return this.comparisonDef;
   }
   
   private void setComparisonDef(ComparisonDef comparisonDef_)
   {
      this.comparisonDef = comparisonDef_;
      childrenList.add(comparisonDef);
   }
   
   public ConstantOperation getConstantOperation()
   {
      return this.constantOperation;
   }
   
   private void setConstantOperation(ConstantOperation constantOperation_)
   {
      this.constantOperation = constantOperation_;
      childrenList.add(constantOperation);
   }
   
   public ConstantRef getConstantRef()
   {
      return this.constantRef;
   }
   
   private void setConstantRef(ConstantRef constantRef_)
   {
      this.constantRef = constantRef_;
      childrenList.add(constantRef);
   }
   
   public DayOfMonth getDayOfMonth()
   {
      return this.dayOfMonth;
   }
   
   private void setDayOfMonth(DayOfMonth dayOfMonth_)
   {
      this.dayOfMonth = dayOfMonth_;
      childrenList.add(dayOfMonth);
   }
   
   public DayOfWeek getDayOfWeek()
   {
      // Returns the nested day-of-week child, which is a separate instance, not this node itself;
      // it is null when no second day-of-week tag appeared inside this one.
      return this.dayOfWeek;
   }
   
   private void setDayOfWeek(DayOfWeek dayOfWeek_)
   {
      this.dayOfWeek = dayOfWeek_;
      // The nested node has fields of its own, so nesting can go as deep as the document does,
      // with at most one nested day-of-week child per level.
      childrenList.add(dayOfWeek);
   }
   
   public DelayDef getDelayDef()
   {
      return this.delayDef;
   }
   
   private void setDelayDef(DelayDef delayDef_)
   {
      this.delayDef = delayDef_;
      childrenList.add(delayDef);
   }
   
   public DurationDef getDurationDef()
   {
      return this.durationDef;
   }
   
   private void setDurationDef(DurationDef durationDef_)
   {
      this.durationDef = durationDef_;
      childrenList.add(durationDef);
   }
   
   public EndDef getEndDef()
   {
      return this.endDef;
   }
   
   private void setEndDef(EndDef endDef_)
   {
      this.endDef = endDef_;
      childrenList.add(endDef);
   }
   
   public EndPointDef getEndPointDef()
   {
      return this.endPointDef;
   }
   
   private void setEndPointDef(EndPointDef endPointDef_)
   {
      this.endPointDef = endPointDef_;
      childrenList.add(endPointDef);
   }
   
   public EpisodeAnalysisDef getEpisodeAnalysisDef()
   {
      return this.episodeAnalysisDef;
   }
   
   private void setEpisodeAnalysisDef(EpisodeAnalysisDef episodeAnalysisDef_)
   {
      this.episodeAnalysisDef = episodeAnalysisDef_;
      childrenList.add(episodeAnalysisDef);
   }
   
   public EpisodeDef getEpisodeDef()
   {
      return this.episodeDef;
   }
   
   private void setEpisodeDef(EpisodeDef episodeDef_)
   {
      this.episodeDef = episodeDef_;
      childrenList.add(episodeDef);
   }
   
   public HistogramDef getHistogramDef()
   {
      return this.histogramDef;
   }
   
   private void setHistogramDef(HistogramDef histogramDef_)
   {
      this.histogramDef = histogramDef_;
      childrenList.add(histogramDef);
   }
   
   public Hour getHour()
   {
      return this.hour;
   }
   
   private void setHour(Hour hour_)
   {
      this.hour = hour_;
      childrenList.add(hour);
   }
   
   public LimitDef getLimitDef()
   {
      return this.limitDef;
   }
   
   private void setLimitDef(LimitDef limitDef_)
   {
      this.limitDef = limitDef_;
      childrenList.add(limitDef);
   }
   
   public LinearRegressionDef getLinearRegressionDef()
   {
      return this.linearRegressionDef;
   }
   
   private void setLinearRegressionDef(LinearRegressionDef linearRegressionDef_)
   {
      this.linearRegressionDef = linearRegressionDef_;
      childrenList.add(linearRegressionDef);
   }
   
   public LogicalCombinationDef getLogicalCombinationDef()
   {
      return this.logicalCombinationDef;
   }
   
   private void setLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef_)
   {
      this.logicalCombinationDef = logicalCombinationDef_;
      childrenList.add(logicalCombinationDef);
   }
   
   public LogicalDependencyDef getLogicalDependencyDef()
   {
      return this.logicalDependencyDef;
   }
   
   private void setLogicalDependencyDef(LogicalDependencyDef logicalDependencyDef_)
   {
      this.logicalDependencyDef = logicalDependencyDef_;
      childrenList.add(logicalDependencyDef);
   }
   
   public Minute getMinute()
   {
      return this.minute;
   }
   
   private void setMinute(Minute minute_)
   {
      this.minute = minute_;
      childrenList.add(minute);
   }
   
   public Month getMonth()
   {
      return this.month;
   }
   
   private void setMonth(Month month_)
   {
      this.month = month_;
      childrenList.add(month);
   }
   
   public Now getNow()
   {
      return this.now;
   }
   
   private void setNow(Now now_)
   {
      this.now = now_;
      childrenList.add(now);
   }
   
   public NumericalConstant getNumericalConstant()
   {
      return this.numericalConstant;
   }
   
   private void setNumericalConstant(NumericalConstant numericalConstant_)
   {
      this.numericalConstant = numericalConstant_;
      childrenList.add(numericalConstant);
   }
   
   public ParameterRef getParameterRef()
   {
      return this.parameterRef;
   }
   
   private void setParameterRef(ParameterRef parameterRef_)
   {
      this.parameterRef = parameterRef_;
      childrenList.add(parameterRef);
   }
   
   public QualitativeConstant getQualitativeConstant()
   {
      return this.qualitativeConstant;
   }
   
   private void setQualitativeConstant(QualitativeConstant qualitativeConstant_)
   {
      this.qualitativeConstant = qualitativeConstant_;
      childrenList.add(qualitativeConstant);
   }
   
   public QualitativeParameterDef getQualitativeParameterDef()
   {
      return this.qualitativeParameterDef;
   }
   
   private void setQualitativeParameterDef(QualitativeParameterDef qualitativeParameterDef_)
   {
      this.qualitativeParameterDef = qualitativeParameterDef_;
      childrenList.add(qualitativeParameterDef);
   }
   
   public RawDataDef getRawDataDef()
   {
      return this.rawDataDef;
   }
   
   private void setRawDataDef(RawDataDef rawDataDef_)
   {
      this.rawDataDef = rawDataDef_;
      childrenList.add(rawDataDef);
   }
   
   public Second getSecond()
   {
      return this.second;
   }
   
   private void setSecond(Second second_)
   {
      this.second = second_;
      childrenList.add(second);
   }
   
   public SelectionDef getSelectionDef()
   {
      return this.selectionDef;
   }
   
   private void setSelectionDef(SelectionDef selectionDef_)
   {
      this.selectionDef = selectionDef_;
      childrenList.add(selectionDef);
   }
   
   public SlopeDef getSlopeDef()
   {
      return this.slopeDef;
   }
   
   private void setSlopeDef(SlopeDef slopeDef_)
   {
      this.slopeDef = slopeDef_;
      childrenList.add(slopeDef);
   }
   
   public SpreadDef getSpreadDef()
   {
      return this.spreadDef;
   }
   
   private void setSpreadDef(SpreadDef spreadDef_)
   {
      this.spreadDef = spreadDef_;
      childrenList.add(spreadDef);
   }
   
   public StandardDeviationDef getStandardDeviationDef()
   {
      return this.standardDeviationDef;
   }
   
   private void setStandardDeviationDef(StandardDeviationDef standardDeviationDef_)
   {
      this.standardDeviationDef = standardDeviationDef_;
      childrenList.add(standardDeviationDef);
   }
   
   public StandardErrorDef getStandardErrorDef()
   {
      return this.standardErrorDef;
   }
   
   private void setStandardErrorDef(StandardErrorDef standardErrorDef_)
   {
      this.standardErrorDef = standardErrorDef_;
      childrenList.add(standardErrorDef);
   }
   
   public StartDef getStartDef()
   {
      return this.startDef;
   }
   
   private void setStartDef(StartDef startDef_)
   {
      this.startDef = startDef_;
      childrenList.add(startDef);
   }
   
   public StringConstant getStringConstant()
   {
      return this.stringConstant;
   }
   
   private void setStringConstant(StringConstant stringConstant_)
   {
      this.stringConstant = stringConstant_;
      childrenList.add(stringConstant);
   }
   
   public TimeToAlarmDef getTimeToAlarmDef()
   {
      return this.timeToAlarmDef;
   }
   
   private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef_)
   {
      this.timeToAlarmDef = timeToAlarmDef_;
      childrenList.add(timeToAlarmDef);
   }
   
   public TimeWindowAnalysisDef getTimeWindowAnalysisDef()
   {
      return this.timeWindowAnalysisDef;
   }
   
   private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef timeWindowAnalysisDef_)
   {
      this.timeWindowAnalysisDef = timeWindowAnalysisDef_;
      childrenList.add(timeWindowAnalysisDef);
   }
   
   public TimeWindowDef getTimeWindowDef()
   {
      return this.timeWindowDef;
   }
   
   private void setTimeWindowDef(TimeWindowDef timeWindowDef_)
   {
      this.timeWindowDef = timeWindowDef_;
      childrenList.add(timeWindowDef);
   }
   
   public ValidTimeDef getValidTimeDef()
   {
      return this.validTimeDef;
   }
   
   private void setValidTimeDef(ValidTimeDef validTimeDef_)
   {
      this.validTimeDef = validTimeDef_;
      childrenList.add(validTimeDef);
   }
   
   public Year getYear()
   {
      return this.year;
   }
   
   private void setYear(Year year_)
   {
      this.year = year_;
      childrenList.add(year);
   }
   

   // Interface methods for class Unmarshallable.
   public Unmarshallable getParentUNode()
   {
      return this.zeus_parentUNode;
   }

   /**
    * Must be set before this node's own closing tag arrives, because endElement uses it to return
    * control. If it is null, that closing tag leaves every current pointer unchanged.
    */
   public void setParentUNode(Unmarshallable zeus_parentUNode_)
   {
      this.zeus_parentUNode = zeus_parentUNode_;
   }

   public Unmarshallable getCurrentUNode()
   {
      return this.zeus_currentUNode;
   }

   public void setCurrentUNode(Unmarshallable zeus_currentUNode_)
   {
      // Pointing this at another node makes every following element event go to that node, until
      // that node resets this pointer from its own endElement.
      this.zeus_currentUNode = zeus_currentUNode_;
   }
   
   /**
    * Package-private; called by a parent's startElement right after newInstance and before the
    * child handles any event.
    */
   void setZeusParent(ZeusElement parent)
   {
      this.zeusParent = parent;
   }
   
   public void startPrefixMapping(java.lang.String prefix, java.lang.String uri)
   {
      // Recorded on this node alone, even while a child is current, unlike element events, which
      // are forwarded down to the current child.
      namespaceMappings.put(prefix, uri);
   }

   /**
    * Tags are matched by localName alone; uri and qName are passed along to children but never
    * compared.
    */
   public void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qName, Attributes atts) throws SAXException
   {
      // everything below an unknown element is skipped as well
      if (unknownElement > 0)
      {
         // Counting nested starts lets endElement pair them with their closing tags. For an
         // unknown <foo><bar/></foo>, the counter goes 1 at foo, 2 at bar, 1 at /bar and 0 at
         // /foo.
         unknownElement++;
         return;
      }
      if (zeus_currentUNode != this)
      {
         // While a child is current, the whole event goes to it, and a DayOfWeek child forwards it
         // again to its own current child, so only the deepest open node acts on the event.
         zeus_currentUNode.startElement(uri, localName, qName, atts);
      }
      else
      {
         // The first day-of-week tag reaching a current node that has not yet handled its own tag
         // is that node's opening tag. This branch only records where the tag occurred.
         if (localName.equals("day-of-week") && !zeus_thisNodeHandled)
         {
         // Read at the moment of the event, so the value is the parser's position at this opening
         // tag and not at any later one.
         this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
         zeus_thisNodeHandled = true;
         
         }
         else if (localName.equals("average-def") && this.averageDef == null)
         {
            AverageDef child = AverageDef.newInstance();
            // In this branch zeus_currentUNode is this node, so the child's parent node is this
            // node, and endElement later makes it current again.
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            // The child becomes its own current node and then this node's current node. From here
            // until its closing tag, every event reaches the child through the forwarding check at
            // the top of this method.
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            // Storing the field here also closes this slot, so the null check above rejects any
            // later average-def under this node.
            this.setAverageDef(child);
         }
         else if (localName.equals("boolean-def") && this.booleanDef == null)
         {
            BooleanDef child = BooleanDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setBooleanDef(child);
         }
         else if (localName.equals("calculation-def") && this.calculationDef == null)
         {
            CalculationDef child = CalculationDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setCalculationDef(child);
         }
         else if (localName.equals("center-def") && this.centerDef == null)
         {
            CenterDef child = CenterDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setCenterDef(child);
         }
         else if (localName.equals("centile-def") && this.centileDef == null)
         {
            CentileDef child = CentileDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setCentileDef(child);
         }
         else if (localName.equals("change-def") && this.changeDef == null)
         {
            ChangeDef child = ChangeDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setChangeDef(child);
         }
         else if (localName.equals("comparison-def") && this.comparisonDef == null)
         {
            ComparisonDef child = ComparisonDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setComparisonDef(child);
         }
         else if (localName.equals("constant-operation") && this.constantOperation == null)
         {
            ConstantOperation child = ConstantOperation.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setConstantOperation(child);
         }
         else if (localName.equals("constant-ref") && this.constantRef == null)
         {
            ConstantRef child = ConstantRef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setConstantRef(child);
         }
         else if (localName.equals("day-of-month") && this.dayOfMonth == null)
         {
            DayOfMonth child = DayOfMonth.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setDayOfMonth(child);
         }
         else if (localName.equals("day-of-week") && this.dayOfWeek == null)
         {
            DayOfWeek child = DayOfWeek.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            // A DayOfWeek child must point at itself before its startElement call. Otherwise its
            // forwarding check would pass the opening tag on to a null current node.
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            // A DayOfWeek from the constructor has zeus_thisNodeHandled false, so this call takes
            // that child's first branch and records its line number instead of nesting again.
            child.startElement(uri, localName, qName, atts);
            this.setDayOfWeek(child);
         }
         else if (localName.equals("delay-def") && this.delayDef == null)
         {
            DelayDef child = DelayDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setDelayDef(child);
         }
         else if (localName.equals("duration-def") && this.durationDef == null)
         {
            DurationDef child = DurationDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setDurationDef(child);
         }
         else if (localName.equals("end-def") && this.endDef == null)
         {
            EndDef child = EndDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setEndDef(child);
         }
         else if (localName.equals("end-point-def") && this.endPointDef == null)
         {
            EndPointDef child = EndPointDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setEndPointDef(child);
         }
         else if (localName.equals("episode-analysis-def") && this.episodeAnalysisDef == null)
         {
            EpisodeAnalysisDef child = EpisodeAnalysisDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setEpisodeAnalysisDef(child);
         }
         else if (localName.equals("episode-def") && this.episodeDef == null)
         {
            EpisodeDef child = EpisodeDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setEpisodeDef(child);
         }
         else if (localName.equals("histogram-def") && this.histogramDef == null)
         {
            HistogramDef child = HistogramDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setHistogramDef(child);
         }
         else if (localName.equals("hour") && this.hour == null)
         {
            Hour child = Hour.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setHour(child);
         }
         else if (localName.equals("limit-def") && this.limitDef == null)
         {
            LimitDef child = LimitDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setLimitDef(child);
         }
         else if (localName.equals("linear-regression-def") && this.linearRegressionDef == null)
         {
            LinearRegressionDef child = LinearRegressionDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setLinearRegressionDef(child);
         }
         else if (localName.equals("logical-combination-def") && this.logicalCombinationDef == null)
         {
            LogicalCombinationDef child = LogicalCombinationDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setLogicalCombinationDef(child);
         }
         else if (localName.equals("logical-dependency-def") && this.logicalDependencyDef == null)
         {
            LogicalDependencyDef child = LogicalDependencyDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setLogicalDependencyDef(child);
         }
         else if (localName.equals("minute") && this.minute == null)
         {
            Minute child = Minute.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setMinute(child);
         }
         else if (localName.equals("month") && this.month == null)
         {
            Month child = Month.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setMonth(child);
         }
         else if (localName.equals("now") && this.now == null)
         {
            Now child = Now.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setNow(child);
         }
         else if (localName.equals("numerical-constant") && this.numericalConstant == null)
         {
            NumericalConstant child = NumericalConstant.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setNumericalConstant(child);
         }
         else if (localName.equals("parameter-ref") && this.parameterRef == null)
         {
            ParameterRef child = ParameterRef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setParameterRef(child);
         }
         else if (localName.equals("qualitative-constant") && this.qualitativeConstant == null)
         {
            QualitativeConstant child = QualitativeConstant.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setQualitativeConstant(child);
         }
         else if (localName.equals("qualitative-parameter-def") && this.qualitativeParameterDef == null)
         {
            QualitativeParameterDef child = QualitativeParameterDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setQualitativeParameterDef(child);
         }
         else if (localName.equals("raw-data-def") && this.rawDataDef == null)
         {
            RawDataDef child = RawDataDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setRawDataDef(child);
         }
         else if (localName.equals("second") && this.second == null)
         {
            Second child = Second.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setSecond(child);
         }
         else if (localName.equals("selection-def") && this.selectionDef == null)
         {
            SelectionDef child = SelectionDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setSelectionDef(child);
         }
         else if (localName.equals("slope-def") && this.slopeDef == null)
         {
            SlopeDef child = SlopeDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setSlopeDef(child);
         }
         else if (localName.equals("spread-def") && this.spreadDef == null)
         {
            SpreadDef child = SpreadDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setSpreadDef(child);
         }
         else if (localName.equals("standard-deviation-def") && this.standardDeviationDef == null)
         {
            StandardDeviationDef child = StandardDeviationDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setStandardDeviationDef(child);
         }
         else if (localName.equals("standard-error-def") && this.standardErrorDef == null)
         {
            StandardErrorDef child = StandardErrorDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setStandardErrorDef(child);
         }
         else if (localName.equals("start-def") && this.startDef == null)
         {
            StartDef child = StartDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setStartDef(child);
         }
         else if (localName.equals("string-constant") && this.stringConstant == null)
         {
            StringConstant child = StringConstant.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setStringConstant(child);
         }
         else if (localName.equals("time-to-alarm-def") && this.timeToAlarmDef == null)
         {
            TimeToAlarmDef child = TimeToAlarmDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setTimeToAlarmDef(child);
         }
         else if (localName.equals("time-window-analysis-def") && this.timeWindowAnalysisDef == null)
         {
            TimeWindowAnalysisDef child = TimeWindowAnalysisDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setTimeWindowAnalysisDef(child);
         }
         else if (localName.equals("time-window-def") && this.timeWindowDef == null)
         {
            TimeWindowDef child = TimeWindowDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setTimeWindowDef(child);
         }
         else if (localName.equals("valid-time-def") && this.validTimeDef == null)
         {
            ValidTimeDef child = ValidTimeDef.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setValidTimeDef(child);
         }
         else if (localName.equals("year") && this.year == null)
         {
            Year child = Year.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            this.setCurrentUNode(child);
            child.startElement(uri, localName, qName, atts);
            this.setYear(child);
         }
         else
         {
            // Covers both tags this node does not know and known tags whose slot is already
            // filled. A count of 1 makes every event inside that element be swallowed until its
            // closing tag.
            unknownElement++;
         }
      }
   }

   /**
    * Mirrors startElement: it unwinds a skipped subtree, forwards to the current child, or, when
    * this node is current, treats the event as this node's own closing tag and returns control to
    * its parent node.
    */
   public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException
   {
      if (unknownElement > 0)
      {
         // The end event that brings the counter back to 0 is the unknown element's own closing
         // tag, so this node's real closing tag still arrives later with the counter at 0.
         unknownElement--;
         return;
      }
      if (zeus_currentUNode != this)
      {
         // Forwarding mirrors startElement, so a child's closing tag reaches it while it is still
         // current. For example, outer O creates nested N on the inner day-of-week tag; N's
         // closing tag reaches O, O forwards it to N, and N, finding itself current, sets O's
         // current node back to O.
         zeus_currentUNode.endElement(uri, localName, qName);
      }
      else
      {
         // getCurrentUNode() is this here, so this reads this node's own parent node; for a root
         // with no parent node, nothing is changed.
         Unmarshallable parent = getCurrentUNode().getParentUNode();
         if (parent != null)
         {
            // Only the parent's pointer changes. This node stays its own current node, and the
            // children it filled remain in place for the getters.
            parent.setCurrentUNode(parent);
         }
      }
   }

   /**
    * Comment events are ignored, so comments inside the element leave no trace in the tree.
    */
   public void comment(char[] ch, int start, int length)
   {
   }
   
}
