/*
 * Builds one node for a to-be-defined XML element from SAX events; it has no child elements and
 * reads only the importance attribute. The first start tag with that name records the line number
 * from PlanLibrary.SAX_LOCATOR and the attribute, any nested element is counted in unknownElement
 * and ignored, and the closing tag hands control back to the node stored in parentUNode.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ToBeDefined extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement  {

	//============  CONSTANTS: ======================
	public static final String ZEUS_XML_NAME ="to-be-defined";
    public static final int ZEUS_TYPE = 213;

    //===========   INVARIANTS   =====================
    private int unknownElement=0;
    private ZeusElement zeusParent;
    private int zeusLineNumber;
    /**
     * No code in this class adds to it, so getZeusChild always returns null.
     */
    private List childrenList;
    /**
     * Receives the importance value under the key importance when the attribute is present;
     * otherwise it stays empty and getZeusAttribute returns null.
     */
    private Map attributeMap;
    // attributes:
    private String importance;
    
    
	//===========  SAX support fields ==================
    private Unmarshallable currentUNode;
    private Unmarshallable parentUNode;
    private boolean thisNodeHandled=false;
	private Map namespaceMappings = new HashMap();		

    //======== PROTOTYPE =============================
    private static ToBeDefined prototype=null;
    public static void setPrototype( ToBeDefined p ) { prototype=p;}  
    /**
     * Clones the static prototype if one is set, otherwise constructs a new node; returns null
     * only when clone throws.
     */
    public static ToBeDefined newInstance() {
    	try 
    	{if (prototype!=null) return (ToBeDefined)prototype.clone();
		else return new ToBeDefined();}
		catch (CloneNotSupportedException e) {return null;}
    }

    //Constructor
    public ToBeDefined() {
    	super();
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
	public String getImportance() { return importance; }
	/**
	 * Keeps the field and the map in step so the value is reachable through getImportance and
	 * through the attribute map.
	 */
	private void setImportance(String aImportance) { 
		importance=aImportance; 
		// save XML attribute in map for later generation:
		attributeMap.put("importance",aImportance);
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
		// Events are forwarded only while other code has pointed currentUNode elsewhere; this
		// class itself never sets its own currentUNode to another node.
		if (currentUNode!= this) currentUNode.startElement(namespaceUri,localName,qName,cAtts); 
		else {
			// handle attributes:
			if (localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) 
			{
				// get line number
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				
				// process this node attributes: 
				 int numAtts=cAtts.getLength();
				 // Attributes are matched by local name; any name other than importance is
				 // skipped, and an absent importance leaves the field null.
				 for (int i=0;i<numAtts;i++){
				     attName = cAtts.getLocalName(i);
				     attVal = cAtts.getValue(i);
				     if (attName.equals("importance")) {
						setImportance(attVal);
					}
				 }

			
				// A second to-be-defined tag nested inside this one then falls to the unknown
				// branch.
				thisNodeHandled=true;
			
			}
			else { // no child elements: every sub-element is unknown
				// Nested depth is still counted: <x><y/></x> raises the counter to 2 and the two
				// end tags lower it to 0, so the parent handover in endElement waits for this
				// element's own end tag.
				unknownElement++;
			}
		}
	}
		
	public void endElement(String namespaceUri, String localName, String qName)
		throws SAXException
	{
		if (unknownElement>0) unknownElement--; // can not be while() !!!
		else if (currentUNode!= this) currentUNode.endElement(namespaceUri,localName,qName);
		else {
			//####  set the current unode
    		Unmarshallable upU=getCurrentUNode().getParentUNode();
    		// upU is this node's parentUNode; if it is null no node regains control.
    		if (upU!=null){
    	    	upU.setCurrentUNode(upU);
    	    }
		}
	}

	public void comment(char [] ch, int start, int length) {}
	


}
