/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for duplicate-therapy rules.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.DuplicatetherapyRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DuplicatetherapyRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IDuplicatetherapyService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; every query goes through DuplicatetherapyRuleMapper.
 */
@Service
public class DuplicatetherapyServiceImpl extends ServiceImpl<DuplicatetherapyRuleMapper, DuplicatetherapyRule> implements IDuplicatetherapyService {
}
