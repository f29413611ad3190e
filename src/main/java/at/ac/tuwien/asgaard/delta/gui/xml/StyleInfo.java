/*
 * Carries the text, font, foreground colours and a kind tag for one styled piece of an XML tree
 * node, such as an element name, an attribute part, a child count or a comment. Static factory
 * methods pick the colour, font and kind for each piece, and the constructors store them in final
 * fields. The link, error, warning and summarize styles are anonymous subclasses that read static
 * colours each time getForeground is called. Those colours stay null until fetchProperties has
 * run, and a later call also recolours styles that already exist. Bold font metrics are measured
 * once, from a Label that is never shown.
 */
package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.SwingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;

public class StyleInfo {

  /**
   * Fixed colours used by factories whose look does not depend on preferences.
   */
  public static final Color
    ELEMENT_COLOR    = Color.BLACK,
    ATTRS_COLOR      = Color.DARK_GRAY,
    SYMBOL_COLOR      = Color.GRAY;

  /**
   * Never displayed; it only serves as a component from which FontMetrics can be obtained.
   */
  private static final Component DUMMY_COMP = new Label();

  // font metrics
  protected static final FontMetrics BOLD_FONTMETRICS
      = DUMMY_COMP.getFontMetrics(GlobalObjects.BOLD_FIXED_FONT);

  /** Type identifiers */
  private static final int
  	TYPE_ELEMENT_CONTAINER	= 0,
  	TYPE_ATTRIBUTE			= 1,
  	TYPE_CHILD_COUNT		= 2;

  /**
   * One of the TYPE_ constants; isAttribute and isChildCount compare against it.
   */
  private final int type;
  private final Font font;
  private final String text;
  private final Color foreground;
  /**
   * Every factory uses the four-argument constructor, so this always equals foreground.
   */
  private final Color foregroundSelected;

  /**
   * Preference-driven colours, null until fetchProperties assigns them; subclasses read them at
   * paint time, not at construction.
   */
  private static Color
  	colorLink,
    colorError,
    colorWarning,
    colorSummarizeText;

  /**
   * Italic plain fixed font, two points smaller than the default size.
   */
  protected static final Font COMMENT_FONT
  		= GlobalObjects.PLAIN_FIXED_FONT.deriveFont(Font.ITALIC, GlobalObjects.DEFAULT_FONT_SIZE-2);


  private static Preferences properties;

  public int getType()
  {
    return type;
  }

  public boolean isAttribute()
  {
    return type == TYPE_ATTRIBUTE;
  }

  public boolean isChildCount()
  {
    return type == TYPE_CHILD_COUNT;
  }


  /**
   * Must run before link, error, warning or summarize styles are painted, otherwise their
   * unselected colour is null.
   */
  public static void fetchProperties(Preferences p)
  {
	properties = p;
    colorLink = p.getColor("appearance.color.link.fg");

    colorSummarizeText = p.getColor("appearance.color.xml.summarize.fg");

    colorError = p.getColor("appearance.color.xml.invalid_nodes.on_load.fg");
    // The warning colour is derived from the error colour rather than read from its own key.
    colorWarning = SwingUtils.changeColor(colorError,10);
  }


// document nodes
  public static StyleInfo createElementStyle(String text)
  {
    return new StyleInfo(
      text, ELEMENT_COLOR, GlobalObjects.BOLD_FIXED_FONT,
      TYPE_ELEMENT_CONTAINER);
  }

  public static StyleInfo createLinkElementStyle(String text)
  {
    // Null foreground is passed because the override supplies black when selected and the current
    // link colour otherwise.
    return new StyleInfo(
      text, null, GlobalObjects.BOLD_FIXED_FONT, TYPE_ELEMENT_CONTAINER) {
      public Color getForeground(boolean selected) {
        return selected ? Color.BLACK : colorLink;
      }
    };
  }

  public static StyleInfo createRootElementStyle(String text)
  {
    return new StyleInfo(
      text, ELEMENT_COLOR, GlobalObjects.BOLD_FIXED_FONT, TYPE_ELEMENT_CONTAINER);
  }

  public static StyleInfo createElementErrorStyle(String text)
  {
    return new StyleInfo(
      text, null, GlobalObjects.BOLD_ITALIC_FIXED_FONT,
      TYPE_ELEMENT_CONTAINER) {
      public Color getForeground(boolean selected) {
        return selected ? Color.BLACK : colorError;
      }
    };
  }

  public static StyleInfo createElementWarningStyle(String text)
  {
    return new StyleInfo(
      text, null, GlobalObjects.BOLD_ITALIC_FIXED_FONT,
      TYPE_ELEMENT_CONTAINER) {
      public Color getForeground(boolean selected) {
        return selected ? Color.BLACK : colorWarning;
      }
    };
  }

  public static StyleInfo createAttributeNameStyle(String text)
  {
    return new StyleInfo(
      text, ATTRS_COLOR, GlobalObjects.PLAIN_FIXED_FONT, TYPE_ATTRIBUTE);
  }

  public static StyleInfo createAttributeValueStyle(String text)
  {
    return new StyleInfo(
      text, ATTRS_COLOR, GlobalObjects.BOLD_ITALIC_FIXED_FONT, TYPE_ATTRIBUTE);
  }

  public static StyleInfo createAttributeSymbolStyle(String text)
  {
    return new StyleInfo(
    		text, SYMBOL_COLOR, GlobalObjects.PLAIN_FIXED_FONT, TYPE_ATTRIBUTE);
  }

  /**
   * A count of 0 yields empty text; a count of 3 yields " (3)".
   */
  public static StyleInfo createChildCountStyle(int count)
  {
    return new StyleInfo(
  		  count == 0 ? "" : " ("+count+")", Color.GRAY, GlobalObjects.BOLD_FIXED_FONT, TYPE_CHILD_COUNT);
  }

  public static StyleInfo createSummarizeStyle(String text)
  {
    // The text gets a " -- " prefix, so "x" is shown as " -- x".
    return new StyleInfo(" -- " + text, null, GlobalObjects.PLAIN_FIXED_FONT, TYPE_ELEMENT_CONTAINER) {
      public Color getForeground(boolean selected) {
        return selected ? Color.BLACK : colorSummarizeText;
      }
    };
  }

  public static StyleInfo createCommentStyle(String text)
  {
    return new StyleInfo(text, Color.GRAY, COMMENT_FONT, TYPE_ELEMENT_CONTAINER);
  }

  public static StyleInfo createDocumentStyle(String text)
  {
    return new StyleInfo(
      text, Color.BLACK, GlobalObjects.PLAIN_FIXED_FONT, TYPE_ELEMENT_CONTAINER);
  }


  /**
   * Uses the same colour for selected and unselected states.
   */
  private StyleInfo(String text, Color foreground, Font font, int type)
  {
    this(text, foreground, foreground, font, type);
  }

  private StyleInfo(
    String text, Color foreground, Color foregroundSelected, Font font, int type)
  {
    this.text = text;
    this.foreground = foreground;
    this.foregroundSelected = foregroundSelected;
    this.font = font;
    this.type = type;
  }

  public String getText()
  {
    return text;
  }

  public Color getForeground(boolean selected)
  {
  	// Anonymous styles override this method and ignore both fields, which are null for them.
  	return selected ? foregroundSelected : foreground;
  }

  public Font getFont()
  {
    return font;
  }


  /**
   * Based on metrics captured at class load from BOLD_FIXED_FONT.
   */
  public static int getBoldFontHeight()
  {
	return BOLD_FONTMETRICS.getHeight();
  }


}
