/*
 * Stand-in for the JNDI naming of the application server (see DataSourceContextFactory): a
 * read-only context that knows one name.
 */
package standin.jndi;

import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * Holds a single binding fixed at construction and answers lookups of exactly that name with its
 * object. Every call that would add, change, remove or list bindings throws
 * OperationNotSupportedException, and the environment is a private copy.
 */
class SingleNameContext implements Context {

	private final String boundName;
	private final Object boundObject;
	private final Hashtable<Object, Object> environment = new Hashtable<Object, Object>();

	SingleNameContext(String boundName, Object boundObject, Hashtable<?, ?> environment) {
		this.boundName = boundName;
		this.boundObject = boundObject;
		if (environment != null) {
			this.environment.putAll(environment);
		}
	}

	public Object lookup(String name) throws NamingException {
		if (boundName.equals(name)) {
			return boundObject;
		}
		// Any other name throws NameNotFoundException here, where a server's naming tree would
		// hold many names.
		throw new NameNotFoundException(name + " is not bound (only " + boundName + " is)");
	}

	public Object lookup(Name name) throws NamingException {
		return lookup(name.toString());
	}

	private static NamingException readOnly() {
		return new OperationNotSupportedException("read-only naming context");
	}

	public void bind(Name name, Object obj) throws NamingException { throw readOnly(); }
	public void bind(String name, Object obj) throws NamingException { throw readOnly(); }
	public void rebind(Name name, Object obj) throws NamingException { throw readOnly(); }
	public void rebind(String name, Object obj) throws NamingException { throw readOnly(); }
	public void unbind(Name name) throws NamingException { throw readOnly(); }
	public void unbind(String name) throws NamingException { throw readOnly(); }
	public void rename(Name oldName, Name newName) throws NamingException { throw readOnly(); }
	public void rename(String oldName, String newName) throws NamingException { throw readOnly(); }
	public NamingEnumeration<NameClassPair> list(Name name) throws NamingException { throw readOnly(); }
	public NamingEnumeration<NameClassPair> list(String name) throws NamingException { throw readOnly(); }
	public NamingEnumeration<Binding> listBindings(Name name) throws NamingException { throw readOnly(); }
	public NamingEnumeration<Binding> listBindings(String name) throws NamingException { throw readOnly(); }
	public void destroySubcontext(Name name) throws NamingException { throw readOnly(); }
	public void destroySubcontext(String name) throws NamingException { throw readOnly(); }
	public Context createSubcontext(Name name) throws NamingException { throw readOnly(); }
	public Context createSubcontext(String name) throws NamingException { throw readOnly(); }
	public Object lookupLink(Name name) throws NamingException { return lookup(name); }
	public Object lookupLink(String name) throws NamingException { return lookup(name); }

	public NameParser getNameParser(Name name) throws NamingException {
		return getNameParser(name.toString());
	}

	public NameParser getNameParser(String name) throws NamingException {
		return new NameParser() {
			public Name parse(String n) throws NamingException {
				return new CompositeName(n);
			}
		};
	}

	public Name composeName(Name name, Name prefix) throws NamingException {
		return ((Name) prefix.clone()).addAll(name);
	}

	public String composeName(String name, String prefix) throws NamingException {
		return prefix.length() == 0 ? name : prefix + "/" + name;
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException {
		return environment.put(propName, propVal);
	}

	public Object removeFromEnvironment(String propName) throws NamingException {
		return environment.remove(propName);
	}

	public Hashtable<?, ?> getEnvironment() throws NamingException {
		return (Hashtable<?, ?>) environment.clone();
	}

	public void close() throws NamingException {
	}

	public String getNameInNamespace() throws NamingException {
		return "";
	}
}
