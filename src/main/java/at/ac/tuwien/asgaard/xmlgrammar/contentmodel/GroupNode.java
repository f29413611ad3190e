/*
 * Tree node tagged GROUP_NODE and named "GROUP" that uses only the left link: every constructor
 * leaves right null, so a group wraps a single subtree, and two of its constructors can also give
 * it an occurrence code.
 */
package at.ac.tuwien.asgaard.xmlgrammar.contentmodel;

public class GroupNode extends TreeElement{
	
	public GroupNode() {
		this.parent = null;
		this.left = null;
		this.right = null;
		this.name = "GROUP";
		this.type = ContentModelCons.GROUP_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	public GroupNode(TreeElement left){
		this.parent = null;
		this.left = left;
		this.right = null;		
		this.name = "GROUP";
		this.type = ContentModelCons.GROUP_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	public GroupNode(TreeElement parent,TreeElement left){
		this.parent = parent;
		this.left = left;
		this.right = null;		
		this.name = "GROUP";
		this.type = ContentModelCons.GROUP_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	public GroupNode(TreeElement parent,TreeElement left, short occurency){
		this.parent = parent;
		this.left = left;
		this.right = null;		
		this.name = "GROUP";
		this.type = ContentModelCons.GROUP_NODE;
		this.occurency = occurency;
	}
	
	/**
	 * Starts childless; the wrapped subtree is attached later through setLeft, while the side flag
	 * and model text are fixed here.
	 */
	public GroupNode(TreeElement parent, boolean isLeftChild, short occurency, String model) {
		super();
		this.parent = parent;
		this.left = null;
		this.right = null;
		this.name = "GROUP";
		this.isLeftChild = isLeftChild;
		this.type = ContentModelCons.GROUP_NODE;
		this.model = model;
		this.occurency = occurency;
	}
}
