package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;

/**
 * Class SimpleCondition.
 * 
 */
public class SimpleCondition extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable, ZeusElement
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


    

    
    private String importance;

    
    private String label;


    

    
    
    
    public static final String ZEUS_XML_NAME = "simple-condition";
    public static final int ZEUS_TYPE = 178;

    private ZeusElement zeusParent;
    private java.util.List childrenList;
    private int zeusLineNumber;
    private java.util.Map attributeMap;

    private int unknownElement = 0;
    
    private Comparison comparison;
    private HasOccurred hasOccurred;
    private IsKnownVariable isKnownVariable;
    private IsUnknownVariable isUnknownVariable;
    private IsWithinRange isWithinRange;
    private SimpleConditionCombination simpleConditionCombination;
    private SimpleConditionNot simpleConditionNot;

    private boolean thisNodeHandled = false;
    
    /**
     * Prefix mappings are recorded, but this class does not read them afterwards.
     */
    private java.util.Map namespaceMappings = new java.util.HashMap();

      //----------------/
     //- Constructors -/
    //----------------/

    private static SimpleCondition prototype = null;
    
    public static void setPrototype( SimpleCondition proto ) {
    	
    	prototype = proto;
    }
    
    public static SimpleCondition newInstance() {
    	try {
    		// Each call clones the prototype when one is set, so any state the prototype holds is
    		// copied into the new object. With no prototype a fresh object is built. If clone
    		// fails, this returns null and does not throw.
    		return (prototype != null) ? (SimpleCondition)prototype.clone() : new SimpleCondition();
    	}
    	catch( CloneNotSupportedException e ) {
    		
    		return null;
    	}
    }

    public SimpleCondition() 
    {
        super();
        
        childrenList = new java.util.ArrayList();
        attributeMap = new java.util.HashMap();
    }


      //-----------/
     //- Methods -/
    //-----------/

    // required by interface "ZeusElement"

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
		// When the list is empty the result is null for any index. Otherwise an index out of range
		// throws IndexOutOfBoundsException.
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

	
	
	/**
     * Returns the value of field 'comparison'.
     * 
     * @return the value of field 'Comparison'.
     */
    public Comparison getComparison()
    {
        return comparison;
    }

    /**
     * Sets the value of field 'comparison'. The field 'comparison'
     * has the following description: Alternative: Descripe a
     * condition via numeric comparison
     * 
     * @param comparison the value of field 'comparison'.
     */
    private void setComparison(final Comparison comparison)
    {
        this.comparison = comparison;
        // The setters both record the value and append it to childrenList, which keeps children in
        // the order they were parsed. Calling a setter twice would add a second entry.
        childrenList.add(this.comparison);
    }

    /**
     * Returns the value of field 'hasOccurred'.
     * 
     * @return the value of field 'HasOccurred'.
     */
    public HasOccurred getHasOccurred()
    {
        return hasOccurred;
    }

    /**
     * Sets the value of field 'hasOccurred'.
     * 
     * @param hasOccurred the value of field 'hasOccurred'.
     */
    private void setHasOccurred(final HasOccurred hasOccurred)
    {
        this.hasOccurred = hasOccurred;
        childrenList.add(this.hasOccurred);
    }

    /**
     * Returns the value of field 'isKnownVariable'.
     * 
     * @return the value of field 'IsKnownVariable'.
     */
    public IsKnownVariable getIsKnownVariable()
    {
        return isKnownVariable;
    }

    /**
     * Sets the value of field 'isKnownVariable'.
     * 
     * @param isKnownVariable the value of field 'isKnownVariable'.
     */
    private void setIsKnownVariable(final IsKnownVariable isKnownVariable)
    {
        this.isKnownVariable = isKnownVariable;
        childrenList.add(this.isKnownVariable);
    }

    /**
     * Returns the value of field 'isUnknownVariable'.
     * 
     * @return the value of field 'IsUnknownVariable'.
     */
    public IsUnknownVariable getIsUnknownVariable()
    {
        return isUnknownVariable;
    }

    /**
     * Sets the value of field 'isUnknownVariable'.
     * 
     * @param isUnknownVariable the value of field
     * 'isUnknownVariable'.
     */
    private void setIsUnknownVariable(final IsUnknownVariable isUnknownVariable)
    {
        this.isUnknownVariable = isUnknownVariable;
        childrenList.add(this.isUnknownVariable);
    }

    /**
     * Returns the value of field 'isWithinRange'.
     * 
     * @return the value of field 'IsWithinRange'.
     */
    public IsWithinRange getIsWithinRange()
    {
        return isWithinRange;
    }

    /**
     * Sets the value of field 'isWithinRange'.
     * 
     * @param isWithinRange the value of field 'isWithinRange'.
     */
    private void setIsWithinRange(final IsWithinRange isWithinRange)
    {
        this.isWithinRange = isWithinRange;
        childrenList.add(this.isWithinRange);
    }

    /**
     * Returns the value of field 'simpleConditionCombination'.
     * 
     * @return the value of field 'SimpleConditionCombination'.
     */
    public SimpleConditionCombination getSimpleConditionCombination()
    {
        return simpleConditionCombination;
    }

    /**
     * Sets the value of field 'simpleConditionCombination'.
     * 
     * @param simpleConditionCombination the value of field
     * 'simpleConditionCombination'.
     */
    private void setSimpleConditionCombination(final SimpleConditionCombination simpleConditionCombination)
    {
        this.simpleConditionCombination = simpleConditionCombination;
        childrenList.add(this.simpleConditionCombination);
    }

    /**
     * Returns the value of field 'simpleConditionNot'.
     * 
     * @return the value of field 'SimpleConditionNot'.
     */
    public SimpleConditionNot getSimpleConditionNot()
    {
        return simpleConditionNot;
    }

    /**
     * Sets the value of field 'simpleConditionNot'.
     * 
     * @param simpleConditionNot the value of field
     * 'simpleConditionNot'.
     */
    private void setSimpleConditionNot(final SimpleConditionNot simpleConditionNot)
    {
        this.simpleConditionNot = simpleConditionNot;
        childrenList.add(this.simpleConditionNot);
    }

    /**
     * Returns the value of field 'importance'.
     * 
     * @return the value of field 'Importance'.
     */
    public String getImportance()
    {
        return this.importance;
    }

    /**
     * Sets the value of field 'importance'.
     * 
     * @param importance the value of field 'importance'.
     */
    private void setImportance(final String importance)
    {
        this.importance = importance;
        // Attribute values are mirrored into attributeMap so that getZeusAttribute can find them
        // by their XML name.
        attributeMap.put("importance", importance);
    }

    /**
     * Returns the value of field 'label'.
     * 
     * @return the value of field 'Label'.
     */
    public String getLabel()
    {
        return this.label;
    }

    /**
     * Sets the value of field 'label'.
     * 
     * @param label the value of field 'label'.
     */
    private void setLabel(final String label)
    {
        this.label = label;
        attributeMap.put("label", label);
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

    	namespaceMappings.put(prefix, uri);
    }

    /**
     * SAX2.0 ContentHandler. This method is invoked when a new
     * namespace or a new tag is observed.
     * 
     */
    
    
    public void startElement(final String namespace, final String name,
    		final String qName, final Attributes attrList) throws org.xml.sax.SAXException
    {
    	// everything below an unknown element is skipped as well
    	if (unknownElement > 0) {
    	    unknownElement++;
    	    return;
    	}

    	// Every SAX event goes through the root handler first; while a child bean is being parsed,
    	// currentUNode points at that child and the event is passed down to it unchanged.
    	// currentUNode must be set before the first event arrives, or this comparison throws a
    	// NullPointerException.
    	if( currentUNode != this ) {
	    		// forward the SAX event to the current object
	    		currentUNode.startElement(namespace,name,qName,attrList);
	    		return;
    		}

    		// The element's own start tag is taken only once. A nested "simple-condition" that
    		// arrives after thisNodeHandled is set matches none of the branches below, so it is
    		// counted as unknown and skipped along with its end tag.
    		if(name.equals("simple-condition") && !thisNodeHandled)
    		{
    			// The line number comes from the shared locator on PlanLibrary, so that locator
    			// must be set before parsing starts.
    			zeusLineNumber = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();
    			final int attrCnt = attrList.getLength();
    			for(int i = 0; i < attrCnt; ++i)
    			{
    				// Attributes are matched on their local name only; a prefixed attribute with
    				// the same local name is taken as well. Attributes that are not listed here
    				// are ignored.
    				final String attrName = attrList.getLocalName(i);
    				final String attrVal = attrList.getValue(i);
    				{
    					if (attrName.equals("importance"))
    					{
    						setImportance(attrVal);
    					}
    				}
    				{
    					if (attrName.equals("label"))
    					{
    						setLabel(attrVal);
    					}
    				}
    			}
    			
    			thisNodeHandled = true;
    			return;
    		}
    		else if (name.equals("comparison") && comparison == null)
    		{
    			final Comparison comparison = at.ac.tuwien.asgaard.asbru.xmlBeans.Comparison.newInstance();
    			// The parent link is this node, because currentUNode equals this on this path.
    			// endElement relies on that link to hand control back to this node.
    			comparison.setParentUNode(currentUNode);
    			comparison.setZeusParent(this);
    			comparison.setCurrentUNode(comparison);
    			// Control is switched to the child before its start tag is forwarded. From then on
    			// the child's own currentUNode check lets it handle the tag, and every later event
    			// goes to the child until its end tag.
    			setCurrentUNode(comparison);
    			// forward the 1st sax event to the newly created unmarshallable object
    			comparison.startElement(namespace,name,qName,attrList);
    			// The child is added to childrenList only after its start tag has been processed,
    			// so children appear in document order.
    			setComparison(comparison);
    			return;
    		}
    		else if (name.equals("has-occurred") && hasOccurred == null)
    		{
    			final HasOccurred hasOccurred = at.ac.tuwien.asgaard.asbru.xmlBeans.HasOccurred.newInstance();
    			hasOccurred.setParentUNode(currentUNode);
    			hasOccurred.setZeusParent(this);
    			hasOccurred.setCurrentUNode(hasOccurred);
    			setCurrentUNode(hasOccurred);
    			// forward the 1st sax event to the newly created unmarshallable object
    			hasOccurred.startElement(namespace,name,qName,attrList);
    			setHasOccurred(hasOccurred);
    			return;
    		}
    		else if (name.equals("is-known-variable") && isKnownVariable == null)
    		{
    			final IsKnownVariable isKnownVariable = at.ac.tuwien.asgaard.asbru.xmlBeans.IsKnownVariable.newInstance();
    			isKnownVariable.setParentUNode(currentUNode);
    			isKnownVariable.setZeusParent(this);
    			isKnownVariable.setCurrentUNode(isKnownVariable);
    			setCurrentUNode(isKnownVariable);
    			// forward the 1st sax event to the newly created unmarshallable object
    			isKnownVariable.startElement(namespace,name,qName,attrList);
    			setIsKnownVariable(isKnownVariable);
    			return;
    		}
    		else if (name.equals("is-unknown-variable") && isUnknownVariable == null)
    		{
    			// The local is named utilityFunction, but here it holds an IsUnknownVariable; the
    			// same holds for the branches below.
    			final IsUnknownVariable utilityFunction = at.ac.tuwien.asgaard.asbru.xmlBeans.IsUnknownVariable.newInstance();
    			utilityFunction.setParentUNode(currentUNode);
    			utilityFunction.setZeusParent(this);
    			utilityFunction.setCurrentUNode(utilityFunction);
    			setCurrentUNode(utilityFunction);
    			// forward the 1st sax event to the newly created unmarshallable object
    			utilityFunction.startElement(namespace,name,qName,attrList);
    			setIsUnknownVariable(utilityFunction);
    			return;
    		}
    		else if (name.equals("is-within-range") && isWithinRange == null)
    		{
    			final IsWithinRange utilityFunction = at.ac.tuwien.asgaard.asbru.xmlBeans.IsWithinRange.newInstance();
    			utilityFunction.setParentUNode(currentUNode);
    			utilityFunction.setZeusParent(this);
    			utilityFunction.setCurrentUNode(utilityFunction);
    			setCurrentUNode(utilityFunction);
    			// forward the 1st sax event to the newly created unmarshallable object
    			utilityFunction.startElement(namespace,name,qName,attrList);
    			setIsWithinRange(utilityFunction);
    			return;
    		}
    		else if (name.equals("simple-condition-combination") && simpleConditionCombination == null)
    		{
    			final SimpleConditionCombination utilityFunction = at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionCombination.newInstance();
    			utilityFunction.setParentUNode(currentUNode);
    			utilityFunction.setZeusParent(this);
    			utilityFunction.setCurrentUNode(utilityFunction);
    			setCurrentUNode(utilityFunction);
    			// forward the 1st sax event to the newly created unmarshallable object
    			utilityFunction.startElement(namespace,name,qName,attrList);
    			setSimpleConditionCombination(utilityFunction);
    			return;
    		}
    		else if (name.equals("simple-condition-not") && simpleConditionNot == null)
    		{
    			final SimpleConditionNot utilityFunction = at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionNot.newInstance();
    			utilityFunction.setParentUNode(currentUNode);
    			utilityFunction.setZeusParent(this);
    			utilityFunction.setCurrentUNode(utilityFunction);
    			setCurrentUNode(utilityFunction);
    			// forward the 1st sax event to the newly created unmarshallable object
    			utilityFunction.startElement(namespace,name,qName,attrList);
    			setSimpleConditionNot(utilityFunction);
    			return;
    		}
    		else {
    			// Every unknown start tag raises the depth counter, and endElement lowers it by
    			// one. Nested unknown tags therefore cancel out, for example 2 opens followed by 2
    			// closes brings the counter back to 0.
    			++unknownElement;
    		}

    }//-- void startElement(String, String, String, 


    /**
     * SAX2.0 ContentHandler. This method is invoked to indicate
     * the end of an element.
     * 
     */
    
    
    public void endElement(final String namespace, final String name, final String qName)
    	throws org.xml.sax.SAXException
    {

        // Unknown elements are closed here before any forwarding happens, so a child never sees
        // the end tags of elements this node skipped.
        if (unknownElement > 0) {
            --unknownElement;
            return;
        }

        if(currentUNode !=this) {
        	// the end of element event has to be forwarded to the current object
    		currentUNode.endElement(namespace,name,qName);
    		return;
        } else {
	        // On its own end tag this node gives control back to its parent. A parent that is null
	        // marks the root, which has no one to return to.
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
