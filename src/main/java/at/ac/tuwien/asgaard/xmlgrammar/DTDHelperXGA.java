/*
 * Answers editing questions about one target element in a document checked against a DTD-style
 * grammar: where a named element may be inserted among the target's siblings or children, whether
 * attribute values fit their declarations, and which elements could replace, convert or wrap the
 * target. Callers first set the target with setTargetElement, which caches the element info that
 * most queries read through the inherited grammar, targetElement and eleminfo fields. Position
 * queries walk the sibling chain and ask each sibling's element info which names may come before
 * or after it. The replace, convert and wrap sets start from every child the parent may hold and
 * filter that list with the grammar's content-model helper and attribute declarations. Attribute
 * checks print a message to standard output for each rejection.
 */
package at.ac.tuwien.asgaard.xmlgrammar;

import at.ac.tuwien.asgaard.xmlgrammar.contentmodel.TreeElement;
import at.ac.tuwien.asgaard.xmlgrammar.wrapper.ElementWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.xerces.util.XMLChar;

public class DTDHelperXGA extends DTDHelper {

    /**
     * Mode codes that getAttributeValueType returns, mapped from the grammar's own mode constants,
     * so callers need not depend on those constants.
     */
    public final int ATT_MODE_REQUIRED = 1;
    public final int ATT_MODE_IMPLIED = 2;
    public final int ATT_MODE_FIXED = 3;

    public DTDHelperXGA (XMLGrammar grammar) {
        super(grammar);
    }

    /**
     * Caches the grammar's element info for the target; every later query reads both fields, so
     * this must be called before the position, attribute and replacement methods.
     */
    public void setTargetElement (ElementWrapper targetElement) {
        this.eleminfo = grammar.getElementInfo(targetElement);
        this.targetElement = targetElement;
    }

    /**
     * Stores the value in the inherited state field; none of the methods in this class read it.
     */
    public void setState (int state) {
        this.state = state;
    }

    /**
     * Determines the most correct position in the child list to insert an element
     * of type "newElementName"
     * @param newElementName name of the element to insert, e.g. "text"
     * @return index of the position, -1 if no position is available
     */
    public int getLastInsertIntoIndex (String newElementName) {
        if (targetElement == null || newElementName == null) {
            return -1;
        }

        // Children are consulted in two forms: the name list decides the empty case, and the
        // wrapper list is walked to read each child's allowed next siblings.
        List childrenNames = targetElement.getChildrenNames();
        List children = targetElement.getChildren();
        // targetElement has no children
        if (childrenNames.size() <= 0) {
            // use the first allowed children
            // of the current element to ask
            List firstAllowedChildren = eleminfo.getAllowedFirstChildren();
            // With no children, the only candidate position is 0, and only if the element's model
            // may start with this name.
            if (firstAllowedChildren.contains(newElementName)) {
                return 0;
            }
            // otherwise, no position is available
            else {
                return -1;
            }
        }

        // Scans from the last child backwards and returns the index of the last child that may be
        // followed by the name. For children [a, b, c] where the name may follow only b, this
        // returns 1.
        for (int i = children.size()-1;i >= 0; i--) {
            ElementInfo currentElemInfo = grammar.getElementInfo((ElementWrapper) children.get(i));
            List currentNextSiblings = currentElemInfo.getAllowedNextSiblings();
            if (currentNextSiblings.contains(newElementName)) {
                return i;
            }
        }


        // No child accepts the name after it, so the method falls back to the front of the list,
        // as in the empty case.
        List firstAllowedChildren = eleminfo.getAllowedFirstChildren();
        if (firstAllowedChildren.contains(newElementName)) {
            return 0;
        }
        // otherwise, no position is available
        else {
            return -1;
        }
    }


    public int getInsertBeforeIndex (String newElementName) {

        if (targetElement == null || newElementName == null) {
            return -1;
        }

        // Walks backwards from the target and returns the index of the sibling before which the
        // name may go, so a match at the first child returns 0 and -1 stays "not found".
        int index = targetElement.getIndexinRow();
        ElementInfo currentElemInfo = eleminfo;
        ElementWrapper prevElement = targetElement;

        // The target itself is checked first, then each earlier sibling. For a target at index 3
        // whose sibling at index 1 is the first to allow the name before it, this returns 1.
        while (prevElement != null) {
            currentElemInfo = grammar.getElementInfo(prevElement);
            if (currentElemInfo.getAllowedPreviousSiblings().contains(newElementName)) {
                return index;
            }
            prevElement = prevElement.getPreviousSibling();
            // The guard keeps the index at 0 once the first child is reached, so a match there
            // still yields 0.
            if (index > 0)
                index--;

        }

        return -1;
    }


