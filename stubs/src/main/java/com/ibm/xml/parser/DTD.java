// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.xerces.util.XMLChar;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The declarations of a DTD, answering which elements may be inserted where, and validating
 * elements and attributes against them.
 * <p/>
 * Content models are matched as regular expressions over the sequence of the children: each
 * element name is one character, text (in mixed content) is {@link #PCDATA_SYMBOL}; whitespace-only
 * text, comments and processing instructions are ignored. "Insertable" means the children with
 * the new node still form a subsequence of some valid content (more nodes may be added later);
 * "insertable for valid content" means the children with the new node are valid content.
 */
public class DTD {

    /** The name under which text appears in the tables of mixed content. */
    public static final String PCDATA = "#PCDATA";

    private static final char PCDATA_SYMBOL = '\uE000';
    private static final char UNKNOWN_SYMBOL = '\uF8FF';

    private final Map<String, Decl> elements = new LinkedHashMap<String, Decl>();
    private final Map<String, Map<String, AttDef>> attLists = new HashMap<String, Map<String, AttDef>>();
    private final Map<String, Character> symbols = new HashMap<String, Character>();
    private final Hashtable<String, Object> ids = new Hashtable<String, Object>();

    /** An element declaration with its compiled content model. */
    private final class Decl {
        final ElementDecl decl;
        final String model;
        final boolean any;
        final boolean mixed;
        /** Element names in the model, in order of appearance, without duplicates. */
        final List<String> names = new ArrayList<String>();
        Pattern full;
        Pattern closure;

        Decl(String name, String model) {
            this.decl = new ElementDecl(name, model);
            this.model = model;
            this.any = model.equals("ANY");
            this.mixed = model.indexOf(PCDATA) >= 0;
        }

        void compile() {
            if (any) {
                full = closure = Pattern.compile("[\uE000-\uF8FE]*");
            } else if (model.equals("EMPTY")) {
                full = closure = Pattern.compile("");
            } else if (mixed) {
                final StringBuilder sb = new StringBuilder("[").append(PCDATA_SYMBOL);
                for (StringTokenizer t = new StringTokenizer(model, "()|*# \t\r\n"); t.hasMoreTokens();) {
                    final String n = t.nextToken();
                    if (!n.equals("PCDATA")) {
                        addName(n);
                        sb.append(symbol(n));
                    }
                }
                full = closure = Pattern.compile(sb.append("]*").toString());
            } else {
                final ModelParser p = new ModelParser(model);
                final StringBuilder f = new StringBuilder();
                final StringBuilder c = new StringBuilder();
                p.parse(f, c, this);
                full = Pattern.compile(f.toString());
                closure = Pattern.compile(c.toString());
            }
        }

        void addName(String n) {
            if (!names.contains(n)) {
                names.add(n.intern());
            }
        }
    }

    /**
     * Turns an element content model into a regular expression and its subsequence closure: a
     * symbol may be left out; a repeated particle takes any sequence of its symbols (each word of
     * them is a subsequence of enough repetitions).
     */
    private final class ModelParser {
        private final String s;
        private int pos;

        ModelParser(String s) {
            this.s = s;
        }

        void parse(StringBuilder full, StringBuilder closure, Decl decl) {
            final StringBuilder alphabet = new StringBuilder();
            particle(full, closure, alphabet, decl);
        }

        private void skip() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        private void particle(StringBuilder full, StringBuilder closure, StringBuilder alphabet, Decl decl) {
            skip();
            final StringBuilder f = new StringBuilder();
            final StringBuilder c = new StringBuilder();
            final StringBuilder alpha = new StringBuilder();
            if (s.charAt(pos) == '(') {
                pos++;
                f.append("(?:");
                c.append("(?:");
                while (true) {
                    particle(f, c, alpha, decl);
                    skip();
                    final char ch = s.charAt(pos++);
                    if (ch == ')') {
                        break;
                    } else if (ch == '|') {
                        f.append('|');
                        c.append('|');
                    }
                    // ',' is a plain concatenation
                }
                f.append(')');
                c.append(')');
            } else {
                final int start = pos;
                while (pos < s.length() && "(),|?*+".indexOf(s.charAt(pos)) < 0
                        && !Character.isWhitespace(s.charAt(pos))) {
                    pos++;
                }
                final String n = s.substring(start, pos);
                decl.addName(n);
                final char sym = symbol(n);
                f.append(sym);
                c.append("(?:").append(sym).append(")?");
                alpha.append(sym);
            }
            if (pos < s.length() && "?*+".indexOf(s.charAt(pos)) >= 0) {
                final char q = s.charAt(pos++);
                f.append(q);
                if (q == '?') {
                    c.append('?');
                } else {
                    c.setLength(0);
                    c.append('[').append(alpha).append("]*");
                }
            }
            full.append(f);
            closure.append(c);
            alphabet.append(alpha);
        }
    }

    DTD() {
    }

    // --------------------------------------------------------------------------------------------
    //  building
    // --------------------------------------------------------------------------------------------

    void addElementDecl(String eName, String model) {
        if (!elements.containsKey(eName)) {
            final Decl d = new Decl(eName.intern(), model);
            elements.put(eName, d);
            d.compile();
        }
    }

    void addAttDef(String eName, String aName, String type, String mode, String value) {
        Map<String, AttDef> list = attLists.get(eName);
        if (list == null) {
            list = new LinkedHashMap<String, AttDef>();
            attLists.put(eName, list);
        }
        // the first declaration of an attribute is binding
        if (!list.containsKey(aName)) {
            list.put(aName, new AttDef(aName.intern(), type, mode, value));
        }
    }

    private char symbol(String n) {
        Character c = symbols.get(n);
        if (c == null) {
            c = Character.valueOf((char) (PCDATA_SYMBOL + 1 + symbols.size()));
            symbols.put(n, c);
        }
        return c.charValue();
    }

    /** The symbol of a child node, or 0 if the node is ignored. */
    private char symbolOf(Node child) {
        switch (child.getNodeType()) {
            case Node.ELEMENT_NODE:
                final Character c = symbols.get(child.getNodeName());
                return c == null ? UNKNOWN_SYMBOL : c.charValue();
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                final String v = child.getNodeValue();
                return v == null || v.trim().length() == 0 ? 0 : PCDATA_SYMBOL;
            case Node.ENTITY_REFERENCE_NODE:
                return PCDATA_SYMBOL;
            default:
                return 0;
        }
    }

    private char symbolOfName(String n) {
        if (n == PCDATA || PCDATA.equals(n)) {
            return PCDATA_SYMBOL;
        }
        final Character c = symbols.get(n);
        return c == null ? UNKNOWN_SYMBOL : c.charValue();
    }

    /** Symbols of the children [from, to). */
    private void appendSymbols(StringBuilder sb, NodeList children, int from, int to) {
        for (int i = from; i < to; i++) {
            final char c = symbolOf(children.item(i));
            if (c != 0) {
                sb.append(c);
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    //  declarations
    // --------------------------------------------------------------------------------------------

    /** Enumerates the element declarations ({@link ElementDecl}) in document order. */
    public Enumeration getElementDeclarations() {
        final List<ElementDecl> l = new ArrayList<ElementDecl>();
        for (Decl d : elements.values()) {
            l.add(d.decl);
        }
        return Collections.enumeration(l);
    }

    /** Returns the content model of the element, or null if it isn't declared. */
    public ContentModel getContentModel(String eName) {
        final Decl d = elements.get(eName);
        return d == null ? null : d.decl.getContentModel();
    }

    /** Enumerates the attribute definitions ({@link AttDef}) of the element (none if undeclared). */
    public Enumeration getAttributeDeclarations(String eName) {
        final Map<String, AttDef> list = attLists.get(eName);
        return Collections.enumeration(list == null ? Collections.<AttDef>emptyList() : new ArrayList<AttDef>(list.values()));
    }

    public AttDef getAttributeDeclaration(String eName, String aName) {
        final Map<String, AttDef> list = attLists.get(eName);
        return list == null ? null : list.get(aName);
    }

    /**
     * Returns the names of the elements the content model of the element names (all declared
     * elements for ANY), or null if the element isn't declared.
     */
    public List makeContentElementList(String eName) {
        final Decl d = elements.get(eName);
        if (d == null) {
            return null;
        }
        return new ArrayList<String>(d.any ? new ArrayList<String>(elements.keySet()) : d.names);
    }

    // --------------------------------------------------------------------------------------------
    //  insertion tables
    // --------------------------------------------------------------------------------------------

    /**
     * Returns a table of {@link InsertableElement}s by name for the names that may appear in the
     * content of the element ("#PCDATA" for text), or null if the element isn't declared.
     */
    public Hashtable prepareTable(String eName) {
        final Decl d = elements.get(eName);
        if (d == null) {
            return null;
        }
        final Hashtable<String, InsertableElement> table = new Hashtable<String, InsertableElement>();
        for (String n : d.any ? new ArrayList<String>(elements.keySet()) : d.names) {
            table.put(n, new InsertableElement(n.intern()));
        }
        if (d.mixed || d.any) {
            table.put(PCDATA, new InsertableElement(PCDATA));
        }
        return table;
    }

    private Hashtable fill(Element element, int index, Hashtable table, boolean valid) {
        if (table == null) {
            return null;
        }
        final Decl d = elements.get(element.getNodeName());
        final NodeList children = element.getChildNodes();
        final int n = children.getLength();
        index = Math.max(0, Math.min(index, n));
        final StringBuilder before = new StringBuilder();
        appendSymbols(before, children, 0, index);
        final StringBuilder after = new StringBuilder();
        appendSymbols(after, children, index, n);
        for (Enumeration e = table.elements(); e.hasMoreElements();) {
            final InsertableElement ie = (InsertableElement) e.nextElement();
            if (d == null) {
                ie.status = false;
                continue;
            }
            final String word = before.toString() + symbolOfName(ie.name) + after;
            ie.status = (valid ? d.full : d.closure).matcher(word).matches();
        }
        return table;
    }

    /**
     * Sets the status of each table entry: whether it can be inserted at the child index of the
     * element so that the content can still become valid.
     */
    public Hashtable getInsertableElements(Element element, int index, Hashtable table) {
        return fill(element, index, table, false);
    }

    /**
     * Sets the status of each table entry: whether the content is valid once it is inserted at the
     * child index of the element.
     */
    public Hashtable getInsertableElementsForValidContent(Element element, int index, Hashtable table) {
        return fill(element, index, table, true);
    }

    /** Sets the status of each table entry: whether it can be appended to the element's content. */
    public Hashtable getAppendableElements(Element element, Hashtable table) {
        return fill(element, element.getChildNodes().getLength(), table, false);
    }

    // --------------------------------------------------------------------------------------------
    //  validation
    // --------------------------------------------------------------------------------------------

    /** Tells whether the children of the element match its content model. */
    public boolean checkContent(Element element) {
        final Decl d = elements.get(element.getNodeName());
        if (d == null) {
            return false;
        }
        final NodeList children = element.getChildNodes();
        final StringBuilder sb = new StringBuilder();
        appendSymbols(sb, children, 0, children.getLength());
        return d.full.matcher(sb).matches();
    }

    /**
     * Validates the element itself (not its descendants): returns the element if it is undeclared,
     * lacks a required attribute or its content doesn't match; an attribute if it is undeclared or
     * its value doesn't fit its type; null if everything is valid.
     */
    public Node validate(TXElement element) {
        final String eName = element.getNodeName();
        if (!elements.containsKey(eName)) {
            return element;
        }
        final NamedNodeMap attrs = element.getAttributes();
        for (int i = 0, n = attrs == null ? 0 : attrs.getLength(); i < n; i++) {
            final Attr attr = (Attr) attrs.item(i);
            final String aName = attr.getName();
            if (aName.equals("xmlns") || aName.startsWith("xmlns:")) {
                continue;
            }
            final AttDef ad = getAttributeDeclaration(eName, aName);
            if (ad == null || !isValidValue(ad, attr.getValue())) {
                return attr;
            }
        }
        for (Enumeration e = getAttributeDeclarations(eName); e.hasMoreElements();) {
            final AttDef ad = (AttDef) e.nextElement();
            if (ad.getDefaultType() == AttDef.REQUIRED && !element.hasAttribute(ad.getName())) {
                return element;
            }
        }
        return checkContent(element) ? null : element;
    }

    private boolean isValidValue(AttDef ad, String value) {
        if (ad.getDefaultType() == AttDef.FIXED && !value.equals(ad.getDefaultStringValue())) {
            return false;
        }
        switch (ad.getDeclaredType()) {
            case AttDef.ID:
            case AttDef.ENTITY:
                return XMLChar.isValidName(value);
            case AttDef.IDREF:
                return checkID(value) != null;
            case AttDef.IDREFS: {
                final StringTokenizer t = new StringTokenizer(value);
                if (!t.hasMoreTokens()) {
                    return false;
                }
                while (t.hasMoreTokens()) {
                    if (checkID(t.nextToken()) == null) {
                        return false;
                    }
                }
                return true;
            }
            case AttDef.ENTITIES:
            case AttDef.NMTOKENS: {
                final StringTokenizer t = new StringTokenizer(value);
                if (!t.hasMoreTokens()) {
                    return false;
                }
                while (t.hasMoreTokens()) {
                    final String tok = t.nextToken();
                    if (ad.getDeclaredType() == AttDef.NMTOKENS ? !XMLChar.isValidNmtoken(tok) : !XMLChar.isValidName(tok)) {
                        return false;
                    }
                }
                return true;
            }
            case AttDef.NMTOKEN:
                return XMLChar.isValidNmtoken(value);
            case AttDef.NOTATION:
            case AttDef.NAME_TOKEN_GROUP:
                return ad.contains(value);
            default:
                return true;
        }
    }

    // --------------------------------------------------------------------------------------------
    //  IDs
    // --------------------------------------------------------------------------------------------

    /** Registers the element under the ID. */
    public void registID(Element element, String id) {
        ids.put(id, element);
    }

    /** Removes the ID; returns the element it stood for, or null. */
    public Object unregistID(String id) {
        return ids.remove(id);
    }

    /** Returns the element registered under the ID, or null. */
    public Object checkID(String id) {
        return ids.get(id);
    }

    /** Enumerates the registered IDs (a snapshot, so IDs may be removed meanwhile). */
    public Enumeration IDs() {
        return Collections.enumeration(new ArrayList<String>(ids.keySet()));
    }
}
