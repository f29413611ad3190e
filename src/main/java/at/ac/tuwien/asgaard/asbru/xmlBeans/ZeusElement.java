package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.List;
import java.util.Map;

/**
 * Classes implementing this interface can be used as domain definition
 * data-element in plans.
 *
 *
 */
public interface ZeusElement
{
  /**
   * Returns the XML name of the element
   *
   * @return XML element name
   */
  public String getZeusElementName();

  /**
   * Returns the list of children of this element.
   *
   * @return list of children (interface ZeusElement)
   */
  public List getZeusChildrenList();

  /**
   * Returns the child designated by index.
   *
   * @param index - the index of the child to retrieve
   * @return ZeusElement containing the child
   */
  public ZeusElement getZeusChild(int index);

  /**
   * Returns the attributes of this element.
   *
   * @return Map of attributes
   */
  public Map getZeusAttributeMap();

  /**
   * Returns the value of the attribute designated by attrName.
   * Replacement for standard SAX Attributes methods.
   *
   * @param attrName - the name of the attribute to return
   * @return value of the attribute with name attrName
   */
  public String getZeusAttribute(String attrName);

  /**
   * Returns the parent element of this node
   *
   * @return parent element
   */
  public ZeusElement getZeusParent();

  /**
   * Returns the line of the tesim in which this element was instanciated. Especially
   * useful for debugging messages.
   *
   * @return line of instanciation
   */
  public int getZeusLineNumber();

  /**
   * Returns the type of this element (a constant from
   * ZeusElementConstants).
   *
   * @return element's type
   */
  public int getZeusType();
}
