package at.ac.tuwien.asgaard.asbru.framework;

import at.ac.tuwien.asgaard.asbru.framework.dataChannels.RawDataModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.AlarmQueue;
import at.ac.tuwien.asgaard.asbru.framework.helpers.DataPointEvent;
import at.ac.tuwien.asgaard.asbru.framework.helpers.DataPointListener;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ListMap;
import at.ac.tuwien.asgaard.asbru.framework.helpers.PlaybackEvent;
import at.ac.tuwien.asgaard.asbru.framework.helpers.RuntimeListener;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AbstractPlanModule;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * A container for Abstractions that coordinates the processing of data. Modules
 * are added to the container, then they are connected and when all modules are
 * ready they are run by starting the container.
 *
 */
public abstract class ExecutionManager implements Manager, ModuleGraph, RuntimeControl {

    /**
     * Number of micro ticks per macro tick.
     */
    private final static long TIME_RESOLUTION = 1000L;

    /**
     * The last micro tick inside one macro tick; reaching it makes checkPlanStepOverflow throw.
     */
    private final static long PLAN_STEP_THRESHOLD = TIME_RESOLUTION - 1;

    /**
     * A reference to the graph module manager
     */
    protected final ModuleGraphManager graph;

    /**
     * All added plan modules
     */
    protected final List planModules = new LinkedList();

    /**
     * All added raw data modules
     */
    private final ArrayList rawDataModules = new ArrayList();

    /**
     * Points to the next DataPoint for processing if the container is currently
     * running or the DataPoint currently being processed or has been most recently
     * processed. Is -1 if the container has not yet been run at all.
     * <p>
     * Uses microticks.
     */
    protected long now;

    /**
     * Playback customization, content is the same as for now.
     */
    protected long nowPlayback;

    /**
     * Whether the execution is currently in playback.
     */
    protected boolean inPlayback;

    /**
     * Length of a tick in nanos, can't be set from outside
     */
    private final long tickLengthNanos;

    /**
     * Length of a tick in micros, can't be set from outside
     */
    private final long tickLengthMicros;

    /**
     * The time of simulation start
     */
    private final Date startTime;

    /**
     * A formatter to get a specific string representation form the time
     */
    private final SimpleDateFormat timestampFormat;

    /**
     * Stores the registered DataPointListeners.
     */
    private final ArrayList listenerList = new ArrayList();

    /**
     * Stores all alarms that should be fired prior to processes new data.
     */
    protected final AlarmQueue preAlarmQueue = new AlarmQueue();

    /**
     * Stores all alarms that should be fired after process new data.
     */
    protected final AlarmQueue postAlarmQueue = new AlarmQueue();

    /**
     * A counter for generating unique numbers.
     */
    private long uniqueIdCounter = 0;

    /**
     * Contains the plan instances
     */
    private final ListMap planInstancesMap = new ListMap();

    /**
     * Constructs a container for data-processing modules.
     */
    public static ExecutionManager newInstance(Date startTime, long tickLength) {
        return new Executor(startTime, tickLength, null);
    }

    /**
     * Constructs a container for data-processing modules.
     */
    public static ExecutionManager newInstance(Date startTime, long tickLength, String dateFormat) {
        return new Executor(startTime, tickLength, dateFormat);
    }

    /**
     * Constructs a new instance using the given graph class.
     *
     * @param graphClass    container class
     */
    protected ExecutionManager(Class graphClass, Date startTime, long tickLength, String dateFormat) {
        graph = new ModuleGraphManager(graphClass);

        if (startTime == null)
            throw new NullPointerException("start-time == null");
        if (tickLength < 1) {
            throw new IllegalArgumentException("tickLengthMicros < 1");
        }

        this.startTime = startTime;
        // Multiplying by 1000 and dividing by 1000 leaves tickLength unchanged, so the value is
        // stored as given.
        tickLengthNanos = tickLength * 1000L / 1000L;
        // Ticks shorter than 1000 ns give 0 here, which switches the conversions below to the
        // nanosecond branch.
        tickLengthMicros = tickLengthNanos / 1000L;
        if (dateFormat == null)
            dateFormat = "MM/dd/yyyy HH:mm:ss.SSS";
        this.timestampFormat = new SimpleDateFormat(dateFormat);
    }

