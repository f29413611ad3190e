/*
 * Runs Asbru projects from the command line or for an interactive caller. main parses options into
 * flags and lists of project and check files, then calls runProjectQuiet for each file or
 * runAllProjectsInDirectory for each directory. Both lead to runProject, which calls
 * prepareForExecution to parse the project, work out the time window and tick length, build the
 * module graph and attach output writers, and gets back an ExecutionWrapper. runProject then runs
 * the wrapper's RuntimeControl up to the end date and calls doPostExecutionStuff, which closes the
 * XML log and then applies any XSL transformations to it. Listeners registered through
 * addDataPointListener are attached to every ExecutionManager that prepareForExecution creates.
 */
package at.ac.tuwien.asgaard.asbru.interpreter;

import at.ac.tuwien.asgaard.asbru.framework.CancelExecutionException;
import at.ac.tuwien.asgaard.asbru.framework.DataImportException;
import at.ac.tuwien.asgaard.asbru.framework.ExecutionManager;
import at.ac.tuwien.asgaard.asbru.framework.IllegalAsbruException;
import at.ac.tuwien.asgaard.asbru.framework.ModuleConnectionException;
import at.ac.tuwien.asgaard.asbru.framework.PlanStepOverflowException;
import at.ac.tuwien.asgaard.asbru.framework.RuntimeControl;
import at.ac.tuwien.asgaard.asbru.framework.UnsupportedAsbruFeatureException;
import at.ac.tuwien.asgaard.asbru.framework.helpers.AskParamterListener;
import at.ac.tuwien.asgaard.asbru.framework.helpers.Auxiliary;
import at.ac.tuwien.asgaard.asbru.framework.helpers.DataPointListener;
import at.ac.tuwien.asgaard.asbru.framework.helpers.DataPointXmlWriter;
import at.ac.tuwien.asgaard.asbru.framework.helpers.DefaultSAXErrorHandler;
import at.ac.tuwien.asgaard.asbru.framework.helpers.RuntimeListener;
import at.ac.tuwien.asgaard.asbru.framework.helpers.SimplestFormatter;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.Data;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.DataSource;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.End;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.GlobalTimeDef;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.Project;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.Start;
import at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.TimeDef;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Wrapper class to run-control execution of Asbru projects.
 */
public class ExecutionUnit{

    /**
     * Default Logging level
     */
    final static Level DEFAULT_LOG_LEVEL = Level.SEVERE;

    /**
     * Used both when writing the trace log (project name plus this suffix) and when main rebuilds
     * the log path to compare it against a check file.
     */
    final static String XML_LOG_SUFFIX = "-logfile.xml";

    /**
     * Flag to control XML-File validation.
     *
     * Can be set by means of System property <code>xml.validate</code>.
     * Can be <code>"true"</code> or <code>"false"</code>
     */
   final static boolean VALIDATE_XML =
        System.getProperty("xml.validate", "true").equalsIgnoreCase("true");

    /**
     * Flag to control external DTD resolving.
     *
     * If <code>false</code> the DTD is loaded from its system id (URL or local file).
     * Can be set by means of System property <code>xml.use_internal_DTD</code>.
     * Can be <code>"true"</code> or <code>"false"</code>
     */
    final static boolean USE_INTERNAL_DTD =
        System.getProperty("xml.use_internal_DTD", "true").equalsIgnoreCase("true");

    /**
     * Boolean option to show whether logging is enabled.
     *
     * Can be set by means of System property <code>logging</code> with
     * the following values: <code>"true"</code> or <code>"false"</code>
     * (Default=<code>"false"</code>).
     *
     * {@link #LOGGING LOGGING} is also <code>true</code> if
     * either one of the System properties <code>logging.console</code>
     * or <code>logging.file</code> is set.
     *
     * If set to true, the java.util.logging.Logger gets level ALL,
     * otherwise {@link #DEFAULT_LOG_LEVEL DEFAULT_LOG_LEVEL}.
     *
     * @see #LOGGING_CONSOLE
     * @see #LOGGING_FILE
     */
    public static final boolean LOGGING =
        Boolean.getBoolean("logging") ||
        Boolean.getBoolean("logging.console") ||
        Boolean.getBoolean("logging.file");

    /**
     * Boolean option to show whether logging messages are sent to the
     * console.
     *
     * Can be set by means of System property <code>logging.console</code> with
     * the following values: <code>"true"</code> or <code>"false"</code>
     * (Default=<code>"false"</code>).
     */
    static final boolean LOGGING_CONSOLE = LOGGING ||
        Boolean.getBoolean("logging.console");

    /**
     * Boolean option to show whether logging messages are written to a file.
     *
     * Can be set by means of System property <code>logging.file</code> with
     * the following values: <code>"true"</code> or <code>"false"</code>
     * (Default=<code>"false"</code>).
     */
    static final boolean LOGGING_FILE = LOGGING ||
        Boolean.getBoolean("logging.file");

    /**
     * Boolean option to show whether execution durations are written to a file.
     *
     * Can be set by means of System property <code>logging.duration</code> with
     * the following values: <code>"true"</code> or <code>"false"</code>
     * (Default=<code>"false"</code>).
     * The file is given by {@link #LOGGING_DURATION_FILE LOGGING_DURATION_FILE}.
     */
     static final boolean LOGGING_DURATION = Boolean.getBoolean("logging.duration");

     /**
      * Name of the duration logfile.
      *
      * Can be set by means of System property <code>logging.duration.file</code>
      * (Default=<code>"duration.txt"</code>, in the working directory).
      */
      static final String LOGGING_DURATION_FILE =
          System.getProperty("logging.duration.file","duration.txt");

    /**
     * Logger.getLogger returns the same named logger for every ExecutionUnit, so the level and
     * handler changes made here and in prepareForExecution apply to the whole process.
     */
    private final Logger logger = Logger.getLogger("AsbruInterpreter");

    /**
     * Opened in append mode with auto-flush; stays null when duration logging is off or the file
     * cannot be opened, and every write is guarded by a null check.
     */
    private final PrintWriter durationWriter;

