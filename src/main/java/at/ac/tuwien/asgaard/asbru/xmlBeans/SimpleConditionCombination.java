package at.ac.tuwien.asgaard.asbru.xmlBeans;

/**
 * Class SimpleConditionCombination.
 * 
 */
public class SimpleConditionCombination extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


    

    
    private java.util.List comparisonList; 
    private java.util.List hasOccurredList; 
    private java.util.List isKnownVariableList; 
    private java.util.List isUnknownVariableList; 
    private java.util.List isWithinRangeList; 
    private java.util.List simpleConditionCombinationList; 
    private java.util.List simpleConditionNotList; 

    
    private String type;
    private int    type_Index;


     public final static int ATTR_TYPE_AND = 0;
     public final static int ATTR_TYPE_OR = 1;
     public final static int ATTR_TYPE_XOR = 2;

    private static boolean typeInitialized = false;
    private static java.util.ArrayList validType = null;

    
    
    
    public static final String ZEUS_XML_NAME = "simple-condition-combination";
    public static final int ZEUS_TYPE = 179;

    private ZeusElement zeusParent;
    private java.util.List childrenList;
    private int zeusLineNumber;
    private java.util.Map attributeMap;

    private int unknownElement = 0;
    
    private boolean thisNodeHandled = false;
    
    private java.util.Map namespaceMappings;


      //----------------/
     //- Constructors -/
    //----------------/

    private static SimpleConditionCombination prototype = null;
    
    public static void setPrototype( SimpleConditionCombination proto ) {
    	
    	prototype = proto;
    }
    
    public static SimpleConditionCombination newInstance() {
    	try {
    		// When a prototype is set, each new child is a clone of it. A failed clone returns
    		// null, and the caller would then fail on its first use.
    		return (prototype != null) ? (SimpleConditionCombination)prototype.clone() : new SimpleConditionCombination();
    	}
    	catch( final CloneNotSupportedException e ) {
    		
    		return null;
    	}
    }
    
    
    

    public SimpleConditionCombination()
    {
        super();
        
        comparisonList = new java.util.LinkedList();
        hasOccurredList = new java.util.LinkedList();
        isKnownVariableList = new java.util.LinkedList();
        isUnknownVariableList = new java.util.LinkedList();
        isWithinRangeList = new java.util.LinkedList();
        simpleConditionCombinationList = new java.util.LinkedList();
        simpleConditionNotList = new java.util.LinkedList();
        
        // The validity cache is static and shared, and every construction clears it. setType then
        // rebuilds it on its next call, so the list is never stale, though it is rebuilt often.
        typeInitialized = false;
        validType = null;
        

        namespaceMappings = new java.util.HashMap();
        
        childrenList = new java.util.ArrayList();
        attributeMap = new java.util.HashMap();
    }


      //-----------/
     //- Methods -/
    //-----------/

	/**
	 * Get the name of this Zeus element
	 *
	 * @return
	 */
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	/**
	 * Getter for children list
	 *
	 * @return
	 */
	public java.util.List getZeusChildrenList() {
		return childrenList;
	}
	
	/**
	 * Get child element at index if it exists, otherwise null
	 * 
	 * @return 
	 */
	public ZeusElement getZeusChild(final int index) {
		// For an empty list this returns null; for a non-empty list an index out of range throws.
		return childrenList.isEmpty() ? null : (ZeusElement) childrenList
				.get(index);
	}	

	/**
	 * @return list of attributes as mappings of name to value
	 */
	public java.util.Map getZeusAttributeMap() {
		return attributeMap;
	}

	/**
	 * Get the named attribute
	 * 
	 * @param name
	 *            Name of the attribute in string form
	 * @return Value of the attribute in string form
	 */
	public String getZeusAttribute(final String name) {
		return (String) attributeMap.get(name);
	}

	/**
	 * Get the line number of the element as an int
	 * 
	 * @return
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	/**
	 * @return the parent node; null if root
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	/**
	 * @return integer constant associated with this element type
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	}

	
	
    public java.util.List getComparisonList()
    {
        return comparisonList;
    }

    public Comparison getComparison( final int index) {

    	
       	// Children are read by index from a LinkedList, so the cost grows with the index.
       	return (Comparison) comparisonList.get( index );
	}
    
    private void addComparison(final Comparison vComparison)
        
    {
       	comparisonList.add(vComparison);
       	childrenList.add(vComparison);
    }


  

    public java.util.List getHasOccurredList()
    {
        return hasOccurredList;
    }

    public HasOccurred getHasOccurred( final int index) {
       	return (HasOccurred) hasOccurredList.get( index );
	}
    
    private void addHasOccurred(final HasOccurred vHasOccurred)
        
    {
       	hasOccurredList.add(vHasOccurred);
       	childrenList.add(vHasOccurred);
    }

    
    public java.util.List getIsKnownVariableList()
    {
        return isKnownVariableList;
    }    

    public IsKnownVariable getIsKnownVariable( final int index) {
       	return (IsKnownVariable) isKnownVariableList.get( index );
	}
    
   
    private void addIsKnownVariable(final IsKnownVariable vIsKnownVariable)
        
    {
       	isKnownVariableList.add(vIsKnownVariable);
       	childrenList.add(vIsKnownVariable);
    }    
    
    public java.util.List getIsUnknownVariableList()
    {
        return isUnknownVariableList;
    }    

    public IsUnknownVariable getIsUnknownVariable( final int index) {
       	return (IsUnknownVariable) isUnknownVariableList.get( index );
	}
    
   
    private void addIsUnknownVariable(final IsUnknownVariable vIsUnknownVariable)
        
    {
       	isUnknownVariableList.add(vIsUnknownVariable);
       	childrenList.add(vIsUnknownVariable);
    }    
    
    
    public java.util.List getIsWithinRangeList()
    {
        return isWithinRangeList;
    }    

    public IsWithinRange getIsWithinRange( final int index) {
       	return (IsWithinRange) isWithinRangeList.get( index );
	}
    
   
    private void addIsWithinRange(final IsWithinRange vIsWithinRange)
        
    {
       	isWithinRangeList.add(vIsWithinRange);
       	childrenList.add(vIsWithinRange);
    }    
    
    
    public java.util.List getSimpleConditionCombinationList()
    {
        return simpleConditionCombinationList;
    }    

    public SimpleConditionCombination getSimpleConditionCombination( final int index ) {
       	return (SimpleConditionCombination) simpleConditionCombinationList.get( index );
	}
    
   
    private void addSimpleConditionCombination(final SimpleConditionCombination vSimpleConditionCombination)
        
    {
       	simpleConditionCombinationList.add(vSimpleConditionCombination);
       	childrenList.add(vSimpleConditionCombination);
    }    
    
    
    
    public java.util.List getSimpleConditionNotList()
    {
        return simpleConditionNotList;
    }    

    public SimpleConditionNot getSimpleConditionNot( final int index) {
       	return (SimpleConditionNot) simpleConditionNotList.get( index );
	}
    
   
    private void addSimpleConditionNot(final SimpleConditionNot vSimpleConditionNot)
        
    {
       	simpleConditionNotList.add(vSimpleConditionNot);
       	childrenList.add(vSimpleConditionNot);
    }    
    
    
    
    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'Type'.
     */
    public String getType()
    {
        return this.type;
    }

    
    
    public int getType_Index() {
    	return type_Index;
    }
    

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
    * @throws IllegalArgumentException if the string is not a valid enumeration value
     */

    private void setType(final String type) throws IllegalArgumentException    {
    	
    	// The list is built lazily, which makes it depend on the static flag that constructors
    	// reset. Without the reset the list would simply be reused.
    	if( !typeInitialized ) {
    		validType = new java.util.ArrayList();
    		validType.add( "and" );
    		validType.add( "or" );
    		validType.add( "xor" );
    		typeInitialized = true;
    	}
    	
    	// The position in the list becomes type_Index, which matches the ATTR_TYPE constants:
    	// "and" gives 0, "or" gives 1 and "xor" gives 2. Reordering the adds would break this
    	// correspondence.
    	final int vIndex = validType.indexOf( type );
    	// Matching is case-sensitive, so "AND" is rejected.
    	if( vIndex == -1 ) {
    		throw new IllegalArgumentException( "Illegal value for attribute 'type'" );
    	}
    	
        this.type = type;
        this.type_Index = vIndex;
        // The raw string is kept in attributeMap under its XML name, so it is available through
        // getZeusAttribute.
        attributeMap.put("type" , type );
    }
    

    
    
    
    private Unmarshallable parentUNode;
    
    /**
     * Returns the value of attribute 'parentUNode'. The attribute
     * 'parentUNode' is currently used to keep track of the parent
     * unmarshallable node.
     * 
     * @return the value of attribute 'ParentUNode'.
     */
    
    public Unmarshallable getParentUNode()
    {
        return(this.parentUNode);
    }

    /**
     * Sets the value of attribute 'parentUNode'. The attribute
     * 'parentUNode' is currently used to keep track of the parent
     * unmarshallable node.
     * 
     * @param  value the new value for attribute 'parentUNode'.
     */
    
    public void setParentUNode(final Unmarshallable value)
    {
        this.parentUNode = value;
    }
    
    // to keep the "this" dereferences to a minimum, a property
    // contains a reference to the current object.
    private Unmarshallable currentUNode;
    
    /**
     * Returns the value of attribute 'currentUNode'. The attribute
     * 'currentUNode' is a reference to the current unmarshallable
     * node on which the SAX parse events have to be forwarded.
     * 
     * @return  the value of attribute 'currentUNode'.
     */
    
    public Unmarshallable getCurrentUNode()
    {
        return(this.currentUNode);
    }

    /**
     * Sets the value of attribute 'currentUNode'. The attribute
     * 'currentUNode' is a reference to the current unmarshallable
     * node on which the SAX parse events have to be forwarded.
     * 
     * @param  value  the new value for attribute 'currentUNode'.
     */
    
    public void setCurrentUNode(final Unmarshallable value)
    {
        this.currentUNode = value;
    }
    
    
    void setZeusParent(final ZeusElement parent) {
    	
    	zeusParent = parent;
    }
    
    
    
    public void startPrefixMapping(final java.lang.String prefix,
    		final java.lang.String uri) {

    	// Recorded prefix mappings are not consulted anywhere in this class.
    	namespaceMappings.put(prefix, uri);
    }

    
    
    /**
     * SAX2.0 ContentHandler. This method is invoked when a new
     * namespace or a new tag is observed.
     * 
     */
    
    public void startElement(final java.lang.String namespace, final java.lang.String name,
    		final java.lang.String qName, final org.xml.sax.Attributes attrList)
    	throws org.xml.sax.SAXException
    {
    	// everything below an unknown element is skipped as well
    	if (unknownElement > 0) {
    	    unknownElement++;
    	    return;
    	}

    	// While a nested bean is active, events are forwarded to it. That bean may be a further
    	// combination, which forwards again until the events reach the innermost active node.
    	if( currentUNode != this ) {
        		// forward the SAX event to the current object
        		currentUNode.startElement(namespace,name,qName,attrList);
        		return;
    		}

    		// Only the first start tag with this name configures this node. Once thisNodeHandled
    		// is set, a nested combination falls through to the branch that creates a new child.
    		if(name.equals("simple-condition-combination") && !thisNodeHandled)
    		{
    			zeusLineNumber = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();
    			final int attrCnt = attrList.getLength();
    			for(int i = 0; i < attrCnt; ++i)
    			{
    				final String attrName = attrList.getLocalName(i);
    				final String attrVal = attrList.getValue(i);
    				{
    					if (attrName.equals("type"))
    					{
    						// setType throws IllegalArgumentException for any value other than
    						// "and", "or" or "xor". That exception propagates out of startElement
    						// and ends the parse.
    						setType(attrVal);
    					}
    				}
    				
    				
    			}
    			
        		thisNodeHandled = true;
    			return;
    		}
    		else if (name.equals("comparison"))
    		{
    			 final Comparison vComparison = at.ac.tuwien.asgaard.asbru.xmlBeans.Comparison.newInstance();
    			vComparison.setParentUNode(currentUNode);
    			vComparison.setZeusParent(this);
    			vComparison.setCurrentUNode(vComparison);
    			setCurrentUNode(vComparison);
                vComparison.startElement(namespace,name,qName,attrList);
					
                addComparison(vComparison);    			
                return;
    		
    		}
    		else if (name.equals("has-occurred"))
    		{
    			 final HasOccurred vHasOccurred = at.ac.tuwien.asgaard.asbru.xmlBeans.HasOccurred.newInstance();
    			vHasOccurred.setParentUNode(currentUNode);
    			vHasOccurred.setZeusParent(this);
    			vHasOccurred.setCurrentUNode(vHasOccurred);
    			setCurrentUNode(vHasOccurred);
    			vHasOccurred.startElement(namespace,name,qName,attrList);
					
                addHasOccurred(vHasOccurred);
                return;
    		}
    		else if (name.equals("is-known-variable"))
    		{
    			 final IsKnownVariable vIsKnownVariable = at.ac.tuwien.asgaard.asbru.xmlBeans.IsKnownVariable.newInstance();
    			vIsKnownVariable.setParentUNode(currentUNode);
    			vIsKnownVariable.setZeusParent(this);
    			vIsKnownVariable.setCurrentUNode(vIsKnownVariable);
    			setCurrentUNode(vIsKnownVariable);
    			vIsKnownVariable.startElement(namespace,name,qName,attrList);
					
                addIsKnownVariable(vIsKnownVariable);
                return;
    		}
    		else if (name.equals("is-unknown-variable"))
    		{
    			 final IsUnknownVariable vIsUnknownVariable = at.ac.tuwien.asgaard.asbru.xmlBeans.IsUnknownVariable.newInstance();
    			vIsUnknownVariable.setParentUNode(currentUNode);
    			vIsUnknownVariable.setZeusParent(this);
    			vIsUnknownVariable.setCurrentUNode(vIsUnknownVariable);
    			setCurrentUNode(vIsUnknownVariable);
    			vIsUnknownVariable.startElement(namespace,name,qName,attrList);
					
                addIsUnknownVariable(vIsUnknownVariable);
                return;
    		}
    		else if (name.equals("is-within-range"))
    		{
    			 final IsWithinRange vIsWithinRange = at.ac.tuwien.asgaard.asbru.xmlBeans.IsWithinRange.newInstance();
    			vIsWithinRange.setParentUNode(currentUNode);
    			vIsWithinRange.setZeusParent(this);
    			vIsWithinRange.setCurrentUNode(vIsWithinRange);
    			setCurrentUNode(vIsWithinRange);
    			vIsWithinRange.startElement(namespace,name,qName,attrList);
					
                addIsWithinRange(vIsWithinRange);
                return;
    		}
    		else if (name.equals("simple-condition-combination"))
    		{
    			 // newInstance resets the static validType cache through the constructor, so the
    			 // next call to setType rebuilds the list. Any prototype set through setPrototype
    			 // is cloned here as well.
    			 final SimpleConditionCombination vSimpleConditionCombination = newInstance();
    			vSimpleConditionCombination.setParentUNode(currentUNode);
    			vSimpleConditionCombination.setZeusParent(this);
    			vSimpleConditionCombination.setCurrentUNode(vSimpleConditionCombination);
    			setCurrentUNode(vSimpleConditionCombination);
                vSimpleConditionCombination.startElement(namespace,name,qName,attrList);
					
                addSimpleConditionCombination(vSimpleConditionCombination);
                return;
    		}
    		else if (name.equals("simple-condition-not"))
    		{
    			 final SimpleConditionNot vSimpleConditionNot = at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionNot.newInstance();
    			vSimpleConditionNot.setParentUNode(currentUNode);
    			vSimpleConditionNot.setZeusParent(this);
    			vSimpleConditionNot.setCurrentUNode(vSimpleConditionNot);
    			setCurrentUNode(vSimpleConditionNot);
    			vSimpleConditionNot.startElement(namespace,name,qName,attrList);
					
                addSimpleConditionNot(vSimpleConditionNot);
                return;
    		}
    		else {
    			// An unknown tag is skipped together with its subtree by depth counting. The
    			// matching end tags are absorbed in endElement.
    			++unknownElement;
    		}
 
    }//-- void startElement(String, String, String, Attributes)

    
    
    /**
     * SAX2.0 ContentHandler. This method is invoked to indicate
     * the end of an element.
     * 
     */
            
    public void endElement(final String namespace, final String name, final String qName)
            	throws org.xml.sax.SAXException
   {

        // Skipped end tags are consumed before any forwarding, so children only see balanced
        // events.
        if (unknownElement > 0) {
            --unknownElement;
            return;
        }

        if(currentUNode !=this) {
        	// the end of element event has to be forwarded to the current object
    		currentUNode.endElement(namespace,name,qName);
    		return;
        } else {
	        // The node's own end tag hands control back to the parent recorded when this node was
	        // created.
	        final Unmarshallable parent = getCurrentUNode().getParentUNode();
	        if(parent != null)	{
	        	parent.setCurrentUNode(parent);
	        }
        }
                

    }//-- void endElement(String, String, String)
   
        
    public void comment(final char[] arg0, final int arg1, final int arg2) {
    	// unused parse method
    }

}
