package at.ac.tuwien.asgaard.delta.util;

import at.ac.tuwien.asgaard.delta.gui.html.images.HTMLImages;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class GlobalObjects {

    //------------------------------------
    //  Global Colors
    //------------------------------------

    public static final Color DEFAULT_BACKGROUND = new Color(246, 246, 246);

    /**
     * Shares the same Color instance as DEFAULT_BACKGROUND.
     */
    public static final Color INACTIVE_SIDE_BACKGROUND = DEFAULT_BACKGROUND;

    //------------------------------------
    //  Global Cursors
    //------------------------------------

    /**
     * Cursor used to indicate that a link exists. A custom cursor if the
     * system supports 32x32 cursors, otherwise the hand cursor.
     */
    public static Cursor DELTA_LINK_CURSOR;
    /**
     * These cursors are not final and are assigned only in the static block below.
     */
    public static Cursor XML_LINK_ERROR_CURSOR;
    public static Cursor LINK_ERROR_CURSOR;

    //------------------------------------
    //  Others
    //------------------------------------

    /** Rectangle object being reused by different methods. */
    public static final Rectangle TOP_RECT = new Rectangle();
    /** Point object being reused by different methods. */
    public static final Point TOP_POINT = new Point();
    /** A zero pixel dimension. */
    public static final Dimension ZERO_SIZE = new Dimension(0, 0);
    /** Default insets with all 0 values. */
    public static final Insets INSETS_ZERO = new Insets(0, 0, 0, 0);
    /** A (default) button margin - 2 pixels inset on all 4 sides. */
    public static final Insets BUTTON_MARGIN = new Insets(2, 2, 2, 2);

    public static final Border EMPTY_BORDER_0 = new EmptyBorder(0, 0, 0, 0);
    public static final Border EMPTY_BORDER_2 = new EmptyBorder(2, 2, 2, 2);
    public static final Border EMPTY_BORDER_5 = new EmptyBorder(5, 5, 5, 5);

    /** A <code>Color</code> constant - value all 0. */
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    //------------------------------------
    //  Global Fonts
    //------------------------------------

    /** Global default font size, 12 unless set by the command line
     * switch: <code>-DfontSize=<newsize></code>. */
    public static final int DEFAULT_FONT_SIZE = Integer.parseInt(System.getProperty("fontSize", "12"));

    public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE);

    public static final Font BOLD_FONT = DEFAULT_FONT.deriveFont(Font.BOLD);

    public static final Border CELLEDITOR_BORDER = new LineBorder(Color.DARK_GRAY);

    /**
     * The plain fixed-width base font and its variants.
     */
    public static final Font PLAIN_FIXED_FONT = new Font("Monospaced", Font.PLAIN, DEFAULT_FONT_SIZE);

    /**
     * The bold variant
     */
    public static final Font BOLD_FIXED_FONT = PLAIN_FIXED_FONT.deriveFont(Font.BOLD);

    /**
     * The italic variant
     */
    public static final Font ITALIC_FIXED_FONT = PLAIN_FIXED_FONT.deriveFont(Font.ITALIC);

    /**
     * The bold & italic variant
     */
    public static final Font BOLD_ITALIC_FIXED_FONT = ITALIC_FIXED_FONT.deriveFont(Font.BOLD|Font.ITALIC);

    static {
        // The custom cursor images are used only when the toolkit's best size is exactly 32x32;
        // any other size falls back to predefined cursors.
        Dimension best = Toolkit.getDefaultToolkit().getBestCursorSize(32, 32);
        if ((best.width==32)&&(best.height==32)) {
            GlobalObjects.DELTA_LINK_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(
                Toolkit.getDefaultToolkit().getImage(
                    at.ac.tuwien.asgaard.delta.gui.images.MainImages.class
                    .getResource("cursorXMLLink.gif")),
                new Point(5, 0),
                "XML"
            );
            
            GlobalObjects.XML_LINK_ERROR_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(
                    Toolkit.getDefaultToolkit().getImage(
                        at.ac.tuwien.asgaard.delta.gui.images.MainImages.class
                        .getResource("cursorXMLLinkError.gif")),
                    new Point(5, 0),
                    "XMLError"
                );
            
            // Loading this class also initializes HTMLImages, whose LINK_ERROR_CURSOR image is
            // used here.
            GlobalObjects.LINK_ERROR_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(
                    HTMLImages.LINK_ERROR_CURSOR,
                    new Point(5, 0),
                    "LinkError"
                );
        }
        else {
            System.out.println("System's cursor size (" + best + ") not compatible - use default cursors.");
            // The fallback gives only the link cursor a distinct hand shape; both error cursors
            // become the plain default cursor.
            GlobalObjects.DELTA_LINK_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
            GlobalObjects.XML_LINK_ERROR_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            GlobalObjects.LINK_ERROR_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        }
    }

    private GlobalObjects(){}
}
