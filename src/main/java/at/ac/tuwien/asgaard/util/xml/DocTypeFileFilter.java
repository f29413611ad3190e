package at.ac.tuwien.asgaard.util.xml;

import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Dtd;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Reader;

import javax.swing.filechooser.FileFilter;

import net.socialchange.doctype.Doctype;
import net.socialchange.doctype.DoctypeChangerReader;
import net.socialchange.doctype.DoctypeGenerator;

/**
 * A file chooser filter for the documents of an XML language: files with the language's
 * extension whose DOCTYPE (if they have one) names the language's root element and one of its
 * DTD files. Directories are always accepted.
 */
public class DocTypeFileFilter extends FileFilter {

    private final XmlLanguage xmlLanguage;

    public DocTypeFileFilter(XmlLanguage xmlLanguage) {
        this.xmlLanguage = xmlLanguage;
    }

    public XmlLanguage getXMLLanguage() {
        return xmlLanguage;
    }

    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        final String ext = xmlLanguage.getExt();
        // The suffix check ignores case. A language without an extension accepts directories only.
        if (ext == null || !file.getName().toLowerCase().endsWith(ext.toLowerCase())) {
            return false;
        }
        if (!file.isFile()) {
            // a file about to be created
            return true;
        }
        final Doctype doctype = readDoctype(file);
        final Dtd dtd = xmlLanguage.getDtd();
        // Without a DOCTYPE, or without a DTD to compare against, the extension alone decides.
        if (doctype == null || dtd == null) {
            return true;
        }
        // A DTD without a root element name skips the root check.
        if (dtd.getRootElement() != null && !dtd.getRootElement().equals(doctype.getRootElement())) {
            return false;
        }
        final String dtdName = FileUtils.getFileNameExt(doctype.getSystemId());
        // Compares only the file-name part of the system id, ignoring case, against the DTD's new
        // and old file names. A document that refers to the DTD in another directory still
        // matches. A DOCTYPE without a system id is accepted.
        return doctype.getSystemId() == null
            || dtdName.equalsIgnoreCase(FileUtils.getFileNameExt(dtd.getNewFileName()))
            || dtdName.equalsIgnoreCase(FileUtils.getFileNameExt(dtd.getOldFileName()));
    }

    /** Reads the DOCTYPE of the file; null if it has none or can't be read. */
    private static Doctype readDoctype(File file) {
        // A one-element array, so the anonymous generator can hand the DOCTYPE it sees back to
        // this method.
        final Doctype[] found = new Doctype[1];
        try {
            final Reader reader = new DoctypeChangerReader(file, new DoctypeGenerator() {
                public Doctype generate(Doctype doctype) {
                    found[0] = doctype;
                    return doctype;
                }
            });
            try {
                // the DOCTYPE is read with the first characters
                reader.read();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return null;
        }
        // Still null unless the generator was called during the first read.
        return found[0];
    }

    public String getDescription() {
        // An extension of null shows up as "(*null)".
        return xmlLanguage.getName() + " (*" + xmlLanguage.getExt() + ")";
    }
}
