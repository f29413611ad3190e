package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Year 	extends DefaultHandler
				implements Cloneable, Unmarshallable, ZeusElement {

	/**
	 * When a prototype is set, newInstance returns clones of it, so every Year created during
	 * parsing starts as a copy of the prototype and not as a new empty object.
	 */
	private static Year prototype = null;

	public static void setPrototype(Year prototype) {
		Year.prototype = prototype;
	}
	
	/**
	 * Factory used for nested "year" elements while parsing; it returns null only if clone throws,
	 * which cannot happen for a class that implements Cloneable.
	 */
	public static Year newInstance() {
		try {
			return (prototype != null)
				? (Year) prototype.clone()
				: new Year();
		} catch (CloneNotSupportedException e) {

			/* shouldn't happen, because we implement Cloneable */
			return null;
		}
	}
	
					/**
					Attributes
					**/

	private List	childrenList;
	private Map	attributeMap;
	private int	zeusLineNumber;
	private ZeusElement zeusParent;

	private Map namespaceMappings;
					
					/**
					Children
					**/
	private int									unknownElement = 0;
	private AverageDef	averageDef;
	private BooleanDef	booleanDef;
	private CalculationDef	calculationDef;
	private CenterDef	centerDef;
	private CentileDef	centileDef;
	private ChangeDef	changeDef;
	private ComparisonDef	comparisonDef;
	private ConstantOperation	constantOperation;
	private ConstantRef	constantRef;
	private DayOfMonth	dayOfMonth;
	private DayOfWeek	dayOfWeek;
	private DelayDef	delayDef;
	private DurationDef	durationDef;
	private EndDef	endDef;
	private EndPointDef	endPointDef;
	private EpisodeAnalysisDef	episodeAnalysisDef;
	private EpisodeDef	episodeDef;
	private HistogramDef	histogramDef;
	private Hour	hour;
	private LimitDef	limitDef;
	private LinearRegressionDef	linearRegressionDef;
	private LogicalCombinationDef	logicalCombinationDef;
	private LogicalDependencyDef	logicalDependencyDef;
	private Minute	minute;
	private Month	month;



	private Now	now;



	private NumericalConstant	numericalConstant;



	private ParameterRef	parameterRef;



	private QualitativeConstant	qualitativeConstant;



	private QualitativeParameterDef	qualitativeParameterDef;



	private RawDataDef	rawDataDef;



	private Second	second;



	private SelectionDef	selectionDef;



	private SlopeDef	slopeDef;



	private SpreadDef	spreadDef;



	private StandardDeviationDef	standardDeviationDef;



	private StandardErrorDef	standardErrorDef;



	private StartDef	startDef;



	private StringConstant	stringConstant;



	private TimeToAlarmDef	timeToAlarmDef;



	private TimeWindowAnalysisDef	timeWindowAnalysisDef;



	private TimeWindowDef	timeWindowDef;



	private ValidTimeDef	validTimeDef;



	private Year	year;

	
	private Unmarshallable zeus_parentUNode;
	private Unmarshallable zeus_currentUNode;
	
	// does the current instance need to possibly handle 'our endElement'
	private boolean zeus_thisNodeHandled = false;
	
	/**
	 * Local element name matched in startElement; it must match the name used in the document.
	 */
	public static final String ZEUS_XML_NAME = "year";
	
	// used for zeusElement -> they need to be generated for each specific element
	public static final int ZEUS_TYPE = 238;
	
	
	/**
	Constructs a Year
	**/
	public Year() {
		super();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
		namespaceMappings = new HashMap();
	}
	
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}
	
	/**
	 * Required ZeusElement Interface
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}
	
	/**
	 * Required ZeusElement Interface
	 */
	public ZeusElement getZeusChild(int childNumber) {
		// An empty list returns null for any index; if the list is not empty, an index out of
		// range still throws from the list.
		if(childrenList.isEmpty()) {
			return null;
		}
		
		// Children are stored in the order their start tags appeared, so the index matches their
		// position in the document.
		return (ZeusElement)childrenList.get(childNumber);
	}
	
	/**
	 * Required ZeusElement Interface
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}
	
	/**
	 * Required ZeusElement Interface
	 */
	public String getZeusAttribute(String attributeName) {
		return (String)attributeMap.get(attributeName);
	}
	
	/**
	 * Required ZeusElement Interface
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}
	
	/**
	 * Required ZeusElement Interface
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}
	
	/**
	 * Required ZeusElement Interface
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	}

		/** 
		averageDef Getter
		**/
		public AverageDef getAverageDef() {
			return averageDef;
		}

		/** 
		averageDef Setter
		**/
		private void setAverageDef(AverageDef averageDef) {
			this.averageDef = averageDef;
			// Each setter both stores the field and appends to the children list, so the list and
			// the fields stay in step; the startElement null checks keep each kind to at most one
			// entry.
			childrenList.add(averageDef);
		}
		/** 
		booleanDef Getter
		**/
		public BooleanDef getBooleanDef() {
			return booleanDef;
		}

		/** 
		booleanDef Setter
		**/
		private void setBooleanDef(BooleanDef booleanDef) {
			this.booleanDef = booleanDef;
			childrenList.add(booleanDef);
		}
		/** 
		calculationDef Getter
		**/
		public CalculationDef getCalculationDef() {
			return calculationDef;
		}

		/** 
		calculationDef Setter
		**/
		private void setCalculationDef(CalculationDef calculationDef) {
			this.calculationDef = calculationDef;
			childrenList.add(calculationDef);
		}
		/** 
		centerDef Getter
		**/
		public CenterDef getCenterDef() {
			return centerDef;
		}

		/** 
		centerDef Setter
		**/
		private void setCenterDef(CenterDef centerDef) {
			this.centerDef = centerDef;
			childrenList.add(centerDef);
		}
		/** 
		centileDef Getter
		**/
		public CentileDef getCentileDef() {
			return centileDef;
		}

		/** 
		centileDef Setter
		**/
		private void setCentileDef(CentileDef centileDef) {
			this.centileDef = centileDef;
			childrenList.add(centileDef);
		}
		/** 
		changeDef Getter
		**/
		public ChangeDef getChangeDef() {
			return changeDef;
		}

		/** 
		changeDef Setter
		**/
		private void setChangeDef(ChangeDef changeDef) {
			this.changeDef = changeDef;
			childrenList.add(changeDef);
		}
		/** 
		comparisonDef Getter
		**/
		public ComparisonDef getComparisonDef() {
			return comparisonDef;
		}

		/** 
		comparisonDef Setter
		**/
		private void setComparisonDef(ComparisonDef comparisonDef) {
			this.comparisonDef = comparisonDef;
			childrenList.add(comparisonDef);
		}
		/** 
		constantOperation Getter
		**/
		public ConstantOperation getConstantOperation() {
			return constantOperation;
		}

		/** 
		constantOperation Setter
		**/
		private void setConstantOperation(ConstantOperation constantOperation) {
			this.constantOperation = constantOperation;
			childrenList.add(constantOperation);
		}
		/** 
		constantRef Getter
		**/
		public ConstantRef getConstantRef() {
			return constantRef;
		}

		/** 
		constantRef Setter
		**/
		private void setConstantRef(ConstantRef constantRef) {
			this.constantRef = constantRef;
			childrenList.add(constantRef);
		}
		/** 
		dayOfMonth Getter
		**/
		public DayOfMonth getDayOfMonth() {
			return dayOfMonth;
		}

		/** 
		dayOfMonth Setter
		**/
		private void setDayOfMonth(DayOfMonth dayOfMonth) {
			this.dayOfMonth = dayOfMonth;
			childrenList.add(dayOfMonth);
		}
		/** 
		dayOfWeek Getter
		**/
		public DayOfWeek getDayOfWeek() {
			return dayOfWeek;
		}

		/** 
		dayOfWeek Setter
		**/
		private void setDayOfWeek(DayOfWeek dayOfWeek) {
			this.dayOfWeek = dayOfWeek;
			childrenList.add(dayOfWeek);
		}
		/** 
		delayDef Getter
		**/
		public DelayDef getDelayDef() {
			return delayDef;
		}

		/** 
		delayDef Setter
		**/
		private void setDelayDef(DelayDef delayDef) {
			this.delayDef = delayDef;
			childrenList.add(delayDef);
		}
		/** 
		durationDef Getter
		**/
		public DurationDef getDurationDef() {
			return durationDef;
		}

		/** 
		durationDef Setter
		**/
		private void setDurationDef(DurationDef durationDef) {
			this.durationDef = durationDef;
			childrenList.add(durationDef);
		}
		/** 
		endDef Getter
		**/
		public EndDef getEndDef() {
			return endDef;
		}

		/** 
		endDef Setter
		**/
		private void setEndDef(EndDef endDef) {
			this.endDef = endDef;
			childrenList.add(endDef);
		}
		/** 
		endPointDef Getter
		**/
		public EndPointDef getEndPointDef() {
			return endPointDef;
		}

		/** 
		endPointDef Setter
		**/
		private void setEndPointDef(EndPointDef endPointDef) {
			this.endPointDef = endPointDef;
			childrenList.add(endPointDef);
		}
		/** 
		episodeAnalysisDef Getter
		**/
		public EpisodeAnalysisDef getEpisodeAnalysisDef() {
			return episodeAnalysisDef;
		}

		/** 
		episodeAnalysisDef Setter
		**/
		private void setEpisodeAnalysisDef(EpisodeAnalysisDef episodeAnalysisDef) {
			this.episodeAnalysisDef = episodeAnalysisDef;
			childrenList.add(episodeAnalysisDef);
		}
		/** 
		episodeDef Getter
		**/
		public EpisodeDef getEpisodeDef() {
			return episodeDef;
		}

		/** 
		episodeDef Setter
		**/
		private void setEpisodeDef(EpisodeDef episodeDef) {
			this.episodeDef = episodeDef;
			childrenList.add(episodeDef);
		}
		/** 
		histogramDef Getter
		**/
		public HistogramDef getHistogramDef() {
			return histogramDef;
		}

		/** 
		histogramDef Setter
		**/
		private void setHistogramDef(HistogramDef histogramDef) {
			this.histogramDef = histogramDef;
			childrenList.add(histogramDef);
		}
		/** 
		hour Getter
		**/
		public Hour getHour() {
			return hour;
		}

		/** 
		hour Setter
		**/
		private void setHour(Hour hour) {
			this.hour = hour;
			childrenList.add(hour);
		}
		/** 
		limitDef Getter
		**/
		public LimitDef getLimitDef() {
			return limitDef;
		}

		/** 
		limitDef Setter
		**/
		private void setLimitDef(LimitDef limitDef) {
			this.limitDef = limitDef;
			childrenList.add(limitDef);
		}
		/** 
		linearRegressionDef Getter
		**/
		public LinearRegressionDef getLinearRegressionDef() {
			return linearRegressionDef;
		}

		/** 
		linearRegressionDef Setter
		**/
		private void setLinearRegressionDef(LinearRegressionDef linearRegressionDef) {
			this.linearRegressionDef = linearRegressionDef;
			childrenList.add(linearRegressionDef);
		}
		/** 
		logicalCombinationDef Getter
		**/
		public LogicalCombinationDef getLogicalCombinationDef() {
			return logicalCombinationDef;
		}

		/** 
		logicalCombinationDef Setter
		**/
		private void setLogicalCombinationDef(LogicalCombinationDef logicalCombinationDef) {
			this.logicalCombinationDef = logicalCombinationDef;
			childrenList.add(logicalCombinationDef);
		}
		/** 
		logicalDependencyDef Getter
		**/
		public LogicalDependencyDef getLogicalDependencyDef() {
			return logicalDependencyDef;
		}

		/** 
		logicalDependencyDef Setter
		**/
		private void setLogicalDependencyDef(LogicalDependencyDef logicalDependencyDef) {
			this.logicalDependencyDef = logicalDependencyDef;
			childrenList.add(logicalDependencyDef);
		}
		/** 
		minute Getter
		**/
		public Minute getMinute() {
			return minute;
		}

		/** 
		minute Setter
		**/
		private void setMinute(Minute minute) {
			this.minute = minute;
			childrenList.add(minute);
		}
		/** 
		month Getter
		**/
		public Month getMonth() {
			return month;
		}

		/** 
		month Setter
		**/
		private void setMonth(Month month) {
			this.month = month;
			childrenList.add(month);
		}
		/** 
		now Getter
		**/
		public Now getNow() {
			return now;
		}

		/** 
		now Setter
		**/
		private void setNow(Now now) {
			this.now = now;
			childrenList.add(now);
		}
		/** 
		numericalConstant Getter
		**/
		public NumericalConstant getNumericalConstant() {
			return numericalConstant;
		}

		/** 
		numericalConstant Setter
		**/
		private void setNumericalConstant(NumericalConstant numericalConstant) {
			this.numericalConstant = numericalConstant;
			childrenList.add(numericalConstant);
		}
		/** 
		parameterRef Getter
		**/
		public ParameterRef getParameterRef() {
			return parameterRef;
		}

		/** 
		parameterRef Setter
		**/
		private void setParameterRef(ParameterRef parameterRef) {
			this.parameterRef = parameterRef;
			childrenList.add(parameterRef);
		}
		/** 
		qualitativeConstant Getter
		**/
		public QualitativeConstant getQualitativeConstant() {
			return qualitativeConstant;
		}

		/** 
		qualitativeConstant Setter
		**/
		private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
			this.qualitativeConstant = qualitativeConstant;
			childrenList.add(qualitativeConstant);
		}
		/** 
		qualitativeParameterDef Getter
		**/
		public QualitativeParameterDef getQualitativeParameterDef() {
			return qualitativeParameterDef;
		}

		/** 
		qualitativeParameterDef Setter
		**/
		private void setQualitativeParameterDef(QualitativeParameterDef qualitativeParameterDef) {
			this.qualitativeParameterDef = qualitativeParameterDef;
			childrenList.add(qualitativeParameterDef);
		}
		/** 
		rawDataDef Getter
		**/
		public RawDataDef getRawDataDef() {
			return rawDataDef;
		}

		/** 
		rawDataDef Setter
		**/
		private void setRawDataDef(RawDataDef rawDataDef) {
			this.rawDataDef = rawDataDef;
			childrenList.add(rawDataDef);
		}
		/** 
		second Getter
		**/
		public Second getSecond() {
			return second;
		}

		/** 
		second Setter
		**/
		private void setSecond(Second second) {
			this.second = second;
			childrenList.add(second);
		}
		/** 
		selectionDef Getter
		**/
		public SelectionDef getSelectionDef() {
			return selectionDef;
		}

		/** 
		selectionDef Setter
		**/
		private void setSelectionDef(SelectionDef selectionDef) {
			this.selectionDef = selectionDef;
			childrenList.add(selectionDef);
		}
		/** 
		slopeDef Getter
		**/
		public SlopeDef getSlopeDef() {
			return slopeDef;
		}

		/** 
		slopeDef Setter
		**/
		private void setSlopeDef(SlopeDef slopeDef) {
			this.slopeDef = slopeDef;
			childrenList.add(slopeDef);
		}
		/** 
		spreadDef Getter
		**/
		public SpreadDef getSpreadDef() {
			return spreadDef;
		}

		/** 
		spreadDef Setter
		**/
		private void setSpreadDef(SpreadDef spreadDef) {
			this.spreadDef = spreadDef;
			childrenList.add(spreadDef);
		}
		/** 
		standardDeviationDef Getter
		**/
		public StandardDeviationDef getStandardDeviationDef() {
			return standardDeviationDef;
		}

		/** 
		standardDeviationDef Setter
		**/
		private void setStandardDeviationDef(StandardDeviationDef standardDeviationDef) {
			this.standardDeviationDef = standardDeviationDef;
			childrenList.add(standardDeviationDef);
		}
		/** 
		standardErrorDef Getter
		**/
		public StandardErrorDef getStandardErrorDef() {
			return standardErrorDef;
		}

		/** 
		standardErrorDef Setter
		**/
		private void setStandardErrorDef(StandardErrorDef standardErrorDef) {
			this.standardErrorDef = standardErrorDef;
			childrenList.add(standardErrorDef);
		}
		/** 
		startDef Getter
		**/
		public StartDef getStartDef() {
			return startDef;
		}

		/** 
		startDef Setter
		**/
		private void setStartDef(StartDef startDef) {
			this.startDef = startDef;
			childrenList.add(startDef);
		}
		/** 
		stringConstant Getter
		**/
		public StringConstant getStringConstant() {
			return stringConstant;
		}

		/** 
		stringConstant Setter
		**/
		private void setStringConstant(StringConstant stringConstant) {
			this.stringConstant = stringConstant;
			childrenList.add(stringConstant);
		}
		/** 
		timeToAlarmDef Getter
		**/
		public TimeToAlarmDef getTimeToAlarmDef() {
			return timeToAlarmDef;
		}

		/** 
		timeToAlarmDef Setter
		**/
		private void setTimeToAlarmDef(TimeToAlarmDef timeToAlarmDef) {
			this.timeToAlarmDef = timeToAlarmDef;
			childrenList.add(timeToAlarmDef);
		}
		/** 
		timeWindowAnalysisDef Getter
		**/
		public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
			return timeWindowAnalysisDef;
		}

		/** 
		timeWindowAnalysisDef Setter
		**/
		private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef timeWindowAnalysisDef) {
			this.timeWindowAnalysisDef = timeWindowAnalysisDef;
			childrenList.add(timeWindowAnalysisDef);
		}
		/** 
		timeWindowDef Getter
		**/
		public TimeWindowDef getTimeWindowDef() {
			return timeWindowDef;
		}

		/** 
		timeWindowDef Setter
		**/
		private void setTimeWindowDef(TimeWindowDef timeWindowDef) {
			this.timeWindowDef = timeWindowDef;
			childrenList.add(timeWindowDef);
		}
		/** 
		validTimeDef Getter
		**/
		public ValidTimeDef getValidTimeDef() {
			return validTimeDef;
		}

		/** 
		validTimeDef Setter
		**/
		private void setValidTimeDef(ValidTimeDef validTimeDef) {
			this.validTimeDef = validTimeDef;
			childrenList.add(validTimeDef);
		}
		/** 
		year Getter
		**/
		public Year getYear() {
			return year;
		}

		/** 
		year Setter
		**/
		private void setYear(Year year) {
			this.year = year;
			childrenList.add(year);
		}





	/**
	Returns our parent Unmarshallable node
	@return parent Unmarshallable node
	**/
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}
	
	/**
	Sets our parent Unmarshallable node
	@param node parent Unmarshallable node
	**/
	public void setParentUNode(Unmarshallable node) {
		zeus_parentUNode = node;
	}
	
	/**
	Returns the Unmarshallable node that is
	currently responsible for unmarshalling
	@return current Unmarshallable node
	**/
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}
	
	/**
	Sets the current Unmarshallable node
	@param node current Unmarshallable node
	**/
	public void setCurrentUNode(Unmarshallable node) {
		zeus_currentUNode = node;
	}
	
	void setZeusParent(ZeusElement zeusParent) {
		this.zeusParent = zeusParent;
	}
	
	
	
	/**
	 * Prefix mappings are kept per node in a map, so a prefix that is mapped again replaces the
	 * earlier URI.
	 */
	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}
	
	public void startElement(	String uri,
								String localName,
								String qName,
								Attributes attributes)
	throws SAXException {		
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
	
		// hand over startElement to the sub-node if necessary
		if (zeus_currentUNode != this) {		
			// While a child is parsing its subtree every event goes to it, and its own endElement
			// hands control back to this node once the child's element closes.
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}
		
		// The first "year" tag seen while this node is current is our own element; a later "year"
		// tag is a nested child and falls through to the child branch further down.
		if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			
			// Setting the SAX locator line number on start element events
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			// From here on a "year" element is read as a child and no longer as this element.
			zeus_thisNodeHandled = true;
		}
		else
		
		if (localName.equals("average-def") && averageDef == null) {
			AverageDef child = AverageDef.newInstance();
			 
			// The parent handler is this node, since the check above ensures this node is current;
			// the child hands control back here when its element ends.
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			// Control moves to the child before the start event is passed on, so any events the
			// child triggers while handling its own start tag go to it.
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			// The child is stored after it has processed its start tag, and it is appended to the
			// children list in document order.
			setAverageDef(child);
			return;

		} else
		if (localName.equals("boolean-def") && booleanDef == null) {
			BooleanDef child = BooleanDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setBooleanDef(child);
			return;

		} else
		if (localName.equals("calculation-def") && calculationDef == null) {
			CalculationDef child = CalculationDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setCalculationDef(child);
			return;

		} else
		if (localName.equals("center-def") && centerDef == null) {
			CenterDef child = CenterDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setCenterDef(child);
			return;

		} else
		if (localName.equals("centile-def") && centileDef == null) {
			CentileDef child = CentileDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setCentileDef(child);
			return;

		} else
		if (localName.equals("change-def") && changeDef == null) {
			ChangeDef child = ChangeDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setChangeDef(child);
			return;

		} else
		if (localName.equals("comparison-def") && comparisonDef == null) {
			ComparisonDef child = ComparisonDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setComparisonDef(child);
			return;

		} else
		if (localName.equals("constant-operation") && constantOperation == null) {
			ConstantOperation child = ConstantOperation.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setConstantOperation(child);
			return;

		} else
		if (localName.equals("constant-ref") && constantRef == null) {
			ConstantRef child = ConstantRef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setConstantRef(child);
			return;

		} else
		if (localName.equals("day-of-month") && dayOfMonth == null) {
			DayOfMonth child = DayOfMonth.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setDayOfMonth(child);
			return;

		} else
		if (localName.equals("day-of-week") && dayOfWeek == null) {
			DayOfWeek child = DayOfWeek.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setDayOfWeek(child);
			return;

		} else
		if (localName.equals("delay-def") && delayDef == null) {
			DelayDef child = DelayDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setDelayDef(child);
			return;

		} else
		if (localName.equals("duration-def") && durationDef == null) {
			DurationDef child = DurationDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setDurationDef(child);
			return;

		} else
		if (localName.equals("end-def") && endDef == null) {
			EndDef child = EndDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setEndDef(child);
			return;

		} else
		if (localName.equals("end-point-def") && endPointDef == null) {
			EndPointDef child = EndPointDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setEndPointDef(child);
			return;

		} else
		if (localName.equals("episode-analysis-def") && episodeAnalysisDef == null) {
			EpisodeAnalysisDef child = EpisodeAnalysisDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setEpisodeAnalysisDef(child);
			return;

		} else
		if (localName.equals("episode-def") && episodeDef == null) {
			EpisodeDef child = EpisodeDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setEpisodeDef(child);
			return;

		} else
		if (localName.equals("histogram-def") && histogramDef == null) {
			HistogramDef child = HistogramDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setHistogramDef(child);
			return;

		} else
		if (localName.equals("hour") && hour == null) {
			Hour child = Hour.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setHour(child);
			return;

		} else
		if (localName.equals("limit-def") && limitDef == null) {
			LimitDef child = LimitDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setLimitDef(child);
			return;

		} else
		if (localName.equals("linear-regression-def") && linearRegressionDef == null) {
			LinearRegressionDef child = LinearRegressionDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setLinearRegressionDef(child);
			return;

		} else
		if (localName.equals("logical-combination-def") && logicalCombinationDef == null) {
			LogicalCombinationDef child = LogicalCombinationDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setLogicalCombinationDef(child);
			return;

		} else
		if (localName.equals("logical-dependency-def") && logicalDependencyDef == null) {
			LogicalDependencyDef child = LogicalDependencyDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setLogicalDependencyDef(child);
			return;

		} else
		if (localName.equals("minute") && minute == null) {
			Minute child = Minute.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setMinute(child);
			return;

		} else
		if (localName.equals("month") && month == null) {
			Month child = Month.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setMonth(child);
			return;

		} else
		if (localName.equals("now") && now == null) {
			Now child = Now.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setNow(child);
			return;

		} else
		if (localName.equals("numerical-constant") && numericalConstant == null) {
			NumericalConstant child = NumericalConstant.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setNumericalConstant(child);
			return;

		} else
		if (localName.equals("parameter-ref") && parameterRef == null) {
			ParameterRef child = ParameterRef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setParameterRef(child);
			return;

		} else
		if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
			QualitativeConstant child = QualitativeConstant.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setQualitativeConstant(child);
			return;

		} else
		if (localName.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
			QualitativeParameterDef child = QualitativeParameterDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setQualitativeParameterDef(child);
			return;

		} else
		if (localName.equals("raw-data-def") && rawDataDef == null) {
			RawDataDef child = RawDataDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setRawDataDef(child);
			return;

		} else
		if (localName.equals("second") && second == null) {
			Second child = Second.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setSecond(child);
			return;

		} else
		if (localName.equals("selection-def") && selectionDef == null) {
			SelectionDef child = SelectionDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setSelectionDef(child);
			return;

		} else
		if (localName.equals("slope-def") && slopeDef == null) {
			SlopeDef child = SlopeDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setSlopeDef(child);
			return;

		} else
		if (localName.equals("spread-def") && spreadDef == null) {
			SpreadDef child = SpreadDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setSpreadDef(child);
			return;

		} else
		if (localName.equals("standard-deviation-def") && standardDeviationDef == null) {
			StandardDeviationDef child = StandardDeviationDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setStandardDeviationDef(child);
			return;

		} else
		if (localName.equals("standard-error-def") && standardErrorDef == null) {
			StandardErrorDef child = StandardErrorDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setStandardErrorDef(child);
			return;

		} else
		if (localName.equals("start-def") && startDef == null) {
			StartDef child = StartDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setStartDef(child);
			return;

		} else
		if (localName.equals("string-constant") && stringConstant == null) {
			StringConstant child = StringConstant.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setStringConstant(child);
			return;

		} else
		if (localName.equals("time-to-alarm-def") && timeToAlarmDef == null) {
			TimeToAlarmDef child = TimeToAlarmDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setTimeToAlarmDef(child);
			return;

		} else
		if (localName.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
			TimeWindowAnalysisDef child = TimeWindowAnalysisDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setTimeWindowAnalysisDef(child);
			return;

		} else
		if (localName.equals("time-window-def") && timeWindowDef == null) {
			TimeWindowDef child = TimeWindowDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setTimeWindowDef(child);
			return;

		} else
		if (localName.equals("valid-time-def") && validTimeDef == null) {
			ValidTimeDef child = ValidTimeDef.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setValidTimeDef(child);
			return;

		} else
		if (localName.equals("year") && year == null) {
			Year child = Year.newInstance();
			 
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// we don't handle ourselves -> the child handles us implicitly !
		
			child.setCurrentUNode(child);						
			setCurrentUNode(child);	
		
			// start bubbling
			child.startElement(uri, localName, qName, attributes);	
			setYear(child);
			return;

		} else
		{
			// Un-recognized element
	
			/*
			 * we'll only get called, if we weren't able
			 * to choose a suitable node
			 */

			unknownElement++;
		}
	}
	
	public void endElement(String uri, String localName, String qName)
	throws SAXException {

		// A non-zero count means we are inside an element this node did not recognise, so its end
		// tag is swallowed here before any delegation; the count goes up once per unknown start
		// tag and down once per end tag, so nested unknown elements balance out.
		if (unknownElement > 0) {
		
			/* must be in the part of something unknown to us */
			unknownElement--;
			return;
		}

		// hand over endElement to the sub-node if necessary
		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, localName, qName);
			return;
		}

		// Reached only when this node is current, so this end tag closes our own element; control
		// passes back to the node that was current when we were created.
		Unmarshallable _parent = getCurrentUNode().getParentUNode();
		// The parent is null when this node is the root of the unmarshalling, and then the current
		// node stays on this instance.
		if (_parent != null) {
			// The parent becomes current again, so its next startElement or endElement is handled
			// by the parent itself and not forwarded down to this finished node.
			_parent.setCurrentUNode(_parent);
			// we need to be generic: someone up in the hierarchy may be
			// defined to handle our endElement !
		}
	
		// don't handle ourselves
	}

	/**
	 * Comments in the document are ignored.
	 */
	public void comment(char[] ch, int start, int length){}
}
