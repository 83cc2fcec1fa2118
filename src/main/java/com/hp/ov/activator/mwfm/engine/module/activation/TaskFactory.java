/*
 * Resolves a task name and namespace to its ServiceDescriptor through a static in-memory map keyed
 * "namespace.name", filled from ServiceBean.findAll(). getTask reloads the whole map once on a
 * miss, then validates the descriptor against the runtime parameters. startThread reloads the map
 * in the background at a fixed interval until the module reports shutdown. The map is replaced as
 * a whole rather than edited, and lookups and swaps share the lock obj.
 */
package com.hp.ov.activator.mwfm.engine.module.activation;

import com.hp.ov.activator.deployment.repository.ServiceBean;
import com.hp.ov.activator.deployment.repository.ServiceDescriptor;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.engine.module.ActivationModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class TaskFactory
{
    /**
     * Monitor guarding both the lookup-and-reload in getTask and the reference swap in getCache.
     */
    private static Object obj = new Object();

    /**
     * getCache replaces this reference with a freshly built map; entries are not added to or
     * removed from a published map.
     */
    private static ConcurrentHashMap<String, ServiceDescriptor> cache = new ConcurrentHashMap<String, ServiceDescriptor>();

    /**
     * Looks the task up in the service cache, reloading the cache once if it is not found,
     * and validates it against the given parameters.
     * @param name service name
     * @param namespace service namespace
     * @param parameters parameters input
     * @return ServiceDescription
     * @throws Exception exception
     */
    static public ServiceDescriptor getTask(String name, String namespace, String[] parameters)
                                                                                               throws TaskNotFoundException,
                                                                                               TaskFactoryException, Exception,
                                                                                               SQLException,
                                                                                               WFConnectivityException
    {
        // Must match the key format built in getCache, e.g. namespace "a" and name "b" give "a.b".
        String fullName = namespace + "." + name;

        ServiceDescriptor sd;
        // The reload on a miss runs while holding the lock, so concurrent misses wait and the
        // second lookup sees the new map; getCache's own synchronized block re-enters the same
        // monitor.
        synchronized (obj) // Sync on cache
        {
            sd = cache.get(fullName);
            if (sd == null)
            {
                // A name that is truly absent causes a full reload on every call before failing.
                getCache();
                sd = cache.get(fullName);
            }
        }
        // Still missing after a fresh reload, so the task is reported as not found rather than
        // retried.
        if (sd == null)
        {
            throw new TaskNotFoundException(MessageFormat.format(MsgHandler.getString("3794",
                                                                                      "Task {0} with name space {1} not found"),
                                                                 name,
                                                                 namespace));
        }

        ServiceDescriptorValidator sdValidator = new ServiceDescriptorValidator();
        try
        {
            sdValidator.validateServiceDescriptor(parameters, sd);
        }
        catch (InvalidServiceDescriptorException isde)
        {
            // Wraps the validation failure, keeping it as the cause and its text in the message.
            throw new TaskFactoryException(MessageFormat.format(MsgHandler.getString("3795",
                                                                                     "Error validating service descriptor for task {0} with name space {1}, {2}"),
                                                                name,
                                                                namespace,
                                                                isde.toString()),
                                           isde);
        }
        return sd;
    }

    /**
     * The map is built outside the lock so the database read does not block lookups; if findAll
     * throws, the previous map stays in use. Duplicate keys keep the last service read.
     */
    private static void getCache() throws SQLException, Exception
    {
        // just load cache
        ConcurrentHashMap<String, ServiceDescriptor> auxCache = new ConcurrentHashMap<String, ServiceDescriptor>();
        Collection services = new ServiceBean().findAll();
        for (Iterator it = services.iterator(); it.hasNext();)
        {
            ServiceBean serviceBean = (ServiceBean) it.next();
            auxCache.put(serviceBean.service.namespace + "." + serviceBean.service.name, serviceBean.service);
        }
        // sync on cache
        synchronized (obj)
        {
            cache = auxCache;
        }
    }

    /**
     *  Starts a Thread that periodically reloads the cache of all tasks.
     *
     * @param ReloadInterval the interval in miliseconds to refresh the cache
     * @param module the module whose shutdown stops the thread
     */
    public static void startThread(final int ReloadInterval, final ActivationModule module)
    {
        Runnable runTask = new Runnable()
        {
            public void run()
            {
                // Sleeps before each reload, so the first reload happens one interval after start.
                int reloadInterval = ReloadInterval;
                while (true)
                {
                    try
                    {
                        // Shutdown is checked only between reloads, so a reload already under way
                        // still completes.
                        while (!module.getShutdown())
                        {
                            Thread.sleep(reloadInterval);
                            getCache();
                        }
                        // Reached only when shutdown is seen; any exception, including an
                        // interrupted sleep, is swallowed and the outer loop resumes reloading.
                        break;
                    }
                    catch (RuntimeException run)
                    {
                        // ignored, keep reloading
                    }
                    catch (Exception io)
                    {
                        // ignored, keep reloading
                    }
                }
            }
        };
        new Thread(runTask).start();
    }

}
