/*
 * Implements an HTML editor kit that records DELTA link anchors while a document loads, colours
 * them, and can strip them again when saving. read() drives a custom parser callback that tracks
 * the highest link ID, optionally turns ID lists into HREFs, and picks up the body background
 * colour. While the loading flag is set, create() fills deltaLinkMap with each content element
 * that carries link IDs. write() and ExtendedHTMLWriter emit the document with the shared default
 * style rules left out. ExtendedLinkController handles clicks, hover cursors and wheel scrolling,
 * using the same showLinks flag that LinkInlineView reads.
 */
package at.ac.tuwien.asgaard.delta.gui.html;

import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.SortedListMap;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Set;
import java.util.SortedSet;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLWriter;
import javax.swing.text.html.InlineView;
import javax.swing.text.html.StyleSheet;

final class ExtendedHTMLEditorKit extends HTMLEditorKit implements ViewFactory {
  /**
   * Highest numeric link ID seen in the last read(); it is reset to 0 at the start of each read.
   */
  int maxLinkID;
  /**
   * Maps each DELTA link ID to the content elements carrying it, with the elements ordered by the
   * comparator built in the constructor.
   */
  final SortedListMap<Integer, Element> deltaLinkMap;
  boolean showLinks = true;
  /**
   * Both flags come from the same preference key, so they are always on or off together.
   */
  private boolean addDELTALinksOnLoad, removeDELTALinksOnSave; // set from the preferences in setProperties()
  private final Preferences properties; // reference to DELTA properties
  private final HTMLView htmlView; // reference back to DELTA's HTML view panel
  private boolean loading; // set during loading of an HTML file
  private final ExtendedLinkController linkHandler; // from HTMLEditorKit, re-implemented to add DELTA support
  static StyleSheet defaultStyleSheet;
  private Color prefLinkHTMLColor, prefLinkDELTAColor, prefLinkOverlappingColor; // DELTA link colors
  Color bgColor; // background color of document set as on body tag, set when an HTML doc is loaded

  ExtendedHTMLEditorKit(Preferences properties, HTMLView htmlView) {
    this.properties = properties;
    this.htmlView = htmlView;
    setProperties();
    // Elements are ordered by start offset, and by end offset when the starts are equal. For
    // example, [5,9) sorts before [5,12), which sorts before [6,7).
    deltaLinkMap = new SortedListMap<Integer, Element>(
      new Comparator<Element>() {
        public int compare(Element e1, Element e2) {
          int i = e1.getStartOffset() - e2.getStartOffset();
          return (i == 0)? e1.getEndOffset() - e2.getEndOffset(): i;
        }
      }
    );
    maxLinkID = 0;
    linkHandler = new ExtendedLinkController(htmlView, this);
  }

  /**
   * Each document gets its own sheet that links to the kit's sheet, so rules added to one document
   * do not alter the shared rules.
   */
  public ExtendedHTMLDocument createDocument() {
    StyleSheet s = getStyleSheet();
    StyleSheet ss = new StyleSheet();
    ss.addStyleSheet(s);
    ExtendedHTMLDocument doc = new ExtendedHTMLDocument(ss, this);
    doc.setParser(getParser());
    // The HTMLDocument buffers 100 parsed tokens before each insertion into the model.
    doc.setTokenThreshold(100);
    return doc;
  }

  /**
   * Can be called again after preferences change; link views read the colour fields whenever they
   * paint.
   */
  void setProperties() {
    addDELTALinksOnLoad = removeDELTALinksOnSave = properties.getBoolean("html.onsave.remove.gmt_links");
    prefLinkHTMLColor = properties.getColor("appearance.color.html.link.fg");
    prefLinkDELTAColor = properties.getColor("appearance.color.link.fg");
    prefLinkOverlappingColor = properties.getColor("appearance.color.link.html.overlapping.fg");
  }

  /**
   * Lazily creates one static sheet that every kit instance shares.
   */
  public StyleSheet getStyleSheet() {
    if(defaultStyleSheet == null) {
      defaultStyleSheet = new StyleSheet(){
        // A threshold of 0 makes StyleContext store every attribute set as a SimpleAttributeSet
        // rather than a compressed one, which is what the instanceof test in write() relies on.
        protected int getCompressionThreshold() { return 0; }
      };
      try {
        // Swing's default.css is not readable from outside its module (Java 9+); its rules come
        // through the style sheet of a plain HTMLEditorKit instead.
        defaultStyleSheet.addStyleSheet(new HTMLEditorKit().getStyleSheet());
      } catch (Throwable e) {
        Log.error("Couldn't load the default HTML style sheet!");
        e.printStackTrace();
      }
    }
    return defaultStyleSheet;
  }

