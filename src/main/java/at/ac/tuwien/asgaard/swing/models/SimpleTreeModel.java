package at.ac.tuwien.asgaard.swing.models;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/** A simple TreeModel over TreeNodes. Besides the TreeModel interface it
  * offers helper methods that modify the tree and fire the matching
  * tree events to the registered listeners.<p>
  * Listeners are notified in reverse order of registration.
  */
public class SimpleTreeModel implements TreeModel {

	//
	// Instance Variables
	//
	protected TreeNode root;
	protected final List<TreeModelListener> listenerList;

	//
	// Constructors
	//

	public SimpleTreeModel() {
		super();
		root = null;
		listenerList = new ArrayList<TreeModelListener>(4);
	}

	public SimpleTreeModel(TreeNode root) {
		super();
		this.root = root;
		listenerList = new ArrayList<TreeModelListener>(4);
	}

	//  TreeModel Interface

	/**
	 * @return the child of the <code>parent</code> at <code>index</code> within
	 *         its children
	 * @throws ClassCastException if <code>parent</code> is not a <code>TreeNode</code>
	 */
	public Object getChild(Object parent, int index) {
		return ((TreeNode)parent).getChildAt(index);
	}

	/**
	 * @return the number of children of <code>parent</code>
	 * @throws ClassCastException if <code>parent</code> is not a <code>TreeNode</code>
	 */
	public int getChildCount(Object parent) {
		return ((TreeNode)parent).getChildCount();
	}

	/**
	 * @return the index of <code>child</code> within its parent, or -1 if
	 *         either argument is null
	 * @throws ClassCastException if <code>parent</code> or <code>child</code>
	 *                            are not <code>TreeNode</code>s
	 */
	public int getIndexOfChild(Object parent, Object child) {
		if(parent == null || child == null)
			return -1;
		return ((TreeNode)parent).getIndex((TreeNode)child);
	}

	/**
	 * @return the treenode at the root of the model
	 */
	public Object getRoot() {
		return root;
	}

	/**
	 * @return true if <code>node</code> is a leaf, as defined by the TreeNode
	 *         interface
	 */
	public boolean isLeaf(Object node) {
		return ((TreeNode)node).isLeaf();
	}

	/**
	 * Called if you change the TreeNode that is the root of the model.
	 *
	 * This method fires a 'treeStructureChanged' event.
	 */
	public void setRoot(TreeNode root) {
		TreeNode oldRoot = this.root;
		if (oldRoot != root) {
			this.root = root;
			TreeModelEvent tme;
			// A null new root gets an event rooted at the old root, so listeners still receive a
			// non-empty path describing what was dropped.
			if (root == null) tme = new TreeModelEvent(this, new TreePath(oldRoot));
			else tme = new TreeModelEvent(this, new TreePath(root));

			// Listeners are walked from last to first, so a listener removed during notification
			// does not shift the ones still to be called.
			for (int i = listenerList.size() - 1; i >= 0; i--) listenerList.get(i).treeStructureChanged(tme);
		}
	}

	// New Methods

	/**
	 * @return a path suitable for passing off to a TreeModelEvent
	 *         surrounding the given node. The path runs from the
	 *         root down to the given node, or is null for a null node.
	 *
	 * @param node the node to get the path for
	 */
	public TreePath getTreePath(TreeNode node) {
		if (node == null) return null;

		// Recursion climbs to the topmost ancestor, which need not be this model's root if the
		// node is detached.
		TreeNode parent = node.getParent();
		if (parent == null) return new TreePath(node);
		else return getTreePath(parent).pathByAddingChild(node);
	}

