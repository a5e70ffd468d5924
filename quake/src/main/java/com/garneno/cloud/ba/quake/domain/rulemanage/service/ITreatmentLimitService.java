package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.TreatmentLimit;
import com.garneno.cloud.ba.quake.model.request.rule.TreatmentLimitVO;

import java.util.List;

/**
 * 疗程限制规则 服务类
 */
public interface ITreatmentLimitService extends IService<TreatmentLimit> {

    /**
     * The organ's treatment-course limit rules.
     */
    List<TreatmentLimitVO> getTreatmentLimitList(String organCode);

    /**
     * The rule of that id, or null.
     */
    TreatmentLimit getTreatmentLimitRuleById(String id);

    /**
     * Updates the rule by id; false when no row changes.
     */
    Boolean updateTreatmentLimitRule(TreatmentLimitVO treatmentLimitVO);
}
