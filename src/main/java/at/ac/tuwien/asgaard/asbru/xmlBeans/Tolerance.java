/*
 * Turns the SAX events of a tolerance XML element into one node reachable through the ZeusElement
 * accessors. Its first start tag records the line number from PlanLibrary.SAX_LOCATOR; a nested
 * constant of one of five kinds becomes a child node that then receives all events until control
 * is handed back through setCurrentUNode. Every other nested element, with its whole subtree, is
 * skipped by counting depth in unknownElement. The closing tolerance tag passes control to the
 * node stored as parentUNode.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Tolerance extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement  {

	//============  CONSTANTS: ======================
	public static final String ZEUS_XML_NAME ="tolerance";
    public static final int ZEUS_TYPE = 214;

    //===========   INVARIANTS   =====================
    private int unknownElement=0;
    private ZeusElement zeusParent;
    private int zeusLineNumber;
    /**
     * Holds the accepted constants in document order, at most one per kind and so at most five.
     */
    private List childrenList;
    /**
     * Not filled anywhere in this class; getZeusAttribute yields null for every name.
     */
    private Map attributeMap;

    //===========   OPTIONAL CHILD ELEMENTS  =========
    private ConstantOperation constantOperation;
    private ConstantRef constantRef;
    private NumericalConstant numericalConstant;
    private QualitativeConstant qualitativeConstant;
    private StringConstant stringConstant;
    
	//===========  SAX support fields ==================
    private Unmarshallable currentUNode;
    private Unmarshallable parentUNode;
    /**
     * Keeps a nested tolerance tag from being treated as this element a second time; such a tag is
     * counted as unknown instead.
     */
    private boolean thisNodeHandled=false;
	private Map namespaceMappings = new HashMap();		

    //======== PROTOTYPE =============================
    private static Tolerance prototype=null;
    public static void setPrototype( Tolerance p ) { prototype=p;}  
    /**
     * Uses clone of the static prototype when one is registered, so setPrototype changes every
     * later result; returns null if cloning throws CloneNotSupportedException.
     */
    public static Tolerance newInstance() {
    	try 
    	{if (prototype!=null) return (Tolerance)prototype.clone();
		else return new Tolerance();}
		catch (CloneNotSupportedException e) {return null;}
    }

    //Constructor
    public Tolerance() {
    	// initialize children list and attribute Map
    	childrenList=new ArrayList();
    	attributeMap=new HashMap();
    }    
 
    /////////////////////  ZeusElement INTERFACE ////////////////////
    // ***  basic methods ***
	public String    getZeusElementName() { return ZEUS_XML_NAME; }
	public List      getZeusChildrenList() { return childrenList; }
    /**
     * An empty list yields null; a non-empty one throws IndexOutOfBoundsException from
     * ArrayList.get for i below 0 or at least size.
     */
    public ZeusElement  getZeusChild(int i) {return childrenList.isEmpty()?null:(ZeusElement)childrenList.get(i);}

	public Map       getZeusAttributeMap(){ return attributeMap; }
	public String    getZeusAttribute(String name) {return (String)attributeMap.get(name);}
    public int       getZeusLineNumber() { return zeusLineNumber; }
	public ZeusElement  getZeusParent() { return zeusParent;}
    public int       getZeusType() { return ZEUS_TYPE; }
	/**
	 * Package-private; within this class it is called on each new child before the child sees its
	 * first event.
	 */
	void  setZeusParent( ZeusElement parent ) { zeusParent=parent;}
 
    //////////////////// OPTIONAL CHILD ELEMENTS //////////////////////////
   // ***  optional fields set/get *****
	public ConstantOperation getConstantOperation() { return constantOperation; }
	/**
	 * Both the field and childrenList are written here; the only caller runs it after the child's
	 * startElement.
	 */
	private void setConstantOperation(ConstantOperation aConstantOperation ) 
	{constantOperation=aConstantOperation; childrenList.add(constantOperation);}

	public ConstantRef getConstantRef() { return constantRef; }
	private void setConstantRef(ConstantRef aConstantRef ) 
	{constantRef=aConstantRef; childrenList.add(constantRef);}

	public NumericalConstant getNumericalConstant() { return numericalConstant; }
	private void setNumericalConstant(NumericalConstant aNumericalConstant ) 
	{numericalConstant=aNumericalConstant; childrenList.add(numericalConstant);}

	public QualitativeConstant getQualitativeConstant() { return qualitativeConstant; }
	private void setQualitativeConstant(QualitativeConstant aQualitativeConstant ) 
	{qualitativeConstant=aQualitativeConstant; childrenList.add(qualitativeConstant);}

	public StringConstant getStringConstant() { return stringConstant; }
	private void setStringConstant(StringConstant aStringConstant ) 
	{stringConstant=aStringConstant; childrenList.add(stringConstant);}

	
	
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
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// This check comes before forwarding, so while an unknown subtree is open no event
			// reaches a child; each start tag inside it adds one level.
			unknownElement++;
			return;
		}
		if (currentUNode!= this) currentUNode.startElement(namespaceUri,localName,qName,cAtts); 
		else {
			// this element itself (first occurrence)
			if (localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) 
			{
				// get line number
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			
				thisNodeHandled=true;
			
			}
			else { // valid sub-element or unknownElement - 
				// Each kind is accepted only while its field is null; a repeated kind, such as a
				// second numerical-constant, goes to the unknown branch with all it contains.
				if (localName.equals(ConstantOperation.ZEUS_XML_NAME) && constantOperation == null) {
					ConstantOperation tmp=ConstantOperation.newInstance();
					// currentUNode equals this in this branch, so the child's parentUNode is this
					// node.
					tmp.setParentUNode(currentUNode);
					tmp.setZeusParent(this);
					tmp.setCurrentUNode(tmp);
					// Switching currentUNode here makes every later event go to the child until
					// setCurrentUNode(this) is called on this node.
					setCurrentUNode(tmp);
					//Invoke the startElement method of the new child:
					tmp.startElement(namespaceUri,localName,qName,cAtts);
					setConstantOperation(tmp);
				} else if (localName.equals(ConstantRef.ZEUS_XML_NAME) && constantRef == null) {
					ConstantRef tmp=ConstantRef.newInstance();
					tmp.setParentUNode(currentUNode);
					tmp.setZeusParent(this);
					tmp.setCurrentUNode(tmp);
					setCurrentUNode(tmp);
					//Invoke the startElement method of the new child:
					tmp.startElement(namespaceUri,localName,qName,cAtts);
					setConstantRef(tmp);
				} else if (localName.equals(NumericalConstant.ZEUS_XML_NAME) && numericalConstant == null) {
					NumericalConstant tmp=NumericalConstant.newInstance();
					tmp.setParentUNode(currentUNode);
					tmp.setZeusParent(this);
					tmp.setCurrentUNode(tmp);
					setCurrentUNode(tmp);
					//Invoke the startElement method of the new child:
					tmp.startElement(namespaceUri,localName,qName,cAtts);
					setNumericalConstant(tmp);
				} else if (localName.equals(QualitativeConstant.ZEUS_XML_NAME) && qualitativeConstant == null) {
					QualitativeConstant tmp=QualitativeConstant.newInstance();
					tmp.setParentUNode(currentUNode);
					tmp.setZeusParent(this);
					tmp.setCurrentUNode(tmp);
					setCurrentUNode(tmp);
					//Invoke the startElement method of the new child:
					tmp.startElement(namespaceUri,localName,qName,cAtts);
					setQualitativeConstant(tmp);
				} else if (localName.equals(StringConstant.ZEUS_XML_NAME) && stringConstant == null) {
					StringConstant tmp=StringConstant.newInstance();
					tmp.setParentUNode(currentUNode);
					tmp.setZeusParent(this);
					tmp.setCurrentUNode(tmp);
					setCurrentUNode(tmp);
					//Invoke the startElement method of the new child:
					tmp.startElement(namespaceUri,localName,qName,cAtts);
					setStringConstant(tmp);
				} else { // unknown element
					// Trace: <tolerance><abc><def/></abc></tolerance> gives 1 at <abc>, 2 at
					// <def>, back to 0 after </abc>, and </tolerance> then reaches the last branch
					// of endElement.
					unknownElement++;
				}
			}
		}	
	}
		
	public void endElement(String namespaceUri, String localName, String qName)
		throws SAXException
	{
		// One level per end event; the unknown count is checked before any forwarding, matching
		// startElement.
		if (unknownElement>0) unknownElement--; // can not be while() !!!
		else if (currentUNode!= this) currentUNode.endElement(namespaceUri,localName,qName);
		else {
			//####  set the current unode
    		Unmarshallable upU=getCurrentUNode().getParentUNode();
    		// The node's own close tag; upU is parentUNode, and a null parent leaves no node to
    		// restore.
    		if (upU!=null){
    	    	upU.setCurrentUNode(upU);
    	    }
		}
	}

	public void comment(char [] ch, int start, int length) {}
	


}
