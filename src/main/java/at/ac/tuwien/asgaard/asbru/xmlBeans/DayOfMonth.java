/*
 * Builds an in-memory tree for one day-of-month XML element from SAX events, with the object
 * acting as its own SAX handler. startElement first consumes the element's own opening tag and
 * records its line number. After that, each recognized child tag becomes a new child object from
 * that type's newInstance, stored in a per-type field and in childrenList, and made the current
 * node. While a child is current, start and end events are forwarded to it; the child's closing
 * tag resets this node's current node so events come back here. Unrecognized tags, and child tags
 * whose field is already filled, are skipped with their whole subtree through the unknownElement
 * counter.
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
 * One instance holds one day-of-month element and also handles that element's SAX events.
 * zeus_thisNodeHandled is only ever set to true, so a second parse with the same instance treats
 * its opening tag as a nested child.
 */
public class DayOfMonth extends DefaultHandler implements Cloneable,
		Unmarshallable, ZeusElement {

	/**
	 * Same text as the literal that startElement compares for this element's own tag and for a
	 * nested one. getZeusElementName returns this constant, so changing only one of the two makes
	 * them disagree.
	 */
	public static final String ZEUS_XML_NAME = "day-of-month";

	/**
	 * Fixed number that getZeusType reports for every instance.
	 */
	public static final int ZEUS_TYPE = 47;

	/**
	 * Tree parent, set by the creating element through setZeusParent; it stays null for an
	 * instance that was never created as a child.
	 */
	private ZeusElement zeusParent;

	/**
	 * Recognized children in the order their opening tags arrived. Each private setter appends
	 * here, so a child sits both in its typed field and in this list.
	 */
	private List childrenList; // list of children

	/**
	 * Stays 0 until this element's own opening tag is handled.
	 */
	private int zeusLineNumber; // line number where object declared

	private Map attributeMap; // XML attributes

	/**
	 * Nonzero only while this node itself is current, because the counter is raised only after
	 * delegation has been ruled out.
	 */
	private int unknownElement = 0; // for ignoring unknown input elements: count
									// of unknown ends to be skipped

	// Element children fields *******************************************

	private AverageDef averageDef;

	private BooleanDef booleanDef;

	private CalculationDef calculationDef;

	private CenterDef centerDef;

	private CentileDef centileDef;

	private ChangeDef changeDef;

	private ComparisonDef comparisonDef;

	private ConstantOperation constantOperation;

	private ConstantRef constantRef;

	/**
	 * A nested day-of-month of this same class, filled when a day-of-month tag arrives after this
	 * element's own opening tag has been handled.
	 */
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

	// Unmarshalling SAX methods ****************************************//

	private Unmarshallable zeus_currentUNode, zeus_parentUNode;

	/**
	 * Tells this element's own day-of-month opening tag, which arrives first, apart from a nested
	 * day-of-month child; it is set once and not cleared.
	 */
	private boolean zeus_thisNodeHandled = false;

	/**
	 * Prefix to URI pairs from startPrefixMapping; a repeated prefix replaces the earlier URI.
	 */
	private Map namespaceMappings = new HashMap();

	// Prototype pattern support *****************************************//
	private static DayOfMonth prototype = null;

	/**
	 * For Zeus internal use. Sets the prototype for the newInstance() method.
	 */

	public static void setPrototype(DayOfMonth ins) {
		// Static and shared by every caller of newInstance; passing null switches newInstance back
		// to the constructor.
		prototype = ins;
	}

	/**
	 * Creates a DayOfMonth. If setPrototype has been called with a non-null
	 * argument, newInstance() clones that instance; otherwise it creates one by
	 * calling the zero-arg constructor: <code>new DayOfMonth()</code>.
	 * 
	 * @return A new DayOfMonth instance
	 */
	public static DayOfMonth newInstance() {
		// DayOfMonth implements Cloneable, so Object.clone does not throw here and the null return
		// is not reached. A clone copies fields rather than running the constructor.
		try {
			return (prototype != null) ? (DayOfMonth) prototype.clone()
					: new DayOfMonth();
		} catch (CloneNotSupportedException e) {
			return null; // won't happen!
		}
	}

	/**
	 * Both collections are created here, so for any constructed instance getZeusChildrenList and
	 * getZeusAttributeMap return a list and a map, empty before parsing.
	 */
	public DayOfMonth() {
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	// Unmarshallable interface ******************************************//

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	/**
	 * Returned by reference, so entries a caller adds or removes change what getZeusChild sees.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * An empty list gives null for any index; otherwise ArrayList.get applies. With one child,
	 * getZeusChild(0) returns it and getZeusChild(1) throws IndexOutOfBoundsException.
	 */
	public ZeusElement getZeusChild(int i) {
		// returns null if no children
		return childrenList.isEmpty() ? null : (ZeusElement) childrenList
				.get(i);
	}

	/**
	 * Returned by reference, so a caller's changes are seen by getZeusAttribute.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	/**
	 * Looks the name up in attributeMap. An absent name gives null, and the cast requires every
	 * value stored there to be a String.
	 */
	public String getZeusAttribute(String name) {
		return (String) attributeMap.get(name);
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

	// Unmarshalling Bean Methods ****************************************//

	public AverageDef getAverageDef() {
		// Null until an average-def child tag is read; the same holds for each typed getter below.
		return averageDef;
	}

	/**
	 * Private, and called only from startElement after the child has processed its own opening
	 * tag. startElement calls it only while the field is still null, so these setters never add
	 * two children of one type to the list.
	 */
	private void setAverageDef(AverageDef newval) {
		averageDef = newval;
		childrenList.add(newval);
	}

	public BooleanDef getBooleanDef() {
		return booleanDef;
	}

	private void setBooleanDef(BooleanDef newval) {
		booleanDef = newval;
		childrenList.add(newval);
	}

	public CalculationDef getCalculationDef() {
		return calculationDef;
	}

	private void setCalculationDef(CalculationDef newval) {
		calculationDef = newval;
		childrenList.add(newval);
	}

	public CenterDef getCenterDef() {
		return centerDef;
	}

	private void setCenterDef(CenterDef newval) {
		centerDef = newval;
		childrenList.add(newval);
	}

	public CentileDef getCentileDef() {
		return centileDef;
	}

	private void setCentileDef(CentileDef newval) {
		centileDef = newval;
		childrenList.add(newval);
	}

	public ChangeDef getChangeDef() {
		return changeDef;
	}

	private void setChangeDef(ChangeDef newval) {
		changeDef = newval;
		childrenList.add(newval);
	}

	public ComparisonDef getComparisonDef() {
		return comparisonDef;
	}

	private void setComparisonDef(ComparisonDef newval) {
		comparisonDef = newval;
		childrenList.add(newval);
	}

	public ConstantOperation getConstantOperation() {
		return constantOperation;
	}

	private void setConstantOperation(ConstantOperation newval) {
		constantOperation = newval;
		childrenList.add(newval);
	}

	public ConstantRef getConstantRef() {
		return constantRef;
	}

	private void setConstantRef(ConstantRef newval) {
		constantRef = newval;
		childrenList.add(newval);
	}

	public DayOfMonth getDayOfMonth() {
		return dayOfMonth;
	}

	/**
	 * Stores a nested DayOfMonth, which runs this same class's handler code for its own subtree.
	 */
	private void setDayOfMonth(DayOfMonth newval) {
		dayOfMonth = newval;
		childrenList.add(newval);
	}

	public DayOfWeek getDayOfWeek() {
		return dayOfWeek;
	}

	private void setDayOfWeek(DayOfWeek newval) {
		dayOfWeek = newval;
		childrenList.add(newval);
	}

	public DelayDef getDelayDef() {
		return delayDef;
	}

	private void setDelayDef(DelayDef newval) {
		delayDef = newval;
		childrenList.add(newval);
	}

	public DurationDef getDurationDef() {
		return durationDef;
	}

	private void setDurationDef(DurationDef newval) {
		durationDef = newval;
		childrenList.add(newval);
	}

	public EndDef getEndDef() {
		return endDef;
	}

	private void setEndDef(EndDef newval) {
		endDef = newval;
		childrenList.add(newval);
	}

	public EndPointDef getEndPointDef() {
		return endPointDef;
	}

	private void setEndPointDef(EndPointDef newval) {
		endPointDef = newval;
		childrenList.add(newval);
	}

	public EpisodeAnalysisDef getEpisodeAnalysisDef() {
		return episodeAnalysisDef;
	}

	private void setEpisodeAnalysisDef(EpisodeAnalysisDef newval) {
		episodeAnalysisDef = newval;
		childrenList.add(newval);
	}

	public EpisodeDef getEpisodeDef() {
		return episodeDef;
	}

	private void setEpisodeDef(EpisodeDef newval) {
		episodeDef = newval;
		childrenList.add(newval);
	}

	public HistogramDef getHistogramDef() {
		return histogramDef;
	}

	private void setHistogramDef(HistogramDef newval) {
		histogramDef = newval;
		childrenList.add(newval);
	}

	public Hour getHour() {
		return hour;
	}

	private void setHour(Hour newval) {
		hour = newval;
		childrenList.add(newval);
	}

	public LimitDef getLimitDef() {
		return limitDef;
	}

	private void setLimitDef(LimitDef newval) {
		limitDef = newval;
		childrenList.add(newval);
	}

	public LinearRegressionDef getLinearRegressionDef() {
		return linearRegressionDef;
	}

	private void setLinearRegressionDef(LinearRegressionDef newval) {
		linearRegressionDef = newval;
		childrenList.add(newval);
	}

	public LogicalCombinationDef getLogicalCombinationDef() {
		return logicalCombinationDef;
	}

	private void setLogicalCombinationDef(LogicalCombinationDef newval) {
		logicalCombinationDef = newval;
		childrenList.add(newval);
	}

	public LogicalDependencyDef getLogicalDependencyDef() {
		return logicalDependencyDef;
	}

	private void setLogicalDependencyDef(LogicalDependencyDef newval) {
		logicalDependencyDef = newval;
		childrenList.add(newval);
	}

	public Minute getMinute() {
		return minute;
	}

	private void setMinute(Minute newval) {
		minute = newval;
		childrenList.add(newval);
	}

	public Month getMonth() {
		return month;
	}

	private void setMonth(Month newval) {
		month = newval;
		childrenList.add(newval);
	}

	public Now getNow() {
		return now;
	}

	private void setNow(Now newval) {
		now = newval;
		childrenList.add(newval);
	}

	public NumericalConstant getNumericalConstant() {
		return numericalConstant;
	}

	private void setNumericalConstant(NumericalConstant newval) {
		numericalConstant = newval;
		childrenList.add(newval);
	}

	public ParameterRef getParameterRef() {
		return parameterRef;
	}

	private void setParameterRef(ParameterRef newval) {
		parameterRef = newval;
		childrenList.add(newval);
	}

	public QualitativeConstant getQualitativeConstant() {
		return qualitativeConstant;
	}

	private void setQualitativeConstant(QualitativeConstant newval) {
		qualitativeConstant = newval;
		childrenList.add(newval);
	}

	public QualitativeParameterDef getQualitativeParameterDef() {
		return qualitativeParameterDef;
	}

	private void setQualitativeParameterDef(QualitativeParameterDef newval) {
		qualitativeParameterDef = newval;
		childrenList.add(newval);
	}

	public RawDataDef getRawDataDef() {
		return rawDataDef;
	}

	private void setRawDataDef(RawDataDef newval) {
		rawDataDef = newval;
		childrenList.add(newval);
	}

	public Second getSecond() {
		return second;
	}

	private void setSecond(Second newval) {
		second = newval;
		childrenList.add(newval);
	}

	public SelectionDef getSelectionDef() {
		return selectionDef;
	}

	private void setSelectionDef(SelectionDef newval) {
		selectionDef = newval;
		childrenList.add(newval);
	}

	public SlopeDef getSlopeDef() {
		return slopeDef;
	}

	private void setSlopeDef(SlopeDef newval) {
		slopeDef = newval;
		childrenList.add(newval);
	}

	public SpreadDef getSpreadDef() {
		return spreadDef;
	}

	private void setSpreadDef(SpreadDef newval) {
		spreadDef = newval;
		childrenList.add(newval);
	}

	public StandardDeviationDef getStandardDeviationDef() {
		return standardDeviationDef;
	}

	private void setStandardDeviationDef(StandardDeviationDef newval) {
		standardDeviationDef = newval;
		childrenList.add(newval);
	}

	public StandardErrorDef getStandardErrorDef() {
		return standardErrorDef;
	}

	private void setStandardErrorDef(StandardErrorDef newval) {
		standardErrorDef = newval;
		childrenList.add(newval);
	}

	public StartDef getStartDef() {
		return startDef;
	}

	private void setStartDef(StartDef newval) {
		startDef = newval;
		childrenList.add(newval);
	}

	public StringConstant getStringConstant() {
		return stringConstant;
	}

	private void setStringConstant(StringConstant newval) {
		stringConstant = newval;
		childrenList.add(newval);
	}

	public TimeToAlarmDef getTimeToAlarmDef() {
		return timeToAlarmDef;
	}

	private void setTimeToAlarmDef(TimeToAlarmDef newval) {
		timeToAlarmDef = newval;
		childrenList.add(newval);
	}

	public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
		return timeWindowAnalysisDef;
	}

	private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef newval) {
		timeWindowAnalysisDef = newval;
		childrenList.add(newval);
	}

	public TimeWindowDef getTimeWindowDef() {
		return timeWindowDef;
	}

	private void setTimeWindowDef(TimeWindowDef newval) {
		timeWindowDef = newval;
		childrenList.add(newval);
	}

	public ValidTimeDef getValidTimeDef() {
		return validTimeDef;
	}

	private void setValidTimeDef(ValidTimeDef newval) {
		validTimeDef = newval;
		childrenList.add(newval);
	}

	public Year getYear() {
		return year;
	}

	private void setYear(Year newval) {
		year = newval;
		childrenList.add(newval);
	}

	// Unmarshalling SAX Handler Methods
	// *********************************************//

	public Unmarshallable getParentUNode() {
		// Handler that regains control when this element's closing tag is handled; the creating
		// element sets it to itself.
		return zeus_parentUNode;
	}

	/**
	 * Set before the child receives any event, because endElement reads it when the child's
	 * closing tag arrives.
	 */
	public void setParentUNode(Unmarshallable p) {
		zeus_parentUNode = p;
	}

	public Unmarshallable getCurrentUNode() {
		// Whenever this returns something other than this object, startElement and endElement
		// forward every event to it.
		return zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable u) {
		// startElement passes a new child here to start delegation, and a finishing child passes
		// this node back to stop it. A constructed instance starts with null here, so it must be
		// set to the instance itself before its first event, or the delegation check calls through
		// null.
		zeus_currentUNode = u;
	}

	void setZeusParent(ZeusElement e) {
		// Package-private; the creating element's startElement calls it with that element, the
		// same object it passes to setParentUNode.
		zeusParent = e;
	}

	public void startPrefixMapping(String prefix, String uri) {
		// Only records the mapping; it does not affect which startElement branch runs.
		namespaceMappings.put(prefix, uri);
	}

	/**
	 * Runs in three stages: skip mode, delegation to a current child, then dispatch on localName
	 * to this element's own tag or to a child type whose field is still empty. Only localName is
	 * compared, so namespaceURI and rawName never affect which branch runs.
	 */
	public void startElement(String namespaceURI, String localName,
			String rawName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// For <day-of-month><foo><bar/></foo><hour/></day-of-month>, foo raises the count to 1
			// in the final else and bar raises it to 2 here. The two end tags lower it back to 0,
			// and hour is then read as a normal child.
			unknownElement++;
			return;
		}
		// Delegated events go to whichever child was last made current. A nested DayOfMonth
		// delegates the same way, so an event passes down that chain until it reaches the node
		// that is its own current node.
		if (zeus_currentUNode != this) { // delegate start element
			zeus_currentUNode.startElement(namespaceURI, localName, rawName,
					atts);
			return;
		}

		// only handle any new elements if
		// we haven't already done this node

		if (localName.equals("day-of-month") && !zeus_thisNodeHandled) {
			// capture line number
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			// The line number comes from the static PlanLibrary.SAX_LOCATOR, which must refer to
			// the running parser's locator when this tag arrives. The atts of this tag are not
			// copied into attributeMap here. Setting the flag routes any later day-of-month tag to
			// the nested-child branch.
			zeus_thisNodeHandled = true; // need to handle only this time
		} else if (localName.equals("average-def") && averageDef == null) {
			// Every child branch below follows the same order of steps as this one.
			AverageDef child = AverageDef.newInstance();
			// The child's return target is this node, because zeus_currentUNode equals this
			// whenever dispatch is reached.
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// Makes the child its own current node, so it processes the forwarded tag instead of
			// delegating it.
			child.setCurrentUNode(child);
			// From here on, start and end events reaching this node are forwarded to the child
			// until the child sets this node's current node back to this.
			setCurrentUNode(child); // tell XMLReader about child
			// Forwards the same opening tag so the child handles its own start; a DayOfMonth child
			// records its line number and sets its handled flag here.
			child.startElement(namespaceURI, localName, rawName, atts);
			// Recorded only after the child has started, so the child is in childrenList once its
			// tag is processed. The field is non-null afterwards, which sends a second average-def
			// to the skip branch.
			setAverageDef(child);
		} else if (localName.equals("boolean-def") && booleanDef == null) {
			BooleanDef child = BooleanDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setBooleanDef(child);
		} else if (localName.equals("calculation-def")
				&& calculationDef == null) {
			CalculationDef child = CalculationDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setCalculationDef(child);
		} else if (localName.equals("center-def") && centerDef == null) {
			CenterDef child = CenterDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setCenterDef(child);
		} else if (localName.equals("centile-def") && centileDef == null) {
			CentileDef child = CentileDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setCentileDef(child);
		} else if (localName.equals("change-def") && changeDef == null) {
			ChangeDef child = ChangeDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setChangeDef(child);
		} else if (localName.equals("comparison-def") && comparisonDef == null) {
			ComparisonDef child = ComparisonDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setComparisonDef(child);
		} else if (localName.equals("constant-operation")
				&& constantOperation == null) {
			ConstantOperation child = ConstantOperation.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setConstantOperation(child);
		} else if (localName.equals("constant-ref") && constantRef == null) {
			ConstantRef child = ConstantRef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setConstantRef(child);
		} else if (localName.equals("day-of-month") && dayOfMonth == null) {
			// Reached only after this element's own opening tag, since the first branch catches
			// day-of-month while the handled flag is false. A third day-of-month in the same
			// element falls through to the skip branch.
			DayOfMonth child = DayOfMonth.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// When the child comes from the constructor, its zeus_currentUNode is null until this
			// call. Without it, the delegation check in the forwarded startElement would call
			// through null.
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setDayOfMonth(child);
		} else if (localName.equals("day-of-week") && dayOfWeek == null) {
			DayOfWeek child = DayOfWeek.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setDayOfWeek(child);
		} else if (localName.equals("delay-def") && delayDef == null) {
			DelayDef child = DelayDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setDelayDef(child);
		} else if (localName.equals("duration-def") && durationDef == null) {
			DurationDef child = DurationDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setDurationDef(child);
		} else if (localName.equals("end-def") && endDef == null) {
			EndDef child = EndDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setEndDef(child);
		} else if (localName.equals("end-point-def") && endPointDef == null) {
			EndPointDef child = EndPointDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setEndPointDef(child);
		} else if (localName.equals("episode-analysis-def")
				&& episodeAnalysisDef == null) {
			EpisodeAnalysisDef child = EpisodeAnalysisDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setEpisodeAnalysisDef(child);
		} else if (localName.equals("episode-def") && episodeDef == null) {
			EpisodeDef child = EpisodeDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setEpisodeDef(child);
		} else if (localName.equals("histogram-def") && histogramDef == null) {
			HistogramDef child = HistogramDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setHistogramDef(child);
		} else if (localName.equals("hour") && hour == null) {
			// A repeated child tag, such as a second hour, fails its null test here and matches no
			// other branch, so it lands in the skip branch together with its whole subtree.
			Hour child = Hour.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setHour(child);
		} else if (localName.equals("limit-def") && limitDef == null) {
			LimitDef child = LimitDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setLimitDef(child);
		} else if (localName.equals("linear-regression-def")
				&& linearRegressionDef == null) {
			LinearRegressionDef child = LinearRegressionDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setLinearRegressionDef(child);
		} else if (localName.equals("logical-combination-def")
				&& logicalCombinationDef == null) {
			LogicalCombinationDef child = LogicalCombinationDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setLogicalCombinationDef(child);
		} else if (localName.equals("logical-dependency-def")
				&& logicalDependencyDef == null) {
			LogicalDependencyDef child = LogicalDependencyDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setLogicalDependencyDef(child);
		} else if (localName.equals("minute") && minute == null) {
			Minute child = Minute.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setMinute(child);
		} else if (localName.equals("month") && month == null) {
			Month child = Month.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setMonth(child);
		} else if (localName.equals("now") && now == null) {
			Now child = Now.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setNow(child);
		} else if (localName.equals("numerical-constant")
				&& numericalConstant == null) {
			NumericalConstant child = NumericalConstant.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setNumericalConstant(child);
		} else if (localName.equals("parameter-ref") && parameterRef == null) {
			ParameterRef child = ParameterRef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setParameterRef(child);
		} else if (localName.equals("qualitative-constant")
				&& qualitativeConstant == null) {
			QualitativeConstant child = QualitativeConstant.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setQualitativeConstant(child);
		} else if (localName.equals("qualitative-parameter-def")
				&& qualitativeParameterDef == null) {
			QualitativeParameterDef child = QualitativeParameterDef
					.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setQualitativeParameterDef(child);
		} else if (localName.equals("raw-data-def") && rawDataDef == null) {
			RawDataDef child = RawDataDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setRawDataDef(child);
		} else if (localName.equals("second") && second == null) {
			Second child = Second.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setSecond(child);
		} else if (localName.equals("selection-def") && selectionDef == null) {
			SelectionDef child = SelectionDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setSelectionDef(child);
		} else if (localName.equals("slope-def") && slopeDef == null) {
			SlopeDef child = SlopeDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setSlopeDef(child);
		} else if (localName.equals("spread-def") && spreadDef == null) {
			SpreadDef child = SpreadDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setSpreadDef(child);
		} else if (localName.equals("standard-deviation-def")
				&& standardDeviationDef == null) {
			StandardDeviationDef child = StandardDeviationDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setStandardDeviationDef(child);
		} else if (localName.equals("standard-error-def")
				&& standardErrorDef == null) {
			StandardErrorDef child = StandardErrorDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setStandardErrorDef(child);
		} else if (localName.equals("start-def") && startDef == null) {
			StartDef child = StartDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setStartDef(child);
		} else if (localName.equals("string-constant") && stringConstant == null) {
			StringConstant child = StringConstant.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setStringConstant(child);
		} else if (localName.equals("time-to-alarm-def")
				&& timeToAlarmDef == null) {
			TimeToAlarmDef child = TimeToAlarmDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setTimeToAlarmDef(child);
		} else if (localName.equals("time-window-analysis-def")
				&& timeWindowAnalysisDef == null) {
			TimeWindowAnalysisDef child = TimeWindowAnalysisDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setTimeWindowAnalysisDef(child);
		} else if (localName.equals("time-window-def") && timeWindowDef == null) {
			TimeWindowDef child = TimeWindowDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setTimeWindowDef(child);
		} else if (localName.equals("valid-time-def") && validTimeDef == null) {
			ValidTimeDef child = ValidTimeDef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setValidTimeDef(child);
		} else if (localName.equals("year") && year == null) {
			// Last recognized child type; any tag not matched above, including unknown names, is
			// counted as skipped in the else below.
			Year child = Year.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child); // tell XMLReader about child
			child.startElement(namespaceURI, localName, rawName, atts);
			setYear(child);
		} else {
			// ignore unrecognized XML input
			unknownElement++;
		}
	}

	/**
	 * unknownElement is checked before delegation, so a pending skip count at this level consumes
	 * the end tags of the skipped subtree. No child is opened while it is above zero.
	 */
	public void endElement(String namespaceURI, String localName, String rawName)
			throws SAXException {
		if (unknownElement > 0) {
			// Each end tag while skipping undoes one increment from startElement; the end tag that
			// brings the count back to 0 belongs to the first unknown element.
			unknownElement--;
			return;
		}
		if (zeus_currentUNode != this) { // delegate end element
			// Forwarded to the current child. A DayOfMonth child, on its own closing tag, sets
			// this node's current node back to this, so this node handles the following events
			// itself.
			zeus_currentUNode.endElement(namespaceURI, localName, rawName);
			return;
		}
		// Reached only for this element's own closing tag, so getCurrentUNode() is this object and
		// parent is whatever was passed to setParentUNode.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		// A null parent, as for an element that was never given one through setParentUNode, leaves
		// control where it is.
		if (parent != null) {
			// With an outer and a nested day-of-month, the nested end tag reaches the outer node
			// and is forwarded, since the outer current node is the nested one. The nested node
			// then calls this on the outer node, and the outer end tag is handled by the outer
			// node directly.
			parent.setCurrentUNode(parent); // tell XMLReader about parent
		}
	}

	/**
	 * Comment events change nothing: they are not forwarded to a current child and do not alter
	 * the skip count.
	 */
	public void comment(char[] ch, int start, int length) {
	} // ignore comment
}
