package at.ac.tuwien.asgaard.delta.xmlBeans;

import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.MiscUtils;

import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;

import net.sf.saxon.trans.XPathException;
import net.sf.saxon.xpath.XPathEvaluator;
import net.sf.saxon.xpath.XPathExpressionImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * An abstract class to represent a project-, a macros- or a module-file
 */
public abstract class AbstractXMLBean {

   /**
    * All cached fields below mirror this DOM; setters write through to it so save() serializes the
    * current state.
    */
   protected final Document documentNode;
   protected final Element rootElement;
   
   protected String name;
   
   protected String iconFileName;
   protected Icon icon;
   
   protected String description;
   
   // XPath accessors
   protected final XPathEvaluator xpeval;
   protected final XPathExpressionImpl
      xpathDescription, xpathDescriptionText;
   
   /**
    * Initializes this AbstractXMLBean.<br>
    * NOTE: rootElement.getNodeName() must be identical to the project-type
    * (i.e. one of "project", "macros" or "module"
    */
   protected AbstractXMLBean(Document documentNode) {
      this.documentNode = documentNode;
      rootElement = documentNode.getDocumentElement();
      try {
         // Every expression is compiled against the root element, so relative paths such as
         // "description" address children of the root.
         xpeval = new XPathEvaluator(new DOMSource(rootElement));
         xpathDescription = 
            xpeval.createExpression("description");
         xpathDescriptionText = 
            xpeval.createExpression("description/text()");
      }
      catch(XPathException e) {
         // A failure to compile a fixed expression is a programming error, so it is rethrown
         // unchecked.
         throw new RuntimeException(e);
      }
   }
   
   /**
    * The name is read lazily once; an absent attribute yields the empty string, which is then
    * cached and never re-read.
    */
   public String getName() {
      if(name == null)
         name = rootElement.getAttribute("name");
      return name;
   }
   
   public void setName(String name) {
      this.name = name;
      rootElement.setAttribute("name", name);
   }

   public void setIconFileName(String iconFileName) {
      // Setting the same value is a no-op, so the cached icon is only rebuilt on a real change.
      if(MiscUtils.equals(this.iconFileName, iconFileName))
         return;
      this.iconFileName = iconFileName;
      rootElement.setAttribute("iconFileName", this.iconFileName);
      // The cache must be cleared first, because getIcon(File) only loads when icon is null.
      icon = null;
      icon = getIcon();
   }

   public String getIconFileName() {
      if(iconFileName == null)
         iconFileName = rootElement.getAttribute("iconFileName");
      return iconFileName;
   }

   /**
    * Returns the icon to be used for this AbstractXMLBean.<br>
    */
   public abstract Icon getIcon();

   /**
    * Method to be called by the implementations of getIcon()
    * Returns the icon to be used for this AbstractXMLBean.<br>
    *
    * @param baseFile
    *    the file relative to which filenames are resolved
    */
   protected Icon getIcon(File baseFile) {
      // The result is cached; callers must null icon to force a reload.
      if(icon == null) {
         URL iconURL = FileUtils.toURL(getIconFileName(), baseFile);
         if(iconURL != null) {
            icon = new ImageIcon(iconURL);
            // an image narrower than 10 pixels is treated as not loaded
            if(icon.getIconWidth() < 10)
                icon = getDefaultIcon();
         }
         else
            icon = getDefaultIcon();
      }
      return icon;
   }

   /**
    * Returns the default icon for this AbstractXMLBean
    */
   public abstract Icon getDefaultIcon();

   /**
    * Returns the (possibly multi-lined!) description string of this project.<br>
    * Returns null if there is no description for this project.<br>
    *
    * @return
    *    the (possibly multi-lined) description-text, or null if there is no
    *    description in this project
    */
   public String getDescription() {
      // A missing description is not cached, so each call re-evaluates the XPath until one exists.
      if(description == null) {
         try {
            Text text = (Text)xpathDescriptionText.evaluateSingle();
            if(text == null)
               return null;
            description = text.getData();
         }
         catch(TransformerException e) {
            return null;
         }
      }
      return description;
   }

   /**
    * Sets the (possibly multi-lined) description string of this project.<br>
    * Use null or the empty string as value for param description to remove
    * the description from this project.<br>
    *
    * @param description
    *    the (possibly multi-lined) description-text
    */
   public void setDescription(String description) {
      // Whitespace-only input counts as no description, e.g. "  \n" becomes null and removes the
      // element.
      if(description != null) {
         description = description.trim();
         if(description.equals(""))
            description = null;
      }
      // This compares against the current description, which is read from the DOM if it is not
      // cached yet.
      if(MiscUtils.equals(getDescription(), description))
         return;
      this.description = description;
      try {
         Text text = (Text)xpathDescriptionText.evaluateSingle();
         // With no text node, an empty description element may still exist and is reused below
         // rather than duplicated.
         if(text == null) {
            if(description == null)
               return;  // since text is already null
            else {
               // the description as to be inserted as the first child of
               // rootElement
               try {
                  Element descriptionElement =
                     (Element)xpathDescription.evaluateSingle();
                  if(descriptionElement == null) {
                     descriptionElement = documentNode.createElement(
                        "description");
                     // The description must stay the first child of the root; insertBefore with a
                     // null first child appends.
                     rootElement.insertBefore(
                        descriptionElement, rootElement.getFirstChild());
                  }
                  descriptionElement.appendChild(
                     documentNode.createTextNode(description));
               }
               catch(Exception e) {
                  Log.trace("Couldn't set project description: "+
                     e.getMessage());
               }
            }
         }
         else {
            if(description != null)
               text.setData(description);
            else {
               // Only the description element is removed, on the assumption that it is a direct
               // child of the root.
               Element descriptionElement = (Element)text.getParentNode();
               rootElement.removeChild(descriptionElement);
            }
         }
      }
      catch(TransformerException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Returns a String representation of this project. This String
    * representation is used e.g. for displaying Projects in JTrees and
    * JLists.
    */
   public String toString() {
      // This may return the empty string when the name attribute is absent.
      return getName();
   }

}