  /**
   * The kit acts as its own factory, so create() sees every element before the standard HTML
   * factory builds its view.
   */
  public ViewFactory getViewFactory() {
    return this;
  }

  /**
   * Replaces the superclass install, so only the extended link controller is attached as a mouse
   * listener.
   */
  public void install(JEditorPane c) {
    c.addMouseListener(linkHandler);
    c.addMouseMotionListener(linkHandler);
  }

  /**
   * Null until the first left click on the editor.
   */
  Point getLastClickedLocation() { return linkHandler.lastClickedLocation; }

  /**
   * Only CONTENT elements nested in an anchor that has DELTA link IDs are recorded, and only while
   * loading is true. Views built later, for example on relayout, do not add duplicates.
   */
  public View create(Element elem) {
    Object o = elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
    if (o instanceof HTML.Tag) {
      HTML.Tag kind = (HTML.Tag) o;
      if(kind == HTML.Tag.CONTENT) {
        AttributeSet anchorAttrSet = (AttributeSet) elem.getAttributes().getAttribute(HTML.Tag.A);
        if(anchorAttrSet != null) {
          Set<Integer> deltaLinkIDs = HTMLView.getDELTALinkIDs(anchorAttrSet);
          if(!deltaLinkIDs.isEmpty() && loading) {
            for(Integer id: deltaLinkIDs) {
              deltaLinkMap.add(new Integer(id.intValue()), elem);
            }
          }
        }
      }
    }
    return super.getViewFactory().create(elem);
  }

  public void read(Reader in, Document doc, int pos) throws IOException, BadLocationException {

    // On the first read bgColor is still null, so the wheel listener is attached to the viewport's
    // parent.
    if(bgColor != Color.WHITE) {
      htmlView.getParent().getParent().addMouseWheelListener(linkHandler);
    }

    // Clears the previous document's link state before parsing, so maxLinkID and deltaLinkMap
    // describe only the new file.
    maxLinkID = 0; deltaLinkMap.clear(); loading = true;
    bgColor = Color.WHITE;
    htmlView.setBackground(Color.WHITE);

    HTMLDocument hdoc = (HTMLDocument) doc;
    HTMLEditorKit.ParserCallback callback = hdoc.new HTMLReader(pos) {
      public void handleStartTag(HTML.Tag tag, MutableAttributeSet attrSet, int pos) {
        if(tag == HTML.Tag.A) {
          // The anchor's ID attribute is treated as a list of numeric DELTA link IDs.
          String IDs = (String) attrSet.getAttribute(HTML.Attribute.ID);
          try {
            SortedSet<Integer> l = HTMLView.parseIDList(IDs);
            for(Integer id : l) {
              maxLinkID = Math.max(maxLinkID, id);
            }
            // Copies the ID list into HREF so Swing renders the anchor as a link. A single ID and
            // a set of several IDs get different colours.
            if(addDELTALinksOnLoad) {
              attrSet.addAttribute(HTML.Attribute.HREF, IDs);
              if(l.size() == 1) {
                attrSet.addAttribute(HTML.Attribute.COLOR, htmlView.prefLinkTextColor);
              } else {
                attrSet.addAttribute(HTML.Attribute.COLOR, htmlView.prefLinkSetTextColor);
              }
            }
          } catch (NumberFormatException e) {
            String href = (String) attrSet.getAttribute(HTML.Attribute.HREF);
            htmlView.checkURL(href);
          }
        } else if (tag == HTML.Tag.BODY) {
          String bgColorStr = (String) attrSet.getAttribute(HTML.Attribute.BGCOLOR);
          if(bgColorStr != null) {
            // Uses the shared sheet's colour parser. That sheet is already created at this point,
            // because getStyleSheet() runs from createDocument().
            bgColor = defaultStyleSheet.stringToColor(bgColorStr);
            htmlView.setBackground(bgColor);
          }
        }
        try {
          Object color = attrSet.getAttribute("color");
          if(color != null) {
            // replace colors that cannot be parsed
            if (SwingUtils.stringToColor((String) color) == null) {
              attrSet.addAttribute("color", "Black");
            }
          }
          super.handleStartTag(tag, attrSet, pos);
        } catch (Exception e) {
          System.err.println("Exception by Java's HTMLEditorKit (tag=" + tag + ",attrSet=" + attrSet + "): " + e);
        }
      }
    };
    getParser().parse(in, callback, true);
    // flush() pushes the remaining buffered content into the document before loading is cleared.
    callback.flush();
    loading = false;
  }

