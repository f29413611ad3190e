/*
 * Unmarshals a small plan library in which an unknown foo element sits inside three kinds of known
 * element. The resulting bean tree is written as a compact string by tree and compared with the
 * expected one.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Elements a bean does not know are skipped with all they hold. */
public class UnknownElementTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Gives the element name, followed by its children in parentheses separated by spaces; for
     * example, a with leaf children b and c gives "a(b c)".
     */
    static String tree(ZeusElement e) {
        StringBuilder s = new StringBuilder(e.getZeusElementName());
        if (!e.getZeusChildrenList().isEmpty()) {
            s.append('(');
            for (Object c : e.getZeusChildrenList()) s.append(tree((ZeusElement) c)).append(' ');
            // Overwrites the space left after the last child with the closing parenthesis, so no
            // trailing space remains.
            s.setCharAt(s.length() - 1, ')');
        }
        return s.toString();
    }

    @Test
    public void knownChildInsideAnUnknownElementIsSkippedToo() throws Exception {
        // TemporaryFolder deletes the file after the test.
        File file = tmp.newFile("lib.xml");
        Files.write(file.toPath(), ("<plan-library><plans><plan-group title=\"g\">"
            + "<plan name=\"P\"><plan-body><subplans type=\"parallel\">"
            + "<cyclical-plan><cyclical-plan-body><foo><ask/></foo><user-performed/></cyclical-plan-body></cyclical-plan>"
            + "<if-then-else><foo><then-branch/></foo><else-branch/></if-then-else>"
            + "<wait-for><foo><all/></foo><one/></wait-for>"
            + "</subplans></plan-body></plan></plan-group></plans></plan-library>").getBytes(StandardCharsets.UTF_8));
        // the ask, the then-branch and the all are not taken; what follows the unknown element is
        assertEquals("plan-library(plans(plan-group(plan(plan-body(subplans(cyclical-plan(cyclical-plan-body(user-performed)) "
            + "if-then-else(else-branch) wait-for(one)))))))", tree(PlanLibrary.unmarshal(file)));
    }
}
