package at.ac.tuwien.asgaard.asbru.framework;

import at.ac.tuwien.asgaard.asbru.framework.helpers.EntryArray;
import at.ac.tuwien.asgaard.asbru.framework.helpers.GraphSort;
import at.ac.tuwien.asgaard.asbru.framework.helpers.IdentityHashSet;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;
import at.ac.tuwien.asgaard.asbru.framework.helpers.PlanStateMonitor;
import at.ac.tuwien.asgaard.asbru.framework.helpers.UndefinedModuleFactory;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AbstractPlanModule;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages a graph of BaseModule-objects.
 * Implements the ModuleGraph-interface so it can be used by
 * the interpreter for traversing the graph.
 */
public class ModuleGraphManager implements ModuleGraph {

    /**
     * The entry constructor.
     */
    private final Constructor entryConstructor;

    /**
     * The map of modules contained in this graph.
     */
    private final Map moduleMap = new IdentityHashMap(42);

    /**
     * The list of added ModuleEntry-objects that are new and,
     * after commitChanges(), have to be merged into orderedList.
     */
    private final List addedEntries = new LinkedList();

    /**
     * The set of ModuleEntry-objects whose incoming connections
     * have changed (after adding to the graph). commitChanges()
     * checks these for correctness.
     */
    private final Set dirtyEntries = new IdentityHashSet(21);

    /**
     * The set containing all ModuleEntry-objects in this graph.
     */
    private final Set entrySet = new IdentityHashSet(42);

    /**
     * The topologically ordered list of all ModuleEntry objects
     * in this module graph. Updated when the module graph changes.
     * There is always a corresponding external List (below) !
     */
    private final List orderedList = new LinkedList();

    /**
     * The unmodifiable List-wrapper to orderedList.
     * An update in this graph causes the modification also
     * of the list returned by getOrderedList().
     * There is always a corresponding internal list (above) !
     */
    private final List externalOrderedList = Collections.unmodifiableList(orderedList);

    /**
     * The planStateMonitor maps AbstractPlanModules to PlanStates
     * to modules that may be started or reseted.
     */
    final PlanStateMonitor planStateMonitor = new PlanStateMonitor();

    /**
     * The counter to create ascending indexes for the modules.
     */
    private int indexCounter = 0;

    // =========================================================

