package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
    Objects of class <code>Plan</code> contain the following elements:
    <ul>
      <li><strong>derived-from:</strong> (up to 1 times)</li>
      <li><strong>refers-to:</strong> (any number of times)</li>
      <li><strong>defaults:</strong> (up to 1 times)</li>
      <li><strong>arguments:</strong> (up to 1 times)</li>
      <li><strong>value-defs:</strong> (up to 1 times)</li>
      <li><strong>intentions:</strong> (up to 1 times)</li>
      <li><strong>conditions:</strong> (up to 1 times)</li>
      <li><strong>plan-body:</strong> (up to 1 times)</li>
      <li><strong>returns:</strong> (up to 1 times)</li>
    </ul>
    <br>It can have the following attributes:
    <ul>
      <li><strong>name</strong>
      <li><strong>title</strong>
    </ul><br>
*/
public class Plan extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
	/** the name used in the xml file to describe an plan */
	public static final String ZEUS_XML_NAME = "plan";
	/**
	 * Must match the literal returned by getZeusType(); changing one alone makes them disagree.
	 */
	public static final int ZEUS_TYPE = 138;
	
	// some system variables to store the state of the XML-tree
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	private int unknownElement = 0;
	
	private DerivedFrom derivedFrom;
	/**
	 * Unlike the single-valued children, refers-to may repeat, so its entries are kept in a list
	 * instead of one field.
	 */
	private List refersToList;
	private Defaults defaults;
	private Arguments arguments;
	private ValueDefs valueDefs;
	private Intentions intentions;
	private Conditions conditions;
	private PlanBody planBody;
	private Returns returns;
	private String name;
	private String title;

	// some system Variables
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;

	private boolean zeus_thisNodeHandled=false;
	/**
	 * Created in the constructor rather than at declaration, but the result is the same: never
	 * null after construction.
	 */
	private Map namespaceMappings;
	private static Plan prototype=null;	

	/** Sets the prototype which is used to clone all other instances. */
	public static void setPrototype(Plan _prototype) {
		prototype = _prototype;
	}

	/** Clones the prototype object to get a new object, or creates a fresh one if no prototype is set. */
	public static Plan newInstance() {
		try {
			// A clone from Object.clone() shares refersToList, childrenList and the maps with the
			// prototype unless clone() is overridden.
			return (Plan)(prototype!=null?prototype.clone():new Plan());
		}	catch (CloneNotSupportedException cnse) {}
		// Reached only when cloning throws; callers then get null.
		return null;
	}
	

	/** The constructor creating the collections which are used to store the object's attributes and children. */
	public Plan() { 
/* because of their cardinality of ...* their children are stored in a LinkedList */
refersToList = new LinkedList(); 
namespaceMappings=new HashMap();
childrenList = new ArrayList(); 
attributeMap = new HashMap(); 
}
	
	// some methods to conform to the ZeusElement interface and to the Unmarshallable interface
	public String getZeusElementName() {return ZEUS_XML_NAME;}
	
	public List getZeusChildrenList() {return childrenList;}

	public ZeusElement getZeusChild(int i){return(childrenList.isEmpty()?null:(ZeusElement)childrenList.get(i));}

	public Map getZeusAttributeMap() {return attributeMap;}

	public String getZeusAttribute(String s) {return (String)attributeMap.get(s);}

	public int getZeusLineNumber() {return zeusLineNumber;}
	
	public ZeusElement getZeusParent() {return zeusParent;}
	
	public int getZeusType() {return 138;}
	
	// all fields of Class Plan with getters and setters
	public DerivedFrom getDerivedFrom() {return derivedFrom;}
	private void setDerivedFrom(DerivedFrom derived_from) {derivedFrom=derived_from;childrenList.add(derived_from);}
    	
	public List getRefersToList() {return refersToList;}
	
	/**
	 * Throws for an index outside 0..size-1 rather than returning null.
	 */
	public RefersTo getRefersTo(int index) {return (RefersTo)refersToList.get(index);}
	
	/**
	 * Added to both lists, so refersToList keeps only refers-to entries while childrenList keeps
	 * every child in document order.
	 */
	private void addRefersTo(RefersTo refers_to) {refersToList.add(refers_to);childrenList.add(refers_to);}
    	
	public Defaults getDefaults() {return defaults;}
	private void setDefaults(Defaults _defaults) {defaults=_defaults;childrenList.add(_defaults);}
    	
	public Arguments getArguments() {return arguments;}
	private void setArguments(Arguments _arguments) {arguments=_arguments;childrenList.add(_arguments);}
    	
	public ValueDefs getValueDefs() {return valueDefs;}
	private void setValueDefs(ValueDefs value_defs) {valueDefs=value_defs;childrenList.add(value_defs);}
    	
	public Intentions getIntentions() {return intentions;}
	private void setIntentions(Intentions intentions) {this.intentions=intentions;childrenList.add(intentions);}
    	
	public Conditions getConditions() {return conditions;}
	private void setConditions(Conditions conditions) {this.conditions=conditions;childrenList.add(conditions);}
    	
	public PlanBody getPlanBody() {return planBody;}
	private void setPlanBody(PlanBody plan_body) {planBody=plan_body;childrenList.add(plan_body);}
    	
	public Returns getReturns() {return returns;}
	private void setReturns(Returns returns) {this.returns=returns;childrenList.add(returns);}
    	
	/**
	 * Returns null when the plan had no name attribute.
	 */
	public String toString()   {return name;}

	public String getName() {return name;}
	private void setName(String name)    {this.name= name;attributeMap.put("name",name);}
    	
	public String getTitle() {return title;}
	private void setTitle(String title)    {this.title= title;attributeMap.put("title",title);}
    			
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
			zeus_currentUNode.startElement(namespaceUri, localPart, qName, atts);
		} else {
			// *******
			// in this section we check whether a new child element begins
		
			if(localPart.equals("plan") && !zeus_thisNodeHandled) {
				// Taken from a shared static locator, so it reflects the parser position at this
				// start tag.
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				String attName;
				String attValue;
				int length=atts.getLength();
				for(int i=0;i<length;i++) {
					attName=atts.getLocalName(i);
					attValue=atts.getValue(i);
					if (attName.equals("name")) setName(attValue);
					if (attName.equals("title")) setTitle(attValue);
				}
				zeus_thisNodeHandled=true;
			
			} else if (localPart.equals("derived-from") && this.derivedFrom==null) {
				DerivedFrom ft = DerivedFrom.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setDerivedFrom(ft);
			
			} else if (localPart.equals("refers-to")) {
				RefersTo ft = RefersTo.newInstance();
				// Still this, so the child returns control here when its end tag arrives.
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				// The switch must come before the child's startElement, since the child reads its
				// own start tag only once it is current.
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.addRefersTo(ft);
			
			} else if (localPart.equals("defaults") && this.defaults==null) {
				Defaults ft = Defaults.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setDefaults(ft);
			
			} else if (localPart.equals("arguments") && this.arguments==null) {
				Arguments ft = Arguments.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setArguments(ft);
			
			} else if (localPart.equals("value-defs") && this.valueDefs==null) {
				ValueDefs ft = ValueDefs.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setValueDefs(ft);
			
			} else if (localPart.equals("intentions") && this.intentions==null) {
				Intentions ft = Intentions.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setIntentions(ft);
			
			} else if (localPart.equals("conditions") && this.conditions==null) {
				Conditions ft = Conditions.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setConditions(ft);
			
			} else if (localPart.equals("plan-body") && this.planBody==null) {
				PlanBody ft = PlanBody.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setPlanBody(ft);
			
			} else if (localPart.equals("returns") && this.returns==null) {
				Returns ft = Returns.newInstance();
				ft.setParentUNode(this.zeus_currentUNode);
				ft.setZeusParent(this);
				ft.setCurrentUNode(ft);
				this.setCurrentUNode(ft);
				ft.startElement(namespaceUri,localPart, qName,atts);
				this.setReturns(ft);
			
			} else 
				unknownElement++;
		}
	}
	
	/** There are no character data inside this tag.*/
	
	public void endElement (String namespaceUri, String localPart, String qName)
			throws SAXException {
		
		// Absorbs the end tag of a skipped element so it is never taken as the end of this plan.
		if (unknownElement>0) {
			unknownElement--;
		} else {
			if (zeus_currentUNode != this)
				zeus_currentUNode.endElement(namespaceUri, localPart, qName);
			else {
				Unmarshallable zeusparent;
				// Current is this here, so this reads the plan's own parent; a root plan has none
				// and stays current.
				zeusparent = this.getCurrentUNode().getParentUNode();
				if (zeusparent!=null)
					zeusparent.setCurrentUNode(zeusparent);
			}
		}
	}
}
