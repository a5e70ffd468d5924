/*
 * Exposes the generic MyBatis-Plus CRUD service for GenderRule rows through GenderRuleMapper and
 * adds no methods of its own.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.GenderRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.GenderRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IGenderService;

import org.springframework.stereotype.Service;

/**
 * As a Spring bean it can be injected wherever an IGenderService is needed.
 */
@Service
public class GenderServiceImpl extends ServiceImpl<GenderRuleMapper, GenderRule> implements IGenderService {
}
