/*
 * Builds one retrospective-trust-period node from SAX events, storing at most one child of each of
 * five constant kinds: constant operation, constant reference, numerical, qualitative and string.
 * While its element is open, the node either forwards each event to the child being built, opens a
 * child for a recognised tag, or counts unknown tags so that their subtrees are skipped. Nothing
 * limits the node to a single kind: several different kinds can all be stored, and each is also
 * appended to the children list in arrival order. Nodes come from newInstance, which copies a
 * registered prototype when one is set.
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
* Bean for the "retrospective-trust-period" element, whose value is given
* by one of its constant children.
*/
public class RetrospectiveTrustPeriod extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{
    /** the XML tag name */
    public static final String ZEUS_XML_NAME = "retrospective-trust-period";
    /** the ZEUS Type */
    public static final int ZEUS_TYPE = 161;


    // the parent element; the root node has none
     private ZeusElement zeusParent;

    // the children in the DOM tree
    private List childrenList;

    // DOM-ish Element properties
    private int zeusLineNumber;
    private Map attributeMap;

    // the number of unknown subelements
    private int unknownElement = 0;

    private ConstantOperation constantOperation;
    private ConstantRef constantRef;
    private NumericalConstant numericalConstant;
    private QualitativeConstant qualitativeConstant;
    private StringConstant stringConstant;



    // additional UNode variables

    private Unmarshallable zeus_currentUNode;
    /**
     * The parent's current node at the time this node opened, which endElement makes current again
     * when this element closes.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Guards the line number against a second retrospective-trust-period tag, which then counts as
     * unknown.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();

    /** the Java class to use when creating new instances.*/
    private static RetrospectiveTrustPeriod prototype = null;

    /**
    * Sets the specified Java class to use when creating new instances.
    * @param prototype the class to be used
    */
    public static void setPrototype(RetrospectiveTrustPeriod prototype )
    {
        // The prototype is static and shared, so once it is set, every later newInstance call on
        // this class returns a copy of it until it is set back to null.
        RetrospectiveTrustPeriod.prototype = prototype;
    }

    public static RetrospectiveTrustPeriod newInstance()
    {
		try {
			if (prototype == null) return new RetrospectiveTrustPeriod();
			// clone copies the fields as they are, so the containers are swapped for new ones
			// below; otherwise the copy would add its children into the prototype's own list.
			// Stored constant children are still the prototype's.
			RetrospectiveTrustPeriod copy = (RetrospectiveTrustPeriod) (prototype.clone());
			copy.childrenList = new ArrayList(prototype.childrenList);
			copy.attributeMap = new HashMap(prototype.attributeMap);
			copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
			return copy;
		} catch (CloneNotSupportedException e) {
			// Is this possible? CAN'T really happen:
			return null;
		}
    }

    public RetrospectiveTrustPeriod()
    {
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }


    public String getZeusElementName() {return ZEUS_XML_NAME;}
    public List getZeusChildrenList()
    {
        return childrenList;
    }

    /** Return a specific child. */
    public ZeusElement getZeusChild(int i)
    {
      // Null when there are no children; when there are children, i must lie in 0 to size-1 or the
      // list throws.
      return (childrenList.isEmpty()) ? null: (ZeusElement) childrenList.get(i);
    }

    public Map getZeusAttributeMap()
    {
        return attributeMap;
    }

    public String getZeusAttribute(String name)
    {
      return (String) attributeMap.get( name );
    }

    public int getZeusLineNumber()
    {
        return zeusLineNumber;
    }


    public ZeusElement getZeusParent() {return zeusParent;}


    public int getZeusType() { return ZEUS_TYPE; }


    public ConstantOperation getConstantOperation()
    {
        return this.constantOperation;
    }

    private void setConstantOperation(ConstantOperation constantOperation)
    {
        this.constantOperation = constantOperation;
        // Setters run only from startElement and append to the list, so the list order follows the
        // document; for example, string then numerical gives [stringConstant, numericalConstant].
        childrenList.add(this.constantOperation);
    }

    public ConstantRef getConstantRef()
    {
        return this.constantRef;
    }

    private void setConstantRef(ConstantRef constantRef)
    {
        this.constantRef = constantRef;
        childrenList.add(this.constantRef);
    }

    public NumericalConstant getNumericalConstant()
    {
        return this.numericalConstant;
    }

    private void setNumericalConstant(NumericalConstant numericalConstant)
    {
        this.numericalConstant = numericalConstant;
        childrenList.add(this.numericalConstant);
    }

    public QualitativeConstant getQualitativeConstant()
    {
        return this.qualitativeConstant;
    }

    private void setQualitativeConstant(QualitativeConstant qualitativeConstant)
    {
        this.qualitativeConstant = qualitativeConstant;
        childrenList.add(this.qualitativeConstant);
    }

    public StringConstant getStringConstant()
    {
        return this.stringConstant;
    }

    private void setStringConstant(StringConstant stringConstant)
    {
        this.stringConstant = stringConstant;
        childrenList.add(this.stringConstant);
    }



