/*
 * Exposes the generic MyBatis-Plus CRUD service for HumanClassifyRule rows through
 * HumanClassifyRuleMapper and adds no methods of its own.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.HumanClassifyRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.HumanClassifyRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IHumanClassifyService;

import org.springframework.stereotype.Service;

/**
 * As a Spring bean it can be injected wherever an IHumanClassifyService is needed.
 */
@Service
public class HumanClassifyServiceImpl extends ServiceImpl<HumanClassifyRuleMapper, HumanClassifyRule> implements IHumanClassifyService {
}
