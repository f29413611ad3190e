package at.ac.tuwien.asgaard.xmlgrammar;

/**
 * Has no members.
 */
public class ContentModelInfo {

} //end of ContentModelInfo
