package at.ac.tuwien.asgaard.xmlgrammar.contentmodel;

import org.apache.xerces.util.XMLChar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class represents a tree structure of an XML contentmodel
 * a couple of helper-methods are given also
 *
 */
public class CMHelper
{
private TreeElement foundElement;
private List<String> resultList = new ArrayList<String>();
private String doModel;
private int path;


  /**
   * printTree
   * simple method to print a Tree to System.out for testing
   *
   * @param TreeElement elem    The rootnode of the tree or subtree to print
   * @param String      space   indentation prefix for the current level
   *
   * @return void
   */
  public static void printTree(TreeElement elem, String space){

    if( elem.getType() == TreeElement.ELEMENTLEAF ){
      System.out.println(space+elem.getName());
    }
    if( elem.getType() == TreeElement.CHOICE ){
      System.out.println(space+"|");
    }
    if( elem.getType() == TreeElement.COLON){
      System.out.println(space+",");
    }
    if( elem.getType() == TreeElement.GROUP){
      System.out.println(space+"()");
    }

    if( elem.getLeft() != null ){
      printTree(elem.getLeft(), space+" ");
    }
    if( elem.getRight() != null ){
      printTree(elem.getRight(), space+" ");
    }
  }




  /**
   * findAllowedNext
   * starting from any, method walks thru the tree and
   * collects allowed names in the tree
   *
   * @param TreeElement elem    The rootnode of the tree or subtree where to search
   * @param boolean     up      flow of walking (true:backward, false: forward)
   *
   * @return void
   */

  public void findAllowedNext(TreeElement elem, boolean up){

    // The result depends on foundElement, so this method is only meaningful after findElement has
    // located the start point.
    boolean inThisModel = isSourceElementInModel(elem.model);
    String elemModel = elem.model;
    short occ_u = elem.occurency;

    // Reaching the root ends the walk. Every other node has a non-null parent, which the
    // parent-type checks below depend on.
    if ( elem.getType() == TreeElement.ROOTELEMENT){
      return;
    }

    // The duplicate check ends the recursion on leaves already collected. Without it, the mutual
    // recursion with doSomeExtraWork and doAllMostLeft for repeating groups would not terminate.
    if (elem.getType() == TreeElement.ELEMENTLEAF && resultList.contains(elem.name)){
      return;
    }

    if (elem.parent.getType() == TreeElement.COLON){


      //leaf
      if ((elem.getType() == TreeElement.ELEMENTLEAF)){
        resultList.add(elem.name);
        doSomeExtraWork(elem);

        // When walking upward from the start element, its right sibling in a sequence follows
        // next. When walking downward, the sibling is reached only if this leaf may be skipped
        // (STAR or QUESTIONMARK).
        if ( up ){
          if (elem.isLeftChild) findAllowedNext(elem.parent.right, false);
        }else{
          if ( elem.occurency == TreeElement.STAR ||
               elem.occurency == TreeElement.QUESTIONMARK){
            if (elem.isLeftChild) findAllowedNext(elem.parent.right, false);
          }
        }
      }

      //colon-element
      if((elem.getType() == TreeElement.COLON)){
        if (up ){
          if (elem.isLeftChild)  findAllowedNext( elem.parent.right, false);
        }else{
          path++;
          findAllowedNext(elem.left, false);
          // In a sequence the right part becomes reachable from the start only when the left item
          // is optional, e.g. (a?, b) allows both a and b.
          if ( elem.left.occurency  == TreeElement.STAR ||
                 elem.left.occurency == TreeElement.QUESTIONMARK ){

            findAllowedNext(elem.right, false);
          }
        }
      }

      //group-element
      if(  elem.getType() == TreeElement.GROUP){
        if (up ){
          // A required group (PLUS or ONCE) passes control on to its right sibling only if the
          // start element is named inside this group's model; optional groups always pass it on.
          if ( elem.occurency == TreeElement.PLUS ||
               elem.occurency == TreeElement.ONCE){
           if(inThisModel){

             if (elem.isLeftChild) findAllowedNext( elem.parent.right, false);
             else findAllowedNext( elem.parent, true);
	   }
          }else{
            if (elem.isLeftChild) findAllowedNext( elem.parent.right, false);
            else findAllowedNext( elem.parent, true);
          }
        }else{
          findAllowedNext( elem.left, false);
        }
      }

      //choice-element
      if(  elem.getType() == TreeElement.CHOICE){
        // When climbing upward out of a choice, both the next item of the enclosing sequence and
        // that sequence's own continuation are explored.
        if ( up ){
          findAllowedNext(elem.parent.right, false);
          findAllowedNext(elem.parent, true);

        }else{
          findAllowedNext(elem.left, false);
          findAllowedNext(elem.right, false);
        }
      }
    }

    else if (elem.parent.getType() == TreeElement.CHOICE){

      //leaf
     if ((elem.getType() == TreeElement.ELEMENTLEAF)){
        resultList.add(elem.name);
        doSomeExtraWork(elem);
     
        if ( up){
          if (elem.isLeftChild ) findAllowedNext(elem.parent.right, false);
          else findAllowedNext( elem.parent.left, false);
        }
        // A leaf directly under a choice is always followed by an upward step, so what comes after
        // the whole choice is collected as well.
        findAllowedNext( elem.parent, true);
     }

     //choice-element
      if((elem.getType() == TreeElement.CHOICE)){
        if ( up){
          findAllowedNext( elem.parent, true );
        }else{
          findAllowedNext( elem.left, false);
          findAllowedNext( elem.right, false);
        }
      }


      //group-element
      if( elem.getType() == TreeElement.GROUP){
         if ( up ){
           if( elem.isLeftChild ) findAllowedNext( elem.parent.right, false);
           else findAllowedNext( elem.parent.left, false);
         }else{
           doSomeExtraWork(elem);
	   findAllowedNext( elem.left, false);
	 }
      }
    }

    else if (elem.parent.getType() == TreeElement.GROUP){

      //leaf
      if ((elem.getType() == TreeElement.ELEMENTLEAF)){
        resultList.add(elem.name);
        doSomeExtraWork(elem);
      }

      //choice-element
      else if((elem.getType() == TreeElement.CHOICE)){

	if ( up ){
	  findAllowedNext( elem.left, false);
	  findAllowedNext( elem.parent, true);

        }else{
          findAllowedNext( elem.left, false);
	  findAllowedNext( elem.right, false);
        }
      }

      //colon-element
      else if(elem.getType() == TreeElement.COLON){
        if (  up){
          findAllowedNext( elem.parent, true);
        }
        else {
          findAllowedNext( elem.left, false);
          if ( elem.left.occurency  == TreeElement.STAR ||
                 elem.left.occurency == TreeElement.QUESTIONMARK  ){
            findAllowedNext( elem.right, false );
          }
        }
      }

      //group-element
      else if((elem.getType() == TreeElement.GROUP)){
        if ( up ){
          findAllowedNext(elem.parent, true);
        }else{
          findAllowedNext(elem.left, false);
        }
      }
    }
  }


