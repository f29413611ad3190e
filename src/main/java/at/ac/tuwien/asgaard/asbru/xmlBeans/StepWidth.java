/*
 * Builds the tree node for a step width from SAX events. Its value comes from child elements of
 * five kinds: constant-operation, constant-ref, numerical-constant, qualitative-constant and
 * string-constant. Each kind is accepted at most once and kept in its own field and in
 * childrenList. While a child is open, this node forwards every start and end event to it; the
 * child's end tag makes this node current again. Elements of other kinds, and repeats of a kind
 * already stored, are skipped with everything inside them.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StepWidth extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{
  public static final String ZEUS_XML_NAME = "step-width";
  public static final int ZEUS_TYPE = 194;

  /**
   * Element this node sits under, assigned through setZeusParent by the creating node; null unless
   * that is called.
   */
  private ZeusElement              zeusParent;
  /**
   * Children in the order their start tags were accepted, at most one per kind, so at most five
   * entries come from parsing.
   */
  private List                     childrenList;
  private int                      zeusLineNumber;
	private Map                      attributeMap;
  /**
   * Depth inside a skipped element; zero means events are handled normally.
   */
  private int                      unknownElement  = 0;
  private ConstantOperation constantOperation;
  private ConstantRef constantRef;
  private NumericalConstant numericalConstant;
  private QualitativeConstant qualitativeConstant;
  private StringConstant stringConstant;
  /**
   * Current receiver of SAX events: this node while reading its own tag, otherwise the open child.
   */
  private Unmarshallable           zeus_currentUNode;
	/**
	 * Node told to become current again when this element's end tag arrives.
	 */
	private Unmarshallable           zeus_parentUNode;
  /**
   * Distinguishes this node's own start tag from later tags of the same name.
   */
  private boolean                  zeus_thisNodeHandled = false;
	/**
	 * Prefix-to-URI pairs reported through startPrefixMapping; a repeated prefix overwrites the
	 * earlier URI.
	 */
	private Map                      namespaceMappings    = new HashMap();

  /**
   * Template copied by newInstance when set; null means newInstance constructs a fresh object.
   */
  private static StepWidth     prototype        = null;

  /**
   *
   * @param nPrototype StepWidth
   */
  public static void setPrototype(StepWidth nPrototype) {
    prototype = nPrototype;
  }

  /**
   *
   * @return StepWidth
   */
  public static StepWidth newInstance() {
    try {
      if (null == prototype) {
        return new StepWidth();
      }
      final StepWidth copy = (StepWidth) prototype.clone();
      // Object.clone copies references only, so copy.childrenList here is still the prototype's
      // own list. Rebuilding it and attributeMap as new collections with the same entries keeps
      // children added to the copy out of the prototype.
      copy.childrenList = new ArrayList(copy.childrenList);
      copy.attributeMap = new HashMap(copy.attributeMap);
      return copy;
    }
    catch (CloneNotSupportedException e) {
      // Null is returned when cloning is refused.
      return null;
    }
  }

	/**
	 * Method StepWidth.
	 */
	public StepWidth() {
		super();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	/**
	 * zeusElementName "step-width".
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
		// Null for an empty list; an index at or past the list's size throws from List.get.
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
	 * Method ConstantOperation.
	 * @return ConstantOperation
	 */
	public ConstantOperation getConstantOperation() {
		return constantOperation;
	}

	/**
	 * Method ConstantOperation.
	 * @param ConstantOperation
	 */
	private void setConstantOperation(ConstantOperation nconstantOperation) {
		constantOperation = nconstantOperation;
		// The same append pattern in every child setter makes childrenList reflect document order
		// across all five kinds.
		childrenList.add(nconstantOperation);
	}

	/**
	 * Method ConstantRef.
	 * @return ConstantRef
	 */
	public ConstantRef getConstantRef() {
		return constantRef;
	}

	/**
	 * Method ConstantRef.
	 * @param ConstantRef
	 */
	private void setConstantRef(ConstantRef nconstantRef) {
		constantRef = nconstantRef;
		childrenList.add(nconstantRef);
	}

	/**
	 * Method NumericalConstant.
	 * @return NumericalConstant
	 */
	public NumericalConstant getNumericalConstant() {
		return numericalConstant;
	}

	/**
	 * Method NumericalConstant.
	 * @param NumericalConstant
	 */
	private void setNumericalConstant(NumericalConstant nnumericalConstant) {
		numericalConstant = nnumericalConstant;
		childrenList.add(nnumericalConstant);
	}

	/**
	 * Method QualitativeConstant.
	 * @return QualitativeConstant
	 */
	public QualitativeConstant getQualitativeConstant() {
		return qualitativeConstant;
	}

	/**
	 * Method QualitativeConstant.
	 * @param QualitativeConstant
	 */
	private void setQualitativeConstant(QualitativeConstant nqualitativeConstant) {
		qualitativeConstant = nqualitativeConstant;
		childrenList.add(nqualitativeConstant);
	}

	/**
	 * Method StringConstant.
	 * @return StringConstant
	 */
	public StringConstant getStringConstant() {
		return stringConstant;
	}

	/**
	 * Method StringConstant.
	 * @param StringConstant
	 */
	private void setStringConstant(StringConstant nstringConstant) {
		stringConstant = nstringConstant;
		childrenList.add(nstringConstant);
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
      // Each nested start tag inside a skipped element raises the depth, so its end tag can lower
      // it again without ending the skip too early.
      unknownElement++;
      return;
    }
    // A child is open, so the event is handed to it; that child may in turn forward it to its own
    // open child.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.startElement(uri, localName, qName, attributes);
      return;
    }
    if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			// Relies on PlanLibrary.SAX_LOCATOR being non-null when the own start tag arrives.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      zeus_thisNodeHandled = true;
    }
    else {
      // The first element of a kind creates a child; a repeat finds the field set and drops to the
      // skip branch. For example, with two numerical-constant children, the first becomes a child,
      // while the second fails all five tests, raises the counter to 1, and its end tag brings it
      // back to 0.
      if (localName.equals ("constant-operation")
            && (constantOperation == null)) {
        final ConstantOperation newChild = ConstantOperation.newInstance();
        // zeus_currentUNode equals this here, so the child's parent link points back to this node.
        newChild.setParentUNode(zeus_currentUNode);
        newChild.setZeusParent(this);
        // The child must treat itself as current before it handles the start tag, otherwise its
        // own forwarding check would target a null node.
        newChild.setCurrentUNode(newChild);
        // Redirects all further events to the child until its end tag resets this pointer.
        setCurrentUNode(newChild);
        // The child reads the same start tag as its own, recording its line number and attributes.
        newChild.startElement(uri, localName, qName, attributes);
        // Stored after the child has taken its start tag, so the stored object is already
        // initialised.
        setConstantOperation(newChild);
        return;
      }
      if (localName.equals ("constant-ref")
             && (constantRef == null)) {
        final ConstantRef newChild = ConstantRef.newInstance();
        newChild.setParentUNode(zeus_currentUNode);
        newChild.setZeusParent(this);
        newChild.setCurrentUNode(newChild);
        setCurrentUNode(newChild);
        newChild.startElement(uri, localName, qName, attributes);
        setConstantRef(newChild);
        return;
      }
      if (localName.equals ("numerical-constant")
             && (numericalConstant == null)) {
        final NumericalConstant newChild = NumericalConstant.newInstance();
        newChild.setParentUNode(zeus_currentUNode);
        newChild.setZeusParent(this);
        newChild.setCurrentUNode(newChild);
        setCurrentUNode(newChild);
        newChild.startElement(uri, localName, qName, attributes);
        setNumericalConstant(newChild);
        return;
      }
      if (localName.equals ("qualitative-constant")
             && (qualitativeConstant == null)) {
        final QualitativeConstant newChild = QualitativeConstant.newInstance();
        newChild.setParentUNode(zeus_currentUNode);
        newChild.setZeusParent(this);
        newChild.setCurrentUNode(newChild);
        setCurrentUNode(newChild);
        newChild.startElement(uri, localName, qName, attributes);
        setQualitativeConstant(newChild);
        return;
      }
      // StringConstant.ZEUS_XML_NAME is "string-constant", the same tag StringConstant accepts as
      // its own.
      if (localName.equals (StringConstant.ZEUS_XML_NAME)
             && (stringConstant == null)) {
        final StringConstant newChild = StringConstant.newInstance();
        newChild.setParentUNode(zeus_currentUNode);
        newChild.setZeusParent(this);
        newChild.setCurrentUNode(newChild);
        setCurrentUNode(newChild);
        newChild.startElement(uri, localName, qName, attributes);
        setStringConstant(newChild);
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
    // Unwinds one level of a skipped element; the skipped element's own end tag brings the counter
    // back to zero and is consumed here.
    if (unknownElement > 0) {
      unknownElement --;
      return;
    }
    // An open child gets the end tag; if it is that child's own, the child makes this node current
    // again.
    if (zeus_currentUNode != this) {
      zeus_currentUNode.endElement(uri, localName, qName);
      return;
    }
    // Only this node's own end tag reaches here, so getCurrentUNode() is this and the parent found
    // is this node's parent. Making the parent current on itself lets it take the next events; a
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
