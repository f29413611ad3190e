/*
 * Runs a graph of modules in discrete time steps, and may replay part of it. Each call to step
 * first moves time to the earliest pending event: a due alarm, a queued output, raw data or,
 * failing those, the macro increment. It then walks the modules in graph order, giving each one
 * its control input, pre-alarms, new data by update modality and post-alarms, and then archiving
 * its output. Each Entry keeps a module's outputs ordered by valid time, and reports the time of
 * its next queued point into the shared dataQueueNextTimestep that getNextTimestep reads. When
 * plan states ask for it, a subset of modules is replayed from tick 0, with playback sources
 * serving their archived history, until playback time reaches real time. initialize must run
 * before step.
 */
package at.ac.tuwien.asgaard.asbru.framework;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.MergeableDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.MultipleValidTimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.PlanModuleOutputDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.PlanModuleOutputDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.helpers.AlarmQueue;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AbstractPlanModule;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Executes a set of modules.
 */
final class Executor extends ExecutionManager {

    //--------------------------- Variables ---------------------------------

    /**
     * If in playback, a list of modules that are in playback.
     */
    private List playbackList = new LinkedList();

    /**
     * Flags if method {@link #initialize} was already called since
     * {@link #clear}.
     */
    private boolean initialized = false;

    /**
     * The minimum of the next valid times in the data queues of all entries.
     */
    private long dataQueueNextTimestep = Long.MAX_VALUE;

    //--------------------------- Methods -----------------------------------

    /**
     * Calls the parent constructor with
     * <code>moduleEntry = Executor.Entry.class</code>.
     *
     * @param startDate    the initial date for method {@link #getNowReal}
     * @param timestep     the time step length to be used by method
     *                     {@link #getMacroIncrement}
     * @param monitorState passed on to the parent constructor
     */
    Executor(Date startDate, long timestep, String monitorState) {
        // Every cast of a graph entry to Entry in this class depends on the parent creating its
        // entries from the class passed here.
        super(Entry.class, startDate, timestep, monitorState);
    }

    /**
     * Rebuilds the run state on top of the parent's initialization. Playback is cleared, the
     * shared next-time minimum is emptied and every entry is reset in graph order.
     */
    public void initialize() throws ModuleConnectionException {
        super.initialize();
        playbackList.clear();
        dataQueueNextTimestep = Long.MAX_VALUE;
        Iterator iter = graph.getOrderedList().iterator();
        while (iter.hasNext()) {
            Entry entry = (Entry) iter.next();
            entry.reset();
            // Entry.reset has just put playback-required non-plan modules into PAUSED, so their
            // module reset is left to initializePlayback, which resets such modules when their
            // replay starts.
            if (entry.getState() != ModuleState.PAUSED) {
                entry.module.reset();
            }
        }
        // step throws until this flag is set, and clear drops it again.
        initialized = true;
    }

    public void clear() {
        initialized = false;
        playbackList.clear();
        super.clear();
    }

    private Entry getEntry(BaseModule module) {
        return (Entry) graph.getEntry(module);
    }

    /**
     * Sets {@link #dataQueueNextTimestep} to <code>dataQueueTimestep</code>,
     * if it is smaller than its current value.
     */
    private void updateDataQueueTimestamp(long dataQueueTimestep) {
        // Keeps a running minimum. step sets the field to Long.MAX_VALUE, then
        // Entry.getCurrentData and Entry.addData lower it with the valid time of each next queued
        // point they see.
        if (dataQueueTimestep < dataQueueNextTimestep) {
            dataQueueNextTimestep = dataQueueTimestep;
        }
    }

    /**
     * Returns the timestep of the next step to be executed.
     */
    public long getNextTimestep() {
        // Takes the minimum over the heads of both alarm queues, the queued-data minimum and the
        // raw-data time. For example, a pre-alarm at 50, a queued point at 40 and raw data at -1
        // give 40. With nothing pending, the result is -2 if raw data reports -2, and otherwise
        // -1.
        long result = Long.MAX_VALUE;
        if (preAlarmQueue.size() > 0)
            result = Math.min(result, preAlarmQueue.getFirst().timeout);
        if (postAlarmQueue.size() > 0)
            result = Math.min(result, postAlarmQueue.getFirst().timeout);
        // Negative values and Long.MAX_VALUE mean that no queued point is known, so they are left
        // out of the minimum.
        if (0 <= dataQueueNextTimestep && dataQueueNextTimestep < Long.MAX_VALUE)
            result = Math.min(result, dataQueueNextTimestep);
        long nextTimeRawData = getNextTimeRawData();
        // Negative raw-data times are sentinels and never count as a time step.
        if (nextTimeRawData >= 0L)
            result = Math.min(result, nextTimeRawData);
        if (result != Long.MAX_VALUE)
            return result;
        else if (nextTimeRawData == -2L)
            return -2L;
        else
            return -1L;
    }

    /**
     * Returns True if all step up to timestep
     * <code>timestep</code> are finished, i.e. the simulation that
     * started in timestep 0 has finished until timestep
     * <code>timestep</code>.
     */
    public boolean isFinished(long timestep) {
        // Works out the next step the way incrementNow does: a value that is not after now, which
        // includes the negative sentinels, becomes the macro increment of now. The run counts as
        // finished when that step lies beyond timestep, or when nothing at all is pending (-1). A
        // pending -2 therefore still reports unfinished while the macro increment is within
        // timestep.
        long originalNextTimestep = getNextTimestep();
        long nextTimestep = originalNextTimestep;
        if (nextTimestep <= getNow()) {
            nextTimestep = getMacroIncrement(getNow());
        }
        if (nextTimestep > timestep)
            return true;
        else
            return originalNextTimestep == -1L;
    }

