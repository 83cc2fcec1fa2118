/*
 * Stand-in for the node-manager server (an outside network-inventory server) behind its SDK web
 * services: the in-memory inventory that the endpoints in this package answer from.
 *
 * The inventory holds beans of the kinds node, interface, ipAddress, ipSubnet, port, card and
 * l2Connection. Each bean has an id, plain attributes (name, hostname, discoveryState, hostedOnId,
 * value ...) and custom attributes. The get operations honour the SDK filter:
 *  - Condition: the named attribute (or, failing that, custom attribute) compared with the value
 *    by EQ, NE, LT, GT, LE, GE (numbers when both sides are numbers), LIKE (with * or % for any
 *    text and ? for one character) and NOT_IN (a comma-separated list);
 *  - Expression: AND of its sub-filters (also when no operator is set), OR and EXISTS (any of
 *    them), NOT and NOT_EXISTS (none of them); an expression without conditions matches all;
 *  - Constraint: query options, not predicates; "maxObjects" limits the number of answers.
 * rediscoverHosts puts the nodes named by hostname, name or one of their IP addresses into
 * REDISCOVERY_IN_PROGRESS; SNMP configuration is answered for known node ids. Unknown beans or
 * hosts are refused. When users are added, every call must carry one of them (HTTP basic auth).
 */
package standin.nnm;

import com.hp.ov.nms.sdk.filter.BooleanOperator;
import com.hp.ov.nms.sdk.filter.Condition;
import com.hp.ov.nms.sdk.filter.Constraint;
import com.hp.ov.nms.sdk.filter.Expression;
import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.filter.Operator;
import com.hp.ov.nms.sdk.inventory.CustomAttribute;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

public class NNMServer {

    public static final String NODE = "node";
    public static final String INTERFACE = "interface";
    public static final String IP_ADDRESS = "ipAddress";
    public static final String IP_SUBNET = "ipSubnet";
    public static final String PORT = "port";
    public static final String CARD = "card";
    public static final String L2_CONNECTION = "l2Connection";

    /** One inventory object: its attributes (id among them) and its custom attributes */
    public static class Bean {
        final Map<String, String> attributes = new LinkedHashMap<String, String>();
        final Map<String, String> custom = new LinkedHashMap<String, String>();

        public String get(String name) {
            return attributes.containsKey(name) ? attributes.get(name) : custom.get(name);
        }
    }

    private final Map<String, Map<String, Bean>> beans = new HashMap<String, Map<String, Bean>>();
    private final Map<String, String> users = new HashMap<String, String>();

    public synchronized void addUser(String name, String password) {
        users.put(name, password);
    }

