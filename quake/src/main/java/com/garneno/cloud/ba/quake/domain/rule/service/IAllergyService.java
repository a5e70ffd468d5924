package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.AllergyRule;

/**
 * Allergy rules.
 */
public interface IAllergyService extends IService<AllergyRule> {
}