    /* ======================== Manage Modules and Control Modules ========================*/

    public ModuleEntry addModule(BaseModule module) {
        // Called first so a module already owned by another manager throws before it enters the
        // graph.
        module.setManager(this);

        ModuleEntry entry = graph.addModule(module);

        if (module instanceof RawDataModule)
            rawDataModules.add(entry);
        if (module instanceof AbstractPlanModule)
            planModules.add(entry);

        return entry;
    }

    public void removeModule(BaseModule module) {
        // The entry is fetched before removal, so the matching entry can still be taken out of the
        // raw data and plan lists.
        ModuleGraphManager.BaseEntry entry = graph.getEntry(module);

        graph.removeModule(module);
        if (module instanceof RawDataModule)
            rawDataModules.remove(entry);
        if (module instanceof AbstractPlanModule)
            planModules.remove(entry);
    }

    public void connectModules(BaseModule parent, BaseModule child) {
        graph.connectModules(parent, child);
    }

    public void connectModules(BaseModule parent, BaseModule child, int childInput) {
        graph.connectModules(parent, child, childInput);
    }

    public void connectControl(BaseModule controlIn, BaseModule child) {
        graph.connectControl(controlIn, child);
    }

    public void connectControl(BaseModule controlIn, BaseModule child, int childInput) {
        // childInput is not passed on; this behaves like the two-argument overload.
        graph.connectControl(controlIn, child);
    }

    public void setPlaybackTriggers(BaseModule module, AbstractPlanModule planModule, PlanState[] truePlanStates, PlanState[] falsePlanStates) {
        graph.setPlaybackTriggers(module, planModule, truePlanStates, falsePlanStates);
    }

    public void setPlaybackTriggers(BaseModule planModule) {
        graph.setPlaybackTriggers(planModule);
    }

    public boolean isPlaybackTrigger(AbstractPlanModule planModule, PlanState planState) {
        return graph.isPlaybackTrigger(planModule, planState);
    }

    public ModuleEntry getModuleEntry(BaseModule module) {
        return graph.getModuleEntry(module);
    }

    public Collection getModuleEntries() {
        return graph.getModuleEntries();
    }

    public int getModuleCount() {
        return graph.getModuleCount();
    }

    public void writeModuleGraphAsTable(Writer writer) {
        graph.writeModuleGraphAsTable(writer);
    }

    public void writeModuleGraphAsGraphML(File file) throws IOException {
        graph.writeModuleGraphAsGraphML(file);
    }

    /* ============================= Process Data ===============================================*/

    public void initialize() throws ModuleConnectionException {
        // -1 marks that nothing has run yet.
        now = -1L;
        nowPlayback = -1L;
        inPlayback = false;

        resetUniqueId();
        preAlarmQueue.clear();
        postAlarmQueue.clear();

        // Called last, after the time and queue state is reset; this declares
        // ModuleConnectionException.
        graph.commitChanges();
    }

    public void run() throws PlanStepOverflowException, CancelExecutionException {
        run(null);
    }

    public void run(Date endTime) throws PlanStepOverflowException, CancelExecutionException {
        if (endTime == null) {
            // With no end time, runs until every raw data source has finished.
            while (!isDataFinished())
                step();
        } else {
            long endTicks = convertDateToTicks(endTime);
            // Stops at the next full macro tick after the end time, e.g. end 5300 gives limit
            // 6000.
            long macroTicks = getMacroIncrement(endTicks);

            while (!isFinished(macroTicks))
                step();
        }
    }

