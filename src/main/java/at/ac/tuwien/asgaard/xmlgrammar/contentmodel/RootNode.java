/*
 * Parentless, childless node tagged ROOT_ELEMENT with name "ROOT" and undefined occurrence, whose
 * links are filled in through the setters of its base class.
 */
package at.ac.tuwien.asgaard.xmlgrammar.contentmodel;

public class RootNode extends TreeElement{
		
		public RootNode() {
			this.parent = null;
			this.left = null;
			this.right = null;
			this.name = "ROOT";
			this.type = ContentModelCons.ROOT_ELEMENT;
			this.occurency = ContentModelCons.UNDEFINED_OCCURENECY;
		}
		
}
