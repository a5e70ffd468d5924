// Stand-in for the platform's JustThrowFallbackFactory (outside code, not available here).
package com.dayu.cloud.api;

import org.springframework.cloud.openfeign.FallbackFactory;

/**
 * Feign fallback factory for any client type that gives no fallback: it rethrows the failure.
 */
public class JustThrowFallbackFactory<T> implements FallbackFactory<T> {

    @Override
    public T create(Throwable cause) {
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new IllegalStateException(cause);
    }
}
