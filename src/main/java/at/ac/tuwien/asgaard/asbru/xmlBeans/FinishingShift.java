/*
 * Builds an in-memory node for one finishing-shift element from SAX events: its
 * include-limit-value attribute and at most one earliest and one latest child. Events are
 * forwarded to whichever child is open. A recognised child tag creates a new node, which becomes
 * current and receives that tag, and the end of this node's element makes its parent current
 * again.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FinishingShift extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	public static final String ZEUS_XML_NAME = "finishing-shift";
	public static final int    ZEUS_TYPE     = 72;


    private ZeusElement zeusParent;
	private List        childrenList;
	private int         zeusLineNumber;
	private Map         attributeMap;

	/**
	 * Depth of open unrecognised elements; it is checked before forwarding, so once a tag is
	 * counted, no events reach a child until the count is back to zero.
	 */
	private int unknownElement = 0;

    /**
     * Null until the first earliest or latest element; a repeat of either is counted as unknown
     * and skipped.
     */
    private Earliest earliest;

    private Latest latest;

    
// Data-types (getter, setter)

    public Earliest getEarliest() {
        return(this.earliest);
    }

    /**
     * Also appends to childrenList, which therefore follows document order: latest followed by
     * earliest gives latest at index 0.
     */
    private void setEarliest(Earliest earliest) {
        this.earliest = earliest;
        childrenList.add(earliest);
    }

    public Latest getLatest() {
        return(this.latest);
    }

    private void setLatest(Latest latest) {
        this.latest = latest;
        childrenList.add(latest);
    }

    
// Attribute Values
    private String includeLimitValue;
    private int includeLimitValue_Index;
    public static final int ATTR_INCLUDE_LIMIT_VALUE_YES = 0;
    public static final int ATTR_INCLUDE_LIMIT_VALUE_NO = 1;
    private static boolean zeus_IncludeLimitValueInitialized = false;
    private static ArrayList zeus_validIncludeLimitValue = null;


// Attributes getters/setters

    public String getIncludeLimitValue() {
        return(this.includeLimitValue);
    }

    public int getIncludeLimitValue_Index() {
        return(this.includeLimitValue_Index);
    }

    /**
     * Accepts only "yes" (index 0, ATTR_INCLUDE_LIMIT_VALUE_YES) and "no" (index 1). Any other
     * string, including a different case, throws IllegalArgumentException out of startElement
     * before any field changes.
     */
    private  void setIncludeLimitValue(String includeLimitValue) throws IllegalArgumentException {

        if (!zeus_IncludeLimitValueInitialized) {
            zeus_validIncludeLimitValue = new ArrayList();
            zeus_validIncludeLimitValue.add("yes");
            zeus_validIncludeLimitValue.add("no");
            zeus_IncludeLimitValueInitialized = true;
        }

        int index = zeus_validIncludeLimitValue.indexOf( includeLimitValue);
        if (index == -1) {
            throw new IllegalArgumentException("Illegal value for attribute 'includeLimitValue'");
        }
        this.includeLimitValue       = includeLimitValue;
        this.includeLimitValue_Index = index;
        // Present in the map only when the attribute is given in the XML.
        this.attributeMap.put("include-limit-value", includeLimitValue);
    }


// SAX Handling
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings;

    private static FinishingShift prototype = null;

    public static void setPrototype( FinishingShift p) {
        prototype = p;
    }

    /**
     * Clone of the prototype if one is set, otherwise a new instance; Object.clone makes a shallow
     * copy that shares the prototype's list and map objects.
     */
    public static FinishingShift newInstance() {
        try {
            return( (prototype!=null)? (FinishingShift)prototype.clone(): new FinishingShift());
        } catch( CloneNotSupportedException anExc) {
            return( null);
        }
    }

    public FinishingShift() {
        // The default "yes" applies when the attribute is absent; includeLimitValue_Index keeps
        // its int default 0, which equals ATTR_INCLUDE_LIMIT_VALUE_YES, so string and index agree.
        this.includeLimitValue = "yes";zeus_IncludeLimitValueInitialized = false;zeus_validIncludeLimitValue = null;
        this.namespaceMappings = new HashMap();
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}
	
	public List getZeusChildrenList() {
		return childrenList;
	}
	
	public ZeusElement getZeusChild(int index) {
		return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(index);
	}
	
	public Map getZeusAttributeMap() {
		return  attributeMap;
	}
	
	public String getZeusAttribute( String attrName) {
		return (String)attributeMap.get(attrName);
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

	// setter function for parent element
	void setZeusParent(ZeusElement zeusParent) {
		this.zeusParent = zeusParent;
	}
	

	public Unmarshallable getParentUNode() {
		return(this.zeus_parentUNode);
	}
	
	// sets the parent node in the hierarchy. Root node has a null reference to the parent
	public void setParentUNode(Unmarshallable node) {
		this.zeus_parentUNode = node;
	}
	
	public  Unmarshallable getCurrentUNode() {
		return(this.zeus_currentUNode);
	}
	
	// sets the current node in the hierarchy to handle current element
	public void setCurrentUNode(Unmarshallable node) {
		this.zeus_currentUNode = node;
	}

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put( prefix, uri);
	}
	
	public void comment(char[] ch, int start, int length) {
		// not handled
	}
	
	public void startElement( String uri, String localName, String qName, Attributes attrs) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}

		// send event to children
		if (this.zeus_currentUNode != this) {
			// if a child of us handles it, then do not create a new one
			this.zeus_currentUNode.startElement(uri,localName,qName,attrs);
			return;
		}
		
		// Runs once, for this node's own tag: it records the locator's line and reads the
		// attributes. A later finishing-shift tag is counted as unknown.
		if (localName.equals(FinishingShift.ZEUS_XML_NAME) && !this.zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            
			// handling attributes
			for( int cnt = 0, attrQty = attrs.getLength(); cnt < attrQty; cnt++) {
				String attName = attrs.getLocalName(cnt);
				String attValue = attrs.getValue(cnt);
	            if (attName.equals("include-limit-value")) {setIncludeLimitValue(attValue);
	            }			}
			this.zeus_thisNodeHandled = true;
			return;
		}
			
        if (localName.equals("earliest") && this.earliest == null) {
                Earliest newNode= Earliest.newInstance();
                // zeus_currentUNode is this at this point; the child stores it as the node to make
                // current again when it finishes.
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				// Switching to the child before forwarding its start tag means all later events go
				// to the child until control is returned.
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setEarliest(newNode);
                return;
        }
        if (localName.equals("latest") && this.latest == null) {
                Latest newNode= Latest.newInstance();
                newNode.setParentUNode(this.zeus_currentUNode);
                newNode.setZeusParent(this);
                newNode.setCurrentUNode(newNode);
				setCurrentUNode(newNode);
				newNode.startElement(uri, localName, qName, attrs);
                setLatest(newNode);
                return;
        }

		unknownElement++;
	}
	
	public void endElement( String uri, String localName, String qName) throws SAXException {
	
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}
		
		// send event to children
		if (this.zeus_currentUNode != this) {
			// if a child of us handles it, then do not create a new one
			this.zeus_currentUNode.endElement(uri,localName,qName);
			return;
		}
		
		// set the parent node to be the current node
		Unmarshallable newCurrent= this.getCurrentUNode().getParentUNode();
		if (newCurrent != null) {
			newCurrent.setCurrentUNode(newCurrent);
		}
		
	}// end endElement



}
