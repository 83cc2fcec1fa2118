package com.hp.ov.activator.mwfm.component.builtin.activate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ActivationDefinitionTest {

    private static ActivationDefinition task(String name, String... params) {
        ActivationDefinition d = new ActivationDefinition();
        d.setName(name);
        d.setNameSpace("GLOBAL");
        d.setTaskName("GLOBAL." + name);
        d.setParameters(params);
        return d;
    }

    @Test
    void appendingAListTakesItsTasksAndAppendingATaskTakesTheTask() {
        ActivationDefinition list = new ActivationDefinition();
        assertNull(list.getTaskList());
        list.addTask(task("a", "1"));

        ActivationDefinition other = new ActivationDefinition();
        other.addTask(task("b"));
        other.addTask(task("c", "x", "y"));
        list.appendTaskList(other);
        list.appendTaskList(task("d"));
        list.addTask(task("first"), 0);

        assertEquals("GLOBAL.first(); GLOBAL.a(1); GLOBAL.b(); GLOBAL.c(x, y); GLOBAL.d()", list.toString());
    }
}
