// Stand-in for the shared library's JsonUtil (outside code, not available here).
package com.imedcloud.common.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON text of an object, used for log lines.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJSON(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (RuntimeException e) {
            // A log line must not fail the caller; fall back to toString.
            return String.valueOf(object);
        }
    }
}
