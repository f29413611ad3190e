// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

import org.apache.xerces.dom.TextImpl;

/**
 * A DOM text node of its own (not in any document tree).
 */
public class TXText extends TextImpl {

    public TXText(String text) {
        super(TXElement.OWNER, text);
    }

    public String getText() {
        return getData();
    }

    /** Tells whether the text is whitespace only. */
    public boolean getIsIgnorableWhitespace() {
        return getData().trim().length() == 0;
    }
}
