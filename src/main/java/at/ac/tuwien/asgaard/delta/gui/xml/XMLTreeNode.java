package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.delta.gui.LinkIDConstants;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.swing.models.SimpleMutableTreeNode;
import at.ac.tuwien.asgaard.util.MiscUtils;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;
import at.ac.tuwien.asgaard.util.xml.xerces.ErrorWrapper;

import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Wrapper class for XML DOM nodes which makes them SimpleMutableTreeNodes.
 */

public final class XMLTreeNode extends SimpleMutableTreeNode implements Comparable<XMLTreeNode> {
  
  /** The DELTA link ID, determined from the link element's link ID attribute.
   */
  private int deltaLinkID;
  
  /** Wrapper for the DELTA link ID.
   */
  private Integer deltaLinkIDWrapper;

  /** The wrapped XML node. */
  private Node xmlNode;

  /** The label. Used to represent the node.
   */
  private String label;

  /** Some string describing the node in more detail.
   */
  private String infoText;

  /** Shorter alternative to the info text.
   */
  private String shortDescription;
  
  /** The individual style information objects, containing the text of
      an XML node along with its style.
   */
  private StyleInfo[] styleInfos;

  /** An ErrorWrapper for validation errors/warnings.
   */
  private ErrorWrapper errorWrapper;

  /** Our simple XPath relative to a node having this node as its
      document element.
   */
  private String simpleXPath;
  
  /** Document Element flag, quicker than using the XMLUtils method
      XMLUtils.isDocumentElement() */
  private final boolean isDocumentElement;
  
  /** The ClipBoard mode.
   */
  private MainController.XMLClipBoard.ClipBoardMode clipBoardMode;
  
  /** True iff this node is an element for which at least one attribute
   *  value had to be truncated in its label.
   */
  private boolean truncatedAttributesText;
  

  /** Private no-arg constructor used in getDummyTreeNode().
   */
  private XMLTreeNode() {
    // The dummy node wraps no XML node, so any method that reads xmlNode throws on it; only the
    // flag is set because it is final.
    isDocumentElement = false;
  }

  /** Standard constructor. Wraps an arbitrary XML DOM node as a
      SimpleMutableTreeNode and initializes its style infos.

      @param xmlNode: this node's XML DOM node to be wrapped
   */

  XMLTreeNode(Node xmlNode) {
    this(xmlNode, true); 
  }

  /** Constructor which lets you choose whether or not style infos
      will be initialized.

      @param xmlNode: this node's XML DOM node to be wrapped
      @param initStyles: if true, style infos are initialized
   */

  XMLTreeNode(Node xmlNode, boolean initStyles) {
    this.xmlNode = xmlNode;
    setFields();
    if(initStyles) initStyleInfos();
    // This runs after setFields and initStyleInfos, so during construction createStyleInfos still
    // sees isDocumentElement as false and a root element first gets the plain element style; a
    // later reset or initStyleInfos gives it the root style.
    isDocumentElement = XMLUtils.isDocumentElement(xmlNode);
  }


