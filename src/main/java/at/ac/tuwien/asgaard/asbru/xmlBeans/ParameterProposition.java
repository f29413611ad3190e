package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
    Objects of class <code>ParameterProposition</code> contain the following elements:
    <ul>
      <li><strong>is-known-parameter:</strong> (up to 1 times)</li>
      <li><strong>is-unknown-parameter:</strong> (up to 1 times)</li>
      <li><strong>value-description:</strong> (up to 1 times)</li>
      <li><strong>value-range:</strong> (up to 1 times)</li>
      <li><strong>context:</strong> (up to 1 times)</li>
      <li><strong>time-annotation:</strong> (up to 1 times)</li>
      <li><strong>sampling-frequency:</strong> (up to 1 times)</li>
    </ul>
    <br>It can have the following attributes:
    <ul>
      <li><strong>importance</strong>
      <li><strong>parameter-name</strong>
      <li><strong>label</strong>
    </ul><br>
*/
public class ParameterProposition extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
	/** the name used in the xml file to describe an parameterproposition */
	public static final String ZEUS_XML_NAME = "parameter-proposition";
	/**
	 * Must match the literal returned by getZeusType(); the two are kept in step by hand, so
	 * changing one alone makes them disagree.
	 */
	public static final int ZEUS_TYPE = 136;
	
	// some system variables to store the state of the XML-tree
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth of elements currently open inside this node that it does not recognise; each start
	 * adds one, each end removes one, so their end tags are swallowed instead of closing this
	 * node.
	 */
	private int unknownElement = 0;
	
	private IsKnownParameter isKnownParameter;
	private IsUnknownParameter isUnknownParameter;
	private ValueDescription valueDescription;
	private ValueRange valueRange;
	private Context context;
	private TimeAnnotation timeAnnotation;
	private SamplingFrequency samplingFrequency;
	private String importance;
	private String parameterName;
	private String label;

	// some system Variables
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;

	/**
	 * Guards against a nested element of the same name being read as this node's own start tag and
	 * overwriting its attributes.
	 */
	private boolean zeus_thisNodeHandled=false;
	private Map namespaceMappings = new HashMap();
	/**
	 * Shared by every call to newInstance(); when set, new nodes are clones of it rather than
	 * freshly constructed ones.
	 */
	private static ParameterProposition prototype=null;	

	/** Sets the prototype which is used to clone all other instances. */
	public static void setPrototype(ParameterProposition _prototype) {
		prototype = _prototype;
	}

	/** Clones the prototype object to get a new object, or creates a fresh one if no prototype is set. */
	public static ParameterProposition newInstance() {
		try {
			// A clone from Object.clone() is shallow, so it shares childrenList and attributeMap
			// with the prototype unless clone() is overridden.
			return (ParameterProposition)(prototype!=null?prototype.clone():new ParameterProposition());
		}	catch (CloneNotSupportedException cnse) {}
		// Reached only when cloning throws; callers then receive null and fail on their first
		// method call.
		return null;
	}
	

	/** The constructor creating the collections which are used to store the object's attributes and children. */
	public ParameterProposition() { 
childrenList = new ArrayList(); 
attributeMap = new HashMap(); 
}
	
	// some methods to conform to the ZeusElement interface and to the Unmarshallable interface
	public String getZeusElementName() {return ZEUS_XML_NAME;}
	
	public List getZeusChildrenList() {return childrenList;}

	/**
	 * An empty list yields null for any index, but a non-empty list with an out-of-range index
	 * still throws.
	 */
	public ZeusElement getZeusChild(int i){return(childrenList.isEmpty()?null:(ZeusElement)childrenList.get(i));}

	public Map getZeusAttributeMap() {return attributeMap;}

	public String getZeusAttribute(String s) {return (String)attributeMap.get(s);}

	public int getZeusLineNumber() {return zeusLineNumber;}
	
	public ZeusElement getZeusParent() {return zeusParent;}
	
	public int getZeusType() {return 136;}
	
	// all fields of Class ParameterProposition with getters and setters
	public IsKnownParameter getIsKnownParameter() {return isKnownParameter;}
	/**
	 * Each setter also appends to childrenList, so the list holds children in document order;
	 * calling one twice would add a second entry.
	 */
	private void setIsKnownParameter(IsKnownParameter is_known_parameter) {isKnownParameter=is_known_parameter;childrenList.add(is_known_parameter);}
    	
	public IsUnknownParameter getIsUnknownParameter() {return isUnknownParameter;}
	private void setIsUnknownParameter(IsUnknownParameter is_unknown_parameter) {isUnknownParameter=is_unknown_parameter;childrenList.add(is_unknown_parameter);}
    	
	public ValueDescription getValueDescription() {return valueDescription;}
	private void setValueDescription(ValueDescription value_description) {valueDescription=value_description;childrenList.add(value_description);}
    	
	public ValueRange getValueRange() {return valueRange;}
	private void setValueRange(ValueRange value_range) {valueRange=value_range;childrenList.add(value_range);}
    	
	public Context getContext() {return context;}
	private void setContext(Context _context) {context=_context;childrenList.add(_context);}
    	
	public TimeAnnotation getTimeAnnotation() {return timeAnnotation;}
	private void setTimeAnnotation(TimeAnnotation time_annotation) {timeAnnotation=time_annotation;childrenList.add(time_annotation);}
    	
	public SamplingFrequency getSamplingFrequency() {return samplingFrequency;}
	private void setSamplingFrequency(SamplingFrequency sampling_frequency) {samplingFrequency=sampling_frequency;childrenList.add(sampling_frequency);}
    	
	public String getImportance() {return importance;}
	/**
	 * Stored both in the field and under the XML attribute name, so getZeusAttribute("importance")
	 * and getImportance() agree.
	 */
	private void setImportance(String importance)    {this.importance= importance;attributeMap.put("importance",importance);}
    	
	public String getParameterName() {return parameterName;}
	private void setParameterName(String parameter_name)    {this.parameterName= parameter_name;attributeMap.put("parameter-name",parameter_name);}
    	
	public String getLabel() {return label;}
	private void setLabel(String label)    {this.label= label;attributeMap.put("label",label);}
    			
	// some methods for the unmarshalling process....
	// for Method Unmarshallable.startElement(...)
	public Unmarshallable getParentUNode() {return zeus_parentUNode;}

	public void setParentUNode(Unmarshallable parent) {zeus_parentUNode=parent;}

	// for Method Unmarshallable.startElement(...)
	public Unmarshallable getCurrentUNode() {return zeus_currentUNode;}

	public void setCurrentUNode(Unmarshallable current) {zeus_currentUNode=current;}
	
	// for Method Unmarshallable.startElement(...)
	void setZeusParent(ZeusElement parent) {zeusParent=parent;}
	
	// to redirect Messages to another Handler...
	// DefaultHandler implements EntityResolver, DTDHandler, ContentHandler, ErrorHandler
	
	// ContentHandler-Methods
	public void startPrefixMapping(String s, String s1){namespaceMappings.put(s,s1);}
    	
	public void comment(char ac[], int i, int j)	{return;}
	
	/**
	* Called by the SAX-Parser. It delegates every sax-Message to its current
	* UNode (starts with itself)
	*/		
	public void startElement(String namespaceUri, String localPart, 
			String qName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0)
		{
			unknownElement++;
			return;
		}
		
		// *******
		// if we are not the current UNode, we delegate all methodscalls to
		// our current UNode
		if (zeus_currentUNode != this)
		{
			// While a child is open, every start tag goes to it, including tags nested more
			// deeply, because the child forwards them onward in turn.
			zeus_currentUNode.startElement(namespaceUri, localPart, qName, atts);
		} else {
			// *******
			// in this section we check whether a new child element begins
		
			if(localPart.equals("parameter-proposition") && !zeus_thisNodeHandled) {
				// The line number recorded is where the parser reports this start tag, read from a
				// shared static locator.
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				String attName;
				String attValue;
				int length=atts.getLength();
				for(int i=0;i<length;i++) {
					// Attributes are matched by local name, so a namespace prefix on them is
					// ignored.
					attName=atts.getLocalName(i);
					attValue=atts.getValue(i);
					if (attName.equals("importance")) setImportance(attValue);
					if (attName.equals("parameter-name")) setParameterName(attValue);
					if (attName.equals("label")) setLabel(attValue);
				}
				zeus_thisNodeHandled=true;
			
			} else if (localPart.equals("is-known-parameter") && this.isKnownParameter==null) {
				IsKnownParameter ft = IsKnownParameter.newInstance();
				// Still this at this point, so the child knows where to hand control back when it
				// ends.
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				// Control moves to the child before it sees its own start tag, so all following
				// events reach it until it closes.
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setIsKnownParameter(ft);
			
			} else if (localPart.equals("is-unknown-parameter") && this.isUnknownParameter==null) {
				IsUnknownParameter ft = IsUnknownParameter.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setIsUnknownParameter(ft);
			
			} else if (localPart.equals("value-description") && this.valueDescription==null) {
				ValueDescription ft = ValueDescription.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setValueDescription(ft);
			
			} else if (localPart.equals("value-range") && this.valueRange==null) {
				ValueRange ft = ValueRange.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setValueRange(ft);
			
			} else if (localPart.equals("context") && this.context==null) {
				Context ft = Context.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setContext(ft);
			
			} else if (localPart.equals("time-annotation") && this.timeAnnotation==null) {
				TimeAnnotation ft = TimeAnnotation.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setTimeAnnotation(ft);
			
			} else if (localPart.equals("sampling-frequency") && this.samplingFrequency==null) {
				SamplingFrequency ft = SamplingFrequency.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setSamplingFrequency(ft);
			
			} else 
				unknownElement++;
		}
	}
	
	/** There are no character data inside this tag.*/
	
	public void endElement (String namespaceUri, String localPart, String qName)
			throws SAXException {
		
		// An end tag matching an unknown start is absorbed here and never reaches a child or the
		// parent.
		if (unknownElement>0) {
			unknownElement--;
		} else {
			if (zeus_currentUNode != this)
				zeus_currentUNode.endElement(namespaceUri, localPart, qName);
			else {
				Unmarshallable zeusparent;
				// Here current is this, so this reads the node's own parent; a root node has none
				// and simply stays current.
				zeusparent = this.getCurrentUNode().getParentUNode();
				if (zeusparent!=null)
					zeusparent.setCurrentUNode(zeusparent);
			}
		}
	}
}
