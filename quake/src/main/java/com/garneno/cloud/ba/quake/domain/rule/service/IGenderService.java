package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.GenderRule;

/**
 * Gender rules.
 */
public interface IGenderService extends IService<GenderRule> {
}
