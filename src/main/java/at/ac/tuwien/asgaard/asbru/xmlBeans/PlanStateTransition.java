/*
 * Builds an in-memory object for one plan-state-transition XML element from SAX events. It stores
 * the instance-type, state, instance-number and direction attributes, plus at most one
 * plan-pointer and one self child. Events reach it through a chain of current nodes: while a child
 * is being filled, every start and end event is forwarded to that child, and the child's own end
 * tag returns control to this object. Children go both into typed fields and into an ordered
 * generic list, and attributes go into a map keyed by XML names. The three enumerated attributes
 * are checked against static lists that are rebuilt on first use after each construction, and a
 * value's position in its list becomes its numeric index.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlanStateTransition extends DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {

    // Generated Constants
    public final static String ZEUS_XML_NAME = "plan-state-transition";
    public final static int ZEUS_TYPE        = 146;

    // BEGIN xml declarations

    private PlanPointer planPointer;
    private Self self;
    private String instanceType;
    /**
     * Position of instanceType in its valid list (first 0, last 1); it is 0 before any
     * instance-type attribute is read, so trust it only when getInstanceType is not null.
     */
    private int instanceType_Index;
    public final static int ATTR_INSTANCE_TYPE_FIRST = 0;
    public final static int ATTR_INSTANCE_TYPE_LAST = 1;
    private static boolean zeus_InstanceTypeInitialized = false;
    private static ArrayList zeus_validInstanceType = null;

    private String state;
    /**
     * Same rule for state: an index of 0 means considered only when getState is not null.
     */
    private int state_Index;
    public final static int ATTR_STATE_CONSIDERED = 0;
    public final static int ATTR_STATE_POSSIBLE = 1;
    public final static int ATTR_STATE_READY = 2;
    public final static int ATTR_STATE_ACTIVATED = 3;
    public final static int ATTR_STATE_SUSPENDED = 4;
    public final static int ATTR_STATE_ABORTED = 5;
    public final static int ATTR_STATE_COMPLETED = 6;
    public final static int ATTR_STATE_SELECTED = 7;
    public final static int ATTR_STATE_EXECUTED = 8;
    private static boolean zeus_StateInitialized = false;
    private static ArrayList zeus_validState = null;

    /**
     * Default used when the element has no instance-number attribute; it is kept as text and never
     * checked, so any string from the document is stored as is.
     */
    private String instanceNumber = "1";
    
    /**
     * This default is not put into the attribute map, so getZeusAttribute("direction") stays null
     * until the attribute is parsed, even though getDirection returns "enter".
     */
    private String direction = "enter";
    /**
     * direction defaults to "enter", so the constructor sets this index to ATTR_DIRECTION_ENTER
     * until a direction attribute is actually parsed.
     */
    private int direction_Index;
    /**
     * Values follow the order of the valid-direction list, which puts leave first, so enter is 1.
     */
    public final static int ATTR_DIRECTION_LEAVE = 0;
    public final static int ATTR_DIRECTION_ENTER = 1;
    private static boolean zeus_DirectionInitialized = false;
    private static ArrayList zeus_validDirection = null;

    // END xml declarations

    

    public  PlanStateTransition() {
        // Clearing the static flags makes the next setter call rebuild its list; because the
        // rebuilt contents never change, indexes already stored in other instances stay
        // meaningful.
        zeus_InstanceTypeInitialized = false;
        zeus_validInstanceType = null;
        zeus_StateInitialized = false;
        zeus_validState = null;
        instanceNumber = "1";
        direction = "enter";
        // Without this line direction_Index would keep the int default 0, which means leave and
        // would not match direction.
        direction_Index = ATTR_DIRECTION_ENTER;
        zeus_DirectionInitialized = false;
        zeus_validDirection = null;

	namespaceMappings = new HashMap();
	childrenList = new ArrayList();
	attributeMap = new HashMap();
    }

    /**
     * Receives events while this object's content is parsed, or names the child being filled; it
     * must be this before the first event, since startElement forwards to it whenever it is not
     * this.
     */
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    /**
     * Set after the own start tag is read, so a nested element with the same name is skipped as
     * unknown instead of rereading attributes.
     */
    private boolean zeus_thisNodeHandled = false;

    private Map namespaceMappings;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    private ZeusElement zeusParent;	
    /**
     * Depth of the unknown subtree being skipped; it rises on each start and falls on each end
     * until it is back at 0.
     */
    private int unknownElement = 0;

    private static PlanStateTransition prototype = null;

    public static void setPrototype(PlanStateTransition p) {
        prototype = p;
    }

    public static PlanStateTransition newInstance() {
        try {
  	    // Without a prototype a fresh object is built. With one, the clone gets its own copies of
  	    // the two maps and the children list, so children and attributes added while parsing the
  	    // copy do not show up in the prototype or other copies; the copies start with whatever the
  	    // prototype held, and the child objects in them are shared.
  	    if (prototype==null) return new PlanStateTransition();
  	    PlanStateTransition p = (PlanStateTransition) prototype.clone();
  	    p.namespaceMappings = new HashMap(prototype.namespaceMappings);
  	    p.childrenList = new ArrayList(prototype.childrenList);
  	    p.attributeMap = new HashMap(prototype.attributeMap);
  	    return p;
 	} catch (CloneNotSupportedException e) {
       	    // A CloneNotSupportedException yields null instead of an exception.
       	    return null;
        }
    }

    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    public List getZeusChildrenList() {
        return childrenList;
    }

    public ZeusElement getZeusChild(int index) {
        // Returns null only for an empty list; any other out-of-range index throws from List.get.
        return (childrenList.isEmpty()) ? null : (ZeusElement)childrenList.get(index);
    }
    
    public Map getZeusAttributeMap() {
	return attributeMap;
    }

    public String getZeusAttribute(String key) {
	return (String)attributeMap.get(key);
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

    public PlanPointer getPlanPointer() {
        return planPointer;
    }

    /**
     * Private, because children are attached only while parsing; the generic list receives the
     * same object, so its order follows the document.
     */
    private void setPlanPointer(PlanPointer planPointer) {
        this.planPointer = planPointer;
        childrenList.add(planPointer);
    }
    
    public Self getSelf() {
        return self;
    }

    private void setSelf(Self self) {
        this.self = self;
        childrenList.add(self);
    }
    

    public String getInstanceType() {
        return instanceType;
    }

    public int getInstanceType_Index() {
        return instanceType_Index;
    }

    /**
     * For example "last" gives index 1, matching ATTR_INSTANCE_TYPE_LAST, while "LAST" or null is
     * not in the list and throws, leaving the old value. The map key uses the XML spelling
     * instance-type.
     */
    private void setInstanceType(String instanceType) throws IllegalArgumentException {
	if(!zeus_InstanceTypeInitialized) {
	    zeus_validInstanceType = new ArrayList();
            zeus_validInstanceType.add("first");
            zeus_validInstanceType.add("last");
	    zeus_InstanceTypeInitialized = true;
	}
 
	int index = zeus_validInstanceType.indexOf(instanceType);
	if(index == -1) 
	    throw new IllegalArgumentException("Illegal value for attribute 'instanceType'");            
        this.instanceType = instanceType;
        instanceType_Index = index;
	attributeMap.put("instance-type",instanceType);
    }
    
    public String getState() {
        return state;
    }

    public int getState_Index() {
        return state_Index;
    }

    /**
     * Same check against nine states: "suspended" is at position 4, which equals
     * ATTR_STATE_SUSPENDED, and any unlisted value throws.
     */
    private void setState(String state) throws IllegalArgumentException {
	if(!zeus_StateInitialized) {
	    zeus_validState = new ArrayList();
            zeus_validState.add("considered");
            zeus_validState.add("possible");
            zeus_validState.add("ready");
            zeus_validState.add("activated");
            zeus_validState.add("suspended");
            zeus_validState.add("aborted");
            zeus_validState.add("completed");
            zeus_validState.add("selected");
            zeus_validState.add("executed");
	    zeus_StateInitialized = true;
	}
 
	int index = zeus_validState.indexOf(state);
	if(index == -1) 
	    throw new IllegalArgumentException("Illegal value for attribute 'state'");            
        this.state = state;
        state_Index = index;
	attributeMap.put("state",state);
    }
    
    
    public String getInstanceNumber() {
        return instanceNumber;
    }

    /**
     * Accepts any string, including an empty one, and records it under instance-number.
     */
    private void setInstanceNumber(String instanceNumber) {
        this.instanceNumber = instanceNumber;
	attributeMap.put("instance-number",instanceNumber);
    }
    
    public String getDirection() {
        return direction;
    }

    public int getDirection_Index() {
        return direction_Index;
    }

    /**
     * For example "leave" gives 0 and replaces the default enter with index 1; any other value
     * throws, and the default stays.
     */
    private void setDirection(String direction) throws IllegalArgumentException {
	if(!zeus_DirectionInitialized) {
	    zeus_validDirection = new ArrayList();
            zeus_validDirection.add("leave");
            zeus_validDirection.add("enter");
	    zeus_DirectionInitialized = true;
	}
 
	int index = zeus_validDirection.indexOf(direction);
	if(index == -1) 
	    throw new IllegalArgumentException("Illegal value for attribute 'direction'");            
        this.direction = direction;
        direction_Index = index;
	attributeMap.put("direction",direction);
    }
    

   // Standard setter  
   public Unmarshallable getParentUNode(){
     return zeus_parentUNode;
   }
   
   public void setParentUNode(Unmarshallable parent){
     zeus_parentUNode = parent;
   }

   public Unmarshallable getCurrentUNode() {
     return zeus_currentUNode;
   }

   public void setCurrentUNode(Unmarshallable current) {
     zeus_currentUNode = current;
   }

   void setZeusParent(ZeusElement e) {
       zeusParent = e;
   }    

   // Standard SAX parser
   public void startPrefixMapping(String prefix, String uri) {
	   namespaceMappings.put(prefix, uri);
	}

   public void startElement (String qname, String localName, String name, Attributes attributes) throws SAXException {
       // everything below an unknown element is skipped as well
       if (unknownElement > 0) {
           unknownElement++;
           return;
       }

       // While a child is current, its events are passed on and it moves its own current node
       // deeper, so nesting is followed one level at a time.
       if(zeus_currentUNode != this) {
	   zeus_currentUNode.startElement(qname, localName, name, attributes);
	   return;
       }

       // Only the first start tag with this element's name is treated as the own tag and read for
       // attributes.
       if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
           zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

            int attrCount = attributes.getLength();
            for (int i = 0; i < attrCount; i++) {
                String attrName = attributes.getLocalName(i);                
                String attrValue = attributes.getValue(i);
                // Names are matched exactly against the local name, and unrecognised names are
                // ignored; the first invalid enumerated value throws and stops reading the
                // remaining attributes.
                if (attrName.equals("instance-type")){
                    setInstanceType(attrValue);
                }
                if (attrName.equals("state")){
                    setState(attrValue);
                }
                if (attrName.equals("instance-number")){
                    setInstanceNumber(attrValue);
                }
                if (attrName.equals("direction")){
                    setDirection(attrValue);
                }
            }
            
       zeus_thisNodeHandled = true;
       }
       else {
           // Only the first plan-pointer is kept; a second one fails the null check and is skipped
           // with its content through the unknown branch, as is a second self.
           if (localName.equals("plan-pointer") && this.planPointer == null) {
                PlanPointer subChild = PlanPointer.newInstance();
                // The child gets this object as parent, points at itself, takes over this object's
                // current node, and only then sees its start tag, so its attributes and line
                // number are recorded by the child itself.
                subChild.setParentUNode(zeus_currentUNode);
                subChild.setZeusParent(this);
                subChild.setCurrentUNode(subChild);               
                setCurrentUNode(subChild);                
                subChild.startElement(qname, localName, name, attributes);                                
                setPlanPointer(subChild);               
           }
           else              
           if (localName.equals("self") && this.self == null) {
                Self subChild = Self.newInstance();
                subChild.setParentUNode(zeus_currentUNode);
                subChild.setZeusParent(this);
                subChild.setCurrentUNode(subChild);               
                setCurrentUNode(subChild);                
                subChild.startElement(qname, localName, name, attributes);                                
                setSelf(subChild);               
           }
           else              
           { /* discard unknown elements */                
               // Starts the skip counter at 1 for this element and everything below it.
               unknownElement++;
           }			
       }	   
   }


   public void endElement(String qname, String localName, String name) throws SAXException {

       // While skipping, end tags only lower the counter, so the end of a skipped element never
       // closes this object.
       if(unknownElement > 0) { unknownElement--; return; }
       if(zeus_currentUNode != this) {
	   zeus_currentUNode.endElement(qname, localName, name);
	   return;
       }
       // mark to previous node
       Unmarshallable parent = getCurrentUNode().getParentUNode();
       if(parent != null) {
           parent.setCurrentUNode(parent);
       }	   
   }

   /**
    * Comment events are ignored.
    */
   public void comment (char ch [], int start, int length)  {
   }
}
