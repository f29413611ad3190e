/*
 * Answers structure-editing questions about a DOM document against a DTD parsed with the IBM XML4J
 * parser: which elements may go into, before, after, in place of or around a selected node,
 * whether attributes and values are allowed, and which nodes are invalid. Parsed DTDs and the
 * per-element content-model tables are cached in static maps keyed by DTD URI, so every instance
 * that loads the same URI shares them. Callers first call loadDTDFile, then setTargetElement to
 * fix the target, its parent and their tables; the query methods read and replace those tables on
 * each call. Many checks work by briefly detaching or inserting nodes in the live DOM, validating,
 * and putting everything back. TXWrapper adapts plain DOM nodes to the XML4J TXElement type that
 * the DTD methods expect, and the `state` level (0 to 3) controls how strictly the rules are
 * applied.
 */
package at.ac.tuwien.asgaard.util.xml.dtd;

import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import com.ibm.xml.parser.AttDef;
import com.ibm.xml.parser.CMNode;
import com.ibm.xml.parser.DTD;
import com.ibm.xml.parser.ElementDecl;
import com.ibm.xml.parser.ErrorListener;
import com.ibm.xml.parser.InsertableElement;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.Source;
import com.ibm.xml.parser.StreamProducer;
import com.ibm.xml.parser.TXElement;
import com.ibm.xml.parser.TXText;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.util.XMLChar;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>
 * A class implementing a DTD helper. This class is responsible for actual
 * parsing and validation of DTDs. This implementation relies on the IBM XML4J
 * parser.
 * 
 */
public final class DTDHelperXML4J extends DTDHelper
{
	/**
	 * Parsed DTD for the current URI; null when none is loaded or loading failed, in which case
	 * most queries give their permissive answer.
	 */
	private DTD			dtd;

	/**
	 * Content-model table for the target element's name. Each getInsertable... call returns a
	 * table that is stored back here and passed to the next call.
	 */
	private Hashtable	targetTable;

	/**
	 * Content-model table for the parent's name, updated the same way as targetTable by the
	 * before, after, replace, convert and wrap queries.
	 */
	private Hashtable	parentTable;

	/**
	 * TXWrapper around parentNode. It is set for any parent type, including a Document, once a DTD
	 * is loaded and state is at least 1.
	 */
	private Element		parentElement;

	/** Mapping of element to table/vector mappings representing the DTD. */
	private Map			element2TableMap;

	// ************************************************************************
	// * Static class data
	// ************************************************************************

	/* Static mapping of DTD names to DTD parser objects. */
	private static final Map dtdMap		 		= new Hashtable();

	/* Static mapping of DTD names to a mapping of element names to tables. */
	private static final Map dtd2TablesMap		= new Hashtable();

	/**
	 * Error listener and stream producer handed to the DTD parser.
	 */
	private static final ParserDummy parserDummy = new ParserDummy();

	// ************************************************************************
	// * Static methods
	// ************************************************************************

	/**
	 * Convenience method for generating an instance of the class that has the
	 * given DTD loaded.
	 * 
	 * @param dtdURI
	 *            URI pointing to a DTD that will be loaded.
	 */
	public static DTDHelper getDTDHelper( String dtdURI )
	{
		// The new instance starts at the default level 3, so the returned helper applies the
		// strictest insertion rules.
		final DTDHelperXML4J dtdHelper = new DTDHelperXML4J();
		dtdHelper.loadDTDFile( dtdURI );
		return dtdHelper;
	}

	// ************************************************************************
	// * Constructors
	// ************************************************************************

	/**
	 * Default constructor. Creates a virgin DTDHelper instance of state
	 * <tt>3</tt>.
	 */
	public DTDHelperXML4J()
	{
		// Level 3 is the level at which the insert queries use
		// getInsertableElementsForValidContent instead of getInsertableElements.
		this( 3 );
	}

	/**
	 * Constructor that takes an initial state as an argument.
	 * 
	 * @param state
	 *            the initial rule enforcing level.
	 */
	public DTDHelperXML4J( final int state )
	{
		// targetElement and targetNode are inherited fields. Everything starts unset until a DTD
		// is loaded and a target is chosen.
		super();
		targetElement = null;
		parentTable = targetTable = null;
		dtd = null;
		this.state = state;
	}

	// ************************************************************************
	// * Public instance methods (public API)
	// ************************************************************************

	public void loadDTDFile( final String dtdURI )
	{
		// Without reload a DTD already parsed for this URI is taken from the static cache instead
		// of being parsed again.
		loadDTDFile( dtdURI, false );
	}

	public void loadDTDFile( final String dtdURI, final boolean reload )
	{
		// The selection is cleared first so tables prepared for the previous DTD cannot be used
		// with the new one. At state 0 the dtd field itself is left as it was.
		Log.trace( "enter: DTDHelperXML4J.loadDTDFile() - " + dtdURI );

		parentElement = targetElement = null;
		targetNode = parentNode = null;
		parentTable = targetTable = null;

		if ( state == 0 )
		{
			Log.trace( "DTD will not be loaded!" );
		}
		else if ( dtdURI == null )
		{
			dtd = null;
			Log.trace( "No DTD specified!" );
		}
		else
		{
			// The element-to-table map is shared by all instances for this URI and is created the
			// first time the URI is seen.
			element2TableMap = ( Map ) dtd2TablesMap.get( dtdURI );
			if ( element2TableMap == null )
			{
				element2TableMap = new HashMap();
				dtd2TablesMap.put( dtdURI, element2TableMap );
			}

			// Without reload the cached DTD is tried first; it is parsed only on a cache miss or
			// when reload is requested.
			if ( !reload )
				dtd = ( DTD ) dtdMap.get( dtdURI );

			if ( reload || dtd == null )
			{
				try
				{
					// DTD parsing part
					final Parser parser =
						new Parser( null, parserDummy, parserDummy );

					parser.parseDTD( new InputSource( dtdURI ) );

					dtd = parser.getDocument().getDTD();

					// A DTD without any element declaration counts as a failed load: dtd becomes
					// null and nothing is cached.
					if ( !dtd.getElementDeclarations().hasMoreElements() )
					{
						dtd = null;
						System.err.println
						 ( "No element definitions found in DTD \"" + dtdURI
												+ "\"!" );
					}
					else
					{
						// The tables in element2TableMap were prepared from an earlier parse of
						// this URI, so they are discarded when the freshly parsed DTD is cached.
						dtdMap.put( dtdURI, dtd );
						element2TableMap.clear();
					}
				}
				catch ( Throwable t )
				{
					dtd = null;
					System.err.println
					 ( "Couldn't read DTD \"" + dtdURI + "\":\n  " + t );
					if ( t instanceof SAXException
						 && ( ( SAXException ) t ).getException() != null )
						( ( SAXException ) t ).getException().printStackTrace();
					else
						t.printStackTrace();
				}
			}
		}

		Log.trace( "exit:  DTDHelperXML4J.loadDTDFile() - " + dtdURI );
	}

	/**
	 * Rebuilds the DTD's ID registry from the document: all registered IDs are dropped, then each
	 * identifier of the Xerces CoreDocumentImpl is registered with its element. The cast requires
	 * the document to be a CoreDocumentImpl.
	 */
	public void postInitHack( final Document document )
	{
		if ( dtd != null )
		{
			clearIdentifiers();

			final Enumeration identifiers =
				( ( CoreDocumentImpl ) document ).getIdentifiers();
			while ( identifiers.hasMoreElements() )
			{
				final String id = ( String ) identifiers.nextElement();
				dtd.registID(
							  ( ( CoreDocumentImpl ) document )
									 .getIdentifier( id ), id );
			}
		}
	}

	/**
	 * Keeps the DTD's ID registry in step with an ID value that was added to an element, so later
	 * checkID calls see it.
	 */
	public void addIdentifier( final String value, final Element elem )
	{
		if ( dtd != null )
			dtd.registID( elem, value );
	}

	public void removeIdentifier( final String value )
	{
		if ( dtd != null )
			dtd.unregistID( value );
	}

	/**
	 * Unregisters every ID that the DTD's IDs() enumeration yields.
	 */
	private void clearIdentifiers()
	{
		if ( dtd != null )
		{
			final Enumeration enumeration = dtd.IDs();
			while ( enumeration.hasMoreElements() )
				dtd.unregistID( ( String ) enumeration.nextElement() );
		}
	}

