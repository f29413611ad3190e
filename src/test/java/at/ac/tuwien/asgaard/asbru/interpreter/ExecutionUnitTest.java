package at.ac.tuwien.asgaard.asbru.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the interpreter on the projects in src/test/resources/asbru and reads its outputs. */
public class ExecutionUnitTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** The folder of each project run so far (each runs once per class). */
    static final Map<String, File> runs = new HashMap<String, File>();

    /** A fresh copy of a project folder. */
    static File copy(String name) throws Exception {
        File dir = tmp.newFolder();
        for (File f : new File("src/test/resources/asbru/" + name).listFiles()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        return dir;
    }

    /** Copy a project folder and run its project with the trace, result table, module graph and transforms. */
    static File run(String name) throws Exception {
        File dir = runs.get(name);
        if (dir != null) return dir;
        dir = copy(name);
        File project = new File(dir, name + ".project.xml");
        new ExecutionUnit().runProject(project, true, false, false, XSLTransform.getTransforms(true, true), false, false, "AP", true, false);
        runs.put(name, dir);
        return dir;
    }

    /** The trace of a project's run. */
    static String trace(String name) throws Exception {
        return read(new File(run(name), name + "-logfile.xml"));
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** "validTime value" of each data point of an entity (state for plans). */
    static List<String> values(String trace, String entity) {
        List<String> l = new ArrayList<String>();
        Matcher m = Pattern.compile("<\\w+ [^>]*entity=\"" + Pattern.quote(entity)
            + "\"[^>]*validTime=\"[^ ]* ([^\"]*)\" ticks=\"\\d+\"[^>]*?(?:valid=\"(false)\"|value=\"([^\"]*)\"|state=\"([^\"]*)\")").matcher(trace);
        while (m.find())
            l.add(m.group(1) + " " + (m.group(2) != null ? "undefined" : m.group(3) != null ? m.group(3) : m.group(4)));
        return l;
    }

    @Test
    public void runsProjectAndWritesTraceResultTableAndModuleGraph() throws Exception {
        File dir = run("demo");
        String trace = trace("demo");
        assertTrue(trace.startsWith("<data-points>"));
        // the plan waits for tachycardia (10:02) and is completed when HR < 100 again (10:05), not
        // by HR < 100 before it (10:00)
        assertEquals("[10:00 unknown, 10:00 considered, 10:02 activated, 10:05 completed]", values(trace, "Watch").toString());
        assertTrue(read(new File(dir, "demo.graph.txt")).contains("UserPerformedPlanModule-Watch"));
        assertTrue(read(new File(dir, "demo-resultTable.html")).contains("<b>Watch</b>"));
        assertTrue(read(new File(dir, "demo-plans.html")).contains("<td>Watch</td>"));
        assertTrue(read(new File(dir, "demo-all.html")).contains("HR-avg"));
    }

    @Test
    public void importsDataSourcesOfEachFormat() throws Exception {
        String trace = trace("formats");
        // TABLE with a decimal comma, KEY-VALUE, ASCII with its own date and time formats, RADICAL1
        assertEquals("[10:00 80.0, 10:02 90.5]", values(trace, "HR").toString());
        assertEquals("[10:01 37.5]", values(trace, "Temp").toString());
        assertEquals("[10:00 120.0]", values(trace, "BP").toString());
        assertEquals("[10:01 97.0]", values(trace, "SpO2").toString());
    }

    @Test
    public void importsRadical2RecordsAtTheirOwnTime() throws Exception {
        String trace = trace("radical2");
        // A-records with W-records (every 62.5 ms from the A-record on) between them, and A-records only
        assertEquals("[14:03:00.000 97.0, 14:04:00.000 92.0]", values(trace, "SpO2").toString());
        assertEquals("[14:03:00.000 97.0, 14:04:00.000 92.0]", values(trace, "SpO2A").toString());
        assertEquals("[14:03:00.000 74.0, 14:03:00.062 75.0, 14:04:00.000 80.0]", values(trace, "Pleth").toString());
    }

    @Test
    public void importsEdfSamplesAtTheirPlaceInTheRecord() throws Exception {
        String trace = trace("edf");
        // one record of 4 minutes with 4 samples of HR and 2 of Temp
        assertEquals("[10:00 80.0, 10:01 95.0, 10:02 110.0, 10:03 120.0]", values(trace, "HR").toString());
        assertEquals("[10:00 37.0, 10:02 39.0]", values(trace, "Temp").toString());
    }

    @Test
    public void importsEveryEdfRecord() throws Exception {
        String trace = trace("edf");
        // two records of 2 minutes, each with 2 samples of HR and 1 of Temp
        assertEquals("[10:00 100.0, 10:01 105.0, 10:02 110.0, 10:03 120.0]", values(trace, "HR2").toString());
        assertEquals("[10:00 38.0, 10:02 38.5]", values(trace, "Temp2").toString());
    }

    @Test
    public void printsEachRunAndComparisonOfAProjectCheckList() throws Exception {
        File dir = copy("compare");
        File list = new File(dir, "list.txt");
        Files.write(list.toPath(), "compare.project.xml\ncompare-check.xml\ncompare.project.xml\ncompare-check.xml\n".getBytes());
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            ExecutionUnit.main(new String[] {"-pcFile", list.getPath(), "-compareLevel", "7"});
        } finally {
            System.setOut(out);
        }
        // the check file lacks the plan state of the log; its time keeps the seconds
        String run = "Project 'compare' executed successfully after T ms.\nCompare 'compare-logfile.xml' with 'compare-check.xml' ...\n"
            + "WARNING\tcompare-logfile.xml\tcompare-check.xml\t01.01.20 10:00:00\tWatch\t\tcompleted\n";
        assertEquals(run + run, bytes.toString().replaceAll("after \\d+ \\(\\d+\\) ms", "after T ms"));
    }

    @Test
    public void derivesAbstractionsAtEachTick() throws Exception {
        String trace = trace("demo");
        assertEquals("[10:00 0, 10:01 0, 10:02 1, 10:03 1, 10:04 1, 10:05 0, 10:06 0]", values(trace, "Tachycardia").toString());
        assertEquals("[10:00 0, 10:03 1, 10:06 0]", values(trace, "Fever").toString());
        assertEquals("[10:00 0, 10:01 0, 10:02 0, 10:03 1, 10:04 1, 10:05 0, 10:06 0]", values(trace, "Alarm").toString());
        assertTrue(values(trace, "HR-plus-Temp").contains("10:03 158.6"));
        // average over a window of 3 minutes, undefined when the window is empty
        assertEquals("[10:00 80.0, 10:01 87.5, 10:02 95.0, 10:03 108.33333333333333, 10:04 111.66666666666667, "
            + "10:05 105.0, 10:06 93.33333333333333, 10:07 87.5, 10:08 85.0, 10:09 undefined, 10:10 undefined, 10:11 undefined]",
            values(trace, "HR-avg").toString());
        assertTrue(trace.contains("entity=\"HR-class\" sourceIndex=\"5\" validTime=\"01.01.20 10:02\" ticks=\"0\" valid=\"true\" value=\"2\" qualitativeValue=\"high\""));
        assertEquals("[10:00 10, 10:01 10, 10:02 10, 10:03 10, 10:04 10, 10:05 10, 10:06 10]", values(trace, "Hour").toString());
    }

    @Test
    public void buildsEachKindOfAbstractionAndConstraint() throws Exception {
        String trace = trace("all");
        assertEquals("[10:00 0, 10:01 1, 10:02 2, 10:03 3, 10:04 4, 10:05 5, 10:06 6]", values(trace, "Min").toString());
        assertEquals("[10:00 0.0, 10:01 0.0, 10:02 1.0, 10:03 1.0, 10:04 1.0, 10:05 0.0, 10:06 0.0]", values(trace, "Dep").toString());
        assertEquals("[10:00 80.0, 10:01 95.0, 10:02 110.0, 10:03 undefined, 10:04 105.0, 10:05 90.0, 10:06 85.0]", values(trace, "Lim").toString());
        assertTrue(values(trace, "Change").contains("10:04 -5.0"));
        assertTrue(values(trace, "TWMedian").contains("10:04 110.0"));
        assertTrue(values(trace, "Centile").contains("10:03 120.0"));
        // the delay of 2 minutes
        assertEquals("[10:02 80.0, 10:03 95.0, 10:04 110.0, 10:05 120.0, 10:06 105.0, 10:07 90.0, 10:08 85.0]", values(trace, "Delay").toString());
        // HR >= 105 from 10:02 to 10:05 overlaps Temp >= 38 from 10:03 to 10:06; no other relation holds
        assertEquals("[10:05 1, 10:06 0]", values(trace, "Toverlaps").toString());
        for (String t : new String[] {"Tbefore", "Tduring", "Tequals", "Tfinishes", "Tmeets", "Tstarts"})
            assertEquals(t, 0, values(trace, t).size());
        assertEquals("[10:02 1, 10:05 0]", values(trace, "EABool").toString());
        // relative to now: HR > 100 for at least 2 minutes (from 10:02) holds from 10:04; 5 minutes never
        assertTrue(Pattern.compile("entity=\"LongHigh\"[^>]*validTime=\"01.01.20 10:04\"").matcher(trace).find());
        assertTrue(!trace.contains("entity=\"ShortHigh\""));
    }

    @Test
    public void propositionsAndTheirCombinationsTurnFalseAgain() throws Exception {
        String trace = trace("all");
        // 90 <= HR < 110 at 10:01, 10:04 and 10:05; HR >= 105 from 10:02 to 10:05, Temp >= 38 from 10:03 to 10:06
        assertEquals("[10:01 1, 10:02 0, 10:04 1, 10:06 0]", values(trace, "Range").toString());
        assertEquals("[10:03 1, 10:05 0]", values(trace, "And").toString());
        assertEquals("[10:02 1, 10:06 0]", values(trace, "COr").toString());
        assertEquals("[10:02 1, 10:03 0, 10:05 1, 10:06 0]", values(trace, "CXor").toString());
        assertEquals("[10:00 1, 10:02 0, 10:05 1]", values(trace, "CNot").toString());
    }

    @Test
    public void isFulfilledEndsWithTheEpisodes() throws Exception {
        // HR >= 105 from 10:02 to 10:05: fulfilled from the start of the episode, undefined after its end
        assertEquals("[10:02 1, 10:05 undefined]", values(trace("all"), "EAFul").toString());
    }

    @Test
    public void endsEachEpisodeWhoseEndFallsOnAnotherOutput() throws Exception {
        // Zig holds at 10:01, 10:03 and 10:05; each episode ends 4 minutes after its fall, the
        // first (10:06) together with the start of the third
        assertEquals("[10:02 1, 10:04 2, 10:08 1, 10:10 0]", values(trace("all"), "ZigCount").toString());
    }

    @Test
    public void buildsWindowStatisticsContextsAndReferences() throws Exception {
        String trace = trace("all");
        // each value weighted by the time until the next one: 110 (10:02) and 120 (10:03)
        assertTrue(values(trace, "TWTOA").contains("10:04 115.0"));
        assertEquals("[10:00 80.0, 10:01 95.0, 10:02 100.0, 10:03 100.0, 10:04 100.0, 10:05 90.0, 10:06 85.0]", values(trace, "CMin").toString());
        // shares of normal and high in the last 4 values of HRQ (normal, high, high, high)
        List<String> hist = values(trace, "Hist");
        assertTrue(hist.toString(), hist.contains("10:04 0.3332222592469177") && hist.contains("10:04 0.6667777407530823"));
        // HR +- standard deviation over 3 minutes: above 100 at 10:03, below 90 at 10:07
        List<String> spread = values(trace, "Spread");
        assertTrue(spread.toString(), spread.contains("10:03 2") && spread.contains("10:06 1") && spread.contains("10:07 0"));
        assertEquals("[10:02 1]", values(trace, "TWCount").toString());
        assertEquals("[10:00 1]", values(trace, "StrC").toString());
        assertEquals("[10:02 1]", values(trace, "CountC").toString());
        // HR > 100 in the context of fever (from 10:03), also through a refer-to its label
        assertEquals("[10:03 1, 10:05 0]", values(trace, "HighInFever").toString());
        assertEquals("[10:03 1, 10:05 0]", values(trace, "Ref").toString());
        // in fever the limit is 90 instead of 100
        assertEquals("[10:00 0, 10:01 0, 10:02 1, 10:03 1, 10:04 1, 10:05 1, 10:06 0]", values(trace, "QCtx").toString());
    }

    @Test
    public void monitorsEpisodesOfParameterPropositions() throws Exception {
        String trace = trace("demo");
        // HR > 100 from 10:02 until 10:05: one episode, counted once
        Matcher m = Pattern.compile("entity=\"High-HR-episodes\"[^>]*validTime=\"01.01.20 10:05\"[^>]*>\\s*<episodeInfo id=\"\\d+\"\\s*"
            + "positiveFlank=\"01.01.20 10:02\" pf-ticks=\"0\"\\s*negativeFlank=\"01.01.20 10:05\"").matcher(trace);
        assertTrue(m.find());
        assertEquals("[10:02 1]", values(trace, "High-HR-count").toString());
    }

    @Test
    public void plansFollowTheData() throws Exception {
        String trace = trace("plans");
        // the if-then-else takes the then-branch (dose 5 > 3)
        assertEquals("[10:00 unknown, 10:00 activated, 10:00 completed]", values(trace, "HighDose").toString());
        assertEquals("[10:00 unknown]", values(trace, "LowDose").toString());
        // the parallel plan waits for tachycardia and completes with its last subplan
        assertEquals("[10:00 unknown, 10:00 considered, 10:02 activated, 10:02 activated, 10:05 completed]", values(trace, "Treat").toString());
        // a plan with an earliest start 3 minutes after the activation of its parent
        assertTrue(values(trace, "GiveDrug").contains("10:05 activated"));
        // the cyclical plan runs its body every 2 minutes, 3 times
        List<String> measure = values(trace, "Measure");
        assertEquals(3, measure.stream().filter(s -> s.endsWith("completed")).count());
        assertTrue(values(trace, "Monitor").contains("10:09 completed"));
        assertTrue(values(trace, "Main").contains("10:09 completed"));
    }

    @Test
    public void restartsDynamicCyclicalPlanAfterItsRetryDelay() throws Exception {
        File dir = copy("plans");
        File library = new File(dir, "plans.plan.xml");
        String text = read(library);
        text = text.substring(0, text.indexOf("<cyclical-time-annotation>")) + "<repeat-specification><retry-delay><minimum>"
            + "<numerical-constant value=\"1\" unit=\"min\"/></minimum></retry-delay></repeat-specification>"
            + text.substring(text.indexOf("</cyclical-time-annotation>") + "</cyclical-time-annotation>".length());
        Files.write(library.toPath(), text.getBytes(StandardCharsets.UTF_8));
        new ExecutionUnit().runProject(new File(dir, "plans.project.xml"), true, false, false, new XSLTransform[0], false, false, null, false, false);
        List<String> measure = values(read(new File(dir, "plans-logfile.xml")), "Measure");
        assertTrue(measure.toString(), measure.containsAll(java.util.Arrays.asList("10:05 completed", "10:06 completed", "10:07 completed")));
    }

    @Test
    public void skipsWhatStandsInsideARepeatedElement() throws Exception {
        File dir = copy("plans");
        // Treat's subplans take one wait-for; the second one and the plan it names are not a step
        File library = new File(dir, "plans.plan.xml");
        Files.write(library.toPath(), read(library).replace("<subplans type=\"parallel\">", "<subplans type=\"parallel\"><wait-for><all/></wait-for>"
            + "<wait-for><refer-to plan-name=\"LowDose\"/></wait-for>").getBytes(StandardCharsets.UTF_8));
        new ExecutionUnit().runProject(new File(dir, "plans.project.xml"), true, false, false, new XSLTransform[0], false, false, null, false, false);
        String trace = read(new File(dir, "plans-logfile.xml"));
        assertEquals("[10:00 unknown]", values(trace, "LowDose").toString());
        assertTrue(values(trace, "GiveDrug").contains("10:05 activated"));
    }

    @Test
    public void readsPlanLibraryInItsDeclaredEncoding() throws Exception {
        File dir = copy("compare");
        // the plan "W\u00e4tch" in a plan library declared and written in ISO-8859-1
        File library = new File(dir, "compare.plan.xml");
        Files.write(library.toPath(), read(library).replace("UTF-8", "ISO-8859-1").replace("\"Watch\"", "\"W\u00e4tch\"")
            .getBytes(StandardCharsets.ISO_8859_1));
        File project = new File(dir, "compare.project.xml");
        Files.write(project.toPath(), read(project).replace("\"Watch\"", "\"W\u00e4tch\"").getBytes(StandardCharsets.UTF_8));
        new ExecutionUnit().runProject(project, true, false, false, new XSLTransform[0], false, false, null, false, false);
        assertEquals("[10:00:00 unknown, 10:00:00 activated, 10:00:00 completed]",
            values(read(new File(dir, "compare-logfile.xml")), "W\u00e4tch").toString());
    }

    @Test
    public void runsEachKindOfPlanStep() throws Exception {
        String trace = trace("steps");
        // the plan of a plan activation is aborted by fever (10:03); its on-abort step sets x
        assertEquals("[10:00 unknown, 10:00 activated, 10:03 aborted]", values(trace, "Fragile").toString());
        // any-order: B waits for the completion of A (plan-state constraint)
        assertEquals("[10:00 unknown, 10:03 considered, 10:03 activated, 10:03 completed]", values(trace, "B").toString());
        // unordered, waiting for one: D needs fever to start
        assertTrue(values(trace, "D").contains("10:03 activated"));
        // the ask is completed by its time-out of one minute; then HR is assigned
        assertTrue(values(trace, "Question").contains("10:04 completed"));
        assertTrue(values(trace, "HR").contains("10:04 42.0"));
        // the assignment after the ask runs once
        assertEquals("[10:00 unknown, 10:04 activated, 10:04 completed]", values(trace, "Setter").toString());
        assertTrue(values(trace, "Main").contains("10:06 completed"));
    }

    @Test
    public void passesArgumentsAndReturnValuesSetsContextsAndWaitsForSetup() throws Exception {
        String trace = trace("steps");
        // Calc gets 7 for its argument a and returns it into y
        assertEquals("[10:04 7.0]", values(trace, "Calc.a").toString());
        assertEquals("[10:04 7.0]", values(trace, "y").toString());
        assertTrue(values(trace, "Ward").contains("10:04 1"));
        // Answer is entered by the user
        assertEquals("[10:00 1]", values(trace, "AnswerManual").toString());
        // both wait from 10:04 for the end of the fever (10:06): Wait up to 5 minutes, Late (with the
        // setup precondition of Wait) 1 minute
        assertEquals("[10:00 unknown, 10:04 possible, 10:06 activated, 10:06 completed]", values(trace, "Wait").toString());
        assertEquals("[10:00 unknown, 10:04 possible, 10:06 rejected]", values(trace, "Late").toString());
    }

    @Test
    public void computesOperationsOverParameters() throws Exception {
        // the on-abort step of Fragile sets x to 1 (10:03), then Calc assigns Temp + a^2 (38.6 + 49) to x
        assertEquals("[10:03 1.0, 10:04 87.6]", values(trace("steps"), "x").toString());
    }

    @Test
    public void checksTraceAgainstReference() throws Exception {
        File dir = run("plans");
        File check = new File(dir, "plans-check.xml");
        File result = new File(dir, "result.txt");
        CompareOutput.compare(new File(dir, "plans-logfile.xml"), check, result.getPath(), CompareOutput.COMPARE_MISSING
            | CompareOutput.COMPARE_WRONG | CompareOutput.COMPARE_OK);
        String lines = read(result);
        assertEquals(23, lines.split("\nOK\t", -1).length);
        assertTrue(!lines.contains("WRONG") && !lines.contains("MISSING"));

        Files.write(check.toPath(), read(check).replaceFirst("(entity=\"Observe\"[^>]*validTime=\"01.01.20 10:05\"[^>]*state=)\"completed\"",
            "$1\"aborted\"").getBytes(StandardCharsets.UTF_8));
        result.delete();
        CompareOutput.compare(new File(dir, "plans-logfile.xml"), check, result.getPath(), CompareOutput.DEFAULT_COMPARE_LEVEL);
        assertEquals("WRONG\tplans-logfile.xml\tplans-check.xml\t01.01.20 10:05\tObserve\taborted\tcompleted\n", read(result));
    }

    // ---- Data sources and options of a run ----

    @Test
    public void importsRadical2WaveRecordsPastTheSecondOfTheirARecord() throws Exception {
        File dir = copy("radical2");
        // 18 W-records after the first A-record: the 17th is 1 s after it, the 18th 1.0625 s
        StringBuilder aw = new StringBuilder("A030521140300097080  2.5\n");
        for (int i = 1; i <= 18; i++) aw.append(String.format("W%02X10\n", 60 + i));
        Files.write(new File(dir, "aw.txt").toPath(), (aw + "A030521140400092081  3.1\n").getBytes(StandardCharsets.UTF_8));
        new ExecutionUnit().runProject(new File(dir, "radical2.project.xml"), true, false, false, new XSLTransform[0], false, false, null, false, false);
        List<String> pleth = values(read(new File(dir, "radical2-logfile.xml")), "Pleth");
        assertEquals("[14:03:00.937 76.0, 14:03:01.000 77.0, 14:03:01.062 78.0]", pleth.subList(15, 18).toString());
    }

    @Test
    public void dataSourceEndLeavesAGlobalTimeWithoutEndOpen() throws Exception {
        File dir = copy("compare");
        File project = new File(dir, "compare.project.xml");
        Files.write(project.toPath(), read(project).replaceFirst("<end [^>]*>", "").replace("<mapping",
            "<time-def><end date=\"01.01.20\" time=\"10:01:00\"/></time-def><mapping").getBytes(StandardCharsets.UTF_8));
        new ExecutionUnit().runProject(project, true, false, false, new XSLTransform[0], false, false, null, false, false);
        assertEquals("[10:00:00 unknown, 10:00:00 activated, 10:00:00 completed]",
            values(read(new File(dir, "compare-logfile.xml")), "Watch").toString());
    }

    @Test
    public void validatesWithoutDataAndWritesTheModuleGraphAsGraphML() throws Exception {
        File dir = copy("compare");
        File project = new File(dir, "compare.project.xml");
        ExecutionUnit unit = new ExecutionUnit();
        // only parsed: a success without trace
        assertTrue(unit.runProjectQuiet(project, true, false, true, new XSLTransform[0], false, false, null, false, false));
        assertTrue(!new File(dir, "compare-logfile.xml").exists());
        assertTrue(unit.runProjectQuiet(project, true, false, false, new XSLTransform[0], false, false, null, false, true));
        assertTrue(read(new File(dir, "compare.graphml")).contains("<graphml"));
    }

    @Test
    public void tableAndKeyValueTimesKeepTheirMilliseconds() throws Exception {
        File dir = copy("compare");
        File project = new File(dir, "compare.project.xml");
        Files.write(project.toPath(), read(project).replace("HH:mm:ss\"", "HH:mm:ss.SSS\"").replace(":00\"", ":00.000\"").replace("<ticklength-seconds value=\"60\"/>",
            "<ticklength-milliseconds value=\"250\"/>").replace("<data-source", "<data-source name=\"kv.txt\" format=\"KEY-VALUE\">"
            + "<mapping channel=\"temp\" parameter=\"Temp\"/></data-source><data-source").getBytes(StandardCharsets.UTF_8));
        File library = new File(dir, "compare.plan.xml");
        Files.write(library.toPath(), read(library).replace("<parameter-def", "<parameter-def name=\"Temp\"><raw-data-def/></parameter-def><parameter-def")
            .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "vitals.txt").toPath(), "date;time;hr\n01.01.20;10:00:00.000;80\n01.01.20;10:00:00.500;90\n".getBytes());
        Files.write(new File(dir, "kv.txt").toPath(), "01.01.20 10:00:00.000 temp=37\n01.01.20 10:00:00.750 temp=38\n".getBytes());
        new ExecutionUnit().runProject(project, true, false, false, new XSLTransform[0], false, false, null, false, false);
        String trace = read(new File(dir, "compare-logfile.xml"));
        assertEquals("[10:00:00.000 80.0, 10:00:00.500 90.0]", values(trace, "HR").toString());
        assertEquals("[10:00:00.000 37.0, 10:00:00.750 38.0]", values(trace, "Temp").toString());
    }
}
