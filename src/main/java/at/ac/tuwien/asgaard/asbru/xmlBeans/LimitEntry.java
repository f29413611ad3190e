/*
 * Builds the in-memory node for a limit-entry element from its start tag during a SAX parse,
 * reading the include-limit-value and value attributes; the element has no recognized children.
 * include-limit-value is checked against a list of allowed strings that is built lazily in a
 * static field. The value's position in that list is kept as an index that matches the ATTR_
 * constants. Any nested element is counted and skipped, and the end tag hands parsing control back
 * to the parent node.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LimitEntry extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	public final static String ZEUS_XML_NAME = "limit-entry";
	public final static int ZEUS_TYPE = 103;

    private ZeusElement zeusParent;
    private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	private int unknownElement = 0;

    /**
     * The constructor sets this to "yes". The index field defaults to 0, which equals
     * ATTR_INCLUDE_LIMIT_VALUE_YES, so the two agree until the attribute is read.
     */
    private String includeLimitValue;
	private int includeLimitValue_Index;
    public final static int ATTR_INCLUDE_LIMIT_VALUE_YES = 0;
    public final static int ATTR_INCLUDE_LIMIT_VALUE_NO = 1;
    /**
     * These two are static and shared by all instances; every constructor call clears both, so the
     * next validation rebuilds the list.
     */
    private static boolean zeus_IncludeLimitValueInitialized=false;
    private static ArrayList zeus_validIncludeLimitValue = null;
    
    private String value;
    


	/**
	 * Null after construction; it must be set to this node before parsing starts, or the first
	 * startElement dereferences null.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;  //used to check whether this node was handled by this class
    private Map namespaceMappings=new HashMap();


	private static LimitEntry prototype = null;

	public static void setPrototype(LimitEntry prototypeNode){
		prototype = prototypeNode;
	}

	/**
	 * Returns a clone of the registered prototype or a new instance, and null if cloning throws.
	 */
	public static LimitEntry newInstance(){

		LimitEntry root;
		try{
			root = prototype == null ? new LimitEntry() : (LimitEntry)prototype.clone();
		}catch (CloneNotSupportedException cnse){
			root =  null;
		}
		
    	return root;
  	}

    public LimitEntry() {
        this.includeLimitValue = "yes";
        zeus_IncludeLimitValueInitialized = false;
        zeus_validIncludeLimitValue = null;
        
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }

    public String getZeusElementName(){
		return ZEUS_XML_NAME;
	}

    public List getZeusChildrenList(){
		return this.childrenList;
	}

    /**
     * Returns null for an empty list; otherwise an out-of-range position throws from the list.
     */
    public ZeusElement getZeusChild(int position){
		return this.childrenList.isEmpty() ? null : (ZeusElement)this.childrenList.get(position);
	}

    public Map getZeusAttributeMap(){
		return this.attributeMap;
	}

    public String getZeusAttribute(String attributeName){
		return (String)this.attributeMap.get(attributeName);
	}

    public int getZeusLineNumber(){
		return this.zeusLineNumber;
	}

    public ZeusElement getZeusParent(){
		return this.zeusParent;
	}

    public int getZeusType(){
		return this.ZEUS_TYPE;
	}


    public String getIncludeLimitValue(){
        return this.includeLimitValue;
    }

    public int getIncludeLimitValue_Index(){
        return this.includeLimitValue_Index;
    }

    /**
     * Builds the allowed list on first use, so "yes" gets index 0 and "no" gets index 1. Example:
     * "no" yields index 1, equal to ATTR_INCLUDE_LIMIT_VALUE_NO. The match is exact and
     * case-sensitive, so "Yes" or an empty string throws an unchecked IllegalArgumentException
     * that leaves the previous value and the attribute map unchanged.
     */
    private void setIncludeLimitValue(String includeLimitValue)throws IllegalArgumentException{
        if(!zeus_IncludeLimitValueInitialized){
            zeus_validIncludeLimitValue = new ArrayList();
            zeus_validIncludeLimitValue.add("yes");
            zeus_validIncludeLimitValue.add("no");
            zeus_IncludeLimitValueInitialized = true;
		}

        int index = zeus_validIncludeLimitValue.indexOf(includeLimitValue);
        if(index == -1){
			throw new IllegalArgumentException("Illegal value for attribute 'includeLimitValue'");
		}else{
			this.includeLimitValue = includeLimitValue;
            this.includeLimitValue_Index = index;
		}

        // Reached only for an accepted value, so the map never holds a rejected string; it has no
        // entry at all when the attribute is absent.
        this.attributeMap.put("include-limit-value", includeLimitValue);
    }
    
    public String getValue(){
        return this.value;
    }

    /**
     * Stored as given, without any check.
     */
    private void setValue(String value){
        this.value = value;
        this.attributeMap.put("value", value);
    }
    


	public Unmarshallable getParentUNode(){
		return this.zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable parentUNode){
		this.zeus_parentUNode = parentUNode;
	}

	public Unmarshallable getCurrentUNode(){
		return this.zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable currentUNode){
		this.zeus_currentUNode = currentUNode;
	}

	void setZeusParent(ZeusElement node){
		zeusParent = node;
	}

	
    public void startPrefixMapping(String prefix, String uri){
        this.namespaceMappings.put(prefix,uri);
    }


	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException{
		// Forwards the event when the current node has been set to some other object.
		if(zeus_currentUNode != this){
			zeus_currentUNode.startElement(namespaceURI, localName, qName, attributes);
  			return;
		}

		// Attributes are matched by local name; attributes with other names are ignored.
		if(localName.equals("limit-entry") && ! zeus_thisNodeHandled){
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();


            int length = attributes.getLength();
            for(int i = 0; i < length; i++){
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);
				
                if(attrName.equals("include-limit-value")){this.setIncludeLimitValue(attrValue);}
                if(attrName.equals("value")){this.setValue(attrValue);}
			}
            


			zeus_thisNodeHandled = true;
			return;
		}else{
			// Any other element, including a second limit-entry tag, increases the skip depth;
			// endElement then swallows the matching end tag.
			unknownElement++;
		}
	}


	public void endElement(String namespaceURI, String localName, String qName) throws SAXException{
		// Decrementing before the other checks means the end tag of a skipped element never hands
		// control back to the parent.
		if(unknownElement > 0){unknownElement--;return;}

		if(zeus_currentUNode != this){
			zeus_currentUNode.endElement(namespaceURI, localName, qName);
  			return;
		}

		// For this node's own end tag, the parent is made its own current node again so that it
		// receives the following events.
		Unmarshallable newUNode = this.getCurrentUNode().getParentUNode();
		if(newUNode!= null){
			newUNode.setCurrentUNode(newUNode);
		}
	}



	public void comment(char[] ch, int start, int length){
	}
}
