package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class Limit is a bean class for .xml elements of type "limit".
 */
public class Limit
extends DefaultHandler
implements Cloneable, Unmarshallable, ZeusElement
{
	
	/**
	 * XML tag name for class Limit.
	 */
	public static final String 
		ZEUS_XML_NAME = "limit";
		
	/**
	 * ZEUS type identifier for class Limit, which can be 
	 * used in switch-case statements for quickly identifying
	 * the class type. 
	 */
	public static final int 
		ZEUS_TYPE = 101;
	
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Counts open elements that are being skipped. Each skipped opening tag adds one and each
	 * matching closing tag removes one, so the count returns to zero when the skipped subtree
	 * ends.
	 */
	private int unknownElement = 0;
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
	 * The node that currently receives SAX events for this subtree. It is this node or a child
	 * created in startElement.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Becomes true on the first "limit" opening tag and is never reset, so only that tag sets the
	 * line number.
	 */
	private boolean zeus_thisNodeHandled = false;
	/**
	 * Filled by startPrefixMapping. A prefix mapped again keeps only its latest URI.
	 */
	private Map namespaceMappings = new HashMap();
	
	/**
	 * A single prototype shared by all callers of newInstance(). Setting it changes how every
	 * later Limit is created.
	 */
	private static Limit prototype = null;
	
	/**
	 * Allows user to set prototype instance, which 
	 * method <code>newInstance()</code> clones.
	 */
	public static void setPrototype(Limit prototype) {
		// Passing null restores plain construction with new Limit().
		Limit.prototype = prototype;
	}
	
	/**
	 * Static method to create new instances of class Limit.
	 * If prototype is not <code>null</code>, new instance is 
	 * cloned from prototype, otherwise a new default object is
	 * created. 
	 */
	public static Limit newInstance() {
		// When a prototype is set, the result is whatever its clone() returns, so the fields it
		// shares with the copy depend on that method.
		try {
			return (Limit) 
				(prototype != null ? 
					prototype.clone() : new Limit());
		} catch (CloneNotSupportedException e) {
			// A failed clone yields null rather than an exception, so callers must allow for a
			// null result.
			return null;    
		}
	}
	
	/**
	 * Used by static factory methods <code>newInstance()</code>
	 * to create new instances.
	 */
	public Limit() {
		// Both collections are created eagerly, so the getters below never return null for them.
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}
	
	/**
	 * Returns the XML tag name of this element.
	 *  
	 * @return  the XML tag name of this element.
	 * 
	 * @see ZeusElement#getZeusElementName()
	 */
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}
	
	/**
	 * The returned list contains only elements of type <code>ZeusElement</code>,
	 * one for each child node that has been set.
	 * 
	 * @see ZeusElement#getZeusChildrenList()
	 */
	public List getZeusChildrenList() {
		// This is the live list, not a copy. Changes made by a caller are seen by this object.
		return childrenList;
	}
	
	/**
	 * Returns the child element at the given index, or <code>null</code>
	 * if there are no child elements.
	 * 
	 * @see ZeusElement#getZeusChild(int)
	 */
	public ZeusElement getZeusChild(int zeusIndex) {	
		// An empty list yields null for any index. A non-empty list throws
		// IndexOutOfBoundsException for an index outside 0 to size minus one.
		return childrenList.isEmpty() ? null :
			(ZeusElement) childrenList.get(zeusIndex);
	}
	
	/**
	 * Returns the map of XML attributes of this element.
	 * 
	 * @see ZeusElement#getZeusAttributeMap()
	 */
	public Map getZeusAttributeMap(){
		// This is the live attribute map, so edits by a caller are kept.
		return attributeMap;
	}
	
	/**
	 * Returns the value of the named attribute from the attribute map.
	 * 
	 * @see ZeusElement#getZeusAttribute(String)
	 */
	public String getZeusAttribute(String name){
		// Returns null when the name is absent. Values are cast to String, so only strings may be
		// stored in the map.
		return (String) attributeMap.get(name);
	}
	
	/**
	 * Returns <code>Locator.getLineNumber()</code> from a 
	 * SAX parser on XML input data of the current LAP.
	 * 
	 * @see ZeusElement#getZeusLineNumber()
	 */
	public int getZeusLineNumber() {
		// Stays 0 until the element's opening tag has been handled in startElement.
		return zeusLineNumber;
	}
	
	/**
	 * Returns the parent node, set in the <code>setZeusParent()</code>
	 * method.
	 * 
	 * @see ZeusElement#getZeusParent()
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}
	
	/**
	 * Returns the ZEUS type for this XML element.
	 * 
	 * @see ZeusElement#getZeusType()
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	}
	
	/**
	 * @return Returns the averageDef.
	 */
	public AverageDef getAverageDef() {
		return averageDef;
	}
	/**
	 * @param averageDef The averageDef to set.
	 */
	private void setAverageDef(AverageDef averageDef) {
		// Each setter stores the field and appends the child to childrenList. Calling a setter
		// twice would add two list entries, which is why startElement only calls it while the
		// field is still null.
		this.averageDef = averageDef;
		childrenList.add(averageDef);
	}
	/**
	 * @return Returns the booleanDef.
	 */
	public BooleanDef getBooleanDef() {
		return booleanDef;
	}
	/**
	 * @param booleanDef The booleanDef to set.
	 */
	private void setBooleanDef(BooleanDef booleanDef) {
		this.booleanDef = booleanDef;
		childrenList.add(booleanDef);
	}
	/**
	 * @return Returns the calculationDef.
	 */
	public CalculationDef getCalculationDef() {
		return calculationDef;
	}
	/**
	 * @param calculationDef The calculationDef to set.
	 */
	private void setCalculationDef(CalculationDef calculationDef) {
		this.calculationDef = calculationDef;
		childrenList.add(calculationDef);
	}
	/**
	 * @return Returns the centerDef.
	 */
	public CenterDef getCenterDef() {
		return centerDef;
	}
	/**
	 * @param centerDef The centerDef to set.
	 */
	private void setCenterDef(CenterDef centerDef) {
		this.centerDef = centerDef;
		childrenList.add(centerDef);
	}
	/**
	 * @return Returns the centileDef.
	 */
	public CentileDef getCentileDef() {
		return centileDef;
	}
	/**
	 * @param centileDef The centileDef to set.
	 */
	private void setCentileDef(CentileDef centileDef) {
		this.centileDef = centileDef;
		childrenList.add(centileDef);
	}
	/**
	 * @return Returns the changeDef.
	 */
	public ChangeDef getChangeDef() {
		return changeDef;
	}
	/**
	 * @param changeDef The changeDef to set.
	 */
	private void setChangeDef(ChangeDef changeDef) {
		this.changeDef = changeDef;
		childrenList.add(changeDef);
	}
	/**
	 * @return Returns the comparisonDef.
	 */
	public ComparisonDef getComparisonDef() {
		return comparisonDef;
	}
	/**
	 * @param comparisonDef The comparisonDef to set.
	 */
	private void setComparisonDef(ComparisonDef comparisonDef) {
		this.comparisonDef = comparisonDef;
		childrenList.add(comparisonDef);
	}
	/**
	 * @return Returns the constantOperation.
	 */
	public ConstantOperation getConstantOperation() {
		return constantOperation;
	}
	/**
	 * @param constantOperation The constantOperation to set.
	 */
	private void setConstantOperation(ConstantOperation constantOperation) {
		this.constantOperation = constantOperation;
		childrenList.add(constantOperation);
	}
	/**
	 * @return Returns the constantRef.
	 */
	public ConstantRef getConstantRef() {
		return constantRef;
	}
	/**
	 * @param constantRef The constantRef to set.
	 */
	private void setConstantRef(ConstantRef constantRef) {
		this.constantRef = constantRef;
		childrenList.add(constantRef);
	}
	/**
	 * @return Returns the dayOfMonth.
	 */
	public DayOfMonth getDayOfMonth() {
		return dayOfMonth;
	}
	/**
	 * @param dayOfMonth The dayOfMonth to set.
	 */
	private void setDayOfMonth(DayOfMonth dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
		childrenList.add(dayOfMonth);
	}
	/**
	 * @return Returns the dayOfWeek.
	 */
	public DayOfWeek getDayOfWeek() {
		return dayOfWeek;
	}
	/**
	 * @param dayOfWeek The dayOfWeek to set.
	 */
	private void setDayOfWeek(DayOfWeek dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
		childrenList.add(dayOfWeek);
	}
	/**
	 * @return Returns the delayDef.
	 */
	public DelayDef getDelayDef() {
		return delayDef;
	}
	/**
	 * @param delayDef The delayDef to set.
	 */
	private void setDelayDef(DelayDef delayDef) {
		this.delayDef = delayDef;
		childrenList.add(delayDef);
	}
	/**
	 * @return Returns the durationDef.
	 */
	public DurationDef getDurationDef() {
		return durationDef;
	}
	/**
	 * @param durationDef The durationDef to set.
	 */
	private void setDurationDef(DurationDef durationDef) {
		this.durationDef = durationDef;
		childrenList.add(durationDef);
	}
	/**
	 * @return Returns the endDef.
	 */
	public EndDef getEndDef() {
		return endDef;
	}
	/**
	 * @param endDef The endDef to set.
	 */
	private void setEndDef(EndDef endDef) {
		this.endDef = endDef;
		childrenList.add(endDef);
	}
	/**
	 * @return Returns the endPointDef.
	 */
	public EndPointDef getEndPointDef() {
		return endPointDef;
	}
	/**
	 * @param endPointDef The endPointDef to set.
	 */
	private void setEndPointDef(EndPointDef endPointDef) {
		this.endPointDef = endPointDef;
		childrenList.add(endPointDef);
	}
	/**
	 * @return Returns the episodeAnalysisDef.
	 */
	public EpisodeAnalysisDef getEpisodeAnalysisDef() {
		return episodeAnalysisDef;
	}
	/**
	 * @param episodeAnalysisDef The episodeAnalysisDef to set.
	 */
	private void setEpisodeAnalysisDef(
			EpisodeAnalysisDef episodeAnalysisDef) {
		this.episodeAnalysisDef = episodeAnalysisDef;
		childrenList.add(episodeAnalysisDef);
	}
	/**
	 * @return Returns the episodeDef.
	 */
	public EpisodeDef getEpisodeDef() {
		return episodeDef;
	}
	/**
	 * @param episodeDef The episodeDef to set.
	 */
	private void setEpisodeDef(EpisodeDef episodeDef) {
		this.episodeDef = episodeDef;
		childrenList.add(episodeDef);
	}
	/**
	 * @return Returns the histogramDef.
	 */
	public HistogramDef getHistogramDef() {
		return histogramDef;
	}
	/**
	 * @param histogramDef The histogramDef to set.
	 */
	private void setHistogramDef(HistogramDef histogramDef) {
		this.histogramDef = histogramDef;
		childrenList.add(histogramDef);
	}
	/**
	 * @return Returns the hour.
	 */
	public Hour getHour() {
		return hour;
	}
	/**
	 * @param hour The hour to set.
	 */
	private void setHour(Hour hour) {
		this.hour = hour;
		childrenList.add(hour);
	}
	/**
	 * @return Returns the limitDef.
	 */
	public LimitDef getLimitDef() {
		return limitDef;
	}
	/**
	 * @param limitDef The limitDef to set.
	 */
	private void setLimitDef(LimitDef limitDef) {
		this.limitDef = limitDef;
		childrenList.add(limitDef);
	}
	/**
	 * @return Returns the linearRegressionDef.
	 */
	public LinearRegressionDef getLinearRegressionDef() {
		return linearRegressionDef;
	}
	/**
	 * @param linearRegressionDef The linearRegressionDef to set.
	 */
	private void setLinearRegressionDef(
			LinearRegressionDef linearRegressionDef) {
		this.linearRegressionDef = linearRegressionDef;
		childrenList.add(linearRegressionDef);
	}
	/**
	 * @return Returns the logicalCombinationDef.
	 */
	public LogicalCombinationDef getLogicalCombinationDef() {
		return logicalCombinationDef;
	}
	/**
	 * @param logicalCombinationDef The logicalCombinationDef to set.
	 */
	private void setLogicalCombinationDef(
			LogicalCombinationDef logicalCombinationDef) {
		this.logicalCombinationDef = logicalCombinationDef;
		childrenList.add(logicalCombinationDef);
	}
	/**
	 * @return Returns the logicalDependencyDef.
	 */
	public LogicalDependencyDef getLogicalDependencyDef() {
		return logicalDependencyDef;
	}
	/**
	 * @param logicalDependencyDef The logicalDependencyDef to set.
	 */
	private void setLogicalDependencyDef(
			LogicalDependencyDef logicalDependencyDef) {
		this.logicalDependencyDef = logicalDependencyDef;
		childrenList.add(logicalDependencyDef);
	}
	/**
	 * @return Returns the minute.
	 */
	public Minute getMinute() {
		return minute;
	}
	/**
	 * @param minute The minute to set.
	 */
	private void setMinute(Minute minute) {
		this.minute = minute;
		childrenList.add(minute);
	}
	/**
	 * @return Returns the month.
	 */
	public Month getMonth() {
		return month;
	}
	/**
	 * @param month The month to set.
	 */
	private void setMonth(Month month) {
		this.month = month;
		childrenList.add(month);
	}
	/**
	 * @return Returns the now.
	 */
	public Now getNow() {
		return now;
	}
	/**
	 * @param now The now to set.
	 */
	private void setNow(Now now) {
		this.now = now;
		childrenList.add(now);
	}
	/**
	 * @return Returns the numericalConstant.
	 */
	public NumericalConstant getNumericalConstant() {
		return numericalConstant;
	}
	/**
	 * @param numericalConstant The numericalConstant to set.
	 */
	private void setNumericalConstant(NumericalConstant numericalConstant) {
		this.numericalConstant = numericalConstant;
		childrenList.add(numericalConstant);
	}
	/**
	 * @return Returns the parameterRef.
	 */
	public ParameterRef getParameterRef() {
		return parameterRef;
	}
	/**
	 * @param parameterRef The parameterRef to set.
	 */
	private void setParameterRef(ParameterRef parameterRef) {
		this.parameterRef = parameterRef;
		childrenList.add(parameterRef);
	}
	/**
	 * @return Returns the qualitativeConstant.
	 */
	public QualitativeConstant getQualitativeConstant() {
		return qualitativeConstant;
	}
	/**
	 * @param qualitativeConstant The qualitativeConstant to set.
	 */
	private void setQualitativeConstant(
			QualitativeConstant qualitativeConstant) {
		this.qualitativeConstant = qualitativeConstant;
		childrenList.add(qualitativeConstant);
	}
	/**
	 * @return Returns the qualitativeParameterDef.
	 */
	public QualitativeParameterDef getQualitativeParameterDef() {
		return qualitativeParameterDef;
	}
	/**
	 * @param qualitativeParameterDef The qualitativeParameterDef to set.
	 */
	private void setQualitativeParameterDef(
			QualitativeParameterDef qualitativeParameterDef) {
		this.qualitativeParameterDef = qualitativeParameterDef;
		childrenList.add(qualitativeParameterDef);
	}
	/**
	 * @return Returns the rawDataDef.
	 */
	public RawDataDef getRawDataDef() {
		return rawDataDef;
	}
	/**
	 * @param rawDataDef The rawDataDef to set.
	 */
	private void setRawDataDef(RawDataDef rawDataDef) {
		this.rawDataDef = rawDataDef;
		childrenList.add(rawDataDef);
	}
	/**
	 * @return Returns the second.
	 */
	public Second getSecond() {
		return second;
	}
	/**
	 * @param second The second to set.
	 */
	private void setSecond(Second second) {
		this.second = second;
		childrenList.add(second);
	}
	/**
	 * @return Returns the selectionDef.
	 */
	public SelectionDef getSelectionDef() {
		return selectionDef;
	}
	/**
	 * @param selectionDef The selectionDef to set.
	 */
	private void setSelectionDef(SelectionDef selectionDef) {
		this.selectionDef = selectionDef;
		childrenList.add(selectionDef);
	}
	/**
	 * @return Returns the slopeDef.
	 */
	public SlopeDef getSlopeDef() {
		return slopeDef;
	}
	/**
	 * @param slopeDef The slopeDef to set.
	 */
	private void setSlopeDef(SlopeDef slopeDef) {
		this.slopeDef = slopeDef;
		childrenList.add(slopeDef);
	}
	/**
	 * @return Returns the spreadDef.
	 */
	public SpreadDef getSpreadDef() {
		return spreadDef;
	}
	/**
	 * @param spreadDef The spreadDef to set.
	 */
	private void setSpreadDef(SpreadDef spreadDef) {
		this.spreadDef = spreadDef;
		childrenList.add(spreadDef);
	}
	/**
	 * @return Returns the standardDeviationDef.
	 */
	public StandardDeviationDef getStandardDeviationDef() {
		return standardDeviationDef;
	}
	/**
	 * @param standardDeviationDef The standardDeviationDef to set.
	 */
	private void setStandardDeviationDef(
			StandardDeviationDef standardDeviationDef) {
		this.standardDeviationDef = standardDeviationDef;
		childrenList.add(standardDeviationDef);
	}
	/**
	 * @return Returns the standardErrorDef.
	 */
	public StandardErrorDef getStandardErrorDef() {
		return standardErrorDef;
	}
	/**
	 * @param standardErrorDef The standardErrorDef to set.
	 */
	private void setStandardErrorDef(StandardErrorDef standardErrorDef) {
		this.standardErrorDef = standardErrorDef;
		childrenList.add(standardErrorDef);
	}
	/**
	 * @return Returns the startDef.
	 */
	public StartDef getStartDef() {
		return startDef;
	}
	/**
	 * @param startDef The startDef to set.
	 */
	private void setStartDef(StartDef startDef) {
		this.startDef = startDef;
		childrenList.add(startDef);
	}
	/**
	 * @return Returns the stringConstant.
	 */
	public StringConstant getStringConstant() {
		return stringConstant;
	}
	/**
	 * @param stringConstant The stringConstant to set.
	 */
	private void setStringConstant(StringConstant stringConstant) {
		this.stringConstant = stringConstant;
		childrenList.add(stringConstant);
	}
	/**
	 * @return Returns the timeToAlarmDef.
	 */
	public TimeToAlarmDef getTimeToAlarmDef() {
		return timeToAlarmDef;
	}
	/**
	 * @param timeToAlarmDef The timeToAlarmDef to set.
	 */
	private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef) {
		this.timeToAlarmDef = timeToAlarmDef;
		childrenList.add(timeToAlarmDef);
	}
	/**
	 * @return Returns the timeWindowAnalysisDef.
	 */
	public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
		return timeWindowAnalysisDef;
	}
	/**
	 * @param timeWindowAnalysisDef The timeWindowAnalysisDef to set.
	 */
	private void setTimeWindowAnalysisDef(
			TimeWindowAnalysisDef timeWindowAnalysisDef) {
		this.timeWindowAnalysisDef = timeWindowAnalysisDef;
		childrenList.add(timeWindowAnalysisDef);
	}
	/**
	 * @return Returns the timeWindowDef.
	 */
	public TimeWindowDef getTimeWindowDef() {
		return timeWindowDef;
	}
	/**
	 * @param timeWindowDef The timeWindowDef to set.
	 */
	private void setTimeWindowDef(TimeWindowDef timeWindowDef) {
		this.timeWindowDef = timeWindowDef;
		childrenList.add(timeWindowDef);
	}
	/**
	 * @return Returns the validTimeDef.
	 */
	public ValidTimeDef getValidTimeDef() {
		return validTimeDef;
	}
	/**
	 * @param validTimeDef The validTimeDef to set.
	 */
	private void setValidTimeDef(ValidTimeDef validTimeDef) {
		this.validTimeDef = validTimeDef;
		childrenList.add(validTimeDef);
	}
	/**
	 * @return Returns the year.
	 */
	public Year getYear() {
		return year;
	}
	/**
	 * @param year The year to set.
	 */
	private void setYear(Year year) {
		this.year = year;
		childrenList.add(year);
	}
	
	/**
	 * Returns the parent <code>Unmarshallable</code> node.
	 * 
	 * @see Unmarshallable#getParentUNode()
	 */
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}
	
	/**
	 * Sets the current parent <code>Unmarshallable</code> node.
	 * 
	 * @see Unmarshallable#setParentUNode(Unmarshallable)
	 */
	public void setParentUNode(Unmarshallable parent) {
		// startElement sets this for every new child, and endElement reads it to return control to
		// the enclosing node.
		zeus_parentUNode = parent;
	}

	/**
	 * Returns the current <code>Unmarshallable</code> node.
	 * 
	 * @see Unmarshallable#getCurrentUNode()
	 */
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}
	
	/**
	 * Sets the current <code>Unmarshallable</code> node.
	 * 
	 * @see Unmarshallable#setCurrentUNode(Unmarshallable)
	 */
	public void setCurrentUNode(Unmarshallable child) {
		// Setting this to a node other than this makes startElement and endElement forward every
		// event to that node.
		zeus_currentUNode = child;
	}
	
	/**
	 * Sets the parent <code>ZeusElement</code> node.
	 */
	void setZeusParent(ZeusElement zeusParent) {
		// Package-private, so only code in this package can attach a Limit to a parent element.
		this.zeusParent = zeusParent;
	}
	
	/**
	 * Stores namespace mappings occurring in the XML file of the LAP
	 * in a [prefix, uri] map.
	 * 
	 *  @see org.xml.sax.helpers.DefaultHandler#startPrefixMapping(
	 *  String s, String s1)
	 */
	public void startPrefixMapping(String prefix, String uri) {
		// Mappings are only collected here and are not removed when their scope ends.
		namespaceMappings.put(prefix, uri);
	}
	
	/**
	 * This method handles all XML elements within the current
	 * LAP file. For each XML element a specific child element
	 * will be created and registered in the SAX handler 
	 * by using method <code>getCurrentUNode().startElement()</code>.
	 * XML elements specified within LAP definition, but not used in the
	 * current file, will not be generated.
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(
	 * 	java.lang.String, java.lang.String, 
	 * 	java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String localName,
	String rawName, Attributes atts)
	throws SAXException{
		// Once a child has been created, every later opening tag goes to that child until its
		// closing tag hands control back. Only tags met while this node is current are handled by
		// the branches below.
		if (unknownElement>0){
			// nested inside an element that is being skipped
			unknownElement++;
		}else if (zeus_currentUNode!=this){
			zeus_currentUNode.startElement(namespaceURI, localName, rawName, atts);
		}else{
			// The element's own opening tag reaches this handler through the parent, which
			// switches to this node and then forwards the tag. Only the first such tag records the
			// line number.
			if (localName.equals(Limit.ZEUS_XML_NAME)) {
				if (!zeus_thisNodeHandled) {
					// The line number is read from the shared SAX locator at the moment the
					// opening tag is seen. It is therefore only meaningful while that parser is
					// running.
					zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
					zeus_thisNodeHandled = true;
				}else {
					// a repeated element is counted as unknown
					unknownElement++;
				}
			}else if (localName.equals("average-def")) {
				// Each child kind may appear at most once. A later element of the same name
				// increments the unknown counter, so its closing tag and its nested content are
				// swallowed rather than replacing the first child.
				if (averageDef==null){
					AverageDef  zeusElement =  AverageDef.newInstance();
					// The parent link is taken from zeus_currentUNode, which equals this inside
					// this branch. endElement of the child uses it to hand control back here.
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					// The child must become its own current node before it sees its opening tag.
					// Otherwise it would forward the tag instead of handling it.
					zeusElement.setCurrentUNode(zeusElement);
					// This switch routes all further events to the child until its closing tag
					// resets this node's current pointer.
					setCurrentUNode(zeusElement);
					// The child receives its own opening tag, so attributes in atts are available
					// to it.
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					// The setter runs after the child has handled its opening tag. It also appends
					// the child to childrenList, so the list follows the document order of first
					// occurrences.
					setAverageDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("boolean-def")) {
				if (booleanDef==null){
					BooleanDef  zeusElement =  BooleanDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setBooleanDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("calculation-def")) {
				if (calculationDef==null){
					CalculationDef  zeusElement =  CalculationDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setCalculationDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("center-def")) {
				if (centerDef==null){
					CenterDef  zeusElement =  CenterDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setCenterDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("centile-def")) {
				if (centileDef==null){
					CentileDef  zeusElement =  CentileDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setCentileDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("change-def")) {
				if (changeDef==null){
					ChangeDef  zeusElement =  ChangeDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setChangeDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("comparison-def")) {
				if (comparisonDef==null){
					ComparisonDef  zeusElement =  ComparisonDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setComparisonDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("constant-operation")) {
				if (constantOperation==null){
					ConstantOperation  zeusElement =  ConstantOperation.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setConstantOperation(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("constant-ref")) {
				if (constantRef==null){
					ConstantRef  zeusElement =  ConstantRef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setConstantRef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("day-of-month")) {
				if (dayOfMonth==null){
					DayOfMonth  zeusElement =  DayOfMonth.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setDayOfMonth(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("day-of-week")) {
				if (dayOfWeek==null){
					DayOfWeek  zeusElement =  DayOfWeek.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setDayOfWeek(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("delay-def")) {
				if (delayDef==null){
					DelayDef  zeusElement =  DelayDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setDelayDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("duration-def")) {
				if (durationDef==null){
					DurationDef  zeusElement =  DurationDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setDurationDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("end-def")) {
				if (endDef==null){
					EndDef  zeusElement =  EndDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setEndDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("end-point-def")) {
				if (endPointDef==null){
					EndPointDef  zeusElement =  EndPointDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setEndPointDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("episode-analysis-def")) {
				if (episodeAnalysisDef==null){
					EpisodeAnalysisDef  zeusElement =  EpisodeAnalysisDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setEpisodeAnalysisDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("episode-def")) {
				if (episodeDef==null){
					EpisodeDef  zeusElement =  EpisodeDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setEpisodeDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("histogram-def")) {
				if (histogramDef==null){
					HistogramDef  zeusElement =  HistogramDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setHistogramDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("hour")) {
				if (hour==null){
					Hour  zeusElement =  Hour.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setHour(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("limit-def")) {
				if (limitDef==null){
					LimitDef  zeusElement =  LimitDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setLimitDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("linear-regression-def")) {
				if (linearRegressionDef==null){
					LinearRegressionDef  zeusElement =  LinearRegressionDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setLinearRegressionDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("logical-combination-def")) {
				if (logicalCombinationDef==null){
					LogicalCombinationDef  zeusElement =  LogicalCombinationDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setLogicalCombinationDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("logical-dependency-def")) {
				if (logicalDependencyDef==null){
					LogicalDependencyDef  zeusElement =  LogicalDependencyDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setLogicalDependencyDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("minute")) {
				if (minute==null){
					Minute  zeusElement =  Minute.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setMinute(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("month")) {
				if (month==null){
					Month  zeusElement =  Month.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setMonth(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("now")) {
				if (now==null){
					Now  zeusElement =  Now.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setNow(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("numerical-constant")) {
				if (numericalConstant==null){
					NumericalConstant  zeusElement =  NumericalConstant.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setNumericalConstant(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("parameter-ref")) {
				if (parameterRef==null){
					ParameterRef  zeusElement =  ParameterRef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setParameterRef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("qualitative-constant")) {
				if (qualitativeConstant==null){
					QualitativeConstant  zeusElement =  QualitativeConstant.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setQualitativeConstant(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("qualitative-parameter-def")) {
				if (qualitativeParameterDef==null){
					QualitativeParameterDef  zeusElement =  QualitativeParameterDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setQualitativeParameterDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("raw-data-def")) {
				if (rawDataDef==null){
					RawDataDef  zeusElement =  RawDataDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setRawDataDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("second")) {
				if (second==null){
					Second  zeusElement =  Second.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setSecond(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("selection-def")) {
				if (selectionDef ==null){
					SelectionDef zeusElement =  SelectionDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setSelectionDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("slope-def")) {
				if (slopeDef==null){
					SlopeDef  zeusElement =  SlopeDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setSlopeDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("spread-def")) {
				if (spreadDef==null){
					SpreadDef  zeusElement =  SpreadDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setSpreadDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("standard-deviation-def")) {
				if (standardDeviationDef==null){
					StandardDeviationDef  zeusElement =  StandardDeviationDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setStandardDeviationDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("standard-error-def")) {
				if (standardErrorDef==null){
					StandardErrorDef  zeusElement =  StandardErrorDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setStandardErrorDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("start-def")) {
				if (startDef==null){
					StartDef  zeusElement =  StartDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setStartDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("string-constant")) {
				if (stringConstant==null){
					StringConstant  zeusElement =  StringConstant.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setStringConstant(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("time-to-alarm-def")) {
				if (timeToAlarmDef==null){
					TimeToAlarmDef  zeusElement =  TimeToAlarmDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setTimeToAlarmDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("time-window-analysis-def")) {
				if (timeWindowAnalysisDef==null){
					TimeWindowAnalysisDef  zeusElement =  TimeWindowAnalysisDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setTimeWindowAnalysisDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("time-window-def")) {
				if (timeWindowDef==null){
					TimeWindowDef  zeusElement =  TimeWindowDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setTimeWindowDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("valid-time-def")) {
				if (validTimeDef==null){
					ValidTimeDef  zeusElement =  ValidTimeDef.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setValidTimeDef(zeusElement);
				}else {
					unknownElement++;
				}
			}else if (localName.equals("year")) {
				if (year==null){
					Year  zeusElement =  Year.newInstance();
					zeusElement.setParentUNode(zeus_currentUNode);
					zeusElement.setZeusParent(this);
					zeusElement.setCurrentUNode(zeusElement);
					setCurrentUNode(zeusElement);
					zeusElement.startElement(namespaceURI, localName, rawName, atts);
					setYear(zeusElement);
				}else {
					unknownElement++;
				}
			
			}else{
				// XML element may not be known and found in the LAP template
				unknownElement++;
			}
		}
	}
	
	/**
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(
	 * 	java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String namespaceURI, String localName, String rawName)
	throws SAXException{
		// While the counter is above zero, every closing tag belongs to an element that was
		// counted as unknown or repeated, so it is consumed here and never forwarded to a child or
		// the parent. Example: a second average-def raises the counter to 1, and its closing tag
		// brings it back to 0.
		if (unknownElement>0){
			// closing an element that was counted as unknown
			unknownElement--;
		}else{
			// A closing tag inside an active child is forwarded so the child can finish its own
			// subtree.
			if (zeus_currentUNode!=this){
				zeus_currentUNode.endElement(namespaceURI, localName, rawName);
			}else{
				// End of current element - continue with parent element
				Unmarshallable parent = getCurrentUNode().getParentUNode();
				// For a root with no parent, nothing is switched and this node stays current.
				if (parent!=null) parent.setCurrentUNode(parent);
			}
		}
    }

	/**
	 * Not implemented yet.
	 */
	public void comment(char[] ch, int start, int length) {
	}
}
