// Stand-in for the shared library's IdGenerator (outside code, not available here).
package com.imedcloud.common.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Business ids: prefix followed by a value unique within this process and rising over time.
 */
public final class IdGenerator {

    private static final AtomicLong LAST = new AtomicLong();

    private IdGenerator() {
    }

    public static String getNewId(String prefix) {
        long candidate = System.currentTimeMillis() * 1000;
        long next = LAST.updateAndGet(last -> Math.max(last + 1, candidate));
        return (prefix == null ? "" : prefix) + next;
    }
}
