/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for extreme-dose rules.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.ExtremeDoseRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.ExtremeDoseRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IExtremeDoseRuleService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; every query goes through ExtremeDoseRuleMapper.
 */
@Service
public class ExtremeDoseRuleServiceImpl extends ServiceImpl<ExtremeDoseRuleMapper, ExtremeDoseRule> implements IExtremeDoseRuleService {
}