    /**
     * With no final date the answer depends only on the data. Otherwise the date is turned into
     * ticks, moved to its macro increment, and checked with isFinished(long).
     */
    public boolean isFinished(Date finalDate) {
        if (finalDate == null) {
            return isDataFinished();
        } else {
            long finalTimestep = convertDateToTicks(finalDate);
            finalTimestep = getMacroIncrement(finalTimestep);
            return isFinished(finalTimestep);
        }
    }

    /**
     * Never finished while raw data still reports a time. After that it is finished when nothing
     * is pending, or when the next step is at or after the macro increment of real now.
     */
    public boolean isDataFinished() {
        if (getNextTimeRawData() >= 0L)
            return false;
        long nextTimestep = getNextTimestep();
        long now = getNowReal();
        now = getMacroIncrement(now);
        return nextTimestep == -1L || nextTimestep >= now;
    }

    /**
     * Executes the next step.
     */
    public void step() throws PlanStepOverflowException, CancelExecutionException {

        // step needs the entry reset and the alarm clearing done by initialize, so it refuses to
        // run without them.
        if (!initialized)
            throw new IllegalStateException("Manager not initialized");

        // Listeners are told about the new step before time advances.
        fireNewExecutionStep();

        // Prepare:
        incrementNow();
        // incrementNow has just moved now, or nowPlayback during a replay, and may have started or
        // ended a playback. That decides which list is walked below.
        checkPlanStepOverflow();

        // Cleared so that the getCurrentData and addData calls during this step collect a fresh
        // minimum for the next getNextTimestep.
        dataQueueNextTimestep = Long.MAX_VALUE;

        // During a replay only the replayed modules run. playbackList keeps their order from the
        // graph's ordered list.
        List orderedList = inPlayback ? playbackList : graph.getOrderedList();

        // For each module:
        Iterator modIter = orderedList.iterator();
        while (modIter.hasNext()) {
            Executor.Entry entry = (Executor.Entry) modIter.next();

            // Control input is offered only until newControlData returns true. The frozen flag
            // then stays set until reset or initializePlayback sets it again, and it starts out
            // frozen for modules with no control input type.
            if (!entry.isControlInputFrozen())
                entry.setControlInputFrozen(invokeNewControlData(entry));

            // Paused modules still receive control input, so they can be woken, but they produce
            // no output.
            if (entry.getState() == ModuleState.PAUSED)
                continue;

            // timeouts:
            if (entry.isAlarmsUsed()) {
                // Only entries that set an alarm through setPreAlarm or setPostAlarm look in the
                // queues. The asserts below expect every popped alarm to be due exactly now and to
                // belong to this module.
                List timeouts = preAlarmQueue.pop(getNow(), entry.module);
                if (timeouts.size() > 0) {
                    Iterator iter = timeouts.iterator();
                    while (iter.hasNext()) {
                        AlarmQueue.Alarm currentAlarm =
                                (AlarmQueue.Alarm) iter.next();
                        assert getNow() == currentAlarm.timeout;
                        assert entry.module == currentAlarm.module;
                        DataPoint newData =
                                entry.module.timeout(currentAlarm.timeout,
                                        currentAlarm.flag);
                        if (newData != null)
                            entry.addData(newData);
                    }
                }
            }

            // normal flow, by update modality of the module:
            switch (entry.module.getUpdateModality()) {
                // REGULAR modules run only when an input changed or a call was forced. DATA_SOURCE
                // modules run every step and get an undefined point at now. CONST modules run only
                // until their first real output. NO_OUTPUT modules are skipped.
                case BaseModule.UPDATE_REGULAR:
                    DataPoint newData = invokeNewData(entry);
                    if (newData != null)
                        entry.addData(newData);
                    break;
                case BaseModule.UPDATE_DATA_SOURCE:
                    newData = entry.module.newData(
                            DataPoint.createUndefined(entry.module.getOutputType(),
                                    getNow()));
                    if (newData != null)
                        entry.addData(newData);
                    break;
                case BaseModule.UPDATE_CONST:
                    // A valid time of -1 is the undefined point that reset puts in the queue. Once
                    // a real output becomes current, a CONST module is never called again until
                    // its next reset.
                    if (entry.getCurrentData().getValidTime() == -1L) {
                        newData = entry.module.newData(
                                DataPoint.createUndefined(entry.module.getOutputType(),
                                        getNow()));
                        if (newData != null)
                            entry.addData(newData);
                    }
                    break;
                case BaseModule.UPDATE_NO_OUTPUT:
                    // do nothing
                    break;
                default:
                    throw new IllegalArgumentException("Unknown module update modality: " +
                            entry.module.getUpdateModality());
            }

            // Post-alarms fire after the regular newData call, so their output can merge with that
            // call's output at the same valid time or be queued after it.
            if (entry.isAlarmsUsed()) {
                List timeouts = postAlarmQueue.pop(getNow(), entry.module);
                if (timeouts.size() > 0) {
                    Iterator iter = timeouts.iterator();
                    while (iter.hasNext()) {
                        AlarmQueue.Alarm currentAlarm =
                                (AlarmQueue.Alarm) iter.next();
                        assert getNow() == currentAlarm.timeout;
                        assert entry.module == currentAlarm.module;
                        DataPoint newData =
                                entry.module.timeout(currentAlarm.timeout,
                                        currentAlarm.flag);
                        if (newData != null)
                            entry.addData(newData);
                    }
                }
            }

            // Archiving happens before the event, and only archiveCurrentData's own conditions
            // decide whether the point enters dataHistory.
            entry.archiveCurrentData();

            // The event is fired only for a point that became current at this exact step. A
            // carried-over older point does not fire it again.
            if (entry.getCurrentData().getValidTime() == getNow())
                fireDataPointEvent(entry.getCurrentData(), entry.module);
        }

    }

