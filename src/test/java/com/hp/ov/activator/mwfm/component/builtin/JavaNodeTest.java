package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.component.builtin.javanode.DynNodeIF;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Expressions are compiled with the machine's javac (JAVAC_HOME) and run against the case packet. */
class JavaNodeTest {

    @Test
    void expressionsCompileAndSeeOnlyInScopeVariables(@TempDir Path dir) throws Exception {
        System.setProperty("JAVAC_HOME", Paths.get(System.getProperty("java.home"), "bin").toString());
        WFManagerConfiguration.setDynClassPath(dir.toString());
        WFManagerConfiguration.setJavaClassPath(
                Paths.get(DynNodeIF.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString());
        MapContext cp = new MapContext().declare("n", "Integer", 5L).declare("out", "Integer", 0L);

        JavaRule rule = new JavaRule();
        rule.init(MapContext.params("expression", "n > 3", "in_scope", "n"));
        rule.setContext(cp.context());
        assertTrue(rule.eval());
        cp.values.put("n", 1L);
        assertFalse(rule.eval());

        JavaNode node = new JavaNode();
        node.init(MapContext.params("expression", "out = n * 7", "in_scope", "n,out"));
        node.setContext(cp.context());
        node.nodeEntered();
        assertEquals(7L, cp.values.get("out"));

        node = new JavaNode();
        node.init(MapContext.params("expression", "n * 3 + 1", "in_scope", "n", "output_var", "out"));
        node.setContext(cp.context());
        cp.values.put("n", 16777217L);
        node.nodeEntered();
        assertEquals(50331652L, cp.values.get("out"));
    }
}
