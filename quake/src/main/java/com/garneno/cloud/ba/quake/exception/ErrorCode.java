/*
 * Lists the service's error codes, each pairing an HTTP-style status string with a message, and
 * exposes both through IResultCode.
 */
package com.garneno.cloud.ba.quake.exception;

import com.imedcloud.common.protocol.IResultCode;

/**
 * 审方服务错误码
 */
public enum ErrorCode implements IResultCode {
    ARGS_VALIDATE_FAILED("400", "参数校验失败"),
    DATA_NOT_EXIST("404", "数据不存在"),
    REPEAT_DATA("409", "数据重复"),
    INTERNAL_SERVER_ERROR("500", "服务器内部错误"),
    INTER_REMOTE_ERROR("502", "远程服务调用失败");

    /**
     * Fixed at construction, and callers compare codes as text, such as "409".
     */
    private final String code;
    private final String message;

    ErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
