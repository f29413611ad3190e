/*
 * Builds an operation element from SAX events: an operator attribute plus any number of operand
 * children of twelve kinds, including nested operation elements, so that an expression forms a
 * tree. Events pass through this object and are forwarded to the node in zeus_currentUNode while a
 * child's subtree is open. A recognised child tag creates the child, makes it current and replays
 * the tag to it, and a node's own end tag makes its parent current again. Each child is kept both
 * in its per-kind list and in childrenList, which preserves the document order across kinds. The
 * operator string is checked against a static table that all instances share, and mapped to one of
 * the ATTR_OPERATOR_ indexes.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.List;
import java.util.Map;

/**
 * Inheriting DefaultHandler gives empty bodies for the SAX callbacks not overridden here, such as
 * characters.
 */
public class Operation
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
    public static final String ZEUS_XML_NAME = "operation";

    /**
     * This ZEUS element's ID
     */
    public static final int ZEUS_TYPE = 131;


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
    private java.util.List argumentRefList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List constantRefList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List functionCallList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List nowList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List numericalConstantList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List operationList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List parameterRefList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List planStateTransitionList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List qualitativeConstantList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List selfList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List stringConstantList;

    /**
     * Elements and attributes declared by this element
     */
    private java.util.List variableRefList;

    /**
     * The operator text exactly as read; it stays null until a valid operator attribute is parsed.
     */
    private String operator;

    /**
     * Position of operator in the valid-value table. It stays 0 when no operator was read, which
     * is the same value as ATTR_OPERATOR_ADD, so check getOperator for null before trusting this
     * index.
     */
    private int operator_Index;

    /**
     * Specifies the int value of the operator
     * attribute of this element.
     *
     * <code>ATTR_OPERATOR_ADD</code>, <code>ATTR_OPERATOR_MULTIPLY</code>, <code>ATTR_OPERATOR_SUBTRACT</code>, <code>ATTR_OPERATOR_DIVIDE</code>, <code>ATTR_OPERATOR_MODULO</code>, <code>ATTR_OPERATOR_POWER</code>, <code>ATTR_OPERATOR_ROOT</code>, <code>ATTR_OPERATOR_MINIMUM</code>, <code>ATTR_OPERATOR_MAXIMUM</code>, <code>ATTR_OPERATOR_ABSOLUTE_VALUE</code>, <code>ATTR_OPERATOR_SIGN</code>.
     */
    public static final int ATTR_OPERATOR_ADD = 0;
    public static final int ATTR_OPERATOR_MULTIPLY = 1;
    public static final int ATTR_OPERATOR_SUBTRACT = 2;
    public static final int ATTR_OPERATOR_DIVIDE = 3;
    public static final int ATTR_OPERATOR_MODULO = 4;
    public static final int ATTR_OPERATOR_POWER = 5;
    public static final int ATTR_OPERATOR_ROOT = 6;
    public static final int ATTR_OPERATOR_MINIMUM = 7;
    public static final int ATTR_OPERATOR_MAXIMUM = 8;
    public static final int ATTR_OPERATOR_ABSOLUTE_VALUE = 9;
    /**
     * The constants follow the order in which setOperator fills zeus_validOperator, so an index
     * taken from that table can be compared directly with them.
     */
    public static final int ATTR_OPERATOR_SIGN = 10;

    /**
     * Static, so this flag and the table below are shared by every Operation instance, not kept
     * per element.
     */
    private static boolean zeus_OperatorInitialized = false;
    private static java.util.ArrayList zeus_validOperator = null;

    /**
     * The node that receives the next start and end tags: this object, or the child whose subtree
     * is open. It is null until setCurrentUNode is first called.
     */
    private Unmarshallable zeus_currentUNode;

    /**
     * The node made current again when this element's end tag arrives; if it is null, endElement
     * changes nothing.
     */
    private Unmarshallable zeus_parentUNode;

    /**
     * Set by the first operation start tag so that this tag is read as the element's own; any
     * later operation tag is parsed as a nested operation child.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Prefix-to-URI bindings reported to this handler; a repeated prefix overwrites the earlier
     * one.
     */
    private java.util.Map namespaceMappings;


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
    private static at.ac.tuwien.asgaard.asbru.xmlBeans.Operation prototype = null;

    /**
     * Sets a prototype from which this class can be instantiated.
     */
    public static void setPrototype( at.ac.tuwien.asgaard.asbru.xmlBeans.Operation newPrototype )
    {
        prototype = newPrototype;
    }

    /**
     * new instance creator
     */
    public static at.ac.tuwien.asgaard.asbru.xmlBeans.Operation newInstance()
    {
        try
        {
        	// A prototype copy is made with clone(), so the constructor does not run for it; a
        	// fresh instance comes from the default constructor.
        	return prototype != null ? (at.ac.tuwien.asgaard.asbru.xmlBeans.Operation) prototype.clone() : new at.ac.tuwien.asgaard.asbru.xmlBeans.Operation();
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
     * The default ctor.
     */
    public Operation()
    {
        super();
        // One LinkedList per child kind; parsing appends to it and the indexed getters read from
        // it.
        this.argumentRefList = new java.util.LinkedList();
        this.constantRefList = new java.util.LinkedList();
        this.functionCallList = new java.util.LinkedList();
        this.nowList = new java.util.LinkedList();
        this.numericalConstantList = new java.util.LinkedList();
        this.operationList = new java.util.LinkedList();
        this.parameterRefList = new java.util.LinkedList();
        this.planStateTransitionList = new java.util.LinkedList();
        this.qualitativeConstantList = new java.util.LinkedList();
        this.selfList = new java.util.LinkedList();
        this.stringConstantList = new java.util.LinkedList();
        this.variableRefList = new java.util.LinkedList();


        // Clearing the shared table here costs only a rebuild on the next setOperator call: the
        // table's contents are fixed, so no instance ever sees different valid values.
        zeus_OperatorInitialized = false;
        zeus_validOperator = null;

        namespaceMappings = new java.util.HashMap();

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

	public ZeusElement getZeusChild( int idx )
	{
		// Returns null only when there are no children; with a non-empty list, an index out of
		// range throws IndexOutOfBoundsException.
		return (childrenList.isEmpty() ? null : (ZeusElement)childrenList.get( idx ));
	}

	public Map getZeusAttributeMap()
	{
		return attributeMap;
	}

	public String getZeusAttribute(String attrName)
	{
		// Null when the key is absent; parsing puts only the operator entry into this map.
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
    public java.util.List getArgumentRefList()
    {
        // The list object itself is returned, so a caller's changes show up in this element but
        // not in childrenList.
        return argumentRefList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.ArgumentRef getArgumentRef( int idx )
    {
        // The index counts argument-ref children only, not positions in childrenList.
        // LinkedList.get walks the list from one end, and an index out of range throws
        // IndexOutOfBoundsException.
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .ArgumentRef) this.argumentRefList.get( idx );
    }

    /**
     * Adder
     */
    private void addArgumentRef( at.ac.tuwien.asgaard.asbru.xmlBeans.ArgumentRef argumentRef )
    {
        // Adds the child to both the per-kind list and childrenList. The two stay in step because
        // parsing adds children only through these private adders.
        this.argumentRefList.add( argumentRef );

        this.childrenList.add( argumentRef );
    }

    /**
     * Getter
     */
    public java.util.List getConstantRefList()
    {
        return constantRefList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef getConstantRef( int idx )
    {
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .ConstantRef) this.constantRefList.get( idx );
    }

    /**
     * Adder
     */
    private void addConstantRef( at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef constantRef )
    {
        this.constantRefList.add( constantRef );

        this.childrenList.add( constantRef );
    }

    /**
     * Getter
     */
    public java.util.List getFunctionCallList()
    {
        return functionCallList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionCall getFunctionCall( int idx )
    {
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .FunctionCall) this.functionCallList.get( idx );
    }

    /**
     * Adder
     */
    private void addFunctionCall( at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionCall functionCall )
    {
        this.functionCallList.add( functionCall );

        this.childrenList.add( functionCall );
    }

    /**
     * Getter
     */
    public java.util.List getNowList()
    {
        return nowList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.Now getNow( int idx )
    {
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .Now) this.nowList.get( idx );
    }

    /**
     * Adder
     */
    private void addNow( at.ac.tuwien.asgaard.asbru.xmlBeans.Now now )
    {
        this.nowList.add( now );

        this.childrenList.add( now );
    }

    /**
     * Getter
     */
    public java.util.List getNumericalConstantList()
    {
        return numericalConstantList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant getNumericalConstant( int idx )
    {
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .NumericalConstant) this.numericalConstantList.get( idx );
    }

    /**
     * Adder
     */
    private void addNumericalConstant( at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant numericalConstant )
    {
        this.numericalConstantList.add( numericalConstant );

        this.childrenList.add( numericalConstant );
    }

    /**
     * Getter
     */
    public java.util.List getOperationList()
    {
        return operationList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.Operation getOperation( int idx )
    {
        // Nested operations are returned as Operation objects with their own operator and
        // operands. For example, (a+b)*c is parsed as a multiply operation whose operationList
        // holds an add operation, with c as another child.
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .Operation) this.operationList.get( idx );
    }

    /**
     * Adder
     */
    private void addOperation( at.ac.tuwien.asgaard.asbru.xmlBeans.Operation operation )
    {
        this.operationList.add( operation );

        this.childrenList.add( operation );
    }

    /**
     * Getter
     */
    public java.util.List getParameterRefList()
    {
        return parameterRefList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef getParameterRef( int idx )
    {
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .ParameterRef) this.parameterRefList.get( idx );
    }

    /**
     * Adder
     */
    private void addParameterRef( at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef parameterRef )
    {
        this.parameterRefList.add( parameterRef );

        this.childrenList.add( parameterRef );
    }

    /**
     * Getter
     */
    public java.util.List getPlanStateTransitionList()
    {
        return planStateTransitionList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.PlanStateTransition getPlanStateTransition( int idx )
    {
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .PlanStateTransition) this.planStateTransitionList.get( idx );
    }

    /**
     * Adder
     */
    private void addPlanStateTransition( at.ac.tuwien.asgaard.asbru.xmlBeans.PlanStateTransition planStateTransition )
    {
        this.planStateTransitionList.add( planStateTransition );

        this.childrenList.add( planStateTransition );
    }

    /**
     * Getter
     */
    public java.util.List getQualitativeConstantList()
    {
        return qualitativeConstantList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant getQualitativeConstant( int idx )
    {
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .QualitativeConstant) this.qualitativeConstantList.get( idx );
    }

    /**
     * Adder
     */
    private void addQualitativeConstant( at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant qualitativeConstant )
    {
        this.qualitativeConstantList.add( qualitativeConstant );

        this.childrenList.add( qualitativeConstant );
    }

    /**
     * Getter
     */
    public java.util.List getSelfList()
    {
        return selfList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.Self getSelf( int idx )
    {
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .Self) this.selfList.get( idx );
    }

    /**
     * Adder
     */
    private void addSelf( at.ac.tuwien.asgaard.asbru.xmlBeans.Self self )
    {
        this.selfList.add( self );

        this.childrenList.add( self );
    }

    /**
     * Getter
     */
    public java.util.List getStringConstantList()
    {
        return stringConstantList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant getStringConstant( int idx )
    {
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .StringConstant) this.stringConstantList.get( idx );
    }

    /**
     * Adder
     */
    private void addStringConstant( at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant stringConstant )
    {
        this.stringConstantList.add( stringConstant );

        this.childrenList.add( stringConstant );
    }

    /**
     * Getter
     */
    public java.util.List getVariableRefList()
    {
        return variableRefList;
    }

    /**
     * Getter
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.VariableRef getVariableRef( int idx )
    {
        return (at.ac.tuwien.asgaard.asbru.xmlBeans
                            .VariableRef) this.variableRefList.get( idx );
    }

    /**
     * Adder
     */
    private void addVariableRef( at.ac.tuwien.asgaard.asbru.xmlBeans.VariableRef variableRef )
    {
        this.variableRefList.add( variableRef );

        this.childrenList.add( variableRef );
    }


    /**
     * Getter
     */
    public String getOperator()
    {
        return this.operator;
    }

    /**
     * Getter
     */
    public int getOperator_Index()
    {
        return this.operator_Index;
    }

    /**
     * Setter
     */
    private void setOperator( String operator )
        throws java.lang.IllegalArgumentException
    {
        // The table is built on first use, or again after a constructor has cleared it; the order
        // of the additions fixes the index values.
        if( zeus_OperatorInitialized == false )
        {
            zeus_validOperator = new java.util.ArrayList();
            zeus_validOperator.add( "add" );
            zeus_validOperator.add( "multiply" );
            zeus_validOperator.add( "subtract" );
            zeus_validOperator.add( "divide" );
            zeus_validOperator.add( "modulo" );
            zeus_validOperator.add( "power" );
            zeus_validOperator.add( "root" );
            zeus_validOperator.add( "minimum" );
            zeus_validOperator.add( "maximum" );
            zeus_validOperator.add( "absolute-value" );
            zeus_validOperator.add( "sign" );
            zeus_OperatorInitialized = true;
        }
        // indexOf compares with equals, so the match is exact and case-sensitive: "divide" gives
        // 3, which is ATTR_OPERATOR_DIVIDE, while "Divide" gives -1.
        int idx = zeus_validOperator.indexOf( operator );
        if( idx == -1 )
        {
            // This exception is unchecked, so it leaves startElement as it is, not as a
            // SAXException. A null value also lands here, because indexOf(null) finds no entry in
            // this table.
            throw new java.lang.IllegalArgumentException( "Illegal value for attribute 'operator'" );
        }
        // The fields and the attribute map change only after the value is validated, so a rejected
        // value leaves the previous state in place.
        this.operator = operator;
        this.operator_Index = idx;

        // This is the only entry that parsing puts into attributeMap; getZeusAttribute with the
        // key operator returns the same string.
        this.attributeMap.put( "operator", operator );
    }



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
        // everything below an unknown element is skipped as well
        if( this.unknownElement > 0 )
        {
            // A start tag inside a skipped subtree raises the depth, so that each nested end tag
            // has a matching decrement; for <x><y/></x> the count goes 1, 2, 1, 0.
            this.unknownElement++;
            return;
        }
        // Here the skip counter is checked before forwarding; that counter is raised only while
        // this node is current, so the order does not change which node sees the event.
        if( zeus_currentUNode != this )
        {
            zeus_currentUNode.startElement( uri, localName, qName, attributes );
            return;
        }


        // first allow processing by myself
        if( localName.equals( ZEUS_XML_NAME ) && zeus_thisNodeHandled == false )
        {
            // Records the line the shared PlanLibrary locator reports for this start tag.
            zeusLineNumber =
                    PlanLibrary.SAX_LOCATOR.getLineNumber();

            // Only the attribute whose local name is operator is used; other attributes are
            // neither validated nor stored in attributeMap.
            int size = attributes.getLength();

            String attrName = null, attrValue = null;
            for( int idx = 0; idx < size; idx++ )
            {
                attrName = attributes.getLocalName( idx );
                attrValue = attributes.getValue( idx );

                if( attrName.equals( "operator" ) )
                {
                    // An invalid value throws here, before zeus_thisNodeHandled is set.
                    this.setOperator( attrValue );
                }
            }

            zeus_thisNodeHandled = true;
        }
        else
        {

            // Handling children

            if( localName.equals( "argument-ref" ) )
            {
                // There is no duplicate check, so every argument-ref creates a new child and the
                // children keep their document order.
                at.ac.tuwien.asgaard.asbru.xmlBeans.ArgumentRef argumentRef =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .ArgumentRef.newInstance();
                // zeus_currentUNode equals this here, because of the forwarding check above, so
                // the child will hand control back to this node.
                argumentRef.setParentUNode( zeus_currentUNode );

                argumentRef.setZeusParent( this );

                // The child must be its own current node before the tag is replayed to it, or its
                // startElement would forward the tag to null.
                argumentRef.setCurrentUNode( argumentRef );
                this.setCurrentUNode
                    ( argumentRef );
                // Replaying the start tag lets the child process its own opening tag and
                // attributes.
                argumentRef.startElement
                    ( uri, localName, qName, attributes );
                // Added only after the child has read its start tag, so that the tag's attributes
                // have already been processed.
                this.addArgumentRef(argumentRef);
                return;
            }

            if( localName.equals( "constant-ref" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef constantRef =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .ConstantRef.newInstance();
                constantRef.setParentUNode( zeus_currentUNode );

                constantRef.setZeusParent( this );

                constantRef.setCurrentUNode( constantRef );
                this.setCurrentUNode
                    ( constantRef );
                constantRef.startElement
                    ( uri, localName, qName, attributes );
                this.addConstantRef(constantRef);
                return;
            }

            if( localName.equals( "function-call" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionCall functionCall =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .FunctionCall.newInstance();
                functionCall.setParentUNode( zeus_currentUNode );

                functionCall.setZeusParent( this );

                functionCall.setCurrentUNode( functionCall );
                this.setCurrentUNode
                    ( functionCall );
                functionCall.startElement
                    ( uri, localName, qName, attributes );
                this.addFunctionCall(functionCall);
                return;
            }

            if( localName.equals( "now" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.Now now =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .Now.newInstance();
                now.setParentUNode( zeus_currentUNode );

                now.setZeusParent( this );

                now.setCurrentUNode( now );
                this.setCurrentUNode
                    ( now );
                now.startElement
                    ( uri, localName, qName, attributes );
                this.addNow(now);
                return;
            }

            if( localName.equals( "numerical-constant" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant numericalConstant =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .NumericalConstant.newInstance();
                numericalConstant.setParentUNode( zeus_currentUNode );

                numericalConstant.setZeusParent( this );

                numericalConstant.setCurrentUNode( numericalConstant );
                this.setCurrentUNode
                    ( numericalConstant );
                numericalConstant.startElement
                    ( uri, localName, qName, attributes );
                this.addNumericalConstant(numericalConstant);
                return;
            }

            // A nested operation tag reaches this branch because this node's own tag has already
            // been handled. Every later event passes through one startElement call per open level,
            // so deeply nested expressions make each event's call chain longer.
            if( localName.equals( "operation" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.Operation operation =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .Operation.newInstance();
                operation.setParentUNode( zeus_currentUNode );

                operation.setZeusParent( this );

                operation.setCurrentUNode( operation );
                this.setCurrentUNode
                    ( operation );
                operation.startElement
                    ( uri, localName, qName, attributes );
                this.addOperation(operation);
                return;
            }

            if( localName.equals( "parameter-ref" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef parameterRef =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .ParameterRef.newInstance();
                parameterRef.setParentUNode( zeus_currentUNode );

                parameterRef.setZeusParent( this );

                parameterRef.setCurrentUNode( parameterRef );
                this.setCurrentUNode
                    ( parameterRef );
                parameterRef.startElement
                    ( uri, localName, qName, attributes );
                this.addParameterRef(parameterRef);
                return;
            }

            if( localName.equals( "plan-state-transition" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.PlanStateTransition planStateTransition =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .PlanStateTransition.newInstance();
                planStateTransition.setParentUNode( zeus_currentUNode );

                planStateTransition.setZeusParent( this );

                planStateTransition.setCurrentUNode( planStateTransition );
                this.setCurrentUNode
                    ( planStateTransition );
                planStateTransition.startElement
                    ( uri, localName, qName, attributes );
                this.addPlanStateTransition(planStateTransition);
                return;
            }

            if( localName.equals( "qualitative-constant" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant qualitativeConstant =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .QualitativeConstant.newInstance();
                qualitativeConstant.setParentUNode( zeus_currentUNode );

                qualitativeConstant.setZeusParent( this );

                qualitativeConstant.setCurrentUNode( qualitativeConstant );
                this.setCurrentUNode
                    ( qualitativeConstant );
                qualitativeConstant.startElement
                    ( uri, localName, qName, attributes );
                this.addQualitativeConstant(qualitativeConstant);
                return;
            }

            if( localName.equals( "self" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.Self self =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .Self.newInstance();
                self.setParentUNode( zeus_currentUNode );

                self.setZeusParent( this );

                self.setCurrentUNode( self );
                this.setCurrentUNode
                    ( self );
                self.startElement
                    ( uri, localName, qName, attributes );
                this.addSelf(self);
                return;
            }

            if( localName.equals( "string-constant" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant stringConstant =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .StringConstant.newInstance();
                stringConstant.setParentUNode( zeus_currentUNode );

                stringConstant.setZeusParent( this );

                stringConstant.setCurrentUNode( stringConstant );
                this.setCurrentUNode
                    ( stringConstant );
                stringConstant.startElement
                    ( uri, localName, qName, attributes );
                this.addStringConstant(stringConstant);
                return;
            }

            if( localName.equals( "variable-ref" ) )
            {
                at.ac.tuwien.asgaard.asbru.xmlBeans.VariableRef variableRef =
                    at.ac.tuwien.asgaard.asbru.xmlBeans
                        .VariableRef.newInstance();
                variableRef.setParentUNode( zeus_currentUNode );

                variableRef.setZeusParent( this );

                variableRef.setCurrentUNode( variableRef );
                this.setCurrentUNode
                    ( variableRef );
                variableRef.startElement
                    ( uri, localName, qName, attributes );
                this.addVariableRef(variableRef);
                return;
            }

            // No branch matched, so the tag and its whole subtree are skipped, starting with a
            // count of 1.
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
        // A positive count means this end tag closes an element inside a skipped subtree.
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
