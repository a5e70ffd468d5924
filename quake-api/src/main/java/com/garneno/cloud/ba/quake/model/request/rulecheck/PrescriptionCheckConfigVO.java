package com.garneno.cloud.ba.quake.model.request.rulecheck;

import java.util.List;
import lombok.Data;

/**
 * Query of the hospitals' check options.
 */
@Data
public class PrescriptionCheckConfigVO {
    /** one hospital */
    private String organCode;
    /** several hospitals */
    private List<String> organCodes;
}