    public Unmarshallable getParentUNode()
    {
        return this.zeus_parentUNode;
    }
    public void setParentUNode(Unmarshallable parentUNode)
    {
        this.zeus_parentUNode = parentUNode;
    }
    public Unmarshallable getCurrentUNode()
    {
        return this.zeus_currentUNode;
    }
    public void setCurrentUNode(Unmarshallable currentUNode)
    {
        this.zeus_currentUNode = currentUNode;
    }
    void setZeusParent(ZeusElement parent) {this.zeusParent = parent;}


    public void startPrefixMapping(java.lang.String prefix, java.lang.String  uri)
    {
        this.namespaceMappings.put(prefix,uri);
    }

    public void startElement(
        String namespaceURI,
        String localName,
        String qName,
        Attributes attrs)
      throws SAXException
    {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0)
        {
            unknownElement++;
            return;
        }
        // A child is open and takes the event. The current node has to be set, normally to this,
        // before the first event, since a null one fails here.
        if (this.zeus_currentUNode != this)
        {
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, attrs);
            return;
        }
        if (localName.equals(ZEUS_XML_NAME) && !this.zeus_thisNodeHandled)
        {
            // The line of the opening tag is read from the locator shared through PlanLibrary.
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            this.zeus_thisNodeHandled = true;
        }else if (localName.equals("constant-operation") && this.constantOperation == null )
        {
            // Each kind is checked against its own field only, so a constant-operation after, say,
            // a numerical-constant is still accepted and stored beside it.
            ConstantOperation uNode = ConstantOperation.newInstance();
            // The current node is this at this point, so the child later returns control to this
            // node.
            uNode.setParentUNode(this.zeus_currentUNode);
            uNode.setZeusParent(this);
            uNode.setCurrentUNode(uNode);
            this.setCurrentUNode(uNode);
            // The child sees its own start tag, so it can read its line number and attributes
            // itself.
            uNode.startElement(namespaceURI,localName,qName,attrs);
            this.setConstantOperation(uNode);
            return;
        }else if (localName.equals("constant-ref") && this.constantRef == null )
        {
            ConstantRef uNode = ConstantRef.newInstance();
            uNode.setParentUNode(this.zeus_currentUNode);
            uNode.setZeusParent(this);
            uNode.setCurrentUNode(uNode);
            this.setCurrentUNode(uNode);
            uNode.startElement(namespaceURI,localName,qName,attrs);
            this.setConstantRef(uNode);
            return;
        }else if (localName.equals("numerical-constant") && this.numericalConstant == null )
        {
            NumericalConstant uNode = NumericalConstant.newInstance();
            uNode.setParentUNode(this.zeus_currentUNode);
            uNode.setZeusParent(this);
            uNode.setCurrentUNode(uNode);
            this.setCurrentUNode(uNode);
            uNode.startElement(namespaceURI,localName,qName,attrs);
            this.setNumericalConstant(uNode);
            return;
        }else if (localName.equals("qualitative-constant") && this.qualitativeConstant == null )
        {
            QualitativeConstant uNode = QualitativeConstant.newInstance();
            uNode.setParentUNode(this.zeus_currentUNode);
            uNode.setZeusParent(this);
            uNode.setCurrentUNode(uNode);
            this.setCurrentUNode(uNode);
            uNode.startElement(namespaceURI,localName,qName,attrs);
            this.setQualitativeConstant(uNode);
            return;
        }else if (localName.equals("string-constant") && this.stringConstant == null )
        {
            // A second string-constant finds the field set and falls to the unknown branch, so
            // only the first one is kept.
            StringConstant uNode = StringConstant.newInstance();
            uNode.setParentUNode(this.zeus_currentUNode);
            uNode.setZeusParent(this);
            uNode.setCurrentUNode(uNode);
            this.setCurrentUNode(uNode);
            uNode.startElement(namespaceURI,localName,qName,attrs);
            this.setStringConstant(uNode);
            return;
        }else
        {
            // Unknown tag, repeated child or repeated own tag. For example, <x><y/></x> raises the
            // count to 1 and then 2, and the two end tags bring it back to 0.
            this.unknownElement++;
        }
    }

    public void endElement(java.lang.String namespaceURI,
                           java.lang.String localName,
                           java.lang.String qName)
        throws org.xml.sax.SAXException
    {
        if( this.unknownElement > 0 )
        {
            this.unknownElement--;
            return;
        }
        // For a tag nested inside a child, the event is passed down the chain until it reaches the
        // node whose element is closing.
        if( this.zeus_currentUNode != this )
        {
            this.zeus_currentUNode.endElement(namespaceURI,localName,qName);
            return;
        }
        //ELSE: We're done with this node!
        Unmarshallable uNode = this.getCurrentUNode().getParentUNode();
        // A node without a parent node, such as the outermost one, stops here; otherwise the
        // parent becomes current again and handles the next events itself.
        if (uNode != null)
        {
            uNode.setCurrentUNode(uNode);
        }
    }

    public void comment(char[] ch,
                        int start,
                        int length)
    {
    }

}