    public int getInsertAfterIndex (String newElementName) {
        if (targetElement == null || newElementName == null) {
            return -1;
        }

        // Walks forward from the target; each step checks the sibling reached so far.
        int index = targetElement.getIndexinRow();
        ElementInfo currentElemInfo = eleminfo;
        ElementWrapper nextElement = targetElement;

        // Checks the target and then each later sibling; the index of the first one that allows
        // the name after it is returned. For a target at index 1 with a match first at index 3,
        // the result is 3.
        while (nextElement != null) {
            currentElemInfo = grammar.getElementInfo(nextElement);
            if (currentElemInfo.getAllowedNextSiblings().contains(newElementName)) {
                return index;
            }
            nextElement = nextElement.getNextSibling();
            index++;
        }

        return -1;

    }

    public boolean canBeReplacedByElement (String newElementName) {
        // The decision rests wholly on the target's element info.
        return eleminfo.canBeReplaced(newElementName);
    }


    /**
     * Delegates to the name-based check.
     */
    public boolean isElementInsertableAt (ElementWrapper newNode, int index) {

        // Only the node's name is used; the rest of the wrapper plays no part.
        return isElementInsertableAt(newNode.getName(), index);
    }


    /**
     * The index must lie within the target's child name list, or the list lookup throws.
     */
    private String getNameofElementAt (int index) {
        List childrenNames = targetElement.getChildrenNames();
        return (String) childrenNames.get(index);
    }


    /**
     * Checks whether an element of the given name can be appended to the target element.
     * @param newElementName
     * @param index
     * @return true if the element can be appended
     */

    public boolean isElementInsertableAt (String newElementName, int index) {

        // The name at the index is read only when the index is inside the child list.
        String elementNameAt = (index >= 0 && index < targetElement.getChildrenNames().size()) ? getNameofElementAt(index) : null;
        // The result comes from the target's canAppendElement check for the name.
        return eleminfo.canAppendElement(newElementName);
    }

    public Set<String> getNewAttributes () {
        // The target's allowed attribute names, put into a new set.
        return new HashSet<String>(eleminfo.getAllowedAttributes());
    }

    public Set<String> getAllAttributesForElementSet (String elementName) {
        // Looks up the declaration by name rather than using the target, so this works for any
        // declared element; the names are the keys of its attribute map.
        ElementDeclaration elemdecl = grammar.getElementDeclaration(elementName);
        Set<String> retSet = new HashSet<String>(elemdecl.getAttributes().keySet());
        return retSet;
    }

    public List getInsertablePositions (ElementWrapper newElement) {
        return getInsertablePositions(newElement.getName());
    }


    public List getInsertablePositions (String newElementName) {
        // Collects positions from two walks over the sibling chain and returns null, not an empty
        // list, when the target or the name is missing.
        List<Integer> positions = new ArrayList<Integer>();

        if (targetElement == null || newElementName == null) {
            return null;
        }

        int index = targetElement.getIndexinRow();
        ElementInfo currentElemInfo = eleminfo;
        ElementWrapper prevElement = targetElement;


        // Each sibling, starting at the target, that allows the name before it contributes its
        // index minus one. For a target at index 2 with matches at every step, the walk adds 1, 0
        // and then -1 for the first child, because the index stays at 0 there.
        while (prevElement != null) {
            currentElemInfo = grammar.getElementInfo(prevElement);
            if (currentElemInfo.getAllowedPreviousSiblings().contains(newElementName)) {
                positions.add(new Integer(index - 1));
            }
            prevElement = prevElement.getPreviousSibling();
            if (index > 0)
                index--;
        }

        // The forward walk starts again from the target's own index.
        index = targetElement.getIndexinRow();
        ElementWrapper nextElement = targetElement;
        // Each sibling, starting at the target, that allows the name after it contributes its own
        // index, so the target can add one entry from each walk.
        while (nextElement != null) {
            currentElemInfo = grammar.getElementInfo(nextElement);
            if (currentElemInfo.getAllowedNextSiblings().contains(newElementName)) {
                positions.add(new Integer(index));
            }
            nextElement = nextElement.getNextSibling();
            index++;
        }

        return positions;
    }

