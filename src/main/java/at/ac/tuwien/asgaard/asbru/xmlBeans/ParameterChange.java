/*
 * Builds an in-memory node for one "parameter-change" XML element from SAX events, reading its
 * "value" and "direction" attributes and at most one child object of each known child element
 * kind. Events reach this object through zeus_currentUNode: while this node is current it handles
 * its own start tag and creates children, and while a child is current every event is passed on to
 * it unchanged. When a child's end tag arrives, the child points this node's current-node back at
 * this node, so routing returns here. The unknownElement counter skips whole subtrees it cannot
 * map. Before the first event, the caller must call setCurrentUNode(this) and set
 * PlanLibrary.SAX_LOCATOR, because both are dereferenced during startElement.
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
 * Serves as its own SAX handler and as the resulting tree node, so one instance carries parse
 * state and parsed data at the same time.
 */
public class ParameterChange extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	/**
	 * Local name this handler accepts as its own start tag in startElement; also returned by
	 * getZeusElementName.
	 */
	public static final String ZEUS_XML_NAME = "parameter-change";
	/**
	 * Fixed type code returned by getZeusType for every instance of this class.
	 */
	public static final int ZEUS_TYPE = 133;
	/**
	 * Element-tree parent, set by the creating handler through setZeusParent; distinct from
	 * zeus_parentUNode, which is used only to route events back after the end tag.
	 */
	private ZeusElement zeusParent;

	/**
	 * Every child created during parsing, appended by the private setters in the order the start
	 * tags arrive, so it reflects document order.
	 */
	private List childrenList;
	/**
	 * Filled from PlanLibrary.SAX_LOCATOR when the own start tag is handled; stays 0 if that tag
	 * never reaches this handler.
	 */
	private int zeusLineNumber;
	/**
	 * Holds only attributes actually read from the start tag ("value", "direction"); the
	 * constructor's default direction is not stored here, so getZeusAttribute("direction") is null
	 * unless the tag carried it.
	 */
	private Map attributeMap;
	/**
	 * Nesting depth inside a subtree being skipped; 0 means events are processed normally, and
	 * each start inside the skipped subtree adds one while each end removes one.
	 */
	private int unknownElement = 0;

	/**
	 * One field per accepted child kind; each stays null until that element first appears, and the
	 * null check in startElement makes a second element of the same kind fall into the skip path
	 * instead of replacing the first.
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
	 * Raw "value" attribute text, or null when the start tag has none.
	 */
	private String value;
	/**
	 * The default is "enter" with index 1; the index is the position in zeus_validDirection
	 * ("leave" at 0, "enter" at 1), which is why it lines up with ATTR_DIRECTION_LEAVE and
	 * ATTR_DIRECTION_ENTER.
	 */
	private String direction; private int direction_Index; public static final int ATTR_DIRECTION_LEAVE = 0;public static final int ATTR_DIRECTION_ENTER = 1;

	/**
	 * Static, so the flag and the list below are shared by every instance; the constructor clears
	 * both, and the next setDirection call rebuilds the list.
	 */
	private static boolean zeus_DirectionInitialized = false;
	private static ArrayList zeus_validDirection = null;

	/**
	 * Node that receives the next SAX event: this node while its own content is being read, or the
	 * child whose element is open.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * Node to make current again once this element's end tag is seen; null for a root that has no
	 * handler above it.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * Ensures attributes are read only from the first "parameter-change" start tag; a later tag
	 * with the same name matches no child branch and is skipped as unknown.
	 */
	private boolean zeus_thisNodeHandled = false;

	/**
	 * Prefix-to-URI pairs recorded by startPrefixMapping; a later mapping for the same prefix
	 * replaces the earlier one in this HashMap.
	 */
	private Map namespaceMappings = new HashMap();

	/**
	 * Shared by all callers of newInstance, including the child-creation code of handlers that
	 * create this type.
	 */
	private static ParameterChange prototype = null;

	/**
	* Call this method to set a prototype instance used to create clones of this object.
	* Set to null to create new instances instead; a prototype's class must implement a clone method.
	*/
	public static void setPrototype(ParameterChange prototype) {
		ParameterChange.prototype = prototype;
	}

	/**
	* This method returns an instance of this class.  If a prototype has been set,
	* the prototype is cloned, otherwise a new instance is created.
	*/
	public static ParameterChange newInstance()  {
		try  {
			// A prototype whose clone throws CloneNotSupportedException yields null here rather
			// than an exception.
			return prototype != null ? (ParameterChange)(prototype.clone()) : new ParameterChange();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public ParameterChange()  {
		super();
		// Defaults used when the start tag has no "direction" attribute: the string and its index
		// are set together so they agree.
		direction = "enter";
		direction_Index = ATTR_DIRECTION_ENTER;
		// Clearing the shared flag forces setDirection to rebuild the list of valid values on its
		// next call, in this or any other instance.
		zeus_DirectionInitialized = false;
		zeus_validDirection = null;

		// Both collections start empty, so getZeusChild returns null and getZeusAttribute returns
		// null until parsing adds entries.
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
	 * On an empty list any index, even a negative one, gives null; on a non-empty list an
	 * out-of-range index throws IndexOutOfBoundsException from List.get.
	 */
	public ZeusElement getZeusChild(int index) {
		if (childrenList.isEmpty())  {
			return null;
		}  else  {
			return (ZeusElement)childrenList.get(index);
		}
	}

	public Map getZeusAttributeMap() {
		return attributeMap;
	}


	/**
	 * Keys are the attribute local names "value" and "direction"; any other key, or an attribute
	 * the tag lacked, gives null.
	 */
	public String getZeusAttribute(String key) {
		return (String)attributeMap.get(key);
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

	// children
	public AverageDef getAverageDef() {
		return averageDef;
	}

	/**
	 * Called only from startElement, right after the child has consumed its own start tag; each
	 * call both stores the field and appends to childrenList, and every setter below does the
	 * same.
	 */
	private void setAverageDef(AverageDef value) {
		this.averageDef = value;
		childrenList.add(value);
	}

	public BooleanDef getBooleanDef() {
		return booleanDef;
	}

	private void setBooleanDef(BooleanDef value) {
		this.booleanDef = value;
		childrenList.add(value);
	}

	public CalculationDef getCalculationDef() {
		return calculationDef;
	}

	private void setCalculationDef(CalculationDef value) {
		this.calculationDef = value;
		childrenList.add(value);
	}

	public CenterDef getCenterDef() {
		return centerDef;
	}

	private void setCenterDef(CenterDef value) {
		this.centerDef = value;
		childrenList.add(value);
	}

	public CentileDef getCentileDef() {
		return centileDef;
	}

	private void setCentileDef(CentileDef value) {
		this.centileDef = value;
		childrenList.add(value);
	}

	public ChangeDef getChangeDef() {
		return changeDef;
	}

	private void setChangeDef(ChangeDef value) {
		this.changeDef = value;
		childrenList.add(value);
	}

	public ComparisonDef getComparisonDef() {
		return comparisonDef;
	}

	private void setComparisonDef(ComparisonDef value) {
		this.comparisonDef = value;
		childrenList.add(value);
	}

	public ConstantOperation getConstantOperation() {
		return constantOperation;
	}

	private void setConstantOperation(ConstantOperation value) {
		this.constantOperation = value;
		childrenList.add(value);
	}

	public ConstantRef getConstantRef() {
		return constantRef;
	}

	private void setConstantRef(ConstantRef value) {
		this.constantRef = value;
		childrenList.add(value);
	}

	public DayOfMonth getDayOfMonth() {
		return dayOfMonth;
	}

	private void setDayOfMonth(DayOfMonth value) {
		this.dayOfMonth = value;
		childrenList.add(value);
	}

	public DayOfWeek getDayOfWeek() {
		return dayOfWeek;
	}

	private void setDayOfWeek(DayOfWeek value) {
		this.dayOfWeek = value;
		childrenList.add(value);
	}

	public DelayDef getDelayDef() {
		return delayDef;
	}

	private void setDelayDef(DelayDef value) {
		this.delayDef = value;
		childrenList.add(value);
	}

	public DurationDef getDurationDef() {
		return durationDef;
	}

	private void setDurationDef(DurationDef value) {
		this.durationDef = value;
		childrenList.add(value);
	}

	public EndDef getEndDef() {
		return endDef;
	}

	private void setEndDef(EndDef value) {
		this.endDef = value;
		childrenList.add(value);
	}

	public EndPointDef getEndPointDef() {
		return endPointDef;
	}

	private void setEndPointDef(EndPointDef value) {
		this.endPointDef = value;
		childrenList.add(value);
	}

	public EpisodeAnalysisDef getEpisodeAnalysisDef() {
		return episodeAnalysisDef;
	}

	private void setEpisodeAnalysisDef(EpisodeAnalysisDef value) {
		this.episodeAnalysisDef = value;
		childrenList.add(value);
	}

	public EpisodeDef getEpisodeDef() {
		return episodeDef;
	}

	private void setEpisodeDef(EpisodeDef value) {
		this.episodeDef = value;
		childrenList.add(value);
	}

	public HistogramDef getHistogramDef() {
		return histogramDef;
	}

	private void setHistogramDef(HistogramDef value) {
		this.histogramDef = value;
		childrenList.add(value);
	}

	public Hour getHour() {
		return hour;
	}

	private void setHour(Hour value) {
		this.hour = value;
		childrenList.add(value);
	}

	public LimitDef getLimitDef() {
		return limitDef;
	}

	private void setLimitDef(LimitDef value) {
		this.limitDef = value;
		childrenList.add(value);
	}

	public LinearRegressionDef getLinearRegressionDef() {
		return linearRegressionDef;
	}

	private void setLinearRegressionDef(LinearRegressionDef value) {
		this.linearRegressionDef = value;
		childrenList.add(value);
	}

	public LogicalCombinationDef getLogicalCombinationDef() {
		return logicalCombinationDef;
	}

	private void setLogicalCombinationDef(LogicalCombinationDef value) {
		this.logicalCombinationDef = value;
		childrenList.add(value);
	}

	public LogicalDependencyDef getLogicalDependencyDef() {
		return logicalDependencyDef;
	}

	private void setLogicalDependencyDef(LogicalDependencyDef value) {
		this.logicalDependencyDef = value;
		childrenList.add(value);
	}

	public Minute getMinute() {
		return minute;
	}

	private void setMinute(Minute value) {
		this.minute = value;
		childrenList.add(value);
	}

	public Month getMonth() {
		return month;
	}

	private void setMonth(Month value) {
		this.month = value;
		childrenList.add(value);
	}

	public Now getNow() {
		return now;
	}

	private void setNow(Now value) {
		this.now = value;
		childrenList.add(value);
	}

	public NumericalConstant getNumericalConstant() {
		return numericalConstant;
	}

	private void setNumericalConstant(NumericalConstant value) {
		this.numericalConstant = value;
		childrenList.add(value);
	}

	public ParameterRef getParameterRef() {
		return parameterRef;
	}

	private void setParameterRef(ParameterRef value) {
		this.parameterRef = value;
		childrenList.add(value);
	}

	public QualitativeConstant getQualitativeConstant() {
		return qualitativeConstant;
	}

	private void setQualitativeConstant(QualitativeConstant value) {
		this.qualitativeConstant = value;
		childrenList.add(value);
	}

	public QualitativeParameterDef getQualitativeParameterDef() {
		return qualitativeParameterDef;
	}

	private void setQualitativeParameterDef(QualitativeParameterDef value) {
		this.qualitativeParameterDef = value;
		childrenList.add(value);
	}

	public RawDataDef getRawDataDef() {
		return rawDataDef;
	}

	private void setRawDataDef(RawDataDef value) {
		this.rawDataDef = value;
		childrenList.add(value);
	}

	public Second getSecond() {
		return second;
	}

	private void setSecond(Second value) {
		this.second = value;
		childrenList.add(value);
	}

	public SelectionDef getSelectionDef() {
		return selectionDef;
	}

	private void setSelectionDef(SelectionDef value) {
		this.selectionDef = value;
		childrenList.add(value);
	}

	public SlopeDef getSlopeDef() {
		return slopeDef;
	}

	private void setSlopeDef(SlopeDef value) {
		this.slopeDef = value;
		childrenList.add(value);
	}

	public SpreadDef getSpreadDef() {
		return spreadDef;
	}

	private void setSpreadDef(SpreadDef value) {
		this.spreadDef = value;
		childrenList.add(value);
	}

	public StandardDeviationDef getStandardDeviationDef() {
		return standardDeviationDef;
	}

	private void setStandardDeviationDef(StandardDeviationDef value) {
		this.standardDeviationDef = value;
		childrenList.add(value);
	}

	public StandardErrorDef getStandardErrorDef() {
		return standardErrorDef;
	}

	private void setStandardErrorDef(StandardErrorDef value) {
		this.standardErrorDef = value;
		childrenList.add(value);
	}

	public StartDef getStartDef() {
		return startDef;
	}

	private void setStartDef(StartDef value) {
		this.startDef = value;
		childrenList.add(value);
	}

	public StringConstant getStringConstant() {
		return stringConstant;
	}

	private void setStringConstant(StringConstant value) {
		this.stringConstant = value;
		childrenList.add(value);
	}

	public TimeToAlarmDef getTimeToAlarmDef() {
		return timeToAlarmDef;
	}

	private void setTimeToAlarmDef(TimeToAlarmDef value) {
		this.timeToAlarmDef = value;
		childrenList.add(value);
	}

	public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
		return timeWindowAnalysisDef;
	}

	private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef value) {
		this.timeWindowAnalysisDef = value;
		childrenList.add(value);
	}

	public TimeWindowDef getTimeWindowDef() {
		return timeWindowDef;
	}

	private void setTimeWindowDef(TimeWindowDef value) {
		this.timeWindowDef = value;
		childrenList.add(value);
	}

	public ValidTimeDef getValidTimeDef() {
		return validTimeDef;
	}

	private void setValidTimeDef(ValidTimeDef value) {
		this.validTimeDef = value;
		childrenList.add(value);
	}

	public Year getYear() {
		return year;
	}

	private void setYear(Year value) {
		this.year = value;
		childrenList.add(value);
	}

	// attributes
	public String getValue() {
		return value;
	}

	/**
	 * The attribute is kept twice, in the field for typed access and in attributeMap for generic
	 * lookup by name.
	 */
	private void setValue(String value) {
		this.value = value;
		attributeMap.put("value", value);
	}

	public String getDirection() {
		return direction;
	}

	/**
	 * Returns 0 or 1, the position of getDirection() in the valid list, or 1 by default when the
	 * tag had no direction.
	 */
	public int getDirection_Index() {
		return direction_Index;
	}

	/**
	 * Lazily builds the list of allowed values, then maps the text to its list position; for
	 * example, "leave" gives index 0 (ATTR_DIRECTION_LEAVE) and "enter" gives 1.
	 */
	private void setDirection(String value) throws IllegalArgumentException {
		if (!zeus_DirectionInitialized)  {
			zeus_validDirection = new ArrayList();
			zeus_validDirection.add("leave");
			zeus_validDirection.add("enter");
			zeus_DirectionInitialized = true;
		}

		// indexOf compares with equals, so the match is exact and case-sensitive: "Enter" or "
		// enter" returns -1.
		int index = zeus_validDirection.indexOf(value);
		if (index == -1) {
			// Thrown before any field changes, so a rejected value leaves the previous direction
			// and index in place; as an unchecked exception it passes straight out of
			// startElement.
			throw new IllegalArgumentException("Illegal value for attribute 'direction'");
		}

		this.direction = value;
		direction_Index = index;
		attributeMap.put("direction", value);
	}

	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	/**
	 * Set by the creating parent to that parent's current node, which is the parent itself at that
	 * moment.
	 */
	public void setParentUNode(Unmarshallable parent) {
		this.zeus_parentUNode = parent;
	}

	public Unmarshallable getCurrentUNode() {
		return this.zeus_currentUNode;
	}

	/**
	 * Must be called with this node before the first event, and the parent calls it with the new
	 * child to redirect later events.
	 */
	public void setCurrentUNode(Unmarshallable currentNode) {
		this.zeus_currentUNode = currentNode;
	}

	/**
	 * Package-private so that only handlers in this package, such as a creating parent, can attach
	 * this node to the element tree.
	 */
	void setZeusParent(ZeusElement element) {
		this.zeusParent = element;
	}


	/**
	 * Comment events are accepted and discarded, so comments never reach a child or the data.
	 */
	public void comment(char[] chars, int begin, int end)  {
	}

	public void startPrefixMapping(String prefix, String uri)  {
		namespaceMappings.put(prefix, uri);
	}

	/**
	 * Events are checked in a fixed order: skipped subtree first, then forwarding to an active
	 * child, then this element's own start tag, then known child kinds, and finally anything else
	 * starts a new skipped subtree.
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		// While a child is open, its whole subtree is handled by that child, which may forward
		// further to its own children.
		if (zeus_currentUNode != this)  {
			zeus_currentUNode.startElement(namespaceURI, localName, qName, attributes);
			return;
		}

		// Only the first start tag with this name counts as this node's own; after
		// zeus_thisNodeHandled is set, the same name is treated like any unmatched element.
		if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled)  {
			// Needs PlanLibrary.SAX_LOCATOR to be set by the parse setup before this point; the
			// line recorded is wherever the parser reports it at this event.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

			// Uses local names, so a prefixed attribute such as "x:value" still matches "value";
			// every other attribute is ignored.
			int length = attributes.getLength();
			for (int i = 0; i < length; i++)  {
				String localAttrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);

				if (localAttrName.equals("value")) {
					setValue(attrValue);
				}

				if (localAttrName.equals("direction")) {
					// An invalid direction throws IllegalArgumentException from here, after any
					// earlier attributes in the loop have already been stored.
					setDirection(attrValue);
				}
			}

			// Returning here keeps the own tag from also being tested against the child kinds
			// below.
			zeus_thisNodeHandled = true;
			return;
		}
		
		// Each branch accepts its kind only while the matching field is null, so at most one child
		// per kind is created; the later branches repeat this pattern with their own names.
		if (localName.equals("average-def") && averageDef == null)  {
			AverageDef child = AverageDef.newInstance();
			// Here zeus_currentUNode is this, so the child will hand control back to this node
			// when its end tag arrives.
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			// The child must be its own current node before startElement is called, or its routing
			// check would try to forward the tag elsewhere instead of reading its attributes.
			child.setCurrentUNode(child);
			// From now on this node forwards every event to the child until the child's end tag
			// resets this pointer.
			setCurrentUNode(child);
			// The child receives the same start tag so it can record its own line number and
			// attributes.
			child.startElement(namespaceURI, localName, qName, attributes);

			// The child is registered only after its start tag is processed, so if that throws,
			// the field stays null and childrenList does not contain it.
			setAverageDef(child);
			return;
		}

		if (localName.equals("boolean-def") && booleanDef == null)  {
			BooleanDef child = BooleanDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setBooleanDef(child);
			return;
		}

		if (localName.equals("calculation-def") && calculationDef == null)  {
			CalculationDef child = CalculationDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setCalculationDef(child);
			return;
		}

		if (localName.equals("center-def") && centerDef == null)  {
			CenterDef child = CenterDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setCenterDef(child);
			return;
		}

		if (localName.equals("centile-def") && centileDef == null)  {
			CentileDef child = CentileDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setCentileDef(child);
			return;
		}

		if (localName.equals("change-def") && changeDef == null)  {
			ChangeDef child = ChangeDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setChangeDef(child);
			return;
		}

		if (localName.equals("comparison-def") && comparisonDef == null)  {
			ComparisonDef child = ComparisonDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setComparisonDef(child);
			return;
		}

		if (localName.equals("constant-operation") && constantOperation == null)  {
			ConstantOperation child = ConstantOperation.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setConstantOperation(child);
			return;
		}

		if (localName.equals("constant-ref") && constantRef == null)  {
			ConstantRef child = ConstantRef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setConstantRef(child);
			return;
		}

		if (localName.equals("day-of-month") && dayOfMonth == null)  {
			DayOfMonth child = DayOfMonth.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setDayOfMonth(child);
			return;
		}

		if (localName.equals("day-of-week") && dayOfWeek == null)  {
			DayOfWeek child = DayOfWeek.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setDayOfWeek(child);
			return;
		}

		if (localName.equals("delay-def") && delayDef == null)  {
			DelayDef child = DelayDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setDelayDef(child);
			return;
		}

		if (localName.equals("duration-def") && durationDef == null)  {
			DurationDef child = DurationDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setDurationDef(child);
			return;
		}

		if (localName.equals("end-def") && endDef == null)  {
			EndDef child = EndDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setEndDef(child);
			return;
		}

		if (localName.equals("end-point-def") && endPointDef == null)  {
			EndPointDef child = EndPointDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setEndPointDef(child);
			return;
		}

		if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null)  {
			EpisodeAnalysisDef child = EpisodeAnalysisDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setEpisodeAnalysisDef(child);
			return;
		}

		if (localName.equals("episode-def") && episodeDef == null)  {
			EpisodeDef child = EpisodeDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setEpisodeDef(child);
			return;
		}

		if (localName.equals("histogram-def") && histogramDef == null)  {
			HistogramDef child = HistogramDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setHistogramDef(child);
			return;
		}

		// Short names such as "hour", "minute" and "now" are compared by exact local name, the
		// same way as the "-def" names.
		if (localName.equals("hour") && hour == null)  {
			Hour child = Hour.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setHour(child);
			return;
		}

		if (localName.equals("limit-def") && limitDef == null)  {
			LimitDef child = LimitDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setLimitDef(child);
			return;
		}

		if (localName.equals("linear-regression-def") && linearRegressionDef == null)  {
			LinearRegressionDef child = LinearRegressionDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setLinearRegressionDef(child);
			return;
		}

		if (localName.equals("logical-combination-def") && logicalCombinationDef == null)  {
			LogicalCombinationDef child = LogicalCombinationDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setLogicalCombinationDef(child);
			return;
		}

		if (localName.equals("logical-dependency-def") && logicalDependencyDef == null)  {
			LogicalDependencyDef child = LogicalDependencyDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setLogicalDependencyDef(child);
			return;
		}

		if (localName.equals("minute") && minute == null)  {
			Minute child = Minute.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setMinute(child);
			return;
		}

		if (localName.equals("month") && month == null)  {
			Month child = Month.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setMonth(child);
			return;
		}

		if (localName.equals("now") && now == null)  {
			Now child = Now.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setNow(child);
			return;
		}

		if (localName.equals("numerical-constant") && numericalConstant == null)  {
			NumericalConstant child = NumericalConstant.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setNumericalConstant(child);
			return;
		}

		if (localName.equals("parameter-ref") && parameterRef == null)  {
			ParameterRef child = ParameterRef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setParameterRef(child);
			return;
		}

		if (localName.equals("qualitative-constant") && qualitativeConstant == null)  {
			QualitativeConstant child = QualitativeConstant.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setQualitativeConstant(child);
			return;
		}

		if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null)  {
			QualitativeParameterDef child = QualitativeParameterDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setQualitativeParameterDef(child);
			return;
		}

		if (localName.equals("raw-data-def") && rawDataDef == null)  {
			RawDataDef child = RawDataDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setRawDataDef(child);
			return;
		}

		if (localName.equals("second") && second == null)  {
			Second child = Second.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setSecond(child);
			return;
		}

		if (localName.equals("selection-def") && selectionDef == null)  {
			SelectionDef child = SelectionDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setSelectionDef(child);
			return;
		}

		if (localName.equals("slope-def") && slopeDef == null)  {
			SlopeDef child = SlopeDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setSlopeDef(child);
			return;
		}

		if (localName.equals("spread-def") && spreadDef == null)  {
			SpreadDef child = SpreadDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setSpreadDef(child);
			return;
		}

		if (localName.equals("standard-deviation-def") && standardDeviationDef == null)  {
			StandardDeviationDef child = StandardDeviationDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setStandardDeviationDef(child);
			return;
		}

		if (localName.equals("standard-error-def") && standardErrorDef == null)  {
			StandardErrorDef child = StandardErrorDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setStandardErrorDef(child);
			return;
		}

		if (localName.equals("start-def") && startDef == null)  {
			StartDef child = StartDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setStartDef(child);
			return;
		}

		if (localName.equals("string-constant") && stringConstant == null)  {
			StringConstant child = StringConstant.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setStringConstant(child);
			return;
		}

		if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null)  {
			TimeToAlarmDef child = TimeToAlarmDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setTimeToAlarmDef(child);
			return;
		}

		if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null)  {
			TimeWindowAnalysisDef child = TimeWindowAnalysisDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setTimeWindowAnalysisDef(child);
			return;
		}

		if (localName.equals("time-window-def") && timeWindowDef == null)  {
			TimeWindowDef child = TimeWindowDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setTimeWindowDef(child);
			return;
		}

		if (localName.equals("valid-time-def") && validTimeDef == null)  {
			ValidTimeDef child = ValidTimeDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setValidTimeDef(child);
			return;
		}

		// Last known kind; any name reaching past this branch, including a repeat of a kind
		// already filled, is not stored.
		if (localName.equals("year") && year == null)  {
			Year child = Year.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);

			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(namespaceURI, localName, qName, attributes);

			setYear(child);
			return;
		}
		unknownElement++;
	}

	/**
	 * Mirrors startElement: skipped-subtree depth first, then forwarding to an open child, then
	 * the handling of this element's own end tag.
	 */
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (unknownElement > 0)  {
			// Consumes the end tag that matches a skipped start tag; when it reaches 0 the unknown
			// subtree is closed and normal handling resumes.
			unknownElement--;
			return;
		}

		// currentNode handled by child
		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(namespaceURI, localName, qName);
			return;
		}

		// Only reached when this node is current, so getCurrentUNode() is this and parent is
		// zeus_parentUNode; the parent becomes current again and receives the next event.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		// A root node has no parent, so nothing is redirected and this node stays current.
		if (parent != null)  {
			parent.setCurrentUNode(parent);
		}
	}

}
