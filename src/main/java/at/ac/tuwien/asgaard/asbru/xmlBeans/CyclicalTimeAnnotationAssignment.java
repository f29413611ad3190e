/*
 * Builds a node for a cyclical-time-annotation-assignment element from SAX events. It reads the
 * element's name attribute, accepts one cyclical-time-annotation child, and routes that child's
 * events to it until the child's end tag makes this node current again. Unrecognized elements are
 * counted and skipped with their whole subtrees. The name is stored both in a field and in the
 * attribute map, and toString returns it.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CyclicalTimeAnnotationAssignment extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static final String ZEUS_XML_NAME = "cyclical-time-annotation-assignment";

    /**
     * Must match the literal 43 returned by getZeusType.
     */
    public static final int ZEUS_TYPE = 43;

    private ZeusElement _zeusParent;

    private List _childrenList;

    private int _zeusLineNumber;

    /**
     * Holds the name under the key "name" once setName runs. It stays empty if the start tag
     * carries no name attribute.
     */
    private Map _attributeMap;

    /**
     * Place holder for unknown elements.
     */
    private int unknownElement = 0;

    /**
     * At most one annotation is kept; a second cyclical-time-annotation tag is skipped as unknown.
     */
    private CyclicalTimeAnnotation cyclicalTimeAnnotation;

    /**
     * Null until a name attribute has been read.
     */
    private String name;

    private Unmarshallable zeus_currentUNode;

    private Unmarshallable zeus_parentUNode;

    /**
     * Set after the first matching start tag, so only that tag supplies the line number and the
     * name.
     */
    private boolean zeus_thisNodeHandled = false;

    private Map _namespaceMappings = new HashMap();

    private static CyclicalTimeAnnotationAssignment prototype = null;


      //----------------/
     //- Constructors -/
    //----------------/

    public CyclicalTimeAnnotationAssignment() {
        super();
        _childrenList = new ArrayList();
        _attributeMap = new HashMap();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public static void setPrototype(CyclicalTimeAnnotationAssignment prototype) {
        CyclicalTimeAnnotationAssignment.prototype = prototype;
    }

    /**
     * Creates a new instance, cloned from the prototype if one is set.
     */
    public static CyclicalTimeAnnotationAssignment newInstance() {
        try {
            // When a prototype is set, it is copied with Object.clone; otherwise a fresh instance
            // is constructed. A refused clone gives null.
            return prototype != null ? (CyclicalTimeAnnotationAssignment) prototype.clone()
                    : new CyclicalTimeAnnotationAssignment();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void comment(char[] ch, int start, int length) {
    }

    /**
     * 
     * @param index
     */
    public ZeusElement getZeusChild(int index) {
        ZeusElement result = null;
    
        // An empty list gives null for any index. Otherwise, List.get throws for an index outside
        // 0 to size-1.
        if (_childrenList.isEmpty()) {
            return null;
        }
        else {
            result = (ZeusElement) _childrenList.get(index);
        }
        return result;
    }

    /**
     * Getter
     */
    public String getZeusAttribute(String key) {
		return (String)_attributeMap.get(key);
	}

    /**
     * Getter
     */
	public Map getZeusAttributeMap() {
		return _attributeMap;
	}

    /**
     * Getter for _childrenList
     */
	public List getZeusChildrenList() {
		return _childrenList;
	}

    /**
     * Getter
     */
	public String getZeusElementName() {
		return "cyclical-time-annotation-assignment";
	}

    /**
     * Getter
     */
	public int getZeusLineNumber() {
		return _zeusLineNumber;
	}

    /**
     * Getter
     */
	public ZeusElement getZeusParent() {
		return _zeusParent;
	}

    /**
     * Overrides the ZeusElement.getZeusType method.
     * 
     * @return the type number for this class
     */
    public int getZeusType() {
        return 43;
    }

    public CyclicalTimeAnnotation getCyclicalTimeAnnotation() {
        return cyclicalTimeAnnotation;
    }

    private void setCyclicalTimeAnnotation(CyclicalTimeAnnotation cyclicalTimeAnnotation) {
        this.cyclicalTimeAnnotation = cyclicalTimeAnnotation;
        _childrenList.add(cyclicalTimeAnnotation);
    }

    /**
     * Returns null when no name attribute was parsed.
     */
    public String toString() {
        return name;
    }

    public String getName() {
        return name;
    }

    /**
     * Writes both places so that getName and getZeusAttribute("name") agree.
     */
    private void setName(String name) {
        this.name = name;
        _attributeMap.put("name", name);
    }

    /**
     * Method getCurrentUNode
     */
    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    /**
     * Method getParentUNode
     */
    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    /**
     * Method setCurrentUNode
     * 
     * @param currentUNode
     */
    public void setCurrentUNode(Unmarshallable currentUNode) {
        this.zeus_currentUNode = currentUNode;
    }

    /**
     * Method setParentUNode
     * 
     * @param parentUNode
     */
    public void setParentUNode(Unmarshallable parentUNode) {
        this.zeus_parentUNode = parentUNode;
    }

    /**
     * Method setZeusParent
     * 
     * @param zeusParent
     */
    void setZeusParent(ZeusElement zeusParent) {
        _zeusParent = zeusParent;
    }

    /**
     * Method startElement
     * 
     * @param namespaceURI
     * @param localName
     * @param qName
     * @param atts
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
            return;
        }
        else if (localName.equals("cyclical-time-annotation-assignment") && !zeus_thisNodeHandled) {
            //-- set line number
            _zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
        
            //-- init attributes member
            int attLength = atts.getLength();
        
            // Only attributes whose local name is "name" are used, and the others are ignored.
            // With prefixes, two attributes can share that local name; the later one then wins,
            // because setName overwrites.
            for (int i = 0; i < attLength; i++) {
                //-- Get local name of attribute without prefix
                String attName = atts.getLocalName(i);
                String attValue = atts.getValue(i);
                if (attName.equals("name")) {
                    setName(attValue);
                }
            }
        
            zeus_thisNodeHandled = true;
        }
        else if (localName.equals("cyclical-time-annotation") && cyclicalTimeAnnotation == null) {
            // Same handover as in the other builders. The parent link comes from
            // zeus_currentUNode, which is this here. The child then becomes current and receives
            // this start event, so its own-element branch records its line number.
            CyclicalTimeAnnotation child = CyclicalTimeAnnotation.newInstance();
            child.setParentUNode(zeus_currentUNode);
            child.setZeusParent(this);
            child.setCurrentUNode(child);
            setCurrentUNode(child);
            child.startElement(namespaceURI, localName, qName, atts);
            setCyclicalTimeAnnotation(child);
        }
        else {
            // Starts skipping an unknown or repeated element. Each nested start adds one to the
            // counter, and endElement removes one per closing tag.
            unknownElement++;
        }
    }

    /**
     * Method startPrefixMapping
     * 
     * @param prefix
     * @param uri
     */
    public void startPrefixMapping(String prefix, String uri) {
        
        //-- adding namespace mapping to set
        _namespaceMappings.put(prefix, uri);
    }

    /**
     * Method endElement
     * 
     * @param namespaceURI
     * @param localName
     * @param qName
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Unwinds one level of a skipped subtree; normal handling resumes when the counter reaches
        // zero.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }
        // The annotation child, while current, gets the end event and finishes its own element.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }
        //-- this element is finished: hand parsing back to the parent node
        Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
        // A null parent means this is the root, so no handler is switched.
        if (parentUNode != null) {
            parentUNode.setCurrentUNode(parentUNode);
        }
    }

}
