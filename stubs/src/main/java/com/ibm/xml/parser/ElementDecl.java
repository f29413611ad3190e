// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

/**
 * An element type declaration of a {@link DTD}.
 */
public class ElementDecl {

    private final String name;
    private final ContentModel contentModel;

    ElementDecl(String name, String model) {
        this.name = name;
        this.contentModel = new ContentModel(model);
    }

    public String getName() {
        return name;
    }

    public ContentModel getContentModel() {
        return contentModel;
    }
}
