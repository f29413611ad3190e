/*
 * Binary tree node tagged CHOICE_NODE with the fixed name "CHOICE"; its constructors differ only
 * in which of the parent, left and right links, occurrence code and model text they fill in, and
 * they leave the rest null or undefined.
 */
package at.ac.tuwien.asgaard.xmlgrammar.contentmodel;

public class ChoiceNode extends TreeElement{
	public ChoiceNode() {
		this.parent = null;
		this.left = null;
		this.right = null;
		this.name = "CHOICE";
		this.type = ContentModelCons.CHOICE_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	/**
	 * Sets only this node's links; the child's own parent and isLeftChild fields are left
	 * unchanged, so the caller has to link back.
	 */
	public ChoiceNode(TreeElement left){
		this.parent = null;
		this.left = left;
		this.right = null;		
		this.name = "CHOICE";
		this.type = ContentModelCons.CHOICE_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	public ChoiceNode(TreeElement left, TreeElement right){
		this.parent = null;
		this.left = left;
		this.right = right;		
		this.name = "CHOICE";
		this.type = ContentModelCons.CHOICE_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	public ChoiceNode(TreeElement parent,TreeElement left, TreeElement right){
		this.parent = parent;
		this.left = left;
		this.right = right;		
		this.name = "CHOICE";
		this.type = ContentModelCons.CHOICE_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
	}
	
	/**
	 * The only constructor here that takes an occurrence code; it is stored unchecked, so any
	 * short is accepted, though ContentModelCons defines only 0 to 4.
	 */
	public ChoiceNode(TreeElement parent,TreeElement left, TreeElement right, short occurency){
		this.parent = parent;
		this.left = left;
		this.right = right;		
		this.name = "CHOICE";
		this.type = ContentModelCons.CHOICE_NODE;
		this.occurency = occurency;
	}
	
	/**
	 * Starts with no children and keeps the raw model text; isLeft records on which side of the
	 * parent this node sits.
	 */
	public ChoiceNode(TreeElement parent, boolean isLeft, String model){
		super();
		this.parent = parent;
		this.left = null;
		this.right = null;		
		this.name = "CHOICE";
		this.isLeftChild = isLeft;
		this.model = model;
		this.type = ContentModelCons.CHOICE_NODE;
		this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;		
	}
}
