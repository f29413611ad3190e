/*
 * Holds a list of LinkedAttribute entries and the namespace declarations of a linkedAttributes
 * element, fills them from SAX events and writes them back out as XML. While parsing, currentUNode
 * names the node that receives events. At this node's own level, each linkedAttribute start
 * creates a LinkedAttribute, makes it current and forwards events to it until some call sets this
 * node's current back to itself. The caller must set currentUNode, normally to this node, before
 * the first event, because startElement, endElement and characters dereference it whenever it is
 * not this node.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LinkedAttributes extends DefaultHandler implements Cloneable, Unmarshallable {

   /**
    * Template used by newInstance; while it is null, newInstance constructs a plain instance.
    */
   private static LinkedAttributes prototype = null;

   public static void setPrototype(LinkedAttributes prototype) {
      LinkedAttributes.prototype = prototype;
   }

   /**
    * Returns a clone of the prototype that gets its own list and map copies, so entries and
    * mappings added while parsing into one copy do not show up in the prototype or in other
    * copies; returns null if cloning fails.
    */
   public static LinkedAttributes newInstance() {
      try {
         if (prototype == null) {
            return new LinkedAttributes();
         }
         LinkedAttributes copy = (LinkedAttributes) prototype.clone();
         copy.linkedAttributeList = new LinkedList(prototype.linkedAttributeList);
         copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
         return copy;
      } catch (CloneNotSupportedException e) {
         return null;
      }
   }

   public LinkedAttributes() {
      linkedAttributeList = new LinkedList();

      namespaceMappings = new HashMap();
   }

   /**
     * Holds value of property icon.
     */
    private Icon icon;

    /**
     * Getter for property icon.
     * @return Value of property icon.
     */
    public Icon getIcon() {

        return this.icon;
    }

    /**
     * Setter for property icon.
     * @param icon New value of property icon.
     */
    public void setIcon(Icon icon) {

        this.icon = icon;
    }

    /**
     * Holds value of property fileFilter.
     */
    private FileFilter fileFilter;

    /**
     * Getter for property fileFilter.
     * @return Value of property fileFilter.
     */
    public FileFilter getFileFilter() {

        return this.fileFilter;
    }

    /**
     * Setter for property fileFilter.
     * @param fileFilter New value of property fileFilter.
     */
    public void setFileFilter(FileFilter fileFilter) {

        this.fileFilter = fileFilter;
    }


   /**
    * Set when an unrecognised element starts while this node is current; the next endElement only
    * clears it and neither forwards nor acts on the event.
    */
   private boolean unknownElement;
   private List linkedAttributeList;
   private Unmarshallable currentUNode;
   private Unmarshallable parentUNode;
   /**
    * Only the first linkedAttributes start is taken as this node's own tag; a later one falls
    * through to the unknown-element branch.
    */
   private boolean thisNodeHandled = false;
   /**
    * Prefix to URI, filled by startPrefixMapping and written back as xmlns declarations; a
    * repeated prefix keeps the last URI put.
    */
   private Map namespaceMappings;

   public List getLinkedAttributeList() {
      return linkedAttributeList;
   }
   
   public void setLinkedAttributeList(List pLinkedAttributeList) {
      linkedAttributeList = pLinkedAttributeList;
   }
   
   public void addLinkedAttribute(LinkedAttribute pLinkedAttribute) {
      linkedAttributeList.add(pLinkedAttribute);
   }

   public void removeLinkedAttribute(LinkedAttribute pLinkedAttribute) {
      linkedAttributeList.remove(pLinkedAttribute);
   }
   
   protected void writeXMLRepresentation(Writer writer, String indentation) throws IOException {
      writer.write(indentation);
      writer.write("<linkedAttributes");

      // HashMap order is unspecified, so declarations may come out in a different order than they
      // were read; for example prefix m with URI u gives xmlns:m="u", while an empty or blank
      // prefix gives xmlns="u", each followed by a newline and eight spaces.
      Iterator iterator = namespaceMappings.keySet().iterator();

      while (iterator.hasNext()) {
         String prefix = (String) iterator.next();
         String namespaceURI = (String) namespaceMappings.get(prefix);

         writer.write(" xmlns");

         if (!prefix.trim().equals("")) {
            writer.write(":");
            writer.write(prefix);
         }

         writer.write("=\"");
         writer.write(namespaceURI);
         writer.write("\"\n        ");
      }

      writer.write(">");
      writer.write("\n");

      iterator = linkedAttributeList.iterator();

      while (iterator.hasNext()) {
         LinkedAttribute linkedAttribute = (LinkedAttribute) iterator.next();

         // Each entry writes its own element one step, two spaces, deeper than this element.
         linkedAttribute.writeXMLRepresentation(writer, new StringBuffer(indentation).append("  ").toString());
      }

      writer.write(indentation);
      writer.write("</linkedAttributes>\n");
   }

   private String escapeAttributeValue(String pAttributeValue) {
      String attributeValue = pAttributeValue;
          
      // After a replacement the loop continues inside the inserted entity; since it contains no
      // quote, each original quote is replaced once, e.g. a"b becomes a&quot;b.
      for (int i = 0; i < attributeValue.length(); i++) {
         if (attributeValue.charAt(i) == '"') {
            attributeValue = 
               new StringBuffer().append(attributeValue.substring(0, i)).append("&quot;").append(attributeValue.substring(i + 1)).toString();
         }
      }
              
      return attributeValue;
   }

   private String escapeTextValue(String pTextValue) {
      String textValue = pTextValue;
          
      for (int i = 0; i < textValue.length(); i++) {
         char c = textValue.charAt(i);

         if (c == '<') {
            textValue = 
               new StringBuffer().append(textValue.substring(0, i)).append("&lt;").append(textValue.substring(i + 1)).toString();
         } else if (c == '>') {
            textValue = 
               new StringBuffer().append(textValue.substring(0, i)).append("&gt;").append(textValue.substring(i + 1)).toString();
         }
      }
              
      return textValue;
   }

   // Start of implementation of Unmarshallable interface
   public Unmarshallable getParentUNode() {
      return parentUNode;
   }
   
   public void setParentUNode(Unmarshallable pUNode) {
      parentUNode = pUNode;
   }
   
   public Unmarshallable getCurrentUNode() {
      return currentUNode;
   }
   
   public void setCurrentUNode(Unmarshallable pUNode) {
      currentUNode = pUNode;
   }
   // End of implementation of Unmarshallable interface

   // Start of implementation of SAX2 ContentHandler interface
   public void startDocument() throws SAXException {
   }
    
   public void setDocumentLocator(Locator pLocator) {
   }
    
   /**
    * Not forwarded to the current child, so every mapping reported to this handler, even one
    * declared on a nested element, lands in this node's map.
    */
   public void startPrefixMapping(String pPrefix, String pURI) throws SAXException {
      namespaceMappings.put(pPrefix, pURI);
   }
    
   public void startElement(String pNamespaceURI, String pLocalName, String pQName, Attributes pAttributes) throws SAXException {

      Unmarshallable currentUNode = getCurrentUNode();

      if (currentUNode != this) {
         currentUNode.startElement(pNamespaceURI, pLocalName, pQName, pAttributes);
      } else {
         if (pLocalName.equals("linkedAttributes") && !thisNodeHandled) {
            thisNodeHandled = true;
         } else if (pLocalName.equals("linkedAttribute")) {
            LinkedAttribute lA = LinkedAttribute.newInstance();
            // getCurrentUNode() still returns this node here, so this node becomes the child's
            // parent; the child is made current before the start event is passed on, so it handles
            // its own opening tag.
            lA.setParentUNode(getCurrentUNode());
            lA.setCurrentUNode(lA);
            setCurrentUNode(lA);      
            lA.startElement(pNamespaceURI, pLocalName, pQName, pAttributes);
            addLinkedAttribute(lA);
         } else {
            unknownElement = true;
         }
      }
   }
    
   public void endElement(String pNamespaceURI, String pLocalName, String pQName) throws SAXException {
      // Checked before delegation, but only set while this node is current, so it swallows just
      // the end tag of the unknown element that set it.
      if (unknownElement) {
         unknownElement = false;      
      } else {
         Unmarshallable currentUNode = getCurrentUNode();

         if (currentUNode != this) {
            currentUNode.endElement(pNamespaceURI, pLocalName, pQName);
         } else {
            // With this node current, this is its own end tag; routing goes back to the parent,
            // and a root without a parent simply stays current.
            Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
                   
            if (parentUNode != null) {
               parentUNode.setCurrentUNode(parentUNode);
            }
         }
      }
   }
    
   /**
    * Text at this node's own level is dropped; otherwise it goes to the current child.
    */
   public void characters(char[] ch, int pStart, int pLength) throws SAXException {
      if (currentUNode != this) currentUNode.characters(ch, pStart, pLength);
   }
    
   public void comment(char[] pCh, int pStart, int pLength) throws SAXException {
   }
   // End of implementation of SAX2 ContentHandler interface
}
