/*
 * Holds one unit-def element read from SAX events: its string attributes, an optional compound-def
 * child and the line where it starts. While this object is the current node, startElement reads
 * its own attributes through private setters, which keep each field and attributeMap in step. It
 * also creates a CompoundDef child, which then becomes current. Later events go to that child
 * until the child's end tag makes this object current again. Elements it does not know are
 * skipped, together with everything inside them, by a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UnitDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement{
	final public static String ZEUS_XML_NAME = "unit-def";
	final public static int ZEUS_TYPE = 218;
	 
	private ZeusElement zeusParent;
	/**
	 * Child elements in parse order; only setCompoundDef adds to it.
	 */
	private List childrenList;
	 
	private int zeusLineNumber;
	/**
	 * Holds each attribute that was set, keyed by its XML name. An attribute absent from the
	 * element has no key here even when its field has a default, as rounding does.
	 */
	private Map attributeMap;
	/**
	 * Nesting depth inside an unrecognised element. While it is above zero, every start and end
	 * event is swallowed rather than handled or forwarded.
	 */
	private int unknownElement = 0;
	private CompoundDef compoundDef;
	private String defaultUnit;
	private String precision;
	private String cascade;
	private String rounding;
	private int rounding_Index;
	final public static int ATTR_ROUNDING_UP = 0;
	final public static int ATTR_ROUNDING_DOWN = 1;
	final public static int ATTR_ROUNDING_NEAREST = 2;
	/**
	 * Shared by all instances and built lazily by setRounding. Each constructor call clears both,
	 * so the next setRounding rebuilds the list.
	 */
	static private boolean zeus_RoundingInitialized = false;
	static private ArrayList zeus_validRounding = null;
	private String name;
	private String defaultScale;
	private String precisionUnit;
	/**
	 * Receives forwarded events: this object while its own tags are read, or the CompoundDef child
	 * while that is open. It must be set before the first event, because startElement calls it
	 * whenever it is not this.
	 */
	private Unmarshallable zeus_currentUNode; 
	private Unmarshallable zeus_parentUNode; 
	/**
	 * Set after the first unit-def start tag, so a later nested unit-def is treated as unknown and
	 * skipped.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();
	
	// static factory
	private static UnitDef prototype = null;

	public static void setPrototype(UnitDef proto) {
		prototype = proto;
	}

	/**
	 * Returns a clone of the prototype when one is set, otherwise a new object; returns null if
	 * cloning throws.
	 */
	public static UnitDef newInstance() {
		try {
			return (prototype != null) ? (UnitDef) prototype.clone() :  new UnitDef();
		} catch(CloneNotSupportedException e) {
			return null;
		}
	}
	
	
	public UnitDef() {
		// set as default:
		rounding = "nearest";
		rounding_Index = ATTR_ROUNDING_NEAREST;
		
	zeus_RoundingInitialized = false;
		zeus_validRounding = null;
		 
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


	public CompoundDef getCompoundDef() {
		return compoundDef;
	}

	private void setCompoundDef(final CompoundDef  newCompoundDef) {
		compoundDef = newCompoundDef;
		childrenList.add(newCompoundDef);
	}


	public String getDefaultUnit() {
		return defaultUnit;
	}

	private void setDefaultUnit(final String newDefaultUnit) {
		defaultUnit = newDefaultUnit;
		attributeMap.put("default-unit", newDefaultUnit);
	}


	public String getPrecision() {
		return precision;
	}

	private void setPrecision(final String newPrecision) {
		precision = newPrecision;
		attributeMap.put("precision", newPrecision);
	}


	public String getCascade() {
		return cascade;
	}

	private void setCascade(final String newCascade) {
		cascade = newCascade;
		attributeMap.put("cascade", newCascade);
	}


	public String getRounding() {
		return rounding;
	}

	public int getRounding_Index() {
		return rounding_Index;
	}

	/**
	 * Accepts only "up", "down" or "nearest", matched case-sensitively. The list position becomes
	 * the index, e.g. "down" gives 1 = ATTR_ROUNDING_DOWN. Any other value throws before any field
	 * changes. The default "nearest" set in the constructor comes with rounding_Index set to
	 * ATTR_ROUNDING_NEAREST.
	 */
	private void setRounding(final String newRounding) throws IllegalArgumentException{
		if (!zeus_RoundingInitialized) {
			zeus_validRounding = new ArrayList();
			  zeus_validRounding.add("up");
			  zeus_validRounding.add("down");
			  zeus_validRounding.add("nearest");
			  zeus_RoundingInitialized = true;
		}
		int zeus_index = zeus_validRounding.indexOf(newRounding);
		   if (zeus_index == -1) {
				  throw new IllegalArgumentException("Illegal value for " +
					"attribute 'rounding'");
		   }
		   rounding = newRounding;
		   rounding_Index = zeus_index;
		attributeMap.put("rounding", newRounding);
	}


	/**
	 * Returns the name attribute, which is null when the element had none.
	 */
	public String toString() {
		return name;
	}

	public String getName() {
		return name;
	}

	private void setName(final String newName) {
		name = newName;
		attributeMap.put("name", newName);
	}


	public String getDefaultScale() {
		return defaultScale;
	}

	private void setDefaultScale(final String newDefaultScale) {
		defaultScale = newDefaultScale;
		attributeMap.put("default-scale", newDefaultScale);
	}


	public String getPrecisionUnit() {
		return precisionUnit;
	}

	private void setPrecisionUnit(final String newPrecisionUnit) {
		precisionUnit = newPrecisionUnit;
		attributeMap.put("precision-unit", newPrecisionUnit);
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
	// everything below an unknown element is skipped as well
	if (unknownElement > 0) {
		unknownElement++;
		return;
	}
	// Delegation is checked first, so while a child is current even a compound-def tag belongs to
	// that child.
	if(zeus_currentUNode!=this){
		zeus_currentUNode.startElement( uri,  namespaceName,qualifiedName,  amap) ;
	}else{

        if (namespaceName.equals("unit-def") && !zeus_thisNodeHandled) {
           // Records the line that PlanLibrary.SAX_LOCATOR reports for this start tag.
           zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
           String attributeName, attributeValue;
           int length = amap.getLength();
           // Unknown attribute names fail every test and are ignored. A bad rounding value throws
           // IllegalArgumentException, which is unchecked and leaves startElement.
           for (int i = 0; i < length; i++) {
              attributeName = amap.getLocalName(i);
              attributeValue = amap.getValue(i);
		  	if (attributeName.equals("default-unit")) {
		  		setDefaultUnit(attributeValue);
		  	}
		  	if (attributeName.equals("precision")) {
		  		setPrecision(attributeValue);
		  	}
		  	if (attributeName.equals("cascade")) {
		  		setCascade(attributeValue);
				}
			if (attributeName.equals("rounding")) {
		  		setRounding(attributeValue);
		  	}
		  	if (attributeName.equals("name")) {
		  		setName(attributeValue);
		  	}
		  	if (attributeName.equals("default-scale")) {
		  		setDefaultScale(attributeValue);
		  	}
		  	if (attributeName.equals("precision-unit")) {
		  		setPrecisionUnit(attributeValue);
		  	}
            
		}
		zeus_thisNodeHandled = true;
        } else if (namespaceName.equals("compound-def") && compoundDef==null) {
		CompoundDef newChild = CompoundDef.newInstance();
		
		// The parent is taken from zeus_currentUNode before that field is reassigned, so the
		// parent is this object.
		newChild.setParentUNode(zeus_currentUNode);
		newChild.setZeusParent(this);
		newChild.setCurrentUNode(newChild);
		zeus_currentUNode=newChild;
		// The child is made current first, so this call lets it read its own start tag instead of
		// forwarding it.
		newChild.startElement( uri,  namespaceName,qualifiedName,  amap) ;
		setCompoundDef(newChild);
	} else unknownElement++;
    }
}
/**
 * Example: for a unit-def containing a compound-def, the compound-def end tag is forwarded to the
 * child, whose parent node is this object. This node's own end tag then makes its own parent
 * current.
 */
public void endElement(String uri,String namespaceName,String qualifiedName)throws SAXException {
	if(unknownElement>0) {
		unknownElement--;
	}else if(zeus_currentUNode!=this){
		zeus_currentUNode.endElement( uri,  namespaceName,qualifiedName) ;
	}else{
		// Here getCurrentUNode() is this object, so upper is this node's own parent; with no
		// parent set, nothing changes.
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
