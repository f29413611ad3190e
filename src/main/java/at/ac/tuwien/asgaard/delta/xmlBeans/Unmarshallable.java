package at.ac.tuwien.asgaard.delta.xmlBeans;

import org.xml.sax.ContentHandler;

/**
 * A SAX handler that can form a tree of handlers by linking to its parent and its current child.
 */
public interface Unmarshallable extends ContentHandler {
  /**
   * @return the last <code>Unmarshallable</code> added to the xp.
   */
  public Unmarshallable getCurrentUNode();

  public void setCurrentUNode(Unmarshallable currentUNode);

  /**
   * @return the <code>Unmarshallable</code> which found this <code>Unmarshallable</code>
   *
   */
  public Unmarshallable getParentUNode();
  public void setParentUNode(Unmarshallable parentUNode);
}
