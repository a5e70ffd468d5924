package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.TreatmentRule;

/**
 * Treatment-duration rules.
 */
public interface ITreatmentRuleService extends IService<TreatmentRule> {
}
