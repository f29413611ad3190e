/*
 * Holds one unit-entry element read from SAX events: its factor and unit attributes and the line
 * where it starts. It creates no child nodes. Any nested element is counted and skipped, and the
 * element's own end tag returns control to the parent node. The static prototype lets newInstance
 * hand out copies that own their collections.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UnitEntry extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement{
	final public static String ZEUS_XML_NAME = "unit-entry";
	final public static int ZEUS_TYPE = 219;
	 
	private ZeusElement zeusParent;
	private List childrenList;
	 
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth of skipped elements. startElement does not test it first, but every nested tag still
	 * lands in its else branch and raises it, and endElement lowers it.
	 */
	private int unknownElement = 0;
	private String factor;
	private String unit;
	private Unmarshallable zeus_currentUNode; 
	private Unmarshallable zeus_parentUNode; 
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();
	
	// static factory
	private static UnitEntry prototype = null;

	public static void setPrototype(UnitEntry proto) {
		prototype = proto;
	}

	/**
	 * Each copy gets its own childrenList, attributeMap and namespaceMappings, filled from the
	 * prototype's, so parsing into the copy leaves the prototype's collections unchanged. Returns
	 * null if cloning throws.
	 */
	public static UnitEntry newInstance() {
		try {
			if (prototype == null) return new UnitEntry();
			UnitEntry copy = (UnitEntry) prototype.clone();
			copy.childrenList = new ArrayList(prototype.childrenList);
			copy.attributeMap = new HashMap(prototype.attributeMap);
			copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
			return copy;
		} catch(CloneNotSupportedException e) {
			return null;
		}
	}
	
	
	public UnitEntry() {
		 
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		 	 return childrenList;
	}

	public ZeusElement getZeusChild(int i) {
		 	 // Returns null on an empty list; otherwise an out-of-range i throws from List.get.
		 	 if (childrenList.isEmpty() == true) return null;
		 	 return (ZeusElement)childrenList.get(i);
	}

	public Map getZeusAttributeMap() {
		 	 return attributeMap;
	}

	public String getZeusAttribute(final String name) {
		 	 return (String)attributeMap.get(name);
	}

	public int  getZeusLineNumber() {
		 	 return zeusLineNumber;
	}

	public ZeusElement getZeusParent() {
		 	 return zeusParent;
	}

	public int getZeusType() {
		 	 return ZEUS_TYPE;
	}


	public String getFactor() {
		return factor;
	}

	private void setFactor(final String newFactor) {
		factor = newFactor;
		attributeMap.put("factor", newFactor);
	}


	public String getUnit() {
		return unit;
	}

	private void setUnit(final String newUnit) {
		unit = newUnit;
		attributeMap.put("unit", newUnit);
	}

	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable newParentUNode) {
		zeus_parentUNode = newParentUNode;
	}

	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable newCurrentUNode) {
		zeus_currentUNode = newCurrentUNode;
	}
	void setZeusParent(ZeusElement newParent){
		zeusParent = newParent;
	}
	/* 
	 *  Start of UNMARSHALL CODE
	 *  
	 * */
	public void startPrefixMapping(String prefix,String uri) {
		namespaceMappings.put(prefix,uri);
	}

	
public void startElement(String uri, String namespaceName, String qualifiedName, Attributes amap) throws SAXException {
	// Forwarding happens only if a caller made another node current; this class never changes
	// zeus_currentUNode itself.
	if(zeus_currentUNode!=this){
		zeus_currentUNode.startElement( uri,  namespaceName,qualifiedName,  amap) ;
	}else{

        // Only the first unit-entry start tag is read. Its factor and unit values are stored as
        // given, without checking.
        if (namespaceName.equals("unit-entry") && !zeus_thisNodeHandled) {
           zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
           String attributeName, attributeValue;
           int length = amap.getLength();
           for (int i = 0; i < length; i++) {
              attributeName = amap.getLocalName(i);
              attributeValue = amap.getValue(i);
		  	if (attributeName.equals("factor")) {
		  		setFactor(attributeValue);
		  	}
		  	if (attributeName.equals("unit")) {
		  		setUnit(attributeValue);
		  	}
            
		}
		zeus_thisNodeHandled = true;
        } else  unknownElement++;
    }
}
/**
 * Example: for a unit-entry containing one note element, the note start tag raises the counter to
 * 1 and its end tag lowers it to 0. Only the unit-entry end tag reaches the last branch and makes
 * the parent node current.
 */
public void endElement(String uri,String namespaceName,String qualifiedName)throws SAXException {
	if(unknownElement>0) {
		unknownElement--;
	}else if(zeus_currentUNode!=this){
		zeus_currentUNode.endElement( uri,  namespaceName,qualifiedName) ;
	}else{
		Unmarshallable upper =   getCurrentUNode().getParentUNode();
		if (upper !=null) {
			upper.setCurrentUNode( upper );
		}
         }

    }

/**
 * XML comments are ignored.
 */
public void comment(char[] ch, int start, int length) {
    }


}
