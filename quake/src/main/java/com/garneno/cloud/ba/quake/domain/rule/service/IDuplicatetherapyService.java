package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.DuplicatetherapyRule;

/**
 * Duplicate-therapy rules.
 */
public interface IDuplicatetherapyService extends IService<DuplicatetherapyRule> {
}
