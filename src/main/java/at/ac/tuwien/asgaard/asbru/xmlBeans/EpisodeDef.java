/*
 * Builds an in-memory node for an episode-def element from SAX events, holding at most one of each
 * of seven child constraint or reference kinds. startElement and endElement dispatch on
 * zeus_currentUNode. When it is this object, the node handles the tag itself: it records the line
 * number of its own tag, or it starts a child, makes the child current and replays the tag to it.
 * When it is another object, every event is forwarded there until that child's own end tag resets
 * this node as current. Unlike EpisodeAnalysisDef, it reads no attributes from its own tag.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler and tree node for the episode-def element, with its attributes and child elements.
 * Unknown elements inside it are skipped.
 */
public class EpisodeDef extends DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {
	public static final String ZEUS_XML_NAME = "episode-def";
	public static final int ZEUS_TYPE = 69;
	private ZeusElement zeusParent;
	/**
	 * Filled in tag order through the private setters; each setter also fills the matching typed
	 * field, which the null checks in startElement use.
	 */
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Nesting depth inside an ignored element; while above zero, start tags raise it and end tags
	 * lower it without any other handling.
	 */
	private int unknownElement = 0;
	private ConstraintCombination constraintCombination;
	private ConstraintNot constraintNot;
	private CountConstraint countConstraint;
	private ParameterProposition parameterProposition;
	private ParameterRef parameterRef;
	private ReferTo referTo;
	private TemporalConstraint temporalConstraint;
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;
	/**
	 * Receives prefix-to-URI pairs from startPrefixMapping.
	 */
	private Map namespaceMappings = new HashMap();
	private static EpisodeDef prototype = null;

	public static void setPrototype(EpisodeDef prototype) {
		EpisodeDef.prototype = prototype;
	}

	/**
	 * A set prototype is copied with Object.clone, a shallow copy, so the copy shares the
	 * prototype's children list, attribute map and namespace map. Null comes back only if cloning
	 * throws.
	 */
	public static EpisodeDef newInstance() {
		try {
			return (null != prototype)
				? (EpisodeDef) prototype.clone()
				: new EpisodeDef();
		}
		catch(CloneNotSupportedException cnse) {
			return null;
		}
	}

	public EpisodeDef() {
		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public String getZeusElementName() { return ZEUS_XML_NAME; }

	public List getZeusChildrenList() { return childrenList; }

	/**
	 * Null only when no child has been added; otherwise an index past the end throws from
	 * List.get.
	 */
	public ZeusElement getZeusChild(int index) { return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index); }

	public Map getZeusAttributeMap() { return attributeMap; }

	public String getZeusAttribute(String key) { return (String) attributeMap.get(key); }

	public int getZeusLineNumber() { return zeusLineNumber; }

	public ZeusElement getZeusParent() { return zeusParent; }

	public int getZeusType() { return ZEUS_TYPE; }

	private void setConstraintCombination(ConstraintCombination node) {
		constraintCombination = node;
		childrenList.add(node);
	}

	private void setConstraintNot(ConstraintNot node) {
		constraintNot = node;
		childrenList.add(node);
	}

	private void setCountConstraint(CountConstraint node) {
		countConstraint = node;
		childrenList.add(node);
	}

	private void setParameterProposition(ParameterProposition node) {
		parameterProposition = node;
		childrenList.add(node);
	}

	private void setParameterRef(ParameterRef node) {
		parameterRef = node;
		childrenList.add(node);
	}

	private void setReferTo(ReferTo node) {
		referTo = node;
		childrenList.add(node);
	}

	private void setTemporalConstraint(TemporalConstraint node) {
		temporalConstraint = node;
		childrenList.add(node);
	}

	public Unmarshallable getParentUNode() { return zeus_parentUNode; }

	public void setParentUNode(Unmarshallable node) { zeus_parentUNode = node; }

	public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }

	public void setCurrentUNode(Unmarshallable node) { zeus_currentUNode = node; }

	void setZeusParent(ZeusElement parent) { this.zeusParent = parent; }

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException {
		// everything below an unknown element is skipped as well
		if(unknownElement > 0) {
			unknownElement++;
			return;
		}
		// A child under construction receives the tag, and it may in turn forward it to its own
		// current child.
		if(zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}
		// The line number is read from the locator held by PlanLibrary at this start tag.
		if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
			return;
		}
		// Each branch takes a tag only while its slot is empty; a repeated tag of the same kind
		// falls through to the unknown counter below.
		if(localName.equals("constraint-combination") && constraintCombination == null) {
			ConstraintCombination zeus_bean = ConstraintCombination.newInstance();
			// The child's parent link is the current node, which is this object here, so the
			// child's end tag makes this node current again.
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			// This switch must come before the replay, so that later events, including the child's
			// own nested tags, are forwarded to the child.
			setCurrentUNode(zeus_bean);
			// The replayed tag matches the child's own name, so the child records its line number
			// and marks itself handled.
			zeus_bean.startElement(uri, localName, qName, attributes);
			setConstraintCombination(zeus_bean);
			return;
		}
		if(localName.equals("constraint-not") && constraintNot == null) {
			ConstraintNot zeus_bean = ConstraintNot.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setConstraintNot(zeus_bean);
			return;
		}
		if(localName.equals("count-constraint") && countConstraint == null) {
			CountConstraint zeus_bean = CountConstraint.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setCountConstraint(zeus_bean);
			return;
		}
		if(localName.equals("parameter-proposition") && parameterProposition == null) {
			ParameterProposition zeus_bean = ParameterProposition.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setParameterProposition(zeus_bean);
			return;
		}
		if(localName.equals("parameter-ref") && parameterRef == null) {
			ParameterRef zeus_bean = ParameterRef.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setParameterRef(zeus_bean);
			return;
		}
		if(localName.equals("refer-to") && referTo == null) {
			ReferTo zeus_bean = ReferTo.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setReferTo(zeus_bean);
			return;
		}
		// For example, <temporal-constraint> followed by <bogus> creates one child; the second tag
		// is counted as unknown, and its end tag only brings the count back to zero.
		if(localName.equals("temporal-constraint") && temporalConstraint == null) {
			TemporalConstraint zeus_bean = TemporalConstraint.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setTemporalConstraint(zeus_bean);
			return;
		}
		// unknown element
		unknownElement++;
	}

	public void endElement(String uri, String localName, String qName)
		throws SAXException {
		// End tags of skipped elements are used up here, so the enclosing element's end tag still
		// reaches the code below.
		if(unknownElement > 0) {
			unknownElement--;
			return;
		}
		// End tags inside a child are passed down; the child's own end tag is what gives control
		// back here.
		if(zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, localName, qName);
			return;
		}
		// Only this node's own end tag gets here; control goes back to the parent node, and at top
		// level the parent is null and nothing changes.
		Unmarshallable zeus_parent = getCurrentUNode().getParentUNode();
		if(zeus_parent != null)
			zeus_parent.setCurrentUNode(zeus_parent);
	}

	// Comments in the document are ignored
	public void comment(char[] ch, int start, int length) {}
}
