/*
 * Keeps a macros document as a DOM tree whose root holds a macros-def part (macros and nested
 * macros groups) and a structure-def part (groups and references such as macro-ref), and mirrors
 * it into the editor's Swing trees and lists. createMacroFile or loadMacroFile must run first,
 * because every other method reads doc, macros_def and structure_def. The build methods fill hash
 * maps from tree nodes or list row numbers to DOM nodes. The add, remove, move, cut/copy/paste and
 * attribute methods look up the selected DOM node in those maps, change the DOM, then ask the GUI
 * to refresh. A DTD picked by the document's lang-id limits which element and attribute references
 * are offered or pasted, and references_hash indexes macro-ref elements by name so that renaming a
 * macro can rename its references.
 */
package at.ac.tuwien.asgaard.delta.gui.macros.editor;

import at.ac.tuwien.asgaard.delta.gui.macros.MacrosView;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.xmlgrammar.ElementDeclaration;
import at.ac.tuwien.asgaard.xmlgrammar.dtd.DTDGrammar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * One instance works with one GUI, which it receives in the constructor. Most methods read the
 * GUI's selection fields (currentMGTN, currentGroupTN, currentElementTN, currentMacroListIndex,
 * currentListIndex) and assume they point at the nodes and rows mapped by the last build call; if
 * the GUI selection and the maps drift apart, edits land on the wrong DOM node.
 */
class Parser {
  private Document doc;
  private Element root;
  /**
   * The macros-def element; methods use it as the DOM parent whenever a tree node is not found in
   * mg_hash, which is the case for the root of the macros-group tree.
   */
  private Node macros_def;
  /**
   * The structure-def element; used as the DOM parent whenever a tree node is not found in
   * group_hash, as for the root of the group tree.
   */
  private Node structure_def;
  /**
   * Scratch fields overwritten by hashReferences, buildMacroList, buildGCList, getMGOfMacro and
   * getProperties; their values mean nothing between calls.
   */
  private NamedNodeMap attributes;
  private Node attr;
  /**
   * Scratch holder for a DOM parent in the remove and move methods.
   */
  private Node parent;
  private GUI gui;

  /**
   * Maps each macros-group tree node built by buildTree with MG_SORT (or added by addMG) to its
   * macros-group element.
   */
  HashMap mg_hash = new HashMap();
  /**
   * Holds the rows of the macro list: buildMacroList and buildAllMacrosList key it by Integer row
   * number, while buildTree with MACRO_SORT and pasteElement put tree-node keys into it. The
   * row-keyed entries drive insertion positions, moves and clipboard actions in the macro list.
   */
  HashMap macro_hash = new HashMap();
  /**
   * Maps each node of the macro-element tree to the DOM element shown by it; cleared by
   * buildElementTree before each rebuild.
   */
  HashMap element_hash = new HashMap();
  /**
   * Maps each group tree node to its group element; buildGroupTree clears and refills it.
   */
  HashMap group_hash = new HashMap();
  /**
   * Maps each row of the group-content list, as an Integer, to the structure element shown in that
   * row; buildGCList refills it and removeStructureElement shifts it.
   */
  HashMap gc_hash = new HashMap();
  /**
   * For group-content rows that are groups, maps the row Integer to the matching child of
   * gui.currentGroupTN, so list rows can be related to group tree positions.
   */
  HashMap groupMappingHash = new HashMap();
  /**
   * Same as groupMappingHash, but for macro-list rows that are macros groups and the children of
   * gui.currentMGTN.
   */
  HashMap mgMappingHash = new HashMap();
  /**
   * Maps a macro name to the ArrayList of macro-ref elements in structure-def carrying that name;
   * rebuilt from scratch by hashReferences after each change that can add, remove or rename a
   * macro-ref.
   */
  HashMap references_hash = new HashMap();

  DefaultMutableTreeNode rootTreeNode;
  DefaultMutableTreeNode treeNode;
  DefaultMutableTreeNode parentTN;
  Node currentNode1, currentNode2;
  /**
   * Selects what buildTree collects: MG_SORT, MACRO_SORT, ELEMENT_SORT and GROUP_SORT each have a
   * branch there.
   */
  private final byte ALL_SORT=0, MG_SORT=1, MACRO_SORT=2, ELEMENT_SORT=3,
    GROUP_SORT=4, GC_SORT=5;
  DefaultMutableTreeNode currentTN;

  /**
   * Number of group rows above the row passed to getProperties2; setAttribute2 uses it as the
   * child index of the group tree node to rename.
   */
  int groupsBeforeCounter;

  /**
   * Names used for uniqueness checks when adding, pasting or importing macros and groups. They are
   * static, so every Parser instance in the JVM shares the same two lists. The tree and list
   * builders refill them, and the add and paste methods append to them.
   */
  static ArrayList macroNames=new ArrayList();
  static ArrayList groupNames=new ArrayList();

  /**
   * Serializer settings, created on first save by either saveDOMTree and then shared by both.
   */
  private static OutputFormat format = null;

  private boolean mgTreeRootSelected=true, macroTreeRootSelected=true;

  /**
   * Per property-table row, the attribute name when that row needs a combo box, otherwise null;
   * index i matches row i returned by getProperties.
   */
  ArrayList comboBoxList_macro=new ArrayList();
  ArrayList comboBoxList_structure=new ArrayList();
  /**
   * Clipboard state. Copied or cut macros and structure elements are held by reference and cloned
   * only at paste, whereas copyElement stores a clone at copy time.
   */
  private Node copiedMacro=null, cutMacro=null;
  private Node copiedMacroParent;
  private Element copiedElement=null, cutElement=null;
  private Node copiedStructureElement=null, cutStructureElement=null;
  private Node copiedStructureElementParent;
  /**
   * Index 0 is for the macro list, 1 for macro elements and 2 for structure elements; true means
   * the last clipboard action there was a copy, false means a cut, and the paste methods pick
   * their buffer from it.
   */
  private boolean[] copyWasLast=new boolean[3];

  /**
   * Element name to ElementDeclaration from the current DTD, or null when no DTD is loaded; static
   * so that the static getValidAttributeNames can read it.
   */
  static Map dtdElementsMap=null;
  private DTDGrammar dtdGrammar;
  /**
   * Known XML languages searched by loadMacroFile for the file's lang-id; when it is not set, the
   * lookup fails inside that method's catch block and the file loads with "no DTD".
   */
  static List xmlLanguages;
  private DocumentBuilderFactory documentBuilderFactory;

/**
 * Parsing is non-validating. Text nodes are still filtered out by node-type checks in every method
 * that walks children, so whitespace between elements does not become list rows or tree nodes.
 */
public Parser(GUI gui) {
    this.gui=gui;

    // create document factory to load or create new documents

    documentBuilderFactory = DocumentBuilderFactory.newInstance(); 
    documentBuilderFactory.setValidating(false);
    documentBuilderFactory.setIgnoringElementContentWhitespace(true);
  }

  /**
   * Builds a new empty document. The DTD state is reset before setDTD so that a null language
   * leaves no grammar from an earlier file. macros-def must be appended before structure-def to
   * keep that child order in the saved file. The final references_hash rebuild runs over an empty
   * structure-def, so it only clears the index.
   */
  void createMacroFile(XmlLanguage xmlLanguage_dtd) throws Exception {

    // create DOM document and DOM tree for macros.dtd

    DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
    DOMImplementation impl = builder.getDOMImplementation();
    DocumentType doctype = impl.createDocumentType("gmt-macros","-//Asgaard//DTD GMT Macros//EN","http://dtd.example/delta/dtd/macros.dtd");
    doc = impl.createDocument("http://dtd.example/delta/dtd/macros.dtd","gmt-macros",doctype);
    
    root = doc.getDocumentElement();
    dtdGrammar=null;
    dtdElementsMap=null;
    if(xmlLanguage_dtd!=null)
      setDTD(xmlLanguage_dtd);
    root.setAttribute("description", "Created with MacrosEditor");
    macros_def = doc.createElement("macros-def");
    structure_def = doc.createElement("structure-def");
    root.appendChild(macros_def);     // append this element to the root "gmt-macros"
    root.appendChild(structure_def);  // append this element to the root "gmt-macros"
    
    NodeList nodes = structure_def.getChildNodes();
    references_hash.clear();
    hashReferences(nodes, "macro-ref", "name", references_hash);
  }

