package com.garneno.cloud.ba.quake.domain.rule.task.rulerequset;

import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One rule to check against one drug of a prescription.
 */
@Getter
@AllArgsConstructor
public class RuleRequest {
    private final Prescription px;
    private final Drug drug;
    private final Rule rule;
}