  /**
   * finds allowed elementnames after a given position (=elem)
   *
   * @param TreeElement tree to search
   * @param String      elem   elementname of startpoint
   * @return List       list with elementnames or null if elem not found
   */
  public List<String> getAllowedNext(TreeElement tree, String elem){
    // foundElement is instance state shared by every query. If the name is absent, the previous
    // foundElement stays set, which is why the count is checked before walking.
    short found = findElement(tree,elem);
    // resultList is replaced before each query because findAllowedNext and doSomeExtraWork append
    // to it and use it to skip names already collected.
    resultList = new ArrayList<String>();

    if (found > 0){
      findAllowedNext(this.foundElement, true);
      // A copy is returned so later queries, which rebuild resultList, cannot change what the
      // caller holds.
      return new ArrayList<String>(resultList);
    }
    return null;
  }


/**
 * findElement
 * finds startpoint in Tree (mainly used to find current postion in tree)
 *
 * @param  TreeElement tree to search
 *         String      elemName   elementname of startpoint
 *
 * @return short Number of found elements in tree.
 */

 private short findElement(TreeElement elem, String elementName) {
   short ret = 0;

   // Every node is compared by name and the last match in pre-order wins, so with duplicate names
   // foundElement ends up as the rightmost occurrence. The counter is a short and can overflow
   // only with more than 32767 matches.
   if (elem.getName().equals(elementName))  { foundElement = elem; ret++; }
   if (elem.left != null)
     ret += findElement(elem.left, elementName);

   if (elem.right != null)
     ret += findElement(elem.right, elementName);

   return ret;
 }



/**
 * isSourceElementInModel
 * checks if name of the startpoint is contained in the given contentmodel
 *
 * @param  String
 *
 */

  private boolean isSourceElementInModel(String model){

       // Element names are runs of XML name characters, so the parentheses, ',', '|' and suffixes
       // '*', '+', '?' all act as delimiters: "(a-b,c)*" yields ["a-b","c"].
       String foundName = this.foundElement.name;
       List elementNames = new ArrayList();      
       int currentChar;
       boolean isValidChar=false;
       int beginIndex = -1;

       for (int i=0; i < model.length();i++){
         currentChar = model.charAt(i);

	if ( !(XMLChar.isName(currentChar)) ) {
          if (isValidChar){
	    isValidChar = false;
            elementNames.add(model.substring(beginIndex,i));
            beginIndex =-1;
          }
	} else {
	  if (beginIndex < 0) beginIndex = i;
          isValidChar = true;
	}
      }

      // A name that runs to the end of the model is still collected here, because no delimiter
      // follows it.
      if (isValidChar) elementNames.add(model.substring(beginIndex));

      return elementNames.contains(foundName);
  }



 /**
  * initbuildTree
  * builds a tree from a given contentmodel string
  *
  * @param  String  c-m    contentmodel-string
  *
  * @retrun TreeElement contentmodel-tree
  */

  public TreeElement initbuildTree(String contentModel){

       String cutModel;
       char lastChar;
       short groupOccurency=TreeElement.ONCE;
       contentModel = contentModel.trim();

       cutModel = killAllSpaces(contentModel);

       TreeElement rootNode = new RootNode();
       rootNode.model = new String(cutModel);

       // Assumes the trimmed, space-free model is non-empty and wrapped in one outer pair of
       // parentheses; an empty string throws here. For "(a,b)*" the last char is '*', so
       // substring(1, lastindex-1) drops the leading '(' and the trailing ")*", leaving "a,b".
       lastChar = cutModel.charAt(cutModel.length() - 1);
       int lastindex = cutModel.length() - 1;

       switch(lastChar){
          case '*': groupOccurency = TreeElement.STAR;
	            cutModel = cutModel.substring(1, lastindex-1);
                    break;
          case '+': groupOccurency = TreeElement.PLUS;
	            cutModel = cutModel.substring(1, lastindex-1);
                    break;
          case '?': groupOccurency = TreeElement.QUESTIONMARK;
	            cutModel = cutModel.substring(1, lastindex-1);
                    break;
         // With no occurrence suffix only the closing ')' is dropped: "(a,b)" has lastindex 4, and
         // substring(1,4) gives "a,b".
         default:   groupOccurency = TreeElement.ONCE;
	            cutModel = cutModel.substring(1, lastindex);
       }

       TreeElement firstGroup = new GroupNode(rootNode, true, groupOccurency, cutModel);
       rootNode.left = firstGroup;
       buildTree(firstGroup, true,  cutModel);
       
       return rootNode;
    } 

/**
   * buildTree
   * builds a tree from a (task-)contentmodel string
   * used internaly by initbuildTree(String)
   *
   * @param   TreeElement parent   curent tree-object
   * @param   boolean     isLeft   left or right (true or false)
   * @param:  String      model    contentmodel-object
   */