    private void incrementNow() {
        // The assert requires every pending time to be negative or strictly after now. A value at
        // or before now falls back to the macro increment.
        long nextTimestep = getNextTimestep();
        assert (nextTimestep < 0L || nextTimestep > getNow()) :
                "Illegal timesteps in data sources";
        if (nextTimestep <= getNow()) {
            nextTimestep = getMacroIncrement(getNow());
        }
        // During a replay only nowPlayback advances. When it would reach real now, playback ends
        // instead, and the assert requires replay time to land exactly on real now rather than
        // jump past it.
        if (inPlayback) {
            // playback
            if (nextTimestep >= getNowReal()) {
                assert nextTimestep == getNowReal() :
                        "Internal time corrupted";
                finishPlayback();
            } else {
                nowPlayback = nextTimestep;
            }
        } else {
            // !inPlayback
            now = nextTimestep;
            // In real time, plan outputs valid at the new now may demand a replay, and that replay
            // starts with the steps that follow.
            Collection toPlayback = monitorPlanStates();
            if (toPlayback != null && toPlayback.size() > 0)
                initializePlayback(toPlayback);
        }
    }

    /**
     * Calls newData only when some input has a point valid exactly now, or a forced call is
     * pending. Because of the short-circuit, a pending forced call is not used up in a step where
     * an input also changed. It stays set for a later step.
     */
    private DataPoint invokeNewData(Executor.Entry entry) {

        assert entry.getInputCount() > 0 : "No input modules";

        if (checkNewInput(entry.getInputsList()) || entry.newDataForced()) {
            // inputs changed
            DataPoint inputData = getCurrentInput(entry.getInputsList(),
                    entry.module.getInputType(), false);

            if (inputData == null) // new input but inputData == null
                return null;

            DataPoint newData = entry.module.newData(inputData);

            // A plan module that reports the first of several transitions is called again on the
            // next step even without new input, so the remaining transitions can come out. Its
            // output is cast to PlanModuleOutputDataPoint here.
            if (newData != null && entry.module instanceof AbstractPlanModule &&
                    ((PlanModuleOutputDataPoint) newData).isFirstOfMultipleTransitions())
                entry.forceNewDataCall();

            return newData;
        } else
            // no new input
            return null;
    }

    /**
     * The return value becomes the entry's frozen flag. At playback tick 0 control input is always
     * sent, even if unchanged, and it is read against real now through getCurrentInput(..., true).
     */
    private boolean invokeNewControlData(Executor.Entry entry) {

        assert entry.getControlInputCount() > 0 : "No control input modules";

        // At tick 0 of a replay control data is delivered whether or not it changed since the last
        // step.
        if ((inPlayback && (getNowPlayback() == 0L) )||
                checkNewInput(entry.getControlInputsList())) {
            // inputs changed
            DataPoint inputData = getCurrentInput(entry.getControlInputsList(),
                    entry.module.getControlInputType(), true);

            if (inputData == null) // new input but inputData == null
                return false;

            return entry.module.newControlData(inputData, entry.getState());

        } else
            // control input has not changed
            return false;
    }

    private boolean checkNewInput(List inputs) {
        // True if any input's current point is valid exactly at now. The scan stops at the first
        // such input, so getCurrentData, with its trimming and its queued-time update, is not
        // called here for the inputs after it.
        switch (inputs.size()) {
            case 0:
                return false;
            case 1:
                return ((Entry) inputs.get(0)).getCurrentData().getValidTime() == getNow();
            case 2:
                return ((Entry) inputs.get(0)).getCurrentData().getValidTime() == getNow() ||
                        ((Entry) inputs.get(1)).getCurrentData().getValidTime() == getNow();
            default:
                Iterator iter = inputs.iterator();
                while (iter.hasNext()) {
                    Entry input = (Entry) iter.next();
                    if (input.getCurrentData().getValidTime() == getNow())
                        return true;
                }
                return false;
        }
    }