  /**
   * Parses the file and loads the DTD named by its lang-id attribute. A missing lang-id, an
   * unknown language or any exception while loading the grammar leaves dtdGrammar and
   * dtdElementsMap null and reports "no DTD" through the GUI instead of failing the load. The file
   * must contain a structure-def element, because item(0) returns null otherwise and the following
   * getChildNodes call fails.
   */
  void loadMacroFile(File file) throws ParserConfigurationException, SAXException, IOException {

    // create DOMtree for file

    DocumentBuilder builder=documentBuilderFactory.newDocumentBuilder();
    // Every external entity, whatever its public or system ID, is served from the macros.dtd
    // resource beside MacrosView, so parsing does not depend on the DOCTYPE URL being reachable.
    builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicID,
                                         String systemID) {
          // every entity is resolved to the DTD (macros.dtd)
          // found in the resources next to MacrosView

          return new InputSource(new BufferedReader(new InputStreamReader(MacrosView.class.getResourceAsStream("macros.dtd"))));
        }
      });
    doc=builder.parse(file);
    root=doc.getDocumentElement();
    dtdGrammar=null;
    dtdElementsMap=null;

    Node langID=root.getAttributes().getNamedItem("lang-id");
    if(langID==null) {
      gui.setDTDInfo("no DTD");
      gui.setInfo("'lang-id' not set in macros file.");
    }
    else {
      try {
        String langname=langID.getNodeValue();
        XmlLanguage language=null;
        for(Iterator it=xmlLanguages.iterator();it.hasNext();) {
          XmlLanguage lang=(XmlLanguage) it.next();
          // Language names match case-insensitively; the first match in xmlLanguages wins.
          if(lang.getName().equalsIgnoreCase(langname)) {
            language=lang;
            break;
          }
        }
        if(language!=null) {
          // The DTD path stored with the language is resolved against the language's own file, so
          // relative DTD paths work.
          File dtd=FileUtils.toExistingAbsoluteFile(language.getDtd().
              getNewFileName(), language.getFile());
          dtdGrammar=new DTDGrammar(dtd.getAbsolutePath());
          dtdElementsMap=dtdGrammar.getElementDeclarations();
          gui.setDTDInfo(langname);
        }
        else {
          gui.setDTDInfo("no DTD");
          gui.setInfo("XML-Language \""+langname+"\" not found.");
        }
      }
      catch(Exception e) {
        gui.setDTDInfo("no DTD");
        gui.setInfo("Problems while loading DTD.");
      }
    }

    // getElementsByTagName searches the whole subtree; the first macros-def and the first
    // structure-def in document order are taken.
    macros_def = root.getElementsByTagName("macros-def").item(0);
    structure_def = root.getElementsByTagName("structure-def").item(0);

    NodeList nodes = structure_def.getChildNodes();

    // when loading a macrofile calculate all macro-refs in the structure

    references_hash.clear();
    hashReferences(nodes, "macro-ref", "name", references_hash);
  }

  /**
   * Finds all "tag"-elements and generates hashmap with attribute as key and
   * the list of these elements as value
   */

  private void hashReferences(NodeList nodes, String tag, String attname, HashMap referencesHash) {
    for (int i=0;i < nodes.getLength(); i++) {
      Node nd = nodes.item(i);
      attributes = nd.getAttributes();
      if (nd.getNodeType()!=Node.TEXT_NODE) {
        // check if nd has name "tag" => add element to an existing bucket in hashtable or generate new bucket
        if (nd.getNodeName().equals(tag)) { 
          String attValue = attributes.getNamedItem(attname).getNodeValue();
          if (referencesHash.containsKey(attValue)) {
            ArrayList refList=(ArrayList) referencesHash.get(attValue);
            refList.add(nd);
            referencesHash.put(attValue, refList);
          }
          else {
            ArrayList refList=new ArrayList();
            refList.add(nd);
            referencesHash.put(attValue, refList);
          }
        }
        // if nd hasChildren => hashReferences(children)
        if (nd.hasChildNodes())
          hashReferences(nd.getChildNodes(), tag, attname, referencesHash);
      }
    }
  }

  /**
   * Builds the corresponding treeNodes from the given list of nodes.
   *
   * @param nodes is the list of childnodes of an element.
   *
   * @param treeNode is the parent-treeNode, the new treeNodes have to be
   * added to.
   * 
   * @param sort is MG_SORT, MACRO_SORT, ELEMENT_SORT or GROUP_SORT depending
   * if a macros-group sub-tree, a macro sub-tree, a macro-element sub-tree
   * or a group sub-tree has to be built.
   */

  private void buildTree(NodeList nodes, DefaultMutableTreeNode treeNode, byte sort) {
    for (int i=0;i < nodes.getLength(); i++) {
      Node nd = nodes.item(i);
      String nodeType = "";
      short type = nd.getNodeType();
      String Name = nd.getNodeName();
      if (type!=Node.TEXT_NODE) {
        String descriptiveValue=SyntaxHelper.getDescriptiveValue((Element) nd);
        if(descriptiveValue.length()==0)
          nodeType=new DefaultMutableTreeNode(Name).toString();
        else
          nodeType = new DefaultMutableTreeNode(Name + "  " + descriptiveValue).toString();
        if (sort==MG_SORT) {
          if (Name.equals("macros-group")) {
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(descriptiveValue);
            mg_hash.put(childNode,nd);
            treeNode.add(childNode);
            if (nd.hasChildNodes())
              buildTree(nd.getChildNodes(), childNode, sort);
          }
          else {
            if (Name.equals("macro"))
              macroNames.add(descriptiveValue);
          }
        }
        else if (sort==MACRO_SORT) {
          if (Name.equals("macro")) {
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(descriptiveValue);
            macro_hash.put(childNode, nd);
            treeNode.add(childNode);
          }
        }
        else if (sort==ELEMENT_SORT) {
          // Only element kinds listed by SyntaxHelper.getElements become tree nodes; their labels
          // are HTML so the kind shows in green before the value.
          if (SyntaxHelper.getElements().contains(Name)) {
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(intoHTML(Name, descriptiveValue));
            element_hash.put(childNode, nd);
            treeNode.add(childNode);
            if (nd.hasChildNodes())
              buildTree(nd.getChildNodes(), childNode, sort);
          }        
        }
        else if (sort==GROUP_SORT) {
          if (Name.equals("group")) {
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(descriptiveValue);
            group_hash.put(childNode, nd);
            groupNames.add(descriptiveValue);
            treeNode.add(childNode);
            if (nd.hasChildNodes())
              buildTree(nd.getChildNodes(), childNode, sort);
          }
        }
      }
    }
  }

  /**
   * Lists the direct children of the macros group mapped to parent, or of macros-def when parent
   * is unmapped (the tree root). Each non-text child takes the next row number in macro_hash. A
   * macros-group row is also mapped to the next child of gui.currentMGTN, which assumes parent is
   * that node and its children are those groups in DOM order. Example: children [macro A, group
   * G1, macro B, group G2] give rows 0..3 and mgMappingHash {1 -> child 0, 3 -> child 1}.
   */
  void buildMacroList(DefaultMutableTreeNode parent, DefaultListModel dlm) {
    Node macroContent=(Node) mg_hash.get(parent);
    if(macroContent==null)
      macroContent=macros_def;
    mgMappingHash.clear();
    macro_hash.clear();
    dlm.clear();
    int listIndex=0,groupCounter=0;
    if(macroContent!=null) {
      NodeList nodes=macroContent.getChildNodes();
      for(int i=0; i<nodes.getLength(); i++) {
        Node nd=nodes.item(i);
        attributes=nd.getAttributes();
        String Name=nd.getNodeName();
        if(nd.getNodeType()!=Node.TEXT_NODE) {
          String descriptiveValue=SyntaxHelper.getDescriptiveValue((Element) nd);
          if(Name.equals("macros-group")) {
            mgMappingHash.put(new Integer(listIndex), gui.currentMGTN.getChildAt(groupCounter));
            groupCounter++;
            dlm.addElement(descriptiveValue);
          }
          else
            dlm.addElement(descriptiveValue);
          macro_hash.put(new Integer(listIndex), nd);
          listIndex++;
        }
      }
    }
  }

  /**
   * Same scheme as buildMacroList for group content: only structure element kinds from
   * SyntaxHelper become rows, and other children neither appear nor use up a row number. The label
   * is the value of the kind's descriptive attribute, or empty when absent.
   */
  void buildGCList(DefaultMutableTreeNode parent, DefaultListModel dlm) {
    Node groupContent=(Node) group_hash.get(parent);
    if(groupContent==null)
      groupContent=structure_def;
    gc_hash.clear();
    groupMappingHash.clear();
    dlm.clear();
    int listIndex=0,groupCounter=0;
    if(groupContent!=null) {
      NodeList nodes=groupContent.getChildNodes();
      for(int i=0; i<nodes.getLength(); i++) {
        Node nd = nodes.item(i);
        attributes=nd.getAttributes();
        attr=null;
        short nodeType = nd.getNodeType();
        String Name=nd.getNodeName();
        if(nodeType!=Node.TEXT_NODE) {
          if (attributes!=null)
            attr=attributes.getNamedItem(SyntaxHelper.getDescriptiveAttribute(Name));
          String attributeValue=(attr!=null)?attr.getNodeValue():"";  
          if(SyntaxHelper.getStructureElements().contains(Name)) {
            if(Name.equals("group")) {
              groupMappingHash.put(new Integer(listIndex), gui.currentGroupTN.getChildAt(groupCounter));
              groupCounter++;
              dlm.addElement(attributeValue);
            }
            else {
              // A macro-ref whose name matches no macro anywhere under macros-def is drawn struck
              // through, marking a dangling reference.
              if(Name.equals("macro-ref")) {
                if(getMGOfMacro(macros_def.getChildNodes(), SyntaxHelper.getDescriptiveValue((Element) nd))==null)
                  dlm.addElement(crossThrough(Name, attributeValue));
                else
                  dlm.addElement(intoHTML(Name, attributeValue));
              }
              else
                dlm.addElement(intoHTML(Name, attributeValue));
            }
            gc_hash.put(new Integer(listIndex), nd);
            listIndex++;
          }
        }   
      }
    }  
  }

  /**
   * Rebuilds the macros-group tree from macros-def and, as a side effect, refills macroNames with
   * every macro reachable through macros groups, including macros directly under macros-def. The
   * root label is copied from parent's text.
   */
  public DefaultMutableTreeNode buildMGTree(DefaultMutableTreeNode parent) {
    rootTreeNode = new DefaultMutableTreeNode(parent.toString());
    macroNames.clear();
    mg_hash.clear();
    buildTree(macros_def.getChildNodes(), rootTreeNode, MG_SORT);
    return rootTreeNode;
  }

  /**
   * Collects macro elements at any depth, descending into every non-macro element with children;
   * the content of a macro is not searched.
   */
  private void collectAllMacros(NodeList nodes, Collection macros, Set macroNames) {
    for (int i=0; i < nodes.getLength(); i++) {
      Node nd=nodes.item(i);
      String name=nd.getNodeName();
      if(nd.getNodeType()!=Node.TEXT_NODE) {
        if (name.equals("macro")) {
          macros.add(nd);
          macroNames.add(((Element) nd).getAttribute("name"));
        }
        else if (nd.hasChildNodes()) 
          collectAllMacros(nd.getChildNodes(),macros,macroNames);
      }
    }
  }

  /**
   * Lists every macro in the document in alphabetical order, independent of macros groups. The
   * TreeSet sorts the names and merges duplicate names into one entry. For each name, the matching
   * elements are added as rows, and i advances once per name. Example: macros named "b" and "a"
   * give row 0 "a" and row 1 "b" in both the list and macro_hash.
   */
  void buildAllMacrosList(DefaultListModel dlm) {
    macro_hash.clear();
    macroNames.clear();
    dlm.clear();
    ArrayList macros=new ArrayList();
    Set macNames=(Set) new TreeSet();
    collectAllMacros(macros_def.getChildNodes(),macros,macNames);
    
    int i=0;

    // sort alphabetically

    Iterator it=macNames.iterator();
    while(it.hasNext()) {
      String macName=(String) it.next();
      for(Iterator it2=macros.iterator();it2.hasNext();) {
        Element macro=(Element) it2.next();

        if(macro.getAttribute("name")==macName) {

          // list macroNames ArrayList too

          macroNames.add(macName);
          macro_hash.put(new Integer(i), macro);
          dlm.addElement(macName);
        }
      }
      i++;
    }
  }

  /**
   * Builds the element tree of the macro shown in list row macroIndex. It returns null when the
   * row is unmapped or holds a macros group, and element_hash is cleared only when a mapped row
   * exists.
   */
  public DefaultMutableTreeNode buildElementTree(int macroIndex) {
    Node macroContent=(Node) macro_hash.get(new Integer(macroIndex));
    if(macroContent!=null) {
      element_hash.clear();  
      String Name=macroContent.getNodeName();
      if(Name.equals("macro")) {
        DefaultMutableTreeNode topNode=new DefaultMutableTreeNode(((Element) macroContent).getAttribute("name"));
        buildTree(macroContent.getChildNodes(), topNode, ELEMENT_SORT);
        return topNode;
      }
    }
    return null;
  }

  /**
   * Rebuilds the group tree from structure-def and refills groupNames and group_hash.
   */
  public DefaultMutableTreeNode buildGroupTree(DefaultMutableTreeNode parent) {
    rootTreeNode = new DefaultMutableTreeNode(parent.toString());
    group_hash.clear();
    groupNames.clear();
    buildTree(structure_def.getChildNodes(), rootTreeNode, GROUP_SORT);
    return rootTreeNode;
  }

  /**
   * Depth-first search for the first macro whose descriptive attribute equals macroName. It
   * returns its DOM parent and its position among the parent's non-text children, which is the row
   * it gets in buildMacroList. Example: children [text, group, text, macro X] give position 1. The
   * index variable is local, so each recursion level counts its own siblings. It returns null when
   * no macro matches.
   */
  private Object[] getMGOfMacro(NodeList nodes, String macroName) {
    int index=-1;
    for(int i=0; i<nodes.getLength(); i++) {
      Node node=nodes.item(i);
      NamedNodeMap attributes=node.getAttributes();
      if(node.getNodeType()!=Node.TEXT_NODE) {
        index++;
        if(node.getNodeName().equals("macro")) {
          if(attributes!=null) {
            attr=attributes.getNamedItem(SyntaxHelper.getDescriptiveAttribute("macro"));
            if(attr!=null) {
              String attrVal=attr.getNodeValue();
              if(attrVal.equals(macroName))
                return new Object[]{node.getParentNode(),new Integer(index)};
            }
          }
        }
        else {
          if(node.hasChildNodes()) {
            Object[] nd=getMGOfMacro(node.getChildNodes(), macroName);
            if(nd!=null)
              return nd;
          }
        }
      }
    }
    return null;
  }

  /**
   * Turns the DOM parent found above into its tree node by scanning mg_hash values for that exact
   * node. A macro directly under macros-def has no mapped parent, so the root of dtmMG is used. It
   * returns {tree node, row Integer}, or null when the macro does not exist.
   */
  private Object[] getMGOfMacro(String macroName) {
    DefaultMutableTreeNode tn=null;
    Node nd=null;
    Object[] mgAndIndex=null, mgNameAndNodeIndex=getMGOfMacro(macros_def.getChildNodes(), macroName);
    if(mgNameAndNodeIndex!=null) {
      for(Iterator it=mg_hash.keySet().iterator();it.hasNext();) {
        DefaultMutableTreeNode key=(DefaultMutableTreeNode) it.next();
        if((Node) mg_hash.get(key)==mgNameAndNodeIndex[0]) {
          tn=key;
          break;
        }
      }
      if(tn==null)
        tn=(DefaultMutableTreeNode) gui.dtmMG.getRoot();
      mgAndIndex=new Object[]{tn,mgNameAndNodeIndex[1]};
    }
    return mgAndIndex;
  }

  /**
   * Used to jump from a macro-ref row of the group-content list to the referenced macro: returns
   * the macros-group tree node and the macro-list row to select, or null for a dangling reference.
   * The row must hold an Element.
   */
  Object[] showMacro(int row) {
    Element macro=(Element) gc_hash.get(new Integer(row));
    String macroName=macro.getAttribute(SyntaxHelper.getDescriptiveAttribute("macro"));
    Object[] mgAndIndex=new Object[2];
    mgAndIndex=getMGOfMacro(macroName);
    return mgAndIndex;
  }

  /**
   * Linear search over group_hash keys; returns the first tree node whose label equals groupName,
   * or null.
   */
  DefaultMutableTreeNode getGroup(String groupName) {
    for(Iterator it=group_hash.keySet().iterator();it.hasNext();) {
      DefaultMutableTreeNode tn=(DefaultMutableTreeNode) it.next();
      if(tn.getUserObject().toString().equals(groupName))
        return tn;
    }
    return null;
  }
  /**
   * Adds a macro under the macros group mapped to parent, or under macros-def. The name prompt
   * repeats until the name is not in macroNames, and cancelling at any prompt adds nothing.
   * Required id or cdata attributes get "unknown" and required boolean ones "false", then the
   * descriptive attribute is set last so it overrides any placeholder.
   */
  void addMacro(DefaultMutableTreeNode parent) {
    Element mRef = doc.createElement("macro");
    String newName=gui.getNewNodesName("New Macro");
    if(newName==null)
      return;
    while(macroNames.contains(newName)) {
      gui.setInfo("MacroName already exists.");
      newName=gui.getNewNodesName("New Macro");
      if(newName==null)
        return;
    }
    macroNames.add(newName);
    List attNames=SyntaxHelper.getAttributes("macro");
    for(int i=0;i<attNames.size();i++) {
      GMTAttr gMTAttr=(GMTAttr) attNames.get(i);
      if(gMTAttr.getType().equals("required")) {
        if((gMTAttr.getValue().equals("id"))||
           (gMTAttr.getValue().equals("cdata")))
          mRef.setAttribute(gMTAttr.getName(), "unknown");
        if(gMTAttr.getValue().equals("boolean"))
          mRef.setAttribute(gMTAttr.getName(), "false");
      }
    }
    mRef.setAttribute(SyntaxHelper.getDescriptiveAttribute("macro"), newName);

    Node macroContent=(Node) mg_hash.get(parent);
    if(macroContent==null)
      macroContent=macros_def;
    int index=-1;
    // With a row selected, the macro is inserted before the node of the next row, so it lands
    // right after the selection; with no next row or no selection it is appended. index is the row
    // the refreshed list should select.
    if(gui.currentMacroListIndex>-1) {
      Node child=(Node) macro_hash.get(new Integer(gui.currentMacroListIndex+1));
      if(child==null)
        macroContent.appendChild(mRef);
      else
        macroContent.insertBefore(mRef, child);
      index=gui.currentMacroListIndex+1;
    }
    else {
      macroContent.appendChild(mRef);
      index=gui.dlmMacro.size();
    }

    // recalculate references-hash after inserting a new macro

      references_hash.clear();
      // Rebuilding the index and refreshing the group-content list lets macro-ref rows that named
      // this macro stop being drawn struck through.
      hashReferences(structure_def.getChildNodes(),"macro-ref", "name", references_hash);

    gui.refreshGCListAndSelectRow(gui.currentListIndex);

    gui.refreshMacroList(index);
    gui.setChangedFlag();
  }

  /**
   * Adds a macros group; unlike addMacro it does not check the name against existing names. The
   * DOM insertion follows the same after-the-selected-row rule as addMacro.
   */
  void addMG(DefaultMutableTreeNode parent) {
    String newName=gui.getNewNodesName("New MacroGroup");
    if(newName==null)
      return;
    Element mG=doc.createElement("macros-group");
    List attNames=SyntaxHelper.getAttributes("macros-group");
    for(int i=0;i<attNames.size();i++) {
      GMTAttr gMTAttr=(GMTAttr) attNames.get(i);
      if(gMTAttr.getType().equals("required"))
        if(gMTAttr.getValue().equals("cdata"))
          mG.setAttribute(gMTAttr.getName(), "unknown");
    }
    mG.setAttribute(SyntaxHelper.getDescriptiveAttribute("macros-group"), newName);
    treeNode = new DefaultMutableTreeNode(newName);
    Node macroContent=(Node) mg_hash.get(parent);
    if(macroContent==null)
      macroContent=macros_def;
    int[] intArray=null;
    intArray=new int[1];
    if(gui.currentMacroListIndex>-1) {
      Node child=(Node) macro_hash.get(new Integer(gui.currentMacroListIndex+1));
      if(child==null)
        macroContent.appendChild(mG);
      else
        macroContent.insertBefore(mG, child);
      // The tree position is the number of macros-group rows among rows 0..selected row. Example:
      // selected row 2 with groups at rows 0 and 2 gives position 2, so the new group follows both
      // in the tree just as it follows them in the list.
      int index=0;
      for(int i=0;i<gui.currentMacroListIndex+1;i++)
        if(mgMappingHash.get(new Integer(i))!=null)
          index++;
      intArray[0]=index;
      parent.insert(treeNode, index);
    }
    else {
      macroContent.appendChild(mG);
      intArray[0]=parent.getChildCount();
      parent.add(treeNode);
    }
    mg_hash.put(treeNode, mG);
    // At the macros-def level the whole tree below parent is reported changed; deeper, only the
    // inserted child index is reported. The full expand afterwards restores the expansion that
    // nodeStructureChanged collapses.
    if(macroContent.getNodeName().equals("macros-def"))
      gui.dtmMG.nodeStructureChanged(parent);
    else
      gui.dtmMG.nodesWereInserted(parent,intArray);
    GUI.expandTree(gui.jTreeMG,(DefaultMutableTreeNode) gui.dtmMG.getRoot());
    gui.jTreeMG.setSelectionPath(new TreePath(treeNode.getPath()));
    gui.jTreeMG.scrollPathToVisible(new TreePath(treeNode.getPath()));
    gui.setChangedFlag();
  }

  /**
   * currentTN must be set before delegating, because removeMG(Node) removes the mg_hash entry
   * keyed by it.
   */
  void removeMG(DefaultMutableTreeNode node) {
    currentTN=node;
    removeMG((Node) mg_hash.get(node));
  }

  /**
   * Removes the group's DOM node and has the GUI rebuild the tree; when the removed row was the
   * last in the macro list, the previous index is passed so a row still exists there.
   */
  void removeMG(Node parent, int index) {
    this.parent = parent.getParentNode();
    this.parent.removeChild(parent);
    if(index==gui.dlmMacro.size()-1)
      gui.rebuildMGTree(--index);
    else
      gui.rebuildMGTree();
  }
  /**
   * Removes the DOM node and the tree node of gui.currentMGTN, so currentTN and gui.currentMGTN
   * must refer to the same selected node, and it must have a parent. The child index is read
   * before removal for the tree model event. The sibling that moves into the freed slot is then
   * selected; when none exists, getChildAt throws and the parent is selected instead.
   */
  void removeMG(Node parent) {
    this.parent = parent.getParentNode();
    this.parent.removeChild(parent);
    mg_hash.remove(currentTN);
    parentTN=(DefaultMutableTreeNode) gui.currentMGTN.getParent();
    int[] childIndices=new int[1];
    childIndices[0]=parentTN.getIndex(gui.currentMGTN);
    Object[] children=new Object[1];
    children[0]=currentTN;
    parentTN.remove(gui.currentMGTN);
    gui.dtmMG.nodesWereRemoved(parentTN,childIndices,children);
    try {
      DefaultMutableTreeNode selectedTN=(DefaultMutableTreeNode) parentTN.getChildAt(childIndices[0]);
      gui.jTreeMG.setSelectionPath(new TreePath(selectedTN.getPath()));
    }
    catch(Exception e) {
      gui.jTreeMG.setSelectionPath(new TreePath(parentTN.getPath()));      
    }
    gui.setChangedFlag();
  }

  /**
   * Removes the node of macro-list row index and shifts the following rows down so row numbers
   * stay contiguous. Example: four rows with index 1 copy 2->1 and 3->2, set 3 to null, then
   * remove key 3, leaving rows 0..2. Removing a macro also frees its name, and removing a macros
   * group rebuilds the group tree.
   */
  void removeFromMGContent(int index) {
    Node node=(Node) macro_hash.get(new Integer(index));

    for(int i=index;i<macro_hash.size();i++)
      macro_hash.put(new Integer(i), macro_hash.get(new Integer(i+1)));
    macro_hash.remove(new Integer(macro_hash.size()-1));

    if(node.getNodeName().equals("macro"))
      macroNames.remove(((Element) node).getAttribute("name"));

    parent = node.getParentNode();
    parent.removeChild(node);

    if(node.getNodeName().equals("macros-group"))
      gui.rebuildMGTree();
  }

  /**
   * Returns the DTD attribute names of the element named by an element-ref that are not yet used
   * by its attribute-ref children, sorted. Example: declared {id, class, style} with one
   * attribute-ref for "class" gives [id, style]. An element the DTD does not declare gives an
   * empty list. dtdElementsMap must be non-null and node must carry the element-ref descriptive
   * attribute. The declared map is copied, so removing used names leaves the grammar untouched.
   */
  static ArrayList getValidAttributeNames(Node node) {
    Node attr=node.getAttributes().getNamedItem(SyntaxHelper.getDescriptiveAttribute("element-ref"));
    ElementDeclaration elemDecl=(ElementDeclaration) dtdElementsMap.get(attr.getNodeValue());
    if(elemDecl!=null) {
      HashMap attributeDeclarationMap=new HashMap(elemDecl.getAttributes());
      String attrName="";
      NodeList nodes=node.getChildNodes();
      for(int i=0;i<nodes.getLength();i++) {
        Node nd=nodes.item(i);
        if(nd.getNodeType()!=Node.TEXT_NODE) {
          attrName=nd.getNodeName();
          if(attrName.equals("attribute-ref")) {
            attr=nd.getAttributes().getNamedItem(SyntaxHelper.getDescriptiveAttribute("attribute-ref"));
            attrName=attr.getNodeValue();
            attributeDeclarationMap.remove(attrName);
          }
        }
      }
      Set keys=attributeDeclarationMap.keySet();
      ArrayList attrNames=new ArrayList(keys);
      Collections.sort(attrNames);
      return attrNames;
    }
    return new ArrayList();
  }

  /**
   * Checks only direct children of node for an attribute-ref whose descriptive attribute equals
   * attrValue.
   */
  private boolean attributeAlreadyUsed(Node node, String attrValue) {
    NodeList children=node.getChildNodes();
    String tag="attribute-ref";
    for(int i=0;i<children.getLength();i++) {
      Node child=children.item(i);
      if(child.getNodeName().equals(tag)) {
        if(child.getAttributes().getNamedItem(SyntaxHelper.getDescriptiveAttribute(tag)).getNodeValue().equals(attrValue))
          return true;
      }
    }
    return false;
  }

  /**
   * Adds a child of kind name to parent and to the selected element tree node; parent must be the
   * DOM node of gui.currentElementTN, since the new tree node is inserted there. Kinds with a
   * fixed set of choices (macro-include, DTD-backed element-ref and attribute-ref) show a choice
   * dialog and set showInLeftList; other kinds get a free-text name prompt below, or an empty name
   * when the kind has no descriptive attribute.
   */
  void addMacroElement(Node parent, String name) {
    Element mRef = doc.createElement(name);
    String newName=null, newValue=null, selectedName=null;
    boolean showInLeftList=false;
    // A macro cannot include itself, so the macro in the selected row is left out of the choices;
    // with no other macros the action stops.
    if(name.equals("macro-include")) {
      ArrayList macroNames2=new ArrayList(macroNames);
      macroNames2.remove(SyntaxHelper.getDescriptiveValue((Element) macro_hash.get(new Integer(gui.currentMacroListIndex))));
      if(macroNames2.isEmpty()) {
        gui.showMessageDialog("No other macros defined yet.");
        return;
      }
      else {
        newName=gui.getNewNodesNameWithPossibilities("Include Macro",macroNames2,selectedName);
        showInLeftList=true;
      }
    }
    else if(name.equals("element-ref")) {
      // Without a DTD, element-ref falls through to the free-text name prompt. Inside an
      // element-ref only the children the DTD allows for its element are offered, otherwise every
      // declared element, and gmt-link and delta-link are left out in both cases.
      if(dtdGrammar!=null) {
        if(dtdElementsMap!=null) {
          if(parent.getNodeName().equals("element-ref")) {
            Collection pChildNames=null;
            try {
              pChildNames=dtdGrammar.getAllPossibleChildren(((Element) parent).getAttribute("name"));
              pChildNames.remove("gmt-link");
              pChildNames.remove("delta-link");
            }
            catch(Exception e) {
              System.err.println("dtdgrammar throwed exception");
            }
            newName=gui.getNewNodesNameWithPossibilities("Element Reference",pChildNames,selectedName);
          }
          else {
            Set keys=new TreeSet(dtdElementsMap.keySet());
            keys.remove("gmt-link");
            keys.remove("delta-link");
            newName=gui.getNewNodesNameWithPossibilities("Element Reference",keys,selectedName);
          }
          showInLeftList=true;
        }
      }
    }
    else if(name.equals("attribute-ref")) {
      // With a DTD, only unused declared attributes are offered; when none remain, a message is
      // shown and newName stays null, so nothing is added. Without a DTD, the name is typed in and
      // re-asked until it is not used by a sibling, and a value is asked for too.
      if(dtdElementsMap!=null) {
        ArrayList attrNames=getValidAttributeNames(parent);
        if(attrNames.size()<1)
          gui.showMessageDialog("According to dtd ElementRef "+
                         parent.getAttributes().getNamedItem(SyntaxHelper.getDescriptiveAttribute("element-ref")).getNodeValue()+" has no attributes");
        else
          newName=gui.getNewNodesNameWithPossibilities("Attribute Reference",attrNames,selectedName);
        if(newName==null)
          return;
      }
      else {
        newName=gui.getNewNodesName("New AttributeRef");
        if(newName==null)
          return;
        while(attributeAlreadyUsed((Element) parent, newName)) {
          gui.setInfo("AttributeName already exists.");
          newName=gui.getNewNodesName("New AttributeRef");
          if(newName==null)
            return;
        }
        newValue=gui.getNewNodesValue("Value for AttributeRef");
        if(newValue==null)
          return;
      }
      showInLeftList=true;
    }
    else if(name.equals("DELTA-LINK")) {
      // A DELTA-LINK is refused unless the DTD allows a delta-link child in the parent's element;
      // a grammar error also stops the insertion. Without a DTD no check is made.
      if(dtdGrammar!=null) {
        try {
          Collection pChildNames=dtdGrammar.getAllPossibleChildren(((Element) parent).getAttribute("name"));
          if(!pChildNames.contains("delta-link")) {
            gui.showMessageDialog("It's not allowed to insert a DELT/A-Link here");
            return;
          }
        }
        catch(Exception e) {
          System.err.println("dtdgrammar throwed exception");
          return;
        }
      }
    }
    if(!showInLeftList) {
      if(SyntaxHelper.getDescriptiveAttribute(name)!=null) {
        newName=gui.getNewNodesName("New MacroElement");
      }
      else
        newName="";
    }
    if(newName==null)
      return;

    // attribute-ref gets its value from a dialog, with "to-be-defined" when cancelled, and without
    // a DTD the value typed earlier replaces it a few steps below. Other kinds get "to-be-defined"
    // for each required cdata attribute instead.
    if(name.equals("attribute-ref")) {
      String value=JOptionPane.showInputDialog(gui,"Enter an attribute value:");
      mRef.setAttribute("value", (value!=null)?value:"to-be-defined");
    }
    else {
      List attNames=SyntaxHelper.getAttributes(name);
      for(int i=0;i<attNames.size();i++) {
        GMTAttr gMTAttr=(GMTAttr) attNames.get(i);
        if(gMTAttr.getType().equals("required"))
          if(gMTAttr.getValue().equals("cdata"))
            mRef.setAttribute(gMTAttr.getName(), "to-be-defined");
      }
    }

    if(SyntaxHelper.getDescriptiveAttribute(name)!=null)
      mRef.setAttribute(SyntaxHelper.getDescriptiveAttribute(name), newName);
    if(newValue!=null)
      mRef.setAttribute("value", newValue);
    // New elements are always appended after the last child, and the tree node is added as the
    // last child to match.
    parent.appendChild(mRef);
    treeNode = new DefaultMutableTreeNode(intoHTML(name, newName));
    element_hash.put(treeNode, mRef);
    gui.dtmElement.insertNodeInto(treeNode, gui.currentElementTN, gui.currentElementTN.getChildCount());
    gui.jTreeElement.expandPath(new TreePath(gui.currentElementTN.getPath()));
    gui.jTreeElement.setSelectionPath(new TreePath(treeNode.getPath()));
    gui.jTreeElement.scrollPathToVisible(new TreePath(treeNode.getPath()));
    gui.setChangedFlag();
  }

  /**
   * Delegates with the DOM node mapped to node; removeElement(Node) then removes
   * gui.currentElementTN from the tree, so node must be that selected tree node.
   */
  void removeElement(DefaultMutableTreeNode node) {
    currentTN=node;
    removeElement((Node) element_hash.get(currentTN));
  }

  void removeElement(Node node) {
    node.getParentNode().removeChild(node);
    element_hash.remove(gui.currentElementTN);
    gui.dtmElement.removeNodeFromParent(gui.currentElementTN);
    gui.setChangedFlag();
  }

  /**
   * Adds a group under parent, re-prompting until the name is not in groupNames; required cdata
   * attributes get the placeholder "neu". The DOM insertion follows the selected group-content
   * row, and the tree position counts group rows up to it, as in addMG.
   */
  void addGroup(Node parent) {
    int[] intArray=null;
    String newName=gui.getNewNodesName("New Group");
    if(newName==null)
      return;
    while(groupNames.contains(newName)) {
      gui.setInfo("GroupName already exists.");
      newName=gui.getNewNodesName("New Group");
      if(newName==null)
        return;
    }
    groupNames.add(newName);
    Element mRef = doc.createElement("group");
    List attNames=SyntaxHelper.getAttributes("group");
    for(int i=0;i<attNames.size();i++) {
      GMTAttr gMTAttr=(GMTAttr) attNames.get(i);
      if(gMTAttr.getType().equals("required"))
        if(gMTAttr.getValue().equals("cdata"))
          mRef.setAttribute(gMTAttr.getName(), "neu");
    }
    mRef.setAttribute(SyntaxHelper.getDescriptiveAttribute("group"), newName);

    treeNode = new DefaultMutableTreeNode(newName);
    DefaultMutableTreeNode parentTN=gui.currentGroupTN;
    if(gui.currentListIndex>-1) {
      Node child=(Node) gc_hash.get(new Integer(gui.currentListIndex+1));
      if(child==null)
        parent.appendChild(mRef);
      else
        parent.insertBefore(mRef, child);
      int index=0;
      for(int i=0;i<gui.currentListIndex+1;i++)
        if(groupMappingHash.get(new Integer(i))!=null)
          index++;
      parentTN.insert(treeNode, index);
      intArray=new int[1];
      intArray[0]=index;
    }
    else {
      parent.appendChild(mRef);
      int c=parentTN.getChildCount();
      intArray=new int[1];
      intArray[0]=c;
      parentTN.add(treeNode);
    }

    group_hash.put(treeNode, mRef);
    // Adding at the structure-def level reports a structure change on the root; deeper, only the
    // inserted index is reported.
    if(parent.getNodeName().equals("structure-def"))
      gui.dtmGroup.nodeStructureChanged(parentTN);
    else
      gui.dtmGroup.nodesWereInserted(parentTN, intArray);
    GUI.expandTree(gui.jTreeGroup,(DefaultMutableTreeNode) gui.dtmGroup.getRoot());
    gui.jTreeGroup.setSelectionPath(new TreePath(treeNode.getPath()));
    gui.jTreeGroup.scrollPathToVisible(new TreePath(treeNode.getPath()));
    gui.setChangedFlag();
  }

  void removeGroup(DefaultMutableTreeNode tn) {
    Node node=(Node) group_hash.get(tn);
    if(node==null)
      node=structure_def;
    removeGroup(node);
  }

  /**
   * Removes the group's DOM node and the selected group tree node gui.currentGroupTN, so node must
   * be the group shown by that tree node. groupNames is emptied and filled again when
   * buildGroupTree next runs. Selection moves to the sibling now at the same index, or to the
   * parent when none remains.
   */
  void removeGroup(Node node) {
    int[] intArray=null;
    Object[] children=null;
    DefaultMutableTreeNode currentTN=gui.currentGroupTN;
    groupNames.clear();
    parent = node.getParentNode();
    parent.removeChild(node);
    group_hash.remove(currentTN);
    parentTN=(DefaultMutableTreeNode) currentTN.getParent();
    intArray=new int[1];
    intArray[0]=parentTN.getIndex(currentTN);
    children=new Object[1];
    children[0]=currentTN;
    parentTN.remove(currentTN);
    gui.dtmGroup.nodesWereRemoved(parentTN,intArray,children);
    try {
      DefaultMutableTreeNode newTN=(DefaultMutableTreeNode) parentTN.getChildAt(intArray[0]);
      gui.jTreeGroup.setSelectionPath(new TreePath(newTN.getPath()));
    }
    catch(Exception e) {
      gui.jTreeGroup.setSelectionPath(new TreePath(parentTN.getPath()));      
    }
    gui.setChangedFlag();
  }

  /**
   * Adds a structure element of kind name to the group mapped to treeNode, or to structure-def.
   * macro-ref offers all known macro names and preselects the macro chosen in the macro list.
   * group-link and group-include offer every group except the selected one, and single-element-ref
   * offers the DTD's elements. A group is handed to addGroup, which does its own insertion and
   * refresh.
   */
  void addStructureElement(DefaultMutableTreeNode treeNode, String name) {
    int rowIndex;
    Element mRef = doc.createElement(name);
    String newName=null, selectedName=null;
    boolean showInList=false;
    Node parent=(Node) group_hash.get(treeNode);
    if(parent==null)
      parent=structure_def;
    Element mappedMacro=(Element) macro_hash.get(new Integer(gui.currentMacroListIndex));
    if(name.equals("macro-ref")) {
      if(macroNames.isEmpty()) {
        gui.showMessageDialog("No macros defined yet.");
        return;
      }
      else {
        if(mappedMacro!=null) {
          if(mappedMacro.getNodeName().equals("macro"))
            selectedName=mappedMacro.getAttribute("name");
        }
        newName=gui.getNewNodesNameWithPossibilities("Macro Reference",macroNames,selectedName);
        showInList=true;
      }
    }
    else if(name.equals("group-link")||name.equals("group-include")) {
      ArrayList groupNames2=new ArrayList(groupNames);
      Element mappedGroup=(Element) group_hash.get(gui.currentGroupTN);
      if(mappedGroup!=null)
        groupNames2.remove(SyntaxHelper.getDescriptiveValue(mappedGroup));
      if(groupNames2.isEmpty()) {
        gui.showMessageDialog("No other groups defined yet.");
        return;
      }
      else {
        if(name.equals("group-link")) {
          newName=gui.getNewNodesNameWithPossibilities("Group Link",groupNames2,selectedName);
        }
        else {
          newName=gui.getNewNodesNameWithPossibilities("Group Include",groupNames2,selectedName);
        }
        showInList=true;
      }
    }
    else if(name.equals("single-element-ref")) {
      if(dtdElementsMap!=null) {
        newName=gui.getNewNodesNameWithPossibilities("Element Reference",new ArrayList(dtdElementsMap.keySet()),selectedName);
        showInList=true;
      }
    }
    else if(name.equals("group")) {
      parent=(Node) group_hash.get(treeNode);
      if(parent==null)
        parent=structure_def;
      addGroup(parent);
      return;
    }
    if(!showInList) {
      if(SyntaxHelper.getDescriptiveAttribute(name)!=null) {
        newName=gui.getNewNodesName("New StructureElement");
      }
      else
        newName="";
    }
    if(newName==null)
      return;
    if(SyntaxHelper.getDescriptiveAttribute(name)!=null)
      mRef.setAttribute(SyntaxHelper.getDescriptiveAttribute(name), newName);
    // Required cdata attributes other than the descriptive one get the placeholder "unknown", so
    // the element has every required attribute when the file is saved.
    List attNames=SyntaxHelper.getAttributes(name);
    for(int i=0;i<attNames.size();i++) {
      GMTAttr gMTAttr=(GMTAttr) attNames.get(i);
      if(gMTAttr.getType().equals("required"))
        if(gMTAttr.getValue().equals("cdata"))
          if(gMTAttr.getName()!=SyntaxHelper.getDescriptiveAttribute(name))
            mRef.setAttribute(gMTAttr.getName(), "unknown");
    }
    // As elsewhere, the new node goes right after the selected row by inserting before the next
    // row's node; rowIndex is the row to select after the list refresh.
    if(gui.currentListIndex>-1) {
      Node child=(Node) gc_hash.get(new Integer(gui.currentListIndex+1));
      if(child==null)
        parent.appendChild(mRef);
      else
        parent.insertBefore(mRef, child);
      rowIndex=gui.currentListIndex+1;
    }
    else {
      parent.appendChild(mRef);
      rowIndex=gui.dlm.size();
    }
    if(name.equals("macro-ref")) {
// recalculate reference-hashtable when inserting a new Structure-item with macroReference
      references_hash.clear();
      hashReferences(structure_def.getChildNodes(),"macro-ref", "name", references_hash);
    }

    gui.refreshGCListAndSelectRow(rowIndex);
    gui.setChangedFlag();
  }

  /**
   * Removes the node of row rowIndex and shifts later rows down, as removeFromMGContent does for
   * macros. For a group, its position in the group tree is the number of group rows above it,
   * which the shift leaves unchanged. The dlm size check uses the list before its refresh: with 5
   * rows, removing row 4 selects row 3.
   */
  void removeStructureElement(int rowIndex) {
    Node node=(Node) gc_hash.get(new Integer(rowIndex));
    parent = node.getParentNode();
    parent.removeChild(node);

    for(int i=rowIndex;i<gc_hash.size();i++)
      gc_hash.put(new Integer(i), gc_hash.get(new Integer(i+1)));
    gc_hash.remove(new Integer(gc_hash.size()-1));
    if(node.getNodeName().equals("group")) {
      int index=0;
      for(int i=0;i<rowIndex;i++)
        if(((Node) gc_hash.get(new Integer(i))).getNodeName().equals("group"))
	  index++;
      groupNames.clear();
      gui.refreshGroupTreeAfterRemoving(index);
    }   
    else if(rowIndex==gui.dlm.getSize()-1)
      gui.refreshGCListAndSelectRow(--rowIndex);
    else
      gui.refreshGCListAndSelectRow(rowIndex);
    gui.setChangedFlag();
  }

  /**
   * The leading <html> makes Swing render the label as HTML: the kind in green, a non-breaking
   * space, then the value in black.
   */
  private String intoHTML(String keyword, String output) {
    return "<html><font color=green>"+keyword+"&nbsp;<font color=black>"+output;
  }

  /**
   * Same label as intoHTML but struck through, for macro-refs whose macro does not exist.
   */
  private String crossThrough(String keyword, String output) {
    return "<html><strike><font color=green>"+keyword+"&nbsp;<font color=black>"+output;
  }


  /**
   * Builds the property table for node: one row per attribute SyntaxHelper declares for its
   * element kind, in that order, with "" for attributes the element lacks. Example: declared
   * [name, description] on an element with name="m1" gives {{"name","m1"},{"description",""}}.
   * comboBoxList is refilled in step with the rows. It returns null for a null node or for
   * macros-def.
   */
  private Object[][] getProperties(Node node, ArrayList comboBoxList) {
    Object[][] properties=null;
    if(node!=null && node!=macros_def) {
      Object[][] elementProperties=new Object[0][2];
      NamedNodeMap attributes=node.getAttributes();
      List attributeNames=SyntaxHelper.getAttributes(node.getNodeName());
      comboBoxList.clear();
      properties= new Object[attributeNames.size()][2];
      for(int i=0; i<attributeNames.size(); i++) {
        GMTAttr gMTAttr=(GMTAttr) attributeNames.get(i);
        attr=attributes.getNamedItem(gMTAttr.getName());
        if(gMTAttr.isComboBoxRequired())
          comboBoxList.add(i, gMTAttr.getName());
        else
          comboBoxList.add(i, null);
        if(attr==null) {
          properties[i][0]=gMTAttr.getName();
          properties[i][1]="";
        }
        else {
          properties[i][0]=attr.getNodeName();
          properties[i][1]=attr.getNodeValue();
        }
      }
    }
    return properties;
  }

  /**
   * Chooses what the upper property table shows: the selected element tree node, else the selected
   * macro row, else (when not every macro is listed) the selected macros group, else macros-def,
   * which yields null. The choice is kept in currentNode1 for setAttribute1.
   */
  Object[][] getProperties(DefaultMutableTreeNode selectedTreeNode) {
    Node n=null;
    n=(Node) element_hash.get(selectedTreeNode);
    if(n==null)
      n=(Node) macro_hash.get(new Integer(gui.currentMacroListIndex));
    if(!gui.allMacrosShown()&&n==null)
      n=(Node) mg_hash.get(gui.currentMGTN);
    if(!gui.allMacrosShown()&&n==null)
      n=macros_def;
    currentNode1=n;
    return getProperties(currentNode1, comboBoxList_macro);
  }

  Object[][] getProperties(int listIndex) {
    Node n=null;
    n=(Node) macro_hash.get(new Integer(listIndex));
    if(n==null)
      n=macros_def;
    currentNode1=n;
    return getProperties(currentNode1, comboBoxList_macro);
  }

  /**
   * Chooses the node for the structure property table: the group-content row, else the selected
   * group itself. For a group row it also counts group rows above, so a later rename in
   * setAttribute2 finds the matching group tree child.
   */
  Object[][] getProperties2(int listIndex) {
    Node n=null;
    n=(Node) gc_hash.get(new Integer(listIndex));
    if(n==null)
      n=(Node) group_hash.get(gui.currentGroupTN);
    currentNode2=n;
    if(n!=null&&n.getNodeName().equals("group")) {
      groupsBeforeCounter=0;
      for(int i=0;i<listIndex;i++)
        if(((Node) gc_hash.get(new Integer(i))).getNodeName().equals("group"))
	  groupsBeforeCounter++;
    }   
    return getProperties(currentNode2, comboBoxList_structure);
  }

  Object[][] getGroupProperties(DefaultMutableTreeNode selectedTreeNode) {
    currentNode2=(Node) group_hash.get(selectedTreeNode);
    return getProperties((Node) group_hash.get(selectedTreeNode), comboBoxList_structure);
  }

  /**
   * Writes an edited property back to currentNode1. Only changes to an attribute the element
   * already has trigger checks and refreshes; a missing attribute is just added. Renaming a macro
   * to an existing name is refused and the old properties are shown again. Changing an element-ref
   * attribute deletes its children after the user confirms.
   */
  public void setAttribute1(String attributeName, String attributeValue) {
    Element elem_n=(Element) currentNode1;
    if(elem_n!=null) {
      if(elem_n.hasAttribute(attributeName)) {
        if(!elem_n.getAttribute(attributeName).equals(attributeValue)) {
          String oldValue=elem_n.getAttribute(attributeName);
          if(elem_n.getNodeName().equals("macro")&&(attributeName.equals(SyntaxHelper.getDescriptiveAttribute("macro")))) {
            if(macroNames.contains(attributeValue)) {
              gui.setInfo("MacroName already exists.");
              gui.showProperties(gui.currentMacroListIndex);
              return;
            }
          }

          // when changing an attribute of an elementRef with content, ask first, because child-elements will be lost

          String Name=elem_n.getNodeName();
          if(Name.equals("element-ref")) {
            if(elem_n.hasChildNodes()) {
              String message="Content of this element-ref will be deleted.\n"+"Do you want to continue?";
              if(!gui.showConfirmDialog(message)) {
                return;
              }
              else {
                while(elem_n.hasChildNodes())
                  elem_n.removeChild(elem_n.getFirstChild());
                gui.currentElementTN.removeAllChildren();
              }
            }
          }
          ((Element)currentNode1).setAttribute(attributeName, attributeValue);
          // A change to the descriptive attribute also changes the label: macros groups rebuild
          // their tree, other elements relabel their element tree node, and macros also rename
          // their references.
          if(attributeName.equals(SyntaxHelper.getDescriptiveAttribute(currentNode1.getNodeName()))) {
            String newValue=attributeValue;
            if(Name.equals("macros-group"))
              gui.rebuildMGTree();
            else if(Name.equals("macro")) {
              if(gui.allMacrosShown()) {
                gui.refreshAllMacrosList();

//            recalculate macroRef-hashtable when changing a macroName

	        references_hash.clear();
                // The index is rebuilt after the macro is renamed but before its references are
                // touched, so the macro-refs are still filed under oldValue. Example: renaming
                // macro "a" to "b" with two macro-ref name="a" sets both to "b".
                hashReferences(structure_def.getChildNodes(), "macro-ref", "name", references_hash);
              }
              else {
                gui.macroNameChanged=true;
                gui.rebuildLeftSide();

// recalculate macroRef-hashtable when changing a macroName

	        references_hash.clear();
                hashReferences(structure_def.getChildNodes(), "macro-ref", "name", references_hash);
              }
              if(references_hash.containsKey(oldValue)) {
                ArrayList refList=(ArrayList) references_hash.get(oldValue);
                for(Iterator it=refList.iterator();it.hasNext();) {
                  Element macroRef=(Element) it.next();
                  macroRef.setAttribute("name",attributeValue);
                }
                gui.refreshGCListAndSelectRow(gui.currentListIndex);
              }
            }
            else {
              gui.refreshElementTree(intoHTML(Name, newValue));
            }
          }
        }
      }
      else {
        ((Element) currentNode1).setAttribute(attributeName,attributeValue);
      }
      gui.setChangedFlag();
    }
  }

  /**
   * Writes an edited property back to currentNode2. An existing attribute node is updated in
   * place; a macro-ref change rebuilds the reference index, and a descriptive change renames the
   * group tree child at groupsBeforeCounter or refreshes the list. A missing attribute is added
   * only when SyntaxHelper declares it for that kind.
   */
  public void setAttribute2(String attributeName, String attributeValue) {
    if(currentNode2!=null) {
      Node b_item=null;
      if((b_item=currentNode2.getAttributes().getNamedItem(attributeName))!=null) {
        String oldValue;
        if(b_item.getNodeValue()!=attributeValue) {
          oldValue=b_item.getNodeValue();
          b_item.setNodeValue(attributeValue);
          if((currentNode2.getNodeName()).equals("macro-ref")) {

	    // recalculate reference-hashtable when changing a macroRefName in StructureList

            references_hash.clear();
            hashReferences(structure_def.getChildNodes(), "macro-ref", "name", references_hash);
          }

          if(attributeName.equals(SyntaxHelper.getDescriptiveAttribute(currentNode2.getNodeName()))) {
            String Name=currentNode2.getNodeName();
            String newValue=attributeValue;
            if(Name.equals("group"))
              gui.renameNodeInGroupTree(newValue,groupsBeforeCounter);
            else
              gui.refreshGCListAndSelectRow(gui.currentListIndex);
          }
        }
      }
      else {
        List attNames=SyntaxHelper.getAttributes(currentNode2.getNodeName());
        for(int k=0;k<attNames.size();k++) {
          if(((GMTAttr) attNames.get(k)).getName().equals(attributeName))
            ((Element) currentNode2).setAttribute(attributeName,attributeValue);
        }
      }
      gui.setChangedFlag();
    }
  }

  /**
   * Writes doc as indented UTF-8 XML; line width 0 turns off line wrapping. The writer's encoding
   * matches the encoding declared by the format.
   */
  public void saveDOMTree(File theFile) throws IOException {
    if (format == null) {
      format = new OutputFormat("xml", "UTF-8", true);
      format.setMediaType("text/xml");
      format.setLineWidth(0);
    }
    Writer out=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(theFile), "UTF-8"));
    XMLSerializer serial = new XMLSerializer(out, format);
    serial.serialize(doc); // throws IOException
    out.close();
  }

  /**
   * Same output settings as the instance method, for any document and a file path.
   */
  public static void saveDOMTree(String fileName,Document theDoc) throws IOException {
    if (format == null) {
      format = new OutputFormat("xml", "UTF-8", true);
      format.setMediaType("text/xml");
      format.setLineWidth(0);
    }
    Writer out=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
    XMLSerializer serial = new XMLSerializer(out, format);
    serial.serialize(theDoc); // throws IOException
    out.close();
  }

  /**
   * Imports macros picked by the user from another macros file of the current language. Macros
   * anywhere in that file are collected by name, and a later duplicate name replaces an earlier
   * one. Each choice is copied into doc with importNode and renamed until its name is free;
   * cancelling a rename skips only that macro.
   */
  void importMacros() {
    File file=gui.openImportFile(root.getAttribute("lang-id"));
    if(file!=null) {
      try {
        HashMap nameMacro=new HashMap();
        DocumentBuilder builder=documentBuilderFactory.newDocumentBuilder();
        builder.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicID,
                                             String systemID) {
              // every entity is resolved to the DTD (macros.dtd)
              // found in the resources next to MacrosView

              return new InputSource(new BufferedReader(new InputStreamReader(MacrosView.class.getResourceAsStream("macros.dtd"))));
            }
          });
        Document doc2=builder.parse(file);
        Element root=doc2.getDocumentElement();
        NodeList nodes=root.getElementsByTagName("macro");
        TreeSet macroNamesT=new TreeSet();
        for(int i=0;i<nodes.getLength();i++) {
          Element macro=(Element) nodes.item(i);
          String macroName=macro.getAttribute("name");
          nameMacro.put(macroName,macro);
          macroNamesT.add(macroName);
        }
        int indexM=gui.currentMacroListIndex;
        Element parentMG=(Element) mg_hash.get(gui.currentMGTN);
        if(parentMG==null)
          parentMG=(Element) macros_def;
        Object[] selectedChoices=gui.showDialogWithList(macroNamesT);
        for(int i=0;i < selectedChoices.length;i++) {
          Element macro=(Element) nameMacro.get(selectedChoices[i]);
          Element macroClone=(Element) doc.importNode(macro, true);
          String newName=(String) selectedChoices[i];
          boolean changeName=false;
          while(macroNames.contains(newName)) {
            gui.setInfo("MacroName "+newName+" already exists.");
            newName=gui.getNewNodesName("Change Name of "+newName);
            if(newName==null)
              changeName=true;
          }
          if(changeName)
            continue;
          macroNames.add(newName);
          macroClone.setAttribute("name",newName);
          // Every import is inserted before the same next-row node, so several choices keep their
          // selection order: importing A then B before C gives A, B, C.
          if(indexM>-1) {
            Element child=(Element) macro_hash.get(new Integer(indexM+1));
            if(child!=null)
              parentMG.insertBefore(macroClone, child);
            else
              parentMG.appendChild(macroClone);
          }
          else
            parentMG.appendChild(macroClone);

// recalculate reference-hashtable after importing a macro
          references_hash.clear();
          hashReferences(structure_def.getChildNodes(), "macro-ref", "name", references_hash);

          // each inserted macro marks the file changed
          gui.setChangedFlag();
        }
        gui.refreshMacroList();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Swaps row index with the row above by moving the node before that row's node. The group tree
   * only changes when both rows are groups, since other moves keep the groups' relative order.
   * Example: rows [g0, m, g1, g2] with index 3 count 2 groups above, the last at row 2 = index-1,
   * so tree child 2 moves to position 1.
   */
  void moveUpStructureElement(int index) {
    Node node=(Node) gc_hash.get(new Integer(index));
    Node node2=(Node) gc_hash.get(new Integer(index-1));
    Node parent=node.getParentNode();
    if(node2!=null) {
      parent.removeChild(node);
      parent.insertBefore(node,node2);
      if(node.getNodeName().equals("group")) {
        DefaultMutableTreeNode tNode=parentTN=gui.currentGroupTN;
        int groupBefore=0, indexOfGroup=0;
        for(int i=0;i<index;i++) {
          if(((Node) gc_hash.get(new Integer(i))).getNodeName().equals("group")) {
            groupBefore++;
            indexOfGroup=i;
          }
        }
        if(groupBefore>0&&index-1==indexOfGroup) {
          treeNode=(DefaultMutableTreeNode) tNode.getChildAt(groupBefore);
          tNode.remove(treeNode);
          tNode.insert(treeNode, groupBefore-1);
          gui.refreshGroupTree();
        }
      }
      gui.refreshGCListAndSelectRow(index-1);
      gui.setChangedFlag();
    }
  }

  /**
   * Moves row index below the next row by inserting before the node two rows down, or appending
   * when there is none. Example: rows [g0, g1, m, g2] with index 0 count 2 groups below, the first
   * at row 1; tree child 3-1-2=0 is removed and reinserted at 2+1-2=1, giving [g1, g0, g2].
   */
  void moveDownStructureElement(int index) {
    Node node=(Node) gc_hash.get(new Integer(index));
    Node node2=(Node) gc_hash.get(new Integer(index+2));
    Node parent=node.getParentNode();
    if(node!=parent.getLastChild()) {
      parent.removeChild(node);
      if(node2!=null)
        parent.insertBefore(node,node2);
      else
        parent.appendChild(node);
      if(node.getNodeName().equals("group")) {
        DefaultMutableTreeNode tNode=parentTN=gui.currentGroupTN;
        int groupAfter=0, indexOfGroup=0;
        for(int i=index+1;i<gui.dlm.getSize();i++) {
          if(((Node) gc_hash.get(new Integer(i))).getNodeName().equals("group")) {
            groupAfter++;
            if(indexOfGroup==0)
              indexOfGroup=i;
          }
        }
        if(groupAfter>0&&index+1==indexOfGroup) {
          treeNode=(DefaultMutableTreeNode) tNode.getChildAt(tNode.getChildCount()-1-groupAfter);
          tNode.remove(treeNode);
          tNode.insert(treeNode, tNode.getChildCount()+1-groupAfter);
          gui.refreshGroupTree();
        }
      }
      gui.refreshGCListAndSelectRow(index+1);
      gui.setChangedFlag();
    }
  }

  /**
   * Swaps a tree node with its previous sibling and moves its DOM node directly before the
   * sibling's DOM node, so non-mapped DOM nodes between them stay behind. Example: DOM [g0, m, g1]
   * and moving g1 up gives [g1, g0, m]. It returns the parent tree node for the refresh, or null
   * for the first child or the root.
   */
  private DefaultMutableTreeNode moveUp(DefaultMutableTreeNode node, HashMap hash) {
    DefaultMutableTreeNode parent=(DefaultMutableTreeNode) node.getParent();
    if(parent!=null) {
      int thisIndex=parent.getIndex(node);
      if(thisIndex>0) {
        Node thisMG=(Node) hash.get(node);
        Node thatMG=(Node) hash.get((DefaultMutableTreeNode) parent.getChildAt(thisIndex-1));
        this.parent = thisMG.getParentNode();
        this.parent.removeChild(thisMG);
        this.parent.insertBefore(thisMG,thatMG);
        parent.remove(node);
        parent.insert(node, thisIndex-1);
        gui.setChangedFlag();
        return parent;
      }
      else
        return null;
    }
    else
      return null;
  }

  /**
   * Mirror of moveUp: the next sibling's DOM node is moved before this one. Example: DOM [g0, m,
   * g1] and moving g0 down gives [g1, g0, m]. Returns null for the last child or the root.
   */
  private DefaultMutableTreeNode moveDown(DefaultMutableTreeNode node, HashMap hash) {
    DefaultMutableTreeNode parent=(DefaultMutableTreeNode) node.getParent();
    if(parent!=null) {
      int thisIndex=parent.getIndex(node);
      if(thisIndex<parent.getChildCount()-1) {
        Node thisMG=(Node) hash.get(node);
        Node thatMG=(Node) hash.get((DefaultMutableTreeNode) parent.getChildAt(thisIndex+1));
        this.parent = thisMG.getParentNode();
        this.parent.removeChild(thatMG);
        this.parent.insertBefore(thatMG,thisMG);
        parent.remove(node);
        parent.insert(node, thisIndex+1);
        gui.setChangedFlag();
        return parent;
      }
      else
        return null;
    }
    else
      return null;
  }

  /**
   * nodeStructureChanged collapses the subtree, so it is expanded again before the moved node is
   * reselected.
   */
  void moveUpMG(DefaultMutableTreeNode node) {
    DefaultMutableTreeNode parent=moveUp(node, mg_hash);
    if(parent!=null) {
      gui.dtmMG.nodeStructureChanged(parent);
      GUI.expandTree(gui.jTreeMG, parent);
      gui.jTreeMG.setSelectionPath(new TreePath(node.getPath()));
      gui.jTreeMG.scrollPathToVisible(new TreePath(node.getPath()));
    }
  }

  void moveDownMG(DefaultMutableTreeNode node) {
    DefaultMutableTreeNode parent=moveDown(node, mg_hash);
    if(parent!=null) {
      gui.dtmMG.nodeStructureChanged(parent);
      GUI.expandTree(gui.jTreeMG, parent);
      gui.jTreeMG.setSelectionPath(new TreePath(node.getPath()));
      gui.jTreeMG.scrollPathToVisible(new TreePath(node.getPath()));
    }
  }

  /**
   * Macro-list counterpart of moveUpStructureElement, with macros groups in place of groups and
   * the macros-group tree in place of the group tree.
   */
  void moveUpMacro(int index) {
    Node node=(Node) macro_hash.get(new Integer(index));
    Node node2=(Node) macro_hash.get(new Integer(index-1));
    Node parent=node.getParentNode();
    if(node2!=null) {
      parent.removeChild(node);
      parent.insertBefore(node,node2);
      if(node.getNodeName().equals("macros-group")) {
        DefaultMutableTreeNode tNode=parentTN=gui.currentMGTN;
        int groupBefore=0, indexOfGroup=0;
        for(int i=0;i<index;i++) {
          if(((Node) macro_hash.get(new Integer(i))).getNodeName().equals("macros-group")) {
            groupBefore++;
            indexOfGroup=i;
          }
        }
        if(groupBefore>0&&index-1==indexOfGroup) {
          treeNode=(DefaultMutableTreeNode) tNode.getChildAt(groupBefore);
          tNode.remove(treeNode);
          tNode.insert(treeNode, groupBefore-1);
          gui.refreshMGTree();
        }
      }
      gui.refreshMacroList(index-1);
      gui.setChangedFlag();
    }
  }

  /**
   * Macro-list counterpart of moveDownStructureElement, using the same tree index arithmetic.
   */
  void moveDownMacro(int index) {
    Node node=(Node) macro_hash.get(new Integer(index));
    Node node2=(Node) macro_hash.get(new Integer(index+2));
    Node parent=node.getParentNode();
    if(node!=parent.getLastChild()) {
      parent.removeChild(node);
      if(node2!=null)
        parent.insertBefore(node,node2);
      else
        parent.appendChild(node);
      if(node.getNodeName().equals("macros-group")) {
        DefaultMutableTreeNode tNode=parentTN=gui.currentMGTN;
        int groupAfter=0, indexOfGroup=0;
        for(int i=index+1;i<gui.dlmMacro.getSize();i++) {
          if(((Node) macro_hash.get(new Integer(i))).getNodeName().equals("macros-group")) {
            groupAfter++;
            if(indexOfGroup==0)
              indexOfGroup=i;
          }
        }
        if(groupAfter>0&&index+1==indexOfGroup) {
          treeNode=(DefaultMutableTreeNode) tNode.getChildAt(tNode.getChildCount()-1-groupAfter);
          tNode.remove(treeNode);
          tNode.insert(treeNode, tNode.getChildCount()+1-groupAfter);
          gui.refreshMGTree();
        }
      }
      gui.refreshMacroList(index+1);
      gui.setChangedFlag();
    }
  }

  void moveUpGroup(DefaultMutableTreeNode node) {
    DefaultMutableTreeNode parent=moveUp(node, group_hash);
    if(parent!=null) {
      gui.dtmGroup.nodeStructureChanged(parent);
      GUI.expandTree(gui.jTreeGroup, parent);
      gui.jTreeGroup.setSelectionPath(new TreePath(node.getPath()));
      gui.jTreeGroup.scrollPathToVisible(new TreePath(node.getPath()));
    }
  }

  void moveDownGroup(DefaultMutableTreeNode node) {
    DefaultMutableTreeNode parent=moveDown(node, group_hash);
    if(parent!=null) {
      gui.dtmGroup.nodeStructureChanged(parent);
      GUI.expandTree(gui.jTreeGroup, parent);
      gui.jTreeGroup.setSelectionPath(new TreePath(node.getPath()));
      gui.jTreeGroup.scrollPathToVisible(new TreePath(node.getPath()));
    }
  }

  void moveUpElement(DefaultMutableTreeNode node) {
    DefaultMutableTreeNode parent=moveUp(node, element_hash);
    if(parent!=null) {
      gui.dtmElement.nodeStructureChanged(parent);
      GUI.expandTree(gui.jTreeElement, parent);
      gui.jTreeElement.setSelectionPath(new TreePath(node.getPath()));
      gui.jTreeElement.scrollPathToVisible(new TreePath(node.getPath()));
    }
  }

  void moveDownElement(DefaultMutableTreeNode node) {
    DefaultMutableTreeNode parent=moveDown(node, element_hash);
    if(parent!=null) {
      gui.dtmElement.nodeStructureChanged(parent);
      GUI.expandTree(gui.jTreeElement, parent);
      gui.jTreeElement.setSelectionPath(new TreePath(node.getPath()));
      gui.jTreeElement.scrollPathToVisible(new TreePath(node.getPath()));
    }
  }

  /**
   * Only a reference is kept; the clone is made at paste time, so edits made to the macro after
   * copying show up in the pasted copy. An unmapped row throws.
   */
  void copyMacro(int index) throws Exception {
    Node node=(Node) macro_hash.get(new Integer(index));
    if(node==null)
      throw new Exception();    
    copiedMacro=node;
    copiedMacroParent=node.getParentNode();
    copyWasLast[0]=true;
  }

  /**
   * The macro stays in place until pasteMGContentElement moves it.
   */
  void cutMacro(int index) throws Exception {
    Node node=(Node) macro_hash.get(new Integer(index));
    if(node==null)
      throw new Exception();    
    cutMacro=node;
    copyWasLast[0]=false;
  }

  /**
   * Pastes the last copied or cut macro or macros group into the group mapped to parent, or
   * macros-def, after the selected row. A copied macro needs a new unused name, while a copied
   * macros group takes any name. It throws when nothing is on the clipboard.
   */
  void pasteMGContentElement(DefaultMutableTreeNode parent) throws Exception {
    Node macroContent=(Node) mg_hash.get(parent);
    if(macroContent==null)
      macroContent=macros_def;
    if(copiedMacro==null&&cutMacro==null)
      throw new Exception();
    Element toPasteElement;
    String newName;

    if(copiedMacro!=null&&copyWasLast[0]) {
      toPasteElement=(Element) copiedMacro.cloneNode(true);

      if(copiedMacro.getNodeName().equals("macro")) {
        newName=gui.getNewNodesName("New Macro Copy");
        if(newName==null)
          return;
        while(macroNames.contains(newName)) {
          gui.setInfo("MacroName already exists.");
          newName=gui.getNewNodesName("New Macro Copy");
          if(newName==null)
            return;
        }
        macroNames.add(newName);
        toPasteElement.setAttribute(SyntaxHelper.getDescriptiveAttribute("macro"), newName);
      }
      else if(copiedMacro.getNodeName().equals("macros-group")) {
        newName=gui.getNewNodesName("New MacrosGroup Copy");
        if(newName==null)
          return;
        toPasteElement.setAttribute(SyntaxHelper.getDescriptiveAttribute("macros-group"), newName);
      }

      if(gui.currentMacroListIndex>-1) {
        Node child=(Node) macro_hash.get(new Integer(gui.currentMacroListIndex+1));
        if(child==null)
          macroContent.appendChild(toPasteElement);
        else
          macroContent.insertBefore(toPasteElement, child);
        if(copiedMacro.getNodeName().equals("macros-group"))
          gui.rebuildMGTree();
        gui.refreshMacroList(gui.currentMacroListIndex+1);
      }
      else {
        macroContent.appendChild(toPasteElement);
        gui.refreshMacroList(gui.dlmMacro.size());
      }
    }
    else if(cutMacro!=null&&!copyWasLast[0]) {
      toPasteElement=(Element) cutMacro.cloneNode(true);

      // Pasting a cut item onto its own row cancels the cut and changes nothing. Otherwise the
      // clone is inserted first and the original removed afterwards, so the next-row node used as
      // anchor is still in the DOM during insertion.
      if(gui.currentMacroListIndex>-1) {
        if((Node) macro_hash.get(new Integer(gui.currentMacroListIndex))==cutMacro) {
          cutMacro=null;
          copyWasLast[0]=true;
          return;
        }
        else {
          Node child=(Node) macro_hash.get(new Integer(gui.currentMacroListIndex+1));
          if(child==null)
            macroContent.appendChild(toPasteElement);
          else
            macroContent.insertBefore(toPasteElement, child);
          cutMacro.getParentNode().removeChild(cutMacro);
          if(cutMacro.getNodeName().equals("macros-group"))
            gui.rebuildMGTree();
          gui.refreshMacroList(gui.currentMacroListIndex+1);
        }
      }
      else {
        macroContent.appendChild(toPasteElement);
        cutMacro.getParentNode().removeChild(cutMacro);
        gui.refreshMacroList(gui.dlmMacro.size());
      }
      // After a cut-paste the cut buffer is emptied and the copy buffer becomes active again.
      cutMacro=null;
      copyWasLast[0]=true;
    }
    if(macroContent.getNodeName().equals("macros-group"))
      mg_hash.put(parent, macroContent);
    else
      macros_def=macroContent;
    gui.setChangedFlag();
  }

  /**
   * Decides whether a paste into the element tree node tn, or else the macro in row listIndex, is
   * allowed. Either clipboard buffer counts if SyntaxHelper lists its kind as a possible child of
   * the target.
   */
  boolean allowedToInsertElement(DefaultMutableTreeNode tn, int listIndex) {
    Node parent=(Node) element_hash.get(tn);
    if(parent==null)
      parent=(Node) macro_hash.get(new Integer(listIndex));
    if(parent==null)
      return false;
    ArrayList possibleChildren=SyntaxHelper.getPossibleChildren(parent.getNodeName());
    if(copiedElement!=null&&possibleChildren.contains(copiedElement.getNodeName()))
      return true;
    if(cutElement!=null&&possibleChildren.contains(cutElement.getNodeName()))
      return true;
    return false;    
  }
  /**
   * The clone is taken at copy time, so later edits to the original do not reach the clipboard;
   * pasteElement clones again, giving each paste its own copy.
   */
  void copyElement(DefaultMutableTreeNode tn) {
    Node node=(Element) element_hash.get(tn);
    copiedElement=(Element) node.cloneNode(true);
    copyWasLast[1]=true;
  }

  void cutElement(DefaultMutableTreeNode tn) {
    Node node=(Element) element_hash.get(tn);
    cutElement=(Element) node;
    copyWasLast[1]=false;
  }

  /**
   * Appends the copied or cut element to the selected element tree node's DOM node, or to the
   * selected macro. With a DTD, pasting into an element-ref is refused when it would break the
   * grammar: an attribute-ref needs an unused declared attribute, an element-ref must be an
   * allowed child, and DELTA-LINK or DELTA-LINK_EXT needs delta-link allowed. An attribute-ref is
   * also refused when a sibling already uses the same attribute.
   */
  void pasteElement(DefaultMutableTreeNode parent) throws Exception {
    Node macroContent=(Node) element_hash.get(parent);
    if(macroContent==null)
      macroContent=(Node) macro_hash.get(new Integer(gui.currentMacroListIndex));
    if(macroContent==null)
      throw new Exception();
    if(copiedElement==null&&cutElement==null)
      throw new Exception();
    Element toPasteElement;

    if(macroContent.getNodeName().equals("element-ref")||macroContent.getNodeName().equals("macro")) {
      if(copiedElement!=null&&copyWasLast[1])
        toPasteElement=copiedElement;
      else if(!copyWasLast[1])
        toPasteElement=cutElement;
      else
        return;

// Here we determine if we're allowed to paste this element at this position

      if(dtdGrammar!=null&&dtdElementsMap!=null) {
        if(macroContent.getNodeName().equals("element-ref")) {
          boolean allowed=true;
          try {
            if(toPasteElement.getNodeName().equals("attribute-ref")) {
              if(getValidAttributeNames(macroContent).size()>0)
                allowed=true;
              else
                allowed=false;
            }
            else {
              Collection possibleChildren=dtdGrammar.getAllPossibleChildren(((Element) macroContent).getAttribute(SyntaxHelper.getDescriptiveAttribute(macroContent.getNodeName())));
              if(toPasteElement.getNodeName().equals("element-ref")) {
                if(!possibleChildren.contains(SyntaxHelper.getDescriptiveValue(toPasteElement)))
                  allowed=false;
              }
              else if((toPasteElement.getNodeName().equals("DELTA-LINK")||
                   toPasteElement.getNodeName().equals("DELTA-LINK_EXT"))&&
                  !possibleChildren.contains("delta-link"))
                allowed=false;
            }
            if(!allowed) {
              gui.showMessageDialog("It's not allowed to paste '"+toPasteElement.getNodeName()+"' here");
              return;
            }
          }
          catch(Exception e) {
            System.err.println("dtdgrammar throwed exception");
            return;
          }
        }
      }
      if(toPasteElement.getNodeName().equals("attribute-ref")) {
        if(attributeAlreadyUsed(macroContent, SyntaxHelper.getDescriptiveValue(toPasteElement))) {
          gui.showMessageDialog("It's not allowed to paste '"+toPasteElement.getNodeName()+"' here");
          return;
        }
      }
    }

    // A cut element is pasted as a clone and the original removed from its old place, then the cut
    // buffer empties and copying becomes active again.
    if(copiedElement!=null&&copyWasLast[1]) {
      macroContent.appendChild(copiedElement.cloneNode(true));
    }
    else if(!copyWasLast[1]) {
      macroContent.appendChild(cutElement.cloneNode(true));
      cutElement.getParentNode().removeChild(cutElement);
      cutElement=null;
      copyWasLast[1]=true;
    }
    if(macroContent.getNodeName().equals("element-ref"))
      element_hash.put(parent, macroContent);
    else
      macro_hash.put(parent, macroContent);
    gui.setChangedFlag();
    gui.refreshElementTree(parent);
  }

  /**
   * Stores only a reference; cloning happens in pasteStructureElement.
   */
  void copyStructureElement(int rowIndex) {
    Node node=(Node) gc_hash.get(new Integer(rowIndex));
    copiedStructureElement=node;
    copyWasLast[2]=true;
  }

  void cutStructureElement(int rowIndex) {
    Node node=(Node) gc_hash.get(new Integer(rowIndex));
    cutStructureElement=node;
    copyWasLast[2]=false;
  }

  /**
   * Pastes the copied or cut structure element into the group mapped to parent, or structure-def,
   * after the selected row, using the same self-paste and insert-then-remove rules as
   * pasteMGContentElement. A copied group must get a name not in groupNames. Pasting a macro-ref
   * rebuilds the reference index.
   */
  void pasteStructureElement(DefaultMutableTreeNode parent) {
    Node macroContent=(Node) group_hash.get(parent);
    if(macroContent==null)
      macroContent=structure_def;
    boolean macroInserted=false;
    Element toPasteElement;
    String newName;

    if(copiedStructureElement!=null&&copyWasLast[2]) {
      toPasteElement=(Element) copiedStructureElement.cloneNode(true);

      if(copiedStructureElement.getNodeName().equals("group")) {
        newName=gui.getNewNodesName("New Group Copy");
        if(newName==null)
          return;
        while(groupNames.contains(newName)) {
          gui.setInfo("GroupName already exists.");
          newName=gui.getNewNodesName("New Group Copy");
          if(newName==null)
            return;
        }
        groupNames.add(newName);
        toPasteElement.setAttribute(SyntaxHelper.getDescriptiveAttribute("group"), newName);
      }

      if(gui.currentListIndex>-1) {
        Node child=(Node) gc_hash.get(new Integer(gui.currentListIndex+1));
        if(child==null)
          macroContent.appendChild(toPasteElement);
        else
          macroContent.insertBefore(toPasteElement, child);
        if(copiedStructureElement.getNodeName().equals("group"))
          gui.rebuildGroupTree();
        gui.refreshGCListAndSelectRow(gui.currentListIndex+1);
      }
      else {
        macroContent.appendChild(toPasteElement);
        gui.refreshGCListAndSelectLastRow();
      }

      if(copiedStructureElement.getNodeName().equals("macro-ref")) {
        references_hash.clear();
        hashReferences(structure_def.getChildNodes(), "macro-ref", "name", references_hash);
      }
    }
    else if(cutStructureElement!=null&&!copyWasLast[2]) {
      toPasteElement=(Element) cutStructureElement.cloneNode(true);
      // cutTemp keeps the cut node because cutStructureElement is cleared before the macro-ref
      // check below.
      Node cutTemp=cutStructureElement;

      if(gui.currentListIndex>-1) {
        if((Node) gc_hash.get(new Integer(gui.currentListIndex))==cutStructureElement) {
          cutStructureElement=null;
          copyWasLast[2]=true;
          return;
        }
        else {
          Node child=(Node) gc_hash.get(new Integer(gui.currentListIndex+1));
          if(child==null)
            macroContent.appendChild(toPasteElement);
          else
            macroContent.insertBefore(toPasteElement, child);
          cutStructureElement.getParentNode().removeChild(cutStructureElement);
          if(cutStructureElement.getNodeName().equals("group"))
            gui.rebuildGroupTree();
          gui.refreshGCListAndSelectRow(gui.currentListIndex+1);
        }
      }
      else {
        macroContent.appendChild(toPasteElement);
        cutStructureElement.getParentNode().removeChild(cutStructureElement);
        gui.refreshGCListAndSelectLastRow();
      }
      cutStructureElement=null;
      copyWasLast[2]=true;

      if(cutTemp.getNodeName().equals("macro-ref")) {
        references_hash.clear();
        hashReferences(structure_def.getChildNodes(), "macro-ref", "name", references_hash);
      }
    }

    if(macroContent.getNodeName().equals("group"))
      group_hash.put(parent, macroContent);
    else
      structure_def=macroContent;
    gui.setChangedFlag();
  }

  /**
   * Records the language name in the root's lang-id attribute and loads its DTD, resolved against
   * the language's file as in loadMacroFile; a null language changes nothing. The document is
   * marked changed, since lang-id is saved with it.
   */
  void setDTD(XmlLanguage xmlLanguage) {
    if(xmlLanguage!=null) {
      doc.getDocumentElement().setAttribute("lang-id",xmlLanguage.getName());
      File dtd=FileUtils.toExistingAbsoluteFile(xmlLanguage.getDtd().
						getNewFileName(),xmlLanguage.getFile());
      dtdGrammar=new DTDGrammar(dtd.getAbsolutePath());
      dtdElementsMap=dtdGrammar.getElementDeclarations();
      gui.setInfo("Info");
      gui.setDTDInfo(xmlLanguage.getName());
      gui.setChangedFlag();
    }
  }

  /**
   * Tooltips exist only for attribute-ref nodes; row indexes SyntaxHelper's attribute list in the
   * same order as the rows built by getProperties.
   */
  String getTable1ToolTipText(DefaultMutableTreeNode selectedTN,int row) {
    Node n=(Node) element_hash.get(selectedTN);
    if(n!=null) {
      if(n.getNodeName().equals("attribute-ref")) {
        return ((GMTAttr) SyntaxHelper.getAttributes(n.getNodeName()).get(row)).getToolTipText();
      }
    }
    return null;
  }

}
