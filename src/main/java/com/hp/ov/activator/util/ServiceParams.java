package com.hp.ov.activator.util;

/**
 * Resolves the parameters of a service call that do not name an input of the service directly.
 * <ul>
 * <li><code>${name}</code> is a Java-defined value: the system property <i>name</i>.</li>
 * <li><code>$name</code> refers to the input <i>name</i> of the called service.</li>
 * </ul>
 * Any other parameter name is the name of a service input itself.
 */
public class ServiceParams {

    /**
     * The value of a <code>${name}</code> parameter, i.e. the system property <i>name</i>; null
     * when the parameter has another form or the property is not set.
     */
    public static String getParamValue(String parmName) {
        if (parmName != null && parmName.startsWith("${") && parmName.endsWith("}") && parmName.length() > 3) {
            return System.getProperty(parmName.substring(2, parmName.length() - 1));
        }
        return null;
    }

    /**
     * The service input named by a <code>$name</code> parameter; null for any other form.
     */
    public static String getCTparamName(String parmName) {
        if (parmName != null && parmName.length() > 1 && parmName.charAt(0) == '$' && parmName.charAt(1) != '{') {
            return parmName.substring(1);
        }
        return null;
    }
}
