package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshaller node for an 'abort-if-not' element. SAX events arrive at the root and are forwarded
 * down the chain of current nodes, so every child sees only the events inside its own element.
 */
public class AbortIfNot extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement{

    //Some constants
    public final static String ZEUS_XML_NAME = "abort-if-not";
    public final static int ZEUS_TYPE = 4;

    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;


    //This is the number of unknown elements that are contained
    //within a known element.  We have to skip unknown elements.
    private int unknownElement;

    private AbortIfGroup abortIfGroup;
    private AbortIfItem abortIfItem;
    private ReferTo referTo;
    /**
     * @element-type AbortIfNot
     */
    private AbortIfNot abortIfNot;

    /**
     * zeus_currentUNode is the node that receives the next event; it equals this only while no
     * child element is open. zeus_parentUNode is the node that gets control back on this element's
     * end tag.
     */
    private Unmarshallable zeus_currentUNode, zeus_parentUNode;
    private boolean zeus_thisNodeHandled;
    private Map namespaceMappings;

    private static AbortIfNot prototype = null;

    public static void setPrototype(final AbortIfNot prototype) {
	AbortIfNot.prototype = prototype;
    }


    /**
     * Returns a clone of the registered prototype when there is one, otherwise a fresh instance.
     * If cloning fails the result is null, and callers use it without a check.
     */
    public static AbortIfNot newInstance() {
	AbortIfNot rv;
	try {
	    rv = prototype != null ?
		(AbortIfNot) prototype.clone() :
		new AbortIfNot();
	} catch (CloneNotSupportedException e) {
	    rv = null;
	}
	return rv;
    }


    //Constructor
    public AbortIfNot() {
	unknownElement = 0;
	zeus_thisNodeHandled = false;
	namespaceMappings = new HashMap();
	childrenList = new ArrayList();
	attributeMap = new HashMap();
    }


    public String getZeusElementName() {
        return "abort-if-not";
    }


    public List getZeusChildrenList() {
        return childrenList;
    }


    public ZeusElement getZeusChild(int i) {
        // An empty list gives null for any index, but a non-empty list still throws for an index
        // that is out of range.
        return (childrenList.isEmpty()) ? null : (ZeusElement) childrenList.get(i);
    }


    public Map getZeusAttributeMap() {
        return attributeMap;
    }

