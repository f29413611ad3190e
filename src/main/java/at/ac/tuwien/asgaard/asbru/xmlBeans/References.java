/*
 * Builds a "references" node from SAX events, collecting any number of now, parameter-change,
 * plan-state-transition, reference-point and self children. Each kind goes into its own list, and
 * a shared children list keeps all kinds together in document order. Event routing follows the
 * same chain as the child nodes: while a child is open, start and end events are forwarded to it,
 * and the child's end tag points this node back at itself. Elements of other names are skipped
 * with their whole subtree by a depth counter. newInstance() can clone a static prototype but
 * gives the copy fresh lists.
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

public class References extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;

    private int unknownElement = 0;

      /**
       * Unlike single-child nodes, these lists accept repeats. Each add method appends to one of
       * them and to childrenList, so an element appears in both.
       */
      private List nowList;
      private List parameterChangeList;
      private List planStateTransitionList;
      private List referencePointList;
      private List selfList;
   public List getNowList() {
      return nowList;
   }
   /**
    * LinkedList.get walks the list, so indexed access costs time in proportion to the index; an
    * out-of-range index throws IndexOutOfBoundsException.
    */
   public Now getNow(int index) {
      Now o = (Now)nowList.get(index);
      return o;
   }
   /**
    * Private and reached only from startElement, after the child has handled its own start tag.
    */
   private void addNow(Now o) {
      nowList.add(o);
      childrenList.add(o);
   }
   public List getParameterChangeList() {
      return parameterChangeList;
   }
   public ParameterChange getParameterChange(int index) {
      ParameterChange o = (ParameterChange)parameterChangeList.get(index);
      return o;
   }
   private void addParameterChange(ParameterChange o) {
      parameterChangeList.add(o);
      childrenList.add(o);
   }
   public List getPlanStateTransitionList() {
      return planStateTransitionList;
   }
   public PlanStateTransition getPlanStateTransition(int index) {
      PlanStateTransition o = (PlanStateTransition)planStateTransitionList.get(index);
      return o;
   }
   private void addPlanStateTransition(PlanStateTransition o) {
      planStateTransitionList.add(o);
      childrenList.add(o);
   }
   public List getReferencePointList() {
      return referencePointList;
   }
   public ReferencePoint getReferencePoint(int index) {
      ReferencePoint o = (ReferencePoint)referencePointList.get(index);
      return o;
   }
   private void addReferencePoint(ReferencePoint o) {
      referencePointList.add(o);
      childrenList.add(o);
   }
   public List getSelfList() {
      return selfList;
   }
   public Self getSelf(int index) {
      Self o = (Self)selfList.get(index);
      return o;
   }
   private void addSelf(Self o) {
      selfList.add(o);
      childrenList.add(o);
   }

      private Unmarshallable zeus_currentUNode;
     private Unmarshallable zeus_parentUNode;
     private boolean zeus_thisNodeHandled = false;
// name of the XML element associated with this class
   public static final String ZEUS_XML_NAME = "references";
// unique type id of this class
   public static final int ZEUS_TYPE = 158;

     /**
      * Created in the constructor and filled by startPrefixMapping; nothing else in this class
      * reads it.
      */
     private Map namespaceMappings;

// This is the prototype for this class. Use newInstance() below to instantiate this class
     private static References prototype = null;

// Use this to set a prototype of this class
     public static void setPrototype(References p) {
           prototype = p;
     }

// Use this method to get instances of this class.
     public static References newInstance() {
           try {
              if (prototype != null) {
               // The clone gets new, empty lists and a new attribute map, so children parsed into
               // it are not added to the prototype's collections.
               References r = (References) prototype.clone();
               r.nowList = new LinkedList();
               r.parameterChangeList = new LinkedList();
               r.planStateTransitionList = new LinkedList();
               r.referencePointList = new LinkedList();
               r.selfList = new LinkedList();
               r.childrenList = new ArrayList();
               r.attributeMap = new HashMap();
               return r;
           }
             else {
              return new References();
             }
           }
           catch (CloneNotSupportedException e) {
            // When cloning fails, the caller receives null rather than an exception.
            return null;
           }
     }

// Use the newInstance() method above to get new instances of this class
     public References() {
  // Every child list starts empty; the current-node pointer stays null until a parent or caller
  // sets it.
  nowList = new LinkedList();
   parameterChangeList = new LinkedList();
   planStateTransitionList = new LinkedList();
   referencePointList = new LinkedList();
   selfList = new LinkedList();
     namespaceMappings = new HashMap();
                              childrenList = new ArrayList();
                              attributeMap = new HashMap();
                              }

// get the name of the XML element associated with this class - i.e. "references"
     public String getZeusElementName() {
           return ZEUS_XML_NAME;
     }

     public List getZeusChildrenList() {
           return childrenList;
     }

     public ZeusElement getZeusChild(int index) {
         // Null only when there are no children; otherwise an out-of-range index makes
         // ArrayList.get throw IndexOutOfBoundsException.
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
      * Forwards events to an open child, or, when this node is current, adopts a recognised child,
      * records its own start tag, or begins skipping an unknown element.
      */
     public void startElement(String uri, String localname, String qName, Attributes attributes) throws SAXException {
           // everything below an unknown element is skipped as well
           if (unknownElement > 0) {
               // Tags nested inside a skipped element only deepen the counter, keeping start and
               // end tags balanced.
               unknownElement++;
               return;
           }

           if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localname, qName, attributes);
           }
           else {
               // There is no null or count check, so every matching element becomes a new child;
               // two <now/> tags give a two-element now list.
               if (localname.equals("now")) {
                  Now child = Now.newInstance();
                  // Handoff order: record this node as parent, give the child its own pointer
                  // before replaying the tag, then route later events to the child.
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
           addNow(child);
                  }
              else if (localname.equals("parameter-change")) {
                  ParameterChange child = ParameterChange.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
           addParameterChange(child);
                  }
              else if (localname.equals("plan-state-transition")) {
                  PlanStateTransition child = PlanStateTransition.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
           addPlanStateTransition(child);
                  }
              else if (localname.equals(ReferencePoint.ZEUS_XML_NAME)) {
                  ReferencePoint child = ReferencePoint.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
           addReferencePoint(child);
                  }
              else if (localname.equals("self")) {
                  Self child = Self.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
           addSelf(child);
                  }

              else if (localname.equals(References.ZEUS_XML_NAME) && !zeus_thisNodeHandled){
               zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

                 zeus_thisNodeHandled = true;
              }

              else {
                // For <foo><bar/></foo>, the counter goes 1, 2, 1, 0, and only then are events
                // handled again.
                unknownElement++;
               }
           }

     }

     /**
      * Unwinds skipped elements first, then forwards to an open child, and only on its own end tag
      * passes control to the parent.
      */
     public void endElement(String uri, String localname, String qName) throws SAXException {
           if (unknownElement > 0) {
               unknownElement--;
               return;
            }
           if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localname, qName);
           }
           else {
               // The current node is this node here, so x is the parent; a root has none and stops
               // here.
               Unmarshallable x = getCurrentUNode().getParentUNode();
               if (x != null) {
                   x.setCurrentUNode(x);
               }
           }
     }
}
