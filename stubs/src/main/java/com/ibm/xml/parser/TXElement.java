// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementImpl;

/**
 * A DOM element of its own (not in any document tree); subclasses may stand for other nodes by
 * overriding the DOM methods.
 */
public class TXElement extends ElementImpl {

    static final CoreDocumentImpl OWNER = new CoreDocumentImpl();

    public TXElement(String name) {
        super(OWNER, name);
    }
}
