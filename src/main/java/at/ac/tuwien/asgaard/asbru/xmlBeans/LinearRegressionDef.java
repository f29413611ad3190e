/*
 * Builds an in-memory node for a linear-regression-def XML element from SAX events. The node holds
 * at most one minimum-of-valid-points child and at most one source child. While zeus_currentUNode
 * points at a child, every start and end event is forwarded to that child. When the child sees its
 * own end tag, it makes this node current again. Children are also appended to childrenList in the
 * order they are met. Attributes of the element itself are never read, so attributeMap stays
 * empty.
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
 * For class LinearRegressionDef.
 * <BR>
 * <BR>It has no Xml attributes.
 */
public class LinearRegressionDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    public final static String ZEUS_XML_NAME = "linear-regression-def";
    public final static int ZEUS_TYPE = 105;

    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;

    /**
     * Depth inside a skipped subtree. It is 0 during normal parsing. While it is above 0, each
     * start tag raises it and each end tag lowers it, so the descendants of a skipped element are
     * ignored too.
     */
    private int unknownElement = 0;

    private MinimumOfValidPoints minimumOfValidPoints;

    private Source source;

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
    /**
     * Set once this element's own start tag is handled. A later linear-regression-def tag is then
     * not taken as this element and is skipped as unknown.
     */
    private boolean zeus_thisNodeHandled = false;

    private Map namespaceMappings = new HashMap();

    /**
     * Template used by newInstance. While it is null, newInstance uses the constructor.
     */
    private static LinearRegressionDef prototype = null;

    public static void setPrototype(LinearRegressionDef prototype) {
        LinearRegressionDef.prototype = prototype;
    }

    public static LinearRegressionDef newInstance() {
        try {
            // Returns null instead of an instance if clone throws CloneNotSupportedException.
            return (prototype != null) ? (LinearRegressionDef) prototype.clone() : new LinearRegressionDef();
        } catch (CloneNotSupportedException cnse) {
            return null;
        }
    }

    public LinearRegressionDef() {
        childrenList = new ArrayList();
        attributeMap = new HashMap();

    }

    public String getZeusElementName()
    {
        return "linear-regression-def";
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
        return 105;
    }

    /**
     * @return MinimumOfValidPoints
    */
    public MinimumOfValidPoints getMinimumOfValidPoints()
    {
        return this.minimumOfValidPoints;
    }

    private void setMinimumOfValidPoints(MinimumOfValidPoints minimumOfValidPoints) {
        this.minimumOfValidPoints = minimumOfValidPoints;
        // Called only from startElement. Appending here as well keeps childrenList in parse order
        // next to the typed field.
        childrenList.add(minimumOfValidPoints);
    }

    /**
     * @return Source
    */
    public Source getSource()
    {
        return this.source;
    }

    private void setSource(Source source) {
        this.source = source;
        childrenList.add(source);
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
        // Example: for an unknown <x><y/></x>, x raises the count to 1 and y raises it to 2. The
        // two end tags bring it back to 0.
        unknownElement++;
        return;
      }
      if(zeus_currentUNode != this) {
        zeus_currentUNode.startElement(namespaceURI, name, qName, atts);
        return;
      }
      if((name.equals("linear-regression-def")) && !zeus_thisNodeHandled) {
        // Records the line the shared SAX locator reports for this start tag.
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

        zeus_thisNodeHandled = true;
      }
      else
      if(name.equals("minimum-of-valid-points") && (minimumOfValidPoints == null)) {
            // A second minimum-of-valid-points fails the null check and falls through to the
            // unknown count, so only the first is kept. The child becomes current in itself and
            // here before its startElement call, so it handles its own start tag and every event
            // up to its end tag.
            MinimumOfValidPoints minimumOfValidPointsUNode = MinimumOfValidPoints.newInstance();
            // The parent pointer is this node, because this branch is reached only while
            // zeus_currentUNode is this.
            minimumOfValidPointsUNode.setParentUNode(zeus_currentUNode);
            minimumOfValidPointsUNode.setZeusParent(this);
            minimumOfValidPointsUNode.setCurrentUNode(minimumOfValidPointsUNode);
            setCurrentUNode(minimumOfValidPointsUNode);
            minimumOfValidPointsUNode.startElement(namespaceURI, name, qName, atts);
            setMinimumOfValidPoints(minimumOfValidPointsUNode);
            return;
        }
        else
      if(name.equals("source") && (source == null)) {
            // Uses the same steps as minimum-of-valid-points. Only the first source is built, and
            // later ones are skipped with all their content.
            Source sourceUNode = Source.newInstance();
            sourceUNode.setParentUNode(zeus_currentUNode);
            sourceUNode.setZeusParent(this);
            sourceUNode.setCurrentUNode(sourceUNode);
            setCurrentUNode(sourceUNode);
            sourceUNode.startElement(namespaceURI, name, qName, atts);
            setSource(sourceUNode);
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

        // Reached on this element's own end tag, where getCurrentUNode() is this. The parent is
        // made current again, so its next events stop being forwarded here.
        Unmarshallable parentUNode = getCurrentUNode().getParentUNode();

        if(parentUNode != null)
          parentUNode.setCurrentUNode(parentUNode);
    }

    public void comment(char[] ch, int start, int length) {
    }
}
