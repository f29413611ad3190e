package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.asbru.framework.helpers.ListMap;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.images.MiscImages;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.Component;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/**
 * The file chooser of DELT/A: starts in the current directory, shows the icons of the known file
 * types and XML languages, and offers the file filters used throughout the program.
 */
public class DeltaFileChooser extends JFileChooser {

    //==========================================================================
    //    File filters
    //==========================================================================

    /** XML files (*.xml). */
    public static final FileFilter XML_FILE_FILTER =
            new ExtensionFileFilter("XML files (*.xml)", new String[] {".xml"});

    /** HTML files (*.html, *.htm). */
    public static final FileFilter HTML_FILE_FILTER =
            new ExtensionFileFilter("HTML files (*.html, *.htm)", new String[] {".html", ".htm"});

    /** XML and HTML files. */
    public static final FileFilter XML_HTML_FILE_FILTER =
            new ExtensionFileFilter("XML and HTML files (*.xml, *.html, *.htm)",
                    new String[] {".xml", ".html", ".htm"});

    /** DTD files (*.dtd). */
    public static final FileFilter DTD_FILE_FILTER =
            new ExtensionFileFilter("DTD files (*.dtd)", new String[] {".dtd"});

    /** XSL stylesheets (*.xsl, *.xslt). */
    public static final FileFilter XSL_FILE_FILTER =
            new ExtensionFileFilter("XSL files (*.xsl, *.xslt)", new String[] {".xsl", ".xslt"});

    /** Macros files (*.macros). */
    public static final FileFilter MACROS_FILE_FILTER =
            new ExtensionFileFilter("Macros files (*.macros)", new String[] {".macros"});

    /** Project files (*.project). */
    public static final FileFilter PROJECT_FILE_FILTER =
            new ExtensionFileFilter("Project files (*.project)", new String[] {".project"});

    /** Transformation process files (*.process). */
    public static final FileFilter PROCESS_FILE_FILTER =
            new ExtensionFileFilter("Process files (*.process)", new String[] {".process"});

    /** Project and process files. */
    public static final FileFilter PROJECT_AND_PROCESS_FILE_FILTER =
            new ExtensionFileFilter("Project and process files (*.project, *.process)",
                    new String[] {".project", ".process"});

    /**
     * Any file in XML syntax: XML files and the files of all known XML languages and of DELT/A
     * itself (macros, projects, processes, language definitions, stylesheets).
     */
    public static final FileFilter ANY_XML_FILE_FILTER = new FileFilter() {
        // Lowercase and with the leading dot, since accept compares them against the lowercased
        // file name.
        private final String[] extensions = {".xml", ".xsl", ".xslt", ".macros", ".project", ".process", ".lang"};

        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            // Locale.ENGLISH keeps the lowercasing independent of the default locale, so
            // "DATA.XML" matches ".xml" everywhere.
            final String name = f.getName().toLowerCase(Locale.ENGLISH);
            for (int i = 0; i < extensions.length; i++) {
                if (name.endsWith(extensions[i])) {
                    return true;
                }
            }
            // Falls back to the extensions registered by XML languages. substring keeps the dot,
            // e.g. "plan.gdl" gives ".gdl", which is the key format of the map. FILE_VIEW is
            // declared further down, but it is only read here when accept runs, after class
            // initialization.
            final int dot = name.lastIndexOf('.');
            return dot != -1 && FILE_VIEW.getExtensionToLanguagesMap().containsKey(name.substring(dot));
        }

