// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.Reader;

/**
 * Opens the external entities a parser needs.
 */
public interface StreamProducer {

    Source getInputStream(String name, String publicId, String systemId) throws IOException;

    void closeInputStream(Source source);

    void loadCatalog(Reader reader) throws IOException;
}
