/*
 * Builds, from SAX events, a node for a parameter-group element, holding its title attribute plus
 * any number of parameter-def and nested parameter-group children in document order. Events are
 * routed as in ParameterAssignment: zeus_currentUNode names the handler receiving events, a child
 * opened in startElement becomes current, and this node's own closing tag makes the parent current
 * again. Nested groups recurse through this same code. Children are stored both in typed lists and
 * in the combined childrenList.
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

public class ParameterGroup extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	// ZeusElement implementation

	public static final String ZEUS_XML_NAME = "parameter-group";
	public static final int ZEUS_TYPE = 135;
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	private int unknownElement = 0;
	/**
	 * The typed lists each keep one kind, while childrenList interleaves both kinds in arrival
	 * order. For example, def, group, def gives parameterDefList [d1, d2], parameterGroupList [g1]
	 * and childrenList [d1, g1, d2].
	 */
	private List parameterDefList;
	private List parameterGroupList;
	private String title;
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings;

	private static ParameterGroup prototype = null;

	public static void setPrototype(ParameterGroup proto) {

		prototype = proto;
	}

	/**
	 * Each collection of the clone is replaced by a new copy of the prototype's. The clone
	 * therefore starts with the prototype's entries, but later additions to it leave the prototype
	 * unchanged.
	 */
	public static ParameterGroup newInstance() {

		try {
			if (prototype == null) {
				return new ParameterGroup();
			}
			ParameterGroup copy = (ParameterGroup) prototype.clone();
			copy.parameterDefList = new LinkedList(prototype.parameterDefList);
			copy.parameterGroupList = new LinkedList(prototype.parameterGroupList);
			copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
			copy.childrenList = new ArrayList(prototype.childrenList);
			copy.attributeMap = new HashMap(prototype.attributeMap);
			return copy;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public ParameterGroup() {

		parameterDefList = new LinkedList();
		parameterGroupList = new LinkedList();
		namespaceMappings = new HashMap();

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

		return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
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

	// ============= properties =================

	public List getParameterDefList() {

		return parameterDefList;
	}

	public ParameterDef getParameterDef(int index) {

		// The index must lie in 0..size-1; otherwise the list throws.
		return (ParameterDef) parameterDefList.get(index);
	}

	private void addParameterDef(ParameterDef parameterDef) {

		parameterDefList.add(parameterDef);
		childrenList.add(parameterDef);
	}

	public List getParameterGroupList() {

		return parameterGroupList;
	}

	public ParameterGroup getParameterGroup(int index) {

		return (ParameterGroup) parameterGroupList.get(index);
	}

	private void addParameterGroup(ParameterGroup parameterGroup) {

		parameterGroupList.add(parameterGroup);
		childrenList.add(parameterGroup);
	}

	public String getTitle() {

		return title;
	}

	private void setTitle(String title) {

		this.title = title;
		attributeMap.put("title", title);
	}

	// ============= Unmarshalling-specific code ================

	public Unmarshallable getParentUNode() {

		return zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable parent) {

		zeus_parentUNode = parent;
	}

	public Unmarshallable getCurrentUNode() {

		return zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable u) {

		zeus_currentUNode = u;
	}

	void setZeusParent(ZeusElement zeusParent) {

		this.zeusParent = zeusParent;
	}

	public void startPrefixMapping(String prefix, String uri) {

		namespaceMappings.put(prefix, uri);
	}

	public void startElement(String namespaceUri, String localName, String qName, Attributes attributes) throws SAXException {

		// Forwarding comes before the skip check. This ordering does not change results, because
		// unknownElement rises only while this node is current, and no child is opened until the
		// counter is back to 0.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(namespaceUri, localName, qName, attributes);
			return;
		}

		// Everything below an unknown element is skipped as well, so no child is opened there.
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}

		// A parameter-group tag seen after this node's own start goes to the else branch and
		// becomes a nested child group.
		if (localName.equals("parameter-group") && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			int attrCount = attributes.getLength();
			String attrName;
			String attrValue;

			for (int i = 0; i < attrCount; i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(i);

				if (attrName.equals("title")) {
					setTitle(attrValue);
				}
			}

			zeus_thisNodeHandled = true;
		} else {

			// There is no null guard here, so repeated parameter-def elements are allowed and each
			// adds a new entry.
			if (localName.equals("parameter-def")) {
				ParameterDef parameterDef = ParameterDef.newInstance();
				parameterDef.setParentUNode(zeus_currentUNode);
				parameterDef.setZeusParent(this);
				parameterDef.setCurrentUNode(parameterDef);
				setCurrentUNode(parameterDef);
				parameterDef.startElement(namespaceUri, localName, qName, attributes);
				addParameterDef(parameterDef);
				return;
			}

			if (localName.equals("parameter-group")) {
				// The new group has not yet handled its own start, so the start tag passed to it
				// is read as its own, including its title.
				ParameterGroup parameterGroup = ParameterGroup.newInstance();
				parameterGroup.setParentUNode(zeus_currentUNode);
				parameterGroup.setZeusParent(this);
				parameterGroup.setCurrentUNode(parameterGroup);
				setCurrentUNode(parameterGroup);
				parameterGroup.startElement(namespaceUri, localName, qName, attributes);
				addParameterGroup(parameterGroup);
				return;
			}

			// Any other tag name starts skipping, and that element's whole subtree is skipped with
			// it.
			unknownElement++;
		}
	}

	public void endElement(String namespaceUri, String localName, String qName) throws SAXException {

		// Closing tags of a skipped subtree only lower the counter; they are never forwarded and
		// never return control.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}

		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(namespaceUri, localName, qName);
		} else {
			// Here the current node is this, so parent is zeus_parentUNode. Making the parent
			// current again routes the next events to it, and a root group with no parent stays
			// current.
			Unmarshallable parent = getCurrentUNode().getParentUNode();
			if (parent != null) {
				parent.setCurrentUNode(parent);
			}
		}
	}

	public void comment(char[] cbuf, int start, int len) {
	}

}
