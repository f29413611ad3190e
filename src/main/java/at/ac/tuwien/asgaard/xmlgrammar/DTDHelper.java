package at.ac.tuwien.asgaard.xmlgrammar;

import at.ac.tuwien.asgaard.xmlgrammar.wrapper.ElementWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/** Base class for querying an XMLGrammar about element insertion
 * and attributes of elements */
public abstract class DTDHelper {

  protected ElementInfo eleminfo;

  protected XMLGrammar grammar;
  protected ElementWrapper targetElement; //the element this helper is currently working with
  /**
   * Only read here; subclasses assign it through setState.
   */
  protected int state;

  public static final int INSERT_MODE_INTO = 0;
  public static final int INSERT_MODE_BEFORE = 1;
  public static final int INSERT_MODE_AFTER = 2;
  public static final int INSERT_MODE_REPLACE = 3;

  /**
   * Selects which index query getInsertIndexForNode runs; starts as inserting into the target.
   */
  protected int insertMode = INSERT_MODE_INTO;
  protected ElementWrapper targetNode;
  protected ElementWrapper parentNode;

  /**
   * Package-private, so subclasses must live in this package.
   */
  DTDHelper(XMLGrammar grammar) {
    super();
    this.grammar = grammar;
  }

  public ElementWrapper getTargetElement() {
    return targetElement;
  }

  public abstract void setTargetElement(ElementWrapper arg0);

  /**
   * Tests targetNode, not targetElement, so it reports true only once a subclass has set
   * targetNode.
   */
  public final boolean isElementInitialized() {
    return targetNode != null;
  }

  public abstract void setState(int state);

  public final int getState() {
    return state;
  }

  public int getInsertMode() {
    return insertMode;
  }

  public void setInsertMode(int insertMode) {
    this.insertMode = insertMode;
  }

  //-------------------------------------------------------------
  //abstract functions dealing with element insertion
  //
  /** helper function for returning the name of targetElement
   * @throws NullPointerException */
  public final String getElementName(ElementWrapper targetElement) {

    return targetElement.getName();
  }

  public final int getLastInsertIntoIndex(ElementWrapper newElement) {
    return getLastInsertIntoIndex(getElementName(newElement));
  }

  public abstract int getLastInsertIntoIndex(String newElementName);

  public int getInsertBeforeIndex(ElementWrapper newElement) {
    return getInsertBeforeIndex(getElementName(newElement));
  }
  /**@returns the index where newElementName can be inserted before the target element, -1 if not possible */
  public abstract int getInsertBeforeIndex(String newElementName) ;

  public int getInsertAfterIndex(ElementWrapper newElement) {
    return getInsertAfterIndex(getElementName(newElement));

  }
  /**@returns the index where newElementName can be inserted after the target element, -1 if not possible */
  public abstract int getInsertAfterIndex(String newElementName);

  public boolean canBeReplacedByElement(ElementWrapper newElement) {
    // Same wrapper instance never replaces itself. A different wrapper with the same name still
    // goes on to the name check.
    if (targetElement==newElement) {
      return false;
    }
    return canBeReplacedByElement(getElementName(newElement));
  }

  /**@returns if the newelement can replace the target element*/
  public abstract boolean canBeReplacedByElement(String newElementName);


  /**returns the insert index of newElement for the current insertMode
   * <li> -1 means insertion mode is not known or newElement is not ok at current pos
   */
  public int getInsertIndexForNode(ElementWrapper newElement) {

    // INSERT_MODE_REPLACE has no index and falls to the default like any unknown mode, giving -1.
    switch (insertMode) {

    case INSERT_MODE_INTO: {
      return getLastInsertIntoIndex(newElement);
    }
    case INSERT_MODE_BEFORE: {
      return getInsertBeforeIndex(newElement);
    }
    case INSERT_MODE_AFTER: {
      return getInsertAfterIndex(newElement);
    }
    default: {
      return -1;
    }
    }

  }

  /**checks if the element newElement can be inserted in any way */
  public boolean isElementInsertable(ElementWrapper newElement) {


    // Checked in the order into, before, after, replace. The first success returns, so later
    // queries are not run.
    if (getLastInsertIntoIndex(newElement) != -1) {
      return true;
    }

    else if (getInsertBeforeIndex(newElement) != -1) {
      return true;
    }

    else if (getInsertAfterIndex(newElement) != -1) {
      return true;
    }

    return canBeReplacedByElement(newElement);

  }

  /**checks if the element named newElementName can be inserted in any way */
  public boolean isElementInsertable(String newElementName) {

    if (getLastInsertIntoIndex(newElementName) != -1) {
      return true;
    }

    else if (getInsertBeforeIndex(newElementName) != -1) {
      return true;
    }

    else if (getInsertAfterIndex(newElementName) != -1) {
      return true;
    }

    return canBeReplacedByElement(newElementName);

  }

