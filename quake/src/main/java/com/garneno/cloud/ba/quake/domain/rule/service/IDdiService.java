package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.DdiRule;

/**
 * Interaction rules (also the pair rules of incompatibility and the two-drug interaction rules).
 */
public interface IDdiService extends IService<DdiRule> {
}
