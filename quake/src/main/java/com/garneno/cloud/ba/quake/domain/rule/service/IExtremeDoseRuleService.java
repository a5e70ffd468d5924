package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.ExtremeDoseRule;

/**
 * Extreme-dose rules.
 */
public interface IExtremeDoseRuleService extends IService<ExtremeDoseRule> {
}
