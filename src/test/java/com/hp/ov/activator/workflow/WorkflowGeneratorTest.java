/*
 * Checks WorkflowGenerator's template filling: marker comments replaced from case file sections,
 * numbered Param lines from list sections, defaults written after ">", comment lines in the case
 * file, error and warning reporting in server mode, and the header form with a number as
 * attribute. generate writes the two input files and runs main; GeneratedWorkflowNodesTest also
 * uses it.
 */
package com.hp.ov.activator.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkflowGeneratorTest {

    /** WorkflowGenerator run on the template and case text, written as name.tpl and name.case in dir; returns its output name.xml */
    static Path generate(Path dir, String name, String template, String cases) throws Exception {
        Path t = dir.resolve(name + ".tpl"), c = dir.resolve(name + ".case"), out = dir.resolve(name + ".xml");
        Files.writeString(t, template);
        Files.writeString(c, cases);
        // main takes the template path, the case file path and the output path, in that order.
        WorkflowGenerator.main(new String[] { t.toString(), c.toString(), out.toString() });
        return out;
    }

    @Test
    void fillsTemplateFromCaseFile(@TempDir Path dir) throws Exception {
        // [PORTS|port|1] means the name prefix port, numbered from 1, so a and b become port1 and
        // port2; SOL has no section and takes its default, demo; the # line is ignored.
        Path out = generate(dir, "wf", String.join("\n",
                "  <Name><!-- Template: NAME --></Name>",
                "<!-- Template: PORTS -->",
                "  <Solution><!-- Template: SOL > demo --></Solution>", ""),
                String.join("\n", "# a comment", "[NAME]", "wf1", "", "[PORTS|port|1]", "a", "b", ""));

        // Each generated Param line starts with a tab and four spaces, and the list ends with an
        // empty line; line separators are normalized so the comparison holds on any platform.
        assertEquals(String.join("\n",
                "  <Name>wf1</Name>",
                "\t    <Param name=\"port1\" value=\"a\"/>",
                "\t    <Param name=\"port2\" value=\"b\"/>",
                "",
                "  <Solution>demo</Solution>", ""), Files.readString(out).replace(System.lineSeparator(), "\n"));
    }

    @Test
    void serverModeReportsUnknownKeyAndWarnsOnEmptySection() throws Exception {
        HashMap<String, WorkflowGenerator.Descriptor> m = new HashMap<>();
        // A section with no values, used to trigger the warning.
        m.put("EMPTY", new WorkflowGenerator.Descriptor("EMPTY", null, 0, new Vector()));
        Vector<String> reason = new Vector<>();
        StringWriter sw = new StringWriter();

        // The fourth argument true selects server mode: the unknown marker NOPE is returned in the
        // error text, and the empty section adds one entry to reason.
        String err = WorkflowGenerator._replace(new BufferedReader(new StringReader("x<!-- Template: EMPTY -->y\n<!-- Template: NOPE -->\n")),
                new PrintWriter(sw, true), m, true, reason);

        assertTrue(err.contains("NOPE"), err);
        assertEquals(1, reason.size());
        // The empty section's marker is replaced by nothing, so x and y end up adjacent.
        assertTrue(sw.toString().startsWith("xy"), sw.toString());
    }

    @Test
    void headerWithNumberAsAttributeIsRead(@TempDir Path dir) throws Exception {
        Path c = dir.resolve("n.case");
        Files.writeString(c, "[IDS|7]\na\n");
        WorkflowGenerator.Descriptor d = (WorkflowGenerator.Descriptor) WorkflowGenerator._readCaseFile(c.toString()).get("IDS");
        // With only two header parts, the number is kept as the attribute text and initial stays
        // 0.
        assertEquals("7", d.attribute);
        assertEquals(0, d.initial);
    }
}
