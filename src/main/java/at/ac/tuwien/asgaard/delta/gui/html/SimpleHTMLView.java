/*
 * Implements a read-only HTML pane with back and forward jumps between named anchors. setText
 * parses into a fresh document and resets both history lists. scrollToReference pushes the
 * previous viewport position onto the back list, and goBack and goForward move positions between
 * the two lists. The pane must sit directly in a JViewport, because several methods cast its
 * parent. The layout and painting overrides swallow exceptions from Swing's HTML views, and the
 * size methods fall back to the bounds of the viewport's parent.
 */
package at.ac.tuwien.asgaard.delta.gui.html;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.util.LinkedList;

import javax.swing.JEditorPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Position;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

// read-only HTML viewer with back/forward navigation between anchors
public class SimpleHTMLView extends JEditorPane {

  /**
   * Each list holds viewport Points, with the most recent first.
   */
  protected LinkedList historyBackList, historyForwardList;

  public SimpleHTMLView() {
    super();
    setEditorKit(new HTMLEditorKit() {
      public Document createDefaultDocument() {
        Document doc = super.createDefaultDocument();
        // Charset meta tags in the HTML are ignored instead of triggering a re-read.
        doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        return doc;
      }

      // Replaces the default install with only a plain link controller for hyperlink events.
      public void install(JEditorPane pane) {
        HTMLEditorKit.LinkController controller = new HTMLEditorKit.LinkController();
        pane.addMouseListener(controller);
        pane.addMouseMotionListener(controller);
      }
    });
    // The caret is hidden when focus is lost. Focus gain leaves the caret unchanged.
    setCaret(new DefaultCaret() {
      public void focusLost(FocusEvent evt) {
        setVisible(false);
      }
    });
    historyBackList = new LinkedList();
    historyForwardList = new LinkedList();
    setEditable(false);
  }

  /**
   * History is cleared because the stored positions belong to the previous document. A parse error
   * is printed, and whatever content was read is still shown.
   */
  public void setText(String text) {
    historyBackList.clear();
    historyForwardList.clear();
    EditorKit editorKit = getEditorKit();
    Document doc = editorKit.createDefaultDocument();
    try {
      editorKit.read(new StringReader(text), doc, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    setDocument(doc);
  }

  public void write(Writer out) throws IOException {
    try {
      // Writes the whole document with the extended writer. A BadLocationException is rethrown as
      // an IOException that keeps only its message.
      new ExtendedHTMLEditorKit.ExtendedHTMLWriter(out, (HTMLDocument) getDocument()).write();
    } catch (BadLocationException ble) {
      throw new IOException(ble.getMessage());
    }
  }

  public void scrollToReference(String reference) {
    Point oldViewPosition = ((JViewport) getParent()).getViewPosition();
    HTMLDocument doc = (HTMLDocument) getDocument();
    HTMLDocument.Iterator iterator = doc.getIterator(HTML.Tag.A);
    while (iterator.isValid()) {
      AttributeSet a = iterator.getAttributes();
      String name = (String) a.getAttribute(HTML.Attribute.NAME);
      if (name != null && name.equals(reference)) {
        try {
          Rectangle r = ((TextUI) ui).modelToView(this, iterator.getStartOffset(), Position.Bias.Forward);
          // Stretching the rectangle to the visible height makes scrolling down bring the anchor
          // to the top of the viewport.
          r.height = getVisibleRect().height;
          scrollRectToVisible(r);
          // A jump that does not move the view adds no back entry, but any jump clears the forward
          // list.
          if(!oldViewPosition.equals(((JViewport) getParent()).getViewPosition())) {
            historyBackList.addFirst(oldViewPosition);
          }
          historyForwardList.clear();
          break;
        } catch (Exception e) {
        }
      }
      iterator.next();
    }
  }

  /**
   * The viewport moves later on the event queue. For example, with back list [A,B] and current
   * position C, the view goes to A, the back list becomes [B], the forward list becomes [C], and
   * the method returns true.
   */
  public boolean goBack() {
    if(historyBackList.isEmpty()) return false;
    Point oldViewPosition = ((JViewport) getParent()).getViewPosition();
    final Point p = (Point) historyBackList.removeFirst();
    Runnable runnable = new Runnable() {
      public void run() {
        ((JViewport) getParent()).setViewPosition(p);
      }
    };
    SwingUtilities.invokeLater(runnable);
    historyForwardList.addFirst(oldViewPosition);
    return !historyBackList.isEmpty();
  }

  /**
   * Mirrors goBack with the lists swapped. It returns whether further forward steps remain.
   */
  public boolean goForward() {

    if(historyForwardList.isEmpty()) return false;
    Point oldViewPosition = ((JViewport) getParent()).getViewPosition();
    final Point p = (Point) historyForwardList.removeFirst();
    Runnable runnable = new Runnable() {
     public void run() {
       ((JViewport) getParent()).setViewPosition(p);
     }
    };
    SwingUtilities.invokeLater(runnable);
    historyBackList.addFirst(oldViewPosition);
    return !historyForwardList.isEmpty();
  }

  public boolean canGoBack() { return !historyBackList.isEmpty(); }
  public boolean canGoForward() { return !historyForwardList.isEmpty(); }

  /**
   * If the HTML views fail while computing size, the size of the viewport's parent is used
   * instead.
   */
  public Dimension getPreferredSize() {
    try {
      return super.getPreferredSize();
    } catch (Throwable e) {
      return getParent().getParent().getBounds().getSize();
    }
  }

  public Rectangle getBounds() {
    try {
      return super.getBounds();
    } catch (Throwable e) {
      return getParent().getParent().getBounds();
    }
  }

  public boolean getScrollableTracksViewportWidth() {
    try {
      return super.getScrollableTracksViewportWidth();
    } catch (Exception e) {
      return false;
    }
  }

  public boolean getScrollableTracksViewportHeight() {
    try {
      return super.getScrollableTracksViewportHeight();
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * A paint failure leaves that frame unpainted instead of propagating the exception.
   */
  protected void paintComponent(Graphics g) {
    try {
      super.paintComponent(g);
    } catch (Exception e) {
    }
  }

  public void doLayout() {
    try {
      super.doLayout();
    } catch (Exception e) {
    }
  }
}
