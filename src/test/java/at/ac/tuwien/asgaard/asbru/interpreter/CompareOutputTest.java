/*
 * Checks that CompareOutput.compare matches the plan states of a trace against a check file and
 * prints one tab-separated line per finding. The helpers write small data-point files into a
 * temporary folder.
 */
package at.ac.tuwien.asgaard.asbru.interpreter;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompareOutputTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Wraps the given point lines, one per line, in an XML header and a data-points element; the
     * rule deletes the file after each test.
     */
    private File trace(String name, String... points) throws IOException {
        File f = tmp.newFile(name);
        try (FileWriter w = new FileWriter(f)) {
            w.write("<?xml version=\"1.0\"?>\n<data-points>\n");
            for (String p : points) w.write(p + "\n");
            w.write("</data-points>\n");
        }
        return f;
    }

    private static String plan(String entity, String time, String state) {
        return "<planModuleOutputDataPoint source=\"P\" type=\"plan\" entity=\"" + entity
            + "\" sourceIndex=\"1\" validTime=\"" + time + "\" ticks=\"0\" state=\"" + state + "\"/>";
    }

    @Test
    public void comparesPlanStatesOfTraceWithCheckFile() throws IOException {
        // A matches at 10:00 and differs at 10:01, B at 10:02 appears only in the log, and C at
        // 10:03 appears only in the check file.
        File log = trace("log.xml", plan("A", "10:00", "considered"), plan("A", "10:01", "activated"),
            plan("B", "10:02", "possible"),
            // other data points and plan bodies are not compared
            "<planModuleOutputDataPoint source=\"S\" type=\"plan-body\" entity=\"A\" validTime=\"10:00\" state=\"activated\"/>",
            "<floatDataPoint source=\"R\" entity=\"hr\" validTime=\"10:00\" valid=\"true\" value=\"1.0\"/>");
        File check = trace("check.xml", plan("A", "10:00", "considered"), plan("A", "10:01", "completed"),
            plan("C", "10:03", "activated"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The four levels are combined with bitwise or, so each kind of finding is printed.
        CompareOutput.compare(log, check, new PrintStream(bytes), CompareOutput.COMPARE_MISSING
            | CompareOutput.COMPARE_WRONG | CompareOutput.COMPARE_WARNING | CompareOutput.COMPARE_OK);

        // Splitting on \R keeps the result independent of the platform line separator.
        List<String> lines = Arrays.asList(bytes.toString().split("\\R"));
        // Fields are kind, log name, check name, time, entity, check state, then log state, so a
        // WARNING leaves the check state empty; findings from the check file come first and
        // log-only points last.
        assertEquals(Arrays.asList(
            "OK\tlog.xml\tcheck.xml\t10:00\tA\tconsidered\tconsidered",
            "WRONG\tlog.xml\tcheck.xml\t10:01\tA\tcompleted\tactivated",
            "MISSING\tlog.xml\tcheck.xml\t10:03\tC\tactivated",
            "WARNING\tlog.xml\tcheck.xml\t10:02\tB\t\tpossible"), lines);
    }
}
