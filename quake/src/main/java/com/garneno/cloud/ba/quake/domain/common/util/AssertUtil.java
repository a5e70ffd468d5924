package com.garneno.cloud.ba.quake.domain.common.util;

import com.garneno.cloud.ba.quake.exception.ErrorCode;
import com.imedcloud.common.exception.BusinessException;

import org.apache.commons.lang3.StringUtils;

/**
 * Argument checks that fail with a BusinessException, which reaches the caller as a failure Result.
 */
public class AssertUtil {

    /** Rejects a null, empty or whitespace-only value with ARGS_VALIDATE_FAILED. */
    public static void isBlank(String value) {
        if (StringUtils.isBlank(value)) {
            throw new BusinessException(ErrorCode.ARGS_VALIDATE_FAILED);
        }
    }
}
