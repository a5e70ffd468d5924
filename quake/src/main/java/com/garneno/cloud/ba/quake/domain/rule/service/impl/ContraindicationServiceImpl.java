/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for contraindication rules.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.ContraindicationRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.ContraindicationRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IContraindicationService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; every query goes through ContraindicationRuleMapper.
 */
@Service
public class ContraindicationServiceImpl extends ServiceImpl<ContraindicationRuleMapper, ContraindicationRule> implements IContraindicationService {
}
