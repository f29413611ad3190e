// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

/**
 * The result of a {@link Parser}: here only the parsed DTD.
 */
public class TXDocument {

    private DTD dtd;

    public DTD getDTD() {
        return dtd;
    }

    void setDTD(DTD dtd) {
        this.dtd = dtd;
    }
}
