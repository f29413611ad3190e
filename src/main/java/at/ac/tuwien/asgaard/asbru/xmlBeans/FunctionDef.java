/*
 * Builds the node for a function-def element during a SAX parse. It reads the method-name,
 * return-type, name and class-name attributes from its own tag and collects any number of argument
 * children in order. SAX events are forwarded to an open argument child until that child's end tag
 * returns control here, and unrecognised subtrees are skipped by counting their depth.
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

public class FunctionDef
extends DefaultHandler
implements Cloneable,Unmarshallable,ZeusElement {
public static final String ZEUS_XML_NAME = "function-def";

public static final int ZEUS_TYPE = 77;

private ZeusElement zeusParent;

private List childrenList;

private int zeusLineNumber;

private Map attributeMap;

private int unknownElement = 0;

/**
 * Argument nodes in document order, each also present in childrenList.
 */
private List argumentList;
private String methodName;
private String returnType;
private String name;
private String className;

private Unmarshallable zeus_currentUNode;

private Unmarshallable zeus_parentUNode;

private boolean zeus_thisNodeHandled;

private Map namespaceMappings;

private static FunctionDef prototype;

public static void setPrototype(FunctionDef pprototype) {
    prototype = pprototype;
}

/**
 * Returns a clone of the prototype when one is registered, and a new node otherwise; returns null
 * when cloning throws.
 */
public static FunctionDef newInstance() {
    try {
        return (prototype != null) ? (FunctionDef) prototype.clone() : new FunctionDef();
    }
    catch (CloneNotSupportedException e) {
        return null;
    }

}

public FunctionDef() {
    zeus_thisNodeHandled = false;
    argumentList = new LinkedList();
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


public List getArgumentList(){
    return argumentList;
}

/**
 * Casts the entry at that position; an out-of-range index makes the list throw
 * IndexOutOfBoundsException.
 */
public Argument getArgument(int id){
    return (Argument) argumentList.get(id);
}

private void addArgument(Argument pArgument) {
    argumentList.add(pArgument);
    childrenList.add(pArgument);
}

public String getMethodName() {
    return methodName;
}
/**
 * Each attribute setter writes both the field and the attribute map, so
 * getZeusAttribute("method-name") and getMethodName agree.
 */
private void setMethodName(String pmethodName) {
    this.methodName = pmethodName;
    attributeMap.put("method-name",pmethodName);
}

public String getReturnType() {
    return returnType;
}
private void setReturnType(String preturnType) {
    this.returnType = preturnType;
    attributeMap.put("return-type",preturnType);
}

/**
 * Returns null when the tag had no name attribute.
 */
public String toString() {
    return name;
}

public String getName() {
    return name;
}
private void setName(String pname) {
    this.name = pname;
    attributeMap.put("name",pname);
}

public String getClassName() {
    return className;
}
private void setClassName(String pclassName) {
    this.className = pclassName;
    attributeMap.put("class-name",pclassName);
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
        // The four checks are independent, so attribute order does not matter, and any attribute
        // outside these four is dropped.
        for (int i = 0; i < length; i++)
        {
            attLN = atts.getLocalName(i);
            value = atts.getValue(i);
            if (attLN.equals("method-name"))
                setMethodName(value);
            if (attLN.equals("return-type"))
                setReturnType(value);
            if (attLN.equals("name"))
                setName(value);
            if (attLN.equals("class-name"))
                setClassName(value);
        }



        zeus_thisNodeHandled = true;
      } else if (localName.equals("argument")) {
        Argument pArgument = Argument.newInstance();
        pArgument.setParentUNode(zeus_currentUNode);
        pArgument.setZeusParent(this);
        pArgument.setCurrentUNode(pArgument);
        zeus_currentUNode = pArgument;
        pArgument.startElement(namespaceURI, localName,rawname, atts);
        addArgument(pArgument);

      } else unknownElement++;
    }
}


public void endElement(String namespaceURI, String localName, String rawname) throws SAXException {
    if (unknownElement > 0) unknownElement--;
    else if (zeus_currentUNode != this) {
         zeus_currentUNode.endElement(namespaceURI, localName, rawname);
    } else {

          // On this node's own end tag, control goes back to the parent if there is one.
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
