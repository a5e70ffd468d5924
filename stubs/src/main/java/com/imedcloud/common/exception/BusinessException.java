// Stand-in for the shared library's BusinessException (outside code, not available here).
package com.imedcloud.common.exception;

import com.imedcloud.common.protocol.IResultCode;
import com.imedcloud.common.protocol.Result;

/**
 * Unchecked business failure carrying a code and a message.
 */
public class BusinessException extends RuntimeException {

    private final String code;

    public BusinessException(String message) {
        super(message);
        this.code = Result.FAILURE_CODE;
    }

    public BusinessException(IResultCode resultCode) {
        super(resultCode.getMessage());
        this.code = resultCode.getCode();
    }

    public String getCode() {
        return code;
    }
}
