/*
 * Checks that MacroFileFilter, built with a language id, accepts a file only when it has the
 * .macros extension and its root element carries a matching lang-id. It also accepts directories.
 * Matching ignores case: "GDL" in the file matches the "gdl" given to the filter.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class DeltaFileChooserTest {

    private static File write(File dir, String name, String content) throws Exception {
        final File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void macroFileFilterAcceptsOnlyTheMacrosOfItsLanguage() throws Exception {
        final File dir = Files.createTempDirectory("macros").toFile();
        // An XML declaration, a single-quoted attribute, child content and an upper-case id must
        // all still lead to acceptance.
        final File gdl = write(dir, "a.macros", "<?xml version=\"1.0\"?>\n<macros lang-id='GDL'><group/></macros>");
        final File other = write(dir, "b.macros", "<macros lang-id=\"HTML\"/>");
        final File none = write(dir, "c.macros", "<macros/>");
        // The lang-id matches, so the .xml extension is what gets this file rejected.
        final File xml = write(dir, "d.xml", "<macros lang-id=\"gdl\"/>");

        final DeltaFileChooser.MacroFileFilter filter = new DeltaFileChooser.MacroFileFilter("gdl");
        assertTrue(filter.accept(gdl));
        assertFalse(filter.accept(other));
        assertFalse(filter.accept(none));
        assertFalse(filter.accept(xml));
        // Directories pass, so a file chooser using this filter can still browse into folders.
        assertTrue(filter.accept(dir));
    }
}
