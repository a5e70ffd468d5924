package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;

import java.util.List;
import java.util.Map;

/**
 * Check setting items of organs, read by the engine's rule filter.
 */
public interface IRuleCheckConfigDetailService extends IService<RuleCheckConfigDetail> {

    /**
     * Items by keys organCode, status and, when given, dicType.
     */
    List<RuleCheckConfigDetail> getRuleCheckConfigDetailsByParams(Map<String, Object> params);
}
