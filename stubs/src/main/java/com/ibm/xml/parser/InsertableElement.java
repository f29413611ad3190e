// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

/**
 * An entry of the tables a {@link DTD} prepares for an element: a name that may appear in its
 * content, and whether it may be inserted at the position last asked for.
 */
public class InsertableElement {

    public String name;
    public boolean status;

    public InsertableElement(String name) {
        this.name = name;
    }
}