    public boolean acceptsAttributes (String elemName, HashMap attributes) {
        // Attribute declarations come from elemName, but the required list and the IDREF
        // identifiers come from the current target, so the target should be an element of that
        // name.
        ElementDeclaration elemdecl = grammar.getElementDeclaration(elemName);
        List identifiers = targetElement.getIdentifiers();
        HashMap elemAttributes = elemdecl.getAttributes();
        HashMap attrs = attributes;
        List reqattrs = eleminfo.getRequiredAttributes();
        Iterator attrsiti = attrs.keySet().iterator();
        String currentAttributeName = "";
        String currentAttributeValue = "";
        AttributeDeclaration attrdecl;

        // The first failing attribute ends the check with false; an empty map skips the loop and
        // is then judged only by the required-attribute test.
        while (attrsiti.hasNext()) {
            currentAttributeName = (String) attrsiti.next();
            currentAttributeValue = (String) attrs.get(currentAttributeName);
            // A name absent from the element's declared attributes is rejected before any type
            // check.
            if ((attrdecl = (AttributeDeclaration) elemAttributes.get(currentAttributeName)) == null) {
                System.out.println("acceptsAttributes: attribute" + currentAttributeName + " is unknown");
                return false;
            }
            // check types
            else if (attrdecl.getType() == XGCons.ATT_TYPE_CDATA || attrdecl.getType() == XGCons.ATT_TYPE_PCDATA) {
                // no value check for these types
            }
            else if (attrdecl.getType() == XGCons.ATT_TYPE_ID) {
                if (!XMLChar.isValidName(currentAttributeValue)) {
                    System.out.println("acceptsAttributes: attribute" + currentAttributeName + " is not a validName");
                    return false;
                }
            }
            else if (attrdecl.getType() == XGCons.ATT_TYPE_IDREF) {
                // IDREF values are checked against the target's known identifiers only when that
                // list exists; with a null list any value passes.
                if (identifiers != null && !identifiers.contains(currentAttributeValue)) {
                    System.out.println("acceptsAttributes: attribute" + currentAttributeName + " is not a reference of an ID");
                    return false;
                }
            }
            else if (attrdecl.getType() == XGCons.ATT_TYPE_NMTOKEN) {
                if (!(XMLChar.isValidNmtoken(currentAttributeValue))) {
                    System.out.println("acceptsAttributes: attribute" + currentAttributeName + " is not a valid NMToken");
                    return false;
                }
            }
            else
            if (attrdecl.getType() == XGCons.ATT_TYPE_ENUMERATION) {
                //only allow values defined in enum
                if (!(attrdecl.getEnumValues().contains(currentAttributeValue))) {
                    System.out.println("acceptsAttributes: attribute " + currentAttributeName + " value is not part of the enumeration ");
                    return false;
                }
            }

            // check modes: a fixed attribute must keep its default value
            if (attrdecl.getMode() == XGCons.ATT_MODE_FIXED && !attrdecl.getDefaultValue().equals(currentAttributeValue)) {
                System.out.println("acceptsAttributes: attribute" + currentAttributeName + " with fixed value doesnt matches the current one.");
                return false;
            }

        }

        // Fails when the map does not supply every required attribute of the target.
        if (!attrs.keySet().containsAll(reqattrs)) {
            System.out.println("acceptsAttributes: collection is missing required attributes");
            return false;
        }

        return true;
    }

    public int getAttributeDefaultType (String elemName, String attrName) {
        ElementDeclaration elemdecl = grammar.getElementDeclaration(elemName);
        // The attribute must be declared for the element, since the declaration is dereferenced
        // directly; the result is its type constant, not its default.
        AttributeDeclaration attrdecl = elemdecl.getAttributes().get(attrName);
        return attrdecl.getType();
    }

