/*
 * Builds an in-memory node for one window-length element as SAX events are passed to startElement
 * and endElement. It holds at most one child of each of 44 recognised kinds (average-def, hour,
 * year and so on), each in a typed field and also in the ordered childrenList. Events are routed
 * by zeus_currentUNode. While it points at this object, element names are matched here. Once a
 * child is created it points at that child, and every later event is forwarded there until
 * something makes this node current again, as this class's own endElement does for its parent.
 * Unmatched elements, repeated kinds and their whole subtrees are skipped by counting depth in
 * unknownElement, and newInstance with setPrototype lets callers create instances by cloning a
 * shared template.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Extends DefaultHandler so it can act as a SAX content handler. It overrides only
 * startPrefixMapping, startElement and endElement and adds a comment method of its own, so every
 * other callback keeps DefaultHandler's empty behaviour.
 */
public
class WindowLength extends org.xml.sax.helpers.DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {
	
	/**
	 * Holds the same text as the literal compared in startElement's first branch, which does not
	 * use this constant; changing one without the other stops the own start tag from matching.
	 */
	public static final String ZEUS_XML_NAME = "window-length";
	/**
	 * Fixed type code returned unchanged by getZeusType for every instance.
	 */
	public static final int ZEUS_TYPE = 237;
	
	/**
	 * Tree parent set through setZeusParent; it stays null unless that method is called.
	 */
	private ZeusElement zeusParent;
	/**
	 * Holds the children in the order their start tags were met, because each private setter
	 * appends the child it stores.
	 */
	private List childrenList;
	/**
	 * The line reported by PlanLibrary.SAX_LOCATOR when this node's own start tag was handled; it
	 * stays 0 if that tag never reached startElement.
	 */
	private int zeusLineNumber;
	
	/**
	 * Read by getZeusAttribute and exposed whole by getZeusAttributeMap; values are cast to String
	 * on lookup.
	 */
	private Map attributeMap;
	
	// depth of unrecognised elements currently being skipped
	private int unknownElement = 0;
	
	/**
	 * One slot per recognised child kind. Each slot stays null until its start tag is seen and is
	 * filled at most once, because startElement only takes a branch while the slot is still null.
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
	 * zeus_currentUNode is the node that receives the next event: this object while its own
	 * content is read, or the child currently being built. zeus_parentUNode is the node that
	 * endElement makes current again when this element ends.
	 */
	private Unmarshallable zeus_currentUNode, zeus_parentUNode;
	/**
	 * Set once the own window-length tag has been taken, so a later window-length tag at this
	 * level fails the first branch, matches no other and is skipped as unknown.
	 */
	private boolean zeus_thisNodeHandled = false;
	/**
	 * Prefix-to-URI pairs from startPrefixMapping; a prefix reported again replaces its earlier
	 * URI.
	 */
	private java.util.Map namespaceMappings = new java.util.HashMap();
	
	//-- support for clone method
	private static WindowLength prototype = null;
	
	/**
	 * Stores a shared template for newInstance to copy; passing null makes newInstance fall back
	 * to the plain constructor.
	 */
	public static void setPrototype(WindowLength prototype) {
		WindowLength.prototype = prototype;
	}
	
	/**
	 * Factory that honours the prototype when one is set and otherwise builds a fresh instance
	 * with the constructor.
	 */
	public static WindowLength newInstance() {
		try {
			// With a prototype, Object.clone copies field by field, so the new instance refers to
			// the same childrenList, attributeMap, namespaceMappings and child objects as the
			// prototype rather than to new ones.
			return (WindowLength.prototype!= null)?
				(WindowLength)WindowLength.prototype.clone(): new WindowLength();
		} catch (CloneNotSupportedException e) {
			// Reached only if clone throws; the caller then receives null instead of an instance.
			return null;
		}
	}
	
