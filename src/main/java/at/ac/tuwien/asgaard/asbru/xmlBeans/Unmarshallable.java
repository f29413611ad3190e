/*
 * SAX handler that tracks which node receives events and which parent regains them afterwards.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.ContentHandler;

interface Unmarshallable extends ContentHandler{
	Unmarshallable getCurrentUNode();
	void setCurrentUNode(Unmarshallable newCurrent);
	Unmarshallable getParentUNode();
	void setParentUNode(Unmarshallable newParent);
	
	
}
