/*
 * Identifies the operator by organ code, user id and name.
 */
package com.garneno.cloud.ba.quake.model.request.userInfo;

import lombok.Data;

/**
 * The signed-in operator.
 */
@Data
public class OperateInfo {
    private String organCode;
    private Long userId;
    private String name;
}
