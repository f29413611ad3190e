// Stands in for net.socialchange.doctype.Doctype of the doctype-changer library, which Maven
// Central does not serve: the parts of a document type declaration, as read from a document.
package net.socialchange.doctype;

public class Doctype {

    private String rootElement;
    private String publicId;
    private String systemId;
    private String internalSubset;

    public Doctype(String rootElement, String publicId, String systemId, String internalSubset) {
        this.rootElement = rootElement;
        this.publicId = publicId;
        this.systemId = systemId;
        this.internalSubset = internalSubset;
    }

    public String getRootElement() {
        return rootElement;
    }

    public void setRootElement(String rootElement) {
        this.rootElement = rootElement;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getInternalSubset() {
        return internalSubset;
    }

    /**
     * Returns the declaration as it is written into a document, e.g.
     * <code>&lt;!DOCTYPE root PUBLIC "pub" "sys"&gt;</code>.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("<!DOCTYPE ").append(rootElement);
        if (publicId != null) {
            sb.append(" PUBLIC ").append(quote(publicId));
            if (systemId != null) {
                sb.append(' ').append(quote(systemId));
            }
        } else if (systemId != null) {
            sb.append(" SYSTEM ").append(quote(systemId));
        }
        if (internalSubset != null) {
            sb.append(" [").append(internalSubset).append(']');
        }
        return sb.append('>').toString();
    }

    private static String quote(String s) {
        return s.indexOf('"') >= 0 ? "'" + s + "'" : "\"" + s + "\"";
    }

    boolean sameAs(Doctype other) {
        return other != null && eq(rootElement, other.rootElement) && eq(publicId, other.publicId)
                && eq(systemId, other.systemId) && eq(internalSubset, other.internalSubset);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
