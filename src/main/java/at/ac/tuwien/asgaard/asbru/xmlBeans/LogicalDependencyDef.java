/*
 * Builds a node for a logical-dependency-def XML element from SAX events. It reads the optional
 * use-as-context attribute and collects any number of if and then children, plus at most one
 * default child. Each child is kept in its typed list or field and also appended to childrenList,
 * so childrenList shows if, then and default children interleaved in document order. A child under
 * construction receives all events forwarded through zeus_currentUNode until its end tag makes
 * this node current again.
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

/**
 * For class LogicalDependencyDef.
 * <BR>
 * <BR>It has the following Xml attributes:
 * <LI>use-as-context
 *     Optional attribute. Default value = "no".
 *     It may have the following values:
 * <BR>    yes
 * <BR>    no 
 * <BR>
 * <BR>    There are the constants available to identify the values:
 *     ATTR_USE_AS_CONTEXT_YES, ATTR_USE_AS_CONTEXT_NO 
 *  */
public class LogicalDependencyDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    public final static String ZEUS_XML_NAME = "logical-dependency-def";
    public final static int ZEUS_TYPE = 107;

    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;

    /**
     * Depth inside a skipped subtree. It is 0 during normal parsing, is raised by each start tag
     * and is lowered by each end tag while above 0.
     */
    private int unknownElement = 0;

    /**
     * Filled only by addIf, in parse order. thenList is filled separately by addThen.
     */
    private List xmlifList;

    private List thenList;

    /**
     * Stays null until a default child is parsed. A second default is skipped with its content.
     */
    private Default xmldefault;

    private String useAsContext;
    /**
     * Holds ATTR_USE_AS_CONTEXT_NO, matching the string default "no", until the attribute is
     * parsed.
     */
    private int useAsContext_Index = ATTR_USE_AS_CONTEXT_NO;
    public final static int
       ATTR_USE_AS_CONTEXT_YES = 0,
       ATTR_USE_AS_CONTEXT_NO = 1;
    /**
     * Static and shared by every instance. setUseAsContext builds the valid-value list on first
     * use, and each constructor call clears it.
     */
    private static boolean zeus_UseAsContextInitialized = false;
    private static ArrayList zeus_validUseAsContext = null;

    /**
     * Receives the next SAX event: either this node or the child being built, until that child's
     * end tag.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node to hand control back to at this element's end tag. When it is null, endElement hands
     * off nothing.
     */
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;

    private Map namespaceMappings;

    /**
     * Template used by newInstance. While it is null, newInstance uses the constructor.
     */
    private static LogicalDependencyDef prototype = null;

    public static void setPrototype(LogicalDependencyDef prototype) {
        LogicalDependencyDef.prototype = prototype;
    }

    public static LogicalDependencyDef newInstance() {
        try {
            // Returns null instead of an instance if clone throws CloneNotSupportedException.
            return (prototype != null) ? (LogicalDependencyDef) prototype.clone() : new LogicalDependencyDef();
        } catch (CloneNotSupportedException cnse) {
            return null;
        }
    }

    public LogicalDependencyDef() {
        xmlifList =
            new LinkedList();
        thenList =
            new LinkedList();
        // Gives getUseAsContext the documented default "no" when the attribute is absent. In that
        // case attributeMap has no use-as-context entry.
        useAsContext =
            "no";
        zeus_UseAsContextInitialized = false;
        zeus_validUseAsContext = null;
        namespaceMappings =
            new HashMap();
        childrenList = new ArrayList();
        attributeMap = new HashMap();

    }

    public String getZeusElementName()
    {
        return "logical-dependency-def";
    }

    public List getZeusChildrenList()
    {
        return this.childrenList;
    }

    public ZeusElement getZeusChild(int index)
    {
        // Returns null only when there are no children. An out-of-range index on a non-empty list
        // makes List.get throw IndexOutOfBoundsException.
        return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(index);
    }

    public Map getZeusAttributeMap()
    {
        return this.attributeMap;
    }

    public String getZeusAttribute(String attributeName)
    {
        return (String) this.attributeMap.get(attributeName);
    }

    public int getZeusLineNumber()
    {
        return this.zeusLineNumber;
    }

    public ZeusElement getZeusParent()
    {
        return this.zeusParent;
    }

    public int getZeusType()
    {
        return 107;
    }

    public List getIfList() {
            // Returns the live list of if children only. Adding to it directly does not add to
            // childrenList.
            return xmlifList;
    }

    public If getIf(int index) {
	return (If) xmlifList.get(index);
    }

    private void addIf(If xmlIf) {
        // Private, so children enter only through startElement, which keeps this list and
        // childrenList in step.
        xmlifList.add(xmlIf);
        childrenList.add(xmlIf);
    }

    public List getThenList() {
            return thenList;
    }

    public Then getThen(int index) {
	return (Then) thenList.get(index);
    }

    private void addThen(Then then) {
        thenList.add(then);
        childrenList.add(then);
    }

    /**
     * @return Default
    */
    public Default getDefault()
    {
        // Returns null when the element had no default child.
        return this.xmldefault;
    }

    private void setDefault(Default xmldefault) {
        this.xmldefault = xmldefault;
        childrenList.add(xmldefault);
    }

    /**
     * Returns the value of the 'use-as-context' Xml attribute, if not set the default value.*/
    public String getUseAsContext()
    {
        return this.useAsContext;
    }

    public int getUseAsContext_Index()
    {
        return this.useAsContext_Index;
    }

    private void setUseAsContext(String value) throws IllegalArgumentException {
            // the list of valid values is built on first use
            if(!zeus_UseAsContextInitialized) {
              zeus_validUseAsContext = new ArrayList();
              zeus_validUseAsContext.add("yes");
              zeus_validUseAsContext.add("no");
              zeus_UseAsContextInitialized = true;
            }
            // Example: "yes" gives index 0, which is ATTR_USE_AS_CONTEXT_YES. A value outside yes
            // and no gives -1 and throws IllegalArgumentException out of startElement.
            int index = zeus_validUseAsContext.indexOf(value);
            if(index == -1)
              throw new IllegalArgumentException("Illegal value for attribute '" +
                                                  "useAsContext'");
            this.useAsContext = value;
            useAsContext_Index = index;
        // Only a value that passed the check is stored in attributeMap, under the XML attribute
        // name.
        attributeMap.put("use-as-context", value);
    }

    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    public void setParentUNode(Unmarshallable parentUNode) {
        zeus_parentUNode = parentUNode;
    }

    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    public void setCurrentUNode(Unmarshallable currentUNode) {
        zeus_currentUNode = currentUNode;
    }

    void setZeusParent(ZeusElement parent) {
        zeusParent = parent;
    }

    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri);
    }

    public void startElement(String namespaceURI, String name, String qName, Attributes atts) throws SAXException {
      // everything below an unknown element is skipped as well
      if(unknownElement > 0) {
        unknownElement++;
        return;
      }
      if(zeus_currentUNode != this) {
        // Forwards the event to the child being built, which may forward it further down its own
        // subtree.
        zeus_currentUNode.startElement(namespaceURI, name, qName, atts);
        return;
      }
      // Handled only for the first such tag. A nested logical-dependency-def matches no branch
      // below, so it is counted as unknown and skipped with its content.
      if((name.equals("logical-dependency-def")) && !zeus_thisNodeHandled) {
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

        // Attributes are matched by local name, and all other attributes are ignored.
        int length = atts.getLength();
        for(int i=0; i < length; i++) {
        String attributeName = atts.getLocalName(i);
        String attributeValue = atts.getValue(i);
        if(attributeName.equals("use-as-context"))
          setUseAsContext(attributeValue);
        }
        zeus_thisNodeHandled = true;
      }
      else
      if(name.equals("if")) {
            // The child gets its parent pointers first. It is then made current in itself and
            // here, so its own startElement call handles its start tag and its events up to its
            // end tag. No count check is made, so any number of if children is taken.
            If ifUNode = If.newInstance();
            ifUNode.setParentUNode(zeus_currentUNode);
            ifUNode.setZeusParent(this);
            ifUNode.setCurrentUNode(ifUNode);
            setCurrentUNode(ifUNode);
            ifUNode.startElement(namespaceURI, name, qName, atts);
            addIf(ifUNode);
            return;
        }
        else
      if(name.equals("then")) {
            // Same steps as if; any number of then children is accepted, with no check against the
            // number of if children.
            Then thenUNode = Then.newInstance();
            thenUNode.setParentUNode(zeus_currentUNode);
            thenUNode.setZeusParent(this);
            thenUNode.setCurrentUNode(thenUNode);
            setCurrentUNode(thenUNode);
            thenUNode.startElement(namespaceURI, name, qName, atts);
            addThen(thenUNode);
            return;
        }
        else
      if(name.equals("default") && (xmldefault == null)) {
            // Reached only while no default exists yet. A later default fails the null check and
            // falls through to the unknown count.
            Default xmldefaultUNode = Default.newInstance();
            xmldefaultUNode.setParentUNode(zeus_currentUNode);
            xmldefaultUNode.setZeusParent(this);
            xmldefaultUNode.setCurrentUNode(xmldefaultUNode);
            setCurrentUNode(xmldefaultUNode);
            xmldefaultUNode.startElement(namespaceURI, name, qName, atts);
            setDefault(xmldefaultUNode);
            return;
        }
        else
        unknownElement++;
    }

    public void endElement(String namespaceURI, String name, String qName) throws SAXException {
        if(unknownElement > 0) {
            // End tag of a skipped element. No handoff to the parent happens until the count is
            // back at 0.
            unknownElement--;
            return;
        }

        if(zeus_currentUNode != this) {
           // Forwards the end tag so the child can close its own subtree and later hand control
           // back here.
           zeus_currentUNode.endElement(namespaceURI, name, qName);
           return;
        }

        // Reached on this element's own end tag. The parent is made current again, so its next
        // events stop being forwarded here.
        Unmarshallable parentUNode = getCurrentUNode().getParentUNode();

        if(parentUNode != null)
          parentUNode.setCurrentUNode(parentUNode);
    }

    public void comment(char[] ch, int start, int length) {
    }
}
