/*
 * Represents one macroFile element: three optional attributes (label, iconFileName, fileName) and
 * an optional description child, read from SAX events and written back as XML. startElement reads
 * the attributes from the first macroFile tag and notes when a description begins. characters
 * collects text only inside a description. endElement trims that text at the description's end tag
 * and, on any other end tag at this level, hands event routing back to the parent node. Each
 * attribute setter also sets a flag, and an attribute is written only if its flag is set, so an
 * attribute never read or assigned is left out rather than written empty.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MacroFile extends DefaultHandler implements Cloneable, Unmarshallable {

   private static MacroFile prototype = null;

   public static void setPrototype(MacroFile prototype) {
      MacroFile.prototype = prototype;
   }

   /**
    * Returns a clone of the prototype or a fresh instance, or null if cloning fails; Object.clone
    * copies fields shallowly, so a clone refers to the same namespaceMappings map as the
    * prototype.
    */
   public static MacroFile newInstance() {
      try {
         return prototype != null ? (MacroFile) prototype.clone() : new MacroFile();
      } catch (CloneNotSupportedException e) {
         return null;
      }
   }

   /**
    * All attribute flags start false, so a new instance writes no attributes until a setter or
    * parsing supplies them.
    */
   public MacroFile() {
      descriptionSet = false;
      labelSet = false;
      iconFileNameSet = false;
      fileNameSet = false;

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
   // Start of description
   private String description;
   private boolean descriptionSet;

   public String getDescription() {
      return description;
   }
   
   public void setDescription(String pDescription) {
      description = pDescription;
      descriptionSet = true;
   }
   // End of description
   // Start of label
   private String label;
   private boolean labelSet;

   public String getLabel() {
      return label;
   }
   
   public void setLabel(String pLabel) {
      label = pLabel;
      labelSet = true;
   }
   // End of label
   // Start of iconFileName
   private String iconFileName;
   private boolean iconFileNameSet;

   public String getIconFileName() {
      return iconFileName;
   }
   
   public void setIconFileName(String pIconFileName) {
      iconFileName = pIconFileName;
      iconFileNameSet = true;
   }
   // End of iconFileName
   // Start of fileName
   private String fileName;
   private boolean fileNameSet;

   public String getFileName() {
      return fileName;
   }
   
   public void setFileName(String pFileName) {
      fileName = pFileName;
      fileNameSet = true;
   }
   // End of fileName
   private Unmarshallable currentUNode;
   private Unmarshallable parentUNode;
   /**
    * Only the first macroFile start is read for attributes; a later one counts as an unknown
    * element.
    */
   private boolean thisNodeHandled = false;
   /**
    * Prefix to URI from startPrefixMapping, written back as xmlns declarations; a repeated prefix
    * keeps the last URI.
    */
   private Map namespaceMappings;

   protected void writeXMLRepresentation(Writer writer, String indentation) throws IOException {
      writer.write(indentation);
      writer.write("<macroFile");

      // Declarations come out in HashMap order; an empty or blank prefix gives a bare xmlns="uri".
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

      // Attributes follow the namespace declarations in the fixed order label, iconFileName,
      // fileName; SAX hands values over already unescaped, so they are escaped again here.
      if (labelSet) {
         writer.write(" label=\"");
         writer.write(escapeAttributeValue(label));
         writer.write("\"");
      }

      if (iconFileNameSet) {
         writer.write(" iconFileName=\"");
         writer.write(escapeAttributeValue(iconFileName));
         writer.write("\"");
      }

      if (fileNameSet) {
         writer.write(" fileName=\"");
         writer.write(escapeAttributeValue(fileName));
         writer.write("\"");
      }

      writer.write(">");
      writer.write("\n");

      // Start of subelements
      // Start of writeXMLRepresentation for description
      if (description != null) {
         writer.write(new StringBuffer(indentation).append("  ").toString());
         writer.write("<description>");
         writer.write(escapeTextValue(description));
         writer.write("</description>\n");
      }
      // End of writeXMLRepresentation for description
      // End of subelements

      writer.write(indentation);
      writer.write("</macroFile>\n");
   }

   /**
    * For example, the value say "hi" & <b> becomes say &quot;hi&quot; &amp; &lt;b>, since '>' is
    * left as it is.
    */
   private String escapeAttributeValue(String pAttributeValue) {
      String attributeValue = pAttributeValue;
          
      // After a replacement the loop continues inside the inserted entity; since its remainder
      // contains no special character, each original character is replaced once.
      for (int i = 0; i < attributeValue.length(); i++) {
         if (attributeValue.charAt(i) == '"') {
            attributeValue = 
               new StringBuffer().append(attributeValue.substring(0, i)).append("&quot;").append(attributeValue.substring(i + 1)).toString();
         } else if (attributeValue.charAt(i) == '&') {
            attributeValue = 
               new StringBuffer().append(attributeValue.substring(0, i)).append("&amp;").append(attributeValue.substring(i + 1)).toString();
         } else if (attributeValue.charAt(i) == '<') {
            attributeValue = 
               new StringBuffer().append(attributeValue.substring(0, i)).append("&lt;").append(attributeValue.substring(i + 1)).toString();
         }
      }
              
      return attributeValue;
   }

   /**
    * For example, 1 < 2 & 3 > 0 becomes 1 &lt; 2 &amp; 3 &gt; 0, while quotes are left as they
    * are.
    */
   private String escapeTextValue(String pTextValue) {
      String textValue = pTextValue;
          
      // Angle brackets and ampersands are replaced.
      for (int i = 0; i < textValue.length(); i++) {
         char c = textValue.charAt(i);

         if (c == '&') {
            textValue = 
               new StringBuffer().append(textValue.substring(0, i)).append("&amp;").append(textValue.substring(i + 1)).toString();
         } else if (c == '<') {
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
    * Not forwarded to a current child, so every mapping reported to this handler is stored here.
    */
   public void startPrefixMapping(String pPrefix, String pURI) throws SAXException {
      namespaceMappings.put(pPrefix, pURI);
   }
    
   public void startElement(String pNamespaceURI, String pLocalName, String pQName, Attributes pAttributes) throws SAXException {

      Unmarshallable currentUNode = getCurrentUNode();

      if (currentUNode != this) {
         currentUNode.startElement(pNamespaceURI, pLocalName, pQName, pAttributes);
      } else {
         // Attributes are matched by local name and any others are skipped; one missing from the
         // tag leaves its flag false, so it is not written back.
         if (pLocalName.equals("macroFile") && !thisNodeHandled) {
            int length = pAttributes.getLength();
            for (int i = 0; i < length; i++) {
               String localName = pAttributes.getLocalName(i);
               String textValue = pAttributes.getValue(i);

               if (localName.equals("label")) {
                  setLabel(textValue);
               }
               if (localName.equals("iconFileName")) {
                  setIconFileName(textValue);
               }
               if (localName.equals("fileName")) {
                  setFileName(textValue);
               }
            }   

            thisNodeHandled = true;
         } else if (pLocalName.equals("description")) {
            inDescription = true;
         } else {
            unknownElement = true;
         }
      }
   }
    
   public void endElement(String pNamespaceURI, String pLocalName, String pQName) throws SAXException {
      // Swallows the end tag of the unknown element that set the flag, without delegating or
      // returning control to the parent.
      if (unknownElement) {
         unknownElement = false;      
      } else {
         Unmarshallable currentUNode = getCurrentUNode();

         if (currentUNode != this) {
            currentUNode.endElement(pNamespaceURI, pLocalName, pQName);
         } else {
            // For example, text "\n  Run all\n" collected between the description tags becomes
            // "Run all".
            if (pLocalName.equals("description")) {
               inDescription = false;      
               if (description != null) {
                  description = description.trim();
               }
            } else {
               // Any other end tag at this level, normally this node's own macroFile end, returns
               // routing to the parent; a node with no parent stays current.
               Unmarshallable parentUNode = getCurrentUNode().getParentUNode();
                   
               if (parentUNode != null) {
                  parentUNode.setCurrentUNode(parentUNode);
               }
            }
         }
      }
   }
    
   /**
    * True between a description start and its end tag at this node's own level; characters
    * collects text only while it is set.
    */
   private boolean inDescription = false;

   public void characters(char[] ch, int pStart, int pLength) throws SAXException {
      Unmarshallable currentUNode = getCurrentUNode();

      if (currentUNode != this) {
         currentUNode.characters(ch, pStart, pLength);
      } else {
         // Chunks are appended as delivered; a parser may split one text run into several chunks,
         // so the whole description is trimmed at its end tag.
         String textValue = new String(ch, pStart, pLength);

         // Text outside a description, such as whitespace between tags, is discarded.
         if (inDescription) {
            if (description == null) {
               description = textValue;
            } else {
               description = new StringBuffer(description).append(textValue).toString();
            }
         }
      }
   }
    
   public void comment(char[] pCh, int pStart, int pLength) throws SAXException {
   }
   // End of implementation of SAX2 ContentHandler interface
}
