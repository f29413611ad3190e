package at.ac.tuwien.asgaard.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Conversions between relative and absolute file names and URLs, backups, copies and temporary
 * files.
 * <p/>
 * A base file given to the conversions may be a directory or a file; relative names are resolved
 * against the directory itself or against the directory the file lies in.
 */
public final class FileUtils {

    /** The directory the application was started in. */
    public static final String currentDir = System.getProperty("user.dir");

    /** The directory the application was started in, as a file. */
    public static final File currentDirFile = new File(currentDir);

    /** The extension appended to a file's name for its backup copy. */
    public static final String BACKUP_EXT = ".bak";

    private static final int BUFFER_SIZE = 8192;

    private FileUtils() {
    }

    //--------------------------------------------------------------------------
    //  relative / absolute
    //--------------------------------------------------------------------------

    /** Returns the directory a base file stands for: itself if a directory, else its parent. */
    private static File baseDir(File base) {
        // A null base stands for the current directory.
        if (base == null) {
            return currentDirFile;
        }
        base = getAbsoluteFile(base);
        if (base.isDirectory()) {
            return base;
        }
        final File parent = base.getParentFile();
        return parent != null ? parent : currentDirFile;
    }

    /**
     * Returns the path of the file relative to the current directory.
     */
    public static String toRelativeFile(File file) {
        return toRelativeFile(file, currentDirFile);
    }

    /**
     * Returns the path of the file relative to the base (directory, or the directory of the base
     * file), with '/' as separator. A file on another root keeps its absolute path.
     */
    public static String toRelativeFile(File file, File base) {
        if (file == null) {
            return null;
        }
        final File absFile = getAbsoluteFile(file);
        final File dir = baseDir(base);

        // Root first, then one name per level: "/a/b/f" splits into "/", "a", "b", "f".
        final String[] filePath = split(absFile);
        final String[] dirPath = split(dir);
        int common = 0;
        while (common < filePath.length && common < dirPath.length
                && filePath[common].equals(dirPath[common])) {
            common++;
        }
        // Paths on different roots, such as two Windows drives, share no first element.
        if (common == 0) {
            // nothing in common, not even the root
            return absFile.getPath();
        }
        final StringBuilder sb = new StringBuilder();
        // Each base level below the shared prefix adds one "../". File /a/x/f.txt against base
        // /a/b/c shares "/" and "a", giving "../../x/f.txt".
        for (int i = common; i < dirPath.length; i++) {
            sb.append("../");
        }
        for (int i = common; i < filePath.length; i++) {
            sb.append(filePath[i]);
            if (i < filePath.length - 1) {
                sb.append('/');
            }
        }
        // The file is the base directory itself.
        if (sb.length() == 0) {
            return ".";
        }
        return sb.toString();
    }

    private static String[] split(File file) {
        final java.util.LinkedList<String> l = new java.util.LinkedList<String>();
        for (File f = file; f != null; f = f.getParentFile()) {
            // A root has an empty name, so its full path is kept as the first element.
            l.addFirst(f.getParentFile() == null ? f.getPath() : f.getName());
        }
        return l.toArray(new String[l.size()]);
    }

    /**
     * Resolves the name against the current directory.
     */
    public static File toAbsoluteFile(String fileName) {
        return toAbsoluteFile(fileName, currentDirFile);
    }

