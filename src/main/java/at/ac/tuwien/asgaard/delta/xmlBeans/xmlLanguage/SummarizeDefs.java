/*
 * Holds the list of SummarizeDef children read from a summarize-defs XML element and writes them
 * back out as XML. As a SAX handler it delegates: every event goes to whichever Unmarshallable is
 * the current node. When a summarize-def starts, a new child becomes current and receives all
 * events until control is handed back to this node through setCurrentUNode. Prefix mappings seen
 * by this handler are kept in namespaceMappings and written back as xmlns attributes. Instances
 * come from newInstance, which copies a registered prototype or builds a fresh object.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

public class SummarizeDefs extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable {
	private Icon icon;
	private FileFilter fileFilter;
	/**
	 * Set when an unrecognized child starts. The next endElement only clears it, so that end tag
	 * neither reaches a child nor returns control to the parent.
	 */
	private boolean unknownElement;
	private List summarizeDefList;
	/**
	 * This is the node that receives SAX events, and it must be set to this before parsing. If it
	 * is null, the first startElement calls a method on null.
	 */
	private Unmarshallable currentUNode;
	/**
	 * This node regains control when its element ends. For a root it is null, and then the end tag
	 * changes nothing.
	 */
	private Unmarshallable parentUNode;
	/**
	 * Marks the summarize-defs start tag as consumed, so a later summarize-defs element is treated
	 * as unknown.
	 */
	private boolean thisNodeHandled = false;
	private Map namespaceMappings;
	private static SummarizeDefs prototype = null;

	public static void setPrototype( SummarizeDefs prototype ) {
		SummarizeDefs.prototype = prototype;
	}

	public static SummarizeDefs newInstance() {		
		try {
			if( prototype == null ) return new SummarizeDefs();
			// Object.clone is shallow, so the list and map are replaced with copies below. Without
			// that, adding a child or prefix to the copy would also change the prototype. The
			// SummarizeDef objects in the list are still shared.
			SummarizeDefs copy = (SummarizeDefs) prototype.clone();
			copy.summarizeDefList = new LinkedList( prototype.summarizeDefList );
			copy.namespaceMappings = new HashMap( prototype.namespaceMappings );
			return copy;
		} catch( CloneNotSupportedException ccs ) {
			// The class implements Cloneable, so Object.clone does not refuse it. Callers would
			// only see null if cloning were refused.
			return null;
		}
	}
	
	public SummarizeDefs() {
		super();
		summarizeDefList = new LinkedList();
		namespaceMappings = new HashMap();
	}

	
	public Icon getIcon() { return icon; }
	public void setIcon( Icon icon ) {
			this.icon = icon;
	}


	public FileFilter getFileFilter() { return fileFilter; }
	public void setFileFilter( FileFilter fileFilter ) {
			this.fileFilter = fileFilter;
	}


	public List getSummarizeDefList() { return summarizeDefList; }
	public void setSummarizeDefList( List summarizeDefList ) {
		this.summarizeDefList = summarizeDefList;
	}

	public void addSummarizeDef( SummarizeDef summarizeDef ) {
		summarizeDefList.add( summarizeDef );
	}

	public void removeSummarizeDef( SummarizeDef summarizeDef ) {
		summarizeDefList.remove( summarizeDef );
	}


	/**
	 * Writes the start tag with one xmlns attribute per recorded mapping, then each child two
	 * spaces deeper, then the end tag. For example, indent "" gives the child the indent "  ".
	 */
	protected void writeXMLRepresentation( Writer writer, String indent ) throws IOException {
		writer.write( indent ); writer.write( "<summarize-defs" );
		{
				Set namespaceKeys = namespaceMappings.keySet();
				Iterator namespaceKeysIterator = namespaceKeys.iterator();
				while( namespaceKeysIterator.hasNext() ) {
					String prefix = (String)namespaceKeysIterator.next();
					String namespace = (String)namespaceMappings.get( prefix );
					writer.write( " xmlns" );
					// An empty or whitespace-only prefix gives the default declaration
					// xmlns="...". A prefix p gives xmlns:p="...".
					if( !prefix.trim().equals("") ) { writer.write( ":" ); writer.write( prefix ); }
					// Each declaration is followed by a newline and eight spaces, so the closing >
					// lands on that indented line.
					writer.write( "=\"" ); writer.write( namespace ); writer.write( "\"\n        " );
				}
		}
		writer.write(  ">"  ); writer.write( "\n" );

		{
			Iterator summarizeDefListIterator = summarizeDefList.iterator();
			while( summarizeDefListIterator.hasNext() ) {
				SummarizeDef summarizeDef = (SummarizeDef)summarizeDefListIterator.next();
				summarizeDef.writeXMLRepresentation( writer, new StringBuffer( indent ).append( "  " ).toString() );
			}
		}
		writer.write( indent ); writer.write( "</summarize-defs>" );
		writer.write( "\n" ); 
	}

	/**
	 * Replaces each double quote with &quot;. The loop walks the rebuilt string, so index i passes
	 * over the inserted entity text. A null argument throws.
	 */
	private String escapeAttributeValue( String attr ) {
		String newString = attr;
		char currentChar;
		for( int i=0; i<newString.length(); i++ ) {
			currentChar = newString.charAt( i );
			if( currentChar == '\"' ) newString = new StringBuffer().append( newString.substring( 0, i ) ).append( "&quot;" ).append( newString.substring( i+1 ) ).toString();
		}
		return newString;
	}

	/**
	 * Replaces < and > with &lt; and &gt;, so "a<b>" becomes "a&lt;b&gt;". After a replacement the
	 * index sits on the inserted '&', which matches neither test. A null argument throws.
	 */
	private String escapeTextValue( String text ) {
		String newString = text;
		char currentChar;
		for( int i=0; i<newString.length(); i++ ) {
			currentChar = newString.charAt( i );
			if( currentChar == '<' ) newString = new StringBuffer().append( newString.substring( 0, i ) ).append( "&lt;" ).append( newString.substring( i+1 ) ).toString();
			else if( currentChar == '>' ) newString = new StringBuffer().append( newString.substring( 0, i ) ).append( "&gt;" ).append( newString.substring( i+1 ) ).toString();
		}
		return newString;
	}


	public Unmarshallable getParentUNode() {
		return parentUNode;
	}
	
	public void setParentUNode( Unmarshallable unmarshallable ) {
		this.parentUNode = unmarshallable;
	}
	
	public Unmarshallable getCurrentUNode() {
		return currentUNode;
	}
	
	public void setCurrentUNode( Unmarshallable unmarshallable ) {
		this.currentUNode = unmarshallable;
	}

	public void startDocument() throws org.xml.sax.SAXException {}


	public void setDocumentLocator( org.xml.sax.Locator locator ) {
		
	}


	public void startPrefixMapping( String prefix, String uri ) throws org.xml.sax.SAXException {
		// A repeated prefix keeps the last URI. This method is not forwarded to a current child,
		// so this handler records every mapping it is given.
		namespaceMappings.put( prefix, uri );
	}


	public void startElement( String namespaceURI, String localName, String qName, org.xml.sax.Attributes attrs )
	throws org.xml.sax.SAXException {
		Unmarshallable currentUNode = getCurrentUNode();
		// While a child is current, every start tag belongs to that child.
		if( currentUNode != this ) currentUNode.startElement( namespaceURI, localName, qName, attrs );
		else {
			if( localName.equals("summarize-defs") && !thisNodeHandled ) {
				/* nothing to do */
				thisNodeHandled = true;
			}
			else {
				if( localName.equals("summarize-def") ) {
					SummarizeDef summarizeDef = SummarizeDef.newInstance();
					// In this branch getCurrentUNode() is this, so this node becomes the child's
					// parent. The child is made its own current node and this node's current node
					// before its startElement runs. It is then passed its own opening tag, and
					// later events are forwarded to it.
					summarizeDef.setParentUNode( getCurrentUNode() );
					summarizeDef.setCurrentUNode( summarizeDef );
					setCurrentUNode( summarizeDef );
					summarizeDef.startElement( namespaceURI, localName, qName, attrs );
					// The child is added to the list only after it has taken its start tag.
					addSummarizeDef( summarizeDef );
				}
				else {
					unknownElement = true;
				}
			}
		}
	}


	public void endElement( String namespaceURI, String localName, String qName ) throws org.xml.sax.SAXException {
		if( unknownElement ) {
			unknownElement = false;
		} else {
			Unmarshallable currentUNode = getCurrentUNode();
			if( currentUNode != this ) currentUNode.endElement( namespaceURI, localName, qName );
			else {
				// This is this node's own end tag, so control returns to the parent.
				Unmarshallable unmarshallable = getCurrentUNode().getParentUNode();
				if( unmarshallable != null ) unmarshallable.setCurrentUNode( unmarshallable );
			}
		}
	}


	public void characters( char topData[], int start, int length ) throws org.xml.sax.SAXException {
		// Text directly inside summarize-defs is ignored; only a current child receives
		// characters.
		if( currentUNode != this ) currentUNode.characters( topData, start, length );
	}


	public void comment( char[] ch, int start, int length ) throws org.xml.sax.SAXException {
	}

}
