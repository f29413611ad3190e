// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

/**
 * The content model of an element declaration; its string form is the model as declared, e.g.
 * <code>(a,(b|c)*)</code>.
 */
public class CMNode {

    private final String model;

    CMNode(String model) {
        this.model = model;
    }

    public String toString() {
        return model;
    }
}
