package com.garneno.cloud.ba.quake.model.request.rule;

import lombok.Data;

/**
 * Treatment-course limit rule.
 */
@Data
public class TreatmentLimitVO {

}
