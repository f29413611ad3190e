/*
 * Project keeps a DELT/A project as a DOM document whose root element is "project". The root's
 * leftSideFile, rightSideFile and macrosFile child elements each hold a "path" attribute relative
 * to projectFile. The absolute File objects are cached in fields and resolved from the DOM on
 * first read. The setters update the cache and the DOM together, keeping the children in the order
 * description, leftSideFile, rightSideFile, macrosFile. load parses and validates a file against
 * the bundled DTD, save writes the DOM back to projectFile, and saveAs rewrites the stored
 * relative paths when the project moves to another directory.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.MiscUtils;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.Icon;
import javax.xml.transform.TransformerException;

import net.sf.saxon.xpath.XPathExpressionImpl;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Represents a DELT/A project of type "project"
 */
public final class Project extends AbstractXMLBean {
   
   /**
    * Base against which every stored relative path is resolved or computed, and the file that save
    * overwrites.
    */
   private File projectFile;
   /**
    * Cached absolute files; null means not yet resolved or absent, so the getters query the DOM
    * again on every call while the cache stays null.
    */
   private File leftSideFile;
   private File rightSideFile;
   private File macrosFile;

   // XPath accessors
   protected final XPathExpressionImpl
      xpathLeftSideFile, xpathRightSideFile, xpathMacrosFile;

   /**
    * Builds a new project document in memory only; nothing reaches disk until save or saveAs is
    * called.
    */
   public Project(
      File projectFile, String name,
      File leftSideFile, File rightSideFile, File macrosFile)
   {
      // The delegating constructor assigns projectFile first, which the toRelativeFile calls below
      // rely on.
      this(projectFile, XMLUtils.createNewDocument(
         "-//Asgaard//DTD DELT/A-Project//EN",
         "http://www.dtd-host.example/DELTA/dtd/project.dtd",
         "project"));
      
      // Filling the caches here means the getters never have to resolve these files back from
      // their relative paths.
      this.leftSideFile = leftSideFile;
      this.rightSideFile = rightSideFile;
      this.macrosFile = macrosFile;
      
      // Only the attribute is written; the name field stays null and getName reads the value back
      // from the attribute on first use.
      rootElement.setAttribute("name", name);
      
      // Children are appended in the order left, right, macros, the same order the setters
      // maintain; a null file simply gets no element.
      if(leftSideFile != null) {
         Element fileNode = documentNode.createElement("leftSideFile");
         fileNode.setAttribute("path",
            FileUtils.toRelativeFile(leftSideFile, this.projectFile));
         rootElement.appendChild(fileNode);
      }
      if(rightSideFile != null) {
         Element fileNode = documentNode.createElement("rightSideFile");
         fileNode.setAttribute("path",
            FileUtils.toRelativeFile(rightSideFile, this.projectFile));
         rootElement.appendChild(fileNode);
      }
      if(macrosFile != null) {
         Element fileNode = documentNode.createElement("macrosFile");
         fileNode.setAttribute("path",
            FileUtils.toRelativeFile(macrosFile, this.projectFile));
         rootElement.appendChild(fileNode);
      }
   }
   
   /**
    * Shared by load and the copy constructor; the XPath expressions are absolute paths from the
    * document root, so they only match when the root element is named "project".
    */
   private Project(File projectFile, Document documentNode) {
      super(documentNode);
      this.projectFile = projectFile;
      try {
         xpathLeftSideFile = 
            xpeval.createExpression("/project/leftSideFile");
         xpathRightSideFile = 
            xpeval.createExpression("/project/rightSideFile");
         xpathMacrosFile = 
            xpeval.createExpression("/project/macrosFile");
      }
      catch(TransformerException e) {
         // Wrapped unchecked because the final XPath fields must be assigned or the constructor
         // must fail.
         throw new RuntimeException(e);
      }
   }
   
   // resolves every entity to the bundled project DTD
   private static final EntityResolver dtdEntityResolver = new EntityResolver() {
      // Ignores both identifiers and always answers with the project.dtd resource next to this
      // class, so the DTD URL in the DOCTYPE is never fetched.
      public InputSource resolveEntity(String publicId, String systemId) {
         return new InputSource(
             new BufferedInputStream(
                Project.class.getResourceAsStream("project.dtd")));
      }
   };

