/*
 * Exercises the FileUtils path helpers on files under a JUnit temporary folder. The tests cover
 * turning names into relative or absolute files and URLs against a base file or directory, backing
 * up and reverting a file, and choosing a free temporary file name.
 */
package at.ac.tuwien.asgaard.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, String s) throws IOException {
        final Writer w = new FileWriter(f);
        w.write(s);
        w.close();
    }

    @Test
    public void relativeAndAbsoluteNamesAgainstABaseFileOrDirectory() throws IOException {
        // The expected files are built on the canonical root so they compare path for path with
        // what the helpers return.
        final File root = tmp.getRoot().getCanonicalFile();
        final File dtd = new File(root, "dtd/book.dtd");
        final File doc = new File(root, "docs/a/doc.xml");
        // At first only the document's directory exists; the DTD is created later so the
        // existing-only lookups can be checked both ways.
        doc.getParentFile().mkdirs();
        // a base file stands for its directory
        assertEquals("../../dtd/book.dtd", FileUtils.toRelativeFile(dtd, doc));
        // With a directory as the base, names are relative to that directory itself: doc.xml lies
        // directly in docs/a.
        assertEquals("doc.xml", FileUtils.toRelativeFile(doc, doc.getParentFile()));
        assertEquals(dtd, FileUtils.toAbsoluteFile("../../dtd/book.dtd", doc));
        assertEquals(dtd.getPath(), FileUtils.toAbsoluteFilePath("../../dtd/book.dtd", doc));
        // A file: URI is accepted as well as a relative name and resolves to the same file.
        assertEquals(dtd, FileUtils.toAbsoluteFile(dtd.toURI().toString(), doc));
        // a URL that isn't a file stays as it is
        assertEquals("http://host.example/x.dtd", FileUtils.toAbsoluteFilePath("http://host.example/x.dtd", doc));
        // A Windows path with a drive letter is not taken for a URL with the scheme C.
        assertFalse(FileUtils.isURL("C:\\dtd\\book.dtd"));
        assertEquals(dtd.toURI().toURL(), FileUtils.toURL("../../dtd/book.dtd", doc));

        // The existing-only variants return null while the DTD is missing, and the file or URL
        // once it has been created.
        assertNull(FileUtils.toExistingAbsoluteFile("../../dtd/book.dtd", doc));
        assertNull(FileUtils.toExistingURL("../../dtd/book.dtd", doc));
        dtd.getParentFile().mkdirs();
        dtd.createNewFile();
        assertEquals(dtd, FileUtils.toExistingAbsoluteFile("../../dtd/book.dtd", doc));
        assertEquals(dtd.toURI().toURL(), FileUtils.toExistingURL("../../dtd/book.dtd", doc));
    }

    @Test
    public void backupAndRevert() throws IOException {
        final File f = tmp.newFile("doc.xml");
        write(f, "old");
        assertFalse(FileUtils.backupExists(f));
        // Without a backup, revert does nothing and reports false.
        assertFalse(FileUtils.revertToBackup(f));
        // The backup keeps "old", which revert restores after the file is overwritten with "new".
        FileUtils.createBackup(f);
        write(f, "new");
        assertTrue(FileUtils.backupExists(f));
        assertTrue(FileUtils.revertToBackup(f));
        assertEquals("old", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
    }

    @Test
    public void temporaryFileNamesAreFree() throws IOException {
        final String dir = tmp.getRoot().getPath();
        // Without a clash the name is prefix plus suffix; once that file exists, a counter
        // starting at 1 is put before the suffix.
        final File first = FileUtils.getTemporaryFile(dir, "newProject", ".project");
        assertEquals("newProject.project", first.getName());
        first.createNewFile();
        assertEquals("newProject1.project", FileUtils.getTemporaryFile(dir, "newProject", ".project").getName());
    }
}