  public void buildTree(TreeElement parent, boolean isLeft, String model){

    char lastChar;
    // A group is a model that starts with '(' and has no ',' or '|' at brace depth zero, e.g.
    // "(a|b)+"; "(a),b" is not a group and falls through to the separator split.
    if (isModelAGroup(model)){

       lastChar = model.charAt(model.length() - 1);
       int lastindex = model.length() - 1;
       short groupOccurency = TreeElement.ONCE;
       TreeElement group;

       switch(lastChar){
          case '*': groupOccurency = TreeElement.STAR;
                    // Same trimming as initbuildTree: for "(c|d)?" substring(1, 4) gives "c|d".
                    model = model.substring(1, lastindex-1);
                    break;
          case '+': groupOccurency = TreeElement.PLUS;
                    model = model.substring(1, lastindex-1);
                    break;
          case '?': groupOccurency = TreeElement.QUESTIONMARK;
                    model = model.substring(1, lastindex-1);
                    break;
         default:   groupOccurency = TreeElement.ONCE;
                    model = model.substring(1, lastindex);
       }

      if (isLeft) {
        group = new GroupNode(parent, true, groupOccurency, model);
        parent.left = group;

      }
      else {
        group = new GroupNode(parent, false, groupOccurency, model);
        parent.right = group;
      }

      // A group node always hangs its content on its left child; its right child stays null, which
      // the walks in this class rely on when they step down through GROUP via left.
      buildTree(group, true, model);
    }
    else {

      if(  ( model.lastIndexOf(',') > -1 ) ||
           ( model.lastIndexOf('|') > -1 ) ){

        // Splitting at the first top-level separator makes the left operand a single item and the
        // right operand the rest, so "a,b,c" becomes COLON(a, COLON(b,c)). The ',' and '|' chains
        // therefore always lean to the right.
        String[] parts = findFirstSeparator(model);

        TreeElement elemNode;
        // The lastIndexOf test above only says some separator exists, possibly inside parentheses.
        // If every separator is nested, as in "(a)*,b" being mis-seen, findFirstSeparator returns
        // "no symbol" with null parts and the recursion below fails on null.
        if (parts[2].equals(",")) {
          elemNode = new ColonNode(parent, isLeft, model);

        }else{
          elemNode = new ChoiceNode(parent, isLeft, model);

        }
        if (isLeft) {
          parent.left = elemNode;
        }
        else {
          parent.right = elemNode;
        }

        buildTree(elemNode, true, parts[0]);
        buildTree(elemNode, false, parts[1]);


      }  //end of (lastindex..| or , >-1)
      else {

        // This branch is a plain element name with an optional one-character suffix: "c+" becomes
        // leaf "c" with PLUS, and "c" stays ONCE.
        lastChar = model.charAt(model.length() - 1);

        int lastindex = model.length() - 1;
        short elemOccurency;

        switch(lastChar){
          case '*': elemOccurency = TreeElement.STAR;
                    model = model.substring(0, lastindex);
                    break;
          case '+': elemOccurency = TreeElement.PLUS;
                    model = model.substring(0, lastindex);
                    break;
          case '?': elemOccurency = TreeElement.QUESTIONMARK;
                    model = model.substring(0, lastindex);
                    break;
          default:  elemOccurency = TreeElement.ONCE;
        }


        TreeElement elemNode = new ElementLeaf(parent, isLeft, elemOccurency, model);
        if (isLeft) {
          parent.left = elemNode;
        }
        else {
          parent.right = elemNode;
        }
     }
  }
}

/*
 * findFirstSeparator
 * finds the first separator(, or |) in a contentmodel-string on the same level
 * used internaly by buildTree to split up contentmodel-string into substrings
 *
 * @param:  String      model    contentmodel-object
 *
 * @retrun  String[]  [0] left  substring
 *                    [1] right substring
 *                    [2] separator
 *
 */

private String[] findFirstSeparator(String model){
  String[] parts = new String[3];
  int indexOfFirstSeparator=0;
  int braceCount=0;
  char c;

  // Only separators at depth zero count, so the '|' inside "(a|b),c" is skipped and the split
  // happens at the ','.
  for(int i=0; i < model.length(); i++){
    if (braceCount < 0){ System.out.println("malformed content model string"); }
    c = model.charAt(i);
    if (c == '('){ braceCount += 1; }
    else if (c == ')'){ braceCount -= 1; }
    else if ( (braceCount == 0) && ( (c == '|') || (c == ',') ) ){
      indexOfFirstSeparator = i;
      break;
    }
  }
  // A separator at index 0 is treated like no separator at all, since index 0 is also the "not
  // found" value.
  if (indexOfFirstSeparator > 0){
    parts[0] = model.substring(0, indexOfFirstSeparator);
    parts[1] = model.substring(indexOfFirstSeparator + 1);
    // parts[2] holds the one-character separator, "," or "|", which buildTree compares against
    // ",".
    parts[2] = model.substring(indexOfFirstSeparator, indexOfFirstSeparator + 1);
  }
  else{
    parts[2] = "no symbol";
  }
  return parts;
}

/**
 * cleans and trims the string "contentModel"
 *
 * @param String contentModel
 * @return new String without any spaces
 */