    public int getAttributeValueType (String elemName, String attrName) {
        ElementDeclaration elemdecl = grammar.getElementDeclaration(elemName);
        AttributeDeclaration attrdecl = elemdecl.getAttributes().get(attrName);
        // Modes other than fixed, implied and required map to -1.
        if (attrdecl.getMode() == XGCons.ATT_MODE_FIXED) return ATT_MODE_FIXED;
        if (attrdecl.getMode() == XGCons.ATT_MODE_IMPLIED) return ATT_MODE_IMPLIED;
        if (attrdecl.getMode() == XGCons.ATT_MODE_REQUIRED) return ATT_MODE_REQUIRED;
        return -1;
    }

    public String[] getEnumValues (String elemName, String attrName) {
        // Non-enumeration attributes yield null; otherwise the declared enumeration values are
        // copied into a new array.
        if (((short) getAttributeDefaultType(elemName, attrName)) == XGCons.ATT_TYPE_ENUMERATION) {
            ElementDeclaration elemdecl = grammar.getElementDeclaration(elemName);
            AttributeDeclaration attrdecl = elemdecl.getAttributes().get(attrName);
            return (String[]) attrdecl.getEnumValues().toArray(new String[0]);
        }
        return null;
    }

    public int getEnumValuesSize (String elemName, String attrName) {
        // Same type test as getEnumValues, with -1 standing for a non-enumeration attribute.
        if (((short) getAttributeDefaultType(elemName, attrName)) == XGCons.ATT_TYPE_ENUMERATION) {
            ElementDeclaration elemdecl = grammar.getElementDeclaration(elemName);
            AttributeDeclaration attrdecl = elemdecl.getAttributes().get(attrName);
            return attrdecl.getEnumValues().size();
        }
        return -1;
    }


    public String getAttributeDefaultValue (String elemName, String attrName) {
        ElementDeclaration elemdecl = grammar.getElementDeclaration(elemName);
        AttributeDeclaration attrdecl = elemdecl.getAttributes().get(attrName);
        // An empty default is reported as null, so callers need check only for null.
        if (attrdecl.getDefaultValue().length() > 0)
            return attrdecl.getDefaultValue();
        return null;
    }

    /**
     * checks if an attribute can be removed from the node, this is the case
     * if it is not required
     * @param elemName: name of the targetElement
     * @param attrName: name of the attribute to inspect
     * @param attrValue: string, value of the attribute
     * @return true if the attribute is not required
     */
    public boolean isAttributeRemovable (String elemName, String attrName, String attrValue) {
        List<String> reqattlist = new ArrayList<String>();
        // Only the declaration of elemName matters; attrValue is not consulted.
        HashMap attlist = grammar.getElementDeclaration(elemName).getAttributes();
        Iterator attlistit = attlist.values().iterator();

        while (attlistit.hasNext()) {
            AttributeDeclaration adecl = (AttributeDeclaration) attlistit.next();
            // Collects the names of every attribute declared as required; the one asked about is
            // removable when it is not among them.
            if (adecl.getMode() == XGCons.ATT_MODE_REQUIRED) {
                reqattlist.add(adecl.getName());
            }
        }

        return !(reqattlist.contains(attrName));
    }

    public Set<String> getRequiredAttributeNames (String elemName) {
        // Taken from the target's element info, copied into a new set.
        return new HashSet<String>(eleminfo.getRequiredAttributes());
    }

    public String guessRootElement () {
        // An element that appears in no other element's content model is taken to be the root.
        List<String> elementNames = new ArrayList<String>(grammar.getElementDeclarations().keySet());
        List<String> contentModels = new ArrayList<String>();
        String contentModelsString = "";

        Iterator cmiti = grammar.getElementDeclarations().keySet().iterator();
        Map allElements = grammar.getElementDeclarations();
        while (cmiti.hasNext()) {
            ElementDeclaration elemdecl = (ElementDeclaration) allElements.get(cmiti.next());
            contentModels.add(elemdecl.getContentModel());
            // All content models are joined into one space-separated string so each name needs a
            // single search.
            contentModelsString += elemdecl.getContentModel() + " ";
        }
        // the first element that appears in no content model is taken as root
        Iterator elemiti = elementNames.iterator();
        while (elemiti.hasNext()) {
            String currentElementName = (String) elemiti.next();
            // The search is by substring, so a name counts as used when it occurs anywhere in a
            // model, for example inside a longer name. The first unused name in the key iteration
            // order wins, and null is returned when every name occurs.
            if ((contentModelsString).lastIndexOf(currentElementName) < 0) {
                return currentElementName;
            }
        }

        return null;
    }

