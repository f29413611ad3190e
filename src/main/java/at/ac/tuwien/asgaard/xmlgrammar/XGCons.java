/*
 * Shared constants for the grammar classes. They cover tag and attribute names for describing a
 * grammar in XML, short codes for attribute modes and types, and the strings that mark element
 * content-model kinds. Mode codes run 10 to 12 and type codes 13 to 18, so the two sets do not
 * overlap. AttributeDeclaration stores these codes, and ElementDeclaration.toString switches on
 * the type codes.
 */
package at.ac.tuwien.asgaard.xmlgrammar;

public class XGCons {

  //XML-Tagname
  public static final String NODE_NAME_ELEMENTDECL = "elementDecl";
  public static final String NODE_NAME_ATTLIST = "attlist";
  public static final String NODE_NAME_ATTRIBUTEDECL = "attributeDecl";

  //XML-Attributnames ELEMENTDEC
  public static final String ATT_NAME_ENAME = "ename";
  public static final String ATT_NAME_MODEL = "model";

  //XML-Attributnames ATTRIBUTEDEC
  public static final String ATT_NAME_ANAME = "aname";
  public static final String ATT_NAME_ATYPE = "atype";
  public static final String ATT_NAME_REQUIRED = "required";
  public static final String ATT_NAME_IMPLIED = "implied";
  public static final String ATT_NAME_DEFAULT = "default";  //attribute has default specified
  public static final String ATT_NAME_FIXED = "fixed";

  /**
   * Mode codes are what AttributeDeclaration keeps in its mode field, and toString prints them as
   * plain numbers.
   */
  public static final short ATT_MODE_REQUIRED= 10;
  public static final short ATT_MODE_IMPLIED = 11;
  public static final short ATT_MODE_FIXED = 12; //must have the default value

  public static final String ATT_MODE_NAME_REQUIRED= "required";
  public static final String ATT_MODE_NAME_IMPLIED = "implied";
  public static final String ATT_MODE_NAME_FIXED = "fixed"; //must have the default value

  public static final String ATT_TYPE_NAME_CDATA = "CDATA";
  public static final String ATT_TYPE_NAME_PCDATA= "PCDATA";
  public static final String ATT_TYPE_NAME_ID = "ID";
  public static final String ATT_TYPE_NAME_IDREF= "IDREF";
  public static final String ATT_TYPE_NAME_NMTOKEN = "NMTOKEN";


  /**
   * These type codes are what AttributeDeclaration keeps in its type field.
   * ElementDeclaration.toString maps each code back to its name.
   */
  public static final short ATT_TYPE_CDATA = 13;
  public static final short ATT_TYPE_PCDATA= 14;
  public static final short ATT_TYPE_ID = 15;
  public static final short ATT_TYPE_IDREF= 16;
  public static final short ATT_TYPE_NMTOKEN = 17;
  public static final short ATT_TYPE_ENUMERATION = 18; //values given by the attribute's enumeration model

  // ELEMENT DEFINITION MODEL TYPE

  public static final String ELEM_MODEL_TYPE_PCDATA = "(#PCDATA)";
  public static final String ELEM_MODEL_TYPE_MIXED = "PCDATA";
  public static final String ELEM_MODEL_TYPE_EMPTY = "EMPTY";
  public static final String ELEM_MODEL_TYPE_ANY = "ANY";


} //end of XGCons
