/*
 * Builds the node for a function-call element during a SAX parse, taking its name attribute plus
 * any number of argument-value children and at most one return-value-assignment child. SAX events
 * are forwarded to whichever child is open, and control comes back here when that child's end tag
 * arrives. Argument values are kept both in their own list and in childrenList, in document order.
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

public class FunctionCall
extends DefaultHandler
implements Cloneable,Unmarshallable,ZeusElement {
public static final String ZEUS_XML_NAME = "function-call";

public static final int ZEUS_TYPE = 76;

private ZeusElement zeusParent;

private List childrenList;

private int zeusLineNumber;

private Map attributeMap;

private int unknownElement = 0;

/**
 * LinkedList of ArgumentValue nodes in document order; indexed access walks the list from one end.
 */
private List argumentValueList;
private ReturnValueAssignment returnValueAssignment;

/**
 * Value of the name attribute; stays null when the tag has none, and toString then returns null.
 */
private String name;

private Unmarshallable zeus_currentUNode;

private Unmarshallable zeus_parentUNode;

private boolean zeus_thisNodeHandled;

private Map namespaceMappings;

private static FunctionCall prototype;

public static void setPrototype(FunctionCall pprototype) {
    prototype = pprototype;
}

/**
 * Without a prototype, a plain constructor is used. With one, the Object.clone copy gets its parse
 * flags cleared, its name and return value dropped, and new collections of its own, so it shares
 * no list or map with the prototype. Parent links, the active node and the line number are left as
 * cloned; the creating parent sets the links right after creation, and startElement records the
 * line.
 */
public static FunctionCall newInstance() {
    try {
        if (prototype == null) return new FunctionCall();
        FunctionCall copy = (FunctionCall) prototype.clone();
        copy.zeus_thisNodeHandled = false;
        copy.unknownElement = 0;
        copy.name = null;
        copy.returnValueAssignment = null;
        copy.argumentValueList = new LinkedList();
        copy.namespaceMappings = new HashMap();
        copy.childrenList = new ArrayList();
        copy.attributeMap = new HashMap();
        return copy;
    }
    catch (CloneNotSupportedException e) {
        return null;
    }

}

public FunctionCall() {
    zeus_thisNodeHandled = false;
    argumentValueList = new LinkedList();
    namespaceMappings = new HashMap();
    childrenList = new ArrayList();
    attributeMap = new HashMap();

}

public String getZeusElementName() {
    return ZEUS_XML_NAME;
}

public List getZeusChildrenList() {
    return childrenList;
}

public ZeusElement getZeusChild(int childNumber) {
    return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(childNumber);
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


public List getArgumentValueList(){
    return argumentValueList;
}

/**
 * Casts the entry at that position; an index outside 0..size-1 throws IndexOutOfBoundsException.
 */
public ArgumentValue getArgumentValue(int id){
    return (ArgumentValue) argumentValueList.get(id);
}

private void addArgumentValue(ArgumentValue pArgumentValue) {
    argumentValueList.add(pArgumentValue);
    childrenList.add(pArgumentValue);
}
public ReturnValueAssignment getReturnValueAssignment() {
    return returnValueAssignment;
}
private void setReturnValueAssignment(ReturnValueAssignment preturnValueAssignment) {
    this.returnValueAssignment = preturnValueAssignment;
    childrenList.add(preturnValueAssignment);
}

public String toString() {
    return name;
}

public String getName() {
    return name;
}
/**
 * Mirrors the value into attributeMap under name, so getZeusAttribute("name") returns it too.
 */
private void setName(String pname) {
    this.name = pname;
    attributeMap.put("name",pname);
}



public Unmarshallable getParentUNode() {
    return zeus_parentUNode;
}

public void setParentUNode(Unmarshallable pUNode) {
   this.zeus_parentUNode = pUNode;
}

public Unmarshallable getCurrentUNode() {
    return zeus_currentUNode;
}

public void setCurrentUNode(Unmarshallable pUNode) {
   this.zeus_currentUNode = pUNode;
}

void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;
}

public void startPrefixMapping(String pre, String url) {
    namespaceMappings.put(pre,url);
}

public void startElement(String namespaceURI, String localName, String rawname, Attributes atts) throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
        unknownElement++;
        return;
    }
    if (zeus_currentUNode != this) {
        zeus_currentUNode.startElement(namespaceURI, localName,rawname, atts);
    } else {
      if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled){
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
        int length = atts.getLength();
        String attLN;
        String value;
        // Only the name attribute is read; other attributes are ignored and never reach
        // attributeMap.
        for (int i = 0; i < length; i++)
        {
            attLN = atts.getLocalName(i);
            value = atts.getValue(i);
            if (attLN.equals("name"))
                setName(value);
        }



        zeus_thisNodeHandled = true;
      } else if (localName.equals("argument-value")) {
        ArgumentValue pArgumentValue = ArgumentValue.newInstance();
        pArgumentValue.setParentUNode(zeus_currentUNode);
        pArgumentValue.setZeusParent(this);
        pArgumentValue.setCurrentUNode(pArgumentValue);
        zeus_currentUNode = pArgumentValue;
        pArgumentValue.startElement(namespaceURI, localName,rawname, atts);
        addArgumentValue(pArgumentValue);

      } else if (localName.equals("return-value-assignment") && returnValueAssignment == null) {
        ReturnValueAssignment preturnValueAssignment = ReturnValueAssignment.newInstance();
        preturnValueAssignment.setParentUNode(zeus_currentUNode);
        preturnValueAssignment.setZeusParent(this);
        preturnValueAssignment.setCurrentUNode(preturnValueAssignment);
        zeus_currentUNode = preturnValueAssignment;
        preturnValueAssignment.startElement(namespaceURI, localName,rawname, atts);
        setReturnValueAssignment(preturnValueAssignment);

      } else unknownElement++;
    }
}


public void endElement(String namespaceURI, String localName, String rawname) throws SAXException {
    if (unknownElement > 0) unknownElement--;
    else if (zeus_currentUNode != this) {
         zeus_currentUNode.endElement(namespaceURI, localName, rawname);
    } else {

          // Runs on this node's own end tag; the parent, if there is one, becomes its own active
          // handler again.
          Unmarshallable parent = getCurrentUNode().getParentUNode();
          if (parent != null) {
              parent.setCurrentUNode(parent);
          }
    }

}



/**
 * XML comments are ignored.
 */
public void comment(char[] ch, int start, int length) {
}

}
