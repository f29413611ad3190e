/*
 * Reads a DTD into a map from element name to ElementDeclaration and answers questions about it.
 * load walks the DOM tree that the nekodtd DOMParser builds from the DTD. Each elementDecl node
 * becomes a declaration, built with a content-model tree from CMHelper unless the model is
 * "(#PCDATA)", EMPTY or ANY. Each attlist node yields AttributeDeclarations that are attached to
 * the declaration already stored under their element name. getAllPossibleChildren reads names
 * straight out of a content-model string. For ANY it drops the root, which guessRootElement picks
 * as a declared name that appears in no content model.
 */
package at.ac.tuwien.asgaard.xmlgrammar.dtd;

import at.ac.tuwien.asgaard.xmlgrammar.AttributeDeclaration;
import at.ac.tuwien.asgaard.xmlgrammar.ElementDeclaration;
import at.ac.tuwien.asgaard.xmlgrammar.ElementInfo;
import at.ac.tuwien.asgaard.xmlgrammar.XGCons;
import at.ac.tuwien.asgaard.xmlgrammar.XMLGrammar;
import at.ac.tuwien.asgaard.xmlgrammar.contentmodel.CMHelper;
import at.ac.tuwien.asgaard.xmlgrammar.wrapper.ElementWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.xerces.util.XMLChar;
import org.cyberneko.dtd.parsers.DOMParser;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DTDGrammar implements XMLGrammar {

    String filename;
    /**
     * Keyed by element name. Attribute declarations live inside these entries, not in a separate
     * map.
     */
    Map<String,ElementDeclaration> elements;

    /** constructor */
    public DTDGrammar() {
        this.elements = new HashMap<String,ElementDeclaration>();
    }
    
    /** constructor */
    public DTDGrammar(String filename) {
        super();
        this.filename = filename;
        this.elements = new HashMap<String,ElementDeclaration>();
        // The map is filled at construction, so a grammar made this way is ready to query at once.
        load(filename);
    }

    /**
     * Stores the caller's map itself rather than loading from the file, so later changes made
     * through either reference are shared.
     */
    public DTDGrammar(String filename, HashMap<String,ElementDeclaration> elements) {
        super();
        this.filename = filename;
        this.elements = elements;
    }
    /**
     * Elemente aus dem dtd werden mit dem DOMParser aus nekodtd geparst
     */
    public void load(String filename) {
        DOMParser parser = new DOMParser();
        CMHelper cmh = new CMHelper();
        try{
        // Parse errors are printed, not thrown, and the method goes on to read the parser's
        // document anyway.
        parser.parse(filename);
        } catch(Exception e){
            System.out.println(e.toString());
        }
        Node rootNode = parser.getDocument();
        // Declarations are taken from the child list of the document's last child's first child;
        // only that one level is scanned.
        NodeList nList = rootNode.getLastChild().getFirstChild().getChildNodes();

        for      (int i = 0; i<nList.getLength();i++){
            Node temp =  nList.item(i);
            // Only elementDecl and attlist nodes are handled; every other declaration node is
            // skipped.
            if (temp.getNodeName()== "elementDecl" || temp.getNodeName()== "attlist"){
                if (temp.getNodeName()=="attlist"){
                    Node attr = null;
                    NodeList attlist = temp.getChildNodes();
                    // attr keeps the latest attributeDecl child seen so far, and the else branch
                    // builds a declaration from it.
                    for (int h=0; h<attlist.getLength(); h++) {
                        if (attlist.item(h).getNodeName()=="attributeDecl") {
                            attr = attlist.item(h);
                        }
                        if (attr==null) {
                            System.out.println("NO attributedeclaration in ATTLIST");
                        } else {
                            NamedNodeMap attrnnm = attr.getAttributes();
                            String aname = "";
                            String enumerationModel = "";
                            String defaultValue = "";
                            String aename = "";
                            // atype stays 0 when the type text matches none of the branches below,
                            // and mode stays IMPLIED unless fixed or required says otherwise.
                            short atype = 0;
                            short mode = XGCons.ATT_MODE_IMPLIED;
                            for (int j=0; j<attrnnm.getLength(); j++) {
                                Node node = attrnnm.item(j);
                                String attrname = node.getNodeName();
                                String attrvalue = node.getNodeValue();
                                // set necessary things like name, type, mode, defaultValue
                                if (attrname == "aname") {
                                    aname = attrvalue;
                                } else if (attrname == "atype") {
                                    if (attrvalue == "CDATA") {
                                        atype = XGCons.ATT_TYPE_CDATA;
                                    } else if (attrvalue == "PCDATA") {
                                        atype = XGCons.ATT_TYPE_PCDATA;
                                    } else if (attrvalue == "ID") {
                                        atype = XGCons.ATT_TYPE_ID;
                                    } else if (attrvalue == "IDREF") {
                                        atype = XGCons.ATT_TYPE_IDREF;
                                    } else if (attrvalue == "NMTOKEN") {
                                        atype = XGCons.ATT_TYPE_NMTOKEN;
                                    } else if (attrvalue.startsWith("(")) {
                                        atype = XGCons.ATT_TYPE_ENUMERATION;
                                        enumerationModel = attrvalue;
                                    }
                                } else if (attrname == "default") {
                                    defaultValue = attrvalue;
                                } else if (attrname == "fixed") {
                                    // The mere presence of a fixed attribute sets FIXED, whatever
                                    // its value.
                                    mode = XGCons.ATT_MODE_FIXED;
                                } else if (attrname == "required" && attrvalue == "true") {
                                    mode = XGCons.ATT_MODE_REQUIRED;
                                } else if (attrname == "required" && attrvalue == "false") {
                                    mode = XGCons.ATT_MODE_IMPLIED;
                                } else if (attrname == "ename") {
                                    aename = node.getNodeValue();
                                }
                            }
                            AttributeDeclaration ad;
                            // The default-taking constructor is used only when a default value was
                            // read.
                            if (defaultValue != "") {
                                ad = new AttributeDeclaration(aname, atype, defaultValue, mode);
                            } else {
                                ad = new AttributeDeclaration(aname, atype, mode);
                            }
                            if (!enumerationModel.equals("")) { ad.setEnumerationModel(enumerationModel); }
                            // add new attribute to current elementDeclaration
                            elements.get(aename).addAttrToList(ad);
                        }
                    }
                }
                NamedNodeMap nnm = temp.getAttributes();
                ElementDeclaration ed;
                String ename="";
                String model="";
                // The elementDecl check keeps attlist nodes, which also reach this point, from
                // being stored as elements.
                if (nnm != null && temp.getNodeName()=="elementDecl"){
                    for (int j= 0; j<nnm.getLength(); j++ ){
                        Node node = nnm.item(j);
                        String nodeName = node.getNodeName();
                        if (nodeName == "ename"){
                            ename = node.getNodeValue();
                        } else if (nodeName == "model"){
                            model = node.getNodeValue();
                        }
                    }
                    // "(#PCDATA)", EMPTY and ANY are stored as text only. A model that contains
                    // PCDATA elsewhere, e.g. "(#PCDATA|em)*", gets a tree plus the true flag. Any
                    // other model gets a tree alone.
                    if (model.equals("(#PCDATA)")){
                        ed = new ElementDeclaration(ename,model);
                    } else if (model.equals("EMPTY")){
                        ed = new ElementDeclaration(ename,model);
                    } else if (model.equals("ANY")) {
                        ed = new ElementDeclaration(ename,model);
                    } else if (model.lastIndexOf("PCDATA")>-1) {
                        ed = new ElementDeclaration(ename,model,cmh.initbuildTree(model),true);
                    } else {
                        ed = new ElementDeclaration(ename,model,cmh.initbuildTree(model));
                    }
                    // Keyed by the declaration's own name, so a later declaration of the same
                    // element replaces the earlier one.
                    elements.put(ed.getName(),ed);
                }
            }
        }
    }


    /** Liefert die ElementInfo zu diesem Element.
     * @param element
     * @return
     */
    public ElementInfo getElementInfo(ElementWrapper element){
        // Passes this grammar along, so the ElementInfo can look up declarations from it.
        return new ElementInfo(element,this);
    }


    /** Map of ElementDeclarations
     * @return
     */
    @Override
    public Map<String,ElementDeclaration> getElementDeclarations(){
        // Returns the live map, so callers' changes alter this grammar.
        return elements;
    }

    /** Liefert eine elementDeclaration mit diesem Namen.
     * @param name
     * @return
     */
    public ElementDeclaration getElementDeclaration(String name){
        // Returns null for a name with no declaration.
        return elements.get(name);
    }

    /** returns a List of Strings representing the names of all elements (or #PCDATA) that this
     * element can have a children.
     * @param elementName
     * @return
     */
    public List<String> getAllPossibleChildren(String elementName){
        List<String> possChildren = new ArrayList<String>();
        // The element must be declared, since its content model is read straight from the map.
        String cm = elements.get(elementName).getContentModel();
        boolean isValidChar = false;        //buchstabe
        int beginIndex = -1;                //where did it begin
        if (cm.equals("(#PCDATA)")) {           // case when content model is (#PCDATA)
            possChildren.add("#PCDATA");
            return possChildren;
        } else if (cm.equals("EMPTY")) {         // no possible children, cause it's EMPTY
            return possChildren;
        } else if (cm.equals("ANY")) {          // everything is a possible choice
            Set<String> elementsofXMLGrammar = this.getElementDeclarations().keySet();
            possChildren = new ArrayList<String>(elementsofXMLGrammar);
            // The guessed root is removed; if no root is guessed, null is passed and no declared
            // name is taken out.
            possChildren.remove(this.guessRootElement());   // rootelement kann kein child sein.
            return possChildren;
        } else {
            int pcdata;                                     //means that the #PCDATA is in the content model.
            // Mixed content: "#PCDATA" is added once, and the text up to the end of "PCDATA" (six
            // characters) is cut off. For "(#PCDATA|a|b)*" the rest is "|a|b)*", which the loop
            // below turns into a and b.
            if ((pcdata = cm.indexOf("PCDATA"))>-1) {
                possChildren.add("#PCDATA");
                cm = cm.substring(pcdata+6);
            }
            // Runs of XML name characters become names, each once: "(a,b?)" yields a and b.
            // Separators and occurrence marks end a run.
            for (int i=0; i<cm.length(); i++) {
                int currentChar = (int)cm.charAt(i);
                if (XMLChar.isName(currentChar)) {
                    if (beginIndex < 0) { beginIndex = i; }
                    isValidChar = true;
                } else if (isValidChar) {
                    isValidChar = false;
                    String name = cm.substring(beginIndex, i);
                    if (!possChildren.contains(name)) {
                        possChildren.add(name);
                    }
                    beginIndex = -1;
                }
            }
            // A name that runs to the end of the string has no closing separator, so it is added
            // here, without the duplicate check.
            if (isValidChar) {
                possChildren.add(cm.substring(beginIndex));
            }
        }
        return possChildren;
    }

    /**
     * Prints a node's name, type, value and attributes, then recurses into its children with one
     * more space of indent.
     */
    public void print(Node node, String indent) {
        System.out.print(indent+node.getNodeName()+" "+node.getNodeType()+" "+node.getNodeValue()+" ");
        NamedNodeMap nnm = node.getAttributes();
        if(nnm != null) {
          for ( int i = 0; i < nnm.getLength(); i++) {
              System.out.print(nnm.item(i).getNodeName()+"="+nnm.item(i).getNodeValue()+" ");
          }
        }
        System.out.print("\n");

        Node child = node.getFirstChild();
        while(child!=null){
            print(child, indent+" ");
            child = child.getNextSibling();
        }
    }

    /**Die methode die euch den rootelement namen liefert.
     */
    private String guessRootElement() {
        // Candidate names come in the map's key order, so when several names qualify the one
        // returned depends on that order.
        List<String> elementNames = new ArrayList<String>(this.getElementDeclarations().keySet());
        String contentModelsString = "";
        
        Iterator cmiti = this.getElementDeclarations().keySet().iterator(); //alle elem
        Map allElements = (Map) this.getElementDeclarations();
        while(cmiti.hasNext()) {
            ElementDeclaration elemdecl = (ElementDeclaration)allElements.get(cmiti.next());
            // Concatenates every content model, each followed by a space, into one string to
            // search.
            contentModelsString = contentModelsString + elemdecl.getContentModel() + " ";
        }

        Iterator elemiti = elementNames.iterator();
        while(elemiti.hasNext()) {
            String currentElementName = (String)elemiti.next();
            // A plain substring search. With models "(b,c)", "(#PCDATA)" and "EMPTY" for a, b and
            // c, a occurs nowhere and is returned. If every name occurs somewhere, null is
            // returned.
            if (contentModelsString.lastIndexOf(currentElementName)<0) { // first one not in content model of any element, is rootelement
                return currentElementName;
            }
        }

        return null;
    }
}
