package com.garneno.cloud.ba.quake.domain.common.util;

import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;

/**
 * The operator of the request being handled on this thread.
 */
public class UserThreadLocal {
    private static final ThreadLocal<OperateInfo> OPERATOR = new ThreadLocal<>();

    /** The operator set on this thread, or null. */
    public static OperateInfo get() {
        return OPERATOR.get();
    }

    public static void set(OperateInfo operateInfo) {
        OPERATOR.set(operateInfo);
    }

    public static void remove() {
        OPERATOR.remove();
    }
}
