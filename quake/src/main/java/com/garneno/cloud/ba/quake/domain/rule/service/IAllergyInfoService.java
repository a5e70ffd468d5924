package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.AllergyInfoRule;

/**
 * Allergy rows of allergy rules (parent_id).
 */
public interface IAllergyInfoService extends IService<AllergyInfoRule> {
}
