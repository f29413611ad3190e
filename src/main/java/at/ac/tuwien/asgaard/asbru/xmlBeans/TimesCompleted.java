package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX-built bean for a times-completed element, which has no child elements and one number
 * attribute. currentUNode must be set to this before parsing starts.
 */
public class TimesCompleted extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement  {

	//============  CONSTANTS: ======================
	public static final String ZEUS_XML_NAME ="times-completed";
    public static final int ZEUS_TYPE = 212;

    //===========   INVARIANTS   =====================
    private int unknownElement=0;
    private ZeusElement zeusParent;
    private int zeusLineNumber;
    private List childrenList;
    private Map attributeMap;
    // attributes:
    private String number;
    
    
	//===========  SAX support fields ==================
    private Unmarshallable currentUNode;
    private Unmarshallable parentUNode;
    private boolean thisNodeHandled=false;
	private Map namespaceMappings;		

    //======== PROTOTYPE =============================
    private static TimesCompleted prototype=null;
    public static void setPrototype( TimesCompleted p ) { prototype=p;}  
    public static TimesCompleted newInstance() {
    	try 
    	{if (prototype!=null) return (TimesCompleted)prototype.clone();
		else return new TimesCompleted();}
		catch (CloneNotSupportedException e) {return null;}
    }

    //Constructor
    public TimesCompleted() {
    	super();
    	//The following code allows the default value to be visible when creating a 
    	//TimesCompleted bean in memory:
    	number = "1";
        namespaceMappings = new HashMap();
    	    	
       // initialize children list and attribute Map
       childrenList= new ArrayList();
       attributeMap= new HashMap();
    }    
 
    /////////////////////  ZeusElement INTERFACE ////////////////////
    // ***  basic methods ***
	public String    getZeusElementName() { return ZEUS_XML_NAME; }
	public List      getZeusChildrenList() { return childrenList; }
    public ZeusElement  getZeusChild(int i) {return childrenList.isEmpty()?null:(ZeusElement)childrenList.get(i);}

	public Map       getZeusAttributeMap(){ return attributeMap; }
	public String    getZeusAttribute(String name) {return (String)attributeMap.get(name);}
    public int       getZeusLineNumber() { return zeusLineNumber; }
	public ZeusElement  getZeusParent() { return zeusParent;}
    public int       getZeusType() { return ZEUS_TYPE; }
	void  setZeusParent( ZeusElement parent ) { zeusParent=parent;}
    
    // ****  attribute set/get ****
	public String getNumber() { return number; }
	private void setNumber(String aNumber) { 
		// The value goes both to the field and to attributeMap, so regenerated XML reproduces only
		// attributes that were present in the input.
		number=aNumber; 
		// save XML attribute in map for later generation:
		attributeMap.put("number",aNumber);
	}
	
	
	////////////////////// SAX METHODS /////////////////////////
	/** option SAX internal method to get parent unode */
	public Unmarshallable getParentUNode(){ return parentUNode; };
	/** option SAX internal method to set parent unode */
	public void setParentUNode( Unmarshallable parentUNode ){ this.parentUNode=parentUNode; };
	/** SAX internal method to get current unode */
	public Unmarshallable getCurrentUNode(){ return currentUNode; };
	/** SAX internal method to set current unode */
	public void setCurrentUNode( Unmarshallable currentUNode ){ this.currentUNode=currentUNode; };
	
    public void startPrefixMapping (String prefix, String uri) {
		namespaceMappings.put(prefix,uri);	    
    }
	public void startElement (String namespaceUri, String localName, String qName, Attributes cAtts)
		throws SAXException
	{
		String attName;
		String attVal;
		if (currentUNode!= this) currentUNode.startElement(namespaceUri,localName,qName,cAtts); 
		else {
			// handle attributes:
			if (localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) 
			{
				// get line number
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				
				// process this node attributes: 
				 int numAtts=cAtts.getLength();
				 for (int i=0;i<numAtts;i++){
				     attName = cAtts.getLocalName(i);
				     attVal = cAtts.getValue(i);
				     // The match is on the local name only. Attributes with other names are
				     // ignored and are not put in attributeMap.
				     if (attName.equals("number")) {
						setNumber(attVal);
					}
				 }

			
				thisNodeHandled=true;
			
			}
			else { // no child elements: every sub-element is unknown
				// Every nested element is skipped by depth counting. Matching end tags decrement
				// the counter instead of closing this element.
				unknownElement++;
			}
		}
	}
		
	public void endElement(String namespaceUri, String localName, String qName)
		throws SAXException
	{
		// Only one unknown end tag is consumed per call, so the counter stays in step with start
		// tags.
		if (unknownElement>0) unknownElement--; // can not be while() !!!
		else if (currentUNode!= this) currentUNode.endElement(namespaceUri,localName,qName);
		else {
			//####  set the current unode
    		Unmarshallable upU=getCurrentUNode().getParentUNode();
    		if (upU!=null){
    	    	upU.setCurrentUNode(upU);
    	    }
		}
	}

	public void comment(char [] ch, int start, int length) {}
	


}
