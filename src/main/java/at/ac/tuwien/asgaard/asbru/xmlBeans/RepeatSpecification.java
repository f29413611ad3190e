/*
 * Builds one repeat-specification node of the plan tree from a stream of SAX events, keeping at
 * most one retry-delay and one duration child. Events enter at the outermost node and travel down
 * the chain of current nodes. A node forwards each event to the child it is building, opens a new
 * child for a known tag, or counts an unknown tag so that its subtree is skipped. The current-node
 * link moves down when a child starts and back up when that child's end tag arrives. New nodes
 * come from newInstance, which copies a registered prototype when one is set.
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
* Bean for the "repeat-specification" element, holding its optional
* retry-delay and duration children.
*/
public class RepeatSpecification extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{
    /** the XML tag name */
    public static final String ZEUS_XML_NAME = "repeat-specification";
    /** the ZEUS Type */
    public static final int ZEUS_TYPE = 160;


    // the parent element; the root node has none
     private ZeusElement zeusParent;

    // the children in the DOM tree
    private List childrenList;

    // DOM-ish Element properties
    private int zeusLineNumber;
    private Map attributeMap;

    // the number of unknown subelements
    private int unknownElement = 0;

    private RetryDelay retryDelay;

    private Duration duration;


    // additional UNode variables

    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    /**
     * Set by the first own start tag, so a second repeat-specification tag met while this node is
     * current counts as unknown instead.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();

    /** the Java class to use when creating new instances.*/
    private static RepeatSpecification prototype = null;

    /**
    * Sets the specified Java class to use when creating new instances.
    * @param prototype the class to be used
    */
    public static void setPrototype(RepeatSpecification prototype )
    {
        RepeatSpecification.prototype = prototype;
    }

    public static RepeatSpecification newInstance()
    {
		try {
			if (prototype == null) return new RepeatSpecification();
			// Object.clone copies fields one by one, so the three containers are replaced below to
			// keep the copy from adding to the prototype's list and maps; the other fields, child
			// references included, are taken over as they are.
			RepeatSpecification copy = (RepeatSpecification) (prototype.clone());
			copy.childrenList = new ArrayList(prototype.childrenList);
			copy.attributeMap = new HashMap(prototype.attributeMap);
			copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
			return copy;
		} catch (CloneNotSupportedException e) {
			// Is this possible? CAN'T really happen:
			return null;
		}
    }

    public RepeatSpecification()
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
      // Null for a node with no children; otherwise an index outside 0 to size-1 makes the list
      // throw IndexOutOfBoundsException.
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


    public RetryDelay getRetryDelay()
    {
        return this.retryDelay;
    }

    private void setRetryDelay(RetryDelay retryDelay)
    {
        this.retryDelay = retryDelay;
        // Children are appended as their start tags arrive, so duration before retry-delay gives
        // the list [duration, retryDelay].
        childrenList.add(this.retryDelay);
    }

    public Duration getDuration()
    {
        return this.duration;
    }

    private void setDuration(Duration duration)
    {
        this.duration = duration;
        childrenList.add(this.duration);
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
        // A child is still open, so the event belongs to it or its descendants. The current node
        // must be set, usually to this, before the first event arrives.
        if (this.zeus_currentUNode != this)
        {
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, attrs);
            return;
        }
        if (localName.equals(ZEUS_XML_NAME) && !this.zeus_thisNodeHandled)
        {
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            this.zeus_thisNodeHandled = true;
        }else if (localName.equals("retry-delay") && this.retryDelay == null )
        {
            // Only the first retry-delay is built; a later one fails the null test and lands in
            // the unknown branch along with its contents.
            RetryDelay uNode = RetryDelay.newInstance();
            uNode.setParentUNode(this.zeus_currentUNode);
            uNode.setZeusParent(this);
            uNode.setCurrentUNode(uNode);
            this.setCurrentUNode(uNode);
            // Passing the start tag on lets the child record its own line number before it is
            // stored.
            uNode.startElement(namespaceURI,localName,qName,attrs);
            this.setRetryDelay(uNode);
            return;
        }else if (localName.equals("duration") && this.duration == null )
        {
            Duration uNode = Duration.newInstance();
            uNode.setParentUNode(this.zeus_currentUNode);
            uNode.setZeusParent(this);
            uNode.setCurrentUNode(uNode);
            this.setCurrentUNode(uNode);
            uNode.startElement(namespaceURI,localName,qName,attrs);
            this.setDuration(uNode);
            return;
        }else
        {
            // Counting starts at 1 for an unknown tag, a repeated child or a repeated own tag, and
            // the matching end tag brings it back to 0.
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
        // For <repeat-specification><retry-delay/></repeat-specification>, the end of retry-delay
        // is passed to the retry-delay node, which finds itself current and makes this node
        // current again; the final end tag then reaches the step below.
        if( this.zeus_currentUNode != this )
        {
            this.zeus_currentUNode.endElement(namespaceURI,localName,qName);
            return;
        }
        //ELSE: We're done with this node!
        Unmarshallable uNode = this.getCurrentUNode().getParentUNode();
        // A node without a parent node, such as the outermost one, does nothing here; any other
        // node makes its parent current again, so the parent handles the following events itself.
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
