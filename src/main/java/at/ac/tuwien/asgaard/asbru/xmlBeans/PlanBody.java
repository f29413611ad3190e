/*
 * Builds the object for a plan-body element during SAX parsing and keeps whichever of thirteen
 * content kinds appear under it, with one field per kind plus childrenList in document order.
 * startElement tests the tag against its own name and then against each kind in a fixed chain. A
 * kind whose field is still empty gets a new child from that class's newInstance; the child
 * becomes the current node and is replayed the start tag. Later events travel down the
 * current-node chain until the child closes and control returns here. Tags matching no kind, or a
 * kind already filled, open a skipped subtree counted by unknownElement.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlanBody extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
  {
  public final static String ZEUS_XML_NAME = "plan-body";
  public final static int ZEUS_TYPE = 140;
  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  /**
   * Depth of the ignored subtree: each start tag inside it adds one, each end tag removes one, and
   * handling resumes when the count is back at zero.
   */
  private int unknownElement = 0;
  /**
   * Each content field stays null until its first matching tag; nothing stops several different
   * kinds from being filled for the same body.
   */
  private Ask ask;
  private CyclicalPlan cyclicalPlan;
  private ForEachPlan forEachPlan;
  private IfThenElse ifThenElse;
  private IterativePlan iterativePlan;
  private ParameterAssignment parameterAssignment;
  private PlanActivation planActivation;
  private ReferTo referTo;
  private SetContext setContext;
  private Subplans subplans;
  private ToBeDefined toBeDefined;
  private UserPerformed userPerformed;
  private VariableAssignment variableAssignment;
  /**
   * Events go to the current node; the parent node is the one made current again when this
   * element's end tag arrives.
   */
  private Unmarshallable zeus_currentUNode,zeus_parentUNode;
  /**
   * True once the plan-body start tag itself has been consumed; after that, a plan-body tag
   * matches no branch and is skipped.
   */
  private boolean zeus_thisNodeHandled = false;
  private Map namespaceMappings = new HashMap();
  /**
   * Static, so one prototype serves every newInstance call; null means plain construction.
   */
  private static PlanBody prototype = null;



  public static void setPrototype(PlanBody instance)
    {
    prototype = instance;
    }
     
  
  
    /**
    * constructs new Instance of model class, cloning the prototype if one is set
    * 
    * @return model class
    */
  public static PlanBody newInstance()
    {
    try
      {
      if (prototype!=null)
        {
        PlanBody copy = (PlanBody)prototype.clone();
        // The copy gets new children and attribute collections holding the prototype's entries;
        // the typed child fields and namespaceMappings are not replaced, so they refer to the
        // prototype's objects.
        copy.childrenList = new ArrayList(prototype.childrenList);
        copy.attributeMap = new HashMap(prototype.attributeMap);
        return copy;
        }
      }
    catch (CloneNotSupportedException e)
      {
      // The caller then gets null rather than an instance.
      return null;
      }
     
    return new PlanBody();
    }
    


    
  /**
   * namespaceMappings already has a map from its field initialiser, so only the two collections
   * are created here.
   */
  public PlanBody()
    {
    // initialize lists
    childrenList = new ArrayList();
    attributeMap = new HashMap();
    }
    
    public String getZeusElementName()
      {
      return ZEUS_XML_NAME;
      }
      
    public List getZeusChildrenList()
      {
      return childrenList;
      }
    
    public ZeusElement getZeusChild(int index)
      {
      // Returns null for any index on an empty list; on a non-empty list an out-of-range index
      // throws IndexOutOfBoundsException.
      return childrenList.isEmpty()?null:(ZeusElement)childrenList.get(index);
      }
      
    public Map getZeusAttributeMap()
      {
      return attributeMap;
      }
    public String getZeusAttribute(String key)
      {
      // startElement never reads this element's attributes, so the map holds only entries copied
      // from a prototype or put in through getZeusAttributeMap.
      return (String)attributeMap.get(key);
      }
    public int getZeusLineNumber()
      {
      return zeusLineNumber;
      }
    public ZeusElement getZeusParent()
      {
      return zeusParent;
      }
    public int getZeusType()
      {
      return ZEUS_TYPE;
      }
    
    
  // childs
  
    /**
    * @return the Ask child of this PlanBody
    */
  public  Ask getAsk()
		{
		return ask;
		}
    private void setAsk(Ask ask)
		{
		this.ask = ask;
		// Each setter appends, so childrenList follows tag order; for example, set-context then
		// subplans gives index 0 and 1. The null test in startElement keeps any setter from
		// running twice for one instance.
		this.childrenList.add(ask);
		}

    
  public  CyclicalPlan getCyclicalPlan()
		{
		return cyclicalPlan;
		}
    private void setCyclicalPlan(CyclicalPlan cyclicalPlan)
		{
		this.cyclicalPlan = cyclicalPlan;
		this.childrenList.add(cyclicalPlan);
		}

    
  public  ForEachPlan getForEachPlan()
		{
		return forEachPlan;
		}
    private void setForEachPlan(ForEachPlan forEachPlan)
		{
		this.forEachPlan = forEachPlan;
		this.childrenList.add(forEachPlan);
		}

    
  public  IfThenElse getIfThenElse()
		{
		return ifThenElse;
		}
    private void setIfThenElse(IfThenElse ifThenElse)
		{
		this.ifThenElse = ifThenElse;
		this.childrenList.add(ifThenElse);
		}

    
  public  IterativePlan getIterativePlan()
		{
		return iterativePlan;
		}
    private void setIterativePlan(IterativePlan iterativePlan)
		{
		this.iterativePlan = iterativePlan;
		this.childrenList.add(iterativePlan);
		}

    
  public  ParameterAssignment getParameterAssignment()
		{
		return parameterAssignment;
		}
    private void setParameterAssignment(ParameterAssignment parameterAssignment)
		{
		this.parameterAssignment = parameterAssignment;
		this.childrenList.add(parameterAssignment);
		}

    
  public  PlanActivation getPlanActivation()
		{
		return planActivation;
		}
    private void setPlanActivation(PlanActivation planActivation)
		{
		this.planActivation = planActivation;
		this.childrenList.add(planActivation);
		}

    
  public  ReferTo getReferTo()
		{
		return referTo;
		}
    private void setReferTo(ReferTo referTo)
		{
		this.referTo = referTo;
		this.childrenList.add(referTo);
		}

    
  public  SetContext getSetContext()
		{
		return setContext;
		}
    private void setSetContext(SetContext setContext)
		{
		this.setContext = setContext;
		this.childrenList.add(setContext);
		}

    
  public  Subplans getSubplans()
		{
		return subplans;
		}
    private void setSubplans(Subplans subplans)
		{
		this.subplans = subplans;
		this.childrenList.add(subplans);
		}

    
  public  ToBeDefined getToBeDefined()
		{
		return toBeDefined;
		}
    private void setToBeDefined(ToBeDefined toBeDefined)
		{
		this.toBeDefined = toBeDefined;
		this.childrenList.add(toBeDefined);
		}

    
  public  UserPerformed getUserPerformed()
		{
		return userPerformed;
		}
    private void setUserPerformed(UserPerformed userPerformed)
		{
		this.userPerformed = userPerformed;
		this.childrenList.add(userPerformed);
		}

    
  public  VariableAssignment getVariableAssignment()
		{
		return variableAssignment;
		}
    private void setVariableAssignment(VariableAssignment variableAssignment)
		{
		this.variableAssignment = variableAssignment;
		this.childrenList.add(variableAssignment);
		}

    
        
  // SAX methods
    
    public Unmarshallable getParentUNode()
      {
      return zeus_parentUNode;
      }
    public void setParentUNode(Unmarshallable parentUNode)
      {
      zeus_parentUNode = parentUNode;
      }
    public Unmarshallable getCurrentUNode()
      {
      return zeus_currentUNode;
      }
    public void setCurrentUNode(Unmarshallable currentUNode)
      {
      zeus_currentUNode = currentUNode;
      }
      
    void setZeusParent(ZeusElement parent)
      {
      zeusParent = parent;
      }
      
    public void startPrefixMapping(String prefix, String uri)
      {
      namespaceMappings.put(prefix,uri);
      }
    
    public void startElement(String namespaceURI,
      String localName, // local name
      String qName,     // qualified name
      Attributes atts)
      throws SAXException
      {
      // everything below an unknown element is skipped as well
      if (unknownElement > 0)
        {
        // Inside a skipped subtree the tag name is not looked at.
        unknownElement++;
        return;
        }
      // While a child is open the event is forwarded to it, and from there further down if deeper
      // children are open.
      if (this.zeus_currentUNode!=this)
        {
        // delegate
        this.zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
        }
      else if (localName.equals(PlanBody.ZEUS_XML_NAME) && !zeus_thisNodeHandled)
        {
        // This element's own start tag: only its line is kept, from PlanLibrary.SAX_LOCATOR.
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
          
        zeus_thisNodeHandled = true;
        }
      else if (localName.equals("ask") && this.ask==null)
        {
        // Example: in <plan-body><ask/><ask/></plan-body> the first ask becomes the child; once
        // control is back here, the second ask finds this.ask set and raises unknownElement to 1,
        // and its end tag returns the count to 0, so it is dropped.
        Ask child = Ask.newInstance();
        // zeus_currentUNode is this node in this branch, so the child's parent link points here.
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        // The child must be current for itself and for this node before the replay, so the start
        // tag and all later events reach it.
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setAsk(child);
        
        }
      else if (localName.equals("cyclical-plan") && cyclicalPlan==null)
        {
        CyclicalPlan child = CyclicalPlan.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setCyclicalPlan(child);
        
        }
      else if (localName.equals("for-each-plan") && forEachPlan==null)
        {
        ForEachPlan child = ForEachPlan.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setForEachPlan(child);
        
        }
      else if (localName.equals("if-then-else") && ifThenElse==null)
        {
        IfThenElse child = IfThenElse.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setIfThenElse(child);
        
        }
      else if (localName.equals("iterative-plan") && iterativePlan==null)
        {
        IterativePlan child = IterativePlan.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setIterativePlan(child);
        
        }
      else if (localName.equals("parameter-assignment") && parameterAssignment==null)
        {
        ParameterAssignment child = ParameterAssignment.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setParameterAssignment(child);
        
        }
      else if (localName.equals(PlanActivation.ZEUS_XML_NAME) && planActivation==null)
        {
        PlanActivation child = PlanActivation.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        // A fresh PlanActivation has a null current node, so setting it current for itself before
        // its startElement runs lets it take the tag as its own start instead of forwarding it to
        // null.
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        // On its own end tag, PlanActivation.endElement reads the parent link set above and makes
        // this body current again.
        setPlanActivation(child);
        
        }
      else if (localName.equals("refer-to") && referTo==null)
        {
        ReferTo child = ReferTo.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setReferTo(child);
        
        }
      else if (localName.equals("set-context") && setContext==null)
        {
        SetContext child = SetContext.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setSetContext(child);
        
        }
      else if (localName.equals("subplans") && subplans==null)
        {
        Subplans child = Subplans.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setSubplans(child);
        
        }
      else if (localName.equals("to-be-defined") && toBeDefined==null)
        {
        ToBeDefined child = ToBeDefined.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setToBeDefined(child);
        
        }
      else if (localName.equals("user-performed") && userPerformed==null)
        {
        UserPerformed child = UserPerformed.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setUserPerformed(child);
        
        }
      else if (localName.equals("variable-assignment") && variableAssignment==null)
        {
        VariableAssignment child = VariableAssignment.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        // Last kind in the chain; each test compares a distinct name, so at most one branch can
        // match a tag.
        setVariableAssignment(child);
        
        }
      else
        this.unknownElement++;
      
      }
    /* (non-Javadoc)
    * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
    */
    public void endElement(String namespaceURI,
      String localName, // local name
      String qName      // qualified name
      )
      throws SAXException
      {
      // if we are unknown
      if (this.unknownElement>0)
        {
        // Leaves one level of the skipped subtree; the end tag that brings the count to zero
        // belongs to the tag that started the skip.
        this.unknownElement--;
        }
      // if I cannot be finished
      else if (this.zeus_currentUNode!=this)
        {
        // A child is still open, so the end tag belongs to it or to a descendant and is passed
        // down.
        this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
        }
      else // I can be ended
        {
        // lokale Aenderungen
        Unmarshallable parent = this.getCurrentUNode().getParentUNode();
        
        
        // Reached only when no child is open and nothing is skipped, so any end tag, whatever its
        // name, closes this element and returns control through the parent link; with a null link
        // it returns nowhere.
        if (parent!=null)  parent.setCurrentUNode(parent);
        }
      }
      
      /**
       * XML comments change neither the stored children nor the current node.
       */
      public void comment(char[] ch, int start, int length)
      {
      // wird nicht weitergeparst
      }
    }
