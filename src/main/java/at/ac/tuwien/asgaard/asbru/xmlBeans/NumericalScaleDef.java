package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Class for <numerical-scale-def> elements. A numerical scale has the
 * attributes 'name' and 'unit-class', an optional
 * <first-unit-entry-equals> element and a list of <unit-entry>
 * elements.
 **/
public class NumericalScaleDef extends org.xml.sax.helpers.DefaultHandler
		implements Cloneable, Unmarshallable, ZeusElement {

	/**
	 * The name of the Java element handled by the XML binding.
	 **/
	public static final String ZEUS_XML_NAME = "numerical-scale-def";

	/**
	 * The unique type of the Java element handled by the XML binding.
	 **/
	public static final int ZEUS_TYPE = 125;

	/**
	 * Keeps track of ignored elements in the input document.
	 **/
	private int unknownElement;

	/**
	 * The value of the 'unit-class' attribute of an XML element.
	 **/
	private String unitClass;
	/**
	 * The value of the 'name' attribute of an XML element.
	 **/
	private String name;
	/**
	 * The parent element in a parsed XML document.
	 **/
	private ZeusElement zeusParent;
	/**
	 * List of all child elements. Used for the implementation of the
	 * ZeusElement interface.
	 **/
	private List childrenList;
	/**
	 * The line where the Java element started in the input document.
	 **/
	private int zeusLineNumber;
	/**
	 * Map of the attributes of the Java element. Used for the
	 * implementation of the ZeusElement interface.
	 **/
	private Map attributeMap;
	/**
	 * The 'first-unit-entry-equals' element of an XML element.
	 **/
	private FirstUnitEntryEquals firstUnitEntryEquals;
	/**
	 * List of 'unit-entry' elements of an XML element.
	 **/
	private List unitEntryList;
	/**
	 * The current unmarshalling node, used during unmarshalling.
	 **/
	private Unmarshallable zeus_currentUNode;
	/**
	 * The current parent unmarshalling node, used during unmarshalling.
	 **/
	private Unmarshallable zeus_parentUNode;
	/**
	 * Used by event handler methods to mark when the XML element of the
	 * Java element was handled.
	 **/
	private boolean zeus_thisNodeHandled;
	/**
	 * Used to keep track of the namespace mappings that are defined
	 * before the start of the XML element corresponding to the Java
	 * element.
	 **/
	private Map namespaceMappings;

	/**
	 * Starts outside any element: no element skipped, own start tag not yet seen, and empty child,
	 * attribute and mapping collections so the setters can add to them without null checks.
	 */
	public NumericalScaleDef() {
		unknownElement = 0;
		zeus_thisNodeHandled = false;
		unitEntryList = new LinkedList();
		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	/**
	 * Template for newInstance(); while null, every call builds a fresh object.
	 */
	private static NumericalScaleDef prototype = null;

	/**
	 * Affects every later newInstance() call in the whole program, since the field is static.
	 */
	public static void setPrototype(NumericalScaleDef proto) {
		prototype = proto;
	}

	/**
	 * Factory used by parent elements when a <numerical-scale-def> start tag arrives. The class
	 * implements Cloneable and does not override clone(), so Object.clone() copies field
	 * references; each clone then gets its own copies of the unit-entry list, child list and
	 * attribute map. The null return is reached only if clone() throws.
	 */
	public static NumericalScaleDef newInstance() {
		try {
			if (prototype != null) {
				NumericalScaleDef copy = (NumericalScaleDef) prototype.clone();
				copy.unitEntryList = new LinkedList(prototype.unitEntryList);
				copy.childrenList = new ArrayList(prototype.childrenList);
				copy.attributeMap = new HashMap(prototype.attributeMap);
				return copy;
			} else {
				return new NumericalScaleDef();
			}
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * @see ZeusElement#getZeusElementName()
	 **/
	@Override
	public String getZeusElementName() {
		return "numerical-scale-def";
	}

	/**
	 * @see ZeusElement#getZeusChildrenList()
	 **/
	@Override
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * @see ZeusElement#getZeusChild(int)
	 **/
	@Override
	public ZeusElement getZeusChild(int index) {
		// An empty list gives null for any index; a non-empty list throws
		// IndexOutOfBoundsException for an index outside 0..size-1.
		return (childrenList.isEmpty()) ? null : (ZeusElement) childrenList
				.get(index);
	}

	/**
	 * @see ZeusElement#getZeusAttributeMap()
	 **/
	@Override
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	/**
	 * @see ZeusElement#getZeusAttribute(String)
	 **/
	@Override
	public String getZeusAttribute(String n) {
		return (String) attributeMap.get(n);
	}

	/**
	 * @see ZeusElement#getZeusLineNumber()
	 **/
	@Override
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	/**
	 * @see ZeusElement#getZeusParent()
	 **/
	@Override
	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	/**
	 * Matches ZEUS_TYPE (125), which identifies this binding class among the element classes.
	 */
	@Override
	public int getZeusType() {
		return ZEUS_TYPE;
	}

	/**
	 * Method for the element <first-unit-entry-equals>.
	 * 
	 * @return The value of the <code>firstUnitEntryEquals</code> field.
	 **/
	public FirstUnitEntryEquals getFirstUnitEntryEquals() {
		return firstUnitEntryEquals;
	}

	/**
	 * Method for the element <first-unit-entry-equals>.
	 **/
	private void setFirstUnitEntryEquals(
			FirstUnitEntryEquals first_unit_entry_equals) {
		// The child list keeps document order. startElement only calls this while the field is
		// still null, so one first-unit-entry-equals appears there at most once.
		firstUnitEntryEquals = first_unit_entry_equals;
		childrenList.add(first_unit_entry_equals);
	}

	/**
	 * Method for the element list <unit-entry>.
	 * 
	 * @return The list of all <code>UnitEntry</code> instances.
	 **/
	public List getUnitEntryList() {
		return unitEntryList;
	}

	/**
	 * Method for the element list <unit-entry>.
	 * 
	 * @return The <code>UnitEntry</code> at the given position.
	 **/
	public UnitEntry getUnitEntry(int offset) {
		return (UnitEntry) unitEntryList.get(offset);
	}

	/**
	 * Method for the element list <unit-entry>.
	 **/
	private void addUnitEntry(UnitEntry unit_entry) {
		// The same object goes into both lists, so unitEntryList and childrenList stay in document
		// order. getUnitEntry(offset) walks the LinkedList, so each lookup costs time linear in
		// offset.
		unitEntryList.add(unit_entry);
		childrenList.add(unit_entry);
	}

	/**
	 * The name.
	 * 
	 * @return The value of the <code>name</code> field.
	 **/
	public String toString() {
		// Returns null until a 'name' attribute has been read.
		return name;
	}

	/**
	 * Method for the attribute 'name'.
	 * 
	 * @return The CDATA value of the <code>name</code> field.
	 **/
	public String getName() {
		return name;
	}

	/**
	 * Method for the attribute 'name'.
	 * 
	 * @param name
	 *            The new value for the <code>name</code> field.
	 **/
	private void setName(String name) {
		this.name = name;
		// The map entry uses the XML attribute name, not the field name, so
		// getZeusAttribute("name") finds it.
		attributeMap.put("name", name);
	}

	/**
	 * Method for the attribute 'unit-class'.
	 * 
	 * @return The value of the <code>unitClass</code> field.
	 **/
	public String getUnitClass() {
		return unitClass;
	}

	/**
	 * Method for the attribute 'unit-class'.
	 * 
	 * @param unit_class
	 *            The new value for the <code>unitClass</code> field.
	 **/
	private void setUnitClass(String unit_class) {
		this.unitClass = unit_class;
		// Stored under the hyphenated XML name "unit-class", which is the key getZeusAttribute
		// expects.
		attributeMap.put("unit-class", unit_class);
	}

	/**
	 * @see Unmarshallable#getParentUNode()
	 **/
	@Override
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	/**
	 * @see Unmarshallable#setParentUNode( Unmarshallable m )
	 **/
	@Override
	public void setParentUNode(Unmarshallable uNode) {
		zeus_parentUNode = uNode;
	}

	/**
	 * @see Unmarshallable#getCurrentUNode()
	 **/
	@Override
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	/**
	 * @see Unmarshallable#setCurrentUNode( Unmarshallable m )
	 **/
	@Override
	public void setCurrentUNode(Unmarshallable uNode) {
		zeus_currentUNode = uNode;
	}

	/**
	 * Sets the parent element in the parsed XML document.
	 **/
	void setZeusParent(ZeusElement p) {
		zeusParent = p;
	}

	/**
	 * Overridden SAX event handler for the org.xml.sax.ContentHandler
	 * interface.
	 * 
	 * @param prefix
	 *            The namespace prefix for this namespace mapping.
	 * @param uri
	 *            The URI for this namespace prefix.
	 * @see org.xml.sax.ContentHandler#startPrefixMapping( String, String )
	 **/
	@Override
	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	/**
	 * Overridden SAX event handler for the org.xml.sax.ContentHandler
	 * interface.
	 * 
	 * @param uri
	 *            Namespace URI of the current element.
	 * @param localName
	 *            Local (namespace-element) name of the current element.
	 * @param qName
	 *            XML (qualified with namespace prefix) name of the current
	 *            element.
	 * @param attributes
	 *            Attributes of the current element.
	 * @throws org.xml.sax.SAXException
	 *             If a nested element handler throws it.
	 * @see org.xml.sax.ContentHandler#startElement( String, String, String,
	 *      org.xml.sax.Attributes )
	 **/
	@Override
	public void startElement(String uri, String localName, String qName,
			org.xml.sax.Attributes attributes) throws org.xml.sax.SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		// While a child element is being read, every start event belongs to it or its descendants,
		// so it is forwarded unchanged and this node does nothing.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}

		// The flag limits this branch to the first <numerical-scale-def> tag. A later nested tag
		// with the same name falls through to the unknown-element count.
		if (localName.equals("numerical-scale-def") && !zeus_thisNodeHandled) {
			// Records the line of the start tag; it reads a locator held by PlanLibrary, which
			// must be set before parsing starts.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
			int count = attributes.getLength();
			int index;
			String attName;
			String attValue;
			// Attributes are matched by local name. Any attribute other than 'name' and
			// 'unit-class' is ignored.
			for (index = 0; index < count; index++) {
				attName = attributes.getLocalName(index);
				attValue = attributes.getValue(index);
				if (attName.equals("name")) {

					setName(attValue);
				}
				if (attName.equals("unit-class")) {

					setUnitClass(attValue);
				}
			}
		} else if (localName.equals("first-unit-entry-equals")
				&& (firstUnitEntryEquals == null)) {
			FirstUnitEntryEquals first_unit_entry_equals = FirstUnitEntryEquals
					.newInstance();
			// zeus_currentUNode is this here, so the child hands control back to this node when
			// its own end tag closes.
			first_unit_entry_equals.setParentUNode(zeus_currentUNode);
			first_unit_entry_equals.setZeusParent(this);
			first_unit_entry_equals.setCurrentUNode(first_unit_entry_equals);
			// Switched before the start event is forwarded, so events inside the child go to the
			// child.
			zeus_currentUNode = first_unit_entry_equals;
			// The child receives its own start tag so that it marks itself handled and reads its
			// attributes and line number.
			first_unit_entry_equals.startElement(uri, localName, qName,
					attributes);
			setFirstUnitEntryEquals(first_unit_entry_equals);
		} else if (localName.equals("unit-entry")) {
			UnitEntry unit_entry = UnitEntry.newInstance();
			unit_entry.setParentUNode(zeus_currentUNode);
			unit_entry.setZeusParent(this);
			unit_entry.setCurrentUNode(unit_entry);
			zeus_currentUNode = unit_entry;
			unit_entry.startElement(uri, localName, qName, attributes);
			addUnitEntry(unit_entry);
		} else {
			// The element is skipped. Each increment is undone by one end event in endElement.
			unknownElement++;
		}
	}

	/**
	 * Overridden SAX event handler for the org.xml.sax.ContentHandler
	 * interface.
	 * 
	 * @param uri
	 *            Namespace URI of the current element.
	 * @param localName
	 *            Local (namespace-element) name of the current element.
	 * @param qName
	 *            XML (qualified with namespace prefix) name of the current
	 *            element.
	 * @throws org.xml.sax.SAXException
	 *             If a nested element handler throws it.
	 * @see org.xml.sax.ContentHandler#endElement( String, String, String )
	 **/
	@Override
	public void endElement(String uri, String localName, String qName)
			throws org.xml.sax.SAXException {
		// This test runs before delegation, so a pending skipped element consumes the next end
		// event. No child is opened while one is pending.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}

		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, localName, qName);
			return;
		}
		// Reached only when this node is current, so this reads zeus_parentUNode. Closing the own
		// element gives control back to the enclosing handler. At the root the parent is null and
		// nothing changes.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if (parent != null) {
			parent.setCurrentUNode(parent);
		}
	}

	/**
	 * Comment events are dropped, so XML comments leave no trace in the bound objects.
	 */
	public void comment(char[] ch, int start, int length) {
	}
}
