package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One element of this class per "arguments" tag. It collects "argument" children in order and
 * drives their parsing in the same delegate-down, hand-back-up way.
 */
public class Arguments extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
   /**
    * Depth of open unknown tags. Their closing tags are swallowed while it is above zero.
    */
   private int unknownElement = 0;

   public static final String ZEUS_XML_NAME = "arguments";
   public static final int ZEUS_TYPE = 11;

   //zeusBackPointer fields
   private ZeusElement zeusParent;
   /**
    * Lists the same Argument objects as argumentList, in the same order, because addArgument fills
    * both.
    */
   private List childrenList;
   private int zeusLineNumber;
   private Map attributeMap;

   //own fields
   private List argumentList;

   //SAX parsing fields
   private Unmarshallable zeus_currentUNode; 
   private Unmarshallable zeus_parentUNode; 
   private boolean zeus_thisNodeHandled = false;  
   private Map namespaceMappings; 
   
   private static Arguments prototype = null;

   public static void setPrototype(Arguments prot) {
      prototype = prot;
   }

   /**
    * @see java.lang.Object#clone()
    */
   public static Arguments newInstance() {
      Arguments clone;
      try {
         clone = (prototype != null) ? (Arguments) prototype.clone() : new Arguments();
         clone.argumentList = new LinkedList();
         clone.namespaceMappings = new HashMap();
         clone.childrenList = new ArrayList();
         clone.attributeMap = new HashMap();
      } catch (CloneNotSupportedException e) {
         clone = null;
      }
      return clone;
   }

   /** Public constructor */
   public Arguments() {
      argumentList = new LinkedList();

      //SAX parsing fields init
      namespaceMappings = new HashMap();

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
      // Null only when empty. A bad index with children present still throws.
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

   public List getArgumentList() {
      return argumentList;
   }

   public Argument getArgument(int i) {
      return (Argument) argumentList.get(i);
   }

   private void addArgument(Argument e) {
      argumentList.add(e);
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
      if (zeus_currentUNode != this) {
         //delegate to the child element currently being parsed
         zeus_currentUNode.startElement(uri, localName, qName, attrList);
         return;
      } else {
         if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) { //this node itself
            // This tag has no attributes that are read, only its line number.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;
         } else { //child or unknown element
            if (localName.equals("argument")) {
               Argument child = Argument.newInstance();
               child.setParentUNode(zeus_currentUNode);
               child.setZeusParent(this);
               child.setCurrentUNode(child);
               // This is set before the child sees its opening tag, so the child handles that tag
               // as itself and later tags are routed to it.
               setCurrentUNode(child);

               child.startElement(uri, localName, qName, attrList);
               addArgument(child);
            } else { //unknown element, skip its contents
               // Anything other than "argument" is skipped, along with the closing tag that
               // matches it.
               unknownElement++;
            }
         }
      }
   }

   /** This method is called by the parser once there is an xml-closing-tag of the
   respective element */
   public void endElement(String uri, String localName, String qName) throws SAXException {
      // This closing tag belongs to a skipped unknown tag.
      if (unknownElement > 0) {
         unknownElement--;
         return;
      }
      if (zeus_currentUNode != this) {
         zeus_currentUNode.endElement(uri, localName, qName);
         return;
      } else {
         //hand parsing control back to the parent node
         Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
         if (parentUNode != null)
            parentUNode.setCurrentUNode(parentUNode);
      }
   }

   public void comment(char[] ch, int start, int length) {
   }

}
