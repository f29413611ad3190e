/*
 * Builds one tree node for a negated state-specific pattern from SAX events. It holds at most one
 * nested state-specific-pattern, one state-specific-pattern-combination and one further negation,
 * each kept in its own field and also appended to childrenList. Parsing works as a delegation
 * chain: zeus_currentUNode points at whichever descendant is receiving events, and startElement
 * and endElement forward to it until that descendant's end tag hands control back through its
 * parent link. A child is created on its start tag, linked to this node, made current and then
 * given that same start tag. Elements this node does not accept are skipped with all their content
 * by a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StateSpecificPatternNot extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{
  public static final String ZEUS_XML_NAME = "state-specific-pattern-not";
  public static final int ZEUS_TYPE = 192;

  /**
   * Element this node sits under, set through setZeusParent by the node that creates it; it stays
   * null otherwise.
   */
  private ZeusElement              zeusParent;
  private List                     childrenList;
  private int                      zeusLineNumber;
	private Map                      attributeMap;
  /**
   * Nesting depth inside a skipped element; while it is above zero, every start tag raises it and
   * every end tag lowers it, so all events of the skipped subtree are swallowed.
   */
  private int                      unknownElement  = 0;
  private StateSpecificPattern stateSpecificPattern;
  private StateSpecificPatternCombination stateSpecificPatternCombination;
  private StateSpecificPatternNot stateSpecificPatternNot;
  /**
   * Node that receives SAX events: this node while it handles its own tags, otherwise the child
   * being built, which may itself forward further down.
   */
  private Unmarshallable           zeus_currentUNode;
	/**
	 * Node whose current pointer is reset to itself when this element's end tag arrives, returning
	 * control up the chain.
	 */
	private Unmarshallable           zeus_parentUNode;
  /**
   * Set by the first start tag with this element's own name; after that, an element of the same
   * name is read as a nested child.
   */
  private boolean                  zeus_thisNodeHandled = false;
	private Map                      namespaceMappings    = new HashMap();

  private static StateSpecificPatternNot     prototype        = null;

  /**
   *
   * @param nPrototype StateSpecificPatternNot
   */
  public static void setPrototype(StateSpecificPatternNot nPrototype) {
    prototype = nPrototype;
  }

  /**
   *
   * @return StateSpecificPatternNot
   */
  public static StateSpecificPatternNot newInstance() {
    try {
      // With no prototype registered a new empty instance is built; otherwise the prototype is
      // cloned, and null is returned if cloning throws.
      return (null == prototype) ? new StateSpecificPatternNot() : (StateSpecificPatternNot) prototype.clone();
    }
    catch (CloneNotSupportedException e) {
      return null;
    }
  }

	/**
	 * Method StateSpecificPatternNot.
	 */
	public StateSpecificPatternNot() {
		super();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	/**
	 * zeusElementName "state-specific-pattern-not".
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
		// Returns null for an empty list; otherwise List.get applies, so an index out of range
		// throws IndexOutOfBoundsException.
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
	 * Method StateSpecificPattern.
	 * @return StateSpecificPattern
	 */
	public StateSpecificPattern getStateSpecificPattern() {
		return stateSpecificPattern;
	}

	/**
	 * Method StateSpecificPattern.
	 * @param StateSpecificPattern
	 */
	private void setStateSpecificPattern(StateSpecificPattern nstateSpecificPattern) {
		stateSpecificPattern = nstateSpecificPattern;
		// childrenList keeps children in the order their start tags were accepted, so
		// getZeusChild(0) is whichever of the three kinds came first.
		childrenList.add(nstateSpecificPattern);
	}

	/**
	 * Method StateSpecificPatternCombination.
	 * @return StateSpecificPatternCombination
	 */
	public StateSpecificPatternCombination getStateSpecificPatternCombination() {
		return stateSpecificPatternCombination;
	}

	/**
	 * Method StateSpecificPatternCombination.
	 * @param of type StateSpecificPatternCombination
	 */
	private void setStateSpecificPatternCombination(StateSpecificPatternCombination nstateSpecificPatternCombination) {
		stateSpecificPatternCombination = nstateSpecificPatternCombination;
		childrenList.add(nstateSpecificPatternCombination);
	}

	/**
	 * Method StateSpecificPatternNot.
	 * @return StateSpecificPatternNot
	 */
	public StateSpecificPatternNot getStateSpecificPatternNot() {
		return stateSpecificPatternNot;
	}

	/**
	 * Method StateSpecificPatternNot.
	 * @param of type StateSpecificPatternNot
	 */
	private void setStateSpecificPatternNot(StateSpecificPatternNot nstateSpecificPatternNot) {
		stateSpecificPatternNot = nstateSpecificPatternNot;
		childrenList.add(nstateSpecificPatternNot);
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
      // Inside a skipped element each nested start tag deepens the skip: for an unknown
      // <a><b/></a> the counter goes to 1 at a (in the skip branch below), 2 at b, 1 at </b> and 0
      // at </a>, after which normal handling resumes.
      unknownElement++;
      return;
    }
    // A descendant is still open, so the event belongs to it; forwarding continues node by node
    // until it reaches the one whose current pointer is itself.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement(uri, localName, qName, attributes);
      return;
    }
    if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			// Relies on PlanLibrary.SAX_LOCATOR being non-null when this node's own start tag is
			// handled.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      zeus_thisNodeHandled = true;
    }
    else {
      // Each child kind is accepted only while its field is still null; a second element of the
      // same kind fails every test here and ends in the skip branch.
      if (localName.equals ("state-specific-pattern")
            && (stateSpecificPattern == null)) {
        final StateSpecificPattern newChild = StateSpecificPattern.newInstance();
        // zeus_currentUNode is this here (checked above), so the child will hand control back to
        // this node at its end tag.
        newChild.setParentUNode(zeus_currentUNode);
        newChild.setZeusParent(this);
        // The child must point at itself before it receives the start tag, or its own delegation
        // check would forward to a null node.
        newChild.setCurrentUNode(newChild);
        // From here on, this node forwards every event to the child until the child's end tag
        // restores this pointer; passing the same start tag next lets the child record its line
        // number and mark itself handled.
        setCurrentUNode(newChild);
        newChild.startElement(uri, localName, qName, attributes);
        setStateSpecificPattern(newChild);
        return;
      }
      if (localName.equals ("state-specific-pattern-combination")
             && (stateSpecificPatternCombination == null)) {
        final StateSpecificPatternCombination newChild = StateSpecificPatternCombination.newInstance();
        newChild.setParentUNode(zeus_currentUNode);
        newChild.setZeusParent(this);
        newChild.setCurrentUNode(newChild);
        setCurrentUNode(newChild);
        newChild.startElement(uri, localName, qName, attributes);
        setStateSpecificPatternCombination(newChild);
        return;
      }
      // Reached only after this node has taken its own tag, so a nested negation becomes a child;
      // at most one is kept.
      if (localName.equals (ZEUS_XML_NAME)
             && (stateSpecificPatternNot == null)) {
        final StateSpecificPatternNot newChild = StateSpecificPatternNot.newInstance();
        newChild.setParentUNode(zeus_currentUNode);
        newChild.setZeusParent(this);
        newChild.setCurrentUNode(newChild);
        setCurrentUNode(newChild);
        newChild.startElement(uri, localName, qName, attributes);
        setStateSpecificPatternNot(newChild);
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
    // Closes one level of a skipped element; the end tag that brings the counter to zero belongs
    // to the skipped element and is not passed on.
    if (unknownElement > 0) {
      unknownElement --;
      return;
    }
    if (zeus_currentUNode != this) {
      zeus_currentUNode.endElement(uri, localName, qName);
      return;
    }
    // Reaching this point means this node's own end tag: getCurrentUNode() is this, so this is its
    // parent link. The parent is made current on itself again and handles the following events; a
    // node without a parent does nothing.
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
