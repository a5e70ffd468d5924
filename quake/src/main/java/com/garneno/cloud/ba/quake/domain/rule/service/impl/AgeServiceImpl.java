/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for age rules.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.AgeRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.AgeRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IAgeService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; every query goes through AgeRuleMapper.
 */
@Service
public class AgeServiceImpl extends ServiceImpl<AgeRuleMapper, AgeRule> implements IAgeService {
}