    /** Adds (or replaces) a bean of the kind with the id and name/value attribute pairs */
    public synchronized void add(String kind, String id, String... attributes) {
        Bean bean = new Bean();
        bean.attributes.put("id", id);
        if (NODE.equals(kind)) {
            bean.attributes.put("discoveryState", "DISCOVERY_COMPLETED");
        }
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            bean.attributes.put(attributes[i], attributes[i + 1]);
        }
        kind(kind).put(id, bean);
    }

    private Map<String, Bean> kind(String kind) {
        Map<String, Bean> m = beans.get(kind);
        if (m == null) {
            m = new LinkedHashMap<String, Bean>();
            beans.put(kind, m);
        }
        return m;
    }

    /** @return the attribute (or custom attribute) of the bean, null when either is unknown */
    public synchronized String get(String kind, String id, String name) {
        Bean bean = kind(kind).get(id);
        return bean == null ? null : bean.get(name);
    }

    // ------------------------------------------------------------------ operations

    /** Refuses the call unless it carries a known user (when any user is set) */
    synchronized void authorize(WebServiceContext ws) {
        if (users.isEmpty()) {
            return;
        }
        String user = null;
        String password = null;
        @SuppressWarnings("unchecked")
        Map<String, List<String>> headers = (Map<String, List<String>>) ws.getMessageContext().get(MessageContext.HTTP_REQUEST_HEADERS);
        if (headers != null) {
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                if ("Authorization".equalsIgnoreCase(h.getKey()) && !h.getValue().isEmpty()
                        && h.getValue().get(0).startsWith("Basic ")) {
                    String pair = new String(Base64.getDecoder().decode(h.getValue().get(0).substring(6).trim()), StandardCharsets.UTF_8);
                    int colon = pair.indexOf(':');
                    if (colon >= 0) {
                        user = pair.substring(0, colon);
                        password = pair.substring(colon + 1);
                    }
                }
            }
        }
        if (user == null || !users.containsKey(user) || !users.get(user).equals(password)) {
            throw new SecurityException("Authorization failure for user " + user);
        }
    }

    /** @return the beans of the kind that the filter selects, in the order they were added */
    synchronized List<Bean> find(String kind, Filter filter) {
        List<Bean> found = new ArrayList<Bean>();
        int max = maxObjects(filter);
        for (Bean bean : kind(kind).values()) {
            if (max >= 0 && found.size() >= max) {
                break;
            }
            if (filter == null || matches(bean, filter)) {
                found.add(bean);
            }
        }
        return found;
    }

    private static int maxObjects(Filter filter) {
        if (filter instanceof Constraint && "maxObjects".equals(((Constraint) filter).getName())) {
            return Integer.parseInt(((Constraint) filter).getValue().trim());
        }
        if (filter instanceof Expression) {
            for (Filter sub : ((Expression) filter).getSubFilters()) {
                int max = maxObjects(sub);
                if (max >= 0) {
                    return max;
                }
            }
        }
        return -1;
    }

    private static boolean matches(Bean bean, Filter filter) {
        if (filter instanceof Condition) {
            Condition c = (Condition) filter;
            return compare(bean.get(c.getName()), c.getOperator(), c.getValue());
        }
        if (!(filter instanceof Expression)) {
            // a constraint, or the bare base type: selects nothing away
            return true;
        }
        Expression e = (Expression) filter;
        int predicates = 0;
        int held = 0;
        for (Filter sub : e.getSubFilters()) {
            if (sub == null || sub instanceof Constraint) {
                continue;
            }
            predicates++;
            if (matches(bean, sub)) {
                held++;
            }
        }
        if (predicates == 0) {
            return true;
        }
        BooleanOperator op = e.getOperator() == null ? BooleanOperator.AND : e.getOperator();
        switch (op) {
        case OR:
        case EXISTS:
            return held > 0;
        case NOT:
        case NOT_EXISTS:
            return held == 0;
        default:
            return held == predicates;
        }
    }

    private static boolean compare(String actual, Operator op, String expected) {
        if (op == Operator.NE) {
            return actual == null || !actual.equals(expected);
        }
        if (op == Operator.NOT_IN) {
            return actual == null || !Arrays.asList(expected.split("\\s*,\\s*")).contains(actual);
        }
        if (actual == null || expected == null) {
            return false;
        }
        switch (op) {
        case EQ:
            return actual.equals(expected);
        case LIKE:
            StringBuilder rx = new StringBuilder();
            for (char ch : expected.toCharArray()) {
                rx.append(ch == '*' || ch == '%' ? ".*" : ch == '?' ? "." : Pattern.quote(String.valueOf(ch)));
            }
            return actual.matches(rx.toString());
        default:
            int cmp;
            try {
                cmp = Double.compare(Double.parseDouble(actual), Double.parseDouble(expected));
            } catch (NumberFormatException notNumbers) {
                cmp = actual.compareTo(expected);
            }
            switch (op) {
            case LT:
                return cmp < 0;
            case GT:
                return cmp > 0;
            case LE:
                return cmp <= 0;
            default:
                return cmp >= 0;
            }
        }
    }

    private Bean bean(String kind, String id) {
        Bean bean = kind(kind).get(id);
        if (bean == null) {
            throw new IllegalArgumentException("No " + kind + " with id " + id);
        }
        return bean;
    }

    synchronized void addCustomAttributes(String kind, String id, List<CustomAttribute> attributes) {
        Bean bean = bean(kind, id);
        for (CustomAttribute a : attributes) {
            bean.custom.put(a.getName(), a.getValue());
        }
    }

    synchronized void removeCustomAttributes(String kind, String id, List<String> names) {
        bean(kind, id).custom.keySet().removeAll(names);
    }

    /** Puts the nodes of the hosts into rediscovery; refuses the whole call for an unknown host */
    synchronized void rediscover(List<String> hosts) {
        List<Bean> nodes = new ArrayList<Bean>();
        for (String host : hosts) {
            Bean node = nodeOfHost(host);
            if (node == null) {
                throw new IllegalArgumentException("Unknown host " + host);
            }
            nodes.add(node);
        }
        for (Bean node : nodes) {
            node.attributes.put("discoveryState", "REDISCOVERY_IN_PROGRESS");
        }
    }

    private Bean nodeOfHost(String host) {
        for (Bean node : kind(NODE).values()) {
            if (host.equalsIgnoreCase(node.get("hostname")) || host.equalsIgnoreCase(node.get("name"))) {
                return node;
            }
        }
        for (Bean address : kind(IP_ADDRESS).values()) {
            if (host.equals(address.get("value")) && address.get("hostedOnId") != null) {
                return kind(NODE).get(address.get("hostedOnId"));
            }
        }
        return null;
    }

    /** @return how many SNMP configurations answer the node ids; refuses an unknown id */
    synchronized int snmpNodeConfigs(List<String> ids) {
        for (String id : ids) {
            bean(NODE, id);
        }
        return ids.size();
    }
}