        public String getDescription() {
            return "Any XML files";
        }
    };

    /**
     * The file view of all DELT/A file choosers: icons by file type. The files of the XML
     * languages (by extension) show the language's icon.
     */
    public static final DeltaFileView FILE_VIEW = new DeltaFileView();

    //==========================================================================
    //    Constructors
    //==========================================================================

    public DeltaFileChooser() {
        // Without a given directory, every chooser starts in FileUtils.currentDirFile.
        this(FileUtils.currentDirFile, null);
    }

    public DeltaFileChooser(File currentDirectory) {
        this(currentDirectory, null);
    }

    public DeltaFileChooser(String title) {
        this(FileUtils.currentDirFile, title);
    }

    /**
     * @param title                 the dialog title
     * @param multiSelectionEnabled whether several files can be chosen
     */
    public DeltaFileChooser(String title, boolean multiSelectionEnabled) {
        this(FileUtils.currentDirFile, title);
        setMultiSelectionEnabled(multiSelectionEnabled);
    }

    public DeltaFileChooser(File currentDirectory, String title) {
        super(currentDirectory);
        if (title != null) {
            setDialogTitle(title);
        }
        // All choosers share the one FILE_VIEW, so a language added to its map shows up in every
        // chooser and in ANY_XML_FILE_FILTER.
        setFileView(FILE_VIEW);
    }

    //==========================================================================
    //    Helpers
    //==========================================================================

    /**
     * Lets the user choose a file to save to. The extension is appended if the name lacks it, and
     * an existing file is only returned after confirmation.
     *
     * @param parent           the parent of the dialog
     * @param title            the dialog title
     * @param currentDirectory the directory to start in, null for the current directory
     * @param ext              the extension without dot (e.g. "pdf")
     * @return the chosen file, null if the user cancelled
     */
    public static File showSaveFileChooser(Component parent, String title, File currentDirectory, String ext) {
        // ext must not be null. "PDF" and "pdf" both give ".pdf".
        final String dotExt = "." + ext.toLowerCase(Locale.ENGLISH);
        final DeltaFileChooser chooser =
                new DeltaFileChooser(currentDirectory == null ? FileUtils.currentDirFile : currentDirectory, title);
        // For ext "pdf" the description reads "PDF files (*.pdf)".
        chooser.setFileFilter(new ExtensionFileFilter(ext.toUpperCase(Locale.ENGLISH) + " files (*" + dotExt + ")",
                new String[] {dotExt}));

        // Declining to overwrite reopens the dialog. Only Cancel or closing the dialog returns
        // null.
        while (chooser.showSaveDialog(parent) == APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            // "report" becomes "report.pdf", "report.PDF" is kept as is, and "report.txt" becomes
            // "report.txt.pdf".
            if (!file.getName().toLowerCase(Locale.ENGLISH).endsWith(dotExt)) {
                file = new File(file.getPath() + dotExt);
            }
            if (!file.exists() || JOptionPane.showConfirmDialog(parent,
                    "The file \"" + file.getName() + "\" exists already.\nDo you want to overwrite it?",
                    title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                return file;
            }
        }
        return null;
    }

    //==========================================================================
    //    Inner classes
    //==========================================================================

    /**
     * Accepts directories and the files ending with one of the given extensions (ignoring case).
     */
    static class ExtensionFileFilter extends FileFilter {
        private final String description;
        private final String[] extensions;

        /**
         * The extensions must be lowercase and include the dot. The array is kept as passed.
         */
        ExtensionFileFilter(String description, String[] extensions) {
            this.description = description;
            this.extensions = extensions;
        }

        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            // Only the suffix counts: "a.tar.xml" passes ".xml".
            final String name = f.getName().toLowerCase(Locale.ENGLISH);
            for (int i = 0; i < extensions.length; i++) {
                if (name.endsWith(extensions[i])) {
                    return true;
                }
            }
            return false;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Accepts the macros files of one XML language: *.macros files whose root element names the
     * language in its "lang-id" attribute (ignoring case).
     */
    public static class MacroFileFilter extends FileFilter {
        /**
         * Accepts single or double quotes and blanks around "=". Group 1 is the value and may be
         * empty.
         */
        private static final Pattern PATTERN_LANG_ID = Pattern.compile("lang-id\\s*=\\s*[\"']([^\"']*)[\"']");

        private final String language;

        public MacroFileFilter(String language) {
            this.language = language;
        }

        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            // Directories are accepted above so the user can navigate. Only .macros files are then
            // opened and read.
            if (!MACROS_FILE_FILTER.accept(f)) {
                return false;
            }
            final String langID = readLanguageID(f);
            // The comparison ignores case, so lang-id "GDL" matches language "gdl". An unreadable
            // file, or one without a lang-id, is filtered out.
            return langID != null && langID.equalsIgnoreCase(language);
        }

        public String getDescription() {
            return language + " macros files (*.macros)";
        }

        /**
         * Reads the lang-id from the start of a macros file, null if there is none.
         */
        private static String readLanguageID(File f) {
            // Only the first 4096 characters are searched. A lang-id further into the file is not
            // found.
            final char[] buf = new char[4096];
            int len = 0;
            try {
                final Reader reader = new FileReader(f);
                try {
                    int n;
                    // read may return fewer characters than asked for, so this loops until the
                    // buffer is full or the file ends.
                    while (len < buf.length && (n = reader.read(buf, len, buf.length - len)) != -1) {
                        len += n;
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                return null;
            }
            final Matcher matcher = PATTERN_LANG_ID.matcher(new String(buf, 0, len));
            // Takes the first match anywhere in that prefix, which need not be on the root
            // element.
            return matcher.find() ? matcher.group(1) : null;
        }
    }

    /**
     * Shows the icons of the known file types.
     */
    public static class DeltaFileView extends FileView {
        /**
         * One extension can belong to several languages, hence a list per key.
         */
        private final ListMap<String, XmlLanguage> extensionToLanguagesMap = new ListMap<String, XmlLanguage>();

        /**
         * The XML languages by their file extension (with dot, e.g. ".gdl").
         */
        public ListMap<String, XmlLanguage> getExtensionToLanguagesMap() {
            return extensionToLanguagesMap;
        }

        public Icon getIcon(File f) {
            if (f.isDirectory()) {
                // Null lets the look and feel use its default icon.
                return null;
            }
            final String name = f.getName().toLowerCase(Locale.ENGLISH);
            // lastIndexOf gives the last extension: "a.tar.xml" yields ".xml".
            final int dot = name.lastIndexOf('.');
            if (dot == -1) {
                return null;
            }
            final String ext = name.substring(dot);

            final List<XmlLanguage> languages = extensionToLanguagesMap.get(ext);
            // Only the first language for the extension is asked. If it has no icon, the built-in
            // types below are used even if a later language has one.
            if (languages != null && !languages.isEmpty() && languages.get(0).getIcon() != null) {
                return languages.get(0).getIcon();
            }
            if (ext.equals(".xml")) {
                return MiscImages.XML_FILE_ICON;
            }
            if (ext.equals(".html") || ext.equals(".htm")) {
                return MiscImages.HTML_FILE_ICON;
            }
            if (ext.equals(".xsl") || ext.equals(".xslt")) {
                return MiscImages.XSL_FILE_ICON;
            }
            if (ext.equals(".dtd")) {
                return MiscImages.DTD_FILE_ICON;
            }
            if (ext.equals(".macros")) {
                return MiscImages.MACROS_FILE_ICON;
            }
            if (ext.equals(".lang")) {
                return MiscImages.LANG_FILE_ICON;
            }
            if (ext.equals(".gif")) {
                return MiscImages.ICON_FILE_ICON;
            }
            if (ext.equals(".project")) {
                return MainImages.PROJECT_ICON;
            }
            if (ext.equals(".process")) {
                return MainImages.PROCESS_ICON;
            }
            return null;
        }
    }
}
