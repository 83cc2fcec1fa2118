/*
 * Builds a command-line string from a base command plus flags appended in call order. Valued flags
 * become a dash, the name and the value in double quotes, and boolean flags become a bare dash and
 * name. Private helpers read values from a map by key and pass them through the same methods.
 * getCommand joins the base and the flags.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.rmiimpl;

import java.util.Map;

public class NACommandBuilder {

    private String baseCommand;
    /**
     * Each flag starts with a space, so plain concatenation onto the base command gives a
     * space-separated line.
     */
    private StringBuffer parameters = new StringBuffer();

    public NACommandBuilder(String command) {
        baseCommand = command;
    }

    public void addParameter(String shortParameterName, String value) {
        if (value != null) {
            // For example, name d and value r1 append -d "r1", so a base of show yields show -d
            // "r1".
            parameters.append(" -").append(shortParameterName).append(" \"").append(value).append("\"");
        }
    }

    public void addParameter(String shortParameterName, Integer value) {
        // a null value is skipped instead of being written as "null"
        addParameter(shortParameterName, value == null ? null : String.valueOf(value));
    }

    public void addParameterIfTrue(String shortParameterName, boolean condition) {
        if (condition) {
            parameters.append(" -").append(shortParameterName);
        }
    }

    private void addParameterFromMapIfTrue(Map<?, ?> parameterMap, String shortParameterName) {
        addParameterFromMapIfTrue(parameterMap, shortParameterName, shortParameterName);
    }

    private void addParameterFromMapIfTrue(Map<?, ?> parameterMap, String shortParameterName, String key) {
        // The key's value must be a Boolean present in the map, because the cast result is unboxed
        // into the boolean parameter.
        addParameterIfTrue(shortParameterName, (Boolean) parameterMap.get(key));
    }

    private void addParameterFromMap(Map<?, ?> parameterMap, String shortParameterName) {
        addParameterFromMap(parameterMap, shortParameterName, shortParameterName);
    }

    private void addParameterFromMap(Map<?, ?> parameterMap, String shortParameterName, String key) {
        Object obj = parameterMap.get(key);

        if (obj != null) {
            addParameter(shortParameterName, obj.toString());
        }
    }

    private void addParametersFromMap(Map<?, ?> parameterMap, String[] shortParameterNames) {
        addParametersFromMap(parameterMap, shortParameterNames, shortParameterNames);
    }

    private void addParametersFromMap(Map<?, ?> parameterMap, String[] shortParameterNames, String[] keys) {
        // The names array is indexed by position in the keys array, so it must be at least as
        // long.
        for (int i = 0; i < keys.length; i++) {
            addParameterFromMap(parameterMap, shortParameterNames[i], keys[i]);
        }
    }

    public String getBaseCommand() {
        return baseCommand;
    }

    /**
     * Returns the live buffer, so anything appended through it shows up in later getCommand
     * results.
     */
    public StringBuffer getParameters() {
        return parameters;
    }

    public String getCommand() {
        return baseCommand + parameters;
    }

    @Override
    public String toString() {
        return getCommand();
    }

}
