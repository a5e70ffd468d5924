package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.DosageRule;

/**
 * Dose rules.
 */
public interface IDosageService extends IService<DosageRule> {
}