    /**
     * A single input of a non-set type is passed on as it is. DATA_POINT_SET and
     * PLAN_MODULE_OUTPUT_DATA_POINT_SET are always wrapped, even with one input. An input whose
     * point is not of the class the type expects causes a ClassCastException.
     */
    private DataPoint getCurrentInput(List inputs, int type, boolean controlInput) {
        if (inputs.size() == 0) {
            throw new IllegalArgumentException("no inputs");
        } else if (inputs.size() == 1 &&
                type != BaseModule.DATA_POINT_SET &&
                type != BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT_SET) {
            return ((Entry) inputs.get(0)).getCurrentData(controlInput);
        } else {
            // more than one input:
            DataPoint result;
            // The set's valid time is the largest valid time among its members, starting from 0 so
            // that undefined members at -1 cannot lower it. For example, members at 30, -1 and 45
            // give 45, and members all at -1 give 0.
            long validTime; // check type of data
            switch (type) {
                case BaseModule.INT_DATA_POINT_SET_N_ARY:
                case BaseModule.INT_DATA_POINT_SET_BINARY:
                case BaseModule.INT_DATA_POINT_SET:
                    IntDataPoint[] inputIntSet = new IntDataPoint[inputs.size()];
                    validTime = 0L;
                    for (int i = 0; i < inputs.size(); i++) {
                        inputIntSet[i] = (IntDataPoint)
                                ((Entry) inputs.get(i)).getCurrentData(controlInput);
                        if (inputIntSet[i].getValidTime() > validTime)
                            validTime = inputIntSet[i].getValidTime();
                    }
                    result = new IntDataPointSet(validTime, inputIntSet);
                    break;
                case BaseModule.FLOAT_DATA_POINT_SET_BINARY:
                case BaseModule.FLOAT_DATA_POINT_SET_N_ARY:
                case BaseModule.FLOAT_DATA_POINT_SET:
                    FloatDataPoint[] inputFloatSet = new FloatDataPoint[inputs.size()];
                    validTime = 0L;
                    for (int i = 0; i < inputs.size(); i++) {
                        inputFloatSet[i] = (FloatDataPoint)
                                ((Entry) inputs.get(i)).getCurrentData(controlInput);
                        if (inputFloatSet[i].getValidTime() > validTime)
                            validTime = inputFloatSet[i].getValidTime();
                    }
                    result = new FloatDataPointSet(validTime, inputFloatSet);
                    break;
                // Several inputs declared as ANY_DATA_POINT are combined into a plain
                // DataPointSet.
                case BaseModule.ANY_DATA_POINT:
                case BaseModule.DATA_POINT_SET:
                    DataPoint[] inputDataSet = new DataPoint[inputs.size()];
                    validTime = 0L;
                    for (int i = 0; i < inputs.size(); i++) {
                        inputDataSet[i] = ((Entry) inputs.get(i)).getCurrentData(controlInput);
                        if (inputDataSet[i].getValidTime() > validTime)
                            validTime = inputDataSet[i].getValidTime();
                    }
                    result = new DataPointSet(validTime, inputDataSet);
                    break;
                case BaseModule.EPISODE_DATA_POINT_SET:
                case BaseModule.EPISODE_DATA_POINT_SET_BINARY:
                case BaseModule.EPISODE_DATA_POINT_SET_N_ARY:
                    EpisodeDataPoint[] inputEpiSet = new EpisodeDataPoint[inputs.size()];
                    validTime = 0L;
                    for (int i = 0; i < inputs.size(); i++) {
                        DataPoint currentDP = ((Entry) inputs.get(i)).getCurrentData(controlInput);
                        inputEpiSet[i] = (EpisodeDataPoint) currentDP;
                        if (currentDP.getValidTime() > validTime)
                            validTime = currentDP.getValidTime();
                    }
                    result = new EpisodeDataPointSet(validTime, inputEpiSet);
                    break;
                case BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT_SET:
                    PlanModuleOutputDataPoint[] inputPMOSet =
                            new PlanModuleOutputDataPoint[inputs.size()];
                    validTime = 0L;
                    for (int i = 0; i < inputs.size(); i++) {
                        inputPMOSet[i] = (PlanModuleOutputDataPoint)
                                ((Entry) inputs.get(i)).getCurrentData(controlInput);
                        if (inputPMOSet[i].getValidTime() > validTime)
                            validTime = inputPMOSet[i].getValidTime();
                    }
                    result = new PlanModuleOutputDataPointSet(validTime, inputPMOSet);
                    break;
                case BaseModule.TIME_DATA_POINT_SET:
                case BaseModule.TIME_DATA_POINT_SET_BINARY:
                case BaseModule.TIME_DATA_POINT_SET_N_ARY:
                    TimeDataPoint[] inputTimeSet = new TimeDataPoint[inputs.size()];
                    validTime = 0L;
                    for (int i = 0; i < inputs.size(); i++) {
                        DataPoint currentDP = ((Entry) inputs.get(i)).getCurrentData(controlInput);
                        inputTimeSet[i] = (TimeDataPoint) currentDP;
                        if (currentDP.getValidTime() > validTime)
                            validTime = currentDP.getValidTime();
                    }
                    result = new TimeDataPointSet(validTime, inputTimeSet);
                    break;
                default:
                    throw new UnsupportedOperationException(
                            "No implementation for type " + type);
            }
            return result;
        }
    }

