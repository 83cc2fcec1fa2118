package com.hp.ov.activator.mwfm.engine;

import java.io.File;

/**
 * A second engine of the test cluster, in its own JVM (run by module/TwoNodeClusterTest under
 * another host name): args etc, var and database name. Like {@link EngineFixture} it runs the
 * program's own start and, only after its refusal at the licence check, the later start steps
 * ({@link EngineFixture#startBehindTheCheck}); it prints "started" and runs until its standard
 * input closes.
 */
public final class SecondEngine {

    public static void main(String[] args) {
        System.setProperty("MWFM_ETC", args[0]);
        System.setProperty("MWFM_VAR", args[1]);
        System.setProperty("MWFM_BIN", new File("stubs/bin").getAbsolutePath());
        System.setProperty("JAVAC_HOME", new File(System.getProperty("java.home"), "bin").getPath());
        System.setProperty("java.naming.factory.initial", "standin.jndi.DataSourceContextFactory");
        System.setProperty("standin.jndi.url", EngineFixture.DB + args[2]);
        try {
            EngineFixture.startBehindTheCheck();
            System.out.println("started");
            while (System.in.read() >= 0)
                ;
        } catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(1);
        }
        System.exit(0);
    }
}
