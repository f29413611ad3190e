// Stands in for the IBM XML4J parser class of the same name (not served by Maven Central): only the
// members the document editor's DTD helper calls; the DTD work is done through xerces.
package com.ibm.xml.parser;

import java.util.Vector;

/**
 * An attribute definition of an attribute list declaration; the vector holds the values of an
 * enumerated (or NOTATION) type.
 */
public class AttDef extends Vector<String> {

    // declared types
    public static final int CDATA = 1;
    public static final int ID = 2;
    public static final int IDREF = 3;
    public static final int IDREFS = 4;
    public static final int ENTITY = 5;
    public static final int ENTITIES = 6;
    public static final int NMTOKEN = 7;
    public static final int NMTOKENS = 8;
    public static final int NOTATION = 9;
    public static final int NAME_TOKEN_GROUP = 10;

    // default types
    public static final int NOFIXED = -1;
    public static final int FIXED = 1;
    public static final int REQUIRED = 2;
    public static final int IMPLIED = 3;

    private final String name;
    private final int declaredType;
    private final int defaultType;
    private final String defaultStringValue;

    AttDef(String name, String type, String mode, String value) {
        this.name = name;
        this.defaultStringValue = value;
        if ("#FIXED".equals(mode)) {
            defaultType = FIXED;
        } else if ("#REQUIRED".equals(mode)) {
            defaultType = REQUIRED;
        } else if ("#IMPLIED".equals(mode) && value == null) {
            defaultType = IMPLIED;
        } else {
            defaultType = value == null ? IMPLIED : NOFIXED;
        }

        final int paren = type.indexOf('(');
        if (paren >= 0) {
            // NOTATION (a|b) or (a|b)
            declaredType = type.startsWith("NOTATION") ? NOTATION : NAME_TOKEN_GROUP;
            final String list = type.substring(paren + 1, type.lastIndexOf(')'));
            for (String v : list.split("\\|")) {
                add(v.trim().intern());
            }
        } else if (type.equals("ID")) {
            declaredType = ID;
        } else if (type.equals("IDREF")) {
            declaredType = IDREF;
        } else if (type.equals("IDREFS")) {
            declaredType = IDREFS;
        } else if (type.equals("ENTITY")) {
            declaredType = ENTITY;
        } else if (type.equals("ENTITIES")) {
            declaredType = ENTITIES;
        } else if (type.equals("NMTOKEN")) {
            declaredType = NMTOKEN;
        } else if (type.equals("NMTOKENS")) {
            declaredType = NMTOKENS;
        } else {
            declaredType = CDATA;
        }
    }

    public String getName() {
        return name;
    }

    public int getDeclaredType() {
        return declaredType;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public String getDefaultStringValue() {
        return defaultStringValue;
    }
}