  /** Creates the style information for this node from scratch.
   */
  void initStyleInfos() {
    styleInfos = createStyleInfos(true);
  }

  
  /** Creates and returns style information for this node. If
      checkTruncateAttrs is set, attribute values are truncated and the
      truncation flag is updated.
   */
  StyleInfo[] createStyleInfos(boolean checkTruncateAttrs) {
    if(checkTruncateAttrs) truncatedAttributesText = false;
    StyleInfo[] styleInfos;
    switch(xmlNode.getNodeType()) {
    case Node.ELEMENT_NODE:
      int i;
      NamedNodeMap map = xmlNode.getAttributes();
      int n = map.getLength();
      // Layout: slot 0 is the label, 1 the child count, 2 the summarize text and then four slots
      // per attribute (name, '="', value, '"'). Two attributes give 3 + 2*4 = 11 slots.
      styleInfos = new StyleInfo[3 + n*4];
      // Error and warning styles take precedence over the root and link styles for the label.
      if(errorWrapper == null) {
        if(isDocumentElement) {
          styleInfos[0] = StyleInfo.createRootElementStyle(label);
        }else {
          if(isDELTALinkElement()) {
            styleInfos[0] = StyleInfo.createLinkElementStyle(label);
          }else {
            styleInfos[0] = StyleInfo.createElementStyle(label); }
          }
      }else {
        if(errorWrapper.error) {
          styleInfos[0] = StyleInfo.createElementErrorStyle(label);
        }else {
          styleInfos[0] = StyleInfo.createElementWarningStyle(label);
        }
      }
      // The child count is captured now, so the style infos go stale when children change unless
      // they are rebuilt, as remove does.
      styleInfos[1] = StyleInfo.createChildCountStyle(getChildCount());
      if(n > 0) {
        for(i=0;i<n;i++) {
          Node attribute = map.item(i);
          styleInfos[3 + i*4] = StyleInfo.createAttributeNameStyle(" " + attribute.getNodeName());
          styleInfos[3 + i*4 + 1] = StyleInfo.createAttributeSymbolStyle("=\"");
          String valueText = XMLUtils.unescapeCharacters(attribute.getNodeValue());
          if(checkTruncateAttrs) {
            int tempLen = valueText.length();
            // The truncation flag is set only when the truncated value is shorter, so values that
            // fit leave it false.
            valueText = MiscUtils.truncateSring(valueText);
            if(tempLen != valueText.length()) truncatedAttributesText = true;
          }
          styleInfos[3 + i*4 + 2] = StyleInfo.createAttributeValueStyle(valueText);
          styleInfos[3 + i*4 + 3] = StyleInfo.createAttributeSymbolStyle("\"");
        }
      }
      break;
    case Node.CDATA_SECTION_NODE:
    case Node.TEXT_NODE:
    case Node.PROCESSING_INSTRUCTION_NODE:
    case Node.COMMENT_NODE:
      styleInfos = new StyleInfo[1];
      styleInfos[0] = StyleInfo.createCommentStyle(label);
      break;
    case Node.DOCUMENT_NODE:
    case Node.DOCUMENT_TYPE_NODE:
      styleInfos = new StyleInfo[1];
      styleInfos[0] = StyleInfo.createDocumentStyle(label);
      break;
    default:
      // Node types such as entity references get no style infos, and setSummarizeString on such a
      // node throws because the array is null.
      styleInfos = null;
    }
    return styleInfos;
  }

  
  /** Returns true if this node is an element whose text representation
      had to be truncated because its attributes' values were deemed
      too long.
   */
  boolean getAttributesTextTruncated() {
    return truncatedAttributesText;
  }
  
  /** Gets all the style information for this node.
   */
  StyleInfo[] getStyleInfos() {
    return styleInfos; }

  /** Sets string for the 3rd set of style info, which is used for any
      summarize information.
   */
  public void setSummarizeString(String summarizeString) {
    if(summarizeString != null && !summarizeString.equals("")) {
      // Slot 2 exists only as reserved by createStyleInfos; this needs styleInfos to be non-null
      // and at least three long, which holds for elements only.
      styleInfos[2] = StyleInfo.createSummarizeStyle(summarizeString);
      summarizeTextSet = true;
    }else {
      styleInfos[2] = null;
      summarizeTextSet = false;
    }
  }

  /** Returns true iff a non-empty summarize string is set.
   */
  public boolean isSummarizeTextSet() {
    return summarizeTextSet; }

  private boolean summarizeTextSet = false;

  /** Returns true iff this node is a delta-link element.
   */
  public boolean isDELTALinkElement() {
    // Both _NO_LINK and _BAD_LINK must stay below 1 for this test to hold; a parsed ID of 0 is
    // returned by determineDELTALinkID but is not treated as a link here.
    return deltaLinkID >= 1;
  }

