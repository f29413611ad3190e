/*
 * Builds a leaf "refers-to" node from SAX events, reading the "as" and "plan-name" attributes of
 * its own start tag into fields and the attribute map. It accepts no child elements: any nested
 * element is skipped with its subtree by a depth counter. On its own end tag, it points the parent
 * back at itself, so parsing resumes there. newInstance() can clone a static prototype, copying
 * the prototype's attributes into a new map.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RefersTo extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;

    private int unknownElement = 0;

    /**
     * Each setter writes the field and the attribute map together, so getAs and
     * getZeusAttribute("as") return the same value.
     */
    private String as;
   public String getAs() {
      return as;
   }
   private void setAs(String v) {
      as = v;
         attributeMap.put("as", v);
   }
    private String planName;
   public String getPlanName() {
      return planName;
   }
   private void setPlanName(String v) {
      planName = v;
         attributeMap.put("plan-name", v);
   }

      private Unmarshallable zeus_currentUNode;
     private Unmarshallable zeus_parentUNode;
     private boolean zeus_thisNodeHandled = false;
// name of the XML element associated with this class
   public static final String ZEUS_XML_NAME = "refers-to";
// unique type id of this class
   public static final int ZEUS_TYPE = 159;

     private Map namespaceMappings = new HashMap();

// This is the prototype for this class. Use newInstance() below to instantiate this class
     private static RefersTo prototype = null;

// Use this to set a prototype of this class
     public static void setPrototype(RefersTo p) {
           prototype = p;
     }

// Use this method to get instances of this class.
     public static RefersTo newInstance() {
           try {
              if (prototype != null) {
               RefersTo r = (RefersTo) prototype.clone();
               // The copied map starts with the prototype's entries, but setters on the clone
               // write into the new map and leave the prototype's map unchanged.
               r.attributeMap = new HashMap(prototype.attributeMap);
               return r;
           }
             else {
              return new RefersTo();
             }
           }
           catch (CloneNotSupportedException e) {
            return null;
           }
     }

// Use the newInstance() method above to get new instances of this class
     public RefersTo() {
     super();
                              // childrenList is never added to, so getZeusChild returns null for
                              // this node.
                              childrenList = new ArrayList();
                              attributeMap = new HashMap();
                              }

// get the name of the XML element associated with this class - i.e. "refers-to"
     public String getZeusElementName() {
           return ZEUS_XML_NAME;
     }

     public List getZeusChildrenList() {
           return childrenList;
     }

     public ZeusElement getZeusChild(int index) {
         if (childrenList.isEmpty()) {
           return null;
         }
         else {
           return (ZeusElement) childrenList.get(index);
         }
     }

     public Map getZeusAttributeMap() {
         return attributeMap;
     }

     public String getZeusAttribute(String attributeName) {
         return (String) attributeMap.get(attributeName);
     }

     public int getZeusLineNumber() {
           return zeusLineNumber;
     }

     public ZeusElement getZeusParent() {
           return zeusParent;
     }

// get the (unique) id associated with this class
     public int getZeusType() {
           return ZEUS_TYPE;
     }

     public Unmarshallable getParentUNode() {
           return zeus_parentUNode;
     }
     public void setParentUNode(Unmarshallable u) {
           zeus_parentUNode = u;
     }

     public Unmarshallable getCurrentUNode() {
           return zeus_currentUNode;
     }
     public void setCurrentUNode(Unmarshallable u) {
           zeus_currentUNode = u;
     }
     void setZeusParent(ZeusElement node) {
           zeusParent = node;
     }
     public void comment(char[] ch, int start, int length)
        {
         // intentionally empty
     }
     public void startPrefixMapping(String prefix, String uri) {
           namespaceMappings.put(prefix, uri);
     }
     /**
      * There is no early skip test here. Once this node's own tag is handled, every nested element
      * reaches the last branch, which still raises the counter, so skipping works the same way.
      */
     public void startElement(String uri, String localname, String qName, Attributes attributes) throws SAXException {

           if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localname, qName, attributes);
           }
           else {

              if (localname.equals(RefersTo.ZEUS_XML_NAME) && !zeus_thisNodeHandled){
               zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

                    // Attributes are matched by local name; any other attribute is ignored. A
                    // missing attribute leaves its field null and keeps it out of the map.
                    int length = attributes.getLength();

                    for (int i=0; i < length; i++) {
                        String localName = attributes.getLocalName(i);
                        String value = attributes.getValue(i);
                          if ( localName.equals("as")) {
                              setAs(value);
                           }
                          if ( localName.equals("plan-name")) {
                              setPlanName(value);
                           }
                    }
                 zeus_thisNodeHandled = true;
              }

              else {
                // For <x><y/></x> inside refers-to, the counter goes 1, 2, 1, 0, and only the next
                // end tag is this node's own.
                unknownElement++;
               }
           }

     }

     public void endElement(String uri, String localname, String qName) throws SAXException {
           // The end tag closes a skipped element, so control stays with this node.
           if (unknownElement > 0) {
               unknownElement--;
               return;
            }
           if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localname, qName);
           }
           else {
               // The current node is this node, so x is its parent; pointing the parent at itself
               // resumes parsing there.
               Unmarshallable x = getCurrentUNode().getParentUNode();
               if (x != null) {
                   x.setCurrentUNode(x);
               }
           }
     }
}
