package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Definitions of qualitative state variables.
 */

public class QualitativeParameterDef extends DefaultHandler implements
    java.lang.Cloneable, Unmarshallable, ZeusElement {

    // XML and Zeus related definitions
    public final static String ZEUS_XML_NAME = "qualitative-parameter-def";
    /**
     * Bean for "qualitative-parameter-def": an optional use-as-context flag, any number of
     * "limits" children and at most one "source" child.
     */
    public final static int ZEUS_TYPE = 152;
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;

    /**
     * Unrecognised nested elements, including a second "source", are counted here so their end
     * tags are skipped.
     */
    private int unknownElement = 0;

    // member variables

    /** A list of limits as possible values for this qualitative parameter.
     */
    private List limitsList;

    /** The source of this qualitative parameter.
     */
    private Source source;

    /** A flag denoting whether the parameter is part of the world state
     * context or not.
     */
    private String useAsContext;
    /**
     * Index into the yes/no enumeration; it defaults to ATTR_USE_AS_CONTEXT_NO to match the
     * default string "no".
     */
    private int useAsContext_Index;
    public final static int ATTR_USE_AS_CONTEXT_YES = 0;
    public final static int ATTR_USE_AS_CONTEXT_NO = 1;
    /**
     * Static, so the lazily built list of valid values is shared by all instances.
     */
    private static boolean zeus_UseAsContextInitialized = false;
    private static ArrayList zeus_validUseAsContext = null;

    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings;

    // Bean functions

    private static QualitativeParameterDef prototype = null;
    public static void setPrototype(QualitativeParameterDef pt) {
	prototype = pt;
    }

    public static QualitativeParameterDef newInstance() {
	QualitativeParameterDef copy;
	try {
	    copy = prototype == null ?
		new QualitativeParameterDef() :
		(QualitativeParameterDef)prototype.clone();
	    if (prototype != null) {
		copy.limitsList = new LinkedList(copy.limitsList);
		copy.childrenList = new ArrayList(copy.childrenList);
		copy.attributeMap = new HashMap(copy.attributeMap);
	    }
	} catch (CloneNotSupportedException cnse) { // cannot happen
	    copy = null;
	}
	return copy;
    }

    // constructors
    public QualitativeParameterDef() {

	// Defaults apply when the attribute is absent: "no" with index 1.
	limitsList = new LinkedList();
	useAsContext = "no";
	useAsContext_Index = ATTR_USE_AS_CONTEXT_NO;
	// Every construction clears the shared static list, forcing the next setter call to rebuild
	// it; constructing an instance affects all others.
	zeus_UseAsContextInitialized = false;
	zeus_validUseAsContext = null;

	namespaceMappings = new HashMap();

	// initialize list of children and attributes
	childrenList = new ArrayList();
	attributeMap = new HashMap();
    }

    // ZeusElement interface methods
    public String getZeusElementName() {
	return ZEUS_XML_NAME;
    }
    public List getZeusChildrenList() {
	return childrenList;
    }
    public ZeusElement getZeusChild(int i) {
	return childrenList.isEmpty() ? null :
	    (ZeusElement)childrenList.get(i);
    }
    public Map getZeusAttributeMap() {
	return attributeMap;
    }
    public String getZeusAttribute(String name) {
	return (String)attributeMap.get(name);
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

    // XML-IO methods

    /** Returns all limits from this Qualitative State Variable.
     */

    public List getLimitsList() {
	return limitsList;
    }

    /** Returns the limit with the given index from this QSV.
     */

    public Limits getLimits(int i) {
	// Index counts limits only; the children list also holds the source.
	return (Limits)limitsList.get(i);
    }

    /** Adds a limit to this qsv.
     */
    private void addLimits (Limits limits) {
	// Limits go into both lists, in parse order.
	limitsList.add(limits);
	childrenList.add (limits);
    }

    /** Returns the source from this QSV.
     */

    public Source getSource(){
		return source;
	}

	// setter for node source
	private void setSource(Source source){
		// Also appended to the children list, so the source sits wherever it appeared among the
		// limits, not at a fixed position.
		this.source = source;
		childrenList.add(source);
	}

    /** Method for the attribute 'useAsContext'.
     * @return String Value of the attribute
     */
    public String getUseAsContext() {
		return useAsContext;
    }

    /** Method for the attribute 'use-as-context'.
     * @return int Index of the enumeration
     * @see #ATTR_USE_AS_CONTEXT_YES
     * @see #ATTR_USE_AS_CONTEXT_NO
    */
    public int getUseAsContext_Index() {
		return useAsContext_Index;
    }

    // setter for attribute use-as-context
    private void setUseAsContext(String useAsContext) throws IllegalArgumentException {
		// Builds the list lazily; its order must match the constants, giving "yes" index 0 and
		// "no" index 1.
		if (!zeus_UseAsContextInitialized) {
	    	zeus_validUseAsContext = new ArrayList();
	    	zeus_validUseAsContext.add("yes");
	    	zeus_validUseAsContext.add("no");
	    	zeus_UseAsContextInitialized = true;
		}
		// Match is exact and case-sensitive; for example "Yes" gives -1 and throws, aborting the
		// parse unless the caller catches it.
		int index = zeus_validUseAsContext.indexOf(useAsContext);
		if (index == -1)
	    	throw new IllegalArgumentException("Illegal value for attribute 'useAsContext'");

		// Fields and map are only updated after validation, so a rejected value leaves the
		// previous state intact.
		this.useAsContext = useAsContext;
		useAsContext_Index = index;
		attributeMap.put("use-as-context", useAsContext);
    }


    // standard Unmarshaller interface methods
    public Unmarshallable getParentUNode() {
	return zeus_parentUNode;
    }
    public void setParentUNode(Unmarshallable parent) {
	zeus_parentUNode = parent;
    }
    public Unmarshallable getCurrentUNode() {
	return zeus_currentUNode;
    }
    public void setCurrentUNode(Unmarshallable cur) {
	zeus_currentUNode = cur;
    }

    /** This method sets the Parent of this element in the Zeus Plan Tree.
     */
    void setZeusParent(ZeusElement parent) {this.zeusParent = parent;}


    public void startPrefixMapping(String prefix, String uri) {
	namespaceMappings.put(prefix,uri);
    }

    /**
     * The Start Element event.
     * This event occurs at the start of the element.
     *
     * @param namespaceURI - The namespace URI, or the empty string if the element has no namespace URI or if namespace processing is not being performed
     * @param localName - The local name (without prefix), or the empty string if namespace processing is not being performed
     * @param qName - The name of the element
     * @param atts - Attributes of the element
     */
    public void startElement( String namespaceURI, String localName,
			      String qName, Attributes atts )
	throws SAXException
    {
	// everything below an unknown element is skipped as well
	if (unknownElement > 0) {
	    unknownElement++;
	    return;
	}
	// If we're not the current node any more
        if( zeus_currentUNode != this )
        {
	    // pass on the event and get out of the way
            zeus_currentUNode.startElement( namespaceURI, localName, qName, atts );
        }
        else if( localName.equals( ZEUS_XML_NAME ) &&
		 !zeus_thisNodeHandled ) {
            // Line of the opening tag, taken from the shared locator.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                // I am just starting, so initialize myself
	    for (int i = 0, l = atts.getLength(); i < l; i++){
		String name = atts.getLocalName(i);
		String value = atts.getValue(i);

		if (name.equals("use-as-context"))
		    setUseAsContext(value);
	    }
	    zeus_thisNodeHandled = true;
	}
	else if (localName.equals("limits")) {
	    // The new child becomes current, so all events up to its end tag are forwarded to it.
	    Limits newChild = Limits.newInstance();
	    newChild.setParentUNode(zeus_currentUNode);
	    newChild.setZeusParent(this);
	    newChild.setCurrentUNode(newChild);
	    zeus_currentUNode = newChild;
	    newChild.startElement(namespaceURI, localName, qName, atts);
	    // add child AFTER the called object was properly initialized
	    addLimits(newChild);
	}
	else if (localName.equals("source") && source == null) {
	    Source newChild = Source.newInstance();
	    newChild.setParentUNode(zeus_currentUNode);
	    newChild.setZeusParent(this);
	    newChild.setCurrentUNode(newChild);
	    zeus_currentUNode = newChild;
	    // Replayed so the child initialises itself before it is attached.
	    newChild.startElement(namespaceURI, localName, qName, atts);
	    // add child AFTER the called object was properly initialized
	    setSource(newChild);
	}
	else {
	    // count unknown nested elements so their end events are skipped
	    unknownElement++;
	}
    }

    /**
     * The End Element event. THis event occurs at the end of the element.
     *
     * @param namespaceURI - The namespace URI, or the empty string if the element has no namespace URI or if namespace processing is not being performed
     * @param localName - The local name (without prefix), or the empty string if namespace processing is not being performed
     * @param qName - The name of the element
     */

    public void endElement( String namespaceURI, String localName, String qName )
	throws SAXException
    {
	// The counter is drained before any forwarding, so unknown end tags never reach a child or the
	// parent.
	if (unknownElement > 0) {
	    unknownElement--;
	    return;
	}
	if( zeus_currentUNode != this )
        {
	    zeus_currentUNode.endElement( namespaceURI, localName, qName );
        }
        else
        {
            // Closing tag of this element: control returns to the parent, if one exists.
            Unmarshallable parentNode = getCurrentUNode().getParentUNode();
            if( parentNode != null )
            {
                parentNode.setCurrentUNode( parentNode );
            }
        }
    }

    /**
     * The Comment event.
     *
     * @param ch - An array of characters the comment charaters
     * @param start - The starting postion in the array
     * @param length - The number of characters to be passed
     */
    public void comment (char ch[], int start, int length) {}

}
