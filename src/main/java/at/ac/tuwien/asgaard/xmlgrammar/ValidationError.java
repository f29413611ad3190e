/*
 * Pairs one element with the list of errors found for it. toString renders the element's start tag
 * with its attributes, then each child name as its own tag line, then the closing tag. After that
 * it prints an "ERRORS:" header and each error's toString on its own line.
 */
package at.ac.tuwien.asgaard.xmlgrammar;

import at.ac.tuwien.asgaard.xmlgrammar.wrapper.ElementWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ValidationError {
  List errors;
  ElementWrapper elem;

  public ValidationError (List errors, ElementWrapper elem) {
    this.errors = errors;
    this.elem = elem;
  }

  public String toString() {

	String output = "";

	HashMap attrs = elem.getAttributes();
	List children = elem.getChildrenNames();



    output = output +  "ELEMENT: "+"<" + this.elem.getName();
    Iterator aiti = attrs.keySet().iterator();

	output = output +" ";

    while (aiti.hasNext()) {
    	String attname = aiti.next().toString();
		// Attributes appear in HashMap iteration order, not document order, and each value is
		// quoted, for example id="x".
		output = output + attname + "=" +"\""+attrs.get(attname)+"\" ";
    }

	output = output +"> \n";

    Iterator eiti = children.iterator(); //print child element names
    while (eiti.hasNext()) {
	// Only child names are printed, one indented tag per child, never their attributes or content.
	output = output +"\t   "+"<"+eiti.next().toString()+">\n";
    }

	output = output + "\t </"+ this.elem.getName() +">";

	output = output +"\n";

	output = output +"ERRORS: \n";
    Iterator iti = this.errors.iterator();

    while (iti.hasNext()) {
            // Each error is rendered with its own toString, so the list may hold any object type.
            output = output + iti.next().toString() + "\n";
    }
  output = output +"\n";
	return output;

  }



  public List getErrors() {
    return this.errors;
  }

  public ElementWrapper getElementWrapper() {
    return this.elem;
  }

}
