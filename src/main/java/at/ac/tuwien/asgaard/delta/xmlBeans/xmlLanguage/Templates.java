/*
 * Holds the list of Template objects read from a templates element and writes them back as XML. As
 * the SAX handler for that element, it creates a Template through Template.newInstance for each
 * template start tag, makes it current and hands it that tag. It then forwards every event to that
 * Template until the template's end tag resets this object's current node. Prefix mappings reach
 * this handler directly and are written back as xmlns attributes on templates. newInstance copies
 * a registered prototype's list and map, so the copy and the prototype can change independently.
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

public class Templates extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable {
	private Icon icon;
	private FileFilter fileFilter;
	/**
	 * Set when an unrecognized child starts; the next endElement only clears it.
	 */
	private boolean unknownElement;
	private List templateList;
	/**
	 * This must be this before the first event. While a Template is current, every start, end and
	 * text event is forwarded to it.
	 */
	private Unmarshallable currentUNode;
	private Unmarshallable parentUNode;
	/**
	 * Marks the templates start tag as consumed, so a later templates element is treated as
	 * unknown.
	 */
	private boolean thisNodeHandled = false;
	private Map namespaceMappings;
	private static Templates prototype = null;

	public static void setPrototype( Templates prototype ) {
		Templates.prototype = prototype;
	}

	public static Templates newInstance() {		
		try {
			if( prototype == null ) return new Templates();
			Templates copy = (Templates) prototype.clone();
			// The copied list holds the same Template objects as the prototype's list.
			copy.templateList = new LinkedList( prototype.templateList );
			copy.namespaceMappings = new HashMap( prototype.namespaceMappings );
			return copy;
		} catch( CloneNotSupportedException ccs ) {
			return null;
		}
	}
	
	public Templates() {
		super();
		templateList = new LinkedList();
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


	public List getTemplateList() { return templateList; }
	public void setTemplateList( List templateList ) {
		this.templateList = templateList;
	}

	public void addTemplate( Template template ) {
		templateList.add( template );
	}

	public void removeTemplate( Template template ) {
		templateList.remove( template );
	}


	/**
	 * Each Template is written two spaces deeper. For example, indent "" gives '<templates>', '
	 * <template ...>', '  </template>', '</templates>'.
	 */
	protected void writeXMLRepresentation( Writer writer, String indent ) throws IOException {
		writer.write( indent ); writer.write( "<templates" );
		{
				// Declarations come out in HashMap iteration order, which need not match the order
				// they were read.
				Set namespaceKeys = namespaceMappings.keySet();
				Iterator namespaceKeysIterator = namespaceKeys.iterator();
				while( namespaceKeysIterator.hasNext() ) {
					String prefix = (String)namespaceKeysIterator.next();
					String namespace = (String)namespaceMappings.get( prefix );
					writer.write( " xmlns" );
					if( !prefix.trim().equals("") ) { writer.write( ":" ); writer.write( prefix ); }
					// Each declaration ends with a newline and eight spaces before the next one or
					// the closing >.
					writer.write( "=\"" ); writer.write( namespace ); writer.write( "\"\n        " );
				}
		}
		writer.write(  ">"  ); writer.write( "\n" );

		{
			Iterator templateListIterator = templateList.iterator();
			while( templateListIterator.hasNext() ) {
				Template template = (Template)templateListIterator.next();
				template.writeXMLRepresentation( writer, new StringBuffer( indent ).append( "  " ).toString() );
			}
		}
		writer.write( indent ); writer.write( "</templates>" );
		writer.write( "\n" ); 
	}

	/**
	 * Replaces double quotes with &quot;. A null argument throws.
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
	 * Escapes only < and >, so "1<2" becomes "1&lt;2". A null argument throws.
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
		// Mappings are recorded here however deep the declaring element is, since this method is
		// not forwarded to a current Template.
		namespaceMappings.put( prefix, uri );
	}


	public void startElement( String namespaceURI, String localName, String qName, org.xml.sax.Attributes attrs )
	throws org.xml.sax.SAXException {
		Unmarshallable currentUNode = getCurrentUNode();
		// While a Template is current, the start tag belongs to it.
		if( currentUNode != this ) currentUNode.startElement( namespaceURI, localName, qName, attrs );
		else {
			if( localName.equals("templates") && !thisNodeHandled ) {
				/* nothing to do */
				thisNodeHandled = true;
			}
			else {
				if( localName.equals("template") ) {
					Template template = Template.newInstance();
					// getCurrentUNode() is this here, so the Template's parent is this object and
					// its end tag returns control here.
					template.setParentUNode( getCurrentUNode() );
					// The Template must be its own current node before its startElement runs;
					// otherwise it would forward the tag to a null node. The call then reads the
					// template's attributes.
					template.setCurrentUNode( template );
					setCurrentUNode( template );
					template.startElement( namespaceURI, localName, qName, attrs );
					// The Template is added only after its attributes have been read.
					addTemplate( template );
				}
				else {
					unknownElement = true;
				}
			}
		}
	}


	public void endElement( String namespaceURI, String localName, String qName ) throws org.xml.sax.SAXException {
		if( unknownElement ) {
			// This consumes the end tag of a skipped element.
			unknownElement = false;
		} else {
			Unmarshallable currentUNode = getCurrentUNode();
			if( currentUNode != this ) currentUNode.endElement( namespaceURI, localName, qName );
			else {
				// This is the end of templates itself; with no parent, as for a root, nothing
				// changes.
				Unmarshallable unmarshallable = getCurrentUNode().getParentUNode();
				if( unmarshallable != null ) unmarshallable.setCurrentUNode( unmarshallable );
			}
		}
	}


	public void characters( char topData[], int start, int length ) throws org.xml.sax.SAXException {
		// Whitespace and text directly inside templates are ignored.
		if( currentUNode != this ) currentUNode.characters( topData, start, length );
	}


	public void comment( char[] ch, int start, int length ) throws org.xml.sax.SAXException {
	}

}