  /** Returns the DELTA link ID for this node.
   */
  public int getDELTALinkID() {
    return deltaLinkID;
  }

  /** Getter for the wrapped version of the DELTA link ID.
   */
  public Integer getDELTALinkIDWrapper() {
    return deltaLinkIDWrapper;
  }

  /** Returns true iff this node has any delta-link element children.
   */
  public boolean hasDELTALink() {
    if(getChildCount() == 0) return false;
    // Assumes every child is an XMLTreeNode; otherwise the array store fails.
    XMLTreeNode[] childArray = children.toArray(new XMLTreeNode[children.size()]);
    for(int i=0;i<childArray.length;i++) {
      if(childArray[i].isDELTALinkElement()) return true;
    }
    return false;
  }

  /** Returns true iff this node has any delta-link element descendants.
   */
  public boolean hasDELTALinkDescendant() {
    if(isDELTALinkElement()) return true;
    if(getChildCount() == 0) return false;
    XMLTreeNode[] childArray = children.toArray(new XMLTreeNode[children.size()]);
    for(int i=childArray.length-1;i>=0;i--) {
      if(childArray[i].hasDELTALinkDescendant()) return true;
    }
    return false;
  }

  /** Returns true iff any ancestor of this node has any delta-link
      element children.
   */
  public boolean hasDELTALinkAncestor() {
    // Checks siblings of this node (including itself) at each level up, not only the ancestors
    // themselves.
    if(parent == null || !(parent instanceof XMLTreeNode)) return false;
    for(int i=parent.getChildCount()-1;i>=0;i--) {
      if(((XMLTreeNode)parent.getChildAt(i)).isDELTALinkElement()) return true;
    }
    return ((XMLTreeNode)parent).hasDELTALinkAncestor();
  }

  /** Returns the wrapped XML node.
   */
  public Node getXMLNode() {
    return xmlNode; }

  /** Returns the wrapped XML node type.
      @see org.w3c.dom.Node
   */
  public short getXMLNodeType() {
    return xmlNode.getNodeType(); }

  /** Returns true iff the wrapped node is an XML element.
   */
  public boolean isElement() {
    return xmlNode.getNodeType() == Node.ELEMENT_NODE; }

  /** Returns true iff the wrapped node is the root element of an XML
      document.
   */
  public boolean isDocumentElement() {
    return isDocumentElement; }

  /** Returns the tag name for an element node.
   *  For other nodes types, the node's Node.name field is returned.
   *  @see org.w3c.dom.Node#getNodeName
   */
  public String getNodeName() {
    return xmlNode.getNodeName(); }
  
  /** Returns the node's label.
   */
  public String getLabel() {
    return label; }

  /** Returns some string describing this node in more detail.
   */
  public String getInfoText() {
    return infoText; }

  /** Returns the node value of the wrapped node, e.g. the text of a
      text node.
      @see org.w3c.dom.Node#getNodeValue
   */
  public String getText() {
    return xmlNode.getNodeValue(); }

  /** Our simple XPath relative to a node having this node as its
      document element.
   */
  public String getSimpleXPath() {
    return simpleXPath; }

  /** Resets fields.
   */
  public void reset() {
    setFields();
    initStyleInfos();
  }

  /** Returns the node's label.
   */
  public String toString() {
    return label; }

  /** Returns true iff this node is an element which has attributes.
   */
  public boolean hasAttributes() {
    return xmlNode.getAttributes() != null && xmlNode.getAttributes().getLength() > 0;
  }


