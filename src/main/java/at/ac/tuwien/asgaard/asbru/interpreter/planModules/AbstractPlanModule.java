/*
 * Runs one plan of a plan hierarchy as a state machine driven by incoming data point sets. Each
 * newData call unpacks a set holding seven condition inputs, a data input, the parent's output,
 * the time limits and one output per child, then feeds the conditions. checkItAll then dispatches
 * on the current state to a check method that can move the plan from CONSIDERED through POSSIBLE,
 * SYNCHRONIZING, ACTIVATED and SUSPENDED, or end it as REJECTED, ABORTED or COMPLETED. State
 * changes and the flags meant for children collect in an inner wrapper, and newData turns them
 * into an output data point only when something changed.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.PlanModuleOutputDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.ExecutionUnit;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.Condition;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public abstract class AbstractPlanModule extends BaseModule
{
	/**
	 * Positions in the incoming set. Indexes 0 to 6 are the conditions, which is why loops stop at
	 * 7; child i sits at 10 + i.
	 */
	public static final int INDEX_FILTER_PRECONDITION = 0;
	public static final int INDEX_SETUP_PRECONDITION = 1;
	public static final int INDEX_SUSPEND_CONDITION = 2;
	public static final int INDEX_REACTIVATE_CONDITION = 3;
	public static final int INDEX_COMPLETE_CONDITION = 4;
	public static final int INDEX_ABORT_FROM_SUSPENDED_CONDITION = 5;
	public static final int INDEX_ABORT_FROM_ACTIVATED_CONDITION = 6;
	public static final int INDEX_DATA_INPUT = 7;
	public static final int INDEX_PARENT = 8;
	public static final int INDEX_TIME_LIMITS = 9;
	public static final int INDEX_FIRST_CHILD = 10;

	/**
	 * Positions in the time-limit set. ESS to LFS are offsets added to the REF value; MIN and MAX
	 * are durations used as they are.
	 */
	public static final int INDEX_TIME_LIMITS_ESS = 0;
	public static final int INDEX_TIME_LIMITS_LSS = 1;
	public static final int INDEX_TIME_LIMITS_EFS = 2;
	public static final int INDEX_TIME_LIMITS_LFS = 3;
	public static final int INDEX_TIME_LIMITS_MIN = 4;
	public static final int INDEX_TIME_LIMITS_MAX = 5;
	public static final int INDEX_TIME_LIMITS_REF = 6;

	/**
	 * One name per condition index 0 to 6, in the same order as the INDEX constants.
	 */
	public static final String[] CONDITION_NAMES = {"filter", "setup", "suspend", "reactivate", "complete", "abort", "abort-from-activated"};

	protected String planName;
	protected int childIndex;
	protected SynchronizationMode synchronizationMode;
	protected PlanState planState;
	protected Condition[] conditions;
	/**
	 * Set on the first activation and cleared by reset, so firstTimeActivated runs once per
	 * initialization.
	 */
	protected boolean wasActivated;
	/**
	 * Tell a suspension caused by the plan's own suspend condition apart from one caused by a
	 * SUSPENDED parent; while suspendedParent is set, the reactivate condition cannot resume the
	 * plan.
	 */
	protected  boolean suspendedSelf;
	protected boolean suspendedParent;
	protected int childCount;
	/**
	 * -1 means unset for both numbers; instanceNumber is assigned on the first INITIALIZE seen in
	 * UNINSTANTIATED when a sequence number exists.
	 */
	protected int sequenceNumber;
	protected int instanceNumber;
	protected boolean justActivated;
	/**
	 * When true, a transition goes straight on into the next state's check in the same call;
	 * otherwise the output is marked as the first of several transitions and the next check waits
	 * for the next call.
	 */
	protected final boolean combinePlanStateTransitions;
	protected boolean setFirstOfMultipleTransitionsFlag;
	protected long previousInitializeTimeStep;
	protected final PlanModuleOutputFieldsWrapper outputWrapper;
	/**
	 * Set when a non-NOTHING flag goes to the children; newData clears it once a child reports a
	 * changed state at the current valid time.
	 */
	protected boolean noNewsFromChildrenSinceLastRestart;

	/**
	 * Absolute macro time points and durations, with -1 meaning no limit; recomputed on every
	 * initialization.
	 */
	protected long timeLimitEST;
	protected long timeLimitLST;
	protected long timeLimitEFT;
	protected long timeLimitLFT;
	protected long timeLimitMinDur;
	protected long timeLimitMaxDur;

	/**
	 * Macro time of the first activation, the base for the minimum and maximum duration checks.
	 */
	private long firstTimeActivatedTimePoint;

	/**
	 * Carries an INITIALIZE received in one call into the next call when this call's state could
	 * not consume it.
	 */
	private boolean pendingInitializeFlag;
	/**
	 * Compared by reference, not by value, to detect a parent output that was already read.
	 */
	private PlanModuleOutputDataPoint lastParentOutput;
	/**
	 * Both flag maps are created on first write; an absent map or id reads as false.
	 */
	private Map userConfirmationRequiredFlagMap;
	private Map userOverrideableFlagMap;

	protected AbstractPlanModule(String name, int childIndex, SynchronizationMode synchronizationMode, int childCount, boolean combinePlanStateTransitions)
	{
		this(name, childIndex, synchronizationMode, childCount, combinePlanStateTransitions, NO_DATA_POINT);
	}

	protected AbstractPlanModule(String name, int childIndex, SynchronizationMode synchronizationMode, int childCount, boolean combinePlanStateTransitions, int controlInputType)
	{
		// controlInputType defaults to NO_DATA_POINT in the shorter constructor.
		super(DATA_POINT_SET, PLAN_MODULE_OUTPUT_DATA_POINT, UPDATE_REGULAR, controlInputType);

		// childCount must be set before outputWrapper is built, because the wrapper's constructor
		// sizes its flag array from it.
		this.planName = name;
		this.synchronizationMode = synchronizationMode;
		this.childIndex = childIndex;
		this.childCount = childCount;
		this.combinePlanStateTransitions = combinePlanStateTransitions;

		// getPlanType is called before any subclass constructor body runs, so its result can only
		// rely on state that exists at this point.
		setEntityName(name + " (" + getPlanType() + ")");
		setType("plan-body");

		planState = PlanState.UNINSTANTIATED;
		// Each condition is built with its own index 0 to 6.
		conditions = new Condition[7];
		for(int i = 0; i < 7; ++i)
			conditions[i] = new Condition(i);
		instanceNumber = -1;
		sequenceNumber = -1;
		previousInitializeTimeStep = -1;
		outputWrapper = new PlanModuleOutputFieldsWrapper();
	}

	@Override
	public DataPoint newData(DataPoint newData)
	{
		DataPointSet dps = (DataPointSet)newData;
		// The parent's output is read at index 8.
		PlanModuleOutputDataPoint pmodp = (PlanModuleOutputDataPoint)dps.getDataPoint(INDEX_PARENT);
		// A flag is sent once: the same output of the parent, read again when the plan runs again
		// within the step, sends nothing.
		SynchronizationFlag syn = (pmodp == lastParentOutput) ? SynchronizationFlag.NOTHING : pmodp.getSynchronizationFlag(childIndex);
		lastParentOutput = pmodp;

		// Conditions are fed only when the type is "plan" or at time zero.
		if(isRealAsbruPlan() || manager.getNow() == 0)
		{
			for(int i = 0; i < 7; ++i)
			{
				DataPoint rawInput = dps.getDataPoint(i);
				// On INITIALIZE, a condition whose input module needs playback is reset first, so
				// the new instance does not build on earlier history.
				if(manager.getModuleEntry(getInput(i)).isPlaybackRequired() && syn == SynchronizationFlag.INITIALIZE)
					conditions[i].reset();
				conditions[i].processDataPoint(rawInput);
			}
		}

		// During playback only the conditions are updated; no state logic runs and null is
		// returned.
		if(!manager.isInPlayback())
		{
			PlanState parentState = pmodp.getPlanState();
			PlanState[] children = new PlanState[childCount];
			for(int i = 0; i < childCount; ++i)
			{
				PlanModuleOutputDataPoint child = (PlanModuleOutputDataPoint)dps.getDataPoint(INDEX_FIRST_CHILD + i);
				children[i] = child.getPlanState();
				// A child counts as news only if its output has this call's valid time and reports
				// a changed plan state.
				if((child.getValidTime() == newData.getValidTime()) && (child.planStateHasChanged()))
					noNewsFromChildrenSinceLastRestart = false;
			}

			checkItAll(newData.getValidTime(), parentState, syn, children, dps.getDataPoint(INDEX_DATA_INPUT), (DataPointSet)dps.getDataPoint(INDEX_TIME_LIMITS));

			// hasChanged also clears the flag, so each batch of changes yields one output, stamped
			// at real now + 1.
			if(outputWrapper.hasChanged())
				return outputWrapper.generatePlanModuleOutputDataPoint(manager.getNowReal() + 1L);
		}

		return null;
	}

	/**
	 * Clears the activation memory and any pending INITIALIZE before the plan re-enters
	 * CONSIDERED.
	 */
	protected void reset()
	{
		wasActivated = false;
		pendingInitializeFlag = false;
	}

	protected void checkItAll(long now, PlanState parentState, SynchronizationFlag syn, PlanState[] children, DataPoint dataInput, DataPointSet timeLimits)
	{
		boolean resetAfterInit = false;
		// OR-ing keeps a pending INITIALIZE from the previous call alive for this one.
		pendingInitializeFlag |= syn == SynchronizationFlag.INITIALIZE;

		// RESET from the parent overrides everything: the plan returns to UNINSTANTIATED, RESET
		// goes to every child, and pendingInitializeFlag is left as it was.
		if(syn == SynchronizationFlag.RESET)
		{
			setPlanState(PlanState.UNINSTANTIATED);
			outputWrapper.setSynchronizationFlags(SynchronizationFlag.RESET);
		}
		else
		{
			long validTime = now - manager.extractMicroTicks(now);
			// Cleared on every call; checkFirstTimeActivated sets it again only on the call of the
			// first activation.
			justActivated = false;
			// dispatch on the index of the current plan state
			switch(planState.getIndex())
			{
				// These are the states that wait for a parent INITIALIZE before (re)entering
				// CONSIDERED; there is no case for REJECTED, so a plan in that state does
				// nothing here. Any index not listed falls through untouched.
				case PlanState.INDEX_UNINSTANTIATED:
				case PlanState.INDEX_ABORTED:
				case PlanState.INDEX_COMPLETED:
					// Example: an INITIALIZE arrives while the plan is ACTIVATED, so it stays
					// pending. If the plan becomes ABORTED later in that call, the next call finds
					// the flag and re-enters CONSIDERED here.
					if(pendingInitializeFlag)
					{
						reset();
						// From UNINSTANTIATED with a sequence number, the Integer returned by add,
						// minus one, becomes the instance number: 3 gives instance 2, shown as
						// "inst#: 3". From ABORTED or COMPLETED, RESET goes to the children
						// instead.
						if(planState == PlanState.UNINSTANTIATED)
							if(sequenceNumber > -1)
								setInstanceNumber(((Integer)manager.getPlanInstancesMap().add(planName, new Integer(sequenceNumber))).intValue() - 1);
							else;
						else
							outputWrapper.setSynchronizationFlags(SynchronizationFlag.RESET);
						// Limits are read afresh from the current time-limit set on each
						// initialization.
						setTimeLimitValues(timeLimits);
						setPlanState(PlanState.CONSIDERED);
						if(combinePlanStateTransitions && !manager.isPlaybackTrigger(this, planState))
							checkConsidered(now, parentState, syn, children, dataInput);
						else
							outputWrapper.setFirstOfMultipleTransitionsFlag(true);
						previousInitializeTimeStep = extractMacroTime(now);
						// Stops the INITIALIZE consumed here from staying pending for the next
						// call.
						resetAfterInit = true;
					}
					break;
				case PlanState.INDEX_CONSIDERED:
					checkConsidered(now, parentState, syn, children, dataInput);
					break;
				case PlanState.INDEX_POSSIBLE:
					checkPossible(now, parentState, syn, children, dataInput);
					break;
				case PlanState.INDEX_SYNCHRONIZING:
					checkSynchronizing(now, parentState, syn, children, dataInput);
					break;
				case PlanState.INDEX_ACTIVATED:
					checkActivated(now, parentState, syn, children, dataInput);
					break;
				case PlanState.INDEX_SUSPENDED:
					checkSuspended(now, parentState, syn, children, dataInput);
					break;
			}
			// Runs after the dispatch, so a plan that reached ACTIVATED through any chain of
			// transitions in this call gets its first-activation hook in the same call.
			checkFirstTimeActivated(dataInput);
			pendingInitializeFlag = (syn == SynchronizationFlag.INITIALIZE) && !resetAfterInit;
		}
	}

	/**
	 * The order of checks sets the priority: rejection comes before abort, and abort before
	 * progress. Rejection happens once macro time is strictly past LST (no limit never rejects) or
	 * the filter can never be fulfilled again.
	 */
	protected void checkConsidered(long now, PlanState parentState, SynchronizationFlag syn, PlanState[] children, DataPoint dataInput)
	{
		assert planState == PlanState.CONSIDERED;

		if(timePointPassed(timeLimitLST, false, false) || conditions[INDEX_FILTER_PRECONDITION].willBeNeverMoreFulfilled())
			setPlanState(PlanState.REJECTED);
		else if(parentState.isTerminated() || (syn == SynchronizationFlag.ABORT))
			setPlanState(PlanState.ABORTED);
		else if(conditions[INDEX_FILTER_PRECONDITION].isFulfilled())
		{
			setPlanState(PlanState.POSSIBLE);
			// Chaining is skipped when the manager reports this plan and state as a playback
			// trigger.
			if(combinePlanStateTransitions && !manager.isPlaybackTrigger(this, planState))
				checkPossible(now, parentState, syn, children, dataInput);
			else
				outputWrapper.setFirstOfMultipleTransitionsFlag(true);
		}
	}

	/**
	 * Same priority as checkConsidered, but rejection here is driven by the setup precondition.
	 */
	protected void checkPossible(long now, PlanState parentState, SynchronizationFlag syn, PlanState[] children, DataPoint dataInput)
	{
		assert planState == PlanState.POSSIBLE;

		if(timePointPassed(timeLimitLST, false, false) || conditions[INDEX_SETUP_PRECONDITION].willBeNeverMoreFulfilled())
			setPlanState(PlanState.REJECTED);
		else if(parentState.isTerminated() || (syn == SynchronizationFlag.ABORT))
			setPlanState(PlanState.ABORTED);
		else if(timePointPassed(timeLimitEST, true, true))
		{
			// This is reached only when no EST is set or macro time is at or past EST, so with EST
			// 10 the plan may start at 10.
			if(conditions[INDEX_SETUP_PRECONDITION].isFulfilled())
			{
				// START and BOTH wait in SYNCHRONIZING for the parent's ACTIVATE; any other mode
				// activates at once.
				if((synchronizationMode == SynchronizationMode.START) || (synchronizationMode == SynchronizationMode.BOTH))
					setPlanState(PlanState.SYNCHRONIZING);
				else
				{
					setPlanState(PlanState.ACTIVATED);
					if(combinePlanStateTransitions && !manager.isPlaybackTrigger(this, planState))
						checkActivated(now, parentState, syn, children, dataInput);
					else
						outputWrapper.setFirstOfMultipleTransitionsFlag(true);
				}
			}
		}
	}

	protected void checkSynchronizing(long now, PlanState parentState, SynchronizationFlag syn, PlanState[] children, DataPoint dataInput)
	{
		assert planState == PlanState.SYNCHRONIZING;

		// SYNCHRONIZING has no abort or reject checks; only ACTIVATE from the parent moves the
		// plan on.
		if(syn == SynchronizationFlag.ACTIVATE)
		{
			setPlanState(PlanState.ACTIVATED);
			if(combinePlanStateTransitions && !manager.isPlaybackTrigger(this, planState))
				checkActivated(now, parentState, syn, children, dataInput);
			else
				outputWrapper.setFirstOfMultipleTransitionsFlag(true);
		}
	}

	/**
	 * An unconditional abort follows once the maximum duration is reached, with no limit meaning
	 * never: activated at 100 with max 20, the plan aborts at macro time 120.
	 */
	protected void checkActivated(long now, PlanState parentState, SynchronizationFlag sync, PlanState[] childStates, DataPoint dataInput)
	{
		assert planState == PlanState.ACTIVATED;

		// abort reasons only take effect once the minimum duration has passed
		if((conditions[INDEX_ABORT_FROM_ACTIVATED_CONDITION].isFulfilled() ||
			parentState.isTerminated() ||
			evaluatePropagationSpecification(childStates) ||
			timePointPassed(timeLimitLFT, false, false)) &&
			activatedDurationExceeded(timeLimitMinDur, true)
			)
			setPlanState(PlanState.ABORTED);
		else if(activatedDurationExceeded(timeLimitMaxDur, false))
			setPlanState(PlanState.ABORTED);
		else
		{
			// Both suspend reasons may apply in the same call; setting SUSPENDED twice leaves the
			// wrapper unchanged the second time.
			if(conditions[INDEX_SUSPEND_CONDITION].isFulfilled())
			{
				suspendedSelf = true;
				setPlanState(PlanState.SUSPENDED);
			}
			if(parentState == PlanState.SUSPENDED)
			{
				suspendedParent = true;
				setPlanState(PlanState.SUSPENDED);
			}
			// Completion is checked only if no suspension happened in this call.
			if(planState == PlanState.ACTIVATED)
			{
				// Every part must hold. A missing EFT or minimum duration counts as met, and the
				// continuation check is always true unless a subclass overrides it.
				if(conditions[INDEX_COMPLETE_CONDITION].isFulfilled() &&
					evaluateContinuationSpecification(childStates) &&
					timePointPassed(timeLimitEFT, true, true) &&
					activatedDurationExceeded(timeLimitMinDur, true)
					)
					setPlanState(PlanState.COMPLETED);
			}
		}
	}

	/**
	 * Uses the same abort rules as checkActivated, but here an ABORT flag from the parent also
	 * counts.
	 */
	protected void checkSuspended(long now, PlanState parentState, SynchronizationFlag syn, PlanState[] children, DataPoint dataInput)
	{
		assert planState == PlanState.SUSPENDED;

		// abort reasons only take effect once the minimum duration has passed
		if((conditions[INDEX_ABORT_FROM_SUSPENDED_CONDITION].isFulfilled() ||
			parentState.isTerminated() ||
			(syn == SynchronizationFlag.ABORT) ||
			evaluatePropagationSpecification(children) ||
			timePointPassed(timeLimitLFT, false, false)) &&
			activatedDurationExceeded(timeLimitMinDur, true)
			)
			setPlanState(PlanState.ABORTED);
		else if(activatedDurationExceeded(timeLimitMaxDur, false))
			setPlanState(PlanState.ABORTED);
		else
		{
			// While the suspend condition still holds, the plan stays suspended and marks itself
			// as the cause.
			if(conditions[INDEX_SUSPEND_CONDITION].isFulfilled())
			{
				suspendedSelf = true;
			}
			else if(conditions[INDEX_REACTIVATE_CONDITION].isFulfilled() &&
					!suspendedParent
					)
			{
				// RESUME and BOTH wait in SYNCHRONIZING for the parent; any other mode reactivates
				// directly.
				if((synchronizationMode == SynchronizationMode.BOTH) || (synchronizationMode == SynchronizationMode.RESUME))
					setPlanState(PlanState.SYNCHRONIZING);
				else
				{
					setPlanState(PlanState.ACTIVATED);
					if(combinePlanStateTransitions && !manager.isPlaybackTrigger(this, planState))
						checkActivated(now, parentState, syn, children, dataInput);
					else
						outputWrapper.setFirstOfMultipleTransitionsFlag(true); 
				}
				suspendedSelf = false;
			}
			// The parent's state is checked after the condition-driven resume, so in one call it
			// can still set or clear the parent mark.
			if(parentState == PlanState.SUSPENDED)
				suspendedParent = true;
			else if(parentState == PlanState.ACTIVATED)
			{
				// When the parent is active again but the plan suspended itself, only the parent
				// mark is cleared, and the plan waits for its reactivate condition.
				if(suspendedSelf)
					suspendedParent = false;
				else if(planState != PlanState.SYNCHRONIZING)
				{
					// A plan suspended only through its parent follows the parent back to
					// ACTIVATED, unless it just went to SYNCHRONIZING above.
					setPlanState(PlanState.ACTIVATED);
					if(combinePlanStateTransitions && !manager.isPlaybackTrigger(this, planState))
						checkActivated(now, parentState, syn, children, dataInput);
					else
						outputWrapper.setFirstOfMultipleTransitionsFlag(true); 
				}
			}
		}
	}

	/**
	 * The default lets completion depend on the plan's own conditions alone; subclasses can add
	 * checks over child states.
	 */
	protected boolean evaluateContinuationSpecification(PlanState[] children)
	{
		return true;
	}

	/**
	 * The default never aborts because of children.
	 */
	protected boolean evaluatePropagationSpecification(PlanState[] children)
	{
		return false;
	}

	/**
	 * Records the activation time used by the duration checks before calling the subclass hook.
	 */
	protected void checkFirstTimeActivated(DataPoint dataInput)
	{
		if((planState == PlanState.ACTIVATED) && !wasActivated)
		{
			justActivated = true;
			firstTimeActivatedTimePoint = extractMacroTime(manager.getNow());
			firstTimeActivated(dataInput);
			wasActivated = true;
		}
	}

	protected abstract void firstTimeActivated(DataPoint dataInput);

	public boolean isRealAsbruPlan()
	{
		return getType().equals("plan");
	}

	/**
	 * Returns false when no flags were ever set or the id is unknown.
	 */
	public boolean getUserConfirmationRequiredFlag(int id)
	{
		if(userConfirmationRequiredFlagMap == null)
			return false;
		else
		{
			Object flag = userConfirmationRequiredFlagMap.get(new Integer(id));
			return (flag == null) ? false : ((Boolean)flag).booleanValue();
		}
	}

	public boolean getUserOverrideableFlag(int id)
	{
		if(userOverrideableFlagMap == null)
			return false;
		else
		{
			Object flag = userOverrideableFlagMap.get(new Integer(id));
			return (flag == null) ? false : ((Boolean)flag).booleanValue();
		}
	}

	public void setUserConfirmationRequiredFlag(int id, boolean flag)
	{
		if(userConfirmationRequiredFlagMap == null)
			userConfirmationRequiredFlagMap = new HashMap(1);
		// Each id may be set only once.
		assert !userConfirmationRequiredFlagMap.containsKey(new Integer(id));
		userConfirmationRequiredFlagMap.put(new Integer(id), new Boolean(flag));
	}

	public void setUserOverrideableFlag(int id, boolean flag)
	{
		if(userOverrideableFlagMap == null)
			userOverrideableFlagMap = new HashMap(1);
		assert !userOverrideableFlagMap.containsKey(new Integer(id));
		userOverrideableFlagMap.put(new Integer(id), new Boolean(flag));
	}

	public String getPlanName()
	{
		return planName;
	}

	public abstract String getPlanType();

	public int getChildIndex()
	{
		return childIndex;
	}

	public SynchronizationMode getSynchronizationMode()
	{
		return synchronizationMode;
	}

	public void setSynchronizationMode(SynchronizationMode mode)
	{
		synchronizationMode = mode;
	}

	public int getSequenceNumber()
	{
		return sequenceNumber;
	}

	public void setSequenceNumber(int number)
	{
		// A sequence number can be assigned only once; the info text shows it 1-based.
		assert sequenceNumber == -1;

		sequenceNumber = number;
		setInfo("seq#: " + Integer.toString(number + 1));
	}

	public int getInstanceNumber()
	{
		return instanceNumber;
	}

	/**
	 * Also refreshes the info text, showing both numbers 1-based.
	 */
	protected void setInstanceNumber(int number)
	{
		instanceNumber = number;
		setInfo("inst#: " + Integer.toString(number + 1) + " / seq#: " + Integer.toString(sequenceNumber + 1));
	}

	/**
	 * Keeps the plan's own state and the pending output in step; the wrapper marks a change only
	 * when the state really differs.
	 */
	protected void setPlanState(PlanState newState)
	{
		planState = newState;
		outputWrapper.setPlanState(newState);
	}

	/**
	 * A negative limit returns returnValue. Example, LST 50 without equality: macro 50 has not
	 * passed, 51 has; EST 10 with equality has passed at 10.
	 */
	protected boolean timePointPassed(long timeLimit, boolean applyEquality, boolean returnValue)
	{
		if(timeLimit < 0)
			return returnValue;
		else
		{
			long macroTime = extractMacroTime(manager.getNow());
			return ((timeLimit < macroTime) || (applyEquality && (macroTime == timeLimit)));
		}
	}

	/**
	 * With a negative limit, returns returnValue; otherwise true once macro now is at least the
	 * first activation time plus the duration.
	 */
	protected boolean activatedDurationExceeded(long maxDur, boolean returnValue)
	{
		if(maxDur < 0)
			return returnValue;
		else
			return (extractMacroTime(manager.getNow()) >= (firstTimeActivatedTimePoint + maxDur));
	}

	private void setTimeLimitValues(DataPointSet timeLimits)
	{
		// Every limit starts at -1, so limits missing from the new set do not carry over from the
		// previous initialization.
		timeLimitEST = timeLimitLST = timeLimitEFT = timeLimitLFT = timeLimitMinDur = timeLimitMaxDur = -1;

		if(timeLimits.isValid())
		{
			TimeDataPoint ref = (TimeDataPoint)timeLimits.getDataPoint(INDEX_TIME_LIMITS_REF);
			// Offsets count only if REF is valid: REF 100 with ESS 5 gives EST 105. MIN and MAX
			// apply without REF.
			if(ref.isValid())
			{
				long baseTimePoint = ref.getValue();
				TimeDataPoint limit = (TimeDataPoint)timeLimits.getDataPoint(INDEX_TIME_LIMITS_ESS);
				if(limit.isValid())
					timeLimitEST = baseTimePoint + limit.getValue();
				limit = (TimeDataPoint)timeLimits.getDataPoint(INDEX_TIME_LIMITS_LSS);
				if(limit.isValid())
					timeLimitLST = baseTimePoint + limit.getValue();
				limit = (TimeDataPoint)timeLimits.getDataPoint(INDEX_TIME_LIMITS_EFS);
				if(limit.isValid())
					timeLimitEFT = baseTimePoint + limit.getValue();
				limit = (TimeDataPoint)timeLimits.getDataPoint(INDEX_TIME_LIMITS_LFS);
				if(limit.isValid())
					timeLimitLFT = baseTimePoint + limit.getValue();
			}
			TimeDataPoint min = (TimeDataPoint)timeLimits.getDataPoint(INDEX_TIME_LIMITS_MIN);
			if(min.isValid())
				timeLimitMinDur = min.getValue();
			TimeDataPoint max = (TimeDataPoint)timeLimits.getDataPoint(INDEX_TIME_LIMITS_MAX);
			if(max.isValid())
				timeLimitMaxDur = max.getValue();
		}
	}

	public String getUniqueLabel()
	{
		// A suffix appears only when the sequence number is above 1: 2 gives "#3", while -1, 0 and
		// 1 give none.
		return moduleName + "-" + planName + (sequenceNumber > 1 ? ("#" + Integer.toString(sequenceNumber + 1)) : "");
	}

	/**
	 * Collects output fields between emissions and tracks whether any changed; as an inner class
	 * it reads the plan's childCount, planName and noNews field.
	 */
	protected class PlanModuleOutputFieldsWrapper
	{
		private PlanState planState;

		private SynchronizationFlag[] synchronizationFlags;
		private DataPoint dataOutput;
		private boolean firstOfMultipleTransitions;

		private boolean hasChanged;
		private boolean planStateHasChanged;

		private PlanModuleOutputFieldsWrapper()
		{
			planState = PlanState.UNKNOWN;
			synchronizationFlags = new SynchronizationFlag[childCount];
			dataOutput = null;
			firstOfMultipleTransitions = false;
			// Starts as changed, so the first newData call outside playback emits an output.
			planStateHasChanged = true;
			hasChanged = true;
			Arrays.fill(synchronizationFlags, SynchronizationFlag.NOTHING);
		}

		protected void setPlanState(PlanState ps)
		{
			if(planState != ps)
			{
				planState = ps;
				hasChanged = true;
				planStateHasChanged = true;
			}
		}

		protected void setSynchronizationFlags(SynchronizationFlag syn)
		{
			for(int i = 0; i < synchronizationFlags.length; ++i)
			{
				if(synchronizationFlags[i] != syn)
				{
					synchronizationFlags[i] = syn;
					hasChanged = true;
				}
			}
			// Any flag other than NOTHING sent to the children counts as a restart.
			if(!syn.equals(SynchronizationFlag.NOTHING))
				noNewsFromChildrenSinceLastRestart = true;
		}

		protected void setSynchronizationFlag(int index, SynchronizationFlag syn)
		{
			if(synchronizationFlags[index] != syn)
			{
				synchronizationFlags[index] = syn;
				hasChanged = true;
			}
			if(syn != SynchronizationFlag.NOTHING)
				noNewsFromChildrenSinceLastRestart = true;
		}

		protected void setDataOutput(DataPoint data)
		{
			dataOutput = data;
			hasChanged = true;
		}

		protected void setFirstOfMultipleTransitionsFlag(boolean flag)
		{
			firstOfMultipleTransitions = flag;
		}

		/**
		 * Read-and-clear: a second call without a new change returns false.
		 */
		protected boolean hasChanged()
		{
			boolean ret = hasChanged;
			hasChanged = false;
			return ret;
		}

		protected DataPoint generatePlanModuleOutputDataPoint(long validTime)
		{
			if(ExecutionUnit.LOGGING)
				Logger.getLogger("AsbruInterpreter").info("Plan '" + planName + "' " + (getInfo() == null ? "" : ("(" + getInfo() + ") ")) + "generates output (" + (planStateHasChanged ? "new" : "old") + " '" + planState + "') at " + manager.getTimestamp(manager.getNow()) + "/" + manager.extractMicroTicks(manager.getNow()));
			// The flag array is cloned so the NOTHING reset below does not alter the emitted
			// point.
			PlanModuleOutputDataPoint pmodp = new PlanModuleOutputDataPoint(validTime, planState, (synchronizationFlags == null) ? null : synchronizationFlags.clone(), (dataOutput == null) ? null : dataOutput.copy(dataOutput.getValidTime()), firstOfMultipleTransitions, planStateHasChanged);
			dataOutput = null;
			firstOfMultipleTransitions = false;
			planStateHasChanged = false;
			// If any flag was not NOTHING, this reset sets hasChanged again, so the next newData
			// call emits a follow-up output with the cleared flags.
			setSynchronizationFlags(SynchronizationFlag.NOTHING);
			return pmodp;
		}
	}

}
