/*
 * Describes one declared element. It keeps the element's name, its content model as text and
 * optionally as a TreeElement tree, and whether it is mixed. Its attributes are kept in a map
 * keyed by attribute name. Attributes are added one at a time through addAttrToList. toString
 * turns the type codes from XGCons back into names for a readable multi-line summary.
 */
package at.ac.tuwien.asgaard.xmlgrammar;

import at.ac.tuwien.asgaard.xmlgrammar.contentmodel.TreeElement;

import java.util.HashMap;
import java.util.Iterator;

public class ElementDeclaration {
	private String name;
	private String contentModel;
	private HashMap<String, AttributeDeclaration> attributes;
	private TreeElement contentModelInfo;
	/**
	 * Stays false unless the four-argument constructor sets it.
	 */
	private boolean mixed=false;

  /**
   * This constructor leaves the attribute map null, so setAttributes must run before addAttrToList
   * or toString are used.
   */
  public ElementDeclaration() {

	  };

  public ElementDeclaration(String ename, String contentModel) {
	  this.contentModel = contentModel;
	  this.name = ename;
	  this.contentModelInfo = null;
	  this.attributes = new HashMap<String, AttributeDeclaration>();
  };

  public ElementDeclaration(String ename, String contentModel, TreeElement contentModelInfo) {
	  this.contentModel = contentModel;
	  this.name = ename;
	  this.contentModelInfo = contentModelInfo;
	  this.attributes = new HashMap<String, AttributeDeclaration>();
	  };
public ElementDeclaration(String ename, String contentModel, TreeElement contentModelInfo,boolean mixed) {
	  this.contentModel = contentModel;
	  this.name = ename;
	  this.contentModelInfo = contentModelInfo;
	  this.attributes = new HashMap<String, AttributeDeclaration>();
	  this.mixed=mixed;
  };

  public String toString() {

  String info = "";

  // For example, "name: p contentModel: (#PCDATA)" followed by one tab-indented line per
  // attribute.
  info ="name: "+this.name+" contentModel: "+this.contentModel+"\n";

  if  (this.attributes.size()>0) {

	  Iterator iti = this.attributes.values().iterator();

	  while (iti.hasNext()) {
		  AttributeDeclaration current_ad = (AttributeDeclaration) iti.next();
		  info = info + "\taname="+ current_ad.getName();

		  short attrtype = current_ad.getType();
		  String printType = "";
		  switch (attrtype) {

			  case XGCons.ATT_TYPE_CDATA: 	{printType="CDATA"; break;}
	   		  case XGCons.ATT_TYPE_PCDATA: {printType="PCDATA"; break;}
	   		  case XGCons.ATT_TYPE_ID: 	{printType="ID"; break;}
	   		  case XGCons.ATT_TYPE_IDREF:  {printType="IDREF"; break;}
	   		  case XGCons.ATT_TYPE_NMTOKEN:{printType="NMTOKEN"; break;}
	   		  // Enumeration attributes show their stripped model, for example "a|b|c", instead of
	   		  // a type name.
	   		  case XGCons.ATT_TYPE_ENUMERATION: {printType=current_ad.getEnumerationModel();break;}
		   // Type codes outside the known set print as an empty type.
		   default:
			   printType = "";
	   }

	 info= info+"  atype="+printType;
	 // The mode prints as its raw code, for example 10 for required.
	 info = info +"  amode="+current_ad.getMode();

	 if (current_ad.getDefaultValue() != "") {
		info = info +"  default="+current_ad.getDefaultValue();
	 }

	 info=info+"\n";

   }

  }

 return info+"\n";

 }

  public void addAttrToList (AttributeDeclaration ad) {
	  // Keyed by attribute name, so adding a second declaration with the same name replaces the
	  // first.
	  this.attributes.put(ad.getName(),ad);
  }

  public HashMap<String, AttributeDeclaration> getAttributes() {
	// Returns the stored map itself, so changes made by callers show up in this declaration.
	return attributes;
  }

  public void setAttributes(HashMap<String, AttributeDeclaration> attributes) {
	this.attributes = attributes;
  }

  public String getContentModel() {
	return contentModel;
  }

  public void setContentModel(String contentModel) {
	this.contentModel = contentModel;
  }


  public TreeElement getContentModelInfo() {
	return contentModelInfo;
  }

  public void setContentModelInfo(TreeElement contentModelInfo) {
	this.contentModelInfo = contentModelInfo;
  }


  public String getName() {
	return name;
  }
  public void setName(String ename) {
	this.name = ename;
  }

   public boolean isMixed() {
       return mixed;
   }
}
