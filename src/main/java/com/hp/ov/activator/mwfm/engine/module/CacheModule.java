/*
 * Stores results in a concurrent map under caller-chosen keys, with each result wrapped in a
 * CacheBean that records when it expires. A background thread started by init sweeps the map and
 * drops expired entries, so init must run before any entry can expire. The public delete methods
 * clear entries locally and then send a delete event to all modules with this module's name
 * through the remote interface. receiveEvent applies such an event locally only, without sending
 * it on. The map field is volatile because clearing everything swaps in a new map instead of
 * emptying the current one.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Workflow Manager
 * This code is used to cache workflow/method results and allow retrieval later when required.
 */
public class CacheModule extends WorkflowManagerModule implements java.lang.Runnable {

    private static final long serialVersionUID = -6472946317522642245L;

    private final int CACHE_INITIAL_CAPACITY = 1600;
    /**
     * Volatile so that every thread sees the new map as soon as deleteAll_local replaces it.
     */
    private volatile ConcurrentHashMap<Object, CacheBean> cache = new ConcurrentHashMap<Object, CacheBean>(CACHE_INITIAL_CAPACITY);

    // Timeout value in seconds
    private static final String PARAM_TIMEOUT = "timeout";
    /**
     * Default entry lifetime in seconds; 0 makes entries never expire (see CacheBean).
     */
    private long timeout;

    private static final String PARAM_CHECK_INTERVAL = "check_interval";
    /**
     * Held in milliseconds: init multiplies the configured seconds by 1000.
     */
    private long check_interval;

    // Clear cache event descriptor
    private static final int CACHE_EVENT_DELETE = 1;
    /**
     * Keys of the event's varBindings: a Boolean selecting a full clear and, for a single delete,
     * the cache key itself.
     */
    private static final String CACHE_PARAM_EvD_DELETE_ALL = "delete_all";
    private static final String CACHE_PARAM_EvD_KEY = "key";


