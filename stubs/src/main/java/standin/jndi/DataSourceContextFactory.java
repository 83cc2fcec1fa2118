/*
 * Stand-in for the JNDI naming of the application server, which serves the system database's
 * DataSource to JNDIDatabaseModule. Selected with the system property
 * java.naming.factory.initial=standin.jndi.DataSourceContextFactory.
 *
 * It serves one PostgreSQL DataSource (the driver's own PGSimpleDataSource) under one name, or for
 * a jdbc:h2: URL (H2 in its Oracle mode, the Oracle server's replacement) H2's own JdbcDataSource:
 *   standin.jndi.name  the JNDI name (the datasource_jndi_name of the db module),
 *                      default java:/hpsa/jdbc/mwfmDB
 *   standin.jndi.url   the JDBC URL, default jdbc:postgresql://127.0.0.1:5432/test
 *   standin.jndi.user  the database user, default postgres
 *   standin.jndi.password  the password, default none
 */
package standin.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;
import org.postgresql.ds.PGSimpleDataSource;

public class DataSourceContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		String url = System.getProperty("standin.jndi.url", "");
		if (url.startsWith("jdbc:h2:")) {
			JdbcDataSource h2 = new JdbcDataSource();
			h2.setURL(url);
			h2.setUser(System.getProperty("standin.jndi.user", "postgres"));
			h2.setPassword(System.getProperty("standin.jndi.password", ""));
			return new SingleNameContext(System.getProperty("standin.jndi.name", "java:/hpsa/jdbc/mwfmDB"), h2, environment);
		}
		PGSimpleDataSource ds = new PGSimpleDataSource();
		ds.setURL(System.getProperty("standin.jndi.url", "jdbc:postgresql://127.0.0.1:5432/test"));
		// string binds on number columns are converted by the server, as Oracle does
		ds.setStringType("unspecified");
		ds.setUser(System.getProperty("standin.jndi.user", "postgres"));
		String password = System.getProperty("standin.jndi.password");
		if (password != null) {
			ds.setPassword(password);
		}
		return new SingleNameContext(System.getProperty("standin.jndi.name", "java:/hpsa/jdbc/mwfmDB"), ds, environment);
	}
}
