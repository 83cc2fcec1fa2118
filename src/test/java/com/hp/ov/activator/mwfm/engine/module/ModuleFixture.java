package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.Scheduler;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * A module manager of its own over an engine configuration holding the given modules, so that
 * modules start as the engine starts them. The engine of EngineFixture runs meanwhile and stays
 * untouched: the modules reach the engine's database ("db" of the engine's manager, or the "db"
 * module given here, both through the JNDI stand-in) and the engine's keep_alive.
 */
public final class ModuleFixture {

    /** the engine's database */
    public static final String DB_URL = EngineFixture.URL;

    public static final String DB_MODULE = module("db", JNDIDatabaseModule.class.getName(),
            param("datasource_jndi_name", "java:/hpsa/jdbc/mwfmDB"));

    private static WorkflowManagerModuleManager current;

    public static WorkflowManagerModuleManager start(Path dir, String modules) throws Exception {
        EngineFixture.session();
        String xml = "<Engine><Max-Threads>5</Max-Threads><Max-Nodes-Per-Thread>10</Max-Nodes-Per-Thread><Port>9420</Port>"
                + "<Max-Work-List-Length>50</Max-Work-List-Length><Admin-Role>admin</Admin-Role>" + modules + "</Engine>";
        Path conf = dir.resolve("mwfm.xml");
        Files.write(conf, xml.getBytes("UTF-8"));

        WFManagerConfiguration wfmConfig = configuration(conf.toFile());
        WorkflowManagerModuleManager mgr = new WorkflowManagerModuleManager(wfmConfig, null, new Scheduler(wfmConfig));
        current = mgr;
        // single node: an event for all (other) nodes reaches no module, as with the engine's
        // informAllModules outside a cluster
        mgr.setAdapter((InternalWFManager) Proxy.newProxyInstance(InternalWFManager.class.getClassLoader(),
                new Class<?>[] { InternalWFManager.class }, (proxy, method, args) -> null));
        return mgr;
    }

    /**
     * Reads a configuration file; the values a reading keeps in static fields (class paths,
     * management realm...) are put back to the running engine's.
     */
    public static WFManagerConfiguration configuration(File file) throws Exception {
        List<Field> fields = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Field f : WFManagerConfiguration.class.getDeclaredFields())
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                fields.add(f);
                values.add(f.get(null));
            }
        try {
            return WFManagerConfiguration.getConfiguration(file, null, null);
        } finally {
            for (int i = 0; i < fields.size(); i++)
                fields.get(i).set(null, values.get(i));
        }
    }

    public static String module(String name, String className, String params) {
        return "<Module><Name>" + name + "</Name><Class-Name>" + className + "</Class-Name>" + params + "</Module>";
    }

    public static String param(String name, String value) {
        return "<Param name=\"" + name + "\" value=\"" + value + "\"/>";
    }

    /** Shuts the modules of the last start down. */
    public static void stop() throws Exception {
        if (current == null)
            return;
        current.shutdown();
        current = null;
    }
}
