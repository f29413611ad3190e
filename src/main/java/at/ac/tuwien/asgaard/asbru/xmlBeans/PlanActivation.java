/*
 * Builds the object for a plan-activation element as a SAX parser streams the document, keeping at
 * most one PlanSchema, OnSuspend and OnAbort child. startElement and endElement go to whichever
 * node zeus_currentUNode names. Once a child opens, every event flows down to it until its end tag
 * makes this node current again through the child's parent link. A new child is made current and
 * is then replayed its start tag before it is stored. Unrecognised or repeated child tags start a
 * subtree that is counted and skipped.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlanActivation extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
  {
  public final static String ZEUS_XML_NAME = "plan-activation";
  public final static int ZEUS_TYPE = 139;
  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  /**
   * Depth of the subtree being skipped; while it is above zero, events are only counted, never
   * delegated or turned into children.
   */
  private int unknownElement = 0;
  private PlanSchema planSchema;
  private OnSuspend onSuspend;
  private OnAbort onAbort;
  /**
   * The current node receives the next SAX event; the parent node is made current again when this
   * element closes.
   */
  private Unmarshallable zeus_currentUNode,zeus_parentUNode;
  /**
   * Marks that this element's own start tag was consumed, so a later tag with the same name is no
   * longer taken for it.
   */
  private boolean zeus_thisNodeHandled = false;
  private Map namespaceMappings = new HashMap();
  private static PlanActivation prototype = null;



  public static void setPrototype(PlanActivation instance)
    {
    prototype = instance;
    }
     
  
  
    /**
    * constructs new Instance of model class, cloning the prototype if one is set
    * 
    * @return model class
    */
  public static PlanActivation newInstance()
    {
    try
      {
      if (prototype!=null)
        {
        PlanActivation copy = (PlanActivation)prototype.clone();
        // Object.clone copies field references, so the copy gets a fresh, empty children list, new
        // maps holding the prototype's attribute and namespace entries, and cleared child fields;
        // line number, parent links and the handled flag keep the prototype's values.
        copy.childrenList = new ArrayList();
        copy.attributeMap = new HashMap(prototype.attributeMap);
        copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
        copy.planSchema = null;
        copy.onSuspend = null;
        copy.onAbort = null;
        return copy;
        }
      }
    catch (CloneNotSupportedException e)
      {
      return null;
      }
     
    return new PlanActivation();
    }
    


    
  public PlanActivation()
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
      // On an empty list any index returns null; otherwise an index outside 0..size-1 makes
      // ArrayList.get throw IndexOutOfBoundsException.
      return childrenList.isEmpty()?null:(ZeusElement)childrenList.get(index);
      }
      
    public Map getZeusAttributeMap()
      {
      return attributeMap;
      }
    public String getZeusAttribute(String key)
      {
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
    * @return the PlanSchema child of this PlanActivation
    */
  public  PlanSchema getPlanSchema()
		{
		return planSchema;
		}
    private void setPlanSchema(PlanSchema planSchema)
		{
		this.planSchema = planSchema;
		this.childrenList.add(planSchema);
		}

    
  public  OnSuspend getOnSuspend()
		{
		return onSuspend;
		}
    private void setOnSuspend(OnSuspend onSuspend)
		{
		this.onSuspend = onSuspend;
		this.childrenList.add(onSuspend);
		}

    
  public  OnAbort getOnAbort()
		{
		return onAbort;
		}
    private void setOnAbort(OnAbort onAbort)
		{
		this.onAbort = onAbort;
		this.childrenList.add(onAbort);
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
        unknownElement++;
        return;
        }
      // While a child is open the event goes to it, and it may pass it further down, so the
      // innermost open known element handles it.
      if (this.zeus_currentUNode!=this)
        {
        // delegate
        this.zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
        }
      else if (localName.equals(PlanActivation.ZEUS_XML_NAME) && !zeus_thisNodeHandled)
        {
        // Attributes of this tag are not read; only the line from PlanLibrary.SAX_LOCATOR is kept.
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
          
        zeus_thisNodeHandled = true;
        }
      else if (localName.equals("plan-schema") && planSchema==null)
        {
        // A second plan-schema, arriving while one is stored, fails this test and is skipped as
        // unknown together with its contents; the same holds for on-suspend and on-abort.
        PlanSchema child = PlanSchema.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        // The child is made current both for itself and for this node before the replay, so this
        // tag and every later event reach it.
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setPlanSchema(child);
        
        }
      else if (localName.equals("on-suspend") && onSuspend==null)
        {
        OnSuspend child = OnSuspend.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setOnSuspend(child);
        
        }
      else if (localName.equals("on-abort") && onAbort==null)
        {
        OnAbort child = OnAbort.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);
        this.setCurrentUNode(child);
        child.startElement(namespaceURI,localName, qName, atts);
        setOnAbort(child);
        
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
        // Closes one level of the skipped subtree: for <x><y/></x> the count goes 1, 2, 1, 0, and
        // the event after </x> is handled normally.
        this.unknownElement--;
        }
      // if I cannot be finished
      else if (this.zeus_currentUNode!=this)
        {
        this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
        }
      else // I can be ended
        {
        // lokale Aenderungen
        Unmarshallable parent = this.getCurrentUNode().getParentUNode();
        
        
        // getCurrentUNode() is this node here, so this reads its own parent link; making that
        // parent current hands it the following events. The end tag's name is not checked, and
        // with a null parent link nothing is handed back.
        if (parent!=null)  parent.setCurrentUNode(parent);
        }
      }
      
      public void comment(char[] ch, int start, int length)
      {
      // wird nicht weitergeparst
      }
    }