    /**
     * Sets up logging levels and formatters, opens the optional duration log, and creates the
     * empty listener list that prepareForExecution later copies into each ExecutionManager.
     */
    public ExecutionUnit() {
        logger.setLevel((LOGGING) ? Level.ALL : DEFAULT_LOG_LEVEL);

        // The parent logger's handlers are the ones that actually print the records, so they need
        // the same level as this logger or finer messages would still be dropped.
        Handler[] handler = logger.getParent().getHandlers();
        for (int i = 0; i < handler.length; i++) {
            handler[i].setLevel((LOGGING) ? Level.ALL: DEFAULT_LOG_LEVEL);
            handler[i].setFormatter(new SimplestFormatter());
        }

        logger.info("validate XML file: " + ExecutionUnit.VALIDATE_XML);
        logger.info("use internal dtd: " + ExecutionUnit.USE_INTERNAL_DTD);

        // If the duration file cannot be opened, only a warning is logged and the unit carries on
        // with a null writer instead of failing construction.
        if (LOGGING_DURATION) {
            PrintWriter pw = null;
            try {
                pw = new PrintWriter(
                    new FileWriter(LOGGING_DURATION_FILE, true), true);
            } catch (IOException e) {
                logger.logp(Level.WARNING, this.getClass().getName(),
                    "ExecutionUnit", "Error opening duration logfile", e);
            }
            durationWriter = pw;
        } else {
            durationWriter = null;
        }
        dataPointListenerList = new LinkedList();
    }

