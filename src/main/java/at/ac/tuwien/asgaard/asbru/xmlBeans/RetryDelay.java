/*
 * Builds one retry-delay node from SAX events, keeping at most one minimum and one maximum child
 * plus the include-limit-value attribute. Its own start tag sets the line number and checks
 * include-limit-value against the two allowed words. The match becomes an index equal to
 * ATTR_INCLUDE_LIMIT_VALUE_YES or ATTR_INCLUDE_LIMIT_VALUE_NO. Later events are forwarded to the
 * open child, open a new child, or are counted as unknown so that their subtrees are skipped, and
 * the element's end tag makes the parent node current again. Nodes come from newInstance, which
 * copies a registered prototype when one is set.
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
* Bean for the "retry-delay" element, holding its optional minimum and
* maximum children and the include-limit-value attribute.
*/
public class RetryDelay extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{
    /** the XML tag name */
    public static final String ZEUS_XML_NAME = "retry-delay";
    /** the ZEUS Type */
    public static final int ZEUS_TYPE = 162;


    // the parent element; the root node has none
     private ZeusElement zeusParent;

    // the children in the DOM tree
    private List childrenList;

    // DOM-ish Element properties
    private int zeusLineNumber;
    private Map attributeMap;

    // the number of unknown subelements
    private int unknownElement = 0;

    private Minimum minimum;

    private Maximum maximum;


    private String includeLimitValue;
    /**
     * Position of includeLimitValue in the valid list; the default 0 matches the default "yes",
     * since ATTR_INCLUDE_LIMIT_VALUE_YES is 0.
     */
    private int includeLimitValue_Index;

    public static final int ATTR_INCLUDE_LIMIT_VALUE_YES = 0;
    public static final int ATTR_INCLUDE_LIMIT_VALUE_NO = 1;

    /**
     * Class-wide lazy state: the list of valid words is built on the first setIncludeLimitValue
     * call after the flag was cleared, and any constructor call clears it again.
     */
    private static boolean zeus_IncludeLimitValueInitialized = false;
    private static ArrayList zeus_validIncludeLimitValue = null;

    // additional UNode variables

    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();

    /** the Java class to use when creating new instances.*/
    private static RetryDelay prototype = null;

    /**
    * Sets the specified Java class to use when creating new instances.
    * @param prototype the class to be used
    */
    public static void setPrototype(RetryDelay prototype )
    {
        RetryDelay.prototype = prototype;
    }

    public static RetryDelay newInstance()
    {
		try {
			if (prototype == null) return new RetryDelay();
			// Object.clone copies every field, including the attribute value and its index, so a
			// copy starts with the prototype's include-limit-value.
			RetryDelay copy = (RetryDelay) (prototype.clone());
			// New containers keep the copy from adding children or attributes into the prototype's
			// own list and map.
			copy.childrenList = new ArrayList(prototype.childrenList);
			copy.attributeMap = new HashMap(prototype.attributeMap);
			copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
			return copy;
		} catch (CloneNotSupportedException e) {
			// Is this possible? CAN'T really happen:
			return null;
		}
    }

