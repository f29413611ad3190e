/*
 * Builds the object for a plan-group element during SAX parsing, reading its title attribute and
 * collecting any number of Plan children and nested PlanGroup children. Each child goes into the
 * list for its kind and into childrenList, which keeps both kinds in document order. The group's
 * own start tag is recognised once through a handled flag; every later plan-group tag met while
 * the group is current opens a nested group. Children take over the event stream through the
 * current-node pointer and return it through their parent link. Unrecognised tags are skipped
 * together with their contents.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlanGroup extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
  {
  public final static String ZEUS_XML_NAME = "plan-group";
  public final static int ZEUS_TYPE = 141;
  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  private int unknownElement = 0;
  /**
   * Repeated tags are allowed here: each plan or nested plan-group is appended, never replaced.
   */
  private List planList;
  private List planGroupList;
  private String title;
  private Unmarshallable zeus_currentUNode,zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;
  private Map namespaceMappings;
  private static PlanGroup prototype = null;



  public static void setPrototype(PlanGroup instance)
    {
    prototype = instance;
    }
     
  
  
    /**
    * constructs new Instance of model class, cloning the prototype if one is set
    * 
    * @return model class
    */
  public static PlanGroup newInstance()
    {
    try
      {
      if (prototype!=null)
        {
        PlanGroup copy = (PlanGroup)prototype.clone();
        // New lists with the prototype's entries, so adding children to the copy leaves the
        // prototype's lists unchanged; the child objects themselves are shared.
        copy.planList = new LinkedList(prototype.planList);
        copy.planGroupList = new LinkedList(prototype.planGroupList);
        copy.childrenList = new ArrayList(prototype.childrenList);
        copy.attributeMap = new HashMap(prototype.attributeMap);
        copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
        // Reset so the copy takes the next plan-group tag it receives as its own start rather than
        // as a nested group.
        copy.zeus_thisNodeHandled = false;
        return copy;
        }
      }
    catch (CloneNotSupportedException e)
      {
      return null;
      }
     
    return new PlanGroup();
    }
    


    
  public PlanGroup()
    {
  
  
    // initialize lists
    this.planList = new LinkedList();
    this.planGroupList = new LinkedList();
    this.namespaceMappings = new HashMap();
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
      // childrenList mixes Plan and PlanGroup entries, so index 0 is whichever of them came first
      // in the document.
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
    
    
  // lists
  
    /**
    * Statement
    *  
    * @return the List of Plan statements of this PlanGroup
    */
  public List getPlanList()
    {
    return this.planList;
    }
  
    /**
    * Statement
    * 
    * @param idx index
    * @return the Plan statement of this PlanGroup at the given position
    */
  public Plan getPlan(int idx)
    {
    // LinkedList.get walks the list, so cost grows with idx; an index out of range throws
    // IndexOutOfBoundsException.
    return (Plan)this.planList.get(idx);
    }
  /**
    * used internal.
    */
  private void addPlan( Plan statement )
    {
    this.planList.add(statement);
    this.childrenList.add(statement);    
    }
  
  
  /**
    * Statement
    * @return the List of PlanGroup statements of this PlanGroup
    */
  public List getPlanGroupList()
    {
    return this.planGroupList;
    }
  
    /**
    * Statement
    * 
    * @param idx index
    * @return the PlanGroup statement of this PlanGroup at the given position
    */
  public PlanGroup getPlanGroup(int idx)
    {
    return (PlanGroup)this.planGroupList.get(idx);
    }
  /**
    * used internal.
    */
  private void addPlanGroup( PlanGroup statement )
    {
    this.planGroupList.add(statement);
    this.childrenList.add(statement);    
    }
  
  
  
  
    /**
    * attribute
    */
  public String getTitle()
    {
    return this.title;
    }
    
  /**
  * used internal.
  */
  private void setTitle(String title)
    {
    this.title = title;
    // Mirrored into attributeMap so getZeusAttribute("title") gives the same value as getTitle().
    attributeMap.put("title",title);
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
      if (this.zeus_currentUNode!=this)
        {
        // delegate
        this.zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
        }
      else if (localName.equals(PlanGroup.ZEUS_XML_NAME) && !zeus_thisNodeHandled)
        {
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
          
        // Attributes are matched by local name and only title is kept; when it is missing, the
        // title keeps its previous value, which is null for a constructed group.
        int l = atts.getLength();
        for (int i=0; i<l; i++)
          {
        String attLocalName = atts.getLocalName(i);
        String attValue = atts.getValue(i);
        if (attLocalName.equals("title"))
          {
          // lokale Aenderungen
          this.setTitle(attValue);
          }
          }
        zeus_thisNodeHandled = true;
        }
      else if (localName.equals("plan"))
        {
        // No null test: every plan tag seen while the group is current makes a new Plan appended
        // after earlier ones.
        Plan child = Plan.newInstance();
          // zeus_currentUNode is this group here, so the child's parent link points back to it.
          child.setParentUNode(this.zeus_currentUNode);
          child.setZeusParent(this);
          child.setCurrentUNode(child);
          this.setCurrentUNode(child);
          child.startElement(namespaceURI,localName, qName, atts);
          addPlan(child);
        }
      else if (localName.equals(PlanGroup.ZEUS_XML_NAME))
        {
        // Example: in <plan-group title="A"><plan-group title="B"/></plan-group> the outer tag
        // took the handled branch, so the inner one lands here; the new group, made current and
        // replayed the tag, takes its own handled branch and sets title B.
        PlanGroup child = PlanGroup.newInstance();
          child.setParentUNode(this.zeus_currentUNode);
          child.setZeusParent(this);
          child.setCurrentUNode(child);
          this.setCurrentUNode(child);
          child.startElement(namespaceURI,localName, qName, atts);
          addPlanGroup(child);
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
        // Leaves one level of the skipped subtree without touching the current node.
        this.unknownElement--;
        }
      // if I cannot be finished
      else if (this.zeus_currentUNode!=this)
        {
        // The end tag belongs to an open child or a deeper node and is passed down.
        this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
        }
      else // I can be ended
        {
        // lokale Aenderungen
        Unmarshallable parent = this.getCurrentUNode().getParentUNode();
        
        
        // Any end tag reaching this group while it is current closes it; for example, the inner
        // </plan-group> above hands control back to the outer group, whose own end tag then goes
        // to its parent link if one is set.
        if (parent!=null)  parent.setCurrentUNode(parent);
        }
      }
      
      /**
       * XML comments leave the lists, the title and the delegation state as they were.
       */
      public void comment(char[] ch, int start, int length)
      {
      // wird nicht weitergeparst
      }
    }
