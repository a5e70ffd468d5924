package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.HumanClassifyRule;

/**
 * Population-class rules.
 */
public interface IHumanClassifyService extends IService<HumanClassifyRule> {
}
