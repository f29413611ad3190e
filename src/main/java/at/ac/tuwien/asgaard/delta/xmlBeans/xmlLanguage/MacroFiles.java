/*
 * Holds the list of MacroFile entries of a macroFiles element and its namespace declarations,
 * built from SAX events and written back as XML. At its own level each macroFile start creates a
 * MacroFile, makes it current and forwards that start and all later events to it. When the
 * MacroFile sees its own end tag it sets this node's current back to this node, so the next
 * macroFile starts a new entry. Descriptions and text inside an entry are handled by the
 * MacroFile; writeXMLRepresentation writes the collected xmlns declarations and then each entry
 * two spaces deeper.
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

public class MacroFiles extends DefaultHandler implements Cloneable, Unmarshallable {

   private static MacroFiles prototype = null;

   public static void setPrototype(MacroFiles prototype) {
      MacroFiles.prototype = prototype;
   }

   /**
    * The copy gets its own list and map, and if the prototype routes events to itself the copy is
    * pointed at itself; the reference copied by clone would otherwise send the copy's events to
    * the prototype. A prototype with a null list gives a copy with a null list.
    */
   public static MacroFiles newInstance() {
      try {
         if (prototype == null) {
            return new MacroFiles();
         }

         MacroFiles copy = (MacroFiles) prototype.clone();

         copy.macroFileList = prototype.macroFileList != null ? new LinkedList(prototype.macroFileList) : null;
         copy.namespaceMappings = new HashMap(prototype.namespaceMappings);

         if (prototype.currentUNode == prototype) {
            copy.currentUNode = copy;
         }

         return copy;
      } catch (CloneNotSupportedException e) {
         return null;
      }
   }

   public MacroFiles() {
      macroFileList = new LinkedList();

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
    * clears it.
    */
   private boolean unknownElement;
   private List macroFileList;
   private Unmarshallable currentUNode;
   private Unmarshallable parentUNode;
   /**
    * Only the first macroFiles start counts as this node's own tag; a later one is treated as
    * unknown.
    */
   private boolean thisNodeHandled = false;
   private Map namespaceMappings;

   public List getMacroFileList() {
      return macroFileList;
   }
   
   /**
    * Replaces the list by reference, so later add and remove calls change the list passed in.
    */
   public void setMacroFileList(List pMacroFileList) {
      macroFileList = pMacroFileList;
   }
   
   public void addMacroFile(MacroFile pMacroFile) {
      macroFileList.add(pMacroFile);
   }

   public void removeMacroFile(MacroFile pMacroFile) {
      macroFileList.remove(pMacroFile);
   }
   
   protected void writeXMLRepresentation(Writer writer, String indentation) throws IOException {
      writer.write(indentation);
      writer.write("<macroFiles");

      // Declarations come out in HashMap order; an empty or blank prefix gives a bare xmlns="uri",
      // each followed by a newline and eight spaces.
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

      iterator = macroFileList.iterator();

      while (iterator.hasNext()) {
         MacroFile macroFile = (MacroFile) iterator.next();

         macroFile.writeXMLRepresentation(writer, new StringBuffer(indentation).append("  ").toString());
      }

      writer.write(indentation);
      writer.write("</macroFiles>\n");
   }

   private String escapeAttributeValue(String pAttributeValue) {
      String attributeValue = pAttributeValue;
          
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
    * Not forwarded to the current entry, so a mapping declared on a nested element is also stored
    * and written here.
    */
   public void startPrefixMapping(String pPrefix, String pURI) throws SAXException {
      namespaceMappings.put(pPrefix, pURI);
   }
    
   /**
    * Example: for <macroFiles><macroFile
    * label="a"><description>x</description></macroFile></macroFiles>, the first start marks the
    * root handled; the macroFile start creates an entry that reads label a; the description events
    * all pass to the entry; its end tag makes the entry set this node current again.
    */
   public void startElement(String pNamespaceURI, String pLocalName, String pQName, Attributes pAttributes) throws SAXException {

      Unmarshallable currentUNode = getCurrentUNode();

      if (currentUNode != this) {
         currentUNode.startElement(pNamespaceURI, pLocalName, pQName, pAttributes);
      } else {
         if (pLocalName.equals("macroFiles") && !thisNodeHandled) {
            thisNodeHandled = true;
         } else if (pLocalName.equals("macroFile")) {
            MacroFile mF = MacroFile.newInstance();
            // getCurrentUNode() is this node here, so it becomes the entry's parent; the entry
            // must be current before the start is forwarded so it reads its own attributes.
            mF.setParentUNode(getCurrentUNode());
            mF.setCurrentUNode(mF);
            setCurrentUNode(mF);      
            mF.startElement(pNamespaceURI, pLocalName, pQName, pAttributes);
            addMacroFile(mF);
         } else {
            unknownElement = true;
         }
      }
   }
    
   public void endElement(String pNamespaceURI, String pLocalName, String pQName) throws SAXException {
      // Swallows just the end tag of the unknown element that set the flag.
      if (unknownElement) {
         unknownElement = false;      
      } else {
         Unmarshallable currentUNode = getCurrentUNode();

         if (currentUNode != this) {
            currentUNode.endElement(pNamespaceURI, pLocalName, pQName);
         } else {
            // With this node current, this is its own end tag; routing goes to the parent, and a
            // root with no parent stays current.
            Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
                   
            if (parentUNode != null) {
               parentUNode.setCurrentUNode(parentUNode);
            }
         }
      }
   }
    
   /**
    * Text at this node's own level is dropped; inside an entry it goes to that MacroFile.
    */
   public void characters(char[] ch, int pStart, int pLength) throws SAXException {
      if (currentUNode != this) currentUNode.characters(ch, pStart, pLength);
   }
    
   public void comment(char[] pCh, int pStart, int pLength) throws SAXException {
   }
   // End of implementation of SAX2 ContentHandler interface
}
