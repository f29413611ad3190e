/*
 * Builds Swing actions that hold only display properties (name, icon, mnemonic, short, hover and
 * long descriptions, enabled state) and do nothing when performed. The constructors chain into one
 * another, so each variant adds a few putValue calls on top of a simpler one. Unlike SimpleAction
 * it extends AbstractAction directly, so it has no status-bar handling and no error reporting.
 */
package at.ac.tuwien.asgaard.delta.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * EmptyAction sets common action properties from the constructor
 * parameters and does nothing when performed.
 */
public class EmptyAction extends AbstractAction {

    public EmptyAction(String name, Icon icon) {
        super(name, icon);
    }

    /**
     * The char is widened to its key code and boxed, because MNEMONIC_KEY values are read as
     * Integer; 'F' is stored as 70. Writing the protected enabled field skips the property-change
     * event that setEnabled would fire, but in a constructor there are no listeners yet.
     */
    public EmptyAction(String name, Icon icon, char mnemonic, boolean enabled) {
        super(name, icon);
        this.putValue(MNEMONIC_KEY, new Integer(mnemonic));
        this.enabled = enabled;
    }

    public EmptyAction(String name, Icon icon, char mnemonic) {
        this(name, icon, mnemonic, true);
    }

    /**
     * Uses descr for both the tooltip and the "DescriptionHover" value, and keeps the action
     * enabled through the three-argument constructor.
     */
    public EmptyAction(String name, Icon icon, char mnemonic, String descr) {
        this(name, icon, mnemonic, descr, descr);
}

    public EmptyAction(String name, Icon icon, char mnemonic, String descr, String longDescr) {
this(name, icon, mnemonic);
putValue(SHORT_DESCRIPTION, descr);
putValue("DescriptionHover", longDescr);
}

    public EmptyAction(String name, Icon icon, char mnemonic, String descr, boolean enabled) {
this(name, icon, mnemonic, descr, descr);
this.enabled = enabled;
    }

    public EmptyAction(String name, Icon icon, char mnemonic, String descr, String longDescr, boolean enabled) {
this(name, icon, mnemonic, descr, longDescr);
this.enabled = enabled;
    }

    public EmptyAction(String name, String descr, boolean enabled) {
super(name);
putValue(SHORT_DESCRIPTION, descr);
putValue("DescriptionHover", descr);
this.enabled = enabled;
    }

    public EmptyAction(String name, String descr, String longDescr, boolean enabled) {
super(name);
putValue(SHORT_DESCRIPTION, descr);
putValue("DescriptionHover", longDescr);
this.enabled = enabled;
    }

    public EmptyAction(String name, Icon icon, char mnemonic, String descr, String longDescr, String detailedDescr, boolean enabled) {
this(name, icon, mnemonic);
putValue(SHORT_DESCRIPTION, descr);
putValue("DescriptionHover", longDescr);
putValue(LONG_DESCRIPTION, detailedDescr);
this.enabled = enabled;
    }

    /**
     * No name is set, so only the icon and tooltip identify the action; it stays enabled by the
     * AbstractAction default.
     */
    public EmptyAction(Icon icon, String descr) {
putValue(SMALL_ICON, icon);
putValue(SHORT_DESCRIPTION, descr);
    }

    public void actionPerformed(ActionEvent e) {
//NOP
    }
}
