/*
 * Builds one tree node for an if element from SAX events and relays the events of its descendants
 * to them. The first if start tag records the parser line. Each later start tag that names a known
 * child kind creates that child, links it as both tree child and handler child, and makes it the
 * current handler, so all following events are forwarded to it. Control comes back when the
 * child's end tag resets this node's current handler. Each child kind fills one slot and is also
 * appended to childrenList in document order, while repeats and unrecognized elements are counted
 * in unknownElement and ignored with their contents.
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
 * SAX handler and tree node for the if element, with its attributes and child elements.
 * Unknown elements inside it are skipped.
 */
public class If extends DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {
	/**
	 * Local element name this handler claims as its own; startElement compares it only with
	 * localName, so the prefix and namespace URI play no part.
	 */
	public static final String ZEUS_XML_NAME = "if";
	/**
	 * Fixed type code returned by getZeusType.
	 */
	public static final int ZEUS_TYPE = 82;
	/**
	 * Parent in the built element tree, set by whichever handler created this node; distinct from
	 * zeus_parentUNode, which is where SAX control goes back to.
	 */
	private ZeusElement zeusParent;
	/**
	 * Children in the order their start tags arrived; each private setter appends here as it fills
	 * its slot.
	 */
	private List childrenList;
	/**
	 * Line of this element's own start tag, read from the shared locator; stays 0 until that tag
	 * is seen.
	 */
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth inside ignored markup: raised by each skipped start tag and lowered by each end tag
	 * while positive, so 0 means events belong to this element or an open child. Example:
	 * <x><y/></x> takes it to 1, 2, 1, 0.
	 */
	private int unknownElement = 0;
	/**
	 * One slot per child kind; the null tests in startElement keep at most one child of each kind,
	 * and a later tag of a filled kind is skipped.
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
	 * Handler that receives the next SAX event: this while the element's own content is processed,
	 * or a child while that child's element is open. It must be set before the first event, and a
	 * creating parent sets it to the new node before forwarding the start tag.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * Handler that takes back control when this element's end tag arrives; when null, the end tag
	 * hands control nowhere.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set on the first if start tag, so a second if nested inside this one is not taken for this
	 * element and is skipped instead.
	 */
	private boolean zeus_thisNodeHandled = false;
	/**
	 * Prefix-to-URI pairs reported by the parser; a prefix reported again replaces the earlier
	 * URI.
	 */
	private Map namespaceMappings = new HashMap();
	/**
	 * Shared by every caller of newInstance; when set, new nodes are clones of it instead of
	 * freshly constructed ones.
	 */
	private static If prototype = null;

	public static void setPrototype(If prototype) {
		If.prototype = prototype;
	}

	/**
	 * Returns a clone of the prototype when one is set, otherwise a new empty node; null comes
	 * back if cloning throws CloneNotSupportedException.
	 */
	public static If newInstance() {
		try {
			return (null != prototype)
				? (If) prototype.clone()
				: new If();
		}
		catch(CloneNotSupportedException cnse) {
			return null;
		}
	}

	/**
	 * Each instance gets its own empty children list, attribute map and namespace map.
	 */
	public If() {
		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	/**
	 * Always the constant name, whatever tag text was actually parsed.
	 */
	public String getZeusElementName() { return ZEUS_XML_NAME; }

	/**
	 * Returns the live list, so changes made by a caller are seen by this node.
	 */
	public List getZeusChildrenList() { return childrenList; }

	/**
	 * Returns null only when there are no children; with children, an index outside 0..size-1
	 * makes List.get throw IndexOutOfBoundsException.
	 */
	public ZeusElement getZeusChild(int index) { return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index); }

	public Map getZeusAttributeMap() { return attributeMap; }

	/**
	 * Null when the key is absent; the stored value is cast to String.
	 */
	public String getZeusAttribute(String key) { return (String) attributeMap.get(key); }

	/**
	 * Stays 0 until the if start tag has been handled.
	 */
	public int getZeusLineNumber() { return zeusLineNumber; }

	/**
	 * Null until a creating parent calls setZeusParent.
	 */
	public ZeusElement getZeusParent() { return zeusParent; }

	public int getZeusType() { return ZEUS_TYPE; }

