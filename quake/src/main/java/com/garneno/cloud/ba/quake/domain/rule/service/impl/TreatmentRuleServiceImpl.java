/*
 * Exposes the generic MyBatis-Plus CRUD service for TreatmentRule rows through TreatmentRuleMapper
 * and adds no methods of its own.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.TreatmentRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.TreatmentRule;
import com.garneno.cloud.ba.quake.domain.rule.service.ITreatmentRuleService;

import org.springframework.stereotype.Service;

/**
 * As a Spring bean it can be injected wherever an ITreatmentRuleService is needed.
 */
@Service
public class TreatmentRuleServiceImpl extends ServiceImpl<TreatmentRuleMapper, TreatmentRule> implements ITreatmentRuleService {
}