 private String killAllSpaces(String contentModel){

    String tempModelString ="";
    // Only the ASCII space is removed. Tabs and newlines inside the model stay in place and become
    // part of element names.
    String[] modelParts = contentModel.split(" ");

    for(int i = 0; i < modelParts.length; i++){
        tempModelString = tempModelString + modelParts[i];
    }
    return tempModelString;
  }


/**
 * isModelAGroup
 * checks if model is a Group (e.g. (a, (b|c), d)?)
 *
 * @param  String  model to check
 *
 * @return boolean true if Group
 */

private boolean isModelAGroup(String model){

  int braceCount=0;
  char c;
  // Only the first character is checked for '('. A model such as "(a)" with nothing after it
  // counts as a group.
  if (model.charAt(0) == '('){

    for(int i=0; i< model.length(); i++){

      c = model.charAt(i);
      if (c == '('){
        braceCount += 1;

      }else if (c == ')'){
        braceCount -= 1;

      }else if(     (braceCount == 0) &&
                    ((c == '|') || (c == ','))){
        return false;
      }
    }/*end of for-loop*/
    return true;
  }/*end of if-block*/
  else {
    return false;
  }
}


/**
 * checks if there can be more then one Occurrences of "elemName"
 *
 * @param TreeElement tree
 * @param String      elemName
 * @return boolean    false if only one allowed, true if more
 */


public boolean checkPreviousOccurencies(TreeElement tree, String elemName){

  if (findElement(tree, elemName) == 0) return false;
  TreeElement startNode = this.foundElement;

  if(startNode != null){
     while( startNode.type != TreeElement.ROOTELEMENT){
       if((startNode.type == TreeElement.GROUP || startNode.type == TreeElement.ELEMENTLEAF) &&
          (startNode.occurency == TreeElement.PLUS || startNode.occurency == TreeElement.STAR)){
         return true;
      }
      startNode = startNode.parent;
    }
  }
  return false;
}

/**
 * checks if "elemName" or one of its enclosing groups is required
 * (occurs once or at least once)
 *
 * @param TreeElement tree
 * @param String      elemName
 * @return boolean    true if a PLUS or ONCE element/group was met, false otherwise
 */

public boolean checkPreviousOccurenciesForPlusAndOneTime(TreeElement tree, String elemName){

  if (findElement(tree, elemName) == 0) return false;
  TreeElement startNode = this.foundElement;

  if(startNode != null){
    while( startNode.type != TreeElement.ROOTELEMENT){
      if((startNode.type == TreeElement.GROUP || startNode.type == TreeElement.ELEMENTLEAF) &&
          (startNode.occurency == TreeElement.PLUS || startNode.occurency == TreeElement.ONCE)){
        return true;
      }
      startNode = startNode.parent;
    }
  }
  return false;
}

/**
 * returns the most left child-element 
 *
 * @param  TreeElement  group to check
 *
 * @return String       most left element
 */

public String getMostLeftTreeElement( TreeElement tree){
TreeElement walkingNode;
short curType;

  walkingNode = tree;
  curType = tree.type;

  // The walk follows left children only, so it assumes every non-leaf on the path has a left
  // child; a leaf must be reachable this way or walkingNode becomes null.
  while( curType != TreeElement.ELEMENTLEAF){
     walkingNode = walkingNode.left;
     curType = walkingNode.type;
  }
  return  walkingNode.name;
}

/**
 * return the most left element
 *
 * @param TreeElement tree
 * @return TreeElement  mostLeftChild
 *
 */

private TreeElement mostLeftElement( TreeElement tree){
TreeElement walkingNode;
short curType;

  walkingNode = tree;
  curType = tree.type;

  while( curType != TreeElement.ELEMENTLEAF){

     walkingNode = walkingNode.left;
     curType = walkingNode.type;
  }
  return walkingNode;
}

/**
 * returns most right child-element
 *
 * @param  TreeElement  group to check
 *
 * @return TreeElement  most right element
 */

private TreeElement mostRightElement( TreeElement tree){
 TreeElement walkingNode;
 short curType;

  walkingNode = tree;
  curType = tree.type;

  while (curType != TreeElement.ELEMENTLEAF){
    // A group keeps its content on the left, so the descent turns left there and right everywhere
    // else.
    if (curType != TreeElement.GROUP){
      walkingNode = walkingNode.right;
    }else{
      walkingNode = walkingNode.left;
    }
    curType = walkingNode.type;
  }
  return walkingNode;
}


/**
 * checks if there is more to do after walking thru tree's allowednext. It walks upstairs in tree and looks if
 * there are occurences which should be handled (== PLUS or STAR, ONCE)
 *
 *
 * @param TreeElement startpoint
 * @return void
 */

private void doSomeExtraWork( TreeElement elem){

TreeElement walkingNode;
short curType, curOcc;
short firstMetSeparator = -1;

// Relies on foundElement having been set by the current query.
String startFrom = this.foundElement.name;

walkingNode = elem;
curType = elem.type;
curOcc = elem.occurency;

 // The first loop climbs through groups up to the nearest separator. It keeps the occurrence of
 // the last group it passed, so the extra work runs for the start element itself, for choices, or
 // for optional groups in a sequence.
 while( curType != TreeElement.ROOTELEMENT){
   if( curType == TreeElement.GROUP ){
     curOcc = walkingNode.occurency;

   }else if(curType == TreeElement.CHOICE){
     firstMetSeparator = TreeElement.CHOICE;
     break;

   }else if( curType == TreeElement.COLON){
     firstMetSeparator = TreeElement.COLON;
     break;
   }
    walkingNode = walkingNode.parent;
    curType = walkingNode.type;
 }

 if( (elem.name.equals(startFrom) || firstMetSeparator != TreeElement.COLON ) ||
        ( curOcc == TreeElement.QUESTIONMARK || curOcc == TreeElement.STAR)) {

 doModel = walkingNode.model;
 walkingNode = elem;
 curType = elem.type;

 while( curType != TreeElement.ROOTELEMENT){
   // The root's only child is the outermost group. If it repeats (PLUS or STAR), the model may
   // start over, so its leftmost entries are allowed next.
   if( walkingNode.parent.type == TreeElement.ROOTELEMENT) {
     if ( (walkingNode.occurency == TreeElement.PLUS || walkingNode.occurency == TreeElement.STAR )){
         this.doAllMostLeft(walkingNode);
      }
      return;
   }

   else if ( curType == TreeElement.GROUP &&
        (walkingNode.occurency == TreeElement.PLUS || walkingNode.occurency == TreeElement.STAR)){
     this.doAllMostLeft(walkingNode);
   }
   // The climb stops at the first node that is a left child under a sequence or choice. Its
   // parent's right part is what may follow it.
   if ((walkingNode.parent.type != TreeElement.GROUP) && walkingNode.isLeftChild ) break;
    walkingNode = walkingNode.parent;
    curType = walkingNode.type;
  }
  doModel = walkingNode.model;

  // The right part of the parent is explored only when this node can be skipped, or when the start
  // element lies inside it.
  if ( walkingNode.parent.type == TreeElement.COLON &&
     ( walkingNode.occurency == TreeElement.QUESTIONMARK ||
       walkingNode.occurency == TreeElement.STAR ||
       isSourceElementInModel( walkingNode.model))){
         this.findAllowedNext(walkingNode.parent.right, false);
  } //end of if
  
  if ( walkingNode.parent.type == TreeElement.CHOICE &&
       ( walkingNode.occurency == TreeElement.QUESTIONMARK ||
         walkingNode.occurency == TreeElement.STAR ||
         isSourceElementInModel( walkingNode.model))){
    this.findAllowedNext( walkingNode.parent.right, false);
  } //end of if

 } // end of if (startFrom..)
}

/**
 * a (hopefull) fast multi-version of cut-method. To avoid to travel all up and down the tree, a list
 * of allowed next elements are given, with the assumtion that all elements are contained in one grouop
 *
 * @param TreeElement tree
 * @param List        toTestList
 * @param String      first
 *
 * @return List       with cutted elements
 */

public List<String> cutResultList(TreeElement tree, List toTestList, String first){

List<String> newResultList = new ArrayList<String>();
Set<String> undecidedList = new HashSet<String>();
Set<String> dropElements = new HashSet<String>();
Set<String> keepElements = new HashSet<String>();
List currentElements;
String cur;
short lastMetSeparator=TreeElement.COLON;

if (this.findElement(tree, first) == 0) return newResultList;
TreeElement firstElement = this.foundElement;
TreeElement walkingNode = firstElement;
short nodeType = walkingNode.type;

while( nodeType != TreeElement.ROOTELEMENT){

  if ( nodeType == TreeElement.COLON){
    lastMetSeparator = nodeType;
    currentElements = getElementsFromModel(walkingNode.model);
    for (int i = 0; i < currentElements.size(); i++){
      cur = (String) currentElements.get( i);
      // Names seen in a sequence are kept unless a lower level has already dropped them or left
      // them undecided.
      if (!dropElements.contains( cur) && !undecidedList.contains( cur) ) keepElements.add( cur);
     }
  //end of :

  }else if(nodeType == TreeElement.CHOICE){
    lastMetSeparator = nodeType;
    currentElements = getElementsFromModel(walkingNode.model);
    for ( int i = 0; i < currentElements.size(); i++){
      cur = (String) currentElements.get( i);
      // Choice alternatives stay undecided until an enclosing group's occurrence decides them: a
      // repeating group keeps them, and a once-only group in a sequence drops them.
      if (!keepElements.contains( cur) ) undecidedList.add( cur);
     }

   //end of |

  }else if(nodeType == TreeElement.GROUP){

    if (lastMetSeparator == TreeElement.CHOICE ){

      if ( (walkingNode.occurency == TreeElement.PLUS) || (walkingNode.occurency == TreeElement.STAR )) {
        keepElements.addAll( undecidedList);
        undecidedList.clear();

      }


      if ( walkingNode.parent.type == TreeElement.COLON){
        if (!this.findColonElement( walkingNode.parent) ) {
          dropElements.addAll( undecidedList);
          undecidedList.clear();
        }
      }

    }else{
    // lastMetSeparator = COLON
      if (walkingNode.occurency == TreeElement.PLUS ||
          walkingNode.occurency == TreeElement.STAR ){
        keepElements.addAll( undecidedList);
        undecidedList.clear();
      }
      else {
        dropElements.addAll( undecidedList);
        undecidedList.clear();
      }
     }
   } // end of if (nodetype == ...


 walkingNode = walkingNode.parent;
 nodeType = walkingNode.type;

} // end of while

// The result keeps the order of toTestList and contains only names from it that ended up in
// keepElements.
for (int i = 0; i<toTestList.size(); i++){
  cur = (String) toTestList.get(i);
  if ( keepElements.contains(cur)) newResultList.add( cur);
}

// The start element itself survives only if keepElement shows it may occur again.
if ( newResultList.contains( first) && !this.keepElement(firstElement)) newResultList.remove(first);

return newResultList;
}

/**
 * checks if the given element may stay in the result list of cutResultList
 *
 */