    /**
     * Interpreter for an Asbru project.
     *
     * @param argv options followed by project files or directories (see -help)
     */
    public static void main(String[] argv) {
        // use the English locale for all output
        Locale.setDefault(Locale.ENGLISH);

        // Declared outside the option loop because, after the first non-option argument, the same
        // index is used to read the remaining arguments as project paths.
        int argIdx;

        //
        // Parse Command-Line Arguments
        //
        boolean combinePlanStateTransitions = true;
        boolean transformAll = false;
        boolean transformPlans = false;
        boolean showIDs = false;
        boolean showAllPlanStuff = false;
        boolean disableTrace = false;
        boolean validateWithoutData = false;
        boolean writeModuleGraph = false;
        boolean writeModuleGraphAsGraphML = false;
        String resultTableFlags = null;
        List transformList = new LinkedList();
        List projectFiles = new LinkedList();
        List checkFiles = new LinkedList();
        String resultFile = null;
        // Stays at the CompareOutput default unless -compareLevel gives a parsable integer.
        int compareLevel = CompareOutput.DEFAULT_COMPARE_LEVEL;

        for (argIdx = 0; argIdx < argv.length; argIdx++) {
            String arg = argv[argIdx];

            // Options are only recognised before the first argument that does not start with a
            // dash; everything from there on is treated as a project file or directory.
            if (arg.startsWith("-")) {
                if (arg.equals("-help") || arg.equals("-h")) {
                    System.out.println("Usage: java -jar AsbruInterpreter.jar [options] [project, ...]");
                    System.out.println("Options:");
                    System.out.println("  -help                           ... show this help");
                    System.out.println("  -combine-plan-state-transitions={yes|no} ... specifies if plan-state transitions should be combined (default=yes)");
                    System.out.println("  -pFile <textfile>               ... read project files from given text file (one per line)");
                    System.out.println("  -cFile <textfile>               ... read check files from given text file (one per line)");
                    System.out.println("  -pcFile <textfile>              ... read project and check files from given text file (one per line)");
                    System.out.println("  -resultFile <textfile>          ... path of the comparison result file");
                    System.out.println("  -compareLevel <level>           ... compare level (1..15)");
                    System.out.println("  -disable-trace                  ... disable execution trace-log (incompatible with check and transform options)");
                    System.out.println("  -transform-all                  ... transform all output to html using builtin stylesheet");
                    System.out.println("  -transform-plans                ... transform plan output to html using builtin stylesheet");
                    System.out.println("  -transform <XSLT-file> <suffix> ... transform output using specified XSLT stylesheet");
                    System.out.println("  -showIDs={yes|no}               ... toggle showing unique IDs of source-modules in HTML log (default=no)");
                    System.out.println("  -showAllPlanStuff={yes|no}      ... toggle showing all plan-states and synch.flags in HTML log (default=no)");
                    System.out.println("  -validateWithoutData \t\t      ... only parse Asbru file, but don't execute it");
                    System.out.println("  -writeResultTable[=<flags>]     ... generate a table showing at each time-step the state of each plan and/or the value of each parameter");
                    System.out.println("      where <flags> may contain the following flags: 'A'...show-Asbru-plans, 'S'...show-Sigle-plan-steps>, 'P'...show-Parameters, 'T'...show-micro-Ticks, default is \"AP\"");
                    System.out.println("  -writeModuleGraph               ... writes internal module graph as text file to '<project-name>.graph.txt'");
                    System.out.println("  -writeModuleGraphAsGraphML      ... writes internal module graph as GraphML file to '<project-name>.graphml'");
                    System.out.println("Project arguments can be files and directories.");
                    System.out.println("Directories are scanned for project files (*.project.xml) recursively.");
                    System.exit(0);
                } else if (arg.equals("-pFile")) {
                    if (argIdx + 1 >= argv.length) {
                        System.err.println("Missing file argument for -pFile");
                        System.exit(1);
                    }
                    try {
                        // Each non-blank line of the list file that is not a '#' comment is
                        // resolved through Auxiliary.getAbsoluteFile with the list file itself as
                        // the reference.
                        File pFile = Auxiliary.getAbsoluteFile(argv[++argIdx]);
                        BufferedReader reader = new BufferedReader(new FileReader(pFile));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            line = line.trim();
                            if (line.length() > 0 && line.charAt(0) != '#') {
                                projectFiles.add(Auxiliary.getAbsoluteFile(line, pFile));
                            }
                        }
                        reader.close();
                    } catch (IOException e) {
                        System.err.println("Could not read project-list file " + argv[argIdx]);
                        System.err.println(e.getClass().getName() + ": " + e.getMessage());
                        System.exit(1);
                    }
                } else if (arg.equals("-cFile")) {
                    if (argIdx + 1 >= argv.length) {
                        System.err.println("Missing file argument for -cFile");
                        System.exit(1);
                    }
                    try {
                        File cFile = Auxiliary.getAbsoluteFile(argv[++argIdx]);
                        BufferedReader reader = new BufferedReader(new FileReader(cFile));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            line = line.trim();
                            if (line.length() > 0 && line.charAt(0) != '#') {
                                checkFiles.add(Auxiliary.getAbsoluteFile(line, cFile));
                            }
                        }
                        reader.close();
                    } catch (IOException e) {
                        System.err.println("Could not read checkFile-list file " + argv[argIdx]);
                        System.err.println(e.getClass().getName() + ": " + e.getMessage());
                        System.exit(1);
                    }
                } else if (arg.equals("-pcFile")) {
                    if (argIdx + 1 >= argv.length) {
                        System.err.println("Missing file argument for -pcFile");
                        System.exit(1);
                    }
                    try {
                        File file = Auxiliary.getAbsoluteFile(argv[++argIdx]);
                        BufferedReader reader = new BufferedReader(new FileReader(file));
                        String line;
                        // Entries alternate, skipping blank and '#' lines: the first, third, fifth
                        // and later odd entries are project files and the even entries are check
                        // files. For example, "a.project.xml", "a.check.xml", "b.project.xml"
                        // yields projects a and b and the check file for a.
                        boolean isProjectFile = true;
                        while ((line = reader.readLine()) != null) {
                            line = line.trim();
                            if (line.length() > 0 && line.charAt(0) != '#') {
                                File abs = Auxiliary.getAbsoluteFile(line, file);
                                if (isProjectFile) projectFiles.add(abs);
                                else checkFiles.add(abs);
                                isProjectFile = !isProjectFile;
                            }
                        }
                        reader.close();
                    } catch (IOException e) {
                        System.err.println("Could not read project-checkFile-list file " + argv[argIdx]);
                        System.err.println(e.getClass().getName() + ": " + e.getMessage());
                        System.exit(1);
                    }

                } else if (arg.equals("-resultFile")) {
                    // The argument following -resultFile is taken as the path where the comparison
                    // results are written.
                    resultFile = argv[++argIdx];
                } else if (arg.equals("-compareLevel")) {
                    try {
                        // A non-numeric level only prints a message; compareLevel keeps its
                        // default and parsing continues with the next argument.
                        compareLevel = Integer.parseInt(argv[++argIdx]);
                    } catch (NumberFormatException e) {
                        System.err.println("CompareLevel not a valid number: " + argv[argIdx]);
                    }
                } else if (arg.equals("-transform-all")) {
                    transformAll = true;
                } else if (arg.equals("-transform-plans")) {
                    transformPlans = true;
                } else if (arg.equals("-transform")) {
                    // Two more arguments are needed. With argv.length 3 and argIdx 0 the test is 2
                    // >= 3, which is false, so the stylesheet is read from index 1 and the suffix
                    // from index 2.
                    if (argIdx + 2  >= argv.length) {
                        System.err.println("Missing argument for -transform (XSLT-file, suffix)");
                        System.exit(1);
                    }
                    File xslFile = new File(argv[++argIdx]);
                    String suffix = argv[++argIdx].trim();

                    if (!xslFile.isFile()) {
                        System.err.println("File given as argument to -transform does not exist: " + argv[argIdx-1]);
                        System.exit(1);
                    }
                    // reaching this line, argv[argIdx-1] is an existing file

                    try {
                        // The stylesheet is loaded from its absolute path. If it cannot be
                        // compiled, the error is printed and this -transform is dropped while
                        // parsing goes on.
                        transformList.add(new XSLTransform(
                            new StreamSource(Auxiliary.getAbsoluteFile(argv[argIdx-1])),
                            suffix));
                    } catch (TransformerException e) {
                        System.err.print("Error processing -transform " + argv[argIdx-1] + ": ");
                        System.err.println(e.getMessage());
                    }
                } else if (arg.equals("-disable-trace")) {
                     disableTrace = true;
                } else if (arg.startsWith("-combine-plan-state-transitions=")) {
                    // Any value other than one ending in "yes" turns the option off, for example
                    // "-combine-plan-state-transitions=no".
                    combinePlanStateTransitions = arg.endsWith("yes");
                } else if (arg.startsWith("-showIDs=")) {
                    showIDs = arg.endsWith("yes");
                } else if (arg.startsWith("-showAllPlanStuff=")) {
                    showAllPlanStuff = arg.endsWith("yes");
                } else if(arg.equals("-writeModuleGraph")) {
                    writeModuleGraph = true;
                } else if(arg.equals("-writeModuleGraphAsGraphML")) {
                    writeModuleGraphAsGraphML = true;
                } else if(arg.equals("-validateWithoutData")) {
                    validateWithoutData = true;
                } else if(arg.startsWith("-writeResultTable")) {
                    // A bare "-writeResultTable" or "-writeResultTable=" selects "AP". Otherwise
                    // the text after '=' is upper-cased, so "=st" becomes "ST".
                    if (arg.length() > ("-writeResultTable=").length())
                        resultTableFlags = arg.substring(("-writeResultTable=").length()).toUpperCase();
                    else
                        resultTableFlags = "AP";
                } else {
                    System.err.println("Unknown option: " + argv[argIdx]);
                    System.exit(1);
                }
            } else {
                break;
            }
        }

        // read project files
        for (; argIdx < argv.length; argIdx++) projectFiles.add(Auxiliary.getAbsoluteFile(argv[argIdx].trim()));
        // At least one project path must come from the arguments or from a list file; otherwise
        // the program stops with exit code 1.
        if (projectFiles.isEmpty()) {
            System.err.println("Project-file argument is missing (use -help)");
            System.exit(1);
        }

        // The built-in transformations are appended after any -transform stylesheets, so
        // doPostExecutionStuff applies them later in the same run.
        try {
            if (transformAll) transformList.add(XSLTransform.getSharedTransformAll());
            if (transformPlans) transformList.add(XSLTransform.getSharedTransformPlans());
        } catch (TransformerException e) {
            System.err.println("Exception in built-in transformations");
            System.err.println(e.getMessage());
            e.printStackTrace(System.err);
            System.exit(1);
        }

        // Transformations and comparisons both read the XML trace log, which prepareForExecution
        // only writes when the trace is not disabled, so these combinations are rejected before
        // any project runs.
        if (disableTrace && transformList.size() > 0) {
            System.err.println("Incompatible options:");
            System.err.println("Transformations enabled but trace-log disabled (use -help)");
            System.exit(1);
        }

        if (disableTrace && checkFiles.size() > 0) {
            System.err.println("Incompatible options:");
            System.err.println("Comparision checks enabled but trace-log disabled (use -help)");
            System.exit(1);
        }


        //
        // run project files
        //
        boolean status = true;

        // Converted once to a typed array and shared by all project runs, since the
        // ExecutionWrapper applies the transformers in array order.
        XSLTransform[] transformers = (XSLTransform[]) transformList.toArray(new XSLTransform[transformList.size()]);

        // A single ExecutionUnit serves all projects, so it keeps one duration writer and one
        // listener list across every run.
        ExecutionUnit exec = new ExecutionUnit();
        Iterator cIter = checkFiles.iterator();
        for (Iterator iter = projectFiles.iterator(); iter.hasNext();) {
            File file = (File) iter.next();
            if (file.isFile()) {
                // status is combined with &=, so a failed project does not stop later ones but
                // makes the final exit code 1. Results from directory runs are not included.
                status &= exec.runProjectQuiet(file,
                    combinePlanStateTransitions, disableTrace,
                    validateWithoutData, transformers,
                    showIDs, showAllPlanStuff, resultTableFlags, writeModuleGraph, writeModuleGraphAsGraphML);
                // Check files are taken in order, one per single-file project. After any failure
                // status stays false, so no further comparisons are made.
                if (status && cIter.hasNext()) {
                    File checkFile = (File) cIter.next();
                    String filename = file.getPath();

                    // The log path is cut at the first dot after the last separator and the suffix
                    // is added. For example, "/p/demo.project.xml" becomes "/p/demo" and then
                    // "/p/demo-logfile.xml".
                    filename = filename.substring(0,
                        filename.indexOf('.', filename.lastIndexOf(File.separatorChar)))
                        + XML_LOG_SUFFIX;
                    File logFile = Auxiliary.getAbsoluteFile(filename, file);

                    CompareOutput.compare(logFile, checkFile, resultFile, compareLevel);
                }

            } else if (file.isDirectory()) {
                exec.runAllProjectsInDirectory(file,
                    combinePlanStateTransitions, disableTrace,
                    validateWithoutData, transformers,
                    showIDs, showAllPlanStuff, resultTableFlags, writeModuleGraph, writeModuleGraphAsGraphML);
            } else {
                // A path that is neither a file nor a directory ends the whole program at once,
                // and later projects are not run.
                System.err.println("Project file/directory " + file + " does not exist");
                System.exit(1);
            }
        }
        // Closed only after every project has run, because all runs append to this one writer.
        if (exec.durationWriter != null) {
            exec.durationWriter.flush();
            exec.durationWriter.close();
        }

        if (!status) System.exit(1);
    }

    /**
     * Directories are accepted too, so runAllProjectsInDirectory can descend into them
     * recursively.
     */
    private static final FileFilter PROJECT_FILE_FILTER = new FileFilter() {
        public boolean accept(File p) {
            return p.isDirectory() || p.getName().endsWith(".project.xml");
        }
    };

    /**
     * Execute all Asbru projects in the given directory.
     * Log-Files appear in the same directory
     */
    public void runAllProjectsInDirectory(File dir,
        boolean combinePlanStateTransitions, boolean disableTrace,
        boolean validateWithoutData, XSLTransform[] transforms,
        boolean showIDs, boolean showAllPlanStuff,
        String resultTableFlags, boolean writeModuleGraph, boolean writeModuleGraphAsGraphML)
    {
        // Recursively runs every *.project.xml file found under dir through runProjectQuiet, so a
        // failing project is reported on stderr and the next one still runs. Per-project success
        // is not returned.
        if (disableTrace && transforms != null && transforms.length > 0) throw new IllegalArgumentException("command-line option 'disableTrace' is incompatible with transformers!");
            File[] projectFiles = dir.listFiles(PROJECT_FILE_FILTER);

        for (int i = 0; i < projectFiles.length; i++) {
            File file = projectFiles[i];
            if (file.isDirectory())
                runAllProjectsInDirectory(file,
                    combinePlanStateTransitions, disableTrace,
                    validateWithoutData, transforms,
                    showIDs, showAllPlanStuff, resultTableFlags, writeModuleGraph, writeModuleGraphAsGraphML);
            else
                runProjectQuiet(file, combinePlanStateTransitions,
                    disableTrace, validateWithoutData, transforms,
                    showIDs, showAllPlanStuff, resultTableFlags, writeModuleGraph, writeModuleGraphAsGraphML);
        }
    }


    /**
     * Execute an Asbru project using the built-in transformations
     * selected by the flags.
     *
     * @param  projectFileName parameter specifies the Asbru project file
     * @param combinePlanStateTransitions combinePlanStateTransitions
     * @throws IOException if input-data is not available as required by project-file
     * @throws ParseException if date/time in input-data or project notation is not specified in the given format
     * @throws IllegalStateException if there is no data in the range between start- and
     *    end-date of the project-file
     * @throws TransformerException if XSL transformation is not possible
     * @throws UnsupportedAsbruFeatureException if there is an unsupported Asbru plan
     */
    public void runProject(File projectFileName, boolean combinePlanStateTransitions,
        boolean disableTrace, boolean transformAll, boolean transformPlans,
        boolean showIDs, boolean showAllPlanStuff, String resultTableFlags)
        throws ParseException, IOException, DataImportException, IllegalAsbruException,
            UnsupportedAsbruFeatureException, ModuleConnectionException, CancelExecutionException, TransformerException
    {
        // Convenience overload that builds the transformer array from the two built-in flags and
        // never validates only or writes module graphs.
        if (disableTrace && (transformPlans || transformAll)) throw new IllegalArgumentException("disableTrace incompatible with transformXX");
        runProject(projectFileName, combinePlanStateTransitions,
            disableTrace, false, XSLTransform.getTransforms(transformAll, transformPlans),
            showIDs, showAllPlanStuff, resultTableFlags, false, false);
    }

    /**
     * Execute an Asbru project and write its output.
     *
     * @param projectFile the Asbru project
     * @param combinePlanStateTransitions combinePlanStateTransitions
     * @param transforms Transformers to further transform the XML log-file
     * @throws IOException if input-data is not available as required by project-file
     * @throws ParseException if date/time in input-data or project notation is not specified in the given format
     * @throws IllegalStateException if there is no data in the range between start- and
     *    end-date of the project-file
     * @throws UnsupportedAsbruFeatureException if there is an unsupported Asbru plan
     */
    public void runProject(File projectFile,
        boolean combinePlanStateTransitions, boolean disableTrace,
        boolean validateWithoutData, XSLTransform[] transforms,
        boolean showIDs, boolean showAllPlanStuff, String resultTableFlags, boolean writeModuleGraph, boolean writeModuleGraphAsGraphML)
        throws IOException, ParseException, DataImportException, IllegalAsbruException,
            UnsupportedAsbruFeatureException, ModuleConnectionException, CancelExecutionException
    {
        // This check repeats the one in main so that callers other than main cannot ask for
        // transformations of a log that will not be written.
        if (disableTrace &&
           	 transforms.length > 0) throw new IllegalArgumentException("command-line option 'disableTrace' is incompatible with transformers!");

        logger.fine("projectFile: " + projectFile.getAbsolutePath());

        // Three timestamps split the work: time to mid covers parsing and graph construction, and
        // mid to end covers execution only.
        long time = System.currentTimeMillis();
        ExecutionWrapper wrapper = prepareForExecution(false, projectFile,
            combinePlanStateTransitions, disableTrace, validateWithoutData,
            transforms, showIDs, showAllPlanStuff, resultTableFlags, writeModuleGraph, writeModuleGraphAsGraphML);
        // prepareForExecution returns null only in validate-only mode, after reporting that the
        // Asbru file was parsed, so there is nothing to run or post-process.
        if (wrapper == null) return; // validated only
        long mid = System.currentTimeMillis();

        boolean cancelled = false;
        boolean overflow = false;
        try {
            // Runs up to the end date worked out in prepareForExecution; a null end date means no
            // end date.
            wrapper.getRuntimeControl().run(wrapper.getEndDate());
        } catch (PlanStepOverflowException e1) {
            // A step overflow is treated as an endless loop. The run is reported as cancelled for
            // that reason and its runtime is logged as -1.
            overflow = true;
        } catch (CancelExecutionException e) {
            cancelled = true;
            System.out.println("Execution cancelled by user!");
        }
        long end = System.currentTimeMillis();

        // For example, time 1000, mid 1300 and end 1800 give a runtime of 500 ms and a total time
        // of 800 ms.
        final long runtime = end - mid;
        final long totalTime = end - time;

        System.out.println("Project '" + wrapper.getProject().getName() + (overflow ?
                "' cancelled due to infinite loop after " :
                "' executed successfully after ") +
                totalTime + " (" + runtime + ") ms.");

        if (durationWriter != null) {
            // Each duration line holds the project name, an empty column, the runtime (or -1 after
            // an overflow) and the total time, separated by tabs.
            durationWriter.write(wrapper.getProject().getName() + "\t" + "\t" +
                (overflow ? -1 : runtime) + "\t" + totalTime + "\n");
        }

        // Post-processing runs even after a user cancel, so the XML log is closed and transformed
        // before the cancel is rethrown to the caller.
        wrapper.doPostExecutionStuff();
        if(cancelled) throw new CancelExecutionException();
    }

    /**
     * Execute Asbru-Project without throwing any exception.
     *
     * @return true on successfull execution, false if error occured.
     */
    public boolean runProjectQuiet(File projectFileName,
        boolean combinePlanStateTransitions, boolean disableTrace,
        boolean validateWithoutData, XSLTransform[] transforms,
        boolean showIDs, boolean showAllPlanStuff, String resultTableFlags, boolean writeModuleGraph,
        boolean writeModuleGraphAsGraphML) {
        // Turns every exception into a message on stderr and a false result. Stack traces are
        // printed only for module-connection errors and for the catch-all case, which also covers
        // runtime exceptions such as the IllegalStateException for missing input data.
        try {
            runProject(projectFileName, combinePlanStateTransitions,
                disableTrace, validateWithoutData, transforms,
                showIDs, showAllPlanStuff, resultTableFlags, writeModuleGraph, writeModuleGraphAsGraphML);
            return true;
        }  catch (ModuleConnectionException e) {
            System.err.println("\nInternal Error at project '" +
                projectFileName.getName() + "' ...");
            System.err.println("  " + e.getModuleName() + ": "  + e.getMessage());
            e.printStackTrace(System.err);
            return false;
        } catch (IllegalAsbruException e) {
            System.err.println("\nIllegal-Asbru Error at project '" +
                projectFileName.getName() + "' ...");
            System.err.println("  "  + e.getMessage());
            return false;
        } catch (UnsupportedAsbruFeatureException e) {
            System.err.println("\nNot-yet-supported-Asbru Error at project '" +
                projectFileName.getName() + "' ...");
            System.err.println("  "  + e.getMessage());
            return false;
        } catch (IOException e) {
            System.err.println("\nIO-Error at project '" +
                projectFileName.getName() + "' ...");
            System.err.println("  "  + e.getMessage());
            return false;
        } catch (Exception e) {
            System.err.println("\nError at project '" +
                projectFileName.getName() + "' ...");
            System.err.println("  "  + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prepare Asbru-Project for interactive execution.
     *
     * @param projectFile the Asbru project
     * @param combinePlanStateTransitions combinePlanStateTransitions
     *
     * @throws IOException if input-data is not available as required by project-file
     * @throws ParseException if date/time in input-data or project notation is not specified in the given format
     * @throws IllegalStateException if there is no data in the range between start- and
     *    end-date of the project-file
     * @throws UnsupportedAsbruFeatureException if there is an unsupported Asbru plan
     */
    public ExecutionWrapper prepareForInteractiveExecution(File projectFile,
        boolean combinePlanStateTransitions, boolean disableTrace,
        boolean transformAll, boolean transformPlans,
        boolean showIDs, boolean showAllPlanStuff, String resultTableFlags)
        throws IOException, ParseException, DataImportException, IllegalAsbruException,
            UnsupportedAsbruFeatureException, ModuleConnectionException, TransformerException
    {
        // Same preparation as a batch run, but in interactive mode: an ask-parameter listener and
        // a UserInterfaceCallbackProxy are created, and the caller drives the RuntimeControl
        // itself.
        return prepareForExecution(true, projectFile,
            combinePlanStateTransitions, disableTrace, false,
            XSLTransform.getTransforms(transformAll, transformPlans),
            showIDs, showAllPlanStuff, resultTableFlags, false, false);
    }

    /**
     * Holds a prepared project together with the writers and settings
     * needed to run it and to finish its output.
     */
    public static final class ExecutionWrapper {
        private final RuntimeControl runtimeControl;
        /**
         * Non-null only for interactive preparation.
         */
        private final UserInterfaceCallback userInterfaceCallback;
        private final Project project;
        private final Date startDate;
        /**
         * Null when the project has no usable end date.
         */
        private final Date endDate;
        /**
         * Null unless result-table flags were given.
         */
        private final ResultTableWriter resultTableWriter;
        /**
         * Null when the trace log is disabled; xmlLogFile is then null as well.
         */
        private final DataPointXmlWriter xmlWriter;
        private final File xmlLogFile;
        private final XSLTransform[] transformers;
        private final File projectFile;
        private final boolean combinePlanStateTransitions;
        private final boolean showIDs;
        private final boolean showAllPlanStuff;

        ExecutionWrapper(UserInterfaceCallback userInterfaceCallback,
            RuntimeControl runtimeControl, DataPointXmlWriter xmlWriter,
            File xmlLogFile, ResultTableWriter resultTableWriter,
            Date startDate, Date endDate, Project project, File projectFile,
            XSLTransform[] transformers,
            boolean combinePlanStateTransitions, boolean showIDs, boolean showAllPlanStuff)
        {
            this.userInterfaceCallback = userInterfaceCallback;
            this.runtimeControl = runtimeControl;
            this.project = project;
            this.startDate = startDate;
            this.endDate = endDate;
            this.resultTableWriter = resultTableWriter;
            this.xmlWriter = xmlWriter;
            this.xmlLogFile = xmlLogFile;
            this.transformers = transformers;
            this.projectFile = projectFile;
            this.combinePlanStateTransitions = combinePlanStateTransitions;
            this.showIDs = showIDs;
            this.showAllPlanStuff = showAllPlanStuff;
        }

        public RuntimeControl getRuntimeControl() { return runtimeControl; }
        public UserInterfaceCallback getUserInterfaceCallback() { return userInterfaceCallback; }
        public Project getProject() { return project; }
        public Date getStartDate() { return startDate; }
        public Date getEndDate() { return endDate; }
        public File getXmlLogFile() { return xmlLogFile; }

        /**
         * The XML writer is closed first so the log file is complete before any stylesheet reads
         * it. Then the result table is written and the runtime control is cleared.
         */
        public void doPostExecutionStuff() throws IOException {
            if (xmlWriter != null) xmlWriter.close();
            if (resultTableWriter != null) resultTableWriter.createOutput();
            runtimeControl.clear();

            if (transformers != null) {
                for (int i = 0; i < transformers.length; i++) {
                    try {
                        // Each output file goes into the project file's directory and is named
                        // after the project plus the transformer's suffix, for example "demo" plus
                        // ".html".
                        File htmlFile = new File(projectFile.getParent(),
                            project.getName() + transformers[i].getSuffix());
                        System.out.println("XSL transformation to " + htmlFile);
                        // Parameters are set again before each transformation, so a transformer
                        // shared between runs always gets the current project's values.
                        transformers[i].setParameter("projectName", project.getName());
                        transformers[i].setParameter("combinePlanStateTransitions", combinePlanStateTransitions);
                        transformers[i].setParameter("showIDs", showIDs);
                        transformers[i].setParameter("showAllPlanStuff", showAllPlanStuff);
                        transformers[i].setParameter("date", new Date().toString());
                        transformers[i].setParameter("pathToLogInfoFile", "http://docs.example/AsbruInterpreter/log-info.html");
                        transformers[i].transform(xmlLogFile, htmlFile);
                        System.out.println("  -> finished successfully.");
                    } catch (TransformerException e) {
                        // The first failing transformation is rethrown as an IOException, and any
                        // transformers after it in the array are not applied.
                        throw new IOException("XSL transformation failed: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Parses the project, derives the time window and tick length, builds and initialises the
     * module graph, and attaches the trace and result-table writers. It returns null in
     * validate-only mode and otherwise a wrapper ready to run.
     */
    ExecutionWrapper prepareForExecution(boolean interactive,
        File projectFile, boolean combinePlanStateTransitions,
        boolean disableTrace, boolean validateWithoutData, XSLTransform[] transforms,
        boolean showIDs, boolean showAllPlanStuff, String resultTableFlags, boolean writeModuleGraph,
        boolean writeModuleGraphAsGraphML)
        throws IOException, ParseException, DataImportException, IllegalAsbruException,
            UnsupportedAsbruFeatureException, ModuleConnectionException
    {
        // The resolver and error handler are set statically on Project before unmarshal. With
        // USE_INTERNAL_DTD the bundled project.dtd is always used. Otherwise the system id is
        // tried as a URL, then as a file relative to the project, and on any failure the bundled
        // DTD is used.
        Project.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                InputStreamReader reader;
                if (USE_INTERNAL_DTD) {
                    // projectClass is looked up once and cached in the static field, so later
                    // resolutions reuse the same Class.
                    reader = new InputStreamReader((projectClass != null ?
                        projectClass : (projectClass = classForName(
                            "at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.Project")))
                        .getResourceAsStream("project.dtd"));
                } else {
                    try {
                        URL url = new URL(systemId);
                        reader = new InputStreamReader(url.openStream());
                    } catch (MalformedURLException e) {
                        try {
                            reader = new FileReader(Auxiliary.getAbsoluteFile(systemId, projectFile));
                        } catch (Exception e1) {
                            logger.info("Could not load local project DTD - use internal DTD instead.");
                            reader = new InputStreamReader((projectClass != null ?
                                projectClass : (projectClass = classForName(
                                    "at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.Project")))
                                .getResourceAsStream("project.dtd"));
                        }
                    } catch (Exception e) {
                        logger.info("Could not load remote project DTD - use internal DTD instead.");
                        reader = new InputStreamReader((projectClass != null ?
                            projectClass : (projectClass = classForName(
                                "at.ac.tuwien.asgaard.asbru.interpreter.projectXMLBeans.Project")))
                            .getResourceAsStream("project.dtd"));
                    }
                }
                return new InputSource(new BufferedReader(reader));
            }
        });
        Project.setErrorHandler(DefaultSAXErrorHandler.SINGLETON);

        Project project = Project.unmarshal(projectFile, VALIDATE_XML);
        String projectName = project.getName();
        logger.info("project name: " + projectName);
        if (LOGGING) {
            // Each project run with logging on adds another file handler, named after the project,
            // to the shared logger. The file is created relative to the working directory.
            Handler h = new FileHandler(projectName + "-Trace.log");
            h.setLevel((LOGGING) ? Level.ALL : Level.WARNING);
            h.setFormatter(new SimplestFormatter());
            logger.addHandler(h);
        }


        // get global start & end date-time
        Data data = project.getData();
        GlobalTimeDef globalTime = data.getGlobalTimeDef();
        Date startDate;
        Date endDate = null;    // endDate == null is equivalent to no end-date

        String dateFormatString = globalTime.getDateFormat();
        String timeFormatString = globalTime.getTimeFormat();
        // Global formats are built once and reused as fallbacks for data sources that do not
        // define their own date or time format.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        final SimpleDateFormat timeFormat = new SimpleDateFormat(timeFormatString);

        try {
            // Parse errors are rethrown with the project file name, the offending values and the
            // expected formats, keeping the original error offset.
            startDate = Auxiliary.parseDateTime(globalTime.getStart().getDate(),
                globalTime.getStart().getTime(), dateFormat, timeFormat);
        } catch (ParseException e) {
            throw new ParseException((new StringBuffer())
                    .append("Error in project-file \"")
                    .append(projectFile.getName())
                    .append("\": global start-date (")
                    .append(globalTime.getStart().getDate())
                    .append("|")
                    .append(globalTime.getStart().getTime())
                    .append(") is not specified in defined format (")
                    .append(dateFormatString)
                    .append("|")
                    .append(timeFormatString)
                    .append(")!")
                    .toString(),
                e.getErrorOffset());
        }
        logger.info("start-date = " + startDate);

        if (globalTime.getEnd() != null) {
            try {
                endDate = Auxiliary.parseDateTime(globalTime.getEnd().getDate(),
                    globalTime.getEnd().getTime(), dateFormat, timeFormat);
            } catch (ParseException e) {
                throw new ParseException((new StringBuffer())
                    .append("Error in project-file \"")
                    .append(projectFile.getName())
                    .append("\": global end-date (")
                    .append(globalTime.getEnd().getDate())
                    .append("|")
                    .append(globalTime.getEnd().getTime())
                    .append(") is not specified in defined format (")
                    .append(dateFormatString)
                    .append("|")
                    .append(timeFormatString)
                    .append(")!")
                    .toString(),
                e.getErrorOffset());
            }

            logger.info("end-date = " + endDate);

            // endDate not after startDate
            if (!endDate.after(startDate)) {
                logger.warning("project-file \"" + projectFile.getName() +
                    "\": global end-date is not after global start-date! " +
                    "end-date will be ignored.");
                endDate = null;
            }
        }

        // additional start & end-date from data-sources
        List dataSourceList = data.getDataSourceList();
        for (Iterator dataSourceIterator = dataSourceList.iterator(); dataSourceIterator.hasNext(); ) {
            DataSource dataSource = (DataSource) dataSourceIterator.next();
            logger.config("  data-source: " + dataSource.getName());
            TimeDef dataSourceTimeDef = dataSource.getTimeDef();
            // Data sources without a time definition, or with neither start nor end, do not affect
            // the window.
            if (dataSourceTimeDef == null) continue;

            Start dss = dataSourceTimeDef.getStart();
            End dse = dataSourceTimeDef.getEnd();
            if (dss == null && dse == null) continue;

            String dateFormatString2 = dataSourceTimeDef.getDateFormat();
            String timeFormatString2 = dataSourceTimeDef.getTimeFormat();
            // A data source may override only the date format or only the time format; the other
            // one falls back to the global format.
            final SimpleDateFormat dateFormat2 =
                (dateFormatString2 != null) ?
                    new SimpleDateFormat(dateFormatString2) : dateFormat;
            final SimpleDateFormat timeFormat2 =
                (timeFormatString2 != null) ?
                    new SimpleDateFormat(timeFormatString2) : timeFormat;

            Date sourceDate;
            if (dss != null) {
                try {
                    sourceDate = Auxiliary.parseDateTime(dss.getDate(),
                        dss.getTime(), dateFormat2, timeFormat2);
                    // The start only moves earlier. With a global start on day 10 and a
                    // data-source start on day 8, execution starts on day 8.
                    if (sourceDate.before(startDate)) startDate = sourceDate;
                } catch (ParseException e) {
                    throw new ParseException((new StringBuffer())
                        .append("Error in project-file \"")
                        .append(projectFile.getName())
                        .append("\": start-date (")
                        .append(dss.getDate())
                        .append("|")
                        .append(dss.getTime())
                        .append(") of data-source \"")
                        .append(dataSource.getName())
                        .append("\" is not specified in defined format (")
                        .append(dateFormatString)
                        .append("|")
                        .append(timeFormatString)
                        .append(")!")
                        .toString(),
                    e.getErrorOffset());
                }
            }

            if (dse != null) {
                try {
                sourceDate = Auxiliary.parseDateTime(dse.getDate(),
                    dse.getTime(), dateFormat2, timeFormat2);
                // The end only ever moves later, to the latest data-source end; no end stays no end.
                if (endDate != null && sourceDate.after(endDate)) endDate = sourceDate;
                } catch (ParseException e) {
                    throw new ParseException((new StringBuffer())
                        .append("Error in project-file \"")
                        .append(projectFile.getName())
                        .append("\": end-date (")
                        .append(dse.getDate())
                        .append("|")
                        .append(dse.getTime())
                        .append(") of data-source \"")
                        .append(dataSource.getName())
                        .append("\" is not specified in defined format (")
                        .append(dateFormatString)
                        .append("|")
                        .append(timeFormatString)
                        .append(")!")
                        .toString(),
                    e.getErrorOffset());
                }
            }
        }

        // ticklength always in microseconds
        long tickLength = 1000;
        // Seconds take precedence over milliseconds, and milliseconds over microseconds. A value
        // of "2" seconds gives 2 * 1000 * 1000 = 2,000,000 microseconds. An unparsable value
        // leaves the default of 1000 microseconds (1 ms), because parseInt fails before tickLength
        // is assigned.
        if (globalTime.getTicklengthSeconds() != null) {
            String s = globalTime.getTicklengthSeconds().getValue();
            try {
                tickLength = Integer.parseInt(s);
                tickLength *= 1000 * 1000;
            } catch (NumberFormatException e) {
                logger.warning("Project-File \"" + projectFile.getName() +
                "\": ticklength-seconds does not specify a valid integer value");
                }
            } else if (globalTime.getTicklengthMilliseconds() != null) {
                String s = globalTime.getTicklengthMilliseconds().getValue();
                try {
                    tickLength = Integer.parseInt(s);
                    tickLength *= 1000;
                } catch (NumberFormatException e) {
                    logger.warning("Project-File \"" + projectFile.getName() +
                    "\": ticklength-milliseconds does not specify a valid integer value");
                }
            } else if (globalTime.getTicklengthMicroseconds() != null) {
                String s = globalTime.getTicklengthMicroseconds().getValue();
                try {
                    tickLength = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    logger.warning("Project-File \"" + projectFile.getName() +
                    "\": ticklength-microseconds does not specify a valid integer value");
                }
            }

            // init execution manager
            ExecutionManager execManager = ExecutionManager.newInstance(startDate, tickLength, dateFormatString + " " + timeFormatString);

            // set this DataPointListeners
            for (Iterator iter = dataPointListenerList.iterator(); iter.hasNext();)
                execManager.addDataPointListener((DataPointListener) iter.next());

            // tolerance for comparing doubles
            double epsilon = 0;
            {
                try {
                    // Any value that cannot be parsed as a double leaves epsilon at 0, which means
                    // exact comparison.
                    epsilon = Double.parseDouble(project.getGuideline().getEpsilon());
                    logger.config("'epsilon' ... " + epsilon);
                } catch(NumberFormatException e) {
                    logger.config("Project-File \"" + projectFile.getName() +
                    "\": 'epsilon' not a valid double - use default " + epsilon);
                }
            }

            AskParamterListener askParameterListener = null;
            if (interactive) {
                // Created only in interactive mode; it forwards each parameter request to the
                // registered listeners that are RuntimeListeners.
                askParameterListener = new AskParamterListener() {
                    public void askParameter(String parameterName, long timestamp) {
                        for (Iterator iter = dataPointListenerList.iterator(); iter.hasNext();) {
                            Object o = iter.next();
                            if (o instanceof RuntimeListener) {
                                ((AskParamterListener) o).askParameter(parameterName, timestamp);
                            }
                        }
                    }
                };
            }

            // create module-graph
            ModuleGraphConstructor graphConstructor = new ModuleGraphConstructor(
                execManager, epsilon, combinePlanStateTransitions,
                validateWithoutData, interactive, askParameterListener);

            // Data sources are read only for real runs, using the global date and time formats.
            // The guideline is still constructed in validate-only mode so that parsing errors
            // surface.
            if (!validateWithoutData)
                graphConstructor.initialize(dataSourceList, projectFile, dateFormat, timeFormat);
            // create Asbru-modules in the module-graph
            File guideFile = Auxiliary.getAbsoluteFile(
                project.getGuideline().getFileName(), projectFile);
            logger.config("  guideline: " + guideFile);
            String selectedTopLevelPlan = project.getGuideline().getTopLevelPlan();
            graphConstructor.construct(guideFile, selectedTopLevelPlan);

            if (validateWithoutData) {
                System.out.println("Asbru file has been parsed successfully - quit interpreter.");
                return null;
            }

            final Map userRawDataModuleMap = graphConstructor.getUserRawDataModuleMap();

            // setup logging
            RuntimeListener xmlRuntimeListener = null;
            final ResultTableWriter resultTableWriter;
            final DataPointXmlWriter xmlWriter;
            File xmlLogFile = null;
            boolean writeXmlLogFile;

            // Initialisation has to follow graph construction. If it finds no data at or after the
            // start date, preparation fails instead of running an empty execution.
            execManager.initialize();
            if (execManager.isDataFinished()) {
                logger.severe("Error in project-file \"" + projectFile.getName() +
                    "\": No input data (after start-date) found!");
                throw new IllegalStateException("Error in project-file \"" + projectFile.getName() +
                    "\": No input data (after start-date) found!");
            }

            // Module-graph exports are written next to the project file and named after the
            // project.
            if (writeModuleGraph) {
                File graphFile = Auxiliary.getAbsoluteFile(projectName + ".graph.txt", projectFile);
                execManager.writeModuleGraphAsTable(new FileWriter(graphFile));
            }

            if (writeModuleGraphAsGraphML) {
                execManager.writeModuleGraphAsGraphML(Auxiliary.getAbsoluteFile(projectName + ".graphml", projectFile));
            }

            if (disableTrace) {
                writeXmlLogFile = false;
            } else writeXmlLogFile = true;

            if (writeXmlLogFile) {
                xmlLogFile = new File(projectFile.getParent(),
                    projectName + XML_LOG_SUFFIX);
                // The trace log goes next to the project file with auto-flush enabled. As a
                // DataPointListener it receives the data points during run, and
                // doPostExecutionStuff closes it.
                PrintWriter writer = new PrintWriter(
                    new BufferedWriter(new FileWriter(xmlLogFile)), true);
                xmlWriter = new DataPointXmlWriter(writer);
                logger.info("Write Data-Points to " + xmlLogFile);
                execManager.addDataPointListener(xmlWriter);

            } else {
                xmlWriter = null;
            }

            // Each flag letter switches one table feature. For example, "AP" enables plans and
            // parameters but not single plan steps or micro ticks. main has already upper-cased
            // the letters.
            if (resultTableFlags != null && resultTableFlags.length() > 0) {
                resultTableWriter = new ResultTableWriter(
                    projectName, projectFile,
                    resultTableFlags.indexOf('A') != -1,
                    resultTableFlags.indexOf('S') != -1,
                    resultTableFlags.indexOf('P') != -1,
                    resultTableFlags.indexOf('T') != -1,
                    execManager, selectedTopLevelPlan);
                execManager.addDataPointListener(resultTableWriter);
            } else {
                resultTableWriter = null;
            }

            // The user-interface proxy is built from the graph's user raw-data modules and is only
            // created for interactive callers.
            return new ExecutionWrapper(
                    interactive ? new UserInterfaceCallbackProxy(userRawDataModuleMap) : null,
                    execManager, xmlWriter, xmlLogFile, resultTableWriter,
                    startDate, endDate, project, projectFile, transforms,
                    combinePlanStateTransitions, showIDs, showAllPlanStuff);

    }

    /**
     * Listeners must be added before prepareForExecution, because each new ExecutionManager only
     * receives the list as it stands at that moment. The null check applies only when assertions
     * are enabled.
     */
    public void addDataPointListener(DataPointListener l) {
        assert l != null;
        dataPointListenerList.add(l);
    }

    private List dataPointListenerList;

    static Class projectClass;
    static Class executionUnitClass;

    /**
     * Turns a missing class into a NoClassDefFoundError that carries the ClassNotFoundException as
     * its cause, so callers inside the entity resolver need no checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (Error) new NoClassDefFoundError().initCause(e);
        }
    }
}