    public boolean isElementRemoveable () {
        // Delegates to the target's element info.
        return eleminfo.canRemoveElement();
    }

    public boolean checkAttribute (String elementName, String attrName, String attrValue) {
        ElementDeclaration elemdecl = grammar.getElementDeclaration(elementName);
        // Single-attribute form of the per-attribute checks in acceptsAttributes, using the same
        // target-based identifiers; no required-attribute check runs here.
        List identifiers = targetElement.getIdentifiers();
        List reqattrs = eleminfo.getRequiredAttributes();
        String currentAttributeName = attrName;
        String currentAttributeValue = attrValue;
        AttributeDeclaration attrdecl;

        if ((attrdecl = elemdecl.getAttributes().get(attrName)) == null) {
            System.out.println("acceptsAttributes: attribute" + currentAttributeName + " is unknown");
            return false;
        }
        // check types
        else if (attrdecl.getType() == XGCons.ATT_TYPE_CDATA || attrdecl.getType() == XGCons.ATT_TYPE_PCDATA) {
            // no value check for these types
        }
        else if (attrdecl.getType() == XGCons.ATT_TYPE_ID) {
            if (!XMLChar.isValidName(currentAttributeValue)) {
                System.out.println("acceptsAttributes: attribute" + currentAttributeName + " is not a validName");
                return false;
            }
        }
        else if (attrdecl.getType() == XGCons.ATT_TYPE_IDREF) {
            // As in acceptsAttributes, a null identifier list lets any IDREF value through.
            if (identifiers != null && !identifiers.contains(currentAttributeValue)) {
                System.out.println("acceptsAttributes: attribute" + currentAttributeName + " is not a reference of an ID");
                return false;
            }
        }
        else if (attrdecl.getType() == XGCons.ATT_TYPE_NMTOKEN) {
            if (!(XMLChar.isValidNmtoken(currentAttributeValue))) {
                System.out.println("acceptsAttributes: attribute" + currentAttributeName + " is not a valid NMToken");
                return false;
            }
        }
        else
        if (attrdecl.getType() == XGCons.ATT_TYPE_ENUMERATION) {
            //only allow values defined in enum
            if (!(attrdecl.getEnumValues().contains(currentAttributeValue))) {
                System.out.println("acceptsAttributes: attribute " + currentAttributeName + " value is not part of the enumeration ");
                return false;
            }
        }

        // check modes: a fixed attribute must keep its default value
        if (attrdecl.getMode() == XGCons.ATT_MODE_FIXED && !attrdecl.getDefaultValue().equals(currentAttributeValue)) {
            System.out.println("acceptsAttributes: attribute" + currentAttributeName + " with fixed value doesnt matches the current one.");
            return false;
        }


        return true;
    }

    /**
     * Checks the child name sequence against elem's content model. The first child must be a
     * required first child, each later one must be allowed after its predecessor, and the last
     * name reached must be able to end the content. The final child is checked as a successor
     * too. The list must not be empty, or get(0) throws.
     */
    private boolean validateChildrenString (String elem, List<String> children) {
        ElementDeclaration elemdecl = grammar.getElementDeclaration(elem);
        TreeElement tree = elemdecl.getContentModelInfo();
        // The content-model helper comes from the target's element info, but it is applied to the
        // tree of elem. Example: children [title, para] pass when title is a required first child,
        // para is in the cut list after title, and the model can end after para.
        List firstreqs = eleminfo.cmh.getFirstRequiredChildren(tree);
        String startElement = children.get(0);
        if (!firstreqs.contains(children.get(0))) return false;
        for (int i = 1; i < children.size(); i++) {
            String stopElement = children.get(i);
            // The candidates after the current name are narrowed by cutResultList against the same
            // tree before the next child is tested.
            List<String> nextAllowedList = new ArrayList<String>(eleminfo.cmh.getAllowedNext(tree, startElement));
            List<String> cutList = new ArrayList<String>(eleminfo.cmh.cutResultList(tree, nextAllowedList, startElement));
            if (!cutList.contains(stopElement)) return false;
            startElement = stopElement;
        }

        if (!eleminfo.cmh.canReachEnd(tree, startElement)) return false;

        return true;
    }

