// Stand-in for the shared library's BeanUtils (outside code, not available here).
package com.imedcloud.common.util;

/**
 * Property copy between beans, by matching property names (Spring BeanUtils).
 */
public final class BeanUtils {

    private BeanUtils() {
    }

    /** Copies into a new instance of targetType (no-arg constructor); null source gives null. */
    public static <T> T copy(Object source, Class<T> targetType) {
        if (source == null) {
            return null;
        }
        T target = org.springframework.beans.BeanUtils.instantiateClass(targetType);
        org.springframework.beans.BeanUtils.copyProperties(source, target);
        return target;
    }

    /** Copies into an existing target; a null source leaves it unchanged. */
    public static void copy(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}
