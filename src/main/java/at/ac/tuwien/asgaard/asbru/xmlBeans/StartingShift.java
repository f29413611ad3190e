/*
 * Builds the node for a starting-shift element from SAX events, in the same way as the other
 * element nodes. startElement checks the element's include-limit-value attribute against the fixed
 * values yes and no, and stores it with its list position. It accepts at most one earliest and one
 * latest child, each routed events through the current-node field until it closes. Any other tag
 * is skipped with its subtree by a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StartingShift extends DefaultHandler implements java.lang.Cloneable, Unmarshallable, at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement  {

	public static final String ZEUS_XML_NAME = "starting-shift";
	public static final int ZEUS_TYPE = 189;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	private int unknownElement = 0;

	private Earliest earliest;

	private Latest latest;

	private String includeLimitValue;
	/**
	 * Position of includeLimitValue in the valid list: 0 matches ATTR_INCLUDE_LIMIT_VALUE_YES and
	 * 1 matches ATTR_INCLUDE_LIMIT_VALUE_NO. The default 0 agrees with the default "yes".
	 */
	private int includeLimitValue_Index;
	public static final int ATTR_INCLUDE_LIMIT_VALUE_YES = 0;
	public static final int ATTR_INCLUDE_LIMIT_VALUE_NO = 1;
	/**
	 * Static and shared by all instances. Every constructor call resets both fields, so the valid
	 * list is rebuilt on the next setIncludeLimitValue call.
	 */
	private static boolean zeus_IncludeLimitValueInitialized = false;
	private static ArrayList zeus_validIncludeLimitValue = null;

	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;
	


	private Map namespaceMappings;

	public static void setPrototype(StartingShift pro) {
		prototype = pro;
	}
	
	public static StartingShift newInstance() {
		try {
			return (prototype != null) ? (StartingShift) prototype.clone() : new StartingShift();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public StartingShift() {

		includeLimitValue = "yes";
		zeus_IncludeLimitValueInitialized = false;
		zeus_validIncludeLimitValue = null;

		namespaceMappings = new HashMap();

		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	private static StartingShift prototype = null;

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return childrenList;
	}

	public ZeusElement getZeusChild(int index) {
		return childrenList.isEmpty()?null:((ZeusElement)childrenList.get(index));
	}

	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String name) {
		return (String) attributeMap.get(name);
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

	

	public Earliest getEarliest() {
		return earliest;
	}

	private void setEarliest(Earliest pEarliest) {
		earliest = pEarliest;
		childrenList.add(pEarliest);
	}

	

	public Latest getLatest() {
		return latest;
	}

	private void setLatest(Latest pLatest) {
		latest = pLatest;
		childrenList.add(pLatest);
	}

	

	public String getIncludeLimitValue() {
		return includeLimitValue;
	}

	public int getIncludeLimitValue_Index() {
		return includeLimitValue_Index;
	}

	private void setIncludeLimitValue(String pIncludeLimitValue) throws IllegalArgumentException {
		// First initialize the fixed list of valid values -- if needed
		if (!zeus_IncludeLimitValueInitialized) {
			zeus_validIncludeLimitValue = new ArrayList();
			zeus_validIncludeLimitValue.add("yes");
			zeus_validIncludeLimitValue.add("no");
			zeus_IncludeLimitValueInitialized = true;
		}

		// Check whether new value is in the fixed list of valid values -- get position within list
		int position = zeus_validIncludeLimitValue.indexOf (pIncludeLimitValue);

		if (position == -1) {
			// Unchecked, so it propagates out of startElement to whoever drives the parse.
			throw new IllegalArgumentException("Illegal value for attribute 'includeLimitValue'");
		}

		// Valid value found - assign to class field
		includeLimitValue = pIncludeLimitValue;

		// Assign index to index field
		includeLimitValue_Index = position;

		// Keyed by the XML attribute name; the default "yes" never appears in the map unless the
		// XML states it.
		attributeMap.put("include-limit-value", pIncludeLimitValue);
	}

	public Unmarshallable getParentUNode() {
			return zeus_parentUNode;
		}

		public void setParentUNode(Unmarshallable pZeusNode) {
			zeus_parentUNode = pZeusNode;
		}

		public Unmarshallable getCurrentUNode() {
			return zeus_currentUNode;
		}

		public void setCurrentUNode(Unmarshallable pZeusNode) {
			zeus_currentUNode = pZeusNode;
		}
		
		void setZeusParent(ZeusElement pParent) {
			zeusParent = pParent;
		}
		
		

		public void startPrefixMapping(String prefix, String uri) {
			namespaceMappings.put(prefix,uri);
		}
		
		
	public void startElement(String uri, String lName, String qName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}

		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri,lName,qName,atts);
			return;
		}

		
		// Only the first starting-shift tag is read as this node's own; attributes other than
		// include-limit-value are ignored.
		if(lName.equals("starting-shift") && !zeus_thisNodeHandled) {
			
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				
			String attName;
			String attValue;
			int length = atts.getLength();
			for (int i = 0; i < length; i++) {
				attName = atts.getLocalName(i);
				attValue = atts.getValue(i);
				
				
				if(attName.equals("include-limit-value")) {
					setIncludeLimitValue(attValue);
				}
				

				
			} // end of for-loop (length)

			
			zeus_thisNodeHandled = true;

		} else if(lName.equals("earliest") && earliest == null ) {
			// earliest and latest are each accepted once; a second one goes to the skip branch
			// with its subtree.
			Earliest tmpEarliest = Earliest.newInstance();

			tmpEarliest.setParentUNode(zeus_currentUNode);
			tmpEarliest.setZeusParent(this);

			tmpEarliest.setCurrentUNode(tmpEarliest);
			setCurrentUNode(tmpEarliest);

			tmpEarliest.startElement(uri, lName, qName, atts);
			
			setEarliest(tmpEarliest);

		} else if(lName.equals("latest") && latest == null ) {
			Latest tmpLatest = Latest.newInstance();

			tmpLatest.setParentUNode(zeus_currentUNode);
			tmpLatest.setZeusParent(this);

			tmpLatest.setCurrentUNode(tmpLatest);
			setCurrentUNode(tmpLatest);

			tmpLatest.startElement(uri, lName, qName, atts);
			
			setLatest(tmpLatest);

		}else {
			// This tag and everything under it are ignored until its matching closing tag brings
			// the count back to 0.
			unknownElement++;
		}

	}

	public void endElement(String uri, String lName, String qName) throws SAXException {

		if (unknownElement > 0) {
			unknownElement--;
			return;
		}

		

		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri,lName,qName);
			return;
		}

		// Here we have no character data to process.
		Unmarshallable tmpUNode = getCurrentUNode().getParentUNode();
			// Runs for this node's own closing tag: the parent node, if any, becomes current again
			// and takes the following events.
			if (tmpUNode != null) {
				tmpUNode.setCurrentUNode(tmpUNode);}
	}

	public void comment(char[] ch, int start, int length) {
	}
}
