package com.garneno.cloud.ba.quake.domain.rule.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.cglib.proxy.InvocationHandler;

/**
 * Forwards every call on a rule-generation proxy to the executor it wraps.
 */
public class ProxyHandler implements InvocationHandler {

    private final Object target;

    public ProxyHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows what the executor threw, not the reflection wrapper.
            throw e.getCause();
        }
    }
}
