/*
 * Builds one in-memory node for a time-window-size XML element from SAX events and exposes it
 * through the ZeusElement accessors. While currentUNode points at this object, startElement and
 * endElement handle events here; otherwise they forward them to the child that currentUNode names.
 * At most one each of five constant kinds is accepted as a child, created through its class's
 * newInstance and linked back to this node. Any other nested element, with everything inside it,
 * is skipped by the unknownElement depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TimeWindowSize extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement  {

	//============  CONSTANTS: ======================
	public static final String ZEUS_XML_NAME ="time-window-size";
    public static final int ZEUS_TYPE = 211;

    //===========   INVARIANTS   =====================
    private int unknownElement=0;
    private ZeusElement zeusParent;
    private int zeusLineNumber;
    /**
     * Children in the order their start tags arrived, appended by the private setters; since each
     * kind is accepted once, it holds at most five entries.
     */
    private List childrenList;
    /**
     * Nothing in this class puts entries here, so getZeusAttribute returns null for any name.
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
     * Lets only the first start tag named time-window-size count as this element; a later one
     * reaches the sub-element branch and is counted as unknown.
     */
    private boolean thisNodeHandled=false;
	private Map namespaceMappings = new HashMap();		

    //======== PROTOTYPE =============================
    private static TimeWindowSize prototype=null;
    public static void setPrototype( TimeWindowSize p ) { prototype=p;}  
    /**
     * Clones the prototype when setPrototype has registered one, else constructs a fresh node; the
     * prototype is static, so one registration affects every later call. Returns null only if
     * clone throws CloneNotSupportedException.
     */
    public static TimeWindowSize newInstance() {
    	try 
    	{if (prototype!=null) return (TimeWindowSize)prototype.clone();
		else return new TimeWindowSize();}
		catch (CloneNotSupportedException e) {return null;}
    }

    //Constructor
    public TimeWindowSize() {
    	// initialize children list and attribute Map
    	childrenList=new ArrayList();
    	attributeMap=new HashMap();
    }    
 
    /////////////////////  ZeusElement INTERFACE ////////////////////
    // ***  basic methods ***
	public String    getZeusElementName() { return ZEUS_XML_NAME; }
	public List      getZeusChildrenList() { return childrenList; }
    /**
     * Returns null for an empty list; otherwise ArrayList.get applies, so an index outside
     * 0..size-1 throws IndexOutOfBoundsException.
     */
    public ZeusElement  getZeusChild(int i) {return childrenList.isEmpty()?null:(ZeusElement)childrenList.get(i);}

	public Map       getZeusAttributeMap(){ return attributeMap; }
	public String    getZeusAttribute(String name) {return (String)attributeMap.get(name);}
    public int       getZeusLineNumber() { return zeusLineNumber; }
	public ZeusElement  getZeusParent() { return zeusParent;}
    public int       getZeusType() { return ZEUS_TYPE; }
	void  setZeusParent( ZeusElement parent ) { zeusParent=parent;}
 
    //////////////////// OPTIONAL CHILD ELEMENTS //////////////////////////
   // ***  optional fields set/get *****
	public ConstantOperation getConstantOperation() { return constantOperation; }
	/**
	 * Its only caller runs it after the child's startElement, so childrenList order follows the
	 * order of the tags in the document.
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
			// Example: with the counter at 1 after an unknown <foo>, a nested <bar> raises it to 2
			// and returns; </bar> and </foo> bring it back to 0 in endElement before any
			// forwarding resumes.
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
				// The null check accepts only the first element of each kind; a second
				// constant-operation falls through to the unknown branch and is skipped with its
				// content.
				if (localName.equals(ConstantOperation.ZEUS_XML_NAME) && constantOperation == null) {
					ConstantOperation tmp=ConstantOperation.newInstance();
					// In this branch currentUNode is this, so the child's parentUNode becomes this
					// node, the one it hands control back to when it closes.
					tmp.setParentUNode(currentUNode);
					tmp.setZeusParent(this);
					tmp.setCurrentUNode(tmp);
					// From here on startElement and endElement forward every event to the child
					// until setCurrentUNode(this) is called on this node, as this class's own
					// endElement does for its parent.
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
					// Covers names not listed above and repeats of an already filled kind;
					// endElement undoes this on the matching close tag.
					unknownElement++;
				}
			}
		}	
	}
		
	public void endElement(String namespaceUri, String localName, String qName)
		throws SAXException
	{
		// Exactly one level closes per end event, so one decrement matches one increment from
		// startElement.
		if (unknownElement>0) unknownElement--; // can not be while() !!!
		else if (currentUNode!= this) currentUNode.endElement(namespaceUri,localName,qName);
		else {
			//####  set the current unode
    		Unmarshallable upU=getCurrentUNode().getParentUNode();
    		// This node's own end tag: currentUNode is this, so upU is parentUNode; when no parent
    		// was set it is null and nothing is reset.
    		if (upU!=null){
    	    	upU.setCurrentUNode(upU);
    	    }
		}
	}

	public void comment(char [] ch, int start, int length) {}
	


}