  /** Sets the string fields.
   */
  private void setFields() {
    styleInfos = null;
    simpleXPath = null;
    label = "";
    infoText = "";
    deltaLinkIDWrapper = determineDELTALinkID(xmlNode);
    // Unboxing throws if determineDELTALinkID ever returns null; it never does in the shown code.
    deltaLinkID = deltaLinkIDWrapper;
    switch(xmlNode.getNodeType()) {
    case Node.ELEMENT_NODE:
      label = xmlNode.getNodeName();
      // Elements keep a null info text, unlike the other node types, which start from an empty
      // string.
      infoText = null;
      shortDescription = "ELEMENT '" + label + "'";
      // The XPath is only "//name", so it matches every element with that name, not this node
      // alone.
      simpleXPath = "//" + label;
      break;

    case Node.PROCESSING_INSTRUCTION_NODE:
    case Node.COMMENT_NODE:
    case Node.CDATA_SECTION_NODE:
    case Node.TEXT_NODE: {
      // Assumes a non-null node value, which DOM gives for these four node types.
      label = xmlNode.getNodeValue().trim();
      switch(xmlNode.getNodeType()) {
      case Node.PROCESSING_INSTRUCTION_NODE:
        simpleXPath = "//processing-instruction()";
        shortDescription = "PROCESSING-INSTRUCTION node";
        break;
      case Node.COMMENT_NODE:
        simpleXPath = "//comment()";
        shortDescription = "COMMENT node";
        break;
      case Node.CDATA_SECTION_NODE:
        // CDATA sections get no simple XPath, so callers must handle null here.
        simpleXPath = null;
        shortDescription = "CDATA node";
        break;
      case Node.TEXT_NODE:
        simpleXPath = "//text()";
        shortDescription = "TEXT node";
        break;
      }
      infoText = label;
      // the label only shows the first line
      int i = label.indexOf('\n');
      // For example "a\nb" becomes label "a" while infoText keeps the full trimmed text.
      if(i != -1) label = label.substring(0,i);
      label = MiscUtils.replace(label, "\t", " ");
      break;
    }
    case Node.DOCUMENT_NODE:
      label = "Document node";
      infoText = "The document node of this XML file.";
      shortDescription = "DOCUMENT node";
      break;
    case Node.DOCUMENT_TYPE_NODE:
      label = "DocType node";
      shortDescription = "DOCTYPE node";
      infoText = "The document type node of this XML file.";
      DocumentType docTypeNode = (DocumentType) xmlNode;
      infoText = infoText + "\n  Root element: \"" + docTypeNode.getName() + "\"";
      infoText = infoText + "\n  System ID: " + ((docTypeNode.getSystemId() == null) ? "not specified" : "\"" + docTypeNode.getSystemId() + "\"");
      infoText = infoText + "\n  Public ID: " + ((docTypeNode.getPublicId() == null) ? "not specified" : "\"" + docTypeNode.getPublicId() + "\"");
      break;
    default:
      System.err.println("Unknown Node Type: " + xmlNode.getNodeType());
    }
  }

  /** Determines the DELTA link ID for the specified node. Returns
   *  LinkIDConstants._NO_LINK if it is not a link element and
   *  LinkIDConstants._BAD_LINK if its link ID is missing or invalid.
   *  @param xmlNode: the XML DOM node to check for delta link ID
   */
  static Integer determineDELTALinkID(Node xmlNode) {
    // Any element that is neither delta-link nor gmt-link, and any non-element, is no link at all,
    // whatever its attributes.
    if(xmlNode.getNodeType() != Node.ELEMENT_NODE || (!xmlNode.getNodeName().equals(DELTA_LINK_ELEMENT_NAME) && !xmlNode.getNodeName().equals(GMT_LINK_ELEMENT_NAME))) return LinkIDConstants._NO_LINK;
    String linkIDAttribValue = ((Element) xmlNode).getAttribute(DELTA_LINK_ATTRIBUTE_NAME);
    // An element with the link name but without a link-id value is a bad link rather than no link.
    if(linkIDAttribValue == null || linkIDAttribValue.equals("")) return LinkIDConstants._BAD_LINK;
    try {
      // Look for the ':' character, all before is prefix and all after
      // is the (integer) ID part.
      Integer id = new Integer(linkIDAttribValue.substring(linkIDAttribValue.indexOf(':') + 1));
      // Negative IDs are reported as bad links, so valid IDs are 0 or more.
      if(id.intValue() >= 0) {
        return id;
      }else {
        return LinkIDConstants._BAD_LINK;
      }
    }catch(NumberFormatException nfe) {
      return LinkIDConstants._BAD_LINK;
    }
  }