   public static Project load(File projectFile) throws IOException, SAXException {
      DOMParser parser = XMLUtils.getValidatingDOMParser();
      parser.setEntityResolver(dtdEntityResolver);
      InputSource input = new InputSource(new BufferedReader(new FileReader(projectFile)));
      // The system id lets SAX errors report which file failed.
      input.setSystemId(projectFile.getPath());
      parser.parse(input);
      Document document = parser.getDocument();
      return new Project(projectFile, document);
   }
   
   /**
    * Returns null for a null file or on any I/O or parse error, logging the cause instead of
    * throwing.
    */
   public static Project loadSilent(File projectFile) {
      if(projectFile == null)
         return null;
      try {
         return load(projectFile);
      }
      catch(IOException e) {
         Log.error("I/O-Error while loading DELT/A-Project XML-File " +
            "\"" + projectFile.getAbsolutePath() + "\": " + e.getMessage());
         return null;
      }
      catch(SAXException e) {
         Log.error("Couldn't parse DELT/A-Project XML-File " +
            "\"" + projectFile.getAbsolutePath() + "\": " + e.getMessage());
         return null;
      }
   }
   
   public void save() throws IOException {
      BufferedWriter writer = new BufferedWriter(new FileWriter(projectFile));
      XMLUtils.serializeNode(documentNode, writer, true);
      writer.flush();
      writer.close();
   }
   
   /**
    * Example: moving from /a/p.xml to /b/p.xml with a stored path "x.txt". The getters first
    * resolve it to /a/x.txt against the old location, then the setter rewrites it relative to /b.
    */
   public void saveAs(File projectFile) throws IOException {
      boolean dirChanged;
      // Compares parent directory strings only; a rename within the same directory keeps the
      // stored relative paths as they are.
      dirChanged = !this.projectFile.getParent().equals(projectFile.getParent());
      if(dirChanged) {
         // resolve the stored paths against the old location before it changes
         getLeftSideFile();
         getRightSideFile();
         getMacrosFile();
      }
      this.projectFile = projectFile;
      if(dirChanged) {
         File leftSideFile = this.leftSideFile;
         // The cache must be cleared first, because the setter returns early when the new value
         // equals the cached one and would leave the old relative path in the DOM.
         this.leftSideFile = null;
         setLeftSideFile(leftSideFile);
         File rightSideFile = this.rightSideFile;
         this.rightSideFile = null;
         setRightSideFile(rightSideFile);
         File macrosFile = this.macrosFile;
         this.macrosFile = null;
         setMacrosFile(macrosFile);
      }
      // Writes to the new projectFile only after all paths have been recomputed against it.
      save();
   }
   
   public File getProjectFile() {
      return projectFile;
   }
   
   public Icon getIcon() {
      // The icon file name is resolved relative to the project file.
      return getIcon(projectFile);
   }
   
   public Icon getDefaultIcon() {
      return MainImages.PROJECT_ICON;
   }

   public File getLeftSideFile() {
      // Resolution uses the raw relative path from the DOM together with the current projectFile.
      if(leftSideFile == null)
         leftSideFile = FileUtils.toExistingAbsoluteFile(getLeftSideFileName(), projectFile);
      return leftSideFile;
   }
   
   public void setLeftSideFile(File leftSideFile) {
      // Equality is checked against the cache, not the DOM, so a cached value must reflect the
      // stored path.
      if(MiscUtils.equals(this.leftSideFile, leftSideFile))
         return;
      this.leftSideFile = leftSideFile;
      try {
         Element leftSideFileElement = (Element)xpathLeftSideFile.evaluateSingle();
         if(leftSideFile != null) {
            if(leftSideFileElement == null) {
               leftSideFileElement = documentNode.createElement(
                  "leftSideFile");
               // this element has to be appended to rootElement in the correct
               // order, depending on whether the description element exists
               Node nextSibling = rootElement.getFirstChild();
               if(nextSibling != null &&
                  nextSibling.getNodeName().equals("description"))
               {
                  nextSibling = nextSibling.getNextSibling();
               }
               rootElement.insertBefore(leftSideFileElement, nextSibling);
            }
            // The path is stored relative to projectFile, so projectFile must already hold its
            // final value, as saveAs ensures.
            leftSideFileElement.setAttribute("path", FileUtils.toRelativeFile(
               leftSideFile, projectFile));
         }
         else {
            // Passing null removes the element, and with it the file, from the project.
            if(leftSideFileElement != null)
               rootElement.removeChild(leftSideFileElement);
         }
      }
      catch(TransformerException e) {
         throw new RuntimeException(e);
      }
   }
   
