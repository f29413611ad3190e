/*
 * Binary tree node tagged COLON_NODE with the fixed name "COLON", built the same way as the choice
 * node; no constructor here takes an occurrence code, so it starts undefined (0) unless
 * setOccurency is called later.
 */
package at.ac.tuwien.asgaard.xmlgrammar.contentmodel;

public class ColonNode extends TreeElement{
	public ColonNode() {
		this.parent = null;
		this.left = null;
		this.right = null;
		this.name = "COLON";
		this.type = ContentModelCons.COLON_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	public ColonNode(TreeElement left){
		this.parent = null;
		this.left = left;
		this.right = null;		
		this.name = "COLON";
		this.type = ContentModelCons.COLON_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	/**
	 * Children are stored as given; their parent links are not updated here.
	 */
	public ColonNode(TreeElement left, TreeElement right){
		this.parent = null;
		this.left = left;
		this.right = right;		
		this.name = "COLON";
		this.type = ContentModelCons.COLON_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	public ColonNode(TreeElement parent,TreeElement left, TreeElement right){
		this.parent = parent;
		this.left = left;
		this.right = right;		
		this.name = "COLON";
		this.type = ContentModelCons.COLON_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	/**
	 * Leaves both children null for later attachment and stores the raw model text next to the
	 * side flag.
	 */
	public ColonNode(TreeElement parent, boolean isLeft, String model){
		super();
		this.parent = parent;
		this.left = null;
		this.right = null;		
		this.name = "COLON";
		this.isLeftChild = isLeft;
		this.model = model;
		this.type = ContentModelCons.COLON_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;		
	}
}