	/**
	 * This method determines whether a new attribute value is valid in the
	 * sense that it has not been used before (in the case of
	 * <tt>ID</tt> types) or there
	 * is an existing <tt>ID</tt> for <tt>IDREF</tt>s. This is a convenience method for determining whether
	 * a new attribute value is valid prior to actually setting it.
	 * 
	 * @param elementName
	 *            the element name.
	 * @param attrName
	 *            the attribute name.
	 * @param newValue
	 *            the new attribute value.
	 * @param oldValue
	 *            the old attribute value.
	 * 
	 * @return <tt>true</tt> if the new value is valid, otherwise
	 *         <tt>false</tt>.
	 */
	public boolean isValidAttribute( final String elementName,
			final String attrName, final String newValue, final String oldValue )
	{
		// getAttributeValueType returns 0 when no DTD is loaded or the attribute is undeclared, so
		// such values fall into the default branch and are accepted. A nonzero type therefore
		// means dtd is set. For an ID, an unchanged value is accepted even though it is
		// registered: old "a1", new "a1" gives true. A new value must be unregistered and a valid
		// XML Name.
		switch ( getAttributeValueType( elementName, attrName ) )
		{
			case AttDef.ID:
			// if the new value is the same as the old value this is also OK
				return newValue.equals( oldValue )
					 || ( dtd.checkID( newValue ) == null && XMLChar
								.isValidName( newValue ) );
			case AttDef.IDREF:
				return dtd.checkID( newValue ) != null;
			case AttDef.IDREFS:
				// Every whitespace-separated token must already be a registered ID.
				return allIDsRegistered( newValue );
			case AttDef.NMTOKEN:
			case AttDef.NMTOKENS:
				// The whole value is checked with isValidNmtoken for both the single and the list
				// form.
				return XMLChar.isValidNmtoken( newValue );
			default:
				return true;
		}
	}

	/**
	 * This method determines, like <tt>isValidAttribute()</tt>, whether a new attribute value is
	 * valid, but it returns a descriptive
	 * error String if the new value is invalid. This is a convenience method
	 * for determining whether a new attribute value is valid prior to actually
	 * setting it and, in the case of invalid new values, offering a
	 * distinguished reason for invalidity to the user.
	 * 
	 * @param elementName
	 *            the element name.
	 * @param attrName
	 *            the attribute name.
	 * @param newValue
	 *            the new attribute value.
	 * @param oldValue
	 *            the old attribute value.
	 * 
	 * @return <tt>null</tt> if the value is valid or a descriptive means of
	 *         expressing the invalidity.
	 * 
	 * @see #isValidAttribute
	 */
	public String checkAttribute( final String elementName, final String attrName,
			final String newValue, final String oldValue )
	{
		// Follows the same type switch as isValidAttribute, but returns a message instead of
		// false. Unlike isValidAttribute, an unchanged ID value is still rejected when it is not a
		// valid XML Name.
		String result = null;

		switch ( getAttributeValueType( elementName, attrName ) )
		{
			case AttDef.ID:
			// if the new value is the same as the old value this is also OK
			if ( ( !newValue.equals( oldValue )
					 && dtd.checkID( newValue ) != null )
							|| !XMLChar.isValidName( newValue ) )
				result = "New value is not a valid, unique ID!";
			break;
			case AttDef.IDREF:
			if ( dtd.checkID( newValue ) == null )
				result =
					"Corresponding ID attribute does " +
						"not exist for this IDREF attribute!";
			break;
			// IDREFS failures reuse the IDREF message.
			case AttDef.IDREFS:
			if ( !allIDsRegistered( newValue ) )
				result =
					"Corresponding ID attribute does " +
						"not exist for this IDREF attribute!";
			break;
			case AttDef.NMTOKEN:
			case AttDef.NMTOKENS:
			if ( !XMLChar.isValidNmtoken( newValue ) )
				result = "New value is not a valid NMTOKEN!";
			break;
		}

		return result;
	}

	/**
	 * Splits on whitespace. An empty or all-blank value returns false, and "a b" returns true only
	 * if both "a" and "b" are registered.
	 */
	private boolean allIDsRegistered( final String value )
	{
		final StringTokenizer tokenizer = new StringTokenizer( value );
		if ( !tokenizer.hasMoreTokens() )
			return false;
		while ( tokenizer.hasMoreTokens() )
			if ( dtd.checkID( tokenizer.nextToken() ) == null )
				return false;
		return true;
	}

