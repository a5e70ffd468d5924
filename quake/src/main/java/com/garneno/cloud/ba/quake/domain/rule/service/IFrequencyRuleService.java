package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.FrequencyRule;

/**
 * Frequency rules.
 */
public interface IFrequencyRuleService extends IService<FrequencyRule> {
}
