/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for allergy rules.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.AllergyRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.AllergyRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IAllergyService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; every query goes through AllergyRuleMapper.
 */
@Service
public class AllergyServiceImpl extends ServiceImpl<AllergyRuleMapper, AllergyRule> implements IAllergyService {
}
