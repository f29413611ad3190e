/*
 * Extends the DOM wrapper so that getIdentifiers lists the identifier names registered on a Xerces
 * document, while every other method is inherited unchanged.
 */
package at.ac.tuwien.asgaard.xmlgrammar.wrapper.dom;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Element;

public class XercesDOMElementWrapper extends DOMElementWrapper {

    public XercesDOMElementWrapper(Element element) {
        super(element);
    }
    
    public List getIdentifiers() {
        List<String> ret = new ArrayList<String>();
        // The cast requires the element's owner document to be a Xerces DocumentImpl; a document
        // from any other DOM implementation throws ClassCastException.
        DocumentImpl doc = (DocumentImpl) element.getOwnerDocument();
        Enumeration enu = doc.getIdentifiers();
        while (enu.hasMoreElements()) {
            Object enuElem = enu.nextElement();
            ret.add((String) enuElem);
        }
        return ret;
    }
}
