package at.ac.tuwien.asgaard.swing.models;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * SimpleMutableTreeNode
 *
 * This TreeNode represents base class used
 * as Simple mutable tree node. Model is represented
 * as child/parent relationship.
 *
 * User object is real node presented in tree model.
 *
 */
public class SimpleMutableTreeNode implements MutableTreeNode {

    /** Parent. */
    protected SimpleMutableTreeNode parent;
    /** List of children. */
    protected List<TreeNode> children;
    /** The only children enumeration, reused on every call. */
    protected ListEnumeration childEnumeration;
    /** User object presented in tree. */
    protected transient Object userObject;
    
    /**
     * Constructs node without user object.
     */
    protected SimpleMutableTreeNode(){}

    /**
     * Constructs new node with given user object.
     *
     * @param userObject user object
     */
    public SimpleMutableTreeNode(Object userObject) {
        this.userObject = userObject;
    }

    /**
     * Removes newChild from its parent and makes it a child of this node
     * by inserting it at given index of this node's child list.
     *
     * @param newChild child
     * @param index index where child should be put
     *
     * @exception IllegalArgumentException if <code>newChild</code> is null
     * @exception IllegalArgumentException if <code>newChild</code> is an
     *                                      ancestor of this node
     *
     * @see #add(SimpleMutableTreeNode)
     * @see #remove(int)
     * @see #remove(MutableTreeNode)
     */
    public void insert(MutableTreeNode newChild, int index) {
        // The ancestor check stops cycles. It includes this node itself, so a node cannot become
        // its own child.
        if (newChild == null) {
            throw new IllegalArgumentException("new child is null");
        } else if (isNodeAncestor(newChild)) {
            throw new IllegalArgumentException("new child is an ancestor");
        }

        // Throws ClassCastException if the old parent is not a MutableTreeNode.
        MutableTreeNode oldParent = (MutableTreeNode)newChild.getParent();

        if (oldParent != null) {
            // Detaching from the old parent comes first, so re-inserting into the same parent
            // shifts the indices after the removal.
            oldParent.remove(newChild);
        }
        newChild.setParent(this);
        if (children == null) {
            children = new ArrayList<TreeNode>();
            // The children list is created lazily, together with the one enumeration bound to it.
            childEnumeration = new ListEnumeration(children);
        }
        // An index equal to the size appends; any index above the size throws.
        if (index == children.size()) {
            children.add(newChild);
        } else {
            children.add(index, newChild);
        }
    }

    /** Removes the child at index. */
    public void remove(int index) {
        if (children == null) {
            throw new ArrayIndexOutOfBoundsException("node has no children");
        }
        ((MutableTreeNode)children.remove(index)).setParent(null);
    }

    /** Removes child. */
    public void remove(MutableTreeNode child) {
        if (child == null) {
            throw new IllegalArgumentException("argument is null");
        } else if (child.getParent() != this) {
            throw new IllegalArgumentException("argument is not a child");
        }
        if (children == null) {
            throw new ArrayIndexOutOfBoundsException("node has no children");
        }
        children.remove(children.indexOf(child));
        child.setParent(null);
    }

    /**
     * Removes the receiver from parent if it has one. This is
     * equivalent to invoking <code>parent.remove(this)</code>.
     * If the recevier has no parent, this method does nothing.
     * <p/>
     */
    public void removeFromParent() {
        if (parent != null) {
            parent.remove(this);
        }
    }

    /** Returns the parent TreeNode of this node. */
    public TreeNode getParent() {
        return parent;
    }

    /**
     * Same as getParent, but returns instance of
     * {@code SimpleMutableTreeNode}.
     *
     * @return parent
     *
     * @see #getParent()
     */
    public SimpleMutableTreeNode getSimpleMutableTreeNodeParent(){
        return parent;
    }

    /**
     * Sets this node's parent to newParent without inserting this
     * node into the parent's children.
     */
    public void setParent(MutableTreeNode newParent) {
        // Throws ClassCastException for a parent that is not a SimpleMutableTreeNode.
        parent = (SimpleMutableTreeNode)newParent;
    }

    /**
     * Sets this node's parent to newParent without inserting this
     * node into the parent's children.
     */
    public void setParent(SimpleMutableTreeNode newParent){
        parent = newParent;
    }

    /** Returns the user object associated with the node. */
    public Object getUserObject() {
        return userObject;
    }

    /** Changes the user object. */
    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /** Returns the child TreeNode at index childIndex. */
    public TreeNode getChildAt(int index) {
        if (children == null) {
            throw new ArrayIndexOutOfBoundsException("node has no children");
        }
        return children.get(index);
    }

    /** Returns the number of children TreeNode. */
    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    /** Returns the index of node in the receivers children.
     *   If the receiver does not contain node, -1 will be
     *   returned.
     */
    public int getIndex(TreeNode node) {
        if (node == null) {
            throw new IllegalArgumentException("argument is null");
        }
        // Checks the child's parent link before searching, so a node whose link points elsewhere
        // gives -1 without a scan.
        if (node.getParent() != this) {
            return -1;
        }
        return children.indexOf(node);
    }

    /** Returns true if this TreeNode is allowed to have children.
     *  Some nodes, such as leaf nodes, cannot have children, and
     *  should return false
     */
    public boolean getAllowsChildren() {
        return true;
    }

    /** Returns true if this TreeNode has no children.
     */
    public boolean isLeaf() {
        return children == null ? true : children.size() == 0;
    }

