package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.DiagnosisRuleInfo;

import java.util.List;
import java.util.Map;

/**
 * Diagnosis rows of diagnosis rules (parent_id).
 */
public interface IDiagnosisInfoService extends IService<DiagnosisRuleInfo> {

    /**
     * Rows whose properties equal the map's values; keys are property names such as "parentId".
     */
    List<DiagnosisRuleInfo> getListByMap(Map<String, Object> map);
}