    public void clear() {
        graph.clear();
        rawDataModules.clear();
        planModules.clear();
        planInstancesMap.clear();
        listenerList.clear();
        preAlarmQueue.clear();
        postAlarmQueue.clear();
    }

    /* ============================= Event Mechanics ===============================================*/

    /**
     * Registers a new DataPointListener to be notified about new data.
     */
    public void addDataPointListener(DataPointListener l) {
        if (l == null)
            throw new NullPointerException();
        listenerList.add(l);
    }

    /**
     * Removes an already registered DataPointListener.
     */
    public void removeDataPointListener(DataPointListener l) {
        if (l == null)
            throw new NullPointerException();
        listenerList.remove(l);
    }

    /**
     * A new runtime step is ready, the listeners are informed.
     */
    protected void fireNewExecutionStep() throws CancelExecutionException {
        // Only listeners that also implement RuntimeListener are told about steps.
        for (DataPointListener l : (ArrayList<DataPointListener>) listenerList) {
            if (l instanceof RuntimeListener) {
                ((RuntimeListener) l).newExecutionStep(this);
            }
        }
    }

    /**
     * Fires an event to all registered DataPointListeners to indicate that some to
     * them unknown module has produced a data point.
     */
    protected void fireDataPointEvent(DataPoint dp, BaseModule m) {
        DataPointEvent e = new DataPointEvent(dp, m, getNow(), getNowReal());
        for (int i = 0, n = listenerList.size(); i < n; i++) {
            DataPointListener dpl = (DataPointListener) listenerList.get(i);
            dpl.newDataPoint(e);
        }
    }

    protected void firePlaybackEvent(BaseModule[] validPlanModules) {
        PlaybackEvent e = new PlaybackEvent(validPlanModules, getNow(), getNowReal());
        // A non-null module array marks the start of playback; null marks its end.
        if (validPlanModules != null) {
            for (DataPointListener dpl : (ArrayList<DataPointListener>) listenerList) {
                dpl.playbackStarted(e);
            }
        } else {
            for (DataPointListener dpl : (ArrayList<DataPointListener>) listenerList) {
                dpl.playbackFinished(e);
            }
        }
    }

    /**
     * Checks on the plan step overflow.
     */
    protected void checkPlanStepOverflow() throws PlanStepOverflowException {
        // Throws when the micro part reaches 999, meaning one macro tick held too many plan steps.
        if (extractMicroTicks(getNow()) == PLAN_STEP_THRESHOLD) {
            throw new PlanStepOverflowException();
        }
    }

    /**
     * Gets the next time with new raw data.
     *
     * @return  time value, -2 if the end of data is reached or -1 if not set
     */
    public long getNextTimeRawData() {
        long minTime = Long.MAX_VALUE;
        boolean eodReached = false;

        // determine the next time value
        for (int i = 0, n = rawDataModules.size(); i < n; i++) {
            ModuleEntry me = (ModuleEntry) rawDataModules.get(i);
            RawDataModule rawDataModule = (RawDataModule) me.getModule();
            long nitm = rawDataModule.getNextInternalTime();
            // -2 from any source marks end of data, but a source that still has a time takes
            // priority.
            if (nitm == -2L)
                eodReached = true;
            else if (nitm >= 0 && nitm < minTime)
                minTime = nitm;
        }

        // return the time or a signal
        if (minTime != Long.MAX_VALUE)
            return minTime;
        else if (eodReached)
            return -2L;
        else
            return -1L;
    }

    public boolean isInPlayback() {
        return inPlayback;
    }

    public long getNowPlayback() {
        return inPlayback ? nowPlayback : -1L;
    }

    public long getNowReal() {
        return now;
    }

    public long getNow() {
        return inPlayback ? getNowPlayback() : getNowReal();
    }

    public Date getStartTime() {
        return startTime;
    }

    public long getTickLengthNanos() {
        return tickLengthNanos;
    }

