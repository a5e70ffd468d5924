// Stand-in for the shared library's result-code contract (outside code, not available here).
package com.imedcloud.common.protocol;

/**
 * A code and message pair that a failure Result or a BusinessException can carry.
 */
public interface IResultCode {

    String getCode();

    String getMessage();
}