    /**
     * Construct a ModuleGraphManager with a specified ModuleEntry class.
     * The specified class must extend ModuleGraphManager.BaseEntry
     * and have a constructor with a single BaseModule argument.
     */
    public ModuleGraphManager(Class moduleClass) {
        // The class is checked for BaseEntry up front so that the cast in createEntry cannot fail
        // later. The constructor lookup requires a public constructor taking exactly one
        // BaseModule.
        if (!BaseEntry.class.isAssignableFrom(moduleClass))
            throw new IllegalArgumentException("Class " + moduleClass.getName() +
                                               " is not assignable to " + BaseEntry.class.getName());
        try {
            entryConstructor = moduleClass.getConstructor(BaseModule.class);
        } catch (SecurityException e) {
            throw new IllegalArgumentException("No access to constructor of " +
                                               moduleClass.getName());
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + moduleClass.getName() +
                                               " has no constructor with a single " +
                                               BaseModule.class.getName() + " argument");
        }
    }

    // -----------------------------------------------------------
    // General utility methods
    // -----------------------------------------------------------

    /**
     * Create and return an entry for a specified BaseModule.
     */
    private BaseEntry createEntry(BaseModule module) {
        try {
            // Reflection failures are rethrown unchecked, so a failing entry constructor surfaces
            // from addModule as a RuntimeException.
            return (BaseEntry) entryConstructor.newInstance(new Object[] { module });
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Get a new module index.
     * @return the new index
     */
    private int newIndex() {
        // Once the counter reaches Integer.MAX_VALUE it restarts at ten times the current entry
        // count, so for example 50 entries restart it at 500. Indexes handed out before the
        // restart are not reused by this method's own logic, but uniqueness against existing
        // indexes is not checked here.
        if (indexCounter == Integer.MAX_VALUE)
            // Restart the index-counter after an overflow:
            indexCounter = entrySet.size() * 10;
        return indexCounter++;
    }

    /**
     * Get the module entry for a specified module.
     * @param module the module to get the entry for
     * @return the module entry
     * @exception IllegalArgumentException if module not found in the graph.
     */
    BaseEntry getEntry(BaseModule module) {
        BaseEntry entry = (BaseEntry) moduleMap.get(module);
        if (null == entry)
            throw new IllegalArgumentException("Module " + module.getDescription() +
                                               " does not exist in the graph");
        return entry;
    }

    /**
     * Test whether the specified module is part of this module graph.
     * @param module the module to test
     * @return true if contained in this graph
     */
    boolean contains(BaseModule module) {
        // Null is rejected explicitly instead of being used as an identity-map key.
        if (null == module)
            throw new NullPointerException();
        return moduleMap.containsKey(module);
    }

    /**
     * Update the playback-state of the inputs of modules that must
     * be playback-enabled.
     * If a module requires playback, its inputs are
     * playback-sources.
     */
    private void updatePlaybackSources() {
        for (Iterator iterator = addedEntries.iterator(); iterator.hasNext(); ) {
            BaseEntry entry = (BaseEntry) iterator.next();
            if (entry.isPlaybackRequired())
                for (Iterator ii = entry.getInputsList().iterator(); ii.hasNext(); )
                    ((BaseEntry) ii.next()).setPlaybackSource(true);
        }
    }

    /**
     * Check all module connections, i.e. the incoming connections
     * of dirty-flagged modules, to be correct.
     * @throws ModuleConnectionException if an error is found
     */
    private void checkConnections() throws ModuleConnectionException {
        Collection entries;
        boolean complete;
        // An empty ordered list means no commit has completed yet, so every entry is checked
        // without compressing its inputs. After that only dirty entries are checked, and their
        // variable-length input arrays are compacted first so that holes left by removeModule do
        // not count as missing inputs.
        if (orderedList.size() == 0) {
            entries = entrySet;    // first check: the whole graph
            complete = false;
        } else {
            entries = dirtyEntries;
            complete = true;
        }
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            BaseEntry entry = (BaseEntry) iterator.next();
            if (complete)
                entry.compressInputs();
            entry.checkInputs();
        }
        // The dirty set is cleared only after every entry passes. If a check throws, the dirty
        // entries stay recorded, and commitChanges also returns before addedEntries is merged or
        // cleared.
        dirtyEntries.clear();
    }

    /**
     * Commit changes, i.e. check the graph and update the
     * ordered list.
     * @exception ModuleConnectionException if the modules are not
     *                                      correctly or fully connected
     */
    void commitChanges() throws ModuleConnectionException {
        // Playback sources are marked before the connections are checked, and both steps run
        // before addedEntries is merged and cleared. updatePlaybackSources only looks at
        // addedEntries, so running it after the clear would mark nothing.
        updatePlaybackSources();
        checkConnections();
        // The strategy depends on batch size: when the added entries are at least a fifth of the
        // ordered list, they are appended and the whole list is re-sorted, otherwise they are
        // merged in. With 100 ordered entries, 20 or more added entries trigger a full sort and 19
        // or fewer a merge. On the first commit the ordered list is empty, so 0 / 5 is 0 and the
        // full sort always runs.
        if (addedEntries.size() >= (orderedList.size() / 5))
            GraphSort.sort(orderedList.addAll(addedEntries) ? orderedList : orderedList);
        else
            GraphSort.merge(orderedList, addedEntries);
        addedEntries.clear();
    }

    /**
     * Get the topologically ordered list of ModuleEntry objects
     * for the added module graph.
     * The returned list is unmodifiable, but it reflects later
     * changes of the graph, as its identity never changes.
     * Changes of the graph are applied to it via commitChanges().
     * @return a unmodifiable List of ModuleEntry objects
     */
    List getOrderedList() {
        return externalOrderedList;
    }

    // -----------------------------------------------------------
    // Methods to construct and update a module graph
    // -----------------------------------------------------------

    /**
     * Add a module to this graph.
     */
    public ModuleEntry addModule(BaseModule module) {
        // Modules are looked up by identity, so the same instance cannot be added twice, although
        // equal but distinct modules can both be added.
        if (contains(module))
            throw new IllegalArgumentException("Module \"" + module.getDescription() +
                                               "\" already added to the graph");
        BaseEntry entry = createEntry(module);
        moduleMap.put(module, entry);
        addedEntries.add(entry);
        dirtyEntries.add(entry);
        entrySet.add(entry);
        // The index is set after the entry is registered. setIndex asserts that the module's index
        // is still -1, so a module that already carries an index fails here when assertions are
        // enabled.
        entry.setIndex(newIndex());
        return entry;
    }

    /**
     * Remove a module from this graph.
     */
    public void removeModule(BaseModule module) {
        BaseEntry entry = getEntry(module);

        // Set all modules this module has an effect on to dirty, so that
        // their connections are checked again:
        Iterator iterator = entry.getChildren().iterator();
        while (iterator.hasNext())
            dirtyEntries.add(iterator.next());

        // Cut the connections so that this module has no relation to other
        // modules at all:
        entry.removeFromChildren();
        entry.removeFromParents();

        // The entry is dropped from every structure, including addedEntries and dirtyEntries, so a
        // module removed before commitChanges is never sorted or checked.
        moduleMap.remove(module);
        addedEntries.remove(entry);
        dirtyEntries.remove(entry);
        orderedList.remove(entry);
        entrySet.remove(entry);
    }

    /**
     * Connect specified modules by appending an input to module-2.
     * Both modules must have been added with addModule() before.
     * @exception IllegalArgumentException for null modules, modules
     *                                      not in the (added) graph
     */
    public void connectModules(BaseModule module1, BaseModule module2) {
        checkAtConnect(module1, module2);   // throws IllegalArgumentException
        BaseEntry entry1 = getEntry(module1);
        BaseEntry entry2 = getEntry(module2);
        entry2.connectInput(entry1);
        entry1.connectChild(entry2);
        // Before the first commit the whole graph is checked anyway, so connections are only
        // recorded as dirty once an ordered list exists.
        if (orderedList.size() > 0)    // not a first connection
            dirtyEntries.add(entry2);
    }

    /**
     * Connect specified modules by connecting an input to module-2.
     * Both modules must have been added with addModule() before.
     * @exception IllegalArgumentException for null modules, modules
     *                                      not in the (added) graph
     */
    public void connectModules(BaseModule module1, BaseModule module2, int inputIndex) {
        checkAtConnect(module1, module2);   // throws IllegalArgumentException
        BaseEntry entry1 = getEntry(module1);
        BaseEntry entry2 = getEntry(module2);
        entry2.connectInput(entry1, inputIndex);
        entry1.connectChild(entry2);
        if (orderedList.size() > 0)    // not a first connection
            dirtyEntries.add(entry2);
    }

    /**
     * Connect specified modules by appending a control input to module-2.
     * Both modules must have been added with addModule() before.
     * @exception IllegalArgumentException for null modules, modules
     *                                      not in the (added) graph
     */
    public void connectControl(BaseModule module1, BaseModule module2) {
        checkAtConnect(module1, module2);   // throws IllegalArgumentException
        BaseEntry entry1 = getEntry(module1);
        BaseEntry entry2 = getEntry(module2);
        entry2.connectControl(entry1);
        entry1.connectChild(entry2);
        if (orderedList.size() > 0)    // not a first connection
            dirtyEntries.add(entry2);
    }

    /**
     * Connect specified modules by connecting a control input to module-2.
     * Both modules must have been added with addModule() before.
     * @exception IllegalArgumentException for null modules, modules
     *                                      not in the (added) graph
     */
    public void connectControl(BaseModule module1, BaseModule module2, int inputIndex) {
        checkAtConnect(module1, module2);   // throws IllegalArgumentException
        BaseEntry entry1 = getEntry(module1);
        BaseEntry entry2 = getEntry(module2);
        entry2.connectControl(entry1, inputIndex);
        entry1.connectChild(entry2);
        if (orderedList.size() > 0)    // not a first connection
            dirtyEntries.add(entry2);
    }

    /**
     * Each call rejects nulls and modules not yet added before any entry is touched, so a failed
     * connect leaves the graph unchanged.
     */
    private void checkAtConnect(BaseModule module1, BaseModule module2) {
        if (null == module1)
            throw new IllegalArgumentException("connect: source-module null");
        if (null == module2)
            throw new IllegalArgumentException("connect: target-module null");
        if (!(contains(module1)))
            throw new IllegalArgumentException("connect: source-module \"" +
                                               module1.getDescription() + "\" not yet added");
        if (!(contains(module2)))
            throw new IllegalArgumentException("connect: target-module \"" +
                                               module2.getDescription() + "\" not yet added");
    }

    /**
     * Set the playback-starters for module.
     *
     * @param moduleToPlayback the module to be started in playback-mode
     * @param plan             the AbstractPlanModule playback-starters for module will be added to
     * @param playback         the PlanStates that start this module when entered by plan
     * @param reset            the PlanStates that reset this module when entered by plan
     * @throws IllegalArgumentException if any component (playback, reset, module)
     *                                  not part of the graph
     */
    public void setPlaybackTriggers(BaseModule moduleToPlayback, AbstractPlanModule plan,
                                    PlanState[] playback, PlanState[] reset) {
        if (!(contains(moduleToPlayback)))
            throw new IllegalArgumentException("BaseModule \"" + moduleToPlayback.getDescription() +
                                               "\" not in the graph");
        if (!(contains(plan)))
            throw new IllegalArgumentException("AbstractPlanModule \"" + plan.getDescription() +
                                               "\" not in the graph");
        // At least one playback state is required. The reset array may be null, and it has to be
        // null when the module is the plan itself.
        if (playback.length == 0)
            throw new IllegalArgumentException("playback.length == 0");
        if ((moduleToPlayback == plan) && (reset != null))
            throw new IllegalArgumentException("Reset of the AbstractPlanModule itself is illegal");
        // The event is recorded before the module is flagged, so the monitor already knows its
        // triggers when the module becomes paused.
        planStateMonitor.addEvent(moduleToPlayback, plan, playback, reset);
        setPlaybackTriggers(moduleToPlayback);
    }

    /**
     * Make the specified module require playback mode,
     * if it does not do so already.
     *
     * @param moduleToPlayback the module that may trigger any playback
     * @throws IllegalArgumentException if the module is not part of the graph
     */
    public void setPlaybackTriggers(BaseModule moduleToPlayback) {
        if (!contains(moduleToPlayback))
            throw new IllegalArgumentException("BaseModule \"" + moduleToPlayback.getDescription() +
                                               "\" not in the graph");
        BaseEntry moduleEntry = getEntry(moduleToPlayback);
        // setPlaybackRequired already ignores repeated calls, so this outer test only skips the
        // call.
        if (!moduleEntry.isPlaybackRequired())
            moduleEntry.setPlaybackRequired();
    }

    /**
     * Check whether a state-change of plan may start or reset any module.
     *
     * @param plan the AbstractPlanModule that changed its state
     * @param newState  the AbstractPlanModule's new state
     * @return true - if plan with this state causes a module-start or -reset
     */
    public boolean isPlaybackTrigger(AbstractPlanModule plan, PlanState newState) {
        // A null result from the monitor means there is no entry for this plan and state. A
        // playback only counts as a trigger if a target module is currently PAUSED, and a reset
        // only if a target module is not PAUSED.
        Set modulesToPlayback = planStateMonitor.getPlaybackModules(plan, newState);
        if (modulesToPlayback != null) {
            // If any module in modulesToPlayback is currently paused,
            // plan triggers a playback:
            for (Iterator i = modulesToPlayback.iterator(); i.hasNext(); ) {
                BaseModule m = (BaseModule) i.next();
                // Modules removed from the graph may still be registered in the monitor and are
                // skipped.
                BaseEntry e = (BaseEntry) moduleMap.get(m);
                if ((e != null) && (e.getState() == ModuleState.PAUSED))
                    return true;
            }
        }
        Set modulesToReset = planStateMonitor.getResetModules(plan, newState);
        if (modulesToReset != null) {
            // If any module in modulesToReset is currently not paused,
            // plan triggers a reset:
            for (Iterator i = modulesToReset.iterator(); i.hasNext(); ) {
                BaseModule m = (BaseModule) i.next();
                BaseEntry e = (BaseEntry) moduleMap.get(m);
                if ((e != null) && (e.getState() != ModuleState.PAUSED))
                    return true;
            }
        }
        return false;
    }

    /**
     * Return the module entry for a module.
     *
     * @param module the module whose entry is requested.
     *               module cannot be null.
     * @return the entry within the graph to which module belongs to
     * @exception IllegalArgumentException if module not found in the graph.
     */
    public ModuleEntry getModuleEntry(BaseModule module) {
        return getEntry(module);
    }

    /**
     * Get a collection of ModuleEntries.
     *
     * @return an unmodifiable Collection of ModuleEntry-objects
     *         for this graph; case of no modules: empty Collection.
     */
    public Collection getModuleEntries() {
        // This is a read-only view, not a copy, so later additions and removals show through it.
        return Collections.unmodifiableSet(entrySet);
    }

    /**
     * Get the number of entries
     *
     * @return the number of ModuleEntries
     */
    public int getModuleCount() {
        return entrySet.size();
    }

    /**
     * Write the graph as a tab-separated table for debugging.
     * The writer is closed afterwards.
     */
    public void writeModuleGraphAsTable(Writer w) {
        // A PrintWriter argument is used as it is, otherwise it is wrapped. Either way the
        // caller's writer is closed at the end.
        PrintWriter p;
        if (w instanceof PrintWriter)
            p = (PrintWriter) w;
        else
            p = new PrintWriter(w);
        for (Iterator it1 = entrySet.iterator(); it1.hasNext(); ) {
            BaseEntry entry = (BaseEntry) it1.next();
            p.print(entry.getModule().getUniqueLabel());
            List inputs = entry.getInputsList();
            List cinputs = entry.getControlInputsList();
            for (Iterator it2 = inputs.iterator(); it2.hasNext(); ) {
                BaseModule module = ((ModuleEntry) it2.next()).getModule();
                p.print("\t" + module.getUniqueLabel());
            }
            // The "-" column separates the ordinary inputs from the control inputs in each row.
            // Null holes in the input lists would cause a NullPointerException here.
            p.print("\t-");
            for (Iterator it2 = cinputs.iterator(); it2.hasNext(); ) {
                BaseModule module = ((ModuleEntry) it2.next()).getModule();
                p.print("\t" + module.getUniqueLabel());
            }
            p.println();
        }
        p.close();
    }

    public void writeModuleGraphAsGraphML(File f) throws IOException {
        PrintWriter w = new PrintWriter(new FileWriter(f));
        w.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        w.println("<graphml xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:y=\"http://www.yworks.com/xml/graphml\" xmlns=\"http://graphml.graphdrawing.org/xmlns/graphml\" xsi:schemaLocation=\"http://graphml.graphdrawing.org/xmlns/graphml http://www.yworks.com/xml/schema/graphml/1.0/ygraphml.xsd\">");
        w.println("  <key id=\"d0\" for=\"node\" yfiles.type=\"nodegraphics\"/>");
        w.println("  <key id=\"d1\" for=\"edge\" yfiles.type=\"edgegraphics\"/>");
        w.println("  <graph id=\"Asbru\" edgedefault=\"directed\">");
        for (Iterator it1 = entrySet.iterator(); it1.hasNext(); ) {
            BaseEntry entry = (BaseEntry) it1.next();
            BaseModule module = entry.getModule();
            int index = entry.getIndex();
            // Node and edge ids come from module indexes, so duplicate indexes after a counter
            // restart would produce duplicate ids. Descriptions are written without XML escaping.
            w.println("    <node id=\"m" + index + "\">");
            w.println("      <data key=\"d0\">\n        <y:ShapeNode>");
            w.println("          <y:NodeLabel>" + module.getDescription() + "</y:NodeLabel>");
            w.println("        </y:ShapeNode>\n      </data>\n    </node>");
            for (Iterator it2 = entry.getInputsList().iterator(); it2.hasNext(); ) {
                ModuleEntry srcEntry = (ModuleEntry) it2.next();
                int srcIndex = srcEntry.getIndex();
                // An ordinary input and a control input from the same source get the same edge id.
                // Control edges differ only in their dashed line style.
                w.println("    <edge id=\"e" + srcIndex + "-" + index + "\" source=\"m" + srcIndex + "\" target=\"m" +
                                  index + "\"/>");
            }
            for (Iterator it2 = entry.getControlInputsList().iterator(); it2.hasNext(); ) {
                ModuleEntry srcEntry = (ModuleEntry) it2.next();
                int srcIndex = srcEntry.getIndex();
                w.println("    <edge id=\"e" + srcIndex + "-" + index + "\" source=\"m" + srcIndex + "\" target=\"m" +
                                  index + "\">");
                w.println("      <data key=\"d1\">\n        <y:PolyLineEdge>\n"
                          + "          <y:LineStyle type=\"dashed\" width=\"1.0\" color=\"#000000\"/>\n"
                          + "          <y:Arrows source=\"none\" target=\"standard\"/>\n"
                          + "        </y:PolyLineEdge>\n      </data>\n    </edge>");
            }
        }
        w.println("  </graph>\n</graphml>");
        w.close();
    }

    /**
     * Clear this graph, its modules and all entries.
     * Also clear the planStateMonitor.
     */
    public void clear() {
        // Each module is cleared both here and again inside destroy. The index counter returns to
        // 0 afterwards, so modules added later get indexes starting from 0 again.
        for (Iterator i = entrySet.iterator(); i.hasNext(); ) {
            BaseEntry e = (BaseEntry) i.next();
            e.getModule().clear();
            e.destroy();              // to clear any ModuleEntry-data
        }
        entrySet.clear();
        orderedList.clear();
        addedEntries.clear();
        dirtyEntries.clear();
        moduleMap.clear();
        planStateMonitor.clear();
        indexCounter = 0;
    }

    // =========================================================
    //  Auxiliary classes
    // =========================================================

    /**
     * BaseEntry represents a module in the module graph.
     * BaseEntry methods are NOT synchronized.
     */
    public static abstract class BaseEntry implements ModuleEntry {

        /**
         * The module handled by this entry.
         */
        final BaseModule module;

        /**
         * The state of the module handled by this entry.
         */
        private ModuleState state;

        /**
         * Indicate whether the module requires playback mode.
         */
        private boolean playbackRequired;

        /**
         * Indicate whether some module in the module graph
         * requires playback and has this module as an input.
         */
        private boolean playbackSource;

        /**
         * Indicate whether the control input of the module is frozen.
         */
        private boolean controlInputFrozen;

        /**
         * The inputs of the module handled by this entry.
         */
        private EntryArray inputs;

        /**
         * The control inputs of the module handled by this entry.
         */
        private EntryArray controlInputs;

        /**
         * The children, i.e. the successor modules handled by this entry.
         */
        private Set children;

        /**
         * Construct a BaseEntry.
         * @param module the module entry
         */
        protected BaseEntry(BaseModule module) {
            // Entries start in REALTIME state with every flag false and no connection arrays. The
            // arrays and the children set are created lazily on first use.
            if (null == module)
                throw new NullPointerException();
            this.module = module;
            this.state = ModuleState.REALTIME;
            playbackRequired = false;
            playbackSource = false;
            controlInputFrozen = false;
        }

        // -----------------------------------------------------------
        // Non-changing attributes
        // -----------------------------------------------------------


        public final int getIndex() {
            return module.getIndex();
        }

        private void setIndex(int index) {
            assert module.getIndex() == -1;
            module.setIndex(index);
        }

        public final BaseModule getModule() {
            return module;
        }

        // -----------------------------------------------------------
        // State and flags
        // -----------------------------------------------------------

        /**
         * Get the current state of the module handled by this entry.
         */
        public final ModuleState getState() {
            return state;
        }

        /**
         * Update the current state of the module handled by this entry.
         * @param state the new state:
         */
        void setState(ModuleState state) {
            this.state = state;
        }

        /**
         * Test whether this entry requires playback mode.
         * @return true for mandatory playback mode.
         */
        public final boolean isPlaybackRequired() {
            return playbackRequired;
        }

        /**
         * Make this entry require playback mode.
         * If it is not an AbstractPlanModule, it is paused immediately.
         */
        void setPlaybackRequired() {
            // Only the first call changes the state. Plan modules keep their current state, and
            // all other modules are paused at once.
            if (!playbackRequired) {
                playbackRequired = true;
                // AbstractPlanModules keep their state:
                if (!(module instanceof AbstractPlanModule))
                    setState(ModuleState.PAUSED);
            }
        }

        /**
         * Test whether some module in the module graph that requires
         * playback has this module as an input.
         * Such modules are called playback sources.
         */
        public final boolean isPlaybackSource() {
            return playbackSource;
        }

        /**
         * Indicate whether this module is currently an active playback source.
         * This method is specialized for subtypes.
         */
        protected abstract boolean isActivePlaybackSource();

        /**
         * Set whether this module is a playback source.
         */
        void setPlaybackSource(boolean playbackSource) {
            this.playbackSource = playbackSource;
        }

        public final boolean isControlInputFrozen() {
            return controlInputFrozen;
        }

        void setControlInputFrozen(boolean controlInputFrozen) {
            this.controlInputFrozen = controlInputFrozen;
        }

        // -----------------------------------------------------------
        // Module-graph attributes, single-linked
        // -----------------------------------------------------------

        public final int getInputCount() {
            return inputs == null ? 0 : inputs.length();
        }

        public final ModuleEntry getInput(int index) {
            if (inputs == null)
                throw new IndexOutOfBoundsException("index=" + index);
            return inputs.get(index);
        }

        public final List getInputsList() {
            return inputs == null ? Collections.EMPTY_LIST : inputs.asUnmodifiableList();
        }

        public final int getControlInputCount() {
            return controlInputs == null ? 0 : controlInputs.length();
        }

        public final ModuleEntry getControlInput(int index) {
            if (controlInputs == null)
                throw new IndexOutOfBoundsException("index=" + index);
            return controlInputs.get(index);
        }

        public final List getControlInputsList() {
            return controlInputs == null ? Collections.EMPTY_LIST : controlInputs.asUnmodifiableList();
        }

        // -----------------------------------------------------------
        // Module-graph attributes, double-linked
        // -----------------------------------------------------------

        public final int getChildCount() {
            return children == null ? 0 : children.size();
        }

        public final Set getChildren() {
            return children == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(children);
        }

        /**
         * The initial set capacity depends on the module kind, with plan modules and undefined
         * modules getting larger sets. The capacity only sizes the set and does not limit how many
         * children it holds.
         */
        private void connectChild(BaseEntry childEntry) {
            if (children == null) {
                int size = 2; // Convenient number of children
                if (module instanceof AbstractPlanModule)
                    size = 8;
                else if (module instanceof UndefinedModuleFactory.UndefinedModule)
                    size = 16;
                children = new IdentityHashSet(size);
            }
            children.add(childEntry);
        }

        // -----------------------------------------------------------
        // Inputs
        // -----------------------------------------------------------

        private void connectInput(BaseEntry parentEntry) {
            // Appending means writing at the current length. An explicit index beyond the end is
            // written through EntryArray.set, which can leave null holes before it that the check
            // reports later.
            connectInput(parentEntry, this.getInputCount());
        }

        private void connectInput(BaseEntry parentEntry, int index) {
            assert index >= 0;
            // Only an index inside the current array can collide, and writing over an existing
            // non-null input throws IllegalStateException. Writing into a null hole is allowed.
            if ((inputs == null) || (index >= inputs.length())) {
                if (inputs == null)
                    inputs = new EntryArray();
            } else
                if (null != inputs.get(index))
                    throw new IllegalStateException(this + ": inputs[" + index + "] already set to " +
                                                    inputs.get(index));
            inputs.set(index, parentEntry);
        }

        // -----------------------------------------------------------
        // Control inputs
        // -----------------------------------------------------------

        private void connectControl(BaseEntry parentEntry) {
            connectControl(parentEntry, this.getControlInputCount());
        }

        private void connectControl(BaseEntry parentEntry, int index) {
            assert index >= 0;
            if ((controlInputs == null) || (index >= controlInputs.length())) {
                if (controlInputs == null)
                    controlInputs = new EntryArray();
            } else
                if (null != controlInputs.get(index))
                    throw new IllegalStateException(this + ": controlInputs[" + index + "] already set to " +
                                                    controlInputs.get(index));
            controlInputs.set(index, parentEntry);
        }

        // -----------------------------------------------------------
        // Cleanup of module connections
        // -----------------------------------------------------------

        /**
         * Remove the specified entry from an EntryArray.
         * @param entries the array to remove the entry from
         * @return true if entry removed, else false.
         */
        private static boolean remove(EntryArray entries, BaseEntry entry) {
            // Every matching slot is set to null and the array keeps its length.
            if (entries == null) return false;
            boolean removed = false;
            for (int i = 0; i < entries.length(); i++) {
                if (entries.get(i) == entry) {
                    entries.set(i, null);
                    removed = true;
                }
            }
            return removed;
        }

        /**
         * Remove the specified entry from the children of this entry.
         * @param entry the child entry to remove
         */
        private void removeChild(BaseEntry entry) {
            boolean success = children.remove(entry);
            assert success;
        }

        /**
         * Remove specified entry from inputs or control inputs.
         * Does not reduce the array size.
         * @param entry the entry to remove from the input list
         */
        private void removeAnyInput(BaseEntry entry) {
            boolean success = remove(inputs, entry);
            // A single assertion covers both arrays, so removal succeeds if the entry is found in
            // either one.
            success |= remove(controlInputs, entry);
            assert success;
        }

        /**
         * Remove this module from inputs or control inputs
         * of all of its children.
         */
        private void removeFromChildren() {
            Iterator i = this.getChildren().iterator();
            while (i.hasNext()) {
                BaseEntry e = (BaseEntry) i.next();
                e.removeAnyInput(this);
            }
        }

        /**
         * Remove this module as a child from its inputs and
         * control inputs.
         */
        private void removeFromParents() {
            if (inputs != null)
                for (int i = 0; i < inputs.length(); i++) {
                    BaseEntry e;
                    if (null != (e = inputs.get(i)))
                        e.removeChild(this);
                }
            if (controlInputs != null)
                for (int i = 0; i < controlInputs.length(); i++) {
                    BaseEntry e;
                    if (null != (e = controlInputs.get(i)))
                        e.removeChild(this);
                }
        }

        /**
         * Compress the input and control-input lists of modules
         * with a variable input count, i.e. remove nulls.
         */
        private void compressInputs() {
            // AbstractPlanModules are not compressed:
            if (module instanceof AbstractPlanModule)
                return;
            if ((module.getFixedInputCount() == -1) && (inputs != null))
                inputs.compact();
            if ((module.getFixedControlCount() == -1) && (controlInputs != null))
                controlInputs.compact();
        }

        // -----------------------------------------------------------
        // Other methods
        // -----------------------------------------------------------

        /**
         * Free the connection data of this entry and clear the module.
         */
        private void destroy() {
            if (inputs != null) {
                inputs.clear();
                inputs = null;
            }
            if (controlInputs != null) {
                controlInputs.clear();
                controlInputs = null;
            }
            if (children != null) {
                children.clear();
                children = null;
            }
            module.clear();
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Entry: ");
            if (this.getState() != ModuleState.REALTIME)
                buffer.append(this.getState().toString().toUpperCase()).append(' ');
            buffer.append(module.toString());
            return buffer.toString();
        }

        // -----------------------------------------------------------
        // Finally the check methods
        // -----------------------------------------------------------

        /**
         * Check the inputs and control inputs of an entry for correctness,
         * including correct output types.
         * @exception ModuleConnectionException if an error is found.
         */
        private void checkInputs() throws ModuleConnectionException {
            // Nulls in the entry array are carried into the module array, so the missing-input
            // check reports them. This applies to arrays that were not compacted.
            BaseModule[] mInputs = null;
            if (inputs != null) {
                mInputs = new BaseModule[inputs.length()];
                for (int i = 0; i < inputs.length(); i++)
                    mInputs[i] = (inputs.get(i) == null) ? null : inputs.get(i).module;
            }
            checkInputs(mInputs, module.getInputType(), module.getFixedInputCount());
            BaseModule[] mControl = null;
            if (controlInputs != null) {
                mControl = new BaseModule[controlInputs.length()];
                for (int j = 0; j < controlInputs.length(); j++)
                    mControl[j] = (controlInputs.get(j) == null) ? null : controlInputs.get(j).module;
            }
            checkInputs(mControl, module.getControlInputType(), module.getFixedControlCount());
        }

        /**
         * Check an input array of an entry for correctness,
         * including correct output types.
         * The numeric type codes are the input and output types of the modules;
         * the first argument of ModuleConnectionException is its error code.
         * @param mInputs the input array
         * @param type    the input type, one of module.getInputType() or module.getControlInputType()
         * @param count   the fixed input count, or a negative value for a variable count
         * @exception ModuleConnectionException if an error is found.
         */
        private void checkInputs(BaseModule[] mInputs, int type, int count)
            throws ModuleConnectionException {
            boolean isCountChecked = false;
            // A null array means no input was ever connected. Every type except NO_DATA_POINT requires
            // at least one input.
            if ((type != BaseModule.NO_DATA_POINT) && (mInputs == null))
                throw new ModuleConnectionException(ModuleConnectionException.TOO_FEW_INPUTS, module, "requires input");
            switch (type) {
                // Single-input types:
                case BaseModule.INT_DATA_POINT:
                case BaseModule.FLOAT_DATA_POINT:
                case BaseModule.FLOAT_DATA_POINT_SERIES_BY_VALUE:
                case BaseModule.FLOAT_DATA_POINT_SERIES_BY_TIME:
                case BaseModule.REGRESSION_LINE_DATA_POINT:
                case BaseModule.FLOAT_DATA_POINT_SERIES_ANY:
                case BaseModule.TIME_DATA_POINT:
                case BaseModule.EPISODE_DATA_POINT:
                case BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT:
                    if (mInputs.length > 1)
                        throw new ModuleConnectionException(ModuleConnectionException.TOO_MANY_INPUTS, module, "requires exactly 1 input");
                    break;
                case BaseModule.INT_DATA_POINT_SET_N_ARY:
                case BaseModule.INT_DATA_POINT_SET:
                    // A single input is accepted for these collection-like types only when its
                    // output type is itself a compatible aggregate. In that case the count, null
                    // and element-type checks below are all skipped.
                    if (mInputs.length == 1) {
                        if ((mInputs[0].getOutputType() != BaseModule.INT_DATA_POINT_SET_N_ARY) &&
                            (mInputs[0].getOutputType() != BaseModule.INT_DATA_POINT_SET_BINARY) &&
                            (mInputs[0].getOutputType() != BaseModule.INT_DATA_POINT_SET))
                            throw new ModuleConnectionException(ModuleConnectionException.TOO_FEW_INPUTS, module, "requires at least 2 inputs");
                        isCountChecked = true;
                    }
                    break;
                case BaseModule.FLOAT_DATA_POINT_SET_BINARY:
                case BaseModule.INT_DATA_POINT_SET_BINARY:
                case BaseModule.TIME_DATA_POINT_SET_BINARY:
                case BaseModule.EPISODE_DATA_POINT_SET_BINARY:
                    // For this group a single input must have exactly the same output type as the
                    // required input type, and more than two inputs is always an error.
                    if (mInputs.length == 1) {
                        if (mInputs[0].getOutputType() != type)
                            throw new ModuleConnectionException(ModuleConnectionException.TOO_FEW_INPUTS, module, "requires exactly 2 inputs");
                        isCountChecked = true;
                    }
                    if (mInputs.length > 2)
                        throw new ModuleConnectionException(ModuleConnectionException.TOO_MANY_INPUTS, module, "requires exactly 2 inputs");
                    break;
                case BaseModule.FLOAT_DATA_POINT_SET_N_ARY:
                case BaseModule.FLOAT_DATA_POINT_SET:
                    if (mInputs.length == 1) {
                        if ((mInputs[0].getOutputType() != BaseModule.FLOAT_DATA_POINT_SET_N_ARY) &&
                            (mInputs[0].getOutputType() != BaseModule.FLOAT_DATA_POINT_SET_BINARY) &&
                            (mInputs[0].getOutputType() != BaseModule.FLOAT_DATA_POINT_SET))
                            throw new ModuleConnectionException(ModuleConnectionException.TOO_FEW_INPUTS, module, "requires at least 2 inputs");
                        isCountChecked = true;
                    }
                    break;
                case BaseModule.NO_DATA_POINT:
                    // no inputs allowed
                    if (mInputs != null)
                        throw new ModuleConnectionException(ModuleConnectionException.NO_INPUT_ALLOWED, module);
                    // NO_DATA_POINT returns before the count check, so a fixed count declared for it is
                    // never enforced.
                    isCountChecked = true;
                    break;
                case BaseModule.ANY_DATA_POINT:
                    break;
                case BaseModule.DATA_POINT_SET:
                    if (mInputs.length == 1) {
                        if (mInputs[0].getOutputType() != BaseModule.DATA_POINT_SET)
                            throw new ModuleConnectionException(ModuleConnectionException.TOO_FEW_INPUTS, module, "requires at least 2 inputs");
                        isCountChecked = true;
                    }
                    break;
                case BaseModule.TIME_DATA_POINT_SET:
                case BaseModule.TIME_DATA_POINT_SET_N_ARY:
                    if (mInputs.length == 1) {
                        if ((mInputs[0].getOutputType() != BaseModule.TIME_DATA_POINT_SET_N_ARY) &&
                            (mInputs[0].getOutputType() != BaseModule.TIME_DATA_POINT_SET_BINARY) &&
                            (mInputs[0].getOutputType() != BaseModule.TIME_DATA_POINT_SET))
                            throw new ModuleConnectionException(ModuleConnectionException.TOO_FEW_INPUTS, module, "requires at least 2 inputs");
                        isCountChecked = true;
                    }
                    break;
                case BaseModule.EPISODE_DATA_POINT_SET:
                case BaseModule.EPISODE_DATA_POINT_SET_N_ARY:
                    if (mInputs.length == 1) {
                        if ((mInputs[0].getOutputType() != BaseModule.EPISODE_DATA_POINT_SET_N_ARY) &&
                            (mInputs[0].getOutputType() != BaseModule.EPISODE_DATA_POINT_SET_BINARY) &&
                            (mInputs[0].getOutputType() != BaseModule.EPISODE_DATA_POINT_SET))
                            throw new ModuleConnectionException(ModuleConnectionException.TOO_FEW_INPUTS, module, "requires at least 2 inputs");
                        isCountChecked = true;
                    }
                    break;
                case BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT_SET:
                    if (mInputs.length == 1) {
                        if ((mInputs[0].getOutputType() != BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT) &&
                            (mInputs[0].getOutputType() != BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT_SET))
                            throw new ModuleConnectionException(ModuleConnectionException.INPUT_TYPE_MISMATCH, module, "input type mismatch");
                        isCountChecked = true;
                    }
                    break;
                default:
                    assert false : "Unchecked connection input";
            }
            // Types that were already decided by the single-input aggregate rule, or by the
            // no-input rule, end here.
            if (isCountChecked)
                return;

            // Now we can check for the number of input modules only:
            if (count >= 0) {
                if (mInputs.length < count)
                    throw new ModuleConnectionException(ModuleConnectionException.TOO_FEW_INPUTS, module,
                                                        "exactly " + count + " inputs required");
                if (mInputs.length > count)
                    throw new ModuleConnectionException(ModuleConnectionException.TOO_MANY_INPUTS, module,
                                                        "exactly " + count + " inputs required");
            }
            // Check whether all inputs in the array are set:
            for (int i = 0; i < mInputs.length; i++) {
                if (mInputs[i] == null)
                    throw new ModuleConnectionException(ModuleConnectionException.TOO_FEW_INPUTS, module,
                                                        "input at index " + i + " missing");
            }
            // Now check whether all output types fit into the input type.
            switch (type) {
                case BaseModule.INT_DATA_POINT:
                case BaseModule.FLOAT_DATA_POINT:
                case BaseModule.FLOAT_DATA_POINT_SERIES_BY_VALUE:
                case BaseModule.FLOAT_DATA_POINT_SERIES_BY_TIME:
                case BaseModule.REGRESSION_LINE_DATA_POINT:
                case BaseModule.TIME_DATA_POINT:
                case BaseModule.EPISODE_DATA_POINT:
                case BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT:
                    // Only the first slot's output type is checked for single-input types. ANY_DATA_POINT,
                    // and DATA_POINT_SET with more than one input, are not type-checked at all.
                    if (mInputs[0].getOutputType() != type)
                        throw new ModuleConnectionException(ModuleConnectionException.INPUT_TYPE_MISMATCH, module,
                                                            "" + mInputs[0].getOutputType());
                    break;
                case BaseModule.INT_DATA_POINT_SET_N_ARY:
                case BaseModule.INT_DATA_POINT_SET_BINARY:
                case BaseModule.INT_DATA_POINT_SET:
                    for (int j = 0; j < mInputs.length; j++) {
                        if (mInputs[j].getOutputType() != BaseModule.INT_DATA_POINT)
                            throw new ModuleConnectionException(ModuleConnectionException.INPUT_TYPE_MISMATCH, module,
                                                                "at input index " + j + " (" + mInputs[j].getOutputType() +
                                                                    ")");
                    }
                    break;
                case BaseModule.FLOAT_DATA_POINT_SET_BINARY:
                case BaseModule.FLOAT_DATA_POINT_SET_N_ARY:
                case BaseModule.FLOAT_DATA_POINT_SET:
                    for (int j = 0; j < mInputs.length; j++) {
                        if (mInputs[j].getOutputType() != BaseModule.FLOAT_DATA_POINT)
                            throw new ModuleConnectionException(ModuleConnectionException.INPUT_TYPE_MISMATCH, module,
                                                                "at input index " + j + " (" + mInputs[j].getOutputType() +
                                                                    ")");
                    }
                    break;
                case BaseModule.NO_DATA_POINT:
                case BaseModule.ANY_DATA_POINT:
                case BaseModule.DATA_POINT_SET:
                    // ignore on purpose
                    break;
                case BaseModule.FLOAT_DATA_POINT_SERIES_ANY:
                    if ((mInputs[0].getOutputType() != BaseModule.FLOAT_DATA_POINT_SERIES_ANY) &&
                        (mInputs[0].getOutputType() != BaseModule.FLOAT_DATA_POINT_SERIES_BY_TIME) &&
                        (mInputs[0].getOutputType() != BaseModule.FLOAT_DATA_POINT_SERIES_BY_VALUE))
                        throw new ModuleConnectionException(ModuleConnectionException.INPUT_TYPE_MISMATCH, module,
                                                            "" + mInputs[0].getOutputType());
                    break;
                case BaseModule.TIME_DATA_POINT_SET:
                case BaseModule.TIME_DATA_POINT_SET_BINARY:
                case BaseModule.TIME_DATA_POINT_SET_N_ARY:
                    for (int k = 0; k < mInputs.length; k++) {
                        if (mInputs[k].getOutputType() != BaseModule.TIME_DATA_POINT)
                            throw new ModuleConnectionException(ModuleConnectionException.INPUT_TYPE_MISMATCH, module,
                                                                "at input index " + k + " (" + mInputs[k].getOutputType() +
                                                                    ")");
                    }
                    break;
                case BaseModule.EPISODE_DATA_POINT_SET:
                case BaseModule.EPISODE_DATA_POINT_SET_BINARY:
                case BaseModule.EPISODE_DATA_POINT_SET_N_ARY:
                    for (int k = 0; k < mInputs.length; k++) {
                        if (mInputs[k].getOutputType() != BaseModule.EPISODE_DATA_POINT)
                            throw new ModuleConnectionException(ModuleConnectionException.INPUT_TYPE_MISMATCH, module,
                                                                "at input index " + k + " (" + mInputs[k].getOutputType() +
                                                                    ")");
                    }
                    break;
                case BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT_SET:
                    for (int k = 0; k < mInputs.length; k++) {
                        if (mInputs[k].getOutputType() != BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT)
                            throw new ModuleConnectionException(ModuleConnectionException.INPUT_TYPE_MISMATCH, module,
                                                                "at input index " + k + " (" + mInputs[k].getOutputType() +
                                                                    ")");
                    }
                    break;
                default:
                    assert false : "Unchecked connection input";
            }
        }
    }
}
