/*
 * Builds an in-memory node for a cyclical-plan element from SAX events, reading its label and
 * max-attempts attributes and creating one child object for each recognised nested element. Events
 * reach this handler first and are forwarded to whichever node zeus_currentUNode points at, so a
 * child created in startElement receives everything until its own closing tag hands control back
 * by resetting this node's current pointer to itself. The start-time, cyclical-plan-body,
 * cyclical-time-annotation and repeat-specification children are each taken at most once, while
 * set-of-cyclical-complete-conditions may repeat. Every accepted child is also appended to
 * childrenList in document order. Anything else is skipped together with its whole subtree by a
 * depth counter.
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

public class CyclicalPlan extends DefaultHandler implements Cloneable,
		Unmarshallable, ZeusElement {

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	/**
	 * Depth of the unrecognised subtree being skipped; zero means events are processed normally.
	 * For an unknown <foo><bar/></foo> it goes 1, 2, 1, 0, and normal handling resumes after foo
	 * closes.
	 */
	private int unknownElement = 0;
	private StartTime startTime;
	private CyclicalPlanBody cyclicalPlanBody;
	private CyclicalTimeAnnotation cyclicalTimeAnnotation;
	private RepeatSpecification repeatSpecification;
	/**
	 * Holds only the set-of-cyclical-complete-conditions children, in arrival order; the same
	 * objects are also added to childrenList.
	 */
	private List setOfCyclicalCompleteConditionsList;

	// local attributes for label
	private String label;
	// local attributes for max-attempts
	private String maxAttempts;

	/**
	 * Node that receives forwarded events: this instance while its own content is parsed, or the
	 * child currently being built. It must be set to this instance before the first event, since
	 * startElement and endElement dereference it whenever it is not this.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set once the opening cyclical-plan tag has been consumed, so a later element with the same
	 * name is treated as unknown instead of re-reading attributes.
	 */
	private boolean zeus_thisNodeHandled = false;

	private Map namespaceMappings;

	private static CyclicalPlan prototype = null;

	public static void setPrototype(CyclicalPlan prototypeInstance) {
		prototype = prototypeInstance;
	}

	/**
	 * Returns a clone of the registered prototype if one is set, otherwise a fresh instance;
	 * returns null if cloning throws.
	 */
	public static CyclicalPlan newInstance() {
		try {
			if (prototype != null)
				return (CyclicalPlan) prototype.clone();
			else
				return (new CyclicalPlan());
		} catch (CloneNotSupportedException e) {
			return null;
		}

	}

	public CyclicalPlan() {
		setOfCyclicalCompleteConditionsList = new LinkedList();

		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public static final String ZEUS_XML_NAME = "cyclical-plan";
	public static final int ZEUS_TYPE = 40;

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * Returns null when there are no children at all; otherwise an out-of-range index throws from
	 * List.get.
	 */
	public ZeusElement getZeusChild(int childNumber) {
		return childrenList.isEmpty() ? null
				: (ZeusElement) childrenList.get(childNumber);
	}

	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String attributeName) {
		return (String) attributeMap.get(attributeName);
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

	public StartTime getStartTime() {
		return startTime;
	}

	private void setStartTime(StartTime startTime) {
		this.startTime = startTime;
		childrenList.add(startTime);
	}

	public CyclicalPlanBody getCyclicalPlanBody() {
		return cyclicalPlanBody;
	}

	private void setCyclicalPlanBody(CyclicalPlanBody cyclicalPlanBody) {
		this.cyclicalPlanBody = cyclicalPlanBody;
		childrenList.add(cyclicalPlanBody);
	}

	public CyclicalTimeAnnotation getCyclicalTimeAnnotation() {
		return cyclicalTimeAnnotation;
	}

	private void setCyclicalTimeAnnotation(
			CyclicalTimeAnnotation cyclicalTimeAnnotation) {
		this.cyclicalTimeAnnotation = cyclicalTimeAnnotation;
		childrenList.add(cyclicalTimeAnnotation);
	}

	public RepeatSpecification getRepeatSpecification() {
		return repeatSpecification;
	}

	private void setRepeatSpecification(
			RepeatSpecification repeatSpecification) {
		this.repeatSpecification = repeatSpecification;
		childrenList.add(repeatSpecification);
	}

	public List getSetOfCyclicalCompleteConditionsList() {
		return setOfCyclicalCompleteConditionsList;
	}

	/**
	 * The index counts only set-of-cyclical-complete-conditions children, not all of childrenList;
	 * an out-of-range index throws.
	 */
	public SetOfCyclicalCompleteConditions getSetOfCyclicalCompleteConditions(
			int index) {
		return (SetOfCyclicalCompleteConditions) setOfCyclicalCompleteConditionsList
				.get(index);
	}

	private void addSetOfCyclicalCompleteConditions(
			SetOfCyclicalCompleteConditions newValue) {
		setOfCyclicalCompleteConditionsList.add(newValue);
		childrenList.add(newValue);
	}

	public String getLabel() {
		return label;
	}

	private void setLabel(String label) {
		this.label = label;
		attributeMap.put("label", label);
	}

	public String getMaxAttempts() {
		return maxAttempts;
	}

	private void setMaxAttempts(String maxAttempts) {
		this.maxAttempts = maxAttempts;
		attributeMap.put("max-attempts", maxAttempts);
	}

	/**
	 * To get the Parent object
	 */
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	/**
	 * To set the parent object
	 * 
	 * @param o
	 *            the parent object
	 */
	public void setParentUNode(Unmarshallable o) {
		zeus_parentUNode = o;
	}

	/**
	 * To get the Current object
	 */
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	/**
	 * To set the Current object
	 * 
	 * @param o
	 *            the Current object
	 */
	public void setCurrentUNode(Unmarshallable o) {
		zeus_currentUNode = o;
	}

	void setZeusParent(ZeusElement parent) {
		this.zeusParent = parent;
	}

	/**
	 * To map the namespaces: this method is called when a prefix is mapped to
	 * URI
	 * 
	 * @param prefix
	 *            the specified prefix
	 * @param uri
	 *            URI to be mapped with the prefix
	 */
	public void startPrefixMapping(String prefix, String uri) {
		this.namespaceMappings.put(prefix, uri);
	}

	/**
	 * To invoke the startElement method of the appropriate child if the current
	 * element is not handled by the current unmarshllable.
	 */

	public void startElement(String _namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		if (zeus_currentUNode != this) { // Don't handle it if it not this node
											// that handles
			zeus_currentUNode.startElement(_namespaceURI, localName, qName,
					attrs);
			return;
		}
		if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			// Line of the opening tag as reported by the shared locator at the moment this event
			// arrives.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			int length = attrs.getLength();

			// Attributes are matched by local name and any others are ignored; both values are
			// stored as plain strings without validation. An absent attribute leaves its getter
			// returning null and adds no map entry.
			for (int zeus_i = 0; zeus_i < length; zeus_i++) {
				String zeus_attLocalName = attrs.getLocalName(zeus_i);
				String value = attrs.getValue(zeus_i);

				if (zeus_attLocalName.equals("label")) {
					this.setLabel(value);
				}

				if (zeus_attLocalName.equals("max-attempts")) {
					this.setMaxAttempts(value);
				}
			}

			zeus_thisNodeHandled = true;
		} else if (localName.equals("start-time")
				&& startTime == null) {
			StartTime tmp = StartTime.newInstance();
			// The parent link is the current node, which is this instance here because events for
			// other nodes returned earlier; the child later uses it to give control back.
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			// Switching before the child's startElement lets the child take this same tag as its
			// own opening element and read its attributes.
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setStartTime(tmp);
		} else if (localName.equals("cyclical-plan-body")
				&& cyclicalPlanBody == null) {
			CyclicalPlanBody tmp = CyclicalPlanBody.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setCyclicalPlanBody(tmp);
		} else if (localName.equals("cyclical-time-annotation")
				&& cyclicalTimeAnnotation == null) {
			CyclicalTimeAnnotation tmp = CyclicalTimeAnnotation.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setCyclicalTimeAnnotation(tmp);
		} else if (localName.equals("repeat-specification")
				&& repeatSpecification == null) {
			RepeatSpecification tmp = RepeatSpecification.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setRepeatSpecification(tmp);
		} else if (localName
				.equals("set-of-cyclical-complete-conditions")) {
			// Unlike the single-use children there is no null check, so each occurrence becomes a
			// new child.
			SetOfCyclicalCompleteConditions tmp = SetOfCyclicalCompleteConditions
					.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			addSetOfCyclicalCompleteConditions(tmp);
		} else
			unknownElement++;
	}

	/**
	 * To call the endElement method of the parent if the current element is not
	 * handled by the current Unmarshallable.
	 */
	public void endElement(String _namespaceURI, String localName, String qName)
			throws SAXException {

		// if unknownElement > 0, this End Element is not for this element
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}

		// Don't end this element if its not this node that handles it
		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(_namespaceURI, localName, qName);
			return;
		}

		// Reached on this element's own closing tag. Since the current node is this, the call
		// yields this node's parent, which takes control back; for the root it is null and nothing
		// is restored.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if (parent != null) {
			parent.setCurrentUNode(parent);
		}
	}

	public void comment(char[] ch, int start, int length) {
	}
}