  private boolean keepElement( TreeElement start){

  TreeElement walkingNode = start;
  short currentType = walkingNode.type ;

  // The first loop climbs to the nearest sequence. A choice, a repeating group or a repeating leaf
  // on the way means the element may follow itself.
  while ( currentType != TreeElement.ROOTELEMENT){

     if ( currentType == TreeElement.CHOICE) return true;
     if ( currentType == TreeElement.COLON) break;

     if ( currentType == TreeElement.GROUP ){

        if ( walkingNode.occurency == TreeElement.STAR ||
             walkingNode.occurency == TreeElement.PLUS){
          return true;
        }
      }else if(currentType == TreeElement.ELEMENTLEAF ){

       if (walkingNode.occurency == TreeElement.STAR ||
           walkingNode.occurency == TreeElement.PLUS) return true;
      }
     walkingNode = walkingNode.parent;
     currentType = walkingNode.type;
  }

  // Above that sequence, any required sibling in a sequence (as found by findColonElement)
  // prevents a repeat, while a choice or a repeating group allows one.
  while ( currentType != TreeElement.ROOTELEMENT  ) {

   if (currentType == TreeElement.COLON) {
     if ( ! findColonElement( walkingNode) ) return false;

   }else if(currentType == TreeElement.CHOICE) return true;

   else if (currentType == TreeElement.GROUP &&
           (walkingNode.occurency == TreeElement.STAR || walkingNode.occurency == TreeElement.PLUS))
            return true;

   walkingNode = walkingNode.parent;
   currentType = walkingNode.type;
  }
  return true;
}

/**
 * same check as keepElement, for the element with the given name
 */

