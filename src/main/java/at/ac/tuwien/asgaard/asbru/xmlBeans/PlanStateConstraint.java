/*
 * Builds an in-memory object for one plan-state-constraint XML element from SAX events. It keeps
 * the element's importance, label and state attributes and at most one plan-pointer, self and
 * time-annotation child. Parsing works as a relay: each object holds a current node, and while
 * that node is a child, every start and end event is forwarded down to it; when the child's own
 * element closes, the child makes its parent current again. Children are stored both in typed
 * fields and, in arrival order, in a generic list, and attributes go into a map keyed by XML name,
 * so the element can be walked either way. The state value is checked against a fixed list shared
 * by all instances, and its position in that list gives the numeric state index.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlanStateConstraint extends DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {

    // Generated Constants
    public final static String ZEUS_XML_NAME = "plan-state-constraint";
    public final static int ZEUS_TYPE        = 145;

    // BEGIN xml declarations

    private PlanPointer planPointer;
    private Self self;
    private TimeAnnotation timeAnnotation;
    private String importance;
    private String label;
    private String state;
    /**
     * Position of state in the valid-state list, matching the ATTR_STATE constants below; it stays
     * 0 until a state attribute is parsed, so check getState for null before relying on it.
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
    /**
     * The valid-state list is static and built lazily by setState; this flag records whether it
     * has been built since the last construction.
     */
    private static boolean zeus_StateInitialized = false;
    private static ArrayList zeus_validState = null;

    // END xml declarations

    

    public  PlanStateConstraint() {
        // Each new instance clears the shared list so the next setState call rebuilds it; it is
        // always rebuilt with the same nine values in the same order, so indexes held by other
        // instances keep their meaning.
        zeus_StateInitialized = false;
        zeus_validState = null;
	namespaceMappings = new HashMap();
	childrenList = new ArrayList();
	attributeMap = new HashMap();
    }

    /**
     * Node that currently receives SAX events: this object while its own content is read, or the
     * child being filled. startElement forwards to it whenever it is not this, so it must be set
     * to this object before the first event; children get it set by their parent.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node to hand control back to when this element's end tag arrives; for a root it is null and
     * endElement then changes nothing.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set once the own start tag has been read, so a nested element with the same name is treated
     * as unknown instead of overwriting the attributes.
     */
    private boolean zeus_thisNodeHandled = false;

    private Map namespaceMappings;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    private ZeusElement zeusParent;	
    /**
     * Depth counter for a skipped subtree: every start raises it and every end lowers it while
     * positive, so for example an unknown x holding an empty y goes 1, 2, 1, 0, and no event
     * inside reaches a child or a setter.
     */
    private int unknownElement = 0;

    /**
     * Optional template for newInstance; when set, new objects are clones of it instead of freshly
     * constructed ones.
     */
    private static PlanStateConstraint prototype = null;

    public static void setPrototype(PlanStateConstraint p) {
        prototype = p;
    }

    public static PlanStateConstraint newInstance() {
        try {
  	    return  (prototype==null) ? new PlanStateConstraint() : 	                                            (PlanStateConstraint) prototype.clone();
 	} catch (CloneNotSupportedException e) {
       	    // A CloneNotSupportedException makes this return null, so callers get null rather than
       	    // an exception.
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
        // Returns null only when there are no children; an out-of-range index on a non-empty list
        // still throws IndexOutOfBoundsException from List.get.
        return (childrenList.isEmpty()) ? null : (ZeusElement)childrenList.get(index);
    }
    
    public Map getZeusAttributeMap() {
	return attributeMap;
    }

    public String getZeusAttribute(String key) {
	// Keys are the XML attribute names; an attribute that did not appear in the element gives
	// null.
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
     * Private because children are attached only while parsing; each call also appends to the
     * generic children list, so the order there follows the document.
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
    
    public TimeAnnotation getTimeAnnotation() {
        return timeAnnotation;
    }

    private void setTimeAnnotation(TimeAnnotation timeAnnotation) {
        this.timeAnnotation = timeAnnotation;
        childrenList.add(timeAnnotation);
    }
    

    public String getImportance() {
        return importance;
    }

    private void setImportance(String importance) {
        this.importance = importance;
	attributeMap.put("importance",importance);
    }
    

    public String getLabel() {
        return label;
    }

    private void setLabel(String label) {
        this.label = label;
	attributeMap.put("label",label);
    }
    
    public String getState() {
        return state;
    }

    public int getState_Index() {
        return state_Index;
    }

    /**
     * Validates against the shared list: "ready" is found at position 2, which equals
     * ATTR_STATE_READY, while "Ready" or a null value is not found and raises
     * IllegalArgumentException, leaving the previous state and index unchanged.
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
	// The map receives the string only after it passed validation, under the XML name state.
	attributeMap.put("state",state);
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

       // Events for a child's content are relayed; the child advances its own current node, so
       // nesting of any depth is followed one level at a time.
       if(zeus_currentUNode != this) {
	   zeus_currentUNode.startElement(qname, localName, name, attributes);
	   return;
       }

       // The first start tag with this element's name is the object's own tag; its attributes are
       // read once, and unrecognised attribute names are ignored.
       if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
           // The line number comes from the locator shared through PlanLibrary, so it is the
           // parser's position at this start tag.
           zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

            int attrCount = attributes.getLength();
            for (int i = 0; i < attrCount; i++) {
                String attrName = attributes.getLocalName(i);                
                String attrValue = attributes.getValue(i);
                if (attrName.equals("importance")){
                    setImportance(attrValue);
                }
                if (attrName.equals("label")){
                    setLabel(attrValue);
                }
                if (attrName.equals("state")){
                    // An invalid state throws here; the unchecked exception leaves startElement
                    // and stops the loop before any later attributes are read.
                    setState(attrValue);
                }
            }
            
       zeus_thisNodeHandled = true;
       }
       else {
           // Only the first plan-pointer is accepted; a second one fails the null check and falls
           // through to the unknown-element branch, so it and its content are skipped.
           if (localName.equals("plan-pointer") && this.planPointer == null) {
                PlanPointer subChild = PlanPointer.newInstance();
                // The order matters: the child learns its parent (this, because current is this
                // here), becomes its own current node, takes over this object's current node, and
                // only then receives the start tag so it records its own attributes and line
                // number.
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
           if (localName.equals("time-annotation") && this.timeAnnotation == null) {
                TimeAnnotation subChild = TimeAnnotation.newInstance();
                subChild.setParentUNode(zeus_currentUNode);
                subChild.setZeusParent(this);
                subChild.setCurrentUNode(subChild);               
                setCurrentUNode(subChild);                
                subChild.startElement(qname, localName, name, attributes);                                
                setTimeAnnotation(subChild);               
           }
           else              
           { /* discard unknown elements */                
               // Starts the skip counter at 1 for this element; nested starts raise it and
               // matching ends bring it back to 0.
               unknownElement++;
           }			
       }	   
   }


   public void endElement(String qname, String localName, String name) throws SAXException {

       // While skipping, an end tag only lowers the counter, so the end of a skipped element never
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
