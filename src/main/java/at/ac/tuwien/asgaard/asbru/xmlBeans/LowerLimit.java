/*
 * Builds an in-memory node for a "lower-limit" XML element from SAX events, and keeps at most one
 * child node for each of the element kinds listed in its fields. Parsing passes control down and
 * back up through a chain of Unmarshallable nodes. While this node is its own current node, it
 * handles each start tag itself: its own tag records the line number, and a recognised child tag
 * creates a child node that becomes current. Later events are forwarded to that child until the
 * child's end tag makes this node current again. Each accepted child is kept in a typed field and
 * also appended to childrenList in document order. Elements that are not recognised, repeated or
 * misplaced are skipped together with everything nested inside them.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler and tree node in one object, so one instance both receives parse events and holds
 * the parsed result. Before the first event reaches it, setCurrentUNode(this) must already have
 * been called: startElement forwards to zeus_currentUNode whenever that field is not this,
 * including when it is still null.
 */
public class LowerLimit extends
                        DefaultHandler
		implements
		Cloneable,
		Unmarshallable,
		ZeusElement {

	/**
	 * Local name that startElement treats as this node's own start tag; getZeusElementName also
	 * returns it.
	 */
	public final static String ZEUS_XML_NAME = "lower-limit";
	/**
	 * Fixed type code returned by getZeusType for every instance.
	 */
	public final static int ZEUS_TYPE        = 109;

	/**
	 * Stays 0 until startElement sees the first "lower-limit" tag, which then copies the parser
	 * locator's current line.
	 */
	private int zeusLineNumber;

	/**
	 * Assigned only through the package-private setZeusParent, which startElement calls on every
	 * child it creates; stays null otherwise.
	 */
	private ZeusElement zeusParent;

	/**
	 * Created empty by the constructor and never filled in this class; getZeusAttributeMap hands
	 * out this same map object.
	 */
	private Map         attributeMap;

	/**
	 * Holds accepted children in the order their start tags arrived, for example
	 * [numerical-constant, parameter-ref] when those two appear in that order. Each typed setter
	 * appends to it.
	 */
	private List        childrenList;

	/**
	 * Nesting depth inside a skipped element: 0 means normal processing, and any positive value
	 * makes both SAX callbacks only count depth.
	 */
	private int unknownElement = 0;

	/**
	 * Each typed child field stays null until its element is accepted. Once it is set, its
	 * startElement branch no longer matches, so a second element of the same name is skipped as
	 * unknown.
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
	 * Node that should receive the next SAX event. It equals this while this node handles its own
	 * level, and points to a child while that child's subtree is open.
	 */
	private Unmarshallable zeus_currentUNode;

	/**
	 * Node made current again when this node's end tag arrives; a parent sets it to itself when it
	 * creates this node.
	 */
	private Unmarshallable zeus_parentUNode;

	/**
	 * Keeps only the first "lower-limit" tag as this node's own start. A later nested
	 * "lower-limit" fails this test and falls through to the unknown-element branch.
	 */
	private boolean zeus_thisNodeHandled = false;

	/**
	 * Prefix-to-URI pairs collected by startPrefixMapping; a repeated prefix replaces its earlier
	 * URI.
	 */
	private Map         namespaceMappings = new HashMap();

	/**
	 * Static, so one prototype is shared by every caller of newInstance in the JVM.
	 */
	private static LowerLimit prototype = null;

	/**
	 * After this call, newInstance returns clones of the given object; passing null makes
	 * newInstance use the constructor again.
	 */
	public static void setPrototype( LowerLimit prototype ) {

		LowerLimit.prototype = prototype;
	}

	/**
	 * Factory that startElement-style parents use instead of the constructor. Object.clone copies
	 * fields shallowly, and this class adds no clone override, so a clone refers to the same
	 * childrenList and attributeMap objects as the prototype.
	 */
	public static LowerLimit newInstance() {

		try {
			return prototype != null ? (LowerLimit) prototype.clone()
			                         : new LowerLimit();
		}
		catch ( CloneNotSupportedException e ) {
			// The class implements Cloneable, so Object.clone does not throw here. The catch
			// exists only because the exception is checked.
			return null;
		}
	}

	/**
	 * Every instance, including one built directly, starts with empty child and attribute
	 * collections and no typed children.
	 */
	public LowerLimit() {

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
	 * Returns null only when no child has been accepted. Otherwise the index goes straight to
	 * List.get, so with one child, getZeusChild(0) returns it and getZeusChild(1) throws
	 * IndexOutOfBoundsException.
	 */
	public ZeusElement getZeusChild( int index ) {

		return childrenList.isEmpty() ? null
		                              : (ZeusElement) childrenList.get( index );
	}

	public Map getZeusAttributeMap() {

		return attributeMap;
	}

	/**
	 * Returns null when the name is absent; a non-String value stored under that key would make
	 * the cast throw ClassCastException.
	 */
	public String getZeusAttribute( String attributeName ) {

		return (String) attributeMap.get( attributeName );
	}

	/**
	 * Returns 0 if this node never received its own start tag.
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
			 * Each typed getter returns null when that child element did not occur, or when it
			 * occurred only after an unknown or duplicate element that was skipped.
			 */
			public AverageDef getAverageDef() {
				return averageDef;
			}

			/**
			 * Each typed setter is private and is called only from startElement, after the new
			 * child has processed its own start tag. It records the child in the field and also
			 * appends it to childrenList, so calling a setter twice would list the same kind
			 * twice.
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
	 * Parent node that regains control when this node's end tag is processed.
	 */
	public Unmarshallable getParentUNode() {

		return this.zeus_parentUNode;
	}

	public void setParentUNode( Unmarshallable zeus_parentUNode ) {

		this.zeus_parentUNode = zeus_parentUNode;
	}

	/**
	 * Node currently receiving events for this subtree: this, or an open child.
	 */
	public Unmarshallable getCurrentUNode() {

		return this.zeus_currentUNode;
	}

	/**
	 * startElement calls this to hand control to a newly created child. A parent resets it through
	 * endElement handling when the child finishes.
	 */
	public void setCurrentUNode( Unmarshallable zeus_currentUNode ) {

		this.zeus_currentUNode = zeus_currentUNode;
	}

	/**
	 * Package-private so that only classes in this package, such as a parent node creating this
	 * one, can attach a tree parent.
	 */
	void setZeusParent( ZeusElement parent ) {

		this.zeusParent = parent;
	}

	/**
	 * Records the prefix-to-URI mapping reported by the parser.
	 */
	public void startPrefixMapping( String prefix, String name ) {

		namespaceMappings.put( prefix, name );
	}

	/**
	 * Dispatch order matters. Skipping unknown content is checked first, forwarding to an open
	 * child second, and only then is the tag interpreted at this node's level. As a result a child
	 * is created only while this node is current and not inside skipped content.
	 */
	public void startElement( String uri, String localName, String qName,
	                          Attributes xmlAttributes )
			throws
				org.xml.sax.SAXException {
		// everything below an unknown element is skipped as well
		if ( unknownElement > 0 ) {
			// Counts the nested tag so the matching end tag can undo the count. Children are never
			// created while this is positive.
			unknownElement++;
			return;
		}

		// An open child, or a node deeper below it, gets the event. Each level forwards again, so
		// the event reaches the innermost open node.
		if ( zeus_currentUNode != this ) {
			zeus_currentUNode.startElement( uri, localName, qName,
			                                xmlAttributes );
			return;
		}

		// The tag is compared by exact, case-sensitive local name, so namespace and prefix play no
		// part here or in the branches below.
		if ( localName.equals( ZEUS_XML_NAME ) && !zeus_thisNodeHandled ) {

			// Reads the line of the event being handled from the shared static locator in
			// PlanLibrary, so that locator must already be set by the parser setup.
			this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
		}

			else if ( localName.equals( "average-def" ) && this.averageDef == null ) {

				// Child setup order. The parent link is set to zeus_currentUNode, which equals
				// this here because the forwarding check above passed. The child becomes its own
				// current node, and then this node makes the child current so that later events
				// are forwarded to it. Finally the child receives the same start tag that selected
				// it, so it records its own line number before the typed setter stores it.
				AverageDef localChild = AverageDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setAverageDef( localChild );

			}

			else if ( localName.equals( "boolean-def" ) && this.booleanDef == null ) {

				// Same creation and hand-over sequence as the average-def branch. Only the element
				// name, the child type and the typed field differ.
				BooleanDef localChild = BooleanDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setBooleanDef( localChild );

			}

			else if ( localName.equals( "calculation-def" ) && this.calculationDef == null ) {

				CalculationDef localChild = CalculationDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setCalculationDef( localChild );

			}

			else if ( localName.equals( "center-def" ) && this.centerDef == null ) {

				CenterDef localChild = CenterDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setCenterDef( localChild );

			}

			else if ( localName.equals( "centile-def" ) && this.centileDef == null ) {

				CentileDef localChild = CentileDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setCentileDef( localChild );

			}

			else if ( localName.equals( "change-def" ) && this.changeDef == null ) {

				ChangeDef localChild = ChangeDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setChangeDef( localChild );

			}

			else if ( localName.equals( "comparison-def" ) && this.comparisonDef == null ) {

				ComparisonDef localChild = ComparisonDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setComparisonDef( localChild );

			}

			else if ( localName.equals( "constant-operation" ) && this.constantOperation == null ) {

				ConstantOperation localChild = ConstantOperation.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setConstantOperation( localChild );

			}

			else if ( localName.equals( "constant-ref" ) && this.constantRef == null ) {

				ConstantRef localChild = ConstantRef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setConstantRef( localChild );

			}

			else if ( localName.equals( "day-of-month" ) && this.dayOfMonth == null ) {

				DayOfMonth localChild = DayOfMonth.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setDayOfMonth( localChild );

			}

			else if ( localName.equals( "day-of-week" ) && this.dayOfWeek == null ) {

				DayOfWeek localChild = DayOfWeek.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setDayOfWeek( localChild );

			}

			else if ( localName.equals( "delay-def" ) && this.delayDef == null ) {

				DelayDef localChild = DelayDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setDelayDef( localChild );

			}

			else if ( localName.equals( "duration-def" ) && this.durationDef == null ) {

				DurationDef localChild = DurationDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setDurationDef( localChild );

			}

			else if ( localName.equals( "end-def" ) && this.endDef == null ) {

				EndDef localChild = EndDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setEndDef( localChild );

			}

			else if ( localName.equals( "end-point-def" ) && this.endPointDef == null ) {

				EndPointDef localChild = EndPointDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setEndPointDef( localChild );

			}

			else if ( localName.equals( "episode-analysis-def" ) && this.episodeAnalysisDef == null ) {

				EpisodeAnalysisDef localChild = EpisodeAnalysisDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setEpisodeAnalysisDef( localChild );

			}

			else if ( localName.equals( "episode-def" ) && this.episodeDef == null ) {

				EpisodeDef localChild = EpisodeDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setEpisodeDef( localChild );

			}

			else if ( localName.equals( "histogram-def" ) && this.histogramDef == null ) {

				HistogramDef localChild = HistogramDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setHistogramDef( localChild );

			}

			else if ( localName.equals( "hour" ) && this.hour == null ) {

				// Short names such as "hour" must match exactly: "Hour" or "hours" fail every
				// branch and are skipped with their content.
				Hour localChild = Hour.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setHour( localChild );

			}

			else if ( localName.equals( "limit-def" ) && this.limitDef == null ) {

				LimitDef localChild = LimitDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setLimitDef( localChild );

			}

			else if ( localName.equals( "linear-regression-def" ) && this.linearRegressionDef == null ) {

				LinearRegressionDef localChild = LinearRegressionDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setLinearRegressionDef( localChild );

			}

			else if ( localName.equals( "logical-combination-def" ) && this.logicalCombinationDef == null ) {

				LogicalCombinationDef localChild = LogicalCombinationDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setLogicalCombinationDef( localChild );

			}

			else if ( localName.equals( "logical-dependency-def" ) && this.logicalDependencyDef == null ) {

				LogicalDependencyDef localChild = LogicalDependencyDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setLogicalDependencyDef( localChild );

			}

			else if ( localName.equals( "minute" ) && this.minute == null ) {

				Minute localChild = Minute.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setMinute( localChild );

			}

			else if ( localName.equals( "month" ) && this.month == null ) {

				Month localChild = Month.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setMonth( localChild );

			}

			else if ( localName.equals( "now" ) && this.now == null ) {

				// A "now" element is taken only while the now field is null. A second one starts
				// the skip counter even if it has no content, and its end tag brings the counter
				// back to 0.
				Now localChild = Now.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setNow( localChild );

			}

			else if ( localName.equals( "numerical-constant" ) && this.numericalConstant == null ) {

				NumericalConstant localChild = NumericalConstant.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setNumericalConstant( localChild );

			}

			else if ( localName.equals( "parameter-ref" ) && this.parameterRef == null ) {

				ParameterRef localChild = ParameterRef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setParameterRef( localChild );

			}

			else if ( localName.equals( "qualitative-constant" ) && this.qualitativeConstant == null ) {

				QualitativeConstant localChild = QualitativeConstant.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setQualitativeConstant( localChild );

			}

			else if ( localName.equals( "qualitative-parameter-def" ) && this.qualitativeParameterDef == null ) {

				QualitativeParameterDef localChild = QualitativeParameterDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setQualitativeParameterDef( localChild );

			}

			else if ( localName.equals( "raw-data-def" ) && this.rawDataDef == null ) {

				RawDataDef localChild = RawDataDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setRawDataDef( localChild );

			}

			else if ( localName.equals( "second" ) && this.second == null ) {

				Second localChild = Second.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setSecond( localChild );

			}

			else if ( localName.equals( "selection-def" ) && this.selectionDef == null ) {

				SelectionDef localChild = SelectionDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setSelectionDef( localChild );

			}

			else if ( localName.equals( "slope-def" ) && this.slopeDef == null ) {

				SlopeDef localChild = SlopeDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setSlopeDef( localChild );

			}

			else if ( localName.equals( "spread-def" ) && this.spreadDef == null ) {

				SpreadDef localChild = SpreadDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setSpreadDef( localChild );

			}

			else if ( localName.equals( "standard-deviation-def" ) && this.standardDeviationDef == null ) {

				StandardDeviationDef localChild = StandardDeviationDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setStandardDeviationDef( localChild );

			}

			else if ( localName.equals( "standard-error-def" ) && this.standardErrorDef == null ) {

				StandardErrorDef localChild = StandardErrorDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setStandardErrorDef( localChild );

			}

			else if ( localName.equals( "start-def" ) && this.startDef == null ) {

				StartDef localChild = StartDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setStartDef( localChild );

			}

			else if ( localName.equals( "string-constant" ) && this.stringConstant == null ) {

				StringConstant localChild = StringConstant.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setStringConstant( localChild );

			}

			else if ( localName.equals( "time-to-alarm-def" ) && this.timeToAlarmDef == null ) {

				TimeToAlarmDef localChild = TimeToAlarmDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setTimeToAlarmDef( localChild );

			}

			else if ( localName.equals( "time-window-analysis-def" ) && this.timeWindowAnalysisDef == null ) {

				TimeWindowAnalysisDef localChild = TimeWindowAnalysisDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setTimeWindowAnalysisDef( localChild );

			}

			else if ( localName.equals( "time-window-def" ) && this.timeWindowDef == null ) {

				TimeWindowDef localChild = TimeWindowDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setTimeWindowDef( localChild );

			}

			else if ( localName.equals( "valid-time-def" ) && this.validTimeDef == null ) {

				ValidTimeDef localChild = ValidTimeDef.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setValidTimeDef( localChild );

			}

			else if ( localName.equals( "year" ) && this.year == null ) {

				// Last recognised name. A tag that matches none of the branches, or matches a kind
				// already stored, falls through to the unknown branch below.
				Year localChild = Year.newInstance();
				localChild.setParentUNode( zeus_currentUNode );
				localChild.setZeusParent( this );
				localChild.setCurrentUNode( localChild );
				setCurrentUNode( localChild );

				localChild.startElement( uri, localName, qName, xmlAttributes );
				setYear( localChild );

			}

		else {
			// Starts skipping at depth 1. For example, <foo><bar/></foo> raises the counter to 1
			// and then 2; the end of bar lowers it to 1, and the end of foo lowers it to 0, so
			// processing resumes at the next sibling.
			unknownElement++;
		}
	}

	/**
	 * Mirrors startElement in the same order: skipped content first, then forwarding to an open
	 * child, then handling of this node's own end tag.
	 */
	public void endElement( String uri, String localName, String qName )
			throws
				org.xml.sax.SAXException {

		if ( unknownElement > 0 ) {
			// Unwinds one level of skipped nesting. The end tag of a skipped element never reaches
			// the forwarding or hand-back steps.
			unknownElement--;
			return;
		}

		// The end tag belongs to an open descendant, which closes itself and returns control
		// upward.
		if ( zeus_currentUNode != this ) {
			zeus_currentUNode.endElement( uri, localName, qName );
			return;
		}

		// Reached only when this node is current, so getCurrentUNode() is this and tmpU is this
		// node's parent. Making the parent current again undoes the hand-over the parent made when
		// it created this node, so the parent handles the next sibling tag itself.
		Unmarshallable tmpU = getCurrentUNode()
		                              .getParentUNode();

		// With no parent set, control is returned to no node, and this node simply remains its own
		// current node.
		if ( tmpU != null ) {
			tmpU.setCurrentUNode( tmpU );
		}
	}

	/**
	 * Receives XML comment text and discards it, so comments never affect the tree or the skip
	 * counter.
	 */
	public void comment( char[] ch, int start, int length ) {
	}

}
