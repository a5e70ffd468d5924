/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for diagnosis rules.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.DiagnosisRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DiagnosisRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IDiagnosisService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; every query goes through DiagnosisRuleMapper.
 */
@Service
public class DiagnosisServiceImpl extends ServiceImpl<DiagnosisRuleMapper, DiagnosisRule> implements IDiagnosisService {
}
