package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfig;

/**
 * Check settings of organs, read by the engine's rule filter.
 */
public interface IRuleCheckConfigService extends IService<RuleCheckConfig> {
}
