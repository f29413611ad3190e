package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Bean for the upper-limit XML element, built by streaming SAX events into it. At most one of each
 * listed child element is kept, in a typed field. Every accepted child is also appended to
 * childrenList in the order it arrived. While a child element is open, events are forwarded to it
 * through zeus_currentUNode.
 */
public class UpperLimit extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    /**
     * List with all the XML-subelements of this element.
     *
     * @uml.property name="childrenList"
     */
    private List childrenList;

    /**
     * A unknown Element Counter. If the parser finds an unknown element, it increments this counter, and decrements it
     * when it reaches it's end again.
     */
    private int unknownElement = 0;

    /**
     * Subelement of this element
     *
     * @uml.property name="averageDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.AverageDef averageDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="booleanDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.BooleanDef booleanDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="calculationDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.CalculationDef calculationDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="centerDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.CenterDef centerDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="centileDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.CentileDef centileDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="changeDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.ChangeDef changeDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="comparisonDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.ComparisonDef comparisonDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="constantOperation"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantOperation constantOperation;

    /**
     * Subelement of this element
     *
     * @uml.property name="constantRef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef constantRef;

    /**
     * Subelement of this element
     *
     * @uml.property name="dayOfMonth"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.DayOfMonth dayOfMonth;

    /**
     * Subelement of this element
     *
     * @uml.property name="dayOfWeek"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.DayOfWeek dayOfWeek;

    /**
     * Subelement of this element
     *
     * @uml.property name="delayDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.DelayDef delayDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="durationDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.DurationDef durationDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="endDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.EndDef endDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="endPointDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.EndPointDef endPointDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="episodeAnalysisDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.EpisodeAnalysisDef episodeAnalysisDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="episodeDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.EpisodeDef episodeDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="histogramDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.HistogramDef histogramDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="hour"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.Hour hour;

    /**
     * Subelement of this element
     *
     * @uml.property name="limitDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.LimitDef limitDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="linearRegressionDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.LinearRegressionDef linearRegressionDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="logicalCombinationDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.LogicalCombinationDef logicalCombinationDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="logicalDependencyDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.LogicalDependencyDef logicalDependencyDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="minute"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.Minute minute;

    /**
     * Subelement of this element
     *
     * @uml.property name="month"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.Month month;

    /**
     * Subelement of this element
     *
     * @uml.property name="now"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.Now now;

    /**
     * Subelement of this element
     *
     * @uml.property name="numericalConstant"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant numericalConstant;

    /**
     * Subelement of this element
     *
     * @uml.property name="parameterRef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef parameterRef;

    /**
     * Subelement of this element
     *
     * @uml.property name="qualitativeConstant"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant qualitativeConstant;

    /**
     * Subelement of this element
     *
     * @uml.property name="qualitativeParameterDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeParameterDef qualitativeParameterDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="rawDataDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.RawDataDef rawDataDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="second"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.Second second;

    /**
     * Subelement of this element
     *
     * @uml.property name="selectionDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.SelectionDef selectionDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="slopeDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.SlopeDef slopeDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="spreadDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.SpreadDef spreadDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="standardDeviationDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.StandardDeviationDef standardDeviationDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="standardErrorDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.StandardErrorDef standardErrorDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="startDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.StartDef startDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="stringConstant"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant stringConstant;

    /**
     * Subelement of this element
     *
     * @uml.property name="timeToAlarmDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.TimeToAlarmDef timeToAlarmDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="timeWindowAnalysisDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.TimeWindowAnalysisDef timeWindowAnalysisDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="timeWindowDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.TimeWindowDef timeWindowDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="validTimeDef"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.ValidTimeDef validTimeDef;

    /**
     * Subelement of this element
     *
     * @uml.property name="year"
     * @uml.associationEnd
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.Year year;

    /**
     * Current Umarshallable Node
     *
     * @uml.property name="zeus_currentUNode"
     * @uml.associationEnd
     */
    private Unmarshallable zeus_currentUNode;

    /**
     * Parent UNode
     *
     * @uml.property name="zeus_parentUNode"
     * @uml.associationEnd
     */
    private Unmarshallable zeus_parentUNode;

    /**
     * Flag that tells if this UNode was already handled.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Filled only by startPrefixMapping. A later mapping for the same prefix overwrites the
     * earlier URI.
     */
    private Map namespaceMappings = new HashMap();

    /**
     * The same literal is compared in startElement to recognise this element's own start tag.
     * Changing one without the other breaks recognition.
     */
    public final static String ZEUS_XML_NAME = "upper-limit";

    /**
     * The value is returned by getZeusType. Other element classes are expected to use a different
     * number so that callers can tell element kinds apart.
     */
    public final static int ZEUS_TYPE = 222;

    /**
     * Parent Element
     */
    private ZeusElement zeusParent;

    /**
     * Stays 0 until the opening upper-limit tag has been seen.
     */
    private int zeusLineNumber;

    /**
     * Created empty in the constructor. Nothing in this class adds entries, so lookups return null
     * unless the map is filled through getZeusAttributeMap.
     */
    private Map attributeMap;

    /**
     * This is a static field, so the prototype is shared by every newInstance call in the class
     * loader. It stays null until setPrototype is called.
     */
    private static UpperLimit prototype = null;

    /**
     * This method registers an object to be used as prototype for creating objects.
     */
    public static void setPrototype(UpperLimit pPrototype) {
        // Passing null switches newInstance back to plain construction.
        prototype = pPrototype;
    }

    /**
     * Factory used by the parser instead of the constructor, so that a registered prototype can
     * supply preconfigured instances.
     */
    public static UpperLimit newInstance() {
        try {
            // The class does not override clone, so Object.clone applies. The copy gets its own
            // childrenList and attributeMap, filled with the prototype's entries.
            if (prototype == null) {
                return new UpperLimit();
            }
            UpperLimit copy = (UpperLimit) prototype.clone();
            copy.childrenList = new ArrayList(prototype.childrenList);
            copy.attributeMap = new HashMap(prototype.attributeMap);
            return copy;
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here. The null branch
            // only satisfies the checked exception.
            return null;
        }
    }

    /**
     * Both collections are created empty. A new element therefore reports no children and no
     * attributes instead of null.
     */
    public UpperLimit() {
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
     * An empty list gives null for any index. With a non-empty list, an index out of range throws
     * IndexOutOfBoundsException from List.get.
     */
    public ZeusElement getZeusChild(int pIndex) {
        return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(pIndex);
    }

    public Map getZeusAttributeMap() {
        return attributeMap;
    }

    /**
     * Returns null for a missing attribute name.
     */
    public String getZeusAttribute(String pAttName) {
        return (String) attributeMap.get(pAttName);
    }

    /**
     * Returns 0 if called before the opening tag was parsed.
     */
    public int getZeusLineNumber() {
        return zeusLineNumber;
    }

    /**
     * Package-private, so only classes in this package, such as the enclosing element's handler,
     * can set the parent. The parent is set once when the element is created during parsing.
     */
    void setZeusParent(ZeusElement pParent) {
        zeusParent = pParent;
    }

    /**
     * Returns null until a parent element has set itself during parsing, so a top-level element
     * stays null.
     */
    public ZeusElement getZeusParent() {
        return zeusParent;
    }

    public int getZeusType() {
        return ZEUS_TYPE;
    }

    /**
     * Returns the value of averageDef
     *
     * @return the value of averageDef
     * @uml.property name="averageDef"
     */
    public AverageDef getAverageDef() {
        return averageDef;
    }

    /**
     * Sets the value of averageDef
     *
     * @param pAverageDef Value to assign to averageDef
     * @uml.property name="averageDef"
     */
    private void setAverageDef(AverageDef pAverageDef) {
        averageDef = pAverageDef;
        childrenList.add(pAverageDef);
    }

    /**
     * Returns the value of booleanDef
     *
     * @return the value of booleanDef
     * @uml.property name="booleanDef"
     */
    public BooleanDef getBooleanDef() {
        return booleanDef;
    }

    /**
     * Sets the value of booleanDef
     *
     * @param pBooleanDef Value to assign to booleanDef
     * @uml.property name="booleanDef"
     */
    private void setBooleanDef(BooleanDef pBooleanDef) {
        booleanDef = pBooleanDef;
        childrenList.add(pBooleanDef);
    }

    /**
     * Returns the value of calculationDef
     *
     * @return the value of calculationDef
     * @uml.property name="calculationDef"
     */
    public CalculationDef getCalculationDef() {
        return calculationDef;
    }

    /**
     * Sets the value of calculationDef
     *
     * @param pCalculationDef Value to assign to calculationDef
     * @uml.property name="calculationDef"
     */
    private void setCalculationDef(CalculationDef pCalculationDef) {
        calculationDef = pCalculationDef;
        childrenList.add(pCalculationDef);
    }

    /**
     * Returns the value of centerDef
     *
     * @return the value of centerDef
     * @uml.property name="centerDef"
     */
    public CenterDef getCenterDef() {
        return centerDef;
    }

    /**
     * Sets the value of centerDef
     *
     * @param pCenterDef Value to assign to centerDef
     * @uml.property name="centerDef"
     */
    private void setCenterDef(CenterDef pCenterDef) {
        centerDef = pCenterDef;
        childrenList.add(pCenterDef);
    }

    /**
     * Returns the value of centileDef
     *
     * @return the value of centileDef
     * @uml.property name="centileDef"
     */
    public CentileDef getCentileDef() {
        return centileDef;
    }

    /**
     * Sets the value of centileDef
     *
     * @param pCentileDef Value to assign to centileDef
     * @uml.property name="centileDef"
     */
    private void setCentileDef(CentileDef pCentileDef) {
        centileDef = pCentileDef;
        childrenList.add(pCentileDef);
    }

    /**
     * Returns the value of changeDef
     *
     * @return the value of changeDef
     * @uml.property name="changeDef"
     */
    public ChangeDef getChangeDef() {
        return changeDef;
    }

    /**
     * Sets the value of changeDef
     *
     * @param pChangeDef Value to assign to changeDef
     * @uml.property name="changeDef"
     */
    private void setChangeDef(ChangeDef pChangeDef) {
        changeDef = pChangeDef;
        childrenList.add(pChangeDef);
    }

    /**
     * Returns the value of comparisonDef
     *
     * @return the value of comparisonDef
     * @uml.property name="comparisonDef"
     */
    public ComparisonDef getComparisonDef() {
        return comparisonDef;
    }

    /**
     * Sets the value of comparisonDef
     *
     * @param pComparisonDef Value to assign to comparisonDef
     * @uml.property name="comparisonDef"
     */
    private void setComparisonDef(ComparisonDef pComparisonDef) {
        comparisonDef = pComparisonDef;
        childrenList.add(pComparisonDef);
    }

    /**
     * Returns the value of constantOperation
     *
     * @return the value of constantOperation
     * @uml.property name="constantOperation"
     */
    public ConstantOperation getConstantOperation() {
        return constantOperation;
    }

    /**
     * Sets the value of constantOperation
     *
     * @param pConstantOperation Value to assign to constantOperation
     * @uml.property name="constantOperation"
     */
    private void setConstantOperation(ConstantOperation pConstantOperation) {
        constantOperation = pConstantOperation;
        childrenList.add(pConstantOperation);
    }

    /**
     * Returns the value of constantRef
     *
     * @return the value of constantRef
     * @uml.property name="constantRef"
     */
    public ConstantRef getConstantRef() {
        return constantRef;
    }

    /**
     * Sets the value of constantRef
     *
     * @param pConstantRef Value to assign to constantRef
     * @uml.property name="constantRef"
     */
    private void setConstantRef(ConstantRef pConstantRef) {
        constantRef = pConstantRef;
        childrenList.add(pConstantRef);
    }

    /**
     * Returns the value of dayOfMonth
     *
     * @return the value of dayOfMonth
     * @uml.property name="dayOfMonth"
     */
    public DayOfMonth getDayOfMonth() {
        return dayOfMonth;
    }

    /**
     * Sets the value of dayOfMonth
     *
     * @param pDayOfMonth Value to assign to dayOfMonth
     * @uml.property name="dayOfMonth"
     */
    private void setDayOfMonth(DayOfMonth pDayOfMonth) {
        dayOfMonth = pDayOfMonth;
        childrenList.add(pDayOfMonth);
    }

    /**
     * Returns the value of dayOfWeek
     *
     * @return the value of dayOfWeek
     * @uml.property name="dayOfWeek"
     */
    public DayOfWeek getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * Sets the value of dayOfWeek
     *
     * @param pDayOfWeek Value to assign to dayOfWeek
     * @uml.property name="dayOfWeek"
     */
    private void setDayOfWeek(DayOfWeek pDayOfWeek) {
        dayOfWeek = pDayOfWeek;
        childrenList.add(pDayOfWeek);
    }

    /**
     * Returns the value of delayDef
     *
     * @return the value of delayDef
     * @uml.property name="delayDef"
     */
    public DelayDef getDelayDef() {
        return delayDef;
    }

    /**
     * Sets the value of delayDef
     *
     * @param pDelayDef Value to assign to delayDef
     * @uml.property name="delayDef"
     */
    private void setDelayDef(DelayDef pDelayDef) {
        delayDef = pDelayDef;
        childrenList.add(pDelayDef);
    }

    /**
     * Returns the value of durationDef
     *
     * @return the value of durationDef
     * @uml.property name="durationDef"
     */
    public DurationDef getDurationDef() {
        return durationDef;
    }

    /**
     * Sets the value of durationDef
     *
     * @param pDurationDef Value to assign to durationDef
     * @uml.property name="durationDef"
     */
    private void setDurationDef(DurationDef pDurationDef) {
        durationDef = pDurationDef;
        childrenList.add(pDurationDef);
    }

    /**
     * Returns the value of endDef
     *
     * @return the value of endDef
     * @uml.property name="endDef"
     */
    public EndDef getEndDef() {
        return endDef;
    }

    /**
     * Sets the value of endDef
     *
     * @param pEndDef Value to assign to endDef
     * @uml.property name="endDef"
     */
    private void setEndDef(EndDef pEndDef) {
        endDef = pEndDef;
        childrenList.add(pEndDef);
    }

    /**
     * Returns the value of endPointDef
     *
     * @return the value of endPointDef
     * @uml.property name="endPointDef"
     */
    public EndPointDef getEndPointDef() {
        return endPointDef;
    }

    /**
     * Sets the value of endPointDef
     *
     * @param pEndPointDef Value to assign to endPointDef
     * @uml.property name="endPointDef"
     */
    private void setEndPointDef(EndPointDef pEndPointDef) {
        endPointDef = pEndPointDef;
        childrenList.add(pEndPointDef);
    }

    /**
     * Returns the value of episodeAnalysisDef
     *
     * @return the value of episodeAnalysisDef
     * @uml.property name="episodeAnalysisDef"
     */
    public EpisodeAnalysisDef getEpisodeAnalysisDef() {
        return episodeAnalysisDef;
    }

    /**
     * Sets the value of episodeAnalysisDef
     *
     * @param pEpisodeAnalysisDef Value to assign to episodeAnalysisDef
     * @uml.property name="episodeAnalysisDef"
     */
    private void setEpisodeAnalysisDef(EpisodeAnalysisDef pEpisodeAnalysisDef) {
        episodeAnalysisDef = pEpisodeAnalysisDef;
        childrenList.add(pEpisodeAnalysisDef);
    }

    /**
     * Returns the value of episodeDef
     *
     * @return the value of episodeDef
     * @uml.property name="episodeDef"
     */
    public EpisodeDef getEpisodeDef() {
        return episodeDef;
    }

    /**
     * Sets the value of episodeDef
     *
     * @param pEpisodeDef Value to assign to episodeDef
     * @uml.property name="episodeDef"
     */
    private void setEpisodeDef(EpisodeDef pEpisodeDef) {
        episodeDef = pEpisodeDef;
        childrenList.add(pEpisodeDef);
    }

    /**
     * Returns the value of histogramDef
     *
     * @return the value of histogramDef
     * @uml.property name="histogramDef"
     */
    public HistogramDef getHistogramDef() {
        return histogramDef;
    }

    /**
     * Sets the value of histogramDef
     *
     * @param pHistogramDef Value to assign to histogramDef
     * @uml.property name="histogramDef"
     */
    private void setHistogramDef(HistogramDef pHistogramDef) {
        histogramDef = pHistogramDef;
        childrenList.add(pHistogramDef);
    }

    /**
     * Returns the value of hour
     *
     * @return the value of hour
     * @uml.property name="hour"
     */
    public Hour getHour() {
        return hour;
    }

    /**
     * Sets the value of hour
     *
     * @param pHour Value to assign to hour
     * @uml.property name="hour"
     */
    private void setHour(Hour pHour) {
        hour = pHour;
        childrenList.add(pHour);
    }

    /**
     * Returns the value of limitDef
     *
     * @return the value of limitDef
     * @uml.property name="limitDef"
     */
    public LimitDef getLimitDef() {
        return limitDef;
    }

    /**
     * Sets the value of limitDef
     *
     * @param pLimitDef Value to assign to limitDef
     * @uml.property name="limitDef"
     */
    private void setLimitDef(LimitDef pLimitDef) {
        limitDef = pLimitDef;
        childrenList.add(pLimitDef);
    }

    /**
     * Returns the value of linearRegressionDef
     *
     * @return the value of linearRegressionDef
     * @uml.property name="linearRegressionDef"
     */
    public LinearRegressionDef getLinearRegressionDef() {
        return linearRegressionDef;
    }

    /**
     * Sets the value of linearRegressionDef
     *
     * @param pLinearRegressionDef Value to assign to linearRegressionDef
     * @uml.property name="linearRegressionDef"
     */
    private void setLinearRegressionDef(LinearRegressionDef pLinearRegressionDef) {
        linearRegressionDef = pLinearRegressionDef;
        childrenList.add(pLinearRegressionDef);
    }

    /**
     * Returns the value of logicalCombinationDef
     *
     * @return the value of logicalCombinationDef
     * @uml.property name="logicalCombinationDef"
     */
    public LogicalCombinationDef getLogicalCombinationDef() {
        return logicalCombinationDef;
    }

    /**
     * Sets the value of logicalCombinationDef
     *
     * @param pLogicalCombinationDef Value to assign to logicalCombinationDef
     * @uml.property name="logicalCombinationDef"
     */
    private void setLogicalCombinationDef(LogicalCombinationDef pLogicalCombinationDef) {
        logicalCombinationDef = pLogicalCombinationDef;
        childrenList.add(pLogicalCombinationDef);
    }

    /**
     * Returns the value of logicalDependencyDef
     *
     * @return the value of logicalDependencyDef
     * @uml.property name="logicalDependencyDef"
     */
    public LogicalDependencyDef getLogicalDependencyDef() {
        return logicalDependencyDef;
    }

    /**
     * Sets the value of logicalDependencyDef
     *
     * @param pLogicalDependencyDef Value to assign to logicalDependencyDef
     * @uml.property name="logicalDependencyDef"
     */
    private void setLogicalDependencyDef(LogicalDependencyDef pLogicalDependencyDef) {
        logicalDependencyDef = pLogicalDependencyDef;
        childrenList.add(pLogicalDependencyDef);
    }

    /**
     * Returns the value of minute
     *
     * @return the value of minute
     * @uml.property name="minute"
     */
    public Minute getMinute() {
        return minute;
    }

    /**
     * Sets the value of minute
     *
     * @param pMinute Value to assign to minute
     * @uml.property name="minute"
     */
    private void setMinute(Minute pMinute) {
        minute = pMinute;
        childrenList.add(pMinute);
    }

    /**
     * Returns the value of month
     *
     * @return the value of month
     * @uml.property name="month"
     */
    public Month getMonth() {
        return month;
    }

    /**
     * Sets the value of month
     *
     * @param pMonth Value to assign to month
     * @uml.property name="month"
     */
    private void setMonth(Month pMonth) {
        month = pMonth;
        childrenList.add(pMonth);
    }

    /**
     * Returns the value of now
     *
     * @return the value of now
     * @uml.property name="now"
     */
    public Now getNow() {
        return now;
    }

    /**
     * Sets the value of now
     *
     * @param pNow Value to assign to now
     * @uml.property name="now"
     */
    private void setNow(Now pNow) {
        now = pNow;
        childrenList.add(pNow);
    }

    /**
     * Returns the value of numericalConstant
     *
     * @return the value of numericalConstant
     * @uml.property name="numericalConstant"
     */
    public NumericalConstant getNumericalConstant() {
        return numericalConstant;
    }

    /**
     * Sets the value of numericalConstant
     *
     * @param pNumericalConstant Value to assign to numericalConstant
     * @uml.property name="numericalConstant"
     */
    private void setNumericalConstant(NumericalConstant pNumericalConstant) {
        numericalConstant = pNumericalConstant;
        childrenList.add(pNumericalConstant);
    }

    /**
     * Returns the value of parameterRef
     *
     * @return the value of parameterRef
     * @uml.property name="parameterRef"
     */
    public ParameterRef getParameterRef() {
        return parameterRef;
    }

    /**
     * Sets the value of parameterRef
     *
     * @param pParameterRef Value to assign to parameterRef
     * @uml.property name="parameterRef"
     */
    private void setParameterRef(ParameterRef pParameterRef) {
        parameterRef = pParameterRef;
        childrenList.add(pParameterRef);
    }

    /**
     * Returns the value of qualitativeConstant
     *
     * @return the value of qualitativeConstant
     * @uml.property name="qualitativeConstant"
     */
    public QualitativeConstant getQualitativeConstant() {
        return qualitativeConstant;
    }

    /**
     * Sets the value of qualitativeConstant
     *
     * @param pQualitativeConstant Value to assign to qualitativeConstant
     * @uml.property name="qualitativeConstant"
     */
    private void setQualitativeConstant(QualitativeConstant pQualitativeConstant) {
        qualitativeConstant = pQualitativeConstant;
        childrenList.add(pQualitativeConstant);
    }

    /**
     * Returns the value of qualitativeParameterDef
     *
     * @return the value of qualitativeParameterDef
     * @uml.property name="qualitativeParameterDef"
     */
    public QualitativeParameterDef getQualitativeParameterDef() {
        return qualitativeParameterDef;
    }

    /**
     * Sets the value of qualitativeParameterDef
     *
     * @param pQualitativeParameterDef Value to assign to qualitativeParameterDef
     * @uml.property name="qualitativeParameterDef"
     */
    private void setQualitativeParameterDef(QualitativeParameterDef pQualitativeParameterDef) {
        qualitativeParameterDef = pQualitativeParameterDef;
        childrenList.add(pQualitativeParameterDef);
    }

    /**
     * Returns the value of rawDataDef
     *
     * @return the value of rawDataDef
     * @uml.property name="rawDataDef"
     */
    public RawDataDef getRawDataDef() {
        return rawDataDef;
    }

    /**
     * Sets the value of rawDataDef
     *
     * @param pRawDataDef Value to assign to rawDataDef
     * @uml.property name="rawDataDef"
     */
    private void setRawDataDef(RawDataDef pRawDataDef) {
        rawDataDef = pRawDataDef;
        childrenList.add(pRawDataDef);
    }

    /**
     * Returns the value of second
     *
     * @return the value of second
     * @uml.property name="second"
     */
    public Second getSecond() {
        return second;
    }

    /**
     * Sets the value of second
     *
     * @param pSecond Value to assign to second
     * @uml.property name="second"
     */
    private void setSecond(Second pSecond) {
        second = pSecond;
        childrenList.add(pSecond);
    }

    /**
     * Returns the value of selectionDef
     *
     * @return the value of selectionDef
     * @uml.property name="selectionDef"
     */
    public SelectionDef getSelectionDef() {
        return selectionDef;
    }

    /**
     * Sets the value of selectionDef
     *
     * @param pSelectionDef Value to assign to selectionDef
     * @uml.property name="selectionDef"
     */
    private void setSelectionDef(SelectionDef pSelectionDef) {
        selectionDef = pSelectionDef;
        childrenList.add(pSelectionDef);
    }

    /**
     * Returns the value of slopeDef
     *
     * @return the value of slopeDef
     * @uml.property name="slopeDef"
     */
    public SlopeDef getSlopeDef() {
        return slopeDef;
    }

    /**
     * Sets the value of slopeDef
     *
     * @param pSlopeDef Value to assign to slopeDef
     * @uml.property name="slopeDef"
     */
    private void setSlopeDef(SlopeDef pSlopeDef) {
        slopeDef = pSlopeDef;
        childrenList.add(pSlopeDef);
    }

    /**
     * Returns the value of spreadDef
     *
     * @return the value of spreadDef
     * @uml.property name="spreadDef"
     */
    public SpreadDef getSpreadDef() {
        return spreadDef;
    }

    /**
     * Sets the value of spreadDef
     *
     * @param pSpreadDef Value to assign to spreadDef
     * @uml.property name="spreadDef"
     */
    private void setSpreadDef(SpreadDef pSpreadDef) {
        spreadDef = pSpreadDef;
        childrenList.add(pSpreadDef);
    }

    /**
     * Returns the value of standardDeviationDef
     *
     * @return the value of standardDeviationDef
     * @uml.property name="standardDeviationDef"
     */
    public StandardDeviationDef getStandardDeviationDef() {
        return standardDeviationDef;
    }

    /**
     * Sets the value of standardDeviationDef
     *
     * @param pStandardDeviationDef Value to assign to standardDeviationDef
     * @uml.property name="standardDeviationDef"
     */
    private void setStandardDeviationDef(StandardDeviationDef pStandardDeviationDef) {
        standardDeviationDef = pStandardDeviationDef;
        childrenList.add(pStandardDeviationDef);
    }

    /**
     * Returns the value of standardErrorDef
     *
     * @return the value of standardErrorDef
     * @uml.property name="standardErrorDef"
     */
    public StandardErrorDef getStandardErrorDef() {
        return standardErrorDef;
    }

    /**
     * Sets the value of standardErrorDef
     *
     * @param pStandardErrorDef Value to assign to standardErrorDef
     * @uml.property name="standardErrorDef"
     */
    private void setStandardErrorDef(StandardErrorDef pStandardErrorDef) {
        standardErrorDef = pStandardErrorDef;
        childrenList.add(pStandardErrorDef);
    }

    /**
     * Returns the value of startDef
     *
     * @return the value of startDef
     * @uml.property name="startDef"
     */
    public StartDef getStartDef() {
        return startDef;
    }

    /**
     * Sets the value of startDef
     *
     * @param pStartDef Value to assign to startDef
     * @uml.property name="startDef"
     */
    private void setStartDef(StartDef pStartDef) {
        startDef = pStartDef;
        childrenList.add(pStartDef);
    }

    /**
     * Returns the value of stringConstant
     *
     * @return the value of stringConstant
     * @uml.property name="stringConstant"
     */
    public StringConstant getStringConstant() {
        return stringConstant;
    }

    /**
     * Sets the value of stringConstant
     *
     * @param pStringConstant Value to assign to stringConstant
     * @uml.property name="stringConstant"
     */
    private void setStringConstant(StringConstant pStringConstant) {
        stringConstant = pStringConstant;
        childrenList.add(pStringConstant);
    }

    /**
     * Returns the value of timeToAlarmDef
     *
     * @return the value of timeToAlarmDef
     * @uml.property name="timeToAlarmDef"
     */
    public TimeToAlarmDef getTimeToAlarmDef() {
        return timeToAlarmDef;
    }

    /**
     * Sets the value of timeToAlarmDef
     *
     * @param pTimeToAlarmDef Value to assign to timeToAlarmDef
     * @uml.property name="timeToAlarmDef"
     */
    private void setTimeToAlarmDef(TimeToAlarmDef pTimeToAlarmDef) {
        timeToAlarmDef = pTimeToAlarmDef;
        childrenList.add(pTimeToAlarmDef);
    }

    /**
     * Returns the value of timeWindowAnalysisDef
     *
     * @return the value of timeWindowAnalysisDef
     * @uml.property name="timeWindowAnalysisDef"
     */
    public TimeWindowAnalysisDef getTimeWindowAnalysisDef() {
        return timeWindowAnalysisDef;
    }

    /**
     * Sets the value of timeWindowAnalysisDef
     *
     * @param pTimeWindowAnalysisDef Value to assign to timeWindowAnalysisDef
     * @uml.property name="timeWindowAnalysisDef"
     */
    private void setTimeWindowAnalysisDef(TimeWindowAnalysisDef pTimeWindowAnalysisDef) {
        timeWindowAnalysisDef = pTimeWindowAnalysisDef;
        childrenList.add(pTimeWindowAnalysisDef);
    }

    /**
     * Returns the value of timeWindowDef
     *
     * @return the value of timeWindowDef
     * @uml.property name="timeWindowDef"
     */
    public TimeWindowDef getTimeWindowDef() {
        return timeWindowDef;
    }

    /**
     * Sets the value of timeWindowDef
     *
     * @param pTimeWindowDef Value to assign to timeWindowDef
     * @uml.property name="timeWindowDef"
     */
    private void setTimeWindowDef(TimeWindowDef pTimeWindowDef) {
        timeWindowDef = pTimeWindowDef;
        childrenList.add(pTimeWindowDef);
    }

    /**
     * Returns the value of validTimeDef
     *
     * @return the value of validTimeDef
     * @uml.property name="validTimeDef"
     */
    public ValidTimeDef getValidTimeDef() {
        return validTimeDef;
    }

    /**
     * Sets the value of validTimeDef
     *
     * @param pValidTimeDef Value to assign to validTimeDef
     * @uml.property name="validTimeDef"
     */
    private void setValidTimeDef(ValidTimeDef pValidTimeDef) {
        validTimeDef = pValidTimeDef;
        childrenList.add(pValidTimeDef);
    }

    /**
     * Returns the value of year
     *
     * @return the value of year
     * @uml.property name="year"
     */
    public Year getYear() {
        return year;
    }

    /**
     * Sets the value of year
     *
     * @param pYear Value to assign to year
     * @uml.property name="year"
     */
    private void setYear(Year pYear) {
        year = pYear;
        childrenList.add(pYear);
    }

    /**
     * Returns the value of zeus_parentUNode
     *
     * @return the value of zeus_parentUNode
     * @uml.property name="zeus_parentUNode"
     */
    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    /**
     * Sets the value of zeus_parentUNode
     *
     * @param pParentUNode Value to assign to zeus_parentUNode
     * @uml.property name="zeus_parentUNode"
     */
    public void setParentUNode(Unmarshallable pParentUNode) {
        // Used by endElement to find the node that gets control back.
        this.zeus_parentUNode = pParentUNode;
    }

    /**
     * Returns the value of zeus_currentUNode
     *
     * @return the value of zeus_currentUNode
     * @uml.property name="zeus_currentUNode"
     */
    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    /**
     * Sets the value of zeus_currentUNode
     *
     * @param pCurrentUNode Value to assign to zeus_currentUNode
     * @uml.property name="zeus_currentUNode"
     */
    public void setCurrentUNode(Unmarshallable pCurrentUNode) {
        // Elements call this on their parent to pass control back and forth. The parent's
        // startElement and endElement use the current node to decide whether to handle an event
        // themselves or forward it.
        this.zeus_currentUNode = pCurrentUNode;
    }

    /**
     * Later mappings for a prefix overwrite earlier ones. Nothing in this class removes entries.
     */
    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri);
    }

    /**
     * Receives every SAX start event while this element or any descendant is open. Ownership
     * passes down through zeus_currentUNode: while it points at a child, the event belongs to that
     * child's subtree. Only when it points at this node are the event's tag and this node's fields
     * inspected.
     */
    public void startElement(String uri, String local, String qname, Attributes attributes) throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        // A child was made current by an earlier branch below and has not yet reached its end tag,
        // so the event is forwarded unchanged.
        if (zeus_currentUNode != this) {
            // It is a ZeusElement. Delegate to it.
            zeus_currentUNode.startElement(uri, local, qname, attributes);
            return;
        }

        //			upper-limit
        //			 	average-def
        //			 	boolean-def
        //			 	calculation-def
        //			 	center-def
        //			 	centile-def
        //			 	change-def
        //			 	comparison-def
        //			 	constant-operation
        //			 	constant-ref
        //			 	day-of-month
        //			 	day-of-week
        //			 	delay-def
        //			 	duration-def
        //			 	end-def
        //			 	end-point-def
        //			 	episode-analysis-def
        //			 	episode-def
        //			 	histogram-def
        //			 	hour
        //			 	limit-def
        //			 	linear-regression-def
        //			 	logical-combination-def
        //			 	logical-dependency-def
        //			 	minute
        //			 	month
        //			 	now
        //			 	numerical-constant
        //			 	parameter-ref
        //			 	qualitative-constant
        //			 	qualitative-parameter-def
        //			 	raw-data-def
        //			 	second
        //			 	selection-def
        //			 	slope-def
        //			 	spread-def
        //			 	standard-deviation-def
        //			 	standard-error-def
        //			 	start-def
        //			 	string-constant
        //			 	time-to-alarm-def
        //			 	time-window-analysis-def
        //			 	time-window-def
        //			 	valid-time-def
        //			 	year
        // If this <upper-limit> element wasn't already handled...
        if (local.equals("upper-limit") && !zeus_thisNodeHandled) {
            // The line number comes from the shared static locator, so it is the line of the
            // opening upper-limit tag at the moment the parser reports it. It is recorded once,
            // because the handled flag blocks this branch on any later upper-limit tag.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            // Once set, a further upper-limit tag seen by this node no longer matches here. It
            // falls through to the unknown-element counter instead.
            zeus_thisNodeHandled = true;
        } else if (local.equals("average-def") && averageDef == null) {
            // Each child type is accepted only while its field is still null. A second tag of the
            // same name therefore goes to the unknown-element counter rather than replacing the
            // first child.
            AverageDef newsubelement = AverageDef.newInstance();
            // The order of the next five steps matters. The child's parent link must point at this
            // node, which is still current, before current is switched, so that the child's end
            // tag can hand control back here.
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            // The child becomes its own current node. Its delegation check then treats the events
            // as its own instead of forwarding them.
            newsubelement.setCurrentUNode(newsubelement);
            // zeus_currentUNode is this node at this point, so this switches this node's current
            // pointer to the child. Later events are delegated to the child by the check at the
            // top.
            zeus_currentUNode.setCurrentUNode(newsubelement);
            // The child is given the same start event, so it marks itself handled and records its
            // own line number, just as this node does in the first branch.
            newsubelement.startElement(uri, local, qname, attributes);
            // The setter both stores the field and appends to childrenList. The list therefore
            // holds children in document order, one entry per accepted tag.
            setAverageDef(newsubelement);
        } else if (local.equals("boolean-def") && booleanDef == null) {
            BooleanDef newsubelement = BooleanDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setBooleanDef(newsubelement);
        } else if (local.equals("calculation-def") && calculationDef == null) {
            CalculationDef newsubelement = CalculationDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setCalculationDef(newsubelement);
        } else if (local.equals("center-def") && centerDef == null) {
            CenterDef newsubelement = CenterDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setCenterDef(newsubelement);
        } else if (local.equals("centile-def") && centileDef == null) {
            CentileDef newsubelement = CentileDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setCentileDef(newsubelement);
        } else if (local.equals("change-def") && changeDef == null) {
            ChangeDef newsubelement = ChangeDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setChangeDef(newsubelement);
        } else if (local.equals("comparison-def") && comparisonDef == null) {
            ComparisonDef newsubelement = ComparisonDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setComparisonDef(newsubelement);
        } else if (local.equals("constant-operation") && constantOperation == null) {
            ConstantOperation newsubelement = ConstantOperation.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setConstantOperation(newsubelement);
        } else if (local.equals("constant-ref") && constantRef == null) {
            ConstantRef newsubelement = ConstantRef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setConstantRef(newsubelement);
        } else if (local.equals("day-of-month") && dayOfMonth == null) {
            DayOfMonth newsubelement = DayOfMonth.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setDayOfMonth(newsubelement);
        } else if (local.equals("day-of-week") && dayOfWeek == null) {
            DayOfWeek newsubelement = DayOfWeek.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setDayOfWeek(newsubelement);
        } else if (local.equals("delay-def") && delayDef == null) {
            DelayDef newsubelement = DelayDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setDelayDef(newsubelement);
        } else if (local.equals("duration-def") && durationDef == null) {
            DurationDef newsubelement = DurationDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setDurationDef(newsubelement);
        } else if (local.equals("end-def") && endDef == null) {
            EndDef newsubelement = EndDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setEndDef(newsubelement);
        } else if (local.equals("end-point-def") && endPointDef == null) {
            EndPointDef newsubelement = EndPointDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setEndPointDef(newsubelement);
        } else if (local.equals("episode-analysis-def") && episodeAnalysisDef == null) {
            EpisodeAnalysisDef newsubelement = EpisodeAnalysisDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setEpisodeAnalysisDef(newsubelement);
        } else if (local.equals("episode-def") && episodeDef == null) {
            EpisodeDef newsubelement = EpisodeDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setEpisodeDef(newsubelement);
        } else if (local.equals("histogram-def") && histogramDef == null) {
            HistogramDef newsubelement = HistogramDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setHistogramDef(newsubelement);
        } else if (local.equals("hour") && hour == null) {
            Hour newsubelement = Hour.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setHour(newsubelement);
        } else if (local.equals("limit-def") && limitDef == null) {
            LimitDef newsubelement = LimitDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setLimitDef(newsubelement);
        } else if (local.equals("linear-regression-def") && linearRegressionDef == null) {
            LinearRegressionDef newsubelement = LinearRegressionDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setLinearRegressionDef(newsubelement);
        } else if (local.equals("logical-combination-def") && logicalCombinationDef == null) {
            LogicalCombinationDef newsubelement = LogicalCombinationDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setLogicalCombinationDef(newsubelement);
        } else if (local.equals("logical-dependency-def") && logicalDependencyDef == null) {
            LogicalDependencyDef newsubelement = LogicalDependencyDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setLogicalDependencyDef(newsubelement);
        } else if (local.equals("minute") && minute == null) {
            Minute newsubelement = Minute.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setMinute(newsubelement);
        } else if (local.equals("month") && month == null) {
            Month newsubelement = Month.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setMonth(newsubelement);
        } else if (local.equals("now") && now == null) {
            Now newsubelement = Now.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setNow(newsubelement);
        } else if (local.equals("numerical-constant") && numericalConstant == null) {
            NumericalConstant newsubelement = NumericalConstant.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setNumericalConstant(newsubelement);
        } else if (local.equals("parameter-ref") && parameterRef == null) {
            ParameterRef newsubelement = ParameterRef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setParameterRef(newsubelement);
        } else if (local.equals("qualitative-constant") && qualitativeConstant == null) {
            QualitativeConstant newsubelement = QualitativeConstant.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setQualitativeConstant(newsubelement);
        } else if (local.equals("qualitative-parameter-def") && qualitativeParameterDef == null) {
            QualitativeParameterDef newsubelement = QualitativeParameterDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setQualitativeParameterDef(newsubelement);
        } else if (local.equals("raw-data-def") && rawDataDef == null) {
            RawDataDef newsubelement = RawDataDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setRawDataDef(newsubelement);
        } else if (local.equals("second") && second == null) {
            Second newsubelement = Second.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setSecond(newsubelement);
        } else if (local.equals("selection-def") && selectionDef == null) {
            SelectionDef newsubelement = SelectionDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setSelectionDef(newsubelement);
        } else if (local.equals("slope-def") && slopeDef == null) {
            SlopeDef newsubelement = SlopeDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setSlopeDef(newsubelement);
        } else if (local.equals("spread-def") && spreadDef == null) {
            SpreadDef newsubelement = SpreadDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setSpreadDef(newsubelement);
        } else if (local.equals("standard-deviation-def") && standardDeviationDef == null) {
            StandardDeviationDef newsubelement = StandardDeviationDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setStandardDeviationDef(newsubelement);
        } else if (local.equals("standard-error-def") && standardErrorDef == null) {
            StandardErrorDef newsubelement = StandardErrorDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setStandardErrorDef(newsubelement);
        } else if (local.equals("start-def") && startDef == null) {
            StartDef newsubelement = StartDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setStartDef(newsubelement);
        } else if (local.equals("string-constant") && stringConstant == null) {
            StringConstant newsubelement = StringConstant.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setStringConstant(newsubelement);
        } else if (local.equals("time-to-alarm-def") && timeToAlarmDef == null) {
            TimeToAlarmDef newsubelement = TimeToAlarmDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setTimeToAlarmDef(newsubelement);
        } else if (local.equals("time-window-analysis-def") && timeWindowAnalysisDef == null) {
            TimeWindowAnalysisDef newsubelement = TimeWindowAnalysisDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setTimeWindowAnalysisDef(newsubelement);
        } else if (local.equals("time-window-def") && timeWindowDef == null) {
            TimeWindowDef newsubelement = TimeWindowDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setTimeWindowDef(newsubelement);
        } else if (local.equals("valid-time-def") && validTimeDef == null) {
            ValidTimeDef newsubelement = ValidTimeDef.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setValidTimeDef(newsubelement);
        } else if (local.equals("year") && year == null) {
            Year newsubelement = Year.newInstance();
            newsubelement.setParentUNode(zeus_currentUNode);
            newsubelement.setZeusParent(this);
            newsubelement.setCurrentUNode(newsubelement);
            zeus_currentUNode.setCurrentUNode(newsubelement);
            newsubelement.startElement(uri, local, qname, attributes);
            setYear(newsubelement);
        } else {
            // Covers tags not listed above, repeated child tags and a repeated upper-limit tag.
            // endElement consumes one end tag per increment before doing anything else.
            ++unknownElement;
        }
        // An accepted child stays current until its own end tag calls setCurrentUNode on this node
        // again.
        return;
    }

    /**
     * Three cases are tested in a fixed order. Pending unknown tags are checked first, so their
     * end tags are swallowed before any delegation. Then events go to an open child. Otherwise
     * this is the end of the upper-limit element itself.
     */
    public void endElement(String uri, String local, String qname) throws SAXException {
        // Balances the increment made in startElement for a tag that was not accepted.
        if (unknownElement > 0) {
            --unknownElement;
        } else if (zeus_currentUNode != this) {
            // It is a ZeusElement. Delegate to it.
            zeus_currentUNode.endElement(uri, local, qname);
        } else {
            // Here getCurrentUNode() is this node, so this yields the node that was current when
            // this element was created.
            Unmarshallable zeus_parent = getCurrentUNode().getParentUNode();
            // A node with no parent link keeps itself current. Later events then still arrive
            // here.
            if (zeus_parent != null) {
                // Hands event ownership back to the parent, so that its delegation check stops
                // forwarding to this node.
                zeus_parent.setCurrentUNode(zeus_parent);
            }
        }

    }

    /**
     * Comment events are deliberately ignored and leave no trace in the element.
     */
    public void comment(char[] ch, int start, int length) {

    }

}
