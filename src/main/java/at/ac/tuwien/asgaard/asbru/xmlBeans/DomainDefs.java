/*
 * Builds the node for a domain-defs element from SAX events and collects its domain and use-domain
 * children. Start and end events go to whichever child element is open. Otherwise a domain or
 * use-domain tag creates a child, makes it current and records it in its typed list and in an
 * opening-order children list. Other tags are skipped with a depth counter, and this element's end
 * tag returns control to its parent node. New nodes come from a prototype clone when one is set,
 * or else from the constructor.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DomainDefs extends DefaultHandler implements Cloneable,Unmarshallable,ZeusElement
{
  /**
   * Reported name only; startElement matches the literal "domain-defs" on its own.
   */
  public static final  String ZEUS_XML_NAME = "domain-defs";

  public static final int ZEUS_TYPE = 60;
  private ZeusElement zeusParent;
  /**
   * Domain and use-domain children together, in the order their opening tags were seen.
   */
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  /**
   * Depth inside an unrecognised element; while above 0, events are counted and not processed.
   */
  private int unknownElement = 0; 
  private java.util.List domainList;
  private java.util.List useDomainList;

  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  /**
   * Becomes true at the first domain-defs tag, so a later one while this node is current is
   * skipped as unknown.
   */
  private boolean zeus_thisNodeHandled = false;
  private Map namespaceMappings;
  private static DomainDefs prototype = null;

  public static void setPrototype (DomainDefs prototypeNode)
  {
    prototype = prototypeNode;
  }

  public static DomainDefs newInstance ()
  {
    DomainDefs node = null;

    try
    {
      // The clone starts with every field value of the prototype; the four copies below give it
      // separate domain, use-domain, children and attribute containers, each holding the
      // prototype's current elements.
      if (prototype != null)
      {
        node = (DomainDefs) prototype.clone ();
        node.domainList = new LinkedList (prototype.domainList);
        node.useDomainList = new LinkedList (prototype.useDomainList);
        node.childrenList = new java.util.ArrayList (prototype.childrenList);
        node.attributeMap = new java.util.HashMap (prototype.attributeMap);
      }
      else
      {
        node = new DomainDefs();
      }
    }
    catch (CloneNotSupportedException cns)
    {
      // Won't happen, but if it does just return null
    }

    return node;
  }

  public DomainDefs ()
  {
    domainList = new LinkedList ();
    useDomainList = new LinkedList ();
    namespaceMappings = new java.util.HashMap();
    childrenList = new java.util.ArrayList();
    attributeMap = new java.util.HashMap();
  }

  public String getZeusElementName()
  {
    return ZEUS_XML_NAME;
  }

  public List getZeusChildrenList()
  {
    return childrenList;
  }

  /**
   * Null only when there are no children; otherwise an index outside 0 to size-1 throws
   * IndexOutOfBoundsException from List.get.
   */
  public ZeusElement getZeusChild(int index)
  {
    return childrenList.isEmpty() ? null
                                  : (ZeusElement) childrenList.get(index);
  }

  public Map getZeusAttributeMap()
  {
    return attributeMap;
  }

  public String getZeusAttribute(String name)
  {
    return (String) attributeMap.get(name);
  }

  public int getZeusLineNumber()
  {
    return zeusLineNumber;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement getZeusParent()
  {
    return zeusParent;
  }

  public int getZeusType()
  {
    return ZEUS_TYPE;
  }

  public java.util.List getDomainList ()
  {
    return domainList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.Domain getDomain (int index)
  {
    return (Domain) domainList.get (index);
  }

  /**
   * Keeps domainList and childrenList in step; called only from startElement.
   */
  private void addDomain (at.ac.tuwien.asgaard.asbru.xmlBeans.Domain newDomain)
  {
    domainList.add (newDomain);
    childrenList.add (newDomain);
  }

  public java.util.List getUseDomainList ()
  {
    return useDomainList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.UseDomain getUseDomain (int index)
  {
    return (UseDomain) useDomainList.get (index);
  }

  private void addUseDomain (at.ac.tuwien.asgaard.asbru.xmlBeans.UseDomain newUseDomain)
  {
    useDomainList.add (newUseDomain);
    childrenList.add (newUseDomain);
  }

  public Unmarshallable getParentUNode ()
  {
    return zeus_parentUNode;
  }

  public void setParentUNode (Unmarshallable parentUNode)
  {
    zeus_parentUNode = parentUNode;
  }

  public Unmarshallable getCurrentUNode ()
  {
    return zeus_currentUNode;
  }

  public void setCurrentUNode (Unmarshallable currentUNode)
  {
    zeus_currentUNode = currentUNode;
  }

  void setZeusParent(ZeusElement parent)
  {
    zeusParent=parent;
  }

  public void startPrefixMapping (String prefix, String uri)
  {
    namespaceMappings.put(prefix,uri);
  }

  /**
   * This node must be its own current node before its first event, or the forwarding call has no
   * target.
   */
  @Override
public void startElement (String uri, String localName, String qName, Attributes atts)
      throws SAXException
  {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0)
    {
      unknownElement++;
      return;
    }
    if (this != zeus_currentUNode)
    {
      zeus_currentUNode.startElement (uri, localName, qName, atts);
    }
    else
    {
      // This element's attributes are not read; only its line number is recorded.
      if (localName.equals ("domain-defs") && (! zeus_thisNodeHandled))
      {
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
        zeus_thisNodeHandled = true;
      }
      else if (localName.equals ("domain"))
      {
        // Order matters: the child is linked to this node and made current before it receives the
        // opening tag, so it handles that tag itself and receives every later event until it hands
        // control back.
        Domain newDomain = Domain.newInstance ();

        newDomain.setParentUNode (zeus_currentUNode);
        newDomain.setZeusParent(this);
        newDomain.setCurrentUNode (newDomain);
        this.setCurrentUNode (newDomain);

        newDomain.startElement (uri, localName, qName, atts);
        // Recorded after the child has handled its opening tag, so childrenList follows
        // opening-tag order.
        addDomain (newDomain);
      }
      else if (localName.equals ("use-domain"))
      {
        UseDomain newUseDomain = UseDomain.newInstance ();

        newUseDomain.setParentUNode (zeus_currentUNode);
        newUseDomain.setZeusParent(this);
        newUseDomain.setCurrentUNode (newUseDomain);
        this.setCurrentUNode (newUseDomain);

        newUseDomain.startElement (uri, localName, qName, atts);
        addUseDomain (newUseDomain);
      }
      else
      {
        // For example, start x gives 1, start y gives 2, end y gives 1, end x gives 0, and normal
        // handling resumes.
        unknownElement++;
      }
    }
  }

  @Override
public void endElement (String uri, String localName, String qName)
      throws SAXException
  {
    if (unknownElement > 0)
    {
      unknownElement--;
    }
    else if (this != zeus_currentUNode)
    {
      zeus_currentUNode.endElement (uri, localName, qName);
    }
    else
    {
      // The current node is this node here, so this is this node's own parent node.
      Unmarshallable myParent = this.getCurrentUNode ().getParentUNode ();

      if (myParent != null)
      {
        // The parent becomes current again, so the next sibling tag reaches the parent; for a root
        // with no parent nothing changes.
        myParent.setCurrentUNode (myParent);
      }
    }
  }

  /**
   * Comment text is ignored.
   */
  public void comment (char[] ch, int start, int length)
  {
  }
}