 public boolean keepElementOfString( TreeElement tree, String start){

   if (findElement( tree,  start) == 0) return false;
  TreeElement walkingNode = this.foundElement;
  short currentType = walkingNode.type ;

  while ( currentType != TreeElement.ROOTELEMENT){

     if ( currentType == TreeElement.CHOICE) return true;
     if ( currentType == TreeElement.COLON) break;

     if ( currentType == TreeElement.GROUP ){

        if ( walkingNode.occurency == TreeElement.STAR ||
             walkingNode.occurency == TreeElement.PLUS){
          return true;
        }
      }else if(currentType == TreeElement.ELEMENTLEAF ){

       if (walkingNode.occurency == TreeElement.STAR ||
           walkingNode.occurency == TreeElement.PLUS) return true;
      }
     walkingNode = walkingNode.parent;
     currentType = walkingNode.type;
  }

  while ( currentType != TreeElement.ROOTELEMENT  ) {

   if (currentType == TreeElement.COLON) {
     if ( ! findColonElement( walkingNode) ) return false;

   }else if(currentType == TreeElement.CHOICE) return true;

   else if (currentType == TreeElement.GROUP &&
           (walkingNode.occurency == TreeElement.STAR || walkingNode.occurency == TreeElement.PLUS))
            return true;

   walkingNode = walkingNode.parent;
   currentType = walkingNode.type;
  }
  return true;
}

/**
 * Fast but very ugly way to check if there are existing elements after or before one element which
 * occure once.
 *
 * @param TreeElement Startpoint.
 *
 * @return boolean
 */

 private boolean findColonElement(TreeElement start){
   TreeElement walkingNode;
   // Expects start to be a COLON node. It checks its own right chain and then its ancestor chain
   // of sequences for PLUS or ONCE items. The ancestor chain also inspects the left child of each
   // parent sequence, not only the siblings after start.
   walkingNode = start.right;
   while(walkingNode.type == TreeElement.COLON){
     if( walkingNode.left.occurency == TreeElement.PLUS ||
         walkingNode.left.occurency == TreeElement.ONCE){
       return false;
     }
     walkingNode = walkingNode.right;
   }
    walkingNode = start.parent;
    while(walkingNode.type == TreeElement.COLON){
      if( walkingNode.left.occurency == TreeElement.PLUS ||
          walkingNode.left.occurency == TreeElement.ONCE){
        return false;
      }
      walkingNode = walkingNode.parent;
   }

  // The first non-sequence ancestor counts as well when it is a required leaf or group.
  if ((walkingNode.type ==TreeElement.ELEMENTLEAF || walkingNode.type == TreeElement.GROUP) &&
      (walkingNode.occurency == TreeElement.PLUS || walkingNode.occurency == TreeElement.ONCE)){
    return false;
  }
 return true;
}

/**
 * checks if a choice node lies between the given element and the root
 *
 * @param Statpoint
 *
 * @return boolean
 */

private boolean findChoiceNode( TreeElement elem){

 TreeElement walkingNode = elem;
  short currentType = elem.type;
  while ( currentType != TreeElement.ROOTELEMENT){
    if ( currentType == TreeElement.CHOICE){ return true;
    }
    walkingNode = walkingNode.parent;
    currentType = walkingNode.type;
  }
  return false;

}

/**
 * cosmetic job : helper method to get all elements at one level ( all elements
 * which are connected through : or | ) from an given model
 *
 * @param String model
 * @return List
 */

private List<String> getElementsFromModel(String model){

  List<String> elementNames = new ArrayList<String>();
  int currentChar;
  boolean isValidChar=false;
  int beginIndex = -1;

  for (int i = 0; i < model.length(); i++){

    currentChar = model.charAt(i);

    if ( !(XMLChar.isName(currentChar)) ) {
      if (isValidChar){
         isValidChar = false;
         elementNames.add(model.substring(beginIndex,i));
         beginIndex =-1;
      }
    } else {
      if (beginIndex < 0) beginIndex = i;
        isValidChar = true;
    }
  }

  if (isValidChar) elementNames.add(model.substring(beginIndex));

  return elementNames;
}


/**
 * list		getRequiredChildren
 *
 * @param elem	startTree (rootnode or sub-treeelement)
 *
 * @return list	which entails name(s), which ist/are
 *		required
 */

public List<String> getRequiredChildren(TreeElement start){

  List<String> requiredChildren = new ArrayList<String>();

  //start is start of whole treee from starttag to endtag
  if ( start.type == TreeElement.ROOTELEMENT){
    doRequiredChildren(start.left, requiredChildren);
    return requiredChildren;
  }
  else {
    //start is one element of the tree
    if ( start.type != TreeElement.GROUP ){
      System.out.println("parameter for getRequiredChildren() is not a group element");
      return null;
    }
    else {
      doRequiredChildren( start,  requiredChildren);
      return requiredChildren;
    }
  }
}


/**
 * extended task for findAllowedNext-method:
 * do as much as possible without have an "real" problem ;-)
 * t = (t*), t = (t, t*) ....many same but not alle cases can be treated
 * an element which has after it another colon(ONCE) must treaten specially
 *
 * @param TreeElement current groupelement.
 */

private void doAllMostLeft(TreeElement elem){

TreeElement walkingNode;
short currentType = elem.type;
short metOcc;

  walkingNode = elem;
  currentType = walkingNode.type;

  // A choice may begin with either branch, so both are explored.
  if ( currentType == TreeElement.CHOICE){
    doAllMostLeft(walkingNode.left);
    doAllMostLeft(walkingNode.right);
  }

  else if (currentType == TreeElement.COLON){
    // In a sequence the right part may also come first when the left item is optional.
    if ( walkingNode.left.occurency == TreeElement.QUESTIONMARK ||
         walkingNode.left.occurency == TreeElement.STAR){

      doAllMostLeft(walkingNode.left);
      doAllMostLeft(walkingNode.right);
    }else{
      doAllMostLeft(walkingNode.left);
    }
  }
  else if (currentType == TreeElement.GROUP){
    doAllMostLeft(walkingNode.left);
  }

  else if (currentType == TreeElement.ELEMENTLEAF){
    metOcc = walkingNode.occurency;
    // A leaf that is the only child of a group takes the group's occurrence, so "(c)?" behaves
    // like "c?".
    if ( walkingNode.parent.type == TreeElement.GROUP) {
      metOcc = walkingNode.parent.occurency;
    }

    // A required leaf is walked forward, meaning its right sibling is added only when it is
    // optional. An optional leaf is walked as an upward start, so its continuation is included.
    if (metOcc == TreeElement.ONCE || metOcc == TreeElement.PLUS){
      findAllowedNext(walkingNode, false);
    }else{
      findAllowedNext(walkingNode, true);
    }
  }

} // end of private doAllMostLeft


/**
 * helper-method for get all required-children from tree or subtree.
 * this method goes down in the tree and collects every element which is required:
 *		t? = (t1, t2?) .... -> t1
 *		t? = (t1, (t2, t3)?) -> (t1, t2?)!
 *
 * stoppcriteria : tree structur
 *
 * @param elem	TreeElement (rootelement or any subtree)
 * @param outList	List which collects the required children
 */

private void doRequiredChildren( TreeElement elem, List<String> outList){

short occ = elem.occurency;

   // Each branch of a choice is collected, so for (a|b) both a and b are listed, although either
   // one alone would satisfy the model.
   if (elem.type == TreeElement.CHOICE){
     doRequiredChildren(elem.left, outList);
     doRequiredChildren(elem.right, outList);
   }

   else if (elem.type == TreeElement.GROUP){
     // An optional group contributes no required children, even when its content is required. For
     // "(a,(b,c)?)" the result is ["a"].
     if(occ == TreeElement.QUESTIONMARK || occ == TreeElement.STAR)
         return;
     doRequiredChildren(elem.left, outList);
   }

   else if (elem.type == TreeElement.COLON) {
     doRequiredChildren(elem.left, outList);
     doRequiredChildren(elem.right, outList);
   }

   else if (elem.type == TreeElement.ELEMENTLEAF){
     if(occ == TreeElement.QUESTIONMARK || occ == TreeElement.STAR){
       return;
     }
    else {
       outList.add(elem.name);
    }
   }
   else{
      System.out.println("getRequiredChildren(): unknown type");
   }
 }


/**
 * checks if the end of the contentmodel can be reached directly after elementName
 *
 */

