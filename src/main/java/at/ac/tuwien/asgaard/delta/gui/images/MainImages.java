/*
 * Builds a fixed set of Swing icons as public static final constants, each an ImageIcon made from
 * a GIF found through Class.getResource. Static initializers run once, in textual order, so the
 * first icon initializer finds mainImagesClass null, loads the class by name through classForName
 * and stores it, and every later initializer reuses that stored Class. Some constants load nothing
 * and point at an icon declared above them. One icon is resolved against a second class, cached
 * separately in miscImagesClass. A class name that cannot be found surfaces as a
 * NoClassDefFoundError while this class initializes.
 */
package at.ac.tuwien.asgaard.delta.gui.images;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads some useful icons.
 * 
 */

public final class MainImages {

	private MainImages() {
		/*
		 * Private constructor to prevent instantiation.
		 */
	}

	// Cached class used to resolve the icon resources, looked up by name on first use.
	static Class mainImagesClass;

	/**
	 * This initializer runs first, while mainImagesClass is still null because it has no
	 * initializer, so the conditional calls classForName and stores the result. getResource then
	 * resolves the relative name against that class's package: "link.gif" becomes
	 * at/ac/tuwien/asgaard/delta/gui/images/link.gif. Class.forName asks to initialize MainImages,
	 * but this thread is already initializing it, so the call returns the Class at once without
	 * re-running these initializers.
	 */
	public static final Icon LINK_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("link.gif"));

	/**
	 * This takes the cached branch, since mainImagesClass was set while LINK_ICON was built.
	 * "links.gif" is a different file from the "link.gif" above.
	 */
	public static final Icon LINKS_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("links.gif"));

	/**
	 * getResource returns null when the named GIF is absent, and ImageIcon's URL constructor
	 * cannot take a null URL. One missing file therefore fails the initialization of the whole
	 * class, so no constant here is usable, not only this one.
	 */
	public static final Icon ACTIVATE_LINKS_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("activateLinks.gif"));

	public static final Icon OPENED_FOLDER_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("openedFolder.gif"));

	public static final Icon CLOSED_FOLDER_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("closedFolder.gif"));

	public static final Icon BOOKMARK_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("bookmark.gif"));

	/**
	 * ImageIcon's URL constructor preloads the image through a MediaTracker before it returns. As
	 * a result, the first access to any constant in this class reads every GIF named here.
	 */
	public static final Icon CLOSE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("close.gif"));

	public static final Icon CLEAR_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("clear.gif"));

	public static final Icon EXECUTE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("execute.gif"));

	/**
	 * HTML_VIEW_ICON further down reuses this same object instead of loading html.gif a second
	 * time.
	 */
	public static final Icon HTML_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("html.gif"));

	/**
	 * This field is declared as ImageIcon rather than Icon, so callers can use ImageIcon methods
	 * such as getImage on it without a cast. SOURCE_VIEW_ICON exposes the same object typed only
	 * as Icon.
	 */
	public static final ImageIcon XML_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("xml.gif"));

	public static final Icon MACRO_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("macro.gif"));

	public static final Icon MACRO_INSERT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("insertMacro.gif"));

	public static final Icon MACRO_EDITOR_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("macrosEditor.gif"));

	public static final Icon TREE_EXPAND_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("expand.gif"));

	public static final Icon TREE_COLLAPSE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("collapse.gif"));

	public static final Icon TREE_GOTO_PARENT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("up_nav.gif"));

	/**
	 * SEARCH_DOWN_ICON and SEARCH_UP_ICON below reuse this instance and the previous-sibling one.
	 * Replacing next_nav.gif or prev_nav.gif therefore changes both names that use it.
	 */
	public static final Icon TREE_GOTO_NEXT_SIBLING_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("next_nav.gif"));

	public static final Icon TREE_GOTO_PREVIOUS_SIBLING_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("prev_nav.gif"));

	public static final Icon UNDO_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("undo.gif"));

	public static final Icon REDO_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("redo.gif"));

	public static final Icon CUT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("cut.gif"));

	public static final Icon COPY_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("copy.gif"));

	public static final Icon PASTE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("paste.gif"));

	public static final Icon SEARCH_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("search.gif"));

	public static final Icon SEARCH_NEXT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("searchNext.gif"));

	public static final Icon REPLACE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("replace.gif"));

	public static final Icon HIGHLIGHT_SEARCH_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("searchHighlight.gif"));

	/**
	 * This is an alias, not a new icon; it holds the same ImageIcon instance as
	 * TREE_GOTO_PREVIOUS_SIBLING_ICON. It has to stay below that field, because reading a static
	 * field by simple name before its declaration is an illegal forward reference and does not
	 * compile.
	 */
	public static final Icon SEARCH_UP_ICON = TREE_GOTO_PREVIOUS_SIBLING_ICON;

	/**
	 * This is the same instance as TREE_GOTO_NEXT_SIBLING_ICON, so next_nav.gif is loaded once and
	 * serves both names.
	 */
	public static final Icon SEARCH_DOWN_ICON = TREE_GOTO_NEXT_SIBLING_ICON;

	public static final Icon VIEW_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("view.gif"));

	/**
	 * The loaded file is apply.gif, which does not follow the field name, so search by the GIF
	 * name when replacing this image.
	 */
	public static final Icon APPLICABLES_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("apply.gif"));

	public static final Icon EDIT_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("edit.gif"));

	public static final Icon DOWN_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("down.gif"));

	public static final Icon NEW_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("new.gif"));

	public static final Icon NEW_FROM_TEMPLATE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("newFileFromTemplate.gif"));

	public static final Icon TEMPLATE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("template.gif"));

	public static final Icon OPEN_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("open.gif"));

	public static final Icon REOPEN_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("reopen.gif"));

	/**
	 * REFRESH_GUI_ICON further down is this same instance, so replacing reload.gif changes both.
	 */
	public static final Icon RELOAD_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("reload.gif"));

	public static final Icon REVERT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("revert.gif"));

	public static final Icon SAVE_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("save.gif"));

	public static final Icon SAVE_AS_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("saveAs.gif"));

	public static final Icon SAVE_ALL_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("saveAll.gif"));

	public static final Icon EXPORT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("export.gif"));

	public static final Icon IMPORT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("import.gif"));

	public static final Icon BACK_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("back.gif"));

	public static final Icon FORWARD_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("forward.gif"));

	/**
	 * This is the same object as HTML_ICON; only the declared name differs.
	 */
	public static final Icon HTML_VIEW_ICON = HTML_ICON;

	/**
	 * remove.gif is also exposed as REMOVE_XML_NODE_ICON. REMOVE_ICON and XML_ATTR_REMOVE_ICON use
	 * the different file remove2.gif.
	 */
	public static final Icon REMOVE_HTML_LINK_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("remove.gif"));

	/**
	 * PROCESS_ICON further down reuses this instance rather than loading synchronizeLinks.gif
	 * again.
	 */
	public static final Icon SYNCHRONIZE_LINKS_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("synchronizeLinks.gif"));

	public static final Icon CONVERT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("convert.gif"));

	public static final Icon REMOVE_XML_NODE_ICON = REMOVE_HTML_LINK_ICON;

	public static final Icon PREFERENCES_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("preferences.gif"));

	public static final Icon PROJECT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("projects.gif"));

	public static final Icon PROCESS_ICON = SYNCHRONIZE_LINKS_ICON;

	public static final Icon PROJECT_OPEN_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("projectOpen.gif"));

	public static final Icon PROJECT_CLOSE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("projectClose.gif"));

	public static final Icon PROJECT_PROPERTIES_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("settings.gif"));

	public static final Icon XML_LANGUAGE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("language.gif"));

	public static final Icon EXIT_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("exit.gif"));

	public static final Icon XML_ATTR_ADD_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("addAttribute.gif"));

	/**
	 * REMOVE_ICON further down is this same instance, so both show remove2.gif.
	 */
	public static final Icon XML_ATTR_REMOVE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("remove2.gif"));

	/**
	 * This reuses LINK_ICON (link.gif), not LINKS_ICON (links.gif).
	 */
	public static final Icon LINKS_VIS_ICON = LINK_ICON;

	public static final Icon LINKS_VIS_DOWN_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("treeNodeDown.gif"));

	public static final Icon LINKS_VIS_UP_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("treeNodeUp.gif"));

	public static final Icon XML_INSERT_INTO_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("insertXMLInto.gif"));

	public static final Icon XML_INSERT_BEFORE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("insertXMLBefore.gif"));

	public static final Icon XML_INSERT_AFTER_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("insertXMLAfter.gif"));

	public static final Icon XML_INSERT_REPLACE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("insertXMLReplace.gif"));

	/**
	 * This is a second cache for the class that supplies ADD_ICON. Like mainImagesClass, it is
	 * assigned inside an initializer rather than declared with a value. Any explicit initializer
	 * on either cache field works only while the declaration stays above the field's first use,
	 * because a later "= null" would run in textual order and erase the stored Class.
	 */
	static Class miscImagesClass;

	/**
	 * This is the only constant resolved against MiscImages, so add.gif is looked up in
	 * at/ac/tuwien/asgaard/delta/gui/misc/images rather than in this package.
	 * Class.forName(String) also initializes MiscImages, so that class's static initializers run
	 * at this point, in the middle of this class's initialization.
	 */
	public static final Icon ADD_ICON = new ImageIcon((miscImagesClass == null ? (miscImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.misc.images.MiscImages")) : miscImagesClass)
			.getResource("add.gif"));

	/**
	 * This is the same instance as XML_ATTR_REMOVE_ICON, so it shows remove2.gif, not the
	 * remove.gif used by REMOVE_HTML_LINK_ICON.
	 */
	public static final Icon REMOVE_ICON = XML_ATTR_REMOVE_ICON;

	/**
	 * This chains to ADD_ICON, so it too comes from the MiscImages package.
	 */
	public static final Icon XML_ADD_REQUIRED_CONTENT_ICON = ADD_ICON;

	public static final Icon VALIDATE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("validate.gif"));

	public static final Icon TREE_VIEW_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("treeView.gif"));

	/**
	 * This is the same ImageIcon as XML_ICON, narrowed to the Icon type.
	 */
	public static final Icon SOURCE_VIEW_ICON = XML_ICON;

	public static final Icon TEXT_VIEW_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("textView.gif"));

	public static final Icon MACROS_STRUCTURE_VIEW_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("structureView.gif"));

	public static final Icon MACROS_SEARCH_VIEW_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("searchView.gif"));

	public static final Icon MACROS_INSERTABLE_VIEW_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("insertableView.gif"));

	public static final Icon WWW_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("www.gif"));

	public static final Icon WWW_HELP_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("wwwHelp.gif"));

	public static final Icon HELP_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("help.gif"));

	public static final Icon WWW_ASGAARD_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("home.gif"));

	/**
	 * This is an alias of RELOAD_ICON; reload.gif is not loaded a second time.
	 */
	public static final Icon REFRESH_GUI_ICON = RELOAD_ICON;

	public static final Icon CHECK_FOR_NEW_VERSION_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("checkForNewVersion.gif"));

	public static final Icon ABOUT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("about.gif"));

	public static final Icon MAXIMIZE_VIEW_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("zoomIn.gif"));

	public static final Icon RESTORE_VIEW_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("zoomOut.gif"));

	/**
	 * The on and off states are two independent GIFs. Nothing in this class chooses between them;
	 * callers pick one.
	 */
	public static final Icon VALID_MODE_ON_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("validModeOn.gif"));

	public static final Icon VALID_MODE_OFF_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("validModeOff.gif"));

	public static final Icon SUMMARIZE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("summarize.gif"));

	public static final Icon HIGHLIGHT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("highlight.gif"));

	public static final Icon FILTER_ICON = new ImageIcon(
			(mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
					.getResource("filter.gif"));

	public static final Icon FILTER_INACTIVE_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("filterInactive.gif"));

	/**
	 * This is the same instance as HELP_ICON, so it shows help.gif.
	 */
	public static final Icon GO_TO_DEFINITION_ICON = HELP_ICON;
	
	public static final Icon ALL_ELEMENTS_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("allElements.gif"));
	
	public static final Icon COMMENT_EDIT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("commentEdit.gif"));
	
	public static final Icon PRINT_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("print.gif"));
	
	/**
	 * This is the last initializer in textual order. Once it completes, class initialization is
	 * done, and other threads that asked for any constant here stop waiting on the JVM's
	 * initialization lock.
	 */
	public static final Icon PRINT_PREVIEW_ICON = new ImageIcon((mainImagesClass == null ? (mainImagesClass = classForName("at.ac.tuwien.asgaard.delta.gui.images.MainImages")) : mainImagesClass)
			.getResource("printPreview.gif"));

	/**
	 * This wraps Class.forName for use inside static field initializers, which may not throw
	 * checked exceptions. A ClassNotFoundException is turned into an unchecked
	 * NoClassDefFoundError. It is called only from the null branch of the two cache checks, so a
	 * successful initialization calls it exactly twice, once per cache field.
	 */
	static Class classForName(String className) {
		try {
			// The one-argument form uses the class loader that defined MainImages, and it
			// initializes the named class if that has not happened yet.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// The no-argument constructor leaves the cause unset, so initCause can attach the
			// ClassNotFoundException. The cast is needed because initCause returns Throwable.
			// Since the result is an Error, it propagates out of class initialization as-is rather
			// than being wrapped in an ExceptionInInitializerError.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
