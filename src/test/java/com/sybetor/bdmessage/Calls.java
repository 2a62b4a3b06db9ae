/*
 * Builds dynamic proxies of any interface that record each call by method name, so a test can hand
 * a fake view or callback to code and then read what it was given.
 */
package com.sybetor.bdmessage;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * A view or callback of any interface that records the arguments of each method called on it.
 */
public class Calls {
    /**
     * Keyed by method name alone, so a later call of the same method, or of an overload with that
     * name, replaces the arguments stored before it.
     */
    private final Map<String, Object[]> calls = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call with no arguments stores an empty array, so called() still reports it.
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        });
    }

    public boolean called(String method) {
        return calls.containsKey(method);
    }

    @SuppressWarnings("unchecked")
    public <T> T arg(String method, int index) {
        Object[] args = calls.get(method);
        if (args == null) {
            throw new AssertionError(method + " was not called; calls: " + calls.keySet());
        }
        // An index past the stored arguments throws ArrayIndexOutOfBoundsException.
        return (T) args[index];
    }
}
