/*
 * Decides whether a parent plan's abort condition holds, based on which child plans have been
 * aborted or rejected. Callers record each child's outcome with childAborted and childRejected,
 * which set bits in two bit sets indexed by child position. evaluate then checks these bits in one
 * of two ways: against a count threshold, or, when the object is built with a tree, against a tree
 * of AbortIfNode leaves and operators. newControlData can replace the threshold at run time, and
 * reset clears both bit sets but leaves the threshold as it is.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;

import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * hook-class that implements the <code>abort-if</code> logic.
 */
public final class PropagationSpecification extends BaseModule
{
    //---------------------------------------------------
    private final BitSet childAborted;
    /**
     * Indexed by child position like childAborted; a child set in both bit sets counts twice
     * toward the threshold.
     */
    private final BitSet childRejected;
    private final int childCount;
    private final AbortIfNode rootNode;
    /**
     * When true, the value received by newControlData is a number of children to wait for, and it
     * is turned into the abort threshold childCount - value + 1.
     */
    private final boolean basedOnWaitFor;
    /**
     * Abort threshold in count mode; the tree constructor sets it to -1, and evaluate ignores it
     * whenever rootNode is set.
     */
    private int cardinality;

    /**
     * creates a new instance of <code>PropagationSpecification</code>.
     * @param childCount    number of child-plans
     * @param cardinality number of aborted or rejected child-plans required
     */
    public PropagationSpecification(final int childCount, final int cardinality, final boolean basedOnWaitfor)
    {
        super(NO_DATA_POINT, NO_DATA_POINT, UPDATE_NO_OUTPUT, ANY_DATA_POINT);

        assert (cardinality >= 0) && (cardinality <= childCount) : "'abort-if': cardinality must be >=0 and <=childCount!";

        this.childCount = childCount;
        this.cardinality = cardinality;
        this.rootNode = null;
        this.basedOnWaitFor = basedOnWaitfor;

        childAborted = new BitSet(childCount);
        childRejected = new BitSet(childCount);
    }

    /**
     * creates a new instance of <code>PropagationSpecification</code>.
     * @param childCount    number of child-plans
     * @param rootNode   the root node of the abort-specification-tree
     */
    public PropagationSpecification(final int childCount, final AbortIfNode rootNode)
    {
        super(NO_DATA_POINT, NO_DATA_POINT, UPDATE_NO_OUTPUT, ANY_DATA_POINT);

        assert (rootNode != null) : "'abort-if' root-node must not be 'null'";

        this.cardinality = -1;
        this.childAborted = new BitSet(childCount);
        this.childRejected = new BitSet(childCount);
        this.rootNode = rootNode;
        this.basedOnWaitFor = false;
        this.childCount = childCount;
    }

    /**
     * {@inheritDoc}
     */
    public boolean evaluate()
    {
        // Without a tree, a threshold of 0 means no abort; otherwise the condition holds once
        // aborted plus rejected children reach the threshold, e.g. threshold 2 with child 0
        // aborted and child 3 rejected gives 1 + 1 = 2, so true.
        if (rootNode == null)
        {
            if (cardinality == 0)
                return false;
            else
                return cardinality <= (childAborted.cardinality() + childRejected.cardinality());
        } else
            return rootNode.isSatisfied(childAborted, childRejected);
    }

    public void childAborted(final int index)
    {
        childAborted.set(index);
    }

    public void childRejected(final int index)
    {
        childRejected.set(index);
    }

    public void reset()
    {
        childAborted.clear();
        childRejected.clear();
    }

    public DataPoint newData(final DataPoint data)
    {
        return null;
    }

    public boolean newControlData(final DataPoint data, final ModuleState state)
    {
        // A float value is truncated toward zero by the cast; any other data point is cast to
        // IntDataPoint, so another type throws ClassCastException.
        if (data instanceof FloatDataPoint)
            cardinality = (int) ((FloatDataPoint) data).getValue();
        else
            cardinality = ((IntDataPoint) data).getValue();

        // Example: 5 children and a value of 3 give 5 - 3 + 1 = 3.
        if (basedOnWaitFor)
            cardinality = childCount - cardinality + 1;

        // In tree mode the new value is stored, but evaluate does not read it.
        return false;
    }

    /**
     * A node of the abort tree is either a leaf or an inner node; a leaf lists child indices and
     * the outcomes that trigger it, and has operator -1 and no sub-nodes, while an inner node
     * combines sub-nodes with one of the OPERATOR constants and has no indices.
     */
    public static class AbortIfNode
    {
        public static final int OPERATOR_AND = 0;
        public static final int OPERATOR_OR = 1;
        public static final int OPERATOR_XOR = 2;
        public static final int OPERATOR_NOT = 3;
        public static final int OPERATOR_NOT_XOR = 4;

        final boolean onAbort;
        final boolean onReject;
        final int operator;
        final int[] childIndices;
        final AbortIfNode[] subNodes;

        public AbortIfNode(final int operator, final AbortIfNode[] subNodes)
        {
            this.operator = operator;
            this.subNodes = subNodes;
            this.childIndices = null;
            this.onReject = false;
            this.onAbort = false;
        }

        /**
         * Elements of c must be Integer child indices and are copied in iteration order; at least
         * one is needed because isSatisfied reads index 0 unconditionally.
         */
        public AbortIfNode(final Collection c, final boolean onAbort, final boolean onReject)
        {
            this.onAbort = onAbort;
            this.onReject = onReject;
            this.operator = -1;
            this.subNodes = null;
            this.childIndices = new int[c.size()];
            final Iterator iter = c.iterator();
            for (int i = 0; i < childIndices.length; i++)
                childIndices[i] = ((Integer) iter.next()).intValue();
        }

        boolean isSatisfied(final BitSet aborted, final BitSet rejected)
        {
            boolean result;

            if (childIndices != null)
            {
                // A leaf holds as soon as any listed child is aborted (if onAbort) or rejected (if
                // onReject); the loop stops at the first hit, and its first pass tests index 0
                // again with the same result.
                boolean temp = ((onAbort && aborted.get(childIndices[0])) || (onReject && rejected.get(childIndices[0])));
                for (int i = 0; (!temp) && (i < childIndices.length); temp = ((onAbort && aborted.get(childIndices[i])) || (onReject && rejected
                        .get(childIndices[i]))), i++)
                        ;
                result = temp;
            } else
            {
                // NOT negates only the first sub-node and ignores the rest; the other operators
                // fold the sub-nodes left to right, and an operator not handled by the switch
                // leaves the first sub-node's result.
                result = subNodes[0].isSatisfied(aborted, rejected);
                if (operator == OPERATOR_NOT)
                    result = !result;
                else
                {
                    for (int i = 1; i < subNodes.length; i++)
                    {
                        switch (operator)
                        {
                            case OPERATOR_AND:
                                // AND and OR short-circuit, so later sub-nodes are not evaluated
                                // once the result is fixed.
                                result = result && subNodes[i].isSatisfied(aborted, rejected);
                                break;
                            case OPERATOR_OR:
                                result = result || subNodes[i].isSatisfied(aborted, rejected);
                                break;
                            case OPERATOR_XOR:
                                // Chained inequality is true when an odd number of sub-nodes hold,
                                // e.g. true, true, true gives false, then true.
                                result = result != subNodes[i].isSatisfied(aborted, rejected);
                                break;
                            case OPERATOR_NOT_XOR:
                                result = result == subNodes[i].isSatisfied(aborted, rejected);
                                break;
                        }
                    }
                }
            }

            return result;
        }
    }
}