  /** Gets the prefix of the given delta link, i.e. the integer before
      the ':' character in its link ID attribute.

      @return -1 if this is not a delta link element, 0 if the prefix
              is missing, invalid or negative, the prefix otherwise.
   */
  public int getDELTALinkPrefix() {
    if(!isDELTALinkElement()) {
      return -1; }
    String id = ((Element) xmlNode).getAttribute(DELTA_LINK_ATTRIBUTE_NAME);
    try {
      // Without ':' substring(0,-1) throws, which the broad catch turns into 0, so "12" alone
      // yields prefix 0 and "3:12" yields 3.
      int k = Integer.parseInt(id.substring(0,id.indexOf(':')));
      if(k >= 0) {
        return k;
      }else {
        return 0; }
    }catch (Exception e) {
      return 0; }
  }

  /** Overrides parent class implementation to recreate the style infos.
   */
  public void remove(int index) {
    super.remove(index);
    // Rebuilding also resets the summarize slot, since createStyleInfos leaves slot 2 empty.
    initStyleInfos();
  }

  /** Returns the ErrorWrapper which contains error/warning information,
      null for no errors.
   */
  ErrorWrapper getErrorWrapper() {
    return errorWrapper; }

  /** Sets the ErrorWrapper for the XML tree node.
   */
  void setErrorWrapper(ErrorWrapper ew) {
    errorWrapper = ew; }

  /** A shorter description of what the node is.
   */
  public String getShortDescription() {
    return shortDescription; }
  
  /** The node's XPath.
   */
  public String getXPath() {
    return XMLUtils.getXPathForNode(xmlNode);
  }

  /** Compares the wrapped XML nodes of this and the given node.
   *
   *  @see XMLUtils#compareNodes(Node,Node)
   */
  public int compareTo(XMLTreeNode node) {
    // Throws if the given node is the dummy node or null.
    return XMLUtils.compareNodes(this.xmlNode, node.xmlNode);
  }

  /** Returns a dummy tree node, used for access to certain fields and
   *  methods specifically.
   */
  public static XMLTreeNode getDummyTreeNode() {
    return new XMLTreeNode();
  }

  /** Sets the clip board mode for all the sub-tree under and including
   *  this node.
   */
  public void setClipBoardMode(MainController.XMLClipBoard.ClipBoardMode clipBoardMode) {
    this.clipBoardMode = clipBoardMode;
    int childCount = getChildCount();
    for(int i=0;i<childCount;i++) {
      ((XMLTreeNode) children.get(i)).setClipBoardMode(clipBoardMode);
    }
  }

  /** Gets the clip board mode currently registered for this node.
   */
  public MainController.XMLClipBoard.ClipBoardMode getClipBoardMode() {
    return clipBoardMode;
  }

  /** Returns true iff the given name is a name used for link elements.
   */
  public static boolean isLinkElementName(final String name) {
    // Throws on a null name.
    return name.equals(DELTA_LINK_ELEMENT_NAME) || name.equals(GMT_LINK_ELEMENT_NAME);
  }

  /** The name used for link elements in DELTA. */
  public final static String DELTA_LINK_ELEMENT_NAME = "delta-link";

  /** The name used for link elements in GMT. */
  public final static String GMT_LINK_ELEMENT_NAME = "gmt-link";
  
  /** The name used for the attribute of link elements containing the link ID.
   */
  public final static String DELTA_LINK_ATTRIBUTE_NAME = "link-id";
}
