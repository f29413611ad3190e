/*
 * Reads and writes the view element of a process template. As a SAX handler it stores the name
 * attribute and the description text, and it accepts at most one left-file and one right-file
 * child. writeXMLRepresentation writes that same shape back out. The field currentUNode names the
 * node that receives events. While a child is current, this view forwards every event to it, and
 * the view's own end tag hands control back to its parent.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates;

import at.ac.tuwien.asgaard.delta.xmlBeans.Unmarshallable;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshallable bean for the <code>view</code> element.
 */
public class View 
extends DefaultHandler
implements Cloneable, Unmarshallable
{

  public static final String ZEUS_XML_NAME = "view";
  
  /**
   * Counts unrecognized start tags seen while this view was current. Each later end tag lowers the
   * count and is swallowed until the count is zero.
   */
  private int unknownElement=0;

  private String description;
  private boolean descriptionSet;
  private LeftFile leftFile;
  private RightFile rightFile;
  private String name;
  private boolean nameSet;

/**
 * The constructor leaves this null, so it must be set before the first event. Otherwise
 * startElement calls a method on null and throws NullPointerException.
 */
private Unmarshallable currentUNode;
private Unmarshallable parentUNode;
/**
 * Once the root tag has been read, a nested element also named view falls to the unknown branch.
 */
private boolean thisNodeHandled=false;
  
/**
 * An empty or blank prefix is written back as a default xmlns declaration.
 */
private Map namespaceMappings;
private static View prototype=null;
public static void setPrototype( View prototype )
{
  View.prototype = prototype;
}

public static View newInstance()
{
  try
  {
    // With a prototype set, the new instance starts as a clone of it, so it copies the prototype's
    // field values, including the namespaceMappings reference.
    return (View) ( prototype!=null ? prototype.clone() : new View() );
  }
  catch( CloneNotSupportedException e )
  {
    return null;
  }
}

  
  public View() 
  {
    this.descriptionSet = false;
    this.nameSet = false;
    namespaceMappings = new HashMap();
  }
  

  /**
   * @return Returns the description.
   */
  public String getDescription() {
    return description;
  }
  
  /**
   * @param description The description to set.
   */
  public void setDescription( String description ) {
    this.description = description;
    this.descriptionSet = true;
  }
  
  
  /**
   * @return Returns the leftFile.
   */
  public LeftFile getLeftFile() {
    return leftFile;
  }
  
  /**
   * @param leftFile The leftFile to set.
   */
  public void setLeftFile( LeftFile leftFile ) {
    this.leftFile = leftFile;
  }
  
  /**
   * @return Returns the rightFile.
   */
  public RightFile getRightFile() {
    return rightFile;
  }
  
  /**
   * @param rightFile The rightFile to set.
   */
  public void setRightFile( RightFile rightFile ) {
    this.rightFile = rightFile;
  }
  
  /** 
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return this.name;
  }

  /**
   * @return Returns the name.
   */
  public String getName() {
    return name;
  }
  
  /**
   * @param name The name to set.
   */
  public void setName( String name ) {
    this.name = name;
    this.nameSet = true;
  }
  

  /**
   * Example: with indent "" and name a"b and nothing else set, the output is <view
   * name="a&quot;b">, a newline, then </view>. The name is written whenever setName was called,
   * even with null, which escapes to "". The description is written whenever it is non-null, and
   * descriptionSet is not checked.
   */
  protected void writeXMLRepresentation( Writer writer, String indent )
  throws IOException
  {
    writer.write( indent );
    writer.write( "<"+ZEUS_XML_NAME );
    // HashMap order is unspecified, so the declarations may come out in any order. URIs are
    // written unescaped, and each one is followed by a newline and eight spaces.
    for( Iterator it = namespaceMappings.keySet().iterator(); it.hasNext(); )
	{
	  String s = (String)it.next();
	  String uri = (String)namespaceMappings.get( s );
	  writer.write( " xmlns" );
	  if( ! s.trim().equals("") )
		{
		  writer.write( ":" );
		  writer.write( s );
		}
	  writer.write( "=\"" );
	  writer.write( uri );
	  writer.write( "\"\n        " );
	}
  if( nameSet )
    {
    writer.write( " name=\"" );
    writer.write( escapeAttributeValue(name) );
    writer.write( "\"" );
    }
    writer.write( ">" );
    writer.write( "\n" );
    
    if( description != null )
      {
    writer.write( new StringBuffer(indent).append("  ").toString() );
    writer.write( "<description>" );
    writer.write( escapeTextValue(description) );
    writer.write( "</description>\n" );
      }
    if( leftFile != null )
      {
	leftFile.writeXMLRepresentation( writer, new StringBuffer(indent).append("  ").toString() );
      }
    if( rightFile != null )
      {
	rightFile.writeXMLRepresentation( writer, new StringBuffer(indent).append("  ").toString() );
      }
    writer.write( indent );
    writer.write( "</"+ZEUS_XML_NAME+">\n" );
  }

  
	/**
	 * Replaces each '"', '&' and '<' with &quot;, &amp; and &lt;. The loop continues past the
	 * inserted entity, whose rest holds none of them, so it is not rescanned. Example: a"b gives
	 * a&quot;b.
	 */
	private String escapeAttributeValue(String value)
	{
		if( value==null ) return "";
		String v=value;
  
		for( int i=0; i<v.length(); i++)
		{
			switch( v.charAt(i) )
			{
				case '"': {v=new StringBuffer().append(v.substring(0,i)).append("&quot;").append(v.substring(i+1)).toString();break;}
				case '&': {v=new StringBuffer().append(v.substring(0,i)).append("&amp;").append(v.substring(i+1)).toString();break;}
				case '<': {v=new StringBuffer().append(v.substring(0,i)).append("&lt;").append(v.substring(i+1)).toString();break;}
			}
		}
		return v;
	}
	private String escapeTextValue(String value)
	{
		// Returns "" for null; otherwise replaces '&', '<' and '>' with &amp;, &lt; and &gt;.
		if( value==null ) return "";
		String v=value;
  
		// Example: a<b&c becomes a&lt;b&amp;c. Scanning resumes after the inserted entity's
		// leading '&', so nothing is escaped twice.
		for( int i=0; i<v.length(); i++)
		{
			switch( v.charAt(i) )
			{
				case '&': {v=new StringBuffer().append(v.substring(0,i)).append("&amp;").append(v.substring(i+1)).toString();break;}
				case '<': {v=new StringBuffer().append(v.substring(0,i)).append("&lt;").append(v.substring(i+1)).toString();break;}
				case '>': {v=new StringBuffer().append(v.substring(0,i)).append("&gt;").append(v.substring(i+1)).toString();break;}
			}
		}
		return v;
	}

  public Unmarshallable getParentUNode(){return parentUNode;}
  public void setParentUNode( Unmarshallable parentUNode ) {this.parentUNode=parentUNode; }
  public Unmarshallable getCurrentUNode(){return currentUNode;}
  public void setCurrentUNode( Unmarshallable currentUNode ) {this.currentUNode=currentUNode; }
  

	public void startPrefixMapping(String prefix,  String uri ) 
	{
		namespaceMappings.put( prefix, uri );
	}

	public void startElement( String namespaceUri, String localName, String qName, 
                        Attributes attributes)
	throws SAXException
	{
		// While a child is current, every start tag goes to it, so the name checks below apply
		// only while this view is current.
		if( currentUNode!=this )
		{
			currentUNode.startElement( namespaceUri, localName, qName, attributes );
		}
		else
			if( localName.equals( ZEUS_XML_NAME ) && ! thisNodeHandled )
			{
  
  
				/* retrieve attribute values and store them at this.*	
				*/ 
				int len=attributes.getLength();
				for( int i=0; i<len; i++ )
				{
					String attLocalName=attributes.getLocalName( i );
					String attValue=attributes.getValue( i );
					if( attLocalName.equals( "name" ) )
					{
						this.setName( attValue );
					}
				}
				thisNodeHandled=true;
		
				
			}
			else if( localName.equals("description") )
			{
				// There is no null check here, so the text of a repeated description element is
				// appended to the earlier text.
				inDescription=true;
			}
			else if( localName.equals("left-file") && leftFile==null )
			{
				// The parent is this view, because this branch runs only while currentUNode is
				// this. The child is made current first, then it receives this same start tag, and
				// it gets later events through the forwarding above.
				LeftFile unode=LeftFile.newInstance();
				unode.setParentUNode( currentUNode );
				unode.setCurrentUNode( unode );
				this.setCurrentUNode( unode );
				unode.startElement( namespaceUri, localName, qName, attributes );
				this.setLeftFile( unode );
			}
			else if( localName.equals("right-file") && rightFile==null )
			{
				// A second right-file arrives with rightFile already set, so it is counted as
				// unknown.
				RightFile unode=RightFile.newInstance();
				unode.setParentUNode( currentUNode );
				unode.setCurrentUNode( unode );
				this.setCurrentUNode( unode );
				unode.startElement( namespaceUri, localName, qName, attributes );
				this.setRightFile( unode );
			}
			else
			{
				// Its children are still matched by name, because startElement does not check this
				// counter.
				unknownElement++;
			}
	}
	
	
	
	
	public void endElement( String namespaceUri, String localName, String qName )
	throws SAXException
	{
		// This check runs before forwarding, so while the count is positive, end tags are
		// swallowed here even when a child is current.
		if( unknownElement>0 )
		{
			unknownElement--;
			return;
		}
		if( currentUNode!=this )
		{
			currentUNode.endElement( namespaceUri, localName, qName );
		}
		else
			if( localName.equals( "description" ) ) 
			{
				inDescription=false;
				if( description!=null ) description=description.trim();
			}
			else
			{
				// currentUNode is this here, so p is this view's parent, and making p current
				// sends later events to it. If there is no parent, nothing changes.
				Unmarshallable p=getCurrentUNode().getParentUNode();
				if( p!=null )
				{
					p.setCurrentUNode( p );
				}
			}
	}
	
	
	
	private boolean inDescription=false;
	
	
	
	
	/**
	*    when element content is reached, this method is called.
	*
	* @param ch   character array of content
	* @param start  index of first character within ch, which is relevant for this segment
	* @param length  number of relevant characters in ch, relative to "start".
	*/
	public void characters( char[] ch, int start, int length )
	throws SAXException
	{
		if( currentUNode!=this ) 
		{
			currentUNode.characters( ch, start, length );
		}
		else
		{
			// Chunks are appended as delivered; the whole description is trimmed at its end tag.
			String data=new String( ch, start, length );
			// Text outside a description element, such as whitespace between children, is dropped.
			if( inDescription )
			{
				if( description == null )
				{
					description=data;
				}
				else
				{
					description = new StringBuffer(description).append(data).toString();
				}
			}
		}
	}


}// class View
