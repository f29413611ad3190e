/*
 * Builds an in-memory node for an hour XML element while a SAX parser streams events, and keeps
 * that node as a tree of typed children. Each instance is a handler that either handles an event
 * itself or forwards it to the child it currently points at. On a known child tag it creates the
 * child with newInstance, links both parent chains, forwards the opening tag and stores the child.
 * On its own closing tag it hands control back to its parent handler. A depth counter skips any
 * unknown or repeated child element together with its whole subtree, and the getters then expose
 * at most one child per element name, the children in opening order, and the line on which the
 * hour tag began.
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
 * Each child field is filled at most once. The instance also carries its own parse state (current
 * target, skip depth and a handled flag), so it is built to unmarshal a single hour element.
 */
public class Hour extends DefaultHandler implements
		Cloneable, Unmarshallable, ZeusElement {

	/**
	 * Returned by getZeusType for every instance.
	 */
	public static final int ZEUS_TYPE = 81;
	/**
	 * Local name this handler matches both for its own start tag and for a nested hour child.
	 * Matching uses localName only; the namespace URI and qName are just passed along.
	 */
	public static final String ZEUS_XML_NAME = "hour";

	/**
	 * Stays null unless setZeusParent is called. startElement calls it on each child it creates,
	 * so every created child points back to this node.
	 */
	private ZeusElement zeusParent;
	/**
	 * Created in the constructor and appended to only by the private setters, so its order is the
	 * order in which child start tags were first accepted. For example, year followed by minute
	 * inside an hour gives [Year, Minute], whatever order the fields are declared in.
	 */
	private List childrenList;

	/**
	 * @return Returns the childrenList.
	 */
	public List getZeusChildrenList() {
		// Returns the list object itself, not a copy, so any change a caller makes to it is seen
		// by this node.
		return childrenList;
	}

	public ZeusElement getZeusChild(int i) {
		// An empty list yields null for any index. Otherwise i must lie between 0 and size minus
		// one, because ArrayList.get throws IndexOutOfBoundsException outside that range.
		if (childrenList.isEmpty() == true) {
			return null;
		} else {
			return (ZeusElement) childrenList.get(i);
		}
	}

	/**
	 * Set once, from PlanLibrary.SAX_LOCATOR, when this handler processes its own start tag. It
	 * stays 0 if that tag never reaches this instance.
	 */
	private int zeusLineNumber;

	/**
	 * Created empty in the constructor; getZeusAttribute reads from it by name.
	 */
	private Map attributeMap;

	/**
	 * 
	 * A convenience method to get access to all attributes of this element.
	 * 
	 * @see   getZeusAttribute(String);
	 * @see   attributeMap.
	 * 
	 * @return Returns the hash map that bridges attribute names to their values.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	/**
	 * 
	 * A convenience method to access attribute values by their names.
	 * 
	 * @return Returns the value of an attribute with a particular name.
	 */
	public String getZeusAttribute(String name) {
		// Exact-name lookup: an absent name returns null, and a stored value that is not a String
		// would fail the cast.
		return (String) attributeMap.get(name);
	}

	/**
	 * This returns the line number this element has in the XML document.
	 * 
	 * @return Returns the zeus_line_number.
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
	 * Depth of the subtree being skipped. startElement raises it on an unknown or repeated child
	 * and on every start tag inside that child, and endElement lowers it on each end tag, so 0
	 * means the handler is back at its own level. For example, <foo><bar/></foo> inside an hour
	 * takes it to 1, 2, 1 and then 0.
	 */
	private int unknownElement = 0;

	/**
	 * From here down to year, each field holds the first child element of its kind. Once a field
	 * is non-null, startElement treats a later sibling with the same name as unknown and skips it.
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

	/**
	 * A nested hour element, parsed by a separate Hour instance that startElement creates.
	 */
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

	public AverageDef getAverageDef() {
		return averageDef;
	}

	/**
	 * The private setters are called only from startElement, after the child has received its own
	 * start tag. Each stores the field and appends to childrenList, so the list and the fields
	 * stay in step.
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

	private void setLogicalCombinationDef(
			LogicalCombinationDef logicalCombinationDef) {
		this.logicalCombinationDef = logicalCombinationDef;
		childrenList.add(logicalCombinationDef);
	}

	public LogicalDependencyDef getLogicalDependencyDef() {
		return logicalDependencyDef;
	}

	private void setLogicalDependencyDef(
			LogicalDependencyDef logicalDependencyDef) {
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

	private void setQualitativeConstant(
			QualitativeConstant qualitativeConstant) {
		this.qualitativeConstant = qualitativeConstant;
		childrenList.add(qualitativeConstant);
	}

	public QualitativeParameterDef getQualitativeParameterDef() {
		return qualitativeParameterDef;
	}

	private void setQualitativeParameterDef(
			QualitativeParameterDef qualitativeParameterDef) {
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

	private void setStandardDeviationDef(
			StandardDeviationDef standardDeviationDef) {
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

	private void setTimeWindowAnalysisDef(
			TimeWindowAnalysisDef timeWindowAnalysisDef) {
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
	 * Handler that regains control when this element's end tag arrives. It is set by the enclosing
	 * handler before the start tag is forwarded here.
	 */
	private Unmarshallable zeus_parentUNode;

	/**
	 * Target of this node's events: this instance while its own tag and its direct children's tags
	 * are being opened, otherwise the child still being parsed. It must be set, normally to this,
	 * before the first event. When it is not this, both startElement and endElement call through
	 * it, so a null value would be dereferenced.
	 */
	private Unmarshallable zeus_currentUNode;

	/**
	 * Becomes true on the first hour start tag this handler processes itself. Any later hour start
	 * tag at this level is then taken as a nested child instead of as this element's own tag.
	 */
	private boolean zeus_thisNodeHandled = false;

	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable parent) {
		zeus_parentUNode = parent;
	}

	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable handler) {
		zeus_currentUNode = handler;
	}

	/**
	 * Package-private, so a parent's startElement in this package can link a new child into the
	 * element tree.
	 */
	void setZeusParent(ZeusElement parent) {
		zeusParent = parent;
	}

	/*
	 * A map for namespaces and their bound prefices, namespaceMapping (String
	 * prefix, String uri)
	 */
	private Map namespaceMappings = new HashMap();

	public void startPrefixMapping(String prefix, String uri) {

		// Stores the binding for later lookup. A repeated prefix replaces the earlier URI, because
		// HashMap.put overwrites the existing entry.
		namespaceMappings.put(prefix, uri);
	}

	public Hour() {

		super();

		// Both collections are created here, so an instance built by this constructor never
		// returns null from getZeusChildrenList or getZeusAttributeMap.
		childrenList = new ArrayList();

		attributeMap = new HashMap();
	}

	/**
	 * When non-null, newInstance returns clones of this object instead of fresh instances. It is
	 * static and so shared by every Hour, including the nested ones startElement creates during
	 * parsing.
	 */
	private static Hour prototype = null;

	public static void setPrototype(Hour newPrototype) {

		// Passing null restores plain construction through the constructor.
		prototype = newPrototype;
	}

	public static Hour newInstance() {

		try {
			// Hour implements Cloneable and inherits Object.clone, so a clone starts with the
			// prototype's field values instead of a freshly constructed state.
			return (Hour) (prototype == null ? new Hour() : prototype.clone());
		} catch (CloneNotSupportedException e) {
			// Returns null instead of throwing. startElement uses the result directly, so nested
			// hour parsing depends on this call returning an instance.
			return null;
		}
	}

	public String getZeusElementName() {

		return ZEUS_XML_NAME;
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// Each start tag inside a skipped element only deepens the count and reaches no
			// handler, which keeps the matching end tags balanced in endElement.
			unknownElement++;
			return;
		}

		// A child is still open, so the event goes to it unchanged, whether it is the child's own
		// tag or belongs to one of its descendants.
		if (zeus_currentUNode != this) {

			zeus_currentUNode.startElement(namespaceURI, localName, qName,
					attributes);
		} else if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {

			// Records the line the parser's shared locator reports at this start tag.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

			// Makes this branch run only once. Without it, a nested hour tag would overwrite the
			// line number instead of creating a child.
			zeus_thisNodeHandled = true;
		} else if (localName.equals("average-def")
				&& averageDef == null) {

			// Every known-child branch below follows the same order. The child gets this handler
			// as its parent handler, it becomes both its own target and this handler's target, it
			// receives the start tag that opened it, and only then is it stored.
			AverageDef newElement = AverageDef.newInstance();

			// zeus_currentUNode equals this on this path, because the delegation branch above did
			// not match. The child later hands control back to it.
			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			// Makes the child the target of its own events before any event reaches it.
			newElement.setCurrentUNode(newElement);

			// From now on every start and end tag is forwarded to the child by the delegation
			// check above, until the child sets this handler's target back to this.
			setCurrentUNode(newElement);

			// The child receives the same tag this handler just matched, so the tag that created
			// it is also its own first event.
			newElement.startElement(namespaceURI, localName, qName, attributes);

			// Storing after forwarding keeps the field null while the child handles its opening
			// tag. It also appends the child to childrenList.
			setAverageDef(newElement);
		} else if (localName.equals("boolean-def")
				&& booleanDef == null) {

			BooleanDef newElement = BooleanDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setBooleanDef(newElement);
		} else if (localName.equals("calculation-def")
				&& calculationDef == null) {

			CalculationDef newElement = CalculationDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setCalculationDef(newElement);
		} else if (localName.equals("center-def")
				&& centerDef == null) {

			CenterDef newElement = CenterDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setCenterDef(newElement);
		} else if (localName.equals("centile-def")
				&& centileDef == null) {

			CentileDef newElement = CentileDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setCentileDef(newElement);
		} else if (localName.equals("change-def")
				&& changeDef == null) {

			ChangeDef newElement = ChangeDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setChangeDef(newElement);
		} else if (localName.equals("comparison-def")
				&& comparisonDef == null) {

			ComparisonDef newElement = ComparisonDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setComparisonDef(newElement);
		} else if (localName.equals("constant-operation")
				&& constantOperation == null) {

			ConstantOperation newElement = ConstantOperation.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setConstantOperation(newElement);
		} else if (localName.equals("constant-ref")
				&& constantRef == null) {

			ConstantRef newElement = ConstantRef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setConstantRef(newElement);
		} else if (localName.equals("day-of-month")
				&& dayOfMonth == null) {

			DayOfMonth newElement = DayOfMonth.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setDayOfMonth(newElement);
		} else if (localName.equals("day-of-week")
				&& dayOfWeek == null) {

			DayOfWeek newElement = DayOfWeek.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setDayOfWeek(newElement);
		} else if (localName.equals("delay-def")
				&& delayDef == null) {

			DelayDef newElement = DelayDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setDelayDef(newElement);
		} else if (localName.equals("duration-def")
				&& durationDef == null) {

			DurationDef newElement = DurationDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setDurationDef(newElement);
		} else if (localName.equals("end-def") && endDef == null) {

			EndDef newElement = EndDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setEndDef(newElement);
		} else if (localName.equals("end-point-def")
				&& endPointDef == null) {

			EndPointDef newElement = EndPointDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setEndPointDef(newElement);
		} else if (localName.equals("episode-analysis-def")
				&& episodeAnalysisDef == null) {

			EpisodeAnalysisDef newElement = EpisodeAnalysisDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setEpisodeAnalysisDef(newElement);
		} else if (localName.equals("episode-def")
				&& episodeDef == null) {

			EpisodeDef newElement = EpisodeDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setEpisodeDef(newElement);
		} else if (localName.equals("histogram-def")
				&& histogramDef == null) {

			HistogramDef newElement = HistogramDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setHistogramDef(newElement);
		} else if (localName.equals(Hour.ZEUS_XML_NAME) && hour == null) {

			// Reached only after this node's own hour tag has been handled, because the earlier
			// branch takes the first hour tag. For <hour><hour/></hour>: the outer node records
			// its line; the inner start creates a new Hour, which records the same line; the inner
			// end is forwarded to the inner Hour, whose last endElement branch sets the outer as
			// its own target again; the outer end then reaches the outer's last branch.
			Hour newElement = Hour.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			// Needed for a nested Hour: if its zeus_currentUNode were left null, the forwarded
			// start tag would take the delegation path and dereference null.
			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			// A further hour start tag at this level finds this field set and is skipped as
			// unknown, together with its subtree.
			setHour(newElement);
		} else if (localName.equals("limit-def")
				&& limitDef == null) {

			LimitDef newElement = LimitDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setLimitDef(newElement);
		} else if (localName.equals("linear-regression-def")
				&& linearRegressionDef == null) {

			LinearRegressionDef newElement = LinearRegressionDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setLinearRegressionDef(newElement);
		} else if (localName
				.equals("logical-combination-def")
				&& logicalCombinationDef == null) {

			LogicalCombinationDef newElement = LogicalCombinationDef
					.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setLogicalCombinationDef(newElement);
		} else if (localName.equals("logical-dependency-def")
				&& logicalDependencyDef == null) {

			LogicalDependencyDef newElement = LogicalDependencyDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setLogicalDependencyDef(newElement);
		} else if (localName.equals("minute") && minute == null) {

			Minute newElement = Minute.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setMinute(newElement);
		} else if (localName.equals("month") && month == null) {

			Month newElement = Month.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setMonth(newElement);
		} else if (localName.equals("now") && now == null) {

			Now newElement = Now.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setNow(newElement);
		} else if (localName.equals("numerical-constant")
				&& numericalConstant == null) {

			NumericalConstant newElement = NumericalConstant.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setNumericalConstant(newElement);
		} else if (localName.equals("parameter-ref")
				&& parameterRef == null) {

			ParameterRef newElement = ParameterRef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setParameterRef(newElement);
		} else if (localName.equals("qualitative-constant")
				&& qualitativeConstant == null) {

			QualitativeConstant newElement = QualitativeConstant.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setQualitativeConstant(newElement);
		} else if (localName.equals("qualitative-parameter-def")
				&& qualitativeParameterDef == null) {

			QualitativeParameterDef newElement = QualitativeParameterDef
					.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setQualitativeParameterDef(newElement);
		} else if (localName.equals("raw-data-def")
				&& rawDataDef == null) {

			RawDataDef newElement = RawDataDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setRawDataDef(newElement);
		} else if (localName.equals("second") && second == null) {

			Second newElement = Second.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setSecond(newElement);
		} else if (localName.equals("selection-def")
				&& selectionDef == null) {

			SelectionDef newElement = SelectionDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setSelectionDef(newElement);
		} else if (localName.equals("slope-def")
				&& slopeDef == null) {

			SlopeDef newElement = SlopeDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setSlopeDef(newElement);
		} else if (localName.equals("spread-def")
				&& spreadDef == null) {

			SpreadDef newElement = SpreadDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setSpreadDef(newElement);
		} else if (localName
				.equals("standard-deviation-def")
				&& standardDeviationDef == null) {

			StandardDeviationDef newElement = StandardDeviationDef
					.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setStandardDeviationDef(newElement);
		} else if (localName
				.equals("standard-error-def")
				&& standardErrorDef == null) {

			StandardErrorDef newElement = StandardErrorDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setStandardErrorDef(newElement);
		} else if (localName.equals("start-def")
				&& startDef == null) {

			StartDef newElement = StartDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setStartDef(newElement);
		} else if (localName.equals("string-constant")
				&& stringConstant == null) {

			StringConstant newElement = StringConstant.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setStringConstant(newElement);
		} else if (localName.equals("time-to-alarm-def")
				&& timeToAlarmDef == null) {

			TimeToAlarmDef newElement = TimeToAlarmDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setTimeToAlarmDef(newElement);
		} else if (localName
				.equals("time-window-analysis-def")
				&& timeWindowAnalysisDef == null) {

			TimeWindowAnalysisDef newElement = TimeWindowAnalysisDef
					.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setTimeWindowAnalysisDef(newElement);
		} else if (localName.equals("time-window-def")
				&& timeWindowDef == null) {

			TimeWindowDef newElement = TimeWindowDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setTimeWindowDef(newElement);
		} else if (localName.equals("valid-time-def")
				&& validTimeDef == null) {

			ValidTimeDef newElement = ValidTimeDef.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setValidTimeDef(newElement);
		} else if (localName.equals("year") && year == null) {

			Year newElement = Year.newInstance();

			newElement.setParentUNode(zeus_currentUNode);

			newElement.setZeusParent(this);

			newElement.setCurrentUNode(newElement);

			setCurrentUNode(newElement);

			newElement.startElement(namespaceURI, localName, qName, attributes);

			setYear(newElement);
		} else {

			// Covers unrecognised names and repeats of a child that is already stored, for example
			// a second year element. That element and everything inside it are ignored, and
			// nothing is added to childrenList.
			unknownElement++;
		}
	}

	/**
	 * Comment text is ignored; nothing is recorded on the node.
	 */
	public void comment(char[] ch, int start, int length) {

	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		if (unknownElement > 0) {

			// Closes one level of a skipped subtree. This end tag is not forwarded, just as the
			// start tags inside the subtree were not.
			unknownElement--;
		} else if (zeus_currentUNode != this) {

			// A child is still open, so the end tag of the child itself or of one of its
			// descendants goes to it.
			zeus_currentUNode.endElement(namespaceURI, localName, qName);
		} else {

			// Only this element's own end tag gets here, so the current target is this instance.
			Unmarshallable lastContentHandler = getCurrentUNode();

			// The handler that created this node. It is null when the parent link was never set,
			// as for a handler that parses the outermost element.
			Unmarshallable parentHandler = lastContentHandler.getParentUNode();

			if (parentHandler != null) {

				// Hands control back, so the parent handles its next events itself again. With no
				// parent nothing changes, and parsing of this element is simply finished.
				parentHandler.setCurrentUNode(parentHandler);
			}
		}
	}
}
