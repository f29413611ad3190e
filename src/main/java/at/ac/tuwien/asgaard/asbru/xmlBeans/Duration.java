/*
 * Builds an in-memory node for a "duration" element during a SAX parse, holding at most one
 * minimum and one maximum child and a checked include-limit-value attribute. Events are passed
 * down through the zeus_currentUNode links until they reach the node being filled. When a known
 * child tag opens, this node creates the child, points its own link at it and forwards the tag.
 * The child's closing tag points the link back here.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

public class Duration extends org.xml.sax.helpers.DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {

	public static final java.lang.String ZEUS_XML_NAME = "duration";
	public static final int ZEUS_TYPE = 61;
	private ZeusElement zeusParent;
	private java.util.List childrenList;
	private int zeusLineNumber;
	private java.util.Map attributeMap;
	/**
	 * Depth of nesting inside a skipped element; while it is above zero, start and end events are
	 * counted here instead of being handled.
	 */
	private int unknownElement=0; 

	private Minimum minimum;
	private Maximum maximum;
	private java.lang.String includeLimitValue;
	private int includeLimitValue_Index;
	public static final int ATTR_INCLUDE_LIMIT_VALUE_YES = 0;
	public static final int ATTR_INCLUDE_LIMIT_VALUE_NO = 1;
	private static boolean zeus_IncludeLimitValueInitialized=false;
	private static java.util.ArrayList zeus_validIncludeLimitValue=null;
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled=false;
	private java.util.Map namespaceMappings;
	private static Duration prototype=null;
	public static void setPrototype(Duration item) {prototype=item;}
	/**
	 * Clones a registered prototype, then gives the clone fresh empty collections and clears its
	 * children and parse links, so clones keep separate children. The include-limit-value fields
	 * and line number carry over; a CloneNotSupportedException yields null.
	 */
	public static Duration newInstance() {
		try {
			if (prototype!=null) {
				Duration d=(Duration)prototype.clone();
				d.childrenList=new java.util.ArrayList();
				d.attributeMap=new java.util.HashMap();
				d.namespaceMappings=new java.util.HashMap();
				d.minimum=null; d.maximum=null;
				d.unknownElement=0; d.zeus_thisNodeHandled=false;
				d.zeus_currentUNode=null; d.zeus_parentUNode=null; d.zeusParent=null;
				return d;
			}
			else return new Duration();
		}catch (CloneNotSupportedException e) {return null;}
	}


	public Duration() {
		super();		includeLimitValue = "yes";
		zeus_IncludeLimitValueInitialized=false; zeus_validIncludeLimitValue=null;
		namespaceMappings = new java.util.HashMap();
		childrenList=new java.util.ArrayList();
		attributeMap=new java.util.HashMap();
	}

	public java.lang.String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public java.util.List getZeusChildrenList() {
		return childrenList;
	}

	public ZeusElement getZeusChild(int index) {
		// Null is returned only when no child exists; otherwise an out-of-range index throws from
		// List.get.
		return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(index);
	}

	public java.util.Map getZeusAttributeMap() {
		return attributeMap;
	}

	public java.lang.String getZeusAttribute(java.lang.String name) {
		return (java.lang.String)attributeMap.get(name);
	}

	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	public int getZeusType() {
		return ZEUS_TYPE;
	}

	public Minimum getMinimum() {
		return minimum;
	}

	private void setMinimum(Minimum item) {
		minimum = item;
		childrenList.add(item);
	}

	public Maximum getMaximum() {
		return maximum;
	}

	private void setMaximum(Maximum item) {
		maximum = item;
		childrenList.add(item);
	}

	public java.lang.String getIncludeLimitValue() {
		return includeLimitValue;
	}

	public int getIncludeLimitValue_Index() {
		return includeLimitValue_Index;
	}

	/**
	 * Builds the shared list of valid values on first use and takes the value's position in it:
	 * "no" gives index 1, matching ATTR_INCLUDE_LIMIT_VALUE_NO. Any other string, including "Yes",
	 * throws IllegalArgumentException out of startElement.
	 */
	private void setIncludeLimitValue(java.lang.String val) throws java.lang.IllegalArgumentException {
		int i;
		if (!zeus_IncludeLimitValueInitialized) {
			zeus_validIncludeLimitValue= new java.util.ArrayList();
			zeus_validIncludeLimitValue.add("yes");
			zeus_validIncludeLimitValue.add("no");
			zeus_IncludeLimitValueInitialized=true;
		}
		i = zeus_validIncludeLimitValue.indexOf(val);
		if (i==-1) {throw new java.lang.IllegalArgumentException("Illegal value for attribute 'includeLimitValue'");}
		includeLimitValue=val;
		includeLimitValue_Index=i;
		attributeMap.put("include-limit-value", val);
	}



	public Unmarshallable getParentUNode() { return zeus_parentUNode; }
	public void setParentUNode(Unmarshallable p) { zeus_parentUNode=p;}
	public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
	public void setCurrentUNode(Unmarshallable curr) { zeus_currentUNode=curr;}

	void setZeusParent(ZeusElement an) { zeusParent = an; }public void comment(char[] ch, int start, int length) {}public void startPrefixMapping(String prefix, String uri) {namespaceMappings.put(prefix,uri);}
	public void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qName, org.xml.sax.Attributes namesList) throws org.xml.sax.SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		if (zeus_currentUNode!=this) zeus_currentUNode.startElement(uri,localName,qName,namesList); else {
		// Only the first "duration" tag is this node's own; a later nested one matches no child
		// check and is skipped as unknown, as is a second minimum or maximum.
		if (localName.equals("duration") && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			int i,length=namesList.getLength();
			for(i=0;i<length;i++) {
				java.lang.String attname=namesList.getLocalName(i);
				java.lang.String attval=namesList.getValue(i);
				if (attname.equals("include-limit-value")) {setIncludeLimitValue(attval);}
			}
		zeus_thisNodeHandled=true;
		} else {
		if (localName.equals("minimum") && (minimum==null)) {
			Minimum child=Minimum.newInstance();
			// This branch runs only when zeus_currentUNode is this node, so the child's parent
			// link is this node; the child uses it on its closing tag to hand control back.
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setMinimum(child);
		} else if (localName.equals("maximum") && (maximum==null)) {
			Maximum child=Maximum.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setMaximum(child);
		} else {unknownElement++;}}}
	}

	public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName) throws org.xml.sax.SAXException {
		if (unknownElement>0) {unknownElement--;return;}
		// When this node is current, the tag is its own closing tag and control returns to its
		// parent; at the root no parent is set and nothing changes.
		if (zeus_currentUNode!=this) zeus_currentUNode.endElement(uri,localName,qName); else {
			Unmarshallable temp=getCurrentUNode().getParentUNode();
			if (temp!=null)	temp.setCurrentUNode(temp);
		}
	}

}
