package at.ac.tuwien.asgaard.util.xml.dtd;

import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base class for querying a DTD about the DOM nodes of a document: which nodes may be inserted
 * into, before or after a target node or replace it, and which attributes an element may take.
 * <p/>
 * The DTD is loaded with {@link #loadDTDFile(String)}; the node the questions refer to is set with
 * {@link #setTargetElement(Node)}. The state is the rule enforcing level: 0 = no DTD is used,
 * 1 = element and attribute names only, 2 = nodes must fit the content models at their
 * position, 3 = the content must stay valid.
 */
public abstract class DTDHelper {

	/** Names of the attribute value types, indexed by {@link #getAttributeValueType(String, String)}. */
	public static final String[] ATTRIBUTE_VALUE_TYPES = {
		"undeclared", "CDATA", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES",
		"NMTOKEN", "NMTOKENS", "NOTATION", "enumeration"
	};

	/**
	 * These values select a branch in getInsertIndexForNode and getInsertIndexForMacro. Only the
	 * macro version handles INSERT_MODE_REPLACE.
	 */
	public static final int INSERT_MODE_INTO = 0;
	public static final int INSERT_MODE_BEFORE = 1;
	public static final int INSERT_MODE_AFTER = 2;
	public static final int INSERT_MODE_REPLACE = 3;

	/** The node this helper is currently working with. */
	protected Node targetNode;
	/** The parent of targetNode. */
	protected Node parentNode;
	/** targetNode as element, or null if it isn't one. */
	protected Element targetElement;
	/** The rule enforcing level (0-3). */
	protected int state;

	/**
	 * Selects which index query the *ForNode and *ForMacro methods run; starts as inserting into
	 * the target.
	 */
	protected int insertMode = INSERT_MODE_INTO;

	protected DTDHelper() {
		super();
	}

	//-------------------------------------------------------------
	//  DTD and target
	//-------------------------------------------------------------

	public abstract void loadDTDFile(String dtdURI);

	public abstract void loadDTDFile(String dtdURI, boolean reload);

	/** Tells whether a DTD is loaded and used. */
	public abstract boolean isLoaded();

	public abstract void setTargetElement(Node targetNode);

	/**
	 * Tests targetNode, so it reports true only once a target has been set.
	 */
	public final boolean isElementInitialized() {
		return targetNode != null;
	}

	public abstract void setState(int state);

	public final int getState() {
		return state;
	}

	/**
	 * insertMode starts as INSERT_MODE_INTO until a caller changes it.
	 */
	public int getInsertMode() {
		return insertMode;
	}

	public void setInsertMode(int insertMode) {
		// Any int is stored. Values other than the four INSERT_MODE constants make
		// getInsertIndexForNode and getInsertIndexForMacro return -1, so isMacroInsertable then
		// reports false.
		this.insertMode = insertMode;
	}

	/** Registers the IDs of the document after it was loaded. */
	public abstract void postInitHack(org.w3c.dom.Document document);

	public abstract void addIdentifier(String value, Element elem);

	public abstract void removeIdentifier(String value);

	public abstract String guessRootElement();

	//-------------------------------------------------------------
	//  node names
	//-------------------------------------------------------------

	/**
	 * Returns the name a node is known by in the insertion queries: the element name,
	 * "#PCDATA" for text, "#COMMENT" for comments, or <code>null</code> for other nodes.
	 */
	public static String getNodeName(Node node) {
		if (node == null) {
			return null;
		}
		switch (node.getNodeType()) {
			case Node.ELEMENT_NODE:
				return node.getNodeName();
			case Node.TEXT_NODE:
			// CDATA sections count as text because a DTD content model has only #PCDATA for
			// character data and cannot tell the two apart.
			case Node.CDATA_SECTION_NODE:
				return "#PCDATA";
			case Node.COMMENT_NODE:
				return "#COMMENT";
			default:
				return null;
		}
	}

	//-------------------------------------------------------------
	//  elements
	//-------------------------------------------------------------

	/** Returns the names of all declared elements (or, without DTD, of the document's elements). */
	public abstract Set getAllElementsSet();

	/** Returns the names of all elements, sorted. */
	public String[] getAllElements() {
		final Set set = getAllElementsSet();
		// The array is sized to the set so that toArray fills it instead of allocating a second
		// one.
		return (String[]) set.toArray(new String[set.size()]);
	}

	public abstract SortedSet getInsertableIntoElementSet();

	public abstract SortedSet getInsertableBeforeElementSet();

	public abstract SortedSet getInsertableAfterElementSet();

	public abstract SortedSet getInsertableReplaceElementSet();

	public abstract SortedSet getInsertableConvertElementSet();

	public abstract SortedSet getInsertableWrapElementSet();

	public abstract boolean canBeConvertedToElement(String name);

	public abstract boolean canBeWrappedByElement(String name);

	public abstract List getInsertablePositions(Node subElement);

	public abstract List getInsertablePositions(String subElementName);

	/** Returns the last index where the named node can go into the target, -1 if nowhere. */
	public abstract int getLastInsertIntoIndex(String subElementName);

	/** Returns the index where the named node can go before the target, -1 if nowhere. */
	public abstract int getInsertBeforeIndex(String subElementName);

	/** Returns the index where the named node can go after the target, -1 if nowhere. */
	public abstract int getInsertAfterIndex(String subElementName);

	/** Tells whether the target may be replaced by a node of the given name. */
	public abstract boolean canBeReplacedByNode(String name);

	public abstract boolean isNodeRemoveable();

	public abstract boolean isNodeInsertableAt(Node node, int index);

	public abstract boolean isNodeInsertableAt(String name, int index);

	public final int getLastInsertIntoIndex(Node node) {
		// getNodeName yields null for a null node and for node types other than element, text,
		// CDATA and comment, such as processing instructions. The String overload then receives
		// null.
		return getLastInsertIntoIndex(getNodeName(node));
	}

	public int getInsertBeforeIndex(Node node) {
		return getInsertBeforeIndex(getNodeName(node));
	}

	public int getInsertAfterIndex(Node node) {
		return getInsertAfterIndex(getNodeName(node));
	}

	/**
	 * The check on targetNode comes first because the name-based query alone would accept the
	 * target as a replacement for itself whenever its own name is allowed there.
	 */
	public boolean canBeReplacedByNode(Node node) {
		// the same node never replaces itself
		if (targetNode == node) {
			return false;
		}
		return canBeReplacedByNode(getNodeName(node));
	}

	/**
	 * Returns the insert index of the node for the current insert mode; -1 if the mode is unknown
	 * (or replacing) or the node doesn't fit there.
	 */
	public int getInsertIndexForNode(Node node) {
		// Replace mode has no case here and falls through to -1 like an unknown mode; for single
		// nodes, whether a replacement fits is asked with canBeReplacedByNode instead.
		switch (insertMode) {
			case INSERT_MODE_INTO:
				return getLastInsertIntoIndex(node);
			case INSERT_MODE_BEFORE:
				return getInsertBeforeIndex(node);
			case INSERT_MODE_AFTER:
				return getInsertAfterIndex(node);
			default:
				return -1;
		}
	}

	/** Checks if the named node can be inserted in any way, in the order into, before, after, replace. */
	public boolean isNodeInsertable(String name) {
		// The checks stop at the first mode that fits, so the later and possibly costlier queries
		// run only when the earlier ones fail.
		if (getLastInsertIntoIndex(name) != -1) {
			return true;
		} else if (getInsertBeforeIndex(name) != -1) {
			return true;
		} else if (getInsertAfterIndex(name) != -1) {
			return true;
		}
		return canBeReplacedByNode(name);
	}

	public boolean isNodeInsertable(Node node) {
		return isNodeInsertable(getNodeName(node));
	}

	public boolean isNodeInsertableInto(String name) {
		return getLastInsertIntoIndex(name) != -1;
	}

	public boolean isNodeInsertableInto(Node node) {
		return getLastInsertIntoIndex(node) != -1;
	}

	public boolean isNodeInsertableBefore(String name) {
		// An index of -1 means the node cannot go there; any index from 0 up is a valid position
		// before the target.
		return getInsertBeforeIndex(name) > -1;
	}

	public boolean isNodeInsertableBefore(Node node) {
		return getInsertBeforeIndex(node) > -1;
	}

	public boolean isNodeInsertableAfter(String name) {
		return getInsertAfterIndex(name) > -1;
	}

	public boolean isNodeInsertableAfter(Node node) {
		return getInsertAfterIndex(node) > -1;
	}

	/**
	 * Allows duplicating the target unless it is the document element or the parent's content
	 * would not allow a second copy after it.
	 */
	public boolean isNodeDuplicatable() {
		// A document has exactly one document element, so a copy of it could never be placed
		// beside it.
		if (targetNode == null || XMLUtils.isDocumentElement(targetNode)) {
			return false;
		}
		// Text, CDATA and comment targets are not checked against the content model and may always
		// be duplicated.
		if (targetNode.getNodeType() != Node.ELEMENT_NODE) {
			return true;
		}
		// The copy goes right after the original, so the same element name must fit after the
		// target.
		return getInsertAfterIndex(targetNode) != -1;
	}

	//-------------------------------------------------------------
	//  macros
	//-------------------------------------------------------------

	public abstract int getLastInsertIntoIndexForMacro(Element macro);

	public abstract int getInsertBeforeIndexForMacro(Element macro);

	public abstract int getInsertAfterIndexForMacro(Element macro);

	public abstract boolean canBeReplacedByMacro(Element macro);

	/**
	 * Returns the insert index of the macro for the current insert mode; for replacing, the index
	 * of the target; -1 if the macro doesn't fit.
	 */
	public int getInsertIndexForMacro(Element macro) {
		switch (insertMode) {
			case INSERT_MODE_INTO:
				return getLastInsertIntoIndexForMacro(macro);
			case INSERT_MODE_BEFORE:
				return getInsertBeforeIndexForMacro(macro);
			case INSERT_MODE_AFTER:
				return getInsertAfterIndexForMacro(macro);
			case INSERT_MODE_REPLACE:
				// A replacement takes the target's own place, so the index comes from the target
				// rather than from the macro; a macro that cannot replace the target gives -1, the
				// same as the other modes.
				return canBeReplacedByMacro(macro) ? XMLUtils.getIndexOfChildNode(targetNode) : -1;
			default:
				return -1;
		}
	}

	/** Checks if the macro can be inserted in the current insert mode. */
	public boolean isMacroInsertable(Element macro) {
		// The answer depends on the current insert mode, so the same macro can be insertable in
		// one mode and not in another.
		return getInsertIndexForMacro(macro) != -1;
	}

	//-------------------------------------------------------------
	//  validation and content
	//-------------------------------------------------------------

	/** Returns the first node of the element (itself or an attribute) that isn't valid, or null. */
	public abstract Node validate(Node node);

	public abstract Node validateDeep(Node node);

	public abstract List getAllInvalidNodes(Node root);

	/** Tells whether the node (element content and attributes) is valid. */
	public boolean isValid(Node node) {
		// The node counts as valid only when validate finds no invalid node, neither among the
		// element's content nor among its attributes.
		return validate(node) == null;
	}

	public abstract Element createMinimalValidElement(String name, String id);

	public abstract void addRequiredAttributes(Element element, String id);

	public abstract boolean addRequiredContent(Element element, String id);

	//-------------------------------------------------------------
	//  attributes
	//-------------------------------------------------------------

	/** Returns the declared attributes the target element doesn't have yet. */
	public abstract Set getNewAttributes();

	public abstract Set getAllAttributesForElementSet(String elementName);

	public String[] getAllAttributesForElement(String elementName) {
		final Set tmp = getAllAttributesForElementSet(elementName);
		return (String[]) tmp.toArray(new String[tmp.size()]);
	}

	public abstract boolean acceptsAttributes(String elementName, Collection attrNames);

	public abstract Set getRequiredAttributeNames(String elementName);

	/** 1 = #FIXED, 2 = #REQUIRED, 3 = #IMPLIED, -1 = with default value, 0 = undeclared. */
	public abstract int getAttributeDefaultType(String elementName, String attrName);

	public final int getAttributeDefaultType(Element element, String attrName) {
		// The element must not be null; only its name is used, so any element with the same name
		// gives the same answer.
		return getAttributeDefaultType(element.getNodeName(), attrName);
	}

	public final int getAttributeDefaultType(Attr attr) {
		// The Attr must belong to an element. A detached Attr has no owner element, and this call
		// then throws a NullPointerException. The same holds for every Attr overload below.
		return getAttributeDefaultType(attr.getOwnerElement().getNodeName(), attr.getName());
	}

	/** Index into {@link #ATTRIBUTE_VALUE_TYPES}. */
	public abstract int getAttributeValueType(String elementName, String attrName);

	public final int getAttributeValueType(Element element, String attrName) {
		return getAttributeValueType(element.getNodeName(), attrName);
	}

	public final int getAttributeValueType(Attr attr) {
		return getAttributeValueType(attr.getOwnerElement().getNodeName(), attr.getName());
	}

	public abstract int getEnumValuesSize(String elementName, String attrName);

	public final int getEnumValuesSize(Element element, String attrName) {
		return getEnumValuesSize(element.getNodeName(), attrName);
	}

	public abstract String[] getEnumValues(String elementName, String attrName);

	public final String[] getEnumValues(Element element, String attrName) {
		return getEnumValues(element.getNodeName(), attrName);
	}

	public final String[] getEnumValues(Attr attr) {
		return getEnumValues(attr.getOwnerElement().getNodeName(), attr.getName());
	}

	public abstract String getAttributeDefaultValue(String elementName, String attrName);

	public final String getAttributeDefaultValue(Element element, String attrName) {
		return getAttributeDefaultValue(element.getNodeName(), attrName);
	}

	public abstract boolean isAttributeRemovable(String elementName, String attrName, String attrValue);

	/**
	 * Implementations cannot tell this call apart from a real attribute whose value is empty.
	 */
	public final boolean isAttributeRemovable(String elementName, String attrName) {
		// without a node there is no value, so the empty string is passed
		return isAttributeRemovable(elementName, attrName, "");
	}

	public final boolean isAttributeRemovable(Element element, String attrName) {
		// DOM getAttribute returns the empty string for an absent attribute, so a missing
		// attribute is checked with the same empty value as the name-only overload.
		return isAttributeRemovable(element.getNodeName(), attrName, element.getAttribute(attrName));
	}

	public final boolean isAttributeRemovable(Attr attr) {
		return isAttributeRemovable(attr.getOwnerElement().getNodeName(), attr.getName(), attr.getValue());
	}

	public abstract boolean isValidAttribute(String elementName, String attrName, String newValue, String oldValue);

	public final boolean isValidAttribute(Element element, String attrName, String newValue) {
		// When the attribute is not set yet, the old value passed on is the empty string, not
		// null.
		return isValidAttribute(element.getNodeName(), attrName, newValue, element.getAttribute(attrName));
	}

	public final boolean isValidAttribute(Attr attr, String newValue) {
		return isValidAttribute(attr.getOwnerElement().getNodeName(), attr.getName(), newValue, attr.getValue());
	}

	/** Returns null if the new value is valid, else why it isn't. */
	public abstract String checkAttribute(String elementName, String attrName, String newValue, String oldValue);

	public final String checkAttribute(Attr attr, String newValue) {
		return checkAttribute(attr.getOwnerElement().getNodeName(), attr.getName(), newValue, attr.getValue());
	}

	public final String checkAttribute(Element element, String attrName, String newValue) {
		return checkAttribute(element.getNodeName(), attrName, newValue, element.getAttribute(attrName));
	}
}
