/*
 * Builds the tree node for a static plan pointer from SAX events. Its own start tag supplies the
 * plan-name and label attributes, and an optional single invoking-plan element becomes a child
 * node. Start and end events are forwarded to whichever child is current until that child's end
 * tag makes this node current again, and unrecognised elements are skipped with their content.
 * Attribute values are stored twice, in a field and in attributeMap under the XML attribute name,
 * so both the typed getters and getZeusAttribute see them.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StaticPlanPointer extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{
  public static final String ZEUS_XML_NAME = "static-plan-pointer";
  public static final int ZEUS_TYPE = 193;

  private ZeusElement              zeusParent;
  private List                     childrenList;
  private int                      zeusLineNumber;
	private Map                      attributeMap;
  private int                      unknownElement  = 0;
  /**
   * Set at most once during parsing and also appended to childrenList; it is the only kind of
   * child this node creates.
   */
  private InvokingPlan invokingPlan;
  private String                   planName;
  private String                   label;
  /**
   * Points at this node while it reads its own tags and at the open invoking-plan child while that
   * one is being built.
   */
  private Unmarshallable           zeus_currentUNode;
	private Unmarshallable           zeus_parentUNode;
  private boolean                  zeus_thisNodeHandled = false;
	private Map                      namespaceMappings    = new HashMap();

  private static StaticPlanPointer     prototype        = null;

  /**
   *
   * @param nPrototype StaticPlanPointer
   */
  public static void setPrototype(StaticPlanPointer nPrototype) {
    prototype = nPrototype;
  }

  /**
   *
   * @return StaticPlanPointer
   */
  public static StaticPlanPointer newInstance() {
    try {
      if (null == prototype) {
        return new StaticPlanPointer();
      }
      // Object.clone copies references only, so each collection of the clone is replaced by a new
      // one holding the prototype's entries; children or attributes added to the copy then leave
      // the prototype untouched.
      final StaticPlanPointer copy = (StaticPlanPointer) prototype.clone();
      copy.childrenList = new ArrayList(prototype.childrenList);
      copy.attributeMap = new HashMap(prototype.attributeMap);
      copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
      return copy;
    }
    catch (CloneNotSupportedException e) {
      return null;
    }
  }

	/**
	 * Method StaticPlanPointer.
	 */
	public StaticPlanPointer() {
		super();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	/**
	 * zeusElementName "static-plan-pointer".
	 */
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	/**
	 * childrenList.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * childrenList.
	 */
	public ZeusElement getZeusChild(int index) {
		// Null for an empty list; an index beyond the list's size makes List.get throw.
		return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
	}

	/**
	 * zeusAttributeMap.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	/**
	 * zeusAttributeMap.
	 */
	public String getZeusAttribute(String key) {
		return (String) attributeMap.get(key);
	}

	/**
	 * Method getZeusLineNumber.
	 * @return int
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	/**
	 * Method getZeusParent.
	 * @return ZeusElement
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	/**
	 * Method getZeusType.
	 * @return int
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	}

	/**
	 * Method InvokingPlan.
	 * @return InvokingPlan
	 */
	public InvokingPlan getInvokingPlan() {
		return invokingPlan;
	}

	/**
	 * Method InvokingPlan.
	 * @param InvokingPlan
	 */
	private void setInvokingPlan(InvokingPlan ninvokingPlan) {
		invokingPlan = ninvokingPlan;
		childrenList.add(ninvokingPlan);
	}

//** GETTER AND SETTER FOR ATTRIBUTES* /
	/**
	 * Method getPlanName.
	 * @return String
	 */
	public String getPlanName() {
		return this.planName;
	}

	/**
	 * Method setPlanName.
	 * @param String
	 */
	private void setPlanName(String nplanName) {
		this.planName = nplanName;
		// The map key is the XML attribute name, so getZeusAttribute("plan-name") returns the same
		// value as getPlanName().
		this.attributeMap.put("plan-name",nplanName);
	}

	/**
	 * Method getLabel.
	 * @return String
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Method setLabel.
	 * @param String
	 */
	private void setLabel(String nlabel) {
		this.label = nlabel;
		this.attributeMap.put("label",nlabel);
	}

	/**
	 * Method getParentUNode.
	 * @return Unmarshallable
	 */
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	/**
	 * Method setParentUNode.
	 * @param Unmarshallable
	 */
	public void setParentUNode(Unmarshallable un) {
		zeus_parentUNode = un;
	}

	/**
	 * Method getCurrentUNode.
	 * @return Unmarshallable
	 */
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	/**
	 * Method setCurrentUNode.
	 * @param Unmarshallable
	 */
	public void setCurrentUNode(Unmarshallable un) {
		zeus_currentUNode = un;
	}

	/**
	 * Method setZeusParent.
	 * @param ZeusElement
	 */
	void setZeusParent(ZeusElement parent) {
		zeusParent = parent;
	}

	/**
	 * Method startPrefixMapping.
	 * @param String
	 * @param String
	 */
	public void startPrefixMapping(String prefix, String namespaceURI) {
		namespaceMappings.put(prefix, namespaceURI);
	}

	/**
	 * Method startElement.
	 * @param String
	 * @param String
	 * @param String
	 * @param Attributes
	 * @throws SAXException
	 */
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      // One more level inside a skipped element; the matching end tag lowers the counter again, so
      // a skipped <x><y/></x> reaches 2 and returns to 0.
      unknownElement++;
      return;
    }
    // A child is open, so the event is passed down the chain rather than interpreted here.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement(uri, localName, qName, attributes);
      return;
    }
    // The first start tag carrying this element's name is this node's own; zeus_thisNodeHandled
    // keeps a later one from being read as this node again.
    if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			final int attrCount = attributes.getLength();
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      // Attributes are matched by local name only, and any name besides plan-name and label is
      // ignored. For example, plan-name="p1" label="a" sets planName to p1 and label to a and puts
      // both pairs into attributeMap; with no attributes both stay null.
      for (int i = 0; i < attrCount; ++i) {
        final String localAName = attributes.getLocalName(i);
        final String value = attributes.getValue(i);
        if (localAName.equals("plan-name"))
        {
          setPlanName(value);
        }
        if (localAName.equals("label"))
        {
          setLabel(value);
        }
           }  // END   for (int i = 0; i < attrCount; ++i)
      zeus_thisNodeHandled = true;
    }
    else {
      // invoking-plan is accepted only while none has been stored; a second one, or any other
      // element, falls to the skip branch below.
      if (localName.equals ("invoking-plan")
            && (invokingPlan == null)) {
        final InvokingPlan newChild = InvokingPlan.newInstance();
        // The parent link and the child's self pointer are set before the child gets this start
        // tag, and this node starts forwarding to it, so every event up to the child's end tag
        // reaches the child.
        newChild.setParentUNode(zeus_currentUNode);
        newChild.setZeusParent(this);
        newChild.setCurrentUNode(newChild);
        setCurrentUNode(newChild);
        newChild.startElement(uri, localName, qName, attributes);
        // Stored only after the child has read its own start tag, so its line number and
        // attributes are already filled in.
        setInvokingPlan(newChild);
        return;
      }
      else {

        //fehlerbehandlung
        unknownElement++;
      }
    }
  }

	/**
	 * Method endElement.
	 * @param String
	 * @param String
	 * @param String
	 * @throws SAXException
	 */
  public void endElement(String uri, String localName, String qName) throws SAXException {
    // While skipping, end tags only unwind the counter; none of them reaches a child or changes
    // the current node.
    if (unknownElement > 0) {
      unknownElement --;
      return;
    }
    if (zeus_currentUNode != this) {
      zeus_currentUNode.endElement(uri, localName, qName);
      return;
    }
    // This node's own end tag: control returns to the parent, which becomes current on itself
    // again; without a parent nothing changes.
    final Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
    if (parentUNode != null) {
      parentUNode.setCurrentUNode(parentUNode);
    }
  }

	/**
	 * Method comment.
	 * @param char[]
	 * @param int
	 * @param int
	 */
  public void comment(char[] ch, int start, int length) {}
}