  public void write(Writer out, Document doc, int pos, int len) throws IOException, BadLocationException {
    ExtendedHTMLWriter writer = new ExtendedHTMLWriter(out, (HTMLDocument) doc, pos, len) {
      protected void writeAttributes(AttributeSet attr) throws IOException {
        // Only plain attribute sets whose link IDs are valid are stripped. Stripping works on a
        // copy, so the in-memory document keeps its links.
        if(removeDELTALinksOnSave && attr instanceof SimpleAttributeSet && HTMLView.getDELTALinkIDs(attr) != HTMLView.BAD_LINK_IDS) {
          attr = attr.copyAttributes();
          ((MutableAttributeSet) attr).removeAttribute(HTML.Attribute.HREF);
          ((MutableAttributeSet) attr).removeAttribute(HTML.Attribute.NAME);
          ((MutableAttributeSet) attr).removeAttribute(HTML.Attribute.COLOR);
          super.writeAttributes(attr);
        } else {
          super.writeAttributes(attr);
        }
      }
    };
    writer.write();
  }

  /**
   * Inline view for anchor text. Its colour follows the current preferences and the showLinks
   * toggle at paint time.
   */
  private class LinkInlineView extends InlineView {

    private final boolean deltaLink;
    private final boolean overlappingDeltaLinks;

    public LinkInlineView(Element elem, boolean deltaLink, boolean overlappingDeltaLinks) {
      super(elem);
      this.deltaLink = deltaLink;
      this.overlappingDeltaLinks = overlappingDeltaLinks;
    }

    public Color getForeground() {
      if(showLinks) {
        if(deltaLink) {
          // Text covered by several DELTA links gets the overlapping colour.
          return overlappingDeltaLinks? prefLinkOverlappingColor: prefLinkDELTAColor;
        } else {
          return prefLinkHTMLColor;
        }
      } else {
        return Color.BLACK;
      }
    }

    /**
     * With showLinks off, link text is drawn like plain text: black and not underlined.
     */
    public boolean isUnderline() {
      if (showLinks) {
        return super.isUnderline();
      } else {
        return false;
      }
    }
  }

  /**
   * HTML writer that writes the style block itself, leaving out the shared default rules.
   */
  static class ExtendedHTMLWriter extends HTMLWriter {

    private HTMLDocument doc;

    ExtendedHTMLWriter(Writer w, HTMLDocument doc) {
      this(w, doc, 0, doc.getLength());
    }

    ExtendedHTMLWriter(Writer w, HTMLDocument doc, int pos, int len) {
      super(w, doc, pos, len);
      this.doc = doc;
    }

    /**
     * Styles are written just before the closing head tag, so they end up inside head.
     */
    protected void endTag(Element elem) throws IOException {
      if (matchNameAttribute(elem.getAttributes(), HTML.Tag.HEAD)) {
        StyleSheet styleSheet = doc.getStyleSheet();
        // The shared default rules are detached while writing so they are not saved into the
        // document's style block, and are attached again afterwards.
        styleSheet.removeStyleSheet(defaultStyleSheet);
        try {
          writeStyles(styleSheet);
        } finally {
          // The finally block reattaches the defaults even if writing fails, so the document keeps
          // rendering with them.
          styleSheet.addStyleSheet(defaultStyleSheet);
        }
      }
      super.endTag(elem);
    }

    /**
     * Rules of the style named "default" are never written. The style and comment wrapper is
     * closed only if at least one rule opened it.
     */
    void writeStyles(StyleSheet styleSheet) throws IOException {
      if (styleSheet != null) {
        Enumeration styles = styleSheet.getStyleNames();
        if (styles != null) {
          boolean wroteHeader = false;
          while (styles.hasMoreElements()) {
            String name = (String) styles.nextElement();
            if(!"default".equals(name)) {
              Style style = styleSheet.getStyle(name);
              if (writeStyle(name, style, wroteHeader)) {
                wroteHeader = true;
              }
            }
          }
          if (wroteHeader) {
            decrIndent();
            indent();
            super.write("-->");
            writeLineSeparator();
            decrIndent();
            indent();
            super.write("</style>");
            writeLineSeparator();
            indent();
          }
        }
      }
    }