  public boolean canReachEnd(TreeElement tree, String elementName){

  String cm = tree.model;
  // A marker leaf "#END" is appended as the final sequence item. The end is reachable after
  // elementName exactly when the marker is among the allowed next names. The marker must not clash
  // with a real name, and '#' is not an XML name character.
  String cmWithEnd="("+cm+",#END)";

  // The model stored on the root includes its outer parentheses and suffix, for example "(a,b)*",
  // so the wrapped string parses as the original group followed by #END.
  TreeElement tempTree = initbuildTree(cmWithEnd);
  List allowednext = getAllowedNext( tempTree, elementName);

  if (allowednext == null) return false;
  if ( allowednext.contains("#END")){
    return true;
  }else{
    return false;
  }
}

  public List<String> getFirstRequiredChildren(TreeElement tree){

  List<String> outList = new ArrayList<String>();
  List<String> allowedFirstChildren = new ArrayList<String>();
  String childName;
  TreeElement walkingNode;
  short nodeType, lastMetOcc;


  if (tree.type != TreeElement.ROOTELEMENT){
    System.out.println("Parameter for getFirstrequiredchildren is not  of type Root. ");
  }else{

    String cm = tree.model;
    // A leading "#FIRST" marker turns "what may come first" into "what may follow #FIRST".
    String cmWithFirst =  "(#FIRST,"+cm+")";

    TreeElement treeWithFirst = initbuildTree(cmWithFirst);
    // tree.model already carries its outer parentheses, so the wrapper nests it as one group after
    // the marker.
    allowedFirstChildren = getAllowedNext(treeWithFirst, "#FIRST");

    allowedFirstChildren.remove("#FIRST");
    // lastMetOcc is not reset for each child, so a value left over from an earlier child carries
    // into later ones.
    lastMetOcc = 0;

    for (int i = 0; i < allowedFirstChildren.size(); i++){

      childName = allowedFirstChildren.get(i);
      walkingNode= findElement2(tree, childName);
      nodeType = walkingNode.type;

      // climb up while a choice lies above or the node is neither group nor colon
      while (nodeType != TreeElement.ROOTELEMENT){

           // The climb stops at the first group or sequence that has no choice above it. A name
           // that climbs all the way to the root without meeting one is counted as required.
           if ( !findChoiceNode( walkingNode) &&
              (nodeType==TreeElement.GROUP || nodeType==TreeElement.COLON)) {
                break;
	   }
	walkingNode = walkingNode.parent;
        nodeType = walkingNode.type;

      }

    if (nodeType == TreeElement.ROOTELEMENT){
      outList.add(childName);
    }

      while (nodeType != TreeElement.ROOTELEMENT){


          if (nodeType == TreeElement.GROUP){
            // The occurrence of the outermost group only counts when it is optional. Inner groups
            // always overwrite it, so the highest group met decides.
            if (walkingNode.parent.type == TreeElement.ROOTELEMENT){
               if (walkingNode.occurency == TreeElement.QUESTIONMARK ||
                   walkingNode.occurency == TreeElement.STAR){
                 lastMetOcc = walkingNode.occurency;
              }
            }else{
                lastMetOcc = walkingNode.occurency;
            }
          }
          walkingNode = walkingNode.parent;
          nodeType = walkingNode.type;
        }

      if (lastMetOcc == TreeElement.PLUS || lastMetOcc == TreeElement.ONCE){
        outList.add(childName);
      }
   }
  }/*end of else*/
 return outList;
}

