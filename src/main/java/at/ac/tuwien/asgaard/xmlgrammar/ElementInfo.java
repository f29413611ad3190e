package at.ac.tuwien.asgaard.xmlgrammar;

import at.ac.tuwien.asgaard.xmlgrammar.contentmodel.CMHelper;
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

/*
 * 
 * The class ElementInfo manages all information about a given ElementWrapper object like 
 * allowed childs, allowed siblings, allowed attributes etc. Not only a ElementWrapper object
 * can be managed but also a SubTree of child elements. Returning validation errors when
 * calling validate() and validateSubTree().
 */
public class ElementInfo {
	
	//Holds information about one particular element such as allowed children, possible
	//attributes, parents requirements etc.
	ElementWrapper element; //The XML-Element to manage 
	XMLGrammar grammar; //The XML grammar (DTD or XML Schema) used by the element.
	ElementDeclaration elemdecl; //Declaration of the element.
	TreeElement elemTree; //Content model tree of the element.
	TreeElement parentTree;
	CMHelper cmh;
	boolean validate_IDs=false; //Specifies, if all attribute IDREF values exist as IDs.
	List identifiers;
	public List <ValidationError> validationErrorElements=new ArrayList<ValidationError>(); 
	
	 
	public ElementInfo(ElementWrapper element, XMLGrammar grammar) {
	  super();
	  	
	  this.element=element;
	  this.grammar=grammar;
	  
	  cmh=new CMHelper();
	  // Assumes every element name has a declaration in the grammar; an undeclared name fails
	  // here.
	  elemdecl=grammar.getElementDeclaration(element.getName());
	  elemTree=elemdecl.getContentModelInfo();
	  
	  // The parent's content model is kept because sibling and removal checks work on the parent's
	  // model; the root gets null.
	  ElementWrapper parentElem=element.getParent();
	  if(parentElem!=null){
		  ElementDeclaration parentdecl=grammar.getElementDeclaration(parentElem.getName());
		  parentTree=parentdecl.getContentModelInfo();  
	  }
	  else{
		  parentTree=null;
	  }
	  
	  
	}
	
	/*
	 * Check, if a given ElementObject (with its children) can be inserted before 'this' element.
	 * Parameters:
	 * 			newElement - XML-Element to be inserted before 'this'
	 * 
	 * 
	 */
	public boolean canInsertBefore(ElementWrapper newElement){
		if(getAllowedPreviousSiblings().contains(newElement.getName())){
			return true;
		}
		else{
			return false;
		}
	}

	/*
	 * Check, if a given Element (Name) can be inserted before 'this' element.
	 * Parameters:
	 * 			newElement - XML-Element name of the element to be inserted before 'this'
	 * 
	 * 
	 */ 
	public boolean canInsertBefore(String newElementName){
		if(getAllowedPreviousSiblings().contains(newElementName)){
			return true;
		}
		else{
			return false;
		}
	}

	/*
	 * Checks, if the given ElementWrapper object can be removed from the XML tree.
	 * 
	 * 
	 * 
	 */
	public boolean canRemoveElement(){
		List firstreqs;
		
		
		ElementWrapper previousSibling=element.getPreviousSibling();
		ElementWrapper nextSibling=element.getNextSibling();
		
		//First check, if the is a Parent element. If not return false.
		if(parentTree!=null){
			firstreqs=cmh.getFirstRequiredChildren(parentTree);
			// With no siblings the element is the only child; removing it leaves the parent empty,
			// which only works if the parent has no required first child.
			if(previousSibling==null && nextSibling==null){
				//when removing element has no siblings, element can always be removed
				//except if there are requirement children for the parent within the tree.								
				if(firstreqs.size()<1){
				  return true;
				}
				else{
					return false;
				}
			}
			else if(previousSibling==null){
				System.out.println(firstreqs.toString()+nextSibling.getName());
				// Removing the first child makes the next sibling the first, so it must be able to
				// open the parent's model, which an optional start allows without being required.
				if(getFirstChildren(element.getParent().getName()).contains(nextSibling.getName())){
					return true;
				}
				else{
					return false;
				}
			}
			else if(nextSibling==null){
				//The previous sibling becomes the last child, so it has to be able to reach the end.
				if (cmh.canReachEnd(parentTree, previousSibling.getName())){
					return true;
				}
				else{
					return false;					
				}
			}
			else{
				//prüfe, ob geschw+nextSibling sibling ist und ob next das previous einfügen darf
				String prevName=previousSibling.getName();
				// Both neighbours must accept each other directly once the element between them is
				// gone.
				if(cmh.cutResultList(parentTree,cmh.getAllowedNext(parentTree,prevName),prevName).contains(nextSibling.getName())){
					return true;
				}
				else{
					return false;
				}
			}
		}
		// The root element has no parent and is never removable.
		return false;
	}
	

	/*
	 * Check, if a given ElementObject (with its children) can be replaced to 'this' element.
	 * 
	 * 
	 *  
	 * @param newElement - XML-Element that has to be moved to 'this' element position
	 */

	public boolean canBeReplaced(ElementWrapper newElement){
		// The replacement takes this element's place, so it is judged by name between the
		// current neighbours.
		if(canBeReplaced(newElement.getName())){
			return true;
		}
		else{
			return false;
		}
	}
	
