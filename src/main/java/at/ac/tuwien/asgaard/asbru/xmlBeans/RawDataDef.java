/*
 * Builds a node for a raw-data-def element from SAX events, holding six string attributes and up
 * to seven single child nodes, such as minimum and maximum value, trust period and repeat
 * specification. It uses the same delegation scheme as the other element nodes. Events go to
 * zeus_currentUNode while a child is open, and the child's end tag hands control back by resetting
 * this node's current pointer. Two attributes, use-as-context and mode, are checked against fixed
 * value lists, and the position of the value in its list is kept as an index. Each child kind is
 * accepted only once, and a repeat of the same tag is skipped along with its subtree.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX unmarshaller for the "raw-data-def" element.
 */
   
public class RawDataDef
extends DefaultHandler
implements Cloneable, Unmarshallable, ZeusElement {

    public static final String ZEUS_XML_NAME = "raw-data-def";
    /**
     * Value returned by getZeusType for every instance of this element kind.
     */
    public static final int ZEUS_TYPE = 154;

    /* ------------------ various attributes and elements  ------------------------- */

    private MinimumValue minimumValue;
    private MaximumValue maximumValue;
    private MaximalIncrease maximalIncrease;
    private MaximalDecrease maximalDecrease;
    private TrustPeriod trustPeriod;
    private CyclicalTimeAnnotation cyclicalTimeAnnotation;
    private RepeatSpecification repeatSpecification;
    private String userText;
    private String channelName;
    private String unit;
    /**
     * Starts as "no" with index ATTR_USE_AS_CONTEXT_NO, set by the constructor, so it has a value
     * even when the attribute is absent.
     */
    private String useAsContext; private int useAsContext_Index;
        /**
         * The index constants match positions in the list built by setUseAsContext: "yes" is at 0
         * and "no" is at 1.
         */
        public final static int ATTR_USE_AS_CONTEXT_YES = 0;
        public final static int ATTR_USE_AS_CONTEXT_NO = 1;
        /**
         * The flag and the list are static, so every instance shares one validation list that is
         * built on first use.
         */
        private static boolean zeus_UseAsContextInitialized = false;
        private static ArrayList zeus_validUseAsContext = null;
    /**
     * The constructor gives mode no default. Until the attribute is read, getMode returns null and
     * mode_Index stays 0, which is the same number as ATTR_MODE_MANUAL, so checking getMode for
     * null tells the two cases apart.
     */
    private String mode; private int mode_Index;
        /**
         * These match positions in the list built by setMode: "manual" is 0, "automatic" is 1 and
         * "automatic-or-manual" is 2.
         */
        public final static int ATTR_MODE_MANUAL = 0;
        public final static int ATTR_MODE_AUTOMATIC = 1;
        public final static int ATTR_MODE_AUTOMATIC_OR_MANUAL = 2;
        private static boolean zeus_ModeInitialized = false;
        private static ArrayList zeus_validMode = null;
    /**
     * Free text, stored without validation.
     */
    private String scale;

    /* ------------------ private variables  ------------------------- */

    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings;
    /**
     * Static and shared; when it is non-null, newInstance returns a clone of it.
     */
    private static RawDataDef prototype = null;

    /* ------------------ attribute map --------------------------- */

    private Map attributeMap;

    /* ------------------ SAX access methods ------------------------------ */

    public String getZeusElementName() {
        return "raw-data-def";
    }

    public List getZeusChildrenList() {
        return childrenList;
    }

    public ZeusElement getZeusChild(int index) {
        if (childrenList.isEmpty()) return null;
        else return (ZeusElement) childrenList.get(index);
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

    /* ------------------ set prototype --------------------------- */
	  
    public static void setPrototype (RawDataDef proto) {
        prototype = proto;
    }

    /* ------------------ static newInstance method --------------------------- */
	  
    public static RawDataDef newInstance() {
        try {
            // Object.clone copies fields only, so a clone refers to the same childrenList,
            // attributeMap and namespaceMappings objects as the prototype.
            return (prototype != null) ?
                (RawDataDef) prototype.clone () : new RawDataDef ();
        } catch (CloneNotSupportedException e) {
            // never happens
            return null;
        }
    }

    /* ------------------ constructor --------------------------- */
	  
    public RawDataDef () {
        //variable initialisations
        useAsContext = "no";
        useAsContext_Index = ATTR_USE_AS_CONTEXT_NO;
        // These static fields are shared by all instances. Clearing them makes the next
        // setUseAsContext or setMode call rebuild its list.
        zeus_UseAsContextInitialized = false;
        zeus_validUseAsContext = null;
        zeus_ModeInitialized = false;
        zeus_validMode = null;
        namespaceMappings = new HashMap();
        childrenList = new ArrayList();
        attributeMap = new HashMap();

    }

    /* ------------- generated element conversion code	------------------- */

    private int unknownElement = 0; // 0 if inside known element, else > 0
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;

    public MinimumValue getMinimumValue() {
        return minimumValue;
    }

    private void setMinimumValue(MinimumValue p_minimumValue) {
        this.minimumValue = p_minimumValue;
        // Child setters append to childrenList in arrival order, so childrenList reflects document
        // order across all seven child kinds.
        childrenList.add(p_minimumValue);
    }

    public MaximumValue getMaximumValue() {
        return maximumValue;
    }

    private void setMaximumValue(MaximumValue p_maximumValue) {
        this.maximumValue = p_maximumValue;
        childrenList.add(p_maximumValue);
    }

    public MaximalIncrease getMaximalIncrease() {
        return maximalIncrease;
    }

    private void setMaximalIncrease(MaximalIncrease p_maximalIncrease) {
        this.maximalIncrease = p_maximalIncrease;
        childrenList.add(p_maximalIncrease);
    }

    public MaximalDecrease getMaximalDecrease() {
        return maximalDecrease;
    }

    private void setMaximalDecrease(MaximalDecrease p_maximalDecrease) {
        this.maximalDecrease = p_maximalDecrease;
        childrenList.add(p_maximalDecrease);
    }

    public TrustPeriod getTrustPeriod() {
        return trustPeriod;
    }

    private void setTrustPeriod(TrustPeriod p_trustPeriod) {
        this.trustPeriod = p_trustPeriod;
        childrenList.add(p_trustPeriod);
    }

    public CyclicalTimeAnnotation getCyclicalTimeAnnotation() {
        return cyclicalTimeAnnotation;
    }

    private void setCyclicalTimeAnnotation(CyclicalTimeAnnotation p_cyclicalTimeAnnotation) {
        this.cyclicalTimeAnnotation = p_cyclicalTimeAnnotation;
        childrenList.add(p_cyclicalTimeAnnotation);
    }

    public RepeatSpecification getRepeatSpecification() {
        return repeatSpecification;
    }

    private void setRepeatSpecification(RepeatSpecification p_repeatSpecification) {
        this.repeatSpecification = p_repeatSpecification;
        childrenList.add(p_repeatSpecification);
    }

    public String getUserText() {
        return userText;
    }

    private void setUserText(String p_userText) {
        this.userText = p_userText;
        // The attributeMap keys are the XML attribute names, not the field names.
        attributeMap.put("user-text", p_userText);
    }

    public String getChannelName() {
        return channelName;
    }

    private void setChannelName(String p_channelName) {
        this.channelName = p_channelName;
        attributeMap.put("channel-name", p_channelName);
    }

    public String getUnit() {
        return unit;
    }

    private void setUnit(String p_unit) {
        this.unit = p_unit;
        attributeMap.put("unit", p_unit);
    }

    public String getUseAsContext() {
        return useAsContext;
    }

    public int getUseAsContext_Index() {
        return useAsContext_Index;
    }

    /**
     * Example: "yes" is found at index 0, so useAsContext_Index becomes ATTR_USE_AS_CONTEXT_YES.
     * "Yes" is not found because the match is case-sensitive, so the method throws. The exception
     * is unchecked and leaves startElement, ending the parse.
     */
    private void setUseAsContext(String p_useAsContext) throws IllegalArgumentException {
        // performs validation of the value on-the-fly
        if (!zeus_UseAsContextInitialized) {
            RawDataDef.zeus_validUseAsContext = new ArrayList();
            RawDataDef.zeus_validUseAsContext.add("yes");
            RawDataDef.zeus_validUseAsContext.add("no");
            RawDataDef.zeus_UseAsContextInitialized = true;
        }
        int zeus_enumValue = RawDataDef.zeus_validUseAsContext.indexOf(p_useAsContext);
        if (zeus_enumValue==-1) throw new IllegalArgumentException("Illegal value for attribute 'useAsContext'");
        // Fields change only after validation passes, so a rejected value leaves the earlier value
        // and index in place.
        this.useAsContext = p_useAsContext; this.useAsContext_Index = zeus_enumValue; attributeMap.put("use-as-context", p_useAsContext);
    }

    public String getMode() {
        return mode;
    }

    public int getMode_Index() {
        return mode_Index;
    }

    /**
     * Example: "automatic-or-manual" gives index 2, which is ATTR_MODE_AUTOMATIC_OR_MANUAL. An
     * empty string or any other value throws IllegalArgumentException before any field is touched.
     */
    private void setMode(String p_mode) throws IllegalArgumentException {
        // performs validation of the value on-the-fly
        if (!zeus_ModeInitialized) {
            RawDataDef.zeus_validMode = new ArrayList();
            RawDataDef.zeus_validMode.add("manual");
            RawDataDef.zeus_validMode.add("automatic");
            RawDataDef.zeus_validMode.add("automatic-or-manual");
            RawDataDef.zeus_ModeInitialized = true;
        }
        int zeus_enumValue = RawDataDef.zeus_validMode.indexOf(p_mode);
        if (zeus_enumValue==-1) throw new IllegalArgumentException("Illegal value for attribute 'mode'");
        this.mode = p_mode; this.mode_Index = zeus_enumValue; attributeMap.put("mode", p_mode);
    }

    public String getScale() {
        return scale;
    }

    private void setScale(String p_scale) {
        this.scale = p_scale;
        attributeMap.put("scale", p_scale);
    }

    public Unmarshallable getParentUNode() {
        return zeus_parentUNode;
    }

    public void setParentUNode(Unmarshallable p) {
        zeus_parentUNode = p;
    }

    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    public void setCurrentUNode(Unmarshallable p) {
        zeus_currentUNode = p;
    }

    void setZeusParent(ZeusElement parent) {
        this.zeusParent = parent;
    }

    // ContentHandler interface
    public void startPrefixMapping(String prefix, String uri) {
        namespaceMappings.put(prefix, uri); //happens before element callback
    }

    public void startElement(String namespaceUri, String localName, String qname, Attributes attrs)
        throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        // While a child is open, its events are passed down. This recursion reaches the innermost
        // open node.
        if (this != zeus_currentUNode) {
            zeus_currentUNode.startElement(namespaceUri, localName, qname, attrs);
            return;
        }
        // The flag stops a nested raw-data-def from being taken as this element again; such a tag
        // falls through to the unknown branch.
        if ((localName.equals("raw-data-def")) && !zeus_thisNodeHandled) {
            //raw-data-def found expected;
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            String attrName;
            String attrValue;
            int lena = attrs.getLength();

            for (int i = 0; i < lena; i++) {
                attrName = attrs.getLocalName(i);
                attrValue = attrs.getValue(i);

                // Attributes are matched by local name, and names not listed are ignored. The
                // order does not matter because each name maps to its own field.
                if (attrName.equals("user-text")) this.setUserText(attrValue);
                if (attrName.equals("channel-name")) this.setChannelName(attrValue);
                if (attrName.equals("unit")) this.setUnit(attrValue);
                // An invalid value for either enumerated attribute throws from here and aborts the
                // element.
                if (attrName.equals("use-as-context")) this.setUseAsContext(attrValue);
                if (attrName.equals("mode")) this.setMode(attrValue);
                if (attrName.equals("scale")) this.setScale(attrValue);
            }
            zeus_thisNodeHandled = true;
            return;
        } else if ((localName.equals("minimum-value")) && (minimumValue==null)) {
            MinimumValue subNode = at.ac.tuwien.asgaard.asbru.xmlBeans.MinimumValue.newInstance();
            // zeus_currentUNode equals this here because of the delegation check, so the child's
            // parent link is this node.
            subNode.setParentUNode(this.zeus_currentUNode);
            subNode.setZeusParent(this);
            subNode.setCurrentUNode(subNode);
            // Switching the current node makes later events reach the child until the child's end
            // tag hands control back.
            this.setCurrentUNode(subNode);
            // The child reads its own start tag and attributes before it is stored and appended to
            // childrenList.
            subNode.startElement(namespaceUri, localName, qname, attrs); this.setMinimumValue(subNode);
            return;
        } else if ((localName.equals("maximum-value")) && (maximumValue==null)) {
            MaximumValue subNode = at.ac.tuwien.asgaard.asbru.xmlBeans.MaximumValue.newInstance();
            subNode.setParentUNode(this.zeus_currentUNode);
            subNode.setZeusParent(this);
            subNode.setCurrentUNode(subNode);
            this.setCurrentUNode(subNode);
            subNode.startElement(namespaceUri, localName, qname, attrs); this.setMaximumValue(subNode);
            return;
        } else if ((localName.equals("maximal-increase")) && (maximalIncrease==null)) {
            MaximalIncrease subNode = at.ac.tuwien.asgaard.asbru.xmlBeans.MaximalIncrease.newInstance();
            subNode.setParentUNode(this.zeus_currentUNode);
            subNode.setZeusParent(this);
            subNode.setCurrentUNode(subNode);
            this.setCurrentUNode(subNode);
            subNode.startElement(namespaceUri, localName, qname, attrs); this.setMaximalIncrease(subNode);
            return;
        } else if ((localName.equals("maximal-decrease")) && (maximalDecrease==null)) {
            MaximalDecrease subNode = at.ac.tuwien.asgaard.asbru.xmlBeans.MaximalDecrease.newInstance();
            subNode.setParentUNode(this.zeus_currentUNode);
            subNode.setZeusParent(this);
            subNode.setCurrentUNode(subNode);
            this.setCurrentUNode(subNode);
            subNode.startElement(namespaceUri, localName, qname, attrs); this.setMaximalDecrease(subNode);
            return;
        } else if ((localName.equals("trust-period")) && (trustPeriod==null)) {
            TrustPeriod subNode = at.ac.tuwien.asgaard.asbru.xmlBeans.TrustPeriod.newInstance();
            subNode.setParentUNode(this.zeus_currentUNode);
            subNode.setZeusParent(this);
            subNode.setCurrentUNode(subNode);
            this.setCurrentUNode(subNode);
            subNode.startElement(namespaceUri, localName, qname, attrs); this.setTrustPeriod(subNode);
            return;
        } else if ((localName.equals("cyclical-time-annotation")) && (cyclicalTimeAnnotation==null)) {
            CyclicalTimeAnnotation subNode = at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotation.newInstance();
            subNode.setParentUNode(this.zeus_currentUNode);
            subNode.setZeusParent(this);
            subNode.setCurrentUNode(subNode);
            this.setCurrentUNode(subNode);
            subNode.startElement(namespaceUri, localName, qname, attrs); this.setCyclicalTimeAnnotation(subNode);
            return;
        } else if ((localName.equals("repeat-specification")) && (repeatSpecification==null)) {
            RepeatSpecification subNode = at.ac.tuwien.asgaard.asbru.xmlBeans.RepeatSpecification.newInstance();
            subNode.setParentUNode(this.zeus_currentUNode);
            subNode.setZeusParent(this);
            subNode.setCurrentUNode(subNode);
            this.setCurrentUNode(subNode);
            subNode.startElement(namespaceUri, localName, qname, attrs); this.setRepeatSpecification(subNode);
            return;
        } else
            ++unknownElement;
    }

    public void comment(char[] ch, int start, int end) {
    }

    public void endElement(String namespaceUri, String localName, String qname)
        throws SAXException {
        // Each end tag inside a skipped subtree lowers the depth. The end tag of the unknown
        // element itself brings it back to 0.
        if (unknownElement > 0) {
            --unknownElement;
            return;
        }
        // The end tag belongs to an open child, so it is forwarded down the chain.
        if (this != zeus_currentUNode) {
            zeus_currentUNode.endElement(namespaceUri, localName, qname);
            return;
        }
        // Reached only for this node's own end tag. getCurrentUNode() is this, so currentParent is
        // the enclosing node, which resumes handling events. A root node has a null parent and
        // nothing changes.
        Unmarshallable currentParent = this.getCurrentUNode().getParentUNode();
        if (currentParent != null) {
            currentParent.setCurrentUNode(currentParent);
        }
    }

}