    public String getZeusAttribute(String attrName) {
        return (String) attributeMap.get(attrName);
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

    // The 'abort-if-group' element.
    public AbortIfGroup getAbortIfGroup() {
	return abortIfGroup;
    }

    private void setAbortIfGroup(final AbortIfGroup abortIfGroup){
	this.abortIfGroup=abortIfGroup;
	// Children are appended in the order their start tags arrive, so the list follows document
	// order.
	childrenList.add(abortIfGroup);
    }


    // The 'abort-if-item' element.
    public AbortIfItem getAbortIfItem() {
	return abortIfItem;
    }

    private void setAbortIfItem(final AbortIfItem abortIfItem){
	this.abortIfItem=abortIfItem;
	childrenList.add(abortIfItem);
    }


    // The 'abort-if-not' element.
    public AbortIfNot getAbortIfNot() {
	return abortIfNot;
    }

    private void setAbortIfNot(final AbortIfNot abortIfNot){
	this.abortIfNot=abortIfNot;
	childrenList.add(abortIfNot);
    }


    // The 'refer-to' element.
    public ReferTo getReferTo() {
	return referTo;
    }

    private void setReferTo(final ReferTo referTo){
	this.referTo=referTo;
	childrenList.add(referTo);
    }




    // override for UNode
    public Unmarshallable getParentUNode() {
	return zeus_parentUNode;
    }


    public void setParentUNode(final Unmarshallable unode) {
	zeus_parentUNode = unode;
    }


    public Unmarshallable getCurrentUNode() {
	return zeus_currentUNode;
    }


    public void setCurrentUNode(final Unmarshallable unode) {
	zeus_currentUNode = unode;
    }

    void setZeusParent(final ZeusElement parent) {
	zeusParent = parent;
    }


    // methods for namespaces
    public void startPrefixMapping(final String prefix, final String uri) {
	namespaceMappings.put(prefix, uri);
    }


    // Here is what do handle the "start" event to validating
    // any subobjects or elements contained in this object.

    public void startElement(final String namespace, final String localName, final String qname,
                             final org.xml.sax.Attributes atts)
	throws SAXException {
	// everything below an unknown element is skipped as well
	if (unknownElement > 0) {
	    unknownElement++;
	    return;
	}

	//Check if we are up to date
	if (zeus_currentUNode != this) {
	    // A child element is open, so the event belongs to it or to one of its descendants and is
	    // passed down unchanged.
	    zeus_currentUNode.startElement(namespace, localName, qname, atts);
	    return;
	}

	// Ok, here is where the current node is this one.
	if (localName.equals("abort-if-not") && zeus_thisNodeHandled == false) {
	    //Set the zeusLineNumber
	    zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

	    //set zeus_thisNodeHandled
	    zeus_thisNodeHandled = true;
	}

	// Since there don't seem to be any attributes on this
	// element, we can check the sub-elements.
	// You should only first check for a subelement it if the
	// unmarshaller has not already created an element for it.

	//Handle 'abort-if-group' element.
	else
 if (localName.equals("abort-if-group") && abortIfGroup == null) {
// Each child kind is created only while its field is still null. A second 'abort-if-group' falls
// through to the unknown branch and is counted and skipped together with its whole subtree.
AbortIfGroup theAbortIfGroup = AbortIfGroup.newInstance();
//Set various parameters
theAbortIfGroup.setParentUNode(zeus_currentUNode);
theAbortIfGroup.setZeusParent(this);
theAbortIfGroup.setCurrentUNode(theAbortIfGroup);
// Control must move to the child before the start event is forwarded. Otherwise the child would
// see itself as not current and pass the event back to this node.
setCurrentUNode(theAbortIfGroup);

//Put out a start element event
theAbortIfGroup.startElement(namespace, localName, qname, atts);

//Add to array
setAbortIfGroup(theAbortIfGroup);
return;
}

//Handle 'abort-if-item' element.
else
 if (localName.equals("abort-if-item") && abortIfItem == null) {
AbortIfItem theAbortIfItem = AbortIfItem.newInstance();
//Set various parameters
theAbortIfItem.setParentUNode(zeus_currentUNode);
theAbortIfItem.setZeusParent(this);
theAbortIfItem.setCurrentUNode(theAbortIfItem);
setCurrentUNode(theAbortIfItem);

//Put out a start element event
theAbortIfItem.startElement(namespace, localName, qname, atts);

//Add to array
setAbortIfItem(theAbortIfItem);
return;
}

//Handle 'abort-if-not' element.
else
 if (localName.equals("abort-if-not") && abortIfNot == null) {
// A nested 'abort-if-not' only reaches this branch after zeus_thisNodeHandled is true. The first
// tag with this name always marks the node itself.
AbortIfNot theAbortIfNot = newInstance();
//Set various parameters
theAbortIfNot.setParentUNode(zeus_currentUNode);
theAbortIfNot.setZeusParent(this);
theAbortIfNot.setCurrentUNode(theAbortIfNot);
setCurrentUNode(theAbortIfNot);

//Put out a start element event
theAbortIfNot.startElement(namespace, localName, qname, atts);

//Add to array
setAbortIfNot(theAbortIfNot);
return;
}

 else
 if (localName.equals("refer-to") && referTo == null) {
ReferTo theReferTo = ReferTo.newInstance();
//Set various parameters
theReferTo.setParentUNode(zeus_currentUNode);
theReferTo.setZeusParent(this);
theReferTo.setCurrentUNode(theReferTo);
setCurrentUNode(theReferTo);

//Put out a start element event
theReferTo.startElement(namespace, localName, qname, atts);

//Add to array
setReferTo(theReferTo);
return;
}

 else {
	    //An unknown element
	    unknownElement++;
	}

    }


    // The children of this node passes the end element
    // up the tree so we know when it was the child
    // finishes.

    public void endElement(final String namespace, final String localName, final String qname)
	throws SAXException {

			// If we were skipping elements, then
	// skip this extra element also.
	if (unknownElement > 0) {
	    // Every element counted as unknown consumes one end tag here, so nesting inside skipped
	    // elements stays balanced.
	    unknownElement--;
	    return;
	}

	//Check if we are up to date
	if (zeus_currentUNode != this) {
	    zeus_currentUNode.endElement(namespace, localName, qname);
	    return;
	}

	// Now we know that if the endElement was for this node.

	// Since this is the end element for this class, then
	// the current node is the parent of the end element.

	Unmarshallable current = getCurrentUNode();
	// This element is finished, so control returns to the parent node, which then handles the next
	// event itself. The root has no parent, and nothing is updated for it.
	current =  current.getParentUNode();
	if (current != null)
	    current.setCurrentUNode(current); 
    }

    public void comment(final char [] ch, final int start, final int len) {
	// The characters within the scope of this object are
	// ignored.
    }
}