	/**
	 * Each private setter below stores the child in its slot and appends it to childrenList,
	 * keeping slot and list in step; they are called only from startElement, after the child has
	 * received its own start tag.
	 */
	private void setAverageDef(AverageDef node) {
		averageDef = node;
		childrenList.add(node);
	}

	private void setBooleanDef(BooleanDef node) {
		booleanDef = node;
		childrenList.add(node);
	}

	private void setCalculationDef(CalculationDef node) {
		calculationDef = node;
		childrenList.add(node);
	}

	private void setCenterDef(CenterDef node) {
		centerDef = node;
		childrenList.add(node);
	}

	private void setCentileDef(CentileDef node) {
		centileDef = node;
		childrenList.add(node);
	}

	private void setChangeDef(ChangeDef node) {
		changeDef = node;
		childrenList.add(node);
	}

	private void setComparisonDef(ComparisonDef node) {
		comparisonDef = node;
		childrenList.add(node);
	}

	private void setConstantOperation(ConstantOperation node) {
		constantOperation = node;
		childrenList.add(node);
	}

	private void setConstantRef(ConstantRef node) {
		constantRef = node;
		childrenList.add(node);
	}

	private void setDayOfMonth(DayOfMonth node) {
		dayOfMonth = node;
		childrenList.add(node);
	}

	private void setDayOfWeek(DayOfWeek node) {
		dayOfWeek = node;
		childrenList.add(node);
	}

	private void setDelayDef(DelayDef node) {
		delayDef = node;
		childrenList.add(node);
	}

	private void setDurationDef(DurationDef node) {
		durationDef = node;
		childrenList.add(node);
	}

	private void setEndDef(EndDef node) {
		endDef = node;
		childrenList.add(node);
	}

	private void setEndPointDef(EndPointDef node) {
		endPointDef = node;
		childrenList.add(node);
	}

	private void setEpisodeAnalysisDef(EpisodeAnalysisDef node) {
		episodeAnalysisDef = node;
		childrenList.add(node);
	}

	private void setEpisodeDef(EpisodeDef node) {
		episodeDef = node;
		childrenList.add(node);
	}

	private void setHistogramDef(HistogramDef node) {
		histogramDef = node;
		childrenList.add(node);
	}

	private void setHour(Hour node) {
		hour = node;
		childrenList.add(node);
	}

	private void setLimitDef(LimitDef node) {
		limitDef = node;
		childrenList.add(node);
	}

	private void setLinearRegressionDef(LinearRegressionDef node) {
		linearRegressionDef = node;
		childrenList.add(node);
	}

	private void setLogicalCombinationDef(LogicalCombinationDef node) {
		logicalCombinationDef = node;
		childrenList.add(node);
	}

	private void setLogicalDependencyDef(LogicalDependencyDef node) {
		logicalDependencyDef = node;
		childrenList.add(node);
	}

	private void setMinute(Minute node) {
		minute = node;
		childrenList.add(node);
	}

	private void setMonth(Month node) {
		month = node;
		childrenList.add(node);
	}

	private void setNow(Now node) {
		now = node;
		childrenList.add(node);
	}

	private void setNumericalConstant(NumericalConstant node) {
		numericalConstant = node;
		childrenList.add(node);
	}

	private void setParameterRef(ParameterRef node) {
		parameterRef = node;
		childrenList.add(node);
	}

	private void setQualitativeConstant(QualitativeConstant node) {
		qualitativeConstant = node;
		childrenList.add(node);
	}

	private void setQualitativeParameterDef(QualitativeParameterDef node) {
		qualitativeParameterDef = node;
		childrenList.add(node);
	}

	private void setRawDataDef(RawDataDef node) {
		rawDataDef = node;
		childrenList.add(node);
	}

	private void setSecond(Second node) {
		second = node;
		childrenList.add(node);
	}

	private void setSelectionDef(SelectionDef node) {
		selectionDef = node;
		childrenList.add(node);
	}

	private void setSlopeDef(SlopeDef node) {
		slopeDef = node;
		childrenList.add(node);
	}

	private void setSpreadDef(SpreadDef node) {
		spreadDef = node;
		childrenList.add(node);
	}

