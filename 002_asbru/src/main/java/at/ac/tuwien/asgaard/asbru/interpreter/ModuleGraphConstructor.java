package at.ac.tuwien.asgaard.asbru.interpreter;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.DataImportException;
import at.ac.tuwien.asgaard.asbru.framework.ExecutionManager;
import at.ac.tuwien.asgaard.asbru.framework.IllegalAsbruException;
import at.ac.tuwien.asgaard.asbru.framework.ModuleConnectionException;
import at.ac.tuwien.asgaard.asbru.framework.UnsupportedAsbruFeatureException;
import at.ac.tuwien.asgaard.asbru.framework.dataChannels.FloatRawDataModule;
import at.ac.tuwien.asgaard.asbru.framework.dataChannels.FloatUserRawDataModule;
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
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.DataSource;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.Mapping;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.TimeDef;
import at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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

    private final ExecutionManager manager;
    private final double epsilon;
    private final boolean combinePlanStateTransitions;
    private final boolean validateWithoutData;
    private final boolean interactive;
    private final AskParamterListener askParamterListener;

    /** Parameter name -> raw data module, from the data-source mappings. */
    private final Map rawDataModuleMap = new HashMap();
    /** Parameter name -> {@link UserRawDataModule}. */
    private final Map userRawDataModuleMap = new HashMap();

    ModuleGraphConstructor(ExecutionManager manager, double epsilon,
        boolean combinePlanStateTransitions, boolean validateWithoutData,
        boolean interactive, AskParamterListener askParamterListener)
    {
        this.manager = manager;
        this.epsilon = epsilon;
        this.combinePlanStateTransitions = combinePlanStateTransitions;
        this.validateWithoutData = validateWithoutData;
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
        for (Iterator iter = dataSourceList.iterator(); iter.hasNext();) {
            DataSource dataSource = (DataSource) iter.next();
            List mappings = dataSource.getMappingList();

            if ("USER".equals(dataSource.getType())) {
                for (Iterator m = mappings.iterator(); m.hasNext();) {
                    Mapping mapping = (Mapping) m.next();
                    UserRawDataModule module = new FloatUserRawDataModule(mapping.getParameter());
                    module.setInteractiveMode(interactive);
                    userRawDataModuleMap.put(mapping.getParameter(), module);
                    rawDataModuleMap.put(mapping.getParameter(), module);
                }
                continue;
            }
            if (!"FILE".equals(dataSource.getType()))
                throw new UnsupportedAsbruFeatureException("data-source \"" + dataSource.getName()
                    + "\": type " + dataSource.getType() + " is not supported");

            SimpleDateFormat df = dateFormat;
            SimpleDateFormat tf = timeFormat;
            TimeDef timeDef = dataSource.getTimeDef();
            if (timeDef != null) {
                if (timeDef.getDateFormat() != null) df = new SimpleDateFormat(timeDef.getDateFormat());
                if (timeDef.getTimeFormat() != null) tf = new SimpleDateFormat(timeDef.getTimeFormat());
            }

            File dataFile = Auxiliary.getAbsoluteFile(dataSource.getName(), projectFile);
            DataImport dataImport = createDataImport(dataSource.getFormat(), dataFile, df, tf);

            for (Iterator m = mappings.iterator(); m.hasNext();) {
                Mapping mapping = (Mapping) m.next();
                if (!dataImport.containsChannel(mapping.getChannel()))
                    throw new DataImportException("data-source \"" + dataSource.getName()
                        + "\" has no channel \"" + mapping.getChannel() + "\"");
                RawDataModule module = new FloatRawDataModule(dataImport, mapping.getChannel());
                rawDataModuleMap.put(mapping.getParameter(), module);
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
        if (format == null || "TABLE".equals(format) || "ASCII".equals(format))
            return new TableFormatImport(dataFile, dateFormat, timeFormat);
        if ("KEY-VALUE".equals(format))
            return new KeyValueFormatImport(dataFile, dateFormat, timeFormat);
        if ("EDF".equals(format))
            return new EDFImport(dataFile);
        if ("RADICAL1".equals(format))
            return new RadicalMode1Import(dataFile);
        if ("RADICAL2".equals(format))
            return new RadicalMode2Import(dataFile);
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
        PlanLibrary.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                // With xml.use_internal_DTD=false the parser loads the DTD from its system id.
                if (!ExecutionUnit.USE_INTERNAL_DTD) return null;
                URL dtd = ModuleGraphConstructor.class.getResource(PLAN_LIBRARY_DTD);
                InputSource source = new InputSource(new BufferedReader(new InputStreamReader(
                    ModuleGraphConstructor.class.getResourceAsStream(PLAN_LIBRARY_DTD))));
                source.setSystemId(dtd.toExternalForm());
                return source;
            }
        });
        PlanLibrary.setErrorHandler(DefaultSAXErrorHandler.SINGLETON);
        PlanLibrary library = PlanLibrary.unmarshal(guidelineFile, ExecutionUnit.VALIDATE_XML);
        build(library, topLevelPlan);
    }

    private void build(PlanLibrary library, String topLevelPlan)
        throws IllegalAsbruException, UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        throw new UnsupportedAsbruFeatureException("plan library: no modules built yet");
    }

    /**
     * The user raw data modules, by parameter name.
     * @return Map String -> {@link UserRawDataModule}.
     */
    Map getUserRawDataModuleMap() {
        return userRawDataModuleMap;
    }

    ExecutionManager getManager() { return manager; }
    double getEpsilon() { return epsilon; }
    boolean isCombinePlanStateTransitions() { return combinePlanStateTransitions; }
    boolean isValidateWithoutData() { return validateWithoutData; }
    AskParamterListener getAskParamterListener() { return askParamterListener; }

    /** The raw data module mapped to a parameter, or <code>null</code>. */
    RawDataModule getRawDataModule(String parameter) {
        return (RawDataModule) rawDataModuleMap.get(parameter);
    }

    /** Replace the raw data module of a parameter (e.g. by one with the parameter's unit). */
    void setRawDataModule(String parameter, RawDataModule module) {
        rawDataModuleMap.put(parameter, module);
        if (module instanceof UserRawDataModule)
            userRawDataModuleMap.put(parameter, module);
    }
}
