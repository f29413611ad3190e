package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;

import java.io.PrintWriter;

/**
 * Output of a plan module: its plan state, a synchronization flag per child, and an optional
 * data output (e.g. the value of an assignment).
 */
public final class PlanModuleOutputDataPoint extends DataPoint {
	public PlanModuleOutputDataPoint(final long validTime, final PlanState planState, final SynchronizationFlag[] synchronizationFlags, final DataPoint dataOutput, final boolean firstOfMultipleTransitions) {
		this(validTime, planState, synchronizationFlags, dataOutput, firstOfMultipleTransitions, true);
	}

	/**
	 * Create the data point.
	 * @param validTime See {@link DataPoint#DataPoint(long)}.
	 * @param planState The plan state.
	 * @param synchronizationFlags The flags for the children (by child index), may be <code>null</code>.
	 * @param dataOutput The data output, may be <code>null</code>.
	 * @param firstOfMultipleTransitions <code>true</code> iff more transitions follow in the same step.
	 * @param planStateHasChanged <code>true</code> iff the plan state changed with this point.
	 */
	public PlanModuleOutputDataPoint(final long validTime, final PlanState planState, final SynchronizationFlag[] synchronizationFlags, final DataPoint dataOutput, final boolean firstOfMultipleTransitions, final boolean planStateHasChanged) {
		super(validTime);
		this.planState = planState;
		this.synchronizationFlags = synchronizationFlags;
		this.dataOutput = dataOutput;
		this.firstOfMultipleTransitions = firstOfMultipleTransitions;
		this.planStateHasChanged = planStateHasChanged;
	}

	public PlanState getPlanState() {
		return planState;
	}

	/**
	 * Get the synchronization flag for a child.
	 * @param childIdx The index of the child.
	 * @return The flag; {@link SynchronizationFlag#NOTHING} if there is none for the child.
	 */
	public SynchronizationFlag getSynchronizationFlag(final int childIdx) {
		if (synchronizationFlags == null || childIdx < 0 || childIdx >= synchronizationFlags.length || synchronizationFlags[childIdx] == null)
			return SynchronizationFlag.NOTHING;
		return synchronizationFlags[childIdx];
	}

	public DataPoint getDataOutput() {
		return dataOutput;
	}

	public boolean isFirstOfMultipleTransitions() {
		return firstOfMultipleTransitions;
	}

	public boolean planStateHasChanged() {
		return planStateHasChanged;
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		return new PlanModuleOutputDataPoint(newValidTime, planState, synchronizationFlags, dataOutput, firstOfMultipleTransitions, planStateHasChanged);
	}

	/** @inheritDoc */
	public boolean isValid() {
		return planState != null && planState != PlanState.UNKNOWN;
	}

	/** @inheritDoc */
	public String toString() {
		String r = "VT:\t" + getValidTime() + "\tState:\t" + planState;
		if (synchronizationFlags != null)
			for (int i = 0; i < synchronizationFlags.length; i++)
				r += "\tFlag[" + i + "]:\t" + synchronizationFlags[i];
		if (dataOutput != null)
			r += "\tData:\t" + dataOutput.toString();
		return r;
	}

	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		log.println("<planModuleOutputDataPoint " + module.getLogAttributes() + " sourceIndex=\"" + module.getIndex() + "\" validTime=\"" + module.getTimestamp(getValidTime()) + "\" ticks=\"" + module.extractMicroTicks(getValidTime()) + "\" state=\"" + planState.getName() + "\"/>");
	}

	private final PlanState planState;
	private final SynchronizationFlag[] synchronizationFlags;
	private final DataPoint dataOutput;
	private final boolean firstOfMultipleTransitions;
	private final boolean planStateHasChanged;
}