    public long convertDateToTicks(Date date) {
        return intervalMillisToTicks(date.getTime() - startTime.getTime());
    }

    public Date convertTicksToDate(long ticks) {
        long millis = startTime.getTime() + intervalTicksToMillis(ticks);
        return new Date(millis);
    }

    public long intervalMillisToTicks(long millis) {
        long result;

        // Set when ticks are shorter than one microsecond; the time is then computed in
        // nanoseconds.
        if (tickLengthMicros == 0) {

            // nanosseconds in microticks
            result = ((millis * 1000L) / tickLengthNanos * 1000);

        } else {
            // microseconds in microticks
            result = ((millis * 1000L) / tickLengthMicros);
        }

        // normalize
        result = (result / TIME_RESOLUTION) * TIME_RESOLUTION;

        return result;
    }

    public long intervalTicksToMillis(long microTicks) {
        long result;

        // normalize first
        result = (microTicks / TIME_RESOLUTION) * TIME_RESOLUTION;

        if (tickLengthMicros == 0) {
            result = ((result / TIME_RESOLUTION) * tickLengthNanos) / 1000;

        } else {
            // For example 5000 micro ticks at 2 us per tick gives 10 ms.
            result = (result * tickLengthMicros) / 1000L;
        }

        return result;
    }

    public String getTimestamp(long ticks) {
        return timestampFormat.format(convertTicksToDate(ticks));
    }

    public long getMacroIncrement(long time) {
        // Adds one macro tick, then rounds down: 5300 gives 6000, and 5000 gives 6000.
        long result = time + TIME_RESOLUTION;

        if (result % TIME_RESOLUTION != 0) {
            result = (result / TIME_RESOLUTION) * TIME_RESOLUTION;
        }

        return result;
    }

    public int extractMicroTicks(long time) {
        // For negative times such as -1 the result is negative, following Java's remainder rule.
        return (int) (time % TIME_RESOLUTION);
    }

    public long getMicroTimeResolution() {
        return TIME_RESOLUTION;
    }

    /* ============================= PreAlarms Mechanics ===============================================*/

    /**
     * Adds a new PreAlarm to the queue of pre-alarms.
     */
    public void setPreAlarm(BaseModule module, long time, int message) {
        // The check is skipped when the playback time is exactly 0.
        if (time <= getNow() && getNowPlayback() != 0L) {
            throw new IllegalArgumentException("setPreAlarm: Time must be > current time");
        }

        preAlarmQueue.add(module, time, message);
    }

    /**
     * Adds a new post alarm to the queue of post alarms.
     */
    public void setPostAlarm(BaseModule module, long time, int message) {
        // A post alarm may use the current time, while a pre-alarm must be strictly later.
        if (time < getNow() && getNowPlayback() != 0L) {
            throw new IllegalArgumentException("setPostAlarm: Time must be >= current time");
        }

        postAlarmQueue.add(module, time, message);
    }

    /**
     * Removes the alarms of the given module and message from the pre-alarms queue.
     */
    public void cancelPreAlarm(BaseModule module, int message) {
        preAlarmQueue.remove(module, message);
    }

    /**
     * Removes the alarms of the given module and message from the post alarms queue.
     */
    public void cancelPostAlarm(BaseModule module, int message) {
        postAlarmQueue.remove(module, message);
    }

    /**
     * Returns an ID which is unique within the execution of this runtime executor.
     * It is incremented for each call.
     *
     * @return  the unique ID
     */
    public long newUniqueId() {
        // The counter is reset in initialize(), so the first id of each run is 1.
        return ++uniqueIdCounter;
    }

    /**
     * Resets the unique ID counter.
     */
    private void resetUniqueId() {
        uniqueIdCounter = 0;
    }

    /**
     * Returns the map of plan instances.
     *
     * @return the list map
     */
    public ListMap getPlanInstancesMap() {
        return planInstancesMap;
    }
}