    /**
     * Starts a replay from tick 0. Each module to replay is prepared, and the inputs feeding it
     * are rewound to their history. Then playbackList and the array sent to listeners are built in
     * graph order.
     */
    private void initializePlayback(Collection toPlayback) {
        // prepare:
        if (toPlayback.size() == 0)
            throw new IllegalArgumentException("toPlayback.size() == 0");
        nowPlayback = 0L;
        inPlayback = true;
        // setup playbackList
        playbackList.clear();
        Iterator iter = toPlayback.iterator();
        while (iter.hasNext()) {
            BaseModule module = (BaseModule) iter.next();
            Entry entry = getEntry(module);
            entry.initializePlayback();
            // Plan modules keep their module state. Entry.initializePlayback only puts an
            // undefined head in their queue.
            if (!(module instanceof AbstractPlanModule))
                module.reset();
            // Inputs of a replayed module serve archived history, unless they are being replayed
            // themselves, which initializePlaybackSource checks by state.
            if (entry.getInputCount() > 0) {
                List inputs = entry.getInputsList();
                for (int i = 0; i < inputs.size(); i++) {
                    ((Entry) inputs.get(i)).initializePlaybackSource();
                }
            }
        }
        // plist has one slot per module in toPlayback and is filled in graph order.
        BaseModule[] plist = new BaseModule[toPlayback.size()];
        int index = 0;
        iter = graph.getOrderedList().iterator();
        while (iter.hasNext()) {
            Executor.Entry entry = (Executor.Entry) iter.next();
            if (toPlayback.contains(entry.module)) {
                playbackList.add(entry);
                plist[index++] = entry.module;
            }
        }
        firePlaybackEvent(plist);
    }

    /**
     * Ends the replay. Replayed modules and the sources that served history go back to real time,
     * and listeners get a null array to mark the end.
     */
    private void finishPlayback() {

        inPlayback = false;
        nowPlayback = -1L;

        // find out which modules were in playback mode
        Iterator iter = graph.getOrderedList().iterator();
        while (iter.hasNext()) {
            Entry entry = (Entry) iter.next();
            // all plan modules and playback sources were involved
            if (!(entry.isActivePlaybackSource() || entry.getState() == ModuleState.PLAYBACK))
                continue;
            entry.finishPlayback();
        }
        playbackList.clear();

        firePlaybackEvent(null);
    }

    /**
     * Checks each plan module whose current output is valid at real now and carries a plan state.
     * First, modules the monitor lists for reset are reset if they are in REALTIME. Then the
     * modules listed for playback are collected once all their non-plan members are PAUSED.
     * Returns null when no plan state names playback modules. It can also return an empty set,
     * which incrementNow ignores.
     */
    private Collection monitorPlanStates() {
        Set planStates = null;
        Iterator iter = planModules.iterator();
        while (iter.hasNext()) {
            Entry entry = (Entry) iter.next();
            AbstractPlanModule module = (AbstractPlanModule) entry.module;
            PlanModuleOutputDataPoint data =
                    (PlanModuleOutputDataPoint) entry.getCurrentData();
            if (data.getValidTime() == getNowReal() &&
                    data.getPlanState() != null) {
                Set resetModules = graph.planStateMonitor.getResetModules(module,
                        data.getPlanState());
                if (resetModules != null) {
                    // not null if the current state requires some modules to
                    // reset
                    Iterator iter2 = resetModules.iterator();
                    while (iter2.hasNext()) {
                        Entry entry2 = getEntry((BaseModule) iter2.next());
                        if (entry2.getState() == ModuleState.REALTIME) {
                            // Entry.reset puts playback-required non-plan modules into PAUSED, and
                            // that is the state the playback check below counts.
                            entry2.reset();
                        }
                    }
                }
                Set playbackModules = graph.planStateMonitor.getPlaybackModules(
                        module, data.getPlanState());
                if (playbackModules != null) {
                    // not null if the current state requires some modules to
                    // enter playback
                    if (planStates == null)
                        planStates = new HashSet();
                    // Plan modules are left out of both counts. For example, a set of plan P with
                    // A and B adds all three when A and B are paused, is skipped when neither is
                    // paused, and throws when only A is paused.
                    int shouldPlayback = playbackModules.size();
                    int isOnPause = 0;
                    Iterator iter2 = playbackModules.iterator();
                    while (iter2.hasNext()) {
                        Entry entry2 = getEntry((BaseModule) iter2.next());
                        if (entry2.module instanceof AbstractPlanModule) {
                            shouldPlayback--;
                            continue; // plan modules are not counted
                        }
                        if (entry2.getState() == ModuleState.PAUSED)
                            isOnPause++;
                    }
                    if (isOnPause == 0) {
                        // not yet reset for playback
                        continue; // next plan
                    }
                    if (isOnPause == shouldPlayback)
                        planStates.addAll(playbackModules);
                    else
                        throw new IllegalStateException("Some modules are not " +
                                "reset for playback");
                }
            }
        }
        return planStates;
    }

    /**
     * Marks the entry so that step looks in the alarm queues for this module. Entry.reset clears
     * the mark.
     */
    public void setPostAlarm(BaseModule module, long timeout, int flag) {
        super.setPostAlarm(module, timeout, flag);
        getEntry(module).setAlarmsUsed();
    }

    public void setPreAlarm(BaseModule module, long timeout, int flag) {
        super.setPreAlarm(module, timeout, flag);
        getEntry(module).setAlarmsUsed();
    }

    //--------------------------- Subclasses --------------------------------

    static class Entry extends ModuleGraphManager.BaseEntry {

        //----------------------- Variables ---------------------------------

        /**
         * Queue of saved data points.
         */
        private LinkedList dataQueue;

        /**
         * For playback sources, the history of data points archived at their
         * valid time steps.
         */
        private LinkedList dataHistory;

        /**
         * In playback mode, contains a {@link ListIterator} for the
         * dataHistory.
         */
        private ListIterator playbackIterator;

