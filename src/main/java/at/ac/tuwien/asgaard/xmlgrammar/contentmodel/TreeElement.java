/*
 * Base node of a binary content model tree: each node holds parent, left and right links, a name,
 * a type and an occurrence code from ContentModelCons, the raw model text and a flag telling which
 * side of its parent it occupies. Subclasses in the same package write the package-private fields
 * directly in their constructors, while outside code reads them through getters and relinks nodes
 * through setters. No setter updates the other end of a link, so parent and child sides must each
 * be set by the caller.
 */
package at.ac.tuwien.asgaard.xmlgrammar.contentmodel;

public class TreeElement {

	/**
	 * ONCE maps to UNDEFINED_OCCURENECY (0), not to ONE_TIME_OCCURENCY (1), so a node with no
	 * occurrence marker compares equal to ONCE.
	 */
	public static final short ONCE = ContentModelCons.UNDEFINED_OCCURENECY, QUESTIONMARK = ContentModelCons.QUESTIONMARK_OCCURENCY,
			PLUS = ContentModelCons.PLUS_OCCURENCY, STAR = ContentModelCons.STAR_OCCURENCY, GROUP = ContentModelCons.GROUP_NODE,
			CHOICE = ContentModelCons.CHOICE_NODE, COLON = ContentModelCons.COLON_NODE, ELEMENTLEAF = ContentModelCons.ELEMENT_LEAF,
			ROOTELEMENT = ContentModelCons.ROOT_ELEMENT;

	TreeElement parent;
	TreeElement left;
	TreeElement right;
	String name;
	boolean isLeftChild = false;
	short type;
	short occurency;
	String model;
	String id;
	
	public TreeElement(){
		
	}
	
	/**
	 * Shallow copy: the new node shares its parent and child objects with elem and does not take
	 * its id; a null elem throws NullPointerException.
	 */
	public TreeElement(TreeElement elem){
		this.parent = elem.parent;
		this.left = elem.left;
		this.right = elem.right;
		this.name = elem.name;
		this.isLeftChild = elem.isLeftChild;
		this.type = elem.type;
		this.model = elem.model;
		this.occurency = elem.occurency;
	}
	
	/**
	 * Sets only the side flag and model text; links, name, type and occurrence stay null or 0.
	 */
	public TreeElement(boolean isLeftChild, String model){
		this.isLeftChild = isLeftChild;
		this.model = model;
	}
	
	/**
	 * @return the isLeftChild
	 */
	public boolean isLeftChild() {
		return isLeftChild;
	}

	/**
	 * @param isLeftChild the isLeftChild to set
	 */
	public void setLeftChild(boolean isLeftChild) {
		this.isLeftChild = isLeftChild;
	}

	public TreeElement getParent() {
		return parent;
	}

	public TreeElement getLeft() {
		return left;
	}

	public TreeElement getRight() {
		return right;
	}

	public String getName() {
		return name;
	}

	public short getType() {
		return type;
	}

	public short getOccurency() {
		return occurency;
	}

	public void setLeft(TreeElement left) {
		this.left = left;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOccurency(short occurency) {
		this.occurency = occurency;
	}

	public void setParent(TreeElement parent) {
		this.parent = parent;
	}

	public void setRight(TreeElement right) {
		this.right = right;
	}

	public void setType(short type) {
		this.type = type;
	}
	
	
}