    /**
     * The style header is written lazily, before the first rule that has a value. A style with
     * font-size 12pt and color red comes out as "p { font-size: 12pt; color: red }". The method
     * returns whether any rule was written, which the caller uses as its wroteHeader flag.
     */
    boolean writeStyle(String name, Style style, boolean wroteHeader) throws IOException {
      boolean wroteRule = false;
      Enumeration attributeNames = style.getAttributeNames();

      if (attributeNames != null) {
        while (attributeNames.hasMoreElements()) {
          Object attributeKey = attributeNames.nextElement();
          // Only CSS attributes are written; StyleConstants keys and other keys are skipped.
          if (attributeKey instanceof CSS.Attribute) {
            CSS.Attribute cssKey = (CSS.Attribute) attributeKey;
            Object cssValue = style.getAttribute(attributeKey);
            String valueS = cssValue.toString();

            if (valueS != null) {
              if(!wroteHeader) {
                indent();
                super.write("<style type=\"text/css\">");
                incrIndent();
                writeLineSeparator();
                indent();
                super.write("<!--");
                incrIndent();
                writeLineSeparator();
                wroteHeader = true;
              }
              if (!wroteRule) {
                wroteRule = true;
                indent();
                super.write(name);
                super.write(" {");
              } else {
                super.write(";");
              }
              super.write(' ');
              super.write(cssKey.toString());
              super.write(": ");
              super.write(valueS);
            }
          }
        }
      }
      if (wroteRule) {
        super.write(" }");
        writeLineSeparator();
      }
      return wroteRule;
    }
  }

  /**
   * Link controller that also tracks clicks and switches the cursor over text. It listens to the
   * wheel so that hover state follows the content while scrolling.
   */
  private final class ExtendedLinkController extends HTMLEditorKit.LinkController implements MouseWheelListener {

    private final JEditorPane editor;
    private final HTMLEditorKit kit;
    /**
     * Last model position looked up, which avoids repeating the cursor check while the mouse stays
     * over the same character; -1 forces the first check.
     */
    private int oldPos;

    Point lastClickedLocation;

    public ExtendedLinkController(JEditorPane editor, HTMLEditorKit kit) {
      oldPos = -1;
      this.editor = editor; this.kit = kit;
    }

    public void mouseClicked(MouseEvent e) {
      if (editor.isEnabled()) {
        try {
          if (SwingUtilities.isLeftMouseButton(e)) {
            lastClickedLocation = e.getPoint();
            // With Ctrl or Alt held, the click is recorded but does not activate a hyperlink.
            if (!(e.isControlDown() || e.isAltDown())) {
              super.mouseClicked(e);
            }
          }
        } catch (Throwable t) {
          System.err.println("should not happen: " + t);
          t.printStackTrace();
        }
      }
    }

    public void mouseMoved(MouseEvent e) {
      if (editor.isEnabled()) {
        try {
          // The superclass hover handling, which fires hyperlink events, is skipped when links are
          // hidden or Alt is held.
          if(showLinks && !e.isAltDown()) {
            super.mouseMoved(e);
          }
          Point pt = new Point(e.getX(), e.getY());
          int pos = editor.viewToModel(pt);
          if (pos != oldPos) {
            boolean hit = false;
            Element characterElement = ((HTMLDocument) editor.getDocument()).getCharacterElement(pos);
            if (characterElement != null) {
              Object name = characterElement.getAttributes().getAttribute(StyleConstants.NameAttribute);
              // A position counts as a hit only if its element is content whose text is not blank,
              // so whitespace gets the default cursor.
              hit = (name == HTML.Tag.CONTENT) && (editor.getDocument().getText(characterElement.getStartOffset(), characterElement.getEndOffset() - characterElement.getStartOffset()).trim().length() > 0);
            }
            if (hit) {
              // The cursor is changed only when it is not the kit's link cursor, so a cursor the
              // superclass set over a hyperlink stays.
              if (editor.getCursor() != kit.getLinkCursor()) {
                editor.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
              }
            } else if (editor.getCursor() != kit.getLinkCursor()) {
              editor.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            oldPos = pos;
          }
        } catch (Throwable t) {
          System.err.println("should not happen: " + t);
          t.printStackTrace();
        }
      }
    }

    /**
     * Turns the wheel event into a move event with htmlView as its source, so the cursor updates
     * as content scrolls under a mouse that has not moved.
     */
    public void mouseWheelMoved(MouseWheelEvent e) {
      mouseMoved(new MouseEvent(htmlView, e.getID(), e.getWhen(), e.getModifiers(), e.getX(),e.getY(),
              e.getClickCount(), e.isPopupTrigger(), e.getButton()));
    }
  }
}
