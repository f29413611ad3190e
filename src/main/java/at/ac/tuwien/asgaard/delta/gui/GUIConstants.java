package at.ac.tuwien.asgaard.delta.gui;

/**
 * Names shared by the main window, the side controllers and the actions.
 */
public interface GUIConstants {

    /**
     * The names of the two sides, indexed by the side index (0 = left, 1 = right).
     */
    String[] SIDE_NAMES = { "Left", "Right" };

    /**
     * The names of the side types, indexed by DeltaSideController.type
     * (0 = XML, 1 = HTML, 3 = empty; 2 is not used).
     */
    String[] TYPE_NAMES = { "XML", "HTML", "", "Empty" };

}
