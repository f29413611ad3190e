/*
 * Each test drives one shared editor window, and JUnit runs them in name order, so later tests
 * build on what earlier ones leave behind. The Recipe language made in a_ is kept in recipe for b_
 * and for the process templates. cake.rcp and pie.rcp become the project in c_. The Cooking
 * template added in c_ is clicked in d_, and the process it makes is then edited by f_, h_ and i_.
 * Setup writes the files into a temporary folder, starts the editor only if no earlier test class
 * did, turns off prompts through preferences and empties both sides.
 */
package at.ac.tuwien.asgaard.delta.gui;

import static at.ac.tuwien.asgaard.delta.gui.EditorTests.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLNewFileFromTemplateAction;
import at.ac.tuwien.asgaard.delta.gui.misc.ProjectPropertiesDialog;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.delta.xmlBeans.Project;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Step;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.ProcessTemplate;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.StepTemplate;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Template;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.models.SingleListSelectionModel;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * XML languages, templates, projects and processes as a user works with them in the editor's
 * window: a language defined in the language dialog is picked for a document by
 * its DOCTYPE, a new file made from its template opens, a project keeps its left and right file,
 * and a process made from a template steps on. Needs a display (xvfb-run).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LanguagesProjectsProcessesTest {

    /**
     * Canonical folder that holds every file the tests write or pick, so that files built from it
     * compare equal to the absolute files the editor reports, even where the temporary folder is
     * reached through a link.
     */
    private static File dir;
    /**
     * Set only at the end of a_, after the language dialog accepted it; b_newFileFromTemplateOpens
     * asserts it is not null before using its first template.
     */
    private static XmlLanguage recipe;

    @BeforeClass
    public static void startEditor() throws Throwable {
        // On a headless JVM, Assume in @BeforeClass skips every test of the class instead of
        // failing them.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        dir = Files.createTempDirectory("delta").toFile().getCanonicalFile();
        // The DTD allows a recipe made of a title followed by any number of steps; the .rcp files
        // below declare it through their DOCTYPE.
        write(new File(dir, "recipe.dtd"), "<!ELEMENT recipe (title, step*)>\n<!ELEMENT title (#PCDATA)>\n<!ELEMENT step (#PCDATA)>\n");
        write(new File(dir, "cake.rcp"), "<?xml version=\"1.0\"?>\n<!DOCTYPE recipe SYSTEM \"recipe.dtd\">\n"
                + "<recipe><title>Cake</title><step>Bake</step></recipe>\n");
        write(new File(dir, "pie.rcp"), "<?xml version=\"1.0\"?>\n<!DOCTYPE recipe SYSTEM \"recipe.dtd\">\n"
                + "<recipe><title>Pie</title></recipe>\n");
        // Its DOCTYPE names old/recipe.dtd rather than the language's recipe.dtd, which is why a
        // file made from this template is already changed once it opens in b_.
        write(new File(dir, "empty.rcp"), "<?xml version=\"1.0\"?>\n<!DOCTYPE recipe SYSTEM \"old/recipe.dtd\">\n"
                + "<recipe><title>New</title></recipe>\n");
        // one editor for the whole test run: started here unless another test did already
        if (MainController.mainFrame == null) {
            // Preferences and state live in the temporary folder, and both are created only when
            // no editor is running yet.
            MainController.init(new Preferences(new File(dir, "delta.preferences").getPath(), true, true),
                    new Preferences(new File(dir, "delta.state").getPath(), false, true), null);
            MainController.startApp();
        }
        // no questions while files are closed and swapped: changes are not saved, a project whose
        // file changed is dropped
        MainController.preferences.putInt(Preferences.KEY_AUTO_SAVE, 2);
        MainController.preferences.putInt(Preferences.KEY_PROJECT_ON_CHANGE, Preferences.PROJECT_CHANGE_UNSET);
        // Closing is done on the event thread, and the flag arguments match those used wherever
        // both sides are emptied here, so a_ starts with no file open.
        SwingUtilities.invokeAndWait(() -> {
            MainController.deltaSideController[0].aClose.doCloseFile(false, true);
            MainController.deltaSideController[1].aClose.doCloseFile(false, true);
        });
    }

    @AfterClass
    public static void leaveEditorEmpty() throws Exception {
        // as Project > Close: drops the process and closes its files, for the tests that follow
        if (MainController.mainFrame != null) {
            SwingUtilities.invokeAndWait(() -> MainController.setDELTAProject(null, true, false));
        }
    }

    @Test
    public void a_languageDefinedInTheDialogIsPickedByTheDoctype() throws Exception {
        final XmlLanguage language = XmlLanguage.newInstance();
        language.setFile(new File(dir, "recipe.lang"));
        // Queued with later rather than invokeAndWait, so this thread stays free to find and fill
        // the dialog that newTemplate shows.
        later(() -> MainController.getXMLLanguageDialog().newTemplate(language));
        final Window templateDialog = waitForWindow("DefinitionPropertiesDialog");
        // The dialog's private fields array is read reflectively: index 0 gets the template's name
        // and index 3 the path of the file the template is made from.
        final JComponent[] fields = (JComponent[]) get(templateDialog, "fields");
        ((JTextField) fields[0]).setText("Empty recipe");
        ((JTextField) fields[3]).setText(new File(dir, "empty.rcp").getPath());
        // Accepting the template dialog leads on to the language properties dialog, which is
        // awaited next.
        ok(templateDialog);
        final Window languageDialog = waitForWindow("LanguagePropertiesDialog");
        ((JTextField) get(languageDialog, "fieldName")).setText("Recipe");
        ((JTextField) get(languageDialog, "fieldExt")).setText("rcp");
        ((JTextField) get(languageDialog, "fieldDTDFileName")).setText(new File(dir, "recipe.dtd").getPath());
        ((JTextField) get(languageDialog, "fieldRootElement")).setText("recipe");
        ok(languageDialog);
        // The language only joins xmlLanguages once the language dialog's OK has been handled, so
        // this polls rather than checking once.
        waitFor(() -> MainController.xmlLanguages.contains(language));
        // The saved language names its DTD by the file name recipe.dtd, even though a full path
        // was typed into the dialog.
        assertTrue(read(new File(dir, "recipe.lang")).contains("newFileName=\"recipe.dtd\""));
        recipe = language;

        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[0].aOpen.doOpenFile(
                new File(dir, "cake.rcp"), false, true));
        waitUntilLoaded(0);
        // The language is picked by the document's DOCTYPE: cake.rcp declares root recipe with
        // system id recipe.dtd, matching the root element and DTD entered above.
        assertEquals(recipe, MainController.deltaSideController[0].currentXMLLanguage);
    }

    @Test
    public void b_htmlFileAfterAnXmlFileKeepsNoLanguageWhenTheLanguagesChange() throws Exception {
        write(new File(dir, "page.html"), "<html><body><p>Hi</p></body></html>\n");
        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[0].aOpen.doOpenFile(
                new File(dir, "page.html"), false, true));
        waitUntilLoaded(0);
        // as OK in the language dialog does; the side showed cake.rcp before
        final boolean[] done = new boolean[1];
        // refreshXMLLanguages runs on the event thread; the one-element array gives the lambda a
        // flag it can set, and waitFor polls that flag.
        later(() -> {
            MainController.deltaSideController[0].refreshXMLLanguages();
            done[0] = true;
        });
        waitFor(() -> done[0]);
        // The side showed cake.rcp, which is Recipe, just before page.html; after the refresh its
        // language must be null instead of the Recipe it had before.
        assertNull(MainController.deltaSideController[0].currentXMLLanguage);
    }

    @Test
    public void b_newFileFromTemplateOpens() throws Exception {
        assertNotNull(recipe);
        final File file = new File(dir, "new.rcp");
        // Targets side 1, the right one, with the first template of recipe, which is the Empty
        // recipe template made in a_.
        final Action action = new XMLNewFileFromTemplateAction(1, recipe,
                (Template) recipe.getTemplates().getTemplateList().get(0), 0);
        later(() -> perform(action));
        // Answers the save dialog with new.rcp, the file the template's content is written to.
        choose(file);
        waitUntilLoaded(1);
        assertEquals(file, MainController.deltaSides[1].deltaView.getFile().getAbsoluteFile());
        assertEquals(recipe, MainController.deltaSideController[1].currentXMLLanguage);
        // the template's DOCTYPE was pointed at the language's DTD, so the content is changed
        assertTrue(MainController.deltaSides[1].deltaView.contentHasChanged());
        // The new file takes empty.rcp's content, title New included.
        assertTrue(read(new File(dir, "new.rcp")).contains("<title>New</title>"));
    }

    @Test
    public void c_projectIsSavedAndReopenedWithBothFiles() throws Exception {
        final File left = new File(dir, "cake.rcp");
        final File right = new File(dir, "pie.rcp");
        final File projectFile = new File(dir, "cakes.project");
        final ProjectPropertiesDialog dialog = ProjectPropertiesDialog.getSharedInstance();
        // The project names cake.rcp as its left file and pie.rcp as its right file, and is stored
        // in cakes.project.
        dialog.setDELTAProject(new Project(projectFile, "cakes", left, right, null));
        later(() -> dialog.showDialog());
        waitFor(() -> dialog.isShowing());
        ok(dialog);
        // The project file only exists once the dialog's OK has been handled.
        waitFor(() -> projectFile.isFile());

        // Both sides are closed so that the project reopening below loads both files from scratch.
        SwingUtilities.invokeAndWait(() -> {
            MainController.deltaSideController[0].aClose.doCloseFile(false, true);
            MainController.deltaSideController[1].aClose.doCloseFile(false, true);
        });
        // Opening the project file loads both sides; each is waited for separately before its file
        // is compared.
        SwingUtilities.invokeAndWait(() -> MainController.aProjectOpen.doOpenProjectFile(projectFile));
        waitUntilLoaded(0);
        waitUntilLoaded(1);
        assertEquals(left, MainController.deltaSides[0].deltaView.getFile().getAbsoluteFile());
        assertEquals(right, MainController.deltaSides[1].deltaView.getFile().getAbsoluteFile());
        assertEquals(projectFile, MainController.currentProject.getProjectFile().getAbsoluteFile());

        // after Swap sides, opening another file on the right keeps the moved file on the left
        final File tart = write(new File(dir, "tart.rcp"), read(right).replace("Pie", "Tart"));
        MainController.preferences.putInt(Preferences.KEY_PROJECT_ON_CHANGE, Preferences.PROJECT_CHANGE_ADJUST);
        // Trace: cake left and pie right become pie left and cake right; tart then replaces cake
        // on the right, so the saved project keeps pie as its left file.
        perform(MainController.aFileSwapSides);
        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[1].aOpen.doOpenFile(tart, false, true));
        // Polls the file on disk because the project is rewritten after the open is handled.
        waitFor(() -> read(projectFile).contains("tart.rcp"));
        MainController.preferences.putInt(Preferences.KEY_PROJECT_ON_CHANGE, Preferences.PROJECT_CHANGE_UNSET);
        assertEquals(right, Project.load(projectFile).getLeftSideFile());
    }

    @Test
    public void c_firstProcessTemplateEnablesTheNewProcessMenu() throws Exception {
        // Cooking has two steps, Draft and Final, and names the Recipe language from a_ as its
        // source and as each step's target.
        final ProcessTemplate template = ProcessTemplate.newInstance();
        template.setName("Cooking");
        template.setSourceLanguage("Recipe");
        for (String name : new String[] {"Draft", "Final"}) {
            StepTemplate step = StepTemplate.newInstance();
            step.setName(name);
            step.setTargetLanguage("Recipe");
            step.setMacroFile(""); // as the templates dialog leaves an empty field
            template.addStepTemplate(step);
        }
        final boolean[] enabled = new boolean[1];
        // The template is added, the menu rebuilt and its enabled state read all on the event
        // thread; the array carries the result back.
        SwingUtilities.invokeAndWait(() -> {
            MainController.processTemplates.addProcessTemplate(template);
            MainController.buildProcessTemplatesMenu(); // as OK in the process templates dialog does
            enabled[0] = MainController.mainFrame.jMenuProjectProcessTemplates.isEnabled();
        });
        assertTrue(enabled[0]);
    }

    @Test
    public void d_processFromTemplateStepsToTheNextStep() throws Exception {
        // Menu item 0 is Cooking, the first template added in this run; the three choose calls
        // answer the file dialogs in the order the action opens them: source, first target,
        // process file.
        later(() -> ((javax.swing.JMenuItem) MainController.mainFrame.jMenuProjectProcessTemplates.getMenuComponent(0)).doClick());
        choose(new File(dir, "cake.rcp"));
        choose(new File(dir, "draft.rcp"));
        choose(new File(dir, "cooking.process"));
        waitFor(() -> MainController.currentProcess != null);
        waitUntilLoaded(1);
        // The process starts at step 1, Draft, with its target draft.rcp opened on the right.
        assertEquals(1, MainController.currentProcessStep);
        assertEquals(new File(dir, "draft.rcp"), MainController.deltaSides[1].deltaView.getFile().getAbsoluteFile());

        // the process menu offers the next step of the template
        later(() -> ((javax.swing.JMenuItem) MainController.mainFrame.jMenuProjectSteps.getMenuComponent(1)).doClick());
        choose(new File(dir, "final.rcp"));
        waitFor(() -> MainController.currentProcessStep == 2);
        waitUntilLoaded(0);
        waitUntilLoaded(1);
        assertEquals(new File(dir, "draft.rcp"), MainController.deltaSides[0].deltaView.getFile().getAbsoluteFile());
        assertEquals(new File(dir, "final.rcp"), MainController.deltaSides[1].deltaView.getFile().getAbsoluteFile());
        // the step template's empty macro file names no file
        assertFalse(read(new File(dir, "cooking.process")).contains("macro-file"));
    }

    @Test
    public void e_preferenceChangedInTheDialogTakesEffectAndIsSaved() throws Exception {
        // The preferences dialog's private fields list is searched for the entry whose key is
        // KEY_REMOVE_DEAD_LINKS, and that entry's combo box is set to index 2.
        final Action action = MainController.aOptionsShowPreferencesDialog;
        later(() -> perform(action));
        final Window dialog = waitForWindow("PreferencesDialog");
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (Object field : (java.util.List<?>) get(dialog, "fields")) {
                    if (Preferences.KEY_REMOVE_DEAD_LINKS.equals(get(field, "key"))) {
                        ((javax.swing.JComboBox<?>) get(field, "component")).setSelectedIndex(2);
                    }
                }
            } catch (Exception e) {
                // Checked exceptions from the reflective get are wrapped, because a Runnable
                // cannot throw them.
                throw new RuntimeException(e);
            }
        });
        ok(dialog);
        // MainController.preferencesChanged fetched it again
        waitFor(() -> MainController.removeDeadLinks == 2);
        final java.util.Properties saved = new java.util.Properties();
        // Reads the preferences file straight from disk, so the check proves the value was saved
        // and not only held in memory.
        try (java.io.InputStream in = new java.io.FileInputStream(MainController.preferences.getPropertiesFile())) {
            saved.load(in);
        }
        assertEquals("2", saved.getProperty(Preferences.KEY_REMOVE_DEAD_LINKS));
    }

    @Test
    public void f_processPropertiesKeepTheTemplateName() throws Exception {
        // Opens the properties of the process left current by d_; it was made from Cooking and is
        // renamed to Pancakes here.
        later(() -> perform(MainController.aProjectShowPropertiesDialog));
        final Window dialog = waitForWindow("ProcessPropertiesDialog");
        SwingUtilities.invokeAndWait(() -> ((JTextField) get(dialog, "fieldProcessName")).setText("Pancakes"));
        ok(dialog);
        waitFor(() -> !dialog.isShowing());
        // Renaming the process must not change the template name written to its file.
        assertTrue(read(new File(dir, "cooking.process")).contains("template=\"Cooking\""));
    }

    @Test
    public void g_processStepsOnToAnHtmlTarget() throws Exception {
        // Publishing's steps target Recipe and then HTML; unlike in c_, no macro file is set on
        // them.
        final ProcessTemplate template = ProcessTemplate.newInstance();
        template.setName("Publishing");
        template.setSourceLanguage("Recipe");
        for (String language : new String[] {"Recipe", "HTML"}) {
            StepTemplate step = StepTemplate.newInstance();
            step.setName(language);
            step.setTargetLanguage(language);
            template.addStepTemplate(step);
        }
        SwingUtilities.invokeAndWait(() -> {
            MainController.processTemplates.addProcessTemplate(template);
            MainController.buildProcessTemplatesMenu();
        });
        // Item 1 is Publishing, which follows Cooking in the rebuilt template menu.
        later(() -> ((javax.swing.JMenuItem) MainController.mainFrame.jMenuProjectProcessTemplates.getMenuComponent(1)).doClick());
        choose(new File(dir, "cake.rcp"));
        choose(new File(dir, "text.rcp"));
        choose(new File(dir, "publishing.process"));
        // Matches on the name as well, because the Cooking process is still current until the new
        // one replaces it.
        waitFor(() -> MainController.currentProcess != null && "Publishing".equals(MainController.currentProcess.getName()));
        waitUntilLoaded(1);
        // the second step's target is an HTML file: the step is added and becomes the current one
        later(() -> ((javax.swing.JMenuItem) MainController.mainFrame.jMenuProjectSteps.getMenuComponent(1)).doClick());
        // page.html, written by b_, is chosen as the second step's target.
        choose(new File(dir, "page.html"));
        waitFor(() -> MainController.currentProcessStep == 2);
        assertTrue(read(new File(dir, "publishing.process")).contains("page.html"));
    }

    @Test
    public void h_cancelledProcessPropertiesLeaveTheStepsAsTheyWere() throws Exception {
        // A copy of the step list is taken before the dialog, so that added or removed steps show
        // up as a difference; the first step object is kept to check whether it was renamed.
        final java.util.List<?> steps = new java.util.ArrayList<>(MainController.currentProcess.getSteps().getStepList());
        final String name = ((Step) steps.get(0)).getName();
        later(() -> perform(MainController.aProjectShowPropertiesDialog));
        final Window dialog = waitForWindow("ProcessPropertiesDialog");
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) get(dialog, "fieldStepName")).setText("Changed");
            // the edited step is left for the next one, and a step is added
            ((SingleListSelectionModel) get(dialog, "stepListSelectionModel")).setSelectionIndex(1);
            ((Action) get(dialog, "actionStepAdd")).actionPerformed(null);
        });
        final Action cancel = (Action) get(dialog, "cancelAction");
        later(() -> cancel.actionPerformed(null));
        // Confirms the cancel question, after which the dialog closes without applying the edits.
        closeMessage("Really cancel?");
        waitFor(() -> !dialog.isShowing());
        // List equality compares the steps element by element, so any added step or change of
        // order fails the check.
        assertEquals(steps, MainController.currentProcess.getSteps().getStepList());
        // The first step object itself must not carry the typed name Changed.
        assertEquals(name, ((Step) steps.get(0)).getName());
    }

    @Test
    public void i_stepDescriptionEditedBeforeAnotherStepIsSavedOnOk() throws Exception {
        later(() -> perform(MainController.aProjectShowPropertiesDialog));
        final Window dialog = waitForWindow("ProcessPropertiesDialog");
        // The description is typed and then the selection moves to another step before OK, which
        // must still store the text of the step that was left.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) get(dialog, "fieldStepDescription")).setText("Golden brown");
            ((SingleListSelectionModel) get(dialog, "stepListSelectionModel")).setSelectionIndex(1);
        });
        ok(dialog);
        waitFor(() -> !dialog.isShowing());
        // The text must reach the saved process file, not only the dialog.
        assertTrue(read(MainController.currentProcess.getFile()).contains("Golden brown"));
    }
}
