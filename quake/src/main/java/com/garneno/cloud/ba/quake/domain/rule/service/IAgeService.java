package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.AgeRule;

/**
 * Age rules.
 */
public interface IAgeService extends IService<AgeRule> {
}
