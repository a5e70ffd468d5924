/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for interaction rules.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.DdiRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DdiRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IDdiService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; every query goes through DdiRuleMapper.
 */
@Service
public class DdiServiceImpl extends ServiceImpl<DdiRuleMapper, DdiRule> implements IDdiService {
}