    public RetryDelay()
    {
        // This is the default when the tag has no include-limit-value attribute; attributeMap gets
        // an entry only when the attribute is present.
        includeLimitValue = "yes";
        // Resetting the shared flag makes the next validation on any instance rebuild the valid
        // list.
        zeus_IncludeLimitValueInitialized = false;
        zeus_validIncludeLimitValue = null;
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


    public Minimum getMinimum()
    {
        return this.minimum;
    }

    private void setMinimum(Minimum minimum)
    {
        this.minimum = minimum;
        childrenList.add(this.minimum);
    }
 
    public Maximum getMaximum()
    {
        return this.maximum;
    }

    private void setMaximum(Maximum maximum)
    {
        this.maximum = maximum;
        childrenList.add(this.maximum);
    }
 

    public String getIncludeLimitValue()
    {
        return this.includeLimitValue;
    }
    /** Returns the index of the selected value for attribute
    * IncludeLimitValue 
    *
    *@return index is a value either between 0 and 1
    */
    public int getIncludeLimitValue_Index()
    {
        return this.includeLimitValue_Index;
    }

    private void setIncludeLimitValue(String includeLimitValue) throws IllegalArgumentException
    {
    if (!RetryDelay.zeus_IncludeLimitValueInitialized) {
        RetryDelay.zeus_validIncludeLimitValue = new ArrayList();
        RetryDelay.zeus_validIncludeLimitValue.add("yes");
        RetryDelay.zeus_validIncludeLimitValue.add("no");
        RetryDelay.zeus_IncludeLimitValueInitialized = true;
    }
    // indexOf compares with equals, so matching is case-sensitive: "no" gives 1, "yes" gives 0,
    // and "No" gives -1.
    int valuePos = RetryDelay.zeus_validIncludeLimitValue.indexOf(includeLimitValue);
    // An invalid value throws IllegalArgumentException, which is unchecked and leaves startElement
    // with includeLimitValue and its index unchanged.
    if (valuePos == -1)
        throw(new IllegalArgumentException("Illegal value for attribute 'includeLimitValue'"));
    this.includeLimitValue = includeLimitValue;
    this.includeLimitValue_Index = valuePos;
	// The raw text is stored under the XML name, so getZeusAttribute("include-limit-value")
	// returns it.
	attributeMap.put("include-limit-value", includeLimitValue);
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
        // A child is open and takes the event; the current node must already be set, usually to
        // this, before the first event.
        if (this.zeus_currentUNode != this)
        {
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, attrs);
            return;
        }
        if (localName.equals(ZEUS_XML_NAME) && !this.zeus_thisNodeHandled)
        {
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            String value;
            String attrName;
            // Only include-limit-value is read; other attributes are passed over and are not kept
            // in attributeMap.
            for (int ix=0, len = attrs.getLength(); ix < len; ix++)
            {
                attrName = attrs.getLocalName(ix);
                value = attrs.getValue(ix);
                if (attrName.equals("include-limit-value"))
                {
                    this.setIncludeLimitValue(value);
                } 
            }
            this.zeus_thisNodeHandled = true;
        }else if (localName.equals("minimum") && this.minimum == null )
        {
            // Only the first minimum is built; a second one fails the null test and is skipped
            // with its contents by the unknown branch.
            Minimum uNode = Minimum.newInstance();
            uNode.setParentUNode(this.zeus_currentUNode);
            uNode.setZeusParent(this);
            uNode.setCurrentUNode(uNode);
            this.setCurrentUNode(uNode);
            // The child receives its own start tag so it can read its line number and attributes.
            uNode.startElement(namespaceURI,localName,qName,attrs);
            // Appending here keeps childrenList in document order; for example, maximum before
            // minimum gives [maximum, minimum].
            this.setMinimum(uNode);
            return;
        }else if (localName.equals("maximum") && this.maximum == null )
        {
            Maximum uNode = Maximum.newInstance();
            uNode.setParentUNode(this.zeus_currentUNode);
            uNode.setZeusParent(this);
            uNode.setCurrentUNode(uNode);
            this.setCurrentUNode(uNode);
            uNode.startElement(namespaceURI,localName,qName,attrs);
            this.setMaximum(uNode);
            return;
        }else
        {
            // Unknown tag, repeated child or repeated own tag: the count starts at 1, and the
            // matching end tag brings it back to 0.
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
        if( this.zeus_currentUNode != this )
        {
            this.zeus_currentUNode.endElement(namespaceURI,localName,qName);
            return;
        }
        //ELSE: We're done with this node!
        Unmarshallable uNode = this.getCurrentUNode().getParentUNode();
        // A node without a parent node, such as the outermost one, stops here; otherwise its
        // parent becomes current again.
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