	/*
	 * Check, if a given XML-Element (Name) can be replaced to 'this' element.
	 * 
	 * 
	 *  
	 * @param newElementName - XML-Element name that is requested to be set as new child of the 
	 * parent element.
	 */
	public boolean canBeReplaced(String newElementName) {
		ElementWrapper prev=element.getPreviousSibling();
		ElementWrapper next=element.getNextSibling();
		
	if(prev==null && next==null){
		List resultList=new ArrayList();
		List childrenstrings=element.getChildrenNames();
		
			String mostLeft=cmh.getMostLeftTreeElement(parentTree);
			resultList=cmh.getAllowedNext(parentTree, mostLeft);
			List tempList=cmh.cutResultList(parentTree,resultList,mostLeft);
			if(!tempList.contains(mostLeft)){
				tempList.add(mostLeft);
			}
				
			// With no siblings, the replacement becomes the only child, so it must be able to open
			// the parent's model and to end it; the mostLeft/tempList computation above does not
			// affect the result.
			List <String> firsts=getFirstChildren(element.getParent().getName());
			
			if(firsts.contains(newElementName) && cmh.canReachEnd(parentTree,newElementName)){
				return true;
			}
			else{
				return false;
			}
	}
	else if(prev==null){
		List <String> resultList=new ArrayList<String>();
		List <String> childrenstrings=element.getChildrenNames();
		String nextName=next.getName();
		ElementInfo nextElemInfo=grammar.getElementInfo(next);
			String mostLeft=cmh.getMostLeftTreeElement(parentTree);
			resultList=cmh.getAllowedNext(parentTree, mostLeft);
			// The names that may open the parent's model; the leftmost entry is always one of them.
			List <String> tempList=getFirstChildren(element.getParent().getName());
			if(!tempList.contains(mostLeft)){
				tempList.add(mostLeft);
			}
			
			resultList.clear();
			//First try to add a tree element to reach the first path to this tree element
			for(int i=0;i<tempList.size();i++){
				String nextOne=tempList.get(i);
				//Now check, if tempList element + some next can reach nextName
				List <String> nextAllowed=cmh.getAllowedNext(parentTree,nextOne);
				nextAllowed=cmh.cutResultList(parentTree,nextAllowed,nextOne);
				
				//Jetzt prüfe, ob die nextAllowed liste von neuem element reachend für nextName ist
				if(nextAllowed.contains(nextName)){
					resultList.add(nextOne);
				}
			}

		
			// The new element is accepted as first child only if it can start the model and the
			// current next sibling can follow it.
			if(resultList.contains(newElementName)){
				return true;
			}
			else{
				return false;
			}
	}
	else if(next==null){
		
		Set <String> resultSet=new HashSet<String>();
		String prevName=prev.getName();
		List <String> allowedNext=cmh.getAllowedNext(parentTree,prevName); 
		
			List allowedNextCut=cmh.cutResultList(parentTree, allowedNext, prevName);
			//Prüfe, ob allowedNext auch end erreichen kann
			for(int i=0;i<allowedNextCut.size();i++){
				String nextOne=(String)allowedNextCut.get(i);
				// The replacement becomes the last child, so it must follow the previous sibling
				// and be able to reach the end.
				if(cmh.canReachEnd(parentTree, nextOne)){
					resultSet.add(nextOne);
				}
			}
			
			String targetName=element.getName();
			
			// Successors of the element being replaced are accepted only when they can follow the
			// previous sibling as well and reach the end.
			allowedNext=cmh.getAllowedNext(parentTree,targetName);
			allowedNextCut=cmh.cutResultList(parentTree,allowedNext,targetName);
							
			for(int i=0;i<allowedNextCut.size();i++){
				String nextOne=(String)allowedNextCut.get(i);
				if(cmh.canReachEnd(parentTree,nextOne) && cmh.cutResultList(parentTree,cmh.getAllowedNext(parentTree,prevName),prevName).contains(nextOne)){
					resultSet.add(nextOne);
				}
			}
			
			if(resultSet.contains(newElementName)){
				return true;
			}
			else{
				return false;
			}
			
	}
	else{
		// With both neighbours present, the name must fit after the previous sibling and before the
		// next one.
		String prevName=prev.getName();
		if(cmh.cutResultList(parentTree,cmh.getAllowedNext(parentTree,prevName),prevName).contains(newElementName)
				&& cmh.cutResultList(parentTree,cmh.getAllowedNext(parentTree,newElementName),newElementName).contains(next.getName())){
			return true;
		}
		else{
			return false;
		}

	}

	}
	
	/*
	 * Check, if a given XML-Element(-Object) can be appended after 'this' element.
	 * 
	 * 
	 *  
	 * @param newElement - XML-Element that has to be appended to 'this' element
	 */

	public boolean canAppendElement(ElementWrapper newElement){
		if(getAllowedNextSiblings().contains(newElement.getName())){
			return true;
		}
		else{
			return false;
		}
	}

	
	/*
	 * Check, if a given XML-Element (Name) can be appended after 'this' element.
	 * 
	 * 
	 *  
	 * @param newElementName - XML-Element name that has to be appended to 'this' element
	 */
	
	public boolean canAppendElement(String newElementName) {
		if(getAllowedNextSiblings().contains(newElementName)){
			return true;
		}
		else{
			return false;
		}
	}
	
	/*
	 * a list of allowed child item types(String collection of element names)
	 * for the given this element.
	 */
	
	public List <String> getAllowedChildren(){ 
		List <String> resultList=new ArrayList<String>();
		
		TreeElement tree=elemdecl.getContentModelInfo();
		List childrennames=element.getChildrenNames();
		
		String mostLeft=cmh.getMostLeftTreeElement(tree);
		
		resultList=cmh.getAllowedNext(tree, mostLeft);
		
		for(Iterator <String> iti=resultList.iterator();iti.hasNext();){
			String currentResult=iti.next();
			
			List temporaryList=cmh.getAllowedNext(tree,currentResult);
			List temporaryCut=cmh.cutResultList(tree, temporaryList, currentResult);
				// childrennames.get(0) throws if the element has no children;
				// getAllowedFirstChildren only calls this when there is at least one.
				if(!temporaryCut.contains(childrennames.get(0))){
					iti.remove();
				}
			
		}
		
		return resultList;
	}

