package at.ac.tuwien.asgaard.util.xml;

import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;

import java.io.File;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves entities (the DTD in particular) given as file names or "file:" URLs against the
 * directory of the base file (the document being read). A file that cannot be found there under
 * its path is looked for by its name in that directory, so documents moved together with their
 * DTD keep working. Other URLs are left to the parser.
 */
public class FileURLEntityResolver implements EntityResolver {

    private File baseFile;

    public FileURLEntityResolver() {
    }

    public FileURLEntityResolver(File baseFile) {
        this.baseFile = baseFile;
    }

    /** Sets the document the entities are resolved for. */
    public void setBaseFile(File baseFile) {
        this.baseFile = baseFile;
    }

    public InputSource resolveEntity(String publicId, String systemId) {
        // Returning null lets the parser open the id itself. This happens for null ids and for
        // URLs of any scheme other than "file:".
        if (systemId == null || (FileUtils.isURL(systemId) && !systemId.startsWith("file:"))) {
            return null;
        }
        // Without a base file, ids are resolved against FileUtils.currentDirFile.
        final File base = baseFile != null ? baseFile : FileUtils.currentDirFile;
        File file = FileUtils.toAbsoluteFile(systemId, base);
        if (file == null || !file.exists()) {
            // Fallback: looks for the system id's file name in the base directory, or in the base
            // file's parent. For example, "../dtd/plan.dtd" is searched as "plan.dtd" next to the
            // document.
            final File byName = new File(base.isDirectory() ? base : base.getAbsoluteFile().getParentFile(),
                FileUtils.getFileNameExt(systemId));
            if (!byName.exists()) {
                return null;
            }
            Log.trace("Entity \"" + systemId + "\" resolved to \"" + byName + "\"");
            file = byName;
        }
        // The public id is copied onto the returned source so it is kept.
        final InputSource source = new InputSource(FileUtils.urlifyFile(file));
        source.setPublicId(publicId);
        return source;
    }
}