        /**
         * Flags if the new-data-method of the module of this entry shall be
         * invoked even if no input changed.
         */
        private boolean newDataForced;

        /**
         * The manager (for convenience).
         */
        private Executor manager;

        /**
         * Step time at which getCurrentData last settled the queue head as current, so later calls
         * in the same step return the head without scanning again. It is -1 after a reset or a
         * playback change.
         */
        private long currentDataValid;

        private boolean alarmsUsed;

        /**
         * Read once for Executor. Checks guarded by it throw AssertionError only when assertions
         * are enabled.
         */
        private static final boolean assertionsOff = !Executor.class.desiredAssertionStatus();

        //----------------------- Methods -----------------------------------


        public Entry(BaseModule module) {
            super(module);
            // The module's manager must be set before the entry is built, and it is cast to
            // Executor.
            if (module.manager == null)
                throw new IllegalArgumentException("The manager of the " +
                        "module must be set");
            this.manager = (Executor) module.manager;
            this.dataQueue = new LinkedList();
            this.alarmsUsed = false;
        }

        public boolean isActivePlaybackSource() {
            // A playback source is active only while it holds an iterator.
            // initializePlaybackSource sets the iterator, and finishPlayback and reset clear it.
            return isPlaybackSource() && playbackIterator != null;
        }

        /**
         * Shadows {@link ModuleGraphManager.BaseEntry#setPlaybackSource}.
         */
        void setPlaybackSource(boolean isPlaybackSource) {
            // Returns early when the value is unchanged, so the existing history is not thrown
            // away.
            if (isPlaybackSource == isPlaybackSource())
                return;
            super.setPlaybackSource(isPlaybackSource);
            if (isPlaybackSource)
                dataHistory = new LinkedList();
            else
                dataHistory = null;
        }

        /**
         * Resets this entry.
         */
        private void reset() {
            // Leaves the queue with exactly one undefined point at -1. For playback sources the
            // history is restarted with that same point, which initializePlaybackSource later
            // checks is at its head. Any alarms pending for the module are dropped.
            dataQueue.clear();
            if (dataHistory != null)
                dataHistory.clear();
            currentDataValid = -1L;
            playbackIterator = null;
            // Non-plan modules that need playback wait in PAUSED until a replay starts. All other
            // modules run in REALTIME.
            setState(isPlaybackRequired() && !(module instanceof AbstractPlanModule) ?
                    ModuleState.PAUSED : ModuleState.REALTIME);
            setControlInputFrozen(module.getControlInputType() == BaseModule.NO_DATA_POINT);
            dataQueue.addLast(module.createUndefined(-1L));
            if (isPlaybackSource())
                dataHistory.add(dataQueue.getLast());
            manager.preAlarmQueue.remove(module);
            manager.postAlarmQueue.remove(module);
            alarmsUsed = false;
        }

        /**
         * Called by {@link Executor#initializePlayback} for this module if
         * switching to playback is necessary.
         */
        private void initializePlayback() {
            // Non-plan modules must already be PAUSED through reset, which has also left their
            // queue with only the undefined point. Plan modules may be in any state, so an
            // undefined head is added if their queue lacks one, and replayed output then starts
            // from undefined.
            if (!assertionsOff && !isPlaybackRequired())
                throw new AssertionError("Module not initialized for playback");
            // In real time, a module modality must be either "paused" or 
            // "plan module":
            if (getState() != ModuleState.PAUSED && !(module instanceof AbstractPlanModule))
                throw new IllegalStateException("Module for playback is not paused");
            // add undefined datapoint to queue of plan modules
            if (module instanceof AbstractPlanModule &&
                    ((DataPoint) dataQueue.getFirst()).getValidTime() != -1L) {
                dataQueue.addFirst(module.createUndefined(-1L));
            }
            setControlInputFrozen(module.getControlInputType() == BaseModule.NO_DATA_POINT);
            currentDataValid = -1L;
            setState(ModuleState.PLAYBACK);
        }

        /**
         * Called by {@link Executor#initializePlayback} for this module if
         * it is an input source for a module that switched to playback.
         */
        private void initializePlaybackSource() {
            if (!assertionsOff && !isPlaybackSource())
                throw new AssertionError("Module must be a playback source");
            // Only sources in REALTIME replay from history. A source that is itself in PLAYBACK
            // produces fresh output. The iterator is created only once per replay, so a source
            // feeding several replayed modules is not rewound repeatedly.
            if (getState() == ModuleState.REALTIME) {
                if (playbackIterator == null) {
                    // only first playback source not in playback resets iterator
                    currentDataValid = -1L;
                    playbackIterator = dataHistory.listIterator();
                }
                // dataHistory always contains invalid data point at start:
                if (!assertionsOff && (dataHistory.isEmpty() || ((DataPoint) dataHistory.getFirst()).getValidTime() != -1L))
                    throw new AssertionError("Entry#dataHistory corrupted");
            } // else: playback
        }

