/*
 * Builds the object for a "data-source" element from SAX events. It reads the name, type and
 * format attributes from its own opening tag and keeps at most one TimeDef and a list of Mapping
 * children. It routes events to the current child and counts unknown elements the same way Data
 * does. type and format are checked against fixed lists of allowed values. Each value's position
 * in its list is stored as an index that matches the ATTR_ constants.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSource extends org.xml.sax.helpers.DefaultHandler
    implements Cloneable, Unmarshallable {

    /** Used to ignore unknown/illegal elements and their children */
    private int unknownElement = 0;
    private TimeDef timeDef;
    private List /*<Mapping>*/ mappingList;
    private String name;
    private String type;
    private int type_Index;
    /**
     * Each ATTR_TYPE value equals that type's position in zeus_validType. For example, "SOCKET" is
     * added third and gets index 2.
     */
    public static final int ATTR_TYPE_FILE = 0;
    public static final int ATTR_TYPE_URL = 1;
    public static final int ATTR_TYPE_SOCKET = 2;
    public static final int ATTR_TYPE_USER = 3;
    /**
     * These lists are static, so every instance shares them. They are built on first use inside
     * setType and setFormat.
     */
    private static boolean zeus_TypeInitialized = false;
    private static ArrayList zeus_validType = null;
    private String format;
    private int format_Index;
    /**
     * Each ATTR_FORMAT value equals that format's position in zeus_validFormat. For example,
     * "KEY-VALUE" has index 1.
     */
    public static final int ATTR_FORMAT_TABLE = 0;
    public static final int ATTR_FORMAT_KEY_VALUE = 1;
    public static final int ATTR_FORMAT_ASCII = 2;
    public static final int ATTR_FORMAT_EDF = 3;
    public static final int ATTR_FORMAT_RADICAL1 = 4;
    public static final int ATTR_FORMAT_RADICAL2 = 5;
    private static boolean zeus_FormatInitialized = false;
    private static ArrayList zeus_validFormat = null;

    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;

    // used to detect and quietly ignore multiple occurances of this element.
    private boolean zeus_thisNodeHandled = false;

    // "prefix, namespace URI" mappings
    private Map namespaceMappings;

    // Only used for cloning
    private static DataSource prototype = null;

    /** Sets the prototype object to used for cloning new instances */
    public static void setPrototype(DataSource prototype) {
        DataSource.prototype = prototype;
    }

    /** Creates a new instance. Can clone a prototype object if one
    * has been set by an earlier call to DataSource.setPrototype()
    */
    public static DataSource newInstance () {
        try {
            return (prototype != null ? (DataSource)prototype.clone() : new DataSource());
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    // This class can be cloned
    public DataSource () {
        mappingList = new java.util.LinkedList /*<Mapping>*/();

        // default value of type
        type = "FILE";

        // Every construction clears the shared flags, so the next setType or setFormat call on any
        // instance builds its list again.
        zeus_TypeInitialized = false;
        zeus_validType = null;

        // default value of format
        format = "TABLE";

        zeus_FormatInitialized = false;
        zeus_validFormat = null;

        namespaceMappings = new HashMap();
    }

    public TimeDef getTimeDef() {
        return this.timeDef;
    }

    private void setTimeDef(TimeDef timeDef) {
        this.timeDef = timeDef;
    }

    public List /*<Mapping>*/ getMappingList() {
        return this.mappingList;
    }

    private void addMapping(Mapping curMapping) {
        this.mappingList.add(curMapping);
    }

    public String getName() {
        return this.name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public int getType_Index() {
        return this.type_Index;
    }

    private void setType(String type) throws IllegalArgumentException {
        // Builds the allowed-type list the first time it is needed. The add order fixes the
        // indexes.
        if (! zeus_TypeInitialized) {
            zeus_validType = new ArrayList();
            zeus_validType.add("FILE");
            zeus_validType.add("URL");
            zeus_validType.add("SOCKET");
            zeus_validType.add("USER");
            zeus_TypeInitialized = true;
        }

        // indexOf compares with equals, so matching is case-sensitive. For example, "file" gives
        // -1 and is rejected.
        int index = zeus_validType.indexOf(type);

        if (index == -1) {
            // This is an unchecked exception and is not caught here, so it leaves startElement
            // unchanged.
            throw new IllegalArgumentException(
                "Illegal value for attribute 'type'"
                );
        }

        // Both fields change only after the value passes the check, so a rejected value leaves the
        // earlier type and index as they were.
        this.type = type;
        this.type_Index = index;
    }

    public String getFormat() {
        return this.format;
    }

    public int getFormat_Index() {
        return this.format_Index;
    }

    private void setFormat(String format) throws IllegalArgumentException {
        // Built lazily in the same way as the type list. The add order fixes the format indexes.
        if (! zeus_FormatInitialized) {
            zeus_validFormat = new ArrayList();
            zeus_validFormat.add("TABLE");
            zeus_validFormat.add("KEY-VALUE");
            zeus_validFormat.add("ASCII");
            zeus_validFormat.add("EDF");
            zeus_validFormat.add("RADICAL1");
            zeus_validFormat.add("RADICAL2");
            zeus_FormatInitialized = true;
        }

        // Example: "RADICAL2" is found at position 5 and stored with index 5, which is
        // ATTR_FORMAT_RADICAL2.
        int index = zeus_validFormat.indexOf(format);

        if (index == -1) {
            throw new IllegalArgumentException(
                "Illegal value for attribute 'format'"
                );
        }

        this.format = format;
        this.format_Index = index;
    }

    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }

    public void setParentUNode(Unmarshallable parent) {
        this.zeus_parentUNode = parent;
    }

    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    public void setCurrentUNode(Unmarshallable current) {
        this.zeus_currentUNode = current;
    }

    public void startDocument()
        throws org.xml.sax.SAXException {
    }

    public void setDocumentLocator (org.xml.sax.Locator locator) {
    }

    public void startPrefixMapping(String prefix, String namespaceURI)
        throws org.xml.sax.SAXException {
        namespaceMappings.put(prefix, namespaceURI);
    }

    public void startElement(String namespaceURI, String localName,
        String qName, org.xml.sax.Attributes attrs)
        throws org.xml.sax.SAXException {
        if (this.zeus_currentUNode != this) {
            zeus_currentUNode.startElement(namespaceURI, localName, qName, attrs);
            return;
        }

        Mapping curMapping;
        int numAttrs, i;
        String attrUri, attrValue;

        // Only the first time-def is kept. Any later one falls through and is counted as unknown.
        if (localName.equals("time-def") && this.timeDef == null) {
            TimeDef timeDef = TimeDef.newInstance();
            // The child's parent is this DataSource, since it is current here. The replayed start
            // event lets the child see its own opening tag.
            timeDef.setParentUNode(this.zeus_currentUNode);
            timeDef.setCurrentUNode(timeDef);
            this.setCurrentUNode(timeDef);
            timeDef.startElement(namespaceURI, localName, qName, attrs);
            this.setTimeDef(timeDef);
            return;
        }
        // Every mapping element is accepted and appended in document order.
        if (localName.equals("mapping")) {
            curMapping = Mapping.newInstance();
            curMapping.setParentUNode(this.zeus_currentUNode);
            curMapping.setCurrentUNode(curMapping);
            this.setCurrentUNode(curMapping);
            curMapping.startElement(namespaceURI, localName, qName, attrs);
            this.addMapping(curMapping);
            return;
        }
        // Only the first data-source tag is read for attributes. A nested data-source is counted
        // as unknown and skipped with its content.
        if (localName.equals(DataSource.ZEUS_XML_NAME) && ! this.zeus_thisNodeHandled) {
        // Attributes of "data-source"
            numAttrs = attrs.getLength();

            for (i = 0; i < numAttrs; i++) {
                // Attributes are matched by local name, so a namespace prefix on them is not
                // checked.
                attrUri = attrs.getLocalName(i);
                attrValue = attrs.getValue(i);

                // Attributes that are absent keep their constructor defaults. Unknown attribute
                // names are ignored.
                if (attrUri.equals("name")) this.setName(attrValue);
                // An invalid type or format throws IllegalArgumentException and stops this loop
                // before any later attributes are read.
                if (attrUri.equals("type")) this.setType(attrValue);
                if (attrUri.equals("format")) this.setFormat(attrValue);
            }

            this.zeus_thisNodeHandled = true;
            return;
        }

        // Ignore unknown elements
        this.unknownElement++;
    }

    public void characters(char[] ch, int start, int len)
        throws org.xml.sax.SAXException {

    }

    public void comment(char[] ch, int start, int len)
        throws org.xml.sax.SAXException {
    }


    public void endElement(String namespaceURI, String localName, String qName)
        throws org.xml.sax.SAXException {
        // Unknown elements are only counted while this object is current, so their end events are
        // dropped here before any forwarding.
        if (this.unknownElement > 0) {
            // Not interested in this element - it's ignored.
            this.unknownElement--;
            return;
        }

        if (this.zeus_currentUNode != this) {
            zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }

        // Reached at the object's own end tag. It makes the parent set at creation current again,
        // so the following sibling events go to the parent.
        Unmarshallable curNode = this.getCurrentUNode();
        Unmarshallable parentNode = curNode.getParentUNode();
        if (parentNode != null) {
            parentNode.setCurrentUNode(parentNode);
        }
    }
    public static final String ZEUS_XML_NAME = "data-source";
}