    /**
     * Resolves the name against the base (directory, or the directory of the base file).
     * A "file:" URL is turned into its file. Returns <code>null</code> for a <code>null</code> name.
     */
    public static File toAbsoluteFile(String fileName, File base) {
        if (fileName == null) {
            return null;
        }
        if (fileName.startsWith("file:")) {
            try {
                // A "file:" URL that does not convert to a URI, such as "file:/tmp/a b" with its
                // space, falls back to the text after "file:" as a path.
                return getAbsoluteFile(new File(new URL(fileName).toURI()));
            } catch (Exception e) {
                fileName = fileName.substring("file:".length());
            }
        }
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(baseDir(base), fileName);
        }
        return getAbsoluteFile(file);
    }

    /**
     * Like {@link #toAbsoluteFile(String, File)}, but returns <code>null</code> if the file does
     * not exist or the name is empty.
     */
    public static File toExistingAbsoluteFile(String fileName, File base) {
        final File file = toAbsoluteFile(fileName, base);
        // An empty name resolves to the base directory, which exists, so it is rejected
        // explicitly. fileName is non-null once file is.
        if (file == null || fileName.length() == 0 || !file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * Returns the absolute path of the name resolved against the base; URLs other than "file:"
     * are returned unchanged.
     */
    public static String toAbsoluteFilePath(String fileName, File base) {
        if (fileName == null) {
            return null;
        }
        // "file:" URLs go on to toAbsoluteFile so they come back as plain paths.
        if (isURL(fileName) && !fileName.startsWith("file:")) {
            return fileName;
        }
        // toAbsoluteFile returns null only for a null name, which was excluded above.
        return toAbsoluteFile(fileName, base).getPath();
    }

    /**
     * Returns the canonical form of the file if possible, else its absolute form.
     */
    public static File getAbsoluteFile(File file) {
        if (file == null) {
            return null;
        }
        try {
            // The canonical form resolves ".." and links but can throw IOException, which falls
            // back to the absolute form.
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    public static String getAbsolutePath(File file) {
        final File f = getAbsoluteFile(file);
        return f == null ? null : f.getPath();
    }

    //--------------------------------------------------------------------------
    //  URLs
    //--------------------------------------------------------------------------

    /**
     * Tells whether the name is a URL with a protocol (rather than a file name). Single letters
     * before the colon are taken as drive letters.
     */
    public static boolean isURL(String name) {
        if (name == null) {
            return false;
        }
        final int colon = name.indexOf(':');
        // No colon, or a single character before it as in "C:\dir", means a file name, not a URL.
        if (colon < 2) {
            return false;
        }
        for (int i = 0; i < colon; i++) {
            final char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.')) {
                return false;
            }
        }
        // A scheme must start with a letter: "http:x" is a URL, "1a:x" is not.
        return Character.isLetter(name.charAt(0));
    }

    /**
     * Returns the name as URL: a URL stays as it is, a file name is resolved against the base.
     * Returns <code>null</code> for a <code>null</code> or malformed name.
     */
    public static URL toURL(String name, File base) {
        if (name == null) {
            return null;
        }
        try {
            if (isURL(name)) {
                return new URL(name);
            }
            return toAbsoluteFile(name, base).toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Like {@link #toURL(String, File)}, but a file name must name an existing file, else
     * <code>null</code> is returned.
     */
    public static URL toExistingURL(String name, File base) {
        if (name == null) {
            return null;
        }
        // URLs other than "file:" are not checked for existence.
        if (isURL(name) && !name.startsWith("file:")) {
            return toURL(name, base);
        }
        final File file = toExistingAbsoluteFile(name, base);
        if (file == null) {
            return null;
        }
        try {
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Returns the "file:" URL of the file as string.
     */
    public static String urlifyFile(File file) {
        // The file must not be null, since getAbsoluteFile then returns null.
        return getAbsoluteFile(file).toURI().toString();
    }

    //--------------------------------------------------------------------------
    //  names
    //--------------------------------------------------------------------------

    /** Returns the name of the file without its directory and extension. */
    public static String getFileName(File file) {
        return getFileName(file.getName());
    }

    /** Returns the last part of a path or URL without its extension. */
    public static String getFileName(String path) {
        final String name = getFileNameExt(path);
        final int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot whole: ".profile" stays ".profile", while
        // "a.tar.gz" gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Returns the last part of a path or URL, with its extension. */
    public static String getFileNameExt(String path) {
        if (path == null) {
            return "";
        }
        // Both separators are accepted, so Windows paths and URLs both work. With neither, the
        // whole string is returned.
        final int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(i + 1);
    }

    /** Returns the extension of the file, with its dot (e.g. ".xml"), or "" if it has none. */
    public static String getFileExt(File file) {
        final String name = file.getName();
        final int dot = name.lastIndexOf('.');
        // ".bashrc" has no extension here and gives "".
        return dot > 0 ? name.substring(dot) : "";
    }

    //--------------------------------------------------------------------------
    //  backups, copies, temporary files
    //--------------------------------------------------------------------------

    private static File getBackupFile(File file) {
        return new File(file.getPath() + BACKUP_EXT);
    }

    /**
     * Copies the file to its backup file (the same name with ".bak" appended).
     */
    public static void createBackup(File file) throws IOException {
        if (file != null && file.exists()) {
            // A missing file makes no backup and throws nothing. An existing backup is
            // overwritten.
            copyFileToFile(file, getBackupFile(file));
        }
    }

    public static boolean backupExists(File file) {
        return file != null && getBackupFile(file).exists();
    }

    /**
     * Copies the backup file back over the file; returns false if there is no backup or the copy
     * fails.
     */
    public static boolean revertToBackup(File file) {
        if (!backupExists(file)) {
            return false;
        }
        try {
            // The file is overwritten and the backup is left in place for another revert.
            copyFileToFile(getBackupFile(file), file);
            return true;
        } catch (IOException e) {
            Log.error("Couldn't revert \"" + file + "\" to its backup: " + e);
            return false;
        }
    }

    public static void copyFileToFile(File from, File to) throws IOException {
        // The nested tries close the input even when opening the output fails. An existing target
        // is overwritten.
        final InputStream in = new FileInputStream(from);
        try {
            final OutputStream out = new FileOutputStream(to);
            try {
                final byte[] buf = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Copies everything from the reader to the writer; neither is closed. */
    public static void pipeReaderToWriter(Reader reader, Writer writer) throws IOException {
        final char[] buf = new char[BUFFER_SIZE];
        int n;
        while ((n = reader.read(buf)) != -1) {
            writer.write(buf, 0, n);
        }
        // Flushed so buffered output reaches its target even though the writer stays open.
        writer.flush();
    }

    /**
     * Returns a file in the directory named prefix + number + suffix that doesn't exist yet
     * (the file is not created).
     */
    public static File getTemporaryFile(String dir, String prefix, String suffix) {
        // The first candidate has no number: "tmp" and ".xml" try "tmp.xml", then "tmp1.xml",
        // "tmp2.xml" and so on.
        File file = new File(dir, prefix + suffix);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, prefix + i + suffix);
        }
        return file;
    }
}
