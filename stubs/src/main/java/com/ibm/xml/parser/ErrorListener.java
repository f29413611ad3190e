// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

/**
 * Receives the errors found while parsing.
 */
public interface ErrorListener {

    /**
     * Reports an error at the given place. A return value other than 0 lets parsing go on.
     */
    int error(String url, int line, int column, Object obj, String msg);
}
