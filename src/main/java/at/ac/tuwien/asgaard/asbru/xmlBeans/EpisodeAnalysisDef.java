/*
 * Builds an in-memory node for an episode-analysis-def element from SAX events and checks its
 * operator attribute against a fixed set of values. Events arrive through startElement and
 * endElement. While zeus_currentUNode points at this object it handles them itself; otherwise it
 * forwards them to the child node being built. A known child tag creates that child, makes it
 * current and replays the tag to it, and the child hands control back when its own end tag
 * arrives. setCurrentUNode must point the node at itself before the first event reaches it.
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
 * SAX handler and tree node for the episode-analysis-def element, with its attributes and child elements.
 * Unknown elements inside it are skipped.
 */
public class EpisodeAnalysisDef extends DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {
	public static final String ZEUS_XML_NAME = "episode-analysis-def";
	public static final int ZEUS_TYPE = 68;
	private ZeusElement zeusParent;
	/**
	 * Children in the order their start tags arrived; the typed fields below hold the same
	 * objects, so each kind of child is taken only once.
	 */
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth inside a skipped element: for example, <x><y/></x> moves it 1, 2, 1, 0, so the
	 * matching end tags are swallowed too.
	 */
	private int unknownElement = 0;
	private EpisodeDef episodeDef;
	private ParameterRef parameterRef;
	private Interval interval;
	public static final int ATTR_OPERATOR_BOOLEAN = 0;
	public static final int ATTR_OPERATOR_COUNT = 1;
	public static final int ATTR_OPERATOR_DURATION = 2;
	public static final int ATTR_OPERATOR_END = 3;
	public static final int ATTR_OPERATOR_IS_FULFILLED = 4;
	public static final int ATTR_OPERATOR_START = 5;
	public static final int ATTR_OPERATOR_TOTAL_DURATION = 6;
	private static boolean zeus_OperatorInitialized = false;
	/**
	 * Built on the first call to setOperator and shared by every instance.
	 */
	private static ArrayList zeus_validOperator = null;
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();
	private static EpisodeAnalysisDef prototype = null;

	public static void setPrototype(EpisodeAnalysisDef prototype) {
		EpisodeAnalysisDef.prototype = prototype;
	}

	/**
	 * Object.clone copies fields shallowly, so copies of a prototype share its children list and
	 * maps. The method returns null only when cloning fails.
	 */
	public static EpisodeAnalysisDef newInstance() {
		try {
			return (null != prototype)
				? (EpisodeAnalysisDef) prototype.clone()
				: new EpisodeAnalysisDef();
		}
		catch(CloneNotSupportedException cnse) {
			return null;
		}
	}

	public EpisodeAnalysisDef() {
		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public String getZeusElementName() { return ZEUS_XML_NAME; }

	public List getZeusChildrenList() { return childrenList; }

	/**
	 * Returns null only for an empty list; on a non-empty list, an out-of-range index throws from
	 * List.get.
	 */
	public ZeusElement getZeusChild(int index) { return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index); }

	public Map getZeusAttributeMap() { return attributeMap; }

	public String getZeusAttribute(String key) { return (String) attributeMap.get(key); }

	public int getZeusLineNumber() { return zeusLineNumber; }

	public ZeusElement getZeusParent() { return zeusParent; }

	public int getZeusType() { return ZEUS_TYPE; }

	private void setEpisodeDef(EpisodeDef node) {
		episodeDef = node;
		childrenList.add(node);
	}

	private void setParameterRef(ParameterRef node) {
		parameterRef = node;
		childrenList.add(node);
	}

	private void setInterval(Interval node) {
		interval = node;
		childrenList.add(node);
	}

	private void setOperator(String param)
		throws IllegalArgumentException {
		if(!zeus_OperatorInitialized) {
			zeus_validOperator = new ArrayList();
			zeus_validOperator.add("boolean");
			zeus_validOperator.add("count");
			zeus_validOperator.add("duration");
			zeus_validOperator.add("end");
			zeus_validOperator.add("is-fulfilled");
			zeus_validOperator.add("start");
			zeus_validOperator.add("total-duration");
			zeus_OperatorInitialized = true;
		}
		// List positions match the ATTR_OPERATOR_ constants, for example "end" at 3; a null or
		// unlisted value gives -1.
		int zeus_index = zeus_validOperator.indexOf(param);
		if(zeus_index == -1) {
			// The exception is unchecked, so it propagates out of startElement to the parser.
			throw new IllegalArgumentException("Illegal value for attribute 'operator'");
		}
		attributeMap.put("operator", param);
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
		// While a child is being built, every nested start tag belongs to it.
		if(zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}
		// Only the first own-named tag is taken as this element; a later nested one with the same
		// name ends up skipped as unknown.
		if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			for(int i = 0; i < attributes.getLength(); i++) {
				String name = attributes.getLocalName(i);
				String value = attributes.getValue(i);
				if(name.equals("operator"))
					setOperator(value);
			}
			zeus_thisNodeHandled = true;
			return;
		}
		// A second episode-def finds the slot filled and is skipped as unknown, along with all its
		// content.
		if(localName.equals("episode-def") && episodeDef == null) {
			EpisodeDef zeus_bean = EpisodeDef.newInstance();
			// The current node here is this object, so the child's end tag returns control to it.
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			// The start tag is replayed so the child records its own line number and attributes.
			zeus_bean.startElement(uri, localName, qName, attributes);
			setEpisodeDef(zeus_bean);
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
		if(localName.equals("interval") && interval == null) {
			Interval zeus_bean = Interval.newInstance();
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			setCurrentUNode(zeus_bean);
			zeus_bean.startElement(uri, localName, qName, attributes);
			setInterval(zeus_bean);
			return;
		}
		// unknown element
		unknownElement++;
	}

	public void endElement(String uri, String localName, String qName)
		throws SAXException {
		if(unknownElement > 0) {
			unknownElement--;
			return;
		}
		if(zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, localName, qName);
			return;
		}
		// Reached on this element's own end tag; getCurrentUNode is this object, and control
		// returns to the parent. With no parent, nothing changes.
		Unmarshallable zeus_parent = getCurrentUNode().getParentUNode();
		if(zeus_parent != null)
			zeus_parent.setCurrentUNode(zeus_parent);
	}

	// Comments in the document are ignored
	public void comment(char[] ch, int start, int length) {}
}
