package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.engine.object.RoleMapping;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A second engine of the test cluster, in its own JVM (run by module/TwoNodeClusterTest under
 * another host name): args etc, var and database name. Like {@link EngineFixture} it starts behind
 * the licence check (fields set, then _startRMIRegistry and _startEngine), prints "started" and
 * runs until its standard input closes.
 */
public final class SecondEngine {

    public static void main(String[] args) throws Exception {
        System.setProperty("MWFM_ETC", args[0]);
        System.setProperty("MWFM_VAR", args[1]);
        System.setProperty("MWFM_BIN", new File("stubs/bin").getAbsolutePath());
        System.setProperty("java.naming.factory.initial", "standin.jndi.DataSourceContextFactory");
        System.setProperty("standin.jndi.url", EngineFixture.DB + args[2]);
        WFManager m = new WFManager();
        set("etc", args[0]);
        set("var", args[1]);
        set("bin", System.getProperty("MWFM_BIN"));
        set("wfmConfig", WFManagerConfiguration.getConfiguration(new File(args[0], "config/mwfm.xml"), "", args[1] + "/Dyn"));
        set("roleMappings", RoleMapping.getConfiguration(new File(args[0], "config/role_mappings.xml")));
        for (String step : new String[] { "_startRMIRegistry", "_startEngine" }) {
            Method method = WFManager.class.getDeclaredMethod(step);
            method.setAccessible(true);
            if (!(Boolean) method.invoke(m)) {
                System.out.println("failed at " + step);
                System.exit(1);
            }
        }
        System.out.println("started");
        while (System.in.read() >= 0)
            ;
        System.exit(0);
    }

    private static void set(String name, Object value) throws Exception {
        Field f = WFManager.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