    /**
     * Conversion needs a parent, a legal replacement, and existing children that fit the new
     * element's model. With no children, the new element must require no first child.
     */
    public boolean canBeConvertedToElement (String newElementName) {
        List<String> childrenNames = targetElement.getChildrenNames();
        ElementWrapper elemparent = targetElement.getParent();
        // The root has no parent, so it can never be converted.
        if (elemparent == null) return false;
        if (!canBeReplacedByElement(newElementName)) return false;
        if (childrenNames.size() < 1) {
            TreeElement newTree = grammar.getElementDeclaration(newElementName).getContentModelInfo();
            // An element with no content model tree is treated as needing no children.
            return newTree == null || eleminfo.cmh.getFirstRequiredChildren(newTree).size() < 1;
        }
        return validateChildrenString(newElementName, childrenNames);
    }

    /**
     * Returns the required attributes of elem that attnames lacks. If elem requires id and type
     * and attnames is {id}, the result is [type].
     */
    public List<String> getRequiredAttributes (String elem, Set attnames) {
        List<String> reqattlist = new ArrayList<String>();
        ElementDeclaration elemdecl = grammar.getElementDeclaration(elem);
        HashMap attlist = elemdecl.getAttributes();
        Iterator attlistit = attlist.values().iterator();

        while (attlistit.hasNext()) {
            AttributeDeclaration adecl = (AttributeDeclaration) attlistit.next();
            if (adecl.getMode() == XGCons.ATT_MODE_REQUIRED) {
                if (!attnames.contains(adecl.getName())) reqattlist.add(adecl.getName());
            }
        }
        return reqattlist;
    }


    public Set<String> canBeReplacedSet () {
        Set<String> outList = new HashSet<String>();

        // Without a parent there is no list of possible siblings, so the result is empty.
        ElementWrapper elemparent = targetElement.getParent();
        if (elemparent == null) return outList;

        String parentName = elemparent.getName();
        List<String> allSiblings = grammar.getAllPossibleChildren(parentName);

        // Removes the target's own name so it is never offered as its own replacement.
        allSiblings.remove(targetElement.getName());

        for (int i = 0; i < allSiblings.size(); i++) {
            String nextOne = allSiblings.get(i);
            if (canBeReplacedByElement(nextOne)) outList.add(nextOne);
        }

        return outList;
    }


    public Set<String> canBeConvertedSet () {
        Set<String> outList = new HashSet<String>();
        List<String> childrenNames = targetElement.getChildrenNames();
        ElementWrapper elemparent = targetElement.getParent();
        if (elemparent == null) return outList;

        String parentName = elemparent.getName();
        List<String> allSiblings = grammar.getAllPossibleChildren(parentName);
        // removes current node from available list
        allSiblings.remove(targetElement.getName());

        // remove all conversions that do not declare all current attributes
        // or that require further attributes
        Set<String> attrs = targetElement.getAttributes().keySet();
        Set<String> tempSet = new HashSet<String>();
        List<String> attsKeys = new ArrayList<String>(attrs);

        for (int i = 0; i < allSiblings.size(); i++) {
            String nextOne = allSiblings.get(i);
            ElementDeclaration curElemDecl = grammar.getElementDeclaration(nextOne);
            Set<String> curAttrList = curElemDecl.getAttributes().keySet();
            List<String> curAttKeys = new ArrayList<String>(curAttrList);
            if (!curAttrList.containsAll(attrs)) {
                // Rejected names are gathered here and removed after the loop so the indexed walk
                // over the list is not disturbed.
                tempSet.add(nextOne);
            }
            else {
                if (getRequiredAttributes(nextOne, attrs).size() > 0) {
                    tempSet.add(nextOne);
                }
            }
        }

        allSiblings.removeAll(tempSet);

        // again for all siblings check
        for (int i = 0; i < allSiblings.size(); i++) {
            String nextOne = allSiblings.get(i);
            ElementDeclaration curElemDecl = grammar.getElementDeclaration(nextOne);
            if (canBeReplacedByElement(nextOne)) {
                // element has children
                if (childrenNames.size() > 0) {
                    // With existing children, the candidate is kept only if its content model
                    // accepts the current child sequence.
                    if (validateChildrenString(nextOne, childrenNames))
                        outList.add(nextOne);
                }
                // element has no children
                else {
                    List<String> firstReqs;
                    // Without children, the candidate is kept only if its model has no required
                    // first child.
                    if ((firstReqs = eleminfo.cmh.getFirstRequiredChildren(curElemDecl.getContentModelInfo())).size() < 1) {
                        outList.add(nextOne);
                    }
                }
            }
        }

        return outList;
    }

