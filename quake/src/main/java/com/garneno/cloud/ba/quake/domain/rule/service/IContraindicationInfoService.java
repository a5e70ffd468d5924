package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.ContraindicationRuleInfo;

/**
 * Diagnosis rows of contraindication rules (parent_id).
 */
public interface IContraindicationInfoService extends IService<ContraindicationRuleInfo> {
}
