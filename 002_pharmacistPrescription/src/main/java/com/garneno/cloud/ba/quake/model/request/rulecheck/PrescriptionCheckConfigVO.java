package com.garneno.cloud.ba.quake.model.request.rulecheck;

import lombok.Data;

/**
 * Query of the hospitals' check options.
 */
@Data
public class PrescriptionCheckConfigVO {

}