        /**
         * Called by {@link Executor#finishPlayback} for this module if it
         * was in playback.
         */
        private void finishPlayback() {
            // A paused module here throws. A replayed module returns to REALTIME. A source that
            // served history loses its iterator, so the next replay rewinds it.
            if (!assertionsOff && !isPlaybackRequired() && !isActivePlaybackSource())
                throw new AssertionError();
            if (getState() == ModuleState.PAUSED)
                throw new IllegalStateException("Module is paused");
            if (getState() == ModuleState.PLAYBACK) {
                setState(ModuleState.REALTIME);
                // Setting the flag makes invokeNewData call a plan module on its first real-time
                // step after the replay, even if its inputs did not change.
                if (module instanceof AbstractPlanModule) {
                    // force new data calls for switches to this state
                    newDataForced = true;
                }
            } else if (getState() == ModuleState.REALTIME && isActivePlaybackSource()) {
                // reset for next playback
                playbackIterator = null;
                currentDataValid = -1L;
            }
        }

        /**
         * Enables the next call of {@link #newDataForced} to return True.
         */
        private void forceNewDataCall() {
            newDataForced = true;
        }

        /**
         * If {@link #newDataForced}, disables it and returns True.
         */
        private boolean newDataForced() {
            // Reading the flag also clears it, so each forced call is used at most once.
            if (newDataForced) {
                newDataForced = false;
                return true;
            } else
                return false;
        }

        /**
         * Returns the last non-future data point of the module. In playback,
         * can return data points that are <i>not</i> one of the current
         * execution step.
         */
        private DataPoint getCurrentData() {
            // An active playback source read during a replay walks its history forward to the last
            // point valid at or before now. It reports the time of the point after that to the
            // manager, and leaves the iterator just before the result so the next call starts
            // there. Every other case reads from dataQueue and removes the points that now lie in
            // the past.
            DataPoint result = null;
            long now = manager.getNow();
            if (manager.isInPlayback() &&
                    getState() == ModuleState.REALTIME && isActivePlaybackSource()) {
                // special case: search data point in dataHistory
                if (!assertionsOff && !playbackIterator.hasNext())
                    throw new AssertionError("Entry#playbackIterator corrupted");
                // For example, with history at -1, 10, 20, 30 and now 20, the walk reads -1, 10
                // and 20, returns 20, peeks at 30 to report it, and steps back to just before 20.
                // With now 25 it returns 20, reports 30 and also ends before 20.
                do {
                    DataPoint currentPoint = (DataPoint) playbackIterator.next();
                    if (currentPoint.getValidTime() < now) {
                        result = currentPoint;
                        if (playbackIterator.hasNext())
                            continue;
                        else {
                            playbackIterator.previous();
                            break;
                        }
                    } else if (currentPoint.getValidTime() == now) {
                        result = currentPoint;
                        if (playbackIterator.hasNext()) {
                            DataPoint nextPoint = (DataPoint) playbackIterator.next();
                            manager.updateDataQueueTimestamp(nextPoint.getValidTime());
                            // set iterator back:
                            playbackIterator.previous(); // for nextPoint
                        }
                        playbackIterator.previous(); // for currentPoint
                        break; // the loop
                    } else {
                        manager.updateDataQueueTimestamp(currentPoint.getValidTime());
                        // set iterator back:
                        playbackIterator.previous(); // for currentPoint
                        // The second step back moves over the result point as well, so the next
                        // call reads it again and can still return it if nothing newer is due.
                        playbackIterator.previous(); // for next time
                        break; // the loop
                    }
                } while (playbackIterator.hasNext());
                if (!assertionsOff && result == null)
                    throw new AssertionError("Entry#playbackIterator corrupted");
            } else {
                if (!assertionsOff && dataQueue.size() <= 0)
                    throw new AssertionError("Entry#dataQueue corrupted");
                DataPoint first = (DataPoint) dataQueue.getFirst();
                // The head is returned as it is when it was already settled for this step, or when
                // it is the only point. Size 1 means that the else-if below always has a second
                // point to read.
                if (currentDataValid == now || dataQueue.size() == 1) {
                    if (!assertionsOff && first.getValidTime() > now)
                        throw new AssertionError();
                    result = first;
                } else if (first.getValidTime() == now) {
                    manager.updateDataQueueTimestamp(((DataPoint) dataQueue.get(1)).
                            getValidTime());
                    currentDataValid = now;
                    result = first;
                } else {
                    // Drops each point whose successor is also at or before now, then returns the
                    // last point not after now. For example, a queue at -1, 10, 20, 40 with now 20
                    // becomes 20, 40, returns 20 and reports 40. A head later than now throws
                    // AssertionError.
                    ListIterator iter = dataQueue.listIterator();
                    DataPoint point1 = (DataPoint) iter.next();
                    DataPoint point2;
                    while (true) {
                        point2 = (DataPoint) (iter.hasNext() ? iter.next() : null);
                        if (point1.getValidTime() >= now) {
                            if (point1.getValidTime() == now) {
                                result = point1;
                                break;
                            }
                            throw new AssertionError(); // error
                        } else {
                            if (point2 == null || point2.getValidTime() > now) {
                                result = point1;
                                break;
                            }
                            iter.previous(); // point2
                            iter.previous(); // point1
                            iter.remove(); // drop the outdated point1
                            iter.next(); // -> point2
                            // now: continue
                        }
                        point1 = point2;
                    }
                    if (point2 != null)
                        manager.updateDataQueueTimestamp(point2.getValidTime());
                    currentDataValid = now;
                    if (!assertionsOff && result == null)
                        throw new AssertionError("Entry#dataQueue corrupted");
                }
            }
            return result;
        }

