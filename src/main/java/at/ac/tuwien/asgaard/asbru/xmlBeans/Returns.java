/*
 * Builds the node for a returns element during a SAX parse, holding at most one plan-activation
 * child and any number of return-value children. The parent makes this the current node and
 * replays the start tag. Afterwards each accepted child becomes the current node, and this node
 * forwards all events to it until the child's end. Return values are kept in returnValueList and,
 * together with the plan activation, in childrenList in document order. Other element kinds, and a
 * second plan-activation, are skipped along with their whole subtree.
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

public class Returns extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
	public static final String ZEUS_XML_NAME = "returns";
	public static final int ZEUS_TYPE = 165;

	private static Returns prototype = null;
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	private Unmarshallable zeusParentUNode;
	private Unmarshallable zeusCurrentUNode;
	private Map namespaceMappings;
	private boolean zeusThisNodeHandled = false;
	private int unknownElement = 0;

	private PlanActivation planActivation;
	/**
	 * Keeps return values in arrival order; because it is a LinkedList, getReturnValue walks it,
	 * so indexed access costs time proportional to the index.
	 */
	private List returnValueList;

	public static void setPrototype(Returns prototype) {
		Returns.prototype = prototype;
	}

	public static Returns newInstance() {
		Returns returns;
		try {
			if (prototype != null) {
				returns = (Returns) prototype.clone();
				// All four collections are copied, so parsing into the clone never adds to the
				// prototype's lists or maps.
				returns.returnValueList = new LinkedList(prototype.returnValueList);
				returns.namespaceMappings = new HashMap(prototype.namespaceMappings);
				returns.childrenList = new ArrayList(prototype.childrenList);
				returns.attributeMap = new HashMap(prototype.attributeMap);
			} else
				returns = new Returns();
		} catch (CloneNotSupportedException e) {
			return null;
		}
		return returns;
	}

	public Returns() {
		returnValueList = new LinkedList();
		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	@Override
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	@Override
	public List getZeusChildrenList() {
		return childrenList;
	}

	@Override
	public ZeusElement getZeusChild(int index) {
		return childrenList.isEmpty() ? null : (ZeusElement) (childrenList
				.get(index));
	}

	@Override
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	@Override
	public String getZeusAttribute(String name) {
		return (String) attributeMap.get(name);
	}

	@Override
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	@Override
	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	@Override
	public int getZeusType() {
		return ZEUS_TYPE;
	}

	public PlanActivation getPlanActivation() {
		return planActivation;
	}

	private void setPlanActivation(PlanActivation planActivation) {
		this.planActivation = planActivation;
		childrenList.add(this.planActivation);
	}

	public List getReturnValueList() {
		return returnValueList;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside zero to size minus one.
	 */
	public ReturnValue getReturnValue(int index) {
		return (ReturnValue) returnValueList.get(index);
	}

	/**
	 * Appends to both lists, so childrenList interleaves return values with the plan activation in
	 * the order their tags appeared.
	 */
	private void addReturnValue(ReturnValue value) {
		returnValueList.add(value);
		childrenList.add(value);
	}

	@Override
	public Unmarshallable getParentUNode() {
		return zeusParentUNode;
	}

	@Override
	public void setParentUNode(Unmarshallable parentUNode) {
		zeusParentUNode = parentUNode;
	}

	@Override
	public Unmarshallable getCurrentUNode() {
		return zeusCurrentUNode;
	}

	@Override
	public void setCurrentUNode(Unmarshallable currentUNode) {
		zeusCurrentUNode = currentUNode;
	}

	void setZeusParent(ZeusElement zz) {
		zeusParent = zz;
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	@Override
	public void startElement(String uri, String localName, String tag,
			Attributes attrs) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		if (zeusCurrentUNode != this) {
			zeusCurrentUNode.startElement(uri, localName, tag, attrs);
			return;
		}

		// No attributes of the returns element are read; only its line number is recorded.
		if ((localName.equals(ZEUS_XML_NAME) && zeusThisNodeHandled == false)) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeusThisNodeHandled = true;
		} else {
			if (localName.equals("plan-activation") && planActivation == null) {
				PlanActivation v = PlanActivation.newInstance();
				v.setParentUNode(zeusCurrentUNode);
				v.setZeusParent(this);
				v.setCurrentUNode(v);
				setCurrentUNode(v);
				v.startElement(uri, localName, tag, attrs);
				setPlanActivation(v);
				return;
			}
			// Unlike plan-activation, return-value has no null check, so every occurrence creates
			// and registers a new ReturnValue; the same start tag is replayed so it reads its name
			// and label.
			if (localName.equals("return-value")) {
				ReturnValue v = ReturnValue.newInstance();
				v.setParentUNode(zeusCurrentUNode);
				v.setZeusParent(this);
				v.setCurrentUNode(v);
				setCurrentUNode(v);
				v.startElement(uri, localName, tag, attrs);
				addReturnValue(v);
				return;
			}
			// Unknown tags, and a second plan-activation, start a skipped subtree tracked by
			// depth.
			unknownElement++;
		}
	}

	@Override
	public void endElement(String uri, String localName, String tag)
			throws SAXException {
		Unmarshallable u;
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}
		if (zeusCurrentUNode != this) {
			zeusCurrentUNode.endElement(uri, localName, tag);
			return;
		}
		// At its own end tag, this node hands routing back to the node that created it; with no
		// parent node, routing stays unchanged.
		u = getCurrentUNode().getParentUNode();
		if (u != null) {
			u.setCurrentUNode(u);
		}
	}

	public void comment(char ch[], int start, int length) {
	}
}
