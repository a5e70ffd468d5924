/*
 * Spring controller advice that catches BusinessException thrown from handler methods and writes
 * Result.failure(e) as the response body instead of letting the exception propagate.
 */
package com.garneno.cloud.ba.quake.application.exception;

import com.imedcloud.common.exception.BusinessException;
import com.imedcloud.common.protocol.Result;

import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 自定义异常捕获类
 */
@ControllerAdvice
public class ExceptionCatch {

    @ExceptionHandler({BusinessException.class})
    @ResponseBody
    public Result customException(BusinessException e){
        return Result.failure(e);
    }

}