	private void setStandardDeviationDef(StandardDeviationDef node) {
		standardDeviationDef = node;
		childrenList.add(node);
	}

	private void setStandardErrorDef(StandardErrorDef node) {
		standardErrorDef = node;
		childrenList.add(node);
	}

	private void setStartDef(StartDef node) {
		startDef = node;
		childrenList.add(node);
	}

	private void setStringConstant(StringConstant node) {
		stringConstant = node;
		childrenList.add(node);
	}

	private void setTimeToAlarmDef(TimeToAlarmDef node) {
		timeToAlarmDef = node;
		childrenList.add(node);
	}

	private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef node) {
		timeWindowAnalysisDef = node;
		childrenList.add(node);
	}

	private void setTimeWindowDef(TimeWindowDef node) {
		timeWindowDef = node;
		childrenList.add(node);
	}

	private void setValidTimeDef(ValidTimeDef node) {
		validTimeDef = node;
		childrenList.add(node);
	}

	private void setYear(Year node) {
		year = node;
		childrenList.add(node);
	}

	/**
	 * Read by endElement to find the handler that takes back control when this element closes.
	 */
	public Unmarshallable getParentUNode() { return zeus_parentUNode; }

	/**
	 * Set by the creating parent to its own current handler, which is the parent itself at that
	 * moment.
	 */
	public void setParentUNode(Unmarshallable node) { zeus_parentUNode = node; }

	public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }

	/**
	 * A child calls this on its parent when the child's end tag arrives, passing the parent
	 * itself, which resumes direct handling here.
	 */
	public void setCurrentUNode(Unmarshallable node) { zeus_currentUNode = node; }

	/**
	 * Package-private, so only handlers in this package can link a node into the tree.
	 */
	void setZeusParent(ZeusElement parent) { this.zeusParent = parent; }

	/**
	 * Stores the reported prefix and URI; a repeated prefix overwrites the earlier entry.
	 */
	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	/**
	 * Routes one start tag: inside skipped markup it only deepens the skip count; while a child is
	 * open it forwards to that child; otherwise it claims the if tag itself, opens a new child of
	 * a known kind, or starts skipping.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException {
		// everything below an unknown element is skipped as well
		if(unknownElement > 0) {
			unknownElement++;
			return;
		}
		// A child is open, so this tag belongs to that child or one of its descendants; the child
		// routes it the same way, which lets events travel down a chain of nested handlers.
		if(zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}
		// The first if tag is this element's own start tag; the line number is read here, which
		// needs PlanLibrary.SAX_LOCATOR to be set before parsing starts.
		if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
			return;
		}
		// Pattern repeated for each kind: create the node, record this as both its return handler
		// and its tree parent, make it its own current handler, switch this node's current handler
		// to it, forward the start tag so the child can claim it, then store it. Switching before
		// forwarding is what routes all later events of the child's content to the child.
		if(localName.equals("average-def") && averageDef == null) {
			// newInstance clones a prototype when one has been set for that type.
			AverageDef zeus_bean = AverageDef.newInstance();
			// zeus_currentUNode is this at this point, because the earlier check returned for any
			// other value.
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			// Stored after forwarding; the child's later content reaches it through the
			// current-handler link, not through the list.
			setAverageDef(zeus_bean);
			return;
		}
		if(localName.equals("boolean-def") && booleanDef == null) {
			BooleanDef zeus_bean = BooleanDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setBooleanDef(zeus_bean);
			return;
		}
		if(localName.equals("calculation-def") && calculationDef == null) {
			CalculationDef zeus_bean = CalculationDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setCalculationDef(zeus_bean);
			return;
		}
		if(localName.equals("center-def") && centerDef == null) {
			CenterDef zeus_bean = CenterDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setCenterDef(zeus_bean);
			return;
		}
		if(localName.equals("centile-def") && centileDef == null) {
			CentileDef zeus_bean = CentileDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setCentileDef(zeus_bean);
			return;
		}
		if(localName.equals("change-def") && changeDef == null) {
			ChangeDef zeus_bean = ChangeDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setChangeDef(zeus_bean);
			return;
		}
		if(localName.equals("comparison-def") && comparisonDef == null) {
			ComparisonDef zeus_bean = ComparisonDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setComparisonDef(zeus_bean);
			return;
		}
		// Matching uses exact, case-sensitive String.equals on localName alone, so qName and the
		// namespace URI never affect which branch is taken.
		if(localName.equals("constant-operation") && constantOperation == null) {
			ConstantOperation zeus_bean = ConstantOperation.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setConstantOperation(zeus_bean);
			return;
		}
		if(localName.equals("constant-ref") && constantRef == null) {
			ConstantRef zeus_bean = ConstantRef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setConstantRef(zeus_bean);
			return;
		}
		if(localName.equals("day-of-month") && dayOfMonth == null) {
			DayOfMonth zeus_bean = DayOfMonth.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setDayOfMonth(zeus_bean);
			return;
		}
		if(localName.equals("day-of-week") && dayOfWeek == null) {
			DayOfWeek zeus_bean = DayOfWeek.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setDayOfWeek(zeus_bean);
			return;
		}
		if(localName.equals("delay-def") && delayDef == null) {
			DelayDef zeus_bean = DelayDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setDelayDef(zeus_bean);
			return;
		}
		// As with every kind, a duration-def that appears while another child is open never
		// reaches this test, because the open child gets the tag first; only one at this element's
		// own level lands here.
		if(localName.equals("duration-def") && durationDef == null) {
			DurationDef zeus_bean = DurationDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setDurationDef(zeus_bean);
			return;
		}
		if(localName.equals("end-def") && endDef == null) {
			EndDef zeus_bean = EndDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setEndDef(zeus_bean);
			return;
		}
		if(localName.equals("end-point-def") && endPointDef == null) {
			EndPointDef zeus_bean = EndPointDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setEndPointDef(zeus_bean);
			return;
		}
		if(localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
			EpisodeAnalysisDef zeus_bean = EpisodeAnalysisDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setEpisodeAnalysisDef(zeus_bean);
			return;
		}
		if(localName.equals("episode-def") && episodeDef == null) {
			EpisodeDef zeus_bean = EpisodeDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setEpisodeDef(zeus_bean);
			return;
		}
		if(localName.equals("histogram-def") && histogramDef == null) {
			HistogramDef zeus_bean = HistogramDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setHistogramDef(zeus_bean);
			return;
		}
		if(localName.equals("hour") && hour == null) {
			Hour zeus_bean = Hour.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setHour(zeus_bean);
			return;
		}
		if(localName.equals("limit-def") && limitDef == null) {
			LimitDef zeus_bean = LimitDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setLimitDef(zeus_bean);
			return;
		}
		if(localName.equals("linear-regression-def") && linearRegressionDef == null) {
			LinearRegressionDef zeus_bean = LinearRegressionDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setLinearRegressionDef(zeus_bean);
			return;
		}
		if(localName.equals("logical-combination-def") && logicalCombinationDef == null) {
			LogicalCombinationDef zeus_bean = LogicalCombinationDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setLogicalCombinationDef(zeus_bean);
			return;
		}
		if(localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
			LogicalDependencyDef zeus_bean = LogicalDependencyDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setLogicalDependencyDef(zeus_bean);
			return;
		}
		if(localName.equals("minute") && minute == null) {
			Minute zeus_bean = Minute.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setMinute(zeus_bean);
			return;
		}
		if(localName.equals("month") && month == null) {
			Month zeus_bean = Month.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setMonth(zeus_bean);
			return;
		}
		// A now child is a leaf: its handler records its line and ignores anything nested inside
		// it until its end tag returns control here.
		if(localName.equals("now") && now == null) {
			Now zeus_bean = Now.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setNow(zeus_bean);
			return;
		}
		if(localName.equals("numerical-constant") && numericalConstant == null) {
			NumericalConstant zeus_bean = NumericalConstant.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setNumericalConstant(zeus_bean);
			return;
		}
		if(localName.equals("parameter-ref") && parameterRef == null) {
			ParameterRef zeus_bean = ParameterRef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setParameterRef(zeus_bean);
			return;
		}
		if(localName.equals("qualitative-constant") && qualitativeConstant == null) {
			QualitativeConstant zeus_bean = QualitativeConstant.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setQualitativeConstant(zeus_bean);
			return;
		}
		// The slot test is per kind, so children of different kinds may appear mixed in any order,
		// and childrenList keeps that order.
		if(localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
			QualitativeParameterDef zeus_bean = QualitativeParameterDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setQualitativeParameterDef(zeus_bean);
			return;
		}
		if(localName.equals("raw-data-def") && rawDataDef == null) {
			RawDataDef zeus_bean = RawDataDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setRawDataDef(zeus_bean);
			return;
		}
		if(localName.equals("second") && second == null) {
			Second zeus_bean = Second.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setSecond(zeus_bean);
			return;
		}
		if(localName.equals("selection-def") && selectionDef == null) {
			SelectionDef zeus_bean = SelectionDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setSelectionDef(zeus_bean);
			return;
		}
		if(localName.equals("slope-def") && slopeDef == null) {
			SlopeDef zeus_bean = SlopeDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setSlopeDef(zeus_bean);
			return;
		}
		if(localName.equals("spread-def") && spreadDef == null) {
			SpreadDef zeus_bean = SpreadDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setSpreadDef(zeus_bean);
			return;
		}
		if(localName.equals("standard-deviation-def") && standardDeviationDef == null) {
			StandardDeviationDef zeus_bean = StandardDeviationDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setStandardDeviationDef(zeus_bean);
			return;
		}
		// The names all differ, so branch order only changes how many comparisons run; each tag at
		// this level walks the branches from the top until one matches.
		if(localName.equals("standard-error-def") && standardErrorDef == null) {
			StandardErrorDef zeus_bean = StandardErrorDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setStandardErrorDef(zeus_bean);
			return;
		}
		if(localName.equals("start-def") && startDef == null) {
			StartDef zeus_bean = StartDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setStartDef(zeus_bean);
			return;
		}
		if(localName.equals("string-constant") && stringConstant == null) {
			StringConstant zeus_bean = StringConstant.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setStringConstant(zeus_bean);
			return;
		}
		if(localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
			TimeToAlarmDef zeus_bean = TimeToAlarmDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setTimeToAlarmDef(zeus_bean);
			return;
		}
		if(localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
			TimeWindowAnalysisDef zeus_bean = TimeWindowAnalysisDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setTimeWindowAnalysisDef(zeus_bean);
			return;
		}
		if(localName.equals("time-window-def") && timeWindowDef == null) {
			TimeWindowDef zeus_bean = TimeWindowDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setTimeWindowDef(zeus_bean);
			return;
		}
		if(localName.equals("valid-time-def") && validTimeDef == null) {
			ValidTimeDef zeus_bean = ValidTimeDef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setValidTimeDef(zeus_bean);
			return;
		}
		// Last known kind. A tag that matches no branch, a second tag of a kind whose slot is
		// filled, or a nested if after this one is handled falls past here and raises
		// unknownElement, so it and everything inside it are ignored.
		if(localName.equals("year") && year == null) {
			Year zeus_bean = Year.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setYear(zeus_bean);
			return;
		}
		// unknown element
		unknownElement++;
	}

	/**
	 * Mirrors startElement: end tags of skipped markup only reduce the count, end tags inside an
	 * open child are forwarded, and the one that remains is this element's own end tag.
	 */
	public void endElement(String uri, String localName, String qName)
		throws SAXException {
		// Checked before forwarding because a skip only starts while this node is the current
		// handler, so the matching end tags belong here too.
		if(unknownElement > 0) {
			unknownElement--;
			return;
		}
		// When a child finishes, its own end handling resets this node's current handler to this,
		// so the next tag is handled here again.
		if(zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, localName, qName);
			return;
		}
		// getCurrentUNode() is this here, so this reads this node's own return handler, and the
		// parent is pointed back at itself, the same step a child performs on this node. With no
		// return handler, the end tag changes nothing.
		Unmarshallable zeus_parent = getCurrentUNode().getParentUNode();
		if(zeus_parent != null)
			zeus_parent.setCurrentUNode(zeus_parent);
	}

	// Comments in the document are ignored
	public void comment(char[] ch, int start, int length) {}
}
