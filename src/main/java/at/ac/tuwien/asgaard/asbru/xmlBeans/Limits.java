/*
 * Builds the in-memory node for a limits element during a SAX parse. It reads the unit and scale
 * attributes from its own start tag. It takes at most one context and one cross-over-time child,
 * and any number of limit-entry, negative-infinite and positive-infinite children. Each child is
 * created, made the current node so that later events are forwarded to it, and handed its own
 * start tag; at its end tag it makes this node current again. Repeatable children go into a list
 * for their kind, and every child goes into childrenList, which keeps their combined document
 * order. Unknown elements and repeated single children are skipped with their contents by a depth
 * counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Limits extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	public final static String ZEUS_XML_NAME = "limits";
	public final static int ZEUS_TYPE = 104;

    private ZeusElement zeusParent;
    private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	private int unknownElement = 0;

    
    
    private Context context;
    
    
    
    /**
     * The lists for repeatable children are LinkedLists, so each indexed getter walks the list
     * from one end on every call.
     */
    private List limitEntryList;
    
    
    
    private List negativeInfiniteList;
    
    
    
    private List positiveInfiniteList;
    
    
    
    private CrossOverTime crossOverTime;
    
    
    /**
     * Raw attribute strings, stored without any check; null when the attribute is absent.
     */
    private String unit;
    
    private String scale;
    


	/**
	 * Null after construction; it must be set to this node before parsing starts, or the first
	 * startElement dereferences null.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;  //used to check whether this node was handled by this class
    private Map namespaceMappings=new HashMap();


	private static Limits prototype = null;

	public static void setPrototype(Limits prototypeNode){
		prototype = prototypeNode;
	}

	public static Limits newInstance(){

		Limits root;
		try{
			// Returns a clone of the registered prototype or a fresh instance, and null if cloning
			// throws.
			root = prototype == null ? new Limits() : (Limits)prototype.clone();
		}catch (CloneNotSupportedException cnse){
			root =  null;
		}
		
    	return root;
  	}

    /**
     * The three lists for repeatable children start empty here, so their getters return an empty
     * list rather than null when no such child appears.
     */
    public Limits() {
    
        this.limitEntryList = new LinkedList();
    
        this.negativeInfiniteList = new LinkedList();
    
        this.positiveInfiniteList = new LinkedList();
    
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
     * Returns null for an empty list; otherwise an out-of-range position throws from the list.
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


    public Context getContext(){
        return this.context;
    }

    private void setContext(Context context){
        this.context = context;
        this.childrenList.add(context);
    }
    
    public List getLimitEntryList(){
        return this.limitEntryList;
    }
    
    /**
     * The index counts only limit-entry children. Example: with children context, limit-entry,
     * limit-entry, index 1 is the second limit-entry, which sits at position 2 in childrenList; an
     * index outside the list throws IndexOutOfBoundsException.
     */
    public LimitEntry getLimitEntry(int index){
        return (LimitEntry)this.limitEntryList.get(index);
    }

    /**
     * Appends to both lists, so a limit-entry can be reached by its index among limit-entries and
     * by its position among all children.
     */
    private void addLimitEntry(LimitEntry limitEntry){
        this.limitEntryList.add(limitEntry);
        this.childrenList.add(limitEntry);
    }
    public List getNegativeInfiniteList(){
        return this.negativeInfiniteList;
    }
    
    public NegativeInfinite getNegativeInfinite(int index){
        return (NegativeInfinite)this.negativeInfiniteList.get(index);
    }

    private void addNegativeInfinite(NegativeInfinite negativeInfinite){
        this.negativeInfiniteList.add(negativeInfinite);
        this.childrenList.add(negativeInfinite);
    }
    public List getPositiveInfiniteList(){
        return this.positiveInfiniteList;
    }
    
    public PositiveInfinite getPositiveInfinite(int index){
        return (PositiveInfinite)this.positiveInfiniteList.get(index);
    }

    private void addPositiveInfinite(PositiveInfinite positiveInfinite){
        this.positiveInfiniteList.add(positiveInfinite);
        this.childrenList.add(positiveInfinite);
    }
    
    public CrossOverTime getCrossOverTime(){
        return this.crossOverTime;
    }

    private void setCrossOverTime(CrossOverTime crossOverTime){
        this.crossOverTime = crossOverTime;
        this.childrenList.add(crossOverTime);
    }
    
    
    public String getUnit(){
        return this.unit;
    }

    private void setUnit(String unit){
        this.unit = unit;
        this.attributeMap.put("unit", unit);
    }
    
    public String getScale(){
        return this.scale;
    }

    private void setScale(String scale){
        this.scale = scale;
        this.attributeMap.put("scale", scale);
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

		// The first limits tag is this node's own; a nested limits tag later falls to the skip
		// branch.
		if(localName.equals("limits") && ! zeus_thisNodeHandled){
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();


            int length = attributes.getLength();
            for(int i = 0; i < length; i++){
				String attrName = attributes.getLocalName(i);
				String attrValue = attributes.getValue(i);
				
                if(attrName.equals("unit")){this.setUnit(attrValue);}
                if(attrName.equals("scale")){this.setScale(attrValue);}
			}
            


			zeus_thisNodeHandled = true;
			return;
		}else if(localName.equals("context") && this.context == null){
            Context newNode = Context.newInstance();
            // zeus_currentUNode is this object here, so the child's parent node is this one.
            newNode.setParentUNode(this.zeus_currentUNode);
            newNode.setZeusParent(this);

            // The child must point at itself before it receives its start tag, or its own
            // startElement would forward the tag to null.
            newNode.setCurrentUNode(newNode);
            this.setCurrentUNode(newNode);

            newNode.startElement(namespaceURI, localName, qName, attributes);

            this.setContext(newNode);
		}else if(localName.equals("limit-entry")){
            LimitEntry newNode = LimitEntry.newInstance();
            newNode.setParentUNode(this.zeus_currentUNode);
            newNode.setZeusParent(this);

            newNode.setCurrentUNode(newNode);
            this.setCurrentUNode(newNode);

            newNode.startElement(namespaceURI, localName, qName, attributes);

            this.addLimitEntry(newNode);
		}else if(localName.equals("negative-infinite")){
            NegativeInfinite newNode = NegativeInfinite.newInstance();
            newNode.setParentUNode(this.zeus_currentUNode);
            newNode.setZeusParent(this);

            newNode.setCurrentUNode(newNode);
            this.setCurrentUNode(newNode);

            newNode.startElement(namespaceURI, localName, qName, attributes);

            this.addNegativeInfinite(newNode);
		}else if(localName.equals("positive-infinite")){
            PositiveInfinite newNode = PositiveInfinite.newInstance();
            newNode.setParentUNode(this.zeus_currentUNode);
            newNode.setZeusParent(this);

            newNode.setCurrentUNode(newNode);
            this.setCurrentUNode(newNode);

            newNode.startElement(namespaceURI, localName, qName, attributes);

            this.addPositiveInfinite(newNode);
		}else if(localName.equals("cross-over-time") && this.crossOverTime == null){
            CrossOverTime newNode = CrossOverTime.newInstance();
            newNode.setParentUNode(this.zeus_currentUNode);
            newNode.setZeusParent(this);

            newNode.setCurrentUNode(newNode);
            this.setCurrentUNode(newNode);

            newNode.startElement(namespaceURI, localName, qName, attributes);

            this.setCrossOverTime(newNode);
		}else{
			// Example: an unrecognized <note><b/></note> sets the count to 1, then to 2 at b; the
			// two end tags bring it back to 0 without reaching the code below.
			unknownElement++;
		}
	}


	public void endElement(String namespaceURI, String localName, String qName) throws SAXException{
		// The count is checked before delegation, so a skipped element's end tag is never
		// forwarded and never ends this node.
		if(unknownElement > 0){unknownElement--;return;}

		if(zeus_currentUNode != this){
			zeus_currentUNode.endElement(namespaceURI, localName, qName);
  			return;
		}

		// Only this node's own end tag reaches this point. The parent becomes current again, so it
		// handles the next sibling or its own end tag; for the root the parent is null and nothing
		// changes.
		Unmarshallable newUNode = this.getCurrentUNode().getParentUNode();
		if(newUNode!= null){
			newUNode.setCurrentUNode(newUNode);
		}
	}



	public void comment(char[] ch, int start, int length){
	}
}
