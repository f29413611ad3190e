// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

import java.io.InputStream;

/**
 * An opened entity, as handed out by a {@link StreamProducer}.
 */
public class Source {

    private final InputStream inputStream;

    public Source(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
