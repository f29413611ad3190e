/*
 * Declares the two node links used to route SAX events: the node now handling them and the parent
 * that resumes afterwards.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import org.xml.sax.ContentHandler;

interface Unmarshallable extends ContentHandler {
    public Unmarshallable getCurrentUNode();

    public void setCurrentUNode(Unmarshallable currentUNode);

    public Unmarshallable getParentUNode();

    public void setParentUNode(Unmarshallable parentUNode);

}
