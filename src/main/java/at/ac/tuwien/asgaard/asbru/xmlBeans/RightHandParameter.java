/*
 * Builds a right-hand-parameter node from SAX events. startElement recognises this node's own
 * start tag and creates at most one child object for each known element name. It then hands that
 * child the event stream until the child's element closes. Routing goes through zeus_currentUNode,
 * which points at this node or at the child now being filled; start and end events go there first,
 * and a closing tag seen while this node is current returns control to the parent node.
 * Unrecognised elements, and repeats of a kind already stored, are skipped by counting their
 * nesting depth. Accepted children sit in a typed field each and, in arrival order, in
 * childrenList; newInstance makes nodes fresh or by copying a shared prototype.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** <p>The <code>right-hand-parameter</code> element can be of the following object types which are
* listed in alphabetical order.
* <ul>
* <li>AverageDef</li>
* <li>BooleanDef</li>
* <li>CalculationDef</li>
* <li>CenterDef</li>
* <li>CentileDef</li>
* <li>ChangeDef</li>
* <li>ComparisonDef</li>
* <li>ConstantOperation</li>
* <li>ConstantRef</li>
* <li>DayOfMonth</li>
* <li>DayOfWeek</li>
* <li>DelayDef</li>
* <li>DurationDef</li>
* <li>EndDef</li>
* <li>EndPointDef</li>
* <li>EpisodeAnalysisDef</li>
* <li>EpisodeDef</li>
* <li>HistogramDef</li>
* <li>Hour</li>
* <li>LimitDef</li>
* <li>LinearRegressionDef</li>
* <li>LogicalCombinationDef</li>
* <li>LogicalDependencyDef</li>
* <li>Minute</li>
* <li>Month</li>
* <li>Now</li>
* <li>NumericalConstant</li>
* <li>ParameterRef</li>
* <li>QualitativeConstant</li>
* <li>QualitativeParameterDef</li>
* <li>RawDataDef</li>
* <li>Second</li>
* <li>SelectionDef</li>
* <li>SlopeDef</li>
* <li>SpreadDef</li>
* <li>StandardDeviationDef</li>
* <li>StandardErrorDef</li>
* <li>StartDef</li>
* <li>StringConstant</li>
* <li>TimeToAlarmDef</li>
* <li>TimeWindowAnalysisDef</li>
* <li>TimeWindowDef</li>
* <li>ValidTimeDef</li>
* <li>Year</li>
* </ul></p>
*/
public class RightHandParameter extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
	/**
	 * Element name returned by getZeusElementName. startElement compares the same literal text on
	 * its own, so changing one without the other leaves them out of step.
	 */
	public static final String ZEUS_XML_NAME = "right-hand-parameter";
	/**
	 * Type code returned by getZeusType for every instance; it belongs to the class and does not
	 * depend on the parsed content.
	 */
	public static final int ZEUS_TYPE = 166;

	/**
	 * Tree parent returned by getZeusParent. Only the package-private setZeusParent sets it, so it
	 * stays null for a node whose creator never calls that method.
	 */
	private ZeusElement zeusParent;
	/**
	 * Accepted children in the order their start tags arrived. Each private setter appends here
	 * after storing its typed field, so this list and the typed fields describe the same children.
	 */
	private List childrenList;
	/**
	 * Line of this node's own start tag as reported by the shared locator; it stays 0 until that
	 * tag is handled.
	 */
	private int zeusLineNumber;
	/**
	 * Attribute values keyed by name. getZeusAttribute returns null for any name not present, as
	 * HashMap.get does.
	 */
	private Map attributeMap;
	/**
	 * Nesting depth of the element now being skipped. At 0, events are handled normally; each
	 * start tag inside a skipped element adds one, and each end tag removes one.
	 */
	private int unknownElement = 0;
	/**
	 * One field per allowed child kind. Each stays null until startElement accepts the first
	 * element of that kind, and the null test there is what limits every kind to a single
	 * instance.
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
	 * Node that now receives SAX events: this node while its own content is parsed, or the child
	 * created for the element that is open. It is null after construction. It must therefore be
	 * set to this node before the first startElement, or that call would dereference null.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * Node that gets event delivery back when this node's element closes. It is null for a node
	 * with no parent, and endElement then hands back to nobody.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * Becomes true at the first right-hand-parameter start tag. A later element with the same name
	 * is then not mistaken for this node's own start, and is skipped instead.
	 */
	private boolean zeus_thisNodeHandled = false;
	/**
	 * Prefix to URI pairs reported through startPrefixMapping; a later mapping for the same prefix
	 * replaces the earlier one.
	 */
	private Map namespaceMappings;
	/**
	 * Static, so one template serves every newInstance call in the class; while it is null,
	 * newInstance constructs fresh nodes.
	 */
	private static RightHandParameter prototype = null;

	/**
	 * Replaces the template for all later newInstance calls; passing null brings back plain
	 * construction.
	 */
	public static void setPrototype(RightHandParameter node) {
		prototype = node;
	}

	/**
	 * Returns a clone of the prototype when one is set, or a fresh node otherwise. Object.clone
	 * copies every field, including child fields and parsing state such as the current node and
	 * skip depth. A child kind already set on the prototype is therefore treated by startElement
	 * as already seen in each copy.
	 */
	public static RightHandParameter newInstance() {
		try {
			if (prototype != null) {
				RightHandParameter copy = (RightHandParameter) prototype.clone();
				// The three collections are replaced by new ones holding the prototype's entries.
				// Adding children, attributes or mappings to the copy leaves the prototype's
				// collections unchanged, though both still refer to the same entry objects.
				copy.childrenList = new ArrayList(prototype.childrenList);
				copy.attributeMap = new HashMap(prototype.attributeMap);
				copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
				return copy;
			} else {
				return new RightHandParameter();
			}
		} catch (CloneNotSupportedException x) {
			return null;
		}
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	/**
	 * Returns the live list, not a copy; a caller that changes it changes this node's children.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * Returns null only when no child is stored. With at least one child, an index outside 0 to
	 * size-1 throws IndexOutOfBoundsException from List.get. Example: with two children, index 1
	 * gives the second and index 2 throws.
	 */
	public ZeusElement getZeusChild(int i) {
		if (childrenList.isEmpty()) {
			return null;
		}
		return (ZeusElement) childrenList.get(i);
	}

	/**
	 * Returns the live map, so changes by a caller are seen by getZeusAttribute.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String s) {
		return (String) attributeMap.get(s);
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

	/**
	 * Only the collections are created here. Every child field starts null, the line number and
	 * skip depth start at 0, and no current node is set.
	 */
	public RightHandParameter() {
		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	/**
	 * Each getter returns null when no element of that kind was accepted, either because the input
	 * lacked it or because it was skipped.
	 */
	public AverageDef getAverageDef() {
		return averageDef;
	}

	/**
	 * Private setters are called only from startElement, after the child has already received its
	 * own start tag. Each stores the typed field and then appends the child to childrenList.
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

	/**
	 * endElement calls this on the current node to find where control goes when that node's
	 * element closes.
	 */
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable u) {
		zeus_parentUNode = u;
	}

	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	/**
	 * startElement calls this with a new child so that later events go there. endElement calls it
	 * on the parent with the parent itself, which returns event handling to the parent when an
	 * element closes.
	 */
	public void setCurrentUNode(Unmarshallable u) {
		zeus_currentUNode = u;
	}

	/**
	 * Package-private, so only classes in this package link a node into the tree, as startElement
	 * does for each child it creates.
	 */
	void setZeusParent(ZeusElement parent) {
		zeusParent = parent;
	}

	/**
	 * Stored on this node even while a child is current: unlike startElement and endElement, this
	 * method does not forward.
	 */
	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	/**
	 * Routes one start tag. It is forwarded to the current child if there is one, counted if it
	 * lies inside a skipped element, and otherwise matched by exact, case-sensitive local name.
	 * The match covers this node's own name and each child kind; uri and qName are not consulted.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Forwarding comes first, so a child's nested tags reach the child rather than being
		// matched here, even when they share a name with a kind this node accepts.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}

		// Everything nested inside a skipped element is skipped as well, so its end tags can be
		// absorbed by the count.
		if (unknownElement > 0) {
			// Example: skipping <x><y/></x> raises the depth to 1 at x and to 2 at y; the end tags
			// of y and x bring it back to 1 and then 0.
			unknownElement++;
			return;
		}

		// Only the first element named right-hand-parameter records the line number. A later one
		// with that name matches no branch and falls to the final else.
		if ((localName.equals("right-hand-parameter") && zeus_thisNodeHandled == false)) {
			// Reads the shared locator at the moment this start tag is reported, so the locator on
			// PlanLibrary must be set before parsing starts.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
		}

		else if ((localName.equals("average-def") && averageDef == null)) {
			// Each child branch follows the same steps: create the child through newInstance,
			// record this node as both event parent and tree parent, and make the child its own
			// current node. It then routes later events to the child, passes the child this same
			// start tag, and finally stores it.
			AverageDef averageDef = AverageDef.newInstance();
			// zeus_currentUNode is this node here, since forwarding would otherwise have returned
			// earlier. The child's hand-back target is therefore this node.
			averageDef.setParentUNode(zeus_currentUNode);
			averageDef.setZeusParent(this);
			averageDef.setCurrentUNode(averageDef);
			// From here on, every event inside the open element goes to the child. That lasts
			// until this node's current node is set back to itself when the child's element
			// closes.
			setCurrentUNode(averageDef);
			// The child is given the start tag that caused its creation, so it sees its own
			// opening element with its attributes.
			averageDef.startElement(uri, localName, qName, attributes);
			// Storing comes last, after the child has handled its start tag. From then on, the
			// null check above rejects any further average-def, which is skipped.
			setAverageDef(averageDef);
		}

		else if ((localName.equals("boolean-def") && booleanDef == null)) {
			// The local variable shadows the field of the same name. The field stays null until
			// setBooleanDef runs, which is why the guard above tests the field and not the local.
			BooleanDef booleanDef = BooleanDef.newInstance();
			booleanDef.setParentUNode(zeus_currentUNode);
			booleanDef.setZeusParent(this);
			booleanDef.setCurrentUNode(booleanDef);
			setCurrentUNode(booleanDef);
			booleanDef.startElement(uri, localName, qName, attributes);
			setBooleanDef(booleanDef);
		}

		else if ((localName.equals("calculation-def") && calculationDef == null)) {
			CalculationDef calculationDef = CalculationDef.newInstance();
			calculationDef.setParentUNode(zeus_currentUNode);
			calculationDef.setZeusParent(this);
			calculationDef.setCurrentUNode(calculationDef);
			setCurrentUNode(calculationDef);
			calculationDef.startElement(uri, localName, qName, attributes);
			setCalculationDef(calculationDef);
		}

		else if ((localName.equals("center-def") && centerDef == null)) {
			CenterDef centerDef = CenterDef.newInstance();
			centerDef.setParentUNode(zeus_currentUNode);
			centerDef.setZeusParent(this);
			centerDef.setCurrentUNode(centerDef);
			setCurrentUNode(centerDef);
			centerDef.startElement(uri, localName, qName, attributes);
			setCenterDef(centerDef);
		}

		else if ((localName.equals("centile-def") && centileDef == null)) {
			CentileDef centileDef = CentileDef.newInstance();
			centileDef.setParentUNode(zeus_currentUNode);
			centileDef.setZeusParent(this);
			centileDef.setCurrentUNode(centileDef);
			setCurrentUNode(centileDef);
			centileDef.startElement(uri, localName, qName, attributes);
			setCentileDef(centileDef);
		}

		else if ((localName.equals("change-def") && changeDef == null)) {
			ChangeDef changeDef = ChangeDef.newInstance();
			changeDef.setParentUNode(zeus_currentUNode);
			changeDef.setZeusParent(this);
			changeDef.setCurrentUNode(changeDef);
			setCurrentUNode(changeDef);
			changeDef.startElement(uri, localName, qName, attributes);
			setChangeDef(changeDef);
		}

		else if ((localName.equals("comparison-def") && comparisonDef == null)) {
			ComparisonDef comparisonDef = ComparisonDef.newInstance();
			comparisonDef.setParentUNode(zeus_currentUNode);
			comparisonDef.setZeusParent(this);
			comparisonDef.setCurrentUNode(comparisonDef);
			setCurrentUNode(comparisonDef);
			comparisonDef.startElement(uri, localName, qName, attributes);
			setComparisonDef(comparisonDef);
		}

		else if ((localName.equals("constant-operation") && constantOperation == null)) {
			ConstantOperation constantOperation = ConstantOperation.newInstance();
			constantOperation.setParentUNode(zeus_currentUNode);
			constantOperation.setZeusParent(this);
			constantOperation.setCurrentUNode(constantOperation);
			setCurrentUNode(constantOperation);
			constantOperation.startElement(uri, localName, qName, attributes);
			setConstantOperation(constantOperation);
		}

		else if ((localName.equals("constant-ref") && constantRef == null)) {
			ConstantRef constantRef = ConstantRef.newInstance();
			constantRef.setParentUNode(zeus_currentUNode);
			constantRef.setZeusParent(this);
			constantRef.setCurrentUNode(constantRef);
			setCurrentUNode(constantRef);
			constantRef.startElement(uri, localName, qName, attributes);
			setConstantRef(constantRef);
		}

		else if ((localName.equals("day-of-month") && dayOfMonth == null)) {
			DayOfMonth dayOfMonth = DayOfMonth.newInstance();
			dayOfMonth.setParentUNode(zeus_currentUNode);
			dayOfMonth.setZeusParent(this);
			dayOfMonth.setCurrentUNode(dayOfMonth);
			setCurrentUNode(dayOfMonth);
			dayOfMonth.startElement(uri, localName, qName, attributes);
			setDayOfMonth(dayOfMonth);
		}

		else if ((localName.equals("day-of-week") && dayOfWeek == null)) {
			DayOfWeek dayOfWeek = DayOfWeek.newInstance();
			dayOfWeek.setParentUNode(zeus_currentUNode);
			dayOfWeek.setZeusParent(this);
			dayOfWeek.setCurrentUNode(dayOfWeek);
			setCurrentUNode(dayOfWeek);
			dayOfWeek.startElement(uri, localName, qName, attributes);
			setDayOfWeek(dayOfWeek);
		}

		else if ((localName.equals("delay-def") && delayDef == null)) {
			DelayDef delayDef = DelayDef.newInstance();
			delayDef.setParentUNode(zeus_currentUNode);
			delayDef.setZeusParent(this);
			delayDef.setCurrentUNode(delayDef);
			setCurrentUNode(delayDef);
			delayDef.startElement(uri, localName, qName, attributes);
			setDelayDef(delayDef);
		}

		else if ((localName.equals("duration-def") && durationDef == null)) {
			DurationDef durationDef = DurationDef.newInstance();
			durationDef.setParentUNode(zeus_currentUNode);
			durationDef.setZeusParent(this);
			durationDef.setCurrentUNode(durationDef);
			setCurrentUNode(durationDef);
			durationDef.startElement(uri, localName, qName, attributes);
			setDurationDef(durationDef);
		}

		else if ((localName.equals("end-def") && endDef == null)) {
			// end-def and end-point-def are distinct exact names, so neither branch ever takes the
			// other's element.
			EndDef endDef = EndDef.newInstance();
			endDef.setParentUNode(zeus_currentUNode);
			endDef.setZeusParent(this);
			endDef.setCurrentUNode(endDef);
			setCurrentUNode(endDef);
			endDef.startElement(uri, localName, qName, attributes);
			setEndDef(endDef);
		}

		else if ((localName.equals("end-point-def") && endPointDef == null)) {
			EndPointDef endPointDef = EndPointDef.newInstance();
			endPointDef.setParentUNode(zeus_currentUNode);
			endPointDef.setZeusParent(this);
			endPointDef.setCurrentUNode(endPointDef);
			setCurrentUNode(endPointDef);
			endPointDef.startElement(uri, localName, qName, attributes);
			setEndPointDef(endPointDef);
		}

		else if ((localName.equals("episode-analysis-def") && episodeAnalysisDef == null)) {
			EpisodeAnalysisDef episodeAnalysisDef = EpisodeAnalysisDef.newInstance();
			episodeAnalysisDef.setParentUNode(zeus_currentUNode);
			episodeAnalysisDef.setZeusParent(this);
			episodeAnalysisDef.setCurrentUNode(episodeAnalysisDef);
			setCurrentUNode(episodeAnalysisDef);
			episodeAnalysisDef.startElement(uri, localName, qName, attributes);
			setEpisodeAnalysisDef(episodeAnalysisDef);
		}

		else if ((localName.equals("episode-def") && episodeDef == null)) {
			EpisodeDef episodeDef = EpisodeDef.newInstance();
			episodeDef.setParentUNode(zeus_currentUNode);
			episodeDef.setZeusParent(this);
			episodeDef.setCurrentUNode(episodeDef);
			setCurrentUNode(episodeDef);
			episodeDef.startElement(uri, localName, qName, attributes);
			setEpisodeDef(episodeDef);
		}

		else if ((localName.equals("histogram-def") && histogramDef == null)) {
			HistogramDef histogramDef = HistogramDef.newInstance();
			histogramDef.setParentUNode(zeus_currentUNode);
			histogramDef.setZeusParent(this);
			histogramDef.setCurrentUNode(histogramDef);
			setCurrentUNode(histogramDef);
			histogramDef.startElement(uri, localName, qName, attributes);
			setHistogramDef(histogramDef);
		}

		else if ((localName.equals("hour") && hour == null)) {
			// Each branch tests a different exact name, so the order of branches never decides
			// which one fires. A new kind can be added anywhere in the chain before the final
			// else.
			Hour hour = Hour.newInstance();
			hour.setParentUNode(zeus_currentUNode);
			hour.setZeusParent(this);
			hour.setCurrentUNode(hour);
			setCurrentUNode(hour);
			hour.startElement(uri, localName, qName, attributes);
			setHour(hour);
		}

		else if ((localName.equals("limit-def") && limitDef == null)) {
			LimitDef limitDef = LimitDef.newInstance();
			limitDef.setParentUNode(zeus_currentUNode);
			limitDef.setZeusParent(this);
			limitDef.setCurrentUNode(limitDef);
			setCurrentUNode(limitDef);
			limitDef.startElement(uri, localName, qName, attributes);
			setLimitDef(limitDef);
		}

		else if ((localName.equals("linear-regression-def") && linearRegressionDef == null)) {
			LinearRegressionDef linearRegressionDef = LinearRegressionDef.newInstance();
			linearRegressionDef.setParentUNode(zeus_currentUNode);
			linearRegressionDef.setZeusParent(this);
			linearRegressionDef.setCurrentUNode(linearRegressionDef);
			setCurrentUNode(linearRegressionDef);
			linearRegressionDef.startElement(uri, localName, qName, attributes);
			setLinearRegressionDef(linearRegressionDef);
		}

		else if ((localName.equals("logical-combination-def") && logicalCombinationDef == null)) {
			LogicalCombinationDef logicalCombinationDef = LogicalCombinationDef.newInstance();
			logicalCombinationDef.setParentUNode(zeus_currentUNode);
			logicalCombinationDef.setZeusParent(this);
			logicalCombinationDef.setCurrentUNode(logicalCombinationDef);
			setCurrentUNode(logicalCombinationDef);
			logicalCombinationDef.startElement(uri, localName, qName, attributes);
			setLogicalCombinationDef(logicalCombinationDef);
		}

		else if ((localName.equals("logical-dependency-def") && logicalDependencyDef == null)) {
			LogicalDependencyDef logicalDependencyDef = LogicalDependencyDef.newInstance();
			logicalDependencyDef.setParentUNode(zeus_currentUNode);
			logicalDependencyDef.setZeusParent(this);
			logicalDependencyDef.setCurrentUNode(logicalDependencyDef);
			setCurrentUNode(logicalDependencyDef);
			logicalDependencyDef.startElement(uri, localName, qName, attributes);
			setLogicalDependencyDef(logicalDependencyDef);
		}

		else if ((localName.equals("minute") && minute == null)) {
			Minute minute = Minute.newInstance();
			minute.setParentUNode(zeus_currentUNode);
			minute.setZeusParent(this);
			minute.setCurrentUNode(minute);
			setCurrentUNode(minute);
			minute.startElement(uri, localName, qName, attributes);
			setMinute(minute);
		}

		else if ((localName.equals("month") && month == null)) {
			Month month = Month.newInstance();
			month.setParentUNode(zeus_currentUNode);
			month.setZeusParent(this);
			month.setCurrentUNode(month);
			setCurrentUNode(month);
			month.startElement(uri, localName, qName, attributes);
			setMonth(month);
		}

		else if ((localName.equals("now") && now == null)) {
			Now now = Now.newInstance();
			now.setParentUNode(zeus_currentUNode);
			now.setZeusParent(this);
			now.setCurrentUNode(now);
			setCurrentUNode(now);
			now.startElement(uri, localName, qName, attributes);
			setNow(now);
		}

		else if ((localName.equals("numerical-constant") && numericalConstant == null)) {
			NumericalConstant numericalConstant = NumericalConstant.newInstance();
			numericalConstant.setParentUNode(zeus_currentUNode);
			numericalConstant.setZeusParent(this);
			numericalConstant.setCurrentUNode(numericalConstant);
			setCurrentUNode(numericalConstant);
			numericalConstant.startElement(uri, localName, qName, attributes);
			setNumericalConstant(numericalConstant);
		}

		else if ((localName.equals("parameter-ref") && parameterRef == null)) {
			ParameterRef parameterRef = ParameterRef.newInstance();
			parameterRef.setParentUNode(zeus_currentUNode);
			parameterRef.setZeusParent(this);
			parameterRef.setCurrentUNode(parameterRef);
			setCurrentUNode(parameterRef);
			parameterRef.startElement(uri, localName, qName, attributes);
			setParameterRef(parameterRef);
		}

		else if ((localName.equals("qualitative-constant") && qualitativeConstant == null)) {
			QualitativeConstant qualitativeConstant = QualitativeConstant.newInstance();
			qualitativeConstant.setParentUNode(zeus_currentUNode);
			qualitativeConstant.setZeusParent(this);
			qualitativeConstant.setCurrentUNode(qualitativeConstant);
			setCurrentUNode(qualitativeConstant);
			qualitativeConstant.startElement(uri, localName, qName, attributes);
			setQualitativeConstant(qualitativeConstant);
		}

		else if ((localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null)) {
			// qualitative-parameter-def and qualitative-constant are separate kinds with separate
			// fields, so one of each may be stored on the same node.
			QualitativeParameterDef qualitativeParameterDef = QualitativeParameterDef.newInstance();
			qualitativeParameterDef.setParentUNode(zeus_currentUNode);
			qualitativeParameterDef.setZeusParent(this);
			qualitativeParameterDef.setCurrentUNode(qualitativeParameterDef);
			setCurrentUNode(qualitativeParameterDef);
			qualitativeParameterDef.startElement(uri, localName, qName, attributes);
			setQualitativeParameterDef(qualitativeParameterDef);
		}

		else if ((localName.equals("raw-data-def") && rawDataDef == null)) {
			RawDataDef rawDataDef = RawDataDef.newInstance();
			rawDataDef.setParentUNode(zeus_currentUNode);
			rawDataDef.setZeusParent(this);
			rawDataDef.setCurrentUNode(rawDataDef);
			setCurrentUNode(rawDataDef);
			rawDataDef.startElement(uri, localName, qName, attributes);
			setRawDataDef(rawDataDef);
		}

		else if ((localName.equals("second") && second == null)) {
			Second second = Second.newInstance();
			second.setParentUNode(zeus_currentUNode);
			second.setZeusParent(this);
			second.setCurrentUNode(second);
			setCurrentUNode(second);
			second.startElement(uri, localName, qName, attributes);
			setSecond(second);
		}

		else if ((localName.equals("selection-def") && selectionDef == null)) {
			SelectionDef selectionDef = SelectionDef.newInstance();
			selectionDef.setParentUNode(zeus_currentUNode);
			selectionDef.setZeusParent(this);
			selectionDef.setCurrentUNode(selectionDef);
			setCurrentUNode(selectionDef);
			selectionDef.startElement(uri, localName, qName, attributes);
			setSelectionDef(selectionDef);
		}

		else if ((localName.equals("slope-def") && slopeDef == null)) {
			SlopeDef slopeDef = SlopeDef.newInstance();
			slopeDef.setParentUNode(zeus_currentUNode);
			slopeDef.setZeusParent(this);
			slopeDef.setCurrentUNode(slopeDef);
			setCurrentUNode(slopeDef);
			slopeDef.startElement(uri, localName, qName, attributes);
			setSlopeDef(slopeDef);
		}

		else if ((localName.equals("spread-def") && spreadDef == null)) {
			SpreadDef spreadDef = SpreadDef.newInstance();
			spreadDef.setParentUNode(zeus_currentUNode);
			spreadDef.setZeusParent(this);
			spreadDef.setCurrentUNode(spreadDef);
			setCurrentUNode(spreadDef);
			spreadDef.startElement(uri, localName, qName, attributes);
			setSpreadDef(spreadDef);
		}

		else if ((localName.equals("standard-deviation-def") && standardDeviationDef == null)) {
			StandardDeviationDef standardDeviationDef = StandardDeviationDef.newInstance();
			standardDeviationDef.setParentUNode(zeus_currentUNode);
			standardDeviationDef.setZeusParent(this);
			standardDeviationDef.setCurrentUNode(standardDeviationDef);
			setCurrentUNode(standardDeviationDef);
			standardDeviationDef.startElement(uri, localName, qName, attributes);
			setStandardDeviationDef(standardDeviationDef);
		}

		else if ((localName.equals("standard-error-def") && standardErrorDef == null)) {
			StandardErrorDef standardErrorDef = StandardErrorDef.newInstance();
			standardErrorDef.setParentUNode(zeus_currentUNode);
			standardErrorDef.setZeusParent(this);
			standardErrorDef.setCurrentUNode(standardErrorDef);
			setCurrentUNode(standardErrorDef);
			standardErrorDef.startElement(uri, localName, qName, attributes);
			setStandardErrorDef(standardErrorDef);
		}

		else if ((localName.equals("start-def") && startDef == null)) {
			StartDef startDef = StartDef.newInstance();
			startDef.setParentUNode(zeus_currentUNode);
			startDef.setZeusParent(this);
			startDef.setCurrentUNode(startDef);
			setCurrentUNode(startDef);
			startDef.startElement(uri, localName, qName, attributes);
			setStartDef(startDef);
		}

		else if ((localName.equals("string-constant") && stringConstant == null)) {
			StringConstant stringConstant = StringConstant.newInstance();
			stringConstant.setParentUNode(zeus_currentUNode);
			stringConstant.setZeusParent(this);
			stringConstant.setCurrentUNode(stringConstant);
			setCurrentUNode(stringConstant);
			stringConstant.startElement(uri, localName, qName, attributes);
			setStringConstant(stringConstant);
		}

		else if ((localName.equals("time-to-alarm-def") && timeToAlarmDef == null)) {
			TimeToAlarmDef timeToAlarmDef = TimeToAlarmDef.newInstance();
			timeToAlarmDef.setParentUNode(zeus_currentUNode);
			timeToAlarmDef.setZeusParent(this);
			timeToAlarmDef.setCurrentUNode(timeToAlarmDef);
			setCurrentUNode(timeToAlarmDef);
			timeToAlarmDef.startElement(uri, localName, qName, attributes);
			setTimeToAlarmDef(timeToAlarmDef);
		}

		else if ((localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null)) {
			// time-window-analysis-def and time-window-def are matched separately, and equals
			// gives no prefix matching between them.
			TimeWindowAnalysisDef timeWindowAnalysisDef = TimeWindowAnalysisDef.newInstance();
			timeWindowAnalysisDef.setParentUNode(zeus_currentUNode);
			timeWindowAnalysisDef.setZeusParent(this);
			timeWindowAnalysisDef.setCurrentUNode(timeWindowAnalysisDef);
			setCurrentUNode(timeWindowAnalysisDef);
			timeWindowAnalysisDef.startElement(uri, localName, qName, attributes);
			setTimeWindowAnalysisDef(timeWindowAnalysisDef);
		}

		else if ((localName.equals("time-window-def") && timeWindowDef == null)) {
			TimeWindowDef timeWindowDef = TimeWindowDef.newInstance();
			timeWindowDef.setParentUNode(zeus_currentUNode);
			timeWindowDef.setZeusParent(this);
			timeWindowDef.setCurrentUNode(timeWindowDef);
			setCurrentUNode(timeWindowDef);
			timeWindowDef.startElement(uri, localName, qName, attributes);
			setTimeWindowDef(timeWindowDef);
		}

		else if ((localName.equals("valid-time-def") && validTimeDef == null)) {
			ValidTimeDef validTimeDef = ValidTimeDef.newInstance();
			validTimeDef.setParentUNode(zeus_currentUNode);
			validTimeDef.setZeusParent(this);
			validTimeDef.setCurrentUNode(validTimeDef);
			setCurrentUNode(validTimeDef);
			validTimeDef.startElement(uri, localName, qName, attributes);
			setValidTimeDef(validTimeDef);
		}

		else if ((localName.equals("year") && year == null)) {
			Year year = Year.newInstance();
			year.setParentUNode(zeus_currentUNode);
			year.setZeusParent(this);
			year.setCurrentUNode(year);
			setCurrentUNode(year);
			year.startElement(uri, localName, qName, attributes);
			setYear(year);
		}

		else {
			// Reached for an unrecognised name, a second element of a kind already stored, or a
			// repeated right-hand-parameter. The element and everything inside it are skipped, and
			// none of it reaches childrenList or a typed field.
			unknownElement++;
		}
	}

	/**
	 * The skip check comes first here, while startElement forwards first. Both orders agree,
	 * because the depth only rises while this node is current and no child is created until the
	 * depth falls back to 0.
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (unknownElement > 0) {
			// Each end tag of a skipped element lowers the depth by one. The end tag that brings
			// it to 0 belongs to the outermost skipped element, so it is not taken as this node's
			// own end.
			unknownElement--;
			return;
		}

		if (zeus_currentUNode != this) {
			// A current child receives every end tag inside its element, including its own closing
			// one, where it can return control here.
			zeus_currentUNode.endElement(uri, localName, qName);
			return;
		}

		// Reached only for this node's own closing tag. getCurrentUNode() is this node here, so p
		// is the parent recorded at creation; setting p's current node to p makes p handle the
		// next events itself.
		Unmarshallable p = getCurrentUNode().getParentUNode();
		// For a node with no parent, nothing is reset, and the closing tag only ends this node's
		// handling.
		if (p != null)
			p.setCurrentUNode(p);
	}

	/**
	 * Comment text is dropped: nothing is stored, and nothing is forwarded to a current child.
	 */
	public void comment(char[] chars, int startIndex, int length) {
	}
}