	/**
	 * Starts with empty children and attributes, no parents, no current node and line number 0;
	 * zeus_currentUNode must be set before the first event, as startElement requires.
	 */
	public WindowLength() {
		super();
		// Raw ArrayList and HashMap; elements are cast on the way out, for example to ZeusElement
		// in getZeusChild.
		childrenList = new ArrayList();
		attributeMap = new java.util.HashMap();
	}
	
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}
	
	/**
	 * Returns the list itself, so changes a caller makes are seen by this node.
	 */
	public List getZeusChildrenList() {
		return	childrenList;
	}
	
	/**
	 * Returns null for an empty list. Otherwise the index goes straight to ArrayList.get, so an
	 * index outside 0 to size-1 throws IndexOutOfBoundsException; with two children, index 2
	 * throws while index 1 returns the second child.
	 */
	public ZeusElement getZeusChild(int index) {
		return	(childrenList.isEmpty())? null: (ZeusElement)childrenList.get(index);
	}
	
	/**
	 * Returns the map itself, not a copy.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}
	
	/**
	 * Returns null when the name has no entry; a stored value that is not a String raises
	 * ClassCastException here.
	 */
	public String getZeusAttribute(String attributeName) {
		return (String)attributeMap.get(attributeName);
	}
	
	/**
	 * Stays 0 until startElement handles the own start tag.
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}
	
	/**
	 * Null until setZeusParent runs.
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}
	
	public int getZeusType() {
		return ZEUS_TYPE;
	}
	
	/**
	 * This getter and every getter below return null when no child of that kind was read under
	 * this element.
	 */
	public AverageDef getAverageDef() {
		return this.averageDef;
	}
	
	/**
	 * Private setters are called only from their startElement branch after the new child has been
	 * handed its start tag. Each one also appends to childrenList, which is how the list keeps
	 * document order.
	 */
	private void setAverageDef(AverageDef averageDef) {
		this.averageDef = averageDef;
		childrenList.add(averageDef);
	}
	
	public BooleanDef getBooleanDef() {
		return this.booleanDef;
	}
	
	private void setBooleanDef(BooleanDef booleanDef) {
		this.booleanDef = booleanDef;
		childrenList.add(booleanDef);
	}
	
	public CalculationDef getCalculationDef() {
		return this.calculationDef;
	}
	
	private void setCalculationDef(CalculationDef calculationDef) {
		this.calculationDef = calculationDef;
		childrenList.add(calculationDef);
	}
	
	public CenterDef getCenterDef() {
		return this.centerDef;
	}
	
	private void setCenterDef(CenterDef centerDef) {
		this.centerDef = centerDef;
		childrenList.add(centerDef);
	}
	
	public CentileDef getCentileDef() {
		return this.centileDef;
	}
	
	private void setCentileDef(CentileDef centileDef) {
		this.centileDef = centileDef;
		childrenList.add(centileDef);
	}
	
	public ChangeDef getChangeDef() {
		return this.changeDef;
	}
	
	private void setChangeDef(ChangeDef changeDef) {
		this.changeDef = changeDef;
		childrenList.add(changeDef);
	}
	
	public ComparisonDef getComparisonDef() {
		return this.comparisonDef;
	}
	
	private void setComparisonDef(ComparisonDef comparisonDef) {
		this.comparisonDef = comparisonDef;
		childrenList.add(comparisonDef);
	}
	
	public ConstantOperation getConstantOperation() {
		return this.constantOperation;
	}
	
	private void setConstantOperation(ConstantOperation constantOperation) {
		this.constantOperation = constantOperation;
		childrenList.add(constantOperation);
	}
	
	public ConstantRef getConstantRef() {
		return this.constantRef;
	}
	
	private void setConstantRef(ConstantRef constantRef) {
		this.constantRef = constantRef;
		childrenList.add(constantRef);
	}
	
	public DayOfMonth getDayOfMonth() {
		return this.dayOfMonth;
	}
	
	private void setDayOfMonth(DayOfMonth dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
		childrenList.add(dayOfMonth);
	}
	
	public DayOfWeek getDayOfWeek() {
		return this.dayOfWeek;
	}
	
	private void setDayOfWeek(DayOfWeek dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
		childrenList.add(dayOfWeek);
	}
	
	public DelayDef getDelayDef() {
		return this.delayDef;
	}
	
	private void setDelayDef(DelayDef delayDef) {
		this.delayDef = delayDef;
		childrenList.add(delayDef);
	}
	
	public DurationDef getDurationDef() {
		return this.durationDef;
	}
	
	private void setDurationDef(DurationDef durationDef) {
		this.durationDef = durationDef;
		childrenList.add(durationDef);
	}
	
	public EndDef getEndDef() {
		return this.endDef;
	}
	
	private void setEndDef(EndDef endDef) {
		this.endDef = endDef;
		childrenList.add(endDef);
	}
	
	public EndPointDef getEndPointDef() {
		return this.endPointDef;
	}
	
	private void setEndPointDef(EndPointDef endPointDef) {
		this.endPointDef = endPointDef;
		childrenList.add(endPointDef);
	}
	
	public EpisodeAnalysisDef getEpisodeAnalysisDef() {
		return this.episodeAnalysisDef;
	}
	
	private void setEpisodeAnalysisDef(EpisodeAnalysisDef episodeAnalysisDef) {
		this.episodeAnalysisDef = episodeAnalysisDef;
		childrenList.add(episodeAnalysisDef);
	}
	
	public EpisodeDef getEpisodeDef() {
		return this.episodeDef;
	}
	
	private void setEpisodeDef(EpisodeDef episodeDef) {
		this.episodeDef = episodeDef;
		childrenList.add(episodeDef);
	}
	
	public HistogramDef getHistogramDef() {
		return this.histogramDef;
	}
	
	private void setHistogramDef(HistogramDef histogramDef) {
		this.histogramDef = histogramDef;
		childrenList.add(histogramDef);
	}
	
	public Hour getHour() {
		return this.hour;
	}
	
	/**
	 * Reached only while hour is still null, so childrenList gains at most one hour entry.
	 */
	private void setHour(Hour hour) {
		this.hour = hour;
		childrenList.add(hour);
	}
	
	public LimitDef getLimitDef() {
		return this.limitDef;
	}
	
	private void setLimitDef(LimitDef limitDef) {
		this.limitDef = limitDef;
		childrenList.add(limitDef);
	}
	
	public LinearRegressionDef getLinearRegressionDef() {
		return this.linearRegressionDef;
	}
	
	private void setLinearRegressionDef(LinearRegressionDef linearRegressionDef) {
		this.linearRegressionDef = linearRegressionDef;
		childrenList.add(linearRegressionDef);
	}
	
	public LogicalCombinationDef getLogicalCombinationDef() {
		return this.logicalCombinationDef;
	}
	
	private void setLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef) {
		this.logicalCombinationDef = logicalCombinationDef;
		childrenList.add(logicalCombinationDef);
	}
	
	public LogicalDependencyDef getLogicalDependencyDef() {
		return this.logicalDependencyDef;
	}
	
	private void setLogicalDependencyDef(LogicalDependencyDef logicalDependencyDef) {
		this.logicalDependencyDef = logicalDependencyDef;
		childrenList.add(logicalDependencyDef);
	}
	
	public Minute getMinute() {
		return this.minute;
	}
	
	private void setMinute(Minute minute) {
		this.minute = minute;
		childrenList.add(minute);
	}
	
	public Month getMonth() {
		return this.month;
	}
	
	private void setMonth(Month month) {
		this.month = month;
		childrenList.add(month);
	}
	
	public Now getNow() {
		return this.now;
	}
	
	private void setNow(Now now) {
		this.now = now;
		childrenList.add(now);
	}
	
	public NumericalConstant getNumericalConstant() {
		return this.numericalConstant;
	}
	
	private void setNumericalConstant(NumericalConstant numericalConstant) {
		this.numericalConstant = numericalConstant;
		childrenList.add(numericalConstant);
	}
	
	public ParameterRef getParameterRef() {
		return this.parameterRef;
	}
	
	private void setParameterRef(ParameterRef parameterRef) {
		this.parameterRef = parameterRef;
		childrenList.add(parameterRef);
	}
	
	public QualitativeConstant getQualitativeConstant() {
		return this.qualitativeConstant;
	}
	
	private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
		this.qualitativeConstant = qualitativeConstant;
		childrenList.add(qualitativeConstant);
	}
	
	public QualitativeParameterDef getQualitativeParameterDef() {
		return this.qualitativeParameterDef;
	}
	
	private void setQualitativeParameterDef(QualitativeParameterDef qualitativeParameterDef) {
		this.qualitativeParameterDef = qualitativeParameterDef;
		childrenList.add(qualitativeParameterDef);
	}
	
	public RawDataDef getRawDataDef() {
		return this.rawDataDef;
	}
	
	private void setRawDataDef(RawDataDef rawDataDef) {
		this.rawDataDef = rawDataDef;
		childrenList.add(rawDataDef);
	}
	
	public Second getSecond() {
		return this.second;
	}
	
	private void setSecond(Second second) {
		this.second = second;
		childrenList.add(second);
	}
	
	public SelectionDef getSelectionDef() {
		return this.selectionDef;
	}
	
	private void setSelectionDef(SelectionDef selectionDef) {
		this.selectionDef = selectionDef;
		childrenList.add(selectionDef);
	}
	
	public SlopeDef getSlopeDef() {
		return this.slopeDef;
	}
	
	private void setSlopeDef(SlopeDef slopeDef) {
		this.slopeDef = slopeDef;
		childrenList.add(slopeDef);
	}
	
	public SpreadDef getSpreadDef() {
		return this.spreadDef;
	}
	
	private void setSpreadDef(SpreadDef spreadDef) {
		this.spreadDef = spreadDef;
		childrenList.add(spreadDef);
	}
	
	public StandardDeviationDef getStandardDeviationDef() {
		return this.standardDeviationDef;
	}
	
	private void setStandardDeviationDef(StandardDeviationDef standardDeviationDef) {
		this.standardDeviationDef = standardDeviationDef;
		childrenList.add(standardDeviationDef);
	}
	
	public StandardErrorDef getStandardErrorDef() {
		return this.standardErrorDef;
	}
	
	private void setStandardErrorDef(StandardErrorDef standardErrorDef) {
		this.standardErrorDef = standardErrorDef;
		childrenList.add(standardErrorDef);
	}
	
	public StartDef getStartDef() {
		return this.startDef;
	}
	
	private void setStartDef(StartDef startDef) {
		this.startDef = startDef;
		childrenList.add(startDef);
	}
	
	public StringConstant getStringConstant() {
		return this.stringConstant;
	}
	
	private void setStringConstant(StringConstant stringConstant) {
		this.stringConstant = stringConstant;
		childrenList.add(stringConstant);
	}
	
	public TimeToAlarmDef getTimeToAlarmDef() {
		return this.timeToAlarmDef;
	}
	
	private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef) {
		this.timeToAlarmDef = timeToAlarmDef;
		childrenList.add(timeToAlarmDef);
	}
	
	public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
		return this.timeWindowAnalysisDef;
	}
	
	private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef timeWindowAnalysisDef) {
		this.timeWindowAnalysisDef = timeWindowAnalysisDef;
		childrenList.add(timeWindowAnalysisDef);
	}
	
	public TimeWindowDef getTimeWindowDef() {
		return this.timeWindowDef;
	}
	
	private void setTimeWindowDef(TimeWindowDef timeWindowDef) {
		this.timeWindowDef = timeWindowDef;
		childrenList.add(timeWindowDef);
	}
	
	public ValidTimeDef getValidTimeDef() {
		return this.validTimeDef;
	}
	
	private void setValidTimeDef(ValidTimeDef validTimeDef) {
		this.validTimeDef = validTimeDef;
		childrenList.add(validTimeDef);
	}
	
	public Year getYear() {
		return this.year;
	}
	
	private void setYear(Year year) {
		this.year = year;
		childrenList.add(year);
	}
	
	/**
	 * endElement reads this to find the node to make current again when this element ends.
	 */
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}
	
	/**
	 * Must be set by the creating code before events arrive; in the child branches below, the new
	 * child receives this object, since zeus_currentUNode equals this there.
	 */
	public void setParentUNode(Unmarshallable parent){
		zeus_parentUNode = parent;
	}
	
	/**
	 * Returns this object while its own content is read, or the child to which events are
	 * currently forwarded.
	 */
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}
	
	/**
	 * Changing the current node reroutes every later startElement and endElement call; endElement
	 * uses this on the parent node to return control.
	 */
	public void setCurrentUNode(Unmarshallable current){
		zeus_currentUNode = current;
	}
	
	/**
	 * Package-private, so only code in this package can attach the tree parent; startElement calls
	 * it on each new child.
	 */
	void setZeusParent(ZeusElement parent) {
		this.zeusParent= parent;
	}
	
	/**
	 * Mappings are stored only on this object and are not forwarded to the current child, unlike
	 * start and end tags.
	 */
	public void startPrefixMapping(String prefix, String uri){
		namespaceMappings.put(prefix, uri);
	}
	
	/**
	 * Routes one start tag three ways: skip it inside an unknown subtree, match it here when this
	 * node is current, or forward it to the child being built.
	 */
	public void startElement(String namespaceURI,
			String localName,
			String qName,
			Attributes attributes)
 throws  org.xml.sax.SAXException
	{
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// Each nested start tag deepens the skip count and endElement decrements it, so
			// skipping ends exactly at the close of the outermost unknown element; for <x><y/></x>
			// the count goes 1, 2, 1, 0.
			unknownElement++;
			return;
		}
		
		
		// Precondition: zeus_currentUNode must not be null, or the forwarding branch below throws
		// NullPointerException; the creating code sets it with setCurrentUNode before the first
		// event, as the child branches here do.
		if( zeus_currentUNode == this){
			
			// The first matching call carries this node's own window-length tag; it only records
			// the line number and marks the tag as handled, with no child created.
			if(localName.equals("window-length") && ! zeus_thisNodeHandled) {
				// SAX_LOCATOR is read through the class name as a static field, so its value must
				// be taken now, while the parser still reports this tag's position.
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				zeus_thisNodeHandled = true;
				
			} else if(localName.equals("average-def") && averageDef == null){
				// Every recognised branch repeats these steps in this order, and only the type and
				// the slot differ. The null check on the slot means a second average-def here
				// falls through to the unknown branch and is skipped with all its contents.
				AverageDef newChild = AverageDef.newInstance();
				// The control link is set to zeus_currentUNode, which equals this object at this
				// point, so control comes back here when the child ends.
				newChild.setParentUNode(zeus_currentUNode);
				// Sets the tree parent link used by getZeusParent, which is separate from the
				// control link set just before.
				newChild.setZeusParent(this);
				// Makes the child the receiver of its own events, matching the non-null
				// current-node precondition this class itself has.
				newChild.setCurrentUNode(newChild);
				// From here on, every event arriving at this node takes the forwarding branch and
				// goes to the child, until the parent-to-current hand-back makes this node current
				// again.
				setCurrentUNode(newChild);
				// The child is handed its own start tag with the original arguments, after the
				// routing above is already in place.
				newChild.startElement(namespaceURI, localName, qName, attributes);
				// Filling the slot blocks any further average-def branch, and the setter appends
				// the child to childrenList.
				setAverageDef(newChild);
				
			} else if(localName.equals("boolean-def") && booleanDef == null){
				BooleanDef newChild = BooleanDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setBooleanDef(newChild);
				
			} else if(localName.equals("calculation-def") && calculationDef == null){
				CalculationDef newChild = CalculationDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setCalculationDef(newChild);
				
			} else if(localName.equals("center-def") && centerDef == null){
				CenterDef newChild = CenterDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setCenterDef(newChild);
				
			} else if(localName.equals("centile-def") && centileDef == null){
				CentileDef newChild = CentileDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setCentileDef(newChild);
				
			} else if(localName.equals("change-def") && changeDef == null){
				ChangeDef newChild = ChangeDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setChangeDef(newChild);
				
			} else if(localName.equals("comparison-def") && comparisonDef == null){
				ComparisonDef newChild = ComparisonDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setComparisonDef(newChild);
				
			} else if(localName.equals("constant-operation") && constantOperation == null){
				ConstantOperation newChild = ConstantOperation.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setConstantOperation(newChild);
				
			} else if(localName.equals("constant-ref") && constantRef == null){
				ConstantRef newChild = ConstantRef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setConstantRef(newChild);
				
			} else if(localName.equals("day-of-month") && dayOfMonth == null){
				DayOfMonth newChild = DayOfMonth.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setDayOfMonth(newChild);
				
			} else if(localName.equals("day-of-week") && dayOfWeek == null){
				DayOfWeek newChild = DayOfWeek.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setDayOfWeek(newChild);
				
			} else if(localName.equals("delay-def") && delayDef == null){
				DelayDef newChild = DelayDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setDelayDef(newChild);
				
			} else if(localName.equals("duration-def") && durationDef == null){
				DurationDef newChild = DurationDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setDurationDef(newChild);
				
			} else if(localName.equals("end-def") && endDef == null){
				EndDef newChild = EndDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setEndDef(newChild);
				
			} else if(localName.equals("end-point-def") && endPointDef == null){
				EndPointDef newChild = EndPointDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setEndPointDef(newChild);
				
			} else if(localName.equals("episode-analysis-def") && episodeAnalysisDef == null){
				EpisodeAnalysisDef newChild = EpisodeAnalysisDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setEpisodeAnalysisDef(newChild);
				
			} else if(localName.equals("episode-def") && episodeDef == null){
				EpisodeDef newChild = EpisodeDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setEpisodeDef(newChild);
				
			} else if(localName.equals("histogram-def") && histogramDef == null){
				HistogramDef newChild = HistogramDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setHistogramDef(newChild);
				
			} else if(localName.equals("hour") && hour == null){
				// Kinds without a -def suffix, such as hour, minute, month, now, second and year,
				// are matched and built the same way as the -def kinds.
				Hour newChild = Hour.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setHour(newChild);
				
			} else if(localName.equals("limit-def") && limitDef == null){
				LimitDef newChild = LimitDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setLimitDef(newChild);
				
			} else if(localName.equals("linear-regression-def") && linearRegressionDef == null){
				LinearRegressionDef newChild = LinearRegressionDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setLinearRegressionDef(newChild);
				
			} else if(localName.equals("logical-combination-def") && logicalCombinationDef == null){
				LogicalCombinationDef newChild = LogicalCombinationDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setLogicalCombinationDef(newChild);
				
			} else if(localName.equals("logical-dependency-def") && logicalDependencyDef == null){
				LogicalDependencyDef newChild = LogicalDependencyDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setLogicalDependencyDef(newChild);
				
			} else if(localName.equals("minute") && minute == null){
				Minute newChild = Minute.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setMinute(newChild);
				
			} else if(localName.equals("month") && month == null){
				Month newChild = Month.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setMonth(newChild);
				
			} else if(localName.equals("now") && now == null){
				Now newChild = Now.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setNow(newChild);
				
			} else if(localName.equals("numerical-constant") && numericalConstant == null){
				NumericalConstant newChild = NumericalConstant.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setNumericalConstant(newChild);
				
			} else if(localName.equals("parameter-ref") && parameterRef == null){
				ParameterRef newChild = ParameterRef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setParameterRef(newChild);
				
			} else if(localName.equals("qualitative-constant") && qualitativeConstant == null){
				QualitativeConstant newChild = QualitativeConstant.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setQualitativeConstant(newChild);
				
			} else if(localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null){
				QualitativeParameterDef newChild = QualitativeParameterDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setQualitativeParameterDef(newChild);
				
			} else if(localName.equals("raw-data-def") && rawDataDef == null){
				RawDataDef newChild = RawDataDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setRawDataDef(newChild);
				
			} else if(localName.equals("second") && second == null){
				Second newChild = Second.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setSecond(newChild);
				
			} else if(localName.equals("selection-def") && selectionDef == null){
				SelectionDef newChild = SelectionDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setSelectionDef(newChild);
				
			} else if(localName.equals("slope-def") && slopeDef == null){
				SlopeDef newChild = SlopeDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setSlopeDef(newChild);
				
			} else if(localName.equals("spread-def") && spreadDef == null){
				SpreadDef newChild = SpreadDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setSpreadDef(newChild);
				
			} else if(localName.equals("standard-deviation-def") && standardDeviationDef == null){
				StandardDeviationDef newChild = StandardDeviationDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setStandardDeviationDef(newChild);
				
			} else if(localName.equals("standard-error-def") && standardErrorDef == null){
				StandardErrorDef newChild = StandardErrorDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setStandardErrorDef(newChild);
				
			} else if(localName.equals("start-def") && startDef == null){
				StartDef newChild = StartDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setStartDef(newChild);
				
			} else if(localName.equals("string-constant") && stringConstant == null){
				StringConstant newChild = StringConstant.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setStringConstant(newChild);
				
			} else if(localName.equals("time-to-alarm-def") && timeToAlarmDef == null){
				TimeToAlarmDef newChild = TimeToAlarmDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setTimeToAlarmDef(newChild);
				
			} else if(localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null){
				TimeWindowAnalysisDef newChild = TimeWindowAnalysisDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setTimeWindowAnalysisDef(newChild);
				
			} else if(localName.equals("time-window-def") && timeWindowDef == null){
				TimeWindowDef newChild = TimeWindowDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setTimeWindowDef(newChild);
				
			} else if(localName.equals("valid-time-def") && validTimeDef == null){
				ValidTimeDef newChild = ValidTimeDef.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setValidTimeDef(newChild);
				
			} else if(localName.equals("year") && year == null){
				// This is the last recognised kind. A new child kind needs a field, a getter, a
				// private setter and a branch like these, placed before the final else.
				Year newChild = Year.newInstance();
				newChild.setParentUNode(zeus_currentUNode);
				newChild.setZeusParent(this);
				newChild.setCurrentUNode(newChild);
				setCurrentUNode(newChild);
				newChild.startElement(namespaceURI, localName, qName, attributes);
				setYear(newChild);
				
			} else {
				// Any other name, a repeated kind or a second window-length tag starts a skipped
				// subtree; its attributes and content are dropped and nothing is added to
				// childrenList.
				unknownElement ++;
			}
		} else {
			// This node is not current, so a descendant is being built, and the event goes to it
			// unchanged.
			zeus_currentUNode.startElement(namespaceURI, localName, qName, attributes);
		}
	}
	
	/**
	 * Mirrors startElement in three ways: close a skipped element, finish this node, or forward
	 * the tag to the child being built.
	 */
	public void endElement(String namespaceURI, String localName, String qName)
 throws  org.xml.sax.SAXException
	{
		// Closing tags inside a skipped subtree only unwind the depth count; they are not
		// forwarded and do not end this node.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}
		// With no skip in progress and this node current, the end tag belongs to this element
		// itself.
		if (zeus_currentUNode == this) {
			// this element is finished: hand control back to the parent node
			Unmarshallable prev = getCurrentUNode().getParentUNode();
			// A null parent node means none was registered, so this node stays current and would
			// keep handling any later events.
			if (prev != null) {
				// The parent becomes its own current node again, so its next events are matched
				// there instead of being forwarded here.
				prev.setCurrentUNode(prev);
			}
		} else {
			// End tags are forwarded like start tags, and the current child handles the tag
			// itself.
			zeus_currentUNode.endElement(namespaceURI, localName, qName);
		}
	}
	
	/**
	 * Comment callbacks are accepted and ignored; their text reaches no field and no child.
	 */
	public void comment(char[] ch, int start, int length) {
		
	}
}