	/**
	 * Does nothing if the node is already the target. Otherwise all selection fields are reset,
	 * then the target and its parent are wrapped and their content tables are fetched from the
	 * per-URI cache, or prepared and cached on first use. Tables are set up only with a DTD and
	 * state at least 1.
	 */
	public void setTargetElement( final Node targetNode )
	{

		if ( this.targetNode != targetNode )
		{

			// ********************************************************************
			// * Preparations
			// ********************************************************************

			parentElement = targetElement = null;
			// targetNode is cleared together with the other fields and then set right below, so
			// the null checks that follow see a consistent selection.
			this.targetNode = parentNode = null;
			parentTable = targetTable = null;
			this.targetNode = targetNode;

			if ( targetNode != null )
			{
				parentNode = this.targetNode.getParentNode();

				if ( dtd != null && state >= 1 )
				{
					if ( targetNode.getNodeType() == Node.ELEMENT_NODE )
					{
						// Only element targets get a wrapper and table. A text or comment target
						// leaves targetElement and targetTable null, which disables the "into"
						// queries.
						targetElement = new TXWrapper( targetNode );
						final String name = targetNode.getNodeName();
						targetTable =
							( Hashtable ) element2TableMap.get( name );
						if ( targetTable == null )
						{
							targetTable = dtd.prepareTable( name );
							element2TableMap.put( name, targetTable );
						}
					}

					// The parent table is prepared under whatever name the parent reports, which
					// may be the document node's name when the target is the root element.
					if ( parentNode != null )
					{
						parentElement = new TXWrapper( parentNode );
						final String name = parentElement.getNodeName();
						parentTable = ( Hashtable ) element2TableMap.get( name );
						if ( parentTable == null )
						{
							parentTable = dtd.prepareTable( name );
							element2TableMap.put( name, parentTable );
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first declared element whose name does not occur in the text of any declared
	 * content model, the element's own model included. The test is a substring match on the
	 * model's toString, so a name "a" counts as contained in a model mentioning "para". A
	 * recursive element therefore also counts as contained, and null is returned when every name
	 * is found somewhere.
	 */
	public String guessRootElement( )
	{
		if ( dtd != null )
		{
			String name = null;

			final Enumeration enumeration = dtd.getElementDeclarations();
			if ( enumeration != null )
			{
				while ( enumeration.hasMoreElements() )
				{
					name = ( (ElementDecl) enumeration.nextElement() ).getName();

					final Enumeration enumeration2 = dtd.getElementDeclarations();
					boolean elementIsContained = false;
					while ( enumeration2.hasMoreElements()
						 && elementIsContained == false )
					{
						final String cmpName = ( (ElementDecl) enumeration2
						.nextElement() ).getName();

						final CMNode cmnode =
							dtd.getContentModel( cmpName ).getContentModelNode();
						// Declarations without a content-model node cannot contain the name and
						// are skipped.
						if ( cmnode == null ) continue;

						elementIsContained =
							cmnode.toString().indexOf( name ) != -1;
					}
					if ( !elementIsContained ) return name;
				}
			}
		}

		return null;
	}

	/**
	 * With a DTD, all declared element names are returned in sorted order. Without one, the names
	 * of the elements actually present in the target's document are collected instead, which
	 * requires a target node.
	 */
	public Set getAllElementsSet( )
	{
		final Set set = new TreeSet();
		if ( dtd != null )
		{
			final Enumeration enumeration = dtd.getElementDeclarations();
			if ( enumeration != null )
				while ( enumeration.hasMoreElements() )
					set.add( ( (ElementDecl) enumeration.nextElement() ).
						 		getName() );
		}
		else
		{
			final Document document = targetNode.getOwnerDocument();

			final NodeIterator iterator =
				( (DocumentTraversal) document ).createNodeIterator
					 ( document.getDocumentElement(),
					  NodeFilter.SHOW_ELEMENT, null, false );

			Node n;
			while ( ( n = iterator.nextNode() ) != null )
				set.add( n.getNodeName() );
		}
		return set;
	}

	/**
	 * Collects every element name insertable at any child index of the target, from after the last
	 * child down to 0. At level 3 with a currently invalid target, the level drops to 2 for this
	 * call and is restored at the end. The marker entries " *EOC* " and " *ERROR* " and entries
	 * with status false are left out. "#COMMENT" is added for any branch target, even without a
	 * DTD.
	 */
	public SortedSet getInsertableIntoElementSet( )
	{
		final SortedSet set = new TreeSet();

		if ( dtd != null && targetTable != null )
		{
			final int savedState = state;
			if ( state == 3 && !isValid( targetElement ) )
  				state = 2;

			// A target with n children has n+1 positions, n down to 0. Each call is given the
			// previous table and returns the one used for the next index.
			for ( int i = targetElement.getChildNodes().getLength(); i >= 0; i -- )
			{
				if ( state == 3 )
					targetTable = dtd.getInsertableElementsForValidContent(
											targetElement, i, targetTable );
				else
					targetTable = dtd.getInsertableElements(
											targetElement, i, targetTable );

				final Enumeration enumeration = targetTable.elements();
				while ( enumeration.hasMoreElements() )
				{
					final InsertableElement ie =
						( InsertableElement ) enumeration.nextElement();
					if ( ie.name != " *EOC* "
					  && ie.name != " *ERROR* " && ie.status )
						set.add( ie.name );
				}
			}

			state = savedState;
		}
		if ( XMLUtils.isBranchNode( targetNode ) )
			set.add( "#COMMENT" );

		return set;
	}

	/**
	 * Checks the parent's positions from the target's own index down to 0, because inserting at
	 * those indices places the new node before the target. Example: a target at index 2 checks
	 * indices 2, 1 and 0.
	 */
	public SortedSet getInsertableBeforeElementSet( )
	{
		final SortedSet set = new TreeSet();

		if ( dtd != null && parentElement != null )
		{
			if ( parentTable != null )
			{
				for ( int i = XMLUtils.getIndexOfChildNode( targetNode ); i >= 0;
								i -- )
				{
					if ( state == 3 )
						parentTable =
							dtd.getInsertableElementsForValidContent(
							parentElement, i, parentTable );
					else
						parentTable =
							dtd.getInsertableElements(
							parentElement, i, parentTable );

					final Enumeration enumeration = parentTable.elements();
					while ( enumeration.hasMoreElements() )
					{
						final InsertableElement ie =
							( InsertableElement ) enumeration.nextElement();
						if ( ie.name != " *EOC* "
							 && ie.name != " *ERROR* " && ie.status )
							set.add( ie.name );
					}

				}
			}
			// A comment is offered before any target except a document-type node, and only when a
			// DTD and a parent are present.
			if ( targetNode.getNodeType() != Node.DOCUMENT_TYPE_NODE )
				set.add( "#COMMENT" );
		}

		return set;
	}

	/**
	 * Checks the parent's positions from just after the target up to the parent's child count.
	 * Example: a target at index 1 of 3 children checks 2 and 3.
	 */
	public SortedSet getInsertableAfterElementSet( )
	{
		final SortedSet set = new TreeSet();

		if ( dtd != null && parentElement != null )
		{
			if ( parentTable != null )
			{
				int i = XMLUtils.getIndexOfChildNode( targetNode ) + 1;
				final int end = parentElement.getChildNodes().getLength();
				for ( ; i <= end; i ++ )
				{
					if ( state == 3 )
						parentTable =
							dtd.getInsertableElementsForValidContent(
								parentElement, i, parentTable );
					else
						parentTable =
							dtd.getInsertableElements(
								parentElement, i, parentTable );

					final Enumeration enumeration = parentTable.elements();
					while ( enumeration.hasMoreElements() )
					{
						final InsertableElement ie =
							( InsertableElement ) enumeration.nextElement();
						if ( ie.name != " *EOC* "
							 && ie.name != " *ERROR* " && ie.status )
							set.add( ie.name );
					}
				}
			}
			// With a DTD and a parent, a comment is always offered after the target.
			set.add( "#COMMENT" );
		}

		return set;
	}

	/**
	 * Offers what could stand in the target's place. The target is detached, the parent is queried
	 * at its old index, and then the target is put back before its recorded next sibling, so the
	 * DOM ends as it started. "#COMMENT" is offered only if the parent stays valid without the
	 * target.
	 */
	public SortedSet getInsertableReplaceElementSet( )
	{
		final SortedSet set = new TreeSet();

		if ( dtd != null && parentElement != null && parentTable != null )
		{

			// The next sibling is recorded before removal. When it is null, insertBefore appends,
			// which returns a last child to the end.
			final Node nextSibling = targetNode.getNextSibling();
			final int index =
				XMLUtils.getIndexOfChildNode( targetNode );

			parentElement.removeChild( targetNode );

			if ( state == 3 )
				parentTable =
					dtd.getInsertableElementsForValidContent(
												parentElement, index, parentTable );
			else
				parentTable =
						dtd.getInsertableElements( parentElement, index, parentTable );

			final Enumeration enumeration = parentTable.elements();
			while ( enumeration.hasMoreElements() )
			{
				final InsertableElement e =
					( InsertableElement ) enumeration.nextElement();

				if ( e.name != " *EOC* "
				  && e.name != " *ERROR* " && e.status )
					set.add( e.name );
			}

			if ( isValid( parentElement ) )
				set.add( "#COMMENT" );

			parentNode.insertBefore( targetNode, nextSibling );
		}

		return set;
	}

	/**
	 * Same detach, query and restore sequence as the replace set. Each candidate must also pass
	 * _isElementConvertable, which runs while the target is detached.
	 */
	public SortedSet getInsertableConvertElementSet( )
	{
		final SortedSet set = new TreeSet();

		if ( dtd != null && parentElement != null && targetElement != null
					 && parentTable != null )
		{
			final Node nextSibling = targetNode.getNextSibling();
			final int index =
				XMLUtils.getIndexOfChildNode( targetNode );

			parentElement.removeChild( targetNode );

			if ( state == 3 )
				parentTable =
					dtd.getInsertableElementsForValidContent(
											parentElement, index, parentTable );
			else
				parentTable =
					dtd.getInsertableElements( parentElement, index, parentTable );

			final Enumeration enumeration = parentTable.elements();
			while ( enumeration.hasMoreElements() )
			{
				final InsertableElement e =
					( InsertableElement ) enumeration.nextElement();
				if ( e.name != " *EOC* "
					 && e.name != " *ERROR* " && e.status
					 && _isElementConvertable( e.name ) )
					set.add( e.name );
			}

			parentNode.insertBefore( targetNode, nextSibling );
		}

		return set;
	}

	/**
	 * Only element targets can be converted, and the name must fit the target's place as well as
	 * take over its attributes and children.
	 */
	public boolean canBeConvertedToElement( final String name )
	{
		return canBeReplacedByNode( name )
				&& targetNode.getNodeType() == Node.ELEMENT_NODE
				&& _isElementConvertable( name );
	}

	private boolean _isElementConvertable( final String name )
	{
		// Converting to the same name is never offered. Besides that, with a DTD loaded, the
		// target's attributes must match exactly the required attributes of the new element.
		if ( name.equals( targetNode.getNodeName() ) ) return false;

		if ( dtd == null )
			return true;

		// With a DTD, the target's attribute names must equal the new element's required attribute
		// names. Example: a target with {id, class} and required {id} is rejected.
		final Set targetAttributeNameSet =
			XMLUtils.getAttributeNames( targetElement );

		boolean result =
			targetAttributeNameSet.equals( getRequiredAttributeNames( name ) );
		if ( ! result ) return false;

		// A trial element with the new name receives copies of all the target's attribute values,
		// so it can be validated as the converted result.
		final Element newElement =
			targetNode.getOwnerDocument().createElement( name );

		final Iterator i = targetAttributeNameSet.iterator();
		for ( int e = targetAttributeNameSet.size(); e > 0; e -- )
		{
			final String attrName = ( String ) i.next();
			newElement.setAttribute( attrName,
						 targetElement.getAttribute( attrName ) );
		}

		// A target without children only needs the trial element itself to be valid.
		if ( targetElement.getFirstChild() == null )
		{
			result = isValid( newElement );
		}
		else
		{
			// Otherwise the target fields are swapped to the trial element, and
			// getLastInsertIntoIndexForMacro, given the old element as the macro, reports whether
			// its children fit into the new element. The fields are restored afterwards whatever
			// the result.
			final Node oldNode = targetNode;
			final Element oldElement = targetElement;
			final Hashtable oldTable = targetTable;

			targetNode = newElement;
			targetElement = new TXWrapper( newElement );
			targetTable = ( Hashtable ) element2TableMap.get( name );
			if ( targetTable == null )
			{
				targetTable = dtd.prepareTable( name );
				element2TableMap.put( name, targetTable );
			}

			result = ( getLastInsertIntoIndexForMacro( oldElement ) != -1 );

			targetNode = oldNode;
			targetElement = oldElement;
			targetTable = oldTable;
		}

		return result;
	}

	/**
	 * Same detach, query and restore sequence as the replace set, limited to names whose content
	 * may hold the target, as _isElementWrapable decides.
	 */
	public SortedSet getInsertableWrapElementSet( )
	{
		final SortedSet set = new TreeSet();

		if ( dtd != null && parentElement != null && targetElement != null
					 && parentTable != null )
		{
			final Node nextSibling = targetNode.getNextSibling();
			final int index =
				XMLUtils.getIndexOfChildNode( targetNode );

			parentElement.removeChild( targetNode );
			if ( state == 3 )
				parentTable =
					dtd.getInsertableElementsForValidContent(
											parentElement, index, parentTable );
			else
				parentTable =
					dtd.getInsertableElements( parentElement, index, parentTable );

			final Enumeration enumeration = parentTable.elements();
			while ( enumeration.hasMoreElements() )
			{
				final InsertableElement e =
					( InsertableElement ) enumeration.nextElement();
				if ( e.name != " *EOC* "
					 && e.name != " *ERROR* " && e.status
					 && _isElementWrapable( e.name ) )
					set.add( e.name );
			}

			parentNode.insertBefore( targetNode, nextSibling );
		}

		return set;
	}

	/**
	 * Wrapping is offered only for element targets, and only for a wrapper that may stand in the
	 * target's place and whose content allows the target.
	 */
	public boolean canBeWrappedByElement( final String name )
	{
		return canBeReplacedByNode( name )
				&& targetNode.getNodeType() == Node.ELEMENT_NODE
				&& _isElementWrapable( name );
	}

	/**
	 * Without a DTD every name is accepted. Otherwise the target's name must appear in the
	 * wrapper's content element list, and a name without such a list is rejected.
	 */
	private boolean _isElementWrapable( final String name )
	{
		if ( dtd == null )
			return true;

		final List list = dtd.makeContentElementList( name );

		if ( list == null )
			return false;

		return list.contains( targetNode.getNodeName() );
	}

	/**
	 * When the node has a following sibling the level is capped at 2 for this call, so only
	 * level-2 insertability is asked. The saved level is restored afterwards.
	 */
	public List getInsertablePositions( final Node subElement )
	{
		final int _state = state;

		if ( subElement.getNextSibling() != null )
			state = Math.min( state, 2 );

		final List result =
			getInsertablePositions( subElement.getNodeName() );
		state = _state;

		return result;
	}

	/**
	 * Returns the Integer indices, 0 to the child count, at which the name may be inserted into
	 * the target.
	 */
	public List getInsertablePositions( final String subElementName )
	{
		// Initialize empty result list
		final List result = new LinkedList();

		// Comments are insertable at the first position
		if ( subElementName == "#COMMENT" )
		{
			result.add( new Integer( 0 ) );
		}
		// Elements are checked against the DTD
		else if ( dtd != null && targetTable != null
				  && state >= 2 )
		{
			for ( int i = 0, c = targetElement.getChildNodes().getLength(); i <= c; i ++ )
			{
				// Query insertable child elements at this index
				if ( state == 3 )
					targetTable = dtd.getInsertableElementsForValidContent
						( targetElement, i, targetTable );
				else
					targetTable = dtd.getInsertableElements
						( targetElement, i, targetTable );

				final InsertableElement ie = ( InsertableElement )
					targetTable.get( subElementName );
				if ( ie != null && ie.status )
					result.add( new Integer( i ) );
			}
		}
		// Without a DTD or below level 2 every position of the target is allowed
		else if ( XMLUtils.isBranchNode( targetNode ) )
		{
			for ( int i = 0, c = targetNode.getChildNodes().getLength(); i <= c; i ++ )
				result.add( new Integer( i ) );
		}

		return result;
	}

	/**
	 * Searches from after the last child downwards and returns the highest index where the name is
	 * insertable. This search always uses getInsertableElements, even at level 3. Without a DTD or
	 * below level 2, the end position is returned. Exceptions are printed and give -1.
	 */
	public int getLastInsertIntoIndex( final String subElementName )
	{
		if ( targetElement == null || subElementName == null )
			return -1;

		if ( subElementName == "#COMMENT" )
			return 0;

		try
		{
			if ( dtd == null || targetTable == null
							 || state < 2 )
				return targetElement.getChildNodes().getLength();

			for ( int i = targetElement.getChildNodes().getLength(); i >= 0; i -- )
			{
				targetTable = dtd.getInsertableElements
					( targetElement, i, targetTable );

				final InsertableElement ie = ( InsertableElement )
					targetTable.get( subElementName );
				if ( ie != null && ie.status )
				{
					return i;
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Returns the highest parent index at or below the target's index where the name is
	 * insertable. Without a DTD, below level 2, or for a comment, the target's own index is
	 * returned.
	 */
	public int getInsertBeforeIndex( final String subElementName )
	{
		if ( targetNode == null || subElementName == null )
			return -1;

		// Index of the target node within its parent
		final int i =
			XMLUtils.getIndexOfChildNode( targetNode );

		if ( dtd == null || state < 2
						 || subElementName == "#COMMENT" )
			return i;

		if ( parentTable == null || parentElement == null )
			return -1;

		// Ask DTD if we can insert the given tag before this specified index
		for ( int x = i; x >= 0; x -- )
		{
			parentTable = dtd.getInsertableElements
				( parentElement, x, parentTable );

			final InsertableElement ie = ( InsertableElement )
				parentTable.get( subElementName );
			if ( ie != null && ie.status )
			{
				// Return possible index...
				return x;
			}
		}

		return -1;
	}

	/**
	 * Returns the lowest parent index after the target where the name is insertable. Without a
	 * DTD, below level 2, or for a comment, the position right after the target is returned.
	 */
	public int getInsertAfterIndex( final String subElementName )
	{
		if ( targetNode == null || subElementName == null )
			return -1;

		// Index of the target node within its parent
		final int i =
			XMLUtils.getIndexOfChildNode( targetNode );

		if ( dtd == null || state < 2
						 || subElementName == "#COMMENT" )
			return i + 1;

		if ( parentElement == null || parentTable == null )
			return - 1;

		// Ask DTD if we can insert the given tag after this specified index
		final int c = parentElement.getChildNodes().getLength();
		for ( int x = i + 1; x <= c; x ++ )
		{
			parentTable = dtd.getInsertableElements
							( parentElement, x, parentTable );

			final InsertableElement ie = ( InsertableElement )
			 	parentTable.get( subElementName );
			if ( ie != null && ie.status )
			{
				// Return possible index...
				return x;
			}
		}

		return -1;
	}

	/**
	 * Below level 2 every replacement is allowed, but at level 2 or higher a missing DTD forbids
	 * it. The document element is never replaced. An element target is detached, the parent is
	 * tested at its index (for a comment, by full validity of the parent), and the target is
	 * reinserted before returning. Other node types are decided by isNodeRemoveable.
	 */
	public boolean canBeReplacedByNode( final String position )
	{
		if ( targetNode == null || position == null )
			return false;

		if ( state < 2 )
			return true;

		if ( dtd == null )
			return false;

		if ( targetNode.getNodeType() == Node.ELEMENT_NODE )
		{
			if ( XMLUtils.isDocumentElement( targetNode ) )
				return false;

			if ( parentElement == null || parentTable == null )
				return false;

			final int index =
				XMLUtils.getIndexOfChildNode( targetNode );
			final Node nextSibling = targetNode.getNextSibling();

			parentElement.removeChild( targetNode );

			boolean result = false;

			if ( position == "#COMMENT" )
				result = isValid( parentElement );
			else
			{
				if ( state == 3 )
					parentTable =
						dtd.getInsertableElementsForValidContent(
											parentElement, index, parentTable );
				else
					parentTable =
						dtd.getInsertableElements( parentElement, index, parentTable );

				final InsertableElement e =
					( InsertableElement ) parentTable.get( position );

				result = ( e != null && e.status );
			}

			parentElement.insertBefore( targetNode, nextSibling );

			return result;
		}

		return isNodeRemoveable();
	}

	/**
	 * Returns whether the current target node is removeable from its parent's
	 * children.
	 * 
	 * @return <code>true</code> is removeable, otherwise <code>false</code>.
	 */
	public boolean isNodeRemoveable()
	{
		if ( targetNode == null )
			return false;

		switch ( targetNode.getNodeType() )
		{
			case Node.ELEMENT_NODE:
			{
				if ( XMLUtils.isDocumentElement( targetNode ) )
					return false;

				if ( dtd == null || state < 2 )
					return true;

				if ( parentElement == null || parentTable == null )
					return false;

				final Node nextSibling =
					targetNode.getNextSibling();

				// The target is removed for the test only and is always reinserted before its old
				// next sibling.
				parentElement.removeChild( targetNode );
				final boolean result = isValid( parentElement );
				parentElement.insertBefore( targetNode, nextSibling );

				return result;
			}

			// These node types never affect content-model validity here, so they may always be
			// removed.
			case Node.TEXT_NODE:
			case Node.COMMENT_NODE:
			case Node.CDATA_SECTION_NODE:
			case Node.PROCESSING_INSTRUCTION_NODE:
				return true;

			// Any other node type, such as a document-type node, cannot be removed.
			default:
				break;
		}

		return false;
	}

	/**
	 * Method used for modifications by replacing or wrapping by the given
	 * macro element. Here it is determined which index is best used when the
	 * macro has to be inserted below the current element.
	 * 
	 * @param macro
	 *            the new macro element.
	 * 
	 * @return the last respectively best insert index.
	 */
	public int getLastInsertIntoIndexForMacro( final Element macro )
	{
		// Tries each index from the end down to 0. At each one, shallow imports of the macro's
		// non-comment children are inserted there, the target's validity is checked, and the
		// imports are removed again. The first index that validates is returned. A macro without
		// children gives the end position, and -1 means no position worked.
		if ( macro == null )
			return -1;
		
		if ( targetElement == null || targetTable == null )
			return -1;

		if ( dtd == null || state < 2 )
			return targetNode.getChildNodes().getLength();

		final NodeList nodeList = targetNode.getChildNodes();
		final Node firstMacroNode = macro.getFirstChild();
		Node nextSibling = null;
		Node[] macroNodeArray = null;
		if ( firstMacroNode == null )
			return nodeList.getLength();

		final Document document = targetNode.getOwnerDocument();
		// nextSibling is the reference node for index i. At i = n, item(n) is null, so the imports
		// are appended. It is then picked up as item(n-1) and walks backwards. With n = 2 the
		// trials are: at the end, before child 1, before child 0.
		for ( int i = nodeList.getLength() ; i >= 0; i -- )
		{
			// Reference node for inserting the macro nodes
			if ( nextSibling == null )
				nextSibling = nodeList.item( i );

			// Make macro node array
			if ( macroNodeArray == null )
			{
				// Slots are sized for all macro children, comments included. Comment slots stay
				// null and are skipped. The array is built once and reused for every index.
				macroNodeArray = new Node[ macro
					.getChildNodes().getLength() ];

				int j = 0;
				for ( Node node = macro.getFirstChild(); node != null; node = node
					.getNextSibling() )
					if ( node.getNodeType() != Node.COMMENT_NODE )
						macroNodeArray[ j ++ ] = document.importNode( node,
									   	false );
			}

			Node parent = nextSibling;
			// Inserting from last to first, each before the node just inserted, keeps the macro
			// order. [a, b] goes in as b before ref, then a before b, giving a, b, ref.
			for ( int j = macroNodeArray.length - 1; j >= 0; j -- )
				if ( macroNodeArray[ j ] != null )
					parent = targetNode.insertBefore( macroNodeArray[ j ],
						 parent );
			final boolean result = isValid( targetNode );

			// Removal goes through targetElement, whose removeChild ignores DOMException.
			for ( int j = 0; j < macroNodeArray.length; j ++ )
				if ( macroNodeArray[ j ] != null )
					targetElement.removeChild( macroNodeArray[ j ] );

			if ( result )
				return i;

			if ( nextSibling != null )
				nextSibling = nextSibling.getPreviousSibling();
		}

		return -1;
	}

	/**
	 * Method used for modifications by replacing or wrapping by the given
	 * macro element. Here it is determined which index is best used when the
	 * macro has to be inserted before the current element.
	 * 
	 * @param macro
	 *            the new macro element.
	 * 
	 * @return the last respectively best insert index.
	 */
	public int getInsertBeforeIndexForMacro( final Element macro )
	{
		// For each parent index from the target's index down to 0, the first non-comment macro
		// node must be insertable there. Only then is the whole macro inserted for a trial, the
		// parent's validity checked, and the macro removed. The first index that validates is
		// returned.
		if ( macro == null || targetNode == null
						   || parentElement == null
						   || parentTable == null )
			return -1;

		// Index of the target node within its parent
		final int i = XMLUtils.getIndexOfChildNode( targetNode );

		if ( dtd == null || state < 2 )
			return i;

		Node macroNode = macro.getFirstChild();
		if ( macroNode == null )
			return -1;

		// Leading comments do not decide placement. A macro made only of comments goes directly
		// before the target.
		while ( macroNode != null && macroNode.getNodeType() == Node.COMMENT_NODE )
			macroNode = macroNode.getNextSibling();

		if ( macroNode == null )
			return i;

		final String macroNodeName = getNodeName( macroNode );

		Node[] macroNodeArray = null;
		// The reference starts at the target, so x = i means "just before the target", and it
		// moves one sibling back for each lower index.
		Node nextSibling = targetNode;

		// Ask DTD if we can insert the given tag before this specified index
		for ( int x = i; x >= 0; x -- )
		{
			if ( state == 3 )
				parentTable = dtd.getInsertableElementsForValidContent
								( parentElement, x, parentTable );
			else
				parentTable = dtd.getInsertableElements
					( parentElement, x, parentTable );

			// Check whether the first macro node may be inserted here
			final InsertableElement ie = ( InsertableElement )
				parentTable.get( macroNodeName );

			if ( ie != null && ie.status )
			{
				if ( macroNodeArray == null )
				{
					final Document document = targetNode.getOwnerDocument();

					macroNodeArray = new Node[ macro
						.getChildNodes().getLength() ];

					int j = 0;
					for ( Node node = macro.getFirstChild(); node != null; node = node
						.getNextSibling() )
						if ( node.getNodeType() != Node.COMMENT_NODE )
							macroNodeArray[ j ++ ] = document.importNode( node,
							 	false );
				}

				Node parent = nextSibling;
				for ( int j = macroNodeArray.length - 1; j >= 0; j -- )
					if ( macroNodeArray[ j ] != null )
						parent = parentElement.insertBefore( macroNodeArray[ j ], parent );
				final boolean result = isValid( parentElement );

				for ( int j = 0; j < macroNodeArray.length; j ++ )
					if ( macroNodeArray[ j ] != null )
						parentElement.removeChild( macroNodeArray[ j ] );

				if ( result )
					return x;
			}
			nextSibling = nextSibling.getPreviousSibling();
		}

		return -1;
	}

	/**
	 * Method used for modifications by replacing or wrapping by the given
	 * macro element. Here it is determined which index is best used when the
	 * macro has to be inserted after the current element.
	 * 
	 * @param macro
	 *            the new macro element.
	 * 
	 * @return the last respectively best insert index.
	 */
	public int getInsertAfterIndexForMacro( final Element macro )
	{
		// Mirror of the before search: parent indices run from just after the target up to the
		// child count, and the reference node moves forward. A null reference appends at the end
		// of the parent.
		if ( macro == null || targetNode == null
						   || parentElement == null
						   || parentTable == null )
			return -1;

		final int i = XMLUtils.getIndexOfChildNode( targetNode );

		if ( dtd == null || state < 2 )
			return i + 1;

		Node macroNode = macro.getFirstChild();
		if ( macroNode == null )
			return -1;

		while ( macroNode != null && macroNode.getNodeType() == Node.COMMENT_NODE )
			macroNode = macroNode.getNextSibling();

		if ( macroNode == null )
			return i + 1;

		final String macroNodeName = getNodeName( macroNode );

		Node[] macroNodeArray = null;
		Node nextSibling = targetNode.getNextSibling();

		// Ask DTD if we can insert the given tag after this specified index
		final int c = parentElement.getChildNodes().getLength();
		for ( int x = i + 1; x <= c; x ++ )
		{
			if ( state == 3 )
				parentTable = dtd.getInsertableElementsForValidContent
								( parentElement, x, parentTable );
			else
				parentTable = dtd.getInsertableElements
					( parentElement, x, parentTable );

			// Check whether the first macro node may be inserted here
			final InsertableElement ie = ( InsertableElement )
				parentTable.get( macroNodeName );

			if ( ie != null && ie.status )
			{
				if ( macroNodeArray == null )
				{
					final Document document = targetNode.getOwnerDocument();

					macroNodeArray = new Node[ macro
						.getChildNodes().getLength() ];

					int j = 0;
					for ( Node node = macro.getFirstChild(); node != null; node = node
						.getNextSibling() )
						if ( node.getNodeType() != Node.COMMENT_NODE )
							macroNodeArray[ j ++ ] = document.importNode( node,
									false );
				}

				// Place the new elements
				Node parent = nextSibling;
				for ( int j = macroNodeArray.length - 1; j >= 0; j -- )
					if ( macroNodeArray[ j ] != null )
						parent = parentNode.insertBefore( macroNodeArray[ j ], parent );
				final boolean result = isValid( parentElement );

				// Remove macro elements
				for ( int j = 0; j < macroNodeArray.length; j ++ )
					if ( macroNodeArray[ j ] != null )
						parentNode.removeChild( macroNodeArray[ j ] );

				if ( result )
					return x;
			}
			if ( nextSibling != null )
				nextSibling = nextSibling.getNextSibling();
		}

		return -1;
	}

	/**
	 * Detaches the target, inserts shallow imports of all the macro's children (comments included
	 * here) in its place, checks the parent's validity, then removes them and reinserts the
	 * target. Below level 2 the answer is true without a trial. A DOMException from the trial
	 * edits gives false.
	 */
	public boolean canBeReplacedByMacro( final Element macro )
	{
		try
		{
			if ( macro == null || !XMLUtils.
						   isRemoveable( targetNode ) )
				return false;

			if ( state < 2 )
				return true;

			if ( dtd == null )
				return false;

			if ( targetNode == null || parentElement == null
					|| parentTable == null )
				return false;

			final Node nextSibling =
				targetNode.getNextSibling();
			parentNode.removeChild( targetNode );

			final Document document = targetNode.getOwnerDocument();

			final Node[] macroNodeArray = new Node[ macro
				.getChildNodes().getLength() ];

			int i = 0;
			for ( Node node = macro.getFirstChild(); node != null; node = node
				.getNextSibling() )
				macroNodeArray[ i ++ ] = document.importNode( node, false );

			Node parent = nextSibling;

			for ( i = macroNodeArray.length - 1; i >= 0; i -- )
				parent = parentNode.insertBefore( macroNodeArray[ i ], parent );

			final boolean result = isValid( parentElement );

			for ( i = 0; i < macroNodeArray.length; i ++ )
				parentNode.removeChild( macroNodeArray[ i ] );
			parentNode.insertBefore( targetNode, nextSibling );

			return result;
		}
		catch ( DOMException de )
		{
			return false;
		}
	}

	/**
	 * Method used to determine whether the given node is insertable at the
	 * given index.
	 * 
	 * @param node
	 *            the new node.
	 * @param index
	 *            the desired insertion index of this node.
	 * 
	 * @return <tt>true</tt> if the node can be inserted, otherwise
	 *         <tt>false</tt>.
	 */
	public boolean isNodeInsertableAt( final Node node, final int index )
	{
		// Elements are looked up by their name and text by "#PCDATA". Comments are always
		// insertable, and every other node type is refused.
		String name = null;

		switch ( node.getNodeType() )
		{
		case Node.ELEMENT_NODE:
			name = node.getNodeName();
			break;
		case Node.TEXT_NODE:
			name = "#PCDATA";
			break;
		case Node.COMMENT_NODE:
			return true;
		default:
			return false;
		}

		final int oldState = state;
		// A node without a following sibling is checked at level 2 for this call, which also
		// raises a lower level. The saved level is restored before returning.
		if ( node.getNextSibling() == null )
			state = 2;

		final boolean result = isNodeInsertableAt( name, index );
		state = oldState;

		return result;
	}

	/**
	 * Method used to determine whether a node of given name is insertable at a
	 * certain position.
	 * 
	 * @param name
	 *            the node name.
	 * @param index
	 *            the desired insertion index of this node.
	 * 
	 * @return <tt>true</tt> if the node can be inserted, otherwise
	 *         <tt>false</tt>.
	 */
	public boolean isNodeInsertableAt( final String name,
									   final int index )
	{
		// Without a DTD, without a target table or below level 2, any name is insertable anywhere.
		if ( dtd == null || targetTable == null
						 || state < 2 )
			return true;

		if ( state == 3 )
			targetTable = dtd.getInsertableElementsForValidContent
								( targetElement, index, targetTable );
		else
			targetTable =
				dtd.getInsertableElements( targetElement, index, targetTable );

		final InsertableElement ie = ( InsertableElement )
			targetTable.get( name );

		return ie != null && ie.status;
	}

	/**
	 * Lists the declared attributes of the target element that it does not have yet, sorted, for
	 * example to offer as new attributes.
	 */
	public Set getNewAttributes( )
	{
		final Set set = new TreeSet();

		if ( dtd != null && state >= 1
						 && targetElement != null )
		{
			for ( Enumeration enumeration =
					dtd.getAttributeDeclarations( targetElement.getNodeName() );
					enumeration.hasMoreElements(); )
			{
				final AttDef ad = (AttDef) enumeration.nextElement();
				if ( ! targetElement.hasAttribute( ad.getName() ) )
					set.add( ad.getName() );
			}
		}

		return set;
	}

	public Set getAllAttributesForElementSet( final String name )
	{
		final Set set = new TreeSet();
		if ( dtd != null )
		{
			for ( Enumeration enumeration =
					dtd.getAttributeDeclarations( name );
					enumeration.hasMoreElements(); )
				set.add( ( (AttDef) enumeration.nextElement() ).getName() );
		}

		return set;
	}

	/**
	 * True only if every given name is declared for the element. Without a DTD or below level 2,
	 * any names are accepted.
	 */
	public boolean acceptsAttributes( final String name,
									  final Collection attrNames )
	{
		if ( dtd == null || state < 2 )
			return true;

		for ( Iterator i = attrNames.iterator(); i.hasNext(); )
		{
			final String attrName = (String) i.next();
			if ( dtd.getAttributeDeclaration
					( name, attrName ) == null )
				return false;
		}

		return true;
	}

	/**
	 * Collects the names declared #REQUIRED for the element. Unlike its neighbours it does not
	 * test dtd, so it expects a loaded DTD.
	 */
	public Set getRequiredAttributeNames( final String name )
	{
		final HashSet set = new HashSet();
		for ( Enumeration enumeration = dtd.getAttributeDeclarations( name );
					  enumeration.hasMoreElements(); )
		{
			final AttDef ad = (AttDef) enumeration.nextElement();
			if ( ad.getDefaultType() == AttDef.REQUIRED )
				set.add( ad.getName() );
		}

		return set;
	}


	/**
	 * 0 is returned both without a DTD and for an undeclared attribute.
	 */
	public int getAttributeDefaultType( final String parentName,
															final String attrName )
	{
		if ( dtd == null )
			return 0;

		final AttDef ad =
			dtd.getAttributeDeclaration( parentName, attrName );

		if ( ad == null )
			return 0;

		return ad.getDefaultType();
	}


	public int getAttributeValueType( final String elementName, final String name )
	{
		if ( dtd == null )
			return 0;

		final AttDef ad =
			dtd.getAttributeDeclaration( elementName, name );

		if ( ad == null )
			return 0;

		return ad.getDeclaredType();
	}

	public int getEnumValuesSize( final String elementName, final String name )
	{
		if ( dtd == null )
			return 0;

		final AttDef ad =
			dtd.getAttributeDeclaration( elementName, name );

		if ( ad == null )
			return 0;

		return ad.size();
	}

	/**
	 * Returns the declared enumeration values sorted case-insensitively, or null when there is no
	 * DTD, no declaration, or no values.
	 */
	public String[] getEnumValues( final String elementName,
								   final String name )
	{
		if ( dtd == null )
			return null;

		final AttDef ad =
			dtd.getAttributeDeclaration( elementName, name );

		if ( ad == null )
			return null;

		final int size = ad.size();

		if ( size == 0 )
			return null;

		final String[] result = new String[ size ];
		for ( int i = 0; i < size; i ++ )
			result[ i ] = ad.elementAt( i );
		Arrays.sort( result, String.CASE_INSENSITIVE_ORDER );
		return result;
	}

	public String getAttributeDefaultValue( final String parentName,
																	 final String attrName )
	{
		if ( dtd == null )
			return null;

		final AttDef ad =
			dtd.getAttributeDeclaration( parentName, attrName );

		if ( ad == null )
			return null;

		return ad.getDefaultStringValue();
	}

	/**
	 * FIXED and REQUIRED attributes cannot be removed, and neither can a value equal to the
	 * declared default. Example: a default "left" with current value "left" gives false. Without a
	 * DTD, below level 2, or for an undeclared attribute, removal is allowed.
	 */
	public boolean isAttributeRemovable( final String parentName,
											   final String attrName, final String attrValue )
	{
		if ( dtd == null || state < 2 )
			return true;

		final AttDef ad =
			dtd.getAttributeDeclaration( parentName, attrName );
		if ( ad == null )
			return true;

		final int type = ad.getDefaultType();
		final String value = ad.getDefaultStringValue();

		return ( type != AttDef.FIXED && type != AttDef.REQUIRED && ( value == null || ! value
			.equals( attrValue ) ) );
	}

	// ************************************************************************
	// * Public instance methods (implementation specific API)
	// ************************************************************************

	public void setState( final int state )
	{
		this.state = state;
	}

	/**
	 * Returns the first node the XML4J DTD reports as invalid for this element, or null.
	 * Non-element nodes, a missing DTD and level 0 all give null. Elements that are not already
	 * TXElements are wrapped first.
	 */
	public Node validate( final Node node )
	{
		if ( node.getNodeType() != Node.ELEMENT_NODE )
			return null;

		// If no DTD loaded then we have no problem
		if ( dtd == null || state == 0 )
			return null;

		Node nonValidNode;

		if ( node instanceof TXElement )
			nonValidNode = dtd.validate( ( TXElement ) node );
		else
			nonValidNode = dtd.validate( new TXWrapper( node ) );

		if ( nonValidNode == null )
			return null;

		// A reported wrapper is unwrapped, so callers receive their own DOM node.
		if ( nonValidNode instanceof TXWrapper )
			return ( ( TXWrapper ) nonValidNode ).delegateNode;

		// IDREF and IDREFS attributes reported as invalid are rechecked against the document's
		// getElementById. They are cleared when every referenced ID resolves there.
		if ( nonValidNode.getNodeType() == Node.ATTRIBUTE_NODE )
		{
			final Document document = ( (Attr) nonValidNode )
				.getOwnerElement().getOwnerDocument();

			switch ( getAttributeValueType( (Attr) nonValidNode ) )
			{
				case AttDef.IDREF:
				if ( document.getElementById( nonValidNode
					.getNodeValue() ) != null )
					nonValidNode = null;
				break;
				case AttDef.IDREFS:
				final StringTokenizer tokenizer =
					new StringTokenizer( nonValidNode.getNodeValue() );
				boolean allIDsExist = true;
				while ( tokenizer.hasMoreTokens() )
					if ( document.getElementById
						( tokenizer.nextToken() ) == null )
					{
						allIDsExist = false;
						break;
					}
				if ( allIDsExist )
					nonValidNode = null;
				break;
			}
		}

		return nonValidNode;
	}


	/**
	 * Depth-first search that returns the first invalid node in document order: first the node
	 * itself, then its subtree, then its following siblings and their subtrees. A document is
	 * replaced by its document element. Non-element nodes are skipped by moving on to their next
	 * sibling.
	 */
	public Node validateDeep( Node node )
	{

		// If no DTD loaded then we have no problem
		if ( dtd == null || state == 0 )
			return null;

		if ( node.getNodeType() == Node.DOCUMENT_NODE )
			node = ( (Document) node ).getDocumentElement();

		if ( node.getNodeType() != Node.ELEMENT_NODE )
			return node.getNextSibling() != null
				? validateDeep( node.getNextSibling() ) : null;

		Node nonValidNode = validate( node );

		if ( nonValidNode != null )
			return nonValidNode;

		Node childNode = node.getFirstChild();
		if ( childNode != null )
		{
			nonValidNode = validateDeep( childNode );
			if ( nonValidNode != null )
				return nonValidNode;
		}

		Node siblingNode = node.getNextSibling();
		if ( siblingNode != null )
			nonValidNode = validateDeep( siblingNode );

		return nonValidNode;
	}

	/**
	 * Collects every invalid node of the root's subtree in document order. The root is validated,
	 * but its own siblings are not visited, because only its children go to the helper.
	 */
	public List getAllInvalidNodes( Node root )
	{
		final LinkedList list = new LinkedList();
		if ( dtd == null || state == 0 )
			return list;

		if ( root.getNodeType() == Node.DOCUMENT_NODE )
			root = ( (Document) root ).getDocumentElement();

		Node node = validate( root );

		if ( node != null )
			list.add( node );

		Node childNode = root.getFirstChild();
		if ( childNode != null )
			getAllInvalidNodes( childNode, list );

		return list;
	}

	/**
	 * Visits the node, its subtree and then its following siblings. validate returns null for
	 * non-element nodes, so they add nothing.
	 */
	private void getAllInvalidNodes( Node node, final List list )
	{
		Node result = validate( node );

		if ( result != null )
			list.add( result );

		Node childNode = node.getFirstChild();
		if ( childNode != null )
			getAllInvalidNodes( childNode, list );

		Node siblingNode = node.getNextSibling();
		if ( siblingNode != null )
			getAllInvalidNodes( siblingNode, list );
	}

	/**
	 * Gives XML4J TX-typed nodes while it walks the tree. Null stays null, an existing wrapper is
	 * returned as is, text becomes a TXText, and anything else is wrapped. Each call creates a new
	 * object.
	 */
	private static Node convertNodeToTX( final Node node )
	{
		if ( node == null )
			return null;

		if ( node instanceof TXWrapper )
			return node;

		if ( node.getNodeType() == Node.TEXT_NODE )
		{
			// Text nodes become TXText nodes linked back into the DOM tree
			return new TXText( node.getNodeValue() )
			{
				public Node getNextSibling()
				{
					return DTDHelperXML4J.convertNodeToTX( node.getNextSibling() );
				}

				public Node getPreviousSibling()
				{
					return DTDHelperXML4J.convertNodeToTX( node
						.getPreviousSibling() );
				}

				public Node getParentNode()
				{
					return DTDHelperXML4J.convertNodeToTX( node
						.getParentNode() );
				}

				public boolean getIsIgnorableWhitespace()
				{
					return getText().trim().length() == 0;
				}
			};
		}
		else
			return new TXWrapper( node );
	}

	/**
	 * Creates an element of the given name in the target's document. At level 2 or higher,
	 * required attributes and required child content are added; at lower levels only required
	 * attributes. Without a target node there is no document to create it in, so null is returned.
	 */
	public Element createMinimalValidElement( final String name,
											  final String id )
	{
		if ( targetNode == null )
			return null;

		final Element newElement =
			targetNode.getOwnerDocument().createElement( name );

		if ( dtd != null )
			if ( state >= 2 )
				addRequiredContent( newElement, id );
			else
				addRequiredAttributes( newElement, id );

		return newElement;
	}

	/**
	 * Gives every #REQUIRED attribute the element lacks a value. An ID gets the supplied id or
	 * "undefined". IDREF and IDREFS take the next identifier from one enumeration of the
	 * document's IDs shared across this element's attributes, so successive ones get different
	 * IDs, with "undefined" once it runs out. An enumerated group gets its first value, and other
	 * types get "undefined".
	 */
	public void addRequiredAttributes( final Element element, final String id )
	{
		if ( dtd == null )
			return;

		for ( Enumeration enum1 =
			dtd.getAttributeDeclarations( element.getNodeName() ), enum2 =
			null; enum1.hasMoreElements(); )
		{
			final AttDef ad = (AttDef) enum1.nextElement();
			if ( ad.getDefaultType() == AttDef.REQUIRED
				 && !element.hasAttribute( ad.getName() ) )
			{
				switch ( ad.getDeclaredType() )
				{
					case AttDef.ID:
					element.setAttribute( ad.getName(),
						 id != null ? id : "undefined" );
					break;
					case AttDef.IDREF:
					case AttDef.IDREFS:
					if ( enum2 == null )
						enum2 =
							( (CoreDocumentImpl)
							element.getOwnerDocument() ).getIdentifiers();
					if ( enum2.hasMoreElements() )
						element.setAttribute( ad.getName(),
							 (String) enum2.nextElement() );
					else
						element.setAttribute( ad.getName(), "undefined" );
					break;
					case AttDef.NAME_TOKEN_GROUP:
					final Enumeration enum3 = ad.elements();
					if ( enum3.hasMoreElements() )
						element.setAttribute( ad.getName(),
							 (String) enum3.nextElement() );
					else
						element.setAttribute( ad.getName(), "undefined" );
					break;
					default:
					element.setAttribute( ad.getName(), "undefined" );
					break;
				}
			}
		}
	}

	/**
	 * Returns whether the element ended up with any attribute or child, counting any it had before
	 * the call.
	 */
	public boolean addRequiredContent( final Element element, final String id )
	{
		addRequiredContentInternal( element, new HashSet(), id );
		return element.hasAttributes() || element.hasChildNodes();
	}

	/**
	 * Fills in required attributes and, if the element is still empty and its content does not
	 * already check, adds children. It then recurses into those children. parents holds the names
	 * on the current path, so a recursive model such as a containing b containing a stops at the
	 * second a, which gets only attributes. Each child receives its own copy of the path.
	 */
	private void addRequiredContentInternal( final Element element, final Set parents,
																			   final String id )
	{
		addRequiredAttributes( element, id );
		if ( element.hasChildNodes() )
			return;

		final String name = element.getNodeName();
		if ( parents.contains( name ) )
			return;

		parents.add( name );

		if ( dtd.checkContent( new TXWrapper( element ) ) )
			return;

		int complexityLevel = 1;
		final Hashtable table = dtd.prepareTable( name );
		// Status -1 means give up, 1 means children were added, and 0 means retry with a higher
		// complexity level. A missing table gives up at once.
		int status = ( table == null ) ? -1
			: 0;
		// Each round that adds nothing raises the level by one, which allows one more stacked
		// child in tryAddNextChild's second pass.
		while ( status == 0 )
			status = tryAddNextChild( element, table, complexityLevel ++ );

		if ( status == -1 )
			return;

		for ( Node child = element.getFirstChild(); child != null; child = child
			.getNextSibling() )
			addRequiredContentInternal( (Element) child, new HashSet( parents ), id );
	}

	/**
	 * The first pass tries each appendable name as a single child; #PCDATA becomes a text node
	 * with fixed content. A child is kept if both the parent's and the child's content check. The
	 * second pass appends an element child and requires full validity. Above level 1 it recurses
	 * to add further children at level - 1, removing the child when that fails. The result is 1 on
	 * success, 0 if nothing fit, and -1 if nothing is appendable.
	 */
	private int tryAddNextChild( final Element element, final Hashtable table,
								 final int level )
	{
		final Hashtable appendableTable =
			dtd.getAppendableElements( element, table );

		final List appendableList = convertAppendableTableToList( appendableTable );
		final int listSize = appendableList.size();

		if ( listSize == 0 )
			return -1;

		final Document document = element.getOwnerDocument();

		for ( int i = 0; i < listSize; i ++ )
		{
			final String elementName = (String) appendableList.get( i );
			final Node child;
			if ( elementName == "#PCDATA" )
				child = document.createTextNode( "???" );
			else
				child = document.createElement( elementName );
			element.appendChild( child );

			if ( dtd.checkContent( new TXWrapper( element ) )
						&& dtd.checkContent( new TXWrapper( child ) ) )
			{
				return 1;
			}
			else
				element.removeChild( child );
		}

		for ( int i = 0; i < listSize; i ++ )
		{
			final Element child = document.createElement( (String) appendableList.
				get( i ) );
			element.appendChild( child );

			if ( isValid( element ) )
				return 1;
			else if ( level > 1
				 && tryAddNextChild( element, appendableTable, level - 1 ) == 1 )
				return 1;
			else
				element.removeChild( child );
		}

		return 0;
	}

	/**
	 * Builds the list of appendable names, leaving out the two fixed names, the marker entries and
	 * entries with status false. Each name goes in at a random index among those already placed:
	 * the first at 0, the second always at nextInt(1) = 0, the third at 0 or 1. The order, and so
	 * the order of trials in tryAddNextChild, can differ between calls.
	 */
	private static List convertAppendableTableToList( final Hashtable table )
	{
		final List list = new ArrayList();
		int i = -1;
		final Random random = new Random();

		for ( Enumeration enumeration = table.elements(); enumeration
			.hasMoreElements(); )
		{
			final InsertableElement ie =
				(InsertableElement) enumeration.nextElement();
			if ( !ie.name.equals( "delta-link" )
				 && !ie.name.equals( "gmt-link" )
				 && ie.name != " *EOC* "
				 && ie.name != " *ERROR* " && ie.status )
				list.add( ++ i == 0 ? 0
					: random.nextInt( i ), ie.name );
		}

		return list;
	}

	public boolean isLoaded() {
		// True only when checking is enabled (state not 0) and a DTD was parsed successfully.
		return state != 0 && dtd != null;
	}

	// ************************************************************************
	// * Inner Classes
	// ************************************************************************

	private static class ParserDummy
		implements StreamProducer, ErrorListener
	{
		// Implementation of the interface com.ibm.xml.parser.ErrorListener
		public int error( final String url, final int line, final int column,
								final Object obj, final String msg )
		{
			// The column printed is one less than the reported one. Each reported error returns 1.
			System.err.println( "Error occured while parsing DTD \"" + url
									   + "\" at " + line + "/" + ( column - 1 ) + ":\n    "
				+ obj + " - " + msg );
			return 1;
		}

		// Implementation of the interface com.ibm.xml.parser.StreamProducer
		public void closeInputStream( Source source ) {}

		// Implementation of the interface com.ibm.xml.parser.StreamProducer
		public Source getInputStream( final String name, final String publicId,
									 final String systemId ) throws IOException
		{
			// The system ID is opened with new URL(...), so it has to be a form that URL accepts.
			// Otherwise the IOException goes back to the parser.
			System.out.println( "DTDHelper: resolving entity - systemID =  " +
			  	systemId );
			return new Source( new URL( systemId ).openStream() );
		}

		// Implementation of the interface com.ibm.xml.parser.StreamProducer;
		// catalogs are ignored.
		public void loadCatalog( final Reader reader ) throws IOException {}
	}

	/**
	 * TXElement wrapper that delegates the DOM method calls to a wrapped
	 * node, so that the XML4J DTD can work on arbitrary DOM nodes.
	 */
	public final static class TXWrapper extends TXElement
	{
		/** The delegated node. */
		Node	delegateNode;

		/**
		 * Set only for element nodes, and the Element-interface methods below dereference it.
		 */
		Element	delegateElement;

		public TXWrapper( final Node node )
		{
			// TXElement is built with the node's name only. Every DOM call below is answered by
			// the wrapped node.
			super( node.getNodeName() );
			delegateNode = node;
			if ( node.getNodeType() == Node.ELEMENT_NODE )
				delegateElement = (Element) node;
		}

		// ********************************************************************
		// * From the class com.ibm.xml.parser.TXElement
		// ********************************************************************

		public String toString()
		{
			return delegateNode.toString();
		}

		// ********************************************************************
		// * From the implemented interface org.w3c.dom.Node
		// ********************************************************************

		public String getNodeName()
		{
			return delegateNode.getNodeName();
		}

		public String getNodeValue() throws
			DOMException
		{
			return delegateNode.getNodeValue();
		}

		public void setNodeValue( String nodeValue ) throws
			DOMException
		{
			delegateNode.setNodeValue( nodeValue );
		}

		public short getNodeType()
		{
			return delegateNode.getNodeType();
		}

		public Node getParentNode()
		{
			return delegateNode.getParentNode();
		}

		public NodeList getChildNodes()
		{
			return delegateNode.getChildNodes();
		}

		public Node getFirstChild()
		{
			// First, last, previous and next nodes are converted to TX types so XML4J can keep
			// walking. getParentNode and getChildNodes hand back the plain DOM objects.
			return DTDHelperXML4J.convertNodeToTX( delegateNode.getFirstChild() );
		}

		public Node getLastChild()
		{
			return DTDHelperXML4J.convertNodeToTX( delegateNode.getLastChild() );
		}

		public Node getPreviousSibling()
		{
			return DTDHelperXML4J.
				convertNodeToTX( delegateNode.getPreviousSibling() );
		}

		public Node getNextSibling()
		{
			return DTDHelperXML4J.
				convertNodeToTX( delegateNode.getNextSibling() );
		}

		public NamedNodeMap getAttributes()
		{
			return delegateNode.getAttributes();
		}

		public Document getOwnerDocument()
		{
			return delegateNode.getOwnerDocument();
		}

		public Node insertBefore(Node newChild, Node refChild)
			throws org.w3c.dom.DOMException
		{
			return delegateNode.insertBefore(newChild, refChild);
		}

		public Node replaceChild(Node newChild, Node oldChild)
			throws org.w3c.dom.DOMException
		{
			return delegateNode.replaceChild(newChild, oldChild);
		}

		public Node removeChild(Node oldChild)
			throws org.w3c.dom.DOMException
		{
			try
			{
				// A DOMException is swallowed and oldChild returned, so removing a node that is
				// not a child does not fail the trial-removal loops.
				return delegateNode.removeChild(oldChild);
			}
			catch ( DOMException de )
			{
				return oldChild;
			}
		}

		public Node appendChild(Node newChild)
			throws org.w3c.dom.DOMException
		{
			return delegateNode.appendChild(newChild);
		}

		public boolean hasChildNodes()
		{
			return delegateNode.hasChildNodes();
		}

		public Node cloneNode(boolean deep)
		{
			return delegateNode.cloneNode(deep);
		}

		public void normalize()
		{
			delegateNode.normalize();
		}

		public boolean isSupported(String feature, String version)
		{
			return delegateNode.isSupported( feature, version );
		}

		public String getNamespaceURI() {
			return delegateNode.getNamespaceURI();
		}

		public String getPrefix() {
			return delegateNode.getPrefix();
		}

		public void setPrefix( String prefix ) throws org.w3c.dom.DOMException {
			delegateNode.setPrefix( prefix );
		}

		public String getLocalName() {
			return delegateNode.getLocalName();
		}

		public boolean hasAttributes() {
			return delegateNode.hasAttributes();
		}

		// ********************************************************************
		// * From the implemented interface org.w3c.dom.Element
		// ********************************************************************

		public String getTagName() {
			return delegateElement.getTagName();
		}

		public String getAttribute( String name ) {
			return delegateElement.getAttribute( name );
		}

		public void setAttribute( String name, String value )
			throws org.w3c.dom.DOMException {
			delegateElement.setAttribute( name, value );
		}

		public void removeAttribute( String name )
			throws org.w3c.dom.DOMException {
			delegateElement.removeAttribute( name );
		}

		public Attr getAttributeNode( String name ) {
			return delegateElement.getAttributeNode( name );
		}

		public Attr setAttributeNode( Attr newAttr )
			throws org.w3c.dom.DOMException {
			return delegateElement.setAttributeNode( newAttr );
		}

		public Attr removeAttributeNode( Attr oldAttr )
			throws org.w3c.dom.DOMException {
			return delegateElement.removeAttributeNode( oldAttr );
		}

		public NodeList getElementsByTagName( String name ) {
			return delegateElement.getElementsByTagName( name );
		}

		public String getAttributeNS( String namespaceURI, String localName ) {
			return delegateElement.getAttributeNS( namespaceURI, localName );
		}

		public void setAttributeNS (
			String namespaceURI, String qualifiedName, String value
			) throws org.w3c.dom.DOMException {
			delegateElement.setAttributeNS( namespaceURI, qualifiedName, value );
		}

		public void removeAttributeNS( String namespaceURI, String localName )
			throws org.w3c.dom.DOMException {
			delegateElement.removeAttributeNS( namespaceURI, localName );
		}

		public Attr getAttributeNodeNS( String namespaceURI, String localName ) {
			return delegateElement.getAttributeNodeNS( namespaceURI, localName );
		}

		public Attr setAttributeNodeNS( Attr newAttr ) throws DOMException {
			return delegateElement.setAttributeNodeNS( newAttr );
		}

		public NodeList getElementsByTagNameNS (
			String namespaceURI, String localName
			) {
			return delegateElement.getElementsByTagNameNS(
											   namespaceURI, localName );
		}

		public boolean hasAttribute( String name ) {
			return delegateElement.hasAttribute( name );
		}

		public boolean hasAttributeNS( String namespaceURI, String localName ) {
			return delegateElement.hasAttributeNS( namespaceURI, localName );
		}
	}
}
