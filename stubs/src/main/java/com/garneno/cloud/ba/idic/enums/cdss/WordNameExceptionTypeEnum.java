// Stand-in for the dictionary service's WordNameExceptionTypeEnum (outside code, not available here).
package com.garneno.cloud.ba.idic.enums.cdss;

/**
 * Kinds of CDSS word-matching exceptions.
 */
public enum WordNameExceptionTypeEnum {

    /** The CDSS match returned no counterpart for the diagnosis. */
    Exception_Type_NO_RESULT("NO_RESULT");

    private final String code;

    WordNameExceptionTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
