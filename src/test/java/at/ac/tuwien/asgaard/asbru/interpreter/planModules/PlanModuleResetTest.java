/*
 * Runs a plan project through the interpreter after rewriting one plan in a copy of the test
 * library, then checks the log for the expected states. The resource plans are copied into a
 * temporary folder, so neither the edited library nor the log written by the run touches the
 * source tree. Measure's body is replaced by a parallel group that waits for one of two subplans.
 * After the run, the log is searched with a regular expression for Stuck being rejected at two
 * times.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import at.ac.tuwien.asgaard.asbru.interpreter.ExecutionUnit;
import at.ac.tuwien.asgaard.asbru.interpreter.XSLTransform;

/** Plans that a restarting parent resets and then starts again. */
public class PlanModuleResetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void resetChildTakesPartInTheNextRun() throws Exception {
        // A fresh folder for each run, so Files.copy never meets an existing target.
        File dir = tmp.newFolder();
        for (File f : new File("src/test/resources/asbru/plans").listFiles()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        // each run of the cyclical body Measure waits for one of Slow (3 minutes late) and Stuck,
        // which is rejected in the first run (10:07): the restart of Measure at 10:11 resets both
        // and starts both again
        File library = new File(dir, "plans.plan.xml");
        String text = new String(Files.readAllBytes(library.toPath()), StandardCharsets.UTF_8);
        // String.replace changes nothing if the library does not contain this exact text; the test
        // would then fail only at the final assertions.
        text = text.replace("<plan name=\"Measure\"><plan-body><user-performed/></plan-body></plan>",
            "<plan name=\"Measure\"><plan-body><subplans type=\"parallel\"><wait-for><one/></wait-for>"
            + "<refer-to plan-name=\"Slow\"/><refer-to plan-name=\"Stuck\"/></subplans></plan-body></plan>"
            + "<plan name=\"Slow\"><defaults><time-annotation><time-range><starting-shift><earliest><numerical-constant value=\"3\" unit=\"min\"/>"
            + "</earliest></starting-shift></time-range></time-annotation></defaults><plan-body><user-performed/></plan-body></plan>"
            + "<plan name=\"Stuck\"><conditions><setup-precondition><parameter-ref name=\"Tachycardia\"/><waiting-period><time-range>"
            + "<starting-shift><latest><numerical-constant value=\"1\" unit=\"min\"/></latest></starting-shift></time-range></waiting-period>"
            + "</setup-precondition></conditions><plan-body><user-performed/></plan-body></plan>");
        Files.write(library.toPath(), text.getBytes(StandardCharsets.UTF_8));
        new ExecutionUnit().runProject(new File(dir, "plans.project.xml"), true, false, false, new XSLTransform[0], false, false, null, false, false);
        // Reads the whole log as text for the pattern search below.
        String trace = new String(Files.readAllBytes(new File(dir, "plans-logfile.xml").toPath()), StandardCharsets.UTF_8);
        // Each [^>]* stays inside one tag, so entity, validTime and state must sit in the same log
        // entry, in that order; a match is needed for both 10:07 and 10:11.
        for (String time : new String[] {"10:07", "10:11"})
            assertTrue(time, Pattern.compile("entity=\"Stuck\"[^>]*validTime=\"01.01.20 " + time + "\"[^>]*state=\"rejected\"").matcher(trace).find());
    }
}
