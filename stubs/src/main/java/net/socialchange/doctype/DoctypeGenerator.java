// Stands in for net.socialchange.doctype.DoctypeGenerator of the doctype-changer library, which
// Maven Central does not serve.
package net.socialchange.doctype;

/**
 * Decides the document type declaration a document is read with.
 */
public interface DoctypeGenerator {

    /**
     * Called once with the declaration found in the document (<code>null</code> if it has none).
     * Returns the declaration to be used instead (which may be the same object, changed or not),
     * or <code>null</code> for none.
     */
    Doctype generate(Doctype doctype);
}
