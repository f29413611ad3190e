/*
 * Builds the in-memory node for a limit-def element while a SAX parse is running. It takes at most
 * one each of the maximum-value, minimum-value, maximal-increase, maximal-decrease and source
 * children. Events arrive through startElement and endElement. While a child is open,
 * zeus_currentUNode points at that child and every event is forwarded to it. The child hands
 * control back at its end tag by making its parent the current node again. Each recognized child
 * is stored in its own field and also appended to childrenList in arrival order, and repeated or
 * unknown elements are skipped together with everything nested in them by a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LimitDef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	public final static String ZEUS_XML_NAME = "limit-def";
	public final static int ZEUS_TYPE = 102;

    private ZeusElement zeusParent;
    private List childrenList;
	/**
	 * Set from the shared SAX locator when this node's own start tag is handled; stays 0 if that
	 * never happens.
	 */
	private int zeusLineNumber;
	private Map attributeMap;

	/**
	 * Depth of the subtree currently being skipped; 0 means events are processed normally.
	 */
	private int unknownElement = 0;

    
    
    private MaximumValue maximumValue;
    
    private MinimumValue minimumValue;
    
    private MaximalIncrease maximalIncrease;
    
    private MaximalDecrease maximalDecrease;
    
    private Source source;
    


	/**
	 * Node that receives the next SAX event: this object, or the child being parsed. The
	 * constructor leaves it null, so the caller must set it to this node before the first event,
	 * or startElement dereferences null.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * Node that regains control when this node's end tag is seen; null for the root of the parse.
	 */
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;  //used to check whether this node was handled by this class
    /**
     * A later mapping for the same prefix overwrites the earlier one.
     */
    private Map namespaceMappings=new HashMap();


	private static LimitDef prototype = null;

	public static void setPrototype(LimitDef prototypeNode){
		prototype = prototypeNode;
	}

	/**
	 * Returns a clone of the registered prototype when there is one, otherwise a fresh instance;
	 * returns null if cloning throws.
	 */
	public static LimitDef newInstance(){

		LimitDef root;
		try{
			root = prototype == null ? new LimitDef() : (LimitDef)prototype.clone();
		}catch (CloneNotSupportedException cnse){
			root =  null;
		}
		
    	return root;
  	}

    public LimitDef() {
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }

    public String getZeusElementName(){
		return ZEUS_XML_NAME;
	}

    public List getZeusChildrenList(){
		return this.childrenList;
	}

    /**
     * Returns null while no child has been added; on a non-empty list an out-of-range position
     * throws IndexOutOfBoundsException from the list.
     */
    public ZeusElement getZeusChild(int position){
		return this.childrenList.isEmpty() ? null : (ZeusElement)this.childrenList.get(position);
	}

    public Map getZeusAttributeMap(){
		return this.attributeMap;
	}

    public String getZeusAttribute(String attributeName){
		return (String)this.attributeMap.get(attributeName);
	}

    public int getZeusLineNumber(){
		return this.zeusLineNumber;
	}

    public ZeusElement getZeusParent(){
		return this.zeusParent;
	}

    public int getZeusType(){
		return this.ZEUS_TYPE;
	}


    public MaximumValue getMaximumValue(){
        return this.maximumValue;
    }

    /**
     * The child setters are private because only startElement attaches children; each one also
     * appends to childrenList, so that list follows document order.
     */
    private void setMaximumValue(MaximumValue maximumValue){
        this.maximumValue = maximumValue;
        this.childrenList.add(maximumValue);
    }
    
    public MinimumValue getMinimumValue(){
        return this.minimumValue;
    }

    private void setMinimumValue(MinimumValue minimumValue){
        this.minimumValue = minimumValue;
        this.childrenList.add(minimumValue);
    }
    
    public MaximalIncrease getMaximalIncrease(){
        return this.maximalIncrease;
    }

    private void setMaximalIncrease(MaximalIncrease maximalIncrease){
        this.maximalIncrease = maximalIncrease;
        this.childrenList.add(maximalIncrease);
    }
    
    public MaximalDecrease getMaximalDecrease(){
        return this.maximalDecrease;
    }

    private void setMaximalDecrease(MaximalDecrease maximalDecrease){
        this.maximalDecrease = maximalDecrease;
        this.childrenList.add(maximalDecrease);
    }
    
    public Source getSource(){
        return this.source;
    }

    private void setSource(Source source){
        this.source = source;
        this.childrenList.add(source);
    }
    


	public Unmarshallable getParentUNode(){
		return this.zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable parentUNode){
		this.zeus_parentUNode = parentUNode;
	}

	public Unmarshallable getCurrentUNode(){
		return this.zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable currentUNode){
		this.zeus_currentUNode = currentUNode;
	}

	void setZeusParent(ZeusElement node){
		zeusParent = node;
	}

	
    public void startPrefixMapping(String prefix, String uri){
        this.namespaceMappings.put(prefix,uri);
    }


	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException{
		// everything below an unknown element is skipped as well
		if(unknownElement > 0){
			unknownElement++;
			return;
		}
		if(zeus_currentUNode != this){
			zeus_currentUNode.startElement(namespaceURI, localName, qName, attributes);
  			return;
		}

		// The first limit-def tag is this node's own; the flag sends any later nested limit-def to
		// the skip branch.
		if(localName.equals("limit-def") && ! zeus_thisNodeHandled){
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();


			zeus_thisNodeHandled = true;
			return;
		}else if(localName.equals("maximum-value") && this.maximumValue == null){
            MaximumValue newNode = MaximumValue.newInstance();
            // zeus_currentUNode is this object here, because the delegation check above has
            // passed, so the child will hand control back to this node.
            newNode.setParentUNode(this.zeus_currentUNode);
            newNode.setZeusParent(this);

            // The child must point at itself before the startElement call below; otherwise that
            // call would forward the tag to a null current node.
            newNode.setCurrentUNode(newNode);
            this.setCurrentUNode(newNode);

            // Replays the child's own start tag so that it records its line number and sets its
            // handled flag; after this, events reach it through the delegation check.
            newNode.startElement(namespaceURI, localName, qName, attributes);

            this.setMaximumValue(newNode);
		}else if(localName.equals("minimum-value") && this.minimumValue == null){
            MinimumValue newNode = MinimumValue.newInstance();
            newNode.setParentUNode(this.zeus_currentUNode);
            newNode.setZeusParent(this);

            newNode.setCurrentUNode(newNode);
            this.setCurrentUNode(newNode);

            newNode.startElement(namespaceURI, localName, qName, attributes);

            this.setMinimumValue(newNode);
		}else if(localName.equals("maximal-increase") && this.maximalIncrease == null){
            MaximalIncrease newNode = MaximalIncrease.newInstance();
            newNode.setParentUNode(this.zeus_currentUNode);
            newNode.setZeusParent(this);

            newNode.setCurrentUNode(newNode);
            this.setCurrentUNode(newNode);

            newNode.startElement(namespaceURI, localName, qName, attributes);

            this.setMaximalIncrease(newNode);
		}else if(localName.equals("maximal-decrease") && this.maximalDecrease == null){
            MaximalDecrease newNode = MaximalDecrease.newInstance();
            newNode.setParentUNode(this.zeus_currentUNode);
            newNode.setZeusParent(this);

            newNode.setCurrentUNode(newNode);
            this.setCurrentUNode(newNode);

            newNode.startElement(namespaceURI, localName, qName, attributes);

            this.setMaximalDecrease(newNode);
		}else if(localName.equals("source") && this.source == null){
            Source newNode = Source.newInstance();
            newNode.setParentUNode(this.zeus_currentUNode);
            newNode.setZeusParent(this);

            newNode.setCurrentUNode(newNode);
            this.setCurrentUNode(newNode);

            newNode.startElement(namespaceURI, localName, qName, attributes);

            this.setSource(newNode);
		}else{
			// Repeated or unrecognized children are not parsed; the counter lets their matching
			// end tags be swallowed. Their nested elements are counted by the check at the top, so
			// depth is tracked by count alone.
			unknownElement++;
		}
	}


	public void endElement(String namespaceURI, String localName, String qName) throws SAXException{
		// Example: for an unknown <x><y/></x> the counter goes to 1 at x and 2 at y, then back to
		// 1 at the end of y and 0 at the end of x, so neither end tag reaches the code below.
		if(unknownElement > 0){unknownElement--;return;}

		if(zeus_currentUNode != this){
			zeus_currentUNode.endElement(namespaceURI, localName, qName);
  			return;
		}

		// Only this node's own end tag reaches this point. The parent becomes its own current node
		// again, so the next event is handled by the parent rather than forwarded to this finished
		// node; for the root the parent is null and nothing changes.
		Unmarshallable newUNode = this.getCurrentUNode().getParentUNode();
		if(newUNode!= null){
			newUNode.setCurrentUNode(newUNode);
		}
	}



	/**
	 * Lexical comment callbacks are accepted and ignored.
	 */
	public void comment(char[] ch, int start, int length){
	}
}
