/*
 * Builds the node for a spread-def element from SAX events, keeping at most one child each of six
 * kinds: time-window-size, step-width, minimum-of-valid-points, source, upper-limit and
 * lower-limit. The node named by zeus_currentUNode receives every event, so while a child's
 * element is open this node forwards start and end tags to it, and the child's final endElement
 * makes this node current again. Unrecognised names and repeated child kinds are skipped, along
 * with everything nested inside them, by the unknownElement counter. Accepted children are
 * appended to childrenList in document order.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SpreadDef extends DefaultHandler
												implements Cloneable, Unmarshallable, ZeusElement {

	public static final String ZEUS_XML_NAME = "spread-def";
	public static final int ZEUS_TYPE = 184;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth counter for skipped markup; start tags raise it and end tags lower it while it is
	 * above 0.
	 */
	private int unknownElement = 0;

	//element(time-window-size|step-width|minimum-of-valid-points|source|upper-limit|lower-limit)
	private TimeWindowSize timeWindowSize;
	private StepWidth stepWidth;
	private MinimumOfValidPoints minimumOfValidPoints;
	private Source source;
	private UpperLimit upperLimit;
	private LowerLimit lowerLimit;
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Marks that this node's own spread-def start tag has been handled.
	 */
	private boolean zeus_thisNodeHandled = false;

	private Map namespaceMappings = new HashMap();
	private static SpreadDef prototype = null;
	public static void setPrototype(SpreadDef prot) { prototype = prot; }
	/**
	 * Clones the prototype set through setPrototype when there is one, otherwise constructs a new
	 * instance; returns null if cloning throws CloneNotSupportedException.
	 */
	public static SpreadDef newInstance() {
		try {
			if (prototype != null) {
				return (SpreadDef) prototype.clone();
			} else {
				return new SpreadDef();
			}
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public SpreadDef() {
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return childrenList;
	}

	public ZeusElement getZeusChild(int index) {
		// Returns null on an empty list; on a non-empty list an out-of-range index makes get throw
		// IndexOutOfBoundsException.
		return (childrenList.isEmpty()?null:(ZeusElement)childrenList.get(index));
	}

	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String attributeName) {
		return (String)attributeMap.get(attributeName);
	}

	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	public int getZeusType() {
		return ZEUS_TYPE;
	}

	public TimeWindowSize getTimeWindowSize() {
		return timeWindowSize;
	}
	/**
	 * Each setter stores the child and appends it to childrenList; startElement calls it only once
	 * per kind, while the field is still null.
	 */
	private void setTimeWindowSize(TimeWindowSize arg) {

		timeWindowSize = arg;
		childrenList.add(timeWindowSize);
	}
	public StepWidth getStepWidth() {
		return stepWidth;
	}
	private void setStepWidth(StepWidth arg) {

		stepWidth = arg;
		childrenList.add(stepWidth);
	}
	public MinimumOfValidPoints getMinimumOfValidPoints() {
		return minimumOfValidPoints;
	}
	private void setMinimumOfValidPoints(MinimumOfValidPoints arg) {

		minimumOfValidPoints = arg;
		childrenList.add(minimumOfValidPoints);
	}
	public Source getSource() {
		return source;
	}
	private void setSource(Source arg) {

		source = arg;
		childrenList.add(source);
	}
	public UpperLimit getUpperLimit() {
		return upperLimit;
	}
	private void setUpperLimit(UpperLimit arg) {

		upperLimit = arg;
		childrenList.add(upperLimit);
	}
	public LowerLimit getLowerLimit() {
		return lowerLimit;
	}
	private void setLowerLimit(LowerLimit arg) {

		lowerLimit = arg;
		childrenList.add(lowerLimit);
	}
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}
	public void setParentUNode(Unmarshallable parent) {
		this.zeus_parentUNode = parent;
	}
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}
	public void setCurrentUNode(Unmarshallable current) {
		this.zeus_currentUNode = current;
	}
	void setZeusParent(ZeusElement parent) {
		this.zeusParent = parent;
	}
	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}


		if(zeus_currentUNode != this) {
			zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
			return;
		}

		// The first spread-def tag only records this node's line number from the shared
		// PlanLibrary locator.
		if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
		} else if(localName.equals("time-window-size") && timeWindowSize==null) {
			// Create the child, link it to this node as parse parent and element parent, and make
			// it current for itself before passing it the start tag so that it handles the tag
			// rather than forwarding it; from here on, events go to the child until its end tag.
			TimeWindowSize zeus_timeWindowSize = TimeWindowSize.newInstance();
			zeus_timeWindowSize.setParentUNode(zeus_currentUNode);
			zeus_timeWindowSize.setZeusParent(this);
			zeus_timeWindowSize.setCurrentUNode(zeus_timeWindowSize);
			zeus_currentUNode = zeus_timeWindowSize;
			zeus_timeWindowSize.startElement(namespaceURI, localName, qName, atts);
			setTimeWindowSize(zeus_timeWindowSize);
			return;
		} else if(localName.equals("step-width") && stepWidth==null) {
			StepWidth zeus_stepWidth = StepWidth.newInstance();
			zeus_stepWidth.setParentUNode(zeus_currentUNode);
			zeus_stepWidth.setZeusParent(this);
			zeus_stepWidth.setCurrentUNode(zeus_stepWidth);
			zeus_currentUNode = zeus_stepWidth;
			zeus_stepWidth.startElement(namespaceURI, localName, qName, atts);
			setStepWidth(zeus_stepWidth);
			return;
		} else if(localName.equals("minimum-of-valid-points") && minimumOfValidPoints==null) {
			MinimumOfValidPoints zeus_minimumOfValidPoints = MinimumOfValidPoints.newInstance();
			zeus_minimumOfValidPoints.setParentUNode(zeus_currentUNode);
			zeus_minimumOfValidPoints.setZeusParent(this);
			zeus_minimumOfValidPoints.setCurrentUNode(zeus_minimumOfValidPoints);
			zeus_currentUNode = zeus_minimumOfValidPoints;
			zeus_minimumOfValidPoints.startElement(namespaceURI, localName, qName, atts);
			setMinimumOfValidPoints(zeus_minimumOfValidPoints);
			return;
		} else if(localName.equals("source") && source==null) {
			Source zeus_source = Source.newInstance();
			zeus_source.setParentUNode(zeus_currentUNode);
			zeus_source.setZeusParent(this);
			zeus_source.setCurrentUNode(zeus_source);
			zeus_currentUNode = zeus_source;
			zeus_source.startElement(namespaceURI, localName, qName, atts);
			setSource(zeus_source);
			return;
		} else if(localName.equals("upper-limit") && upperLimit==null) {
			UpperLimit zeus_upperLimit = UpperLimit.newInstance();
			zeus_upperLimit.setParentUNode(zeus_currentUNode);
			zeus_upperLimit.setZeusParent(this);
			zeus_upperLimit.setCurrentUNode(zeus_upperLimit);
			zeus_currentUNode = zeus_upperLimit;
			zeus_upperLimit.startElement(namespaceURI, localName, qName, atts);
			setUpperLimit(zeus_upperLimit);
			return;
		} else if(localName.equals("lower-limit") && lowerLimit==null) {
			LowerLimit zeus_lowerLimit = LowerLimit.newInstance();
			zeus_lowerLimit.setParentUNode(zeus_currentUNode);
			zeus_lowerLimit.setZeusParent(this);
			zeus_lowerLimit.setCurrentUNode(zeus_lowerLimit);
			zeus_currentUNode = zeus_lowerLimit;
			zeus_lowerLimit.startElement(namespaceURI, localName, qName, atts);
			setLowerLimit(zeus_lowerLimit);
			return;
		}  else {
			// Example: with source already set, a second source start tag raises the counter from
			// 0 to 1, tags nested in it raise it further, and its end tag brings it back to 0, so
			// none of it is stored.
			unknownElement++;
			return;
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException{

		// End tags inside skipped markup only lower the counter.
		if(unknownElement>0) { unknownElement--; return; }

		// Forward while a child element is still open.
		if(zeus_currentUNode != this) { zeus_currentUNode.endElement(namespaceURI, localName, qName); return; }

		// End of this spread-def element: the parent is made its own current node and receives the
		// following events; with no parent, nothing changes.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if(parent!=null)
			parent.setCurrentUNode(parent);
	}

   /**
    * Comment callbacks are accepted and ignored.
    */
   public void comment (char ch[], int start, int length) { }
}
