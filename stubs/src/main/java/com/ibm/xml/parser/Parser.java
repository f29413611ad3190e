// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DeclHandler;

/**
 * Parses DTDs: {@link #parseDTD(InputSource)} reads the declarations of an external DTD through
 * xerces; {@link #getDocument()} then holds them.
 */
public class Parser {

    private static final String ROOT = "dtd-root";

    private final String name;
    private final ErrorListener errorListener;
    private final StreamProducer streamProducer;
    private TXDocument document;

    /**
     * @param name           a name for the parser (used in messages only)
     * @param errorListener  receives the errors (may be null)
     * @param streamProducer opens the external entities the DTD refers to (may be null)
     */
    public Parser(String name, ErrorListener errorListener, StreamProducer streamProducer) {
        this.name = name;
        this.errorListener = errorListener;
        this.streamProducer = streamProducer;
    }

    public TXDocument getDocument() {
        return document;
    }

    /**
     * Parses the DTD the input source gives (its stream, reader or system id; a system id may be a
     * file path).
     */
    public void parseDTD(final InputSource input) throws IOException, SAXException {
        String systemId = input.getSystemId();
        if (systemId != null && new File(systemId).exists()) {
            systemId = new File(systemId).toURI().toString();
        }
        final String dtdSystemId = systemId != null ? systemId : "dtd";
        final InputSource dtdSource = new InputSource(dtdSystemId);
        dtdSource.setByteStream(input.getByteStream());
        dtdSource.setCharacterStream(input.getCharacterStream());
        dtdSource.setEncoding(input.getEncoding());
        dtdSource.setPublicId(input.getPublicId());

        final DTD dtd = new DTD();
        final DeclHandler declHandler = new DeclHandler() {
            public void elementDecl(String eName, String model) {
                dtd.addElementDecl(eName, model);
            }

            public void attributeDecl(String eName, String aName, String type, String mode, String value) {
                dtd.addAttDef(eName, aName, type, mode, value);
            }

            public void internalEntityDecl(String eName, String value) {
            }

            public void externalEntityDecl(String eName, String publicId, String sysId) {
            }
        };

        final org.apache.xerces.parsers.SAXParser parser = new org.apache.xerces.parsers.SAXParser();
        parser.setProperty("http://xml.org/sax/properties/declaration-handler", declHandler);
        parser.setEntityResolver(new EntityResolver() {
            private boolean mainResolved;

            public InputSource resolveEntity(String publicId, String sysId) throws IOException {
                if (!mainResolved) {
                    // the external subset of the wrapper document is the DTD to parse
                    mainResolved = true;
                    return dtdSource;
                }
                if (streamProducer == null || sysId == null) {
                    return null;
                }
                try {
                    final Source source = streamProducer.getInputStream(null, publicId, sysId);
                    if (source == null) {
                        return null;
                    }
                    final InputSource is = new InputSource(sysId);
                    is.setPublicId(publicId);
                    is.setByteStream(source.getInputStream());
                    return is;
                } catch (IOException e) {
                    // the parser opens the entity itself
                    return null;
                }
            }
        });
        parser.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
            }

            public void error(SAXParseException e) {
                // the wrapper's root element is undeclared; validity errors don't concern the DTD
            }

            public void fatalError(SAXParseException e) throws SAXException {
                if (errorListener != null) {
                    errorListener.error(e.getSystemId(), e.getLineNumber(), e.getColumnNumber(), name, e.getMessage());
                }
                throw e;
            }
        });
        parser.parse(new InputSource(new StringReader(
            "<!DOCTYPE " + ROOT + " SYSTEM \"" + dtdSystemId.replace("\"", "%22") + "\"><" + ROOT + "/>")));

        document = new TXDocument();
        document.setDTD(dtd);
    }
}
