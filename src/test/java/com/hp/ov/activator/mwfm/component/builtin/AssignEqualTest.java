/*
 * Checks Equal's comparison rules on a MapContext holding an Integer-typed and a Float-typed
 * variable.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Equal's comparison rules (the demo workflows run Assign and Equal in the engine). */
class AssignEqualTest {

    @Test
    void numbersCompareByTextButLongAndDoubleDiffer() throws Exception {
        // "i" is declared Integer but holds 5L, and "f" is declared Float but holds 5.0d.
        MapContext cp = new MapContext().declare("i", "Integer", 5L).declare("f", "Float", 5.0d);
        Equal equal = new Equal();
        equal.init(MapContext.params("op1", "i", "op2", "constant:5"));
        equal.setContext(cp.context());
        // 5 compared with the constant "5" is equal, so the comparison goes by text.
        assertTrue(equal.eval());
        // init replaces the operands while the context set earlier stays in place.
        equal.init(MapContext.params("op1", "i", "op2", "f"));
        // The long 5 and the double 5.0 do not compare equal.
        assertFalse(equal.eval());
    }
}
