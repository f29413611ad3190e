/*
 * Builds an on-suspend element from SAX events. The element holds at most one child of each of six
 * kinds: ask, if-then-else, parameter-assignment, plan-activation, set-context and
 * variable-assignment. Parsing works as a relay: every event reaches this object, and while a
 * child's subtree is open, startElement and endElement pass the event on to the node named by
 * zeus_currentUNode. On a recognised child tag, startElement creates the child with newInstance,
 * links it back to this node, makes it current and replays the tag to it. When a node receives its
 * own end tag, it makes its parent UNode current again, and this is how control climbs back up.
 * Unknown tags and repeated children are counted in unknownElement, and their whole subtree is
 * ignored.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.List;
import java.util.Map;

/**
 * Inheriting DefaultHandler gives empty bodies for the SAX callbacks not overridden here, such as
 * characters, so text content is dropped.
 */
public class OnSuspend
    extends org.xml.sax.helpers.DefaultHandler
    implements java.lang.Cloneable, Unmarshallable,
               at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement
{

    /**
     * --------------------------------------------------------------------
     *
     *
     *
     *                       Class and memeber variables
     *
     *
     *
     *
     * --------------------------------------------------------------------
     */

    /**
     * This XML tag's name
     */
    public static final String ZEUS_XML_NAME = "on-suspend";

    /**
     * This ZEUS element's ID
     */
    public static final int ZEUS_TYPE = 128;


    /**
     * The element that created this one during parsing, set through setZeusParent; it stays null
     * for an element that no parent created.
     */
    private ZeusElement zeusParent;

    /**
     * a list of all this element's children
     */
    private java.util.List childrenList;

    /**
     * The line number in the xml file.
     */
    private int zeusLineNumber;

    /**
     * A map of all attribute for this xml element
     */
    private java.util.Map attributeMap;

    /**
     * Count unknown subelements; used for skipping unknown subtrees.
     */
    private int unknownElement = 0;


    /**
     * Elements and attributes declared by this element
     */
    private Ask ask;

    /**
     * Elements and attributes declared by this element
     */
    private IfThenElse ifThenElse;

    /**
     * Elements and attributes declared by this element
     */
    private ParameterAssignment parameterAssignment;

    /**
     * Elements and attributes declared by this element
     */
    private PlanActivation planActivation;

    /**
     * Elements and attributes declared by this element
     */
    private SetContext setContext;

    /**
     * Elements and attributes declared by this element
     */
    private VariableAssignment variableAssignment;


    /**
     * The node that receives the next start and end tags: this object while its own content is
     * read, or the child whose subtree is open. It is null until setCurrentUNode is first called.
     */
    private Unmarshallable zeus_currentUNode;

    /**
     * The node made current again when this element's end tag arrives; if it is null, endElement
     * changes nothing.
     */
    private Unmarshallable zeus_parentUNode;

    /**
     * Set by the first on-suspend start tag so that this tag is read as the element's own; a later
     * on-suspend tag falls through to the child checks and ends up skipped as unknown.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Prefix-to-URI bindings reported to this handler; a repeated prefix overwrites the earlier
     * URI.
     */
    private java.util.Map namespaceMappings = new java.util.HashMap();


    /**
     * --------------------------------------------------------------------
     *
     *
     *
     *                          Prototype handling
     *
     *
     *
     *
     * --------------------------------------------------------------------
     */

    /**
     * A prototype of this class for instantiation
     */
    private static at.ac.tuwien.asgaard.asbru.xmlBeans.OnSuspend prototype = null;

    /**
     * Sets a prototype from which this class can be instantiated.
     */
    public static void setPrototype( at.ac.tuwien.asgaard.asbru.xmlBeans.OnSuspend newPrototype )
    {
        prototype = newPrototype;
    }

    /**
     * new instance creator
     */
    public static at.ac.tuwien.asgaard.asbru.xmlBeans.OnSuspend newInstance()
    {
        // With a prototype set, the copy gets its own children list and attribute map, filled with
        // the prototype's entries. A field-by-field clone would otherwise leave both objects
        // adding to the same two collections. Without a prototype, a fresh empty instance is
        // returned.
        try
        {
        	if( prototype != null )
        	{
        		at.ac.tuwien.asgaard.asbru.xmlBeans.OnSuspend copy = (at.ac.tuwien.asgaard.asbru.xmlBeans.OnSuspend) prototype.clone();
        		copy.childrenList = new java.util.ArrayList( prototype.childrenList );
        		copy.attributeMap = new java.util.HashMap( prototype.attributeMap );
        		return copy;
        	}
        	return new at.ac.tuwien.asgaard.asbru.xmlBeans.OnSuspend();
        }
        catch( java.lang.CloneNotSupportedException cnse )
        {
        }

        // Reached only when clone throws CloneNotSupportedException, so callers must handle a null
        // result.
        return null;
    }



    /**
     * --------------------------------------------------------------------
     *
     *
     *
     *                       Ctors.
     *
     *
     *
     *
     * --------------------------------------------------------------------
     */

    /**
     * The default ctor
     */
    public OnSuspend()
    {
    	// Both collections start empty; the six child fields stay null until their tags are
    	// parsed.
    	childrenList = new java.util.ArrayList();

        attributeMap = new java.util.HashMap();
    }


	/**
	 * --------------------------------------------------------------------
	 *
	 *
	 *
	 *                 Implemented ZeusElement interface
	 *
	 *
	 *
	 *
	 * --------------------------------------------------------------------
	 */
	public String getZeusElementName()
	{
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList()
	{
		return childrenList;
	}

	/**
	 * Returns null only when there are no children; with a non-empty list, an index out of range
	 * throws IndexOutOfBoundsException.
	 */
	public ZeusElement getZeusChild( int idx )
	{
		return (childrenList.isEmpty() ? null : (ZeusElement)childrenList.get( idx ));
	}

	public Map getZeusAttributeMap()
	{
		return attributeMap;
	}

	public String getZeusAttribute(String attrName)
	{
		// Null when the key is absent; the parsing code in this class adds no entries to the map.
		return (String)attributeMap.get( attrName );
	}

	public int getZeusLineNumber()
	{
		// Stays 0 until the element's own start tag has been read.
		return zeusLineNumber;
	}

	public ZeusElement getZeusParent()
	{
		return zeusParent;
	}

	public int getZeusType()
	{
		return ZEUS_TYPE;
	}


    /**
     * --------------------------------------------------------------------
     *
     *
     *
     *                Getter / Setter / Adder
     *
     *
     *
     *
     * --------------------------------------------------------------------
     */

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.Ask getAsk()
    {
        return ask;
    }

    /**
     * Setter
     */
    private void setAsk( at.ac.tuwien.asgaard.asbru.xmlBeans.Ask ask )
    {
        // Called only from startElement, after the child has handled its start tag. Each of the
        // six setters both stores the field and appends to childrenList, so childrenList lists the
        // children in document order.
        this.ask = ask;
        this.childrenList.add( ask );
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse getIfThenElse()
    {
        return ifThenElse;
    }

    /**
     * Setter
     */
    private void setIfThenElse( at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse ifThenElse )
    {
        this.ifThenElse = ifThenElse;
        this.childrenList.add( ifThenElse );
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment getParameterAssignment()
    {
        return parameterAssignment;
    }

    /**
     * Setter
     */
    private void setParameterAssignment( at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment parameterAssignment )
    {
        this.parameterAssignment = parameterAssignment;
        this.childrenList.add( parameterAssignment );
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation getPlanActivation()
    {
        return planActivation;
    }

    /**
     * Setter
     */
    private void setPlanActivation( at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation planActivation )
    {
        this.planActivation = planActivation;
        this.childrenList.add( planActivation );
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext getSetContext()
    {
        return setContext;
    }

    /**
     * Setter
     */
    private void setSetContext( at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext setContext )
    {
        this.setContext = setContext;
        this.childrenList.add( setContext );
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment getVariableAssignment()
    {
        return variableAssignment;
    }

    /**
     * Setter
     */
    private void setVariableAssignment( at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment variableAssignment )
    {
        this.variableAssignment = variableAssignment;
        this.childrenList.add( variableAssignment );
    }


    /**
     * --------------------------------------------------------------------
     *
     *
     *
     *                Unmarshallable interface callback
     *
     *
     *
     *
     * --------------------------------------------------------------------
     */

    public Unmarshallable getParentUNode()
    {
        return zeus_parentUNode;
    }

    public void setParentUNode( Unmarshallable pUNode )
    {
        this.zeus_parentUNode = pUNode;
    }

    public Unmarshallable getCurrentUNode()
    {
        return zeus_currentUNode;
    }

    public void setCurrentUNode( Unmarshallable zeus_currentUNode )
    {
        this.zeus_currentUNode = zeus_currentUNode;
    }


    void setZeusParent( ZeusElement zeusParent )
    {
        this.zeusParent = zeusParent;
    }


    /**
     * --------------------------------------------------------------------
     *
     *
     *
     *                SAX callbacks
     *
     *
     *
     *
     * --------------------------------------------------------------------
     */

    /**
    * ContentHandler callback
    */
    public void startPrefixMapping( String prefix, String uri )
    {
        this.namespaceMappings.put( prefix, uri );
    }


    /**
     * ContentHandler callback
     */
    public void startElement(
        String uri,
        String localName,
        String qName,
        org.xml.sax.Attributes attributes)
        throws org.xml.sax.SAXException
    {
        // Forward while a child subtree is open. Because zeus_currentUNode starts null,
        // setCurrentUNode must be called before the first event, or this line throws
        // NullPointerException.
        if( zeus_currentUNode != this )
        {
            zeus_currentUNode.startElement( uri, localName, qName, attributes );
            return;
        }

        // Start tags inside a skipped subtree are skipped as well.
        if( this.unknownElement > 0 )
        {
            // A start tag inside a skipped subtree deepens the count so that its end tag balances
            // it; for <x><y/></x> the count goes 1, 2, 1, 0.
            this.unknownElement++;
            return;
        }


        // first allow processing by myself
        if( localName.equals( ZEUS_XML_NAME ) && zeus_thisNodeHandled == false )
        {
            // Records the line the shared PlanLibrary locator reports for this start tag.
            zeusLineNumber =
                    PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;
        }
        else
        {

            // Handling children; a repeated child is skipped as unknown

            if( localName.equals( "ask" ) && this.ask == null )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.Ask ask =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .Ask.newInstance();
                // zeus_currentUNode equals this here, because of the check at the top, so the
                // child's parent UNode is this node.
                ask.setParentUNode( zeus_currentUNode );

                ask.setZeusParent( this );

                // The child must be its own current node before the tag is replayed to it, or its
                // startElement would forward the tag to null.
                ask.setCurrentUNode( ask );
                // From here on, every start and end tag passes through this node to the child
                // until control is handed back.
                this.setCurrentUNode
                    ( ask );
                // Replaying the start tag lets the child process its own opening tag and
                // attributes.
                ask.startElement
                    ( uri, localName, qName, attributes );
                // Stored only after the child has read its tag; the field is now non-null, which
                // turns a second ask into an unknown element.
                this.setAsk(ask);
                return;
            }

            // Same steps as for ask; only the first if-then-else is accepted.
            if( localName.equals( "if-then-else" ) && this.ifThenElse == null )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse ifThenElse =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .IfThenElse.newInstance();
                ifThenElse.setParentUNode( zeus_currentUNode );

                ifThenElse.setZeusParent( this );

                ifThenElse.setCurrentUNode( ifThenElse );
                this.setCurrentUNode
                    ( ifThenElse );
                ifThenElse.startElement
                    ( uri, localName, qName, attributes );
                this.setIfThenElse(ifThenElse);
                return;
            }

            if( localName.equals( "parameter-assignment" ) && this.parameterAssignment == null )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment parameterAssignment =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .ParameterAssignment.newInstance();
                parameterAssignment.setParentUNode( zeus_currentUNode );

                parameterAssignment.setZeusParent( this );

                parameterAssignment.setCurrentUNode( parameterAssignment );
                this.setCurrentUNode
                    ( parameterAssignment );
                parameterAssignment.startElement
                    ( uri, localName, qName, attributes );
                this.setParameterAssignment(parameterAssignment);
                return;
            }

            if( localName.equals( "plan-activation" ) && this.planActivation == null )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation planActivation =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .PlanActivation.newInstance();
                planActivation.setParentUNode( zeus_currentUNode );

                planActivation.setZeusParent( this );

                planActivation.setCurrentUNode( planActivation );
                this.setCurrentUNode
                    ( planActivation );
                planActivation.startElement
                    ( uri, localName, qName, attributes );
                this.setPlanActivation(planActivation);
                return;
            }

            if( localName.equals( "set-context" ) && this.setContext == null )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext setContext =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .SetContext.newInstance();
                setContext.setParentUNode( zeus_currentUNode );

                setContext.setZeusParent( this );

                setContext.setCurrentUNode( setContext );
                this.setCurrentUNode
                    ( setContext );
                setContext.startElement
                    ( uri, localName, qName, attributes );
                this.setSetContext(setContext);
                return;
            }

            if( localName.equals( "variable-assignment" ) && this.variableAssignment == null )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment variableAssignment =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .VariableAssignment.newInstance();
                variableAssignment.setParentUNode( zeus_currentUNode );

                variableAssignment.setZeusParent( this );

                variableAssignment.setCurrentUNode( variableAssignment );
                this.setCurrentUNode
                    ( variableAssignment );
                variableAssignment.startElement
                    ( uri, localName, qName, attributes );
                this.setVariableAssignment(variableAssignment);
                return;
            }

            // No branch matched, either because the tag is unrecognised or because it repeats an
            // accepted child; skipping its subtree starts with a count of 1.
            unknownElement++;
        }
    }


    /**
    * ContentHandler callback
    */
    public void endElement(
        java.lang.String namespaceURI,
        java.lang.String localName,
        java.lang.String qName)
        throws org.xml.sax.SAXException
    {
        // The count is raised only while this node is current and no child is open, so a positive
        // count means this end tag closes a skipped element.
        if( this.unknownElement > 0 )
        {
            this.unknownElement--;
            return;
        }

        if( zeus_currentUNode != this )
        {
            // The open child, or a node below it, handles the end tag.
            zeus_currentUNode.endElement( namespaceURI, localName, qName );
            return;
        }

        // This end tag is the element's own, so child is this node itself.
        Unmarshallable child = getCurrentUNode();
        Unmarshallable parent = child.getParentUNode();

        if( parent != null )
        {
            // Hands control back so that the parent handles the next events. With no parent, this
            // node stays current.
            parent.setCurrentUNode( parent );
        }
    }

	/**
	 * Comment callbacks are ignored.
	 */
	public void comment(char[] ch, int start, int length) {
	}

}
