// Stand-in for the shared library's Result reply type (outside code, not available here).
package com.imedcloud.common.protocol;

import com.imedcloud.common.exception.BusinessException;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Reply envelope: success flag, code, message and data. A JSON bean, so Feign can decode it.
 */
@Data
@NoArgsConstructor
public class Result<T> {

    public static final String SUCCESS_CODE = "200";
    public static final String SUCCESS_MESSAGE = "success";
    public static final String FAILURE_CODE = "500";

    private boolean success;

    private String code;

    private String message;

    private T data;

    public static <T> Result<T> success() {
        return success(null);
    }

    public static <T> Result<T> success(T data) {
        Result<T> result = new Result<>();
        result.setSuccess(true);
        result.setCode(SUCCESS_CODE);
        result.setMessage(SUCCESS_MESSAGE);
        result.setData(data);
        return result;
    }

    public static <T> Result<T> failure(String message) {
        return failure(FAILURE_CODE, message);
    }

    public static <T> Result<T> failure(IResultCode resultCode) {
        return failure(resultCode.getCode(), resultCode.getMessage());
    }

    public static <T> Result<T> failure(BusinessException e) {
        return failure(e.getCode(), e.getMessage());
    }

    private static <T> Result<T> failure(String code, String message) {
        Result<T> result = new Result<>();
        result.setSuccess(false);
        result.setCode(code);
        result.setMessage(message);
        return result;
    }
}
