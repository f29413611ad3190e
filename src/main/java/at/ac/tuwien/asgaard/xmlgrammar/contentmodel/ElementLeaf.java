/*
 * Leaf of the content model tree carrying an element name, tagged ELEMENT_LEAF by every
 * constructor except the no-argument and copying ones, which leave type at 0.
 */
package at.ac.tuwien.asgaard.xmlgrammar.contentmodel;

public class ElementLeaf extends TreeElement{
	public ElementLeaf() {
		this.parent = null;
		this.left = null;
		this.right = null;
		this.name = "BLANK_TREE_ELEMENT";
		this.isLeftChild = false;
	}
	
	/**
	 * Copies the links, name and side flag but not type, occurrence or model, so those stay 0 or
	 * null; a null argument yields a node with every field at its default.
	 */
	public ElementLeaf(TreeElement elem){
		if (elem != null){
			this.parent = elem.parent;
			this.left = elem.left;
			this.right = elem.right;
			this.name = elem.name;
			this.isLeftChild = elem.isLeftChild;
		}
	}
	
	/**
	 * Parent stays null until setParent is called.
	 */
	public ElementLeaf(String name){
		this.left = null;
		this.right = null;		
		this.name = name;
		this.type = ContentModelCons.ELEMENT_LEAF;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;		
	}
	
	public ElementLeaf(String name, short occurency){
		this.left = null;
		this.right = null;		
		this.name = name;
		this.type = ContentModelCons.ELEMENT_LEAF;
		this.occurency = occurency;		
	}
	
	public ElementLeaf(String name, short occurency, boolean isLeftChild){
		this.left = null;
		this.right = null;		
		this.name = name;
		this.isLeftChild = isLeftChild;
		this.type = ContentModelCons.ELEMENT_LEAF;
		this.occurency = occurency;		
	}
	
	/**
	 * The model text doubles as the leaf's name, so model "title" gives name "title".
	 */
	public ElementLeaf(TreeElement parent, boolean isLeft, short occurency, String model){
		super();
		this.parent = parent;
		this.left = null;
		this.right = null;		
		this.name = model;
		this.isLeftChild = isLeft;
		this.model = model;
		this.type = ContentModelCons.ELEMENT_LEAF;
		this.occurency = occurency;		
	}
}
