/*
 * Exposes the generic MyBatis-Plus CRUD service for RuleCheckConfig rows through
 * RuleCheckConfigMapper and adds no methods of its own.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.dao.RuleCheckConfigMapper;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfig;
import com.garneno.cloud.ba.quake.domain.rule.service.IRuleCheckConfigService;

import org.springframework.stereotype.Service;

/**
 * As a Spring bean it can be injected wherever an IRuleCheckConfigService is needed.
 */
@Service
public class RuleCheckConfigServiceImpl extends ServiceImpl<RuleCheckConfigMapper, RuleCheckConfig> implements IRuleCheckConfigService {
}
