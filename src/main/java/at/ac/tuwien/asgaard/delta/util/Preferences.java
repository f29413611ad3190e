package at.ac.tuwien.asgaard.delta.util;

import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public final class Preferences extends AbstractDELTAProperties {

   // Preferences file
   public static final String DEFAULT_USER_PREFERENCES_FILE = "delta.preferences";
   // Saved temporary user states
   public static final String STATE_PROPERTIES_FILE = "delta.state";
   /**
    * Separator for multi-valued entries; StringTokenizer treats each character of this string as a
    * delimiter.
    */
   private static final String LIST_SEPARATOR = "|";
   // General Options
   /** standard/advanced user mode */
   public static final String KEY_ADVANCED_MODE = "general.advanced_mode";
   /** remember user's name */
   public static final String KEY_USER_NAME = "user.name";
   /** check links before opening DELTA file ? */
   public static final String KEY_HTML_CHECK_LINKS = "html.check.links";
   /** remove DELTA links on HTML save ? */
   public static final String KEY_HTML_REMOVE_DELTA_LINKS_ON_SAVE = "html.onsave.remove.gmt_links";
   /** use separated XML-link characters to mark link boundaries in the HTML editor? */
   public static final String KEY_HTML_USE_LINK_SEPARATOR = "html.use.link.separator";
   /** character used to separate the beginning of the XML link. (only if KEY_HTML_USE_LINK_SEPARATOR
    * is set to true) */
   public static final String KEY_HTML_LINK_SEPARATOR1 = "html.link.separator1";
   /** character used to separate the end of the XML link. (only if KEY_HTML_USE_LINK_SEPARATOR
    * is set to true) */
   public static final String KEY_HTML_LINK_SEPARATOR2 = "html.link.separator2";
   /** single click on XML link opens HTML text? */
   public static final String KEY_XML_LINK_SINGLECLICK = "xml.link.singleClick";
   /** display DTD icon aka "state" for an XML tree */
   public static final String KEY_XML_DTD_STATE = "xml.dtd.state";
   /** filter for XML nodes per tree; associations:
    * xml.[left,right].tree.filter.[doctype_node, root_element, comment_nodes, cdata_nodes] */
   public static final String[] KEY_XML_FILTER_DOCTYPE_NODE = new String[]{
      "xml.left.tree.filter.doctype_node", "xml.right.tree.filter.doctype_node"};
   /**
    * Each array holds the left-tree key at index 0 and the right-tree key at index 1; callers
    * index them by side.
    */
   public static final String[] KEY_XML_FILTER_ROOT_ELEMENT = new String[]{
      "xml.left.tree.filter.root_element", "xml.right.tree.filter.root_element"};
   public static final String[] KEY_XML_FILTER_COMMENT_NODES = new String[]{
      "xml.left.tree.filter.comment_nodes", "xml.right.tree.filter.comment_nodes"};
   public static final String[] KEY_XML_FILTER_CDATA_NODES = new String[]{
      "xml.left.tree.filter.cdata_nodes", "xml.right.tree.filter.cdata_nodes"};
   public static final String[] KEY_XML_FILTER_TEXT_NODES = new String[]{
      "xml.left.tree.filter.text_nodes", "xml.right.tree.filter.text_nodes"};
   public static final String[] KEY_XML_FILTER_PI_NODES = new String[]{
      "xml.left.tree.filter.pi_nodes", "xml.right.tree.filter.pi_nodes"};
   /** show XPath-path bar in XML tree? */
   public static final String[] KEY_XML_SHOW_XPATH_BAR = new String[]{
      "xml.left.show.xpath_bar", "xml.right.show.xpath_bar"};

   /** show TreePath-path bar in XML tree? */
   public static final String[] KEY_XML_SHOW_TREEPATH_BAR = new String[]{
      "xml.left.show.treepath_bar", "xml.right.show.treepath_bar"};

   /** show AutoXPath-path bar in XML tree? */
   public static final String[] KEY_XML_SHOW_AUTOXPATH_BAR = new String[]{
      "xml.left.show.autoxpath_bar", "xml.right.show.autoxpath_bar"};

   /** drag'n'drop support for XML trees */
   public static final String KEY_XML_TREE_DRAGNDROP = "xml.tree.drag_and_drop";
   /** XML tree automatically expand all nodes upon loading ? */
   public static final String KEY_XML_TREE_EXPAND_ALL_ON_LOAD = "xml.tree.expandall.onload";
   /** XML tree shows number of direct children in brackets */
   public static final String KEY_XML_SHOW_CHILD_COUNT = "xml.tree.show.childcount";
   /** XML tree shows attributes of element nodes */
   public static final String KEY_XML_SHOW_ATTRIBUTES = "xml.tree.show.attributes";
   public static final String KEY_XML_ASK_ATTR_FOR_EACH = "xml.ask.attribute.for.each";
   public static final String KEY_XML_INSERT_EMPTY_ATTR = "xml.insert.empty.attribute";
   /** edit attribute&values in a table (attributes have an edit button) */
   public static final String KEY_XML_TABLE_EDIT_BUTTON = "xml.table.show.edit_button";
   public static final String KEY_XML_TABLE_SHOW_LINKED_ATTRIBUTES_BUTTON = "xml.table.show.linked_attrs_button";

   /** On highlight event (selectTree) selects the highlighted node */
   public static final String KEY_XML_SELECT_ON_HIGHLIGHT = "xml.tree.select_on_highlight";
   /** On selecting a node in a tree the DELTA displays the number of insertables for this node */
   public static final String KEY_XML_SHOW_INSERTABLE_COUNT = "xml.show.insertable_count";
   /** Automatically collapse other nodes if a node is expanded by the user */
   public static final String KEY_XML_AUTO_COLLAPSE_ON_EXPAND = "xml.tree.auto.collapse.on.expand";
   /** Automatically collapse all nodes if a node is selected by the user */
   public static final String KEY_XML_AUTO_COLLAPSE_ON_SELECT = "xml.tree.auto.collapse.on.select";
   /** Automatically select a folded (collapsed) node if the selected node is
    * not visible anymore(since it has been folded by the user) */
   public static final String KEY_XML_AUTO_SELECT_ON_FOLDING = "xml.tree.auto.select.on.folding";
   /** Automatically expand tree nodes if they are selected by the user */
   public static final String KEY_XML_AUTO_EXPAND_ON_SELECT = "xml.tree.auto.expand.on.select";
   /** XML tree makes nodes appear in fish eye view style */
   public static final String KEY_APPEARANCE_XML_FISHEYE_VIEW = "appearance.xml.tree.fisheyeview";
   public static final String KEY_APPEARANCE_PREVIOUS_LAF = "swing.previousLaF";
   // Appearance Options
   /** Background color of "current" delta link */
   public static final String KEY_COLOR_LINK_ACTIVATED_BG = "appearance.color.link.activated.bg";
   /** Foreground color of delta links */
   public static final String KEY_COLOR_LINK_FG = "appearance.color.link.fg";
   /** Foreground color of delta links inside the HTML */
   public static final String KEY_COLOR_HTML_LINK_FG = "appearance.color.html.link.fg";
   /** Foreground color of delta links {...}-characters which can be partially overlapped */
   public static final String KEY_COLOR_LINK_HTML_OVERLAPPING_FG = "appearance.color.link.html.overlapping.fg";
   /** Foreground color of delta link delims {...} inside the HTML */
   public static final String KEY_COLOR_LINK_HTML_DELIM = "appearance.color.link.html.delimiter.fg";
   /** Background color for texts selected in an XML tree or table */
   public static final String KEY_COLOR_SELECTION = "appearance.color.selection.bg";
   /** Background color of nodes that become invalid (for validated DTDs) in XML tree or table */
   public static final String KEY_COLOR_XML_INVALID_NODES_ON_VALIDATE =
      "appearance.color.xml.invalid_nodes.on_validate.bg";
   /** Foreground color of nodes that are initially invalid, aka not valid without (re)validation */
   public static final String KEY_COLOR_XML_INVALID_NODES_ON_LOAD =
      "appearance.color.xml.invalid_nodes.on_load.fg";
   /** Foreground color of nodes that are subject of a diff summarization */
   public static final String KEY_COLOR_XML_SUMMARIZE = "appearance.color.xml.summarize.fg";
   /** Background color of texts if they match the current search expression */
   public static final String KEY_COLOR_SEARCH_RESULT = "appearance.color.search_result.bg";
   /** Background color of side border if this side is active */
   public static final String KEY_COLOR_SIDE_BORDER_ACTIVE = "appearance.color.side_border.active";
   /** Background color of side border if this side is *in*active */
   public static final String KEY_COLOR_SIDE_BORDER_INACTIVE = "appearance.color.side_border.inactive";
   /** items in a tree table are marked with special color if hover thru them */
   public static final String KEY_APPEARANCE_ROLLOVER_XML = "appearance.xml.tree.rollover";
   /** divider can be dynamically moved & resized, i.e. windows won't be empty while moving */
   public static final String KEY_APPEARANCE_DYNAMIC_LAYOUT = "appearance.dynamic_layout";
   /** dividers in the split windows are moved continuously (as opposed to first draw only an outline */
   public static final String KEY_APPEARANCE_CONTINUOUS_LAYOUT = "appearance.splitpane.continuous_layout";
   /**
    * If buttons of a border-tool bar can be dragged outside the windows
    */
   public static final String KEY_APPEARANCE_TOOLBARS_FLOATABLE = "appearance.toolbars.floatable";
   /**
    * If buttons of a border-tool bar in a DELTA window are highlighted when the mouse hover them
    */
   public static final String KEY_APPEARANCE_TOOLBARS_ROLLOVER = "appearance.toolbars.rollover";
   // Confirmation
   /** confirm before removing links in an HTML file ? */
   public static final String KEY_ASK_BEFORE_REMOVE_HTML_LINKS = "general.confirm.remove.html.links";
   /** confirm before removing dangling links in XML documents? */
   public static final String KEY_ASK_BEFORE_REMOVE_XML_LINKS = "general.confirm.remove.xml.links";
   /** confirm before removing nodes in XML trees? */
   public static final String KEY_ASK_BEFORE_REMOVE_XML_NODES = "general.confirm.remove.xml.nodes";
   /** confirm before removing sub-trees in XML trees? */
   public static final String KEY_ASK_BEFORE_REMOVE_XML_SUBTREE = "general.confirm.remove.xml.subtree";
   /** confirm before removing attributes? */
   public static final String KEY_ASK_BEFORE_REMOVE_XML_ATTRIBUTES = "general.confirm.remove.xml.attribute";
   /** automatically change docType to local DELTA dtd for temporal DTD */
   public static final String KEY_XML_AUTO_CHANGE_DOCTYPE = "xml.change.docType";
   /**
    * Stored integer values of KEY_XML_AUTO_CHANGE_DOCTYPE; 0 means change without asking.
    */
   public static final int CHANGE_DOCTYPE_NO = 2;
   /** ask for confirmation each time prior to changing the DocType for temporal DTD. */
   public static final int CHANGE_DOCTYPE_ASK = 1;
   /** change the DocType without asking */
   public static final int CHANGE_DOCTYPE_YES = 0;
   public static final String KEY_AUTO_SAVE = "general.autosave";
   /** remove dead link when saving the project or document */
   public static final String KEY_REMOVE_DEAD_LINKS = "general.remove.dead.links";
   public static final String KEY_BACKUP_ON_SAVE = "general.backup.on.save";
   // Continue session options
   /** open last opened files (restore session) */
   public static final String KEY_OPEN_LAST_FILES = "general.openLast.files";
   /** if last associated project should be loaded if re-open files */
   public static final String KEY_OPEN_LAST_PROJECT = "general.openLast.project";
   public static final String KEY_LAST_MACROS_FILE = "general.last.macrosFile";
   /** last opened project file */
   public static final String KEY_LAST_PROJECT_FILE = "general.last.project";
   /** last opened files : [ left, right ]-XML file */
   public static final String KEY_LAST_LEFT_FILE = "general.last.leftFile";
   public static final String KEY_LAST_RIGHT_FILE = "general.last.rightFile";
   /**
    * Indexed like the per-side XML keys: 0 is left, 1 is right.
    */
   public static final String[] KEY_LAST_FILE = new String[]{
      KEY_LAST_LEFT_FILE, KEY_LAST_RIGHT_FILE
   };
   /**
    * Stored integer values of KEY_PROJECT_ON_CHANGE; 0 means no choice has been made yet.
    */
   public static final int PROJECT_CHANGE_UNSET = 0;
   public static final int PROJECT_CHANGE_CLOSE = 1;
   public static final int PROJECT_CHANGE_ADJUST = 2;
   public static final int PROJECT_CHANGE_SAVEAS = 3;
   public static final int PROJECT_CHANGE_ASK = 4;
   /**
    * What to do with the current project when it changes.
    *
    * values: [PROJECT_CHANGE_SAVEAS, PROJECT_CHANGE_ADJUST, PROJECT_CHANGE_CLOSE,
    * PROJECT_CHANGE_ASK]
    */
   public static final String KEY_PROJECT_ON_CHANGE = "general.project.change";
   /** maximum saved/shown recent files */
   public static final String KEY_RECENT_FILES_MAX_COUNT = "general.recentFiles";
   /** key used to indicate the list of recent files */
   public static final String KEY_RECENT_XHTML_FILES = "general.recentFiles.xhtml";
   public static final String KEY_RECENT_MACROS_FILES = "general.recentFiles.macros";
   public static final String KEY_RECENT_PROJECT_FILES = "general.recentFiles.project";
   public static final String KEY_RECENT_DIRS = "general.recentDirs";
   // Last saved states
   public static final String KEY_LAST_ACTIVE_SIDE = "general.last.activeside";
   /** position of last active DELTA window */
   public static final String KEY_LAYOUT_WINDOW_POS_X = "layout.window.position.x";
   public static final String KEY_LAYOUT_RESTORE = "appearance.layout.restore";
   public static final String KEY_LAYOUT_WINDOW_POS_Y = "layout.window.position.y";
   public static final String KEY_LAYOUT_WINDOW_SIZE_WIDTH = "layout.window.size.width";
   public static final String KEY_LAYOUT_WINDOW_SIZE_HEIGHT = "layout.window.size.height";
   public static final String KEY_LAYOUT_SPLIT_MAIN_DIV_LOC = "layout.split.main.divider.location";
   public static final String KEY_LAYOUT_SPLIT_MAIN_DIV_LOC_LAST =
      "layout.split.main.divider.location.last";
   public static final String KEY_LAYOUT_SPLIT_SIDES_DIV_LOC =
      "layout.split.sides.divider.location";
   public static final String KEY_LAYOUT_SPLIT_SIDES_DIV_LOC_LAST =
      "layout.split.sides.divider.location.last";
   public static final String KEY_LAYOUT_SPLIT_LEFT_DIV_LOC =
      "layout.split.left.divider.location";
   public static final String KEY_LAYOUT_SPLIT_LEFT_DIV_LOC_LAST =
      "layout.split.left.divider.location.last";
   public static final String KEY_LAYOUT_SPLIT_RIGHT_DIV_LOC =
      "layout.split.right.divider.location";
   public static final String KEY_LAYOUT_SPLIT_RIGHT_DIV_LOC_LAST =
      "layout.split.right.divider.location.last";
   public static final String KEY_LAYOUT_SPLIT_MACROS_DIV_LOC =
      "layout.split.macros.divider.location";
   public static final String KEY_LAYOUT_SPLIT_MACROS_DIV_LOC_LAST =
      "layout.split.macros.divider.location.last";
   public static final String KEY_LAYOUT_WINDOW_PROJECT_POS_X = "layout.window.project.position.x";
   public static final String KEY_LAYOUT_WINDOW_PROJECT_POS_Y = "layout.window.project.position.y";
   public static final String KEY_LAYOUT_WINDOW_PROJECT_SIZE_WIDTH =
      "layout.window.project.size.width";
   public static final String KEY_LAYOUT_WINDOW_PROJECT_SIZE_HEIGHT =
      "layout.window.project.size.height";
   public static final String KEY_LAYOUT_WINDOW_LANG_POS_X = "layout.window.lang.position.x";
   public static final String KEY_LAYOUT_WINDOW_LANG_POS_Y = "layout.window.lang.position.y";
   public static final String KEY_LAYOUT_WINDOW_LANG_SIZE_WIDTH = "layout.window.lang.size.width";
   public static final String KEY_LAYOUT_WINDOW_LANG_SIZE_HEIGHT =
      "layout.window.lang.size.height";
   // Macros Options
   /** switch from insert mode to edit mode if performing a macro */
   public static final String KEY_MACROS_INSERT_MODE_AUTO_SWITCH = "macros.insert_mode.auto_switch";
   /** switch back to insert mode after performed a macro */
   public static final String KEY_MACROS_INSERT_MODE_SWITCH_BACK = "macros.insert_mode.switch.back";
   /** minimum width of the inserts list in the macros view */
   public static final String KEY_MACROS_MIN_LIST_WIDTH = "macros.list.min.width";
   /** minimum height of the inserts list in the macros view */
   public static final String KEY_MACROS_MIN_LIST_HEIGHT = "macros.list.min.height";
   // Last-state options
   /** should the recent file list be cleared? */
   public static final String KEY_CLEAR_RECENT_FILES = "clearRecentFiles";
   /** has the default LaF already been restored by the user? */
   public static final String KEY_RESTORED_DEFAULT = "restoredDefault";
   /** should the search text box "Only search the macros" be ticked? */
   public static final String KEY_MACROS_SEARCH_ONLY_MACROS = "macros.search.only.macros";
   /** should the search text box "Ignore case" be ticked? */
   public static final String KEY_MACROS_SEARCH_IGNORE_CASE = "macros.search.ignore.case";
   /** should the search text box "Sync to both views" be ticked? */
   public static final String KEY_MACROS_SEARCH_SYNC_VIEWS = "macros.search.sync.views";
   public static final String KEY_COMBOBOX_EDIT_TEXT = "combobox.xml.edit.text";
   public static final String KEY_COMBOBOX_FIND = "combobox.find";
   public static final String KEY_COMBOBOX_XPATH = "combobox.xml.xpath";
   public static final String KEY_PATH_TO_PDF_VIEWER = "path.pdf.viewer";

   /**
    * Empty constructor of Preferences (user_preferences).
    */
   public Preferences() {
      // Loads the default preferences file, creating it if absent.
      super(DEFAULT_USER_PREFERENCES_FILE, true, true, true);
   }

   /**
    * Constructor of Preferences.
    */
   public Preferences(String propFile, boolean load, boolean createPropertiesFile) {
      super(propFile, load, createPropertiesFile, true);
   }

   @Override
   protected String getPropertiesHeader() {
      return "Preferences file for the Guideline Markup Tool";
   }

   /**
    * Loads the default settings from the internal "default.properties" resource.
    *
    * @return Properties with the default settings.
    */
   @Override
   protected Properties createDefaultProperties() {
      Properties props = new Properties();
      try {
         // If the resource is absent the stream is null and Properties.load throws
         // NullPointerException, which this catch does not handle. An IOException only prints and
         // returns whatever was loaded so far.
         props.load(getClass().getResourceAsStream("default.properties"));
      } catch (IOException ex) {
         ex.printStackTrace();
      }
      return props;
   }

   // ADDITIONAL METHODS
   /**
    * "Restores" (i.e., overwrites existing) the default settings by the values in the internal
    * "default.properties" file.
    */
   public void restoreDefaults() {
      // Drops every user setting, including recent files and layout, before copying in the
      // defaults.
      clear();
      putAll(defaultProperties);
   }

   /**
    * Searches for the property with the specified key. System properties take precedence; if the
    * key is not found there, this property list, the default property list, and its defaults, are
    * then checked. The method returns null if the property is not found.
    *
    * @param key the property key.
    * @return the value in this property list with the specified key value.
    * @see java.util.Properties#getProperty(java.lang.String)
    */
   @Override
   public String getProperty(String key) {
      // Returns early because System.getProperty throws on a null key.
      if (key == null) {
         return null;
      }
      // startUp propertyes have highest priority:
      String val = KEY_USER_NAME.equals(key) ? null : System.getProperty(key);
      // no use, check properties
      if (val == null) {
         // A JVM system property with the same key (other than the user name) overrides the stored preference, so
         // "-Dkey=value" on the command line wins over the file.
         val = super.getProperty(key);
      }
      return val;
   }

   public Color getColor(String key) {
      Color tempColor = SwingUtils.stringToColor(getProperty(key));
      if (tempColor == null) {
         // Fallback for colors stored as a plain integer rather than a string SwingUtils can
         // parse; the value is read as a packed RGB int and written back in hex form so the next
         // read takes the first branch.
         tempColor = new Color(getInt(key));
         putColor(key, tempColor);
      }
      return tempColor;
   }

   public void putColor(String key, Color color) {
      putString(key, SwingUtils.colorToHex(color));
   }

   /**
    * Retrieves list of strings stored for single key: associated values are
    * separated by "|".
    */
   public List<String> getStringList(String key) {
      List<String> res = new ArrayList<String>();
      if (key == null) {
         return res;
      }
      String pathes = getString(key);
      if (pathes == null) {
         return res;
      }
      // Empty segments vanish: "a||b" yields ["a","b"], and a stored "" yields an empty list.
      // Values must not contain "|" themselves or they split apart.
      StringTokenizer tok = new StringTokenizer(pathes, LIST_SEPARATOR);
      while (tok.hasMoreTokens()) {
         res.add(tok.nextToken());
      }
      return res;
   }

   /**
    * Stores list of strings to single key: associated values are separated by "|".
    */
   public void putStringList(String key, List filepaths) {
      if (key == null) {
         return;
      }
      StringBuffer buff = new StringBuffer();
      if (filepaths != null) {
         String path;
         Iterator it = filepaths.iterator();
         // Walks the list by count while pulling items from one iterator, so each element is
         // written once in list order and a separator goes only between items. ["a","b"] gives
         // "a|b"; an empty or null list stores "".
         for (int i = filepaths.size() - 1; i >= 0; i--) {
            path = (String) it.next();
            buff.append(path);
            if (it.hasNext()) {
               buff.append(LIST_SEPARATOR);
            }
         }
      }
      putString(key, buff.toString());
   }

   public String getFilePath(String propName) {
      String filePath = super.getString(propName);
      if (filePath == null) {
         return filePath;
      }
      // Relative paths resolve against the directory holding the preferences file, not the working
      // directory.
      File file = FileUtils.toExistingAbsoluteFile(filePath, propertiesFile.getParentFile());
      // A path that no longer points to an existing file is blanked in the store, so later calls
      // see "" rather than the dead path.
      if (file == null) {
         putString(propName, "");
         filePath = null;
      }
      return filePath;
   }

   public List<String> getFilePathList(String propName) {
      boolean findDeadLinks = false;
      Set<String> res = new LinkedHashSet<String>();
      if (propName == null) {
         return new ArrayList<String>();
      }
      String pathes = getString(propName);
      if (pathes == null) {
         return new ArrayList<String>();
      }
      File file;
      String filePath;
      StringTokenizer tok = new StringTokenizer(pathes, LIST_SEPARATOR);
      while (tok.hasMoreTokens()) {
         filePath = tok.nextToken();
         file = FileUtils.toExistingAbsoluteFile(filePath, propertiesFile.getParentFile());
         if (file == null) {
            findDeadLinks = true;
         } else {
            // The path is kept as stored, not as the resolved absolute file, so callers get the
            // same string the preferences file holds.
            res.add(filePath);
         }
      }
      List<String> arr = new ArrayList<String>(res);
      if (findDeadLinks) {
         // Rewrites the stored list only when a missing file was dropped, so an unchanged list is
         // not written back on every read. Duplicates in the surviving entries are removed too,
         // but only stored when a dead entry also triggered the rewrite.
         putStringList(propName, arr);
      }
      return arr;
   }

   /**
    * Retrieves file associated as value to key after mapping relative/urls
    * etc. to an absolute file
    */
   public File getFile(String key) {
      String pathKey = getString(key);
      return FileUtils.toExistingAbsoluteFile(pathKey, propertiesFile.getParentFile());
   }

   /**
    * Stores file associated as value to key as relative or absolute path
    */
   public void putFile(String key, File file, boolean saveAsRelative) {
      if (key == null || file == null) {
         return;
      }
      if (saveAsRelative) {
         setProperty(key, FileUtils.toRelativeFile(file, propertiesFile));
      } else {
         setProperty(key, file.getAbsolutePath());
      }
   }

   public List<File> getFileList(String propName) {
      boolean findDeadLinks = false;
      Set<File> res = new LinkedHashSet<File>();
      if (propName == null) {
         return new ArrayList<File>();
      }
      String pathes = getString(propName);
      if (pathes == null) {
         return new ArrayList<File>();
      }
      File file;
      StringTokenizer tok = new StringTokenizer(pathes, LIST_SEPARATOR);
      while (tok.hasMoreTokens()) {
         file = FileUtils.toExistingAbsoluteFile(tok.nextToken(), propertiesFile.getParentFile());
         if (file == null) {
            findDeadLinks = true;
         } else {
            res.add(file);
         }
      }
      List<File> arr = new ArrayList<File>(res);
      if (findDeadLinks) {
         // Dead entries found while reading are pruned from the stored value, always saved as
         // relative paths whatever form they had before.
         putFileList(propName, arr, true);
      }
      return arr;
   }

   /**
    * Stores list of files associated as value to key as relative or absolute paths
    */
   public void putFileList(String key, Collection<File> fileList, boolean saveAsRelative) {
      if (key == null) {
         return;
      }
      if (fileList != null) {
         Collection<File> noDupList = new LinkedHashSet<File>(fileList);
         StringBuffer buff = new StringBuffer();
         File file;
         Iterator<File> iter = noDupList.iterator();
         // Same count-driven walk as putStringList, over the de-duplicated set, so a file listed
         // twice is written once at its first position.
         for (int i = noDupList.size() - 1; i >= 0; i--) {
            file = iter.next();
            if (saveAsRelative) {
               // Relative paths here use the one-argument toRelativeFile, while putFile passes the
               // properties file as the base; the two forms need not resolve alike.
               buff.append(FileUtils.toRelativeFile(file));
            } else {
               buff.append(file.getAbsolutePath());
            }
            if (iter.hasNext()) {
               buff.append(LIST_SEPARATOR);
            }
         }
         putString(key, buff.toString());
      } else {
         putString(key, "");
      }
   }

   public Integer getInteger(String key) {
      String value = getProperty(key);
      if (value == null) {
         return null;
      } else {
         // A stored value that is not a decimal integer throws NumberFormatException to the
         // caller.
         return new Integer(value);
      }
   }
}
