/*
 * Builds an in-memory tree from a histogram-def XML element, acting as a SAX handler that the
 * parser feeds directly. Each node keeps a current-node pointer. While a child element is open,
 * start and end events are forwarded down to that child. When the child sees its own end tag, it
 * hands control back by pointing its parent's current pointer at the parent itself. On its own
 * opening tag a node reads its attributes; each recognized child element creates a node of the
 * matching type, which is stored in a typed field and appended to an ordered children list, while
 * unrecognized or repeated elements are skipped with all their content through a depth counter.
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
 * Holds one parsed histogram-def element: at most one child for each of 44 element names in typed
 * fields, the same children again in document order in childrenList, and two attributes. Every
 * child setter and both attribute setters are private, so an instance is filled only by feeding it
 * SAX events.
 */
public class HistogramDef 
	extends DefaultHandler
	implements Cloneable,
	Unmarshallable, ZeusElement
{	
	/**
	 * Same tag name that startElement accepts as this node's own opening element;
	 * getZeusElementName returns it.
	 */
	public static final String ZEUS_XML_NAME
		= "histogram-def";
	/**
	 * Fixed type code that getZeusType returns; every instance of this class reports the same
	 * value.
	 */
	public static final int ZEUS_TYPE  = 80; /* HistogramDef */

	
	/**
	 * Set only through setZeusParent; in this class that happens when an enclosing HistogramDef
	 * creates this node for a nested histogram-def.
	 */
	private ZeusElement zeusParent;
	/**
	 * Recognized children in the order their start tags arrived. Each private setter appends here,
	 * and newInstance and the constructor each give a node its own fresh list.
	 */
	private List childrenList;
	/**
	 * Line of this element's own start tag, captured when that tag is handled; it stays 0 until
	 * then.
	 */
	private int zeusLineNumber;
	/**
	 * Raw attribute values keyed by their XML names. Only quote-shares and classes are ever put
	 * here, and quote-shares only after it passes validation.
	 */
	private Map attributeMap;
	/**
	 * Depth inside a skipped subtree: raised on each start tag and lowered on each end tag while
	 * positive. Example: for an unknown <x><y/></x> it goes 1, 2, 1, 0, and normal handling
	 * resumes after the closing tag of x.
	 */
	private int unknownElement = 0; /* when > 0, skip content */

	/**
	 * Typed child slots, one per recognized element name. Null means that child has not been seen
	 * yet, and startElement tests that null to accept only the first occurrence of each name.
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
	/**
	 * Nested histogram-def child, parsed by a second instance of this same class.
	 */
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
	 * Value of the quote-shares attribute, stored only when it is one of the allowed strings; null
	 * if the attribute was absent.
	 */
	private String quoteShares;
	/**
	 * Position of quoteShares in the allowed list, which lines up with the ATTR_QUOTE_SHARES
	 * constants. It stays 0 when the attribute is absent, the same code as relative.
	 */
	private int quoteShares_Index;
	/**
	 * Index codes matching the insertion order in setQuoteShares: relative is added first (0),
	 * absolute second (1).
	 */
	public static final int ATTR_QUOTE_SHARES_RELATIVE = 0;
	public static final int ATTR_QUOTE_SHARES_ABSOLUTE = 1;
	/**
	 * Static, so shared by every instance. setQuoteShares builds the list lazily, and each
	 * constructor call clears both fields, so the next setQuoteShares rebuilds it.
	 */
	private static boolean zeus_QuoteSharesInitialized = false;
	private static ArrayList zeus_validQuoteShares = null;
	/**
	 * Raw classes attribute text, stored without checking or parsing.
	 */
	private String classes;
		
	/**
	 * Node that receives the next SAX event. It equals this while no child element is open and
	 * points to the open child otherwise.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * Node to return control to when this element's end tag arrives. The creator sets it to
	 * whatever node was current at creation time.
	 */
	private Unmarshallable zeus_parentUNode;

	/**
	 * Becomes true once this node's own start tag is consumed, so any later histogram-def start
	 * tag is treated as a nested child instead of reprocessing this node's attributes.
	 */
	private boolean zeus_thisNodeHandled = false;
	
	// namespace mapping table
	private Map namespaceMappings = new HashMap();


	// prototype instance for cloning
	// to initialize, call setPrototype; newInstance then returns clones of it
	private static HistogramDef prototype = null;
	
	/**
	 * Installs the template used by newInstance; passing null makes newInstance construct plain
	 * instances again.
	 */
	public static void setPrototype(HistogramDef p) {
		prototype = p;
	}
	

	/**
	 * With no prototype this is a plain constructor call; otherwise it clones the prototype. Clone
	 * copies fields shallowly, so the steps below replace or reset the parse state, while every
	 * other field keeps the prototype's value. The null return is reached only if clone throws
	 * CloneNotSupportedException.
	 */
	public static HistogramDef newInstance()
	{
		try {
			if (prototype == null)
				return new HistogramDef();
			HistogramDef copy = (HistogramDef)prototype.clone();
			// Fresh collections keep children and attributes parsed into the copy out of the
			// prototype's list and map.
			copy.childrenList = new ArrayList();
			copy.attributeMap = new HashMap();
			// Reset so the copy treats its first histogram-def tag as its own opening tag.
			copy.zeus_thisNodeHandled = false;
			return copy;
		} catch (CloneNotSupportedException e) {}
		return null;
	}


	
	/**
	 * The current and parent node pointers stay null here. The creator must call setCurrentUNode
	 * before sending events; otherwise startElement sees current != this and calls startElement on
	 * null.
	 */
	public HistogramDef()
	{
		// These are static fields written through the instance, so this resets the quote-shares
		// table for all instances.
		this.zeus_QuoteSharesInitialized = false;
		this.zeus_validQuoteShares = null;
		this.namespaceMappings = new HashMap();
		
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
	 * Returns null only when no children were recorded. For a non-empty list, an out-of-range
	 * index makes List.get throw IndexOutOfBoundsException; with two children, index 0 is the
	 * first one seen and index 2 throws.
	 */
	public ZeusElement getZeusChild(int index) {
		return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
	}
	
	
	public Map getZeusAttributeMap() {
		return attributeMap;
	}
	
	
	/**
	 * Returns null for any name other than quote-shares or classes, and for either of those when
	 * it was absent.
	 */
	public String getZeusAttribute(String attrName) {
		return (String) attributeMap.get(attrName);
	}
	
	
	/**
	 * Stays 0 until this node's own start tag has been handled.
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
	 * Each getter returns null until the matching element is parsed. Each private setter both
	 * fills the slot and appends to childrenList, so calling one twice would list the child twice;
	 * startElement calls it only while the slot is still null.
	 */
	public AverageDef getAverageDef() {
				return averageDef;
	}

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
						
	/**
	 * The nested histogram-def has its own children and may itself hold a further nested one, so
	 * the tree can be arbitrarily deep.
	 */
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

	private void setYear(Year year) {
		this.year = year;
		childrenList.add(year);
	}
						
	public String getQuoteShares() {
		return quoteShares;
	}


	public int getQuoteShares_Index() {
		return quoteShares_Index;
	}


	/**
	 * Validates with indexOf, which compares by exact, case-sensitive equals. Example: "absolute"
	 * gives index 1 and is stored; "Absolute" gives -1 and throws, leaving the field, its index
	 * and the attribute map unchanged. The exception propagates out of startElement to the parser.
	 */
	private void setQuoteShares(String attrVal) throws IllegalArgumentException {
		// Rebuilds the shared list the first time it is needed after a constructor cleared it; the
		// add order defines the index codes.
		if (!this.zeus_QuoteSharesInitialized) {	
			this.zeus_validQuoteShares = new ArrayList();
			this.zeus_validQuoteShares.add("relative");
			this.zeus_validQuoteShares.add("absolute");
			this.zeus_QuoteSharesInitialized = true;
		}

		int attrIndex = zeus_validQuoteShares.indexOf(attrVal);
		if (attrIndex == -1)
			throw new IllegalArgumentException(
				"Illegal value for attribute 'quoteShares'"
			);
			
		// All three writes come after validation, so a rejected value leaves no partial state.
		this.quoteShares = attrVal;
		this.quoteShares_Index = attrIndex;
		attributeMap.put("quote-shares", attrVal);
	}
			
	public String getClasses() {
		return classes;
	}


	/**
	 * Accepts any text; a repeated call overwrites both the field and the map entry.
	 */
	private void setClasses(String attrVal) {
		this.classes = attrVal;
		attributeMap.put("classes", attrVal);
	}
	
	/**
	 * The two pointers form the delegation chain. The parent pointer is fixed when a node is
	 * created, while the current pointer moves down as children open and back up as they close.
	 */
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}


	public void setParentUNode(Unmarshallable parent) {
		zeus_parentUNode = parent;
	}


	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}


	/**
	 * Called with the new child when a child opens, and by a closing child on its parent to take
	 * control back.
	 */
	public void setCurrentUNode(Unmarshallable current) {
		zeus_currentUNode = current;
	}
	
	
	/**
	 * Called from startElement on a newly created child so its parent link points back to this
	 * node.
	 */
	void setZeusParent(ZeusElement zeusParent) {
		this.zeusParent = zeusParent;
	}


	/**
	 * Not forwarded to an open child, so mappings collect in whichever instance the parser calls
	 * directly.
	 */
	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}


	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#startElement(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	
	
	public void startElement(
		String namespaceURI,
		String localName,
		String qName,
		Attributes atts
	) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// While skipping, nested start tags only deepen the counter, so none of them is
			// forwarded or parsed.
			unknownElement++;
			return;
		}
		// A child element is open, so the event goes down to it. That child forwards it further if
		// one of its own children is open, so each event reaches the innermost open node.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement (
				namespaceURI,
				localName,
				qName,
				atts
			);
			return;
		}

		// The first histogram-def tag this node sees is its own opening tag. The flag makes any
		// later one fall through to the nested-child branch further down.
		if (localName.equals("histogram-def") && !zeus_thisNodeHandled) {
			// Reads from the locator the parser shares through PlanLibrary, so the number belongs
			// to the tag being processed now.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			int numAtts = atts.getLength();
			// Only quote-shares and classes are read; every other attribute is ignored. An invalid
			// quote-shares value throws inside this loop, so attributes after it are not read.
			for (int i = 0; i < numAtts; i++) {
				String attName = atts.getLocalName(i);
				String attVal = atts.getValue(i);
							
			
						if (attName.equals("quote-shares"))
							this.setQuoteShares(attVal);
						if (attName.equals("classes"))
							this.setClasses(attVal);
			}
			
			// Marked before returning so every later histogram-def tag is handled as a nested
			// child.
			zeus_thisNodeHandled = true;
			return;
		}
		else if (localName.equals("average-def") && averageDef == null) {
							// Same pattern for all 44 names. A branch is taken only while its slot
							// is null, so a second average-def falls through to the skip counter
							// along with everything inside it. Names are compared by local name
							// only.
							AverageDef newChild = AverageDef.newInstance();
							// The parent pointer must be taken before the current pointer changes
							// two lines below, because zeus_currentUNode is this right now.
							// Swapping the order would make the child its own parent, and control
							// would never come back here.
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							// The child points at itself so its own startElement handles the
							// replayed tag instead of delegating it onward.
							newChild.setCurrentUNode(newChild);
							// From here on every event goes to the child until its end tag hands
							// control back.
							this.setCurrentUNode(newChild);
							// Replays this start tag so the child processes its own opening
							// element, including its attributes.
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							// Stored only after the child's start tag is processed without error;
							// an exception there propagates and leaves the slot null.
							setAverageDef(newChild);
							return;
		}
		else if (localName.equals("boolean-def") && booleanDef == null) {
							BooleanDef newChild = BooleanDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setBooleanDef(newChild);
							return;
		}
		else if (localName.equals("calculation-def") && calculationDef == null) {
							CalculationDef newChild = CalculationDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setCalculationDef(newChild);
							return;
		}
		else if (localName.equals("center-def") && centerDef == null) {
							CenterDef newChild = CenterDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setCenterDef(newChild);
							return;
		}
		else if (localName.equals("centile-def") && centileDef == null) {
							CentileDef newChild = CentileDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setCentileDef(newChild);
							return;
		}
		else if (localName.equals("change-def") && changeDef == null) {
							ChangeDef newChild = ChangeDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setChangeDef(newChild);
							return;
		}
		else if (localName.equals("comparison-def") && comparisonDef == null) {
							ComparisonDef newChild = ComparisonDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setComparisonDef(newChild);
							return;
		}
		else if (localName.equals("constant-operation") && constantOperation == null) {
							ConstantOperation newChild = ConstantOperation.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setConstantOperation(newChild);
							return;
		}
		else if (localName.equals("constant-ref") && constantRef == null) {
							ConstantRef newChild = ConstantRef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setConstantRef(newChild);
							return;
		}
		else if (localName.equals("day-of-month") && dayOfMonth == null) {
							DayOfMonth newChild = DayOfMonth.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setDayOfMonth(newChild);
							return;
		}
		else if (localName.equals("day-of-week") && dayOfWeek == null) {
							DayOfWeek newChild = DayOfWeek.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setDayOfWeek(newChild);
							return;
		}
		else if (localName.equals("delay-def") && delayDef == null) {
							DelayDef newChild = DelayDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setDelayDef(newChild);
							return;
		}
		else if (localName.equals("duration-def") && durationDef == null) {
							DurationDef newChild = DurationDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setDurationDef(newChild);
							return;
		}
		else if (localName.equals("end-def") && endDef == null) {
							EndDef newChild = EndDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setEndDef(newChild);
							return;
		}
		else if (localName.equals("end-point-def") && endPointDef == null) {
							EndPointDef newChild = EndPointDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setEndPointDef(newChild);
							return;
		}
		else if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
							EpisodeAnalysisDef newChild = EpisodeAnalysisDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setEpisodeAnalysisDef(newChild);
							return;
		}
		else if (localName.equals("episode-def") && episodeDef == null) {
							EpisodeDef newChild = EpisodeDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setEpisodeDef(newChild);
							return;
		}
		else if (localName.equals("histogram-def") && histogramDef == null) {
							// A nested HistogramDef starts with its handled flag false, so the
							// replayed tag reaches its own-tag branch and its attributes are read.
							// This branch is reachable only because this node's own flag is
							// already true.
							HistogramDef newChild = HistogramDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							// Links the nested node into this one. Its children fill only its own
							// slots, so the same element name can appear once at each level.
							setHistogramDef(newChild);
							return;
		}
		else if (localName.equals("hour") && hour == null) {
							Hour newChild = Hour.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setHour(newChild);
							return;
		}
		else if (localName.equals("limit-def") && limitDef == null) {
							LimitDef newChild = LimitDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setLimitDef(newChild);
							return;
		}
		else if (localName.equals("linear-regression-def") && linearRegressionDef == null) {
							LinearRegressionDef newChild = LinearRegressionDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setLinearRegressionDef(newChild);
							return;
		}
		else if (localName.equals("logical-combination-def") && logicalCombinationDef == null) {
							LogicalCombinationDef newChild = LogicalCombinationDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setLogicalCombinationDef(newChild);
							return;
		}
		else if (localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
							LogicalDependencyDef newChild = LogicalDependencyDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setLogicalDependencyDef(newChild);
							return;
		}
		else if (localName.equals("minute") && minute == null) {
							Minute newChild = Minute.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setMinute(newChild);
							return;
		}
		else if (localName.equals("month") && month == null) {
							Month newChild = Month.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setMonth(newChild);
							return;
		}
		else if (localName.equals("now") && now == null) {
							Now newChild = Now.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setNow(newChild);
							return;
		}
		else if (localName.equals("numerical-constant") && numericalConstant == null) {
							NumericalConstant newChild = NumericalConstant.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setNumericalConstant(newChild);
							return;
		}
		else if (localName.equals("parameter-ref") && parameterRef == null) {
							ParameterRef newChild = ParameterRef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setParameterRef(newChild);
							return;
		}
		else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
							QualitativeConstant newChild = QualitativeConstant.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setQualitativeConstant(newChild);
							return;
		}
		else if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
							QualitativeParameterDef newChild = QualitativeParameterDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setQualitativeParameterDef(newChild);
							return;
		}
		else if (localName.equals("raw-data-def") && rawDataDef == null) {
							RawDataDef newChild = RawDataDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setRawDataDef(newChild);
							return;
		}
		else if (localName.equals("second") && second == null) {
							Second newChild = Second.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setSecond(newChild);
							return;
		}
		else if (localName.equals("selection-def") && selectionDef == null) {
							SelectionDef newChild = SelectionDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setSelectionDef(newChild);
							return;
		}
		else if (localName.equals("slope-def") && slopeDef == null) {
							SlopeDef newChild = SlopeDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setSlopeDef(newChild);
							return;
		}
		else if (localName.equals("spread-def") && spreadDef == null) {
							SpreadDef newChild = SpreadDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setSpreadDef(newChild);
							return;
		}
		else if (localName.equals("standard-deviation-def") && standardDeviationDef == null) {
							StandardDeviationDef newChild = StandardDeviationDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setStandardDeviationDef(newChild);
							return;
		}
		else if (localName.equals("standard-error-def") && standardErrorDef == null) {
							StandardErrorDef newChild = StandardErrorDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setStandardErrorDef(newChild);
							return;
		}
		else if (localName.equals("start-def") && startDef == null) {
							StartDef newChild = StartDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setStartDef(newChild);
							return;
		}
		else if (localName.equals("string-constant") && stringConstant == null) {
							StringConstant newChild = StringConstant.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setStringConstant(newChild);
							return;
		}
		else if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
							TimeToAlarmDef newChild = TimeToAlarmDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setTimeToAlarmDef(newChild);
							return;
		}
		else if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
							TimeWindowAnalysisDef newChild = TimeWindowAnalysisDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setTimeWindowAnalysisDef(newChild);
							return;
		}
		else if (localName.equals("time-window-def") && timeWindowDef == null) {
							TimeWindowDef newChild = TimeWindowDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setTimeWindowDef(newChild);
							return;
		}
		else if (localName.equals("valid-time-def") && validTimeDef == null) {
							ValidTimeDef newChild = ValidTimeDef.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setValidTimeDef(newChild);
							return;
		}
		else if (localName.equals("year") && year == null) {
							Year newChild = Year.newInstance();
							newChild.setParentUNode(zeus_currentUNode);
							newChild.setZeusParent(this);
							newChild.setCurrentUNode(newChild);
							this.setCurrentUNode(newChild);
							newChild.startElement (
								namespaceURI,
								localName,
								qName,
								atts
							);

							setYear(newChild);
							return;
		}
		
				
		// do not process children of unhandled nodes
		else unknownElement++;
	}
	
	
	/**
	 * Mirrors startElement. It first unwinds a skipped subtree, then forwards to an open child,
	 * and otherwise treats the event as this node's own end tag.
	 */
	public void endElement(
		String namespaceURI,
		String localName,
		String qName
	) throws SAXException {
		// The end tag that brings the counter back to 0 is the skipped element's own, and it is
		// consumed here too, so this node's real end tag is still handled normally later.
		if (unknownElement > 0) {
			--unknownElement;
			return;
		}

		// Forward to the open child; only that child can close itself and give control back.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement (
				namespaceURI,
				localName,
				qName
			);
			return;
		}
		else {
			// getCurrentUNode() is this at this point, so this reads this node's own parent
			// pointer. Example: when a nested histogram-def ends, it sets its creator's current
			// pointer back to the creator, and the creator handles the next sibling tag. A node
			// with no parent changes nothing.
			Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
			// hand control back to the parent node, if there is one
			if (parentUNode != null)
				parentUNode.setCurrentUNode(parentUNode);
		}
	}
	
	
	/**
	 * Comment text is discarded: it is neither stored nor forwarded to an open child.
	 */
	public void comment(char[] ch, int start, int length) {
		/* comments are ignored */
	}		
}