	/*
	 * Returns all possible Children in the corresponding cm Tree, if no children exist yet
	 * otherwise uses getAllowedChildren().
	 * 
	 * 
	 */
	public List <String> getAllowedFirstChildren(){
		
		List resultList=new ArrayList();
		
		TreeElement tree=elemdecl.getContentModelInfo();
		List childrennames=element.getChildrenNames();
		// With existing children, candidates must be able to precede the current first child.
		if(childrennames.size()>0){
			return getAllowedChildren();
		}
		
		else{
			
		
			String mostLeft=cmh.getMostLeftTreeElement(tree);
			
			resultList=cmh.getAllowedNext(tree, mostLeft);
			// The names that may open the model; the leftmost model entry is always one of them.
			List tempList=getFirstChildren(element.getName());
			
			if(!tempList.contains(mostLeft)){
				tempList.add(mostLeft);
			}

			return tempList;
		}


	}
	
	/*
	 * get all allowed parent items for this element
	 */
	
	
	public List getAllowedParents(){
		
		List <String>allowedParents=new ArrayList<String>();
		
 		List allElemDeclarations=new ArrayList(grammar.getElementDeclarations().keySet());
		ElementDeclaration elemdecl;
		List childrennames=new ArrayList();
		Iterator cmiti=grammar.getElementDeclarations().keySet().iterator();
		
		Map allElements=grammar.getElementDeclarations();
		while(cmiti.hasNext()){
			elemdecl=(ElementDeclaration)allElements.get(cmiti.next());
			// Parents are found among the names of each content model, so a name contained in a
			// longer name, such as "a" inside "data", does not match.
			if(grammar.getAllPossibleChildren(elemdecl.getName()).contains(element.getName())){
				allowedParents.add(elemdecl.getName());
			}
		}
		
		return allowedParents;
		
	}
	
	/*
	 * get all allowed siblings
	 */
	
	public List <String> getAllowedNextSiblings(){

		List <String> cmresultList=new ArrayList<String>();
		ElementDeclaration parentElemDecl;
		List startElementResultList=new ArrayList();
 		TreeElement tree;
		//Getting parent from this element. If parent is null then just return this allresultList
		
			ElementWrapper parentElem=element.getParent();
			
			if(parentElem!=null){
				parentElemDecl=grammar.getElementDeclarations().get(parentElem.getName());
				
				parentElemDecl.getContentModel();
				
				ElementWrapper nextSiblinginXML=element.getNextSibling();
				
				tree=parentElemDecl.getContentModelInfo();
				
				startElementResultList=new ArrayList(cmh.getAllowedNext(tree,element.getName()));
				// Candidates are successors of this element in the parent model, narrowed by
				// cutResultList.
				cmresultList=new ArrayList(cmh.cutResultList(tree, startElementResultList,element.getName()));
				
				// When a next sibling exists, only candidates after which the next sibling can
				// still follow are kept, so inserting keeps the sequence valid.
				if(nextSiblinginXML!=null&&cmresultList.size()>0){
					String nextName=nextSiblinginXML.getName();
					if(!cmresultList.contains(nextName)){
						System.out.println("previous validation error");
					}
					// The next sibling's own name stays a candidate only when the model allows it
					// to repeat.
					if(!cmh.keepElementOfString(tree,nextName)){
						cmresultList.remove(nextName);
					}
					
					//filter next items through the parent of this item. Cause we want to know, if any childs can handle the ElementType of Next item.
					for(Iterator <String>cmiti2=cmresultList.iterator();cmiti2.hasNext();){
						String nextOne=cmiti2.next();
						List temporaryList=cmh.getAllowedNext(tree,nextOne);
						List temporaryCut=cmh.cutResultList(tree,temporaryList,nextOne);
						if(!temporaryCut.contains(nextName)){
							cmiti2.remove();
						}
					}
					
				}
		}
		// Without a parent the list is empty, so the root never accepts siblings.
		return cmresultList;  
}
	
	/*
	 * get all allowed previous siblings
	 */
	
	public List <String> getAllowedPreviousSiblings(){
		List <String> resultList=new ArrayList();
		ElementInfo preveleminfo;
		
		ElementWrapper previousSibling=element.getPreviousSibling();
		 
		ElementWrapper parent=element.getParent();
		ElementInfo parentInfo;		
		TreeElement tree;
		String previousElementType;
		List allowedNextSiblings;
		// The root has no parent, so it returns an empty list and nothing can be inserted before
		// it.
		if(parent!=null){
			tree=grammar.getElementDeclaration(parent.getName()).getContentModelInfo();
			
		//No previousSibling so look only for Parent information
		if(previousSibling==null){
		
				parentInfo=grammar.getElementInfo(parent);
				// The first child position is governed by what the parent allows to start with.
				resultList=parentInfo.getAllowedFirstChildren();
				return resultList;
			
		}
		else{
			
			previousElementType=previousSibling.getName();
			preveleminfo=grammar.getElementInfo(previousSibling);
			
			// Otherwise what may go before this element is what the previous sibling allows to
			// follow it, which already filters against this element.
			allowedNextSiblings=preveleminfo.getAllowedNextSiblings();
			
			resultList=allowedNextSiblings;
		}
		}
		return resultList;
		
	}
	
	/*
	 * get all allowed attributes
	 */
	public List <String> getAllowedAttributes(){
		AttributeDeclaration adecl;
		List allowedattlist=new ArrayList<String>();
		
		HashMap attlist=elemdecl.getAttributes();		
		Set attnames=element.getAttributes().keySet();	
		
		for(Iterator <AttributeDeclaration> attlistit=attlist.values().iterator();attlistit.hasNext();){
		    adecl=attlistit.next();
		    // Declared attributes already set are left out, so the list offers only attributes
		    // that can still be added.
		    if(!attnames.contains(adecl.getName())){
		    	allowedattlist.add(adecl.getName());
		    }
		}
		return allowedattlist;
	}
	
