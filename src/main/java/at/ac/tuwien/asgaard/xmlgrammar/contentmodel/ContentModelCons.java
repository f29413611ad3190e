/*
 * Holds the short codes used by tree nodes, with 0 to 4 for the occurrence field and 5 to 9 for
 * the node type field, so no value in one group repeats one in the other.
 */
package at.ac.tuwien.asgaard.xmlgrammar.contentmodel;

public class ContentModelCons {
	/**
	 * Zero is also the Java default for a short, so a node whose occurrence was never set reads as
	 * undefined.
	 */
	public static final short UNDEFINED_OCCURENECY = 0;
	public static final short ONE_TIME_OCCURENCY = 1;
	public static final short QUESTIONMARK_OCCURENCY = 2;
	public static final short PLUS_OCCURENCY = 3;
	public static final short STAR_OCCURENCY = 4;
	
	public static final short GROUP_NODE = 5;
	public static final short CHOICE_NODE = 6;
	public static final short COLON_NODE = 7;
	public static final short ELEMENT_LEAF = 8;
	public static final short ROOT_ELEMENT = 9;
}
