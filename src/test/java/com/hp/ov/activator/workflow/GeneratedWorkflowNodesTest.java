/*
 * Generates a workflow from a template and case text, stores and loads it in an engine session,
 * starts a job and checks the task list the job built. The workflow creates a task list, appends
 * one task whose name and parameters come from template markers, then waits at an AskFor node on
 * queue cb_hold. At that point the test reads the case packet and then answers. The finally block
 * cleans up the job whether or not the checks pass.
 */
package com.hp.ov.activator.workflow;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.builtin.ResourceNodesTest;
import com.hp.ov.activator.mwfm.component.builtin.activate.ActivationDefinition;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A workflow filled in by WorkflowGenerator from a template and a case file is deployed and runs in the engine. */
class GeneratedWorkflowNodesTest {

    /**
     * Package prefix of the built-in node classes named in the template.
     */
    static final String B = "com.hp.ov.activator.mwfm.component.builtin.";

    @Test
    void generatedWorkflowRuns(@TempDir Path dir) throws Exception {
        // The case text fills NAME and ARGS but not TASK, so TASK takes its default, Ping;
        // [ARGS|param|0] turns the two values into Param lines named param0 and param1.
        Path out = WorkflowGeneratorTest.generate(dir, "cb_generated", String.join("\n",
                "<Workflow>",
                "  <Name><!-- Template: NAME --></Name>",
                "  <Start-Node>create</Start-Node>",
                "  <Case-Packet><Variable name=\"tl\" type=\"Object\"/><Variable name=\"done\" type=\"String\"/></Case-Packet>",
                "  <Process-Node><Name>create</Name><Action><Class-Name>" + B + "tasklist.CreateTaskList</Class-Name>",
                "    <Param name=\"task_list_var\" value=\"tl\"/></Action><Next-Node>append</Next-Node></Process-Node>",
                "  <Process-Node><Name>append</Name><Action><Class-Name>" + B + "tasklist.AppendToTaskList</Class-Name>",
                "    <Param name=\"task_list_var\" value=\"tl\"/><Param name=\"task\" value=\"constant:<!-- Template: TASK > Ping -->\"/>",
                "<!-- Template: ARGS -->",
                "    </Action><Next-Node>hold</Next-Node></Process-Node>",
                "  <Process-Node><Name>hold</Name><Action><Class-Name>" + B + "AskFor</Class-Name>",
                "    <Param name=\"queue\" value=\"cb_hold\"/><Param name=\"variable0\" value=\"done\"/></Action></Process-Node>",
                "</Workflow>", ""),
                String.join("\n", "[NAME]", "cb_generated", "", "[ARGS|param|0]", "constant:router9", "constant:eth0", ""));

        WFManager session = EngineFixture.session();
        // Stores the generated file under the name cb_generated; loadWorkflows then makes it known
        // to the session before startJob.
        standin.deploy.StoreWorkflow.main(new String[] { out.toString(), "cb_generated" });
        session.loadWorkflows();
        long job = session.startJob("cb_generated");
        try {
            // Reads the tl variable from the job while it is held at the AskFor node.
            ActivationDefinition tl = (ActivationDefinition) ResourceNodesTest.held(session, job).getCPVariableValue("tl");
            List<?> tasks = tl.getTaskList();
            assertEquals(1, tasks.size());
            // The task name comes back with a GLOBAL. prefix, and the parameters lose their
            // constant: prefix.
            assertEquals("GLOBAL.Ping", ((ActivationDefinition) tasks.get(0)).getTaskName());
            assertArrayEquals(new String[] { "router9", "eth0" }, ((ActivationDefinition) tasks.get(0)).getParameters());
            // Setting done to "yes" releases the job from the hold queue, so cleanUp can finish.
            ResourceNodesTest.answer(session, job, "done", "yes");
        } finally {
            ResourceNodesTest.cleanUp(session, job);
        }
    }
}
