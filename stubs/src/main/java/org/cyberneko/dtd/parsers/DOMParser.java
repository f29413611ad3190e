/*
 * Stand-in for the NekoDTD DOMParser (not served by Maven Central): only the members the grammar library
 * calls. It reads a DTD through xerces' declaration events and gives a DOM of the shape
 * <dtd><externalSubset> elementDecl* attlist* </externalSubset></dtd>, with interned names and values.
 */
package org.cyberneko.dtd.parsers;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.ext.DeclHandler;

public class DOMParser {

    private Document document;

    public void parse(String systemId) throws Exception {
        String uri = new File(systemId).exists() ? new File(systemId).toURI().toString() : systemId;
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("dtd");
        root.setAttribute("sysid", uri);
        Element subset = doc.createElement("externalSubset");
        doc.appendChild(root).appendChild(subset);
        Map<String, Element> attlists = new LinkedHashMap<String, Element>();
        List<String> declared = new ArrayList<String>();
        DeclHandler handler = new DeclHandler() {
            public void elementDecl(String name, String model) {
                Element decl = doc.createElement("elementDecl");
                decl.setAttribute("ename", name.intern());
                decl.setAttribute("model", model.intern());
                subset.appendChild(decl);
                declared.add(name);
            }

            public void attributeDecl(String eName, String aName, String type, String mode, String value) {
                Element attlist = attlists.get(eName);
                if (attlist == null) {
                    attlist = doc.createElement("attlist");
                    attlist.setAttribute("ename", eName.intern());
                    attlists.put(eName, attlist);
                }
                Element decl = doc.createElement("attributeDecl");
                decl.setAttribute("ename", eName.intern());
                decl.setAttribute("aname", aName.intern());
                decl.setAttribute("atype", type.intern());
                if ("#FIXED".equals(mode)) {
                    decl.setAttribute("fixed", "true");
                } else {
                    decl.setAttribute("required", "#REQUIRED".equals(mode) ? "true" : "false");
                }
                if (value != null) {
                    decl.setAttribute("default", value.intern());
                }
                attlist.appendChild(decl);
            }

            // Entity declarations are left out of the DOM in this stub, while NekoDTD writes them
            // out as elements. Only element and attribute declarations reach the document.
            public void internalEntityDecl(String name, String value) {
            }

            public void externalEntityDecl(String name, String publicId, String systemId) {
            }
        };
        org.apache.xerces.parsers.SAXParser parser = new org.apache.xerces.parsers.SAXParser();
        parser.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
        InputSource source = new InputSource(new StringReader("<!DOCTYPE dtd SYSTEM \"" + uri + "\"><dtd/>"));
        parser.parse(source);
        // attribute lists follow all element declarations; lists of undeclared elements are left out
        for (Map.Entry<String, Element> entry : attlists.entrySet()) {
            if (declared.contains(entry.getKey())) {
                subset.appendChild(entry.getValue());
            }
        }
        document = doc;
    }

    public Document getDocument() {
        return document;
    }
}
