package at.ac.tuwien.asgaard.asbru.interpreter.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.IllegalAsbruException;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;

import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * The ContinuationSpecification class is used by a plan module to determine whether the set of
 * completed sub-plans is sufficient for continuing.
 */
public final class ContinuationSpecification
    extends BaseModule
{
      // The BitSet is used in-place of
      // a boolean[], used for storing the
      // information about which sub-plans have been completed.
    private final BitSet childCompleted;
    private int cardinality;
    private final WaitForNode rootNode;

    /**
     * This inner class is being used for storing a wait-for
     * specification tree.
     * If more than a single level of sub-nodes is needed, a tree
     * can be built by using sub-nodes in the <code>subNodes</code> array.
     * In this case <code>childIndices</code> will be set to <code>null</code>.
     * When finally the lowest level in a wait-for spec tree has been reached
     * <code>childIndices</code> is used for representing the data about a spec
     * evaluation while <code>operator</code> will be set to <code>-1</code>
     * and <code>subNodes</code> to <code>null</code> in this case.
     */
    public static class WaitForNode
    {
        public static final int OPERATOR_AND = 0;
        public static final int OPERATOR_OR = 1;
        public static final int OPERATOR_XOR = 2;
        public static final int OPERATOR_NOT = 3;

        final int operator;
        final int[] childIndices;
        final WaitForNode[] subNodes;

        public WaitForNode(int operator, WaitForNode[] subNodes) {
            this.operator = operator;
            this.subNodes = subNodes;
            this.childIndices = null;
        }

        public WaitForNode(Collection childIndices) {
            this.operator = -1;
            this.subNodes = null;
            this.childIndices = new int[childIndices.size()];
            Iterator iter = childIndices.iterator();
            for (int i = 0; i < this.childIndices.length; i++)
                this.childIndices[i] = ((Integer) iter.next()).intValue();
        }

        /**
         * A leaf is an OR over its child indices and reads childIndices[0] unconditionally, so an
         * empty leaf throws. For example, with indices {2,5} and only child 5 completed, the
         * result is true.
         */
        boolean isSatisfied(BitSet childCompleted) {
            if (childIndices != null) {
                // This is the last node on all levels of a wait-for-nodes tree,
                // so doing simple child completed check for a "or" operation is possible
                boolean result = childCompleted.get(childIndices[0]);
                for (int i = 0; !result && i < childIndices.length; i++)
                    result = childCompleted.get(childIndices[i]);
                return result;
            } else {
                boolean result;
                int i;
                // Run the actual operation of this <wait-for> node
                result = subNodes[0].isSatisfied(childCompleted);
                if (operator == OPERATOR_NOT) {
                    result = !result;
                } else {
                    for (i = 1; i < subNodes.length; i++) {
                        // An unknown operator keeps the result of the first sub-node.
                        switch (operator) {
                        case OPERATOR_AND:
                            result &= subNodes[i].isSatisfied(childCompleted);
                            break;
                        case OPERATOR_OR:
                            result |= subNodes[i].isSatisfied(childCompleted);
                            break;
                        case OPERATOR_XOR:
                            result ^= subNodes[i].isSatisfied(childCompleted);
                            break;
                        }
                    }
                }
		return result;
            }
        }
    }

    /**
     * Counting mode: the plan may continue once at least cardinality children are complete. A
     * value of 0 always allows it; values outside 0..childCount are rejected.
     */
    public ContinuationSpecification(int childCount, int cardinality)
	throws IllegalAsbruException {
        super(NO_DATA_POINT, NO_DATA_POINT, UPDATE_NO_OUTPUT, ANY_DATA_POINT);
	if (cardinality < 0 || cardinality > childCount)
	    throw new IllegalAsbruException("<wait-for>: cardinality (=" + cardinality
		+ ") must be >=0 and <=childCount(=" + childCount + ")!");
        this.cardinality = cardinality;
	this.rootNode = null;
        childCompleted = new BitSet(childCount);
    }

    /**
     * Tree mode: cardinality is set to -1 to mark it unused, and evaluate() uses only the tree.
     */
    public ContinuationSpecification(int childCount, WaitForNode rootNode) {
        super(NO_DATA_POINT, NO_DATA_POINT, UPDATE_NO_OUTPUT, ANY_DATA_POINT);
	assert rootNode != null : "'wait-for' root-node must not be 'null'";
        this.cardinality = -1;
        this.rootNode = rootNode;
        childCompleted = new BitSet(childCount);
    }

    /**
     * Returns <code>true</code> if this continuation spec. has been fulfilled, otherwise returns
     * <code>false</code>.
     */
    public boolean evaluate() {
	// The check is for a null tree, not for the cardinality, so an update in newControlData has no
	// effect in tree mode.
	if (rootNode == null) {
	    if (cardinality == 0)
		return true;
	    int completedCount = childCompleted.cardinality();
	    return cardinality <= completedCount;
	} else {
	    return rootNode.isSatisfied(childCompleted);
	}
    }

    /**
     * Marks the sub-plan with the given index as completed.
    */
    public void childCompleted(int childIndex) {
	// The index is not checked against childCount; BitSet grows when needed, and the tree may read
	// any index.
	childCompleted.set(childIndex);
    }

    /**
     * Resets this object to its initial state.
     */
    public void reset() {
        // Only the completion flags are cleared. A cardinality changed through control data stays
        // in place.
        childCompleted.clear();
    }

    public DataPoint newData(DataPoint data) {
        return null;
    }

    public boolean newControlData(DataPoint controlData, ModuleState mode) {
        // Update cardinality
         if (controlData instanceof FloatDataPoint)
             cardinality = (int) ((FloatDataPoint) controlData).getValue();
         else
             cardinality = ((IntDataPoint) controlData).getValue();
        return false;
    }

    public int getCardinality() {
        return cardinality;
    }

}
