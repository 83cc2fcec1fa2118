/*
 * Tests the concrete logic of DistributedWFManagerModule's invokeOnAll and removeFromNodeList on
 * an anonymous subclass. Sessions are dynamic proxies of WFManager: every call answers a fixed
 * string, or throws RemoteException when that string is null. This lets one test check the order
 * in which local and remote results are gathered, and how a single host's failure is kept.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.UserSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class DistributedWFManagerModuleTest {

    /**
     * The overrides only return null, which gives a module that can be built without any cluster
     * data.
     */
    private final DistributedWFManagerModule module = new DistributedWFManagerModule() {
        public LoadDescriptor getData() {
            return null;
        }

        public DistributedResponseContainer invokeLoadBalanced(Method m, Object[] a, UserSessionWrapper w,
                Vector<ClusterNodeBean> h, HashMap e) {
            return null;
        }

        public DistributedResponseContainer invokeLoadBalancedFailover(Method m, Object[] a, UserSessionWrapper w,
                Vector<ClusterNodeBean> h, HashMap e) {
            return null;
        }
    };

    /** A session whose getHostName answers the name, or throws when the name is null. */
    private static WFManagerSessionWrapper session(String host, String answer) {
        // The proxy answers every WFManager method this way, not just getHostName. For example,
        // session("c", null) throws a RemoteException naming host c on any call.
        WFManager s = (WFManager) Proxy.newProxyInstance(WFManager.class.getClassLoader(), new Class<?>[] { WFManager.class },
                (proxy, method, args) -> {
                    if (answer == null)
                        throw new RemoteException("node " + host + " is down");
                    return answer;
                });
        return new WFManagerSessionWrapper(s, host, "u", "p");
    }

    @Test
    void invokeOnAllCallsLocalThenRemotesAndKeepsFailuresPerHost() throws Exception {
        Method m = WFManager.class.getMethod("getHostName");
        // The local session's result must come first, then the remote ones in list order. Host c's
        // RemoteException is stored in its own container with a null response, and the other hosts
        // still answer.
        Vector<DistributedResponseContainer> r = module.invokeOnAll(m, new Object[0], session("a", "A"),
                Arrays.asList(session("b", "B"), session("c", null)));
        assertEquals(3, r.size());
        assertEquals("a", r.get(0).hostName);
        assertEquals("A", r.get(0).response);
        assertEquals("B", r.get(1).response);
        assertEquals("c", r.get(2).hostName);
        assertNull(r.get(2).response);
        assertTrue(r.get(2).exception instanceof RemoteException);
    }

    @Test
    void invokeOnAllWithoutSessionsAnswersNothing() throws Exception {
        // With a null local session and a null remote list, the result is an empty vector rather
        // than null or an exception.
        assertEquals(0, module.invokeOnAll(WFManager.class.getMethod("ping"), new Object[0], null, null).size());
    }

    @Test
    void removeFromNodeListIgnoresCase() {
        ClusterNodeBean a = new ClusterNodeBean();
        a.setHostName("NodeA");
        ClusterNodeBean b = new ClusterNodeBean();
        b.setHostName("nodeB");
        // Matching ignores case, so "nodea" removes the bean named "NodeA". The remaining bean
        // keeps its original casing, "nodeB".
        Vector<ClusterNodeBean> left = module.removeFromNodeList("nodea", new Vector<ClusterNodeBean>(Arrays.asList(a, b)));
        assertEquals(1, left.size());
        assertEquals("nodeB", left.get(0).getHostName());
    }
}
