package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.builtin.activate.ActivationDefinition;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Workflow cb_tasklist: CreateTaskList, AppendToTaskList, InsertIntoTaskList, ConcatenateTaskLists. */
class TaskListNodesTest {

    @Test
    void tasksAreListedInOrderWithTheirParameters() throws Exception {
        WFManager session = EngineFixture.session();
        long job = session.startJob("cb_tasklist");
        try {
            ActivationDefinition tl = (ActivationDefinition) ResourceNodesTest.held(session, job).getCPVariableValue("tl");
            List<?> tasks = tl.getTaskList();
            assertEquals(3, tasks.size());
            ActivationDefinition lock = (ActivationDefinition) tasks.get(0), ping = (ActivationDefinition) tasks.get(1),
                    unlock = (ActivationDefinition) tasks.get(2);
            assertEquals("NET.Lock", lock.getTaskName());
            assertEquals("NET", lock.getNameSpace());
            assertEquals("GLOBAL.Ping", ping.getTaskName());
            assertEquals("Ping", ping.getName());
            assertArrayEquals(new String[] { "router7", "3" }, ping.getParameters());
            assertEquals("Unlock", unlock.getName());
            assertArrayEquals(new String[] { "router7" }, unlock.getParameters());
            ResourceNodesTest.answer(session, job, "done", "yes");
        } finally {
            ResourceNodesTest.cleanUp(session, job);
        }
    }
}