  /**
   * Uses the same order as isElementInsertable, so it returns the first mode that fits, or -1 if
   * none does.
   */
  public int getInsertModeForElement(String newElementName) {

    if (getLastInsertIntoIndex(newElementName) != -1) {
      return INSERT_MODE_INTO;
    }

    else if (getInsertBeforeIndex(newElementName) != -1) {
      return INSERT_MODE_BEFORE;
    }

    else if (getInsertAfterIndex(newElementName) != -1) {
      return INSERT_MODE_AFTER;
    }

    return (canBeReplacedByElement(newElementName)) ? INSERT_MODE_REPLACE : -1;

  }

  /** checks if the element can be inserted before the
   * targetElement
   * @see #getInsertBeforeIndex */
  public boolean isElementInsertableBefore(ElementWrapper newElement) {

    return (getInsertBeforeIndex(newElement) > -1);

  }

  /** checks if the String elementName can be inserted before the
   * targetElement
   * @see #getInsertBeforeIndex */
  public boolean isElementInsertableBefore(String newElementName) {

    return (getInsertBeforeIndex(newElementName) > -1);

  }

  /**checks if an element can be inserted after an element
   * @see #getInsertAfterIndex */
  public  boolean isElementInsertableAfter(ElementWrapper newElement) {

    return (getInsertAfterIndex(newElement) > -1);

  }

  /**checks if an String elementName can be inserted after an element
   * @see #getInsertAfterIndex */
  public  boolean isElementInsertableAfter(String newElementName) {

    return (getInsertAfterIndex(newElementName) > -1);

  }

  /** checks if an element can be inserted inside another*/
  public  boolean isElementInsertableInto (ElementWrapper newElement) {

    return (getLastInsertIntoIndex(newElement) != -1);

  }

  /** checks if an String elementName can be inserted inside another*/
  public  boolean isElementInsertableInto (String newElementName) {

    return (getLastInsertIntoIndex(newElementName) != -1);

  }

  /**checks if newElementName can be inserted at position pos */
  public abstract boolean isElementInsertableAt(ElementWrapper newElement, int pos);

  /**checks if newElementName can be inserted at position pos */
  public abstract boolean isElementInsertableAt(String newElementName, int pos);


  /**
   * Allows duplicating any node unless a subclass overrides it.
   */
  public boolean isNodeDuplicatable() {
    return true;
  }

  //-------------------------------------------------------------
  //abstract functions dealing with attributes
  //
  public abstract Set getNewAttributes();
  public abstract Set<String> getAllAttributesForElementSet(String elementName);
  /**
   * Array order follows the set's iteration order. The array is sized from the set, so toArray
   * fills it exactly.
   */
  public String[] getAllAttributesForElement(String elementName) {
    Set<String> tmp = getAllAttributesForElementSet(elementName);
    String[] retVal = new String[tmp.size()];
    tmp.toArray(retVal);
    return retVal;
  }

  public abstract List getInsertablePositions(ElementWrapper newElement);
  public abstract List getInsertablePositions(String newElementName);

  public final boolean acceptsAttributes(ElementWrapper node, HashMap attribut) {
    return acceptsAttributes(node.getName(),attribut);
  }
  public abstract boolean acceptsAttributes(String elementName,HashMap attribut);

  public final int getAttributeDefaultType(ElementWrapper node, String attribut) {
    return getAttributeDefaultType(node.getName(),attribut);
  }
  public abstract int getAttributeDefaultType(String elementName, String attribut);

 public final int getAttributeValueType(ElementWrapper node, String attribut) {
    return getAttributeValueType(node.getName(),attribut);
  }
  public abstract int getAttributeValueType(String elementName, String attribut);

  public final String[] getEnumValues(ElementWrapper node, String attribut) {
    return getEnumValues(node.getName(),attribut);
  }
  public abstract String[] getEnumValues(String elementName, String attribute);

  public final int getEnumValuesSize(ElementWrapper node, String attribut) {
    return getEnumValuesSize(node.getName(),attribut);
  }
  public abstract int getEnumValuesSize(String elementName, String attribute);

 public final String getAttributeDefaultValue(ElementWrapper node, String attribut) {
    return getAttributeDefaultValue(node.getName(),attribut);
  }
  public abstract String getAttributeDefaultValue(String elementName, String attribut);

  //attribute removal
  public final boolean isAttributeRemovable(ElementWrapper node, String attribut) {
    // Passes the node's current value, so the subclass can judge removal against it.
    return isAttributeRemovable(node.getName(),attribut,node.getAttributeValue(attribut));
  }
  public final boolean isAttributeRemovable(String elemName, String attrName) {
    // Without a node there is no value, so the empty string is passed.
    return isAttributeRemovable(elemName,attrName,"");
  }
  public abstract boolean isAttributeRemovable(String elementName, String attributeName, String attributeValue);

  public abstract boolean isElementRemoveable();

  public abstract Set getRequiredAttributeNames(String elementName);

  public abstract String guessRootElement();


  public boolean checkAttribute(ElementWrapper node, String attribut, String wert) {
    return checkAttribute(node.getName(),attribut,wert);
  }
  public abstract boolean checkAttribute(String elementName, String attribut, String wert);

  public abstract boolean canBeConvertedToElement(String newElementName);

  public abstract boolean canBeWrappedByElement(String newElementName);
}
