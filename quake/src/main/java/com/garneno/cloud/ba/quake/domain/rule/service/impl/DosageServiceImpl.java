/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for dose rules.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.DosageRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DosageRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IDosageService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; every query goes through DosageRuleMapper.
 */
@Service
public class DosageServiceImpl extends ServiceImpl<DosageRuleMapper, DosageRule> implements IDosageService {
}
