/*
 * Builds a node for an if-then-else element from SAX events, holding at most one simple-condition,
 * one then-branch and one else-branch child, accepted in any order. When current, it records its
 * own start tag. For each recognised child tag it creates the child, makes it current and forwards
 * the tag, so events flow to that child until its end tag returns control here. Unrecognised tags
 * and repeats of a child already set are skipped together with their contents.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IfThenElse extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

    // XML name string
    public final static String ZEUS_XML_NAME = "if-then-else";

    // Type constant
    public final static int ZEUS_TYPE = 83;

    private ZeusElement zeusParent;   // Parent ZeusElement node
    private List childrenList;        // Child nodes
    private int zeusLineNumber;       // Line number

    private Map attributeMap;         // Attributes

    private int unknownElement = 0;   // invariant:   >0  --> unknown/unexpected nested element(s)

    // Element fields
    private SimpleCondition simpleCondition;
    private ThenBranch thenBranch;
    private ElseBranch elseBranch;

    // Zeus framework
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;

    // We maintain a mapping of namespace prefixes, valid for our scope
    private Map namespaceMappings = new HashMap();        // prefix   -> namespace
    /**
     * Template for newInstance; while null, each call runs the no-argument constructor.
     */
    private static IfThenElse prototype = null;

    public static void setPrototype(IfThenElse prototype) {

        IfThenElse.prototype = prototype;
    }

    /**
     * Clones the prototype when set, otherwise constructs a new object; a
     * CloneNotSupportedException turns into a null result.
     */
    public static IfThenElse newInstance() {

        if (prototype != null) {
            try {
                return (IfThenElse) prototype.clone();
            } catch (CloneNotSupportedException e) { return null; }
        } else
            return new IfThenElse();
    }

    public IfThenElse() {

        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    public List getZeusChildrenList() {
        return this.childrenList;
    }

    /**
     * Index order is document order: for simple-condition, else-branch, then-branch, index 1 is
     * the ElseBranch and index 2 the ThenBranch. An empty list gives null, and an index past the
     * end of a non-empty list makes List.get throw.
     */
    public ZeusElement getZeusChild(int i) {

        if (childrenList.isEmpty()) {

            return null; // No children, so we can't return any node
        } else {

            return (ZeusElement) this.childrenList.get(i);  // return i-th node
        }
    }

    public Map getZeusAttributeMap() { return this.attributeMap; }

    public String getZeusAttribute(String key) { return (String)attributeMap.get(key); }

    public int getZeusLineNumber() { return zeusLineNumber; }

    public ZeusElement getZeusParent() { return zeusParent; }

    public int getZeusType() { return ZEUS_TYPE; }

    public SimpleCondition getSimpleCondition() { return this.simpleCondition; }

    /**
     * Each setter appends to childrenList as well as setting its field, which is what keeps the
     * list in tag order.
     */
    private void setSimpleCondition(SimpleCondition value) {

        simpleCondition = value;
        childrenList.add(value);
    }

    public ThenBranch getThenBranch() { return this.thenBranch; }

    private void setThenBranch(ThenBranch value) {

        thenBranch = value;
        childrenList.add(value);
    }

    public ElseBranch getElseBranch() { return this.elseBranch; }

    private void setElseBranch(ElseBranch value) {

        elseBranch = value;
        childrenList.add(value);
    }

    public Unmarshallable getParentUNode() { return zeus_parentUNode; }
    public void setParentUNode(Unmarshallable pNode) { zeus_parentUNode = pNode; }
    public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
    public void setCurrentUNode(Unmarshallable cNode) { zeus_currentUNode = cNode; }
    void setZeusParent(ZeusElement parent) { zeusParent = parent; }

    public void startPrefixMapping(String prefix, String namespaceURI) {
        namespaceMappings.put(prefix, namespaceURI);
    }

    /**
     * zeus_currentUNode must be set before the first event, since the delegation check calls
     * through it whenever it is not this.
     */
    public void startElement(
            String namespaceURI, String localName,
            String qName, Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }

        // Delegate to next unmarshaller if not the current one
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
            return;
        }

        // The flag makes only the first if-then-else tag count as this element; a nested one
        // matches no child branch and is skipped.
        if ( localName.equals(IfThenElse.ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;
        }


        else if ( localName.equals("simple-condition") && simpleCondition == null) {

            // The child is wired to this object as parent and made current before the start tag is
            // forwarded, so its own end tag can later hand control back here.
            SimpleCondition cNode = SimpleCondition.newInstance();
            cNode.setParentUNode(zeus_currentUNode);
            cNode.setZeusParent(this);
            cNode.setCurrentUNode(cNode);
            zeus_currentUNode = cNode;
            cNode.startElement(namespaceURI, localName, qName, atts);
            setSimpleCondition(cNode);
        }

        else if ( localName.equals("then-branch") && thenBranch == null) {

            ThenBranch cNode = ThenBranch.newInstance();
            cNode.setParentUNode(zeus_currentUNode);
            cNode.setZeusParent(this);
            cNode.setCurrentUNode(cNode);
            zeus_currentUNode = cNode;
            cNode.startElement(namespaceURI, localName, qName, atts);
            setThenBranch(cNode);
        }

        else if ( localName.equals("else-branch") && elseBranch == null) {

            // The null check means a second else-branch is skipped with its contents rather than
            // replacing the first.
            ElseBranch cNode = ElseBranch.newInstance();
            cNode.setParentUNode(zeus_currentUNode);
            cNode.setZeusParent(this);
            cNode.setCurrentUNode(cNode);
            zeus_currentUNode = cNode;
            cNode.startElement(namespaceURI, localName, qName, atts);
            setElseBranch(cNode);
        }

        else
            unknownElement++;
    }

    /**
     * unknownElement counts open skipped tags: unknown start 1, nested start 2, nested end 1,
     * unknown end 0, and only then are events handled here again.
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

        if (unknownElement > 0) {
            --unknownElement;
            return;
        }

        // Delegate to next unmarshaller if not the current one
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }

        // Re-set current node to parent
        Unmarshallable uNode = this.getCurrentUNode();
        // Only this element's own end tag gets here; its parent, if present, is made current so
        // following siblings reach it.
        if (uNode != null) {
            uNode = uNode.getParentUNode();
            if (uNode != null) {
                uNode.setCurrentUNode(uNode);
            }
        }
    }

    public void comment(char[] ch, int start, int length) {}
}