	/** Adds a node into the tree, beneath the given parent node,
	 * at the given index.
	 *
	 * Equivalent to using MutableTreeNode.insert(), but also fires the
	 * correct tree events.
	 *
	 * This method fires a 'treeNodesInserted' event.
	 */
	public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index) {
		parent.insert(newChild, index);
		TreeModelEvent tme = new TreeModelEvent(this, getTreePath(parent), new int[] {index}, new Object[] {newChild});
		for (int i = listenerList.size() - 1; i >= 0; i--) listenerList.get(i).treeNodesInserted(tme);
	}

	/** Removes the node from its parent in the tree, firing the correct
	 * events.
	 *
	 * This method fires a 'treeNodesRemoved' event.
	 */
	public void removeNodeFromParent(MutableTreeNode child) {
		// The child must be attached; a node without a parent fails here before anything is
		// removed.
		MutableTreeNode parent = (MutableTreeNode)child.getParent();
		// The index is taken before removal, because afterwards the child is no longer found under
		// the parent.
		int index = parent.getIndex(child);
		parent.remove(index);

		TreeModelEvent tme = new TreeModelEvent(this, getTreePath(parent), new int[] {index},
																						new Object[] {child});
		for (int i = listenerList.size() - 1; i >= 0; i--) listenerList.get(i).treeNodesRemoved(tme);
	}

	/** Removes the node's child, firing the correct events...
	 *
	 * This method fires a 'treeNodesRemoved' event.
	 */
	public void removeNode(MutableTreeNode parent, int index) {
		// The child is fetched before removal so the event can still report the node that was
		// removed.
		TreeNode child = parent.getChildAt(index);
		parent.remove(index);

		TreeModelEvent tme = new TreeModelEvent(this, getTreePath(parent), new int[] {index},
																						new Object[] {child});

		for (int i = listenerList.size() - 1; i >= 0; i--) listenerList.get(i).treeNodesRemoved(tme);
	}

	/** Replaces the old node with the new node, firing the correct events..
	 *
	 * This method fires a 'treeStructureChanged' event.
	 */
	public void replaceNode(MutableTreeNode newNode, MutableTreeNode oldNode, MutableTreeNode parent) {
		// The new node takes the exact slot of the old one; if the old node is not a child, the
		// index is -1 and remove fails before insert runs.
		int index = parent.getIndex(oldNode);
		parent.remove(index);
		parent.insert(newNode, index);

		// The event carries the parent rather than the new node as its child object, and is sent
		// as a structure change for the parent's subtree.
		TreeModelEvent tme = new TreeModelEvent(this, getTreePath(parent), new int[] {index},
																						new Object[] {parent});
		for (int i = listenerList.size() - 1; i >= 0; i--) listenerList.get(i).treeStructureChanged(tme);
	}

	/** Explicitly re-hash the tree - ie. fire a StructureChanged event.
	 */
	public void reload() {
		// With a null root the path is null, and the event is built from that null path.
		nodeStructureChanged(root);
	}

	/** Invoke this method if you've totally changed the children of
	 * node and its children's children... This will post a
	 * treeStructureChanged event.
	 *
	 * This method fires a 'treeStructureChanged' event.
	 */
	public void nodeStructureChanged(TreeNode node) {
		TreeModelEvent tme = new TreeModelEvent(this, getTreePath(node));
		for (int i = listenerList.size() - 1; i >= 0; i--) listenerList.get(i).treeStructureChanged(tme);
	}

	/** Invoke this method after you've invoked setUserObject() on a node
	 * to have the UI display the new value.
	 *
	 * This method fires a 'treeNodesChanged' event.
	 */
	public void nodeChanged(TreeNode node) {
		TreeModelEvent tme;
		TreeNode parent = node.getParent();
		if (parent != null) {
			// A child is reported through its parent's path plus its own index, e.g. the third
			// child of the root gives path [root] and index 2.
			tme = new TreeModelEvent(this, getTreePath(parent), new int[] {parent.getIndex(node)},
																				new Object[] {node});
		} else {
			// A parentless node, such as the root, is reported by its own path with no child
			// indices.
			tme = new TreeModelEvent(this, getTreePath(node), null, null);
		}
		for (int i = listenerList.size() - 1; i >= 0; i--) listenerList.get(i).treeNodesChanged(tme);
	}

	/** Sets the new value as user object of the node at the end of the
	 * path and fires a 'treeNodesChanged' event for it.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
		node.setUserObject(newValue);
		nodeChanged((TreeNode)node);
	}

	/** Adds a listener for the TreeModelEvent posted after the tree changes.
	 */
	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(l);
	}

	/** Removes a listener previously added with addTreeModelListener().
	 */
	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(l);
	}


	//
	// Events
	//

	protected void fireTreeNodesChanged(TreeModelEvent e) {
		for (int i = listenerList.size() - 1; i >= 0; i--) listenerList.get(i).treeNodesChanged(e);
	}

	protected void fireTreeStructureChanged(TreeModelEvent e) {
		for (int i = listenerList.size() - 1; i >= 0; i--) listenerList.get(i).treeStructureChanged(e);
	}
}
