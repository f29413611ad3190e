/*
 * Stand-in for the NekoDTD SAXParser (not served by Maven Central): an XMLReader that reads a DTD
 * through xerces' declaration and lexical events and reports it as SAX events of an XML document,
 * in the order of the DTD:
 * <dtd sysid="..."> (comment | elementDecl | attlist | internalEntityDecl | externalEntityDecl)* </dtd>,
 * with attlist holding the attributeDecl elements of one element's attribute declarations (same
 * attribute names as the DOMParser beside it).
 */
package org.cyberneko.dtd.parsers;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;

public class SAXParser implements XMLReader {

    private static final String DUMMY_SYSTEM_ID = "nekodtd:dtd";

    private ContentHandler contentHandler;
    private DTDHandler dtdHandler;
    private EntityResolver entityResolver;
    private ErrorHandler errorHandler;
    /**
     * Features and properties set on this reader are only stored and read back: parse never passes
     * any of them to the xerces parser it builds, unlike the library's parser, which acts on the
     * ones it recognizes.
     */
    private final Map<String, Boolean> features = new HashMap<String, Boolean>();
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public boolean getFeature(String name) {
        final Boolean b = features.get(name);
        return b != null && b.booleanValue();
    }

    public void setFeature(String name, boolean value) {
        features.put(name, Boolean.valueOf(value));
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public void setEntityResolver(EntityResolver resolver) {
        this.entityResolver = resolver;
    }

    public EntityResolver getEntityResolver() {
        return entityResolver;
    }

    public void setDTDHandler(DTDHandler handler) {
        this.dtdHandler = handler;
    }

    public DTDHandler getDTDHandler() {
        return dtdHandler;
    }

    public void setContentHandler(ContentHandler handler) {
        this.contentHandler = handler;
    }

    public ContentHandler getContentHandler() {
        return contentHandler;
    }

    public void setErrorHandler(ErrorHandler handler) {
        this.errorHandler = handler;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public void parse(String systemId) throws IOException, SAXException {
        parse(new InputSource(systemId));
    }

    /**
     * Parses the DTD given by the input source (its stream, reader or system id).
     */
    public void parse(final InputSource dtdSource) throws IOException, SAXException {
        final ContentHandler out = contentHandler != null ? contentHandler : new org.xml.sax.helpers.DefaultHandler();
        final String sysId = dtdSource.getSystemId() != null ? dtdSource.getSystemId() : DUMMY_SYSTEM_ID;
        final Emitter emitter = new Emitter(out);

        final org.apache.xerces.parsers.SAXParser parser = new org.apache.xerces.parsers.SAXParser();
        // entity system ids are reported as the DTD writes them, not resolved against its location
        parser.setFeature("http://xml.org/sax/features/resolve-dtd-uris", false);
        parser.setProperty("http://xml.org/sax/properties/declaration-handler", emitter);
        parser.setProperty("http://xml.org/sax/properties/lexical-handler", emitter);
        if (errorHandler != null) {
            parser.setErrorHandler(errorHandler);
        }
        parser.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
                // the external subset of the wrapper document is the DTD given to parse
                if (emitter.inExternalSubset == 0 && !emitter.subsetResolved) {
                    emitter.subsetResolved = true;
                    return dtdSource;
                }
                return entityResolver != null ? entityResolver.resolveEntity(publicId, systemId) : null;
            }
        });

        out.startDocument();
        final AttributesImpl atts = new AttributesImpl();
        if (dtdSource.getSystemId() != null) {
            atts.addAttribute("", "sysid", "sysid", "CDATA", dtdSource.getSystemId());
        }
        out.startElement("", "dtd", "dtd", atts);
        parser.parse(new InputSource(new StringReader(
            "<!DOCTYPE dtd SYSTEM \"" + sysId.replace("\"", "%22") + "\"><dtd/>")));
        emitter.closeAttlist();
        out.endElement("", "dtd", "dtd");
        out.endDocument();
    }

    /** Turns the declaration and lexical events of the DTD into SAX events of the output. */
    private static final class Emitter implements DeclHandler, LexicalHandler {
        private final ContentHandler out;
        private boolean inDTD;
        int inExternalSubset;
        boolean subsetResolved;
        private String openAttlist;

        Emitter(ContentHandler out) {
            this.out = out;
        }

        private void empty(String name, String[] nameValues) throws SAXException {
            final AttributesImpl atts = new AttributesImpl();
            for (int i = 0; i < nameValues.length; i += 2) {
                if (nameValues[i + 1] != null) {
                    atts.addAttribute("", nameValues[i], nameValues[i], "CDATA", nameValues[i + 1]);
                }
            }
            out.startElement("", name, name, atts);
            out.endElement("", name, name);
        }

        void closeAttlist() throws SAXException {
            if (openAttlist != null) {
                out.endElement("", "attlist", "attlist");
                openAttlist = null;
            }
        }

        public void elementDecl(String name, String model) throws SAXException {
            closeAttlist();
            empty("elementDecl", new String[] {"ename", name, "model", model});
        }

        public void attributeDecl(String eName, String aName, String type, String mode, String value)
                throws SAXException {
            if (!eName.equals(openAttlist)) {
                closeAttlist();
                final AttributesImpl atts = new AttributesImpl();
                atts.addAttribute("", "ename", "ename", "CDATA", eName);
                out.startElement("", "attlist", "attlist", atts);
                openAttlist = eName;
            }
            final String fixed = "#FIXED".equals(mode) ? "true" : null;
            final String required = fixed != null ? null : ("#REQUIRED".equals(mode) ? "true" : "false");
            empty("attributeDecl", new String[] {"ename", eName, "aname", aName, "atype", type,
                "fixed", fixed, "required", required, "default", value});
        }

        public void internalEntityDecl(String name, String value) throws SAXException {
            closeAttlist();
            empty("internalEntityDecl", new String[] {"name", name, "value", value});
        }

        public void externalEntityDecl(String name, String publicId, String systemId) throws SAXException {
            closeAttlist();
            empty("externalEntityDecl", new String[] {"name", name, "pubid", publicId, "sysid", systemId});
        }

        public void comment(char[] ch, int start, int length) throws SAXException {
            if (!inDTD) {
                return;
            }
            closeAttlist();
            out.startElement("", "comment", "comment", new AttributesImpl());
            out.characters(ch, start, length);
            out.endElement("", "comment", "comment");
        }

        public void startDTD(String name, String publicId, String systemId) {
            inDTD = true;
        }

        public void endDTD() {
            inDTD = false;
        }

        public void startEntity(String name) {
            if ("[dtd]".equals(name)) {
                inExternalSubset++;
            }
        }

        public void endEntity(String name) {
            if ("[dtd]".equals(name)) {
                inExternalSubset--;
            }
        }

        public void startCDATA() {
        }

        public void endCDATA() {
        }
    }
}