    /** Returns the children of the reciever as an Enumeration.
     */
    public Enumeration<TreeNode> children() {
        // Returns the shared enumeration after resetting its cursor. Two enumerations in use at
        // once share that cursor, and so do nested calls.
        return children == null ? DefaultMutableTreeNode.EMPTY_ENUMERATION
            : childEnumeration.reset();
    }

    /**
     * Returns internal list of children reference if it exists, otherwise null.
     * This reference CAN be modified, but should not be saved! Use with care.
     *
     * @return null or list of children
     */
    public List<TreeNode> getChildList() {
        return children;
    }

    /**
     * Adds child to the end of the receiver node's children.
     *
     * @param newChild child
     *
     * @see #insert(javax.swing.tree.MutableTreeNode, int)
     * @see #remove(int)
     * @see #remove(javax.swing.tree.MutableTreeNode)
     * @see #setParent(javax.swing.tree.MutableTreeNode)
     */
    public void add(SimpleMutableTreeNode newChild) {
        if (newChild == null) {
            throw new IllegalArgumentException("new child is null");
        } else if (isNodeAncestor(newChild)) {
            throw new IllegalArgumentException("new child is an ancestor");
        }

        // The field is read directly instead of through getParent(); the rest matches insert at
        // the end.
        MutableTreeNode oldParent = newChild.parent;

        if (oldParent != null) {
            oldParent.remove(newChild);
        }
        newChild.parent = this;
        if (children == null) {
            children = new ArrayList<TreeNode>();
            childEnumeration = new ListEnumeration(children);
        }
        children.add(newChild);
    }

    /**
     * Returns true if <code>anotherNode</code> is this node or an ancestor of this node
     */
    public boolean isNodeAncestor(TreeNode anotherNode) {
        if (anotherNode == null) {
            return false;
        }
        // Walks up from this node, so this node itself also counts as an ancestor.
        for(TreeNode ancestor = this; ancestor != null; ancestor = ancestor.getParent()) {
            if(ancestor == anotherNode){
               return true;
            }
        }
        return false;
    }

    /**
     * Removes all children in this node.
     */
    public void removeAll() {
        int len = getChildCount();
        if (len > 0) {
            // Every parent link is cleared before the list is emptied. The list object stays, so
            // childEnumeration stays bound to it.
            for (int i = 0; i < len; i++) {
                ((MutableTreeNode)children.get(i)).setParent(null);
            }
            children.clear();
        }
    }

    /**
     * Replace old child with new child in this node.
     * Old child doesn't need to be removed with this nodes remove method.
     *
     * @param newChild   new child to set in tree
     * @param oldChild   child to replace
     */
    public void replaceChild(MutableTreeNode newChild, MutableTreeNode oldChild) {
        // The new child goes into the old child's index.
        int idx = children.indexOf(oldChild);
        remove(idx);
        insert(newChild, idx);
    }

    /**
     * Returns true if the receiver has siblings.
     *
     * @return true if the receiver has siblings.
     */
    public boolean hasSiblings() {
        if (parent == null) {
            return false;
        } else {
            return parent.getChildCount() > 1;
        }
    }

    /**
     * Returns true if this node has prior siblings.
     *
     * @return true if the receiver has previous siblings.
     */
    public boolean hasPreviousSiblings() {
        if (parent == null) {
            return false;
        } else {
            // getIndex() uses indexOf, so each call scans the parent's children.
            return getIndex() > 0;
        }
    }

    /**
     * Returns true if the receiver has next siblings.
     *
     * @return true if the receiver has next siblings
     */
    public boolean hasNextSiblings() {
        if (parent == null) {
            return false;
        } else {
            return getIndex() < parent.getChildCount() - 1;
        }
    }

    /**
     * Returns this nodes index in all its siblings.
     *
     * @return this node index
     */
    public int getIndex() {
        if (parent == null) {
            return -1;
        } else {
            // Searches by equals on the parent's live list.
            return parent.getChildList().indexOf(this);
        }
    }

    /**
     * Returns path from root to this node.
     *
     * @return tree path
     *
     * @see #getTreePathTo(TreeNode)
     */
    public TreePath getTreePath(){
        if(parent == null){
            return new TreePath(this);
        }
        // Builds the path recursively from the root down; its length is the node's depth plus one.
        return parent.getTreePath().pathByAddingChild(this);
    }

    /**
     * Returns path from given ancestor to this node.
     *
     * @param ancestor ancestor node
     *
     * @return tree path
     *
     * @see #getTreePath()
     */
    public TreePath getTreePathTo(TreeNode ancestor){
        if(this == ancestor){
            return new TreePath(this);
        }
        // Walks up until the given ancestor is reached by identity.
        return parent.getTreePathTo(ancestor).pathByAddingChild(this);
    }

    /**
     * Returns <code>userObject.toString()</code>.
     * @return userObject.toString(), or super.toString()
     * if <code>userObject</code> is <code>null</code>
     */
    public String toString() {
        return userObject == null ? super.toString() : userObject.toString();
    }

    /**
     * Resettable enumeration over the children list.
     */
    protected final static class ListEnumeration implements Enumeration<TreeNode> {
        
        private int index;
        private List<TreeNode> children;

        ListEnumeration(List<TreeNode> children) {
            this.children = children;
        }

        public boolean hasMoreElements() {
            // Reads the live list, so children added during enumeration are included.
            return index < children.size();
        }

        public TreeNode nextElement() {
            return children.get(index++);
        }

        public Enumeration<TreeNode> reset() {
            // Rewinds the cursor and returns the same instance.
            index = 0;
            return this;
        }
    }
}
