package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.DiagnosisRule;

/**
 * Diagnosis (indication) rules.
 */
public interface IDiagnosisService extends IService<DiagnosisRule> {
}
