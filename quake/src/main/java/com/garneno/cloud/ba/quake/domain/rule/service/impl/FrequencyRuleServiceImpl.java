/*
 * Exposes the generic MyBatis-Plus CRUD service for FrequencyRule rows through FrequencyRuleMapper
 * and adds no methods of its own.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.FrequencyRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.FrequencyRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IFrequencyRuleService;

import org.springframework.stereotype.Service;

/**
 * As a Spring bean it can be injected wherever an IFrequencyRuleService is needed.
 */
@Service
public class FrequencyRuleServiceImpl extends ServiceImpl<FrequencyRuleMapper, FrequencyRule> implements IFrequencyRuleService {
}
