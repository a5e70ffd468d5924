/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for the allergy rows of allergy
 * rules.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.AllergyInfoRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.AllergyInfoRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IAllergyInfoService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; queries go through AllergyInfoRuleMapper.
 */
@Service
public class AllergyInfoServiceImpl extends ServiceImpl<AllergyInfoRuleMapper, AllergyInfoRule> implements IAllergyInfoService {
}