    public boolean canBeWrappedByElement (String newElementName) {
        // Accepts every name; the set methods below do the filtering.
        return true;
    }

    public Set<String> canBeWrappedSet () {

        Set<String> outList = new HashSet<String>();
        List<String> childrenNames = targetElement.getChildrenNames();
        ElementWrapper elemparent = targetElement.getParent();
        if (elemparent == null) return outList;

        String parentName = elemparent.getName();
        List<String> allSiblings = grammar.getAllPossibleChildren(parentName);
        // removes current node from available list
        allSiblings.remove(targetElement.getName());

        for (int i = 0; i < allSiblings.size(); i++) {
            String nextOne = allSiblings.get(i);
            ElementDeclaration curElemDecl = grammar.getElementDeclaration(nextOne);
            // A wrapper candidate must be able to stand in the target's place and have a content
            // model tree.
            if (canBeReplacedByElement(nextOne)) {

                TreeElement curTree = curElemDecl.getContentModelInfo();
                if (curTree != null) {
                    String model = curElemDecl.getContentModel();
                    // The target qualifies when its name occurs anywhere in the candidate's model,
                    // whether required or optional.
                    List models = getElementsFromModel(model);
                    if (models.contains(targetElement.getName())) {
                        outList.add(nextOne);
                    }
                }
            }
        }

        return outList;
    }


    public Set<String> canBeWrappedValidSet () {

        Set<String> outList = new HashSet<String>();
        List<String> childrenNames = targetElement.getChildrenNames();
        ElementWrapper elemparent = targetElement.getParent();
        if (elemparent == null) return outList;

        String parentName = elemparent.getName();
        List<String> allSiblings = grammar.getAllPossibleChildren(parentName);
        // removes current node from available list
        allSiblings.remove(targetElement.getName());

        for (int i = 0; i < allSiblings.size(); i++) {
            String nextOne = allSiblings.get(i);
            ElementDeclaration curElemDecl = grammar.getElementDeclaration(nextOne);
            if (canBeReplacedByElement(nextOne)) {

                TreeElement curTree = curElemDecl.getContentModelInfo();
                if (curTree != null) {
                    // Stricter than canBeWrappedSet: the target's name must be a required first
                    // child of the candidate's model, not merely mentioned in it.
                    List firstReq = eleminfo.cmh.getFirstRequiredChildren(curTree);
                    if (firstReq.contains(targetElement.getName())) outList.add(nextOne);
                }
            }
        }

        return outList;
    }


    /**
     * Splits a content model string into the element names it contains.
     */
    private List<String> getElementsFromModel (String model) {

        List<String> elementNames = new ArrayList<String>();

        int currentChar;
        int beginIndex = -1;
        boolean isValidChar = false;

        // Runs of XML name characters become names, and any other character ends a run. Example:
        // "(title, para*)" gives [title, para], and "#PCDATA" gives [PCDATA] because '#' is not a
        // name character.
        for (int i = 0; i < model.length(); i++) {
            currentChar = model.charAt(i);
            if (XMLChar.isName(currentChar)) {
                if (beginIndex < 0) beginIndex = i;
                isValidChar = true;
            }
            else if (isValidChar) {
                isValidChar = false;
                elementNames.add(model.substring(beginIndex, i));
                beginIndex = -1;
            }
        }

        // Stores a name that runs to the end of the string, which no closing character ended; an
        // empty model gives an empty list.
        if (isValidChar) {
            elementNames.add(model.substring(beginIndex));
        }

        return elementNames;
    }
}
