/*
 * Opens the XML-language dialog to add or edit a template of the given language. When the dialog
 * reports a change, this side's XML-language menus are rebuilt, and the other side's only if it
 * currently uses the same language.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;

/**
 * Action to add or edit a template definition of an xml language.
 */
@SuppressWarnings("serial")
public class XMLAddTemplateAction extends BothSidesAction
{
    private final XmlLanguage xmlLanguage;

    public XMLAddTemplateAction (int side, XmlLanguage xmlLanguage) {
        super(side, "Add/Edit Template ...", MainImages.ADD_ICON, 'A', "Add/Edit Template definition for '" + xmlLanguage.getName() + "' XML-Language");
        this.xmlLanguage = xmlLanguage;
    }

    protected void actionPerformed () {
        if (MainController.getXMLLanguageDialog().newTemplate(xmlLanguage)) {
            // need to update menus (templates may have changed):
            thisSideController.buildXMLLanguageMenus();
            // Compared by reference, so the other side's menus are rebuilt only when it holds this
            // very XmlLanguage object.
            if (xmlLanguage == otherSideController.currentXMLLanguage)
                otherSideController.buildXMLLanguageMenus ();
        }
    }
}
