package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The nodes of etc/workflows/samples/sample.xml: assign a constant, then compare it. */
class AssignEqualTest {

    @Test
    void assignedConstantEqualsExpectedVariable() throws Exception {
        MapContext cp = new MapContext().declare("answer", "String", null).declare("expected", "String", "yes");
        Assign assign = new Assign();
        assign.init(MapContext.params("variable", "answer", "value", "constant:yes"));
        assign.setContext(cp.context());
        assign.nodeEntered();
        assertEquals("yes", cp.values.get("answer"));

        Equal equal = new Equal();
        equal.init(MapContext.params("op1", "answer", "op2", "expected"));
        equal.setContext(cp.context());
        assertTrue(equal.eval());
    }

    @Test
    void numbersCompareByTextButLongAndDoubleDiffer() throws Exception {
        MapContext cp = new MapContext().declare("i", "Integer", 5L).declare("f", "Float", 5.0d);
        Equal equal = new Equal();
        equal.init(MapContext.params("op1", "i", "op2", "constant:5"));
        equal.setContext(cp.context());
        assertTrue(equal.eval());
        equal.init(MapContext.params("op1", "i", "op2", "f"));
        assertFalse(equal.eval());
    }
}
