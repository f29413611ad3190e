/*
 * Builds a node for an average-def XML element from SAX events, holding at most one interval child
 * and at most one source child. It uses the same delegation scheme as the other element classes. A
 * current-node pointer routes events to the child being built, that child hands control back on
 * its closing tag, and a depth counter skips unrecognised subtrees. Each child is kept in its own
 * field and is also appended to the children list in the order its tag appeared.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AverageDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
   private int unknownElement = 0;

   public static final String ZEUS_XML_NAME = "average-def";
   public static final int ZEUS_TYPE = 13;

   //zeusBackPointer fields
   private ZeusElement zeusParent;
   private List childrenList;
   private int zeusLineNumber;
   private Map attributeMap;

   //own fields
   private Interval interval;
   private Source source;

   //SAX parsing fields
   private Unmarshallable zeus_currentUNode; 
   private Unmarshallable zeus_parentUNode; 
   private boolean zeus_thisNodeHandled = false;  
   /**
    * Created by the field initializer, while the constructor sets up only the back-pointer
    * collections.
    */
   private Map namespaceMappings = new HashMap(); 
   
   private static AverageDef prototype = null;

   public static void setPrototype(AverageDef prot) {
      prototype = prot;
   }

   /**
    * @see java.lang.Object#clone()
    */
   public static AverageDef newInstance() {
      AverageDef clone;
      try {
         // Object.clone copies field values, so a prototype copy starts with the prototype's
         // interval, source, line number, parse flags and collection references.
         clone = (prototype != null) ? (AverageDef) prototype.clone() : new AverageDef();
      } catch (CloneNotSupportedException e) {
         // The caller receives null if cloning is refused.
         clone = null;
      }
      return clone;
   }

   /** Public constructor */
   public AverageDef() {
      //zeusBackPointer fields init
      childrenList = new ArrayList();
      attributeMap = new HashMap();

   }

   //START zeusBackPointer implementation
   public String getZeusElementName() {
      return ZEUS_XML_NAME;
   }

   public List getZeusChildrenList() {
      return childrenList;
   }

   public ZeusElement getZeusChild(int pos) {
      // Returns null when no child was parsed. Otherwise pos 0 is whichever of interval or source
      // appeared first.
      return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(pos);
   }

   public Map getZeusAttributeMap() {
      return attributeMap;
   }

   public String getZeusAttribute(String key) {
      return (String) attributeMap.get(key);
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
   //END zeusBackPointer implementation

   public Interval getInterval() {
      return interval;
   }

   private void setInterval(Interval e) {
      // startElement calls each setter at most once per instance, because it first checks that the
      // field is still null.
      interval = e;
      childrenList.add(e);
   }

   public Source getSource() {
      return source;
   }

   private void setSource(Source e) {
      source = e;
      childrenList.add(e);
   }

   public Unmarshallable getParentUNode() {
      return zeus_parentUNode;
   }

   public void setParentUNode(Unmarshallable parentUNode) {
      zeus_parentUNode = parentUNode;
   }

   public Unmarshallable getCurrentUNode() {
      return zeus_currentUNode;
   }

   public void setCurrentUNode(Unmarshallable thisUNode) {
      zeus_currentUNode = thisUNode;
   }

   /** Sets the parent element of this node */
   void setZeusParent(ZeusElement planlibrary) {
      zeusParent = planlibrary;
   }

   public void startPrefixMapping(String prefix, String mappedTo) {
      namespaceMappings.put(prefix, mappedTo);
   }

   /** This method is called by the parser once there is an xml-opening-tag of the
   respective child element */
   public void startElement(String uri, String localName, String qName, Attributes attrList) throws SAXException {
      // everything below an unknown element is skipped as well
      if (unknownElement > 0) {
         unknownElement++;
         return;
      }
      // zeus_currentUNode must point at this node or at a child before the first event. The
      // creating parent sets it.
      if (zeus_currentUNode != this) {
         //delegate to the child element currently being parsed
         zeus_currentUNode.startElement(uri, localName, qName, attrList);
         return;
      } else {
         if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) { //this node itself
            // Line of this node's opening tag, taken from the shared locator in PlanLibrary.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;
         } else { //child or unknown element
            // Only the first interval is taken. A second interval tag fails the null check and is
            // skipped as an unknown element, together with all its content.
            if (localName.equals("interval") && interval == null) {
               Interval child = Interval.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               // The child is made current before it receives its own opening tag, so all events
               // up to its closing tag are forwarded to it.
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               // The field is set as soon as the child's opening tag has been handled, so a later
               // interval tag already sees a non-null value.
               setInterval(child);
            } else if (localName.equals("source") && source == null) {
               Source child = Source.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               setSource(child);
            } else { //unknown element, skip its contents
               // Also reached when this node's own tag appears again after it was handled, or when
               // a source tag repeats. For <x><y/></x> the counter goes 1, 2, 1, 0.
               unknownElement++;
            }
         }
      }
   }

   /** This method is called by the parser once there is an xml-closing-tag of the
   respective element */
   public void endElement(String uri, String localName, String qName) throws SAXException {
      if (unknownElement > 0) {
         // Closing tags of skipped elements only unwind the depth counter.
         unknownElement--;
         return;
      }
      if (zeus_currentUNode != this) {
         // While a child is current, it receives the closing tag. When that tag is the child's
         // own, the child makes this node current again.
         zeus_currentUNode.endElement(uri, localName, qName);
         return;
      } else {
         //hand parsing control back to the parent node
         Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
         // This is this node's own closing tag, so control returns to its creator. With no parent,
         // this node stays current.
         if (parentUNode != null)
            parentUNode.setCurrentUNode(parentUNode);
      }
   }

   public void comment(char[] ch, int start, int length) {
   }

}
