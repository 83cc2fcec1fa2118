/*
 * Checks that DataSourceReader finds a data source in standalone.xml under a server home by its
 * JNDI name, and splits its connection URL into host, port and database name. It also checks that
 * the driver class comes either from the drivers section or, when the data source names none, from
 * the URL. The configuration-directory system property is cleared during the reads, so the lookup
 * must go through the home path, and the property is restored afterwards.
 */
package com.hp.ov.activator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataSourceReaderTest {

    @Test
    void readsTheDataSourceOfTheJndiName(@TempDir Path home) throws Exception {
        Path config = home.resolve("standalone/configuration");
        Files.createDirectories(config);
        // The file holds two data sources, so the lookup must select by jndi-name rather than take
        // the first one.
        Files.write(config.resolve("standalone.xml"), ("<server xmlns='urn:jboss:domain:1.7'><profile>"
                + "<subsystem xmlns='urn:jboss:domain:datasources:1.2'><datasources>"
                + "<datasource jndi-name='java:/other'><connection-url>jdbc:oracle:thin:@ora:1522:ORCL</connection-url></datasource>"
                + "<datasource jndi-name='java:/hpsa/jdbc/mwfmDB'><connection-url>jdbc:postgresql://db.example:5433/mwfm?ssl=false</connection-url>"
                + "<driver>pg</driver><security><user-name>hpsa</user-name></security></datasource>"
                + "<drivers><driver name='pg' module='org.postgresql'><driver-class>org.postgresql.Driver</driver-class></driver></drivers>"
                + "</datasources></subsystem></profile></server>").getBytes("UTF-8"));
        // read through JBOSS_HOME: the configuration directory setting, which wins, is cleared meanwhile
        String jbossHome = home.toString(), configDir = System.clearProperty("jboss.server.config.dir");
        try {
            DataSourceReader pg = DataSourceReader.getDataSourceDetails(jbossHome, "java:/hpsa/jdbc/mwfmDB");
            // The URL's host, port and path give db.example, 5433 and mwfm, with the query string
            // dropped.
            assertEquals("db.example", pg.getDbHost());
            assertEquals("5433", pg.getDbPort());
            assertEquals("mwfm", pg.getDbName());
            // The driver class is found by following the data source's driver name pg into the
            // drivers section.
            assertEquals("org.postgresql.Driver", pg.getDbDriver());

            DataSourceReader ora = DataSourceReader.getDataSourceDetails(jbossHome, "java:/other");
            // This URL has the host:port:name form, giving host ora and name ORCL.
            assertEquals("ora", ora.getDbHost());
            assertEquals("ORCL", ora.getDbName());
            // This data source names no driver, so the class asserted here is derived from the
            // URL's scheme.
            assertEquals("oracle.jdbc.driver.OracleDriver", ora.getDbDriver());

            // An unknown JNDI name fails rather than returning empty details.
            assertThrows(Exception.class, () -> DataSourceReader.getDataSourceDetails(jbossHome, "java:/missing"));
        } finally {
            // clearProperty returned the old value, so the property is put back only if it had
            // one.
            if (configDir != null)
                System.setProperty("jboss.server.config.dir", configDir);
        }
    }
}