        /**
         * Control inputs are read against real now even during a replay. The result is the last
         * queued point not after real now. The queue is not trimmed and no next time is reported.
         */
        private DataPoint getCurrentData(boolean asControlInput) {

            if (!asControlInput)
                return getCurrentData();

            DataPoint result = null;
            ListIterator iter = dataQueue.listIterator();
            if (!assertionsOff && !iter.hasNext())
                throw new AssertionError("Entry#dataQueue corrupted");
            do {
                DataPoint currentPoint = (DataPoint) iter.next();
                if (currentPoint.getValidTime() < manager.getNowReal()) {
                    result = currentPoint;
                    continue;
                } else if (currentPoint.getValidTime() == manager.getNowReal()) {
                    result = currentPoint;
                    break;
                }
            } while (iter.hasNext());
            if (!assertionsOff && result == null)
                throw new AssertionError("Entry#dataQueue corrupted");

            return result;
        }

        /**
         * Adds a new output data point to the data queue of this entry,
         * ordered by valid time. A data point with the same valid time as a
         * queued {@link MergeableDataPoint} is merged with it.
         *
         * @param newData The new data point to be added to the entry's data queue.
         */
        private void addData(DataPoint newData) {

            // Input check:
            long now = manager.getNow();
            // Points older than the current step are always rejected. The exception type depends
            // on whether assertions are on.
            if (newData.getValidTime() < now) {
                if (!assertionsOff)
                    throw new AssertionError(
                            "newData.getValidTime() < getNow()");
                else
                    throw new IllegalArgumentException(
                            "newData.getValidTime() < getNow()");
            }
            // Plan module outputs must have a valid time strictly after real now.
            if (newData.getValidTime() <= manager.getNowReal()) {
                if (newData instanceof PlanModuleOutputDataPoint) {
                    throw new IllegalArgumentException("Output of "
                            + getModule().getName() + ": "
                            + "getValidTime() <= getNowReal()!");
                }
            }

            // Only exactly this class is split up. Each contained point is added on its own and
            // passes through the same checks.
            if (newData.getClass() == MultipleValidTimeDataPoint.class) {
                MultipleValidTimeDataPoint data =
                        (MultipleValidTimeDataPoint) newData;
                for (int i = 0; i < data.getDataPointCount(); i++)
                    addData(data.getDataPoint(i));

            } else if (dataQueue.isEmpty()) {
                dataQueue.addFirst(newData);
            } else if (newData.getValidTime() == now) {
                // An output valid now becomes the head. All queued points at or before now are
                // removed first, and only the last removed one is merged with the new point if it
                // is valid now and mergeable. A null merge keeps the new point alone. For example,
                // a queue of -1, 10, 20 at now 20 leaves only the merged point.
                DataPoint poppedData = null;
                while (dataQueue.size() > 0 &&
                        ((DataPoint) dataQueue.getFirst()).getValidTime() <= now)
                    poppedData = (DataPoint) dataQueue.removeFirst();
                if (poppedData != null && poppedData.getValidTime() == now &&
                        poppedData instanceof MergeableDataPoint) {
                    DataPoint mergedData = ((MergeableDataPoint) poppedData).
                            merge(newData);
                    if (mergedData != null)
                        newData = mergedData;
                }
                dataQueue.addFirst(newData);
            } else {
                // Find position to add newData:
                manager.updateDataQueueTimestamp(newData.getValidTime());
                // Future outputs are placed by searching back from the tail. An equal valid time
                // replaces the queued point, merging when it can. A smaller one gets the new point
                // inserted after it. Reaching the head puts the new point first.
                ListIterator iter = dataQueue.listIterator(dataQueue.size());
                do {
                    // At the smaller-time branch, iter.next moves back over the point just read,
                    // so iter.add puts the new point after it and keeps the queue in ascending
                    // order.
                    DataPoint data = (DataPoint) iter.previous();
                    if (data.getValidTime() == newData.getValidTime()) {
                        // 1. data point of this time:
                        iter.remove();
                        if (data instanceof MergeableDataPoint) {
                            DataPoint merged =
                                    ((MergeableDataPoint) data).merge(newData);
                            if (merged != null)
                                newData = merged;
                        }
                        iter.add(newData);
                        return;
                    } else if (data.getValidTime() < newData.getValidTime()) {
                        // not in queue so far:
                        iter.next();
                        iter.add(newData);
                        return;
                    }
                } while (iter.hasPrevious());
                iter.add(newData);
            }
        }

        /**
         * Playback sources record each point that becomes current at this step. This happens in
         * real time, or during a replay when the source is itself replayed, so history served to
         * replayed modules holds one point per valid time in ascending order.
         */
        private void archiveCurrentData() {
            if (isPlaybackSource() && (!manager.isInPlayback() ||
                    getState() == ModuleState.PLAYBACK)) {
                DataPoint currentData = getCurrentData();
                if (currentData.getValidTime() == manager.getNow()) {
                    if (!assertionsOff)  // consistency check:
                        if (!dataHistory.isEmpty() &&
                                currentData.getValidTime() ==
                                        ((DataPoint) dataHistory.getLast()).getValidTime())
                            throw new AssertionError("Duplicate valid time in dataHistory");
                    dataHistory.addLast(currentData);
                }
            }
        }

        /**
         * Read by step to decide whether to look in the alarm queues for this entry.
         */
        private void setAlarmsUsed() {
            this.alarmsUsed = true;
        }

        private boolean isAlarmsUsed() {
            return alarmsUsed;
        }

    } // end Entry

}
