package at.ac.tuwien.asgaard.xmlgrammar.schema;

import at.ac.tuwien.asgaard.xmlgrammar.ElementDeclaration;
import at.ac.tuwien.asgaard.xmlgrammar.ElementInfo;
import at.ac.tuwien.asgaard.xmlgrammar.XMLGrammar;
import at.ac.tuwien.asgaard.xmlgrammar.wrapper.ElementWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchemaGrammar implements XMLGrammar {

    String filename;
    /**
     * Raw map, unlike the typed map in the getter; nothing in this class reads it.
     */
    HashMap elements;

    /** constructor */
    public SchemaGrammar() {
        super();
    }

    /** constructor */
    public SchemaGrammar(String filename) {
        super();
        this.filename = filename;
    }

    public SchemaGrammar(String filename, HashMap elements) {
        super();
        this.filename = filename;
        this.elements = elements;
    }
    
    /**
     * Loading does nothing, so filename is stored but no declarations are read.
     */
    public void load(String filename) {
        
        
    }



    /** Liefert die ElementInfo zu diesem Element.
     * @param element
     * @return
     */
    public ElementInfo getElementInfo(ElementWrapper element){
        // Every query in this class returns null or an empty list, so callers get no element data
        // from a schema grammar.
        return null;
    }


    /** Map of ElementDeclarations
     * @return
     */
    public HashMap<String, ElementDeclaration> getElementDeclarations(){
        return null;
    }

    /** Liefert eine elementDeclaration mit diesem Namen.
     * @param name
     * @return
     */
    public ElementDeclaration getElementDeclaration(String name){
        return null;
    }

    /** returns a List of Strings representing the names of all elements (or #PCDATA) that this
     * element can have a children.
     * @param name
     * @return
     */
    public List<String> getAllPossibleChildren(String name){
        // A fresh empty list, never null, so callers may iterate it directly.
        return new ArrayList<String>();
    }

}