	/*
	 * get all required attributes
	 */
	
	
	public List <String> getRequiredAttributes(){
		
		AttributeDeclaration adecl;
		List <String> reqattlist=new ArrayList<String>();
		
		HashMap attlist=elemdecl.getAttributes();		
		Set attnames=element.getAttributes().keySet();
		
		for(Iterator <AttributeDeclaration> attlistit=attlist.values().iterator();attlistit.hasNext();){
		    adecl=attlistit.next();
		// Mode 10 marks a required attribute; ones already present on the element are left out, so
		// the list holds only missing ones.
		if(adecl.getMode()==XGCons.ATT_MODE_REQUIRED){
		    if(!attnames.contains(adecl.getName())){
		    	reqattlist.add(adecl.getName());
		    }
		}
		}
		return reqattlist;
	}
	
	
	
	/*
	 * check, if a given attribute can be set
	 */
	public boolean canSetAttribute(String attrname,String attrval){
		AttributeDeclaration attrdecl;
		Set attrs = element.getAttributes().keySet();
		// An attribute already present cannot be set again through this check; changing a value
		// has to remove it first.
		if(attrs.contains(attrname)){
			return false;
		}
		else{
		String currentAttributeName=attrname;
		String currentAttributeValue=attrval;
		identifiers=element.getIdentifiers();
		
		// Attributes not declared for this element are always rejected.
		if((attrdecl=elemdecl.getAttributes().get(attrname))==null){
			return false;
		}
		
		
		// Types 13 and 14 get no value check; 15 is checked as an XML Name, 16 against known
		// identifiers, 17 as an NMTOKEN and 18 against the enumeration.
		if(attrdecl.getType()!=XGCons.ATT_TYPE_CDATA &&
				attrdecl.getType()!=XGCons.ATT_TYPE_PCDATA){
				   
				    //Validate the XML-Values against these DTD types
				    if(attrdecl.getType()==XGCons.ATT_TYPE_ID){
				    	if(!XMLChar.isValidName(currentAttributeValue)){
				    		return false;
				    	}
				    }
				    else if(attrdecl.getType()==XGCons.ATT_TYPE_IDREF){
				    	// With no identifier list the IDREF value is accepted without a check.
				    	if(identifiers!=null){
				    	    if(!identifiers.contains(currentAttributeValue)){
				    	    	return false;
				    	    }
				    	}
				    }
				    else if(attrdecl.getType()==XGCons.ATT_TYPE_NMTOKEN){
				    	if(!XMLChar.isValidNmtoken(currentAttributeValue)){
				    		return false;
				    	}
				    }
				    else if(attrdecl.getType()==XGCons.ATT_TYPE_ENUMERATION){
				    	if(!attrdecl.getEnumValues().contains(currentAttributeValue)){
				    		return false;
				    	}
				    }
				}
				    
				// Mode 12 demands the value equal the declared default exactly, for example
				// default "a" rejects "a " as well.
				if(attrdecl.getMode()==XGCons.ATT_MODE_FIXED){
					if(!attrdecl.getDefaultValue().equals(currentAttributeValue)){
						return false;
					}
				}
			}
		
		return true;
	}
	
	/*
	 * check, if a given attribute can be removed
	 * @return boolean
	 */
	
