/*
 * Turns a project's data-source descriptions and an XML plan library into a graph of connected
 * modules, all registered with and wired through the ExecutionManager. The order of calls matters:
 * initialize must run first, because it opens the data files and builds one raw data module per
 * mapping, and construct later looks those modules up by parameter name. construct parses the
 * library, then build walks the whole element tree once to fill name-keyed definition maps,
 * creates merge modules for variables and contexts, and builds every parameter's module on demand
 * (memoised, with cycle detection). It then builds the plan tree from the top-level plan downward
 * and finally makes the deferred connections: plan outputs named by plan pointers, and assignments
 * into their merges. Fields such as currentParameter, currentPlanName, currentPlanModule and
 * currentConditionName are saved and restored around recursive calls, so nested definitions are
 * built in their own scope.
 */
package at.ac.tuwien.asgaard.asbru.interpreter;

import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.AbsoluteValueModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.AddModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.DivideModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.ExponentModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.LogarithmModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.MaximumModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.ModuloModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.MultiplyModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.PowModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.RootModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.SignModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic.SubtractModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar.DayOfMonthModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar.DayOfWeekModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar.HourModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar.MinuteModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar.MonthModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar.SecondModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar.YearModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.EqualModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.GreaterEqualModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.GreaterModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.LessEqualModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.LessModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.UnequalModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer.IntEqualModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer.IntGreaterEqualModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer.IntGreaterModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer.IntLessEqualModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer.IntLessModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.comparison.integer.IntUnequalModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.logical.AndModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.logical.NotModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.logical.OrModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.logical.XorModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.misc.CheckValidityModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.misc.ConstantModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.misc.ConvertFloatToIntModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.misc.ConvertNumberToFloatModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.misc.ConvertToDataPointSetModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.misc.LimitCheckModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.misc.MergeModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.misc.MergeParameterModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.misc.SelectionModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.misc.SwitchModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.qualitative.FixedLimitsRawDataBasedQualitativeModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.qualitative.IntConstantModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.qualitative.IntRedundancyFilterModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.qualitative.OneOfModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.AverageModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.CenterModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.CentileModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.ChangeModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.ClassicalSpreadModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.EndPointModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.HistogramModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.LinearRegressionModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.SeriesMaximumModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.SeriesMedianModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.SeriesMinimumModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.SlopeModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.SpreadBasedQualitativeModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.StandardDeviationModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics.StandardErrorModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented.CurrentDateTimeModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented.DelayModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented.DurationModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented.MeasurementSeriesModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented.TimeConstantModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented.TimeOrientedAverageModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented.TimeToAlarmModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented.TimeWindowModule;
import at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented.ValidTimeModule;
import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.DataImportException;
import at.ac.tuwien.asgaard.asbru.framework.ExecutionManager;
import at.ac.tuwien.asgaard.asbru.framework.IllegalAsbruException;
import at.ac.tuwien.asgaard.asbru.framework.ModuleConnectionException;
import at.ac.tuwien.asgaard.asbru.framework.UnsupportedAsbruFeatureException;
import at.ac.tuwien.asgaard.asbru.framework.dataChannels.FloatRawDataModule;
import at.ac.tuwien.asgaard.asbru.framework.dataChannels.FloatUserRawDataModule;
import at.ac.tuwien.asgaard.asbru.framework.dataChannels.IntRawDataModule;
import at.ac.tuwien.asgaard.asbru.framework.dataChannels.IntUserRawDataModule;
import at.ac.tuwien.asgaard.asbru.framework.dataChannels.RawDataModule;
import at.ac.tuwien.asgaard.asbru.framework.dataChannels.UserRawDataModule;
import at.ac.tuwien.asgaard.asbru.framework.dataImport.DataImport;
import at.ac.tuwien.asgaard.asbru.framework.dataImport.EDFImport;
import at.ac.tuwien.asgaard.asbru.framework.dataImport.KeyValueFormatImport;
import at.ac.tuwien.asgaard.asbru.framework.dataImport.RadicalMode1Import;
import at.ac.tuwien.asgaard.asbru.framework.dataImport.RadicalMode2Import;
import at.ac.tuwien.asgaard.asbru.framework.dataImport.TableFormatImport;
import at.ac.tuwien.asgaard.asbru.framework.helpers.AskParamterListener;
import at.ac.tuwien.asgaard.asbru.framework.helpers.Auxiliary;
import at.ac.tuwien.asgaard.asbru.framework.helpers.DefaultSAXErrorHandler;
import at.ac.tuwien.asgaard.asbru.framework.helpers.UndefinedModuleFactory;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ValueConverter;
import at.ac.tuwien.asgaard.asbru.interpreter.helperModules.PlanStarterModule;
import at.ac.tuwien.asgaard.asbru.interpreter.helperModules.PlanStateConstraintModule;
import at.ac.tuwien.asgaard.asbru.interpreter.helperModules.PlanStateTransitionModule;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.ContinuationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PropagationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AbstractPlanModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AnyOrderPlanModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AskModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AssignmentModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.DynamicCyclicalPlanModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.FixedCyclicalPlanModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.IfThenElseModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.ParallelPlanModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.PlanActivationModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.SequentialPlanModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.UnorderedPlanModule;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.UserPerformedPlanModule;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.DataSource;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.Mapping;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.TimeDef;
import at.ac.tuwien.asgaard.asbru.monitoring.FixedParameterPropositionModule;
import at.ac.tuwien.asgaard.asbru.monitoring.MovingParameterPropositionModule;
import at.ac.tuwien.asgaard.asbru.monitoring.combinations.ConstraintAndModule;
import at.ac.tuwien.asgaard.asbru.monitoring.combinations.ConstraintNotModule;
import at.ac.tuwien.asgaard.asbru.monitoring.combinations.ConstraintOrModule;
import at.ac.tuwien.asgaard.asbru.monitoring.combinations.ConstraintXorModule;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.EpisodeBeforeModule;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.EpisodeDuringModule;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.EpisodeEqualModule;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.EpisodeFinishesModule;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.EpisodeMeetsModule;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.EpisodeOverlapsModule;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.EpisodeStartsModule;
import at.ac.tuwien.asgaard.asbru.monitoring.episodes.CountModule;
import at.ac.tuwien.asgaard.asbru.monitoring.episodes.EpisodeBooleanModule;
import at.ac.tuwien.asgaard.asbru.monitoring.episodes.EpisodeDurationModule;
import at.ac.tuwien.asgaard.asbru.monitoring.episodes.EpisodeEndModule;
import at.ac.tuwien.asgaard.asbru.monitoring.episodes.EpisodeStartModule;
import at.ac.tuwien.asgaard.asbru.monitoring.episodes.IsFulfilledModule;
import at.ac.tuwien.asgaard.asbru.monitoring.episodes.TotalEpisodeDurationModule;
import at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary;
import at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Builds the module graph of a project: the raw data modules of the project's data sources
 * ({@link #initialize}) and the modules of the plan library ({@link #construct}).
 */
class ModuleGraphConstructor {
    /** Resource name of the plan-library DTD, beside this class. */
    static final String PLAN_LIBRARY_DTD = "asbru.dtd";

    private static final Logger logger = Logger.getLogger("AsbruInterpreter");

    /**
     * Receives every module through addModule and every data, control and playback-trigger
     * connection made in this class.
     */
    private final ExecutionManager manager;
    /**
     * Passed to the comparison modules of comparisons that have no tolerance, and to SignModule.
     */
    private final double epsilon;
    /**
     * Handed unchanged to the constructor of every plan module built in buildStep.
     */
    private final boolean combinePlanStateTransitions;
    /**
     * Set on each user raw data module, both those from USER data sources and those built for
     * raw-data-defs.
     */
    private final boolean interactive;
    /**
     * Passed only to AskModule, which builds one for each ask step.
     */
    private final AskParamterListener askParamterListener;

    /** Parameter name -> raw data module, from the data-source mappings. */
    private final Map rawDataModuleMap = new HashMap();
    /** The {@link DataImport}s of the file data sources. */
    private final List dataImports = new ArrayList();
    /** Parameter name -> {DataImport, channel name}, from the data-source mappings. */
    private final Map channelMap = new HashMap();
    /** Parameter name -> {@link UserRawDataModule}. */
    private final Map userRawDataModuleMap = new HashMap();

    /**
     * Only stores the settings; no module is created and no file is opened until initialize and
     * construct are called.
     */
    ModuleGraphConstructor(ExecutionManager manager, double epsilon,
        boolean combinePlanStateTransitions, boolean validateWithoutData,
        boolean interactive, AskParamterListener askParamterListener)
    {
        this.manager = manager;
        this.epsilon = epsilon;
        this.combinePlanStateTransitions = combinePlanStateTransitions;
        this.interactive = interactive;
        this.askParamterListener = askParamterListener;
    }

    /**
     * Open the project's data sources: a {@link DataImport} per file source (by its format) and a
     * raw data module per mapping (a {@link UserRawDataModule} for user sources).
     *
     * @param dataSourceList The {@link DataSource}s of the project.
     * @param projectFile The project file; data files are relative to it.
     * @param dateFormat The global date format.
     * @param timeFormat The global time format.
     */
    void initialize(List dataSourceList, File projectFile, SimpleDateFormat dateFormat,
        SimpleDateFormat timeFormat)
        throws IOException, ParseException, DataImportException, UnsupportedAsbruFeatureException
    {
        // Sources are processed in list order, so a later mapping of the same parameter name
        // replaces the earlier one in rawDataModuleMap.
        for (Iterator iter = dataSourceList.iterator(); iter.hasNext();) {
            DataSource dataSource = (DataSource) iter.next();
            List mappings = dataSource.getMappingList();

            // A USER source has no file: each mapping gets a float user module, stored in both
            // maps so getRawDataModule finds it and is-manual conditions see a UserRawDataModule.
            if ("USER".equals(dataSource.getType())) {
                for (Iterator m = mappings.iterator(); m.hasNext();) {
                    Mapping mapping = (Mapping) m.next();
                    UserRawDataModule module = new FloatUserRawDataModule(mapping.getParameter());
                    module.setInteractiveMode(interactive);
                    userRawDataModuleMap.put(mapping.getParameter(), module);
                    rawDataModuleMap.put(mapping.getParameter(), module);
                }
                // Skips the file handling, so user sources add nothing to dataImports or
                // channelMap.
                continue;
            }
            // Any type other than USER or FILE, including a missing (null) type, fails here,
            // because the constant string is the receiver of equals.
            if (!"FILE".equals(dataSource.getType()))
                throw new UnsupportedAsbruFeatureException("data-source \"" + dataSource.getName()
                    + "\": type " + dataSource.getType() + " is not supported");

            // The global formats are the defaults; a time-def overrides each one separately, so a
            // source may set only its time format and keep the global date format.
            SimpleDateFormat df = dateFormat;
            SimpleDateFormat tf = timeFormat;
            TimeDef timeDef = dataSource.getTimeDef();
            if (timeDef != null) {
                if (timeDef.getDateFormat() != null) df = new SimpleDateFormat(timeDef.getDateFormat());
                if (timeDef.getTimeFormat() != null) tf = new SimpleDateFormat(timeDef.getTimeFormat());
            }

            // The data file named by the source is resolved against the project file, so relative
            // names in a project refer to its own directory.
            File dataFile = Auxiliary.getAbsoluteFile(dataSource.getName(), projectFile);
            // An unknown format throws before anything of this source is registered, leaving the
            // maps with only the sources handled before it.
            DataImport dataImport = createDataImport(dataSource.getFormat(), dataFile, df, tf);
            // Kept so that rawData can search these imports for the channel of a raw-data-def
            // whose parameter has no mapping.
            dataImports.add(dataImport);

            for (Iterator m = mappings.iterator(); m.hasNext();) {
                Mapping mapping = (Mapping) m.next();
                // Every mapped channel is checked now, so a misspelt channel fails at startup with
                // the source name rather than later when data is read.
                if (!dataImport.containsChannel(mapping.getChannel()))
                    throw new DataImportException("data-source \"" + dataSource.getName()
                        + "\" has no channel \"" + mapping.getChannel() + "\"");
                // Built without unit or scale labels; rawData may rebuild it from the channelMap
                // entry once the parameter's raw-data-def supplies them.
                RawDataModule module = new FloatRawDataModule(dataImport, mapping.getChannel());
                rawDataModuleMap.put(mapping.getParameter(), module);
                // Stores the {import, channel} pair so rawData can create a new module on the same
                // channel with a unit or labels.
                channelMap.put(mapping.getParameter(), new Object[] {dataImport, mapping.getChannel()});
            }
        }
    }

    /**
     * Create the importer of a data file by the name of its format (the numbering of
     * {@link DataSource}'s formats differs from {@link DataImport}'s).
     */
    static DataImport createDataImport(String format, File dataFile, SimpleDateFormat dateFormat,
        SimpleDateFormat timeFormat) throws IOException, DataImportException
    {
        // A missing format means the table format, and TABLE and ASCII name the same importer; all
        // names are matched exactly and case-sensitively.
        if (format == null || "TABLE".equals(format) || "ASCII".equals(format))
            return new TableFormatImport(dataFile, dateFormat, timeFormat);
        if ("KEY-VALUE".equals(format))
            return new KeyValueFormatImport(dataFile, dateFormat, timeFormat);
        // The EDF and RADICAL importers are built from the file alone, so the date and time
        // formats chosen in initialize do not reach them.
        if ("EDF".equals(format))
            return new EDFImport(dataFile);
        if ("RADICAL1".equals(format))
            return new RadicalMode1Import(dataFile);
        if ("RADICAL2".equals(format))
            return new RadicalMode2Import(dataFile);
        // Reached by any other format string; the message quotes the unrecognised name.
        throw new DataImportException("unknown data-source format: " + format);
    }

    /**
     * Parse the plan library and build its modules.
     *
     * @param guidelineFile The plan library.
     * @param topLevelPlan The name of the plan to start.
     */
    void construct(File guidelineFile, String topLevelPlan)
        throws IOException, IllegalAsbruException, UnsupportedAsbruFeatureException,
            ModuleConnectionException, DataImportException
    {
        // The resolver is installed on PlanLibrary before unmarshal, so the DOCTYPE of the
        // guideline file is resolved through it during parsing.
        PlanLibrary.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                // With xml.use_internal_DTD=false the parser loads the DTD from its system id.
                if (!ExecutionUnit.USE_INTERNAL_DTD) return null;
                // The DTD is the class resource next to this class; its URL becomes the system id
                // so any relative references inside the DTD resolve against the resource's
                // location.
                URL dtd = ModuleGraphConstructor.class.getResource(PLAN_LIBRARY_DTD);
                InputSource source = new InputSource(new BufferedReader(new InputStreamReader(
                    ModuleGraphConstructor.class.getResourceAsStream(PLAN_LIBRARY_DTD))));
                source.setSystemId(dtd.toExternalForm());
                return source;
            }
        });
        // Parse errors and warnings are reported through the shared default handler rather than a
        // handler created per call.
        PlanLibrary.setErrorHandler(DefaultSAXErrorHandler.SINGLETON);
        // Whether the document is validated against the DTD depends on ExecutionUnit.VALIDATE_XML.
        PlanLibrary library = PlanLibrary.unmarshal(guidelineFile, ExecutionUnit.VALIDATE_XML);
        // Building starts only after the whole library is parsed, so build sees every definition
        // at once.
        build(library, topLevelPlan);
    }

    // ------------------------------------------------------------------
    // Plan library -> module graph
    // ------------------------------------------------------------------

    private UndefinedModuleFactory undefinedModules;
    /** Parameter name -> parameter-def element. */
    private final Map parameterDefMap = new HashMap();
    /** Parameter name -> module giving the parameter's value. */
    private final Map parameterModuleMap = new HashMap();
    /** Names of the parameters whose modules are being built (to find cyclic definitions). */
    private final Set parametersInProgress = new HashSet();
    /** Constant name -> constant-def element. */
    private final Map constantDefMap = new HashMap();
    /** Variable name -> variable-def element. */
    private final Map variableDefMap = new HashMap();
    /** Variable name -> module giving the variable's value (a merge of its assignments). */
    private final Map variableModuleMap = new HashMap();
    /** Plan name -> plan element. */
    private final Map planMap = new HashMap();
    /** Qualitative scale name -> list of its entry names (the index is the int value). */
    private final Map scaleMap = new HashMap();
    /** The parameter whose definition is being built, or <code>null</code>. */
    private String currentParameter;
    /** The module of the plan whose conditions are being built, or <code>null</code>. */
    private AbstractPlanModule currentPlanModule;

    private void build(PlanLibrary library, String topLevelPlan)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // A fresh placeholder factory for this build; it supplies the undefined inputs of merges,
        // plans, time limits and cyclical properties.
        undefinedModules = new UndefinedModuleFactory(manager);

        // Must finish before anything else: later steps look definitions up by name regardless of
        // document order, and parameter() needs the complete assignedNames set to decide whether
        // to wrap a parameter in a merge.
        collectDefinitions(library);

        // the value of a variable (and of an assigned parameter) merges its assignments
        for (Iterator iter = variableDefMap.keySet().iterator(); iter.hasNext();) {
            // Each variable-def gets a merge keyed "variable NAME" whose own value is an undefined
            // float, so a variable has no value until one of its assignments produces one.
            String name = (String) iter.next();
            // The key matches the assignKey that buildStep computes for variable-assignment steps,
            // which is how those steps find this merge.
            BaseModule m = merge("variable " + name, undefinedModules.get(BaseModule.FLOAT_DATA_POINT), BaseModule.FLOAT_DATA_POINT);
            m.setType(BaseModule.TYPE_VARIABLE);
            m.setEntityName(name);
            variableModuleMap.put(name, m);
        }

        // the value of a context merges its set-contexts
        for (Iterator iter = contextDefMap.keySet().iterator(); iter.hasNext();) {
            // Contexts work the same way with int values, keyed "context NAME", which set-context
            // steps in buildStep use as their assignKey.
            String name = (String) iter.next();
            // The own value is an undefined int, so a context has no entry until a set-context
            // step assigns the index of one.
            BaseModule m = merge("context " + name, undefinedModules.get(BaseModule.INT_DATA_POINT), BaseModule.INT_DATA_POINT);
            m.setType(BaseModule.TYPE_VARIABLE);
            m.setEntityName(name);
            contextModuleMap.put(name, m);
        }

        // every parameter definition becomes a module, so all derived values are in the trace
        for (Iterator iter = new ArrayList(parameterDefMap.keySet()).iterator(); iter.hasNext();)
            parameter((String) iter.next());

        // data mapped to parameters that the plan library does not define is traced as well
        for (Iterator iter = rawDataModuleMap.entrySet().iterator(); iter.hasNext();) {
            // Mapped names that no parameter-def uses and no parameter() call has built yet are
            // registered here, so every mapped channel appears in the trace.
            Map.Entry e = (Map.Entry) iter.next();
            // Parameters already built (from a definition or by an earlier reference) keep their
            // module; only unbuilt mappings are added.
            if (!parameterModuleMap.containsKey(e.getKey())) {
                BaseModule m = (BaseModule) e.getValue();
                // add is needed here because parameter() registers a raw data module only when it
                // is first used.
                add(m);
                m.setType(BaseModule.TYPE_PARAMETER);
                m.setEntityName((String) e.getKey());
                parameterModuleMap.put(e.getKey(), m);
            }
        }

        // The top-level plan is chosen by trimmed name if one is given; a given name that is not
        // defined is an error rather than a fallback.
        ZeusElement plan = null;
        if (topLevelPlan != null && topLevelPlan.trim().length() > 0) {
            plan = (ZeusElement) planMap.get(topLevelPlan.trim());
            if (plan == null)
                throw new IllegalAsbruException("top-level plan \"" + topLevelPlan + "\" is not defined");
        } else if (!planList.isEmpty()) {
            // Without a name the first plan element in document order is started; a library with
            // no plans builds no plan tree at all.
            plan = (ZeusElement) planList.get(0);
        }
        if (plan != null) {
            // The starter module is the parent of the root plan, which is built as child 0 with an
            // empty path and no plan-schema.
            PlanStarterModule starter = new PlanStarterModule();
            add(starter);
            buildPlan(plan, starter, 0, new HashSet(), null);
            // Plan pointers are resolved only after the whole tree exists, because a pointer may
            // name a plan that is built later in the walk.
            connectPlanOutputs();
        }
        // Runs last because assignment modules are appended to the target lists throughout
        // buildStep, and each list's order fixes the merge input indices.
        connectAssignments();
    }

    /** Names ("variable NAME" / "parameter NAME") that are assigned in the plans. */
    private final Set assignedNames = new HashSet();
    /** Assigned name -> {merge module, value module, list of the assignment modules}. */
    private final Map assignmentTargetMap = new HashMap();

    /**
     * A merge of the assignments to a variable or parameter (connected when the plans are built)
     * and of its own value.
     */
    private BaseModule merge(String key, BaseModule value, int type) {
        // The merge is registered at once but not wired; connectAssignments connects its inputs
        // when all assignments are known.
        BaseModule m = add(new MergeParameterModule(type));
        // Slot 0 is the merge, slot 1 its own value, slot 2 the assignment modules in the order
        // buildStep appends them.
        assignmentTargetMap.put(key, new Object[] {m, value, new ArrayList()});
        return m;
    }

    /** Connect the merges: first the assignments (they win), then the own value. */
    private void connectAssignments() {
        // Handles every target recorded by merge, whether variable, context, assigned parameter or
        // plan argument.
        for (Iterator iter = assignmentTargetMap.values().iterator(); iter.hasNext();) {
            Object[] target = (Object[]) iter.next();
            BaseModule m = (BaseModule) target[0];
            List assignments = (List) target[2];
            // Assignment i goes to input i; for example two assignments take inputs 0 and 1 and
            // the own value input 2.
            for (int i = 0; i < assignments.size(); i++)
                manager.connectModules((BaseModule) assignments.get(i), m, i);
            // a merge needs two inputs
            if (assignments.isEmpty()) manager.connectModules(undefinedModules.get(BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT), m, 0);
            // With no assignments the undefined plan output holds input 0, so Math.max puts the
            // own value at input 1 in both cases.
            manager.connectModules((BaseModule) target[1], m, Math.max(assignments.size(), 1));
        }
    }

    /** The plan whose definitions are being collected, or <code>null</code>. */
    private String collectingPlan;

    /** All plan elements in document order. */
    private final List planList = new ArrayList();

    /** Fill the maps of definitions (parameters, constants, variables, scales, plans). */
    private void collectDefinitions(ZeusElement e) throws IllegalAsbruException {
        // A pre-order walk of the whole element tree; each element is classified by its name
        // before its children are visited.
        String n = e.getZeusElementName();
        // put rejects definitions without a name and names defined twice in the same map,
        // reporting the line.
        if (n.equals("parameter-def")) {
            put(parameterDefMap, e, "parameter");
        } else if (n.equals("constant-def")) {
            put(constantDefMap, e, "constant");
        } else if (n.equals("variable-def")) {
            put(variableDefMap, e, "variable");
        } else if (n.equals("context-def")) {
            // Every child of a context-def contributes its entry attribute, in order, so an
            // entry's position is its int value.
            List entries = new ArrayList();
            for (Iterator iter = children(e).iterator(); iter.hasNext();)
                entries.add(attr((ZeusElement) iter.next(), "entry"));
            // Contexts go through a plain put, with no duplicate check, unlike parameters,
            // constants, variables and plans.
            contextDefMap.put(attr(e, "name"), entries);
        } else if (n.equals("plan")) {
            // Plans are also kept in document order in planList, from which build takes the
            // default top-level plan.
            put(planMap, e, "plan");
            planList.add(e);
        } else if (n.equals("variable-assignment") || n.equals("parameter-assignment")) {
            // Only the target names are noted here, prefixed "variable " or "parameter ", so
            // parameter() can tell whether a parameter needs a merge.
            assignedNames.add(n.equals("variable-assignment") ? "variable " + attr(e, "variable") : "parameter " + attr(e, "parameter"));
        } else if (n.equals("qualitative-scale-def")) {
            // Only qualitative-entry children count; for entries low, normal, high the int values
            // are 0, 1 and 2.
            List entries = new ArrayList();
            for (Iterator iter = children(e).iterator(); iter.hasNext();) {
                ZeusElement c = (ZeusElement) iter.next();
                if (c.getZeusElementName().equals("qualitative-entry")) entries.add(attr(c, "entry"));
            }
            scaleMap.put(attr(e, "name"), entries);
        }
        // Every labelled element except refer-to (whose label names a target) is recorded with the
        // plan it is in, so labelled() can restrict lookups by plan; duplicate labels are only
        // detected when looked up.
        if (attr(e, "label") != null && !n.equals("refer-to")) {
            // Runs before collectingPlan changes, so a plan element's own label is recorded with
            // the plan that encloses it, not with itself.
            List l = (List) labelMap.get(attr(e, "label"));
            if (l == null) labelMap.put(attr(e, "label"), l = new ArrayList());
            l.add(new Object[] {e, collectingPlan});
        }
        // definitions may be nested in domains, groups, plans (value-defs) ...
        String outer = collectingPlan;
        // The plan's name applies to its whole subtree and is restored afterwards, so labels
        // inside nested plans record the innermost plan.
        if (n.equals("plan")) collectingPlan = attr(e, "name");
        for (Iterator iter = children(e).iterator(); iter.hasNext();)
            collectDefinitions((ZeusElement) iter.next());
        collectingPlan = outer;
    }

    /**
     * Shared by the four name-keyed definition maps; what is only the word used in the error text.
     */
    private static void put(Map map, ZeusElement e, String what) throws IllegalAsbruException {
        String name = attr(e, "name");
        // A missing name attribute is an error, not a null key in the map.
        if (name == null)
            throw new IllegalAsbruException(where(e) + what + " without name");
        // Duplicates are reported instead of overwriting, so a name always refers to the first
        // definition in document order.
        if (map.containsKey(name))
            throw new IllegalAsbruException(where(e) + what + " \"" + name + "\" is defined twice");
        map.put(name, e);
    }

    // ---- helpers for the generic element tree ----

    private static String attr(ZeusElement e, String name) {
        // Returns null for a missing attribute; callers test for null to tell absent attributes
        // apart.
        return e.getZeusAttribute(name);
    }

    private static String attr(ZeusElement e, String name, String defaultValue) {
        // The default replaces only a missing (null) attribute.
        String v = e.getZeusAttribute(name);
        return (v == null) ? defaultValue : v;
    }

    private static List children(ZeusElement e) {
        // A null children list becomes the shared empty list, so callers iterate without testing
        // for null.
        List l = e.getZeusChildrenList();
        return (l == null) ? Collections.EMPTY_LIST : l;
    }

    /** The first child with the given element name, or <code>null</code>. */
    private static ZeusElement child(ZeusElement e, String name) {
        // Searches direct children in document order and returns the first match; later siblings
        // with the same name are ignored.
        for (Iterator iter = children(e).iterator(); iter.hasNext();) {
            ZeusElement c = (ZeusElement) iter.next();
            if (c.getZeusElementName().equals(name)) return c;
        }
        return null;
    }

    /** The single content child of a wrapper element (e.g. source, left-hand-parameter). */
    private static ZeusElement content(ZeusElement e) throws IllegalAsbruException {
        // Takes the first child whatever its name; any further children are ignored by the callers
        // of content.
        List l = children(e);
        // An element with no children is reported with its line instead of failing on a missing
        // child.
        if (l.isEmpty())
            throw new IllegalAsbruException(where(e) + "<" + e.getZeusElementName() + "> is empty");
        return (ZeusElement) l.get(0);
    }

    private static String where(ZeusElement e) {
        // Prefixes error messages with the parser's line number of the element.
        return "plan library line " + e.getZeusLineNumber() + ": ";
    }

    private static UnsupportedAsbruFeatureException unsupported(ZeusElement e) {
        // Returns rather than throws, so callers write throw unsupported(e) and the compiler sees
        // the branch end.
        return new UnsupportedAsbruFeatureException(where(e) + "<" + e.getZeusElementName() + "> is not supported");
    }

    // ---- graph helpers ----

    private BaseModule add(BaseModule m) {
        // Registers the module with the manager and returns it, so construction, registration and
        // use fit in one expression.
        manager.addModule(m);
        return m;
    }

    /** Add <code>m</code> and connect the sources to its inputs in order. */
    private BaseModule add(BaseModule m, BaseModule[] sources) {
        // The new module is registered before any connection to it is made.
        add(m);
        for (int i = 0; i < sources.length; i++)
            manager.connectModules(sources[i], m);
        return m;
    }

    private BaseModule add(BaseModule m, BaseModule source) {
        return add(m, new BaseModule[] {source});
    }

    private BaseModule intConstant(int value) {
        // A new module per call; only trueModule and falseModule share one constant.
        return add(new IntConstantModule(value));
    }

    private BaseModule floatConstant(double value) {
        return add(new ConstantModule(value));
    }

    /** A module giving float data points from <code>m</code>. */
    private BaseModule asFloat(BaseModule m) {
        // Only float data points pass through; every other type, int included, goes through a
        // number-to-float converter.
        if (m.getOutputType() == BaseModule.FLOAT_DATA_POINT) return m;
        return add(new ConvertNumberToFloatModule(), m);
    }

    /** A module giving int (boolean) data points from <code>m</code>. */
    private BaseModule asInt(BaseModule m) {
        // Episodes become booleans through EpisodeBooleanModule; any type not listed is first made
        // float, so a time data point passes ConvertNumberToFloat and then ConvertFloatToInt.
        switch (m.getOutputType()) {
        case BaseModule.INT_DATA_POINT: return m;
        case BaseModule.FLOAT_DATA_POINT: return add(new ConvertFloatToIntModule(), m);
        case BaseModule.EPISODE_DATA_POINT: return add(new EpisodeBooleanModule(), m);
        default: return add(new ConvertFloatToIntModule(), asFloat(m));
        }
    }

    /** A module giving time data points from <code>m</code> (the valid time of other data). */
    private BaseModule asTime(BaseModule m) {
        // Time data points pass through; any other data yields the time at which it is valid.
        if (m.getOutputType() == BaseModule.TIME_DATA_POINT) return m;
        return add(new ValidTimeModule(), m);
    }

    /** A module giving episodes from <code>m</code> (an open parameter proposition for booleans). */
    private BaseModule asEpisode(BaseModule m) {
        if (m.getOutputType() == BaseModule.EPISODE_DATA_POINT) return m;
        // The proposition's input is the int form of m, so floats and other types are first
        // reduced to booleans.
        return add(new FixedParameterPropositionModule(new Long(0), null, null, null, null, null, null, null), asInt(m));
    }

    /** Episodes valid while <code>m</code> holds (they end when it no longer finishes after now). */
    private BaseModule holding(BaseModule m) {
        // By the argument order used in timeAnnotated, the only bound given is an earliest
        // finishing shift of 0 ticks relative to now, together with the manager.
        return add(new MovingParameterPropositionModule(null, null, null, new Long(0), null, null, null, null, null, manager), asInt(m));
    }

    /** A plan reads episodes as valid while they hold (the plan's condition ends with them). */
    private BaseModule asCondition(BaseModule m) {
        // Episodes are turned into episodes valid while they hold; everything else becomes a 0/1
        // int.
        return (m.getOutputType() == BaseModule.EPISODE_DATA_POINT) ? holding(m) : asInt(m);
    }

    /** Check that <code>m</code> gives a series of float data points. */
    private BaseModule asSeries(BaseModule m, ZeusElement e) throws IllegalAsbruException {
        // Accepts the three float series types only; single data points or regression lines are
        // rejected with the line of e.
        int t = m.getOutputType();
        if (t == BaseModule.FLOAT_DATA_POINT_SERIES_BY_TIME || t == BaseModule.FLOAT_DATA_POINT_SERIES_BY_VALUE
            || t == BaseModule.FLOAT_DATA_POINT_SERIES_ANY)
            return m;
        throw new IllegalAsbruException(where(e) + "<" + e.getZeusElementName() + "> needs a series (e.g. a time-window-def) as its source");
    }

    // ---- parameters ----

    /** The children of a parameter-def that are no abstraction. */
    private static final Set PARAMETER_DEF_PROPERTIES = new HashSet(java.util.Arrays.asList(new String[] {"hard-bounds",
        "maximal-data-delay", "retrospective-trust-period", "sampling-frequency", "soft-bounds", "trust-period"}));

    /** The module of a parameter (built on first use). */
    private BaseModule parameter(String name)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // A hit returns the same module, so each parameter is built once and shared by every
        // reference to it.
        BaseModule m = (BaseModule) parameterModuleMap.get(name);
        if (m != null) return m;
        ZeusElement def = (ZeusElement) parameterDefMap.get(name);
        // No parameter-def: the name must have a raw data module from a mapping, otherwise it is
        // undefined.
        if (def == null) {
            // a parameter that only has data (a mapping) is a raw data parameter
            m = getRawDataModule(name);
            if (m == null)
                throw new IllegalAsbruException("parameter \"" + name + "\" is not defined");
            // A mapped raw data module is registered with the manager only here, on its first use.
            add(m);
        } else {
            // add returns false when the name is already being built, which catches definitions
            // such as A using B and B using A.
            if (!parametersInProgress.add(name))
                throw new IllegalAsbruException(where(def) + "parameter \"" + name + "\" is defined by itself");
            // The outer parameter and condition are saved because parameter() is reached
            // recursively from inside other definitions and plan conditions.
            String outer = currentParameter;
            String outerCondition = currentConditionName;
            currentParameter = name;
            // Cleared so a refer-to without label inside a parameter definition is not resolved as
            // a reference to another plan's condition.
            currentConditionName = null;
            try {
                // the definition's abstraction, beside its bounds, trust periods and frequencies
                ZeusElement abstraction = null;
                // The abstraction is the first child that is not one of the property elements; the
                // loop stops there and ignores later children.
                for (Iterator iter = children(def).iterator(); iter.hasNext() && abstraction == null;) {
                    ZeusElement c = (ZeusElement) iter.next();
                    if (!PARAMETER_DEF_PROPERTIES.contains(c.getZeusElementName())) abstraction = c;
                }
                if (abstraction == null) throw new IllegalAsbruException(where(def) + "parameter \"" + name + "\" has no definition");
                // rawData reads currentParameter, so it must run while the field names this
                // parameter.
                m = abstraction(abstraction);
            } finally {
                // The finally block restores the outer state and releases the name even when
                // building fails, so an error does not leave a stale entry in
                // parametersInProgress.
                currentParameter = outer;
                currentConditionName = outerCondition;
                parametersInProgress.remove(name);
            }
            // a parameter that is just another parameter gets a module of its own in the trace
            if (parameterModuleMap.containsValue(m))
                m = (m.getOutputType() == BaseModule.INT_DATA_POINT) ? add(new IntRedundancyFilterModule(), m)
                    : add(new ConvertNumberToFloatModule(), m);
        }
        // An assigned parameter is wrapped in a merge keyed "parameter NAME", so every reader sees
        // the assigned value, and buildStep appends the assignment modules to this key.
        if (assignedNames.contains("parameter " + name)) m = merge("parameter " + name, m, m.getOutputType());
        // Type and entity name go on the final module, the merge if there is one, so the trace
        // shows the value that readers use.
        m.setType(BaseModule.TYPE_PARAMETER);
        m.setEntityName(name);
        // Cached only after building; during building, cycles are detected through
        // parametersInProgress, not through this map.
        parameterModuleMap.put(name, m);
        return m;
    }

    /** The module of a data channel: int values labelled by a qualitative scale, else float values in a unit. */
    private static RawDataModule channelModule(DataImport dataImport, String channel, String unit, Map labels) {
        // With scale labels the channel yields int values named by the scale and the unit is not
        // used; without them it yields floats in the unit.
        return (labels != null) ? (RawDataModule) new IntRawDataModule(dataImport, channel, labels) : new FloatRawDataModule(dataImport, channel, unit);
    }

    /** The module of a raw-data-def of the current parameter, with its limit checks. */
    private BaseModule rawData(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // Valid only while parameter() builds a definition, because the module is named after
        // currentParameter.
        String name = currentParameter;
        String unit = attr(e, "unit");
        // Missing mode means automatic; manual and automatic-or-manual are the other values that
        // change the outcome.
        String mode = attr(e, "mode", "automatic");
        // with a qualitative scale the data are the int values of its entries
        Map labels = labels(attr(e, "scale"));
        // A mapping from initialize takes precedence over the channel-name of the raw-data-def.
        RawDataModule m = getRawDataModule(name);
        String channel = attr(e, "channel-name");
        // Without a mapping, the channel is searched in the data imports in source order and the
        // first import that has it is used; manual mode skips the search.
        if (m == null && channel != null && !mode.equals("manual")) {
            // without a mapping the channel of the raw-data-def is looked up in the data sources
            for (Iterator iter = dataImports.iterator(); iter.hasNext() && m == null;) {
                DataImport dataImport = (DataImport) iter.next();
                if (dataImport.containsChannel(channel)) {
                    m = channelModule(dataImport, channel, unit, labels);
                    setRawDataModule(name, m);
                }
            }
        }
        // The user module carries the same labels or unit as the data module would, and serves
        // manual mode, missing data, or the user side of automatic-or-manual.
        UserRawDataModule user = (labels != null) ? (UserRawDataModule) new IntUserRawDataModule(name, labels) : new FloatUserRawDataModule(name, unit);
        user.setInteractiveMode(interactive);
        // No data found, or manual mode: the user module replaces any mapping, and
        // setRawDataModule also records it in the user map.
        if (m == null || mode.equals("manual")) {
            setRawDataModule(name, user);
            m = user;
        } else if ((unit != null || labels != null) && channelMap.containsKey(name)) {
            // A mapped parameter whose raw-data-def adds a unit or scale gets a new module on the
            // stored channel with them; a channel found by the search above is not in channelMap
            // and already has them.
            Object[] mapped = (Object[]) channelMap.get(name);
            m = channelModule((DataImport) mapped[0], (String) mapped[1], unit, labels);
            setRawDataModule(name, m);
        }
        // Registers whichever module was chosen; for mapped parameters this is the first
        // registration.
        add(m);
        BaseModule out = m;
        // Only when real data exists: the user module goes to the merge's first input and the data
        // module to the second.
        if (mode.equals("automatic-or-manual") && m != user) {
            // a value the user enters wins over the data's value of that step
            userRawDataModuleMap.put(name, user);
            out = add(new MergeModule(m.getOutputType()), new BaseModule[] {add(user), m});
        }

        // Missing limits become infinities so they never fire; only a minimum of 10 gives the
        // limits (10, +inf, +inf, +inf).
        ZeusElement min = child(e, "minimum-value");
        ZeusElement max = child(e, "maximum-value");
        ZeusElement inc = child(e, "maximal-increase");
        ZeusElement dec = child(e, "maximal-decrease");
        if (min != null || max != null || inc != null || dec != null) {
            // The check is applied after the merge, so values entered by the user are checked as
            // well as imported ones.
            out = add(new LimitCheckModule(
                (min == null) ? Double.NEGATIVE_INFINITY : constantValue(content(min)),
                (max == null) ? Double.POSITIVE_INFINITY : constantValue(content(max)),
                (inc == null) ? Double.POSITIVE_INFINITY : constantValue(content(inc)),
                (dec == null) ? Double.POSITIVE_INFINITY : constantValue(content(dec))), asFloat(out));
        }
        return out;
    }

    // ---- constants ----

    /** The value of a constant expression, in the minimal unit. */
    private double constantValue(ZeusElement e) throws IllegalAsbruException, UnsupportedAsbruFeatureException {
        // Every case returns a number in the minimal unit of ValueConverter, or an error with the
        // element's line.
        String n = e.getZeusElementName();
        if (n.equals("numerical-constant")) {
            try {
                // A missing or non-numeric value makes parseDouble throw, and any runtime failure
                // of the conversion lands in the catch as well.
                return ValueConverter.getInstance().convertToMinimalUnit(Double.parseDouble(attr(e, "value")), attr(e, "unit"));
            } catch (RuntimeException x) {
                throw new IllegalAsbruException(where(e) + "illegal numerical-constant \"" + attr(e, "value") + "\"");
            }
        }
        // A qualitative constant evaluates to its index in the scale that lists it.
        if (n.equals("qualitative-constant")) return qualitativeIndex(e);
        if (n.equals("string-constant")) {
            // a number, else a qualitative value
            try {
                // Tried as a number first: "3.5" yields 3.5, while a word like "high" falls
                // through to its scale index.
                return Double.parseDouble(attr(e, "value"));
            } catch (RuntimeException x) {
                return qualitativeIndex(e);
            }
        }
        if (n.equals("constant-ref")) {
            ZeusElement def = (ZeusElement) constantDefMap.get(attr(e, "name"));
            if (def == null) throw new IllegalAsbruException(where(e) + "constant \"" + attr(e, "name") + "\" is not defined");
            // The referenced definition is evaluated again on each reference, through its single
            // content child.
            return constantValue(content(def));
        }
        // Children named maximum or minimum are not arguments; every other child is evaluated
        // recursively and folded by operate.
        if (n.equals("constant-operation")) {
            List args = new ArrayList();
            for (Iterator iter = children(e).iterator(); iter.hasNext();) {
                ZeusElement c = (ZeusElement) iter.next();
                String cn = c.getZeusElementName();
                if (!cn.equals("maximum") && !cn.equals("minimum")) args.add(new Double(constantValue(c)));
            }
            return operate(e, attr(e, "operator"), args);
        }
        // wrappers of one constant (e.g. interval, step-width, window-length, tolerance)
        if (children(e).size() == 1) return constantValue(content(e));
        // Reached by elements with zero or several children that match no constant form.
        throw new IllegalAsbruException(where(e) + "<" + n + "> is not a constant value");
    }

    /** A constant duration in ticks. */
    private long constantTicks(ZeusElement e) throws IllegalAsbruException, UnsupportedAsbruFeatureException {
        // The value is rounded to the nearest long before conversion, so 1500.4 becomes 1500 and
        // 1500.5 becomes 1501.
        return manager.intervalMillisToTicks(Math.round(constantValue(e)));
    }

    private static double operate(ZeusElement e, String op, List args) throws IllegalAsbruException {
        // An operation with no arguments is an error, since the fold needs a first value.
        if (args.isEmpty()) throw new IllegalAsbruException(where(e) + "operation without arguments");
        double r = ((Double) args.get(0)).doubleValue();
        // Unary operators use only the first argument; any further arguments are ignored.
        if (op.equals("absolute-value")) return Math.abs(r);
        if (op.equals("sign")) return Math.signum(r);
        // The binary operators fold left: subtract over 10, 3, 2 gives 10 - 3 - 2 = 5, and power
        // over 2, 3, 2 gives (2^3)^2 = 64.
        for (int i = 1; i < args.size(); i++) {
            double a = ((Double) args.get(i)).doubleValue();
            // With one argument the loop body does not run, so the result is that argument;
            // division by zero follows double arithmetic and yields infinity or NaN without an
            // exception.
            if (op.equals("add")) r += a;
            else if (op.equals("subtract")) r -= a;
            else if (op.equals("multiply")) r *= a;
            else if (op.equals("divide")) r /= a;
            else if (op.equals("modulo")) r %= a;
            else if (op.equals("power")) r = Math.pow(r, a);
            else if (op.equals("root")) r = Math.pow(r, 1.0 / a);
            else if (op.equals("maximum")) r = Math.max(r, a);
            else if (op.equals("minimum")) r = Math.min(r, a);
            else throw new IllegalAsbruException(where(e) + "unknown operator \"" + op + "\"");
        }
        return r;
    }

    /** The int value of a qualitative constant: its index in the scale that lists it. */
    private int qualitativeIndex(ZeusElement e) throws IllegalAsbruException {
        // Scales are searched in map iteration order, and the index within the first scale listing
        // the value is returned; in a scale low, normal, high, "normal" yields 1.
        String value = attr(e, "value");
        for (Iterator iter = scaleMap.values().iterator(); iter.hasNext();) {
            int i = ((List) iter.next()).indexOf(value);
            if (i >= 0) return i;
        }
        // A value that no qualitative-scale-def lists is an error with the line of the constant.
        throw new IllegalAsbruException(where(e) + "qualitative value \"" + value + "\" is in no qualitative-scale-def");
    }

    // ---- abstractions ----

    /** Build the module of an abstraction element (the abstraction group of the plan language). */
    private BaseModule abstraction(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // Dispatches on the element name; each branch returns the module giving the abstraction's
        // output and registers any helper modules it needs.
        String n = e.getZeusElementName();

        // A parameter-ref goes through the memoised parameter(), so it shares the one module of
        // that parameter.
        if (n.equals("parameter-ref")) return parameter(attr(e, "name"));
        if (n.equals("raw-data-def")) return rawData(e);
        if (n.equals("numerical-constant") || n.equals("constant-ref") || n.equals("constant-operation")) {
            // Only a numerical-constant keeps its unit for the module; referenced and computed
            // constants are in the minimal unit and carry none.
            String unit = n.equals("numerical-constant") ? attr(e, "unit") : null;
            return add(new ConstantModule(constantValue(e), unit));
        }
        // The qualitative value is kept as the module's label next to its int index.
        if (n.equals("qualitative-constant")) return add(new IntConstantModule(qualitativeIndex(e), attr(e, "value")));
        if (n.equals("string-constant")) {
            // a number, else a qualitative value
            try {
                // The same number-first rule as in constantValue: a parseable value is a float
                // constant, otherwise a labelled int constant.
                return add(new ConstantModule(Double.parseDouble(attr(e, "value"))));
            } catch (RuntimeException x) {
                return add(new IntConstantModule(qualitativeIndex(e), attr(e, "value")));
            }
        }
        if (n.equals("now")) return add(new CurrentDateTimeModule());

        if (n.equals("calculation-def")) return calculation(e);
        // Left and right are built before the operator is looked at, so an unknown operator is
        // reported only after both sides are built.
        if (n.equals("comparison-def")) {
            ZeusElement tol = child(e, "tolerance");
            BaseModule left = abstraction(content(child(e, "left-hand-parameter")));
            BaseModule right = abstraction(content(child(e, "right-hand-parameter")));
            return compare(e, attr(e, "operator"), left, right, tol);
        }
        // Every operand is reduced to a 0/1 int before being combined.
        if (n.equals("logical-combination-def")) {
            List in = new ArrayList();
            for (Iterator iter = children(e).iterator(); iter.hasNext();)
                in.add(asInt(abstraction((ZeusElement) iter.next())));
            return logical(e, attr(e, "operator"), in);
        }
        // The inputs are if1, then1, if2, then2 and so on, then the default; for if a then 5 else
        // 7 they are a, 5, 7.
        if (n.equals("logical-dependency-def")) {
            // if/then pairs in document order, then the default
            List in = new ArrayList();
            ZeusElement def = null;
            for (Iterator iter = children(e).iterator(); iter.hasNext();) {
                ZeusElement c = (ZeusElement) iter.next();
                if (c.getZeusElementName().equals("if")) in.add(asInt(abstraction(content(c))));
                else if (c.getZeusElementName().equals("then")) in.add(abstraction(content(c)));
                else def = c;
            }
            if (def != null) in.add(abstraction(content(def)));
            // The output type of the switch is that of the first then branch, the second input.
            return add(new SwitchModule(((BaseModule) in.get(1)).getOutputType()), (BaseModule[]) in.toArray(new BaseModule[in.size()]));
        }
        // The constraint gives episodes, and asInt turns them into booleans through
        // EpisodeBooleanModule.
        if (n.equals("boolean-def")) return asInt(constraint(content(e)));
        if (n.equals("qualitative-parameter-def")) return qualitative(e);
        if (n.equals("limit-def")) {
            ZeusElement min = child(e, "minimum-value");
            ZeusElement max = child(e, "maximum-value");
            ZeusElement inc = child(e, "maximal-increase");
            ZeusElement dec = child(e, "maximal-decrease");
            // Limits are filled in as in rawData; the source is converted to float before the
            // check.
            return add(new LimitCheckModule(
                (min == null) ? Double.NEGATIVE_INFINITY : constantValue(content(min)),
                (max == null) ? Double.POSITIVE_INFINITY : constantValue(content(max)),
                (inc == null) ? Double.POSITIVE_INFINITY : constantValue(content(inc)),
                (dec == null) ? Double.POSITIVE_INFINITY : constantValue(content(dec))),
                asFloat(abstraction(content(child(e, "source")))));
        }
        // Each child of the source is one float input; the channel decides which input is passed
        // on.
        if (n.equals("selection-def")) {
            ZeusElement src = child(e, "source");
            List in = new ArrayList();
            for (Iterator iter = children(src).iterator(); iter.hasNext();)
                in.add(asFloat(abstraction((ZeusElement) iter.next())));
            BaseModule m = add(new SelectionModule(), (BaseModule[]) in.toArray(new BaseModule[in.size()]));
            // The channel number is a control input from an int constant; the cast truncates, so
            // 2.7 selects channel 2.
            manager.connectControl(add(new IntConstantModule((int) constantValue(content(child(e, "channel"))))), m);
            return m;
        }

        // calendar
        if (n.equals("day-of-month")) return add(new DayOfMonthModule(), asTime(abstraction(content(e))));
        // The calendar modules read time data, so non-time sources are replaced by their valid
        // time first.
        if (n.equals("day-of-week")) return add(new DayOfWeekModule(), asTime(abstraction(content(e))));
        if (n.equals("hour")) return add(new HourModule(), asTime(abstraction(content(e))));
        if (n.equals("minute")) return add(new MinuteModule(), asTime(abstraction(content(e))));
        if (n.equals("month")) return add(new MonthModule(), asTime(abstraction(content(e))));
        if (n.equals("second")) return add(new SecondModule(), asTime(abstraction(content(e))));
        if (n.equals("year")) return add(new YearModule(), asTime(abstraction(content(e))));

        // time-oriented
        if (n.equals("time-window-def")) return timeWindow(e, false);
        // The delay is converted to ticks and cast to int; the delay module keeps the source's
        // output type.
        if (n.equals("delay-def")) {
            long delay = constantTicks(content(child(e, "delay")));
            BaseModule src = abstraction(content(child(e, "source")));
            return add(new DelayModule((int) delay, src.getOutputType()), src);
        }
        // Duration and valid-time take their single content child as source, with no type
        // conversion.
        if (n.equals("duration-def")) return add(new DurationModule(), abstraction(content(e)));
        if (n.equals("valid-time-def")) return add(new ValidTimeModule(), abstraction(content(e)));
        // The regression line of the source series and the float limit are the two inputs, in that
        // order.
        if (n.equals("time-to-alarm-def")) {
            BaseModule line = add(new LinearRegressionModule(), series(child(e, "source")));
            BaseModule limit = asFloat(abstraction(content(child(e, "limit"))));
            return add(new TimeToAlarmModule(true), new BaseModule[] {line, limit});
        }

        // statistics
        if (n.equals("average-def")) return add(new AverageModule(), series(child(e, "source")));
        // change-def, like average-def, requires a series source and is rejected otherwise.
        if (n.equals("change-def")) return add(new ChangeModule(), series(child(e, "source")));
        // The centile gets the series first and the float limit second.
        if (n.equals("centile-def"))
            return add(new CentileModule(), new BaseModule[] {series(child(e, "source")), asFloat(abstraction(content(child(e, "limit"))))});
        if (n.equals("linear-regression-def")) return add(new LinearRegressionModule(), series(child(e, "source")));
        // These five read a regression line: a source that already gives one, such as a
        // linear-regression-def, is used directly, otherwise a regression over the required series
        // is inserted.
        if (n.equals("center-def") || n.equals("end-point-def") || n.equals("slope-def") || n.equals("standard-deviation-def")
            || n.equals("standard-error-def")) {
            // The use-center-time flag is set only by the exact value "yes".
            boolean centerTime = "yes".equals(attr(e, "use-center-time"));
            BaseModule src = abstraction(content(e));
            if (src.getOutputType() != BaseModule.REGRESSION_LINE_DATA_POINT)
                src = add(new LinearRegressionModule(), asSeries(src, e));
            if (n.equals("center-def")) return add(new CenterModule(centerTime), src);
            if (n.equals("end-point-def")) return add(new EndPointModule(), src);
            if (n.equals("slope-def")) return add(new SlopeModule(centerTime), src);
            if (n.equals("standard-deviation-def")) return add(new StandardDeviationModule(centerTime), src);
            return add(new StandardErrorModule(centerTime), src);
        }
        if (n.equals("time-window-analysis-def")) return timeWindowAnalysis(e);
        if (n.equals("histogram-def")) {
            // The classes are the values 0 .. n-1 (n given, or the entries of the qualitative scale
            // named by "classes"), weighted by the time each value of the window was valid.
            ZeusElement window = content(e);
            // A histogram is built only over a time-window-def, whose elements are read directly
            // below instead of through timeWindow.
            if (!window.getZeusElementName().equals("time-window-def"))
                throw new IllegalAsbruException(where(e) + "histogram-def needs a time-window-def");
            String classes = attr(e, "classes");
            if (classes == null) throw new IllegalAsbruException(where(e) + "histogram-def without classes");
            // A scale name wins over a number: classes naming a scale of 3 entries gives 3
            // classes, otherwise " 5 " is trimmed and parsed as 5.
            List scale = (List) scaleMap.get(classes);
            int count;
            try {
                count = (scale != null) ? scale.size() : Integer.parseInt(classes.trim());
            } catch (NumberFormatException x) {
                throw new IllegalAsbruException(where(e) + "histogram-def classes \"" + classes + "\" is no number and no qualitative-scale-def");
            }
            // the samples of the window (by value, each with the duration it was valid)
            long samples = constantTicks(content(child(window, "window-length"))) / manager.getMicroTimeResolution();
            // Window length and step are divided by the micro time resolution with integer
            // division, so 95 ticks at a resolution of 10 give 9 samples.
            ZeusElement step = child(window, "step-width");
            // Without a step-width one sample is put out per step.
            long output = (step == null) ? 1 : constantTicks(content(step)) / manager.getMicroTimeResolution();
            // The step count must lie between 1 and the sample count, which also rejects a window
            // shorter than one resolution unit.
            if (output < 1 || output > samples)
                throw new IllegalAsbruException(where(window) + "the step-width must be at least one tick and at most the window-length");
            // The series module collects the samples by value; its source is the window's source
            // converted to float.
            BaseModule series = add(new MeasurementSeriesModule((int) samples, (int) output, true),
                asFloat(abstraction(content(child(window, "source")))));
            // Classes range from 0 to count, and shares are relative only when quote-shares is
            // exactly "relative".
            return add(new HistogramModule("relative".equals(attr(e, "quote-shares")), count, 0, count), series);
        }
        if (n.equals("spread-def")) {
            // The spread (center -+ standard deviation of the regression line of a time window)
            // against the limits: 0 below the lower limit, 1 within, 2 above the upper limit.
            long length = constantTicks(content(child(e, "time-window-size")));
            // Without a step-width the window moves by the micro time resolution.
            ZeusElement step = child(e, "step-width");
            long stepTicks = (step == null) ? manager.getMicroTimeResolution() : constantTicks(content(step));
            // The window is kept in time order, not sorted by value, since a regression is
            // computed over it.
            BaseModule window = add(new TimeWindowModule(length, stepTicks, false), asFloat(abstraction(content(child(e, "source")))));
            // The spread is taken from the regression line of the window.
            BaseModule spread = add(new ClassicalSpreadModule(true, false), add(new LinearRegressionModule(), window));
            // Both limits are joined as "lower;upper" in the minimal unit, for example
            // "10.0;20.0".
            String limits = constantValue(content(child(e, "lower-limit"))) + ";" + constantValue(content(child(e, "upper-limit")));
            return add(new SpreadBasedQualitativeModule(true, limits, 1), spread);
        }

        // monitoring
        if (n.equals("episode-def")) return constraint(content(e));
        // start-def and end-def accept non-episode sources by first turning them into open
        // propositions with asEpisode.
        if (n.equals("start-def")) return add(new EpisodeStartModule(), asEpisode(abstraction(content(e))));
        if (n.equals("end-def")) return add(new EpisodeEndModule(), asEpisode(abstraction(content(e))));
        // Episode analysis takes its operator and optional interval from attributes and children
        // of e.
        if (n.equals("episode-analysis-def")) return episodeAnalysis(e);

        // Any other name, including elements that are valid only in conditions or plans, is
        // unsupported here.
        throw unsupported(e);
    }

    /** A series from the content of <code>e</code> (a source or a series-valued element). */
    private BaseModule series(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // The error for a non-series source names e, the wrapper element, rather than the source
        // inside it.
        return asSeries(abstraction(content(e)), e);
    }

    private BaseModule timeWindow(ZeusElement e, boolean sortByValue)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // The window length is converted to ticks; the source is made float before windowing.
        long length = constantTicks(content(child(e, "window-length")));
        ZeusElement step = child(e, "step-width");
        // by default the window is put out every tick
        long stepTicks = (step == null) ? manager.getMicroTimeResolution() : constantTicks(content(step));
        // sortByValue orders the window's samples by value for the median, maximum and minimum
        // operators.
        return add(new TimeWindowModule(length, stepTicks, sortByValue), asFloat(abstraction(content(child(e, "source")))));
    }

    private BaseModule timeWindowAnalysis(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // The episode branch covers only count, start, duration and sum; other operators need a
        // time window even if an episode-def is present.
        String op = attr(e, "operator");
        ZeusElement episode = child(e, "episode-def");
        if (episode != null && (op.equals("count") || op.equals("start") || op.equals("duration") || op.equals("sum")))
            // over episodes: their count, start, duration and total duration ("sum")
            return episodeOperation(e, op.equals("sum") ? "total-duration" : op, asEpisode(abstraction(episode)), null);
        ZeusElement window = child(e, "time-window-def");
        if (window == null) throw unsupported(e);
        // Order statistics need the window sorted by value; average, change and end keep time
        // order.
        boolean sorted = op.equals("median") || op.equals("maximum") || op.equals("minimum");
        // The window is built before the operator is checked, so an unsupported operator leaves
        // its window modules registered.
        BaseModule series = timeWindow(window, sorted);
        if (op.equals("average")) return add(new AverageModule(), series);
        if (op.equals("time-oriented-average")) return add(new TimeOrientedAverageModule(), series);
        if (op.equals("change")) return add(new ChangeModule(), series);
        if (op.equals("median")) return add(new SeriesMedianModule(), series);
        if (op.equals("maximum")) return add(new SeriesMaximumModule(), series);
        if (op.equals("minimum")) return add(new SeriesMinimumModule(), series);
        // The end is the end point of the regression line fitted over the window.
        if (op.equals("end")) return add(new EndPointModule(), add(new LinearRegressionModule(), series));
        throw new UnsupportedAsbruFeatureException(where(e) + "time-window-analysis-def operator \"" + op + "\" is not supported");
    }

    private BaseModule calculation(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // As in constant-operation, children named maximum or minimum are skipped and every other
        // child becomes a float input.
        String op = attr(e, "operator");
        List in = new ArrayList();
        for (Iterator iter = children(e).iterator(); iter.hasNext();) {
            ZeusElement c = (ZeusElement) iter.next();
            String cn = c.getZeusElementName();
            if (!cn.equals("maximum") && !cn.equals("minimum")) in.add(asFloat(abstraction(c)));
        }
        return arithmetic(e, op, in);
    }

    /** The module of the operator of a calculation-def or an operation over float inputs. */
    private BaseModule arithmetic(ZeusElement e, String op, List in) throws UnsupportedAsbruFeatureException {
        // Every operator is one module with all inputs attached in document order, except minimum,
        // which is composed below.
        BaseModule[] inputs = (BaseModule[]) in.toArray(new BaseModule[in.size()]);
        BaseModule m;
        if (op.equals("add")) m = new AddModule();
        else if (op.equals("multiply")) m = new MultiplyModule();
        else if (op.equals("maximum")) m = new MaximumModule();
        else if (op.equals("subtract")) m = new SubtractModule();
        else if (op.equals("divide")) m = new DivideModule();
        else if (op.equals("root")) m = new RootModule();
        else if (op.equals("absolute-value")) m = new AbsoluteValueModule();
        else if (op.equals("exponent")) m = new ExponentModule();
        else if (op.equals("logarithm")) m = new LogarithmModule();
        else if (op.equals("sign")) m = new SignModule(epsilon);
        else if (op.equals("modulo")) m = new ModuloModule();
        else if (op.equals("power")) m = new PowModule();
        else if (op.equals("minimum")) {
            // the minimum is the negated maximum of the negated inputs
            BaseModule minusOne = floatConstant(-1);
            // min(a, b) = -max(-a, -b): for 3 and 7 the negated values are -3 and -7, their
            // maximum is -3, and times -1 gives 3; one -1 constant feeds every multiplier.
            for (int i = 0; i < inputs.length; i++) inputs[i] = add(new MultiplyModule(), new BaseModule[] {inputs[i], minusOne});
            // Returns before the final add below, since the composed modules are already
            // registered.
            return add(new MultiplyModule(), new BaseModule[] {add(new MaximumModule(), inputs), minusOne});
        }
        else throw new UnsupportedAsbruFeatureException(where(e) + e.getZeusElementName() + " operator \"" + op + "\" is not supported");
        // Each operator module receives all inputs, so add and multiply apply to any number of
        // operands.
        return add(m, inputs);
    }

    /** A comparison of two values (0/1 output); the tolerance, if any, is its control input. */
    private BaseModule compare(ZeusElement e, String op, BaseModule left, BaseModule right, ZeusElement tolerance)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException
    {
        // Three kinds of comparison: exact on two ints, tolerant with a control input, or float
        // within epsilon.
        boolean tol = tolerance != null;
        // two int (e.g. qualitative) values without a tolerance are compared exactly
        boolean ints = !tol && left.getOutputType() == BaseModule.INT_DATA_POINT && right.getOutputType() == BaseModule.INT_DATA_POINT;
        BaseModule m;
        // A missing operator means equal; for two qualitative ints with no tolerance an
        // IntEqualModule is chosen, and a tolerance always forces the float form.
        if (op == null || op.equals("equal")) m = ints ? new IntEqualModule() : tol ? new EqualModule() : new EqualModule(epsilon);
        else if (op.equals("not-equal")) m = ints ? new IntUnequalModule() : tol ? new UnequalModule() : new UnequalModule(epsilon);
        else if (op.equals("less-than")) m = ints ? new IntLessModule() : tol ? new LessModule() : new LessModule(epsilon);
        else if (op.equals("less-or-equal")) m = ints ? new IntLessEqualModule() : tol ? new LessEqualModule() : new LessEqualModule(epsilon);
        else if (op.equals("greater-than")) m = ints ? new IntGreaterModule() : tol ? new GreaterModule() : new GreaterModule(epsilon);
        else if (op.equals("greater-or-equal")) m = ints ? new IntGreaterEqualModule() : tol ? new GreaterEqualModule() : new GreaterEqualModule(epsilon);
        else throw new IllegalAsbruException(where(e) + "unknown comparison \"" + op + "\"");
        // Int comparisons take both sides unchanged; float comparisons convert both sides to float
        // first.
        add(m, ints ? new BaseModule[] {left, right} : new BaseModule[] {asFloat(left), asFloat(right)});
        // The tolerance is a float constant in the minimal unit, connected after both data inputs
        // as the control input.
        if (tol) manager.connectControl(add(new ConstantModule(constantValue(content(tolerance)))), m);
        return m;
    }

    private BaseModule logical(ZeusElement e, String op, List in) throws IllegalAsbruException {
        BaseModule[] inputs = (BaseModule[]) in.toArray(new BaseModule[in.size()]);
        // not and xor get their module even with a single input.
        if (op.equals("not")) return add(new NotModule(), inputs);
        if (op.equals("xor")) return add(new XorModule(), inputs);
        // and and or over one input return that input itself, so no module is added.
        if (inputs.length == 1) return inputs[0];
        if (op.equals("and")) return add(new AndModule(), inputs);
        if (op.equals("or")) return add(new OrModule(), inputs);
        throw new IllegalAsbruException(where(e) + "unknown logical operator \"" + op + "\"");
    }

    /**
     * A qualitative abstraction of a numerical source by fixed limits; limits with a context hold
     * in their context (the first that holds), the limits without one otherwise.
     */
    private BaseModule qualitative(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // The source is built once and shared by every set of limits.
        BaseModule source = abstraction(content(child(e, "source")));
        List in = new ArrayList();
        BaseModule otherwise = null;
        for (Iterator iter = children(e).iterator(); iter.hasNext();) {
            ZeusElement limits = (ZeusElement) iter.next();
            // Only limits children count; the source and other children are skipped.
            if (!limits.getZeusElementName().equals("limits")) continue;
            ZeusElement context = child(limits, "context");
            if (context == null) {
                // Limits without a context are the fallback; if several exist, the last one wins.
                otherwise = qualitative(limits, source);
            } else {
                // Each contextual limits set adds two switch inputs, its context first and its
                // abstraction second, in document order.
                in.add(context(context));
                in.add(qualitative(limits, source));
            }
        }
        // With only a fallback, no switch is built and the fallback module is returned directly.
        if (in.isEmpty()) {
            if (otherwise == null) throw new IllegalAsbruException(where(e) + "qualitative-parameter-def without limits");
            return otherwise;
        }
        // The fallback becomes the switch's default; limits A in context c and limits B without
        // one give the inputs c, qA, qB.
        if (otherwise != null) in.add(otherwise);
        return add(new SwitchModule(BaseModule.INT_DATA_POINT), (BaseModule[]) in.toArray(new BaseModule[in.size()]));
    }

    /** The qualitative abstraction of <code>source</code> by one set of limits. */
    private BaseModule qualitative(ZeusElement limits, BaseModule source) {
        // Limit boundaries are collected in document order; infinite markers become the double
        // infinities.
        List values = new ArrayList();
        for (Iterator iter = children(limits).iterator(); iter.hasNext();) {
            ZeusElement c = (ZeusElement) iter.next();
            String cn = c.getZeusElementName();
            if (cn.equals("negative-infinite")) values.add(new Double(Double.NEGATIVE_INFINITY));
            else if (cn.equals("positive-infinite")) values.add(new Double(Double.POSITIVE_INFINITY));
            else if (cn.equals("limit-entry"))
                values.add(new Double(ValueConverter.getInstance().convertToMinimalUnit(Double.parseDouble(attr(c, "value")), attr(limits, "unit"))));
        }
        double[] l = new double[values.size()];
        for (int i = 0; i < l.length; i++) l[i] = ((Double) values.get(i)).doubleValue();
        // Boundaries -inf, 5, 10, +inf give three ranges, labelled by the scale's entries when a
        // scale is named.
        return add(new FixedLimitsRawDataBasedQualitativeModule(l, labels(attr(limits, "scale"))), source);
    }

    /** Int value -> entry of a qualitative scale, or <code>null</code> if there is no such scale. */
    private Map labels(String scale) {
        // A missing or unknown scale name gives null, which callers treat as no labels.
        List entries = (List) scaleMap.get(scale);
        if (entries == null) return null;
        Map labels = new HashMap();
        // A new map per call; for low, normal, high it is {0=low, 1=normal, 2=high}.
        for (int i = 0; i < entries.size(); i++) labels.put(new Integer(i), entries.get(i));
        return labels;
    }

    private BaseModule episodeAnalysis(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // The operator defaults to boolean, giving the episodes as 0/1.
        String op = attr(e, "operator", "boolean");
        ZeusElement src = child(e, "episode-def");
        // A parameter-ref is accepted as source when there is no episode-def; asEpisode turns
        // non-episode values into episodes.
        if (src == null) src = child(e, "parameter-ref");
        if (src == null) throw new IllegalAsbruException(where(e) + "episode-analysis-def without episode");
        return episodeOperation(e, op, asEpisode(abstraction(src)), child(e, "interval"));
    }

    /** An operation on episodes; <code>interval</code> is the output interval while an episode runs. */
    private BaseModule episodeOperation(ZeusElement e, String op, BaseModule episodes, ZeusElement interval)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        if (op.equals("boolean")) return add(new EpisodeBooleanModule(), episodes);
        // is-fulfilled counts episodes valid while they hold, so it reads the holding form rather
        // than the episodes themselves.
        if (op.equals("is-fulfilled")) return add(new IsFulfilledModule(), holding(episodes));
        if (op.equals("count")) return add(new CountModule(), episodes);
        if (op.equals("start")) return add(new EpisodeStartModule(), episodes);
        if (op.equals("end")) return add(new EpisodeEndModule(), episodes);
        // Any operator other than those above, including total-duration, builds a
        // TotalEpisodeDurationModule.
        BaseModule m = op.equals("duration") ? (BaseModule) new EpisodeDurationModule() : new TotalEpisodeDurationModule();
        // The control input connected next is the output interval: the interval's value in the
        // minimal unit, rounded, or 0 without an interval.
        add(m, episodes);
        // the control input is the interval of the output while an episode runs
        manager.connectControl(add(interval == null ? new TimeConstantModule(0) : new TimeConstantModule(Math.round(constantValue(content(interval))))), m);
        return m;
    }

    // ---- monitoring ----

    /** Build the module of a constraint element (episode output). */
    private BaseModule constraint(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // Every branch returns episodes, so constraint results can feed the temporal and
        // combination modules.
        String n = e.getZeusElementName();
        if (n.equals("parameter-proposition")) return parameterProposition(e);
        // A parameter-ref yields the parameter's episodes, converting booleans through asEpisode.
        if (n.equals("parameter-ref")) return asEpisode(parameter(attr(e, "name")));
        // the combinations count the episodes that are valid, so they get episodes valid while
        // their constraints hold; their own holding episodes are given as open episodes again
        if (n.equals("constraint-not")) return asEpisode(add(new IsFulfilledModule(), add(new ConstraintNotModule(), holding(constraint(content(e))))));
        // Each child constraint becomes episodes valid while it holds; type defaults to and, and
        // any value other than or and xor also means and.
        if (n.equals("constraint-combination")) {
            List in = new ArrayList();
            for (Iterator iter = children(e).iterator(); iter.hasNext();)
                in.add(holding(constraint((ZeusElement) iter.next())));
            String type = attr(e, "type", "and");
            BaseModule m = type.equals("or") ? (BaseModule) new ConstraintOrModule()
                : type.equals("xor") ? (BaseModule) new ConstraintXorModule() : new ConstraintAndModule();
            // The combination's result is reduced to a boolean by IsFulfilledModule and then given
            // as episodes again.
            return asEpisode(add(new IsFulfilledModule(), add(m, (BaseModule[]) in.toArray(new BaseModule[in.size()]))));
        }
        // A temporal constraint relates the first child's episodes to the second's, so the child
        // order matters.
        if (n.equals("temporal-constraint")) {
            String type = attr(e, "type");
            BaseModule m;
            if (type.equals("before")) m = new EpisodeBeforeModule();
            else if (type.equals("during")) m = new EpisodeDuringModule();
            else if (type.equals("equals")) m = new EpisodeEqualModule();
            else if (type.equals("finishes")) m = new EpisodeFinishesModule();
            else if (type.equals("meets")) m = new EpisodeMeetsModule();
            else if (type.equals("overlaps")) m = new EpisodeOverlapsModule();
            else if (type.equals("starts")) m = new EpisodeStartsModule();
            else throw new IllegalAsbruException(where(e) + "unknown temporal-constraint type \"" + type + "\"");
            List l = children(e);
            // Exactly two children are required; the type is checked before the count.
            if (l.size() != 2) throw new IllegalAsbruException(where(e) + "temporal-constraint needs two constraints");
            add(m, new BaseModule[] {constraint((ZeusElement) l.get(0)), constraint((ZeusElement) l.get(1))});
            // The temporal module gets a zero time constant as its control input.
            manager.connectControl(add(new TimeConstantModule(0)), m);
            return m;
        }
        // Other elements, such as simple-condition, refer-to or plan-state-constraint, are built
        // as plan conditions and turned into episodes through a 0/1 int.
        return asEpisode(asInt(conditionSource(e)));
    }

    /** A parameter proposition: the value description of a parameter within a time annotation. */
    private BaseModule parameterProposition(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // The named parameter is built through parameter(), so the proposition shares the
        // parameter's module.
        String name = attr(e, "parameter-name");
        BaseModule param = parameter(name);
        BaseModule fulfilled;
        ZeusElement vd = child(e, "value-description");
        ZeusElement vr = child(e, "value-range");
        // A value description compares the parameter with its value; the last child that is not a
        // tolerance is the value, and type defaults to equal.
        if (vd != null) {
            ZeusElement value = null;
            for (Iterator iter = children(vd).iterator(); iter.hasNext();) {
                ZeusElement c = (ZeusElement) iter.next();
                if (!c.getZeusElementName().equals("tolerance")) value = c;
            }
            if (value == null) throw new IllegalAsbruException(where(vd) + "value-description without value");
            fulfilled = compare(vd, attr(vd, "type", "equal"), param, value(value), child(vd, "tolerance"));
        } else if (vr != null) {
            List in = new ArrayList();
            ZeusElement lower = child(vr, "lower-bound");
            ZeusElement upper = child(vr, "upper-bound");
            // Lower 5 exclusive and upper 10 inclusive give param > 5 and param <= 10; with only
            // one bound, logical returns that comparison alone.
            if (lower != null)
                in.add(compare(lower, "no".equals(attr(lower, "include-limit")) ? "greater-than" : "greater-or-equal", param, value(content(lower)), null));
            // The upper comparison is built the same way with less-than or less-or-equal.
            if (upper != null)
                in.add(compare(upper, "no".equals(attr(upper, "include-limit")) ? "less-than" : "less-or-equal", param, value(content(upper)), null));
            if (in.isEmpty()) throw new IllegalAsbruException(where(vr) + "value-range without bounds");
            fulfilled = logical(vr, "and", in);
        } else if (child(e, "is-unknown-parameter") != null) {
            // Checks for an unknown (invalid) value of the parameter.
            fulfilled = add(new CheckValidityModule(false), param);
        } else {
            // is-known-parameter checks for a valid value; without any value element the parameter
            // itself is used as a boolean.
            fulfilled = (child(e, "is-known-parameter") != null) ? add(new CheckValidityModule(true), param) : asInt(param);
        }
        // the proposition holds in its context only
        ZeusElement context = child(e, "context");
        // A context is ANDed with the fulfilment, so the proposition holds only where both are 1.
        if (context != null) fulfilled = logical(context, "and", java.util.Arrays.asList(new BaseModule[] {asInt(fulfilled), context(context)}));
        // The time annotation is applied last, to the boolean that includes the context.
        return timeAnnotated(fulfilled, child(e, "time-annotation"));
    }

    /**
     * Episodes of a boolean within a time annotation. The time range's shifts and durations are
     * taken relative to now (with the reference now) or else to the start of the run.
     */
    private BaseModule timeAnnotated(BaseModule fulfilled, ZeusElement annotation)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException
    {
        // Every bound left null is open; without a time annotation all nine stay null.
        Long minStart = null, maxStart = null, minFinish = null, maxFinish = null, minDu = null, maxDu = null;
        Boolean inclStart = null, inclFinish = null, inclDu = null;
        ZeusElement range = (annotation == null) ? null : child(annotation, "time-range");
        if (range != null) {
            // Each shift and the duration are optional; their bounds are durations in ticks.
            ZeusElement ss = child(range, "starting-shift");
            if (ss != null) {
                minStart = bound(ss, "earliest");
                maxStart = bound(ss, "latest");
                // include-limit-value makes the bounds inclusive unless it is exactly "no".
                inclStart = Boolean.valueOf(!"no".equals(attr(ss, "include-limit-value")));
            }
            ZeusElement fs = child(range, "finishing-shift");
            if (fs != null) {
                minFinish = bound(fs, "earliest");
                maxFinish = bound(fs, "latest");
                inclFinish = Boolean.valueOf(!"no".equals(attr(fs, "include-limit-value")));
            }
            ZeusElement du = child(range, "duration");
            if (du != null) {
                minDu = bound(du, "minimum");
                maxDu = bound(du, "maximum");
                inclDu = Boolean.valueOf(!"no".equals(attr(du, "include-limit-value")));
            }
        }
        // A now element makes the annotation relative to now, so the moving proposition gets the
        // manager to read the current time.
        if (annotation != null && child(annotation, "now") != null) {
            // relative to now: a moving time annotation
            return add(new MovingParameterPropositionModule(minStart, maxStart, inclStart, minFinish, maxFinish, inclFinish,
                minDu, maxDu, inclDu, manager), asInt(fulfilled));
        }
        // an episode cannot finish before its earliest start
        if (minFinish == null) minFinish = minStart;
        // The earliest finish falls back to the earliest start, so an annotation with only an
        // earliest start of 5 ticks also makes 5 the earliest finish.
        return add(new FixedParameterPropositionModule(new Long(0), new Long(0), minStart, maxStart, inclStart,
            minFinish, maxFinish, inclFinish, minDu, maxDu, inclDu), asInt(fulfilled));
    }

    private Long bound(ZeusElement e, String name) throws IllegalAsbruException, UnsupportedAsbruFeatureException {
        // A missing bound gives null, meaning unbounded; a present one is its first child's value
        // converted to ticks.
        ZeusElement b = child(e, name);
        return (b == null) ? null : new Long(constantTicks(content(b)));
    }

    /** The module of a value expression (e.g. in a value-description). */
    private BaseModule value(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // Value expressions add operations, variables, arguments and plan-state transitions to the
        // abstractions.
        String n = e.getZeusElementName();
        if (n.equals("operation")) {
            String op = attr(e, "operator");
            List in = new ArrayList();
            // The operation is constant only if every argument child is a numerical constant, a
            // constant-ref or a qualitative constant.
            boolean constant = true;
            for (Iterator iter = children(e).iterator(); iter.hasNext();) {
                ZeusElement c = (ZeusElement) iter.next();
                String cn = c.getZeusElementName();
                if (cn.equals("maximum") || cn.equals("minimum")) continue;
                constant &= cn.equals("numerical-constant") || cn.equals("constant-ref") || cn.equals("qualitative-constant");
                in.add(c);
            }
            // Constant operations are folded at build time into one float constant: add over 2 and
            // 3 gives a constant 5.
            if (constant) {
                List args = new ArrayList();
                for (Iterator iter = in.iterator(); iter.hasNext();) args.add(new Double(constantValue((ZeusElement) iter.next())));
                return floatConstant(operate(e, op, args));
            }
            // over parameters and variables: the modules of a calculation-def
            List args = new ArrayList();
            // Otherwise each argument is built recursively as a value, made float, and combined by
            // arithmetic modules.
            for (Iterator iter = in.iterator(); iter.hasNext();) args.add(asFloat(value((ZeusElement) iter.next())));
            return arithmetic(e, op, args);
        }
        // Only names with a variable-def have a merge, so a variable-ref to an undeclared name is
        // an error.
        if (n.equals("variable-ref")) return variable(attr(e, "name"), e);
        // Arguments are resolved against the plan currently being built, so buildStep switches
        // currentPlanName while building return values.
        if (n.equals("argument-ref")) return argument(currentPlanName, attr(e, "name"), e);
        // direction "leave" counts exits instead of entries, instance-type "last" counts from the
        // most recent transition, and the number defaults to 1.
        if (n.equals("plan-state-transition")) {
            // the time of the n-th (first) or of the n-th last entry into (or exit from) the states
            BaseModule m = add(new PlanStateTransitionModule(planStates(e, attr(e, "state")),
                !"leave".equals(attr(e, "direction")), !"last".equals(attr(e, "instance-type")),
                Integer.parseInt(attr(e, "instance-number", "1")), false));
            // The plan's output is the transition module's control input.
            connectPlanOutput(e, m, true);
            return m;
        }
        // Anything else is an abstraction.
        return abstraction(e);
    }

    /** The module giving a variable's value. */
    private BaseModule variable(String name, ZeusElement e) throws IllegalAsbruException {
        // Returns the merge created in build, whose value reflects every assignment to the
        // variable.
        BaseModule m = (BaseModule) variableModuleMap.get(name);
        if (m == null) throw new IllegalAsbruException(where(e) + "variable \"" + name + "\" is not assigned");
        return m;
    }

    /** The module of a plan condition's content: a boolean (0/1) or episodes valid while it holds. */
    private BaseModule conditionSource(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // Every branch returns a boolean int or episodes valid while the condition holds, as the
        // plan's condition inputs expect.
        String n = e.getZeusElementName();
        // Parameters used as conditions: episodes become holding episodes, other values 0/1 ints.
        if (n.equals("parameter-ref")) return asCondition(parameter(attr(e, "name")));
        // none is a constant 0, a new module each time.
        if (n.equals("none")) return intConstant(0);
        if (n.equals("parameter-proposition") || n.equals("constraint-not") || n.equals("constraint-combination")
            || n.equals("temporal-constraint"))
            return asCondition(constraint(e));
        if (n.equals("simple-condition")) return simpleCondition(e);
        // The first child gives episodes to count and the second the required number; count >= 2
        // holds while at least two episodes are valid.
        if (n.equals("count-constraint")) {
            // at least the given number of episodes of the constraint at a time
            List l = children(e);
            if (l.size() != 2) throw new IllegalAsbruException(where(e) + "count-constraint needs a constraint and a number");
            BaseModule count = add(new CountModule(), constraint((ZeusElement) l.get(0)));
            return compare(e, "greater-or-equal", count, value((ZeusElement) l.get(1)), null);
        }
        if (n.equals("is-manual") || n.equals("is-automatic")) {
            // whether the parameter's data is entered by the user or comes from a data source
            String name = attr(e, "parameter-name");
            // The parameter is built first, because rawData decides which raw data module the
            // parameter ends up with.
            parameter(name);
            // Decided at build time: a parameter with data from a source, one in
            // automatic-or-manual mode, or one computed by a definition without raw data counts as
            // automatic.
            boolean manual = getRawDataModule(name) instanceof UserRawDataModule;
            // The result is a fixed constant: 1 when the parameter's kind matches the element,
            // else 0.
            return intConstant((manual == n.equals("is-manual")) ? 1 : 0);
        }
        // A refer-to builds its own copy of the target's modules on each use, since the result is
        // not cached.
        if (n.equals("refer-to")) {
            ZeusElement target = labelled(e);
            // The target is recorded while it is built, so a chain of refer-tos that leads back to
            // it is reported instead of recursing endlessly.
            if (!referencesInProgress.add(target))
                throw new IllegalAsbruException(where(e) + "refer-to \"" + attr(e, "label") + "\" refers to itself");
            try {
                return conditionSource(target);
            } finally {
                referencesInProgress.remove(target);
            }
        }
        if (n.equals("plan-state-constraint")) {
            // The state names map to plan states through planStates; the plan's output is the data
            // input.
            BaseModule m = add(new PlanStateConstraintModule(planStates(e, attr(e, "state"))));
            connectPlanOutput(e, m, false);
            return m;
        }
        // Any other element in a condition position is unsupported.
        throw unsupported(e);
    }

    /** Label -> list of {element, name of the enclosing plan or <code>null</code>}. */
    private final Map labelMap = new HashMap();
    /** The elements that refer-tos are being built for (to find cyclic references). */
    private final Set referencesInProgress = new HashSet();

    /**
     * The element a refer-to points to: the one with its label (in the plan it names, if any);
     * without a label in a plan condition, the same condition of the plan it names.
     */
    private ZeusElement labelled(ZeusElement referTo) throws IllegalAsbruException {
        // Two modes: a label names a labelled element, or a plan name alone names the same
        // condition of another plan.
        String label = attr(referTo, "label");
        String plan = attr(referTo, "plan-name");
        // Only inside a plan condition: a refer-to with plan-name B in A's setup-precondition
        // refers to B's setup-precondition.
        if (label == null && plan != null && currentConditionName != null) {
            ZeusElement p = (ZeusElement) planMap.get(plan);
            if (p == null) throw new IllegalAsbruException(where(referTo) + "plan \"" + plan + "\" is not defined");
            ZeusElement conditions = child(p, "conditions");
            ZeusElement c = (conditions == null) ? null : child(conditions, currentConditionName);
            // The first child that is not a waiting period is the condition's content.
            for (Iterator iter = (c == null) ? Collections.EMPTY_LIST.iterator() : children(c).iterator(); iter.hasNext();) {
                ZeusElement e = (ZeusElement) iter.next();
                if (!e.getZeusElementName().equals("waiting-period")) return e;
            }
            throw new IllegalAsbruException(where(referTo) + "plan \"" + plan + "\" has no " + currentConditionName);
        }
        // Outside that case a label is required.
        if (label == null) throw new IllegalAsbruException(where(referTo) + "refer-to without label");
        ZeusElement found = null;
        List l = (List) labelMap.get(label);
        // Candidates come from collectDefinitions; with a plan name only labels recorded in that
        // plan count, otherwise every label with this name does.
        for (Iterator iter = (l == null) ? Collections.EMPTY_LIST.iterator() : l.iterator(); iter.hasNext();) {
            Object[] entry = (Object[]) iter.next();
            if (plan != null && !plan.equals(entry[1])) continue;
            // A second match is an error, so a label used in two plans must be disambiguated by
            // plan-name.
            if (found != null) throw new IllegalAsbruException(where(referTo) + "label \"" + label + "\" is not unique");
            found = (ZeusElement) entry[0];
        }
        if (found == null) throw new IllegalAsbruException(where(referTo) + "label \"" + label + "\" is not defined");
        return found;
    }

    // ---- contexts ----

    /** Context name -> list of its entries (the index is the int value). */
    private final Map contextDefMap = new HashMap();
    /** Context name -> module giving the context's value (a merge of its set-contexts). */
    private final Map contextModuleMap = new HashMap();

    /** The name of the context-def that lists an entry. */
    private String contextOf(ZeusElement e, String entry) throws IllegalAsbruException {
        // The first context-def in map iteration order that lists the entry is chosen.
        for (Iterator iter = contextDefMap.entrySet().iterator(); iter.hasNext();) {
            Map.Entry c = (Map.Entry) iter.next();
            if (((List) c.getValue()).contains(entry)) return (String) c.getKey();
        }
        throw new IllegalAsbruException(where(e) + "\"" + entry + "\" is in no context-def");
    }

    /**
     * The 0/1 module of a context: a parameter used as context, or the value of a context-def
     * (one of its entries).
     */
    private BaseModule context(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // Every branch returns a 0/1 int for the context.
        String n = e.getZeusElementName();
        // any always holds and uses the shared constant 1.
        if (n.equals("any")) return trueModule();
        // Grouping elements evaluate all their children; an empty group counts as true.
        if (n.equals("context") || n.equals("context-combination") || n.equals("context-not")) {
            List in = new ArrayList();
            for (Iterator iter = children(e).iterator(); iter.hasNext();) in.add(context((ZeusElement) iter.next()));
            if (in.isEmpty()) return trueModule();
            // context-not negates only its first child.
            if (n.equals("context-not")) return add(new NotModule(), (BaseModule) in.get(0));
            // Groups combine with the operator attribute, and logical returns a single child
            // unchanged for and and or.
            return logical(e, attr(e, "operator", "and"), in);
        }
        if (n.equals("context-ref")) {
            String name = attr(e, "name");
            // Names of parameters, defined or mapped, act as boolean contexts.
            if (parameterDefMap.containsKey(name) || rawDataModuleMap.containsKey(name)) return asInt(parameter(name));
            String def = contextOf(e, name);
            // Otherwise the name is an entry of a context-def: with entries induction,
            // maintenance, "maintenance" tests the context's merge for the index 1.
            return add(new OneOfModule(new int[] {((List) contextDefMap.get(def)).indexOf(name)}), (BaseModule) contextModuleMap.get(def));
        }
        if (n.equals("one-of")) {
            List l = children(e);
            if (l.isEmpty()) throw new IllegalAsbruException(where(e) + "one-of without value-ref");
            // The context-def is found from the first value-ref, and every further value must be
            // an entry of that same definition.
            String def = contextOf(e, attr((ZeusElement) l.get(0), "name"));
            int[] values = new int[l.size()];
            for (int i = 0; i < values.length; i++) {
                String name = attr((ZeusElement) l.get(i), "name");
                values[i] = ((List) contextDefMap.get(def)).indexOf(name);
                // An entry from a different context-def is reported rather than tested against the
                // wrong merge.
                if (values[i] < 0) throw new IllegalAsbruException(where(e) + "\"" + name + "\" is no entry of context-def \"" + def + "\"");
            }
            // OneOf holds when the context's value equals any of the listed indices.
            return add(new OneOfModule(values), (BaseModule) contextModuleMap.get(def));
        }
        throw unsupported(e);
    }

    // ---- plans ----

    /** Plan name -> number of modules built for the plan. */
    private final Map planModuleCountMap = new HashMap();
    /** Plan name -> the module of the plan (its first instance in the plan tree). */
    private final Map planModuleMap = new HashMap();
    /** Connections to plan outputs made when the plan tree is built: {plan name, module, control?, element}. */
    private final List planOutputConnections = new ArrayList();

    /** The plan states a plan-state name of the plan language stands for. */
    private static PlanState[] planStates(ZeusElement e, String state) throws IllegalAsbruException {
        // A missing state attribute is reported with the element's line.
        if (state == null) throw new IllegalAsbruException(where(e) + "<" + e.getZeusElementName() + "> without state");
        // Three names cover several states: selected means considered or possible, and executed
        // means activated or suspended.
        if (state.equals("selected")) return new PlanState[] {PlanState.CONSIDERED, PlanState.POSSIBLE};
        if (state.equals("ready")) return new PlanState[] {PlanState.POSSIBLE};
        if (state.equals("executed")) return new PlanState[] {PlanState.ACTIVATED, PlanState.SUSPENDED};
        try {
            // Other names are looked up as single plan states; an unknown name becomes an error
            // with the line.
            return new PlanState[] {PlanState.getFromName(state)};
        } catch (IllegalArgumentException x) {
            throw new IllegalAsbruException(where(e) + x.getMessage());
        }
    }

    /**
     * Connect the output of the plan that a plan-state element points to (self or a
     * plan-pointer) to <code>m</code>, as control input or input.
     */
    private void connectPlanOutput(ZeusElement e, BaseModule m, boolean control) throws IllegalAsbruException {
        // Without a plan pointer the element refers to the plan whose conditions are being built.
        ZeusElement pointer = child(e, "plan-pointer");
        if (pointer == null) {
            // currentPlanModule is set only inside connectConditions, so self outside plan
            // conditions is an error.
            if (currentPlanModule == null)
                throw new IllegalAsbruException(where(e) + "<self> outside of plan conditions");
            if (control) manager.connectControl(currentPlanModule, m);
            else manager.connectModules(currentPlanModule, m);
            return;
        }
        // The pointer's first child carries the plan name.
        String name = attr(content(pointer), "plan-name");
        // Deferred: the named plan may not be built yet, so the connection is stored and made by
        // connectPlanOutputs.
        planOutputConnections.add(new Object[] {name, m, Boolean.valueOf(control), e});
    }

    /** Make the connections to plan outputs once all plans are built. */
    private void connectPlanOutputs() throws IllegalAsbruException {
        // Runs after the whole plan tree is built, so any plan reachable from the top-level plan
        // can be named.
        for (Iterator iter = planOutputConnections.iterator(); iter.hasNext();) {
            Object[] c = (Object[]) iter.next();
            // planModuleMap holds the first instance of each plan, so a pointer to a plan
            // activated twice connects to its first instance.
            BaseModule plan = (BaseModule) planModuleMap.get(c[0]);
            // Plans not reachable from the top-level plan have no module and cannot be referred
            // to.
            if (plan == null)
                throw new IllegalAsbruException(where((ZeusElement) c[3]) + "plan \"" + c[0] + "\" is not part of the plan tree");
            if (((Boolean) c[2]).booleanValue()) manager.connectControl(plan, (BaseModule) c[1]);
            else manager.connectModules(plan, (BaseModule) c[1]);
        }
    }

    /**
     * Build the module of a plan (its plan body, typed "plan") under <code>parent</code>.
     * @param childIndex The index of the plan among the parent's children.
     * @param path The names of the plans above (to find plans that refer to themselves).
     * @param schema The plan-schema that activates the plan, or <code>null</code>.
     */
    private AbstractPlanModule buildPlan(ZeusElement plan, BaseModule parent, int childIndex, Set path, ZeusElement schema)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // path holds the plans on the current branch only; reading a name already on it means the
        // plan activates itself through its descendants.
        String name = attr(plan, "name");
        if (!path.add(name))
            throw new IllegalAsbruException(where(plan) + "plan \"" + name + "\" refers to itself");
        // Every plan built here needs a plan-body, whose single content is the step to build.
        ZeusElement body = child(plan, "plan-body");
        if (body == null)
            throw new IllegalAsbruException(where(plan) + "plan \"" + name + "\" has no plan-body");
        // the time annotation of the activation, else the plan's default one
        ZeusElement annotation = (schema == null) ? null : child(schema, "time-annotation");
        // The activating schema's time annotation takes precedence over the plan's default one.
        ZeusElement defaults = child(plan, "defaults");
        if (annotation == null && defaults != null) annotation = child(defaults, "time-annotation");
        // Handed to buildStep through the field, which reads and clears it for the plan body.
        currentTimeAnnotation = annotation;
        // The plan's own name is current while its body is built, so argument-refs in it resolve
        // to this plan's arguments.
        String outer = currentPlanName;
        currentPlanName = name;
        AbstractPlanModule m;
        try {
            // The plan's conditions belong to its body's module, which is typed as a plan.
            m = buildStep(content(body), name, parent, childIndex, child(plan, "conditions"), path, true);
        } finally {
            currentPlanName = outer;
        }
        // The first built instance of a plan stays the one that plan pointers connect to.
        if (!planModuleMap.containsKey(name)) planModuleMap.put(name, m);
        // Removed after building, so the same plan may still be activated on sibling branches.
        path.remove(name);
        return m;
    }

    /**
     * Build the module of a plan step and its children.
     * @param name The name of the plan the step belongs to.
     * @param conditions The plan's conditions element, or <code>null</code>.
     * @param realPlan <code>true</code> for the body of a plan element (typed "plan").
     */
    private AbstractPlanModule buildStep(ZeusElement step, String name, BaseModule parent, int childIndex,
        ZeusElement conditions, Set path, boolean realPlan)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        String n = step.getZeusElementName();
        // A plan-schema exists only for plan activations; it names the activated plan and holds
        // its arguments and return-value assignments.
        ZeusElement schema = n.equals("plan-activation") ? child(step, "plan-schema") : null;
        boolean passesValues = schema != null && (child(schema, "argument-value") != null || child(schema, "return-value-assignment") != null);
        // refer-tos and plain activations without on-abort, on-suspend, arguments or returns get
        // no module of their own: the activated plan is built in their place.
        if (n.equals("refer-to") || (n.equals("plan-activation") && child(step, "on-abort") == null && child(step, "on-suspend") == null
            && !passesValues)) {
            String target = n.equals("refer-to") ? attr(step, "plan-name") : attr(child(step, "plan-schema"), "name");
            ZeusElement plan = (ZeusElement) planMap.get(target);
            if (plan == null) throw new IllegalAsbruException(where(step) + "plan \"" + target + "\" is not defined");
            // The schema is passed so its time annotation applies to the activated plan; a
            // refer-to passes none.
            return buildPlan(plan, parent, childIndex, path, schema);
        }

        // The annotation applies only to a real plan body and is cleared at once, so nested steps
        // do not inherit it.
        ZeusElement annotation = realPlan ? currentTimeAnnotation : null;
        currentTimeAnnotation = null;
        // the waiting period of the setup precondition gives the earliest and latest start (the
        // time annotation the finish and duration; two starting shifts are not supported)
        ZeusElement waitingPeriod = waitingPeriod(conditions);
        // The time range of the annotation gives finish and duration limits, and the start too if
        // there is no waiting period.
        ZeusElement range = (annotation == null) ? null : child(annotation, "time-range");
        // A waiting period and a starting shift would both set the start, so the combination is
        // rejected.
        if (waitingPeriod != null && range != null && child(range, "starting-shift") != null) throw unsupported(waitingPeriod);
        String assignKey = null;
        // Every module here is built with no synchronisation.
        SynchronizationMode sync = SynchronizationMode.NONE;
        AbstractPlanModule m;
        List steps = new ArrayList();
        BaseModule data = null;
        if (n.equals("user-performed")) {
            // A user-performed step is a leaf with no child steps.
            m = new UserPerformedPlanModule(name, childIndex, sync, combinePlanStateTransitions);
        } else if (n.equals("plan-activation")) {
            // the arguments, the activated plan, the steps on its abortion and suspension, and
            // the assignments of its return values
            String called = attr(schema, "name");
            // Arguments and return-value assignments are collected in document order; any other
            // child is skipped.
            List arguments = new ArrayList();
            List returns = new ArrayList();
            for (Iterator iter = children(schema).iterator(); iter.hasNext();) {
                ZeusElement c = (ZeusElement) iter.next();
                if (c.getZeusElementName().equals("argument-value")) arguments.add(c);
                else if (c.getZeusElementName().equals("return-value-assignment")) returns.add(c);
                else continue;
                // Each argument and return element remembers the called plan, looked up when that
                // element is built as a step.
                calledPlanMap.put(c, called);
            }
            // Child order: arguments first, then the activation itself (the activated plan), then
            // on-abort, on-suspend, and the returns.
            steps.addAll(arguments);
            steps.add(step);
            ZeusElement onAbort = child(step, "on-abort");
            ZeusElement onSuspend = child(step, "on-suspend");
            if (onAbort != null) steps.add(content(onAbort));
            if (onSuspend != null) steps.add(content(onSuspend));
            steps.addAll(returns);
            // With two arguments, an on-abort and one return, the steps are argument 0 and 1, the
            // plan at 2, the abort step at 3 and the return at 4.
            m = new PlanActivationModule(name, childIndex, sync, combinePlanStateTransitions, arguments.size(), returns.size(),
                onSuspend == null ? 0 : 1, onAbort == null ? 0 : 1);
        } else if (n.equals("argument-value") || n.equals("return-value-assignment") || n.equals("set-context")) {
            String target;
            if (n.equals("argument-value")) {
                // the value in the activating plan, to the argument of the activated plan
                String called = (String) calledPlanMap.get(step);
                target = "argument '" + attr(step, "name") + "'";
                // The assignKey names the called plan's argument merge, created by argument() on
                // the next line if it does not exist yet.
                assignKey = "argument " + called + "." + attr(step, "name");
                argument(called, attr(step, "name"), step);
                // The value is built while currentPlanName is still the activating plan, so
                // argument-refs in it name that plan's arguments.
                data = asFloat(value(content(step)));
            } else if (n.equals("return-value-assignment")) {
                // the return value in the activated plan, to a variable of the activating plan
                String called = (String) calledPlanMap.get(step);
                target = "variable '" + attr(step, "variable-name") + "'";
                assignKey = "variable " + attr(step, "variable-name");
                // The variable must exist before its merge key is used at the end of the method.
                variable(attr(step, "variable-name"), step);
                String outer = currentPlanName;
                // The return value is evaluated in the called plan's scope, so its argument-refs
                // resolve to the called plan's arguments.
                currentPlanName = called;
                try {
                    data = asFloat(value(content(returnValue(called, attr(step, "return-value-name"), step))));
                } finally {
                    currentPlanName = outer;
                }
            } else {
                String context = attr(step, "name");
                List entries = (List) contextDefMap.get(context);
                // set-context names a context-def and one of its entries; both are checked here.
                if (entries == null) throw new IllegalAsbruException(where(step) + "context \"" + context + "\" is not defined");
                int index = entries.indexOf(attr(step, "value"));
                if (index < 0) throw new IllegalAsbruException(where(step) + "\"" + attr(step, "value") + "\" is no entry of context-def \"" + context + "\"");
                target = "context '" + context + "'";
                assignKey = "context " + context;
                // The assigned value is the entry's index as a labelled constant, keyed "context
                // NAME" like the merge created in build.
                data = add(new IntConstantModule(index, attr(step, "value")));
            }
            // Arguments, returns and set-contexts all become assignment modules whose target text
            // names what they assign.
            m = new AssignmentModule(name, childIndex, sync, combinePlanStateTransitions, target);
        } else if (n.equals("subplans")) {
            for (Iterator iter = children(step).iterator(); iter.hasNext();) {
                ZeusElement c = (ZeusElement) iter.next();
                String cn = c.getZeusElementName();
                // wait-for and abort-if specify how the subplans continue or abort; all other
                // children are steps.
                if (!cn.equals("wait-for") && !cn.equals("abort-if")) steps.add(c);
            }
            // The count is taken before the specifications are built, so their step indices refer
            // to this list.
            int count = steps.size();
            ContinuationSpecification wait = continuation(child(step, "wait-for"), steps);
            PropagationSpecification abort = propagation(child(step, "abort-if"), steps);
            boolean retry = "yes".equals(attr(step, "retry-aborted-subplans"));
            boolean optional = "yes".equals(attr(step, "wait-for-optional-subplans"));
            // The type defaults to sequentially; the four known types select the module class.
            String type = attr(step, "type", "sequentially");
            if (type.equals("sequentially"))
                m = new SequentialPlanModule(name, childIndex, sync, count, combinePlanStateTransitions, wait, abort, retry, optional);
            else if (type.equals("parallel"))
                m = new ParallelPlanModule(name, childIndex, sync, count, combinePlanStateTransitions, wait, abort, retry, optional);
            else if (type.equals("any-order"))
                m = new AnyOrderPlanModule(name, childIndex, sync, count, combinePlanStateTransitions, wait, abort, retry, optional);
            else if (type.equals("unordered"))
                m = new UnorderedPlanModule(name, childIndex, sync, count, combinePlanStateTransitions, wait, abort, retry, optional);
            else throw new IllegalAsbruException(where(step) + "unknown subplans type \"" + type + "\"");
        } else if (n.equals("if-then-else")) {
            ZeusElement thenBranch = child(step, "then-branch");
            ZeusElement elseBranch = child(step, "else-branch");
            // The then branch is child 0 and the else branch, if any, child 1.
            steps.add(content(thenBranch));
            if (elseBranch != null) steps.add(content(elseBranch));
            m = new IfThenElseModule(name, childIndex, sync, combinePlanStateTransitions, elseBranch != null);
            // The simple condition becomes the data input deciding the branch.
            data = simpleCondition(child(step, "simple-condition"));
        } else if (n.equals("variable-assignment") || n.equals("parameter-assignment")) {
            boolean variable = n.equals("variable-assignment");
            String target = variable ? attr(step, "variable") : attr(step, "parameter");
            // The target text names the variable or parameter for the trace.
            m = new AssignmentModule(name, childIndex, sync, combinePlanStateTransitions, (variable ? "variable" : "parameter") + " '" + target + "'");
            data = value(content(step));
            // Variables hold floats, so only their values are converted; a parameter keeps its
            // value's type.
            if (variable) data = asFloat(data);
        } else if (n.equals("ask")) {
            List params = new ArrayList();
            for (Iterator iter = children(step).iterator(); iter.hasNext();) {
                ZeusElement c = (ZeusElement) iter.next();
                if (c.getZeusElementName().equals("parameter-ref")) params.add(attr(c, "name"));
            }
            // An ask needs exactly one parameter-ref; other children are ignored.
            if (params.size() != 1) throw new UnsupportedAsbruFeatureException(where(step) + "ask needs exactly one parameter-ref");
            String param = (String) params.get(0);
            m = new AskModule(name, childIndex, sync, combinePlanStateTransitions, param, askParamterListener);
            // the answer arrives as a new value of the parameter
            data = parameter(param);
            ZeusElement timeOut = child(step, "time-out");
            // The ask module is registered here, before its time-out control input is connected,
            // which is why it is not added again below.
            add(m);
            // A missing time-out gives a 0 constant; a present one is its value in the minimal
            // unit, rounded.
            manager.connectControl(add(new TimeConstantModule(timeOut == null ? 0 : Math.round(constantValue(content(timeOut))))), m);
        } else if (n.equals("cyclical-plan")) {
            // The cyclical body is the only child step.
            steps.add(content(child(step, "cyclical-plan-body")));
            ZeusElement points = child(step, "cyclical-time-annotation");
            if (points != null) points = child(points, "set-of-cyclical-time-points");
            ZeusElement frequency = (points == null) ? null : child(points, "frequency");
            // max-attempts defaults to -1.
            int maxAttempts = Integer.parseInt(attr(step, "max-attempts", "-1"));
            // times-completed of the complete conditions: how often the body must complete
            int timesCompleted = 0;
            // times-completed applies only when nested in a cyclical-complete-condition; its
            // number defaults to 1, and without it the count is 0.
            ZeusElement completes = child(step, "set-of-cyclical-complete-conditions");
            ZeusElement times = (completes == null) ? null : child(completes, "cyclical-complete-condition");
            if (times != null) times = child(times, "times-completed");
            if (times != null) timesCompleted = Integer.parseInt(attr(times, "number", "1"));
            BaseModule[] properties;
            // A frequency makes the plan fixed-cyclical: properties index 5 is the offset and
            // index 6 the frequency; the other six are undefined times.
            if (frequency != null) {
                // fixed: restarted every frequency from the activation (plus offset)
                m = new FixedCyclicalPlanModule(name, childIndex, sync, combinePlanStateTransitions, maxAttempts, -1, timesCompleted);
                ZeusElement offset = child(points, "offset");
                properties = new BaseModule[] {timeConstant(null), timeConstant(null), timeConstant(null), timeConstant(null),
                    timeConstant(null), timeConstant(offset), timeConstant(frequency), timeConstant(null)};
            } else {
                // dynamic: restarted a retry delay after the body ended
                m = new DynamicCyclicalPlanModule(name, childIndex, sync, combinePlanStateTransitions, maxAttempts, -1, timesCompleted);
                ZeusElement repeat = child(step, "repeat-specification");
                ZeusElement delay = (repeat == null) ? null : child(repeat, "retry-delay");
                properties = new BaseModule[] {timeConstant(null), timeConstant(null), timeConstant(null), timeConstant(null),
                    timeConstant(delay == null ? null : child(delay, "minimum")), timeConstant(delay == null ? null : child(delay, "maximum"))};
            }
            // The properties are packed into one data point set as the module's data input.
            data = add(new ConvertToDataPointSetModule(properties.length), properties);
            // without a count the cyclical plan runs until its complete condition holds
            if (timesCompleted == 0 && (conditions == null || child(conditions, "complete-condition") == null))
                cyclicalWithoutEnd = m;
        } else {
            // Any other step element is unsupported.
            throw unsupported(step);
        }

        // Only a plan body is typed as a plan with its name; nested steps stay untyped in the
        // trace.
        if (realPlan) {
            m.setType(BaseModule.TYPE_PLAN);
            m.setEntityName(name);
        }
        // further modules of the same plan (its steps, other activations) are told apart by
        // their sequence numbers
        Integer modules = (Integer) planModuleCountMap.get(name);
        // The first module of a plan keeps its default sequence number, the second gets 1, the
        // third 2, and so on.
        if (modules != null) m.setSequenceNumber(modules.intValue());
        planModuleCountMap.put(name, new Integer(modules == null ? 1 : modules.intValue() + 1));
        // Every module except ask is registered here, because ask was registered before its
        // control connection.
        if (!n.equals("ask")) add(m);
        if (n.equals("variable-assignment") || n.equals("parameter-assignment")) {
            // Variable and parameter assignments compute their key here, matching the names noted
            // by collectDefinitions.
            assignKey = n.equals("variable-assignment") ? "variable " + attr(step, "variable") : "parameter " + attr(step, "parameter");
            // the target's merge is built with the target (the variable or the parameter)
            if (n.equals("variable-assignment")) variable(attr(step, "variable"), step);
            else parameter(attr(step, "parameter"));
        }
        // The assignment module joins its target's list; its position there becomes its merge
        // input in connectAssignments.
        if (assignKey != null) ((List) ((Object[]) assignmentTargetMap.get(assignKey))[2]).add(m);
        // The parent's connection fixes the module's place in the plan tree.
        manager.connectModules(parent, m, AbstractPlanModule.INDEX_PARENT);
        // a plan with time limits is looked at every tick (through its otherwise unused data input)
        if (data == null && (range != null || waitingPeriod != null)) data = add(new CurrentDateTimeModule());
        // Without data of its own a module gets an undefined int as its data input.
        manager.connectModules(data != null ? data : undefinedModules.get(BaseModule.INT_DATA_POINT), m, AbstractPlanModule.INDEX_DATA_INPUT);
        // Time limits come from the annotation and waiting period, relative to the parent's
        // activation.
        manager.connectModules(timeLimits(range, waitingPeriod, parent), m, AbstractPlanModule.INDEX_TIME_LIMITS);
        // Conditions are connected before the children are built, so a child's self refers to the
        // child, not this module.
        connectConditions(m, conditions);

        // A child at index i is connected to INDEX_FIRST_CHILD + i; the activation's own entry
        // builds the activated plan with the schema, other steps build nested steps without
        // conditions.
        for (int i = 0; i < steps.size(); i++) {
            ZeusElement s = (ZeusElement) steps.get(i);
            AbstractPlanModule c = (s == step) ? buildPlan(activatedPlan(step), m, i, path, child(step, "plan-schema"))
                : buildStep(s, name, m, i, null, path, false);
            manager.connectModules(c, m, AbstractPlanModule.INDEX_FIRST_CHILD + i);
        }
        return m;
    }

    /** The plan being built (whose arguments argument-refs name), or <code>null</code>. */
    private String currentPlanName;
    /** Argument-value or return-value-assignment -> name of the plan activated with it. */
    private final Map calledPlanMap = new java.util.IdentityHashMap();

    /** The module giving the value of a plan's argument (a merge of the values passed to it). */
    private BaseModule argument(String plan, String name, ZeusElement e) throws IllegalAsbruException {
        // An argument-ref outside any plan is an error.
        if (plan == null) throw new IllegalAsbruException(where(e) + "argument \"" + name + "\" outside of a plan");
        String key = "argument " + plan + "." + name;
        // One merge per plan and argument name, reused by every later reference and
        // argument-value.
        Object[] target = (Object[]) assignmentTargetMap.get(key);
        if (target != null) return (BaseModule) target[0];
        ZeusElement arguments = child((ZeusElement) planMap.get(plan), "arguments");
        boolean defined = false;
        // The name must be listed among the plan's arguments.
        for (Iterator iter = (arguments == null) ? Collections.EMPTY_LIST.iterator() : children(arguments).iterator(); iter.hasNext();)
            defined |= name.equals(attr((ZeusElement) iter.next(), "name"));
        if (!defined) throw new IllegalAsbruException(where(e) + "plan \"" + plan + "\" has no argument \"" + name + "\"");
        // Until an argument-value assigns it, the argument's value is undefined.
        BaseModule m = merge(key, undefinedModules.get(BaseModule.FLOAT_DATA_POINT), BaseModule.FLOAT_DATA_POINT);
        m.setType(BaseModule.TYPE_VARIABLE);
        m.setEntityName(plan + "." + name);
        return m;
    }

    /** The return-value element of a plan. */
    private ZeusElement returnValue(String plan, String name, ZeusElement e) throws IllegalAsbruException {
        // Only return-value children of returns count, matched by name.
        ZeusElement returns = child((ZeusElement) planMap.get(plan), "returns");
        for (Iterator iter = (returns == null) ? Collections.EMPTY_LIST.iterator() : children(returns).iterator(); iter.hasNext();) {
            ZeusElement c = (ZeusElement) iter.next();
            if (c.getZeusElementName().equals("return-value") && name.equals(attr(c, "name"))) return c;
        }
        throw new IllegalAsbruException(where(e) + "plan \"" + plan + "\" has no return value \"" + name + "\"");
    }

    /**
     * The waiting period of a plan's setup precondition if it has a time range: the plan waits
     * for its setup precondition from its earliest to its latest start.
     */
    private ZeusElement waitingPeriod(ZeusElement conditions) throws UnsupportedAsbruFeatureException {
        // A waiting period comes only from a setup precondition.
        ZeusElement setup = (conditions == null) ? null : child(conditions, "setup-precondition");
        ZeusElement period = (setup == null) ? null : child(setup, "waiting-period");
        if (period == null) return null;
        ZeusElement range = null;
        for (Iterator iter = children(period).iterator(); iter.hasNext();) {
            ZeusElement c = (ZeusElement) iter.next();
            String cn = c.getZeusElementName();
            // Only a time range without finishing shift or duration is allowed; always and any are
            // ignored and any other child is unsupported.
            if (cn.equals("time-range") && child(c, "finishing-shift") == null && child(c, "duration") == null) range = c;
            else if (!cn.equals("always") && !cn.equals("any")) throw unsupported(c);
        }
        // A waiting period without a time range does not limit the start.
        return (range == null) ? null : period;
    }

    /** The plan a plan-activation activates. */
    private ZeusElement activatedPlan(ZeusElement activation) throws IllegalAsbruException {
        // The plan-schema's name gives the activated plan.
        String target = attr(child(activation, "plan-schema"), "name");
        ZeusElement plan = (ZeusElement) planMap.get(target);
        if (plan == null) throw new IllegalAsbruException(where(activation) + "plan \"" + target + "\" is not defined");
        return plan;
    }

    /** The time annotation for the plan being built (set by buildPlan for its body). */
    private ZeusElement currentTimeAnnotation;

    /**
     * The time limits of a plan (ESS, LSS, EFS, LFS, minimum and maximum duration, reference
     * point) from the time range of its time annotation and its waiting period (the starting
     * shift); the reference point is the activation of the parent.
     */
    private BaseModule timeLimits(ZeusElement range, ZeusElement waitingPeriod, BaseModule parent)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException
    {
        // A plan without a range or waiting period gets an undefined set and has no time limits.
        if (range == null && waitingPeriod == null) return undefinedModules.get(BaseModule.DATA_POINT_SET);
        // The starting shift comes from the waiting period's time range if there is one, otherwise
        // from the annotation's range.
        ZeusElement ss = child(waitingPeriod != null ? child(waitingPeriod, "time-range") : range, "starting-shift");
        ZeusElement fs = (range == null) ? null : child(range, "finishing-shift");
        ZeusElement du = (range == null) ? null : child(range, "duration");
        // The reference time is the parent's first entry into ACTIVATED, read from the parent's
        // output as control input.
        BaseModule ref = add(new PlanStateTransitionModule(new PlanState[] {PlanState.ACTIVATED}, true, true, 1, false));
        manager.connectControl(parent, ref);
        // The order is earliest and latest start, earliest and latest finish, minimum and maximum
        // duration, and the reference.
        BaseModule[] limits = {
            timeConstant(ss == null ? null : child(ss, "earliest")), timeConstant(ss == null ? null : child(ss, "latest")),
            timeConstant(fs == null ? null : child(fs, "earliest")), timeConstant(fs == null ? null : child(fs, "latest")),
            timeConstant(du == null ? null : child(du, "minimum")), timeConstant(du == null ? null : child(du, "maximum")), ref};
        return add(new ConvertToDataPointSetModule(limits.length), limits);
    }

    /** A time constant from a constant element (undefined for <code>null</code>). */
    private BaseModule timeConstant(ZeusElement e) throws IllegalAsbruException, UnsupportedAsbruFeatureException {
        // A null element gives an undefined time; a present one is its content's value in the
        // minimal unit, rounded.
        return (e == null) ? undefinedModules.get(BaseModule.TIME_DATA_POINT) : add(new TimeConstantModule(Math.round(constantValue(content(e)))));
    }

    /** A cyclical plan without a count or complete condition (it is never completed). */
    private AbstractPlanModule cyclicalWithoutEnd;

    /** Connect the seven condition inputs of a plan module. */
    private void connectConditions(AbstractPlanModule m, ZeusElement conditions)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // The current plan is set so self in conditions resolves to m and condition() can set m's
        // flags.
        AbstractPlanModule outer = currentPlanModule;
        currentPlanModule = m;
        try {
            // Each condition is null when absent or when it holds only a waiting period.
            BaseModule filter = condition(conditions, "filter-precondition");
            BaseModule setup = condition(conditions, "setup-precondition");
            BaseModule suspend = condition(conditions, "suspend-condition");
            BaseModule reactivate = condition(conditions, "reactivate-condition");
            BaseModule complete = condition(conditions, "complete-condition");
            BaseModule abort = condition(conditions, "abort-condition");
            // a plan suspended by its condition is reactivated when the condition no longer holds
            if (reactivate == null && suspend != null) reactivate = (suspend.getOutputType() == BaseModule.EPISODE_DATA_POINT)
                ? add(new ConstraintNotModule(), suspend) : add(new NotModule(), asInt(suspend));
            // Missing conditions take defaults: filter and setup hold, suspend, reactivate and
            // abort do not.
            manager.connectModules(filter != null ? filter : trueModule(), m, AbstractPlanModule.INDEX_FILTER_PRECONDITION);
            manager.connectModules(setup != null ? setup : trueModule(), m, AbstractPlanModule.INDEX_SETUP_PRECONDITION);
            manager.connectModules(suspend != null ? suspend : falseModule(), m, AbstractPlanModule.INDEX_SUSPEND_CONDITION);
            manager.connectModules(reactivate != null ? reactivate : falseModule(), m, AbstractPlanModule.INDEX_REACTIVATE_CONDITION);
            // a plan activation completes itself with its plan
            if (complete == null && (m == cyclicalWithoutEnd || m instanceof PlanActivationModule)) complete = falseModule();
            // Other plans without a complete condition complete as soon as they may.
            manager.connectModules(complete != null ? complete : trueModule(), m, AbstractPlanModule.INDEX_COMPLETE_CONDITION);
            // the plan's transitions stop at its activation (a playback trigger), so that it is
            // activated (and acts) in one step and may complete in the next
            manager.setPlaybackTriggers(add(new TimeConstantModule(0)), m, new PlanState[] {PlanState.ACTIVATED}, new PlanState[] {PlanState.CONSIDERED});
            // The second trigger uses m's own output for the ACTIVATED state.
            manager.setPlaybackTriggers(m, m, new PlanState[] {PlanState.ACTIVATED}, null);
            // One abort module feeds both abort inputs, from suspended and from activated.
            manager.connectModules(abort != null ? abort : falseModule(), m, AbstractPlanModule.INDEX_ABORT_FROM_SUSPENDED_CONDITION);
            manager.connectModules(abort != null ? abort : falseModule(), m, AbstractPlanModule.INDEX_ABORT_FROM_ACTIVATED_CONDITION);
        } finally {
            // Restored in finally, so errors do not leave a stale current plan.
            currentPlanModule = outer;
        }
    }

    /**
     * The constants 1 and 0 are built once each on first use and shared by every default condition
     * and context.
     */
    private BaseModule trueModule;
    private BaseModule falseModule;

    private BaseModule trueModule() {
        // Created lazily, so a build that needs no true constant adds none.
        if (trueModule == null) trueModule = intConstant(1);
        return trueModule;
    }

    private BaseModule falseModule() {
        if (falseModule == null) falseModule = intConstant(0);
        return falseModule;
    }

    /** The module of a plan condition, or <code>null</code> if the plan does not have it. */
    private BaseModule condition(ZeusElement conditions, String name)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // A missing conditions element or condition gives null, which connectConditions replaces
        // by a default.
        ZeusElement c = (conditions == null) ? null : child(conditions, name);
        if (c == null) return null;
        // the waiting period of a setup precondition is part of the plan's time limits
        List l = new ArrayList(children(c));
        for (Iterator iter = l.iterator(); iter.hasNext();)
            if (((ZeusElement) iter.next()).getZeusElementName().equals("waiting-period")) iter.remove();
        // A condition holding only a waiting period counts as absent.
        if (l.isEmpty()) return null;
        // Flags are set by the condition's index: setup-precondition is index 1.
        if (currentPlanModule != null && "yes".equals(attr(c, "confirmation-required")))
            currentPlanModule.setUserConfirmationRequiredFlag(conditionIndex(name), true);
        if (currentPlanModule != null && "yes".equals(attr(c, "overridable")))
            currentPlanModule.setUserOverrideableFlag(conditionIndex(name), true);
        String outer = currentConditionName;
        // The condition name is set so a refer-to without label finds the same condition of
        // another plan.
        currentConditionName = name;
        try {
            // Only the first remaining child is built as the condition.
            return conditionSource((ZeusElement) l.get(0));
        } finally {
            currentConditionName = outer;
        }
    }

    /** The name of the plan condition being built (e.g. setup-precondition), or <code>null</code>. */
    private String currentConditionName;

    private static int conditionIndex(String name) {
        // Returns -1 for names not listed; condition() calls it only with the six listed names.
        for (int i = 0; i < PLAN_CONDITIONS.length; i++)
            if (PLAN_CONDITIONS[i].equals(name)) return i;
        return -1;
    }

    private static final String[] PLAN_CONDITIONS = {"filter-precondition", "setup-precondition", "suspend-condition",
        "reactivate-condition", "complete-condition", "abort-condition"};

    /** The continuation specification (wait-for) of subplans; by default all steps. */
    private ContinuationSpecification continuation(ZeusElement waitFor, List steps) throws IllegalAsbruException,
        UnsupportedAsbruFeatureException
    {
        // The continuation starts with the step count, which must match the subplans module's
        // count.
        int count = steps.size();
        // Without wait-for, all steps are waited for.
        if (waitFor == null) return new ContinuationSpecification(count, count);
        ZeusElement c = content(waitFor);
        String n = c.getZeusElementName();
        if (n.equals("all")) return new ContinuationSpecification(count, count);
        if (n.equals("none")) return new ContinuationSpecification(count, 0);
        // one waits for a single step, or none when there are no steps.
        if (n.equals("one")) return new ContinuationSpecification(count, Math.min(1, count));
        // The cardinality's value is truncated to an int.
        if (n.equals("cardinality")) return new ContinuationSpecification(count, (int) constantValue(content(c)));
        return new ContinuationSpecification(count, waitForNode(c, steps));
    }

    private ContinuationSpecification.WaitForNode waitForNode(ZeusElement e, List steps)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException
    {
        String n = e.getZeusElementName();
        // Plan pointers map to one step index each.
        if (n.equals("static-plan-pointer") || n.equals("refer-to"))
            return new ContinuationSpecification.WaitForNode(Collections.singleton(new Integer(stepIndex(e, steps))));
        List sub = new ArrayList();
        for (Iterator iter = children(e).iterator(); iter.hasNext();) sub.add(waitForNode((ZeusElement) iter.next(), steps));
        ContinuationSpecification.WaitForNode[] nodes = (ContinuationSpecification.WaitForNode[]) sub.toArray(new ContinuationSpecification.WaitForNode[sub.size()]);
        // Groups and negations combine their children recursively.
        if (n.equals("wait-for-not")) return new ContinuationSpecification.WaitForNode(ContinuationSpecification.WaitForNode.OPERATOR_NOT, nodes);
        if (n.equals("wait-for-group")) {
            // Group type defaults to and; values other than or and xor also mean and.
            String type = attr(e, "type", "and");
            int op = type.equals("or") ? ContinuationSpecification.WaitForNode.OPERATOR_OR
                : type.equals("xor") ? ContinuationSpecification.WaitForNode.OPERATOR_XOR : ContinuationSpecification.WaitForNode.OPERATOR_AND;
            return new ContinuationSpecification.WaitForNode(op, nodes);
        }
        throw unsupported(e);
    }

    /** The index of the step a plan pointer names. */
    private static int stepIndex(ZeusElement pointer, List steps) throws IllegalAsbruException {
        // Only refer-to steps are matched by plan name, and the first match is returned.
        String planName = attr(pointer, "plan-name");
        for (int i = 0; i < steps.size(); i++) {
            ZeusElement s = (ZeusElement) steps.get(i);
            if (s.getZeusElementName().equals("refer-to") && planName.equals(attr(s, "plan-name"))) return i;
        }
        // A pointer to a plan that is no refer-to step of these subplans is an error.
        throw new IllegalAsbruException(where(pointer) + "\"" + planName + "\" is no step of these subplans");
    }

    /** The propagation specification (abort-if) of subplans; by default none. */
    private PropagationSpecification propagation(ZeusElement abortIf, List steps)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException
    {
        int count = steps.size();
        // Without abort-if, no subplan's abortion propagates.
        if (abortIf == null) return new PropagationSpecification(count, 0, false);
        ZeusElement c = content(abortIf);
        if (c.getZeusElementName().equals("none")) return new PropagationSpecification(count, 0, false);
        return new PropagationSpecification(count, abortIfNode(c, steps));
    }

    private PropagationSpecification.AbortIfNode abortIfNode(ZeusElement e, List steps)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException
    {
        String n = e.getZeusElementName();
        // An item is a single step pointer with flags from its type.
        if (n.equals("abort-if-item")) {
            // The second argument is false only for "rejected" and the third only for "aborted";
            // the default aborted-or-rejected sets both.
            String type = attr(e, "type", "aborted-or-rejected");
            return new PropagationSpecification.AbortIfNode(Collections.singleton(new Integer(stepIndex(content(e), steps))),
                !type.equals("rejected"), !type.equals("aborted"));
        }
        List sub = new ArrayList();
        for (Iterator iter = children(e).iterator(); iter.hasNext();) sub.add(abortIfNode((ZeusElement) iter.next(), steps));
        PropagationSpecification.AbortIfNode[] nodes = (PropagationSpecification.AbortIfNode[]) sub.toArray(new PropagationSpecification.AbortIfNode[sub.size()]);
        // Groups and negations combine their children recursively, like wait-for.
        if (n.equals("abort-if-not")) return new PropagationSpecification.AbortIfNode(PropagationSpecification.AbortIfNode.OPERATOR_NOT, nodes);
        if (n.equals("abort-if-group")) {
            String type = attr(e, "type", "and");
            int op = type.equals("or") ? PropagationSpecification.AbortIfNode.OPERATOR_OR
                : type.equals("xor") ? PropagationSpecification.AbortIfNode.OPERATOR_XOR : PropagationSpecification.AbortIfNode.OPERATOR_AND;
            return new PropagationSpecification.AbortIfNode(op, nodes);
        }
        throw unsupported(e);
    }

    /** The 0/1 module of a simple condition (comparisons over values and variables). */
    private BaseModule simpleCondition(ZeusElement e)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // Reached through an if-then-else without a simple-condition child.
        if (e == null) throw new IllegalAsbruException("if-then-else without simple-condition");
        String n = e.getZeusElementName();
        // The wrapper is unwrapped to its first child.
        if (n.equals("simple-condition")) return simpleCondition(content(e));
        // Comparisons take type (default equal), two value sides and an optional tolerance.
        if (n.equals("comparison"))
            return compare(e, attr(e, "type", "equal"), value(content(child(e, "left-hand-side"))),
                value(content(child(e, "right-hand-side"))), child(e, "tolerance"));
        if (n.equals("simple-condition-not")) return add(new NotModule(), simpleCondition(content(e)));
        if (n.equals("simple-condition-combination")) {
            List in = new ArrayList();
            for (Iterator iter = children(e).iterator(); iter.hasNext();) in.add(simpleCondition((ZeusElement) iter.next()));
            // Combinations default to and; logical returns a single child unchanged for and and
            // or.
            return logical(e, attr(e, "type", "and"), in);
        }
        if (n.equals("is-within-range")) {
            BaseModule v = null;
            ZeusElement range = null;
            for (Iterator iter = children(e).iterator(); iter.hasNext();) {
                ZeusElement c = (ZeusElement) iter.next();
                if (c.getZeusElementName().equals("value-range")) range = c;
                else v = value(c);
            }
            List in = new ArrayList();
            ZeusElement lower = child(range, "lower-bound");
            ZeusElement upper = child(range, "upper-bound");
            // Bounds are inclusive unless include-limit is "no", as in a value-range of a
            // parameter proposition.
            if (lower != null) in.add(compare(lower, "no".equals(attr(lower, "include-limit")) ? "greater-than" : "greater-or-equal", v, value(content(lower)), null));
            if (upper != null) in.add(compare(upper, "no".equals(attr(upper, "include-limit")) ? "less-than" : "less-or-equal", v, value(content(upper)), null));
            return logical(e, "and", in);
        }
        throw unsupported(e);
    }
    /**
     * The user raw data modules, by parameter name.
     * @return Map String -> {@link UserRawDataModule}.
     */
    Map getUserRawDataModuleMap() {
        // Returns the field itself, so changes made later by rawData and setRawDataModule show
        // through.
        return userRawDataModuleMap;
    }

    /** The raw data module mapped to a parameter, or <code>null</code>. */
    RawDataModule getRawDataModule(String parameter) {
        // Null for a name without a mapping or raw-data-def module.
        return (RawDataModule) rawDataModuleMap.get(parameter);
    }

    /** Replace the raw data module of a parameter (e.g. by one with the parameter's unit). */
    void setRawDataModule(String parameter, RawDataModule module) {
        // The raw data map always gets the new module; the user map only when it is a user module.
        rawDataModuleMap.put(parameter, module);
        if (module instanceof UserRawDataModule)
            userRawDataModuleMap.put(parameter, module);
    }
}
