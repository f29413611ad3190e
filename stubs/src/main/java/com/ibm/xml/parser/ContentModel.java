// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

/**
 * The content model of an element: EMPTY, ANY, or a model with a {@link CMNode}.
 */
public class ContentModel {

    private final String model;

    ContentModel(String model) {
        this.model = model;
    }

    /** Returns the node of a parenthesized model, or null for EMPTY and ANY. */
    public CMNode getContentModelNode() {
        return model.startsWith("(") ? new CMNode(model) : null;
    }
}