    // Thread used to expire cache entries that are too old.
    public void run() {
        // The flag is not changed inside the loop, so the sweep repeats for the life of the
        // thread.
        boolean isActive = true;

        while (isActive) {
            // Check for expired objects and remove them
            for (Object thisKey : cache.keySet()) {
                // Iterating a ConcurrentHashMap key set never throws
                // ConcurrentModificationException, but an entry may be removed between iteration
                // and get, hence the null check.
                CacheBean thisObject = cache.get(thisKey);
                if (thisObject != null && thisObject.hasExpired()) {
                    cache.remove(thisKey);
                }
            }

            // Sleep
            synchronized (this) {
                try {
                    // The pause ends when check_interval runs out; 0 makes Object.wait block until
                    // notified, so the sweep then runs once. An interrupt is swallowed and the
                    // loop goes on.
                    this.wait(check_interval);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /*
     (non-Javadoc)
     * @see com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule#init(java.util.HashMap)
     */
    @Override
    public void init(HashMap map) throws WFConfigException, WFException {
        super.init(map);

        // Check that we got the mandatory parameters
        // timeout
        String tObj = (String) config.get(PARAM_TIMEOUT);
        if (tObj == null) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("3674", "{0} parameter is mandatory"), PARAM_TIMEOUT));
        }

        // PARAM_TIMEOUT overflow/format check
        timeout = new Long(tObj);
        if (timeout < 0) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("3675", "{0} parameter must be >= 0"), PARAM_TIMEOUT));
        }

        // check interval
        tObj = (String) config.get(PARAM_CHECK_INTERVAL);
        if (tObj == null) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("3674", "{0} parameter is mandatory"), PARAM_CHECK_INTERVAL));
        }

        // PARAM_CHECK_INTERVAL overflow/format check (Configuration is in seconds not milliseconds)
        check_interval = (new Long(tObj)) * 1000;
        if (check_interval < 0) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("3675", "{0} parameter must be >= 0"), PARAM_CHECK_INTERVAL));
        }
        Thread cacheThread = new Thread(this, context.getModuleName());

        cacheThread.start();
    }

    /**
     * A null override uses the module timeout. Returns true when an existing entry for the key was
     * replaced. A null key throws NullPointerException from ConcurrentHashMap, but a null result
     * is allowed because it is wrapped in the bean.
     */
    public boolean setObject(Object key, Object result, Long timeoutOverride) {
        CacheBean object = cache.put(key, new CacheBean(result, timeoutOverride == null ? timeout : timeoutOverride));
        return (object != null);
    }

    /**
     * Does not check hasExpired, so an entry that has expired but not yet been swept is still
     * returned. A missing key throws NoSuchElementException.
     */
    public Object getObject(Object key) throws NoSuchElementException {
        // Return the result if there is one
        CacheBean object = cache.get(key);
        if (object != null) {
            return object.getResult();
        } else {
            throw new NoSuchElementException();
        }
    }

    /**
     * Deletes locally, then broadcasts; broadcast failures are only logged.
     */
    public void delete(Object key) {
        deleteCacheEntryInAllNodes(key);
    }

    public void deleteAll() {
        deleteAllCacheInAllNodes();
    }

    @Override
    public EventDescriptor receiveEvent(EventDescriptor desc) {
        if (desc == null) {
            context.logDebug(MsgHandler.getString("3676", "null event received"));
            EventDescriptor errorDesc = new EventDescriptor();
            errorDesc.errorStatus = 1;
            errorDesc.exception = new Exception("EventDescriptor Object is null");
            return errorDesc;
        }
        context.logDebug(MsgHandler.getString("3677", "event received"));

        if (desc.eventType == CACHE_EVENT_DELETE) {
            if ((Boolean) desc.varBindings.get(CACHE_PARAM_EvD_DELETE_ALL)) {
                deleteAll_local();
            } else {
                delete_local(desc.varBindings.get(CACHE_PARAM_EvD_KEY));
            }
        }
        return desc;
    }

    private void deleteAllCacheInAllNodes() {
        EventDescriptor deleteObjAllEvent = new EventDescriptor();
        deleteObjAllEvent.eventId = 10;
        deleteObjAllEvent.eventType = CacheModule.CACHE_EVENT_DELETE;
        HashMap evo = new HashMap();
        evo.put(CacheModule.CACHE_PARAM_EvD_DELETE_ALL, Boolean.TRUE);
        deleteObjAllEvent.varBindings = evo;
        try {
            context.logDebug(MsgHandler.getString("3678", "deleteAllCacheInAllNodes"));
            // The local clear runs before the broadcast, so it still happens when the remote call
            // fails.
            deleteAll_local(); //Perform local delete
            context.getRemoteInterface().informAllModules(context.getModuleName(), deleteObjAllEvent); //Inform all cluster nodes
        } catch (RemoteException ex) {
            context.logError(ex.getMessage());
        } catch (WFConnectivityException ex) {
            context.logError(ex.getMessage());
        }
    }

    private void deleteCacheEntryInAllNodes(Object key) {
        EventDescriptor deleteDesc = new EventDescriptor();
        deleteDesc.eventId = 11;
        deleteDesc.eventType = CacheModule.CACHE_EVENT_DELETE;
        HashMap ev = new HashMap();

        ev.put(CacheModule.CACHE_PARAM_EvD_DELETE_ALL, Boolean.FALSE);
        ev.put(CacheModule.CACHE_PARAM_EvD_KEY, key);
        deleteDesc.varBindings = ev;

        try {
            context.logDebug(MsgHandler.getString("3679", "deleteCacheEntryInAllNodes"));
            delete_local(key); //Perform local delete
            context.getRemoteInterface().informAllModules(context.getModuleName(), deleteDesc); //Inform all cluster nodes
        } catch (RemoteException ex) {
            context.logError(ex.getMessage());
        } catch (WFConnectivityException ex) {
            context.logError(ex.getMessage());
        }
    }

    private void delete_local(Object key) {
        cache.remove(key);
    }

    private void deleteAll_local() {
        // Swapping in a new map lets a sweep in progress finish iterating the old one without
        // touching the new one.
        cache = new ConcurrentHashMap<Object, CacheBean>(CACHE_INITIAL_CAPACITY);
    }

    /**
     * Timeout is in seconds, and 0 means no expiry.
     */
    public class CacheBean {
        private Object result;
        private long expiration_time;

        public CacheBean(Object result, long timeout) {
            this.result = result;
            if (timeout == 0) {
                this.expiration_time = Long.MAX_VALUE;
            } else {
                // Example: timeout 60 created at time T ms expires at T + 60000.
                this.expiration_time = System.currentTimeMillis() + (timeout * 1000);
            }
        }

        public Object getResult() {
            return this.result;
        }

        public boolean hasExpired() {
            // Strictly greater, so an entry is still live at exactly its expiration millisecond.
            return (System.currentTimeMillis() > expiration_time);
        }

    }
}
