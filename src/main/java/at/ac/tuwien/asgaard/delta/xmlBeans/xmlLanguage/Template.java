/*
 * Represents one template element: its label, iconFileName and fileName attributes and the text of
 * a nested description element. These are read through SAX events and written back as XML. When a
 * Templates node creates this object, it makes the object current and calls startElement with the
 * template tag so the attributes are read. The end of the template element then hands control back
 * to that parent. Description text arrives through characters while inDescription is set and is
 * trimmed at the description end tag. Each setter also raises a matching ...Set flag, which
 * decides whether writeXMLRepresentation writes that attribute.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

public class Template extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable {
	private Icon icon;
	private FileFilter fileFilter;
	private boolean unknownElement;
	private String description;
	/**
	 * This becomes true only through setDescription; characters() assigns description directly and
	 * leaves it false.
	 */
	private boolean descriptionSet;
	private String label;
	private boolean labelSet;
	private String iconFileName;
	private boolean iconFileNameSet;
	private String fileName;
	private boolean fileNameSet;
	private Unmarshallable currentUNode;
	private Unmarshallable parentUNode;
	/**
	 * Marks the template start tag as consumed; later template tags seen by this node count as
	 * unknown.
	 */
	private boolean thisNodeHandled = false;
	private Map namespaceMappings;
	private static Template prototype = null;
	/**
	 * True between the description start and end tags; only then is text collected.
	 */
	private boolean inDescription = false;

	public static void setPrototype( Template prototype ) {
		Template.prototype = prototype;
	}

	public static Template newInstance() {		
		try {
			// Object.clone is shallow, so a clone shares the prototype's namespaceMappings map and
			// copies its other fields as they stand. Null is returned only if cloning is refused,
			// and the class implements Cloneable.
			return (Template) ( (prototype != null) ? prototype.clone() : new Template() );
		} catch( CloneNotSupportedException ccs ) {
			return null;
		}
	}

	public Template() {
		super();
		descriptionSet = false;
		labelSet = false;
		iconFileNameSet = false;
		fileNameSet = false;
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

	
	public String getDescription() { return description; }
	public void setDescription( String description ) {
		this.description = description;
		descriptionSet = true;
	}
	
	
	public String getLabel() { return label; }
	public void setLabel( String label ) {
		this.label = label;
		labelSet = true;
	}
	
	
	public String getIconFileName() { return iconFileName; }
	public void setIconFileName( String iconFileName ) {
		this.iconFileName = iconFileName;
		iconFileNameSet = true;
	}
	
	
	public String getFileName() { return fileName; }
	public void setFileName( String fileName ) {
		this.fileName = fileName;
		fileNameSet = true;
	}


	/**
	 * Writes the start tag with namespace declarations and each attribute whose flag is set, in
	 * the order label, iconFileName, fileName. The description follows two spaces deeper. For
	 * example, label x with indent "  " gives '  <template label="x">' and then '  </template>'.
	 */
	protected void writeXMLRepresentation( Writer writer, String indent ) throws IOException {
		writer.write( indent ); writer.write( "<template" );
		{
				Set namespaceKeys = namespaceMappings.keySet();
				Iterator namespaceKeysIterator = namespaceKeys.iterator();
				while( namespaceKeysIterator.hasNext() ) {
					String prefix = (String)namespaceKeysIterator.next();
					String namespace = (String)namespaceMappings.get( prefix );
					writer.write( " xmlns" );
					if( !prefix.trim().equals("") ) { writer.write( ":" ); writer.write( prefix ); }
					writer.write( "=\"" ); writer.write( namespace ); writer.write( "\"\n        " );
				}
		}
		// setLabel(null) still sets labelSet, so a null label reaches escapeAttributeValue here.
		// The same holds for the two attributes below.
		if( labelSet ) {
			writer.write( " label=\"" ); writer.write( escapeAttributeValue( label ) ); writer.write( "\"" );
		}
		if( iconFileNameSet ) {
			writer.write( " iconFileName=\"" ); writer.write( escapeAttributeValue( iconFileName ) ); writer.write( "\"" );
		}
		if( fileNameSet ) {
			writer.write( " fileName=\"" ); writer.write( escapeAttributeValue( fileName ) ); writer.write( "\"" );
		}
		writer.write(  ">"  ); writer.write( "\n" );

		// The description is written whenever it is non-null, escaped and regardless of
		// descriptionSet.
		if( description != null ) {
			writer.write( new StringBuffer( indent ).append( "  " ).toString() ); 
			writer.write( "<description>" ); writer.write( escapeTextValue( description ) ); writer.write( "</description>" ); writer.write( "\n" );
		}
		writer.write( indent ); writer.write( "</template>" ); writer.write( "\n" );
	}

	/**
	 * Replaces each double quote, ampersand and less-than with &quot;, &amp; and &lt;, walking the
	 * growing string. A null argument throws.
	 */
	private String escapeAttributeValue( String attr ) {
		String newString = attr;
		char currentChar;
		// For example, a "b" & <c> becomes a &quot;b&quot; &amp; &lt;c>, with > left as is. The
		// index moves past each inserted '&' without re-escaping it.
		for( int i=0; i<newString.length(); i++ ) {
			currentChar = newString.charAt( i );
			if( currentChar == '\"' ) newString = new StringBuffer().append( newString.substring( 0, i ) ).append( "&quot;" ).append( newString.substring( i+1 ) ).toString();
			else if( currentChar == '&' ) newString = new StringBuffer().append( newString.substring( 0, i ) ).append( "&amp;" ).append( newString.substring( i+1 ) ).toString();
			else if( currentChar == '<' ) newString = new StringBuffer().append( newString.substring( 0, i ) ).append( "&lt;" ).append( newString.substring( i+1 ) ).toString();
		}
		return newString;
	}

	/**
	 * Escapes &, < and >.
	 */
	private String escapeTextValue( String text ) {
		// For example, "x & y<z>" becomes "x &amp; y&lt;z&gt;". The loop resumes after the
		// inserted '&', so an entity is never escaped twice.
		String newString = text;
		char currentChar;
		for( int i=0; i<newString.length(); i++ ) {
			currentChar = newString.charAt( i );
			if( currentChar == '&' ) newString = new StringBuffer().append( newString.substring( 0, i ) ).append( "&amp;" ).append( newString.substring( i+1 ) ).toString();
			else if( currentChar == '<' ) newString = new StringBuffer().append( newString.substring( 0, i ) ).append( "&lt;" ).append( newString.substring( i+1 ) ).toString();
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
		namespaceMappings.put( prefix, uri );
	}


	public void startElement( String namespaceURI, String localName, String qName, org.xml.sax.Attributes attrs )
	throws org.xml.sax.SAXException {
		Unmarshallable currentUNode = getCurrentUNode();
		// While some other node is current, this object only forwards the tag.
		if( currentUNode != this ) currentUNode.startElement( namespaceURI, localName, qName, attrs );
		else {
			// The first template tag is this node's own, handed in directly by the container.
			// Attributes are matched by local name, and any other attribute is ignored.
			if( localName.equals("template") && !thisNodeHandled ) {
				/* handle attributes */
				int length = attrs.getLength();
				for( int index=0; index<length; index++ ) {
					String attrName = attrs.getLocalName( index );
					String value = attrs.getValue( index );
					// Each match goes through its setter, so the ...Set flag is raised and the
					// attribute is written back out.
					if( attrName.equals("label") ) { setLabel( value ); }
					if( attrName.equals("iconFileName") ) { setIconFileName( value ); }
					if( attrName.equals("fileName") ) { setFileName( value ); }
				}
				thisNodeHandled = true;
			} else {
				// A description child gets no object of its own; this node just starts collecting
				// its text.
				if( localName.equals("description") ) {
					inDescription = true;
				}
				else {
					// Any other element, including a second template tag, is skipped.
					unknownElement = true;
				}
			}
		}
	}


	public void endElement( String namespaceURI, String localName, String qName ) throws org.xml.sax.SAXException {
		if( unknownElement ) {
			// The end tag of a skipped element only clears the flag.
			unknownElement = false;
		} else {
			Unmarshallable currentUNode = getCurrentUNode();
			if( currentUNode != this ) currentUNode.endElement( namespaceURI, localName, qName );
			else {
				if( localName.equals("description") ) {
					inDescription = false;
					// Ending description stops collection and trims the gathered text once, so "\n
					// Foo\n" becomes "Foo".
					if( description != null ) description = description.trim();
				}
				else {			
					// Any other end tag seen here is the template's own, so control returns to the
					// container.
					Unmarshallable unmarshallable = getCurrentUNode().getParentUNode();
					if( unmarshallable != null ) unmarshallable.setCurrentUNode( unmarshallable );
				}
			}
		}
	}


	public void characters( char topData[], int start, int length ) throws org.xml.sax.SAXException {
		Unmarshallable currentUNode = getCurrentUNode();
		if( currentUNode != this ) currentUNode.characters( topData, start, length );
		else {
			// Chunks are joined untrimmed. The parser may split text into several chunks, so the
			// whole description is trimmed once at the end of the description element.
			String data = new String( topData, start, length );
			// Text outside description, such as whitespace between tags, is dropped.
			if( inDescription ) {
				// A second description element appends its text to the already trimmed text of the
				// first.
				if( description == null ) description = data;
				else description = new StringBuffer( description ).append( data ).toString();
			}
			else {
				/* nothing to do */
			}
		}
	}


	public void comment( char[] ch, int start, int length ) throws org.xml.sax.SAXException {
	}

}