	public boolean canRemoveAttribute(String attrname){
		
		short ret=0;
		AttributeDeclaration attrdecl=elemdecl.getAttributes().get(attrname);
		if(attrdecl!=null && attrdecl.getMode()==XGCons.ATT_MODE_REQUIRED){
			return false;
		}
		else{			
			return true;
		}
	}
	/*
	 * validate a given element.
	 * Validation errors will be returned in a list of validation errors.
	 */
	public List validateElement(ElementWrapper elemw){
		ElementInfo elemForValidationInfo=grammar.getElementInfo(elemw);
		return elemForValidationInfo.validateElement();
	}
	
	
	/*validate a given element.
	 * Validation errors will be returned in a list of validation errors.
	 */
	public List validateElement(){
		// Clears earlier results so errors from a previous run are not returned twice.
		validationErrorElements.clear();
		short ok=0;
		String elemwName=element.getName();
		XMLChar cv = new XMLChar();
		List <String> errors = new ArrayList<String>();
		List children;
		
		System.out.println("VALIDATE "+elemwName);
		ElementDeclaration elemdecl=grammar.getElementDeclaration(elemwName);
		HashMap elemAttributes=elemdecl.getAttributes();
		HashMap attrs = element.getAttributes();		
		List reqattrs=getRequiredAttributes();
		String currentAttributeName="";
		String currentAttributeValue="";

		//Check every attribute in the document if is valid.
		//First get every Attribute for the current element in the document. For
		//each of them check against all possible DTD/Schema attributes, if it exists. If yes then get its delcaration.
		//Then validate the current attribute according to the attribute declaration.
		
		AttributeDeclaration attrdecl;		
		Iterator attrsiti=attrs.keySet().iterator();
		while(attrsiti.hasNext()){
			
			currentAttributeName=(String)attrsiti.next();
			currentAttributeValue=(String)attrs.get(currentAttributeName);
			if((attrdecl=(AttributeDeclaration)elemAttributes.get(currentAttributeName))==null){
				String atterror=("In item "+elemwName+
					" attribute "+currentAttributeName+" is not definded in appropriate DTD/Schema ");
				this.printError(atterror);
				ok++;
				errors.add(atterror);
				continue;				
			}
			
			//Now perform the Validation against the attribute declaration.
			if(attrdecl.getType()!=XGCons.ATT_TYPE_CDATA &&
				attrdecl.getType()!=XGCons.ATT_TYPE_PCDATA){
					   
					    //Validate the XML-Values against these DTD types
					    if(attrdecl.getType()==XGCons.ATT_TYPE_ID){
					    	if(!XMLChar.isValidName(currentAttributeValue)){
					    		String atterror=("Value of attribute "+currentAttributeName+
					    		" of type "+"ID"+" is not a valid XML Name.");
					    		this.printError(atterror);
					    		ok++;
					    		errors.add(atterror);
					    	}
					    }
					    else if(attrdecl.getType()==XGCons.ATT_TYPE_IDREF){
					    	if(validate_IDs){
					    	    // identifiers is only set by canSetAttribute or validateSubTree;
					    	    // validate_IDs is true only after validateSubTree found a non-null
					    	    // list.
					    	    if(!identifiers.contains(currentAttributeValue)){
					    	    	String atterror=("Value "+currentAttributeValue+" of attribute "+
					    	    		currentAttributeName+ " of type IDREF doesnt point to an existing ID");
					    	    			
					    	    	this.printError(atterror);
					    	    	ok++;
					    	    	errors.add(atterror);
					    	    }
					    	}
					    }
					    else if(attrdecl.getType()==XGCons.ATT_TYPE_NMTOKEN){
			
					    	if(!XMLChar.isValidNmtoken(currentAttributeValue)){
					    		String atterror=("Value of attribute "+currentAttributeName+
					    		" of type "+"NMTOKEN"+" is not a valid XML NMToken.");
					    		this.printError(atterror);
					    		ok++;
					    		errors.add(atterror);
					    	}
					    }
					    else if(attrdecl.getType()==XGCons.ATT_TYPE_ENUMERATION){
					    	if(!attrdecl.getEnumValues().contains(currentAttributeValue)){
					    		String atterror=("Value of attribute "+currentAttributeName+
					    				" is not a valid value of the possible enumerated "+
					    				"values "+attrdecl.getEnumValues().toString()+
					    				" .");
					    		this.printError(atterror);
					    		ok++;
					    		errors.add(atterror);
					    	}
					    }
					}
					    
					if(attrdecl.getMode()==XGCons.ATT_MODE_FIXED){
						if(!attrdecl.getDefaultValue().equals(currentAttributeValue)){
							String atterror=("The current value to attribute "+currentAttributeName+
									" doesnt equals fixed default value "+attrdecl.getDefaultValue()+
									" .");
							System.out.println(atterror);
							ok++;
							errors.add(atterror);
						}
					}
				}
			
		System.out.println("NO of missing attributes"+reqattrs.size());
				if(reqattrs.size()>0){
					String atterror="Item "+elemwName+" is missing required "+"attributes: ";
					ok++;
					Iterator iti=reqattrs.iterator();;
					while(iti.hasNext()){
						atterror=atterror+" "+iti.next().toString();
					}
					this.printError(atterror);
					errors.add(atterror);
				}
				children=element.getChildrenNames(); //All children of this element
		
				// A pure "(#PCDATA)" model skips all child and text checks here, while
				// doValidation checks its text characters.
				if(!elemdecl.getContentModel().equals("(#PCDATA)")){			 			
					
					// Content model kinds are recognised by exact string match, so a model with
					// different spacing falls through to the sequence checks.
					if(elemdecl.getContentModel().equals("EMPTY")){
						if(children.size()>0){						
							String elemerror="Element "+elemwName+" has the content model type EMPTY " +
							"and therefore is not allowed to have any children. ";  
							System.out.println(elemerror);
							ok++;
							errors.add(elemerror);
						}
					}
					else if(elemdecl.getContentModel().equals("ANY")){
						
						Set elementsofXMLGrammar=grammar.getElementDeclarations().keySet();
						
							for(Iterator citi=children.iterator();citi.hasNext();){
								String ci=(String)citi.next();
								// ANY only requires each child name to be declared somewhere in
								// the grammar; order and count are not checked.
								if(!elementsofXMLGrammar.contains(ci)){
									String elemerror="Element "+elemwName+" has the content model type ANY " +
									"and has a child "+ci+", which is undeclared es element in the DTD/Schema. ";  
									System.out.println(elemerror);
									ok++;
									errors.add(elemerror);
								}
							}
					}
					else if(elemdecl.isMixed()){
						
						List textChildren=element.getTextChildren();
						if(textChildren.size()>0){
							for(int i=0;i<textChildren.size();i++){
								if(!isValidPCDATA((String)textChildren.get(i))){
									String elemerror="Element "+elemwName+" has the content model type PCDATA " +
									"and its text content is invalid. ";  
									System.out.println(elemerror);
									ok++;
									errors.add(elemerror);								
								}
							}
						}
						
						TreeElement tree=elemdecl.getContentModelInfo();
						
						if(children.size()>0){
							
							String startElement=(String)children.get(0);
							for(int i=1;i<children.size();i++){
								String stopElement=(String)children.get(i); 
								List nextAllowedList=new ArrayList(cmh.getAllowedNext(tree, startElement));
								List cutList=new ArrayList(cmh.cutResultList(tree, nextAllowedList, startElement));
								if(cutList.contains(stopElement)){
									startElement=stopElement;
								}
								else{//Missing element between start and stop
									String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
											 "and the next child to "+
											 startElement+" cant be "+
											 stopElement+"."+
											 "Possible neighbours: "+
											 cutList.toString(); 
									System.out.println(elemerror);
									ok++;
									errors.add(elemerror);
									break;
								}
							}
							// If the last child checked cannot end the content model, the error
							// lists direct successors of it that can reach the end, not whole
							// paths.
							if(!cmh.canReachEnd(tree,startElement)){
								//Here evaluate all possible successors of the current element (start)
								//to find out, which children elements are in principle requested to reach
								//the end of the tree. But at the moment we only present the next
								//possible siblings without further calculation of the possible children
								
								List allowednextSiblings=cmh.getAllowedNext(tree, startElement);
								List<String> collectpossibleSiblings=new ArrayList<String>();
								for(int i=0;i<allowednextSiblings.size();i++){
									String nextOne=(String)allowednextSiblings.get(i);
									if(cmh.canReachEnd(tree,nextOne)){
										collectpossibleSiblings.add(nextOne);
									}
								}
								//Now I got any possible item types to add for this elemwName.
								
								String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
								" and is missing required children. "+
								"Possible children to reach end: "+
								"";  							
								
								elemerror=elemerror+collectpossibleSiblings.toString();
								System.out.println(elemerror);
								ok++;
								errors.add(elemerror);								
								
							}							
						}
						else{
							// No children: the error is raised only when the model has a required
							// first child, so optional-only models accept an empty element.
							List requiredChildren=cmh.getFirstRequiredChildren(tree);
							if(requiredChildren.size()>0){
								String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
								" and is missing required children. "+
								"Possible children to start with: "+
								"";  							
								
								elemerror=elemerror+requiredChildren.toString();
								System.out.println(elemerror);
								ok++;
								errors.add(elemerror);								
							}
						}
					}
					
					else{
						TreeElement tree=elemdecl.getContentModelInfo();
						if(children.size()>0){
							
							String startElement=(String)children.get(0);
							// This loop checks every child including the last, stopping at the
							// first pair the content model does not allow so later pairs are not
							// reported.
							for(int i=1;i<children.size();i++){
								String stopElement=(String)children.get(i); 
								List nextAllowedList=new ArrayList(cmh.getAllowedNext(tree, startElement));
								List cutList=new ArrayList(cmh.cutResultList(tree, nextAllowedList, startElement));
								if(cutList.contains(stopElement)){
									startElement=stopElement;
								}
								else{//Missing element between start and stop
									String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
											 "and the next child to "+
											 startElement+" cant be "+
											 stopElement+"."+
											 " Possible neighbours: "+
											 cutList.toString(); 
									System.out.println(elemerror);
									ok++;
									errors.add(elemerror);
									break;
								}
							}
							if(!cmh.canReachEnd(tree,startElement)){
								//Here evaluate all possible successors of the current element (start)
								//to find out, which children elements are in principle requested to reach
								//the end of the tree. But at the moment we only present the next
								//possible siblings without further calculation of the possible children
								
								List allowednextSiblings=cmh.getAllowedNext(tree, startElement);
								List<String> collectpossibleSiblings=new ArrayList<String>();
								for(int i=0;i<allowednextSiblings.size();i++){
									String nextOne=(String)allowednextSiblings.get(i);
									if(cmh.canReachEnd(tree,nextOne)){
										collectpossibleSiblings.add(nextOne);
									}
								}
								//Now I got any possible item types to add for this elemwName.
								
								String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
								" and is missing required children. "+
								"Possible children to reach end: "+
								"";  							
								
								elemerror=elemerror+collectpossibleSiblings.toString();
								System.out.println(elemerror);
								ok++;
								errors.add(elemerror);								
								
							}							
						}
						else{
							List requiredChildren=cmh.getFirstRequiredChildren(tree);
							if(requiredChildren.size()>0){
								String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
								" and is missing required children. "+
								"Possible children to add: "+
								"";  							
								
								elemerror=elemerror+requiredChildren.toString();
								System.out.println(elemerror);
								ok++;
								errors.add(elemerror);								
								}
						}
						
					}
					}
					if(errors.size()>0){
						this.addValidationError(errors, this.element);
					}
					
					// Returns the shared list of this instance, which holds this run's errors only.
					return validationErrorElements;

}//END OF NON SUBTREE-VALIDATION;
	
	
	/*
	 * validate ElementSubTree
	 */
	public List validateSubTree(ElementWrapper elemw){
		// Clears earlier results so errors from a previous run are not returned twice.
		validationErrorElements.clear();
		
		this.identifiers=elemw.getIdentifiers();
		
		// IDREF values are only checked against the identifier list when it exists; a null list
		// turns the IDREF check off instead of reporting every reference.
		if(this.identifiers==null){
			validate_IDs=false;
		}else{
			//means only if there is at least one element with attribute type ID
			//we can validate with success. Because all ID attributes can only have unique values.
			validate_IDs=true;
		}
		doValidation(elemw);
		return this.getValidationErrorElements();
		
	}
	/*
	 * Validates the SubTree of this ElementInfo class. Thereby caching the validation errors in
	 * a List.
	 */
	private short doValidation(ElementWrapper elemw){
		short ok=0;
		String elemwName=elemw.getName();
		XMLChar cv = new XMLChar();
		List <String> errors = new ArrayList<String>();
		List children;
		boolean validChildren=true;
		
		ElementDeclaration elemdecl=grammar.getElementDeclaration(elemwName);
		
		HashMap elemAttributes=elemdecl.getAttributes();

		HashMap attrs = elemw.getAttributes();
		
		// getRequiredAttributes reads this instance's element, not elemw; it matches only when
		// elemw is the element this ElementInfo was built for.
		List reqattrs=getRequiredAttributes();
		String currentAttributeName="";
		String currentAttributeValue="";

		//Check every attribute in the document if is valid.
		//First get every Attribute for the current element in the document. For
		//each of them check against all possible DTD/Schema attributes, if it exists. If yes then get its delcaration.
		//Then validate the current attribute according to the attribute declaration.
		
		AttributeDeclaration attrdecl;		
		Iterator attrsiti=attrs.keySet().iterator();
		while(attrsiti.hasNext()){
	
			currentAttributeName=(String)attrsiti.next();
			currentAttributeValue=(String)attrs.get(currentAttributeName);
			if((attrdecl=(AttributeDeclaration)elemAttributes.get(currentAttributeName))==null){
				String atterror=("In item "+elemwName+
					" attribute "+currentAttributeName+" is not definded in appropriate DTD/Schema ");
				this.printError(atterror);
				ok++;
				errors.add(atterror);
				continue;				
			}
			
			//Now perform the Validation against the attribute declaration.
			if(attrdecl.getType()!=XGCons.ATT_TYPE_CDATA &&
				attrdecl.getType()!=XGCons.ATT_TYPE_PCDATA){
					   
					    //Validate the XML-Values against these DTD types
					    if(attrdecl.getType()==XGCons.ATT_TYPE_ID){
					    	if(!XMLChar.isValidName(currentAttributeValue)){
					    		String atterror=("Value of attribute "+currentAttributeName+
					    		" of type "+"ID"+" is not a valid XML Name.");
					    		this.printError(atterror);
					    		ok++;
					    		errors.add(atterror);
					    	}
					    }
					    else if(attrdecl.getType()==XGCons.ATT_TYPE_IDREF){
					    	if(validate_IDs){
					    	    if(!identifiers.contains(currentAttributeValue)){
					    	    	String atterror=("Value "+currentAttributeValue+" of attribute "+
					    	    		currentAttributeName+ " of type IDREF doesnt point to an existing ID");
					    	    			
					    	    	this.printError(atterror);
					    	    	ok++;
					    	    	errors.add(atterror);
					    	    }
					    	}
					    }
					    else if(attrdecl.getType()==XGCons.ATT_TYPE_NMTOKEN){
			
					    	if(!XMLChar.isValidNmtoken(currentAttributeValue)){
					    		String atterror=("Value of attribute "+currentAttributeName+
					    		" of type "+"NMTOKEN"+" is not a valid XML NMToken.");
					    		this.printError(atterror);
					    		ok++;
					    		errors.add(atterror);
					    	}
					    }
					    else if(attrdecl.getType()==XGCons.ATT_TYPE_ENUMERATION){
					    	if(!attrdecl.getEnumValues().contains(currentAttributeValue)){
					    		String atterror=("Value of attribute "+currentAttributeName+
					    				" is not a valid value of the possible enumerated "+
					    				"values "+attrdecl.getEnumValues().toString()+
					    				" .");
					    		this.printError(atterror);
					    		ok++;
					    		errors.add(atterror);
					    	}
					    }
					}
					    
					if(attrdecl.getMode()==XGCons.ATT_MODE_FIXED){
						if(!attrdecl.getDefaultValue().equals(currentAttributeValue)){
							String atterror=("The current value to attribute "+currentAttributeName+
									" doesnt equals fixed default value "+attrdecl.getDefaultValue()+
									" .");
							System.out.println(atterror);
							ok++;
							errors.add(atterror);
						}
					}
				}
			
		System.out.println("NO of missing attributes"+reqattrs.size());
				if(reqattrs.size()>0){
					String atterror="Item "+elemwName+" is missing required "+"attributes: ";
					ok++;
					Iterator iti=reqattrs.iterator();;
					while(iti.hasNext()){
						atterror=atterror+" "+iti.next().toString();
					}
					this.printError(atterror);
					errors.add(atterror);
				}
				children=elemw.getChildrenNames(); //All children of this element
		
				if(elemdecl.getContentModel().equals("(#PCDATA)")){
								
					List textChildren=elemw.getTextChildren();
					if(textChildren.size()>0){
						for(int i=0;i<textChildren.size();i++){
							if(!isValidPCDATA((String)textChildren.get(i))){
								String elemerror="Element "+elemwName+" has the content model type PCDATA " +
								"and its text content is invalid. ";  
								System.out.println(elemerror);
								ok++;
								errors.add(elemerror);								
							}
						}
					}
				}				
				else{
					if(elemdecl.getContentModel().equals("EMPTY")){
						if(children.size()>0){						
							String elemerror="Element "+elemwName+" has the content model type EMPTY " +
							"and therefore is not allowed to have any children. ";  
							System.out.println(elemerror);
							ok++;
							errors.add(elemerror);
						}
					}
					else if(elemdecl.getContentModel().equals("ANY")){
						
						Set elementsofXMLGrammar=grammar.getElementDeclarations().keySet();
						
							for(Iterator citi=children.iterator();citi.hasNext();){
								String ci=(String)citi.next();
								if(!elementsofXMLGrammar.contains(ci)){
									String elemerror="Element "+elemwName+" has the content model type ANY " +
									"and has a child "+ci+", which is undeclared es element in the DTD/Schema. ";  
									System.out.println(elemerror);
									ok++;
									errors.add(elemerror);
								}
							}
					}
					else if(elemdecl.isMixed()){
						
						List textChildren=elemw.getTextChildren();
						if(textChildren.size()>0){
							for(int i=0;i<textChildren.size();i++){
								if(!isValidPCDATA((String)textChildren.get(i))){
									String elemerror="Element "+elemwName+" has the content model type PCDATA " +
									"and its text content is invalid. ";  
									System.out.println(elemerror);
									ok++;
									errors.add(elemerror);								
								}
							}
						}
						
						TreeElement tree=elemdecl.getContentModelInfo();
						
						if(children.size()>0){
							
							String startElement=(String)children.get(0);
							for(int i=1;i<children.size();i++){
								String stopElement=(String)children.get(i); 
								List nextAllowedList=new ArrayList(cmh.getAllowedNext(tree, startElement));
								List cutList=new ArrayList(cmh.cutResultList(tree, nextAllowedList, startElement));
								if(cutList.contains(stopElement)){
									startElement=stopElement;
								}
								else{//Missing element between start and stop
									String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
											 "and the next child to "+
											 startElement+" cant be "+
											 stopElement+"."+
											 "Possible neighbours: "+
											 cutList.toString(); 
									System.out.println(elemerror);
									ok++;
									errors.add(elemerror);
									validChildren=false;
									break;
								}
							}
								//Here evaluate all possible successors of the current element (start)
								//to find out, which children elements are in principle requested to reach
								//the end of the tree. But at the moment we only present the next
								//possible siblings without further calculation of the possible children
								List requiredChildren=cmh.getRequiredChildren(tree);
								// Here missing children are reported as successors of the last
								// checked child that are also in the model's required list,
								// instead of using canReachEnd as validateElement does.
								List allowednextSiblings=cmh.getAllowedNext(tree, startElement);
								
								List <String> collectpossibleSiblings=new ArrayList<String>();
								for(Iterator alliti=allowednextSiblings.iterator();alliti.hasNext();){
									String alli=(String)alliti.next();
									if (requiredChildren.contains(alli)){
										collectpossibleSiblings.add(alli);
									}
								}
								if(collectpossibleSiblings.size()>0){
								//Now I got any possible item types to add for this elemwName.
								
								String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
								" and is missing required children. "+
								"Possible children to add: "+
								"";  							
								
								elemerror=elemerror+collectpossibleSiblings.toString();
								System.out.println(elemerror);
								ok++;
								errors.add(elemerror);								
								validChildren=false;
								}
						}
						else{
							List requiredChildren=cmh.getRequiredChildren(tree);
							if(requiredChildren.size()>0){
								String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
								" and is missing required children. "+
								"Possible children to add: "+
								"";  							
								
								elemerror=elemerror+requiredChildren.toString();
								System.out.println(elemerror);
								ok++;
								errors.add(elemerror);								
								validChildren=false;
							}
						}
					}
					
					else{
						TreeElement tree=elemdecl.getContentModelInfo();
						if(children.size()>0){
							
							String startElement=(String)children.get(0);
							for(int i=1;i<children.size();i++){
								String stopElement=(String)children.get(i); 
								List nextAllowedList=new ArrayList(cmh.getAllowedNext(tree, startElement));
								List cutList=new ArrayList(cmh.cutResultList(tree, nextAllowedList, startElement));
								if(cutList.contains(stopElement)){
									startElement=stopElement;
								}
								else{//Missing element between start and stop
									String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
											 "and the next child to "+
											 startElement+" cant be "+
											 stopElement+"."+
											 "Possible neighbours: "+
											 cutList.toString(); 
									System.out.println(elemerror);
									ok++;
									errors.add(elemerror);
									validChildren=false;
									break;
								}
							}
								
								List allowednextSiblings=cmh.getAllowedNext(tree, startElement);
								
								List <String> collectpossibleSiblings=new ArrayList<String>();
								for(Iterator alliti=allowednextSiblings.iterator();alliti.hasNext();){
									String alli=(String)alliti.next();
									if (cmh.canReachEnd(tree, alli)){
										collectpossibleSiblings.add(alli);
									}
								}
								if(!cmh.canReachEnd(tree, startElement)){
								//Now I got any possible item types to add for this elemwName.
								
								String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
								" and is missing required children. "+
								"Possible children to reach end: "+
								"";  							
								
								elemerror=elemerror+collectpossibleSiblings.toString();
								System.out.println(elemerror);
								ok++;
								errors.add(elemerror);								
								validChildren=false;
								}
						}
						else{
							List requiredChildren=cmh.getRequiredChildren(tree);
							if(requiredChildren.size()>0){
								String elemerror="Element "+elemwName+" has the content model type CHILDREN " +
								" and is missing required children. "+
								"Possible children to add: "+
								"";  							
								
								elemerror=elemerror+requiredChildren.toString();
								System.out.println(elemerror);
								ok++;
								errors.add(elemerror);								
								validChildren=false;
								}
						}							
							
						}
						
					}
				
				if(errors.size()>0){
					this.addValidationError(errors, elemw);
					}
				List childrenElemWs=elemw.getChildren();
				Iterator childreniti=childrenElemWs.iterator();
				System.out.println("CHILDREN-NO: "+children.size());
				System.out.println();
				// Children are only validated recursively when this element's own child sequence
				// passed; after a sequence or required-child error the whole subtree below is
				// skipped.
				if(validChildren){
					while(childreniti.hasNext()){
						ElementWrapper child=(ElementWrapper)childreniti.next();
						// Error counts and errors from the subtree are added to this element's.
						ElementInfo childInfo=this.grammar.getElementInfo(child);
						childInfo.identifiers=identifiers;
						childInfo.validate_IDs=validate_IDs;
						ok+=childInfo.doValidation(child);
						validationErrorElements.addAll(childInfo.getValidationErrorElements());
					}
				}
			return ok;
					
		
}//END OF SUBTREE-VALIDATION;


	private void printError(String error){
		System.out.println(error);
	}

	private void addValidationError(List <String> errors, ElementWrapper elem){
		validationErrorElements.add(new ValidationError(errors,elem));
	}
	
	public List getValidationErrorElements(){ 
		return this.validationErrorElements;
	}

	public ElementWrapper getElementWrapper(){
		return element;
	}
	
	private boolean isValidPCDATA(String text){
		for(int i=0;i<text.length();i++){
			System.out.println(text.charAt(i));
			// Each character must be legal XML content; the first illegal one makes the whole text
			// invalid, and empty text is valid.
			if(!(XMLChar.isContent(text.charAt(i)))){
				return false;
			}
		}
		return true;
	}

	/*
	 * Names that may open the content model of the named element: what may follow a leading
	 * marker, as CMHelper.getFirstRequiredChildren finds them before it keeps the required ones.
	 */
	private List<String> getFirstChildren(String elementName){
		String model=grammar.getElementDeclaration(elementName).getContentModel();
		List<String> firsts=cmh.getAllowedNext(cmh.initbuildTree("(#FIRST,"+model+")"),"#FIRST");
		firsts.remove("#FIRST");
		return firsts;
	}
}
