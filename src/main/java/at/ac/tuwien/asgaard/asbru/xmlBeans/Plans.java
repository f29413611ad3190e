/*
 * Builds the object for a plans XML element from SAX events and collects every plan-group child it
 * contains, in document order. The element reads no attributes of its own; its start tag only
 * records the line number. Each plan-group is created, becomes the current node and receives all
 * events until its own end tag hands control back. Any other child element is skipped together
 * with its whole subtree.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Plans extends DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {

    // Generated Constants
    public final static String ZEUS_XML_NAME = "plans";
    public final static int ZEUS_TYPE        = 147;

    // BEGIN xml declarations

    private java.util.List planGroupList;

    // END xml declarations

    

    public  Plans() {
        planGroupList = new LinkedList();

	namespaceMappings = new HashMap();
	childrenList = new ArrayList();
	attributeMap = new HashMap();
    }

    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;

    private Map namespaceMappings;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    private ZeusElement zeusParent;	
    private int unknownElement = 0;

    private static Plans prototype = null;

    public static void setPrototype(Plans p) {
        prototype = p;
    }

    public static Plans newInstance() {
        try {
  	    return  (prototype==null) ? new Plans() : 	                                            (Plans) prototype.clone();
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

    public java.util.List getPlanGroupList() {
        return planGroupList;
    }

    /**
     * An index outside 0 to size minus 1 throws IndexOutOfBoundsException, unlike getZeusChild,
     * which returns null on an empty list.
     */
    public PlanGroup getPlanGroup(int index) {
	return (PlanGroup) planGroupList.get(index);
    }

    private void addPlanGroup(PlanGroup planGroup) {
	planGroupList.add(planGroup);
        childrenList.add(planGroup);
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

       // Events inside a plan-group are relayed to it while it is current; it must be this object
       // before the first event, because any other value is called directly.
       if(zeus_currentUNode != this) {
	   zeus_currentUNode.startElement(qname, localName, name, attributes);
	   return;
       }

       // The first start tag named plans is the own tag; later ones fall through and are skipped
       // as unknown.
       if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
           zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            
       zeus_thisNodeHandled = true;
       }
       else {
           // There is no null check here, so every plan-group gets its own object: three
           // plan-group elements give a list of size 3.
           if (localName.equals("plan-group")) {
                PlanGroup subChild = PlanGroup.newInstance();
                // The child learns its parent, becomes its own current node and takes over this
                // object's current node before it sees the start tag, so its own attributes and
                // line number are recorded by the child.
                subChild.setParentUNode(zeus_currentUNode);
                subChild.setZeusParent(this);
                subChild.setCurrentUNode(subChild);               
                setCurrentUNode(subChild);                
                subChild.startElement(qname, localName, name, attributes);                                
                addPlanGroup(subChild);               
           }
           else              
           { /* discard unknown elements */                
               // Starts the skip counter at 1; nested starts raise it and matching ends lower it
               // back to 0.
               unknownElement++;
           }			
       }	   
   }


   public void endElement(String qname, String localName, String name) throws SAXException {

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

   public void comment (char ch [], int start, int length)  {
   }
}