 /**
  * helperfunction
  *
  */

 private TreeElement findElement2(TreeElement tree, String name){

  this.findElement( tree, name);
  return this.foundElement;
}

/**
 * For debug. Prints: CONTENTMODEL -> allowed-next-elements
 *
 * @param TreeElement  tree
 * @param String       elemName  startpoint
 *
 */

public void test(TreeElement tree, String elemName){

  short found = findElement(tree,elemName);
  Iterator iti;

  // Unlike getAllowedNext, this clears the shared list in place, so a list obtained earlier
  // through the field changes as well.
  resultList.clear();
  if (found > 0){
    findAllowedNext(this.foundElement, true);
  }

  iti = resultList.iterator();

  while ( iti.hasNext() )	System.out.print(iti.next()+ " " );

  System.out.println();
}

//#################### Testroutine#######################

    public static void main(String args[]) {

      String tree7, tree8,tree9,tree10, tree11, tree12,tree13,tree14, tree15;
      TreeElement startTree, createdTree;
      CMHelper th = new CMHelper();

      System.out.println("--------------------");
      System.out.println("---TEST BUILDING TREE -----");
      createdTree = th.initbuildTree("((a|b)+, (c+, (d|e)*), f*)+");
      createdTree = th.initbuildTree("((a|b)+, (c+, (d|e)+), f*)+");
      createdTree = th.initbuildTree("((a|b)+, (c?, (d|e)+), f*)+");
      createdTree = th.initbuildTree("((a|b)+, ((c)?, (d|e) +), f*)+");
      createdTree = th.initbuildTree("((a|b)+, ((c)?, (d|e)+)?, f*)+");
      createdTree = th.initbuildTree("((a|b)+, ((c)?, (d|(g?, (h|i)?))*)?, f*)+");


      tree7 = "((a|b)+, ((c)?, (d|(g, (h|i)?))*, k*), f*)+";
      tree8 = "(a, b, c)";
      tree9 = "((a|b|ab|bb|cc|dd), ((c)?, (d|(g, (h|i)?))*)?, (f)*)+";
      tree10= "(x|(a|b|(c,d?,e?)|f))*";
      tree11 = "(a?, (b|e|(c,d?))*)";
      tree12 = "((a|(b,c,(d|e|(f,g)))*|gg), hh)";
      tree13 = "((b,c)|a)";
      tree14 ="((comment | url | bibref | not-yet-defined)* , explanation* , (value-description | value-range | is-known-parameter | is-unknown-parameter) , context , time-annotation , sampling-frequency?)";
      tree15 = "((a|b), c, (d|e|f))*";
      String tree16 ="((comment | url | bibref | not-yet-defined)* , hard-bounds? , soft-bounds? , (parameter-ref | raw-data-def | spread-def | slope-def | standard-deviation-def | end-point-def | center-def | time-to-alarm-def | change-def | average-def | qualitative-parameter-def | calculation-def | logical-combination-def | logical-dependency-def | boolean-def) , sampling-frequency?)";
      String tree17 ="(time-range , (reference-point | plan-state-transition | references | self | now))";
      String tree18 ="(any | now | always | time-annotation-ref | (time-range , (reference-point | plan-state-transition | references | self | now)))";
  String tree19 = "((comment | url | bibref | not-yet-defined)* , context , (limit-entry | positive-infinite | negative-infinite)+ , cross-over-time?)";
  String tree20 =    "((comment | url | bibref | not-yet-defined)* , qualitative-entry+ , secondary-qualitative-entry*)";
  String tree21 =  "((comment | url | bibref | not-yet-defined)* , (static-plan-pointer | wait-for-group | wait-for-not | refer-to | all | one | cardinality | to-be-defined | none))";
  String tree22 =   "((comment | url | bibref | not-yet-defined)* , argument-value* , return-value-assignment?)";
  String treeCM = "((comment | url | bibref | not-yet-defined)* , (record-def | patient-record-def | qualitative-scale-def | numerical-scale-def | unit-def)* , context-def* , parameter-group* , (variable-def | constant-def | iterator-def)* , function-def* , primitive-plan-def* , (time-annotation-assignment | cyclical-time-point-assignment | cyclical-time-annotation-assignment)*)";
      String tree23 =  treeCM;
      startTree = th.initbuildTree(tree23);

      System.out.println("---TEST ALGO 1-----");

      System.out.println(treeCM);
      String startFrom = "context-def";

      System.out.print(startFrom + " -> ");
      th.test(startTree, startFrom);
      // th.resultList still holds the names collected by test, which is why it can be passed
      // straight in as the list to filter.
      System.out.println( th.cutResultList( startTree, th.resultList, startFrom));

      System.out.println("--- TEST REQUIRED CHILDREN ---");

      String testString = tree23;
      String begin ="a";

      System.out.println(testString);
      TreeElement testTree = th.initbuildTree(testString);

      System.out.println("REQ ->"+ th.getRequiredChildren( testTree).toString());
      System.out.println("FREQ ->"+ th.getFirstRequiredChildren(testTree).toString());
  }
}
