package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for "cyclical-complete-condition": it reads three attributes and at most one each of
 * end-time, times-completed and until-condition.
 */
public class CyclicalCompleteCondition extends DefaultHandler implements
		Cloneable, Unmarshallable, ZeusElement {

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	private int unknownElement = 0;
	private EndTime endTime;
	private TimesCompleted timesCompleted;
	private UntilCondition untilCondition;

	// local attributes for confirmation-required
	private String confirmationRequired;
	/**
	 * This index starts at 1 ("no"), matching the default string, unless the attribute is
	 * present.
	 */
	private int confirmationRequired_Index;
	public static final int ATTR_CONFIRMATION_REQUIRED_YES = 0;
	public static final int ATTR_CONFIRMATION_REQUIRED_NO = 1;
	/**
	 * These flags and lists are static and shared by all instances; every constructor call resets
	 * them, and each validating setter rebuilds its list on first use.
	 */
	private static boolean zeus_ConfirmationRequiredInitialized;
	private static ArrayList zeus_validConfirmationRequired;
	private String label;
	// local attributes for overridable
	private String overridable;
	private int overridable_Index;
	public static final int ATTR_OVERRIDABLE_YES = 0;
	public static final int ATTR_OVERRIDABLE_NO = 1;
	private static boolean zeus_OverridableInitialized;
	private static ArrayList zeus_validOverridable;

	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;

	private Map namespaceMappings;

	private static CyclicalCompleteCondition prototype = null;

	public static void setPrototype(CyclicalCompleteCondition prototypeInstance) {
		prototype = prototypeInstance;
	}

	public static CyclicalCompleteCondition newInstance() {
		try {
			if (prototype != null)
				return (CyclicalCompleteCondition) prototype.clone();
			else
				return (new CyclicalCompleteCondition());
		} catch (CloneNotSupportedException e) {
			return null;
		}

	}

	public CyclicalCompleteCondition() {
		// initialize the default attribute values
		confirmationRequired = "no";
		confirmationRequired_Index = ATTR_CONFIRMATION_REQUIRED_NO;
		// Resetting the static flag here makes the next setter rebuild the list, so a constructor
		// running on another thread can null the list between the setter's check and its indexOf.
		zeus_ConfirmationRequiredInitialized = false;
		zeus_validConfirmationRequired = null;

		overridable = "no";
		overridable_Index = ATTR_OVERRIDABLE_NO;
		zeus_OverridableInitialized = false;
		zeus_validOverridable = null;

		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public static final String ZEUS_XML_NAME = "cyclical-complete-condition";
	public static final int ZEUS_TYPE = 39;

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return childrenList;
	}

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

	public EndTime getEndTime() {
		return endTime;
	}

	private void setEndTime(EndTime endTime) {
		this.endTime = endTime;
		childrenList.add(endTime);
	}

	public TimesCompleted getTimesCompleted() {
		return timesCompleted;
	}

	private void setTimesCompleted(TimesCompleted timesCompleted) {
		this.timesCompleted = timesCompleted;
		childrenList.add(timesCompleted);
	}

	public UntilCondition getUntilCondition() {
		return untilCondition;
	}

	private void setUntilCondition(UntilCondition untilCondition) {
		this.untilCondition = untilCondition;
		childrenList.add(untilCondition);
	}

	public String getConfirmationRequired() {
		return confirmationRequired;
	}

	public int getConfirmationRequired_Index() {
		return confirmationRequired_Index;
	}

	private void setConfirmationRequired(String confirmationRequired)
			throws IllegalArgumentException {
		if (!zeus_ConfirmationRequiredInitialized) {
			zeus_validConfirmationRequired = new ArrayList();
			zeus_validConfirmationRequired.add("yes");
			zeus_validConfirmationRequired.add("no");
			zeus_ConfirmationRequiredInitialized = true;
		}
		// The valid values are case-sensitive: "yes" gives index 0 and "no" gives 1; anything
		// else, such as "Yes", throws IllegalArgumentException and aborts the parse.
		int index = zeus_validConfirmationRequired
				.indexOf(confirmationRequired);
		if (index == -1) // no valid value found
			throw new IllegalArgumentException(
					"Illegal value for attribute 'confirmationRequired'");

		this.confirmationRequired = confirmationRequired;
		this.confirmationRequired_Index = index;
		// The attribute map is written only after validation succeeds, so a rejected value never
		// appears in it.
		attributeMap.put("confirmation-required", confirmationRequired);

	}

	public String getLabel() {
		return label;
	}

	private void setLabel(String label) {
		this.label = label;
		attributeMap.put("label", label);
	}

	public String getOverridable() {
		return overridable;
	}

	public int getOverridable_Index() {
		return overridable_Index;
	}

	private void setOverridable(String overridable)
			throws IllegalArgumentException {
		if (!zeus_OverridableInitialized) {
			zeus_validOverridable = new ArrayList();
			zeus_validOverridable.add("yes");
			zeus_validOverridable.add("no");
			zeus_OverridableInitialized = true;
		}
		// Validation works the same way as for confirmation-required: "yes" gives 0, "no" gives 1,
		// any other value throws.
		int index = zeus_validOverridable.indexOf(overridable);
		if (index == -1) // no valid value found
			throw new IllegalArgumentException(
					"Illegal value for attribute 'overridable'");

		this.overridable = overridable;
		this.overridable_Index = index;
		attributeMap.put("overridable", overridable);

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
		// Attributes are matched by local name only; any attribute other than the three handled
		// here is ignored.
		if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			int length = attrs.getLength();

			// Attributes are applied in document order, and any setter that throws stops the loop
			// before zeus_thisNodeHandled is set.
			for (int zeus_i = 0; zeus_i < length; zeus_i++) {
				String zeus_attLocalName = attrs.getLocalName(zeus_i);
				String value = attrs.getValue(zeus_i);

				if (zeus_attLocalName.equals("confirmation-required")) {
					this.setConfirmationRequired(value);
				}

				if (zeus_attLocalName.equals("label")) {
					this.setLabel(value);
				}

				if (zeus_attLocalName.equals("overridable")) {
					this.setOverridable(value);
				}
			}

			zeus_thisNodeHandled = true;
		} else if (localName.equals("end-time") && endTime == null) {
			EndTime tmp = EndTime.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setEndTime(tmp);
		} else if (localName.equals("times-completed")
				&& timesCompleted == null) {
			TimesCompleted tmp = TimesCompleted.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setTimesCompleted(tmp);
		} else if (localName.equals("until-condition")
				&& untilCondition == null) {
			UntilCondition tmp = UntilCondition.newInstance();
			tmp.setParentUNode(zeus_currentUNode);
			tmp.setZeusParent(this);
			tmp.setCurrentUNode(tmp);
			zeus_currentUNode = tmp;
			tmp.startElement(_namespaceURI, localName, qName, attrs);
			setUntilCondition(tmp);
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

		// Control passes back to the creating node once this element closes.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if (parent != null) {
			parent.setCurrentUNode(parent);
		}
	}

	public void comment(char[] ch, int start, int length) {
	}
}