   /**
    * Returns the path exactly as stored, or null when the element is missing or the XPath
    * evaluation fails.
    */
   public String getLeftSideFileName() {
      try {
         Element leftSideFileElement = (Element)xpathLeftSideFile.evaluateSingle();
         if(leftSideFileElement == null)
            return null;
         return leftSideFileElement.getAttribute("path");
      }
      catch(TransformerException e) {
         return null;
      }
   }
   
   public File getRightSideFile() {
      if(rightSideFile == null)
         rightSideFile = FileUtils.toExistingAbsoluteFile(getRightSideFileName(), projectFile);
      return rightSideFile;
   }
   
   public void setRightSideFile(File rightSideFile) {
      if(MiscUtils.equals(this.rightSideFile, rightSideFile))
         return;
      this.rightSideFile = rightSideFile;
      try {
         Element rightSideFileElement =
            (Element)xpathRightSideFile.evaluateSingle();
         if(rightSideFile != null) {
            if(rightSideFileElement == null) {
               rightSideFileElement = documentNode.createElement(
                  "rightSideFile");
               // this element has to be appended to rootElement in the correct
               // order, depending on whether the macrosFile exists
               Node nextSibling = rootElement.getLastChild();
               if(nextSibling == null ||
                  nextSibling.getNodeName().equals("macrosFile"))
               {
                  ;  // insert before the macrosFile element (or append)
               }
               else
                  nextSibling = null;
               rootElement.insertBefore(rightSideFileElement, nextSibling);
            }
            rightSideFileElement.setAttribute("path", FileUtils.toRelativeFile(
               rightSideFile, projectFile));
         }
         else {
            if(rightSideFileElement != null)
               rootElement.removeChild(rightSideFileElement);
         }
      }
      catch(TransformerException e) {
         throw new RuntimeException(e);
      }
   }
   
   public String getRightSideFileName() {
      try {
         Element rightSideFileElement = (Element)xpathRightSideFile.evaluateSingle();
         if(rightSideFileElement == null)
            return null;
         return rightSideFileElement.getAttribute("path");
      }
      catch(TransformerException e) {
         return null;
      }
   }

   public File getMacrosFile() {
      if(macrosFile == null)
         macrosFile = FileUtils.toExistingAbsoluteFile(getMacrosFileName(), projectFile);
      return macrosFile;
   }
   
   public void setMacrosFile(File macrosFile) {
      if(MiscUtils.equals(this.macrosFile, macrosFile))
         return;
      this.macrosFile = macrosFile;
      try {
         Element macrosFileElement = (Element)xpathMacrosFile.evaluateSingle();
         if(macrosFile != null) {
            if(macrosFileElement == null) {
               // macrosFile is the last element in the order, so appending keeps the sequence
               // intact.
               macrosFileElement = documentNode.createElement("macrosFile");
               rootElement.appendChild(macrosFileElement);
            }
            macrosFileElement.setAttribute("path", FileUtils.toRelativeFile(
               macrosFile, projectFile));
         }
         else {
            if(macrosFileElement != null)
               rootElement.removeChild(macrosFileElement);
         }
      }
      catch(TransformerException e) {
         throw new RuntimeException(e);
      }
   }

   public String getMacrosFileName() {
      try {
         Element macrosFileElement = (Element)xpathMacrosFile.evaluateSingle();
         if(macrosFileElement == null)
            return null;
         return macrosFileElement.getAttribute("path");
      }
      catch(TransformerException e) {
         return null;
      }
   }

   /**
    * Copy-constructor.<br>
    * Initializes this Project with all values from the passed Project.<br>
    *
    * @param p
    *    the Project to take the values from
    */
   public Project(Project p) {
      // Both projects share the same Document object, so DOM changes made through either one are
      // seen by the other. The caches are copied afterwards because the delegating constructor
      // leaves them null.
      this(p.projectFile, p.documentNode);
      description = p.description;
      icon = p.icon;
      iconFileName = p.iconFileName;
      leftSideFile = p.leftSideFile;
      macrosFile = p.macrosFile;
      name = p.name;
      rightSideFile = p.rightSideFile;
   }
}
