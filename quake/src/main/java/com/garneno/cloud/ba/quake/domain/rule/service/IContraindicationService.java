package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.ContraindicationRule;

/**
 * Contraindication rules.
 */
public interface IContraindicationService extends IService<ContraindicationRule> {
}
